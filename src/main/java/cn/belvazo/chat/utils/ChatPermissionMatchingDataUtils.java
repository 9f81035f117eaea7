/*
 * Supplies permission explanation texts to the permission library. requestExtraInfo adapts the
 * library's callback to getMatchingData, which answers per source type from an in-memory map or
 * else by an HTTP GET. Only successful responses are stored in that map. A single shared instance
 * holds the cache, so looked-up texts are reused across requests.
 */
package cn.belvazo.chat.utils;

import android.app.Activity;

import cn.belvazo.chat.bean.ChatPermissionMatchingData;
import cn.belvazo.chat.bean.ChatPermissionMatchingDataInfo;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionExtraInfo;
import cn.universaltools.permission.PermissionExtraInfoCallback;
import cn.universaltools.permission.PermissionExtraInfoTools;
import cn.universaltools.permission.interfaces.PermissionDialogConfig;

import java.util.HashMap;
import java.util.Map;

public class ChatPermissionMatchingDataUtils extends PermissionExtraInfoTools {
    private static ChatPermissionMatchingDataUtils instance;
    /**
     * Maps each raw sourceType to its permission data. Failed lookups are never stored, so they
     * are retried on the next call.
     */
    private Map<String, ChatPermissionMatchingData> cacheDataMap;

    private ChatPermissionMatchingDataUtils(){
        cacheDataMap=new HashMap<>();
    }

    public static ChatPermissionMatchingDataUtils getInstance(){
        if(instance==null){
            instance=new ChatPermissionMatchingDataUtils();
        }
        return instance;
    }

    @Override
    public void requestExtraInfo(final PermissionExtraInfoCallback callback, Activity context, String sourceType, PermissionDialogConfig extraPermissionDialogConfig, PermissionEnum permissionEnumCallbackTag, PermissionEnum... permissionEnum) {

        // On success the library receives a PermissionExtraInfo built from the source type and
        // both maps. On failure the message is dropped and onFail is called with no arguments.
        getMatchingData(new GetMatchingDataCallback() {
            @Override
            public void onSuccess(String sourceType, Map<String, String> permissionDescribe, Map<String, String> permissionContent, PermissionEnum permissionEnumCallbackTag, PermissionEnum... permissionEnum) {

                callback.onGetExtraInfoSuccess(new PermissionExtraInfo(sourceType,permissionDescribe,permissionContent));
            }

            @Override
            public void onFail(String sourceType,String Msg,PermissionEnum permissionEnumCallbackTag, PermissionEnum... permissionEnum) {

                callback.onFail();
            }
        }, sourceType,permissionEnumCallbackTag,permissionEnum);
    }

    public void getMatchingData(final GetMatchingDataCallback callback, final String sourceType, final PermissionEnum permissionEnumCallbackTag, final PermissionEnum... permissionEnum){

        // A null callback means nothing is looked up and no request is sent.
        if(callback==null)
            return;

        ChatPermissionMatchingData mdata=null;
        // A cache hit answers on the caller's thread before this method returns. A miss answers
        // later from the HTTP callback.
        if((mdata=cacheDataMap.get(sourceType))!=null){

            callback.onSuccess(sourceType, mdata.getPermissionDescribe(), mdata.getPermissionContent(),permissionEnumCallbackTag,permissionEnum);

            return;
        }



        Map<String,String> map=new HashMap<>();
        // The request parameter uses replaceNull on sourceType, but the cache key is the raw
        // sourceType.
        map.put("sourceType", ChatStringUtils.replaceNull(sourceType));
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getPermissionContentUrl(), map, new ChatExceptionHttpCallback<ChatPermissionMatchingDataInfo>() {
            @Override
            protected void renderError(String msg) throws Exception {

                callback.onFail(sourceType, msg, permissionEnumCallbackTag,permissionEnum);
            }

            @Override
            protected void render(ChatPermissionMatchingDataInfo info) throws Exception {

                // Only result code "10000" counts as success and is cached. Any other code reports
                // the server's message through onFail.
                if(info.getResult().equals("10000")){

                    cacheDataMap.put(sourceType,info.getData());

                    callback.onSuccess(sourceType, info.getData().getPermissionDescribe(), info.getData().getPermissionContent(),permissionEnumCallbackTag,permissionEnum);

                }else {
                    callback.onFail(sourceType,info.getMsg(),permissionEnumCallbackTag,permissionEnum);
                }

            }

            @Override
            public String encodeResult(String s) {

                return replaceToObj(s);
            }

        },ExtraParam.createExtraParam("获取权限说明数据"));
    }

    /**
     * Each call echoes back the source type and permission enums, so one callback can tell which
     * request a result belongs to.
     */
    public interface GetMatchingDataCallback {

        void onSuccess(String sourceType, Map<String, String> permissionDescribe, Map<String, String> permissionContent,PermissionEnum permissionEnumCallbackTag, PermissionEnum... permissionEnum);

        void onFail(String sourceType, String Msg, PermissionEnum permissionEnumCallbackTag, PermissionEnum... permissionEnum);
    }

}
