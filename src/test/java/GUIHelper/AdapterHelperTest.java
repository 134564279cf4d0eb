/*
 * Checks AdapterHelper, the GUI-side view of a SASAdapter, against the controllers seeded into a
 * StandInServer. connect starts the server before each test and close shuts it after. The tests
 * first read the drive lists, capacities and display texts that the helper and its ArrayHelper
 * build. They then change the configuration, either through a logical drive operation or through a
 * raw MR_DCMD_CFG_ADD, and check that the helper's observers, drive groups and free space follow.
 * All capacities are block counts.
 */
package GUIHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static GUI.SwingTestSupport.closeStandIn;
import static GUI.SwingTestSupport.connectStandIn;

import KernelServices.NotifyObject;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import standin.StandInServer;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdapterHelperTest {

    /**
     * 2097152 blocks make one GB, the value KernelConstants.getSizeInBlocks(1.0, 3) gives;
     * multiplying a GB count by it gives the block counts the helpers report.
     */
    private static final long GB = 2097152L;

    private StandInServer server;
    /**
     * Set by connect before every test; it wraps the first adapter SASAdapter.getAdapters returns.
     */
    private AdapterHelper helper;

    @Before
    public void connect() throws Exception {
        server = connectStandIn();
        // Built only after connectStandIn has returned, so the adapter it wraps is read while the
        // server is connected.
        helper = new AdapterHelper(SASAdapter.getAdapters()[0]);
    }

    @After
    public void close() throws Exception {
        // Runs after every test, whether the test passed or failed, as JUnit's @After does.
        closeStandIn(server);
    }

    /**
     * Joins the device ids with commas and no spaces, giving "" for an empty array; a null array
     * would throw, so null results are checked with assertNull instead.
     */
    private static String ids(PhysicalDriveHelper pds[]) {
        String text = "";
        for (int i = 0; i < pds.length; i++) {
            text += (i == 0 ? "" : ",") + pds[i].getDeviceID();
        }
        return text;
    }

    @Test
    public void listsAndCapacitiesMatchTheSeed() throws Exception {
        // The first adapter's seed: drives 11 to 15 unconfigured, 16 and 17 system drives, 18 a
        // global spare, and 8 to 10 the members of the single drive group.
        assertEquals("11,12,13,14,15", ids(helper.getUnconfiguredPhysicalDrives()));
        assertEquals("16,17", ids(helper.getSystemDrivesList()));
        assertEquals("", ids(helper.getEPDDrivesList()));
        assertEquals("18", ids(helper.getGlobalSpares()));
        assertEquals(8, helper.findunconfiguredAndOnlinePdCnt());
        assertEquals(1, helper.getArrays().length);
        assertEquals(2, helper.getArrays()[0].getLogicalDriveHelpers().length);
        assertEquals("8,9,10", ids(helper.getArrays()[0].getPhysicalDrives()));
        // UG 2000+2000+400+400+240, spare 1000, online 3 x 1000, JBOD 2 x 1000;
        // used: LDs of 300 + 200 GB on 3 drives, and the JBODs
        assertEquals(11040 * GB, helper.getTotalCapacity());
        // 11040 is 5040 unconfigured + 1000 spare + 3000 online + 2000 JBOD; 3500 is (300 + 200)
        // GB on each of 3 drives, 1500, plus 2 × 1000 for the JBODs.
        assertEquals(3500 * GB, helper.getUsedCapacity());
        // 2000 GB shows as 1.953 TB: the text divides by 1024 and keeps three decimals.
        assertEquals("Slot 3: SATA HDD, 1.953 TB, Unconfigured Good", helper.getPhysicalDrives()[3].getText());

        // The second adapter holds only drives 0 to 2 as EPD drives, so the other lists come back
        // empty, and getGlobalSpares gives null here rather than an empty array.
        AdapterHelper sds = new AdapterHelper(SASAdapter.getAdapters()[1]);
        assertEquals("0,1,2", ids(sds.getEPDDrivesList()));
        assertEquals("", ids(sds.getSystemDrivesList()));
        assertEquals("", ids(sds.getUnconfiguredPhysicalDrives()));
        assertNull(sds.getGlobalSpares());
    }

    @Test
    public void driveGroupShowsItsNumberLevelAndCapacity() throws Exception {
        ArrayHelper group = helper.getArrays()[0];
        assertEquals("Drive Group: 0, RAID 5", group.getText());
        // Property 1 is the group's capacity and property 2 its free capacity, both as RAID 5 data
        // capacity, one drive's worth less than the raw sum: (3 − 1) × 1000 = 2000 GB and (3 − 1)
        // × 500 = 1000 GB.
        ArrayList props = group.getPropertyList();
        // RAID 5 on 3 x 1000 GB: 2000 GB in all, 500 GB per drive free
        assertEquals("1.953 TB", ((PropertyInfo) props.get(1)).value);
        assertEquals("1000.000 GB", ((PropertyInfo) props.get(2)).value);
        // The one free region gets one capacity helper, labelled with the same 1000 GB.
        assertEquals("Free capacity: 1000.000 GB", group.getCapacityHelpers().get(0).getText());
        // Virtual drive 1 uses 200 GB on each of the three drives, so at RAID 5 it shows (3 − 1) ×
        // 200 = 400 GB.
        assertEquals("Virtual Drive 1: Data, 400.000 GB, Optimal", helper.getLogicalDrives()[1].getText());
    }

    @Test
    public void deletingAVirtualDriveReachesTheAdapterHelperObserver() throws Exception {
        final ArrayList<NotifyObject> notified = new ArrayList<NotifyObject>();
        // Both lists are filled from inside the observer, so ldCounts records how many logical
        // drives the helper already lists at the moment it notifies.
        final ArrayList<Integer> ldCounts = new ArrayList<Integer>();
        ArrayHelper group = helper.getArrays()[0];
        helper.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                notified.add((NotifyObject) arg);
                ldCounts.add(Integer.valueOf(helper.getLogicalDrives().length));
            }
        });

        // The delete is issued on the helper-side logical drive, not on the SASLogicalDrive, so
        // the notice must travel up to the AdapterHelper's observers.
        helper.getLogicalDrives()[1].issueOperation(new OperationDetails(SASLogicalDrive.OP_DELETE, null));

        assertEquals(1, notified.size());
        assertEquals(0x102001, notified.get(0).getNotifyCode());
        // 1 shows that the helper had already dropped the deleted drive from its list before it
        // notified.
        assertEquals(Integer.valueOf(1), ldCounts.get(0));
        // The drive group's ArrayHelper is kept and updated in place, so a reference taken before
        // the delete sees the new free capacity.
        assertSame(group, helper.getArrays()[0]);
        // 700 GB per drive free now: 1400 GB at RAID 5
        assertEquals("1.367 TB", ((PropertyInfo) group.getPropertyList().get(2)).value);
    }

    @Test
    public void aDriveGroupWithNoVirtualDriveHasRoomForOne() throws Exception {
        // Builds a configuration with one drive group and no logical drive: array ref 7 on device
        // 13, one of the seed's unconfigured drives, 100 GB in size.
        MR_CONFIG_DATA config = new MR_CONFIG_DATA();
        MR_ARRAY array = new MR_ARRAY();
        array.setarrayRef((short) 7);
        array.setnumDrives(1);
        array.getpd()[0].setdeviceId((short) 13);
        array.setsize(100 * GB);
        config.getarrays().add(array);
        SASAdapter adapter = SASAdapter.getAdapters()[0];
        // refresh follows the raw command so that the new AdapterHelper built below is given the
        // new group, at index 1 after the seed's group.
        adapter.send(MR_DCMD.MR_DCMD_CFG_ADD, 0, 0, config.getByteArray());
        adapter.refresh();
        // as the wizard's drive group list and the device tree ask
        ArrayHelper group = new AdapterHelper(adapter).getArrays()[1];
        // With no virtual drive yet, the whole 100 GB is one free region, so there is one capacity
        // helper and room for a virtual drive.
        assertTrue(group.canAddLd());
        assertEquals(1, group.getCapacityHelpers().size());
    }
}
