/*
 * Converts one 40-byte hot spare record to fields and back: the drive reference, the spare type
 * byte, the array count and a fixed table of 16 array references. getByteArray mirrors the parsing
 * constructor offset for offset, so a parsed spare can be changed through its setters and sent
 * back.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_SPARE
* Description: A hot spare, 40 bytes: MR_PD_REF (4), spare type byte
*              (bit 0 dedicated, bit 1 revertible), 2 reserved bytes,
*              array count (byte), then 16 array references (short).
*              A dedicated spare serves the listed arrays.
*********************************************************************/

public class MR_SPARE {
    public static final int SIZE = 40;

    private MR_PD_REF ref = new MR_PD_REF();
    private byte spareType;
    private int arrayCount;
    private short arrayRef[] = new short[16];

    public MR_SPARE() {
    }

    public MR_SPARE(byte b[], int index) {
        ref = new MR_PD_REF(b, index);
        spareType = b[index + 4];
        // Masking with 0xFF reads the count as unsigned, 0 to 255. It is not checked against the
        // 16 table slots.
        arrayCount = b[index + 7] & 0xFF;
        // All 16 references are read whatever arrayCount says, at offsets 8, 10, up to 38 from
        // index.
        for (int i = 0; i < arrayRef.length; i++) {
            arrayRef[i] = NetworkToJavaConverter.byteArrayToShort(b, index + 8 + i * 2);
        }
    }

    public byte[] getByteArray() {
        byte b[] = new byte[SIZE];
        System.arraycopy(ref.getByteArray(), 0, b, 0, 4);
        b[4] = spareType;
        // Bytes 5 and 6 stay zero. The cast keeps only the low 8 bits of arrayCount, so 300 would
        // be written as 44.
        b[7] = (byte) arrayCount;
        for (int i = 0; i < arrayRef.length; i++) {
            NetworkToJavaConverter.shortTobyteArray(arrayRef[i], b, 8 + i * 2);
        }
        return b;
    }

    public MR_PD_REF getref() {
        return ref;
    }

    public byte getspareType() {
        return spareType;
    }

    public void setspareType(byte spareType) {
        this.spareType = spareType;
    }

    public int getarrayCount() {
        return arrayCount;
    }

    public void setarrayCount(int arrayCount) {
        this.arrayCount = arrayCount;
    }

    public short[] getarrayRef() {
        return arrayRef;
    }
}
