package standin;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_LD_ACCESS;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_TRANSPORT_READY_DHSP_OPTIONS;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;

import java.util.ArrayList;
import java.util.HashMap;

/*********************************************************************
 Name: StandInDriveGroupOps
* Description: STAND-IN (see StandInServer): the drive-group operations
*              of a controller (hide, transport ready, secure, disable
*              data protection, join mirror), applied to the virtual
*              drives of the array they name, the LD properties set,
*              and the operations each virtual drive allows.
*********************************************************************/

public class StandInDriveGroupOps {

    /** Refusals, as ArrayHelper reads them, beside StandInController's. */
    static final int STATUS_NOT_POSSIBLE = 118;
    static final int STATUS_PARTIALLY_HIDDEN = 120;
    static final int STATUS_TOO_MANY_LDS = 123;

    /** Bits of MR_LD_ALLOWED_OPS_EXT word 0, and of word 1. */
    private static final int OP_SECURE = 1 << 6;
    private static final int OP_JOIN_MIRROR = 1 << 16;
    private static final int OP_DISABLE_PI = 1 << 26;
    private static final int OP_HIDE = 1 << 29;
    private static final int OP_UNHIDE = 1 << 30;
    private static final int OP_SET_TRANSPORT_READY = 1;
    private static final int OP_CLEAR_TRANSPORT_READY = 1 << 2;

    private static final int LD_OPS_HIDE = 1 << 21;
    private static final short NO_DRIVE = (short) 0xFFFF;

    /** Seed keys of an "ld" line: pi=1 (data protection on), split=<pd> (a mirror drive broken off). */
    static void seed(StandInController ctrl, String kind, HashMap<String, String> values) {
        if (!kind.equals("ld")) {
            return;
        }
        MR_LD_CONFIG ld = ctrl.getLd(Short.parseShort(values.get("id")));
        if (values.containsKey("pi")) {
            ld.getparams().setPIType((byte) 8);
        }
        if (values.containsKey("split")) {
            StandInController.Drive drive = ctrl.getDrive(Short.parseShort(values.get("split")));
            MR_ARRAY array = ctrl.getArray(ld.getspan()[0].getarrayRef());
            for (int i = 0; i < array.getnumDrives(); i++) {
                if (array.getpd()[i].getdeviceId() == drive.id) {
                    array.getpd()[i].setdeviceId(NO_DRIVE);
                }
            }
            drive.state = StandInController.PD_UNCONFIGURED_GOOD;
            drive.mirrorOf = ld.getproperties().getldRef().gettargetId();
            ld.getparams().setstate((char) 2);
        }
    }

    /** The logical drives with a span on the array. */
    static ArrayList<MR_LD_CONFIG> ldsOf(StandInController ctrl, short arrayRef) {
        ArrayList<MR_LD_CONFIG> list = new ArrayList<MR_LD_CONFIG>();
        for (int i = 0; i < ctrl.config.getlds().size(); i++) {
            MR_LD_CONFIG ld = ctrl.config.getlds().get(i);
            for (int s = 0; s < ld.getparams().getspanDepth(); s++) {
                if (ld.getspan()[s].getarrayRef() == arrayRef && !list.contains(ld)) {
                    list.add(ld);
                }
            }
        }
        return list;
    }

    /** The drives broken off a mirror of the logical drive that are still unconfigured good. */
    static ArrayList<StandInController.Drive> splitDrives(StandInController ctrl, MR_LD_CONFIG ld) {
        ArrayList<StandInController.Drive> list = new ArrayList<StandInController.Drive>();
        for (int i = 0; i < ctrl.drives.size(); i++) {
            StandInController.Drive drive = ctrl.drives.get(i);
            if (drive.mirrorOf == ld.getproperties().getldRef().gettargetId()
                    && drive.state == StandInController.PD_UNCONFIGURED_GOOD) {
                list.add(drive);
            }
        }
        return list;
    }

