/*
 * Holds the int opcodes for DCMD commands as static constants. Each group constant shifts its
 * group number left 24 bits into the top byte, and every opcode in that group repeats that byte.
 * Within a group, the second byte picks a command family and the third byte picks a subcommand, so
 * a family constant ending in 0000 heads the entries that share its first two bytes. A few
 * families also use the low byte. The class only defines values; nothing here sends or checks
 * them.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * Declared final and holds only static fields, so it cannot be subclassed; it has no explicit
 * constructor, so Java's default public one still exists.
 */
public final class MR_DCMD
{

    // /////////////////////////////////////////////////////////////////////////
    /*
     * Controller
     */
    public static final int MR_DCMD_CTRL = 0x01 << 24; // 0x01000000
    /**
     * Reads as group 0x01, family 0x01, subcommand 0x00; a family with no separate subcommand
     * entries, like this one, is sent with the low two bytes zero.
     */
    public static final int MR_DCMD_CTRL_GET_INFO = 0x01010000;
    /**
     * Heads the properties family; the get and set entries below differ from it and from each
     * other only in the third byte, 0x01 and 0x02.
     */
    public static final int MR_DCMD_CTRL_PROPERTIES = 0x01020000;
    public static final int MR_DCMD_CTRL_PROPERTIES_GET = 0x01020100;
    public static final int MR_DCMD_CTRL_PROPERTIES_SET = 0x01020200;
    /**
     * Alarm family 0x03: third-byte values 0x01 to 0x05 give get, enable, disable, silence and
     * test.
     */
    public static final int MR_DCMD_CTRL_ALARM = 0x01030000;
    public static final int MR_DCMD_CTRL_ALARM_GET = 0x01030100;
    public static final int MR_DCMD_CTRL_ALARM_ENABLE = 0x01030200;
    public static final int MR_DCMD_CTRL_ALARM_DISABLE = 0x01030300;
    public static final int MR_DCMD_CTRL_ALARM_SILENCE = 0x01030400;
    public static final int MR_DCMD_CTRL_ALARM_TEST = 0x01030500;
    /**
     * Event family 0x04, with subcommands 0x01 to 0x05 in the third byte.
     */
    public static final int MR_DCMD_CTRL_EVENT = 0x01040000;
    public static final int MR_DCMD_CTRL_EVENT_GET_INFO = 0x01040100;
    public static final int MR_DCMD_CTRL_EVENT_CLEAR = 0x01040200;
    public static final int MR_DCMD_CTRL_EVENT_GET = 0x01040300;
    public static final int MR_DCMD_CTRL_EVENT_COUNT = 0x01040400;
    public static final int MR_DCMD_CTRL_EVENT_WAIT = 0x01040500;
    public static final int MR_DCMD_CTRL_SHUTDOWN = 0x01050000;
    public static final int MR_DCMD_CTRL_HIBERNATE_STANDBY = 0x01060000;
    /**
     * Patrol-read family 0x07: third bytes 0x01 to 0x05 run from get status to stop, and
     * suspend/resume takes 0x06.
     */
    public static final int MR_DCMD_CTRL_PR = 0x01070000;
    public static final int MR_DCMD_CTRL_PR_GET_STATUS = 0x01070100;
    public static final int MR_DCMD_CTRL_PR_GET_PROPERTIES = 0x01070200;
    public static final int MR_DCMD_CTRL_PR_SET_PROPERTIES = 0x01070300;
    public static final int MR_DCMD_CTRL_PR_START = 0x01070400;
    public static final int MR_DCMD_CTRL_PR_STOP = 0x01070500;
    /**
     * Suspend/Resume patrol read operation
     */
    public static final int MR_DCMD_CTRL_PR_SUSPEND_RESUME = 0x01070600;
    /**
     * Unlike most families, the time commands also use the low byte: third byte 0x01 is the TIME
     * pair and 0x02 the TIME_SECS pair, while low byte 0x01 is get and 0x02 is set, so
     * MR_DCMD_CTRL_TIME_SECS_SET is 0x01080202.
     */
    public static final int MR_DCMD_CTRL_TIME = 0x01080000;
    public static final int MR_DCMD_CTRL_TIME_GET = 0x01080101;
    public static final int MR_DCMD_CTRL_TIME_SET = 0x01080102;
    public static final int MR_DCMD_CTRL_TIME_SECS_GET = 0x01080201;
    public static final int MR_DCMD_CTRL_TIME_SECS_SET = 0x01080202;
    /**
     * TTY family 0x09, with clear and read as subcommands 0x01 and 0x02.
     */
    public static final int MR_DCMD_CTRL_TTY = 0x01090000;
    public static final int MR_DCMD_CTRL_TTY_CLEAR = 0x01090100;
    public static final int MR_DCMD_CTRL_TTY_READ = 0x01090200;
    /**
     * TTY_BBU has its own family byte, 0x0A, rather than being a subcommand under TTY's 0x09.
     */
    public static final int MR_DCMD_CTRL_TTY_BBU = 0x010A0000;
    public static final int MR_DCMD_CTRL_TTY_BBU_GET = 0x010A0100;
    public static final int MR_DCMD_CTRL_TTY_BBU_SET_OFF = 0x010A0200;
    public static final int MR_DCMD_CTRL_TTY_BBU_SET_ON = 0x010A0300;
    public static final int MR_DCMD_CTRL_TTY_BBU_SET_TEMP_ON = 0x010A0400;
    public static final int MR_DCMD_CTRL_ENV = 0x010B0000;
    /**
     * Lower-case hex digits start here; Java hex literals ignore case, so 0x010b0100 equals
     * 0x010B0100.
     */
    public static final int MR_DCMD_CTRL_ENV_GET_DATA = 0x010b0100;
    /**
     * Get/Set current BIOS data
     */
    public static final int MR_DCMD_CTRL_BIOS = 0x010c0000;
    /**
     * BIOS family 0x0c: data get and set are third bytes 0x01 and 0x02, and the boot message
     * entries continue with 0x03 and 0x04.
     */
    public static final int MR_DCMD_CTRL_BIOS_DATA_GET = 0x010c0100;
    public static final int MR_DCMD_CTRL_BIOS_DATA_SET = 0x010c0200;
    /**
     * Bios boot messages
     */
    public static final int MR_DCMD_CTRL_BIOS_BOOT_MSG_GET = 0x010c0300;
    public static final int MR_DCMD_CTRL_BIOS_BOOT_MSG_SEND_KEYSTROKE = 0x010c0400;
    /**
     * Stands alone as family 0x0d with no subcommand entries.
     */
    public static final int MR_DCMD_CTRL_SET_FACTORY_DEFAULTS = 0x010d0000;
    /**
     * MFC family 0x0e: PCI get uses third byte 0x01, while the defaults and manufacturing pairs
     * use third bytes 0x02 and 0x03 with a low byte of 0x01 or 0x02.
     */
    public static final int MR_DCMD_CTRL_MFC = 0x010e0000;
    public static final int MR_DCMD_CTRL_MFC_PCI_GET = 0x010e0100;
    public static final int MR_DCMD_CTRL_MFC_DEFAULTS_GET = 0x010e0201;
    public static final int MR_DCMD_CTRL_MFC_DEFAULTS_SET = 0x010e0202;
    public static final int MR_DCMD_CTRL_MFC_MFG_GET = 0x010e0301;
    public static final int MR_DCMD_CTRL_MFC_MFG_2_GET = 0x010e0302;
    /**
     * Firmware flash family 0x0f: open, download, flash and close are third bytes 0x01 to 0x04.
     */
    public static final int MR_DCMD_CTRL_FLASH_FW = 0x010f0000;
    public static final int MR_DCMD_CTRL_FLASH_FW_OPEN = 0x010f0100;
    public static final int MR_DCMD_CTRL_FLASH_FW_DOWNLOAD = 0x010f0200;
    public static final int MR_DCMD_CTRL_FLASH_FW_FLASH = 0x010f0300;
    public static final int MR_DCMD_CTRL_FLASH_FW_CLOSE = 0x010f0400;
    public static final int MR_DCMD_CTRL_CACHE = 0x01100000;
    /**
     * The third byte here is 0x10, not 0x01 as in most first subcommands; 0x01101000 keeps the
     * family byte 0x10 of MR_DCMD_CTRL_CACHE.
     */
    public static final int MR_DCMD_CTRL_CACHE_FLUSH = 0x01101000;
    // End Here..
    // /////////////////////////////////////////////////////////////////////////////

