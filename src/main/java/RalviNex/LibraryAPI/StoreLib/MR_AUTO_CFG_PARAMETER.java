/*
 * Decodes and re-encodes a 16-byte auto-configuration parameter record. The constructor walks the
 * input from a start offset, reading four 2-byte shorts, a 4-byte block handed to
 * epdParams_MR_CFG_EPD_PARAMS, a 2-byte flag word split into three single-bit fields, and a final
 * 2-byte short. getByteArray rebuilds the same layout in a new 16-byte array from the current
 * field values. A record that is parsed, edited through the setters and re-encoded therefore keeps
 * its fields at offsets 0, 2, 4, 6, 8, 12 and 14. The caller must supply at least 16 bytes after
 * the start offset, and cnt is a local copy, so the caller's offset does not advance.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Auto Config Parameter
 */
public class MR_AUTO_CFG_PARAMETER {
    private short size;
    private short seqNum;
    private short maxCfgOptions;
    private short autoCfgOption;
    private epdParams_MR_CFG_EPD_PARAMS m_epdParams_MR_CFG_EPD_PARAMS=null;
    /**
     * This and the next two fields each take one bit (bits 0, 1 and 2) of the 2-byte flag word,
     * and the other bits of that word are not kept.
     */
    private short cannotExecuteOnce ;                    // bit 0
    private short autoSecureSED;                         // bit 1
    private short disableSESManagement;                  // bit 2
    private short allowedCfgOptions;


     /**
      * cnt is the absolute offset of the record's first byte in dataArray, and each read moves it
      * forward by the width of the field just read.
      */
     public MR_AUTO_CFG_PARAMETER(byte[] dataArray,int cnt)
   {
setSize( NetworkToJavaConverter.byteArrayToShort(dataArray,cnt));
      cnt+=2;
      
setSeqNum( NetworkToJavaConverter.byteArrayToShort(dataArray,cnt));
      cnt+=2;
      
setMaxCfgOptions( NetworkToJavaConverter.byteArrayToShort(dataArray,cnt));
      cnt+=2;

setAutoCfgOption(NetworkToJavaConverter.byteArrayToShort(dataArray,cnt));
      cnt+=2;
      // Update the other structure 
      if ( m_epdParams_MR_CFG_EPD_PARAMS == null )
        {
              // The EPD block is parsed in place at offset cnt, and this constructor then skips
              // exactly 4 bytes, so the block's inner layout is left to that class.
              m_epdParams_MR_CFG_EPD_PARAMS =  new epdParams_MR_CFG_EPD_PARAMS(dataArray,cnt); 
        }
        else 
             m_epdParams_MR_CFG_EPD_PARAMS.update(dataArray,cnt);
        cnt += 4;
  
        int bitIndex=0;
        // cnt stays on the flag word while all three bits are taken from it; for example, flags
        // 0x0005 gives bit 0 and bit 2 set and bit 1 clear.
        short flags=NetworkToJavaConverter.byteArrayToShort(dataArray,cnt);
        
setCannotExecuteOnce(KernelConstants.getBitValue(flags,bitIndex));
     bitIndex++;
setAutoSecureSED(KernelConstants.getBitValue(flags,bitIndex));
     bitIndex++;
setDisableSESManagement(KernelConstants.getBitValue(flags,bitIndex));
     // Skips the 2-byte flag word, so allowedCfgOptions is read from record offset 14.
     cnt+=2;
setAllowedCfgOptions(NetworkToJavaConverter.byteArrayToShort(dataArray,cnt));
}

    public short getSize() {
        return size;
    }

    /**
     * Set the Size 
     * @param size 
     */
    public void setSize(short size) {
        this.size = size;
    }

    public short getSeqNum() {
        return seqNum;
    }

    /**
     * Set Seq Number
     * @param seqNum 
     */
    public void setSeqNum(short seqNum) {
        this.seqNum = seqNum;
    }

    public short getMaxCfgOptions() {
        return maxCfgOptions;
    }

    /**
     * Set the MaxCfg Options
     * @param maxCfgOptions 
     */
    public void setMaxCfgOptions(short maxCfgOptions) {
        this.maxCfgOptions = maxCfgOptions;
    }

    public short getAutoCfgOption() {
        return autoCfgOption;
    }

