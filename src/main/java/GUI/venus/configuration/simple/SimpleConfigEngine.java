package GUI.venus.configuration.simple;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.configuration.advanced.VirtualDrive;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.PhysicalDriveHelper;

import java.util.ArrayList;
import java.util.List;

/*********************************************************************
 Name: SimpleConfigEngine
* Description: The simple configuration: the engine picks the drives
*              of a new drive group, or gives the whole free capacity
*              of an existing one to one virtual drive.
*********************************************************************/

public class SimpleConfigEngine extends AdvanceConfigEngine {

    public SimpleConfigEngine(AdapterHelper adapHelper) {
        super(adapHelper);
    }

    /** The unconfigured good drives of the media type (HDD or SSD) most of them have. */
    public List<PhysicalDriveHelper> getDrivesForNewGroup() {
        // Drives are split by media type so the new group never mixes HDDs and SSDs.
        PhysicalDriveHelper pds[] = getAdapterHelper().getUnconfiguredPhysicalDrives();
        List<PhysicalDriveHelper> hdds = new ArrayList<PhysicalDriveHelper>();
        List<PhysicalDriveHelper> ssds = new ArrayList<PhysicalDriveHelper>();
        for (int i = 0; i < pds.length; i++) {
            (pds[i].isSSDDrive() ? ssds : hdds).add(pds[i]);
        }
        // On a tie, HDDs win; with no drives the result is an empty list.
        return ssds.size() > hdds.size() ? ssds : hdds;
    }

    /** A new drive group of the RAID level on the picked drives (RAID 1 takes the first two). */
    public DriveGroup createDriveGroup(int raidLevel) {
        List<PhysicalDriveHelper> pds = getDrivesForNewGroup();
        if (raidLevel == 1) {
            // subList throws when fewer than two drives were picked, and it is a view of the
            // picked list, not a copy.
            pds = pds.subList(0, 2);
        }
        DriveGroup dg = new DriveGroup(getAdapterHelper(), raidLevel);
        dg.getSpans().add(new Span(dg, pds));
        addDriveGroup(dg);
        return dg;
    }

    /** One virtual drive of the whole free capacity of the array's hole. */
    public DriveGroup useFreeCapacity(ArrayHelper arrayHelper, short holeIndex) {
        DriveGroup dg = new DriveGroup(getAdapterHelper(), arrayHelper, holeIndex);
        // The target id is taken first so the name matches it, e.g. id 3 gives "VD3".
        short targetId = getFreeTargetId();
        dg.getVirtualDrives().add(new VirtualDrive(dg, targetId, dg.getFreeSizeInBlocks(), "VD" + targetId,
                DEFAULT_STRIPE_SIZE));
        addDriveGroup(dg);
        return dg;
    }
}
