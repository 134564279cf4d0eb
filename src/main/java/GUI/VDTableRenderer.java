/*
 * Renders each virtual-drive cell as the text of its LogicalDriveHelper and leaves selection and
 * focus styling to the default renderer.
 */
package GUI;

import GUIHelper.LogicalDriveHelper;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/*********************************************************************
 Name: VDTableRenderer
* Description: Draws a virtual drive's table cell as its text.
*********************************************************************/

public class VDTableRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// Every cell value must be a LogicalDriveHelper; any other object fails the cast.
		return super.getTableCellRendererComponent(table, ((LogicalDriveHelper) value).getText(), isSelected,
				hasFocus, row, column);
	}
}
