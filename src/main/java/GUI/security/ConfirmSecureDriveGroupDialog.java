/*
 * Asks for confirmation before one drive group is secured, in a modal, non-resizable yes/no
 * warning dialog parented on the startup main screen. The localized message, with an English
 * fallback, names the group by the helper's display text.
 */
package GUI.security;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import GUI.VivaldiStartupDialog;
import GUIHelper.ArrayHelper;
import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

/*********************************************************************
 Name: ConfirmSecureDriveGroupDialog
* Description: Asks before securing the drive group of the helper.
*              Yes is option 0.
*********************************************************************/

public class ConfirmSecureDriveGroupDialog extends VivaldiBaseOptionDialog
{
	public ConfirmSecureDriveGroupDialog(ArrayHelper arrayHelper)
	{
		super(VivaldiStartupDialog.mainScreen);
		initUI(Resource.getString("TITLE_CONFIRM_SECURE_DG", "Confirm Secure Drive Group"),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		setModalProperty(true);
		setResizable(false);

		String text = Resource.getString("MSG_CONFIRM_SECURE_DG",
				"<html>You have chosen to secure {0}.<br><br>Are you sure you want to continue?</html>");
		JPanel panel = new JPanel(new BorderLayout());
		// String.replace swaps every "{0}" for the group's text, so a translated message without
		// the marker is shown unchanged.
		panel.add(new JLabel(text.replace("{0}", arrayHelper.getText())), BorderLayout.CENTER);
		setPanel(panel);
		buildUI();
	}
}
