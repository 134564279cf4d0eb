/*
 * Collects the simple-configuration settings and on Next has SimpleConfigEngine build a new drive
 * group, then fills it with the requested number of equal-size virtual drives. getContentPanel
 * offers only the RAID levels whose minimum drive count is met by the drives the engine picks.
 * onNext first removes any group from a previous pass, then creates the group, works out each
 * drive's size and adds the drives one by one. If any drive gets no capacity, it drops the whole
 * group and stays on the page.
 */
package GUI.venus.configuration.simple;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.advanced.VirtualDrive;
import GUI.venus.wizard.DefaultWizardPage;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/*********************************************************************
 Name: VirtualDriveSettingsPage
* Description: Simple configuration: the RAID level, the number of
*              virtual drives, the size of each (GB; empty = the whole
*              capacity shared out) and their name. The drives of the
*              new drive group are picked by SimpleConfigEngine.
*********************************************************************/

public class VirtualDriveSettingsPage extends DefaultWizardPage {

    private static final int RAID_LEVELS[] = { 0, 1, 5, 6 };

    private JPanel m_contentPanel = null;
    private JComboBox m_raidCombo;
    private JSpinner m_countSpinner;
    private JTextField m_sizeField;
    private JTextField m_nameField;
    private DriveGroup m_dg = null;

    protected void reinitialise() {
    }

    public JPanel getContentPanel() {
        SimpleConfigEngine engine = (SimpleConfigEngine) m_hmWizardData.get("SimpleConfigEngine");
        int drives = engine.getDrivesForNewGroup().size();
        m_raidCombo = new JComboBox();
        for (int i = 0; i < RAID_LEVELS.length; i++) {
            // Example: with 3 picked drives, only the levels whose DriveGroup.getMinDrives is at
            // most 3 are listed.
            if (drives >= DriveGroup.getMinDrives(RAID_LEVELS[i])) {
                m_raidCombo.addItem("RAID " + RAID_LEVELS[i]);
            }
        }
        // The count runs from 1 to 16, so the division by count in onNext never sees zero.
        m_countSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 16, 1));
        m_sizeField = new JTextField();
        m_nameField = new JTextField("VD");
        // When no level qualifies, for example with too few drives, Next stays disabled.
        setNextButtonStatus(m_raidCombo.getItemCount() > 0);

        m_contentPanel = new JPanel(new GridLayout(0, 2, 10, 10));
        m_contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        m_contentPanel.add(new JLabel(Resource.getString("SIMPLE_DRIVES_LABEL", "Unconfigured good drives used:")));
        m_contentPanel.add(new JLabel(String.valueOf(drives)));
        m_contentPanel.add(new JLabel(Resource.getString("RAID_LEVEL_LABEL", "RAID level:")));
        m_contentPanel.add(m_raidCombo);
        m_contentPanel.add(new JLabel(Resource.getString("VD_COUNT_LABEL", "Number of virtual drives:")));
        m_contentPanel.add(m_countSpinner);
        m_contentPanel.add(new JLabel(Resource.getString("VD_SIZE_GB_LABEL", "Size of each virtual drive (GB):")));
        m_contentPanel.add(m_sizeField);
        m_contentPanel.add(new JLabel(Resource.getString("VD_NAME_LABEL", "Name:")));
        m_contentPanel.add(m_nameField);
        return m_contentPanel;
    }

    public String getPageID() {
        return "VirtualDriveSettingsPage";
    }

    public String getTitle() {
        return Resource.getString("VD_SETTINGS_PAGE_TITLE", "Create Virtual Drive - Virtual Drive Settings");
    }

    /**
     * Builds the new drive group and its virtual drives in the simple engine; a size that gives a
     * virtual drive nothing is refused, and the group is dropped.
     */
    public void onNext() {
        SimpleConfigEngine engine = (SimpleConfigEngine) m_hmWizardData.get("SimpleConfigEngine");
        if (m_dg != null) {
            engine.removeDriveGroup(m_dg);
        }
        String level = (String) m_raidCombo.getSelectedItem();
        // Strips the five-character "RAID " prefix from the item, so "RAID 6" becomes level 6.
        m_dg = engine.createDriveGroup(Integer.parseInt(level.substring(5)));
        int count = ((Integer) m_countSpinner.getValue()).intValue();
        // By default the free capacity is shared out evenly. Example: 1000 free blocks and 3
        // drives give 333 blocks each, and 1 block is left unused.
        long size = m_dg.getFreeSizeInBlocks() / count;
        if (m_sizeField.getText().trim().length() > 0) {
            // A non-empty field overrides the shared size; text that isn't a number gives 0, which
            // the check below refuses.
            size = VirtualDiskCreationPage.getSizeInBlocks(m_sizeField);
        }
        List<VirtualDrive> vds = m_dg.getVirtualDrives();
        for (int i = 0; i < count; i++) {
            // Example: base name "VD" with 3 drives gives VD1, VD2 and VD3; a single drive keeps
            // "VD" unchanged.
            String name = count > 1 ? m_nameField.getText() + (i + 1) : m_nameField.getText();
            vds.add(new VirtualDrive(m_dg, engine.getFreeTargetId(), size, name,
                    AdvanceConfigEngine.DEFAULT_STRIPE_SIZE));
            if (vds.get(i).getSize() <= 0) {
                // The group is dropped, and m_dg is cleared so the next onNext doesn't try to
                // remove it again.
                engine.removeDriveGroup(m_dg);
                m_dg = null;
                new CustomMsgBox(VirtualDiskCreationPage.getNoFreeCapacityText());
                setNextPageChoice(STAY);
                return;
            }
        }
        setNextPageChoice(0);
    }
}
