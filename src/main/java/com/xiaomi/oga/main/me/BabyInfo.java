/*
 * Snapshot of the editable fields of a baby album record, taken at construction so that an edited
 * copy can be compared with the original. The fields are the cover, name, gender, the logged-in
 * user's relation to the album, the birthday and the avatar. BabyInfoSaveTask compares the whole
 * snapshot with equals and then each field on its own to decide what to write and upload.
 */
package com.xiaomi.oga.main.me;

import android.text.TextUtils;

import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppPrefs;

public class BabyInfo {
    String coverPath;
    String name;
    String gender;
    String relation;
    long birthday;
    String avatarPath;

    public BabyInfo(BabyAlbumRecord albumRecord) {
        coverPath = albumRecord.getCoverImagePath();
        name = albumRecord.getName();
        gender = albumRecord.getGender();
        // The relation is the member entry of the currently logged-in user, so the same album
        // gives different snapshots for different users; Long.valueOf throws NumberFormatException
        // if the stored login id is not numeric.
        relation = albumRecord.getMemberRelation(Long.valueOf(AppPrefs.getLogInUserId(AppContextHolder.getAppContext())));
        birthday = albumRecord.getBirthday();
        avatarPath = albumRecord.getAvatarPath();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BabyInfo)) {
            return false;
        }

        BabyInfo target = (BabyInfo) object;
        if (!TextUtils.equals(coverPath, target.coverPath)) {
            return false;
        }
        if (!TextUtils.equals(name, target.name)) {
            return false;
        }
        if (!TextUtils.equals(gender, target.gender)) {
            return false;
        }

        if (!TextUtils.equals(avatarPath, target.avatarPath)) {
            return false;
        }

        if (!TextUtils.equals(relation, target.relation)) {
            return false;
        }

        if (birthday != target.birthday) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Builds debug text such as [cover X,avatar Y,name Z,sex G,relation R,birth B]; null
        // fields print as the word null.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append("cover ");
        builder.append(coverPath);
        builder.append(",");

        builder.append("avatar ");
        builder.append(avatarPath);
        builder.append(",");

        builder.append("name ");
        builder.append(name);
        builder.append(",");

        builder.append("sex ");
        builder.append(gender);
        builder.append(",");

        builder.append("relation ");
        builder.append(relation);
        builder.append(",");

        builder.append("birth ");
        builder.append(birthday);
        builder.append("]");
        return builder.toString();
    }
}
