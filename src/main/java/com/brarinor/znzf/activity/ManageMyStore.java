/*
 * Shows the signed-in user's own property listings as a paged list, one type at a time ("NEW",
 * "SECOND" or "RENT"), with text search, a price range filter and batch poster generation.
 * SendHttp builds a GET request from the shared page, estateName, propertyType and price fields.
 * Its callback parses the body with Gson and posts the data to handler, with the request code as
 * Message.what. handler then replaces or appends rows in list_Info and pushes them into the
 * MangeAdatper. Every filter change resets page to 1 and goes through onRefreshs, while scrolling
 * to the end goes through onLoadMores. A multi-select mode lets the user check up to 9 rows and
 * hand them to PosterUtils; a broadcast receiver clears that mode again when a poster screen
 * closes.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MangeAdatper;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.bean.MyStoreInfo;
import com.brarinor.znzf.popupwindow.ManagePopupwindow;
import com.brarinor.znzf.popupwindow.PriceSearchPopupwindow;
import com.brarinor.znzf.poster.PosterUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.brarinor.znzf.view.SortListView.ClearEditText;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 我的房源管理
 */

public class ManageMyStore extends BaseActivity2 {
    private static final String TAG = "ManageMyStore";
    @ViewInject(R.id.refreshListView)
    private ListView refreshListView;
    @ViewInject(R.id.tv_title_center)
    private TextView tv_title_center;
    @ViewInject(R.id.editview_search)
    private ClearEditText editview_search;
    private Dialog loadingDialog;
    @ViewInject(R.id.relativeLayout)
    private RelativeLayout relativeLayout;
    @ViewInject(R.id.relativeLayout1)
    private RelativeLayout relativeLayout1;

    /**
     * Request codes passed to SendHttp and reused as Message.what, so they must stay distinct from
     * the layout state codes 0 to 5 that handler also switches on.
     */
    private final int opt_refre = 1111;
    private final int opt_loadmore = 12111;

    //当前数据源
    private List<MyStoreInfo.DataBean.JsonDataBean> list_Info = new ArrayList<>();
    /**
     * Page number of the next request. Refreshes reset it to 1, and handler increments it only
     * when a response brings at least one row: after a first page of 10 rows it is 2, so the next
     * load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Rows asked for per request, sent as the pageSize query parameter.
     */
    private int pageSize = 10;
    private boolean Http_Flag = false;


    /**
     * 控件状态
     */
    private final int Layout_Sucess = 0;
    /**
     * Message codes for handler: Layout_Empty and Layout_Loading only pass a label to show,
     * Layout_ERROR also stops the refresh spinners and shows the empty-data layout, and Http_Hint
     * stops the spinners and shows that layout without calling show.
     */
    private final int Layout_Empty = 1;
    private final int Layout_ERROR = 2;
    private final int Layout_Loading = 3;
    private final int Http_Hint = 4;
    private final int Refreash_Listview = 5;


    @ViewInject(R.id.textView_date)
    private TextView textView_date;
    private PopupWindow popupWindow1;
    @ViewInject(R.id.textView_news)
    TextView textView_news;
    @ViewInject(R.id.textView_old)
    TextView textView_old;
    private PopupWindow popupWindow;

    /**
     * The four rent/sale option labels, filled in onCreate and shown by ZuShouAdapter in the popup
     * built by showWindow2.
     */
    private List<String> list_zushou;
    @ViewInject(R.id.listView_zushou)
    private ListView listView_zushou;
    private ZuShouAdapter zushouAdapter;

    /**
     * Listing type sent with every request. It also chooses which detail screen a row tap opens,
     * and it is passed to the adapter and to PosterUtils with the rows.
     */
    private String propertyType;

    /**
     * Cleared when the del button is tapped.
     */
    private String estateId = "";
    /**
     * Search text sent as the URI-encoded body parameter. An empty string means no text filter.
     */
    private String estateName = "";
    /**
     * Replaced by the ManagePopupwindow confirm callback, which then reloads from page 1.
     */
    private String condition = "&ESZTR=1";

    private InternetUtils internetUtils;
    private Gson gson;

    /**
     * Backing list handed to ManagePopupwindow when it is built in onCreateSuccessed.
     */
    private List<Map<String, Object>> mList = new ArrayList<>();
    private MangeAdatper adatper;
    private ManagePopupwindow mPopupwindow;

