package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_LD_INFO 
* Description:MR_LD_INFO Class holds the details of a logical drive.
* Functions: None
*********************************************************************/

public class MR_LD_INFO {
    private MR_LD_CONFIG ldConfig;
    private long size;
    private MR_LD_PROGRESS progInfo;
    private short clusterOwnerDeviceId; //dev ID of clusterOwner
    private byte reconstructActive; //ReconStruct LD is in progress, if set
    private byte snapshotRepository; //bit 0
    private byte autoSnapshotEnabled; //bit 1
    private byte peerHasExclusiveAccess; //bit 2
    private byte peerHasNoAccess; //bit 3
    private byte reserved1[] = new byte[2];
    private byte logicalVPDPage83[] = new byte[64];
    private byte reserved2[] = new byte[16];
    
    /**
     * 0xFF is 255, which fits in a short without a cast.
     */
    public static final short MR_LD_INVALID = 0xFF;
    
    public MR_LD_INFO(byte b[],int index){
        update(b,index);
    }
    
    /**
     * Existing ldConfig and progInfo objects are updated in place on repeated calls, so references
     * held by callers see the new values.
     */
    public void update(byte b[],int index){
        int retOffset = index;
        if (ldConfig == null) {
            ldConfig = new MR_LD_CONFIG(b, retOffset);
        } else {
            ldConfig.update(b, retOffset);
        }
        // The config block occupies 256 bytes, followed by an eight byte size at offset 256.
        retOffset += 256;
        setsize(NetworkToJavaConverter.byteArrayToLong(b, retOffset));
        retOffset += 8;
        if (progInfo == null) {
            progInfo = new MR_LD_PROGRESS(b, retOffset);
        } else {
            progInfo.update(b, retOffset);
        }
        // Progress data takes 36 bytes, so the cluster owner id is at offset 300 from index.
        retOffset += 36;
        setclusterOwnerDeviceId(NetworkToJavaConverter.byteArrayToShort(b, retOffset));
        retOffset = retOffset + 2;
        reconstructActive = b[retOffset++];
        int bitIndex = 0;
        // One byte holds four flags in bits 0 to 3. The byte is only peeked here and the offset is
        // advanced after the last flag.
        byte bitField = b[retOffset];
        snapshotRepository = KernelConstants.getBitValue(bitField, bitIndex);
        bitIndex = bitIndex+1;
        autoSnapshotEnabled = KernelConstants.getBitValue(bitField, bitIndex);
        bitIndex = bitIndex+1;
        setPeerHasExclusiveAccess(KernelConstants.getBitValue(bitField, bitIndex));
        bitIndex = bitIndex+1;
        setPeerHasNoAccess(KernelConstants.getBitValue(bitField, bitIndex));
        retOffset = retOffset + 1;//because there are 8 bits only
        // The VPD page 83 bytes start at offset 304 and are copied into the existing array. A
        // larger array set through the setter would read past the 64 byte field.
        for(int i=0;i < logicalVPDPage83.length;i++){
            logicalVPDPage83[i] = b[retOffset+i];
        }
        retOffset = retOffset + 64;
        // Four reserved bytes and then the 16 byte reserved2 are skipped without reading, so
        // reserved1 and reserved2 keep their initial zeros.
        retOffset = retOffset + 4;
        retOffset = retOffset + 16;
    }

    /**
     * @return the ldConfig
     */
    public MR_LD_CONFIG getldConfig() {
        return ldConfig;
    }
    /**
     * @return the size
     */
    public long getsize() {
        return size;
    }

    /**
     * @return the progInfo
     */
    public MR_LD_PROGRESS getprogInfo() {
        return progInfo;
    }

    /**
     * @return the clusterOwnerDeviceId
     */
    public short getclusterOwnerDeviceId() {
        return clusterOwnerDeviceId;
    }
    /**
     * @return the reconstructActive
     */
    public byte getreconstructActive() {
        return reconstructActive;
    }
    /**
     * @return the snapshotRepository
     */
    public byte getsnapshotRepository() {
        return snapshotRepository;
    }
    /**
     * @return the autoSnapshotEnabled
     */
    public byte getautoSnapshotEnabled() {
        return autoSnapshotEnabled;
    }
    /**
     * @return the reserved1
     */
    public byte[] getreserved1() {
        return reserved1;
    }
    /**
     * @return the logicalVPDPage83
     */
    public byte[] getlogicalVPDPage83() {
        return logicalVPDPage83;
    }
    /**
     * @return the reserved2
     */
    public byte[] getreserved2() {
        return reserved2;
    }
    /**
     * @param ldConfig the ldConfig to set
     */
    public void setldConfig(MR_LD_CONFIG ldConfig) {
        this.ldConfig = ldConfig;
    }
    /**
     * @param size the size to set
     */
    public void setsize(long size) {
        this.size = size;
    }
    /**
     * @param progInfo the progInfo to set
     */
    public void setprogInfo(MR_LD_PROGRESS progInfo) {
        this.progInfo = progInfo;
    }

    /**
     * @param clusterOwnerDeviceId the clusterOwnerDeviceId to set
     */
    public void setclusterOwnerDeviceId(short clusterOwnerDeviceId) {
        this.clusterOwnerDeviceId = clusterOwnerDeviceId;
    }

    /**
     * @param reserved1 the reserved1 to set
     */
    public void setreserved1(byte[] reserved1) {
        this.reserved1 = reserved1;
    }
    /**
     * @param logicalVPDPage83 the logicalVPDPage83 to set
     */
    public void setlogicalVPDPage83(byte[] logicalVPDPage83) {
        this.logicalVPDPage83 = logicalVPDPage83;
    }
    /**
     * @param reserved2 the reserved2 to set
     */
    public void setreserved2(byte[] reserved2) {
        this.reserved2 = reserved2;
    }

    /**
     * @return the peerHasExclusiveAccess
     */
    public byte getPeerHasExclusiveAccess() {
        return peerHasExclusiveAccess;
    }

    /**
     * @param peerHasExclusiveAccess the peerHasExclusiveAccess to set
     */
    public void setPeerHasExclusiveAccess(byte peerHasExclusiveAccess) {
        this.peerHasExclusiveAccess = peerHasExclusiveAccess;
    }

    /**
     * @return the peerHasNoAccess
     */
    public byte getPeerHasNoAccess() {
        return peerHasNoAccess;
    }

    /**
     * @param peerHasNoAccess the peerHasNoAccess to set
     */
    public void setPeerHasNoAccess(byte peerHasNoAccess) {
        this.peerHasNoAccess = peerHasNoAccess;
    }
}
