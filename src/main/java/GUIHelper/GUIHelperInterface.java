package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import java.util.ArrayList;
import java.util.Observer;

import javax.swing.ImageIcon;

/*********************************************************************
 Name: GUIHelperInterface
* Description: The helper of one object of the device tree. It
*              observes its kernel object and passes the changes on to
*              its own observers.
*********************************************************************/

public interface GUIHelperInterface extends Observer {

    public ISASObject getDeviceObject();

    public String getText();

    public String getDescription();

    /**
     * Each helper class answers a fixed code, e.g. 5 logical drive, 6 physical drive, 11 container
     * node, 12 free capacity, 13 spanned drive group.
     */
    public byte getType();

    public ImageIcon getIcon();

    public ImageIcon getStatusIcon();

    public int getStatus();

    public ArrayList getOperationList();

    public boolean isOperationAllowed(int opcode);

    public void issueOperation(OperationDetails od);

    public ProgressInfo getProgressInfo();

    public ArrayList getPropertyList();

    public GUIHelperInterface getParent();
}
