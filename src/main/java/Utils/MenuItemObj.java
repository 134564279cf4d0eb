package Utils;

/*********************************************************************
 Name: MenuItemObj
* Description: One entry of the menu file menus.xml: the string-table
*              keys of its name and description, its param key
*              ("NOVALUE" for none), its command number, and whether
*              that number is a controller (SL) command.
*********************************************************************/

public class MenuItemObj {

    private String m_name;
    private String m_descKey;
    private String m_paramKey;
    private int m_slCmd;
    private boolean m_isSLCmd;

    /**
     * Every field keeps its default: null strings, command 0, and not an SL command.
     */
    public MenuItemObj() {
    }

    /**
     * Package-private, so only code in Utils, such as Parser, builds a filled item.
     */
    MenuItemObj(String name, String descKey, String paramKey, int slCmd, boolean isSLCmd) {
        m_name = name;
        m_descKey = descKey;
        m_paramKey = paramKey;
        m_slCmd = slCmd;
        m_isSLCmd = isSLCmd;
    }

    public String getMenuItemName() {
        return m_name;
    }

    public String getDescKey() {
        return m_descKey;
    }

    public String getParamKey() {
        return m_paramKey;
    }

    public int getSLCmdInt() {
        return m_slCmd;
    }

    public boolean isSLCmd() {
        return m_isSLCmd;
    }
}
