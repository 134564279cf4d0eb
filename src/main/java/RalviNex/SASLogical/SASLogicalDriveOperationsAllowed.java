/*
 * Presents a logical drive's allowed-operation flags as booleans. Each method reads one field of
 * the wrapped MR_LD_ALLOWED_OPS_EXT and answers true only when that field equals 1, so any other
 * value, such as 2, counts as false.
 */
package RalviNex.SASLogical;

import RalviNex.LibraryAPI.StoreLib.MR_LD_ALLOWED_OPS_EXT;

/*********************************************************************
 Name: SASLogicalDriveOperationsAllowed
* Description: The operations a logical drive allows, as booleans.
*********************************************************************/

public class SASLogicalDriveOperationsAllowed {

    private MR_LD_ALLOWED_OPS_EXT ops;

    public SASLogicalDriveOperationsAllowed(MR_LD_ALLOWED_OPS_EXT ops) {
        // The structure is kept by reference and read again on each call.
        this.ops = ops;
    }

    public boolean isSecure() {
        return ops.getSecure() == 1;
    }

    public boolean isPIDisable() {
        return ops.getDisablePI() == 1;
    }

    public boolean canjoinMirror() {
        return ops.getJoinMirror() == 1;
    }

    public boolean canHideLD() {
        return ops.getHideLD() == 1;
    }

    public boolean canUnhideLD() {
        return ops.getUnhideLD() == 1;
    }

    public boolean canfullFGDisallow() {
        return ops.getFullFGDisallow() == 1;
    }
}
