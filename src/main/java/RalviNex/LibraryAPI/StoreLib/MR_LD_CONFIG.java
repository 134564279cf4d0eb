/*
 * Bundles the properties, parameters and eight spans of one logical drive. It decodes them from a
 * 256-byte record and lays them back at the same offsets in getByteArray.
 */
package RalviNex.LibraryAPI.StoreLib;

/*********************************************************************
 Name: MR_LD_CONFIG
* Description: Configuration of a logical drive, 256 bytes:
*              MR_LD_PROPERTIES (32), MR_LD_PARAMETERS (32) and eight
*              MR_SPAN of 24 bytes each.
*********************************************************************/

public class MR_LD_CONFIG {
    public static final int SIZE = 256;

    private MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES();
    private MR_LD_PARAMETERS params = new MR_LD_PARAMETERS();
    private MR_SPAN span[] = new MR_SPAN[8];

    /**
     * Fills every span slot, because the array starts as eight nulls and getByteArray calls each
     * span.
     */
    public MR_LD_CONFIG() {
        for (int i = 0; i < span.length; i++) {
            span[i] = new MR_SPAN();
        }
    }

    public MR_LD_CONFIG(byte b[], int index) {
        update(b, index);
    }

    /**
     * Replaces the properties, the parameters and each span with new objects. References taken
     * earlier from getproperties, getparams or single spans keep the old values, while the span
     * array itself is reused.
     */
    public void update(byte b[], int index) {
        properties = new MR_LD_PROPERTIES(b, index);
        params = new MR_LD_PARAMETERS(b, index + 32);
        for (int i = 0; i < span.length; i++) {
            // Span i starts at 64 + i * 24, so the last one, i = 7, covers bytes 232 to 255.
            span[i] = new MR_SPAN(b, index + 64 + i * 24);
        }
    }

    public byte[] getByteArray() {
        byte b[] = new byte[SIZE];
        System.arraycopy(properties.getByteArray(), 0, b, 0, 32);
        System.arraycopy(params.getByteArray(), 0, b, 32, 32);
        for (int i = 0; i < span.length; i++) {
            System.arraycopy(span[i].getByteArray(), 0, b, 64 + i * 24, 24);
        }
        return b;
    }

    public MR_LD_PROPERTIES getproperties() {
        return properties;
    }

    public void setproperties(MR_LD_PROPERTIES properties) {
        this.properties = properties;
    }

    public MR_LD_PARAMETERS getparams() {
        return params;
    }

    public void setparams(MR_LD_PARAMETERS params) {
        this.params = params;
    }

    public MR_SPAN[] getspan() {
        return span;
    }
}
