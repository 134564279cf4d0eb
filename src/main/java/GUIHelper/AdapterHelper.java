package GUIHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import GUI.ScheduleCCAdvanced;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES_EXT;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PERSONALITY_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_PR_STATUS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;

/*********************************************************************
 Name: AdapterHelper
* Description: The helper of a controller. It keeps the helpers of the
*              controller's drive groups, logical and physical drives
*              in step with the kernel's objects, answers the lists,
*              counts and capacities the GUI asks for, and passes the
*              controller's events on to its own observers.
*********************************************************************/

public class AdapterHelper extends Observable implements GUIHelperInterface {
	/**
	 * Loaded once and shared by all controllers; it may be null, which getOperationList allows
	 * for.
	 */
	private static ArrayList<MenuItemObj> m_adapterMenuItem = Parser.getInstance().getSubMenuList("Controller");


	/** PD firmware states (MR_PD_INFO.fwState). */
	private static final int PD_UNCONFIGURED_GOOD = 0x00;
	private static final int PD_HOT_SPARE = 0x02;
	private static final int PD_OFFLINE = 0x10;
	private static final int PD_REBUILD = 0x14;
	private static final int PD_ONLINE = 0x18;
	private static final int PD_COPYBACK = 0x20;
	private static final int PD_SYSTEM = 0x40;

	public int MAX_LDS_PER_ARRAY = 16;
	public short MAX_LOGICAL_DRIVES;

	private SASAdapter m_adapter;
	private ArrayList<ArrayHelper> m_arrays = new ArrayList<ArrayHelper>();
	private ArrayList<LogicalDriveHelper> m_lds = new ArrayList<LogicalDriveHelper>();
	private ArrayList<PhysicalDriveHelper> m_pds = new ArrayList<PhysicalDriveHelper>();

	public AdapterHelper(SASAdapter adapter)
	{
		m_adapter = adapter;
		// The controller's maximum is narrowed to short.
		MAX_LOGICAL_DRIVES = (short) adapter.getInformation().getmaxLDs();
		// The lists are built before observing, so an event never meets empty helper lists.
		updateHelpers();
		adapter.addObserver(this);
	}

	/**
	 * Rebuilds the helper lists from the adapter's current objects. A helper whose kernel object
	 * is still there is kept; the kernel keeps its objects by id across refreshes.
	 */
	private void updateHelpers()
	{
		ArrayList<PhysicalDriveHelper> pds = new ArrayList<PhysicalDriveHelper>();
		SASPhysicalDrive sasPds[] = m_adapter.getPhysicalDrives();
		for (int i = 0; i < sasPds.length; i++) {
			// A helper is matched to its kernel object by reference. Objects that are gone lose
			// their helpers, and the new lists follow the adapter's order.
			PhysicalDriveHelper pd = (PhysicalDriveHelper) findHelper(m_pds, sasPds[i]);
			pds.add(pd != null ? pd : new PhysicalDriveHelper(sasPds[i], this));
		}
		m_pds = pds;

		ArrayList<LogicalDriveHelper> lds = new ArrayList<LogicalDriveHelper>();
		SASLogicalDrive sasLds[] = m_adapter.getLogicalDrives();
		for (int i = 0; i < sasLds.length; i++) {
			LogicalDriveHelper ld = (LogicalDriveHelper) findHelper(m_lds, sasLds[i]);
			lds.add(ld != null ? ld : new LogicalDriveHelper(sasLds[i], this));
		}
		m_lds = lds;

		ArrayList<ArrayHelper> arrays = new ArrayList<ArrayHelper>();
		SASArray sasArrays[] = m_adapter.getArrays();
		for (int i = 0; i < sasArrays.length; i++) {
			ArrayHelper array = (ArrayHelper) findHelper(m_arrays, sasArrays[i]);
			arrays.add(array != null ? array : new ArrayHelper(sasArrays[i], this));
		}
		// m_arrays is now in the same order as sasArrays, which the index i in the loop below
		// relies on.
		m_arrays = arrays;

		// a drive group is failed (1) when one of its LDs is offline, degraded (2) when one is
		// degraded, else 0
		for (int i = 0; i < m_arrays.size(); i++) {
			int status = 0;
			for (int j = 0; j < sasLds.length; j++) {
				if (sasLds[j].usesArray(sasArrays[i].getArrayRef())) {
					if (sasLds[j].getState() == 0) {
						status = 1;
					} else if (sasLds[j].getState() < 3 && status == 0) {
						status = 2;
					}
				}
			}
			m_arrays.get(i).setStatus(status);
		}
	}

