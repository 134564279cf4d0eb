package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import Utils.Resource;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/*********************************************************************
 Name: ModeSelectionPage
* Description: First step of creating a virtual drive: simple (the
*              wizard picks the drives) or advanced (the user builds
*              the drive group). Choice 0 leads to the drive groups'
*              free capacity when there is any, else 1 to the simple
*              settings or 2 to the advanced drive group creation.
*********************************************************************/

public class ModeSelectionPage extends DefaultWizardPage {

    private JPanel m_contentPanel = null;
    private JRadioButton m_simpleButton;
    private JRadioButton m_advancedButton;

    protected void reinitialise() {
    }

    /**
     * Built once, so a choice made earlier is kept when the user comes back.
     */
    public JPanel getContentPanel() {
        if (m_contentPanel == null) {
            m_simpleButton = new JRadioButton(Resource.getString("CONFIG_MODE_SIMPLE",
                    "Simple: the wizard chooses the drives of the drive group"));
            m_advancedButton = new JRadioButton(Resource.getString("CONFIG_MODE_ADVANCED",
                    "Advanced: you build the drive groups and virtual drives"));
            ButtonGroup group = new ButtonGroup();
            group.add(m_simpleButton);
            group.add(m_advancedButton);
            boolean simpleAllowed = Boolean.TRUE.equals(m_hmWizardData.get("isSimpleAllowed"));
            m_simpleButton.setEnabled(simpleAllowed);
            // When simple is not allowed its button is disabled and advanced is preselected, so
            // one button is always selected.
            m_simpleButton.setSelected(simpleAllowed);
            m_advancedButton.setSelected(!simpleAllowed);
            m_contentPanel = new JPanel(new GridLayout(0, 1));
            m_contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            m_contentPanel.add(m_simpleButton);
            m_contentPanel.add(m_advancedButton);
        }
        return m_contentPanel;
    }

    public String getPageID() {
        return "ModeSelectionPage";
    }

    public String getTitle() {
        return Resource.getString("CONFIG_MODE_PAGE_TITLE", "Create Virtual Drive - Configuration Mode");
    }

    /** Starts a new configuration in the chosen engine, which the later pages find as "ConfigEngine". */
    public void onNext() {
        boolean simple = m_simpleButton.isSelected();
        ((AdvanceConfigEngine) m_hmWizardData.get("SimpleConfigEngine")).clear();
        ((AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine")).clear();
        // Both engines were cleared above, so going back and switching modes carries no half-built
        // plan. Later pages read the mode and the engine only from these two keys.
        m_hmWizardData.put("isSimpleMode", Boolean.valueOf(simple));
        m_hmWizardData.put("ConfigEngine", m_hmWizardData.get(simple ? "SimpleConfigEngine" : "AdvanceConfigEngine"));
        // Uses the same test as DriveGroupSelectionPage, so choice 0 is taken only when that page
        // has free capacity to list, before its offers() filter.
        if (!DriveGroupSelectionPage.getHoleArrays((AdapterHelper) m_hmWizardData.get("AdapterHelper")).isEmpty()) {
            setNextPageChoice(0);
        } else {
            setNextPageChoice(simple ? 1 : 2);
        }
    }
}
