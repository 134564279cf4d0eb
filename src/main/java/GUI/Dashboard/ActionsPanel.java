/*
 * Builds the "Actions" box of the controller dashboard: a titled column of link-styled labels for
 * creating a virtual drive, creating CacheCade (the standard or the CSA variant), loading a
 * configuration, updating firmware and silencing the alarm. Each row is made clickable, with a
 * hyperlink look, click listeners and a hand cursor, only when the adapter helper's state allows
 * it; otherwise it is drawn as plain underlined text with no click handling. The panel observes
 * the adapter helper and rebuilds itself or refreshes the device on selected notifications.
 * Clicking a creation link fills a WizardController with shared data, registers pages by class
 * name, picks a first page, maps numbered page outcomes to next pages and launches the wizard.
 */
package GUI.Dashboard;

import GUI.CSA.CSAConfigurationSummaryPage;
import GUI.CSA.CSADriveGroupCreationPage;
import GUI.CSA.CSAHolesUnconfigPdSelectionPage;
import GUI.CSA.CSAModeSelectionPage;
import GUI.CSA.CSAVirtualDiskCreationPage;
import GUI.ConfigFileManager;
import GUI.FirmwareDialog;
import GUI.MainFrame;
import GUI.OperationDetailPanel;
import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.EPDtoUnconfiguredGoodConversion;
import GUI.venus.configuration.JBODToUnconfiguredGoodConversion;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.configuration.supersizedcache.SSCConfigurationSummaryPage;
import GUI.venus.configuration.supersizedcache.SSCDriveGroupCreationPage;
import GUI.venus.configuration.supersizedcache.SSCHolesUnconfigPdSelectionPage;
import GUI.venus.configuration.supersizedcache.SSCVirtualDiskCreationPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_CTRL_PERSONALITY;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel displays actions links
 */
public class ActionsPanel extends JPanel implements Observer
{
    /**
     * Shared by every row check, every click handler and the observer callback; it is set once in
     * the constructor and never replaced.
     */
    private AdapterHelper m_adapHelper = null; // Adapter helper
    /**
     * Constructor
     */
    public ActionsPanel(AdapterHelper adapHelper)
    {
        // save current adapter helper
        m_adapHelper = adapHelper;

        // update panel
        updatePanel();

        // subscribe for all notifications
        m_adapHelper.addObserver(this);
    }

    /**
     * Asks the adapter through a config operation whether configuration is allowed and returns the
     * reply as a bit mask, of which only bit 0 is tested here. Any failure, including a missing or
     * non-Integer reply, is swallowed and yields 0, which callers read as "not allowed".
     */
    private int isConfigAllowed()
    {
        int result = 0;
        // The operation object carries the query in and the answer back: fireConfigOperation
        // stores the reply as its param, which is read just below.
        OperationDetails opDetails = new OperationDetails(SASAdapter.CFG_OP_IS_CONFIG_ALLOWED,null);
        try
        {
            // Check if LD configuration is allowed
            ((SASAdapter)m_adapHelper.getDeviceObject()).fireConfigOperation(opDetails);
            // A null param or one that is not an Integer throws here, and the catch leaves result
            // at 0.
            result = ((Integer)opDetails.getParam()).intValue();
        }
        catch(Exception e){/*Consume*/}
        return result;
    }
 
