// Stand-in for the passport UI's fragment factory: the web page and the SNS bind page.
package com.xiaomi.passport.ui.internal;

import android.support.v4.app.Fragment;

public class FragmentFactory {
    public Fragment createWebFragment(String url) {
        return WebViewFragment.factory.newInstance(url);
    }

    public Fragment createErrorFragment(AddAccountException e) {
        return SnsWebViewFragment.Companion.newInstance(e);
    }
}
