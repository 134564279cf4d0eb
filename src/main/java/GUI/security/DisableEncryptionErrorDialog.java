/*
 * Builds a notice, parented on the startup main screen, saying drive security on the given adapter
 * cannot be turned off, and lists the secured drive groups by their display text. The adapter's
 * text fills the message marker, and the panel goes to showNotice only after the title, label and
 * list are ready.
 */
package GUI.security;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;

import Utils.Resource;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*********************************************************************
 Name: DisableEncryptionErrorDialog
* Description: Tells the user that drive security cannot be disabled
*              while secured drive groups exist, and lists them (the
*              ArrayHelpers of the vector). Modal; OK closes it.
*********************************************************************/

public class DisableEncryptionErrorDialog extends VivaldiBaseDialog
{
	public DisableEncryptionErrorDialog(AdapterHelper adapter, Vector securedArrays)
	{
		super(VivaldiStartupDialog.mainScreen);
		setTitle(Resource.getString("TITLE_DISABLE_DRIVE_SECURITY", "Disable Drive Security"));

		Vector names = new Vector();
		// Each element must be an ArrayHelper or the cast throws ClassCastException; an empty
		// vector gives an empty list.
		for (int i = 0; i < securedArrays.size(); i++)
			names.add(((ArrayHelper) securedArrays.get(i)).getText());
		JList list = new JList(names);
		// Five rows show at once, and more scroll inside the pane added below.
		list.setVisibleRowCount(5);

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(Resource.getString("MSG_DISABLE_SECURITY_SECURED_GROUPS",
				"<html>Drive security on {0} cannot be disabled while these drive<br>"
				+ "groups are secured. Delete their virtual drives first.</html>").replace("{0}", adapter.getText())),
				BorderLayout.NORTH);
		panel.add(new JScrollPane(list), BorderLayout.CENTER);

		showNotice(panel);
	}
}
