package GUI.CSA;

import GUI.venus.configuration.supersizedcache.SSCHolesUnconfigPdSelectionPage;

import Utils.Resource;

/*********************************************************************
 Name: CSAHolesUnconfigPdSelectionPage
* Description: CSA cache wizard: the free capacity of an SSD drive
*              group (choice 0, to the cache drive creation) or a new
*              drive group of unconfigured good SSDs (choice 1).
*********************************************************************/

public class CSAHolesUnconfigPdSelectionPage extends SSCHolesUnconfigPdSelectionPage {

    /** The SSD cache page's choices 2 (free capacity) and 3 (new group) are 0 and 1 here. */
    public void onNext() {
        super.onNext();
        // The parent's onNext sets choice 2 or 3. Any value other than 2 also maps to 1, the new
        // drive group.
        setNextPageChoice(getNextPageChoice() == 2 ? 0 : 1);
    }

    public String getPageID() {
        return "CSAHolesUnconfigPdSelectionPage";
    }

    public String getTitle() {
        return Resource.getString("CSA_DG_SELECTION_PAGE_TITLE", "Create CSA Cache - Drive Group");
    }
}
