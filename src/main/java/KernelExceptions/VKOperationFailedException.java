/*
 * Checked exception holding an integer error code; the drive helpers pass the whole exception, not
 * just its code, to the error message box.
 */
package KernelExceptions;

public class VKOperationFailedException extends Exception {

    private int errorCode;

    public VKOperationFailedException(int errorCode) {
        super("Error code " + errorCode);
        this.errorCode = errorCode;
    }

    public VKOperationFailedException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int GetErrorCode() {
        return errorCode;
    }
}
