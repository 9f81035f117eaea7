/*
 * Lets the user pick a past chat contact to receive a shared item, either a house card or a
 * web-page share taken from the launching intent's "ChatMsgEntity" extra. onCreate reads that
 * item, fills chatHis through initData's asynchronous chat-list query, and binds the same list to
 * ChooseAdapter, so each row shows a contact's avatar and name. Tapping a row opens a confirm
 * dialog whose confirm button starts a chat with that contact carrying the item, while the image
 * button hands the item to ChatQuestClient instead. The activity registers as a send-message
 * observer in onCreate and unregisters in onDestroy; of its callbacks only onNewChatActivityOpen
 * acts, by closing this screen.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.interfaces.GetPersonListListener;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.observer.ChatSendMsgObserver;
import cn.belvazo.chat.utils.ChatDBUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.ChatShareHtmlMsg;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseChatUserActivity extends StatusBarActivity implements ChatSendMsgObserver {

    private static final String TAG = "ChooseFunctionActivity";
    private View emptyView, ll_chat_person;
    /**
     * Backing list shared by reference with chooseAdapter, so the rows come from whatever
     * initData's callback appended.
     */
    private List<ChatListBean> chatHis = new ArrayList<>();
    private View imagefzj;
    private ListView ls_history;
    ChooseAdapter chooseAdapter;
    private String special_Str = "";
    private boolean addObserver = false;
    // 要分享的房源卡片或网页内容
    private ChatHouseInfoParams cardEntity;
    private ChatShareHtmlMsg htmlEntity;
    private TextView title_bar_leftback;

    private TextView tv_title;
    private TextView tv_tips;
    private Dialog loadingDialog;
    private InternetUtils internetUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        ViewUtils.inject(this);
        // At most one of cardEntity and htmlEntity is set; if the extra is missing or of another
        // type both stay null, and the confirm button later only closes the dialog.
        if (this.getIntent().hasExtra("ChatMsgEntity")) {
            if (this.getIntent().getSerializableExtra("ChatMsgEntity") instanceof ChatHouseInfoParams) {
                cardEntity = (ChatHouseInfoParams) this.getIntent().getSerializableExtra("ChatMsgEntity");
            } else if (this.getIntent().getSerializableExtra("ChatMsgEntity") instanceof ChatShareHtmlMsg) {
                htmlEntity = (ChatShareHtmlMsg) this.getIntent().getSerializableExtra("ChatMsgEntity");
            }
        }

        internetUtils = new InternetUtils(this);


        emptyView = findViewById(R.id.emptyView);
        ll_chat_person = findViewById(R.id.ll_chat_person);
        imagefzj = findViewById(R.id.image_fzj);

        // Must run after emptyView, ll_chat_person and imagefzj are looked up, because it sets
        // their visibility at once.
        initData();

        title_bar_leftback = (TextView) findViewById(R.id.title_bar_leftback);
        ls_history = (ListView) findViewById(R.id.ls_history);
        tv_title = (TextView) findViewById(R.id.text);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        chooseAdapter = new ChooseAdapter(chatHis, this);
        ls_history.setAdapter(chooseAdapter);
        ls_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                isSendDialog(parent, view, position, id);

            }
        });
        title_bar_leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hands the shared item, if any, to ChatQuestClient with an empty "fromid" and finishes,
        // so going back does not return to this chooser.
        imagefzj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ChooseChatUserActivity.this, ChatQuestClient.class);
                Bundle bundle = new Bundle();
                bundle.putString("fromid", "");
                bundle.putString("itype", "附近经纪人");

                // 自己页面的数据
                if (cardEntity != null) {
                    bundle.putSerializable("ChatMsgEntity", cardEntity);
                } else if (htmlEntity != null) {
                    bundle.putSerializable("ChatMsgEntity", htmlEntity);
                }

                intent.putExtras(bundle);
                ChooseChatUserActivity.this.startActivity(intent);
                finish();
            }
        });

        // 普通用户选择经纪人，其他身份选择用户
        if (SharedPreferencesUtil.getString(ChooseChatUserActivity.this, "STATUS").equals("CLIENT_USER")) {
            tv_title.setText("选择经纪人");
            tv_tips.setText("我聊过的经纪人");
        } else {
            tv_title.setText("选择用户");
            tv_tips.setText("我聊过的用户");
        }

        // Paired with the removal in onDestroy; while registered, onNewChatActivityOpen can close
        // this screen.
        ChatMsgObserverManager.getInstance().addSendMsgObserver(ChooseChatUserActivity.this);

    }

    /**
     * Resets the list, shows the empty state first, then asks the chat database for the contact
     * list; the callback appends the rows and recomputes the same three visibilities, so a null or
     * empty result leaves emptyView showing and the contact section hidden.
     */
    private void initData() {
        chatHis.clear();

        emptyView.setVisibility(chatHis.size() == 0 ? View.VISIBLE : View.GONE);
        ll_chat_person.setVisibility(chatHis.size() > 0 ? View.VISIBLE : View.GONE);
        // The image button is hidden only for the "SALES" status.
        imagefzj.setVisibility(SharedPreferencesUtil.getString(this, "STATUS").equals("SALES") ? View.GONE : View.VISIBLE);

        ChatDBUtil.getInstance().getLinkDataManager().getChatList(false, "", false, new GetPersonListListener() {
            @Override
            public void onResult(List<ChatListBean> dataList) {
                if (dataList != null) {
                    chatHis.addAll(dataList);
                }
                emptyView.setVisibility(chatHis.size() == 0 ? View.VISIBLE : View.GONE);
                ll_chat_person.setVisibility(chatHis.size() > 0 ? View.VISIBLE : View.GONE);
                imagefzj.setVisibility(SharedPreferencesUtil.getString(ChooseChatUserActivity.this, "STATUS").equals("SALES") ? View.GONE : View.VISIBLE);

            }
        });
    }

    /**
     * Adapter over the activity's chatHis list; row ids are just positions.
     */
    private class ChooseAdapter extends BaseAdapter {

        private List<ChatListBean> beans = new ArrayList<>();
        private Context context;

        public ChooseAdapter(List<ChatListBean> chatHis, Context context) {
            this.beans = chatHis;
            this.context = context;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the views only for a fresh row; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_choose_list, null);

                //使用ViewHolder减少findViewById的调用
                holder.ci_icon = (CircleImageView) convertView.findViewById(R.id.ci_icon);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                //取出缓存的ViewHolder
                holder = (ViewHolder) convertView.getTag();
            }

            // Loads the contact photo as a static bitmap, showing the default avatar both while
            // loading and when loading fails.
            Glide.with(context).load(beans.get(position).getPhoto()).asBitmap().dontAnimate().error(R.mipmap.default_avatar).placeholder(R.mipmap.default_avatar).into(holder.ci_icon);
            holder.tv_name.setText(beans.get(position).getUserName());
            return convertView;
        }

        private class ViewHolder {
            public TextView tv_name;
            public CircleImageView ci_icon;
        }
    }

    /**
     * Builds a confirm dialog for the contact at position; it cannot be dismissed by touching
     * outside, only by its two buttons.
     */
    public void isSendDialog(AdapterView<?> parent, View view, final int position, long id) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Window window = dlg.getWindow();
        View dialog_contenter = View.inflate(this, R.layout.dialog_truefalse, null);
        TextView textview_msg = ((TextView) dialog_contenter.findViewById(R.id.textview_msg));
        textview_msg.setText(Html.fromHtml("<big>确定发送给</big><br>" + chatHis.get(position).getUserName()));
        textview_msg.setTextSize(13);
        // The custom layout is set on the window after show(), once the dialog has built its own
        // content, so this view replaces it.
        window.setContentView(dialog_contenter);
        TextView textview_confirm = (TextView) window.findViewById(R.id.textview_confirm);
        textview_confirm.setText("确认");
        textview_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
                // The contact is read from the adapter when confirm is pressed, from the same list
                // that filled the message.
                final ChatListBean chatListBean = (ChatListBean) chooseAdapter.getItem(position);
                if (cardEntity != null) {
                    // A house card is passed as its own toChat argument, while a web share travels
                    // in a Bundle under "shareHtml".
                    ChatUtils.toChat(ChooseChatUserActivity.this, chatListBean.getUserName(), chatListBean.getPhoto(), chatListBean.getUserId(), null, null, cardEntity, null);
                } else if (htmlEntity != null) {
                    // Converts the app's ChatShareHtmlMsg into the chat library's class of the
                    // same name by writing it to JSON and reading it back, so fields are matched
                    // by name; if that throws, null is put in the bundle.
                    cn.belvazo.chat.bean.ChatShareHtmlMsg chatshareMperty = null;
                    try {
                        Gson gson = new Gson();
                        String chatshare = gson.toJson(htmlEntity);
                        chatshareMperty = gson.fromJson(chatshare, cn.belvazo.chat.bean.ChatShareHtmlMsg.class);
                    } catch (Exception ex) {
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shareHtml", chatshareMperty);
                    ChatUtils.toChat(ChooseChatUserActivity.this, chatListBean.getUserName(), chatListBean.getPhoto(), chatListBean.getUserId(), null, null, null, bundle);
                }
            }
        });
        TextView textview_cancel = (TextView) window.findViewById(R.id.textview_cancel);
        textview_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Required by ChatSendMsgObserver; this screen ignores send events.
     */
    @Override
    public void onSendMsg(ChatBaseParams baseParams, ChatMsgEntity msgEntity, boolean isCustomer) {

    }

    @Override
    public void onRequestError(ChatBaseParams baseParams, ChatMsgEntity msgEntity, boolean requestNet, String errorMsg) {

    }

    @Override
    public void onSendResult(ChatBaseParams baseParams, ChatMsgEntity sendMsgEntity, boolean isCustomer, boolean sendSuccess) {

    }


    /**
     * Closes the chooser whenever the observer manager reports that a chat screen opened; any
     * exception from finish is ignored.
     */
    @Override
    public void onNewChatActivityOpen() {
        try {
            finish();
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the observer manager stops holding this activity.
        ChatMsgObserverManager.getInstance().removeSendMsgObserver(ChooseChatUserActivity.this);
        super.onDestroy();
    }


}
