package GUI.CSA;

import GUI.venus.configuration.supersizedcache.SSCDriveGroupCreationPage;

import Utils.Resource;

/*********************************************************************
 Name: CSADriveGroupCreationPage
* Description: CSA cache wizard: the drive group of the cache, made of
*              unconfigured good SSDs that may cache, RAID 0 or 1.
*********************************************************************/

public class CSADriveGroupCreationPage extends SSCDriveGroupCreationPage {

    /**
     * Only the ID and the title differ from the SSD cache page; its drive group rules apply
     * unchanged.
     */
    public String getPageID() {
        return "CSADriveGroupCreationPage";
    }

    public String getTitle() {
        return Resource.getString("CSA_DG_CREATION_PAGE_TITLE", "Create CSA Cache - Drive Group Definition");
    }
}
