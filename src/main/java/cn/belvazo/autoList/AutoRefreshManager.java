/*
 * Lazily created, process-wide holder of the AutoRefreshConfig that list modules read their
 * styling and URL hook from. init replaces the config; until then, a default config is returned.
 */
package cn.belvazo.autoList;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class AutoRefreshManager {

    public static void init(AutoRefreshConfig config) {
        AutoRefreshManager.getInstance().setConfig(config);
    }

    private AutoRefreshConfig config;
    /**
     * Fallback config: while it is the global one it answers with its own defaults, and once
     * another config is set it delegates to that one.
     */
    private AutoRefreshConfig defaultConfig = new AutoRefreshConfig() {
        @Override
        public RefreshHeader getRefreshHeader(Context context) {
            return null;
        }
    };

    private AutoRefreshManager() {

    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static AutoRefreshManager instance = null;

    void setConfig(AutoRefreshConfig config) {
        this.config = config;
    }

    AutoRefreshConfig getConfig() {
        return config != null ? config : defaultConfig;
    }

    static AutoRefreshManager getInstance() {
        if (instance == null) {
            synchronized (AutoRefreshManager.class) {
                if (instance == null) {
                    //开启多线程同步, 以防多线程同时访问
                    instance = new AutoRefreshManager();
                }
            }
        }
        return instance;
    }

}
