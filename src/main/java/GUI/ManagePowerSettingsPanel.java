/*
 * Presents the controller's power-save flags as check boxes and writes them back on OK. The
 * constructor reads the on/off properties from the adapter helper, builds one box per flag and
 * shows itself modally, so it returns only after the dialog closes. OK runs apply, which copies
 * the box states into the properties, issues the set-properties operation on the adapter and
 * disposes. Cancel, from buttonRow, disposes without sending anything.
 */
package GUI;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.OnOffProperties_MR_CTRL_PROP;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*********************************************************************
 Name: ManagePowerSettingsPanel
* Description: Shows and sets the controller's power saving for
*              unconfigured drives and hot spares and, when the
*              controller allows it (isPowerStateForConfig), for
*              configured drives. OK sets the controller properties
*              (adapter operation 2). Modal.
*********************************************************************/

public class ManagePowerSettingsPanel extends VivaldiBaseDialog
{
	private AdapterHelper m_adapHelper;
	/**
	 * Decides both whether the configured-drives box is shown and whether apply writes its flag,
	 * so the two always stay in step.
	 */
	private boolean m_isPowerStateForConfig;
	private JCheckBox m_unconfiguredBox;
	private JCheckBox m_hotSparesBox;
	private JCheckBox m_configuredBox;

	public ManagePowerSettingsPanel(AdapterHelper adapter, boolean isPowerStateForConfig)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_adapHelper = adapter;
		m_isPowerStateForConfig = isPowerStateForConfig;
		setTitle(Resource.getString("TITLE_MANAGE_POWER_SETTINGS", "Manage Power Save Settings"));
		// A box starts ticked only when its flag is exactly 1; any other value shows it unticked.
		OnOffProperties_MR_CTRL_PROP onOff = adapter.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP();

		JPanel boxPanel = new JPanel(new GridLayout(0, 1));
		boxPanel.add(new JLabel(Resource.getString("LABEL_POWER_SAVE_ON", "Save power on:")));
		m_unconfiguredBox = new JCheckBox(Resource.getString("POWER_SAVE_UNCONFIGURED", "Unconfigured drives"),
				onOff.getPowerSaveUnconfigured() == 1);
		boxPanel.add(m_unconfiguredBox);
		m_hotSparesBox = new JCheckBox(Resource.getString("POWER_SAVE_HOT_SPARES", "Hot spares"),
				onOff.getPowerSaveHotSpares() == 1);
		boxPanel.add(m_hotSparesBox);
		// Built in every case so the field is never null, but added to the panel only when the
		// controller allows power saving on configured drives.
		m_configuredBox = new JCheckBox(Resource.getString("POWER_SAVE_CONFIGURED", "Configured drives"),
				onOff.getPowerSaveConfigured() == 1);
		if (isPowerStateForConfig)
			boxPanel.add(m_configuredBox);

		JButton okButton = new JButton(Resource.getString("BUTTON_OK_TEXT", "OK"));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				apply();
			}
		});

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(boxPanel, BorderLayout.CENTER);
		panel.add(buttonRow(okButton), BorderLayout.SOUTH);
		contentPane.add(panel, BorderLayout.CENTER);
		setModal(true);
		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		// The dialog is modal, so this call blocks until OK or Cancel closes it.
		setVisible(true);
	}

	/** Sets the chosen power saving in the controller properties and sends them. */
	private void apply()
	{
		MR_CTRL_PROP props = m_adapHelper.getAdapterProperties();
		OnOffProperties_MR_CTRL_PROP onOff = props.getOnOffProperties_MR_CTRL_PROP();
		onOff.setPowerSaveUnconfigured(m_unconfiguredBox.isSelected() ? 1 : 0);
		onOff.setPowerSaveHotSpares(m_hotSparesBox.isSelected() ? 1 : 0);
		// When the box is hidden, the configured flag is left as the properties already hold it,
		// so that setting goes back to the controller unchanged.
		if (m_isPowerStateForConfig)
			onOff.setPowerSaveConfigured(m_configuredBox.isSelected() ? 1 : 0);
		m_adapHelper.issueOperation(new OperationDetails(SASAdapter.OP_SET_PROPERTIES, props));
		dispose();
	}
}
