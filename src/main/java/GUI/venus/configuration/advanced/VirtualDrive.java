package GUI.venus.configuration.advanced;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.SASAdapter.SASAdapter;

import Services.KernelConstants;

import Utils.Resource;

import java.util.List;

/**
 * Defines a virtual drive
 */
public class VirtualDrive {

    /** Drive group to which virtual drive belongs */
    private DriveGroup m_dg             = null;

    /** Size of the virtual drive */
    private long m_lSize                = 0;

    /** Target id of virtual drive */
    private short m_bTargetId           = 0;

    /** Virtual drive name */
    private String m_strName            = null;

    /** Initialize state */
    private byte m_bInitState           = 0;

    /** Stripe size */
    private byte m_bStripeSize          = 0;

    /** Read policy */
    private byte m_bReadPolicy          = 0;

    /** Write policy */
    private byte m_bWritePolicy         = 0;

    /** IO policy */
    private byte m_bIOPolicy            = 0;

    /** Access policy */
    private byte m_bAccessPolicy        = 0;

    /** cache policy */
    private byte m_bDiskCachePolicy     = 0;

    /** Indicates whether to add access to renmote OS */
    private boolean m_accessToRemoteOs  = false;

    /** Identifies if a virtual is used for SSC purpose */
    private boolean m_isSSCD            = false;
    
    /**
     * Only the seven-argument constructor can set this flag; it selects the label used in
     * toString.
     */
    private boolean m_isCSAVolume      = false;
        
    /**
     * Constructor: Initializes member variable
     * @param driveGroup    Drive group to which virtual drive belongs
     * @param targetId      Target ID of the virtual drive
     * @param lSize         Size of the virtual drive in blocks
     * @param name          Name of the virtual drive
     * @param strpSize      Stripe size of virtual drive
     */
    public VirtualDrive(DriveGroup driveGroup, short targetId, long lSize,
         String name, byte strpSize){
        super();

        m_dg        = driveGroup;
        m_bTargetId = targetId;
        // In this constructor the SSC flag comes from the drive group
        m_isSSCD    = m_dg.isSSC();
        // computeVDSize reads m_dg and m_lSize, so m_dg must be assigned first; m_lSize is still 0
        // here, so the cap is just the group's free space.
        m_lSize     = computeVDSize(lSize, strpSize);
        m_bStripeSize = strpSize;
        m_strName   = name;
    }
    
    /**
     * Constructor: Initializes member variable
     * @param driveGroup    Drive group to which virtual drive belongs
     * @param targetId      Target ID of the virtual drive
     * @param lSize         Size of the virtual drive in blocks
     * @param name          Name of the virtual drive
     * @param strpSize      Stripe size of virtual drive
     * @param isSSCDrive    Identifies if a virtual drive is used for SSC purpose
     */
    public VirtualDrive(DriveGroup driveGroup, short targetId, long lSize,
         String name, byte strpSize, boolean isSSCDrive, boolean isCSAVolume){
        super();

        // Flags and m_dg are set before computeVDSize because it reads m_dg and uses the
        // 2048-block stripe when m_isSSCD is set.
        m_isCSAVolume = isCSAVolume;
        m_isSSCD    = isSSCDrive;
        m_dg        = driveGroup;
        m_bTargetId = targetId;
        m_lSize     = computeVDSize(lSize, strpSize);
        m_bStripeSize = strpSize;
        m_strName   = name;
    }

    /**
     * Returns string representation of virtual drive's name
     * @return String representation of virtual drive's name
     */
    public String toString(){
        // CSA volumes use their own labels; otherwise an SSC drive uses the CacheCade text and any
        // other drive uses the plain virtual drive text.
        if(m_isCSAVolume){
            if(m_isSSCD){
                return Resource.getString("CSA_CACHE_DRIVE_LABEL", "Nytro™ Cache Drive:")+ m_bTargetId + "," + m_strName + ":" + 
                        KernelConstants.getConvertedSize(m_lSize, m_dg.getBlockSize());
            }else{
                return Resource.getString("CSA_VIRTUAL_DRIVE_LABEL", "Nytro™ Virtual Drive:")+ m_bTargetId + "," + m_strName + ":" + 
                        KernelConstants.getConvertedSize(m_lSize, m_dg.getBlockSize());
            }
            
        }else{
            if(isSSCD()){
                return getSSCDText();
            }else{
                return Resource.getString("VIRTUAL_DRIVE_TEXT",
                    "Virtual Drive") + " " + m_bTargetId + "," + m_strName + ":" + 
                    KernelConstants.getConvertedSize(m_lSize, m_dg.getBlockSize());
            }
        }

       
    }

