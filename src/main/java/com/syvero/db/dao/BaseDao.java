package com.syvero.db.dao;

import com.syvero.db.dao.entity.DaoSession;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.EncryptedDatabase;

/**
 * Base of the app's database managers. The app opens its database once at start (see
 * DBInitUtil); each manager connects to it through connectionToonDB and then reaches the database
 * and the greenDAO session its tables live in.
 */
public abstract class BaseDao {
    private static SQLiteDatabase sDatabase;
    private static DaoSession sSession;

    private DaoSession mSession;

    /**
     * Makes db the app's database from now on, with a greenDAO session on it; the one before is
     * closed.
     */
    public static synchronized void setToonDB(SQLiteDatabase db) {
        if (sDatabase != null && sDatabase != db) {
            sDatabase.close();
        }
        sDatabase = db;
        sSession = new DaoSession(new EncryptedDatabase(db));
    }

    /**
     * Connects this manager to the app's database; initAccess runs again whenever that database
     * is another one than at the last connection.
     */
    public void connectionToonDB() {
        synchronized (BaseDao.class) {
            if (mSession == sSession) {
                return;
            }
            mSession = sSession;
        }
        initAccess();
    }

    /**
     * Sets up what the manager reaches through the session; called on each new connection.
     */
    public abstract void initAccess();

    /**
     * The database that holds the table of the given DAO class.
     */
    public SQLiteDatabase getDatabase(Class<?> daoClass) {
        return sDatabase;
    }

    /**
     * The greenDAO session that holds the table of the given DAO class.
     */
    public DaoSession getSession(Class<?> daoClass) {
        return mSession;
    }
}
