/*
 * Defines the callbacks a login screen uses to navigate, show or hide a loading indicator and
 * report success, login errors, I/O errors and other failures. It also has a static helper that
 * calls gotoFragment and may replace the passed addToBackStack flag.
 */
package com.xiaomi.passport.ui.internal;

import android.support.v4.app.Fragment;

import com.xiaomi.core.account.data.AccountInfo;

import java.io.IOException;

public final class AddAccount {

    public interface AddAccountListener {
        void gotoFragment(Fragment fragment, boolean addToBackStack);

        void gotoUrl(String url);

        void hideLoading();

        void onError(Throwable tr);

        void onIoError(IOException e);

        void onLoginError(AddAccountException e);

        void onLoginSuccess(AccountInfo accountInfo);

        void showLoading();

        // Calls gotoFragment with addToBackStack defaulting to false when bit 2 of the mask is set
        final class DefaultImpls {
            public static void gotoFragment(AddAccountListener listener, Fragment fragment, boolean addToBackStack, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: gotoFragment");
                }
                // With mask 2 (or any mask with bit 2 set) the passed flag is ignored and false is
                // sent. With mask 0 the flag is passed on unchanged. A non-null marker always
                // throws before the listener is reached.
                listener.gotoFragment(fragment, (mask & 2) != 0 ? false : addToBackStack);
            }
        }
    }
}