    /**
     * Set the Auto Cfg Option
     * @param autoCfgOption 
     */
    public void setAutoCfgOption(short autoCfgOption) {
        this.autoCfgOption = autoCfgOption;
    }

    public epdParams_MR_CFG_EPD_PARAMS getM_epdParams_MR_CFG_EPD_PARAMS() {
        return m_epdParams_MR_CFG_EPD_PARAMS;
    }

    /**
     * Set the m_epdParams_MR_CFG_EPD_PARAMS
     * @param m_epdParams_MR_CFG_EPD_PARAMS 
     */
    public void setm_epdParams_MR_CFG_EPD_PARAMS(epdParams_MR_CFG_EPD_PARAMS m_epdParams_MR_CFG_EPD_PARAMS) {
        this.m_epdParams_MR_CFG_EPD_PARAMS = m_epdParams_MR_CFG_EPD_PARAMS;
    }

    public short getCannotExecuteOnce() {
        return cannotExecuteOnce;
    }

    /**
     * set cannotExecuteOnce
     * @param cannotExecuteOnce 
     */
    public void setCannotExecuteOnce(short cannotExecuteOnce) {
        this.cannotExecuteOnce = cannotExecuteOnce;
    }

    public short getAutoSecureSED() {
        return autoSecureSED;
    }

    /**
     * set the AutoSecure SEDS
     * @param autoSecureSED 
     */
    public void setAutoSecureSED(short autoSecureSED) {
        this.autoSecureSED = autoSecureSED;
    }

    public short getDisableSESManagement() {
        return disableSESManagement;
    }

    /**
     * set the DisableSESManagement
     * @param disableSESManagement 
     */
    public void setDisableSESManagement(short disableSESManagement) {
        this.disableSESManagement = disableSESManagement;
    }

    public short getAllowedCfgOptions() {
        return allowedCfgOptions;
    }

    /**
     * Set the Allowed Cfg Options
     * @param allowedCfgOptions 
     */
    public void setAllowedCfgOptions(short allowedCfgOptions) {
        this.allowedCfgOptions = allowedCfgOptions;
    }
    public byte[] getByteArray()
    { 
     // Output offsets match the constructor: shorts at 0, 2, 4 and 6, the EPD block at 8, flags at
     // 12 and allowedCfgOptions at 14.
     int cnt=0;
         byte Temp[]=new byte[16];
     NetworkToJavaConverter.shortTobyteArray(this.size,Temp,cnt);
        cnt+=2;
    NetworkToJavaConverter.shortTobyteArray(this.seqNum,Temp,cnt);
        cnt+=2;
    NetworkToJavaConverter.shortTobyteArray(this.maxCfgOptions,Temp,cnt);
        cnt+=2;
    NetworkToJavaConverter.shortTobyteArray(this.autoCfgOption,Temp,cnt);
        cnt+=2;
        
        // If the EPD object is null its 4 bytes stay zero and are skipped, so cnt still reaches 12.
        if ( this.m_epdParams_MR_CFG_EPD_PARAMS != null )
            {
            byte[] tempArr=this.m_epdParams_MR_CFG_EPD_PARAMS.getByteArray();
            for ( int i=0;i< tempArr.length;i++)
                {
                // Bytes are copied one at a time at cnt, so the length of the EPD block's encoding
                // decides where cnt ends.
                Temp[cnt++]=tempArr[i];
                }
            }
        else
            cnt+=4;
        // Any nonzero value counts as set, so a stored 5 encodes the same as 1; for example,
        // cannotExecuteOnce 1 and disableSESManagement 2 give flags 0x05.
        byte flags=0;
        if ( this.cannotExecuteOnce != 0 )
            flags|=0x01;
        if ( this.autoSecureSED != 0 )
            flags|=0x02;
        if ( this.disableSESManagement != 0 )
             flags|=0x04;
        // The flag byte goes to the fixed index 12 rather than to cnt, and index 13 stays zero, so
        // only the first byte of the 2-byte flag word carries bits.
        Temp[12] = flags;
        // Moves past the 2-byte flag field, so allowedCfgOptions lands at 14.
        cnt+=2;
        NetworkToJavaConverter.shortTobyteArray(this.allowedCfgOptions,Temp,cnt);
        return Temp;
    }

}
