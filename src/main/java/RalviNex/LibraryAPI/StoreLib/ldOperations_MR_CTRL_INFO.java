/*
 * Unpacks one 32-bit word from a byte buffer into a set of logical-drive operation flags, one
 * field per bit. The constructor does all the decoding: it reads the word at the given offset,
 * masks bits 0 through 5 in place, and takes bits 9 through 25 through
 * KernelConstants.getBitValue, storing each result through its setter. Afterwards the getters only
 * return what was stored, and the public setters let callers overwrite individual flags. The
 * object keeps no reference to the buffer.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class ldOperations_MR_CTRL_INFO
{

    /**
     * The first six fields hold the masked bit in its original position, so each is zero or a
     * power of two. The fields filled through getBitValue hold whatever that helper returns for a
     * single bit.
     */
    private int readPolicy;
    private int writePolicy;
    private int ioPolicy;
    private int accessPolicy;
    private int diskCachePolicy;
    private int reconstruction;
    private int reserved;
    private int supportLDBBM;
    private int supportPowerSavings;
    private int supportFastPath;
    private int performanceMetrics;
    private int supportPSMaxWithCache;
    private int supportBreakMirror;
    private int supportSSCWriteBack;
    private int supportSSCAssociation;
    private int supportSSCBoost;
    private int supportFastPathWB;
    private int supportAutoLockRecovery;
    private int supportScsiUnmap;
    private int supportHide;
    private int supportAtomicity;
    private int supportT10Atomicity;
    private int disallowPropChange;
    private int supportExtLDAllowedOps;

    /**
     * Every flag comes from the int that NetworkToJavaConverter.byteArrayToInt builds from data at
     * start. The word is decoded again on each line, but start never changes, so every read sees
     * the same value. The counter i is the bit index and moves on after each flag, so the order of
     * the statements is the bit layout.
     */
    public ldOperations_MR_CTRL_INFO(byte[] data, int start)
    {

        int i = 0;

        // The mask is 0x01 << 0 = 1, so readPolicy is 0 or 1.
        setreadPolicy(NetworkToJavaConverter.byteArrayToInt(data, start) & (0x01 << i));
        i++;
        // Here the mask is 0x01 << 1 = 2 and the result is not shifted back, so a set bit stores
        // 2, not 1. Likewise ioPolicy stores 4, accessPolicy 8, diskCachePolicy 16 and
        // reconstruction 32. A test for these flags must therefore compare with zero, because
        // comparing with 1 is false for any set bit.
        setwritePolicy(NetworkToJavaConverter.byteArrayToInt(data, start) & (0x01 << i));
        i++;
        setioPolicy(NetworkToJavaConverter.byteArrayToInt(data, start) & (0x01 << i));
        i++;
        setaccessPolicy(NetworkToJavaConverter.byteArrayToInt(data, start) & (0x01 << i));
        i++;
        setdiskCachePolicy(NetworkToJavaConverter.byteArrayToInt(data, start) & (0x01 << i));
        i++;
        setreconstruction(NetworkToJavaConverter.byteArrayToInt(data, start) & (0x01 << i));
        // After reconstruction i is 5, and adding 4 makes it 9. Bits 6, 7 and 8 are never read,
        // and the next flag comes from bit 9.
        i += 4;

        // From here each flag goes through getBitValue with the running bit index, so bits 9
        // through 25 are read in this fixed order. Inserting or reordering a line moves every
        // later flag to the wrong bit.
        setsupportLDBBM(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        // supportFastPath is bit 10 and performanceMetrics is bit 11, which is not the order the
        // fields are declared in. Only these statements fix which bit each field gets.
        setSupportFastPath(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        setperformanceMetrics(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        // Power savings is bit 12, PS max with cache bit 13 and break mirror bit 14.
        setSupportPowerSavings(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        setSupportPSMaxWithCache(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        setSupportBreakMirror(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        // SSC write-back is bit 15 and SSC association bit 16. Their getters are boolean and
        // return true only when the stored value equals 1.
        setSupportSSCWriteBack(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        setSupportSSCAssociation(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        // SSC boost is bit 17 and FastPath write-back bit 18. The FastPath write-back flag is also
        // read through an is-getter that tests for 1.
        setSupportSSCBoost(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        setSupportFastPathWB(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        // Auto lock recovery is bit 19, SCSI unmap bit 20 and hide bit 21.
        setSupportAutoLockRecovery(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        setSupportScsiUnmap(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        setSupportHide(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        // Atomicity is bit 22, T10 atomicity bit 23 and disallowPropChange bit 24.
        setSupportAtomicity(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        setSupportT10Atomicity(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        setDisallowPropChange(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
        i++;
        // This is the last bit read, bit 25; higher bits of the word are ignored. The reserved
        // field is never assigned and stays 0.
        setSupportExtLDAllowedOps(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(data, start), i));
    }

    /**
     * The getters return the stored value as is; for the first six fields that is the in-place
     * mask value, such as 2 for a set write-policy bit.
     */
    public int getreadPolicy()
    {
        return readPolicy;
    }

    public int getwritePolicy()
    {
        return writePolicy;
    }

    public int getioPolicy()
    {
        return ioPolicy;
    }

    public int getaccessPolicy()
    {
        return accessPolicy;
    }

    public int getdiskCachePolicy()
    {
        return diskCachePolicy;
    }

    public int getreconstruction()
    {
        return reconstruction;
    }

    public int getsupportLDBBM()
    {
        return supportLDBBM;
    }

    public int getperformanceMetrics()
    {
        return performanceMetrics;
    }

    public int getSupportPowerSavings()
    {
        return supportPowerSavings;
    }

    public int getSupportPSMaxWithCache()
    {
        return supportPSMaxWithCache;
    }

    public int getSupportBreakMirror()
    {
        return supportBreakMirror;
    }

    public int getSupportFastPath()
    {
        return supportFastPath;
    }

    /**
     * Only a stored value of exactly 1 gives true, so a value of 2 passed to
     * setSupportSSCWriteBack reads as false here.
     */
    public boolean isSupportSSCWriteBack()
    {
        return supportSSCWriteBack == 1;
    }

    public boolean isSupportSSCAssociation()
    {
        return supportSSCAssociation == 1;
    }

    public int getSupportSSCBoost()
    {
        return supportSSCBoost;
    }

    public boolean isSupportFastPathWB()
    {
        return supportFastPathWB == 1;
    }

    /**
     * The setters for the first seven fields are private, so those flags change only while the
     * constructor decodes the word.
     */
    private void setreadPolicy(int readPolicy)
    {
        this.readPolicy = readPolicy;
    }

    private void setwritePolicy(int writePolicy)
    {
        this.writePolicy = writePolicy;
    }

    private void setioPolicy(int ioPolicy)
    {
        this.ioPolicy = ioPolicy;
    }

    private void setaccessPolicy(int accessPolicy)
    {
        this.accessPolicy = accessPolicy;
    }

    private void setdiskCachePolicy(int diskCachePolicy)
    {
        this.diskCachePolicy = diskCachePolicy;
    }

    private void setreconstruction(int reconstruction)
    {
        this.reconstruction = reconstruction;
    }

    private void setsupportLDBBM(int supportLDBBM)
    {
        this.supportLDBBM = supportLDBBM;
    }

    /**
     * From here on the setters are public. Callers can replace any later flag after parsing, and
     * no range check is done, so the boolean getters read any value other than 1 as false.
     */
    public void setperformanceMetrics(int performanceMetrics)
    {
        this.performanceMetrics = performanceMetrics;
    }

    public void setSupportPowerSavings(int supportPowerSavings)
    {
        this.supportPowerSavings = supportPowerSavings;
    }

    public void setSupportPSMaxWithCache(int supportPSMaxWithCache)
    {
        this.supportPSMaxWithCache = supportPSMaxWithCache;
    }

    public void setSupportBreakMirror(int supportBreakMirror)
    {
        this.supportBreakMirror = supportBreakMirror;
    }

    public void setSupportFastPath(int supportFastPath)
    {
        this.supportFastPath = supportFastPath;
    }

    public void setSupportSSCWriteBack(int supportSSCWriteBack)
    {
        this.supportSSCWriteBack = supportSSCWriteBack;
    }

    public void setSupportSSCAssociation(int supportSSCAssociation)
    {
        this.supportSSCAssociation = supportSSCAssociation;
    }

    public void setSupportSSCBoost(int supportSSCBoost)
    {
        this.supportSSCBoost = supportSSCBoost;
    }

    public void setSupportFastPathWB(int supportFastPathWB)
    {
        this.supportFastPathWB = supportFastPathWB;
    }

    /**
     * @return the supportAutoLockRecovery
     */
    public int getSupportAutoLockRecovery()
    {
        // This is bit 19 of the decoded word, unless a caller has since overwritten it.
        return supportAutoLockRecovery;
    }

    /**
     * @param supportAutoLockRecovery the supportAutoLockRecovery to set
     */
    public void setSupportAutoLockRecovery(int supportAutoLockRecovery)
    {
        this.supportAutoLockRecovery = supportAutoLockRecovery;
    }

    /**
     * @return the supportScsiUnmap
     */
    public int getSupportScsiUnmap()
    {
        return supportScsiUnmap;
    }

    /**
     * @param supportScsiUnmap the supportScsiUnmap to set
     */
    public void setSupportScsiUnmap(int supportScsiUnmap)
    {
        this.supportScsiUnmap = supportScsiUnmap;
    }

    /**
     * @return the supportHide
     */
    public int getSupportHide()
    {
        return supportHide;
    }

    /**
     * @param supportHide the supportHide to set
     */
    public void setSupportHide(int supportHide)
    {
        this.supportHide = supportHide;
    }

    /**
     * @return the supportAtomicity
     */
    public int getSupportAtomicity()
    {
        return supportAtomicity;
    }

    /**
     * @param supportAtomicity the supportAtomicity to set
     */
    public void setSupportAtomicity(int supportAtomicity)
    {
        this.supportAtomicity = supportAtomicity;
    }

    /**
     * @return the supportT10Atomicity
     */
    public int getSupportT10Atomicity()
    {
        return supportT10Atomicity;
    }

    /**
     * @param supportT10Atomicity the supportT10Atomicity to set
     */
    public void setSupportT10Atomicity(int supportT10Atomicity)
    {
        this.supportT10Atomicity = supportT10Atomicity;
    }

    /**
     * @return the disallowPropChange
     */
    public int getDisallowPropChange()
    {
        // This is bit 24 of the decoded word, unless a caller has since overwritten it.
        return disallowPropChange;
    }

    /**
     * @param disallowPropChange the disallowPropChange to set
     */
    public void setDisallowPropChange(int disallowPropChange)
    {
        this.disallowPropChange = disallowPropChange;
    }

    /**
     * @return the supportExtLDAllowedOps
     */
    public int getSupportExtLDAllowedOps()
    {
        return supportExtLDAllowedOps;
    }

    /**
     * @param supportExtLDAllowedOps the supportExtLDAllowedOps to set
     */
    public void setSupportExtLDAllowedOps(int supportExtLDAllowedOps)
    {
        // This changes only this field; no buffer is updated, since the object holds no reference
        // to data.
        this.supportExtLDAllowedOps = supportExtLDAllowedOps;
    }
}
