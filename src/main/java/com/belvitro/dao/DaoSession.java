/*
 * Builds one greenDAO session over a database, holding a DAO for each of the two entity types and
 * routing each entity class to its DAO through registerDao. Each DAO gets its own copy of the
 * shared config, with an identity scope of the requested type, and clear empties both scopes.
 */
package com.belvitro.dao;

import com.belvitro.db.entities.THAIBabyFace;
import com.belvitro.db.entities.THAIEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tHAIBabyFaceDaoConfig;
    private final DaoConfig tHAIEntityDaoConfig;

    private final THAIBabyFaceDao tHAIBabyFaceDao;
    private final THAIEntityDao tHAIEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared map entry. If the map lacks
        // this DAO class, get returns null and the clone call throws NullPointerException.
        tHAIBabyFaceDaoConfig = daoConfigMap.get(THAIBabyFaceDao.class).clone();
        tHAIBabyFaceDaoConfig.initIdentityScope(type);

        tHAIEntityDaoConfig = daoConfigMap.get(THAIEntityDao.class).clone();
        tHAIEntityDaoConfig.initIdentityScope(type);

        tHAIBabyFaceDao = new THAIBabyFaceDao(tHAIBabyFaceDaoConfig, this);
        tHAIEntityDao = new THAIEntityDao(tHAIEntityDaoConfig, this);

        registerDao(THAIBabyFace.class, tHAIBabyFaceDao);
        registerDao(THAIEntity.class, tHAIEntityDao);
    }

    public void clear() {
        tHAIBabyFaceDaoConfig.clearIdentityScope();
        tHAIEntityDaoConfig.clearIdentityScope();
    }

    public THAIBabyFaceDao getTHAIBabyFaceDao() {
        return tHAIBabyFaceDao;
    }

    public THAIEntityDao getTHAIEntityDao() {
        return tHAIEntityDao;
    }

}
