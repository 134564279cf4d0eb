package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;

/*********************************************************************
 Name: active_MR_PD_PROGRESS
* Description: Operations running on a physical drive, one int: bit 0
*              rebuild, bit 1 patrol read, bit 2 copyback.
*********************************************************************/

public class active_MR_PD_PROGRESS {
    private int rbld;
    private int patrol;
    private int copyBack;

    /**
     * Each field holds its own bit, so 5 (bits 0 and 2) reports a rebuild and a copyback together.
     */
    public active_MR_PD_PROGRESS(int active) {
        rbld = KernelConstants.getBitValue(active, 0);
        patrol = KernelConstants.getBitValue(active, 1);
        copyBack = KernelConstants.getBitValue(active, 2);
    }

    public int getrbld() {
        return rbld;
    }

    public int getpatrol() {
        return patrol;
    }

    public int getCopyBack() {
        return copyBack;
    }
}
