package standin;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_DCMD;

import Services.NetworkToJavaConverter;

import java.nio.charset.StandardCharsets;

/*********************************************************************
 Name: StandInControllerSettings
* Description: STAND-IN (see StandInServer): the controller settings
*              requests. Properties set, firmware flash, personality
*              set and the security key (create, rekey, destroy). The
*              state is kept in the controller's seed settings (alarm,
*              props, version, requestedPersonality, ops, keyId,
*              passphrase), which the controller information shows.
*              A firmware image is a text file whose first line is
*              "STAND-IN FIRMWARE <version>"; anything else is refused.
*              Lock key data: key identifier (256) and passphrase (32),
*              ASCII, zero padded; argument: mode (0 local, 1 external).
*********************************************************************/

public class StandInControllerSettings {

    /** Event of a changed controller setting (the dashboard's actions rebuild on it). */
    static final int EVT_CTRL_CHANGED = 0x07;
    /** Statuses: a refused image or passphrase; a request the security state does not allow. */
    static final int STATUS_INVALID = 3;
    static final int STATUS_NOT_ALLOWED = 4;
    /** The status of a personality request: it takes effect at the next reboot. */
    static final int STATUS_REBOOT_REQUIRED = 116;
    static final String IMAGE_HEADER = "STAND-IN FIRMWARE ";

    /** adapterOperations bits: security enabled, key management mode external. */
    private static final int OPS_SECURITY_ENABLED = 1 << 2;
    private static final int OPS_KEY_MODE_EXTERNAL = 1 << 4;

    private static void changed(StandInController ctrl) {
        ctrl.logEvent(EVT_CTRL_CHANGED, StandInController.EVT_ARG_NONE, 0);
    }

    /** MR_CTRL_PROP: alarm and the on/off properties. */
    static StandInServer.Reply setProperties(StandInController ctrl, byte data[]) {
        ctrl.settings.put("alarm", String.valueOf(data[0]));
        ctrl.settings.put("props", String.valueOf(NetworkToJavaConverter.byteArrayToInt(data, 4)));
        changed(ctrl);
        return StandInController.ok(new byte[0]);
    }

    /** Silences the sounding alarm: the properties' alarm byte reads 0 until it sounds again. */
    static StandInServer.Reply silenceAlarm(StandInController ctrl) {
        ctrl.settings.put("alarm", "0");
        changed(ctrl);
        return StandInController.ok(new byte[0]);
    }

    /** Open starts an empty image, download adds to it, flash takes its version, close drops it. */
    static StandInServer.Reply flash(StandInController ctrl, int opcode, byte data[]) {
        if (opcode == MR_DCMD.MR_DCMD_CTRL_FLASH_FW_OPEN) {
            ctrl.firmwareImage = new byte[0];
        } else if (opcode == MR_DCMD.MR_DCMD_CTRL_FLASH_FW_DOWNLOAD && ctrl.firmwareImage != null) {
            byte image[] = new byte[ctrl.firmwareImage.length + data.length];
            System.arraycopy(ctrl.firmwareImage, 0, image, 0, ctrl.firmwareImage.length);
            System.arraycopy(data, 0, image, ctrl.firmwareImage.length, data.length);
            ctrl.firmwareImage = image;
        } else if (opcode == MR_DCMD.MR_DCMD_CTRL_FLASH_FW_FLASH) {
            String text = ctrl.firmwareImage == null ? ""
                    : new String(ctrl.firmwareImage, StandardCharsets.US_ASCII);
            String version = text.split("\\r?\\n")[0];
            if (!version.startsWith(IMAGE_HEADER) || version.trim().length() <= IMAGE_HEADER.length()) {
                return StandInController.fail(STATUS_INVALID);
            }
            ctrl.settings.put("version", version.substring(IMAGE_HEADER.length()).trim());
            changed(ctrl);
        } else if (opcode == MR_DCMD.MR_DCMD_CTRL_FLASH_FW_CLOSE) {
            ctrl.firmwareImage = null;
        }
        return StandInController.ok(new byte[0]);
    }

    /** Records the requested personality; it takes effect at the next reboot. */
    static StandInServer.Reply setPersonality(StandInController ctrl, int personality) {
        ctrl.settings.put("requestedPersonality", String.valueOf(personality));
        changed(ctrl);
        return StandInController.fail(STATUS_REBOOT_REQUIRED);
    }

    /** Creates, changes or destroys the security key. */
    static StandInServer.Reply lockKey(StandInController ctrl, int opcode, int mode, byte data[]) {
        int ops = StandInLayouts.number(ctrl.settings.get("ops"), 0);
        boolean enabled = (ops & OPS_SECURITY_ENABLED) != 0;
        if (opcode == MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_DESTROY) {
            for (int i = 0; i < ctrl.config.getlds().size(); i++) {
                if (ctrl.config.getlds().get(i).getparams().getEncryptionType() != 0) {
                    return StandInController.fail(STATUS_NOT_ALLOWED);
                }
            }
            if (!enabled) {
                return StandInController.fail(STATUS_NOT_ALLOWED);
            }
            ops &= ~(OPS_SECURITY_ENABLED | OPS_KEY_MODE_EXTERNAL);
            ctrl.settings.remove("keyId");
            ctrl.settings.remove("passphrase");
        } else {
            if (enabled != (opcode == MR_DCMD.MR_DCMD_CTRL_LOCK_KEY_REKEY)) {
                return StandInController.fail(STATUS_NOT_ALLOWED);
            }
            String keyId = text(data, 0, 256);
            String passphrase = text(data, 256, 32);
            if (mode == 0 && (keyId.length() == 0 || passphrase.length() == 0)) {
                return StandInController.fail(STATUS_INVALID);
            }
            ops = (ops | OPS_SECURITY_ENABLED) & ~OPS_KEY_MODE_EXTERNAL;
            if (mode != 0) {
                ops |= OPS_KEY_MODE_EXTERNAL;
            }
            ctrl.settings.put("keyId", keyId);
            ctrl.settings.put("passphrase", passphrase);
        }
        ctrl.settings.put("ops", String.valueOf(ops));
        changed(ctrl);
        return StandInController.ok(new byte[0]);
    }

    /** ASCII text of at most len bytes, ending at the first zero byte. */
    private static String text(byte b[], int index, int len) {
        int end = 0;
        while (end < len && index + end < b.length && b[index + end] != 0) {
            end++;
        }
        return new String(b, index, end, StandardCharsets.US_ASCII);
    }
}
