/*
 * Two int latency option codes: 0x0 for none and 0x1 for low.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

public final class MR_LATENCY_OPTIONS {

    public static final int MR_LATENCY_OPTIONS_NONE = 0x0;
    public static final int MR_LATENCY_OPTIONS_LOW = 0x1;
    
    
}
