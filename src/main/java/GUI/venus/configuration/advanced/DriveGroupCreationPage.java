/*
 * Builds the wizard page on which the user picks a RAID level and moves unconfigured drives from
 * the left list into spans or dedicated hot spares on the right; on Next it turns them into a
 * DriveGroup and adds it to the advanced engine. getContentPanel resets the spans and spares and
 * rebuilds the widgets from the adapter helper in the shared wizard data map. Both buttons go
 * through takeSelected, which removes the chosen drives from the left list, so a drive can't be
 * placed twice. updateNext re-checks the spans after each span or level change. onNext removes the
 * group from an earlier pass before adding a new one, so going back and forward leaves a single
 * group from this page in the engine.
 */
package GUI.venus.configuration.advanced;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*********************************************************************
 Name: DriveGroupCreationPage
* Description: Advanced configuration: the RAID level of a new drive
*              group, its spans of unconfigured good drives (all spans
*              the same number of drives) and its dedicated hot
*              spares.
*********************************************************************/

public class DriveGroupCreationPage extends DefaultWizardPage {

    /**
     * The combo's selected index maps into this array through getRaidLevel, so its order must
     * match the items added in getContentPanel.
     */
    private static final int RAID_LEVELS[] = { 0, 1, 5, 6 };
    /** RAID levels of an SSD cache drive group. */
    private static final int CACHE_RAID_LEVELS[] = { 0, 1 };

    private JPanel m_contentPanel = null;
    private JComboBox m_raidCombo;
    private DefaultListModel m_pdModel;
    private JList m_pdList;
    private DefaultListModel m_groupModel;
    /**
     * Each inner list is one span, in the order it was added; its index is the span number shown
     * in the right list.
     */
    private List<List<PhysicalDriveHelper>> m_spanDrives = new ArrayList<List<PhysicalDriveHelper>>();
    /**
     * Drives picked as dedicated hot spares; onNext attaches all of them to the first span.
     */
    private List<PhysicalDriveHelper> m_spares = new ArrayList<PhysicalDriveHelper>();
    /**
     * The group that the last onNext added to the engine, kept so that a repeated onNext can take
     * it out first.
     */
    private DriveGroup m_dg = null;

    protected void reinitialise() {
    }

    /** Whether the page builds an SSD cache drive group: of SSDs that may cache, RAID 0 or 1, no spares. */
    protected boolean isCachePage() {
        return false;
    }

    private int[] getRaidLevels() {
        return isCachePage() ? CACHE_RAID_LEVELS : RAID_LEVELS;
    }

