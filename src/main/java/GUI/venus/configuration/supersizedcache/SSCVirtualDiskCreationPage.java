package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.advanced.VirtualDiskCreationPage;

import Utils.Resource;

/*********************************************************************
 Name: SSCVirtualDiskCreationPage
* Description: SSD cache wizard: the cache virtual drives of the cache
*              drive group, each with its name, size and write policy.
*********************************************************************/

public class SSCVirtualDiskCreationPage extends VirtualDiskCreationPage {

    /**
     * Hides stripe size and read policy, so only name, size and write policy are asked.
     */
    protected boolean isCachePage() {
        return true;
    }

    public String getPageID() {
        return "SSCVirtualDiskCreationPage";
    }

    public String getTitle() {
        return Resource.getString("SSC_VD_CREATION_PAGE_TITLE", "Create SSD Cache - Virtual Drive Definition");
    }
}
