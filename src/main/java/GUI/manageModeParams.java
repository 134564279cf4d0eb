/*
 * Shows a modal dialog that reads an adapter's auto-configuration parameters into seven check
 * boxes and a four-entry combo, and writes the edited values back. The constructor fires the
 * auto-config operation on the adapter's device object and warns on any error code. It then reads
 * the parameter object and sets each control from one field; several fields store 1 for
 * "disabled", so those boxes are inverted. The OK handler repeats the fire-and-warn step, re-reads
 * the parameters, copies every control into them and sends them with setAutoCfgParameter, staying
 * open on failure and disposing after a success message. The handlers use the static adapter set
 * by the constructor.
 */
package GUI;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_AUTO_CFG_PARAMETER;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class manageModeParams extends VivaldiBaseDialog {
    /**
     * Static, so every new dialog overwrites it, and the handlers of any instance still open read
     * the latest adapter, not the one they were built with.
     */
    public static AdapterHelper m_adapter = null;

    /**
     * Holds the latest getResourceMnemonic result and is reused for each control: element 0
     * becomes the visible text, and element 1 is used for a mnemonic only when the array has
     * exactly two entries.
     */
    private String[] mnemonics = null;
    /**
     * The controls are fields so the OK handler can read their state after the constructor has
     * returned.
     */
    private JCheckBox sesManagement = new JCheckBox();
    private JCheckBox autoSecureSED = new JCheckBox();
    private JCheckBox lowLatencySSD = new JCheckBox();
    private JCheckBox lowLatencyWithnoDram = new JCheckBox();
    private JCheckBox epdErrorRecovery = new JCheckBox();
    private JCheckBox failEPDonError = new JCheckBox();
    private JCheckBox pinnedCacheAllowed = new JCheckBox();
    /**
     * Created in the constructor; its index, 0 to 3, is the stored SMART mode value in both
     * directions.
     */
    private JComboBox smartMRIEMode = null;

    /**
     * Builds, fills and shows the dialog. Because it ends with setModal(true) and
     * setVisible(true), the constructor call returns only after the dialog is hidden or disposed.
     */
    public manageModeParams(AdapterHelper adapter) {
        manageModeParams.m_adapter = adapter;
        int errorCode = 0;
        String errorMessage = "";
        String errorTitle = "";
        Object obj = null;
        // The operation carries the auto-config command with two empty strings and a null payload;
        // it is fired before getAutoCfgParametersInfo is read below.
        OperationDetails params = new OperationDetails(MR_DCMD.MR_DCMD_CFG_AUTOCFG, "", "", obj);
        try {
            ((SASAdapter) m_adapter.getDeviceObject()).fireOperation(params);
        } catch (VKOperationFailedException ofe) {
            // Each of the three exception types only supplies its code; on any of them the dialog
            // is still built from whatever getAutoCfgParametersInfo returns.
            errorCode = ofe.GetErrorCode();
        } catch (VKInvalidOperationException ioe) {
            errorCode = ioe.GetErrorCode();
        } catch (VKNotRespondingException nre) {
            errorCode = nre.GetErrorCode();
        }
        // Codes 2 and 3 get specific messages. Any other code, including 0, is printed, and a
        // non-zero one opens the warning with the general failure text and its code.
        if (errorCode == 2) {
            errorMessage = Resource.getString("FW_DOESNOT_SUPPORT_DCMD", "FW Does not support this DCMD");
            errorTitle = Resource.getString("FW_DOESNOT_SUPPORT_DCMD_TITLE", "FW Does not support DCMD");
        } else if (errorCode == 3) {
            errorMessage = Resource.getString("INVALID_PARAMETER",
                    "One or more values of set parameters are invalid");
            errorTitle = Resource.getString("INVALID_PARAMETER_TITLE", "Invalid Parameter");
        } else {
            System.out.println("errorCode:" + errorCode);
            errorMessage = CustomMsgBox.errorText(errorCode);
            errorTitle = Resource.getString("MSG_ERROR_TITLE", "Error");
        }
        if (errorCode != 0) {
            // The warning dialog from JOptionPane.createDialog is modal and has no owner, so
            // construction pauses here until the user closes it.
            JOptionPane errorPane = new JOptionPane(errorMessage, JOptionPane.WARNING_MESSAGE);
            JDialog dialog = errorPane.createDialog(errorTitle);
            // The icon is loaded from the system class path, under the file name held by the
            // resource key or the given default.
            dialog.setIconImage(
                    Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("LSI_PROGRAM_ICON_16", "16_prg_icon.png"))));
            dialog.setVisible(true);
        }

        // Read after any warning is closed, whether or not the operation failed.
        MR_AUTO_CFG_PARAMETER autoConfigParam = ((SASAdapter) m_adapter.getDeviceObject())
                .getAutoCfgParametersInfo();
        // The outer panel is one column at gridx 0; each row is placed by raising cons.gridy
        // before the add.
        JPanel jpl = new JPanel();
        jpl.setLayout(new GridBagLayout());
        GridBagConstraints cons = new GridBagConstraints();
        Insets ins = new Insets(5, 10, 5, 5);
        cons.gridx = 0;
        cons.gridy = 0;
        cons.weighty = 1.0D;
        cons.weightx = 1.0D;
        cons.insets = ins;
        cons.fill = GridBagConstraints.BOTH;

        JLabel jlbl = new JLabel();
        JLabel jlbl1 = new JLabel();
        // Both labels go into cell (0,0) of this sub-panel; the 100-pixel left inset on the second
        // one shifts its text to the right of the first.
        JPanel jplSDS = new JPanel();
        jplSDS.setLayout(new GridBagLayout());
        GridBagConstraints cons1 = new GridBagConstraints();
        cons1.gridx = 0;
        cons1.gridy = 0;
        cons1.weighty = 1.0D;
        cons1.weightx = 2.0D;
        cons1.insets = ins;
        cons1.fill = GridBagConstraints.BOTH;

        jlbl.setText(Resource.getString("BEHAVIOR_MODE", "Behaviour Mode:"));
        cons1.insets = new Insets(5, 10, 5, 5);
        jplSDS.add(jlbl, cons1);

        // The bitmap is compared for equality, so only the exact value 4 adds the extra label; for
        // example, 5 does not.
        if (m_adapter.getPersonalityInfo().getPersonalityBitmap() == 4) {
            jlbl1.setText(Resource.getString("BEHAVIOR_MODE_SDS", "SDS"));
            cons1.insets = new Insets(5, 100, 5, 5);
            jplSDS.add(jlbl1, cons1);
        }
        jpl.add(jplSDS, cons);
        JPanel sdsPanel = new JPanel();

        cons.gridx = 0;
        // gridy is raised here and again below, so the first check box lands in row 2 and row 1
        // holds no component.
        cons.gridy++;
        mnemonics = Resource.getResourceMnemonic((Resource.getString("SES_MANAGEMENT", "(S)ES Management")));
        sesManagement.setText(mnemonics[0]);
        // Without a second array element the check box gets text but no keyboard mnemonic.
        if (mnemonics.length == 2)
            sesManagement.setMnemonic(mnemonics[1].charAt(0));
        cons.gridx = 0;
        cons.gridy = cons.gridy + 1;
        // This 120-pixel indent stays in cons for all the check boxes until the SMART row replaces
        // it.
        cons.insets = new Insets(5, 120, 5, 5);
        jpl.add(sesManagement, cons);
        // Inverted field: only the stored value 1 clears the box, so 0, or any other value such as
        // 2, ticks it.
        if (autoConfigParam.getDisableSESManagement() != 1) {
            sesManagement.setSelected(true);
        } else {
            sesManagement.setSelected(false);
        }
        mnemonics = Resource.getResourceMnemonic((Resource.getString("AUTO_SECURE_SED", "(A)uto secure SED")));
        autoSecureSED.setText(mnemonics[0]);
        if (mnemonics.length == 2)
            autoSecureSED.setMnemonic(mnemonics[1].charAt(0));
        cons.gridy = cons.gridy + 1;
        jpl.add(autoSecureSED, cons);
        // Direct field: only exactly 1 ticks the box; 0 or any other value clears it.
        if (autoConfigParam.getAutoSecureSED() == 1) {
            autoSecureSED.setSelected(true);
        } else {
            autoSecureSED.setSelected(false);
        }
        mnemonics = Resource.getResourceMnemonic((Resource.getString("LOW_LATENCY", "(L)ow Latency")));
        lowLatencySSD.setText(mnemonics[0]);
        if (mnemonics.length == 2)
            lowLatencySSD.setMnemonic(mnemonics[1].charAt(0));
        cons.gridy = cons.gridy + 1;
        jpl.add(lowLatencySSD, cons);
        // Only 0x01 and 0x00 are handled; any other stored value leaves the box in its initial
        // unselected state.
        if (autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().getLowLatencyOptions() == 0x01) {
            lowLatencySSD.setSelected(true);
        } else if (autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().getLowLatencyOptions() == 0x00) {
            lowLatencySSD.setSelected(false);
        }
        mnemonics = Resource
                .getResourceMnemonic((Resource.getString("LOW_LATENCY_WITH_NO_DRAM", "L(o)w latency with no Dram")));
        lowLatencyWithnoDram.setText(mnemonics[0]);
        if (mnemonics.length == 2)
            lowLatencyWithnoDram.setMnemonic(mnemonics[1].charAt(0));
        cons.gridy = cons.gridy + 1;
        jpl.add(lowLatencyWithnoDram, cons);
        // Direct field: only 1 ticks the box.
        if (autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().getLowLatencyBadBBU() == 1) {
            lowLatencyWithnoDram.setSelected(true);
        } else {
            lowLatencyWithnoDram.setSelected(false);
        }
        mnemonics = Resource.getResourceMnemonic((Resource.getString("EPD_ERROR_RECOVERY", "E(P)D error recovery")));
        epdErrorRecovery.setText(mnemonics[0]);
        if (mnemonics.length == 2)
            epdErrorRecovery.setMnemonic(mnemonics[1].charAt(0));
        cons.gridy = cons.gridy + 1;
        jpl.add(epdErrorRecovery, cons);
        // Inverted field: the box reads as "recovery enabled", ticked unless the stored disable
        // flag is 1.
        if (autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().getDisableErrorRecovery() != 0x01) {
            epdErrorRecovery.setSelected(true);
        } else {
            epdErrorRecovery.setSelected(false);
        }
        mnemonics = Resource.getResourceMnemonic((Resource.getString("FAIL_EPD_ON_ERROR", "(F)ail EPD on error")));
        failEPDonError.setText(mnemonics[0]);
        if (mnemonics.length == 2)
            failEPDonError.setMnemonic(mnemonics[1].charAt(0));
        cons.gridy++;
        jpl.add(failEPDonError, cons);
        // Inverted field: the box is ticked unless the stored "don't fail" flag is 1.
        if (autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().getDontFailPDOnError() != 0x01) {
            failEPDonError.setSelected(true);
        } else {
            failEPDonError.setSelected(false);
        }
        mnemonics = Resource
                .getResourceMnemonic((Resource.getString("PINNED_CACHE_ALLOWED", "Pinned (C)ache Allowed")));
        pinnedCacheAllowed.setText(mnemonics[0]);
        if (mnemonics.length == 2)
            pinnedCacheAllowed.setMnemonic(mnemonics[1].charAt(0));
        cons.gridy++;
        jpl.add(pinnedCacheAllowed, cons);
        // Inverted field: the box is ticked unless the stored disable flag is 1.
        if (autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().getDisablePinnedCache() != 0x01) {
            pinnedCacheAllowed.setSelected(true);
        } else {
            pinnedCacheAllowed.setSelected(false);
        } // SMART MRIE
        // The combo sits in its own panel whose constraint keeps the default fill NONE, so it
        // keeps its 85 by 25 preferred size instead of stretching under the outer panel's fill
        // BOTH.
        JPanel mriePanel = new JPanel();
        mriePanel.setLayout(new GridBagLayout());
        GridBagConstraints mrieConst = new GridBagConstraints();
        mrieConst.gridx = 0;
        mrieConst.gridy = 0;
        mrieConst.weighty = 1.0D;
        mrieConst.weightx = 2.0D;
        mrieConst.insets = ins;
        Dimension dsize = new Dimension(85, 25);

        // The label gets the mnemonic; setLabelFor below makes pressing it move focus to the
        // combo.
        String[] lbls = Resource.getResourceMnemonic(Resource.getString("SMART_MRIE_MODE", "SMART mode:"));
        JLabel mriemode = new JLabel(lbls[0]);
        if (lbls.length == 2)
            mriemode.setDisplayedMnemonic(lbls[1].charAt(0));

        // Entry order matters: the index of each entry is the stored mode value that selects it
        // and is written back for it.
        String[] mriemodes = { Resource.getString("TEXT_DEFAULT", "Default"),
                Resource.getString("DISABLED", "Disabled"),
                Resource.getString("TEXT_UNIT_ATTENTION", "Unit Attention"),
                Resource.getString("TEXT_RECOVERED_ERROR", "Recovered Error") };
        smartMRIEMode = new JComboBox(mriemodes);
        smartMRIEMode.setPreferredSize(dsize);
        mriemode.setLabelFor(smartMRIEMode);
        // The stored mode (0 to 3) is the combo index.
        if (autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().getMRIEMode() == 0x0) {
            smartMRIEMode.setSelectedIndex(0);
        } else if (autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().getMRIEMode() == 1) {
            smartMRIEMode.setSelectedIndex(1);
        } else if (autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().getMRIEMode() == 2) {
            smartMRIEMode.setSelectedIndex(2);
        } else if (autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().getMRIEMode() == 3) {
            smartMRIEMode.setSelectedIndex(3);
        }

        // The label and the combo's panel are added to the same row with different left insets,
        // 125 for the label and 0 for the panel.
        cons.gridy++;
        ins = new Insets(5, 125, 5, 0);
        cons.insets = ins;
        jpl.add(mriemode, cons);
        mriePanel.add(smartMRIEMode, mrieConst);
        ins = new Insets(5, 0, 5, 5);
        cons.insets = ins;
        jpl.add(mriePanel, cons);

        // One row of two equal cells with 10-pixel gaps; only element 0 of each mnemonic array is
        // used, for the button text.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 10, 10));
        mnemonics = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "(O)K"));
        JButton okButton = new JButton(mnemonics[0]);

        mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "(C)ancel"));
        JButton cancelButton = new JButton(mnemonics[0]);

        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        // Cancel disposes only when warningDialog() returns true; otherwise the dialog stays open
        // with its edits.
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (warningDialog()) {
                    dispose();
                }
            }
        });

        // Runs in order: fire the auto-config operation and warn, re-read the parameters, copy
        // every control into them, send them, then report the result.
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // These locals shadow the constructor's variables of the same names; each click
                // starts from code 0.
                int errorCode = 0;
                String errorMessage = "";
                String errorTitle = "";
                Object obj = null;
                OperationDetails params = new OperationDetails(MR_DCMD.MR_DCMD_CFG_AUTOCFG, "", "", obj);
                try {
                    ((SASAdapter) m_adapter.getDeviceObject()).fireOperation(params);
                } catch (VKOperationFailedException ofe) {
                    errorCode = ofe.GetErrorCode();
                } catch (VKInvalidOperationException ioe) {
                    errorCode = ioe.GetErrorCode();
                } catch (VKNotRespondingException nre) {
                    errorCode = nre.GetErrorCode();
                }
                if (errorCode == 2) {
                    errorMessage = Resource.getString("FW_DOESNOT_SUPPORT_DCMD", "FW Does not support this DCMD");
                    errorTitle = Resource.getString("FW_DOESNOT_SUPPORT_DCMD_TITLE", "FW Does not support DCMD");
                } else if (errorCode == 3) {
                    errorMessage = Resource.getString("INVALID_PARAMETER",
                            "One or more values of set parameters are invalid");
                    errorTitle = Resource.getString("INVALID_PARAMETER_TITLE", "Invalid Parameter");
                } else {
                    System.out.println("errorCode:" + errorCode);
                    errorMessage = CustomMsgBox.errorText(errorCode);
                    errorTitle = Resource.getString("MSG_ERROR_TITLE", "Error");
                }
                if (errorCode != 0) {
                    JOptionPane errorPane = new JOptionPane(errorMessage, JOptionPane.WARNING_MESSAGE);
                    JDialog dialog = errorPane.createDialog(errorTitle);
                    dialog.setIconImage(Toolkit.getDefaultToolkit()
                            .getImage(ClassLoader.getSystemResource(Resource.getString("LSI_PROGRAM_ICON_16", "16_prg_icon.png"))));
                    dialog.setVisible(true);
                }

                // The object read here is edited in place, so any field with no control keeps the
                // value just read.
                MR_AUTO_CFG_PARAMETER autoConfigParam = ((SASAdapter) m_adapter
                        .getDeviceObject()).getAutoCfgParametersInfo();
                // The update operation starts with a null payload; the edited parameter object is
                // attached by setParameter before sending.
                obj = null;
                // Firing operation to set adapter properties.
                OperationDetails adapterOpParams = new OperationDetails(MR_DCMD.MR_DCMD_CFG_AUTOCFG, "", "",
                        obj);
                // Each inverted field is written back as the opposite of its box, matching how the
                // constructor read it: an unticked SES box writes 1.
                if (sesManagement.isSelected()) {
                    autoConfigParam.setDisableSESManagement((short) 0);
                } else {
                    autoConfigParam.setDisableSESManagement((short) 1);
                }
                if (autoSecureSED.isSelected()) {
                    autoConfigParam.setAutoSecureSED((short) 1);
                } else {
                    autoConfigParam.setAutoSecureSED((short) 0);
                }
                // Always writes 0 or 1, so a stored value other than these, which the constructor
                // left shown as unticked, becomes 0 when saved.
                if (lowLatencySSD.isSelected()) {
                    autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().setLowLatencyOptions((short) 0x01);
                } else {
                    autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().setLowLatencyOptions((short) 0);
                }
                if (lowLatencyWithnoDram.isSelected()) {
                    autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().setLowLatencyBadBBU((short) 0x01);
                } else {
                    autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().setLowLatencyBadBBU((short) 0x00);
                }
                if (epdErrorRecovery.isSelected()) {
                    autoConfigParam
                            .getM_epdParams_MR_CFG_EPD_PARAMS().setDisableErrorRecovery((short) 0x00);
                } else {
                    autoConfigParam
                            .getM_epdParams_MR_CFG_EPD_PARAMS().setDisableErrorRecovery((short) 0x01);
                }
                if (failEPDonError.isSelected()) {
                    autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().setDontFailPDOnError((short) 0x00);
                } else {
                    autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().setDontFailPDOnError((short) 0x01);
                }
                if (pinnedCacheAllowed.isSelected()) {
                    autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().setDisablePinnedCache((short) 0x00);
                } else {
                    autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS().setDisablePinnedCache((short) 0x01);
                }
                // The selected combo index, 0 to 3, is stored as the mode value.
                autoConfigParam.getM_epdParams_MR_CFG_EPD_PARAMS()
                        .setMRIEMode((short) smartMRIEMode.getSelectedIndex());
                adapterOpParams.setParameter(autoConfigParam);
                // The refresh's error has been shown; the check below reports the update alone.
                errorCode = 0;
                // The same three exception types are mapped to codes as in the fire-and-warn step
                // above.
                try {
                    ((SASAdapter) m_adapter.getDeviceObject()).setAutoCfgParameter(adapterOpParams);
                } catch (VKOperationFailedException ofe) {
                    errorCode = ofe.GetErrorCode();
                } catch (VKInvalidOperationException ioe) {
                    errorCode = ioe.GetErrorCode();
                } catch (VKNotRespondingException nre) {
                    errorCode = nre.GetErrorCode();
                }
                if (errorCode == 2) {
                    errorMessage = Resource.getString("FW_DOESNOT_SUPPORT_DCMD", "FW Does not support this DCMD");
                    errorTitle = Resource.getString("FW_DOESNOT_SUPPORT_DCMD_TITLE", "FW Does not support DCMD");
                } else if (errorCode == 3) {
                    errorMessage = Resource.getString("INVALID_PARAMETER",
                            "One or more values of set parameters are invalid");
                    errorTitle = Resource.getString("INVALID_PARAMETER_TITLE", "Invalid Parameter");
                } else {
                    System.out.println("errorCode:" + errorCode);
                    errorMessage = CustomMsgBox.errorText(errorCode);
                    errorTitle = Resource.getString("MSG_ERROR_TITLE", "Error");
                }
                // Any non-zero code shows an ownerless modal warning with the text chosen above.
                if (errorCode != 0) {
                    JOptionPane errorPane = new JOptionPane(errorMessage, JOptionPane.WARNING_MESSAGE);
                    JDialog dialog = errorPane.createDialog(errorTitle);
                    dialog.setIconImage(Toolkit.getDefaultToolkit()
                            .getImage(ClassLoader.getSystemResource(Resource.getString("LSI_PROGRAM_ICON_16", "16_prg_icon.png"))));
                    dialog.setVisible(true);
                    // the parameters did not change: the dialog stays open
                    return;
                }

                // The success message is shown and the dialog is disposed once the update has
                // succeeded.
                JDialog dialog = null;
                // The title comes from the same resource key as the dialog's own title.
                String title = Resource.getString("MANAGE_MODE_PARAMETERS_TITLE", "Manage Mode Parameters");
                JOptionPane successPane = new JOptionPane(Resource.getString("MODE_PARAMETERS_SUCCESS",
                        "Mode Parameters changed successfully. Press F5 to update the changes."),
                        JOptionPane.INFORMATION_MESSAGE);
                // createDialog blocks until the message is closed; only then is this dialog
                // disposed, which lets the blocked constructor call return.
                createDialog(successPane, title);
                dispose();
            }
        });
        // The button row is centered in a new last row; the 150-pixel side insets keep the buttons
        // narrower than the full width.
        cons.anchor = GridBagConstraints.CENTER;
        cons.gridx = 0;
        cons.gridy++;
        ins = new Insets(15, 150, 10, 150);
        cons.insets = ins;
        jpl.add(buttonPanel, cons);

        // The outer panel goes into the dialog's content area; pack sizes the dialog to the
        // panel's preferred size before it is centered.
        add(jpl);
        setTitle(Resource.getString("MANAGE_MODE_PARAMETERS_TITLE", "Manage Mode Parameters"));
        setModal(true);
        setResizable(false);
        pack();
        GUIUtils.centerDialogOnScreen(this);
        // This dialog is modal, so this call blocks until dispose runs from OK or Cancel.
        setVisible(true);
    }

    /**
     * Owns the message dialog with this one, so it is centered over this dialog; the modal dialog
     * blocks until closed and is used only for the success message.
     */
    private void createDialog(JOptionPane optionPane, String title) {
        JDialog dialog = optionPane.createDialog(this, title);
        dialog.setIconImage(
                Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("LSI_PROGRAM_ICON_16", "16_prg_icon.png"))));
        dialog.setVisible(true);
    }
}
