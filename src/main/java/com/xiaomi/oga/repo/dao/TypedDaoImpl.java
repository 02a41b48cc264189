/*
 * Builds TypedDao instances on top of ORMLite's BaseDaoImpl. The class is abstract and its
 * constructor is private, so the empty anonymous subclass in create is the only way to get an
 * instance. Because create is package-private, only code in the dao package, such as
 * TypedDaoManager, can call it.
 */
package com.xiaomi.oga.repo.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public abstract class TypedDaoImpl<T, ID> extends BaseDaoImpl<T, ID> implements TypedDao<T, ID> {

  private TypedDaoImpl(ConnectionSource cs, Class<T> dataClass) throws SQLException {
    super(cs, dataClass);
  }

  static <T, ID> TypedDao<T, ID> create(ConnectionSource cs,
                                                                                     Class<T> dataClass)
      throws SQLException {
    return new TypedDaoImpl<T, ID>(cs, dataClass) {
    };
  }
}
