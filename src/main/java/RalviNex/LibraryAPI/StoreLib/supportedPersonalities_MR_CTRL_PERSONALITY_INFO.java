/*
 * Holds two bytes, a personality and its compatible personalities, taken from consecutive
 * positions in a buffer. getByteArray writes them back in the same order, so
 * update(getByteArray(), 0) restores the same values.
 */
package RalviNex.LibraryAPI.StoreLib;

public class supportedPersonalities_MR_CTRL_PERSONALITY_INFO
{
    private byte personality;
    private byte compatiblePersonalities;

    public supportedPersonalities_MR_CTRL_PERSONALITY_INFO(byte[] data, int offset)
    {
        update(data, offset);
    }

    /**
     * This reads data[offset] and then data[offset + 1] with no bounds check. Unless offset + 1 is
     * a valid index, Java throws ArrayIndexOutOfBoundsException.
     */
    public void update(byte[] data, int offset)
    {
        personality = data[offset];
        offset++;
        compatiblePersonalities = data[offset];
    }

    /**
     * Each call returns a new two-byte array, so changing it does not affect this object.
     */
    public byte[] getByteArray()
    {
        byte[] data = new byte[2];
        int i = 0;

        data[i] = getPersonality();
        i++;
        data[i] = getCompatiblePersonalities();
        i++;

        return data;
    }

    public byte getPersonality()
    {
        return personality;
    }

    public void setPersonality(byte personality)
    {
        this.personality = personality;
    }

    public byte getCompatiblePersonalities()
    {
        return compatiblePersonalities;
    }

    public void setCompatiblePersonalities(byte compatiblePersonalities)
    {
        this.compatiblePersonalities = compatiblePersonalities;
    }
}
