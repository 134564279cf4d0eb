package GUI.venus.wizard;

/*********************************************************************
 Name: WizardNavigationException
* Description: A wizard page key that is not registered, a page class
*              that cannot be made, or no transition for a choice.
*********************************************************************/

public class WizardNavigationException extends Exception {

    /**
     * The message is shown to the user in a message box when Next fails.
     */
    public WizardNavigationException(String message) {
        super(message);
    }
}
