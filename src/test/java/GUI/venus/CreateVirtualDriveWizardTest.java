package GUI.venus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static GUI.SwingTestSupport.*;

import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.EPDtoUnconfiguredGoodConversion;
import GUI.venus.configuration.JBODToUnconfiguredGoodConversion;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.advanced.VirtualDrive;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.wizard.WizardController;
import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import Utils.Resource;
import standin.StandInServer;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The create-virtual-drive wizard, built as AdapterMenuListener case 1100 builds it. */
public class CreateVirtualDriveWizardTest {

    /**
     * One GB in the units the adapter reports sizes and start blocks in; assertions compare
     * against multiples of it, such as 240 * GB for the group built on the 240 GB SSDs.
     */
    private static final long GB = 2097152L;

    private StandInServer server;
    /**
     * Replaced by use(); launch() reads helper, so the controller has to be chosen before the
     * wizard is built.
     */
    private SASAdapter adapter;
    private AdapterHelper helper;
    /**
     * The wizard controller's own map, filled by launch() and later read back under "ConfigEngine"
     * by plannedGroup() and the checks.
     */
    private HashMap<String, Object> data;

    @Before
    public void connect() throws Exception {
        server = connectStandIn();
        use("RAID Controller A");
    }

    private void use(String name) throws Exception {
        adapter = controller(name);
        helper = new AdapterHelper(adapter);
    }

    /**
     * closeStandIn disposes every window that is showing, so a wizard or dialog left open by a
     * failed test does not turn up in the next test's waitWindow search.
     */
    @After
    public void close() throws Exception {
        closeStandIn(server);
    }

    // ------------------------------------------------------------ the wizard as case 1100 builds it

    private boolean isConversionAllowedJBODtoUCG() {
        // The JBOD page is offered only when the controller's EnableJBOD property is 1, at least
        // one system drive exists (a null list counts as zero), and the number of unconfigured
        // plus online drives is below the maximum configurable. If either count condition fails,
        // the result is false even with JBOD enabled.
        if (helper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD() == 1) {
            PhysicalDriveHelper systemdrives[] = helper.getSystemDrivesList();
            int jbodnum = systemdrives == null ? 0 : systemdrives.length;
            return helper.findunconfiguredAndOnlinePdCnt() < helper.getAdapterInfo().getmaxConfigurablePds()
                    && jbodnum > 0;
        }
        return false;
    }

    /**
     * The same test for EPDs, but gated on personality change being supported and the personality
     * bitmap being exactly 4.
     */
    private boolean isConversionAllowedEPDtoUCG() {
        if (helper.getAdapterInfo().getadapterOperations3_MR_CTRL_INFO().getsupportPersonalityChange() == 1
                && helper.getPersonalityInfo().getPersonalityBitmap() == 4) {
            PhysicalDriveHelper epds[] = helper.getEPDDrivesList();
            int epdnum = epds == null ? 0 : epds.length;
            return helper.findunconfiguredAndOnlinePdCnt() < helper.getAdapterInfo().getmaxConfigurablePds()
                    && epdnum > 0;
        }
        return false;
    }

