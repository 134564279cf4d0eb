/*
 * Drives the controller dialogs through the SwingTestSupport helpers. Each test builds a dialog on
 * a thread from open, finds it by title, sets its combo boxes, lists and check boxes, clicks its
 * buttons, and joins the thread with finish. It then reissues an operation through the
 * AdapterHelper or SASAdapter and asserts the controller state the dialog wrote. connect runs
 * before each test and close runs after it. The private helpers find a showing dialog by title,
 * read private dialog fields by reflection and look up physical drives by device ID.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static GUI.SwingTestSupport.*;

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

import java.awt.Dialog;
import java.awt.Window;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The controller dialogs driven as a user would, on the kernel connected to the stand-in. */
public class ControllerDialogsTest {

    /**
     * Set in connect and handed to closeStandIn in close, so teardown shuts the same instance the
     * test used.
     */
    private StandInServer server;

    @Before
    public void connect() throws Exception {
        server = connectStandIn();
    }

    @After
    public void close() throws Exception {
        closeStandIn(server);
    }

    /** The visible dialog with this title other than the ones given, waited for up to 5 s. */
    private static Dialog dialog(String title, Window... not) throws Exception {
        // Polls up to 100 times with 50 ms sleeps between rounds, which is about 5 s, before
        // failing with an AssertionError that names the title.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // other stays true only when w is none of the excluded windows. This lets a test
                // find a message that shares its title with a dialog still open, as in the mode
                // parameters test.
                boolean other = true;
                for (int j = 0; j < not.length; j++) {
                    other &= w != not[j];
                }
                // Only a showing Dialog whose title equals the argument exactly is returned, and
                // the first match in Window.getWindows order wins.
                if (other && w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    return (Dialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException. setAccessible is what allows reading a private field.
     */
    private static Object field(Object obj, String name) throws Exception {
        java.lang.reflect.Field f = obj.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(obj);
    }

    /**
     * Linear search by device ID. It returns null when no drive matches, so chained calls on the
     * result then throw NullPointerException.
     */
    private static PhysicalDriveHelper pd(AdapterHelper helper, int id) {
        PhysicalDriveHelper pds[] = helper.getPhysicalDrives();
        for (int i = 0; i < pds.length; i++) {
            if (pds[i].getDeviceID() == id) {
                return pds[i];
            }
        }
        return null;
    }

    /**
     * Sets the interval combo to index 1, moves every drive across with Add All, then saves and
     * starts patrol read. Issuing operation 15 reads the properties back: execFreq must be 86400,
     * the patrol state 1, drives 0 and 3 patrolling and drive 7 not.
     */
    @Test
    public void patrolReadPropertiesAreSavedAndPatrolReadStarts() throws Exception {
        final AdapterHelper helper = helper("Maintenance_Controller");
        // The dialog is built on the thread from open while this thread finds and clicks it;
        // finish then waits for that thread to end.
        Thread t = open(new Runnable() {
            public void run() {
                new PatrolReadPropDialog(helper);
            }
        });
        Dialog prd = dialog("Patrol Read - Set properties");
        choose((JComboBox) field(prd, "intervalCombo"), 1);
        click(prd, "Add All >>", true);
        click(prd, "OK", true);
        click(dialog("Patrol read properties saved and started"), "OK", true);
        finish(t);

        // A null parameter is passed, and after issueOperation getParam holds the MR_PR_PROPERTIES
        // that is cast and checked below.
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
        // The reopened dialog must show index 1 again and keep performDrvChkCheckbox disabled.
        // Cancel then asks for a confirmation, which is answered Yes.
        assertEquals(1, ((JComboBox) field(prd, "intervalCombo")).getSelectedIndex());
        assertFalse(((JCheckBox) field(prd, "performDrvChkCheckbox")).isEnabled());
        click(prd, "Cancel", true);
        click(dialog("Patrol read - Confirmation"), "Yes", true);
        finish(t);
    }

    /**
     * Ticking the perform-now option makes the start date combos apply. prDay must then hold 29
     * items for February of a leap year and 28 for the next entry. Picking year index 0, the
     * current month, day index DAY_OF_MONTH - 1 and time index 0 makes OK raise a Message dialog
     * while prd stays open.
     */
    @Test
    public void patrolReadDaysFollowTheMonthAndYearAndADateInThePastKeepsTheDialogOpen() throws Exception {
        final AdapterHelper helper = helper("Maintenance_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                new PatrolReadPropDialog(helper);
            }
        });
        Dialog prd = dialog("Patrol Read - Set properties");
        click(prd, "Perform Patrol read when I press OK.", true);
        GregorianCalendar now = new GregorianCalendar();
        final JComboBox year = (JComboBox) field(prd, "prYear");
        // February has 29 days in a leap year and 28 in the year after it
        int leap = 0;
        while (!now.isLeapYear(((Integer) year.getItemAt(leap)).intValue())) {
            leap++;
        }
        choose(year, leap);
        choose((JComboBox) field(prd, "prMonth"), Calendar.FEBRUARY);
        assertEquals(29, ((JComboBox) field(prd, "prDay")).getItemCount());
        choose(year, leap + 1);
        assertEquals(28, ((JComboBox) field(prd, "prDay")).getItemCount());
        // Index 0 is taken as the current year, matching the now calendar used for month and day.
        choose(year, 0);
        choose((JComboBox) field(prd, "prMonth"), now.get(Calendar.MONTH));
        choose((JComboBox) field(prd, "prDay"), now.get(Calendar.DAY_OF_MONTH) - 1);
        choose((JComboBox) field(prd, "prTime"), 0);
        click(prd, "OK", true);
        Dialog message = dialog("Message");
        assertNotNull(find(message, JLabel.class, null));
        click(message, "OK", true);
        // The 300 ms pause gives the dialog time to close, if it were going to, before isShowing
        // is checked.
        Thread.sleep(300);
        assertTrue(prd.isShowing());
        click(prd, "Cancel", true);
        click(dialog("Patrol read - Confirmation"), "Yes", true);
        finish(t);
    }

    /**
     * Picks index 2 in the first combo box, toggles SES Management and saves. Firing
     * MR_DCMD_CFG_AUTOCFG before getAutoCfgParametersInfo must then show MRIEMode 2 and
     * DisableSESManagement 1. Reopening must preselect index 2.
     */
    @Test
    public void modeParametersAreSavedAndReopenAsSaved() throws Exception {
        final AdapterHelper helper = helper("Maintenance_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                new manageModeParams(helper);
            }
        });
        Dialog mmp = dialog("Manage Mode Parameters");
        choose(find(mmp, JComboBox.class, null).get(0), 2);
        click(mmp, "SES Management", true);
        click(mmp, "OK", true);
        // The success message carries the same title as the dialog, so mmp is excluded to reach
        // the message rather than the dialog.
        click(dialog("Manage Mode Parameters", mmp), "OK", true);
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
        click(mmp, "Cancel", true);
        finish(t);
    }

    /**
     * Closing the ServerConnection singleton before OK makes both steps fail, as the existing
     * comment says. Two JOptionPane warnings follow, then no other window may show and mmp stays
     * open.
     */
    @Test
    public void modeParametersThatAreNotSavedKeepTheDialogOpen() throws Exception {
        final AdapterHelper helper = helper("Maintenance_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                new manageModeParams(helper);
            }
        });
        Dialog mmp = dialog("Manage Mode Parameters");
        // the controller no longer answers: the refresh and then the update fail, each with a warning
        ServerConnection.getInstance().close();
        click(mmp, "OK", true);
        Window warning = waitWindow(JOptionPane.class, null, false);
        // The first warning must be gone before waiting again, or the second waitWindow could
        // return the same window.
        click(warning, "OK", false);
        waitClosed(warning);
        click(waitWindow(JOptionPane.class, null, false), "OK", false);
        Thread.sleep(300);
        // Any showing window other than mmp after the 300 ms pause would be a success message.
        for (Window w : Window.getWindows()) {
            assertFalse("no success message", w != mmp && w.isShowing());
        }
        assertTrue(mmp.isShowing());
        click(mmp, "Cancel", true);
        finish(t);
    }

    /**
     * The cache starts pinned and the list holds three entries, the last ending "5, Missing".
     * Selecting all three and discarding, then agreeing to delete offline virtual drives, must
     * empty the pinned list (read as a Long from MR_DCMD_LD_GET_PINNED_LIST). It must also clear
     * the pin flag and leave one logical drive that is not blocked.
     */
    @Test
    public void preservedCacheIsDiscardedBlockClearedAndOfflineDriveDeleted() throws Exception {
        final AdapterHelper helper = helper("Preserved_Cache_Controller");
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
            // The flags are ORed over every label, so one label containing the phrase is enough;
            // labels with null text are skipped.
            blockedText |= label.getText() != null && label.getText().contains("blocked access state");
        }
        assertTrue(blockedText);
        JList list = find(mpc, JList.class, null).get(0);
        assertEquals(3, list.getModel().getSize());
        assertTrue(list.getModel().getElementAt(2).toString().endsWith("5, Missing"));
        select(list, 0, 1, 2);
        click(mpc, "Discard Cache", true);
        click(dialog("Discard Preserved Cache"), "Yes", true);
        click(dialog("Delete Offline Virtual Drives"), "Yes", true);
        finish(t);

        OperationDetails od = new OperationDetails(MR_DCMD.MR_DCMD_LD_GET_PINNED_LIST, null);
        helper.issueOperation(od);
        assertEquals(0L, ((Long) od.getParam()).longValue());
        assertEquals(0, helper.getAdapterInfo().getCacheIsPinned());
        assertEquals(1, helper.getLogicalDrives().length);
        assertFalse(helper.getLogicalDrives()[0].isBlockedDueToSSCDOffline());
    }

    /**
     * Two drives start in the secured system drives list. Securing list index 0 marks drive 4
     * secured and leaves drive 5 as the only entry in that list.
     */
    @Test
    public void aJbodDriveIsSecured() throws Exception {
        final AdapterHelper helper = helper("Maintenance_Controller");
        assertEquals(2, helper.getSecuredSystemDrivesList().length);
        Thread t = open(new Runnable() {
            public void run() {
                new MakeSecureJBOD(helper);
            }
        });
        Dialog msj = dialog("Make Jbod Secure");
        select(find(msj, JList.class, null).get(0), 0);
        click(msj, "Secure", true);
        finish(t);

        assertTrue(pd(helper, 4).getInformation().getSecurity_MR_PD_INFO().getSecured());
        assertEquals(1, helper.getSecuredSystemDrivesList().length);
        assertEquals(5, helper.getSecuredSystemDrivesList()[0].getDeviceID());
    }

    /**
     * Selecting three entries must disable OK and two must enable it. After OK and the
     * confirmation, drives 0 and 1 have status 0, one EPD remains, three drives are unconfigured
     * and one logical drive is left.
     */
    @Test
    public void epdsBecomeUnconfiguredGoodWithinTheControllersLimit() throws Exception {
        final AdapterHelper helper = helper("EPD_Controller");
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
        click(dlg, "OK", true);
        confirm();
        finish(t);

        assertEquals(0, pd(helper, 0).getStatus());
        assertEquals(0, pd(helper, 1).getStatus());
        assertEquals(1, helper.getEPDDrivesList().length);
        assertEquals(3, helper.getUnconfiguredPhysicalDrives().length);
        assertEquals(1, helper.getLogicalDrives().length);
    }

    /**
     * The EPD0 virtual drive is removed with operation 3 through a separate controller object
     * after the selection but before OK. Confirming then yields a JOptionPane titled Error, which
     * is dismissed before finish.
     */
    @Test
    public void anEpdConversionTheControllerRefusesIsReported() throws Exception {
        final AdapterHelper helper = helper("EPD_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                new makeEPDsUnconfiguredGood(helper);
            }
        });
        Dialog dlg = dialog("Make Unconfigured Good");
        select(find(dlg, JList.class, null).get(0), 0);
        // meanwhile the EPD's virtual drive has gone, so the controller refuses its conversion
        ldNamed(controller("EPD_Controller"), "EPD0").fireOperation(new OperationDetails(3, null));
        click(dlg, "OK", true);
        confirm();
        Dialog error = (Dialog) waitWindow(JOptionPane.class, null, false);
        assertEquals("Error", error.getTitle());
        click(error, "OK", false);
        finish(t);
    }

    /**
     * Selecting list index 2 and confirming gives drive 6 status 0 and leaves two system drives.
     */
    @Test
    public void aJbodDriveBecomesUnconfiguredGood() throws Exception {
        final AdapterHelper helper = helper("Maintenance_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                new makeDrivesUnconfiguredGood(helper);
            }
        });
        Dialog dlg = dialog("Make Unconfigured Good");
        select(find(dlg, JList.class, null).get(0), 2);
        click(dlg, "OK", true);
        confirm();
        finish(t);

        assertEquals(0, pd(helper, 6).getStatus());
        assertEquals(2, helper.getSystemDrivesList().length);
    }

    /**
     * Issuing MR_DCMD_CTRL_CC_SCHEDULE opens the advanced dialog. The box labelled from "Virtual
     * Drive 1:" is clicked off and concurrent mode is chosen. Reading the schedule back must show
     * one excluded drive, ID 1, and opMode 2.
     */
    @Test
    public void theConsistencyCheckScheduleExcludesTheUntickedDrive() throws Exception {
        final AdapterHelper helper = helper("Maintenance_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                helper.issueOperation(new OperationDetails(MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE, null));
            }
        });
        Dialog cc = dialog("Schedule Consistency Check - Advanced");
        for (JCheckBox box : find(cc, JCheckBox.class, null)) {
            if (box.getText().startsWith("Virtual Drive 1:")) {
                // click searches a container for a button by its text, so passing the box's own
                // parent and text targets exactly that box.
                click(box.getParent(), box.getText(), true);
            }
        }
        click(cc, "Concurrent: Check all selected virtual disks at once (faster but lowers performance).", true);
        Thread.sleep(200);
        click(cc, "OK", true);
        finish(t);

        OperationDetails od = new OperationDetails(MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_GET_PROPERTIES, null);
        helper.issueOperation(od);
        MR_CC_SCHEDULE_PROPERTIES schedule = (MR_CC_SCHEDULE_PROPERTIES) od.getParam();
        assertEquals(1, schedule.getexcludeLdCount());
        assertEquals(1, schedule.getexcludedLD()[0]);
        assertEquals(2, schedule.getopMode());
    }

    /**
     * MR_DCMD_LD_INIT_START issued on physical drive 2 opens EPD Initialization. After OK, the
     * third logical drive has ID 2 and its fgi progress flag set.
     */
    @Test
    public void anEpdIsInitialized() throws Exception {
        final AdapterHelper helper = helper("EPD_Controller");
        Thread t = open(new Runnable() {
            public void run() {
                pd(helper, 2).issueOperation(new OperationDetails(MR_DCMD.MR_DCMD_LD_INIT_START, null));
            }
        });
        click(dialog("EPD Initialization"), "OK", true);
        finish(t);

        SASLogicalDrive ld = ((SASAdapter) helper.getDeviceObject()).getLogicalDrives()[2];
        assertEquals(2, ld.getID());
        assertTrue(ld.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi());
    }
}
