package standin;

import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;

import Services.NetworkToJavaConverter;

import java.util.ArrayList;
import java.util.HashMap;

/*********************************************************************
 Name: StandInCache
* Description: STAND-IN (see StandInServer): the SSD cache of a
*              controller: its cache drives (logical drives with
*              isSSCd set), the current cache size in the controller
*              information, and the virtual drives the cache caches
*              (StandInController.cachedLds), read and written as a
*              32-byte bitmap with a bit per target id.
*********************************************************************/

public class StandInCache {

    private static final long GB = 2097152L;

    /** Seed ld lines: sscd=1 makes the drive a cache drive, cached=1 has it cached. */
    static void seed(StandInController ctrl, String kind, HashMap<String, String> values) {
        if (!kind.equals("ld")) {
            return;
        }
        short id = Short.parseShort(values.get("id"));
        if ("1".equals(values.get("sscd"))) {
            ctrl.getLd(id).getparams().setisSSCd((byte) 1);
        }
        if ("1".equals(values.get("cached"))) {
            ctrl.cachedLds.add(Short.valueOf(id));
        }
    }

    /** MR_CTRL_INFO +126: the size of the cache drives, in whole GB rounded up. */
    static void ctrlInfo(StandInController ctrl, byte b[]) {
        long blocks = ctrl.config.getCurrentSSCSizeinBlocks();
        NetworkToJavaConverter.shortTobyteArray((short) ((blocks + GB - 1) / GB), b, 126);
    }

    /** MR_DCMD_LD_SSCD_GET_LDS: the bitmap of the cached virtual drives that are still there. */
    static StandInServer.Reply getLds(StandInController ctrl) {
        byte bits[] = new byte[32];
        for (int i = 0; i < ctrl.cachedLds.size(); i++) {
            int id = ctrl.cachedLds.get(i).intValue();
            if (ctrl.getLd((short) id) != null) {
                bits[id / 8] |= 1 << (id % 8);
            }
        }
        return StandInController.ok(bits);
    }

    /**
     * MR_DCMD_LD_SSCD_SET_LDS: the bitmap's virtual drives become the cached ones; refused with 3
     * when one is not there or is a cache drive, or when there is no cache drive to cache them.
     */
    static StandInServer.Reply setLds(StandInController ctrl, byte data[]) {
        ArrayList<Short> cached = new ArrayList<Short>();
        boolean hasCache = false;
        for (int i = 0; i < ctrl.config.getlds().size(); i++) {
            hasCache = hasCache || ctrl.config.getlds().get(i).getparams().getisSSCD() != 0;
        }
        for (int id = 0; id < 256 && id / 8 < data.length; id++) {
            if ((data[id / 8] & (1 << (id % 8))) == 0) {
                continue;
            }
            MR_LD_CONFIG ld = ctrl.getLd((short) id);
            if (ld == null || ld.getparams().getisSSCD() != 0 || !hasCache) {
                return StandInController.fail(StandInConfig.STATUS_INVALID_CONFIG);
            }
            cached.add(Short.valueOf((short) id));
        }
        for (int i = 0; i < ctrl.config.getlds().size(); i++) {
            Short id = Short.valueOf((short) ctrl.config.getlds().get(i).getproperties().getldRef().gettargetId());
            if (cached.contains(id) != ctrl.cachedLds.contains(id)) {
                ctrl.logEvent(StandInController.EVT_LD_PROPERTIES_CHANGED, StandInController.EVT_ARG_LD, id.intValue());
            }
        }
        ctrl.cachedLds = cached;
        return StandInController.ok(new byte[0]);
    }
}
