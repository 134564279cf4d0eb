package RalviNex.LibraryAPI.StoreLib;

/*********************************************************************
 Name: MR_PD_BITMAP
* Description: 256 bits, one per physical drive, 32 bytes: drive id n
*              is bit n%8 of byte n/8.
*********************************************************************/

public class MR_PD_BITMAP {
    private byte byteValue[] = new byte[32];

    public MR_PD_BITMAP(byte b[], int index) {
        // Stops at the end of b. Missing bytes stay zero, so a short buffer does not throw.
        for (int i = 0; i < byteValue.length && index + i < b.length; i++) {
            byteValue[i] = b[index + i];
        }
    }

    public byte[] getByteArray() {
        byte b[] = new byte[32];
        // Returns a copy: changing it leaves this bitmap as it was.
        System.arraycopy(byteValue, 0, b, 0, b.length);
        return b;
    }
}
