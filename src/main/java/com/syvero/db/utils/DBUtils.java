package com.syvero.db.utils;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the SQL text the database managers run. Values always go in as "?" placeholders, bound
 * in the order the columns are given.
 */
public class DBUtils {

    /**
     * "SELECT a,b FROM table" followed by where as given (it carries its own WHERE, ORDER BY or
     * LIMIT; null adds nothing).
     */
    public static StringBuilder buildSelectSql(String table, String where, String... columns) {
        StringBuilder sql = new StringBuilder("SELECT ");
        appendList(sql, columns, "");
        sql.append(" FROM ").append(table);
        if (where != null) {
            sql.append(where);
        }
        return sql;
    }

    /**
     * Appends "table.column" to sb and returns sb.
     */
    public static StringBuilder buildColumn(StringBuilder sb, String table, String column) {
        return sb.append(table).append('.').append(column);
    }

    /**
     * "INSERT INTO table (a,b) VALUES (?,?)".
     */
    public static StringBuilder buildInsertSql(String table, String... columns) {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" (");
        appendList(sql, columns, "");
        sql.append(") VALUES (");
        for (int i = 0; i < columns.length; i++) {
            sql.append(i > 0 ? ",?" : "?");
        }
        return sql.append(')');
    }

    /**
     * "UPDATE table SET a=?,b=? WHERE x=? AND y=?": the SET placeholders come first, then the
     * WHERE ones.
     */
    public static StringBuilder buildUpdateSql(String table, String[] whereColumns, String... columns) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        appendList(sql, columns, "=?");
        return appendWhere(sql, whereColumns);
    }

    /**
     * "DELETE FROM table WHERE x=? AND y=?".
     */
    public static StringBuilder buildDeleteSql(String table, String... whereColumns) {
        return appendWhere(new StringBuilder("DELETE FROM ").append(table), whereColumns);
    }

    /**
     * Creates the table, unless it is there, with a column for each greenDAO Property declared in
     * properties (a DAO's Properties class): text for String, integer for the rest, and the
     * primary key an integer row id or a text key.
     */
    public static void createTable(SQLiteDatabase db, String table, Class<?> properties) {
        List<Property> columns = new ArrayList<Property>();
        try {
            for (Field field : properties.getFields()) {
                if (field.getType() == Property.class) {
                    columns.add((Property) field.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        Collections.sort(columns, new Comparator<Property>() {
            @Override
            public int compare(Property a, Property b) {
                return a.ordinal - b.ordinal;
            }
        });
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            Property column = columns.get(i);
            boolean text = column.type == String.class;
            sql.append(i > 0 ? "," : "").append(column.columnName).append(text ? " TEXT" : " INTEGER");
            if (column.primaryKey) {
                sql.append(text ? " PRIMARY KEY NOT NULL" : " PRIMARY KEY AUTOINCREMENT");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    private static void appendList(StringBuilder sql, String[] columns, String suffix) {
        for (int i = 0; i < columns.length; i++) {
            sql.append(i > 0 ? "," : "").append(columns[i]).append(suffix);
        }
    }

    private static StringBuilder appendWhere(StringBuilder sql, String[] whereColumns) {
        for (int i = 0; i < whereColumns.length; i++) {
            sql.append(i > 0 ? " AND " : " WHERE ").append(whereColumns[i]).append("=?");
        }
        return sql;
    }
}
