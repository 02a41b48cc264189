/*
 * Flattens push payloads into a list of displayable media, and separately copies one media entry
 * into an album photo record. Each PushInfo is routed by its type: family-upload pushes are read
 * section by section, and all others go through the auto-gallery extra. Both paths apply the same
 * two filters: the url must be non-empty, and when selectedOnly is set the id must be in
 * selectedSet. The list overload joins the per-push results in input order.
 */
package com.xiaomi.oga.main.newphoto.convert;

import android.support.annotation.Nullable;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.sync.push.FamilyUploadInfo;
import com.xiaomi.oga.sync.push.FamilyUploadPushExtra;
import com.xiaomi.oga.sync.push.MediaDisplayMeta;
import com.xiaomi.oga.sync.push.PushGalleryAutoExtra;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoCollector {
    /**
     * Returns null, not an empty list, when infos is null or empty. Otherwise it returns a new
     * list, which is empty if every photo is filtered out. A null element in infos throws when its
     * type is read.
     */
    public static List<MediaDisplayMeta> collectPhotos(List<PushInfo> infos, boolean selectedOnly,
        @Nullable Set<Long> selectedSet) {
        if (CollectionUtils.isEmpty(infos)) {
            return null;
        }
        List<MediaDisplayMeta> result = new ArrayList<>();
        for (PushInfo info : infos) {
            // Only a type exactly equal to "FamilyUpload" takes the sections path. Any other type,
            // including an unknown one, goes through the group path. A null type throws here.
            if (info.getType().equals("FamilyUpload")) {
                result.addAll(collectFromSections(info.getData().getFamilyUploadExtra(), selectedOnly, selectedSet));
                continue;
            }
            result.addAll(collectFromGroup(info.getData().getGalleryAutoExtra(), selectedOnly, selectedSet));
        }
        return result;
    }

    /**
     * Routes one push the same way as the list overload. info and its type must be non-null, and
     * the returned list is never null.
     */
    public static List<MediaDisplayMeta> collectPhotos(PushInfo info, boolean selectedOnly,
        @Nullable Set<Long> selectedSet) {
        List<MediaDisplayMeta> result = new ArrayList<>();
        if (info.getType().equals("FamilyUpload")) {
            result.addAll(collectFromSections(info.getData().getFamilyUploadExtra(), selectedOnly, selectedSet));
        } else {
            result.addAll(collectFromGroup(info.getData().getGalleryAutoExtra(), selectedOnly, selectedSet));
        }
        return result;
    }

    /**
     * meta must be non-null.
     */
    public static AlbumPhotoRecord toAlbumRecord(MediaDisplayMeta meta, long albumId, long ownerId) {
        AlbumPhotoRecord record = new AlbumPhotoRecord();
        record.setRemoteId(meta.getId());
        record.setUploaderId(meta.getUploaderId());
        record.setLocalPath(meta.getLocalPath());
        record.setRemotePath(meta.getUrl());
        record.setDayTime(meta.getDateTime());
        record.setMediaType(meta.getType());
        record.setAlbumId(albumId);
        record.setOwnerId(ownerId);
        return record;
    }

    /**
     * A null group yields an empty list; kept media stay in the order of group.getMedias().
     */
    private static Collection<MediaDisplayMeta> collectFromGroup(PushGalleryAutoExtra group, boolean selectedOnly,
        @Nullable Set<Long> selectedSet) {
        List<MediaDisplayMeta> medias = new ArrayList<>();
        if (group == null) {
            return medias;
        }
        Collection<MediaDisplayMeta> photos = group.getMedias();
        if (CollectionUtils.isNotEmpty(photos)) {
            for (MediaDisplayMeta photo : photos) {
                if (!CollectionUtils.isNotEmpty(photo.getUrl())) {
                    // filter out invalid photo
                    continue;
                }
                // When selectedOnly is false, selectedSet is ignored; when it is true and
                // selectedSet is null, every photo is dropped. For example, ids 1, 2 and 3 with
                // selectedSet {2} keep only photo 2.
                if (selectedOnly && (selectedSet == null || !selectedSet.contains(photo.getId()))) {
                    // filter out unselected
                    continue;
                }
                medias.add(photo);
            }
        }
        return medias;
    }

    /**
     * Walks every upload group. Null sections, a null or empty upload list, and groups with no
     * media contribute nothing.
     */
    private static Collection<MediaDisplayMeta> collectFromSections(FamilyUploadPushExtra sections,
        boolean selectedOnly, @Nullable Set<Long> selectedSet) {
        List<MediaDisplayMeta> medias = new ArrayList<>();
        if (sections == null) {
            return medias;
        }
        List<FamilyUploadInfo> groups = sections.getUploadList();
        if (CollectionUtils.isEmpty(groups)) {
            return medias;
        }
        for (FamilyUploadInfo group : groups) {
            if (CollectionUtils.isEmpty(group.getMedias())) {
                continue;
            }
            // Copying into a HashSet collapses media that are equal within one group, but not
            // across groups. The set's iteration order, not the order received, decides output
            // order.
            Set<MediaDisplayMeta> photos = new HashSet<>(group.getMedias());
            for (MediaDisplayMeta photo : photos) {
                if (!CollectionUtils.isNotEmpty(photo.getUrl())) {
                    // filter out invalid photo
                    continue;
                }
                if (selectedOnly && (selectedSet == null || !selectedSet.contains(photo.getId()))) {
                    // filter out unselected
                    continue;
                }
                medias.add(photo);
            }
        }
        return medias;
    }
}
