package GUI.Dashboard;

import GUI.MainFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/*********************************************************************
 Name: UsageCirclePanel
* Description: A circle filled to the used percentage of a
*              controller's capacity: the used part dark blue, the
*              free part light blue.
*********************************************************************/

public class UsageCirclePanel extends JPanel
{
	private int m_usedPercentage;

	public UsageCirclePanel(int usedPercentage)
	{
		m_usedPercentage = usedPercentage;
		setBackground(MainFrame.BACKGROUND_COLOR);
		setPreferredSize(new Dimension(90, 90));
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// Subtracting 4 leaves a 2 pixel margin on each side; the circle is centred in the panel.
		int size = Math.min(getWidth(), getHeight()) - 4;
		int x = (getWidth() - size) / 2;
		int y = (getHeight() - size) / 2;
		g.setColor(new Color(153, 204, 255));
		g.fillOval(x, y, size, size);
		g.setColor(new Color(0, 51, 153));
		// The arc starts at 12 o'clock and runs clockwise, because the extent is negative.
		// Example: 25% gives -90, a quarter circle. The multiplication comes before the division
		// so that the integer result keeps its precision: 33% gives -118.
		g.fillArc(x, y, size, size, 90, -m_usedPercentage * 360 / 100);
	}
}
