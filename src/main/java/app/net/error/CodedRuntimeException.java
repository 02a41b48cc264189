/*
 * Unchecked counterpart of CodedException with the same code, detail and wrapCause substitution,
 * but its message is on one line as "ErrCode:<code> details:<detail>".
 */
package app.net.error;

public class CodedRuntimeException extends RuntimeException implements CodedError {
    private final int code;
    private final String detail;

    public CodedRuntimeException(int code) {
        this(code,null,null);
    }

    public CodedRuntimeException(int code, String detail) {
        this(code,detail,null);
    }

    /**
     * The cause's toString becomes the detail, so the message repeats the cause's class and
     * message.
     */
    public CodedRuntimeException(int code, Throwable cause) {
        this(code,(cause==null ? null : cause.toString()),cause);
    }

    public CodedRuntimeException(int code, String detail, Throwable cause) {
        super("ErrCode:" + code + (detail==null ? "" : " details:" + detail), CodedException.wrapCause(cause));
        this.code = code;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }
}
