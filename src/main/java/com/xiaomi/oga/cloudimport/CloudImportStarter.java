/*
 * Walks the user through the steps needed before the cloud-import web page opens: sign-in, baby
 * info, gallery permission, then the page itself. StateContext holds the current CloudImportState.
 * drive() skips every step whose condition already holds, and currentAction() maps the resulting
 * state to a StateAction that launches the matching screen. start() and resume() both run drive
 * and then perform, so each return to an activity re-checks the conditions and moves on. Reaching
 * the web step sets the state to ENDED before launching, which makes isActive false and leaves
 * later resumes with a no-op action.
 */
package com.xiaomi.oga.cloudimport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.config.CloudConfigManager;
import com.xiaomi.oga.gallery.GalleryAuthActivity;
import com.xiaomi.oga.hybrid.AlbumSelectJsInterface;
import com.xiaomi.oga.hybrid.HybridActivity;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.management.AddBabyInfoForCreateActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.AppUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ManifestDataUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.UiUtils;

public class CloudImportStarter {
    /**
     * Set by start; resume does nothing until then.
     */
    private boolean started = false;
    /**
     * Gates FillBabyInfoAction. It is set true in start when an account exists, or from outside
     * through setBabyInfoReady.
     */
    private boolean babyInfoReady;
    private boolean showClusters;
    private Context appContext;
    private StateContext stateContext = new StateContext(CloudImportState.LOGIN);
    /**
     * Built with the starter, so the index check begins, or waits for login, before start is
     * called.
     */
    private CloudImportDataModel dataModel = new CloudImportDataModel();

    public boolean isActive() {
        return started && stateContext.state != CloudImportState.ENDED && stateContext.state != CloudImportState.DISMISSED;
    }

    public void start(Context context, boolean showClusters) {
        started = true;
        this.showClusters = showClusters;
        appContext = context;
        // Runs before drive so that a signed-in user already has the index load under way and the
        // baby-info step allowed.
        markSyncedIfLoggedIn();
        Logger.info(this, "start web %s %s", showClusters, stateContext);
        stateContext.drive();
        StateAction action = stateContext.currentAction();
        // FillBabyInfoAction refuses while babyInfoReady is false, and the dummy action always
        // refuses, so nothing launches in those cases.
        if (action.canPerform(this)) {
            action.perform(this);
        }
    }

    private void markSyncedIfLoggedIn() {
        if (LoginSession.getInstance().hasSystemAccount()) {
            if (!BabyAlbumHolder.getInstance().isBabyInfoValid(appContext)) {
                Logger.warn(this, "auto set synced state as true");
            }
            babyInfoReady = true;
            dataModel.startLoad();
        }
    }

    public void resume(Activity activity) {
        // The resumed activity becomes the launch context even before start has been called.
        appContext = activity;
        if (started && UiUtils.isActivityContext(appContext)) {
            Logger.verbose(this, "current state is %s", stateContext.state);
            // After a launched screen finishes and this activity resumes, drive skips any step
            // that is now done and the next action runs.
            stateContext.drive();
            Logger.verbose(this, "state after skip is %s", stateContext.state);
            StateAction currentAction = stateContext.currentAction();
            boolean canPerform = currentAction.canPerform(this);
            Logger.info(this, "action is %s, can do action %s", currentAction, canPerform);
            if (canPerform) {
                currentAction.perform(this);
            }
        }
    }

    private void startCloudImport(Context context, boolean show) {
        Intent dataIntent = new Intent(context, HybridActivity.class);
        dataIntent.putExtra("full_screen", true);
        dataIntent.putExtra("js_callback_class", AlbumSelectJsInterface.class.getName());
        BabyAlbumRecord babyAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
        // An album that is null, has owner id 0 or uses the default album id is only logged; no
        // screen or dialog appears.
        if (isAlbumInvalid(babyAlbum)) {
            Logger.error("CloudActivityStarter", "album error %s", babyAlbum);
        } else if (dataModel.isIndexReady()) {
            String url = buildWebUrl(show, babyAlbum);
            Logger.verbose("CloudActivityStarter", "cloud import url with arg %s", url);
            dataIntent.putExtra("key_url", url);
            CommonUtils.startActivity(context, dataIntent);
        } else {
            UiUtils.showTwoButtonDialog(context, ResourceUtils.getString(R.string.connect_mi_cloud_first_time), null, null);
        }
    }

