/*
 * Decodes one fixed-layout physical-drive record from a byte buffer into fields, reading single
 * bytes directly and multi-byte integers through NetworkToJavaConverter. The constructor walks a
 * local offset cursor through the layout in order, handing nested sub-records to their own
 * constructors at the current position and then stepping past them by a fixed size. After
 * construction the object is mostly read through getters, though a few public setters let callers
 * overwrite decoded values. The shared and local drive flags are never read from the buffer and
 * change only through their setters.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public  class MR_PD_INFO
{
	/**
	 * Decoded from the first 4 bytes of the record.
	 */
	private MR_PD_REF
	m_pdref = null;

	private byte
	inquiryData[] = new byte[96];

	private byte
	vpdPage83[] = new byte[64];

	/**
	 * Each char here holds one byte cast from a signed byte, so a byte of 0x80 or more becomes a
	 * char from 0xFF80 to 0xFFFF; for example, 0x90 reads back as 0xFF90.
	 */
	private char
	notSupported, // True when the device doesn't support SCSI commands

	scsiDevType, // Vpd/Nonvpd device type
	connectedAdapterPort,
	deviceSpeed;

	private int
	mediaErrCount,
	otherErrCount,
	predFailCount,
	lastPredFailEventSeqNum;

	private short
	fwState;

	private char
	disabledForRemoval; // Is removable device disabled.

	private byte linkSpeed;

	private state_MR_PD_INFO
	m_stateInfo = null;

	private pathInfo_MR_PD_INFO
	m_pathInfo = null;

	private long
	rawSize,
	nonCoercedSize,
	coercedSize;

	private short
	enclDeviceId;

	private char
	enclIndex,
	slotNumber;

	private MR_PD_PROGRESS
	m_progInfo = null;

	private byte
	powerState = 0;

	/// @brief Enclosure position.
	/// Used to determine the position of this enclosure in SAS fabric, so that UI
	/// can diplay in situations of cascadded enclosures.
	private char
	enclPosition;

	private short
	copyBackPartnerId,
	enclPartnerDeviceId;

	/// @brief Device's media type; either HDD or SSD.
	private char mediatype;

	/// @brief Security Protocol capabilities found on Physical Drive.
	private security_MR_PD_INFO
	m_securityInfo = null;

	private byte
	notCertified; /*!< 1 if this drive is NOT certified */

	/// @brief Properties of physical drive.
	private properties_MR_PD_INFO
	m_properties_MR_PD_INFO = null;

	private byte
	interfaceType;           /*!< SATA NVME and SAS */

	private byte
	temperature;             /*!< current temperature in Celsius */

	private byte
	emulatedBlockSize;

	private short
	userDataBlockSize;       /*!< 0 is reported as 512 by the getter */

	/**
	 * Not set by the constructor, so it stays 0 until setSharedPD is called.
	 */
	private byte
	sharedPD;                   /*!< 0(default) = sharedPD true 1 = sharedpd false */

	/// @brief Shield Diag completion time stamp
	private MR_TIME_STAMP shieldDiagCompletionTime;

	/// @brief Shield counter
	private byte shieldCounter;

	/**
	 * Not set by the constructor; only setNonSharedPD writes it, so it stays 0 by default.
	 */
	private byte localPD; // 1 when the drive is local to this controller
	/**
	 * Two distinct sentinels: -1, which is 0xFFFF as a 16-bit value, and 255, so a short equal to
	 * one never equals the other.
	 */
	public static final short
	MR_PD_INVALID = -1,
	MR_PD_INVALID1 = 0xFF;


	/**
	 * offset is the start of this record in bArray; it is
	 * advanced as the cursor through the whole layout.
	 */
	public MR_PD_INFO(byte bArray[],int offset)
	{
		if(m_pdref==null)
			m_pdref=new MR_PD_REF(bArray,offset);
		else
			m_pdref.update(bArray,offset);
		// Every field sits at a fixed distance from the record start, 421 bytes in all; for
		// example, rawSize is read at offset+232, so changing any advance shifts every later
		// field.
		offset=offset+4;

		for(int i=0;i<inquiryData.length;i++)
			inquiryData[i]=bArray[i+offset];
		offset=offset+96;

		for(int i=0;i<vpdPage83.length;i++)
			vpdPage83[i]=bArray[i+offset];
		offset=offset+64;

		notSupported=(char)bArray[offset];
		offset=offset+1;

		scsiDevType=(char)bArray[offset];
		offset=offset+1;

		connectedAdapterPort=(char)bArray[offset];
		offset=offset+1;

		deviceSpeed=(char)bArray[offset];
		offset=offset+1;

		// The four 4-byte counters occupy offset+168 through offset+183.
		setmediaErrCount(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		setotherErrCount(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		setpredFailCount(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		setlastPredFailEventSeqNum(NetworkToJavaConverter.byteArrayToInt(bArray,offset));
		offset=offset+4;

		// fwState is the 2 bytes at offset+184.
		setfwState(NetworkToJavaConverter.byteArrayToShort(bArray,offset));
		offset=offset+2;

		disabledForRemoval=(char)bArray[offset];
		offset=offset+1;

		linkSpeed=bArray[offset];
		offset=offset+1;

		// A sub-record parses itself from the current position, so the advance that follows (4
		// here, 40 for the path info) must equal the number of bytes it consumes.
		if(m_stateInfo==null)
			m_stateInfo= new state_MR_PD_INFO(bArray,offset);
		else
			m_stateInfo.update(bArray,offset);
		offset=offset+4;

		if(m_pathInfo==null)
			m_pathInfo= new pathInfo_MR_PD_INFO(bArray,offset);
		else
			m_pathInfo.update(bArray,offset);
		offset=offset+40;

		// The three 8-byte sizes lie at offset+232, +240 and +248.
		setrawSize(NetworkToJavaConverter.byteArrayToLong(bArray,offset));
		offset=offset+8;

		setnonCoercedSize(NetworkToJavaConverter.byteArrayToLong(bArray,offset));
		offset=offset+8;

		setcoercedSize(NetworkToJavaConverter.byteArrayToLong(bArray,offset));
		offset=offset+8;

		setenclDeviceId(NetworkToJavaConverter.byteArrayToShort(bArray,offset));
		offset=offset+2;

		// Masked with 0xFF so that a byte of 0xF0 yields 240 rather than the sign-extended 0xFFF0.
		enclIndex=(char)(bArray[offset] & 0xFF);
		offset=offset+1;

		// Stored without a mask; getslotNumber applies the mask when the value is read.
		slotNumber=(char)bArray[offset];
		offset=offset+1;


		if(m_progInfo==null)
			m_progInfo= new  MR_PD_PROGRESS(bArray,offset);
		else
			m_progInfo.update(bArray,offset);
		offset=offset+32;

		// Record bytes 292 to 357 are stepped over, and nothing from them is kept.
		offset=offset+66; //some struct without javadatatype ignore it

		setPowerState(bArray[offset]);
		offset=offset+1;

		enclPosition=(char)bArray[offset];
		offset=offset+1;

		// Record bytes 360 to 363 are not read.
		offset=offset+4; //unused

		setcopyBackPartnerId(NetworkToJavaConverter.byteArrayToShort(bArray,offset));
		offset=offset+2;

		setenclPartnerDeviceId(NetworkToJavaConverter.byteArrayToShort(bArray,offset));
		offset=offset+2;

		// The security sub-record takes the 2 bytes at offset+368.
		if(m_securityInfo==null)
			m_securityInfo= new security_MR_PD_INFO(bArray,offset);
		else
			m_securityInfo.update(bArray,offset);
		offset=offset+2;

		mediatype=(char)bArray[offset];
		offset=offset+1;

		// notCertified is a single byte, and the advance of 30 also passes 29 bytes that are never
		// read, so interfaceType lands at offset+401.
		notCertified = bArray[offset];
		offset=offset+30; //skip reserved bytes


		interfaceType = bArray[offset];
		offset=offset+1;

		temperature = bArray[offset];
		offset=offset+1;

		emulatedBlockSize = bArray[offset];
		offset++;

		// Two bytes are read as a short, but the cursor moves 4, so bytes 406 and 407 are skipped
		// and the properties sub-record starts at offset+408.
		setuserDataBlockSize(NetworkToJavaConverter.byteArrayToShort(bArray,offset));
		offset=offset+4;


		if(m_properties_MR_PD_INFO==null)
			m_properties_MR_PD_INFO= new properties_MR_PD_INFO(bArray,offset);
		else
			m_properties_MR_PD_INFO.update(bArray,offset);
		offset=offset+4;


		// Unlike the other sub-records, this one is always built fresh, with no null check.
		shieldDiagCompletionTime =new MR_TIME_STAMP(bArray,offset);
		offset=offset+8;

		setShieldCounter(bArray[offset]);
		// The last byte read is at offset+420; the advanced cursor is not returned, so a caller
		// that walks several records must step by 421 bytes itself.
		offset=offset+1;
	}


	/**
	 * Obtain a reference to the PD.
	 * @return PD reference
	 */

	public MR_PD_REF getref()
	{
		return m_pdref;
	}

	/*! Standard inquiry data */
	public byte[] getinquiryData()
	{
		// Returns the field array itself, so a caller writing into it changes this object's data.
		return inquiryData;
	}

	/*! Standard VPD page 0x83 */
	public byte[] getvpdPage83()
	{
		// Returns the field array itself, so a caller writing into it changes this object's data.
		return vpdPage83;
	}

	/*! True when the device doesn't support SCSI commands */
	public char getnotSupported()
	{
		return notSupported;
	}

	public char getscsiDevType()
	{
		return scsiDevType;
	}

	/*! Port number this PD is visible on */
	public char getconnectedAdapterPort()
	{
		return connectedAdapterPort;
	}

	public char getdeviceSpeed()
	{
		return deviceSpeed;
	}

	public int getmediaErrCount()
	{
		return mediaErrCount;
	}

	public int getotherErrCount()
	{
		return otherErrCount;
	}

	public int getpredFailCount()
	{
		return predFailCount;
	}

	public int getlastPredFailEventSeqNum()
	{
		return lastPredFailEventSeqNum;
	}

	public short getfwState()
	{
		return fwState;
	}

	public char getdisabledForRemoval()
	{
		return disabledForRemoval;
	}

	public byte getlinkSpeed()
	{
		return linkSpeed;
	}

	public state_MR_PD_INFO getstate_MR_PD_INFO1()
	{
		return m_stateInfo;
	}

	public pathInfo_MR_PD_INFO getpathInfo_MR_PD_INFO1()
	{
		return m_pathInfo;
	}

	public long getrawSize()
	{
		return rawSize;
	}

	public long getnonCoercedSize()
	{
		return nonCoercedSize;
	}

	public long getcoercedSize()
	{
		return coercedSize;
	}

	public short getenclDeviceId()
	{
		return enclDeviceId;
	}

	public char getenclIndex()
	{
		return enclIndex;
	}

	public char getslotNumber()
	{
		// Keeps only the low 8 bits, so a slot byte of 0xF0 stored as 0xFFF0 is returned as 240.
		return (char)(slotNumber & 0xFF);
	}

	public  MR_PD_PROGRESS getprogInfo()
	{
		return m_progInfo;
	}

	public char getenclPosition()
	{
		return enclPosition;
	}

	public short getcopyBackPartnerId()
	{
		return copyBackPartnerId;
	}

	public short getenclPartnerDeviceId()
	{
		return enclPartnerDeviceId;
	}

	public char getmediatype()
	{
		return mediatype;
	}

	public security_MR_PD_INFO getSecurity_MR_PD_INFO()
	{
		return m_securityInfo;
	}

	/**
	 * @returns 1 if this drive is NOT certified
	 */
	public byte getNotCertified()
	{
		return notCertified;
	}

	public void setprogInfo(MR_PD_PROGRESS m_progInfo)
	{
		// Replaces the decoded progress object; a null passed here is stored and later returned by
		// getprogInfo.
		this.m_progInfo=m_progInfo;
	}

	public byte getPowerState()
	{
		return powerState;
	}

	public byte getInterfaceType()
	{
		return interfaceType;
	}

	public byte gettemperature()
	{
		return temperature;
	}

	public byte getEmulatedBlockSize() { return emulatedBlockSize; }

	public short getUserDataBlockSize()
	{
		// Only 0 is mapped to 512; every other value, including a negative short, is returned
		// exactly as read.
		if(userDataBlockSize == 0)
			return 512;
		else
			return userDataBlockSize;
	}

	public properties_MR_PD_INFO getproperties_MR_PD_INFO()
	{
		return m_properties_MR_PD_INFO;
	}

	private void setinquiryData(byte inquiryData[])
	{
		this.inquiryData=inquiryData;
	}

	private void setvpdPage83(byte vpdPage83[])
	{
		this.vpdPage83=vpdPage83;
	}

	private void setnotSupported(char notSupported)
	{
		this.notSupported=notSupported;
	}

	private void setscsiDevType(char scsiDevType)
	{
		this.scsiDevType=scsiDevType;
	}

	private void setconnectedAdapterPort(char connectedAdapterPort)
	{
		this.connectedAdapterPort=connectedAdapterPort;
	}

	private void setdeviceSpeed(char deviceSpeed)
	{
		this.deviceSpeed=deviceSpeed;
	}

	private void setmediaErrCount(int mediaErrCount)
	{
		this.mediaErrCount=mediaErrCount;
	}

	private void setotherErrCount(int otherErrCount)
	{
		this.otherErrCount=otherErrCount;
	}

	private void setpredFailCount(int predFailCount)
	{
		this.predFailCount=predFailCount;
	}

	private void setlastPredFailEventSeqNum(int lastPredFailEventSeqNum)
	{
		this.lastPredFailEventSeqNum=lastPredFailEventSeqNum;
	}

	public void setfwState(short fwState)
	{
		this.fwState=fwState;
	}

	private void setdisabledForRemoval(char disabledForRemoval)
	{
		this.disabledForRemoval=disabledForRemoval;
	}

	private void setlinkSpeed(byte linkSpeed)
	{
		this.linkSpeed=linkSpeed;
	}

	private void setrawSize(long rawSize)
	{
		this.rawSize=rawSize;
	}

	private void setnonCoercedSize(long nonCoercedSize)
	{
		this.nonCoercedSize=nonCoercedSize;
	}

	private void setcoercedSize(long coercedSize)
	{
		this.coercedSize=coercedSize;
	}

	private void setenclDeviceId(short enclDeviceId)
	{
		this.enclDeviceId=enclDeviceId;
	}

	private void setenclIndex(char enclIndex)
	{
		this.enclIndex=enclIndex;
	}

	private void setslotNumber(char slotNumber)
	{
		this.slotNumber=slotNumber;
	}

	private void setenclPosition(char enclPosition)
	{
		this.enclPosition=enclPosition;
	}

	private void setcopyBackPartnerId(short copyBackPartnerId)
	{
		this.copyBackPartnerId=copyBackPartnerId;
	}

	public void setenclPartnerDeviceId(short enclPartnerDeviceId)
	{
		this.enclPartnerDeviceId=enclPartnerDeviceId;
	}

	private void setmediatype(char mediatype)
	{
		this.mediatype=mediatype;
	}

	public void setPowerState(byte powerState)
	{
		this.powerState=powerState;
	}

	public void setInterfaceType(byte interfaceType)
	{
		this.interfaceType = interfaceType;
	}

	public void settemperature(byte temperature)
	{
		this.temperature = temperature;
	}

	public void setuserDataBlockSize(short userDataBlockSize)
	{
		this.userDataBlockSize = userDataBlockSize;
	}

	public MR_TIME_STAMP getShieldDiagCompletionTime() {
		return shieldDiagCompletionTime;
	}

	public void setShieldDiagCompletionTime(MR_TIME_STAMP shieldDiagCompletionTime) {
		this.shieldDiagCompletionTime = shieldDiagCompletionTime;
	}

	public byte getShieldCounter() {
		return shieldCounter;
	}

	public void setShieldCounter(byte shieldCounter) {
		this.shieldCounter = shieldCounter;
	}

	public void setMediaErrCount(int mediaErrCount) {
		this.mediaErrCount = mediaErrCount;
	}

	public Boolean isSharedPD()
	{
		// 0 gives true and any other value gives false; because the constructor never sets the
		// flag, a freshly decoded object reports true.
		if(sharedPD==0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setSharedPD(byte sharedPD)
	{
		this.sharedPD=sharedPD;
	}

	/**
	 * @return local to this controller or not
	 */
	public boolean islocalPD()
	{
		// Only the exact value 1 counts as local; 0 and every other value give false.
		if(localPD==0x1)
			return true;
		else
			return false;
	}

	/**
	 * Despite its name, this setter writes localPD, which is what islocalPD reads, and leaves
	 * sharedPD untouched.
	 */
	public void setNonSharedPD(byte localPD)
	{
		this.localPD=localPD;
	}

}
