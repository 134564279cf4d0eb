/*
 * Holds a 32-byte bitmap. The constructor fills it by passing each of the 32 positions from offset
 * onward to NetworkToJavaConverter.byteArrayToInt and keeping the low 8 bits of each result.
 * getByteArray returns a new 32-byte copy, while getByteValue and setByteValue read and replace
 * the held array itself.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

import Services.NetworkToJavaConverter;

public class MR_LD_BITMAP{
    public byte[] byteValue;

    public void setByteValue(byte[] byteValue) 
    {
        this.byteValue = byteValue;
    }
    
    public MR_LD_BITMAP(byte[] data, int offset)
    {
        byteValue = new byte[32];
        for (int i = 0; i < byteValue.length; i++) {
            this.byteValue[i] = (byte) NetworkToJavaConverter.byteArrayToInt(data,offset+i);
        }
    }

    public byte[] getByteValue() 
    {
        return byteValue;
    }
    
    public byte[] getByteArray() {
        byte[] result = new byte[32];
        int index = 0;
        for (byte i = 0; i < byteValue.length; i++) {
            result[index++] = byteValue[i];
        }
        return result;
    }
    
}