    private boolean isAlbumInvalid(BabyAlbumRecord babyAlbum) {
        return babyAlbum == null || babyAlbum.getOwnerId() == 0 || BabyAlbumTable.isDefaultId(babyAlbum.getAlbumId());
    }

    private static String buildWebUrl(boolean show, BabyAlbumRecord babyAlbum) {
        // The config key depends on AppUtils.isDailyV2. An empty config value falls back to the
        // built-in page address.
        String configKey = AppUtils.isDailyV2() ? "cloudImportWebUrlTest" : "cloudImportWebUrl";
        String defaultUrl = "https://album-api.example/public/v1/activity/static/cloud-album/index#/SelectAlbum";
        String url = CloudConfigManager.getInstance().getConfig(configKey);
        if (StringUtils.isEmpty(url)) {
            url = "https://album-api.example/public/v1/activity/static/cloud-album/index#/SelectAlbum";
            Logger.warn("CloudActivityStarter", "apply cloud import default url %s", defaultUrl);
        }
        String albumName = babyAlbum.getName();
        if (StringUtils.isEmpty(albumName)) {
            albumName = ResourceUtils.getResourceName(R.string.baby);
        }
        // Example: show=true, owner 12, album 34 and name "Baby A" give
        // "<url>?showClusters=true&os=android&version=<app
        // version>&albumOwnerId=12&albumId=34&name=Baby%20A". Only the name is URL-encoded.
        String finalUrl = StringUtils.format("%s?showClusters=%s&os=android&version=%s&albumOwnerId=%s&albumId=%s&name=%s", url, show, ManifestDataUtil.getVersionName(), babyAlbum.getOwnerId(), babyAlbum.getAlbumId(), Uri.encode(albumName));
        Logger.verbose("CloudActivityStarter", "config key %s, result url %s", configKey, url);
        Logger.info("CloudActivityStarter", "to call cloud import web page %s", finalUrl);
        return finalUrl;
    }

    public void setBabyInfoReady(boolean ready) {
        babyInfoReady = ready;
    }

    /**
     * Returned for DISMISSED and ENDED; its canPerform is false, so perform is never reached
     * through start or resume.
     */
    private static class DummyStateAction extends BaseStateAction {
        private DummyStateAction() {
            super();
        }

        @Override
        public void perform(CloudImportStarter starter) {
            Logger.debug(this, "dummy action");
        }

        @Override
        public boolean canPerform(CloudImportStarter starter) {
            return false;
        }

        @Override
        public String toString() {
            return "DummyAction";
        }
    }

    private static class CloudWebStateAction extends BaseStateAction {
        private CloudWebStateAction() {
            super();
        }

        @Override
        public void perform(CloudImportStarter starter) {
            // ENDED is set first, so isActive turns false and drive cannot move past it. The web
            // launch is tried once, even when the album or index check then stops it.
            starter.stateContext.state = CloudImportState.ENDED;
            starter.startCloudImport(starter.appContext, starter.showClusters);
        }

        @Override
        public String toString() {
            return "CloudWebStateAction";
        }
    }

    private static class FillBabyInfoAction extends BaseStateAction {
        private FillBabyInfoAction() {
            super();
        }

        @Override
        public void perform(CloudImportStarter starter) {
            CommonUtils.startActivity(starter.appContext, new Intent(starter.appContext, AddBabyInfoForCreateActivity.class));
        }

