package GUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import GUI.venus.wizard.WizardController;
import GUIHelper.AdapterHelper;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import Services.ServerConnection;
import standin.StandInServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileReader;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/*********************************************************************
 Name: SwingTestSupport
* Description: What the tests share: the stand-in server started on
*              the seed and the connection to it, the controllers by
*              name, and driving the Swing windows. Every wait ends
*              after 5 s.
*********************************************************************/

public class SwingTestSupport {

    // ------------------------------------------------------------ the stand-in

    /** The stand-in server on the seed, started on a free port. */
    public static StandInServer startStandIn() throws Exception {
        // The seed file is opened relative to the working directory, so the tests must run from
        // the directory that holds stubs.
        StandInServer server = new StandInServer(new FileReader("stubs/seed.txt"), 0);
        server.start();
        return server;
    }

    /** The stand-in server started, and the connection to it. */
    public static StandInServer connectStandIn() throws Exception {
        StandInServer server = startStandIn();
        // Port 0 asked for any free port, so the bound port is read back after start.
        ServerConnection.connect("localhost", server.getPort());
        return server;
    }

    /** Disposes the windows that show (never the hidden shared owner frame), closes the connection and the server. */
    public static void closeStandIn(StandInServer server) throws Exception {
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                w.dispose();
            }
        }
        // No connection exists when connect failed or when only startStandIn was used.
        if (ServerConnection.getInstance() != null) {
            ServerConnection.getInstance().close();
        }
        server.close();
    }

    /** The controller of that name (_ for a space), read afresh from the stand-in. */
    public static SASAdapter controller(String name) throws Exception {
        SASAdapter adapters[] = SASAdapter.getAdapters();
        for (int i = 0; i < adapters.length; i++) {
            // Every underscore in name becomes a space, so a product name that itself holds an
            // underscore never matches.
            if (adapters[i].getInformation().getproductName().equals(name.replace('_', ' '))) {
                return adapters[i];
            }
        }
        // Throws rather than returning null, so a wrong name fails at the lookup and not at first
        // use.
        throw new AssertionError("no controller " + name);
    }

    public static AdapterHelper helper(String name) throws Exception {
        return new AdapterHelper(controller(name));
    }

    public static SASLogicalDrive ldNamed(SASAdapter adapter, String name) {
        SASLogicalDrive lds[] = adapter.getLogicalDrives();
        for (int i = 0; i < lds.length; i++) {
            // trim drops every char up to U+0020 at both ends, NULs included, so padding around
            // the stored name does not stop a match.
            if (new String(lds[i].getInformation().getldConfig().getproperties().getname()).trim().equals(name)) {
                return lds[i];
            }
        }
        // Null when no drive has that name; callers then fail on first use.
        return null;
    }

    // ------------------------------------------------------------ finding

    public static <T extends Component> ArrayList<T> find(Component c, Class<T> type, String text) {
        return find(c, type, text, false);
    }

    /**
     * Components of the type under c (c too) whose button or label text starts with text, or holds it
     * when anywhere (any text when text is null).
     */
    public static <T extends Component> ArrayList<T> find(Component c, Class<T> type, String text, boolean anywhere) {
        ArrayList<T> found = new ArrayList<T>();
        // Only buttons and labels carry text here, so other components match only when text is
        // null.
        String t = (c instanceof AbstractButton) ? ((AbstractButton) c).getText()
                : (c instanceof JLabel) ? ((JLabel) c).getText() : null;
        // c itself is tested before its children, so results come depth first, parents before
        // children, siblings in getComponents order.
        if (type.isInstance(c) && (text == null
                || (t != null && (anywhere ? t.indexOf(text) >= 0 : t.startsWith(text))))) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(find(child, type, text, anywhere));
            }
        }
        return found;
    }

    /** The first button under c whose text starts with text, or null. */
    public static AbstractButton findButton(Component c, String text) {
        ArrayList<AbstractButton> found = find(c, AbstractButton.class, text);
        // First in find's depth-first order.
        return found.isEmpty() ? null : found.get(0);
    }

    public static JList list(Component c) {
        // Throws IndexOutOfBoundsException when c holds no list.
        return find(c, JList.class, null).get(0);
    }

    /** The i-th text field under c; a spinner's editor does not count. */
    public static JTextField field(Component c, int i) {
        ArrayList<JTextField> fields = new ArrayList<JTextField>();
        for (JTextField f : find(c, JTextField.class, null)) {
            // A spinner's editor is a JFormattedTextField. Leaving those out also leaves out any
            // other formatted field, and i counts only the fields that remain.
            if (!(f instanceof JFormattedTextField)) {
                fields.add(f);
            }
        }
        return fields.get(i);
    }

    // ------------------------------------------------------------ waiting

    /** The showing window holding a button whose text starts with text, waited for up to 5 s. */
    public static Window waitWindow(String buttonText) throws Exception {
        return waitWindow(AbstractButton.class, buttonText, false);
    }

    /** The showing window holding a component as find finds it, waited for up to 5 s. */
    public static Window waitWindow(Class<? extends Component> type, String text, boolean anywhere) throws Exception {
        // 100 rounds of 50 ms make the 5 s, plus the time the searches take.
        for (int n = 0; n < 100; n++) {
            for (Window w : Window.getWindows()) {
                // isShowing leaves out windows that are hidden or already disposed, such as a
                // dialog that just closed.
                if (w.isShowing() && !find(w, type, text, anywhere).isEmpty()) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window with " + text);
    }

    public static void waitClosed(Window w) throws Exception {
        // 50 rounds of 100 ms make the 5 s; the loop ends as soon as the window is hidden.
        for (int n = 0; n < 50 && w.isVisible(); n++) {
            Thread.sleep(100);
        }
        assertFalse(w.isVisible());
    }

    /**
     * Runs what opens a modal dialog on the Swing thread, as the program's menu actions do, so that the
     * dialog's own event loop runs before any click reaches it. The returned thread waits until the
     * opener returns, as the dialog blocks until it is closed.
     */
    public static Thread open(final Runnable opener) {
        // invokeAndWait blocks until the modal dialog closes, so it runs on its own thread and
        // leaves the test thread free to click.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    SwingUtilities.invokeAndWait(opener);
                } catch (Exception e) {
                    // Failures are only printed; finish sees nothing but whether the thread ended.
                    e.printStackTrace();
                }
            }
        });
        // Daemon, so a dialog that is never closed does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    public static void finish(Thread thread) throws Exception {
        // join returns quietly after 5 s even when the thread still runs, hence the check.
        thread.join(5000);
        assertFalse("the dialog is still open", thread.isAlive());
    }

    // ------------------------------------------------------------ acting on the Swing thread

    /** Clicks later on the Swing thread: the click may open a modal dialog. */
    public static void clickLater(final AbstractButton button) {
        // Returns at once; find the dialog afterwards with waitWindow.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Clicks on the Swing thread and waits for the click to end. */
    public static void doClick(final AbstractButton button) throws Exception {
        // A click that opens a modal dialog would block here until the dialog closes, which the
        // waiting test cannot do; use clickLater for those.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /**
     * Clicks the button whose text starts with text; later when it opens a modal dialog. The Swing
     * thread first ends the work it has queued (an action still running turns buttons on and off).
     */
    public static void click(Component c, String text, boolean later) throws Exception {
        // Every task queued before this empty one runs first, so the enabled check below sees the
        // state after them.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        AbstractButton b = findButton(c, text);
        assertNotNull(text, b);
        assertTrue(text + " enabled", b.isEnabled());
        if (later) {
            clickLater(b);
        } else {
            doClick(b);
        }
    }

    /** Ticks Confirm and presses Yes on the confirmation that opens (CustomMsgBox.confirmWithCheck). */
    public static void confirm() throws Exception {
        Window box = waitWindow(JCheckBox.class, "Confirm", false);
        // Each click runs to its end on the Swing thread, so the tick has taken effect before Yes
        // is looked up and checked for enabled.
        click(box, "Confirm", false);
        click(box, "Yes", false);
    }

    public static void setText(final JTextField field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    public static void choose(final JComboBox combo, final int index) throws Exception {
        // setSelectedIndex throws IllegalArgumentException for an index below -1 or past the end;
        // -1 clears the selection.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                combo.setSelectedIndex(index);
            }
        });
    }

    public static void choose(final JComboBox combo, final String item) throws Exception {
        // An item that is not in an uneditable combo box leaves the selection as it was, without
        // any error.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                combo.setSelectedItem(item);
            }
        });
    }

    public static void select(final JList list, final int... indices) throws Exception {
        // JList ignores indices at or past the model size.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                list.setSelectedIndices(indices);
            }
        });
    }

    /** Selects the list items whose text contains one of the texts. */
    public static void select(final JList list, final String... texts) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ListModel model = list.getModel();
                ArrayList<Integer> picked = new ArrayList<Integer>();
                for (int i = 0; i < model.getSize(); i++) {
                    for (int t = 0; t < texts.length; t++) {
                        // Case-sensitive substring of toString. An item that holds several of the
                        // texts is picked more than once, which setSelectedIndices tolerates. With
                        // no match the indices are empty and the selection is cleared.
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

    // ------------------------------------------------------------ the wizards

    /** Launches the wizard on the Swing thread and returns its window. */
    public static Window launchWizard(final WizardController wizard) throws Exception {
        // invokeLater, because the wizard may block in its modal dialog. An exception is only
        // printed, and waitWindow then fails after 5 s.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    wizard.launchWizard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Any showing window with a Next button counts, so another such window left open could be
        // returned instead.
        return waitWindow("Next");
    }

    /** Finish, confirm, and wait for the wizard to close. */
    public static void finishWizard(Window w) throws Exception {
        // Later, because Finish opens the confirmation.
        click(w, "Finish", true);
        confirm();
        waitClosed(w);
    }
}
