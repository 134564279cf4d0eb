package Utils;

/*********************************************************************
 Name: HelpInterface
* Description: A screen that has a help page.
*********************************************************************/

public interface HelpInterface {

    /**
     * HelpContext.registerHelp takes implementers of this without calling it.
     */
    public String getHelpPage();
}
