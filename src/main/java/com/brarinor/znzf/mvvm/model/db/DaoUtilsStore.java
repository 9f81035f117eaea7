/*
 * Holds one CommonDaoUtils per persisted entity type, created once when the singleton is built and
 * handed out by the getters. Each wrapper pairs an entity class with its greenDAO DAO taken from
 * the same DaoManager session, so callers reach all four tables through one shared session cache.
 */
package com.brarinor.znzf.mvvm.model.db;

import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSearchHistory;
import com.brarinor.znzf.mvvm.model.bean.NewsSearchHistory;
import com.brarinor.znzf.mvvm.model.bean.SelectCityHistory;

import greendao.dao.CodeItemBeanDao;
import greendao.dao.HouseSearchHistoryDao;
import greendao.dao.NewsSearchHistoryDao;
import greendao.dao.SelectCityHistoryDao;

/**
 * 描述:	用于管理和存储所有的Dao对象,通过泛型得到各个Dao对象
 */

public class DaoUtilsStore {
    private CommonDaoUtils<HouseSearchHistory> houseSearchHistoryCommonDaoUtils;
    private CommonDaoUtils<CodeItemBean> codeItemBeanCommonDaoUtils;
    private CommonDaoUtils<SelectCityHistory> selectCityHistoryCommonDaoUtils;
    private CommonDaoUtils<NewsSearchHistory> newsSearchHistoryCommonDaoUtils;

    /**
     * Built eagerly when the class is first used; since the constructor opens the database through
     * DaoManager, DaoManager.getInstance().init(context) must have run before the first
     * getInstance call here.
     */
    private static volatile DaoUtilsStore instance = new DaoUtilsStore();

    public static DaoUtilsStore getInstance() {
        return instance;
    }

    private DaoUtilsStore() {
        DaoManager instance = DaoManager.getInstance();
        // All four DAOs come from one DaoSession, the same one each CommonDaoUtils fetches in its
        // own constructor.
        HouseSearchHistoryDao houseSearchHistoryDao = instance.getDaoSession().getHouseSearchHistoryDao();
        CodeItemBeanDao codeItemBeanDao = instance.getDaoSession().getCodeItemBeanDao();
        SelectCityHistoryDao selectCityHistoryDao = instance.getDaoSession().getSelectCityHistoryDao();
        NewsSearchHistoryDao newsSearchHistoryDao = instance.getDaoSession().getNewsSearchHistoryDao();

        // The entity class passed here selects the ordering and row limit branches in
        // CommonDaoUtils.queryByQueryBuilder.
        houseSearchHistoryCommonDaoUtils = new CommonDaoUtils<>(HouseSearchHistory.class, houseSearchHistoryDao);
        codeItemBeanCommonDaoUtils = new CommonDaoUtils<>(CodeItemBean.class, codeItemBeanDao);
        selectCityHistoryCommonDaoUtils = new CommonDaoUtils<>(SelectCityHistory.class, selectCityHistoryDao);
        newsSearchHistoryCommonDaoUtils = new CommonDaoUtils<>(NewsSearchHistory.class, newsSearchHistoryDao);
    }

    /**
     * Each getter returns the same shared wrapper on every call.
     */
    public CommonDaoUtils<HouseSearchHistory> getHouseSearchHistoryCommonDaoUtils() {
        return houseSearchHistoryCommonDaoUtils;
    }

    public CommonDaoUtils<CodeItemBean> getCodeItemBeanCommonDaoUtils() {
        return codeItemBeanCommonDaoUtils;
    }

    public CommonDaoUtils<SelectCityHistory> getSelectCityHistoryCommonDaoUtils() {
        return selectCityHistoryCommonDaoUtils;
    }

    public CommonDaoUtils<NewsSearchHistory> getNewsSearchHistoryCommonDaoUtils() {
        return newsSearchHistoryCommonDaoUtils;
    }
}
