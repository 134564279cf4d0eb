/*
 * Exercises drive-group operations on the controller named CONTROLLER. A test finds a group by
 * reference and takes the enabled OperationDetails with a given opcode from its operation list. It
 * issues that operation on a thread from open, answers the dialogs, and rereads virtual drive
 * settings through ld, which calls controller anew each time. Some tests instead build the power
 * saving or join mirror dialog, or a SpannedDriveGroupNode, directly. The assertions cover access
 * policy, spares, encryption, PI type, power save policy, mirror joins and menu availability.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static GUI.SwingTestSupport.*;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.PropertyInfo;
import GUIHelper.SpannedDriveGroupHelper;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import standin.StandInServer;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/*********************************************************************
 Name: DriveGroupOperationsTest
* Description: Each drive-group operation issued as its menu
*              item does it, the dialogs answered by their buttons, and
*              the group re-read from the stand-in.
*********************************************************************/

public class DriveGroupOperationsTest {

    private static final String CONTROLLER = "Drive Group Controller";
    /**
     * Opcodes compared with getOpcode in item. Their values are used only for that match.
     */
    private static final int HIDE = 50593824, UNHIDE = 50593840, SET_TR = 50593904, CLEAR_TR = 50593920;
    private static final int SECURE = 51118080, PI_DISABLE = 51642624;

    private StandInServer server;
    /**
     * Rebuilt in connect for each test from a fresh controller object, and shared by group,
     * secured and the property list checks.
     */
    private AdapterHelper helper;

    @Before
    public void connect() throws Exception {
        server = connectStandIn();
        helper = new AdapterHelper(controller(CONTROLLER));
    }

    @After
    public void close() throws Exception {
        closeStandIn(server);
    }

