package RalviNex.SASAdapter;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_LD_BITMAP;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_AUTO_CFG_PARAMETER;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES_EXT;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_ALLOWED_OPS;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PERSONALITY_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_ALLOWED_OPS_LIST_EXT;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES_EXT;
import RalviNex.LibraryAPI.StoreLib.MR_PR_STATUS;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.NetworkToJavaConverter;
import Services.ServerConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Observable;

/*********************************************************************
 Name: SASAdapter
* Description: A controller of the server. Holds the structures it
*              last read and the device objects of its arrays, logical
*              and physical drives, kept by id across refreshes.
*              After each operation it reads the new events, refreshes
*              and tells the observers of the objects they touch.
*********************************************************************/

public class SASAdapter extends Observable implements ISASObject {

    /** Operation numbers fired on a controller. */
    public static final int OP_GET_DRIVE_DISTRIBUTION = 12;
    public static final int OP_SILENCE_ALARM = 10;
    /** Configuration operation numbers. */
    public static final int CFG_OP_IS_CONFIG_ALLOWED = 9;

    private short ctrlId;
    private MR_CTRL_INFO information;
    private MR_CTRL_PERSONALITY_INFO personalityInfo;
    private MR_MFC_DEFAULTS mfcDefaults;
    private MR_CONFIG_DATA configData;
    private MR_CONFIG_ALLOWED_OPS configAllowedOps;
    /**
     * Keyed by device id, in list order. read() replaces each map, so ids missing from the new
     * list drop out, while ids still present keep the same object.
     */
    private LinkedHashMap<Short, SASPhysicalDrive> pds = new LinkedHashMap<Short, SASPhysicalDrive>();
    private LinkedHashMap<Short, SASLogicalDrive> lds = new LinkedHashMap<Short, SASLogicalDrive>();
    private LinkedHashMap<Short, SASArray> arrays = new LinkedHashMap<Short, SASArray>();
    /**
     * Sequence number of the last event handled. processEvents asks from the next one.
     */
    private int lastSeqNum;

    public SASAdapter(short ctrlId) throws VKOperationFailedException, VKNotRespondingException {
        this.ctrlId = ctrlId;
        // The first int of the event info is taken as the last logged sequence number, so only
        // events logged after this controller is opened are processed.
        lastSeqNum = NetworkToJavaConverter.byteArrayToInt(send(MR_DCMD.MR_DCMD_CTRL_EVENT_GET_INFO, 0, 0, null), 0);
        read();
    }

    /** The controllers of the connected server. */
    public static SASAdapter[] getAdapters() throws VKOperationFailedException, VKNotRespondingException {
        // The reply is a count (int) and then that many controller ids (short) from byte 4, so 2
        // controllers take bytes 4 to 7.
        byte data[] = ServerConnection.getInstance().send(ServerConnection.SL_GET_CTRL_LIST, 0, 0, null);
        SASAdapter adapters[] = new SASAdapter[NetworkToJavaConverter.byteArrayToInt(data, 0)];
        for (int i = 0; i < adapters.length; i++) {
            // Each constructor reads the whole controller, so every controller costs several
            // requests here.
            adapters[i] = new SASAdapter(NetworkToJavaConverter.byteArrayToShort(data, 4 + 2 * i));
        }
        return adapters;
    }

    /** Sends a request for the object objectId of this controller. */
    public byte[] send(int opcode, int objectId, int argument, byte data[])
            throws VKOperationFailedException, VKNotRespondingException {
        // The target packs the controller id with the object id. Controller-wide requests in this
        // class pass 0.
        return ServerConnection.getInstance().send(opcode, ServerConnection.getTarget(ctrlId, objectId), argument, data);
    }

