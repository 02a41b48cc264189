/*
 * Mutable message that pairs a group record with its baby album record and a flag saying whether
 * photos changed. The fields are public, so receivers can read them directly or through the
 * getters. Unlike most events here, it does not extend the base message class.
 */
package com.xiaomi.oga.main.timeline.event;

import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;

public class GroupDataChangedMsg {
    public GroupRecord group;
    public BabyAlbumRecord album;
    public boolean hasPhotoChanged;

    public GroupDataChangedMsg(GroupRecord group, BabyAlbumRecord album) {
        // The two-argument form always reports that photos did not change.
        this(group, album, false);
    }

    public GroupDataChangedMsg(GroupRecord group, BabyAlbumRecord album, boolean hasPhotoChanged) {
        this.group = group;
        this.album = album;
        this.hasPhotoChanged = hasPhotoChanged;
    }

    public GroupRecord getGroup() {
        return group;
    }

    public BabyAlbumRecord getAlbum() {
        return album;
    }

    @Override public String toString() {
        return "GroupDataChangedMsg{" +
                "group=" + group +
                "album=" + album +
                ", hasPhotoChanged=" + hasPhotoChanged +
                '}';
    }
}
