package standin;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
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

    private static int number(String value, int otherwise) {
        return value == null ? otherwise : Integer.parseInt(value);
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
        putShort(b, 188, (spare != null && spare.getarrayCount() == 0) ? 1 : 0);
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
        putShort(b, 408, (drive.flag("epd") ? 0x8000 : 0) | (drive.flag("nocache") ? 0x200 : 0));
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
            int id = ctrl.config.getlds().get(i).getproperties().getldRef().gettargetId();
            putInt(b, 16 + id * 8, 1 << 5);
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
