/*
 * Final confirmation page of the gallery access flow, whose button calls the flow's callback.
 */
package com.xiaomi.oga.gallery;

import android.content.Context;
import android.view.View;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.CustomViewPager;

/**
 * Page 2: access granted; the button closes the flow.
 */
public class GalleryAuth3 extends GalleryAuthPage {
    public GalleryAuth3(Context context, CustomViewPager pager, final GalleryAuthCallback callback) {
        view = inflatePage(context, R.string.gallery_auth_done_title, R.string.gallery_auth_done_message,
                R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button stays enabled, so each tap calls the callback again.
                        callback.onAction();
                    }
                });
    }
}
