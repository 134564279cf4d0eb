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
	 * Capability flags read from one 32-bit word; each field holds the value of a single bit, and
	 * the bits are taken in declaration order starting at bit 0.
	 */
	private int supportPersonalityChange;
	private int supportThermalPollInterval;
	private int supportDisableImmediateIO;
	private int supportT10RebuildAssist;
	private int supportMaxExtLDs;
	private int supportCrashDump;
	private int supportSwZone;
	private int supportDebugQueue;
	private int supportNVCacheErase;
	private int supportForceTo512e;
	private int supportHOQRebuild;
	private int supportAllowedOpsforDrvRemoval;
	private int supportDrvActivityLEDSetting;
	private int supportNVDRAM;
	private int supportForceFlash;
	private int supportDisableSESMonitoring;
	private int supportCacheBypassModes;
	private int supportSecurityonJBOD;
	private int discardCacheDuringLDDelete;
	private int supportTTYLogCompression;
	private int supportCPLDUpdate;
	private int supportDiskCacheSettingForSysPDs;
	private int supportExtendedSSCSize;
	private int supportCfgSeqNumForSysPDs;
	private int supportFWFlashDeviceStatus;
	private int supportMoreThan16Phys;
	private int supportCacheFlushWriteVerify;
	private int supportELIinEnclInfo;
	private int supportSRIOVOptions;
	private int supportLargeIO;
	
	/**
	 * Reads the 4-byte word at start, after which start is reused as a bit index rather than a
	 * byte offset.
	 */
	public adapterOperationsThree_MR_CTRL_INFO(byte[] buffer, int start){
		int flags=NetworkToJavaConverter.byteArrayToInt(buffer,start);
		// from here on start is the bit index
		start=0;
		
		setsupportPersonalityChange(KernelConstants.getBitValue(flags,start));
		// The second increment skips bit 1, so the thermal poll interval flag comes from bit 2 and
		// every later flag sits one bit higher than its position in the list.
		start++;
		start++;
		setsupportThermalPollInterval(KernelConstants.getBitValue(flags,start));
		start++;
		setsupportDisableImmediateIO(KernelConstants.getBitValue(flags,start));
		start++;
		setsupportT10RebuildAssist(KernelConstants.getBitValue(flags,start));
		start++;
		setsupportMaxExtLDs(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportCrashDump(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportSwZone(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportDebugQueue(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportNVCacheErase(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportForceTo512e(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportHOQRebuild(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportAllowedOpsforDrvRemoval(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportDrvActivityLEDSetting(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportNVDRAM(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportForceFlash(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportDisableSESMonitoring(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportCacheBypassModes(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportSecurityonJBOD(KernelConstants.getBitValue(flags,start));
		start++;
		setDiscardCacheDuringLDDelete(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportTTYLogCompression(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportCPLDUpdate(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportDiskCacheSettingForSysPDs(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportExtendedSSCSize(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportCfgSeqNumForSysPDs(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportFWFlashDeviceStatus(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportMoreThan16Phys(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportCacheFlushWriteVerify(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportELIinEnclInfo(KernelConstants.getBitValue(flags,start));
		start++;
		setSupportSRIOVOptions(KernelConstants.getBitValue(flags,start));
		start++;
		// With bit 1 skipped, this last flag is bit 30, so bit 31 is never read.
		setSupportLargeIO(KernelConstants.getBitValue(flags,start));
		start++;
		// These increments change only the local index and leave every field as it is.
		start+=4;
	}
	
	public void setsupportPersonalityChange(int supportPersonalityChange) {
		this.supportPersonalityChange = supportPersonalityChange;
	}
	public int getsupportPersonalityChange() {
		
		return supportPersonalityChange;
	}
    
	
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

	public int getSupportLargeIO() {
		return supportLargeIO;
	}

	public void setSupportLargeIO(int supportLargeIO) {
		this.supportLargeIO = supportLargeIO;
	}

}
