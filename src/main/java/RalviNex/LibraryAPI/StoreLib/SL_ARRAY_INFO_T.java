package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

import java.util.Arrays;

/**
 * Array summary: a 288-byte MR_ARRAY, block totals, up to 32 free regions and up to 256 LD
 * entries.
 */
public class SL_ARRAY_INFO_T
{
	private MR_ARRAY array;

	/*! Total number of blocks in this Array.  */
	private long totalBlocks;
	/*! Total number of blocks used by LDs */
	private long usedBlocks;

	private int reserved;

	private int freeCount;
	private freeInfo_SL_ARRAY_INFO_T freeInfos[] = new freeInfo_SL_ARRAY_INFO_T[32]; // freeSpaces list

	private int reserved1;
	/*! Number of entries in ldInfo array */
	private int ldCount;

	/*! Array of all the LDs in this Array  */
	private SL_LD_INFO_T ldInfo[] = new SL_LD_INFO_T[256];

	public SL_ARRAY_INFO_T(byte bArray[],int offset)
	{
		array= new MR_ARRAY(bArray,offset);
		offset=offset+288;

		settotalBlocks(NetworkToJavaConverter.byteArrayToLong(bArray,offset));
		offset=offset+8;

		setusedBlocks(NetworkToJavaConverter.byteArrayToLong(bArray,offset));
		offset=offset+8;

		offset=offset+4; // reserved

		setfreeCount(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		// All 32 slots are parsed whatever freeCount says; only the first freeCount entries are
		// meaningful.
		for(int i=0;i<freeInfos.length;i++)
		{
			freeInfos[i]= new freeInfo_SL_ARRAY_INFO_T(bArray,offset);
			offset=offset+16;

		}

		setreserved1(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		setldCount(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		for(int i=0;i<ldInfo.length;i++)
		{
			ldInfo[i]= new SL_LD_INFO_T(bArray,offset);
			offset=offset+24;
		}

	}

	/**
	 * Builds a fresh summary with one free region covering the whole per-drive size and no LDs.
	 * For example, size 1000 on 4 drives gives totalBlocks 4000 but one free region of 1000
	 * blocks.
	 */
	public SL_ARRAY_INFO_T(MR_ARRAY array)
	{
		this.array  = array;

		totalBlocks = this.array.getsize() * this.array.getnumDrives();
		usedBlocks = 0;
		freeCount = 1;
		freeInfos[0] = new freeInfo_SL_ARRAY_INFO_T(0L, this.array.getsize());
		ldCount = 0;
	}

	public MR_ARRAY getarray()
	{
		return array;
	}

	public long gettotalBlocks()
	{
		return totalBlocks;
	}

	public long getusedBlocks()
	{
		return usedBlocks;
	}

	public int getreserved()
	{
		return reserved;
	}

	public int getfreeCount()
	{
		return freeCount;
	}

	public freeInfo_SL_ARRAY_INFO_T[] getfreeInfo_SL_ARRAY_INFO_T()
	{		return freeInfos;
	}

	public int getldCount()
	{
		return ldCount;
	}

	public SL_LD_INFO_T[] getldInfo()
	{
		return ldInfo;
	}

	public void settotalBlocks(long totalBlocks)
	{
		this.totalBlocks = totalBlocks;
	}

	public void setusedBlocks(long usedBlocks)
	{
		this.usedBlocks = usedBlocks;
	}

	public void setfreeCount(int freeCount)
	{
		this.freeCount = freeCount;
	}

	public void setreserved1(int reserved1)
	{
		this.reserved1=reserved1;
	}

	public void setldCount(int ldCount)
	{
		this.ldCount = ldCount;
	}

	/**
	 * There is no bounds check; a 33rd entry throws ArrayIndexOutOfBoundsException.
	 */
	public void addFreeSpace(freeInfo_SL_ARRAY_INFO_T freeSpace)
	{
		this.freeInfos[freeCount++] = freeSpace;
	}
	/**
	 * Sorts the first freeCount regions, then merges neighbours where one ends exactly where the
	 * next starts, repeating until no merge happens. For example, regions (0,10) and (10,5) become
	 * (0,15).
	 */
	public void sortAndConsolidateFreeSpaces()
	{
		int i, ii;
		int anyChange = 0;

		if (freeCount == 0)
			return;

		// Clear empty rows
		for (i = freeCount; i < freeInfos.length; i++)
		{
			freeInfos[i] = null;
		}

		// Sort the array
		Arrays.sort(freeInfos, 0, freeCount, (freeInfos[0]) );

		// Consolidate by combining the free regions that are adjacent
		do
		{
			// Repeat until there are no more changes to process
			anyChange = 0;
			i = 0;
			while(i < freeCount - 1  )	// i < freeCount - 1 because nothing can be done if we are on the last row
			{
				// if the free regions are adjacent
				if(freeInfos[i].getstartBlock() + freeInfos[i].getnumBlocks() == freeInfos[i + 1].getstartBlock() )
				{
					// combine the two free regions
					freeInfos[i].setnumBlocks((freeInfos[i].getnumBlocks() + freeInfos[i + 1].getnumBlocks() ));

					// Remove the row that was just combined.  Must shift all following rows to lower position.
					for (ii = i + 1; ii < freeCount - 1; ii++)
					{
						freeInfos[ii] = freeInfos[ii + 1];
					}

					// Entry removed from the free space list, must update the free space count.
					freeCount--;
					anyChange = 1;
					// The scan restarts from 0 after each merge, so a chain of regions collapses
					// over several passes.
					break;
				}

				i++;
			}
		} while(anyChange == 1);
	}

}