    // //////////////////////////////////////////////////////////////////////////////
    /*
     * Physical Drive
     */
    public static final int MR_DCMD_PD = 0x02 << 24; // 0x02000000
    /**
     * Every constant in the physical-drive block repeats MR_DCMD_PD's top byte 0x02.
     */
    public static final int MR_DCMD_PD_GET_LIST = 0x02010000;
    public static final int MR_DCMD_PD_GET_INFO = 0x02020000;
    public static final int MR_DCMD_PD_STATE = 0x02030000;
    public static final int MR_DCMD_PD_STATE_SET = 0x02030100;
    /**
     * The rebuild, clear, locate, missing and remove families each use third byte 0x01 and 0x02
     * for their two subcommands.
     */
    public static final int MR_DCMD_PD_REBUILD = 0x02040000;
    public static final int MR_DCMD_PD_REBUILD_START = 0x02040100;
    public static final int MR_DCMD_PD_REBUILD_ABORT = 0x02040200;
    public static final int MR_DCMD_PD_CLEAR = 0x02050000;
    public static final int MR_DCMD_PD_CLEAR_START = 0x02050100;
    public static final int MR_DCMD_PD_CLEAR_ABORT = 0x02050200;
    public static final int MR_DCMD_PD_GET_PROGRESS = 0x02060000;
    public static final int MR_DCMD_PD_LOCATE = 0x02070000;
    public static final int MR_DCMD_PD_LOCATE_START = 0x02070100;
    public static final int MR_DCMD_PD_LOCATE_STOP = 0x02070200;
    public static final int MR_DCMD_PD_MISSING = 0x02080000;
    public static final int MR_DCMD_PD_MISSING_MARK = 0x02080100;
    public static final int MR_DCMD_PD_MISSING_REPLACE = 0x02080200;
    public static final int MR_DCMD_PD_REMOVE = 0x02090000;
    public static final int MR_DCMD_PD_REMOVE_PREP = 0x02090100;
    public static final int MR_DCMD_PD_REMOVE_UNDO = 0x02090200;
    /**
     * The family byte jumps from 0x09 to 0x0B; no 0x0A family appears in this block.
     */
    public static final int MR_DCMD_PD_COPYBACK = 0x020B0000;
    public static final int MR_DCMD_PD_COPYBACK_START = 0x020B0100;
    public static final int MR_DCMD_PD_COPYBACK_ABORT = 0x020B0200;
    /**
     * DCMD for Recover Locked Physical Drive (self encrypting disks only)
     */
    public static final int MR_DCMD_PD_RECOVER_LOCKED = 0x020C0100;
    /**
     * DCMD for Rekey Physical Drive (self encrypting disks only)
     */
    public static final int MR_DCMD_PD_LOCK_KEY_REKEY = 0x020C0200;
    /**
     * DCMD for Re-provision Physical Drive (self encrypting disks only)
     */
    public static final int MR_DCMD_PD_REPROVISION = 0x020C0300;
    /**
     * DCMD for Secure JBOD (self encrypting disks only)
     */
    public static final int MR_DCMD_PD_SECURE_JBOD = 0x020C0500;
    /**
     * Get/Set spin up/down scheduling parameters
     */
    public static final int MR_DCMD_PD_POWER = 0x020D0000;
    /**
     * Power-state get and set are third bytes 0x01 and 0x02 under family 0x0D.
     */
    public static final int MR_DCMD_PD_POWER_STATE_GET = 0x020D0100;
    public static final int MR_DCMD_PD_POWER_STATE_SET = 0x020D0200;

