/*
 * Decodes and re-encodes the 148-byte patrol read properties, using the same offsets both ways.
 * Single-byte values are masked to unsigned chars, except maxPD. Multi-byte values pass through
 * NetworkToJavaConverter. Bytes 144 to 147 are not kept and come back as zero.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_PR_PROPERTIES
* Description: Patrol read properties for controllers without extended
*              LDs, 148 bytes: opMode, maxPD, options, excludeLdCount
*              (one byte each), 64 excluded LD target ids (short), next
*              execution, execution interval, clear interval (int), 4
*              reserved bytes.
*********************************************************************/

public class MR_PR_PROPERTIES {
    public static final int SIZE = 148;

    private char opMode;
    private byte maxPD;
    private char options;
    private char excludeLdCount;
    /**
     * Decoding always fills 64 entries, at offsets 4 to 131. setexcludedLD can swap in an array of
     * another length, and excludeLdCount is kept separately without being checked against it.
     */
    private short excludedLD[] = new short[64];
    private int nextExec;
    private int execFreq;
    private int clearFreq;

    public MR_PR_PROPERTIES(byte b[], int index) {
        opMode = (char) (b[index] & 0xFF);
        maxPD = b[index + 1];
        options = (char) (b[index + 2] & 0xFF);
        excludeLdCount = (char) (b[index + 3] & 0xFF);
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
        b[0] = (byte) opMode;
        b[1] = maxPD;
        b[2] = (byte) options;
        b[3] = (byte) excludeLdCount;
        // Stops at 64 so the last entry ends at 132, where nextExec begins. A shorter array leaves
        // the remaining slots zero.
        for (int i = 0; i < excludedLD.length && i < 64; i++) {
            NetworkToJavaConverter.shortTobyteArray(excludedLD[i], b, 4 + i * 2);
        }
        NetworkToJavaConverter.intToByteArray(nextExec, b, 132);
        NetworkToJavaConverter.intToByteArray(execFreq, b, 136);
        NetworkToJavaConverter.intToByteArray(clearFreq, b, 140);
        return b;
    }

    public char getopMode() {
        return opMode;
    }

    public void setopMode(char opMode) {
        this.opMode = opMode;
    }

    /**
     * 0xFF reads as -1.
     */
    public byte getmaxPD() {
        return maxPD;
    }

    /**
     * Keeps only the low 8 bits of the char, so 300 is stored as 44.
     */
    public void setmaxPD(char maxPD) {
        this.maxPD = (byte) maxPD;
    }

    public char getOptions() {
        return options;
    }

    public void setexcludeLdCount(char excludeLdCount) {
        this.excludeLdCount = excludeLdCount;
    }

    public void setexcludedLD(short[] excludedLD) {
        this.excludedLD = excludedLD;
    }

    public int getnextExec() {
        return nextExec;
    }

    public void setnextExec(int nextExec) {
        this.nextExec = nextExec;
    }

    public int getexecFreq() {
        return execFreq;
    }

    public void setexecFreq(int execFreq) {
        this.execFreq = execFreq;
    }
}
