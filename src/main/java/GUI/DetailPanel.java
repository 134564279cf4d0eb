package GUI;

import GUI.Dashboard.ActionsPanel;
import GUI.Dashboard.UsagePanel;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.PropertyInfo;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/*********************************************************************
 Name: DetailPanel
* Description: The details of the selected object: its properties as
*              name and value rows and, for a controller, its
*              dashboard above them: the usage of its capacity and
*              its actions.
*********************************************************************/

public class DetailPanel extends JPanel
{
	/** One usage panel and one actions panel per controller; they keep themselves up to date. */
	private HashMap m_usagePanels = new HashMap();

	/**
	 * Keyed by helper, like the usage panels; CapacityNode reaches the same instance through
	 * getActionsPanel.
	 */
	private HashMap m_actionsPanels = new HashMap();

	public DetailPanel()
	{
		super(new BorderLayout());
		setBackground(MainFrame.BACKGROUND_COLOR);
	}

	public void showObject(GUIHelperInterface helper)
	{
		// The panel is rebuilt on each selection. Only the cached dashboard panels are reused.
		removeAll();
		if (helper instanceof AdapterHelper) {
			// The usage panel is made on first display of a controller and reused after that, so
			// it is not rebuilt on every selection.
			UsagePanel usagePanel = (UsagePanel) m_usagePanels.get(helper);
			if (usagePanel == null) {
				usagePanel = new UsagePanel((AdapterHelper) helper);
				m_usagePanels.put(helper, usagePanel);
			}
			JPanel dashboard = new JPanel(new BorderLayout());
			dashboard.add(usagePanel, BorderLayout.CENTER);
			dashboard.add(getActionsPanel((AdapterHelper) helper), BorderLayout.EAST);
			add(dashboard, BorderLayout.NORTH);
		}
		DefaultTableModel model = new DefaultTableModel(new Object[] {
				Resource.getString("PROPERTY_TEXT", "Property"), Resource.getString("VALUE_TEXT", "Value") }, 0) {
			// The property table is read-only.
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		};
		// A null helper, or one with no property list, gives an empty table under the headers.
		ArrayList properties = (helper == null) ? null : helper.getPropertyList();
		for (int i = 0; properties != null && i < properties.size(); i++) {
			PropertyInfo property = (PropertyInfo) properties.get(i);
			model.addRow(new Object[] { property.name, property.value });
		}
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		// Needed after removeAll and add, so the new children are laid out and drawn.
		revalidate();
		repaint();
	}

	/**
	 * Sets every item of the menu disabled.
	 */
	/** The dashboard's actions panel of the controller. */
	public ActionsPanel getActionsPanel(AdapterHelper helper)
	{
		ActionsPanel actionsPanel = (ActionsPanel) m_actionsPanels.get(helper);
		if (actionsPanel == null) {
			actionsPanel = new ActionsPanel(helper);
			m_actionsPanels.put(helper, actionsPanel);
		}
		return actionsPanel;
	}

	/**
	 * Disables every component of the menu; none is removed.
	 */
	public static void populateWithAllDisabledMenuItems(JMenu menu)
	{
		Component[] items = menu.getMenuComponents();
		for (int i = 0; i < items.length; i++) {
			items[i].setEnabled(false);
		}
	}

	/**
	 * The operations menu to show as a popup, or null when it has no items.
	 */
	public JMenu getSubMenu(JMenu menu)
	{
		// Returning null for an empty menu lets callers skip showing an empty popup.
		if (menu == null || menu.getItemCount() == 0) {
			return null;
		}
		return menu;
	}
}
