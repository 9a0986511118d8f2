/*
 * Stores card field configuration rows in the card_field_config table, keyed by the pair of field
 * id and type. Writes go through buildContentValuesWithBean, and IsExist decides whether each row
 * is updated or inserted. addOrUpdateConfigs wraps many such writes in one transaction under a
 * lock on the AbstractDao class. Reads select a fixed list of thirteen columns, and cursor2Config
 * maps them back into beans by position, so the order of the select list and the cursor indexes
 * must be changed together.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.CardFieldConfigDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.router.provider.card.TNPConfigFieldListBean;
import com.toon.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;

public class CardFieldConfigDBMgr extends BaseDao {
    private static CardFieldConfigDBMgr instance = null;

    private CardFieldConfigDBMgr() {
    }

    /**
     * Lazily creates the single instance and calls connectionToonDB on every access, so the
     * connection step runs even when the instance already exists.
     */
    public static CardFieldConfigDBMgr getInstance() {
        if (instance == null) {
            synchronized (CardFieldConfigDBMgr.class) {
                if (instance == null) {
                    instance = new CardFieldConfigDBMgr();
                }
            }
        }
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {

    }

    /**
     * A null config makes buildContentValuesWithBean return null, so nothing is written. Other
     * failures are logged and swallowed, and the caller cannot tell whether the write happened.
     */
    public void addOrUpdateConfig(TNPConfigFieldListBean config) {

        SQLiteDatabase db = getDatabase(CardFieldConfigDao.class);
        ContentValues values = buildContentValuesWithBean(config);
        if (values == null) {
            return;
        }
        try {
            String fieldId = config.getFieldId();
            String type = config.getType();
            // An existing row with the same field id and type is updated in place; otherwise a new
            // row is inserted. String.valueOf turns a null id or type into the text "null" for the
            // where arguments.
            if (IsExist(fieldId, type)) {
                String wheres = CardFieldConfigDao.Properties.FieldId.columnName + "=? AND "
                        + CardFieldConfigDao.Properties.Type.columnName + "=?";
                db.update("card_field_config", values, wheres,
                        new String[]{String.valueOf(fieldId), String.valueOf(type)});
            } else {
                db.insert("card_field_config", null, values);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "addOrUpdateConfig is failed " + e);
        }
    }

    /**
     * Holds a lock on the AbstractDao class, so two threads calling this method cannot interleave
     * their transactions. The list must not be null, because config.size() would throw before the
     * try block.
     */
    public void addOrUpdateConfigs(List<TNPConfigFieldListBean> config) {
        synchronized (AbstractDao.class) {
            SQLiteDatabase db = getDatabase(CardFieldConfigDao.class);
            db.beginTransaction();
            try {
                // addOrUpdateConfig catches its own exceptions, so a failing item is logged and
                // the loop goes on. The transaction is still marked successful and commits the
                // items that did succeed.
                for (int i = 0, l = config.size(); i < l; i++) {
                    addOrUpdateConfig(config.get(i));
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ToonLog.log_e("database", "addOrUpdateConfigs is failed " + e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Binds both keys as parameters. A pair with no matching row deletes nothing and raises no
     * error.
     */
    public void deleteConfig(String fieldId, String type) {
        String sql = "delete from card_field_config where "
                + CardFieldConfigDao.Properties.FieldId.columnName + "=? AND "
                + CardFieldConfigDao.Properties.Type.columnName + "=?";
        try {
            SQLiteDatabase database = getDatabase(CardFieldConfigDao.class);
            database.execSQL(sql, new Object[]{String.valueOf(fieldId), String.valueOf(type)});
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteConfig is failed " + e);
        }
    }

    /**
     * Selects only the field id column and reports whether at least one row matches the pair.
     * rawQuery runs outside the try block, so a failure there reaches the caller;
     * addOrUpdateConfig catches it.
     */
    public boolean IsExist(String fieldId, String type) {
        StringBuilder sb = new StringBuilder(" where ");
        sb.append(CardFieldConfigDao.Properties.FieldId.columnName).append("=?");
        sb.append(" AND ");
        sb.append(CardFieldConfigDao.Properties.Type.columnName).append("=?");
        SQLiteDatabase db = getDatabase(CardFieldConfigDao.class);
        Cursor c = db.rawQuery(DBUtils.buildSelectSql("card_field_config", sb.toString(),
                CardFieldConfigDao.Properties.FieldId.columnName).toString(),
                new String[]{String.valueOf(fieldId), String.valueOf(type)});
        try {
            if (c != null && c.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "IsFeedExist is failed " + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * fieldId may hold several comma-separated ids, optionally single-quoted. Each id gets its own
     * placeholder in an IN list, and the type is appended last to match the final placeholder.
     * Returns an empty list when nothing matches and null only when the query fails while reading.
     */
    public List<TNPConfigFieldListBean> findCardFieldConfigById(String fieldId, String type) {
        List<String> args = splitIdList(fieldId);
        StringBuilder sb = new StringBuilder(" where ");
        // One "?" is emitted per parsed id. For example, "'a', 'b'" gives IN(?,?) with the
        // arguments a, b, and then the type.
        sb.append(CardFieldConfigDao.Properties.FieldId.columnName).append(" IN(");
        for (int i = 0; i < args.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        sb.append(")");
        sb.append(" AND ");
        sb.append(CardFieldConfigDao.Properties.Type.columnName).append("=?");
        // The type must be added after all ids, because the placeholders are bound in order and
        // its placeholder comes last in the where clause.
        args.add(String.valueOf(type));
        SQLiteDatabase db = getDatabase(CardFieldConfigDao.class);
        Cursor c = db.rawQuery(
                DBUtils.buildSelectSql("card_field_config", sb.toString(), CardFieldConfigDao.Properties.FieldId.columnName,
                        CardFieldConfigDao.Properties.FieldName.columnName, CardFieldConfigDao.Properties.FieldType.columnName,
                        CardFieldConfigDao.Properties.FromWhere.columnName, CardFieldConfigDao.Properties.DisplayName.columnName,
                        CardFieldConfigDao.Properties.CardType.columnName, CardFieldConfigDao.Properties.OwnerId.columnName,
                        CardFieldConfigDao.Properties.Remark.columnName, CardFieldConfigDao.Properties.ValidateRegex.columnName,
                        CardFieldConfigDao.Properties.SearchStatus.columnName, CardFieldConfigDao.Properties.ViewType.columnName,
                        CardFieldConfigDao.Properties.ViewData.columnName, CardFieldConfigDao.Properties.Status.columnName).toString(),
                args.toArray(new String[args.size()]));
        try {
            if (c != null) {
                List<TNPConfigFieldListBean> idConfigs = new ArrayList<TNPConfigFieldListBean>();
                while (c.moveToNext()) {
                    TNPConfigFieldListBean config = cursor2Config(c);
                    idConfigs.add(config);
                }
                return idConfigs;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "findCardFieldConfigById is failed " + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Returns every row whose type column is the literal '0', mapped through cursor2Config. The
     * result is empty when no row matches and null on a read failure.
     */
    public List<TNPConfigFieldListBean> findCardFieldConfigs() {
        StringBuilder sb = new StringBuilder(" where ");
        sb.append(CardFieldConfigDao.Properties.Type.columnName).append("='")
                .append("0").append("'");
        SQLiteDatabase db = getDatabase(CardFieldConfigDao.class);
        Cursor c = db.rawQuery(
                DBUtils.buildSelectSql("card_field_config", sb.toString(), CardFieldConfigDao.Properties.FieldId.columnName,
                        CardFieldConfigDao.Properties.FieldName.columnName, CardFieldConfigDao.Properties.FieldType.columnName,
                        CardFieldConfigDao.Properties.FromWhere.columnName, CardFieldConfigDao.Properties.DisplayName.columnName,
                        CardFieldConfigDao.Properties.CardType.columnName, CardFieldConfigDao.Properties.OwnerId.columnName,
                        CardFieldConfigDao.Properties.Remark.columnName, CardFieldConfigDao.Properties.ValidateRegex.columnName,
                        CardFieldConfigDao.Properties.SearchStatus.columnName, CardFieldConfigDao.Properties.ViewType.columnName,
                        CardFieldConfigDao.Properties.ViewData.columnName, CardFieldConfigDao.Properties.Status.columnName).toString(), null);
        try {
            if (c != null) {
                List<TNPConfigFieldListBean> idConfigs = new ArrayList<TNPConfigFieldListBean>();
                while (c.moveToNext()) {
                    TNPConfigFieldListBean config = cursor2Config(c);
                    idConfigs.add(config);
                }
                return idConfigs;
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "findCardFieldConfigs is failed " + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Splits on commas, trims each part, strips one pair of surrounding single quotes and turns
     * doubled quotes back into single ones, then drops empty parts. For example, " 'x', 'it''s'
     * ,," becomes [x, it's]. A null input gives an empty list.
     */
    private static List<String> splitIdList(String ids) {
        List<String> result = new ArrayList<String>();
        if (ids == null) {
            return result;
        }
        for (String part : ids.split(",")) {
            String id = part.trim();
            // Requires a length of at least 2, so a lone "'" is kept as is rather than being cut
            // down to a substring.
            if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1).replace("''", "'");
            }
            if (!id.isEmpty()) {
                result.add(id);
            }
        }
        return result;
    }

    /**
     * Maps the bean into column values for both insert and update. Optional text fields are left
     * out when null or empty, so an update keeps whatever those columns already hold.
     */
    private ContentValues buildContentValuesWithBean(TNPConfigFieldListBean config) {
        if (null == config) {
            return null;
        }

        ContentValues values = new ContentValues();

        values.put(CardFieldConfigDao.Properties.FieldId.columnName, config.getFieldId());
        // Field name and display name are skipped only when null. Validate regex, view data and
        // remark are also skipped when they are empty strings.
        if (null != config.getFieldName()) {
            values.put(CardFieldConfigDao.Properties.FieldName.columnName, config.getFieldName());
        }
        values.put(CardFieldConfigDao.Properties.FieldType.columnName, config.getFieldType());
        if (null != config.getDisplayName()) {
            values.put(CardFieldConfigDao.Properties.DisplayName.columnName, config.getDisplayName());
        }
        values.put(CardFieldConfigDao.Properties.SearchStatus.columnName, config.getSearchStatus());
        if (!TextUtils.isEmpty(config.getValidateRegex())) {
            values.put(CardFieldConfigDao.Properties.ValidateRegex.columnName, config.getValidateRegex());
        }
        values.put(CardFieldConfigDao.Properties.ViewType.columnName, config.getViewType());
        if (!TextUtils.isEmpty(config.getViewData())) {
            values.put(CardFieldConfigDao.Properties.ViewData.columnName, config.getViewData());
        }
        values.put(CardFieldConfigDao.Properties.CardType.columnName, config.getCardType());
        values.put(CardFieldConfigDao.Properties.FromWhere.columnName, config.getFromWhere());
        values.put(CardFieldConfigDao.Properties.OwnerId.columnName, config.getOwnerId());
        if (!TextUtils.isEmpty(config.getRemark())) {
            values.put(CardFieldConfigDao.Properties.Remark.columnName, config.getRemark());
        }
        // Create time, update time and type are written here, but cursor2Config does not read them
        // back.
        values.put(CardFieldConfigDao.Properties.CreateTime.columnName, config.getCreateTime());
        values.put(CardFieldConfigDao.Properties.UpdateTime.columnName, config.getUpdateTime());
        values.put(CardFieldConfigDao.Properties.Status.columnName, config.getStatus());
        values.put(CardFieldConfigDao.Properties.Type.columnName, config.getType());
        return values;
    }

    /**
     * Reads by position, assuming the thirteen-column select order used by both find methods, from
     * field id at index 0 to status at index 12. Every column is read as a string.
     */
    private TNPConfigFieldListBean cursor2Config(Cursor cursor) {
        TNPConfigFieldListBean config = new TNPConfigFieldListBean();
        config.setFieldId(cursor.getString(0));
        config.setFieldName(cursor.getString(1));
        config.setFieldType(cursor.getString(2));
        config.setFromWhere(cursor.getString(3));
        config.setDisplayName(cursor.getString(4));
        config.setCardType(cursor.getString(5));
        config.setOwnerId(cursor.getString(6));
        config.setRemark(cursor.getString(7));
        config.setValidateRegex(cursor.getString(8));
        config.setSearchStatus(cursor.getString(9));
        config.setViewType(cursor.getString(10));
        config.setViewData(cursor.getString(11));
        config.setStatus(cursor.getString(12));
        return config;
    }

}
