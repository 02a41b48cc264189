package com.xiaomi.oga.cloudimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.gallery.GalleryAuthActivity;
import com.xiaomi.oga.hybrid.HybridActivity;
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

/** Import from Mi Cloud asks for the gallery grant first, then opens the import page for the album. */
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CloudImportStarter starter = new CloudImportStarter();
        starter.start(activity, false);
        Intent grant = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryAuthActivity.class.getName(), grant.getComponent().getClassName());

        // the grant page's steps: the account's phone verified by its code, then the grant
        HttpUtil.requestWithEnv(mom, RequestParams.forSendPhoneCode(app, "13800000001"), json -> json);
        HttpUtil.requestWithEnv(mom, RequestParams.forVerifyPhoneCode(app, "13800000001", backend.lastSms("13800000001")), json -> json);
        HttpUtil.requestWithEnv(mom, RequestParams.forGrantGallery(app, true), json -> json);
        AppPrefs.setGalleryGranted(app, true);
        CloudImportDataModel model = new CloudImportDataModel();
        assertTrue(await(model::isIndexReady));
        starter.resume(activity);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("key_url"), web.getStringExtra("key_url").contains("albumId=" + album.getAlbumId()));
    }
}
