/*
 * Exercises the kernel objects SASAdapter, SASArray, SASLogicalDrive and SASPhysicalDrive directly
 * against a StandInServer that is connected before every test and closed after it. One test checks
 * that discovery reflects the seed file. The others delete logical drives with fireOperation, then
 * check the array's free extents, the removal of an emptied array, the observer notice and the
 * error code of a refused request.
 */
package RalviNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static GUI.SwingTestSupport.closeStandIn;
import static GUI.SwingTestSupport.connectStandIn;

import KernelExceptions.VKOperationFailedException;
import KernelServices.NotifyObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import standin.StandInController;
import standin.StandInServer;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class KernelTest {

    /**
     * Blocks per gigabyte, the same factor AdapterHelperTest uses.
     */
    private static final long GB = 2097152L;

    private StandInServer server;
    private SASAdapter adapter;

    @Before
    public void connect() throws Exception {
        server = connectStandIn();
        // The first adapter holds the seeded drive group with its two logical drives, which the
        // delete tests use.
        adapter = SASAdapter.getAdapters()[0];
    }

    @After
    public void close() throws Exception {
        closeStandIn(server);
    }

    @Test
    public void discoveryReadsTheSeed() throws Exception {
        SASAdapter adapters[] = SASAdapter.getAdapters();
        // The adapter count must equal the number of entries StandInController.readSeed finds in
        // stubs/seed.txt, a path read relative to the working directory.
        assertEquals(StandInController.readSeed(new FileReader("stubs/seed.txt")).size(), adapters.length);
        // The expected name is written with underscores, which are turned into spaces to give
        // "RAID Controller A", the name ControllerSettingsTest looks up.
        assertEquals("RAID_Controller_A".replace('_', ' '), adapter.getInformation().getproductName());
        assertEquals(11, adapter.getPhysicalDrives().length);
        SASPhysicalDrive pd = adapter.getPhysicalDrive((short) 11);
        assertEquals(2000 * GB, pd.getcoercedSize());
        // Drives 11, 16 and 8 are taken one each from AdapterHelperTest's unconfigured, system
        // drive and drive group lists, and each reports its own state code.
        assertEquals(0x00, pd.getState());
        assertEquals(0x40, adapter.getPhysicalDrive((short) 16).getState());
        assertEquals(0x18, adapter.getPhysicalDrive((short) 8).getState());
        // Drive 18 is the seed's global spare; its flag sits in the nested pdType structure of the
        // drive information.
        assertEquals(1, adapter.getPhysicalDrive((short) 18).getInformation()
                .getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisGlobalSpare());

        SASLogicalDrive lds[] = adapter.getLogicalDrives();
        assertEquals(2, lds.length);
        // 600 GB: a RAID 5 drive on three members that uses 300 GB of each holds (3 − 1) × 300 GB.
        assertEquals(300 * GB * 2, lds[0].getInformation().getsize());
        assertEquals(3, lds[0].getState());
        SASArray array = adapter.getArrays()[0];
        assertEquals(2, array.getLogicalDriveList().size());
        assertEquals(3, array.getPhysicalDriveList().length);
        // The second adapter's personality bitmap and EPD flag underlie the EPD drive list
        // AdapterHelperTest reads from it.
        assertEquals(4, adapters[1].getPersonalityInfo().getPersonalityBitmap());
        assertEquals(1, adapters[1].getPhysicalDrives()[0].getInformation().getproperties_MR_PD_INFO().getIsEPD());
    }

    @Test
    public void deletingAVirtualDriveFreesItsSpaceAndIsNotified() throws Exception {
        final ArrayList<NotifyObject> notified = new ArrayList<NotifyObject>();
        SASLogicalDrive ld = adapter.getLogicalDrives()[1];
        // The observer is registered on the logical drive itself, not on the adapter.
        ld.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                notified.add((NotifyObject) arg);
            }
        });
        SASArray array = adapter.getArrays()[0];
        // Before the delete, the array has one free extent: the 500 GB per drive left after both
        // logical drives, from 500 GB to 1000 GB.
        assertEquals(1, array.getSLArrayInformation().getfreeCount());

        ld.fireOperation(new OperationDetails(SASLogicalDrive.OP_DELETE, null));

        assertEquals(1, adapter.getLogicalDrives().length);
        assertEquals(0, adapter.getLogicalDrives()[0].getID());
        SL_ARRAY_INFO_T info = array.getSLArrayInformation();
        assertEquals(1, info.getldCount());
        // The freed 200 GB from 300 GB to 500 GB merges with the 500 GB tail into one extent per
        // member drive: start 300 GB, length 700 GB.
        assertEquals(300 * GB, info.getfreeInfo_SL_ARRAY_INFO_T()[0].getstartBlock());
        assertEquals(700 * GB, info.getfreeInfo_SL_ARRAY_INFO_T()[0].getnumBlocks());
        assertEquals(1, notified.size());
        // The event detail names the deleted drive, id 1.
        assertEquals(1, ((MR_EVT_DETAIL) notified.get(0).getNotifyObject()).getargId());
        assertEquals(NotifyObject.NOTIFY_BASE + 1, notified.get(0).getNotifyCode());
    }

    @Test
    public void deletingTheLastVirtualDriveRemovesTheArray() throws Exception {
        SASLogicalDrive lds[] = adapter.getLogicalDrives();
        // Both drives were fetched before either delete, so the second call works on a reference
        // from the earlier list.
        lds[0].fireOperation(new OperationDetails(SASLogicalDrive.OP_DELETE, null));
        lds[1].fireOperation(new OperationDetails(SASLogicalDrive.OP_DELETE, null));
        // With no logical drive left, the array is gone and member drive 8 reports 0x00, the code
        // unconfigured drive 11 gave in discovery.
        assertEquals(0, adapter.getArrays().length);
        assertEquals(0x00, adapter.getPhysicalDrive((short) 8).getState());
    }

    @Test
    public void aRefusedRequestCarriesItsCode() throws Exception {
        SASLogicalDrive ld = adapter.getLogicalDrives()[0];
        ld.fireOperation(new OperationDetails(SASLogicalDrive.OP_DELETE, null));
        try {
            // The first delete succeeded; repeating it on the same, now removed drive must throw
            // VKOperationFailedException carrying the controller's status, 12 here.
            ld.fireOperation(new OperationDetails(SASLogicalDrive.OP_DELETE, null));
            fail("deleted twice");
        } catch (VKOperationFailedException e) {
            assertEquals(12, e.GetErrorCode());
        }
    }
}