    /**
     * Matches on the device object's ID and returns null when no group has ref.
     */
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
        ArrayList<MR_LD_CONFIG> lds = controller(CONTROLLER).getMrConfigData().getlds();
        for (int i = 0; i < lds.size(); i++) {
            // Matches the ldRef target ID, so ld(5) is the virtual drive with target 5 wherever it
            // sits in the list.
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
            // Disabled items are skipped, so a null result is how tests assert that an operation
            // is not offered, such as UNHIDE before hiding.
            if (od.getOpcode() == opcode && !od.isDisabled()) {
                return od;
            }
        }
        return null;
    }

    /** The value of the property of that name in the list, or null. */
    private static String property(ArrayList props, String name) {
        for (int i = 0; i < props.size(); i++) {
            // Returns the first match only; a later entry with the same name is never seen.
            if (((PropertyInfo) props.get(i)).name.equals(name)) {
                return ((PropertyInfo) props.get(i)).value;
            }
        }
        return null;
    }

    /** Whether the drive's details say it is secured. */
    private String secured(int id) {
        // Returns the Secured property text of the drive with this ID ("Yes" or "No" in these
        // tests), or null when no drive has it.
        PhysicalDriveHelper pds[] = helper.getPhysicalDrives();
        for (int i = 0; i < pds.length; i++) {
            if (pds[i].getDeviceID() == id) {
                return property(pds[i].getPropertyList(), "Secured");
            }
        }
        return null;
    }

    /**
     * Issues on a thread from open so the test thread stays free to answer dialogs; callers join
     * it with finish.
     */
    private static Thread issue(final ArrayHelper group, final OperationDetails od) {
        return open(new Runnable() {
            public void run() {
                group.issueOperation(od);
            }
        });
    }

    /**
     * Group 0 offers HIDE but not UNHIDE. Hiding sets access policy 0x0F on virtual drives 0 and 1
     * and withdraws HIDE. Unhiding sets drive 0 back to 0x00 and offers HIDE again, and item
     * rereads the list each call.
     */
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

    /**
     * The dialog is found by its "Include Shared" text. Including shared spares, confirming and
     * answering Yes adds " (Transport Ready)" to the group text and sets drive 1 to 0x0E. CLEAR_TR
     * restores the text and policy 0x00.
     */
    @Test
    public void transportReadyTakesTheChosenSpares() throws Exception {
        ArrayHelper group = group(0);
        assertEquals("Drive Group: 0, RAID 5", group.getText());
        Thread t = issue(group, item(group, SET_TR));
        JDialog dialog = (JDialog) waitWindow("Include Shared");
        click(dialog, "Include Shared", false);
        click(dialog, "Confirm", false);
        click(dialog, "Yes", false);
        finish(t);
        assertEquals("Drive Group: 0, RAID 5 (Transport Ready)", group.getText());
        assertEquals(0x0E, ld(1).getproperties().getaccessPolicy());
        // the exclusive spare goes with the group; the shared one stays behind for group 1 only
        ArrayList<MR_SPARE> spares = controller(CONTROLLER).getMrConfigData().getspares();
        // Spare 0 ends up referencing only array 0 and spare 1 only array 1, each with an array
        // count of 1.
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

    /**
     * Group 0 starts unencrypted with drive 40 not secured. After SECURE and the Yes answer to the
     * warning, drives 0 and 1 have encryption type 1, the group reports encrypted, SECURE is
     * withdrawn and drives 40 to 42 read "Yes".
     */
    @Test
    public void secureWithFDE() throws Exception {
        ArrayHelper group = group(0);
        assertFalse(group.isArrayEncrypted());
        assertEquals("No", secured(40));
        Thread t = issue(group, item(group, SECURE));
        // the global spare 49 is not FDE capable
        click(waitWindow(JLabel.class, "not FDE capable", true), "Yes", false);
        finish(t);
        assertEquals(1, ld(0).getparams().getEncryptionType());
        assertEquals(1, ld(1).getparams().getEncryptionType());
        assertTrue(group.isArrayEncrypted());
        assertNull(item(group, SECURE));
        for (int id = 40; id <= 42; id++) {
            assertEquals("Yes", secured(id));
        }
    }

    /**
     * Group 1 starts with PI enabled. After PI_DISABLE and the confirmation, virtual drives 2 to 4
     * have PI type 0, the operation is withdrawn and the details read "Disabled".
     */
    @Test
    public void disableDataProtectionAndTheGroupCountInTheDetails() throws Exception {
        // the spanned group counts once
        assertEquals("4", property(helper.getPropertyList(), "Drive Groups"));
        ArrayHelper group = group(1);
        assertTrue(group.isArrayPIEnabled());
        assertEquals("Enabled", property(group.getPropertyList(), "Data Protection"));
        Thread t = issue(group, item(group, PI_DISABLE));
        confirm();
        finish(t);
        for (int id = 2; id <= 4; id++) {
            assertEquals(0, ld(id).getparams().getPIType());
        }
        assertFalse(group.isArrayPIEnabled());
        assertNull(item(group, PI_DISABLE));
        assertEquals("Disabled", property(group.getPropertyList(), "Data Protection"));
    }

    /**
     * Group 1 starts at policy 0. The dialog is found by its OK text and must show two "No power
     * savings" labels. Choosing "Max" and OK writes default policy 2 to drives 2 to 4 and to the
     * group's current policy.
     */
    @Test
    public void powerSaveSettings() throws Exception {
        final ArrayHelper group = group(1);
        assertEquals(0, group.getcurrentPowerSavePolicy());
        Thread t = open(new Runnable() {
            public void run() {
                new DriveGroupPowerSavingsDialog(group);
            }
        });
        JDialog dialog = (JDialog) waitWindow("OK");
        assertEquals(2, find(dialog, JLabel.class, "No power savings", true).size());
        final JComboBox combo = (JComboBox) find(dialog, JComboBox.class, null).get(0);
        choose(combo, "Max");
        click(dialog, "OK", false);
        finish(t);
        for (int id = 2; id <= 4; id++) {
            assertEquals(2, ld(id).getproperties().getdefaultPSPolicy());
        }
        assertEquals(2, group.getcurrentPowerSavePolicy());
    }

    /**
     * A spanned group must be labelled "Drive Group: 3, RAID 10", the same form as the "Drive
     * Group: 0, RAID 5" text checked for group 0.
     */
    @Test
    public void powerSaveSettingsNameASpannedGroupAsTheTreeDoes() throws Exception {
        final ArrayHelper group = group(3);
        Thread t = open(new Runnable() {
            public void run() {
                new DriveGroupPowerSavingsDialog(group);
            }
        });
        JDialog dialog = (JDialog) waitWindow("OK");
        assertEquals(1, find(dialog, JLabel.class, "Drive Group: 3, RAID 10").size());
        click(dialog, "Cancel", false);
        finish(t);
    }

    /**
     * Virtual drive 5 starts in state 2 and the join dialog offers one candidate, starting "Slot
     * 6". After Join, drive 46 has state 0x18, array 2 holds two drives, drive 5 reaches state 3
     * and the group lists no mirror drives.
     */
    @Test
    public void joinMirror() throws Exception {
        final ArrayHelper group = group(2);
        assertEquals(2, ld(5).getparams().getstate());
        Thread t = open(new Runnable() {
            public void run() {
                new JoinMirrorDialog(group);
            }
        });
        JDialog dialog = (JDialog) waitWindow("Join");
        JComboBox combo = (JComboBox) find(dialog, JComboBox.class, null).get(0);
        assertEquals(1, combo.getItemCount());
        assertTrue(((String) combo.getItemAt(0)).startsWith("Slot 6"));
        click(dialog, "Join", false);
        finish(t);
        SASAdapter fresh = controller(CONTROLLER);
        assertEquals(0x18, fresh.getPhysicalDrive((short) 46).getState());
        assertEquals(2, fresh.getArray((short) 2).getPhysicalDriveList().length);
        assertEquals(3, ld(5).getparams().getstate());
        assertEquals(0, ((SASArray) group.getDeviceObject()).getMirrorDrives().length);
    }

    /**
     * Group 3 has span depth 2, and its node offers power settings and an enabled Transport Ready
     * but no Unhide or Join. Hide is clicked on a thread, then drive 6 must have policy 0x0F.
     */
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
        Thread t = open(new Runnable() {
            public void run() {
                hide.doClick();
            }
        });
        confirm();
        finish(t);
        assertEquals(0x0F, ld(6).getproperties().getaccessPolicy());
        // A new node is built to read the menu items after hiding: Hide gone, Unhide present,
        // Transport Ready disabled.
        node = new SpannedDriveGroupNode(new SpannedDriveGroupHelper(group));
        assertNull(node.getHideMenuItem());
        assertNotNull(node.getUnhideMenuItem());
        assertFalse(node.getTransportReadyMenuItem().isEnabled());
    }

    /**
     * SET_TR on group 1 must end in the "LD Count" warning with its exact message, and virtual
     * drive 2 keeps access policy 0x00.
     */
    @Test
    public void tooManyVirtualDrivesForTransportReadyIsRefused() throws Exception {
        ArrayHelper group = group(1);
        Thread t = issue(group, item(group, SET_TR));
        confirm();
        JDialog warning = (JDialog) waitWindow(JOptionPane.class, null, false);
        assertEquals("LD Count", warning.getTitle());
        assertEquals("LD count is greater than max transportable LD count",
                ((JOptionPane) find(warning, JOptionPane.class, null).get(0)).getMessage());
        click(warning, "OK", false);
        finish(t);
        assertEquals(0x00, ld(2).getproperties().getaccessPolicy());
    }
}
