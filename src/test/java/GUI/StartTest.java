/*
 * Starts the application from VivaldiStartupDialog against a server from startStandIn, whose port
 * is passed through the server.port system property. The tests then inspect the MainFrame stored
 * in the static mainScreen field. They check the device tree against stubs/seed.txt, the message
 * for a closed port, the usage panel after a deletion, and commands from the dynamic menu and the
 * tree's right-click popup. close disposes and clears mainScreen after every test and removes
 * server.port.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static GUI.SwingTestSupport.*;

import GUI.Dashboard.UsagePanel;
import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.ContainerNodeHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_LD_ACCESS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import Services.KernelConstants;
import standin.StandInController;
import standin.StandInServer;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.FileReader;
import java.net.ServerSocket;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StartTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server is only started here, not connected, because the startup dialog makes the
        // connection itself on the port set below.
        server = startStandIn();
        System.setProperty("server.port", String.valueOf(server.getPort()));
    }

    @After
    public void close() throws Exception {
        // mainScreen is static, so it is disposed and set to null. Without this, a frame from an
        // earlier test would break assertNull in aClosedPortGivesAMessageAndNoMainWindow.
        if (VivaldiStartupDialog.mainScreen != null) {
            VivaldiStartupDialog.mainScreen.dispose();
            VivaldiStartupDialog.mainScreen = null;
        }
        closeStandIn(server);
        System.clearProperty("server.port");
    }

    /** Opens the start dialog and clicks Connect on the Swing thread. */
    private VivaldiStartupDialog connect() throws Exception {
        // A one-element array lets the anonymous Runnable hand the dialog back, since a captured
        // local variable must be final.
        final VivaldiStartupDialog dialog[] = new VivaldiStartupDialog[1];
        // invokeAndWait runs the build, the show and the Connect click on the event dispatch
        // thread. It returns only after doClick has run the button's listeners.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog[0] = new VivaldiStartupDialog();
                dialog[0].setVisible(true);
                ((AbstractButton) find(dialog[0], AbstractButton.class, "Connect").get(0)).doClick();
            }
        });
        return dialog[0];
    }

    private static DeviceTreeNode child(DeviceTreeNode node, int i) {
        return (DeviceTreeNode) node.getChildAt(i);
    }

    /**
     * After Connect the startup dialog is no longer displayable and the frame is visible. The root
     * has one child per seed entry. Controller A has a group followed by eleven drives, and the
     * group's third child is a container of type 11 with caller identifier 8. Controller B has six
     * children, with index 2 a group and index 3 a drive. Controller A starts selected.
     */
    @Test
    public void connectOpensTheMainWindowWithTheSeedsDevices() throws Exception {
        VivaldiStartupDialog dialog = connect();
        assertFalse(dialog.isDisplayable());
        MainFrame frame = VivaldiStartupDialog.mainScreen;
        assertTrue(frame.isVisible());
        DeviceTree tree = (DeviceTree) find(frame, DeviceTree.class, null).get(0);
        DeviceTreeNode root = (DeviceTreeNode) tree.getModel().getRoot();
        assertEquals(StandInController.readSeed(new FileReader("stubs/seed.txt")).size(), root.getChildCount());

        // controller A: one drive group (two virtual drives and free capacity), eleven drives
        DeviceTreeNode ctrlA = child(root, 0);
        assertTrue(ctrlA.getObjectManager() instanceof AdapterHelper);
        assertEquals(12, ctrlA.getChildCount());
        DeviceTreeNode group = child(ctrlA, 0);
        assertTrue(group.getObjectManager() instanceof ArrayHelper);
        assertEquals(group.getObjectManager().getText(), group.toString());
        assertEquals(3, group.getChildCount());
        assertTrue(child(group, 0).getObjectManager() instanceof LogicalDriveHelper);
        assertTrue(child(group, 1).getObjectManager() instanceof LogicalDriveHelper);
        assertEquals(11, child(group, 2).getObjectManager().getType());
        assertEquals(8, ((ContainerNodeHelper) child(group, 2).getObjectManager()).getCallerIdentifier());
        for (int i = 1; i < 12; i++) {
            assertTrue(child(ctrlA, i).getObjectManager() instanceof PhysicalDriveHelper);
            assertEquals(child(ctrlA, i).getObjectManager().getText(), child(ctrlA, i).toString());
        }
        // controller B: each of its three EPDs in a drive group of its own, then the three drives
        assertEquals(6, child(root, 1).getChildCount());
        assertTrue(child(child(root, 1), 2).getObjectManager() instanceof ArrayHelper);
        assertTrue(child(child(root, 1), 3).getObjectManager() instanceof PhysicalDriveHelper);
        assertEquals(ctrlA, tree.getSelectedNode());
    }

    @Test
    public void aClosedPortGivesAMessageAndNoMainWindow() throws Exception {
        // Binding port 0 takes a free port from the system, and closing it leaves nothing
        // listening there when the dialog connects.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty("server.port", String.valueOf(port));
        VivaldiStartupDialog dialog = connect();
        // The dialog must stay open with one "Cannot connect" label and no main window. It is
        // disposed here because close only disposes mainScreen.
        assertTrue(dialog.isDisplayable());
        assertEquals(1, find(dialog, JLabel.class, "Cannot connect").size());
        assertNull(VivaldiStartupDialog.mainScreen);
        dialog.dispose();
    }

    /**
     * Used capacity must be positive and below total, and both are shown through getConvertedSize.
     * Deleting logical drive index 1 with operation 3 must lower the used capacity, update its
     * label and leave the group with two children instead of three.
     */
    @Test
    public void usagePanelShowsTheCapacityAndFollowsADeletion() throws Exception {
        connect();
        MainFrame frame = VivaldiStartupDialog.mainScreen;
        AdapterHelper helper = (AdapterHelper) ((DeviceTree) find(frame, DeviceTree.class, null).get(0))
                .getSelectedNode().getObjectManager();
        UsagePanel usage = (UsagePanel) find(frame.getCurrentPanel(), UsagePanel.class, null).get(0);
        long used = helper.getUsedCapacity();
        assertTrue(used > 0 && helper.getTotalCapacity() > used);
        assertEquals(1, find(usage, JLabel.class, "<html>Total capacity:<br></br>"
                + KernelConstants.getConvertedSize(helper.getTotalCapacity())).size());
        assertEquals(1, find(usage, JLabel.class, "<html>Configured Capacity:<br></br>"
                + KernelConstants.getConvertedSize(used)).size());

        ((SASAdapter) helper.getDeviceObject()).getLogicalDrives()[1].fireOperation(new OperationDetails(3, null));
        // An empty invokeAndWait returns only after every event already queued on the event
        // dispatch thread has run, so any pending panel updates are processed before the asserts.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertTrue(helper.getUsedCapacity() < used);
        assertEquals(1, find(usage, JLabel.class, "<html>Configured Capacity:<br></br>"
                + KernelConstants.getConvertedSize(helper.getUsedCapacity())).size());
        DeviceTreeNode root = (DeviceTreeNode) ((DeviceTree) find(frame, DeviceTree.class, null).get(0))
                .getModel().getRoot();
        assertEquals(2, child(child(root, 0), 0).getChildCount());
    }

    /**
     * clickLater presses the menu item so that this thread can answer the confirmation with
     * confirm. Each step polls up to 50 times at 100 ms for the change, and a timeout only shows
     * in the assertion after refresh.
     */
    @Test
    public void aControllerCommandFromTheMenuAndADriveGroupOperationFromTheTreeMenu() throws Exception {
        connect();
        final MainFrame frame = VivaldiStartupDialog.mainScreen;
        final DeviceTree tree = (DeviceTree) find(frame, DeviceTree.class, null).get(0);
        SASAdapter adapter = (SASAdapter) tree.getSelectedNode().getObjectManager().getDeviceObject();

        // controller A selected: its menu offers enabling auto lock recovery (command 1180)
        clickLater((AbstractButton) find(frame.getDynamicMenu().getPopupMenu(), JMenuItem.class,
                "Enable Auto Lock Recovery").get(0));
        confirm();
        for (int n = 0; n < 50 && adapter.getInformation().getproperties().getOnOffProperties_MR_CTRL_PROP()
                .getAutoLockRecovery() == 0; n++) {
            Thread.sleep(100);
        }
        adapter.refresh();
        assertEquals(1, adapter.getInformation().getproperties().getOnOffProperties_MR_CTRL_PROP().getAutoLockRecovery());

        // right-click on its drive group: Transport Ready
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Row 1 is taken as controller A's drive group. The click lands 5 px inside the
                // row's bounds.
                Rectangle row = tree.getRowBounds(1);
                // A MOUSE_CLICKED event with popupTrigger true and BUTTON3 is dispatched on the
                // event dispatch thread so the tree opens the dynamic popup menu for that row.
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
            }
        });
        assertTrue(frame.getDynamicMenu().getPopupMenu().isShowing());
        clickLater((AbstractButton) find(frame.getDynamicMenu().getPopupMenu(), JMenuItem.class, "Transport Ready").get(0));
        confirm();
        for (int n = 0; n < 50 && adapter.getLogicalDrives()[0].getInformation().getldConfig().getproperties()
                .getaccessPolicy() != MR_LD_ACCESS.MR_LD_ACCESS_TRANSPORT_READY; n++) {
            Thread.sleep(100);
        }
        adapter.refresh();
        assertEquals(MR_LD_ACCESS.MR_LD_ACCESS_TRANSPORT_READY, adapter.getLogicalDrives()[0].getInformation().getldConfig()
                .getproperties().getaccessPolicy());
    }
}
