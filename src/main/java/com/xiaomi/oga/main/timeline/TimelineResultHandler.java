/*
 * Reacts to results of activities started from a TimelineFragment. A request 9 answered with 10
 * forwards the returned bitmaps to CollageActivity, and handling stops there. For any other
 * result, request 3 with RESULT_OK may start the first local scan. Every result other than request
 * 9 then resumes the fragment's active cloud importer and refreshes the timeline adapter.
 */
package com.xiaomi.oga.main.timeline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.cloudimport.CloudImportStarter;
import com.xiaomi.oga.collage.CollageActivity;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.timeline.adapter.TimelineAdapter;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.UiUtils;

import java.util.ArrayList;

/**
 * Handler for timeline's activity result.
 * Contains operation step following last operation.
 */
public class TimelineResultHandler {
    private final TimelineFragment fragment;

    TimelineResultHandler(@NonNull TimelineFragment fragment) {
        this.fragment = fragment;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentActivity activity = fragment.getActivity();
        if (requestCode == 9) {
            if (resultCode == 10 && data != null) {
                ArrayList<Bitmap> bitmaps = data
                        .getParcelableArrayListExtra("extra_bitmaps");
                Intent intent = new Intent(activity,
                        CollageActivity.class).putParcelableArrayListExtra
                        ("extra_bitmaps", bitmaps);
                CommonUtils.startActivity(activity, intent);
            }
            // Returning here skips the importer resume and the adapter refresh below, whatever the
            // result code.
            return;
        }

        if (requestCode == 3 &&
                resultCode == Activity.RESULT_OK) {

            BabyAlbumRecord babyAlbumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
            // The local-scan flag is set at most once, and only when an album exists. The local
            // scan controller resumes only on that first marking.
            if (!AppPrefs.isScannedLocal(activity) && babyAlbumRecord != null) {
                AppPrefs.markScannedLocal(activity);
                fragment.getLocalScanController().startLocalScan(activity);
            }
        }

        // Runs for every result except request 9, so an import in progress continues after any
        // other activity returns.
        if (UiUtils.isActivityContext(activity)) {
            final CloudImportStarter importer = fragment.getActiveImporter();
            if (importer != null) {
                importer.resume(activity);
            }
        }

        TimelineAdapter adapter = this.fragment.getTimelineAdapter();

        // The adapter may not exist yet, in which case no refresh happens.
        if (adapter != null) {
            Logger.debug(this, "timeline adapter : notify data set changed");
            adapter.notifyDataSetChanged();
        }

    }
}