    /**
     * Suspend/Resume commands
     */
    public static final int MR_DCMD_PD_SUSPEND_RESUME = 0x020E0000;
    /**
     * Third byte 0x01 picks rebuild and 0x02 picks copyback under the shared suspend/resume family
     * 0x0E.
     */
    public static final int MR_DCMD_PD_REBUILD_SUSPEND_RESUME = 0x020E0100;
    public static final int MR_DCMD_PD_COPYBACK_SUSPEND_RESUME = 0x020E0200;

    /**
     * PD Secure Erase commands
     */
    public static final int MR_DCMD_PD_SECURE_ERASE = 0x020F0000;
    /**
     * Secure-erase start and abort are third bytes 0x01 and 0x02 under family 0x0F.
     */
    public static final int MR_DCMD_PD_SECURE_ERASE_START = 0x020F0100;
    public static final int MR_DCMD_PD_SECURE_ERASE_ABORT = 0x020F0200;

    // End of PD
    // ////////////////////////////////////////////////////////////////////////////

    // ///////////////////////////////////////////////////////////////////////////
    /*
     * Logical drive
     */
    public static final int MR_DCMD_LD = 0x03 << 24; // 0x03000000

    /**
     * Family byte 0x0E is listed ahead of the lower LD families; source order has no effect on any
     * value.
     */
    public static final int MR_DCMD_LD_DISCARD_BBM_LOG = 0x030E0000;