    /**
     * Returns the string representation of virtual drive used for SSC purpose
     * @return String representation of virtual drive used for SSC purpose
     */
    public String getSSCDText(){
        return Resource.getString("CACHECADE_SSD_CACHING_TEXT",
                    "CacheCade™ - SSD Caching") + ":" + m_bTargetId + "," + 
                    m_strName + ":" + 
                    KernelConstants.getConvertedSize(m_lSize, m_dg.getBlockSize());
    }

    /**
     * Returns the virtual drive string in tree
     * @return Virtual drive string
     */
    public String getText(){
            return toString();
    }

    /**
     * Returns size of the virtual drive
     * @return Size of the virtual drive
     */
    public long getSize(){
        return m_lSize;
    }

    /**
     * Returns name of the virtual drive
     * @return Name of the virtual drive
     */
    public String getName(){
        return m_strName;
    }

    /**
     * Returns target id of vurtual drive
     * @return Target id of virtual drive
     */
    public short getTargetId(){
        return m_bTargetId;
    }

    /**
     * Returns drive group to which virtual drive belongs
     * @return  Drive group to which virtual drive belongs
     */
    public DriveGroup getDriveGroup(){
        return m_dg;
    }

    /**
     * Sets name of the virtual drive
     * @param name  Virtual drive's name to be set
     */
    public void setName(String name){
        m_strName = name;
    }

    /**
     * Sets size of the virtual drive
     * @param lSize Size of the virtual drive to be set
     */
    public void setSize(long lSize){
        // The new size is capped and aligned the same way as in the constructors.
        m_lSize = computeVDSize(lSize, m_bStripeSize);
    }

    /**
     * Returns initialize state
     * @return  Initialize state
     */
    public byte getInitState(){
        return m_bInitState;
    }

    /**
     * Sets initialize state
     * @param bInitState    Initialize state
     */
    public void setInitState(byte bInitState){
        m_bInitState = bInitState;
    }

    /**
     * Returns virtual drive's stripe size
     * @return  Stripe size
     */
    public byte getStripeSize(){
        return m_bStripeSize;
    }

    /**
     * Sets stripe size
     * @param bStripSize    Stripe size
     */
    public void setStripeSize(byte bStripSize){
        m_bStripeSize = bStripSize;
        // The current size is realigned to the new stripe; shrinking then growing the stripe does
        // not restore lost blocks.
        m_lSize = computeVDSize(m_lSize, m_bStripeSize);
    }

    /**
     * Returns virtual drive's read policy
     * @return  Read policy
     */
    public byte getReadPolicy(){
        return m_bReadPolicy;
    }

    /**
     * Sets read policy
     * @param bPolicy   Read policy
     */
    public void setReadPolicy(byte bPolicy){
        m_bReadPolicy = bPolicy;
    }

    /**
     * Returns virtual drive's write policy
     * @return  Write policy
     */
    public byte getWritePolicy(){
        return m_bWritePolicy;
    }

    /**
     * Sets write policy
     * @param bPolicy   Write policy
     */
    public void setWritePolicy(byte bPolicy){
        m_bWritePolicy = bPolicy;
    }

    /**
     * Returns IO policy
     * @return  IO policy
     */
    public byte getIOPolicy(){
        return m_bIOPolicy;
    }

    /**
     * Sets IO policy 
     * @param bPolicy   IO policy
     */
    public void setIOPolicy(byte bPolicy){
        m_bIOPolicy = bPolicy;
    }

    /**
     * Returns access policy
     * @return  Access policy
     */
    public byte getAccessPolicy(){
        return m_bAccessPolicy;
    }

    /**
     * Sets access policy
     * @param bPolicy   Access policy
     */
    public void setAccessPolicy(byte bPolicy){
        m_bAccessPolicy = bPolicy;
    }

    /**
     * Returns disk cache policy
     * @return  disk cache policy
     */
    public byte getDiskCachePolicy(){
        return m_bDiskCachePolicy;
    }

    /**
     * Sets disk cache policy
     * @param bPolicy   disk cache policy
     */
    public void setDiskCachePolicy(byte bPolicy){
        m_bDiskCachePolicy = bPolicy;
    }

