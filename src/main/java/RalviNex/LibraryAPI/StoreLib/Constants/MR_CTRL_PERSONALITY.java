/*
 * Defines int personality codes: RAID, HBA and SDS take 0x1, 0x2 and 0x4, each a distinct single
 * bit, and 0x0 means undefined.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * Contains the enum values for MR_CTRL_PERSONALITY
 */
public class MR_CTRL_PERSONALITY {

    public static final int MR_CTRL_PERSONALITY_UNDEFINED = 0x0;
    public static final int MR_CTRL_PERSONALITY_RAID = 0x1;
    public static final int MR_CTRL_PERSONALITY_HBA = 0x2;
    public static final int MR_CTRL_PERSONALITY_SDS = 0x4;
    
}
