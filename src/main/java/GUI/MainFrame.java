package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.SpannedDriveGroupHelper;

import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/*********************************************************************
 Name: MainFrame
* Description: The main window: the device tree on the left, the
*              details of the selected object on the right and the
*              operations menu of the selected object. It also holds
*              the settings the other parts read: its colours and the
*              access level.
*********************************************************************/

public class MainFrame extends JFrame
{
	/**
	 * Public and static, so every class reads this one shared value.
	 */
	public static Color BACKGROUND_COLOR = Color.WHITE;

	public static Color TITLE_COLOR = new Color(0, 51, 102);

	public static boolean fullAccess = true;

	private JMenu m_dynamicMenu = new JMenu(Resource.getString("MENU_OPERATIONS", "Operations"));

	private DetailPanel m_detailPanel = new DetailPanel();

	private DeviceTree m_tree;

	public MainFrame(AdapterHelper[] adapters)
	{
		setTitle(Resource.getString("MAIN_TITLE", "Storage Manager"));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(m_dynamicMenu);
		setJMenuBar(menuBar);
		// The menu and detail panel are field initialisers, so they already exist when the tree is
		// built with this frame and the first row is selected.
		m_tree = new DeviceTree(this, adapters);
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_tree),
				new JScrollPane(m_detailPanel));
		splitPane.setDividerLocation(300);
		setContentPane(splitPane);
		setSize(1000, 700);
		setLocationRelativeTo(null);
		// show the first controller's details
		m_tree.setSelectionRow(0);
	}

	public JMenu getDynamicMenu()
	{
		return m_dynamicMenu;
	}

	public DetailPanel getCurrentPanel()
	{
		return m_detailPanel;
	}

	/** Shows the node's details, and its operations in the operations menu. */
	public void updateDetailsPanel(DeviceTreeNode node)
	{
		final GUIHelperInterface helper = node.getObjectManager();
		m_detailPanel.showObject(helper);
		// The menu is rebuilt on every call, so it holds only the current node's operations.
		m_dynamicMenu.removeAll();
		// A null helper or a null list leaves the menu empty.
		ArrayList operations = (helper == null) ? null : helper.getOperationList();
		for (int i = 0; operations != null && i < operations.size(); i++) {
			final OperationDetails od = (OperationDetails) operations.get(i);
			// A label of "---" becomes a separator, not an item.
			if ("---".equals(od.getLabel())) {
				m_dynamicMenu.addSeparator();
				continue;
			}
			JMenuItem item = new JMenuItem(od.getLabel());
			item.setToolTipText(od.getDescription());
			item.setMnemonic(od.getMnemonics());
			item.setEnabled(!od.isDisabled());
			// Every other operation goes back to the helper's issueOperation. od and helper are
			// final so the listener can capture them.
			if (od.isDummyCmd() && helper instanceof AdapterHelper) {
				// a controller command: AdapterMenuListener handles it by its number
				item.setActionCommand(String.valueOf(od.getOpcode()));
				item.addActionListener(new AdapterMenuListener((AdapterHelper) helper));
			} else {
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						helper.issueOperation(od);
					}
				});
			}
			m_dynamicMenu.add(item);
		}
		// A new node is built on each call, and items it returns as null are skipped.
		if (helper instanceof ArrayHelper) {
			// a plain drive group offers the power save and join mirror items of a spanned one
			SpannedDriveGroupNode groupNode = new SpannedDriveGroupNode(new SpannedDriveGroupHelper((ArrayHelper) helper));
			JMenuItem items[] = { groupNode.getpowerSettingMenuItem(), groupNode.getJoinMenuItem() };
			for (int i = 0; i < items.length; i++) {
				if (items[i] != null) {
					m_dynamicMenu.add(items[i]);
				}
			}
		}
	}
}
