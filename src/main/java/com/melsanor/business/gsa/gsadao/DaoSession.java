/*
 * Opens a greenDAO session holding a single DAO, for GsaTrainData records. The constructor takes
 * that DAO's config from the supplied map, clones it, gives the clone an identity scope of the
 * requested type, builds the DAO on it and registers it under the entity class. clear empties that
 * scope.
 */
package com.melsanor.business.gsa.gsadao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final GsaTrainDataDao gsaTrainDataDao;

    private final DaoConfig gsaTrainDataDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared map entry. If the map
        // lacks GsaTrainDataDao.class, get returns null and this line throws.
        gsaTrainDataDaoConfig = daoConfigMap.get(GsaTrainDataDao.class).clone();
        gsaTrainDataDaoConfig.initIdentityScope(type);

        gsaTrainDataDao = new GsaTrainDataDao(gsaTrainDataDaoConfig, this);

        registerDao(GsaTrainData.class, gsaTrainDataDao);
    }
    
    public void clear() {
        gsaTrainDataDaoConfig.clearIdentityScope();
    }

    public GsaTrainDataDao getGsaTrainDataDao() {
        return gsaTrainDataDao;
    }

}