	private static GUIHelperInterface findHelper(ArrayList helpers, ISASObject object)
	{
		for (int i = 0; i < helpers.size(); i++) {
			// Identity, not equals: the kernel keeps the same objects across refreshes.
			if (((GUIHelperInterface) helpers.get(i)).getDeviceObject() == object) {
				return (GUIHelperInterface) helpers.get(i);
			}
		}
		return null;
	}

	public ArrayHelper[] getArrays()
	{
		return m_arrays.toArray(new ArrayHelper[m_arrays.size()]);
	}

	/** The drive groups: the arrays, but a spanned group by its first array alone. */
	public ArrayHelper[] getDriveGroups()
	{
		ArrayList<ArrayHelper> groups = new ArrayList<ArrayHelper>();
		for (int i = 0; i < m_arrays.size(); i++) {
			ArrayHelper array = m_arrays.get(i);
			// A spanned group is listed once, through the array that is first in its first LD.
			// This requires a spanned array to have at least one LD.
			if (array.getSpanDepth() <= 1 || array.getLogicalDriveHelpers()[0].getArrays()[0] == array) {
				groups.add(array);
			}
		}
		return groups.toArray(new ArrayHelper[groups.size()]);
	}

	public LogicalDriveHelper[] getLogicalDrives()
	{
		return m_lds.toArray(new LogicalDriveHelper[m_lds.size()]);
	}

	/**
	 * The helper lists are rebuilt before any event is passed on, so no LD is ever without its
	 * regular helper: the list of temporary helpers is empty.
	 */
	public LogicalDriveHelper[] getTemPLDHelpers()
	{
		return new LogicalDriveHelper[0];
	}

	public PhysicalDriveHelper[] getPhysicalDrives()
	{
		return m_pds.toArray(new PhysicalDriveHelper[m_pds.size()]);
	}

	/** Unconfigured good drives that are not EPDs. */
	public PhysicalDriveHelper[] getUnconfiguredPhysicalDrives()
	{
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();
		for (int i = 0; i < m_pds.size(); i++) {
			if (m_pds.get(i).getStatus() == PD_UNCONFIGURED_GOOD && !m_pds.get(i).isEPD()) {
				list.add(m_pds.get(i));
			}
		}
		return list.toArray(new PhysicalDriveHelper[list.size()]);
	}

	/** System (JBOD) drives that are not EPDs. */
	public PhysicalDriveHelper[] getSystemDrivesList()
	{
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();
		for (int i = 0; i < m_pds.size(); i++) {
			if (m_pds.get(i).getStatus() == PD_SYSTEM && !m_pds.get(i).isEPD()) {
				list.add(m_pds.get(i));
			}
		}
		return list.toArray(new PhysicalDriveHelper[list.size()]);
	}

	public PhysicalDriveHelper[] getEPDDrivesList()
	{
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();
		for (int i = 0; i < m_pds.size(); i++) {
			if (m_pds.get(i).isEPD()) {
				list.add(m_pds.get(i));
			}
		}
		return list.toArray(new PhysicalDriveHelper[list.size()]);
	}

	/** The global hot spares, or null when there are none (callers test for null). */
	public PhysicalDriveHelper[] getGlobalSpares()
	{
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();
		for (int i = 0; i < m_pds.size(); i++) {
			if (m_pds.get(i).getStatus() == PD_HOT_SPARE && m_pds.get(i).getInformation()
					.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisGlobalSpare() == 1) {
				list.add(m_pds.get(i));
			}
		}
		if (list.size() == 0) {
			return null;
		}
		return list.toArray(new PhysicalDriveHelper[list.size()]);
	}