    /**
     * Computes virtual drive size based on stripe size
     * @param size          Size of the virtual drive
     * @param stripeSize    Stripe size of the virual drive
     * @return              Computed virtual drive's size based on stripe size
     */
    private long computeVDSize(long size, byte stripeSize){
        // The largest allowed size is the group's free space plus this drive's current size, so
        // resizing an existing entry can reuse its own blocks.
        long lLargest  = m_dg.getFreeSizeInBlocks() + m_lSize;
        
        if(lLargest <= size){
            size = lLargest;
        }

        // The 0x40 bit is cleared so that variants of a level fall into the same case below.
        byte raidLevel = (byte)(m_dg.getRaidLevel() & 0xBF);

        // All spans are assumed to have the same drive count as the first span.
        int spanDepthDrives = m_dg.getSpans().get(0).getNumberOfDrives();

        int realdrives = 0;

        // number of drives in a span that hold data for the given RAID level
        switch(raidLevel){
            case 0:
            case 9:
                    realdrives = spanDepthDrives;
                    break;

            case 1:
                    realdrives = 1;
                    break;

            case 17:
                    realdrives = spanDepthDrives/2;
                    break;

            case 16:
                    realdrives = spanDepthDrives/2;
                    break;

            case 5:
                    realdrives = spanDepthDrives - 1;
                    break;

            case 6:
                    realdrives = spanDepthDrives - 2;
                    break;
        }

        // The usable size is converted to raw blocks across all drives of one span; for example
        // RAID 5 with 4 drives, span depth 1 and 3000 blocks gives 3000*4/3/1 = 4000.
        size = (size * spanDepthDrives/realdrives/m_dg.getSpanDepth());

        // Stripe size code n means 2^(n-1) KB; for example code 7 with 512-byte blocks gives
        // 64*1024/512 = 128 blocks.
        long strpSize = (long)Math.pow(2.0, stripeSize - 1) * 1024L /
            m_dg.getBlockSize();

        if(m_isSSCD){
            strpSize = 2048L;
        }

        // The raw size is rounded down to a whole stripe row and converted back to usable blocks;
        // continuing the example, 4000/512 = 7 rows, 7*512/4*3*1 = 2688 blocks.
        size = (size/(strpSize * spanDepthDrives)) * 
            (strpSize * spanDepthDrives)/spanDepthDrives * realdrives * 
                m_dg.getSpanDepth();

        return size;
    }

    /**
     * Identifies virtual drive should be access for remote OS
     * @return True if the virtual drive should be access by remote OS else false
     */
    public boolean isM_accessToRemoteOs() {
        return m_accessToRemoteOs;
    }

    /**
     * Sets access to remote OS flag
     * @param accessToRemoteOs  Access to remote OS flag
     */
    public void setM_accessToRemoteOs(boolean accessToRemoteOs) {
        this.m_accessToRemoteOs = accessToRemoteOs;
    }

    /**
     * Sets the flag to indicate that the virtual drive is used for SS caching
     * purpose.
     */
    public void setisSSCD(){
        m_isSSCD = true;
    }

    /**
     * Returns the status of the virtual drive's SSC caching 
     * purpose flag.
     * @return SSC caching purpose flag status
     */
    public boolean isSSCD(){
        return m_isSSCD;
    }

    /**
     * Obtains MR_LD_CONFIG structure which will be used during virtual drive
     * creation.
     * @param ldStartBlk    Virtual drive starting block
     * @param numofBlks     Required number of blocks
     * @param mrarray       Array information
     * @return  MR_LD_CONFIG structure
     */
    public MR_LD_CONFIG getMRLDConfig(long ldStartBlk, long numofBlks, 
            List<MR_ARRAY> mrarray){
        MR_LD_CONFIG config = new MR_LD_CONFIG();
        config.setparams(getVirtualDriveParameters());
        config.setproperties(getVirualDriveProperties());

        // One MR_SPAN is filled per array in mrarray, at the same position in config.getspan().
        for(byte spanIndex = 0; spanIndex < mrarray.size(); ++spanIndex){
            MR_SPAN span = config.getspan()[spanIndex];
            long startBlock = ldStartBlk;

            SASAdapter adapterObject = (SASAdapter)this.m_dg.getAdapterHelper().getDeviceObject();

            // For an SSC drive on a CSA adapter the drive is placed at the end of each array, so
            // it starts numofBlks before the array's size.
            if(adapterObject.isCSA() && isSSCD() ){
                    startBlock = mrarray.get(spanIndex).getsize() - numofBlks;

            }

            span.setstartBlock(startBlock);
            span.setarrayRef(mrarray.get(spanIndex).getarrayRef());
            span.setnumBlocks(numofBlks);
        }

        return config;
    }

