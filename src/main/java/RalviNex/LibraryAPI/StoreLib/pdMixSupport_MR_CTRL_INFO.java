package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: pdMixSupport_MR_CTRL_INFO
* Description: Drive mixing allowed in a logical drive, one int: bit 0
*              SAS and SATA, bit 1 SAS and SATA SSDs, bit 2 SSD and HDD.
*********************************************************************/

public class pdMixSupport_MR_CTRL_INFO {
    private int allowMixInLD;
    private int allowSSDMixInLD;
    private int allowMixSSDHDDInLD;

    public pdMixSupport_MR_CTRL_INFO(byte b[], int index) {
        // Three independent bits with one field each. A value of 3 allows SAS/SATA mixing and
        // SAS/SATA SSD mixing, but not SSD with HDD.
        int flags = NetworkToJavaConverter.byteArrayToInt(b, index);
        allowMixInLD = KernelConstants.getBitValue(flags, 0);
        allowSSDMixInLD = KernelConstants.getBitValue(flags, 1);
        allowMixSSDHDDInLD = KernelConstants.getBitValue(flags, 2);
    }

    public int getallowMixInLD() {
        return allowMixInLD;
    }

    public int getallowSSDMixInLD() {
        return allowSSDMixInLD;
    }

    public int getallowMixSSDHDDInLD() {
        return allowMixSSDHDDInLD;
    }
}
