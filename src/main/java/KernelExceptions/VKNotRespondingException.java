/*
 * Checked exception holding an integer error code; without a message it reads "Error code N", and
 * the drive helpers show GetErrorCode when they catch it.
 */
package KernelExceptions;

public class VKNotRespondingException extends Exception {

    private int errorCode;

    public VKNotRespondingException(int errorCode) {
        super("Error code " + errorCode);
        this.errorCode = errorCode;
    }

    public VKNotRespondingException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int GetErrorCode() {
        return errorCode;
    }
}
