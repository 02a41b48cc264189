/*
 * Exercises the baby info screen against the backend of BackendTest. open signs a user in, creates
 * an album on the backend, stores it locally, makes it the held album and passes it as a parcel
 * extra. Each edit row is driven either by clicking it and feeding back a result, or through its
 * popup or dialog. Closing the activity then triggers the save, which is checked first in the
 * local table and then in the backend's album state.
 */
package com.xiaomi.oga.main.babyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.main.me.BabyRelationshipActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.media.UploadAvatarManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Baby info: opened from the timeline's cover row, every edit is saved when the page closes. */
@RunWith(RobolectricTestRunner.class)
public class BabyInfoActivityTest extends BackendTest {

    /**
     * Set by open and read by serverAlbum to find the matching backend entry.
     */
    private BabyAlbumRecord album;

    private ActivityController<BabyInfoActivity> open(String user) throws Exception {
        LocalRequestEnv env = signIn(user);
        // The album comes from the backend's create response, so its id is one the backend state
        // knows.
        album = HttpUtil.requestWithEnv(env, RequestParams.forCreateAlbum(app, 0), new AlbumParser());
        BabyAlbumTable.save(album);
        BabyAlbumHolder.getInstance().setBabyAlbum(album);
        Bundle bundle = new Bundle();
        bundle.putParcelable("baby_album_parcel", album);
        Intent intent = new Intent(app, BabyInfoActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(BabyInfoActivity.class, intent).setup();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(Activity activity, int id, Intent data) {
        click(activity, id);
        // Hands RESULT_OK and the data back as if the screen started by the click had returned.
        // getNextStartedActivity also takes that start off the queue, so the next answer sees its
        // own.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, data);
    }

    private JsonObject serverAlbum() {
        // Linear scan of the backend's albums by id; returns null when none matches.
        for (JsonElement a : backend.state("albums").getAsJsonArray()) {
            if (a.getAsJsonObject().get("id").getAsLong() == album.getAlbumId()) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private String jpeg(String name) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // One pixel colored from the name's hash gives the cover and avatar files different
        // content.
        image.setRGB(1, 1, name.hashCode());
        File file = new File(app.getFilesDir(), name);
        javax.imageio.ImageIO.write(image, "jpg", file);
        return file.getAbsolutePath();
    }

    @Test
    public void editsAreSavedOnLeaving() throws Exception {
        OgaUploadManager.init(app);
        UploadAvatarManager.init(app);
        ActivityController<BabyInfoActivity> controller = open("2001");
        BabyInfoActivity activity = controller.get();
        TextView code = activity.findViewById(R.id.invite_code);
        // The invite code arrives after setup, so the screen is polled until six digits show.
        await(() -> code.getText().toString().matches(".*\\d{6}.*"));
        assertTrue(code.getText().toString(), code.getText().toString().matches(".*\\d{6}.*"));

        answer(activity, R.id.nickname_container, new Intent().putExtra("baby_nick_name", "Tom"));
        answer(activity, R.id.relationship_container, new Intent().putExtra(BabyRelationshipActivity.EXTRA_RELATION, "Dad"));
        answer(activity, R.id.cover_container, new Intent().putExtra("path", jpeg("cover.jpg")));
        answer(activity, R.id.profile, new Intent().putExtra("path", jpeg("avatar.jpg")));
        click(activity, R.id.sex_container);
        // The sex row opens a popup window; picking male there is stored as the gender "boy".
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.male).performClick();
        click(activity, R.id.bday_container);
        // Confirming the date dialog without changing it still sets a birthday, which is checked
        // as nonzero after saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("Tom", ((TextView) activity.findViewById(R.id.txt_nickname)).getText().toString());
        assertEquals("Dad", ((TextView) activity.findViewById(R.id.txt_relationship)).getText().toString());
        // The result is already OK while the screen is still open.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The edits are saved on leaving, so pause, stop and destroy drive the save. The local
        // record is then polled until its avatar path is set before the other fields are read.
        controller.pause().stop().destroy();
        BabyAlbumRecord saved = await(() -> {
            BabyAlbumRecord r = BabyAlbumTable.findById(album.getAlbumId());
            return r.getAvatarPath() != null ? r : null;
        });
        assertEquals("Tom", saved.getName());
        assertEquals("boy", saved.getGender());
        // The relationship is stored per member, here for user 2001, who opened the screen.
        assertEquals("Dad", saved.getMemberRelation(2001L));
        assertNotEquals(0, saved.getBirthday());
        JsonObject server = await(() -> {
            // Each poll first runs any started service, so work queued by the save reaches the
            // backend. The poll ends once the avatar, cover, name and first member's nickname all
            // match.
            runStartedService();
            JsonObject a = serverAlbum();
            return a.get("avatarId").getAsLong() != 0 && a.get("coverImageId").getAsLong() != 0 && "Tom".equals(a.get("name").getAsString())
                    && "Dad".equals(a.getAsJsonArray("members").get(0).getAsJsonObject().get("nickname").getAsString()) ? a : null;
        });
        assertEquals("boy", server.get("gender").getAsString());
        // The birthday sent to the backend equals the one saved locally.
        assertEquals(saved.getBirthday(), server.get("birth").getAsLong());
    }
}
