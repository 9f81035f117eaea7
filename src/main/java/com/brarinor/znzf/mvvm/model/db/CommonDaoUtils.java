/*
 * Gives one entity type a set of greenDAO operations over the shared DaoSession that DaoManager
 * supplies. Writes return a boolean and swallow exceptions, while reads pass straight through to
 * the session. insertMulti replaces the whole table in one transaction, and queryByQueryBuilder
 * picks ordering and row limits from the entity class, so one generic class serves differently
 * sorted tables.
 */
package com.brarinor.znzf.mvvm.model.db;

import android.util.Log;

import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSearchHistory;
import com.brarinor.znzf.mvvm.model.bean.NewsSearchHistory;
import com.brarinor.znzf.mvvm.model.bean.SelectCityHistory;

import greendao.dao.DaoSession;
import greendao.dao.HouseSearchHistoryDao;
import greendao.dao.NewsSearchHistoryDao;
import greendao.dao.SelectCityHistoryDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 描述:	封装Dao常用方法类
 */

public class CommonDaoUtils<T> {
    private static final String TAG = CommonDaoUtils.class.getSimpleName();
    /**
     * Taken from the DaoManager singleton at construction, so every instance shares one session
     * and its entity cache; DaoManager must already be initialized.
     */
    private DaoSession daoSession;
    private Class<T> entityClass;
    private AbstractDao<T, Long> entityDao;

    @SuppressWarnings("all")
    public CommonDaoUtils(Class<T> entityClass, AbstractDao<T, Long> entityDao) {
        this.daoSession = DaoManager.getInstance().getDaoSession();
        this.entityClass = entityClass;
        this.entityDao = entityDao;
    }

    /**
     * 插入实体
     *
     * @param t
     * @return boolean
     */
    public boolean insert(T t) {
        boolean flag;
        long insert = entityDao.insert(t);
        // The DAO returns the new row id, so only a result of -1 counts as failure; unlike the
        // other writers, exceptions from the DAO are not caught here.
        flag = insert == -1 ? false : true;
        Log.i(TAG, "insert Meizi :" + flag + "-->" + t.toString());
        return flag;
    }

    /**
     * 插入多个实体
     *
     * @param entityList
     * @return
     */
    public boolean insertMulti(final List<T> entityList) {
        boolean flag = false;
        try {
            // Clearing and refilling run in one transaction; if the Runnable throws, nothing is
            // committed and flag stays false.
            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    // Existing rows go first, so the list becomes the table's full content; an
                    // empty list just empties the table.
                    deleteAll();
                    for (T entity : entityList) {
                        // insertOrReplace overwrites a row whose key already exists, so when keys
                        // repeat within the list the last entity wins.
                        daoSession.insertOrReplace(entity);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 更新实体
     *
     * @param t
     * @return boolean
     */
    public boolean update(T t) {
        boolean flag = false;
        try {
            daoSession.update(t);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除实体
     *
     * @param t
     * @return
     */
    public boolean delete(T t) {
        boolean flag = false;
        try {
            daoSession.delete(t);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除所有实体
     *
     * @return
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            daoSession.deleteAll(entityClass);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询实体所有数据
     *
     * @param
     * @return List<T>
     */
    public List<T> queryAll() {
        return daoSession.loadAll(entityClass);
    }

    /**
     * 根据Id查询
     *
     * @param key
     * @return
     */
    public T queryById(long key) {
        // Looks up by primary key; greenDAO's load yields null when no row has that key.
        return daoSession.load(entityClass, key);
    }

    /**
     * 使用native sql进行查询
     *
     * @param sql
     * @param selectionArg
     * @return List<T>
     */
    public List<T> queryByNativeSql(String sql, String[] selectionArg) {
        return daoSession.queryRaw(entityClass, sql, selectionArg);
    }

    /**
     * 使用queryBuilder进行查询
     *
     * @param cond
     * @param condMore
     * @return List<T>
     */
    public List<T> queryByQueryBuilder(WhereCondition cond, WhereCondition... condMore) {
        QueryBuilder<T> queryBuilder = daoSession.queryBuilder(entityClass);
        // Branches test which entity class this instance was built for. House search history comes
        // back newest CreateTime first, cut to 10 rows.
        if (entityClass.isAssignableFrom(HouseSearchHistory.class)) {
            //查询历史记录最多展示10条数据
            return queryBuilder.where(cond, condMore).orderDesc(HouseSearchHistoryDao.Properties.CreateTime).limit(10).list();
        }
        if (entityClass.isAssignableFrom(CodeItemBean.class)) {
            // SEQ_NO is sorted as a number: values 1, 9, 10 come out as 1, 9, 10, where text order
            // would give 1, 10, 9. No limit applies.
            return queryBuilder.where(cond, condMore).orderRaw("cast(SEQ_NO as decimal)").list();
        }
        // City history is ordered like house history but cut at 6 rows.
        if (entityClass.isAssignableFrom(SelectCityHistory.class)) {
            //查询历史记录最多展示6条数据
            return queryBuilder.where(cond, condMore).orderDesc(SelectCityHistoryDao.Properties.CreateTime).limit(6).list();
        }
        // Any other entity gets the filtered rows with no ORDER BY and no limit.
        return queryBuilder.where(cond, condMore).list();
    }

    /**
     * 获得对应实体dao的queryBuilder
     *
     * @return List<T>
     */
    public List<T> queryByQueryBuilder() {
        QueryBuilder<T> queryBuilder = daoSession.queryBuilder(entityClass);
        // The no-condition variant sorts only news search history, newest CreateTime first with no
        // limit; other types come back unsorted.
        if (entityClass.isAssignableFrom(NewsSearchHistory.class)) {
            return queryBuilder.orderDesc(NewsSearchHistoryDao.Properties.CreateTime).list();
        }
        return queryBuilder.list();
    }

    /**
     * 根据查询条件，删除对应的实体
     */
    public void deleteByQueryBuilder(WhereCondition cond, WhereCondition... condMore) {
        // Runs one SQL DELETE for the matching rows; entities already loaded into the session stay
        // cached instead of being detached.
        daoSession.queryBuilder(entityClass).where(cond, condMore).buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
