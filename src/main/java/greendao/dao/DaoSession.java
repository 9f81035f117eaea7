/*
 * Builds one session's view of the schema. It takes the configs registered in DaoMaster, gives
 * each DAO its own copy with an identity scope of the requested type, and constructs the four DAOs
 * against this session. registerDao lets the generic session methods find the DAO for an entity
 * class. clear empties only this session's caches.
 */
package greendao.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSearchHistory;
import com.brarinor.znzf.mvvm.model.bean.NewsSearchHistory;
import com.brarinor.znzf.mvvm.model.bean.SelectCityHistory;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig codeItemBeanDaoConfig;
    private final DaoConfig houseSearchHistoryDaoConfig;
    private final DaoConfig newsSearchHistoryDaoConfig;
    private final DaoConfig selectCityHistoryDaoConfig;

    private final CodeItemBeanDao codeItemBeanDao;
    private final HouseSearchHistoryDao houseSearchHistoryDao;
    private final NewsSearchHistoryDao newsSearchHistoryDao;
    private final SelectCityHistoryDao selectCityHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same master. If DaoMaster did not register the DAO, get returns null and this line
        // throws.
        codeItemBeanDaoConfig = daoConfigMap.get(CodeItemBeanDao.class).clone();
        codeItemBeanDaoConfig.initIdentityScope(type);

        houseSearchHistoryDaoConfig = daoConfigMap.get(HouseSearchHistoryDao.class).clone();
        houseSearchHistoryDaoConfig.initIdentityScope(type);

        newsSearchHistoryDaoConfig = daoConfigMap.get(NewsSearchHistoryDao.class).clone();
        newsSearchHistoryDaoConfig.initIdentityScope(type);

        selectCityHistoryDaoConfig = daoConfigMap.get(SelectCityHistoryDao.class).clone();
        selectCityHistoryDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all four configs are ready, and each receives this
        // session.
        codeItemBeanDao = new CodeItemBeanDao(codeItemBeanDaoConfig, this);
        houseSearchHistoryDao = new HouseSearchHistoryDao(houseSearchHistoryDaoConfig, this);
        newsSearchHistoryDao = new NewsSearchHistoryDao(newsSearchHistoryDaoConfig, this);
        selectCityHistoryDao = new SelectCityHistoryDao(selectCityHistoryDaoConfig, this);

        // Maps each entity class to its DAO, so session calls such as insert(entity) reach the
        // right table.
        registerDao(CodeItemBean.class, codeItemBeanDao);
        registerDao(HouseSearchHistory.class, houseSearchHistoryDao);
        registerDao(NewsSearchHistory.class, newsSearchHistoryDao);
        registerDao(SelectCityHistory.class, selectCityHistoryDao);
    }
    
    /**
     * Drops cached entities so that later loads read from the database again; the tables
     * themselves are untouched.
     */
    public void clear() {
        codeItemBeanDaoConfig.clearIdentityScope();
        houseSearchHistoryDaoConfig.clearIdentityScope();
        newsSearchHistoryDaoConfig.clearIdentityScope();
        selectCityHistoryDaoConfig.clearIdentityScope();
    }

    public CodeItemBeanDao getCodeItemBeanDao() {
        return codeItemBeanDao;
    }

    public HouseSearchHistoryDao getHouseSearchHistoryDao() {
        return houseSearchHistoryDao;
    }

    public NewsSearchHistoryDao getNewsSearchHistoryDao() {
        return newsSearchHistoryDao;
    }

    public SelectCityHistoryDao getSelectCityHistoryDao() {
        return selectCityHistoryDao;
    }

}
