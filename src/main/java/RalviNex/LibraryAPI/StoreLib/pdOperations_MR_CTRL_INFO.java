package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: pdOperations_MR_CTRL_INFO
* Description: Physical drive operation flags, one int: bit 0 power
*              state settable for configured drives.
*********************************************************************/

public class pdOperations_MR_CTRL_INFO {
    private int powerStateForConfig;

    public pdOperations_MR_CTRL_INFO(byte b[], int index) {
        // Only bit 0 is kept, and isPowerStateForConfig is true only when it reads 1.
        powerStateForConfig = KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(b, index), 0);
    }

    public boolean isPowerStateForConfig() {
        return powerStateForConfig == 1;
    }
}