    /** The drives of the logical drive's arrays. */
    private static ArrayList<StandInController.Drive> drivesOf(StandInController ctrl, MR_LD_CONFIG ld) {
        ArrayList<StandInController.Drive> list = new ArrayList<StandInController.Drive>();
        for (int s = 0; s < ld.getparams().getspanDepth(); s++) {
            MR_ARRAY array = ctrl.getArray(ld.getspan()[s].getarrayRef());
            for (int i = 0; i < array.getnumDrives(); i++) {
                StandInController.Drive drive = ctrl.getDrive(array.getpd()[i].getdeviceId());
                if (drive != null) {
                    list.add(drive);
                }
            }
        }
        return list;
    }

    private static boolean fdeOnly(StandInController ctrl, MR_LD_CONFIG ld) {
        ArrayList<StandInController.Drive> drives = drivesOf(ctrl, ld);
        for (int i = 0; i < drives.size(); i++) {
            if (!drives.get(i).flag("fde")) {
                return false;
            }
        }
        return true;
    }

    /** Word 0 of the logical drive's MR_LD_ALLOWED_OPS_EXT, from its state and the controller's flags. */
    static int allowedOps(StandInController ctrl, MR_LD_CONFIG ld) {
        int access = ld.getproperties().getaccessPolicy();
        int ops = 0;
        if ((StandInLayouts.number(ctrl.settings.get("ops"), 0) & 5) == 5
                && ld.getparams().getEncryptionType() == 0 && fdeOnly(ctrl, ld)) {
            ops |= OP_SECURE;
        }
        if (!splitDrives(ctrl, ld).isEmpty()) {
            ops |= OP_JOIN_MIRROR;
        }
        if (ld.getparams().getPIType() != 0) {
            ops |= OP_DISABLE_PI;
        }
        if ((StandInLayouts.number(ctrl.settings.get("ldOps"), 0) & LD_OPS_HIDE) != 0
                && access == MR_LD_ACCESS.MR_LD_ACCESS_RW) {
            ops |= OP_HIDE;
        }
        if (access == MR_LD_ACCESS.MR_LD_ACCESS_HIDDEN) {
            ops |= OP_UNHIDE;
        }
        return ops;
    }

    /** Word 1 of the logical drive's MR_LD_ALLOWED_OPS_EXT: set or clear transport ready. */
    static int allowedOpsTwo(StandInController ctrl, MR_LD_CONFIG ld) {
        int access = ld.getproperties().getaccessPolicy();
        if (access == MR_LD_ACCESS.MR_LD_ACCESS_TRANSPORT_READY) {
            return OP_CLEAR_TRANSPORT_READY;
        }
        return (access == MR_LD_ACCESS.MR_LD_ACCESS_RW && StandInLayouts.number(ctrl.settings.get("maxTR"), 8) != 0)
                ? OP_SET_TRANSPORT_READY : 0;
    }

