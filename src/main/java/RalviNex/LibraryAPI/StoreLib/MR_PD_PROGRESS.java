package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_PD_PROGRESS
* Description: Progress of physical drive operations, 32 bytes: the
*              active bits (int, see active_MR_PD_PROGRESS), then 28
*              bytes of progress records, not read.
*********************************************************************/

public class MR_PD_PROGRESS {
    private active_MR_PD_PROGRESS active;

    public MR_PD_PROGRESS(byte b[], int index) {
        update(b, index);
    }

    public void update(byte b[], int index) {
        // Only the first 4 bytes are read. A new object replaces the previous one.
        active = new active_MR_PD_PROGRESS(NetworkToJavaConverter.byteArrayToInt(b, index));
    }

    public active_MR_PD_PROGRESS getactive_MR_PD_PROGRESS1() {
        // Returns the object from the latest update.
        return active;
    }
}
