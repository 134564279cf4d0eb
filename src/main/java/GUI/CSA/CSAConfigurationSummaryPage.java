package GUI.CSA;

import GUI.venus.configuration.ConfigurationSummaryPage;

import Utils.Resource;

import javax.swing.JPanel;

/*********************************************************************
 Name: CSAConfigurationSummaryPage
* Description: CSA cache wizard, last page: the cache drive group and
*              cache drives planned. Finish asks to confirm and creates
*              them.
*********************************************************************/

public class CSAConfigurationSummaryPage extends ConfigurationSummaryPage {

    /** The summary page works on "ConfigEngine"; in the cache wizards that is the advanced engine. */
    public JPanel getContentPanel() {
        // The parent summary page reads "ConfigEngine" and the title when it builds its panel, so
        // both must be set before the super call.
        m_hmWizardData.put("ConfigEngine", m_hmWizardData.get("AdvanceConfigEngine"));
        m_hmWizardData.put("WarningDialogTitle", Resource.getString("CSA_CONFIRMATION_TITLE", "Create CSA Cache - Confirmation"));
        // Both keys are written again on each call, so they always match the current advanced
        // engine.
        return super.getContentPanel();
    }

    public String getPageID() {
        return "CSAConfigurationSummaryPage";
    }

    public String getTitle() {
        return Resource.getString("CSA_SUMMARY_PAGE_TITLE", "Create CSA Cache - Summary");
    }
}
