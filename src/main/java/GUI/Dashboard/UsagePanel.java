/*
 * Shows how much of the controller's total drive capacity is configured, as a percentage, a
 * UsageCirclePanel drawn from that percentage, and three two-line labels for total, configured and
 * unconfigured size. All figures come from the AdapterHelper's total and used capacity.
 * updatePanel builds the whole titled layout once. After that, update refills only m_leftPanel and
 * rewrites the three long-lived labels in place. The panel observes the adapter and each physical
 * drive the adapter reports, and registers again on certain adapter notifications so the current
 * drive list is watched.
 */
package GUI.Dashboard;

import GUI.MainFrame;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.PhysicalDriveHelper;

import KernelServices.NotifyObject;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * This class represents Used and Free Capacity for all the Physical Drives connected
 * to  the controller
 *
 */
public class UsagePanel extends JPanel implements Observer {

	/**
	 * Supplies every capacity figure; must be set before updatePanel runs, which is why the
	 * constructor assigns it first.
	 */
	private AdapterHelper m_adapHelper = null;

	/**
	 * Holds the percentage text, circle and free-space text; update clears and refills it without
	 * rebuilding the outer panel.
	 */
	JPanel m_leftPanel = new JPanel(new BorderLayout());
	/**
	 * Created once and kept as fields so update can change their text without re-adding them to
	 * the layout.
	 */
	private JLabel m_totalCapacityLabel = new JLabel();
	private JLabel m_ConfiguredcapacityLabel = new JLabel();
	private JLabel m_UnconfiguredcapacityLabel = new JLabel();

