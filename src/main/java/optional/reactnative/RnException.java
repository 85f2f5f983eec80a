/*
 * A checked exception that carries a string error code, such as "-3001", beside its message.
 */
package optional.reactnative;

/**
 * An error of the module's own, with the code that reportError sends.
 */
public class RnException extends Exception {
    private final String errorCode;

    public RnException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
