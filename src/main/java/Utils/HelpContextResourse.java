package Utils;

/*********************************************************************
 Name: HelpContextResourse
* Description: Names of the help pages.
*********************************************************************/

public class HelpContextResourse {

    /** The help page of a help file name, from the string table, or the name itself. */
    public static String getHelpPageName(String helpFileName) {
        // Null gives null. A name missing from the string table comes back unchanged.
        return helpFileName == null ? null : Resource.getString(helpFileName, helpFileName);
    }
}
