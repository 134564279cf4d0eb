/*
 * Tests controller-wide settings end to end against a StandInServer that is connected before every
 * test and closed after it. Each test wraps a controller found by name in an AdapterHelper. It
 * then either calls the helper's operations directly or opens a GUI dialog in a thread returned by
 * open. For a dialog, it finds the window with waitWindow, fills fields, clicks buttons and then
 * calls finish on that thread. Results are checked on the helper's cached information, on a fresh
 * read through controller, and for security on the StandInController settings map that standIn
 * reaches.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static GUI.SwingTestSupport.*;

import GUI.FirmwareDialog;
import GUI.ManagePowerSettingsPanel;
import GUI.PreservedCache.PreservedCachePresent;
import GUI.security.DisableEncryptionErrorDialog;
import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import RalviNex.LibraryAPI.StoreLib.OnOffProperties_MR_CTRL_PROP;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import Wizard.controllerSecurityWizard.EKMS.ChangeSecuritySettingsPage;
import Wizard.controllerSecurityWizard.EKMS.KeyManagementModeSelectionPage;
import Wizard.controllerSecurityWizard.SecurityBasedOperations;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Controller settings: firmware update, auto lock recovery, personality, power save settings, drive security. */
public class ControllerSettingsTest {

    /**
     * Set by connect before each test and shut by close after it.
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

    private StandInController standIn(AdapterHelper helper) {
        // Looks up the server's record of the helper's controller by device id; its settings map
        // holds what the security dialogs wrote.
        return server.getController(helper.getDeviceObject().getID());
    }

    /** Menu command 3 on the helper. */
    private static Thread updateFirmware(final AdapterHelper helper) {
        return open(new Runnable() {
            public void run() {
                // The branch follows the adapter's pinned-cache flag: with a pinned cache only the
                // notice opens, otherwise the firmware dialog for this helper.
                if (helper.getAdapterInfo().getCacheIsPinned() == 1) {
                    new PreservedCachePresent();
                } else {
                    new FirmwareDialog(helper);
                }
            }
        });
    }

