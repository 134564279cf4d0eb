package Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/*********************************************************************
 Name: DriveGroupMenuTest
* Description: The menu file's "Drive Group" list holds the six
*              operations ArrayHelper.addOperation knows, and the
*              string table's texts win over the caller's default.
*********************************************************************/

public class DriveGroupMenuTest {

    @Test
    public void driveGroupMenuHoldsTheSixOperations() {
        // Command codes in menu order; the list is compared by position.
        int[] expected = { 51118080, 51642624, 50593824, 50593840, 50593904, 50593920 };
        ArrayList<MenuItemObj> items = Parser.getInstance().getSubMenuList("Drive Group");
        assertEquals(expected.length, items.size());
        for (int i = 0; i < expected.length; i++) {
            MenuItemObj item = items.get(i);
            assertEquals(expected[i], item.getSLCmdInt());
            assertTrue(item.isSLCmd());
            assertEquals("NOVALUE", item.getParamKey());
            // ArrayHelper shows the table's text, and its description
            assertTrue(!Resource.getString(item.getMenuItemName(), "").equals(""));
            assertTrue(!Resource.getString(item.getDescKey(), "").equals(""));
        }
        // The mnemonic lookup returns the label text at index 0.
        assertEquals("Un Hide", Resource.getResourceMnemonic(Resource.getString("MENU_UN_HIDE_LD"))[0]);
    }

    @Test
    public void tableTextElseDefault() {
        // The key is found in the table, so the default "x" is not used.
        assertEquals("Transport Ready", Resource.getString("Transport Ready", "x"));
        assertEquals("fallback", Resource.getString("NO_SUCH_KEY", "fallback"));
        // The text keeps a {0} placeholder for the caller to fill in.
        assertTrue(Resource.getString("MESSAGE_CONFIRM_DISABLE_ENCRYPTION").indexOf("{0}") >= 0);
    }
}
