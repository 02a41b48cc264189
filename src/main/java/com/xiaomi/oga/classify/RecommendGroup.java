/*
 * Collects the photos and face features recommended for one cluster, along with the user's choice
 * (UNKNOWN until set) and a label. Features are converted into AlbumPhotoRecords for the album id
 * through ModelUtils. Conversions that return null are logged and dropped.
 */
package com.xiaomi.oga.classify;

import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.face.ModelUtils;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import java.util.ArrayList;
import java.util.List;

public class RecommendGroup {
    private String clusterName;
    private List<ImageFaceFeature> features = new ArrayList<>();
    private List<AlbumPhotoRecord> photoRecords = new ArrayList<>();
    private ClassifyManager.UserRecommendChoice choice = ClassifyManager.UserRecommendChoice.UNKNOWN;
    private String label;

    /**
     * Adds only the photo record, not the feature, so features and photoRecords can differ in
     * length. ClassifySnapshot counts features but checks photoRecords for validity.
     */
    void addPhotoRecord(BabyAlbumRecord album, ImageFaceFeature imageFeature) {
        AlbumPhotoRecord photoRecord = ModelUtils.toAlbumPhotoRecord(album.getAlbumId(), imageFeature);
        if (null != photoRecord) {
            photoRecords.add(photoRecord);
        } else {
            Logger.w(this, "failed convert from feature %s to AlbumPhotoRecord", imageFeature);
        }
    }

    /**
     * Record and feature are appended together, so features added here stay paired with their
     * records.
     */
    void addRecommendedFeatures(BabyAlbumRecord album, List<ImageFaceFeature> imageFeatures) {
        for (ImageFaceFeature imageFeature : imageFeatures) {
            Logger.d(this, "recommend %s to %s %s", imageFeature.getImagePath(), album.getAlbumId(), album.getName());
            AlbumPhotoRecord record = ModelUtils.toAlbumPhotoRecord(album.getAlbumId(), imageFeature);
            if (null != record) {
                photoRecords.add(record);
                features.add(imageFeature);
            } else {
                Logger.e(this, "failed to create album photo record %s", imageFeature);
            }
        }
    }

    public List<ImageFaceFeature> getFeatures() {
        return features;
    }

    public List<AlbumPhotoRecord> getPhotoRecords() {
        return photoRecords;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public void setChoice(ClassifyManager.UserRecommendChoice choice) {
        this.choice = choice;
    }

    public ClassifyManager.UserRecommendChoice getChoice() {
        return choice;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
