/*
 * Shows a modal Yes/No warning asking the user to confirm a Transport Ready operation on the
 * selected drive group. It can also offer to include the exclusive and shared dedicated hot spares
 * that the ArrayHelper reports. The constructor builds the whole UI at once. Item listeners keep
 * two boolean flags in step with the include checkboxes, and the Yes button stays disabled until
 * the Confirm checkbox is ticked. After the dialog closes, the caller reads the user's choices
 * through selectedExcludedDHSP and selectedSharedDHSP.
 */
package GUIHelper;

import GUI.VivaldiStartupDialog;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class ConfirmTransportReadyDialog extends VivaldiBaseOptionDialog 
{
    /**
     * Never read or written.
     */
    private boolean m_DHSPPossible = false;
    // exclusive/shared dedicated hot spare selection
    private boolean m_includeEDHSPs = false;
    /**
     * Set true in buildUI even when no shared spares exist, and then never changes, because its
     * listener is only registered when shared spares exist.
     */
    private boolean m_includeSDHSPs = false;
    
    /**
     * The lists and their scroll panes are created only when the matching spare collection is
     * non-null; otherwise they stay null.
     */
    private JList eDHSPList = null;
    private JList sDHSPList = null;
    
    ArrayHelper m_arrayHelper;
    
    JScrollPane eDHSPListScrollPane;
    
    JScrollPane sDHSPListScrollPane;
    
    private JCheckBox includeEDHSPs;
    private JLabel    eDHSPDrives = null;
    private JCheckBox includeSDHSPs;
    private JLabel    sDHSPDrives = null;
     

    JCheckBox                                l_chkConfirmation;
    
    
   /**
    * Constructor.
    */
    public ConfirmTransportReadyDialog(ArrayHelper arrayHelper)
    {
        super(VivaldiStartupDialog.mainScreen);
        m_arrayHelper = arrayHelper;
        // Runs only after m_arrayHelper is set, because building the UI queries it for both spare
        // collections.
        buildUI();
    }

   /**
    * Override <CODE>BaseOption</CODE> dialog.
    * Build UI for this dialog.
    */
    public void buildUI()
    {
        initUI("Confirm Transport Ready", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        setModalProperty(true);
        setModal(true);
        setResizable(false);
        
        // Element 0 is the label text; element 1, when present, supplies the mnemonic character,
        // so a two-element result is required before it is read.
        String[] names = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT_WITH_MNEMONIC","(C)onfirm"));
        
        l_chkConfirmation = new JCheckBox(names[0]);
        if (names.length == 2)
        {
            l_chkConfirmation.setMnemonic((names[1]).charAt(0));
        }
        
        m_panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbd = new GridBagConstraints();
        GridBagLayout gb = new GridBagLayout();
        m_panel.setLayout(gb);
        JLabel label1 = new JLabel(Resource.getString
                                   ("MSG_TRANSPORT_READY_DG", 
                                    "<html>You have chosen to perform Transport Ready operation on the selected drive group.<br>This will set access policy as Transport Ready for Corresponding virtual drive(s).</html>"));

        if (m_arrayHelper.getExcludedDedicatedSpares() != null)
        {
            String[] include = Resource.getResourceMnemonic(Resource.getString("INCLUDE_EXCLUSIVE_DHSPS",
            "(I)nclude Exclusive Dedicated Hot Spare Drive(s)"));
            
            includeEDHSPs = new JCheckBox(include[0]);
            if(include.length == 2)
            {
                includeEDHSPs.setMnemonic(include[1].charAt(0));
            }
            
            // Preselected, with the flag copied right away, so the default is to include exclusive
            // spares even if the user never touches the box.
            includeEDHSPs.setSelected(true);
            m_includeEDHSPs = includeEDHSPs.isSelected();
            
            eDHSPDrives = new JLabel(Resource.getString("EXCLUSIVE_DEDICATED_DHSPS",
            "Exclusive Dedicated Hot Spare Drive(s):"));
            
            eDHSPList = new JList(m_arrayHelper.getExcludedDedicatedSpares());
            eDHSPList.setVisibleRowCount(5);
            eDHSPList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            eDHSPListScrollPane = new JScrollPane(eDHSPList);
        }
        // The shared checkbox and label are always created, but they are added to the panel only
        // when shared spares exist.
        String[] shared = Resource.getResourceMnemonic(Resource.getString("INCLUDE_SHARED_DHSPS",
                "I(n)clude Shared Dedicated Hot Spare Drive(s)"));
        
        includeSDHSPs = new JCheckBox(shared[0]);
        if(shared.length == 2)
            {
                includeSDHSPs.setMnemonic(shared[1].charAt(0));
            }
        
        includeSDHSPs.setSelected(true);
        m_includeSDHSPs = includeSDHSPs.isSelected(); 

        String[] sharedMnemonic = Resource.getResourceMnemonic(Resource.getString("SHARED_DEDICATED_DHSPS",
        		"Shared Dedicated Hot Spare Drive(s):"));
        
        sDHSPDrives = new JLabel(sharedMnemonic[0]);
        if(sharedMnemonic.length == 2)
        {
            sDHSPDrives.setDisplayedMnemonic(sharedMnemonic[1].charAt(0));
        }
        
        if (m_arrayHelper.getSharedDedicatedSpares()!= null)
        {
            sDHSPList = new JList(m_arrayHelper.getSharedDedicatedSpares());
            sDHSPList.setVisibleRowCount(5);
            sDHSPList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            sDHSPListScrollPane = new JScrollPane(sDHSPList);
        }
        
        JLabel label2 = new JLabel(Resource.getString("TRANSPORT_CONFIRM",
                "Are you sure you want to continue") + "?");
        
        // A single constraints object is reused. Each row bumps gridy, and settings such as
        // gridwidth 2 carry over to later rows. With both spare sets present the rows are: 0
        // message, 1–3 exclusive, 4–6 shared, 7 question. With neither present, the question lands
        // on row 1.
        gbd.gridx = 0;
        gbd.gridy = 0;
        gbd.fill = GridBagConstraints.BOTH;       
        gbd.insets = new Insets(5,0,5,10);
        gbd.anchor = GridBagConstraints.WEST;
        
        m_panel.add(label1, gbd);
        
        if(m_arrayHelper.getExcludedDedicatedSpares() != null)
        {
            gbd.gridx = 0;
            gbd.gridy++;
            gbd.insets = new Insets(5,0,5,10);
            gbd.anchor = GridBagConstraints.WEST;     
            m_panel.add(includeEDHSPs, gbd);
            
            gbd.gridy++;
            gbd.gridwidth = 2;
            m_panel.add(eDHSPDrives, gbd);
            
            gbd.gridy++;
            gbd.gridwidth = 2;
            m_panel.add(eDHSPListScrollPane, gbd);
        }
        
        if(m_arrayHelper.getSharedDedicatedSpares() != null)
        {
                gbd.gridx = 0;
                gbd.gridy++;
                gbd.insets = new Insets(5,0,5,10);
                gbd.anchor = GridBagConstraints.WEST;
                m_panel.add(includeSDHSPs, gbd);
                
                gbd.gridy++;
                gbd.gridwidth = 2;
                m_panel.add(sDHSPDrives, gbd);
                
                gbd.gridy++;
                gbd.gridwidth = 2;
                m_panel.add(sDHSPListScrollPane, gbd);
        }
        
        gbd.gridx = 0;
        gbd.gridy++;
        gbd.fill = GridBagConstraints.BOTH;
        // The larger top inset sets the closing question apart from the spare lists above it.
        gbd.insets = new Insets(15,0,0,10);
        gbd.anchor = GridBagConstraints.WEST;
        m_panel.add(label2, gbd);
        
        gbd.anchor = GridBagConstraints.WEST;
        gbd.gridwidth = GridBagConstraints.REMAINDER;
        gbd.gridx = 0;
        // RELATIVE puts the Confirm checkbox directly below the question, and REMAINDER lets it
        // take the rest of that row.
        gbd.gridy = GridBagConstraints.RELATIVE;
        gbd.fill = GridBagConstraints.NONE;
        m_panel.add(l_chkConfirmation, gbd);
        
        // shared spares can only be included together with exclusive ones
        if (m_arrayHelper.getExcludedDedicatedSpares() != null)
        {
            // When this listener ticks or unticks the shared box, the shared box's own listener
            // (if registered) updates m_includeSDHSPs before m_includeEDHSPs is updated here.
            includeEDHSPs.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {    
                    if (!includeEDHSPs.isSelected())
                    {
                        includeSDHSPs.setSelected(false);
                        includeSDHSPs.setEnabled(false);
                    }else
                    {
                        includeSDHSPs.setSelected(true);
                        includeSDHSPs.setEnabled(true);
                    }
                    m_includeEDHSPs = includeEDHSPs.isSelected();
                }    
            });
        }
        if (m_arrayHelper.getSharedDedicatedSpares() != null)
        {
            includeSDHSPs.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {    
                    m_includeSDHSPs = includeSDHSPs.isSelected();
                }    
            });    
          }
        
        
        // Ties the Yes button to the Confirm checkbox, so Yes can only be chosen while Confirm is
        // ticked.
        l_chkConfirmation.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                setYesEnabled(l_chkConfirmation.isSelected());
            }
        });
        
        setPanel(m_panel);
        // Yes starts disabled because the Confirm checkbox starts unticked, and the listener only
        // reacts to later changes.
        setYesEnabled(false);
        super.buildUI();
    }
     
    /**
     * Returns the value recorded by the exclusive checkbox listener, which is the checkbox state
     * at the time the dialog was closed.
     */
    public boolean selectedExcludedDHSP()
    {
        return m_includeEDHSPs;
    }    
     
    /**
     * Returns true by default, and also whenever shared spares were absent, since the flag is only
     * updated by the shared checkbox listener.
     */
    public boolean selectedSharedDHSP()
    {
        return m_includeSDHSPs;
    }
    
} // Class ConfirmTransportReadyDialog Ends
