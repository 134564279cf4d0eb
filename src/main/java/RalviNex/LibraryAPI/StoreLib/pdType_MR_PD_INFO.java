package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;

/*********************************************************************
 Name: pdType_MR_PD_INFO
* Description: Type bits of a physical drive (a short): bit 0 is set
*              for a global hot spare.
*********************************************************************/

public class pdType_MR_PD_INFO {
    private int isGlobalSpare;

    public pdType_MR_PD_INFO(short pdType) {
        isGlobalSpare = KernelConstants.getBitValue(pdType, 0);
    }

    public int getisGlobalSpare() {
        return isGlobalSpare;
    }
}
