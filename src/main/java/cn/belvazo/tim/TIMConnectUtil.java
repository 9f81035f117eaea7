/*
 * Retries the IM login on a main-thread timer until the SDK reports a connection or no user id is
 * left. checkConnect starts one chain of checks. Each run of checkTask either stops the chain, or
 * forces a login through TIMLoginUtil when the network is up and reschedules itself with a doubled
 * delay. The checking flag keeps a second call from starting a parallel chain while one is
 * pending.
 */
package cn.belvazo.tim;

import android.os.Handler;
import android.os.Looper;

import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.InternetUtils;

/**
 * Brings the IM connection back after it failed: checks again after a delay that doubles up to a
 * minute, and logs in again once the network is there, until the connection is up.
 */
public class TIMConnectUtil {

    private static final long FIRST_DELAY = 5000;
    private static final long MAX_DELAY = 60000;

    private static volatile TIMConnectUtil instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from checkConnect until stop, and changed only inside those two synchronized methods.
     */
    private boolean checking = false;
    private long delay = FIRST_DELAY;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            // A blank user id also stops the chain, so it ends after a logout instead of retrying
            // for nobody.
            if (TIMUtil.getInstance().isConnected() || ChatStringUtils.isTrimEmpty(ChatUserInfoUtils.getUserId())) {
                stop();
                return;
            }
            if (InternetUtils.getInstance().getNetConnect()) {
                // Without network the login is skipped but the chain still goes on, so a login is
                // tried again once the network returns.
                TIMLoginUtil.login(true);
            }
            // The first run waits 5000 ms and later waits are 10000, 20000 and 40000 ms, then
            // capped at 60000 ms for every run after.
            delay = Math.min(delay * 2, MAX_DELAY);
            handler.postDelayed(this, delay);
        }
    };

    private TIMConnectUtil() {
    }

    public static TIMConnectUtil getInstance() {
        if (instance == null) {
            synchronized (TIMConnectUtil.class) {
                if (instance == null) {
                    instance = new TIMConnectUtil();
                }
            }
        }
        return instance;
    }

    public synchronized void checkConnect() {
        if (checking) {
            return;
        }
        checking = true;
        // Each new chain starts again from the 5000 ms delay, not from where an earlier chain
        // stopped.
        delay = FIRST_DELAY;
        handler.postDelayed(checkTask, delay);
    }

    private synchronized void stop() {
        checking = false;
        handler.removeCallbacks(checkTask);
    }
}
