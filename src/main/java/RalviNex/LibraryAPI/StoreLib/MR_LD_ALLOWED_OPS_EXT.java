package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/*******************************************************************
 * Name: MR_LD_ALLOWED_OPS_EXT.java 
 * Class Description: Class that holds the operations allowed on a logical drive.
 * Functions: None
 *******************************************************************/

public class MR_LD_ALLOWED_OPS_EXT {
	
	private int startFGI;
	private int stopFGI;
	private int startCC;
	private int stopCC;
	private int startRecon;
	private int deleteLD;
	private int secure;
	private int SSCCacheable;
	private int breakMirror;
	private int joinMirror;
	private int suspendCCBGI;
	private int resumeCCBGI;
	private int suspendRecon;
	private int resumeRecon;
	private int startSecureEraseNonSED;
	private int stopSecureEraseNonSED;
	private int forceDeleteLD;
	private int fullFGDisallow;
	private int disassociatedSSC;
	private int disablePI;
    private int enableHAShare;
    private int scsiUnmap;
    private int hideLD;
    private int unhideLD;
    private int atomicityChangeable;
    private int setTransportReady;
    private int clearTransportReady;
    private int disableLDSetProperty;
	
	/**
	 * The index is the byte offset of this entry; one entry spans eight bytes, read as two four
	 * byte words.
	 */
	public MR_LD_ALLOWED_OPS_EXT(byte [] ldAllowedOpsExt, int index){
		update(ldAllowedOpsExt, index);
	}
	
