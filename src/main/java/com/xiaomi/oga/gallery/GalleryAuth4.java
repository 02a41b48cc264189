package com.xiaomi.oga.gallery;

import android.content.Context;
import android.view.View;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.CustomViewPager;

/**
 * Page 3: no phone is bound to the account, so access cannot be verified; the button closes.
 */
public class GalleryAuth4 extends GalleryAuthPage {
    public GalleryAuth4(Context context, CustomViewPager pager, final GalleryAuthCallback callback) {
        view = inflatePage(context, R.string.gallery_auth_no_phone_title, R.string.gallery_auth_no_phone_message,
                R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onAction();
                    }
                });
    }
}
