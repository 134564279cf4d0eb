package GUI.venus.configuration.advanced;

import GUIHelper.PhysicalDriveHelper;

/*********************************************************************
 Name: DedicatedHotSpare
* Description: An unconfigured good drive chosen as a dedicated hot
*              spare of a new drive group.
*********************************************************************/

public class DedicatedHotSpare {

    private PhysicalDriveHelper m_pdHelper;

    /**
     * The drive's device id becomes the MR_SPARE reference when the configuration is built.
     */
    public DedicatedHotSpare(PhysicalDriveHelper pdHelper) {
        m_pdHelper = pdHelper;
    }

    public PhysicalDriveHelper getPhysicalDrive() {
        return m_pdHelper;
    }
}