    /** Builds the wizard as AdapterMenuListener case 1100 does, launches it, and returns its dialog. */
    private Window launch() throws Exception {
        // data must be taken from this controller before the entries are put into it, because the
        // pages read the engines and the helper from this same map.
        final WizardController controller = new WizardController();
        data = controller.getWizardData();
        data.put("isSimpleAllowed", true);
        data.put("SimpleConfigEngine", new SimpleConfigEngine(helper));
        // The conversion page gets its helper entry only when its conversion is allowed, the same
        // condition that later decides the first page.
        if (isConversionAllowedJBODtoUCG()) {
            data.put("JBODToUnconfiguredGoodConversion", helper);
        }
        if (isConversionAllowedEPDtoUCG()) {
            data.put("EPDtoUnconfiguredGoodConversion", helper);
        }
        data.put("AdapterHelper", helper);
        data.put("WarningDialogTitle", Resource.getString("CONFIG_CONFIRMATION_TITLE", "Create virtual Drive - Confirmation"));
        data.put("AdvanceConfigEngine", new AdvanceConfigEngine(helper));
        // Every page is registered whether or not it is reachable; only setFirstPage and the
        // transitions decide which pages the user sees.
        controller.addPage(JBODToUnconfiguredGoodConversion.class.getName(), "JBODToUnconfiguredGoodConversion");
        controller.addPage(EPDtoUnconfiguredGoodConversion.class.getName(), "EPDtoUnconfiguredGoodConversion");
        controller.addPage(ModeSelectionPage.class.getName(), "ModeSelectionPage");
        controller.addPage(DriveGroupSelectionPage.class.getName(), "DriveGroupSelectionPage");
        controller.addPage(VirtualDriveSettingsPage.class.getName(), "VirtualDriveSettingsPage");
        controller.addPage(DriveGroupCreationPage.class.getName(), "AdvanceDGCreationPage");
        controller.addPage(VirtualDiskCreationPage.class.getName(), "AdvanceVDCreationPage");
        controller.addPage(ConfigurationSummaryPage.class.getName(), "ConfigurationSummaryPage");
        // JBOD is checked first, so a controller that allows both conversions opens on the JBOD
        // page and never reaches the EPD page. Either conversion page continues to the mode page
        // through index 0.
        if (isConversionAllowedJBODtoUCG()) {
            controller.setFirstPage("JBODToUnconfiguredGoodConversion");
            controller.addPageTransition("JBODToUnconfiguredGoodConversion", 0, "ModeSelectionPage");
        } else if (isConversionAllowedEPDtoUCG()) {
            controller.setFirstPage("EPDtoUnconfiguredGoodConversion");
            controller.addPageTransition("EPDtoUnconfiguredGoodConversion", 0, "ModeSelectionPage");
        } else {
            controller.setFirstPage("ModeSelectionPage");
        }
        // A transition is keyed by page name and the index the page reports. The tests show these
        // routes: simple mode with New drive group reaches the settings page; Free capacity goes
        // straight to the summary; in advanced mode, Free capacity reaches virtual drive creation
        // and New drive group reaches drive group creation.
        controller.addPageTransition("ModeSelectionPage", 0, "DriveGroupSelectionPage");
        controller.addPageTransition("ModeSelectionPage", 1, "VirtualDriveSettingsPage");
        controller.addPageTransition("DriveGroupSelectionPage", 0, "ConfigurationSummaryPage");
        controller.addPageTransition("DriveGroupSelectionPage", 1, "VirtualDriveSettingsPage");
        controller.addPageTransition("VirtualDriveSettingsPage", 0, "ConfigurationSummaryPage");
        controller.addPageTransition("ModeSelectionPage", 2, "AdvanceDGCreationPage");
        controller.addPageTransition("DriveGroupSelectionPage", 2, "AdvanceVDCreationPage");
        controller.addPageTransition("DriveGroupSelectionPage", 3, "AdvanceDGCreationPage");
        controller.addPageTransition("AdvanceDGCreationPage", 0, "AdvanceVDCreationPage");
        controller.addPageTransition("AdvanceVDCreationPage", 0, "ConfigurationSummaryPage");
        // Returns once a showing window holds a button starting with Next, which is the wizard's
        // dialog.
        return launchWizard(controller);
    }

    /** Advanced mode on the mode page, then the drive group choice whose text holds choice. */
    private static void advancedWith(Window w, String choice) throws Exception {
        // click() first drains the Swing queue, so after Next the list that list(w) finds belongs
        // to the new page and not the old one.
        click(w, "Advanced", false);
        click(w, "Next", false);
        select(list(w), choice);
        click(w, "Next", false);
    }

    private DriveGroup plannedGroup() {
        // launch() puts no "ConfigEngine" entry, so this works only after the wizard has stored
        // its engine. get(0) throws if no drive group has been planned yet.
        return (DriveGroup) ((AdvanceConfigEngine) data.get("ConfigEngine")).getNewlyCreatedDriveGroups().get(0);
    }

