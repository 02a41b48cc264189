/*
 * Base for social-network login providers. A subclass starts its provider's sign-in from start,
 * and when the provider returns a code or access token it records it as the shared origin
 * credential. performLogin wraps an SnsCredential in an asynchronous call that exchanges the code
 * or token for account info through SNSRequest. If the server answers with a bind exception, its
 * bind parameter is stored before the exception propagates. The origin credential and bind
 * parameter are static fields, shared by every handler instance and read or reset through
 * Companion.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.core.account.data.AccountInfo;
import com.xiaomi.account.core.exception.ApiException;
import com.xiaomi.passport.snscorelib.core.exception.SnsException;
import com.xiaomi.passport.snscorelib.core.params.SnsAccountParams;
import com.xiaomi.passport.snscorelib.core.params.SnsLoginParams;
import com.xiaomi.passport.snscorelib.core.request.SNSRequest;

import java.io.UnsupportedEncodingException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public abstract class SnsLoginHandler extends AccountLogin {
    /**
     * Last credential built by prepareCodeCredential or prepareTokenCredential; each call replaces
     * the previous one.
     */
    private static SnsCredential originCredential;
    /**
     * Set only when a login fails with SnsBindException; hasSnsBindParameter tests it and
     * clearSnsBindParameter resets it.
     */
    private static SnsAccountParams snsBindParameter;
    public static final Companion Companion = new Companion(null);
    /**
     * Service id passed to start and copied into each credential prepared afterwards.
     */
    public String sid;

    public abstract String getAppId(Context context);

    protected abstract void startLogin(Activity activity);

    public abstract int getRequestCode();

    public SnsLoginHandler(String name) {
        super(name);
    }

    public final void start(Activity activity, String sid) {
        // The sid is stored before startLogin runs, so credentials prepared from the provider's
        // callback carry it.
        this.sid = sid;
        startLogin(activity);
    }

    /**
     * The handler's name and app id go into the first two constructor slots. If start has
     * not run, sid is null.
     */
    protected final void prepareCodeCredential(Context context, String code) {
        originCredential = new CodeCredential(getName(), getAppId(context), code, this.sid);
    }

    protected final void prepareTokenCredential(Context context, String token) {
        originCredential = new TokenCredential(getName(), getAppId(context), token, this.sid);
    }

    public int getSuccessCode() {
        return Activity.RESULT_OK;
    }

    public int getFailureCode() {
        return -100;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    protected final AsyncCall<AccountInfo> performLogin(final Credential credential) {
        // Anything that is not an SnsCredential, including null, throws IllegalStateException at
        // once instead of producing a call.
        if (credential instanceof SnsCredential) {
            // Logs in by code or token; a bind exception keeps its bind parameter before it is rethrown
            final class LoginCall extends Lambda<AccountInfo> implements Function0<AccountInfo> {
                LoginCall() {
                    super(0);
                }

                @Override
                public AccountInfo invoke() {
                    try {
                        // The checked exceptions declared by login are thrown unchanged through
                        // rethrow, which lets invoke meet the Function0 signature.
                        return login();
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }

                public final AccountInfo login() throws ApiException, SnsException, SNSRequest.SnsBindException, UnsupportedEncodingException {
                    try {
                        // CodeCredential is checked first and TokenCredential next. Any other
                        // SnsCredential subtype throws IllegalStateException inside the call.
                        if (credential instanceof CodeCredential) {
                            return loginByCode(SnsLoginHandler.this, (CodeCredential) credential);
                        }
                        if (!(credential instanceof TokenCredential)) {
                            throw new IllegalStateException("not support originAuthCredential:" + String.valueOf(credential));
                        }
                        return loginByAccessToken(SnsLoginHandler.this, (TokenCredential) credential);
                    } catch (SNSRequest.SnsBindException e) {
                        // The bind parameter is saved to the static field before the rethrow, so a
                        // caller that catches the exception can read it through
                        // Companion.getSnsBindParameter.
                        applySnsBindParameter(SnsLoginHandler.this, e.getSnsBindParameter());
                        throw e;
                    }
                }
            }
            return AsyncCall.factory.create(new LoginCall());
        }
        throw new IllegalStateException("not support originAuthCredential:" + credential);
    }

    private final AccountInfo requestLoginByCode(CodeCredential codeCredential) throws ApiException, SnsException, SNSRequest.SnsBindException, UnsupportedEncodingException {
        // Code, sid and app id are copied from the credential into the request parameters; the
        // provider name is not included.
        return SNSRequest.snsLoginByCode(new SnsLoginParams.Builder().code(codeCredential.getCode()).sid(codeCredential.getSid()).appId(codeCredential.getAppId()).build());
    }

    private final AccountInfo requestLoginByAccessToken(TokenCredential tokenCredential) throws ApiException, SnsException, SNSRequest.SnsBindException, UnsupportedEncodingException {
        return SNSRequest.snsLoginByAccessToken(new SnsLoginParams.Builder().token(tokenCredential.getToken()).sid(tokenCredential.getSid()).appId(tokenCredential.getAppId()).build());
    }

    public static final AccountInfo loginByCode(SnsLoginHandler handler, CodeCredential codeCredential) throws ApiException, SnsException, SNSRequest.SnsBindException, UnsupportedEncodingException {
        return handler.requestLoginByCode(codeCredential);
    }

    public static final AccountInfo loginByAccessToken(SnsLoginHandler handler, TokenCredential tokenCredential) throws ApiException, SnsException, SNSRequest.SnsBindException, UnsupportedEncodingException {
        return handler.requestLoginByAccessToken(tokenCredential);
    }

    public static final void applySnsBindParameter(SnsLoginHandler handler, SnsAccountParams snsAccountParams) {
        handler.storeSnsBindParameter(snsAccountParams);
    }

    private final void storeSnsBindParameter(SnsAccountParams snsAccountParams) {
        snsBindParameter = snsAccountParams;
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original exception, checked or not, is
        // thrown as is. The RuntimeException return type only allows callers to write throw
        // rethrow(...).
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void clearOriginCredential() {
            setOriginCredential(null);
        }

        public final void clearSnsBindParameter() {
            setSnsBindParameter(null);
        }

        /**
         * True after a bind failure until clearSnsBindParameter or setSnsBindParameter(null) runs.
         */
        public final boolean hasSnsBindParameter() {
            return getSnsBindParameter() != null;
        }

        public final SnsAccountParams getSnsBindParameter() {
            return SnsLoginHandler.snsBindParameter;
        }

        public final void setSnsBindParameter(SnsAccountParams snsAccountParams) {
            SnsLoginHandler.snsBindParameter = snsAccountParams;
        }

        public final SnsCredential getOriginCredential() {
            return SnsLoginHandler.originCredential;
        }

        public final void setOriginCredential(SnsCredential snsCredential) {
            SnsLoginHandler.originCredential = snsCredential;
        }
    }
}
