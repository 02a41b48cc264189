/*
 * Background-style task that finds the image photos for one group's day in a baby album and hands
 * their remote ids to a listener. compute returns loadPhotos' list, and onPostExecute passes that
 * result to shareSelected. Videos are dropped during loading, so a group with only videos produces
 * an empty list. shareSelected reports that case, and a null result, with the video-not-supported
 * toast. Otherwise the listener gets every remaining remote id plus the first image record.
 */
package com.xiaomi.oga.main.timeline.task;

import android.text.TextUtils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.timeline.listener.OnPhotosSelectedListener;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePhotosLoader extends SimpleTask {
    private BabyAlbumRecord babyAlbum;
    private GroupRecord group;
    private OnPhotosSelectedListener listener;

    public SharePhotosLoader(GroupRecord group, BabyAlbumRecord babyAlbum, OnPhotosSelectedListener listener) {
        this.group = group;
        this.babyAlbum = babyAlbum;
        this.listener = listener;
    }

    @Override protected void onPostExecute(Object result) {
        shareSelected((List<AlbumPhotoRecord>)result);
    }

    @Override protected Object compute() {
        return loadPhotos();
    }

    protected List<AlbumPhotoRecord> loadPhotos() {
        // A missing group or album yields null, which shareSelected reports with the same toast as
        // an all-video day.
        if (group == null || babyAlbum == null) {
            return null;
        }
        List<AlbumPhotoRecord> photos = AlbumPhotoTable.queryByDayInAlbum(group.getLocalId(), babyAlbum.getAlbumId());
        if (CollectionUtils.isEmpty(photos)) {
            return null;
        }
        List<AlbumPhotoRecord> imagePhotos = new ArrayList<>();
        for (AlbumPhotoRecord photo : photos) {
            // Keeps only entries whose media type is exactly "image"; videos and any other type
            // are left out of sharing.
            if (TextUtils.equals(photo.getMediaType(), "image")) {
                imagePhotos.add(photo);
            }
        }
        return imagePhotos;
    }

    protected void shareSelected(List<AlbumPhotoRecord> photos) {
        if (CollectionUtils.isEmpty(photos)) {
            ToastUtils.showToast(R.string.video_share_not_supported);
        } else {
            // Ids keep the query's order, and the first image record is passed as the
            // representative photo.
            List<Long> photoIds = new ArrayList<>();
            for (AlbumPhotoRecord photo : photos) {
                photoIds.add(photo.getRemoteId());
            }
            // A null listener means the ids are collected but not delivered, and no toast is
            // shown.
            if (listener != null && !CollectionUtils.isEmpty(photoIds)) {
                listener.onPhotosSelected(photoIds, photos.get(0));
            }
        }
    }
}
