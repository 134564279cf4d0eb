package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: SL_TOPOLOGY_HEAD_PHY_T
* Description: One PHY of a topology node, 8 bytes: attached device type
*              (byte: 2 or 3 expander, 4 end device, else none), 3
*              reserved bytes, offset of the attached node from the head
*              node (int).
*********************************************************************/

public class SL_TOPOLOGY_HEAD_PHY_T {
    private byte attachedDeviceType;
    private int attachedDeviceOffset;

    public SL_TOPOLOGY_HEAD_PHY_T(byte b[], int index) {
        attachedDeviceType = b[index];
        // The offset follows 3 reserved bytes. It is relative to the head node, so callers add
        // startpos.
        attachedDeviceOffset = NetworkToJavaConverter.byteArrayToInt(b, index + 4);
    }

    public byte getAttachedDeviceType() {
        return attachedDeviceType;
    }

    public int getAttachedDeviceOffset() {
        return attachedDeviceOffset;
    }
}
