/*
 * Contract for loading and deleting the photos on the new-photo screen, with results returned
 * through LoadCallback and DeleteCallback. PhotoFetcher lets loadData pick a photo source, and it
 * supplies the hint shown when that source is empty.
 */
package com.xiaomi.oga.main.newphoto;

import android.content.Intent;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import java.util.List;

public interface NewPhotoBiz {

    public interface LoadCallback {

        void onLoaded(PhotoListResult result);

        void onLoadFailed(String errorHint);
    }

    public interface DeleteCallback {

        void onDeleted(List<AlbumPhotoRecord> records);

        void onDeleteFailed();
    }

    public interface PhotoFetcher {

        List<AlbumPhotoRecord> fetchPhotos();

        String getEmptyHint();
    }

    void loadData(Intent intent, LoadCallback callback);

    void deletePhotos(List<AlbumPhotoRecord> records, DeleteCallback callback);

    void cancelLoad();

    BabyAlbumRecord getAlbum();

}
