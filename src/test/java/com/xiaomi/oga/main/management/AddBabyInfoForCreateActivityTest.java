/*
 * Exercises the create-album screen opened with key_first_baby set, as for a user with no album.
 * It covers filling the four fields and creating, joining another user's album by its invite code,
 * and leaving by back or by quit. Child screens are mostly not run: their results are fed back
 * through receiveResult, and click idles the main looper so that posted work has run. Some effects
 * reach the backend only after runStartedService runs the services the screens started, and
 * serverAlbum reads the result.
 */
package com.xiaomi.oga.main.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.oga.R;
import com.xiaomi.oga.main.me.BabyRelationshipActivity;
import com.xiaomi.oga.main.me.TypeInvitationActivity;
import com.xiaomi.oga.sync.login.events.LoginTimeoutEvent;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.SecretCodeInfo;
import com.xiaomi.oga.sync.request.SecretToJoinAlbum;
import com.xiaomi.oga.event.EventBusProvider;
import android.widget.EditText;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.BackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Create a baby album, opened as the main screen opens it for a user with no album. */
@RunWith(RobolectricTestRunner.class)
public class AddBabyInfoForCreateActivityTest extends BackendTest {

    /**
     * Opens the screen with key_first_baby set, and takes it through create, start and resume.
     */
    private AddBabyInfoForCreateActivity open() {
        Intent intent = new Intent(app, AddBabyInfoForCreateActivity.class).putExtra("key_first_baby", true);
        return Robolectric.buildActivity(AddBabyInfoForCreateActivity.class, intent).setup().get();
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, so the started
     * activity, dialog or popup is there to read.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the backend has no album with that id.
     */
    private JsonObject serverAlbum(long id) {
        for (JsonElement a : backend.state("albums").getAsJsonArray()) {
            if (a.getAsJsonObject().get("id").getAsLong() == id) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void fillsAndCreatesTheAlbum() throws Exception {
        signIn("2001");
        AddBabyInfoForCreateActivity activity = open();
        // The create button starts disabled and stays disabled after three of the four fields are
        // set.
        assertFalse(activity.findViewById(R.id.button).isEnabled());
        click(activity, R.id.nickname_container);
        Intent child = shadowOf(activity).getNextStartedActivity();
        // The nickname screen is not run. Its result is delivered with the name under
        // baby_nick_name.
        shadowOf(activity).receiveResult(child, Activity.RESULT_OK, new Intent().putExtra("baby_nick_name", "Lily"));
        click(activity, R.id.relationship_container);
        child = shadowOf(activity).getNextStartedActivity();
        assertEquals(BabyRelationshipActivity.class.getName(), child.getComponent().getClassName());
        shadowOf(activity).receiveResult(child, Activity.RESULT_OK,
                new Intent().putExtra(BabyRelationshipActivity.EXTRA_RELATION, "Mom"));
        click(activity, R.id.bday_container);
        // The birthday dialog is confirmed with the date it opens on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertFalse(activity.findViewById(R.id.button).isEnabled());
        click(activity, R.id.sex_container);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.female).performClick();
        // Choosing female fills the fourth field, which enables the button.
        assertTrue(activity.findViewById(R.id.button).isEnabled());

        click(activity, R.id.button);
        // Waits for the screen to finish, then returns the current album it saved locally.
        BabyAlbumRecord album = await(() -> activity.isFinishing() ? BabyAlbumTable.getCurrentAlbum() : null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Lily", album.getName());
        assertEquals("Mom", album.getMemberRelation(2001L));
        // Two started services are run in turn before the backend is checked.
        runStartedService();
        runStartedService();
        // Waits until both the album name and the first member's nickname have reached the
        // backend.
        JsonObject server = await(() -> "Lily".equals(serverAlbum(album.getAlbumId()).get("name").getAsString())
                && "Mom".equals(serverAlbum(album.getAlbumId()).getAsJsonArray("members").get(0).getAsJsonObject()
                .get("nickname").getAsString()) ? serverAlbum(album.getAlbumId()) : null);
        // The female choice is stored on the backend as "girl".
        assertEquals("girl", server.get("gender").getAsString());
        assertEquals("Mom", server.getAsJsonArray("members").get(0).getAsJsonObject().get("nickname").getAsString());
    }

    @Test
    public void joinsAnAlbumByItsInviteCode() throws Exception {
        // User 2001 creates an album and gets its invite code through direct requests. signIn
        // returns the environment those requests use.
        BabyAlbumRecord mine = HttpUtil.requestWithEnv(signIn("2001"), RequestParams.forCreateAlbum(app, 0), new AlbumParser());
        String code = HttpUtil.requestWithEnv(signIn("2001"), RequestParams.forGetInviteCode(app,
                new SecretToJoinAlbum(mine.getOwnerId(), mine.getAlbumId())), new SecretCodeInfo.SecretCodeInfoParser()).code;
        // User 2002, signed in now, joins through the screen.
        signIn("2002");
        AddBabyInfoForCreateActivity activity = open();
        click(activity, R.id.tv_invite);
        // The invite entry starts the typing screen for a result, using TypeInvitationActivity's
        // request code.
        ShadowActivity.IntentForResult join = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TypeInvitationActivity.BABY_INVITATION_KEY, join.requestCode);
        // The typing screen is run for real, on the intent the create screen sent.
        TypeInvitationActivity typing = Robolectric.buildActivity(TypeInvitationActivity.class, join.intent).setup().get();
        ((EditText) typing.findViewById(R.id.ed_name)).setText(code);
        click(typing, R.id.btn_ok);
        // Started services are run on every poll, because the typing screen finishes only once the
        // join work they do has completed.
        await(() -> {
            runStartedService();
            return typing.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(typing).getResultCode());
        // The joined album becomes current locally and has two members on the backend.
        assertTrue(await(() -> BabyAlbumTable.getCurrentAlbum() != null
                && BabyAlbumTable.getCurrentAlbum().getAlbumId() == mine.getAlbumId()));
        assertEquals(2, serverAlbum(mine.getAlbumId()).getAsJsonArray("members").size());

        // Feeding RESULT_OK back makes the create screen start the relationship screen and finish
        // with RESULT_OK itself.
        shadowOf(activity).receiveResult(join.intent, Activity.RESULT_OK, null);
        assertEquals(BabyRelationshipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts the LoginTimeoutEvent posts received while this test is registered on the event bus.
     */
    private int logouts;

    @Subscribe
    public void onLogout(LoginTimeoutEvent event) {
        logouts++;
    }

    @Test
    public void backAsksFirstAndQuitLogsOut() throws Exception {
        signIn("2001");
        AddBabyInfoForCreateActivity activity = open();
        // Back does not finish at once but shows a dialog. The dialog's cancel button finishes the
        // screen with RESULT_CANCELED.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        AddBabyInfoForCreateActivity again = open();
        // Registration is undone in finally, so a failed wait cannot leave the test subscribed for
        // later tests.
        EventBusProvider.getEventBus().register(this);
        try {
            click(again, R.id.tx_cancel);
            await(() -> logouts > 0);
        } finally {
            EventBusProvider.getEventBus().unregister(this);
        }
        // The screen's own quit button posts exactly one login-timeout event and finishes.
        assertEquals(1, logouts);
        assertTrue(again.isFinishing());
    }
}