    // ------------------------------------------------------------ the paths

    @Test
    public void simpleNewDriveGroup() throws Exception {
        Window w = launch();
        // RAID Controller A allows JBOD conversion, so the first page is the JBOD page and Next
        // passes it without converting anything.
        click(w, "Next", false);                    // JBOD page, nothing converted
        click(w, "Next", false);                    // simple mode
        select(list(w), "New drive group");
        click(w, "Next", false);
        choose(find(w, JComboBox.class, null).get(0), "RAID 5");
        // field(w, 1) is the second plain text field on the settings page, the one holding the
        // virtual drive's name.
        setText(field(w, 1), "Simple");
        click(w, "Next", false);
        // Read before Finish, because the wizard closes afterwards; the planned size is then
        // compared with what the controller actually created.
        VirtualDrive vd = plannedGroup().getVirtualDrives().get(0);
        finishWizard(w);

        // Two arrays: the seed's single array plus the new group.
        assertEquals(2, adapter.getArrays().length);
        SASLogicalDrive ld = ldNamed(adapter, "Simple");
        assertEquals(vd.getSize(), ld.getInformation().getsize());
        assertEquals(5, ld.getRAIDLevelInfo().getPRL());
        // the three SSDs (drives 13, 14 and 15, the smallest 240 GB) make the group
        assertEquals(240 * GB, adapter.getArray(ld.getInformation().getldConfig().getspan()[0].getarrayRef()).getSize());
        for (short id = 13; id <= 15; id++) {
            assertEquals(0x18, adapter.getPhysicalDrive(id).getState());
        }
    }

    @Test
    public void simpleFreeCapacityOfAnExistingGroup() throws Exception {
        Window w = launch();
        click(w, "Next", false);
        click(w, "Next", false);
        select(list(w), "Free capacity");
        // Free capacity needs no settings, so this Next lands on the summary, and the wizard's
        // proposed name VD2 is kept.
        click(w, "Next", false);                    // straight to the summary
        VirtualDrive vd = plannedGroup().getVirtualDrives().get(0);
        finishWizard(w);

        // The existing group is used: still one array, and a third logical drive next to the
        // seed's two.
        assertEquals(1, adapter.getArrays().length);
        assertEquals(3, adapter.getLogicalDrives().length);
        SASLogicalDrive ld = ldNamed(adapter, "VD2");
        assertEquals(vd.getSize(), ld.getInformation().getsize());
        // The new drive starts at block 500 GB, and the array then reports a free count of 0, so
        // the hole is filled completely.
        assertEquals(500 * GB, ld.getInformation().getldConfig().getspan()[0].getstartBlock());
        assertEquals(0, adapter.getArray((short) 0).getSLArrayInformation().getfreeCount());
    }

