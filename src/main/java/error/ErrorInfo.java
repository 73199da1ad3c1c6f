/*
 * Immutable pair of an error code and message. The int constructor converts the code with
 * String.valueOf, so 404 becomes "404", and then delegates to the String constructor.
 */
package error;

public class ErrorInfo {
    public final String errorCode;
    public final String errorMsg;

    public ErrorInfo(int errorCode, String errorMsg) {
        this(String.valueOf(errorCode), errorMsg);
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    public ErrorInfo(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
