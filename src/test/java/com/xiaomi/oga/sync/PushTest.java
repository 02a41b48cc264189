/*
 * Tests push registration and delivery with the push SDK and a MiPushReceiver registered for
 * n.ACTION. Registering with the SDK leaves a reg id in the app prefs. registerPush and
 * unregisterPush then add and remove the user's pushAgent entry on the backend. A delivered
 * message either starts the sync services and, on click, opens the message list, or, with an
 * unparseable payload, opens nothing. Each delivery is followed by idling the main looper before
 * the started services or activities are read.
 */
package com.xiaomi.oga.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.j;
import com.xiaomi.mipush.sdk.n;
import com.xiaomi.oga.main.messagelist.MessageListActivity;
import com.xiaomi.oga.sync.push.MiPushReceiver;
import com.xiaomi.oga.sync.push.PushRegistrationManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Registration with the push SDK and /push/agent, and push messages reaching MiPushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackendTest {

    @Before
    public void receiver() {
        // Robolectric gives each test a new application, so the receiver is registered again
        // before every test.
        app.registerReceiver(new MiPushReceiver(), new IntentFilter(n.ACTION));
    }

    /**
     * Returns null when either the user or the user's pushAgent is missing on the server. The
     * unregister check relies on that null.
     */
    private JsonObject agent(String userId) {
        JsonObject user = backend.state("users").getAsJsonObject().getAsJsonObject(userId);
        return user == null ? null : user.getAsJsonObject("pushAgent");
    }

    @Test
    public void registersWithTheServerAndUnregistersOnLogout() throws Exception {
        signIn("2001");
        MiPushClient.registerPush(app, "app", "key");
        // await polls until the SDK's reg id has been stored in prefs.
        String regId = await(() -> AppPrefs.getMiPushRegId(app));
        assertTrue(regId != null && !regId.isEmpty());

        PushRegistrationManager.registerPush();
        assertTrue(await(() -> agent("2001") != null));
        // The server stores the same reg id the SDK produced.
        assertEquals(regId, agent("2001").get("regId").getAsString());

        // A one-element array lets the callback set the flag. await treats Boolean.FALSE as not
        // yet, so it waits until the callback reports true or the time runs out.
        final boolean[] done = new boolean[1];
        PushRegistrationManager.unregisterPush(ok -> done[0] = ok);
        assertTrue(await(() -> done[0]));
        assertEquals(null, agent("2001"));
    }

    @Test
    public void aLikeArrivesSyncsAndItsClickOpensTheMessages() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        // Adding user 2002 as a member makes the server queue a push for that user. The loop keeps
        // the last push addressed to 2002.
        BabyAlbumRecord album = HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 0L), new AlbumParser());
        HttpUtil.requestWithEnv(mom, RequestParams.forUploadRelationship(app, album, new AlbumMember(2002L, "Dad")), null);
        JsonObject push = null;
        for (JsonElement p : backend.state("pushes").getAsJsonArray()) {
            if (p.getAsJsonObject().get("receiverId").getAsLong() == 2002L) {
                push = p.getAsJsonObject();
            }
        }
        assertEquals("NewMember", push.get("type").getAsString());

        // Delivery as an arrived message starts two services, in this order: the general sync,
        // then the media sync for the album id taken from the payload.
        MiPushClient.deliver(app, n.ARRIVED, new j(push.toString(), null, null, null));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent sync = shadowOf(app).getNextStartedService();
        assertEquals("action_sync", sync.getAction());
        Intent medias = shadowOf(app).getNextStartedService();
        assertEquals(album.getAlbumId(), medias.getLongExtra("album_id", 0));

        // A click on the same payload opens MessageListActivity for that album.
        MiPushClient.deliver(app, n.CLICKED, new j(push.toString(), null, null, null));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(album.getAlbumId(), opened.getLongExtra("baby_album_id", 0));
    }

    @Test
    public void aClickWithABrokenPayloadOpensNothing() throws Exception {
        signIn("2001");
        // An unparseable click payload must start no activity.
        MiPushClient.deliver(app, n.CLICKED, new j("not json", null, null, null));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(shadowOf(app).getNextStartedActivity() != null);
    }

    @Test
    public void aPassThroughWithABrokenPayloadIsIgnored() throws Exception {
        signIn("2001");
        // A pass-through message with an unparseable payload likewise starts no activity.
        MiPushClient.deliver(app, n.PASS_THROUGH, new j("not json", null, null, null));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(shadowOf(app).getNextStartedActivity() != null);
    }
}
