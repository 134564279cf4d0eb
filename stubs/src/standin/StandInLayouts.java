package standin;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;

import Services.NetworkToJavaConverter;

import java.util.ArrayList;

/*********************************************************************
 Name: StandInLayouts
* Description: STAND-IN (see StandInServer): writes the stand-in's
*              state in the byte layouts that the program's StoreLib
*              classes parse.
*********************************************************************/

public class StandInLayouts {

    static final int PD_INFO_SIZE = 512;
    static final int LD_INFO_SIZE = 388;
    static final int ARRAY_INFO_SIZE = 6976;

    private static void putShort(byte b[], int at, int value) {
        NetworkToJavaConverter.shortTobyteArray((short) value, b, at);
    }

    private static void putInt(byte b[], int at, int value) {
        NetworkToJavaConverter.intToByteArray(value, b, at);
    }

    private static void putLong(byte b[], int at, long value) {
        NetworkToJavaConverter.longToByteArray(value, b, at);
    }

    private static void putString(byte b[], int at, int length, String value) {
        byte text[] = value.getBytes();
        System.arraycopy(text, 0, b, at, Math.min(length, text.length));
    }

    /** A number of the seed (decimal or 0x hex), or otherwise when the seed has none. */
    static int number(String value, int otherwise) {
        return value == null ? otherwise : Integer.decode(value).intValue();
    }

    /** MR_CTRL_INFO: the seed's name, version and flag words, and the drive counts. */
    static byte[] ctrlInfo(StandInController ctrl) {
        byte b[] = new byte[MR_CTRL_INFO.SIZE];
        putString(b, 0, 80, ctrl.settings.get("name"));
        putString(b, 80, 32, ctrl.settings.containsKey("version") ? ctrl.settings.get("version") : "1.0.0-0001");
        putShort(b, 112, 240);
        putShort(b, 114, StandInController.MAX_LDS);
        putShort(b, 116, number(ctrl.settings.get("maxConfigurablePds"), 240));
        putShort(b, 118, number(ctrl.settings.get("maxTR"), 8));
        putInt(b, 120, ctrl.drives.size());
        putShort(b, 124, number(ctrl.settings.get("maxSSC"), 0));
        b[129] = (byte) number(ctrl.settings.get("type"), 1);
        String words[] = { "hw", "ops", "opsEx", "ops3", "ldOps", "pdOps", "pdMix" };
        for (int i = 0; i < words.length; i++) {
            putInt(b, 132 + 4 * i, number(ctrl.settings.get(words[i]), 0));
        }
        System.arraycopy(ctrlProp(ctrl), 0, b, 160, MR_CTRL_PROP.SIZE);
        StandInMaintenance.ctrlInfo(ctrl, b);
        StandInCache.ctrlInfo(ctrl, b);
        return b;
    }

    /** MR_CTRL_PROP: alarm and the on/off properties. */
    static byte[] ctrlProp(StandInController ctrl) {
        byte b[] = new byte[MR_CTRL_PROP.SIZE];
        b[0] = (byte) number(ctrl.settings.get("alarm"), 1);
        putInt(b, 4, number(ctrl.settings.get("props"), 0));
        return b;
    }

    /** MR_MFC_DEFAULTS from the seed. */
    static byte[] mfcDefaults(StandInController ctrl) {
        byte b[] = new byte[8];
        b[0] = (byte) number(ctrl.settings.get("disablePowerSavings"), 0);
        b[1] = (byte) number(ctrl.settings.get("breakMirror"), 0);
        b[2] = (byte) number(ctrl.settings.get("disableJoinMirror"), 0);
        return b;
    }

    /** SL_DRIVE_DISTRIBUTION_T: the drives the seed marks as holding the operating system (os=1) or a file system (fs=1). */
    static byte[] driveDistribution(StandInController ctrl) {
        byte b[] = new byte[8 + 4 * ctrl.drives.size()];
        putInt(b, 0, ctrl.drives.size());
        for (int i = 0; i < ctrl.drives.size(); i++) {
            StandInController.Drive drive = ctrl.drives.get(i);
            putShort(b, 8 + 4 * i, drive.id);
            b[10 + 4 * i] = (byte) ((drive.flag("os") ? 1 : 0) | (drive.flag("fs") ? 2 : 0));
        }
        return b;
    }

    /** The events logged from sequence number from on: a count, then MR_EVT_DETAIL each. */
    static byte[] events(StandInController ctrl, int from) {
        int first = Math.max(from, 1);
        int count = Math.max(0, ctrl.events.size() - first + 1);
        byte b[] = new byte[4 + count * MR_EVT_DETAIL.SIZE];
        putInt(b, 0, count);
        for (int i = 0; i < count; i++) {
            int event[] = ctrl.events.get(first - 1 + i);
            int at = 4 + i * MR_EVT_DETAIL.SIZE;
            putInt(b, at, event[0]);
            putInt(b, at + 4, event[1]);
            b[at + 8] = (byte) event[2];
            putShort(b, at + 10, event[3]);
        }
        return b;
    }

