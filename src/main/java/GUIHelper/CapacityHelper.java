/*
 * Shows one free region of a drive group as a leaf node of the device tree whose only content is
 * its text. The constructor asks the owning ArrayHelper for the usable free blocks of the hole
 * index. getText, toString and getDescription all format that count with the ArrayHelper's block
 * size. The device object and the parent come from the ArrayHelper. The node offers no operations,
 * properties, icons or progress.
 */
package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.Operations.OperationDetails;

import Services.KernelConstants;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/*********************************************************************
 Name: CapacityHelper
* Description: A free region (hole) of a drive group, with the space a
*              new virtual drive of the group's RAID level can use.
*********************************************************************/

public class CapacityHelper extends Observable implements GUIHelperInterface {

	private ArrayHelper m_arrayHelper;
	private long m_freeBlocks;

	public CapacityHelper(SL_ARRAY_INFO_T arrayInfo, int holeIndex, ArrayHelper arrayHelper)
	{
		m_arrayHelper = arrayHelper;
		// The value is read once here and m_freeBlocks is never reassigned, so the text keeps it
		// until a new helper is built.
		m_freeBlocks = arrayHelper.getRaidSpecificFreeSpaceInBlocks(holeIndex);
	}

	/** e.g. "Free capacity: 700.000 GB" */
	public String getText()
	{
		return Resource.getString("FREE_CAPACITY_TEXT", "Free capacity") + ": "
				+ KernelConstants.getConvertedSize(m_freeBlocks, m_arrayHelper.getBlockSize());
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
		return 12;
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
		return m_arrayHelper;
	}

	public void update(Observable observable, Object changes)
	{
		// notifyObservers does nothing unless the changed flag is set, so the flag is set first to
		// let each change reach this node's observers.
		setChanged();
		notifyObservers(changes);
	}
}
