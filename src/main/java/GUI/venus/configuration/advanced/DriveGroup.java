package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;

import RalviNex.SASLogical.SASArray;

import Utils.Resource;

import java.util.ArrayList;
import java.util.List;

/*********************************************************************
 Name: DriveGroup
* Description: A drive group of the configuration the wizard builds:
*              a new one made of spans of unconfigured good drives, or
*              a free region (hole) of an existing array; and the
*              virtual drives planned in it.
*********************************************************************/

public class DriveGroup {

    private AdapterHelper m_adapHelper;
    private int m_raidLevel;
    private ArrayHelper m_arrayHelper = null;
    private boolean m_isSSC = false;
    private List<Span> m_spans = new ArrayList<Span>();
    private List<VirtualDrive> m_vds = new ArrayList<VirtualDrive>();

    /** A new drive group of the RAID level; its spans are added through getSpans(). */
    public DriveGroup(AdapterHelper adapHelper, int raidLevel) {
        m_adapHelper = adapHelper;
        m_raidLevel = raidLevel;
    }

    /**
     * The hole holeIndex of an existing array, with the RAID level of the array's virtual drives;
     * in a spanned group, that hole of each of the group's arrays, a span each.
     */
    public DriveGroup(AdapterHelper adapHelper, ArrayHelper arrayHelper, short holeIndex) {
        m_adapHelper = adapHelper;
        m_arrayHelper = arrayHelper;
        // The level comes from the array's device object, so it keeps any bits that getDataDrives
        // and getRaidLevelString mask off with 0xBF.
        m_raidLevel = ((SASArray) arrayHelper.getDeviceObject()).getRAIDLevelInfo().getPRL();
        // For a spanned group the spans come from the arrays of its first virtual drive, each
        // given the same hole index, in that drive's array order.
        ArrayHelper arrays[] = arrayHelper.getSpanDepth() > 1
                ? arrayHelper.getLogicalDriveHelpers()[0].getArrays() : new ArrayHelper[] { arrayHelper };
        for (int i = 0; i < arrays.length; i++) {
            m_spans.add(new Span(this, arrays[i], holeIndex));
        }
    }

    /** Smallest number of drives a span of the RAID level needs (RAID 1: exactly 2). */
    public static int getMinDrives(int raidLevel) {
        switch (raidLevel) {
        case 1:
            return 2;
        case 5:
            return 3;
        case 6:
            return 4;
        default:
            // Covers RAID 0 and any other level.
            return 1;
        }
    }

    /** Whether the drive group is new, not a hole of an existing array. */
    public boolean isNew() {
        return m_arrayHelper == null;
    }

    /** Drives of a span that hold data, as VirtualDrive counts them. */
    public int getDataDrives() {
        // Every span is taken to have as many drives as the first; a group with no spans throws
        // here.
        int n = m_spans.get(0).getNumberOfDrives();
        switch (m_raidLevel & 0xBF) {
        case 1:
            return 1;
        case 5:
            return n - 1;
        case 6:
            return n - 2;
        case 16:
        case 17:
            // Example: 6 drives at level 16 or 17 give 3 data drives.
            return n / 2;
        default:
            return n;
        }
    }

    /** Blocks of each drive the group offers: the hole, or the smallest drive of the spans. */
    public long getPerDriveBlocks() {
        if (!isNew()) {
            // Only the first span's hole size counts.
            return m_spans.get(0).getFreeHoleInfo().getnumBlocks();
        }
        // With no spans this stays Long.MAX_VALUE.
        long min = Long.MAX_VALUE;
        for (int i = 0; i < m_spans.size(); i++) {
            min = Math.min(min, m_spans.get(i).getMinPDSizeInSpan());
        }
        return min;
    }

    public long getTotalCapacityInBlocks() {
        // Example: 1000 blocks per drive, RAID 5 spans of 3 drives (2 data), two spans: 1000 * 2 *
        // 2 = 4000 blocks.
        return getPerDriveBlocks() * getDataDrives() * getSpanDepth();
    }

    /** Capacity not yet given to a planned virtual drive. */
    public long getFreeSizeInBlocks() {
        long free = getTotalCapacityInBlocks();
        for (int i = 0; i < m_vds.size(); i++) {
            free -= m_vds.get(i).getSize();
        }
        return free;
    }

    public ArrayHelper getArrayHelper() {
        return m_arrayHelper;
    }

    public AdapterHelper getAdapterHelper() {
        return m_adapHelper;
    }

    public int getRaidLevel() {
        return m_raidLevel;
    }

    /** e.g. "RAID 5", or "RAID 50" for more than one span. */
    public String getRaidLevelString() {
        return "RAID " + (m_raidLevel & 0xBF) + (getSpanDepth() > 1 ? "0" : "");
    }

    public String getDriveGroupName() {
        if (!isNew()) {
            return m_arrayHelper.getText(true);
        }
        return Resource.getString("NEW_DRIVE_GROUP_TEXT", "New Drive Group");
    }

    public List<Span> getSpans() {
        return m_spans;
    }

    public int getSpanDepth() {
        return m_spans.size();
    }

    public List<VirtualDrive> getVirtualDrives() {
        return m_vds;
    }

    public short getBlockSize() {
        // Taken from the first span; the spans are treated as sharing one block size.
        return m_spans.get(0).getBlockSize();
    }

    /** Whether the group is an SSD cache: its virtual drives are cache drives. */
    public boolean isSSC() {
        return m_isSSC;
    }

    public void setSSC(boolean isSSC) {
        m_isSSC = isSSC;
    }

    public boolean isPIEnabled() {
        return false;
    }

    public byte getEncrptionMethod() {
        return 0;
    }

    public byte getPowerSavePolicy() {
        return 0;
    }
}
