/*
 * Modal dialog that lists the adapter's security-capable JBOD drives. On Secure, it issues a
 * secure-JBOD command for each selected drive whose allowed operations permit it. The constructor
 * builds, wires and shows the dialog, and returns only after the dialog closes. Row i of the list
 * shows the text of pdHelpers[i], so selected list indices index straight into pdHelpers. The
 * Secure button starts disabled, and a selection listener enables it only while at least one row
 * is selected.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASPhysicalDriveOperationsAllowed;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
*
* MakeSecureJBOD.java - Make JBOD secure -
*
*/

public class MakeSecureJBOD extends VivaldiBaseDialog
{
    private AdapterHelper m_AdapterHelper = null;
	private PhysicalDriveHelper[] pdHelpers = null;
    private JList jbodList = null;
    JPanel mainPanel =  new JPanel();
	JButton securebutton = new JButton();
    boolean securebuttonStatus =false;
    int unconfiguredPDCount;
    Hashtable pd = new Hashtable();
    /**
     * Shared by the listing loop and the Secure handler; each drive's fetch overwrites it.
     */
    SASPhysicalDriveOperationsAllowed pdAllowedOps = null;
    
    public MakeSecureJBOD(AdapterHelper adapter)
    {
        super(VivaldiStartupDialog.mainScreen);
        m_AdapterHelper = adapter;
        JPanel buttonPanel = null;
        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        //Message to User
        JLabel msgLabel = new JLabel(Resource.getString("MAKE_SECURE_JBOD_DESC", "The Wizard lets you to enable security on Security capable JBOD Drives." +
        "To make JBOD(s) secure, choose drives from the table below. "));
		gbc.anchor = GridBagConstraints.NORTHWEST; 
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
		gbc.insets =  new Insets(5,10,10,0);
        mainPanel.add(msgLabel,gbc);

        String[] labelString = Resource.getResourceMnemonic(Resource.getString("SECURED_JBOD_DRIVES_LABEL", "Security Supported JBOD Drives:"));
        JLabel driveLabel = new JLabel(labelString[0]);
		if(labelString.length==2)
		driveLabel.setDisplayedMnemonic(labelString[1].charAt(0));
		
        gbc.gridy++;
        gbc.gridwidth = 2;
        mainPanel.add(driveLabel, gbc);
        Vector jbodDrives = new Vector();
        // When this returns null, no list or selection listener is created, so the Secure button
        // stays disabled for the life of the dialog.
        pdHelpers = m_AdapterHelper.getSecuredSystemDrivesList();
		
        if(pdHelpers!=null)
        {
            int length=pdHelpers.length;
            for(int i = 0; i<length; i++)
            {
                try 
                {
                    // A failed fetch here is only printed. The drive is still listed, and its
                    // allowed operations are fetched again when Secure is pressed.
                    pdAllowedOps = ((SASPhysicalDrive)pdHelpers[i].getDeviceObject()).getAllAllowedOperations();
                }
                catch (VKOperationFailedException e) {
 				e.printStackTrace();
 				}
				catch (VKInvalidOperationException e) {
					e.printStackTrace();
					} 
				catch (VKNotRespondingException e) {
						e.printStackTrace();
				}
				
                jbodDrives.add(pdHelpers[i].getText());
            }

            jbodList = new JList(jbodDrives);
            jbodList.setVisibleRowCount(5);
            // Multiple interval selection lets the user pick any set of drives; selecting rows 0
            // and 2 gives indices {0, 2}, which map to pdHelpers[0] and pdHelpers[2].
            jbodList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            gbc.gridy++;
            gbc.gridwidth = 2;
            JScrollPane tablePane = new JScrollPane(jbodList);
            mainPanel.add(tablePane, gbc);
            jbodList.addListSelectionListener(new ListSelectionHandler());
        }
        // Creation of the panels and Buttons for the UI
        gbc.gridy++;
        gbc.anchor = GridBagConstraints.CENTER; 
        buttonPanel = new JPanel(new GridLayout(1,2,10,10));
        String[] securebuttonString = Resource.getResourceMnemonic(Resource.getString("SECURE_ACTION", "Secure"));
        // This replaces the button created at the field's declaration, so the enable state,
        // listener and default-button setting all apply to this new instance.
        securebutton= new JButton(securebuttonString[0]);
		// As the root pane's default button, Secure is triggered by Enter once it is enabled.
		getRootPane().setDefaultButton(securebutton);
		
        String[] cancelButtonString = Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"));
        JButton cancelButton= new JButton(cancelButtonString[0]);
 		
		buttonPanel.add(securebutton);
        securebutton.setEnabled(false); 
		buttonPanel.add(cancelButton);
        mainPanel.add(buttonPanel,gbc);
		
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{		
			dispose();
			}
		});
        securebutton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				int[] indices = jbodList.getSelectedIndices();
				for(int i=0; i<indices.length;i++)
				{
	                // Cleared before each fetch so a value left over from the previous drive is
	                // never used for this one.
	                pdAllowedOps = null;
	                try 
	                {
	                    pdAllowedOps = ((SASPhysicalDrive)pdHelpers[indices[i]].getDeviceObject()).getAllAllowedOperations();
	                }
	                catch (VKOperationFailedException exe) {
	                    exe.printStackTrace();
	                    }
	                catch (VKInvalidOperationException et) {
	                        et.printStackTrace();
	                         }
					catch (VKNotRespondingException exc) {
				          			exc.printStackTrace();
				            }
	                
					// If this fetch throws, pdAllowedOps stays null and this drive is skipped.
					if(pdAllowedOps!=null && pdAllowedOps.enableSecurityonJBOD())
	            	makeJbodSecure(pdHelpers[indices[i]]);
				}
				// The dialog closes after every selected drive has been tried, whether or not any
				// operation ran; the helper shows a failed operation's error code.
				dispose();
			}
		});

        setTitle(Resource.getString("MAKE_JBOD_SECURE_TITLE", "Make Jbod Secure"));
        setModal(true);
        setResizable(false);
        add(mainPanel, BorderLayout.CENTER);
        pack();
        GUIUtils.centerDialogOnScreen(this);
        setVisible(true);
    }
    
    public void makeJbodSecure(PhysicalDriveHelper helper)
    {
        // The operation carries the secure-JBOD command code and a null second argument.
        // Exceptions from issueOperation are printed and swallowed, so the Secure loop carries on
        // with the next drive.
        OperationDetails opDetails = new OperationDetails(MR_DCMD.MR_DCMD_PD_SECURE_JBOD,null);
        try
		{
        	helper.issueOperation(opDetails);
        } catch (Exception e)
		{
        	e.printStackTrace();
		}    
    }

    class ListSelectionHandler implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent lse) {
            // Events fired while the selection is still being dragged are ignored; the button
            // state is set once the change settles.
            if (!lse.getValueIsAdjusting())
            {    
                // Any non-empty selection enables Secure, and clearing the selection disables it
                // again.
                if(jbodList.getSelectedIndices().length>0)
			    {
                    securebuttonStatus = true;
                    if(jbodList.getSelectedIndex()== -1)
                    {
                                        securebuttonStatus = false;
                    }
                    securebutton.setEnabled(securebuttonStatus);
			    }
			    else
			    {
                    securebuttonStatus = false;
                    securebutton.setEnabled(securebuttonStatus);
			    }
            }
            
        }
    }
}
