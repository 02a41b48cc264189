/*
 * Presents a banner through an ImageView the caller binds. bindView loads the poster and installs
 * the click handler, and show and hide toggle the view's visibility. Two flags handle the order of
 * events: show makes the view visible only if the poster has loaded, and a poster that loads after
 * a show request makes the view visible itself. The view is held weakly, so show and hide do
 * nothing once it has been collected.
 */
package com.xiaomi.oga.banner2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.callback.ImageResultListener;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;

import java.lang.ref.WeakReference;

public class ViewBannerItem extends BaseBannerItem{
    private boolean posterLoaded = false;
    private boolean showPending = false;
    private WeakReference<View> viewRef;

    public ViewBannerItem(Runnable targetAction) {
        super(targetAction);
    }

    /**
     * Rebinding the same view does nothing. A different ImageView replaces the old one and reloads
     * the poster, and any view that is not an ImageView is ignored.
     */
    public void bindView(View view){
        if (!(view instanceof ImageView)){
            Logger.debug("BannerItemWithView", "Wrong view type %s", view.getClass());
            return;
        }else if (getView() != view) {
            Logger.debug("BannerItemWithView", "Set view");
            viewRef = new WeakReference<>(view);
            // Reset so that show waits for the new view's poster instead of trusting the old one.
            posterLoaded = false;
            loadPoster(view);
        }else {
            Logger.debug("BannerItemWithView", "Same view, ignore set");
        }
    }

    private void loadPoster(View view) {
        final Context context = view.getContext();
        Logger.debug(this, "banner bind view, poster url %s", posterUrl);
        ImageLoader.getInstance()
                .loadUrl(context, posterUrl, (ImageView) view, DisplayOptions.DEFAULT_OPTIONS, new ImageResultListener() {
                    @Override
                    public void onDrawableLoaded(Drawable drawable) {
                        Logger.debug(this, "suc to load banner bitmap %s, should show %s", drawable.getMinimumWidth(), showPending);
                        posterLoaded = true;
                        // Example: show runs first, setting showPending with posterLoaded false,
                        // and returns early; the load then makes the view VISIBLE. If hide ran in
                        // between, showPending is false and the view stays hidden.
                        if (showPending){
                            View view = getView();
                            if (view != null){
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onUrlLoaded(String url) {
                        Logger.debug(this, "failed to load banner bitmap %s", url);
                    }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any action other than COVER, SIDEBAR included, is reported as a sidebar click.
                String actionName = (action == BannerAction.COVER) ? "CoverBannerClick" : "SidebarBannerClick";
                StatisUtil.getInstance().reportEventWithCategory(actionName, StatisUtil.StatisCategory.OPERATION, null);
                // A logged-out user on a login-required banner is sent to the login screen instead
                // of the target.
                if (!needLogin || AppPrefs.isLoggedIn(context)){
                    targetAction.run();
                }else {
                    CommonUtils.startActivity(context, new Intent(context, OgaLoginActivity.class));
                }
            }
        });
    }

    @Override
    protected void show(Context context) {
        showPending = true;
        if (!posterLoaded){
            return;
        }
        View view = getView();
        if (view != null){
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void hide() {
        showPending = false;
        View view = getView();
        if (view != null){
            // GONE also removes the view from layout, so it takes no space while hidden.
            view.setVisibility(View.GONE);
        }
    }

    private View getView(){
        return (viewRef != null ? viewRef.get() : null);
    }
}
