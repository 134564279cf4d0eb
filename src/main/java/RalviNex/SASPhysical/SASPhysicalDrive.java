package RalviNex.SASPhysical;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.SASAdapter.SASAdapter;

import java.util.ArrayList;
import java.util.Observable;

/*********************************************************************
 Name: SASPhysicalDrive
* Description: A physical drive of a controller.
*********************************************************************/

public class SASPhysicalDrive extends Observable implements ISASObject {

    /** Firmware state of a hot spare. */
    public static final short STATE_HOT_SPARE = 2;

    private SASAdapter adapter;
    private short deviceId;
    private MR_PD_INFO information;

    public SASPhysicalDrive(SASAdapter adapter, short deviceId)
            throws VKOperationFailedException, VKNotRespondingException {
        this.adapter = adapter;
        this.deviceId = deviceId;
        // The first request runs here, so information is never null once the drive is built. A
        // failed request throws out of the constructor.
        refresh();
    }

    public void refresh() throws VKOperationFailedException, VKNotRespondingException {
        // This assigns a new MR_PD_INFO, so objects taken earlier from getInformation() or
        // getAllAllowedOperations() keep the old values.
        information = new MR_PD_INFO(adapter.send(MR_DCMD.MR_DCMD_PD_GET_INFO, deviceId, 0, null), 0);
    }

    public ISASObject parent() {
        return adapter;
    }

    public short getID() {
        return deviceId;
    }

    public short getState() {
        return information.getfwState();
    }

    public MR_PD_INFO getInformation() {
        return information;
    }

    public long getcoercedSize() {
        return information.getcoercedSize();
    }

    /** 0 hard drive, 1 solid state drive. */
    public int getMediatype() {
        return information.getmediatype();
    }

    /** The interface: SAS or SATA. */
    public int getDriveType() {
        return information.getInterfaceType();
    }

    /** The configuration's spare entry of this drive, when it is a hot spare. */
    public MR_SPARE getDedicatedHotspareInfo() throws VKInvalidOperationException {
        // The first spare whose device id matches wins. An empty list or no match ends in the
        // exception below.
        ArrayList<MR_SPARE> spares = adapter.getMrConfigData().getspares();
        for (int i = 0; i < spares.size(); i++) {
            if (spares.get(i).getref().getdeviceId() == deviceId) {
                return spares.get(i);
            }
        }
        // The exception carries the drive's firmware state as its code.
        throw new VKInvalidOperationException(getState());
    }

    /** Tells the observers of a change to this object. */
    public void notifyChange(NotifyObject notify) {
        // Observable.notifyObservers() does nothing unless setChanged() ran first, so this order
        // is required.
        setChanged();
        notifyObservers(notify);
    }

    // secure JBOD

    /** The operations the drive allows, from its MR_PD_INFO. */
    public SASPhysicalDriveOperationsAllowed getAllAllowedOperations()
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        // This wraps the information of the last refresh(). No request is sent, and none of the
        // declared exceptions is thrown here.
        return new SASPhysicalDriveOperationsAllowed(information);
    }
}
