package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_ARRAY
* Description: A drive group, 288 bytes: per-drive size in blocks
*              (long), number of drives (byte), reserved (byte), array
*              reference (short), 20 reserved bytes, then 32 drive
*              entries of 8 bytes (MR_PD_REF and 4 reserved bytes).
*********************************************************************/

public class MR_ARRAY {
    public static final int SIZE = 288;

    private long size;
    private int numDrives;
    private short arrayRef;
    /**
     * Always 32 entries, whatever numDrives says.
     */
    private MR_PD_REF pd[] = new MR_PD_REF[32];

    public MR_ARRAY() {
        for (int i = 0; i < pd.length; i++) {
            pd[i] = new MR_PD_REF();
        }
    }

    public MR_ARRAY(byte b[], int index) {
        size = NetworkToJavaConverter.byteArrayToLong(b, index);
        // Masked so a count above 127 reads positive: byte 0xC8 gives 200, not -56.
        numDrives = b[index + 8] & 0xFF;
        // Byte 9 is reserved and skipped, and so are bytes 12 to 31.
        arrayRef = NetworkToJavaConverter.byteArrayToShort(b, index + 10);
        for (int i = 0; i < pd.length; i++) {
            // Entry i starts at byte 32 + i * 8, so entry 31 starts at 280 and ends at 288.
            pd[i] = new MR_PD_REF(b, index + 32 + i * 8);
        }
    }

    public byte[] getByteArray() {
        byte b[] = new byte[SIZE];
        NetworkToJavaConverter.longToByteArray(size, b, 0);
        b[8] = (byte) numDrives;
        NetworkToJavaConverter.shortTobyteArray(arrayRef, b, 10);
        for (int i = 0; i < pd.length; i++) {
            // Only the 4 MR_PD_REF bytes of each entry are written; its 4 reserved bytes stay
            // zero, as do the other reserved fields.
            System.arraycopy(pd[i].getByteArray(), 0, b, 32 + i * 8, 4);
        }
        return b;
    }

    public long getsize() {
        return size;
    }

    public void setsize(long size) {
        this.size = size;
    }

    public int getnumDrives() {
        return numDrives;
    }

    public void setnumDrives(int numDrives) {
        this.numDrives = numDrives;
    }

    public short getarrayRef() {
        return arrayRef;
    }

    public void setarrayRef(short arrayRef) {
        this.arrayRef = arrayRef;
    }

    /**
     * All 32 entries; the first getnumDrives() of them are the drives.
     */
    public MR_PD_REF[] getpd() {
        return pd;
    }
}