    @Test
    public void advancedNewGroupWithTwoVirtualDrivesAndADedicatedSpareOfConvertedJbods() throws Exception {
        Window w = launch();
        // The list is matched by text, so Slot 8 and Slot 9 select the entries whose text contains
        // those words.
        select(list(w), "Slot 8", "Slot 9");        // the JBOD drives 16 and 17
        // Clicked later, because Convert opens a modal confirmation that has to be answered
        // through confirm().
        click(w, "Convert", true);
        confirm();
        // The conversion runs after the confirmation. The test polls drive 17 for up to 5 s until
        // its state reads 0 before checking both drives.
        for (int n = 0; n < 50 && adapter.getPhysicalDrive((short) 17).getState() != 0; n++) {
            Thread.sleep(100);
        }
        assertEquals(0, adapter.getPhysicalDrive((short) 16).getState());
        assertEquals(0, adapter.getPhysicalDrive((short) 17).getState());
        click(w, "Next", false);

        advancedWith(w, "New drive group");
        choose(find(w, JComboBox.class, null).get(0), "RAID 1");
        // The two converted drives now appear among the drives that can be added to a new group.
        select(list(w), "Slot 8", "Slot 9");
        click(w, "Add to span", false);
        select(list(w), "Slot 3");                  // drive 11
        click(w, "Add as dedicated hot spare", false);
        click(w, "Next", false);

        setText(field(w, 0), "First");
        // The size is entered in GB; the later assertion accepts anything above 299 and up to 300
        // GB, because the wizard may round the size down.
        setText(field(w, 1), "300");
        click(w, "Add virtual drive", false);
        // The size field is left as the page proposes it, so Second takes what remains of the
        // group.
        setText(field(w, 0), "Second");            // the rest of the group, as proposed
        click(w, "Add virtual drive", false);
        click(w, "Next", false);
        DriveGroup dg = plannedGroup();
        finishWizard(w);

        assertEquals(2, adapter.getArrays().length);
        SASLogicalDrive first = ldNamed(adapter, "First");
        SASLogicalDrive second = ldNamed(adapter, "Second");
        assertEquals(dg.getVirtualDrives().get(0).getSize(), first.getInformation().getsize());
        assertEquals(dg.getVirtualDrives().get(1).getSize(), second.getInformation().getsize());
        assertTrue(first.getInformation().getsize() <= 300 * GB && first.getInformation().getsize() > 299 * GB);
        short ref = first.getInformation().getldConfig().getspan()[0].getarrayRef();
        // Both virtual drives sit on the same array, and that array holds only the two span
        // drives; the dedicated spare is not among them.
        assertEquals(ref, second.getInformation().getldConfig().getspan()[0].getarrayRef());
        SASArray array = adapter.getArray(ref);
        assertEquals(2, array.getPhysicalDriveList().length);
        assertEquals(0x18, adapter.getPhysicalDrive((short) 16).getState());
        // Drive 11 ends in state 0x02 and is dedicated to exactly one array, the array the two new
        // drives share.
        assertEquals(0x02, adapter.getPhysicalDrive((short) 11).getState());
        assertEquals(1, adapter.getPhysicalDrive((short) 11).getDedicatedHotspareInfo().getarrayCount());
        assertEquals(ref, adapter.getPhysicalDrive((short) 11).getDedicatedHotspareInfo().getarrayRef()[0]);
    }

    @Test
    public void simpleNewGroupWithAConvertedEpd() throws Exception {
        // Switched before launch(), so the conversion checks run against the EPD controller and
        // the EPD page opens first.
        use("EPD Controller");
        Window w = launch();                        // the EPD page comes first
        select(list(w), "Slot 2");
        click(w, "Convert", true);
        confirm();
        // Polls drive 2 for up to 5 s until its state is 0, then checks that it is no longer
        // flagged as an EPD.
        for (int n = 0; n < 50 && adapter.getPhysicalDrive((short) 2).getState() != 0; n++) {
            Thread.sleep(100);
        }
        assertEquals(0, adapter.getPhysicalDrive((short) 2).getInformation().getproperties_MR_PD_INFO().getIsEPD());
        click(w, "Next", false);
        // With no free capacity on this controller, simple mode goes directly to the settings
        // page.
        click(w, "Next", false);                    // simple mode, no free capacity: the settings
        choose(find(w, JComboBox.class, null).get(0), "RAID 1");
        setText(field(w, 1), "Joined");
        click(w, "Next", false);
        finishWizard(w);

        SASLogicalDrive ld = ldNamed(adapter, "Joined");
        assertEquals(1, ld.getRAIDLevelInfo().getPRL());
        // Drives 2 and 3 both end in state 0x18, the same state the drives of the other new groups
        // reach.
        assertEquals(0x18, adapter.getPhysicalDrive((short) 2).getState());
        assertEquals(0x18, adapter.getPhysicalDrive((short) 3).getState());
    }

