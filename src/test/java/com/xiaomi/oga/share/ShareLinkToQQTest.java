/*
 * Uses the BackendTest base (signIn, app, await) to sign in, create an album on the local backend,
 * and request an invite link through ShareLinkManager. It then fakes a QQ activity that answers
 * mqqapi VIEW intents. It checks that shareWebpageToQQ starts such an intent carrying a targetUrl
 * parameter.
 */
package com.xiaomi.oga.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.share.callback.ShareLinkCallback;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An invite link made through /share/create is handed to QQ as a web-page share. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkToQQTest extends BackendTest {
    /**
     * Set by the share link callback; null means no answer yet. A failure stores "", which ends
     * the wait and then fails the startsWith check with the empty link as its message.
     */
    private volatile String link;

    @Test
    public void inviteLinkFromTheServerIsSharedToQQ() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        // The album comes from the backend and is also saved locally before the share link is
        // requested for its id.
        BabyAlbumRecord album = HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 20240101L), new AlbumParser());
        BabyAlbumTable.save(album);
        long albumId = album.getAlbumId();
        ShareLinkManager.getInstance().requestShareLink(albumId, 0, null, ShareLinkManager.ShareScene.INVITE_FRIENDS,
                new ShareLinkCallback() {
                    @Override
                    public void onSuccess(String shareLink) {
                        link = shareLink;
                    }

                    @Override
                    public void onFailure() {
                        link = "";
                    }
                });
        assertTrue(await(() -> link != null));
        assertTrue(link, link.startsWith("http"));

        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        // Registers an activity under QQ's package with a filter for VIEW intents using the mqqapi
        // scheme and the default category, so such an intent resolves on the shadow package
        // manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqapi");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        // A plain activity serves as the host that starts the share intent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.shareWebpageToQQ(activity, link, "Bobo", "Come and see");
        // Takes the intent the host activity started; it must use the mqqapi scheme and carry the
        // link as targetUrl.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("mqqapi", sent.getData().getScheme());
        assertTrue(sent.getDataString().contains("targetUrl="));
    }
}
