package GUI.PreservedCache;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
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
		panel.add(new JLabel(Resource.getString("MSG_PRESERVED_CACHE_PRESENT",
				"<html>The controller has preserved cache. Discard it or bring its virtual drives back<br>"
				+ "(Manage Preserved Cache) before you update the firmware.</html>")), BorderLayout.CENTER);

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
		panel.add(buttonPanel, BorderLayout.SOUTH);

		contentPane.add(panel, BorderLayout.CENTER);
		setModal(true);
		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
}