    /**
     * The logical-drive opcodes, including those defined further down the class, carry top byte
     * 0x03 from MR_DCMD_LD.
     */
    public static final int MR_DCMD_LD_GET_LIST = 0x03010000;
    public static final int MR_DCMD_LD_GET_INFO = 0x03020000;
    /**
     * Get and set properties are separate families, 0x03 and 0x04, rather than two subcommands of
     * one family as with the controller's properties.
     */
    public static final int MR_DCMD_LD_GET_PROPERTIES = 0x03030000;
    public static final int MR_DCMD_LD_SET_PROPERTIES = 0x03040000;
    /**
     * Consistency check, init and reconstruction (families 0x05 to 0x07) each put their
     * subcommands in the third byte, starting from 0x01.
     */
    public static final int MR_DCMD_LD_CC = 0x03050000;
    public static final int MR_DCMD_LD_CC_START = 0x03050100;
    public static final int MR_DCMD_LD_CC_ABORT = 0x03050200;
    public static final int MR_DCMD_LD_INIT = 0x03060000;
    public static final int MR_DCMD_LD_INIT_START = 0x03060100;
    public static final int MR_DCMD_LD_INIT_ABORT = 0x03060200;
    public static final int MR_DCMD_LD_RECONS = 0x03070000;
    public static final int MR_DCMD_LD_RECONS_START = 0x03070100;
    public static final int MR_DCMD_LD_RECONS_GET_INFO = 0x03070200;
    /**
     * Progress and delete are single-command families 0x08 and 0x09, sent with the low two bytes
     * zero.
     */
    public static final int MR_DCMD_LD_PROGRESS = 0x03080000;
    public static final int MR_DCMD_LD_DELETE = 0x03090000;
    public static final int MR_DCMD_LD_LOCATE = 0x030A0000;
    public static final int MR_DCMD_LD_LOCATE_START = 0x030A0100;
    public static final int MR_DCMD_LD_LOCATE_STOP = 0x030A0200;
    /**
     * DCMD for PinnedCache Operations
     */
    public static final int MR_DCMD_LD_GET_PINNED_LIST = 0x030D0000;
    /**
     * Subcommand 0x01 of family 0x0D, whose head value is itself used as the pinned-list get
     * command.
     */
    public static final int MR_DCMD_LD_DISCARD_PINNED = 0x030D0100;
    /**
     * DCMD for LD lists, takes in target_id
     */
    public static final int MR_DCMD_LD_LIST_QUERY = 0x03010100;

    // End of LD
    // ////////////////////////////////////////////////////////////////////////////

