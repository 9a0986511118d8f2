package com.syvero.db.dao.entity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO session on the app's database. Entities are not kept in an identity scope, since
 * the managers also change these tables with plain SQL.
 */
public class DaoSession extends AbstractDaoSession {
    private final CardInfoDao cardInfoDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig cardInfoConfig = new DaoConfig(db, CardInfoDao.class);
        cardInfoConfig.initIdentityScope(IdentityScopeType.None);
        cardInfoDao = new CardInfoDao(cardInfoConfig, this);
        registerDao(CardInfo.class, cardInfoDao);
    }

    public CardInfoDao getCardInfoDao() {
        return cardInfoDao;
    }
}
