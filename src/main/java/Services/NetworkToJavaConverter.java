/*
 * Reads and writes little-endian numbers in byte arrays, with the lowest byte at the lowest index.
 * All reads go through byteAt, so bytes past either end of the array count as zero, and a short
 * array gives a smaller value rather than an exception. The writers index the array directly and
 * throw ArrayIndexOutOfBoundsException when it is too short.
 */
package Services;

/*********************************************************************
 Name: NetworkToJavaConverter
* Description: Reads and writes the little-endian numbers of the
*              controller's structures. A read that runs past the end
*              of the array reads zeros.
*********************************************************************/

public class NetworkToJavaConverter {

    private static int byteAt(byte b[], int index) {
        if (index < 0 || index >= b.length) {
            return 0;
        }
        return b[index] & 0xFF;
    }

    public static short byteArrayToShort(byte b[], int index) {
        return (short) (byteAt(b, index) | (byteAt(b, index + 1) << 8));
    }

    public static int byteArrayToInt(byte b[], int index) {
        return byteAt(b, index) | (byteAt(b, index + 1) << 8)
                | (byteAt(b, index + 2) << 16) | (byteAt(b, index + 3) << 24);
    }

    public static long byteArrayToLong(byte b[], int index) {
        // Masking the low half stops its sign from filling the top 32 bits: bytes FF FF FF FF 00
        // 00 00 00 give 4294967295, not -1.
        return (byteArrayToInt(b, index) & 0xFFFFFFFFL)
                | ((long) byteArrayToInt(b, index + 4) << 32);
    }

    public static void intToByteArray(int value, byte b[], int index) {
        for (int i = 0; i < 4; i++) {
            b[index + i] = (byte) (value >> (8 * i));
        }
    }

    public static void longToByteArray(long value, byte b[], int index) {
        intToByteArray((int) value, b, index);
        intToByteArray((int) (value >> 32), b, index + 4);
    }

    public static void shortTobyteArray(short value, byte b[], int index) {
        b[index] = (byte) value;
        b[index + 1] = (byte) (value >> 8);
    }

    public static short U8ToShort(byte value) {
        // Bytes 0x80 to 0xFF give 128 to 255 here, not negative values.
        return (short) (value & 0xFF);
    }
}
