/*
 * Modal dialog for one drive group's power save policy. It offers a combo of policies, shows the
 * default and current states read from the group's first virtual drive, and on OK writes the
 * chosen policy into each virtual drive's properties. The combo index is the policy value sent, so
 * the item order must follow the policy numbering.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.SpannedDriveGroupHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*********************************************************************
 Name: DriveGroupPowerSavingsDialog
* Description: Shows the default and current power save policy of a
*              drive group and sets the chosen policy on each of its
*              virtual drives (MR_DCMD_LD_SET_PROPERTIES).
*********************************************************************/

public class DriveGroupPowerSavingsDialog extends VivaldiBaseDialog
{
	private ArrayHelper m_arrayHelper;
	private JComboBox m_policyCombo;

	public DriveGroupPowerSavingsDialog(ArrayHelper arrayHelper)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_arrayHelper = arrayHelper;
		setTitle(Resource.getString("TITLE_DG_POWER_SAVE_SETTINGS", "Manage Power Save Settings"));
		setModal(true);
		setResizable(false);

		// policy values 0 none, 1 auto, 2 max, 3 max without cache (when the controller has it)
		String[] policies = {
				Resource.getString("POWER_SAVE_NONE", "No power savings"),
				Resource.getString("POWER_SAVE_AUTO", "Auto"),
				Resource.getString("POWER_SAVE_MAX", "Max"),
				Resource.getString("POWER_SAVE_MAX_NO_CACHE", "Max without cache") };
		// The fourth item is offered only when the controller info's getSupportPSMaxWithCache flag
		// is nonzero; otherwise the combo holds three items.
		int count = ((AdapterHelper) arrayHelper.getParent()).getAdapterInfo()
				.getldOperations_MR_CTRL_INFO().getSupportPSMaxWithCache() != 0 ? 4 : 3;
		m_policyCombo = new JComboBox();
		for (int i = 0; i < count; i++) {
			m_policyCombo.addItem(policies[i]);
		}
		// A current policy outside the offered range leaves the combo on its first item; e.g.
		// current 3 with three items shows No power savings.
		int current = arrayHelper.getcurrentPowerSavePolicy();
		if (current >= 0 && current < count) {
			m_policyCombo.setSelectedIndex(current);
		}

		// The default and current states come from the first virtual drive only, so the group
		// needs at least one virtual drive here.
		LogicalDriveHelper ld = arrayHelper.getLogicalDriveHelpers()[0];
		JPanel panel = new JPanel(new GridLayout(0, 2, 10, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + ":"));
		panel.add(new JLabel(arrayHelper.getSpanDepth() > 1 ? SpannedDriveGroupHelper.getText(arrayHelper)
				: arrayHelper.getText()));
		panel.add(new JLabel(Resource.getString("DEFAULT_POWER_SAVE_POLICY", "Default Power save policy") + ":"));
		panel.add(new JLabel(ld.getDefaultPowerState()));
		panel.add(new JLabel(Resource.getString("CURRENT_POWER_SAVE_POLICY", "Current Power save policy") + ":"));
		panel.add(new JLabel(ld.getCurrentPowerState()));
		panel.add(new JLabel(Resource.getString("POWER_SAVE_POLICY", "Power save policy") + ":"));
		panel.add(m_policyCombo);

		JButton okButton = new JButton(Resource.getString("BUTTON_OK_TEXT", "OK"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The selected index is cast straight to the policy byte, 0 to 3; the dialog
				// closes right after the requests are issued.
				setPolicy((byte) m_policyCombo.getSelectedIndex());
				dispose();
			}
		});

		contentPane.add(panel, BorderLayout.CENTER);
		contentPane.add(buttonRow(okButton), BorderLayout.SOUTH);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		// Being modal, setVisible blocks until dispose, so the constructor returns only once the
		// dialog is closed.
		setVisible(true);
	}

	/** Sets the policy on each virtual drive of the group, keeping its other properties. */
	private void setPolicy(byte policy)
	{
		LogicalDriveHelper[] lds = m_arrayHelper.getLogicalDriveHelpers();
		for (int i = 0; i < lds.length; i++) {
			SASLogicalDrive ld = (SASLogicalDrive) lds[i].getDeviceObject();
			// Each drive's properties are rebuilt from its own current bytes and sent in a
			// separate request, so drives whose other settings differ keep them.
			MR_LD_PROPERTIES props = new MR_LD_PROPERTIES(ld.getInformation().getldConfig().getproperties().getByteArray(), 0);
			props.setdefaultPSPolicy(policy);
			lds[i].issueOperation(new OperationDetails(MR_DCMD.MR_DCMD_LD_SET_PROPERTIES, props));
		}
	}
}
