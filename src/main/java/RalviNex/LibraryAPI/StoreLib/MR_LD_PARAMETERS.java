/*
 * Holds the 32-byte RAID parameter block of a logical drive and converts it both ways, one byte
 * per field in the first twelve positions. Bytes 12 to 31 are neither read nor kept, so
 * getByteArray writes them as zero. MR_CONFIG_DATA.getCurrentSSCSizeinBlocks reads PRL, numDrives,
 * spanDepth and isSSCD from this class.
 */
package RalviNex.LibraryAPI.StoreLib;

/*********************************************************************
 Name: MR_LD_PARAMETERS
* Description: RAID parameters of a logical drive, 32 bytes, one byte
*              each: PRL, RLQ, SRL, stripe size, drives per span, span
*              depth, state, init state, SSC flag, PI type, encryption
*              type, pinned cache state, then 20 reserved bytes.
*********************************************************************/

public class MR_LD_PARAMETERS {
    private char PRL;
    private char RLQ;
    private char SRL;
    private char stripeSize;
    private char numDrives;
    private char spanDepth;
    private char state;
    private char initState;
    private byte isSSCD;
    private byte PIType;
    private byte encryptionType;
    private byte pinnedCacheState;

    public MR_LD_PARAMETERS() {
    }

    public MR_LD_PARAMETERS(byte b[], int index) {
        // Masking with 0xFF stores the first eight values as unsigned 0 to 255, so a raw 0xC8
        // reads as 200 rather than -56.
        PRL = (char) (b[index] & 0xFF);
        RLQ = (char) (b[index + 1] & 0xFF);
        SRL = (char) (b[index + 2] & 0xFF);
        stripeSize = (char) (b[index + 3] & 0xFF);
        numDrives = (char) (b[index + 4] & 0xFF);
        spanDepth = (char) (b[index + 5] & 0xFF);
        state = (char) (b[index + 6] & 0xFF);
        initState = (char) (b[index + 7] & 0xFF);
        // The last four values are kept as signed bytes. getPinnedCacheState widens its value to
        // int with the sign, so a raw 0xFF returns -1.
        isSSCD = b[index + 8];
        PIType = b[index + 9];
        encryptionType = b[index + 10];
        pinnedCacheState = b[index + 11];
    }

    public byte[] getByteArray() {
        byte b[] = new byte[32];
        // The byte cast keeps only the low 8 bits, so a setter value above 255 is cut; for
        // example, 300 is written as 44.
        b[0] = (byte) PRL;
        b[1] = (byte) RLQ;
        b[2] = (byte) SRL;
        b[3] = (byte) stripeSize;
        b[4] = (byte) numDrives;
        b[5] = (byte) spanDepth;
        b[6] = (byte) state;
        b[7] = (byte) initState;
        b[8] = isSSCD;
        b[9] = PIType;
        b[10] = encryptionType;
        b[11] = pinnedCacheState;
        return b;
    }

    public char getPRL() {
        return PRL;
    }

    public void setPRL(char PRL) {
        this.PRL = PRL;
    }

    public void setRLQ(char RLQ) {
        this.RLQ = RLQ;
    }

    public void setSRL(char SRL) {
        this.SRL = SRL;
    }

    public void setstripeSize(char stripeSize) {
        this.stripeSize = stripeSize;
    }

    public char getnumDrives() {
        return numDrives;
    }

    public void setnumDrives(char numDrives) {
        this.numDrives = numDrives;
    }

    public char getspanDepth() {
        return spanDepth;
    }

    public void setspanDepth(char spanDepth) {
        this.spanDepth = spanDepth;
    }

    public char getstate() {
        return state;
    }

    public void setstate(char state) {
        this.state = state;
    }

    public void setinitState(char initState) {
        this.initState = initState;
    }

    public byte getisSSCD() {
        return isSSCD;
    }

    /**
     * A nonzero value makes MR_CONFIG_DATA.getCurrentSSCSizeinBlocks count this drive; zero makes
     * it skip the drive.
     */
    public void setisSSCd(byte isSSCD) {
        this.isSSCD = isSSCD;
    }

    public byte getPIType() {
        return PIType;
    }

    public void setPIType(byte PIType) {
        this.PIType = PIType;
    }

    public byte getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(byte encryptionType) {
        this.encryptionType = encryptionType;
    }

    public int getPinnedCacheState() {
        return pinnedCacheState;
    }
}
