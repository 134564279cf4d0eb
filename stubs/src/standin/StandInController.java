package standin;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;

import Services.NetworkToJavaConverter;
import Services.ServerConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

/*********************************************************************
 Name: StandInController
* Description: STAND-IN for one RAID controller (see StandInServer):
*              its settings and drives from the seed file, its
*              configuration kept as an MR_CONFIG_DATA, and its event
*              log. Answers each request from that state.
*********************************************************************/

public class StandInController {

    /** Firmware states of a physical drive. */
    public static final short PD_UNCONFIGURED_GOOD = 0x00;
    public static final short PD_HOT_SPARE = 0x02;
    public static final short PD_ONLINE = 0x18;
    public static final short PD_SYSTEM = 0x40;
    /** Logical drive state optimal. */
    public static final char LD_OPTIMAL = 3;

    /** Event codes the stand-in logs, and the kind of object an event names. */
    public static final int EVT_CONFIG_CHANGED = 1;
    public static final int EVT_PD_STATE_CHANGED = 2;
    public static final int EVT_LD_PROPERTIES_CHANGED = 316;
    public static final int EVT_LD_STATE_CHANGED = 317;
    public static final int EVT_ARG_NONE = 0;
    public static final int EVT_ARG_LD = 1;
    public static final int EVT_ARG_PD = 2;

    /** Refusals: a parameter that does not fit, an object that is not there. */
    static final int STATUS_INVALID_PARAMETER = 3;
    static final int STATUS_NO_OBJECT = 12;
    static final int MAX_LDS = 64;
    private static final long GB = 2097152L;

    /** The seed's settings of this controller. */
    HashMap<String, String> settings = new HashMap<String, String>();
    ArrayList<Drive> drives = new ArrayList<Drive>();
    MR_CONFIG_DATA config = new MR_CONFIG_DATA();
    ArrayList<int[]> events = new ArrayList<int[]>();
    /** Patrol read and CC schedule properties and mode parameters as written, patrol read state. */
    byte prProperties[];
    byte ccSchedule[];
    byte autoCfg[];
    int prState;
    /** LDs with preserved cache (StandInMaintenance.pinned), with blocked access, initializing. */
    ArrayList<Short> pinnedLds;
    ArrayList<Short> blockedLds = new ArrayList<Short>();
    ArrayList<Short> initializingLds = new ArrayList<Short>();
    /** A foreign configuration on unconfigured good drives (seed array/ld lines with foreign=1). */
    MR_CONFIG_DATA foreignConfig = new MR_CONFIG_DATA();
    /** The virtual drives the SSD cache caches (StandInCache). */
    ArrayList<Short> cachedLds = new ArrayList<Short>();
    /** The firmware image being downloaded. */
    byte firmwareImage[];

    /** A physical drive. */
    static class Drive {
        short id;
        HashMap<String, String> settings;
        short state;
        long blocks;
        int mirrorOf = -1;

        boolean flag(String key) {
            return "1".equals(settings.get(key));
        }
    }

    // ---------------------------------------------------------------- seed

