package GUI;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/*********************************************************************
 Name: VivaldiBaseDialog
* Description: Base of the program's dialogs. It adds to EscapeDialog
*              (Escape closes through closeOpt()) the contentPane
*              field its subclasses fill, and their row of buttons.
*********************************************************************/

public class VivaldiBaseDialog extends EscapeDialog
{
	/**
	 * This is read once as the object is built, so a later setContentPane would not change it.
	 */
	protected Container contentPane = getContentPane();

	public VivaldiBaseDialog()
	{
		super(null);
	}

	public VivaldiBaseDialog(Frame mainScreen)
	{
		super(mainScreen);
	}

	/** A centred row of the dialog's action button and a Cancel button that closes the dialog. */
	protected JPanel buttonRow(JButton action)
	{
		JButton cancelButton = new JButton(Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"));
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cancel only closes the dialog. Nothing is sent.
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(action);
		buttons.add(cancelButton);
		return buttons;
	}

	/** Shows panel with an OK button that closes the dialog, modally and centred. */
	protected void showNotice(JPanel panel)
	{
		JButton okButton = new JButton(Resource.getString("BUTTON_OK_TEXT", "OK"));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);
		// The panel must use BorderLayout, and its SOUTH is taken by the OK row, so callers must
		// put their content elsewhere.
		panel.add(buttonPanel, BorderLayout.SOUTH);

		contentPane.add(panel, BorderLayout.CENTER);
		setModal(true);
		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		// The dialog is modal, so this blocks until OK or Escape closes it.
		setVisible(true);
	}
}
