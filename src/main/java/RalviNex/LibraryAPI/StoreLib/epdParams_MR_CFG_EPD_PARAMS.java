/*
 * Holds a 4-byte parameter block: a 16-bit flag word followed by a 16-bit value. update reads the
 * flag word with NetworkToJavaConverter and splits it with KernelConstants into two 2-bit fields,
 * four single-bit fields and eight single-bit reserved fields. It then reads the second short into
 * reserved11. The constructor only delegates to update. getByteArray packs the fields into a new
 * 4-byte array: byte 0 holds the named flags, byte 1 the eight reserved bits, and bytes 2-3
 * reserved11.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class epdParams_MR_CFG_EPD_PARAMS {

//	1	CohtEPM_LowLatencyOptions	8	option for low latency optimization 
	private  short lowLatencyOptions;  

    //2	CohtEPM_LowLatencyBadBBU	8	If battery is bad, low latency optimization is disabled
	private  short lowLatencyBadBBU;  

	//3	CohtEPM_DisableErrorRecovery	8	disable error recovery. Remove Marionette from it
	private  short disableErrorRecovery;  

	//4	CohtEPM_DontFailPDOnError	8	do not fail PD on HW error
	private  short dontFailPDOnError;  

	// 5	MRIE levels :
	//	                        0000	MRIE disabled
	//	                        0001	No LD reset. Default, for backward compatibility
	//	                        0010	Bad LD/ system PD reset; no good LD reset
	//	                        0011	Bad LD/ system PD reset; no good LD reset; support internally generated MRIE event
	//	                        0100	Reserved
	private  short MRIEMode; 

	//6	CohtEPM_DisablePinnedCache	8	If set, then pinned cache should be disabled for all LDs 
	private  short disablePinnedCache;  

	//7	CohtEPM_Reserved1	8	future
	private short reserved1;


	//8	CohtEPM_Reserved2	8	future
	private short reserved2;

	//9	CohtEPM_Reserved3	8	future
	private  short reserved3;

	//10	CohtEPM_Reserved4	8	future
	private  short reserved4;

	//11	CohtEPM_Reserved5	8	future
	private  short reserved5;

	//12	CohtEPM_Reserved6	8	future
	private short reserved6;

	//13	CohtEPM_Reserved7	8	future
	private  short reserved7;

	//14	CohtEPM_Reserved8	8	future
	private short reserved8;

	// 15	CohtEPM_Reserved11	16	future
	private  short reserved11;
	

    /**
     * Delegates to update, so constructing from a buffer and later calling update on that same
     * buffer give the same field values.
     */
    public epdParams_MR_CFG_EPD_PARAMS(byte[] buffer, int startpos) {
    	update(buffer, startpos);  
    }
    

	/**
	 * Overwrites every field on each call and reads bytes startpos through startpos + 3, so the
	 * buffer must be at least that long.
	 */
	public void update(byte[] buffer, int startpos) {
		int start = startpos;
		short flags=NetworkToJavaConverter.byteArrayToShort(buffer, start);
		int bitStart=0;
		// Takes bits bitStart and bitStart + 1 together as one field. bitStart then moves by 2, so
		// the next single-bit read is bit 2.
		setLowLatencyOptions(KernelConstants.getBitsValue(flags,(short)bitStart,(short)(bitStart+1)));
		bitStart+=2;
		setLowLatencyBadBBU(KernelConstants.getBitValue(flags,bitStart));
		bitStart++;
		setDisableErrorRecovery(KernelConstants.getBitValue(flags,bitStart));
		bitStart++;
		setDontFailPDOnError(KernelConstants.getBitValue(flags,bitStart));
		bitStart++;
		// MRIEMode comes from bits 5 and 6, after the three single bits at 2, 3 and 4;
		// disablePinnedCache follows at bit 7.
		setMRIEMode(KernelConstants.getBitsValue(flags,(short)bitStart,(short)(bitStart+1)));
		bitStart+=2;
		setDisablePinnedCache(KernelConstants.getBitValue(flags,bitStart));
		bitStart++;
		// reserved1 through reserved8 take bits 8 through 15 in order, which uses up the 16-bit
		// flag word.
		setReserved1(KernelConstants.getBitValue(flags,bitStart));
		bitStart++;
		setReserved2(KernelConstants.getBitValue(flags,bitStart));
		bitStart++;
		setReserved3(KernelConstants.getBitValue(flags,bitStart));
		bitStart++;
		setReserved4(KernelConstants.getBitValue(flags,bitStart));
		bitStart++;
		setReserved5(KernelConstants.getBitValue(flags,bitStart));
		bitStart++;
		setReserved6(KernelConstants.getBitValue(flags,bitStart));
		bitStart++;
		setReserved7(KernelConstants.getBitValue(flags,bitStart));
		bitStart++;
		setReserved8(KernelConstants.getBitValue(flags,bitStart));
		// bitStart counts bits inside flags, not bytes, so only this step moves the byte position;
		// reserved11 is read from startpos + 2.
		start+=2;
		setReserved11(NetworkToJavaConverter.byteArrayToShort(buffer, start));
	}



	public short getLowLatencyOptions() {
		return lowLatencyOptions;
	}

	public void setLowLatencyOptions(short lowLatencyOptions) {
		this.lowLatencyOptions = lowLatencyOptions;
	}

	public short getLowLatencyBadBBU() {
		return lowLatencyBadBBU;
	}

	public void setLowLatencyBadBBU(short lowLatencyBadBBU) {
		this.lowLatencyBadBBU = lowLatencyBadBBU;
	}

	public short getDisableErrorRecovery() {
		return disableErrorRecovery;
	}

	public void setDisableErrorRecovery(short disableErrorRecovery) {
		this.disableErrorRecovery = disableErrorRecovery;
	}

	public short getDontFailPDOnError() {
		return dontFailPDOnError;
	}

	public void setDontFailPDOnError(short dontFailPDOnError) {
		this.dontFailPDOnError = dontFailPDOnError;
	}

	/**
	 * Parsing fills this from two bits, so it only yields 0 to 3, although setMRIEMode accepts any
	 * short.
	 */
	public short getMRIEMode() {
		return MRIEMode;
	}

	public void setMRIEMode(short mRIEMode) {
		MRIEMode = mRIEMode;
	}

	public short getDisablePinnedCache() {
		return disablePinnedCache;
	}

	public void setDisablePinnedCache(short disablePinnedCache) {
		this.disablePinnedCache = disablePinnedCache;
	}

	public short getReserved1() {
		return reserved1;
	}

	public void setReserved1(short reserved1) {
		this.reserved1 = reserved1;
	}

	public short getReserved2() {
		return reserved2;
	}

	public void setReserved2(short reserved2) {
		this.reserved2 = reserved2;
	}

	public short getReserved3() {
		return reserved3;
	}

	public void setReserved3(short reserved3) {
		this.reserved3 = reserved3;
	}

	public short getReserved4() {
		return reserved4;
	}

	public void setReserved4(short reserved4) {
		this.reserved4 = reserved4;
	}

	public short getReserved5() {
		return reserved5;
	}

	public void setReserved5(short reserved5) {
		this.reserved5 = reserved5;
	}

	public short getReserved6() {
		return reserved6;
	}

	public void setReserved6(short reserved6) {
		this.reserved6 = reserved6;
	}

	public short getReserved7() {
		return reserved7;
	}

	public void setReserved7(short reserved7) {
		this.reserved7 = reserved7;
	}

	public short getReserved8() {
		return reserved8;
	}

	public void setReserved8(short reserved8) {
		this.reserved8 = reserved8;
	}

	/**
	 * A full 16-bit value from bytes 2-3, unlike the single-bit reserved fields before it.
	 */
	public short getReserved11() {
		return reserved11;
	}

	public void setReserved11(short reserved11) {
		this.reserved11 = reserved11;
	}


	/**
	 * Builds a fresh array on each call from the current field values, including any set after
	 * parsing.
	 */
	public byte[] getByteArray() {
		byte[] bytes=new byte[4];
		int i=0;
		byte flagByte=0;
		// Low latency options fills the two bits 0-1 of byte 0, so a parsed 2 or 3 comes back out.
		byte lowLatencyOptionsBits=(byte) (getLowLatencyOptions() & 0x03);
		// Any nonzero value sets the bit, so a stored 5 packs the same as 1.
		byte lowLatencyBadBBUBit=getLowLatencyBadBBU() == 0 ? (byte) (0x00) : (byte) (0x04);
		byte disableErrorRecoveryBit=getDisableErrorRecovery() == 0 ? (byte) (0x00) : (byte) (0x08);
		byte dontFailPDOnErrorBit=getDontFailPDOnError() == 0 ? (byte) (0x00) : (byte) (0x10);
		byte mrieModeBits=0;
		// Places the mode at bits 5-6 of byte 0, which is the mode shifted left by 5: mode 2 gives
		// 0x40 and mode 3 gives 0x60. A value outside 0 to 3 leaves both bits clear, the same as
		// 0.
		if(getMRIEMode()==0)
		    mrieModeBits=0;
		else if(getMRIEMode()==1)
			mrieModeBits=0x20;
		else if(getMRIEMode()==2)
			mrieModeBits=0x40;
		else if(getMRIEMode()==3)
			mrieModeBits=0x60;
		byte disablePinnedCacheBit=getDisablePinnedCache() == 0 ? (byte) (0x00) : (byte) (0x80);
		byte reserved1Bit=getReserved1() == 0 ? (byte) (0x00) : (byte) (0x01);
		byte reserved2Bit=getReserved2() == 0 ? (byte) (0x00) : (byte) (0x02);
		byte reserved3Bit=getReserved3() == 0 ? (byte) (0x00) : (byte) (0x04);
		byte reserved4Bit=getReserved4() == 0 ? (byte) (0x00) : (byte) (0x08);
		byte reserved5Bit=getReserved5() == 0 ? (byte) (0x00) : (byte) (0x10);
		byte reserved6Bit=getReserved6() == 0 ? (byte) (0x00) : (byte) (0x20);
		byte reserved7Bit=getReserved7() == 0 ? (byte) (0x00) : (byte) (0x40);
		byte reserved8Bit=getReserved8() == 0 ? (byte) (0x00) : (byte) (0x80);
		// Example: lowLatencyOptions 1, lowLatencyBadBBU 1 and MRIE mode 3, with everything else
		// 0, give 0x01 | 0x04 | 0x60 = 0x65.
		flagByte=(byte)(flagByte | lowLatencyOptionsBits | lowLatencyBadBBUBit | disableErrorRecoveryBit | dontFailPDOnErrorBit |mrieModeBits |disablePinnedCacheBit);
		bytes[i]=flagByte;
		i=i+1;
		flagByte=0;
		// reserved1 through reserved8 map to masks 0x01 through 0x80 of byte 1, the same
		// nonzero-means-set rule as byte 0.
		flagByte=(byte)(flagByte | reserved1Bit | reserved2Bit | reserved3Bit |reserved4Bit |reserved5Bit |reserved6Bit | reserved7Bit | reserved8Bit);
		bytes[i]=flagByte;
		i=i+1;
		// reserved11 fills bytes 2-3 through NetworkToJavaConverter.shortTobyteArray.
		NetworkToJavaConverter.shortTobyteArray(getReserved11(), bytes, i);
		return bytes;
	}

    
}
