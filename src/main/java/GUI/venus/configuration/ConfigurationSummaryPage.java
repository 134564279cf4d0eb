/*
 * Shows, as read-only text, the drive groups, spans, dedicated hot spares and virtual drives held
 * by the engine stored under "ConfigEngine" in the shared wizard map, and on finish confirms and
 * sends that configuration. onFinish uses m_contentPanel as the parent of its confirmation box, so
 * it expects getContentPanel to have run first. It returns true only when the user agrees and
 * createConfig completes without a VKOperationFailedException.
 */
package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DedicatedHotSpare;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.wizard.DefaultWizardPage;

import KernelExceptions.VKOperationFailedException;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*********************************************************************
 Name: ConfigurationSummaryPage
* Description: Last page: what will be created. Finish asks to
*              confirm and sends the configuration to the controller.
*********************************************************************/

public class ConfigurationSummaryPage extends DefaultWizardPage {

    /**
     * Set only by getContentPanel and used as the confirm box's parent in onFinish, so it stays
     * null until the content has been built.
     */
    private JPanel m_contentPanel = null;

    protected void reinitialise() {
    }

    public JPanel getContentPanel() {
        // Rebuilt on every call, so the text matches the engine's current drive groups rather than
        // those of an earlier visit.
        JTextArea area = new JTextArea(getSummaryText((AdvanceConfigEngine) m_hmWizardData.get("ConfigEngine")));
        area.setEditable(false);
        m_contentPanel = new JPanel(new BorderLayout());
        m_contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        m_contentPanel.add(new JScrollPane(area), BorderLayout.CENTER);
        return m_contentPanel;
    }

    /** The drive groups, their spans and hot spares, and the virtual drives the engine plans. */
    protected String getSummaryText(AdvanceConfigEngine engine) {
        StringBuffer text = new StringBuffer();
        List groups = engine.getNewlyCreatedDriveGroups();
        for (int g = 0; g < groups.size(); g++) {
            DriveGroup dg = (DriveGroup) groups.get(g);
            text.append(dg.getDriveGroupName() + ", " + dg.getRaidLevelString() + "\n");
            // The isNew test sits in the loop condition, so spans and hot spares are listed only
            // for new groups, while a hole of an existing array shows just its name, RAID level
            // and virtual drives. Example: a new RAID 1 group with one two-drive span, no spares
            // and one virtual drive gives three lines: the group line, the span line and the
            // virtual drive line.
            for (int s = 0; dg.isNew() && s < dg.getSpans().size(); s++) {
                Span span = dg.getSpans().get(s);
                text.append("    " + span.getText() + ": " + span.getPhysicalDrivesList() + "\n");
                List<DedicatedHotSpare> spares = span.getDedicatedHotSpares();
                for (int i = 0; spares != null && i < spares.size(); i++) {
                    text.append("    " + Resource.getString("DEDICATED_HOTSPARE_TEXT", "Dedicated hot spare") + ": "
                            + spares.get(i).getPhysicalDrive() + "\n");
                }
            }
            for (int v = 0; v < dg.getVirtualDrives().size(); v++) {
                text.append("    " + dg.getVirtualDrives().get(v).getText() + "\n");
            }
        }
        return text.toString();
    }

    public String getPageID() {
        return "ConfigurationSummaryPage";
    }

    public String getTitle() {
        return Resource.getString("CONFIG_SUMMARY_PAGE_TITLE", "Create Virtual Drive - Summary");
    }

    /** Asks to confirm, then sends the configuration; the wizard stays open when it is refused. */
    public boolean onFinish() {
        if (!CustomMsgBox.confirmWithCheck(m_contentPanel, (String) m_hmWizardData.get("WarningDialogTitle"),
                Resource.getString("CONFIG_CREATE_CONFIRM", "Create the drive groups and virtual drives shown?"))) {
            return false;
        }
        try {
            ((AdvanceConfigEngine) m_hmWizardData.get("ConfigEngine")).createConfig();
        } catch (VKOperationFailedException e) {
            // The controller's failure is shown, and false keeps the wizard on this page.
            CustomMsgBox.errorMsg(e);
            return false;
        }
        return true;
    }
}