    // ///////////////////////////////////////////////////////////////////////////
    /*
     * Configuration
     */
    public static final int MR_DCMD_CFG = 0x04 << 24; // 0x04000000
    /**
     * Configuration opcodes carry top byte 0x04 and, up to the resize entry, use only the family
     * byte.
     */
    public static final int MR_DCMD_CFG_READ = 0x04010000;
    public static final int MR_DCMD_CFG_ADD = 0x04020000;
    public static final int MR_DCMD_CFG_CLEAR = 0x04030000;
    public static final int MR_DCMD_CFG_MAKE_SPARE = 0x04040000;
    public static final int MR_DCMD_CFG_REMOVE_SPARE = 0x04050000;
    public static final int MR_DCMD_CFG_RESIZE_ARRAY = 0x04060000;

    /**
     * DCMDs for foreign configuration
     */
    public static final int MR_DCMD_CFG_FOREIGN = 0x04060000; // This is command
    // opcode.
    public static final int MR_DCMD_SCAN_FOR_FOREIGN_CONFIGS = 0x04060100; // this
    // is
    // an
    // internal
    // DCMD
    // generated
    // sub-command
    // for
    // commands
    // that
    // required
    // a
    // rebuild
    // of
    // the
    // cached
    // foreign
    // config
    // list
    // (ses
    // enclosure
    // events)
    public static final int MR_DCMD_CFG_FOREIGN_READ = 0x04060200; // read
    // the
    // foreign
    // configs
    // from
    // the
    // cached
    // list
    public static final int MR_DCMD_CFG_FOREIGN_READ_AFTER_IMPORT = 0x04060300; // read
    // the
    // foreign
    // configs
    // from
    // the
    // cached
    // list
    // after
    // the
    // rebuild
    // of
    // the
    // list
    public static final int MR_DCMD_CFG_FOREIGN_IMPORT = 0x04060400; // import
    // the
    // specified
    // foreign
    // config
    public static final int MR_DCMD_CFG_FOREIGN_CLEAR = 0x04060500; // clear
    // one
    // or
    // more
    // foreign
    // configs

    /**
     * DCMD to get the State of allowed operations
     */
    public static final int MR_DCMD_CFG_GET_ALLOWED_OPS = 0x04070000;

    /**
     * Third byte 0x01 under family 0x07, whose head value is the allowed-operations get command.
     */
    public static final int MR_DCMD_CFG_AUTOCFG = 0x04070100;
    /**
     * The next subcommand, 0x02, in the same family 0x07.
     */
    public static final int MR_DCMD_CFG_MAKE_EPD = 0x04070200;

    // End of Configuration
    // ////////////////////////////////////////////////////////////////////////////

    // ///////////////////////////////////////////////////////////////////////////
    /*
     * BBU commands
     */
    public static final int MR_DCMD_BBU = 0x05 << 24; // 0x05000000
    /**
     * BBU opcodes carry top byte 0x05; status, capacity, design info and learn are families 0x01
     * to 0x04.
     */
    public static final int MR_DCMD_BBU_GET_STATUS = 0x05010000;
    public static final int MR_DCMD_BBU_GET_CAPACITY_INFO = 0x05020000;
    public static final int MR_DCMD_BBU_GET_DESIGN_INFO = 0x05030000;
    public static final int MR_DCMD_BBU_LEARN = 0x05040000;
    /**
     * Get/set properties
     */
    public static final int MR_DCMD_BBU_PROPERTIES_GET = 0x05050100;
    /**
     * Family 0x05 has no head constant; get and set are third bytes 0x01 and 0x02.
     */
    public static final int MR_DCMD_BBU_PROPERTIES_SET = 0x05050200;
    /**
     * BBU manufacturing
     */
    public static final int MR_DCMD_BBU_MFG_SLEEP = 0x05060100;
    /**
     * The manufacturing family 0x06 has no head constant either; sleep and seal are third bytes
     * 0x01 and 0x02.
     */
    public static final int MR_DCMD_BBU_MFG_SEAL = 0x05060200;
    /**
     * DCMD to get the BBU Modes (supported, active)
     */
    public static final int MR_DCMD_BBU_MODES_GET = 0x05070100;

