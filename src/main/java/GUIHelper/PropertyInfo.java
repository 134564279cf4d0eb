package GUIHelper;

/*********************************************************************
 Name: PropertyInfo
* Description: One property of a device object, as the details panel
*              shows it.
*********************************************************************/

public class PropertyInfo {
    /**
     * All three start as null and are set directly by the caller.
     */
    public String name;
    public String value;
    public String description;
}
