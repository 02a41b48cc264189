// Stand-in for the passport SDK's request sender: sets the signed-in account's password and sends
// SMS codes to its phone, through PassportStandIn.
package com.xiaomi.passport.request;

import com.xiaomi.core.account.data.PassportClient;
import com.xiaomi.core.account.data.TokenBuilder;
import com.xiaomi.core.account.data.TokenRequest;
import com.xiaomi.passport.standin.PassportStandIn;

public class RequestSender {
    public enum RequestError {
        ERROR_INVALID_PARAMS, ERROR_AUTH_FAIL, ERROR_NO_PHONE, ERROR_UNKNOWN
    }

    public interface SetPasswordCallback {
        void onSuccess(String token);

        void onPasswordAlreadySet();

        void onNeedVerifyPhone();

        void onAuthFailed();

        void onError(RequestError error, String detail);
    }

    public interface SendVcodeCallback {
        void onSuccess(String url);

        void onReachLimit();

        void onError(RequestError error, String detail);
    }

    /** Only the account the request's client is signed in as may set its password. */
    public PendingRequest<String> setPassword(final TokenRequest request, final SetPasswordCallback callback) {
        final String[] error = new String[1];
        return PendingRequest.start(() -> {
            if (request.password == null || request.password.isEmpty()
                    || !request.password.equals(request.verifyPassword)) {
                error[0] = "passwords differ";
                return null;
            }
            if (request.client == null || !request.client.userId.equals(request.accountName)) {
                return null;
            }
            PassportStandIn.setPassword(request.accountName, request.password);
            return new TokenBuilder(request.accountName, PassportStandIn.passToken(request.accountName)).build();
        }, done -> {
            String token = done.value();
            if (token != null) {
                callback.onSuccess(token);
            } else if (error[0] != null) {
                callback.onError(RequestError.ERROR_INVALID_PARAMS, error[0]);
            } else {
                callback.onAuthFailed();
            }
        });
    }

    public PendingRequest<String> sendPhoneVcode(final PassportClient client, final String serviceId,
                                                 final SendVcodeCallback callback) {
        return PendingRequest.start(() -> {
            String phone = client == null ? null : PassportStandIn.phone(client.userId);
            if (phone == null) {
                return null;
            }
            PassportStandIn.sendTicket(phone);
            return phone;
        }, done -> {
            String phone = done.value();
            if (phone == null) {
                callback.onError(RequestError.ERROR_NO_PHONE, "no phone for the account");
            } else {
                callback.onSuccess(phone);
            }
        });
    }
}
