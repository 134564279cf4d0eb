package RalviNex;

/*********************************************************************
 Name: ISASObject
* Description: A device object of the kernel: controller, array,
*              logical or physical drive.
*********************************************************************/

public interface ISASObject {

    /**
     * IDs are compared with == across objects, e.g. an array's ID with a span's arrayRef.
     */
    public short getID();

    public short getState();
}
