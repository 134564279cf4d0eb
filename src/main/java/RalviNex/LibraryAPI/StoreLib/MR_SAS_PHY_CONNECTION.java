package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_SAS_PHY_CONNECTION
* Description: One PHY connection, 16 bytes: SAS address (long), device
*              id (short), PHY number (byte), link speed (byte), 4
*              reserved bytes.
*********************************************************************/

public class MR_SAS_PHY_CONNECTION {
    private long sasAddr;
    private short deviceId;
    private byte phyNum;
    private byte linkSpeed;

    public MR_SAS_PHY_CONNECTION(byte b[], int index) {
        // Offsets follow the layout above: the address at +0, the device id at +8, the PHY number
        // at +10 and the link speed at +11. Bytes 12 to 15 are not read.
        sasAddr = NetworkToJavaConverter.byteArrayToLong(b, index);
        deviceId = NetworkToJavaConverter.byteArrayToShort(b, index + 8);
        phyNum = b[index + 10];
        linkSpeed = b[index + 11];
    }

    public long getsasAddr() {
        return sasAddr;
    }

    public short getdeviceId() {
        return deviceId;
    }
}