    /**
     * Updates panel
     */
    public void updatePanel()
    {
        // remove all
        removeAll();

        // Allocate space for strings
        String strCreateVDLink = null;
        // Stays null unless the standard CacheCade branch runs; only that branch uses it.
        String strCreateSSCDLink = null;
        
        // apply panel settings
        setBackground(MainFrame.BACKGROUND_COLOR);
        
        // set border
        TitledBorder border1 = new TitledBorder(new LineBorder(Color.LIGHT_GRAY,1,true),
                                                Resource.getString("ACTIONS_TEXT","Actions"));
        // The title text comes from resources with "Actions" as the fallback, and the rounded
        // light-gray line forms the box edge.
        border1.setTitleColor(MainFrame.TITLE_COLOR);
        setBorder(border1);

        // set layout
        setLayout(new BorderLayout());

        // allocate panel for actions
        JPanel actionsPanel = new JPanel();
        // All rows go into this inner panel, which is docked at the top of this panel at the end
        // so the links stay packed upward instead of being stretched over the full height.
        actionsPanel.setBackground(MainFrame.BACKGROUND_COLOR);
        actionsPanel.setLayout(new GridBagLayout());
        // One constraints object is reused for every row: only gridy changes, being incremented
        // before each later row is added, so each visible link lands on its own row in the order
        // it is built. Rows that are skipped leave no gaps because gridy only advances when a row
        // is added.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // A 5-pixel top gap separates rows and a 5-pixel right gap keeps text off the border;
        // weightx 1 with HORIZONTAL fill makes each row span the full width.
        c.insets = new Insets(5,0,0,5);
        c.anchor = GridBagConstraints.NORTH;
        c.weightx = 1;

        // Get main screen object
        MainFrame mainScreen = VivaldiStartupDialog.mainScreen;
        
        // Check Full Access
        boolean fullAccessSetting = MainFrame.fullAccess;

        // Check max LDs count
        if (m_adapHelper.getAdapterInfo().getmaxLDs() != 0)
        {
            // link name
            strCreateVDLink = Resource.getString("ACTION_CREATE_VD","Create virtual drive");
            
            // CreateVD label
            JLabel lnkVDCreate = new JLabel();
            
            // create click 
            CreateVDAction click = new CreateVDAction();
            
            // allocate panel for link
            JPanel lnkVDPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
            // Each link sits in its own left-aligned flow panel painted in the dashboard
            // background so it blends with the box.
            lnkVDPanel.setBackground(MainFrame.BACKGROUND_COLOR);
            lnkVDPanel.add(lnkVDCreate);
            
            // add link
            actionsPanel.add(lnkVDPanel,c);
            
            // check if VD configuraton is allowed and whether Full Access
            if(((isConfigAllowed() & 0x1) != 0x1) && 
                    !isConversionAllowedJBODtoUCG() ||
                    !fullAccessSetting)
            {
                // Java evaluates && before ||, so the condition above reads (bit 0 clear AND no
                // JBOD conversion) OR no full access. Example: with full access, a mask of 0 and a
                // JBOD conversion allowed, the first term is false and the link stays active,
                // because the wizard can start with the conversion page.
                lnkVDCreate.setText("<html><body>&nbsp&nbsp&nbsp<u>"+
                                                          strCreateVDLink+"</u></body></html>");
                // disable moouse listener to avoid click operation
                lnkVDCreate.removeMouseListener(click);
            }
            else
            {
             // A throwaway AdvanceConfigEngine is built only to ask canCreateConfig. If the engine
             // or any query throws, the trace is printed and the label is left without text or
             // click handling.
             try {
                	AdvanceConfigEngine emptyEngine = new AdvanceConfigEngine(m_adapHelper);
                	// The link is disabled when the logical drive count has reached the helper's
                	// MAX_LOGICAL_DRIVES, or when no new configuration can be made and no JBOD
                	// drives can be converted. Example: at the maximum count the link is disabled
                	// even if canCreateConfig is true.
                	if(m_adapHelper.getLogicalDrives().length >= m_adapHelper.MAX_LOGICAL_DRIVES || !emptyEngine.canCreateConfig() && !isConversionAllowedJBODtoUCG() ) {
                		lnkVDCreate.setText("<html><body>&nbsp&nbsp&nbsp<u>"+
                                                          strCreateVDLink+"</u></body></html>");
                        // disable moouse listener to avoid click operation
                        lnkVDCreate.removeMouseListener(click);
                	} else {
                      // The resource entry is split by getResourceMnemonic: element 0 is the
                      // display text and an optional element 1 holds the mnemonic character.
                      String	strMnemonic	= Resource.getString("OPERATION_CREATE_VD");
                      String[] arrStr	= Resource.getResourceMnemonic(strMnemonic);         
                      // Create menu item      
                      JMenuItem CreateVD = new JMenuItem(arrStr[0]);      
                      // Set mnemonic, second entry contains mnemonic key
                      if(arrStr.length==2)
                      CreateVD.setMnemonic(arrStr[1].charAt(0));  
                      
                	  // set text
                	  lnkVDCreate.setText("<html><body>&nbsp&nbsp&nbsp<a href=\""+strCreateVDLink+"\"" + ">"+strCreateVDLink+
                                        "</a></body></html>");
                	  
                	  // add click
                	  lnkVDCreate.addMouseListener(click);
                	  
                	  // add hand listener
                	  lnkVDCreate.addMouseListener(new MouseAdapter() 
                	  {
                		  // The actual work is done by the CreateVDAction listener added above;
                		  // this adapter only logs the click and switches the cursor.
                		  public void mouseClicked(MouseEvent evt)
                		  {
                           	System.out.println("inside mouse click");
                		  }
                		  // The hand cursor is set only on active links, so disabled rows keep the
                		  // default cursor as a visual cue.
                		  public void mouseEntered(MouseEvent evt) 
                		  {
                            evt.getComponent().setCursor(Cursor.getPredefinedCursor
                            (Cursor.HAND_CURSOR));
                		  }
                	  });
                	}
                }
                catch(Exception E)
                {
                	// An exception here prints its trace and the panel build goes on with the
                	// remaining rows.
                	E.printStackTrace();
                }
            }
            
            // Adding CreateCSACacheCade Action
            if(m_adapHelper.isCSA())
            {
            	//----------------------------------------------------------------
                // handle CSA Cachecade creation
                //----------------------------------------------------------------
            	
            	// link name
                String strCreateCSACacheCadeLink = Resource.getResourceMnemonic
                (Resource.getString("OPERATION_CREATE_CSA_CACHECADE"))[0];
                
                // CreateCSACacheCade label
                JLabel lnkCSACacheCadeCreate = new JLabel();
                
                // create click 
                CreateCSACacheCadeAction click1 = new CreateCSACacheCadeAction();
                
                // allocate panel for link
                JPanel lnkCSACacheCadePanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
                // The CSA row replaces the standard CacheCade row; exactly one of the two is built
                // whenever the maxLDs check passes.
                lnkCSACacheCadePanel.setBackground(MainFrame.BACKGROUND_COLOR);
                lnkCSACacheCadePanel.add(lnkCSACacheCadeCreate);
                
                // increment gridy
                c.gridy++;
                
                // add link
                actionsPanel.add(lnkCSACacheCadePanel,c);
                
                // Check if Full Access
                if (fullAccessSetting){
                	// Without full access the query below is never made; with it,
                	// canCreateCSAEVSConfig alone decides whether the link becomes active.
                	try 
    				{
                		 // A true result makes the CSA CacheCade link clickable and opens the CSA
                		 // wizard through CreateCSACacheCadeAction.
                		 if(m_adapHelper.canCreateCSAEVSConfig())
                		 {
                			 	// Create menu item      
                	            String	strMnemonic	= Resource.getString("OPERATION_CREATE_CSA_CACHECADE");
                	            String[]	mnemonicSet	= Resource.getResourceMnemonic(strMnemonic);         
                	            // Element 0 of the resource split is the menu text; element 1,
                	            // when present, supplies the mnemonic character.
                	            JMenuItem CreateCSACacheCade = new JMenuItem(mnemonicSet[0]);      

                	            // Set mnemonic, second entry contains mnemonic key
                	            if(mnemonicSet.length==2)
                	            CreateCSACacheCade.setMnemonic(mnemonicSet[1].charAt(0));  

                	            // set text
                	            lnkCSACacheCadeCreate.setText("<html><body>&nbsp&nbsp&nbsp<a href=\""+strCreateCSACacheCadeLink+"\"" + ">"+strCreateCSACacheCadeLink+
                	                                    "</a></body></html>");
                	            
                	            // add click
                	            lnkCSACacheCadeCreate.addMouseListener(click1);
                	            
                	            // add hand listener
                	            lnkCSACacheCadeCreate.addMouseListener(new MouseAdapter() 
                	            {
                	                // Only logging happens here; the wizard is started by the
                	                // CreateCSACacheCadeAction listener registered just above.
                	                public void mouseClicked(MouseEvent evt)
                	                {
                 	                	System.out.println("inside mouse click");
                	                }
                	                public void mouseEntered(MouseEvent evt) 
                	                {
                	                    evt.getComponent().setCursor(Cursor.getPredefinedCursor
                	                        (Cursor.HAND_CURSOR));
                	                }
                	            });
                		 }
                		 else
                		 {
                			 // Create ... is not enabled
                			 lnkCSACacheCadeCreate.setText("<html><body>&nbsp&nbsp&nbsp<u>"+
                	                                           strCreateCSACacheCadeLink+"</u></body></html>");
                			 // disable moouse listener to avoid click operation
                			 lnkCSACacheCadeCreate.removeMouseListener(click1);
                		 }
                	} 
    				catch (Exception e1) 
    				{
    					// Failure while deciding leaves the label without text, since setText is
    					// reached only on the two branches inside the try.
    					e1.printStackTrace();
    				}
                }
                else
                {
                	// disable control
                	lnkCSACacheCadeCreate.setText("<html><body>&nbsp&nbsp&nbsp<u>"+
                                                   strCreateCSACacheCadeLink+"</u></body></html>");
                	// disable moouse listener to avoid click operation
                	lnkCSACacheCadeCreate.removeMouseListener(click);
                } 
            }            
            else{
            	//----------------------------------------------------------------
                // handle SSC creation
                //----------------------------------------------------------------

                // increment gridy
                c.gridy++;

                // link name
                strCreateSSCDLink = Resource.getString("ACTION_CREATE_SSCD","Create CacheCade\u2122");

                // CreateSSCD label
                JLabel lnkSSCDCreate = new JLabel();

                // allocate panel for link
                JPanel lnkSSCDPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                // The standard CacheCade row is built whenever the adapter is not CSA, and its
                // state depends on config permission, access and the free cache space.
                lnkSSCDPanel.setBackground(MainFrame.BACKGROUND_COLOR);
                lnkSSCDPanel.add(lnkSSCDCreate);

                // add link
                actionsPanel.add(lnkSSCDPanel,c);

                // create click
                CreateSSCAction click1 = new CreateSSCAction();

                // if LD configuration is allowed, full access and 64 LD restriction not ignored
                boolean condition =(isConfigAllowed() & 0x1) == 0x1  
                && fullAccessSetting 
                && (m_adapHelper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getIgnore64ldRestriction() != 1);
                
            // All three must hold: bit 0 of the config mask set, full access, and the ignore-64-LD
            // property not equal to 1. Example: with property value 1 the link is disabled even
            // with full access and configuration allowed.
            if( condition)
                {
                    // Check - is any free space left on SSCD HOLE
                    // Get adapter info object
                    short maxSSCDsize = m_adapHelper.getAdapterInfo().getMaxSSCsize();

                    // Get current SSC size
                    short currentSSCDsize = m_adapHelper.getAdapterInfo().getcurrentSSCsize();
                    // Used only on the extended-size path, where it holds the current cache total
                    // in blocks taken from the config data.
                    long currentTotalSSCSize = 0;
                    // Calculate free space left on SSCD HOLE
                    long freeSSCDHoleSize = 0;
                    // A null config data object sends the calculation to the adapter-info fallback
                    // below even when extended sizes are supported.
                    MR_CONFIG_DATA mrConfigData = ((SASAdapter)m_adapHelper.getDeviceObject()).getMrConfigData();

                    // With extended SSC size support and config data present, free space is
                    // counted in blocks: the max size is converted with getSizeInBlocks(..., 3)
                    // and the current block total is subtracted. Otherwise the two adapter-info
                    // shorts (GB) are subtracted and the result converted the same way.
                    if(m_adapHelper.getAdapterInfo().getadapterOperations3_MR_CTRL_INFO().getSupportExtendedSSCSize()==1 && mrConfigData!=null){
                    	currentTotalSSCSize = mrConfigData.getCurrentSSCSizeinBlocks();
                    	// Example: if getSizeInBlocks(max,3) is 2,000,000 and the config data
                    	// reports 1,500,000 blocks in use, 500,000 blocks remain and are compared
                    	// with the one-unit threshold below.
                    	freeSSCDHoleSize = KernelConstants.getSizeInBlocks(maxSSCDsize,3) - currentTotalSSCSize; 
                    }else{
                    	// The two shorts are promoted to int before subtracting, so a current size
                    	// above max gives a negative value that falls under the threshold.
                    	// Example: max 100 and current 40 pass 60 to getSizeInBlocks.
                    	freeSSCDHoleSize = KernelConstants.getSizeInBlocks(maxSSCDsize - currentSSCDsize,3);
                    }
                    // Check for any free space to create SSCD
                    if( (maxSSCDsize == 0 ) ||
                            (freeSSCDHoleSize <= KernelConstants.getSizeInBlocks(1.0,3)))
                    {
                        // no free space left
                        lnkSSCDCreate.setText("<html><body>&nbsp&nbsp&nbsp<u>"+
                                strCreateSSCDLink+
                                "</u></body></html>");
                        // disable moouse listener to avoid click operation
                        lnkSSCDCreate.removeMouseListener(click);
                    } // plenty space is available
                    else
                    {
                        // Set when an eligible SSD is found.
                        boolean bSSDPresent = false;
                        // Get unconfigured good physical drives list
                        PhysicalDriveHelper unconfiguredPDsList[] =
                            m_adapHelper.getUnconfiguredPhysicalDrives();

                        // Check we if we have any unconfigured good drives
                        if(unconfiguredPDsList != null && unconfiguredPDsList.length > 0)
                        {
                            // search for an SSD eligible for SSCD
                            for(int idx=0;idx<unconfiguredPDsList.length;idx++)
                            {
                                // Only an unconfigured SSD not flagged as ineligible for CacheCade
                                // enables the link. Each drive checked before the first match
                                // resets the label to the disabled look; the first match
                                // overwrites it with the active link and ends the loop, so with no
                                // match the disabled look stays.
                                if(unconfiguredPDsList[idx].isSSDDrive() == true
                                        && unconfiguredPDsList[idx].isIneligibleForSSCD() == false)
                                {
                                    // Create menu item
                                    String	strMnemonic	= Resource.getString("OPERATION_CREATE_SSCD",
                                							     "Create CacheCade\u2122");
                                    // Element 0 is the display text; element 1, when present, is
                                    // the mnemonic key.
                                    String[]	mnemonicSet	= Resource.getResourceMnemonic(strMnemonic);
                                    JMenuItem CreateSSCDA = new JMenuItem(mnemonicSet[0]);

                                    // Set mnemonic, second entry contains mnemonic key
                                    if(mnemonicSet.length==2)
                                        CreateSSCDA.setMnemonic(mnemonicSet[1].charAt(0));

                                    // set text
                                    lnkSSCDCreate.setText("<html><body>&nbsp&nbsp&nbsp<a href=\""+strCreateSSCDLink+"\"" + ">"+strCreateSSCDLink+
                                    "</a></body></html>");
                                    // add click
                                    lnkSSCDCreate.addMouseListener(click1);

                                    // add hand listener
                                    lnkSSCDCreate.addMouseListener(new MouseAdapter()
                                    {
                                        // Logging only; the CacheCade wizard is opened by the
                                        // CreateSSCAction listener added above.
                                        public void mouseClicked(MouseEvent evt)
                                        {
                                         System.out.println("inside mouse click");
                                        }
                                        public void mouseEntered(MouseEvent evt)
                                        {
                                         evt.getComponent().setCursor(Cursor.getPredefinedCursor
                                                                            (Cursor.HAND_CURSOR));
                                        }
                                    });
                                    // Breaking here keeps the next iterations from overwriting the
                                    // active link with the disabled look and from adding duplicate
                                    // listeners.
                                    bSSDPresent = true;
                                    break;
                                }
                                // drive is not eligible for SSCD
                                lnkSSCDCreate.setText("<html><body>&nbsp&nbsp&nbsp<u>"+
                                        strCreateSSCDLink+
                                        "</u></body></html>");
                                // disable moouse listener to avoid click operation
                                lnkSSCDCreate.removeMouseListener(click);
                            }
                        }
                        else
                        {
                           // no unconfigured good drives
                           lnkSSCDCreate.setText("<html><body>&nbsp&nbsp&nbsp<u>"+
                                                 strCreateSSCDLink+
                                                 "</u></body></html>");
                           // disable moouse listener to avoid click operation
                           lnkSSCDCreate.removeMouseListener(click);
                        }
                    }                
                }
                else
                {
                    // oh well - SSCD cannot be created
                    lnkSSCDCreate.setText("<html><body>&nbsp&nbsp&nbsp<u>"+
                            strCreateSSCDLink+
                            "</u></body></html>");
                    // disable moouse listener to avoid click operation
                    lnkSSCDCreate.removeMouseListener(click);
                }
            }
            
          
          	 // increment gridy
          	 c.gridy++;
          	
          	 // link name
          	 String strLoadConfig = Resource.getString("ACTION_LOAD_CONFIG","Load configuration");

             // LoadConfig label
             JLabel lnkLoadConfig = new JLabel();

             // allocate panel for link
             JPanel lnkLoadConfigPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
             // Load configuration shares the maxLDs guard with the creation rows, and among those
             // rows it is the only one whose state depends solely on full access.
             lnkLoadConfigPanel.setBackground(MainFrame.BACKGROUND_COLOR);
             // Its state depends only on the full-access setting.
             lnkLoadConfigPanel.add(lnkLoadConfig);

             // add link
             actionsPanel.add(lnkLoadConfigPanel,c);

             // create click
             LoadConfigAction	clickLoadConfig = new LoadConfigAction();
             
             // check for Full Access
             if(fullAccessSetting)
             {
            	 // set text
                 lnkLoadConfig.setText("<html><body>&nbsp&nbsp&nbsp<a href=\""+strLoadConfig+"\"" + ">"+strLoadConfig+
                                        "</a></body></html>");
            	 // add click
            	 lnkLoadConfig.addMouseListener(clickLoadConfig);
            	  
            	 // add hand listener
            	 lnkLoadConfig.addMouseListener(new MouseAdapter() 
            	 {
                    // Logging only; the load is carried out by the LoadConfigAction listener
                    // registered above.
                    public void mouseClicked(MouseEvent evt)
                    {
                     System.out.println("inside mouse click");
                    }
                    public void mouseEntered(MouseEvent evt) 
                    {
                     evt.getComponent().setCursor(Cursor.getPredefinedCursor
                     (Cursor.HAND_CURSOR));
                    }
                 });
             }
             else
             {
                 // oh well - Load Config cannot be created
                 lnkLoadConfig.setText("<html><body>&nbsp&nbsp&nbsp<u>"+
                         strLoadConfig+"</u></body></html>");
                 // disable moouse listener to avoid click operation
                 lnkLoadConfig.removeMouseListener(clickLoadConfig);
             } 
       }

        // check OEM type
        if( VivaldiStartupDialog.OEM_TYPE != 2561 )
        {
        // link name
        String strFirmwareUpdateLink = Resource.getString("ACTION_UPDATE_FIRMWARE","Update firmware");

        // increment gridy
        c.gridy++;

        // FirmwareUpdate label
        JLabel lnkFWUpdate = new JLabel();

        // allocate panel for link
        JPanel lnkFirmwareUpdatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The firmware row is built whenever OEM_TYPE differs from 2561, independently of the
        // maxLDs guard that covers the other rows.
        lnkFirmwareUpdatePanel.setBackground(MainFrame.BACKGROUND_COLOR);
        // It becomes clickable only with full access on a controller that is not software RAID.
        lnkFirmwareUpdatePanel.add(lnkFWUpdate);

        // add link
        actionsPanel.add(lnkFirmwareUpdatePanel,c);
        
        // check if firmware update is allowed (full access and not software RAID)
        if(fullAccessSetting && !m_adapHelper.isSWRController())
        {
            // set text
            lnkFWUpdate.setText("<html><body>&nbsp&nbsp&nbsp<a href=\""+strFirmwareUpdateLink+"\"" + ">"+
                    strFirmwareUpdateLink+"</a></body></html>");
            
            // add 
            lnkFWUpdate.addMouseListener(new MouseAdapter()
            {
                // Unlike the other links, this listener does the work itself: the click opens a
                // FirmwareDialog for the current adapter helper.
                public void mouseClicked(MouseEvent evt)
                {
                 System.out.println("inside mouse click");
                 new FirmwareDialog(m_adapHelper);
                }
                public void mouseEntered(MouseEvent evt)
                {
                 // Hand cursor on hover marks the link as clickable.
                 evt.getComponent().setCursor(Cursor.getPredefinedCursor
                                                    (Cursor.HAND_CURSOR));
                }
            });
        }
        else
        {
            // no rights - leave and die
            lnkFWUpdate.setText("<html><body>&nbsp&nbsp&nbsp<u>"+
                                                            strFirmwareUpdateLink+"</u></body></html>");
        }
        
        
        } //VivaldiStartupDialog.OEM_TYPE

        // check max LDs count
        if (m_adapHelper.getAdapterInfo().getmaxLDs() != 0)
        {
            // increment gridy
            c.gridy++;
            
            // link name
            String strSilenceAlarmLink = Resource.getString("ACTION_SILENCE_ALARM","Silence alarm");
            
            // SilenceAlarm label
            JLabel lnkSWAlarm = new JLabel();

            // allocate panel for link
            JPanel lnkSWAlarmPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
            // Silence alarm is again guarded by a non-zero maxLDs, so adapters reporting 0 show
            // only the firmware row, and only when the OEM check passes.
            lnkSWAlarmPanel.setBackground(MainFrame.BACKGROUND_COLOR);
            // The link is active only with full access and a non-zero alarmEnable property.
            lnkSWAlarmPanel.add(lnkSWAlarm);

            // add link
            actionsPanel.add(lnkSWAlarmPanel,c);
            
            // check if full access is allowed
            if(fullAccessSetting && ((m_adapHelper.getAdapterProperties().getalarmEnable() != 0)) )
            {
                // set text
                lnkSWAlarm.setText("<html><body>&nbsp&nbsp&nbsp<a href=\""+strSilenceAlarmLink+"\"" + ">"+
                        strSilenceAlarmLink+"</a></body></html>");
                // add 
                lnkSWAlarm.addMouseListener(new MouseAdapter() 
                {
                     // Each click builds a new silence-alarm operation with a localized name and
                     // description and hands it to the adapter helper, which decides how it is
                     // issued.
                     public void mouseClicked(MouseEvent evt)
                     {
                      // create operation
                      OperationDetails opDetails = new OperationDetails(SASAdapter.OP_SILENCE_ALARM, Resource.getString
                              ("ACTION_SILENCE_ALARM","Silence alarm"),
                             Resource.getString("ADAPTER_OPERATION_3_DESC",
                             "Temporarily quiets the controller alarm for the current event"),null);
                      m_adapHelper.issueOperation(opDetails);
                     }
                     // Hand cursor only for the active alarm link.
                     public void mouseEntered(MouseEvent evt) 
                     {
                      evt.getComponent().setCursor(Cursor.getPredefinedCursor
                                                        (Cursor.HAND_CURSOR));
                     }
                });
            }
            else
            {
                // no rights - leave and die
                lnkSWAlarm.setText("<html><body>&nbsp&nbsp&nbsp<u>"+
                                                                strSilenceAlarmLink+"</u></body></html>");
            }
        }

        // add it to this
        add(actionsPanel,BorderLayout.NORTH);
    }