	/**
	 * Builds the layout before registering observers, so a notification never arrives before the
	 * labels and left panel are in place.
	 */
	public UsagePanel(AdapterHelper adapHelper) {
		this.m_adapHelper = adapHelper;
		updatePanel();
		addObservers();
	}
	/**
	 * This method updates the panel with new values.
	 */
	public void updatePanel() {
		// Clears earlier children of this panel so a rebuild does not stack a second copy of the
		// layout.
		removeAll();
		setBackground(MainFrame.BACKGROUND_COLOR);
		TitledBorder title = new TitledBorder(new LineBorder(Color.LIGHT_GRAY, 1, true), Resource
                .getString("USAGE_TEXT", "Usage"));
		title.setTitleColor(MainFrame.TITLE_COLOR);
		setBorder(title);
		setLayout(new GridBagLayout());
		GridBagConstraints gcUsage = new GridBagConstraints();
		gcUsage.fill = GridBagConstraints.BOTH;
		gcUsage.anchor = GridBagConstraints.NORTHWEST;
		gcUsage.gridx = 0;
		gcUsage.gridy = 0;
		gcUsage.insets = new Insets(5, 5, 5, 5);
		m_leftPanel.setBackground(MainFrame.BACKGROUND_COLOR);

		// Both values are longs. usedCapacity * 100 is multiplied as a long before the float
		// division, e.g. total 500, used 200 gives 40.0.
		long totalCapacity = m_adapHelper.getTotalCapacity();
		long usedCapacity = m_adapHelper.getUsedCapacity();
		// Stays 0 when total capacity is zero, which avoids dividing by zero and shows the empty
		// case.
		float usedCapacityPercentage = 0;
		// Prints at most two decimals and drops trailing zeros, e.g. 33.333 gives "33.33" and 40.0
		// gives "40".
		DecimalFormat twoDForm = new DecimalFormat("#.##");

		if (totalCapacity != 0)
			usedCapacityPercentage = (float) (usedCapacity * 100) / totalCapacity;

		// At zero usage a blank spacer takes the top slot instead of a "0%" label, keeping the
		// circle in the same position.
		if (usedCapacityPercentage == 0)
			m_leftPanel.add(new JLabel("   ", null, SwingConstants.CENTER), BorderLayout.PAGE_START);
		else
			m_leftPanel.add(new JLabel(twoDForm.format(usedCapacityPercentage) + "%", null,
					SwingConstants.CENTER), BorderLayout.PAGE_START);

		// The cast truncates, so 63.9 percent is drawn as 63.
		m_leftPanel.add(new UsageCirclePanel((int) usedCapacityPercentage), BorderLayout.CENTER);

		// Exactly 100 leaves no free share, so only a spacer goes below. Below 64 the free
		// percentage sits under the circle, e.g. 40 used shows "60%". From 64 up it moves to the
		// right side and the panel widens to 130, e.g. 80 used shows "20%" at LINE_END.
		if (usedCapacityPercentage == 100) {
			m_leftPanel.add(new JLabel("   ", null, SwingConstants.CENTER), BorderLayout.PAGE_END);

			// create a preferred size for this panel so that the label is visible in opened JFrame
			m_leftPanel.setPreferredSize(new Dimension(100, 130));
		} else if (usedCapacityPercentage < 64) {
			m_leftPanel.add(new JLabel(twoDForm.format(100.0f - usedCapacityPercentage) + "%", null,
					SwingConstants.CENTER), BorderLayout.PAGE_END);

			m_leftPanel.setPreferredSize(new Dimension(100, 130));
		} else {
			m_leftPanel.add(new JLabel(twoDForm.format(100.0f - usedCapacityPercentage) + "%", null,
					SwingConstants.LEFT), BorderLayout.LINE_END);

			m_leftPanel.setPreferredSize(new Dimension(130, 130));
		}
		add(m_leftPanel, gcUsage);

		// The second grid cell, to the right of the left panel, holds the column of capacity
		// labels.
		gcUsage.gridx = 1;
		gcUsage.gridy = 0;
		gcUsage.insets = new Insets(5, 0, 5, 5);
		/** Add the capacity labels */
		JPanel labelPanel = new JPanel(new GridBagLayout());
		labelPanel.setBackground(MainFrame.BACKGROUND_COLOR);
		GridBagConstraints gcLabel = new GridBagConstraints();
		gcLabel.fill = GridBagConstraints.BOTH;
		gcLabel.anchor = GridBagConstraints.NORTHWEST;
		gcLabel.gridwidth = 1;
		gcLabel.gridheight = 1;
		gcLabel.gridx = 0;
		gcLabel.gridy = 0;
		// The three labels share one column at gridy 0, 1 and 2; only their insets differ, giving
		// extra space below the last.
		gcLabel.insets = new Insets(0, 10, 5, 0);

		// The HTML break splits each label into a caption line and a size line.
		m_totalCapacityLabel.setText("<html>"
				+ Resource.getString("PROPERTY_TOTAL_CAPACITY", "Total capacity") + ":<br></br>"
				+ KernelConstants.getConvertedSize(totalCapacity) + "</html>");

		labelPanel.add(m_totalCapacityLabel, gcLabel);

		gcLabel.gridx = 0;
		gcLabel.gridy = 1;
		gcLabel.insets = new Insets(5, 10, 5, 0);

		m_ConfiguredcapacityLabel.setText("<html>"
				+ Resource.getString("CONFIGURED_CAPACITY_TEXT", "Configured Capacity:") + "<br></br>"
				+ KernelConstants.getConvertedSize(usedCapacity) + "</html>");

		m_ConfiguredcapacityLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// The icon acts as the configured-capacity legend swatch; the file name itself comes from
		// the resource table.
		m_ConfiguredcapacityLabel.setIcon(getImageIcon(Resource
				.getString("DARKBLUE_ICON", "darkbluepattern.png")));
		labelPanel.add(m_ConfiguredcapacityLabel, gcLabel);

		gcLabel.gridx = 0;
		gcLabel.gridy = 2;
		gcLabel.insets = new Insets(5, 10, 10, 0);

		// Unconfigured size is derived as total minus used, e.g. 500 and 200 give 300 before
		// conversion.
		m_UnconfiguredcapacityLabel.setText("<html>"
				+ Resource.getString("UNCONFIGURED_CAPACITY_TEXT", "Unconfigured Capacity:")
				+ "<br></br>"
				+ KernelConstants.getConvertedSize((totalCapacity - usedCapacity)) + "</html>");

		m_UnconfiguredcapacityLabel.setHorizontalAlignment(SwingConstants.LEFT);
		m_UnconfiguredcapacityLabel.setIcon(getImageIcon(Resource
				.getString("LIGHTBLUE_ICON", "lightbluepattern.png")));

		labelPanel.add(m_UnconfiguredcapacityLabel, gcLabel);
		add(labelPanel, gcUsage);
	}

