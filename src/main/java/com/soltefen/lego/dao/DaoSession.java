/*
 * Groups the greenDAO data-access objects for three entities (damaged items, items and versions)
 * over one database. The constructor clones each DAO's config from the shared map, gives it an
 * identity scope of the requested type, then builds the DAO and registers it by entity class.
 * AbstractDaoSession's generic entity methods use that registration to route to the right DAO.
 * clear empties the three identity caches.
 */
package com.soltefen.lego.dao;

import com.soltefen.lego.entity.DamageLegoItem;
import com.soltefen.lego.entity.LegoItem;
import com.soltefen.lego.entity.LegoVersion;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DamageLegoItemDao damageLegoItemDao;
    private final LegoItemDao legoItemDao;
    private final LegoVersionDao legoVersionDao;

    private final DaoConfig damageLegoItemDaoConfig;
    private final DaoConfig legoItemDaoConfig;
    private final DaoConfig legoVersionDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. A missing map entry makes get return null and the clone call throw.
        damageLegoItemDaoConfig = daoConfigMap.get(DamageLegoItemDao.class).clone();
        damageLegoItemDaoConfig.initIdentityScope(type);

        legoItemDaoConfig = daoConfigMap.get(LegoItemDao.class).clone();
        legoItemDaoConfig.initIdentityScope(type);

        legoVersionDaoConfig = daoConfigMap.get(LegoVersionDao.class).clone();
        legoVersionDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have an identity scope, since each DAO is
        // given its config.
        damageLegoItemDao = new DamageLegoItemDao(damageLegoItemDaoConfig, this);
        legoItemDao = new LegoItemDao(legoItemDaoConfig, this);
        legoVersionDao = new LegoVersionDao(legoVersionDaoConfig, this);

        // This maps each entity class to its DAO, so session-level calls that take an entity
        // object reach the right table.
        registerDao(DamageLegoItem.class, damageLegoItemDao);
        registerDao(LegoItem.class, legoItemDao);
        registerDao(LegoVersion.class, legoVersionDao);
    }
    
    /**
     * Only cached entity objects are dropped, and no rows are deleted. Later loads read fresh
     * objects from the database.
     */
    public void clear() {
        damageLegoItemDaoConfig.clearIdentityScope();
        legoItemDaoConfig.clearIdentityScope();
        legoVersionDaoConfig.clearIdentityScope();
    }

    public DamageLegoItemDao getDamageLegoItemDao() {
        return damageLegoItemDao;
    }

    public LegoItemDao getLegoItemDao() {
        return legoItemDao;
    }

    public LegoVersionDao getLegoVersionDao() {
        return legoVersionDao;
    }

}
