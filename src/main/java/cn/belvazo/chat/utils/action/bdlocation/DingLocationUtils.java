/*
 * Routes map-screen callbacks to the IActionAffair implementation registered for a DingType.
 * getActionImpl looks the type up in a small cache and, on a miss, lets ActionFactory scan the
 * ServiceLoader providers. Each public method then forwards its Handler and extras to that
 * implementation. When no implementation is found, the boolean methods return false.
 */
package cn.belvazo.chat.utils.action.bdlocation;

import android.os.Handler;
import android.util.LruCache;

import cn.belvazo.chat.activity.DingLocationActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

public class DingLocationUtils {


    /**
     * Keyed by enum name and limited to two entries, so a third type evicts the least recently
     * used one, which is reloaded through ServiceLoader on its next use.
     */
    private static final LruCache<String,IActionAffair> map = new LruCache<>(2);

    /**
     * 在activity 的 onResume时调用
     */
    public static void onResume(DingLocationActivity.DingType actionType, Handler handler){
        IActionAffair impl = getActionImpl(actionType);
        impl.onResume(handler);
    }

    public static boolean onLocationCallback(DingLocationActivity.DingType actionType, Handler handler, Map<String,Object> params){
        IActionAffair action = getActionImpl(actionType);
        return action != null && action.onLocationCallback(handler,params);
    }

    public static boolean onGetReverseGeoCodeResult(DingLocationActivity.DingType actionType,Handler handler,Map<String,Object> params) {
        IActionAffair action = getActionImpl(actionType);
        return action != null && action.onGeoCallback(handler,params);
    }

    public static boolean onListItemClick(DingLocationActivity.DingType actionType,Handler handler,Map<String,Object> params){
        IActionAffair action = getActionImpl(actionType);
        return action != null && action.onListItemClick(handler,params);
    }

    /**
     * Any exception, including the factory's no-implementation error, is printed and turns into a
     * null result.
     */
    private static IActionAffair getActionImpl(DingLocationActivity.DingType actionType){
        IActionAffair action = null;
        try {
            String key = actionType.name();
            action = map.get(key);
            if (action == null) {
                action = ActionFactory.create(actionType);
            }
            if (action != null) {
                map.put(key, action);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return action;
    }

    static class ActionFactory {
        static IActionAffair create(DingLocationActivity.DingType actionType) throws Exception{
            final ServiceLoader<IActionAffair> sl = ServiceLoader.load(IActionAffair.class);
            if (sl != null){
                IActionAffair res;
                for (Iterator<IActionAffair> it = sl.iterator(); it.hasNext();) {
                    res = it.next();
                    // The first provider whose actionTypeStr equals the requested type wins;
                    // providers are instantiated as the iterator reaches them.
                    if (actionType == res.actionTypeStr()){
                        return res;
                    }
                }
            }
            throw new Exception("没有该 actionType( " + actionType.name() + " ) 类型的实现 \n");
        }
    }
}
