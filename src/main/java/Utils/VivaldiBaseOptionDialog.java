package Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

/*********************************************************************
 Name: VivaldiBaseOptionDialog
* Description: Base of the Yes/No confirmation dialogs. A subclass
*              fills m_panel, hands it over with setPanel() and calls
*              buildUI(), which adds Yes and No and shows the dialog.
*              getSelectedOption() is 0 for Yes, 1 for No or closed.
*********************************************************************/

public class VivaldiBaseOptionDialog extends JDialog {

    protected JPanel m_panel = null;

    private JButton m_yesButton;
    private JButton m_noButton;
    private int m_messageType = JOptionPane.PLAIN_MESSAGE;
    /**
     * Starts as No, so closing the window without pressing a button counts as No.
     */
    private int m_selectedOption = JOptionPane.NO_OPTION;

    /**
     * Creates the dialog and its buttons; it does not call buildUI().
     */
    public VivaldiBaseOptionDialog(Frame owner) {
        super(owner);
        // Disposing on close ends a modal setVisible(true), so buildUI() returns with
        // m_selectedOption untouched.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        String[] yes = Resource.getResourceMnemonic(Resource.getString("BUTTON_YES_TEXT", "(Y)es"));
        m_yesButton = new JButton(yes[0]);
        if (yes.length == 2)
            m_yesButton.setMnemonic(yes[1].charAt(0));
        m_yesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Set before dispose(), so the answer is in place when buildUI() returns.
                m_selectedOption = JOptionPane.YES_OPTION;
                dispose();
            }
        });

        String[] no = Resource.getResourceMnemonic(Resource.getString("BUTTON_NO_TEXT", "(N)o"));
        m_noButton = new JButton(no[0]);
        if (no.length == 2)
            m_noButton.setMnemonic(no[1].charAt(0));
        m_noButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_selectedOption = JOptionPane.NO_OPTION;
                dispose();
            }
        });
    }

    /**
     * Sets the title and the JOptionPane message type; WARNING_MESSAGE
     * shows the warning icon. The option type is always Yes/No here.
     */
    public void initUI(String title, int optionType, int messageType) {
        setTitle(title);
        // Only WARNING_MESSAGE changes the layout, by adding the icon.
        m_messageType = messageType;
    }

    public void setModalProperty(boolean modal) {
        // Call this before buildUI(), because setVisible blocks only for a modal dialog.
        setModal(modal);
    }

    public void setPanel(JPanel panel) {
        m_panel = panel;
    }

    public void setYesEnabled(boolean enabled) {
        // Works before buildUI(), since the buttons exist from the constructor on.
        m_yesButton.setEnabled(enabled);
    }

    /**
     * Lays out the icon, m_panel and the buttons, and shows the dialog.
     * For a modal dialog this returns when the user has answered.
     */
    public void buildUI() {
        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        if (m_messageType == JOptionPane.WARNING_MESSAGE)
            content.add(new JLabel(UIManager.getIcon("OptionPane.warningIcon")), BorderLayout.WEST);

        // Without a panel, the dialog shows only the icon and the buttons.
        if (m_panel != null)
            content.add(m_panel, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(m_yesButton);
        buttons.add(m_noButton);
        content.add(buttons, BorderLayout.SOUTH);

        setContentPane(content);
        // pack() comes first so that centering uses the laid-out size.
        pack();
        GUIUtils.centerDialogOnScreen(this);
        // Showing is the last step. For a modal dialog this blocks until Yes, No or close.
        setVisible(true);
    }

    /**
     * 0 (JOptionPane.YES_OPTION) when Yes was pressed, otherwise 1.
     */
    public int getSelectedOption() {
        return m_selectedOption;
    }
}
