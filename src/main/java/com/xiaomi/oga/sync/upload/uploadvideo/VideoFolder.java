/*
 * Value holder for one video folder: its id, name, video count and cover image path. Count and
 * cover path can change after construction. Equality and hashing use only the id and name.
 */
package com.xiaomi.oga.sync.upload.uploadvideo;

public class VideoFolder {

    private int folderId;

    private String name;

    private int count;

    private String coverPath;

    public VideoFolder(String name, int folderId, int count, String coverPath) {
        this.name = name;
        this.folderId = folderId;
        this.count = count;
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public int getFolderId() {
        return folderId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoFolder)) {
            return false;
        }

        VideoFolder temp = (VideoFolder) o;
        if (folderId != temp.folderId) {
            return false;
        }
        if (name != null) {
            return name.equals(temp.name);
        } else {
            return temp.name == null;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the fields equals compares, so changing count or cover path keeps the hash
        // stable. A null name with id 5 gives 5.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + folderId;
        return result;
    }
}
