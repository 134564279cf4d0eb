/*
 * Turns controller menu selections into actions. Each menu item's action command is a number.
 * actionPerformed parses it and switches to the matching controller task, such as firmware, drive
 * creation, configuration load, save or clear, drive security, caching, power settings, auto lock
 * recovery and personality change. Every task reads controller state through the AdapterHelper
 * passed to the constructor, then either builds a dialog or wizard or sends an operation to the
 * underlying SASAdapter device object. Destructive tasks first build a confirmation message from
 * resource strings, with clauses that depend on controller state, and stop if the user declines.
 * Private checks decide the first page of the create-drive wizard, and a private helper repeats
 * the clear confirmation when the first clear attempt fails with error code 102.
 */
package GUI;

import GUI.CSA.ManageCSACachingDialog;
import GUI.PreservedCache.ManagePreservedCacheDialog;
import GUI.PreservedCache.PreservedCachePresent;
import GUI.security.DisableEncryptionErrorDialog;
import GUI.venus.configuration.ConfigurationSummaryPage;
import GUI.venus.configuration.DriveGroupSelectionPage;
import GUI.venus.configuration.EPDtoUnconfiguredGoodConversion;
import GUI.venus.configuration.JBODToUnconfiguredGoodConversion;
import GUI.venus.configuration.ModeSelectionPage;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroupCreationPage;
import GUI.venus.configuration.advanced.VirtualDiskCreationPage;
import GUI.venus.configuration.simple.SimpleConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_CTRL_PERSONALITY;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.CustomMsgBox;
import Utils.Resource;

import Wizard.ForeignConfigWizard.ForeignConfigActionListener;
import Wizard.controllerSecurityWizard.EKMS.ChangeSecuritySettingsPage;
import Wizard.controllerSecurityWizard.EKMS.KeyManagementModeSelectionPage;
import Wizard.controllerSecurityWizard.SecurityBasedOperations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Listens for action events whose command string is a numeric menu id; one instance serves one
 * controller helper.
 */
public class AdapterMenuListener implements ActionListener
{
    /**
     * Controller whose menu fired the event; every case reads its state or device object through
     * it, so it must be set before any action arrives.
     */
    private AdapterHelper adapter = null;

    /**
     * Keeps the helper for later events; no controller call is made until an action arrives.
     */
    public AdapterMenuListener(AdapterHelper adapter)
    {
        super();
        this.adapter = adapter;
    }

    /**
     * Runs once per menu action. Cases end with break or return; since nothing follows the switch,
     * both end the handler, and return is used to abandon a task after a refusal or a blocking
     * condition.
     */
    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();

        int cmd = -1;
        try
        {
            // A null or non-numeric command makes parseInt throw, and the resulting -1 matches no
            // case, so the event is ignored. For example "1116" yields 1116 and loads a
            // configuration, while "abc" does nothing.
            cmd = Integer.parseInt(command);
        } catch (Exception ex)
        {
            cmd = -1;
        }

