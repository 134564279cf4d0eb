/*
 * Shows a modal dialog that starts an initialization operation on a SAS logical drive. A checkbox
 * in the dialog chooses between fast and full initialization. Construction only stores the target.
 * buildUI must be called afterwards to lay out the panel, wire the buttons and show the dialog,
 * and because the dialog is modal that call blocks until it closes. The OK handler reads the
 * checkbox state at click time and passes it to the drive's operation call.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EPDInitDialog extends VivaldiBaseDialog
{

	private PhysicalDriveHelper m_pdHelper;

	private JCheckBox quickInit;
  
	private AdapterHelper m_adapter;
  
	private int m_targetID;
	
	LogicalDriveHelper[] templdHelpers;
	SASLogicalDrive m_logicalDrive;

	public EPDInitDialog(PhysicalDriveHelper pdHelper, int targetID)
	{
		m_pdHelper = pdHelper;
		m_targetID = targetID;
	}

	public EPDInitDialog(SASLogicalDrive logicaldrive)
	{
		m_logicalDrive = logicaldrive;
	}
	    	
	/**
	 * Method : buildUI
	 * Description : Builds the GUI for the EPDInitDialog
	 */
	
	public void buildUI()
	{
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		JPanel buttonPanel = null;
		
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(15,0,0,0);
   	  	  	
		String temp = Resource.getString("EPD_INIT_DESC", " Description : " +
		"Starts an Initialization Operation on the Selected EPD");
		JLabel topmsg = new JLabel(temp);
		mainPanel.add(topmsg,gbc);
 
		//QuickInit\Fast Init CheckBox
		boolean fgSupported = true;
		String[] quickInitMnemonic = Resource.getResourceMnemonic(Resource.getString("CHECKBOX_FASTINIT_TEXT", "Fast Initialization"));
		// If the drive reports that full initialization is disallowed, fast init is forced by
		// ticking the box and locking it. If the query throws, fgSupported stays true and the box
		// stays free to change.
		try
		{
			if (m_logicalDrive.getAllAllowedOperations().canfullFGDisallow())
			{
				fgSupported = false;
			}
		}
		catch (Exception e)
		{
			System.out.println("Exception in isfullFGDisallowed");
		}
        	
		quickInit = new JCheckBox(quickInitMnemonic[0]);
		// Element 0 of the mnemonic array is used as the label, and the first character of element
		// 1 becomes the mnemonic only when the array has exactly two elements.
		if (quickInitMnemonic.length==2)
			quickInit.setMnemonic(quickInitMnemonic[1].charAt(0));
		quickInit.setToolTipText(Resource.getString("QUICK_INIT_TEXT", "Fast Initialization"));
		quickInit.setOpaque(false);
        if (!fgSupported)
        {
            quickInit.setSelected(true);
            quickInit.setEnabled(false);
        }
		// Each row goes below the previous one by bumping gridy in the shared constraints, so the
		// description, checkbox and buttons sit in rows 0, 1 and 2.
		gbc.gridy = gbc.gridy + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(35,5,0,0);
		mainPanel.add(quickInit,gbc);
		
		//Creation of the panels for the UI
		mainPanel.setBorder(BorderFactory.createLineBorder(Color.black));

		buttonPanel = new JPanel(new GridLayout(1,2,10,10));
		
		String[] okButtonMnemonic=Resource.getResourceMnemonic(Resource.getString("BUTTON_OK_TEXT","(O)K"));
		JButton okButton = new JButton(okButtonMnemonic[0]);
		String[] cancelButtonMnemonic=Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE","(C)ancel"));
		JButton cancelButton = new JButton(cancelButtonMnemonic[0]);
				
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
						
		gbc.gridy = gbc.gridy + 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets =  new Insets(40,0,15,0);
		mainPanel.add(buttonPanel,gbc);
		
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		
		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				OperationDetails opDetails = new OperationDetails(SASLogicalDrive.OP_START_INIT,"","",null);
				// The parameter is the inverse of the checkbox. Ticked (fast init) sends false,
				// and unticked sends true.
				opDetails.setParameter(new Boolean(!(quickInit.isSelected())));
				try
				{
					// dispose runs only if fireOperation returns normally. On an exception the
					// trace is printed and the dialog stays open for another try or Cancel.
					m_logicalDrive.fireOperation(opDetails);
					dispose();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
		});

		
		//Final Stage of GUI Building
		add(mainPanel);
		setTitle(Resource.getString("EPD_INIT_TITLE", "EPD Initialization"));
		setModal(true);
		setResizable(false);

		// pack sizes the dialog before centering so the centering uses its final size. setVisible
		// comes last because on a modal dialog it blocks until dispose.
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
}
