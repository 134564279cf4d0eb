package GUI.PreservedCache;

import GUIHelper.LogicalDriveHelper;

import RalviNex.SASLogical.SASLogicalDrive;

/*********************************************************************
 Name: ListItemData
* Description: An entry of the preserved cache list: the virtual
*              drive's id, its text and its helper (null for a
*              missing drive), with its blocked flags.
*********************************************************************/

public class ListItemData
{
	private int m_id;
	private String m_text;
	private LogicalDriveHelper m_ldHelper;
	private boolean m_isBlockedDueToSSCDOffline;
	private boolean m_isBlockedDuetoPeerunavailabality;

	public ListItemData(int id, String text, LogicalDriveHelper ldHelper)
	{
		m_id = id;
		m_text = text;
		m_ldHelper = ldHelper;
		// For a missing drive (null helper) both blocked flags stay false. The flags are read only
		// once, here.
		if (ldHelper != null) {
			m_isBlockedDueToSSCDOffline = ldHelper.isBlockedDueToSSCDOffline();
			m_isBlockedDuetoPeerunavailabality = ldHelper.isBlockedDueToPeerUnavailability();
		}
	}

	public int getId()
	{
		return m_id;
	}

	public LogicalDriveHelper getLDHelper()
	{
		return m_ldHelper;
	}

	/**
	 * For a missing drive the helper is null, and this throws NullPointerException.
	 */
	public SASLogicalDrive getSASLD()
	{
		return (SASLogicalDrive) m_ldHelper.getDeviceObject();
	}

	public boolean isBlockedDueToSSCDOffline()
	{
		return m_isBlockedDueToSSCDOffline;
	}

	public boolean isM_isBlockedDuetoPeerunavailabality()
	{
		return m_isBlockedDuetoPeerunavailabality;
	}

	/**
	 * The list shows this text.
	 */
	public String toString()
	{
		return m_text;
	}
}
