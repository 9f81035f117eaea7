package cn.belvazo.chat.utils;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.hj.chatmsgdb.InsertOrUpdateRow;
import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.OfflineMsgInfo;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.InternetUtils;
import cn.belvazo.utils.MD5Utils;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Deprecated
public class OfflineMsgManager {

    private List<OfflineMsgInfo.DataBean> chatList = new ArrayList<>();
    private List<OfflineMsgInfo.DataBean> voiceMsg = new ArrayList<>();
    private int voiceFileTotalCount = 0;//需要下载的语音文件总数
    private int voiceFileDownloadCount = 0;//已经下载的语音文件总数
    private MediaPlayer player;

    public void getOfflineMsg() {
        if (ChatStringUtils.isTrimEmpty(ChatUserInfoUtils.getUserId())) {
            return;
        }
        String url = IhkChatIpManager.getInstance().getUnreadChatLogUrl() + MD5Utils.md5("YOUR_APP_SECRET") +
                "&appName=HFR&receiverId=" + ChatUserInfoUtils.getUserId();
        if (InternetUtils.getInstance().getNetConnect()) {
            HttpUtils httpUtils = new HttpUtils(10 * 1000);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException e, String s) {
                    ChatLogUtils.e("获取离线消息出错" + s);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        String result = responseInfo.result;
                        if (result.indexOf("\"data\":\"\"") > 0) {
                            result = result.replace("\"data\":\"\"", "\"data\":[]");
                        }
                        if (result.indexOf("result") > 0) {
                            OfflineMsgInfo mOfflineMsgInfo = new Gson().fromJson(result, OfflineMsgInfo.class);
                            if (mOfflineMsgInfo.getResult().equals("10000")) {
                                if (null != mOfflineMsgInfo.getData()) {
                                    chatList.addAll(mOfflineMsgInfo.getData());
                                }
                                if (chatList != null) {
                                    if (chatList.size() > 0) {
                                        for (int i = 0; i < chatList.size(); i++) {
                                            if (chatList.get(i).getMSGTYPE().equals("2") || chatList.get(i).getMSGTYPE().equals("VOICE")) {
                                                voiceMsg.add(chatList.get(i));
                                            }
                                        }
                                    }
                                    if (voiceMsg != null && voiceMsg.size() > 0) {
                                        voiceFileTotalCount = voiceMsg.size();
                                        voiceFileDownloadCount = 0;
                                        for (int i = 0; i < voiceMsg.size(); i++) {
                                            downloadVoiceFile(voiceMsg.get(i));
                                        }
                                    } else {
                                        //将离线信息添加到数据中
                                        new OfflineMsg(chatList).start();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        ChatLogUtils.e("获取离线消息出错" + e.getMessage());
                    }
                }
            });
        }
    }


