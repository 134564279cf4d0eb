/*
 * Lets the user choose local or external key management for the controller's lock key, then either
 * hands off to the passphrase dialog or issues the lock-key request itself. The public constructor
 * fixes the create opcode and preselects local. The protected one lets a subclass supply the
 * opcode, title and starting mode. Because the dialog is made modal before setVisible(true), each
 * constructor returns only after Next or closing has ended the dialog.
 */
package Wizard.controllerSecurityWizard.EKMS;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.GUIUtils;
import Utils.Resource;

import Wizard.controllerSecurityWizard.SecurityBasedOperations;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/*********************************************************************
 Name: KeyManagementModeSelectionPage
* Description: Enables drive security on a controller that can use
*              external key management: the user chooses local key
*              management (then SecurityBasedOperations asks for the
*              key) or external key management (the key server gives
*              the key, so the request carries none). Modal.
*********************************************************************/

public class KeyManagementModeSelectionPage extends VivaldiBaseDialog
{
	/**
	 * Protected so that subclasses can reach the helper that the Next handler uses to issue the
	 * request.
	 */
	protected AdapterHelper m_adapHelper;
	/**
	 * Used only on the external branch. On the local branch SecurityBasedOperations picks create
	 * or rekey itself from isSecurityEnabled().
	 */
	private int m_opcode;
	/**
	 * Kept as a field because the listener reads it after construction. The external button needs
	 * no field: the ButtonGroup makes the two exclusive, so "not local" means external.
	 */
	private JRadioButton m_localButton;

	public KeyManagementModeSelectionPage(AdapterHelper adapter)
	{
		this(adapter, MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_CREATE,
				Resource.getString("TITLE_ENABLE_DRIVE_SECURITY", "Enable Drive Security"), SASAdapter.KEY_MODE_LOCAL);
	}

	/** The page for the lock key request opcode, with the mode selected first. */
	protected KeyManagementModeSelectionPage(AdapterHelper adapter, int opcode, String title, int mode)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_adapHelper = adapter;
		m_opcode = opcode;
		setTitle(title);

		// The initial selection comes from mode. If mode matches neither KEY_MODE_LOCAL nor
		// KEY_MODE_EXTERNAL, neither button starts selected, and Next then takes the external
		// branch because only isSelected() on the local button is tested.
		m_localButton = new JRadioButton(Resource.getString("LOCAL_KEY_MANAGEMENT", "Local key management"),
				mode == SASAdapter.KEY_MODE_LOCAL);
		JRadioButton externalButton = new JRadioButton(Resource.getString("EXTERNAL_KEY_MANAGEMENT",
				"External key management"), mode == SASAdapter.KEY_MODE_EXTERNAL);
		ButtonGroup group = new ButtonGroup();
		group.add(m_localButton);
		group.add(externalButton);
		JPanel modePanel = new JPanel(new GridLayout(0, 1));
		modePanel.add(m_localButton);
		modePanel.add(externalButton);

		JButton nextButton = new JButton(Resource.getString("BUTTON_NEXT_TEXT", "Next"));
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// This dialog is disposed before the next one opens. SecurityBasedOperations is
				// modal and blocks in its own constructor, so without this the two dialogs would
				// be on screen together until the second closed.
				dispose();
				if (m_localButton.isSelected())
				{
					new SecurityBasedOperations(m_adapHelper, false);
				}
				else
				{
					// The key identifier and passphrase are sent empty on this branch, since the
					// key comes from the key server. The KEY_MODE_EXTERNAL argument is what marks
					// the request as external.
					OperationDetails od = new OperationDetails(m_opcode, new String[] { "", "" });
					od.setArgument(SASAdapter.KEY_MODE_EXTERNAL);
					m_adapHelper.issueOperation(od);
				}
			}
		});

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(modePanel, BorderLayout.CENTER);
		panel.add(buttonRow(nextButton), BorderLayout.SOUTH);
		contentPane.add(panel, BorderLayout.CENTER);
		// Modal is set before setVisible(true), so the constructor blocks here until the dialog is
		// disposed.
		setModal(true);
		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
}
