/*
 * Contract a login fragment uses to drive its host: toggle loading, hand over a finished
 * AccountInfo and switch to another fragment. The nested helper fills in the default addToStack
 * for callers that pass a bitmask of omitted arguments.
 */
package com.xiaomi.passport.ui.internal;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.xiaomi.core.account.data.AccountInfo;

public interface LoginFragmentNavigator {
    /**
     * WebViewFragment calls this with true when a page starts loading.
     */
    void setLoading(boolean loading);

    void onAccountInfo(@NonNull AccountInfo accountInfo);

    void gotoFragment(@NonNull Fragment fragment, boolean addToStack);

    public static final class FragmentNavigatorDefaults {
        /**
         * Fills in default arguments. Mask bit 2 forces addToStack to false, so mask 2 means
         * gotoFragment(fragment, false). A non-null marker is rejected.
         */
        public static void gotoFragmentWithDefaults(LoginFragmentNavigator navigator, Fragment fragment, boolean addToStack, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: gotoFragment");
            } else {
                // Only bit 2 is tested; mask 1 with addToStack true still pushes onto the stack.
                if ((mask & 2) != 0) {
                    addToStack = false;
                }

                navigator.gotoFragment(fragment, addToStack);
            }
        }
    }

}
