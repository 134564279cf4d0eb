package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_LD_PROGRESS
* Description: Progress of logical drive operations, 36 bytes: the
*              active bits (int, see active_MR_LD_PROGRESS), then four
*              8-byte progress records (cc, bgi, fgi, recon), not read.
*********************************************************************/

public class MR_LD_PROGRESS {
    private active_MR_LD_PROGRESS active;

    public MR_LD_PROGRESS(byte b[], int index) {
        update(b, index);
    }

    public void update(byte b[], int index) {
        // Only the first 4 bytes are read. A new object replaces the previous one.
        active = new active_MR_LD_PROGRESS(NetworkToJavaConverter.byteArrayToInt(b, index));
    }

    /**
     * Returns the object from the latest update.
     */
    public active_MR_LD_PROGRESS getactive_MR_LD_PROGRESS1() {
        return active;
    }
}
