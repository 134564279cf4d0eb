/*
 * Checks that StoreLib structures parse a byte array and write it back unchanged, so every field
 * is read from and written to the same offset. Most cases parse a fixed buffer and compare
 * getByteArray with it. The configuration case builds an MR_CONFIG_DATA field by field, checks its
 * length and one offset, then parses and rewrites it.
 */
package RalviNex.LibraryAPI.StoreLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StoreLibRoundTripTest {

    /**
     * Fills each byte with i*7+3 cut to a byte, so neighbouring bytes differ and a field copied
     * from a wrong offset or width changes the output.
     */
    private static byte[] pattern(int len) {
        byte b[] = new byte[len];
        for (int i = 0; i < len; i++) {
            b[i] = (byte) (i * 7 + 3);
        }
        return b;
    }

    @Test
    public void patrolReadPropertiesExt() {
        // Any of the 120 bytes that getByteArray drops or moves fails the comparison.
        byte b[] = pattern(120);
        assertArrayEquals(b, new MR_PR_PROPERTIES_EXT(b, 0).getByteArray());
    }

    @Test
    public void ccSchedulePropertiesExt() {
        byte b[] = pattern(120);
        assertArrayEquals(b, new MR_CC_SCHEDULE_PROPERTIES_EXT(b, 0).getByteArray());
    }

    @Test
    public void autoCfgParameterWithEpdBlock() {
        byte b[] = { 16, 0, 2, 0, 6, 0, 5, 0,
                (byte) 0xFD, (byte) 0x81, 0x34, 0x12,
                0x05, 0, 0x3F, 0 };
        MR_AUTO_CFG_PARAMETER p = new MR_AUTO_CFG_PARAMETER(b, 0);
        // Besides the round trip, the EPD parameter block nested inside is read, and its MRIE mode
        // must come out as 3.
        assertEquals(3, p.getM_epdParams_MR_CFG_EPD_PARAMS().getMRIEMode());
        assertArrayEquals(b, p.getByteArray());
    }

    @Test
    public void epdParamsKeepLowLatencyOptions() {
        byte b[] = { 0x03, 0, 0, 0 };
        assertArrayEquals(b, new epdParams_MR_CFG_EPD_PARAMS(b, 0).getByteArray());
    }

    @Test
    public void configDataWithArrayDriveAndSpare() {
        MR_CONFIG_DATA cfg = new MR_CONFIG_DATA();
        MR_ARRAY array = new MR_ARRAY();
        array.setsize(1000L);
        array.setnumDrives(2);
        array.setarrayRef((short) 7);
        array.getpd()[1].setdeviceId((short) 9);
        cfg.getarrays().add(array);
        MR_LD_CONFIG ld = new MR_LD_CONFIG();
        ld.getparams().setPRL((char) 1);
        ld.getparams().setnumDrives((char) 2);
        ld.getparams().setspanDepth((char) 1);
        ld.getparams().setisSSCd((byte) 1);
        ld.getproperties().setname("cache".getBytes());
        ld.getproperties().getldRef().settargetId((char) 3);
        ld.getspan()[0].setnumBlocks(600L);
        ld.getspan()[0].setarrayRef((short) 7);
        cfg.getlds().add(ld);
        MR_SPARE spare = new MR_SPARE();
        spare.getref().setdeviceId((short) 12);
        spare.setarrayCount(1);
        spare.getarrayRef()[0] = 7;
        cfg.getspares().add(spare);

        byte b[] = cfg.getByteArray();
        // 616 bytes: 32 of header plus one record size each for the one array, one logical drive
        // and one spare added above.
        assertEquals(32 + 288 + 256 + 40, b.length);
        // Offset 72 is 32 bytes into the array record plus 8, where pd[1]'s device id, 9, must
        // land.
        assertEquals(9, b[32 + 32 + 8]);
        MR_CONFIG_DATA parsed = new MR_CONFIG_DATA(b, 0);
        // The cache size comes from the logical drive with isSSCd set: its one span of 600 blocks.
        assertEquals(600L, parsed.getCurrentSSCSizeinBlocks());
        assertEquals(7, parsed.getspares().get(0).getarrayRef()[0]);
        assertArrayEquals(b, parsed.getByteArray());
    }

    @Test
    public void enclosureIndexAbove127StaysUnsigned() {
        byte arg[] = { 1, 0, (byte) 0x85, (byte) 0x90 };
        // 0x85 is negative as a Java byte; both getters must give 133, not −123.
        assertEquals(0x85, new MR_EVT_ARG_PD(arg, 0).getenclIndex());
        byte info[] = new byte[512];
        // MR_PD_INFO is given 512 bytes, with the enclosure index placed at offset 258.
        info[258] = (byte) 0x85;
        assertEquals(0x85, new MR_PD_INFO(info, 0).getenclIndex());
    }
}
