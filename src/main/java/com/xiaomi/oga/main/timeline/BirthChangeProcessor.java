/*
 * Saves a newly picked birthday for one baby album. onBirthdaySet starts a HostBoundTask that
 * writes the value to BabyAlbumTable and copies it onto the in-memory record. The task then pushes
 * that record into BabyAlbumHolder and sends the change to the cloud as a JSON object under the
 * key birth.
 */
package com.xiaomi.oga.main.timeline;

import android.content.Context;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BirthChangeProcessor implements UiUtils.OnBirthdaySetListener {
    /**
     * Taken from AppContextHolder rather than passed in, so the upload uses the application
     * context.
     */
    private Context appContext;
    private BabyAlbumRecord album;

    public BirthChangeProcessor(BabyAlbumRecord album) {
        this.album = album;
        this.appContext = AppContextHolder.getAppContext();
    }

    @Override
    public void onBirthdaySet(long birthday) {
        new BirthdayUpdateTask(this, birthday).execute();
    }

    private static class BirthdayUpdateTask extends HostBoundTask<BirthChangeProcessor, Object> {
        private final long birthday;

        BirthdayUpdateTask(BirthChangeProcessor host, long birthday) {
            super(host);
            this.birthday = birthday;
        }

        @Override
        protected Object doInThread(BirthChangeProcessor host) {
            return updateBirthday(host);
        }

        @Override
        protected void onResult(BirthChangeProcessor host, Object result) {
            onBirthdayUpdated(host, result);
        }

        protected Object updateBirthday(BirthChangeProcessor host) {
            Logger.verbose("BirthChangeProcessor", "birthday changing %s", birthday);

            // The record given to the constructor is changed in place, so any other holder of that
            // same object sees the new birthday.
            final BabyAlbumRecord album = host.album;

            // update db
            BabyAlbumTable.updateBirthday(album.getAlbumId(), birthday);
            // Set after the table write and before the holder and upload steps, which both read
            // the value from this record.
            album.setBirthday(birthday);

            // update holder
            BabyAlbumHolder.getInstance().setBabyAlbum(album);

            // upload to cloud
            try {
                // The JSON object carries only the birth field, sent alongside the album record
                // itself.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("birth", birthday);
                Logger.info("BirthChangeProcessor", "start upload album birthday %s, %s", album, jsonObject);
                OgaSyncService.uploadAlbumInfo(host.appContext, album, jsonObject);
            } catch (JSONException ignore) {
            }

            return null;
        }

        protected void onBirthdayUpdated(BirthChangeProcessor host, Object result) {
        }
    }
}