    private void read() throws VKOperationFailedException, VKNotRespondingException {
        // Read first, since isMaxExtLDs and isCSA read the controller information.
        information = new MR_CTRL_INFO(send(MR_DCMD.MR_DCMD_CTRL_GET_INFO, 0, 0, null), 0);
        personalityInfo = new MR_CTRL_PERSONALITY_INFO(send(MR_DCMD.MR_DCMD_CTRL_PERSONALITY_GET, 0, 0, null), 0);
        mfcDefaults = new MR_MFC_DEFAULTS(send(MR_DCMD.MR_DCMD_CTRL_MFC_DEFAULTS_GET, 0, 0, null), 0);
        configData = new MR_CONFIG_DATA(send(MR_DCMD.MR_DCMD_CFG_READ, 0, 0, null), 0);
        configAllowedOps = new MR_CONFIG_ALLOWED_OPS(send(MR_DCMD.MR_DCMD_CFG_GET_ALLOWED_OPS, 0, 0, null), 0);

        // Existing objects are refreshed rather than replaced, so their observers stay attached.
        LinkedHashMap<Short, SASPhysicalDrive> newPds = new LinkedHashMap<Short, SASPhysicalDrive>();
        byte list[] = send(MR_DCMD.MR_DCMD_PD_GET_LIST, 0, 0, null);
        for (int i = 0; i < NetworkToJavaConverter.byteArrayToInt(list, 0); i++) {
            Short id = Short.valueOf(NetworkToJavaConverter.byteArrayToShort(list, 4 + 2 * i));
            SASPhysicalDrive pd = pds.get(id);
            if (pd == null) {
                pd = new SASPhysicalDrive(this, id.shortValue());
            } else {
                pd.refresh();
            }
            newPds.put(id, pd);
        }
        pds = newPds;

        // Allowed ops for all logical drives come in one request and are handed to each drive by
        // id.
        MR_LD_ALLOWED_OPS_LIST_EXT allowedOps = new MR_LD_ALLOWED_OPS_LIST_EXT(
                send(MR_DCMD.MR_DCMD_LD_GET_ALLOWED_OPS_ALL_LDS, 0, 0, null), 0);
        LinkedHashMap<Short, SASLogicalDrive> newLds = new LinkedHashMap<Short, SASLogicalDrive>();
        list = send(MR_DCMD.MR_DCMD_LD_GET_LIST, 0, 0, null);
        for (int i = 0; i < NetworkToJavaConverter.byteArrayToInt(list, 0); i++) {
            Short id = Short.valueOf(NetworkToJavaConverter.byteArrayToShort(list, 4 + 2 * i));
            SASLogicalDrive ld = lds.get(id);
            if (ld == null) {
                ld = new SASLogicalDrive(this, id.shortValue());
            } else {
                ld.refresh();
            }
            ld.setAllowedOps(allowedOps.getAllowedOpsList(id.shortValue()));
            newLds.put(id, ld);
        }
        lds = newLds;

        LinkedHashMap<Short, SASArray> newArrays = new LinkedHashMap<Short, SASArray>();
        // Arrays come from the configuration just read, not from a request of their own. An
        // existing one is updated in place.
        ArrayList<MR_ARRAY> mrArrays = configData.getarrays();
        for (int i = 0; i < mrArrays.size(); i++) {
            Short id = Short.valueOf(mrArrays.get(i).getarrayRef());
            SASArray array = arrays.get(id);
            if (array == null) {
                array = new SASArray(this, mrArrays.get(i));
            } else {
                array.update(mrArrays.get(i));
            }
            newArrays.put(id, array);
        }
        arrays = newArrays;
    }

    public void refresh() throws VKOperationFailedException, VKNotRespondingException {
        read();
    }