    /** Reads the seed: a "controller" line starts a controller; "pd", "array", "ld" and "spare" lines follow it. */
    public static ArrayList<StandInController> readSeed(Reader seed) throws IOException {
        ArrayList<StandInController> list = new ArrayList<StandInController>();
        BufferedReader reader = new BufferedReader(seed);
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            String words[] = line.split("\\s+");
            HashMap<String, String> values = new HashMap<String, String>();
            for (int i = 1; i < words.length; i++) {
                int eq = words[i].indexOf('=');
                values.put(words[i].substring(0, eq), words[i].substring(eq + 1).replace('_', ' '));
            }
            if (words[0].equals("controller")) {
                StandInController ctrl = new StandInController();
                ctrl.settings = values;
                list.add(ctrl);
            } else {
                list.get(list.size() - 1).seed(words[0], values);
            }
        }
        return list;
    }

    void seed(String kind, HashMap<String, String> values) {
        if (values.containsKey("foreign")) {
            StandInConfig.seedForeign(this, kind, values);
        } else if (kind.equals("pd")) {
            Drive drive = new Drive();
            drive.id = Short.parseShort(values.get("id"));
            drive.settings = values;
            drive.blocks = (long) (Double.parseDouble(values.get("gb")) * GB);
            drive.state = "jbod".equals(values.get("state")) ? PD_SYSTEM : PD_UNCONFIGURED_GOOD;
            drives.add(drive);
        } else if (kind.equals("array")) {
            String ids[] = values.get("pds").split(",");
            MR_ARRAY array = new MR_ARRAY();
            array.setarrayRef(Short.parseShort(values.get("ref")));
            array.setnumDrives(ids.length);
            long size = Long.MAX_VALUE;
            for (int i = 0; i < ids.length; i++) {
                Drive drive = getDrive(Short.parseShort(ids[i]));
                array.getpd()[i].setdeviceId(drive.id);
                drive.state = drive.flag("epd") ? PD_SYSTEM : PD_ONLINE;
                size = Math.min(size, drive.blocks);
            }
            array.setsize(size);
            config.getarrays().add(array);
        } else if (kind.equals("ld")) {
            String refs[] = values.get("array").split(",");
            MR_LD_CONFIG ld = new MR_LD_CONFIG();
            ld.getproperties().getldRef().settargetId((char) Integer.parseInt(values.get("id")));
            ld.getproperties().setname(values.get("name").getBytes());
            MR_LD_PARAMETERS params = ld.getparams();
            params.setPRL((char) Integer.parseInt(values.get("raid")));
            params.setstate(LD_OPTIMAL);
            params.setEncryptionType((byte) ("1".equals(values.get("secure")) ? 1 : 0));
            params.setspanDepth((char) refs.length);
            long perDrive = (long) (Double.parseDouble(values.get("gb")) * GB);
            for (int i = 0; i < refs.length; i++) {
                MR_ARRAY array = getArray(Short.parseShort(refs[i]));
                params.setnumDrives((char) array.getnumDrives());
                MR_SPAN span = ld.getspan()[i];
                span.setarrayRef(array.getarrayRef());
                span.setstartBlock(usedBlocks(array.getarrayRef()));
                span.setnumBlocks(perDrive);
            }
            config.getlds().add(ld);
            StandInMaintenance.seedLd(this, ld, values);
        } else if (kind.equals("spare")) {
            Drive drive = getDrive(Short.parseShort(values.get("pd")));
            drive.state = PD_HOT_SPARE;
            MR_SPARE spare = new MR_SPARE();
            spare.getref().setdeviceId(drive.id);
            if (values.containsKey("arrays")) {
                String refs[] = values.get("arrays").split(",");
                spare.setspareType((byte) 1);
                spare.setarrayCount(refs.length);
                for (int i = 0; i < refs.length; i++) {
                    spare.getarrayRef()[i] = Short.parseShort(refs[i]);
                }
            }
            config.getspares().add(spare);
        }
        StandInDriveGroupOps.seed(this, kind, values);
        StandInCache.seed(this, kind, values);
    }

    // ---------------------------------------------------------------- lookups

    Drive getDrive(short id) {
        for (int i = 0; i < drives.size(); i++) {
            if (drives.get(i).id == id) {
                return drives.get(i);
            }
        }
        return null;
    }

    MR_ARRAY getArray(short ref) {
        for (int i = 0; i < config.getarrays().size(); i++) {
            if (config.getarrays().get(i).getarrayRef() == ref) {
                return config.getarrays().get(i);
            }
        }
        return null;
    }

    MR_LD_CONFIG getLd(short targetId) {
        for (int i = 0; i < config.getlds().size(); i++) {
            if (config.getlds().get(i).getproperties().getldRef().gettargetId() == targetId) {
                return config.getlds().get(i);
            }
        }
        return null;
    }

    MR_SPARE getSpare(short deviceId) {
        for (int i = 0; i < config.getspares().size(); i++) {
            if (config.getspares().get(i).getref().getdeviceId() == deviceId) {
                return config.getspares().get(i);
            }
        }
        return null;
    }

    /** The spans the logical drives have on the array, as {start, blocks} pairs sorted by start. */
    ArrayList<long[]> usedRegions(short arrayRef) {
        ArrayList<long[]> regions = new ArrayList<long[]>();
        for (int i = 0; i < config.getlds().size(); i++) {
            MR_LD_CONFIG ld = config.getlds().get(i);
            for (int s = 0; s < ld.getparams().getspanDepth(); s++) {
                MR_SPAN span = ld.getspan()[s];
                if (span.getarrayRef() == arrayRef) {
                    long region[] = { span.getstartBlock(), span.getnumBlocks(), ld.getproperties().getldRef().gettargetId() };
                    int at = 0;
                    while (at < regions.size() && regions.get(at)[0] < region[0]) {
                        at++;
                    }
                    regions.add(at, region);
                }
            }
        }
        return regions;
    }

    /** Blocks of each drive of the array that its logical drives use, up to the end of the last one. */
    long usedBlocks(short arrayRef) {
        long end = 0;
        ArrayList<long[]> regions = usedRegions(arrayRef);
        for (int i = 0; i < regions.size(); i++) {
            end = Math.max(end, regions.get(i)[0] + regions.get(i)[1]);
        }
        return end;
    }

    /** Number of drives that hold data in one span of the logical drive. */
    static long dataDrives(MR_LD_CONFIG ld) {
        int n = ld.getparams().getnumDrives();
        switch (ld.getparams().getPRL()) {
        case 1:
            return n / 2;
        case 5:
            return n - 1;
        case 6:
            return n - 2;
        default:
            return n;
        }
    }

    void logEvent(int code, int argType, int argId) {
        events.add(new int[] { events.size() + 1, code, argType, argId });
    }

    // ---------------------------------------------------------------- requests

    StandInServer.Reply handle(int opcode, short objectId, int argument, byte data[]) {
        switch (opcode) {
        case MR_DCMD.MR_DCMD_CTRL_GET_INFO:
            return ok(StandInLayouts.ctrlInfo(this));
        case MR_DCMD.MR_DCMD_CTRL_PERSONALITY_GET:
            return ok(StandInLayouts.personalityInfo(this));
        case MR_DCMD.MR_DCMD_CTRL_MFC_DEFAULTS_GET:
            return ok(StandInLayouts.mfcDefaults(this));
        case MR_DCMD.MR_DCMD_CFG_READ:
            return ok(config.getByteArray());
        case MR_DCMD.MR_DCMD_CFG_GET_ALLOWED_OPS:
            return ok(intBytes((config.getlds().size() < MAX_LDS ? 1 : 0)
                    | (config.getarrays().size() > 0 ? 2 : 0)));
        case MR_DCMD.MR_DCMD_PD_GET_LIST: {
            short ids[] = new short[drives.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = drives.get(i).id;
            }
            return ok(idList(ids));
        }
        case MR_DCMD.MR_DCMD_PD_GET_INFO: {
            Drive drive = getDrive(objectId);
            return drive == null ? fail(STATUS_NO_OBJECT) : ok(StandInLayouts.pdInfo(this, drive));
        }
        case MR_DCMD.MR_DCMD_LD_GET_LIST: {
            short ids[] = new short[config.getlds().size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = (short) config.getlds().get(i).getproperties().getldRef().gettargetId();
            }
            return ok(idList(ids));
        }
        case MR_DCMD.MR_DCMD_LD_GET_INFO: {
            MR_LD_CONFIG ld = getLd(objectId);
            return ld == null ? fail(STATUS_NO_OBJECT) : ok(StandInMaintenance.ldInfo(this, ld));
        }
        case MR_DCMD.MR_DCMD_LD_GET_ALLOWED_OPS_ALL_LDS:
            return ok(StandInLayouts.ldAllowedOps(this));
        case ServerConnection.SL_GET_ARRAY_INFO: {
            MR_ARRAY array = getArray(objectId);
            return array == null ? fail(STATUS_NO_OBJECT) : ok(StandInLayouts.arrayInfo(this, array));
        }
        case ServerConnection.SL_GET_DRIVE_DISTRIBUTION:
            return ok(StandInLayouts.driveDistribution(this));
        case MR_DCMD.MR_DCMD_CTRL_EVENT_GET_INFO:
            return ok(intBytes(events.size()));
        case MR_DCMD.MR_DCMD_CTRL_EVENT_GET:
            return ok(StandInLayouts.events(this, argument));
        case MR_DCMD.MR_DCMD_LD_DELETE:
            return deleteLd(objectId);
        case MR_DCMD.MR_DCMD_CTRL_PR_GET_PROPERTIES:
        case MR_DCMD.MR_DCMD_CTRL_PR_SET_PROPERTIES:
        case MR_DCMD.MR_DCMD_CTRL_PR_GET_STATUS:
        case MR_DCMD.MR_DCMD_CTRL_PR_START:
        case MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_GET_PROPERTIES:
        case MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_SET_PROPERTIES:
        case MR_DCMD.MR_DCMD_CFG_AUTOCFG:
        case MR_DCMD.MR_DCMD_LD_GET_PINNED_LIST:
        case MR_DCMD.MR_DCMD_LD_DISCARD_PINNED:
        case MR_DCMD.MR_DCMD_LD_CLEAR_BLOCKED:
        case MR_DCMD.MR_DCMD_LD_INIT_START:
        case MR_DCMD.MR_DCMD_PD_SECURE_JBOD:
        case MR_DCMD.MR_DCMD_PD_STATE_SET:
            return StandInMaintenance.handle(this, opcode, objectId, argument, data);
        case MR_DCMD.MR_DCMD_LD_SET_HIDDEN:
        case MR_DCMD.MR_DCMD_LD_CLEAR_HIDDEN:
        case MR_DCMD.MR_DCMD_LD_SET_TRANSPORT_READY:
        case MR_DCMD.MR_DCMD_LD_CLEAR_TRANSPORT_READY:
        case MR_DCMD.MR_DCMD_LD_SECURE:
        case MR_DCMD.MR_DCMD_LD_PI_DISABLE:
        case MR_DCMD.MR_DCMD_LD_MIRROR_VIEW:
        case MR_DCMD.MR_DCMD_LD_MIRROR_JOIN:
            return StandInDriveGroupOps.handle(this, opcode, objectId, argument);
        case MR_DCMD.MR_DCMD_LD_SET_PROPERTIES:
            return StandInDriveGroupOps.setProperties(this, objectId, data);
        case MR_DCMD.MR_DCMD_CFG_CLEAR:
            return StandInConfig.clear(this, argument);
        case MR_DCMD.MR_DCMD_CFG_ADD:
            return StandInConfig.add(this, new MR_CONFIG_DATA(data, 0));
        case MR_DCMD.MR_DCMD_SCAN_FOR_FOREIGN_CONFIGS:
            return StandInConfig.scanForeign(this);
        case MR_DCMD.MR_DCMD_CFG_FOREIGN_READ:
            return ok(foreignConfig.getByteArray());
        case MR_DCMD.MR_DCMD_CFG_FOREIGN_IMPORT:
            return StandInConfig.importForeign(this);
        case MR_DCMD.MR_DCMD_CFG_FOREIGN_CLEAR:
            return StandInConfig.clearForeign(this);
        case MR_DCMD.MR_DCMD_LD_SSCD_GET_LDS:
            return StandInCache.getLds(this);
        case MR_DCMD.MR_DCMD_LD_SSCD_SET_LDS:
            return StandInCache.setLds(this, data);
        case MR_DCMD.MR_DCMD_CTRL_PROPERTIES_SET:
            return StandInControllerSettings.setProperties(this, data);
        case MR_DCMD.MR_DCMD_CTRL_ALARM_SILENCE:
            return StandInControllerSettings.silenceAlarm(this);
        case MR_DCMD.MR_DCMD_CTRL_FLASH_FW_OPEN:
        case MR_DCMD.MR_DCMD_CTRL_FLASH_FW_DOWNLOAD:
        case MR_DCMD.MR_DCMD_CTRL_FLASH_FW_FLASH:
        case MR_DCMD.MR_DCMD_CTRL_FLASH_FW_CLOSE:
            return StandInControllerSettings.flash(this, opcode, data);
        case MR_DCMD.MR_DCMD_CTRL_PERSONALITY_SET:
            return StandInControllerSettings.setPersonality(this, argument);
        case MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_CREATE:
        case MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_REKEY:
        case MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_DESTROY:
            return StandInControllerSettings.lockKey(this, opcode, argument, data);
        default:
            return fail(StandInServer.STATUS_INVALID_OPCODE);
        }
    }

    /** Deletes a logical drive; an array left with no logical drive goes, and its drives become unconfigured good. */
    private StandInServer.Reply deleteLd(short targetId) {
        MR_LD_CONFIG ld = getLd(targetId);
        if (ld == null) {
            return fail(STATUS_NO_OBJECT);
        }
        config.getlds().remove(ld);
        for (int s = 0; s < ld.getparams().getspanDepth(); s++) {
            MR_ARRAY array = getArray(ld.getspan()[s].getarrayRef());
            if (array != null && usedRegions(array.getarrayRef()).isEmpty()) {
                config.getarrays().remove(array);
                for (int i = 0; i < array.getnumDrives(); i++) {
                    Drive drive = getDrive(array.getpd()[i].getdeviceId());
                    if (drive == null) {
                        continue;
                    }
                    drive.state = PD_UNCONFIGURED_GOOD;
                    logEvent(EVT_PD_STATE_CHANGED, EVT_ARG_PD, drive.id);
                }
            }
        }
        logEvent(EVT_CONFIG_CHANGED, EVT_ARG_LD, targetId);
        StandInMaintenance.ldDeleted(this, targetId);
        return ok(new byte[0]);
    }

    static byte[] idList(short ids[]) {
        byte list[] = new byte[4 + 2 * ids.length];
        NetworkToJavaConverter.intToByteArray(ids.length, list, 0);
        for (int i = 0; i < ids.length; i++) {
            NetworkToJavaConverter.shortTobyteArray(ids[i], list, 4 + 2 * i);
        }
        return list;
    }

    static byte[] intBytes(int value) {
        byte b[] = new byte[4];
        NetworkToJavaConverter.intToByteArray(value, b, 0);
        return b;
    }

    static StandInServer.Reply ok(byte data[]) {
        return new StandInServer.Reply(0, data);
    }

    static StandInServer.Reply fail(int status) {
        return new StandInServer.Reply(status, new byte[0]);
    }
}
