/*
 * Maps CardInfo objects to card_info rows for greenDAO. readEntity fills an entity from seven
 * consecutive cursor columns starting at offset. Both bindValues overloads write the same seven
 * fields, in the same order, to statement parameters 1 to 7 through the shared values helper. The
 * key is the FeedId string itself, so an insert never derives a key from the row id. Reads and
 * writes work only while the Properties ordinals, the cursor layout and the values array all keep
 * one column order.
 */
package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to card_info, the card cache keyed by FeedId.
 */
public class CardInfoDao extends AbstractDao<CardInfo, String> {
    public static final String TABLENAME = "card_info";

    public static class Properties {
        /**
         * FeedId is the only column flagged as primary key (true), which is what load and
         * insertOrReplace by key go through.
         */
        public final static Property FeedId = new Property(0, String.class, "feedId", true, "FEED_ID");
        public final static Property Data1 = new Property(1, String.class, "data1", false, "DATA1");
        public final static Property RegisteredApps = new Property(2, String.class, "registeredApps", false, "REGISTERED_APPS");
        public final static Property Data2 = new Property(3, String.class, "data2", false, "DATA2");
        public final static Property Data4 = new Property(4, String.class, "data4", false, "DATA4");
        public final static Property Data5 = new Property(5, String.class, "data5", false, "DATA5");
        public final static Property Data6 = new Property(6, String.class, "data6", false, "DATA6");
    }

    /**
     * DaoSession calls this with a config that has no identity scope, so every load builds a fresh
     * entity.
     */
    public CardInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected CardInfo readEntity(Cursor cursor, int offset) {
        CardInfo entity = new CardInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, CardInfo entity, int offset) {
        // Each field is read at offset plus its Properties ordinal. Offset is nonzero when other
        // columns come before these in the cursor.
        entity.setFeedId(cursor.getString(offset));
        entity.setData1(cursor.getString(offset + 1));
        entity.setRegisteredApps(cursor.getString(offset + 2));
        entity.setData2(cursor.getString(offset + 3));
        entity.setData4(cursor.getString(offset + 4));
        entity.setData5(cursor.getString(offset + 5));
        entity.setData6(cursor.getString(offset + 6));
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, CardInfo entity) {
        // Clearing first matters because the loop below skips null fields. Without it, a reused
        // statement would keep the previous entity's value in that slot instead of binding NULL.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // SQL parameters are 1-based, so values[0] (FeedId) goes to parameter 1 and
                // values[6] (Data6) to parameter 7.
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CardInfo entity) {
        // Same binding as the DatabaseStatement overload, applied to the framework statement type.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected String updateKeyAfterInsert(CardInfo entity, long rowId) {
        // The row id is ignored, because the key is the FeedId string the entity already carries.
        return entity.getFeedId();
    }

    @Override
    protected String getKey(CardInfo entity) {
        return entity == null ? null : entity.getFeedId();
    }

    @Override
    protected boolean hasKey(CardInfo entity) {
        // An entity with a null FeedId counts as having no key.
        return entity.getFeedId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The field order here must match the Properties ordinals, because bindValues binds index i to
     * parameter i + 1.
     */
    private static String[] values(CardInfo entity) {
        return new String[]{entity.getFeedId(), entity.getData1(), entity.getRegisteredApps(), entity.getData2(),
                entity.getData4(), entity.getData5(), entity.getData6()};
    }
}
