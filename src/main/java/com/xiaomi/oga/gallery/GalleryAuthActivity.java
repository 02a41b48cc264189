/*
 * Runs a see-through screen that the user cannot dismiss by tapping outside it, and that walks
 * them through granting gallery access on four pages of a view pager. initPages builds the pages
 * in a fixed order and gives each one a callback: page 0 starts a forced grant request, page 1
 * jumps to page 2, page 2 finishes with RESULT_OK, and page 3 records a denial and finishes. The
 * grant result comes back as a GalleryGrantEvent on the main thread, and onGrantGallery picks the
 * next page from it. Pages are addressed by position, so reordering initPages breaks the
 * navigation.
 */
package com.xiaomi.oga.gallery;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.ClipboardUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.NumberUtils;
import com.xiaomi.oga.widget.CustomViewPager;
import com.xiaomi.oga.widget.DefaultActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryAuthActivity extends DefaultActivity {
    /**
     * Upper 16 bits of the Class object's identity hash code, sign-extended by the arithmetic
     * shift, so the value can change from one run to the next.
     */
    public static final int classHashPrefix = GalleryAuthActivity.class.hashCode() >> 16;

    @BindView(R.id.btn_close) ImageButton mBtnClose;
    @BindView(R.id.pager) CustomViewPager mPager;

    private List<GalleryAuthPage> pages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        // A transparent window background leaves only the page content visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding must happen before initPages, because every page receives mPager and the
        // callbacks use it; otherwise they would hold null.
        ButterKnife.bind(this);
        // Touches outside the window do not finish the activity, so only the close button or a
        // page action can end it.
        setFinishOnTouchOutside(false);
        initPages();
        // The adapter keeps this same list, so the pages it shows are the ones released in
        // onDestroy.
        mPager.setAdapter(new GalleryPagerAdapter(pages));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each page drops its view reference, and the shared pending flag is then reset to false.
        if (CollectionUtils.isNotEmpty(pages)) {
            for (GalleryAuthPage page : pages) {
                page.release();
            }
        }
        GalleryAuthHelper.setGrantPending(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A code is pasted only if the clipboard holds one, the pages exist, and the pager is on
        // index 1, where GalleryAuth2 was added.
        String code = getClipboardCode();
        if (CollectionUtils.isEmpty(code)) {
            return;
        }
        if (CollectionUtils.isEmpty(pages)) {
            return;
        }
        if (mPager.getCurrentItem() != 1) {
            return;
        }
        // The page is found by its type, not by its index.
        for (GalleryAuthPage page : pages) {
            if (page instanceof GalleryAuth2) {
                ((GalleryAuth2) page).fillDigits(code);
            }
        }
    }

    private String getClipboardCode() {
        // For example, "1234" is returned, while "12345" or "12a4" gives null.
        String clip = ClipboardUtils.getClipboardText(this);
        if (CollectionUtils.isNotEmpty(clip) && NumberUtils.isNumeric(clip) && clip.length()
                == 4) {
            return clip;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery_auth;
    }

    @OnClick(R.id.btn_close)
    void onBackClick() {
        // The close button records the denial and returns RESULT_CANCELED to the caller.
        AppPrefs.setGalleryDenied(this, true);
        setResult(RESULT_CANCELED);
        finish();
    }

    private void initPages() {
        pages = new ArrayList<>();
        // The variable is reassigned for each page, and each page keeps the instance it was given
        // at construction.
        GalleryAuthCallback callback =
                new GalleryAuthCallback() {
                    @Override
                    public void onAction() {
                        // A forced grant request; its result returns later through onGrantGallery.
                        GalleryAuthHelper.grantGallery(true);
                    }
                };
        pages.add(new GalleryAuth1(this, mPager, callback));
        callback =
                new GalleryAuthCallback() {
                    @Override
                    public void onAction() {
                        // goto page 3
                        mPager.setCurrentItem(2);
                    }
                };
        pages.add(new GalleryAuth2(this, mPager, callback));
        callback =
                new GalleryAuthCallback() {
                    @Override
                    public void onAction() {
                        setResult(RESULT_OK);
                        finish();
                    }
                };
        pages.add(new GalleryAuth3(this, mPager, callback));
        callback =
                new GalleryAuthCallback() {
                    @Override
                    public void onAction() {
                        // A denial is recorded without calling setResult, so the caller gets the
                        // default RESULT_CANCELED.
                        AppPrefs.setGalleryDenied(GalleryAuthActivity.this, true);
                        finish();
                    }
                };
        pages.add(new GalleryAuth4(this, mPager, callback));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGrantGallery(GalleryGrantEvent event) {
        GrantResult result = event.getResult();
        // NO_PHONE moves to index 3, the GalleryAuth4 page.
        if (result == GrantResult.NO_PHONE) {
            Logger.debug(GalleryAuthActivity.class, "Grant gallery failed, no phone found");
            // no phone, go to last page
            mPager.setCurrentItem(3);
        } else if (result == GrantResult.PHONE_AVAILABLE) {
            // go to page 2
            mPager.setCurrentItem(1);
            // The cast relies on GalleryAuth2 being at index 1, the order used in initPages.
            String phoneNumber = event.getPhoneNumber();
            ((GalleryAuth2) pages.get(1)).requestTicket(phoneNumber);
        } else {
            // already verified, go to page3
            mPager.setCurrentItem(2);
            // Every other result, including VERIFIED and a null result, ends here; the granted
            // flag is stored as the event's force value.
            AppPrefs.setGalleryGranted(AppContextHolder.getAppContext(), event.isForce());
        }
    }
}