    @Test
    public void advancedVirtualDriveInAnExistingGroupsHole() throws Exception {
        Window w = launch();
        click(w, "Next", false);
        // Free capacity in advanced mode skips drive group creation and goes straight to virtual
        // drive creation.
        advancedWith(w, "Free capacity");          // to the virtual drive creation
        setText(field(w, 0), "Hole");
        setText(field(w, 1), "100");
        click(w, "Add virtual drive", false);
        click(w, "Next", false);
        VirtualDrive vd = plannedGroup().getVirtualDrives().get(0);
        finishWizard(w);

        SASLogicalDrive ld = ldNamed(adapter, "Hole");
        assertEquals(vd.getSize(), ld.getInformation().getsize());
        // The drive lands in array 0 at block 500 GB, the same hole the simple free-capacity path
        // fills, and no array is added.
        assertEquals(0, ld.getInformation().getldConfig().getspan()[0].getarrayRef());
        assertEquals(500 * GB, ld.getInformation().getldConfig().getspan()[0].getstartBlock());
        assertEquals(1, adapter.getArrays().length);
    }

    @Test
    public void aSpannedGroupIsListedOnceAndItsVirtualDriveSpansAllItsArrays() throws Exception {
        // This controller's seed has a group spread over several arrays; launch() must see its
        // helper.
        use("Drive Group Controller");
        Window w = launch();
        click(w, "Next", false);                    // simple mode
        int spans = 0;
        // Counts the entries that begin with Span; exactly one means the spanned group's arrays
        // are merged into a single entry.
        for (int i = 0; i < list(w).getModel().getSize(); i++) {
            spans += list(w).getModel().getElementAt(i).toString().startsWith("Span") ? 1 : 0;
        }
        assertEquals(1, spans);
        select(list(w), "Span 3: RAID 10 - Free capacity: 400.000 GB");
        click(w, "Next", false);
        VirtualDrive vd = plannedGroup().getVirtualDrives().get(0);
        finishWizard(w);

        SASLogicalDrive ld = ldNamed(adapter, "VD7");
        assertEquals(vd.getSize(), ld.getInformation().getsize());
        // The new drive takes all 400 GB of free capacity. The RAID 10 drive reports primary level
        // 1 with span depth 2, spanning arrays 3 and 4.
        assertEquals(400 * GB, ld.getInformation().getsize());
        assertEquals(1, ld.getRAIDLevelInfo().getPRL());
        assertEquals(2, ld.getInformation().getldConfig().getparams().getspanDepth());
        assertEquals(3, ld.getInformation().getldConfig().getspan()[0].getarrayRef());
        assertEquals(4, ld.getInformation().getldConfig().getspan()[1].getarrayRef());
    }

    // ------------------------------------------------------------ the checks

    @Test
    public void aWideSummaryKeepsTheWizardAndFinishOnTheScreen() throws Exception {
        Window w = launch();
        click(w, "Next", false);
        advancedWith(w, "New drive group");
        // Five drives in one span, with a virtual drive added at its defaults, make the summary
        // wide enough to test the dialog's bounds.
        select(list(w), "Slot 3", "Slot 4", "Slot 5", "Slot 6", "Slot 7");
        click(w, "Add to span", false);
        click(w, "Next", false);
        click(w, "Add virtual drive", false);
        click(w, "Next", false);

        // The largest window area, which excludes task bars, is the bound the wizard has to fit
        // inside.
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // the display reports the new bounds back a moment later
        for (int n = 0; n < 50 && !screen.contains(w.getBounds()); n++) {
            Thread.sleep(100);
        }
        assertTrue(screen.contains(w.getBounds()));
        // getBounds is relative to the button's parent, so the location is replaced with the
        // on-screen one before the containment test.
        Rectangle finish = findButton(w, "Finish").getBounds();
        finish.setLocation(findButton(w, "Finish").getLocationOnScreen());
        assertTrue(screen.contains(finish));
    }

