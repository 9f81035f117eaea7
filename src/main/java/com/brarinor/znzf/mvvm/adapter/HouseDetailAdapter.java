/*
 * Binds a house comparison table in a RecyclerView, choosing one of six layouts by item type:
 * section titles, sub-title rows that each hold a horizontal list of per-house cells,
 * price-and-consult cells, floor-plan lists and labelled content cells. The outer adapter creates
 * a nested instance of this same class for each sub-title row's horizontal list and for each
 * floor-plan list, passing the listing type down, so one class renders every level. Every
 * horizontal scroll container registered with an adapter shares one listener that copies a scroll
 * to all the others, keeping the columns of all rows in step. The constructors record the row
 * before each section title plus the last row; these positions decide where dividers show, which
 * rows of the last section are measured, and when that section's height is reported through
 * onHeightCallBack. Cell text depends on both the listing type string and the row's label, with
 * placeholders when a value is missing.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.activity.NewHouseMapNearbyInfoActivity;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;
import com.brarinor.znzf.mvvm.model.bean.ContrastDataBean;
import com.brarinor.znzf.mvvm.model.bean.HouseDetailContrastBean;
import com.brarinor.znzf.mvvm.model.bean.PropertyInfoBean;
import com.brarinor.znzf.poster.PosterHorizontalScrollView;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Items must implement MultiItemEntity, and getItemType picks the layout; the binders cast each
 * item to HouseDetailContrastBean, ContrastDataBean or PropertyInfoBean according to that type, so
 * an item whose type and class disagree fails with a ClassCastException.
 */
