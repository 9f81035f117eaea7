/*
 * Shows one category of the signed-in user's saved listings in a paged pull-to-refresh list, and
 * lets the user select items and remove them from the saved set. The category arrives as an enum
 * name in the arguments and is turned into the request fields `type` and `typeValue` once the view
 * exists. That choice also fixes whether `mList` holds new-house or second-house beans, and every
 * later loop casts by it. `fetch` fills the list that the adapter shares, and `updateCheckState`
 * moves rows in and out of selection mode. Selection counts, fetch results and completed removals
 * are reported to the host through `OnFragmentInteractionListener`.
 */
package com.brarinor.znzf.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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

public class MyCollectionItemFragment extends Fragment {

    /**
     * Bundle key for the category's enum constant name, written by `newInstance` and read back in
     * `onCreate`.
     */
    private static final String ARG_PARAM = "buildingtype";

    private OnFragmentInteractionListener mListener;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    @ViewInject(R.id.refreshListView)
    private RecyclerView refreshListView;

    @ViewInject(R.id.rl_no_data)
    private RelativeLayout rl_no_data;

    /**
     * Name of a `MyCollectionActivity.BUILDINGTYPE` constant; `initializeView` passes it to
     * `valueOf`, so it must be set before the view is created, and a null value makes `valueOf`
     * throw.
     */
    private String buildingtype;
    private HttpUtils httpUtils;
    private Context context;
    private Gson gson;
    /**
     * Raw list shared with the adapter: `fetch` clears and appends to it, and the adapter binds
     * from it. It holds `NewHouseBean` items when `type` is "NEW" and `SecondHouseBean` items
     * otherwise, and the selection methods cast on that basis.
     */
    private List mList;
    private SuperAdapter mAdapter;
    /**
     * Sent as `enshrineType`; it stays empty when no category branch in `initializeView` matches,
     * and the selection methods then do nothing.
     */
    private String type = "";
    /**
     * Sent as `propertyStatus`; it is only set for shop and office categories ("SALE" or "RENT")
     * and stays empty for the others.
     */
    private String typeValue = "";
    /**
     * Next page to request; `onRefresh` resets it to 1 and every successful response advances it
     * by one.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Paging marker from the last response, echoed back on the next request; it is empty on the
     * first page.
     */
    private String timeStamp = "";
    /**
     * Message for the current fetch, reset before each request and shown as a toast only when it
     * is non-empty after the callback.
     */
    private String msg = "";


