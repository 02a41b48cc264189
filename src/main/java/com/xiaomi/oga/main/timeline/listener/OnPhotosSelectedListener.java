/*
 * Callback that receives the selected photo ids along with one photo record.
 */
package com.xiaomi.oga.main.timeline.listener;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;

import java.util.List;

public interface OnPhotosSelectedListener {
    void onPhotosSelected(List<Long> selectedPhotos, AlbumPhotoRecord albumPhotoRecord);
}
