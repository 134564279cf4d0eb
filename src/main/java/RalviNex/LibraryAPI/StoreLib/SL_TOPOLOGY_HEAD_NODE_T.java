/*
 * Parses a fixed-layout head node record from a byte buffer and builds its child nodes. The
 * constructor first stores startpos in a static field. It then reads the header and 24 eight-byte
 * phy entries. Last, it walks the entries: attached types 2 and 3 become expander children and
 * type 4 becomes an end-device child, each read at the entry's offset plus that static start. Any
 * other type leaves that slot of children null.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class SL_TOPOLOGY_HEAD_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {

    // ////////////////////////////////////////////////////////////////////////
    //
    // DEVICE TYPE
    // 
    // ////////////////////////////////////////////////////////////////////////
    private byte deviceType;

    private byte reserved; // 1 byte
    // ////////////////////////////////////////////////////////////////////////
    //
    // Total size of the array after the head node
    // 
    // ////////////////////////////////////////////////////////////////////////
    private short totalSize;

    // ////////////////////////////////////////////////////////////////////////
    //
    // reserved
    // 
    // ////////////////////////////////////////////////////////////////////////
    private byte[] reserved1 = new byte[3];
    // ////////////////////////////////////////////////////////////////////////
    //
    // Number of PHYS
    // 
    // ////////////////////////////////////////////////////////////////////////
    private byte numPhy;

    // ////////////////////////////////////////////////////////////////////////
    //
    // HEAD_PHY_LIST
    //
    // ////////////////////////////////////////////////////////////////////////
    private SL_TOPOLOGY_HEAD_PHY_T phyList[] = new SL_TOPOLOGY_HEAD_PHY_T[24];

    /**
     * Header layout from startpos: deviceType at +0, one skipped byte at +1, totalSize as a short
     * at +2, three skipped bytes at +4, numPhy at +7, and phy entries from +8. All 24 entries are
     * read whatever numPhy holds, so the buffer must hold at least startpos + 200 bytes (8 header
     * bytes plus 24 × 8).
     */
    public SL_TOPOLOGY_HEAD_NODE_T(byte[] buffer, int startpos) {
        // Must run before the child loop, which adds this static value to every child offset read
        // from the phy entries.
        this.setStartpos(startpos);
        super.cleanUp();
        int start = startpos;
        this.deviceType = buffer[start];
        start += 1;
        // skip reserved
        start += 1;
        totalSize = NetworkToJavaConverter.byteArrayToShort(buffer, start);
        start += 2;
        // skip reserved1
        start += 3;
        numPhy = buffer[start];
        start += 1;

        for (int i = 0; i < phyList.length; i++) {
            // Entry i starts at startpos + 8 + 8·i; for example, with startpos 100, entry 2 begins
            // at 124.
            phyList[i] = new SL_TOPOLOGY_HEAD_PHY_T(buffer, start);
            start += 8;
        }

        // child offsets are relative to the shared start position
        children = new SL_TOPOLOGY_GENERIC_NODE[phyList.length];
        // Children are indexed by phy slot, so children[i] always belongs to phyList[i].
        for (int i = 0; i < children.length; i++) {
                switch(phyList[i].getAttachedDeviceType()) {
                case 2:
                case 3:
                    children[i] = SL_TOPOLOGY_EXPANDER_NODE_T.getInstance(buffer, phyList[i].getAttachedDeviceOffset() + SL_TOPOLOGY_HEAD_NODE_T.startpos);                                
                    break;
                case 4:
                    children[i] = new SL_TOPOLOGY_END_DEVICE_NODE_T(buffer, phyList[i].getAttachedDeviceOffset() + SL_TOPOLOGY_HEAD_NODE_T.startpos);        
                    break;
                default:
                    break;
                }
        }
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public short getTotalSize() {
        return totalSize;
    }

    public byte getNumPhy() {
        return numPhy;
    }

    public SL_TOPOLOGY_HEAD_PHY_T[] getPhyList() {
        return phyList;
    }

    private void setStartpos(int startpos) {
        SL_TOPOLOGY_HEAD_NODE_T.startpos = startpos;
    }

}