	/*******************************************************************
     * Name: update
     * Description: It is used for read data from buffer.
     * Parameters:  data, int index
     * Return type:  none
     *******************************************************************/
	public void update(byte[] data, int index) {
		// Two words are read: the first holds most flags by bit position, the second holds the
		// transport ready flags.
		int tempIndex = index;
		int bitIndex = 0;
		int ldAllowedOpsExt = NetworkToJavaConverter.byteArrayToInt(
				data, tempIndex);

		// Bits 0 to 6 go to startFGI through secure.
		setStartFGI(KernelConstants.getBitValue(ldAllowedOpsExt,
				bitIndex));
		bitIndex++;
		setStopFGI(KernelConstants
				.getBitValue(ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setStartCC(KernelConstants
				.getBitValue(ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setStopCC(KernelConstants
				.getBitValue(ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setStartRecon(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setDeleteLD(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setSecure(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		// Skip 7 bits for reservedInterface
		bitIndex++;
		// Together with the increment above this moves from bit 6 to bit 14, so SSCCacheable is
		// read from bit 14. Changing either step shifts every later flag.
		bitIndex += 7;
		setSSCCacheable(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		// breakMirror is bit 15 and joinMirror bit 16.
		setBreakMirror(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setJoinMirror(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));

		bitIndex++;
		// suspendCCBGI starts at bit 17; the following flags take consecutive bits up to
		// atomicityChangeable at bit 31.
		setSuspendCCBGI(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setResumeCCBGI(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setSuspendRecon(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setResumeRecon(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setStartSecureEraseNonSED(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setStopSecureEraseNonSED(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setForceDeleteLD(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setFullFGDisallow(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setDisassociatedSSC(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setDisablePI(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setEnableHAShare(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setScsiUnmap(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		bitIndex++;
		setHideLD(KernelConstants.getBitValue(ldAllowedOpsExt,
				bitIndex));
		bitIndex++;
		setUnhideLD(KernelConstants.getBitValue(ldAllowedOpsExt,
				bitIndex));
		bitIndex++;
		setAtomicityChangeable(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));

		// The second word starts four bytes after the first, so an entry needs index + 8 bytes in
		// the buffer.
		tempIndex = tempIndex + 4;
		bitIndex = 0;
		ldAllowedOpsExt = NetworkToJavaConverter.byteArrayToInt(
				 data, tempIndex);
		
		// setTransportReady is bit 0 of the second word.
		setSetTransportReady(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
		// Bit 1 is skipped, so clearTransportReady is read from bit 2.
		bitIndex = bitIndex+2;
		setClearTransportReady(KernelConstants.getBitValue(
				ldAllowedOpsExt, bitIndex));
	}

	/**
	 * @return the startFGI
	 */
	public int getStartFGI() {
		return startFGI;
	}

	/**
	 * @param startFGI the startFGI to set
	 */
	public void setStartFGI(int startFGI) {
		this.startFGI = startFGI;
	}

	/**
	 * @return the stopFGI
	 */
	public int getStopFGI() {
		return stopFGI;
	}

	/**
	 * @param stopFGI the stopFGI to set
	 */
	public void setStopFGI(int stopFGI) {
		this.stopFGI = stopFGI;
	}

	/**
	 * @return the startCC
	 */
	public int getStartCC() {
		return startCC;
	}

	/**
	 * @param startCC the startCC to set
	 */
	public void setStartCC(int startCC) {
		this.startCC = startCC;
	}

	/**
	 * @return the stopCC
	 */
	public int getStopCC() {
		return stopCC;
	}

	/**
	 * @param stopCC the stopCC to set
	 */
	public void setStopCC(int stopCC) {
		this.stopCC = stopCC;
	}

	/**
	 * @return the startRecon
	 */
	public int getStartRecon() {
		return startRecon;
	}

	/**
	 * @param startRecon the startRecon to set
	 */
	public void setStartRecon(int startRecon) {
		this.startRecon = startRecon;
	}

	/**
	 * @return the deleteLD
	 */
	public int getDeleteLD() {
		return deleteLD;
	}

	/**
	 * @param deleteLD the deleteLD to set
	 */
	public void setDeleteLD(int deleteLD) {
		this.deleteLD = deleteLD;
	}

	/**
	 * @return the secure
	 */
	public int getSecure() {
		return secure;
	}

	/**
	 * @param secure the secure to set
	 */
	public void setSecure(int secure) {
		this.secure = secure;
	}

	/**
	 * @return the sSCCacheable
	 */
	public int getSSCCacheable() {
		return SSCCacheable;
	}

	/**
	 * @param sSCCacheable the sSCCacheable to set
	 */
	public void setSSCCacheable(int sSCCacheable) {
		SSCCacheable = sSCCacheable;
	}

	/**
	 * @return the breakMirror
	 */
	public int getBreakMirror() {
		return breakMirror;
	}

	/**
	 * @param breakMirror the breakMirror to set
	 */
	public void setBreakMirror(int breakMirror) {
		this.breakMirror = breakMirror;
	}

	/**
	 * @return the joinMirror
	 */
	public int getJoinMirror() {
		return joinMirror;
	}

	/**
	 * @param joinMirror the joinMirror to set
	 */
	public void setJoinMirror(int joinMirror) {
		this.joinMirror = joinMirror;
	}

	/**
	 * @return the suspendCCBGI
	 */
	public int getSuspendCCBGI() {
		return suspendCCBGI;
	}

	/**
	 * @param suspendCCBGI the suspendCCBGI to set
	 */
	public void setSuspendCCBGI(int suspendCCBGI) {
		this.suspendCCBGI = suspendCCBGI;
	}

	/**
	 * @return the resumeCCBGI
	 */
	public int getResumeCCBGI() {
		return resumeCCBGI;
	}

	/**
	 * @param resumeCCBGI the resumeCCBGI to set
	 */
	public void setResumeCCBGI(int resumeCCBGI) {
		this.resumeCCBGI = resumeCCBGI;
	}

	/**
	 * @return the suspendRecon
	 */
	public int getSuspendRecon() {
		return suspendRecon;
	}

	/**
	 * @param suspendRecon the suspendRecon to set
	 */
	public void setSuspendRecon(int suspendRecon) {
		this.suspendRecon = suspendRecon;
	}

	/**
	 * @return the resumeRecon
	 */
	public int getResumeRecon() {
		return resumeRecon;
	}

	/**
	 * @param resumeRecon the resumeRecon to set
	 */
	public void setResumeRecon(int resumeRecon) {
		this.resumeRecon = resumeRecon;
	}

	/**
	 * @return the startSecureEraseNonSED
	 */
	public int getStartSecureEraseNonSED() {
		return startSecureEraseNonSED;
	}

	/**
	 * @param startSecureEraseNonSED the startSecureEraseNonSED to set
	 */
	public void setStartSecureEraseNonSED(int startSecureEraseNonSED) {
		this.startSecureEraseNonSED = startSecureEraseNonSED;
	}

	/**
	 * @return the stopSecureEraseNonSED
	 */
	public int getStopSecureEraseNonSED() {
		return stopSecureEraseNonSED;
	}

	/**
	 * @param stopSecureEraseNonSED the stopSecureEraseNonSED to set
	 */
	public void setStopSecureEraseNonSED(int stopSecureEraseNonSED) {
		this.stopSecureEraseNonSED = stopSecureEraseNonSED;
	}

	/**
	 * @return the forceDeleteLD
	 */
	public int getForceDeleteLD() {
		return forceDeleteLD;
	}

	/**
	 * @param forceDeleteLD the forceDeleteLD to set
	 */
	public void setForceDeleteLD(int forceDeleteLD) {
		this.forceDeleteLD = forceDeleteLD;
	}

	/**
	 * @return the fullFGDisallow
	 */
	public int getFullFGDisallow() {
		return fullFGDisallow;
	}

	/**
	 * @param fullFGDisallow the fullFGDisallow to set
	 */
	public void setFullFGDisallow(int fullFGDisallow) {
		this.fullFGDisallow = fullFGDisallow;
	}

	/**
	 * @return the disassociatedSSC
	 */
	public int getDisassociatedSSC() {
		return disassociatedSSC;
	}

	/**
	 * @param disassociatedSSC the disassociatedSSC to set
	 */
	public void setDisassociatedSSC(int disassociatedSSC) {
		this.disassociatedSSC = disassociatedSSC;
	}

	/**
	 * @return the disablePI
	 */
	public int getDisablePI() {
		return disablePI;
	}

	/**
	 * @param disablePI the disablePI to set
	 */
	public void setDisablePI(int disablePI) {
		this.disablePI = disablePI;
	}

	/**
	 * @return the enableHAShare
	 */
	public int getEnableHAShare() {
		return enableHAShare;
	}

	/**
	 * @param enableHAShare the enableHAShare to set
	 */
	public void setEnableHAShare(int enableHAShare) {
		this.enableHAShare = enableHAShare;
	}

	/**
	 * @return the scsiUnmap
	 */
	public int getScsiUnmap() {
		return scsiUnmap;
	}

	/**
	 * @param scsiUnmap the scsiUnmap to set
	 */
	public void setScsiUnmap(int scsiUnmap) {
		this.scsiUnmap = scsiUnmap;
	}

	/**
	 * @return the hideLD
	 */
	public int getHideLD() {
		return hideLD;
	}

	/**
	 * @param hideLD the hideLD to set
	 */
	public void setHideLD(int hideLD) {
		this.hideLD = hideLD;
	}

	/**
	 * @return the unhideLD
	 */
	public int getUnhideLD() {
		return unhideLD;
	}

	/**
	 * @param unhideLD the unhideLD to set
	 */
	public void setUnhideLD(int unhideLD) {
		this.unhideLD = unhideLD;
	}

	/**
	 * @return the atomicityChangeable
	 */
	public int getAtomicityChangeable() {
		return atomicityChangeable;
	}

	/**
	 * @param atomicityChangeable the atomicityChangeable to set
	 */
	public void setAtomicityChangeable(int atomicityChangeable) {
		this.atomicityChangeable = atomicityChangeable;
	}

	/**
	 * @return the setTransportReady
	 */
	public int getSetTransportReady() {
		return setTransportReady;
	}

	/**
	 * @param setTransportReady the setTransportReady to set
	 */
	public void setSetTransportReady(int setTransportReady) {
		this.setTransportReady = setTransportReady;
	}

	/**
	 * @return the clearTransportReady
	 */
	public int getClearTransportReady() {
		return clearTransportReady;
	}

	/**
	 * @param clearTransportReady the clearTransportReady to set
	 */
	public void setClearTransportReady(int clearTransportReady) {
		this.clearTransportReady = clearTransportReady;
	}

	/**
	 * @return the disableLDSetProperty
	 */
	public int getDisableLDSetProperty() {
		return disableLDSetProperty;
	}

	/**
	 * @param disableLDSetProperty the disableLDSetProperty to set
	 */
	public void setDisableLDSetProperty(int disableLDSetProperty) {
		this.disableLDSetProperty = disableLDSetProperty;
	}
	
	
	
	
}
