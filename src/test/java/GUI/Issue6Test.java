package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import GUI.PreservedCache.ManagePreservedCacheDialog;
import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_AUTO_CFG_PARAMETER;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import Services.ServerConnection;
import standin.StandInServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Issue 6: the controller dialogs driven as a user would, on the kernel connected to the stand-in. */
public class Issue6Test {

    private StandInServer server;

    @Before
    public void connect() throws Exception {
        server = new StandInServer(new FileReader("stubs/seed.txt"), 0);
        server.start();
        ServerConnection.connect("localhost", server.getPort());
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

    private static AdapterHelper adapter(String name) throws Exception {
        SASAdapter adapters[] = SASAdapter.getAdapters();
        for (int i = 0; i < adapters.length; i++) {
            if (adapters[i].getInformation().getproductName().equals(name.replace('_', ' '))) {
                return new AdapterHelper(adapters[i]);
            }
        }
        throw new AssertionError("no controller " + name);
    }

    /** Runs the (modal) opener on a thread of its own. */
    private static Thread open(final Runnable opener) {
        Thread t = new Thread(opener);
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** The visible dialog with this title other than the ones given, waited for up to 5 s. */
    private static Dialog dialog(String title, Window... not) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                boolean other = true;
                for (int j = 0; j < not.length; j++) {
                    other &= w != not[j];
                }
                if (other && w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    private static <T extends Component> ArrayList<T> find(Container c, Class<T> type, String text) {
        ArrayList<T> list = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null
                    || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))) {
                list.add(type.cast(child));
            }
            if (child instanceof Container) {
                list.addAll(find((Container) child, type, text));
            }
        }
        return list;
    }

    /** Presses the button on the Swing thread without waiting: it may open a modal dialog. */
    private static void click(Container c, String text) {
        final AbstractButton button = find(c, AbstractButton.class, text).get(0);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static void select(final JList list, final int... indices) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                list.setSelectedIndices(indices);
            }
        });
    }

    private static void selectIndex(final JComboBox combo, final int index) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                combo.setSelectedIndex(index);
            }
        });
    }

    private static Object field(Object obj, String name) throws Exception {
        java.lang.reflect.Field f = obj.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(obj);
    }

    private static void finish(Thread t) throws Exception {
        t.join(5000);
        assertFalse("the dialog is still open", t.isAlive());
    }

    /** Ticks Confirm and presses Yes in CustomMsgBox.confirmWithCheck. */
    private static void confirm() throws Exception {
        Dialog confirm = dialog("Confirm");
        click(confirm, "Confirm");
        Thread.sleep(200);
        click(confirm, "Yes");
    }

    private static PhysicalDriveHelper pd(AdapterHelper helper, int id) {
        PhysicalDriveHelper pds[] = helper.getPhysicalDrives();
        for (int i = 0; i < pds.length; i++) {
            if (pds[i].getDeviceID() == id) {
                return pds[i];
            }
        }
        return null;
    }

    @Test
    public void patrolReadPropertiesAreSavedAndPatrolReadStarts() throws Exception {
        final AdapterHelper helper = adapter("Maintenance_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                new PatrolReadPropDialog(helper);
            }
        });
        Dialog prd = dialog("Patrol Read - Set properties");
        selectIndex((JComboBox) field(prd, "intervalCombo"), 1);
        click(prd, "Add All >>");
        click(prd, "OK");
        click(dialog("Patrol read properties saved and started"), "OK");
        finish(t);

        OperationDetails od = new OperationDetails(15, null);
        helper.issueOperation(od);
        assertEquals(86400, ((MR_PR_PROPERTIES) od.getParam()).getexecFreq());
        assertEquals(1, helper.getPatrolReadStatus().getstate());
        assertEquals(1, pd(helper, 0).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol());
        assertEquals(1, pd(helper, 3).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol());
        assertEquals(0, pd(helper, 7).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol());

        // reopened: the saved interval, and no second start while it runs
        t = open(new Runnable() {
            public void run() {
                new PatrolReadPropDialog(helper);
            }
        });
        prd = dialog("Patrol Read - Set properties");
        assertEquals(1, ((JComboBox) field(prd, "intervalCombo")).getSelectedIndex());
        assertFalse(((JCheckBox) field(prd, "performDrvChkCheckbox")).isEnabled());
        click(prd, "Cancel");
        click(dialog("Patrol read - Confirmation"), "Yes");
        finish(t);
    }

    @Test
    public void aPatrolReadDateInThePastKeepsTheDialogOpen() throws Exception {
        final AdapterHelper helper = adapter("Maintenance_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                new PatrolReadPropDialog(helper);
            }
        });
        Dialog prd = dialog("Patrol Read - Set properties");
        click(prd, "Perform Patrol read when I press OK.");
        Calendar now = new GregorianCalendar();
        final JComboBox year = (JComboBox) field(prd, "prYear");
        onEdt(new Runnable() {
            public void run() {
                year.setSelectedIndex(0);
            }
        });
        selectIndex((JComboBox) field(prd, "prMonth"), now.get(Calendar.MONTH));
        selectIndex((JComboBox) field(prd, "prDay"), now.get(Calendar.DAY_OF_MONTH) - 1);
        selectIndex((JComboBox) field(prd, "prTime"), 0);
        click(prd, "OK");
        Dialog message = dialog("Message");
        assertNotNull(find(message, JLabel.class, null));
        click(message, "OK");
        Thread.sleep(300);
        assertTrue(prd.isShowing());
        click(prd, "Cancel");
        click(dialog("Patrol read - Confirmation"), "Yes");
        finish(t);
    }

    @Test
    public void modeParametersAreSavedAndReopenAsSaved() throws Exception {
        final AdapterHelper helper = adapter("Maintenance_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                new manageModeParams(helper);
            }
        });
        Dialog mmp = dialog("Manage Mode Parameters");
        selectIndex(find(mmp, JComboBox.class, null).get(0), 2);
        click(mmp, "SES Management");
        click(mmp, "OK");
        click(dialog("Manage Mode Parameters", mmp), "OK");
        finish(t);

        SASAdapter sas = (SASAdapter) helper.getDeviceObject();
        sas.fireOperation(new OperationDetails(MR_DCMD.MR_DCMD_CFG_AUTOCFG, null));
        MR_AUTO_CFG_PARAMETER params = sas.getAutoCfgParametersInfo();
        assertEquals(2, params.getM_epdParams_MR_CFG_EPD_PARAMS().getMRIEMode());
        assertEquals(1, params.getDisableSESManagement());

        // the saved SMART mode shows again (slip S1)
        t = open(new Runnable() {
            public void run() {
                new manageModeParams(helper);
            }
        });
        mmp = dialog("Manage Mode Parameters");
        assertEquals(2, find(mmp, JComboBox.class, null).get(0).getSelectedIndex());
        click(mmp, "Cancel");
        finish(t);
    }

    @Test
    public void preservedCacheIsDiscardedBlockClearedAndOfflineDriveDeleted() throws Exception {
        final AdapterHelper helper = adapter("Preserved_Cache_Controller");
        assertEquals(1, helper.getAdapterInfo().getCacheIsPinned());
        Thread t = open(new Runnable() {
            public void run() {
                new ManagePreservedCacheDialog(helper);
            }
        });
        Dialog mpc = dialog("Manage Preserved Cache");
        // the blocked drive (listed first) decides the text (slip S3)
        boolean blockedText = false;
        for (JLabel label : find(mpc, JLabel.class, null)) {
            blockedText |= label.getText() != null && label.getText().contains("blocked access state");
        }
        assertTrue(blockedText);
        JList list = find(mpc, JList.class, null).get(0);
        assertEquals(3, list.getModel().getSize());
        assertTrue(list.getModel().getElementAt(2).toString().endsWith("5, Missing"));
        select(list, 0, 1, 2);
        click(mpc, "Discard Cache");
        click(dialog("Discard Preserved Cache"), "Yes");
        click(dialog("Delete Offline Virtual Drives"), "Yes");
        finish(t);

        OperationDetails od = new OperationDetails(MR_DCMD.MR_DCMD_LD_GET_PINNED_LIST, null);
        helper.issueOperation(od);
        assertEquals(0L, ((Long) od.getParam()).longValue());
        assertEquals(0, helper.getAdapterInfo().getCacheIsPinned());
        assertEquals(1, helper.getLogicalDrives().length);
        assertFalse(helper.getLogicalDrives()[0].isBlockedDueToSSCDOffline());
    }

    @Test
    public void aJbodDriveIsSecured() throws Exception {
        final AdapterHelper helper = adapter("Maintenance_Controller");
        assertEquals(2, helper.getSecuredSystemDrivesList().length);
        Thread t = open(new Runnable() {
            public void run() {
                new MakeSecureJBOD(helper);
            }
        });
        Dialog msj = dialog("Make Jbod Secure");
        select(find(msj, JList.class, null).get(0), 0);
        click(msj, "Secure");
        finish(t);

        assertTrue(pd(helper, 4).getInformation().getSecurity_MR_PD_INFO().getSecured());
        assertEquals(1, helper.getSecuredSystemDrivesList().length);
        assertEquals(5, helper.getSecuredSystemDrivesList()[0].getDeviceID());
    }

    @Test
    public void epdsBecomeUnconfiguredGoodWithinTheControllersLimit() throws Exception {
        final AdapterHelper helper = adapter("EPD_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                new makeEPDsUnconfiguredGood(helper);
            }
        });
        Dialog dlg = dialog("Make Unconfigured Good");
        JList list = find(dlg, JList.class, null).get(0);
        AbstractButton ok = find(dlg, AbstractButton.class, "OK").get(0);
        // three EPDs and the unconfigured good drive are more than the 3 the controller configures
        select(list, 0, 1, 2);
        assertFalse(ok.isEnabled());
        select(list, 0, 1);
        assertTrue(ok.isEnabled());
        click(dlg, "OK");
        confirm();
        finish(t);

        assertEquals(0, pd(helper, 0).getStatus());
        assertEquals(0, pd(helper, 1).getStatus());
        assertEquals(1, helper.getEPDDrivesList().length);
        assertEquals(3, helper.getUnconfiguredPhysicalDrives().length);
        assertEquals(1, helper.getLogicalDrives().length);
    }

    @Test
    public void aJbodDriveBecomesUnconfiguredGood() throws Exception {
        final AdapterHelper helper = adapter("Maintenance_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                new makeDrivesUnconfiguredGood(helper);
            }
        });
        Dialog dlg = dialog("Make Unconfigured Good");
        select(find(dlg, JList.class, null).get(0), 2);
        click(dlg, "OK");
        confirm();
        finish(t);

        assertEquals(0, pd(helper, 6).getStatus());
        assertEquals(2, helper.getSystemDrivesList().length);
    }

    @Test
    public void theConsistencyCheckScheduleExcludesTheUntickedDrive() throws Exception {
        final AdapterHelper helper = adapter("Maintenance_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                helper.issueOperation(new OperationDetails(MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE, null));
            }
        });
        Dialog cc = dialog("Schedule Consistency Check - Advanced");
        for (JCheckBox box : find(cc, JCheckBox.class, null)) {
            if (box.getText().startsWith("Virtual Drive 1:")) {
                click(box.getParent(), box.getText());
            }
        }
        click(cc, "Concurrent: Check all selected virtual disks at once (faster but lowers performance).");
        Thread.sleep(200);
        click(cc, "OK");
        finish(t);

        OperationDetails od = new OperationDetails(MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_GET_PROPERTIES, null);
        helper.issueOperation(od);
        MR_CC_SCHEDULE_PROPERTIES schedule = (MR_CC_SCHEDULE_PROPERTIES) od.getParam();
        assertEquals(1, schedule.getexcludeLdCount());
        assertEquals(1, schedule.getexcludedLD()[0]);
        assertEquals(2, schedule.getopMode());
    }

    @Test
    public void anEpdIsInitialized() throws Exception {
        final AdapterHelper helper = adapter("EPD_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                pd(helper, 2).issueOperation(new OperationDetails(MR_DCMD.MR_DCMD_LD_INIT_START, null));
            }
        });
        click(dialog("EPD Initialization"), "OK");
        finish(t);

        SASLogicalDrive ld = ((SASAdapter) helper.getDeviceObject()).getLogicalDrives()[2];
        assertEquals(2, ld.getID());
        assertTrue(ld.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi());
    }
}
