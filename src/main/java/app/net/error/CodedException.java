/*
 * A checked exception that carries a numeric error code and an optional detail text, with wrap as
 * the factory that turns any throwable into a coded one. The message is "ErrCode: <code>" followed
 * by the detail on a new line, and describe gives a one-line summary. wrap picks a code by
 * exception type and uses CauseWrappedException for network failures, so their cause message shows
 * in getMessage. wrapCause replaces Apache's HttpHostConnectException with a HostConnectException
 * before it becomes the cause.
 */
package app.net.error;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class CodedException extends Exception implements CodedError {
    private final int code;
    /**
     * Protected so that subclasses can add it to their own describe output.
     */
    protected final String detail;

    public CodedException(int code, String detail) {
        this(code,detail,null);
    }

    public CodedException(int code, String detail, Throwable cause) {
        super("ErrCode: "+code + (detail==null ? "" : "\n" + detail), wrapCause(cause));
        this.code = code;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String describe() {
        String s = String.format(Locale.ENGLISH,"%s(ErrCode: %d)",getClass().getName(),code);
        // Detail is appended only when it is shorter than 100 characters: a 40-character detail
        // gives "...(ErrCode: 403000): detail", while a 150-character one is left out.
        if(detail!=null && detail.length()<100)
            s += ": " + detail;
        return s;
    }

    /**
     * Already-coded exceptions come back unchanged and are not logged; RuntimeExceptions are
     * rethrown rather than wrapped.
     */
    public static CodedException wrap(Throwable e, String detail) {
        if(e instanceof CodedException)
            return (CodedException)e;

        ErrorLogger.log(e);

        // Order matters: ConnectException is tested before its superclass SocketException, and the
        // specific IOException subclasses, FileNotFoundException included, come before the
        // IOException catch-all. Errors and other checked throwables fall through to the last
        // branch.
        CodedException ret;
        if(e instanceof ConnectException) {
            ret = new CauseWrappedException(504111,detail,e);
        } else if(e instanceof SocketException) {
            ret = new CauseWrappedException(504000,detail,e);
        } else if(e instanceof SocketTimeoutException) {
            ret = new CauseWrappedException(504400,detail,e);
        } else if(e instanceof ConnectTimeoutException) {
            ret = new CauseWrappedException(504110,detail,e);
        } else if(e instanceof ClientProtocolException) {
            ret = new CauseWrappedException(504500,detail,e);
        } else if(e instanceof UnknownHostException) {
            ret = new CauseWrappedException(504501,detail,e);
        } else if(e instanceof InvalidKeyException) {
            ret = new CodedException(500009,detail,e);
        } else if(e instanceof FileNotFoundException) {
            ret = new CodedException(403001,detail,e);
        } else if(e instanceof IOException) {
            ret = new CodedException(403000,detail,e);
        } else if(e instanceof RuntimeException) {
            throw (RuntimeException)e;
        } else {
            ret = new CodedException(403999,detail,e);
        }

        return ret;
    }

    static Throwable wrapCause(Throwable cause) {
        if(cause==null)
            return cause;

        if(cause instanceof HttpHostConnectException)
            cause=new HostConnectException((HttpHostConnectException)cause);

        return cause;
    }
}
