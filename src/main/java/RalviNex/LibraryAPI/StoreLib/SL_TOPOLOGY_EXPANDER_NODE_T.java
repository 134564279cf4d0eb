package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

import java.util.HashMap;

/*********************************************************************
 Name: SL_TOPOLOGY_EXPANDER_NODE_T
* Description: An expander, 16 bytes and then its PHYs: device type
*              (byte), PHY count (byte), 6 reserved bytes, SAS address
*              (long), then count PHYs of 8 bytes (SL_TOPOLOGY_HEAD_PHY_T).
*              One node per offset, so an expander reached through
*              several PHYs is parsed once.
*********************************************************************/

public class SL_TOPOLOGY_EXPANDER_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {
    /**
     * Nodes by absolute buffer offset, shared by every parse until cleanUp clears them. Without
     * that, a node from an earlier buffer would be returned for the same offset.
     */
    private static HashMap<Integer, SL_TOPOLOGY_EXPANDER_NODE_T> instances =
            new HashMap<Integer, SL_TOPOLOGY_EXPANDER_NODE_T>();

    private byte deviceType;
    private long sasAddr;

    public static SL_TOPOLOGY_GENERIC_NODE getInstance(byte b[], int index) {
        SL_TOPOLOGY_EXPANDER_NODE_T node = instances.get(index);
        if (node == null) {
            node = new SL_TOPOLOGY_EXPANDER_NODE_T();
            // Stored before parsing, so a PHY that leads back to this expander gets this same,
            // partly built node instead of recursing without end.
            instances.put(index, node);
            node.parse(b, index);
        }
        return node;
    }

    static void clearInstances() {
        instances.clear();
    }

    private void parse(byte b[], int index) {
        deviceType = b[index];
        int numPhy = b[index + 1] & 0xFF;
        sasAddr = NetworkToJavaConverter.byteArrayToLong(b, index + 8);
        children = new SL_TOPOLOGY_GENERIC_NODE[numPhy];
        for (int i = 0; i < numPhy; i++) {
            SL_TOPOLOGY_HEAD_PHY_T phy = new SL_TOPOLOGY_HEAD_PHY_T(b, index + 16 + i * 8);
            // Offsets count from startpos, not from this node. PHY i sits at index + 16 + 8 * i,
            // so PHY 3 is at index + 40.
            int offset = phy.getAttachedDeviceOffset() + startpos;
            switch (phy.getAttachedDeviceType()) {
            case 2:
            case 3:
                children[i] = getInstance(b, offset);
                break;
            case 4:
                children[i] = new SL_TOPOLOGY_END_DEVICE_NODE_T(b, offset);
                break;
            // Children of any other type stay null.
            default:
                break;
            }
        }
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public long getSasAddr() {
        return sasAddr;
    }
}
