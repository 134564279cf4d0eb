/*
 * Reads the SSD cache's bitmap of cached virtual drives from the controller and shows one check
 * box per given drive, ticked by its bit. On OK it writes the boxes back into that bitmap and
 * sends it. The GET operation returns its result through the OperationDetails parameter, which
 * becomes m_cached and is shared by isCached and apply. The dialog is modal, so the constructor
 * returns once it closes.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_LD_BITMAP;
import RalviNex.Operations.OperationDetails;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*********************************************************************
 Name: ManageSSDCachingDialog
* Description: Lists the virtual drives the SSD cache can cache, each
*              with a check box that shows whether it is cached; OK
*              makes the ticked ones the cached virtual drives
*              (MR_DCMD_LD_SSCD_GET_LDS / MR_DCMD_LD_SSCD_SET_LDS).
*********************************************************************/

public class ManageSSDCachingDialog extends VivaldiBaseDialog
{
	private AdapterHelper m_adapHelper;
	private LogicalDriveHelper m_lds[];
	private JCheckBox m_checks[];
	/**
	 * Null when the GET returned no bitmap. Then every box starts unticked and OK stays disabled,
	 * so apply never runs on null.
	 */
	private MR_LD_BITMAP m_cached;

	/** The callers pass option 0; it is not used. */
	public ManageSSDCachingDialog(AdapterHelper adapHelper, LogicalDriveHelper lds[], int option)
	{
		this(adapHelper, lds, Resource.getString("TITLE_MANAGE_SSD_CACHING", "Manage SSD Caching"));
	}

	protected ManageSSDCachingDialog(AdapterHelper adapHelper, LogicalDriveHelper lds[], String title)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_adapHelper = adapHelper;
		m_lds = lds;
		setTitle(title);
		setModal(true);

		OperationDetails od = new OperationDetails(MR_DCMD.MR_DCMD_LD_SSCD_GET_LDS, null);
		adapHelper.issueOperation(od);
		// The bitmap is read back from the same OperationDetails after the issue, not from a
		// return value.
		m_cached = (MR_LD_BITMAP) od.getParam();

		JPanel panel = new JPanel(new GridLayout(0, 1, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(Resource.getString("SSD_CACHING_DESC", "Virtual drives cached by the cache:")));
		m_checks = new JCheckBox[lds.length];
		for (int i = 0; i < lds.length; i++) {
			m_checks[i] = new JCheckBox(lds[i].getText(), m_cached != null && isCached(lds[i]));
			panel.add(m_checks[i]);
		}

		JButton okButton = new JButton(Resource.getString("BUTTON_OK_TEXT", "OK"));
		// OK needs a bitmap to edit and at least one drive; with an empty list there is nothing to
		// set.
		okButton.setEnabled(m_cached != null && lds.length > 0);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				apply();
				dispose();
			}
		});

		contentPane.add(panel, BorderLayout.CENTER);
		contentPane.add(buttonRow(okButton), BorderLayout.SOUTH);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	private boolean isCached(LogicalDriveHelper ld)
	{
		int id = ld.getDeviceObject().getID();
		// A drive's id picks byte id / 8 and bit id % 8 within it; id 10 tests byte 1 against mask
		// 1 << 2, which is 4.
		return (m_cached.getByteValue()[id / 8] & (1 << (id % 8))) != 0;
	}

	/** Sets or clears the bit of each listed virtual drive, keeping the others, and sends the bitmap. */
	private void apply()
	{
		byte bits[] = m_cached.getByteValue();
		for (int i = 0; i < m_lds.length; i++) {
			int id = m_lds[i].getDeviceObject().getID();
			if (m_checks[i].isSelected()) {
				bits[id / 8] |= 1 << (id % 8);
			} else {
				bits[id / 8] &= ~(1 << (id % 8));
			}
		}
		m_adapHelper.issueOperation(new OperationDetails(MR_DCMD.MR_DCMD_LD_SSCD_SET_LDS, m_cached));
	}
}
