/*
 * Sends questions to a chat assistant over HTTP and records both sides of the exchange in the
 * local chat database. The public sendQuestion overloads wrap a house tag or a text message into a
 * ChatMsgEntity, then funnel into the four-argument sendQuestion. That method gets the URL from
 * the CuteHandInterface, stores the outgoing entity, appends parameters built from the current
 * session and house state, and sends a GET request. The interface turns the response into an
 * entity, which is stored as a received message. updateHouseInfo and setSessionId must be called
 * before sending for their values to reach the request.
 */
package com.brarinor.znzf.utils.cutehand;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.ChatHouseTag;
import com.brarinor.znzf.bean.ChatMsgEntity;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatMsgType;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserInfoUtils;
import com.brarinor.znzf.utils.cutehand.interfaces.CuteHandInterface;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class CuteHandMsgManager {
    private final String TAG = "CuteHandMsgManager";

    /**
     * Required callback; when it is null every sendQuestion call logs and returns without sending.
     */
    private CuteHandInterface cuteHandInterface;

    private String houseId;
    private String houseType;

    private Context context;

    private Gson gson = new Gson();

    /**
     * These values are read only when a request is built, so a change affects later requests, not
     * ones already sent.
     */
    public void updateHouseInfo(String houseType, String houseId) {
        this.houseType = houseType;
        this.houseId = houseId;
    }

    //构造函数
    public CuteHandMsgManager(Context context, CuteHandInterface cuteHandInterface) {
        this.context = context;
        this.cuteHandInterface = cuteHandInterface;
    }

    /**
     * 发送房源类问题
     */
    public void sendQuestion(final ChatHouseTag chatHouseTag) {
        // House questions show "[房源]" as text, keep the tag's JSON as specialMsg, and send an
        // empty question and message id.
        final ChatMsgEntity insertItem = getChatMsg("[房源]", gson.toJson(chatHouseTag), true);
        sendQuestion(insertItem, "", "", false);
    }

    /**
     * 发送普通问题--文本消息/引导消息
     */
    public void sendQuestion(CuteTextMsg textMsg, String msgId) {
        // The text content is both the displayed text and the question parameter, while the whole
        // message is kept as JSON in specialMsg.
        final ChatMsgEntity insertItem = getChatMsg(textMsg.content, gson.toJson(textMsg), true);
        sendQuestion(insertItem, textMsg.content, msgId, true);
    }

    /**
     * 本地消息Id计数
     */
    private int msgId = 1000;


    /**
     * @param insertItem 插入的问题条目
     * @param question   问题内容
     * @param textMsgId  文本消息Id
     * @param isFromUser 问题是否来自用户
     */
    public void sendQuestion(final ChatMsgEntity insertItem, final String question, final String textMsgId, boolean isFromUser) {
        // A null insertItem or a missing interface ends the call silently, with nothing stored or
        // sent.
        if (checkInterface()) {
            if (insertItem != null) {
                String requestUrl = cuteHandInterface.getQuestionUrl(insertItem);
                // An empty URL only shows a toast; no row is written and no request is made.
                if (StringUtils.isTrimEmpty(requestUrl)) {
                    ToastUtils.showShort("数据异常");
                    return;
                }

                //检查是否有网络
                if (AppUtils.isNetworkAvailable(MyApplication.getContext())) {
                    // The outgoing question is stored as type "2" (sent) before the request, so it
                    // stays in history even if the request later fails.
                    insertMsg("2", insertItem);

                    Map<String, String> params = AppUtils.parseClassValue(getCuteHandParams(question, textMsgId));

                    HttpUtils httpUtils = new HttpUtils();
                    // Parameters are appended after the URL is fetched, so names the interface
                    // already put in the URL keep their original values.
                    requestUrl = appendUrlParams(requestUrl, params);
                    LogUtils.d(requestUrl);
                    httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String arg1) {
                            cuteHandInterface.onRequestError(insertItem, "数据请求失败");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A received row of type "1" is written only when the interface
                            // returns a non-null entity; returning null shows nothing extra in
                            // history.
                            ChatMsgEntity insertItem2 = cuteHandInterface.onQuestionResult(insertItem, responseInfo.result);
                            if (insertItem2 != null) {
                                insertMsg("1", insertItem2);
                            }
                        }
                    });

                } else {
                    cuteHandInterface.onRequestError(insertItem, "请检查网络设置");
                }
            }
        }
    }

    /**
     * Synchronized so the counter increment and the id built from it stay paired when the request
     * callback and a new send overlap.
     */
    private synchronized void insertMsg(String itype, ChatMsgEntity insertItem) {
        msgId++;
        // The row id joins AppUtils.getDate("2") with the counter, so the date string plus 1001
        // gives the first id. Single quotes in specialMsg become double quotes before storage.
        insertRow(AppUtils.getDate("2") + msgId + "", itype, ChatUtils.getCuteHandId(), ChatUtils.getCuteHandId(), ChatUtils.getCuteHandName(), AppUtils.getJpushID(),
                UserInfoUtils.getUserWXId(), UserInfoUtils.getUserName(), insertItem.getText(), insertItem.specialMsg.replace("'", "\""), ChatMsgType.TEXT_MSG.getValue());

    }

    /**
     * 检查接口
     *
     * @return
     */
    private boolean checkInterface() {
        if (cuteHandInterface == null) {
            Log.e(TAG, "初始化失败");
            return false;
        }

        return true;
    }

    /**
     * 组装请求参数
     *
     * @param question
     * @param textMsgId
     * @return
     */
    private CuteHandParams getCuteHandParams(String question, String textMsgId) {
        CuteHandParams cuteHandParams = new CuteHandParams(
                UserInfoUtils.getUserId(),
                getSessionId(),
                getHouseType(),
                getHouseId(),
                question,
                textMsgId,
                UUID.randomUUID().toString(),
                AppUtils.getJpushID()
        );
        return cuteHandParams;
    }

    /**
     * @param url    请求的URL地址
     * @param params 添加的url参数列表<参数名 = 参数值>
     * @return 重组完成后的URL地址
     */
    private String appendUrlParams(String url, Map<String, String> params) {
        if (url == null)
            return null;
        int qyn = url.indexOf("?");
        if (qyn < 0) {
            url = url + "?";
        }
        if (params != null) {
            // 只跳过原始URL中已存在的参数
            String newUrl = url;
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The lowercased key is searched for only in the original URL, after '?' or '&',
                // to skip names that are already present.
                String qpStr = "?" + param.getKey().toLowerCase() + "=";
                String apStr = "&" + param.getKey().toLowerCase() + "=";
                if ((url.indexOf(qpStr) < 0) && (url.indexOf(apStr) < 0)) {
                    try {
                        if ((newUrl.lastIndexOf("?")) == (newUrl.length() - 1)) {
                            newUrl += param.getKey() + "=" + URLEncoder.encode(param.getValue(), "utf-8");
                        } else {
                            newUrl += "&" + param.getKey() + "=" + URLEncoder.encode(param.getValue(), "utf-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            url = newUrl;
        }
        return url;
    }

    private CuteQuestionGuideMsg.Data test(CuteQuestionGuideMsg guideMsg, String message) {
        CuteQuestionGuideMsg.Data data = guideMsg.new Data();
        data.content = message;
        return data;
    }

    /**
     * 标记当前会话Id
     */
    private String sessionId;

    public String getSessionId() {
        // The getters turn null into "", so request parameters built from them never carry null.
        return sessionId == null ? "" : sessionId;
    }

    public void setSessionId(String newSessionId) {
        this.sessionId = newSessionId;
    }

    public String getHouseType() {
        return houseType == null ? "" : houseType;
    }

    /**
     * Matching is exact and case-sensitive; any other value, including an empty one, yields null.
     */
    public HouseSubscribeDialogUtils.HouseType getSubscribeHouseType() {
        HouseSubscribeDialogUtils.HouseType type = null;
        if (!StringUtils.isTrimEmpty(houseType)) {
            if (houseType.equals("NEW")) {
                type = HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE;
            } else if (houseType.equals("RENT")) {
                type = HouseSubscribeDialogUtils.HouseType.TYPE_RENT_HOUSE;
            } else if (houseType.equals("SECOND")) {
                type = HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE;
            }
        }
        return type;
    }

    public String getHouseId() {
        return houseId == null ? "" : houseId;
    }

    /**
     * 数据库插入一条记录
     *
     * @param id       聊天信息Id
     * @param itype    信息类型   1接收 2发送
     * @param fromId
     * @param fromWxno
     * @param fromName
     * @param toId
     * @param toWxno
     * @param toName
     * @param info     消息提示
     * @param title    消息体
     * @param infoType 消息类型
     */
    private void insertRow(String id, String itype, String fromId, String fromWxno,
                           String fromName, String toId, String toWxno, String toName, String info, String title, String infoType) {
        String databaseFilename = context.getResources()
                .getString(R.string.dbname);
        String sql = "";
        // The database named by the string resource is opened for each insert and closed at the
        // end.
        SQLiteDatabase db = context.openOrCreateDatabase(
                databaseFilename,
                0, null);

        final String indate = AppUtils.getDate("1");

        sql = "INSERT INTO chatmsg(_id  , itype, fromid, fromwxno , fromname , toid , towxno , toname ,info ,indate ,title ,infotype)"
                + " Select ?,?,?,?,?,?,?,?,?,?,?,?";
        // The insert and the chat-list update share one transaction, so an exception in either
        // rolls both back. The exception is only logged.
        db.beginTransaction();
        try {
            db.execSQL(sql, new Object[]{id, itype, fromId, fromWxno, fromName, toId, toWxno, toName,
                    info, indate, title, infoType});

            String intro = info;
            // For text messages, the preview uses an intro derived from the message body when one
            // is non-empty; otherwise it falls back to info.
            if (infoType.equals(ChatMsgType.TEXT_MSG.getValue()) && title != null) {
                String tintro = ChatUtils.getChatMsgIntro(title);
                if (tintro != null && !tintro.equals("")) {
                    intro = tintro;
                }
            }

            LogUtils.i("fwxno::" + fromWxno);
            // Refreshes the assistant's conversation entry with the latest hint text and the time
            // of the insert.
            sql = "update chatperson set info=?,modidate=? where wxno=? and userid=?";
            db.execSQL(sql, new Object[]{ChatUtils.getHintText(intro, infoType), indate,
                    UserInfoUtils.getUserId(), ChatUtils.getCuteHandId()});

            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.i("插入数据库异常");
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    private ChatMsgEntity getChatMsg(String text, String specialMsg, boolean isImportSpecialMsg) {
        ChatMsgEntity entity = new ChatMsgEntity();
        String indate = AppUtils.getDate("1");
        entity.setMsgTempId(System.currentTimeMillis());
        entity.setInputdate(indate);
        // The display date is the first 16 characters of the input date, so substring throws if
        // getDate returns a shorter string.
        entity.setDate(indate.substring(0, 16));
        // Both callers pass true, so every entity built here has msgType false.
        entity.setMsgType(!isImportSpecialMsg);
        entity.setSoundType(false);
        entity.setContentType(ChatMsgType.TEXT_MSG.getValue());
        entity.setText(text);
        entity.setUniqueId(AppUtils.getJpushID());
        entity.setName(ChatUtils.getCuteHandName());
        entity.setPicurl("");
        entity.setSend(true);
        entity.setCustwxno(ChatUtils.getCuteHandId());
        entity.setUserid(ChatUtils.getCuteHandId());
        entity.setCustUniqueId(ChatUtils.getCuteHandId());
        entity.specialMsg = specialMsg;

        entity.setMywxno(UserInfoUtils.getUserWXId());

        return entity;
    }
}
