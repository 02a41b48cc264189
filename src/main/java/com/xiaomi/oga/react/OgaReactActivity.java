/*
 * Hosts a React Native screen that is fed with the signed-in user's tokens. onCreate checks the
 * "Id" extra and builds a ReactInstanceManager over the packaged JS bundle plus a native package.
 * It then fetches tokens on a worker thread behind a wait dialog. Once they arrive they are kept
 * in tokenResults and, with album, device and channel details, become the initial props of the
 * "oga_rn_selection" component; if none arrive, the activity finishes. Lifecycle and back-button
 * events go to the instance manager, and JS calls back through OGAEventModule to close the
 * activity or write to the app log.
 */
package com.xiaomi.oga.react;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.xiaomi.app.context.profile.g;
import com.xiaomi.oga.account.AccountUtils;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ManifestDataUtil;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.passport.c.h;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The back-button handler interface lets React Native hand a back press that JS did not consume to
 * invokeDefaultOnBackPressed; onResume registers this activity as that handler.
 */
public class OgaReactActivity extends ReactActivity implements DefaultHardwareBackBtnHandler {
    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;
    /**
     * Null until the token fetch succeeds; onTokensReady sets it before calling buildRnParams,
     * which asserts that it is non-null and reads every token from it.
     */
    private TokenResults tokenResults;

    /**
     * The anonymous ActivityTask below holds an implicit reference to this activity while its work
     * runs, which is what the suppressed static-field-leak lint warning is about.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an "Id" extra equal to "Expression" is expected; any other value goes to
        // AssertUtils.assertTrue as a failed condition, with a message that names it.
        String idStr = getIntent().getStringExtra("Id");
        AssertUtils.assertTrue(StringUtils.equals(
                idStr, "Expression"), "failed : unexpected type " + idStr);
        // The root view is created here but is only started and set as content after the tokens
        // load, so until then the activity shows no React content.
        reactRootView = new ReactRootView(this);
        // Built eagerly, so the lifecycle forwarders and onDestroy find a manager even when the
        // token fetch fails. JS is loaded from the index.android.bundle asset with developer
        // support off. OgaReactPackage adds the OGAEventModule native module next to the stock
        // MainReactPackage.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackage(new MainReactPackage())
                .addPackage(new OgaReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        // onPreRun shows the wait dialog, and doInThread returns the TokenResults (or null) that
        // onResult casts back and passes to onTokensReady.
        new ActivityTask(this) {
            @Override
            protected void onPreRun(Activity activity) {
                showLoading((OgaReactActivity) activity);
            }

            protected void showLoading(OgaReactActivity ogaReactActivity) {
                UiUtils.showWaitDialog(OgaReactActivity.this);
            }

            @Override
            protected Object doInThread(Activity activity) {
                return loadTokens((OgaReactActivity) activity);
            }

            protected TokenResults loadTokens(OgaReactActivity ogaReactActivity) {
                return fetchTokens();
            }

            @Nullable
            private TokenResults fetchTokens() {
                // The session is populated by buildLocalToken from the application context before
                // its account info and token store are read.
                AccountUtils.PassportSession session = new AccountUtils.PassportSession();
                session.buildLocalToken(OgaReactActivity.this.getApplicationContext());
                h passport = session.getXmSimpleAccountInfo();
                // Without account info the fetch yields null, which onTokensReady turns into
                // finishing the activity; cookies are left as they are on this path.
                if (passport == null) {
                    Logger.error(this, "cannot get service token result");
                    return null;
                }

                HttpUtil.clearCookie();

                TokenResults results = new TokenResults();
                // Three fields of the object returned by getXmSimpleAccountInfo are copied into
                // the holder as the service, ph and slh tokens.
                results.serviceToken = passport.b;
                results.phToken = passport.i;
                results.slhToken = passport.h_2;
                // A missing token store is not fatal: encodedUserId stays null and only an info
                // line is logged.
                g tokenStore = session.getTokenStore();
                if (tokenStore != null) {
                    results.encodedUserId = tokenStore.b();
                } else {
                    Logger.info(this, "failed to get encoded user ID");
                }
                return results;
            }

            @Override
            protected void onResult(Activity activity, Object result) {
                onTokensReady((OgaReactActivity) activity, (TokenResults) result);
            }

            protected void onTokensReady(OgaReactActivity ogaReactActivity, TokenResults results) {
                // The dialog is dismissed first on both paths, so a failed fetch does not leave it
                // showing over the finishing activity.
                UiUtils.dismissProgressDialog();
                if (results == null) {
                    finish();
                    return;
                }
                Logger.debug(this, "refresh got service-token %s", results);
                // Assigned before buildRnParams runs, because that method asserts tokenResults is
                // non-null.
                tokenResults = results;
                // Starts the "oga_rn_selection" JS component with the bundle as its initial props,
                // then makes the root view the activity's content.
                reactRootView.startReactApplication(reactInstanceManager, "oga_rn_selection", buildRnParams());
                setContentView(reactRootView);
            }
        }.execute();
    }

    /**
     * React Native calls this when JS does not consume a back press. It goes to the superclass
     * because this class's own onBackPressed would route the press back into the instance manager.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Pause and resume are forwarded so that the React instance follows the activity's foreground
     * state; onResume also passes this activity as the default back handler.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    /**
     * Unmounts the JS application from the root view first, then tells the manager the host is
     * gone and destroys it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
            reactInstanceManager.destroy();
        }
    }

    /**
     * Back presses go to JS first through the manager; when no manager exists, the platform
     * default applies.
     */
    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every prop is passed as a string. userId carries the system account token from LoginSession.
     * With no current baby album, babyName is "", albumId and albumOwnerId are "0", and
     * albumIsEmpty is computed for album id 0.
     */
    @NonNull
    private Bundle buildRnParams() {
        AssertUtils.assertNotNull(tokenResults);
        String baseUrl = RequestParams.getServer();
        Bundle rnParams = new Bundle();
        rnParams.putString("baseUrl", baseUrl);
        rnParams.putString("serviceToken", tokenResults.serviceToken);
        String systemAccountToken = LoginSession.getInstance().getSystemAccountToken();
        String encodedUserId = tokenResults.encodedUserId;
        rnParams.putString("userId", systemAccountToken);
        Logger.verbose(this, "apply encoded user ID %B", false);

        BabyAlbumRecord albumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
        String babyName = albumRecord == null ? "" : albumRecord.getName();
        rnParams.putString("babyName", babyName);
        long albumId = albumRecord == null ? 0 : albumRecord.getAlbumId();
        String albumIdString = String.valueOf(albumId);
        rnParams.putString("albumId", albumIdString);
        long ownerId = albumRecord == null ? 0 : albumRecord.getOwnerId();
        String ownerIdString = String.valueOf(ownerId);
        rnParams.putString("albumOwnerId", ownerIdString);
        String versionName = ManifestDataUtil.getVersionName();
        rnParams.putString("versionName", versionName);
        rnParams.putString("MiStatisAppId", "YOUR_MI_STAT_APP_ID");
        rnParams.putString("MiStatisAppKey", "YOUR_MI_STAT_APP_KEY");
        rnParams.putString("deviceId", CommonUtils.getHashedDeviceId());
        String publishChannel = ManifestDataUtil.getPublishChannel();
        rnParams.putString("statChannel", publishChannel);
        // The result of AlbumPhotoTable.isAlbumEmpty for the chosen id becomes "1" when true and
        // "0" when false.
        String albumEmpty = BoolFlagFormatter.toFlag(AlbumPhotoTable.isAlbumEmpty(albumId));
        rnParams.putString("albumIsEmpty", albumEmpty);
        rnParams.putString("micloudOgaSlh", tokenResults.slhToken);
        rnParams.putString("micloudOgaPh", tokenResults.phToken);
        // Token values reach this log line only through tokenResults.toString, which masks them.
        Logger.debug(this,
                "RNParams baseUrl %s, userId %s, encodedUserId %s, babyName %s, albumId %s, albumOwnerId %s, " +
                        "versionName %s, deviceId %s, statChannel %s, empty album %s, token %s",
                baseUrl, systemAccountToken, encodedUserId, babyName, albumIdString, ownerIdString,
                versionName, CommonUtils.getHashedDeviceId(), publishChannel, albumEmpty, tokenResults);
        return rnParams;
    }

