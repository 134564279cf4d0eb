package GUI.PreservedCache;

import GUI.VivaldiStartupDialog;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/*********************************************************************
 Name: ConfirmDiscardDialog
* Description: Asks whether to discard the preserved cache of missing
*              or blocked virtual drives. When the controller can
*              import foreign configurations it says that importing
*              the missing drives keeps their cache.
*********************************************************************/

public class ConfirmDiscardDialog extends VivaldiBaseOptionDialog
{
	/**
	 * A nonzero foreignConfigImport adds the hint about importing. With 0 the hint is left out.
	 */
	public ConfirmDiscardDialog(int foreignConfigImport)
	{
		super(VivaldiStartupDialog.mainScreen);
		initUI(Resource.getString("CONFIRM_DISCARD_TITLE", "Discard Preserved Cache"), JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
		setModalProperty(true);
		setResizable(false);
		// All of the text is one HTML label, so <br> breaks the lines. Every part must stay inside
		// the html tags.
		String text = "<html>" + Resource.getString("CONFIRM_DISCARD_TEXT",
				"The preserved cache of the selected virtual drives will be discarded and its data lost.");
		if (foreignConfigImport != 0) {
			text += "<br>" + Resource.getString("CONFIRM_DISCARD_IMPORT_TEXT",
					"To keep it, import the missing drives as a foreign configuration instead.");
		}
		text += "<br><br>" + Resource.getString("CONFIRM_DISCARD_QUESTION", "Discard the cache?") + "</html>";
		JPanel panel = new JPanel();
		panel.add(new JLabel(text));
		setPanel(panel);
		buildUI();
	}
}
