package standin;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;

import java.util.ArrayList;
import java.util.HashMap;

/*********************************************************************
 Name: StandInConfig
* Description: STAND-IN (see StandInServer): the requests on the whole
*              configuration of a controller: clear it, add a
*              configuration to it, and the foreign configuration
*              (scan, read, import, clear). The preserved cache is the
*              controller's preserved cache list (StandInMaintenance.pinned); the foreign configuration
*              its foreignConfig, whose drives stay unconfigured good.
*********************************************************************/

public class StandInConfig {

    /** Status of a configuration that does not fit the controller. */
    static final int STATUS_INVALID_CONFIG = 3;
    /** Status of a clear refused while preserved cache is present. */
    static final int STATUS_PINNED_CACHE = 102;
    /** Argument of MR_DCMD_CFG_CLEAR that discards the preserved cache too. */
    static final int CLEAR_DISCARD_PINNED_CACHE = 1;

    /** A seed "array" or "ld" line with foreign=1: it goes to the foreign configuration. */
    static void seedForeign(StandInController ctrl, String kind, HashMap<String, String> values) {
        values.remove("foreign");
        MR_CONFIG_DATA own = ctrl.config;
        ctrl.config = ctrl.foreignConfig;
        ctrl.seed(kind, values);
        ctrl.config = own;
        for (int i = 0; i < ctrl.drives.size(); i++) {
            if (isForeign(ctrl, ctrl.drives.get(i).id)) {
                ctrl.drives.get(i).state = StandInController.PD_UNCONFIGURED_GOOD;
            }
        }
    }

