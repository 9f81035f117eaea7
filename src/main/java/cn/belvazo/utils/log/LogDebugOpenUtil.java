/*
 * A hidden tap gesture turns on long-lived debug logging for one device. Callers invoke tryOpenLog
 * on each tap. The first tap starts a one-shot timer, and when it fires, a high enough tap count
 * posts a password dialog to the main thread. A matching password creates the log table and stores
 * the current app version code in shared preferences. isOpen then stays true until the version
 * changes or clearLogStatusLv writes 0. init must run first; until then the status methods return
 * early or report closed.
 */
package cn.belvazo.utils.log;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.MyActivityManager;
import cn.belvazo.chat.R;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.MD5Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 日志开启工具
 * 用于正常开启某一设备的日志 长期保留
 */
class LogDebugOpenUtil {
    /**
     * Set by init. contextIsUnInit needs both this and the application-wide context to be
     * non-null.
     */
    private Application context = null;
    private volatile static LogDebugOpenUtil instance = null;

    public static LogDebugOpenUtil getInstance() {
        if (instance == null) {
            synchronized (LogDebugOpenUtil.class) {
                if (instance == null) {
                    instance = new LogDebugOpenUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Expected MD5 hex digest of the passphrase, compared against MD5Utils.toMd5 of the text typed
     * into the dialog.
     */
    private final String pw = "d14247c84e7a01f5a53f2f4c0098832e";
    //点击10次 开启日志配置
    private final int clickOpenCount = 10;
    /**
     * Length of one tap window in milliseconds, tripled to 9000 in release builds. It is also the
     * throttle interval for the "log opened" toast.
     */
    private final long period = 3000;
    /**
     * Taps in the current window. It is changed by the synchronized tryOpenLog and by the timer
     * task, which locks the same instance.
     */
    private int curClickCount = 0;
    private Timer timer = null;
    private TimerTask task = null;

    /**
     * Picks the threshold: in release more than 30 taps within 9 s, otherwise more than 10 within
     * 3 s.
     */
    private boolean isRelease = true;

    public void init(Application context, boolean isRelease) {
        this.context = context;
        this.isRelease = isRelease;
    }

    private boolean contextIsUnInit() {
        if (IHKChatApplication.getContext() == null) return true;
        if (context == null) return true;
        return false;
    }

    /**
     * Each call counts as one tap. If logging is already open, it only shows the toast and starts
     * no window.
     */
    public synchronized void tryOpenLog() {
        if (contextIsUnInit()) return;
        if (isOpen()) {
            showTips();
            return;
        }
        // starTimer resets the count to 0 only when it opens a new window, so calling it before
        // the increment makes the first tap count as 1.
        starTimer();
        curClickCount ++;
    }

    private void starTimer() {
        if (timer != null) return;
        curClickCount = 0;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                synchronized (LogDebugOpenUtil.this) {
                    // Strictly greater: in release, 30 taps do not qualify and 31 do.
                    if (curClickCount > (isRelease ? 3 : 1) * clickOpenCount)
                        openLog();
                    // The count is reset and both timer and task are cleared, so the next tap
                    // starts a fresh window.
                    curClickCount = 0;

                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    if (task != null) {
                        task.cancel();
                        task = null;
                    }
                }
            }
        };
        // One-shot delay, not a repeating schedule; the window closes once.
        timer.schedule(task, (isRelease ? 3 : 1) * period);
    }

    /**
     * Open only when the stored value equals the running version code. A stored 0 (cleared or
     * never set) is checked first and means closed.
     */
    public boolean isOpen() {
        if (contextIsUnInit()) return false;
        if (getLogStatusLv() == 0) return false;
        return getLogStatusLv() == ChatAppUtils.getVersionCode();
    }

    /**
     * 每次更新apk 都需要重新开启一遍
     */
    private void saveLogStatusLv() {
        if (contextIsUnInit()) return;
        // Storing the version code rather than a flag means an upgraded apk reads a different code
        // and logging reads as closed again.
        ChatSPUtil.saveInt(logKey(), ChatAppUtils.getVersionCode());
    }

    public void clearLogStatusLv() {
        if (contextIsUnInit()) return;
        ChatSPUtil.saveInt(logKey(), 0);
    }

    private int getLogStatusLv() {
        if (contextIsUnInit()) return 0;
        return ChatSPUtil.getInt(logKey());
    }

    private void openLog() {
        if (contextIsUnInit()) return;
        // The timer callback runs on the Timer's background thread, so the dialog is posted to the
        // main thread.
        IHKChatApplication.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                showOpenDialog();
            }
        });
    }

    private void showOpenDialog() {
        if (contextIsUnInit()) return;
        // Re-checked because logging may have been opened between posting and running.
        if (isOpen()) return;
        final Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
        // Without a live activity the attempt is dropped silently; the tap count has already been
        // reset by the timer task.
        if (currentActivity == null || currentActivity.isDestroyed() || currentActivity.isFinishing())
            return;
        View view = View.inflate(currentActivity, R.layout.ihk_chat_dialogutils_open_log, null);
        final Dialog dlg = new Dialog(currentActivity, R.style.ihk_chat_lode_dialog);
        dlg.setCancelable(false);

        final EditText et_pw = view.findViewById(R.id.et_pw);
        TextView view1 = view.findViewById(R.id.dialog_ok);
        TextView view2 = view.findViewById(R.id.dialog_cancel);
        dlg.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a match the log table is created through LogDebugUtil.init before the version
                // code is saved as the open status.
                if (pw.equals(MD5Utils.toMd5(et_pw.getText().toString()))) {
                    DialogUtils.dismissingDialog(dlg);
                    LogDebugUtil.getInstance().init(context);
                    saveLogStatusLv();
                    showTips();
                } else {
                    ChatToastUtils.showShort("口令错误");
                }
            }
        });

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.dismissingDialog(dlg);
            }
        });

        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                // Waits 500 ms after the dialog shows before raising the soft keyboard on the
                // password field.
                IHKChatApplication.getMainThreadHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChatAppUtils.showKeyBord(et_pw);
                    }
                }, 500);
            }
        });
        DialogUtils.showingDialog(dlg);
    }

    private long preShowTime = 0;

    /**
     * Skips a call only while an earlier toast is still queued and less than 3000 ms have passed.
     * The posted runnable sets preShowTime back to 0, so the next call after it runs shows the
     * toast again.
     */
    private synchronized void showTips() {
        if (preShowTime == 0) {
            preShowTime = System.currentTimeMillis();
        } else {
            if (Math.abs(System.currentTimeMillis() - preShowTime) < period) return;
        }
        preShowTime = System.currentTimeMillis();
        IHKChatApplication.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                preShowTime = 0;
                ChatToastUtils.showShort("已开启日志");
            }
        });
    }

    /**
     * Single preference key shared by the save, clear and read of the open status.
     */
    private String logKey() {
        return "l_log_key";
    }
}
