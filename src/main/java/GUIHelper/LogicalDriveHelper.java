package GUIHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/*********************************************************************
 Name: LogicalDriveHelper
* Description: The helper of a logical (virtual) drive. It answers the
*              drive's text, RAID level and settings from its
*              MR_LD_INFO and passes the drive's events on to its own
*              observers.
*********************************************************************/

public class LogicalDriveHelper extends Observable implements GUIHelperInterface {

	private SASLogicalDrive m_ld;
	private AdapterHelper m_parent;

	public LogicalDriveHelper(SASLogicalDrive ld, AdapterHelper parent)
	{
		m_ld = ld;
		m_parent = parent;
		// Registers with the drive so its events reach update, which passes them on to this
		// helper's observers.
		ld.addObserver(this);
	}

	public ISASObject getDeviceObject()
	{
		return m_ld;
	}

	public MR_LD_PARAMETERS getLdParameters()
	{
		return m_ld.getRAIDLevelInfo();
	}

	public MR_LD_PARAMETERS getLDParameters()
	{
		return m_ld.getRAIDLevelInfo();
	}

	/** e.g. "RAID 5", or "RAID 50" for a spanned drive. */
	public String getRaidLevelString()
	{
		MR_LD_PARAMETERS params = getLdParameters();
		String level;
		// PRL 1 with more than one span is RAID 10, and PRL 17 is 1E at any span depth. Any other
		// level gets a trailing 0 when spanned, e.g. PRL 5 at span depth 2 gives "RAID 50".
		switch (params.getPRL()) {
		case 1:
			level = params.getspanDepth() > 1 ? "10" : "1";
			break;
		case 17:
			level = "1E";
			break;
		default:
			level = String.valueOf((int) params.getPRL()) + (params.getspanDepth() > 1 ? "0" : "");
			break;
		}
		return Resource.getString("RAID_TEXT", "RAID") + " " + level;
	}

	/** The drive groups the drive's spans lie on, in span order. */
	public ArrayHelper[] getArrays()
	{
		ArrayList<ArrayHelper> list = new ArrayList<ArrayHelper>();
		ArrayHelper arrays[] = m_parent.getArrays();
		MR_SPAN spans[] = m_ld.getInformation().getldConfig().getspan();
		// Only the first spanDepth spans are read, in order, so the result follows span order; an
		// array that no span refers to is left out.
		for (int s = 0; s < getLdParameters().getspanDepth(); s++) {
			for (int i = 0; i < arrays.length; i++) {
				if (arrays[i].getDeviceObject().getID() == spans[s].getarrayRef()) {
					list.add(arrays[i]);
				}
			}
		}
		return list.toArray(new ArrayHelper[list.size()]);
	}

	/** An SSD cache drive (isSSCD set in its parameters). */
	public boolean isSSCD()
	{
		return getLdParameters().getisSSCD() != 0;
	}

	public boolean isPartOfNytroDriveGroup()
	{
		// On a CSA controller, true for every drive that isn't an SSD cache drive; on any other
		// controller, always false.
		return m_parent.isCSA() && !isSSCD();
	}

	public boolean isCSACacheCade()
	{
		return m_parent.isCSA() && isSSCD();
	}

	public boolean isLDPIEnabled()
	{
		// Only PI type 8 counts as enabled; any other type value reads as disabled.
		return getLdParameters().getPIType() == 8;
	}

	public byte getEncryptionType()
	{
		return getLdParameters().getEncryptionType();
	}

	/** The smallest user data block size of the drives of the drive's first array, 512 when unknown. */
	public short getBlockSize()
	{
		// Only the first array is read. With no array at all, or a minimum of 0 or less, the size
		// falls back to KernelConstants.BLOCK_SIZE.
		ArrayHelper arrays[] = getArrays();
		if (arrays.length > 0) {
			long size = ((SASArray) arrays[0].getDeviceObject()).getMinimumBlockSize();
			if (size > 0) {
				return (short) size;
			}
		}
		return KernelConstants.BLOCK_SIZE;
	}

