/*
 * Tests the keyword history that SearchDao keeps in the history table for the agent search, kept
 * apart by the city stored under the CityID preference. Each test creates the table itself. It
 * then either saves keywords through the DAO or writes rows directly with chosen times, and reads
 * the list back as plain texts through shown().
 */
package com.brarinor.znzf.dao;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SearchHistoryBean;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The agent search history kept per city (job 26, agents: AgentSearchWithHistoryActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchDaoTest {
    /**
     * Every save and read in this class uses this history type, except the rows that check that
     * other types stay apart.
     */
    private static final String AGENT = SearchDao.TYPE_SEARCH_AGENT_SEARCH;
    private Context context;
    private SearchDao dao;

    /**
     * Runs before each test so the DAO has its table to work on; IF NOT EXISTS keeps a repeated
     * run harmless.
     */
    @Before
    public void createTable() {
        context = RuntimeEnvironment.getApplication();
        // the table as AppInitManager.initDB creates it at start
        SQLiteDatabase db = context.openOrCreateDatabase(context.getString(R.string.dbname), Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS  history (id VARCHAR  PRIMARY KEY,type VARCHAR,context VARCHAR,param VARCHAR,date VARCHAR)");
        db.close();
        dao = new SearchDao(context);
    }

    /**
     * As the search screen saves a keyword: with the chosen city. The row id is the wall-clock
     * millisecond, so the next save waits for the next one.
     */
    private void search(String keyword, String cityId) {
        dao.insertHouseSearch2DB(keyword, AGENT, cityId);
        // Busy-waits until currentTimeMillis moves on, so two saves in a row never share an id.
        for (long saved = System.currentTimeMillis(); System.currentTimeMillis() == saved; ) {
        }
    }

    /** A row as insertHouseSearch2DB stores it, made the given minutes after the first search. */
    private void stored(String type, String cityId, String param, int minute) {
        SQLiteDatabase db = context.openOrCreateDatabase(context.getString(R.string.dbname), Context.MODE_PRIVATE, null);
        // The id is type, city and keyword joined, and the date is built from the given minute, so
        // a larger minute means a newer row.
        db.execSQL("INSERT INTO history(id,type,context,param,date) VALUES (?,?,?,?,?)",
                new Object[]{type + cityId + param, type, cityId, param, String.format("2026-01-01 10:%02d:00:000", minute)});
        db.close();
    }

    private List<String> shown() {
        List<String> texts = new ArrayList<>();
        // Reads the agent-type history for the city currently in CityID and keeps only each
        // entry's text.
        for (SearchHistoryBean bean : dao.GetSearchHouseAllHistory1(AGENT)) {
            texts.add(bean.getHistroyText());
        }
        return texts;
    }

    @Test
    public void theHistoryShowsTheCurrentCitysKeywordsOnceAndClearsOnlyThatCity() {
        SharedPreferencesUtil.saveString(context, "CityID", "1");
        search("张三", "1");
        search("李四", "2");
        search("王五", "1");
        search("张三", "1");
        // Same city but another type: it must stay out of the agent list.
        dao.insertHouseSearch2DB("楼盘", SearchDao.TYPE_RESIDENTIAL_PRICE_SEARCH, "1");

        List<String> texts = shown();
        // Two entries, not four: the repeated keyword appears once and the other city's keyword is
        // left out.
        assertEquals(2, texts.size());
        assertTrue(texts.contains("张三"));
        assertTrue(texts.contains("王五"));

        // Clears only city 1's agent history; after switching CityID to 2, that city's keyword is
        // still there.
        dao.deleteSearchHistory(AGENT);
        assertEquals(0, shown().size());
        SharedPreferencesUtil.saveString(context, "CityID", "2");
        assertEquals("[李四]", shown().toString());
    }

    @Test
    public void theCurrentCitysHistoryShowsThoughAnotherCitysSearchesAreNewer() {
        SharedPreferencesUtil.saveString(context, "CityID", "1");
        stored(AGENT, "1", "张三", 0);
        stored(SearchDao.TYPE_HOUSESERARCH, "1", "天河花园,7", 0);
        // Fifteen rows of each type in city 2, each a minute newer than the city-1 rows, so the
        // city-1 rows are the oldest in the table.
        for (int i = 1; i <= 15; i++) {
            stored(AGENT, "2", "李" + i, i);
            stored(SearchDao.TYPE_HOUSESERARCH, "2", "花园" + i + "," + i, i);
        }

        // The oldest row still shows because it is the only agent row of the current city.
        assertEquals("[张三]", shown().toString());
        List<SearchHistoryBean> houses = dao.GetSearchHouseAllHistory(SearchDao.TYPE_HOUSESERARCH);
        assertEquals(1, houses.size());
        // A house search is stored as text and a number after a comma; only the part before the
        // comma is shown.
        assertEquals("天河花园", houses.get(0).getHistroyText());
    }
}
