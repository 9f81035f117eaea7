/*
 * Shows one category of the signed-in user's browsing history as a pull-to-refresh, paged list,
 * and can clear that category's history on the server. In initializeView, the category name from
 * the arguments decides the browseType and propertyStatus request values, and whether rows are
 * new-house or second-hand beans; each kind has its own row binding and detail jump. fetch builds
 * a GET URL from stored user values plus the page and timeStamp cursor, then parses the reply into
 * mList. It then updates the adapter, the empty-state view, the load-more switch and the host. The
 * host must implement OnFragmentInteractionListener, which hears about successful fetches and
 * deletes.
 */
package com.brarinor.znzf.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MyCollectionActivity;
import com.brarinor.znzf.bean.NewHouseBean;
import com.brarinor.znzf.bean.SecondHouseBean;
import com.brarinor.znzf.module.ModuleUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.ListHouseTagUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MyTextUtils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;
import org.json.JSONObject;

public class MyBrowseHistoryItemFragment extends Fragment {

    /**
     * Taken from getContext in initializeView and then used by every request URL, toast-free
     * helper and row bind, so it is null until the view has been created.
     */
    private Context context;
    private Gson gson;
    private SuperAdapter mAdapter;
    /**
     * Raw list whose elements are NewHouseBean.DataBean.ListBean when type is "NEW" and
     * SecondHouseBean.DataBean.ListBean otherwise; fetch parses with the matching TypeToken so the
     * casts in both onBind methods hold.
     */
    private List mList;
    private HttpUtils httpUtils;
    private OnFragmentInteractionListener mListener;
    /**
     * Sent as browseType and also used to pick the parse type in fetch and the detail screen on
     * click; stays "" until initializeView maps the category.
     */
    private String type = "";
    /**
     * Sent as propertyStatus; only the shop and office categories set it to "SALE" or "RENT", the
     * others leave it "".
     */
    private String typeValue = "";
    /**
     * One-based page number for the next request: onRefresh resets it to 1 and each successful
     * response adds one.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Server cursor copied from the last successful response and sent with the next page; empty
     * for the first page.
     */
    private String timeStamp = "";
    private String objIds = "";
    /**
     * Text collected during a request callback and shown as a toast at its end only when
     * non-empty.
     */
    private String msg = "";
    /**
     * This and the next two views are filled by ViewUtils.inject in onCreateView, so they are null
     * before that call.
     */
    @ViewInject(R.id.refreshListView)
    private RecyclerView refreshListView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.rl_no_data)
    private RelativeLayout rl_no_data;

    private static final String ARG_PARAM = "buildingtype";
    /**
     * Name of a MyCollectionActivity.BUILDINGTYPE constant, read back with valueOf in
     * initializeView.
     */
    private String buildingtype;

    public MyBrowseHistoryItemFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the enum's name() rather than the enum, so the value lives in the argument bundle
     * that the framework restores when it recreates the fragment.
     */
    public static MyBrowseHistoryItemFragment newInstance(MyCollectionActivity.BUILDINGTYPE buildingtype) {
        MyBrowseHistoryItemFragment fragment = new MyBrowseHistoryItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, buildingtype.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments buildingtype stays null and BUILDINGTYPE.valueOf in initializeView
        // throws, so the fragment has to be created through newInstance.
        if (getArguments() != null) {
            buildingtype = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_browse_history_item, container, false);
        // Injection must come before initializeView, which uses refreshLayout and refreshListView
        // straight away.
        ViewUtils.inject(this, view);
        initializeView(view);
        return view;
    }
    /**
     * Restarts paging from page 1 with no cursor; used by pull-to-refresh and by fragmentCallback
     * after a delete.
     */
    public void onRefresh() {
        page = 1;
        timeStamp = "";
        fetch(RequestType.refresh);
    }
    /**
     * Sets up the HTTP client, refresh listeners, category mapping and adapter, then loads the
     * first page; it needs buildingtype to be set.
     */
    private void initializeView(View view) {
        context = getContext();
        httpUtils = new HttpUtils();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        gson = new Gson();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                MyBrowseHistoryItemFragment.this.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the current page, which the previous successful fetch has
                // already advanced.
                fetch(RequestType.more);
            }
        });
        // With this off, reaching the end of a list shorter than the screen does not start a
        // load-more.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(context));
        refreshLayout.setHeaderHeight(60);
        //是否自动加载更多（true 滚动到底部自动加载更多）
        refreshLayout.setEnableAutoLoadMore(true);
        refreshListView.setLayoutManager(new LinearLayoutManager(context));
        // New houses get their own bean type and row binding; every other category goes through
        // the second-hand branch below.
        if (MyCollectionActivity.BUILDINGTYPE.valueOf(buildingtype) == MyCollectionActivity.BUILDINGTYPE.NEW_HOUSE) {
            type = "NEW";
            mList = new ArrayList<NewHouseBean.DataBean.ListBean>();
            mAdapter = new SuperAdapter<NewHouseBean.DataBean.ListBean>(context, mList, R.layout.layout_main_item_house1) {
                @Override
                public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final NewHouseBean.DataBean.ListBean item) {
                    // Reads the same row from mList by position to check its badge flags.
                    final NewHouseBean.DataBean.ListBean bean = (NewHouseBean.DataBean.ListBean) mList.get(layoutPosition);
                    holder.setVisibility(R.id.view_list_divider,View.VISIBLE);
                    holder.setText(R.id.text_area, item.getAreaName() + "-" + item.getPlateName());
                    TextView nameTxt=(TextView)holder.findViewById(R.id.text_name);
                    // The price-cut badge takes priority over the newly-listed badge; with the
                    // price-cut badge the recommend title is shown, otherwise the estate name, and
                    // only the plain name is bold.
                    if (bean.isIsReducePrice()){
                        nameTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        MyTextUtils.setEllipsize(nameTxt, item.getRecommendTitle(), "降价", Color.parseColor("#ffffff"), Color.parseColor("#00B559"));
                    }else if(bean.isIsNewUp()){
                        nameTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        MyTextUtils.setEllipsize(nameTxt, item.getEstateName(), "新上", Color.parseColor("#ffffff"), Color.parseColor("#E50012"));
                    }else{
                        nameTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        nameTxt.setText(item.getEstateName());
                    }
                    // The checkbox is shown only while the item's checking flag is set and mirrors
                    // its checked flag; the browse date is always hidden for new houses.
                    holder.setVisibility(R.id.cb, item.isChecking() ? View.VISIBLE : View.GONE);
                    holder.setVisibility(R.id.tv_browseDate, View.GONE);
                    holder.setChecked(R.id.cb, item.isChecked());
                    TextView textPriceTv = (TextView) holder.findViewById(R.id.text_price);
                    // The price is shown enlarged and followed by its unit, rendered from HTML.
                    String textPrice = "<big><font>" + item.getPriceStrTwo() + "</font></big>" + item.getPriceUnit();
                    textPriceTv.setText(Html.fromHtml(textPrice));
                    holder.setVisibility(R.id.iv_video_icon, item.isHaveVideo() ? View.VISIBLE : View.GONE);
                    ListHouseTagUtil.getAutoTagManager(MyBrowseHistoryItemFragment.this.context, item.getTag(), item.getSaleBeginStatus(), (ViewGroup) holder.getView(R.id.layout_label));
                    ModuleUtils.setImage(MyBrowseHistoryItemFragment.this.context, (ImageView) holder.findViewById(R.id.image_pic), item.getSmallPicUrl(), R.drawable.defalut_pic);
                    // A list such as "80;100" becomes "80   100   ", with three spaces after each
                    // part; text without a ";" or starting with one is shown as it is.
                    String num = item.getSquareList();
                    if (num != null && num.indexOf(";") > 0) {
                        String[] temp = num.split(";");
                        num = "";
                        for (int i = 0; i < temp.length; i++) {
                            num += temp[i] + "   ";
                        }
                    }
                    holder.setText(R.id.text_type, num);
                    ModuleUtils.setLabel(MyBrowseHistoryItemFragment.this.context, (LinearLayout) holder.findViewById(R.id.layout_label), item.getTag());
                    holder.setVisibility(R.id.iv_vr_icon, item.isHaveVr() ? View.VISIBLE : View.GONE);
                    // getIsHaveAir must be non-null here, since equals is called on it; only "1"
                    // shows the icon.
                    holder.setVisibility(R.id.iv_hangpai_icon, item.getIsHaveAir().equals("1") ? View.VISIBLE : View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking a new-house row opens its detail screen by houseInfoId.
                            JumpUtils.jumpToNewHouseDetail(context, "" + item.getHouseInfoId());
                        }
                    });
                    TextView tvPropertyUsage = (TextView)holder.findViewById(R.id.layout_label_type);
                    // The property usage text goes through textType to put separators between
                    // comma-separated values.
                    tvPropertyUsage.setText(Html.fromHtml(textType(item.getPropertyUsage())));
                }
            };

        } else {
            // Maps each second-hand category to browseType and, for shops and offices,
            // propertyStatus; a constant not listed here leaves both as "".
            if (MyCollectionActivity.BUILDINGTYPE.valueOf(buildingtype) == MyCollectionActivity.BUILDINGTYPE.SECOND_HOUSE) {
                type = "SECOND";
            } else if (MyCollectionActivity.BUILDINGTYPE.valueOf(buildingtype) == MyCollectionActivity.BUILDINGTYPE.RENT_HOUSE) {
                type = "RENT";
            } else if (MyCollectionActivity.BUILDINGTYPE.valueOf(buildingtype) == MyCollectionActivity.BUILDINGTYPE.SALE_SHOP) {
                type = "SHOP";
                typeValue = "SALE";
            } else if (MyCollectionActivity.BUILDINGTYPE.valueOf(buildingtype) == MyCollectionActivity.BUILDINGTYPE.RENT_SHOP) {
                type = "SHOP";
                typeValue = "RENT";
            } else if (MyCollectionActivity.BUILDINGTYPE.valueOf(buildingtype) == MyCollectionActivity.BUILDINGTYPE.SALE_OFFICE) {
                type = "OFFICE";
                typeValue = "SALE";
            } else if (MyCollectionActivity.BUILDINGTYPE.valueOf(buildingtype) == MyCollectionActivity.BUILDINGTYPE.RENT_OFFICE) {
                type = "OFFICE";
                typeValue = "RENT";
            }
            // All non-new categories share the second-hand bean type and one row binding, which
            // then branches on type and typeValue.
            mList = new ArrayList<SecondHouseBean.DataBean.ListBean>();
            mAdapter = new SuperAdapter<SecondHouseBean.DataBean.ListBean>(context, mList, R.layout.layout_main_item_house1) {
                @Override
                public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SecondHouseBean.DataBean.ListBean item) {

                    // Every visibility and checked state is set on each bind, because recycled
                    // holders would otherwise keep values from an earlier row.
                    holder.setVisibility(R.id.view_list_divider,View.VISIBLE);
                    holder.setVisibility(R.id.layout_label_type, View.GONE);
                    holder.setVisibility(R.id.cb, item.isChecking() ? View.VISIBLE : View.GONE);
                    holder.setChecked(R.id.cb, item.isChecked());
                    ((CheckBox) holder.findViewById(R.id.cb)).setChecked(item.isChecked());
                    ((TextView) holder.findViewById(R.id.text_name)).setMaxLines(2);
                    final SecondHouseBean.DataBean.ListBean bean=(SecondHouseBean.DataBean.ListBean)mList.get(layoutPosition);
                    TextView nameTxt= ((TextView)holder.findViewById(R.id.text_name));
                    // Same badge priority as for new houses, but the title is always the estate
                    // name and property title joined by a space.
                    if (bean.isIsReducePrice()){
                        nameTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        MyTextUtils.setEllipsize(nameTxt, item.getEstateName()+" "+item.getPropertyTitle(), "降价", Color.parseColor("#ffffff"), Color.parseColor("#00B559"));
                    }else if(bean.isIsNewUp()){
                        nameTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        MyTextUtils.setEllipsize(nameTxt, item.getEstateName()+" "+item.getPropertyTitle(), "新上", Color.parseColor("#ffffff"), Color.parseColor("#E50012"));
                    }else{
                        nameTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        nameTxt.setText(item.getEstateName()+" "+item.getPropertyTitle());
                    }
                    String textArea = "";
                    // With a house value the line reads, for example, "3-room | 89m² |
                    // District-Plate"; without one, the house part and its separator are dropped.
                    if (item.getHouse() != null && !item.getHouse().isEmpty()) {
                        textArea = item.getHouse() + " | " + item.getStrSquare() + " | " + item.getAreaName() + "-" + item.getPlateName();
                    } else
                        textArea = item.getStrSquare() + " | " + item.getAreaName() + "-" + item.getPlateName();
                    holder.setVisibility(R.id.tv_browseDate, View.VISIBLE);
                    holder.setText(R.id.tv_browseDate, item.getBrowseDate());
                    holder.setText(R.id.text_area, textArea);
                    // Shops and offices show the unit price when for sale. When for rent, they
                    // show only the rent unit for items marked new, otherwise the rent price
                    // followed by a grey rent unit.
                    if (type.equals("SHOP") || type.equals("OFFICE")) {
                        String textPrice = "<big>" + item.getStrPriceUnit() + "</big>";
                        if (typeValue.equals("RENT")) {
                            if (item.isNew()) {
                                textPrice = "<big>" + item.getStrRentPriceUnit() + "</big>";
                            } else {
                                textPrice = "<big>" + item.getStrRentPrice() + "</big>&nbsp;&nbsp;<font color='#aaaaaa'>" + item.getStrRentPriceUnit() + "</font>";
                            }
                        }
                        ((TextView) holder.findViewById(R.id.text_price)).setText(Html.fromHtml(textPrice));
                    } else {
                        String textPrice = "<big>" + item.getStrPrice() + "</big>";
                        // Other categories show the price, plus a grey unit price when one is
                        // present and the category is not "RENT".
                        if (item.getUtilPrice() != null && !item.getUtilPrice().isEmpty() && !type.equals("RENT")) {
                            textPrice = "<big>" + item.getStrPrice() + "</big>&nbsp;&nbsp;<font color='#aaaaaa'>" + item.getUtilPrice() + "</font>";
                        }
                        ((TextView) holder.findViewById(R.id.text_price)).setText(Html.fromHtml(textPrice));
                    }
                    ModuleUtils.setImage(MyBrowseHistoryItemFragment.this.context, (ImageView) holder.findViewById(R.id.image_pic), item.getPicUrl(), R.drawable.defalut_pic);
                    ModuleUtils.setLabel(MyBrowseHistoryItemFragment.this.context, (LinearLayout) holder.findViewById(R.id.layout_label), item.getTag());
                    holder.setVisibility(R.id.iv_vr_icon, item.isHaveVr() ? View.VISIBLE : View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Picks the detail screen by comparing type with the AppUtils type
                            // constants and passes the property id and typeValue; an unmatched
                            // type only logs.
                            if (type.equals(AppUtils.TYPE_SECOND)) {
                                JumpUtils.jumpToSecondHouseDetail(context, "" + item.getPropertyId(), typeValue);
                            } else if (type.equals(AppUtils.TYPE_RENT)) {
                                JumpUtils.jumpToSecondRentHouseDetail(context, "" + item.getPropertyId(), typeValue);
                            } else if (type.equals(AppUtils.TYPE_SHOP)) {
                                JumpUtils.jumpToSecondShopHouseDetail(context, "" + item.getPropertyId(), typeValue);
                            } else if (type.equals(AppUtils.TYPE_OFFICE)) {
                                JumpUtils.jumpToSecondOfficeHouseDetail(context, "" + item.getPropertyId(), typeValue);
                            } else if (type.equals(AppUtils.TYPE_MAKE)) {
                                JumpUtils.jumpToSecondHouseDealDetail(context, "" + item.getPropertyId());
                            } else if (type.equals(AppUtils.TYPE_ESTATE)) {
                                // For this type the first id argument is always "0" and the estate
                                // id is passed second.
                                JumpUtils.jumpToSecondEstateDetail(context, "" + 0, "" + item.getEstateId());
                            } else {
                                LogUtils.e("看看类型：" + type);
                            }
                        }
                    });
                }
            };
        }
        // The adapter is attached before the first fetch, so the first response has a view to
        // notify.
        refreshListView.setAdapter(mAdapter);
        fetch(RequestType.refresh);
    }
    /**
     * 请求类型
     * refresh下拉刷新
     * more上拉加载
     */
    private enum RequestType {
        refresh, more;
    }
    /**
     * Requests one page of history and merges it into mList; a refresh replaces the list and a
     * more request appends to it.
     */
    private void fetch(final RequestType requestType) {
        String str = IP.getMyBrowseLog
                + MD5Utils.md5("APP_KEY_PLACEHOLDER")
                + "&appVersion=" + AppUtils.getVersionName(context)
                + "&userPushToken=" + AppUtils.getJpushID(context)
                + "&usersId=" + SharedPreferencesUtil.getString(context, "USERID")
                + "&page=" + page
                + "&pageSize=" + pageSize
                + "&timeStamp=" + timeStamp
                + "&browseType=" + type
                + "&propertyStatus=" + typeValue
                + "&usersLng=" + SharedPreferencesUtil.getString(context, "USER_USERSLNG")
                + "&usersLat=" + SharedPreferencesUtil.getString(context, "USER_USERSLAT");
        LogUtils.i(str);
        // Cleared per request so a toast shows only this request's message.
        msg = "";
        httpUtils.send(HttpRequest.HttpMethod.GET, str, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String response = info.result;
                try {
                    // A reply without a "result" key is ignored apart from finishing the refresh
                    // and load-more states below.
                    if (response.indexOf("\"result\"") > 0) {
                        // The server can send an empty string for data or list; turning "data":""
                        // into {} and "list":"" into [] lets getJSONObject and the Gson list parse
                        // succeed with no items.
                        if (response != null && response.indexOf("\"data\":\"\"") > 0) {
                            response = response.replace("\"data\":\"\"", "\"data\":{}");
                        }
                        if (response != null && response.indexOf("\"list\":\"\"") > 0) {
                            response = response.replace("\"list\":\"\"", "\"list\":[]");
                        }
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a result of 10000 updates the list; any other result puts the
                        // server's msg in the toast.
                        if (jsonObject.getInt("result") == 10000) {
                            List list;
                            // The element type must match the adapter built in initializeView,
                            // which type also selected.
                            if (type.equals("NEW")) {
                                list = gson.fromJson(jsonObject.getJSONObject("data").getString("list"), new TypeToken<List<NewHouseBean.DataBean.ListBean>>() {
                                }.getType());
                            } else {
                                list = gson.fromJson(jsonObject.getJSONObject("data").getString("list"), new TypeToken<List<SecondHouseBean.DataBean.ListBean>>() {
                                }.getType());
                            }
                            // count is the total number of items on the server; optInt gives 0
                            // when it is missing, which turns load-more off below.
                            int count = jsonObject.getJSONObject("data").optInt("count");
                            // The old rows are cleared only after the new page has parsed, so a
                            // parse error leaves the previous list shown.
                            if (requestType == RequestType.refresh) {
                                mList.clear();
                            }
                            if (list.size() > 0) {
                                mList.addAll(list);
                            } else {
                                // An empty page on a more request tells the user there is no more
                                // data; an empty refresh just shows the empty view.
                                if (requestType == RequestType.more) {
                                    msg = "没有更多数据";
                                }
                            }
                            if (mList.size() == 0) {
                                rl_no_data.setVisibility(View.VISIBLE);
                            } else {
                                rl_no_data.setVisibility(View.GONE);
                            }
                            // The page advances on every successful result, even an empty one, and
                            // timeStamp takes the server's new cursor (0 when absent).
                            page++;
                            timeStamp = String.valueOf(jsonObject.getJSONObject("data").optLong("timeStamp"));
                            // With count 45 and pageSize 20, load-more stays on after 20 and 40
                            // rows and turns off once 45 are held.
                            refreshLayout.setEnableLoadMore(mList.size() >= count ? false : true);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.notifyDataSetInvalidated();
                            // Only a refresh jumps back to the top; appended pages keep the scroll
                            // position.
                            if (requestType == RequestType.refresh) {
                                refreshListView.scrollToPosition(0);
                            }
                            // The listener is null after onDetach, so a reply arriving later skips
                            // the host callback.
                            if (null != mListener) {
                                mListener.onFragmentListFetchFinish(buildingtype, mList.size() > 0);
                            }
                        } else {
                            msg = jsonObject.getString("msg");
                        }
                    }
                } catch (Exception e) {
                    msg = "解析数据出错";
                    e.printStackTrace();
                }
                // Both states are finished whatever started the request, so the refresh header and
                // load-more footer never stay spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!msg.isEmpty()) {
                    ToastUtils.showShort(msg);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // page and timeStamp are left unchanged on failure, so the next load-more asks for
                // the same page again.
                msg = "请求失败，请稍后再试";
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!msg.isEmpty()) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }
    /**
     * Parses a JSON array string element by element into cls objects; getAsJsonArray throws if the
     * text is not an array.
     */
    public <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(new Gson().fromJson(elem, cls));
        }
        return list;
    }
    /**
     * Clears the whole history for this fragment's browseType and propertyStatus with a POST whose
     * parameters are all in the URL.
     */
    public void deleteBrowseHistory(){
        String str = IP.deleteBrowseLog
                + MD5Utils.md5("APP_KEY_PLACEHOLDER")
                + "&appVersion=" + AppUtils.getVersionName(context)
                +"&usersId="+SharedPreferencesUtil.getString(context,"USERID")
                +"&userPushToken="+AppUtils.getJpushID(context)
                +"&browseType="+type
                +"&propertyStatus="+typeValue;
        LogUtils.i(str);
        httpUtils.send(HttpRequest.HttpMethod.POST, str, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String s = info.result;
                try {
                    // As in fetch, a reply without "result" produces no toast and no refresh.
                    if(s.indexOf("\"result\"")>0){
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("result") == 10000){
                            ToastUtils.showShort("删除历史记录成功");
                            // On success the list is reloaded from page 1 and the host is told
                            // through onFragmentInteraction.
                            fragmentCallback();
                        }else{
                            ToastUtils.showShort(jsonObject.optString("msg"));
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("删除历史记录失败");
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("删除历史记录失败");
            }
        });
    }
    public String getBuildingtype() {
        return buildingtype;
    }
    /**
     * Changing buildingtype after the view exists does not change type, typeValue or the adapter,
     * which initializeView fixed.
     */
    public void setBuildingtype(String buildingtype) {
        this.buildingtype = buildingtype;
    }
    public SuperAdapter getmAdapter() {
        return mAdapter;
    }
    public void setmAdapter(SuperAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Reloads this list first and then notifies the host, which may update other parts of its
     * screen.
     */
    public void fragmentCallback() {
        onRefresh();
        if (mListener != null) {
            mListener.onFragmentInteraction();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the listener; otherwise attaching throws, so this
        // fragment only works inside such an activity.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps late network callbacks from calling into a detached host.
        mListener = null;
    }
    /**
     * onFragmentListFetchFinish receives the category name and whether the list holds any rows
     * after a successful fetch; onFragmentInteraction follows a successful delete.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
        void onFragmentListFetchFinish(String tag, boolean hasData);
    }
    /**
     * Joins comma-separated usages with a light-coloured " | ". For example, "A,B" becomes
     * "A<font…>&nbsp;|&nbsp;</font>B". A string that starts with "," is returned unchanged, and
     * null becomes an empty text.
     */
    private String textType(String str) {
        String text = "";
        if (str != null && str.indexOf(",") > 0) {
            // String.split drops trailing empty parts, so "A,B," gives the same two pieces as
            // "A,B" and no separator at the end.
            String[] temp = str.split(",");
            for (int i = 0; i < temp.length; i++) {
                if (text == "") {
                    text = temp[i];
                } else {
                    if (temp.length != i){
                        text = text + "<font color='#f2f3f7'>&nbsp;|&nbsp;</font>" + temp[i];
                    }
                }
            }
        } else {
            text = str == null ? "" : str;
        }
        return text;
    }
}
