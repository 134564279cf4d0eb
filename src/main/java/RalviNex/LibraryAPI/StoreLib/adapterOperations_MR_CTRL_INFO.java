package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: adapterOperations_MR_CTRL_INFO
* Description: Controller operation flags, one int: bit 0 security
*              supported, bit 1 foreign configuration import, bit 2
*              security enabled (a security key exists), bit 3 external
*              key management possible, bit 4 key management mode in
*              use (0 local, 1 external).
*********************************************************************/

public class adapterOperations_MR_CTRL_INFO {
    private int supportSecurity;
    private int foreignConfigImport;
    private int securityEnabled;
    private int supportEKMS;
    private int keyManagementMode;

    public adapterOperations_MR_CTRL_INFO(byte b[], int index) {
        int flags = NetworkToJavaConverter.byteArrayToInt(b, index);
        supportSecurity = KernelConstants.getBitValue(flags, 0);
        foreignConfigImport = KernelConstants.getBitValue(flags, 1);
        securityEnabled = KernelConstants.getBitValue(flags, 2);
        supportEKMS = KernelConstants.getBitValue(flags, 3);
        // Bit 4 matches SASAdapter.KEY_MODE_LOCAL (0) and KEY_MODE_EXTERNAL (1). Bits 5 and up are
        // not kept.
        keyManagementMode = KernelConstants.getBitValue(flags, 4);
    }

    /**
     * Each boolean getter is true only when its bit read as 1.
     */
    public boolean isSupportSecurity() {
        return supportSecurity == 1;
    }

    public int getforeignConfigImport() {
        return foreignConfigImport;
    }

    /**
     * Bit 2, not bit 0: support alone does not make this true.
     */
    public boolean isSecurityEnabled() {
        return securityEnabled == 1;
    }

    public boolean isSupportEKMS() {
        return supportEKMS == 1;
    }

    public int getKeyManagementMode() {
        return keyManagementMode;
    }
}
