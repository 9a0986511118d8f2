/*
 * Stand-in for SQLCipher for Android's cursor type (outside code that can't be had: it is served
 * only with Android native libraries). A plain android.database.Cursor.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
