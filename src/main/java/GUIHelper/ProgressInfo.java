package GUIHelper;

/*********************************************************************
 Name: ProgressInfo
* Description: Progress of the operations running on a device object.
*********************************************************************/

public class ProgressInfo {
}