    // End of BBU
    // ///////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////
    /*
     * Application specific support
     */
    public static final int MR_DCMD_APP = 0x06 << 24; // 0x06000000
    /**
     * Application opcodes carry top byte 0x06 and use only the family byte, 0x01 to 0x06.
     */
    public static final int MR_DCMD_APP_OPEN = 0x06010000;
    public static final int MR_DCMD_APP_SEND_INPUT = 0x06020000;
    public static final int MR_DCMD_APP_GET_OUTPUT = 0x06030000;
    public static final int MR_DCMD_APP_EXEC = 0x06040000;
    public static final int MR_DCMD_APP_CLOSE = 0x06050000;
    public static final int MR_DCMD_APP_LOAD = 0x06060000;

    // End of application specific support
    // ////////////////////////////////////////////////////////////////////////////

    // //////////////////////////////////////////////////////////////////////////////
    /*
     * SAS configuration and adapter link status commands
     */
    public static final int MR_DCMD_SAS_CONFIG = 0x07 << 24; // 0x07000000
    /**
     * SAS configuration opcodes carry top byte 0x07.
     */
    public static final int MR_DCMD_SAS_CONFIG_GET_PHY_CONNECTIONS = 0x07010000;
    /**
     * Subcommand 0x01 of family 0x02, which has no head constant of its own.
     */
    public static final int MR_DCMD_SAS_CONFIG_MUX_MODE_GET_LIST = 0x07020100;
    /**
     * Gets connectors for all target adapter ports
     */
    public static final int MR_DCMD_SAS_CONFIG_GET_CONNECTORS = 0x07030000;
    /**
     * Set link speed and lane map for adapter ports
     */
    public static final int MR_DCMD_SAS_CONFIG_SET_LINK_SPEED = 0x07050000;

    // //////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////
    /*
     * Clustering commands
     */
    public static final int MR_DCMD_CLUSTER = 0x08 << 24; // 0x08000000

    // End of cluster
    // ////////////////////////////////////////////////////////////////////////////

    // //////////////////////////////////////////////////////////////////////////////
    /*
     * Other enclosure commands
     */
    public static final int MR_DCMD_ENCL = 0x09 << 24; // 0x09000000
    /**
     * Enclosure opcodes carry top byte 0x09 and use only the family byte.
     */
    public static final int MR_DCMD_ENCL_GET_LIST = 0x09010000;
    public static final int MR_DCMD_ENCL_LOCATE = 0x09020000;

    // CC schedule commands

    /**
     * Schedule Consistency Checks and Patrol Reads (CC/PR)
     */
    public static final int MR_DCMD_CTRL_CC_SCHEDULE = 0x01140000;
    /**
     * Although listed after the enclosure block, these have top byte 0x01 and belong to the
     * controller group; the status, get, set, start and stop commands are third bytes 0x01 to 0x05
     * under family 0x14.
     */
    public static final int MR_DCMD_CTRL_CC_SCHEDULE_GET_STATUS = 0x01140100;
    public static final int MR_DCMD_CTRL_CC_SCHEDULE_GET_PROPERTIES = 0x01140200;
    public static final int MR_DCMD_CTRL_CC_SCHEDULE_SET_PROPERTIES = 0x01140300;
    public static final int MR_DCMD_CTRL_CC_SCHEDULE_START = 0x01140400;
    public static final int MR_DCMD_CTRL_CC_SCHEDULE_STOP = 0x01140500;

    /**
     * Controller Key commands (using local security key)
     */
    public static final int MR_DCMD_CTRL_LOCK_KEY = 0x01150000;
    /**
     * Create local security key
     */
    public static final int MR_DCMD_CTRL_LOCK_KEY_CREATE = 0x01150100;
    /**
     * Suggest new passphrase
     */
    public static final int MR_DCMD_CTRL_LOCK_KEY_SUGGEST_PASSPHRASE = 0x01150200;
    /**
     * Rekey existing local security key
     */
    public static final int MR_DCMD_CTRL_LOCK_KEY_REKEY = 0x01150700;
    /**
     * Destroy existing local security key
     */
    public static final int MR_DCMD_CTRL_LOCK_KEY_DESTROY = 0x01150900;
    /**
     * Restore local key from a provided value
     */
    public static final int MR_DCMD_CTRL_LOCK_KEY_FROM_ESCROW = 0x01150800;
    /**
     * Verify passphrase and create a local security key
     */
    public static final int MR_DCMD_CTRL_LOCK_KEY_VERIFY_ESCROW = 0x01150500;
    /**
     * Get/set key id description
     */
    public static final int MR_DCMD_CTRL_LOCK_KEY_KEYID_GET = 0x01150301;
    /**
     * The key-id pair shares third byte 0x03, and the low byte picks get (0x01) or set (0x02).
     */
    public static final int MR_DCMD_CTRL_LOCK_KEY_KEYID_SET = 0x01150302;

