package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*******************************************************************
 * Name: MR_LD_ALLOWED_OPS_LIST.java 
* Class Description: Class that holds the list of allowed operations for logical drives.
* Functions: None
*******************************************************************/
public class MR_LD_ALLOWED_OPS_LIST {
    private int count = 0;
    private int pad;
    private int[] mrLDAllowedOps = new int[256];
	
	/**
	 * Layout: a four byte count, a four byte pad, then always 256 four byte entries, 1032 bytes in
	 * total from index. All 256 are read regardless of count, so the buffer must hold the full
	 * length.
	 */
	public MR_LD_ALLOWED_OPS_LIST(byte [] ldAllowedOps, int index){
	    setCount(NetworkToJavaConverter.byteArrayToInt(ldAllowedOps, index));
            index += 4;
            setPad(NetworkToJavaConverter.byteArrayToInt(ldAllowedOps, index));
            index += 4;
            for(int i = 0; i< mrLDAllowedOps.length; i++){
                mrLDAllowedOps[i] = NetworkToJavaConverter.byteArrayToInt(ldAllowedOps, index);
                index += 4;
            }
        }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @return the pad
     */
    public int getPad() {
        return pad;
    }

    /**
     * @param pad the pad to set
     */
    public void setPad(int pad) {
        this.pad = pad;
    }

    /**
     * @return the mrLDAllowedOps
     */
    public int[] getMrLDAllowedOps() {
        // The internal array itself is returned, so changes by the caller affect this object.
        return mrLDAllowedOps;
    }

    /**
     * @param mrLDAllowedOps the mrLDAllowedOps to set
     */
    public void setMrLDAllowedOps(int[] mrLDAllowedOps) {
        this.mrLDAllowedOps = mrLDAllowedOps;
    }
}
