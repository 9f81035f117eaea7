/*
 * Provides static helpers for a chat module. It resolves default icon and avatar drawable ids from
 * the ChatManager config, and it puts clickable, coloured spans on a TextView and builds HTML
 * colour fragments. It maps house type codes, and it turns a message type plus its JSON extra
 * payload into a short preview string for conversation lists. Group-notice previews call
 * ChatUserInfoUtils.isMine to phrase the text from the current user's point of view. The
 * navigation methods forward to ChatSDKManager's page config and do nothing when none is
 * registered. ChatUtils itself has no static fields.
 */
package cn.belvazo.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.IHKChatActivity;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatBottomBtnInfo;
import cn.belvazo.chat.bean.ChatGroupUserManageInfo;
import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.ChatNormalFileMsg;
import cn.belvazo.chat.bean.ChatSpecialMsg;
import cn.belvazo.chat.bean.ChatUserSubscribeBean;
import cn.belvazo.chat.bean.CustomerBargain;
import cn.belvazo.chat.bean.CustomerHouse;
import cn.belvazo.chat.bean.GroupUserEventInfo;
import cn.belvazo.chat.bean.PersonalBusinessCard;
import cn.belvazo.chat.enums.ChatBottomTagType;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.enums.GroupOperateType;
import cn.belvazo.chat.interfaces.LoadingDialogCallBack;
import cn.belvazo.chat.interfaces.SpecialJsonCallback;
import cn.belvazo.chat.utils.ChatHttpUtil;
import cn.belvazo.sdk.ChatSDKManager;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatUtils {

    /**
     * Reads the id from the registered chat config and returns 0 when no config is set; 0 is never
     * a valid Android resource id, so callers must check it before inflating.
     */
    public static int getAppIconResourceId() {
        if (ChatManager.getInstance().getChatConfig() != null) {
            return ChatManager.getInstance().getChatConfig().getAppIconResourceId();
        } else {
            return 0;
        }
    }

    /**
     * Falls back to the group default header drawable only when no config is registered; with a
     * config, it returns the config's general avatar default id.
     */
    public static int getGroupAvatarDefaultId() {
        if (ChatManager.getInstance().getChatConfig() != null) {
            return ChatManager.getInstance().getChatConfig().getAvatarDefaultId();
        } else {
            return R.drawable.ihk_chat_group_default_header;
        }
    }

    public static int getAvatarDefaultId() {
        if (ChatManager.getInstance().getChatConfig() != null) {
            return ChatManager.getInstance().getChatConfig().getAvatarDefaultId();
        } else {
            return R.drawable.ihk_chat_default_head;
        }
    }

    /**
     * Same fallback pattern as the other avatar getters, but it reads the config's own avatar
     * default for the current user.
     */
    public static int getMyAvatarDefaultId() {
        if (ChatManager.getInstance().getChatConfig() != null) {
            return ChatManager.getInstance().getChatConfig().getMyAvatarDefaultId();
        } else {
            return R.drawable.ihk_chat_default_head;
        }
    }

    /**
     * 设置带下划线的文字
     *
     * @param textConfig
     * @param textview
     */
    public static void setTextUnderline(TextConfig textConfig, TextView textview) {
        // A null config or blank content leaves the TextView untouched. Each non-null Config
        // becomes one ClickableSpan over [startIndex, endIndex). SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge outside the span. If an index is out of range, setSpan
        // throws, and the catch shows the plain content with no spans. For example, content of 4
        // chars with start 2 and end 4 styles the last two chars, while end 5 throws and falls
        // back.
        if (textConfig != null) {
            String content = textConfig.getContent();
            if (ChatStringUtils.isNotTrimEmpty(content)) {
                try {
                    final SpannableStringBuilder style = new SpannableStringBuilder(content);

                    List<TextConfig.Config> configs = textConfig.getConfigList();
                    if (configs != null) {
                        for (int i = 0; i < configs.size(); i++) {
                            TextConfig.Config config = configs.get(i);
                            if (config != null) {
                                // Each span captures its own loop-local config, so the colour,
                                // underline and listener are resolved per range when the span is
                                // drawn or tapped.
                                style.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        if (config.getListener() != null) {
                                            config.getListener().onClick(widget);
                                        }
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // ClickableSpan's default sets the link colour and turns
                                        // underline on; the lines after it override those
                                        // defaults.
                                        super.updateDrawState(ds);
                                        // -999 is the sentinel for "keep the link colour from
                                        // super", so a colour whose int value is exactly -999
                                        // cannot be requested.
                                        if (config.getTextColor() != -999) {
                                            ds.setColor(config.getTextColor());
                                        }
                                        // The explicit false is needed because super has already
                                        // switched underline on for every ClickableSpan.
                                        if (config.isUnderLine()) {
                                            ds.setUnderlineText(true);
                                        } else {
                                            ds.setUnderlineText(false);
                                        }
                                    }
                                }, config.getStartIndex(), config.getEndIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    // A transparent highlight stops LinkMovementMethod from flashing a background
                    // over the span when it is tapped.
                    textview.setHighlightColor(0);
                    textview.setText(style);
                    // Without LinkMovementMethod the spans are still drawn but taps never reach
                    // onClick.
                    textview.setMovementMethod(LinkMovementMethod.getInstance());
                } catch (Exception e) {
                    // Falls back to unstyled text so a bad range never leaves the view empty.
                    textview.setText(content);
                }
            }
        }
    }

    /**
     * Chainable holder for the text and its span ranges. It is created only through createConfig
     * because the constructor is private, and it is read by setTextUnderline.
     */
    public static class TextConfig {
        private String content;
        /**
         * Starts non-empty; setConfigList may later store null, which addConfig replaces with a
         * new list and setTextUnderline skips.
         */
        private List<Config> configList = new ArrayList<Config>();

        private TextConfig(String content) {
            this.content = content;
        }

        public static TextConfig createConfig(String content) {
            return new TextConfig(content);
        }

        public TextConfig addConfig(Config config) {
            if (configList == null) {
                configList = new ArrayList<>();
            }
            // Null configs are dropped here; setTextUnderline checks for them again for lists set
            // directly.
            if (config != null) {
                configList.add(config);
            }
            return this;
        }

        public String getContent() {
            return content;
        }

        public TextConfig setContent(String content) {
            this.content = content;
            return this;
        }

        public List<Config> getConfigList() {
            return configList;
        }

        public TextConfig setConfigList(List<Config> configList) {
            this.configList = configList;
            return this;
        }

        /**
         * One styled range. Indices are char offsets into the TextConfig content, with the end
         * exclusive. The colour defaults to the -999 "no override" sentinel, and underline and
         * listener are optional.
         */
        public static class Config {
            private int textColor = -999;
            private int startIndex;
            private int endIndex;
            private boolean underLine;
            View.OnClickListener listener = null;

            /**
             * Leaves underline false and listener null, so the range is only coloured; it is still
             * a ClickableSpan, but its onClick does nothing.
             */
            public Config(int textColor, int startIndex, int endIndex) {
                this.textColor = textColor;
                this.startIndex = startIndex;
                this.endIndex = endIndex;
            }

            /**
             * Giving a listener turns underline on by default, so the clickable range looks like a
             * link; setUnderLine can turn it off again.
             */
            public Config(View.OnClickListener listener, int textColor, int startIndex, int endIndex) {
                this.listener = listener;
                this.underLine = true;
                this.textColor = textColor;
                this.startIndex = startIndex;
                this.endIndex = endIndex;
            }

            public View.OnClickListener getListener() {
                return listener;
            }

            public Config setListener(View.OnClickListener listener) {
                this.listener = listener;
                return this;
            }

            public boolean isUnderLine() {
                return underLine;
            }

            public Config setUnderLine(boolean underLine) {
                this.underLine = underLine;
                return this;
            }

            public int getTextColor() {
                return textColor;
            }

            public Config setTextColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public int getStartIndex() {
                return startIndex;
            }

            public Config setStartIndex(int startIndex) {
                this.startIndex = startIndex;
                return this;
            }

            public int getEndIndex() {
                return endIndex;
            }

            public Config setEndIndex(int endIndex) {
                this.endIndex = endIndex;
                return this;
            }
        }
    }



    /**
     * 用户名加颜色
     *
     * @param userName
     * @return
     */
    public static String getFormatUserName(String userName) {
        // Wraps the bracketed name in a font tag whose colour depends on ChatAppUtils.isHFZY().
        // For example, "Tom" outside HFZY becomes <font color=#e0a253>「Tom」</font>.
        return "<font color=" + (ChatAppUtils.isHFZY() ? "#E82837" : "#e0a253") + ">" + getUserNameCode(userName) + "</font>";
    }

    /**
     * 格式化名字，用「」括起
     *
     * @param userName
     * @return
     */
    public static String getUserNameCode(String userName) {
        // The value passes through ChatStringUtils.replaceNull before the corner brackets are
        // added; for example, "Tom" becomes 「Tom」.
        return "\u300c" + ChatStringUtils.replaceNull(userName) + "\u300d";
    }

    /**
     * 通用颜色编辑
     *
     * @param text
     * @param colorCode
     * @return
     */
    public static String getHtmlColorStr(String text, String colorCode) {
        // The colour code is inserted without quotes, so it must be a bare token such as #ff0000;
        // ("3", "#ff0000") gives <font color=#ff0000>3</font>.
        return "<font color=" + colorCode + ">" + ChatStringUtils.replaceNull(text) + "</font>";
    }

    /**
     * 时间转换为时间戳
     *
     * @param time
     * @return
     */
    public static String dateToStamp(String time) throws Exception {
        // Parses in the device's default time zone and returns epoch milliseconds as a string.
        // Input that does not match the pattern makes parse throw ParseException to the caller. A
        // new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

    /**
     * 房源类型
     *
     * @param houseType
     * @return
     */
    public static String getSearchType(String houseType) {
        // Collapses shop and office codes to SALE or RENT and keeps COMMUNITY and HOUSETYPE as
        // they are. Null and every other code, including NEW or SECOND, become "".
        houseType = houseType == null ? "" : houseType;
        if (houseType.equals("SHOP_SALE")) {
            houseType = "SALE";
        } else if (houseType.equals("OFFICE_SALE")) {
            houseType = "SALE";
        } else if (houseType.equals("SHOP_RENT")) {
            houseType = "RENT";
        } else if (houseType.equals("OFFICE_RENT")) {
            houseType = "RENT";
        } else if (houseType.equals("COMMUNITY")) {
            houseType = "COMMUNITY";
        } else if (houseType.equals("HOUSETYPE")) {
            houseType = "HOUSETYPE";
        } else {
            houseType = "";
        }
        return houseType;
    }

    /**
     * @param houseType(NEW NEW_HOUSE SECOND SHOP_SALE OFFICE_SALE)
     * @return
     */
    public static String getPropertyType(String houseType) {
        // Unlike getSearchType, unknown codes pass through unchanged: "VILLA" stays "VILLA" and
        // null becomes "". Only the shop and office codes are merged, into SHOP or OFFICE.
        houseType = houseType == null ? "" : houseType;
        if (houseType.equals("NEW")) {
            houseType = "NEW";
        } else if (houseType.equals("NEW_HOUSE")) {
            houseType = "NEW_HOUSE";
        } else if (houseType.equals("SECOND")) {
            houseType = "SECOND";
        } else if (houseType.equals("RENT")) {
            houseType = "RENT";
        } else if (houseType.equals("SHOP_SALE") || houseType.equals("SHOP_RENT")) {
            houseType = "SHOP";
        } else if (houseType.equals("OFFICE_SALE") || houseType.equals("OFFICE_RENT")) {
            houseType = "OFFICE";
        } else if (houseType.equals("COMMUNITY")) {
            houseType = "COMMUNITY";
        }
        return houseType;
    }

    public static void updateServerMsgStatus(String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("logIds", ids);
        // The appName sent with the request is chosen by ChatAppUtils.isHFZY().
        params.put("appName", ChatAppUtils.isHFZY() ? "HFZY" : "HFR");
        // Posts only when there are non-blank ids and a network connection. Both callbacks are
        // empty, so a failed update is neither reported nor retried.
        if (!ChatStringUtils.isTrimEmpty(ids) && InternetUtils.getInstance().getNetConnect()) {
            ChatHttpUtil.post(IhkChatIpManager.getInstance().getUpdateMsgStatusUrl(), params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {

                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {

                }
            });
        }
    }

    /**
     * 获取特殊msg描述
     */
    public static String getAllMsgContentByEntity(String msgTypeStr, String content, String extraMsg, boolean that) {
        // valueOf throws for a name that is not a ChatNewMsgType constant, and the catch then
        // returns the raw content. A blank type also returns the content unchanged.
        if (ChatStringUtils.isNotTrimEmpty(msgTypeStr)) {
            try {
                ChatNewMsgType msgType = ChatNewMsgType.valueOf(msgTypeStr);
                return getAllMsgContent(msgType, content, extraMsg, that);
            } catch (Exception e) {
                return content;
            }
        }
        return content;
    }

    public static String getAllMsgContentByEntity(ChatMsgEntity msg) {
        // A null entity yields "". The entity's isSend flag is passed as the `that` argument.
        if (msg != null) {
            return getAllMsgContentByEntity(msg.getMsgType(), msg.getContent(), msg.getExtraMsg(), msg.isSend());
        }
        return "";
    }

    /**
     * 根据不同type 获取解析后的内容
     */
    public static String getHintText(String content, String type) {
        // type is dereferenced directly, so it must not be null. Only voice and picture types get
        // a placeholder; every other type returns the content unchanged.
        if (type.equals(ChatNewMsgType.VOICE.getValue())) {
            content = "[语音]";
        } else if (type.equals(ChatNewMsgType.PIC.getValue())) {
            content = "[图片]";
        }
        return content;
    }

    public static String getChatMsgIntro(String content, boolean self) {
        // content is parsed as a ChatSpecialMsg, and malformed JSON makes Gson throw out of this
        // method, since only the house branch catches. Content without a recognised specialType
        // yields "".
        ChatSpecialMsg chatSpecialMsg = (new Gson()).fromJson(content,
                ChatSpecialMsg.class);
        if (chatSpecialMsg != null && chatSpecialMsg.getSpecialType() != null) {
            //表情
            if (chatSpecialMsg.getSpecialType().equals(ChatNewMsgType.EMOTION.getSpecialType()))
                return "[表情]";
            else if (chatSpecialMsg.getSpecialType().equals(
                    ChatNewMsgType.HOUSE.getSpecialType())) {
                // If the house tag cannot be parsed, the catch leaves the generic house
                // placeholder as the result.
                try {
                    ChatHouseTag houseTag = new Gson().fromJson(content,
                            ChatHouseTag.class);
                    return ChatUtils.getSpecialMsgIntro(ChatNewMsgType.HOUSE, self, houseTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "[房源]";
            } else if (chatSpecialMsg.getSpecialType().equals(
                    ChatNewMsgType.LINK.getSpecialType())) {
                return "[链接]";
            }
        }
        return "";
    }


    /**
     * For PIC, the url is wrapped in a ChatNormalFileMsg and serialised, with double quotes
     * swapped for single quotes. For VOICE, content is JSON with a speech field, and values under
     * 1000 count as seconds: {"speech":"5"} becomes "5000", while "1500" stays "1500". Unparsable
     * voice content is returned unchanged, and other types return content as given.
     */
    public static String getFileSpecialStr(ChatNewMsgType msgType, String url, String content) {
        String specialStr = content;
        switch (msgType) {
            case PIC:
                ChatNormalFileMsg fileMsg = new ChatNormalFileMsg();
                fileMsg.setUrl(url);
                specialStr = new Gson().toJson(fileMsg).replace("\"", "'");
                break;
            case VOICE:
                if (ChatStringUtils.isNotTrimEmpty(specialStr)) {
                    try {
                        Speech speech = new Gson().fromJson(specialStr, Speech.class);
                        int second = Integer.valueOf(speech.speech);
                        // 不足1000视为秒，转换为毫秒
                        second = second < 1000 ? second * 1000 : second;
                        specialStr = second + "";
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
        return specialStr;
    }

    /**
     * Gson target for voice content; only the speech key is read, and other keys are ignored.
     */
    private static class Speech {
        public String speech;
    }

    /**
     * The result starts as the raw content, so types with no case here keep it. Any exception in
     * the switch is swallowed and the content returned, including a null msgType, bad extraMsg
     * JSON or missing fields.
     */
    public static String getAllMsgContent(ChatNewMsgType msgType, String content, String extraMsg, boolean that) {
        String result = content;

        try {
            switch (msgType) {
                case TEXT: {//TEXT
                    // Plain text keeps its content unless extraMsg carries special-message JSON
                    // naming an emotion, house or link.
                    if (ChatStringUtils.isNotTrimEmpty(extraMsg)) {
                        ChatSpecialMsg chatSpecialMsg = (new Gson()).fromJson(extraMsg,
                                ChatSpecialMsg.class);
                        if (chatSpecialMsg != null && chatSpecialMsg.getSpecialType() != null) {
                            //表情
                            if (chatSpecialMsg.getSpecialType().equals(ChatNewMsgType.EMOTION.getSpecialType()))
                                result = "[表情]";
                            else if (chatSpecialMsg.getSpecialType().equals(
                                    ChatNewMsgType.HOUSE.getSpecialType())) {
                                // The placeholder is set before parsing, so a failed house-tag
                                // parse still shows a house label.
                                result = "[房源]";
                                try {
                                    ChatHouseTag houseTag = new Gson().fromJson(extraMsg,
                                            ChatHouseTag.class);
                                    result = ChatUtils.getSpecialMsgIntro(ChatNewMsgType.HOUSE, that, houseTag);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (chatSpecialMsg.getSpecialType().equals(
                                    ChatNewMsgType.LINK.getSpecialType())) {
                                result = "[链接]";
                            }
                        }
                    }
                    break;
                }
                case EMOTION:
                    result = "[表情]";
                    break;
                case PIC://图片
                    result = "[图片]";
                    break;
                case VOICE:
                    result = "[语音]";
                    break;
                case VIDEO:
                    result = "[视频]";
                    break;
                case LINK:
                    result = "[链接]";
                    break;
                case LOCATION:
                    result = getSpecialMsgIntro(msgType, that, null);
                    break;
                case HOUSE://房源卡片
                    // A null extraMsg makes Gson return null, and getSpecialMsgIntro then yields
                    // the bare house placeholder.
                    ChatHouseTag houseTag = (new Gson()).fromJson(extraMsg, ChatHouseTag.class);
                    result = getSpecialMsgIntro(ChatNewMsgType.HOUSE, that, houseTag);
                    break;
                case DEPARTURE://外出提醒
                case TIMEOUT://消息超时
                case CUTE_MSG:
                case CUTE_MSG_GUIDE:
                    // These system types are hidden from previews by returning an empty string.
                    result = "";
                    break;
                case GROUP_USER_MANAGE_EVENT://群成员管理通知
                    // A null event or user throws, and the outer catch returns the content. An
                    // action other than add or remove also keeps the content.
                    GroupUserEventInfo eventInfo = (new Gson()).fromJson(extraMsg, GroupUserEventInfo.class);
                    if (eventInfo.getAction().equals("add")) {
                        result = "您已邀请“" + eventInfo.getUser().getMemberName() + "”加入群聊";
                    } else if (eventInfo.getAction().equals("remove")) {
                        result = "您已将“" + eventInfo.getUser().getMemberName() + "”移出群聊";
                    }
                    break;
                case CHATNOTICE: {
                    ChatGroupUserManageInfo manageInfo = (new Gson()).fromJson(extraMsg, ChatGroupUserManageInfo.class);
                    if (manageInfo != null) {
                        // Only the four operate types below change the result; any other keeps the
                        // raw content.
                        GroupOperateType operateType = GroupOperateType.fromValue(manageInfo.getOperateType());
                        switch (operateType) {
                            case type_add_user: {
                                result = getAddGroupUserShowText(manageInfo);
                            }
                            break;
                            case type_remove_user: {
                                result = getRemoveGroupUserShowText(manageInfo);
                            }
                            break;
                            case type_transfer_owner:
                                // ignoreMe is true here, so the new owner is named even when it is
                                // the current user.
                                result = "\"" + getUserListStr(manageInfo.getOperatedMemberList(), true) + "\"已成为新群主";
                                break;
                            case type_delete_self:
                                // The owner prefix is added only when ownerFlag is set on the
                                // notice.
                                String owner = manageInfo.isOwnerFlag() ? "群主" : "";
                                result = owner + "\"" + getUserListStr(manageInfo.getOperatedMemberList(), true) + "\"已退出群聊";
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
                case SENDPHONEAUTH:
                case INVITEEVALUATION:
                case BINDTENANT:
                case PASSPHONEAUTH:
                case PASSBINDTENANT:
                case EVALUATESALES:
                case SALESCARD:
                case LOOKHOUSECARD:
                case CUSTOMERBARGAIN://议价
                    // These types, like LOCATION, get fixed preview text from getSpecialMsgIntro,
                    // which does not need a payload for them.
                    result = getSpecialMsgIntro(msgType, that, null);
                    break;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns "" unless there is a non-empty member list. onlyMe is true when the current user is
     * the operator, and includeMe is true when the current user was removed. A single removed
     * member who is the current user gets the "you were removed" text; otherwise the other names
     * are listed. For example, if the current user removes A and B, the result is 您已将"A、B"移出群聊.
     */
    private static String getRemoveGroupUserShowText(ChatGroupUserManageInfo manageInfo) {
        String result = "";
        if (manageInfo != null && manageInfo.getOperatedMemberList() != null && manageInfo.getOperatedMemberList().size() > 0) {
            List<ChatGroupUserManageInfo.OperatedMemberListBean> members = manageInfo.getOperatedMemberList();
            boolean onlyMe = ChatUserInfoUtils.isMine(manageInfo.getOperatorId());
            boolean includeMe = false;
            // Stops at the first member that is the current user; a single match is enough.
            for (int i = 0; i < members.size(); i++) {
                boolean isMe = ChatUserInfoUtils.isMine(members.get(i).getMemberId());
                if (isMe) {
                    includeMe = true;
                    break;
                }
            }
            if (includeMe) {
                if (members.size() == 1) {
                    result = "您已被\"" + manageInfo.getOperator() + "\"移出群聊";
                } else {
                    result = "\"" + getUserListStr(members, false) + "\"已被\"" + manageInfo.getOperator() + "\"移出群聊";
                }
            } else {
                if (onlyMe) {
                    result = "您已将" + "\"" + getUserListStr(members, false) + "\"移出群聊";
                } else {
                    result = "\"" + getUserListStr(members, false) + "\"已被\"" + manageInfo.getOperator() + "\"移出群聊";
                }
            }
        }

        return result;
    }

    /**
     * aiteyWho is 您 when the current user is the operator, and otherwise the quoted operator name.
     * For example, if Li invites the current user and A, the result is "Li"已邀请您和"A"加入群聊, with the
     * current user dropped from the name list by getUserListStr(false).
     */
    private static String getAddGroupUserShowText(ChatGroupUserManageInfo manageInfo) {
        String result = "";
        if (manageInfo != null && manageInfo.getOperatedMemberList() != null && manageInfo.getOperatedMemberList().size() > 0) {
            List<ChatGroupUserManageInfo.OperatedMemberListBean> members = manageInfo.getOperatedMemberList();
            boolean onlyMe = ChatUserInfoUtils.isMine(manageInfo.getOperatorId());
            boolean includeMe = false;
            for (int i = 0; i < members.size(); i++) {
                boolean isMe = ChatUserInfoUtils.isMine(members.get(i).getMemberId());
                if (isMe) {
                    includeMe = true;
                    break;
                }
            }
            String aiteyWho = onlyMe ? "您" : "\"" + manageInfo.getOperator() + "\"";
            if (includeMe) {
                if (members.size() == 1) {
                    result = "您被" + aiteyWho + "邀请加入群聊";
                } else {
                    result = aiteyWho + "已邀请您和" + "\"" + getUserListStr(members, false) + "\"加入群聊";
                }
            } else {
                result = aiteyWho + "已邀请" + "\"" + getUserListStr(members, false) + "\"加入群聊";
            }
        }

        return result;
    }

    /**
     * Joins member names with 、. The condition reduces to ignoreMe || !isMe, so false drops the
     * current user and true keeps everyone. For example, [Wang (current user), A, B] gives "A、B"
     * with false and "Wang、A、B" with true. A null list yields "".
     */
    private static String getUserListStr(List<ChatGroupUserManageInfo.OperatedMemberListBean> members, boolean ignoreMe) {
        String result = "";
        if (members != null) {
            for (int i = 0; i < members.size(); i++) {
                ChatGroupUserManageInfo.OperatedMemberListBean item = members.get(i);
                boolean isMe = ChatUserInfoUtils.isMine(item.getMemberId());
                if ((isMe && ignoreMe) || (!isMe)) {
                    // The separator goes in only after a non-blank result, so the first name has
                    // no leading 、.
                    if (ChatStringUtils.isNotTrimEmpty(result)) {
                        result += "、";
                    }
                    result += item.getMemberName();
                }
            }
        }
        return result;
    }

    /**
     * The result starts as the house placeholder, and only the HOUSE case keeps it. Every other
     * case overwrites it, and unlisted types get "".
     */
    public static String getSpecialMsgIntro(ChatNewMsgType msgType, boolean that, Object o) {
        String result = "[房源]";
        switch (msgType) {
            case LOCATION:
                result = "我的位置";
                break;
            case HOUSE://房源卡片
                // The room count replaces the placeholder, while each later part is appended. A
                // tag with countF 3, countT 2, countW 1 and priceDesc 300万 gives
                // "[房源]3房2厅1卫，300万". With a blank countF, the parts are appended to the bare
                // placeholder, as in "[房源]2厅".
                if (o != null && o instanceof ChatHouseTag) {
                    ChatHouseTag ht = (ChatHouseTag) o;
                    if (ChatStringUtils.isNotTrimEmpty(ht.getCountF())) {
                        result = "[房源]" + ht.getCountF() + "房";
                    }
                    if (ChatStringUtils.isNotTrimEmpty(ht.getCountT())) {
                        result += ht.getCountT() + "厅";
                    }
                    if (ChatStringUtils.isNotTrimEmpty(ht.getCountW())) {
                        result += ht.getCountW() + "卫";
                    }
                    if (ChatStringUtils.isNotTrimEmpty(ht.getDirection())) {
                        result += "，" + ht.getDirection();
                    }
                    if (ChatStringUtils.isNotTrimEmpty(ht.getSquareDesc())) {
                        result += "，" + ht.getSquareDesc();
                    }
                    if (ChatStringUtils.isNotTrimEmpty(ht.getPriceDesc())) {
                        result += "，" + ht.getPriceDesc();
                    }
                }
                break;
            case SENDPHONEAUTH:
            case INVITEEVALUATION:
            case BINDTENANT:
            case PASSPHONEAUTH:
            case PASSBINDTENANT:
            case EVALUATESALES:
            case SALESCARD:
                result = "";
                // Under HFZY all seven types share one generic line. Otherwise each type gets its
                // own sent or received text, and BINDTENANT and PASSBINDTENANT end up as "".
                if (ChatAppUtils.isHFZY()) {
                    result = "您收到一条消息";
                } else if (msgType == ChatNewMsgType.SENDPHONEAUTH) {
                    result = "您已发送电话授权";
                } else if (msgType == ChatNewMsgType.INVITEEVALUATION) {
                    result = "您已发送客户邀请评价";
                } else if (msgType == ChatNewMsgType.SALESCARD) {
                    result = "您已发送个人名片";
                } else if (msgType == ChatNewMsgType.PASSPHONEAUTH) {
                    result = "客户已同意授权电话";
                } else if (msgType == ChatNewMsgType.EVALUATESALES) {
                    result = "客户已填写服务评价";
                }
                break;
            case LOOKHOUSECARD://找房卡片
                result = "我的找房卡";
                break;
            case CUSTOMERBARGAIN:
                result = "我要议价";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * ***************时间处理********************
     */
    public static String parseDate(long time) {
        // Zero means no timestamp and yields "". Other values are formatted in the device's local
        // time as year-month-day hour:minute:second:millis.
        if (time == 0) {
            return "";
        }

        Calendar calendar = Calendar.getInstance();
        Date date = new Date(time);
        calendar.setTime(date);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH)
                + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        String hour = String.valueOf(calendar
                .get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        String second = String.valueOf(calendar.get(Calendar.SECOND));
        String million = String.valueOf(calendar
                .get(Calendar.MILLISECOND));

        StringBuffer sb = new StringBuffer();

        month = month.length() == 1 ? "0" + month : month;
        day = day.length() == 1 ? "0" + day : day;
        hour = hour.length() == 1 ? "0" + hour : hour;
        minute = minute.length() == 1 ? "0" + minute : minute;
        minute = minute.length() == 1 ? "0" + minute : minute;
        second = second.length() == 1 ? "0" + second : second;
        // Milliseconds are padded to three digits in two steps: 5 becomes "005", skipping the
        // second check, and 45 becomes "045".
        million = million.length() == 1 ? "00" + million : million;
        million = million.length() == 2 ? "0" + million : million;
        sb.append(year + "-" + month + "-" + day + " " + hour + ":"
                + minute + ":" + second + ":" + million);
        return sb.toString();
    }


    /**
     * 小店跳转
     *
     * @param activity
     * @param houseCode
     * @param wstoreId
     */
    public static void onRequestWStore(Activity activity, String houseCode, String wstoreId) {
        // Like every navigation helper below, this forwards to the SDK page config and silently
        // does nothing when no page config is registered.
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().onRequestWStore(activity, houseCode, wstoreId);
        }
    }

    /**
     * 我的名片预览 跳转
     *
     * @param activity
     * @param info
     */
    public static void openMyPreviewActivity(Activity activity, PersonalBusinessCard info) {
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().openMyPreviewActivity(activity, info);
        }
    }

    /**
     * 拨打电话
     *
     * @param activity
     * @param name
     * @param phone
     * @param houseId
     * @param code
     */
    public static void onRequestCall(Activity activity, String name, String phone, String houseId, String code) {
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().onRequestCall(activity, name, phone, houseId, code);
        }
    }

    /**
     * 打开房源分享
     *
     * @param activity
     * @param type
     */
    public static void onRequestOpenShareHouse(Activity activity, ChatHouseInfoParams.PROPERTY_TYPE type) {
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().onRequestOpenShareHouse(activity, type);
        }
    }

    /**
     * 打开房源分享
     *
     * @param activity
     * @param btnInfo
     */
    public static void onRequestOpenShareHouse(Activity activity, ChatBottomBtnInfo btnInfo) {
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().onRequestOpenShareHouse(activity, btnInfo);
        }
    }

    /**
     * 标签跳转
     *
     * @param activity
     * @param houseTag     标签内容
     * @param type         表明租售类型
     * @param otherId
     * @param extraSource
     * @param other
     * @param callback
     */
    public static void onClickHouseTag(Activity activity, ChatHouseTag houseTag, ChatHouseInfoParams.PROPERTY_TYPE type, String otherId, String extraSource, String other, LoadingDialogCallBack callback) {
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            // The callback is handed straight to the page config, so loading-dialog handling
            // depends entirely on that implementation.
            ChatSDKManager.getInstance().getChatPageConfig().onClickHouseTag(activity, houseTag, type, otherId, extraSource, other, callback);
        }
    }

    /**
     * 找房卡片点击事件，
     *
     * @param activity
     * @param bottomType
     * @param subId
     * @param callBack
     */
    public static void onRequestFindHouseCar(IHKChatActivity activity, ChatBottomTagType bottomType, String subId, SpecialJsonCallback callBack) {
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().onRequestFindHouseCar(activity, bottomType, subId, callBack);
        }
    }

    /**
     * 拼凑好找房卡片的参数跳转
     *
     * @param activity
     * @param bean
     */
    public static void onOpenFindHouseCar(IHKChatActivity activity, ChatUserSubscribeBean bean) {
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().onOpenFindHouseCar(activity, bean);
        }
    }

    /**
     * 记录客户，来源类别默认传1
     *
     * @param activity
     * @param userJson
     * @param conversationId
     * @param type
     */
    public static void toRecordCustomer(FragmentActivity activity, ChatListBean userJson, String conversationId, String type) {
        // Uses source type 1 as the default before delegating to the five-argument overload.
        toRecordCustomer(activity, userJson, conversationId, type, 1);
    }

    /**
     * 记录客户
     *
     * @param activity
     * @param userJson
     * @param conversationId
     * @param type
     * @param sourceType
     */
    public static void toRecordCustomer(FragmentActivity activity, ChatListBean userJson, String conversationId, String type, int sourceType) {
        // sourceType is passed through unchanged; any meaning it has is defined by the page config
        // implementation.
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().toRecordCustomer(activity, userJson, conversationId, type, sourceType);
        }
    }

    /**
     * 跳转客户详情
     *
     * @param activity
     * @param userInfo
     */
    public static void toUserDetail(FragmentActivity activity, ChatListBean userInfo) {
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().toUserDetail(activity, userInfo);
        }
    }

    /**
     * 根据userId跳转到个人详情
     *
     * @param activity
     * @param userId
     */
    public static void toUserDetailByUserId(Activity activity, String userId) {
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().toUserDetailByUserId(activity, userId);
        }
    }

    /**
     * 跳转完善线上约看页面
     *
     * @param activity
     * @param houseInfo
     */
    public static void toPerfectHouse(Activity activity, CustomerHouse houseInfo) {
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().toPerfectHouse(activity, houseInfo);
        }
    }

    /**
     * Forwards the chat parameters and bargain to the page config for saving; nothing is stored
     * when no config is registered.
     */
    public static void onSaveFirstBargain(ChatBaseParams chatBaseParams, CustomerBargain customerBargain) {
        if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
            ChatSDKManager.getInstance().getChatPageConfig().onSaveFirstBargain(chatBaseParams, customerBargain);
        }
    }

    /**
     * Chat entry modes: an ordinary conversation, or a conversation entered through reception.
     */
    public enum ChatType {
        type_normal,//普通聊天
        type_cute_hand//接待进入
    }

}
