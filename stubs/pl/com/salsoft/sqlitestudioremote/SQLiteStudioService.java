// Stand-in for SQLiteStudio Remote (pl.com.salsoft.sqlitestudioremote.SQLiteStudioService): the debug service that
// lets a desktop SQLiteStudio read the app's databases over TCP. The stand-in opens nothing; it only keeps
// whether it was started.
package pl.com.salsoft.sqlitestudioremote;

import android.content.Context;

public class SQLiteStudioService {
    private static SQLiteStudioService instance;

    private boolean running;

    private SQLiteStudioService() {
    }

    public static synchronized SQLiteStudioService instance() {
        if (instance == null) {
            instance = new SQLiteStudioService();
        }
        return instance;
    }

    public void start(Context context) {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
