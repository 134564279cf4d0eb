/*
 * Builds and runs a modal dialog that reads the controller's patrol read properties and lets the
 * user edit the mode, the number of drives read at once, the interval, the start schedule and the
 * set of virtual drives to include, then writes the result back. The constructor issues a
 * get-properties operation and keeps either the MR_PR_PROPERTIES or the MR_PR_PROPERTIES_EXT
 * structure, as supportMaxExtLDs decides. It fills every control from that structure and then
 * blocks in setVisible until the dialog is disposed. Two lists of LogicalDriveHelper objects,
 * available and included, back the two tables; the add and remove buttons move whole drive groups
 * between them, and the drives left in the available list become the exclusion data sent to the
 * firmware. On OK the properties are read again, edited and written with a set operation; if the
 * user asked for it, patrol read is then started once checkIfPatrolReadCanRun and
 * checkIncludedDGPDs approve it.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_LD_BITMAP;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES_EXT;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Patrol Read Set Properties
 * This class is used to set Patrol Read properties specific to LD only.
 */
public class PatrolReadPropDialog extends VivaldiBaseDialog{

        /* Patrol Read Mode */
        private JComboBox opModeCombo = null;

        /* Patrol Read Interval */
        private JComboBox intervalCombo = null;

        /**
         * Scheduled date and time
         */
        private JComboBox prMonth = null;
        /**
         * Holds the day numbers of the chosen month as strings, rebuilt by prMonthListener
         * whenever the month or the year changes, so the selected index plus one is always the day
         * of the month.
         */
        private JComboBox prDay = null;
        /**
         * Holds Integer items for the current year and the next ten years; the month listener
         * casts the selected item to Integer, so only Integer values may be added here.
         */
        private JComboBox prYear = null;
        /**
         * Holds 24 hourly entries: indexes 0 to 11 are the AM hours starting at 12:00, and 12 to
         * 23 the PM hours in the same order. The OK handler relies on an index above 11 meaning
         * PM.
         */
        private JComboBox prTime = null;

        /* max Physical Disk spinner*/
        private JSpinner maxPDSpinner = null;

        /**
         * hour and minutes spinners
         */
        private JSpinner hourSpinner = null;
        private JSpinner minutesSpinner = null;

        /**
         * The Table model for the ConfiguredDriveTableModel
         */
        private ConfiguredDriveTableModel m_availableVDArrayTableModel = null;
        /**
         * Both models wrap the list fields below and are refreshed with updateModel after every
         * move, so the lists, not the tables, decide which drives are available or included.
         */
        private ConfiguredDriveTableModel m_includedVDArrayTableModel = null;

        /**
         * The Tables for available and included Virtual drives
         */
        private JTable availableVDArrayTable = new JTable();
        /**
         * The available table gets a row sorter and the included table does not, so only the
         * available table's view rows can differ from its model rows.
         */
        private JTable includedVDArrayTable = new JTable();

        /* Hold the included and excluded Logical Dives helper list */
        private ArrayList<LogicalDriveHelper> includedVDHelperList = new ArrayList<LogicalDriveHelper>();
        private ArrayList<LogicalDriveHelper> availableVDHelperList = new ArrayList<LogicalDriveHelper>();

        /**
         * When checked, the first box makes the OK handler start patrol read right away and greys
         * the date and time combos, since no start date is written then; the second writes a
         * non-stop interval and greys the interval combo.
         */
        private JCheckBox performDrvChkCheckbox = new JCheckBox();
        private JCheckBox nonStopPatrolCheckbox = new JCheckBox();

        /**
         * JButton for adding Ld
         */
        private JButton m_addButton = new JButton();

        /**
         * JButton for adding all available Ld's
         */
        private JButton m_addAllButton = new JButton();

        /**
         * JButton for removing  Ld
         */
        private JButton m_removeButton = new JButton();
        
        /**
         * JButton for removing all included Ld's
         */
        private JButton m_removeAllButton = new JButton();

        /**
         * OK button
         */
        private JButton m_okButton = new JButton();

        /**
         * When set, the OK button stays enabled regardless of the included list
         */
        private boolean okButtonFlag = false;

        /**
         * Shared by the month and year combos; it is attached to both in the constructor.
         */
        private ItemListener prMonthListener = null;

        /**
         * itemListeners
         */
        private ItemListener prContinuousListener = null;
        private ItemListener prOptionListener = null;

        private MR_LD_BITMAP ldBitmapExt;

        /**
         * Adapter Helper Object
         */
        private AdapterHelper m_AdapterHelper = null;

        /**
         * Physical drives of the adapter
         */
        private PhysicalDriveHelper[] phys = null;

        /**
         * Patrol Read Properties structure
         */
        MR_PR_PROPERTIES prProp = null;

        /**
         * Patrol Read Properties Extended structure
         */
        MR_PR_PROPERTIES_EXT prPropExt = null;

        /**
         * Never read or written.
         */
        private boolean b_intervalCombo,
          b_prMonth,b_prDay,b_prYear, b_prTime,
          b_maxPDSpinner,
          b_nonStopPatrolCheckbox, b_performDrvChkCheckbox,
          b_m_addButton,b_m_addAllButton, b_m_removeButton, b_m_removeAllButton,
          b_availableVDArrayTable, b_includedVDArrayTable, b_m_okButton;