        switch (cmd)
        {

            // firmware
            case 3:
                // check whether cache preserved or not
                int cachePreserved = adapter.getAdapterInfo()
                        .getCacheIsPinned();

                // A pinned-cache value of exactly 1 replaces the firmware dialog with the
                // preserved-cache notice. The created objects are not kept, so constructing them
                // is the whole action.
                if (cachePreserved == 1)
                {
                    new PreservedCachePresent();
                } else
                {
                    new FirmwareDialog(adapter);
                }
                break;

            // create new virtual drive
            case 1100:

                try
                {
                    SASAdapter adapterObject = (SASAdapter) adapter
                            .getDeviceObject();
                    // Both configuration engines are created up front and handed to the wizard
                    // through its data map, so the simple and advanced paths work on the same
                    // controller helper.
                    AdvanceConfigEngine advanceConfigEngine=new AdvanceConfigEngine(adapter);
                    SimpleConfigEngine simpleEngine = new SimpleConfigEngine(
                            adapter);


                    WizardController controller = new WizardController();
                    // Values go into the controller's shared wizard data map under string keys,
                    // and the map is filled before launchWizard is called.
                    HashMap data = controller.getWizardData();


                    data.put("isSimpleAllowed", true);
                    data.put("SimpleConfigEngine", simpleEngine);

                    // The conversion entries are added only when the matching check passes. Each
                    // check re-reads controller state, and both are evaluated again below to pick
                    // the first page.
                    if (isConversionAllowedJBODtoUCG())
                    {
                        data.put("JBODToUnconfiguredGoodConversion",
                                this.adapter);
                    }
                    if (isConversionAllowedEPDtoUCG())
                    {
                        data.put("EPDtoUnconfiguredGoodConversion", this.adapter);
                    }
                    data.put("AdapterHelper", this.adapter);
                    data.put(
                            "WarningDialogTitle",
                            Resource
                                    .getString(
                                            "CONFIG_CONFIRMATION_TITLE",
                                            "Create virtual Drive - Confirmation"));
                    data.put("AdvanceConfigEngine",advanceConfigEngine);
                    // All eight pages are registered by class name under a short id, whether or
                    // not a path reaches them; the transitions below refer to pages only by these
                    // ids.
                    controller
                            .addPage(
                                    JBODToUnconfiguredGoodConversion.class.getName(),
                                    "JBODToUnconfiguredGoodConversion");

                    controller
                            .addPage(
                                    EPDtoUnconfiguredGoodConversion.class.getName(),
                                    "EPDtoUnconfiguredGoodConversion");

                    controller.addPage(
                            ModeSelectionPage.class.getName(),
                            "ModeSelectionPage");

                    controller
                            .addPage(
                                    DriveGroupSelectionPage.class.getName(),
                                    "DriveGroupSelectionPage");

                    controller
                            .addPage(
                                    VirtualDriveSettingsPage.class.getName(),
                                    "VirtualDriveSettingsPage");

                    controller.addPage(
                            DriveGroupCreationPage.class.getName(),
                            "AdvanceDGCreationPage");

                    controller.addPage(
                            VirtualDiskCreationPage.class.getName(),
                            "AdvanceVDCreationPage");

                    controller.addPage(
                            ConfigurationSummaryPage.class.getName(),
                            "ConfigurationSummaryPage");
                    // The start page is the JBOD conversion page when that conversion is allowed,
                    // else the EPD conversion page when allowed, else mode selection. A conversion
                    // page that starts the wizard leads on with index 0 to mode selection.
                    if (isConversionAllowedJBODtoUCG())
                    {
                        controller
                                .setFirstPage("JBODToUnconfiguredGoodConversion");
                        controller
                                .addPageTransition(
                                        "JBODToUnconfiguredGoodConversion",
                                        0, "ModeSelectionPage");
                    } else if (isConversionAllowedEPDtoUCG())
                    {
                        controller
                                .setFirstPage("EPDtoUnconfiguredGoodConversion");
                        controller
                                .addPageTransition(
                                        "EPDtoUnconfiguredGoodConversion",
                                        0, "ModeSelectionPage");
                    } else
                    {
                        controller.setFirstPage("ModeSelectionPage");
                    }

                    // Transitions are keyed by page id and an index chosen when leaving a page.
                    // Mode selection goes to drive group selection (0), virtual drive settings (1)
                    // or advanced drive group creation (2). Drive group selection goes to the
                    // summary (0), settings (1), advanced virtual drive creation (2) or advanced
                    // drive group creation (3).
                    controller.addPageTransition("ModeSelectionPage", 0,
                            "DriveGroupSelectionPage");

                    controller.addPageTransition("ModeSelectionPage", 1,
                            "VirtualDriveSettingsPage");

                    controller.addPageTransition("DriveGroupSelectionPage",
                            0, "ConfigurationSummaryPage");

                    controller.addPageTransition("DriveGroupSelectionPage",
                            1, "VirtualDriveSettingsPage");

                    // Every path ends at the summary page. Settings go there with index 0, and the
                    // advanced path runs from drive group creation to virtual drive creation to
                    // the summary.
                    controller.addPageTransition("VirtualDriveSettingsPage",
                            0, "ConfigurationSummaryPage");

                    controller.addPageTransition("ModeSelectionPage", 2,
                            "AdvanceDGCreationPage");

                    controller.addPageTransition("DriveGroupSelectionPage",
                            2, "AdvanceVDCreationPage");

                    controller.addPageTransition("DriveGroupSelectionPage",
                            3, "AdvanceDGCreationPage");

                    controller.addPageTransition("AdvanceDGCreationPage", 0,
                            "AdvanceVDCreationPage");

                    controller.addPageTransition("AdvanceVDCreationPage", 0,
                            "ConfigurationSummaryPage");

                    // Errors in setup or navigation are printed, and the menu action ends without
                    // a message to the user.
                    controller.launchWizard();
                } catch (WizardNavigationException we)
                {
                    we.printStackTrace();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                break;

            // foreign configuration
            case 1115:
                // Hands the same event on to the foreign configuration listener, which is built
                // around the same controller helper.
                ForeignConfigActionListener fc = new ForeignConfigActionListener(
                        adapter);
                fc.actionPerformed(e);

                break;

            // load configuration
            case 1116:

                ConfigFileManager configFileManager = new ConfigFileManager(
                        adapter);
                // loadConfig and saveConfig report failure by returning false. Only then is a
                // failure box shown, using the resource text or its default.
                if (!configFileManager.loadConfig())
                {
                    new CustomMsgBox(Resource.getString(
                            "MSG_FAIL_ADD_CONFIG",
                            "Add configuration failed"));
                }
                break;

            // save configuration
            case 1117:

                // Reuses the variable declared in the load case. A switch shares one scope across
                // its cases, so the variable is simply assigned a new manager here.
                configFileManager = new ConfigFileManager(adapter);
                if (!configFileManager.saveConfig())
                {
                    new CustomMsgBox(Resource.getString(
                            "MSG_FAIL_SAVE_CONFIG",
                            "Save configuration failed"));
                }
                break;

            // clear configuration
            case 1118:
                // The device object is cast once and used further down for the adapter type, the
                // allowed operations and the clear call.
                SASAdapter adapterObject = (SASAdapter) adapter
                        .getDeviceObject();
                // Check whether need to display a warning message or not
                OperationDetails od1 = new OperationDetails(
                        SASAdapter.OP_GET_DRIVE_DISTRIBUTION, null);
                // Before asking anything, the drive distribution is fetched from the controller
                // and each logical drive is tested against it. One OS drive is enough to block the
                // clear, show a message and return. An exception during this check is swallowed,
                // and the flow goes on to the confirmation as if no OS drive were found.
                try
                {
                    ((SASAdapter) adapter.getDeviceObject()).fireOperation(od1);

                    SL_DRIVE_DISTRIBUTION_T pdDrives = (SL_DRIVE_DISTRIBUTION_T) od1
                            .getParam();

                    boolean osDriveExists = false;

                    LogicalDriveHelper[] osLd = adapter.getLogicalDrives();
                    for (int p = 0; p < osLd.length; p++)
                    {
                        if (osLd[p].isOSDrive(pdDrives))
                        {
                            osDriveExists = true;
                            break;
                        }
                    }

                    if (osDriveExists)
                    {
                        String errorMsg = Resource.getString(
                                "MSG_CONFIG_OS_DRIVE_PRESENT",
                                "This configuration contains atleast one OS drive. Configuration can not be cleared.");
                        new CustomMsgBox(errorMsg);
                        return;
                    }
                } catch (Exception et)
                {
                }

                // With SSHA support, config auto balance support and auto balance enabled, an
                // information box about balancing is shown first; it does not stop the flow. By
                // its text, 5 arrays split as 5/2 = 2 for Controller1 and 5 - 2 = 3 for
                // Controller2.
                if (adapter.sshaSupport()
                        && adapter.configAutoBalanceSupport()
                        && adapter.isEnableConfigAutoBalance())
                {
                    JOptionPane
                            .showMessageDialog(
                                    VivaldiStartupDialog.mainScreen,
                                    Resource
                                            .getString(
                                                    "SSHA_AUTO_LOAD_BALANCE_DESC",
                                                    "Auto Load balance is responsible for distributing VDs between the nodes in an SSHA cluster.\nThe configuration will be balanced between the controllers. If there are N number of arrays,\n N/2 arrays will be managed by Controller1 and (N-(N/2)) arrays will be managed by Controller2."),
                                    Resource.getString(
                                            "SSHA_AUTO_LOAD_BALANCE_TITLE",
                                            "Auto Balance Mode"),
                                    JOptionPane.INFORMATION_MESSAGE);
                }

                // The confirmation is built in parts: the base text, a preserved-cache clause when
                // the pinned-cache value is nonzero, then ".<br><br>", then a question chosen by
                // the branch below. With a pinned cache and default strings it ends "...will be
                // lost and the preserved cache will be<br>discarded.<br><br>Are you sure you want
                // to clear the configuration?</html>".
                StringBuffer message = new StringBuffer(Resource.getString(
                        "MSG_DELETE_CONFIG",
                        "<html>You have chosen to clear the configuration.  This will<br>destroy all virtual disks.  All data on all virtual disks<br>will be lost"));

                String title = Resource.getString(
                        "MSG_DELETE_CONFIG_CONFIRM_TITLE",
                        "Confirm Clear Configuration");

                if (adapter.getAdapterInfo().getCacheIsPinned() != 0)
                {
                    message.append(" "
                            + Resource
                                    .getString(
                                            "MSG_DELETE_CONFIG2",
                                            "and the preserved cache will be<br>discarded"));
                }

                message.append(".<br><br>");

                // Adapter type 1 has two paths, chosen by the controller's allowed-operations
                // flags. Other types go straight to the clear-config operation, with no retry on
                // code 102.
                if (adapterObject.getAdapterType() == 1)
                {
                    // When clear is allowed, a failure with error code 102 leads to a second
                    // confirmation about losing cached data, followed by a clearConfiguration
                    // call. Any other failure code is shown as an error.
                    if (adapterObject
                            .getMrConfigAlloweOps().isClearConfigAllowed())
                    {

                        message.append(Resource.getString("MSG_DELETE_CONFIG3",
                        "Are you sure you want to clear the configuration?</html>"));
                        if (!CustomMsgBox
                                .confirmWithCheck(
                                        VivaldiStartupDialog.mainScreen, title,
                                        message.toString()))
                            return;
                        try
                        {
                            adapterObject
                                    .fireConfigOperation(new OperationDetails(
                                            SASAdapter.CFG_OP_CLEAR_CONFIG,
                                            null));

                        } catch (VKOperationFailedException e1)
                        {
                            if (e1.GetErrorCode() == 102)
                            {
                                showConfirmLossOfCache(adapterObject);
                            } else
                            {
                                CustomMsgBox.errorMsg(e1);
                                e1.printStackTrace();
                            }
                        } catch (Exception et)
                        {
                            new CustomMsgBox(
                                    Resource
                                            .getString(
                                                    "MSG_CLEARCONFIG_FAILED",
                                                    "Clear Configuration failed : Unknown Exception"));
                            et.printStackTrace();
                        }
                    } else
                    // for cachecade controller with 2.0 virtual drives.
                    {

                        // When the flags do not allow clear, the message warns up front that
                        // cached data will be lost. The confirmation carries an extra key string
                        // as its fourth argument, and clearConfiguration is called instead of the
                        // clear-config operation.
                        message.append(Resource.getString("MSG_DELETE_CONFIG4",
                        "Note: There is currently data stored in the cache. Clearing<br>the configuration will permanently delete the cached data.<br><br>Are you sure you want to clear the configuration and<br>permanently lose the cached data?<br><br></html>"));
                        if (!CustomMsgBox
                                .confirmWithCheck(
                                        VivaldiStartupDialog.mainScreen, title,
                                        message.toString(),
                                        "MR_CLEARING_CONFIGURATION_ON_CACHECADE_PRO_2.0_VIRTUAL_DRIVES"))
                            return;
                        try
                        {
                            // Only VKOperationFailedException is caught here; it is shown through
                            // the error box and printed.
                            adapterObject.clearConfiguration();
                        } catch (VKOperationFailedException e1)
                        {
                            CustomMsgBox.errorMsg(e1);
                            e1.printStackTrace();

                        }

                    }
                } else
                {
                    // Same question as the allowed path, but a failure of any code is only
                    // reported and never retried through the cache-loss confirmation.
                    message
                            .append(Resource
                                    .getString("MSG_DELETE_CONFIG3",
                                    "Are you sure you want to clear the configuration?</html>"));
                    if (!CustomMsgBox.confirmWithCheck(
                            VivaldiStartupDialog.mainScreen, title,
                            message.toString()))
                        return;
                    try
                    {
                        adapterObject
                                .fireConfigOperation(new OperationDetails(
                                        SASAdapter.CFG_OP_CLEAR_CONFIG,
                                        null));
                    } catch (VKOperationFailedException e1)
                    {
                        CustomMsgBox.errorMsg(e1);
                        e1.printStackTrace();

                    } catch (Exception et)
                    {
                        new CustomMsgBox(
                                Resource
                                        .getString(
                                                "MSG_CLEARCONFIG_FAILED",
                                                "Clear Configuration failed : Unknown Exception"));
                        et.printStackTrace();
                    }
                }

                break;

            // manage preserved cache
            case 1119:
                try
                {
                    // If building the dialog fails, the error is printed and the menu action ends
                    // quietly; the other dialog cases below follow the same pattern.
                    new ManagePreservedCacheDialog(adapter);
                } catch (Exception ee)
                {
                    ee.printStackTrace();
                }
                break;

            // enable drive security
            case 1120:
                // When isEKMSPossible is true, the key management mode page opens. Otherwise the
                // security operations flow opens with false as its second argument. Case 1122
                // chooses the same way but opens the change-settings page.
                if (adapter.isEKMSPossible())
                {
                    new KeyManagementModeSelectionPage(adapter);
                } else
                {
                    new SecurityBasedOperations(adapter, false);
                }
                break;

            // make secure JBOD
            case 1148:
                try
                {
                    new MakeSecureJBOD(adapter);
                } catch (Exception ee)
                {
                    ee.printStackTrace();
                }
                break;

            // change security settings
            case 1122:
                if (adapter.isEKMSPossible())
                {
                    new ChangeSecuritySettingsPage(adapter);
                } else
                {
                    new SecurityBasedOperations(adapter, false);
                }
                break;

            // disable drive security
            case 1121:
            {
                // Disabling is refused while any secured array exists. A null or empty vector lets
                // the flow continue; otherwise the error dialog opens with those arrays and the
                // handler returns.
                Vector lockedArrays = adapter.getSecuredArrays();
                if (lockedArrays != null && lockedArrays.size() > 0)
                {
                    new DisableEncryptionErrorDialog(adapter, lockedArrays);
                    return;
                }

                // The message starts with the controller label, a colon and the controller's text,
                // then a blank line, before the formatted confirmation.
                StringBuffer msg = new StringBuffer(Resource.getString("ADAPTER_TEXT", "Controller")
                        + ":");
                msg.append(" ");
                msg.append(adapter.getText());
                msg.append("\n\n");
                // Single MessageFormat argument, empty at first so its placeholder adds nothing.
                // It becomes the secure-erase clause once any physical drive reports FDE
                // capability.
                Object[] nameErase =
                    { "" };
                PhysicalDriveHelper[] drives = adapter.getPhysicalDrives();
                boolean hasFDE = false;
                // The scan stops at the first FDE-capable drive, since one is enough to add the
                // clause.
                for (int i = 0; i < drives.length; i++)
                {
                    if (drives[i].isFDECapable())
                    {
                        hasFDE = true;
                        break;
                    }
                }
                if (hasFDE)
                {
                    nameErase[0] = " " + Resource.getString("MESSAGE_ALL_FDE_DRIVES_ERASED", "and all secure unconfigured FDE\ndrives will be securely erased");
                }
                msg.append(MessageFormat.format(Resource.getString(
                        "MESSAGE_CONFIRM_DISABLE_ENCRYPTION"),
                        nameErase));
                // Only an explicit Yes fires the destroy-key operation; No or closing the dialog
                // leaves security unchanged.
                int returnCode =
                    JOptionPane
                            .showConfirmDialog(VivaldiStartupDialog.mainScreen,
                                    msg.toString(),
                                    Resource.getString("TITLE_CONFIRM_DISABLE_DRIVE_SECURITY", "Confirm Disable Drive Security"),
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE);
                if (returnCode == JOptionPane.YES_OPTION)
                {
                    adapter.fireDestroyKeyOperation();
                }
            }
                break;

            // patrol read properties
            case 1129:
                try
                {
                    new PatrolReadPropDialog(adapter);
                } catch (Exception ee)
                {
                    ee.printStackTrace();
                }
                break;

            // make drives unconfigured good
            case 1157:
                try
                {
                    // The conversion and mode-parameter dialogs in this and the next two cases
                    // take only the helper, and errors from building them are printed.
                    new makeDrivesUnconfiguredGood(adapter);
                } catch (Exception ee)
                {
                    ee.printStackTrace();
                }
                break;

            // make EPDs unconfigured good
            case 1188:
                try
                {
                    new makeEPDsUnconfiguredGood(adapter);
                } catch (Exception ee)
                {
                    ee.printStackTrace();
                }
                break;

            // manage mode parameters
            case 1189:
                try
                {
                    new manageModeParams(adapter);
                } catch (Exception ee)
                {
                    ee.printStackTrace();
                }
                break;
            // manage power settings
            case 1160:
                // The power-state-for-config flag is read from the controller info and passed to
                // the panel together with the helper.
                SASAdapter sasAdapterObject = ((SASAdapter) adapter
                        .getDeviceObject());
                boolean isPowerStateForConfig = sasAdapterObject
                        .getInformation()
                        .getpdOperations_MR_CTRL_INFO()
                        .isPowerStateForConfig();

                new ManagePowerSettingsPanel(adapter, isPowerStateForConfig);
                break;
            // manage SSD caching
            case 1164:
                // The caching dialog gets the cacheable list built from the non-SSCD list, with 0
                // passed both to the list builder and to the dialog. Case 1173 does the same for
                // CSA caching.
                new ManageSSDCachingDialog(adapter, adapter.getSSCCacheableLDList(adapter.getNonSSCDsList(), 0),0);
            	break;
            // manage CSA caching
            case 1173:
                new ManageCSACachingDialog(adapter, adapter.getCSACacheableLDList(adapter.getNonSSCDsList(), 0),0);
                break;
            // delete sliced CSA cache and boot drives
            case 1174:
                // The logical drives of the boot-volume array are handled in index order. The
                // first one is tested for being an OS drive, and if it is, the whole deletion is
                // blocked.
                LogicalDriveHelper[] slicedLds = adapter.getSlicedForBootVolumeArray().getLogicalDriveHelpers();
                //check for os drive
                if(slicedLds != null && slicedLds[0].isOSDrive())
                {
                    String msg = "<html>" + slicedLds[0].getText() + " " + Resource.getString("MSG_CSA_OS_LD_DELETE", 
                    "is an OS drive.<br>This virtual drive cannot be deleted.</html>") ;
                    // The message names the drive by its text, followed by the OS-drive notice.
                    new CustomMsgBox(msg) ;
                    return;
                }
                Object proxyObj = null;
                Object cachecadeObj = null;

                StringBuffer msg = new StringBuffer(Resource.getString("MSG_DELETE_SLICED_CSA_CACHECADE_1",
                    	"<html>You have chosen to delete Nytro\u2122 Cache Drive<br>and Boot Drive. All data on the Drives will be lost"));
                // The preserved-cache clause is added only when exactly two drives exist and the
                // second has a nonzero pinned cache state.
                if(slicedLds != null && slicedLds.length == 2 && slicedLds[1].getLdParameters().getPinnedCacheState() != 0)
                {
                    msg.append(" ").append(Resource.getString("MSG_DELETE_SLICED_CSA_CACHECADE_2", 
                            "<br>and the preserved cache"
                            + "for Nytro\u2122 Cache Drive<br>will be discarded"));
                }
                msg.append(".");
                msg.append(Resource.getString("MSG_DELETE_SLICED_CSA_CACHECADE_3", "<br><br>Are you sure you want to delete the Drives?<br></html>"));
                // title is the variable declared in the clear-configuration case, reused through
                // the shared switch scope.
                title = Resource.getString("DELETE_SLICED_CSA_CACHECADE_TITLE",
                        "Delete Nytro\u2122 Cache and Boot Drives");
                
                // Declining returns before any delete operation is built.
                if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title, msg.toString()))
                    return;
                