    /**
     * Reads the events logged since the last ones seen; when there are any, refreshes and tells
     * the observers of this controller and of each object an event names.
     */
    public void processEvents() throws VKOperationFailedException, VKNotRespondingException {
        // Asks for the events logged after the last one seen.
        byte data[] = send(MR_DCMD.MR_DCMD_CTRL_EVENT_GET, 0, lastSeqNum + 1, null);
        int count = NetworkToJavaConverter.byteArrayToInt(data, 0);
        // With no events nothing is refreshed and no observer is told.
        if (count == 0) {
            return;
        }
        MR_EVT_DETAIL events[] = new MR_EVT_DETAIL[count];
        for (int i = 0; i < count; i++) {
            events[i] = new MR_EVT_DETAIL(data, 4 + i * MR_EVT_DETAIL.SIZE);
            // Max, so an event returned out of order never moves the mark back.
            lastSeqNum = Math.max(lastSeqNum, events[i].getseqNum());
        }
        // objects an event names are looked up before the refresh, so a deleted one still hears of it
        ArrayList<ArrayList<Observable>> touched = new ArrayList<ArrayList<Observable>>();
        for (int i = 0; i < count; i++) {
            touched.add(findObjects(events[i]));
        }
        // One refresh for the whole batch, after the objects are found and before anyone is told,
        // so observers read the new state.
        read();
        for (int i = 0; i < count; i++) {
            // The notify code is NOTIFY_BASE plus the event code, and the event itself travels
            // with it.
            NotifyObject notify = new NotifyObject(NotifyObject.NOTIFY_BASE + events[i].getcode(), events[i]);
            for (int j = 0; j < touched.get(i).size(); j++) {
                Observable obj = touched.get(i).get(j);
                // findObjects only returns logical drives, physical drives and arrays, so the last
                // branch is an array.
                if (obj instanceof SASLogicalDrive) {
                    ((SASLogicalDrive) obj).notifyChange(notify);
                } else if (obj instanceof SASPhysicalDrive) {
                    ((SASPhysicalDrive) obj).notifyChange(notify);
                } else {
                    ((SASArray) obj).notifyChange(notify);
                }
            }
            // The controller's own observers hear every event, after the objects it names.
            setChanged();
            notifyObservers(notify);
        }
    }

    /** The objects an event names: a logical drive with its arrays, or a physical drive. */
    private ArrayList<Observable> findObjects(MR_EVT_DETAIL event) {
        ArrayList<Observable> list = new ArrayList<Observable>();
        Short id = Short.valueOf(event.getargId());
        // A logical drive event also reaches every array the drive uses. An id not known at lookup
        // time gives an empty list, and the event still reaches the controller's observers.
        if (event.getargType() == MR_EVT_DETAIL.MR_EVT_ARGS_LD && lds.containsKey(id)) {
            list.add(lds.get(id));
            SASArray all[] = getArrays();
            for (int i = 0; i < all.length; i++) {
                if (lds.get(id).usesArray(all[i].getArrayRef())) {
                    list.add(all[i]);
                }
            }
        } else if (event.getargType() == MR_EVT_DETAIL.MR_EVT_ARGS_PD && pds.containsKey(id)) {
            list.add(pds.get(id));
        }
        return list;
    }

    /** Sends an operation's request and then handles the events it caused. */
    public byte[] fireRequest(int opcode, int objectId, int argument, byte data[])
            throws VKOperationFailedException, VKNotRespondingException {
        // If the request throws, no events are read.
        byte reply[] = send(opcode, objectId, argument, data);
        // Requests that change state go through here, so the maps and observers are up to date
        // before the reply is returned.
        processEvents();
        return reply;
    }

