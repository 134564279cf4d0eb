package GUI.venus.configuration.advanced;

import GUI.venus.wizard.DefaultWizardPage;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/*********************************************************************
 Name: VirtualDiskCreationPage
* Description: Advanced configuration: one or more virtual drives in
*              the free capacity of the drive group being built (the
*              engine's last one), each with its name, size, stripe
*              size and read and write policies.
*********************************************************************/

public class VirtualDiskCreationPage extends DefaultWizardPage {

    /** Stripe sizes offered and their codes (code n is 2^(n-1) KB). */
    private static final String STRIPE_SIZES[] = { "64 KB", "128 KB", "256 KB", "512 KB", "1 MB" };
    /**
     * Code 7 is 2^6 = 64 KB and code 11 is 2^10 KB = 1 MB. The index must match STRIPE_SIZES.
     */
    private static final byte STRIPE_CODES[] = { 7, 8, 9, 10, 11 };
    /** Read policy: no read ahead, read ahead; write policy: write through, write back. */
    private static final byte READ_POLICIES[] = { 0, 4 };
    /**
     * Both policy arrays are indexed by combo position, so their order must match the combo
     * labels.
     */
    private static final byte WRITE_POLICIES[] = { 0, 1 };

    private JPanel m_contentPanel = null;
    private DriveGroup m_dg;
    private JLabel m_freeLabel;
    private JTextField m_nameField;
    private JTextField m_sizeField;
    private JComboBox m_stripeCombo;
    private JComboBox m_readCombo;
    private JComboBox m_writeCombo;
    private DefaultListModel m_vdModel;

    protected void reinitialise() {
    }

    /** Whether the page plans cache drives: only name, size and write policy are asked. */
    protected boolean isCachePage() {
        // Hidden fields keep their first item, so a cache drive always gets stripe code 7 and read
        // policy 0.
        return false;
    }

    /** The planned virtual drive; the drive group tells whether it is a cache drive. */
    protected VirtualDrive newVirtualDrive(DriveGroup dg, short targetId, long size, String name, byte stripe) {
        return new VirtualDrive(dg, targetId, size, name, stripe);
    }

    public JPanel getContentPanel() {
        final AdvanceConfigEngine engine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");
        List groups = engine.getNewlyCreatedDriveGroups();
        // Needs at least one newly created drive group; the page works on the last one.
        m_dg = (DriveGroup) groups.get(groups.size() - 1);
        m_freeLabel = new JLabel();
        m_nameField = new JTextField();
        m_sizeField = new JTextField();
        m_stripeCombo = new JComboBox(STRIPE_SIZES);
        // Labels in the same order as READ_POLICIES; the write labels below follow WRITE_POLICIES.
        m_readCombo = new JComboBox(new String[] { Resource.getString("READ_POLICY_NORMAL", "No Read Ahead"),
                Resource.getString("READ_POLICY_AHEAD", "Read Ahead") });
        m_writeCombo = new JComboBox(new String[] { Resource.getString("WRITE_POLICY_WT", "Write Through"),
                Resource.getString("WRITE_POLICY_WB", "Write Back") });
        m_vdModel = new DefaultListModel();
        // Drives planned on an earlier visit are listed again, so the list matches the group.
        for (int i = 0; i < m_dg.getVirtualDrives().size(); i++) {
            m_vdModel.addElement(m_dg.getVirtualDrives().get(i).getText());
        }
        JButton addButton = new JButton(Resource.getString("ADD_VD_BUTTON", "Add virtual drive"));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                VirtualDrive vd = newVirtualDrive(m_dg, engine.getFreeTargetId(), getSizeInBlocks(m_sizeField),
                        m_nameField.getText(), STRIPE_CODES[m_stripeCombo.getSelectedIndex()]);
                // The drive is checked before it is added, so a refused size leaves the group and
                // the list unchanged.
                if (vd.getSize() <= 0) {
                    new CustomMsgBox(getNoFreeCapacityText());
                    return;
                }
                vd.setReadPolicy(READ_POLICIES[m_readCombo.getSelectedIndex()]);
                vd.setWritePolicy(WRITE_POLICIES[m_writeCombo.getSelectedIndex()]);
                m_dg.getVirtualDrives().add(vd);
                m_vdModel.addElement(vd.getText());
                // Refreshes the free capacity, name and size after each drive is added.
                showFree(engine);
            }
        });
        showFree(engine);

        JPanel fields = new JPanel(new GridLayout(0, 2, 10, 5));
        fields.add(new JLabel(m_dg.getDriveGroupName() + ", " + m_dg.getRaidLevelString()));
        fields.add(m_freeLabel);
        fields.add(new JLabel(Resource.getString("VD_NAME_LABEL", "Name:")));
        fields.add(m_nameField);
        fields.add(new JLabel(Resource.getString("VD_SIZE_GB_LABEL", "Size (GB):")));
        fields.add(m_sizeField);
        if (!isCachePage()) {
            fields.add(new JLabel(Resource.getString("STRIPE_SIZE_LABEL", "Stripe size:")));
            fields.add(m_stripeCombo);
            fields.add(new JLabel(Resource.getString("READ_POLICY_LABEL", "Read policy:")));
            fields.add(m_readCombo);
        }
        fields.add(new JLabel(Resource.getString("WRITE_POLICY_LABEL", "Write policy:")));
        fields.add(m_writeCombo);
        fields.add(new JLabel());
        fields.add(addButton);
        m_contentPanel = new JPanel(new BorderLayout(10, 10));
        m_contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        m_contentPanel.add(fields, BorderLayout.NORTH);
        m_contentPanel.add(new JScrollPane(new JList(m_vdModel)), BorderLayout.CENTER);
        return m_contentPanel;
    }

    /** The size in GB of the field, in blocks; a size that isn't a number is 0, which no virtual drive takes. */
    public static long getSizeInBlocks(JTextField sizeField) {
        try {
            // Text such as "12.5" is parsed after trimming spaces; an empty field falls into the
            // catch and gives 0.
            return KernelConstants.getSizeInBlocks(Double.parseDouble(sizeField.getText().trim()), 3);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The message for a size that the drive group can't give a virtual drive. */
    public static String getNoFreeCapacityText() {
        return Resource.getString("MSG_NO_FREE_CAPACITY", "The drive group has no free capacity for this virtual drive.");
    }

    /** Shows the free capacity, proposes the next name and size, and enables Next once a drive is planned. */
    private void showFree(AdvanceConfigEngine engine) {
        long free = m_dg.getFreeSizeInBlocks();
        m_freeLabel.setText(Resource.getString("FREE_CAPACITY_TEXT", "Free capacity") + ": "
                + KernelConstants.getConvertedSize(free, m_dg.getBlockSize()));
        m_nameField.setText("VD" + engine.getFreeTargetId());
        // Integer division rounds the proposed size down to whole units of the field, so it never
        // asks for more than is free.
        m_sizeField.setText(String.valueOf(free / KernelConstants.getSizeInBlocks(1.0, 3)));
        // Next depends only on whether a drive is planned, so it is also on when the page returns
        // to a group that already has drives.
        setNextButtonStatus(!m_dg.getVirtualDrives().isEmpty());
    }

    public String getPageID() {
        return "AdvanceVDCreationPage";
    }

    public String getTitle() {
        return Resource.getString("VD_CREATION_PAGE_TITLE", "Create Virtual Drive - Virtual Drive Definition");
    }

    public void onNext() {
        setNextPageChoice(0);
    }
}