public class HouseDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The listing category, shared with every nested adapter. Price text, button label, chat
     * parameters and content rows branch only on the exact strings compared below; any other value
     * leaves those texts unset.
     */
    private String type;//房源类型
    /**
     * 存储所有需要同步滑动的横向滚动容器
     */
    private Set<PosterHorizontalScrollView> observableScrollViews = new HashSet<>();

    /**
     * Used for the nested lists, which have no outside scroll container to join. The unchecked
     * cast lets a List of ContrastDataBean or PropertyInfoBean be passed in directly.
     */
    public HouseDetailAdapter(List<? extends MultiItemEntity> data, String type) {
        super((List<MultiItemEntity>) data);
        this.type = type;
        // Each view type number maps to its layout here, and convert dispatches on the same
        // numbers, so both places must change together.
        addItemType(0, R.layout.item_house_detail_contrast_title);
        addItemType(1, R.layout.item_house_detail_contrast_title_sub);
        addItemType(2, R.layout.item_house_detail_contrast_price_query);
        addItemType(5, R.layout.item_house_detail_contrast_price_house_type_list);
        addItemType(3, R.layout.item_house_detail_contrast_price_house_type);
        addItemType(4, R.layout.item_house_detail_contrast_content);
        // Collects, for each section title (item type 0 with sub type 0), the index just before
        // it, and then the last index. Example: titles at 0, 5 and 9 in 14 items give [-1, 4, 8,
        // 13]; the entries 4, 8 and 13 are the last rows of their sections.
        houseContrastNumList.clear();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof HouseDetailContrastBean) {
                HouseDetailContrastBean contrastBean = (HouseDetailContrastBean) data.get(i);
                if (contrastBean.getItemType() == 0 && contrastBean.getSubItemType() == 0) {
                    houseContrastNumList.add(i - 1);
                }
            }
        }
        // Appended even for an empty list (giving -1), so the list always has at least one entry;
        // the binders that read entry size() - 2 also need at least one title to have been found.
        houseContrastNumList.add(data.size() - 1);
        height = 0;
    }

    /**
     * One parameter object reused for every consult click: getChatParams overwrites its fields and
     * toRandomBrokenChat sends this same object, so the two must run in that order.
     */
    private ChatHouseInfoParams chatHouseInfoParams = new ChatHouseInfoParams();

    /**
     * Used for the outer table. Field initialisers, including scrollListener and
     * observableScrollViews, run right after super, so they are ready when nsv0 is joined to the
     * sync group before any row binds.
     */
    public HouseDetailAdapter(List<? extends MultiItemEntity> data, String type, PosterHorizontalScrollView nsv0) {
        super((List<MultiItemEntity>) data);
        this.type = type;
        nsv0.setOnScrollListener(scrollListener);
        observableScrollViews.add(nsv0);
        addItemType(0, R.layout.item_house_detail_contrast_title);
        addItemType(1, R.layout.item_house_detail_contrast_title_sub);
        addItemType(2, R.layout.item_house_detail_contrast_price_query);
        addItemType(5, R.layout.item_house_detail_contrast_price_house_type_list);
        addItemType(3, R.layout.item_house_detail_contrast_price_house_type);
        addItemType(4, R.layout.item_house_detail_contrast_content);
        // Same divider and section bookkeeping as the other constructor, with the same worked
        // example.
        houseContrastNumList.clear();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof HouseDetailContrastBean) {
                HouseDetailContrastBean contrastBean = (HouseDetailContrastBean) data.get(i);
                if (contrastBean.getItemType() == 0 && contrastBean.getSubItemType() == 0) {
                    houseContrastNumList.add(i - 1);
                }
            }
        }
        houseContrastNumList.add(data.size() - 1);
        height = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the item's getItemType via the library; a type with no case
        // here binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                setTitleView(helper, item);
                break;
            case 1:
                //加载横向容器
                setTitleSubView(helper, item);
                break;
            case 2:
                setPriceQueryView(helper, item);
                break;
            case 5:
                setPriceHouseTypeListView(helper, item);
                break;
            case 3:
                setPriceHouseTypeView(helper, item);
                break;
            case 4:
                setContentView(helper, item);
                break;
        }
    }

    /**
     * 第一属性栏
     *
     * @param helper
     * @param item
     */
    public void setTitleView(BaseViewHolder helper, MultiItemEntity item) {
        // Every type 0 item must be a HouseDetailContrastBean.
        HouseDetailContrastBean houseInfoBean = (HouseDetailContrastBean) item;
        TextView textView = (TextView) helper.getView(R.id.tv_title);
        textView.setVisibility(View.VISIBLE);
        // The first row's title is hidden; every later title is shown and gets 20 dp of top and
        // bottom padding.
        if (helper.getLayoutPosition() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        textView.setText(houseInfoBean.getTitle());
        if (helper.getLayoutPosition() >0) {
        textView.setPadding(0, DensityUtil.dip2px(20), 0, DensityUtil.dip2px(20));}
        // The second-to-last entry plus one is the position of the last section's title. With [-1,
        // 4, 8, 13] the title at 9 is measured and its height kept for the height callback; titles
        // at 0 and 5 are not.
        if (helper.getLayoutPosition() >= houseContrastNumList.get(houseContrastNumList.size() - 2) + 1) {
            titleHeight = unDisplayViewSize(helper.itemView)[1];
        }
    }

    /**
     * Total of the measured heights of sub rows in the last section. setTitleSubView recomputes
     * it from subRowHeights on every binding.
     */
    private int height = 0;
    /**
     * Measured height of each sub row in the last section, keyed by layout position.
     */
    private final SparseIntArray subRowHeights = new SparseIntArray();
    /**
     * Measured height of the last section's title, added to height when the callback fires; it
     * stays 0 until that title has been bound.
     */
    private int titleHeight = 0;

    /**
     * 子项title
     */
    public void setTitleSubView(BaseViewHolder helper, MultiItemEntity item) {
        // Every type 1 item must be a HouseDetailContrastBean whose getContrastDataBeans is
        // non-null.
        HouseDetailContrastBean houseInfoBean = (HouseDetailContrastBean) item;
        View lineView = helper.getView(R.id.line2);
        // The divider is hidden first because holders are recycled, then shown only when this
        // row's position is one recorded in houseContrastNumList, that is the last row of a
        // section or of the list; the entry -1 never matches a position.
        lineView.setVisibility(View.GONE);
        for (int i = 0; i < houseContrastNumList.size(); i++) {
            if (houseContrastNumList.get(i) == helper.getLayoutPosition()) {
                lineView.setVisibility(View.VISIBLE);
            }
        }
        helper.setText(R.id.tv_title_sub, houseInfoBean.getTitleSub());
        RecyclerView subRecyclerView = helper.getView(R.id.rv_house_detail_info);
        // Each bound row's scroll container joins the shared sync group. Because
        // observableScrollViews is a Set, rebinding a recycled view adds it only once, and since
        // nothing removes entries the set keeps every container ever bound.
        PosterHorizontalScrollView nsv = helper.getView(R.id.nsv2);
        nsv.setOnScrollListener(scrollListener);
        observableScrollViews.add(nsv);
        // Vertical scrolling is refused so this horizontal list never takes vertical drags, and
        // nested scrolling is turned off so it does not pass scroll deltas up to its parents.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subRecyclerView.setLayoutManager(linearLayoutManager);
        subRecyclerView.setNestedScrollingEnabled(false);
        subRecyclerView.setHasFixedSize(true);
        subRecyclerView.setFocusable(false);
        List<ContrastDataBean> list = houseInfoBean.getContrastDataBeans();
        // Copies the row's sub type onto each cell as its view type, which picks the price-query,
        // content or floor-plan layout in the nested adapter, and copies the sub title as the
        // cell's label, which setContentView matches against.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setItemType(houseInfoBean.getSubItemType());
            list.get(i).setTitleType(houseInfoBean.getTitleSub());
        }
        // A new nested adapter is built on every bind with the same listing type and no outside
        // scroll view. Its items are ContrastDataBean, so its own houseContrastNumList holds only
        // its last index and it never gets a height callback.
        HouseDetailAdapter houseDetailAdapter = new HouseDetailAdapter(list, type);
        subRecyclerView.setAdapter(houseDetailAdapter);
        // Rows from two past the last title store their measured height by position, and the
        // total is the sum of the stored heights, so rebinding a row does not count it twice.
        if (helper.getLayoutPosition() >= houseContrastNumList.get(houseContrastNumList.size() - 2) + 2) {
            // Example: with [-1, 4, 8, 13], rows 10 to 13 store their heights under keys 10 to 13;
            // rebinding row 11 replaces its value instead of adding a fifth.
            subRowHeights.put(helper.getLayoutPosition(), unDisplayViewSize(helper.itemView)[1]);
        }
        // Recomputed from zero on every bind by summing all stored heights.
        height = 0;
        for (int i = 0; i < subRowHeights.size(); i++) {
            height = height + subRowHeights.valueAt(i);
        }
        // Fires only when the very last row binds, with the stored sub-row heights plus
        // titleHeight; rows of the last section that have not been bound yet add nothing at that
        // moment.
        if (onHeightCallBack != null && helper.getLayoutPosition() == houseContrastNumList.get(houseContrastNumList.size() - 1)) {
            onHeightCallBack.heightCallBack(height + titleHeight);
        }
    }

    //当前View未加载到页面上，输出View的高度
    public int[] unDisplayViewSize(View view) {
        // Measures with UNSPECIFIED width and height, so the view reports its natural size with no
        // parent limit, which also works before it is attached; the result is {width, height} in
        // pixels. The local height hides the field of the same name, which this method leaves
        // unchanged.
        int width;
        int height;
        int[] size = new int[2];
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();

        size[0] = width;
        size[1] = height;
        return size;
    }

    //定义滑动监听器
    private PosterHorizontalScrollView.OnScrollListener scrollListener = new PosterHorizontalScrollView.OnScrollListener() {
        @Override
        public void onScroll(View scrollView, int x, int y, int oldx, int oldy) {
            for (PosterHorizontalScrollView otherScrollView : observableScrollViews) {
                if (scrollView != otherScrollView) {
                    otherScrollView.scrollTo(x, y);
                }
            }
        }
    };
    /**
     * 记录需要显示分割线的位置
     */
    private List<Integer> houseContrastNumList = new ArrayList<>();

    /**
     * Every type 2 item must be a ContrastDataBean. New-house types show the starting unit price,
     * second-hand types the total price in 万, and AREA the reference average price or else the
     * average price; each falls back to 价格待定. Example: lowPrice 18000 for NEW_PROPERTY_TYPE shows
     * 18000元/m²起. For any other type the price view keeps its earlier text.
     */
    public void setPriceQueryView(BaseViewHolder helper, MultiItemEntity item) {
        ContrastDataBean contrastDataBean = (ContrastDataBean) item;

        if ("allHouse".equals(type) || "NEW_PROPERTY_TYPE".equals(type) || "buyNewBusinessDo".equals(type)) {
            //新房
            if (TextUtils.isEmpty(contrastDataBean.getLowPrice())) {
                helper.setText(R.id.tv_price, "价格待定");
            } else {
                helper.setText(R.id.tv_price, contrastDataBean.getLowPrice() + "元/m²起");
            }
        } else if ("SECOND_PROPERTY_TYPE".equals(type) || "buyBusinessDo".equals(type)) {
            //二手房
            if (TextUtils.isEmpty(contrastDataBean.getPrice())) {
                helper.setText(R.id.tv_price, "价格待定");
            } else {
                helper.setText(R.id.tv_price, contrastDataBean.getPrice() + "万");
            }
        } else if ("AREA".equals(type)) {
            // Reference average price wins over average price when both are set.
            String price = "";
            //小区
            if (!TextUtils.isEmpty(contrastDataBean.getReferenceAveragePrice())) {
                price = contrastDataBean.getReferenceAveragePrice();
            } else if (!TextUtils.isEmpty(contrastDataBean.getAveragePrice())) {
                price = contrastDataBean.getAveragePrice();
            }
            if (TextUtils.isEmpty(price)) {
                helper.setText(R.id.tv_price, "价格待定");
            } else {
                helper.setText(R.id.tv_price, price + "元/m²");
            }
        }

        // Highlight colour when the cell is flagged, white otherwise; both branches set a colour,
        // so a recycled view never keeps the previous one.
        LinearLayout ll_back_ground = (LinearLayout) helper.getView(R.id.ll_back_ground);
        if (contrastDataBean.isShowBackground()) {
            ll_back_ground.setBackgroundColor(mContext.getResources().getColor(R.color.FFF0F1));
        } else {
            ll_back_ground.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        TextView tv_query = (TextView) helper.getView(R.id.tv_query);
        // New-house types read 立即咨询 and second-hand or AREA read 咨询详情; other types keep the
        // layout's text.
        if ("allHouse".equals(type) || "NEW_PROPERTY_TYPE".equals(type) || "buyNewBusinessDo".equals(type)) {
            //新房
            tv_query.setText("立即咨询");
        } else if ("SECOND_PROPERTY_TYPE".equals(type) || "AREA".equals(type) || "buyBusinessDo".equals(type)) {
            //二手房、小区
            tv_query.setText("咨询详情");
        }
        RandomBrokerVoBean randomBrokerVoBean = contrastDataBean.getRandomBroker();

        // The button is INVISIBLE rather than GONE, so it keeps its space, unless a broker exists
        // with all five fields that the chat call needs non-empty.
        if (randomBrokerVoBean == null) {
            tv_query.setVisibility(View.INVISIBLE);
        } else {
            if (!TextUtils.isEmpty(randomBrokerVoBean.getUserName()) &&
                    !TextUtils.isEmpty(randomBrokerVoBean.getPhoto()) &&
                    !TextUtils.isEmpty(randomBrokerVoBean.getUsersId()) &&
                    !TextUtils.isEmpty(randomBrokerVoBean.getDepartmentName()) &&
                    !TextUtils.isEmpty(randomBrokerVoBean.getCompany())) {
                tv_query.setVisibility(View.VISIBLE);
            } else {
                tv_query.setVisibility(View.INVISIBLE);
            }
        }
        // The listener captures this cell's data and broker. getChatParams fills the shared
        // chatHouseInfoParams, which toRandomBrokenChat then sends, so the order of the two calls
        // matters; the returned object is not used here.
        tv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchId = String.valueOf(contrastDataBean.getPropertyId());
                String searchStatus = contrastDataBean.getPropertyStatus();
                getChatParams(searchId, searchStatus);
                toRandomBrokenChat(randomBrokerVoBean);
            }
        });
    }

    /**
     * Writes searchId, propertyType and searchType into the shared chatHouseInfoParams and returns
     * it. For most types a status of SALE or RENT becomes that search type, and null or anything
     * else becomes NONE; AREA always uses COMMUNITY for both. Example: SECOND_PROPERTY_TYPE with
     * RENT gives SECOND and RENT.
     */
    private ChatHouseInfoParams getChatParams(String searchId, String searchStatus) {
        chatHouseInfoParams.searchId = searchId;
        switch (type) {
            case "allHouse":
            case "NEW_PROPERTY_TYPE":
            case "buyNewBusinessDo":
                chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.NEW;
                if (searchStatus == null) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
                else if (searchStatus.equals("SALE")) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.SALE;
                else if (searchStatus.equals("RENT")) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.RENT;
                else chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
                break;
            case "RENT_PROPERTY_TYPE":
                chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.RENT;
                if (searchStatus == null) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
                else if (searchStatus.equals("SALE")) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.SALE;
                else if (searchStatus.equals("RENT")) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.RENT;
                else chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
                break;
            case "SECOND_PROPERTY_TYPE":
            case "buyBusinessDo":
                chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.SECOND;
                if (searchStatus == null) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
                else if (searchStatus.equals("SALE")) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.SALE;
                else if (searchStatus.equals("RENT")) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.RENT;
                else chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
                break;
            case "AREA":
                chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.COMMUNITY;
                chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.COMMUNITY;
                break;
            case "OFFICE_SALES":
            case "rentOfficeBuilding":
                chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.OFFICE;
                if (searchStatus == null) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
                else if (searchStatus.equals("SALE")) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.SALE;
                else if (searchStatus.equals("RENT")) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.RENT;
                else chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
                break;
            case "rentShops":
            case "STORE_SALES":
                chatHouseInfoParams.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.SHOP;
                if (searchStatus == null) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
                else if (searchStatus.equals("SALE")) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.SALE;
                else if (searchStatus.equals("RENT")) chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.RENT;
                else chatHouseInfoParams.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
                break;
            default:
                // An unmatched type returns null after searchId has been set, leaving the property
                // and search types from the previous call in place.
                return null;
        }
        return chatHouseInfoParams;
    }

    /**
     * Sends the broker's identity fields together with whatever getChatParams last wrote into
     * chatHouseInfoParams; chatBean is dereferenced directly, so it must be non-null.
     */
    private void toRandomBrokenChat(RandomBrokerVoBean chatBean) {
        ChatUtils.toChat(mContext, chatBean.getUserName(), chatBean.getPhoto(), chatBean.getUsersId(), chatBean.getDepartmentName(),
                chatBean.getCompany(), chatHouseInfoParams, null);
    }

    /**
     * Every type 5 item must be a ContrastDataBean with a non-null getNewPropertyInfo. Each floor
     * plan is forced to view type 3, so the nested vertical adapter binds it with
     * setPriceHouseTypeView; a new adapter is created on every bind.
     */
    public void setPriceHouseTypeListView(BaseViewHolder helper, MultiItemEntity item) {
        ContrastDataBean contrastDataBean = (ContrastDataBean) item;
        List<PropertyInfoBean> list = contrastDataBean.getNewPropertyInfo();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setItemType(3);
        }
        RecyclerView recyclerView = helper.getView(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        HouseDetailAdapter houseDetailAdapter = new HouseDetailAdapter(list, type);
        recyclerView.setAdapter(houseDetailAdapter);
    }

    /**
     * When floor plan, area and starting price are all empty nothing is set, so the row keeps its
     * layout texts or those of a recycled binding. Otherwise each empty value shows --, and an
     * empty price shows 价格待定.
     */
    public void setPriceHouseTypeView(BaseViewHolder helper, MultiItemEntity item) {
        PropertyInfoBean contrastDataBean = (PropertyInfoBean) item;
        if (TextUtils.isEmpty(contrastDataBean.getFtw()) && TextUtils.isEmpty(contrastDataBean.getMinMaxSquare())
                && TextUtils.isEmpty(contrastDataBean.getMinPriceStr())) {

        } else {
            if (TextUtils.isEmpty(contrastDataBean.getFtw())) {
                helper.setText(R.id.tv_house_type, "--");
            } else {
                helper.setText(R.id.tv_house_type, contrastDataBean.getFtw());
            }
            if (TextUtils.isEmpty(contrastDataBean.getMinMaxSquare())) {
                helper.setText(R.id.tv_area, "--");
            } else {
                helper.setText(R.id.tv_area, contrastDataBean.getMinMaxSquare());
            }
            if (TextUtils.isEmpty(contrastDataBean.getMinPriceStr())) {
                helper.setText(R.id.tv_price, "价格待定");
            } else {
                helper.setText(R.id.tv_price, contrastDataBean.getMinPriceStr());
            }
        }
    }

    /**
     * Every type 4 item must be a ContrastDataBean. Two type strings are in play: the local type
     * is the row label copied from the sub title in setTitleSubView, and this.type is the listing
     * category that picks the branch. A label that no branch matches leaves content empty, which
     * is still written to the view.
     */
    public void setContentView(BaseViewHolder helper, MultiItemEntity item) {
        ContrastDataBean contrastDataBean = (ContrastDataBean) item;
        String type = contrastDataBean.getTitleType();
        LinearLayout ll_back_ground = (LinearLayout) helper.getView(R.id.ll_back_ground);
        if (contrastDataBean.isShowBackground()) {
            ll_back_ground.setBackgroundColor(mContext.getResources().getColor(R.color.FFF0F1));
        } else {
            ll_back_ground.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // Each label maps to one field, with -- when it is empty; building and land areas gain m²,
        // and greening and plot ratios gain %.
        if ("allHouse".equals(this.type) || "NEW_PROPERTY_TYPE".equals(this.type) || "buyNewBusinessDo".equals(this.type)) {
            //新房
            String content = "";
            if ("面积".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getHouseTypeSquare()))
                    content = contrastDataBean.getHouseTypeSquare();
                else
                    content = "--";
            } else if ("产权年限".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getEquityYear()))
                    content = contrastDataBean.getEquityYear();
                else
                    content = "--";
            } else if ("装修".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getFitment()))
                    content = contrastDataBean.getFitment();
                else
                    content = "--";
            } else if ("开售时间".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getSaleBeginDate()))
                    content = contrastDataBean.getSaleBeginDate();
                else
                    content = "--";
            } else if ("交房时间".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getBargainTime()))
                    content = contrastDataBean.getBargainTime();
                else
                    content = "--";
            } else if ("区域".equals(type)) {
                // Area and plate are joined with a hyphen when at least one is non-empty, so area
                // A with plate B shows A-B.
                if (!TextUtils.isEmpty(contrastDataBean.getAreaName()) || !TextUtils.isEmpty(contrastDataBean.getPlateName()))
                    content = contrastDataBean.getAreaName() + "-" + contrastDataBean.getPlateName();
                else
                    content = "--";
            } else if ("车位配比".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getCarportProportion()))
                    content = contrastDataBean.getCarportProportion();
                else
                    content = "--";
            } else if ("建筑面积".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getBuildSquare()))
                    content = contrastDataBean.getBuildSquare() + "m²";
                else
                    content = "--";
            } else if ("占地面积".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getCoverSquare()))
                    content = contrastDataBean.getCoverSquare() + "m²";
                else
                    content = "--";
            } else if ("绿化率".equals(type)) {
                if (TextUtils.isEmpty(contrastDataBean.getGreenRate()))
                    content = "--";
                else
                    content = contrastDataBean.getGreenRate() + "%";
                if (contrastDataBean.isShowBackground()) {
                    ll_back_ground.setBackgroundColor(mContext.getResources().getColor(R.color.FFF0F1));
                } else {
                    ll_back_ground.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            } else if ("容积率".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getVolumeRate()))
                    content = contrastDataBean.getVolumeRate() + "%";
                else
                    content = "--";
            } else if ("物业公司".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getPropertyCompany()))
                    content = contrastDataBean.getPropertyCompany();
                else
                    content = "--";
            } else if ("物业类型".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getPropertyUsage()))
                    content = contrastDataBean.getPropertyUsage();
                else
                    content = "--";
            } else if ("管理费".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getMgtPrice()))
                    content = contrastDataBean.getMgtPrice();
                else
                    content = "--";
            }
            helper.setText(R.id.tv_content, content);
        } else if ("SECOND_PROPERTY_TYPE".equals(this.type) || "buyBusinessDo".equals(this.type)) {
            //二手房
            String content = "";
            // Text is dark by default and only the two price labels switch it to red; the colour
            // is applied after the text on every binding of this branch.
            int color = mContext.getResources().getColor(R.color.black22);
            if ("单价".equals(type)) {
                color = mContext.getResources().getColor(R.color.e82837);
                if (!TextUtils.isEmpty(contrastDataBean.getLowPrice()))
                    content = contrastDataBean.getLowPrice() + "元/m²";
                else
                    content = "价格待定";
                //小区均价
            } else if ("小区均价".equals(type)) {
                // The reference average price wins over the average price. Example: reference
                // empty and average 32000 gives 32000元/m²; both empty gives 价格待定.
                color = mContext.getResources().getColor(R.color.e82837);
                if (!TextUtils.isEmpty(contrastDataBean.getReferenceAveragePrice())) {
                    content = contrastDataBean.getReferenceAveragePrice();
                } else if (!TextUtils.isEmpty(contrastDataBean.getAveragePrice())) {
                    content = contrastDataBean.getAveragePrice();
                }
                if (!TextUtils.isEmpty(content)) {
                    content = content + "元/m²";
                } else {
                    content = "价格待定";
                }
            } else if ("户型".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getFtwStr()))
                    content = contrastDataBean.getFtwStr();
                else
                    content = "--";
            } else if ("面积".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getMinSquare()))
                    content = contrastDataBean.getMinSquare() + "m²";
                else
                    content = "--";
            } else if ("朝向".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getDirection()))
                    content = contrastDataBean.getDirection();
                else
                    content = "--";
            } else if ("装修".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getFitment()))
                    content = contrastDataBean.getFitment();
                else
                    content = "--";
            } else if ("楼层".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getFloor()))
                    content = contrastDataBean.getFloor();
                else
                    content = "--";
            } else if ("年代".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getCrawlerYear()))
                    content = contrastDataBean.getCrawlerYear() + "年";
                else
                    content = "--";
            } else if ("电梯".equals(type)) {
                // The floor type strings true and false become 有 and 无; any other non-empty value
                // is shown as it is.
                if (!TextUtils.isEmpty(contrastDataBean.getFloorType())) {
                    content = contrastDataBean.getFloorType();
                    if (content.equals("true")) {
                        content = "有";
                    } else if (content.equals("false")) {
                        content = "无";
                    }
                } else {
                    content = "--";
                }
            } else if ("楼型".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getBuildingTypes()))
                    content = contrastDataBean.getBuildingTypes();
                else
                    content = "--";
            } else if ("参考均价".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getReferenceAveragePrice())) {
                    content = contrastDataBean.getReferenceAveragePrice();
                } else if (!TextUtils.isEmpty(contrastDataBean.getAveragePrice())) {
                    content = contrastDataBean.getAveragePrice();
                }
                if (!TextUtils.isEmpty(content)) {
                    content = content + "元/m²";
                } else {
                    content = "价格待定";
                }
            } else if ("物业公司".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getPropertyCompany()))
                    content = contrastDataBean.getPropertyCompany();
                else
                    content = "--";
            } else if ("物业费".equals(type)) {
                // The management fee is shown per square metre per month.
                if (!TextUtils.isEmpty(contrastDataBean.getMgtPrice()))
                    content = contrastDataBean.getMgtPrice() + "元/m²·月";
                else
                    content = "--";
            } else if ("绿化率".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getGreenRate())) {
                    content = contrastDataBean.getGreenRate() + "%";
                } else {
                    content = "--";
                }
            }
            helper.setText(R.id.tv_content, content);
            helper.setTextColor(R.id.tv_content, color);
        } else if ("AREA".equals(this.type)) {
            //小区
            String content = "";
            // The same dark default colour as the second-hand branch; only the location label
            // turns it red.
            int color = mContext.getResources().getColor(R.color.black22);
            if ("环比上月".equals(type)) {
                if (TextUtils.isEmpty(contrastDataBean.getPriceFlowToMonth())) {
                    content = "--";
                } else {
                    // The monthly change must parse as a float. Zero shows 持平 and leaves the icon
                    // alone; a positive value shows the rise icon and the value with %; a negative
                    // value shows the decline icon and drops the minus sign, so -2.5 shows 2.5%.
                    // NaN matches no branch and leaves content empty.
                    float price = Float.valueOf(contrastDataBean.getPriceFlowToMonth());
                    ImageView iv_pic = (ImageView) helper.getView(R.id.iv_pic);
                    if (price == 0) {
                        content = "持平";
                    } else if (price > 0) {
                        iv_pic.setVisibility(View.VISIBLE);
                        iv_pic.setImageResource(R.mipmap.icon_rise017);
                        content = contrastDataBean.getPriceFlowToMonth() + "%";
                    } else if (price < 0) {
                        iv_pic.setVisibility(View.VISIBLE);
                        iv_pic.setImageResource(R.mipmap.icon_decline017);
                        content = contrastDataBean.getPriceFlowToMonth().replace("-", "") + "%";
                    }
                }
            } else if ("同比上年".equals(type)) {
                if (TextUtils.isEmpty(contrastDataBean.getPriceFlowToYear())) {
                    content = "--";
                } else {
                    // The yearly change follows the same rule as the monthly one: 0 shows 持平, 4.1
                    // shows the rise icon with 4.1%, and -4.1 shows the decline icon with 4.1%.
                    float price = Float.valueOf(contrastDataBean.getPriceFlowToYear());
                    ImageView iv_pic = (ImageView) helper.getView(R.id.iv_pic);
                    if (price == 0) {
                        content = "持平";
                    } else if (price > 0) {
                        iv_pic.setVisibility(View.VISIBLE);
                        iv_pic.setImageResource(R.mipmap.icon_rise017);
                        content = contrastDataBean.getPriceFlowToYear() + "%";
                    } else if (price < 0) {
                        iv_pic.setVisibility(View.VISIBLE);
                        iv_pic.setImageResource(R.mipmap.icon_decline017);
                        content = contrastDataBean.getPriceFlowToYear().replace("-", "") + "%";
                    }
                }
            } else if ("权属类别".equals(type)) {
                if (TextUtils.isEmpty(contrastDataBean.getPropertyUsage())) {
                    content = "--";
                } else {
                    content = contrastDataBean.getPropertyUsage();
                }
            } else if ("建筑年代".equals(type)) {
                if (TextUtils.isEmpty(contrastDataBean.getCrawlerYear())) {
                    content = "--";
                } else {
                    content = contrastDataBean.getCrawlerYear();
                }
            } else if ("建筑面积".equals(type)) {
                if (TextUtils.isEmpty(contrastDataBean.getBuildSquare())) {
                    content = "--";
                } else {
                    content = contrastDataBean.getBuildSquare() + "m²";
                }
            } else if ("绿化率".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getGreenRate())) {
                    content = contrastDataBean.getGreenRate() + "%";
                } else {
                    content = "--";
                }
            } else if ("容积率".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getVolumeRate())) {
                    content = contrastDataBean.getVolumeRate() + "%";
                } else {
                    content = "--";
                }
            } else if ("停车位".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getParkingSpace())) {
                    content = contrastDataBean.getParkingSpace();
                } else {
                    content = "--";
                }
            } else if ("停车费".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getParkingFee())) {
                    content = contrastDataBean.getParkingFee();
                } else {
                    content = "--";
                }
            } else if ("物业公司".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getPropertyCompany())) {
                    content = contrastDataBean.getPropertyCompany();
                } else {
                    content = "--";
                }
            } else if ("物业费".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getMgtPrice())) {
                    content = contrastDataBean.getMgtPrice();
                } else {
                    content = "--";
                }
            } else if ("小区位置".equals(type)) {
                // Shown in red, and tappable only when both coordinates are non-empty; the tap
                // opens the nearby-map screen with the community's name, id, address and
                // coordinates.
                color = mContext.getResources().getColor(R.color.e82837);
                if (!TextUtils.isEmpty(contrastDataBean.getLat()) && !TextUtils.isEmpty(contrastDataBean.getLng())) {
                    helper.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, NewHouseMapNearbyInfoActivity.class);
                            intent.putExtra("title", contrastDataBean.getPropertyName());
                            intent.putExtra("houseId", "" + contrastDataBean.getPropertyId());
                            intent.putExtra("address", contrastDataBean.getPropertyAddress());
                            intent.putExtra("mapPoiType", (Serializable) null);
                            intent.putExtra("showBottomItem", true);
                            intent.putExtra("isShowInfoWindow", true);
                            // The coordinates are parsed as doubles only when the tap happens, so
                            // they must be numeric text by then.
                            intent.putExtra("lng", Double.valueOf(contrastDataBean.getLng()));
                            intent.putExtra("lat", Double.valueOf(contrastDataBean.getLat()));
                            intent.putExtra("houseType", HouseSubscribeDialogUtils.HouseType.TYPE_XIAOQU);
                            // The broker goes along as chatBean only when all five chat fields are
                            // present, the same test that decides whether the consult button
                            // shows.
                            RandomBrokerVoBean randomBrokerVoBean = contrastDataBean.getRandomBroker();
                            if (randomBrokerVoBean != null) {
                                if (!TextUtils.isEmpty(randomBrokerVoBean.getUserName()) &&
                                        !TextUtils.isEmpty(randomBrokerVoBean.getPhoto()) &&
                                        !TextUtils.isEmpty(randomBrokerVoBean.getUsersId()) &&
                                        !TextUtils.isEmpty(randomBrokerVoBean.getDepartmentName()) &&
                                        !TextUtils.isEmpty(randomBrokerVoBean.getCompany())) {
                                    intent.putExtra("chatBean", randomBrokerVoBean);
                                }
                            }
                            mContext.startActivity(intent);
                        }
                    });
                    content = "查看位置>";
                } else {
                    content = "--";
                }
            } else if ("公交".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getTransitTotal())) {
                    content = contrastDataBean.getTransitTotal();
                } else {
                    content = "--";
                }
            } else if ("地铁".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getMetroTotal())) {
                    content = contrastDataBean.getMetroTotal();
                } else {
                    content = "--";
                }
            } else if ("学校".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getSchoolTotal())) {
                    content = contrastDataBean.getSchoolTotal();
                } else {
                    content = "--";
                }
            } else if ("医院".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getHospitalTotal())) {
                    content = contrastDataBean.getHospitalTotal();
                } else {
                    content = "--";
                }
            } else if ("餐饮".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getRestaurantTotal())) {
                    content = contrastDataBean.getRestaurantTotal();
                } else {
                    content = "--";
                }
            } else if ("商超".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getShangchaoTotal())) {
                    content = contrastDataBean.getShangchaoTotal();
                } else {
                    content = "--";
                }
            } else if ("在售".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getCommunitySalePropertyCount())) {
                    content = contrastDataBean.getCommunitySalePropertyCount();
                } else {
                    content = "--";
                }
            } else if ("在租".equals(type)) {
                if (!TextUtils.isEmpty(contrastDataBean.getCommunityRentPropertyCount())) {
                    content = contrastDataBean.getCommunityRentPropertyCount();
                } else {
                    content = "--";
                }
            }
            helper.setText(R.id.tv_content, content);
            helper.setTextColor(R.id.tv_content, color);
        }
    }

    /**
     * 设置高度回调
     *
     * @param onHeightCallBack
     */
    public void setOnHeightCallBack(onHeightCallBack onHeightCallBack) {
        this.onHeightCallBack = onHeightCallBack;
    }

    /**
     * Nullable; setTitleSubView checks it before calling it.
     */
    private onHeightCallBack onHeightCallBack;

    /**
     * Receives the last section's height in pixels: the sum of its measured sub rows plus its
     * title, as known when the final row binds.
     */
    public interface onHeightCallBack {

        void heightCallBack(int i);

    }
}
