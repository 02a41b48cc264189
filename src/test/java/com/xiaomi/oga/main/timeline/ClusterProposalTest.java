/*
 * Drives the first local scan from the main screen with two fixture clusters on the device, three
 * photos in one and two in the other. The scan service is built and bound by hand, the timeline
 * receives the result of request 3, and the test answers the first dialog with No and the next
 * with Yes. The order of clusters is not fixed, so the accepted one is found afterwards from the
 * cluster table. Its photos must land in the album and its faces on the server; the refused
 * cluster's photos and any further dialog must not appear.
 */
package com.xiaomi.oga.main.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.guide.ClusterFixture;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.scan.FileObserverService;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The first local scan, started when photos were picked for the album, asks "is this your baby?" one found cluster at a time; no leaves it out, yes adds it and its photos to the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClusterProposalTest extends BackendTest {
    @Test
    public void noLeavesAClusterOutAndYesAddsItToTheAlbum() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        // The album is made on the backend, so its id keys the server's clusters state checked
        // near the end.
        BabyAlbumRecord album = HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 20240101L), new AlbumParser());
        album.setName("Bobo");
        album.setBirthday(1704067200000L);
        album.setGender("boy");
        BabyAlbumTable.save(album);
        BabyAlbumHolder.getInstance().setBabyAlbum(album);
        OgaUploadManager.init(app);
        Map<String, List<String>> photos = new HashMap<>();
        photos.put("Cluster-a", ClusterFixture.cluster("Cluster-a", 0, false, 3, Color.rgb(228, 170, 135)));
        photos.put("Cluster-b", ClusterFixture.cluster("Cluster-b", 0, false, 2, Color.rgb(200, 150, 120)));

        // Registers this instance's binder for FileObserverService, so the app's bindService call
        // reaches it as Android would bind it.
        FileObserverService scanService = Robolectric.buildService(FileObserverService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileObserverService.class),
                scanService.onBind(new Intent()));
        OgaMainActivity main = Robolectric.buildActivity(OgaMainActivity.class).setup().get();
        // photos picked for the album (request 3) start the first local scan
        TimelineFragment timeline = await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof TimelineFragment && f.isResumed()) {
                    return (TimelineFragment) f;
                }
            }
            return null;
        });
        timeline.onActivityResult(3, Activity.RESULT_OK, null);
        // no for one cluster; the other is asked about next, and yes for that one
        Dialog ask = dialogWith(R.id.titles);
        // The title is recommend_push_title formatted with the album name, and the two buttons
        // read No and Yes.
        assertEquals(main.getString(R.string.recommend_push_title, "Bobo"),
                ((TextView) ask.findViewById(R.id.titles)).getText().toString());
        assertEquals("No", ((TextView) ask.findViewById(R.id.txt_left)).getText().toString());
        assertEquals("Yes", ((TextView) ask.findViewById(R.id.txt_right)).getText().toString());
        // the window's height may come from a measure at the dialog's narrowest width: the content is as
        // tall there as laid out, so the No / Yes row stays inside the window
        View content = (View) ask.findViewById(R.id.titles).getParent();
        int height = content.getHeight();
        // Measures again at the content's minimum width with unbounded height; an equal measured
        // height shows the narrow measure is no taller than the laid-out content.
        content.measure(View.MeasureSpec.makeMeasureSpec(content.getMinimumWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(height, content.getMeasuredHeight());
        ask.findViewById(R.id.btn_left).performClick();
        // Waits until the latest dialog with a title is no longer the first one; that new dialog
        // is the prompt for the other cluster.
        Dialog next = await(() -> dialogWith(R.id.titles) != ask ? dialogWith(R.id.titles) : null);
        next.findViewById(R.id.btn_right).performClick();

        // Each poll looks up both clusters and returns the one now selected for this album; until
        // that row is written the lookup gives null and await polls again.
        String accepted = await(() -> {
            for (String name : photos.keySet()) {
                UserBabyClustersRecord saved = UserBabyClusterModel.queryByClusterId(name);
                // null while the accepted cluster's row is being rewritten
                if (saved != null && saved.isSelected() && saved.getAlbumId() == album.getAlbumId()) {
                    return name;
                }
            }
            return null;
        });
        // With only two clusters, the refused one is whichever was not accepted.
        String denied = accepted.equals("Cluster-a") ? "Cluster-b" : "Cluster-a";
        assertFalse(UserBabyClusterModel.queryByClusterId(denied).isSelected());
        List<String> in = photos.get(accepted);
        for (String path : in) {
            // Every accepted photo must reach the album, looked up by the sha1 of its file.
            assertTrue(await(() -> AlbumPhotoTable.findBySha1AndAlbum(PhotoUtils.sha1OfPath(path), album.getAlbumId()) != null));
        }
        // The refused cluster's first photo must be absent from the album.
        assertNull(AlbumPhotoTable.findBySha1AndAlbum(PhotoUtils.sha1OfPath(photos.get(denied).get(0)), album.getAlbumId()));
        // Polls until the server's clusters state, keyed by the album id as a string, contains the
        // sha1 of the accepted cluster's first photo; runStartedService is called on each poll
        // before the check.
        assertTrue(await(() -> {
            runStartedService();
            JsonElement faces = backend.state("clusters").getAsJsonObject().get(String.valueOf(album.getAlbumId()));
            return faces != null && faces.toString().contains(PhotoUtils.sha1OfPath(in.get(0)));
        }));
        scanService.onDestroy();
        // the denied cluster is not asked about again
        assertEquals(next, dialogWith(R.id.titles));
        assertFalse(next.isShowing());
    }

    /**
     * Waits until the latest dialog contains a view with the given id and returns it, passing over
     * dialogs with other layouts.
     */
    private static Dialog dialogWith(int id) throws Exception {
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(id) != null ? d : null;
        });
    }
}
