/*
 * An Android screen that lists the logged-in user's messages page by page, with "all" and "unread"
 * tabs, a message-type filter popup, a "mark all read" dialog and a keyword search mode used when
 * the activity is started with a "searchKey" extra. Every request goes through fetch, which builds
 * its address with getUrl and handles the reply according to the What value it was given. The
 * fields page, timeStamp, isRead, params, count and mList hold the paging and filter state that
 * these calls read and change. Each successful list or search reply also issues a READ request.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.base.AppActivity;
import com.brarinor.znzf.bean.MessageCenterSearchBean;
import com.brarinor.znzf.bean.MsgCenterListBean;
import com.brarinor.znzf.bean.MsgTypeBean;
import com.brarinor.znzf.module.MsgTypeModule;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LastMsgCenterUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.CustomPopWindow;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageCenterActivity extends AppActivity {

    CommonAdapter adapter;
    private CustomPopWindow copyPopWindow;
    int count;
    int unCount;
    CustomPopWindow mPopWindow;
    @ViewInject(R.id.tv_message_empty_content)
    TextView tv_message_empty_content;
    @ViewInject(R.id.tv_title_bar_assortment)
    ImageView tv_title_bar_assortment;
    @ViewInject(R.id.tv_message_all)
    TextView tv_message_all;
    @ViewInject(R.id.rl_title_bar_title)
    RelativeLayout rl_title_bar_title;
    @ViewInject(R.id.tv_message_unread)
    TextView tv_message_unread;
    @ViewInject(R.id.tv_message_read)
    TextView tv_message_read;
    @ViewInject(R.id.sl_collection)
    SearchLayout sl_collection;
    @ViewInject(R.id.tv_title_bar_title)
    TextView tv_title_bar_title;
    @ViewInject(R.id.ll_message_empty)
    View ll_message_empty;
    @ViewInject(R.id.view_title_bar_line)
    View view_title_bar_line;
    @ViewInject(R.id.ed_search )
    EditText ed_search;
    @ViewInject(R.id.ll_search)
    LinearLayout ll_search;//搜索搜索框
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;//搜索框外的区域
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.refreshListView)
    private ListView refreshListView;
    /**
     * Read once when the activity object is created; when it is null or empty, onCreate loads
     * nothing and the type button stays hidden.
     */
    String userId = SharedPreferencesUtil.getString(this, "USERID");
    private String searchKey = "";
    /**
     * Selects both the URL built by getUrl and how fetch handles the reply: TYPE loads the type
     * filter, REFRESH reloads from page 1, MORE appends the next page, READ calls the read
     * endpoint, and SEARCH runs a keyword search.
     */
    enum What {
        TYPE, REFRESH, MORE, READ,SEARCH
    }

    /**
     * Next page to request; it only advances when a reply brings at least one row, so an empty
     * page is asked for again on the next load.
     */
    int page = 1;
    int pagesize = 20;
    /**
     * Returned by each list reply and sent back with the next page; onRefreshs clears it so a
     * reload starts fresh.
     */
    String timeStamp = "";
    /**
     * Either empty for the all tab or "&isRead=false" for the unread tab, appended as-is to the
     * list URL.
     */
    String isRead = "";
    /**
     * Query fragment chosen in the type popup, appended to both the list URL and the READ URL, so
     * both follow the current type filter.
     */
    String params = "";
    List<MsgCenterListBean.DataBean.ListBean> mList = new ArrayList<>();
    MsgTypeModule module = new MsgTypeModule(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null extra means normal list mode; any non-null value, even an empty one, switches the
        // screen to search mode here and in onRefreshs and the load-more listener.
        searchKey = getIntent().getStringExtra("searchKey");
        // The code below uses injected views and the adapter, so getRealView and initView must
        // already have run by this point.
        if (userId!=null&&!userId.isEmpty()){//登录状态进
            if(searchKey!=null){//带进搜索框跳转进来的
                //搜索界面
                ll_top.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                ed_search.setText(searchKey);
                fetch(What.SEARCH);
                ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // The page must be reset to 1 because the SEARCH reply only clears mList
                        // when page is 1; otherwise new results would be appended to the old ones.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH){
                            page = 1;
                            searchKey = ed_search.getText().toString();
                            fetch(What.SEARCH);
                        }
                        // Returning false lets the default handling of the key action still run.
                        return false;
                    }
                });
            }else {//不是点击搜索进来的
                // The type list is loaded first so the filter popup can be built, and then the
                // first page is loaded.
                fetch(What.TYPE);
                onRefreshs();
            }
        }
        //消除底部红点
        sendNotify();
    }

    /**
     * 消息 - 底部提示点更新
     */
    private void sendNotify() {
        // Broadcast to whatever receiver shows the bottom dot, telling it there are no unread
        // messages; it is sent even when the user is not logged in.
        Intent intent = new Intent("android.intent.action.hasMessage");
        intent.putExtra("action", "dot");
        // 是否有未读消息
        intent.putExtra("unread", false);
        sendBroadcast(intent);
    }

    @Override
    public View getTitleBar() {
        View view = View.inflate(this, R.layout.include_title_bar, null);
        // Injection binds the title-bar fields of this activity, which must happen before the
        // title and the type button are set.
        ViewUtils.inject(this, view);
        tv_title_bar_title.setText("消息中心");
        tv_title_bar_assortment.setVisibility(userId!=null&&!userId.isEmpty()?View.VISIBLE:View.GONE);
        view_title_bar_line.setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getRealView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_messge_center, null);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The caller receives RESULT_OK when this screen closes.
        setResult(RESULT_OK);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefreshs();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more follows the same mode split as onRefreshs: the search mode pages
                // through the search results, and the normal mode pages through the message list.
                if (searchKey!=null){
                    fetch(What.SEARCH);
                }else {
                    fetch(What.MORE);
                }
            }
        });
        // Lets load more trigger even when a short list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(this));
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableAutoLoadMore(true);
        adapter = new CommonAdapter<MsgCenterListBean.DataBean.ListBean>(this,
                mList, R.layout.layout_item_msg) {
            @Override
            public void convert(ViewHolder helper, final MsgCenterListBean.DataBean.ListBean thisItem, int position) {
                helper.setText(R.id.tv_msg_title, thisItem.getMsgTypeName());
                helper.setText(R.id.tv_msg_date, thisItem.getRegDate());
                helper.setText(R.id.tv_msg_content, thisItem.getContent());
                // The action row is hidden only when all four jump fields are empty; any single
                // field being set shows it.
                if (thisItem.getJumpType().isEmpty() && thisItem.getJumpUrl().isEmpty() &&
                        thisItem.getJumpHouseType().isEmpty() && thisItem.getJumpId().isEmpty()) {
                    helper.setVisble(R.id.line, false).setVisble(R.id.ll_more, false);
                } else {
                    // A contract payment message gets the "pay now" label, and every other jump
                    // type gets the "view details" label.
                    if ("ELE_CONTRACT_PAY_C".equals(thisItem.getJumpType())) {
                        helper.setText(R.id.tv_more, "立即支付");
                    } else {
                        helper.setText(R.id.tv_more, "查看详情");
                    }
                    helper.setVisble(R.id.line, true).setVisble(R.id.ll_more, true);
                }
                // The listener is set on every bind, so a recycled row always jumps with the item
                // it currently shows.
                helper.setOnClickListener(R.id.ll_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpDetail(thisItem);
                    }
                });
            }
        };
        refreshListView.setAdapter(adapter);
        // The all tab is selected at start, which matches the empty isRead value.
        tv_message_all.setSelected(true);
        sl_collection.setOnDeleteContentListener(new SearchLayout.onDeleteContentListener() {
            @Override
            public void onDeleteContent() {
                onRefreshs();
            }
        });
    }

    private void jumpDetail(MsgCenterListBean.DataBean.ListBean bean) {
        // Passes every jump field to MyCallBack, which chooses the target screen.
        MyCallBack.newInstance(this).jumpTZ(bean.getJumpType(), bean.getJumpUrl(),
                bean.getJumpId(), bean.getJumpHouseType(), bean.getMsgTitle(),bean.getWdUserId(),bean.getHouseId());
    }

    @Override
    public void setRetryEvent() {
        super.setRetryEvent();
    }

    private void fetch(final What what) {
        // Only the explicit READ request shows a loading dialog; list, type and search requests
        // rely on the refresh header.
        if(what == What.READ){
            showDialog("记载中");
        }
        get(getUrl(what), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeDialog();
                String jsonStr = responseInfo.result;
                LogUtils.i(jsonStr);
                try {
                    if (what == What.TYPE) {
                        MsgTypeBean bean = gson.fromJson(jsonStr, MsgTypeBean.class);
                        // 10000 is the success code checked by every branch below.
                        if (bean != null && bean.getResult() == 10000) {
                            if (bean.getData() != null) {
                                // The popup, and so mPopWindow, only exists after a successful
                                // TYPE reply that has data.
                                initPopView(bean.getData(), bean.isChild());
                            }
                        }
                    } else if (what == What.READ) {
                        JSONObject jObject = new JSONObject(jsonStr);
                        if (jObject.optInt("result") == 10000) {
                            // Once everything is read, the mark-all button is disabled until a
                            // later list reply reports unCount above 0.
                            tv_message_read.setEnabled(false);
                            refreshLayout.finishRefresh();
                            LastMsgCenterUtil.getInstance().updateMsg();
                        }
                    } else if (what == What.SEARCH) {//搜索
                        // The result code is read with JSONObject before mapping with gson, so a
                        // failed search is never mapped into the search bean.
                        JSONObject jObject = new JSONObject(jsonStr);
                        if (jObject.optInt("result") == 10000) {
                            MessageCenterSearchBean bean2 = gson.fromJson(jsonStr, MessageCenterSearchBean.class);
                            if (bean2.getData() != null) {
                                //数组不为空
                                if (page == 1) {
                                    mList.clear();
                                }
                                if(bean2.getData().size() > 0){
                                    // The total comes from the first data element; an empty data
                                    // array counts as no results and shows the empty view.
                                    count = bean2.getData().get(0).getTotal();
                                }else {
                                    count = 0;
                                }

                                ll_message_empty.setVisibility(count <= 0 ? View.VISIBLE : View.GONE);
                                fetch(What.READ);
                                if (bean2.getData().size() > 0 && bean2.getData().get(0).getResultData() != null) {
                                    if (bean2.getData().get(0).getResultData().size() > 0) {
                                        mList.addAll(bean2.getData().get(0).getResultData());
                                        page++;
                                    }
                                    // Load more stays on until the list holds count rows; for
                                    // example, with a total of 45 and 20 rows per page, it turns
                                    // off after the third page brings the list to 45.
                                    refreshLayout.setEnableLoadMore( mList.size() >= count ? false : true);
                                }

                            }
                            adapter.notifyDataSetChanged();
                            if (what == What.REFRESH) {
                                refreshListView.setSelection(0);
                            }
                            showContent();
                        }
                        // The refresh and load-more indicators are stopped whatever the result
                        // code, so the spinner never hangs after a reply.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        MsgCenterListBean bean = gson.fromJson(jsonStr, MsgCenterListBean.class);
                        if (bean != null) {
                            if (bean.getResult() == 10000) {
                                if (bean.getData() != null) {
                                    // Clears only on REFRESH; MORE appends to what is already
                                    // shown.
                                    if (what == What.REFRESH) {
                                        mList.clear();
                                    }
                                    fetch(What.READ);
                                    // Saved so that the next MORE request continues from this
                                    // reply.
                                    timeStamp = bean.getData().getTimestamp();
                                    unCount = bean.getData().getUnCount();
                                    count = bean.getData().getCount();
                                    ll_message_empty.setVisibility(count <= 0  ? View.VISIBLE : View.GONE);
                                    if (!tv_message_unread.isSelected()) {
                                        // On the all tab, a non-zero unread count is drawn in red
                                        // through HTML, for example 3 becomes "未读(<font
                                        // color=#e82837>3</font>)". With zero, or while the unread
                                        // tab is active, plain text is used.
                                        String stringTop = unCount == 0 ? "未读("+ unCount +")" : "未读(<font color=#e82837>" + unCount + "</font>)";
                                        tv_message_unread.setText(Html.fromHtml(stringTop));
                                        if (ll_message_empty.getVisibility() == View.VISIBLE)
                                            tv_message_empty_content.setText("暂无消息！");
                                    } else {
                                        if (ll_message_empty.getVisibility() == View.VISIBLE)
                                            tv_message_empty_content.setText("暂无未读消息！");
                                        tv_message_unread.setText("未读(" + unCount+ ")");
                                    }
                                    tv_message_read.setEnabled(unCount>0);
                                    if (bean.getData().getList() != null){
                                        if (bean.getData().getList().size() > 0) {
                                            mList.addAll(bean.getData().getList());
                                            page++;
                                        }
                                        // Same rule as for search: paging stops once the shown
                                        // rows reach the total count.
                                        refreshLayout.setEnableLoadMore(mList.size() >= count ? false : true);
                                    }

                                    // The unread count is stored under "settingmsg" for other
                                    // screens to read.
                                    SharedPreferencesUtil.saveInt(MessageCenterActivity.this,
                                            "settingmsg", bean.getData().getUnCount());
                                }
                                adapter.notifyDataSetChanged();
                                // A reload jumps the list back to the top; appended pages keep the
                                // scroll position.
                                if (what == What.REFRESH) {
                                    refreshListView.setSelection(0);
                                }
                                showContent();
                            } else {
                                // A non-success code shows the server message, and the list is
                                // left unchanged.
                                ToastUtils.showShort(bean.getMsg());
                            }
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error still stops both indicators, so the list can be pulled again.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                closeDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                closeDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private String getUrl(What what) {
        String url;
        if (what == What.TYPE) {
            // Every URL starts from urlparam applied to the endpoint plus an MD5 of a fixed key;
            // only the appended query differs by kind.
            url = WebViewActivity.urlparam(this, IP.getHfzyMsgTypesByMsgType + MD5Utils.md5("ihkapp_web"));
        } else if (what == What.READ) {
            url = WebViewActivity.urlparam(this, IP.setUsersMessageRead + MD5Utils.md5("ihkapp_web")) + params;
        } else if (what == What.SEARCH){//搜索
            String lng = SharedPreferencesUtil.getString("USER_USERSLNG");
            String lat = SharedPreferencesUtil.getString("USER_USERSLAT");
            // Search always asks for 20 rows, regardless of pagesize, and takes the keyword from
            // the edit box rather than searchKey, encoded once after urlparam.
            url = WebViewActivity.urlparam(this, IP.search + MD5Utils.md5("ihkapp_web") +
                    "&page=" + page + "&pageSize=20" +
                    "&lng="+lng+"&lat="+lat) + "&keyword="+Uri.encode(ed_search.getText().toString().trim());
        }else {
            // For example, page 2 on the unread tab with no type chosen appends
            // "&page=2&pagesize=20&timeStamp=<last stamp>&isRead=false".
            url = WebViewActivity.urlparam(this, IP.getUsersMessageByMsgType + MD5Utils.md5("ihkapp_web")) +
                    "&page=" + page + "&pagesize=" + pagesize + "&timeStamp=" + timeStamp + isRead + params;
        }
        return url;
    }


    public void onRefreshs() {
        // All paging state is reset, and the list is emptied and redrawn at once, so old rows do
        // not show while the new request is running.
        page = 1;
        timeStamp = "";
        mList.clear();
        adapter.notifyDataSetChanged();
        if (searchKey!=null){
            fetch(What.SEARCH);
        }else {
            fetch(What.REFRESH);
        }
    }

    /**
     * Bound through the xUtils OnClick annotation to the view ids listed here.
     */
    @OnClick({R.id.iv_title_bar_back, R.id.tv_title_bar_assortment,
            R.id.tv_message_all, R.id.tv_message_unread, R.id.tv_message_read ,R.id.tv_cancel_search})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_back://返回
            case R.id.tv_cancel_search:
                finish();
                break;
            case R.id.tv_message_all:
                // Re-tapping the active tab does nothing; switching tabs sets the isRead filter
                // and autoRefresh runs the refresh listener, which reloads page 1.
                if (!tv_message_all.isSelected()) {
                    tv_message_all.setSelected(true);
                    tv_message_unread.setSelected(false);
                    isRead = "";
                    refreshLayout.autoRefresh();
                }
                break;
            case R.id.tv_message_unread:
                if (!tv_message_unread.isSelected()) {
                    tv_message_all.setSelected(false);
                    tv_message_unread.setSelected(true);
                    isRead = "&isRead=false";
                    refreshLayout.autoRefresh();
                }
                break;
            case R.id.tv_message_read://全部已读
                showDialog(this);
                break;
            case R.id.tv_title_bar_assortment:
                // Stays selected while the popup is open; the dismiss listener in initPopView
                // clears it.
                tv_title_bar_assortment.setSelected(true);
                module.resetValue();
                showPop();
                break;
        }
    }

    private void showPop() {
        // Relies on initPopView having built mPopWindow from a successful TYPE reply.
        mPopWindow.showAsDropDown(rl_title_bar_title, 0, 0);
    }

    private void initPopView(List<MsgTypeBean.DataBean> data, boolean isChild) {
        tv_title_bar_assortment.setEnabled(true);
        View view = module.getConvertView(data, isChild, new MsgTypeModule.OnListener() {
            @Override
            public void onClick(String type, String params) {
                // Choosing a type always brings the list back to the all tab: a plain refresh if
                // that tab is already active, otherwise a simulated tap that switches tabs and
                // refreshes.
                MessageCenterActivity.this.params = params;
                mPopWindow.dismiss();
                if (tv_message_all.isSelected()) {
                    refreshLayout.autoRefresh();
                } else {
                    tv_message_all.performClick();
                }
            }
        });
        // The popup fills the screen, so a tap outside the type list dismisses it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_title_bar_assortment.setSelected(false);
                    }
                })
                .create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any child screen that returns RESULT_OK causes a reload, so changes made there
            // appear in the list.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 显示弹窗
     */
    public void showDialog(Context mContext) {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setCanceledOnTouchOutside(false);
        // 显示对话框
        final Window window = dlg.getWindow();
        // The custom layout is set after show, so it replaces the default content of the alert.
        dlg.show();
        View view = View.inflate(mContext, R.layout.layout_dialog_read, null);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // For example, a 1080-pixel-wide screen gives a dialog 864 pixels wide.
        p.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8);    //宽度设置为屏幕的0.8
        window.setAttributes(p);     //设置生效
        window.setContentView(view);
        TextView mSureTv = (TextView) view.findViewById(R.id.tv_notification_msg_confirm);
        TextView mCancelTv = (TextView) view.findViewById(R.id.tv_notification_msg_cancel);
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends the READ request with the current type filter; its success
                // handler disables the mark-all button.
                fetch(What.READ);
                dlg.cancel();
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

}
