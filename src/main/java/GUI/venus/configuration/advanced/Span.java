package GUI.venus.configuration.advanced;

import GUIHelper.ArrayHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a span
 */
public class Span {

    /** Drive group to which the span belongs to */
    private DriveGroup m_driveGrp = null;

    /** List of physical drives */
    private List<PhysicalDriveHelper> m_pdList = null;

    /** Span identifier */
    private short m_bSpanId;

    /** Identifies if this is span is part of an existing configuration */
    private boolean m_isOld;

    /** Array helper */
    private ArrayHelper m_arrayHelper = null;

    /** Array info */
    private SL_ARRAY_INFO_T m_slArrayInfo = null;

    /** List of span holes available in this span */
    private List<SpanHole> m_spanHoles = null;

    /** Currently selected span hole */
    private SpanHole m_selectedSpanHole = null;

    /** Currently selected span hole's free info */
    private freeInfo_SL_ARRAY_INFO_T m_selFreeInfo = null;

    /** Currently selected span hole's index */
    private byte m_bSelSpanHoleIndex;

    /** Identifies if the span is completed */
    private boolean m_isCompleted;

    /** List of dedicated hotspares */
    private List<DedicatedHotSpare> m_dedHotSpares = null;
    /**
     * Default of 512 is returned until an array helper exists; getBlockSize then overwrites it
     * with the helper's value.
     */
    private short blockSize = KernelConstants.BLOCK_SIZE;

    /**
     * Constructor: initializes member variables
     * @param dg        Drive group to whcih the span belongs to
     * @param lstPD     Physical drives selected to be a part of the span. This
     *                  parameter is used when new span is being created
     */
    public Span(DriveGroup dg, List<PhysicalDriveHelper> lstPD){
        // Every field is reset explicitly so all three constructors start from the same state
        // before applying their own arguments.
        m_bSpanId       = 0;
        m_pdList        = null;
        m_isOld         = false;
        m_isCompleted   = false;
        m_isCompleted   = false;
        m_selFreeInfo   = null;
        m_spanHoles     = null;
        // The caller's list is stored as is, so later changes the caller makes to it are seen by
        // this span.
        m_pdList        = lstPD;
        m_driveGrp      = dg;
        m_arrayHelper   = null;
        m_slArrayInfo   = null;
        m_dedHotSpares  = null;
        m_bSelSpanHoleIndex = 0;
    }
    
    /**
     * Constructor
     * @param dg        Drive group to whcih the span belongs to
     * @param spanId    Identifier of the span
     */
    public Span(DriveGroup dg, short spanId){
        m_bSpanId       = 0;
        m_pdList        = null;
        m_isOld         = false;
        m_isCompleted   = false;
        m_isCompleted   = false;
        m_selFreeInfo   = null;
        m_spanHoles     = null;
        m_pdList        = null;
        m_driveGrp      = dg;
        m_arrayHelper   = null;
        m_slArrayInfo   = null;
        m_dedHotSpares  = null;
        m_driveGrp      = dg;
        // The id is stored unmasked here; only setSpanId and getSpanId reduce it to its low 8
        // bits.
        m_bSpanId       = spanId;
        m_bSelSpanHoleIndex = 0;
    }

