/*
 * Counts down once per second on a java.util.Timer thread and reports the remaining seconds to a
 * listener on that thread. Pausing only stops the reports while the count keeps running. destroy
 * cancels the timer and drops the listener.
 */
package cn.belvazo.chat.utils;

import java.util.Timer;
import java.util.TimerTask;

public class CountTimeUtil {


    //剩余时间--秒

    private int sum;

    private Timer timer;

    private CountTimeUtil.onCountListener listener;

    private boolean resume = true;

    public CountTimeUtil(CountTimeUtil.onCountListener listener) {

        this.listener = listener;
    }

    public void startCount(int second) {

        // Starting again cancels any running countdown first.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        sum = second;

        // The task captures its own timer, so it cancels that one even after a later startCount
        // has replaced the field.
        final Timer currentTimer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The first run has no delay and decrements before reporting, so startCount(3)
                // reports 2, 1 and 0.
                sum--;
                if (sum == 0) {
                    currentTimer.cancel();
                    currentTimer.purge();
                }

                if(listener!=null&&resume){
                    listener.onCounting(sum);
                }

            }
        };

        timer = currentTimer;
        timer.schedule(timerTask, 0, 1000);
    }

    public void pause(){

        // Ticks keep decrementing sum while paused. After resume the listener sees the current
        // remaining time, not the time at which it paused.
        resume=false;
    }

    public void resume(){

        resume=true;
    }


    public void destroy() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        listener = null;
        timer = null;
    }


    public interface onCountListener {
        void onCounting(int second);
    }

}
