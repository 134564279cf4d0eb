package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import GUI.FirmwareDialog;
import GUI.ManagePowerSettingsPanel;
import GUI.PreservedCache.PreservedCachePresent;
import GUI.security.DisableEncryptionErrorDialog;
import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import RalviNex.LibraryAPI.StoreLib.OnOffProperties_MR_CTRL_PROP;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import Services.ServerConnection;
import Wizard.controllerSecurityWizard.EKMS.ChangeSecuritySettingsPage;
import Wizard.controllerSecurityWizard.EKMS.KeyManagementModeSelectionPage;
import Wizard.controllerSecurityWizard.SecurityBasedOperations;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Issue 9: firmware update, auto lock recovery, personality, power save settings, drive security. */
public class Issue9Test {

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

    private static SASAdapter adapter(String name) throws Exception {
        SASAdapter all[] = SASAdapter.getAdapters();
        for (int i = 0; i < all.length; i++) {
            if (all[i].getInformation().getproductName().equals(name)) {
                return all[i];
            }
        }
        fail("no controller " + name);
        return null;
    }

    private StandInController standIn(AdapterHelper helper) {
        return server.getController(helper.getDeviceObject().getID());
    }

    /** Runs what opens a modal dialog on a thread of its own, as the dialog blocks until it is closed. */
    private static Thread open(Runnable opener) {
        Thread thread = new Thread(opener);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static void closed(Thread thread) throws Exception {
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    /** Buttons and labels under c whose text starts with text, then all text fields. */
    private static ArrayList<Component> find(Component c, String text) {
        ArrayList<Component> found = new ArrayList<Component>();
        String t = (c instanceof AbstractButton) ? ((AbstractButton) c).getText()
                : (c instanceof JLabel) ? ((JLabel) c).getText() : null;
        if ((text == null && (c instanceof JTextField || c instanceof JList))
                || (text != null && t != null && t.startsWith(text))) {
            found.add(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(find(child, text));
            }
        }
        return found;
    }

    /** The showing window with a button or label starting with text, waited for up to 5 s. */
    private static Window window(String text) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && !find(w, text).isEmpty()) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        fail("no window with " + text);
        return null;
    }

    /** Clicks later on the Swing thread: the click may open a modal dialog. */
    private static void click(Window w, String text) {
        final AbstractButton button = (AbstractButton) find(w, text).get(0);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    private static void type(Window w, int field, String text) {
        ((JTextField) find(w, null).get(field)).setText(text);
    }

    private static void gone(Window w) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (w.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse(w.isShowing());
    }

    /** Menu command 3 on the helper. */
    private static Thread updateFirmware(final AdapterHelper helper) {
        return open(new Runnable() {
            public void run() {
                if (helper.getAdapterInfo().getCacheIsPinned() == 1) {
                    new PreservedCachePresent();
                } else {
                    new FirmwareDialog(helper);
                }
            }
        });
    }

    private static File image(String text) throws Exception {
        File file = File.createTempFile("firmware", ".img");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes("US-ASCII"));
        return file;
    }

    @Test
    public void flashedFirmwareVersionIsReported() throws Exception {
        AdapterHelper helper = new AdapterHelper(adapter("RAID Controller A"));
        Thread dialog = updateFirmware(helper);
        Window w = window("Update");
        type(w, 0, image("STAND-IN FIRMWARE 2.0.0-0002\nimage body\n").getPath());
        click(w, "Update");
        closed(dialog);
        assertEquals("2.0.0-0002", helper.getAdapterInfo().getpackageVersion());

        Thread notice = open(new Runnable() {
            public void run() {
                new PreservedCachePresent();
            }
        });
        click(window("<html>The controller has preserved cache"), "OK");
        closed(notice);
    }

