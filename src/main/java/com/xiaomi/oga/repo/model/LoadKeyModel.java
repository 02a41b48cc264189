/*
 * Keeps one time value per string key in the load-key table: createLoadKeyRecord pairs a key with
 * a time, insertOrUpdateLoadKeyRecord saves the pair, and getLoadKeyRecord reads it back by the
 * same key, which the DAO uses as its id.
 */
package com.xiaomi.oga.repo.model;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.xiaomi.oga.repo.DatabaseHelper;
import com.xiaomi.oga.repo.dao.BaseDao;
import com.xiaomi.oga.repo.model.definition.LoadKeyRecord;
import com.xiaomi.oga.utils.LogUtils;

import java.sql.SQLException;

public class LoadKeyModel {
    private static final String TAG = "Oga:LoadKey";

    public static LoadKeyRecord createLoadKeyRecord(String key, long lastTime) {
        return new LoadKeyRecord(key, lastTime);
    }

    /**
     * Single createOrUpdate with no retry, unlike the group model; true only if a row changed,
     * false on any exception.
     */
    public static boolean insertOrUpdateLoadKeyRecord(Context context, LoadKeyRecord record) {
        boolean result = false;
        try {
            BaseDao<LoadKeyRecord, String> loadKeyDao = DatabaseHelper.getInstance(context).getLoadKeyDao();
            Dao.CreateOrUpdateStatus ret = loadKeyDao.createOrUpdate(record);
            result = ret.getNumLinesChanged() > 0;
        } catch (Exception e) {
            LogUtils.error(TAG, "insert group failed", e);
        }
        return result;
    }

    public static LoadKeyRecord getLoadKeyRecord(Context context, String key) {
        LoadKeyRecord result = null;
        try {
            BaseDao<LoadKeyRecord, String> loadKeyDao = DatabaseHelper.getInstance(context).getLoadKeyDao();
            // queryForId returns the record whose id equals the key, or null if there is none; a
            // SQL error also yields null.
            result = loadKeyDao.queryForId(key);
        } catch (SQLException e) {
            LogUtils.error(TAG, "query album photos failed", e);
        }

        return result;
    }
}
