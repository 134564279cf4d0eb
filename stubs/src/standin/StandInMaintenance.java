package standin;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;

import Services.NetworkToJavaConverter;

import java.util.ArrayList;
import java.util.HashMap;

/*********************************************************************
 Name: StandInMaintenance
* Description: STAND-IN (see StandInServer): a controller's patrol
*              read and consistency check schedule, its auto
*              configuration (mode) parameters, preserved (pinned)
*              cache and blocked access of logical drives, secured
*              JBOD drives, drive state changes and LD initialization.
*              The properties are kept as the program wrote them.
*********************************************************************/

public class StandInMaintenance {

    /** Event code of a change to the controller's settings (patrol read, schedule, parameters, cache). */
    public static final int EVT_CTRL_SETTINGS_CHANGED = 3;

    private static final int WEEK = 604800;
    /** Seconds from 1 Jan 1970 to 1 Jan 2000. */
    private static final long BASE_2000 = 946684800L;

    // ---------------------------------------------------------------- seed

    /** The seed keys of an "ld" line: state (0 offline ... 3 optimal), pinned=1, blocked=1. */
    static void seedLd(StandInController ctrl, MR_LD_CONFIG ld, HashMap<String, String> values) {
        Short id = Short.valueOf((short) ld.getproperties().getldRef().gettargetId());
        if (values.containsKey("state")) {
            ld.getparams().setstate((char) Integer.parseInt(values.get("state")));
        }
        if ("1".equals(values.get("pinned"))) {
            pinned(ctrl).add(id);
        }
        if ("1".equals(values.get("blocked"))) {
            ctrl.blockedLds.add(id);
        }
    }

    /** LDs with preserved cache: the seed's controller key pinned (ids of missing LDs) and its pinned LDs. */
    static ArrayList<Short> pinned(StandInController ctrl) {
        if (ctrl.pinnedLds == null) {
            ctrl.pinnedLds = new ArrayList<Short>();
            if (ctrl.settings.containsKey("pinned")) {
                String ids[] = ctrl.settings.get("pinned").split(",");
                for (int i = 0; i < ids.length; i++) {
                    ctrl.pinnedLds.add(Short.valueOf(ids[i]));
                }
            }
        }
        return ctrl.pinnedLds;
    }

    private static boolean isMaxExtLDs(StandInController ctrl) {
        return (StandInLayouts.number(ctrl.settings.get("ops3"), 0) & 0x20) != 0;
    }

    // ---------------------------------------------------------------- layouts

    /** Patrol read properties (MR_PR_PROPERTIES, or _EXT with max ext LDs); first automatic, weekly. */
    static byte[] prProperties(StandInController ctrl) {
        if (ctrl.prProperties == null) {
            boolean ext = isMaxExtLDs(ctrl);
            byte b[] = new byte[ext ? 120 : 148];
            b[1] = (byte) Math.min(ctrl.drives.size(), 32);
            int nextExec = (int) (System.currentTimeMillis() / 1000 - BASE_2000) + WEEK;
            NetworkToJavaConverter.intToByteArray(nextExec, b, ext ? 104 : 132);
            NetworkToJavaConverter.intToByteArray(WEEK, b, ext ? 108 : 136);
            ctrl.prProperties = b;
        }
        return ctrl.prProperties;
    }

    /** Consistency check schedule (MR_CC_SCHEDULE_PROPERTIES, or _EXT); first sequential, weekly. */
    static byte[] ccSchedule(StandInController ctrl) {
        if (ctrl.ccSchedule == null) {
            boolean ext = isMaxExtLDs(ctrl);
            byte b[] = new byte[ext ? 120 : 148];
            b[0] = 1;
            b[1] = (byte) StandInController.MAX_LDS;
            NetworkToJavaConverter.intToByteArray(WEEK, b, ext ? 108 : 136);
            ctrl.ccSchedule = b;
        }
        return ctrl.ccSchedule;
    }

    /** MR_AUTO_CFG_PARAMETER: first all zero but its size. */
    static byte[] autoCfg(StandInController ctrl) {
        if (ctrl.autoCfg == null) {
            ctrl.autoCfg = new byte[16];
            ctrl.autoCfg[0] = 16;
        }
        return ctrl.autoCfg;
    }

