package GUI;

import javax.swing.JDialog;

/*********************************************************************
 Name: VivaldiStartupDialog
* Description: The start dialog. For now it holds only the settings the
*              other parts read: the main window and the platform.
*********************************************************************/

public class VivaldiStartupDialog extends JDialog
{
	public static MainFrame mainScreen = null;

	public static boolean VENUS_FLAG = true;

	public static int OEM_TYPE = 0;

	private static String osName = System.getProperty("os.name", "").toLowerCase();

	public static boolean isLinux = osName.startsWith("linux");

	public static boolean isSolaris = osName.startsWith("sunos") || osName.startsWith("solaris");
}
