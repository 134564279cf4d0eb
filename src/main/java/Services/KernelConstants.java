package Services;

import java.text.DecimalFormat;

/*********************************************************************
 Name: KernelConstants
* Description: Bit helpers and size conversions shared by the kernel
*              and the GUI.
*********************************************************************/

public class KernelConstants {

    public static final short BLOCK_SIZE = 512;

    private static final String[] SIZE_UNITS = { "B", "KB", "MB", "GB", "TB", "PB" };

    /** Bit bitIndex of value, as 0 or 1. */
    public static byte getBitValue(int value, int bitIndex) {
        // Java uses only the low five bits of bitIndex, so index 32 reads bit 0.
        return (byte) ((value >> bitIndex) & 1);
    }

    /** Bits startBit to endBit (inclusive) of value, shifted down. */
    public static short getBitsValue(short value, short startBit, short endBit) {
        int mask = (1 << (endBit - startBit + 1)) - 1;
        // The & 0xFFFF keeps a negative value's sign out of the top bits. Example: 0x1234, bits 4
        // to 7, mask 0xF, gives 3.
        return (short) (((value & 0xFFFF) >> startBit) & mask);
    }

    public static String getConvertedSize(long blocks) {
        return getConvertedSize(blocks, BLOCK_SIZE);
    }

    /** Size of blocks of blockSize bytes, as the GUI shows it (e.g. "1.500 GB"). */
    public static String getConvertedSize(long blocks, short blockSize) {
        // The product is a double so that large counts cannot overflow. A block size of zero or
        // less counts as 512. Example: 3145728 blocks of 512 bytes give "1.500 GB".
        double size = (double) blocks * (blockSize <= 0 ? BLOCK_SIZE : blockSize);
        int unit = 0;
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.000").format(size) + " " + SIZE_UNITS[unit];
    }

    /** size in unit (0 B, 1 KB, 2 MB, 3 GB, 4 TB) as 512-byte blocks. */
    public static long getSizeInBlocks(double size, int unit) {
        double bytes = size;
        for (int i = 0; i < unit; i++) {
            bytes *= 1024;
        }
        // The cast truncates, so anything under 512 bytes gives 0 blocks. Example: 1.5 GB gives
        // 3145728 blocks.
        return (long) (bytes / BLOCK_SIZE);
    }
}
