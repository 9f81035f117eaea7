/*
 * Tests the greenDAO store for house search history, city history, news search history and listing
 * filter items, reached through the CommonDaoUtils that DaoUtilsStore hands out. Each test starts
 * from empty tables and inserts rows with times a minute apart. It then checks what the queries
 * return: which rows, how many, and in what order.
 */
package com.brarinor.znzf.mvvm.model.db;

import android.app.Application;

import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSearchHistory;
import com.brarinor.znzf.mvvm.model.bean.NewsSearchHistory;
import com.brarinor.znzf.mvvm.model.bean.SelectCityHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import greendao.dao.CodeItemBeanDao;
import greendao.dao.HouseSearchHistoryDao;
import greendao.dao.SelectCityHistoryDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The greenDAO store behind search history (job 4), city history (job 3), news search history
 * (job 35) and the listing filters (jobs 5-8).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoUtilsStoreTest {
    private DaoUtilsStore store;

    @Before
    public void setUp() {
        // Opens the database for this application before the store is fetched.
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        store = DaoUtilsStore.getInstance();
        // Empties all four tables so rows from another test do not count.
        store.getHouseSearchHistoryCommonDaoUtils().deleteAll();
        store.getSelectCityHistoryCommonDaoUtils().deleteAll();
        store.getNewsSearchHistoryCommonDaoUtils().deleteAll();
        store.getCodeItemBeanCommonDaoUtils().deleteAll();
    }

    /**
     * Times within one hour with a two-digit minute, so the string order of the times matches
     * their time order.
     */
    private static String time(int minute) {
        return String.format("2026-12-17 10:%02d:00", minute);
    }

    /**
     * Takes the shown key of each row type; a row of any other type is treated as a CodeItemBean.
     */
    private static List<String> keys(List<?> rows) {
        List<String> keys = new ArrayList<>();
        for (Object row : rows) {
            keys.add(row instanceof HouseSearchHistory ? ((HouseSearchHistory) row).getSearchKey()
                    : row instanceof SelectCityHistory ? ((SelectCityHistory) row).getSearchKey()
                    : row instanceof NewsSearchHistory ? ((NewsSearchHistory) row).getSearchKey()
                    : ((CodeItemBean) row).getCodeValue());
        }
        return keys;
    }

    @Test
    public void houseSearchHistoryShowsTheTenNewestOfThisUserAndType() {
        CommonDaoUtils<HouseSearchHistory> dao = store.getHouseSearchHistoryCommonDaoUtils();
        for (int i = 0; i < 12; i++) {
            // Twelve searches by u1 of type NEW, at minutes 0 to 11.
            assertTrue(dao.insert(new HouseSearchHistory(null, "k" + i, time(i), "u1", "NEW")));
        }
        // Another user and another type, both newer than all of u1's NEW rows, to check the
        // filters.
        dao.insert(new HouseSearchHistory(null, "other", time(59), "u2", "NEW"));
        dao.insert(new HouseSearchHistory(null, "rent", time(58), "u1", "RENT"));
        // searching an old key again moves it to the top, as the search screen does
        HouseSearchHistory old = dao.queryByNativeSql("where SEARCH_KEY = ?", new String[]{"k0"}).get(0);
        // Minute 30 makes k0 the newest of u1's NEW rows.
        old.setCreateTime(time(30));
        assertTrue(dao.update(old));

        List<HouseSearchHistory> shown = dao.queryByQueryBuilder(HouseSearchHistoryDao.Properties.LoginID.eq("u1"),
                HouseSearchHistoryDao.Properties.Type.eq("NEW"));
        // Ten rows, newest first: k0, then k11 down to k3. k2 and k1 are cut, and the u2 and RENT
        // rows are left out though they are newer.
        assertEquals(Arrays.asList("k0", "k11", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3"), keys(shown));

        // Deletes every row of u1 of either type, so only u2's row is left.
        dao.deleteByQueryBuilder(HouseSearchHistoryDao.Properties.LoginID.eq("u1"));
        assertEquals(Arrays.asList("other"), keys(dao.queryAll()));
    }

    @Test
    public void cityHistoryShowsTheSixNewestAndNewsHistoryAllNewestFirst() {
        CommonDaoUtils<SelectCityHistory> cities = store.getSelectCityHistoryCommonDaoUtils();
        for (int i = 0; i < 8; i++) {
            cities.insert(new SelectCityHistory(null, "c" + i, time(i), "u1"));
        }
        // Eight cities, six shown newest first: c1 and c0 are cut.
        assertEquals(Arrays.asList("c7", "c6", "c5", "c4", "c3", "c2"),
                keys(cities.queryByQueryBuilder(SelectCityHistoryDao.Properties.LoginID.eq("u1"))));

        CommonDaoUtils<NewsSearchHistory> news = store.getNewsSearchHistoryCommonDaoUtils();
        news.insert(new NewsSearchHistory(null, "a", time(1)));
        news.insert(new NewsSearchHistory(null, "c", time(3)));
        news.insert(new NewsSearchHistory(null, "b", time(2)));
        // With no condition every news entry is returned, newest first, whatever the insert order.
        assertEquals(Arrays.asList("c", "b", "a"), keys(news.queryByQueryBuilder()));
    }

    @Test
    public void downloadedFilterItemsReplaceTheOldOnesAndSortByNumber() {
        CommonDaoUtils<CodeItemBean> items = store.getCodeItemBeanCommonDaoUtils();
        // A stale PRICE item that insertMulti must replace.
        items.insert(new CodeItemBean(null, "0", "PRICE", "stale", null, null, "1"));
        assertTrue(items.insertMulti(Arrays.asList(
                new CodeItemBean(null, "1", "PRICE", "p10", "", "", "10"),
                new CodeItemBean(null, "2", "PRICE", "p2", "", "", "2"),
                new CodeItemBean(null, "3", "AREA", "a1", "", "", "1"),
                new CodeItemBean(null, "4", "PRICE", "p9", "", "", "9"))));

        // Four rows: the stale one is gone, so insertMulti replaced the table's contents.
        assertEquals(4, items.queryAll().size());
        // PRICE items in numeric order of the last field, 2, 9, 10; a string order would put p10
        // first.
        assertEquals(Arrays.asList("p2", "p9", "p10"),
                keys(items.queryByQueryBuilder(CodeItemBeanDao.Properties.CodeType.eq("PRICE"))));
    }
}
