/*
 * Shows a dialog for the advanced settings of a scheduled consistency check: which virtual disks
 * to leave out, and whether the checks run one at a time or together. The constructor reads either
 * the plain or the extended schedule properties from the operation details, depending on whether
 * the adapter supports extended logical drive counts. The paired setters copy each value into the
 * properties object, an instance field and a static field. It then builds one check box per
 * CC-capable drive, with excluded drives unchecked, plus the mode radio buttons. On OK, unchecked
 * boxes become the new exclude list, as an ID array or a bitmap, and the selected button becomes
 * the mode.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_LD_BITMAP;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES_EXT;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Each setter writes three places: the properties object from the operation details, the instance
 * field and the static field. The static getters therefore return the values from the most recent
 * dialog.
 */
public class ScheduleCCAdvanced extends VivaldiBaseDialog
{
    /**
     * Only one of these two is assigned, chosen by supportMaxExtLDs; the other stays null, so
     * calling the setter for the wrong kind throws a NullPointerException.
     */
    MR_CC_SCHEDULE_PROPERTIES m_ccProp;
    MR_CC_SCHEDULE_PROPERTIES_EXT m_ccPropExt;
    private byte m_opMode;
    private byte m_excludeLdCount;
    /**
     * The 64-slot array is replaced by whatever array setexcludedLD receives, so its length need
     * not stay 64.
     */
    private short m_excludedLD[] = new short[64];
    private MR_LD_BITMAP m_excludedLD_Ext;
    /**
     * Shared by all instances; holds the last bitmap passed to setexcludedLDExt.
     */
    static MR_LD_BITMAP m_excluded_Ext;

    /* this holds all the excluded logical drives */
    static short m_exclude[] = new short[64];
    /**
     * Shared count of excluded drives for both the array and bitmap forms.
     * addLogicaldrivesToCheckBox reads it to decide whether to check exclusions at all.
     */
    static byte m_excludeCount;
    /* this holds mode of operation */
    static byte m_mode;
    private JRadioButton seqButton;
    private JRadioButton concurrentButton;
    private ButtonGroup cbGroup;

    private String[] mnemonics;
    private JCheckBox[] checkBox;
    String mnemonicChar;

    private JPanel listPanel = new JPanel ();
    JPanel mainPanel;
    AdapterHelper m_adapHelper = null;

