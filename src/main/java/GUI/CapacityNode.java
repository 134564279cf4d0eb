package GUI;

import GUI.Dashboard.ActionsPanel;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.ContainerNodeHelper;

import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/*********************************************************************
 Name: CapacityNode
* Description: The menu of a drive group's free capacity node: create
*              a virtual drive (the wizard of controller command 1100)
*              and, on a CSA controller, create a CSA cache (the
*              wizard of the dashboard's CSA link).
*********************************************************************/

public class CapacityNode
{
	private AdapterHelper m_adapHelper;

	public CapacityNode(ContainerNodeHelper containerHelper)
	{
		// The free capacity node's parent is its drive group, and the group's parent is the
		// controller. This cast order depends on that tree shape.
		m_adapHelper = (AdapterHelper) ((ArrayHelper) containerHelper.getParent()).getParent();
	}

	/** The create virtual drive item, or null when the controller can take no more virtual drives. */
	public JMenuItem getCreateVDMenuItem()
	{
		if (!m_adapHelper.isOperationAllowed(1100)) {
			return null;
		}
		// Only the text is used, so the item gets no mnemonic.
		String text[] = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_VD"));
		JMenuItem item = new JMenuItem(text[0]);
		// The action command carries the same operation number the check above tested.
		item.setActionCommand("1100");
		item.addActionListener(new AdapterMenuListener(m_adapHelper));
		return item;
	}

	/** The create CSA cache item, or null when the controller can't create one. */
	public JMenuItem getCreateNytroCacheMenuItem()
	{
		// The item is shown only when the controller is CSA and can create the configuration now.
		if (!m_adapHelper.isCSA() || !m_adapHelper.canCreateCSAEVSConfig()) {
			return null;
		}
		String text[] = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_CSA_CACHECADE"));
		JMenuItem item = new JMenuItem(text[0]);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// The dashboard action is looked up when the item is clicked, so this menu opens
				// the same wizard as the dashboard link. The event passed to mouseClicked is null.
				ActionsPanel actionsPanel = VivaldiStartupDialog.mainScreen.getCurrentPanel().getActionsPanel(m_adapHelper);
				actionsPanel.new CreateCSACacheCadeAction().mouseClicked(null);
			}
		});
		return item;
	}
}
