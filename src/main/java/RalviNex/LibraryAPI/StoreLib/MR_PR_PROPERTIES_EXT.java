package RalviNex.LibraryAPI.StoreLib;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_LD_BITMAP;

import Services.NetworkToJavaConverter;

/*!
 * Periodic Patrol Read properties(Data structure).
 */

public class MR_PR_PROPERTIES_EXT
{
	/*! Service options. */
	private byte  opMode;

	/*! Maximum of PDs configured for parallel patrol reads. */
	private  byte  maxPD;

	private  byte  options;

	/*! Count of LDs excluded from patrol read. */
	private  byte  excludeLdCount;

	private byte  pad1[] = new byte[4];

	/*! LDs excluded from patrol read. */
	private MR_LD_BITMAP excludedLdMap;

	/*! Current active Pds. */
	private MR_PD_BITMAP curPdMap;

	/*! PDs that were patrolled in last interation. */
	private MR_PD_BITMAP lastPdMap;

	/*! Next requested execution time. */
	private int nextExec;
	/*! Requested execution interval. */
	private int execFreq;

	/*! Clear patrol read interval. */
	private int clearFreq;

	private byte reserved2[] = new byte[4];

	/**
	 * Reads a 120-byte patrol read record starting at offset; getByteArray writes the same
	 * layout back.
	 */
	public MR_PR_PROPERTIES_EXT(byte bArray[],int offset)
	{
		opMode = bArray[offset];
		offset+=1;

		maxPD = bArray[offset];
		offset+=1;

		options = bArray[offset];
		offset+=1;

		excludeLdCount = bArray[offset];
		offset+=1;

		System.arraycopy(bArray, offset, pad1, 0, pad1.length);
		offset+=4; // since length is 4

		// Each bitmap takes 32 bytes (256 bits); the PD bitmaps use the same width.
		excludedLdMap= new MR_LD_BITMAP(bArray,offset);
		offset+=32; //256 bits so 32 bytes

		curPdMap = new MR_PD_BITMAP(bArray,offset);
		offset+=32;

		lastPdMap = new MR_PD_BITMAP(bArray,offset);
		offset+=32;

		setNextExec(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		setExecFreq(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		setClearFreq(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		System.arraycopy(bArray, offset, reserved2, 0, reserved2.length);
	}

	/**
	 * Writes the fields in the same order as the constructor: 4 + 4 + 3×32 + 3×4 + 4 = 120 bytes.
	 * Each bitmap must return 32 bytes or the later fields shift.
	 */
	public byte[] getByteArray()
	{
		byte [] bArray = new byte[120];
		int offset = 0;
		bArray[offset] = this.getOpMode();
		offset+=1;

		bArray[offset] = this.getMaxPD();
		offset+=1;

		bArray[offset] = this.getOptions();
		offset+=1;

		bArray[offset] = this.getExcludeLdCount();
		offset+=1;

		// pad1 can be replaced through setPad1; an array longer than 4 bytes would overwrite the
		// bitmap area, because offset still advances by 4.
		System.arraycopy(pad1, 0, bArray, offset, pad1.length);
		offset+=4; // since length is 4

		byte [] excludedLdMapByte = excludedLdMap.getByteArray();
		for(int cnt = 0; cnt < excludedLdMapByte.length; cnt++ )
		{
			bArray[offset++] = excludedLdMapByte[cnt];
		}

		byte [] curPdMapByte = curPdMap.getByteArray();
		for(int cnt = 0; cnt < curPdMapByte.length; cnt++ )
		{
			bArray[offset++] = curPdMapByte[cnt];
		}

		byte [] lastPdMapByte = lastPdMap.getByteArray();
		for(int cnt = 0; cnt < lastPdMapByte.length; cnt++ )
		{
			bArray[offset++] = lastPdMapByte[cnt];
		}

		NetworkToJavaConverter.intToByteArray(this.getNextExec(),bArray,offset);
		offset=offset+4;
		NetworkToJavaConverter.intToByteArray(this.getExecFreq(),bArray,offset);
		offset=offset+4;
		NetworkToJavaConverter.intToByteArray(this.getClearFreq(),bArray,offset);
		offset=offset+4;

		System.arraycopy(reserved2, 0, bArray, offset, reserved2.length);
		return bArray;
	}

	public byte getOpMode()
	{
		return opMode;
	}

	public void setOpMode(byte opMode)
	{
		this.opMode = opMode;
	}

	public byte getMaxPD() {
		return maxPD;
	}

	public void setMaxPD(byte maxPD) {
		this.maxPD = maxPD;
	}

	public byte getOptions()
	{
		return options;
	}

	public void setOptions(byte options)
	{
		this.options = options;
	}

	public byte getExcludeLdCount()
	{
		return excludeLdCount;
	}

	public void setExcludeLdCount(byte excludeLdCount)
	{
		this.excludeLdCount = excludeLdCount;
	}

	public byte[] getPad1()
	{
		return pad1;
	}

	public void setPad1(byte[] pad)
	{
		this.pad1 = pad;
	}

	public MR_LD_BITMAP getExcludedLdMap()
	{
		return excludedLdMap;
	}

	public void setExcludedLdMap(MR_LD_BITMAP excludedLdMap)
	{
		this.excludedLdMap = excludedLdMap;
	}

	public MR_PD_BITMAP getCurPdMap()
	{
		return curPdMap;
	}

	public void setCurPdMap(MR_PD_BITMAP curPdMap)
	{
		this.curPdMap = curPdMap;
	}

	public MR_PD_BITMAP getLastPdMap()
	{
		return lastPdMap;
	}

	public void setLastPdMap(MR_PD_BITMAP lastPdMap)
	{
		this.lastPdMap = lastPdMap;
	}

	public int getNextExec()
	{
		return nextExec;
	}

	public void setNextExec(int nextExec)
	{
		this.nextExec = nextExec;
	}

	public int getExecFreq()
	{
		return execFreq;
	}

	public void setExecFreq(int execFreq)
	{
		this.execFreq = execFreq;
	}

	public int getClearFreq()
	{
		return clearFreq;
	}

	public void setClearFreq(int clearFreq)
	{
		this.clearFreq = clearFreq;
	}

}
