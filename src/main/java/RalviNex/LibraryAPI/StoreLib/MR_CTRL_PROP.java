/*
 * Decodes and re-encodes an 8-byte controller properties block. Byte 0 holds the alarm setting,
 * and bytes 4 to 7 go to OnOffProperties_MR_CTRL_PROP.
 */
package RalviNex.LibraryAPI.StoreLib;

/*********************************************************************
 Name: MR_CTRL_PROP
* Description: Controller properties, 8 bytes: alarm enabled (byte), 3
*              reserved bytes, OnOffProperties_MR_CTRL_PROP (int).
*********************************************************************/

public class MR_CTRL_PROP {
    public static final int SIZE = 8;

    private byte alarmEnable;
    private OnOffProperties_MR_CTRL_PROP onOffProperties;

    public MR_CTRL_PROP(byte b[], int index) {
        alarmEnable = b[index];
        onOffProperties = new OnOffProperties_MR_CTRL_PROP(b, index + 4);
    }

    public byte[] getByteArray() {
        byte b[] = new byte[SIZE];
        b[0] = alarmEnable;
        // Bytes 1 to 3 stay zero. Only the first 4 bytes of the on/off encoding are copied, so
        // that array must be at least 4 long.
        System.arraycopy(onOffProperties.getByteArray(), 0, b, 4, 4);
        return b;
    }

    public int getalarmEnable() {
        return alarmEnable;
    }

    public OnOffProperties_MR_CTRL_PROP getOnOffProperties_MR_CTRL_PROP() {
        return onOffProperties;
    }
}
