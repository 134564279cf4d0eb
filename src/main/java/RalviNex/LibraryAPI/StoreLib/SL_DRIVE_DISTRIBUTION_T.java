package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: SL_DRIVE_DISTRIBUTION_T
* Description: Which physical drives hold operating system or file
*              system data. 8-byte header: entry count (int), reserved
*              (int); then count entries of 4 bytes: device id (short),
*              flags (byte: bit 0 OS drive, bit 1 file system drive),
*              reserved (byte). At most 256 entries.
*********************************************************************/

public class SL_DRIVE_DISTRIBUTION_T {
    private short deviceId[];
    private byte flags[];

    public SL_DRIVE_DISTRIBUTION_T(byte b[], int index) {
        // The count is held to 0..256, so a negative count gives no entries and 300 gives 256.
        // Entry i starts at index + 8 + 4 * i, so entry 2 is at index + 16.
        int count = Math.max(0, Math.min(256, NetworkToJavaConverter.byteArrayToInt(b, index)));
        deviceId = new short[count];
        flags = new byte[count];
        for (int i = 0; i < count; i++) {
            deviceId[i] = NetworkToJavaConverter.byteArrayToShort(b, index + 8 + i * 4);
            // the low byte of the short at +2 is the flags byte
            flags[i] = (byte) NetworkToJavaConverter.byteArrayToShort(b, index + 10 + i * 4);
        }
    }

    public int getcount() {
        return deviceId.length;
    }

    public boolean isOSDrive(short pdDeviceId) {
        return hasFlag(pdDeviceId, 0);
    }

    public boolean isFSDrive(short pdDeviceId) {
        return hasFlag(pdDeviceId, 1);
    }

    /**
     * True if any entry with this device id has the bit set. With duplicate ids, any one of them
     * is enough, and an unknown id gives false.
     */
    private boolean hasFlag(short pdDeviceId, int bit) {
        for (int i = 0; i < deviceId.length; i++) {
            if (deviceId[i] == pdDeviceId && KernelConstants.getBitValue(flags[i], bit) == 1) {
                return true;
            }
        }
        return false;
    }
}
