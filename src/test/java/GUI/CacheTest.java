/*
 * Runs the SSD cache (SSC) and CSA cache wizards and the two caching dialogs against named test
 * controllers, then checks the configuration that results. start and close bracket each test with
 * a server connection, and use(name) must run first to bind adapter and helper. launchSSC and
 * launchCSA build a WizardController whose shared data map carries the helper and an
 * AdvanceConfigEngine. createCache then walks the pages, recording the summary text and the
 * engine's new drive group in fields that the test reads afterwards. toggleCaching opens a caching
 * dialog off the test thread and cross-checks its buttons against the controller's cached-drive
 * bitmap.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static GUI.SwingTestSupport.*;

import GUI.CSA.CSAConfigurationSummaryPage;
import GUI.CSA.CSADriveGroupCreationPage;
import GUI.CSA.CSAHolesUnconfigPdSelectionPage;
import GUI.CSA.CSAModeSelectionPage;
import GUI.CSA.CSAVirtualDiskCreationPage;
import GUI.CSA.ManageCSACachingDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.supersizedcache.SSCConfigurationSummaryPage;
import GUI.venus.configuration.supersizedcache.SSCDriveGroupCreationPage;
import GUI.venus.configuration.supersizedcache.SSCHolesUnconfigPdSelectionPage;
import GUI.venus.configuration.supersizedcache.SSCVirtualDiskCreationPage;
import GUI.venus.wizard.WizardController;
import GUIHelper.AdapterHelper;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_LD_BITMAP;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import standin.StandInServer;

import java.awt.Window;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The SSD and CSA cache wizards, built as ActionsPanel's actions build them, and the caching dialogs. */
public class CacheTest {

    /**
     * One gigabyte counted in blocks, the unit of getMaxSSCSizeInBlocks and getsize. For example,
     * 512 * GB is the cache limit expected of the SSD cache controller.
     */
    private static final long GB = 2097152L;

    private StandInServer server;
    private SASAdapter adapter;
    private AdapterHelper helper;
    private HashMap<String, Object> data;
    private String summary;

    @Before
    public void start() throws Exception {
        server = connectStandIn();
    }

    @After
    public void close() throws Exception {
        closeStandIn(server);
    }

    /**
     * Every test calls this before launching anything. The launch helpers and assertions read
     * adapter and helper, which are null until it runs.
     */
    private void use(String name) throws Exception {
        adapter = controller(name);
        helper = new AdapterHelper(adapter);
    }

    // ------------------------------------------------------------ the wizards as ActionsPanel builds them

    /** As ActionsPanel.CreateSSCAction. */
    private Window launchSSC() throws Exception {
        final WizardController wizard = new WizardController();
        // Stored in a field so createCache can later pull the AdvanceConfigEngine back out of the
        // same map the pages share.
        data = wizard.getWizardData();
        data.put("AdapterHelper", helper);
        data.put("AdvanceConfigEngine", new AdvanceConfigEngine(helper));
        wizard.addPage(SSCHolesUnconfigPdSelectionPage.class.getName(), "SSCHolesUnconfigPdSelectionPage");
        wizard.addPage(SSCDriveGroupCreationPage.class.getName(), "SSCDriveGroupCreationPage");
        wizard.addPage(SSCVirtualDiskCreationPage.class.getName(), "SSCVirtualDiskCreationPage");
        wizard.addPage(SSCConfigurationSummaryPage.class.getName(), "SSCConfigurationSummaryPage");
        // No transition registered here leads into SSCHolesUnconfigPdSelectionPage. A run starting
        // at drive group creation therefore goes drive group, virtual drive, summary.
        wizard.setFirstPage("SSCDriveGroupCreationPage");
        wizard.addPageTransition("SSCHolesUnconfigPdSelectionPage", 2, "SSCVirtualDiskCreationPage");
        wizard.addPageTransition("SSCHolesUnconfigPdSelectionPage", 3, "SSCDriveGroupCreationPage");
        wizard.addPageTransition("SSCDriveGroupCreationPage", 0, "SSCVirtualDiskCreationPage");
        wizard.addPageTransition("SSCVirtualDiskCreationPage", 0, "SSCConfigurationSummaryPage");
        return launchWizard(wizard);
    }

