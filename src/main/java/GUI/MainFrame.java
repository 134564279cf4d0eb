package GUI;

import java.awt.Color;

import javax.swing.JFrame;

/*********************************************************************
 Name: MainFrame
* Description: The main window. For now it holds only the settings the
*              other parts read: its colours and the access level.
*********************************************************************/

public class MainFrame extends JFrame
{
	public static Color BACKGROUND_COLOR = Color.WHITE;

	public static Color TITLE_COLOR = new Color(0, 51, 102);

	public static boolean fullAccess = true;
}