    /**
     * Update method is called by adapter helper. Callback method is called every time
     * notification is occured
     * 
     * @param observable object which caused notification
     * @param object notification object
     */
    public void update(Observable observable,Object object)
    {
        // cast to notification object
        NotifyObject notifyObject = (NotifyObject)object;

        // cast notification to event detail
        MR_EVT_DETAIL eventInfo =
            (MR_EVT_DETAIL)notifyObject.getNotifyObject();

        // Any of the three listed notify codes rebuilds the whole panel from current adapter
        // state. This check and the event-code check below are independent, so one notification
        // matching both rebuilds twice.
        if (((GUIHelperInterface)observable) instanceof AdapterHelper &&
            ((notifyObject.getNotifyCode() == 1056769) ||
             (notifyObject.getNotifyCode() == 1056770) || 
             (notifyObject.getNotifyCode() == 1056772)    ))
        {
            // update panel
            updatePanel();
        }
        
        // Event codes 0x07 and 0x08 also rebuild the panel; all other codes fall through with no
        // rebuild from this switch.
        if (eventInfo != null &&
            ((GUIHelperInterface)observable) instanceof AdapterHelper)
        {
            switch(eventInfo.getcode())
            {
                case 0x07:
                case 0x08:
                    // update panel
                    updatePanel();
                    break;
                default:
                    // do nothing
                    break;
            }
        }

        // The payload is read again here; for the listed high event codes the device object is
        // refreshed in place and the panel is only revalidated and repainted, not rebuilt, so the
        // link states stay as they were.
        Object notify = notifyObject.getNotifyObject();
        if(notify instanceof MR_EVT_DETAIL){
        	eventInfo = (MR_EVT_DETAIL)notifyObject.getNotifyObject();
	        // if one of the specified events
	        if(eventInfo.getcode() == 0xfffc ||
	           eventInfo.getcode() == 0xfffd ||
	           eventInfo.getcode() == 0xfffe ||
	           eventInfo.getcode() == 0xffff ||
	           eventInfo.getcode() == 0xfff6 ||
	           eventInfo.getcode() == 0xfff5 ||
	           eventInfo.getcode() == 0xfff3 ||
	           eventInfo.getcode() == 0xfff2)
	        {
	            // A refresh failure prints a trace and still lets the revalidate and repaint below
	            // run.
	            try
	            {
	            	((SASAdapter)m_adapHelper.getDeviceObject()).refresh();
	            }
	            catch(Exception e)
	            {
	            	e.printStackTrace();
	            }
	            // validate then repaint makes Swing lay out and redraw this panel after the
	            // refresh.
	            validate();
	            repaint();
	        }
        }
    }
    
