package standin;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;

import java.util.ArrayList;

/*********************************************************************
 Name: StandInConfigAdd
* Description: STAND-IN (see StandInServer): adds a configuration sent
*              with MR_DCMD_CFG_ADD (new arrays, logical drives and
*              spares) after checking it fits the controller, and sets
*              a JBOD drive unconfigured good (MR_DCMD_PD_STATE_SET).
*********************************************************************/

public class StandInConfigAdd {

    /** Status of a request whose parameters do not fit the controller. */
    static final int STATUS_INVALID_PARAMETER = 3;

    /** MR_DCMD_CFG_ADD: checks the whole configuration first, then applies it. */
    static StandInServer.Reply addConfig(StandInController ctrl, byte data[]) {
        MR_CONFIG_DATA add = new MR_CONFIG_DATA(data, 0);
        ArrayList<Short> usedPds = new ArrayList<Short>();
        ArrayList<Short> newRefs = new ArrayList<Short>();
        for (int i = 0; i < add.getarrays().size(); i++) {
            MR_ARRAY array = add.getarrays().get(i);
            if (array.getnumDrives() < 1 || ctrl.getArray(array.getarrayRef()) != null
                    || newRefs.contains(Short.valueOf(array.getarrayRef()))) {
                return StandInController.fail(STATUS_INVALID_PARAMETER);
            }
            newRefs.add(Short.valueOf(array.getarrayRef()));
            for (int d = 0; d < array.getnumDrives(); d++) {
                if (!isFreeDrive(ctrl, array.getpd()[d].getdeviceId(), array.getsize(), usedPds)) {
                    return StandInController.fail(STATUS_INVALID_PARAMETER);
                }
            }
        }
        ArrayList<Integer> newIds = new ArrayList<Integer>();
        for (int i = 0; i < add.getlds().size(); i++) {
            MR_LD_CONFIG ld = add.getlds().get(i);
            Integer id = Integer.valueOf(ld.getproperties().getldRef().gettargetId());
            if (ctrl.getLd(id.shortValue()) != null || newIds.contains(id)
                    || ctrl.config.getlds().size() + newIds.size() >= StandInController.MAX_LDS
                    || ld.getparams().getspanDepth() < 1) {
                return StandInController.fail(STATUS_INVALID_PARAMETER);
            }
            newIds.add(id);
            for (int s = 0; s < ld.getparams().getspanDepth(); s++) {
                MR_SPAN span = ld.getspan()[s];
                MR_ARRAY array = ctrl.getArray(span.getarrayRef());
                for (int a = 0; array == null && a < add.getarrays().size(); a++) {
                    if (add.getarrays().get(a).getarrayRef() == span.getarrayRef()) {
                        array = add.getarrays().get(a);
                    }
                }
                if (array == null || span.getnumBlocks() < 1
                        || span.getstartBlock() + span.getnumBlocks() > array.getsize()) {
                    return StandInController.fail(STATUS_INVALID_PARAMETER);
                }
            }
        }
        for (int i = 0; i < add.getspares().size(); i++) {
            if (!isFreeDrive(ctrl, add.getspares().get(i).getref().getdeviceId(), 0, usedPds)) {
                return StandInController.fail(STATUS_INVALID_PARAMETER);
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

    /** Whether the drive exists, is unconfigured good, holds blocks and is not used twice in the request. */
    private static boolean isFreeDrive(StandInController ctrl, short id, long blocks, ArrayList<Short> usedPds) {
        StandInController.Drive drive = ctrl.getDrive(id);
        if (drive == null || drive.state != StandInController.PD_UNCONFIGURED_GOOD || drive.blocks < blocks
                || usedPds.contains(Short.valueOf(id))) {
            return false;
        }
        usedPds.add(Short.valueOf(id));
        return true;
    }

    private static void setState(StandInController ctrl, short id, short state) {
        ctrl.getDrive(id).state = state;
        ctrl.logEvent(StandInController.EVT_PD_STATE_CHANGED, StandInController.EVT_ARG_PD, id);
    }

    /** MR_DCMD_PD_STATE_SET with argument 0: a JBOD drive becomes unconfigured good. */
    static StandInServer.Reply setPdState(StandInController ctrl, short id, int state) {
        StandInController.Drive drive = ctrl.getDrive(id);
        if (drive == null || drive.state != StandInController.PD_SYSTEM
                || state != StandInController.PD_UNCONFIGURED_GOOD) {
            return StandInController.fail(STATUS_INVALID_PARAMETER);
        }
        setState(ctrl, id, StandInController.PD_UNCONFIGURED_GOOD);
        return StandInController.ok(new byte[0]);
    }
}
