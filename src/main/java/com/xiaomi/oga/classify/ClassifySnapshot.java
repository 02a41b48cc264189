/*
 * Holds one classification result: an album plus its recommendation groups, stamped with a new
 * sequence id on every update. isValid requires a set album with a nonzero id, a non-empty group
 * list, photo records matching the album according to ClassifyManager.verifyAlbumIds, and photos
 * in every group. isAlbumValid separately asks whether the album is still the current one. The
 * counting methods sum the sizes of group feature lists.
 */
package com.xiaomi.oga.classify;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.List;

public class ClassifySnapshot {
    /**
     * Shared by all instances: the first update anywhere yields id 1, the next yields 2.
     */
    private static long idCounter = 0;

    private long id;
    private BabyAlbumRecord album;
    private List<RecommendGroup> groups;

    public void update(BabyAlbumRecord albumRecord, List<RecommendGroup> recommendGroups) {
        id = ++idCounter;
        album = albumRecord;
        groups = recommendGroups;
    }

    long getId() {
        return id;
    }

    public BabyAlbumRecord getAlbum() {
        return album;
    }

    boolean isAlbumValid() {
        return BabyAlbumTable.isCurrentAlbum(album);
    }

    public List<RecommendGroup> getGroups() {
        return groups;
    }

    /**
     * The null and zero-id checks short-circuit before hasConsistentAlbumIds, whose error log
     * dereferences album.
     */
    public boolean isValid() {
        return null != album && album.getAlbumId() != 0 &&
                CollectionUtils.isNotEmpty(groups) &&
                hasConsistentAlbumIds() && hasNonEmptyGroups();
    }

    boolean hasNonEmptyGroups() {
        if (CollectionUtils.isEmpty(groups)) {
            return false;
        }
        for (RecommendGroup recommendGroup : groups) {
            if (CollectionUtils.isEmpty(recommendGroup.getPhotoRecords())) {
                return false;
            }
        }
        return true;
    }

    boolean hasConsistentAlbumIds() {
        // An empty list counts as consistent here, but isValid rejects it beforehand.
        if (CollectionUtils.isEmpty(groups)) {
            return true;
        }
        for (RecommendGroup group : groups) {
            List<AlbumPhotoRecord> records = group.getPhotoRecords();
            if (!ClassifyManager.verifyAlbumIds(album, records)) {
                Logger.e(this, "Inconsistent album Id %s %s, owner %s",
                        album.getAlbumId(), album.getName(),
                        album.getOwnerId());
                return false;
            }
        }
        return true;
    }

    int countAllFeatures() {
        if (CollectionUtils.isEmpty(groups)) {
            return 0;
        }
        int count = 0;
        for (RecommendGroup group : groups) {
            count += CollectionUtils.size(group.getFeatures());
        }
        return count;
    }

    /**
     * Compares each group's choice with == and sums the feature counts of matching groups only.
     */
    int countFeaturesByChoice(ClassifyManager.UserRecommendChoice choice) {
        if (CollectionUtils.isEmpty(groups)) {
            return 0;
        }
        int count = 0;
        for (RecommendGroup group : groups) {
            if (group.getChoice() == choice) {
                count += CollectionUtils.size(group.getFeatures());
            }
        }
        return count;
    }

}
