/*
 * Checked exception holding an integer error code, with the message "Error code N" unless one is
 * given; LogicalDriveHelper shows that code in a message box.
 */
package KernelExceptions;

public class VKInvalidOperationException extends Exception {

    private int errorCode;

    public VKInvalidOperationException(int errorCode) {
        super("Error code " + errorCode);
        this.errorCode = errorCode;
    }

    public VKInvalidOperationException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int GetErrorCode() {
        return errorCode;
    }
}