    /** Whether the patrol read properties exclude the LD. */
    private static boolean isExcluded(StandInController ctrl, int targetId) {
        byte b[] = prProperties(ctrl);
        int count = b[3] & 0xFF;
        if (b.length == 120) {
            return count > 0 && (b[8 + targetId / 8] & (1 << (targetId % 8))) != 0;
        }
        for (int i = 0; i < count; i++) {
            if (NetworkToJavaConverter.byteArrayToShort(b, 4 + 2 * i) == targetId) {
                return true;
            }
        }
        return false;
    }

    /** Adds to a controller's MR_CTRL_INFO: preserved cache present. */
    static void ctrlInfo(StandInController ctrl, byte b[]) {
        b[128] = (byte) (pinned(ctrl).isEmpty() ? 0 : 1);
    }

    /** Adds to a drive's MR_PD_INFO: secured (security bit 2), patrol read running (progress bit 1). */
    static void pdInfo(StandInController.Drive drive, byte b[]) {
        b[368] |= drive.flag("secured") ? 4 : 0;
        b[260] |= drive.flag("patrol") ? 2 : 0;
    }

    /** MR_LD_INFO with the LD's blocked access, preserved cache and initialization. */
    static byte[] ldInfo(StandInController ctrl, MR_LD_CONFIG ld) {
        byte b[] = StandInLayouts.ldInfo(ld);
        Short id = Short.valueOf((short) ld.getproperties().getldRef().gettargetId());
        if (ctrl.blockedLds.contains(id)) {
            b[21] = 0x03;
        }
        b[32 + 11] = (byte) (pinned(ctrl).contains(id) ? 1 : 0);
        b[264] |= ctrl.initializingLds.contains(id) ? 4 : 0;
        return b;
    }

    /** A deleted LD takes its cache, blocked access and initialization with it; its EPDs are plain drives now. */
    static void ldDeleted(StandInController ctrl, short targetId) {
        Short id = Short.valueOf(targetId);
        pinned(ctrl).remove(id);
        ctrl.blockedLds.remove(id);
        ctrl.initializingLds.remove(id);
        for (int i = 0; i < ctrl.drives.size(); i++) {
            if (ctrl.drives.get(i).state == StandInController.PD_UNCONFIGURED_GOOD) {
                ctrl.drives.get(i).settings.remove("epd");
            }
        }
    }

    // ---------------------------------------------------------------- requests

