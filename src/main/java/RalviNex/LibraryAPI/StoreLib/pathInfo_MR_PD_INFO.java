package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: pathInfo_MR_PD_INFO
* Description: Paths to a physical drive, 40 bytes: path count (byte),
*              7 reserved bytes, two SAS addresses (long), 16 reserved
*              bytes.
*********************************************************************/

public class pathInfo_MR_PD_INFO {
    private int count;
    private long sasAddr[] = new long[2];

    public pathInfo_MR_PD_INFO(byte b[], int index) {
        update(b, index);
    }

    /**
     * Refills this object in place. The array getsasAddr returned earlier is the same one, so it
     * sees the new addresses.
     */
    public void update(byte b[], int index) {
        count = b[index] & 0xFF;
        sasAddr[0] = NetworkToJavaConverter.byteArrayToLong(b, index + 8);
        sasAddr[1] = NetworkToJavaConverter.byteArrayToLong(b, index + 16);
    }

    public int getcount() {
        return count;
    }

    public long[] getsasAddr() {
        return sasAddr;
    }
}
