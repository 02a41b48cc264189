/*
 * Tests the OgaDatabaseHelper singleton through the table helpers. The tests cover a fresh
 * database, upgrades from versions 22 and 14 to version 23, and the reset started by
 * runInBackground. Every test works on the same helper and database file. The upgrade tests first
 * drop tables or columns so the schema looks like the older version, then call onUpgrade directly
 * and check that the tables work afterwards.
 */
package com.xiaomi.oga.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.table.TableUtils;
import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.OgaImageUrlTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.CollectMediaRecord;
import com.xiaomi.oga.repo.tables.definition.LocalMessageRecord;
import com.xiaomi.oga.repo.tables.definition.OgaImageUrlRecord;
import com.xiaomi.oga.repo.tables.definition.RecommendRecord;
import com.xiaomi.oga.repo.tables.definition.RemoteMessageRecord;
import com.xiaomi.oga.repo.tables.definition.UploadMediaRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OgaDatabaseHelperTest {

    @Before
    public void setUp() {
        // The application context has to be in place before getInstance() or any table helper is
        // used.
        ShellTestSupport.appContext();
    }

    /**
     * Sets only the id and the name, so the contains() check below depends on
     * BabyAlbumRecord.equals matching a stored row against a fresh record with these two fields.
     */
    private static BabyAlbumRecord album(long id, String name) {
        BabyAlbumRecord record = new BabyAlbumRecord();
        record.setAlbumId(id);
        record.setName(name);
        return record;
    }

    @Test
    public void createsOgaDbAndStoresAlbums() {
        SQLiteDatabase db = OgaDatabaseHelper.getInstance().getWritableDatabase();
        // 23 is the version the helper creates, and the target of both onUpgrade calls below.
        assertEquals(23, db.getVersion());
        assertTrue(db.getPath().endsWith("oga.db"));

        assertTrue(BabyAlbumTable.insertOrUpdate(album(7, "Lily")));
        assertTrue(BabyAlbumTable.insertOrUpdate(album(8, "Tom")));
        // Album 8 is marked current after both inserts, so getCurrentAlbum must return it and not
        // album 7.
        assertTrue(BabyAlbumTable.setCurrentAlbum(album(8, "Tom")));

        List<BabyAlbumRecord> all = BabyAlbumTable.queryAll();
        assertEquals(2, all.size());
        BabyAlbumRecord current = BabyAlbumTable.getCurrentAlbum();
        assertNotNull(current);
        assertEquals(8, current.getAlbumId());
        assertEquals("Tom", current.getName());
    }

    @Test
    public void upgradeFrom22AddsTheImageUrlTable() throws Exception {
        OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
        // Dropping only the image url table makes the schema match version 22; if the upgrade did
        // not recreate the table, the insert at the next step would fail.
        TableUtils.dropTable(helper.getConnectionSource(), OgaImageUrlRecord.class, true);
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 22, 23);

        OgaImageUrlTable.insertOrUpdateImageUrls(Collections.singletonMap(42L, "http://img/42.jpg"));
        assertEquals(1, OgaImageUrlTable.getAllImageUrlRecords().size());
    }

    @Test
    public void upgradeFrom14KeepsAlbumsAndAddsTheLaterTables() throws Exception {
        OgaDatabaseHelper helper = OgaDatabaseHelper.getInstance();
        // Inserted before the older schema is faked, so the test can check that the upgrade keeps
        // existing albums.
        assertTrue(BabyAlbumTable.insertOrUpdate(album(11, "Eve")));
        // The schema of version 14: no message, recommend, upload, collect or image url tables,
        // and no video_content column yet.
        TableUtils.dropTable(helper.getConnectionSource(), RemoteMessageRecord.class, true);
        TableUtils.dropTable(helper.getConnectionSource(), LocalMessageRecord.class, true);
        TableUtils.dropTable(helper.getConnectionSource(), RecommendRecord.class, true);
        TableUtils.dropTable(helper.getConnectionSource(), UploadMediaRecord.class, true);
        TableUtils.dropTable(helper.getConnectionSource(), CollectMediaRecord.class, true);
        TableUtils.dropTable(helper.getConnectionSource(), OgaImageUrlRecord.class, true);
        // Removes the column that later versions add, so the 14-to-23 path has to add it back.
        helper.getWritableDatabase().execSQL("ALTER TABLE `albumphotorecord` DROP COLUMN video_content;");

        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 14, 23);

        // The image url table is checked first: a failed upgrade logs out, and that reset would
        // create it only after dropping the albums.
        OgaImageUrlTable.insertOrUpdateImageUrls(Collections.singletonMap(43L, "http://img/43.jpg"));
        assertNotNull(OgaImageUrlTable.getAllImageUrlRecords());
        assertEquals(1, OgaImageUrlTable.getAllImageUrlRecords().size());
        List<BabyAlbumRecord> all = BabyAlbumTable.queryAll();
        assertNotNull(all);
        assertTrue(all.contains(album(11, "Eve")));
    }

    @Test
    public void resetOnLogoutDropsEveryRecord() throws Exception {
        assertTrue(BabyAlbumTable.insertOrUpdate(album(9, "Ann")));
        CountDownLatch done = new CountDownLatch(1);
        // The runnable only counts down the latch. The checks below assume it runs after the
        // reset, because they expect an empty album table. The wait gives up after 10 seconds.
        OgaDatabaseHelper.runInBackground(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertTrue(BabyAlbumTable.queryAll().isEmpty());
        assertNull(BabyAlbumTable.getCurrentAlbum());
        // After the reset the album table still has to accept new rows.
        assertTrue(BabyAlbumTable.insertOrUpdate(album(10, "Max")));
    }
}
