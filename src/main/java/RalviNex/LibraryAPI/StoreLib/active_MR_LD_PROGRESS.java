package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;

/*********************************************************************
 Name: active_MR_LD_PROGRESS
* Description: Operations running on a logical drive, one int: bit 0
*              consistency check, bit 1 background init, bit 2
*              foreground init, bit 3 reconstruction.
*********************************************************************/

public class active_MR_LD_PROGRESS {
    private boolean cc;
    private boolean bgi;
    private boolean fgi;
    private boolean recon;

    /**
     * Takes the int already read. The bits are independent, so 0b0011 reports a consistency check
     * and a background init at once.
     */
    public active_MR_LD_PROGRESS(int active) {
        cc = KernelConstants.getBitValue(active, 0) == 1;
        bgi = KernelConstants.getBitValue(active, 1) == 1;
        fgi = KernelConstants.getBitValue(active, 2) == 1;
        recon = KernelConstants.getBitValue(active, 3) == 1;
    }

    public boolean getcc() {
        return cc;
    }

    public boolean getbgi() {
        return bgi;
    }

    public boolean getfgi() {
        return fgi;
    }

    public boolean getrecon() {
        return recon;
    }
}
