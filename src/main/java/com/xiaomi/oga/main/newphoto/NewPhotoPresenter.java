/*
 * Sits between NewPhotoView and NewPhotoBizImpl, forwarding load and delete requests to the biz
 * object and relaying each result to the view. release nulls the view and cancels loading, and
 * every callback checks the view first, so results that arrive after release are dropped.
 */
package com.xiaomi.oga.main.newphoto;

import android.content.Intent;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import java.util.List;

public class NewPhotoPresenter {

    private NewPhotoBiz biz;
    private NewPhotoView view;

    public NewPhotoPresenter(NewPhotoView view) {
        this.view = view;
        // Always the concrete NewPhotoBizImpl, because the constructor takes no biz object.
        biz = new NewPhotoBizImpl();
    }

    public void release() {
        this.view = null;
        biz.cancelLoad();
    }

    public void loadData(Intent intent) {
        biz.loadData(intent, new NewPhotoBiz.LoadCallback() {

            @Override
            public void onLoaded(PhotoListResult result) {
                if (view == null) {
                    return;
                }
                view.showData(result);
            }

            @Override
            public void onLoadFailed(String errorHint) {
                if (view == null) {
                    return;
                }
                view.showLoadError(errorHint);
            }
        });
    }

    public void deletePhotos(List<AlbumPhotoRecord> records) {
        biz.deletePhotos(records, new NewPhotoBiz.DeleteCallback() {
            @Override
            public void onDeleted(List<AlbumPhotoRecord> records) {
                if (view == null) {
                    return;
                }
                view.showDeleted(records);
            }

            @Override
            public void onDeleteFailed() {
                if (view == null) {
                    return;
                }
                view.showDeleteError();
            }
        });
    }

    /**
     * Null until a load has found the album.
     */
    public BabyAlbumRecord getAlbum() {
        return biz.getAlbum();
    }

}
