package GUI.PreservedCache;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import Utils.Resource;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*********************************************************************
 Name: PreservedCachePresent
* Description: Tells the user that the controller holds preserved
*              cache, which must be managed before the firmware can be
*              updated. Modal; OK closes it.
*********************************************************************/

public class PreservedCachePresent extends VivaldiBaseDialog
{
	public PreservedCachePresent()
	{
		super(VivaldiStartupDialog.mainScreen);
		setTitle(Resource.getString("TITLE_PRESERVED_CACHE_PRESENT", "Preserved Cache Present"));

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// The default message is HTML with a <br>, so it breaks into two lines. A replacement
		// string needs the same tags.
		panel.add(new JLabel(Resource.getString("MSG_PRESERVED_CACHE_PRESENT",
				"<html>The controller has preserved cache. Discard it or bring its virtual drives back<br>"
				+ "(Manage Preserved Cache) before you update the firmware.</html>")), BorderLayout.CENTER);

		// showNotice adds OK and shows the dialog modally, so the constructor returns only once it
		// is closed.
		showNotice(panel);
	}
}
