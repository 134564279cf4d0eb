/*
 * Runs a modal wizard whose pages share one data map. Pages are made by reflection and registered
 * under keys, and transitions map a page key plus a numeric choice to the next key. m_history is a
 * stack of shown keys: Next asks the current page for its choice, looks up the transition and
 * pushes the target, while Back pops. The buttons are enabled by whether the current page has any
 * outgoing transition and by the page's own status. Register pages, the first page and transitions
 * before launchWizard, which blocks until the modal dialog closes.
 */
package GUI.venus.wizard;

import GUI.VivaldiStartupDialog;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/*********************************************************************
 Name: WizardController
* Description: Runs a wizard: pages registered by class name under a
*              key, a first page, and transitions by page key and
*              choice number. Shows a modal dialog over the main window
*              with Back, Next, Finish and Cancel; Next follows the
*              transition of the page's choice, Finish ends a page
*              that has no way on.
*********************************************************************/

public class WizardController {

    /**
     * Handed to every page in attach; the pages read and write this one map, and getWizardData
     * gives the same map to the caller.
     */
    private HashMap<String, Object> m_wizardData = new HashMap<String, Object>();
    private HashMap<String, DefaultWizardPage> m_pages = new HashMap<String, DefaultWizardPage>();
    /**
     * Keys are "pageId#choice": addPageTransition("a", 2, "b") stores "a#2" mapped to "b".
     */
    private HashMap<String, String> m_transitions = new HashMap<String, String>();
    private String m_firstPage;
    /**
     * Keys of the pages shown, in order; the last entry is the current page. A page may appear
     * more than once when it is reached again by Next.
     */
    private ArrayList<String> m_history = new ArrayList<String>();

    private JDialog m_dialog;
    private JLabel m_titleLabel = new JLabel();
    private JPanel m_contentHolder = new JPanel(new BorderLayout());
    private JButton m_backButton;
    private JButton m_nextButton;
    private JButton m_finishButton;

    public HashMap<String, Object> getWizardData() {
        return m_wizardData;
    }