    /**
     * Constructor: This constructor is used to create span from the existing
     * configuration
     *
     * @param dg                Drive group to whcih the span belongs to
     * @param arrHelper         Array helper
     * @param slctSpanHoleIndex Index of currently selected span hole
     */
    public Span(DriveGroup dg, ArrayHelper arrHelper, short slctSpanHoleIndex){
        m_bSpanId       = 0;
        m_pdList        = null;
        m_isOld         = false;
        m_isCompleted   = false;
        m_isCompleted   = false;
        m_selFreeInfo   = null;
        m_spanHoles     = null;
        m_pdList        = null;
        m_driveGrp      = dg;
        m_arrayHelper   = null;
        m_slArrayInfo   = null;
        m_dedHotSpares  = null;
        m_driveGrp      = dg;
        m_bSelSpanHoleIndex = 0;

        // A non-null array helper marks this span as built from an existing array, which changes
        // the results of getPhysicalDrivesList and getBlockSize.
        m_arrayHelper = arrHelper;
        m_isOld = true;

        SASArray sasArray = (SASArray)arrHelper.getDeviceObject();
        PhysicalDriveHelper[] physicalDrivesArray = m_arrayHelper.getPhysicalDrives();

        // The drives are copied into a new list so the span can hold them as a List alongside
        // spans built from a selection.
        m_pdList = new ArrayList<>();
        for (short index = 0; index < physicalDrivesArray.length; ++index){
            m_pdList.add(physicalDrivesArray[index]);
        }
            
        // The span id comes from the array reference of the existing array.
        m_bSpanId       = sasArray.getArrayRef();
        System.out.println("**********m_bSpanID"+m_bSpanId);
        try {
            // If reading the array information fails, its error code is shown; m_slArrayInfo and
            // m_spanHoles then stay null and no hole is selected.
            m_slArrayInfo = sasArray.getSLArrayInformation();
            
            freeInfo_SL_ARRAY_INFO_T[] infoFreeInfo = 
                    m_slArrayInfo.getfreeInfo_SL_ARRAY_INFO_T();

            m_spanHoles = new ArrayList<>();

            // collect the non-empty free areas of the array as span holes
            for(int count = 0; count < infoFreeInfo.length; ++count){
                // Free areas with zero blocks are skipped, so a hole's position in m_spanHoles can
                // differ from its index in the free info array; that original index is passed to
                // SpanHole instead.
                if(infoFreeInfo[count].getnumBlocks() != 0){
                    m_spanHoles.add(new SpanHole(this, infoFreeInfo[count], 
                        (byte)count));
                }
            }

            if (!m_spanHoles.isEmpty()){
                // slctSpanHoleIndex is a position in the filtered hole list, not in the raw free
                // info array; it must be below the number of non-empty holes.
                m_selectedSpanHole = m_spanHoles.get(slctSpanHoleIndex);
                m_selFreeInfo = m_selectedSpanHole.getFreeInfo();
            }
            
        } catch (VKOperationFailedException ex) {
            CustomMsgBox.errorMsg(ex);
        }
        
    }
    
    /**
     * Sets drive group
     * @param driverGroup   Drive group to be set
     */
    public void setDriveGroup(DriveGroup driverGroup){
        m_driveGrp = driverGroup;
    }

    /**
     * Returns the number of physical drivess part of the span
     * @return  Number of physical drives
     */
    public int getNumberOfDrives(){

        // prefer the drive count of the existing array, otherwise count the
        // drives selected for the span
        if(m_slArrayInfo != null){
            // For an existing array the controller's drive count wins over m_pdList, so this count
            // and getPhysicalDrivesList can come from different sources.
            return m_slArrayInfo.getarray().getnumDrives();
        }
        return m_pdList.size();
    }

    /**
     * Sets span id
     * @param id    Span id to be set
     */
    public void setSpanId(short id){
        // Only the low 8 bits are kept; for example 300 (0x12C) is stored as 44 (0x2C).
        m_bSpanId = (short)(id & 0xFF);
    }

    /**
     * Returns span id
     * @return      Span id
     */
    public short getSpanId(){
        System.out.println("span id in get method " + (m_bSpanId & 0xFF));
        // Masking here normalises an id set through a constructor, for example a negative short
        // such as -1 becomes 255.
        m_bSpanId = (short)(m_bSpanId & 0xFF);
        return m_bSpanId;
    }

    /**
     * Returns the drive group to which span belongs to
     * @return  Drive group to which span belongs to
     */
    public DriveGroup getDriveGroup(){
        return m_driveGrp;
    }

    /**
     * Returns the physical drives in the span
     * @return  List of physical drives in the span
     */
    public List<PhysicalDriveHelper> getPhysicalDrivesList(){
        // For an existing array the helper's drive list is returned and any list set by
        // setPhysicalDrivesList is ignored.
        if(m_arrayHelper != null){
            return m_arrayHelper.getPhysicalDrivesArrayList();
        }     
        
        return m_pdList;
    }

    /**
     * Sets the physical drives of the span
     * @param lstPhysDrv    List of physical drives to be set
     */
    public void setPhysicalDrivesList(List<PhysicalDriveHelper> lstPhysDrv){
        m_pdList = lstPhysDrv;
    }

    /**
     * Sets the currently selected currently selected span hole
     * @param holeIndex Index corresponding to the currently selected span hole
     */
    public void setCurrentlySelectedSpanHole(byte holeIndex){
        m_bSelSpanHoleIndex = holeIndex;
        
        // m_spanHoles is only created by the existing-configuration constructor; holeIndex is a
        // position in that filtered list and must be in range.
        if(!m_spanHoles.isEmpty()){
            m_selectedSpanHole = m_spanHoles.get(m_bSelSpanHoleIndex);
            m_selFreeInfo = m_selectedSpanHole.getFreeInfo();
        }
    }

