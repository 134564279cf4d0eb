package Utils;

/*********************************************************************
 Name: HelpException
* Description: Help could not be registered.
*********************************************************************/

public class HelpException extends Exception {

    public HelpException(String message) {
        // The message is readable through getMessage().
        super(message);
    }
}
