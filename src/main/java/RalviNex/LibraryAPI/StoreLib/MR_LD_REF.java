/*
 * Converts a 4-byte logical drive reference to fields and back. Byte 1 is not kept and is written
 * as zero.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_LD_REF
* Description: Reference to a logical drive, 4 bytes: target id
*              (byte), reserved (byte), sequence number (short).
*********************************************************************/

public class MR_LD_REF {
    private char targetId;
    private short seqNum;

    public MR_LD_REF() {
    }

    public MR_LD_REF(byte b[], int index) {
        // Masking stores the target id as unsigned, 0 to 255. A value above 255 passed to
        // settargetId loses its high bits in getByteArray.
        targetId = (char) (b[index] & 0xFF);
        seqNum = NetworkToJavaConverter.byteArrayToShort(b, index + 2);
    }

    public byte[] getByteArray() {
        byte b[] = new byte[4];
        b[0] = (byte) targetId;
        NetworkToJavaConverter.shortTobyteArray(seqNum, b, 2);
        return b;
    }

    public char gettargetId() {
        return targetId;
    }

    public void settargetId(char targetId) {
        this.targetId = targetId;
    }

    public short getseqNum() {
        return seqNum;
    }
}