    static StandInServer.Reply handle(StandInController ctrl, int opcode, short objectId, int argument, byte data[]) {
        Short id = Short.valueOf(objectId);
        switch (opcode) {
        case MR_DCMD.MR_DCMD_CTRL_PR_GET_PROPERTIES:
            return StandInController.ok(prProperties(ctrl));
        case MR_DCMD.MR_DCMD_CTRL_PR_SET_PROPERTIES:
            ctrl.prProperties = data;
            ctrl.logEvent(EVT_CTRL_SETTINGS_CHANGED, StandInController.EVT_ARG_NONE, 0);
            break;
        case MR_DCMD.MR_DCMD_CTRL_PR_GET_STATUS: {
            byte b[] = new byte[8];
            b[4] = (byte) ctrl.prState;
            return StandInController.ok(b);
        }
        case MR_DCMD.MR_DCMD_CTRL_PR_START:
            startPatrolRead(ctrl);
            break;
        case MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_GET_PROPERTIES:
            return StandInController.ok(ccSchedule(ctrl));
        case MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_SET_PROPERTIES:
            ctrl.ccSchedule = data;
            ctrl.logEvent(EVT_CTRL_SETTINGS_CHANGED, StandInController.EVT_ARG_NONE, 0);
            break;
        case MR_DCMD.MR_DCMD_CFG_AUTOCFG:
            if (data.length == 0) {
                return StandInController.ok(autoCfg(ctrl));
            }
            ctrl.autoCfg = data;
            ctrl.logEvent(EVT_CTRL_SETTINGS_CHANGED, StandInController.EVT_ARG_NONE, 0);
            break;
        case MR_DCMD.MR_DCMD_LD_GET_PINNED_LIST: {
            byte b[] = new byte[32];
            for (int i = 0; i < pinned(ctrl).size(); i++) {
                int ld = pinned(ctrl).get(i).intValue();
                b[ld / 8] |= 1 << (ld % 8);
            }
            return StandInController.ok(b);
        }
        case MR_DCMD.MR_DCMD_LD_DISCARD_PINNED:
            if (!pinned(ctrl).remove(id)) {
                return StandInController.fail(StandInController.STATUS_INVALID_PARAMETER);
            }
            ctrl.logEvent(EVT_CTRL_SETTINGS_CHANGED, StandInController.EVT_ARG_NONE, 0);
            break;
        case MR_DCMD.MR_DCMD_LD_CLEAR_BLOCKED:
            // the blocked drive's preserved cache is discarded with the block
            if (!ctrl.blockedLds.remove(id)) {
                return StandInController.fail(StandInController.STATUS_INVALID_PARAMETER);
            }
            pinned(ctrl).remove(id);
            ctrl.logEvent(StandInController.EVT_LD_PROPERTIES_CHANGED, StandInController.EVT_ARG_LD, objectId);
            break;
        case MR_DCMD.MR_DCMD_LD_INIT_START:
            // a fast initialization is over at once; a full one runs
            if (ctrl.getLd(objectId) == null) {
                return StandInController.fail(StandInController.STATUS_INVALID_PARAMETER);
            }
            if (argument == 1 && !ctrl.initializingLds.contains(id)) {
                ctrl.initializingLds.add(id);
            }
            ctrl.logEvent(StandInController.EVT_LD_STATE_CHANGED, StandInController.EVT_ARG_LD, objectId);
            break;
        case MR_DCMD.MR_DCMD_PD_SECURE_JBOD: {
            StandInController.Drive drive = ctrl.getDrive(objectId);
            if (drive == null || drive.state != StandInController.PD_SYSTEM || !drive.flag("fde") || drive.flag("epd")) {
                return StandInController.fail(StandInController.STATUS_INVALID_PARAMETER);
            }
            drive.settings.put("secured", "1");
            ctrl.logEvent(StandInController.EVT_PD_STATE_CHANGED, StandInController.EVT_ARG_PD, objectId);
            break;
        }
        case MR_DCMD.MR_DCMD_PD_STATE_SET: {
            // a JBOD drive becomes unconfigured good, or the other way
            StandInController.Drive drive = ctrl.getDrive(objectId);
            boolean toGood = argument == StandInController.PD_UNCONFIGURED_GOOD && drive != null
                    && drive.state == StandInController.PD_SYSTEM;
            boolean toJbod = argument == StandInController.PD_SYSTEM && drive != null
                    && drive.state == StandInController.PD_UNCONFIGURED_GOOD;
            if ((!toGood && !toJbod) || drive.flag("epd")) {
                return StandInController.fail(StandInController.STATUS_INVALID_PARAMETER);
            }
            drive.state = (short) argument;
            ctrl.logEvent(StandInController.EVT_PD_STATE_CHANGED, StandInController.EVT_ARG_PD, objectId);
            break;
        }
        default:
            return StandInController.fail(StandInServer.STATUS_INVALID_OPCODE);
        }
        return StandInController.ok(new byte[0]);
    }

    /** Patrol read runs on the drives of the LDs it does not exclude and on the global hot spares. */
    private static void startPatrolRead(StandInController ctrl) {
        ctrl.prState = 1;
        for (int i = 0; i < ctrl.config.getlds().size(); i++) {
            MR_LD_CONFIG ld = ctrl.config.getlds().get(i);
            if (isExcluded(ctrl, ld.getproperties().getldRef().gettargetId())) {
                continue;
            }
            for (int s = 0; s < ld.getparams().getspanDepth(); s++) {
                MR_ARRAY array = ctrl.getArray(ld.getspan()[s].getarrayRef());
                for (int d = 0; d < array.getnumDrives(); d++) {
                    ctrl.getDrive(array.getpd()[d].getdeviceId()).settings.put("patrol", "1");
                }
            }
        }
        for (int i = 0; i < ctrl.config.getspares().size(); i++) {
            MR_SPARE spare = ctrl.config.getspares().get(i);
            if (spare.getarrayCount() == 0) {
                ctrl.getDrive(spare.getref().getdeviceId()).settings.put("patrol", "1");
            }
        }
        ctrl.logEvent(EVT_CTRL_SETTINGS_CHANGED, StandInController.EVT_ARG_NONE, 0);
    }
}
