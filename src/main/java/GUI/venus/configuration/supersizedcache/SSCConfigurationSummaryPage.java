package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;

import Utils.Resource;

import javax.swing.JPanel;

/*********************************************************************
 Name: SSCConfigurationSummaryPage
* Description: SSD cache wizard, last page: the summary that
*              SSCConfigSummaryGenerator writes. Finish asks to confirm
*              and creates the cache drive group and virtual drives.
*********************************************************************/

public class SSCConfigurationSummaryPage extends ConfigurationSummaryPage {

    /** The summary page works on "ConfigEngine"; in the cache wizards that is the advanced engine. */
    public JPanel getContentPanel() {
        // Both keys go into the shared wizard map before the summary page builds its panel, and
        // they stay there for later pages.
        m_hmWizardData.put("ConfigEngine", m_hmWizardData.get("AdvanceConfigEngine"));
        m_hmWizardData.put("WarningDialogTitle", Resource.getString("SSC_CONFIRMATION_TITLE", "Create SSD Cache - Confirmation"));
        return super.getContentPanel();
    }

    protected String getSummaryText(AdvanceConfigEngine engine) {
        return new SSCConfigSummaryGenerator(engine).getConfigSummaryText();
    }

    public String getPageID() {
        return "SSCConfigurationSummaryPage";
    }

    public String getTitle() {
        return Resource.getString("SSC_SUMMARY_PAGE_TITLE", "Create SSD Cache - Summary");
    }
}