    public ScheduleCCAdvanced (GUIHelperInterface hlprItf, OperationDetails details)
    {

        // The cast assumes the helper is an AdapterHelper; any other implementation throws here
        // and is caught below, so no dialog is shown.
        m_adapHelper = (AdapterHelper) hlprItf;
        setTitle (Resource.getString ("SCHEDULE_CC_ADVANCED","Schedule Consistency Check - Advanced"));

        // A ClassCastException from a properties type that does not match the extended-support
        // flag lands in the catch block below, which prints the trace and returns before the
        // dialog is shown.
        try
        {
            // getting the operation properties
            if (!((AdapterHelper) hlprItf).supportMaxExtLDs ())
            {
                m_ccProp = (MR_CC_SCHEDULE_PROPERTIES) details.getParam ();

                MR_CC_SCHEDULE_PROPERTIES schedule = (MR_CC_SCHEDULE_PROPERTIES) details.getParam ();
                // These setters must run before the check boxes and radio buttons are built,
                // because both read the values they store, including the static mode and count.
                setexcludeLdCount (schedule.getexcludeLdCount ());
                setexcludedLD (schedule.getexcludedLD ());
                setopMode (schedule.getopMode ());
            }
            else
            {
                m_ccPropExt = (MR_CC_SCHEDULE_PROPERTIES_EXT) details.getParam ();
                MR_CC_SCHEDULE_PROPERTIES_EXT schedule = (MR_CC_SCHEDULE_PROPERTIES_EXT) details.getParam ();
                // Extended properties keep exclusions as a bitmap, not an ID array, so the
                // matching Ext setters are used.
                setexcludeLdCountExt (schedule.getExcludeLdCount ());

                setexcludedLDExt (schedule.getExcludedLdMap ());
                setExtopMode (schedule.getOpMode ());
            }

            mainPanel = new JPanel (new GridBagLayout ());
            GridBagConstraints mainPanelGC = new GridBagConstraints ();
            JPanel listLabel = new JPanel (new GridBagLayout ());
            GridBagConstraints listLabelGC = new GridBagConstraints ();
            JPanel rbPanel = new JPanel (new GridBagLayout ());
            GridBagConstraints rbPanelGC = new GridBagConstraints ();

            listLabel.setBorder (BorderFactory.createTitledBorder (Resource.getString ("MSG_CCDRIVE_TEXT","Virtual Disks")));
            rbPanel.setBorder (BorderFactory.createTitledBorder (Resource.getString ("LOGINMODE_DSC", "Mode")));

            // Label panel
            mnemonics = Resource.getResourceMnemonic (Resource.getString (
                    "CCADVANCED_VDSTOCHECK_TEXT", "Select (v)irtual disks to check:"));
            // The resource string is split into display text at index 0 and, when present, a
            // mnemonic at index 1, whose first character becomes the key.
            JLabel listText = new JLabel (mnemonics[0]);
            if (mnemonics.length == 2)
                listText.setDisplayedMnemonic (mnemonics[1].charAt (0));
            listLabelGC.gridx = 0;
            listLabelGC.gridy = 0;
            listLabelGC.anchor = GridBagConstraints.NORTHWEST;
            listLabel.add (listText, listLabelGC);

            listText.setLabelFor (listLabel);

            // Builds the check boxes from the current CC-capable drives. Their order defines the
            // index pairing that getUnSelectedLDs relies on later.
            addLogicaldrivesToCheckBox (m_adapHelper.getCCCapableLogicalDrives ());

            JScrollPane driveListScrollPanel = new JScrollPane (listPanel,
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                    JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            // The width follows the list panel's preferred width, while the height is fixed at 150
            // pixels, so long drive lists scroll.
            driveListScrollPanel.setPreferredSize (new Dimension (listPanel
                    .getPreferredSize ().width, 150));

            listLabelGC.gridy++;
            listLabelGC.weightx = 1.0;
            listLabelGC.weighty = 1.0;
            listLabel.add (driveListScrollPanel, listLabelGC);

            mainPanelGC.gridx = 0;
            mainPanelGC.gridy = 0;
            mainPanelGC.anchor = GridBagConstraints.WEST;
            mainPanel.add (listLabel, mainPanelGC);

            // RadioPanel
            mnemonics = Resource.getResourceMnemonic (Resource.getString (
                    "CCADVANCED_CHECK_MODE_TEXT", "Consistency check (m)ode:"));
            JLabel ccMode = new JLabel (mnemonics[0]);
            if (mnemonics.length == 2)
                ccMode.setDisplayedMnemonic (mnemonics[1].charAt (0));
            rbPanelGC.gridx = 0;
            rbPanelGC.gridy = 0;
            rbPanelGC.anchor = GridBagConstraints.NORTHWEST;

            rbPanel.add (ccMode, rbPanelGC);

            // seq cc
            mnemonics = Resource.getResourceMnemonic (Resource.getString (
                    "CCADVANCED_SEQUENTIAL_MODE_TEXT",
                    "(S)equential: Check virtual disks one at a time (slower but less performance impact)."));
            cbGroup = new ButtonGroup ();
            seqButton = new JRadioButton (mnemonics[0]);
            if (mnemonics.length == 2)
                seqButton.setMnemonic (mnemonics[1].charAt (0));
            ccMode.setLabelFor (seqButton);
            // Sequential is the default and is changed below only when the stored mode is 2.
            seqButton.setSelected (true);
            seqButton.setOpaque (false);
            cbGroup.add (seqButton);
            rbPanelGC.gridy = 1;
            rbPanel.add (seqButton, rbPanelGC);

            // concurrent cc
            mnemonics = Resource.getResourceMnemonic (Resource.getString (
                    "CCADVANCED_CONCURRENT_MODE_TEXT",
                    "(C)oncurrent: Check all selected virtual disks at once (faster but lowers performance)."));
            concurrentButton = new JRadioButton (mnemonics[0]);
            if (mnemonics.length == 2)
                concurrentButton.setMnemonic (mnemonics[1].charAt (0));
            concurrentButton.setOpaque (false);
            cbGroup.add (concurrentButton);
            rbPanelGC.gridy = 2;
            rbPanel.add (concurrentButton, rbPanelGC);

            // 2 = concurrent mode
            if (getOpMode () == 2)
            {
                seqButton.setSelected (false);
                concurrentButton.setSelected (true);
            }
            mainPanelGC.gridy++;
            mainPanel.add (rbPanel, mainPanelGC);

            // Ok Cancel panel
            JPanel buttonPanel = new JPanel ();
            mnemonics = Resource.getResourceMnemonic (Resource.getString ("ABOUT_OKBUTTON_TEXT", "OK"));
            JButton ok = new JButton (mnemonics[0]);
            mnemonics = Resource.getResourceMnemonic (Resource.getString ("BUTTON_CLOSE", "Cancel"));
            JButton cancel = new JButton (mnemonics[0]);
            buttonPanel.add (ok);
            buttonPanel.add (cancel);
            mainPanelGC.gridy++;
            mainPanelGC.anchor = GridBagConstraints.CENTER;
            mainPanel.add (buttonPanel, mainPanelGC);

            ok.addActionListener (new ActionListener ()
            {
                @SuppressWarnings("deprecation")
                public void actionPerformed (ActionEvent e)
                {
                    if (listPanel != null)
                    {
                        // The drive list is fetched again here. getUnSelectedLDs pairs it with the
                        // check boxes by index, so it must come back in the same order and length
                        // as when the boxes were built.
                        LogicalDriveHelper[] ldHelperArr = m_adapHelper.getCCCapableLogicalDrives ();
                        ArrayList<LogicalDriveHelper> listUnselected = getUnSelectedLDs (ldHelperArr);

                        // For example, if the drives with IDs 3 and 7 are unchecked, excludeCount
                        // is 2, the array path stores {3, 7}, and the count byte is 2.
                        int excludeCount = listUnselected.size ();
                        // Returns null if no button is selected; neither mode branch then runs and
                        // the stored mode is kept.
                        JRadioButton rb = getSelection (cbGroup);
                        if (!m_adapHelper.supportMaxExtLDs ())
                        {
                            ScheduleCCAdvanced.this
                                    .setexcludeLdCount ((byte) excludeCount);
                            // The array is sized exactly to the unselected count, not to 64, and
                            // it replaces the previous exclude list completely.
                            short[] excluded = new short[excludeCount];
                            for (int i = 0; i < excludeCount; i++)
                            {
                                SASLogicalDrive logicaldrive = (SASLogicalDrive) listUnselected
                                        .get (i).getDeviceObject ();

                                excluded[i] = logicaldrive.getID ();

                            }
                            ScheduleCCAdvanced.this.setexcludedLD (excluded);
                            if (rb == seqButton)
                                ScheduleCCAdvanced.this
                                        .setopMode ((byte) 1);
                            if (rb == concurrentButton)
                                ScheduleCCAdvanced.this
                                        .setopMode ((byte) 2);

                            closeOpt ();

                        }
                        else
                        {
                            ScheduleCCAdvanced.this
                                    .setexcludeLdCountExt ((byte) excludeCount);
                            // The existing bitmap object is reused, but its bytes are replaced by
                            // a fresh array, so earlier exclusions are dropped, not merged.
                            MR_LD_BITMAP mapBitMap = m_ccPropExt
                                    .getExcludedLdMap ();
                            // each excluded LD sets its bit in the map
                            byte[] byteValueArr = new byte[32];
                            for (int i = 0; i < excludeCount; i++)
                            {
                                // Each ID picks a byte by dividing by 8 and a bit by taking the
                                // remainder. For example, ID 13 goes to byte 1, bit 5, so
                                // byteValueArr[1] is ORed with 0x20.
                                int byteIndex = ((SASLogicalDrive) listUnselected
                                        .get (i).getDeviceObject ()).getID () / 8;
                                // The OR keeps bits already set in that byte by lower-indexed
                                // drives sharing it, such as IDs 8 and 13 both in byte 1.
                                byteValueArr[byteIndex] = (byte) ((1 << ((SASLogicalDrive) listUnselected
                                        .get (i).getDeviceObject ()).getID () % 8) | byteValueArr[byteIndex]);
                            }

                            mapBitMap.setByteValue (byteValueArr);
                            ScheduleCCAdvanced.this.setexcludedLDExt (mapBitMap);
                            if (rb == seqButton)
                                ScheduleCCAdvanced.this
                                        .setExtopMode ((byte) 1);
                            if (rb == concurrentButton)
                                ScheduleCCAdvanced.this
                                        .setExtopMode ((byte) 2);

                            closeOpt ();
                        }
                    }

                }

            });

            cancel.addActionListener (new ActionListener ()
            {
                public void actionPerformed (ActionEvent e)
                {
                    closeOpt ();
                }

            });
            // The window is packed and shown only after both listeners are attached, so OK and
            // Cancel work as soon as it appears.
            add (mainPanel);
            setModal (true);
            setResizable (false);
            this.pack ();

            setVisible (true);

        }
        catch (Exception e)
        {
            e.printStackTrace ();
            return;
        }
    }

    public void setopMode (byte opMode)
    {

        // Fails when the extended properties are in use, because m_ccProp is then null.
        m_ccProp.setopMode (opMode);
        this.m_opMode = opMode;
        setMode (opMode);
    }

    public void setExtopMode (byte opMode)
    {

        // Fails when the plain properties are in use, because m_ccPropExt is then null.
        m_ccPropExt.setOpMode (opMode);
        this.m_opMode = opMode;
        setMode (opMode);
    }

    public void setexcludeLdCount (byte excludeLdCount)
    {
        m_ccProp.setexcludeLdCount (excludeLdCount);
        this.m_excludeLdCount = excludeLdCount;
        // Also updates the static count that addLogicaldrivesToCheckBox and getexcludedLDCount
        // read.
        setexcludeCount (excludeLdCount);
    }

    public void setexcludeLdCountExt (byte excludeLdCount)
    {
        m_ccPropExt.setExcludeLdCount (excludeLdCount);
        this.m_excludeLdCount = excludeLdCount;
        setexcludeCount (excludeLdCount);
    }

    public void setexcludedLD (short[] excludedLD)
    {
        // The same array reference is handed to the properties object and both fields, so later
        // changes to it show up in all three.
        m_ccProp.setexcludedLD (excludedLD);
        this.m_excludedLD = excludedLD;
        setexclude (excludedLD);
    }

    public void setexcludedLDExt (MR_LD_BITMAP excludedLD)
    {
        // The same bitmap reference is shared by the properties object, the instance field and the
        // static field.
        m_ccPropExt.setExcludedLdMap (excludedLD);
        this.m_excludedLD_Ext = excludedLD;
        setexcludeExt (excludedLD);
    }

    /**
     * Replaces the shared array reference; the caller's array is not copied.
     */
    public static void setexclude (short[] exclude)
    {
        m_exclude = exclude;
    }

    public static void setexcludeExt (MR_LD_BITMAP excluded_Ext)
    {
        m_excluded_Ext = excluded_Ext;
    }

    public static void setexcludeCount (byte excludeCount)
    {
        m_excludeCount = excludeCount;
    }

    public static void setMode (byte mode)
    {
        m_mode = mode;
    }

    public byte getopMode ()
    {
        return this.m_opMode;
    }

    public byte getexcludeLdCount ()
    {
        return this.m_excludeLdCount;
    }

    public short[] getexcludedLD ()
    {
        return this.m_excludedLD;
    }

    public MR_LD_BITMAP getexcludedLDExt ()
    {
        return this.m_excludedLD_Ext;
    }

    /**
     * Returns the static mode, not the instance m_opMode. The two stay in step only because every
     * mode setter writes both.
     */
    public static byte getOpMode ()
    {
        return m_mode;
    }

    /**
     * Static count shared by the plain and extended paths.
     */
    public static byte getexcludedLDCount ()
    {
        return m_excludeCount;
    }

    public static short[] getexcluded ()
    {
        return m_exclude;
    }

    public static MR_LD_BITMAP getexcludedExt ()
    {
        return m_excluded_Ext;
    }

    /*
     * Find out which radio button is selected
     */
    public JRadioButton getSelection (ButtonGroup group)
    {
        // ButtonGroup exposes only the selected ButtonModel, so each button's model is compared
        // with it to find the matching button.
        for (Enumeration e = group.getElements (); e.hasMoreElements ();)
        {
            JRadioButton b = (JRadioButton) e.nextElement ();
            if (b.getModel () == group.getSelection ()) { return b; }
        }
        return null;
    }

    /*
     * Method: addLogicaldrivesToCheckBox Description: Adds a check box per
     * logical drive to the list panel; excluded drives start unchecked.
     */
    private void addLogicaldrivesToCheckBox (LogicalDriveHelper[] lds)
    {
        // One constraint object is reused for every box, with gridy stepped after each add so the
        // boxes stack in a single column.
        GridBagConstraints listPanelGC;
        listPanelGC = new GridBagConstraints ();
        listPanelGC.gridx = 0;
        listPanelGC.gridy = 0;
        // The 120-pixel internal padding widens each check box, which sets the list width the
        // scroll pane copies.
        listPanelGC.ipadx = 120;
        listPanelGC.weightx = 1.0;
        listPanelGC.weighty = 1.0;
        listPanelGC.fill = GridBagConstraints.BOTH;
        listPanel.setLayout (new GridBagLayout ());
        int count = lds.length;

        checkBox = new JCheckBox[count];

        if (!m_adapHelper.supportMaxExtLDs ())
        {
            // Pairs the instance array with the static count; both were set together in the
            // constructor, so the count matches the array length.
            short[] excluded = getexcludedLD ();
            byte end = getexcludedLDCount ();
            boolean excl = false;
            if (end > 0)
                excl = true;

            // Every box starts checked and is unchecked only if its drive's ID appears among the
            // first end entries of the exclude array.
            for (int i = 0; i < count; i++)
            {
                checkBox[i] = new JCheckBox (lds[i].getText ());
                checkBox[i].setSelected (true);
                checkBox[i].setOpaque (false);
                if (excl)
                {
                    // A linear scan per drive: with 10 drives and 3 exclusions this makes up to 30
                    // comparisons.
                    for (int x = 0; x < end; x++)
                        if (lds[i].getDeviceObject ().getID () == excluded[x])
                            checkBox[i].setSelected (false);

                }
                listPanel.add (checkBox[i], listPanelGC);
                listPanelGC.gridy++;

            }
        }
        else
        {
            // The bitmap is only read when the count is nonzero, so a zero count shows every drive
            // checked whatever the bitmap holds.
            MR_LD_BITMAP excludedExt = getexcludedLDExt ();
            byte end = getexcludedLDCount ();
            boolean excl = false;
            // The count byte is unsigned here: 128 or more excluded drives read as negative.
            if (end != 0)
                excl = true;
            for (int i = 0; i < count; i++)
            {
                checkBox[i] = new JCheckBox (lds[i].getText ());
                checkBox[i].setSelected (true);
                checkBox[i].setOpaque (false);
                if (excl)
                {
                    // excluded LDs are marked by their bit in the map
                    int id = lds[i].getDeviceObject ().getID ();
                    // Tests the same byte and bit the OK handler sets. For example, ID 13 checks
                    // bit 5 of byte 1.
                    if ((excludedExt.getByteValue ()[id / 8] & (1 << id % 8)) != 0)
                        checkBox[i].setSelected (false);

                }
                listPanel.add (checkBox[i], listPanelGC);
                listPanelGC.gridy++;

            }
        }
    }

    /*
     * Method: getUnSelectedLDs Description: Get a list of unselected LDs
     */

    public ArrayList<LogicalDriveHelper> getUnSelectedLDs (LogicalDriveHelper[] lds)
    {
        // An empty list is returned when no boxes exist, which the OK handler treats as zero
        // exclusions.
        ArrayList<LogicalDriveHelper> unselected = new ArrayList<LogicalDriveHelper> ();

        if (checkBox != null)
        {
            int cnt = checkBox.length;

            // Walks the check boxes by index and takes the drive at the same index from lds, so
            // lds must be at least as long as the check box array.
            for (int i = 0; i < cnt; i++)
            {
                if (checkBox[i].isSelected ())
                {
                    continue;
                }
                else
                {
                    unselected.add (lds[i]);
                }
            }
        }

        return unselected;
    }

}
