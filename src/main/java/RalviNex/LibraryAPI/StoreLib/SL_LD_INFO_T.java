package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: SL_LD_INFO_T
* Description: A logical drive's place in an array, 24 bytes: target id
*              (short), 6 reserved bytes, start block and number of
*              blocks (longs, per drive).
*********************************************************************/

public class SL_LD_INFO_T {
    private short targetId;
    private long startBlock;
    private long numBlocks;

    public SL_LD_INFO_T(byte b[], int index) {
        targetId = NetworkToJavaConverter.byteArrayToShort(b, index);
        // Bytes 2 to 7 are reserved, so the longs start at +8 and +16. Both counts are per drive,
        // not for the whole array.
        startBlock = NetworkToJavaConverter.byteArrayToLong(b, index + 8);
        numBlocks = NetworkToJavaConverter.byteArrayToLong(b, index + 16);
    }

    public short gettargetId() {
        return targetId;
    }

    public long getstartBlock() {
        return startBlock;
    }

    public long getnumBlocks() {
        return numBlocks;
    }
}