    /** A drive-group operation on the array arrayRef; the argument is the spare option or the drive to join. */
    static StandInServer.Reply handle(StandInController ctrl, int opcode, short arrayRef, int argument) {
        MR_ARRAY array = ctrl.getArray(arrayRef);
        if (array == null) {
            return StandInController.fail(StandInController.STATUS_NO_OBJECT);
        }
        ArrayList<MR_LD_CONFIG> lds = ldsOf(ctrl, arrayRef);
        if (opcode == MR_DCMD.MR_DCMD_LD_MIRROR_VIEW) {
            ArrayList<StandInController.Drive> split = new ArrayList<StandInController.Drive>();
            for (int i = 0; i < lds.size(); i++) {
                split.addAll(splitDrives(ctrl, lds.get(i)));
            }
            short ids[] = new short[split.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = split.get(i).id;
            }
            return StandInController.ok(StandInController.idList(ids));
        }
        if (opcode == MR_DCMD.MR_DCMD_LD_MIRROR_JOIN) {
            return join(ctrl, array, lds, (short) argument);
        }
        if (opcode == MR_DCMD.MR_DCMD_LD_SET_TRANSPORT_READY
                && lds.size() > StandInLayouts.number(ctrl.settings.get("maxTR"), 8)) {
            return StandInController.fail(STATUS_TOO_MANY_LDS);
        }
        int hidden = 0;
        ArrayList<MR_LD_CONFIG> allowed = new ArrayList<MR_LD_CONFIG>();
        for (int i = 0; i < lds.size(); i++) {
            MR_LD_CONFIG ld = lds.get(i);
            int ops = allowedOps(ctrl, ld);
            int opsTwo = allowedOpsTwo(ctrl, ld);
            if (ld.getproperties().getaccessPolicy() == MR_LD_ACCESS.MR_LD_ACCESS_HIDDEN) {
                hidden++;
            }
            if ((opcode == MR_DCMD.MR_DCMD_LD_SET_HIDDEN && (ops & OP_HIDE) != 0)
                    || (opcode == MR_DCMD.MR_DCMD_LD_CLEAR_HIDDEN && (ops & OP_UNHIDE) != 0)
                    || (opcode == MR_DCMD.MR_DCMD_LD_SECURE && (ops & OP_SECURE) != 0)
                    || (opcode == MR_DCMD.MR_DCMD_LD_PI_DISABLE && (ops & OP_DISABLE_PI) != 0)
                    || (opcode == MR_DCMD.MR_DCMD_LD_SET_TRANSPORT_READY && (opsTwo & OP_SET_TRANSPORT_READY) != 0)
                    || (opcode == MR_DCMD.MR_DCMD_LD_CLEAR_TRANSPORT_READY && (opsTwo & OP_CLEAR_TRANSPORT_READY) != 0)) {
                allowed.add(ld);
            }
        }
        if (allowed.isEmpty()) {
            return StandInController.fail(STATUS_NOT_POSSIBLE);
        }
        if (opcode == MR_DCMD.MR_DCMD_LD_CLEAR_HIDDEN && hidden != lds.size()) {
            return StandInController.fail(STATUS_PARTIALLY_HIDDEN);
        }
        if (opcode == MR_DCMD.MR_DCMD_LD_SET_TRANSPORT_READY) {
            keepSpares(ctrl, arrayRef, argument);
        }
        for (int i = 0; i < allowed.size(); i++) {
            MR_LD_CONFIG ld = allowed.get(i);
            if (opcode == MR_DCMD.MR_DCMD_LD_SET_HIDDEN) {
                ld.getproperties().setaccessPolicy((char) MR_LD_ACCESS.MR_LD_ACCESS_HIDDEN);
            } else if (opcode == MR_DCMD.MR_DCMD_LD_SET_TRANSPORT_READY) {
                ld.getproperties().setaccessPolicy((char) MR_LD_ACCESS.MR_LD_ACCESS_TRANSPORT_READY);
            } else if (opcode == MR_DCMD.MR_DCMD_LD_SECURE) {
                // securing the group secures its drives
                ld.getparams().setEncryptionType((byte) 1);
                ArrayList<StandInController.Drive> drives = drivesOf(ctrl, ld);
                for (int d = 0; d < drives.size(); d++) {
                    if (!drives.get(d).flag("secured")) {
                        drives.get(d).settings.put("secured", "1");
                        ctrl.logEvent(StandInController.EVT_PD_STATE_CHANGED, StandInController.EVT_ARG_PD,
                                drives.get(d).id);
                    }
                }
            } else if (opcode == MR_DCMD.MR_DCMD_LD_PI_DISABLE) {
                ld.getparams().setPIType((byte) 0);
            } else {
                ld.getproperties().setaccessPolicy((char) MR_LD_ACCESS.MR_LD_ACCESS_RW);
            }
            ctrl.logEvent(StandInController.EVT_LD_PROPERTIES_CHANGED, StandInController.EVT_ARG_LD,
                    ld.getproperties().getldRef().gettargetId());
        }
        return StandInController.ok(new byte[0]);
    }

