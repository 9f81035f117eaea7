/*
 * Keeps the special chat rows as a map from row type to stored entry, saved as JSON in the shared
 * preferences under a key for the current user. Every write goes through change(), which loads,
 * edits and saves the map under the instance lock and then notifies observers on the main thread.
 * The read methods turn stored entries into ChatListBean rows and return null or leave out rows
 * that are missing or hidden. A row is created on first use, so a pin, mute or hide on a type
 * never seen still stores a row.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brarinor.znzf.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.enums.SpecialChatUserType;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The special rows of the chat list: the message center, the news (资讯) row and one row per
 * dynamic category in TYPE. Pushes mark new messages (show), updateMsg reads the message
 * center's unread count and newest message from the server, and the chat list's swipe menu
 * pins, mutes, hides and deletes rows. The state is kept per user in the shared preferences;
 * observers are told of every change.
 */
public class LastMsgCenterUtil {

    /** Dynamic categories; the index is the page type of MsgHousesActivity (0 hot, 1 house, 2 community). */
    public static final String[] TYPE = {"HOT_PROPERTY_DYNAMIC", "HOUSE_DYNAMIC", "COMMUNITY_DYNAMIC"};

    /**
     * The preference key is this prefix plus the current USERID, so each user has a separate map.
     */
    private static final String KEY_PREFIX = "LAST_MSG_CENTER_";
    /**
     * Preview text for a row that is new or has been cleared.
     */
    private static final String NO_MSG = "暂无消息";
    /**
     * Fixed preview text set by show(), which receives no message text.
     */
    private static final String NEW_MSG = "您有一条新消息";

    /**
     * Created on the first getInstance call.
     */
    private static LastMsgCenterUtil instance;

    /**
     * Guarded by the instance lock. notifyObservers iterates over a copy.
     */
    private final List<LastMsgCenterObserver> observers = new ArrayList<>();
    private final Gson gson = new Gson();
    /**
     * Created by the first updateMsg call and reused by later ones.
     */
    private OkHttpClient client;

    /** Stored state of one row. */
    private static class Entry {
        /**
         * Matches the row's key in the map.
         */
        String userType;
        String name;
        String lastMsg;
        long modifyDate;
        int unReadCount;
        /**
         * Stored as 1 or 0, in the form that ChatListBean receives.
         */
        int isTop;
        int noDisturb;
        /**
         * A hidden row stays stored with its settings, but toBean returns null for it.
         */
        boolean hidden;
    }

    public static synchronized LastMsgCenterUtil getInstance() {
        if (instance == null) {
            instance = new LastMsgCenterUtil();
        }
        return instance;
    }

    public synchronized void addObserver(LastMsgCenterObserver observer) {
        // Null and duplicate observers are ignored, so each observer is called once per change.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(LastMsgCenterObserver observer) {
        observers.remove(observer);
    }

