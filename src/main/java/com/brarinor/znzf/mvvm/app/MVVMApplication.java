/*
 * Runs the app's startup setup as soon as it is constructed. It switches KLog output off,
 * configures the global crash handler, then initialises the GreenDao manager with the given
 * Context.
 */
package com.brarinor.znzf.mvvm.app;

import android.content.Context;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WelcomeActivity;
import com.brarinor.znzf.mvvm.model.db.DaoManager;

import me.goldze.mvvmhabit.crash.CaocConfig;
import me.goldze.mvvmhabit.utils.KLog;

public class MVVMApplication {
    private Context context;

    public MVVMApplication(Context context) {
        // Kept because initGreenDao needs a Context to initialise DaoManager.
        this.context = context;
        this.init();
    }

    public void init() {
        //关闭日志打印
        KLog.init(false);
        initCrash();
        initGreenDao();
    }


    private void initCrash() {
        // None of these settings take effect until apply() runs at the end of the chain.
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT) //后台崩溃时静默处理
                .enabled(true) //是否启动全局异常捕获
                .showErrorDetails(true) //是否显示错误详细信息
                .showRestartButton(true) //是否显示重启按钮
                .trackActivities(true) //是否跟踪Activity
                .minTimeBetweenCrashesMs(2000) //崩溃的间隔时间(毫秒)
                .errorDrawable(R.mipmap.ic_launcher) //错误图标
                .restartActivity(WelcomeActivity.class) //重新启动后的activity
                .apply();
    }
    /**
     * 初始GreenDao
     */
    private void initGreenDao() {
        DaoManager mManager = DaoManager.getInstance();
        // The manager is initialised with the Context before its debug and encryption flags are
        // set.
        mManager.init(context);
        mManager.setDebug();//打开调试模式数据库的语句会打印出来
        mManager.setENCRYPTED(false);//数据库的加密否

    }
}