    @Test
    public void refusedFirmwareImageChangesNothing() throws Exception {
        AdapterHelper helper = new AdapterHelper(adapter("RAID Controller A"));
        Thread dialog = updateFirmware(helper);
        Window w = window("Update");
        type(w, 0, image("just some file\n").getPath());
        click(w, "Update");
        click(window("Operation failed"), "OK");
        closed(dialog);
        assertEquals("1.0.0-0001", helper.getAdapterInfo().getpackageVersion());
        assertEquals("1.0.0-0001", adapter("RAID Controller A").getInformation().getpackageVersion());
    }

    /** Menu commands 1180 (1) and 1181 (0) after the confirmation. */
    private static void setAutoLockRecovery(AdapterHelper adapter, int value) {
        OperationDetails od = new OperationDetails(2, "", "", null);
        adapter.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().setAutoLockRecovery(value);
        od.setParameter(adapter.getAdapterProperties());
        adapter.issueOperation(od);
    }

    @Test
    public void autoLockRecoveryIsEnabledAndDisabled() throws Exception {
        AdapterHelper helper = new AdapterHelper(adapter("RAID Controller A"));
        setAutoLockRecovery(helper, 1);
        assertEquals(1, adapter("RAID Controller A").getInformation().getproperties()
                .getOnOffProperties_MR_CTRL_PROP().getAutoLockRecovery());
        assertEquals(1, helper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getAutoLockRecovery());
        // the JBOD property of the seed stays
        assertEquals(1, helper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD());

        setAutoLockRecovery(helper, 0);
        assertEquals(0, adapter("RAID Controller A").getInformation().getproperties()
                .getOnOffProperties_MR_CTRL_PROP().getAutoLockRecovery());
        assertEquals(0, helper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getAutoLockRecovery());
    }

    @Test
    public void personalityChangeIsRequestedWithTheRebootStatus() throws Exception {
        AdapterHelper helper = new AdapterHelper(adapter("RAID Controller A"));
        SASAdapter sas = (SASAdapter) helper.getDeviceObject();
        // menu command 1184
        sas.fireOperation(new OperationDetails(18612480, null));
        assertEquals(1, helper.getPersonalityInfo().getPersonalityBitmap());
        int status = sas.changePersonality((byte) 4);
        helper.getPersonalityInfo().setRequestedPersonality((byte) 4);
        assertEquals(116, status);

        assertEquals(4, adapter("RAID Controller A").getPersonalityInfo().getRequestedPersonality());
        sas.fireOperation(new OperationDetails(18612480, null));
        assertEquals(4, helper.getPersonalityInfo().getRequestedPersonality());
        assertEquals(1, helper.getPersonalityInfo().getPersonalityBitmap());
    }

    @Test
    public void powerSettingsAreSetOnOK() throws Exception {
        final AdapterHelper helper = new AdapterHelper(adapter("Secure Controller C"));
        // menu command 1160
        final boolean forConfig = ((SASAdapter) helper.getDeviceObject()).getInformation()
                .getpdOperations_MR_CTRL_INFO().isPowerStateForConfig();
        assertTrue(forConfig);
        Thread dialog = open(new Runnable() {
            public void run() {
                new ManagePowerSettingsPanel(helper, forConfig);
            }
        });
        Window w = window("Configured drives");
        click(w, "Unconfigured drives");
        click(w, "Configured drives");
        click(w, "OK");
        closed(dialog);
        OnOffProperties_MR_CTRL_PROP onOff = adapter("Secure Controller C").getInformation().getproperties()
                .getOnOffProperties_MR_CTRL_PROP();
        assertEquals(1, onOff.getPowerSaveUnconfigured());
        assertEquals(0, onOff.getPowerSaveHotSpares());
        assertEquals(1, onOff.getPowerSaveConfigured());
        assertEquals(1, helper.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getPowerSaveConfigured());
    }

    /** Menu commands 1120 and 1122 on a controller without external key management. */
    private static Thread securityDialog(final AdapterHelper helper) {
        assertFalse(helper.isEKMSPossible());
        return open(new Runnable() {
            public void run() {
                new SecurityBasedOperations(helper, false);
            }
        });
    }