    /** Whether the drive belongs to the foreign configuration. */
    static boolean isForeign(StandInController ctrl, short deviceId) {
        ArrayList<MR_ARRAY> arrays = ctrl.foreignConfig.getarrays();
        for (int i = 0; i < arrays.size(); i++) {
            for (int d = 0; d < arrays.get(i).getnumDrives(); d++) {
                if (arrays.get(i).getpd()[d].getdeviceId() == deviceId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** MR_DCMD_CFG_CLEAR: all arrays, logical drives and spares go; refused with 102 while cache is pinned. */
    static StandInServer.Reply clear(StandInController ctrl, int argument) {
        if (!StandInMaintenance.pinned(ctrl).isEmpty() && argument != CLEAR_DISCARD_PINNED_CACHE) {
            return StandInController.fail(STATUS_PINNED_CACHE);
        }
        StandInMaintenance.pinned(ctrl).clear();
        MR_CONFIG_DATA old = ctrl.config;
        ctrl.config = new MR_CONFIG_DATA();
        for (int i = 0; i < ctrl.drives.size(); i++) {
            StandInController.Drive drive = ctrl.drives.get(i);
            if (drive.state == StandInController.PD_ONLINE || drive.state == StandInController.PD_HOT_SPARE) {
                drive.state = StandInController.PD_UNCONFIGURED_GOOD;
                ctrl.logEvent(StandInController.EVT_PD_STATE_CHANGED, StandInController.EVT_ARG_PD, drive.id);
            }
        }
        for (int i = 0; i < old.getlds().size(); i++) {
            ctrl.logEvent(StandInController.EVT_CONFIG_CHANGED, StandInController.EVT_ARG_LD,
                    old.getlds().get(i).getproperties().getldRef().gettargetId());
        }
        return StandInController.ok(new byte[0]);
    }

    /**
     * MR_DCMD_CFG_ADD: adds the arrays, logical drives and spares of the configuration when its
     * drives are unconfigured good (not foreign) and large enough and its array refs and target
     * ids are free; else nothing changes and the status is 3.
     */
    static StandInServer.Reply add(StandInController ctrl, MR_CONFIG_DATA add) {
        if (ctrl.config.getlds().size() + add.getlds().size() > StandInController.MAX_LDS) {
            return StandInController.fail(STATUS_INVALID_CONFIG);
        }
        for (int i = 0; i < add.getarrays().size(); i++) {
            MR_ARRAY array = add.getarrays().get(i);
            if (ctrl.getArray(array.getarrayRef()) != null) {
                return StandInController.fail(STATUS_INVALID_CONFIG);
            }
            for (int d = 0; d < array.getnumDrives(); d++) {
                if (!isFree(ctrl, array.getpd()[d].getdeviceId(), array.getsize())) {
                    return StandInController.fail(STATUS_INVALID_CONFIG);
                }
            }
        }
        for (int i = 0; i < add.getlds().size(); i++) {
            if (ctrl.getLd((short) add.getlds().get(i).getproperties().getldRef().gettargetId()) != null) {
                return StandInController.fail(STATUS_INVALID_CONFIG);
            }
        }
        for (int i = 0; i < add.getspares().size(); i++) {
            if (!isFree(ctrl, add.getspares().get(i).getref().getdeviceId(), 0)) {
                return StandInController.fail(STATUS_INVALID_CONFIG);
            }
        }

        for (int i = 0; i < add.getarrays().size(); i++) {
            MR_ARRAY array = add.getarrays().get(i);
            ctrl.config.getarrays().add(array);
            for (int d = 0; d < array.getnumDrives(); d++) {
                setState(ctrl, array.getpd()[d].getdeviceId(), StandInController.PD_ONLINE);
            }
        }
        for (int i = 0; i < add.getlds().size(); i++) {
            MR_LD_CONFIG ld = add.getlds().get(i);
            ctrl.config.getlds().add(ld);
            ctrl.logEvent(StandInController.EVT_CONFIG_CHANGED, StandInController.EVT_ARG_LD,
                    ld.getproperties().getldRef().gettargetId());
        }
        for (int i = 0; i < add.getspares().size(); i++) {
            MR_SPARE spare = add.getspares().get(i);
            ctrl.config.getspares().add(spare);
            setState(ctrl, spare.getref().getdeviceId(), StandInController.PD_HOT_SPARE);
        }
        return StandInController.ok(new byte[0]);
    }

    private static boolean isFree(StandInController ctrl, short deviceId, long blocks) {
        StandInController.Drive drive = ctrl.getDrive(deviceId);
        return drive != null && drive.state == StandInController.PD_UNCONFIGURED_GOOD && drive.blocks >= blocks
                && !isForeign(ctrl, deviceId);
    }

    private static void setState(StandInController ctrl, short deviceId, short state) {
        ctrl.getDrive(deviceId).state = state;
        ctrl.logEvent(StandInController.EVT_PD_STATE_CHANGED, StandInController.EVT_ARG_PD, deviceId);
    }

    /** MR_DCMD_SCAN_FOR_FOREIGN_CONFIGS: the number of foreign configurations (an int). */
    static StandInServer.Reply scanForeign(StandInController ctrl) {
        return StandInController.ok(StandInController.intBytes(ctrl.foreignConfig.getarrays().isEmpty() ? 0 : 1));
    }

    /** MR_DCMD_CFG_FOREIGN_IMPORT: the foreign configuration is added as MR_DCMD_CFG_ADD adds one. */
    static StandInServer.Reply importForeign(StandInController ctrl) {
        MR_CONFIG_DATA foreign = ctrl.foreignConfig;
        ctrl.foreignConfig = new MR_CONFIG_DATA();
        StandInServer.Reply reply = add(ctrl, foreign);
        if (reply.status != 0) {
            ctrl.foreignConfig = foreign;
        }
        return reply;
    }

    /** MR_DCMD_CFG_FOREIGN_CLEAR: the foreign configuration goes; its drives are plain unconfigured good. */
    static StandInServer.Reply clearForeign(StandInController ctrl) {
        ArrayList<MR_ARRAY> arrays = ctrl.foreignConfig.getarrays();
        ctrl.foreignConfig = new MR_CONFIG_DATA();
        for (int i = 0; i < arrays.size(); i++) {
            for (int d = 0; d < arrays.get(i).getnumDrives(); d++) {
                ctrl.logEvent(StandInController.EVT_PD_STATE_CHANGED, StandInController.EVT_ARG_PD,
                        arrays.get(i).getpd()[d].getdeviceId());
            }
        }
        return StandInController.ok(new byte[0]);
    }
}
