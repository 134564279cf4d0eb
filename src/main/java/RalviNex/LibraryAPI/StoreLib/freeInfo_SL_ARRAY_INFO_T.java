/*
 * Holds one free region of an array, read from 16 bytes or built from two longs, and orders
 * regions by start block through the Comparator it implements. Any instance can serve as the
 * comparator, since compare ignores the fields of the instance it is called on.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

import java.util.Comparator;

/*********************************************************************
 Name: freeInfo_SL_ARRAY_INFO_T
* Description: A free region of an array, 16 bytes: start block and
*              number of blocks (longs, per drive). Compares by start
*              block.
*********************************************************************/

public class freeInfo_SL_ARRAY_INFO_T implements Comparator<freeInfo_SL_ARRAY_INFO_T> {
    private long startBlock;
    private long numBlocks;

    public freeInfo_SL_ARRAY_INFO_T(byte b[], int index) {
        startBlock = NetworkToJavaConverter.byteArrayToLong(b, index);
        numBlocks = NetworkToJavaConverter.byteArrayToLong(b, index + 8);
    }

    public freeInfo_SL_ARRAY_INFO_T(long startBlock, long numBlocks) {
        this.startBlock = startBlock;
        this.numBlocks = numBlocks;
    }

    public int compare(freeInfo_SL_ARRAY_INFO_T a, freeInfo_SL_ARRAY_INFO_T b) {
        // Comparing the longs directly, instead of subtracting them, keeps the result from
        // overflowing an int. Start blocks 5 and 9 give -1, and regions with equal start blocks
        // compare as 0 whatever their sizes.
        return a.startBlock < b.startBlock ? -1 : (a.startBlock == b.startBlock ? 0 : 1);
    }

    public long getstartBlock() {
        return startBlock;
    }

    public long getnumBlocks() {
        return numBlocks;
    }

    public void setnumBlocks(long numBlocks) {
        this.numBlocks = numBlocks;
    }
}
