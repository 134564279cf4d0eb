/*
 * Builds the context-menu items for a spanned drive group and the listeners those items trigger.
 * Each getter reads the array helper obtained in the constructor, its parent adapter's settings
 * and the group's logical drives. It returns a ready JMenuItem, or null when the operation doesn't
 * apply. Most listeners wrap a controller command code in an OperationDetails and pass it to the
 * array helper's issueOperation, while the join and power-save listeners construct dialogs
 * instead.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.SpannedDriveGroupHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;

import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class SpannedDriveGroupNode {
	
	/**
	 * Helper passed in at construction; it is used only to obtain the array helper.
	 */
	private SpannedDriveGroupHelper m_nodeHelper = null;

	private AdapterHelper adapter = null;

	/**
	 * Array helper behind this group; every getter reads drive and adapter state from it, and
	 * every listener acts through it.
	 */
	private ArrayHelper m_arrayHelper = null;

	public SpannedDriveGroupNode(SpannedDriveGroupHelper nodeHelper) {
		super();

		m_nodeHelper = nodeHelper;

		// Throws ClassCastException when the node helper's interface object isn't an ArrayHelper,
		// so a node can only be built for array-backed helpers.
		m_arrayHelper = (ArrayHelper) m_nodeHelper.getObHelperInterface();

	}

	/**
	 * Returns the power-save item only when no logical drive in the array is reconstructing, the
	 * adapter supports power save on configured drives, and the MFC defaults leave power saving
	 * enabled; otherwise returns null.
	 */
	public JMenuItem getpowerSettingMenuItem() {
		LogicalDriveHelper lds[] = m_arrayHelper.getLogicalDriveHelpers();
		boolean anyInRebuild = false;
		if (lds != null && lds.length > 0) {
			// Stops at the first drive whose progress info reports an active reconstruction; with
			// a null or empty drive list the flag stays false.
			for (short i = 0; i < lds.length; i++) {
				SASLogicalDrive ld = (SASLogicalDrive) lds[i].getDeviceObject();
				anyInRebuild = ld.getInformation().getprogInfo()
						.getactive_MR_LD_PROGRESS1().getrecon();
                if (anyInRebuild) {
                    break;
                }
			}

		}

		// power save settings are offered only when no logical drive is reconstructing
		if (!anyInRebuild
				&& ((AdapterHelper) m_arrayHelper.getParent())
						.isPowerSaveSupportedOnConfiguredDrives()
				&& (((AdapterHelper) m_arrayHelper.getParent()).getMFCDefaults()
						.getdisablePowerSavings() == -1 || (((AdapterHelper) m_arrayHelper
						.getParent()).getMFCDefaults().getdisablePowerSavings() & 8) == 0)) {
			// The setting counts as enabled when the disable mask is -1, or when its 0x08 bit is
			// clear.
			JMenuItem menuItem = null;

			// For example, a disable mask of 0x0C has bit 0x08 set and suppresses the item, while
			// 0x04 leaves that bit clear and the item is built.
			System.out.println("SpannedDriveGroupNode ");
			String[] resourceStrings = Resource
					.getResourceMnemonic(Resource.getString(
							"DS_MANAGE_POWER_SAVE_SETTINGS ",
							"Manage (P)ower Save Settings"));
			menuItem = new JMenuItem(resourceStrings[0]);
			// When the resource yields two parts, the first character of the second part becomes
			// the keyboard mnemonic; otherwise the item has none.
			if (resourceStrings.length == 2) {
				menuItem.setMnemonic(resourceStrings[1].charAt(0));
			}
			menuItem.addActionListener(new PowerSettingAction());
			return menuItem;
		}
		return null;

	}

	/**
	 * Offers disabling data protection when the group's first logical drive allows it. Any
	 * exception while fetching that drive, such as from an empty drive list, leaves ldOps null, so
	 * the method returns null instead of failing.
	 */
	public JMenuItem getprotectionDisableMenuItem() {
		ProtectionDisableAction action = null;
		JMenuItem menuItem = null;
		SASLogicalDriveOperationsAllowed ldOps = null;

		try {
			SASLogicalDrive ld = (SASLogicalDrive) m_arrayHelper
					.getLogicalDriveHelpers()[0].getDeviceObject();
			ldOps = ld.getLDAllowedOps();

		} catch (Exception ex) {
		}
		if (ldOps != null && ldOps.isPIDisable()) {
			String[] resourceStrings = Resource
					.getResourceMnemonic(Resource.getString(
							"DISABLE_DATA_PROTECTION",
							"Disable Data Protection"));
			menuItem = new JMenuItem(resourceStrings[0]);
			if (resourceStrings.length == 2) {
				menuItem.setMnemonic(resourceStrings[1].charAt(0));
			}
			menuItem.addActionListener(new ProtectionDisableAction());
			return menuItem;
		}
		return null;
	}

	/**
	 * Requires controller security support, a first drive that allows securing, an array that is
	 * not yet encrypted, and a group made only of FDE drives. The adapter lookup sits outside the
	 * try block, so an exception there reaches the caller.
	 */
	public JMenuItem getSecureUsingFDEMenuItem() {
		SecureFDEAction action = null;
		JMenuItem menuItem = null;
		SASLogicalDriveOperationsAllowed ldOps = null;
		try {
			SASLogicalDrive ld = (SASLogicalDrive) m_arrayHelper
					.getLogicalDriveHelpers()[0].getDeviceObject();
			ldOps = ld.getLDAllowedOps();

		} catch (Exception ex) {
		}
		if (((AdapterHelper) m_arrayHelper.getParent()).getAdapterInfo()
				.getadapterOperations_MR_CTRL_INFO().isSupportSecurity() && ldOps != null) {
			if (ldOps.isSecure() && !m_arrayHelper.isArrayEncrypted()
					&& m_arrayHelper.isFDEOnlyDriveGroup()) {
				String[] resourceStrings = Resource.getResourceMnemonic(Resource
						.getString("SECURE_USING_FDE", "Secure Using (F)DE"));
				menuItem = new JMenuItem(resourceStrings[0]);
				if (resourceStrings.length == 2) {
					menuItem.setMnemonic(resourceStrings[1].charAt(0));
				}
				menuItem.addActionListener(new SecureFDEAction());
				return menuItem;
			}
		}
		return null;
	}

	/**
	 * Scans every logical drive and returns an item as soon as one can be hidden while the
	 * controller reports hide support as 1; an empty list or any exception gives null.
	 */
	public JMenuItem getHideMenuItem() {

		HideAction action = null;
		JMenuItem menuItem = null;
		try {
			for (int i = 0; i < m_arrayHelper.getLogicalDriveHelpers().length; i++) {
				if (((AdapterHelper) m_arrayHelper.getParent()).getAdapterInfo()
						.getldOperations_MR_CTRL_INFO()
						.getSupportHide() == 1
						&& ((SASLogicalDrive) m_arrayHelper
								.getLogicalDriveHelpers()[i].getDeviceObject())
								.getAllAllowedOperations().canHideLD()) {

					String[] resourceStrings = Resource
							.getResourceMnemonic(Resource.getString(
									"MENU_HIDE_LD", "(H)ide"));
					menuItem = new JMenuItem(resourceStrings[0]);
					if (resourceStrings.length == 2) {
						menuItem.setMnemonic(resourceStrings[1].charAt(0));
					}
					menuItem.addActionListener(new HideAction());
					return menuItem;
				}

			}
		} catch (Exception ex) {

		}

		return null;
	}

	/**
	 * Same scan as getHideMenuItem but checks canUnhideLD, so both items can come back when the
	 * group holds one drive that can be hidden and another that can be unhidden.
	 */
	public JMenuItem getUnhideMenuItem() {

		UnhideAction action = null;
		JMenuItem menuItem = null;
		try {
			for (int i = 0; i < m_arrayHelper.getLogicalDriveHelpers().length; i++) {
				if (((AdapterHelper) m_arrayHelper.getParent()).getAdapterInfo()
						.getldOperations_MR_CTRL_INFO()
						.getSupportHide() == 1
						&& ((SASLogicalDrive) m_arrayHelper
								.getLogicalDriveHelpers()[i].getDeviceObject())
								.getAllAllowedOperations().canUnhideLD()) {

					String[] resourceStrings = Resource
							.getResourceMnemonic(Resource.getString(
									"MENU_UN_HIDE_LD", "(U)n Hide"));
					menuItem = new JMenuItem(resourceStrings[0]);
					if (resourceStrings.length == 2) {
						menuItem.setMnemonic(resourceStrings[1].charAt(0));
					}
					menuItem.addActionListener(new UnhideAction());
					return menuItem;
				}

			}
		} catch (Exception ex) {

		}

		return null;
	}

	/**
	 * Returns null when the adapter's maximum transportable count is 0. Otherwise it always builds
	 * the item, enabled only when the first drive's extended allowed-ops flag equals 1, so the
	 * user can see it greyed out.
	 */
	public JMenuItem getTransportReadyMenuItem() {

		TransportReadyAction action = null;
		JMenuItem menuItem = null;
		try {
			if (((AdapterHelper) m_arrayHelper.getParent()).getAdapterInfo()
					.getMaxTransportableVDs() == 0) {
				return null;
			}

			String[] resourceStrings = Resource.getResourceMnemonic(Resource
					.getString("MENU_TRANSPORT_READY", "(T)ransport Ready"));
			menuItem = new JMenuItem(resourceStrings[0]);
			if (resourceStrings.length == 2) {
				menuItem.setMnemonic(resourceStrings[1].charAt(0));
			}
			// An exception here, for instance from an empty drive list, discards the item already
			// built, and the method returns null.
			if (((SASLogicalDrive) m_arrayHelper.getLogicalDriveHelpers()[0]
					.getDeviceObject()).getLDAllowedOpsListExt()
					.getSetTransportReady() == 1)
				menuItem.setEnabled(true);
			else
				menuItem.setEnabled(false);
			menuItem.addActionListener(new TransportReadyAction());
			return menuItem;

		} catch (Exception ex) {

		}

		return null;
	}

	/**
	 * Same pattern as getTransportReadyMenuItem, keyed on the first drive's clear-transport-ready
	 * flag.
	 */
	public JMenuItem getClearTransportReadyMenuItem() {

		ClearTransportReadyAction action = null;
		JMenuItem menuItem = null;
		try {
			if (((AdapterHelper) m_arrayHelper.getParent()).getAdapterInfo()
					.getMaxTransportableVDs() == 0) {
				return null;
			}

			String[] resourceStrings = Resource
					.getResourceMnemonic(Resource.getString(
							"MENU_CLEAR_TRANSPORT_READY",
							"(C)lear Transport Ready"));
			menuItem = new JMenuItem(resourceStrings[0]);
			if (resourceStrings.length == 2) {
				menuItem.setMnemonic(resourceStrings[1].charAt(0));
			}
			if (((SASLogicalDrive) m_arrayHelper.getLogicalDriveHelpers()[0]
					.getDeviceObject()).getLDAllowedOpsListExt()
					.getClearTransportReady() == 1)
				menuItem.setEnabled(true);
			else
				menuItem.setEnabled(false);
			menuItem.addActionListener(new ClearTransportReadyAction());
			return menuItem;

		} catch (Exception ex) {

		}

		return null;
	}

	/**
	 * Join requires MFC defaults that support break-mirror RAID and don't disable joining, plus a
	 * first logical drive whose allowed operations permit joining a mirror.
	 */
	public JMenuItem getJoinMenuItem() {
		JoinAction action = null;
		JMenuItem menuItem = null;
		MR_MFC_DEFAULTS mfcDefaults = ((AdapterHelper) m_arrayHelper
				.getParent()).getMFCDefaults();
		if (mfcDefaults != null && mfcDefaults.isBreakMirrorRAIDsupport()
				&& !mfcDefaults.isDisableJoinMirror()) {
			LogicalDriveHelper[] lds = m_arrayHelper.getLogicalDriveHelpers();
			// Guards the index-0 access; a group with no drives gets no join item.
			if (lds.length > 0) {
				SASLogicalDriveOperationsAllowed ldOps = null;
				try {
					ldOps = ((SASLogicalDrive) lds[0].getDeviceObject())
							.getAllAllowedOperations();

				} catch (Exception ex) {
				}
				if (ldOps != null && ldOps.canjoinMirror()) {
					String[] resourceStrings = Resource
							.getResourceMnemonic(Resource.getString(
									"LD_OPERTAION_JOIN_MIRROR", "Join Mirror"));
					menuItem = new JMenuItem(resourceStrings[0]);
					if (resourceStrings.length == 2)
						menuItem.setMnemonic(resourceStrings[1].charAt(0));
					menuItem.addActionListener(new JoinAction());
                    return menuItem;
				}
			}
		}
		return null;
	}

	/**
	 * Constructing the dialog with the array helper is the whole action; the reference is not
	 * kept.
	 */
	class JoinAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			JoinMirrorDialog jmdlg = new JoinMirrorDialog(m_arrayHelper);
		}
	}

	class ClearTransportReadyAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {

			// Uses the same resource key and fallback as its menu item, so the operation's label
			// matches the text the user clicked.
			OperationDetails actionDetails = new OperationDetails(
					MR_DCMD.MR_DCMD_LD_CLEAR_TRANSPORT_READY,
					Resource.getString("MENU_CLEAR_TRANSPORT_READY",
							"(C)lear Transport Ready"), "", null);
			m_arrayHelper.issueOperation(actionDetails);
		}
	}

	class  TransportReadyAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {

			OperationDetails actionDetails = new OperationDetails(
					MR_DCMD.MR_DCMD_LD_SET_TRANSPORT_READY, Resource
							.getString("MENU_TRANSPORT_READY",
									"(T)ransport Ready"), "", null);
			m_arrayHelper.issueOperation(actionDetails);
		}
	}

	class UnhideAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {

			OperationDetails actionDetails = new OperationDetails(
					MR_DCMD.MR_DCMD_LD_CLEAR_HIDDEN,
					Resource.getString("MENU_UN_HIDE_LD", "(U)n Hide"), "",
					null);
			m_arrayHelper.issueOperation(actionDetails);
		}
	}

	class HideAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {

			OperationDetails actionDetails = new OperationDetails(
					MR_DCMD.MR_DCMD_LD_SET_HIDDEN, Resource.getString(
							"MENU_HIDE_LD", "(H)ide"), "", null);
			m_arrayHelper.issueOperation(actionDetails);
		}
	}

	class SecureFDEAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {

			OperationDetails actionDetails = new OperationDetails(
					MR_DCMD.MR_DCMD_LD_SECURE, Resource.getString(
							"SECURE_USING_FDE", "Secure Using (F)DE"), "", null);
			m_arrayHelper.issueOperation(actionDetails);
		}
	}

	class ProtectionDisableAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {

			OperationDetails actionDetails = new OperationDetails(
					MR_DCMD.MR_DCMD_LD_PI_DISABLE, Resource.getString(
							"DISABLE_DATA_PROTECTION",
							"Disable Data Protection"), "", null);

			m_arrayHelper.issueOperation(actionDetails);
		}
	}

	/**
	 * Like JoinAction, this only constructs the dialog, and it passes the whole array helper
	 * rather than a single drive.
	 */
	class PowerSettingAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {

			DriveGroupPowerSavingsDialog psDgDlg = new DriveGroupPowerSavingsDialog(
					m_arrayHelper);

		}
	}

}
