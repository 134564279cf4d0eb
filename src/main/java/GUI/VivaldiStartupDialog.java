package GUI;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Services.ServerConnection;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/*********************************************************************
 Name: VivaldiStartupDialog
* Description: The start dialog. It shows the server address of the
*              settings, connects to it on Connect and then opens the
*              main window. It also holds the settings the other parts
*              read: the main window and the platform.
*********************************************************************/

public class VivaldiStartupDialog extends JDialog
{
	/**
	 * connect() sets this once a connection succeeds. Until then it is null.
	 */
	public static MainFrame mainScreen = null;

	public static boolean VENUS_FLAG = true;

	public static int OEM_TYPE = 0;

	/**
	 * The name is lower-cased once and defaults to empty, so the startsWith tests ignore case and
	 * never see null.
	 */
	private static String osName = System.getProperty("os.name", "").toLowerCase();

	public static boolean isLinux = osName.startsWith("linux");

	/**
	 * Either prefix counts as Solaris.
	 */
	public static boolean isSolaris = osName.startsWith("sunos") || osName.startsWith("solaris");

	private JTextField m_hostField = new JTextField(ServerConnection.getSettingHost(), 15);

	private JTextField m_portField = new JTextField(String.valueOf(ServerConnection.getSettingPort()), 6);

	private JLabel m_messageLabel = new JLabel(" ");

	public VivaldiStartupDialog()
	{
		setTitle(Resource.getString("STARTUP_TITLE", "Connect to the server"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
		fields.add(new JLabel(Resource.getString("SERVER_HOST_TEXT", "Server:")));
		fields.add(m_hostField);
		fields.add(new JLabel(Resource.getString("SERVER_PORT_TEXT", "Port:")));
		fields.add(m_portField);
		JButton connectButton = new JButton(Resource.getString("CONNECT_TEXT", "Connect"));
		connectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				connect();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(connectButton);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.add(fields, BorderLayout.NORTH);
		panel.add(m_messageLabel, BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		setContentPane(panel);
		getRootPane().setDefaultButton(connectButton);
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Connects to the server of the fields and opens the main window with one
	 * helper per controller. On failure the dialog says so and stays open.
	 */
	private void connect()
	{
		String host = m_hostField.getText().trim();
		try {
			// A port that is not a number throws NumberFormatException. It is caught below and
			// reported like any other failure.
			ServerConnection.connect(host, Integer.parseInt(m_portField.getText().trim()));
			SASAdapter[] adapters = SASAdapter.getAdapters();
			// One helper per controller the server reports, in the same order.
			AdapterHelper[] helpers = new AdapterHelper[adapters.length];
			for (int i = 0; i < adapters.length; i++) {
				helpers[i] = new AdapterHelper(adapters[i]);
			}
			// The start dialog is disposed only after the main window is shown. On any failure it
			// stays open for another try.
			mainScreen = new MainFrame(helpers);
			mainScreen.setVisible(true);
			dispose();
		} catch (Exception e) {
			// The message repeats the trimmed host and port that were tried.
			m_messageLabel.setText(Resource.getString("CONNECT_FAILED_TEXT", "Cannot connect to the server at")
					+ " " + host + ":" + m_portField.getText().trim());
			// Packs again so the dialog grows to fit the message.
			pack();
		}
	}

	public static void main(String[] args)
	{
		// The dialog is built on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				new VivaldiStartupDialog().setVisible(true);
			}
		});
	}
}
