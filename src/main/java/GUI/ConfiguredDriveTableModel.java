/*
 * Presents a list of virtual drive helpers to a JTable as one column, one helper per row; the list
 * passed in is kept as is and replaced whole by updateModel.
 */
package GUI;

import GUIHelper.LogicalDriveHelper;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/*********************************************************************
 Name: ConfiguredDriveTableModel
* Description: Table model of a list of virtual drives: one column,
*              one LogicalDriveHelper a row (drawn by VDTableRenderer).
*********************************************************************/

public class ConfiguredDriveTableModel extends AbstractTableModel
{
	private ArrayList<LogicalDriveHelper> m_lds;

	public ConfiguredDriveTableModel(ArrayList<LogicalDriveHelper> lds)
	{
		m_lds = lds;
	}

	/**
	 * Replaces the list and tells listening tables to reload every row, since the row count may
	 * change.
	 */
	public void updateModel(ArrayList<LogicalDriveHelper> lds)
	{
		m_lds = lds;
		fireTableDataChanged();
	}

	public int getRowCount()
	{
		return m_lds.size();
	}

	public int getColumnCount()
	{
		return 1;
	}

	public String getColumnName(int column)
	{
		return Resource.getString("VIRTUAL_DRIVES_TEXT", "Virtual Drives");
	}

	/**
	 * Returning the helper class makes the table pick the renderer set for LogicalDriveHelper,
	 * which then receives the helper itself from getValueAt.
	 */
	public Class getColumnClass(int column)
	{
		return LogicalDriveHelper.class;
	}

	public Object getValueAt(int row, int column)
	{
		return m_lds.get(row);
	}
}
