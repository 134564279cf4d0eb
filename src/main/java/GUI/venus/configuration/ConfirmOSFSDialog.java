/*
 * Asks, in a modal, non-resizable yes/no warning dialog, whether to go on although the listed
 * drives hold the operating system or a file system. It stacks a heading, a scrolling list and the
 * question.
 */
package GUI.venus.configuration;

import GUI.VivaldiStartupDialog;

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
 Name: ConfirmOSFSDialog
* Description: Asks whether to go on with drives that hold the
*              operating system or a file system (the listed ones).
*********************************************************************/

public class ConfirmOSFSDialog extends VivaldiBaseOptionDialog
{
	public ConfirmOSFSDialog(DefaultListModel model)
	{
		super(VivaldiStartupDialog.mainScreen);
		initUI(Resource.getString("CONFIRM_OSFS_TITLE", "Operating System or File System Drives"),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		setModalProperty(true);
		setResizable(false);
		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.add(new JLabel(Resource.getString("CONFIRM_OSFS_TEXT",
				"These drives hold the operating system or a file system, whose data will be lost:")),
				BorderLayout.NORTH);
		// The JList shows the caller's model itself, so the caller fills it, and any change made
		// to it while the dialog is open appears in the list.
		JList list = new JList(model);
		// Five rows are visible, and longer lists scroll.
		list.setVisibleRowCount(5);
		panel.add(new JScrollPane(list), BorderLayout.CENTER);
		panel.add(new JLabel(Resource.getString("CONFIRM_OSFS_QUESTION", "Do you want to continue?")),
				BorderLayout.SOUTH);
		setPanel(panel);
		buildUI();
	}
}
