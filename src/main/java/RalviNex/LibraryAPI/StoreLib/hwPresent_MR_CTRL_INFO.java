package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: hwPresent_MR_CTRL_INFO
* Description: Hardware present on the controller, one int: bit 0 cache
*              memory.
*********************************************************************/

public class hwPresent_MR_CTRL_INFO {
    private int memory;

    public hwPresent_MR_CTRL_INFO(byte b[], int index) {
        // Only bit 0 of the int is kept.
        memory = KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(b, index), 0);
    }

    public int getmemory() {
        return memory;
    }
}
