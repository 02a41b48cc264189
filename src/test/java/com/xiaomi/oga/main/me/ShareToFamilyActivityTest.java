/*
 * This is an end-to-end test against the local backend that BackendTest provides. A mother signs
 * in, creates an album, saves it and holds it, then opens ShareToFamilyActivity for its id. The
 * test checks the share buttons and their labels and waits for a six-digit invite code. A second
 * user verifies that code to prove it works. A QQ activity is then registered so that clicking the
 * QQ button can resolve a mqqapi view intent that carries a target link.
 */
package com.xiaomi.oga.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Share to family, as the login screen opens it: the album's invite code, and its link sent to QQ. */
@RunWith(RobolectricTestRunner.class)
public class ShareToFamilyActivityTest extends BackendTest {

    @Test
    public void showsAWorkingCodeAndSharesTheLinkToQQ() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        BabyAlbumRecord album = HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 0), new AlbumParser());
        // The album is saved to the table and set in BabyAlbumHolder before the activity is built,
        // so both hold it when setup() runs.
        BabyAlbumTable.save(album);
        BabyAlbumHolder.getInstance().setBabyAlbum(album);
        ShareToFamilyActivity activity = Robolectric.buildActivity(ShareToFamilyActivity.class,
                new Intent(app, ShareToFamilyActivity.class).putExtra("baby_album_id", album.getAlbumId())).setup().get();
        TextView code = activity.findViewById(R.id.txt_invitation);
        assertNotNull(((ImageButton) activity.findViewById(R.id.share_wechat)).getDrawable());
        assertNotNull(((ImageButton) activity.findViewById(R.id.share_qq)).getDrawable());
        TextView wechatLabel = activity.findViewById(R.id.share_wechat_label);
        TextView qqLabel = activity.findViewById(R.id.share_qq_label);
        assertTrue(wechatLabel.isShown() && qqLabel.isShown());
        assertEquals("WeChat", wechatLabel.getText().toString());
        assertEquals("QQ", qqLabel.getText().toString());
        // The code arrives asynchronously, so await polls until the text is exactly six digits. An
        // empty or partial text keeps it waiting.
        assertTrue(await(() -> code.getText().toString().matches("\\d{6}")));
        // A second user (2002) verifies the code and must get data.success true, which shows the
        // displayed code is live and not only well formed. With a null parser the raw JSON string
        // comes back.
        String joined = HttpUtil.requestWithEnv(signIn("2002"), RequestParams.forVerifyInviteCode(app, code.getText().toString()), null);
        assertTrue(new JSONObject(joined).getJSONObject("data").getBoolean("success"));

        // Signing in as 2001 again makes the mother the current user, because signing in as 2002
        // above switched it.
        signIn("2001");
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        // Robolectric's package manager knows no QQ activity by default. An activity with a
        // VIEW/DEFAULT filter on the mqqapi scheme is registered so that such an intent resolves
        // when the share button fires it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqapi");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        activity.findViewById(R.id.share_qq).performClick();
        // The share intent is started asynchronously, so await returns it once the shadow has
        // recorded one.
        Intent sent = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("mqqapi", sent.getData().getScheme());
        // The whole data string is passed as the failure message, so a mismatch shows the full
        // URI.
        assertTrue(sent.getDataString(), sent.getDataString().contains("targetUrl="));
    }
}