	/**
	 * Loads the image through the system class loader and Toolkit. Any exception is swallowed, and
	 * the method then returns null, which leaves the label without an icon.
	 */
	public ImageIcon getImageIcon(String imageName) {
		ImageIcon icon = null;
		try {
			Image image = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(imageName));
			icon = new ImageIcon(image);
		} catch (Exception e) {
		}
		return icon;
	}

	/**
	 * Registers on the adapter and on each drive in the array getPhysicalDrives returns at call
	 * time.
	 */
	private void addObservers() {
		m_adapHelper.addObserver(this);
		PhysicalDriveHelper[] pdHelper = m_adapHelper.getPhysicalDrives();
		for (PhysicalDriveHelper pd : pdHelper) {
			pd.addObserver(this);
		}
	}

	/**
	 * Expects arg to be a NotifyObject and obs a GUIHelperInterface; the casts throw otherwise.
	 * Codes not listed below change nothing.
	 */
	public void update(Observable obs, Object arg) {

		NotifyObject nObject = (NotifyObject) arg;
		// notify codes are offset from a common base
		int notifyCode = nObject.getNotifyCode() - NotifyObject.NOTIFY_BASE;
		GUIHelperInterface helper = (GUIHelperInterface) obs;

		DecimalFormat twoDForm = new DecimalFormat("#.##");

		// Drive notifications are matched on the offset code. Each listed code triggers the same
		// recomputation from adapter totals.
		if (helper instanceof PhysicalDriveHelper == true) {
			switch (notifyCode) {
			case 91:
			case 112:
			case 114:
			case 115:
			case 462:
			case 463:

				long totalCapacity = m_adapHelper.getTotalCapacity();
				long usedCapacity = m_adapHelper.getUsedCapacity();

				// Empties the left panel first so the new percentage, circle and free-space labels
				// replace the old ones instead of joining them.
				m_leftPanel.removeAll();
				float usedCapacityPercentage = 0;

				if (totalCapacity != 0)
					usedCapacityPercentage = (float) (usedCapacity * 100) / totalCapacity;

				if (usedCapacityPercentage == 0)
					m_leftPanel.add(new JLabel("   ", null, SwingConstants.CENTER), BorderLayout.PAGE_START);
				else
					m_leftPanel.add(new JLabel(twoDForm.format(usedCapacityPercentage) + "%", null,
							SwingConstants.CENTER), BorderLayout.PAGE_START);

				m_leftPanel.add(new UsageCirclePanel((int) usedCapacityPercentage), BorderLayout.CENTER);

				if (usedCapacityPercentage == 100) {
					m_leftPanel.add(new JLabel("   ", null, SwingConstants.CENTER), BorderLayout.PAGE_END);

					// create a preferred size for this panel so that the label is visible in opened JFrame
					m_leftPanel.setPreferredSize(new Dimension(100, 130));
				} else if (usedCapacityPercentage < 64) {
					m_leftPanel.add(new JLabel(twoDForm.format(100.0f - usedCapacityPercentage) + "%", null,
							SwingConstants.CENTER), BorderLayout.PAGE_END);

					m_leftPanel.setPreferredSize(new Dimension(100, 130));
				} else {
					m_leftPanel.add(new JLabel(twoDForm.format(100.0f - usedCapacityPercentage) + "%", null,
							SwingConstants.LEFT), BorderLayout.LINE_END);

					m_leftPanel.setPreferredSize(new Dimension(130, 130));
				}

				// The same percentage thresholds as updatePanel apply here and must be kept in
				// step with it. The new children are laid out before they are painted.
				m_leftPanel.revalidate();
				m_leftPanel.repaint();

				m_totalCapacityLabel.setText("<html>"
						+ Resource.getString("PROPERTY_TOTAL_CAPACITY", "Total capacity") + ":<br></br>"
						+ KernelConstants.getConvertedSize(totalCapacity) + "</html>");
				// Repaint after setText so the new size shows at once.
				m_totalCapacityLabel.repaint();

				m_ConfiguredcapacityLabel.setText("<html>"
						+ Resource.getString("CONFIGURED_CAPACITY_TEXT", "Configured Capacity:")
						+ "<br></br>" + KernelConstants.getConvertedSize(usedCapacity) + "</html>");
				m_ConfiguredcapacityLabel.repaint();

				m_UnconfiguredcapacityLabel.setText("<html>"
						+ Resource.getString("UNCONFIGURED_CAPACITY_TEXT", "Unconfigured Capacity:")
						+ "<br></br>"
						+ KernelConstants.getConvertedSize((totalCapacity - usedCapacity)) + "</html>");

				m_UnconfiguredcapacityLabel.repaint();

				break;
			}
		} else if (helper instanceof AdapterHelper == true) {
			// Adapter notifications are compared against the raw code, not the offset value used
			// for drives.
			if (nObject.getNotifyCode() == 1056769
					|| nObject.getNotifyCode() == 1056770
					|| nObject.getNotifyCode() == 1056772) {
				// Registers again so drives the adapter now reports also notify this panel before
				// the totals are redrawn.
				addObservers();
				long totalCapacity = m_adapHelper.getTotalCapacity();
				long usedCapacity = m_adapHelper.getUsedCapacity();

				m_leftPanel.removeAll();
				float usedCapacityPercentage = 0;

				if (totalCapacity != 0)
					usedCapacityPercentage = (float) (usedCapacity * 100) / totalCapacity;

				if (usedCapacityPercentage == 0)
					m_leftPanel.add(new JLabel("   ", null, SwingConstants.CENTER), BorderLayout.PAGE_START);
				else
					m_leftPanel.add(new JLabel(twoDForm.format(usedCapacityPercentage) + "%", null,
							SwingConstants.CENTER), BorderLayout.PAGE_START);

				m_leftPanel.add(new UsageCirclePanel((int) usedCapacityPercentage), BorderLayout.CENTER);

				if (usedCapacityPercentage == 100) {
					m_leftPanel.add(new JLabel("   ", null, SwingConstants.CENTER), BorderLayout.PAGE_END);

					// create a preferred size for this panel so that the label is visible in opened JFrame
					m_leftPanel.setPreferredSize(new Dimension(100, 130));
				} else if (usedCapacityPercentage < 64) {
					m_leftPanel.add(new JLabel(twoDForm.format(100.0f - usedCapacityPercentage) + "%", null,
							SwingConstants.CENTER), BorderLayout.PAGE_END);

					m_leftPanel.setPreferredSize(new Dimension(100, 130));
				} else {
					m_leftPanel.add(new JLabel(twoDForm.format(100.0f - usedCapacityPercentage) + "%", null,
							SwingConstants.LEFT), BorderLayout.LINE_END);

					m_leftPanel.setPreferredSize(new Dimension(130, 130));
				}

				// Lays out the refilled children before painting, as in the drive branch above.
				m_leftPanel.revalidate();
				m_leftPanel.repaint();

				m_totalCapacityLabel.setText("<html>"
						+ Resource.getString("PROPERTY_TOTAL_CAPACITY", "Total capacity") + ":<br></br>"
						+ KernelConstants.getConvertedSize(totalCapacity) + "</html>");
				m_totalCapacityLabel.repaint();

				m_ConfiguredcapacityLabel.setText("<html>"
						+ Resource.getString("CONFIGURED_CAPACITY_TEXT", "Configured Capacity:")
						+ "<br></br>" + KernelConstants.getConvertedSize(usedCapacity) + "</html>");
				m_ConfiguredcapacityLabel.repaint();

				m_UnconfiguredcapacityLabel.setText("<html>"
						+ Resource.getString("UNCONFIGURED_CAPACITY_TEXT", "Unconfigured Capacity:")
						+ "<br></br>"
						+ KernelConstants.getConvertedSize((totalCapacity - usedCapacity)) + "</html>");
				m_UnconfiguredcapacityLabel.repaint();

			}
		}
	}
}
