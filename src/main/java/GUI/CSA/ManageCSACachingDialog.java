package GUI.CSA;

import GUI.ManageSSDCachingDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import Utils.Resource;

/*********************************************************************
 Name: ManageCSACachingDialog
* Description: Lists the virtual drives the CSA cache can cache and
*              lets the user turn caching on or off for each, as
*              ManageSSDCachingDialog does.
*********************************************************************/

public class ManageCSACachingDialog extends ManageSSDCachingDialog
{
	/** The callers pass option 0; it is not used. */
	public ManageCSACachingDialog(AdapterHelper adapHelper, LogicalDriveHelper lds[], int option)
	{
		// Only the title differs from the SSD caching dialog; its list and its on and off
		// switching are used unchanged.
		super(adapHelper, lds, Resource.getString("TITLE_MANAGE_CSA_CACHING", "Manage CSA Caching"));
	}
}
