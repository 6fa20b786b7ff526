/*
 * Holds the DAO for the template entity. The constructor clones its DaoConfig from the shared map,
 * gives the copy this session's identity scope and registers the DAO under
 * LastTheDayTemplate.class.
 */
package com.soltefen.th_videoeditor.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig lastTheDayTemplateDaoConfig;

    private final LastTheDayTemplateDao lastTheDayTemplateDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope on this session's copy instead of the shared config.
        lastTheDayTemplateDaoConfig = daoConfigMap.get(LastTheDayTemplateDao.class).clone();
        lastTheDayTemplateDaoConfig.initIdentityScope(type);

        lastTheDayTemplateDao = new LastTheDayTemplateDao(lastTheDayTemplateDaoConfig, this);

        registerDao(LastTheDayTemplate.class, lastTheDayTemplateDao);
    }

    public void clear() {
        // Empties the cached entities in the identity scope; rows in the database are untouched.
        lastTheDayTemplateDaoConfig.clearIdentityScope();
    }

    public LastTheDayTemplateDao getLastTheDayTemplateDao() {
        return lastTheDayTemplateDao;
    }

}
