/*
 * Keeps group categories in the local group_category table, with each row tagged by a kind string.
 * replaceCategories clears a kind's rows and writes the new list. getCategories reads a kind back
 * in column order, and getCategorySubByIdAndType scans the spread kind for one id and type. The
 * class is a lazily built singleton, and getCategoryService connects to the database on every
 * call.
 */
package com.syvero.toon.business.basicmodule.group.service;

import android.database.Cursor;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.GroupCategoryDao;
import com.syvero.db.utils.DBUtils;
import com.syvero.toon.business.basicmodule.group.bean.TNPSpreadSubCategory;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The group categories kept on the device in group_category, by kind: spread sub-categories
 * (looked up to label a group), broadcast types and classify categories (offered when a group
 * is created).
 */
public class CategoryService extends BaseDao {
    /**
     * Kind values stored in the Kind column; every query below filters on one of them, so rows of
     * different kinds never mix.
     */
    public static final String KIND_SPREAD = "spread";
    public static final String KIND_BROADCAST = "broadcast";
    public static final String KIND_CLASSIFY = "classify";
    private static CategoryService mInstance;

    private CategoryService() {
    }

    public static CategoryService getCategoryService() {
        // Only creation is locked; the connect call after it runs outside the lock.
        synchronized (CategoryService.class) {
            if (mInstance == null) {
                mInstance = new CategoryService();
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * Puts the categories of a kind in place of the ones kept before.
     */
    public void replaceCategories(String kind, List<TNPSubscribeCategory> categories) {
        // Deleting by kind first leaves exactly the new list for that kind; an empty list leaves
        // the kind with no rows.
        getDatabase(GroupCategoryDao.class).execSQL(DBUtils.buildDeleteSql(GroupCategoryDao.TABLENAME,
                GroupCategoryDao.Properties.Kind.columnName).toString(), new Object[]{kind});
        // One insert statement with four bound values is built once and reused for every category.
        String sql = DBUtils.buildInsertSql(GroupCategoryDao.TABLENAME, GroupCategoryDao.Properties.Kind.columnName,
                GroupCategoryDao.Properties.CategoryId.columnName, GroupCategoryDao.Properties.Type.columnName,
                GroupCategoryDao.Properties.Name.columnName).toString();
        for (TNPSubscribeCategory category : categories) {
            getDatabase(GroupCategoryDao.class).execSQL(sql, new Object[]{kind, category.getCategoryId(),
                    category.getType(), category.getCategoryName()});
        }
    }

    public List<TNPSubscribeCategory> getCategories(String kind) {
        String where = " WHERE " + GroupCategoryDao.Properties.Kind.columnName + "=?";
        // Columns are selected as id, type, name, which is the order in which indexes 0 to 2 below
        // read them.
        Cursor cursor = getDatabase(GroupCategoryDao.class).rawQuery(DBUtils.buildSelectSql(GroupCategoryDao.TABLENAME, where,
                GroupCategoryDao.Properties.CategoryId.columnName, GroupCategoryDao.Properties.Type.columnName,
                GroupCategoryDao.Properties.Name.columnName).toString(), new String[]{kind});
        List<TNPSubscribeCategory> categories = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                TNPSubscribeCategory category = new TNPSubscribeCategory();
                category.setCategoryId(cursor.getString(0));
                category.setType(cursor.getString(1));
                category.setCategoryName(cursor.getString(2));
                categories.add(category);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return categories;
    }

    /**
     * The spread sub-category of that id and type, or null when none is kept.
     */
    public TNPSpreadSubCategory getCategorySubByIdAndType(String id, String type) {
        // Reads the whole spread kind from the database on each call and returns the first match;
        // id and type must not be null, because equals is called on them.
        for (TNPSubscribeCategory category : getCategories(KIND_SPREAD)) {
            if (id.equals(category.getCategoryId()) && type.equals(category.getType())) {
                TNPSpreadSubCategory sub = new TNPSpreadSubCategory();
                sub.setSubId(category.getCategoryId());
                sub.setType(category.getType());
                sub.setSubName(category.getCategoryName());
                return sub;
            }
        }
        return null;
    }
}
