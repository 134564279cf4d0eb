/*
 * Converts a 4-byte physical drive reference to fields and back using the same offsets. It holds
 * two shorts, read and written through NetworkToJavaConverter.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_PD_REF
* Description: Reference to a physical drive, 4 bytes: device id
*              (short) and sequence number (short).
*********************************************************************/

public class MR_PD_REF {
    private short deviceId;
    private short seqNum;

    public MR_PD_REF() {
    }

    public MR_PD_REF(byte b[], int index) {
        update(b, index);
    }

    /**
     * Overwrites both fields in place, so an instance already held elsewhere reflects the new
     * bytes. The no-argument constructor leaves both fields at zero.
     */
    public void update(byte b[], int index) {
        deviceId = NetworkToJavaConverter.byteArrayToShort(b, index);
        seqNum = NetworkToJavaConverter.byteArrayToShort(b, index + 2);
    }

    public byte[] getByteArray() {
        byte b[] = new byte[4];
        NetworkToJavaConverter.shortTobyteArray(deviceId, b, 0);
        NetworkToJavaConverter.shortTobyteArray(seqNum, b, 2);
        return b;
    }

    public short getdeviceId() {
        return deviceId;
    }

    public void setdeviceId(short deviceId) {
        this.deviceId = deviceId;
    }

    public short getseqNum() {
        return seqNum;
    }

    public void setseqNum(short seqNum) {
        this.seqNum = seqNum;
    }
}
