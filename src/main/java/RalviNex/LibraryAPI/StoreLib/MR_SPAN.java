/*
 * Reads and writes one 24-byte span record. The parsing constructor takes start block, block count
 * and array reference from fixed offsets, and getByteArray lays the same three fields back at the
 * same offsets. The no-argument constructor and the setters let a caller build a span from scratch
 * before serializing it.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/*********************************************************************
 Name: MR_SPAN
* Description: One span of a logical drive, 24 bytes: start block
*              (long), number of blocks (long), array reference (short)
*              and 6 reserved bytes.
*********************************************************************/

public class MR_SPAN {
    private long startBlock;
    private long numBlocks;
    private short arrayRef;

    public MR_SPAN() {
    }

    public MR_SPAN(byte b[], int index) {
        startBlock = NetworkToJavaConverter.byteArrayToLong(b, index);
        numBlocks = NetworkToJavaConverter.byteArrayToLong(b, index + 8);
        arrayRef = NetworkToJavaConverter.byteArrayToShort(b, index + 16);
    }

    public byte[] getByteArray() {
        // The six bytes after the array reference (offsets 18 to 23) stay zero because nothing
        // writes them, so a parsed and re-serialized span keeps only its three fields.
        byte b[] = new byte[24];
        NetworkToJavaConverter.longToByteArray(startBlock, b, 0);
        NetworkToJavaConverter.longToByteArray(numBlocks, b, 8);
        NetworkToJavaConverter.shortTobyteArray(arrayRef, b, 16);
        return b;
    }

    public long getstartBlock() {
        return startBlock;
    }

    public void setstartBlock(long startBlock) {
        this.startBlock = startBlock;
    }

    public long getnumBlocks() {
        return numBlocks;
    }

    public void setnumBlocks(long numBlocks) {
        this.numBlocks = numBlocks;
    }

    public short getarrayRef() {
        return arrayRef;
    }

    public void setarrayRef(short arrayRef) {
        this.arrayRef = arrayRef;
    }
}