        /* The boolean prRunning is a flag, which is set to "true" if a Patrol Read is
         * already running on the PD's. This is used to disable the "perform Patrol Read" option
         */
        private boolean prRunning = false;
        /**
         * Interval read from the firmware in seconds, compared with the interval constants to
         * preselect the interval combo; -1 marks non-stop.
         */
        private int execFreq;
        /**
         * The firmware's nextExec value times 1000, the offset in milliseconds of the next run
         * from the base calendar used in the constructor.
         */
        private long msTillSetTime;
        /**
         * Set when any drive group has dedicated spares; together with global spares it keeps the
         * OK button enabled even when no drive is included.
         */
        private boolean isDHSpresent = false;
        /**
         * Set for SWR controllers; it widens the range of the maximum-drives spinner by one.
         */
        private boolean m_controllerisSWR = false;
        /**
         * One flag per included LD, rebuilt on each call of checkIfPatrolReadCanRun; a flag is
         * true when a rebuild or copyback runs on a PD of that LD's drive groups.
         */
        private boolean[] rbRunning;
        /* String to store the name of the dg on which PR is started */
        private String PRDGStartOn = "";
        /**
         * Constructor
         * @param helper
         *     AdapterHelper
         */
        public PatrolReadPropDialog(AdapterHelper helper){
          /* Initialize the Adapter helper object */
          m_AdapterHelper = helper;
          /* Get the current Patrol Read properties */
          OperationDetails details = new OperationDetails( SASAdapter.OP_PR_GET_PROPERTIES, "", "", null );
          // The operation fills the parameter of details; the matching structure is kept in prProp
          // or prPropExt, and from here on only that field is read, the other staying null.
          m_AdapterHelper.issueOperation( details );
          if( !m_AdapterHelper.supportMaxExtLDs() )
          {
              // Cast to the short form because the adapter does not report support for the
              // extended LD count.
              prProp = (MR_PR_PROPERTIES)(details.getParam());
          }
          else
          {
              prPropExt = (MR_PR_PROPERTIES_EXT)(details.getParam());
          }
          // Check whether the controller is an SWR controller
          if(helper.isSWRController())
          {
              m_controllerisSWR = true;
          }
          /**
        	 * {@link JPanel} which contains all subPanels
        	 */
          JPanel mainPanel = new JPanel();

          /* Initialize Layout manager */
          GridBagLayout gridBag = new GridBagLayout();
          mainPanel.setLayout(gridBag);
          // One constraints object is reused for every cell of the main panel; each add sets
          // gridx, gridy and insets again, while fields not reset, such as the WEST anchor, carry
          // over to later cells.
          GridBagConstraints mainGbc = new GridBagConstraints();

          /******************** Patrol Read Mode panel (Top Panel) ***********************/

          String []labelData=Resource.getResourceMnemonic(Resource.getString("PR_MODE_SELECT","Select patrol read (m)ode:"));
          // getResourceMnemonic returns the display text in element 0 and, when it returns two
          // elements, the mnemonic as the first character of element 1; every label and button
          // below follows this pattern.
          JLabel opModeLabel = new JLabel(labelData[0]);
          if(labelData.length==2)
              opModeLabel.setDisplayedMnemonic(labelData[1].charAt(0));

          // Pins the preferred size to the one computed for the current text, so it is no longer
          // recomputed if the text changes later.
          opModeLabel.setPreferredSize(new Dimension(opModeLabel.getPreferredSize().width, opModeLabel.getPreferredSize().height));

          /* Mode order: Automatic / Manual / Disabled */
          String[] modeList = new String[3];
          modeList[0] = Resource.getString("TEXT_AUTOMATIC","Automatic");
          modeList[1] = Resource.getString("OPMODE_MANUAL","Manual");
          modeList[2] = Resource.getString("DISABLE_TEXT","Disable");
          // The combo index is used directly as the firmware mode value, 0 Automatic, 1 Manual and
          // 2 Disable, both when reading here and when writing in the OK handler.
          opModeCombo = new JComboBox(modeList);
          if(!m_AdapterHelper.supportMaxExtLDs())
          {
          // The initial selection is made before the action listener is attached, so it does not
          // run the enable logic; the starting enable state comes from the interval block and from
          // setEnabledFalse at the end of the constructor.
          opModeCombo.setSelectedIndex(prProp.getopMode());
          }
          else
          {
          opModeCombo.setSelectedIndex(prPropExt.getOpMode());
          }

          opModeLabel.setLabelFor(opModeCombo);

          /* Enable or disable the controls according to the selected mode */

          opModeCombo.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){

                // Manual: the interval and non-stop controls are greyed because execFreq is not
                // written in this mode.
                if(opModeCombo.getSelectedIndex() == 1 ){


                    maxPDSpinner.setEnabled(true);

                    // While a patrol read runs, the perform-now checkbox is greyed and keeps its
                    // state; otherwise it is enabled and checked, which then greys the date combos
                    // below.
                    if(prRunning){
                      performDrvChkCheckbox.setEnabled(false);
                    }else{
                      performDrvChkCheckbox.setEnabled(true);
                      performDrvChkCheckbox.setSelected(true);
                    }

                    if(performDrvChkCheckbox.isSelected()){
                      prMonth.setEnabled(false);
                      prDay.setEnabled(false);
                      prYear.setEnabled(false);
                      prTime.setEnabled(false);
                    }

                    else{
                      prMonth.setEnabled(true);
                      prDay.setEnabled(true);
                      prYear.setEnabled(true);
                      prTime.setEnabled(true);
                    }


                    intervalCombo.setEnabled(false);
                    nonStopPatrolCheckbox.setEnabled(false);
                    // Sets the move buttons and OK from the list sizes again, which undoes
                    // setEnabledFalse when the user switches back from Disable.
                    setButtonStatus();
                    setOKbuttonStatus();

                }else{

                  if(opModeCombo.getSelectedIndex() == 2){

                      // Disable: all controls but OK are greyed, so the table selection listeners
                      // also leave Add and Remove alone in this mode.
                      setEnabledFalse();


                  }
                  else
                      {
                        maxPDSpinner.setEnabled(true);

                        if(prRunning){
                          performDrvChkCheckbox.setEnabled(false);
                        }else{
                          performDrvChkCheckbox.setEnabled(true);
                          performDrvChkCheckbox.setSelected(true);
                        }

                        if(performDrvChkCheckbox.isSelected()){
                          prMonth.setEnabled(false);
                          prDay.setEnabled(false);
                          prYear.setEnabled(false);
                          prTime.setEnabled(false);
                        }

                        else{
                          prMonth.setEnabled(true);
                          prDay.setEnabled(true);
                          prYear.setEnabled(true);
                          prTime.setEnabled(true);
                        }

                        // The interval combo is usable only while non-stop is off, matching the
                        // non-stop checkbox's own listener.
                        if(nonStopPatrolCheckbox.isSelected()){
                          intervalCombo.setEnabled(false);
                        }else{
                          intervalCombo.setEnabled(true);
                        }
                        nonStopPatrolCheckbox.setEnabled(true);
                        setButtonStatus();
                        setOKbuttonStatus();
                      }
                }
            }

          });

          mainGbc.anchor = GridBagConstraints.WEST;
          mainGbc.gridx = 0;
          mainGbc.gridy = 0;
          mainGbc.insets = new Insets(10,15,0,0);
          mainPanel.add(opModeLabel,mainGbc);

          mainGbc.gridy = 1;
          mainGbc.insets = new Insets(0,15,0,0);
          mainPanel.add(opModeCombo,mainGbc);


        /*******************************************************
         * Patrol Read Max PD Panel
         *******************************************************/
          String []maxPDLabelText=Resource.getResourceMnemonic(Resource.getString("PR_MAX_PD_LABEL","Ma(x)imum number of Physical drives allowed for patrol read concurrently:"));

          JLabel maxPDLabel = new JLabel(maxPDLabelText[0]);
          if(maxPDLabelText.length==2)
              maxPDLabel.setDisplayedMnemonic(maxPDLabelText[1].charAt(0));

          maxPDLabel.setPreferredSize(new Dimension(maxPDLabel.getPreferredSize().width, maxPDLabel.getPreferredSize().height));

          // A stored maxPD of -1 is shown as 0xff, that is 255; any other value is shown as read.
          int maxPD = 0;
          if( !(m_AdapterHelper.supportMaxExtLDs()) )
          {
          if( (prProp.getmaxPD() ) == -1  )
          {
            maxPD   = 0xff;
          }
          else
          {
              maxPD = prProp.getmaxPD();
          }
          }
          else
          {
              if( (prPropExt.getMaxPD() ) == -1  )
              {
                  maxPD   = 0xff;
              }
              else
              {
                  maxPD = prPropExt.getMaxPD();
              }
          }

          // The adapter's maximum PD count bounds the spinner below.
          short maxPhysicalDisksForChannel = helper.getAdapterInfo().getMaxPDs();

          /**
           * SWR controllers and controllers without cache memory allow all PDs;
           * all others allow at most the maximum number of PDs - 1.
           */
          if( ( m_controllerisSWR ) ||
        	  ((SASAdapter)m_AdapterHelper.getDeviceObject() ).getInformation().gethwPresent_MR_CTRL_INFO().getmemory() == 0 )
          {
	          // SWR controllers and controllers whose hardware-present memory is 0 get the range 0
	          // to maxPDs; all others get 0 to maxPDs-1, so a count of 32 gives 0 to 31.
	          maxPDSpinner = new JSpinner(new SpinnerNumberModel(
		            maxPD, 0, maxPhysicalDisksForChannel, 1));
          }
          else
          {
	          maxPDSpinner = new JSpinner(new SpinnerNumberModel(
	            maxPD, 0, maxPhysicalDisksForChannel-1, 1));
          }
          maxPDLabel.setLabelFor(maxPDSpinner);

          mainGbc.gridy = 2;
          mainGbc.insets = new Insets(10,15,0,0);
          mainPanel.add(maxPDLabel,mainGbc);

          mainGbc.gridy = 3;
          mainGbc.insets = new Insets(0,15,0,0);
          mainPanel.add(maxPDSpinner,mainGbc);

          /*******************************************************
           * Virtual Drives(LD) Panel
           *******************************************************/
          String []vdDescLabelText=Resource.getResourceMnemonic(Resource.getString("PR_VD_PD_DESC","Include the Virtual drives for whose physical drives, patrol read should be performed:"));

          JLabel vdDescLabel = new JLabel(vdDescLabelText[0]);
          if(vdDescLabelText.length==2)
              vdDescLabel.setDisplayedMnemonic(vdDescLabelText[1].charAt(0));

          vdDescLabel.setPreferredSize(new Dimension(vdDescLabel.getPreferredSize().width, vdDescLabel.getPreferredSize().height));

          mainGbc.gridy = 4;
          mainGbc.insets = new Insets(10,15,0,0);
          mainPanel.add(vdDescLabel,mainGbc);

          String []availableVDArrayTableLabelText=Resource.getResourceMnemonic(Resource.getString("PR_AVAILABLE","Availa(b)le Virtual drives:"));
          JLabel availableVDArrayTableLabel = new JLabel(availableVDArrayTableLabelText[0]);
          if(availableVDArrayTableLabelText.length==2)
              availableVDArrayTableLabel.setDisplayedMnemonic(availableVDArrayTableLabelText[1].charAt(0));

          availableVDArrayTableLabel.setPreferredSize( new Dimension(availableVDArrayTableLabel.getPreferredSize().width, availableVDArrayTableLabel.getPreferredSize().height));

          mainGbc.gridy = 5;
          mainGbc.insets = new Insets(0,15,0,0);
          mainPanel.add(availableVDArrayTableLabel,mainGbc);

          String []includedVDArrayTableLabelText=Resource.getResourceMnemonic(Resource.getString("PR_INCLUDED","I(n)cluded Virtual drives:"));
          JLabel includedVDArrayTableLabel = new JLabel(includedVDArrayTableLabelText[0]);
          if(includedVDArrayTableLabelText.length==2)
              includedVDArrayTableLabel.setDisplayedMnemonic(includedVDArrayTableLabelText[1].charAt(0));

          includedVDArrayTableLabel.setPreferredSize( new Dimension(includedVDArrayTableLabel.getPreferredSize().width, includedVDArrayTableLabel.getPreferredSize().height));

          mainGbc.gridy = 5;
          mainGbc.gridx = 2;
          mainGbc.insets = new Insets(0,15,0,0);
          mainPanel.add(includedVDArrayTableLabel,mainGbc);


          //Virtual Drives(LD) Table
          LogicalDriveHelper[] vd = m_AdapterHelper.getLogicalDrives();

          // Virtual drives that are SSCD or contain SSDs are left out of the available list and so
          // never appear in either table; because the exclusion data on OK is built only from the
          // available list, these drives are never written as excluded.
          for(int i = 0; i<vd.length; i++){
              boolean raidLevelSSCD = vd[i].isSSCD();
              if (raidLevelSSCD || vd[i].getPDListInLd_ssd()) {
                  /* If Virtual drive has Raid Level SSCD then don't add it to availableVDHelperList.
                   * Also don't add VD consisting of SSD drive to the available list.
                   */
              } else {
                  availableVDHelperList.add(vd[i]);
              }
          }



          // The model wraps availableVDHelperList itself, so later updateModel calls pass the same
          // list object back in.
          m_availableVDArrayTableModel = new ConfiguredDriveTableModel(availableVDHelperList);

          if (m_availableVDArrayTableModel != null) {
            availableVDArrayTable.setModel(m_availableVDArrayTableModel);
          }
          availableVDArrayTable.setShowGrid(false);
          availableVDArrayTable.setCellSelectionEnabled(false);
          availableVDArrayTable.setRowSelectionAllowed(true);
          availableVDArrayTable.setColumnSelectionAllowed(false);
          availableVDArrayTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
          availableVDArrayTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
          availableVDArrayTable.getTableHeader().setResizingAllowed(true);
          availableVDArrayTable.setAutoscrolls(true);
          availableVDArrayTable.getTableHeader().setReorderingAllowed(false);
          // changeSelection with toggle true and extend false toggles row 0, selecting it when the
          // table has rows; the selection listener is attached afterwards, so this preselection
          // does not change any button.
          availableVDArrayTable.changeSelection(0,0,true,false);
          // With a row sorter the view order can differ from the list order, which is why the add
          // handler converts the selected rows with convertRowIndexToModel.
          availableVDArrayTable.setAutoCreateRowSorter(true);
          availableVDArrayTable.getColumnModel().getColumn(0).setPreferredWidth(350);
          /* Set the renderer on the row model */
          VDTableRenderer renderer = new VDTableRenderer();
          // One VDTableRenderer instance draws LogicalDriveHelper cells in both tables.
          availableVDArrayTable.setDefaultRenderer(LogicalDriveHelper.class,
          renderer);
          // Selecting rows here enables Add and disables Remove, except in Disable mode.
          availableVDArrayTable.getSelectionModel().addListSelectionListener(new availableVDArrayTableListSelectionListener());
          availableVDArrayTableLabel.setLabelFor(availableVDArrayTable);
          JScrollPane vdTableScrollPane = new JScrollPane(availableVDArrayTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

          vdTableScrollPane.setPreferredSize(new Dimension(300, 125));

          mainGbc.gridy = 6;
          mainGbc.gridx = 0;
          mainGbc.insets = new Insets(0,15,0,10);
          mainPanel.add(vdTableScrollPane,mainGbc);


          /* Add the Button Panel */
          JPanel buttonPanel = new JPanel(new GridLayout(4, 1,0,5));
          GridBagConstraints buttonpanelGC = new GridBagConstraints();

          String []addbuttonText=Resource.getResourceMnemonic(Resource.getString("PR_ADD","(A)dd")+ " >");
          m_addButton.setText(addbuttonText[0]);
          if(addbuttonText.length==2)
        	  m_addButton.setMnemonic(addbuttonText[1].charAt(0));
          // Add and Remove start disabled; setButtonStatus a few lines below sets all four buttons
          // from the list sizes and enables Add again when the available list is not empty.
          m_addButton.setEnabled(false);
          buttonpanelGC.gridx=0;
          buttonpanelGC.gridy=0;
          buttonpanelGC.anchor = GridBagConstraints.CENTER;
          buttonPanel.add(m_addButton,buttonpanelGC);

          String []addAllbuttonText=Resource.getResourceMnemonic(Resource.getString("PR_ADD_ALL","A(d)d All >>"));
          m_addAllButton.setText(addAllbuttonText[0]);
          if(addAllbuttonText.length==2)
        	  m_addAllButton.setMnemonic(addAllbuttonText[1].charAt(0));
          buttonpanelGC.gridy=1;
          buttonPanel.add(m_addAllButton,buttonpanelGC);

          String []removebuttonText = Resource.getResourceMnemonic(Resource.getString("PR_REMOVE","(R)emove <"));
          m_removeButton.setText(removebuttonText[0]);
          if(removebuttonText.length==2)
        	  m_removeButton.setMnemonic(removebuttonText[1].charAt(0));
          buttonpanelGC.gridy=2;
          m_removeButton.setEnabled(false);
          buttonPanel.add(m_removeButton,buttonpanelGC);

          String []removeAllbuttonText = Resource.getResourceMnemonic(Resource.getString("PR_REMOVE_ALL","Remo(v)e All <<"));
          m_removeAllButton.setText(removeAllbuttonText[0]);
          if(removeAllbuttonText.length==2)
        	  m_removeAllButton.setMnemonic(removeAllbuttonText[1].charAt(0));
          buttonpanelGC.gridy=3;
          buttonPanel.add(m_removeAllButton,buttonpanelGC);
          // Runs before the final OK button exists and touches only the four move buttons.
          setButtonStatus();

          mainGbc.gridy = 6;
          mainGbc.gridx = 1;
          mainGbc.insets = new Insets(0,15,0,0);
          mainPanel.add(buttonPanel,mainGbc);

          // The included list starts empty, so the included table starts with no rows and Remove
          // and Remove All start disabled.
          m_includedVDArrayTableModel = new ConfiguredDriveTableModel(includedVDHelperList);
          if (m_includedVDArrayTableModel != null) {
            includedVDArrayTable.setModel(m_includedVDArrayTableModel);
          }
          includedVDArrayTable.setShowGrid(false);
          includedVDArrayTable.setCellSelectionEnabled(false);
          includedVDArrayTable.setRowSelectionAllowed(true);
          includedVDArrayTable.setColumnSelectionAllowed(false);
          includedVDArrayTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
          includedVDArrayTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
          includedVDArrayTable.setAutoscrolls(true);
          includedVDArrayTable.getTableHeader().setReorderingAllowed(false);
          includedVDArrayTable.changeSelection(0,0,true,false);
          includedVDArrayTable.getColumnModel().getColumn(0).setPreferredWidth(350);
          /* Set the renderer on the row model */
          includedVDArrayTable.setDefaultRenderer(LogicalDriveHelper.class,
          renderer);
          // Selecting rows here enables Remove and disables Add, except in Disable mode.
          includedVDArrayTable.getSelectionModel().addListSelectionListener(new includedVDArrayTableListSelectionListener());
          includedVDArrayTableLabel.setLabelFor(includedVDArrayTable);
          JScrollPane vdTableScrollPane1 = new JScrollPane(includedVDArrayTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

          vdTableScrollPane1.setPreferredSize(new Dimension(300, 125));

          mainGbc.gridy = 6;
          mainGbc.gridx = 2;
          mainGbc.insets = new Insets(0,0,0,15);
          mainPanel.add(vdTableScrollPane1,mainGbc);

       /******************** Patrol Read Interval *****************************/

          JPanel patrolIntervalPanel = new JPanel(new GridBagLayout());
          patrolIntervalPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("PR_INTERVAL","Patrol Read Interval")));

          GridBagConstraints intervalPanelgbc = new GridBagConstraints();

          // interval value
          String []intervalLabellabelData=Resource.getResourceMnemonic(Resource.getString("PR_INTERVAL_LABEL","Selec(t):"));
          JLabel intervalLabel = new JLabel(intervalLabellabelData[0]);
          if(intervalLabellabelData.length==2)
              intervalLabel.setDisplayedMnemonic(intervalLabellabelData[1].charAt(0));

          intervalLabel.setPreferredSize(new Dimension(intervalLabel.getPreferredSize().width, intervalLabel.getPreferredSize().height));

          // The item order matches the OK handler's switch: 0 hourly, 1 daily, 2 weekly, 3
          // monthly.
          String []intervalValueList = new String[4];
          intervalValueList[0]=Resource.getString("CTRL_OP_CC_OPTION_HOURLY","Hourly");
          intervalValueList[1]=Resource.getString("DAILY","Daily");
          intervalValueList[2]=Resource.getString("WEEKLY","Weekly");
          intervalValueList[3]=Resource.getString("MONTHLY","Monthly");
          intervalCombo = new JComboBox(intervalValueList);
          // Hourly is only a default; the firmware interval read below replaces it when it matches
          // one of the known values.
          intervalCombo.setSelectedIndex(0);
          intervalLabel.setLabelFor(intervalCombo);

          String []nonStoplabelData=Resource.getResourceMnemonic(Resource.getString("PR_NON_STOP","R(u)n patrol read non-stop"));
          nonStopPatrolCheckbox.setText(nonStoplabelData[0]);
          if(nonStoplabelData.length==2)
        	  nonStopPatrolCheckbox.setMnemonic(nonStoplabelData[1].charAt(0));

          // Starting enable state by mode: in Manual the interval controls are greyed, while in
          // Automatic and Disable they are enabled here, and Disable greys them again at the end
          // of the constructor.
          if(opModeCombo.getSelectedIndex() == 1){
              intervalCombo.setEnabled(false);
              nonStopPatrolCheckbox.setEnabled(false);
          }
          else{
              intervalCombo.setEnabled(true);
              nonStopPatrolCheckbox.setEnabled(true);
          }

          intervalPanelgbc.anchor = GridBagConstraints.WEST;
          intervalPanelgbc.gridx = 0;
          intervalPanelgbc.gridy = 0;
          patrolIntervalPanel.add(intervalLabel,intervalPanelgbc);

          intervalPanelgbc.anchor = GridBagConstraints.WEST;
          intervalPanelgbc.gridx = 0;
          intervalPanelgbc.gridy = 1;
          patrolIntervalPanel.add(intervalCombo,intervalPanelgbc);

          intervalPanelgbc.gridx = 1;
          intervalPanelgbc.gridy = 1;
          patrolIntervalPanel.add(nonStopPatrolCheckbox,intervalPanelgbc);

          mainGbc.gridy = 7;
          mainGbc.gridx = 0;
          mainGbc.insets = new Insets(5,15,0,0);
          mainPanel.add(patrolIntervalPanel,mainGbc);

   /****************************************************************************
    * Patrol Read Schedule
    * ***************************************************************************/

        JPanel patrolSchedulePanel = new JPanel(new GridBagLayout());
        patrolSchedulePanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("PR_SCHEDULE","Patrol read Schedule")));
        GridBagConstraints scheduleGbc = new GridBagConstraints();

        /* Check for possible Patrol Read status */
        try {
        // The patrol read state decides whether the perform-now checkbox can be used: 0x00 and
        // 0xFF count as not running, 0x01 and 0x02 as running, and any other state falls back to
        // scanning the PDs.
        switch( m_AdapterHelper.getPatrolReadStatus().getstate() ) {
        case 0x00:
        case 0xFF:
          prRunning = false;
          break;
        case 0x01:
        case 0x02:
          prRunning = true;
          break;
        default:
          phys = m_AdapterHelper.getPhysicalDrives();
          int count = phys.length;
          /* Traverse through PDs, if any online (0x18) or hot spare (0x02) PD has an active patrol read then set prRunning to true */
          for( int index = 0; index < count; index++ )
          {
            // Only PDs in state 24 (online) or hot spare that have progress info are checked; the
            // first one with its patrol bit set ends the scan.
            short pdState = ((SASPhysicalDrive)(phys[index].getDeviceObject())).getState();
            if( ( ( pdState == 24 ) || ( pdState == SASPhysicalDrive.STATE_HOT_SPARE ) ) &&
                ( phys[index].getInformation().getprogInfo() != null ) &&
                ( phys[index].getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() == 1 ) )
            {
              prRunning = true;
              break;
            }
          }
        }
      }catch(Exception e){
        // Any exception while reading the status leaves prRunning as far as it got, which is false
        // unless one of the cases above already set it.
        ; // ignored
      }

        String []performDrvChkboxlabelData=Resource.getResourceMnemonic(Resource.getString("PR_START","(P)erform Patrol read when I press OK."));
        performDrvChkCheckbox.setText(performDrvChkboxlabelData[0]);
        if(performDrvChkboxlabelData.length==2)
        	performDrvChkCheckbox.setMnemonic(performDrvChkboxlabelData[1].charAt(0));

        scheduleGbc.anchor = GridBagConstraints.WEST;
        scheduleGbc.gridx = 0;
        scheduleGbc.gridy = 0;
        patrolSchedulePanel.add(performDrvChkCheckbox,scheduleGbc);

        /* if prRunning is true, disable the performDrvCheckbox */
        if( prRunning ){
          // With a patrol read running, the checkbox is greyed and left unchecked, so the date and
          // time combos stay enabled; otherwise it starts checked and the combos are greyed
          // further down.
          performDrvChkCheckbox.setEnabled(false);
        }else{
          performDrvChkCheckbox.setEnabled(true);
          performDrvChkCheckbox.setSelected(true);
        }

        /** Start patrol read on */
        String []startTimeLabellabelData=Resource.getResourceMnemonic(Resource.getString("PR_START_TIME","Start patrol read on:"));
        JLabel prStartTimeLabel = new JLabel(startTimeLabellabelData[0]);
        prStartTimeLabel.setPreferredSize(new Dimension(prStartTimeLabel.getPreferredSize().width, prStartTimeLabel.getPreferredSize().height));

        String [] months = new String[12];
        /* STRINGS FOR THE MONTHS - begin*/
        months[0]=Resource.getString("MONTH_JANUARY_TEXT","January");
        months[1]=Resource.getString("MONTH_FEBRUARY_TEXT","February");
        months[2]=Resource.getString("MONTH_MARCH_TEXT","March");
        months[3]=Resource.getString("MONTH_APRIL_TEXT","April");
        months[4]=Resource.getString("MONTH_MAY_TEXT","May");
        months[5]=Resource.getString("MONTH_JUNE_TEXT","June");
        months[6]=Resource.getString("MONTH_JULY_TEXT","July");
        months[7]=Resource.getString("MONTH_AUGUST_TEXT","August");
        months[8]=Resource.getString("MONTH_SEPTEMBER_TEXT","September");
        months[9]=Resource.getString("MONTH_OCTOBER_TEXT","October");
        months[10]=Resource.getString("MONTH_NOVEMBER_TEXT","November");
        months[11]=Resource.getString("MONTH_DECEMBER_TEXT","December");
        /* STRINGS FOR THE MONTHS - end */
        prMonth = new JComboBox(months);

        scheduleGbc.insets = new Insets(0,5,0,0);
        scheduleGbc.gridx = 0;
        scheduleGbc.gridy = 1;
        patrolSchedulePanel.add(prStartTimeLabel,scheduleGbc);

        /** Day and time */
        JPanel prDateTimePanel = new JPanel(new GridLayout(2, 4,3,0));
        GridBagConstraints prDateTimePanelGbc = new GridBagConstraints();

        String []monthlabelData=Resource.getResourceMnemonic(Resource.getString("PR_MONTH","M(o)nth:"));
        JLabel prMonthLabel = new JLabel(monthlabelData[0]);
        if(monthlabelData.length==2)
        	prMonthLabel.setDisplayedMnemonic(monthlabelData[1].charAt(0));
        prMonthLabel.setPreferredSize(new Dimension(prMonthLabel.getPreferredSize().width, prMonthLabel.getPreferredSize().height));

        // Refills the day combo whenever the month or the year changes, so the day list always
        // matches the length of the chosen month in the chosen year.
        prMonthListener = new ItemListener()
        {
          // Builds a calendar on the first day of the chosen month in the chosen year and takes
          // that month's actual length; February in a leap year gives 29 items, 1 to 29. Setting
          // the day to 1 before the month keeps a current day such as the 31st from rolling the
          // month forward.
          public void itemStateChanged(ItemEvent e) {
            try {
              /** get the selected Month */
              int MonthIndex = prMonth.getSelectedIndex();
              /** create a Gregorian Calendar, with today as the Date */
              GregorianCalendar gcal = new GregorianCalendar();
              /** Set Gregorian Calendar to the first of the desired month of the selected year */
              gcal.set(Calendar.DAY_OF_MONTH, 1);
              gcal.set(Calendar.YEAR, ((Integer) prYear.getSelectedItem()).intValue());
              gcal.set(Calendar.MONTH,MonthIndex);
              /** get the max number of days */
              int maxday = gcal.getActualMaximum(Calendar.DAY_OF_MONTH);
              // Clearing the combo also drops its selection, so a day has to be selected again
              // after every month or year change.
              prDay.removeAllItems();
              for (int i = 1; i <= maxday; i++) {
                prDay.addItem((new Integer(i)).toString());
              }
            }
            catch (Exception ex) {
              // A failure before the refill, such as the year combo having no Integer selected, is
              // printed and leaves the day list as it was.
              ex.printStackTrace();
              return;
            }
          }
        };

        prMonth.addItemListener(prMonthListener);

        String []datelabelData=Resource.getResourceMnemonic(Resource.getString("PR_DAY","Dat(e):"));
        JLabel prDayLabel = new JLabel(datelabelData[0]);
        if(datelabelData.length==2)
        	prDayLabel.setDisplayedMnemonic(datelabelData[1].charAt(0));
        prDayLabel.setPreferredSize(new Dimension(prDayLabel.getPreferredSize().width, prDayLabel.getPreferredSize().height));

        prDay = new JComboBox();
        /** year: the current year and the next 10 years */
        prYear = new JComboBox();
        GregorianCalendar cal = new GregorianCalendar();
        int currentYear = cal.get(Calendar.YEAR);
        // addItem autoboxes the int to an Integer, the type that the month listener and the later
        // setSelectedItem rely on.
        prYear.addItem(currentYear);
        for (int i = 1; i <= 10; i++) {
          prYear.addItem((currentYear + i));
        }
        // The year combo shares the month listener because the length of February depends on the
        // year.
        prYear.addItemListener(prMonthListener);

        String []yearlabelData=Resource.getResourceMnemonic(Resource.getString("PR_YEAR","(Y)ear:"));
        JLabel prYearLabel = new JLabel(yearlabelData[0]);
        if(yearlabelData.length==2)
        	prYearLabel.setDisplayedMnemonic(yearlabelData[1].charAt(0));
        prYearLabel.setPreferredSize(new Dimension(prYearLabel.getPreferredSize().width, prYearLabel.getPreferredSize().height));

        /** time */
        prTime = new JComboBox();
        // The list starts at 12:00, so index 0 is midnight and index 12 is noon once the PM
        // entries are added.
        String[] startingDriveTimes = {"12:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00"};
        for (int i = 0; i < startingDriveTimes.length; i++)
          prTime.addItem(startingDriveTimes[i] + " " + Resource.getString( "TIME_AM_TEXT","AM" ));
        for (int i = 0; i < startingDriveTimes.length; i++)
          prTime.addItem(startingDriveTimes[i] + " " + Resource.getString( "TIME_PM_TEXT", "PM" ));

        if( !(m_AdapterHelper.supportMaxExtLDs()) )
        {
            execFreq = prProp.getexecFreq();
            // nextExec is in seconds; times 1000 gives milliseconds for the Calendar arithmetic
            // below.
            msTillSetTime = prProp.getnextExec() * 1000L; //convert to milliseconds
        }
        else
        {
            execFreq = prPropExt.getExecFreq();
            msTillSetTime = prPropExt.getNextExec() * 1000L; //convert to milliseconds
        }

            // Interval values are in seconds: 0x0E10 is 3600 (hourly), 0x15180 is 86400 (daily),
            // 0x93A80 is 604800 (weekly), and anything from 0x24EA00 to 0x28DE80, 28 to 31 days,
            // counts as monthly. -1 marks non-stop; any other value keeps the Hourly default.
            if ( (execFreq) == 0x0E10)
                intervalCombo.setSelectedIndex(0);
            else if (execFreq == 0x15180)
                intervalCombo.setSelectedIndex(1);
            else if (execFreq == 0x93A80)
               intervalCombo.setSelectedIndex(2);
            else if ( (execFreq >= 0x24EA00) &&
                      (execFreq <= 0x28DE80) )
               intervalCombo.setSelectedIndex(3);
            else if( execFreq == -1)
            {
                  // Non-stop overrides the interval, so the interval combo is greyed while this
                  // box is checked.
                  nonStopPatrolCheckbox.setSelected(true);
                  intervalCombo.setEnabled(false);

            }

        // default patrol read time & date
        Calendar c = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
        /*  Get base time and time zone. */
        long baseTime  = c.getTimeInMillis();
        // The base is the moment built from the calendar above in the default time zone; the
        // stored offset is added to it.
        TimeZone tz = TimeZone.getDefault();

        // Example: a nextExec of 86400 gives msTillSetTime 86400000, one day after the base, which
        // yields month index 0, day index 1 and the base year.
        long totalTime = baseTime + msTillSetTime;

        /* Set calendar with totalTime (i.e. baseTime + time until the next scheduled run) */
        c.setTimeInMillis (totalTime);
        int month = c.get (Calendar.MONTH);
        // Minus one because index 0 of the day combo holds day 1.
        int startingDay = c.get (Calendar.DAY_OF_MONTH) - 1;
        int year = c.get (Calendar.YEAR);

        /* Preselect the date of the next scheduled run; the year first, as the day list follows it. */
        // Selected by value, since the year combo holds Integer items.
        prYear.setSelectedItem(new Integer(year));
        // Selecting -1 first makes the next selection fire an item event even if that month was
        // already selected, so the listener refills the day list for the selected year before the
        // day is set.
        prMonth.setSelectedIndex(-1);
        prMonth.setSelectedIndex(month);
        // The same -1 step makes the day selection below an explicit change of the refilled list.
        prDay.setSelectedIndex(-1);
        prDay.setSelectedIndex(startingDay);

        /* Calculate whether or not the Daylight Saving Effect is on. */
        boolean dl = tz.inDaylightTime (c.getTime());

        /* Remove the daylight saving offset. */
        if (dl) {
         // When the computed moment falls in daylight time, the DST savings, for example 3600000
         // ms for one hour, are taken off; the OK handler adds the same amount back when it stores
         // nextExec.
         int dlOffset = tz.getDSTSavings();
         // The calendar now holds the shown time: Calendar.HOUR gives 0 to 11, which is padded to
         // two digits and followed by the AM or PM text, so 13:00 becomes "01:00 PM", and an
         // afternoon hour 0 is rewritten to "12:00 PM" to match an item of the time combo.
         c.setTimeInMillis (totalTime - dlOffset);
        } else
           c.setTimeInMillis (totalTime);

        /* Construct a string to hold the final value. */
        String times = (c.get (Calendar.HOUR) < 10 ? "0" : "") + new Integer ( c.get (Calendar.HOUR)).toString () + ":00 " + (c.get (Calendar.AM_PM) == 0 ? Resource.getString( "TIME_AM_TEXT", "AM" ) : Resource.getString( "TIME_PM_TEXT", "PM" ));
        /**
         * If time is 00:00 PM instead use 12:00 PM
         */
        if (times.equals("00:00 PM"))
          times = "12:00 PM";

       /* Set the time combo box to the scheduled time. */
        prTime.setSelectedItem(times);


        String []timelabelData=Resource.getResourceMnemonic(Resource.getString("PR_TIME","T(i)me:"));
        JLabel prTimeLabel = new JLabel(timelabelData[0]);
        if(timelabelData.length==2)
        	prTimeLabel.setDisplayedMnemonic(timelabelData[1].charAt(0));

        prTimeLabel.setPreferredSize(new Dimension(prTimeLabel.getPreferredSize().width, prTimeLabel.getPreferredSize().height));

        prDateTimePanelGbc.anchor = GridBagConstraints.WEST;
        prDateTimePanelGbc.gridx = 0;
        prDateTimePanelGbc.gridy = 0;
        prDateTimePanel.add(prMonthLabel,prDateTimePanelGbc);

        prDateTimePanelGbc.gridx = 1;
        prDateTimePanelGbc.gridy = 0;
        prDateTimePanel.add(prDayLabel,prDateTimePanelGbc);

        prDateTimePanelGbc.gridx = 2;
        prDateTimePanelGbc.gridy = 0;
        prDateTimePanel.add(prYearLabel,prDateTimePanelGbc);

        prDateTimePanelGbc.gridx = 3;
        prDateTimePanelGbc.gridy = 0;
        prDateTimePanel.add(prTimeLabel,prDateTimePanelGbc);

        prDateTimePanelGbc.gridx = 0;
        prDateTimePanelGbc.gridy = 1;
        prDateTimePanel.add(prMonth,prDateTimePanelGbc);

        prDateTimePanelGbc.gridx = 1;
        prDateTimePanelGbc.gridy = 1;
        prDateTimePanel.add(prDay,prDateTimePanelGbc);

        prDateTimePanelGbc.gridx = 2;
        prDateTimePanelGbc.gridy = 1;
        prDateTimePanel.add(prYear,prDateTimePanelGbc);

        prDateTimePanelGbc.gridx = 3;
        prDateTimePanelGbc.gridy = 1;
        prDateTimePanel.add(prTime,prDateTimePanelGbc);

        prMonthLabel.setLabelFor(prMonth);
        prDayLabel.setLabelFor(prDay);
        prYearLabel.setLabelFor(prYear);
        prTimeLabel.setLabelFor(prTime);

        // Applies the perform-now state to the schedule combos once at construction; the
        // checkbox's own listener keeps them in step afterwards.
        if(performDrvChkCheckbox.isSelected()){
          prMonth.setEnabled(false);
          prDay.setEnabled(false);
          prYear.setEnabled(false);
          prTime.setEnabled(false);
        }

        scheduleGbc.insets = new Insets(0,5,0,0);
        scheduleGbc.gridx = 0;
        scheduleGbc.gridy = 2;
        patrolSchedulePanel.add(prDateTimePanel,scheduleGbc);

         mainGbc.gridy = 8;
         mainGbc.gridx = 0;
         mainGbc.insets = new Insets(5,15,0,0);
         mainPanel.add(patrolSchedulePanel,mainGbc);


         /* Patrol Read dialog Buttons */
         JPanel bottomButtonPanel = new JPanel(new GridLayout(1, 2,10,10));

         String []okButtonText=Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT","OK"));

         m_okButton = new JButton(okButtonText[0]);
         // This replaces the field's first JButton, so the default button, every listener and
         // every enable call must come after this line.
         getRootPane().setDefaultButton(m_okButton);

         String []cancelButtonText=Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE","Cancel"));
         // Cancel asks for confirmation first and disposes the dialog only when the user answers
         // Yes.
         JButton cancelButton = new JButton(cancelButtonText[0]);

         bottomButtonPanel.add(m_okButton);
         bottomButtonPanel.add(cancelButton);

         /**
          * If global or dedicated hot spares exist, keep the OK button enabled
          */
         ArrayHelper[] ah = m_AdapterHelper.getArrays();
         // Stops at the first drive group whose getDedicatedSpares returns a non-null array.
         for( int i = 0; i < ah.length; i++ ) {
           PhysicalDriveHelper[] dh = ah[i].getDedicatedSpares();
           if( dh != null ) {
             isDHSpresent = true;
             break;
           }
         }

         // True when global spares exist or a dedicated spare was found. Then OK stays enabled
         // even with nothing included, because the OK handler can still start patrol read on
         // global hot spares, and okButtonFlag makes setOKbuttonStatus leave the button as it is.
         if( !( (m_AdapterHelper.getGlobalSpares() == null) && (!isDHSpresent) ) ) {
             m_okButton.setEnabled( true );
             okButtonFlag = true;
         } else {
           setOKbuttonStatus();
         }

         mainGbc.gridy = 9;
         mainGbc.gridx = 1;
         mainGbc.insets = new Insets(00,0,10,00);
         mainGbc.anchor = GridBagConstraints.CENTER;
         mainPanel.add(bottomButtonPanel,mainGbc);

         m_addButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // Selected view rows are turned into model rows because the available table is
              // sorted; the matching helpers are collected in selection order.
              int[] selectedRows = availableVDArrayTable.getSelectedRows();
              int selectedRowslength = selectedRows.length;
              int addVDFlag = 1;

              ArrayList<LogicalDriveHelper> availableDrvsList = new ArrayList();
              for(int c = 0; c < selectedRowslength; c++){
                  //sorting : with sorting selected Rows of the JTable has to converted into model Rows
                  selectedRows[c] = availableVDArrayTable.convertRowIndexToModel(selectedRows[c]);
                  availableDrvsList.add(availableVDHelperList.get(selectedRows[c]));
              }

              /* Check whether the same array of LD's are selected */
              for(int x=0;x<availableDrvsList.size();x++){
                  // addVDFlag drops to 0 when some LD of the first drive group of a selected LD is
                  // not itself selected; only getArrays()[0] of each LD is checked.
                  LogicalDriveHelper[] ldHelpers = availableDrvsList.get(x).getArrays()[0].getLogicalDriveHelpers();
                  for(int z=0;z<ldHelpers.length;z++){
                      if(!availableDrvsList.contains(ldHelpers[z])){
                          addVDFlag = 0;
                          break;
                      }
                  }
              }

              for(int i=0; i < availableDrvsList.size(); i++){
                  // For each selected LD, every LD of its first drive group is added, skipping
                  // ones already included. For a partly selected group the user is asked: Yes sets
                  // the flag to 1 so later LDs are added without asking, No stops the loop with
                  // nothing added, and closing the dialog skips this LD and asks again for the
                  // next.
                  LogicalDriveHelper[] ldHelpers = availableDrvsList.get(i).getArrays()[0].getLogicalDriveHelpers();

                  if(addVDFlag == 0){
                      String dialogTitle = Resource.getString("PATROL_READ_TITLE","Patrol read - Information");
                      JOptionPane notification = new JOptionPane(Resource.getString("PR_ADD_VD"),
                                  JOptionPane.INFORMATION_MESSAGE,JOptionPane.YES_NO_OPTION);
                      // createDialog shows a modal dialog, so getValue below is read only after
                      // the user has answered or closed it.
                      createDialog(notification, dialogTitle);
                      Object answer = notification.getValue();
                      if( answer instanceof Integer ){
                          int jnum = ( (Integer) answer).intValue();
                          if( jnum == JOptionPane.YES_OPTION ){
                              addVDFlag = 1;
                              for(int z = 0; z<ldHelpers.length; z++){
                                  if(!includedVDHelperList.contains(ldHelpers[z]))
                                      includedVDHelperList.add(ldHelpers[z]);
                              }
                          }else{
                              break;
                          }
                      }else{
                          ;// ignore the message as no action should be taken
                      }
                  }else{
                      for(int z = 0; z<ldHelpers.length; z++){
                          if(!includedVDHelperList.contains(ldHelpers[z]))
                              includedVDHelperList.add(ldHelpers[z]);
                      }
                  }
              }

            // Removing every included helper from the available list keeps the two lists disjoint;
            // both models are then refreshed from the lists.
            availableVDHelperList.removeAll(includedVDHelperList);
            m_availableVDArrayTableModel.updateModel(availableVDHelperList);
            m_includedVDArrayTableModel.updateModel(includedVDHelperList);
            setButtonStatus();
            setOKbuttonStatus();
            // setButtonStatus may have enabled Add and Remove; they are greyed again until the
            // user selects new rows.
            m_addButton.setEnabled(false);
            m_removeButton.setEnabled(false);


          }
        });
         m_addAllButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {

            // Copies every available helper into the included list; removeAll then empties the
            // available list, since each of its entries is now included.
            int availableVDHelperListSize = availableVDHelperList.size();
            for (int i = 0; i < availableVDHelperListSize; i++) {
              includedVDHelperList.add(availableVDHelperList.get(i));
            }
            availableVDHelperList.removeAll(includedVDHelperList);
            m_availableVDArrayTableModel.updateModel(
                availableVDHelperList);
            m_includedVDArrayTableModel.updateModel(includedVDHelperList);

            setButtonStatus();
            setOKbuttonStatus();
            m_removeButton.setEnabled(false);

          }
        });

         m_removeButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // The included table has no row sorter, so convertRowIndexToModel below returns each
            // index unchanged.
            int[] selectedRowIndex = includedVDArrayTable.getSelectedRows();
            int selectedRowIndexLength=selectedRowIndex.length;
            int rmVDFlag = 1;

            ArrayList<LogicalDriveHelper> rmDrvsList = new ArrayList<LogicalDriveHelper>();
            for(int z=0;z<selectedRowIndexLength; z++){
                //sorting : with sorting selected Rows of the JTable has to converted into model Rows
                selectedRowIndex[z]=includedVDArrayTable.convertRowIndexToModel(selectedRowIndex[z]);
                rmDrvsList.add(includedVDHelperList.get(selectedRowIndex[z]));
            }

            /* Check whether all LDs of the same array are selected */
            for(int z=0;z<rmDrvsList.size();z++){
                // rmVDFlag drops to 0 when some LD of the first drive group of a selected LD is
                // not itself selected.
                LogicalDriveHelper[] ldHelpers = rmDrvsList.get(z).getArrays()[0].getLogicalDriveHelpers();
                for(int y=0;y<ldHelpers.length;y++){
                    if(!rmDrvsList.contains(ldHelpers[y])){
                        rmVDFlag = 0;
                        break;
                    }
                }
            }
            /* If not all LDs of an array are selected, ask before removing the whole array */
            for(int z=0;z<rmDrvsList.size();z++){
                // For each selected LD, all LDs of its first drive group go back to the available
                // list. For a partly selected group the user is asked once: Yes removes whole
                // groups from then on, No stops the loop with nothing moved, and closing the
                // dialog skips this LD.
                LogicalDriveHelper[] ldHelpers = rmDrvsList.get(z).getArrays()[0].getLogicalDriveHelpers();
                if(rmVDFlag == 0){
                    String dialogTitle = Resource.getString("PATROL_READ_TITLE","Patrol read - Information");

                    JOptionPane notification = new JOptionPane(Resource.getString("PR_REMOVE_VD",
                                "<html>The selected virtual drive(s) are part of one or more physical drives.<br>" +
                                "Removing the virtual drive will remove the corresponding virtual drives.<br><br>" +
                                "Are you sure you want to remove ?</html>"),
                                JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION);

                    createDialog(notification, dialogTitle);
                    Object answer = notification.getValue();
                        if (answer instanceof Integer) {
                          int jnum = ((Integer) answer).intValue();
                          if (jnum == JOptionPane.YES_OPTION) {
                              rmVDFlag = 1;
                              for(int y = 0; y<ldHelpers.length; y++){
                                  if(!availableVDHelperList.contains(ldHelpers[y]))
                                      availableVDHelperList.add(ldHelpers[y]);
                              }
                          }else{
                              break;
                          }
                        }else{
                            ;// ignore the message as no action should be taken
                        }
                }
                else{
                    for(int y = 0; y<ldHelpers.length; y++){
                        if(!availableVDHelperList.contains(ldHelpers[y]))
                            availableVDHelperList.add(ldHelpers[y]);
                    }
                }
            }

            // Strips from the included list every helper now in the available list, keeping the
            // two lists disjoint.
            includedVDHelperList.removeAll(availableVDHelperList);
            m_availableVDArrayTableModel.updateModel(availableVDHelperList
                );
            m_includedVDArrayTableModel.updateModel(includedVDHelperList);

            setButtonStatus();
            setOKbuttonStatus();
            m_removeButton.setEnabled(false);
            m_addButton.setEnabled(false);
          }
        });

         m_removeAllButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Moves every included helper back; removeAll then empties the included list, which
            // disables Remove, Remove All and, unless spares keep it on, OK.
            int includedVDHelperListsize = includedVDHelperList.size();
            for(int i=0;i<includedVDHelperListsize;i++){
              availableVDHelperList.add(includedVDHelperList.get(i));
            }
            includedVDHelperList.removeAll(availableVDHelperList);
            m_availableVDArrayTableModel.updateModel(availableVDHelperList
                );
            m_includedVDArrayTableModel.updateModel(includedVDHelperList);

            setButtonStatus();
            setOKbuttonStatus();
            m_addButton.setEnabled(false);
          }
         });

         nonStopPatrolCheckbox.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
                // Non-stop replaces the interval, so the interval combo is usable only while this
                // box is clear.
                if( nonStopPatrolCheckbox.isSelected() )
                {
                    intervalCombo.setEnabled(false);

                }
                else
                    intervalCombo.setEnabled(true);
            }
        }
         );

         performDrvChkCheckbox.addActionListener(new ActionListener()
         {
        	 public void actionPerformed(ActionEvent e)
        	 {
        		 // Checked means start now, so no start date is written and the date and time
        		 // combos are greyed; clearing the box enables them for a scheduled start.
        		 if(performDrvChkCheckbox.isSelected()){
        			 prMonth.setEnabled(false);
        			 prDay.setEnabled(false);
        			 prYear.setEnabled(false);
        			 prTime.setEnabled(false);
        		 }else{
        			 prMonth.setEnabled(true);
        			 prDay.setEnabled(true);
        			 prYear.setEnabled(true);
        			 prTime.setEnabled(true);
        		 }
        	 }
         });

         cancelButton.addActionListener( new ActionListener(){

          public void actionPerformed(ActionEvent e){
        	  // warningDialog returns true only when the user picks Yes.
        	  if(warningDialog()){
        		  dispose();
        	  }
          }

         });

         m_okButton.addActionListener(new ActionListener() {

          public void actionPerformed(ActionEvent e) {

            // Read the current Patrol Read properties before updating them
            OperationDetails details   = new OperationDetails (SASAdapter.OP_PR_GET_PROPERTIES, "", "", null);
           // The properties are read again, so the fields this dialog does not edit go back to the
           // firmware as they are now; the same details object is then reused with the set opcode.
           m_AdapterHelper.issueOperation(details);
           if( !m_AdapterHelper.supportMaxExtLDs() )
           {
             prProp = (MR_PR_PROPERTIES)(details.getParam());
           }
           else
           {
               prPropExt = (MR_PR_PROPERTIES_EXT)(details.getParam());
           }

           details.setOpcode(SASAdapter.OP_PR_SET_PROPERTIES);

           /* if op mode is disable ,just disable Patrol read*/

           if( opModeCombo.getSelectedIndex() == 2 ){
           
               if(!m_AdapterHelper.supportMaxExtLDs())
               {
                   // Disable changes only the mode; interval, schedule, exclusions and maximum
                   // drives keep the values just read.
                   prProp.setopMode( (char)(opModeCombo.getSelectedIndex()) );
                   details.setParameter(prProp);
               }
               else
               {
                   prPropExt.setOpMode( (byte)( opModeCombo.getSelectedIndex() ) );
                   details.setParameter(prPropExt);
               }
               m_AdapterHelper.issueOperation(details);

               String dialogTitle = Resource.getString("PR_SAVE_TITLE","Patrol read properties saved");
               JOptionPane notification = new JOptionPane(Resource.getString("PR_SAVE"), JOptionPane.INFORMATION_MESSAGE);
               // The save message is shown modally, and the dialog is disposed after it closes.
               createDialog(notification, dialogTitle);

           }else{

               /* Update the patrol read interval */
               if(!m_AdapterHelper.supportMaxExtLDs())
               {
                   // The interval is written only in Automatic; in Manual execFreq keeps the value
                   // just read. Non-stop is written as 0xffffffff, which as an int is -1, the
                   // value the constructor reads as non-stop. Monthly is written as 0x278D00,
                   // 2592000 seconds or 30 days, inside the range read back as monthly.
                   if(opModeCombo.getSelectedIndex() == 0 ){

                       if(nonStopPatrolCheckbox.isSelected())
                           prProp.setexecFreq(0xffffffff);
                       else{
                           switch(intervalCombo.getSelectedIndex()) {
                           case 0: // "Hourly"
                             prProp.setexecFreq(0x0E10);
                             break;
                           case 1: // "Daily"
                             prProp.setexecFreq(0x15180);
                             break;
                           case 2: // "Weekly"
                             prProp.setexecFreq(0x93A80);
                             break;
                           case 3: // "Monthly"
                             prProp.setexecFreq(0x278D00);
                             break;
                           }
                       }
                   }
               }
               else
               {
                   // Same interval rules as for the short structure, written through the extended
                   // setter.
                   if(opModeCombo.getSelectedIndex() == 0 ){

                       if(nonStopPatrolCheckbox.isSelected())
                           prPropExt.setExecFreq(0xffffffff);
                       else{
                           switch(intervalCombo.getSelectedIndex()) {
                           case 0: // "Hourly"
                             prPropExt.setExecFreq(0x0E10);
                             break;
                           case 1: // "Daily"
                             prPropExt.setExecFreq(0x15180);
                             break;
                           case 2: // "Weekly"
                             prPropExt.setExecFreq(0x93A80);
                             break;
                           case 3: // "Monthly"
                             prPropExt.setExecFreq(0x278D00);
                             break;
                           }
                       }
                   }
               }

                 /*  Process value selected in the start time drop down list boxes. */
                 if (performDrvChkCheckbox.isSelected() == false){

                   // A start date is written only when patrol read is not started at once. The day
                   // is the index plus one, the year is parsed from the text of the Integer item,
                   // and the hour from the first two characters of the time item.
                   int tempMonth    = prMonth.getSelectedIndex();
                   int tempDay      = prDay.getSelectedIndex () + 1;
                   String tempYear     = prYear.getSelectedItem().toString();
                   String tempTime     = prTime.getSelectedItem().toString();

                   int  ctrl_Year  = new Integer (tempYear).intValue ();
                   int  ctrl_Hour  = new Integer (tempTime.substring(0,2)).intValue ();
                   // Converts to a 24-hour value: PM items add 12 except "12:00 PM", which stays
                   // 12, and "12:00 AM" becomes 0. Index 13, "01:00 PM", gives 13; index 0, "12:00
                   // AM", gives 0.
                   boolean  ctrl_AMPM  = ( (prTime.getSelectedIndex () > 11) ? true : false);

                   if (ctrl_AMPM == true) {
                     if (ctrl_Hour != 12)
                       ctrl_Hour += 12;
                   }

                   if (ctrl_AMPM == false) {
                     if (ctrl_Hour == 12)
                       ctrl_Hour -= 12;
                   }


                   boolean  setCheckTime = false;
                   Calendar currCal = new GregorianCalendar();
                   if (setCheckTime == false ) {
                     /* Make sure that the date and time set is not prior to the current date and time chosen */
                     if ( currCal.get(Calendar.YEAR) == ctrl_Year) {

                       // The past check runs only when the chosen year is the current year, since
                       // the year combo offers no earlier year. Month, then day, then hour are
                       // compared with now, and the current hour also counts as past. Each
                       // rejection shows a message and returns without saving, leaving the dialog
                       // open.
                       if ( (tempMonth < currCal.get(Calendar.MONTH)) ) {
                         new CustomMsgBox (Resource.getString("MSG_CCSCHEDULE_DATE","The specified date occurs in the past"));
                         return;
                       } else if ( (tempMonth == currCal.get(Calendar.MONTH)) ) {
                         if (tempDay < currCal.get(Calendar.DAY_OF_MONTH)) {
                           new CustomMsgBox (Resource.getString("MSG_CCSCHEDULE_DATE","The specified date occurs in the past"));
                           return;
                         } else if ( (tempDay == currCal.get(Calendar.DAY_OF_MONTH)) ) {
                           if (ctrl_Hour <= currCal.get(Calendar.HOUR_OF_DAY)) {
                             new CustomMsgBox (Resource.getString("MSG_CCSCHEDULE_DATE","The specified date occurs in the past"));
                             return;
                           }
                         }
                       }
                     }

                     // The chosen moment in local time with minutes and seconds set to zero; the
                     // milliseconds keep the current value but are dropped by the division by 1000
                     // below.
                     Calendar  adjustedCal = new GregorianCalendar();
                     adjustedCal.set (Calendar.YEAR, ctrl_Year);
                     adjustedCal.set (Calendar.MONTH, tempMonth);
                     adjustedCal.set (Calendar.DAY_OF_MONTH, tempDay);
                     adjustedCal.set (Calendar.HOUR_OF_DAY, ctrl_Hour);
                     adjustedCal.set (Calendar.MINUTE, 0);
                     adjustedCal.set (Calendar.SECOND, 0);

                     /*  Get base time, time zone, time and delay. */
                       Calendar  c = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
                       // Base time in seconds, built the same way as in the constructor so that
                       // stored and shown values share one origin.
                       long  baseTime = c.getTimeInMillis () / 1000;
                       TimeZone tz = TimeZone.getDefault ();
                       Date setTime  = adjustedCal.getTime ();
                       // nextExec is the number of seconds from the base to the chosen moment,
                       // plus the DST savings in seconds when that moment is in daylight time,
                       // which reverses the subtraction done when the time was shown. One day and
                       // one hour after the base, outside DST, gives 90000.
                       long  scheduledTime = (adjustedCal.getTimeInMillis ()) / 1000;

                       boolean dl = tz.inDaylightTime (setTime);
                       if( !(m_AdapterHelper.supportMaxExtLDs()) )
                       {
                           if (dl) {
                               int offset = tz.getDSTSavings ();
                               prProp.setnextExec( (int) (scheduledTime - baseTime + (offset / 1000) ) );
                           } else{
                               prProp.setnextExec( (int) (scheduledTime - baseTime) );
                           }
                       }
                       else
                       {
                           if (dl) {
                               int offset = tz.getDSTSavings ();
                               prPropExt.setNextExec( (int) (scheduledTime - baseTime + (offset / 1000) ) );
                           } else{
                               prPropExt.setNextExec( (int) (scheduledTime - baseTime) );
                           }
                       }
                   }

                 }

                   // The drives still in the available list are the excluded ones: their count and
                   // device IDs go into the structure. An empty available list writes a count of 0
                   // and an empty array.
                   if( !(m_AdapterHelper.supportMaxExtLDs()) )
                   {
                      /* Populate array with LD references to be excluded for Patrol Read */

                      prProp.setexcludeLdCount( (char)availableVDHelperList.size() );
                      short excludedLDArray[] = new short[availableVDHelperList.size()] ;

                      /* Populate array with references to the excluded Device Object Logical Drives*/

                      for (int i = 0; i< excludedLDArray.length; i++) {
                          excludedLDArray[i] =  availableVDHelperList.get(i).getDeviceObject().getID();
                      }

                      prProp.setexcludedLD(excludedLDArray);
                      prProp.setopMode( (char)(opModeCombo.getSelectedIndex()) );

                      // The spinner value is narrowed with byteValue, so 255 becomes the byte -1
                      // before the char cast.
                      prProp.setmaxPD( (char) (((Integer) maxPDSpinner.getValue() ).byteValue()) );

                      details.setParameter(prProp);
                   }
                   else
                   {
                       /* Populate bitmap with LD references to be excluded for Patrol Read */

                       prPropExt.setExcludeLdCount( (byte)availableVDHelperList.size() );

                       // The extended structure takes a 32-byte bitmap, one bit per LD ID for IDs
                       // 0 to 255: byte ID/8, bit ID%8. ID 10 sets bit 2 of byte 1, the value
                       // 0x04. The array starts at zero, so LDs not in the available list stay
                       // clear.
                       MR_LD_BITMAP tempBitMap = prPropExt.getExcludedLdMap();
                       byte [] bitmap = new byte[32];

                     /* Populate array with references to the excluded Device Object Logical Drives*/
                       for (int i = 0; i< availableVDHelperList.size(); i++) {
                           int index_addr = availableVDHelperList.get(i).getDeviceObject().getID() / 8;
                           bitmap[index_addr] = (byte) (bitmap[index_addr] | ( 1 << ( availableVDHelperList.get(i).getDeviceObject().getID() % 8 ) ) ) ;
                       }
                       tempBitMap.setByteValue(bitmap);
                       prPropExt.setExcludedLdMap( tempBitMap  );
                       prPropExt.setOpMode((byte) ( opModeCombo.getSelectedIndex() ) );
                       prPropExt.setMaxPD( ((Integer) maxPDSpinner.getValue() ).byteValue() );
                       details.setParameter(prPropExt);
                   }
                   // The set operation is issued before any start, so a patrol read started below
                   // runs with the properties just written.
                   m_AdapterHelper.issueOperation(details);

                // Start Patrol Read if performDrvCheckChkbox is selected.
                   Object refreshIndicator = null;

                   if (performDrvChkCheckbox.isSelected()) {
                     // The same details object is switched to the start opcode. checkIncludedDGPDs
                     // runs only when checkIfPatrolReadCanRun passed, and it fills PRDGStartOn,
                     // which the success message lists.
                     details.setOpcode(SASAdapter.OP_PR_START);
                     // Now check if PR can run.

                       if(checkIfPatrolReadCanRun() && checkIncludedDGPDs()) {
	                     m_AdapterHelper.issueOperation( details );
	                     // Now inform user that properties have been saved and operation has started.
	                     String dialogTitle = Resource.getString("PR_SAVE_START_TITLE","Patrol read properties saved and started");
	                     JOptionPane notification;
                             /* Check the dialog message when Patrol Read is set to Global HSP also*/
                             if( m_AdapterHelper.getGlobalSpares() != null )
                             {
                               // With global spares, the message lists the drive groups from
                               // PRDGStartOn and then the global hot spares; without them, only
                               // the drive groups.
                               notification = new JOptionPane(Resource.getString("PR_SAVE_START","Patrol Read properties have been saved and started") + " on " + "\n" + PRDGStartOn + "\n\t" +  Resource.getString("GLOBAL_HOT_SPARES_TEXT", "Global HSP"), JOptionPane.INFORMATION_MESSAGE);
                             }
                             else
                             {
                               notification = new JOptionPane(Resource.getString("PR_SAVE_START","Patrol read properties saved and started") + " on " + "\n" + PRDGStartOn, JOptionPane.INFORMATION_MESSAGE);
                             }
	                     createDialog(notification,dialogTitle );
	                   }
                     /**
                      * If PR is not supposed to run on VDs with included PDs and Global HSPs exists
                      */
	                   else
	                   {
	                       // If either check fails but global hot spares exist, the start is still
	                       // issued and the message names only the global spares; with none, only
	                       // the save is reported.
	                       if( m_AdapterHelper.getGlobalSpares() != null )
	                       {
	                           /* Patrol Read will run on Global HSPs */
	                           m_AdapterHelper.issueOperation( details );
	                            // Now inform user that properties have been saved and operation has started.
	                           String dialogTitle = Resource.getString("PR_SAVE_START_TITLE","Patrol read properties saved and started");
	                           JOptionPane notification;
	                           notification = new JOptionPane(Resource.getString("PR_SAVE_START") + " on " + "\n" +  Resource.getString("GLOBAL_HOT_SPARES_TEXT", "Global HSP"), JOptionPane.INFORMATION_MESSAGE);
	                           createDialog(notification,dialogTitle );
	                       }
	                       else
	                       {
	                         // Now inform user that properties have been saved.
	                         String dialogTitle = Resource.getString("PR_SAVE_TITLE","Patrol read properties saved");
	                         JOptionPane notification = new JOptionPane(Resource.getString("PR_SAVE"), JOptionPane.INFORMATION_MESSAGE);
	                         createDialog(notification, dialogTitle);
	                       }
	                   }
	               }else {
                     // Now inform user that properties have been saved.
                     String dialogTitle = Resource.getString("PR_SAVE_TITLE","Patrol read properties saved");
                     JOptionPane notification = new JOptionPane(Resource.getString("PR_SAVE"), JOptionPane.INFORMATION_MESSAGE);
                     createDialog(notification, dialogTitle);
                   }



           }

           // Each path that reaches here closes the dialog; only the past-date checks return
           // earlier and keep it open.
           dispose();
          }


         });

         add(mainPanel);


        /*
         * If Patrol Read is disabled, set all components to false and enable only OK button
         */
        if( !(m_AdapterHelper.supportMaxExtLDs()) )
        {
            // A stored mode of Disable greys everything but OK; this runs after all panels are
            // built, since setEnabledFalse touches every control.
            if( prProp.getopMode() == 2 ) {
                setEnabledFalse();
            }
        }
        else
        {
            if( prPropExt.getOpMode() == 2 )
            {
                setEnabledFalse();
            }
        }
        setTitle(Resource.getString("PR_SETPROP_TITLE","Patrol Read - Set properties"));
         // Modal, so setVisible below blocks and the constructor returns only after the dialog is
         // disposed.
         setModal(true);

         setResizable(false);
        pack();
        GUIUtils.centerDialogOnScreen(this);
        setVisible(true);

        }

   /**
    * Row selection in the available table enables Add and disables Remove; in Disable mode it does
    * nothing, so the greyed buttons stay off.
    */
   class availableVDArrayTableListSelectionListener implements ListSelectionListener{

        /** respond to ListSelection Event */
        public void valueChanged(ListSelectionEvent e) {
          if(opModeCombo.getSelectedIndex() != 2) {
            m_addButton.setEnabled(true);
            m_removeButton.setEnabled(false);
          }
        }
    }

   /**
    * Row selection in the included table enables Remove and disables Add; in Disable mode it does
    * nothing.
    */
   class includedVDArrayTableListSelectionListener implements ListSelectionListener{

        /** respond to ListSelection Event */
        public void valueChanged(ListSelectionEvent e) {
          if(opModeCombo.getSelectedIndex() != 2) {
            m_addButton.setEnabled(false);
            m_removeButton.setEnabled(true);
          }
        }
    }

  /* Method to check whether the firmware allows patrol read on SSDs:
   * the PR options must be 0x01 and the SSD patrol read controller property enabled
   */
   private boolean checkFirmwareAllowsPROnSSD()
   {
   	boolean retVal = false;
   	// Reads the controller properties and issues a fresh get-properties call; patrol read on SSDs
   	// is allowed only when the options field equals 0x01 and the controller's SSD patrol read flag
   	// is on.
   	MR_CTRL_PROP controllerProp = m_AdapterHelper.getAdapterProperties();
   	OperationDetails details = new OperationDetails(SASAdapter.OP_PR_GET_PROPERTIES, null);
   	m_AdapterHelper.issueOperation(details);
   	boolean ssdPatrolReadEnabled = controllerProp.getOnOffProperties_MR_CTRL_PROP().isSSDPatrolReadEnabled();
        if( !(m_AdapterHelper.supportMaxExtLDs()) )
        {
            // The parameter is cast to the structure that matches supportMaxExtLDs, the same
            // choice the constructor makes.
            retVal = (((( MR_PR_PROPERTIES ) details.getParam()).getOptions() == 0x01) && (ssdPatrolReadEnabled));
        }
        else
        {
            retVal = (((( MR_PR_PROPERTIES_EXT ) details.getParam()).getOptions() == 0x01) && (ssdPatrolReadEnabled));
        }
   	return retVal;
   }

   /*
    * Method to check whether any PD included in the LD is a HDD.
    */
   private boolean isHddPresent(LogicalDriveHelper ld)
   {
   	// A null LD yields false; media type 0x00 counts as HDD, null PD entries are skipped, and the
   	// first HDD found ends the scan.
   	boolean hddPresent = false;
   	if(ld != null)
   	{
   		PhysicalDriveHelper[] arr_pd = ld.getPDListInLd();   		
   		
	    	for(int i = 0; i < arr_pd.length; i++ )
	    	{
	    		if( ( arr_pd[i] != null ) &&
	    			(arr_pd[i].getmediaType() == 0x00) )
	    		{
	    			hddPresent = true;
	    			break;
	    		}
	    	}
   	}
   	return hddPresent;
   }

   /*
    * Check whether Patrol Read can be run on the PD's that are included:
    * either an included LD has a HDD or the firmware allows PR on SSDs.
    */
   private boolean canPatrolReadRunOnSSD()
   {
  	 // Now check if at least single HDD is present in VD
   	 for(int i = 0; i < includedVDHelperList.size(); i++)
   	 {
   		// One HDD in any included LD is enough; the firmware is queried only when no included LD
   		// has one.
   		if(isHddPresent( includedVDHelperList.get(i) ) )
   		{	   			
   			return true;	   			
   		}
   	 }	   		   	
   	 //Check whether the FW supports the PR on SSD - return value might be false
   	 return checkFirmwareAllowsPROnSSD();
   }
   
	/* 
	 * Check if the included LD's includes SSD PD's 
	 */
	 private boolean isSSDDrivesPresentinIncludedLDList()
	 {
		 // Returns true on the first PD with media type 0x01 in any included LD; an empty included
		 // list gives false.
		 for(int i = 0; i < includedVDHelperList.size(); i++)
	     {
	   		 PhysicalDriveHelper[] arr_pd = includedVDHelperList.get(i).getPDListInLd();
	   		 for(int j = 0; j < arr_pd.length; j++ )
	   		 {	
	   			if((arr_pd[j] != null) && (arr_pd[j].getmediaType() == 0x01))
	   				return true;
	   		 }
	     }
		return false;
	 }

	/* This method checks whether PR can be started or not considering different scenario */

   public boolean checkIfPatrolReadCanRun() {
   	PhysicalDriveHelper[] phys_drives;
   	LogicalDriveHelper[] logical_drives;
   	ArrayHelper[] drive_groups;
   	MR_PR_PROPERTIES_EXT prPropExt;
           
   	// Checks run in order and the first failure shows its message and returns false: disabled
   	// mode, no PDs, no LDs and no global spares, SSD-only drives the firmware will not read, and
   	// then rebuild or copyback on every included LD.
   	phys_drives = m_AdapterHelper.getPhysicalDrives();
   	logical_drives = m_AdapterHelper.getLogicalDrives();
   	
   	// This details object is never issued, so getParam() stays null and the opMode check below,
   	// which runs only when a parameter is present, never runs.
   	OperationDetails details=new OperationDetails( SASAdapter.OP_PR_GET_PROPERTIES,null);
   	int drvcount = m_AdapterHelper.getArrays().length;            
   	int neededDrvCount = includedVDHelperList.size();
   	
           
       // One flag per included LD, all set to false before the scan.
       rbRunning = new boolean[neededDrvCount];
       int count = 0;
       
       /* Initialize the array */
       for( int i = 0; i < neededDrvCount; i++ ) {
       	rbRunning[i] = false;
       }

       if( !( m_AdapterHelper.supportMaxExtLDs() ) )
       {
          MR_PR_PROPERTIES prProp = null;           
           
           if(details.getParam() != null)
           {   			
              prProp = (MR_PR_PROPERTIES)details.getParam();
           }
        
           if(prProp != null)
           {
           	if( prProp.getopMode() == 0x02 )
           	{
                 String dialogTitle = Resource.getString("PR_DISABLED_TITLE","Patrol read - Disabled");
		   JOptionPane notification = new JOptionPane(Resource.getString("PR_DISABLED","Patrol read is disabled."), JOptionPane.ERROR_MESSAGE);
		   createDialog(notification,dialogTitle);
                 return false;           			
           	}
           }      	
        }
        else
        {
           prPropExt = null;
           
           if( details.getParam() != null )
           {   			
              prPropExt = (MR_PR_PROPERTIES_EXT)details.getParam();
           }
           
           if( prPropExt != null )
           {
           	if( prPropExt.getOpMode() == 0x02 )
            	{
                 String dialogTitle = Resource.getString("PR_DISABLED_TITLE","Patrol read - Disabled");
		   JOptionPane notification = new JOptionPane(Resource.getString("PR_DISABLED","Patrol read is disabled."), JOptionPane.ERROR_MESSAGE);
		   createDialog(notification,dialogTitle);
                 return false;           			
            	}
           }
        }

        // Without any physical drive there is nothing to read.
        if( phys_drives.length <= 0 ) {
           String dialogTitle = Resource.getString("PR_NO_PD_TITLE","Patrol read - No PD");
	   JOptionPane notification = new JOptionPane(Resource.getString("PR_NO_PD","Patrol read cannot be started because there are no PD available."),JOptionPane.ERROR_MESSAGE);
	   createDialog(notification,dialogTitle);                  
           return false;
        }
           
        // With no LDs, global spares alone still let patrol read start.
        if( (logical_drives.length <= 0) && (m_AdapterHelper.getGlobalSpares() == null) ) {
           String dialogTitle = Resource.getString("PR_NO_CONFIG_TITLE","Patrol read - No Configuration");
	   JOptionPane notification = new JOptionPane(Resource.getString("PR_NO_CONFIG","Patrol read cannot be started because there is no configuration available."),JOptionPane.ERROR_MESSAGE);
           createDialog(notification, dialogTitle);
           return false;
        }
        
       /*Patrol Read can be run if included VD list contains SSD PD's 
        * and the VD has at least one HDD
        * Otherwise Patrol Read operation is disabled
        */ 
        if(isSSDDrivesPresentinIncludedLDList())
        {
        	// Fails only when no included LD has an HDD and the firmware does not allow patrol
        	// read on SSDs.
        	if(!canPatrolReadRunOnSSD())
        	{
                String dialogTitle = Resource.getString("PR_SSD_TITLE","Patrol read - Operation not possible");
			  	JOptionPane notification = new JOptionPane(Resource.getString("PR_ON_SSD","Operation can not be started on VD consisting of only SSD !"),JOptionPane.ERROR_MESSAGE);
			  	createDialog(notification,dialogTitle);                  
			    return false;	        		
	    	}
	    }
        
        /* Mark each included LD whose PDs have a rebuild or copyback running */
        for( int j = 0; j < neededDrvCount; j++ ) {
            // Marks an included LD when any PD of any of its drive groups has a rebuild or
            // copyback running.
            drive_groups = (includedVDHelperList.get(j)).getArrays();
            for( int k2 = 0; k2 < drive_groups.length; k2++ ) {
            	PhysicalDriveHelper[] pd = drive_groups[k2].getPhysicalDrives();
            	for( short l = 0; l < pd.length; l++ ) {                                   
            		if( ((( SASPhysicalDrive )( pd[l].getDeviceObject())).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld()) !=0 ) {
            			rbRunning[j] = true;
            		}                             
            		else if((( SASPhysicalDrive )( pd[l].getDeviceObject())).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() != 0x00) {
            			rbRunning[j] = true;   
            		}
            	}
            }
        }

        for( int j = 0; j < neededDrvCount; j++ ) {
           if( rbRunning[j] ) {
              count++;
           }
        }
                 
        // Fails only when every included LD is marked; if some are free, the start goes ahead.
        // With an empty included list both counts are 0, so this also fails and shows the rebuild
        // message.
        if( count == neededDrvCount ) {
            displayMessageBox( Resource.getString("MSG_REBUILD_INPROGRESS","Operation can not be started while Rebuild is in progress !") );
            return false;
        }
        return true;
   }

  /**
   * Walks every drive group, checks the LDs of groups that are fully included for background work,
   * and builds the PRDGStartOn text of dedicated-spare and normal groups. A reconstruction ends
   * the whole check at once with false; other busy states only mark their group.
   */
  public boolean checkIncludedDGPDs()  {
          ArrayHelper[] drive_groups = m_AdapterHelper.getArrays();
          OperationDetails details=new OperationDetails( SASAdapter.OP_PR_GET_PROPERTIES,null);
          // The properties result is not read in this method.
          m_AdapterHelper.issueOperation(details);
          boolean canRun = true;
          int drvcount, neededDrvCount;
          drvcount = drive_groups.length;
          neededDrvCount = includedVDHelperList.size();
          int countedLds = 0;
          String dedicatedDrives = "";
          String normalDrives = "";
          for( short i = 0; i < drvcount; i++ )
          {
              // canRun is reset for every group, so only the assignment after the loop decides the
              // result.
              canRun = true;
              /* ldNotIncluded: some LD of the drive group is not included */
              int ldNotIncluded = 0;
              /* groupBusy: a background operation is running on the drive group */
              int groupBusy = 0;
              LogicalDriveHelper[] arr_lDrvs = drive_groups[i].getLogicalDriveHelpers();
              for( short j = 0; j < arr_lDrvs.length; j++ )
              {
                  // A group with any LD not included is skipped as a whole and contributes nothing
                  // to the text or the count.
                  if( !includedVDHelperList.contains( arr_lDrvs[j] ) )
                  {
                      ldNotIncluded = 1;
                      /* Break out of the loop as we found one LD which is not in the
                       * list
                       */
                      break;
                  }
                  /**
                   * Check for background operations
                   * if any is running and PR is started on the PD, prompt
                   * for message box and don't run PR
                   */
                  if( ( ( SASLogicalDrive )( arr_lDrvs[j].getDeviceObject() ) ).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon() )
                  {
                      // Reconstruction on any included LD stops the whole check, without looking
                      // at later groups.
                      displayMessageBox( Resource.getString("MSG_RECON_INPROGRESS","Operation can not be started while reconstruction is in progress !") );
                      return false;
                  }
                  else if( ( ( SASLogicalDrive )( arr_lDrvs[j].getDeviceObject() ) ).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc() )
                  {
                      // Check consistency or initialization on an LD marks the group busy and ends
                      // the LD scan for that group.
                      displayMessageBox( drive_groups[i].getText() + " : " +
                                         Resource.getString("MSG_CC_INPROGRESS","Operation can not be started while check consistency is in progress !") );
                      groupBusy = 1;
                      break;
                  }
                  else if( ( ( SASLogicalDrive )( arr_lDrvs[j].getDeviceObject() ) ).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi()  ||
                           ( ( SASLogicalDrive )( arr_lDrvs[j].getDeviceObject() ) ).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi()
                         )
                  {
                      displayMessageBox( drive_groups[i].getText() + " : " +
                                         Resource.getString("MSG_BGI_INPROGRESS","Operation cannot be started while initialization is in progress !") );
                      groupBusy = 1;
                      break;
                  }
                  else
                  {
                      // The PD rebuild and copyback scan runs only when no included LD contains an
                      // SSD; otherwise the SSD-only test below runs instead.
                      if(!isSSDDrivesPresentinIncludedLDList())
                      {
                          /* Check for the PD's in the Logical Drive */
	                   int pdBusy = 0;
	                   PhysicalDriveHelper[] arr_pds = arr_lDrvs[j].getPDListInLd();
	                   int numberOfPDs = arr_pds.length;
	                   for (int k = 0; k < numberOfPDs; k++ )
	                   {   /* Check whether a rebuild or copyback is running on the PD */
	                       if( ( ( SASPhysicalDrive ) ( arr_pds[k].getDeviceObject() ) ).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0 )
	                       {
	                           displayMessageBox( drive_groups[i].getText() + " : " + Resource.getString("MSG_REBUILD_INPROGRESS","Operation can not be started while Rebuild is in progress !") );
	                           groupBusy = 1;
	                           pdBusy = 1;
	                           break;
	                       }
	                       if( ( ( SASPhysicalDrive ) ( arr_pds[k].getDeviceObject() ) ).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() != 0x00)
	                       {
	                           displayMessageBox( drive_groups[i].getText() + " : " + Resource.getString("MSG_COPYBACK_INPROGRESS","Operation can not be started while Copyback is in progress !") );
	                           groupBusy = 1;
	                           pdBusy = 1;
	                           break;
	                       }
	                   }
	                   

	                   /*If any of the PD is busy - break*/
	                   if(pdBusy == 1 )
	                   {
	                       break;
	                   }
                      }
                      /*
                       * If an SSD is present in included LD Helper List, then if any PD is HD(HDD),
                       * patrol read can be done.
                       * Otherwise (i.e. PRopOnSSD set to disabled) we can't do patrol read operation on LDs
                       * consisting of only SSD's
                       */
                      else if( (!isHddPresent(arr_lDrvs[j]))
                      		&& (!checkFirmwareAllowsPROnSSD()))
                      {
                          /* If Patrol Read is to be disabled due to all below conditions, disable it
                           * 1: included SSD drive list contains some LDs which consists of only SSD drives
                           * 2: The SSDPatrolReadAllowed flag is set to disabled
                           */

                          displayMessageBox( drive_groups[i].getText() + " : " +
                                                 Resource.getString("PR_ON_SSD","Operation can not be started on VD consisting of only SSD !") );
                          groupBusy = 1;
                            break;
                        }

                      }
                    }

                    // Only groups whose LDs are all included are listed or counted.
                    if( ldNotIncluded == 0 )
                    {
                        if(groupBusy == 1)
                        {
                            // A busy group with dedicated spares is listed under the dedicated hot
                            // spare heading; the heading is written for the first such group and
                            // later ones are appended.
                            if( drive_groups[i].getDedicatedSpares() != null )
                            {
                            	/* Check for dedicated HSP's*/
                                if( dedicatedDrives.length() > 1 )
                                {
                                    dedicatedDrives += "\t" +
                                  	  drive_groups[i].getText() + "\n";
                                }
                                else
                                {
                                    dedicatedDrives = Resource.getString("DEDICATED_HOT_SPARES_TEXT",
                                        "Dedicated HSP") + "" +
                                      Resource.getString("COL_NAME_DG",
                                        "Drive Group Name") + ":" +
                                        "\n\t" + 
                                        drive_groups[i].getText() +
                                        "\n";
                                }
                            }
                            else
                            {
                                // A busy group without dedicated spares adds its LD count to
                                // countedLds.
                                countedLds += drive_groups[i].getLogicalDriveHelpers().length;
                            }
                           }
                        else
                        {
                        	/* Check for normal DG's */
                            if( normalDrives.length() > 1 )
                            {
                                // Free groups are listed under the drive group heading; a span
                                // depth above 1 prefixes the spanned drive group text and the
                                // parent ID.
                                if( drive_groups[i].getSpanDepth() > 1 )
                                {
                                  normalDrives += "\t" + Resource.getString("SPANNED_DRIVE_GROUP_TEXT","Spanned Drive Group") +
										  " " + drive_groups[i].getParentIDForSpan() + ", " +
                                        drive_groups[i].getText() +
                                        "\n";
                                }
                                else
                                {
                                    normalDrives += "\t" + drive_groups[i].getText() +"\n";
                                }
                            }
                            else
                            {
                                if( drive_groups[i].getSpanDepth() > 1 )
                                {
                                    normalDrives =Resource.getString("COL_NAME_DG",
                                      "Drive Group Name") + ":" + "\n\t" +
                                      Resource.getString(
                                        "SPANNED_DRIVE_GROUP_TEXT",
                                        "Spanned Drive Group") + 
                                      " " + drive_groups[i].getParentIDForSpan() + ", " + drive_groups[i].getText() +
                                      "\n";
                                }
                                else
                                {
                                    normalDrives =Resource.getString("COL_NAME_DG",
                                      "Drive Group Name") + ":" + "\n\t" +drive_groups[i].getText() +"\n";
                                }
                            }

	                   }
	                }
			}
			// False when countedLds equals the number of included LDs; otherwise PRDGStartOn
			// becomes the dedicated text, a newline and the normal text, and the result stays
			// true.
			if(countedLds == neededDrvCount)
			{
				canRun = false;
			}
			else
			{
				PRDGStartOn = dedicatedDrives + "\n" + normalDrives;	 	
	        }
	       return canRun;
	   }

   /**
    * Shows an error dialog with the background-process title; it is modal, so the caller continues
    * after it closes.
    */
   private void displayMessageBox(String text) {
       String dialogTitle = Resource.getString(
                    "PR_BACKGROUND_PROCESS_TITLE",
                    "Patrol read - Background process running");
       JOptionPane notification = new JOptionPane(text,
                    JOptionPane.ERROR_MESSAGE);
       createDialog(notification, dialogTitle);
   }

   /**
    * Add and Add All follow the available list, Remove and Remove All the included list; focus
    * moves to Remove All when something is included and to Add All otherwise.
    */
   private void setButtonStatus(){

     if(availableVDHelperList.size() == 0){
       m_addButton.setEnabled(false);
       m_addAllButton.setEnabled(false);
       m_removeAllButton.setFocusable(true);
     }
     else{
       m_addButton.setEnabled(true);
       m_addAllButton.setEnabled(true);
     }
     if(includedVDHelperList.size() == 0){
       m_removeButton.setEnabled(false);
       m_removeAllButton.setEnabled(false);
       m_addAllButton.requestFocus();
     }
     else{
       m_removeButton.setEnabled(true);
       m_removeAllButton.setEnabled(true);
       m_removeAllButton.requestFocus();
     }

   }

  /**
   * Does nothing once okButtonFlag is set because hot spares exist.
   */
  public void setOKbuttonStatus(){
    // Once okButtonFlag is set, the button keeps the state given in the constructor; otherwise OK
    // is enabled only while at least one drive is included.
    if(!okButtonFlag){
      if(includedVDHelperList.size() == 0){
        m_okButton.setEnabled(false);
      }
      else{
        m_okButton.setEnabled(true);
      }
    }
  }
  
  protected boolean warningDialog(){
  	String title =  Resource.getString("PR_CONFIRMATION_TITLE","Patrol read - Confirmation");
  	int[] possibleMnemonics = new int[] {
		  KeyEvent.VK_Y,
		  KeyEvent.VK_N
	};

  	String possibleValues[] = {Resource.getString( "PROPERTY_YES_TEXT", "Yes" ), Resource.getString( "PROPERTY_NO_TEXT", "No" )};
  	JOptionPane confirmation = new JOptionPane(Resource.getString("CONFIG_CANCEL_MSG","Are you sure you want to close this wizard?"), JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, possibleValues, possibleValues[1]);
  	
  	// Custom option strings make getValue return the chosen string; Yes and No get the mnemonics Y
  	// and N through addMnemonicsToButtons before the dialog is shown.
  	JDialog confirmationDG = confirmation.createDialog(null, title);
  	confirmationDG.setIconImage(Toolkit.getDefaultToolkit().getImage( ClassLoader.getSystemResource(Resource.getString( "LSI_PROGRAM_ICON_16", "16_prg_icon.png" )) ));
    addMnemonicsToButtons(confirmationDG, possibleValues, possibleMnemonics);
    confirmationDG.setVisible(true);
    
    /* Get the value of the button pressed */
    Object value = confirmation.getValue();
    // Prints the answer and the Yes text to standard output.
    System.out.println( " value = " + value);
	System.out.println( " Possi = " + possibleValues[0]);    
	
	// A pressed button yields its option string; closing the window yields a value that is not a
	// String, so only Yes returns true.
	if(value instanceof String)
    {              
      
      if( ( ( String ) value ).equals( possibleValues[0] ))
      {            
        return true;
      }
    }
    return false;
  	
  }
  
  private void createDialog(JOptionPane dlg, String title) {
		      	      
      // Modal dialog owned by this dialog with the program icon; setVisible blocks, so callers can
      // read the pane's value right after this returns.
      JDialog jd = dlg.createDialog(this, title);
      jd.setIconImage(Toolkit.getDefaultToolkit().getImage( ClassLoader.getSystemResource(Resource.getString( "LSI_PROGRAM_ICON_16", "16_prg_icon.png" )) ));
      jd.setVisible(true);
  }
  
  public static void addMnemonicsToButtons(Component rootPane, String[] possibleValues, int[] mnemonics) 
  {
        // Walks all nested components and gives each button whose text equals possibleValues[i]
        // the mnemonic mnemonics[i], so the two arrays must be parallel and mnemonics at least as
        // long. A null button text is compared as an empty string.
        for(Component com : getAllSubComponents(rootPane)) {
            if(com instanceof AbstractButton) {
                AbstractButton b = (AbstractButton) com;
                String t = b.getText();
                if(t == null) t = "";
                for(int i=0, max=possibleValues.length; i<max; i++) {
                    if(t.equals(possibleValues[i])) {
                        b.setMnemonic(mnemonics[i]);
                    }
                }
            }
        }
  }

  public static Component[] getAllSubComponents(final Component component) {
        // Collects every descendant in depth-first pre-order, parents before their children, and
        // copies them into an array; the given component itself is not included.
        Vector vector = new Vector();
        addSubComponentsToVector(component, vector);
        int size = vector.size();
        Component[] temp = new Component[size];
        for(int ii=0; ii<size; ii++) {
            temp[ii] = (Component) vector.elementAt(ii);
        }
        vector.removeAllElements();
        return temp;
  }
  
  private static void addSubComponentsToVector(final Component aComponent, Vector v) 
  {
    // A null component adds nothing; a component that is not a Container has no children to add.
    if(aComponent == null) {
      return;
    }
    if(aComponent instanceof Container) {
      Component [] components = ((Container)aComponent).getComponents();
      for(int ii=0; ii<components.length; ii++) {
         v.addElement(components[ii]);
         if(components[ii] instanceof Container) {
                addSubComponentsToVector(components[ii], v);
            }
        }
    }
  }

  private void setEnabledFalse()
  {
      // Greys every editing control and move button but leaves OK enabled, so a Disable mode can
      // still be saved.
      intervalCombo.setEnabled(false);
      prMonth.setEnabled(false);
      prDay.setEnabled(false);
      prYear.setEnabled(false);
      prTime.setEnabled(false);
      maxPDSpinner.setEnabled(false);
      nonStopPatrolCheckbox.setEnabled(false);
      performDrvChkCheckbox.setEnabled(false);
      m_addButton.setEnabled(false);
      m_addAllButton.setEnabled(false);
      m_removeButton.setEnabled(false);
      m_removeAllButton.setEnabled(false);
      m_okButton.setEnabled(true);
  }

}
