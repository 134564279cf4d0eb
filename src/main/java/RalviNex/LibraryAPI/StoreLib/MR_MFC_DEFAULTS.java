package RalviNex.LibraryAPI.StoreLib;

/*********************************************************************
 Name: MR_MFC_DEFAULTS
* Description: Manufacturing defaults of a controller, 8 bytes:
*              disable power savings (byte; 0xFF reads as -1, bit 3
*              tested), break mirror RAID supported (byte), disable join
*              mirror (byte), 5 reserved bytes.
*********************************************************************/

public class MR_MFC_DEFAULTS {
    private byte disablePowerSavings;
    private byte breakMirrorRAIDsupport;
    private byte disableJoinMirror;

    /**
     * Bytes 3..7 are reserved and not read.
     */
    public MR_MFC_DEFAULTS(byte b[], int index) {
        disablePowerSavings = b[index];
        breakMirrorRAIDsupport = b[index + 1];
        disableJoinMirror = b[index + 2];
    }

    /**
     * Widened with its sign, so -1 keeps every bit set, bit 3 included.
     */
    public int getdisablePowerSavings() {
        return disablePowerSavings;
    }

    public boolean isBreakMirrorRAIDsupport() {
        // Any nonzero byte counts as true.
        return breakMirrorRAIDsupport != 0;
    }

    public boolean isDisableJoinMirror() {
        return disableJoinMirror != 0;
    }
}
