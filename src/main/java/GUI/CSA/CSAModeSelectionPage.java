package GUI.CSA;

import GUI.venus.wizard.DefaultWizardPage;

import Utils.Resource;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/*********************************************************************
 Name: CSAModeSelectionPage
* Description: CSA cache wizard on a controller that allows data
*              virtual drives on the cache's SSDs: the cache goes into
*              a new drive group of SSDs (choice 0) or into the free
*              capacity of an SSD drive group (choice 1).
*********************************************************************/

public class CSAModeSelectionPage extends DefaultWizardPage {

    /**
     * Built once and kept, so the user's choice survives going back to this page.
     */
    private JPanel m_contentPanel = null;
    private JRadioButton m_newGroupButton;

    /**
     * Nothing to reset: the cached panel and its buttons keep their state.
     */
    protected void reinitialise() {
    }

    /**
     * The new group button is selected by default, so choice 0 holds unless the user picks free
     * capacity.
     */
    public JPanel getContentPanel() {
        if (m_contentPanel == null) {
            m_newGroupButton = new JRadioButton(Resource.getString("CSA_MODE_NEW_GROUP",
                    "New drive group of unconfigured good SSDs"), true);
            JRadioButton holeButton = new JRadioButton(Resource.getString("CSA_MODE_FREE_CAPACITY",
                    "Free capacity of an SSD drive group"));
            ButtonGroup group = new ButtonGroup();
            group.add(m_newGroupButton);
            group.add(holeButton);
            m_contentPanel = new JPanel(new GridLayout(0, 1));
            m_contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            m_contentPanel.add(m_newGroupButton);
            m_contentPanel.add(holeButton);
        }
        return m_contentPanel;
    }

    public void onNext() {
        // This needs the panel to have been built by getContentPanel; before that the button is
        // null.
        setNextPageChoice(m_newGroupButton.isSelected() ? 0 : 1);
    }

    public String getPageID() {
        return "CSAModeSelectionPage";
    }

    public String getTitle() {
        return Resource.getString("CSA_MODE_PAGE_TITLE", "Create CSA Cache - Mode");
    }
}
