/*
 * Defines the int codes 0x0 through 0x5 for the auto-configuration choices as plain static
 * constants rather than a Java enum.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * Contains the enum values for MR_AUTO_CFG_OPTIONS
 */
public class MR_AUTO_CFG_OPTIONS {

    public static final int MR_CFG_USER_CONFIGURABLE = 0x0;
    public static final int MR_CFG_SINGLE_PD_R0_ASSOCIATED_SSC = 0x1;
    public static final int MR_CFG_SINGLE_PD_R0 = 0x2;
    public static final int MR_CFG_SINGLE_PD_R0_SSC_R0 = 0x3;
    public static final int MR_CFG_SINGLE_VD_R0_WB_WITH_ALL_PDS = 0x4;
    public static final int MR_CFG_EPD = 0x5;
    
    
}
