/*
 * Builds and shows a tree of the controllers passed in: under each controller its drive groups,
 * each with its virtual drives and a free capacity node, then its physical drives. The tree
 * observes every controller helper, and a notification schedules buildTree on the Swing event
 * thread. buildTree replaces the whole model, expands every row and restores the earlier selection
 * by matching helpers. Each node carries its helper, whose icon and text the renderer and the node
 * show.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.ContainerNodeHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.SpannedDriveGroupHelper;

import Services.ServerConnection;

import Utils.Resource;

import java.awt.Component;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/*********************************************************************
 Name: DeviceTree
* Description: The device tree: the server, its controllers, their
*              drive groups with virtual drives and free capacity, and
*              their physical drives. It is built again whenever a
*              controller's helper reports a change.
*********************************************************************/

public class DeviceTree extends JTree implements Observer
{
	private MainFrame m_mainScreen;

	private AdapterHelper[] m_adapters;

	public DeviceTree(MainFrame mainScreen, AdapterHelper[] adapters)
	{
		super(new DefaultTreeModel(null));
		m_mainScreen = mainScreen;
		m_adapters = adapters;
		// Draws each node with its helper's icon; a node without a helper or icon keeps the
		// default leaf or folder icon.
		setCellRenderer(new DefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
					boolean expanded, boolean leaf, int row, boolean hasFocus)
			{
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				GUIHelperInterface helper = ((DeviceTreeNode) value).getObjectManager();
				ImageIcon icon = (helper == null) ? null : helper.getIcon();
				if (icon != null) {
					setIcon(icon);
				}
				return this;
			}
		});
		// the server node has no helper: the controllers show as the top nodes
		setRootVisible(false);
		setShowsRootHandles(true);
		TreeNodeListener listener = new TreeNodeListener();
		addMouseListener(listener);
		addTreeSelectionListener(listener);
		for (int i = 0; i < adapters.length; i++) {
			adapters[i].addObserver(this);
		}
		buildTree();
	}

	public MainFrame getMainScreen()
	{
		return m_mainScreen;
	}

	public DeviceTreeNode getSelectedNode()
	{
		TreePath path = getSelectionPath();
		return (path == null) ? null : (DeviceTreeNode) path.getLastPathComponent();
	}

	/**
	 * Builds the nodes from the helpers and selects again the object that was
	 * selected, or the first controller when it is gone.
	 */
	private void buildTree()
	{
		// The selection is read before setModel drops the old nodes; afterwards only the helper
		// can find the object again.
		DeviceTreeNode selected = getSelectedNode();
		GUIHelperInterface selectedHelper = (selected == null) ? null : selected.getObjectManager();
		TreePath selectPath = null;
		DeviceTreeNode root = new DeviceTreeNode(null, Resource.getString("SERVER_TEXT", "Server") + " "
				+ ServerConnection.getSettingHost());
		for (int i = 0; i < m_adapters.length; i++) {
			DeviceTreeNode adapterNode = addNode(root, m_adapters[i]);
			ArrayHelper[] arrays = m_adapters[i].getDriveGroups();
			for (int a = 0; a < arrays.length; a++) {
				LogicalDriveHelper[] lds = arrays[a].getLogicalDriveHelpers();
				// Spanned groups get a fresh SpannedDriveGroupHelper on every build, which is why
				// reselection compares device objects and not only helper instances.
				DeviceTreeNode groupNode = addNode(adapterNode,
						arrays[a].getSpanDepth() > 1 ? new SpannedDriveGroupHelper(arrays[a]) : arrays[a]);
				for (int l = 0; lds != null && l < lds.length; l++) {
					addNode(groupNode, lds[l]);
				}
				if (!arrays[a].getCapacityHelpers().isEmpty()) {
					addNode(groupNode, new ContainerNodeHelper(arrays[a], 8));
				}
			}
			PhysicalDriveHelper[] pds = m_adapters[i].getPhysicalDrives();
			for (int p = 0; pds != null && p < pds.length; p++) {
				addNode(adapterNode, pds[p]);
			}
		}
		setModel(new DefaultTreeModel(root));
		// getRowCount is read again on each pass, so rows added by expanding a node are reached
		// too and every level ends expanded.
		for (int r = 0; r < getRowCount(); r++) {
			expandRow(r);
		}
		// An exact match wins and stops the search; until one is found, the first controller row
		// is kept as a fallback. For example, a deleted virtual drive leaves the first controller
		// selected. With nothing selected before, no fallback is set and the selection is cleared.
		for (int r = 0; r < getRowCount(); r++) {
			DeviceTreeNode node = (DeviceTreeNode) getPathForRow(r).getLastPathComponent();
			if (isSameObject(node.getObjectManager(), selectedHelper)) {
				selectPath = getPathForRow(r);
				break;
			}
			if (selectPath == null && selectedHelper != null && node.getObjectManager() instanceof AdapterHelper) {
				selectPath = getPathForRow(r);
			}
		}
		setSelectionPath(selectPath);
		if (selectPath != null) {
			scrollPathToVisible(selectPath);
		}
	}

	/** The same helper, or a helper made anew for the same device object (spanned group, free capacity). */
	private static boolean isSameObject(GUIHelperInterface a, GUIHelperInterface b)
	{
		// A non-null device object is required, so two distinct helpers without one never count as
		// the same.
		return a == b || (a != null && b != null && a.getClass() == b.getClass()
				&& a.getDeviceObject() != null && a.getDeviceObject() == b.getDeviceObject());
	}

	private DeviceTreeNode addNode(DeviceTreeNode parent, GUIHelperInterface helper)
	{
		DeviceTreeNode node = new DeviceTreeNode(helper, null);
		parent.add(node);
		return node;
	}

	public void update(Observable obs, Object arg)
	{
		// Observers may be called off the event thread; the rebuild is queued there, since Swing
		// components must be changed only on that thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				buildTree();
			}
		});
	}
}
