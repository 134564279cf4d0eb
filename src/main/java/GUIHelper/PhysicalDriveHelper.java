/*
 * Wraps one SASPhysicalDrive for the device tree and rebuilds its label, status text and property
 * rows from the drive's MR_PD_INFO and state on every call instead of caching them. The
 * constructor registers the helper as an observer of the drive, and update re-publishes each drive
 * event to the tree. Operations come from the shared physical-drive menu list, filtered by
 * isOperationAllowed. issueOperation either opens the EPD initialization dialog or sends the
 * opcode to the parent SASAdapter. Drive-distribution queries and the EPD's logical drive are
 * found through the parent AdapterHelper.
 */
package GUIHelper;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import GUI.EPDInitDialog;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;
import java.util.TreeSet;

import javax.swing.ImageIcon;

/*********************************************************************
 Name: PhysicalDriveHelper
* Description: The helper of a physical drive. It answers the drive's
*              text, state and capabilities from its MR_PD_INFO and
*              passes the drive's events on to its own observers.
*********************************************************************/

public class PhysicalDriveHelper extends Observable implements GUIHelperInterface {
	/**
	 * Loaded once for the class and shared by all instances; getOperationList treats a null list
	 * as having no items.
	 */
	private static ArrayList<MenuItemObj> m_pdMenuItem = Parser.getInstance().getSubMenuList("Physical Drive");


	private SASPhysicalDrive m_pd;
	private AdapterHelper m_parent;

	public PhysicalDriveHelper(SASPhysicalDrive pd, AdapterHelper parent)
	{
		m_pd = pd;
		m_parent = parent;
		// Without this registration update would never run, and drive changes would not reach the
		// tree.
		pd.addObserver(this);
	}

	/** "Global" or "Dedicated" for a hot spare, "" for any other drive. */
	public static String getHotspareType(SASPhysicalDrive pd)
	{
		if (pd.getState() != SASPhysicalDrive.STATE_HOT_SPARE) {
			return "";
		}
		// An isGlobalSpare value of 1 means global; any other value is reported as dedicated.
		if (pd.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisGlobalSpare() == 1) {
			return Resource.getString("PD_STATE_HOTSPARE_GLOBAL", "Global");
		}
		return Resource.getString("PD_STATE_HOTSPARE_DEDICATED", "Dedicated");
	}

	public ISASObject getDeviceObject()
	{
		return m_pd;
	}

	public MR_PD_INFO getInformation()
	{
		return m_pd.getInformation();
	}

	public short getDeviceID()
	{
		return m_pd.getID();
	}

	/** The firmware state: 0 unconfigured good, 2 hot spare, 0x18 online, 0x40 system (JBOD) ... */
	public int getStatus()
	{
		return m_pd.getState();
	}

	/** 0 HDD, 1 SSD. */
	public int getmediaType()
	{
		return m_pd.getMediatype();
	}

	/** Coerced size in blocks. */
	public long getSize()
	{
		return m_pd.getcoercedSize();
	}

	public short getUserDataBlockSize()
	{
		return getInformation().getUserDataBlockSize();
	}

	public boolean isSSDDrive()
	{
		return getmediaType() == 1;
	}

	public boolean isIneligibleForSSCD()
	{
		return getInformation().getproperties_MR_PD_INFO().isIneligibleForSSCD();
	}

	public boolean isFDECapable()
	{
		return getInformation().getSecurity_MR_PD_INFO().getFDECapable();
	}

	public boolean isPDPICapable()
	{
		return getInformation().getproperties_MR_PD_INFO().getPiEligible() == 1;
	}

	/**
	 * Package-private; getStateText, isOperationAllowed and issueOperation all branch on it.
	 */
	boolean isEPD()
	{
		return getInformation().getproperties_MR_PD_INFO().getIsEPD() == 1;
	}

	/** The drive's enclosure, numbered by its place among the controller's enclosure ids. */
	public EnclosureHelper getEnclosureHelper()
	{
		// The TreeSet drops duplicate enclosure ids and keeps them sorted, and it is rebuilt from
		// every drive of the adapter on each call.
		TreeSet<Short> ids = new TreeSet<Short>();
		SASPhysicalDrive pds[] = ((SASAdapter) m_pd.parent()).getPhysicalDrives();
		for (int i = 0; i < pds.length; i++) {
			ids.add(Short.valueOf(pds[i].getInformation().getenclDeviceId()));
		}
		// headSet counts the ids strictly below this drive's id, which gives a zero-based rank:
		// with ids {5, 9, 12} a drive in enclosure 9 gets index 1, and every drive in that
		// enclosure gets the same index.
		return new EnclosureHelper(ids.headSet(Short.valueOf(getInformation().getenclDeviceId())).size());
	}

