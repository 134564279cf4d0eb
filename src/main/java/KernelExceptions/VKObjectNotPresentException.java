/*
 * Checked exception holding an integer error code, read back with GetErrorCode; the one-argument
 * constructor sets the message to "Error code N".
 */
package KernelExceptions;

public class VKObjectNotPresentException extends Exception {

    private int errorCode;

    public VKObjectNotPresentException(int errorCode) {
        super("Error code " + errorCode);
        this.errorCode = errorCode;
    }

    public VKObjectNotPresentException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int GetErrorCode() {
        return errorCode;
    }
}
