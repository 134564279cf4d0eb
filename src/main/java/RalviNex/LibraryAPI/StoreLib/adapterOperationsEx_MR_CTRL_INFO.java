package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: adapterOperationsEx_MR_CTRL_INFO
* Description: More controller operation flags, one int: bit 0 data
*              logical drives allowed on an SSC array, bit 1 a CSA
*              (flash cache) controller.
*********************************************************************/

public class adapterOperationsEx_MR_CTRL_INFO {
    private int supportDataLDonSSCArray;
    private int isCSA;

    public adapterOperationsEx_MR_CTRL_INFO(byte b[], int index) {
        // The same int is read twice, once per bit, and bits above 1 are not kept.
        // SASAdapter.isCSA tests isCSA.
        supportDataLDonSSCArray = KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(b, index), 0);
        isCSA = KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(b, index), 1);
    }

    public int getSupportDataLDonSSCArray() {
        return supportDataLDonSSCArray;
    }

    public int getisCSA() {
        return isCSA;
    }
}
