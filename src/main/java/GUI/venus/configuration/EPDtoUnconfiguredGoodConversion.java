/*
 * Shows a wizard page that lists the adapter's EPD drives and lets the user pick some and run a
 * conversion on them, within the controller's drive limit. buildPanel, called lazily from
 * getContentPanel, reads the adapter helper from the wizard data, works out the limit and counts,
 * and fills a list model whose row order matches the pdHelpers array. The selection handler and
 * checkbox listener decide when Convert and Next are enabled, using shared fields such as
 * unconfiguredPDCount, maxPDs and EPDCount. Convert runs onConvert, which deletes the logical
 * drives that use each chosen drive and polls its state; the listener then reloads the list and
 * counts from the adapter.
 */
package GUI.venus.configuration;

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
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class EPDtoUnconfiguredGoodConversion extends DefaultWizardPage implements HelpInterface {
    private AdapterHelper m_adapterHelper = null;
    private JPanel m_contentPanel = null;
    private JCheckBox doNotConvertEPDsCheckBox = new JCheckBox();
    /**
     * Row i of modelList is the text of pdHelpers[i], so list indices can be used directly as
     * indices into this array.
     */
    PhysicalDriveHelper[] pdHelpers = null;
    private JList epdList = null;

    boolean nextButtonStatus = false;
    AdvanceConfigEngine advEngine = null;
    private JButton convertButton = new JButton();
    /**
     * Computed enable flag for Convert, shared by the selection handler, the checkbox listener and
     * the convert listener.
     */
    boolean convertButtonStatus = false;
    private DefaultListModel modelList = new DefaultListModel();
    /**
     * Filled by onConvert with only those selected drives that are OS or file-system drives, for
     * the confirm dialog.
     */
    private DefaultListModel OSFSmodelList = new DefaultListModel();

    int unconfiguredPDCount;
    /**
     * Smaller of the controller's configurable limit and the count of disks present, kept as the
     * cap on unconfigured good drives.
     */
    int maxPDs;
    int EPDCount;
    JLabel eligibleEPDSDesc = new JLabel();
    /**
     * Each poll sleeps 100 ms, so 5 gives each converted drive up to about 500 ms to report a zero
     * state.
     */
    int timeout = 5;//timeout for checking the status change.
    int EPDsCount;

    /**
     * -------------------------------------------------------------------
     * reinitialise values
     * -------------------------------------------------------------------
     */
    protected void reinitialise(){

    }

    /**
     * --------------------------------------------------------------------
     * Generic overrides
     * -------------------------------------------------------------------
     */

    public JPanel getContentPanel(){

        // The panel is built once; later calls return the same instance.
        if(m_contentPanel == null){
            buildPanel();
        }
        return m_contentPanel;
    }

    public String getPageID(){
        return "EPDtoUnconfiguredGoodConversion";
    }

    public String getTitle(){
        return Resource.getString("EPD_CONVERT_UNCONF_GOOD_PAGE_TITLE", "Create Virtual Drive - EPD to Unconfigured Good Conversion");
    }

    public void onConvert(){
        // With the opt-out checkbox ticked nothing is converted, even if rows are selected.
        if(doNotConvertEPDsCheckBox.isSelected() == true)
            return;
        // These indices also index pdHelpers, which holds only while the model and array are
        // filled in the same order.
        int[] selected = epdList.getSelectedIndices();
        if (!CustomMsgBox.confirmWithCheck(Resource
                .getString("MSG_PDREMOVEEPD_CONFIRM",
                        "This will remove EPD drive(s)! Are you sure?")))
            return;
        OSFSmodelList.removeAllElements();
        for (int i=0; i<selected.length; i++){
            // The device object is cast to SASPhysicalDrive for the OS and file-system checks.
            if(pdHelpers[selected[i]].isOSDrive((SASPhysicalDrive)pdHelpers[selected[i]].getDeviceObject()) ||
                    pdHelpers[selected[i]].isFSDrive((SASPhysicalDrive)pdHelpers[selected[i]].getDeviceObject()))
                OSFSmodelList.addElement( pdHelpers[selected[i]].getText(true));
        }
        ConfirmOSFSDialog osfsD = null;
        if (!OSFSmodelList.isEmpty())
            osfsD = new ConfirmOSFSDialog(OSFSmodelList);
        // OSFSmodelList holds only the selected drives that are OS or file-system drives. If it is
        // non-empty, the drives are converted only when the dialog returns Yes. Otherwise the
        // list is cleared and nothing is switched. With an empty list no dialog is built, and
        // conversion proceeds without asking.
        if (OSFSmodelList.isEmpty() || (osfsD != null & osfsD.getSelectedOption() == JOptionPane.YES_OPTION)){
                /*switch Disk Status*/
                for (int i = 0; i < selected.length; i++) {
                    // Deletion runs for every selected drive before any polling, so all requests
                    // are sent first.
                    changeEPDtoUCG(pdHelpers[selected[i]]);
                }
                //Poll briefly until the drives have changed their status
                for (int i = 0; i < selected.length; i++) {
                    for (int j = 0; j < timeout; j++) {
                        // The state is read as a byte; the inner loop stops as soon as it reads
                        // zero or after timeout tries, and sleeps on the calling thread meanwhile.
                        if (((byte)pdHelpers[selected[i]].getDeviceObject().getState()) != 0) {
                            try {
                                Thread.currentThread().sleep(100);
                            } catch (Exception ex) {
                            }
                        } else
                            break;
                    }
                }
        } else
            OSFSmodelList.removeAllElements();
        if(epdList.getSelectionModel().isSelectionEmpty() == false) {
            // Removes every row from the lowest to the highest selected index, inclusive; the
            // convert listener then rebuilds the whole model anyway.
            modelList.removeRange(epdList.getMinSelectionIndex(), epdList.getMaxSelectionIndex());
        }
    }

    public void onNext(){
        super.onNext();
    }

    private void buildPanel(){

        // The wizard data must hold the adapter helper under this page's ID, since everything
        // below dereferences it.
        m_adapterHelper = (AdapterHelper)m_hmWizardData.get("EPDtoUnconfiguredGoodConversion");
        try {
            // On failure the stack trace is printed and advEngine stays null.
            advEngine = new AdvanceConfigEngine(m_adapterHelper);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // For example, a limit of 32 with 10 disks present gives maxPDs = 10; with 40 present it
        // gives 32.
        maxPDs = m_adapterHelper.getAdapterInfo().getmaxConfigurablePds()<m_adapterHelper.getAdapterInfo().getpdDiskPresentCount()?m_adapterHelper.getAdapterInfo().getmaxConfigurablePds():(int)m_adapterHelper.getAdapterInfo().getpdDiskPresentCount();

        unconfiguredPDCount = 0;
        if (m_adapterHelper.getUnconfiguredPhysicalDrives()!= null)
            unconfiguredPDCount = m_adapterHelper.getUnconfiguredPhysicalDrives().length;
        // advEngine is consulted only when there are no unconfigured drives, because the first
        // test short-circuits otherwise.
        if ( unconfiguredPDCount <=0 && !advEngine.canCreateConfig()){
            convertButtonStatus = false;
            nextButtonStatus = false;
            doNotConvertEPDsCheckBox.setEnabled(false);
        } else {
            convertButtonStatus = true;
            nextButtonStatus = true;
            doNotConvertEPDsCheckBox.setEnabled(true);
        }

        // A null list leaves the status chosen above unchanged; an empty array forces Next off.
        if (m_adapterHelper.getUnconfiguredPhysicalDrives() != null && m_adapterHelper.getUnconfiguredPhysicalDrives().length<1)
            nextButtonStatus = false;//if there is no UCG, then disable the next button.
        setNextButtonStatus(nextButtonStatus);
        m_contentPanel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        JLabel descLabel = new JLabel(Resource.getString("EPD_CONVERT_UNCONF_GOOD_DESC", "One or more EPDs were detected in the system. In order to convert EPD(s) to Unconfigured Good drive(s), choose\nthe drive(s) from the table below."));
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(5, 10, 10, 0);
        m_contentPanel.add(descLabel, gbc);

        JLabel maxDescLabel = new JLabel(Resource.getString("MAX_ALLOWED_UCG", "Maximum number of Unconfigured Good drives allowed on this controller: ") + m_adapterHelper.getAdapterInfo().getmaxConfigurablePds());
        gbc.gridy+=1;
        gbc.gridwidth=2;
        gbc.insets = new Insets(5,10,10,0);
        m_contentPanel.add(maxDescLabel, gbc);

        // This count feeds the label and later gates Convert in the checkbox listener.
        EPDCount = m_adapterHelper.getEPDDrivesList().length;
        String epdStringDesc = Resource.getString("ELIGIBLE_EPD_DESC", "Eligible number of EPD(s) for conversion: ");
        epdStringDesc += (EPDCount);

        eligibleEPDSDesc=new JLabel(epdStringDesc);
        gbc.gridy+=1;
        gbc.gridwidth=2;
        m_contentPanel.add(eligibleEPDSDesc, gbc);

        String ePDString = Resource.getString("EPD_DRIVES","(E)PD Drives:");
        // When the resource splits into two parts, the first character of the second part becomes
        // the mnemonic.
        String strings[] = Resource.getResourceMnemonic(ePDString);
        JLabel ePDLabel = new JLabel(strings[0]);
        if(strings.length == 2)
            ePDLabel.setDisplayedMnemonic(strings[1].charAt(0));
        gbc.gridy+=1;
        gbc.gridwidth = 2;
        m_contentPanel.add(ePDLabel,gbc);

        // Re-fetched here so the array and the rows built from it come from one call.
        pdHelpers = m_adapterHelper.getEPDDrivesList();
        if(pdHelpers != null) {
            int nEntries = pdHelpers.length;
            String[] pdText = new String[nEntries];
            for (int index = 0; index < nEntries; index++) {
                pdText[index] = "";
                pdText[index] = pdHelpers[index].getText(true);
                modelList.addElement(pdText[index]);
            }

        }
        // Multiple-interval selection lets the user pick any set of drives, which onConvert then
        // walks one index at a time.
        epdList = new JList(modelList);
        epdList.setVisibleRowCount(5);
        epdList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        gbc.gridy+=1;
        gbc.gridwidth = 2;
        JScrollPane pdListScrollPane = new JScrollPane(epdList);
        m_contentPanel.add(pdListScrollPane, gbc);

        epdList.addListSelectionListener(new ListSelectionHandler());

        String dontConvertString = Resource.getString("DO_NOT_CONVERT_EPD_DESC","(D)o not convert EPD drives to unconfigured good drives.");
        String[] strings1 = Resource.getResourceMnemonic(dontConvertString);
        doNotConvertEPDsCheckBox.setText(strings1[0]);
        if(strings1.length == 2)
            doNotConvertEPDsCheckBox.setMnemonic(strings1[1].charAt(0));
        gbc.gridy+=1;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(5, 10, 10, 0);
        m_contentPanel.add(doNotConvertEPDsCheckBox,gbc);

        doNotConvertEPDsCheckBox.addActionListener(new checkBoxListener());

        String convertButtonText = Resource.getString("JBOD_CONVERT_BUTTON_TEXT","(C)onvert");
        String[] strings2 = Resource.getResourceMnemonic(convertButtonText);
        convertButton.setText(strings2[0]);
        if(strings2.length == 2){
            convertButton.setMnemonic(strings2[1].charAt(0));
        }
        gbc.gridy+=1;
        m_contentPanel.add(convertButton,gbc);
        // Convert starts disabled whatever convertButtonStatus says; only a selection or checkbox
        // event can turn it on.
        convertButton.setEnabled(false);

        convertButton.addActionListener(new convertButtonListener());

        convertButton.setToolTipText(Resource.getString("EPD_TO_UNCONFIG_GOOD", "Convert selected EPD drive(s) to Unconfigured Good drive(s)"));
        try{
            // Registration failure is printed and the page is still shown.
            HelpContext.registerHelp(this);
        }
        catch(HelpException e){
            e.printStackTrace();
        }
    }
    /*
    * Returns the number of unconfigured and online pds on the adapter
    */
    public int getunconfiguredandOnlinePDCnt(){
        // Delegates the count entirely to the adapter helper.
        return m_adapterHelper.findunconfiguredAndOnlinePdCnt();

    }

    public void cleanUp(){

        super.cleanUp();
    }


    public String getHelpPage(){
        // Maps the inherited help file name to a page name through HelpContextResourse.
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);

    }
    /**
     * Changes EPD to Unconfigured Good
     * @param drive
     */
    public void changeEPDtoUCG(PhysicalDriveHelper drive) {
        //find vd's which are using this drive
        ArrayHelper[] arrayHelpers =  ((AdapterHelper)drive.getParent()).getArrays();
        // Walks every array of the drive's parent adapter, each logical drive in it and each
        // member drive, matching on device ID with ==.
        for (int i = 0; i < arrayHelpers.length; i++) {
            LogicalDriveHelper[] LDHelpers = arrayHelpers[i].getLogicalDriveHelpers();
            for (int j = 0; j < LDHelpers.length; j++) {
                PhysicalDriveHelper PDs[] = LDHelpers[j].getPDListInLd();
                for (int k = 0; k < PDs.length; k++) {
                    if (drive.getDeviceID() == PDs[k].getDeviceID()) {
                        // Builds a delete request with empty strings and no extra data; it is
                        // fired on each logical drive that contains the drive.
                        OperationDetails opDet = new OperationDetails(SASLogicalDrive.OP_DELETE, "", "", null);

                        // Each error code is shown in a message box and the scan continues with
                        // the next member and logical drive.
                        try {
                            ((SASLogicalDrive)LDHelpers[j].getDeviceObject()).fireOperation(opDet);
                        }catch (VKOperationFailedException e) {
                            CustomMsgBox.errorMsg(e.GetErrorCode());
                        }catch (VKInvalidOperationException e) {
                            CustomMsgBox.errorMsg(e.GetErrorCode());
                        }catch (VKNotRespondingException e) {
                            CustomMsgBox.errorMsg(e.GetErrorCode());
                        }

                    }

                }

            }
        }
    }
    /**
     * Reports when the state of the hdd has not changed yet
     * @param drive hdd driver helper
     */
    public void checkPDState(PhysicalDriveHelper drive){
        // Only prints a console note when the state is non-zero; it changes nothing.
        if(((SASPhysicalDrive)drive.getDeviceObject()).getState()!=0)
            System.out.println("PD " + drive.getDeviceID() + " state still didn't changed from EPD to UCG");

    }
    /**
     * Disable/enable listbox with epds
     */
    class checkBoxListener implements ActionListener {
        public void actionPerformed(ActionEvent e){
            AbstractButton abstractButton = (AbstractButton) e.getSource();
            ButtonModel buttonModel = abstractButton.getModel();
            boolean selected = buttonModel.isSelected();
            // Ticking the box locks the list and Convert; unticking re-enables the list, but
            // Convert only with a selection, remaining EPDs and a true status flag.
            if(selected == true){
                epdList.setEnabled(false);
                convertButton.setEnabled(false);
            } else {
                epdList.setEnabled(true);
                if(epdList.getSelectedIndices().length>0 && EPDCount>0 && convertButtonStatus )
                    convertButton.setEnabled(true);
                else
                    convertButton.setEnabled(false);
            }
        }
    }
    class convertButtonListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
            // Convert and Next are disabled and the wait cursor is shown while conversion runs.
            // Next is turned back on afterwards when unconfigured good drives exist.
            convertButton.setEnabled(false);
            setNextButtonStatus(false);
            m_contentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            onConvert();
            // The rows are rebuilt from a fresh EPD list, which keeps them in step with the newly
            // fetched pdHelpers.
            modelList.removeAllElements();
            pdHelpers = m_adapterHelper.getEPDDrivesList();
            if(pdHelpers != null) {
                try{
                    EPDsCount = pdHelpers.length;
                }
                catch(java.lang.NullPointerException ex){
                    EPDsCount = 0;
                }

                if(EPDsCount != 0){
                    String[] pdText = new String[EPDsCount];
                    for (int index = 0; index < EPDsCount; index++) {
                        pdText[index] = "";
                        pdText[index] = pdHelpers[index].getText(true);
                        modelList.addElement(pdText[index]);
                    }
                }
            }
            m_contentPanel.setCursor(Cursor.getDefaultCursor());
            epdList.setSelectedIndex(-1);
            // Convert stays off until a new selection event recomputes this flag.
            convertButtonStatus = false;
            doNotConvertEPDsCheckBox.setEnabled(true);
            // The count is refreshed only when the list is non-null. On a null list the old value
            // is kept. Next needs unconfigured good drives, as on the page's start.
            if (m_adapterHelper.getUnconfiguredPhysicalDrives()!=null)
                unconfiguredPDCount = m_adapterHelper.getUnconfiguredPhysicalDrives().length;
            setNextButtonStatus(unconfiguredPDCount > 0);
            // Recomputed as in buildPanel, since the drive count can change after deletion.
            maxPDs = m_adapterHelper.getAdapterInfo().getmaxConfigurablePds()<m_adapterHelper.getAdapterInfo().getpdDiskPresentCount()?m_adapterHelper.getAdapterInfo().getmaxConfigurablePds():(int)m_adapterHelper.getAdapterInfo().getpdDiskPresentCount();
            // Refreshes the count used by the label and by the checkbox listener.
            EPDCount = m_adapterHelper.getEPDDrivesList().length;
            eligibleEPDSDesc.setText(Resource.getString("ELIGIBLE_EPD_DESC", "Eligible number of EPD(s) for conversion: ") + EPDCount);
            // With no EPDs left, the list and the opt-out box are both disabled, leaving only
            // Next.
            if(EPDCount==0){
                epdList.setEnabled(false);
                doNotConvertEPDsCheckBox.setEnabled(false);
            }

        }
    }

  class ListSelectionHandler implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events during a drag are ignored; only the final selection is checked.
        if(!e.getValueIsAdjusting()){
            if(epdList.getSelectedIndices().length>0){
                convertButtonStatus = true;
                // For example, with maxPDs 10 and 8 unconfigured drives, picking 3 gives 11 > 10
                // and Convert stays off, while picking 2 keeps it on.
                if (epdList.getSelectedIndices().length>maxPDs)
                    convertButtonStatus = false;
                // When unconfigured drives already reach the cap, the list is locked so no further
                // selection is possible and only the opt-out box stays usable.
                if (unconfiguredPDCount>=maxPDs){
                    doNotConvertEPDsCheckBox.setEnabled(true);
                    epdList.setEnabled(false);
                    convertButtonStatus = false;
                }
                if(unconfiguredPDCount>=0 && epdList.getSelectedIndices().length + unconfiguredPDCount > maxPDs)
                    convertButtonStatus = false;
                // Catches a selection that is already empty by the time the handler runs.
                if (epdList.getSelectedIndex()==-1)
                    convertButtonStatus = false;
                convertButton.setEnabled(convertButtonStatus);
            }
            else{
                // enable next only when unconfigured drives exist.
                convertButtonStatus = false;
                convertButton.setEnabled(convertButtonStatus);
                // Next depends only on the cached count, which the convert listener refreshes
                // after each conversion.
                if (unconfiguredPDCount>0)
                    setNextButtonStatus(true);
                else

                    setNextButtonStatus(false);
            }
        }
    }
  }
}