                // One OperationDetails is built once and fired at each drive's device object. The
                // first exception is printed and the handler returns, so later drives are not
                // attempted.
                OperationDetails od = new OperationDetails(
                    SASLogicalDrive.OP_DELETE, null);
                
                if(slicedLds != null)
                {
                    for(int i = 0; i < slicedLds.length; i++)
                    {
                        try
                        {
                            ((SASLogicalDrive) slicedLds[i].getDeviceObject())
                                    .fireOperation(od);
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                            return;
                        }
                    }
                }
                break;
            // enable auto lock recovery
            case 1180:
            	// No default text is passed for these resource keys, unlike most others in this
            	// handler.
            	StringBuffer enableMsg = new StringBuffer(Resource.getString("ENABLE_AUTO_LOCK_RECOVERY_MSG"));
            	 
                String enableTitle = Resource
                        .getString("ENABLE_AUTO_LOCK_RECOVERY_TITLE");
                
                if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, enableTitle, enableMsg.toString()))
                    return;
                
            	OperationDetails od_enable = new OperationDetails(
            			SASAdapter.OP_SET_PROPERTIES, "", "",
            			null);
                                    
            	// The flag is set on the helper's properties object, and that whole object becomes
            	// the set-properties parameter. All current properties are therefore sent, with
            	// auto lock recovery set to 1.
            	adapter.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().setAutoLockRecovery(1);
            	od_enable.setParameter(adapter
            			.getAdapterProperties());        			
            	adapter.issueOperation(od_enable);
            	break;
            // disable auto lock recovery
            case 1181:
            	StringBuffer disableMsg = new StringBuffer(Resource.getString("DISABLE_AUTO_LOCK_RECOVERY_MSG"));
           	 
                String disableTitle = Resource
                        .getString("DISABLE_AUTO_LOCK_RECOVERY_TITLE");
                
                if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, disableTitle, disableMsg.toString()))
                    return;
            	OperationDetails od_disable = new OperationDetails(
            			SASAdapter.OP_SET_PROPERTIES, "", "",
            			null);
                                    
            	// Same flow as enabling, with the flag set to 0 before the properties are sent.
            	adapter.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().setAutoLockRecovery(0);
            	od_disable.setParameter(adapter
            			.getAdapterProperties());        			
            	adapter.issueOperation(od_disable);
            	break;
            // change personality between RAID (1) and SDS (4)
            case 1184:
            	StringBuffer Personalitymsg = null;
                String personalityTitle = null;
                // The current personality is requested from the controller first. Each of the
                // three kernel exceptions is printed, and the flow still goes on to read the
                // personality info held by the helper.
                OperationDetails ppal_od = new OperationDetails(MR_DCMD.MR_DCMD_CTRL_PERSONALITY_GET, null);
                try
                {                    
                    ((SASAdapter) adapter.getDeviceObject()).fireOperation(ppal_od);
                }
                catch (VKOperationFailedException e1)
                {
                    e1.printStackTrace();
                }
                catch (VKInvalidOperationException e1)
                {
                    e1.printStackTrace();
                }
                catch (VKNotRespondingException e1)
                {
                    e1.printStackTrace();
                }
            	// Message and title depend on the current mode: RAID offers a change to SDS, and
            	// SDS offers a change to RAID.
            	if(adapter.getPersonalityInfo().getPersonalityBitmap() == MR_CTRL_PERSONALITY.MR_CTRL_PERSONALITY_RAID){
            		Personalitymsg = new StringBuffer(Resource.getString("PERSONALITY_CHANGE_SDS_DESC","<html>You have chosen to change the personality. This will<br>change the Mode from RAID to SDS.<br><br>Are you sure you want to continue?</html>"));	
            		personalityTitle = Resource
            				.getString("PERSONALITY_CHANGE_TITLE","Confirm Personality Change");
            	}
            	else if(adapter.getPersonalityInfo().getPersonalityBitmap() == MR_CTRL_PERSONALITY.MR_CTRL_PERSONALITY_SDS){
            		Personalitymsg = new StringBuffer(Resource.getString("PERSONALITY_CHANGE_RAID_DESC","<html>You have chosen to change the personality. This will<br>change the Mode from SDS to RAID.<br><br>Are you sure you want to continue?</html>"));
            		personalityTitle = Resource
            				.getString("PERSONALITY_CHANGE_TITLE","Confirm Personality Change");
            	}
                
                // Declining ends the handler here, before changePersonality is called.
                if(!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, personalityTitle, Personalitymsg.toString()))
                    return;
            	// The target is the opposite of the current mode, picked by the same comparisons
            	// as the message, so the value sent matches what the user confirmed.
            	byte personalityValue=0;
            	if(adapter.getPersonalityInfo().getPersonalityBitmap() == MR_CTRL_PERSONALITY.MR_CTRL_PERSONALITY_RAID){            		
            		personalityValue = MR_CTRL_PERSONALITY.MR_CTRL_PERSONALITY_SDS;            		
				}
            	else if(adapter.getPersonalityInfo().getPersonalityBitmap() == MR_CTRL_PERSONALITY.MR_CTRL_PERSONALITY_SDS){
            		personalityValue = MR_CTRL_PERSONALITY.MR_CTRL_PERSONALITY_RAID;
				}    
                // changePersonality returns a status code, which is printed. The requested
                // personality is recorded on the helper whatever the status.
                int status=((SASAdapter)adapter.getDeviceObject()).changePersonality(personalityValue);
                System.out.println("Status "+status);
                adapter.getPersonalityInfo().setRequestedPersonality(personalityValue);
                // Only status 116 shows a follow-up box. Its text is chosen by the requested
                // personality just stored, SDS or RAID, and both say a reboot is needed.
                if(status == 116){
                	if(adapter.getPersonalityInfo().getRequestedPersonality()==MR_CTRL_PERSONALITY.MR_CTRL_PERSONALITY_SDS){
	                	JOptionPane
	                    .showMessageDialog(
	                            VivaldiStartupDialog.mainScreen,
	                            Resource
	                                    .getString(
	                                            "PERSONALITY_CHANGE_TO_SDS_REBOOT_DESC",
	                                            "Personality changed to SDS. System reboot is required for the changes to take effect."),
	                            Resource.getString(
	                                    "PERSONALITY_CHANGE_TO_SDS_REBOOT_TITLE",
	                                    "Personality changed to SDS"),
	                            JOptionPane.INFORMATION_MESSAGE);
                	}else if(adapter.getPersonalityInfo().getRequestedPersonality()==MR_CTRL_PERSONALITY.MR_CTRL_PERSONALITY_RAID){
                		JOptionPane
	                    .showMessageDialog(
	                            VivaldiStartupDialog.mainScreen,
	                            Resource
	                                    .getString(
	                                            "PERSONALITY_CHANGE_TO_RAID_REBOOT_DESC",
	                                            "Personality changed to RAID. System reboot is required for the changes to take effect."),
	                            Resource.getString(
	                                    "PERSONALITY_CHANGE_TO_RAID_REBOOT_TITLE",
	                                    "Personality changed to RAID"),
	                            JOptionPane.INFORMATION_MESSAGE);
                	}
                }
               
            	break;  
        }
    }

    /**
     * True when JBOD is enabled (value 1), at least one system drive is listed, and the count from
     * findunconfiguredAndOnlinePdCnt is below the controller's maximum of configurable drives.
     * With a maximum of 32, a count of 5 and 2 system drives it is true; with a count of 32, or
     * with no system drives, it is false.
     */
    private boolean isConversionAllowedJBODtoUCG()
    {
        // check for JBOD supported
        boolean conversionAllowedJBODtoUCG = false;
        if (adapter.getAdapterProperties()
                .getOnOffProperties_MR_CTRL_PROP().getEnableJBOD() == 1)
        {
            int unConfigPdsNum = adapter.findunconfiguredAndOnlinePdCnt();

            int jbodnum = 0;
            PhysicalDriveHelper[] systemdrives = adapter.getSystemDrivesList();
            // A null system drive list counts as zero drives.
            if (systemdrives != null) jbodnum = systemdrives.length;
            if (unConfigPdsNum < adapter.getAdapterInfo().getmaxConfigurablePds()
                    && jbodnum > 0)
            {
                conversionAllowedJBODtoUCG = true;
            }
        }
        return conversionAllowedJBODtoUCG;
    }

    /**
     * Same rule as the JBOD check, but it applies only when the controller supports personality
     * change (value 1) while in SDS mode, and it counts EPD drives instead of system drives, with
     * a null list counting as zero.
     */
    private boolean isConversionAllowedEPDtoUCG()
    {
        // check for personality change support while in SDS mode
        boolean conversionAllowedEPDtoUCG = false;
        if (adapter.getAdapterInfo().getadapterOperations3_MR_CTRL_INFO().getsupportPersonalityChange() ==1 && adapter
                            .getPersonalityInfo().getPersonalityBitmap() ==MR_CTRL_PERSONALITY.MR_CTRL_PERSONALITY_SDS)
        {
            int unConfigPdsNum = adapter.findunconfiguredAndOnlinePdCnt();

            int epdCount = 0;
            PhysicalDriveHelper[] epdDrives = adapter.getEPDDrivesList();
            if (epdDrives != null) epdCount = epdDrives.length;
            if (unConfigPdsNum < adapter.getAdapterInfo().getmaxConfigurablePds()
                    && epdCount > 0)
            {
                conversionAllowedEPDtoUCG = true;
            }
        }
        return conversionAllowedEPDtoUCG;
    }
    
    /**
     * Second confirmation, used when the clear-config operation fails with code 102. It repeats
     * the auto balance notice under the same three conditions and asks again with a cached-data
     * warning and a default help key. On Yes it calls clearConfiguration, and any operation
     * failure is shown and printed.
     */
    private void showConfirmLossOfCache(SASAdapter adapterObject)
    {
        if (adapter.sshaSupport()
                && adapter.configAutoBalanceSupport()
                && adapter.isEnableConfigAutoBalance())
        {
            JOptionPane
                    .showMessageDialog(
                            VivaldiStartupDialog.mainScreen,
                            Resource
                                    .getString(
                                            "SSHA_AUTO_LOAD_BALANCE_DESC",
                                            "Auto Load balance is responsible for distributing VDs between the nodes in an SSHA cluster.\nThe configuration will be balanced between the controllers. If there are N number of arrays,\n N/2 arrays will be managed by Controller1 and (N-(N/2)) arrays will be managed by Controller2."),
                            Resource.getString(
                                    "SSHA_AUTO_LOAD_BALANCE_TITLE",
                                    "Auto Balance Mode"),
                            JOptionPane.INFORMATION_MESSAGE);
        }

        String title = Resource.getString(
                "MSG_DELETE_CONFIG_CONFIRM_TITLE",
                "Confirm Clear Configuration");

        StringBuffer msg = new StringBuffer(Resource
                .getString(
                        "MSG_DELETE_CONFIG5",
                        "<html>There is currently data stored in the cache. Clearing the<br>configuration will permanently delete the cached data.<br><br>Are you sure you want to clear the configuration and<br>permanently lose the cached data?<br><br></html>"));
        if (!CustomMsgBox.confirmWithCheck(
                VivaldiStartupDialog.mainScreen, title, msg.toString(),
                "HELP_PAGE_DEFAULT"))
            return;

        try
        {
            adapterObject.clearConfiguration();
        } catch (VKOperationFailedException e1)
        {
            CustomMsgBox.errorMsg(e1);
            e1.printStackTrace();
        }
    }
}