    /** MR_CTRL_PERSONALITY_INFO: current and requested personality, then the supported ones. */
    static byte[] personalityInfo(StandInController ctrl) {
        byte b[] = new byte[24];
        b[0] = (byte) number(ctrl.settings.get("personality"), 1);
        b[1] = (byte) number(ctrl.settings.get("requestedPersonality"), b[0]);
        b[8] = 1;
        b[10] = 4;
        return b;
    }

    /** MR_PD_INFO of a drive. */
    static byte[] pdInfo(StandInController ctrl, StandInController.Drive drive) {
        byte b[] = new byte[PD_INFO_SIZE];
        putShort(b, 0, drive.id);
        putString(b, 4 + 8, 8, drive.settings.containsKey("vendor") ? drive.settings.get("vendor") : "ATA");
        putString(b, 4 + 16, 16, drive.settings.containsKey("model") ? drive.settings.get("model") : "DISK");
        b[165] = 0;
        putShort(b, 184, drive.state);
        MR_SPARE spare = ctrl.getSpare(drive.id);
        putShort(b, 188, ((spare != null && spare.getarrayCount() == 0) ? 1 : 0)
                | (StandInConfig.isForeign(ctrl, drive.id) ? 2 : 0));
        putLong(b, 232, drive.blocks);
        putLong(b, 240, drive.blocks);
        putLong(b, 248, drive.blocks);
        putShort(b, 256, number(drive.settings.get("encl"), 252));
        b[258] = 0;
        b[259] = (byte) number(drive.settings.get("slot"), drive.id);
        putShort(b, 368, drive.flag("fde") ? 1 : 0);
        b[370] = (byte) ("ssd".equals(drive.settings.get("media")) ? 1 : 0);
        b[401] = (byte) ("sata".equals(drive.settings.get("iface")) ? 3 : 2);
        putShort(b, 404, number(drive.settings.get("blocksize"), 512));
        putShort(b, 408, (drive.flag("epd") ? 0x8000 : 0) | (drive.flag("nocache") ? 0x200 : 0)
                | (drive.flag("pi") ? 0x8 : 0));
        StandInMaintenance.pdInfo(drive, b);
        return b;
    }

    /** MR_LD_INFO: the logical drive's configuration, its size, and no progress. */
    static byte[] ldInfo(MR_LD_CONFIG ld) {
        byte b[] = new byte[LD_INFO_SIZE];
        System.arraycopy(ld.getByteArray(), 0, b, 0, MR_LD_CONFIG.SIZE);
        long size = 0;
        for (int s = 0; s < ld.getparams().getspanDepth(); s++) {
            size += ld.getspan()[s].getnumBlocks() * StandInController.dataDrives(ld);
        }
        putLong(b, 256, size);
        return b;
    }

    /** MR_LD_ALLOWED_OPS_LIST_EXT: a 16-byte header, then the operations of each target id. */
    static byte[] ldAllowedOps(StandInController ctrl) {
        byte b[] = new byte[16 + 256 * 8];
        putInt(b, 0, b.length);
        putInt(b, 4, 256);
        for (int i = 0; i < ctrl.config.getlds().size(); i++) {
            MR_LD_CONFIG ld = ctrl.config.getlds().get(i);
            int id = ld.getproperties().getldRef().gettargetId();
            putInt(b, 16 + id * 8, 1 << 5 | StandInDriveGroupOps.allowedOps(ctrl, ld));
            putInt(b, 20 + id * 8, StandInDriveGroupOps.allowedOpsTwo(ctrl, ld));
        }
        return b;
    }

    /** SL_ARRAY_INFO_T: the array, its raw total and used blocks, its free regions and its logical drives. */
    static byte[] arrayInfo(StandInController ctrl, MR_ARRAY array) {
        byte b[] = new byte[ARRAY_INFO_SIZE];
        System.arraycopy(array.getByteArray(), 0, b, 0, MR_ARRAY.SIZE);
        ArrayList<long[]> used = ctrl.usedRegions(array.getarrayRef());
        long usedPerDrive = 0;
        int free = 0;
        long next = 0;
        for (int i = 0; i < used.size(); i++) {
            long region[] = used.get(i);
            usedPerDrive += region[1];
            if (region[0] > next) {
                putLong(b, 312 + free * 16, next);
                putLong(b, 320 + free * 16, region[0] - next);
                free++;
            }
            next = region[0] + region[1];
            putShort(b, 832 + i * 24, (int) region[2]);
            putLong(b, 840 + i * 24, region[0]);
            putLong(b, 848 + i * 24, region[1]);
        }
        if (array.getsize() > next) {
            putLong(b, 312 + free * 16, next);
            putLong(b, 320 + free * 16, array.getsize() - next);
            free++;
        }
        putLong(b, 288, array.getsize() * array.getnumDrives());
        putLong(b, 296, usedPerDrive * array.getnumDrives());
        putInt(b, 308, free);
        putInt(b, 828, used.size());
        return b;
    }
}
