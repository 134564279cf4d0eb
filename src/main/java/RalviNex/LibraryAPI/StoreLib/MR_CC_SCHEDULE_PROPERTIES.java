/*
 * Decodes a 148-byte consistency check schedule into fields and encodes it back. Every multi-byte
 * value is read and written through NetworkToJavaConverter at fixed offsets. The byte constructor
 * and getByteArray use the same offsets, so a round trip keeps every field they touch. Bytes 2 and
 * 144 to 147 are read by neither, so they come back as zero.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_CC_SCHEDULE_PROPERTIES
* Description: Consistency check schedule for controllers without
*              extended LDs, 148 bytes: opMode, maxLds, reserved,
*              excludeLdCount (one byte each), 64 excluded LD target ids
*              (short), next execution, execution interval, clear
*              interval (int), 4 reserved bytes.
*********************************************************************/

public class MR_CC_SCHEDULE_PROPERTIES {
    public static final int SIZE = 148;

    private byte opMode;
    private byte maxLds;
    private byte excludeLdCount;
    /**
     * Holds 64 entries, so a decoded schedule fills offsets 4 to 131. An array passed to
     * setexcludedLD may have a different length.
     */
    private short excludedLD[] = new short[64];
    private int nextExec;
    private int execFreq;
    private int clearFreq;

    public MR_CC_SCHEDULE_PROPERTIES(byte b[], int index) {
        opMode = b[index];
        maxLds = b[index + 1];
        // Byte 2 is skipped here, and getByteArray leaves it zero.
        excludeLdCount = b[index + 3];
        for (int i = 0; i < excludedLD.length; i++) {
            excludedLD[i] = NetworkToJavaConverter.byteArrayToShort(b, index + 4 + i * 2);
        }
        nextExec = NetworkToJavaConverter.byteArrayToInt(b, index + 132);
        execFreq = NetworkToJavaConverter.byteArrayToInt(b, index + 136);
        clearFreq = NetworkToJavaConverter.byteArrayToInt(b, index + 140);
    }

    /**
     * Writes at most 64 excluded LDs.
     */
    public byte[] getByteArray() {
        byte b[] = new byte[SIZE];
        b[0] = opMode;
        b[1] = maxLds;
        b[3] = excludeLdCount;
        // The i < 64 bound puts the last entry at 4 + 63 * 2 = 130, ending just before nextExec at
        // 132. A shorter array writes fewer entries and leaves the remaining slots zero.
        for (int i = 0; i < excludedLD.length && i < 64; i++) {
            NetworkToJavaConverter.shortTobyteArray(excludedLD[i], b, 4 + i * 2);
        }
        NetworkToJavaConverter.intToByteArray(nextExec, b, 132);
        NetworkToJavaConverter.intToByteArray(execFreq, b, 136);
        NetworkToJavaConverter.intToByteArray(clearFreq, b, 140);
        return b;
    }

    public byte getopMode() {
        return opMode;
    }

    public void setopMode(byte opMode) {
        this.opMode = opMode;
    }

    public byte getexcludeLdCount() {
        return excludeLdCount;
    }

    public void setexcludeLdCount(byte excludeLdCount) {
        this.excludeLdCount = excludeLdCount;
    }

    /**
     * Returns the held array itself, so changes to its entries appear in the next getByteArray.
     */
    public short[] getexcludedLD() {
        return excludedLD;
    }

    public void setexcludedLD(short[] excludedLD) {
        this.excludedLD = excludedLD;
    }
}
