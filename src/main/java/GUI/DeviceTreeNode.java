package GUI;

import GUIHelper.GUIHelperInterface;

import javax.swing.tree.DefaultMutableTreeNode;

/*********************************************************************
 Name: DeviceTreeNode
* Description: A node of the device tree. It holds the helper of its
*              object; the server node at the root has none and shows
*              its own text.
*********************************************************************/

public class DeviceTreeNode extends DefaultMutableTreeNode
{
	private GUIHelperInterface m_helper;

	public DeviceTreeNode(GUIHelperInterface helper, String text)
	{
		// The text is shown only when there is no helper.
		super(text);
		m_helper = helper;
	}

	public GUIHelperInterface getObjectManager()
	{
		return m_helper;
	}

	public String toString()
	{
		if (m_helper != null) {
			// The helper's text is read on every call, so the label follows changes to the helper.
			return m_helper.getText();
		}
		return super.toString();
	}
}