    @Test
    public void sizesThatAreNoNumberOrDontFitAreRefusedOnTheirPage() throws Exception {
        Window w = launch();
        click(w, "Next", false);
        click(w, "Next", false);
        select(list(w), "New drive group");
        click(w, "Next", false);
        choose(find(w, JComboBox.class, null).get(0), "RAID 5");     // 480 GB on the three SSDs
        // Each pair is a size text and a spinner count: a size that is not a number with one
        // drive, and 5000 GB over two, which exceeds the 480 GB available.
        String refused[][] = { { "abc", "1" }, { "5000", "2" } };
        for (int i = 0; i < refused.length; i++) {
            setText(field(w, 0), refused[i][0]);
            final JSpinner count = find(w, JSpinner.class, null).get(0);
            final int n = Integer.parseInt(refused[i][1]);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    count.setValue(Integer.valueOf(n));
                }
            });
            // Clicked later, because the refusal opens a modal message; OK closes it and the
            // settings page must still be showing.
            click(w, "Next", true);
            click(waitWindow(JLabel.class, "The drive group has no free capacity", false), "OK", false);
            assertEquals(1, find(w, JLabel.class, "Create Virtual Drive - Virtual Drive Settings").size());
            // A refused size plans nothing, so the engine's list of new groups stays empty.
            assertTrue(((AdvanceConfigEngine) data.get("ConfigEngine")).getNewlyCreatedDriveGroups().isEmpty());
        }

        // Two Backs return to the mode page, so the advanced free-capacity path can be tried on
        // the same wizard.
        click(w, "Back", false);
        click(w, "Back", false);
        advancedWith(w, "Free capacity");
        // An empty size is refused too; the planned group keeps no virtual drive, Next stays off,
        // and the adapter still has only the seed's two logical drives.
        setText(field(w, 1), "");
        click(w, "Add virtual drive", true);
        click(waitWindow(JLabel.class, "The drive group has no free capacity", false), "OK", false);
        assertTrue(plannedGroup().getVirtualDrives().isEmpty());
        assertFalse(findButton(w, "Next").isEnabled());
        adapter.refresh();
        assertEquals(2, adapter.getLogicalDrives().length);
    }

    @Test
    public void nextStaysDisabledWithNoDriveChosen() throws Exception {
        Window w = launch();
        click(w, "Next", false);
        advancedWith(w, "New drive group");
        // Selecting a drive is not enough to continue; Next turns on only once a drive has been
        // added to a span.
        assertFalse(findButton(w, "Next").isEnabled());
        select(list(w), "Slot 3");
        assertFalse(findButton(w, "Next").isEnabled());
        click(w, "Add to span", false);
        assertTrue(findButton(w, "Next").isEnabled());
    }

    @Test
    public void aRefusedConfigurationShowsItsErrorAndCreatesNothing() throws Exception {
        Window w = launch();
        click(w, "Next", false);
        click(w, "Next", false);
        select(list(w), "New drive group");
        click(w, "Next", false);
        choose(find(w, JComboBox.class, null).get(0), "RAID 5");
        // The summary is now showing, with the wizard's RAID 5 group planned on drives 13 to 15.
        click(w, "Next", false);
        // meanwhile drive 13, one the wizard picked, goes into another drive group
        MR_CONFIG_DATA other = new MR_CONFIG_DATA();
        MR_ARRAY array = new MR_ARRAY();
        array.setarrayRef((short) 7);
        array.setnumDrives(1);
        array.getpd()[0].setdeviceId((short) 13);
        array.setsize(GB);
        other.getarrays().add(array);
        adapter.send(MR_DCMD.MR_DCMD_CFG_ADD, 0, 0, other.getByteArray());

        click(w, "Finish", true);
        confirm();
        Window error = waitWindow("OK");
        // Finish reports the controller's error, and the wizard stays open instead of closing.
        assertEquals(1, find(error, JLabel.class, "Operation failed. Error code: 3").size());
        click(error, "OK", false);
        assertTrue(w.isVisible());
        adapter.refresh();
        // After refresh: two logical drives and two arrays (the seed's array plus array 7 added
        // above). Drive 14, another of the wizard's picks, still has state 0, showing that the
        // refused configuration added nothing.
        assertEquals(2, adapter.getLogicalDrives().length);
        assertEquals(2, adapter.getArrays().length);
        assertEquals(0, adapter.getPhysicalDrive((short) 14).getState());
    }
}
