package RalviNex.SASPhysical;

import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;

/*********************************************************************
 Name: SASPhysicalDriveOperationsAllowed
* Description: The operations a physical drive allows, as booleans,
*              from its MR_PD_INFO.
*********************************************************************/

public class SASPhysicalDriveOperationsAllowed {

    private MR_PD_INFO info;

    public SASPhysicalDriveOperationsAllowed(MR_PD_INFO info) {
        this.info = info;
    }

    /** A JBOD (system, not EPD) drive that is FDE capable and not yet secured. */
    public boolean enableSecurityonJBOD() {
        // All four conditions must hold. By short-circuit, the security fields are read only when
        // the state and EPD checks pass. Any EPD value other than 1 passes.
        return info.getfwState() == 0x40 && info.getproperties_MR_PD_INFO().getIsEPD() != 1
                && info.getSecurity_MR_PD_INFO().getFDECapable() && !info.getSecurity_MR_PD_INFO().getSecured();
    }
}
