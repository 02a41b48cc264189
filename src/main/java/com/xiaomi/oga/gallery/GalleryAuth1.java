/*
 * First page of the gallery access flow: a page whose single button hands control to the flow's
 * callback.
 */
package com.xiaomi.oga.gallery;

import android.content.Context;
import android.view.View;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.CustomViewPager;

/**
 * Page 0: asks for access to the Mi Cloud gallery; the button starts the grant.
 */
public class GalleryAuth1 extends GalleryAuthPage {
    public GalleryAuth1(Context context, CustomViewPager pager, final GalleryAuthCallback callback) {
        view = inflatePage(context, R.string.gallery_auth_title, R.string.gallery_auth_message,
                R.string.gallery_auth_allow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is disabled before the callback so repeated taps cannot start
                        // the grant twice; nothing on this page enables it again.
                        v.setEnabled(false);
                        callback.onAction();
                    }
                });
    }
}
