/*
 * Parses and rebuilds a 24-byte controller personality record: a bitmap byte, a
 * requested-personality byte, 6 reserved bytes, then eight 2-byte entries handled by
 * supportedPersonalities_MR_CTRL_PERSONALITY_INFO. The constructor fills all eight entries, and
 * getByteArray relies on that when it asks each entry for its bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

/**
 * CTRL Personality Info
 */
public class MR_CTRL_PERSONALITY_INFO{

    private byte personalityBitmap;
    private byte requestedPersonality;
    private byte[] reserved=new byte[6];
    /**
     * Always holds eight slots; the constructor fills every one, and the setter copies references
     * into these slots rather than replacing the array.
     */
    private supportedPersonalities_MR_CTRL_PERSONALITY_INFO[] supportedPersonalities_MR_CTRL_PERSONALITY_INFO1=new supportedPersonalities_MR_CTRL_PERSONALITY_INFO[8];
    /**
     * Controller Personality Info
     * @param dataArray
     * @param cnt 
     */
    public MR_CTRL_PERSONALITY_INFO(byte[] dataArray,int cnt)
    {

        this.personalityBitmap=dataArray[cnt];
        cnt++;
        this.requestedPersonality=dataArray[cnt];
        cnt++;
        this.reserved[0]=dataArray[cnt+0];
        this.reserved[1]=dataArray[cnt+1];
        this.reserved[2]=dataArray[cnt+2];
        this.reserved[3]=dataArray[cnt+3];
        this.reserved[4]=dataArray[cnt+4];
        this.reserved[5]=dataArray[cnt+5];
        cnt+=6;
        for ( int i=0;i<8;i++)
            {

                // The array is new for each instance, so at construction every slot is null and a
                // new entry is built; entry i starts at record offset 8 + 2*i, so entry 3 starts
                // at 14.
                if (  this.supportedPersonalities_MR_CTRL_PERSONALITY_INFO1[i] == null )
                    {		
                        this.supportedPersonalities_MR_CTRL_PERSONALITY_INFO1[i] =  new supportedPersonalities_MR_CTRL_PERSONALITY_INFO(dataArray,cnt); 
                    }
                else
                    this.supportedPersonalities_MR_CTRL_PERSONALITY_INFO1[i].update(dataArray,cnt);
                cnt +=2;
            }
    }
    /**
     * Gets the Byte Array Representation
     * @return 
     */
    public byte[] getByteArray()
        {
            int cnt=0;
            // 24 bytes covers the 8-byte header plus eight 2-byte entries.
            byte tmpBytes[]=new byte[24];
            byte temp1[]=null;
            tmpBytes[cnt]=getPersonalityBitmap();
            cnt++;
            tmpBytes[cnt]=getRequestedPersonality();
            cnt++;
            // reserved bytes are left zero
            cnt+=6;
            for ( int i=0;i<8;i++)
                {
                    temp1=this.supportedPersonalities_MR_CTRL_PERSONALITY_INFO1[i].getByteArray();
                    // Each copy uses the entry's own length, so the eight entries must total 16
                    // bytes to fit in the 24-byte array.
                    System.arraycopy(temp1,0,tmpBytes,cnt,temp1.length);
                    cnt+=temp1.length;
                }
            return tmpBytes;
        }

    public byte getPersonalityBitmap() 
        {
            return this.personalityBitmap;
        }

    public void setPersonalityBitmap(byte personalityBitmap) 
        {
            this.personalityBitmap=personalityBitmap;
        }

    public byte getRequestedPersonality() 
        {
            return this.requestedPersonality;
        }

    public void setRequestedPersonality(byte requestedPersonality) 
        {
            this.requestedPersonality=requestedPersonality;
        }

    /**
     * Returns the field's array itself, so changes made through it show up in this object.
     */
    public byte[] getReserved() 
        {
            return this.reserved;
        }

    public void setReserved(byte[] reserved) 
        {
            this.reserved=reserved;
        }

    public supportedPersonalities_MR_CTRL_PERSONALITY_INFO[] getSupportedPersonalities_MR_CTRL_PERSONALITY_INFO1() 
        {
            return this.supportedPersonalities_MR_CTRL_PERSONALITY_INFO1;
        }

    /**
     * Set the supportedPersonalities_MR_CTRL_PERSONALITY_INFO
     * @param supportedPersonalities_MR_CTRL_PERSONALITY_INFO1 
     */
    public void setsupportedPersonalities_MR_CTRL_PERSONALITY_INFO1(supportedPersonalities_MR_CTRL_PERSONALITY_INFO[] supportedPersonalities_MR_CTRL_PERSONALITY_INFO1) 
        {
            // Loops over this object's eight slots, so the argument needs at least eight elements;
            // extra elements are ignored, and a shorter array makes the loop throw
            // ArrayIndexOutOfBoundsException.
            for ( int i=0;i<this.supportedPersonalities_MR_CTRL_PERSONALITY_INFO1.length;i++)
                {
                    this.supportedPersonalities_MR_CTRL_PERSONALITY_INFO1[i]=supportedPersonalities_MR_CTRL_PERSONALITY_INFO1[i];
                }
        }
}