    /**
     * Holder filled by fetchTokens and read by buildRnParams; encodedUserId is null when no token
     * store was found.
     */
    private static class TokenResults {
        String slhToken;
        String phToken;
        String serviceToken;
        String encodedUserId;

        @Override
        public String toString() {
            // encodedUserId is left out. A null token prints as 'null' and a present one as '***',
            // for example slh='***', ph='null'.
            return "TokenResults{" +
                    "slh='" + mask(slhToken) + '\'' +
                    ", ph='" + mask(phToken) + '\'' +
                    ", serviceToken='" + mask(serviceToken) + '\'' +
                    '}';
        }

        // Token values are hidden so they never reach the logs.
        private static String mask(String value) {
            return value == null ? null : "***";
        }
    }

    /**
     * Exposed to JS as OGAEventModule. The activity is held through a WeakReference, so the module
     * does not keep a finished activity from being collected.
     */
    private static class OgaRNCallbackModule extends ReactContextBaseJavaModule {
        private WeakReference<OgaReactActivity> activity;

        OgaRNCallbackModule(ReactApplicationContext reactContext, OgaReactActivity activity) {
            super(reactContext);
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public String getName() {
            return "OGAEventModule";
        }

        @ReactMethod
        public void quitRNPage() {
            // get() returns null once the activity has been collected; finish is called only when
            // UiUtils.isActivityContext accepts the value.
            Activity activity = this.activity.get();
            if (UiUtils.isActivityContext(activity)) {
                activity.finish();
            }
        }

        /**
         * Priority 2 maps to debug, 3 to info, 4 to warn and 5 to error. Any other number, such as
         * 0, 1 or 6, logs at verbose. Every line is tagged OGAEventModule.
         */
        @ReactMethod
        public void logLevel(String message, Integer priority) {
            switch (priority) {
                case 2:
                    Logger.debug("OGAEventModule", message);
                    break;
                case 3:
                    Logger.info("OGAEventModule", message);
                    break;
                case 4:
                    Logger.warn("OGAEventModule", message);
                    break;
                case 5:
                    Logger.error("OGAEventModule", message);
                    break;
                default:
                    Logger.verbose("OGAEventModule", message);
                    break;
            }
        }
    }

    /**
     * An inner, not static, class so that it can hand OgaReactActivity.this to the module. It
     * supplies no view managers and one native module, and onCreate registers it with the instance
     * manager.
     */
    private class OgaReactPackage implements ReactPackage {
        @Override
        public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
            return Collections.emptyList();
        }

        @Override
        public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
            List<NativeModule> modules = new ArrayList<>();
            modules.add(new OgaRNCallbackModule(reactContext, OgaReactActivity.this));
            return modules;
        }
    }
}
