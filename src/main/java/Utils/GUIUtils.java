package Utils;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

/*********************************************************************
 Name: GUIUtils
* Description: Small helpers for placing windows.
*********************************************************************/

public class GUIUtils {

    /**
     * Moves the dialog to the middle of the screen, at its present size.
     */
    public static void centerDialogOnScreen(JDialog dialog) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // This uses the dialog's present size, so call it after pack(). A dialog larger than the
        // screen gets negative coordinates.
        dialog.setLocation((screen.width - dialog.getWidth()) / 2,
                (screen.height - dialog.getHeight()) / 2);
    }
}
