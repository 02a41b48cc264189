/*
 * Signs in through BackendTest, creates an album, and gets an invite link from the local backend.
 * It then installs a WeChat package with the SDK's entry activity. Each share goes through send(),
 * which shows a dialog, clicks one target, waits for the started intent, and rebuilds the WeChat
 * request from its extras. Three shares are checked: the link to a chat, the link to the timeline,
 * and a bitmap to the timeline.
 */
package com.xiaomi.oga.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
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
import org.robolectric.annotation.GraphicsMode;

/** A link made through /share/create, and a picture, go from the share dialogs to WeChat's chat and Moments
 * (native graphics: the thumbnail is really decoded from the launcher icon). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareToWechatTest extends BackendTest {
    /**
     * Set from the share link callback; null means not answered yet, and "" means the request
     * failed.
     */
    private volatile String link;

    @Test
    public void linkAndPictureAreSentToWechatSessionAndTimeline() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        BabyAlbumRecord album = HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 20240101L), new AlbumParser());
        BabyAlbumTable.save(album);
        ShareLinkManager.getInstance().requestShareLink(album.getAlbumId(), 0, null, ShareLinkManager.ShareScene.INVITE_FRIENDS,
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
        // The link has to be built on the local backend's own URL under /share/.
        assertTrue(link, link.startsWith(backend.url() + "/share/"));

        // WeChat is installed (the SDK, made without signature checking, verifies nothing more): its package with
        // the entry activity the SDK starts
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The share_to_wechat target should produce a session, meaning chat, request carrying the
        // title, description and link.
        SendMessageToWX.Req chat = send(ShareDialogs.getInstance().createShareDialog(activity, "Bobo", "Come and see", link),
                R.id.share_to_wechat);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("Bobo", chat.message.title);
        assertEquals("Come and see", chat.message.description);
        assertEquals(link, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);

        // A new dialog is made for each share; the timeline target sends the same webpage with a
        // thumbnail.
        SendMessageToWX.Req moments = send(ShareDialogs.getInstance().createShareDialog(activity, "Bobo", "Come and see", link),
                R.id.share_to_wechat_timeline);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("Bobo", moments.message.title);
        assertEquals(link, ((WXWebpageObject) moments.message.mediaObject).webpageUrl);
        assertNotNull(moments.message.thumbData);

        // An 800x600 all-blue bitmap; the image share must carry non-empty image bytes and a
        // thumbnail.
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        SendMessageToWX.Req photo = send(ShareDialogs.getInstance().createBitmapShareDialog(activity, picture),
                R.id.share_to_wechat_timeline);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, photo.scene);
        assertTrue(((WXImageObject) photo.message.mediaObject).imageData.length > 0);
        assertNotNull(photo.message.thumbData);
    }

    /** Taps a target in the dialog and reads the request the SDK handed to WeChat, as WeChat reads it. */
    private SendMessageToWX.Req send(AlertDialog dialog, int target) throws Exception {
        // The dialog is shown first so findViewById can reach the share targets.
        dialog.show();
        dialog.findViewById(target).performClick();
        // Waits until an activity start is recorded and returns that intent; a null after the wait
        // fails the next check.
        Intent sent = await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        // Confirms the intent resolves to the entry activity registered in the test.
        assertNotNull(app.getPackageManager().resolveActivity(sent, 0));
        // Rebuilds the request from the intent extras, the same data WeChat would read.
        return new SendMessageToWX.Req(sent.getExtras());
    }
}
