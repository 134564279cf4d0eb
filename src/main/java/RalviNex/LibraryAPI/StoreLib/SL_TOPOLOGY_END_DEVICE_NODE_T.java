package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: SL_TOPOLOGY_END_DEVICE_NODE_T
* Description: An end device, 16 bytes: device type (byte), reserved
*              (byte), device id (short), 4 reserved bytes, SAS address
*              (long).
*********************************************************************/

public class SL_TOPOLOGY_END_DEVICE_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {
    private short deviceId;
    private long sasAddr;

    public SL_TOPOLOGY_END_DEVICE_NODE_T(byte b[], int index) {
        // The type byte at +0 is not kept. The id is at +2 and the address at +8. children is
        // never set here, so getChildren returns null for this node.
        deviceId = NetworkToJavaConverter.byteArrayToShort(b, index + 2);
        sasAddr = NetworkToJavaConverter.byteArrayToLong(b, index + 8);
    }

    public short getDeviceId() {
        return deviceId;
    }

    public long getSasAddr() {
        return sasAddr;
    }
}
