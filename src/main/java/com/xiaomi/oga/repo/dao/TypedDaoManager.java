/*
 * Hands out TypedDao instances through ORMLite's DaoManager cache. getOrCreate reuses the cached
 * DAO for a connection and class when it is already a TypedDao. Otherwise it unregisters the
 * cached one and registers a new TypedDaoImpl, so later lookups get the typed DAO. clearCache
 * empties the whole cache and must run off the main thread.
 */
package com.xiaomi.oga.repo.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.xiaomi.oga.util.AppUtils;

import java.sql.SQLException;

public class TypedDaoManager {

  @SuppressWarnings("unchecked")
  public static<T, ID> TypedDao<T, ID> getOrCreate(ConnectionSource cs, Class<T> classz)
      throws SQLException {
    Dao<T, ?> dao = DaoManager.lookupDao(cs, classz);
    if (dao != null) {
      if (dao instanceof TypedDao) {
        return (TypedDao<T, ID>) dao;
      } else {
        // The cached DAO is removed first so that registerDao below leaves the typed DAO as the
        // only entry for this class.
        DaoManager.unregisterDao(cs, dao);
      }
    }
    TypedDao<T, ID> typedDao = TypedDaoImpl.create(cs, classz);
    DaoManager.registerDao(cs, typedDao);
    return typedDao;
  }

  public static void clearCache() {
    AppUtils.assertNotOnMainThread();
    DaoManager.clearDaoCache();
  }
}
