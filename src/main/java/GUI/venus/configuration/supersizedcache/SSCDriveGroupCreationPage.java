package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.advanced.DriveGroupCreationPage;

import Utils.Resource;

/*********************************************************************
 Name: SSCDriveGroupCreationPage
* Description: SSD cache wizard: the drive group of the cache, made of
*              unconfigured good SSDs that may cache (not ineligible
*              for SSD caching), RAID 0 or 1.
*********************************************************************/

public class SSCDriveGroupCreationPage extends DriveGroupCreationPage {

    /**
     * This alone limits the list to SSDs that may cache, limits the levels to 0 and 1, hides the
     * spare button and marks the group as a cache group.
     */
    protected boolean isCachePage() {
        return true;
    }

    public String getPageID() {
        return "SSCDriveGroupCreationPage";
    }

    public String getTitle() {
        return Resource.getString("SSC_DG_CREATION_PAGE_TITLE", "Create SSD Cache - Drive Group Definition");
    }
}
