package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import java.util.ArrayList;
import java.util.List;

/*********************************************************************
 Name: AdvanceConfigEngine
* Description: Builds a new configuration of a controller: drive
*              groups and virtual drives made of its unconfigured good
*              drives or of its drive groups' free capacity.
*********************************************************************/

public class AdvanceConfigEngine {

    /** Stripe size code of 64 KB, the default one. */
    public static final byte DEFAULT_STRIPE_SIZE = 7;

    private AdapterHelper m_adapHelper;
    private List<DriveGroup> m_driveGroups = new ArrayList<DriveGroup>();

    public AdvanceConfigEngine(AdapterHelper adapHelper) {
        m_adapHelper = adapHelper;
    }

    public AdapterHelper getAdapterHelper() {
        return m_adapHelper;
    }

    /**
     * Whether a virtual drive can be created: the controller has room for one more, and there are
     * unconfigured good drives or free capacity in a drive group.
     */
    public boolean canCreateConfig() {
        // Checked first: at the limit no new virtual drive fits, whatever drives or capacity are
        // free.
        if (m_adapHelper.getLogicalDrives().length >= m_adapHelper.MAX_LOGICAL_DRIVES) {
            return false;
        }
        if (m_adapHelper.getUnconfiguredPhysicalDrives().length > 0) {
            return true;
        }
        ArrayHelper arrays[] = m_adapHelper.getArrays();
        for (int i = 0; i < arrays.length; i++) {
            if (!arrays[i].getCapacityHelpers().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The drive groups of the configuration being built: new ones and holes of existing arrays. */
    public List getNewlyCreatedDriveGroups() {
        return m_driveGroups;
    }

    public void addDriveGroup(DriveGroup dg) {
        m_driveGroups.add(dg);
    }

    public void removeDriveGroup(DriveGroup dg) {
        m_driveGroups.remove(dg);
    }

    /** Forgets the configuration being built. */
    public void clear() {
        m_driveGroups.clear();
    }

    /** The lowest target id that no virtual drive of the controller or of the configuration has. */
    public short getFreeTargetId() {
        SASAdapter adapter = (SASAdapter) m_adapHelper.getDeviceObject();
        // Example: controller ids 0 and 1, and a planned virtual drive with 2, give 3. An id is
        // taken only once a VirtualDrive holding it is in a group, so two calls before that return
        // the same id.
        for (short id = 0; ; id++) {
            boolean used = false;
            SASLogicalDrive lds[] = adapter.getLogicalDrives();
            for (int i = 0; i < lds.length && !used; i++) {
                used = lds[i].getID() == id;
            }
            for (int g = 0; g < m_driveGroups.size() && !used; g++) {
                List<VirtualDrive> vds = m_driveGroups.get(g).getVirtualDrives();
                for (int i = 0; i < vds.size() && !used; i++) {
                    used = vds.get(i).getTargetId() == id;
                }
            }
            if (!used) {
                return id;
            }
        }
    }

    /**
     * The configuration to add: one MR_ARRAY per span of a new drive group (array references not
     * in use), each virtual drive's MR_LD_CONFIG placed one after the other from the start of the
     * group (or of the hole), and an MR_SPARE per dedicated hot spare.
     */
    public MR_CONFIG_DATA getMrConfigData() {
        MR_CONFIG_DATA config = new MR_CONFIG_DATA();
        SASAdapter adapter = (SASAdapter) m_adapHelper.getDeviceObject();
        // nextRef runs across all groups, so two new groups never share an array reference.
        short nextRef = 0;
        for (int g = 0; g < m_driveGroups.size(); g++) {
            DriveGroup dg = m_driveGroups.get(g);
            List<MR_ARRAY> arrays = new ArrayList<MR_ARRAY>();
            long start = 0;
            for (int s = 0; s < dg.getSpans().size(); s++) {
                Span span = dg.getSpans().get(s);
                // An existing group adds the arrays it already has, and its virtual drives start
                // at the hole's start block instead of 0.
                if (!dg.isNew()) {
                    arrays.add(span.getArrayInfo().getarray());
                    start = span.getFreeHoleInfo().getstartBlock();
                    continue;
                }
                // Skips references the controller already uses.
                while (adapter.getArray(nextRef) != null) {
                    nextRef++;
                }
                span.setSpanId(nextRef);
                List<PhysicalDriveHelper> pds = span.getPhysicalDrivesList();
                MR_ARRAY array = new MR_ARRAY();
                array.setarrayRef(nextRef++);
                array.setsize(span.getMinPDSizeInSpan());
                array.setnumDrives(pds.size());
                for (int d = 0; d < pds.size(); d++) {
                    array.getpd()[d].setdeviceId(pds.get(d).getDeviceID());
                }
                config.getarrays().add(array);
                arrays.add(array);
            }
            // Spares and virtual drives come after the loop above because they refer to this
            // group's finished list of arrays.
            for (int s = 0; s < dg.getSpans().size(); s++) {
                List<DedicatedHotSpare> spares = dg.getSpans().get(s).getDedicatedHotSpares();
                for (int i = 0; spares != null && i < spares.size(); i++) {
                    MR_SPARE spare = new MR_SPARE();
                    spare.getref().setdeviceId(spares.get(i).getPhysicalDrive().getDeviceID());
                    spare.setspareType((byte) 1);
                    // Each dedicated hot spare refers to every array of its own group.
                    spare.setarrayCount(arrays.size());
                    for (int a = 0; a < arrays.size(); a++) {
                        spare.getarrayRef()[a] = arrays.get(a).getarrayRef();
                    }
                    config.getspares().add(spare);
                }
            }
            for (int v = 0; v < dg.getVirtualDrives().size(); v++) {
                VirtualDrive vd = dg.getVirtualDrives().get(v);
                // Example: 3000 blocks in RAID 5 spans of 4 drives (3 data), two spans: 3000 / 3 /
                // 2 = 500 blocks per drive; the next virtual drive starts 500 blocks later. A
                // remainder of the division is dropped.
                long perDrive = vd.getSize() / dg.getDataDrives() / dg.getSpanDepth();
                config.getlds().add(vd.getMRLDConfig(start, perDrive, arrays));
                start += perDrive;
            }
        }
        return config;
    }

    /** Sends the configuration to the controller (MR_DCMD_CFG_ADD). */
    public void createConfig() throws VKOperationFailedException {
        OperationDetails od = new OperationDetails(SASAdapter.CFG_OP_ADD_CONFIG, getMrConfigData());
        ((SASAdapter) m_adapHelper.getDeviceObject()).fireConfigOperation(od);
    }
}
