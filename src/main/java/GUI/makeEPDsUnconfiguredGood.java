/*
 * Shows a modal dialog that lists a controller's EPD drives and lets the user pick some to turn
 * into Unconfigured Good drives. The constructor computes the drive limit and the number of
 * unconfigured drives, builds the layout, and then blocks in setVisible until the dialog is
 * disposed. A selection listener enables OK only while the picked drives, added to the drives
 * already unconfigured, stay within the limit. The OK handler asks for confirmation, asks again
 * for any OS or file-system drives, and then calls changeEPDtoUCG for each selected drive. Both
 * handlers depend on row i of the list matching pdHelpers[i].
 */
package GUI;

import GUI.venus.configuration.ConfirmOSFSDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class makeEPDsUnconfiguredGood extends VivaldiBaseDialog
{
	/**
	 * The constructor replaces this instance before it is used, so listeners and setEnabled calls
	 * act on the button that is placed in the panel.
	 */
	private JButton m_okButton = new JButton();
	JPanel mainPanel = new JPanel();
	private AdapterHelper m_AdapterHelper = null;
	private DefaultWizardPage m_defWizardPage = null;
	private JList epdList = null;
	/**
	 * Holds the drives in the same order as the list rows, so a selected index from epdList
	 * indexes straight into this array.
	 */
	PhysicalDriveHelper[] pdHelpers = null;
	boolean okButtonStatus=false;
	/**
	 * Counts drives that are already unconfigured, so that drives converted here must still fit
	 * within maxPDs.
	 */
	int  unconfiguredPDCount;
	AdvanceConfigEngine advEngine = null;
	/**
	 * Holds the smaller of the configurable-drive limit and the number of drives present. For
	 * example, a limit of 32 with 20 drives present gives 20.
	 */
	int maxPDs;
	/**
	 * The OK handler reuses this model across clicks, so it must be emptied whenever the dialog
	 * stays open.
	 */
	private DefaultListModel OSFSmodelList = new DefaultListModel();
	
	public makeEPDsUnconfiguredGood(AdapterHelper adapterHelper)
	{
		super(VivaldiStartupDialog.mainScreen);
		this.m_AdapterHelper = adapterHelper;
		String resources[] = null;
		// Casts the present count to int because the other operand is already an int.
		maxPDs = m_AdapterHelper.getAdapterInfo().getmaxConfigurablePds() < m_AdapterHelper.getAdapterInfo().getpdDiskPresentCount() ? 
				m_AdapterHelper.getAdapterInfo().getmaxConfigurablePds() : (int)m_AdapterHelper.getAdapterInfo().getpdDiskPresentCount();

		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc1 = new GridBagConstraints();
		
		String labelText = Resource.getString("EPD_CONVERT_DESC",
		                                      "In order to convert EPD(s) to Unconfigured Good" + 
				                                "drive(s), choose the drive(s) from the table below.");
		JLabel descLabel = new JLabel(labelText);
		gbc1.anchor = GridBagConstraints.NORTHWEST;
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		gbc1.gridwidth = 2;
		gbc1.insets = new Insets(5, 10, 10, 0);
		mainPanel.add(descLabel, gbc1);
		
		String UCGDrivesDesc = Resource.getString("MAX_ALLOWED_UCG",
				                                      "Maximum number of Unconfigured Good drives allowed on this controller: ");
		// Shows the raw controller limit, not maxPDs, which can be lower when fewer drives are
		// present.
		JLabel UCGDriveDescLabel = new JLabel(UCGDrivesDesc + m_AdapterHelper.getAdapterInfo().getmaxConfigurablePds());
		gbc1.gridy++;
		gbc1.gridwidth = 2;
		gbc1.insets = new Insets(5, 10, 10, 0);
		mainPanel.add(UCGDriveDescLabel, gbc1);
				
		int eligibleCnt = (m_AdapterHelper.getEPDDrivesList()).length ;
	
		 String eligibleEPDDesc = Resource.getString("ELIGIBLE_EPD_DESC", "Eligible number of EPD(s) for conversion: ");
	     JLabel eligibleEPDLabel = new JLabel(eligibleEPDDesc + eligibleCnt);
	     gbc1.gridy++;
	     gbc1.gridwidth = 2;
	     mainPanel.add(eligibleEPDLabel, gbc1);
	               
		/**
		 * Display the label for the EPD drive list.
		 */
		String liText = Resource.getString("EPD_DRIVES", "(E)PD Drives:");
		// Splits the resource text into the display text and an optional mnemonic character; only
		// a two-element result carries a mnemonic.
		resources = Resource.getResourceMnemonic(liText);
		JLabel label = new JLabel(resources[0]);
		if (resources.length == 2)
		{
			label.setDisplayedMnemonic(resources[1].charAt(0));
		}
		gbc1.gridy++;
		gbc1.gridwidth = 2;
		mainPanel.add(label, gbc1);

		/**
		 * Initialize the JList.
		 */
		pdHelpers = m_AdapterHelper.getEPDDrivesList();
		if (pdHelpers != null)
		{
			int len = pdHelpers.length;
			String[] strList = new String[len];
			for (int i = 0; i < len; i++)
			{
				strList[i] = "";
				strList[i] = pdHelpers[i].getText(true);
			}
			epdList = new JList(strList);
			epdList.setVisibleRowCount(5);
			epdList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			gbc1.gridy++;
			gbc1.gridwidth = 2;
			JScrollPane scrollPane = new JScrollPane(epdList);
			mainPanel.add(scrollPane, gbc1);
			epdList.addListSelectionListener(new ListSelectionHandler());
            unconfiguredPDCount=0;
            
            // If the engine cannot be built, the error is only printed and advEngine stays null.
            try
            {
            	advEngine = new AdvanceConfigEngine(m_AdapterHelper);
            }
            catch(Exception e)
			{
            	e.printStackTrace();
			}
			
            if(m_AdapterHelper.getUnconfiguredPhysicalDrives() != null)
            	unconfiguredPDCount = m_AdapterHelper.getUnconfiguredPhysicalDrives().length;
            
	        // The flag is false only when no drive is unconfigured and the engine reports that no
	        // configuration can be created. The button is still disabled below until the first
	        // selection.
	        if((unconfiguredPDCount <= 0 && !advEngine.canCreateConfig()))
	        {
	        	okButtonStatus=false;
	        }
	        else
	        {
	        	okButtonStatus=true;
	        }

		/**
		 * Puts OK and Cancel button in JPanel and places that panel in the
		 * dialog.
		 */
		gbc1.gridy++;
		gbc1.anchor = GridBagConstraints.CENTER;
		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 10, 10));
		resources = Resource.getResourceMnemonic(Resource.getString(
				"ABOUT_OKBUTTON_TEXT", "OK"));
		m_okButton = new JButton(resources[0]);
		// Enter triggers OK, but only once the selection listener has enabled the button.
		getRootPane().setDefaultButton(m_okButton);
		resources = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "Cancel"));
		final JButton cancel = new JButton(resources[0]);
		buttonPanel.add(m_okButton);
		m_okButton.setEnabled(false);
		buttonPanel.add(cancel);
	     
		mainPanel.add(buttonPanel, gbc1);

		/**
		 * Initialize event listeners
		 */
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});

		/**
		 * Listener for OK button.
		 */
		m_okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{	
				String msg = null;
				msg = Resource.getString("MSG_PDREMOVEEPD_CONFIRM",
                    "This will remove EPD drive(s)! Are you sure?");
                // Any answer other than confirm leaves the dialog open with nothing changed.
                if(!CustomMsgBox.confirmWithCheck(msg))
        		return;
  
				int[] phyDevSelected = epdList.getSelectedIndices();
				for (int i = 0; i < phyDevSelected.length; i++)
				{
					// Collects the display text of each selected drive that holds an OS or file
					// system, so the second dialog can name them.
					if ( pdHelpers[phyDevSelected[i]].isOSDrive((SASPhysicalDrive) pdHelpers[phyDevSelected[i]].getDeviceObject())||
                            pdHelpers[phyDevSelected[i]].isFSDrive((SASPhysicalDrive) pdHelpers[phyDevSelected[i]].getDeviceObject()))
					{
						OSFSmodelList.addElement(pdHelpers[phyDevSelected[i]].getText(true));
					}
				}
				
				ConfirmOSFSDialog dialog = null;
				if (!OSFSmodelList.isEmpty() )
				{
					// The dialog's selected option is read right after it is constructed, which
					// presumes it shows modally and has returned by then.
					dialog = new ConfirmOSFSDialog(OSFSmodelList);
				}
				
				// Converts only when no OS/FS drive is selected, or when the extra dialog returns
				// Yes. Otherwise the dialog stays open.
				if (OSFSmodelList.isEmpty() || (dialog != null && dialog.getSelectedOption() == JOptionPane.YES_OPTION))
				{
					// Converts drives in selection order. A failure on one drive is reported
					// inside changeEPDtoUCG and does not stop the others.
					for (int i = 0; i < phyDevSelected.length; i++)
					{
						changeEPDtoUCG(pdHelpers[phyDevSelected[i]]);
					}
					dispose();
				}
				else
				{
					// Without this, a later click would add the same OS/FS drives again and list
					// them twice.
					OSFSmodelList.removeAllElements();
				}
			}
		});

		
		// Set dialog title
		setTitle(Resource.getString("MENU_MAKE_DRIVES_UCG_TITLE", "Make Unconfigured Good"));
		// Because the dialog is modal, setVisible blocks, and the constructor returns only after
		// dispose.
		setModal(true);
		setResizable(false);
		add(mainPanel, BorderLayout.CENTER);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
		}

	}
	
	public int getunconfiguredandOnlinePDCnt()
	{
		// Passes the count straight through from the adapter helper.
		return m_AdapterHelper.findunconfiguredAndOnlinePdCnt();
	}
	
	/**
	 * Fires OP_DELETE (code 3) on every logical drive whose member list contains this drive, matched
	 * by device ID. A drive in no logical drive triggers nothing. Each failure is shown with its
	 * error code, and the remaining drives are still processed.
	 */
	public void changeEPDtoUCG(PhysicalDriveHelper phyDriveHelper)
	{
		// Expects the drive's parent to be an AdapterHelper and scans every array and logical
		// drive under it.
		ArrayHelper[] arrayHelpers = ((AdapterHelper)phyDriveHelper.getParent()).getArrays();
		for (int i = 0; i < arrayHelpers.length; i++)
		{
			LogicalDriveHelper[] logicalDriveHelpers = arrayHelpers[i].getLogicalDriveHelpers();
			for (int j = 0; j < logicalDriveHelpers.length; j++)
			{
				PhysicalDriveHelper[] physicalDriveHelpers = logicalDriveHelpers[j].getPDListInLd();
				for (int k = 0; k < physicalDriveHelpers.length; k++)
				{
					if (phyDriveHelper.getDeviceID() == physicalDriveHelpers[k].getDeviceID())
					{
		        	  // The operation carries empty strings and a null argument; only the
		        	  // operation code is significant here.
		        	  OperationDetails oprDetl = new OperationDetails(SASLogicalDrive.OP_DELETE, "", "", null);
		              try
				      {
				        ((SASLogicalDrive)logicalDriveHelpers[j].getDeviceObject()).fireOperation(oprDetl);
			          } 
		              catch (VKOperationFailedException e)
				      {
				        CustomMsgBox.errorMsg(e.GetErrorCode());
				      } 
		              catch (VKInvalidOperationException e)
				      {
				        CustomMsgBox.errorMsg(e.GetErrorCode());
				      } 
		              catch (VKNotRespondingException e)
				      {
				        CustomMsgBox.errorMsg(e.GetErrorCode());
				      }
					}
			
				}
			}
		}

	}

	/**
	 * Recomputes okButtonStatus from scratch on each finished selection change, so every check
	 * below can only disable OK.
	 */
	class ListSelectionHandler implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			// Skips intermediate events during a drag or shift-click, so the checks run once per
			// final selection.
			if (!e.getValueIsAdjusting())
			{
				if (epdList.getSelectedIndices().length > 0)
				{
					okButtonStatus = true;

				    // Example: with maxPDs 8, selecting 9 drives disables OK even when nothing is
				    // unconfigured yet.
				    if (epdList.getSelectedIndices().length > maxPDs)
				    		okButtonStatus=false;
					
				    // When the limit is already reached, the list itself is disabled, and no shown
				    // code enables it again.
				    if(unconfiguredPDCount >= maxPDs)
				    {
				    	epdList.setEnabled(false);
				    	okButtonStatus=false;
				    }
			      
				    // Example: with maxPDs 8 and 5 drives unconfigured, selecting 4 gives 9, which
				    // is over 8, so OK is disabled; selecting 3 gives 8 and keeps it enabled.
				    if(unconfiguredPDCount >= 0 && ((epdList.getSelectedIndices().length + unconfiguredPDCount) > maxPDs))
				    	okButtonStatus = false;
				  
				    // The list reports -1 when nothing is selected, so this case also keeps OK
				    // disabled.
				    if(epdList.getSelectedIndex()==-1)
                    	okButtonStatus=false;
				    
					m_okButton.setEnabled(okButtonStatus);
				}
				else
				{
					okButtonStatus = false;
					m_okButton.setEnabled(okButtonStatus);
				}
			}
		}
	}
}
