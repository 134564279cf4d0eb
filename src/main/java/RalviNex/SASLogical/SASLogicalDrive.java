/*
 * Wraps one logical drive of a controller, named by its target id, and caches an MR_LD_INFO that
 * refresh reloads by sending MR_DCMD_LD_GET_INFO through the adapter. The constructor calls
 * refresh, so the state, RAID parameter and span getters can read the cache right away. The
 * allowed-operations record comes from outside through setAllowedOps. fireOperation either turns
 * an opcode into a direct adapter request or hands it to the adapter's general dcmd path, and
 * notifyChange tells observers.
 */
package RalviNex.SASLogical;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_LD_ALLOWED_OPS_EXT;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import java.util.Observable;

/*********************************************************************
 Name: SASLogicalDrive
* Description: A logical (virtual) drive of a controller.
*********************************************************************/

public class SASLogicalDrive extends Observable implements ISASObject {

    /** Operation numbers fired on a logical drive. */
    public static final int OP_DELETE = 3;

    private SASAdapter adapter;
    private short targetId;
    private MR_LD_INFO information;
    private MR_LD_ALLOWED_OPS_EXT allowedOps;

    public SASLogicalDrive(SASAdapter adapter, short targetId)
            throws VKOperationFailedException, VKNotRespondingException {
        this.adapter = adapter;
        this.targetId = targetId;
        refresh();
    }

    public void refresh() throws VKOperationFailedException, VKNotRespondingException {
        byte data[] = adapter.send(MR_DCMD.MR_DCMD_LD_GET_INFO, targetId, 0, null);
        // The first refresh builds the info object; later ones call update on the existing
        // instance instead of replacing it.
        if (information == null) {
            information = new MR_LD_INFO(data, 0);
        } else {
            information.update(data, 0);
        }
    }

    public void setAllowedOps(MR_LD_ALLOWED_OPS_EXT allowedOps) {
        this.allowedOps = allowedOps;
    }

    public ISASObject parent() {
        return adapter;
    }

    public short getID() {
        return targetId;
    }

    public short getState() {
        return (short) information.getldConfig().getparams().getstate();
    }

    public MR_LD_INFO getInformation() {
        return information;
    }

    public MR_LD_PARAMETERS getRAIDLevelInfo() {
        return information.getldConfig().getparams();
    }

    /** Whether one of the drive's spans lies on the array arrayRef. */
    public boolean usesArray(short arrayRef) {
        MR_LD_CONFIG config = information.getldConfig();
        // Only the first spanDepth span entries are compared; with spanDepth 2, spans 0 and 1 are
        // checked against arrayRef and nothing beyond them.
        for (int i = 0; i < config.getparams().getspanDepth(); i++) {
            if (config.getspan()[i].getarrayRef() == arrayRef) {
                return true;
            }
        }
        return false;
    }

    public MR_LD_ALLOWED_OPS_EXT getLDAllowedOpsListExt() {
        return allowedOps;
    }

    public SASLogicalDriveOperationsAllowed getLDAllowedOps() {
        // Wraps allowedOps as it stands, which is null until setAllowedOps has been called.
        return new SASLogicalDriveOperationsAllowed(allowedOps);
    }

    public SASLogicalDriveOperationsAllowed getAllAllowedOperations()
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        return getLDAllowedOps();
    }

    public void fireOperation(OperationDetails od)
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        // OP_DELETE and OP_START_INIT are this class's own numbers for specific commands, the
        // set-properties opcode sends its parameter as the payload, and every other opcode goes to
        // the adapter's fireDcmd with this target id.
        switch (od.getOpcode()) {
        case OP_DELETE:
            adapter.fireRequest(MR_DCMD.MR_DCMD_LD_DELETE, targetId, 0, null);
            break;
        case OP_START_INIT:
            // Boolean.TRUE.equals gives 0, a fast init, for a null or non-Boolean param as well as
            // for FALSE.
            adapter.fireRequest(MR_DCMD.MR_DCMD_LD_INIT_START, targetId,
                    Boolean.TRUE.equals(od.getParam()) ? 1 : 0, null);
            break;
        case MR_DCMD.MR_DCMD_LD_SET_PROPERTIES:
            // The param must be an MR_LD_PROPERTIES; another type fails the cast, and a null param
            // fails at getByteArray.
            adapter.fireRequest(od.getOpcode(), targetId, 0, ((MR_LD_PROPERTIES) od.getParam()).getByteArray());
            break;
        default:
            adapter.fireDcmd(od, targetId);
            break;
        }
    }

    /** Tells the observers of a change to this object. */
    public void notifyChange(NotifyObject notify) {
        // Observable's notifyObservers does nothing unless setChanged is called first.
        setChanged();
        notifyObservers(notify);
    }

    // EPD initialization, preserved cache

    /** Starts an initialization; param Boolean TRUE for a full one, else fast (argument 1 / 0). */
    public static final int OP_START_INIT = 9;

    /** Clears the drive's blocked access (MR_DCMD_LD_CLEAR_BLOCKED); a failure is printed. */
    public void clearBlockedAccess() {
        try {
            adapter.fireRequest(MR_DCMD.MR_DCMD_LD_CLEAR_BLOCKED, targetId, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
