/*
 * Stand-in for the APM agent's SQLite wrapper (outside code that can't be had): hands on to
 * android.database.sqlite.
 */
package com.networkbench.agent.impl.instrumentation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class NBSSQLiteInstrumentation {
    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    public static void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public static int update(SQLiteDatabase db, String table, ContentValues values, String where, String[] whereArgs) {
        return db.update(table, values, where, whereArgs);
    }
}
