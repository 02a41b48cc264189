/*
 * Builds a full-screen onboarding dialog with close, cloud import, local import and login entries.
 * The constructor inflates and wires the dialog at once, so show and setLoginNowVisible can be
 * called right away; show also records the guide as initialised. One click listener serves all
 * four buttons. Each button reports an analytics event or opens login, then dismisses the dialog,
 * except a cloud tap while logged out, which opens login and leaves the dialog open. A cloud
 * import started here is kept for getCloudImporter.
 */
package com.xiaomi.oga.main.timeline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.cloudimport.CloudImportStarter;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.timeline.event.FlaggedEvent;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ManifestDataUtil;
import com.xiaomi.oga.util.NotchAdapterUtil;
import com.xiaomi.oga.util.UiUtils;

/**
 * The cover page for onboarding guide.
 * Callers can turn off / on the visibility of the login-now entry.
 */
public class WelcomeCoverDialog {
    private AlertDialog dialog;
    private TextView loginNowView;
    /**
     * Null until a logged-in user taps cloud import; each such tap replaces it.
     */
    private CloudImportStarter cloudImporter;

    public WelcomeCoverDialog(Context context, ViewGroup container) {
        this.dialog = createDialog(context, container);
    }

    public void show() {
        if (dialog == null) {
            return;
        }

        UiUtils.showFullScreenDialog(dialog);
        AppPrefs.setGuideInited(AppContextHolder.getAppContext());
    }

    /**
     * loginNowView is assigned in createDialog, which the constructor calls, so this works on any
     * constructed instance.
     */
    public void setLoginNowVisible(boolean visible) {
        loginNowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private AlertDialog createDialog(Context context, ViewGroup container) {
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_welcome_cover, container, false);

        final AlertDialog dialog;
        // The two branches differ in theme and in how the view is attached: a plain builder with
        // setView and zero spacing, or the FullScreenDialog style with setContentView.
        if (ManifestDataUtil.getVersionCode() > 19) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.setView(contentView, 0, 0, 0, 0);
        } else {
            dialog = new AlertDialog.Builder(
                    context, R.style.FullScreenDialog).create();
            dialog.setContentView(contentView);
        }
        NotchAdapterUtil.applyNotchHeight(contentView.findViewById(R.id.action_bar_banner));

        final ImageButton cancelView = contentView.findViewById(R.id.close);
        final TextView cloudView = contentView.findViewById(R.id.import_from_cloud);
        final TextView localView = contentView.findViewById(R.id.import_from_local);
        loginNowView = contentView.findViewById(R.id.login_now);

        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.close:
                    StatisUtil.getInstance().reportEvent("CloseInWelcome", null);
                    break;
                case R.id.import_from_cloud:
                    // A logged-out user goes to login, and the early return keeps the dialog
                    // showing; no analytics event is reported for that tap.
                    if (!AppPrefs.isLoggedIn(context)) {
                        CommonUtils.startActivity(context, new Intent(context,
                                OgaLoginActivity.class));
                        return;
                    } else {
                        AppPrefs.setGuideInited(context);
                        StatisUtil.getInstance().reportEvent("ImportFromCloudInWelcome", null);
                        cloudImporter = new CloudImportStarter();
                        cloudImporter.start(v.getContext(), true);
                    }
                    break;
                case R.id.import_from_local:
                    AppPrefs.setGuideInited(context);
                    StatisUtil.getInstance().reportEvent("ImportFromLocalInWelcome", null);

                    // Local import marks the scan done and posts FlaggedEvent(true) only when the
                    // holder reports valid baby info; otherwise the dialog just closes.
                    if (BabyAlbumHolder.getInstance().isBabyInfoValid(context)) {
                        AppPrefs.markScannedLocal(context);
                        EventBusProvider.getEventBus().post(new FlaggedEvent(true));
                    }
                    break;
                case R.id.login_now:
                    AppPrefs.setGuideInited(context);
                    StatisUtil.getInstance().reportEvent("LoginInWelcome", null);
                    CommonUtils.startActivity(context, new Intent(context,
                            OgaLoginActivity.class));
                    break;

                default:
                    break;
            }
            UiUtils.dismissDialogSafely(dialog);
        };

        cancelView.setOnClickListener(listener);
        cloudView.setOnClickListener(listener);
        localView.setOnClickListener(listener);
        loginNowView.setOnClickListener(listener);

        // Attaches the content view with zero spacing in both branches.
        dialog.setView(contentView, 0, 0, 0, 0);
        Window window = dialog.getWindow();

        // A transparent background and MATCH_PARENT size make the window fill the screen.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // set to full screen
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attrs);
        }


        return dialog;
    }

    /**
     * Returns null when no cloud import was started from this dialog.
     */
    public CloudImportStarter getCloudImporter() {
        return cloudImporter;
    }
}
