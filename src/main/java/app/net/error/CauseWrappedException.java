/*
 * Coded exception whose getMessage puts the cause's own message first, e.g. "Connection
 * refused\nErrCode: 504111\ndetail", and whose describe also names the cause class.
 */
package app.net.error;

import java.util.Locale;

import android.text.TextUtils;

public class CauseWrappedException extends CodedException {
    private final String causeMessage;

    public CauseWrappedException(int code, String detail, Throwable cause) {
        super(code, detail, cause);
        // Captured from the cause as passed in, not from the HostConnectException that wrapCause
        // may put in its place.
        causeMessage = cause==null ? null : cause.getMessage();
    }

    @Override
    public String getMessage() {
        return TextUtils.isEmpty(causeMessage) ? super.getMessage() : (causeMessage + "\n" + super.getMessage());
    }

    @Override
    public String describe() {
        String s = String.format(Locale.ENGLISH,"%s(ErrCode: %d)",getClass().getName(), getCode());
        final Throwable cause=getCause();
        // getCause returns the cause after wrapCause ran, so the class name shown may be
        // HostConnectException.
        if(cause!=null)
            s += " - ["+cause.getClass().getName()+(causeMessage==null ? "" : (": " + causeMessage))+"]";
        if(detail!=null && detail.length()<100)
            s += ": " + detail;
        return s;
    }
}
