/*
 * Decodes one 32-bit word of adapter capability flags into 30 int fields, one field per bit. The
 * constructor reads the word with NetworkToJavaConverter. It then walks the bit positions upward
 * with a running index, storing KernelConstants.getBitValue for each position through the matching
 * setter. Bit 0 and bits 2 through 30 are decoded; bits 1 and 31 are not read. The public setters
 * can overwrite any flag afterwards, and nothing here writes the values back to bytes.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

// ///////////////////////////////////////////////////////////////////////
//
// OPERATIONS ON ADAPTER Section 3
//
// ///////////////////////////////////////////////////////////////////////
public class adapterOperationsThree_MR_CTRL_INFO {
	
	/**
	 * Bit 0 of the flags word.
	 */
	private int supportPersonalityChange;
	/**
	 * Bit 2; bit 1 is stepped over.
	 */
	private int supportThermalPollInterval;
	/**
	 * Bit 3.
	 */
	private int supportDisableImmediateIO;
	/**
	 * Bit 4.
	 */
	private int supportT10RebuildAssist;
	/**
	 * Bit 5.
	 */
	private int supportMaxExtLDs;
	/**
	 * Bit 6.
	 */
	private int supportCrashDump;
	/**
	 * Bit 7.
	 */
	private int supportSwZone;
	/**
	 * Bit 8.
	 */
	private int supportDebugQueue;
	/**
	 * Bit 9.
	 */
	private int supportNVCacheErase;
	/**
	 * Bit 10.
	 */
	private int supportForceTo512e;
	/**
	 * Bit 11.
	 */
	private int supportHOQRebuild;
	/**
	 * Bit 12.
	 */
	private int supportAllowedOpsforDrvRemoval;
	/**
	 * Bit 13.
	 */
	private int supportDrvActivityLEDSetting;
	/**
	 * Bit 14.
	 */
	private int supportNVDRAM;
	/**
	 * Bit 15.
	 */
	private int supportForceFlash;
	/**
	 * Bit 16.
	 */
	private int supportDisableSESMonitoring;
	/**
	 * Bit 17.
	 */
	private int supportCacheBypassModes;
	/**
	 * Bit 18.
	 */
	private int supportSecurityonJBOD;
	/**
	 * Bit 19.
	 */
	private int discardCacheDuringLDDelete;
	/**
	 * Bit 20.
	 */
	private int supportTTYLogCompression;
	/**
	 * Bit 21.
	 */
	private int supportCPLDUpdate;
	/**
	 * Bit 22.
	 */
	private int supportDiskCacheSettingForSysPDs;
	/**
	 * Bit 23.
	 */
	private int supportExtendedSSCSize;
	/**
	 * Bit 24.
	 */
	private int supportCfgSeqNumForSysPDs;
	/**
	 * Bit 25.
	 */
	private int supportFWFlashDeviceStatus;
	/**
	 * Bit 26.
	 */
	private int supportMoreThan16Phys;
	/**
	 * Bit 27.
	 */
	private int supportCacheFlushWriteVerify;
	/**
	 * Bit 28.
	 */
	private int supportELIinEnclInfo;
	/**
	 * Bit 29.
	 */
	private int supportSRIOVOptions;
	/**
	 * Bit 30, the highest position the constructor reads.
	 */
	private int supportLargeIO;
	
	/**
	 * Reads the 4-byte word at start and takes each flag from it by bit index.
	 */
	public adapterOperationsThree_MR_CTRL_INFO(byte[] buffer, int start){
		// The whole word is taken in one call, so the buffer needs at least start + 4 bytes.
		int flags=NetworkToJavaConverter.byteArrayToInt(buffer,start);
		// Each setter below takes the bit at the current index and each increment moves to the
		// next bit. The order of these calls is therefore what ties a bit position to a field;
		// inserting or reordering a call shifts every later flag by one bit.
		int bitIndex=0;
		
		setsupportPersonalityChange(KernelConstants.getBitValue(flags,bitIndex));
		// This second increment steps over bit 1 without reading it, so supportThermalPollInterval
		// receives bit 2 rather than bit 1.
		bitIndex++;
		bitIndex++;
		setsupportThermalPollInterval(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setsupportDisableImmediateIO(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setsupportT10RebuildAssist(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setsupportMaxExtLDs(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportCrashDump(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportSwZone(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportDebugQueue(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportNVCacheErase(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportForceTo512e(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportHOQRebuild(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportAllowedOpsforDrvRemoval(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportDrvActivityLEDSetting(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportNVDRAM(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportForceFlash(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportDisableSESMonitoring(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportCacheBypassModes(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportSecurityonJBOD(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setDiscardCacheDuringLDDelete(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportTTYLogCompression(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportCPLDUpdate(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportDiskCacheSettingForSysPDs(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportExtendedSSCSize(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportCfgSeqNumForSysPDs(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportFWFlashDeviceStatus(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportMoreThan16Phys(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportCacheFlushWriteVerify(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportELIinEnclInfo(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		setSupportSRIOVOptions(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		// Reached at index 30: 0 for the first flag, plus 2, plus one step for each of the 28
		// flags in between.
		setSupportLargeIO(KernelConstants.getBitValue(flags,bitIndex));
		bitIndex++;
		bitIndex+=4;
	}
	
	/**
	 * The constructor calls this with the bit-0 value. Any int is accepted without a check, so a
	 * later call can store a value that getBitValue would never produce.
	 */
	public void setsupportPersonalityChange(int supportPersonalityChange) {
		this.supportPersonalityChange = supportPersonalityChange;
	}
	/**
	 * Returns the decoded bit-0 value, or whatever was passed to setsupportPersonalityChange since
	 * construction.
	 */
	public int getsupportPersonalityChange() {
		
		return supportPersonalityChange;
	}
    
	
	/**
	 * Unlike the fields around it, this flag comes from bit 2, because bit 1 is skipped during
	 * decoding.
	 */
	public void setsupportThermalPollInterval(int supportThermalPollInterval) {
		this.supportThermalPollInterval = supportThermalPollInterval;
	}
	public int getsupportThermalPollInterval() {
		return supportThermalPollInterval;
	}
	
	public void setsupportDisableImmediateIO(int supportDisableImmediateIO) {
		this.supportDisableImmediateIO = supportDisableImmediateIO;
	}
	public int getsupportDisableImmediateIO() {
		return supportDisableImmediateIO;
	}
	
	public void setsupportT10RebuildAssist(int supportT10RebuildAssist) {
		this.supportT10RebuildAssist = supportT10RebuildAssist;
	}
	public int getsupportT10RebuildAssist() {
		return supportT10RebuildAssist;
	}
	
	public void setsupportMaxExtLDs(int supportMaxExtLDs) {
		this.supportMaxExtLDs = supportMaxExtLDs;
	}
	public int getsupportMaxExtLDs() {
		return supportMaxExtLDs;
	}

	/**
	 * Bit 6 as decoded; the getters and setters from here on use a capitalised "Support" in their
	 * names, while the first five use "support".
	 */
	public int getSupportCrashDump() {
		return supportCrashDump;
	}

	public void setSupportCrashDump(int supportCrashDump) {
		this.supportCrashDump = supportCrashDump;
	}

	public int getSupportSwZone() {
		return supportSwZone;
	}

	public void setSupportSwZone(int supportSwZone) {
		this.supportSwZone = supportSwZone;
	}

	public int getSupportDebugQueue() {
		return supportDebugQueue;
	}

	public void setSupportDebugQueue(int supportDebugQueue) {
		this.supportDebugQueue = supportDebugQueue;
	}

	public int getSupportNVCacheErase() {
		return supportNVCacheErase;
	}

	public void setSupportNVCacheErase(int supportNVCacheErase) {
		this.supportNVCacheErase = supportNVCacheErase;
	}

	public int getSupportForceTo512e() {
		return supportForceTo512e;
	}

	public void setSupportForceTo512e(int supportForceTo512e) {
		this.supportForceTo512e = supportForceTo512e;
	}

	public int getSupportHOQRebuild() {
		return supportHOQRebuild;
	}

	public void setSupportHOQRebuild(int supportHOQRebuild) {
		this.supportHOQRebuild = supportHOQRebuild;
	}

	public int getSupportAllowedOpsforDrvRemoval() {
		return supportAllowedOpsforDrvRemoval;
	}

	public void setSupportAllowedOpsforDrvRemoval(int supportAllowedOpsforDrvRemoval) {
		this.supportAllowedOpsforDrvRemoval = supportAllowedOpsforDrvRemoval;
	}

	public int getSupportDrvActivityLEDSetting() {
		return supportDrvActivityLEDSetting;
	}

	public void setSupportDrvActivityLEDSetting(int supportDrvActivityLEDSetting) {
		this.supportDrvActivityLEDSetting = supportDrvActivityLEDSetting;
	}

	public int getSupportNVDRAM() {
		return supportNVDRAM;
	}

	public void setSupportNVDRAM(int supportNVDRAM) {
		this.supportNVDRAM = supportNVDRAM;
	}

	public int getSupportForceFlash() {
		return supportForceFlash;
	}

	public void setSupportForceFlash(int supportForceFlash) {
		this.supportForceFlash = supportForceFlash;
	}

	public int getSupportDisableSESMonitoring() {
		return supportDisableSESMonitoring;
	}

	public void setSupportDisableSESMonitoring(int supportDisableSESMonitoring) {
		this.supportDisableSESMonitoring = supportDisableSESMonitoring;
	}

	public int getSupportCacheBypassModes() {
		return supportCacheBypassModes;
	}

	public void setSupportCacheBypassModes(int supportCacheBypassModes) {
		this.supportCacheBypassModes = supportCacheBypassModes;
	}

	public int getSupportSecurityonJBOD() {
		return supportSecurityonJBOD;
	}

	public void setSupportSecurityonJBOD(int supportSecurityonJBOD) {
		this.supportSecurityonJBOD = supportSecurityonJBOD;
	}

	/**
	 * Bit 19 as decoded; this field name lacks the "support" prefix the other flags share.
	 */
	public int getDiscardCacheDuringLDDelete() {
		return discardCacheDuringLDDelete;
	}

	public void setDiscardCacheDuringLDDelete(int discardCacheDuringLDDelete) {
		this.discardCacheDuringLDDelete = discardCacheDuringLDDelete;
	}
	public int getSupportTTYLogCompression() {
		return supportTTYLogCompression;
	}

	public void setSupportTTYLogCompression(int supportTTYLogCompression) {
		this.supportTTYLogCompression = supportTTYLogCompression;
	}
	public int getSupportCPLDUpdate() {
		return supportCPLDUpdate;
	}

	public void setSupportCPLDUpdate(int supportCPLDUpdate) {
		this.supportCPLDUpdate = supportCPLDUpdate;
	}

	public int getSupportDiskCacheSettingForSysPDs() {
		return supportDiskCacheSettingForSysPDs;
	}

	public void setSupportDiskCacheSettingForSysPDs(int supportDiskCacheSettingForSysPDs) {
		this.supportDiskCacheSettingForSysPDs = supportDiskCacheSettingForSysPDs;
	}
	
	public int getSupportExtendedSSCSize() {
		return supportExtendedSSCSize;
	}

	public void setSupportExtendedSSCSize(int supportExtendedSSCSize) {
		this.supportExtendedSSCSize = supportExtendedSSCSize;
	}
	
	public int getSupportCfgSeqNumForSysPDs() {
		return supportCfgSeqNumForSysPDs;
	}

	public void setSupportCfgSeqNumForSysPDs(int supportCfgSeqNumForSysPDs) {
		this.supportCfgSeqNumForSysPDs = supportCfgSeqNumForSysPDs;
	}

	public int getSupportFWFlashDeviceStatus() {
		return supportFWFlashDeviceStatus;
	}

	public void setSupportFWFlashDeviceStatus(int supportFWFlashDeviceStatus) {
		this.supportFWFlashDeviceStatus = supportFWFlashDeviceStatus;
	}

	/**
	 * Bit 26 as decoded, or the last value given to setSupportMoreThan16Phys.
	 */
	public int getSupportMoreThan16Phys() {
		return supportMoreThan16Phys;
	}

	public void setSupportMoreThan16Phys(int supportMoreThan16Phys) {
		this.supportMoreThan16Phys = supportMoreThan16Phys;
	}

	public int getSupportCacheFlushWriteVerify() {
		return supportCacheFlushWriteVerify;
	}

	public void setSupportCacheFlushWriteVerify(int supportCacheFlushWriteVerify) {
		this.supportCacheFlushWriteVerify = supportCacheFlushWriteVerify;
	}

	public int getSupportELIinEnclInfo() {
		return supportELIinEnclInfo;
	}

	public void setSupportELIinEnclInfo(int supportELIinEnclInfo) {
		this.supportELIinEnclInfo = supportELIinEnclInfo;
	}

	public int getSupportSRIOVOptions() {
		return supportSRIOVOptions;
	}

	public void setSupportSRIOVOptions(int supportSRIOVOptions) {
		this.supportSRIOVOptions = supportSRIOVOptions;
	}

	/**
	 * Bit 30 as decoded unless setSupportLargeIO has changed it since.
	 */
	public int getSupportLargeIO() {
		return supportLargeIO;
	}

	/**
	 * Stores any int unchecked; no method here turns the fields back into a flags word.
	 */
	public void setSupportLargeIO(int supportLargeIO) {
		this.supportLargeIO = supportLargeIO;
	}

}