	/** Number of drives that are unconfigured good or online. */
	public int findunconfiguredAndOnlinePdCnt()
	{
		int count = 0;
		for (int i = 0; i < m_pds.size(); i++) {
			if (m_pds.get(i).getStatus() == PD_UNCONFIGURED_GOOD || m_pds.get(i).getStatus() == PD_ONLINE) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Blocks (512 bytes) of the drives the controller can use: unconfigured good,
	 * hot spare, online, rebuild, copyback, offline and system (JBOD, EPD) drives, by coerced size.
	 * Unconfigured bad and failed drives do not count.
	 */
	public long getTotalCapacity()
	{
		long total = 0;
		for (int i = 0; i < m_pds.size(); i++) {
			int state = m_pds.get(i).getStatus();
			if (state == PD_UNCONFIGURED_GOOD || state == PD_HOT_SPARE || state == PD_ONLINE
					|| state == PD_REBUILD || state == PD_COPYBACK || state == PD_OFFLINE || state == PD_SYSTEM) {
				// For example, an unconfigured good drive of 1000 blocks and an online one of 2000
				// give 3000; an unconfigured bad drive adds nothing.
				total += m_pds.get(i).getSize();
			}
		}
		return total;
	}

	/**
	 * Blocks (512 bytes) in use: each LD span's blocks per drive times the drives of its array, and
	 * the JBOD drives.
	 */
	public long getUsedCapacity()
	{
		long used = 0;
		ArrayList<MR_LD_CONFIG> lds = m_adapter.getMrConfigData().getlds();
		for (int i = 0; i < lds.size(); i++) {
			for (int s = 0; s < lds.get(i).getparams().getspanDepth(); s++) {
				SASArray array = m_adapter.getArray(lds.get(i).getspan()[s].getarrayRef());
				if (array != null) {
					// Each span counts its blocks once per drive of its array: 1000 blocks on a
					// three-drive array add 3000. A span whose array is not found adds nothing.
					used += lds.get(i).getspan()[s].getnumBlocks() * array.getInformation().getnumDrives();
				}
			}
		}
		// JBOD and EPD drives outside any drive group are used whole by the host
		ArrayList members = new ArrayList();
		SASArray arrays[] = m_adapter.getArrays();
		for (int a = 0; a < arrays.length; a++) {
			members.addAll(arrays[a].getPhysicalDriveArrayList());
		}
		for (int i = 0; i < m_pds.size(); i++) {
			// A JBOD drive that is a member of a group is left out, so it is not counted twice.
			if (m_pds.get(i).getStatus() == PD_SYSTEM && !members.contains(m_pds.get(i).getDeviceObject())) {
				used += m_pds.get(i).getSize();
			}
		}
		return used;
	}

	public MR_CTRL_INFO getAdapterInfo()
	{
		return m_adapter.getInformation();
	}

	public MR_CTRL_PROP getAdapterProperties()
	{
		return m_adapter.getInformation().getproperties();
	}

	public MR_CTRL_PERSONALITY_INFO getPersonalityInfo()
	{
		return m_adapter.getPersonalityInfo();
	}

	public MR_MFC_DEFAULTS getMFCDefaults()
	{
		return m_adapter.getMfcDefaults();
	}

	public boolean isSecuritySupported()
	{
		return getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportSecurity();
	}

	/** A CSA (flash cache) controller: bit 1 of the controller information's adapterOperationsEx. */
	public boolean isCSA()
	{
		return getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getisCSA() == 1;
	}

	/** PI is supported when a drive of the controller is PI eligible. */
	public boolean isPISupported()
	{
		for (int i = 0; i < m_pds.size(); i++) {
			if (m_pds.get(i).isPDPICapable()) {
				return true;
			}
		}
		return false;
	}

	/** The controller has no PI switch of its own: PI is on wherever it is supported. */
	public boolean isPIEnabledOnController()
	{
		return isPISupported();
	}

	/** The controller's maximum SSD cache size (GB in MR_CTRL_INFO) in blocks. */
	public long getMaxSSCSizeInBlocks()
	{
		return KernelConstants.getSizeInBlocks(getAdapterInfo().getMaxSSCsize(), 3);
	}

	public boolean isPowerSaveSupportedOnConfiguredDrives()
	{
		return getAdapterInfo().getpdOperations_MR_CTRL_INFO().isPowerStateForConfig();
	}

	public boolean supportMaxExtLDs()
	{
		return getAdapterInfo().getadapterOperations3_MR_CTRL_INFO().getsupportMaxExtLDs() == 1;
	}

	public String getText()
	{
		return Resource.getString("ADAPTER_TEXT", "Controller") + " " + m_adapter.getID() + ": "
				+ getAdapterInfo().getproductName();
	}

	public String getDescription()
	{
		return getText();
	}

	public ISASObject getDeviceObject()
	{
		return m_adapter;
	}

	public byte getType()
	{
		return 1;
	}

	public ImageIcon getIcon()
	{
		URL url = ClassLoader.getSystemResource(Resource.getString("ADAPTER_IMAGE", "adapter.png"));
		return url == null ? null : new ImageIcon(url);
	}

	public ImageIcon getStatusIcon()
	{
		return null;
	}

	public int getStatus()
	{
		return 0;
	}

	public ArrayList getPropertyList()
	{
		ArrayList list = new ArrayList();
		list.add(property(Resource.getString("PROPERTY_PRODUCT_NAME", "Product Name"), getAdapterInfo().getproductName()));
		list.add(property(Resource.getString("PROPERTY_FW_PACKAGE_VERSION", "Firmware Package Version"),
				getAdapterInfo().getpackageVersion()));
		list.add(property(Resource.getString("PROPERTY_PD_COUNT", "Physical Drives"), String.valueOf(m_pds.size())));
		list.add(property(Resource.getString("PROPERTY_VD_COUNT", "Virtual Drives"), String.valueOf(m_lds.size())));
		list.add(property(Resource.getString("PROPERTY_DG_COUNT", "Drive Groups"), String.valueOf(getDriveGroups().length)));
		return list;
	}

	static PropertyInfo property(String name, String value)
	{
		PropertyInfo prop = new PropertyInfo();
		prop.name = name;
		prop.value = value;
		prop.description = name;
		return prop;
	}

	public ProgressInfo getProgressInfo()
	{
		return null;
	}

	/**
	 * The controller's items of the menu file that the controller allows now. An item that is no
	 * operation of the helper (a controller command) is marked a dummy command, and its number is
	 * the command that AdapterMenuListener handles.
	 */
	public ArrayList getOperationList()
	{
		ArrayList operationList = new ArrayList();
		// A missing menu list gives an empty operation list.
		for (int i = 0; m_adapterMenuItem != null && i < m_adapterMenuItem.size(); i++) {
			MenuItemObj obj = m_adapterMenuItem.get(i);
			if (!isOperationAllowed(obj.getSLCmdInt())) {
				continue;
			}
			// The resource text may carry a mnemonic: the first part is the label, and the first
			// character of the second part is the mnemonic.
			String text[] = Resource.getResourceMnemonic(Resource.getString(obj.getMenuItemName()));
			OperationDetails od = new OperationDetails(obj.getSLCmdInt(), text[0], "", null);
			if (text.length == 2) {
				od.setMnemonics(text[1].charAt(0));
			}
			od.setDummyCmd(!obj.isSLCmd());
			operationList.add(od);
		}
		return operationList;
	}

	/** Whether the controller allows the command or operation now, by the facts the command tests. */
	public boolean isOperationAllowed(int opcode)
	{
		MR_CTRL_INFO info = getAdapterInfo();
		switch (opcode) {
		// Opcodes not listed are always allowed.
		case 1100:
			return getLogicalDrives().length < MAX_LOGICAL_DRIVES;
		case 1117:
		case 1118:
			return !m_arrays.isEmpty();
		case 1119:
			return info.getCacheIsPinned() != 0;
		case 1120:
			return isSecuritySupported() && !isSecurityEnabled();
		case 1121:
		case 1122:
			return isSecurityEnabled();
		case 1148:
			return getSecuredSystemDrivesList() != null;
		case 1157:
			return getSystemDrivesList().length > 0;
		case 1188:
			return getEPDDrivesList().length > 0;
		case 1164:
			return !isCSA();
		case 1173:
			return isCSA();
		case 1174:
			return getSlicedForBootVolumeArray() != null;
		case 1180:
		case 1181:
			// 1180 is allowed only while auto lock recovery is off and 1181 only while it is on,
			// and both only when the controller supports it.
			return info.getldOperations_MR_CTRL_INFO().getSupportAutoLockRecovery() == 1
					&& getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getAutoLockRecovery() == (opcode == 1180 ? 0 : 1);
		case 1184:
			return info.getadapterOperations3_MR_CTRL_INFO().getsupportPersonalityChange() == 1;
		default:
			return true;
		}
	}

	/** Fires the operation on the controller; a failure is shown in a message box. */
	public void issueOperation(OperationDetails od)
	{
		// The consistency check schedule is never fired directly; it goes through the read, edit
		// and write below.
		if (od.getOpcode() == MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE) {
			scheduleConsistencyCheck();
			return;
		}
		try {
			// Failures are shown, not thrown, so callers can tell a failure only by its results,
			// such as a param still null.
			m_adapter.fireOperation(od);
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
		return null;
	}

	/** An event of the controller: the helper lists are brought up to date, then it is passed on. */
	public void update(Observable observable, Object changes)
	{
		// Observers are notified only after the rebuild, so they read the new lists.
		updateHelpers();
		setChanged();
		notifyObservers(changes);
	}

	// patrol read

	public MR_PR_STATUS getPatrolReadStatus() throws VKOperationFailedException, VKNotRespondingException
	{
		return m_adapter.getPatrolReadStatus();
	}

	/** The controller information the kernel reads carries no software RAID flag, so no controller is one. */
	public boolean isSWRController()
	{
		return false;
	}

	// secure JBOD

	/** JBOD drives that can be secured (FDE capable, not secured yet), or null when there are none. */
	public PhysicalDriveHelper[] getSecuredSystemDrivesList()
	{
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();
		PhysicalDriveHelper jbods[] = getSystemDrivesList();
		for (int i = 0; i < jbods.length; i++) {
			if (jbods[i].isFDECapable() && !jbods[i].getInformation().getSecurity_MR_PD_INFO().getSecured()) {
				list.add(jbods[i]);
			}
		}
		if (list.size() == 0) {
			return null;
		}
		return list.toArray(new PhysicalDriveHelper[list.size()]);
	}

	// consistency check schedule

	/** Virtual drives a consistency check can run on: redundant ones that are no SSD cache. */
	public LogicalDriveHelper[] getCCCapableLogicalDrives()
	{
		ArrayList<LogicalDriveHelper> list = new ArrayList<LogicalDriveHelper>();
		for (int i = 0; i < m_lds.size(); i++) {
			if (m_lds.get(i).getLdParameters().getPRL() != 0 && !m_lds.get(i).isSSCD()) {
				list.add(m_lds.get(i));
			}
		}
		return list.toArray(new LogicalDriveHelper[list.size()]);
	}

	/**
	 * The controller's schedule consistency check operation (MR_DCMD_CTRL_CC_SCHEDULE): reads the
	 * schedule, lets the user change it in ScheduleCCAdvanced and writes it when it was changed.
	 */
	private void scheduleConsistencyCheck()
	{
		OperationDetails od = new OperationDetails(MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_GET_PROPERTIES, null);
		// A read that fails leaves the param null, and nothing is shown or written.
		issueOperation(od);
		if (od.getParam() == null) {
			return;
		}
		byte before[] = getScheduleBytes(od.getParam());
		// The schedule is compared again once the constructor returns. The same od is sent back
		// with the set opcode only when its bytes differ, so an unchanged schedule sends no set
		// command.
		new ScheduleCCAdvanced(this, od);
		if (!Arrays.equals(before, getScheduleBytes(od.getParam()))) {
			od.setOpcode(MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_SET_PROPERTIES);
			issueOperation(od);
		}
	}

	private static byte[] getScheduleBytes(Object schedule)
	{
		if (schedule instanceof MR_CC_SCHEDULE_PROPERTIES) {
			return ((MR_CC_SCHEDULE_PROPERTIES) schedule).getByteArray();
		}
		// Any param that is not MR_CC_SCHEDULE_PROPERTIES is cast to the extended type, so any
		// other type throws ClassCastException.
		return ((MR_CC_SCHEDULE_PROPERTIES_EXT) schedule).getByteArray();
	}

	// clear configuration, delete the sliced CSA cache and boot drives

	/** The controller information carries no SSHA (clustered controllers) flags: not supported. */
	public boolean sshaSupport()
	{
		return false;
	}

	public boolean configAutoBalanceSupport()
	{
		return false;
	}

	public boolean isEnableConfigAutoBalance()
	{
		return false;
	}

	/** The drive group of a CSA controller sliced into its boot and cache drives, or null when there is none. */
	public ArrayHelper getSlicedForBootVolumeArray()
	{
		for (int i = 0; i < m_arrays.size(); i++) {
			if (m_arrays.get(i).getLogicalDriveHelpers() != null) {
				// Initialised before each test because the sliced state is worked out, not stored.
				// The first sliced group found is returned.
				m_arrays.get(i).initSlicedForCSAExternalVolume();
				if (m_arrays.get(i).isSlicedForCSAExternalVolumes()) {
					return m_arrays.get(i);
				}
			}
		}
		return null;
	}

	// manage SSD and CSA caching, create a CSA cache

	/** The virtual drives that are not SSD cache drives. */
	public LogicalDriveHelper[] getNonSSCDsList()
	{
		ArrayList<LogicalDriveHelper> list = new ArrayList<LogicalDriveHelper>();
		for (int i = 0; i < m_lds.size(); i++) {
			if (!m_lds.get(i).isSSCD()) {
				list.add(m_lds.get(i));
			}
		}
		return list.toArray(new LogicalDriveHelper[list.size()]);
	}

	/** The virtual drives of lds an SSD cache can cache: those not built on SSDs only. The callers pass option 0. */
	public LogicalDriveHelper[] getSSCCacheableLDList(LogicalDriveHelper lds[], int option)
	{
		ArrayList<LogicalDriveHelper> list = new ArrayList<LogicalDriveHelper>();
		for (int i = 0; i < lds.length; i++) {
			// option is not used here.
			if (!lds[i].getPDListInLd_ssd()) {
				list.add(lds[i]);
			}
		}
		return list.toArray(new LogicalDriveHelper[list.size()]);
	}

	/** The virtual drives of lds the CSA cache can cache: as for an SSD cache. */
	public LogicalDriveHelper[] getCSACacheableLDList(LogicalDriveHelper lds[], int option)
	{
		return getSSCCacheableLDList(lds, option);
	}

	/**
	 * A CSA cache can be created: a CSA controller with room for another virtual drive, and
	 * unconfigured good SSDs that may cache or free capacity in a drive group of SSDs.
	 */
	public boolean canCreateCSAEVSConfig()
	{
		if (!isCSA() || m_lds.size() >= MAX_LOGICAL_DRIVES) {
			return false;
		}
		PhysicalDriveHelper pds[] = getUnconfiguredPhysicalDrives();
		for (int i = 0; i < pds.length; i++) {
			if (pds[i].isSSDDrive() && !pds[i].isIneligibleForSSCD()) {
				return true;
			}
		}
		for (int i = 0; i < m_arrays.size(); i++) {
			// The tests before the index keep getLogicalDriveHelpers()[0] to groups that can take
			// an LD and have free capacity.
			if (m_arrays.get(i).canAddLd() && !m_arrays.get(i).getCapacityHelpers().isEmpty()
					&& m_arrays.get(i).getLogicalDriveHelpers()[0].getPDListInLd_ssd()) {
				return true;
			}
		}
		return false;
	}

	// ---- drive security

	/** The controller can take its key from an external key management server. */
	public boolean isEKMSPossible()
	{
		return getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportEKMS();
	}

	/** The controller has a security key. */
	public boolean isSecurityEnabled()
	{
		return getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSecurityEnabled();
	}

	/** The drive groups (ArrayHelper) whose virtual drives are secured. */
	public Vector getSecuredArrays()
	{
		Vector secured = new Vector();
		for (int i = 0; i < m_arrays.size(); i++) {
			if (m_arrays.get(i).isArrayEncrypted()) {
				secured.add(m_arrays.get(i));
			}
		}
		return secured;
	}

	/** Destroys the controller's security key, which disables drive security. */
	public void fireDestroyKeyOperation()
	{
		// Goes through issueOperation, so a failure is shown in a message box and nothing is
		// thrown.
		issueOperation(new OperationDetails(MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_DESTROY, null));
	}
}
