package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_TIME_STAMP
* Description: A time stamp, 8 bytes: seconds (int) and 4 reserved
*              bytes.
*********************************************************************/

public class MR_TIME_STAMP {
    private int seconds;

    public MR_TIME_STAMP(byte b[], int index) {
        // The reserved bytes after the seconds are not read.
        seconds = NetworkToJavaConverter.byteArrayToInt(b, index);
    }

    public int getseconds() {
        return seconds;
    }
}
