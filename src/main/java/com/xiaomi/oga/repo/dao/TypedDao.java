/*
 * Marker type that lets TypedDaoManager tell its own DAOs apart from other DAOs in ORMLite's
 * cache.
 */
package com.xiaomi.oga.repo.dao;

import com.j256.ormlite.dao.Dao;

public interface TypedDao<T, ID> extends Dao<T, ID> {}
