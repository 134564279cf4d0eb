package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;

/*********************************************************************
 Name: AdvanceConfigEngine
* Description: Builds a new configuration of a controller: drive
*              groups and virtual drives made of its unconfigured good
*              drives or of its drive groups' free capacity.
*********************************************************************/

public class AdvanceConfigEngine {

    private AdapterHelper m_adapHelper;

    public AdvanceConfigEngine(AdapterHelper adapHelper) {
        m_adapHelper = adapHelper;
    }

    public AdapterHelper getAdapterHelper() {
        return m_adapHelper;
    }

    /**
     * Whether a virtual drive can be created: the controller has room for one more, and there are
     * unconfigured good drives or free capacity in a drive group.
     */
    public boolean canCreateConfig() {
        if (m_adapHelper.getLogicalDrives().length >= m_adapHelper.MAX_LOGICAL_DRIVES) {
            return false;
        }
        if (m_adapHelper.getUnconfiguredPhysicalDrives().length > 0) {
            return true;
        }
        ArrayHelper arrays[] = m_adapHelper.getArrays();
        for (int i = 0; i < arrays.length; i++) {
            if (!arrays[i].getCapacityHelpers().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
