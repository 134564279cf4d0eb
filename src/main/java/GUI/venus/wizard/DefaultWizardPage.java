package GUI.venus.wizard;

import java.util.HashMap;

import javax.swing.JPanel;

/*********************************************************************
 Name: DefaultWizardPage
* Description: Base of every wizard page. The controller hands each
*              page the one wizard data map before it is shown; a page
*              chooses which way Next goes (choice 0 unless it sets
*              another, STAY to stay) and whether Next is enabled.
*********************************************************************/

public abstract class DefaultWizardPage {

    /**
     * Set by attach before the page is shown; all pages share the same map.
     */
    protected HashMap<String, Object> m_hmWizardData;
    protected String m_strHelpFileName;

    /** The choice of a page that can't take its values: Next stays on it. */
    public static final int STAY = -1;

    private int m_nextPageChoice = 0;
    private boolean m_nextButtonStatus = true;
    private WizardController m_controller;

    /**
     * Package-private so only the controller can hand out the map.
     */
    void attach(WizardController controller, HashMap<String, Object> wizardData) {
        m_controller = controller;
        m_hmWizardData = wizardData;
    }

    protected abstract void reinitialise();

    public abstract JPanel getContentPanel();

    public abstract String getPageID();

    public abstract String getTitle();

    /** Called when the user presses Next, before the controller follows the page's choice. */
    public void onNext() {
    }

    /**
     * Called when the user presses Finish on the last page; the wizard closes when it returns
     * true.
     */
    public boolean onFinish() {
        return true;
    }

    /** Called when the wizard closes. */
    public void cleanUp() {
    }

    /**
     * The choice is kept until set again; it is not reset on the next visit.
     */
    public void setNextPageChoice(int choice) {
        m_nextPageChoice = choice;
    }

    public int getNextPageChoice() {
        return m_nextPageChoice;
    }

    public void setNextButtonStatus(boolean status) {
        m_nextButtonStatus = status;
        // Before attach there is no controller, so the status is only stored and shows up once the
        // page is attached.
        if (m_controller != null) {
            m_controller.updateButtons();
        }
    }

    public boolean getNextButtonStatus() {
        return m_nextButtonStatus;
    }
}