    @Test
    public void securityIsEnabledChangedAndDisabled() throws Exception {
        AdapterHelper helper = new AdapterHelper(adapter("RAID Controller A"));
        assertFalse(helper.isSecurityEnabled());
        Thread dialog = securityDialog(helper);
        Window w = window("Security key identifier");
        type(w, 0, "KeyA");
        type(w, 1, "Secret1");
        click(w, "OK");
        closed(dialog);
        assertTrue(helper.isSecurityEnabled());
        assertEquals("KeyA", standIn(helper).settings.get("keyId"));

        dialog = securityDialog(helper);
        w = window("Security key identifier");
        assertEquals("Change Security Settings", ((javax.swing.JDialog) w).getTitle());
        type(w, 0, "KeyA2");
        type(w, 1, "Secret2");
        click(w, "OK");
        closed(dialog);
        assertTrue(helper.isSecurityEnabled());
        assertEquals("KeyA2", standIn(helper).settings.get("keyId"));
        assertEquals("Secret2", standIn(helper).settings.get("passphrase"));

        // menu command 1121 after the confirmation
        assertEquals(0, helper.getSecuredArrays().size());
        helper.fireDestroyKeyOperation();
        assertFalse(helper.isSecurityEnabled());
        assertNull(standIn(helper).settings.get("keyId"));
    }

    @Test
    public void emptyPassphraseIsRefused() throws Exception {
        AdapterHelper helper = new AdapterHelper(adapter("RAID Controller A"));
        Thread dialog = securityDialog(helper);
        Window w = window("Security key identifier");
        type(w, 0, "KeyA");
        click(w, "OK");
        click(window("Operation failed"), "OK");
        closed(dialog);
        assertFalse(helper.isSecurityEnabled());
        assertNull(standIn(helper).settings.get("keyId"));
    }

    @Test
    public void disableIsRefusedWhileASecuredGroupExists() throws Exception {
        final AdapterHelper helper = new AdapterHelper(adapter("Secure Controller C"));
        assertTrue(helper.isSecurityEnabled());
        final Vector locked = helper.getSecuredArrays();
        assertEquals(1, locked.size());
        Thread dialog = open(new Runnable() {
            public void run() {
                new DisableEncryptionErrorDialog(helper, locked);
            }
        });
        Window w = window("OK");
        JList list = (JList) find(w, null).get(0);
        assertEquals(1, list.getModel().getSize());
        assertEquals(((ArrayHelper) locked.get(0)).getText(), list.getModel().getElementAt(0));
        click(w, "OK");
        closed(dialog);
        assertTrue(helper.isSecurityEnabled());
        assertEquals("Key C", standIn(helper).settings.get("keyId"));
    }

    @Test
    public void keyManagementModeIsChosenAndChanged() throws Exception {
        final AdapterHelper helper = new AdapterHelper(adapter("EKMS Controller D"));
        assertTrue(helper.isEKMSPossible());
        Thread dialog = open(new Runnable() {
            public void run() {
                new KeyManagementModeSelectionPage(helper);
            }
        });
        Window w = window("External key management");
        click(w, "External key management");
        click(w, "Next");
        closed(dialog);
        assertTrue(helper.isSecurityEnabled());
        assertEquals(1, helper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getKeyManagementMode());

        dialog = open(new Runnable() {
            public void run() {
                new ChangeSecuritySettingsPage(helper);
            }
        });
        w = window("External key management");
        assertTrue(((AbstractButton) find(w, "External key management").get(0)).isSelected());
        click(w, "Local key management");
        click(w, "Next");
        closed(dialog);
        w = window("Security key identifier");
        type(w, 0, "KeyD");
        type(w, 1, "SecretD");
        click(w, "OK");
        gone(w);
        assertTrue(helper.isSecurityEnabled());
        assertEquals(0, helper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getKeyManagementMode());
        assertEquals("KeyD", standIn(helper).settings.get("keyId"));
    }
}
