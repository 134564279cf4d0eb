/*
 * Decodes two flags from a 2-byte drive security field. update refills an existing object from a
 * new buffer, so callers that keep the object see the new values.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: security_MR_PD_INFO
* Description: Security bits of a physical drive, 2 bytes (a short):
*              bit 0 FDE capable, bit 2 secured.
*********************************************************************/

public class security_MR_PD_INFO {
    private boolean FDECapable;
    private boolean secured;

    public security_MR_PD_INFO(byte b[], int index) {
        update(b, index);
    }

    public void update(byte b[], int index) {
        FDECapable = KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToShort(b, index), 0) == 1;
        // Bit 1 is skipped: the short 0x0005 makes both flags true, while 0x0004 sets only
        // secured.
        secured = KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToShort(b, index), 2) == 1;
    }

    public boolean getFDECapable() {
        return FDECapable;
    }

    public boolean getSecured() {
        return secured;
    }
}
