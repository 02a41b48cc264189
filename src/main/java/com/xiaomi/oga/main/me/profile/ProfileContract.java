package com.xiaomi.oga.main.me.profile;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;

import java.util.List;

/**
 * What AlbumPhotoPresenter shows on the profile-photo picker.
 */
public interface ProfileContract {
    interface ProfileView {
        void showPhotos(List<AlbumPhotoRecord> photos);

        void showEmpty();
    }
}