        @Override
        public boolean canPerform(CloudImportStarter starter) {
            // Holds the baby-info screen back until babyInfoReady is true. drive still stops at
            // this step, so nothing launches meanwhile.
            return starter.babyInfoReady;
        }

        @Override
        public String toString() {
            return "FillBabyInfo";
        }
    }

    private static class GrantStateAction extends BaseStateAction {
        private GrantStateAction() {
            super();
        }

        @Override
        public void perform(CloudImportStarter starter) {
            CommonUtils.startActivity(starter.appContext, new Intent(starter.appContext, GalleryAuthActivity.class), true, 2);
        }

        @Override
        public String toString() {
            return "GrantStateAction";
        }
    }

    private static class LoginStateAction extends BaseStateAction {
        private LoginStateAction() {
            super();
        }

        @Override
        public void perform(CloudImportStarter starter) {
            CommonUtils.startActivity(starter.appContext, new Intent(starter.appContext, OgaLoginActivity.class), true, 5);
        }

        @Override
        public String toString() {
            return "LoginStateAction";
        }
    }

    private static abstract class BaseStateAction implements StateAction {
        @Override
        public boolean canPerform(CloudImportStarter starter) {
            // Default for all actions except FillBabyInfoAction and DummyStateAction.
            return true;
        }
    }

    private interface StateAction {
        boolean canPerform(CloudImportStarter cloudImportStarter);

        void perform(CloudImportStarter cloudImportStarter);
    }

    private enum CloudImportState {
        LOGIN,
        FILL_BABY_INFO,
        GRANT,
        CLOUD_WEB,
        DISMISSED,
        ENDED;

        /**
         * Fixed order LOGIN, FILL_BABY_INFO, GRANT, CLOUD_WEB, ENDED; DISMISSED and ENDED return
         * themselves.
         */
        CloudImportState next() {
            if (this == LOGIN) {
                return FILL_BABY_INFO;
            }
            if (this == FILL_BABY_INFO) {
                return GRANT;
            }
            if (this == GRANT) {
                return CLOUD_WEB;
            }
            if (this == CLOUD_WEB) {
                return ENDED;
            }
            return this;
        }

        /**
         * Only the first three steps can report done, so drive stops at CLOUD_WEB at the latest,
         * or stays put at DISMISSED or ENDED.
         */
        boolean isStateDone() {
            switch (this) {
                case LOGIN:
                    return LoginSession.getInstance().hasSystemAccount();
                case FILL_BABY_INFO:
                    return BabyAlbumHolder.getInstance().isBabyInfoValid(AppContextHolder.getAppContext());
                case GRANT:
                    return AppPrefs.isGalleryGranted(AppContextHolder.getAppContext());
                default:
                    return false;
            }
        }
    }

    private static class StateContext {
        private CloudImportState state;

        StateContext(CloudImportState state) {
            this.state = state;
        }

        // Skips over every state whose condition is already met.
        @SuppressWarnings({"StatementWithEmptyBody"})
        void drive() {
            // Example: a signed-in user with valid baby info and gallery access goes from LOGIN to
            // CLOUD_WEB in three passes. The fourth pass returns false.
            while (advance()) {
            }
        }

        private boolean advance() {
            CloudImportState previous = state;
            if (state.isStateDone()) {
                state = state.next();
                Logger.debug(this, "turn state from %s to %s", previous, state);
            }
            // True only when the state moved, which ends drive's loop at the first unfinished
            // step.
            return previous != state;
        }

        /**
         * Builds a new action on each call. The actions keep no fields and read everything from
         * the starter passed to them.
         */
        StateAction currentAction() {
            switch (state) {
                case LOGIN:
                    return new LoginStateAction();
                case FILL_BABY_INFO:
                    return new FillBabyInfoAction();
                case GRANT:
                    return new GrantStateAction();
                case CLOUD_WEB:
                    return new CloudWebStateAction();
                default:
                    return new DummyStateAction();
            }
        }

        @Override
        public String toString() {
            return "StateContext{stateType=" + state + '}';
        }
    }
}
