// Stand-in for the passport SDK's helper that answers an AccountAuthenticatorResponse.
package com.xiaomi.passport.utils;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

public class AccountAuthenticatorHelper {
    /** A null result answers "canceled". */
    public static void applyResponse(AccountAuthenticatorResponse response, Bundle result) {
        if (response == null) {
            return;
        }
        if (result != null) {
            response.onResult(result);
        } else {
            response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
        }
    }
}
