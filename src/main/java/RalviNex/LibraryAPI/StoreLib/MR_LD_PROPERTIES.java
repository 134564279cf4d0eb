package RalviNex.LibraryAPI.StoreLib;

/*********************************************************************
 Name: MR_LD_PROPERTIES
* Description: Properties of a logical drive, 32 bytes: MR_LD_REF (4),
*              name (16, zero padded), default cache policy, access
*              policy, disk cache policy, non-shared flag, default power
*              save policy (one byte each), then 7 reserved bytes.
*********************************************************************/

public class MR_LD_PROPERTIES {
    private MR_LD_REF ldRef = new MR_LD_REF();
    private byte name[] = new byte[16];
    private char defaultCachePolicy;
    private char accessPolicy;
    private char diskCachePolicy;
    private byte nonShared;
    private byte defaultPSPolicy;

    public MR_LD_PROPERTIES() {
    }

    public MR_LD_PROPERTIES(byte b[], int index) {
        ldRef = new MR_LD_REF(b, index);
        System.arraycopy(b, index + 4, name, 0, name.length);
        defaultCachePolicy = (char) (b[index + 20] & 0xFF);
        accessPolicy = (char) (b[index + 21] & 0xFF);
        diskCachePolicy = (char) (b[index + 22] & 0xFF);
        nonShared = b[index + 23];
        defaultPSPolicy = b[index + 24];
    }

    public byte[] getByteArray() {
        byte b[] = new byte[32];
        System.arraycopy(ldRef.getByteArray(), 0, b, 0, 4);
        System.arraycopy(name, 0, b, 4, name.length);
        b[20] = (byte) defaultCachePolicy;
        b[21] = (byte) accessPolicy;
        b[22] = (byte) diskCachePolicy;
        b[23] = nonShared;
        b[24] = defaultPSPolicy;
        return b;
    }

    public MR_LD_REF getldRef() {
        return ldRef;
    }

    public byte[] getname() {
        return name;
    }

    /**
     * Copies at most 16 bytes; a shorter name is padded with zeros.
     */
    public void setname(byte[] newName) {
        name = new byte[16];
        System.arraycopy(newName, 0, name, 0, Math.min(newName.length, name.length));
    }

    public void setdefaultCachePolicy(char defaultCachePolicy) {
        this.defaultCachePolicy = defaultCachePolicy;
    }

    public void setaccessPolicy(char accessPolicy) {
        this.accessPolicy = accessPolicy;
    }

    public void setdiskCachePolicy(char diskCachePolicy) {
        this.diskCachePolicy = diskCachePolicy;
    }

    public void setnonShared(byte nonShared) {
        this.nonShared = nonShared;
    }

    public byte getdefaultPSPolicy() {
        return defaultPSPolicy;
    }

    public void setdefaultPSPolicy(byte defaultPSPolicy) {
        this.defaultPSPolicy = defaultPSPolicy;
    }

    /** MR_LD_ACCESS value: read write, hidden, transport ready ... */
    public char getaccessPolicy() {
        return accessPolicy;
    }
}