	/** e.g. "Slot 3: SATA HDD, 1.819 TB, Unconfigured Good" */
	public String getText()
	{
		// Only interface type 3 prints SATA; every other value prints SAS.
		String iface = getInformation().getInterfaceType() == 3 ? "SATA" : "SAS";
		String media = isSSDDrive() ? Resource.getString("SSD_TEXT", "SSD") : Resource.getString("HDD_TEXT", "HDD");
		return Resource.getString("SLOT_TEXT", "Slot") + " " + (int) getInformation().getslotNumber() + ": "
				+ iface + " " + media + ", " + KernelConstants.getConvertedSize(getSize()) + ", " + getStateText();
	}

	private String getStateText()
	{
		switch (getStatus()) {
		case 0x00:
			return Resource.getString("PD_STATE_UNCONFIGURED_GOOD", "Unconfigured Good");
		case 0x01:
			return Resource.getString("PD_STATE_UNCONFIGURED_BAD", "Unconfigured Bad");
		case 0x02:
			// This gives, for example, "Global Hot Spare"; if getHotspareType returns "", the text
			// starts with a space.
			return getHotspareType(m_pd) + " " + Resource.getString("PD_STATE_HOTSPARE", "Hot Spare");
		case 0x10:
			return Resource.getString("PD_STATE_OFFLINE", "Offline");
		case 0x11:
			return Resource.getString("PD_STATE_FAILED", "Failed");
		case 0x14:
			return Resource.getString("PD_STATE_REBUILD", "Rebuild");
		case 0x18:
			return Resource.getString("PD_STATE_ONLINE", "Online");
		case 0x20:
			return Resource.getString("PD_STATE_COPYBACK", "Copyback");
		case 0x40:
			// State 0x40 is shown as EPD for drives flagged EPD and as JBOD otherwise.
			return isEPD() ? Resource.getString("PD_STATE_EPD", "EPD") : Resource.getString("PD_STATE_JBOD", "JBOD");
		default:
			return Resource.getString("PD_STATE_UNKNOWN", "Unknown");
		}
	}

	public String toString()
	{
		return getText();
	}

	public String getDescription()
	{
		return getText();
	}

	public byte getType()
	{
		return 6;
	}

	public ImageIcon getIcon()
	{
		URL url = ClassLoader.getSystemResource(Resource.getString("PD_IMAGE", "pd.png"));
		return url == null ? null : new ImageIcon(url);
	}

	public ImageIcon getStatusIcon()
	{
		return null;
	}

	public ArrayList getPropertyList()
	{
		ArrayList list = new ArrayList();
		list.add(AdapterHelper.property(Resource.getString("PROPERTY_SLOT", "Slot Number"),
				String.valueOf((int) getInformation().getslotNumber())));
		list.add(AdapterHelper.property(Resource.getString("PROPERTY_STATUS", "Status"), getStateText()));
		list.add(AdapterHelper.property(Resource.getString("PROPERTY_COERCED_SIZE", "Coerced Size"),
				KernelConstants.getConvertedSize(getSize())));
		list.add(AdapterHelper.property(Resource.getString("PROPERTY_MEDIA_TYPE", "Media Type"),
				isSSDDrive() ? Resource.getString("SSD_TEXT", "SSD") : Resource.getString("HDD_TEXT", "HDD")));
		// The Secured row is added only for FDE-capable drives, so the list has four or five rows.
		if (isFDECapable()) {
			list.add(AdapterHelper.property(Resource.getString("PROPERTY_SECURED", "Secured"),
					getInformation().getSecurity_MR_PD_INFO().getSecured() ? Resource.getString("YES_TEXT", "Yes")
							: Resource.getString("NO_TEXT", "No")));
		}
		return list;
	}

	public ProgressInfo getProgressInfo()
	{
		return null;
	}