    public MyCollectionItemFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the enum constant's name rather than the enum itself, so `onCreate` can restore it
     * with a plain string lookup.
     */
    public static MyCollectionItemFragment newInstance(MyCollectionActivity.BUILDINGTYPE buildingtype) {
        MyCollectionItemFragment fragment = new MyCollectionItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, buildingtype.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            buildingtype = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection_item, container, false);
        ViewUtils.inject(this, view);
        initializeView(view);
        return view;
    }

    /**
     * Starts over from the first page: the page and time stamp are cleared so that the response
     * replaces the list instead of extending it.
     */
    public void onRefresh() {
        page = 1;
        timeStamp = "";
        fetch(RequestType.refresh);
    }

    /**
     * Sets up the HTTP client, the refresh callbacks and the category-specific adapter, then loads
     * the first page. `context` is assigned first because the SSL setup and both adapters use it.
     * The adapter and `type` must both be ready before the final `fetch`, which reads `type` and
     * fills `mList`.
     */
    private void initializeView(View view) {
        //创建一个HttpUtils的对象
        context = getContext();
        httpUtils = new HttpUtils();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context));
        gson = new Gson();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                MyCollectionItemFragment.this.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                fetch(RequestType.more);
            }
        });
        // With this off, load-more is not offered while the list is shorter than the screen;
        // `fetch` turns it on or off further by comparing the list size with the server's count.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(context));
        refreshLayout.setHeaderHeight(60);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshListView.setLayoutManager(new LinearLayoutManager(context));

        // New houses get their own bean type and row binding; every other category falls through
        // to the second-house bean and the shared branch below.
        if (MyCollectionActivity.BUILDINGTYPE.valueOf(buildingtype) == MyCollectionActivity.BUILDINGTYPE.NEW_HOUSE) {
            type = "NEW";
            mList = new ArrayList<NewHouseBean.DataBean.ListBean>();
            mAdapter = new SuperAdapter<NewHouseBean.DataBean.ListBean>(context, (ArrayList) mList, R.layout.layout_main_item_house1) {
                @Override
                public void onBind(final SuperViewHolder holder, int viewType, final int position, final NewHouseBean.DataBean.ListBean item) {
                    holder.setVisibility(R.id.view_list_divider, View.VISIBLE);
                    holder.setText(R.id.text_name, item.getRecommendTitle());
                    holder.setText(R.id.text_area, item.getAreaName() + "-" + item.getPlateName());
                    // The checkbox is only shown while the row is in selection mode
                    // (`isChecking`), but its checked state is always restored so that recycled
                    // rows do not keep stale ticks.
                    holder.setVisibility(R.id.cb, item.isChecking() ? View.VISIBLE : View.GONE);
                    holder.setChecked(R.id.cb, item.isChecked());

                    TextView textView2 = (TextView) holder.findViewById(R.id.text_price);
                    textView2.setText(Html.fromHtml("<big><font>" + item.getPriceStrTwo() + "</font></big>" + item.getPriceUnit()));

                    ModuleUtils.setImage(MyCollectionItemFragment.this.context, (ImageView) holder.findViewById(R.id.image_pic), item.getSmallPicUrl(), R.drawable.defalut_pic);

                    //设置活动标签
                    ListHouseTagUtil.getAutoTagManager(
                            MyCollectionItemFragment.this.context,
                            item.getTag(), item.getSaleBeginStatus(),
                            (ViewGroup) holder.getView(R.id.layout_label));

                    // Turns the semicolon-separated area list into one line with three spaces
                    // after each part, for example "89;120" becomes "89   120   ". A value with no
                    // semicolon after its first character is shown unchanged.
                    String str_SquareList = "";
                    if (item.getSquareList() != null && item.getSquareList().indexOf(";") > 0) {
                        String[] strSquareList = item.getSquareList().split(";");
                        for (int i = 0; i < strSquareList.length; i++) {
                            str_SquareList += strSquareList[i] + "   ";
                        }
                    } else {
                        str_SquareList = item.getSquareList();
                    }
                    //设置类型
                    holder.setVisibility(R.id.iv_video_icon, item.isHaveVideo() ? View.VISIBLE : View.GONE);
                    holder.setText(R.id.text_type, str_SquareList);
                    ModuleUtils.setLabel(MyCollectionItemFragment.this.context, (LinearLayout) holder.findViewById(R.id.layout_label), item.getTag());
                    holder.setVisibility(R.id.iv_vr_icon, item.isHaveVr() ? View.VISIBLE : View.GONE);
                    holder.setVisibility(R.id.iv_hangpai_icon, item.getIsHaveAir().equals("1") ? View.VISIBLE : View.GONE);
                    TextView textViewType = (TextView) holder.findViewById(R.id.layout_label_type);
                    textViewType.setText(Html.fromHtml(textType(item.getPropertyUsage())));
                    // In selection mode a tap toggles the item and reports the new selected count
                    // to the host; otherwise the tap opens the new-house detail screen for
                    // `getHouseInfoId`.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isChecking()) {
                                item.setChecked(!item.isChecked());
                                mAdapter.notifyDataSetChanged();
                                mAdapter.notifyDataSetInvalidated();
                                statisticsSelectedNum();
                            } else {
                                JumpUtils.jumpToNewHouseDetail(MyCollectionItemFragment.this.context, "" + item.getHouseInfoId());
                            }
                        }
                    });
                }

            };
        } else {
            // Maps each remaining category to the request pair: second-hand and rental set only
            // `type`, while shop and office also set `typeValue` to SALE or RENT.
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
            // All non-new categories share one bean and one row layout; `type` and `typeValue`
            // decide, inside `onBind`, how the price is formatted and which detail screen a tap
            // opens.
            mList = new ArrayList<SecondHouseBean.DataBean.ListBean>();
            mAdapter = new SuperAdapter<SecondHouseBean.DataBean.ListBean>(context, (ArrayList) mList, R.layout.layout_main_item_house1) {

                @Override
                public void onBind(SuperViewHolder holder, int viewType, final int position, final SecondHouseBean.DataBean.ListBean item) {
                    // Reads the flags from the shared list at the bound position; the title badge
                    // below depends on them.
                    final SecondHouseBean.DataBean.ListBean itemTest = (SecondHouseBean.DataBean.ListBean) MyCollectionItemFragment.this.mList.get(position);

                    holder.setVisibility(R.id.view_list_divider, View.VISIBLE);
                    holder.setVisibility(R.id.layout_label_type, View.GONE);
                    holder.setVisibility(R.id.cb, item.isChecking() ? View.VISIBLE : View.GONE);
                    holder.setChecked(R.id.cb, item.isChecked());
                    CheckBox checkBox = (CheckBox) holder.findViewById(R.id.cb);
                    checkBox.setChecked(item.isChecked());

                    TextView nameTv = (TextView) holder.findViewById(R.id.text_name);
                    nameTv.setMaxLines(2);
                    TextView textView = (TextView) holder.findViewById(R.id.text_name);
                    // The price-cut badge wins over the newly-listed badge when both flags are
                    // set; titles without a badge are shown in bold instead.
                    if (itemTest.isIsReducePrice()) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        //降价
                        MyTextUtils.setEllipsize(textView, item.getEstateName() + " " + item.getPropertyTitle(), "降价", Color.parseColor("#ffffff"), Color.parseColor("#00B559"));
                    } else if (itemTest.isIsNewUp()) {//新上
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        MyTextUtils.setEllipsize(textView, item.getEstateName() + " " + item.getPropertyTitle(), "新上", Color.parseColor("#ffffff"), Color.parseColor("#E50012"));
                    } else {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setText(item.getEstateName() + " " + item.getPropertyTitle());
                    }
                    // A non-empty layout string is put first, for example "3-room | 89㎡ |
                    // District-Plate"; without it the line starts with the size.
                    holder.setText(R.id.text_area,
                            item.getHouse() != null && !item.getHouse().isEmpty() ?
                                    item.getHouse() + " | " + item.getStrSquare() + " | " + item.getAreaName() + "-" + item.getPlateName() :
                                    item.getStrSquare() + " | " + item.getAreaName() + "-" + item.getPlateName());
                    // Shop and office rows show the sale price with its unit. Rentals instead show
                    // the rent unit alone when `isNew` is true, and otherwise the rent followed by
                    // a grey unit.
                    if (type.equals("SHOP") || type.equals("OFFICE")) {
                        String priceStr = "<big>" + item.getStrPriceUnit() + "</big>";
                        if (typeValue.equals("RENT")) {
                            if (item.isNew()) {
                                priceStr = "<big>" + item.getStrRentPriceUnit() + "</big>";
                            } else {
                                priceStr = "<big>" + item.getStrRentPrice() + "</big>&nbsp;&nbsp;<font color='#aaaaaa'>" + item.getStrRentPriceUnit() + "</font>";
                            }
                        }
                        TextView textView2 = (TextView) holder.findViewById(R.id.text_price);
                        textView2.setText(Html.fromHtml(priceStr));
                    } else {
                        // For houses, a non-empty unit price is added in grey after the price,
                        // except when the category is "RENT", which shows only the price.
                        String priceStrTwo = "<big>" + item.getStrPrice() + "</big>";
                        if (item.getUtilPrice() != null && !item.getUtilPrice().isEmpty()) {
                            if (!type.equals("RENT")) {
                                priceStrTwo = "<big>" + item.getStrPrice() + "</big>&nbsp;&nbsp;<font color='#aaaaaa'>" + item.getUtilPrice() + "</font>";
                            }
                        }
                        TextView textView2 = (TextView) holder.findViewById(R.id.text_price);
                        textView2.setText(Html.fromHtml(priceStrTwo));
                    }
                    ModuleUtils.setImage(MyCollectionItemFragment.this.context, (ImageView) holder.findViewById(R.id.image_pic), item.getPicUrl(), R.drawable.defalut_pic);
                    ModuleUtils.setLabel(MyCollectionItemFragment.this.context, (LinearLayout) holder.findViewById(R.id.layout_label), item.getTag());
                    holder.setVisibility(R.id.iv_vr_icon, item.isHaveVr() ? View.VISIBLE : View.GONE);
                    // Outside selection mode, `type` is compared in turn with the `AppUtils` type
                    // constants, and the first match decides which detail screen opens with the
                    // property or estate id. If no constant matches, the tap only logs
                    // `typeValue`.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isChecking()) {
                                item.setChecked(!item.isChecked());
                                mAdapter.notifyDataSetChanged();
                                mAdapter.notifyDataSetInvalidated();
                                statisticsSelectedNum();
                            } else {
                                if (type.equals(AppUtils.TYPE_SECOND)) {
                                    JumpUtils.jumpToSecondHouseDetail(MyCollectionItemFragment.this.context, "" + item.getPropertyId(), typeValue);
                                } else if (type.equals(AppUtils.TYPE_RENT)) {
                                    JumpUtils.jumpToSecondRentHouseDetail(MyCollectionItemFragment.this.context, "" + item.getPropertyId(), typeValue);
                                } else if (type.equals(AppUtils.TYPE_SHOP)) {
                                    JumpUtils.jumpToSecondShopHouseDetail(MyCollectionItemFragment.this.context, "" + item.getPropertyId(), typeValue);
                                } else if (type.equals(AppUtils.TYPE_OFFICE)) {
                                    JumpUtils.jumpToSecondOfficeHouseDetail(MyCollectionItemFragment.this.context, "" + item.getPropertyId(), typeValue);
                                } else if (type.equals(AppUtils.TYPE_MAKE)) {
                                    JumpUtils.jumpToSecondHouseDealDetail(MyCollectionItemFragment.this.context, "" + item.getPropertyId());
                                } else if (type.equals(AppUtils.TYPE_ESTATE)) {
                                    JumpUtils.jumpToSecondEstateDetail(MyCollectionItemFragment.this.context, "0", "" + item.getEstateId());
                                } else {
                                    LogUtils.e("看看类型：" + typeValue);
                                }
                            }
                        }
                    });
                }

            };
        }
        //将适配器对象放入RecyclerView
        refreshListView.setAdapter(mAdapter);
        // Initial load happens as a refresh, so the list starts empty and scrolls to the top.
        fetch(RequestType.refresh);
    }

    /**
     * Requests one page of saved items and merges it into `mList`. A refresh replaces the list and
     * a more request appends to it. In both outcomes the refresh and load-more spinners are
     * stopped and any message is shown.
     */
    private void fetch(final RequestType requestType) {
        // All parameters are joined into a GET query string: a key hash after the endpoint prefix,
        // then user id, push token, paging, category fields and stored location. The values are
        // joined as they are, without encoding.
        String url = IP.getMyCollect + MD5Utils.md5("YOUR_APP_KEY")
                + "&appVersion=" + AppUtils.getVersionName(context) + "&usersId=" + SharedPreferencesUtil.getString(context, "USERID") +
                "&userPushToken=" + AppUtils.getJpushID(context) + "&page=" + page + "&pageSize=" + pageSize + "&timeStamp=" + timeStamp + "&enshrineType=" + type + "&propertyStatus=" + typeValue + "&usersLng=" + SharedPreferencesUtil.getString(context, "USER_USERSLNG") + "&usersLat=" + SharedPreferencesUtil.getString(context, "USER_USERSLAT");

        LogUtils.i(MyCollectionActivity.BUILDINGTYPE.valueOf(buildingtype).getTitle() + "收藏链接：" + url);
        // Cleared here so that a message left from an earlier request is not shown again.
        msg = "";
        //发送请求
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            //请求成功是回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    // Only a body containing a `result` key after its first character is parsed;
                    // any other body falls straight through to stopping the spinners.
                    if (result.indexOf("\"result\"") > 0) {
                        // Empty-string `data` and `list` values are rewritten to an empty object
                        // and an empty array, so that `getJSONObject("data")` and the Gson list
                        // parse accept them.
                        if (result.indexOf("\"data\":\"\"") > 0) {
                            result = result.replace("\"data\":\"\"", "\"data\":{}");
                        }
                        if (result.indexOf("\"list\":\"\"") > 0) {
                            result = result.replace("\"list\":\"\"", "\"list\":[]");
                        }
                        //请求成功，解析数据
                        JSONObject jsonObject = new JSONObject(result);
                        // A result code of 10000 is treated as success; any other code shows the
                        // server's `msg` text.
                        if (jsonObject.getInt("result") == 10000) {
                            java.util.List listBeans;
                            // Both branches take `data.list`; only the bean type differs, and it
                            // must match the type the adapter was built with.
                            if (type.equals("NEW")) {
                                String listData = jsonObject.getJSONObject("data").getString("list");
                                listBeans = gson.fromJson(listData, new TypeToken<java.util.List<NewHouseBean.DataBean.ListBean>>() {
                                }.getType());
                            } else {
                                String listData = jsonObject.getJSONObject("data").getString("list");
                                listBeans = gson.fromJson(listData, new TypeToken<java.util.List<SecondHouseBean.DataBean.ListBean>>() {
                                }.getType());
                            }
                            // Total number of saved items on the server; `optInt` gives 0 when it
                            // is missing, which keeps load-more turned off.
                            int count = jsonObject.getJSONObject("data").optInt("count");
                            // The list is cleared only after a successful parse, so a failed
                            // refresh leaves the old rows on screen.
                            if (requestType == RequestType.refresh) {
                                mList.clear();
                            }
                            // An empty page on a more request only sets the no-more-data toast; on
                            // a refresh it leaves the list empty, which shows the empty-state
                            // view.
                            if (listBeans.size() > 0) {
                                mList.addAll(listBeans);
                            } else {
                                if (requestType == RequestType.more) {
                                    msg = "没有更多数据";
                                }
                            }
                            if (0 == mList.size()) {
                                rl_no_data.setVisibility(View.VISIBLE);
                            } else {
                                rl_no_data.setVisibility(View.GONE);
                            }
                            // The page advances after every successful response, including empty
                            // ones.
                            page++;
                            // A missing `timeStamp` becomes "0" through `optLong`, and that value
                            // is sent on the next page request.
                            timeStamp = String.valueOf(jsonObject.getJSONObject("data").optLong("timeStamp"));
                            // Load-more stays on only while fewer items are held than the server
                            // reports. For example, with a count of 45, a page size of 20 and two
                            // pages loaded (40 held), it stays on; after the third page (45 held)
                            // it turns off.
                            refreshLayout.setEnableLoadMore(mList.size() < count);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.notifyDataSetInvalidated();
                            // Tells the host whether this category currently has any rows after
                            // each successful fetch.
                            if (mListener != null) {
                                LogUtils.i("onFragmentListFetchFinish", mList.size() + "");
                                mListener.onFragmentListFetchFinish(buildingtype, mList.size() > 0);
                            }
                            // A refresh jumps back to the top, because the old scroll position
                            // refers to rows that were replaced.
                            if (requestType == RequestType.refresh) {
                                refreshListView.scrollToPosition(0);
                            }

                        } else {
                            // `getString` throws when the key is absent, and the catch block then
                            // replaces this with the parse-error message.
                            msg = jsonObject.getString("msg");
                        }
                    }
                } catch (Exception e) {
                    //请求异常
                    msg = "解析数据出错";
                    e.printStackTrace();
                }
                //隐藏下拉刷新和上拉加载控件
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Any JSON or parse exception above has already been caught and turned into a
                // parse-error message, so this step still runs after a failed parse.
                if (!msg.isEmpty()) {
                    ToastUtils.showShort(msg);
                }
            }

            //请求失败时回调
            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure leaves the list and paging state unchanged and only stops
                // the spinners and shows a retry message.
                msg = "请求失败，请稍后再试";
                //隐藏下拉刷新和上拉加载控件
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!msg.isEmpty()) {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Chooses whether `fetch` replaces the list (refresh) or appends to it (more).
     */
    private enum RequestType {
        refresh, more
    }

    /**
     * 把JsonArray数据转换为List
     */
    public <T> List<T> fromJsonList(String json, Class<T> cls) {
        java.util.List<T> mList = new ArrayList<>();
        // The input must be a JSON array, or `getAsJsonArray` throws; each element is converted to
        // `cls` on its own.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            mList.add(new Gson().fromJson(elem, cls));
        }
        return mList;
    }

    /**
     * Turns selection mode on or off for every loaded row. Entering the mode clears every tick
     * (`checked = !checking`), while leaving it sets every item's checked flag to true.
     * Pull-to-refresh and load-more are disabled while selecting so that the list cannot change
     * underneath the selection.
     */
    public void updateCheckState(boolean checking) {
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("NEW")) {
                for (NewHouseBean.DataBean.ListBean item : (List<NewHouseBean.DataBean.ListBean>) mList) {
                    item.setChecking(checking);
                    item.setChecked(!checking);
                }
            } else {
                for (SecondHouseBean.DataBean.ListBean item : (List<SecondHouseBean.DataBean.ListBean>) mList) {
                    item.setChecking(checking);
                    item.setChecked(!checking);
                }
            }
            refreshLayout.setEnableLoadMore(!checking);
            refreshLayout.setEnableRefresh(!checking);
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Toggles between all and none: when every item is already ticked this clears them, and
     * otherwise it ticks them all. The new count is then reported to the host.
     */
    public void selectAllOrNone() {
        // With a non-empty `type` and an empty list, `isSelectAll` returns true, so this sets
        // `selectAll` to false and the loop has nothing to change.
        boolean selectAll = !isSelectAll();
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("NEW")) {
                for (NewHouseBean.DataBean.ListBean item : (List<NewHouseBean.DataBean.ListBean>) mList) {
                    item.setChecked(selectAll);
                }
            } else {
                for (SecondHouseBean.DataBean.ListBean item : (List<SecondHouseBean.DataBean.ListBean>) mList) {
                    item.setChecked(selectAll);
                }
            }
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetInvalidated();
            statisticsSelectedNum();
        }
    }

    /**
     * True when no loaded item is unticked, which includes an empty list; false when `type` is
     * empty.
     */
    public boolean isSelectAll() {
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("NEW")) {
                for (NewHouseBean.DataBean.ListBean item : (List<NewHouseBean.DataBean.ListBean>) mList) {
                    if (!item.isChecked()) {
                        return false;
                    }
                }
                return true;
            } else {
                for (SecondHouseBean.DataBean.ListBean item : (List<SecondHouseBean.DataBean.ListBean>) mList) {
                    if (!item.isChecked()) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the ticked items in the loaded list; items not yet fetched are not counted.
     */
    public int getSelectCount() {
        int count = 0;
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("NEW")) {
                for (NewHouseBean.DataBean.ListBean item : (List<NewHouseBean.DataBean.ListBean>) mList) {
                    if (item.isChecked()) {
                        count++;
                    }
                }
            } else {
                for (SecondHouseBean.DataBean.ListBean item : (List<SecondHouseBean.DataBean.ListBean>) mList) {
                    if (item.isChecked()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Counts the same way as `getSelectCount`, but pushes the result to the host instead of
     * returning it; it is called after every tap toggle and after select-all.
     */
    private void statisticsSelectedNum() {
        int count = 0;
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("NEW")) {
                for (NewHouseBean.DataBean.ListBean item : (List<NewHouseBean.DataBean.ListBean>) mList) {
                    if (item.isChecked()) {
                        count++;
                    }
                }
            } else {
                for (SecondHouseBean.DataBean.ListBean item : (List<SecondHouseBean.DataBean.ListBean>) mList) {
                    if (item.isChecked()) {
                        count++;
                    }
                }
            }
        }
        if (mListener != null) {
            mListener.onFragmentListItemCheck(count);
        }
    }

    /**
     * Joins the ids of the ticked items with commas, using `houseInfoId` for new houses and
     * `propertyId` otherwise. For example, ticked ids 12 and 34 first build ",12,34", and the
     * leading comma is then removed to give "12,34". With nothing ticked, the result is an empty
     * string.
     */
    public String getObjIds() {
        String objIds = "";
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("NEW")) {
                for (NewHouseBean.DataBean.ListBean item : (List<NewHouseBean.DataBean.ListBean>) mList) {
                    if (item.isChecked()) {
                        objIds = objIds + "," + item.getHouseInfoId();
                    }
                }
            } else {
                for (SecondHouseBean.DataBean.ListBean item : (List<SecondHouseBean.DataBean.ListBean>) mList) {
                    if (item.isChecked()) {
                        objIds = objIds + "," + item.getPropertyId();
                    }
                }
            }
            // 去掉开头的逗号
            if (objIds.length() > 0) {
                objIds = objIds.substring(1);
            }
        }
        return objIds;
    }

    /**
     * Sends the ticked ids with the category fields as a POST request. It does not change `mList`
     * itself; on success it tells the host through `fragmentCallback`.
     */
    public void removeEnshrines() {
        String objIds = MyCollectionItemFragment.this.getObjIds();
        String url = IP.removeEnshrines + MD5Utils.md5("YOUR_APP_KEY")
                + "&appVersion=" + AppUtils.getVersionName(context) + "&usersId=" + SharedPreferencesUtil.getString(context, "USERID") +
                "&userPushToken=" + AppUtils.getJpushID(context) + "&objIds=" + objIds + "&enshrineType=" + type + "&propertyStatus=" + typeValue;
        LogUtils.i(url);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    if (result.indexOf("\"result\"") > 0) {
                        //请求成功，解析数据
                        JSONObject jsonObject = new JSONObject(result);
                        // Same success code as in `fetch`; any other code shows the server's
                        // `msg`, or an empty toast text when the key is missing, because
                        // `optString` is used.
                        if (jsonObject.getInt("result") == 10000) {
                            MyCollectionItemFragment.this.fragmentCallback();
                        } else {
                            ToastUtils.showShort(jsonObject.optString("msg"));
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("取消收藏失败");
                    //请求异常
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("取消收藏失败");
            }
        });
    }

    public String getBuildingtype() {
        return buildingtype;
    }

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
     * Forwards a completed removal to the host; it does nothing while the fragment is detached.
     */
    public void fragmentCallback() {
        if (mListener != null) {
            mListener.onFragmentInteraction();
        }
    }

    /**
     * The host context must implement the listener, or attaching throws a `RuntimeException` that
     * names the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Cleared on detach, so callbacks that arrive later, such as a late HTTP response, skip
        // the host notification because of the null checks.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called after saved items were removed on the server.
         */
        void onFragmentInteraction();

        /**
         * Receives the number of ticked rows each time a selection changes.
         */
        void onFragmentListItemCheck(int count);

        /**
         * Receives the category name and whether its list is non-empty after each successful
         * fetch.
         */
        void onFragmentListFetchFinish(String buildingtype, boolean hasData);

        void onSelectAll(boolean isAll);
    }


    /**
     * Joins comma-separated usages with a grey " | " separator. Example: "a,b" becomes "a"
     * followed by the separator markup and "b". A string with no comma after the first character
     * is returned as is, and null becomes an empty text.
     */
    private String textType(String str) {
        // The result is rendered with `Html.fromHtml` as the usage label on new-house rows.
        String str_SquareList = "";
        if (str != null && str.indexOf(",") > 0) {
            String[] strSquareList = str.split(",");
            for (int i = 0; i < strSquareList.length; i++) {
                if (str_SquareList == "") {
                    str_SquareList = strSquareList[i];
                } else if (strSquareList.length != i) {
                    str_SquareList += ("<font color='#f2f3f7'>&nbsp;|&nbsp;</font>" + strSquareList[i]);
                }
            }
        } else {
            str_SquareList = str == null ? "" : str;
        }
        return str_SquareList;
    }
}
