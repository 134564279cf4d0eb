package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * Values are bytes and not contiguous; 0x01 and 0x04 to 0x0D are not assigned here.
 */
public final class MR_LD_ACCESS
{

    /**
     * Read write access
     */
    public static final byte MR_LD_ACCESS_RW = 0x00; 
    /**
     * Read only access- no writes allowed
     */
    public static final byte MR_LD_ACCESS_READ_ONLY = 0x02; 
    /**
     * Blocks all I/O; state will be returned as OFFLINE.
     */
    public static final byte MR_LD_ACCESS_BLOCKED = 0x03; 
    /**
     * Transport Ready
     */
    public static final byte MR_LD_ACCESS_TRANSPORT_READY = 0x0E; 
    /**
     * Exists but will not be returned by controller. Transitions to Blocked
     * after PD goes Offline
     */
    public static final byte MR_LD_ACCESS_HIDDEN = 0x0F; 

}