    //********************************************************************************
    // If JBOD Drives are there and can be converted to Unconfigured_Good then return true 
    //********************************************************************************
    
    private boolean isConversionAllowedJBODtoUCG(){
    	// Conversion is allowed only when JBOD is enabled, at least one system (JBOD) drive
    	// exists, no logical drive shows an active reconstruction, and the
    	// unconfigured-plus-online drive count is below maxConfigurablePds. Example: limit 32,
    	// count 31, two JBOD drives, no reconstruction gives true; a count of 32 gives false.
    	boolean isAllowed = false;
    	
    	if(m_adapHelper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD() == 1){
	    	int availablePDCount = m_adapHelper.findunconfiguredAndOnlinePdCnt();
	    	// A null list is treated as zero JBOD drives.
	    	PhysicalDriveHelper jbods[] = m_adapHelper.getSystemDrivesList();
	    	int jbodCount = 0;
	    	boolean reconFound = false;
	    	
	    	if(jbods != null) jbodCount = jbods.length;
	    	
	    	// The logical drive scan runs only when JBOD drives exist, since with none the result
	    	// is false anyway.
	    	if(jbodCount > 0){
		    	ArrayHelper arrays[] = m_adapHelper.getArrays();		    	
		    	int totalArrays = arrays.length;
		    	for (short arr =0; arr < totalArrays; arr++){
		    		// Every logical drive of every array is checked; the recon flag comes from the
		    		// active progress bits of the drive's information block.
		    		LogicalDriveHelper logicalDriveHelper[] = arrays[arr].getLogicalDriveHelpers();
		    		for(short ld=0; ld< logicalDriveHelper.length; ld++){
						if(( (SASLogicalDrive)logicalDriveHelper[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon() == true){
							reconFound = true;
							break;
						}
					}
		    		// The inner break leaves only the drive loop, so this second break is needed
		    		// to stop the array loop as well.
		    		if(reconFound == true)
		    			break;	
		    	}
	    	}
	    	
			//Case: If Number of Available PDs is greater the controller configuration limit then we can't convert JBOD to UCG.
	    	if(availablePDCount < m_adapHelper.getAdapterInfo().getmaxConfigurablePds() && jbodCount > 0 && reconFound == false){
	    		isAllowed = true;
	    	}
    	}
    	return isAllowed;
    }
    
    //******************************************************************************
    // EPD Drives are there and can be converted to Unconfigured_Good then return true 
    //******************************************************************************
    private boolean isConversionAllowedEPDtoUCG(){
    	// Allowed only when the controller supports a personality change, its personality bitmap
    	// equals exactly the SDS value, at least one EPD drive exists, and the
    	// unconfigured-plus-online count is below maxConfigurablePds. Example: limit 32, count 10,
    	// one EPD drive gives true; zero EPD drives gives false.
    	boolean isAllowed = false;
    	if(m_adapHelper.getAdapterInfo().getadapterOperations3_MR_CTRL_INFO().getsupportPersonalityChange() == 1){
    		// An equality test, so a bitmap with any other bit set besides SDS fails the check.
    		if(m_adapHelper.getPersonalityInfo().getPersonalityBitmap() ==MR_CTRL_PERSONALITY.MR_CTRL_PERSONALITY_SDS){
		    	int availablePDCount = m_adapHelper.findunconfiguredAndOnlinePdCnt();
		    	PhysicalDriveHelper epds[] = m_adapHelper.getEPDDrivesList();
		    	int epdCount = 0;
    	
		    	// A null EPD list counts as zero, which makes the result false.
		    	if(epds != null) epdCount = epds.length;
		    	
		    	//Case: If Number of Available PDs is greater the controller configuration limit then we can't convert EPD to UCG.
		    	if(availablePDCount < m_adapHelper.getAdapterInfo().getmaxConfigurablePds() && epdCount > 0){
		    		isAllowed = true;
		    	}
    		}
    	}
    	return isAllowed;
    }
    
    /**
     * This class reacts on mouse click events
     */
    class CreateVDAction implements MouseListener
    {
        /**
         * Builds and launches the create-virtual-drive wizard. Simple and advanced engines plus
         * the adapter helper go into the shared wizard data for the pages to read, all eight pages
         * are registered, and the first page is the JBOD conversion page, else the EPD conversion
         * page, else mode selection, chosen in that priority order.
         */
        public void mouseClicked(MouseEvent evt)
        {
         try {
         
        	 // Fetched with a cast, so a device object that is not a SASAdapter throws here and
        	 // the generic catch prints it.
        	 SASAdapter sasAdapter = (SASAdapter)m_adapHelper.getDeviceObject();
        	 
             AdvanceConfigEngine configEngine = new AdvanceConfigEngine(m_adapHelper);
        	 
        	 SimpleConfigEngine simpleConfigEngine = new SimpleConfigEngine(m_adapHelper);
		     WizardController wizard = new WizardController();
		     // The wizard data map is the channel between this action and the pages: each value is
		     // stored under a string key that the pages look up.
		     HashMap<String, Object> wizardData= wizard.getWizardData();
		     // The simple path is marked as allowed unconditionally for this wizard.
		     wizardData.put("isSimpleAllowed", true);
	  		 wizardData.put("SimpleConfigEngine", simpleConfigEngine);
	  		 // Each conversion key, holding the adapter helper, is put in the wizard data only when
	  		 // its conversion is currently allowed. Pages can use the key's presence to tell the cases apart.
	  		 if(isConversionAllowedJBODtoUCG()){
	  			 wizardData.put("JBODToUnconfiguredGoodConversion", m_adapHelper);
	  		 }
	  		 if(isConversionAllowedEPDtoUCG()){
	  			 wizardData.put("EPDtoUnconfiguredGoodConversion", m_adapHelper);
	  		 }
	  		 wizardData.put("AdapterHelper", m_adapHelper);
	  		 wizardData.put("WarningDialogTitle",Resource.getString("CONFIG_CONFIRMATION_TITLE","Create virtual Drive - Confirmation"));
	  		 wizardData.put("AdvanceConfigEngine", configEngine);
	  		 //Add pages
	  		 wizard.addPage(JBODToUnconfiguredGoodConversion.class.getName(), "JBODToUnconfiguredGoodConversion");
	  		 wizard.addPage(EPDtoUnconfiguredGoodConversion.class.getName(), "EPDtoUnconfiguredGoodConversion");
	  		 wizard.addPage(ModeSelectionPage.class.getName(), "ModeSelectionPage");
	  		 wizard.addPage(DriveGroupSelectionPage.class.getName(), "DriveGroupSelectionPage");
	  		 wizard.addPage(VirtualDriveSettingsPage.class.getName(), "VirtualDriveSettingsPage");	  		 
	  		 wizard.addPage(DriveGroupCreationPage.class.getName(), "AdvanceDGCreationPage");
	  		 wizard.addPage(VirtualDiskCreationPage.class.getName(), "AdvanceVDCreationPage"); 
	  		 wizard.addPage(ConfigurationSummaryPage.class.getName(), "ConfigurationSummaryPage");

	  		 // The conversion checks are evaluated again here, so the first page matches the keys
	  		 // placed in the wizard data only if the drive state has not changed in between.
	  		 if(isConversionAllowedJBODtoUCG()){
		  		 wizard.setFirstPage("JBODToUnconfiguredGoodConversion");
		  		 wizard.addPageTransition("JBODToUnconfiguredGoodConversion", 0, "ModeSelectionPage");
	  		 } else if(isConversionAllowedEPDtoUCG()){
		  		 wizard.setFirstPage("EPDtoUnconfiguredGoodConversion");
		  		 wizard.addPageTransition("EPDtoUnconfiguredGoodConversion", 0, "ModeSelectionPage");
	  		 }else{
	  			 wizard.setFirstPage("ModeSelectionPage");
	  		 }
	  		 
	  		 // Outcome indexes of ModeSelectionPage: 0 leads to drive group selection, 1 to
	  		 // virtual drive settings and 2 to the advanced drive group creation page.
	  		 wizard.addPageTransition("ModeSelectionPage", 0, "DriveGroupSelectionPage");
           	 wizard.addPageTransition("ModeSelectionPage", 1, "VirtualDriveSettingsPage");
	  		 // Outcome indexes of DriveGroupSelectionPage: 0 goes to the summary, 1 to virtual
	  		 // drive settings, 2 to advanced virtual disk creation and 3 to advanced drive group
	  		 // creation.
	  		 wizard.addPageTransition("DriveGroupSelectionPage", 0,"ConfigurationSummaryPage");
           	 wizard.addPageTransition("DriveGroupSelectionPage", 1,"VirtualDriveSettingsPage");
	  		 wizard.addPageTransition("VirtualDriveSettingsPage", 0,"ConfigurationSummaryPage");
	  		 
	  		 
	  		 wizard.addPageTransition("ModeSelectionPage", 2, "AdvanceDGCreationPage");
	  		 wizard.addPageTransition("DriveGroupSelectionPage", 2, "AdvanceVDCreationPage");
	  		 wizard.addPageTransition("DriveGroupSelectionPage", 3, "AdvanceDGCreationPage");
	  		 // The advanced path then runs drive group creation, virtual disk creation and the
	  		 // summary, mirroring the simple path's end at the same summary page.
	  		 wizard.addPageTransition("AdvanceDGCreationPage", 0, "AdvanceVDCreationPage");
	  		 wizard.addPageTransition("AdvanceVDCreationPage", 0, "ConfigurationSummaryPage");
	    		 
	  		 // Launched only after all pages and transitions are in place; a navigation failure is
	  		 // caught separately from other errors, though both only print a trace.
	  		 wizard.launchWizard();  		 
         } catch (WizardNavigationException wizardNavigationException){
	  		wizardNavigationException.printStackTrace();
	  		 
	     } catch (Exception E) {
	  		E.printStackTrace();
	     }
        }
        /**
         * The remaining MouseListener methods are empty so that only a click starts the wizard.
         */
        public void mousePressed(MouseEvent evt) {}
        public void mouseReleased(MouseEvent evt) {}
        public void mouseEntered(MouseEvent evt) {}
        public void mouseExited(MouseEvent evt) {}
    }

    /**
     * This class reacts on mouse click events
     */
    class CreateSSCAction implements MouseListener
    {
        /**
         * Builds and launches the CacheCade wizard with the adapter helper and a fresh advanced
         * engine in the wizard data. It starts at drive group creation and then goes through
         * virtual disk creation to the summary.
         */
        public void mouseClicked(MouseEvent evt)
        {
            // allocate wizard controller
            WizardController wizard = null;
            try {
				wizard = new WizardController();
				AdvanceConfigEngine configEngine = new AdvanceConfigEngine(m_adapHelper); 
			     HashMap<String, Object> wizardData= wizard.getWizardData();
		         wizardData.put("AdapterHelper", m_adapHelper);
		         wizardData.put("AdvanceConfigEngine", configEngine);
	    		 //Add pages
		         wizard.addPage(SSCHolesUnconfigPdSelectionPage.class.getName(), "SSCHolesUnconfigPdSelectionPage");
		         wizard.addPage(SSCDriveGroupCreationPage.class.getName(), "SSCDriveGroupCreationPage");
		         wizard.addPage(SSCVirtualDiskCreationPage.class.getName(), "SSCVirtualDiskCreationPage");
		         wizard.addPage(SSCConfigurationSummaryPage.class.getName(), "SSCConfigurationSummaryPage");
		         
		         // The first page must be set to a name already registered with addPage above.
		         wizard.setFirstPage("SSCDriveGroupCreationPage");
		         wizard.addPageTransition("SSCHolesUnconfigPdSelectionPage", 2, "SSCVirtualDiskCreationPage");
		         wizard.addPageTransition("SSCHolesUnconfigPdSelectionPage", 3, "SSCDriveGroupCreationPage");
		         wizard.addPageTransition("SSCDriveGroupCreationPage", 0, "SSCVirtualDiskCreationPage");
		         wizard.addPageTransition("SSCVirtualDiskCreationPage", 0, "SSCConfigurationSummaryPage");
		         // Any exception, navigation or otherwise, is only printed; the dashboard stays as
		         // it was.
		         wizard.launchWizard();  	    		 
			} catch (WizardNavigationException wizardNavigationException){
		  		wizardNavigationException.printStackTrace();		  		 
		     } 
			catch (Exception E) {
		  		E.printStackTrace();
		     }
        }
        /**
         * Only a full click starts the wizard; the other mouse callbacks are no-ops.
         */
        public void mousePressed(MouseEvent evt) {}
        public void mouseReleased(MouseEvent evt) {}
        public void mouseEntered(MouseEvent evt){}
        public void mouseExited(MouseEvent evt) {}
    }
    
    /**
     * This class reacts on mouse click events for CSA Cachecade
     */
    public class CreateCSACacheCadeAction implements MouseListener
    {
        /**
         * Builds and launches the CSA CacheCade wizard. The default first page is drive group
         * creation; when the controller reports support for data LDs on the cache array, mode
         * selection becomes the first page instead. Both start points converge on virtual disk
         * creation and then the summary.
         */
        public void mouseClicked(MouseEvent evt)
        {
            // allocate wizard controller
            WizardController wizard = null;
            try {
				wizard = new WizardController();
				AdvanceConfigEngine configEngine = new AdvanceConfigEngine(m_adapHelper); 
			     HashMap<String, Object> wizardData= wizard.getWizardData();
		         wizardData.put("AdapterHelper", m_adapHelper);
		         wizardData.put("AdvanceConfigEngine", configEngine);
	    		 //Add pages
		         wizard.addPage(CSAModeSelectionPage.class.getName(), "CSAModeSelectionPage");
		         wizard.addPage(CSAHolesUnconfigPdSelectionPage.class.getName(), "CSAHolesUnconfigPdSelectionPage");
		         wizard.addPage(CSADriveGroupCreationPage.class.getName(), "CSADriveGroupCreationPage");
		         wizard.addPage(CSAVirtualDiskCreationPage.class.getName(), "CSAVirtualDiskCreationPage");
		         wizard.addPage(CSAConfigurationSummaryPage.class.getName(), "CSAConfigurationSummaryPage");

		         wizard.setFirstPage("CSADriveGroupCreationPage");
		         
				 // The capability read has its own try so that a failure keeps the default first
				 // page and the wizard still launches.
				 try{		         
			         if(!(m_adapHelper.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportDataLDonSSCArray() == 0))
			        	 	wizard.setFirstPage("CSAModeSelectionPage");
				 }catch(Exception e){e.printStackTrace();}
		         	         
		         // Mode selection outcomes: 0 and 3 lead to drive group creation, 1 and 2 to the
		         // holes selection page.
		         wizard.addPageTransition("CSAModeSelectionPage", 0, "CSADriveGroupCreationPage");
		         wizard.addPageTransition("CSAModeSelectionPage", 1, "CSAHolesUnconfigPdSelectionPage");
		         wizard.addPageTransition("CSAModeSelectionPage", 2, "CSAHolesUnconfigPdSelectionPage");
		         wizard.addPageTransition("CSAModeSelectionPage", 3, "CSADriveGroupCreationPage");

		         // Holes selection outcome 0 skips to virtual disk creation and outcome 1 goes to
		         // drive group creation, so both paths reach the same final pages.
		         wizard.addPageTransition("CSAHolesUnconfigPdSelectionPage", 0, "CSAVirtualDiskCreationPage");
		         wizard.addPageTransition("CSAHolesUnconfigPdSelectionPage", 1, "CSADriveGroupCreationPage");
		         wizard.addPageTransition("CSADriveGroupCreationPage", 0, "CSAVirtualDiskCreationPage");
		         wizard.addPageTransition("CSAVirtualDiskCreationPage", 0, "CSAConfigurationSummaryPage");
		         
		         // Any exception from building or launching the wizard is only printed.
		         wizard.launchWizard();  	    		 
			} 
			catch (Exception E) {
		  		E.printStackTrace();
		     }
        }
        /**
         * Only a click triggers the wizard; the other callbacks do nothing.
         */
        public void mousePressed(MouseEvent evt) {}
        public void mouseReleased(MouseEvent evt) {}
        public void mouseEntered(MouseEvent evt){}
        public void mouseExited(MouseEvent evt) {}
    }

    /**
     * This class reacts on mouse click events
     */
    class UpdateFirmwareAction implements MouseListener
    {
        /**
         * Shows a modal dialog with an operation detail panel for a firmware update operation and
         * OK and Cancel buttons. OK issues the operation through the adapter helper when its
         * conditions hold; Cancel asks for confirmation before closing.
         */
        public void mouseClicked(MouseEvent evt)
        {
         // Final so the button listeners below can capture and close it.
         final VivaldiBaseDialog dialog = new VivaldiBaseDialog();
         JPanel opButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
         dialog.setTitle(Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_4",
                                                      "Load Firmware"))[0]);
         // The Boolean.TRUE last argument is passed to the operation details as its parameter; the
         // same object is handed to the detail panel and, on OK, to issueOperation.
         final OperationDetails tempDetail = new OperationDetails(SASAdapter.OP_UPDATE_FIRMWARE, "Update Controller Firmware",
         "Updates controller firmware with a specified firmware image", Boolean.valueOf(true));
         final OperationDetailPanel opDetailPanel = new OperationDetailPanel(tempDetail, m_adapHelper);
         dialog.getContentPane().add(opDetailPanel,BorderLayout.CENTER);

         // Create menu item
         String[]	arrStr	= Resource.getResourceMnemonic(Resource.getString
               			          ("ABOUT_OKBUTTON_TEXT","OK"));
         // ok button to apply
         JButton okButton = new JButton(arrStr[0]);
         okButton.setToolTipText(Resource.getString("ABOUT_OKBUTTON_TEXT","OK"));
         // Set mnemonic, second entry contains mnemonic key
         if(arrStr.length == 2)
             okButton.setMnemonic(arrStr[1].charAt(0));

         // The dialog is disposed after OK in every branch, whether or not the operation was
         // issued.
         okButton.addActionListener(new ActionListener()
         {
          public void actionPerformed(ActionEvent evt)
          {
           // check details whether this is async op and perform
           // temp check if requested op is not YES No element and check adapter async op
           if(tempDetail.getOpcode()== MR_DCMD.MR_DCMD_CTRL_LOCK_KEY)
           {
            opDetailPanel.isReady();
           }
           else
           {
            // check for async operation
            if(opDetailPanel.isReady() && m_adapHelper.isOperationAllowed(tempDetail.getOpcode()))
            {
             // issue operation
             m_adapHelper.issueOperation(tempDetail);
            }
           }
    
           // close dialog
           dialog.dispose();
          }
         });
         opButtonPanel.add(okButton);
         
         // Cancel button
         String[]	arrStrcancel	= Resource.getResourceMnemonic(Resource.getString("BUTTON_CANCEL_TEXT",
         									               "Go"));
         // Cancel button
         JButton cancelButton = new JButton(arrStrcancel[0]);
         cancelButton.setToolTipText(Resource.getString("BUTTON_CANCEL_TEXT","Go"));
         // Set mnemonic, second entry contains mnemonic key
         if(arrStrcancel.length == 2)
             cancelButton.setMnemonic(arrStrcancel[1].charAt(0));

         // Cancel does not close directly: it opens a yes/no confirmation owned by the main
         // dialog.
         cancelButton.addActionListener(new ActionListener()
         {
          public void actionPerformed(ActionEvent evt)
          {
           JOptionPane optionPane  =
           	new JOptionPane(Resource.getString("CONFIG_CANCEL_MSG","Are you sure you want to close this wizard?"),
           	JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_OPTION);
           // createDialog returns a modal dialog, so setVisible below blocks until the user
           // answers, after which the chosen value can be read.
           JDialog confirmationDialog =optionPane.createDialog(dialog,dialog.getTitle());
           Toolkit	toolkit	= Toolkit.getDefaultToolkit();
           // The icon path comes from resources with a default name and is loaded through the
           // system class loader.
           confirmationDialog.setIconImage(toolkit.getImage(ClassLoader.getSystemResource(Resource.getString("LSI_PROGRAM_ICON_16","16_prg_icon.png"))));
           confirmationDialog.setVisible(true);
           Object selectedValue = optionPane.getValue();
           // Any answer other than YES, including closing the confirmation, closes only the
           // confirmation and leaves the firmware dialog open.
           if(selectedValue instanceof Integer)
           {
           	    if(((Integer)selectedValue).intValue() == JOptionPane.YES_OPTION)
           	    {
           	    	confirmationDialog.dispose();
           	    	dialog.dispose();
           	    }
           	    else
           	    {
           	    	confirmationDialog.dispose();
           	    }
           }
          }
         });
         opButtonPanel.add(cancelButton);

         // Buttons sit at the bottom and the detail panel in the centre of the content pane.
         dialog.getContentPane().add(opButtonPanel,BorderLayout.SOUTH);
         dialog.setResizable(false);
         // Modal is set before setVisible, so the final setVisible call blocks until one of the
         // buttons disposes the dialog.
         dialog.setModal(true);
         // pack sizes the dialog to its content before it is centred; the dialog cannot be resized
         // after that.
         dialog.pack();
         GUIUtils.centerDialogOnScreen(dialog);
         dialog.setVisible(true);
        }
        /**
         * Only clicks open the dialog; the other callbacks are empty.
         */
        public void mousePressed(MouseEvent evt) {}
        public void mouseReleased(MouseEvent evt) {}
        public void mouseEntered(MouseEvent evt) {}
        public void mouseExited(MouseEvent evt) {}
    }
 
    /**
     * This class reacts on mouse click events
     */
    class LoadConfigAction implements MouseListener
    {
        /**
         * Each click creates a new ConfigFileManager for the current adapter helper and runs its
         * load. A false result shows a failure message box; a true result shows nothing here.
         */
        public void mouseClicked(MouseEvent evt)
        {
        	ConfigFileManager configFileManager = new ConfigFileManager(m_adapHelper);
        	if(!configFileManager.loadConfig()) {
        		new CustomMsgBox(Resource.getString("MSG_FAIL_ADD_CONFIG","Add configuration failed"));
        	}
    	}
        /**
         * Press, release, enter and exit are ignored; the hand cursor for this link comes from the
         * separate adapter added in updatePanel.
         */
        public void mousePressed(MouseEvent evt) {}
        public void mouseReleased(MouseEvent evt) {}
        public void mouseEntered(MouseEvent evt) {}
        public void mouseExited(MouseEvent evt) {}
    }
}