    public void fireOperation(OperationDetails od)
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        switch (od.getOpcode()) {
        case OP_SILENCE_ALARM:
            fireRequest(MR_DCMD.MR_DCMD_CTRL_ALARM_SILENCE, 0, 0, null);
            break;
        case OP_GET_DRIVE_DISTRIBUTION:
            // Read only: sent with send, so no events are read and nothing is refreshed. The
            // result goes into od's parameter.
            od.setParameter(new SL_DRIVE_DISTRIBUTION_T(send(ServerConnection.SL_GET_DRIVE_DISTRIBUTION, 0, 0, null), 0));
            break;
        case OP_SET_PROPERTIES:
            // The param must be an MR_CTRL_PROP.
            fireRequest(MR_DCMD.MR_DCMD_CTRL_PROPERTIES_SET, 0, 0, ((MR_CTRL_PROP) od.getParam()).getByteArray());
            break;
        case OP_UPDATE_FIRMWARE:
            flashFirmware((byte[]) od.getParam());
            break;
        case MR_DCMD.MR_DCMD_CTRL_PERSONALITY_GET:
            // Re-reads the personality, keeps it for getPersonalityInfo and hands it back in od's
            // parameter, without reading events.
            personalityInfo = new MR_CTRL_PERSONALITY_INFO(send(MR_DCMD.MR_DCMD_CTRL_PERSONALITY_GET, 0, 0, null), 0);
            od.setParameter(personalityInfo);
            break;
        case MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_CREATE:
        case MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_REKEY:
            // The param is {key identifier, passphrase}. The argument goes out as given, the key
            // management mode.
            fireRequest(od.getOpcode(), 0, od.getArgument(), lockKeyData((String[]) od.getParam()));
            break;
        case OP_PR_GET_PROPERTIES:
        case OP_PR_SET_PROPERTIES:
        case OP_PR_START:
        case MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_GET_PROPERTIES:
        case MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_SET_PROPERTIES:
        case MR_DCMD.MR_DCMD_LD_GET_PINNED_LIST:
        case MR_DCMD.MR_DCMD_LD_DISCARD_PINNED:
        case MR_DCMD.MR_DCMD_CFG_AUTOCFG:
            fireSettingsOperation(od);
            break;
        case MR_DCMD.MR_DCMD_LD_SSCD_GET_LDS:
        case MR_DCMD.MR_DCMD_LD_SSCD_SET_LDS:
            fireCacheOperation(od);
            break;
        default:
            // Any other number is sent as an MR_DCMD to the controller itself.
            fireDcmd(od, 0);
            break;
        }
    }

    /**
     * Sends an operation whose number is an MR_DCMD value as it is, for the object objectId of
     * this controller; a smaller number is no operation of the object.
     */
    public void fireDcmd(OperationDetails od, int objectId)
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        // The local operation numbers here run from 2 to 17, so one that reaches this without a
        // case of its own is refused rather than sent.
        if (od.getOpcode() < 0x01000000) {
            throw new VKInvalidOperationException(od.getOpcode());
        }
        // Only the argument goes out, with no data.
        fireRequest(od.getOpcode(), objectId, od.getArgument(), null);
    }

    public void fireConfigOperation(OperationDetails od) throws VKOperationFailedException {
        try {
            switch (od.getOpcode()) {
            case CFG_OP_IS_CONFIG_ALLOWED:
                // Also refreshes the stored allowed ops. The answer goes into od's parameter as 1
                // or 0.
                configAllowedOps = new MR_CONFIG_ALLOWED_OPS(send(MR_DCMD.MR_DCMD_CFG_GET_ALLOWED_OPS, 0, 0, null), 0);
                od.setParameter(Integer.valueOf(configAllowedOps.isAddConfigAllowed() ? 1 : 0));
                break;
            case CFG_OP_CLEAR_CONFIG:
                // Sent without the discard argument. clearConfiguration passes it.
                fireRequest(MR_DCMD.MR_DCMD_CFG_CLEAR, 0, 0, null);
                break;
            case CFG_OP_ADD_CONFIG:
                fireRequest(MR_DCMD.MR_DCMD_CFG_ADD, 0, 0, ((MR_CONFIG_DATA) od.getParam()).getByteArray());
                break;
            case MR_DCMD.MR_DCMD_SCAN_FOR_FOREIGN_CONFIGS:
                // The first int of the reply goes into od's parameter as an Integer.
                od.setParameter(Integer.valueOf(NetworkToJavaConverter.byteArrayToInt(send(od.getOpcode(), 0, 0, null), 0)));
                break;
            case MR_DCMD.MR_DCMD_CFG_FOREIGN_READ:
                // The argument picks which foreign configuration is read.
                od.setParameter(new MR_CONFIG_DATA(send(od.getOpcode(), 0, od.getArgument(), null), 0));
                break;
            case MR_DCMD.MR_DCMD_CFG_FOREIGN_IMPORT:
            case MR_DCMD.MR_DCMD_CFG_FOREIGN_CLEAR:
                fireRequest(od.getOpcode(), 0, od.getArgument(), null);
                break;
            default:
                // Any other number fails, with itself as the error code.
                throw new VKOperationFailedException(od.getOpcode());
            }
        } catch (VKNotRespondingException e) {
            // Callers only ever see VKOperationFailedException, with the same error code.
            throw new VKOperationFailedException(e.GetErrorCode());
        }
    }

    public short getID() {
        return ctrlId;
    }

    public short getState() {
        return 0;
    }

    public MR_CTRL_INFO getInformation() {
        return information;
    }

    public MR_CTRL_PERSONALITY_INFO getPersonalityInfo() {
        return personalityInfo;
    }

    public MR_MFC_DEFAULTS getMfcDefaults() {
        return mfcDefaults;
    }

    public MR_CONFIG_DATA getMrConfigData() {
        return configData;
    }

    public MR_CONFIG_ALLOWED_OPS getMrConfigAlloweOps() {
        return configAllowedOps;
    }

    public SASPhysicalDrive[] getPhysicalDrives() {
        return pds.values().toArray(new SASPhysicalDrive[pds.size()]);
    }

    public SASPhysicalDrive getPhysicalDrive(short deviceId) {
        return pds.get(Short.valueOf(deviceId));
    }

    public SASLogicalDrive[] getLogicalDrives() {
        return lds.values().toArray(new SASLogicalDrive[lds.size()]);
    }

    public SASArray[] getArrays() {
        return arrays.values().toArray(new SASArray[arrays.size()]);
    }

    public SASArray getArray(short arrayRef) {
        return arrays.get(Short.valueOf(arrayRef));
    }

    // patrol read, consistency check schedule, mode parameters, preserved cache

    /** Patrol read operation numbers: read, write (param the properties) and start. */
    public static final int OP_PR_GET_PROPERTIES = 15;
    public static final int OP_PR_SET_PROPERTIES = 16;
    public static final int OP_PR_START = 17;

    private MR_AUTO_CFG_PARAMETER autoCfgParameter;

    /** Whether the controller uses the extended (256 LD) forms of the LD lists. */
    private boolean isMaxExtLDs() {
        // read() in the constructor sets information before any operation can run.
        return information.getadapterOperations3_MR_CTRL_INFO().getsupportMaxExtLDs() == 1;
    }

    /**
     * Reads go into od's parameter: MR_PR_PROPERTIES(_EXT), MR_CC_SCHEDULE_PROPERTIES(_EXT), the
     * pinned cache list (a Long bitmap, or an MR_LD_BITMAP with extended LDs), the auto
     * configuration parameters. Writes send od's parameter; discard takes the LD id (Integer).
     */
    private void fireSettingsOperation(OperationDetails od)
            throws VKOperationFailedException, VKNotRespondingException {
        byte data[];
        switch (od.getOpcode()) {
        case OP_PR_GET_PROPERTIES:
            data = send(MR_DCMD.MR_DCMD_CTRL_PR_GET_PROPERTIES, 0, 0, null);
            // The reply's class follows isMaxExtLDs. Callers must cast to the matching class and
            // hand the same class back to OP_PR_SET_PROPERTIES.
            od.setParameter(isMaxExtLDs() ? (Object) new MR_PR_PROPERTIES_EXT(data, 0) : new MR_PR_PROPERTIES(data, 0));
            break;
        case OP_PR_SET_PROPERTIES:
            // Anything that is not an MR_PR_PROPERTIES is cast to the _EXT form, so any other type
            // throws ClassCastException.
            data = od.getParam() instanceof MR_PR_PROPERTIES ? ((MR_PR_PROPERTIES) od.getParam()).getByteArray()
                    : ((MR_PR_PROPERTIES_EXT) od.getParam()).getByteArray();
            fireRequest(MR_DCMD.MR_DCMD_CTRL_PR_SET_PROPERTIES, 0, 0, data);
            break;
        case OP_PR_START:
            fireRequest(MR_DCMD.MR_DCMD_CTRL_PR_START, 0, 0, null);
            break;
        case MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_GET_PROPERTIES:
            data = send(od.getOpcode(), 0, 0, null);
            od.setParameter(isMaxExtLDs() ? (Object) new MR_CC_SCHEDULE_PROPERTIES_EXT(data, 0)
                    : new MR_CC_SCHEDULE_PROPERTIES(data, 0));
            break;
        case MR_DCMD.MR_DCMD_CTRL_CC_SCHEDULE_SET_PROPERTIES:
            data = od.getParam() instanceof MR_CC_SCHEDULE_PROPERTIES
                    ? ((MR_CC_SCHEDULE_PROPERTIES) od.getParam()).getByteArray()
                    : ((MR_CC_SCHEDULE_PROPERTIES_EXT) od.getParam()).getByteArray();
            fireRequest(od.getOpcode(), 0, 0, data);
            break;
        case MR_DCMD.MR_DCMD_LD_GET_PINNED_LIST:
            data = readBitmap(od.getOpcode());
            // Without extended LDs only the first 8 bytes are used, as one Long of 64 bits.
            od.setParameter(isMaxExtLDs() ? (Object) new MR_LD_BITMAP(data, 0)
                    : Long.valueOf(NetworkToJavaConverter.byteArrayToLong(data, 0)));
            break;
        case MR_DCMD.MR_DCMD_LD_DISCARD_PINNED:
            // The param is the LD id and goes out as the object id, not as the argument.
            fireRequest(od.getOpcode(), ((Integer) od.getParam()).intValue(), 0, null);
            break;
        default:
            // Reached only by MR_DCMD_CFG_AUTOCFG. It reads the parameters and keeps them, and
            // od's parameter is left as it was.
            autoCfgParameter = new MR_AUTO_CFG_PARAMETER(send(MR_DCMD.MR_DCMD_CFG_AUTOCFG, 0, 0, null), 0);
            break;
        }
    }

    /** The auto configuration (mode) parameters last read by MR_DCMD_CFG_AUTOCFG. */
    public MR_AUTO_CFG_PARAMETER getAutoCfgParametersInfo() {
        // Read once and kept. A failed read prints the trace, and the result is null when nothing
        // was read before.
        if (autoCfgParameter == null) {
            try {
                autoCfgParameter = new MR_AUTO_CFG_PARAMETER(send(MR_DCMD.MR_DCMD_CFG_AUTOCFG, 0, 0, null), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return autoCfgParameter;
    }

    /** Writes od's MR_AUTO_CFG_PARAMETER (MR_DCMD_CFG_AUTOCFG with data). */
    public void setAutoCfgParameter(OperationDetails od)
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        fireRequest(MR_DCMD.MR_DCMD_CFG_AUTOCFG, 0, 0, ((MR_AUTO_CFG_PARAMETER) od.getParam()).getByteArray());
        // Kept only after the request succeeds, so a failed write leaves the last values read.
        autoCfgParameter = (MR_AUTO_CFG_PARAMETER) od.getParam();
    }

    public MR_PR_STATUS getPatrolReadStatus() throws VKOperationFailedException, VKNotRespondingException {
        // Read fresh on each call, without reading events.
        return new MR_PR_STATUS(send(MR_DCMD.MR_DCMD_CTRL_PR_GET_STATUS, 0, 0, null), 0);
    }

    // clear, add (load) and foreign configuration
    /** Configuration operation: clear the configuration; status 102 while preserved cache is present. */
    public static final int CFG_OP_CLEAR_CONFIG = 2;
    /** Configuration operation: add the MR_CONFIG_DATA given as the param to the configuration. */
    public static final int CFG_OP_ADD_CONFIG = MR_DCMD.MR_DCMD_CFG_ADD;
    /** Argument of MR_DCMD_CFG_CLEAR that discards the preserved cache as well. */
    public static final int CFG_CLEAR_DISCARD_PRESERVED_CACHE = 1;

    /** Clears the configuration and discards the preserved cache with it. */
    public void clearConfiguration() throws VKOperationFailedException {
        try {
            // fireRequest also processes events, so drives and arrays the clear removes drop out
            // of the maps.
            fireRequest(MR_DCMD.MR_DCMD_CFG_CLEAR, 0, CFG_CLEAR_DISCARD_PRESERVED_CACHE, null);
        } catch (VKNotRespondingException e) {
            // Callers only ever see VKOperationFailedException.
            throw new VKOperationFailedException(e.GetErrorCode());
        }
    }

    // create virtual drive wizard: what VirtualDrive asks of the controller
    /** A CSA (flash cache) controller: bit 1 of the controller information's adapterOperationsEx. */
    public boolean isCSA() {
        return information.getadapterOperationsEx_MR_CTRL_INFO().getisCSA() == 1;
    }

    /** The controller's family, as the controller information reports it. */
    public int getAdapterType() {
        return information.getAdapterType();
    }

    // the virtual drives the SSD (or CSA) cache caches

    /**
     * MR_DCMD_LD_SSCD_GET_LDS puts the cached virtual drives into od's parameter, an MR_LD_BITMAP
     * with a bit per target id; MR_DCMD_LD_SSCD_SET_LDS makes od's MR_LD_BITMAP the cached ones.
     */
    private void fireCacheOperation(OperationDetails od) throws VKOperationFailedException, VKNotRespondingException {
        if (od.getOpcode() == MR_DCMD.MR_DCMD_LD_SSCD_SET_LDS) {
            // Sends the bitmap, and nothing is put back into od.
            fireRequest(od.getOpcode(), 0, 0, ((MR_LD_BITMAP) od.getParam()).getByteArray());
            return;
        }
        od.setParameter(new MR_LD_BITMAP(readBitmap(od.getOpcode()), 0));
    }

    /** The 32-byte LD bitmap the request reads, padded: MR_LD_BITMAP reads a few bytes past its 32. */
    private byte[] readBitmap(int opcode) throws VKOperationFailedException, VKNotRespondingException {
        // Only the first 32 bytes of the reply are kept. A shorter reply leaves the rest zero, and
        // bytes 32 to 39 are always zero.
        byte data[] = new byte[40];
        byte list[] = send(opcode, 0, 0, null);
        System.arraycopy(list, 0, data, 0, Math.min(list.length, 32));
        return data;
    }

    // ---- firmware update, controller properties, personality, drive security

    /** Sets the controller properties (MR_CTRL_PROP, the param). */
    public static final int OP_SET_PROPERTIES = 2;
    /** Flashes the firmware image (byte[], the param). */
    public static final int OP_UPDATE_FIRMWARE = 3;
    /** Argument of the lock key requests: the key management mode. */
    public static final int KEY_MODE_LOCAL = 0;
    public static final int KEY_MODE_EXTERNAL = 1;

    /** Opens a flash, downloads the image, flashes and closes it. */
    private void flashFirmware(byte image[]) throws VKOperationFailedException, VKNotRespondingException {
        // The image length goes out as the argument of the open.
        send(MR_DCMD.MR_DCMD_CTRL_FLASH_FW_OPEN, 0, image.length, null);
        try {
            send(MR_DCMD.MR_DCMD_CTRL_FLASH_FW_DOWNLOAD, 0, 0, image);
            send(MR_DCMD.MR_DCMD_CTRL_FLASH_FW_FLASH, 0, 0, null);
        } finally {
            send(MR_DCMD.MR_DCMD_CTRL_FLASH_FW_CLOSE, 0, 0, null);
        }
        // Events are read only after a flash that did not throw.
        processEvents();
    }

    /** Data of a lock key create or rekey: key identifier (256) and passphrase (32), ASCII, zero padded. */
    private static byte[] lockKeyData(String keyAndPassphrase[]) {
        // 256 + 32 = 288 bytes. Longer strings are cut at 256 and 32 bytes, and shorter ones leave
        // zeros. The param must hold at least two strings.
        byte b[] = new byte[288];
        byte keyId[] = keyAndPassphrase[0].getBytes();
        byte passphrase[] = keyAndPassphrase[1].getBytes();
        System.arraycopy(keyId, 0, b, 0, Math.min(keyId.length, 256));
        System.arraycopy(passphrase, 0, b, 256, Math.min(passphrase.length, 32));
        return b;
    }

    /** Requests the personality (argument); returns the status, 116 when a reboot makes it take effect. */
    public int changePersonality(byte personality) {
        int status = 0;
        try {
            send(MR_DCMD.MR_DCMD_CTRL_PERSONALITY_SET, 0, personality, null);
        } catch (VKOperationFailedException e) {
            // On a failed request the status is kept and events are still read.
            status = e.GetErrorCode();
        } catch (VKNotRespondingException e) {
            // When the controller does not respond, its code is returned at once and no events are
            // read.
            return e.GetErrorCode();
        }
        try {
            processEvents();
        } catch (VKOperationFailedException e) {
            // Errors while reading events are printed and leave the returned status unchanged.
            e.printStackTrace();
        } catch (VKNotRespondingException e) {
            e.printStackTrace();
        }
        return status;
    }
}
