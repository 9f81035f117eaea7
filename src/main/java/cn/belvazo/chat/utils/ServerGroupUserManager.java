/*
 * Loads a group's member list from the server and stores it in the local member and group-link
 * tables. The constructor keeps the chat id and starts a load, unless the id is blank or the group
 * type maps to TYPE_DEPARTMENT. updateUserList can be called again to reload. Each load creates a
 * fresh DataManager that sends two requests to the same URL: one for current members (isValid "1")
 * and one for removed members (isValid "0"). Each response is written by its own CallBack with the
 * matching valid flag.
 */
package cn.belvazo.chat.utils;

import cn.belvazo.chat.bean.ChatGroupPerson;
import cn.belvazo.chat.bean.GroupUserMangerResult;
import cn.belvazo.chat.bean.MemberListBean;
import cn.belvazo.chat.enums.ChatGroupType;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.IhkChatIpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 展示最新的群成员
 */
public class ServerGroupUserManager {
    private String groupId;

    /**
     * When the constructor returns early, groupId stays null and no request is made.
     */
    public ServerGroupUserManager(String chatGroupType, String chatId) {
        if (ChatStringUtils.isTrimEmpty(chatId)) {
            return;
        }
        if (ChatStringUtils.isNotTrimEmpty(chatGroupType)) {
            ChatGroupType type = ChatAppUtils.getChatGroupType(chatGroupType);
            if (type != null && type == ChatGroupType.TYPE_DEPARTMENT) {
                return;// 部门人员，不再进行网络获取
            }
        }
        this.groupId = chatId;
        updateUserList();
    }


    /**
     * Each call uses a new DataManager, so lists from an earlier load are never reused.
     */
    public void updateUserList() {
        new DataManager().get();
    }


    // ------------------------------内部工具类-----------------------------------

    /**
     * 数据管理类
     *
     */
    private class DataManager {
        private String uuid = UUID.randomUUID().toString();
        /**
         * memberList and removeMemberList hold the lists parsed in this load; each stays null if
         * its response cannot be read.
         */
        private List<MemberListBean> memberList = null;
        private List<MemberListBean> removeMemberList = null;

        public String getUuid() {
            return uuid;
        }

        /**
         * The two requests are independent: each callback writes only its own list, so neither
         * waits for the other.
         */
        public void get() {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("groupId", groupId);
            paramsMap.put("isValid", "1");// 查询有效
            paramsMap.put("ct", System.currentTimeMillis() + "");
            ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getGroupUserManageUrl(), paramsMap,
                    new CallBack(false),
                    ExtraParam.createExtraParam("群成员管理页面")
            );


            Map<String, String> paramsMap2 = new HashMap<>();
            paramsMap2.put("groupId", groupId);
            paramsMap2.put("isValid", "0");// 查询无效

            paramsMap2.put("ct", System.currentTimeMillis() + "");
            ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getGroupUserManageUrl(), paramsMap2,
                    new CallBack(true),
                    ExtraParam.createExtraParam("群成员管理页面")
            );
        }

        /**
         * Persons are built with setValid(isGroupMember): true marks current members, false marks
         * removed ones. A null or empty list writes nothing, so a failed request leaves stored
         * rows as they are.
         */
        private void updateData(List<MemberListBean> list, boolean isGroupMember) {
            List<ChatGroupPerson> chatGroupPersonList = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    MemberListBean bean = list.get(i);
                    chatGroupPersonList.add(
                            new ChatGroupPerson(
                                    bean.getUserType(),
                                    bean.getMemberName(),
                                    bean.getMemberId(),
                                    bean.getMemberPhoto(),
                                    null,
                                    bean.getMemberCompany(),
                                    bean.getMemberDepartment(),
                                    bean.getUserTitle()
                            ).setValid(isGroupMember));
                }
            }
            if (chatGroupPersonList.size() > 0) {
                // Member rows go to the person table first, then the links that tie them to this
                // group id. Both writes pass null callbacks, so their outcome is not reported.
                ChatDBUtil.getInstance().getGroupPersonTabManager().addOrUpdateGroupUserList(chatGroupPersonList, null);
                ChatDBUtil.getInstance().getGroupPersonLinkTabManager().addOrUpdateGroupLinkList(ServerGroupUserManager.this.groupId, chatGroupPersonList, null);
            }
        }

        private class CallBack extends ChatExceptionHttpCallback<GroupUserMangerResult> {

            /**
             * Picks which field the response fills and which valid flag updateData applies.
             */
            private boolean isRemoveList;

            public CallBack(boolean bool) {
                isRemoveList = bool;
            }

            @Override
            protected void render(GroupUserMangerResult data) throws Exception {
                // Any exception while reading the result, for example getData() returning null, is
                // swallowed. The field then stays null, so updateData writes nothing.
                try {
                    if ("10000".equals(data.getResult())) {
                        if (isRemoveList) {
                            removeMemberList = data.getData().getMemberList();
                        } else {
                            memberList = data.getData().getMemberList();
                        }
                    }
                } catch (Exception e) {

                }
                if (isRemoveList) {
                    updateData(removeMemberList, false);
                } else {
                    updateData(memberList, true);
                }
            }

            @Override
            public String encodeResult(String str) {
                return replaceToArray(str);
            }

            @Override
            protected void renderError(String message) throws Exception {

            }


        }
    }
}