    private static File image(String text) throws Exception {
        // Writes the text as ASCII to a temporary file that is removed when the JVM exits; the
        // tests pass its path as the firmware image.
        File file = File.createTempFile("firmware", ".img");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes("US-ASCII"));
        return file;
    }

    @Test
    public void flashedFirmwareVersionIsReported() throws Exception {
        AdapterHelper helper = new AdapterHelper(controller("RAID Controller A"));
        Thread dialog = updateFirmware(helper);
        Window w = waitWindow(Component.class, "Update", false);
        // Field 0 takes the image path; the first line of this image carries the version
        // 2.0.0-0002 that the adapter must report after flashing.
        setText(field(w, 0), image("STAND-IN FIRMWARE 2.0.0-0002\nimage body\n").getPath());
        click(w, "Update", true);
        finish(dialog);
        // The helper's own adapter information must show the new package version once the dialog
        // has finished.
        assertEquals("2.0.0-0002", helper.getAdapterInfo().getpackageVersion());

        // The preserved cache notice is opened directly here, since updateFirmware took the dialog
        // branch on this controller; it is dismissed with OK.
        Thread notice = open(new Runnable() {
            public void run() {
                new PreservedCachePresent();
            }
        });
        click(waitWindow(Component.class, "<html>The controller has preserved cache", false), "OK", true);
        finish(notice);
    }

    @Test
    public void refusedFirmwareImageChangesNothing() throws Exception {
        AdapterHelper helper = new AdapterHelper(controller("RAID Controller A"));
        Thread dialog = updateFirmware(helper);
        Window w = waitWindow(Component.class, "Update", false);
        // A file without that version line is refused: the dialog shows an Operation failed
        // window, which is dismissed before the dialog thread is finished.
        setText(field(w, 0), image("just some file\n").getPath());
        click(w, "Update", true);
        click(waitWindow(Component.class, "Operation failed", false), "OK", true);
        finish(dialog);
        // Both the helper's copy and a fresh read through controller keep the seeded version
        // 1.0.0-0001.
        assertEquals("1.0.0-0001", helper.getAdapterInfo().getpackageVersion());
        assertEquals("1.0.0-0001", controller("RAID Controller A").getInformation().getpackageVersion());
    }

    /** Menu commands 1180 (1) and 1181 (0) after the confirmation. */
    private static void setAutoLockRecovery(AdapterHelper adapter, int value) {
        OperationDetails od = new OperationDetails(2, "", "", null);
        // The helper's own properties object is changed and sent back whole, so every other on/off
        // property goes with it unchanged.
        adapter.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().setAutoLockRecovery(value);
        od.setParameter(adapter.getAdapterProperties());
        adapter.issueOperation(od);
    }

    @Test
    public void autoLockRecoveryIsEnabledAndDisabled() throws Exception {
        AdapterHelper helper = new AdapterHelper(controller("RAID Controller A"));
        setAutoLockRecovery(helper, 1);
        // The value is checked both on the controller read afresh and on the helper's copy.
        assertEquals(1, controller("RAID Controller A").getInformation().getproperties()
                .getOnOffProperties_MR_CTRL_PROP().getAutoLockRecovery());
        assertEquals(1, helper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getAutoLockRecovery());
        // the JBOD property of the seed stays
        assertEquals(1, helper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD());

        // Setting 0 turns it off again by the same path.
        setAutoLockRecovery(helper, 0);
        assertEquals(0, controller("RAID Controller A").getInformation().getproperties()
                .getOnOffProperties_MR_CTRL_PROP().getAutoLockRecovery());
        assertEquals(0, helper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getAutoLockRecovery());
    }

    @Test
    public void personalityChangeIsRequestedWithTheRebootStatus() throws Exception {
        AdapterHelper helper = new AdapterHelper(controller("RAID Controller A"));
        SASAdapter sas = (SASAdapter) helper.getDeviceObject();
        // menu command 1184
        sas.fireOperation(new OperationDetails(18612480, null));
        // After that command, the helper's personality information holds bitmap 1.
        assertEquals(1, helper.getPersonalityInfo().getPersonalityBitmap());
        // changePersonality reports its status, 116 here, as a return value rather than as an
        // exception.
        int status = sas.changePersonality((byte) 4);
        // Only the helper's local copy is set here; the second command below reloads it from the
        // controller.
        helper.getPersonalityInfo().setRequestedPersonality((byte) 4);
        assertEquals(116, status);

        // A fresh read through controller shows that the request for 4 reached the controller.
        assertEquals(4, controller("RAID Controller A").getPersonalityInfo().getRequestedPersonality());
        sas.fireOperation(new OperationDetails(18612480, null));
        assertEquals(4, helper.getPersonalityInfo().getRequestedPersonality());
        // After the reload, the requested personality is 4 while the bitmap stays 1, so the change
        // is only requested.
        assertEquals(1, helper.getPersonalityInfo().getPersonalityBitmap());
    }

    @Test
    public void powerSettingsAreSetOnOK() throws Exception {
        final AdapterHelper helper = new AdapterHelper(controller("Secure Controller C"));
        // menu command 1160
        final boolean forConfig = ((SASAdapter) helper.getDeviceObject()).getInformation()
                .getpdOperations_MR_CTRL_INFO().isPowerStateForConfig();
        // Secure Controller C's information asks for power states per configuration, which is why
        // it is used here.
        assertTrue(forConfig);
        Thread dialog = open(new Runnable() {
            public void run() {
                new ManagePowerSettingsPanel(helper, forConfig);
            }
        });
        Window w = waitWindow(Component.class, "Configured drives", false);
        click(w, "Unconfigured drives", true);
        click(w, "Configured drives", true);
        // Clicking Unconfigured drives and Configured drives and then OK must leave unconfigured
        // and configured power saving on and hot spares off.
        click(w, "OK", true);
        finish(dialog);
        OnOffProperties_MR_CTRL_PROP onOff = controller("Secure Controller C").getInformation().getproperties()
                .getOnOffProperties_MR_CTRL_PROP();
        assertEquals(1, onOff.getPowerSaveUnconfigured());
        assertEquals(0, onOff.getPowerSaveHotSpares());
        assertEquals(1, onOff.getPowerSaveConfigured());
        // The helper's properties reflect the change without a new helper.
        assertEquals(1, helper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getPowerSaveConfigured());
    }

    /** Menu commands 1120 and 1122 on a controller without external key management. */
    private static Thread securityDialog(final AdapterHelper helper) {
        // Fails at once if the controller offers external key management, which these local key
        // tests do not cover.
        assertFalse(helper.isEKMSPossible());
        return open(new Runnable() {
            public void run() {
                new SecurityBasedOperations(helper, false);
            }
        });
    }

    @Test
    public void securityIsEnabledChangedAndDisabled() throws Exception {
        AdapterHelper helper = new AdapterHelper(controller("RAID Controller A"));
        // Controller A starts without security.
        assertFalse(helper.isSecurityEnabled());
        Thread dialog = securityDialog(helper);
        Window w = waitWindow(Component.class, "Security key identifier", false);
        // Fields 0 and 1 take the key identifier and the passphrase, which the settings map stores
        // as keyId and passphrase.
        setText(field(w, 0), "KeyA");
        setText(field(w, 1), "Secret1");
        click(w, "OK", true);
        finish(dialog);
        assertTrue(helper.isSecurityEnabled());
        assertEquals("KeyA", standIn(helper).settings.get("keyId"));

        dialog = securityDialog(helper);
        w = waitWindow(Component.class, "Security key identifier", false);
        // With security already on, the same entry opens as Change Security Settings and replaces
        // both the key id and the passphrase.
        assertEquals("Change Security Settings", ((javax.swing.JDialog) w).getTitle());
        setText(field(w, 0), "KeyA2");
        setText(field(w, 1), "Secret2");
        click(w, "OK", true);
        finish(dialog);
        assertTrue(helper.isSecurityEnabled());
        assertEquals("KeyA2", standIn(helper).settings.get("keyId"));
        assertEquals("Secret2", standIn(helper).settings.get("passphrase"));

        // menu command 1121 after the confirmation
        assertEquals(0, helper.getSecuredArrays().size());
        // The secured group list was checked empty just before; destroying the key then turns
        // security off and removes the key id.
        helper.fireDestroyKeyOperation();
        assertFalse(helper.isSecurityEnabled());
        assertNull(standIn(helper).settings.get("keyId"));
    }

    @Test
    public void emptyPassphraseIsRefused() throws Exception {
        AdapterHelper helper = new AdapterHelper(controller("RAID Controller A"));
        Thread dialog = securityDialog(helper);
        Window w = waitWindow(Component.class, "Security key identifier", false);
        setText(field(w, 0), "KeyA");
        // Only the key identifier is set, so OK is pressed with an empty passphrase and an
        // Operation failed window must follow.
        click(w, "OK", true);
        click(waitWindow(Component.class, "Operation failed", false), "OK", true);
        finish(dialog);
        // Neither the helper nor the controller settings take the key.
        assertFalse(helper.isSecurityEnabled());
        assertNull(standIn(helper).settings.get("keyId"));
    }

    @Test
    public void disableIsRefusedWhileASecuredGroupExists() throws Exception {
        final AdapterHelper helper = new AdapterHelper(controller("Secure Controller C"));
        assertTrue(helper.isSecurityEnabled());
        // Controller C starts with security on and one secured drive group, which the error dialog
        // lists.
        final Vector locked = helper.getSecuredArrays();
        assertEquals(1, locked.size());
        Thread dialog = open(new Runnable() {
            public void run() {
                new DisableEncryptionErrorDialog(helper, locked);
            }
        });
        // The dialog is found by its OK button; its list holds one row per secured group, showing
        // that group's ArrayHelper text.
        Window w = waitWindow(Component.class, "OK", false);
        JList list = list(w);
        assertEquals(1, list.getModel().getSize());
        assertEquals(((ArrayHelper) locked.get(0)).getText(), list.getModel().getElementAt(0));
        click(w, "OK", true);
        finish(dialog);
        // Closing the dialog leaves security and the seeded key Key C as they were.
        assertTrue(helper.isSecurityEnabled());
        assertEquals("Key C", standIn(helper).settings.get("keyId"));
    }

    @Test
    public void keyManagementModeIsChosenAndChanged() throws Exception {
        final AdapterHelper helper = new AdapterHelper(controller("EKMS Controller D"));
        // Controller D offers external key management, so the mode selection page is used rather
        // than SecurityBasedOperations.
        assertTrue(helper.isEKMSPossible());
        Thread dialog = open(new Runnable() {
            public void run() {
                new KeyManagementModeSelectionPage(helper);
            }
        });
        Window w = waitWindow(Component.class, "External key management", false);
        click(w, "External key management", true);
        click(w, "Next", true);
        finish(dialog);
        assertTrue(helper.isSecurityEnabled());
        // Choosing external and then Next turns security on with key management mode 1.
        assertEquals(1, helper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getKeyManagementMode());

        dialog = open(new Runnable() {
            public void run() {
                new ChangeSecuritySettingsPage(helper);
            }
        });
        w = waitWindow(Component.class, "External key management", false);
        // The change page opens with the current mode, external, already selected.
        assertTrue(findButton(w, "External key management").isSelected());
        click(w, "Local key management", true);
        click(w, "Next", true);
        // Next asks for the new key from within the page's action, so the page returns once that is closed
        w = waitWindow(Component.class, "Security key identifier", false);
        setText(field(w, 0), "KeyD");
        setText(field(w, 1), "SecretD");
        click(w, "OK", true);
        // waitClosed makes sure the key window is gone before finish is called on the page's
        // thread.
        waitClosed(w);
        finish(dialog);
        assertTrue(helper.isSecurityEnabled());
        // Switching back to local key management gives mode 0 and stores the new key id KeyD.
        assertEquals(0, helper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getKeyManagementMode());
        assertEquals("KeyD", standIn(helper).settings.get("keyId"));
    }
}