    /**
     * One of the two actions the receiver is registered for. onReceive only acts on the
     * poster-close action.
     */
    public static final String HOUSE_SEARCH_ACTION = "com.brarinor.znzf.house_Search";
    private MessageReceiver mMessageReceiver;

    @ViewInject(R.id.title_line)
    private View title_line;
    @ViewInject(R.id.tv_tips)
    TextView tv_tips;
    @ViewInject(R.id.iV_bg)
    private ImageView iV_bg;
    @ViewInject(R.id.ll_root)
    LinearLayout ll_root;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.iv_to_pic)
    private ImageView iv_to_pic;
    @ViewInject(R.id.iv_title_direction)
    ImageView iv_title_direction;
    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;
    @ViewInject(R.id.nofind_text)
    TextView nofind_text;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.linear_price)
    LinearLayout linear_price;
    @ViewInject(R.id.rela_11)
    RelativeLayout rela_11;
    @ViewInject(R.id.del)
    private ImageView del;
    @ViewInject(R.id.textView_price)
    TextView textView_price;
    private PriceSearchPopupwindow popupWindow_price;
    @ViewInject(R.id.ll_search_mask)
    LinearLayout ll_search_mask;
    @ViewInject(R.id.ll_1)
    RelativeLayout ll_1;
    @ViewInject(R.id.ll_2)
    LinearLayout ll_2;

    @ViewInject(R.id.tv_select_new)
    TextView tv_select_new;
    @ViewInject(R.id.tv_select_second)
    TextView tv_select_second;
    @ViewInject(R.id.tv_select_rent)
    TextView tv_select_rent;
    @ViewInject(R.id.rl_tipss)
    RelativeLayout rl_tipss;
    @ViewInject(R.id.iv_close)
    TextView iv_close;

    /**
     * Resets multi-select when a poster-close broadcast arrives. It unchecks every row, pushes the
     * list back into the adapter, restores the grey label without a count and leaves multi-select
     * mode, which are the same steps the tv_cancel click takes.
     */
    public class MessageReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.brarinor.znzf.action.poster_close")) {
                List<MyStoreInfo.DataBean.JsonDataBean> dataBeans = list_Info;
                for (MyStoreInfo.DataBean.JsonDataBean jsonDataBean : dataBeans) {
                    if (jsonDataBean.isCheck()) {
                        jsonDataBean.setCheck(false);
                    }
                }
                adatper.setMlist(list_Info, propertyType);
                tv_tips.setTextColor(Color.parseColor("#888888"));
                tv_tips.setText("批量生成海报 ");
                mutliSeleted(false);
            }
        }
    }

    /**
     * Called once from onCreateSuccessed and paired with unregisterReceiver in onDestroy. Priority
     * 1000 places this receiver early when the broadcast is sent as an ordered broadcast.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(HOUSE_SEARCH_ACTION);
        filter.addAction("com.brarinor.znzf.action.poster_close");
        registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The connectivity check only queues a state message. handler runs it later on the main
        // looper, after onCreate has returned, so propertyType is already "SECOND" when that
        // message is handled.
        super.onCreate(savedInstanceState);
        internetUtils = new InternetUtils(this);
        gson = new Gson();
        list_zushou = new ArrayList<>();
        list_zushou.add("不限");
        list_zushou.add("租");
        list_zushou.add("售");
        list_zushou.add("可租售");
        if (internetUtils.getNetConnect()) {
            handler.sendEmptyMessage(Layout_Sucess);
        } else {
            handler.sendEmptyMessage(Layout_ERROR);
        }
        propertyType = "SECOND";
    }

    @Override
    protected void onResume() {
        //首次使用时显示提示层
        if (SharedPreferencesUtil.getInt(this, "first11") == 0) {
            if (rl_tipss != null) {
                rl_tipss.setVisibility(View.VISIBLE);
            }
        }
        super.onResume();
    }

    @Override
    public View SetTitleBar() {
        return null;
    }

    @Override
    public View onCreateSuccessed() {
        registerMessageReceiver();
        View view = View.inflate(this, R.layout.activity_manage, null);
        // Fills every @ViewInject field from this view and binds the @OnClick ids to onClick.
        // Every view field used below is still null before this line.
        ViewUtils.inject(this, view);


        editview_search.setVisibility(View.VISIBLE);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshs();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMores();
            }
        });
        // Lets load-more trigger even when a short page does not fill the screen, so a list of a
        // few rows can still page further.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(this));
        refreshLayout.setHeaderHeight(60f);
        refreshLayout.setEnableAutoLoadMore(true);

        // One callback serves every row control. In multi-select mode any tap toggles the row's
        // check mark. Otherwise the id of the tapped view picks an action: open the details, make
        // a single poster, or upload pictures.
        adatper = new MangeAdatper(new MangeAdatper.OnMyClickListener() {
            @Override
            public void onListener(View v, int position, boolean isMulit) {
                if (isMulit) {
                    List<MyStoreInfo.DataBean.JsonDataBean> seleted = adatper.getSeleted();
                    // When 9 rows are already selected, a tap on an unchecked row is refused with a
                    // toast and nothing toggles. A checked row can still be unchecked.
                    if (seleted != null && seleted.size() >= 9 && !adatper.getMlist().get(position).isCheck()) {
                        ToastUtils.showShort("最多选择9个楼盘");
                    } else {
                        List<MyStoreInfo.DataBean.JsonDataBean> mlist = adatper.getMlist();
                        boolean check = mlist.get(position).isCheck();
                        if (check) {
                            mlist.get(position).setCheck(false);
                        } else {
                            mlist.get(position).setCheck(true);
                        }
                        adatper.setMlist(mlist, propertyType);
                    }
                    // Keeps the batch label in step with the selection. With 3 rows checked it
                    // reads "批量生成海报 (3)" in red, and with none checked it goes back to grey with
                    // no count.
                    if (adatper.getSeleted().size() <= 0) {
                        tv_tips.setTextColor(Color.parseColor("#888888"));
                        tv_tips.setText("批量生成海报 ");
                    } else {
                        tv_tips.setText("批量生成海报 (" + adatper.getSeleted().size() + ")");
                        tv_tips.setTextColor(getResources().getColor(R.color.red_main));
                    }
                } else {
                    Intent intent = new Intent();
                    switch (v.getId()) {
                        // Opens the detail screen that matches propertyType. NEW passes three ids
                        // turned into strings, while SECOND and RENT pass the property id and its
                        // status. Any other type does nothing.
                        case R.id.layout_left: {
                            List<MyStoreInfo.DataBean.JsonDataBean> mlist = adatper.getMlist();
                            if (propertyType.equals("NEW")) {
                                JumpUtils.jumpToNewHouseTypeDetail(ManageMyStore.this
                                        , "" + mlist.get(position).getPropertyId(),
                                        "" + mlist.get(position).getEstateId(),
                                        "" + mlist.get(position).getHouseInfoId());
                            } else if (propertyType.equals("SECOND")) {
                                JumpUtils.jumpToSecondHouseDetail(ManageMyStore.this,
                                        String.valueOf(mlist.get(position).getPropertyId()),
                                        mlist.get(position).getPropertyStatus());
                            } else if (propertyType.equals("RENT")) {
                                JumpUtils.jumpToSecondRentHouseDetail(ManageMyStore.this,
                                        String.valueOf(mlist.get(position).getPropertyId()),
                                        mlist.get(position).getPropertyStatus());
                            }
                        }
                        break;
                        // Makes a poster for one row. It reads list_Info at the adapter position,
                        // so the adapter rows and list_Info must keep the same order.
                        case R.id.iv_sigle_pic:

                            AppUtils.hide_keyboard(ManageMyStore.this);
                            PosterUtils.toPoster(ManageMyStore.this, list_Info.get(position), propertyType);

                            break;

                        // Opens UpPicActivity for the tapped row, passing its propertyId, estateId
                        // and estateName as extras.
                        case R.id.iv_uppic:
                            intent.setClass(ManageMyStore.this, UpPicActivity.class);
                            intent.putExtra("propertyId", list_Info.get(position).getPropertyId());
                            intent.putExtra("estateId", list_Info.get(position).getEstateId());
                            intent.putExtra("estateName", list_Info.get(position).getEstateName());
                            startActivity(intent);
                            break;
                    }
                }

            }
        }, list_Info, this);
        refreshListView.setAdapter(adatper);

        // The filter popup's confirm stores the new condition string and reloads from page 1.
        mPopupwindow = new ManagePopupwindow(this, mList, new ManagePopupwindow.OnCallBack() {
            @Override
            public void onConfirm(String condition) {
                ManageMyStore.this.condition = condition;
                onRefreshs();
            }
        });
        // iV_bg is the dim layer behind the filter popup, hidden again when the popup closes.
        mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iV_bg.setVisibility(View.GONE);
            }
        });


        // The keyboard search action rejects empty text with a toast. Otherwise it stores the raw
        // text, closes the keyboard and reloads. It returns false, so the editor's default
        // handling of the action still runs.
        editview_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        estateName = editview_search.getText().toString();
                        if (estateName.isEmpty()) {
                            ToastUtils.showShort("请输入搜索内容");
                        } else {
                            KeyBoardUtils.closeKeybord(editview_search, ManageMyStore.this);
                            onRefreshs();
                        }
                        break;
                }

                return false;
            }
        });


        // Every text change triggers a reload from page 1 with the trimmed text, so typing several
        // characters sends several requests. SendHttp cancels the earlier one each time.
        editview_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editview_search.getText().toString().trim();
                // This path stores the trimmed text, while the search button and the keyboard
                // action store the text untrimmed.
                if (s.length() > 0 && !TextUtils.isEmpty(s)) {
                    estateName = editview_search.getText().toString().trim();
                } else {
                    //输入框已清空，搜索条件恢复为空
                    estateName = "";
                }

                //切换房源类型时清空输入框不重复刷新
                if (isneedtofresh) {
                    // The flag suppresses just one refresh. The type-switch clicks set it to false
                    // before clearing the text, and the next text change sets it back to true.
                    onRefreshs();
                } else {
                    isneedtofresh = true;
                }

            }
        });

        // The first load always starts at page 1, with the loading dialog that the SendHttp
        // callback closes.
        page = 1;
        loadingDialog_show("加载中…");
        SendHttp(opt_refre);
        //首次使用时显示提示层
        if (SharedPreferencesUtil.getInt(this, "first11") == 0) {
            rl_tipss.setVisibility(View.VISIBLE);
        }

        // The price popup's confirm stores both bounds and updates the label, then reloads. For
        // example, "100" and "" give the red label "100~", while two empty strings give the grey
        // label "价格".
        popupWindow_price = new PriceSearchPopupwindow(this, new PriceSearchPopupwindow.OnCallBack() {
            @Override
            public void onConfirm(String minPrice, String maxPrice) {
                LogUtils.i("最大和最小值：：" + maxPrice + ":" + minPrice);
                ManageMyStore.this.minPrice = minPrice;
                ManageMyStore.this.maxPrice = maxPrice;

                if (ManageMyStore.this.minPrice.equals("") && ManageMyStore.this.maxPrice.equals("")) {
                    ManageMyStore.this.textView_price.setText("价格");
                    ManageMyStore.this.textView_price.setTextColor(getResources().getColor(R.color.gray_900));
                } else {
                    ManageMyStore.this.textView_price.setText(ManageMyStore.this.minPrice + "~" + ManageMyStore.this.maxPrice);
                    ManageMyStore.this.textView_price.setTextColor(getResources().getColor(R.color.red_main));
                }
                KeyBoardUtils.closeKeybord(editview_search, ManageMyStore.this);
                onRefreshs();
            }

            @Override
            public void onHide(boolean state) {
                LogUtils.i("是否隐藏：：" + state);
                if (state) {
                    Drawable drawable = getResources().getDrawable(R.drawable.message_center_arrow_down);
                    ManageMyStore.this.textView_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    ManageMyStore.this.textView_price.setCompoundDrawablePadding(5);

                    KeyBoardUtils.closeKeybord(editview_search, ManageMyStore.this);


                    if (ManageMyStore.this.minPrice.equals("") && ManageMyStore.this.maxPrice.equals("")) {
                        ManageMyStore.this.textView_price.setText("价格");
                        ManageMyStore.this.textView_price.setTextColor(getResources().getColor(R.color.gray_900));
                    } else {
                        ManageMyStore.this.textView_price.setText(ManageMyStore.this.minPrice + "~" + ManageMyStore.this.maxPrice);
                        ManageMyStore.this.textView_price.setTextColor(getResources().getColor(R.color.red_main));
                    }
                }
            }
        });
        return view;
    }

    /**
     * Single click handler for every id bound by the injection in onCreateSuccessed, including the
     * views inside the sort and rent/sale popups once those are injected.
     */
    @OnClick({R.id.title_bar_leftback, R.id.iV_bg, R.id.textview_search, R.id.textView_news, R.id.textView_old
            , R.id.del, R.id.iv_to_pic, R.id.tv_select_new, R.id.tv_select_second, R.id.tv_select_rent
            , R.id.tv_title_center, R.id.ll_root, R.id.ll_1, R.id.refreshLayout, R.id.rela_11, R.id.tv_tips
            , R.id.tv_cancel, R.id.ll_search_mask, R.id.iv_close, R.id.textView_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback:
                AppUtils.hide_keyboard(this);
                finish();
                break;
            // The search button follows the same rule as the keyboard search action: empty text
            // gives a toast, otherwise the keyboard closes and the list reloads.
            case R.id.textview_search:
                estateName = editview_search.getText().toString();
                if (estateName.isEmpty()) {
                    ToastUtils.showShort("请输入搜索内容");
                } else {
                    KeyBoardUtils.closeKeybord(editview_search, this);
                    onRefreshs();
                }

                break;
            // 选择“最新”后重新加载
            case R.id.textView_news:
                textView_date.setText("最新");
                dismissPopupWindow();
                break;
            // 选择“最旧”后重新加载
            case R.id.textView_old:
                textView_date.setText("最旧");
                dismissPopupWindow();
                break;
            // Opening the price popup turns the arrow orange and the label red. onHide later
            // restores both according to whether a range is set.
            case R.id.textView_price:

                Drawable drawable1 = getResources().getDrawable(R.drawable.icon_down_oringe);
                ManageMyStore.this.textView_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                ManageMyStore.this.textView_price.setCompoundDrawablePadding(5);

                popupWindow_price.showAsDropDown(linear_price);
                ManageMyStore.this.textView_price.setTextColor(getResources().getColor(R.color.red_main));
                break;
            // Toggles the type panel rela_11. hide() and show() also flip the title arrow.
            case R.id.tv_title_center:
                if (rela_11.getVisibility() == View.VISIBLE) {
                    hide();
                } else {
                    show();
                }
                break;
            case R.id.refreshLayout:
                hide();
                break;
            case R.id.rela_11:
                hide();
                break;
            // Clearing the text also fires the text watcher, which starts a refresh when
            // isneedtofresh is true. The explicit SendHttp below then cancels that request, so
            // only the last one delivers results.
            case R.id.del:
                editview_search.setText("");
                del.setVisibility(View.GONE);
                estateId = "";
                page = 1;
                list_Info.clear();
                adatper.notifyDataSetChanged();
                page = 1;
                SendHttp(opt_refre);
                break;
            // 取消批量选择
            case R.id.tv_cancel: {
                List<MyStoreInfo.DataBean.JsonDataBean> dataBeans = list_Info;
                for (MyStoreInfo.DataBean.JsonDataBean jsonDataBean : dataBeans) {
                    if (jsonDataBean.isCheck()) {
                        jsonDataBean.setCheck(false);
                    }
                }
                adatper.setMlist(list_Info, propertyType);
                tv_tips.setTextColor(Color.parseColor("#888888"));
                tv_tips.setText("批量生成海报 ");
                mutliSeleted(false);
            }
            break;
            // relativeLayout1 is the empty-data layout. Multi-select is only offered while it is
            // hidden, meaning at least one row is loaded.
            case R.id.iv_to_pic:
                if (relativeLayout1.getVisibility() == View.VISIBLE){
                    ToastUtils.showShort("无楼盘数据!");
                }else {
                    AppUtils.hide_keyboard(this);
                    mutliSeleted(true);
                }

                break;
            // The mask is shown after a failed request. Tapping it removes the mask, focuses the
            // search field and opens the keyboard.
            case R.id.ll_search_mask: {
                ll_search_mask.setVisibility(View.GONE);

                editview_search.requestFocus();

                AppUtils.openInputMethod(editview_search);
            }
            break;
            case R.id.ll_root:
            case R.id.ll_1:
                hide();
                break;
            // Batch posters need at least one checked row. The checked rows and the current type
            // go to PosterUtils.toBatch.
            case R.id.tv_tips: {
                if (adatper.getSeleted().size() > 0) {


                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) adatper.getSeleted());
                    PosterUtils.toBatch(this, adatper.getSeleted(), propertyType);
                } else {
                    ToastUtils.showShort("请选择房源!");
                }

            }
            break;
            // Type switch. isneedtofresh must be set to false before the text is cleared, so the
            // watcher skips its refresh. onRefreshs then makes the only request, with the new type
            // and the prices reset by switchPopup.
            case R.id.tv_select_new:
                hide();
                switchPopup();
                tv_title_center.setText("新房");
                isneedtofresh = false;
                editview_search.setText("");
                propertyType = "NEW";
                loadingDialog_show("加载中…");
                onRefreshs();
                break;
            case R.id.tv_select_second:
                hide();
                switchPopup();
                tv_title_center.setText("二手房");
                propertyType = "SECOND";
                isneedtofresh = false;
                editview_search.setText("");
                loadingDialog_show("加载中…");
                onRefreshs();
                break;
            case R.id.tv_select_rent:
                hide();
                popupWindow_price.EmptyPrice();
                switchPopup();
                tv_title_center.setText("租房");

                propertyType = "RENT";
                isneedtofresh = false;
                editview_search.setText("");
                loadingDialog_show("加载中…");
                onRefreshs();
                break;
            // Stores 11 under "first11". Every later check only shows the overlay when that value
            // is 0, so the overlay stays hidden from now on.
            case R.id.iv_close:
                rl_tipss.setVisibility(View.GONE);
                SharedPreferencesUtil.saveInt(this,"first11",11);

                break;
        }
    }

    /**
     * Resets the price filter in both the popup and the fields sent by SendHttp, and returns the
     * label to grey "价格".
     */
    private void switchPopup() {
        popupWindow_price.EmptyPrice();
        maxPrice = "";
        minPrice = "";
        textView_price.setText("价格");
        textView_price.setTextColor(getResources().getColor(R.color.gray_900));
    }

    /**
     * Turning multi-select on disables the title tap, pull-to-refresh and load-more, so list_Info
     * is not replaced while rows are checked. It shows the cancel button and bottom bar and hides
     * the type controls. Turning it off restores all of these, and the tips overlay comes back
     * only if "first11" is still 0.
     */
    private void mutliSeleted(boolean multi) {
        tv_title_center.setClickable(!multi);
        adatper.setMultiSeleted(multi);
        if (multi) {
            tv_cancel.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
            iv_to_pic.setVisibility(View.GONE);
            ll_1.setVisibility(View.GONE);
            iv_title_direction.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            iv_title_direction.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            iv_to_pic.setVisibility(View.VISIBLE);
            ll_1.setVisibility(View.VISIBLE);
        }
        if (multi) {
            rl_tipss.setVisibility(View.GONE);
        } else {
            if (SharedPreferencesUtil.getInt(this, "first11") == 0) {
                rl_tipss.setVisibility(View.VISIBLE);
            }else {
                rl_tipss.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collapses the type panel, points the title arrow down and closes the keyboard.
     */
    private void hide() {
        AppUtils.hide_keyboard(this);
        iv_title_direction.setImageResource(R.drawable.message_center_arrow_down);
        rela_11.setVisibility(View.GONE);
    }

    /**
     * Expands the type panel and points the title arrow up.
     */
    private void show() {
        iv_title_direction.setImageResource(R.drawable.message_center_arrow_up);
        rela_11.setVisibility(View.VISIBLE);
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // Closes the keyboard before the default back handling finishes the activity.
        AppUtils.hide_keyboard(this);
        super.onBackPressed();
    }


    /**
     * Clears the rows and notifies the adapter before sending, so the list empties while the page
     * 1 request is running.
     */
    public void onRefreshs() {
        page = 1;
        list_Info.clear();
        adatper.notifyDataSetChanged();
        SendHttp(opt_refre);
    }

    /**
     * Requests the current page, which handler advanced after the last response that brought rows.
     */
    public void onLoadMores() {
        SendHttp(opt_loadmore);
    }

    @Override
    protected void onDestroy() {
        rl_tipss.setVisibility(View.GONE);
        AppUtils.hide_keyboard(this);
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }

    /**
     * Created on the UI thread with no looper argument, so SendHttp results and state codes are
     * all handled on the main thread. Each case also ends the refresh or load-more spinners where
     * the request was a page request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Layout_Sucess:
                    show("sucess");
                    break;
                case Layout_Empty:
                    show("empty");
                    break;
                case Layout_ERROR:
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    relativeLayout1.setVisibility(View.VISIBLE);
                    show("error");

                    break;
                case Layout_Loading:
                    show("loading");
                    break;
                case Http_Hint: {
                    Http_Flag = false;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    relativeLayout1.setVisibility(View.VISIBLE);
                }
                break;
                // A refresh result replaces the rows. Load-more stays enabled while the row count
                // is below NEWCount: 10 rows of 25 keeps it on, and 0 of 0 turns it off. If the
                // page is empty and search text is present, the "not found" text is shown and the
                // field gets focus back. The list is then left empty under the empty-data layout.
                case opt_refre: {
                    Http_Flag = false;

                    MyStoreInfo.DataBean object = (MyStoreInfo.DataBean) msg.obj;
                    List<MyStoreInfo.DataBean.JsonDataBean> jsonData = object.getJsonData();

                    if (jsonData.size() > 0) {
                        page++;
                        list_Info.clear();
                        list_Info.addAll(jsonData);
                        adatper.setMlist(list_Info, propertyType);
                        relativeLayout1.setVisibility(View.GONE);
                    } else {
                        list_Info.clear();
                        list_Info.addAll(jsonData);
                        adatper.setMlist(list_Info, propertyType);

                        if (editview_search.getText().length() > 0) {

                            nofind_text.setVisibility(View.VISIBLE);
                            editview_search.requestFocus();
                        } else {

                            nofind_text.setVisibility(View.GONE);
                        }
                        list_Info.clear();
                        adatper.setMlist(list_Info, propertyType);
                        relativeLayout1.setVisibility(View.VISIBLE);
                    }
                    refreshLayout.setEnableLoadMore(list_Info.size() >= object.getNEWCount() ? false : true);

                    refreshListView.setSelection(0);

                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                break;
                // A load-more result appends rows and advances page. An empty response leaves both
                // the rows and page unchanged, and the load-more flag is not recomputed here.
                case opt_loadmore: {
                    MyStoreInfo.DataBean object = (MyStoreInfo.DataBean) msg.obj;
                    List<MyStoreInfo.DataBean.JsonDataBean> jsonData = object.getJsonData();
                    if (jsonData.size() > 0) {
                        page++;
                        list_Info.addAll(jsonData);
                        adatper.setMlist(list_Info, propertyType);
                        relativeLayout1.setVisibility(View.GONE);
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                break;
            }
        }
    };

    /**
     * Price bounds sent unencoded in the URL. An empty string means that side is open.
     */
    private String minPrice = "", maxPrice = "";
    /**
     * Read and reset by the text watcher, and set to false by the type-switch clicks.
     */
    private boolean isneedtofresh = true;

    /**
     * Builds the request URL from the endpoint, an MD5 digest of a fixed key, the stored user id
     * and the paging, search, type and price fields. For example, the second page of used listings
     * with no filters ends in "&page=2&pageSize=10&body=&propertyType=SECOND&maxPrice=&minPrice=".
     * The previous request is cancelled first, and the what code decides whether handler replaces
     * or appends.
     */
    private void SendHttp(final int what) {
        Http_Flag = false;
        String userid = SharedPreferencesUtil.getString(this, "USERID");

        String url = IP.UsersPropertyInfoList + MD5Utils.md5("YOUR_APP_KEY") + "&usersId=" + userid + "&page=" + page
                + "&pageSize=" + pageSize + "&body=" + Uri.encode(estateName) + "&propertyType=" + propertyType + "&maxPrice=" + maxPrice + "&minPrice=" + minPrice;
        LogUtils.i(TAG, "房源：" + url);
        if (httpHandler != null) {
            httpHandler.cancel();
        }
        httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadingDialog_close();

                String json = responseInfo.result;
                // The body is only parsed when "result" occurs after its first character.
                // Otherwise no message is sent, and only the loading dialog is closed.
                if (json.indexOf("result") > 0) {
                    try {
                        JSONTokener jsonTokener = new JSONTokener(json);
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        int result = jsonObject.getInt("result");
                        // Only a result of 10000 is parsed into MyStoreInfo and forwarded with the
                        // request code. Any other result becomes Layout_ERROR, and a parse
                        // exception shows a toast and sends Http_Hint.
                        if (result == 10000) {

                            MyStoreInfo myStoreInfo = gson.fromJson(json, MyStoreInfo.class);
                            Message message = new Message();
                            message.what = what;
                            message.obj = myStoreInfo.getData();
                            handler.sendMessage(message);

                        } else {
                            handler.sendEmptyMessage(Layout_ERROR);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("数据解析异常");
                        handler.sendEmptyMessage(Http_Hint);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loadingDialog_close();
                handler.sendEmptyMessage(Http_Hint);
                ll_search_mask.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * One client shared by all requests. httpHandler holds the latest request so SendHttp can
     * cancel it.
     */
    HttpUtils httpUtils = new HttpUtils();
    HttpHandler httpHandler = null;


    /**
     * Both popups are dismissed and set to null, so the next showWindow1 or showWindow2 call
     * builds them again. The list then reloads from page 1.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (popupWindow1 != null && popupWindow1.isShowing()) {
            popupWindow1.dismiss();
            popupWindow1 = null;
        }
        LogUtils.i("关闭popupwindow");
        page = 1;
        list_Info.clear();
        adatper.notifyDataSetChanged();
        SendHttp(opt_refre);
    }



    @Override
    protected void onPause() {
        rl_tipss.setVisibility(View.GONE);
        super.onPause();
    }

    /**
     * 最新/最旧排序弹窗
     */
    private void showWindow1(View view) {
        if (popupWindow1 == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemview = layoutInflater.inflate(R.layout.house_search_time, null);
            ViewUtils.inject(this, itemview);
            textView_news = ((TextView) itemview.findViewById(R.id.textView_news));
            textView_old = (TextView) itemview.findViewById(R.id.textView_old);

            if (textView_date.getText().equals("最新")) {
                textView_news.setBackground(getResources().getDrawable(R.color.light_grey));
                textView_news.setTextColor(getResources().getColor(R.color.red_main));
                textView_old.setBackground(getResources().getDrawable(R.color.white));
                textView_old.setTextColor(getResources().getColor(R.color.black));
            } else {
                textView_old.setBackground(getResources().getDrawable(R.color.light_grey));
                textView_old.setTextColor(getResources().getColor(R.color.red_main));
                textView_news.setBackground(getResources().getDrawable(R.color.white));
                textView_news.setTextColor(getResources().getColor(R.color.black));
            }
            popupWindow1 = new PopupWindow(itemview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Scales the Y axis from 0 to 1 around the top-left pivot over 300 ms, so the popup
            // grows downward.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            animation.setDuration(300);
            itemview.startAnimation(animation);
        }
        popupWindow1.setFocusable(true);
        popupWindow1.setOutsideTouchable(true);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.translucence));
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow1.showAsDropDown(view, 0, 0);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                relativeLayout.setBackgroundDrawable(new ColorDrawable(0));
                Drawable drawable = getResources().getDrawable(R.drawable.h022);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                textView_date.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    /**
     * 租售类型弹窗
     */
    private void showWindow2(View view) {
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemview = layoutInflater.inflate(R.layout.house_search_list, null);
            ViewUtils.inject(this, itemview);
            zushouAdapter = new ZuShouAdapter(ManageMyStore.this, list_zushou);
            listView_zushou.setAdapter(zushouAdapter);

            popupWindow = new PopupWindow(itemview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            animation.setDuration(300);
            itemview.startAnimation(animation);

            listView_zushou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    dismissPopupWindow();
                }
            });
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.translucence));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(view, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.h022);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                relativeLayout.setBackgroundDrawable(new ColorDrawable(0));
            }
        });
    }


    /**
     * Plain list adapter for the rent/sale labels. It keeps the caller's list, so the adapter sees
     * any later change to list_zushou.
     */
    public class ZuShouAdapter extends BaseAdapter {
        public Context mContext;
        public LayoutInflater mInflater;
        public List<String> list;

        public ZuShouAdapter(Context mContext, List<String> list) {
            this.mContext = mContext;
            this.mInflater = LayoutInflater.from(mContext);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list is shown as zero rows instead of failing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses a recycled row through its ViewHolper tag, so the inflate and findViewById steps
         * only run for new rows.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolper viewHolper = null;
            if (convertView == null) {
                viewHolper = new ViewHolper();
                convertView = mInflater.inflate(R.layout.house_search_zushou_item, null);
                viewHolper.textview_type = (TextView) convertView.findViewById(R.id.textview_type);
                convertView.setTag(viewHolper);
            } else {
                viewHolper = (ViewHolper) convertView.getTag();
            }
            viewHolper.textview_type.setText(list.get(i));
            return convertView;
        }

        class ViewHolper {
            public TextView textview_type;
        }
    }

}
