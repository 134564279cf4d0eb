/*
 * Lets the user pick JBOD drives and turns each into an unconfigured good drive by issuing a
 * state-set command on its helper. The constructor reads the controller's limits and the system
 * drives once. It lists the drives' texts in the same order as pdHelpers, so list indices map
 * straight to helpers, and then shows itself modally. A selection listener keeps OK enabled only
 * within the limit. onOK asks for confirmation, asks again for drives holding the OS or a file
 * system, and then issues the commands.
 */
package GUI;

import GUI.venus.configuration.ConfirmOSFSDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*********************************************************************
 Name: makeDrivesUnconfiguredGood
* Description: Makes the chosen JBOD (system) drives unconfigured good
*              (MR_DCMD_PD_STATE_SET), as makeEPDsUnconfiguredGood does
*              for EPDs. OK is enabled while the chosen drives and the
*              unconfigured good ones stay within the controller's
*              configurable drives.
*********************************************************************/

public class makeDrivesUnconfiguredGood extends VivaldiBaseDialog
{
	private JButton m_okButton;
	private JList jbodList;
	private PhysicalDriveHelper[] pdHelpers;
	/**
	 * The smaller of the configurable-drive limit and the count of drives present; 32 configurable
	 * with 20 present gives 20.
	 */
	private int maxPDs;
	/**
	 * Unconfigured drives already on the controller, counted once when the dialog opens and not
	 * refreshed afterwards.
	 */
	private int unconfiguredPDCount;

	public makeDrivesUnconfiguredGood(AdapterHelper adapter)
	{
		super(VivaldiStartupDialog.mainScreen);
		maxPDs = (int) Math.min(adapter.getAdapterInfo().getmaxConfigurablePds(),
				adapter.getAdapterInfo().getpdDiskPresentCount());
		unconfiguredPDCount = adapter.getUnconfiguredPhysicalDrives().length;
		pdHelpers = adapter.getSystemDrivesList();

		JPanel mainPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 10, 10, 10);
		mainPanel.add(new JLabel(Resource.getString("JBOD_CONVERT_DESC",
				"In order to convert JBOD(s) to Unconfigured Good drive(s), choose the drive(s) from the list below.")), gbc);
		gbc.gridy++;
		// The text shows the configurable-drive limit itself, while the OK check uses maxPDs,
		// which can be smaller.
		mainPanel.add(new JLabel(Resource.getString("MAX_ALLOWED_UCG",
				"Maximum number of Unconfigured Good drives allowed on this controller: ")
				+ adapter.getAdapterInfo().getmaxConfigurablePds()), gbc);

		String resources[] = Resource.getResourceMnemonic(Resource.getString("JBOD_DRIVES", "(J)BOD Drives:"));
		JLabel label = new JLabel(resources[0]);
		// The mnemonic is set only when the resource text splits into two parts; otherwise the
		// label has none.
		if (resources.length == 2)
			label.setDisplayedMnemonic(resources[1].charAt(0));
		gbc.gridy++;
		mainPanel.add(label, gbc);

		String[] texts = new String[pdHelpers.length];
		for (int i = 0; i < pdHelpers.length; i++)
			texts[i] = pdHelpers[i].getText(true);
		jbodList = new JList(texts);
		jbodList.setVisibleRowCount(5);
		jbodList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		label.setLabelFor(jbodList);
		gbc.gridy++;
		mainPanel.add(new JScrollPane(jbodList), gbc);

		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 10, 10));
		m_okButton = new JButton(Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "OK"))[0]);
		JButton cancel = new JButton(Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "Cancel"))[0]);
		// Starts disabled because nothing is selected yet.
		m_okButton.setEnabled(false);
		getRootPane().setDefaultButton(m_okButton);
		buttonPanel.add(m_okButton);
		buttonPanel.add(cancel);
		gbc.gridy++;
		gbc.anchor = GridBagConstraints.CENTER;
		mainPanel.add(buttonPanel, gbc);

		jbodList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				int selected = jbodList.getSelectedIndices().length;
				// With maxPDs at 20 and 18 drives already unconfigured, choosing 2 drives enables
				// OK (20 <= 20) and choosing 3 disables it (21 > 20).
				m_okButton.setEnabled(selected > 0 && selected + unconfiguredPDCount <= maxPDs);
			}
		});
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		m_okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onOK();
			}
		});

		setTitle(Resource.getString("MENU_MAKE_DRIVES_UCG_TITLE", "Make Unconfigured Good"));
		setModal(true);
		setResizable(false);
		add(mainPanel, BorderLayout.CENTER);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	/** Confirms (again for drives holding the OS or a file system), then sets each chosen drive's state. */
	private void onOK()
	{
		// Declining leaves the dialog open with the selection kept.
		if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDREMOVEJBOD_CONFIRM",
				"This will remove JBOD drive(s)! Are you sure?")))
			return;
		int[] selected = jbodList.getSelectedIndices();
		DefaultListModel osfsList = new DefaultListModel();
		for (int i = 0; i < selected.length; i++) {
			SASPhysicalDrive pd = (SASPhysicalDrive) pdHelpers[selected[i]].getDeviceObject();
			if (pdHelpers[selected[i]].isOSDrive(pd) || pdHelpers[selected[i]].isFSDrive(pd))
				osfsList.addElement(pdHelpers[selected[i]].getText(true));
		}
		// The extra dialog appears only when a chosen drive holds the OS or a file system; any
		// answer but Yes returns with nothing changed.
		if (!osfsList.isEmpty() && new ConfirmOSFSDialog(osfsList).getSelectedOption() != JOptionPane.YES_OPTION)
			return;
		for (int i = 0; i < selected.length; i++) {
			// A new OperationDetails is made per drive, and each is issued on that drive's own
			// helper rather than on the adapter.
			OperationDetails od = new OperationDetails(MR_DCMD.MR_DCMD_PD_STATE_SET, null);
			od.setArgument(0x00);
			pdHelpers[selected[i]].issueOperation(od);
		}
		// Closes only after every chosen drive's command has been issued.
		dispose();
	}
}