    public JPanel getContentPanel() {
        // The drive list is rebuilt from the adapter below, so spans and spares from an earlier
        // visit would otherwise hold drives that are shown again as free.
        m_spanDrives.clear();
        m_spares.clear();
        m_raidCombo = new JComboBox();
        for (int i = 0; i < getRaidLevels().length; i++) {
            m_raidCombo.addItem("RAID " + getRaidLevels()[i]);
        }
        m_raidCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateNext();
            }
        });
        m_pdModel = new DefaultListModel();
        // The adapter helper must be in the wizard data map under "AdapterHelper" before the page
        // is shown.
        PhysicalDriveHelper pds[] = ((AdapterHelper) m_hmWizardData.get("AdapterHelper")).getUnconfiguredPhysicalDrives();
        for (int i = 0; i < pds.length; i++) {
            if (!isCachePage() || (pds[i].isSSDDrive() && !pds[i].isIneligibleForSSCD())) {
                m_pdModel.addElement(pds[i]);
            }
        }
        m_pdList = new JList(m_pdModel);
        m_groupModel = new DefaultListModel();

        JButton spanButton = new JButton(Resource.getString("ADD_SPAN_BUTTON", "Add to span"));
        spanButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                List<PhysicalDriveHelper> drives = takeSelected();
                if (!drives.isEmpty()) {
                    m_spanDrives.add(drives);
                    // Uses size - 1 so that the first span reads "Span 0", matching its index in
                    // m_spanDrives.
                    m_groupModel.addElement(Resource.getString("SPAN_TEXT", "Span") + " " + (m_spanDrives.size() - 1)
                            + ": " + drives);
                }
                // Runs even when nothing was selected, so Next reflects the current spans.
                updateNext();
            }
        });
        JButton spareButton = new JButton(Resource.getString("ADD_HOTSPARE_BUTTON", "Add as dedicated hot spare"));
        spareButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                List<PhysicalDriveHelper> drives = takeSelected();
                // Spares don't change whether the spans are valid, so this button doesn't call
                // updateNext.
                for (int i = 0; i < drives.size(); i++) {
                    m_spares.add(drives.get(i));
                    m_groupModel.addElement(Resource.getString("DEDICATED_HOTSPARE_TEXT", "Dedicated hot spare") + ": "
                            + drives.get(i));
                }
            }
        });
        // Next stays disabled until updateNext finds at least one valid span.
        setNextButtonStatus(false);

        JPanel buttons = new JPanel(new GridLayout(0, 1, 5, 5));
        buttons.add(m_raidCombo);
        buttons.add(spanButton);
        // On the cache page the spare button is never added, so m_spares stays empty there.
        if (!isCachePage()) {
            buttons.add(spareButton);
        }
        JPanel lists = new JPanel(new GridLayout(1, 2, 10, 10));
        lists.add(new JScrollPane(m_pdList));
        lists.add(new JScrollPane(new JList(m_groupModel)));
        m_contentPanel = new JPanel(new BorderLayout(10, 10));
        m_contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        m_contentPanel.add(lists, BorderLayout.CENTER);
        m_contentPanel.add(buttons, BorderLayout.EAST);
        return m_contentPanel;
    }

    /** Takes the selected drives out of the unconfigured list. */
    private List<PhysicalDriveHelper> takeSelected() {
        List<PhysicalDriveHelper> drives = new ArrayList<PhysicalDriveHelper>();
        Object selected[] = m_pdList.getSelectedValues();
        for (int i = 0; i < selected.length; i++) {
            drives.add((PhysicalDriveHelper) selected[i]);
            m_pdModel.removeElement(selected[i]);
        }
        return drives;
    }

    private int getRaidLevel() {
        // Adding items to the combo selects the first one, so the index isn't -1 here.
        return getRaidLevels()[m_raidCombo.getSelectedIndex()];
    }

    /** Next needs at least one span, all spans of one size, enough drives for the level (RAID 1: two). */
    private void updateNext() {
        // Starts false when there are no spans, so an empty group keeps Next disabled.
        boolean valid = !m_spanDrives.isEmpty();
        for (int i = 0; i < m_spanDrives.size(); i++) {
            int n = m_spanDrives.get(i).size();
            // Every span must have the first span's size and at least DriveGroup.getMinDrives of
            // the level, and RAID 1 spans need exactly two drives. Example: RAID 1 with spans of 2
            // and 2 drives is valid, but spans of 2 and 3 drives fail.
            valid = valid && n == m_spanDrives.get(0).size() && n >= DriveGroup.getMinDrives(getRaidLevel())
                    && (getRaidLevel() != 1 || n == 2);
        }
        setNextButtonStatus(valid);
    }

    public String getPageID() {
        return "AdvanceDGCreationPage";
    }

    public String getTitle() {
        return Resource.getString("DG_CREATION_PAGE_TITLE", "Create Virtual Drive - Drive Group Definition");
    }

    /** Puts the new drive group, with its spans and hot spares, into the engine. */
    public void onNext() {
        AdvanceConfigEngine engine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");
        // Without this step, each return to the page followed by Next would add another group to
        // the engine.
        if (m_dg != null) {
            engine.removeDriveGroup(m_dg);
        }
        m_dg = new DriveGroup(engine.getAdapterHelper(), getRaidLevel());
        m_dg.setSSC(isCachePage());
        for (int i = 0; i < m_spanDrives.size(); i++) {
            m_dg.getSpans().add(new Span(m_dg, m_spanDrives.get(i)));
        }
        for (int i = 0; i < m_spares.size(); i++) {
            // Relies on span 0 existing, which updateNext requires before it enables Next.
            m_dg.getSpans().get(0).addDedicatedHotspare(new DedicatedHotSpare(m_spares.get(i)));
        }
        engine.addDriveGroup(m_dg);
        setNextPageChoice(0);
    }
}
