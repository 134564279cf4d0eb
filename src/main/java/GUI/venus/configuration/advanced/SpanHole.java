package GUI.venus.configuration.advanced;

import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;

/*********************************************************************
 Name: SpanHole
* Description: One free region (hole) of the array behind a span.
*********************************************************************/

public class SpanHole {

    /**
     * The span and index passed to the constructor are not kept; only the free region is.
     */
    private freeInfo_SL_ARRAY_INFO_T m_freeInfo;

    /**
     * @param span      span the hole lies in
     * @param freeInfo  start and size (per drive blocks) of the hole
     * @param index     index of the hole in the array's free regions
     */
    public SpanHole(Span span, freeInfo_SL_ARRAY_INFO_T freeInfo, byte index) {
        m_freeInfo = freeInfo;
    }

    public freeInfo_SL_ARRAY_INFO_T getFreeInfo() {
        return m_freeInfo;
    }
}
