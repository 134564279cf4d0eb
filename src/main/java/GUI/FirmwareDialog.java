/*
 * Modal dialog that takes a firmware image path, typed or picked with Browse, and on Update reads
 * the file and hands its bytes to the controller helper. It shows the package version from the
 * controller info. The dialog closes once the request is issued and stays open when the file can't
 * be read.
 */
package GUI;

import GUIHelper.AdapterHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*********************************************************************
 Name: FirmwareDialog
* Description: Updates the controller's firmware: shows the version in
*              use, asks for an image file and flashes it (adapter
*              operation 3). A refused image is reported by the
*              helper's error message. Modal.
*********************************************************************/

public class FirmwareDialog extends VivaldiBaseDialog
{
	private AdapterHelper m_adapHelper;
	/**
	 * Holds the image path; Browse fills it, but the user may also type it, and flash reads
	 * whatever it holds at that moment.
	 */
	private JTextField m_fileField = new JTextField(30);

	public FirmwareDialog(AdapterHelper adapter)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_adapHelper = adapter;
		setTitle(Resource.getString("TITLE_UPDATE_FIRMWARE", "Update Controller Firmware"));

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(Resource.getString("LABEL_CURRENT_FW_VERSION", "Current firmware version:") + " "
				+ adapter.getAdapterInfo().getpackageVersion()), BorderLayout.NORTH);

		JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		filePanel.add(new JLabel(Resource.getString("LABEL_FW_IMAGE_FILE", "Image file:")));
		filePanel.add(m_fileField);
		JButton browseButton = new JButton(Resource.getString("BUTTON_BROWSE_TEXT", "Browse..."));
		browseButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JFileChooser chooser = new JFileChooser();
				// The chooser is parented on this dialog so it shows above it; a cancel leaves the
				// field unchanged.
				if (chooser.showOpenDialog(FirmwareDialog.this) == JFileChooser.APPROVE_OPTION)
					m_fileField.setText(chooser.getSelectedFile().getPath());
			}
		});
		filePanel.add(browseButton);
		panel.add(filePanel, BorderLayout.CENTER);

		JButton updateButton = new JButton(Resource.getString("BUTTON_UPDATE_TEXT", "Update"));
		updateButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				flash();
			}
		});
		panel.add(buttonRow(updateButton), BorderLayout.SOUTH);

		contentPane.add(panel, BorderLayout.CENTER);
		setModal(true);
		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		// As the dialog is modal, this call blocks until flash disposes it or the user closes it.
		setVisible(true);
	}

	/** Reads the image file and flashes it; the dialog closes afterwards. */
	private void flash()
	{
		byte image[];
		try
		{
			// The whole image is read into memory before anything is sent, so an unreadable path
			// never reaches the controller.
			image = Files.readAllBytes(new File(m_fileField.getText()).toPath());
		}
		catch (IOException e)
		{
			new CustomMsgBox(Resource.getString("MSG_FW_FILE_UNREADABLE", "The image file cannot be read:") + " "
					+ m_fileField.getText());
			// Returning without dispose keeps the dialog open so the path can be corrected.
			return;
		}
		// The dialog closes right after this call returns, whatever the controller made of the
		// image.
		m_adapHelper.issueOperation(new OperationDetails(SASAdapter.OP_UPDATE_FIRMWARE, image));
		dispose();
	}
}
