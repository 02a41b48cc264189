/*
 * SmartClusterTest has user 2001 create an album named Bobo and stores two fixture clusters: a
 * selected core cluster in the album and an unselected found cluster with three photos. It opens
 * baby info, follows its smart cluster button to OgaSmartClusterActivity, taps the unselected
 * cluster and confirms the merge dialog. It then waits for three results: the cluster to be saved
 * as selected in the album, each of its photos to be stored as an album photo, and the backend's
 * clusters state for the album to list the first found photo's SHA-1.
 */
package com.xiaomi.oga.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.main.babyinfo.BabyInfoActivity;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.util.PhotoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Baby info's smart clusters: merging a found cluster into the album saves it and its photos, and its faces reach the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartClusterTest extends BackendTest {
    @Test
    public void mergingAClusterAddsItsPhotosAndFacesToTheAlbum() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        // The album is created on the backend as the signed-in user, and the resulting record is
        // used everywhere below.
        BabyAlbumRecord album = HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 20240101L), new AlbumParser());
        album.setName("Bobo");
        BabyAlbumTable.save(album);
        BabyAlbumHolder.getInstance().setBabyAlbum(album);
        OgaUploadManager.init(app);
        ClusterFixture.cluster("Cluster-core", album.getAlbumId(), true, 2, Color.rgb(228, 170, 135));
        // Album id 0 and unselected make this the cluster offered for merging; a slightly
        // different skin colour is used.
        List<String> found = ClusterFixture.cluster("Cluster-found", 0, false, 3, Color.rgb(200, 150, 120));

        BabyInfoActivity info = Robolectric.buildActivity(BabyInfoActivity.class,
                new Intent(app, BabyInfoActivity.class).putExtra("baby_album_parcel", album)).setup().get();
        info.findViewById(R.id.smart_cluster).performClick();
        // The intent that baby info started is launched by hand as OgaSmartClusterActivity.
        OgaSmartClusterActivity screen = Robolectric.buildActivity(OgaSmartClusterActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertTrue(await(() -> screen.mRecyclerView.getChildCount() == 2));
        View unselected = null;
        // The item kept is the last one whose choose view is not visible, which is the unselected
        // cluster.
        for (int i = 0; i < 2; i++) {
            View item = screen.mRecyclerView.getChildAt(i);
            if (item.findViewById(R.id.cluster_choose_view).getVisibility() != View.VISIBLE) {
                unselected = item;
            }
        }
        unselected.findViewById(R.id.cluster_image).performClick();
        // Waits for a showing dialog that has the titles view and returns that dialog, not just a
        // flag.
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.titles) != null ? ShadowDialog.getLatestDialog() : null);
        // The album name fills both placeholders of the merge prompt.
        assertEquals(screen.getString(R.string.smart_cluster_merge_cluster_or_create_album, "Bobo", "Bobo"),
                ((TextView) dialog.findViewById(R.id.titles)).getText().toString());
        dialog.findViewById(R.id.btn_right).performClick();
        assertTrue(screen.isFinishing());

        assertTrue(await(() -> {
            UserBabyClustersRecord saved = UserBabyClusterModel.queryByClusterId("Cluster-found");
            return saved.isSelected() && saved.getAlbumId() == album.getAlbumId();
        }));
        for (String path : found) {
            assertTrue(await(() -> AlbumPhotoTable.findBySha1AndAlbum(PhotoUtils.sha1OfPath(path), album.getAlbumId()) != null));
        }
        // the album's sync uploads the photos, then the core faces
        assertTrue(await(() -> {
            // Runs started services on every poll, so work they queue between checks keeps moving
            // until the faces reach the server.
            runStartedService();
            JsonElement faces = backend.state("clusters").getAsJsonObject().get(String.valueOf(album.getAlbumId()));
            return faces != null && faces.toString().contains(PhotoUtils.sha1OfPath(found.get(0)));
        }));
    }
}
