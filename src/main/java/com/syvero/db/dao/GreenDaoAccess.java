package com.syvero.db.dao;

import org.greenrobot.greendao.AbstractDao;

/**
 * Reads and writes whole entities of one greenDAO table by key.
 */
public class GreenDaoAccess<T, K> {
    private final AbstractDao<T, K> mDao;

    public GreenDaoAccess(AbstractDao<T, K> dao) {
        mDao = dao;
    }

    /**
     * The entity stored under key, or null.
     */
    public T query(K key) {
        return mDao.load(key);
    }

    /**
     * Stores the entity, replacing the one with the same key.
     */
    public long insertOrReplace(T entity) {
        return mDao.insertOrReplace(entity);
    }
}
