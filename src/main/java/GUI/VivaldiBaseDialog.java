package GUI;

import java.awt.Container;
import java.awt.Frame;

/*********************************************************************
 Name: VivaldiBaseDialog
* Description: Base of the program's dialogs. It adds to EscapeDialog
*              (Escape closes through closeOpt()) the contentPane
*              field its subclasses fill.
*********************************************************************/

public class VivaldiBaseDialog extends EscapeDialog
{
	protected Container contentPane = getContentPane();

	public VivaldiBaseDialog()
	{
		super(null);
	}

	public VivaldiBaseDialog(Frame mainScreen)
	{
		super(mainScreen);
	}
}
