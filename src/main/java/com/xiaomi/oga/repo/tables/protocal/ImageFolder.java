package com.xiaomi.oga.repo.tables.protocal;

import java.util.ArrayList;
import java.util.List;

/**
 * One device photo bucket (folder) for the picker: its name and id, a sample path, the cover and
 * the images found in it.
 */
public class ImageFolder {
    private String bucketName;
    private int bucketId;
    private String data;
    private String coverPath;
    private final List<ImageItem> images = new ArrayList<>();

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public List<ImageItem> getImages() {
        return images;
    }
}
