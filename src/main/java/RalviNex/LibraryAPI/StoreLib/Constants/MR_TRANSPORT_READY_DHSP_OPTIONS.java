/*
 * Defines codes 0x00 to 0x02 for the transport-ready DHSP options; because they are declared as
 * byte, they can be assigned to a byte field without a cast.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * Contains the enum values for MR_TRANSPORT_READY_DHSP_OPTIONS
 */
public class MR_TRANSPORT_READY_DHSP_OPTIONS {
    public static final byte MR_TRANSPORT_READY_DHSP_OPTIONS_INCLUDE_ALL = 0x00;
    public static final byte MR_TRANSPORT_READY_DHSP_OPTIONS_EXCLUDE_ALL = 0x01;
    public static final byte MR_TRANSPORT_READY_DHSP_OPTIONS_INCLUDE_EDHSP = 0x02;
}
