package com.xiaomi.oga.cloudimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.gallery.GalleryAuthActivity;
import com.xiaomi.oga.hybrid.HybridActivity;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Import from Mi Cloud (the timeline's upload menu) asks for the gallery grant first; the grant's
 * result, handed back to the main screen, opens the import page for the album.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudImportTest extends BackendTest {
    @Test
    public void grantComesFirstThenTheImportPageOpens() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        BabyAlbumRecord album = HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 20240101L), new AlbumParser());
        album.setName("Bobo");
        album.setBirthday(1704067200000L);
        album.setGender("boy");
        BabyAlbumTable.save(album);
        BabyAlbumHolder.getInstance().setBabyAlbum(album);
        AppPrefs.setGuideInited(app);
        OgaMainActivity main = Robolectric.buildActivity(OgaMainActivity.class, new Intent(app, OgaMainActivity.class)).setup().get();
        CloudImportDataModel index = new CloudImportDataModel();

        // the timeline's upload menu: Import from Mi Cloud asks for the grant first
        main.findViewById(R.id.manually_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.cloud).performClick();
        ShadowActivity.IntentForResult grant = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GalleryAuthActivity.class.getName(), grant.intent.getComponent().getClassName());

        // the grant page: allow, the code sent to the account's phone, "Access granted", OK
        GalleryAuthActivity auth = Robolectric.buildActivity(GalleryAuthActivity.class, grant.intent).setup().get();
        ViewPager pager = auth.findViewById(R.id.pager);
        page(pager, R.string.gallery_auth_title).findViewById(R.id.auth_action).performClick();
        assertTrue(await(() -> pager.getCurrentItem() == 1));
        String sms = await(() -> backend.lastSms("13800000001"));
        ((EditText) page(pager, R.string.gallery_auth_code_title).findViewById(R.id.auth_code)).setText(sms);
        assertTrue(await(() -> pager.getCurrentItem() == 2));
        // the account's Mi Cloud gallery index, loaded at start, is open
        assertTrue(await(index::isIndexReady));
        page(pager, R.string.gallery_auth_done_title).findViewById(R.id.auth_action).performClick();
        assertTrue(auth.isFinishing());

        // Android hands the grant's result back to the main screen, and the import goes on to its page
        shadowOf(main).receiveResult(grant.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("key_url");
        assertTrue(url, url.contains("albumId=" + album.getAlbumId() + "&name=Bobo"));
    }

    /** The grant flow's page with this title, among those the pager holds. */
    private static View page(ViewPager pager, int title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.auth_title)).getText().toString().equals(pager.getContext().getString(title))) {
                return page;
            }
        }
        throw new AssertionError("page not shown: " + pager.getContext().getString(title));
    }
}
