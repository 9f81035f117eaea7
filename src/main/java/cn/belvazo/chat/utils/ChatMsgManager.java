/*
 * Builds outgoing chat messages of several kinds, stores each one in the local message table, then
 * posts it over HTTP and records the outcome. The public send methods build a ChatMsgEntity
 * through getChatMsg and hand it to sendTextMsg(ChatMsgEntity). That method inserts the entity,
 * copies the new row id back onto it, then calls sendMsg. sendMsg picks a file upload or a plain
 * post, parses the reply, updates msgStatus (1 pending, 0 sent, 2 failed), notifies
 * ChatMsgObserverManager and writes the status back to the database. Conversation data comes from
 * the shared params field, which callbacks read when they run, not when the send started.
 */
package cn.belvazo.chat.utils;

import android.graphics.BitmapFactory;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.hj.chatmsgdb.LogUtils;
import cn.belvazo.chat.bean.BaseResult;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.ChatShareHtmlMsg;
import cn.belvazo.chat.bean.ChatUrlParams;
import cn.belvazo.chat.bean.CustomerBargain;
import cn.belvazo.chat.bean.FileExtraInfo;
import cn.belvazo.chat.bean.ResultBean;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.http.HttpLogInfo;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.view.emoji.EmojiItem;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatManager;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.belvazo.utils.InternetUtils;
import cn.belvazo.utils.MD5Utils;
import cn.belvazo.utils.log.advancedLog.AdvLogDebugManager;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatMsgManager {
    private final String TAG = "ChatMsgManager";
    /**
     * Conversation target and settings; read by getChatMsg for the receiver fields and by every
     * observer notification.
     */
    private ChatBaseParams params;
    private Gson gson = new Gson();

    public ChatMsgManager(ChatBaseParams params) {
        this.params = params;
    }

    public void updateChatBaseParams(ChatBaseParams params) {
        this.params = params;
    }

    /**
     * Skips the database insert, so the entity should already carry a row id; otherwise
     * updateMsgStatus leaves the stored row unchanged.
     */
    public void resendMsg(final ChatMsgEntity entity) {
        entity.setMsgStatus(1);
        sendMsg(entity, true);
    }

    public void sendTextMsg(String content) {
        ChatMsgEntity entity = getChatMsg(ChatNewMsgType.TEXT, content, null);
        sendTextMsg(entity);
    }

    public void sendPhotoMsg(String absolutePath) {
        if (ChatStringUtils.isTrimEmpty(absolutePath)) {
            ChatToastUtils.showShort("文件不存在");
            return;
        }
        long totalSize;
        int imgWidth, imgHeight;
        // Paths starting with "http" are taken as remote, so the existence check, file size and
        // image bounds are skipped and all three values stay 0.
        if (absolutePath.indexOf("http") != 0) {
            File uploadFile = new File(absolutePath);
            if (!uploadFile.exists()) {
                ChatToastUtils.showShort("文件不存在");
                return;
            }
            totalSize = uploadFile.length();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating the bitmap's
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(absolutePath, options);
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            imgWidth = options.outWidth;
            imgHeight = options.outHeight;
        } else {
            totalSize = 0;
            imgWidth = 0;
            imgHeight = 0;
        }
        // The content is built with an empty body; the file path goes into the extra string, and
        // width, height, size and path go into fileExtra.
        ChatMsgEntity entity = getChatMsg(ChatNewMsgType.PIC, ChatUtils.getAllMsgContent(ChatNewMsgType.PIC, "", null, true), ChatUtils.getFileSpecialStr(ChatNewMsgType.PIC, absolutePath, null));
        entity.setFileExtra(ChatAppUtils.getJsonStr(new FileExtraInfo(imgWidth, imgHeight, totalSize, absolutePath)));
        sendTextMsg(entity);
    }

    public void sendHtmlMsg(ChatShareHtmlMsg msg) {
        if (msg == null) {
            return;
        }
        // Stored as TEXT while the content is built with the LINK type; double quotes in the JSON
        // become single quotes for the extra field.
        final String json = gson.toJson(msg);
        ChatMsgEntity entity = getChatMsg(ChatNewMsgType.TEXT, ChatUtils.getAllMsgContent(ChatNewMsgType.LINK, "", json, true), json.replaceAll("\"", "'"));
        sendTextMsg(entity);
    }

    public void sendEmojiMsg(EmojiItem emojiItem) {
        if (emojiItem == null) {
            return;
        }
        final String extra = gson.toJson(emojiItem);
        ChatMsgEntity entity = getChatMsg(ChatNewMsgType.TEXT, ChatUtils.getAllMsgContent(ChatNewMsgType.EMOTION, "", extra, true), extra.replaceAll("\"", "'"));
        sendTextMsg(entity);
    }

    public void sendHouseTagMsg(ChatHouseTag houseTag) {
        if (houseTag == null) {
            return;
        }
        final String extra = gson.toJson(houseTag);
        ChatMsgEntity entity = getChatMsg(ChatNewMsgType.TEXT, ChatUtils.getAllMsgContent(ChatNewMsgType.HOUSE, "", extra, true), extra.replaceAll("\"", "'"));
        sendTextMsg(entity);
    }

    public void sendVoiceMsg(String absolutePath, long voiceTime) {
        if (ChatStringUtils.isTrimEmpty(absolutePath)) {
            ChatToastUtils.showShort("文件不存在");
            return;
        }
        if (!new File(absolutePath).exists()) {
            ChatToastUtils.showShort("文件不存在");
            return;
        }
        // The duration is kept as a decimal string in extraMsg, with the file path as the content.
        ChatMsgEntity entity = getChatMsg(ChatNewMsgType.VOICE, absolutePath, voiceTime + "");
        sendTextMsg(entity);
    }

    public void sendSpecialMsg(String content, ChatNewMsgType msgType) {
        if (msgType == null) {
            return;
        }
        // A null content is replaced before replaceAll runs, so it cannot throw here; unlike the
        // other senders, the given type is also the stored message type.
        content = ChatStringUtils.replaceNull(content);
        ChatMsgEntity entity = getChatMsg(msgType, ChatUtils.getAllMsgContent(msgType, "", content, true), content.replaceAll("\"", "'"));
        sendTextMsg(entity);
    }

    /**
     * Entry point for every new message: insert first, send only after the insert callback
     * reports, so sendMsg sees the database id.
     */
    public void sendTextMsg(final ChatMsgEntity entity) {
        if (ChatStringUtils.isTrimEmpty(entity.getAppMsgId())) {
            entity.setAppMsgId(ChatAppUtils.getRandomMsgId());
        }
        // If the insert reports an error, sendMsg is never called and the message stays at status
        // 1.
        ChatDBUtil.getInstance().getChatMsgTabManager().addNewMsg(entity, new InsertOrUpdateCallBack() {
            @Override
            public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                if (!checkInterface() || entity == null) {
                    return;
                }
                if (list != null && list.size() > 0) {
                    // Only the first success entry is read; a non-positive resultId leaves id at
                    // its default, and then updateMsgStatus later skips the row.
                    if (list.get(0).successList != null && list.get(0).successList.size() > 0) {
                        long id = list.get(0).successList.get(0).resultId;
                        if (id > 0) {
                            entity.setId(id);
                        }
                    }
                }
                sendMsg(entity, false);
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    /**
     * Gson target for the server's data payload on a location send; only imageUrl is read.
     */
    private class LocationResult {
        public String imageUrl;
    }

    /**
     * Common send path for first sends (isResend false) and resends (true); every failure branch
     * sets status 2, notifies and writes the status.
     */
    private void sendMsg(final ChatMsgEntity entity, final boolean isResend) {
        String url = ChatManager.getInstance().getChatConfig().getMsgUrl(entity, params.isGroup(), params.getUserType());
        // An empty URL returns before any status change or notification, so the entity keeps
        // status 1.
        if (ChatStringUtils.isTrimEmpty(url)) {
            ChatToastUtils.showShort("数据异常");
            return;
        }
        if (InternetUtils.getInstance().getNetConnect()) {
            entity.setScrollToBottom(true);
            if (checkInterface()) {
                ChatMsgObserverManager.getInstance().notifyOnSendMsg(params, entity, isResend);
            }
            // The send is refused locally, and no request is made, when the config says IM login
            // is not allowed.
            if (ChatManager.getInstance().getChatConfig() != null && !ChatManager.getInstance().getChatConfig().canLoginIM()) {
                entity.setMsgStatus(2);
                ChatMsgObserverManager.getInstance().notifyOnRequestSendError(params, entity, isResend, "暂时不能发送信息");
                updateMsgStatus(entity, null);
                return;
            }
            // voice, picture and location messages are uploaded as files
            boolean isFileStyle = !entity.isTransmitMsg() && (entity.getMsgType().equals(ChatNewMsgType.VOICE.getValue()) || entity.getMsgType().equals(ChatNewMsgType.PIC.getValue()) || entity.getMsgType().equals(ChatNewMsgType.LOCATION.getValue()));
            HttpUtils httpUtils = new HttpUtils();
            HttpLogInfo infoLog = null;
            // Log info is built only for non-file sends, and the post parameters are added to it
            // only while advanced logging is open.
            if (!isFileStyle) {
                infoLog = getHttpLogInfo(url, null, ExtraParam.createExtraParam("发送消息"), true);
            }
            if (!isFileStyle && infoLog != null && AdvLogDebugManager.getInstance().isOpen()) {
                infoLog.setParam(gson.toJson(ChatManager.getInstance().getChatConfig().getPostMsgParams(entity)));
            }
            final HttpLogInfo httpLogInfo = infoLog;
            RequestCallBack<String> callBack = new RequestCallBack<String>() {

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        LogUtils.d(responseInfo.result);
                        if (!checkInterface()) {
                            return;
                        }
                        // Kept so the database update below can tell whether the server assigned a
                        // new id in place of the UUID from getChatMsg.
                        String originServerId = entity.getServerMsgId();
                        boolean isSuccess = false;
                        BaseResult infoResult = gson.fromJson(responseInfo.result, BaseResult.class);
                        ResultBean resultBean;
                        // The full body is parsed into ResultBean only when the result code is
                        // "10000"; otherwise a ResultBean is filled from the base fields with an
                        // empty Data so later getData calls are not null.
                        if ("10000".equals(infoResult.getResult())) {
                            final String resultStr = responseInfo.result;
                            resultBean = gson.fromJson(ChatAppUtils.replaceToObj(resultStr), ResultBean.class);
                        } else {
                            resultBean = new ResultBean();
                            resultBean.setMsg(infoResult.getMsg());
                            resultBean.setResult(infoResult.getResult());
                            resultBean.setData(resultBean.new Data());
                        }
                        final String msgResult = resultBean.getResult();
                        // If the body carries no result, this throws. The catch below then marks
                        // the message failed and updates the HTTP log.
                        if (msgResult.equals("10000")) {
                            isSuccess = true;
                            if (resultBean.getData() != null) {
                                // Replaces the temporary UUID with the server's logId, so after a
                                // success the comparison on the next lines differs and the new id
                                // is passed on.
                                entity.setServerMsgId(resultBean.getData().getLogId() + "");
                                ChatAppUtils.checkParamToUpdate(params, entity.getServerMsgId(), resultBean.getData().getSendTime());
                            }
                        } else {
                            if (resultBean.getMsg() != null) {
                                ChatToastUtils.showShort(resultBean.getMsg());
                            }
                            ChatAppUtils.checkKicked(resultBean.getResult(), resultBean.getMsg());
                        }
                        // Until this point status is still 1, so the catch block can tell an
                        // exception that came before it.
                        entity.setMsgStatus(isSuccess ? 0 : 2);
                        if (isSuccess && entity.getMsgType().equals(ChatNewMsgType.LOCATION.getValue())) {
                            try {
                                // Merges the server's imageUrl into the stored SelectLocation
                                // JSON; any parse error is swallowed and extraMsg keeps its old
                                // value.
                                LocationResult locationResult = gson.fromJson(resultBean.getData().getData(), LocationResult.class);
                                SelectLocation selectLocation = gson.fromJson(entity.getExtraMsg(), SelectLocation.class);
                                selectLocation.setImageUrl(locationResult.imageUrl);
                                entity.setExtraMsg(gson.toJson(selectLocation));
                            } catch (Exception e) {
                            }
                        }
                        // A successful resend moves the message time to now, so it sorts as the
                        // newest message.
                        if (isResend && isSuccess) {
                            entity.setInDate(System.currentTimeMillis());
                        }
                        ChatMsgObserverManager.getInstance().notifyOnSendResult(params, entity, isResend, isSuccess);
                        // Passes the new server id only when it changed, otherwise null; for
                        // example UUID "a1…" versus logId "123" passes "123".
                        updateMsgStatus(entity, originServerId.equals(entity.getServerMsgId()) ? null : entity.getServerMsgId());
                        if (entity.getMsgType().equals(ChatNewMsgType.LOCATION.getValue())) {
                            ChatDBUtil.getInstance().getChatMsgTabManager().updateLocationMsg(entity);
                        } else if (entity.getMsgType().equals(ChatNewMsgType.CUSTOMERBARGAIN.getValue())) {
                            if (isSuccess) {
                                // Only a successful bargain message is saved through
                                // saveFirstBargain.
                                CustomerBargain customerBargain = gson.fromJson(entity.getExtraMsg(), CustomerBargain.class);
                                ChatAppUtils.saveFirstBargain(params, customerBargain);
                            }
                        }
                        AdvLogDebugManager.getInstance().updateHttpLog(ChatAppUtils.updateResultMsgAndDate(httpLogInfo, responseInfo.result));
                    } catch (Exception e) {
                        // Only acts when the exception came before the status line; afterwards the
                        // status is already 0 or 2, so no second notification is sent.
                        if (entity.getMsgStatus() == 1) {
                            entity.setMsgStatus(2);
                            ChatMsgObserverManager.getInstance().notifyOnRequestSendError(params, entity, isResend, "数据请求失败");
                            updateMsgStatus(entity, null);
                        }
                        AdvLogDebugManager.getInstance().updateHttpLog(ChatAppUtils.updateErrMsgAndDate(httpLogInfo, e.getMessage()));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (checkInterface()) {
                        entity.setMsgStatus(2);
                        ChatMsgObserverManager.getInstance().notifyOnRequestSendError(params, entity, isResend, "数据请求失败");
                        updateMsgStatus(entity, null);
                        AdvLogDebugManager.getInstance().updateHttpLog(ChatAppUtils.updateErrMsgAndDate(httpLogInfo, e.getMessage() + "___" + s));
                    }
                }

                @Override
                public void onStart() {

                }
            };
            ChatLogUtils.i(url);
            // File-style messages are sent with the file parameters and are never added to the
            // advanced HTTP log.
            if (isFileStyle) {
                httpUtils.send(HttpRequest.HttpMethod.POST, url, ChatManager.getInstance().getChatConfig().getFileMsgParams(entity), callBack);
            } else {
                httpUtils.send(HttpRequest.HttpMethod.POST, url, ChatManager.getInstance().getChatConfig().getPostMsgParams(entity), callBack);
                AdvLogDebugManager.getInstance().addHttpLog(infoLog);
            }
        } else if (checkInterface()) {
            entity.setMsgStatus(2);
            ChatMsgObserverManager.getInstance().notifyOnRequestSendError(params, entity, isResend, "数据请求失败");
            updateMsgStatus(entity, null);
        }
    }

    /**
     * A zero id means no database row was linked to the entity, so the update is skipped.
     */
    private void updateMsgStatus(ChatMsgEntity entity, String originServerId) {
        if (entity.getId() != 0) {
            ChatDBUtil.getInstance().getChatMsgTabManager().updateMsgStatus(entity, originServerId);
        }
    }

    private ChatUrlParams getChatUrlParams(String actionName, String msg) {
        return new ChatUrlParams(MD5Utils.md5("APP_KEY_PLACEHOLDER"), actionName, URLEncoder.encode(msg), ChatUserInfoUtils.getUserId(), params.getUserId());
    }

    private String appendUrlParams(String url, Map<String, String> paramMap) {
        if (url == null) {
            return null;
        }
        if (url.indexOf("?") < 0) {
            url += "?";
        }
        if (paramMap == null) {
            return url;
        }
        String finalUrl = url;
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            String keyStr1 = "?" + entry.getKey().toLowerCase() + "=";
            String keyStr2 = "&" + entry.getKey().toLowerCase() + "=";
            if (url.indexOf(keyStr1) >= 0 || url.indexOf(keyStr2) >= 0) {
                continue;
            }
            try {
                // A trailing "?" means no parameter has been added yet, so no "&" is placed before
                // this one.
                if (finalUrl.lastIndexOf("?") == (finalUrl.length() - 1)) {
                    finalUrl += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8");
                } else {
                    finalUrl += "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return finalUrl;
    }

    private ChatMsgEntity getChatMsg(String content) {
        return getChatMsg(ChatNewMsgType.TEXT, content, null);
    }

    /**
     * Fills the sender from the signed-in user and the receiver from params; the random UUID
     * server id is a local key until the server returns its own. A null extraMsg becomes an empty
     * string.
     */
    public ChatMsgEntity getChatMsg(ChatNewMsgType msgType, String content, String extraMsg) {
        if (extraMsg == null) {
            extraMsg = "";
        }
        final ChatMsgEntity entity = new ChatMsgEntity();
        entity.setContent(content);
        entity.setExtraMsg(extraMsg);
        entity.setFromId(ChatUserInfoUtils.getUserId());
        entity.setFromName(ChatUserInfoUtils.getUserName());
        entity.setFromPhoto(ChatUserInfoUtils.getUserPhoto());
        entity.setInDate(System.currentTimeMillis());
        entity.setMsgStatus(1);
        entity.setMsgType(msgType.getValue());
        entity.setRead(true);
        entity.setSend(true);
        entity.setServerMsgId(UUID.randomUUID().toString());
        entity.setToId(params.getUserId());
        entity.setToName(params.getUserName());
        entity.setToPhoto(params.getPhoto());
        entity.setGroup(params.isGroup());
        entity.setPageSource(params.getPageSource());
        entity.setSourceType(params.getSourceType());
        return entity;
    }

    /**
     * Builds a PIC message flagged as transmitted, which makes sendMsg post it with the normal
     * parameters instead of uploading a file; pageSource and sourceType are not set here.
     */
    public ChatMsgEntity getTransmitPicMsg(String content, String extraMsg, String fileExtra) {
        if (extraMsg == null) {
            extraMsg = "";
        }
        final ChatMsgEntity entity = new ChatMsgEntity();
        entity.setContent(content);
        entity.setExtraMsg(extraMsg);
        entity.setFromId(ChatUserInfoUtils.getUserId());
        entity.setFromName(ChatUserInfoUtils.getUserName());
        entity.setFromPhoto(ChatUserInfoUtils.getUserPhoto());
        entity.setInDate(System.currentTimeMillis());
        entity.setMsgStatus(1);
        entity.setMsgType(ChatNewMsgType.PIC.getValue());
        entity.setRead(true);
        entity.setSend(true);
        entity.setFileExtra(fileExtra);
        entity.setServerMsgId(UUID.randomUUID().toString());
        entity.setToId(params.getUserId());
        entity.setToName(params.getUserName());
        entity.setToPhoto(params.getPhoto());
        entity.setGroup(params.isGroup());
        entity.setTransmitMsg(true);
        return entity;
    }

    public void updateReadStatus() {
        if (params.isGroup()) {
        }
    }

    /**
     * Inserts with a callback that ignores both the result and any error.
     */
    public void addNewMsg(final ChatMsgEntity entity) {
        addNewMsg(entity, new InsertOrUpdateCallBack() {
            @Override
            public void onExecuteResult(List<InsertOrUpdateInfo> list) {
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    public void addNewMsg(final ChatMsgEntity entity, InsertOrUpdateCallBack callBack) {
        ChatDBUtil.getInstance().getChatMsgTabManager().addNewMsg(entity, callBack);
    }

    /**
     * Returns true, so every guard that calls it lets the flow continue.
     */
    private boolean checkInterface() {
        return true;
    }

    /**
     * Returns null while advanced logging is closed. For POST the final URL is the url plus a line
     * break and the JSON of the params; for GET the params are appended as a query. A null
     * description becomes a default one.
     */
    private HttpLogInfo getHttpLogInfo(String url, Map<String, String> paramsMap, ExtraParam desParam, boolean isPost) {
        HttpLogInfo info = null;
        if (AdvLogDebugManager.getInstance().isOpen()) {
            if (desParam == null) {
                desParam = ExtraParam.createExtraParam("默认描述");
            }
            String finalUrl;
            if (isPost) {
                finalUrl = url + "\n" + gson.toJson(ChatAppUtils.appendParams(paramsMap));
            } else {
                finalUrl = ChatAppUtils.appendUrlParams(url, paramsMap);
            }
            info = new HttpLogInfo().setUrl(url).setHttpMethod(isPost ? "POST" : "GET").setParam(gson.toJson(paramsMap))
                    .setFinalUrl(finalUrl)
                    .setDes(desParam.getDes()).setStartTime(System.currentTimeMillis())
                    .setUserId(ChatUserInfoUtils.getUserId()).setUserName(ChatUserInfoUtils.getUserName());
        }
        return info;
    }
}
