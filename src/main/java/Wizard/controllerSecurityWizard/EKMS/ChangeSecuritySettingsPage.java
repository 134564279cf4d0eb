package Wizard.controllerSecurityWizard.EKMS;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;

import Utils.Resource;

/*********************************************************************
 Name: ChangeSecuritySettingsPage
* Description: Changes the security settings of a controller that can
*              use external key management: the mode in use comes
*              selected; local key management asks for a new key
*              (SecurityBasedOperations), external key management
*              takes it from the key server again. Modal.
*********************************************************************/

public class ChangeSecuritySettingsPage extends KeyManagementModeSelectionPage
{
	public ChangeSecuritySettingsPage(AdapterHelper adapter)
	{
		// Rekey instead of create, with the controller's current mode preselected. Only the
		// external branch sends this opcode; choosing local hands over to SecurityBasedOperations,
		// which picks its own.
		super(adapter, MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_REKEY,
				Resource.getString("TITLE_CHANGE_SECURITY_SETTINGS", "Change Security Settings"),
				adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getKeyManagementMode());
	}
}
