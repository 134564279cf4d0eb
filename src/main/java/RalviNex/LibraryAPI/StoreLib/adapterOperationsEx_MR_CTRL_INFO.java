package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: adapterOperationsEx_MR_CTRL_INFO
* Description: More controller operation flags, one int: bit 0 data
*              logical drives allowed on an SSC array.
*********************************************************************/

public class adapterOperationsEx_MR_CTRL_INFO {
    private int supportDataLDonSSCArray;

    public adapterOperationsEx_MR_CTRL_INFO(byte b[], int index) {
        supportDataLDonSSCArray = KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(b, index), 0);
    }

    public int getSupportDataLDonSSCArray() {
        return supportDataLDonSSCArray;
    }
}
