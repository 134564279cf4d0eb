package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_EVT_DETAIL
* Description: One controller event, 16 bytes: sequence number (int),
*              event code (int), argument type (byte: 0 none, 1 logical
*              drive, 2 physical drive), reserved (byte), argument id
*              (short: LD target id or PD device id), 4 reserved bytes.
*********************************************************************/

public class MR_EVT_DETAIL {
    public static final int SIZE = 16;
    public static final byte MR_EVT_ARGS_NONE = 0;
    public static final byte MR_EVT_ARGS_LD = 1;
    public static final byte MR_EVT_ARGS_PD = 2;

    private int seqNum;
    private int code;
    private byte argType;
    private short argId;

    /**
     * Bytes 12..15 are reserved and not read.
     */
    public MR_EVT_DETAIL(byte b[], int index) {
        seqNum = NetworkToJavaConverter.byteArrayToInt(b, index);
        code = NetworkToJavaConverter.byteArrayToInt(b, index + 4);
        // Byte 9 is reserved and skipped.
        argType = b[index + 8];
        // A signed short: ids above 32767 read negative. Meaningless when argType is
        // MR_EVT_ARGS_NONE.
        argId = NetworkToJavaConverter.byteArrayToShort(b, index + 10);
    }

    public int getseqNum() {
        return seqNum;
    }

    public int getcode() {
        return code;
    }

    public byte getargType() {
        return argType;
    }

    public short getargId() {
        return argId;
    }
}
