/*
 * Takes raw push message strings, parses them on a pool thread, and drops any that are filtered or
 * already stored for their conversation. The rest go through a chain of database callbacks:
 * dealMsg, then addOrUpdateUser, which updates the person row or the group row and then the group
 * member rows, then addNewMsg, which may show a notification. A voice message with no positive
 * duration in its extra message is downloaded first and measured with the shared MediaPlayer.
 * Group notices for removing a user, leaving, or transferring ownership skip the group row update.
 * While updateGroup is false they are queued in delInfoList, and setUpdateGroup(true) replays each
 * one through addDelInfo.
 */
package cn.belvazo.jpush;

import android.content.Context;
import android.media.MediaPlayer;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatGroupPerson;
import cn.belvazo.chat.bean.ChatGroupUserManageInfo;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.enums.GroupOperateType;
import cn.belvazo.chat.interfaces.GetBooleanListener;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.tim.offlineMsg.IMOfflineMsgIdUtil;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatThreadManager;
import cn.belvazo.utils.ChatTopActivityUtil;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.belvazo.utils.picture.ChatPictureUtil;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析推送消息并写入数据库，按需显示通知栏
 */

public class JPushMsgObserverManager {

	/**
	 * Double-checked locking in getInstance; volatile makes a fully built instance visible to
	 * other threads.
	 */
	private volatile static JPushMsgObserverManager instance;
	/**
	 * One player is shared by every voice download, so it is reset before and after each
	 * measurement.
	 */
	private MediaPlayer player = new MediaPlayer();
	/**
	 * Removal notices queued by addOrUpdateUser while updateGroup is false, waiting for
	 * setUpdateGroup(true).
	 */
	private List<DelInfo> delInfoList = new ArrayList<>();
	/**
	 * Static flag read by addOrUpdateUser to decide whether a removal notice is handled now or
	 * queued.
	 */
	private static volatile boolean updateGroup = false;
	/**
	 * 设置群更新状态，为true时处理暂存的移除信息
	 * @param updateGroup
	 */
	public void setUpdateGroup(boolean updateGroup) {
		JPushMsgObserverManager.updateGroup = updateGroup;
		// Each queued entry is marked ended and passed to addDelInfo; passing false only changes
		// the flag.
		if(updateGroup){
			for (int i = 0; i < delInfoList.size(); i++) {
				addDelInfo(delInfoList.get(i).setEnd(true));
			}
		}
	}

	private JPushMsgObserverManager(){
	}
	
