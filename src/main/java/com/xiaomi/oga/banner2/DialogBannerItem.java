/*
 * Presents a banner as a modal dialog that is shown at most once per banner URL. The show count
 * and the URL it belongs to are persisted in AppPrefs. shouldShow resets the count when the URL
 * changes, and showDialog stores the incremented count. The first show builds the dialog and shows
 * it 2000 ms after the poster loads; a later show, while the dialog is still reachable, re-shows
 * it after 3000 ms. The close button and the poster click both dismiss through dismissDialog or
 * dismiss directly.
 */
package com.xiaomi.oga.banner2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.callback.ImageResultListener;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.util.AnimationFactory;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.MainThreadHandler;

import java.lang.ref.WeakReference;

public class DialogBannerItem extends BaseBannerItem{

    /**
     * Held weakly so the dialog and its content view can be collected; once cleared, show builds a
     * fresh dialog.
     */
    private WeakReference<Dialog> dialogRef;

    private WeakReference<View> viewRef;

    /**
     * The animations are created once per item and reused for every show and dismiss.
     */
    private Animation enterAnimation = AnimationFactory.dropInAnimation();

    private Animation exitAnimation = AnimationFactory.dropOutAnimation();

    /**
     * Cached by shouldShow and written back as showCount + 1 by showDialog, so a shouldShow call
     * must come before the show for the stored count to be right.
     */
    private int showCount;

    private final int priority = 1;

    public DialogBannerItem(Runnable targetAction) {
        super(targetAction);
    }

    @Override
    protected void show(final Context context) {
        Logger.debug("Dialog_Banner", "Show dialog");
        Dialog dialog = getDialog();
        // On first use the dialog is only built here; it becomes visible later, from the
        // poster-loaded callback.
        if (dialog == null){
            dialog = createDialog(context);
            dialogRef = new WeakReference<>(dialog);
        }else {
            showDialogDelayed(dialog, 3000);
        }
    }

    @Override
    protected void hide() {
        // Does nothing if the dialog was never built or has been collected.
        Dialog dialog = getDialog();
        if (dialog != null){
            dismissDialog(dialog);
        }
    }

    @Override
    public boolean shouldShow() {
        Logger.debug("Dialog_Banner", "should show : super %s", super.shouldShow());
        Context context = AppContextHolder.getAppContext();
        // Reread on every check so the count survives restarts and other instances.
        showCount = AppPrefs.getBannerDialogShowingCount(context);
        String originUrl = AppPrefs.getBannerDialogUrl(context);
        String currentUrl = getUrl();
        // a new banner url resets the stored show count
        if (!TextUtils.equals(originUrl, currentUrl)){
            showCount = 0;
            AppPrefs.setBannerDialogShowingCount(context, showCount);
            AppPrefs.setBannerDialogUrl(context, currentUrl);
        }
        // Example: a stored count of 0 passes; after showDialog stores 1, the check 1 < 1 fails
        // until a different URL resets the count to 0.
        return super.shouldShow() && showCount < 1;
    }

    private Dialog getDialog(){
        return (null != dialogRef) ? dialogRef.get() : null;
    }

    private AlertDialog createDialog(final Context context){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Touching outside does not close the banner; the close button does.
        dialog.setCanceledOnTouchOutside(false);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_banner, null, false);
        // Kept so showDialog and dismissDialog can animate the content view.
        viewRef = new WeakReference<>(contentView);
        dialog.setView(contentView,0,0,0, 0);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.poster);
        ImageButton closeButton = (ImageButton) contentView.findViewById(R.id.button);
        imageView.setAdjustViewBounds(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisUtil.getInstance().reportEventWithCategory("DialogDialogDismiss",StatisUtil.StatisCategory.OPERATION, null);
                dismissDialog(dialog);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisUtil.getInstance().reportEventWithCategory("DialogBannerClick",StatisUtil.StatisCategory.OPERATION, null);
                // If login is required and the user is logged out, the login screen opens and the
                // dialog stays open. Otherwise the target runs and the dialog closes at once,
                // without the exit animation.
                if (!needLogin || AppPrefs.isLoggedIn(context)){
                    targetAction.run();
                    dialog.dismiss();
                }else {
                    CommonUtils.startActivity(context, new Intent(context, OgaLoginActivity.class));
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        // onUrlLoaded does nothing here, so the dialog is shown only after a drawable arrives.
        ImageLoader.getInstance().loadUrl(context, posterUrl, imageView, DisplayOptions.DEFAULT_OPTIONS, new ImageResultListener() {
            @Override
            public void onDrawableLoaded(Drawable drawable) {
                // The show is scheduled 2000 ms after the poster has loaded.
                showDialogDelayed(dialog, 2000);
            }

            @Override
            public void onUrlLoaded(String url) {
            }
        });
        return dialog;
    }

    private void showDialog(Dialog dialog){
        // viewRef is always set here, because any dialog reaching showDialog came from
        // createDialog, which assigns it.
        View view = viewRef.get();
        // Dialog.show can throw, for example when the owning activity has finished. In that case
        // neither the animation nor the count update runs.
        try{
            dialog.show();
        }catch (Exception e){
            Logger.error("Dialog_Banner", "Error showing dialog");
            return;
        }
        if (view != null){
            view.startAnimation(enterAnimation);
        }
        // Uses the count cached by the latest shouldShow, for example 0 becomes 1, which blocks
        // further shows for this URL.
        AppPrefs.setBannerDialogShowingCount(AppContextHolder.getAppContext(), showCount + 1);
    }

    private void showDialogDelayed(final Dialog dialog, long delay){
        Handler handler = MainThreadHandler.getMainHandler();
        // The posted runnable keeps a strong reference to the dialog until it runs, even though
        // the item itself holds it weakly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                        showDialog(dialog);
            }
        }, delay);
    }

    private void dismissDialog(final Dialog dialog){
        View view = viewRef.get();
        if (null != view) {
            // Setting the listener on the shared exitAnimation replaces any earlier one; the
            // dialog is dismissed only when the animation ends.
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dialog.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(exitAnimation);
        }else {
            dialog.dismiss();
        }
    }
}