    /** As ActionsPanel.CreateCSACacheCadeAction. */
    private Window launchCSA() throws Exception {
        final WizardController wizard = new WizardController();
        data = wizard.getWizardData();
        data.put("AdapterHelper", helper);
        data.put("AdvanceConfigEngine", new AdvanceConfigEngine(helper));
        wizard.addPage(CSAModeSelectionPage.class.getName(), "CSAModeSelectionPage");
        wizard.addPage(CSAHolesUnconfigPdSelectionPage.class.getName(), "CSAHolesUnconfigPdSelectionPage");
        wizard.addPage(CSADriveGroupCreationPage.class.getName(), "CSADriveGroupCreationPage");
        wizard.addPage(CSAVirtualDiskCreationPage.class.getName(), "CSAVirtualDiskCreationPage");
        wizard.addPage(CSAConfigurationSummaryPage.class.getName(), "CSAConfigurationSummaryPage");
        wizard.setFirstPage("CSADriveGroupCreationPage");
        // The mode page becomes the first page only when getSupportDataLDonSSCArray() is nonzero.
        // createCSACache clicks Next once before createCache, so it relies on its controller
        // reporting nonzero here.
        if (!(helper.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportDataLDonSSCArray() == (short) 0)) {
            wizard.setFirstPage("CSAModeSelectionPage");
        }
        // From the mode page, results 0 and 3 lead to drive group creation and results 1 and 2
        // lead to hole selection. Pressing Next without a choice takes the first path in
        // createCSACache.
        wizard.addPageTransition("CSAModeSelectionPage", 0, "CSADriveGroupCreationPage");
        wizard.addPageTransition("CSAModeSelectionPage", 1, "CSAHolesUnconfigPdSelectionPage");
        wizard.addPageTransition("CSAModeSelectionPage", 2, "CSAHolesUnconfigPdSelectionPage");
        wizard.addPageTransition("CSAModeSelectionPage", 3, "CSADriveGroupCreationPage");
        wizard.addPageTransition("CSAHolesUnconfigPdSelectionPage", 0, "CSAVirtualDiskCreationPage");
        wizard.addPageTransition("CSAHolesUnconfigPdSelectionPage", 1, "CSADriveGroupCreationPage");
        wizard.addPageTransition("CSADriveGroupCreationPage", 0, "CSAVirtualDiskCreationPage");
        wizard.addPageTransition("CSAVirtualDiskCreationPage", 0, "CSAConfigurationSummaryPage");
        return launchWizard(wizard);
    }

    /** Builds a cache drive group of the drives, plans one cache drive in it and creates it. */
    private DriveGroup createCache(Window w, int raidIndex, String name, String gb, String... drives) throws Exception {
        // The first combo on the drive group page is chosen by raidIndex: createSSDCache passes 0
        // and createCSACache passes 1. The drives are then selected by list text, such as "Slot
        // 2".
        choose(find(w, JComboBox.class, null).get(0), raidIndex);
        select(list(w), drives);
        click(w, "Add to span", false);
        click(w, "Next", false);
        // On the virtual drive page, text field 0 takes the name and field 1 the size in GB as
        // text. For example, "100.3" is typed verbatim.
        setText(field(w, 0), name);
        setText(field(w, 1), gb);
        choose(find(w, JComboBox.class, null).get(0), 1);     // write back
        click(w, "Add virtual drive", false);
        click(w, "Next", false);
        // The summary is read while the summary page is still showing, because finishWizard closes
        // the window.
        summary = find(w, JTextArea.class, null).get(0).getText();
        // The drive group is taken from the engine before finishing. Index 0 is the only group
        // these wizards plan.
        DriveGroup dg = (DriveGroup) ((AdvanceConfigEngine) data.get("AdvanceConfigEngine")).getNewlyCreatedDriveGroups().get(0);
        finishWizard(w);
        return dg;
    }

