/*
 * Writes HTTP and other log entries to the advanced log table, but only while the mode is
 * unlocked. Each add or update checks AdvLogDebugOpenUtil.isOpen and a persisted "table created"
 * flag, then hands the entry to AdvLogDBUtil's tab manager. HttpLogInfo objects are first turned
 * into AdvLogInfo through a Gson JSON round trip, and init triggers table creation.
 */
package cn.belvazo.utils.log.advancedLog;

import android.app.Application;

import cn.belvazo.chat.utils.http.HttpLogInfo;
import cn.belvazo.utils.ChatSPUtil;

import com.google.gson.Gson;

class AdvLogDebugUtil {
    private static volatile AdvLogDebugUtil instance;

    private AdvLogDebugUtil() {
    }

    public static AdvLogDebugUtil getInstance() {
        if (instance == null) {
            synchronized (AdvLogDebugUtil.class) {
                if (instance == null) {
                    instance = new AdvLogDebugUtil();
                }
            }
        }
        return instance;
    }

    private final String createAdvLogTabKey = "createAdvLogTabKey";

    public void saveAdvCreateStatus(boolean isCreate) {
        ChatSPUtil.saveBoolean(createAdvLogTabKey, isCreate);
    }

    private boolean isCreateTab = false;

    /**
     * Only a true result is cached in the field. While the flag is false, the preference is read
     * on every call, so a later saveAdvCreateStatus(true) takes effect.
     */
    public boolean isCreateTab() {
        if (isCreateTab) {
            return true;
        }
        if (ChatSPUtil.getBoolean(createAdvLogTabKey)) {
            isCreateTab = true;
            return true;
        } else {
            return ChatSPUtil.getBoolean(createAdvLogTabKey);
        }
    }

    public void init(Application context) {
        AdvLogDBUtil.getInstance().createTab(context);
    }

    private Gson gson = new Gson();

    public void addHttpLog(HttpLogInfo logInfo) {
        if (logInfo == null) {
            return;
        }
        if (!AdvLogDebugOpenUtil.getInstance().isOpen()) {
            return;
        }
        if (!isCreateTab()) {
            return;
        }
        try {
            // Only fields whose JSON names match AdvLogInfo carry over. Any conversion or insert
            // exception is swallowed and the entry is dropped.
            AdvLogInfo advLogInfo = gson.fromJson(gson.toJson(logInfo), AdvLogInfo.class);
            addLog(advLogInfo);
        } catch (Exception e) {
        }
    }

    public void updateHttpLog(HttpLogInfo logInfo) {
        if (logInfo == null) {
            return;
        }
        if (!AdvLogDebugOpenUtil.getInstance().isOpen()) {
            return;
        }
        if (!isCreateTab()) {
            return;
        }
        // Unlike addHttpLog, exceptions here reach the caller.
        AdvLogInfo advLogInfo = gson.fromJson(gson.toJson(logInfo), AdvLogInfo.class);
        updateLog(advLogInfo);
    }

    /**
     * The gates are repeated here because updateLog and addLog are public and take AdvLogInfo
     * directly.
     */
    public void updateLog(AdvLogInfo logInfo) {
        if (!AdvLogDebugOpenUtil.getInstance().isOpen()) {
            return;
        }
        if (!isCreateTab()) {
            return;
        }
        AdvLogDBUtil.getInstance().getAdvLogTabManager().updateLog(logInfo);
    }

    public void addLog(AdvLogInfo logInfo) {
        if (!AdvLogDebugOpenUtil.getInstance().isOpen()) {
            return;
        }
        if (!isCreateTab()) {
            return;
        }
        AdvLogDBUtil.getInstance().getAdvLogTabManager().addLog(logInfo);
    }
}
