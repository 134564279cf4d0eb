package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Config Allowed Operations
 */
public class MR_CONFIG_ALLOWED_OPS {
    /**
     * Each field holds one bit of a 4-byte word, from bit 0 (addConfig) to bit 3 (makeEPD).
     */
    private byte addConfig;
    private byte clearConfig;
    private byte disallowForceClearConfig;
    private byte makeEPD;

    /**
     * Constructer which takes the byte stream and updates the ConfigAllowedOps
     * @param dataArray
     * @param cnt
     */
     public MR_CONFIG_ALLOWED_OPS(byte[] dataArray, int cnt) {
        update(dataArray, cnt);
    }



     /**
      * Decodes the low four bits of the int at cnt. Calling it again overwrites all four fields.
      */
     public void update(byte[] dataArray, int cnt) {

        int bitIndex=0;
        int flags=NetworkToJavaConverter.byteArrayToInt(dataArray,cnt);

        setAddConfig( KernelConstants.getBitValue(flags, bitIndex));
        bitIndex++;
        setClearConfig( KernelConstants.getBitValue(flags, bitIndex));
        bitIndex++;
        setDisallowForceClearConfig( KernelConstants.getBitValue(flags, bitIndex));
        bitIndex++;
        setMakeEPD( KernelConstants.getBitValue(flags, bitIndex));
         }

     /**
      * Get the Add Config Parameter
      * @return the response in Byte representation of the addConfig request
      */
    public byte getAddConfig()
        {
            return this.addConfig;
        }
    /**
     * Get the Clear Config
     * @return the response in Byte representation of the clear config request
     */
    public byte getClearConfig()
        {
            return this.clearConfig;
        }

    /**
     * Set the Add Config
     * @param addConfig 
     */
    public void setAddConfig(byte addConfig)
        {
            this.addConfig=addConfig;
        }
    /**
     * Set the Clear Config
     * @param clearConfig 
     */
    public void setClearConfig(byte clearConfig)
        {
            this.clearConfig=clearConfig;
        }
    
    /**
     * Any non-zero stored value counts as allowed.
     */
    public boolean isAddConfigAllowed (){

         return this.addConfig != 0;
     }
    public boolean isClearConfigAllowed (){

         return this.clearConfig != 0;
     }


    public byte getDisallowForceClearConfig() 
        {
           return  this.disallowForceClearConfig;
        }
    /**
     * Setting the DisAllowForeClearConfig
     * @param disallowForceClearConfig 
    */
    public void setDisallowForceClearConfig(byte disallowForceClearConfig)
           {
               this.disallowForceClearConfig=disallowForceClearConfig;
           }

    public byte getMakeEPD() 
        {
            return this.makeEPD;
        }

    /**
     * Set the MakeEPD Value
     * @param makeEPD 
     */
    public void setMakeEPD(byte makeEPD) 
        {
            this.makeEPD=makeEPD;
        }


}
