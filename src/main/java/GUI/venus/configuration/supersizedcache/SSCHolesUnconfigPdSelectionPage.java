package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;

import GUIHelper.ArrayHelper;
import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;

import java.util.List;

import javax.swing.JPanel;

/*********************************************************************
 Name: SSCHolesUnconfigPdSelectionPage
* Description: SSD cache wizard: the free capacity of an SSD drive
*              group (choice 2, to the cache virtual drive creation) or
*              a new drive group of unconfigured good drives (choice 3).
*********************************************************************/

public class SSCHolesUnconfigPdSelectionPage extends DriveGroupSelectionPage {

    /** The page works on "ConfigEngine"; in the cache wizards that is the advanced engine. */
    public JPanel getContentPanel() {
        m_hmWizardData.put("ConfigEngine", m_hmWizardData.get("AdvanceConfigEngine"));
        return super.getContentPanel();
    }

    /** Only drive groups of SSDs can hold a cache. */
    protected boolean offers(ArrayHelper array) {
        // All drives must be SSDs; an array that reports no drives passes.
        PhysicalDriveHelper pds[] = array.getPhysicalDrives();
        for (int i = 0; i < pds.length; i++) {
            if (!pds[i].isSSDDrive()) {
                return false;
            }
        }
        return true;
    }

    /** The free capacity chosen becomes a cache drive group. */
    public void onNext() {
        // super.onNext runs first so the chosen group is in the engine before it is marked.
        super.onNext();
        List groups = ((AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine")).getNewlyCreatedDriveGroups();
        // When no new drive group exists, nothing is marked.
        if (!groups.isEmpty()) {
            ((DriveGroup) groups.get(0)).setSSC(true);
        }
    }

    public String getPageID() {
        return "SSCHolesUnconfigPdSelectionPage";
    }

    public String getTitle() {
        return Resource.getString("SSC_DG_SELECTION_PAGE_TITLE", "Create SSD Cache - Drive Group");
    }
}
