/*
 * Lets the user pick one free-capacity hole of an existing drive group or a new drive group, then
 * seeds the chosen configuration engine and sets the next page choice. getContentPanel fills the
 * list together with the parallel m_arrays and m_holes lists, so onNext can map the selected row
 * back to a group and hole; it must run before onNext.
 */
package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.CapacityHelper;

import Utils.Resource;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*********************************************************************
 Name: DriveGroupSelectionPage
* Description: Use the free capacity of an existing drive group or
*              create a new drive group. Choices: simple mode 0 (free
*              capacity, to the summary) and 1 (new group, to the
*              settings); advanced mode 2 (free capacity, to the
*              virtual drive creation) and 3 (new group).
*********************************************************************/

public class DriveGroupSelectionPage extends DefaultWizardPage {

    private JPanel m_contentPanel = null;
    private JList m_list;
    /**
     * Entry i of m_arrays and m_holes is the group and hole shown in list row i. The new-group
     * row, when present, has no entry and sits at index size().
     */
    private ArrayList<ArrayHelper> m_arrays = new ArrayList<ArrayHelper>();
    private ArrayList<Short> m_holes = new ArrayList<Short>();

    /** The drive groups that have free capacity and room for another virtual drive. */
    static ArrayList<ArrayHelper> getHoleArrays(AdapterHelper adapHelper) {
        ArrayList<ArrayHelper> list = new ArrayList<ArrayHelper>();
        ArrayHelper arrays[] = adapHelper.getDriveGroups();
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i].canAddLd() && !arrays[i].getCapacityHelpers().isEmpty()) {
                list.add(arrays[i]);
            }
        }
        return list;
    }

    protected void reinitialise() {
    }

    /** Whether the page offers the free capacity of the drive group. */
    protected boolean offers(ArrayHelper array) {
        return true;
    }

    public JPanel getContentPanel() {
        AdapterHelper adapHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");
        DefaultListModel model = new DefaultListModel();
        // Cleared on each build so rows left from an earlier visit cannot shift the index mapping.
        m_arrays.clear();
        m_holes.clear();
        ArrayList<ArrayHelper> arrays = getHoleArrays(adapHelper);
        for (int i = 0; i < arrays.size(); i++) {
            if (!offers(arrays.get(i))) {
                continue;
            }
            ArrayList<CapacityHelper> holes = arrays.get(i).getCapacityHelpers();
            // Example: group A with two holes and group B with one give rows 0 and 1 for A's holes
            // 0 and 1, row 2 for B's hole 0, and then the new-group row at 3 if unconfigured
            // drives exist.
            for (short h = 0; h < holes.size(); h++) {
                m_arrays.add(arrays.get(i));
                m_holes.add(Short.valueOf(h));
                model.addElement(arrays.get(i).getText(true) + " - " + holes.get(h).getText());
            }
        }
        if (adapHelper.getUnconfiguredPhysicalDrives().length > 0) {
            model.addElement(Resource.getString("NEW_DRIVE_GROUP_ITEM", "New drive group of unconfigured good drives"));
        }
        m_list = new JList(model);
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                setNextButtonStatus(m_list.getSelectedIndex() >= 0);
            }
        });
        // Next starts disabled, and the listener above enables it once a row is selected.
        setNextButtonStatus(false);
        m_contentPanel = new JPanel(new BorderLayout(0, 10));
        m_contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        m_contentPanel.add(new JLabel(Resource.getString("DG_SELECTION_DESC",
                "Choose the free capacity of a drive group, or a new drive group:")), BorderLayout.NORTH);
        m_contentPanel.add(new JScrollPane(m_list), BorderLayout.CENTER);
        return m_contentPanel;
    }

    public String getPageID() {
        return "DriveGroupSelectionPage";
    }

    public String getTitle() {
        return Resource.getString("DG_SELECTION_PAGE_TITLE", "Create Virtual Drive - Drive Group");
    }

    public void onNext() {
        boolean simple = Boolean.TRUE.equals(m_hmWizardData.get("isSimpleMode"));
        AdvanceConfigEngine engine = (AdvanceConfigEngine) m_hmWizardData.get("ConfigEngine");
        // Emptying the engine first means that going back and choosing again does not add a second
        // drive group to the configuration.
        engine.clear();
        int index = m_list.getSelectedIndex();
        // With three hole rows, index 3 is the new-group row: simple mode then goes to choice 1
        // and advanced mode to choice 3.
        if (index >= m_arrays.size()) {
            setNextPageChoice(simple ? 1 : 3);
        } else if (simple) {
            ((SimpleConfigEngine) engine).useFreeCapacity(m_arrays.get(index), m_holes.get(index).shortValue());
            setNextPageChoice(0);
        } else {
            // In advanced mode the hole becomes a DriveGroup whose spans cover that hole in each
            // array of the group.
            engine.addDriveGroup(new DriveGroup(engine.getAdapterHelper(), m_arrays.get(index),
                    m_holes.get(index).shortValue()));
            setNextPageChoice(2);
        }
    }
}
