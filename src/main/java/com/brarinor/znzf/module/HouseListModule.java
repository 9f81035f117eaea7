/*
 * Shows a paged, pull-to-refresh list of new housing projects loaded from a caller-supplied URL.
 * When that list is empty, it shows a fallback list of agents who can be called, chatted with or
 * viewed instead. getConvertView inflates the layout and injects the views, then init starts the
 * first load and builds both adapters. onRefresh and onLoadMore both go through fetch, which fills
 * mList and mExtraList and closes the loading indicators. The page number, timestamp and toast
 * text are shared between requests. Tapping chat on an agent copies that agent into fields that
 * goToChat reads; goToChat checks the login, records the agent in the local chatperson table and
 * opens the chat screen.
 */
package com.brarinor.znzf.module;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.BuildingsDetailActivity;
import com.brarinor.znzf.activity.ChatActivity;
import com.brarinor.znzf.activity.HousingEstateDetailActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.NewHouseBean;
import com.brarinor.znzf.fragment.WeiChatFragment;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RefreshListView_Style2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh listener of its own list view, so pulling down calls onRefresh and reaching
 * the end calls onLoadMore.
 */
public class HouseListModule implements RefreshListView_Style2.IXListViewListener {
    private Context context;
    @ViewInject(R.id.refreshListView)
    private RefreshListView_Style2 refreshListView;
    @ViewInject(R.id.layout_empty)
    private LinearLayout layout_empty;
    @ViewInject(R.id.lv_empty)
    private ListView lv_empty;
    /**
     * Renders mList in refreshListView; the field adapter below renders mExtraList in lv_empty.
     */
    private CommonAdapter mAdapter;
    /**
     * Created in init and passed to every stopRefresh call so that the pending msg is toasted when
     * the indicator closes.
     */
    private RefreshListView_Style2.OnRefreshFinishListener onRefreshFinishListener;
    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    /**
     * Base request URL. It must already carry a query string, because fetch appends its parameters
     * with "&".
     */
    private String url = "";
    /**
     * Next page to request. It restarts at 1 on refresh and only advances after a page that
     * returned rows.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Value echoed back from the last successful response and sent with the next request; a
     * refresh empties it.
     */
    private String timeStamp = "";
    private Dialog loadingDialog;
    /**
     * Toast text for the end of a request. It is emptied at the start of each fetch so an old
     * message is not shown again.
     */
    private String msg = "";
    private List<NewHouseBean.DataBean.ListBean> mList = new ArrayList<>();
    private List<NewHouseBean.DataBean.ExtraListBean> mExtraList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * These fields describe the agent whose chat button was tapped last. They are set just before
     * goToChat, and the dialog's confirm handler reads them again when it is tapped.
     */
    private String pushid;
    private String saleUserId;
    private String saleUserName;
    private String photo;
    private String company;
    private String status;
    private String phone;

    public HouseListModule(Context mContext) {
        this.context = mContext;
    }

