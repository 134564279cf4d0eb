/*
 * Handles mouse clicks and selection changes on the device tree. A click, honoured only with full
 * access, selects the clicked node and builds a context popup according to the node helper's type.
 * Capacity containers (type 11, caller 8) get creation items, spanned drive groups (type 13) get
 * items from SpannedDriveGroupNode, and other right-clicked nodes get a submenu that the current
 * panel derives from the main frame's dynamic menu. Selection changes refresh the details panel
 * and, for type 11 nodes, refill the dynamic menu with disabled items. The fields hold state from
 * the most recent event.
 */
package GUI;

import GUIHelper.ContainerNodeHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.SpannedDriveGroupHelper;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class TreeNodeListener extends MouseAdapter implements TreeSelectionListener {

	private GUIHelperInterface helper;
	private MainFrame mainFrame;
	private JMenu opMenu;
	/**
	 * Lead selection row recorded on each click that reaches a node.
	 */
	public int rowNumber;

	public void mouseClicked(java.awt.event.MouseEvent event)
	{
		// Without full access every click is ignored, including selecting the clicked row.
		if(!MainFrame.fullAccess) 
		{
		return;
		}

		// Only respond to left and right mouse clicks
		if (event.getButton() != MouseEvent.BUTTON1 && event.getButton() != MouseEvent.BUTTON3) 
		{
            return;
		}
		// get the clicked node
		DeviceTree tree = (DeviceTree) event.getSource();
		// Null when the click lands outside any row.
		TreePath path = tree.getPathForLocation(event.getX(),event.getY());
		// check if the something selected
		if (path == null) 
		{
			return;
		}
		// select the clicked path
        tree.setSelectionPath( path );

		// get the main screen
        mainFrame = tree.getMainScreen();
		// get the node selected
		DeviceTreeNode node = (DeviceTreeNode)path.getLastPathComponent();
		if (node == null) 
		{
			return;
		}


		
		this.rowNumber = tree.getLeadSelectionRow();
		// get the object helper for the node
		helper = node.getObjectManager();
        int type = helper.getType();

        // Right clicks on type 11 containers with caller identifier 8 show the capacity menu, and
        // only while VENUS_FLAG is set. Other type 11 containers return on an empty dynamic menu;
        // otherwise they fall through, where the final type check keeps them from any popup.
        if(type == 11 && event.getButton() == MouseEvent.BUTTON3)
        {
            ContainerNodeHelper containerHelper = (ContainerNodeHelper)node.getObjectManager();
            if (containerHelper.getCallerIdentifier() == 8)
            {
                CapacityNode capacityNode = new CapacityNode(containerHelper);
                if (VivaldiStartupDialog.VENUS_FLAG)
                {
                    JMenu menu = new JMenu();
                    JMenuItem createVDMenuItem = capacityNode.getCreateVDMenuItem();
                    JMenuItem createNytroCacheMenuItem = capacityNode.getCreateNytroCacheMenuItem();
                    // When neither creation item is available, no popup appears.
                    if (createVDMenuItem != null || createNytroCacheMenuItem != null)
                    {
                        menu.setEnabled(true);
                        if (createVDMenuItem != null)
                        {
                            menu.add(createVDMenuItem);
                        }
                        if (createNytroCacheMenuItem != null)
                        {
                            menu.add(createNytroCacheMenuItem);
                        }
                        menu.getPopupMenu().show(tree, event.getX(), event.getY());
                    }
                }
            }
            else
            {
                opMenu = mainFrame.getDynamicMenu();
                if(opMenu.getItemCount()==0){
                    return;
                }
            }
        }
         else if(type == 13  && event.getButton() == MouseEvent.BUTTON3  )
         {
             // Each getter returns null when its operation doesn't apply. Only the non-null items
             // are added, in a fixed order: power save, data protection, FDE, hide, unhide,
             // transport ready, clear transport ready, join.
             SpannedDriveGroupHelper nodeHelper = (SpannedDriveGroupHelper)node.getObjectManager();
             
             SpannedDriveGroupNode groupNode=new SpannedDriveGroupNode(nodeHelper);
             JMenu menu=new JMenu();
     		JMenuItem menuItem = groupNode.getpowerSettingMenuItem();
     	
     		if(menuItem!=null)
     			menu.add(menuItem);
     		JMenuItem  protectionDisableMenuItem=groupNode.getprotectionDisableMenuItem();
     		JMenuItem secureMenuItem=groupNode.getSecureUsingFDEMenuItem();
     		JMenuItem hideMenuItem = groupNode.getHideMenuItem();
			JMenuItem unhideMenuItem = groupNode.getUnhideMenuItem();
     		JMenuItem transportReadyMenuItem = groupNode.getTransportReadyMenuItem();
     		JMenuItem clearTransportReadyMenuItem = groupNode.getClearTransportReadyMenuItem();
     		JMenuItem	joinMenuItem = groupNode.getJoinMenuItem();
     		int x = event.getX();
     		int y = event.getY();
     		
     		if (protectionDisableMenuItem != null){
     			menu.add(protectionDisableMenuItem);
     		}
     		// After each added item the popup is shown again, one pixel right and down from the
     		// previous show. With three items it is shown at (x,y), then (x+1,y+1), then
     		// (x+2,y+2).
     		if(menuItem!=null)
     		{
     			menu.setEnabled(true);
     			menu.getPopupMenu().show(tree,x,y);
     			x++;
     			y++;
     		}
     		if(protectionDisableMenuItem != null)
     		{
     			menu.setEnabled(true);
     			menu.getPopupMenu().show(tree,x,y);
     			x++;
     			y++;
     		}
     		if(secureMenuItem!=null)
     		{
     			menu.add(secureMenuItem);
     			menu.setEnabled(true);
     			menu.getPopupMenu().show(tree,x,y);
     			x++;
     			y++;
     		}
 			if(hideMenuItem != null)
 			{
 				menu.add(hideMenuItem);
 				menu.setEnabled(true);
 				menu.getPopupMenu().show(tree,x,y);
 				x++;
 				y++;
 			}
 			if(unhideMenuItem != null)
 			{
 				menu.add(unhideMenuItem);
 				menu.setEnabled(true);
 				menu.getPopupMenu().show(tree,x,y);
 				x++;
 				y++;
 			}		
 			if(transportReadyMenuItem != null)
 			{
 				menu.add(transportReadyMenuItem);
 				menu.setEnabled(true);
 				menu.getPopupMenu().show(tree,x,y);
 				x++;
 				y++;
 			}
 			if(clearTransportReadyMenuItem != null)
 			{
 				menu.add(clearTransportReadyMenuItem);
 				menu.setEnabled(true);
 				menu.getPopupMenu().show(tree,x,y);
 				x++;
 				y++;
 			}
 			// Type 13 nodes show only their own menu and never reach the generic popup below.
 			if(joinMenuItem == null)
 			{
 				return;
 			}
 			menu.add(joinMenuItem);
 			menu.setEnabled(true);
 			menu.getPopupMenu().show(tree,x,y);
 			return;
         }
        else {
        	// get the main screen
            opMenu = mainFrame.getDynamicMenu();
            // Left clicks on any node, and right clicks on types other than 11 and 13, arrive
            // here; an empty dynamic menu ends the handler.
            if(opMenu.getItemCount()==0){
            	return;
            }
        }
            
        // Reached only by types other than 11 and 13. The generic submenu comes from the current
        // panel.
        if(type!=11 && event.getButton() == MouseEvent.BUTTON3 ) {
			// Asks the panel currently shown for a submenu built from the dynamic menu; the
			// details panel is refreshed whether or not a submenu comes back.
			JMenu popup = mainFrame.getCurrentPanel().getSubMenu(opMenu);
			mainFrame.updateDetailsPanel(node);
            if (popup != null) {
				popup.getPopupMenu().show(tree, event.getX(), event.getY());
				// After showing the submenu at the click point, makes the submenu itself the
				// popup's invoker.
				popup.getPopupMenu().setInvoker(popup);
			}
        }
        
	}

    /**
     * Runs on every selection change; a cleared selection with a null node changes nothing.
     */
    public void valueChanged(javax.swing.event.TreeSelectionEvent event)
	{

		// get the tree
		DeviceTree tree = (DeviceTree) event.getSource();

		// get the selected node
	    DeviceTreeNode node = tree.getSelectedNode();

		// get the main screen
        mainFrame = tree.getMainScreen();

		if ((node != null))
	    {
	        helper = node.getObjectManager();

			mainFrame.updateDetailsPanel( node );
            if (helper.getType() == 11) {
				opMenu = mainFrame.getDynamicMenu();
    			// populate menu with disabled items
	    		DetailPanel.populateWithAllDisabledMenuItems(opMenu);
            }

				
		}	
    }
}
