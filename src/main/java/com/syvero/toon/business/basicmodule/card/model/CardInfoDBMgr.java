/*
 * Caches JSON-serialised card data per feed id in the card_info table through a greenDAO access
 * object created in initAccess. The insertOrUpdate overloads load the existing row, overwrite only
 * the parts that are passed as non-null, and write the row back with insertOrReplace. getData1
 * turns the first payload back into its bean, and the remaining methods read, replace or delete
 * whole rows.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.GreenDaoAccess;
import com.syvero.db.dao.entity.CardInfo;
import com.syvero.db.dao.entity.CardInfoDao;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.toon.logger.log.ToonLog;

import java.lang.reflect.Type;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class CardInfoDBMgr extends BaseDao {
    private static volatile CardInfoDBMgr mInstance;

    /**
     * Set only in initAccess. Every method except deleteCardInfo uses it, so initAccess must have
     * run before those methods are called.
     */
    private GreenDaoAccess<CardInfo, String> mCardInfoTagAccess;

    private CardInfoDBMgr() {
    }

    public static CardInfoDBMgr getInstance() {
        if (mInstance == null)
            synchronized (CardInfoDBMgr.class) {
                if (mInstance == null)
                    mInstance = new CardInfoDBMgr();
            }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        // Wraps the CardInfoDao taken from the session that BaseDao provides for the CardInfoDao
        // class.
        mCardInfoTagAccess = new GreenDaoAccess<>(getSession(CardInfoDao.class).getCardInfoDao());
    }

    /**
     * Does nothing for a null or empty feedId. A null payload leaves the stored column unchanged
     * rather than clearing it, so callers can refresh one part without losing the others. Failures
     * are logged and swallowed.
     */
    public void insertOrUpdate(String feedId, TNPGetListCardResult data1,
                               List<TNPGetListRegisterAppOutput> registeredApps, TNPToonAppListOutput data2,
                               GetTrendsStatusBean data4) {
        if (!TextUtils.isEmpty(feedId)) {
            try {
                // Reading the existing row first is what keeps columns that are not passed here. A
                // new CardInfo would overwrite them through insertOrReplace.
                CardInfo cardInfo = mCardInfoTagAccess.query(feedId);
                if (cardInfo == null) {
                    cardInfo = new CardInfo();
                }
                cardInfo.setFeedId(feedId);
                if (data1 != null) {
                    cardInfo.setData1(new Gson().toJson(data1));
                }
                if (registeredApps != null) {
                    cardInfo.setRegisteredApps(new Gson().toJson(registeredApps));
                }
                if (data2 != null) {
                    cardInfo.setData2(new Gson().toJson(data2));
                }
                if (data4 != null) {
                    cardInfo.setData4(new Gson().toJson(data4));
                }
                // insertOrReplace overwrites the row keyed by feed id, so the merged object
                // replaces the stored row in full.
                mCardInfoTagAccess.insertOrReplace(cardInfo);
            } catch (Exception e) {
                ToonLog.log_e("database", "insertToonCard is failed:" + e.getMessage());
            }
        }
    }

    /**
     * Same merge as the four-payload overload, with the staff card and org card entities added as
     * two more JSON columns.
     */
    public void insertOrUpdate(String feedId, TNPGetListCardResult data1,
                               List<TNPGetListRegisterAppOutput> registeredApps, TNPToonAppListOutput data2,
                               GetTrendsStatusBean data4, StaffCardEntity data5,OrgCardEntity data6) {
        if (!TextUtils.isEmpty(feedId)) {
            try {
                CardInfo cardInfo = mCardInfoTagAccess.query(feedId);
                if (cardInfo == null) {
                    cardInfo = new CardInfo();
                }
                cardInfo.setFeedId(feedId);
                if (data1 != null) {
                    cardInfo.setData1(new Gson().toJson(data1));
                }
                if (registeredApps != null) {
                    cardInfo.setRegisteredApps(new Gson().toJson(registeredApps));
                }
                if (data2 != null) {
                    cardInfo.setData2(new Gson().toJson(data2));
                }
                if (data4 != null) {
                    cardInfo.setData4(new Gson().toJson(data4));
                }
                if (data5!=null){
                    cardInfo.setData5(new Gson().toJson(data5));
                }
                if (data6!=null){
                    cardInfo.setData6(new Gson().toJson(data6));
                }

                mCardInfoTagAccess.insertOrReplace(cardInfo);
            } catch (Exception e) {
                ToonLog.log_e("database", "insertToonCard is failed:" + e.getMessage());
            }
        }
    }

    /**
     * Narrower overload that merges only the list result, the registered apps and the app list
     * output, and leaves the data4, data5 and data6 columns as stored.
     */
    public void insertOrUpdate(String feedId, TNPGetListCardResult data1,
                               List<TNPGetListRegisterAppOutput> registeredApps, TNPToonAppListOutput data2) {
        if (!TextUtils.isEmpty(feedId)) {
            try {
                CardInfo cardInfo = mCardInfoTagAccess.query(feedId);
                if (cardInfo == null) {
                    cardInfo = new CardInfo();
                }
                cardInfo.setFeedId(feedId);
                if (data1 != null) {
                    cardInfo.setData1(new Gson().toJson(data1));
                }
                if (registeredApps != null) {
                    cardInfo.setRegisteredApps(new Gson().toJson(registeredApps));
                }
                if (data2 != null) {
                    cardInfo.setData2(new Gson().toJson(data2));
                }
                mCardInfoTagAccess.insertOrReplace(cardInfo);
            } catch (Exception e) {
                ToonLog.log_e("database", "insertToonCard is failed:" + e.getMessage());
            }
        }
    }

    /*获取缓存*/
    public TNPGetListCardResult getData1(String feedId) {
        // Returns null when no row exists, when its data1 column is null, or when the query or
        // Gson parsing throws.
        try {
            CardInfo cardInfo = mCardInfoTagAccess.query(feedId);
            if (cardInfo != null && cardInfo.getData1() != null) {
                // The anonymous TypeToken subclass captures the bean type that Gson uses to
                // rebuild the object from the stored JSON.
                Type type = new TypeToken<TNPGetListCardResult>() {
                }.getType();
                return new Gson().fromJson(cardInfo.getData1(), type);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCardsList is failed:" + e);
        }
        return null;
    }

    /**
     * Returns the raw row with its JSON columns still as strings. Returns null for an empty
     * feedId, a missing row, or a failed query.
     */
    public CardInfo getMyCardInfoCache(String feedId) {
        if (!TextUtils.isEmpty(feedId)) {
            try {
                return mCardInfoTagAccess.query(feedId);
            } catch (Exception e) {
                ToonLog.log_e("database", "getMyCardInfoCache is failed:" + e);
            }
        }
        return null;
    }

    /**
     * Replaces the whole stored row with the given object, with no merge, so any column left null
     * on it is written as null. A null argument is ignored.
     */
    public void insertOrUpdateMyCardInfoCache(CardInfo cardInfo) {
        if (cardInfo != null) {
            try {
                mCardInfoTagAccess.insertOrReplace(cardInfo);
            } catch (Exception e) {
                ToonLog.log_e("database", "insertOrUpdateMyCardInfoCache is failed:" + e);
            }
        }
    }

    /**
     * Unlike the other methods there is no try block here, so a database error reaches the caller.
     * Deleting a feed id that is not stored removes nothing.
     */
    public void deleteCardInfo(String feedId) {
        String wherePld = CardInfoDao.Properties.FeedId.columnName + "=?";
        SQLiteDatabase database = getDatabase(CardInfoDao.class);
        database.delete("card_info", wherePld, new String[]{feedId,});
    }
}