	/** The drive's items of the menu file that it allows now: initializing an EPD. */
	public ArrayList getOperationList()
	{
		ArrayList operationList = new ArrayList();
		for (int i = 0; m_pdMenuItem != null && i < m_pdMenuItem.size(); i++) {
			MenuItemObj obj = m_pdMenuItem.get(i);
			if (isOperationAllowed(obj.getSLCmdInt())) {
				// The label is the first element of the resolved mnemonic text; the operation is
				// built with an empty description and no parameter.
				String text[] = Resource.getResourceMnemonic(Resource.getString(obj.getMenuItemName()));
				operationList.add(new OperationDetails(obj.getSLCmdInt(), text[0], "", null));
			}
		}
		return operationList;
	}

	public boolean isOperationAllowed(int opcode)
	{
		// Every opcode is allowed except MR_DCMD_LD_INIT_START, which is allowed only on an EPD.
		return opcode != MR_DCMD.MR_DCMD_LD_INIT_START || isEPD();
	}

	/** Sends the operation's MR_DCMD opcode for this drive; a failure is shown in a message box. */
	public void issueOperation(OperationDetails od)
	{
		// For an EPD, initialize opens a dialog instead of sending the command to the firmware.
		// This branch matches the one opcode that isOperationAllowed restricts.
		if (od.getOpcode() == MR_DCMD.MR_DCMD_LD_INIT_START && isEPD()) {
			initializeEPD();
			return;
		}
		// Every other opcode goes to the adapter with this drive's ID as the target and the
		// operation's argument. A failure ends in a message box, not an exception.
		try {
			((SASAdapter) m_pd.parent()).fireRequest(od.getOpcode(), m_pd.getID(), od.getArgument(), null);
		} catch (VKOperationFailedException e) {
			CustomMsgBox.errorMsg(e);
		} catch (VKNotRespondingException e) {
			CustomMsgBox.errorMsg(e.GetErrorCode());
		}
	}

	public GUIHelperInterface getParent()
	{
		return m_parent;
	}

	public void update(Observable observable, Object changes)
	{
		setChanged();
		notifyObservers(changes);
	}

	// EPDs and JBOD drives to unconfigured good, EPD initialization

	/** The drive's text; without its state when withState is false. */
	public String getText(boolean withState)
	{
		String text = getText();
		// Cuts at the last ", " so that the trailing state text is removed: "Slot 3: SATA HDD,
		// 1.819 TB, Unconfigured Good" becomes "Slot 3: SATA HDD, 1.819 TB". This holds only while
		// the state text itself contains no ", ".
		return withState ? text : text.substring(0, text.lastIndexOf(", "));
	}

	/**
	 * The drive checked is the pd argument, not this helper's drive. A fresh distribution is
	 * fetched on each call, and a null distribution answers false.
	 */
	public boolean isOSDrive(SASPhysicalDrive pd)
	{
		SL_DRIVE_DISTRIBUTION_T dist = getDriveDistribution();
		return dist != null && dist.isOSDrive(pd.getID());
	}

	public boolean isFSDrive(SASPhysicalDrive pd)
	{
		SL_DRIVE_DISTRIBUTION_T dist = getDriveDistribution();
		return dist != null && dist.isFSDrive(pd.getID());
	}

	private SL_DRIVE_DISTRIBUTION_T getDriveDistribution()
	{
		OperationDetails od = new OperationDetails(SASAdapter.OP_GET_DRIVE_DISTRIBUTION, null);
		// The result is whatever the operation's parameter holds after the parent has handled it;
		// callers treat null as unknown.
		m_parent.issueOperation(od);
		return (SL_DRIVE_DISTRIBUTION_T) od.getParam();
	}

	/**
	 * The drive's initialize operation for an EPD (MR_DCMD_LD_INIT_START): EPDInitDialog on the
	 * logical drive behind the EPD.
	 */
	private void initializeEPD()
	{
		// Finds the first logical drive whose member list holds this exact helper instance,
		// compared by identity, and opens the dialog on it. With no match nothing happens.
		LogicalDriveHelper lds[] = m_parent.getLogicalDrives();
		for (int i = 0; i < lds.length; i++) {
			PhysicalDriveHelper pds[] = lds[i].getPDListInLd();
			for (int j = 0; j < pds.length; j++) {
				if (pds[j] == this) {
					new EPDInitDialog((SASLogicalDrive) lds[i].getDeviceObject()).buildUI();
					return;
				}
			}
		}
	}
}
