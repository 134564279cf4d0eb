package GUI.security;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

/*********************************************************************
 Name: ConfirmFDEDialog
* Description: Asks before securing a drive group while some global
*              hot spares are not FDE capable (they cannot replace a
*              drive of the secured group). Yes is option 0.
*********************************************************************/

public class ConfirmFDEDialog extends VivaldiBaseOptionDialog
{
	/**
	 * nonFDESpares must not be null; only its size is shown, so an empty vector reads as 0 drives.
	 */
	public ConfirmFDEDialog(Frame mainScreen, Vector nonFDESpares)
	{
		super(mainScreen);
		initUI(Resource.getString("TITLE_CONFIRM_SECURE_DG", "Confirm Secure Drive Group"),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		setModalProperty(true);
		setResizable(false);

		String text = Resource.getString("MSG_CONFIRM_FDE_SPARES",
				"<html>{0} global hot spare drive(s) are not FDE capable and cannot replace<br>a drive of the secured drive group.<br><br>Are you sure you want to secure the drive group?</html>");
		JPanel panel = new JPanel(new BorderLayout());
		// Every {0} of the resource text gets the count, so a translated text must keep the {0}
		// placeholder.
		panel.add(new JLabel(text.replace("{0}", String.valueOf(nonFDESpares.size()))), BorderLayout.CENTER);
		setPanel(panel);
		buildUI();
	}
}
