// Stand-in for the passport SDK's error texts.
package com.xiaomi.passport.v2;

import com.xiaomi.passport.R;
import com.xiaomi.passport.request.RequestSender;

public class Errors {
    public enum ErrorCode {
        ERROR_SERVER(R.string.passport_error_server),
        ERROR_PHONE_TICKET(R.string.passport_wrong_vcode),
        ERROR_AUTH_FAIL(R.string.passport_bad_authentication),
        ERROR_SEND_PHONE_VCODE_REACH_LIMIT(R.string.passport_send_vcode_failed),
        ERROR_UNKNOWN(R.string.passport_error_unknown);

        public final int detailResId;

        ErrorCode(int detailResId) {
            this.detailResId = detailResId;
        }

        public static int getDetailResId(RequestSender.RequestError error) {
            if (error == RequestSender.RequestError.ERROR_AUTH_FAIL) {
                return ERROR_AUTH_FAIL.detailResId;
            }
            if (error == RequestSender.RequestError.ERROR_INVALID_PARAMS) {
                return R.string.passport_password_mismatch;
            }
            return ERROR_UNKNOWN.detailResId;
        }
    }
}
