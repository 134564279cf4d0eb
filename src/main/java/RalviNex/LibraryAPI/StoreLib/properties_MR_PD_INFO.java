/*
 * Decodes a 16-bit properties word of a physical-drive record into a three-bit piType and thirteen
 * one-bit flags. The constructor hands off to update, which can also be called again on an
 * existing object to re-read every field from another buffer or offset. Bits are read in ascending
 * order with a running index, so where a setter call sits in update decides which bit that field
 * gets.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class properties_MR_PD_INFO
{

    private int piType;
    private int piFormatted;
    private int piEligible;
    private int NCQ;
    private int WCE;
    private int commissionedSpare;
    private int emergencySpare;
    private int ineligibleForSSCD;
    private int ineligibleForLd;
    private int useSSEraseType;
    private int wceUnchanged;
    private int supportScsiUnmap;
    private int supportT10RebuildAssist;
    private int isEPD;

    public properties_MR_PD_INFO(byte[] data, int start)
    {
        update(data, start);

    }

    /**
     * Every field is overwritten, so nothing from an earlier decode survives a call. The word is
     * read once into MR_PD_PROPERTIES, so all flags come from the same 16 bits.
     */
    public void update(byte[] data, int start)
    {
        int i = 0;
        short MR_PD_PROPERTIES = NetworkToJavaConverter.byteArrayToShort(data, start);

        // getBitsValue is asked for bits i through i + 2, here 0 through 2. Then i jumps by 3, so
        // piType spans three bits and piEligible starts at bit 3. The result is narrowed to byte
        // and widened back to int by setPiType.
        setPiType((byte) KernelConstants.getBitsValue(MR_PD_PROPERTIES, (short) i, (short) (i + 2)));
        i += 3;
        // piEligible is bit 3 and piFormatted bit 4, the reverse of their declaration order.
        setPiEligible(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        setPiFormatted(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        // NCQ is bit 5, WCE bit 6, commissioned spare bit 7 and emergency spare bit 8.
        setNCQ(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        setWCE(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        setCommissionedSpare(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        setEmergencySpare(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        // SSCD ineligibility is bit 9 and LD ineligibility bit 10. useSSEraseType is bit 11,
        // wceUnchanged bit 12, SCSI unmap bit 13 and T10 rebuild assist bit 14.
        setIneligibleForSSCD(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        setIneligibleForLd(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        setUseSSEraseType(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        setWceUnchanged(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        setSupportScsiUnmap(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        setSupportT10RebuildAssist(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        i++;
        // isEPD is bit 15, the last bit of the word.
        setIsEPD(KernelConstants.getBitValue(MR_PD_PROPERTIES, i));
        
    }

    public int getPiType()
    {
        return piType;
    }

    public int getPiFormatted()
    {
        return piFormatted;
    }

    public int getPiEligible()
    {
        return piEligible;
    }

    public int getNCQ()
    {
        return NCQ;
    }

    public int getWCE()
    {
        return WCE;
    }

    /**
     * This is true only when the stored flag equals 1; isEmergencySpare and isIneligibleForSSCD
     * test the same way.
     */
    public boolean isCommissionedSpare()
    {
        return commissionedSpare == 1;
    }

    public boolean isEmergencySpare()
    {
        return emergencySpare == 1;
    }

    /**
     * The public setters accept any int without a range check, and a later update call replaces
     * whatever they stored.
     */
    public void setPiType(int piType)
    {
        this.piType = piType;
    }

    public void setPiEligible(int piEligible)
    {
        this.piEligible = piEligible;
    }

    public void setPiFormatted(int piFormatted)
    {
        this.piFormatted = piFormatted;
    }

    public void setNCQ(int NCQ)
    {
        this.NCQ = NCQ;
    }

    public void setWCE(int WCE)
    {
        this.WCE = WCE;
    }

    public void setCommissionedSpare(int commissionedSpare)
    {
        this.commissionedSpare = commissionedSpare;
    }

    public void setEmergencySpare(int emergencySpare)
    {
        this.emergencySpare = emergencySpare;
    }

    /**
     * This is the boolean view of the field; getIneligibleForSSCD below returns the raw stored
     * value.
     */
    public boolean isIneligibleForSSCD()
    {
        return ineligibleForSSCD == 1;
    }

    public int getIneligibleForSSCD()
    {
        return ineligibleForSSCD;
    }

    public void setIneligibleForSSCD(int ineligibleForSSCD)
    {
        this.ineligibleForSSCD = ineligibleForSSCD;
    }

    public int getIneligibleForLd()
    {
        return ineligibleForLd;
    }

    public void setIneligibleForLd(int ineligibleForLd)
    {
        this.ineligibleForLd = ineligibleForLd;
    }

    public int getUseSSEraseType()
    {
        return useSSEraseType;
    }

    public void setUseSSEraseType(int useSSEraseType)
    {
        this.useSSEraseType = useSSEraseType;
    }

    public int getWceUnchanged()
    {
        return wceUnchanged;
    }

    public void setWceUnchanged(int wceUnchanged)
    {
        this.wceUnchanged = wceUnchanged;
    }

    public int getSupportScsiUnmap()
    {
        return this.supportScsiUnmap;
    }

    public void setSupportScsiUnmap(int supportScsiUnmap)
    {
        this.supportScsiUnmap = supportScsiUnmap;
    }

    public int getSupportT10RebuildAssist()
    {
        return supportT10RebuildAssist;
    }

    public void setSupportT10RebuildAssist(int supportT10RebuildAssist)
    {
        this.supportT10RebuildAssist = supportT10RebuildAssist;
    }

    public int getIsEPD()
    {
        return isEPD;
    }

    public void setIsEPD(int isEPD)
    {
        this.isEPD = isEPD;
    }

}