    /**
     * Obtains virtual drive parameters which will be used during vd creation
     * @return MR_LD_PARAMETERS structure
     */
    public MR_LD_PARAMETERS getVirtualDriveParameters(){
        MR_LD_PARAMETERS ldParameters = new MR_LD_PARAMETERS();
        
        SASAdapter adptObj = (SASAdapter)m_dg.getAdapterHelper().getDeviceObject();

        // set the parity RAID level
        byte raidLevel = (byte)(m_dg.getRaidLevel() & 0xBF);

        // level 17 is sent as level 1 on adapters of type 2
        if(raidLevel == 17 && 
                adptObj.getAdapterType() == 2){
            raidLevel = 1;
        }

        // level 16 is sent as level 17
        if(raidLevel == 16){
            raidLevel = 17;
        }

        ldParameters.setPRL((char)raidLevel);

        // Set the secondary RAID level
        if(raidLevel == 5 || raidLevel == 6){
            ldParameters.setRLQ((char)3);
        }else {
           ldParameters.setRLQ ((char)0);
        }

        ldParameters.setSRL((char)0);

        // Set the stripe size
        ldParameters.setstripeSize((char)m_bStripeSize);

        List<Span> spans = m_dg.getSpans();

        // set the number of drives in a span
        ldParameters.setnumDrives((char)spans.get(0).getNumberOfDrives());

        // Set the span depth
        ldParameters.setspanDepth((char)spans.size());

        // Set state
        ldParameters.setstate((char)3);

        // adapters of type 2, 3 and 4 always get init state 1, the others
        // get the selected init state
        if(  
                adptObj.getAdapterType() == 2 ||
                adptObj.getAdapterType() == 3 ||
                adptObj.getAdapterType() == 4
                )
        {
            ldParameters.setinitState((char)1);
        }
        else
        {
            ldParameters.setinitState((char)m_bInitState);
        }
        
        ldParameters.setEncryptionType(m_dg.getEncrptionMethod());

        if(m_isSSCD){
            ldParameters.setisSSCd((byte)1);
        } else {
            ldParameters.setisSSCd((byte)0);
        }
        
        // set the VD to be T10 PI capable volume, if DG is PI capable
        if(m_dg.isPIEnabled()){
            ldParameters.setPIType((byte)8);
        } else {
            ldParameters.setPIType((byte)0);
        }

        // level 9 is sent as level 17 with the SSCD flag set to 2
        if(raidLevel == 9)
        {
             ldParameters.setisSSCd((byte)2);

             ldParameters.setPRL((char)17);
             ldParameters.setRLQ((char)1);

        }

        return ldParameters;
    }

    /**
     * Obtains virtual drive properties
     * @return MR_LD_PROPERTIES structure which will be used for VD creation
     */
    public MR_LD_PROPERTIES getVirualDriveProperties(){
        MR_LD_PROPERTIES ldProperties = new MR_LD_PROPERTIES();

        m_dg.getAdapterHelper();
        
        //-----------------set the virtual drive name-------------------------- 
        ldProperties.setname(m_strName.getBytes());

        // Set the default cache policy
        ldProperties.setdefaultCachePolicy((char)(m_bReadPolicy | 
                m_bWritePolicy | m_bIOPolicy));

        // Set the access policy
        ldProperties.setaccessPolicy((char)m_bAccessPolicy);

        // Set the disk cache policy
        ldProperties.setdiskCachePolicy((char)m_bDiskCachePolicy);

        // Set if the drive can be shared across multiple OS
        if(m_accessToRemoteOs){
            ldProperties.setnonShared((byte)0);
        } else{
            ldProperties.setnonShared((byte)1);
        }

        // If VD is not SSCD
        if(!m_dg.isSSC()){
            // Set the powersave policy
            ldProperties.setdefaultPSPolicy(m_dg.getPowerSavePolicy());
        }
        else
        {
            ldProperties.setdefaultPSPolicy((byte)0);
        }

        // Set the target id
        ldProperties.getldRef().settargetId((char)m_bTargetId);

        return ldProperties;
    }

    public void oldFunc(){
    }

	public void oldFunc2(){
	}

	public void oldFunc3(){
	}
}