    /**
     * The injection must happen before init, because init uses the injected views. Each call
     * inflates a fresh view and starts a new load.
     */
    public View getConvertView(String url) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.layout_new_house, null);
        ViewUtils.inject(this, convertView);
        init(url);
        return convertView;
    }

    private void init(String url) {
        // This starts the first request at once, although mAdapter, adapter and
        // onRefreshFinishListener are only assigned further down. The response callback relies on
        // them being set by the time it runs.
        setUrl(url, true);
        refreshListView.setXListViewListener(this);
        refreshListView.setAdapter(mAdapter = new CommonAdapter<NewHouseBean.DataBean.ListBean>(context, mList, R.layout.layout_main_item_house) {
            @Override
            public void convert(ViewHolder holder, NewHouseBean.DataBean.ListBean item, int position) {
                holder.setText(R.id.text_name, item.getRecommendTitle() + " 【" + item.getPropertyUsage() + "】");
                // Falls back to the area name alone when there is no plate name, otherwise shows
                // "area-plate".
                holder.setText(R.id.text_area, TextUtils.isEmpty(item.getPlateName()) ? item.getAreaName() : item.getAreaName() + "-" + item.getPlateName());
                holder.setText(R.id.text_price, item.getPriceStrTwo() + item.getPriceUnit());
                holder.setImageWithUrl(R.id.image_pic, item.getSmallPicUrl(), R.drawable.icon_default_deal);
                // Joins the semicolon-separated sizes with three spaces, for example "89;120"
                // becomes "89   120   ", with a trailing gap.
                String squareList="";
                // The check is "> 0", so a value that starts with ";" or has no ";" at all is
                // shown unchanged, and so is null.
                if(item.getSquareList()!=null && item.getSquareList().indexOf(";")>0){
                    String [] arrs=item.getSquareList().split(";");
                    for(int i=0;i<arrs.length;i++){
                        squareList+=arrs[i]+"   ";
                    }
                }else{
                    squareList=item.getSquareList();
                }

                holder.setText(R.id.text_type,squareList);
                holder.setView(R.id.layout_label, item.getTag());

            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 belongs to the list header, so rows are shifted by one: tapping
                // position 1 opens mList.get(0). Positions past mList.size() are ignored.
                if (position > 0 && position <= mList.size()) {
                    NewHouseBean.DataBean.ListBean item = mList.get(position - 1);
                    Intent intent = new Intent(context, BuildingsDetailActivity.class);
                    intent.putExtra("houseId", item.getHouseInfoId() + "");
                    context.startActivity(intent);
                }
            }

        });

        onRefreshFinishListener = new RefreshListView_Style2.OnRefreshFinishListener() {
            @Override
            public void refreshFinish(boolean success) {
                // A successful refresh with no total, and an error without a message, leave msg
                // empty, so no toast appears.
                if (!TextUtils.isEmpty(msg))
                    AppUtils.showToast(context, msg);
            }
        };
        lv_empty.setAdapter(adapter = new CommonAdapter<NewHouseBean.DataBean.ExtraListBean>(context, mExtraList, R.layout.layout_new_house_empty_item) {
            @Override
            public void convert(ViewHolder holder, final NewHouseBean.DataBean.ExtraListBean item, int position) {
                holder.setText(R.id.tv_usersName, item.getUsersName());
                holder.setText(R.id.tv_maXim, item.getMaXim());
                holder.setCircleImage(R.id.circleImage, item.getPhoto(), R.drawable.icon_default_header);
                holder.setOnClickListener(R.id.iv_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials only when the agent has a non-empty phone number; otherwise it
                        // shows a short "no contact phone" toast.
                        if (item.getPhone() != null && !item.getPhone().isEmpty()) {
                            AppUtils.dialPhone(context, item.getPhone(), item.getUsersName());
                        } else {
                            Toast.makeText(context,"暂无联系电话！",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                holder.setOnClickListener(R.id.iv_chat, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the tapped agent into the module's fields for goToChat. status is
                        // also given the company value here.
                        pushid = item.getUserPushToken();
                        saleUserId = item.getUsersId() + "";
                        saleUserName = item.getUsersName();
                        company = item.getCompany();
                        photo = item.getPhoto();
                        status = item.getCompany();
                        phone = item.getPhone();
                        goToChat();
                    }
                });
                holder.setOnClickListener(R.id.circleImage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the agent's page in WebViewActivity only when a non-empty URL is
                        // present; otherwise the tap does nothing.
                        if (item.getWdUrl() != null && !item.getWdUrl().isEmpty()) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("type", "html");
                            intent.putExtra("title", "");
                            intent.putExtra("url", item.getWdUrl());
                            context.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page with no timestamp, so fetch replaces the rows instead of
        // appending to them.
        page = 1;
        timeStamp = "";
        fetch(WHAT.refresh);
    }

    @Override
    public void onLoadMore() {
        // Uses the page and timeStamp left by the last successful response. For example, after a
        // first page of 15 rows, this requests page=2.
        fetch(WHAT.more);
    }

    private void fetch(final WHAT what) {
        // For example, a url of "...?a=1" gives "...?a=1&timeStamp=&page=1&pageSize=15" on a
        // refresh.
        String ip = url + "&timeStamp=" + timeStamp + "&page=" + page + "&pageSize=" + pageSize;
        LogUtils.d(ip);
        msg = "";
        httpUtils.send(HttpRequest.HttpMethod.GET, ip, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean isSuccess = false;
                String json = responseInfo.result;
                LogUtils.d(json);
                try {
                    // A body with no "result" key past its first character is skipped entirely.
                    // isSuccess then stays false and msg stays empty.
                    if (json.indexOf("\"result\"") > 0) {
                        // The server may send an empty string where an array belongs. Gson cannot
                        // read a string into a List, so both keys are rewritten to [] before
                        // parsing.
                        if (json.indexOf("\"list\":\"\"") > 0) {
                            json = json.replace("\"list\":\"\"", "\"list\":[]");
                        }
                        if (json.indexOf("\"extraList\":\"\"") > 0) {
                            json = json.replace("\"extraList\":\"\"", "\"extraList\":[]");
                        }
                        NewHouseBean bean = gson.fromJson(json, NewHouseBean.class);
                        if (bean != null) {
                            // Only "10000" counts as success. Any other result keeps the lists as
                            // they are and shows the server's msg instead.
                            if (bean.getResult().equals("10000")) {
                                isSuccess = true;
                                if (bean.getData() != null) {
                                    if (what == WHAT.refresh) {
                                        // A refresh empties mList before appending. When the total
                                        // is positive, it sets the toast, for example "共找到12个新楼盘"
                                        // for a total of 12.
                                        mList.clear();
                                        if (bean.getData().getTotal() > 0)
                                            msg = "共找到" + bean.getData().getTotal() + "个新楼盘";
                                    }
                                    if (bean.getData().getList() != null) {
                                        if (bean.getData().getList().size() > 0) {
                                            mList.addAll(bean.getData().getList());
                                            // The page only advances when rows arrived, so an
                                            // empty page is requested again on the next load-more
                                            // instead of being skipped.
                                            page++;
                                        }
                                        // Passes the number of rows loaded so far and the server
                                        // total to the list view.
                                        refreshListView.setResultSize(mList.size(), bean.getData().getTotal());
                                    }
                                    // The agent list is only replaced when the response carries
                                    // agents, so an empty extraList keeps the agents shown before.
                                    if (bean.getData().getExtraList() != null && bean.getData().getExtraList().size() > 0) {
                                        mExtraList.clear();
                                        mExtraList.addAll(bean.getData().getExtraList());
                                    }
                                    timeStamp = bean.getData().getTimeStamp() + "";
                                }
                                // The agent panel shows exactly when no house rows are loaded, and
                                // hides again as soon as any row arrives.
                                layout_empty.setVisibility(mList.size()>0?View.GONE:View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                                // Only a refresh jumps back to the top. A load-more keeps the
                                // current scroll position.
                                if (what == WHAT.refresh)
                                    refreshListView.setSelection(0);
                            } else
                                msg = bean.getMsg();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed. The cleanup below still runs, with isSuccess
                    // left at whatever value it had reached.
                    e.printStackTrace();
                }
                // Every success callback, whether it parsed or not, closes the dialog and stops
                // both the load-more and refresh indicators.
                closeLoading();
                refreshListView.stopLoadMore();
                refreshListView.stopRefresh(onRefreshFinishListener, new boolean[]{isSuccess});
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure always ends with this toast, shown through
                // onRefreshFinishListener, and leaves both lists unchanged.
                msg = "网络不给力，请稍后再试";
                closeLoading();
                refreshListView.stopLoadMore();
                refreshListView.stopRefresh(onRefreshFinishListener, new boolean[]{false});
            }
        });

    }

    /**
     * Converts a raw amount into units of ten thousand with at most two decimals, rounding away
     * from zero. For example, 15001 becomes 1.5001 and is shown as "1.51". Grouping marks follow
     * the default locale.
     */
    private String formatDouble(double d) {
        // 新建一个数值格式化对象
        NumberFormat nf = NumberFormat.getNumberInstance();
        // 设置保留多少位小数
        nf.setMaximumFractionDigits(2);
        // 设置数值的小数部分取整的方式
        nf.setRoundingMode(RoundingMode.UP);
        return nf.format(d / 10000);
    }

    /**
     * Uses the default locale's percent format. With its usual zero decimals, 0.256 is shown as
     * "26%".
     */
    public static String getPercentFormat(double decimal) {
        NumberFormat n = NumberFormat.getPercentInstance();
        return n.format(decimal);
    }

    /**
     * At least one flag must be passed, because only showLoading[0] is read. Every call restarts
     * loading from page 1.
     */
    public void setUrl(String url, boolean... showLoading) {
        this.url = url;
        if (showLoading[0])
            showLoading();
        onRefresh();
    }

    /**
     * Each call closes any dialog still showing, then makes a new one.
     */
    public void showLoading() {
        closeLoading();
        loadingDialog = new ProgressDialog().reateLoadingDialogs(context, "加载中…");
        loadingDialog.show();
    }

    /**
     * A dialog that is no longer showing is left as it is; only a visible one is dismissed and
     * dropped.
     */
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * refresh replaces mList and scrolls to the top; more appends to it.
     */
    private enum WHAT {
        refresh, more
    }

    /**
     * Requires a logged-in user; otherwise it opens the login screen. It then either does nothing,
     * refuses a chat with oneself, falls back to SMS, or records the agent locally and opens
     * ChatActivity.
     */
    private void goToChat() {
        String userId = SharedPreferencesUtil.getString(context, "USERID");
        if (!userId.isEmpty()) {
            // If the chat screen is already open for this same agent, nothing happens.
            if (ChatActivity.isOpen && saleUserId.equals(ChatActivity.CUSTOMERUSERID)) {
                return;
            }
            if (saleUserId.equals(SharedPreferencesUtil.getString(context, "USERID"))) {
                Toast.makeText(context, "不能跟自己建立微聊", Toast.LENGTH_SHORT).show();
            } else {
                // A missing push token falls back to the agent's id, so the SMS branch below is
                // only taken when both values are empty.
                if (TextUtils.isEmpty(pushid)) // 如果pushid是空的话
                {
                    pushid = saleUserId;
                }

                if (pushid.equals("")) {
                    // Opens the SMS composer for the agent's phone with an empty body.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                    intent.putExtra("sms_body", "");
                    context.startActivity(intent);
                } else {
                    SQLiteDatabase db = context.openOrCreateDatabase(
                            context.getResources().getString(R.string.dbname),
                            Context.MODE_PRIVATE, null);
                    String sql = "";
                    String[] args;
                    // Looks the agent up by userid when an id is present, and by uid when it is
                    // not.
                    if (saleUserId != "" && !saleUserId.equals("")) {
                        sql = "SELECT  *  FROM chatperson where wxno=? and userid=?";
                        args = new String[]{SharedPreferencesUtil.getString(context, "USERID"), saleUserId};
                    } else {
                        sql = "SELECT  *  FROM chatperson where wxno=? and uid=?";
                        args = new String[]{SharedPreferencesUtil.getString(context, "USERID"), pushid};
                    }
                    // Both the role column and the STATUS extras carry the company value.
                    status = company;
                    Cursor cursor = db.rawQuery(sql, args);
                    // When the agent is not stored yet, the user must confirm first. The cursor
                    // and database are closed now because the confirm handler opens its own.
                    if (cursor.getCount() == 0) {
                        cursor.close();
                        db.close();
                        final AlertDialog dlg = new AlertDialog.Builder(context).create();
                        dlg.show();
                        Window window = dlg.getWindow();
                        View dialogview = View.inflate(context, R.layout.dialog_truefalse, null);
                        TextView title = (TextView) dialogview.findViewById(R.id.textview_msg);
                        title.setText("添加经纪人建立微聊？");
                        window.setContentView(dialogview);
                        TextView ok = (TextView) window.findViewById(R.id.textview_confirm);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Queries again, because a row may have been added while the
                                // dialog was open. Both outcomes are handled.
                                try {
                                    SQLiteDatabase db = context.openOrCreateDatabase(
                                            context.getResources().getString(R.string.dbname),
                                            Context.MODE_PRIVATE, null);
                                    String sql = "";
                                    String[] args;
                                    if (saleUserId != "" && !saleUserId.equals("")) {
                                        sql = "SELECT  *  FROM chatperson where wxno=? and userid=?";
                                        args = new String[]{SharedPreferencesUtil.getString(context, "USERID"), saleUserId};
                                    } else {
                                        sql = "SELECT  *  FROM chatperson where wxno=? and uid=? ";
                                        args = new String[]{SharedPreferencesUtil.getString(context, "USERID"), pushid};
                                    }
                                    Cursor cursor = db.rawQuery(sql, args);
                                    if (cursor.getCount() == 0) {
                                        // Inserts the agent with an _id and modidate taken from
                                        // ChatActivity.getDate and the info text "建立微聊". The
                                        // transaction makes the insert all or nothing.
                                        String sqlwhere = "INSERT INTO chatperson(_id,type,name,role,wxno,uid,picurl,info,modidate,userid) ";
                                        sqlwhere += " Select ?,'1',?,?,?,?,?,'建立微聊',?,?";
                                        Object[] insertArgs = new Object[]{ChatActivity.getDate("2"), saleUserName, status,
                                                SharedPreferencesUtil.getString(context, "USERID"),
                                                pushid, photo, ChatActivity.getDate("1"), saleUserId};
                                        db.beginTransaction();
                                        try {
                                            db.execSQL(sqlwhere, insertArgs);
                                            db.setTransactionSuccessful();
                                        } finally {
                                            db.endTransaction();
                                        }
                                        // The broadcast is only sent when the chat list fragment
                                        // reports itself open; in either case, ChatActivity is
                                        // started afterwards.
                                        if (WeiChatFragment.isOpen) {
                                            Intent msgIntent = new Intent("com.brarinor.znzf.MESSAGE_RECEIVED_ACTION");
                                            msgIntent.putExtra("APPTYPE", "");
                                            msgIntent.putExtra("NAME", saleUserName);
                                            msgIntent.putExtra("STATUS", status);
                                            msgIntent.putExtra("MSGTYPE", "1");
                                            msgIntent.putExtra("DETAIL", "建立微聊");
                                            msgIntent.putExtra("ICO", photo);
                                            msgIntent.putExtra("COUNT", "-1");
                                            msgIntent.putExtra("TIME", ChatActivity.getDate("1"));
                                            msgIntent.putExtra("WXNO", "");
                                            msgIntent.putExtra("UID", pushid);
                                            msgIntent.putExtra("USERID", saleUserId);
                                            msgIntent.putExtra("USER_WEISTOREPPTID", "");
                                            context.sendBroadcast(msgIntent);
                                        }
                                    } else {
                                        cursor.moveToFirst();
                                        // The old uid is read from the row before the update.
                                        // Messages stored under that uid are then moved to the
                                        // current pushid, so the history follows the new token.
                                        String sqlwhere1 = " UPDATE chatmsg set fromid=?  where towxno=? and fromid=?";
                                        Object[] msgArgs = new Object[]{pushid, SharedPreferencesUtil.getString(context, "USERID"),
                                                cursor.getString(cursor.getColumnIndex("uid"))};
                                        String sqlwhere = "update chatperson set picurl=?,role=?,uid=? where wxno=? and userid=?";
                                        Object[] personArgs = new Object[]{photo, status, pushid,
                                                SharedPreferencesUtil.getString(context, "USERID"), saleUserId};

                                        db.beginTransaction();
                                        try {
                                            db.execSQL(sqlwhere, personArgs);
                                            db.execSQL(sqlwhere1, msgArgs);
                                            db.setTransactionSuccessful();
                                        } finally {
                                            db.endTransaction();
                                        }
                                    }
                                    cursor.close();
                                    db.close();
                                    Intent chatIntent = new Intent();
                                    chatIntent.setClass(context, ChatActivity.class);
                                    Bundle b = new Bundle();
                                    b.putString("STATUS", status);
                                    b.putString("WXNO", "");
                                    b.putString("NAME", saleUserName);
                                    b.putString("ICO", photo);
                                    b.putString("UID", pushid);
                                    b.putString("USERID", saleUserId);
                                    b.putString("USER_WEISTOREPPTID", "");
                                    b.putString("APPTYPE", "");
                                    chatIntent.putExtras(b);
                                    context.startActivity(chatIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The dialog closes after confirm whether the database work
                                // succeeded or threw.
                                dlg.cancel();
                            }
                        });
                        TextView cancel = (TextView) window.findViewById(R.id.textview_cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.cancel();
                            }
                        });
                    } else {
                        // When the agent is already stored, the chat opens without a dialog after
                        // refreshing the stored picture, role and uid.
                        cursor.moveToFirst();
                        String sqlwhere = " update chatperson set picurl=?,role=?,uid=? where wxno=? and userid=?";
                        Object[] personArgs = new Object[]{photo, status, pushid,
                                SharedPreferencesUtil.getString(context, "USERID"), saleUserId};
                        String sqlwhere1 = "UPDATE chatmsg set fromid =?  where towxno=? and fromid=?";
                        Object[] msgArgs = new Object[]{pushid, SharedPreferencesUtil.getString(context, "USERID"),
                                cursor.getString(cursor.getColumnIndex("uid"))};

                        db.beginTransaction();
                        try {
                            // Both updates run in one transaction. The old uid was captured before
                            // either update ran, so running the message update first changes
                            // nothing in the outcome.
                            db.execSQL(sqlwhere1, msgArgs);
                            db.execSQL(sqlwhere, personArgs);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                        cursor.close();
                        db.close();
                        if (WeiChatFragment.isOpen) {
                            Intent msgIntent = new Intent("com.brarinor.znzf.MESSAGE_RECEIVED_ACTION");
                            msgIntent.putExtra("APPTYPE", "");
                            msgIntent.putExtra("NAME", saleUserName);
                            msgIntent.putExtra("STATUS", status);
                            msgIntent.putExtra("MSGTYPE", "1");
                            msgIntent.putExtra("DETAIL", "建立微聊");
                            msgIntent.putExtra("ICO", photo);
                            msgIntent.putExtra("COUNT", "-1");
                            msgIntent.putExtra("TIME", ChatActivity.getDate("1"));
                            msgIntent.putExtra("WXNO", "");
                            msgIntent.putExtra("UID", pushid);
                            msgIntent.putExtra("USERID", saleUserId);
                            msgIntent.putExtra("USER_WEISTOREPPTID", "");

                            context.sendBroadcast(msgIntent);
                        }
                        Intent chatIntent = new Intent();
                        chatIntent.setClass(context, ChatActivity.class);
                        Bundle b = new Bundle();
                        b.putString("STATUS", status);
                        b.putString("WXNO", "");
                        b.putString("NAME", saleUserName);
                        b.putString("ICO", photo);
                        b.putString("UID", pushid);
                        b.putString("USERID", saleUserId);
                        b.putString("USER_WEISTOREPPTID", "");
                        b.putString("APPTYPE", "");
                        chatIntent.putExtras(b);
                        context.startActivity(chatIntent);
                    }
                }
            }
        } else {
            // When no user is logged in, the login screen opens, with HousingEstateDetailActivity
            // passed as the class extra.
            Intent intent_login = new Intent(context, LoginActivity_third.class);
            intent_login.putExtra("from", "");
            intent_login.putExtra("class", HousingEstateDetailActivity.class);
            context.startActivity(intent_login);
        }

    }

}