	public byte getdefaultPSPolicy()
	{
		return m_ld.getInformation().getldConfig().getproperties().getdefaultPSPolicy();
	}

	/** MR_LD_INFO holds no current policy apart from the default one, so the default is current. */
	public byte getcurrentPSPolicy()
	{
		return getdefaultPSPolicy();
	}

	public String getDefaultPowerState()
	{
		return getPowerStateText(getdefaultPSPolicy());
	}

	public String getCurrentPowerState()
	{
		return getPowerStateText(getcurrentPSPolicy());
	}

	private static String getPowerStateText(byte policy)
	{
		// Any value other than 0, 1 and 2 is shown as max without cache.
		switch (policy) {
		case 0:
			return Resource.getString("POWER_SAVE_NONE", "No power savings");
		case 1:
			return Resource.getString("POWER_SAVE_AUTO", "Auto");
		case 2:
			return Resource.getString("POWER_SAVE_MAX", "Max");
		default:
			return Resource.getString("POWER_SAVE_MAX_NO_CACHE", "Max without cache");
		}
	}

	/** e.g. "Virtual Drive 0: Data, 400.000 GB, Optimal" */
	public String getText()
	{
		String name = Resource.zeroTrim(new String(m_ld.getInformation().getldConfig().getproperties().getname()));
		// The size is in blocks, so the block size matters: 1000 blocks are 512000 bytes at 512
		// but 4096000 bytes at 4096.
		return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + " " + m_ld.getID() + ": " + name + ", "
				+ KernelConstants.getConvertedSize(m_ld.getInformation().getsize(), getBlockSize()) + ", " + getStateText();
	}

	private String getStateText()
	{
		// Any state other than 1, 2 or 3 is shown as offline.
		switch (m_ld.getState()) {
		case 3:
			return Resource.getString("LD_STATE_OPTIMAL", "Optimal");
		case 2:
			return Resource.getString("LD_STATE_DEGRADED", "Degraded");
		case 1:
			return Resource.getString("LD_STATE_PARTIALLY_DEGRADED", "Partially Degraded");
		default:
			return Resource.getString("LD_STATE_OFFLINE", "Offline");
		}
	}

	public String toString()
	{
		return getText();
	}

	public String getDescription()
	{
		return getText();
	}

	public byte getType()
	{
		return 5;
	}

	public ImageIcon getIcon()
	{
		// getSystemResource answers null when the image isn't on the class path; the drive then
		// has no icon.
		URL url = ClassLoader.getSystemResource(Resource.getString("VD_IMAGE", "vd.png"));
		return url == null ? null : new ImageIcon(url);
	}

	public ImageIcon getStatusIcon()
	{
		return null;
	}

	/** The LD state: 3 optimal, 2 degraded, 1 partially degraded, 0 offline. */
	public int getStatus()
	{
		return m_ld.getState();
	}

	public ArrayList getPropertyList()
	{
		ArrayList list = new ArrayList();
		list.add(AdapterHelper.property(Resource.getString("PROPERTY_RAID_LEVEL", "RAID Level"), getRaidLevelString()));
		list.add(AdapterHelper.property(Resource.getString("PROPERTY_SIZE", "Size"),
				KernelConstants.getConvertedSize(m_ld.getInformation().getsize(), getBlockSize())));
		list.add(AdapterHelper.property(Resource.getString("PROPERTY_STATUS", "Status"), getStateText()));
		return list;
	}

	public ProgressInfo getProgressInfo()
	{
		return null;
	}

	public ArrayList getOperationList()
	{
		return new ArrayList();
	}

	public boolean isOperationAllowed(int opcode)
	{
		return true;
	}

