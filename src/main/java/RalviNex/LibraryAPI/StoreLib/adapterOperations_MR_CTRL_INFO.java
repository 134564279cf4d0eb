package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: adapterOperations_MR_CTRL_INFO
* Description: Controller operation flags, one int: bit 0 security
*              supported, bit 1 foreign configuration import.
*********************************************************************/

public class adapterOperations_MR_CTRL_INFO {
    private int supportSecurity;
    private int foreignConfigImport;

    public adapterOperations_MR_CTRL_INFO(byte b[], int index) {
        int flags = NetworkToJavaConverter.byteArrayToInt(b, index);
        supportSecurity = KernelConstants.getBitValue(flags, 0);
        foreignConfigImport = KernelConstants.getBitValue(flags, 1);
    }

    public boolean isSupportSecurity() {
        return supportSecurity == 1;
    }

    public int getforeignConfigImport() {
        return foreignConfigImport;
    }
}
