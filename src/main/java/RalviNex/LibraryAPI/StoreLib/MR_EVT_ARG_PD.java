package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*******************************************************************
 * Name: MR_EVT_ARG_PD.java 
* Class Description: Class that is used for Physical disk details.
* Functions: None
*******************************************************************/

public class MR_EVT_ARG_PD {

    private short deviceId;
    private char enclIndex;
    public short enclIndexShort;
    private char slotNumber;
    private short enclDeviceId;

    /*******************************************************************
     * Name: MR_EVT_ARG_PD
     * Description:  Constructor for initialize all values.
     * Parameters:  evtPdBuff, int offset
     * Return type:  none
     *******************************************************************/   
    public MR_EVT_ARG_PD(byte[] evtPdBuff, int offset) {
        // Fields are read from evtPdBuff starting at offset.
        update(evtPdBuff, offset);
    }

    /*******************************************************************
     * Name: update
     * Description:  Reads all values from the buffer.
     * Parameters:  data, int retOffset
     * Return type:  none
     *******************************************************************/
    public void update(byte[] data, int retOffset) {
        // The layout is four bytes: a two byte device id, one enclosure byte, then one slot byte.
        // The caller must ensure retOffset + 4 is within the buffer.
        setdeviceId(NetworkToJavaConverter.byteArrayToShort(data, retOffset));
        retOffset += 2;
        // The enclosure byte is kept as short, char and device id
        enclIndexShort = NetworkToJavaConverter.U8ToShort(data[retOffset]);
        // Masked like enclIndexShort and enclDeviceId, so an enclosure value of 0x80 or above
        // stays 0 to 255 here.
        enclIndex = (char) (data[retOffset] & 0xFF);
        enclDeviceId = NetworkToJavaConverter.U8ToShort(data[retOffset]);
        retOffset++;
        // This cast sign-extends; getslotNumber masks with 0xFF so callers still see 0 to
        // 255.
        slotNumber = (char) data[retOffset];
        // The offset advance is local only; callers reading the next structure must add 4
        // themselves.
        retOffset++;
    }
    
    /*******************************************************************
     * Name: getdeviceId
     * Description:  Getter method for deviceId
     * Parameters:  none
     * Return type:  short
     *******************************************************************/
    public short getdeviceId(){
        return deviceId;
    }
    
    /*******************************************************************
     * Name: getenclDeviceId
     * Description:  Getter method for getenclDeviceId
     * Parameters:  none
     * Return type:  short
     *******************************************************************/
    public short getenclDeviceId(){
        return enclDeviceId;
    }
    
    /*******************************************************************
     * Name: enclIndex
     * Description:  Getter method for enclIndex
     * Parameters:  none
     * Return type:  char
     *******************************************************************/
    public char getenclIndex(){
        return enclIndex;
    }
    
    /*******************************************************************
     * Name: slotNumber
     * Description:  Getter method for slotNumber
     * Parameters:  none
     * Return type:  char
     *******************************************************************/
    public char getslotNumber(){
        // Masking undoes the sign extension from the byte cast, e.g. a stored 0xFFF0 returns 0xF0
        // (240).
        return (char)(slotNumber & 0xFF);
    }
    
    /*******************************************************************
     * Name: setdeviceId
     * Description:  Setter method for setdeviceId
     * Parameters:  short deviceId
     * Return type:  void
     *******************************************************************/
    private void setdeviceId(short deviceId) {
        this.deviceId = deviceId;
    }
    
    /*******************************************************************
     * Name: setenclIndex
     * Description:  Setter method for setenclIndex
     * Parameters:  char enclIndex
     * Return type:  void
     *******************************************************************/
    private void setenclIndex(char enclIndex) {
        // The constructor path writes enclIndex directly and never calls this setter.
        this.enclIndex = enclIndex;
    }
    
    /*******************************************************************
     * Name: setslotNumber
     * Description:  Setter method for setslotNumber
     * Parameters:  char slotNumber
     * Return type:  void
     *******************************************************************/
    private void setslotNumber(char slotNumber) {
        this.slotNumber = slotNumber;
    }
}
