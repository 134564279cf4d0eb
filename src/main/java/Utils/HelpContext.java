package Utils;

/*********************************************************************
 Name: HelpContext
* Description: Registers the screens that have help pages. The program
*              has no help viewer, so nothing is kept.
*********************************************************************/

public class HelpContext {

    /**
     * Does nothing and never throws, despite the throws clause.
     */
    public static void registerHelp(HelpInterface screen) throws HelpException {
    }
}
