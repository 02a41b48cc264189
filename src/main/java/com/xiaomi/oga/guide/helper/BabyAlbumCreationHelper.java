/*
 * Creates a baby album as a background task, then sets the new album id on every given cluster and
 * saves the album with those clusters as a second task. The outcome goes to an optional callback.
 * While the context is an Activity, a wait dialog is shown before creation and dismissed on each
 * exit path. setContext, setErrorMessageRes and setCallback are read only when results arrive, so
 * they should be set before createBabyAlbum. Creation failure logs and toasts but reaches no
 * callback; only save failure calls onSaveFailed.
 */
package com.xiaomi.oga.guide.helper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.xiaomi.oga.guide.album.BabyAlbumCreator;
import com.xiaomi.oga.guide.album.BabyAlbumSaver;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;

import java.util.List;

public class BabyAlbumCreationHelper {
    private static final String TAG = "BabyAlbumCreationHelper";
    private Context context;
    /**
     * Zero means no toast is shown on either failure path.
     */
    private int errorMessageRes;
    private BabyAlbumCreationCallback callback;

    public void setErrorMessageRes(int resId) {
        this.errorMessageRes = resId;
    }
    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(BabyAlbumCreationCallback callback) {
        this.callback = callback;
    }

    public void createBabyAlbum(final List<Cluster> clusters) {
        if (isActivityContext()) {
            UiUtils.showWaitDialog(context);
        }

        // The album is created with the application context, so the creator does not depend on the
        // Activity held in context.
        BabyAlbumCreator creator = new BabyAlbumCreator(AppContextHolder.getAppContext(), new BabyAlbumCreator.AlbumCreateListener() {
            @Override
            public void onAlbumCreated(@Nullable BabyAlbumRecord album) {
                BabyAlbumCreationHelper.this.onAlbumCreated(album, clusters);
            }
        });

        creator.execute();
    }

    private void onAlbumCreated(@Nullable final BabyAlbumRecord album, final List<Cluster> clusters) {
        // A null album means creation failed: the wait dialog is closed and the optional toast
        // shown, but the clusters keep their old album ids and the callback is not told.
        if (album == null) {
            if (isActivityContext()) {
                UiUtils.dismissProgressDialog();
            }
            Logger.error(TAG, "create baby album failed");
            if (errorMessageRes != 0) {
                ToastUtils.showToast(errorMessageRes);
            }
            return;
        }

        final long newAlbumId = album.getAlbumId();
        Logger.info(TAG, "newly created album %s", newAlbumId);
        // The clusters are changed in place, so the caller's list carries the new id even if the
        // later save fails; the same list is handed to onSaveFailed.
        for (Cluster cluster : clusters) {
            cluster.setAlbumId(newAlbumId);
        }
        BabyAlbumSaver albumSaver = new BabyAlbumSaver(album, clusters, new BabyAlbumSaver.AlbumSaveListener() {
            @Override
            public void onAlbumSaved(BabyAlbumRecord albumRecord) {
                // A null record from the saver is its failure signal; the album passed to
                // onBabyAlbumSaved is the created one, not the saver's record.
                if (albumRecord == null) {
                    if (isActivityContext()) {
                        UiUtils.dismissProgressDialog();
                    }
                    Logger.error(TAG, "failed to save baby %s", album);
                    if (errorMessageRes != 0) {
                        ToastUtils.showToast(errorMessageRes);
                    }

                    if (callback != null) {
                        callback.onSaveFailed(clusters);
                    }
                    return;
                }
                if (isActivityContext()) {
                    UiUtils.dismissProgressDialog();
                }
                if (callback != null) {
                    callback.onBabyAlbumSaved(album);
                }
            }
        });
        albumSaver.execute();
    }

    /**
     * Only an Activity context can host the wait dialog; other contexts skip both showing and
     * dismissing it.
     */
    private boolean isActivityContext() {
        return context instanceof Activity;
    }

    public interface BabyAlbumCreationCallback {
        void onBabyAlbumSaved(BabyAlbumRecord album);
        void onSaveFailed(List<Cluster> clusters);
    }
}
