/*
 * Screen-side callbacks the presenter uses to show loaded photos, load failures, deletion results
 * and deletion errors.
 */
package com.xiaomi.oga.main.newphoto;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;

import java.util.List;

public interface NewPhotoView {

    void showData(PhotoListResult result);

    void showLoadError(String errorHint);

    void showDeleted(List<AlbumPhotoRecord> fileRecords);

    void showDeleteError();

}
