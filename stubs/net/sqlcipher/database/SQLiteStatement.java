/*
 * Stand-in for SQLCipher for Android's compiled statement (outside code that can't be had): hands
 * on to android.database.sqlite.SQLiteStatement.
 */
package net.sqlcipher.database;

public class SQLiteStatement {
    private final android.database.sqlite.SQLiteStatement mStatement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        mStatement = statement;
    }

    public void bindString(int index, String value) {
        mStatement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        mStatement.bindLong(index, value);
    }

    public void clearBindings() {
        mStatement.clearBindings();
    }

    public long executeInsert() {
        return mStatement.executeInsert();
    }

    public int executeUpdateDelete() {
        return mStatement.executeUpdateDelete();
    }

    public void close() {
        mStatement.close();
    }
}
