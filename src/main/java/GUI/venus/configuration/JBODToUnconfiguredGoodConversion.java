/*
 * Lists the adapter's JBOD drives and converts the selected ones to unconfigured good by issuing a
 * drive state-set operation on each, with a checkbox to skip conversion. The panel and its
 * controls are built once and cached, and fillList reloads the drives from the adapter after each
 * conversion. updateButtons runs after every selection change, checkbox toggle and reload. It
 * gates Convert on the controller's drive limit and Next on whether a virtual drive could be
 * created.
 */
package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.Operations.OperationDetails;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*********************************************************************
 Name: JBODToUnconfiguredGoodConversion
* Description: Optional first page when JBOD drives can be converted:
*              the chosen JBOD drives become unconfigured good
*              (MR_DCMD_PD_STATE_SET) before the configuration is
*              built. Choice 0 leads on to the mode selection.
*********************************************************************/

public class JBODToUnconfiguredGoodConversion extends DefaultWizardPage {

    private JPanel m_contentPanel = null;
    private AdapterHelper m_adapterHelper;
    private DefaultListModel m_model = new DefaultListModel();
    private JList m_jbodList;
    private JCheckBox m_doNotConvertCheckBox;
    private JButton m_convertButton;

    protected void reinitialise() {
    }

    public JPanel getContentPanel() {
        // The panel is built once, and later calls return it unchanged, so the adapter and
        // controls are set up only on the first call.
        if (m_contentPanel != null) {
            return m_contentPanel;
        }
        // The adapter helper is stored under this page's own ID, not under "AdapterHelper".
        m_adapterHelper = (AdapterHelper) m_hmWizardData.get("JBODToUnconfiguredGoodConversion");
        m_jbodList = new JList(m_model);
        m_jbodList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateButtons();
            }
        });
        m_doNotConvertCheckBox = new JCheckBox(Resource.getString("DO_NOT_CONVERT_JBOD_DESC",
                "Do not convert JBOD drives to unconfigured good drives."));
        m_doNotConvertCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Checking the box disables the list without clearing its selection, and
                // updateButtons then turns Convert off.
                m_jbodList.setEnabled(!m_doNotConvertCheckBox.isSelected());
                updateButtons();
            }
        });
        // Only element 0 of the mnemonic result is used, as the button's text.
        m_convertButton = new JButton(Resource.getResourceMnemonic(
                Resource.getString("JBOD_CONVERT_BUTTON_TEXT", "(C)onvert"))[0]);
        m_convertButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onConvert();
            }
        });
        // Called only after the checkbox and button exist, because it ends in updateButtons, which
        // reads both.
        fillList();

        JPanel south = new JPanel(new GridLayout(0, 1, 5, 5));
        south.add(m_doNotConvertCheckBox);
        south.add(m_convertButton);
        m_contentPanel = new JPanel(new BorderLayout(10, 10));
        m_contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        m_contentPanel.add(new JLabel(Resource.getString("JBOD_CONVERT_UNCONF_GOOD_DESC",
                "JBOD drives were found. Choose the drives to convert to unconfigured good drives:")),
                BorderLayout.NORTH);
        m_contentPanel.add(new JScrollPane(m_jbodList), BorderLayout.CENTER);
        m_contentPanel.add(south, BorderLayout.SOUTH);
        return m_contentPanel;
    }

    private void fillList() {
        m_model.removeAllElements();
        PhysicalDriveHelper jbods[] = m_adapterHelper.getSystemDrivesList();
        for (int i = 0; i < jbods.length; i++) {
            // The helpers themselves are the list elements, shown through their toString and cast
            // back in onConvert.
            m_model.addElement(jbods[i]);
        }
        updateButtons();
    }

    /**
     * Convert needs a selection that keeps the unconfigured good and online drives within the
     * controller's limit; Next needs unconfigured good drives or free capacity to configure.
     */
    private void updateButtons() {
        int selected = m_jbodList.getSelectedIndices().length;
        // Example: with a limit of 32 and 30 drives already unconfigured good or online, selecting
        // 2 drives enables Convert (32 ≤ 32), and selecting 3 disables it.
        m_convertButton.setEnabled(!m_doNotConvertCheckBox.isSelected() && selected > 0
                && selected + m_adapterHelper.findunconfiguredAndOnlinePdCnt()
                        <= m_adapterHelper.getAdapterInfo().getmaxConfigurablePds());
        // A fresh engine holds no drive groups, so Next depends only on the adapter: it needs room
        // for another virtual drive, plus unconfigured drives or free capacity. The checkbox does
        // not affect it.
        setNextButtonStatus(new AdvanceConfigEngine(m_adapterHelper).canCreateConfig());
    }

    /** Asks to confirm, then sets each chosen JBOD drive unconfigured good. */
    private void onConvert() {
        if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_JBOD_TO_UCG_CONFIRM",
                "This will convert the JBOD drive(s) to unconfigured good drive(s). Are you sure?"))) {
            // Declining leaves every drive and the list as they were.
            return;
        }
        Object selected[] = m_jbodList.getSelectedValues();
        for (int i = 0; i < selected.length; i++) {
            // Each selected drive gets its own state-set operation, issued in selection order.
            OperationDetails od = new OperationDetails(MR_DCMD.MR_DCMD_PD_STATE_SET, null);
            od.setArgument(0);
            ((PhysicalDriveHelper) selected[i]).issueOperation(od);
        }
        // Reloading the model empties the selection and reruns updateButtons against the adapter's
        // current drives.
        fillList();
    }

    public String getPageID() {
        return "JBODToUnconfiguredGoodConversion";
    }

    public String getTitle() {
        return Resource.getString("JBOD_CONVERT_UNCONF_GOOD_PAGE_TITLE",
                "Create Virtual Drive - JBOD to Unconfigured Good Conversion");
    }
}
