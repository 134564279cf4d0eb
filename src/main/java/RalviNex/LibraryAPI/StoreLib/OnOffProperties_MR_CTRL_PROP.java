/*
 * Unpacks eight one-bit controller properties from a single int into separate 0/1 fields and packs
 * them back into four bytes. The constructor reads bits 0 to 7 in order, and getByteArray shifts
 * each field back to the same position. A parsed value therefore round-trips, with only the auto
 * lock and power save fields changeable through setters.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: OnOffProperties_MR_CTRL_PROP
* Description: On/off controller properties, one int: bit 0 use FDE
*              drives only, bit 1 JBOD enabled, bit 2 patrol read on
*              SSDs, bit 3 ignore the 64 LD restriction, bit 4 auto lock
*              recovery, bits 5-7 power saving on unconfigured drives, on
*              hot spares and on configured drives.
*********************************************************************/

public class OnOffProperties_MR_CTRL_PROP {
    private int useFdeOnly;
    private int enableJBOD;
    private int SSDPatrolReadEnabled;
    private int ignore64ldRestriction;
    private int autoLockRecovery;
    private int powerSaveUnconfigured;
    private int powerSaveHotSpares;
    private int powerSaveConfigured;

    public OnOffProperties_MR_CTRL_PROP(byte b[], int index) {
        // Only bits 0 to 7 are kept. Any higher bit of the int is dropped and written back as zero
        // by getByteArray.
        int flags = NetworkToJavaConverter.byteArrayToInt(b, index);
        useFdeOnly = KernelConstants.getBitValue(flags, 0);
        enableJBOD = KernelConstants.getBitValue(flags, 1);
        SSDPatrolReadEnabled = KernelConstants.getBitValue(flags, 2);
        ignore64ldRestriction = KernelConstants.getBitValue(flags, 3);
        autoLockRecovery = KernelConstants.getBitValue(flags, 4);
        powerSaveUnconfigured = KernelConstants.getBitValue(flags, 5);
        powerSaveHotSpares = KernelConstants.getBitValue(flags, 6);
        powerSaveConfigured = KernelConstants.getBitValue(flags, 7);
    }

    public byte[] getByteArray() {
        byte b[] = new byte[4];
        // Each field must hold 0 or 1, because the shifted values are ORed together. For example,
        // powerSaveHotSpares set to 2 becomes 2 << 6 = 128, which is bit 7, the
        // powerSaveConfigured bit. With useFdeOnly 1, enableJBOD 1 and all the others 0, the
        // packed int is 1 | 2 = 3.
        NetworkToJavaConverter.intToByteArray(useFdeOnly | (enableJBOD << 1) | (SSDPatrolReadEnabled << 2)
                | (ignore64ldRestriction << 3) | (autoLockRecovery << 4) | (powerSaveUnconfigured << 5)
                | (powerSaveHotSpares << 6) | (powerSaveConfigured << 7), b, 0);
        return b;
    }

    public boolean getUseFdeOnly() {
        return useFdeOnly == 1;
    }

    public int getEnableJBOD() {
        return enableJBOD;
    }

    public boolean isSSDPatrolReadEnabled() {
        return SSDPatrolReadEnabled == 1;
    }

    public int getIgnore64ldRestriction() {
        return ignore64ldRestriction;
    }

    public int getAutoLockRecovery() {
        return autoLockRecovery;
    }

    /**
     * A value set here reaches the controller only through the bytes getByteArray builds
     * afterwards.
     */
    public void setAutoLockRecovery(int autoLockRecovery) {
        this.autoLockRecovery = autoLockRecovery;
    }

    public int getPowerSaveUnconfigured() {
        return powerSaveUnconfigured;
    }

    public void setPowerSaveUnconfigured(int powerSaveUnconfigured) {
        this.powerSaveUnconfigured = powerSaveUnconfigured;
    }

    public int getPowerSaveHotSpares() {
        return powerSaveHotSpares;
    }

    public void setPowerSaveHotSpares(int powerSaveHotSpares) {
        this.powerSaveHotSpares = powerSaveHotSpares;
    }

    public int getPowerSaveConfigured() {
        return powerSaveConfigured;
    }

    public void setPowerSaveConfigured(int powerSaveConfigured) {
        this.powerSaveConfigured = powerSaveConfigured;
    }
}
