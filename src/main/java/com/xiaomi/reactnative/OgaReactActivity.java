/*
 * Hosts a React Native screen from the bundled script asset, started only after account tokens are
 * fetched. onCreate checks the launch extra, builds an instance manager with the app's native
 * module package, then fetches a service token off the main thread behind a loading dialog. On
 * success the tokens are stored and the root view starts the React component with a Bundle of
 * account, album and app parameters; on failure the activity finishes. Back presses and the pause,
 * resume and destroy events are forwarded to the instance manager. Scripts can close the screen or
 * write to the log through the registered native module.
 */
package com.xiaomi.reactnative;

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
import com.xiaomi.c.a.a.m;
import com.xiaomi.oga.album.BabyAlbumManager;
import com.xiaomi.oga.repo.tables.AlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.user.UserInfoManager;
import com.xiaomi.oga.utils.AccountAuthHelper;
import com.xiaomi.oga.utils.ActivityAsyncTask;
import com.xiaomi.oga.utils.ActivityUtils;
import com.xiaomi.oga.utils.AppInfoUtil;
import com.xiaomi.oga.utils.ArgumentUtil;
import com.xiaomi.oga.utils.DialogUtils;
import com.xiaomi.oga.utils.Logger;
import com.xiaomi.oga.utils.Preconditions;
import com.xiaomi.passport.c.h;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OgaReactActivity extends ReactActivity implements DefaultHardwareBackBtnHandler {
    private TokenResults tokenResults;
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactRootView;

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String componentName = getIntent().getStringExtra("Id");
        // Only the "Expression" id is accepted; any other value fails the precondition in
        // onCreate.
        Preconditions.checkArgument(ArgumentUtil.isEqual(componentName, "Expression"), "failed : unexpected type " + componentName);
        reactRootView = new ReactRootView(this);
        // Developer support is off, so the script is loaded from the packaged asset named here;
        // OgaReactPackage adds the module that scripts call back into.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackage(new MainReactPackage())
                .addPackage(new OgaReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        // The root view is started and set as content only after tokens arrive, because
        // buildRNParams requires tokenResults.
        new ActivityAsyncTask<OgaReactActivity, TokenResults>(this) {

            @Override
            protected TokenResults doInBackground(OgaReactActivity activity) {
                return fetchTokens(activity);
            }

            @Override
            protected void onPreExecute(OgaReactActivity activity) {
                DialogUtils.showLoading(OgaReactActivity.this);
            }

            @Nullable
            private TokenResults fetchTokens(OgaReactActivity activity) {
                AccountAuthHelper.ServiceTokenLoader loader = new AccountAuthHelper.ServiceTokenLoader();
                loader.setContext(getApplicationContext());
                h serviceTokenResult = loader.loadServiceToken();
                if (null == serviceTokenResult) {
                    Logger.error(this, "cannot get service token result");
                    return null;
                }

                // clear cookies
                HttpUtil.clearCookie();
                TokenResults results = new TokenResults();
                // The three token values read from the loaded result are what buildRNParams later
                // passes to the script.
                results.serviceToken = serviceTokenResult.b;
                results.micloudOgaPh = serviceTokenResult.i;
                results.micloudOgaSlh = serviceTokenResult.h_2;
                m encodedUserIdHolder = loader.loadEncodedUserId();
                if (null != encodedUserIdHolder) {
                    results.encodedUserId = encodedUserIdHolder.b();
                } else {
                    Logger.info(this, "failed to get encoded user ID");
                }

                return results;
            }

            @Override
            protected void onPostExecute(OgaReactActivity activity, TokenResults results) {
                DialogUtils.hideLoading();
                // A null result means the service token could not be loaded, so the screen closes
                // without starting the React app.
                if (results == null) {
                    finish();
                    return;
                }
                // results prints with its token values masked by TokenResults.toString.
                Logger.debug(this, "refresh got service-token %s", results);
                OgaReactActivity.this.tokenResults = results;
                // tokenResults has to be assigned on the previous line first, since buildRNParams
                // checks that it is non-null.
                reactRootView.startReactApplication(reactInstanceManager, "oga_rn_selection", buildRNParams());
                setContentView(reactRootView);
            }
        }.execute();

    }

    /**
     * Called by the instance manager when the script does not handle a back press, falling through
     * to normal activity back handling.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the script first; if it does not consume one, the manager calls
        // invokeDefaultOnBackPressed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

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
            // Passing this as the back-button handler is what routes unhandled back presses to
            // invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The root view is unmounted before the manager is destroyed, so the React component is
        // torn down while its host still exists.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
            reactInstanceManager.destroy();
        }
    }

    @NonNull
    private Bundle buildRNParams() {
        // Precondition: the token fetch has set tokenResults; calling this any earlier throws.
        Preconditions.checkNotNull(this.tokenResults);

        String domain = RequestParams.getServer();
        Bundle bundle = new Bundle();
        bundle.putString("baseUrl", domain);
        bundle.putString("serviceToken", tokenResults.serviceToken);
        String userId = UserInfoManager.getInstance().getUserId();
        String encodedUserId = tokenResults.encodedUserId;
        String rnUserId;
        rnUserId = userId;
        bundle.putString("userId", rnUserId);
        Logger.verbose(this, "apply encoded user ID %B", false);


        BabyAlbumRecord albumRecord = BabyAlbumManager.getInstance().getCurrentAlbum();
        // With no current album the script receives babyName "", albumId "0" and albumOwnerId "0",
        // and the empty-album query runs for id 0.
        String babyName = albumRecord == null ? "" : albumRecord.getName();
        bundle.putString("babyName", babyName);

        long albumId = albumRecord == null ? 0 : albumRecord.getAlbumId();
        String albumIdString = String.valueOf(albumId);
        bundle.putString("albumId", albumIdString);

        String albumOwnerIdString = String.valueOf(albumRecord == null ? 0 : albumRecord.getOwnerId());
        bundle.putString("albumOwnerId", albumOwnerIdString);

        String versionName = AppInfoUtil.getVersionName();
        bundle.putString("versionName", versionName);
        bundle.putString("MiStatisAppId", "YOUR_MI_STAT_APP_ID");
        bundle.putString("MiStatisAppKey", "YOUR_MI_STAT_APP_KEY");
        bundle.putString("deviceId", ActivityUtils.getDeviceId());
        String statChannel = AppInfoUtil.getChannel();
        bundle.putString("statChannel", statChannel);
        // AlbumStateUtil.toFlag turns the queried emptiness into the string passed as
        // albumIsEmpty.
        String albumIsEmptyString = AlbumStateUtil.toFlag(AlbumTable.queryAlbumEmpty(albumId));
        bundle.putString("albumIsEmpty", albumIsEmptyString);

        bundle.putString("micloudOgaSlh", tokenResults.micloudOgaSlh);
        bundle.putString("micloudOgaPh", tokenResults.micloudOgaPh);
        // tokenResults is logged through its masked toString, so the token values stay out of this
        // log line.
        Logger.debug(this,
                "RNParams baseUrl %s, userId %s, encodedUserId %s, babyName %s, albumId %s, " +
                        "albumOwnerId %s, versionName %s, deviceId %s, statChannel %s, empty album %s, token %s",
                domain, userId, encodedUserId, babyName, albumIdString, albumOwnerIdString, versionName, ActivityUtils.getDeviceId(), statChannel,
                albumIsEmptyString, tokenResults);
        return bundle;
    }

    private static class OgaRNCallbackModule extends ReactContextBaseJavaModule {
        /**
         * Held weakly so this module, created for the React context, does not keep a finished
         * activity in memory; get() returns null once the activity has been collected.
         */
        private WeakReference<OgaReactActivity> activity;

        OgaRNCallbackModule(ReactApplicationContext reactContext, OgaReactActivity activity) {
            super(reactContext);
            this.activity = new WeakReference<>(activity);
        }

        @ReactMethod
        public void quitRNPage() {
            Activity currentActivity = activity.get();
            if (DialogUtils.isActivityAlive(currentActivity)) {
                currentActivity.finish();
            }
        }

        @ReactMethod
        public void logLevel(String detail, Integer level) {
            // Maps script levels to log methods: 2 is debug, 3 info, 4 warn and 5 error; any other
            // value, for example 1 or 6, logs as verbose.
            switch (level) {
                case 2:
                    Logger.debug("OGAEventModule",detail);
                    break;
                case 3:
                    Logger.info("OGAEventModule",detail);
                    break;
                case 4:
                    Logger.warn("OGAEventModule",detail);
                    break;
                case 5:
                    Logger.error("OGAEventModule",detail);
                    break;
                default:
                    Logger.verbose("OGAEventModule", detail);
                    break;
            }
        }

        @Override
        public String getName() {
            return "OGAEventModule";
        }
    }

    /**
     * An inner class rather than a static one, so it can pass the enclosing activity to the
     * callback module it creates.
     */
    private class OgaReactPackage implements ReactPackage {
        @Override
        public List<ViewManager> createViewManagers(
                ReactApplicationContext reactContext) {
            // No custom native views are exposed, only the callback module.
            return Collections.<ViewManager>emptyList();
        }

        @Override
        public List<NativeModule> createNativeModules(
                ReactApplicationContext reactContext) {
            List<NativeModule> modules = new ArrayList<>();
            modules.add(new OgaRNCallbackModule(reactContext, OgaReactActivity.this));
            return modules;
        }
    }

    /**
     * Values copied from the token loader and passed to the script as launch parameters.
     */
    private static class TokenResults {
        String serviceToken;
        String encodedUserId;
        String micloudOgaSlh;
        String micloudOgaPh;

        // Token values are masked because this text only ends up in logs
        @Override
        public String toString() {
            // Each token prints as *** when set and as null when absent; encodedUserId is left
            // out.
            return "TokenResults{" +
                    "slh='" + (micloudOgaSlh != null ? "***" : null) + '\'' +
                    ", ph='" + (micloudOgaPh != null ? "***" : null) + '\'' +
                    ", serviceToken='" + (serviceToken != null ? "***" : null) + '\'' +
                    '}';
        }
    }
}
