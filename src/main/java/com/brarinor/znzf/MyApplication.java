/*
 * Application subclass that holds process-wide state: the app context, the main thread's id and
 * Handler, a global SmartRefreshLayout footer, an activity stack and a small cache of broker-list
 * results keyed by house id. The static block runs when the class loads, so the default footer
 * creator is registered before any refresh layout can be built. attachBaseContext installs
 * MultiDex before onCreate runs. onCreate then fills the static context, thread id, handler and
 * SDPATH, so the static getters return null or 0 until it has run. The cache methods share
 * resultList, where each element is a one-entry map.
 */
package com.brarinor.znzf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.brarinor.znzf.category.entry.bean.GetNewHouseBrokerListResult;
import com.brarinor.znzf.utils.AppInitManager;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import me.goldze.mvvmhabit.base.BaseApplication;

public class MyApplication extends BaseApplication {


    public static boolean Location_Falg = false;   //是否定位过
    public static boolean Location = false;
    public static int PERMISSION_CAMERA = 100;
    public static int WRITE_EXTERNAL_STORAGE = 101;

    public static int LOCATION = 102;

    public static int READ_WRITE = 105;
    public static String Pic_Name;
    public static String SDPATH;

    /**
     * Each element is a single-entry map from house id to result. Entries are only appended, so
     * the same id can appear more than once; lookup and delete both act on the earliest match.
     */
    public List<Map<String, GetNewHouseBrokerListResult>> resultList = new ArrayList<>();

    //wifi关闭还是开启
    public static int wifi_tag = 0;
    public static int wifi_isopen = 1;//wifi是开启的
    public static int wifi_isclose = 2;//wifi是关闭的

    public static boolean Setting_UpLoading_Butom =false;//记录底部按钮状态；


    public static final String testVersion = "43";


    /**
     * 是否登陆
     */
    public static boolean userID_flag = false;

    /**
     * These three are written only in onCreate; before that, getContext and getMainHandler return
     * null and getMainThreadId returns 0.
     */
    private static Context context;
    private static int mainThreadId;
    private static Handler mainThreadHandler;

    public static String WebView_refresh = "WebView_refresh";
    public static String no_refresh = "no_refresh";
    public static String no_refresh_topass = "no_refresh_topass";
    public static String couponsDialog = "couponsDialog";
    public static String gotoClass = "gotoClass";
    public static String fangpan = "";


    // activity管理栈
    public static Stack<Activity> activities = new Stack<>();
    public static Activity sActivity;

    private static Application application;

    public static Activity getActivity() {
        return sActivity;
    }

    static {
        /***
         *
         * 1、通过SmartRefreshLayout 的setDefaultRefreshFooterCreator 静态方法设置全局默认的Footer
         * 创建器，那么它就会在每个布局里面生效
         */
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setDrawableSize(20);
                footer.setTextSizeTitle(DensityUtil.dp2sp(context, 16));
                // This is applied to every layout that gets the default footer, so load-more does
                // not trigger when the content is shorter than the layout.
                layout.setEnableLoadMoreWhenContentNotFull(false);
                return footer;
            }
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing in attachBaseContext makes classes in secondary dex files loadable before
        // onCreate and the initialisation it runs.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 获取Context
        context = getApplicationContext();
        application = this;
        // 获取主线程的id
        mainThreadId = android.os.Process.myTid();
        // 获取主线程的handler
        mainThreadHandler = new Handler();

        // The trailing slash lets a file name be appended directly to SDPATH.
        SDPATH = getExternalFilesDir("").getAbsolutePath() + "/ihkdata/imagecache/";
        // 应用主要的初始化
        try {
            // Any exception from app initialisation is logged and swallowed, so startup continues
            // even if it fails.
            AppInitManager.init(this);
        } catch (Exception e) {
            LogUtils.e("err", e);
           e.printStackTrace();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public static Handler getMainHandler() {
        return mainThreadHandler;
    }


    /**
     * 通过id,从列表中寻找缓存的结果（只比较每项的第一个key，遇到空项即停止）
     *
     * @param id
     * @return
     */
    public GetNewHouseBrokerListResult getNewHouseBrokerListResult(String id) {
        // Only the first key of each map is compared, and an empty map ends the search. Example:
        // for [{a:r1}, {}, {b:r2}], looking up "b" returns null because the loop stops at the
        // empty map. A null id throws NullPointerException at the equals call.
        for (int i = 0; i < resultList.size(); i++) {
            Map<String, GetNewHouseBrokerListResult> temp = resultList.get(i);
            Iterator<String> iterator = temp.keySet().iterator();
            if (!iterator.hasNext()) {
                break;
            }
            if (id.equals(iterator.next())) {
                return temp.get(id);
            }
        }
        return null;
    }

    /**
     * 添加到对列
     *
     * @param newHouseId
     * @param brokerListResult
     */
    public void addGetNewHouseBrokerListResult(String newHouseId, GetNewHouseBrokerListResult brokerListResult) {
        // A new map is made on every call, so adding an id that is already present creates a
        // second entry rather than replacing the first.
        Map<String, GetNewHouseBrokerListResult> temp = new HashMap<String, GetNewHouseBrokerListResult>();
        temp.put(newHouseId, brokerListResult);
        resultList.add(temp);
    }

    /**
     * 按id删除集合中的一项
     */
    public void deleteGetNewHouseBrokerListResultById(String id) {
        for (int i = 0; i < resultList.size(); i++) {
            Iterator<String> iterator = resultList.get(i).keySet().iterator();
            // Empty maps are skipped here rather than stopping the loop as in the lookup. Only the
            // first matching entry is removed, and the method returns right after.
            if (iterator.hasNext() && id.equals(iterator.next())) {
                resultList.remove(i);
                return;
            }
        }
    }

    /**
     * 获得栈顶activity
     *
     * @return Activity
     */
    public Activity getCurActivity() {
        try {
            // lastElement throws on an empty stack; that exception is caught, so an empty stack
            // gives null.
            return activities.lastElement();
        } catch (Exception e) {
        }
        return null;
    }
}
