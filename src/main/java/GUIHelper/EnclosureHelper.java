package GUIHelper;

/*********************************************************************
 Name: EnclosureHelper
* Description: The enclosure of a physical drive, known by its place
*              in the controller's enclosures sorted by device id.
*********************************************************************/

public class EnclosureHelper {

	private int m_enclIndexInSortedList;

	/**
	 * Zero-based: 0 is the enclosure with the smallest device id among the controller's drives.
	 */
	public EnclosureHelper(int enclIndexInSortedList)
	{
		m_enclIndexInSortedList = enclIndexInSortedList;
	}

	public int getEnclIndexInSortedList()
	{
		return m_enclIndexInSortedList;
	}
}
