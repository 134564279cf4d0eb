/*
 * Keeps one lazily created, initially empty dialog owned by a fresh JFrame, returned by a static
 * getter that creates it on first call.
 */
package GUI;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class VivaldiRestartDialog extends JDialog {
	
	private static VivaldiRestartDialog testDialog = null;

	protected VivaldiRestartDialog()
	{
		super(new JFrame());
		
	}

    public static VivaldiRestartDialog getVivaldiTestDialog()
    {
        if(testDialog == null)
        {
        	testDialog = new VivaldiRestartDialog();
        }
        return testDialog;
    }

	

}
