/*
 * These tests cover the family list and member detail screens against the local backend. `family`
 * builds a shared fixture: mother 2001 creates an album and uploads her relation, grandpa 2002
 * joins by invite code and uploads his, then a chosen user syncs and waits for both members
 * locally. The tests cover an owner removing a member, a member changing their own relation and
 * avatar, a removed member who receives a push and is sent to the main screen, and opening by
 * album id, including an unknown one. Server state is read back through backend.state.
 */
package com.xiaomi.oga.main.me.myFamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.SecretCodeInfo;
import com.xiaomi.oga.sync.request.SecretToJoinAlbum;
import com.xiaomi.oga.sync.request.UpdateAlbumParser;

import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.j;
import com.xiaomi.mipush.sdk.n;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.me.BabyRelationshipActivity;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.media.UploadAvatarManager;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import com.xiaomi.oga.ToastViewShadow;

/** Family: a mother's album that a grandpa joined by code, as the timeline's family button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastViewShadow.class)
public class FamilyListActivityTest extends BackendTest {

    /** Mom (2001) makes the album, Grandpa (2002) joins with her code; then `user` syncs it into the database. */
    private BabyAlbumRecord family(String user) throws Exception {
        // Each request runs as the user whose env it is passed, and signIn also switches the
        // current user.
        LocalRequestEnv mom = signIn("2001");
        BabyAlbumRecord album = HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 0), new AlbumParser());
        HttpUtil.requestWithEnv(mom, RequestParams.forUploadRelationship(app, album, new AlbumMember(2001, "Mom")), new UpdateAlbumParser());
        String code = HttpUtil.requestWithEnv(mom, RequestParams.forGetInviteCode(app,
                new SecretToJoinAlbum(album.getOwnerId(), album.getAlbumId())), new SecretCodeInfo.SecretCodeInfoParser()).code;
        LocalRequestEnv grandpa = signIn("2002");
        // Grandpa joins through the invite code before uploading his relation, so his relation is
        // uploaded as a member.
        HttpUtil.requestWithEnv(grandpa, RequestParams.forVerifyInviteCode(app, code), null);
        HttpUtil.requestWithEnv(grandpa, RequestParams.forUploadRelationship(app, album, new AlbumMember(2002, "Grandpa")), new UpdateAlbumParser());
        // The chosen user is signed in before syncAlbums, and runStartedService runs the sync that
        // call queued.
        signIn(user);
        OgaSyncService.syncAlbums(app);
        runStartedService();
        // Polls until the stored album has exactly two members. A null result keeps await waiting.
        return await(() -> {
            BabyAlbumRecord stored = BabyAlbumTable.findById(album.getAlbumId());
            return stored != null && stored.getMembers() != null && stored.getMembers().size() == 2 ? stored : null;
        });
    }

    /**
     * Scans the backend's "albums" state for the matching id and returns its members. It returns
     * null when the album is absent, so a caller's .size() would then throw.
     */
    private JsonArray serverMembers(long id) {
        for (JsonElement a : backend.state("albums").getAsJsonArray()) {
            if (a.getAsJsonObject().get("id").getAsLong() == id) {
                return a.getAsJsonObject().getAsJsonArray("members");
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        // Draining the main looper lets work posted by the click, such as starting an activity or
        // showing a dialog, happen before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownerSeesTheFamilyAndRemovesAMember() throws Exception {
        BabyAlbumRecord album = family("2001");
        FamilyListActivity list = Robolectric.buildActivity(FamilyListActivity.class,
                new Intent(app, FamilyListActivity.class).putExtra("baby_album_parcel", album)).setup().get();
        RecyclerView rows = list.findViewById(R.id.list);
        // Two members give three adapter items. The test also waits for more than one laid-out
        // child, so that getChildAt(1) is Grandpa's row.
        await(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() > 1);
        assertEquals(3, rows.getAdapter().getItemCount());
        View grandpa = rows.getChildAt(1);
        assertEquals("Grandpa", ((TextView) grandpa.findViewById(R.id.name)).getText().toString());

        click(grandpa);
        // Robolectric only records the intent, so FamilyInfoActivity is built from it by hand.
        Intent open = shadowOf(list).getNextStartedActivity();
        FamilyInfoActivity info = Robolectric.buildActivity(FamilyInfoActivity.class, open).setup().get();
        assertEquals("Grandpa", ((TextView) info.findViewById(R.id.relation)).getText().toString());
        // For the owner the remove button is VISIBLE; a plain member sees it INVISIBLE, as checked
        // in the next test.
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_remove).getVisibility());
        click(info.findViewById(R.id.btn_remove));
        // Removal needs confirmation in a dialog, and clicking its confirm button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(info::isFinishing);
        assertTrue(info.isFinishing());
        // After the activity finishes, both the server and the local table hold one member.
        assertEquals(1, serverMembers(album.getAlbumId()).size());
        assertEquals(1, BabyAlbumTable.findById(album.getAlbumId()).getMembers().size());
    }

    /**
     * Writes an all-black 16x16 RGB JPEG into the app's files directory with the JVM's ImageIO and
     * returns its path, to serve as the picked avatar.
     */
    private String jpeg(String name) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.File file = new java.io.File(app.getFilesDir(), name);
        javax.imageio.ImageIO.write(image, "jpg", file);
        return file.getAbsolutePath();
    }

    @Test
    public void aMemberChangesOwnRelationAndAvatar() throws Exception {
        // Both upload managers are initialised with the app before the avatar step below.
        OgaUploadManager.init(app);
        UploadAvatarManager.init(app);
        BabyAlbumRecord album = family("2002");
        // the album on screen is the current one, held afresh (the holder copies into the album it holds)
        BabyAlbumTable.setCurrentAlbum(album);
        BabyAlbumHolder.getInstance().setBabyAlbum(null);
        BabyAlbumHolder.getInstance().setBabyAlbum(album);
        FamilyListActivity list = Robolectric.buildActivity(FamilyListActivity.class,
                new Intent(app, FamilyListActivity.class).putExtra("baby_album_parcel", album)).setup().get();
        RecyclerView rows = list.findViewById(R.id.list);
        await(() -> rows.getChildCount() > 1);
        click(rows.getChildAt(1));
        FamilyInfoActivity info = Robolectric.buildActivity(FamilyInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Member 2002 is not the owner, so the remove button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.btn_remove).getVisibility());

        click(info.findViewById(R.id.btn_relationship));
        Intent pick = shadowOf(info).getNextStartedActivity();
        BabyRelationshipActivity picker = Robolectric.buildActivity(BabyRelationshipActivity.class, pick).setup().get();
        RecyclerView choices = picker.findViewById(R.id.relationship_container);
        // Choice 5 is expected to be "Grandmother", as the assertion below shows, and clicking it
        // must finish the picker.
        click(choices.getChildAt(5).findViewById(R.id.tv_item_relationship));
        assertTrue(picker.isFinishing());
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are fed back to the info activity against the intent that started the picker.
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Grandmother", ((TextView) info.findViewById(R.id.relation)).getText().toString());

        String avatar = jpeg("me.jpg");
        click(info.findViewById(R.id.avatar));
        // The avatar click starts a picker, and its result is faked as RESULT_OK with the JPEG
        // under the "path" extra.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("path", avatar));
        assertEquals(avatar, AppPrefs.getAvatarPath(app));
        // Each poll runs the started services until the server user 2002 has an avatarId and
        // members[1] has the nickname "Grandmother". The relation is stored as that member's
        // nickname on the server.
        assertTrue(await(() -> {
            runStartedService();
            JsonObject me = backend.state("users").getAsJsonObject().getAsJsonObject("2002");
            return me.has("avatarId") && "Grandmother".equals(
                    serverMembers(album.getAlbumId()).get(1).getAsJsonObject().get("nickname").getAsString());
        }));
        assertEquals("Grandmother", BabyAlbumTable.findById(album.getAlbumId()).getMemberRelation(2002));
    }

    @Test
    public void aRemovedMemberIsToldAndSentToTheMainScreen() throws Exception {
        BabyAlbumRecord album = family("2002");
        LocalRequestEnv mom = signIn("2001");
        // The mother removes 2002 directly through the API, and the backend records the resulting
        // pushes under "pushes".
        HttpUtil.requestWithEnv(mom, RequestParams.forRemoveFamilyMember(app, 2002, 2001, album.getAlbumId()), new UpdateAlbumParser());
        JsonObject push = null;
        // Keeps the last DeleteMember push addressed to 2002. If there is none, push stays null
        // and push.toString() below throws.
        for (JsonElement p : backend.state("pushes").getAsJsonArray()) {
            if (p.getAsJsonObject().get("receiverId").getAsLong() == 2002L && "DeleteMember".equals(p.getAsJsonObject().get("type").getAsString())) {
                push = p.getAsJsonObject();
            }
        }
        signIn("2002");
        // Discards the services started so far, so the later runStartedService handles what the
        // push click starts.
        dropStartedServices();
        // The push JSON is delivered as a clicked message through MiPushClient, which must start
        // FamilyRemovedActivity from the application context.
        MiPushClient.deliver(app, n.CLICKED, new j(push.toString(), null, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyRemovedActivity.class.getName(), opened.getComponent().getClassName());
        FamilyRemovedActivity removed = Robolectric.buildActivity(FamilyRemovedActivity.class, opened).setup().get();
        runStartedService();
        // Waits until the local album row is gone and the confirmation dialog is showing.
        await(() -> BabyAlbumTable.findById(album.getAlbumId()) == null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        assertEquals(null, BabyAlbumTable.findById(album.getAlbumId()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // Confirming must start OgaMainActivity and finish the removed-member screen.
        assertEquals(OgaMainActivity.class.getName(), shadowOf(removed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(removed.isFinishing());
    }

    @Test
    public void opensByAlbumIdAndClosesOnAnUnknownAlbum() throws Exception {
        BabyAlbumRecord album = family("2001");
        FamilyListActivity list = Robolectric.buildActivity(FamilyListActivity.class,
                new Intent(app, FamilyListActivity.class).putExtra("baby_album_id", album.getAlbumId())).setup().get();
        RecyclerView rows = list.findViewById(R.id.list);
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 3));

        // Long.MAX_VALUE is an id no album has, so the list must finish and toast "Album not
        // found".
        FamilyListActivity unknown = Robolectric.buildActivity(FamilyListActivity.class,
                new Intent(app, FamilyListActivity.class).putExtra("baby_album_id", Long.MAX_VALUE)).setup().get();
        assertTrue(await(unknown::isFinishing));
        assertEquals("Album not found", ShadowToast.getTextOfLatestToast());
    }
}
