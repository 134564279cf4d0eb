/*
 * Decodes a 168-byte controller information block into strings, counts and capability objects. The
 * constructor reads each value at its fixed offset: text goes through getString and numbers
 * through NetworkToJavaConverter. Each 4-byte bit group and the 8-byte properties block is handed,
 * with its offset, to its own class. No field changes after construction.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

import java.nio.charset.StandardCharsets;

/*********************************************************************
 Name: MR_CTRL_INFO
* Description: Controller information, 168 bytes:
*   +0 product name (80, ASCII, zero padded), +80 package (firmware)
*   version (32, ASCII, zero padded), +112 max PDs, +114 max LDs,
*   +116 max configurable PDs, +118 max transportable VDs (shorts),
*   +120 PDs present (int), +124 max SSC size and +126 current SSC
*   size (shorts, GB), +128 cache is pinned (byte), +129 adapter type (byte),
*   2 reserved bytes,
*   +132 hwPresent, +136 adapterOperations (bit 2 security enabled,
*   bit 3 external key management possible, bit 4 key management mode
*   in use: 0 local, 1 external), +140 adapterOperationsEx,
*   +144 adapterOperations3, +148 ldOperations, +152 pdOperations,
*   +156 pdMixSupport (one int each), +160 MR_CTRL_PROP (8).
*********************************************************************/

public class MR_CTRL_INFO {
    public static final int SIZE = 168;

    private String productName;
    private String packageVersion;
    private short maxPDs;
    private int maxLDs;
    private int maxConfigurablePds;
    private int maxTransportableVDs;
    private long pdDiskPresentCount;
    private short maxSSCsize;
    private short currentSSCsize;
    private int cacheIsPinned;
    private int adapterType;
    private hwPresent_MR_CTRL_INFO hwPresent;
    private adapterOperations_MR_CTRL_INFO adapterOperations;
    private adapterOperationsEx_MR_CTRL_INFO adapterOperationsEx;
    private adapterOperationsThree_MR_CTRL_INFO adapterOperations3;
    private ldOperations_MR_CTRL_INFO ldOperations;
    private pdOperations_MR_CTRL_INFO pdOperations;
    private pdMixSupport_MR_CTRL_INFO pdMixSupport;
    private MR_CTRL_PROP properties;

    public MR_CTRL_INFO(byte b[], int index) {
        // Name and version come out without their padding because getString stops at the first
        // zero byte. An 80-byte field holding "X" followed by zeros yields a one-character string.
        productName = getString(b, index, 80);
        packageVersion = getString(b, index + 80, 32);
        maxPDs = NetworkToJavaConverter.byteArrayToShort(b, index + 112);
        maxLDs = NetworkToJavaConverter.byteArrayToShort(b, index + 114);
        maxConfigurablePds = NetworkToJavaConverter.byteArrayToShort(b, index + 116);
        maxTransportableVDs = NetworkToJavaConverter.byteArrayToShort(b, index + 118);
        pdDiskPresentCount = NetworkToJavaConverter.byteArrayToInt(b, index + 120);
        maxSSCsize = NetworkToJavaConverter.byteArrayToShort(b, index + 124);
        currentSSCsize = NetworkToJavaConverter.byteArrayToShort(b, index + 126);
        // A byte widened to int keeps its sign, so a raw 0xFF becomes -1; the same holds for
        // adapterType on the next line.
        cacheIsPinned = b[index + 128];
        adapterType = b[index + 129];
        // The seven 4-byte groups start 4 bytes apart, from 132 to 156, so bytes 130 and 131 are
        // never read. The properties block at 160 takes the last 8 bytes and ends at 168 = SIZE.
        hwPresent = new hwPresent_MR_CTRL_INFO(b, index + 132);
        adapterOperations = new adapterOperations_MR_CTRL_INFO(b, index + 136);
        adapterOperationsEx = new adapterOperationsEx_MR_CTRL_INFO(b, index + 140);
        adapterOperations3 = new adapterOperationsThree_MR_CTRL_INFO(b, index + 144);
        ldOperations = new ldOperations_MR_CTRL_INFO(b, index + 148);
        pdOperations = new pdOperations_MR_CTRL_INFO(b, index + 152);
        pdMixSupport = new pdMixSupport_MR_CTRL_INFO(b, index + 156);
        properties = new MR_CTRL_PROP(b, index + 160);
    }

    /**
     * ASCII text of at most len bytes, ending at the first zero byte.
     */
    private static String getString(byte b[], int index, int len) {
        // Scans at most len bytes, so the scan never reads past the field. A field with no zero
        // byte yields all len characters. index + len must lie inside b.
        int end = 0;
        while (end < len && b[index + end] != 0) {
            end++;
        }
        // Decoding with US_ASCII replaces any byte above 0x7F with the replacement character
        // instead of failing.
        return new String(b, index, end, StandardCharsets.US_ASCII);
    }

    public String getproductName() {
        return productName;
    }

    public String getpackageVersion() {
        return packageVersion;
    }

    public short getMaxPDs() {
        return maxPDs;
    }

    public int getmaxLDs() {
        return maxLDs;
    }

    public int getmaxConfigurablePds() {
        return maxConfigurablePds;
    }

    public int getMaxTransportableVDs() {
        return maxTransportableVDs;
    }

    public long getpdDiskPresentCount() {
        return pdDiskPresentCount;
    }

    public short getMaxSSCsize() {
        return maxSSCsize;
    }

    public short getcurrentSSCsize() {
        return currentSSCsize;
    }

    public int getCacheIsPinned() {
        return cacheIsPinned;
    }

    public hwPresent_MR_CTRL_INFO gethwPresent_MR_CTRL_INFO() {
        return hwPresent;
    }

    public adapterOperations_MR_CTRL_INFO getadapterOperations_MR_CTRL_INFO() {
        return adapterOperations;
    }

    public adapterOperationsEx_MR_CTRL_INFO getadapterOperationsEx_MR_CTRL_INFO() {
        return adapterOperationsEx;
    }

    public adapterOperationsThree_MR_CTRL_INFO getadapterOperations3_MR_CTRL_INFO() {
        return adapterOperations3;
    }

    public ldOperations_MR_CTRL_INFO getldOperations_MR_CTRL_INFO() {
        return ldOperations;
    }

    public pdOperations_MR_CTRL_INFO getpdOperations_MR_CTRL_INFO() {
        return pdOperations;
    }

    public pdMixSupport_MR_CTRL_INFO getpdMixSupport_MR_CTRL_INFO() {
        return pdMixSupport;
    }

    /**
     * Returns the instance built at construction from offset 160. Its getByteArray reproduces
     * those 8 bytes as far as MR_CTRL_PROP encodes them.
     */
    public MR_CTRL_PROP getproperties() {
        return properties;
    }

    public int getAdapterType() {
        return adapterType;
    }
}
