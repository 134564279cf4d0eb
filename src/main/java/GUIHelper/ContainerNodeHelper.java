package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/*********************************************************************
 Name: ContainerNodeHelper
* Description: A tree node that groups other nodes under a helper, told
*              apart by its caller identifier (8: the free capacity of
*              a drive group). It passes the parent's events on.
*********************************************************************/

public class ContainerNodeHelper extends Observable implements GUIHelperInterface {

	/** Caller identifier of the free-capacity node of a drive group. */
	private static final int FREE_CAPACITY = 8;

	private GUIHelperInterface m_parent;
	private int m_callerIdentifier;

	/**
	 * The parent is registered with so its events reach this node; it must be an Observable, or
	 * the cast throws ClassCastException.
	 */
	public ContainerNodeHelper(GUIHelperInterface parent, int callerIdentifier)
	{
		m_parent = parent;
		m_callerIdentifier = callerIdentifier;
		((Observable) parent).addObserver(this);
	}

	public int getCallerIdentifier()
	{
		return m_callerIdentifier;
	}

	public String getText()
	{
		// Only the free-capacity identifier has a label; any other identifier gives an empty text,
		// and so an empty toString and description.
		if (m_callerIdentifier == FREE_CAPACITY) {
			return Resource.getString("FREE_CAPACITY_NODE_TEXT", "Free Capacity");
		}
		return "";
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
		return m_parent.getDeviceObject();
	}

	public byte getType()
	{
		return 11;
	}

	public ImageIcon getIcon()
	{
		return null;
	}

	public ImageIcon getStatusIcon()
	{
		return null;
	}

	public int getStatus()
	{
		return 0;
	}

	public ArrayList getOperationList()
	{
		return new ArrayList();
	}

	public boolean isOperationAllowed(int opcode)
	{
		return false;
	}

	public void issueOperation(OperationDetails od)
	{
	}

	public ProgressInfo getProgressInfo()
	{
		return null;
	}

	public ArrayList getPropertyList()
	{
		return new ArrayList();
	}

	public GUIHelperInterface getParent()
	{
		return m_parent;
	}

	public void update(Observable observable, Object changes)
	{
		// setChanged must come first, or notifyObservers sends nothing on.
		setChanged();
		notifyObservers(changes);
	}
}
