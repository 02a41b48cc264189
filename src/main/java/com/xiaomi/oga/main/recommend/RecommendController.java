/*
 * Drives one recommendation pass between a session and a view. The constructor starts loading at
 * once, and the first item or no-item signal is forwarded to the view. Each confirm or reject
 * records the answer for the shown cluster. It then either shows the next item or, after the last
 * one, shows a wait dialog and asks the session for the final result, which reaches the view as
 * onResultReady or onFailed. openResultPage reads the session's album, so it needs a loaded
 * session.
 */
package com.xiaomi.oga.main.recommend;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.BaseActivity;

import java.util.ArrayList;

/**
 * Recommend controller wrap session logic, handling user operation and
 * trans data to destination view.
 */

public class RecommendController {

    private RecommendSession session;
    private RecommendView listener;

    public RecommendController(RecommendView listener, boolean fromPush) {
        this.listener = listener;
        startSession(fromPush);
    }


    private void startSession(boolean fromPush) {
        // A fresh session per controller, so its accepted photos start empty and its position
        // starts at group zero.
        session = new RecommendSessionImpl();
        // fromPush becomes the session's checkDb flag, which the load task passes as the refresh
        // argument when asking the classify manager for recommendations.
        session.loadRecommendations(fromPush, new RecommendSession.ItemListener() {
            @Override
            public void onItemReady(RecommendItem item) {
                listener.onItemReady(item);
            }

            @Override
            public void onNoItem() {
                listener.onNoResult();
            }
        });
    }

    /**
     * Must be given the cluster id of the item currently shown; the session throws
     * IllegalStateException for any other id.
     */
    void confirmCluster(String clusterId) {
        session.acceptCluster(clusterId);

        // hasMoreGroups looks for a group after the current one, so with three groups the answer
        // to the third goes to the result branch.
        if (session.hasMoreGroups()) {
            listener.onItemReady(session.nextItem());
        } else {
            Logger.debug(this, "show progress dialog on confirm %s", clusterId);
            // The wait dialog is dismissed in both result callbacks, so whichever one the session
            // calls closes it.
            UiUtils.showWaitDialog(BaseActivity.getCurrent());
            session.requestResult(new RecommendSession.ResultListener() {

                @Override
                public void onResultReady(RecommendResult result) {
                    Logger.debug(this, "dismiss progress dialog");
                    UiUtils.dismissProgressDialog();
                    listener.onResultReady(result);
                }

                @Override
                public void onNoResult() {
                    UiUtils.dismissProgressDialog();
                    listener.onFailed();
                }
            });
        }
    }

    /**
     * Same flow as confirmCluster, except the session only marks the cluster rejected and adds no
     * photos.
     */
    void rejectCluster(String clusterId) {
        session.rejectCluster(clusterId);
        if (session.hasMoreGroups()) {
            listener.onItemReady(session.nextItem());
        } else {
            UiUtils.showWaitDialog(BaseActivity.getCurrent());
            session.requestResult(new RecommendSession.ResultListener() {
                @Override
                public void onResultReady(RecommendResult result) {
                    UiUtils.dismissProgressDialog();
                    listener.onResultReady(result);
                }

                @Override
                public void onNoResult() {
                    UiUtils.dismissProgressDialog();
                    listener.onFailed();
                }
            });
        }
    }

    void openResultPage(Activity activity) {
        Intent intent = new Intent(activity, RecommendResultActivity.class);
        intent.putExtra("key_recommend", true);
        // The accepted photos are copied into a new ArrayList before being put in the intent.
        intent.putExtra("key_photo_data",
                new ArrayList<>(session.getAcceptedPhotos()));
        intent.putExtra("baby_album_id",
                session.getBabyAlbum().getAlbumId());
        CommonUtils.startActivity(activity, intent);
        // The calling activity is finished after the result page is launched, so back navigation
        // does not return to it.
        activity.finish();
    }
}