    /**
     * Transport ready: the dedicated spares of the array that the option keeps go with it; the
     * others stop serving it, and a spare left serving no array becomes unconfigured good.
     */
    private static void keepSpares(StandInController ctrl, short arrayRef, int option) {
        ArrayList<MR_SPARE> spares = new ArrayList<MR_SPARE>(ctrl.config.getspares());
        for (int i = 0; i < spares.size(); i++) {
            MR_SPARE spare = spares.get(i);
            short refs[] = spare.getarrayRef();
            int at = -1;
            for (int j = 0; j < spare.getarrayCount(); j++) {
                if (refs[j] == arrayRef) {
                    at = j;
                }
            }
            boolean exclusive = spare.getarrayCount() == 1;
            if (at < 0 || option == MR_TRANSPORT_READY_DHSP_OPTIONS.MR_TRANSPORT_READY_DHSP_OPTIONS_INCLUDE_ALL
                    || (option == MR_TRANSPORT_READY_DHSP_OPTIONS.MR_TRANSPORT_READY_DHSP_OPTIONS_INCLUDE_EDHSP && exclusive)) {
                continue;
            }
            for (int j = at; j < spare.getarrayCount() - 1; j++) {
                refs[j] = refs[j + 1];
            }
            spare.setarrayCount(spare.getarrayCount() - 1);
            if (spare.getarrayCount() == 0) {
                ctrl.config.getspares().remove(spare);
                StandInController.Drive drive = ctrl.getDrive(spare.getref().getdeviceId());
                drive.state = StandInController.PD_UNCONFIGURED_GOOD;
                ctrl.logEvent(StandInController.EVT_PD_STATE_CHANGED, StandInController.EVT_ARG_PD, drive.id);
            }
        }
    }

    /** Puts a drive broken off a mirror of the array back in its place; the logical drive is whole again. */
    private static StandInServer.Reply join(StandInController ctrl, MR_ARRAY array, ArrayList<MR_LD_CONFIG> lds, short deviceId) {
        for (int i = 0; i < lds.size(); i++) {
            MR_LD_CONFIG ld = lds.get(i);
            StandInController.Drive drive = ctrl.getDrive(deviceId);
            if (!splitDrives(ctrl, ld).contains(drive)) {
                continue;
            }
            for (int p = 0; p < array.getnumDrives(); p++) {
                if (array.getpd()[p].getdeviceId() == NO_DRIVE) {
                    array.getpd()[p].setdeviceId(drive.id);
                    break;
                }
            }
            drive.state = StandInController.PD_ONLINE;
            drive.mirrorOf = -1;
            ld.getparams().setstate(StandInController.LD_OPTIMAL);
            ctrl.logEvent(StandInController.EVT_PD_STATE_CHANGED, StandInController.EVT_ARG_PD, drive.id);
            ctrl.logEvent(StandInController.EVT_LD_STATE_CHANGED, StandInController.EVT_ARG_LD,
                    ld.getproperties().getldRef().gettargetId());
            return StandInController.ok(new byte[0]);
        }
        return StandInController.fail(StandInController.STATUS_INVALID_PARAMETER);
    }

    /** MR_DCMD_LD_SET_PROPERTIES: the logical drive takes the MR_LD_PROPERTIES sent, but for its reference. */
    static StandInServer.Reply setProperties(StandInController ctrl, short targetId, byte data[]) {
        MR_LD_CONFIG ld = ctrl.getLd(targetId);
        if (ld == null) {
            return StandInController.fail(StandInController.STATUS_NO_OBJECT);
        }
        if (data.length < 32) {
            return StandInController.fail(StandInController.STATUS_INVALID_PARAMETER);
        }
        byte properties[] = new byte[32];
        System.arraycopy(data, 0, properties, 0, 32);
        System.arraycopy(ld.getproperties().getldRef().getByteArray(), 0, properties, 0, 4);
        ld.setproperties(new MR_LD_PROPERTIES(properties, 0));
        ctrl.logEvent(StandInController.EVT_LD_PROPERTIES_CHANGED, StandInController.EVT_ARG_LD, targetId);
        return StandInController.ok(new byte[0]);
    }
}
