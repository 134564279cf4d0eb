package GUI.venus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import Services.ServerConnection;
import Utils.Resource;
import standin.StandInServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Issue 10: the create-virtual-drive wizard, built as AdapterMenuListener case 1100 builds it. */
public class CreateVirtualDriveWizardTest {

    private static final long GB = 2097152L;

    private StandInServer server;
    private SASAdapter adapter;
    private AdapterHelper helper;
    private HashMap<String, Object> data;

    @Before
    public void connect() throws Exception {
        server = new StandInServer(new FileReader("stubs/seed.txt"), 0);
        server.start();
        ServerConnection.connect("localhost", server.getPort());
        use("RAID Controller A");
    }

    private void use(String name) throws Exception {
        SASAdapter adapters[] = SASAdapter.getAdapters();
        for (int i = 0; i < adapters.length; i++) {
            if (adapters[i].getInformation().getproductName().equals(name)) {
                adapter = adapters[i];
            }
        }
        helper = new AdapterHelper(adapter);
    }

    @After
    public void close() throws Exception {
        Window windows[] = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i].isShowing()) {
                windows[i].dispose();
            }
        }
        ServerConnection.getInstance().close();
        server.close();
    }

    // ------------------------------------------------------------ the wizard as case 1100 builds it

    private boolean isConversionAllowedJBODtoUCG() {
        if (helper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD() == 1) {
            PhysicalDriveHelper systemdrives[] = helper.getSystemDrivesList();
            int jbodnum = systemdrives == null ? 0 : systemdrives.length;
            return helper.findunconfiguredAndOnlinePdCnt() < helper.getAdapterInfo().getmaxConfigurablePds()
                    && jbodnum > 0;
        }
        return false;
    }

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
        final WizardController controller = new WizardController();
        data = controller.getWizardData();
        data.put("isSimpleAllowed", true);
        data.put("SimpleConfigEngine", new SimpleConfigEngine(helper));
        if (isConversionAllowedJBODtoUCG()) {
            data.put("JBODToUnconfiguredGoodConversion", helper);
        }
        if (isConversionAllowedEPDtoUCG()) {
            data.put("EPDtoUnconfiguredGoodConversion", helper);
        }
        data.put("AdapterHelper", helper);
        data.put("WarningDialogTitle", Resource.getString("CONFIG_CONFIRMATION_TITLE", "Create virtual Drive - Confirmation"));
        data.put("AdvanceConfigEngine", new AdvanceConfigEngine(helper));
        controller.addPage(JBODToUnconfiguredGoodConversion.class.getName(), "JBODToUnconfiguredGoodConversion");
        controller.addPage(EPDtoUnconfiguredGoodConversion.class.getName(), "EPDtoUnconfiguredGoodConversion");
        controller.addPage(ModeSelectionPage.class.getName(), "ModeSelectionPage");
        controller.addPage(DriveGroupSelectionPage.class.getName(), "DriveGroupSelectionPage");
        controller.addPage(VirtualDriveSettingsPage.class.getName(), "VirtualDriveSettingsPage");
        controller.addPage(DriveGroupCreationPage.class.getName(), "AdvanceDGCreationPage");
        controller.addPage(VirtualDiskCreationPage.class.getName(), "AdvanceVDCreationPage");
        controller.addPage(ConfigurationSummaryPage.class.getName(), "ConfigurationSummaryPage");
        if (isConversionAllowedJBODtoUCG()) {
            controller.setFirstPage("JBODToUnconfiguredGoodConversion");
            controller.addPageTransition("JBODToUnconfiguredGoodConversion", 0, "ModeSelectionPage");
        } else if (isConversionAllowedEPDtoUCG()) {
            controller.setFirstPage("EPDtoUnconfiguredGoodConversion");
            controller.addPageTransition("EPDtoUnconfiguredGoodConversion", 0, "ModeSelectionPage");
        } else {
            controller.setFirstPage("ModeSelectionPage");
        }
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
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    controller.launchWizard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return waitWindow("Next");
    }

    // ------------------------------------------------------------ driving Swing

    private static ArrayList<Component> find(Component c, Class type, String text) {
        ArrayList<Component> found = new ArrayList<Component>();
        String t = (c instanceof AbstractButton) ? ((AbstractButton) c).getText()
                : (c instanceof JLabel) ? ((JLabel) c).getText() : null;
        if (c.getClass() == type && (text == null || (t != null && t.startsWith(text)))) {
            found.add(c);
        }
        if (c instanceof Container) {
            Component children[] = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                found.addAll(find(children[i], type, text));
            }
        }
        return found;
    }

    /** The visible window holding a button of that text, waited for up to 5 s. */
    private static Window waitWindow(String buttonText) throws Exception {
        for (int n = 0; n < 50; n++) {
            Window windows[] = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i].isVisible() && findButton(windows[i], buttonText) != null) {
                    return windows[i];
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window with " + buttonText);
    }

    private static AbstractButton findButton(Component c, String text) {
        if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null
                && ((AbstractButton) c).getText().startsWith(text)) {
            return (AbstractButton) c;
        }
        if (c instanceof Container) {
            Component children[] = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                AbstractButton b = findButton(children[i], text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Clicks the button; later when it opens a modal dialog, else waits for the click to end. */
    private static void click(Window w, String text, boolean opensModal) throws Exception {
        final AbstractButton b = findButton(w, text);
        assertNotNull(text, b);
        assertTrue(text + " enabled", b.isEnabled());
        Runnable r = new Runnable() {
            public void run() {
                b.doClick();
            }
        };
        if (opensModal) {
            SwingUtilities.invokeLater(r);
        } else {
            SwingUtilities.invokeAndWait(r);
        }
    }

    /** Ticks Confirm and presses Yes on the confirmation that opens. */
    private static void confirm() throws Exception {
        Window box = waitWindow("Confirm");
        click(box, "Confirm", false);
        click(box, "Yes", false);
    }

    private static void waitClosed(Window w) throws Exception {
        for (int n = 0; n < 50 && w.isVisible(); n++) {
            Thread.sleep(100);
        }
        assertFalse(w.isVisible());
    }

    /** Selects the list items whose text contains one of the texts. */
    private static void select(final JList list, final String... texts) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ListModel model = list.getModel();
                ArrayList<Integer> picked = new ArrayList<Integer>();
                for (int i = 0; i < model.getSize(); i++) {
                    for (int t = 0; t < texts.length; t++) {
                        if (model.getElementAt(i).toString().contains(texts[t])) {
                            picked.add(Integer.valueOf(i));
                        }
                    }
                }
                int indices[] = new int[picked.size()];
                for (int i = 0; i < indices.length; i++) {
                    indices[i] = picked.get(i).intValue();
                }
                list.setSelectedIndices(indices);
            }
        });
    }

    private static JList list(Window w) {
        return (JList) find(w, JList.class, null).get(0);
    }

    private static void setText(final JTextField field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    private static void choose(final JComboBox combo, final String item) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                combo.setSelectedItem(item);
            }
        });
    }

    private static JTextField field(Window w, int i) {
        return (JTextField) find(w, JTextField.class, null).get(i);
    }

    private DriveGroup plannedGroup() {
        return (DriveGroup) ((AdvanceConfigEngine) data.get("ConfigEngine")).getNewlyCreatedDriveGroups().get(0);
    }

    private SASLogicalDrive ldNamed(String name) {
        SASLogicalDrive lds[] = adapter.getLogicalDrives();
        for (int i = 0; i < lds.length; i++) {
            if (new String(lds[i].getInformation().getldConfig().getproperties().getname()).trim().equals(name)) {
                return lds[i];
            }
        }
        return null;
    }

    /** Finish, confirm, and wait for the wizard to close. */
    private void finish(Window w) throws Exception {
        click(w, "Finish", true);
        confirm();
        waitClosed(w);
    }

    // ------------------------------------------------------------ the paths

    @Test
    public void simpleNewDriveGroup() throws Exception {
        Window w = launch();
        click(w, "Next", false);                    // JBOD page, nothing converted
        click(w, "Next", false);                    // simple mode
        select(list(w), "New drive group");
        click(w, "Next", false);
        choose((JComboBox) find(w, JComboBox.class, null).get(0), "RAID 5");
        setText(field(w, 1), "Simple");
        click(w, "Next", false);
        VirtualDrive vd = plannedGroup().getVirtualDrives().get(0);
        finish(w);

        assertEquals(2, adapter.getArrays().length);
        SASLogicalDrive ld = ldNamed("Simple");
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
        click(w, "Next", false);                    // straight to the summary
        VirtualDrive vd = plannedGroup().getVirtualDrives().get(0);
        finish(w);

        assertEquals(1, adapter.getArrays().length);
        assertEquals(3, adapter.getLogicalDrives().length);
        SASLogicalDrive ld = ldNamed("VD2");
        assertEquals(vd.getSize(), ld.getInformation().getsize());
        assertEquals(500 * GB, ld.getInformation().getldConfig().getspan()[0].getstartBlock());
        assertEquals(0, adapter.getArray((short) 0).getSLArrayInformation().getfreeCount());
    }

    @Test
    public void advancedNewGroupWithTwoVirtualDrivesAndADedicatedSpareOfConvertedJbods() throws Exception {
        Window w = launch();
        select(list(w), "Slot 8", "Slot 9");        // the JBOD drives 16 and 17
        click(w, "Convert", true);
        confirm();
        for (int n = 0; n < 50 && adapter.getPhysicalDrive((short) 17).getState() != 0; n++) {
            Thread.sleep(100);
        }
        assertEquals(0, adapter.getPhysicalDrive((short) 16).getState());
        assertEquals(0, adapter.getPhysicalDrive((short) 17).getState());
        click(w, "Next", false);

        click(w, "Advanced", false);
        click(w, "Next", false);
        select(list(w), "New drive group");
        click(w, "Next", false);
        choose((JComboBox) find(w, JComboBox.class, null).get(0), "RAID 1");
        select(list(w), "Slot 8", "Slot 9");
        click(w, "Add to span", false);
        select(list(w), "Slot 3");                  // drive 11
        click(w, "Add as dedicated hot spare", false);
        click(w, "Next", false);

        setText(field(w, 0), "First");
        setText(field(w, 1), "300");
        click(w, "Add virtual drive", false);
        setText(field(w, 0), "Second");            // the rest of the group, as proposed
        click(w, "Add virtual drive", false);
        click(w, "Next", false);
        DriveGroup dg = plannedGroup();
        finish(w);

        assertEquals(2, adapter.getArrays().length);
        SASLogicalDrive first = ldNamed("First");
        SASLogicalDrive second = ldNamed("Second");
        assertEquals(dg.getVirtualDrives().get(0).getSize(), first.getInformation().getsize());
        assertEquals(dg.getVirtualDrives().get(1).getSize(), second.getInformation().getsize());
        assertTrue(first.getInformation().getsize() <= 300 * GB && first.getInformation().getsize() > 299 * GB);
        short ref = first.getInformation().getldConfig().getspan()[0].getarrayRef();
        assertEquals(ref, second.getInformation().getldConfig().getspan()[0].getarrayRef());
        SASArray array = adapter.getArray(ref);
        assertEquals(2, array.getPhysicalDriveList().length);
        assertEquals(0x18, adapter.getPhysicalDrive((short) 16).getState());
        assertEquals(0x02, adapter.getPhysicalDrive((short) 11).getState());
        assertEquals(1, adapter.getPhysicalDrive((short) 11).getDedicatedHotspareInfo().getarrayCount());
        assertEquals(ref, adapter.getPhysicalDrive((short) 11).getDedicatedHotspareInfo().getarrayRef()[0]);
    }

    @Test
    public void simpleNewGroupWithAConvertedEpd() throws Exception {
        use("EPD Controller");
        Window w = launch();                        // the EPD page comes first
        select(list(w), "Slot 2");
        click(w, "Convert", true);
        confirm();
        for (int n = 0; n < 50 && adapter.getPhysicalDrive((short) 2).getState() != 0; n++) {
            Thread.sleep(100);
        }
        assertEquals(0, adapter.getPhysicalDrive((short) 2).getInformation().getproperties_MR_PD_INFO().getIsEPD());
        click(w, "Next", false);
        click(w, "Next", false);                    // simple mode, no free capacity: the settings
        choose((JComboBox) find(w, JComboBox.class, null).get(0), "RAID 1");
        setText(field(w, 1), "Joined");
        click(w, "Next", false);
        finish(w);

        SASLogicalDrive ld = ldNamed("Joined");
        assertEquals(1, ld.getRAIDLevelInfo().getPRL());
        assertEquals(0x18, adapter.getPhysicalDrive((short) 2).getState());
        assertEquals(0x18, adapter.getPhysicalDrive((short) 3).getState());
    }

    @Test
    public void advancedVirtualDriveInAnExistingGroupsHole() throws Exception {
        Window w = launch();
        click(w, "Next", false);
        click(w, "Advanced", false);
        click(w, "Next", false);
        select(list(w), "Free capacity");
        click(w, "Next", false);                    // to the virtual drive creation
        setText(field(w, 0), "Hole");
        setText(field(w, 1), "100");
        click(w, "Add virtual drive", false);
        click(w, "Next", false);
        VirtualDrive vd = plannedGroup().getVirtualDrives().get(0);
        finish(w);

        SASLogicalDrive ld = ldNamed("Hole");
        assertEquals(vd.getSize(), ld.getInformation().getsize());
        assertEquals(0, ld.getInformation().getldConfig().getspan()[0].getarrayRef());
        assertEquals(500 * GB, ld.getInformation().getldConfig().getspan()[0].getstartBlock());
        assertEquals(1, adapter.getArrays().length);
    }

    // ------------------------------------------------------------ the checks

    @Test
    public void nextStaysDisabledWithNoDriveChosen() throws Exception {
        Window w = launch();
        click(w, "Next", false);
        click(w, "Advanced", false);
        click(w, "Next", false);
        select(list(w), "New drive group");
        click(w, "Next", false);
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
        choose((JComboBox) find(w, JComboBox.class, null).get(0), "RAID 5");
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
        assertEquals(1, find(error, JLabel.class, "Operation failed. Error code: 3").size());
        click(error, "OK", false);
        assertTrue(w.isVisible());
        adapter.refresh();
        assertEquals(2, adapter.getLogicalDrives().length);
        assertEquals(2, adapter.getArrays().length);
        assertEquals(0, adapter.getPhysicalDrive((short) 14).getState());
    }
}
