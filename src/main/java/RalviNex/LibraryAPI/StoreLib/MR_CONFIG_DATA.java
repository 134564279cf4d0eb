package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

import java.util.ArrayList;

/*********************************************************************
 Name: MR_CONFIG_DATA
* Description: The controller configuration. A 32-byte header: total
*              size (int), array count, array size, LD count, LD size,
*              spare count, spare size (shorts), 16 reserved bytes;
*              then the arrays (MR_ARRAY), the logical drives
*              (MR_LD_CONFIG) and the spares (MR_SPARE), each list
*              packed with the size the header gives.
*********************************************************************/

public class MR_CONFIG_DATA {
    public static final int HEADER_SIZE = 32;

    private ArrayList<MR_ARRAY> arrays = new ArrayList<MR_ARRAY>();
    private ArrayList<MR_LD_CONFIG> lds = new ArrayList<MR_LD_CONFIG>();
    private ArrayList<MR_SPARE> spares = new ArrayList<MR_SPARE>();

    /**
     * An empty configuration; fill its lists, then send getByteArray().
     */
    public MR_CONFIG_DATA() {
    }

    public MR_CONFIG_DATA(byte b[], int index) {
        // Offset 0 (total size) is not read. Each list is stepped by the size the header gives,
        // not by the class SIZE.
        int arrayCount = NetworkToJavaConverter.byteArrayToShort(b, index + 4);
        int arraySize = NetworkToJavaConverter.byteArrayToShort(b, index + 6);
        int ldCount = NetworkToJavaConverter.byteArrayToShort(b, index + 8);
        int ldSize = NetworkToJavaConverter.byteArrayToShort(b, index + 10);
        int spareCount = NetworkToJavaConverter.byteArrayToShort(b, index + 12);
        int spareSize = NetworkToJavaConverter.byteArrayToShort(b, index + 14);
        // The order arrays, LDs, spares matters: each list starts where the one before ends. For
        // example, 2 arrays of arraySize 100 put the first LD at index + 232.
        int offset = index + HEADER_SIZE;
        for (int i = 0; i < arrayCount; i++) {
            arrays.add(new MR_ARRAY(b, offset));
            offset += arraySize;
        }
        for (int i = 0; i < ldCount; i++) {
            lds.add(new MR_LD_CONFIG(b, offset));
            offset += ldSize;
        }
        for (int i = 0; i < spareCount; i++) {
            spares.add(new MR_SPARE(b, offset));
            offset += spareSize;
        }
    }

    public byte[] getByteArray() {
        // For example, one LD with no arrays or spares gives 32 + 256 = 288 bytes.
        int size = HEADER_SIZE + arrays.size() * MR_ARRAY.SIZE
                + lds.size() * MR_LD_CONFIG.SIZE + spares.size() * MR_SPARE.SIZE;
        byte b[] = new byte[size];
        // The total includes the 32-byte header.
        NetworkToJavaConverter.intToByteArray(size, b, 0);
        NetworkToJavaConverter.shortTobyteArray((short) arrays.size(), b, 4);
        // The class sizes go into the header so a reader steps by the same size the loops below
        // use.
        NetworkToJavaConverter.shortTobyteArray((short) MR_ARRAY.SIZE, b, 6);
        NetworkToJavaConverter.shortTobyteArray((short) lds.size(), b, 8);
        NetworkToJavaConverter.shortTobyteArray((short) MR_LD_CONFIG.SIZE, b, 10);
        NetworkToJavaConverter.shortTobyteArray((short) spares.size(), b, 12);
        NetworkToJavaConverter.shortTobyteArray((short) MR_SPARE.SIZE, b, 14);
        int offset = HEADER_SIZE;
        for (int i = 0; i < arrays.size(); i++) {
            // Exactly SIZE bytes are copied per record, so records never overlap.
            System.arraycopy(arrays.get(i).getByteArray(), 0, b, offset, MR_ARRAY.SIZE);
            offset += MR_ARRAY.SIZE;
        }
        for (int i = 0; i < lds.size(); i++) {
            System.arraycopy(lds.get(i).getByteArray(), 0, b, offset, MR_LD_CONFIG.SIZE);
            offset += MR_LD_CONFIG.SIZE;
        }
        for (int i = 0; i < spares.size(); i++) {
            System.arraycopy(spares.get(i).getByteArray(), 0, b, offset, MR_SPARE.SIZE);
            offset += MR_SPARE.SIZE;
        }
        return b;
    }

    /**
     * Returns the live list: edits here change what getByteArray sends.
     */
    public ArrayList<MR_ARRAY> getarrays() {
        return arrays;
    }

    public ArrayList<MR_LD_CONFIG> getlds() {
        return lds;
    }

    public ArrayList<MR_SPARE> getspares() {
        return spares;
    }

    /**
     * Capacity of the SSC logical drives (isSSCD != 0) in blocks: per span,
     * its blocks times the data drives of the RAID level (1/17 half the
     * drives, 5 one less, 6 two less, others all).
     */
    public long getCurrentSSCSizeinBlocks() {
        long total = 0;
        for (int i = 0; i < lds.size(); i++) {
            MR_LD_CONFIG ld = lds.get(i);
            MR_LD_PARAMETERS p = ld.getparams();
            // Any nonzero isSSCD counts. LDs with 0 add nothing.
            if (p.getisSSCD() == 0) {
                continue;
            }
            int drives = p.getnumDrives();
            if (p.getPRL() == 1 || p.getPRL() == 17) {
                // An odd count rounds down, for example 3 drives give 1.
                drives = drives / 2;
            } else if (p.getPRL() == 5) {
                drives = drives - 1;
            } else if (p.getPRL() == 6) {
                drives = drives - 2;
            }
            // Bounded by both spanDepth and the 8 spans held. Example: RAID 5 with 4 drives and 2
            // spans of 1000 blocks gives 3 * 1000 * 2 = 6000.
            for (int s = 0; s < p.getspanDepth() && s < ld.getspan().length; s++) {
                total += ld.getspan()[s].getnumBlocks() * drives;
            }
        }
        return total;
    }
}
