package GUI.PreservedCache;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_LD_BITMAP;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists virtual drives that still have preserved cache and lets the user discard it or clear
 * blocked access.
 */
public class ManagePreservedCacheDialog extends VivaldiBaseDialog {

	private DefaultListModel m_model = new DefaultListModel();

	private final AdapterHelper m_adapter;

	private LogicalDriveHelper[] m_ldHelper;

	private JList m_listPanel;
	
	// Set when a listed virtual drive is blocked because its CacheCade virtual drive is offline
	private boolean m_isAccessBlockedVDsPresent = false;
	// Set when a listed virtual drive is blocked because of peer unavailability
	private boolean m_isAccessBlockedVDsPresentDueToPeerUnavailabality = false;

	private JLabel m_managePreservedCacheLabel = new JLabel();

	private String m_strMissingState = Resource.getString("LDRIVE_MISSING", "Missing");

	/**
	 * Constructor of class Manage Preserved Cache Dialog
	 * 
	 * @param adapter
	 *            The controller whose preserved cache is managed
	 */
	public ManagePreservedCacheDialog(AdapterHelper adapter) {
		m_adapter = adapter;

		// initailize button labels
		String strResource[] = Resource.getResourceMnemonic(Resource.getString(
				"DISCARD_PRESERVED_CACHE_BUTTON_TEXT", "Discard Cache"));

		final JButton discardCacheButton = new JButton(strResource[0]);
		if (strResource.length == 2)
			discardCacheButton.setMnemonic(strResource[1].charAt(0));

		strResource = Resource.getResourceMnemonic(Resource
				.getString("ABOUT_CLOSE_TEXT", "Close"));
		final JButton closeButton = new JButton(strResource[0]);
		if (strResource.length == 2)
			closeButton.setMnemonic(strResource[1].charAt(0));

		// The logical drive list is read once here; each refresh matches bitmap IDs against this
		// snapshot.
		m_ldHelper = m_adapter.getLogicalDrives();

		m_model = new DefaultListModel();
		// With nothing to list the dialog is disposed before it is ever shown, and the rest of the
		// setup is skipped.
		if (RefreshDriveListBox() == 0) {
			// We don't show this dialog as there is no virtual drive to manage
			dispose();
			return;
		}
		m_listPanel = new JList(m_model);
		// The prototype value fixes the cell size without measuring every entry.
		m_listPanel
				.setPrototypeCellValue("Virtual Drive: 99, NAME 99, 5000MB, Offline");
		// The list holds at least one entry here, because of the early return above, so a bounds
		// rectangle is available.
		Rectangle cellRect = m_listPanel.getCellBounds(0, 1);
		Dimension listBoxMinimumSize = new Dimension();
		// The minimum height is six times that rectangle's height.
		listBoxMinimumSize.height = cellRect.height * 6;
		listBoxMinimumSize.width = cellRect.width;
		m_listPanel.setMinimumSize(listBoxMinimumSize);
		JScrollPane ldList = new JScrollPane(m_listPanel);

		strResource = Resource.getResourceMnemonic(Resource.getString(
				"VIRTUAL_DRIVES_LABEL", "Virtual drives with preserved cache:"));
		JLabel listLabel = new JLabel(strResource[0]);
		if (strResource.length == 2)
			listLabel.setDisplayedMnemonic(strResource[1].charAt(0));

		listLabel.setLabelFor(m_listPanel);

		JPanel myPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints sc = new GridBagConstraints();
		myPanel.setLayout(gridbag);
		String adapName = Resource.getString("ADAPTER_TEXT", "Controller")
				+ ":  "
				+ Resource.zeroTrim(m_adapter.getAdapterInfo().getproductName());

		// add adapter label
		sc.gridwidth = 11;
		sc.weightx = 1.0;
		sc.fill = GridBagConstraints.BOTH;
		sc.insets = new Insets(0, 25, 0, 25);
		sc.gridx = 0;
		sc.gridy = 1;
		myPanel.add(new JLabel(adapName), sc);

		// add the text label
		sc.gridwidth = GridBagConstraints.REMAINDER; //end row
		sc.weightx = 1.0;
		sc.fill = GridBagConstraints.BOTH;
		sc.insets.bottom = 10;
		sc.insets.top = 10;
		sc.gridx = 0;
		sc.gridy = GridBagConstraints.RELATIVE;
		sc.gridwidth = GridBagConstraints.REMAINDER; //end row
		myPanel.add(m_managePreservedCacheLabel, sc);
				

		// add the list label
		sc.gridwidth = GridBagConstraints.REMAINDER; //end row
		sc.gridy = GridBagConstraints.RELATIVE;
		sc.insets.bottom = 0;
		myPanel.add(listLabel, sc);

		// add the ld list
		sc.insets.top = 0;
		myPanel.add(ldList, sc);
		contentPane.add(myPanel, BorderLayout.CENTER);
		
		// add the discard cache button
		sc.insets.top = 15;
		sc.anchor = GridBagConstraints.WEST;
		sc.gridwidth = GridBagConstraints.REMAINDER; //end row
		sc.gridx = 0;
		sc.gridy = GridBagConstraints.RELATIVE;
		sc.fill = GridBagConstraints.NONE;
		myPanel.add(discardCacheButton, sc);


		contentPane.add(myPanel, BorderLayout.CENTER);

		// make border panel
		JPanel borderPanel = new JPanel(new FlowLayout());
		borderPanel.add(closeButton);

		contentPane.add(borderPanel, BorderLayout.SOUTH);

		discardCacheButton.setEnabled(false);
		/******************************************************************
		 * Listeners
		 *****************************************************************/

		// enable the discard button only while an item is selected
		m_listPanel.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				discardCacheButton
						.setEnabled(m_listPanel.getSelectedIndex() != -1);
			}
		});

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCloseButton();
			}

		});

		discardCacheButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnDiscardButton();
				// refresh the list
				if (RefreshDriveListBox() == 0) {
					// We don't show this dialog as there is no virtual drive
					// to manage
					dispose();
				}
			}
		});

		setTitle(Resource.getString("TITLE_MANAGE_PRESERVED_CACHE",
				"Manage Preserved Cache"));
		// Modal, so the constructor blocks at setVisible until the dialog closes.
		setModal(true);
		setResizable(false);
		ldList.setFocusable(true);

		pack();

		// center it on the mainscreen
		GUIUtils.centerDialogOnScreen(this);

		setVisible(true);
	}

	/**
	 * Dialog is disposed first and the retention warning is then shown over the main screen.
	 */
	private void OnCloseButton() {
		StringBuffer sb = new StringBuffer();

		sb.append(Resource.getString("RETAIN_PRESERVED_CACHE",
				"Controller will retain the remaining preserved cache."));

		// dismiss the dialog
		dispose();

		// show the dialog
		JOptionPane
				.showMessageDialog(
						VivaldiStartupDialog.mainScreen,
						sb.toString(),
						Resource.getString("PRESERVED_CACHE_RETAINED_TITLE",
								"Preserved Cache Retained"),
						JOptionPane.WARNING_MESSAGE);
	}

	/******************************************************************************
	 * Function : RefreshDriveListBox Description : This function refresh the
	 * missing drive entry in the virtual drive list box
	 ******************************************************************************/
	private int RefreshDriveListBox() {
		// The model and both blocked flags are reset on every refresh so entries from an earlier
		// pass do not remain.
		m_model.clear();
		m_isAccessBlockedVDsPresent = false;
		m_isAccessBlockedVDsPresentDueToPeerUnavailabality = false;
		// get missing drives
		// Retrieve mask of missing drives
		OperationDetails operationDetails = new OperationDetails(
				MR_DCMD.MR_DCMD_LD_GET_PINNED_LIST, "", "",
				Boolean.TRUE);

		// set the opcode for discovering missing drive
		operationDetails.setOpcode(MR_DCMD.MR_DCMD_LD_GET_PINNED_LIST);
		// initiate the operation to discover missing drives
		m_adapter.issueOperation(operationDetails);

		short maxDrives = m_adapter.MAX_LOGICAL_DRIVES;
		SASLogicalDrive sasld;

		// Walks every possible virtual drive ID and tests its bit in the result of the operation
		// issued above.
		for (int i = 0; i < maxDrives; i++) {
			int isPresent = 0;
			long bitmap = 0;
			// Without extended drive support the result is a single long bitmap with bit i for ID
			// i; otherwise it is a byte array.
			if (!m_adapter.supportMaxExtLDs()) {
				// bitmap of virtual drives with preserved cache
				bitmap = ((Long) operationDetails.getParam()).longValue();

				// An all-zero bitmap returns 0 at once, skipping updateLabel, so the label text
				// stays as it was.
				if (bitmap == 0)
					return 0;// No missing drives present. 

				if (((1L << i) & bitmap) != 0) {
					isPresent = 1;
				}
			} else {
				MR_LD_BITMAP ldbitmap = (MR_LD_BITMAP) operationDetails
						.getParam();
				// ID 11, for example, is tested at byte 1 with mask 1 << 3 = 0x08.
				byte missingBytePos = (byte) (i / 8), missingVal = (byte) (1 << (byte) (i % 8));
				if (((ldbitmap.getByteValue())[missingBytePos] & missingVal) != 0) {
					isPresent = 1;
				}
			}
			// check if this drive in missing
			if (isPresent == 1) {
				int ld = 0, found = 0;
				bitmap = 0;
				// check whether this missing drive is found among the logical drives
				for (ld = 0; ld < m_ldHelper.length; ld++) {
					// compare it with the ld id
					if (m_ldHelper[ld].getDeviceObject().getID() == i) {
						found = 1;
						break;
					}
				}
				if (found == 1) {
					sasld = (SASLogicalDrive) m_ldHelper[ld].getDeviceObject();
					m_isAccessBlockedVDsPresent |= (m_ldHelper[ld]).isBlockedDueToSSCDOffline();
					m_isAccessBlockedVDsPresentDueToPeerUnavailabality |= (m_ldHelper[ld]).isBlockedDueToPeerUnavailability();
					m_model.addElement(new ListItemData(sasld.getID(),
							m_ldHelper[ld].getText(), m_ldHelper[ld]));
				} else {

					// IDs with no matching logical drive are listed under the missing text with a
					// null helper; the discard code identifies them by that text.
					m_model.addElement(new ListItemData(i,
							Resource.getString("LDRIVE_TEXT", "Virtual Drive")
									+ ":  " + i + ", " + m_strMissingState,
							null));
				}

			}
		}
		updateLabel();
		// The entry count tells callers whether to keep the dialog open.
		return m_model.size();
	}

	/******************************************************************************
	 * Function : OnDiscardButton Descriptions : This function performs removing of
	 * missing drive
	 ******************************************************************************/
	private void OnDiscardButton() {
		Object selectedObject[];
		int control;
		int missingFlag = 0;
		int onlineDiscardFlag = 0;
		int sscdOfflineFlag = 0;
		OperationDetails operationDetails;

		// get the currently selected values of different selected object
		selectedObject = m_listPanel.getSelectedValues();

		DefaultListModel newModel = new DefaultListModel();

		for (control = 0; control < selectedObject.length; control++) {
			// Missing entries are recognised by the missing text in their display string.
			if (selectedObject[control].toString().contains(m_strMissingState)) {
				missingFlag = 1; // missing Drive
			} else if (((ListItemData) selectedObject[control]).isBlockedDueToSSCDOffline()) {
				sscdOfflineFlag = 1; // Associated CacheCade(TM) - SSD Caching virtual drive(s) offline/missing
			} else if(((ListItemData) selectedObject[control]).isM_isBlockedDuetoPeerunavailabality()){
				sscdOfflineFlag = 1; // Associated one of the Peer's CacheCade(TM) - SSD Caching virtual drive(s) offline/missing
			} else {
				// Add it to list.
				onlineDiscardFlag = 1;
				// Only entries that are neither missing nor blocked are collected for the ordinary
				// cache discard.
				newModel.addElement(selectedObject[control]);
			}
		}

		// There is missing drive and also proceed with force discard missing
		// drive
		if (missingFlag != 0 || sscdOfflineFlag != 0) {
			int foreignConfigImport = m_adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getforeignConfigImport();
			ConfirmDiscardDialog confirmDiscardDialog = new ConfirmDiscardDialog(foreignConfigImport);

			// Stop unless YES is selected for discard operation
			if (confirmDiscardDialog.getSelectedOption() != JOptionPane.YES_OPTION)
				return;

			// Now iterate through the selected values and perform discard
			// operation if the item
			// is missing
			for (control = 0; control < selectedObject.length; control++) {
				// Missing entries get the discard operation by ID; blocked entries have their
				// blocked access cleared instead.
				if (selectedObject[control].toString().contains(m_strMissingState)) {
					operationDetails = new OperationDetails(
							MR_DCMD.MR_DCMD_LD_DISCARD_PINNED, "", "",
							Integer.valueOf(((ListItemData) selectedObject[control]).getId()));

					// pass the operation to be performed to the
					// AdapterHelper
					m_adapter.issueOperation(operationDetails);
				} else if (((ListItemData) selectedObject[control]).isBlockedDueToSSCDOffline()
						|| ((ListItemData) selectedObject[control]).isM_isBlockedDuetoPeerunavailabality()) {

					((ListItemData) selectedObject[control]).getSASLD().clearBlockedAccess();
				}
			}
		}

		// Now prepare the list of online drive where we can discard the cache
		// without highlighting missing
		// drives
		if (onlineDiscardFlag != 0) {
			// Entries that are present get a separate confirmation before their cache is
			// discarded.
			DeleteOfflineVirtualDrives deleteOfflineVirtualDrives = new DeleteOfflineVirtualDrives(
					m_adapter, newModel);

			if (deleteOfflineVirtualDrives.getSelectedOption() == JOptionPane.YES_OPTION) {
				// Now iterate through the selected values and perform discard
				// operation.
				for (control = 0; control < newModel.size(); control++) {

					// Now invalidate the cache for this drive
					// Create an operation object
					operationDetails = new OperationDetails(SASLogicalDrive.OP_DELETE,// This is equivalent to what we have currently as "discard cache".
							"",// should be NULL as this will fill the error code
								// here.
							"", null);

					// pass the operation to be performed to the LogicalDriveHelper
					((ListItemData) newModel.getElementAt(control)).getLDHelper().issueOperation(operationDetails);
				}
			}
		}
	}

	/**
	 * The text is chosen by the CacheCade-offline flag only; peer-unavailability blocking shows
	 * the second text.
	 */
	private void updateLabel() {
		StringBuffer sb = new StringBuffer();
		
		if(m_isAccessBlockedVDsPresent){

			sb.append(Resource.getString("MANAGE_PRESERVED_CACHE_TEXT_NEW1", "<html>The controller lost access to one or more drives. When access to the drives<br>" 
					+ "was lost, the system preserved the data in the cache.<br>"           
					+ "<br>Some virtual drives are in blocked access state due to loss of associated<br>" 
					+ "CacheCade\u2122 - SSD Caching virtual drive(s)." 
					+ "<br><br>The preserved cache will persist until you import the relevant virtual drives<br>" 
					+ "or discard the cache. As long as there is preservedcache, you will not be<br>" 
					+ "able to perform certain operations on virtual drives.<br></html>"));

			// update the label
			m_managePreservedCacheLabel.setText(sb.toString());
			
		}else{
			sb.append(Resource.getString("MANAGE_PRESERVED_CACHE_TEXT_NEW2", "<html>The controller lost access to one or more drives. When access to the drives<br>" 
					+ "was lost, the system preserved the data in the cache.<br>"           
					+ "<br>The preserved cache will persist until you import the relevant virtual drives<br>" 
					+ "or discard the cache. As long as there is preservedcache, you will not be<br>" 
					+ "able to perform certain operations on virtual drives.<br></html>"));
	
			// update the label
			m_managePreservedCacheLabel.setText(sb.toString());
		}
	}

}
