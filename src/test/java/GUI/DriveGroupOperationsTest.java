package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.SpannedDriveGroupHelper;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import Services.ServerConnection;
import standin.StandInServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileReader;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/*********************************************************************
 Name: DriveGroupOperationsTest
* Description: Issue 7: each drive-group operation issued as its menu
*              item does it, the dialogs answered by their buttons, and
*              the group re-read from the stand-in.
*********************************************************************/

public class DriveGroupOperationsTest {

    private static final String CONTROLLER = "Drive Group Controller";
    private static final int HIDE = 50593824, UNHIDE = 50593840, SET_TR = 50593904, CLEAR_TR = 50593920;
    private static final int SECURE = 51118080, PI_DISABLE = 51642624;

    private StandInServer server;
    private AdapterHelper helper;

    @Before
    public void connect() throws Exception {
        server = new StandInServer(new FileReader("stubs/seed.txt"), 0);
        server.start();
        ServerConnection.connect("localhost", server.getPort());
        helper = new AdapterHelper(controller());
    }

    @After
    public void close() throws Exception {
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                w.dispose();
            }
        }
        ServerConnection.getInstance().close();
        server.close();
    }

    /** The test controller, read afresh from the stand-in. */
    private static SASAdapter controller() throws Exception {
        SASAdapter adapters[] = SASAdapter.getAdapters();
        for (int i = 0; i < adapters.length; i++) {
            if (adapters[i].getInformation().getproductName().equals(CONTROLLER)) {
                return adapters[i];
            }
        }
        return null;
    }

    private ArrayHelper group(int ref) {
        ArrayHelper arrays[] = helper.getArrays();
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i].getDeviceObject().getID() == ref) {
                return arrays[i];
            }
        }
        return null;
    }

    /** The virtual drive's configuration, read afresh from the stand-in. */
    private static MR_LD_CONFIG ld(int id) throws Exception {
        ArrayList<MR_LD_CONFIG> lds = controller().getMrConfigData().getlds();
        for (int i = 0; i < lds.size(); i++) {
            if (lds.get(i).getproperties().getldRef().gettargetId() == id) {
                return lds.get(i);
            }
        }
        return null;
    }

    /** The enabled item of the group's operation list with this code, or null. */
    private static OperationDetails item(ArrayHelper group, int opcode) {
        ArrayList list = group.getOperationList();
        for (int i = 0; i < list.size(); i++) {
            OperationDetails od = (OperationDetails) list.get(i);
            if (od.getOpcode() == opcode && !od.isDisabled()) {
                return od;
            }
        }
        return null;
    }

    private static ArrayList<Component> find(Component c, Class type, String text) {
        ArrayList<Component> found = new ArrayList<Component>();
        String t = (c instanceof AbstractButton) ? ((AbstractButton) c).getText()
                : (c instanceof JLabel) ? ((JLabel) c).getText() : null;
        if (type.isInstance(c) && (text == null || (t != null && t.indexOf(text) >= 0))) {
            found.add(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(find(child, type, text));
            }
        }
        return found;
    }

    /** Waits up to 5 s for a showing dialog that holds a component of the type with the text. */
    private static JDialog dialogWith(Class type, String text) throws Exception {
        for (int n = 0; n < 100; n++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !find(w, type, text).isEmpty()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + text);
    }

    private static void click(JDialog dialog, String text) throws Exception {
        final AbstractButton button = (AbstractButton) find(dialog, AbstractButton.class, text).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Runs the action on its own thread, as a menu click would block on the modal dialogs. */
    private static Thread start(Runnable action) {
        Thread thread = new Thread(action);
        thread.start();
        return thread;
    }

    private static void finish(Thread thread) throws Exception {
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    private static Thread issue(final ArrayHelper group, final OperationDetails od) {
        return start(new Runnable() {
            public void run() {
                group.issueOperation(od);
            }
        });
    }

    /** Ticks Confirm and presses Yes in the confirmation that is showing. */
    private static void confirm() throws Exception {
        JDialog dialog = dialogWith(AbstractButton.class, "Confirm");
        click(dialog, "Confirm");
        click(dialog, "Yes");
    }

    @Test
    public void hideAndUnhide() throws Exception {
        ArrayHelper group = group(0);
        assertNull(item(group, UNHIDE));
        Thread t = issue(group, item(group, HIDE));
        confirm();
        finish(t);
        assertEquals(0x0F, ld(0).getproperties().getaccessPolicy());
        assertEquals(0x0F, ld(1).getproperties().getaccessPolicy());
        assertNull(item(group, HIDE));

        t = issue(group, item(group, UNHIDE));
        confirm();
        finish(t);
        assertEquals(0x00, ld(0).getproperties().getaccessPolicy());
        assertNotNull(item(group, HIDE));
    }

    @Test
    public void transportReadyTakesTheChosenSpares() throws Exception {
        ArrayHelper group = group(0);
        assertEquals("Drive Group: 0, RAID 5", group.getText());
        Thread t = issue(group, item(group, SET_TR));
        JDialog dialog = dialogWith(AbstractButton.class, "Include Shared");
        click(dialog, "Include Shared");
        click(dialog, "Confirm");
        click(dialog, "Yes");
        finish(t);
        assertEquals("Drive Group: 0, RAID 5 (Transport Ready)", group.getText());
        assertEquals(0x0E, ld(1).getproperties().getaccessPolicy());
        // the exclusive spare goes with the group; the shared one stays behind for group 1 only
        ArrayList<MR_SPARE> spares = controller().getMrConfigData().getspares();
        assertEquals(1, spares.get(0).getarrayCount());
        assertEquals(0, spares.get(0).getarrayRef()[0]);
        assertEquals(1, spares.get(1).getarrayCount());
        assertEquals(1, spares.get(1).getarrayRef()[0]);

        t = issue(group, item(group, CLEAR_TR));
        confirm();
        finish(t);
        assertEquals("Drive Group: 0, RAID 5", group.getText());
        assertEquals(0x00, ld(1).getproperties().getaccessPolicy());
    }

    @Test
    public void secureWithFDE() throws Exception {
        ArrayHelper group = group(0);
        assertFalse(group.isArrayEncrypted());
        Thread t = issue(group, item(group, SECURE));
        // the global spare 49 is not FDE capable
        click(dialogWith(JLabel.class, "not FDE capable"), "Yes");
        finish(t);
        assertEquals(1, ld(0).getparams().getEncryptionType());
        assertEquals(1, ld(1).getparams().getEncryptionType());
        assertTrue(group.isArrayEncrypted());
        assertNull(item(group, SECURE));
    }

    @Test
    public void disableDataProtection() throws Exception {
        ArrayHelper group = group(1);
        assertTrue(group.isArrayPIEnabled());
        Thread t = issue(group, item(group, PI_DISABLE));
        confirm();
        finish(t);
        for (int id = 2; id <= 4; id++) {
            assertEquals(0, ld(id).getparams().getPIType());
        }
        assertFalse(group.isArrayPIEnabled());
        assertNull(item(group, PI_DISABLE));
    }

    @Test
    public void powerSaveSettings() throws Exception {
        final ArrayHelper group = group(1);
        assertEquals(0, group.getcurrentPowerSavePolicy());
        Thread t = start(new Runnable() {
            public void run() {
                new DriveGroupPowerSavingsDialog(group);
            }
        });
        JDialog dialog = dialogWith(AbstractButton.class, "OK");
        assertEquals(2, find(dialog, JLabel.class, "No power savings").size());
        final JComboBox combo = (JComboBox) find(dialog, JComboBox.class, null).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                combo.setSelectedItem("Max");
            }
        });
        click(dialog, "OK");
        finish(t);
        for (int id = 2; id <= 4; id++) {
            assertEquals(2, ld(id).getproperties().getdefaultPSPolicy());
        }
        assertEquals(2, group.getcurrentPowerSavePolicy());
    }

    @Test
    public void joinMirror() throws Exception {
        final ArrayHelper group = group(2);
        assertEquals(2, ld(5).getparams().getstate());
        Thread t = start(new Runnable() {
            public void run() {
                new JoinMirrorDialog(group);
            }
        });
        JDialog dialog = dialogWith(AbstractButton.class, "Join");
        JComboBox combo = (JComboBox) find(dialog, JComboBox.class, null).get(0);
        assertEquals(1, combo.getItemCount());
        assertTrue(((String) combo.getItemAt(0)).startsWith("Slot 6"));
        click(dialog, "Join");
        finish(t);
        SASAdapter fresh = controller();
        assertEquals(0x18, fresh.getPhysicalDrive((short) 46).getState());
        assertEquals(2, fresh.getArray((short) 2).getPhysicalDriveList().length);
        assertEquals(3, ld(5).getparams().getstate());
        assertEquals(0, ((SASArray) group.getDeviceObject()).getMirrorDrives().length);
    }

    @Test
    public void spannedGroupItems() throws Exception {
        ArrayHelper group = group(3);
        assertEquals(2, group.getSpanDepth());
        SpannedDriveGroupNode node = new SpannedDriveGroupNode(new SpannedDriveGroupHelper(group));
        assertNull(node.getUnhideMenuItem());
        assertNotNull(node.getpowerSettingMenuItem());
        assertNull(node.getJoinMenuItem());
        assertTrue(node.getTransportReadyMenuItem().isEnabled());
        final JMenuItem hide = node.getHideMenuItem();
        Thread t = start(new Runnable() {
            public void run() {
                hide.doClick();
            }
        });
        confirm();
        finish(t);
        assertEquals(0x0F, ld(6).getproperties().getaccessPolicy());
        node = new SpannedDriveGroupNode(new SpannedDriveGroupHelper(group));
        assertNull(node.getHideMenuItem());
        assertNotNull(node.getUnhideMenuItem());
        assertFalse(node.getTransportReadyMenuItem().isEnabled());
    }

    @Test
    public void tooManyVirtualDrivesForTransportReadyIsRefused() throws Exception {
        ArrayHelper group = group(1);
        Thread t = issue(group, item(group, SET_TR));
        confirm();
        JDialog warning = dialogWith(JOptionPane.class, null);
        assertEquals("LD Count", warning.getTitle());
        assertEquals("LD count is greater than max transportable LD count",
                ((JOptionPane) find(warning, JOptionPane.class, null).get(0)).getMessage());
        click(warning, "OK");
        finish(t);
        assertEquals(0x00, ld(2).getproperties().getaccessPolicy());
    }
}
