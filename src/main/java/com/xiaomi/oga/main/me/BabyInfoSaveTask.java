/*
 * Writes the differences between an original and an edited BabyInfo for one album, on a background
 * task. When the two snapshots are equal, compute does nothing. Otherwise each changed field is
 * written to BabyAlbumTable and queued for upload through OgaSyncService. Relation, birthday,
 * cover and avatar changes are also announced on the event bus. Birthday, name and gender changes
 * go into one JSON object uploaded together, while relation, cover and avatar each have their own
 * upload call. If the edited album is the one BabyAlbumHolder holds, the holder is then reloaded
 * from the table.
 */
package com.xiaomi.oga.main.me;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.upload.task.AlbumMembersInfo;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyInfoSaveTask extends SimpleTask {
    private Context context;
    private BabyAlbumRecord albumRecord;
    private BabyInfo oldInfo;
    private BabyInfo newInfo;

    public BabyInfoSaveTask(BabyAlbumRecord albumRecord, BabyInfo oldInfo, BabyInfo newInfo) {
        this.albumRecord = albumRecord;
        this.oldInfo = oldInfo;
        this.newInfo = newInfo;
        this.context = AppContextHolder.getAppContext();
    }

    @Override
    protected void onResult(Object o) {

    }

    @Override
    protected Object compute() {
        if (!newInfo.equals(oldInfo)) {
            JSONObject babyInfo = new JSONObject();
            // A relation change updates the logged-in user's member entry in the table, in the
            // in-memory record, on the event bus and on the server.
            if (!TextUtils.equals(newInfo.relation, oldInfo.relation)) {
                Logger.debug("BabyInfoSave", "update relationship : %s, %s", newInfo.relation, oldInfo.relation);
                long userId = Long.valueOf(AppPrefs.getLogInUserId(context));
                AlbumMember updatedMember = new AlbumMember(userId, newInfo.relation);
                Logger.info("BabyInfoSave", "start upload album member %s, %s", albumRecord, updatedMember);
                BabyAlbumTable.updateMemberInfo(albumRecord.getAlbumId(), updatedMember);
                // The table is updated first; then the record's member list is patched to match,
                // so the posted AlbumMembersInfo carries the new nickname without the table being
                // read again.
                List<AlbumMember> members = albumRecord.getMembers();
                for (AlbumMember member : members) {
                    if (member.getUserId() == userId) {
                        member.setNickName(newInfo.relation);
                    }
                }

                EventBusProvider.getEventBus().post(new AlbumMembersInfo(albumRecord.getAlbumId(), members));

                OgaSyncService.addMember(context, albumRecord, updatedMember);
            }
            // A JSONException from put ends this block early, but whatever was already added to
            // babyInfo is still uploaded below.
            try {
                if (newInfo.birthday != oldInfo.birthday) {
                    Logger.debug("BabyInfoSave", "Update Birthday : sending message in onDestroy");
                    babyInfo.put("birth", newInfo.birthday);
                    BabyAlbumTable.updateBirthday(albumRecord.getAlbumId(), newInfo.birthday);
                    EventBusProvider.getEventBus().post(new BirthdayChangeEvent(newInfo.birthday, albumRecord.getAlbumId()));
                }
                if (!TextUtils.equals(newInfo.name, oldInfo.name)) {
                    Logger.debug(this, "update Birthday : sending message in onDestroy");
                    BabyAlbumTable.updateName(albumRecord.getAlbumId(), newInfo.name);
                    babyInfo.put("name", newInfo.name);
                }
                if (!TextUtils.equals(newInfo.gender, oldInfo.gender)) {
                    Logger.debug(this, "update gender : %s, %s", newInfo.gender, oldInfo.gender);
                    BabyAlbumTable.updateGender(albumRecord.getAlbumId(), newInfo.gender);
                    babyInfo.put("gender", newInfo.gender);
                }
            } catch (JSONException e) {
                Logger.error("BabyInfoSave", "fatal error while update album info", e);
            }
            // Uploads only when birthday, name or gender changed; a cover-only or avatar-only edit
            // leaves babyInfo empty and sends nothing here.
            if (babyInfo.length() > 0) {
                Logger.info("BabyInfoSave", "start upload album info %s, %s", albumRecord, babyInfo);
                OgaSyncService.uploadAlbumInfo(context, albumRecord, babyInfo);
            }

            if (!TextUtils.equals(oldInfo.coverPath, newInfo.coverPath)) {
                Logger.info("BabyInfoSave", "start upload album cover %s, %s", albumRecord, newInfo.coverPath);
                // The cover row keeps the record's existing cover image id and gets the new local
                // path; the upload and the CoverChangeEvent follow.
                BabyAlbumTable.updateCover(albumRecord.getAlbumId(), albumRecord.getCoverImageId(), newInfo.coverPath);
                OgaSyncService.uploadAlbumCover(context, albumRecord, newInfo.coverPath);
                EventBusProvider.getEventBus().post(new CoverChangeEvent(newInfo.coverPath, albumRecord.getAlbumId()));
            }
            if (!TextUtils.equals(oldInfo.avatarPath, newInfo.avatarPath)) {
                Logger.info("BabyInfoSave", "start upload baby avatar %s, %s", albumRecord, newInfo.avatarPath);
                // Same table-then-upload-then-event order as the cover; the event receives the
                // album id as its id.
                BabyAlbumTable.updateAvatar(albumRecord.getAlbumId(), albumRecord.getAvatarId(), newInfo.avatarPath);
                OgaSyncService.uploadBabyAvatar(context, albumRecord, newInfo.avatarPath);
                EventBusProvider.getEventBus().post(new AvatarChangeEvent(newInfo.avatarPath, albumRecord.getAlbumId()));
            }

            // A null held record is only logged, and the refresh below is then skipped.
            BabyAlbumRecord currentRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
            if (currentRecord == null) {
                Logger.error(this, "null current baby album record");
            }
            // Refreshes only when the held album is the one just saved; findById reads the row
            // again so the holder gets every update written above.
            if (currentRecord != null && currentRecord.getAlbumId() == albumRecord.getAlbumId()) {
                currentRecord = BabyAlbumTable.findById(currentRecord.getAlbumId());
                BabyAlbumHolder.getInstance().setBabyAlbum(currentRecord);
            }
        }
        // Always null; the task produces no result.
        return null;
    }
}