    private void notifyObservers() {
        // Observers always run on the main thread. The list is copied under the lock, so an
        // observer may add or remove observers while it is being notified.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                List<LastMsgCenterObserver> copy;
                synchronized (LastMsgCenterUtil.this) {
                    copy = new ArrayList<>(observers);
                }
                for (LastMsgCenterObserver observer : copy) {
                    observer.onLastCenterMsgChange();
                }
            }
        });
    }

    // ---- stored state ----

    private String key() {
        return KEY_PREFIX + SharedPreferencesUtil.getString("USERID");
    }

    private synchronized Map<String, Entry> load() {
        // A missing or empty preference, or JSON that Gson cannot read, gives an empty map. The
        // next change then saves over it with fresh rows.
        String json = SharedPreferencesUtil.getString(key());
        Map<String, Entry> map = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // LinkedHashMap keeps the rows in insertion order across saves.
                map = gson.fromJson(json, new TypeToken<LinkedHashMap<String, Entry>>() {
                }.getType());
            } catch (Exception e) {
                LogUtils.e("LastMsgCenterUtil", e);
            }
        }
        return map != null ? map : new LinkedHashMap<String, Entry>();
    }

    private synchronized void save(Map<String, Entry> map) {
        SharedPreferencesUtil.saveString(key(), gson.toJson(map));
    }

    /**
     * Gets the row or creates it, so every change has a row to edit. A new row takes the type's
     * display name, the no-message text and the current time.
     */
    private Entry entry(Map<String, Entry> map, String userType) {
        Entry entry = map.get(userType);
        if (entry == null) {
            entry = new Entry();
            entry.userType = userType;
            entry.name = nameOf(userType);
            entry.lastMsg = NO_MSG;
            entry.modifyDate = System.currentTimeMillis();
            map.put(userType, entry);
        }
        return entry;
    }

    private String nameOf(String userType) {
        Context context = UIUtils.getContext();
        if (SpecialChatUserType.type_msg_center.getType().equals(userType)) {
            return SpecialChatUserType.type_msg_center.getName();
        }
        if (SpecialChatUserType.type_information.getType().equals(userType)) {
            return SpecialChatUserType.type_information.getName();
        }
        // These names follow TYPE's order. For example, HOUSE_DYNAMIC is index 1 and gets
        // msg_house_title. Any other type, or a missing context, uses the type string itself.
        int[] names = {R.string.msg_hot_house_title, R.string.msg_house_title, R.string.msg_community_title};
        for (int i = 0; i < TYPE.length; i++) {
            if (TYPE[i].equals(userType)) {
                return context != null ? context.getString(names[i]) : userType;
            }
        }
        return userType;
    }

    private ChatListBean toBean(Entry entry) {
        if (entry == null || entry.hidden) {
            return null;
        }
        ChatListBean bean = new ChatListBean(entry.userType, entry.name, entry.userType, "", entry.lastMsg,
                entry.modifyDate, 1, entry.isTop, entry.noDisturb, "", "", entry.unReadCount);
        // Every special row gets the chat module's default photo.
        bean.setPhotoResource(cn.belvazo.chat.R.drawable.ihk_chat_photo);
        return bean;
    }

    private interface Change {
        void apply(Map<String, Entry> map);
    }

    private void change(Change change) {
        // Load, apply and save run under one lock, so two changes from different threads cannot
        // lose each other's edits. Observers are notified only after the lock is released.
        synchronized (this) {
            Map<String, Entry> map = load();
            change.apply(map);
            save(map);
        }
        notifyObservers();
    }

    /** The category a pushed message type belongs to. */
    private String rowOf(String type) {
        // A TYPE category or the news type keeps its own row. Null or any other string, for
        // example an unknown push type, goes to the message center row.
        if (type != null) {
            for (String t : TYPE) {
                if (t.equals(type)) {
                    return t;
                }
            }
            if (SpecialChatUserType.type_information.getType().equals(type)) {
                return type;
            }
        }
        return SpecialChatUserType.type_msg_center.getType();
    }

    // ---- reads ----

    public synchronized ChatListBean getChatMsgData() {
        // Null when the row was never created or is hidden.
        return toBean(load().get(SpecialChatUserType.type_msg_center.getType()));
    }

    public synchronized ChatListBean getZXChatMsgData() {
        return toBean(load().get(SpecialChatUserType.type_information.getType()));
    }

    /**
     * Rows follow TYPE's order of hot, house and community, leaving out rows that are missing or
     * hidden.
     */
    public synchronized List<ChatListBean> getOtherMsgData() {
        Map<String, Entry> map = load();
        List<ChatListBean> list = new ArrayList<>();
        for (String type : TYPE) {
            ChatListBean bean = toBean(map.get(type));
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    // ---- changes ----

    /**
     * A message of the given type has arrived (isShow) and its row is shown with one more
     * unread message.
     */
    public void show(final boolean isShow, final String type) {
        change(new Change() {
            @Override
            public void apply(Map<String, Entry> map) {
                Entry entry = entry(map, rowOf(type));
                if (isShow) {
                    entry.hidden = false;
                    // Each push adds one. For example, three pushes before the user opens the row
                    // show 3 unread.
                    entry.unReadCount++;
                    entry.lastMsg = NEW_MSG;
                    entry.modifyDate = System.currentTimeMillis();
                } else {
                    // isShow false only hides the row and keeps its count and preview, so the next
                    // push shows them again with one more.
                    entry.hidden = true;
                }
            }
        });
    }

    /**
     * Reads the message center's unread count and newest message from the server:
     * {"result":10000,"data":{"count":n,"content":"…","createDate":"yyyy-MM-dd HH:mm:ss"}}.
     */
    public void updateMsg() {
        // Without a logged-in user there is nothing to ask for.
        String userId = SharedPreferencesUtil.getString("USERID");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        String url = IP.getUsersMsgCountAndNewMsg + "?ukey=" + MD5Utils.md5("ihkapp_web") + "&appType=ANDROID&usersId=" + userId;
        // OkHttp runs the callbacks on a background thread. change() still posts the notification
        // to the main thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("LastMsgCenterUtil", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once and the response is closed before parsing, so a parse
                // error leaves nothing open.
                String body = response.body() != null ? response.body().string() : "";
                response.close();
                try {
                    JSONObject json = new JSONObject(body);
                    // Any result other than 10000, or a missing data object, leaves the stored row
                    // untouched.
                    if (json.optInt("result") != 10000) {
                        return;
                    }
                    final JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    change(new Change() {
                        @Override
                        public void apply(Map<String, Entry> map) {
                            Entry entry = entry(map, SpecialChatUserType.type_msg_center.getType());
                            // A missing count keeps the old count. An empty content keeps the old
                            // preview and the row's hidden state, because only a non-empty message
                            // unhides it.
                            entry.unReadCount = data.optInt("count", entry.unReadCount);
                            String content = data.optString("content", "");
                            if (!TextUtils.isEmpty(content)) {
                                entry.lastMsg = content;
                                entry.hidden = false;
                            }
                            String date = data.optString("createDate", "");
                            if (!TextUtils.isEmpty(date)) {
                                try {
                                    // createDate is parsed with the pattern shown. If parsing
                                    // fails, the old time stays.
                                    entry.modifyDate = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                                            .parse(date).getTime();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e("LastMsgCenterUtil", e);
                }
            }
        });
    }

    public void delAllData() {
        clear(SpecialChatUserType.type_msg_center.getType());
    }

    public void delAllNews() {
        clear(SpecialChatUserType.type_information.getType());
    }

    /**
     * type is used as the row key directly, not through rowOf, so it should be one of TYPE. Any
     * other string makes a row that none of the read methods returns.
     */
    public void delOther(String type) {
        clear(type);
    }

    private void clear(final String userType) {
        change(new Change() {
            @Override
            public void apply(Map<String, Entry> map) {
                // Clearing resets the count, the preview and the visibility, but keeps the pin and
                // mute settings.
                Entry entry = entry(map, userType);
                entry.hidden = true;
                entry.unReadCount = 0;
                entry.lastMsg = NO_MSG;
            }
        });
    }

    public void hideMsgCenter() {
        hide(SpecialChatUserType.type_msg_center.getType());
    }

    public void hideNewsCenter() {
        hide(SpecialChatUserType.type_information.getType());
    }

    public void hideOtherMsg(String type) {
        hide(type);
    }

    private void hide(final String userType) {
        change(new Change() {
            @Override
            public void apply(Map<String, Entry> map) {
                // Unlike clearing, this keeps the unread count and preview.
                entry(map, userType).hidden = true;
            }
        });
    }

    public void toTop(boolean top) {
        pin(SpecialChatUserType.type_msg_center.getType(), top);
    }

    public void toTopNews(boolean top) {
        pin(SpecialChatUserType.type_information.getType(), top);
    }

    public void toTopOther(String type, boolean top) {
        pin(type, top);
    }

    private void pin(final String userType, final boolean top) {
        change(new Change() {
            @Override
            public void apply(Map<String, Entry> map) {
                // Only the pin flag changes. Where a pinned row appears is left to the chat list's
                // sorting of ChatListBean.
                entry(map, userType).isTop = top ? 1 : 0;
            }
        });
    }

    /**
     * Mutes (disturb true) or unmutes the row of the category.
     */
    public void disturbOther(final String type, final boolean disturb) {
        change(new Change() {
            @Override
            public void apply(Map<String, Entry> map) {
                // type is taken as the row key as given, as in the other category methods.
                entry(map, type).noDisturb = disturb ? 1 : 0;
            }
        });
    }
}
