/*
 * Writes debug log records into the log database. The addLog overloads each fill in one default:
 * tag "HTTP" or null, then the current user id and name, then the current timestamp. Each passes
 * down to the LogInfo overload, which hands the record to LogDBUtil's table manager. Nothing is
 * written unless LogDebugOpenUtil reports logging open and the stored table-created flag is true.
 */
package cn.belvazo.utils.log;

import android.app.Application;

import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.ChatUserInfoUtils;

class LogDebugUtil {
    private volatile static LogDebugUtil instance = null;

    public static LogDebugUtil getInstance() {
        if (instance == null) {
            synchronized (LogDebugUtil.class) {
                if (instance == null) {
                    instance = new LogDebugUtil();
                }
            }
        }
        return instance;
    }

    private final String createLogTabKey = "createLogTabKey";
    /**
     * Caches only a true result, so the preference is read on every call until it first returns
     * true.
     */
    private boolean isCreateTab = false;

    public void saveCreateStatus(boolean create) {
        ChatSPUtil.saveBoolean(createLogTabKey, create);
    }

    public boolean isCreateTab() {
        if (isCreateTab) return true;
        if (ChatSPUtil.getBoolean(createLogTabKey)) {
            isCreateTab = true;
            return true;
        }
        // Reached only after the first read returned false, so this normally returns false too.
        return ChatSPUtil.getBoolean(createLogTabKey);
    }

    public void init(Application application) {
        LogDBUtil.getInstance().createTab(application);
    }

    public void addHttpLog(String content) {
        if (!LogDebugOpenUtil.getInstance().isOpen()) return;
        addLog(content, "HTTP");
    }

    public void addLog(String content) {
        if (!LogDebugOpenUtil.getInstance().isOpen()) return;
        addLog(content, null);
    }

    public void addLog(String content, String tag) {
        if (!LogDebugOpenUtil.getInstance().isOpen()) return;
        // Fills in the user id and name from ChatUserInfoUtils for the current user.
        addLog(content, tag, ChatUserInfoUtils.getUserId(), ChatUserInfoUtils.getUserName());
    }

    public void addLog(String content, String tag, String userId, String userName) {
        if (!LogDebugOpenUtil.getInstance().isOpen()) return;
        addLog(new LogInfo(content, tag, System.currentTimeMillis(), userId, userName));
    }

    public void addLog(LogInfo info) {
        if (!LogDebugOpenUtil.getInstance().isOpen()) return;
        // Records are dropped until true has been stored through saveCreateStatus.
        if (!isCreateTab()) return;
        LogDBUtil.getInstance().getLogTabManager().addLog(info);
    }
}
