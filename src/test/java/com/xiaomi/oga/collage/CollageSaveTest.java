/*
 * Runs the collage editor and share screen under native graphics, so bitmaps really encode and
 * decode. The first test writes two solid 60x80 PNGs and passes them as AlbumPhotoRecords in the
 * extra_bitmaps extra. It waits until the poster layout holds both, clicks Save and polls for the
 * started CollageShareActivity. It then checks that the JPEG named by image_path decodes 4320
 * pixels wide. The second test hands the share screen a JPEG directly, with no watermark URL. It
 * checks that the screen deletes that file and shows a save path naming a non-empty file.
 */
package com.xiaomi.oga.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Two picked album photos open the collage editor; Save writes the JPEG and opens the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageSaveTest {
    @Test
    public void savedCollageOpensTheShareScreenOnTheWrittenFile() throws Exception {
        // Code in the collage screens can reach the application through this holder.
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        ArrayList<AlbumPhotoRecord> picked = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            // The name embeds the color int, giving one file per color. For example, Color.RED is
            // 0xFFFF0000, which gives p-65536.png.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + color + ".png");
            Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            AlbumPhotoRecord record = new AlbumPhotoRecord();
            record.setLocalPath(file.getPath());
            picked.add(record);
        }
        BitmapFactory.decodeFile(picked.get(0).getLocalPath());
        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class,
                new Intent().putParcelableArrayListExtra("extra_bitmaps", picked)).setup().get();
        // One deadline 20 s out. Each pass idles the main looper and sleeps, and the loop stops
        // once photos appear or the time runs out.
        long end = System.currentTimeMillis() + 20000;
        while (activity.mPosterLayout.getContainer().getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one child for each of the two picked photos.
        assertEquals(2, activity.mPosterLayout.getContainer().getChildCount());

        activity.mSave.performClick();
        // ButterKnife re-enables its clicks from a runnable posted on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = null;
        // The bound is end + 40000, so Save gets up to 60 s of real time counted from when the
        // editor wait began.
        while (share == null && System.currentTimeMillis() < end + 40000) {
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(share);
        assertEquals(CollageShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("image_path"));
        assertTrue(saved.length() > 0);
        // The saved collage is 4320 pixels wide even though each input is only 60 pixels wide.
        assertEquals(4320, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    @Test
    public void shareScreenWithoutWatermarkKeepsTheFileItShowsAsSaved() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        // no watermark URL stored (nor in the cloud config): no footer is added
        AppPrefs.setCollageWatermarkUrl(RuntimeEnvironment.getApplication(), null);
        File collage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "collage.jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(collage)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CollageShareActivity activity = Robolectric.buildActivity(CollageShareActivity.class,
                new Intent().putExtra("image_path", collage.getPath())).setup().get();
        TextView savePath = activity.findViewById(R.id.save_path);
        // the share screen deletes the collage it was given once its loads are done
        long end = System.currentTimeMillis() + 20000;
        // Loops until the given file is gone and the save path text is filled in, or until 20 s
        // have passed.
        while ((collage.exists() || savePath.getText().length() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(collage.exists());
        // Formatting with an empty argument gives just the text before the path. Cutting that many
        // characters off the shown text leaves the saved file's path.
        String prefix = activity.getString(R.string.collage_save_path, "");
        File saved = new File(savePath.getText().toString().substring(prefix.length()));
        assertTrue(saved.getPath(), saved.length() > 0);
    }
}
