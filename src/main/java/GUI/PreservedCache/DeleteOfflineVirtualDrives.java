/*
 * Builds a modal yes/no warning that shows the caller's list of offline virtual drives, with an
 * explanation above and the question below, then lays itself out with buildUI.
 */
package GUI.PreservedCache;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*********************************************************************
 Name: DeleteOfflineVirtualDrives
* Description: Asks whether to delete the listed offline virtual
*              drives, which drops their preserved cache.
*********************************************************************/

public class DeleteOfflineVirtualDrives extends VivaldiBaseOptionDialog
{
	public DeleteOfflineVirtualDrives(AdapterHelper adapter, DefaultListModel model)
	{
		super(VivaldiStartupDialog.mainScreen);
		initUI(Resource.getString("DELETE_OFFLINE_VD_TITLE", "Delete Offline Virtual Drives"),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// Modal, so the user must answer before going back to the main window.
		setModalProperty(true);
		setResizable(false);
		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.add(new JLabel(Resource.getString("DELETE_OFFLINE_VD_TEXT",
				"To discard their preserved cache, these virtual drives will be deleted:")), BorderLayout.NORTH);
		// The list shows the caller's own model, so its entries are exactly the ones the caller
		// filled in; five rows are visible before the scroll pane scrolls.
		JList list = new JList(model);
		list.setVisibleRowCount(5);
		panel.add(new JScrollPane(list), BorderLayout.CENTER);
		panel.add(new JLabel(Resource.getString("DELETE_OFFLINE_VD_QUESTION", "Delete them?")), BorderLayout.SOUTH);
		setPanel(panel);
		buildUI();
	}
}