    private void downloadVoiceFile(OfflineMsgInfo.DataBean workMessage) {
        File voice = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/ihkdata/voice");
        if (!voice.exists()) {
            voice.mkdirs();
        }
        final String soundUrl = workMessage.getMESSAGE().trim();
        String[] ss = soundUrl.split("/");
        String name = ss[ss.length - 1];
        if (player == null)
            player = new MediaPlayer();
        final String fileName = voice.getAbsolutePath() +
                "/" + name;
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        HttpUtils httpUtils = new HttpUtils(15 * 1000);
        httpUtils.download(soundUrl, fileName, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                String soundTime = "";
                String finalFileName = "";
                try {
                    player.reset();
                    player.setDataSource(fileName);
                    player.prepare();
                    soundTime = player.getDuration() + "";
                    finalFileName = fileName;
                } catch (IOException e) {
                    e.printStackTrace();
                    soundTime = "暂不能播放";
                }
                final Bundle bundle = new Bundle();
                bundle.putString("url", soundUrl);
                bundle.putString("soundTime", soundTime);
                bundle.putString("finalFileName", finalFileName);
                IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatList != null) {
                            for (int j = 0; j < chatList.size(); j++) {
                                if ((chatList.get(j).getMSGTYPE().equals("2") ||
                                        chatList.get(j).getMSGTYPE().equals("VOICE")) &&
                                        chatList.get(j).getMESSAGE().trim().equals(bundle.getString("url"))) {
                                    chatList.get(j).sound_time = bundle.getString("soundTime");
                                    String finalName = bundle.getString("finalFileName");
                                    if (finalName != null && !finalName.trim().equals("")) {
                                        chatList.get(j).setMESSAGE(finalName);
                                    }
                                }
                            }
                        }
                        voiceFileDownloadCount++;
                        if (voiceFileDownloadCount == voiceFileTotalCount) {
                            new OfflineMsg(chatList).start();
                            if (player != null) {
                                player.release();
                                player = null;
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                final Bundle bundle = new Bundle();
                bundle.putString("url", soundUrl);
                bundle.putString("soundTime", "");
                bundle.putString("finalFileName", "");
                IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatList != null) {
                            for (int j = 0; j < chatList.size(); j++) {
                                if ((chatList.get(j).getMSGTYPE().equals("2") ||
                                        chatList.get(j).getMSGTYPE().equals("VOICE")) &&
                                        chatList.get(j).getMESSAGE().trim().equals(bundle.getString("url"))) {
                                    chatList.get(j).sound_time = bundle.getString("soundTime");
                                    String finalName = bundle.getString("finalFileName");
                                    if (finalName != null && !finalName.trim().equals("")) {
                                        chatList.get(j).setMESSAGE(finalName);
                                    }
                                }
                            }
                        }
                        voiceFileDownloadCount++;
                        if (voiceFileDownloadCount == voiceFileTotalCount) {
                            new OfflineMsg(chatList).start();
                            if (player != null) {
                                player.release();
                                player = null;
                            }
                        }
                    }
                });
            }
        });
    }

    private class OfflineMsg extends Thread {
        private List<OfflineMsgInfo.DataBean> msgList;

        public OfflineMsg(List<OfflineMsgInfo.DataBean> msgList) {
            this.msgList = msgList;
        }

        @Override
        public void run() {
            Map<String, ChatBaseParams> userParams = new HashMap<>();
            List<InsertOrUpdateInfo> insertOrUpdateInfoList = new ArrayList<>();
            List<InsertOrUpdateRow> irList = new ArrayList<>();
            List<InsertOrUpdateRow> updateList = new ArrayList<>();
            List<String> msgIds = new ArrayList<>();
            msgIds.add("");
            if (msgList != null && msgIds != null) {
                if (msgList.size() > 0) {
                    int entryCount = 0;
                    for (int i = 0; i < msgList.size(); i++) {
                        String extraMsg = msgList.get(i).getSPECIAL();
                        String serverMsgId = msgList.get(i).getLOGID();
                        String company = msgList.get(i).getCOMPANY();
                        String department = msgList.get(i).getDEPARTMENTNAME();
                        String fromId = msgList.get(i).getUSERSID();
                        String fromName = msgList.get(i).getCUSTOMERNAME();
                        String fromPhoto = msgList.get(i).getCUSTOMERHEADURL();
                        String title = company + department;
                        String type = msgList.get(i).getMSGTYPE();
                        String msg = msgList.get(i).getMESSAGE();
                        String toId = msgList.get(i).getRECEIVERID();
                        String receiverusertype = msgList.get(i).getRECEIVERUSERTYPE();
                        String toName = msgList.get(i).getRECEIVERNAME();
                        String toPhoto = msgList.get(i).getRECEIVERHEADURL();
                        String receiverCompany = msgList.get(i).getRECEIVERCOMPANY();
                        String receiverDepartment = msgList.get(i).getRECEIVERDEPARTMENTNAME();
                        String isOwner = msgList.get(i).getISOWN();
                        long inDate = 0;
                        try {
                            inDate = Long.valueOf(ChatUtils.dateToStamp(msgList.get(i).getSENDTIME()));
                        } catch (Exception e) {
                        }
                        if (type.equals("TEXT")) {
                            type = ChatNewMsgType.TEXT.getValue();
                        } else if (type.equals("VOICE")) {
                            type = ChatNewMsgType.VOICE.getValue();
                        } else if (type.equals("PIC")) {
                            type = ChatNewMsgType.PIC.getValue();
                        }
                        String sender = "";
                        sender = ChatUtils.getHintText(msg, type);
                        //只针对当前ISOWNER去处理
                        boolean isOwn = false;
                        if (!ChatStringUtils.isTrimEmpty(isOwner) && isOwner.equals("1")) {
                            isOwn = true;
                        }
                        if (type.equals(ChatNewMsgType.TEXT.getValue()) && extraMsg != null && extraMsg.indexOf("specialType") >= 0) {
                            extraMsg = extraMsg.replace("\'", "\"");
                            sender = ChatUtils.getChatMsgIntro(extraMsg, isOwn);
                        }
                        if (sender.equals("")) {
                            sender = msg;
                        }
                        ChatBaseParams cbp;
                        if (isOwn) {
                            if (receiverCompany.length() > 0 || receiverDepartment.length() > 0) {
                                title = receiverCompany + receiverDepartment;
                            } else {
                                title = receiverusertype;
                            }
                            cbp = new ChatBaseParams(title, toName, toPhoto, toId);
                        } else {
                            cbp = new ChatBaseParams(title, fromName, fromPhoto, fromId);
                        }
                        cbp.tmpMsgStr = sender;
                        cbp.tmpDate = inDate;
                        String notifyType = ChatNewMsgType.TEXT.getValue();
                        if (type.equals(ChatNewMsgType.TEXT.getValue())) {
                            notifyType = ChatNewMsgType.TEXT.getValue();
                        } else if (type.equals(ChatNewMsgType.VOICE.getValue())) {
                            notifyType = ChatNewMsgType.VOICE.getValue();
                            extraMsg = msgList.get(i).sound_time == null ? "" : msgList.get(i).sound_time;
                        }
                        if (type.equals(ChatNewMsgType.PIC.getValue())) {
                            notifyType = ChatNewMsgType.PIC.getValue();
                        }
                        ContentValues cv = new ContentValues();
                        cv.put("isSend", isOwn ? "2" : "1");
                        cv.put("fromId", fromId);
                        cv.put("fromName", fromName);
                        cv.put("fromPhoto", fromPhoto);
                        cv.put("toId", toId);
                        cv.put("toName", toName);
                        cv.put("toPhoto", toPhoto);
                        cv.put("content", msg);
                        cv.put("inDate", inDate);
                        cv.put("extraMsg", extraMsg);
                        cv.put("msgType", notifyType);
                        cv.put("isRead", isOwn);
                        cv.put("msgStatus", 0);
                        cv.put("serverMsgId", ChatStringUtils.isTrimEmpty(serverMsgId) ? UUID.randomUUID().toString() : serverMsgId);
                        irList.add(new InsertOrUpdateRow(cv, 4));
                        String id;
                        String tmp;
                        String t;
                        boolean own = cv.getAsString("isSend").equals("2");
                        if (own) {//from me,attention to toId
                            id = cv.getAsString("toId");
                        } else {//to me,attention to fromId
                            id = cv.getAsString("fromId");
                        }
                        if (own) {//from me,attention to toName
                            tmp = cv.getAsString("toName");
                        } else {
                            tmp = cv.getAsString("fromName");
                        }
                        t = tmp;
                        if (own) {//from me,attention to toPhoto
                            tmp = cv.getAsString("toPhoto");
                        } else {
                            tmp = cv.getAsString("fromPhoto");
                        }
                        ContentValues updateCV = new ContentValues();
                        updateCV.put("name", t);
                        updateCV.put("photo", tmp);
                        updateCV.put("lastMsg", ChatUtils.getHintText(cv.getAsString("content"), cv.getAsString("msgType")));
                        updateCV.put("show", 1);
                        updateCV.put("modifyDate", inDate);
                        updateCV.put("userId", id);
                        updateList.add(new InsertOrUpdateRow(updateCV, " uniqueId=? and (modifyDate IS NULL or modifyDate < ?) ", new String[]{ChatDBUtil.getUniqueId(id), inDate + ""}));
                        if (entryCount >= 1000) {
                            msgIds.add("");
                            entryCount = 0;
                        }
                        String lastBatch = msgIds.get(msgIds.size() - 1);
                        if (!ChatStringUtils.isTrimEmpty(lastBatch)) {
                            lastBatch += ",";
                        }
                        lastBatch += cv.getAsString("serverMsgId");
                        msgIds.set(msgIds.size() - 1, lastBatch);
                        entryCount++;
                        //for update
                        ChatBaseParams cp = userParams.get(id);
                        if (cp == null) {
                            userParams.put(id, cbp);
                        }
                    }
                }
            }
            InsertOrUpdateInfo irInfo = new InsertOrUpdateInfo(ChatDBUtil.getChatMsgTabName(), InsertOrUpdateInfo.DBType.TYPE_INSERT, irList);
            insertOrUpdateInfoList.add(irInfo);
            irInfo = new InsertOrUpdateInfo(ChatDBUtil.getChatPersonTabName(), InsertOrUpdateInfo.DBType.TYPE_UPDATE, updateList);
            insertOrUpdateInfoList.add(irInfo);
            final List<InsertOrUpdateInfo> insertOrUpdateInfoList1 = insertOrUpdateInfoList;
            final List<String> msgIds1 = msgIds;
            ChatDBUtil.getInstance().getPersonTabManager().addOrUpdateChatUserList(userParams, new InsertOrUpdateCallBack() {
                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    ChatDBUtil.getInstance().getChatMsgTabManager().addOfflineMsg(insertOrUpdateInfoList1, msgIds1, null);
                }

                @Override
                public void onError(String errorMsg) {
                    ChatDBUtil.getInstance().getChatMsgTabManager().addOfflineMsg(insertOrUpdateInfoList1, msgIds1, null);
                }
            });
        }
    }
}
