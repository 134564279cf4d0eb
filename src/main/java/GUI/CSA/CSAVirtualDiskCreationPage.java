package GUI.CSA;

import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.VirtualDrive;
import GUI.venus.configuration.supersizedcache.SSCVirtualDiskCreationPage;

import Utils.Resource;

/*********************************************************************
 Name: CSAVirtualDiskCreationPage
* Description: CSA cache wizard: the cache drives of the cache drive
*              group (each placed at the end of the group), with their
*              name, size and write policy.
*********************************************************************/

public class CSAVirtualDiskCreationPage extends SSCVirtualDiskCreationPage {

    /**
     * Every cache drive made on this page is built with both trailing flags set to true, unlike
     * the SSD cache page it overrides.
     */
    protected VirtualDrive newVirtualDrive(DriveGroup dg, short targetId, long size, String name, byte stripe) {
        return new VirtualDrive(dg, targetId, size, name, stripe, true, true);
    }

    public String getPageID() {
        return "CSAVirtualDiskCreationPage";
    }

    public String getTitle() {
        return Resource.getString("CSA_VD_CREATION_PAGE_TITLE", "Create CSA Cache - Cache Drive Definition");
    }
}