    /** Creates the page of class className and registers it under pageId; a class that cannot be made is left out. */
    public void addPage(String className, String pageId) {
        try {
            // Needs a public no-argument constructor; a class that cannot be loaded or is no
            // DefaultWizardPage also lands in the catch, and its key then fails later in getPage.
            DefaultWizardPage page = (DefaultWizardPage) Class.forName(className).newInstance();
            page.attach(this, m_wizardData);
            m_pages.put(pageId, page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFirstPage(String pageId) {
        m_firstPage = pageId;
    }

    public void addPageTransition(String fromPageId, int choice, String toPageId) {
        m_transitions.put(fromPageId + "#" + choice, toPageId);
    }

    private DefaultWizardPage getPage(String pageId) throws WizardNavigationException {
        DefaultWizardPage page = m_pages.get(pageId);
        if (page == null) {
            throw new WizardNavigationException("Unknown wizard page: " + pageId);
        }
        return page;
    }

    private String getCurrentPageId() {
        // Precondition: history is not empty, otherwise the index is -1 and get throws.
        return m_history.get(m_history.size() - 1);
    }

    private boolean hasWayOn(String pageId) {
        Iterator<String> keys = m_transitions.keySet().iterator();
        while (keys.hasNext()) {
            // The "#" in the prefix keeps page "a" from matching a transition of page "ab", since
            // "ab#0" does not start with "a#".
            if (keys.next().startsWith(pageId + "#")) {
                return true;
            }
        }
        return false;
    }

    /** Shows the wizard modally from its first page until Finish or Cancel. */
    public void launchWizard() throws WizardNavigationException {
        // The first page is looked up before anything is built, so an unset or unregistered first
        // page throws before any dialog appears.
        DefaultWizardPage first = getPage(m_firstPage);
        m_dialog = new JDialog(VivaldiStartupDialog.mainScreen, true);
        // Closing the window does nothing; only Finish or a confirmed Cancel calls close.
        m_dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        m_titleLabel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        m_dialog.getContentPane().add(m_titleLabel, BorderLayout.NORTH);
        m_dialog.getContentPane().add(m_contentHolder, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        m_backButton = addButton(buttons, Resource.getString("BACK", "Back"));
        m_nextButton = addButton(buttons, Resource.getString("NEXT", "Next"));
        m_finishButton = addButton(buttons, Resource.getString("FINISH", "Finish"));
        JButton cancelButton = addButton(buttons, Resource.getString("CANCEL", "Cancel"));
        m_dialog.getContentPane().add(buttons, BorderLayout.SOUTH);

        m_backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Back is enabled only when history holds more than one key, so a current page
                // remains; the earlier page is shown as it was, without reinitialise.
                m_history.remove(m_history.size() - 1);
                showPage(getCurrentPageId(), m_pages.get(getCurrentPageId()));
            }
        });
        m_nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    goNext();
                } catch (WizardNavigationException ex) {
                    // The message is shown and the wizard stays on the current page.
                    JOptionPane.showMessageDialog(m_dialog, ex.getMessage());
                }
            }
        });
        m_finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The page decides: onFinish returning false keeps the wizard open.
                if (m_pages.get(getCurrentPageId()).onFinish()) {
                    close();
                }
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (JOptionPane.showConfirmDialog(m_dialog,
                        Resource.getString("CONFIG_CANCEL_MSG", "Are you sure you want to close this wizard?"),
                        m_dialog.getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    close();
                }
            }
        });

        // The first key must be in history before showPage, because updateButtons reads the
        // current page from it.
        m_history.add(m_firstPage);
        showPage(m_firstPage, first);
        fitToScreen(720, 520);
        GUIUtils.centerDialogOnScreen(m_dialog);
        m_dialog.setVisible(true);
    }

    private JButton addButton(JPanel panel, String text) {
        JButton button = new JButton(text);
        panel.add(button);
        return button;
    }

    /** Follows the transition of the current page's choice. */
    private void goNext() throws WizardNavigationException {
        String pageId = getCurrentPageId();
        DefaultWizardPage page = getPage(pageId);
        // onNext runs before the choice is read, so the page can set its choice, or STAY, from its
        // input.
        page.onNext();
        if (page.getNextPageChoice() == DefaultWizardPage.STAY) {
            return;
        }
        String next = m_transitions.get(pageId + "#" + page.getNextPageChoice());
        if (next == null) {
            throw new WizardNavigationException("No wizard page after " + pageId + " for choice " + page.getNextPageChoice());
        }
        DefaultWizardPage nextPage = getPage(next);
        // Only a page reached again by Next is reinitialised; a page shown by Back keeps its
        // state.
        if (m_history.contains(next)) {
            nextPage.reinitialise();
        }
        m_history.add(next);
        showPage(next, nextPage);
    }

    private void showPage(String pageId, DefaultWizardPage page) {
        m_dialog.setTitle(page.getTitle());
        m_titleLabel.setText(page.getTitle());
        m_contentHolder.removeAll();
        m_contentHolder.add(page.getContentPanel(), BorderLayout.CENTER);
        m_contentHolder.revalidate();
        m_contentHolder.repaint();
        // a page larger than the dialog makes it grow
        if (m_dialog.isShowing()) {
            // The current size is the minimum, so the dialog never shrinks between pages; before
            // it first shows, launchWizard sizes it instead.
            fitToScreen(m_dialog.getWidth(), m_dialog.getHeight());
        }
        updateButtons();
    }

    /** Sizes the dialog to its page, at least the size given and at most the screen, and keeps it on the screen. */
    private void fitToScreen(int minWidth, int minHeight) {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Dimension size = m_dialog.getPreferredSize();
        // Example: preferred 600x700, minimum 720x520 and screen 1280x680 give max(600,720)=720,
        // capped to 720, and max(700,520)=700, capped to 680.
        m_dialog.setSize(Math.min(Math.max(size.width, minWidth), screen.width),
                Math.min(Math.max(size.height, minHeight), screen.height));
        // Pulls the dialog back so its right and bottom edges stay on the screen, and its origin
        // stays at or past the screen's. With screen x 0, width 1280 and a 720-wide dialog at x
        // 700: min(700, 560) = 560.
        m_dialog.setLocation(Math.max(screen.x, Math.min(m_dialog.getX(), screen.x + screen.width - m_dialog.getWidth())),
                Math.max(screen.y, Math.min(m_dialog.getY(), screen.y + screen.height - m_dialog.getHeight())));
    }

    /** Enables the buttons for the page shown. */
    void updateButtons() {
        // Called before launchWizard has built the dialog or shown a page, it does nothing.
        if (m_dialog == null || m_history.isEmpty()) {
            return;
        }
        String pageId = getCurrentPageId();
        boolean wayOn = hasWayOn(pageId);
        boolean status = m_pages.get(pageId).getNextButtonStatus();
        m_backButton.setEnabled(m_history.size() > 1);
        // Next and Finish never both enable: Next when the page has an outgoing transition, Finish
        // when it has none, and either only when the page's status allows.
        m_nextButton.setEnabled(wayOn && status);
        m_finishButton.setEnabled(!wayOn && status);
    }

    private void close() {
        // Every registered page is cleaned up, including pages never shown, before the dialog is
        // disposed.
        Iterator<DefaultWizardPage> pages = m_pages.values().iterator();
        while (pages.hasNext()) {
            pages.next().cleanUp();
        }
        m_dialog.dispose();
    }
}
