/*
 * Stand-in for SQLCipher for Android's database (outside code that can't be had: it is served only
 * with Android native libraries, which the JVM can't load). Each call hands on to
 * android.database.sqlite.SQLiteDatabase; nothing is encrypted and the password is not used.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

public class SQLiteDatabase {

    /**
     * SQLCipher's cursor factory; the stand-in makes its cursors itself.
     */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase mDb;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * SQLCipher loads its native libraries here; Android's SQLite needs none.
     */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new CipherCursor(mDb.rawQuery(sql, selectionArgs));
    }

    public net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                      String groupBy, String having, String orderBy) {
        return new CipherCursor(mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public void execSQL(String sql) {
        mDb.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDb.execSQL(sql, bindArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(mDb.compileStatement(sql));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return mDb.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return mDb.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return mDb.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDb.endTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return mDb.isDbLockedByCurrentThread();
    }

    public void close() {
        mDb.close();
    }

    private static class CipherCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        CipherCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
