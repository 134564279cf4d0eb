package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;

/*********************************************************************
 Name: pdType_MR_PD_INFO
* Description: Type bits of a physical drive (a short): bit 0 is set
*              for a global hot spare, bit 1 for a drive that carries
*              a foreign configuration.
*********************************************************************/

public class pdType_MR_PD_INFO {
    private int isGlobalSpare;
    private int isForeign;

    /**
     * Takes the short already read. The bits are independent, so the value 3 sets both the global
     * spare and the foreign bit.
     */
    public pdType_MR_PD_INFO(short pdType) {
        isGlobalSpare = KernelConstants.getBitValue(pdType, 0);
        isForeign = KernelConstants.getBitValue(pdType, 1);
    }

    public int getisGlobalSpare() {
        return isGlobalSpare;
    }

    public int getisForeign() {
        return isForeign;
    }
}
