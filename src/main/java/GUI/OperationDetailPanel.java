package GUI;

import GUIHelper.AdapterHelper;

import RalviNex.Operations.OperationDetails;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*********************************************************************
 Name: OperationDetailPanel
* Description: Shows an operation of a controller before it is
*              issued: its name and what it does. The operation takes
*              no further input here, so the panel is always ready.
*********************************************************************/

public class OperationDetailPanel extends JPanel
{
	public OperationDetailPanel(OperationDetails od, AdapterHelper adapHelper)
	{
		super(new BorderLayout(8, 8));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// JLabel renders the HTML, so the name shows in bold.
		add(new JLabel("<html><b>" + od.getLabel() + "</b></html>"), BorderLayout.NORTH);
		add(new JLabel(od.getDescription()), BorderLayout.CENTER);
	}

	/** Whether the operation has what it needs to be issued. */
	public boolean isReady()
	{
		// The panel takes no input, so nothing can be missing.
		return true;
	}
}
