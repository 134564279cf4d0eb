/*
 * Exercises clear, save and load configuration, foreign import and deletion of the sliced CSA
 * drives on named test controllers. Each command either opens a modal dialog itself or follows a
 * confirmation box. answer() starts a thread that waits for that dialog and clicks it, so the
 * blocking call on the test thread can return. Each test starts answer before the blocking call
 * and joins it afterwards, so the click has landed before anything is checked. texts() gives a
 * text snapshot of arrays, virtual drives and spares for before-and-after comparisons.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static GUI.SwingTestSupport.*;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import KernelExceptions.VKOperationFailedException;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import Utils.CustomMsgBox;
import Wizard.ForeignConfigWizard.ForeignConfigActionListener;
import standin.StandInServer;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Clear, save and load configuration, foreign configuration, delete the sliced CSA drives. */
public class ConfigurationCommandsTest {

    /**
     * The JUnit rule gives each test a fresh folder for the saved and the bogus files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void connect() throws Exception {
        server = connectStandIn();
    }

    @After
    public void close() throws Exception {
        closeStandIn(server);
    }

    /**
     * Answers the next modal dialog from another thread: waits up to 5 s for it, then on the Swing
     * thread chooses the file (a file chooser), or ticks Confirm when asked, and clicks the button.
     * A dialog is answered from the poll after the one that first saw it, when its own shown event
     * has been handled. A dialog it can't answer is closed, so no test hangs.
     */
    private static Thread answer(final String button, final boolean tickConfirm, final File file) {
        Thread thread = new Thread() {
            public void run() {
                // Held in a one-element array because the anonymous Runnable can only capture
                // final locals but has to set the flag.
                final boolean done[] = { false };
                // A window's first sighting only records it; it is answered on a later poll (see
                // the method comment). The list persists across polls for that reason.
                final ArrayList<Window> seen = new ArrayList<Window>();
                // The deadline is 5 s with a poll every 50 ms, so about 100 passes before giving
                // up.
                long end = System.currentTimeMillis() + 5000;
                try {
                    while (!done[0] && System.currentTimeMillis() < end) {
                        Thread.sleep(50);
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                for (Window w : Window.getWindows()) {
                                    // The !done[0] test stops a second showing dialog from being
                                    // clicked in the same pass once one is answered.
                                    if (w instanceof Dialog && w.isShowing() && !done[0]) {
                                        if (seen.contains(w)) {
                                            done[0] = answer(w);
                                        } else {
                                            seen.add(w);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    // On timeout every showing window is disposed, not only dialogs. The blocked
                    // modal call then returns, and the test fails on its assertions instead of
                    // hanging.
                    if (!done[0]) {
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                for (Window w : Window.getWindows()) {
                                    if (w.isShowing()) {
                                        w.dispose();
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A file means a file chooser: the file is selected and approved. Otherwise Confirm is
            // ticked if asked, and the first button whose text matches is clicked. With no
            // matching button it returns false, so polling continues, for example if an unrelated
            // dialog showed first.
            boolean answer(Window w) {
                if (file != null) {
                    JFileChooser chooser = find(w, JFileChooser.class, null).get(0);
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                    return true;
                }
                if (tickConfirm) {
                    find(w, JCheckBox.class, "Confirm").get(0).doClick();
                }
                ArrayList<AbstractButton> buttons = find(w, AbstractButton.class, button);
                if (buttons.isEmpty()) {
                    return false;
                }
                buttons.get(0).doClick();
                return true;
            }
        };
        thread.start();
        return thread;
    }

    /**
     * The answering thread starts before confirmWithCheck because that call blocks until the box
     * closes. The result is true when the thread ticked Confirm and clicked Yes.
     */
    private static boolean confirm(String message) throws Exception {
        Thread answer = answer("Yes", true, null);
        boolean yes = CustomMsgBox.confirmWithCheck(null, "Confirm", message);
        answer.join();
        return yes;
    }

    /**
     * Builds one line per array, such as its text followed by " [2 3 ]", then one line per virtual
     * drive, then the global spare count. Two snapshots compare equal only if all of these match.
     */
    private static String texts(AdapterHelper helper) {
        String text = "";
        ArrayHelper arrays[] = helper.getArrays();
        for (int i = 0; i < arrays.length; i++) {
            text += arrays[i].getText() + " [";
            PhysicalDriveHelper pds[] = arrays[i].getPhysicalDrives();
            for (int j = 0; j < pds.length; j++) {
                text += pds[j].getDeviceID() + " ";
            }
            text += "]\n";
        }
        LogicalDriveHelper lds[] = helper.getLogicalDrives();
        for (int i = 0; i < lds.length; i++) {
            text += lds[i].getText() + "\n";
        }
        return text + "spares " + helper.getGlobalSpares().length;
    }

    /** The OS-drive guard of the clear command: whether a virtual drive holds the operating system. */
    private static boolean osDriveExists(AdapterHelper helper) throws Exception {
        // The operation's parameter comes back as the SL_DRIVE_DISTRIBUTION_T that isOSDrive tests
        // each virtual drive against. The first match returns true.
        OperationDetails od = new OperationDetails(12, null);
        ((SASAdapter) helper.getDeviceObject()).fireOperation(od);
        LogicalDriveHelper lds[] = helper.getLogicalDrives();
        for (int i = 0; i < lds.length; i++) {
            if (lds[i].isOSDrive((SL_DRIVE_DISTRIBUTION_T) od.getParam())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void clearLeavesNoVirtualDrive() throws Exception {
        AdapterHelper helper = helper("Config_File_Controller");
        SASAdapter adapter = (SASAdapter) helper.getDeviceObject();
        // These mirror the clear command's guards: no OS drive, no pinned cache, and clear allowed
        // by the controller.
        assertFalse(osDriveExists(helper));
        assertEquals(0, helper.getAdapterInfo().getCacheIsPinned());
        assertTrue(adapter.getMrConfigAlloweOps().isClearConfigAllowed());
        assertTrue(confirm("Are you sure you want to clear the configuration?"));
        // Issued directly after the confirmation, the way the command does once every guard
        // passes.
        adapter.fireConfigOperation(new OperationDetails(2, null));

        assertEquals(0, helper.getLogicalDrives().length);
        assertEquals(0, helper.getArrays().length);
        // All six drives come back unconfigured. getGlobalSpares then gives null rather than an
        // empty array.
        assertEquals(6, helper.getUnconfiguredPhysicalDrives().length);
        assertNull(helper.getGlobalSpares());
    }

    @Test
    public void savedFileLoadedAfterAClearBringsTheConfigurationBack() throws Exception {
        AdapterHelper helper = helper("Config_File_Controller");
        String before = texts(helper);
        File file = new File(folder.getRoot(), "config.cfg");
        // This thread picks config.cfg in the save dialog that saveConfig opens.
        Thread answer = answer(null, false, file);
        assertTrue(new ConfigFileManager(helper).saveConfig());
        answer.join();
        assertTrue(file.length() > 0);

        ((SASAdapter) helper.getDeviceObject()).fireConfigOperation(new OperationDetails(2, null));
        assertEquals(0, helper.getLogicalDrives().length);

        answer = answer(null, false, file);
        assertTrue(new ConfigFileManager(helper).loadConfig());
        answer.join();
        assertEquals(before, texts(helper));
        assertEquals(3, helper.getLogicalDrives().length);
    }

    @Test
    public void importedForeignConfigurationAppearsAsADriveGroup() throws Exception {
        AdapterHelper helper = helper("Foreign_Config_Controller");
        SASAdapter adapter = (SASAdapter) helper.getDeviceObject();
        assertEquals(1, helper.getArrays().length);
        // Drive 2 starts in state 0 and flagged foreign. After import its state is 0x18 and the
        // flag is 0.
        assertEquals(0, adapter.getPhysicalDrive((short) 2).getState());
        assertEquals(1, adapter.getPhysicalDrive((short) 2).getInformation().getstate_MR_PD_INFO1()
                .getpdType_MR_PD_INFO1().getisForeign());

        Thread answer = answer("Import", false, null);
        // The foreign configuration command is fired with action command "1115", and the answering
        // thread clicks Import in the dialog that opens.
        new ForeignConfigActionListener(helper).actionPerformed(new ActionEvent(this, 0, "1115"));
        answer.join();

        assertEquals(2, helper.getArrays().length);
        assertEquals(2, helper.getLogicalDrives().length);
        assertTrue(helper.getLogicalDrives()[1].getText().startsWith("Virtual Drive 1: Moved"));
        assertEquals(0x18, adapter.getPhysicalDrive((short) 2).getState());
        assertEquals(0, adapter.getPhysicalDrive((short) 2).getInformation().getstate_MR_PD_INFO1()
                .getpdType_MR_PD_INFO1().getisForeign());
    }

    @Test
    public void slicedCacheAndBootDrivesAreGoneAfterDelete() throws Exception {
        AdapterHelper helper = helper("CSA_Controller");
        assertTrue(helper.isCSA());
        // The sliced boot-volume array holds two virtual drives, and the first is not an OS drive,
        // so deleting them is allowed.
        LogicalDriveHelper sliced[] = helper.getSlicedForBootVolumeArray().getLogicalDriveHelpers();
        assertEquals(2, sliced.length);
        assertFalse(sliced[0].isOSDrive());
        assertTrue(confirm("Are you sure you want to delete the Drives?"));
        // One OperationDetails is reused for each drive. Once both are gone, the array goes with
        // them and getSlicedForBootVolumeArray returns null.
        OperationDetails od = new OperationDetails(3, null);
        for (int i = 0; i < sliced.length; i++) {
            ((SASLogicalDrive) sliced[i].getDeviceObject()).fireOperation(od);
        }

        assertEquals(0, helper.getLogicalDrives().length);
        assertEquals(0, helper.getArrays().length);
        assertNull(helper.getSlicedForBootVolumeArray());
    }

    @Test
    public void anOSDriveBlocksTheClear() throws Exception {
        AdapterHelper helper = helper("OS_Drive_Controller");
        assertTrue(osDriveExists(helper));
        assertTrue(helper.getLogicalDrives()[0].isOSDrive());
        // A second controller without an OS drive shows that the check tells the two cases apart
        // rather than always answering true.
        assertFalse(osDriveExists(helper("Config_File_Controller")));
    }

    @Test
    public void preservedCacheRefusesTheClearUntilTheSecondConfirmation() throws Exception {
        AdapterHelper helper = helper("Pinned_Cache_Controller");
        SASAdapter adapter = (SASAdapter) helper.getDeviceObject();
        assertTrue(helper.getAdapterInfo().getCacheIsPinned() != 0);
        assertTrue(adapter.getMrConfigAlloweOps().isClearConfigAllowed());
        // While the cache is pinned, the plain clear fails with error code 102 and the single
        // virtual drive is kept.
        try {
            adapter.fireConfigOperation(new OperationDetails(2, null));
            fail("clear with preserved cache");
        } catch (VKOperationFailedException e) {
            assertEquals(102, e.GetErrorCode());
        }
        assertEquals(1, helper.getLogicalDrives().length);

        // The second confirmation passes a help page. After it, clearConfiguration() succeeds
        // where the plain clear operation failed, and it also unpins the cache.
        Thread answer = answer("Yes", true, null);
        assertTrue(CustomMsgBox.confirmWithCheck(null, "Confirm Clear Configuration",
                "There is currently data stored in the cache.", "HELP_PAGE_DEFAULT"));
        answer.join();
        adapter.clearConfiguration();
        assertEquals(0, helper.getLogicalDrives().length);
        assertEquals(0, helper.getAdapterInfo().getCacheIsPinned());
    }

    @Test
    public void aFileThatIsNoConfigurationIsRefused() throws Exception {
        AdapterHelper helper = helper("Config_File_Controller");
        File file = folder.newFile("notes.txt");
        // Plain text rather than a saved configuration: loadConfig returns false and the three
        // virtual drives are left as they were.
        FileOutputStream out = new FileOutputStream(file);
        out.write("not a configuration".getBytes());
        out.close();
        Thread answer = answer(null, false, file);
        assertFalse(new ConfigFileManager(helper).loadConfig());
        answer.join();
        assertEquals(3, helper.getLogicalDrives().length);
    }
}