	public static JPushMsgObserverManager getInstance(){
		if(instance == null){
			synchronized (JPushMsgObserverManager.class) {
				if(instance == null){
					instance = new JPushMsgObserverManager();
				}
			}
		}
		return instance;
	}
	public void parseJPushMsg(final Context context, final String msg){
		// Shorthand that always allows a notification.
		parseJPushMsg(context, msg, true);
	}
	
	
	/**
	 * 解析消息
	 * @param context
	 * @param oldMsg
	 * @param showNotice
	 */
	public void parseJPushMsg(final Context context, final String oldMsg, final boolean showNotice){
		ChatLogUtils.d("接收到新消息" + oldMsg); 
		// Parsing and the duplicate check run off the caller's thread, so this method returns at
		// once.
		ChatThreadManager.getPoolProxy().execute(new Runnable() {
			@Override
			public void run() {
				final MsgParseResult msgParseResult = MsgParseUtils.parseMsg(oldMsg);
				// A message that cannot be parsed yields null and is dropped silently.
				if(msgParseResult == null){
					return;
				}
				if(MsgParseUtils.discardMsg(msgParseResult)){
					//过滤消息
					return;
				}
				// Looks up the server message id within this conversation, so a push delivered
				// twice is stored only once.
				ChatDBUtil.getInstance().getChatMsgTabManager().checkMsg(msgParseResult.getParams().getUserId(), 
						msgParseResult.getParams().isGroup(), msgParseResult.getEntity().getServerMsgId(), null, 
						new GetBooleanListener() {
							@Override
							public void onResult(boolean isExist) {
								if(!isExist){
									dealMsg(context, msgParseResult.getMsgType(), 
											msgParseResult.getContent(), 
											msgParseResult.getEntity(), msgParseResult.getParams(), 
											msgParseResult.getGroupUserParam(), showNotice);
								}
							}
						});
			}
		});
		
	}
	/**
	 * 处理消息入库，发送通知栏等逻辑
	 * @param context
	 * @param msgType
	 * @param filePath
	 * @param entity
	 * @param params
	 * @param groupUserParam
	 * @param showNotice
	 */
	private void dealMsg(final Context context, final String msgType, final String filePath,
			final ChatMsgEntity entity, final ChatBaseParams params, final ChatBaseParams groupUserParam, final boolean showNotice){
		// A voice message whose extra message parses as a positive integer keeps it as the
		// duration and skips the download. For example, "7" goes straight on, while "0", blank, or
		// "abc" (whose NumberFormatException is swallowed) falls through to the download.
		if(msgType.equals(ChatNewMsgType.VOICE.getValue())){
			if(ChatStringUtils.isNotTrimEmpty(entity.getExtraMsg())){
				try {
					int duration = Integer.valueOf(entity.getExtraMsg());
					if(duration > 0){
						addOrUpdateUser(context, params, entity, groupUserParam, showNotice);
						return;
					}
				} catch (Exception e) {
				}
			}
			// Each voice download writes to its own file, which is deleted once it has been
			// measured.
			final String path = IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath() + "/ihkreceivervoice" + System.nanoTime() + ".amr";
			// 15-second timeout for the download of the audio file.
			HttpUtils httpUtils = new HttpUtils(15000);
			// For voice messages the parsed content is the remote audio address downloaded here.
			httpUtils.download(filePath, path, new RequestCallBack<File>() {
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					try {
						// reset clears any earlier data source so that setDataSource is allowed.
						player.reset();
						player.setDataSource(path);
						player.prepare();
						// The duration as MediaPlayer reports it, in milliseconds, is stored as
						// text in the extra message before saving.
						int duration = player.getDuration();
						player.reset();
						new File(path).delete();
						entity.setExtraMsg(duration + "");
						addOrUpdateUser(context, params, entity, groupUserParam, showNotice);
					} catch (IOException e) {
						e.printStackTrace();
						// If reading fails, the message is still saved without a measured
						// duration, as it is on download failure below.
						addOrUpdateUser(context, params, entity, groupUserParam, showNotice);
					}
				}
				@Override
				public void onFailure(HttpException e, String s) {
					addOrUpdateUser(context, params, entity, groupUserParam, showNotice);
				}
			});
		}else {
			addOrUpdateUser(context, params, entity, groupUserParam, showNotice);
		}
	}
	/**
	 * 添加或更新 群聊组群成员
	 * @param context
	 * @param params
	 * @param entity
	 * @param groupUserParam
	 * @param showNotice
	 */
	private void addOrUpdateGroupUser(final Context context, 
			final ChatBaseParams params, final ChatMsgEntity entity, final ChatBaseParams groupUserParam, 
			final boolean showNotice){
		// groupUserParam describes the sender; without it the message is saved with no member
		// rows.
		if(groupUserParam != null){
			//参数群里用户信息
			List<ChatGroupPerson> personList = new ArrayList<>();
			// Only type, name, id, photo and department are known from the push; the other fields
			// stay null.
			personList.add(new ChatGroupPerson(groupUserParam.getUserType(), groupUserParam.getUserName(), groupUserParam.getUserId(), 
					groupUserParam.getPhoto(), null, null, 
					groupUserParam.getDepartment(), null));
			if(personList.size() > 0){
				// The message insert waits for the member write and runs whether it succeeds or
				// fails.
				ChatDBUtil.getInstance().getGroupPersonTabManager().addOrUpdateGroupUserList(personList, 
						new InsertOrUpdateCallBack() {
							@Override
							public void onExecuteResult(List<InsertOrUpdateInfo> infos) {
								addNewMsg(context, entity, params, groupUserParam, showNotice);
							}
							@Override
							public void onError(String msg) {
								addNewMsg(context, entity, params, groupUserParam, showNotice);
							}
				});
				// Links the sender to the group, whose id is params' user id; this write has no
				// callback and does not gate the message insert.
				ChatDBUtil.getInstance().getGroupPersonLinkTabManager().addOrUpdateGroupLinkList(params.getUserId(), 
						personList, null);
			}
		}else {
			addNewMsg(context, entity, params, null, showNotice);
		}
	}
	/**
	 * Holds the arguments needed to resume a removal notice after it has been queued.
	 */
	private class DelInfo{
		private ChatBaseParams params;
		private ChatMsgEntity entity;
		private ChatBaseParams groupUserParam;
		/**
		 * Returns this so the replay loop can mark an entry and pass it on in one expression.
		 */
		public DelInfo setEnd(boolean end) {
			isEnd = end;
			return this;
		}
		private boolean isEnd;

		public DelInfo(ChatBaseParams params, ChatMsgEntity entity, ChatBaseParams groupUserParam) {
			this.params = params;
			this.entity = entity;
			this.groupUserParam = groupUserParam;
		}
		public ChatBaseParams getParams() {
			return params;
		}

		public void setParams(ChatBaseParams params) {
			this.params = params;
		}

		public ChatMsgEntity getEntity() {
			return entity;
		}

		public void setEntity(ChatMsgEntity entity) {
			this.entity = entity;
		}

		public ChatBaseParams getGroupUserParam() {
			return groupUserParam;
		}

		public void setGroupUserParam(ChatBaseParams groupUserParam) {
			this.groupUserParam = groupUserParam;
		}


	}

	/**
	 * 处理移除情况
	 * @param delInfo
	 */
	private void addDelInfo(final DelInfo delInfo){
	ChatLogUtils.e("更新踢人数据"+new Gson().toJson(delInfo));
	// If the group row still exists, the sender's member row is written; otherwise that step is
	// skipped and only the message is saved. A replayed notice never shows a notification.
	ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(delInfo.params.getUserId(), new GetPersonInfoListener() {
		@Override
		public void onGetUserInfo(ChatListBean user) {
			if(user != null){
				addOrUpdateGroupUser(IHKChatApplication.getContext(), delInfo.params, delInfo.entity, delInfo.groupUserParam, false);
			}else {
				addOrUpdateGroupUser(IHKChatApplication.getContext(), delInfo.params, delInfo.entity, null, false);
			}
		}
	});
	}
	private void addOrUpdateUser(final Context context, 
			final ChatBaseParams params, final ChatMsgEntity entity, final ChatBaseParams groupUserParam,
			final boolean showNotice){
		// Group conversations update the group table; private ones update the person table.
		if(params.isGroup()){
			boolean needUpdateGroup = true;
			DelInfo delInfo = null;
			//更新群
			if(entity.getMsgType().equals(ChatNewMsgType.CHATNOTICE.getValue())){
				//通知信息
				String extraMsg = entity.getExtraMsg();
				// A notice's extra message holds JSON; a null result skips the operation check and
				// updates the group normally.
				ChatGroupUserManageInfo opinfo = new Gson().fromJson(extraMsg, ChatGroupUserManageInfo.class);
				if(opinfo != null){
					GroupOperateType operateType = GroupOperateType.fromValue(opinfo.getOperateType());
					switch (operateType) {
						case type_remove_user:
						case type_delete_self:
						case type_transfer_owner:
							// These three operations bypass addOrUpdateChatGroup. If no group
							// update is in progress they are queued and processing stops;
							// otherwise they go straight to addDelInfo.
							needUpdateGroup = false;
							delInfo = new DelInfo(params, entity, groupUserParam);
							if(!updateGroup){
								//没在更新
								delInfoList.add(delInfo);
								return;
							}

							break;
						default:
							break;
					}
				}
			}
			if (needUpdateGroup){
				// Saves the group row with the message's summary text, then moves on to the member
				// rows whatever the outcome.
				ChatDBUtil.getInstance().getGroupTabManager().
						addOrUpdateChatGroup(params, ChatUtils.getAllMsgContentByEntity(entity), new InsertOrUpdateCallBack() {
							@Override
							public void onExecuteResult(List<InsertOrUpdateInfo> infos) {
								//添加用户及群关系表
								// 处理群用户信息
								addOrUpdateGroupUser(context, params, entity, groupUserParam, showNotice);
							}
							@Override
							public void onError(String msg) {
								addOrUpdateGroupUser(context, params, entity, groupUserParam, showNotice);
							}
						});
			}else {
				addDelInfo(delInfo);
			}

		}else {
			//更新个人信息
			ChatDBUtil.getInstance().getPersonTabManager().addOrUpdateChatUser(params, 
					ChatUtils.getAllMsgContentByEntity(entity), new InsertOrUpdateCallBack() {
						@Override
						public void onExecuteResult(List<InsertOrUpdateInfo> infos) {
							addNewMsg(context, entity, params, null, showNotice);
						}
						@Override
						public void onError(String msg) {
							addNewMsg(context, entity, params, null, showNotice);
						}
			});
		}
	}
	private void addNewMsg(final Context context, final ChatMsgEntity entity,
			final ChatBaseParams params, final ChatBaseParams groupUserParam, final boolean showNotice){
		//添加新消息
		ChatDBUtil.getInstance().getChatMsgTabManager().addNewMsg(entity, 
				true, new InsertOrUpdateCallBack() {
					// Runs only after a successful insert; onError below does nothing, so a failed
					// insert gets no notification, picture check or id check.
					@Override
					public void onExecuteResult(List<InsertOrUpdateInfo> infos) {
						
						 // 根据userId获取User数据，拿到备注，显示通知栏，
						GetPersonInfoListener listener = new GetPersonInfoListener() {
							@Override
							public void onGetUserInfo(ChatListBean user) {
								// With showNotice false the lookup still happens but stops here.
								if(!showNotice){
									return;
								}
								if(user != null){
									//使用备注
									params.remark = user.getRemark();
								}
								//不是自己的消息才显示
								 if(params.isGroup()){
									 //是自己的消息，return
										if(entity.getFromId().equals(ChatUserInfoUtils.getUserId())){
											return;
										}
								 }else {
									 //是自己的消息，return
									 if(params.getUserId().equals(ChatUserInfoUtils.getUserId())){
										 return;
									 }
								 }
								// A true result means the type is not counted, and such messages
								// raise no notification.
								boolean isCount = ChatAppUtils.isNotCountMsgType(entity.getMsgType());
								//不计数的消息类型不显示通知栏
								if(isCount){
									//不提醒
									return;
								}
								if(!params.isGroup()){
									ChatUserInfoUtils.isMine(params.getUserId());
								}
								// Notifications appear only when this conversation's chat screen
								// is not open.
								if(!ChatTopActivityUtil.getInstance().isOpenCurrentUserChat(params.getUserId(), params.isGroup())){
									//没有在聊天窗口
									boolean isNotDisturb = false;
									if(user != null){
										// noDisturb equal to 1 mutes the notification; a missing
										// conversation row counts as not muted.
										isNotDisturb = (user.getNoDisturb() == 1);
									}
									if(!isNotDisturb){
										ChatNotificationUtil.showNotification(context, params, entity, groupUserParam);
									}else {
										ChatLogUtils.e("用户打开了免打扰");
									}
									// The SDK is told in both cases, with a flag saying whether
									// the notification was muted.
									ChatSDKManager.getInstance().onShowNotification(isNotDisturb);
								}
							}
						};
						if(entity.isGroup()){
							ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(params.getUserId(), listener);
						}else {
							ChatDBUtil.getInstance().getPersonTabManager().getUserInfoById(params.getUserId(), listener);
						}
						//图片消息检查文件信息
						boolean couldDo = entity.getMsgType().equals(ChatNewMsgType.PIC.getValue())
								|| entity.getMsgType().equals(ChatNewMsgType.PIC.getSpecialType());
						if(couldDo){
							ChatPictureUtil.checkFileInfo(entity, true);
						}
						// Runs after every successful insert, whether or not a notification is
						// shown.
						IMOfflineMsgIdUtil.getInstance().checkMsgId(params.isGroup(), params.getUserId(), params.getUserName(), 
								params.getUserType(), entity.getServerMsgId(), false);
					}
					@Override
					public void onError(String msg) {
					}
		});
	}
 
}