    /**
     * Commands for PFK
     */
    public static final int MR_DCMD_CTRL_PFK_FEATURE_GET = 0x01160000;
    /**
     * Under PFK family 0x16, the feature get uses the family value itself, and the set, safe-id,
     * deactivate and transfer commands are third bytes 0x01 to 0x04.
     */
    public static final int MR_DCMD_CTRL_PFK_FEATURE_SET = 0x01160100;
    public static final int MR_DCMD_CTRL_PFK_SAFEID_GET = 0x01160200;
    public static final int MR_DCMD_CTRL_PFK_DEACTIVATE_TRIAL = 0x01160300;
    public static final int MR_DCMD_CTRL_PFK_FEATURE_TRANSFER = 0x01160400;

    /**
     * queries for PFK features enabled
     */
    public static final int MR_DCMD_FEATURE_GET = 0x010E8481;
    /**
     * Applies PFK's to controller
     */
    public static final int MR_DCMD_FEATURE_SET = 0x010E8482;

    /**
     * Enable LD encryption
     */
    public static final int MR_DCMD_LD_SECURE = 0x030C0000;
    /**
     * LD family 0x10: set and get are third bytes 0x01 and 0x02.
     */
    public static final int MR_DCMD_LD_SSCD_SET_LDS = 0x03100100;
    public static final int MR_DCMD_LD_SSCD_GET_LDS = 0x03100200;

    // Snapshot Space VD
    public static final int MR_DCMD_LD_SNAPSHOT_ENABLE = 0x030F0100;
    /**
     * The snapshot commands share family 0x0F, and their third byte counts up from 0x01, shown in
     * lower-case hex.
     */
    public static final int MR_DCMD_LD_SNAPSHOT_DISABLE = 0x030F0200;
    public static final int MR_DCMD_LD_SNAPSHOT_PIT_CREATE = 0x030F0300;
    public static final int MR_DCMD_LD_SNAPSHOT_PIT_DELETE = 0x030F0400;
    public static final int MR_DCMD_LD_SNAPSHOT_VIEW_CREATE = 0x030F0500;
    public static final int MR_DCMD_LD_SNAPSHOT_VIEW_DELETE = 0x030F0600;
    public static final int MR_DCMD_LD_SNAPSHOT_PIT_ROLLBACK = 0x030F0700;
    public static final int MR_DCMD_LD_SNAPSHOT_GET_INFO = 0x030F0800;
    public static final int MR_DCMD_LD_SNAPSHOT_VIEW_GET_INFO = 0x030F0900;
    /**
     * Third byte 0x0a, which is 10 in decimal.
     */
    public static final int MR_DCMD_LD_SNAPSHOT_GET_VIEW_LIST = 0x030F0a00;
    public static final int MR_DCMD_LD_SNAPSHOT_REPOSITORY_GET_LDS = 0x030F0b00;
    public static final int MR_DCMD_LD_SNAPSHOT_REPOSITORY_GET_SPACE = 0x030F0c00;

    /**
     * Third byte 0x0d, placed between the repository entries (0x0b, 0x0c) and the schedule entries
     * (0x0e, 0x0f).
     */
    public static final int MR_DCMD_LD_SNAPSHOT_GARBAGE_COLLECTION = 0x030F0d00;

    /**
     * Set/Get properties
     */
    public static final int MR_DCMD_LD_SNAPSHOT_SCHEDULE_GET_PROPERTIES = 0x030F0e00;
    /**
     * Third byte 0x0f, the highest subcommand used in this family.
     */
    public static final int MR_DCMD_LD_SNAPSHOT_SCHEDULE_SET_PROPERTIES = 0x030F0f00;

