/*
 * Gates an advanced log mode behind a hidden tap gesture and a passphrase dialog, and remembers
 * the unlock per app version. tryOpenLog counts taps and starts a one-shot Timer. When the timer
 * fires it checks the count and, if it is high enough, posts showOpenDialog to the main thread. A
 * correct entry calls AdvLogDebugUtil.init, stores the current version code under one preference
 * key, and shows a throttled toast. init must run first: while the stored Application or
 * IHKChatApplication.getContext() is null, every public method returns early or reports the mode
 * as closed.
 */
package cn.belvazo.utils.log.advancedLog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.MyActivityManager;
import cn.belvazo.chat.R;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.MD5Utils;

import java.util.Timer;
import java.util.TimerTask;

class AdvLogDebugOpenUtil {
    private static volatile AdvLogDebugOpenUtil instance;
    private AdvLogDebugOpenUtil() {
    }
    public static AdvLogDebugOpenUtil getInstance() {
        if (instance == null) {
            synchronized (AdvLogDebugOpenUtil.class) {
                if (instance == null) {
                    instance = new AdvLogDebugOpenUtil();
                }
            }
        }
        return instance;
    }
    /**
     * Compared in showOpenDialog against MD5Utils.toMd5 of the typed text.
     */
    private final String pw = "fe9082fca14f8897e8179a330fd6629e";
    private Application context = null;
    /**
     * Base thresholds; both are multiplied by 3 when isRelease is true and by 1 otherwise.
     */
    private final int clickOpenCount = 5;//点击次数
    private final long period = 3000;//点击间隔

    private Timer timer = null;
    private TimerTask task = null;
    /**
     * Taps counted since the current timer started, guarded by this instance's lock, which the
     * timer thread also takes.
     */
    private int curClickCount = 0;
    private boolean isRelease = true;

    public void init(Application context, boolean isRelease) {
        this.context = context;
        this.isRelease = isRelease;
    }

    private boolean contextIsUnInit() {
        if (IHKChatApplication.getContext() == null || context == null) {
            return true;
        }
        return false;
    }

    /**
     * Synchronized with the timer task so the count and timer fields change under one lock. If the
     * mode is already open, it shows the toast instead of counting.
     */
    public synchronized void tryOpenLog() {
        if (contextIsUnInit()) {
            return;
        }
        if (isOpen()) {
            showTips();
        } else {
            // Starts the timer before incrementing, because starTimer resets the count to 0 on the
            // first tap; in the other order that tap would be lost.
            starTimer();
            curClickCount += 1;
        }
    }

    /**
     * Creates a timer only when none is pending, so later taps inside the window just add to the
     * count.
     */
    private void starTimer() {
        if (timer == null) {
            curClickCount = 0;
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    synchronized (AdvLogDebugOpenUtil.this) {
                        // The count must exceed multiplier × 5: a release build needs 16 taps
                        // within 9000 ms, other builds need 6 within 3000 ms. Either way the count
                        // and timer are cleared afterwards, so the next tap opens a fresh window.
                        if (curClickCount > (isRelease ? 3 : 1) * clickOpenCount) {
                            openLog();
                        }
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
            timer.schedule(task, (isRelease ? 3 : 1) * period);
        }
    }

    /**
     * The mode is open only when the stored value is non-zero and equals the current version code,
     * so installing a build with a new version code closes it again without clearing anything.
     */
    public boolean isOpen() {
        if (contextIsUnInit()) {
            return false;
        }
        if (getLogStatusLv() == 0) {
            return false;
        }
        if (getLogStatusLv() == ChatAppUtils.getVersionCode()) {
            return true;
        }
        return false;
    }

    private void saveLogStatusLv() {
        if (contextIsUnInit()) {
            return;
        }
        ChatSPUtil.saveInt(logKey(), ChatAppUtils.getVersionCode());
    }

    public void clearLogStatusLv() {
        if (contextIsUnInit()) {
            return;
        }
        // Zero is the closed marker that isOpen checks first.
        ChatSPUtil.saveInt(logKey(), 0);
    }

    private int getLogStatusLv() {
        if (contextIsUnInit()) {
            return 0;
        }
        return ChatSPUtil.getInt(logKey());
    }

    private String logKey() {
        return "adv_l_log_key";
    }

    /**
     * Called on the Timer thread, so the dialog work is posted to the main-thread handler, where
     * Android views must be created.
     */
    private void openLog() {
        if (contextIsUnInit()) {
            return;
        }
        IHKChatApplication.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                showOpenDialog();
            }
        });
    }

    private void showOpenDialog() {
        if (contextIsUnInit()) {
            return;
        }
        // Checked again because the mode may have been unlocked between posting and running.
        if (isOpen()) {
            return;
        }
        Activity topActivity = MyActivityManager.getInstance().getCurrentActivity();
        // A dialog needs a live Activity window; without one the gesture is dropped and must be
        // repeated.
        if (topActivity == null || topActivity.isDestroyed() || topActivity.isFinishing()) {
            return;
        }
        View view = View.inflate(topActivity, R.layout.ihk_chat_dialogutils_open_log, null);
        //获取dialog布局
        final Dialog dlg = new Dialog(topActivity, R.style.ihk_chat_lode_dialog);
        dlg.setCancelable(false);
        final EditText et_pw = view.findViewById(R.id.et_pw);
        TextView okView = view.findViewById(R.id.dialog_ok);
        TextView cancelView = view.findViewById(R.id.dialog_cancel);
        dlg.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw.equals(MD5Utils.toMd5(et_pw.getText().toString()))) {
                    dlg.dismiss();
                    // The table is set up before the status is saved, so logging that starts once
                    // isOpen turns true can find it.
                    AdvLogDebugUtil.getInstance().init(context);
                    saveLogStatusLv();
                    showTips();
                } else {
                    ChatToastUtils.showShort("口令错误");
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Waits 500 ms after the dialog shows before asking for the keyboard on the
                // password field.
                IHKChatApplication.getMainThreadHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ChatAppUtils.showKeyBord(et_pw);
                    }
                }, 500);
            }
        });
        dlg.show();
    }

    private long preShowTime = 0;

    /**
     * Shows at most one toast per 3000 ms: calls at 0, 1000 and 3500 ms show toasts at 0 and 3500.
     * Because of Math.abs, a clock that moved back by less than 3 s also suppresses the toast. The
     * toast is posted because callers may be on the timer thread.
     */
    private synchronized void showTips() {
        if (preShowTime == 0) {
            preShowTime = System.currentTimeMillis();
        } else {
            if (Math.abs(System.currentTimeMillis() - preShowTime) < 3000) {
                return;
            }
        }
        preShowTime = System.currentTimeMillis();
        IHKChatApplication.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                ChatToastUtils.showShort("已开启日志");
            }
        });
    }
}
