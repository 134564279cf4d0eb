package Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import GUI.VivaldiStartupDialog;
import KernelExceptions.VKOperationFailedException;

/*********************************************************************
 Name: CustomMsgBox
* Description: The program's message boxes: a plain message, an error
*              code, and a Yes/No confirmation whose Yes is enabled
*              only when the "Confirm" check box is ticked.
*********************************************************************/

public class CustomMsgBox {

    /**
     * Shows the message in a modal box over the main window.
     */
    public CustomMsgBox(String message) {
        // The box shows and blocks here, so building the object is the whole call. Nothing is
        // kept.
        JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, message,
                Resource.getString("MSG_BOX_TITLE", "Message"), JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Shows the error code that a failed operation returned.
     */
    public static void errorMsg(VKOperationFailedException ex) {
        errorMsg(ex.GetErrorCode());
    }

    /**
     * Shows an error code, as any of the kernel's exceptions carries one.
     */
    public static void errorMsg(int errorCode) {
        JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, errorText(errorCode),
                Resource.getString("MSG_ERROR_TITLE", "Error"), JOptionPane.ERROR_MESSAGE);
    }

    /** The text that tells of a failed operation and its error code. */
    public static String errorText(int errorCode) {
        // String.replace swaps every "{0}". This is not MessageFormat, so quotes in the text stay
        // as they are.
        return Resource.getString("MSG_OPERATION_FAILED", "Operation failed. Error code: {0}")
                .replace("{0}", String.valueOf(errorCode));
    }

    public static boolean confirmWithCheck(String message) {
        return confirmWithCheck(VivaldiStartupDialog.mainScreen,
                Resource.getString("MSG_CONFIRM_TITLE", "Confirm"), message, null);
    }

    public static boolean confirmWithCheck(Component parent, String title, String message) {
        return confirmWithCheck(parent, title, message, null);
    }

    /**
     * Asks the question; true when the user ticked Confirm and pressed
     * Yes. The help page key is not used: the program has no help pages.
     */
    public static boolean confirmWithCheck(Component parent, String title, String message, String helpKey) {
        // The callers pass the main window (or nothing) as parent.
        Frame owner = null;
        // Any other parent, null included, leaves the dialog without an owner.
        if (parent instanceof Frame)
            owner = (Frame) parent;

        final VivaldiBaseOptionDialog dialog = new VivaldiBaseOptionDialog(owner);
        dialog.initUI(title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        dialog.setModalProperty(true);
        dialog.setResizable(false);

        // names[0] is the text without the parentheses. names[1] exists only when the text carries
        // a mnemonic.
        String[] names = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT_WITH_MNEMONIC", "(C)onfirm"));
        final JCheckBox check = new JCheckBox(names[0]);
        if (names.length == 2)
            check.setMnemonic(names[1].charAt(0));
        check.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // Yes follows the check box both ways, so unticking disables it again.
                dialog.setYesEnabled(check.isSelected());
            }
        });

        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.add(new JLabel(message), BorderLayout.CENTER);
        panel.add(check, BorderLayout.SOUTH);
        dialog.setPanel(panel);
        // Yes starts disabled, so the only way to Yes is through the check box.
        dialog.setYesEnabled(false);
        // Modal was set above, so this returns only once the dialog is closed. The answer is read
        // afterwards.
        dialog.buildUI();
        // Closing the window or pressing No leaves NO_OPTION, which gives false.
        return dialog.getSelectedOption() == JOptionPane.YES_OPTION;
    }
}