	/** Fires the operation on the drive; a failure is shown in a message box. */
	public void issueOperation(OperationDetails od)
	{
		// Each kernel failure is shown and swallowed, so the caller gets no sign of it. An
		// operation failure shows the exception; the other two show only their error code.
		try {
			m_ld.fireOperation(od);
		} catch (VKOperationFailedException e) {
			CustomMsgBox.errorMsg(e);
		} catch (VKInvalidOperationException e) {
			CustomMsgBox.errorMsg(e.GetErrorCode());
		} catch (VKNotRespondingException e) {
			CustomMsgBox.errorMsg(e.GetErrorCode());
		}
	}

	public GUIHelperInterface getParent()
	{
		return m_parent;
	}

	public void update(Observable observable, Object changes)
	{
		setChanged();
		notifyObservers(changes);
	}

	// patrol read, EPDs to unconfigured good, preserved cache

	/** The physical drives of the drive groups the drive's spans lie on. */
	public PhysicalDriveHelper[] getPDListInLd()
	{
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();
		PhysicalDriveHelper pds[] = m_parent.getPhysicalDrives();
		ArrayHelper arrays[] = getArrays();
		// Helpers are matched to members by identity of the kernel object, not by ID; a drive that
		// is in more than one of the arrays is listed once for each.
		for (int a = 0; a < arrays.length; a++) {
			SASPhysicalDrive members[] = ((SASArray) arrays[a].getDeviceObject()).getPhysicalDriveList();
			for (int m = 0; m < members.length; m++) {
				for (int i = 0; i < pds.length; i++) {
					if (pds[i].getDeviceObject() == members[m]) {
						list.add(pds[i]);
					}
				}
			}
		}
		return list.toArray(new PhysicalDriveHelper[list.size()]);
	}

	/** Whether the drive is built on SSDs only. */
	public boolean getPDListInLd_ssd()
	{
		// An empty list gives false, so a drive with no physical drives found doesn't count as
		// SSD-only.
		PhysicalDriveHelper pds[] = getPDListInLd();
		for (int i = 0; i < pds.length; i++) {
			if (!pds[i].isSSDDrive()) {
				return false;
			}
		}
		return pds.length > 0;
	}

	/** Access blocked (access policy 0x03), as when its SSD cache drive went offline. */
	public boolean isBlockedDueToSSCDOffline()
	{
		return m_ld.getInformation().getldConfig().getproperties().getaccessPolicy() == 0x03;
	}

	public boolean isBlockedDueToPeerUnavailability()
	{
		// Only a value of exactly 1 counts as blocked.
		return m_ld.getInformation().getPeerHasNoAccess() == 1;
	}

	// clear configuration, delete the sliced CSA cache and boot drives

	/** Whether one of the drive's physical drives holds the operating system, as pdDrives tells. */
	public boolean isOSDrive(SL_DRIVE_DISTRIBUTION_T pdDrives)
	{
		// Stops at the first physical drive that pdDrives lists as an OS drive.
		ArrayHelper arrays[] = getArrays();
		for (int i = 0; i < arrays.length; i++) {
			SASPhysicalDrive pds[] = ((SASArray) arrays[i].getDeviceObject()).getPhysicalDriveList();
			for (int j = 0; j < pds.length; j++) {
				if (pdDrives.isOSDrive(pds[j].getID())) {
					return true;
				}
			}
		}
		return false;
	}

	/** isOSDrive with the drive distribution read from the controller (operation 12); false when it can't be read. */
	public boolean isOSDrive()
	{
		// The distribution is read back from od's param after the call. Any exception, including a
		// parent that isn't an SASAdapter, gives false.
		OperationDetails od = new OperationDetails(SASAdapter.OP_GET_DRIVE_DISTRIBUTION, null);
		try {
			((SASAdapter) m_ld.parent()).fireOperation(od);
		} catch (Exception e) {
			return false;
		}
		return isOSDrive((SL_DRIVE_DISTRIBUTION_T) od.getParam());
	}
}