    /**
     * LD Mirror commands
     */
    public static final int MR_DCMD_LD_MIRROR_BREAK = 0x03110100;
    /**
     * The mirror break, view and join commands are third bytes 0x01 to 0x03 under family 0x11.
     */
    public static final int MR_DCMD_LD_MIRROR_VIEW = 0x03110200;
    public static final int MR_DCMD_LD_MIRROR_JOIN = 0x03110300;
    /**
     * DCMD to disable Protection Information
     */
    public static final int MR_DCMD_LD_PI_DISABLE = 0x03140100;
    /**
     *  DCMD to erase logical drive
     */
    public static final int MR_DCMD_LD_ERASE = 0x03130000;
    /**
     * Erase start and abort are third bytes 0x01 and 0x02 under family 0x13.
     */
    public static final int MR_DCMD_LD_ERASE_START = 0x03130100;
    public static final int MR_DCMD_LD_ERASE_ABORT = 0x03130200;
    /**
     * Suspend/Resume commands
     */
    public static final int MR_DCMD_LD_SUSPEND_RESUME = 0x03120000;
    /**
     * Third byte 0x01 picks reconstruction and 0x02 picks consistency check, the same layout as
     * the physical-drive suspend/resume family.
     */
    public static final int MR_DCMD_LD_RECONS_SUSPEND_RESUME = 0x03120100;
    public static final int MR_DCMD_LD_CC_SUSPEND_RESUME = 0x03120200;

    /**
     * DCMD to get LD config state of allowed operations
     */
    public static final int MR_DCMD_LD_GET_ALLOWED_OPS = 0x030B0000;
    /**
     * Subcommand 0x01 under family 0x0B; the family value itself is the single-drive
     * allowed-operations command.
     */
    public static final int MR_DCMD_LD_GET_ALLOWED_OPS_ALL_LDS = 0x030B0100;

    /**
     * DCMD to get Logical Drive GUID list
     */
    public static final int MR_DCMD_LD_GUID_LIST_GET = 0x03010200;

    /**
     * DCMD to get Peer Mismatch information
     */
    public static final int MR_DCMD_CTRL_GET_PEER_MISMATCH = 0x01180000;

    /**
     * Unmap statistics for unmap capable drives included in SSCDs
     */
    public static final int MR_DCMD_CTRL_UNMAP_STATISTICS_GET = 0x01170101;

    /**
     * DCMDs to set/clear LD properties
     */
    public static final int MR_DCMD_LD_SET_HIDDEN = 0x03040020;
    /**
     * These use the low byte inside set-properties family 0x04: 0x10 clears blocked, 0x20 sets
     * hidden and 0x30 clears hidden, with the second and third bytes kept as 0x04 and 0x00.
     */
    public static final int MR_DCMD_LD_CLEAR_HIDDEN = 0x03040030;
    public static final int MR_DCMD_LD_CLEAR_BLOCKED = 0x03040010;

    /**
     * Transport Ready DCMDs
     */
    public static final int MR_DCMD_LD_SET_TRANSPORT_READY = 0x03040070;
    /**
     * Transport ready follows the same layout as the hidden and blocked entries, with low byte
     * 0x70 to set and 0x80 to clear.
     */
    public static final int MR_DCMD_LD_CLEAR_TRANSPORT_READY = 0x03040080;

    /**
     * Controller Personality commands
     */
    public static final int MR_DCMD_CTRL_PERSONALITY_GET = 0x01_1C_0100;
    /**
     * Java allows underscores in numeric literals to group digits; here they split group, family
     * and subcommand, so 0x01_1C_0200 equals 0x011C0200.
     */
    public static final int MR_DCMD_CTRL_PERSONALITY_SET = 0x01_1C_0200;

    /**
     * Gets pd_info from HOST (unlike MR_DCMD_PD_GET_INFO which gets info from firmware)
     */
    public static final int MR_DCMD_PD_GET_SMART_INFO = 0x02_02_0100;

}
