/*
 * Coded exception for an HTTP status, whose code is 503000 plus the status.
 */
package app.net.error;

import java.util.Locale;

public class HttpStatusException extends CodedException {
    private final int statusCode;

    public HttpStatusException(int statusCode,String detail) {
        super(503000+validateHttpStatus(statusCode), detail);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String describe() {
        String s = String.format(Locale.ENGLISH,"%s(ErrCode: %d): StatusCode: %d",
                getClass().getName(),getCode(),statusCode);
        if(detail!=null && detail.length()<100)
            s += ", " + detail;
        return s;
    }

    /**
     * Out-of-range statuses become 0, so 404 gives 503404 but 42 or 700 gives 503000;
     * getStatusCode still returns the raw value.
     */
    private static int validateHttpStatus(int s) {
        return s>=100 && s<=599 ? s : 0;
    }
}
