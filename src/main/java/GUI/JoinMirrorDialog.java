/*
 * Modal dialog for joining a drive broken off a mirror back to its drive group. It asks the array
 * for its split drives, matches each one to the controller's physical drive helpers and lists the
 * matches in a combo. On Join it fires the join command on the array with the chosen drive's
 * device ID.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*********************************************************************
 Name: JoinMirrorDialog
* Description: Shows the drives broken off a mirror of the drive group
*              (MR_DCMD_LD_MIRROR_VIEW) and joins the chosen one back
*              (MR_DCMD_LD_MIRROR_JOIN).
*********************************************************************/

public class JoinMirrorDialog extends VivaldiBaseDialog
{
	private SASArray m_array;
	/**
	 * m_drives and the combo are filled together in the same order, so combo index i is
	 * m_drives.get(i).
	 */
	private ArrayList<PhysicalDriveHelper> m_drives = new ArrayList<PhysicalDriveHelper>();
	private JComboBox m_driveCombo = new JComboBox();

	public JoinMirrorDialog(ArrayHelper arrayHelper)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_array = (SASArray) arrayHelper.getDeviceObject();
		setTitle(Resource.getString("TITLE_JOIN_MIRROR", "Join Mirror"));
		setModal(true);
		setResizable(false);

		try {
			SASPhysicalDrive[] split = m_array.getMirrorDrives();
			PhysicalDriveHelper[] pds = ((AdapterHelper) arrayHelper.getParent()).getPhysicalDrives();
			for (int i = 0; i < split.length; i++) {
				for (int j = 0; j < pds.length; j++) {
					// Matching is by identity of the device object; a split drive with no helper
					// among the controller's physical drives is not offered.
					if (pds[j].getDeviceObject() == split[i]) {
						m_drives.add(pds[j]);
						m_driveCombo.addItem(pds[j].getText());
					}
				}
			}
		} catch (VKOperationFailedException e) {
			// If the array can't be read, the error is shown and the list stays empty, so the
			// dialog opens with the no-drive text and Join disabled.
			CustomMsgBox.errorMsg(e);
		} catch (VKNotRespondingException e) {
			CustomMsgBox.errorMsg(e.GetErrorCode());
		}

		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		if (m_drives.isEmpty()) {
			panel.add(new JLabel(Resource.getString("NO_MIRROR_DRIVE_TO_JOIN",
					"No drive broken off a mirror of this drive group can join it.")), BorderLayout.NORTH);
		} else {
			String text = Resource.getString("JOIN_MIRROR_DESC",
					"<html>Choose the drive broken off the mirror of {0}<br>to join it back:</html>");
			panel.add(new JLabel(text.replace("{0}", arrayHelper.getText())), BorderLayout.NORTH);
			panel.add(m_driveCombo, BorderLayout.CENTER);
		}

		JButton joinButton = new JButton(Resource.getString("BUTTON_JOIN_TEXT", "Join"));
		// Join is enabled only when at least one drive is listed; the combo then has its first
		// item selected by default, so the index used on Join is valid.
		joinButton.setEnabled(!m_drives.isEmpty());
		joinButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				join(m_drives.get(m_driveCombo.getSelectedIndex()));
				dispose();
			}
		});

		contentPane.add(panel, BorderLayout.CENTER);
		contentPane.add(buttonRow(joinButton), BorderLayout.SOUTH);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	private void join(PhysicalDriveHelper pd)
	{
		// The command carries no data buffer; the drive is named only by the argument set next.
		OperationDetails od = new OperationDetails(MR_DCMD.MR_DCMD_LD_MIRROR_JOIN, null);
		od.setArgument(pd.getDeviceID());
		try {
			// Fired on the array directly; each failure type is shown in a message box, and the
			// button handler disposes the dialog whatever the result.
			m_array.fireOperation(od);
		} catch (VKOperationFailedException e) {
			CustomMsgBox.errorMsg(e);
		} catch (VKInvalidOperationException e) {
			CustomMsgBox.errorMsg(e.GetErrorCode());
		} catch (VKNotRespondingException e) {
			CustomMsgBox.errorMsg(e.GetErrorCode());
		}
	}
}