    /** Opens the caching dialog from another thread, as AdapterMenuListener case 1164 or 1173 does. */
    private Window openCaching(final boolean csa) throws Exception {
        // invokeLater keeps the test thread free: the modal dialog's constructor blocks on the
        // Swing thread, while waitWindow("OK") polls for it from here.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (csa) {
                    new ManageCSACachingDialog(helper, helper.getCSACacheableLDList(helper.getNonSSCDsList(), 0), 0);
                } else {
                    new ManageSSDCachingDialog(helper, helper.getSSCCacheableLDList(helper.getNonSSCDsList(), 0), 0);
                }
            }
        });
        return waitWindow("OK");
    }

    /**
     * Reads the cached-drive bitmap from the controller directly rather than through a dialog. Bit
     * n of byte 0 is Virtual Drive n, as toggleCaching's button checks confirm.
     */
    private MR_LD_BITMAP cachedLds() throws Exception {
        OperationDetails od = new OperationDetails(MR_DCMD.MR_DCMD_LD_SSCD_GET_LDS, null);
        adapter.fireOperation(od);
        return (MR_LD_BITMAP) od.getParam();
    }

    /** Turns caching of Virtual Drive 0 on and of Virtual Drive 1 off, then reads it back. */
    private void toggleCaching(boolean csa) throws Exception {
        // 0x02 sets only bit 1, so Virtual Drive 1 is cached and Virtual Drive 0 is not. That
        // matches the button states asserted below.
        assertEquals(0x02, cachedLds().getByteValue()[0]);
        Window w = openCaching(csa);
        assertNotNull(findButton(w, "Virtual Drive 0"));
        assertNotNull(findButton(w, "Virtual Drive 1"));
        assertEquals(null, findButton(w, "Virtual Drive 2"));       // the cache drive itself
        assertFalse(findButton(w, "Virtual Drive 0").isSelected());
        assertTrue(findButton(w, "Virtual Drive 1").isSelected());
        click(w, "Virtual Drive 0", false);
        click(w, "Virtual Drive 1", false);
        click(w, "OK", false);
        // The test waits for the dialog to close so its OK work has reached the controller before
        // the bitmap is read again. The new value 0x01 has only bit 0 set, the reverse of before.
        waitClosed(w);

        assertEquals(0x01, cachedLds().getByteValue()[0]);
        w = openCaching(csa);
        assertTrue(findButton(w, "Virtual Drive 0").isSelected());
        assertFalse(findButton(w, "Virtual Drive 1").isSelected());
    }

    // ------------------------------------------------------------ the jobs

    @Test
    public void createSSDCache() throws Exception {
        use("SSD Cache Controller");
        assertFalse(helper.isCSA());
        // The SSD cache controller starts with a limit of 512 GB in blocks and no cache in use.
        assertEquals(512 * GB, helper.getMaxSSCSizeInBlocks());
        assertEquals(0, helper.getAdapterInfo().getcurrentSSCsize());
        Window w = launchSSC();
        ListModel drives = list(w).getModel();
        assertEquals(2, drives.getSize());                          // the SSDs of slots 2 and 3
        // RAID choice 0, name "Cache", 100.3 GB, on the two listed SSDs.
        DriveGroup dg = createCache(w, 0, "Cache", "100.3", "Slot 2", "Slot 3");
        assertTrue(summary.contains("Cache") && summary.contains("Write Back"));

        SASLogicalDrive ld = ldNamed(adapter, "Cache");
        MR_LD_CONFIG config = ld.getInformation().getldConfig();
        assertEquals(1, config.getparams().getisSSCD());
        assertEquals(1, config.getproperties().getByteArray()[20]);           // write back
        // The size the wizard planned must equal the size the controller created.
        assertEquals(dg.getVirtualDrives().get(0).getSize(), ld.getInformation().getsize());
        // a cache drive is aligned to its 2048-block stripe on each drive
        assertEquals(0, config.getspan()[0].getnumBlocks() % 2048);
        // At least the requested amount: 100.3 GB is more than 100 * GB blocks.
        assertTrue(ld.getInformation().getsize() > 100 * GB);
        SASArray array = adapter.getArray(config.getspan()[0].getarrayRef());
        assertEquals(2, array.getPhysicalDriveList().length);
        assertEquals(0x18, adapter.getPhysicalDrive((short) 2).getState());
        assertEquals(0x18, adapter.getPhysicalDrive((short) 3).getState());
        // With only this cache drive present, the controller's total cache size in blocks equals
        // its size. In GB it reads 101 after a 100.3 GB request.
        assertEquals(ld.getInformation().getsize(), adapter.getMrConfigData().getCurrentSSCSizeinBlocks());
        assertEquals(101, helper.getAdapterInfo().getcurrentSSCsize());
    }

    @Test
    public void createCSACache() throws Exception {
        use("CSA Cache Controller");
        assertTrue(helper.isCSA());
        assertTrue(helper.canCreateCSAEVSConfig());
        Window w = launchCSA();
        click(w, "Next", false);                                    // mode: a new drive group of SSDs
        // RAID choice 1 this time, with the SSDs in slots 0 and 1, for the cache named "Flash".
        DriveGroup dg = createCache(w, 1, "Flash", "100", "Slot 0", "Slot 1");

        SASLogicalDrive ld = ldNamed(adapter, "Flash");
        MR_LD_CONFIG config = ld.getInformation().getldConfig();
        assertEquals(1, config.getparams().getisSSCD());
        assertEquals(1, config.getparams().getPRL());
        assertEquals(dg.getVirtualDrives().get(0).getSize(), ld.getInformation().getsize());
        SASArray array = adapter.getArray(config.getspan()[0].getarrayRef());
        assertEquals(2, array.getPhysicalDriveList().length);
        // the cache drive lies at the end of its drive group
        assertEquals(array.getSize(), config.getspan()[0].getstartBlock() + config.getspan()[0].getnumBlocks());
        // Two virtual drives exist but only one is non-cache, so the new cache drive is the one
        // getNonSSCDsList leaves out.
        assertTrue(helper.getLogicalDrives().length == 2 && helper.getNonSSCDsList().length == 1);
    }

    @Test
    public void manageSSDCaching() throws Exception {
        use("SSD Cached Controller");
        toggleCaching(false);
    }

    @Test
    public void manageCSACaching() throws Exception {
        use("CSA Cached Controller");
        toggleCaching(true);
    }

    // ------------------------------------------------------------ the check

    @Test
    public void noEligibleSSDLeavesNextDisabled() throws Exception {
        use("No Eligible SSD Controller");
        Window w = launchSSC();
        // No eligible SSD is listed, and Next stays disabled both before and after Add to span is
        // clicked with nothing selected.
        assertEquals(0, list(w).getModel().getSize());
        assertFalse(findButton(w, "Next").isEnabled());
        click(w, "Add to span", false);
        assertFalse(findButton(w, "Next").isEnabled());
    }
}
