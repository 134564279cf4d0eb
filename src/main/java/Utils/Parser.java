package Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*********************************************************************
 Name: Parser
* Description: Reads the menu file menus.xml once and hands out, per
*              kind of object, its list of menu items:
*              <menu name="Drive Group">
*                <item name="KEY" desc="KEY" param="NOVALUE" cmd="N" sl="true"/>
*              An item named "---" is a separator.
*********************************************************************/

public class Parser {

    private static Parser m_instance = null;

    private HashMap<String, ArrayList<MenuItemObj>> m_menus = new HashMap<String, ArrayList<MenuItemObj>>();

    private Parser() {
        try {
            // A missing menus.xml gives a null stream. parse() then throws, and every menu lookup
            // returns null.
            InputStream in = Parser.class.getResourceAsStream("/menus.xml");
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            in.close();
            NodeList menus = doc.getElementsByTagName("menu");
            for (int i = 0; i < menus.getLength(); i++) {
                Element menu = (Element) menus.item(i);
                ArrayList<MenuItemObj> list = new ArrayList<MenuItemObj>();
                // getElementsByTagName finds items at any depth, not only direct children.
                NodeList items = menu.getElementsByTagName("item");
                for (int j = 0; j < items.getLength(); j++) {
                    Element item = (Element) items.item(j);
                    // An empty cmd becomes 0. A non-numeric cmd throws and ends the whole read,
                    // keeping only the menus stored before it. Only the exact lowercase "true"
                    // marks an SL command.
                    String cmd = item.getAttribute("cmd");
                    list.add(new MenuItemObj(item.getAttribute("name"), item.getAttribute("desc"),
                            item.getAttribute("param"), cmd.length() == 0 ? 0 : Integer.parseInt(cmd),
                            "true".equals(item.getAttribute("sl"))));
                }
                // A repeated menu name replaces the earlier list.
                m_menus.put(menu.getAttribute("name"), list);
            }
        } catch (Exception e) {
            // The lists stay empty; callers treat an unknown kind as no menu.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so the file is read once even when several threads ask first.
     */
    public static synchronized Parser getInstance() {
        if (m_instance == null)
            m_instance = new Parser();
        return m_instance;
    }

    /**
     * The menu items of one kind of object, or null when the file has no
     * menu of that name.
     */
    public ArrayList<MenuItemObj> getSubMenuList(String name) {
        return m_menus.get(name);
    }
}
