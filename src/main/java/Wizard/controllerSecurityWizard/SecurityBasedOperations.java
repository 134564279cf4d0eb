/*
 * Collects a security key identifier and passphrase and sends one lock-key request in local key
 * management mode. The helper's isSecurityEnabled() is read once at construction and decides both
 * the window title and whether the request creates or rekeys. OK builds the request from the two
 * fields, issues it through the helper, and only then disposes the modal window, which releases
 * the constructor's caller.
 */
package Wizard.controllerSecurityWizard;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/*********************************************************************
 Name: SecurityBasedOperations
* Description: Drive security with local key management: asks for a
*              security key identifier and a passphrase, and creates
*              the controller's key when it has none, or changes it
*              when it has one. The controller refuses an empty
*              passphrase; the helper shows the refusal. Modal.
*              The flag is not used: both callers pass false.
*********************************************************************/

public class SecurityBasedOperations extends VivaldiBaseDialog
{
	private AdapterHelper m_adapHelper;
	/**
	 * Snapshot of isSecurityEnabled() taken in the constructor. If security state changes while
	 * the dialog is open, the title and the opcode still follow the value read here.
	 */
	private boolean m_change;
	private JTextField m_keyIdField = new JTextField(20);
	private JPasswordField m_passphraseField = new JPasswordField(20);

	public SecurityBasedOperations(AdapterHelper adapter, boolean flag)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_adapHelper = adapter;
		// true gives "Change Security Settings" with MR_DCMD_CTRL_LOCK_KEY_REKEY. false gives
		// "Enable Drive Security" with MR_DCMD_CTRL_LOCK_KEY_CREATE.
		m_change = adapter.isSecurityEnabled();
		setTitle(m_change ? Resource.getString("TITLE_CHANGE_SECURITY_SETTINGS", "Change Security Settings")
				: Resource.getString("TITLE_ENABLE_DRIVE_SECURITY", "Enable Drive Security"));

		JPanel fieldPanel = new JPanel(new GridLayout(0, 2, 5, 5));
		fieldPanel.add(new JLabel(Resource.getString("LABEL_SECURITY_KEY_ID", "Security key identifier:")));
		fieldPanel.add(m_keyIdField);
		fieldPanel.add(new JLabel(Resource.getString("LABEL_PASSPHRASE", "Passphrase:")));
		fieldPanel.add(m_passphraseField);

		JButton okButton = new JButton(Resource.getString("BUTTON_OK_TEXT", "OK"));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The argument array is ordered key identifier first, passphrase second, matching
				// the pair of empty strings that the external request sends. The passphrase char[]
				// becomes a String so it fits that array.
				OperationDetails od = new OperationDetails(m_change ? MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_REKEY
						: MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_CREATE,
						new String[] { m_keyIdField.getText(), new String(m_passphraseField.getPassword()) });
				// KEY_MODE_LOCAL separates this request from the external one in
				// KeyManagementModeSelectionPage, which uses the same opcodes with
				// KEY_MODE_EXTERNAL.
				od.setArgument(SASAdapter.KEY_MODE_LOCAL);
				m_adapHelper.issueOperation(od);
				// Disposed after issueOperation returns, so the window stays up for the whole
				// call. Any refusal the helper shows appears while it is still open.
				dispose();
			}
		});

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(Resource.getString("MSG_LOCAL_KEY_MANAGEMENT",
				"The controller keeps the security key (local key management).")), BorderLayout.NORTH);
		panel.add(fieldPanel, BorderLayout.CENTER);
		panel.add(buttonRow(okButton), BorderLayout.SOUTH);
		contentPane.add(panel, BorderLayout.CENTER);
		// Modal before visible: the constructor does not return until OK or closing ends the
		// dialog.
		setModal(true);
		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
}
