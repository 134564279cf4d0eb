package RalviNex.SASLogical;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.NetworkToJavaConverter;
import Services.ServerConnection;

import java.util.ArrayList;
import java.util.Observable;

/*********************************************************************
 Name: SASArray
* Description: A drive group (array) of a controller, as its
*              configuration holds it.
*********************************************************************/

public class SASArray extends Observable implements ISASObject {

    private SASAdapter adapter;
    private MR_ARRAY information;

    public SASArray(SASAdapter adapter, MR_ARRAY information) {
        this.adapter = adapter;
        this.information = information;
    }

    public void update(MR_ARRAY information) {
        this.information = information;
    }

    public ISASObject parent() {
        return adapter;
    }

    public MR_ARRAY getInformation() {
        return information;
    }

    public short getID() {
        return information.getarrayRef();
    }

    public short getArrayRef() {
        return information.getarrayRef();
    }

    public int getSeqNum() {
        return information.getarrayRef();
    }

    public short getState() {
        return 0;
    }

    /** Size of the array on each of its drives, in blocks. */
    public long getSize() {
        return information.getsize();
    }

    public SL_ARRAY_INFO_T getSLArrayInformation() throws VKOperationFailedException {
        try {
            return new SL_ARRAY_INFO_T(adapter.send(ServerConnection.SL_GET_ARRAY_INFO, getArrayRef(), 0, null), 0);
        } catch (VKNotRespondingException e) {
            // A not-responding controller is reported as a failed operation that keeps the same
            // error code, so callers handle only one exception.
            throw new VKOperationFailedException(e.GetErrorCode());
        }
    }

    /** The logical drives that have a span on this array. */
    public ArrayList getLogicalDriveList() throws VKObjectNotPresentException {
        ArrayList list = new ArrayList();
        SASLogicalDrive lds[] = adapter.getLogicalDrives();
        for (int i = 0; i < lds.length; i++) {
            if (lds[i].usesArray(getArrayRef())) {
                list.add(lds[i]);
            }
        }
        return list;
    }

    /** The drives of the array; a missing drive has no entry. */
    public ArrayList getPhysicalDriveArrayList() {
        ArrayList list = new ArrayList();
        MR_PD_REF refs[] = information.getpd();
        // The loop runs to numDrives rather than the length of refs, so refs must hold at least
        // numDrives entries.
        for (int i = 0; i < information.getnumDrives(); i++) {
            SASPhysicalDrive pd = adapter.getPhysicalDrive(refs[i].getdeviceId());
            // A drive the adapter does not know is skipped, so positions in this list need not
            // match positions in the array's drive refs.
            if (pd != null) {
                list.add(pd);
            }
        }
        return list;
    }

    public SASPhysicalDrive[] getPhysicalDriveList() {
        ArrayList list = getPhysicalDriveArrayList();
        // Passing a typed array of the exact size makes toArray return a SASPhysicalDrive[], so
        // the cast holds.
        return (SASPhysicalDrive[]) list.toArray(new SASPhysicalDrive[list.size()]);
    }

    /** The drive list with null where a drive of the array is missing. */
    public SASPhysicalDrive[] getPhysicalDriveListforMissingDrives() {
        MR_PD_REF refs[] = information.getpd();
        // Entry i stays the i-th drive of the array, null when missing, so callers can tell which
        // slot is empty.
        SASPhysicalDrive list[] = new SASPhysicalDrive[information.getnumDrives()];
        for (int i = 0; i < list.length; i++) {
            list[i] = adapter.getPhysicalDrive(refs[i].getdeviceId());
        }
        return list;
    }

    /** The RAID parameters of the array's first logical drive, or null when it has none. */
    public MR_LD_PARAMETERS getRAIDLevelInfo() {
        SASLogicalDrive lds[] = adapter.getLogicalDrives();
        for (int i = 0; i < lds.length; i++) {
            // Only the first logical drive in the adapter's order counts, even when several share
            // the array.
            if (lds[i].usesArray(getArrayRef())) {
                return lds[i].getRAIDLevelInfo();
            }
        }
        return null;
    }

    /** The smallest user data block size of the array's drives. */
    public long getMinimumBlockSize() {
        SASPhysicalDrive pds[] = getPhysicalDriveList();
        long min = 0;
        for (int i = 0; i < pds.length; i++) {
            long size = pds[i].getInformation().getUserDataBlockSize();
            // A min of 0 means no size seen yet. For sizes 4096 and 512 the result is 512; with no
            // drives it is 0.
            if (min == 0 || size < min) {
                min = size;
            }
        }
        return min;
    }

    public void fireOperation(OperationDetails od)
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        adapter.fireDcmd(od, getArrayRef());
    }

    /** Tells the observers of a change to this object. */
    public void notifyChange(NotifyObject notify) {
        // Without setChanged, notifyObservers on java.util.Observable tells no one.
        setChanged();
        notifyObservers(notify);
    }

    // Join mirror: the drives broken off a mirror of the array's logical drives that can join again.
    public SASPhysicalDrive[] getMirrorDrives() throws VKOperationFailedException, VKNotRespondingException {
        byte list[] = adapter.send(MR_DCMD.MR_DCMD_LD_MIRROR_VIEW, getArrayRef(), 0, null);
        // The reply starts with a 4-byte drive count at offset 0.
        SASPhysicalDrive pds[] = new SASPhysicalDrive[NetworkToJavaConverter.byteArrayToInt(list, 0)];
        for (int i = 0; i < pds.length; i++) {
            // Device ids are 2 bytes each from offset 4: with a count of 2 they sit at 4 and 6. An
            // unknown id leaves a null entry.
            pds[i] = adapter.getPhysicalDrive(NetworkToJavaConverter.byteArrayToShort(list, 4 + 2 * i));
        }
        return pds;
    }
}
