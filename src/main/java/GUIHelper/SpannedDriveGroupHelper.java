package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/*********************************************************************
 Name: SpannedDriveGroupHelper
* Description: The tree node of a spanned drive group: it wraps the
*              ArrayHelper of one of its spans, answers for the group
*              and passes the ArrayHelper's events on.
*********************************************************************/

public class SpannedDriveGroupHelper extends Observable implements GUIHelperInterface {

	private ArrayHelper m_arrayHelper;

	public SpannedDriveGroupHelper(ArrayHelper arrayHelper)
	{
		m_arrayHelper = arrayHelper;
		// Registers with the wrapped ArrayHelper so its events reach update and pass on to this
		// node's observers.
		arrayHelper.addObserver(this);
	}

	/**
	 * The wrapped ArrayHelper, the span this node was built on.
	 */
	public GUIHelperInterface getObHelperInterface()
	{
		return m_arrayHelper;
	}

	public String getText()
	{
		return getText(m_arrayHelper);
	}

	/** The text of the spanned group of one of its arrays, e.g. "Drive Group: 0, RAID 50" */
	public static String getText(ArrayHelper arrayHelper)
	{
		LogicalDriveHelper lds[] = arrayHelper.getLogicalDriveHelpers();
		String text = Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + ": "
				+ arrayHelper.getDeviceObject().getID();
		// The RAID level comes from the array's first logical drive; a null list gives the text
		// without a level.
		return lds == null ? text : text + ", " + lds[0].getRaidLevelString();
	}

	public String toString()
	{
		return getText();
	}

	public String getDescription()
	{
		return getText();
	}

	public ISASObject getDeviceObject()
	{
		return m_arrayHelper.getDeviceObject();
	}

	public byte getType()
	{
		return 13;
	}

	public ImageIcon getIcon()
	{
		return m_arrayHelper.getIcon();
	}

	public ImageIcon getStatusIcon()
	{
		return m_arrayHelper.getStatusIcon();
	}

	public int getStatus()
	{
		return m_arrayHelper.getStatus();
	}

	public ArrayList getOperationList()
	{
		return m_arrayHelper.getOperationList();
	}

	public boolean isOperationAllowed(int opcode)
	{
		return m_arrayHelper.isOperationAllowed(opcode);
	}

	public void issueOperation(OperationDetails od)
	{
		m_arrayHelper.issueOperation(od);
	}

	public ProgressInfo getProgressInfo()
	{
		// Unlike the other answers, progress isn't taken from the wrapped ArrayHelper; it is
		// always null.
		return null;
	}

	public ArrayList getPropertyList()
	{
		return m_arrayHelper.getPropertyList();
	}

	public GUIHelperInterface getParent()
	{
		// The node answers the ArrayHelper's parent as its own, not the ArrayHelper itself.
		return m_arrayHelper.getParent();
	}

	public void update(Observable observable, Object changes)
	{
		// setChanged must come first, or notifyObservers sends nothing on.
		setChanged();
		notifyObservers(changes);
	}
}
