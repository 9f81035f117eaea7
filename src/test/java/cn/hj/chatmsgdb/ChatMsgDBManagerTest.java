/*
 * Runs the database layer ChatMsgDBManager against test_chat.db with a single msg table keyed by
 * id. The read and write helpers wrap readDB and writeDB with callbacks that fail the test on
 * onError and collect results. Those results are seen only if the callbacks run before the calls
 * return. The tests cover four cases: writing the same key replaces the row, updateDB changes rows
 * matched by a filled where clause, a query on a missing table returns no rows, and an empty batch
 * reports an error.
 */
package cn.hj.chatmsgdb;

import android.app.Application;
import android.content.ContentValues;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMsgDBManagerTest {
    /**
     * The database file name handed to every manager call.
     */
    private static final String DB = "test_chat.db";
    /**
     * This is passed to writeDB so the table exists before the insert; if not exists lets every
     * later write pass it again without harm.
     */
    private static final String CREATE = "create table if not exists msg(id text primary key, content text, time integer)";
    private ChatMsgDBManager manager;

    @Before
    public void setUp() {
        // getInstance returns a shared object, so init runs before each test to bind it to that
        // test's application.
        manager = ChatMsgDBManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
    }

    private static ContentValues row(String id, String content, long time) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("content", content);
        values.put("time", time);
        return values;
    }

    /**
     * The args fill the ? marks in order. onError throws, so a read error fails the test instead
     * of passing as an empty result.
     */
    private List<Map<String, Object>> read(String sql, String... args) {
        final List<Map<String, Object>> result = new ArrayList<>();
        manager.readDB(DB, sql, args, new DBReadCallBack() {
            @Override
            public void onError(String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onSelectResult(List<Map<String, Object>> list) {
                result.addAll(list);
            }
        });
        return result;
    }

    /**
     * Returns the rows reported through onInsertResult, which the tests treat as rows that failed
     * to insert, so an empty list means every row went in.
     */
    private List<ContentValues> write(List<ContentValues> rows) {
        final List<ContentValues> failed = new ArrayList<>();
        manager.writeDB(DB, "msg", rows, CREATE, new DBWriteCallBack() {
            @Override
            public void onError(String errorMsg) {
                throw new AssertionError(errorMsg);
            }

            @Override
            public void onInsertResult(List<ContentValues> list) {
                failed.addAll(list);
            }
        });
        return failed;
    }

    @Test
    public void writtenRowsAreReadBackAndASameKeyReplacesTheRow() {
        List<ContentValues> rows = new ArrayList<>();
        rows.add(row("a", "hello", 1));
        rows.add(row("b", "world", 2));
        assertTrue(write(rows).isEmpty());
        // Rewriting id a with new content and time must replace that row, so the table still holds
        // two rows afterwards.
        assertTrue(write(Collections.singletonList(row("a", "again", 3))).isEmpty());

        // Ordering by id puts a before b, which the index-based asserts below rely on.
        List<Map<String, Object>> list = read("select * from msg order by id");
        assertEquals(2, list.size());
        DBParser first = new DBParser(list.get(0));
        assertEquals("again", first.getStr("content"));
        // The time comes from the rewrite (3), not from the first write (1).
        assertEquals(3, first.getLong("time"));
        assertEquals("world", new DBParser(list.get(1)).getStr("content"));
    }

    @Test
    public void updateChangesTheRowsThatMatchTheKeyColumn() {
        write(Collections.singletonList(row("c", "old", 1)));
        ContentValues change = row("c", "new", 9);
        final String[] error = {null};
        // The ? in "id = ?" is filled from each changed row's value for the columns named in the
        // key array, here id, so row c gets its new content.
        manager.updateDB(DB, "msg", "id = ?", new String[]{"id"}, Collections.singletonList(change), new DBUpdateCallBack() {
            @Override
            public void onError(String e) {
                error[0] = e;
            }

            @Override
            public void onUpdateResult(List<ContentValues> failed) {
                assertTrue(failed.isEmpty());
            }
        });
        // error stays null only if no error was raised; the failed list is checked inside the
        // callback itself.
        assertEquals(null, error[0]);
        assertEquals("new", new DBParser(read("select * from msg where id = ?", "c").get(0)).getStr("content"));
    }

    @Test
    public void aBadQueryGivesAnEmptyListAndAnEmptyBatchAnError() {
        // A missing table must not reach onError, since the read helper throws there; the read
        // yields no rows instead.
        assertTrue(read("select * from no_such_table").isEmpty());
        final String[] error = {null};
        // This writeDB overload takes no create statement. An empty row list must go to onError
        // with the fixed message checked below.
        manager.writeDB(DB, "msg", new ArrayList<ContentValues>(), new DBWriteCallBack() {
            @Override
            public void onError(String errorMsg) {
                error[0] = errorMsg;
            }

            @Override
            public void onInsertResult(List<ContentValues> list) {
            }
        });
        assertEquals("数据不能为空", error[0]);
    }
}
