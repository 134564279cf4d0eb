/*
 * Handles a controller's foreign configuration as a sequence of requests sent through the
 * adapter's fireConfigOperation. A scan runs first, and only when it reports a configuration is
 * the full configuration read. That configuration is then described in a three-button dialog and
 * imported or cleared. Each step reads its result from the OperationDetails it sent, and a failed
 * step ends the sequence with an error box.
 */
package Wizard.ForeignConfigWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/*********************************************************************
 Name: ForeignConfigActionListener
* Description: Foreign configuration of a controller: scans for it,
*              shows the drive groups and virtual drives found, and
*              imports or clears them as the user chooses. With none
*              found it says so.
*********************************************************************/

public class ForeignConfigActionListener implements ActionListener
{
	/** Argument of the foreign-configuration requests: all foreign configurations. */
	private static final int ALL_FOREIGN_CONFIGS = 0xFF;

	private AdapterHelper m_adapHelper;

	public ForeignConfigActionListener(AdapterHelper adapHelper)
	{
		m_adapHelper = adapHelper;
	}

	public void actionPerformed(ActionEvent e)
	{
		SASAdapter adapter = (SASAdapter) m_adapHelper.getDeviceObject();
		try
		{
			OperationDetails scan = new OperationDetails(MR_DCMD.MR_DCMD_SCAN_FOR_FOREIGN_CONFIGS, null);
			adapter.fireConfigOperation(scan);
			// The scan leaves an Integer in the operation's parameter; zero ends the flow with a
			// notice before anything else is sent.
			if (((Integer) scan.getParam()).intValue() == 0)
			{
				new CustomMsgBox(Resource.getString("MSG_NO_FOREIGN_CONFIG", "No foreign configuration was found."));
				return;
			}
			OperationDetails read = new OperationDetails(MR_DCMD.MR_DCMD_CFG_FOREIGN_READ, null);
			// The read covers all foreign configurations, and its parameter then holds the
			// MR_CONFIG_DATA described below.
			read.setArgument(ALL_FOREIGN_CONFIGS);
			adapter.fireConfigOperation(read);

			String title = Resource.getString("FOREIGN_CONFIG_TITLE", "Foreign Configuration");
			String options[] = { Resource.getString("FOREIGN_CONFIG_IMPORT", "Import"),
					Resource.getString("FOREIGN_CONFIG_CLEAR", "Clear"),
					Resource.getString("BUTTON_CANCEL_TEXT", "Cancel") };
			// The result is the index of the pressed button (0 Import, 1 Clear, 2 Cancel), or -1
			// when the dialog is closed.
			int choice = JOptionPane.showOptionDialog(VivaldiStartupDialog.mainScreen,
					getDescription((MR_CONFIG_DATA) read.getParam()), title, JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
			// Import is the default request and is replaced only for Clear; Cancel and closing
			// return before anything is sent.
			OperationDetails od = new OperationDetails(MR_DCMD.MR_DCMD_CFG_FOREIGN_IMPORT, null);
			if (choice == 1)
			{
				// Clearing loses the drives' data, so it proceeds only when the user ticks Confirm
				// and presses Yes.
				if (!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title, Resource.getString(
						"MSG_CLEAR_FOREIGN_CONFIG",
						"<html>All data on the drives of the foreign configuration will be lost.<br>Are you sure you want to clear the foreign configuration?</html>")))
					return;
				od = new OperationDetails(MR_DCMD.MR_DCMD_CFG_FOREIGN_CLEAR, null);
			} else if (choice != 0)
				return;
			od.setArgument(ALL_FOREIGN_CONFIGS);
			adapter.fireConfigOperation(od);
		} catch (VKOperationFailedException ex)
		{
			// A failed scan, read, import or clear lands here and skips the remaining steps.
			CustomMsgBox.errorMsg(ex);
		}
	}

	/** The drive groups and virtual drives of the foreign configuration, one a line. */
	private static String getDescription(MR_CONFIG_DATA config)
	{
		StringBuffer text = new StringBuffer("<html>" + Resource.getString("MSG_FOREIGN_CONFIG_FOUND",
				"A foreign configuration was found:"));
		for (int i = 0; i < config.getarrays().size(); i++)
		{
			MR_ARRAY array = config.getarrays().get(i);
			text.append("<br>" + Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + " " + array.getarrayRef()
					+ ": " + Resource.getString("FOREIGN_CONFIG_DRIVES", "drives"));
			// Ids are joined with a space before the first and commas after, so drives 3 and 4
			// give "drives 3, 4"; only the first getnumDrives entries of pd are read.
			for (int d = 0; d < array.getnumDrives(); d++)
				text.append((d == 0 ? " " : ", ") + array.getpd()[d].getdeviceId());
		}
		for (int i = 0; i < config.getlds().size(); i++)
		{
			MR_LD_CONFIG ld = config.getlds().get(i);
			// The fixed-size name is cut at its first zero character and trimmed before it is
			// shown.
			text.append("<br>" + Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + " "
					+ (int) ld.getproperties().getldRef().gettargetId() + ": "
					+ Resource.zeroTrim(new String(ld.getproperties().getname())) + ", "
					+ Resource.getString("RAID_TEXT", "RAID") + " " + (int) ld.getparams().getPRL());
		}
		return text.append("<br><br>" + Resource.getString("MSG_FOREIGN_CONFIG_CHOOSE",
				"Import it, or clear it from the drives?") + "</html>").toString();
	}
}
