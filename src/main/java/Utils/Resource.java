package Utils;

import java.io.InputStream;
import java.util.Properties;

/*********************************************************************
 Name: Resource
* Description: Looks up the user-visible texts in the string table
*              strings.properties. A text may carry its mnemonic
*              letter in parentheses, as in "(C)onfirm".
*********************************************************************/

public class Resource {

    /**
     * Filled once when the class loads. A missing file leaves the table empty, so every lookup
     * returns its default.
     */
    private static Properties m_table = new Properties();

    static {
        try {
            InputStream in = Resource.class.getResourceAsStream("/strings.properties");
            if (in != null) {
                m_table.load(in);
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The table's text for key, or defaultText when the table lacks the key.
     */
    public static String getString(String key, String defaultText) {
        return m_table.getProperty(key, defaultText);
    }

    /**
     * The table's text for key, or the key itself when the table lacks it.
     */
    public static String getString(String key) {
        return m_table.getProperty(key, key);
    }

    /**
     * Splits a text such as "Selec(t):" into { "Select:", "t" }. The first
     * single letter in parentheses is the mnemonic. A text without one
     * gives a one-element array.
     */
    public static String[] getResourceMnemonic(String text) {
        // The i + 2 bound keeps the closing parenthesis inside the text. Example: "(Y)es" gives {
        // "Yes", "Y" }, and "(ab)" is skipped.
        for (int i = 0; i + 2 < text.length(); i++) {
            if (text.charAt(i) == '(' && text.charAt(i + 2) == ')'
                    && Character.isLetterOrDigit(text.charAt(i + 1))) {
                // The letter stays in the text with its case unchanged.
                String plain = text.substring(0, i) + text.charAt(i + 1) + text.substring(i + 3);
                return new String[] { plain, String.valueOf(text.charAt(i + 1)) };
            }
        }
        return new String[] { text };
    }

    /**
     * Cuts a fixed-size string read from the controller at its first
     * zero character and drops the blanks around it.
     */
    public static String zeroTrim(String text) {
        // text must not be null.
        int end = text.indexOf('\0');
        if (end >= 0) {
            text = text.substring(0, end);
        }
        // trim() also drops control characters, not only blanks.
        return text.trim();
    }
}