    /**
     * Return the currently selected span hole
     * @return  Currently selected span hole
     */
    public SpanHole getCurrentlySelectedSpanHole(){
        return m_selectedSpanHole;
    }

    /**
     * Returns array information
     * @return  Array information
     */
    public SL_ARRAY_INFO_T getArrayInfo(){
        return m_slArrayInfo;
    }

    /**
     * Returns the minimum of the coerced sizes of the physical drives in the span.
     * @return Minimum physical drive size
     */
    public long getMinPDSizeInSpan(){
        // Requires at least one drive in m_pdList; the first drive seeds the minimum and the loop
        // starts at index 1.
        SASPhysicalDrive phyPD = ((SASPhysicalDrive)
            m_pdList.get(0).getDeviceObject());
        
        long minSize = phyPD.getInformation().getcoercedSize();

        // The byte index limits this loop to 127 drives before it would wrap.
        for(byte index = 1; index < m_pdList.size(); ++index){
            phyPD = ((SASPhysicalDrive)m_pdList.get(index).getDeviceObject());
            long size = phyPD.getInformation().getcoercedSize();

            if(size < minSize){
                minSize = size;
            }                
        }

        return minSize;
    }

    /**
     * Returns free informtion of currently selected span hole
     * @return freeInfo_SL_ARRAY_INFO_T
     */
    public freeInfo_SL_ARRAY_INFO_T getFreeHoleInfo(){
        return m_selFreeInfo;
    }

    /**
     * Returns span holes lsit
     * @return  Span holes list
     */
    public List<SpanHole> getSpanHoles(){
        return m_spanHoles;
    }

    /**
     * Returns the span text
     * @return  Span text
     */
    public String getText(){
        // The span id is shown as stored, without the 8-bit masking done in getSpanId.
        return Resource.getString("SPAN_TEXT", "Span") + 
                " " + m_bSpanId;
    }

    /**
     * Returns the icon to identfy a spen in a tree
     * @return  Icon to identfy a spen in a tree
     */
    public String getIcon(){
        return Resource.getString("SPAN_IMAGE", "span.png");
    }

    /**
     * Returns completed status
     * @return Completed status
     */
    public boolean isCompleted(){
        return m_isCompleted;
    }

    /**
     * Sets the span complete status
     * @param complete  completed status
     */
    public void setAsCompleted(boolean complete){
        m_isCompleted = complete;
    }

    /**
     * Adds a dedicated hotspare to span
     * @param hotSpare dedicated hotspare
     */
    public void addDedicatedHotspare(DedicatedHotSpare hotSpare){
        // The hot spare list is created lazily on first add, so getDedicatedHotSpares returns null
        // until then.
        if(m_dedHotSpares == null){
            m_dedHotSpares = new ArrayList<>();
        }
        m_dedHotSpares.add(hotSpare);
    }

    /**
     * Removes a dedicated hotspare from the span
     * @param hotSpare dedicated hotspare
     */
    public void removeDedicatedHotspare(DedicatedHotSpare hotSpare){
        // Removing a hot spare that was never added is a silent no-op.
        if(m_dedHotSpares == null || !m_dedHotSpares.contains(hotSpare)){
            return;
        }
        m_dedHotSpares.remove(hotSpare);
    }

    /**
     * Identifies if a hotspare is assigned to the span
     * @return True if hot spare is assigned to the span else false
     */
    public boolean isHotSpareAssigned(){
        if(m_dedHotSpares == null || m_dedHotSpares.isEmpty()){
            return false;
        }
        return true;
    }

    /**
     * Returns the list of dedicated hotspares assigned to the span
     * @return List of dedicated hotspares assigned to the span
     */
    public List<DedicatedHotSpare> getDedicatedHotSpares(){
        return this.m_dedHotSpares;
    }

    /**
     * The helper's block size also replaces the cached field, so later calls keep it even if the
     * helper is cleared.
     */
    public short getBlockSize() {
        
        if(m_arrayHelper != null){
            blockSize = m_arrayHelper.getBlockSize();
        }     
        
         return blockSize;
    }
    
    public byte getDgPrl()
    {

        // Masking with 0xBF clears bit 0x40 of the drive group's RAID level; VirtualDrive applies
        // the same mask before its RAID level checks.
        return (byte)(m_driveGrp.getRaidLevel() & 0xBF);

    }

}
