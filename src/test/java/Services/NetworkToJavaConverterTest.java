/*
 * Checks the little-endian byte conversions of NetworkToJavaConverter, including reads that run
 * past the end of the array, and the bit and size helpers of KernelConstants.
 */
package Services;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetworkToJavaConverterTest {

    @Test
    public void readsAndWritesLittleEndian() {
        byte b[] = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, (byte) 0x88 };
        assertEquals((short) 0x0201, NetworkToJavaConverter.byteArrayToShort(b, 0));
        assertEquals(0x04030201, NetworkToJavaConverter.byteArrayToInt(b, 0));
        // 0x88 in the top byte makes the long negative; the full expected literal shows that no
        // lower byte was sign-extended into the upper ones.
        assertEquals(0x8807060504030201L, NetworkToJavaConverter.byteArrayToLong(b, 0));
        byte w[] = new byte[6];
        NetworkToJavaConverter.intToByteArray(0x04030201, w, 0);
        NetworkToJavaConverter.shortTobyteArray((short) 0x0605, w, 4);
        assertEquals(0x01, w[0]);
        assertEquals(0x04, w[3]);
        assertEquals(0x05, w[4]);
        assertEquals(0x06, w[5]);
    }

    @Test
    public void readsPastTheEndGiveZero() {
        byte b[] = { 0x11, 0x22 };
        // Missing bytes count as zero: two bytes read as an int give 0x2211, and a long read
        // starting at the end gives 0.
        assertEquals(0x2211, NetworkToJavaConverter.byteArrayToInt(b, 0));
        assertEquals((short) 0x22, NetworkToJavaConverter.byteArrayToShort(b, 1));
        assertEquals(0L, NetworkToJavaConverter.byteArrayToLong(b, 2));
    }

    @Test
    public void bitsAndSizes() {
        // The field starting at bit 5 of 0x60 is 3, and the high bit of 0x8002 stays out of the
        // low field, which gives 2.
        assertEquals(3, KernelConstants.getBitsValue((short) 0x60, (short) 5, (short) 6));
        assertEquals(2, KernelConstants.getBitsValue((short) 0x8002, (short) 0, (short) 2));
        // Each step of the unit argument multiplies by 1024: 1 at unit 1 is 2 blocks, and 1.0 at
        // unit 3 is 2 × 1024 × 1024.
        assertEquals(2097152L, KernelConstants.getSizeInBlocks(1.0, 3));
        assertEquals(2L, KernelConstants.getSizeInBlocks(1, 1));
    }
}
