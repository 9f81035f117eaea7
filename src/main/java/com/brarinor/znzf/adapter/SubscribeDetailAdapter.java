/*
 * Shows a booking detail screen as a RecyclerView whose rows come from an Integer-keyed map, with
 * the key doubling as the view type: 0 builds a property header, 1 a broker card and 2 a nested
 * list of recommended houses. setData merges values into the map and snapshots its keys into
 * itemType, which turns positions into keys for getItemViewType and onBindViewHolder.
 * houseTypeIndex, set through setParms, picks how the header and recommend rows bind and where a
 * header tap leads. houseName and houseId feed the statistics sent with broker calls and chats.
 * The header's cancel button is forwarded to the listener given at construction.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.MySubscribeDetailBean;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.AnimationImageView;
import com.brarinor.znzf.view.FlowLayout;
import com.brarinor.znzf.view.GlideCircle.GlideCircleTransform;
import com.brarinor.znzf.view.GlideCircle.GlideRoundTransform;

import java.util.List;
import java.util.Map;

/**
 * 预约详情页适配器
 */

public class SubscribeDetailAdapter extends RecyclerView.Adapter<SubscribeDetailAdapter.BaseHolder> {

    private LayoutInflater layoutInflater;
    /**
     * ArrayMap keeps entries ordered by hash code, and an Integer hashes to its own value, so keys
     * 0, 1 and 2 come out as rows in that order.
     */
    private final Map<Integer, Object> data = new ArrayMap<>();
    /**
     * Snapshot of data's keys taken by each setData. It maps an adapter position to a key.
     */
    private Object[] itemType;
    private final Context context;
    private final View.OnClickListener listener;

    private int houseTypeIndex;
    private String usersId;
    private String houseName; // 房源名称
    private String houseId; // 房源ID

    public SubscribeDetailAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Read once here; the broker card's call branch uses this value, while its chat branch
        // reads USERID again at click time.
        usersId = SharedPreferencesUtil.getString(context, "USERID"); //用户ID
    }

    /**
     * Holders read houseTypeIndex at bind and click time; this setter does not notify, so set it
     * before data arrives or rebind afterwards.
     */
    public void setParms(int houseTypeIndex) {
        this.houseTypeIndex = houseTypeIndex;
    }

    /**
     * Used only as the content of the StatisticsPara built for broker calls and chats; if never
     * set, null is sent.
     */
    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    /**
     * Used only as the house id in the StatisticsPara for broker calls and chats; if never set,
     * null is sent.
     */
    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    /**
     * Merges rather than replaces: keys missing from the new map keep their old rows and equal
     * keys are overwritten, while passing null clears every row.
     */
    public void setData(Map<Integer, Object> data) {
        if (data != null) {
            for (Map.Entry<Integer, Object> entry : data.entrySet()) {
                Integer key = entry.getKey();
                Object value = entry.getValue();
                this.data.put(key, value);
            }
            // itemType must be rebuilt after each change to data, because positions index into it
            // while getItemCount reads data.size().
            itemType = this.data.keySet().toArray();
            notifyDataSetChanged();
        } else {
            this.data.clear();
            itemType = this.data.keySet().toArray();
            notifyDataSetChanged();
        }

    }

    /**
     * A null item is ignored. itemType is rebuilt here too, so positions include a newly added
     * key.
     */
    public void setData(int indexKey, Object item) {
        if (item != null) {
            data.put(indexKey, item);
            itemType = data.keySet().toArray();
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(int indexKey, Class<T> clazz) {
        // Returns null when the key is absent or its value is not an instance of clazz, e.g.
        // getData(1, String.class) against a broker row.
        if (data != null) {
            Object d = data.get(indexKey);
            boolean instance = clazz.isInstance(d);
            if (instance) return (T) d;
        }
        return null;
    }

    @Override
    public SubscribeDetailAdapter.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        SubscribeDetailAdapter.BaseHolder holder = null;
        // viewType is the map key returned by getItemViewType, so only keys 0, 1 and 2 get a
        // holder here.
        switch (viewType) {
            case 0:
                holder = new SubscribeDetailAdapter.HeaderHolder(layoutInflater.inflate(R.layout.item_subscri_header, parent, false));
                break;
            case 1:
                holder = new SubscribeDetailAdapter.BrokerHolder(layoutInflater.inflate(R.layout.item_subscri_broker, parent, false));
                break;
            case 2:
                holder = new SubscribeDetailAdapter.RecommendHolder(layoutInflater.inflate(R.layout.layout_recommend, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // itemType[position] holds an Integer key; unboxing it and looking it up gives this row's
        // value, which the holder casts to its own type.
        holder.onBindViewHolder(data.get((int) itemType[position]));
    }

    @Override
    public int getItemCount() {
        // Equals itemType.length because setData rebuilds the snapshot every time it changes data.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The key itself is the view type, so the position holding key 0 creates a HeaderHolder.
        return (int) itemType[position];
    }

    // Base holder
    abstract class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }

        /**
         * Receives the raw map value; each subclass casts it to the type it expects.
         */
        public abstract void onBindViewHolder(Object data);
    }

    // 推荐
    class RecommendHolder extends SubscribeDetailAdapter.BaseHolder {

        private final RecyclerView recyclerView;
        private HouseListAdapter houseListAdapter;

        public RecommendHolder(View itemView) {
            super(itemView);
            // The nested list owns its own HouseListAdapter, created once per holder and fed again
            // on each bind.
            recyclerView = itemView.findViewById(R.id.layout_recommend_recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            houseListAdapter = new HouseListAdapter(null, null);
            recyclerView.setAdapter(houseListAdapter);
        }

        @Override
        public void onBindViewHolder(Object data) {
            // House types 0, 1 and 2 all treat the value as a List and replace the inner adapter's
            // data; any other index leaves the previous list in place.
            switch (houseTypeIndex) {
                case 0:
                    List datas = (List) data;
                    houseListAdapter.replaceData(datas);
                    break;
                case 1:
                    List datas1 = (List) data;
                    houseListAdapter.replaceData(datas1);
                    break;
                case 2:
                    List datas2 = (List) data;
                    houseListAdapter.replaceData(datas2);
                    break;
                default:
                    break;
            }
        }
    }

    // 经纪人
    class BrokerHolder extends SubscribeDetailAdapter.BaseHolder {
        /**
         * Kept from the last bind so onClick can read it; while it is null, clicks do nothing.
         */
        private MySubscribeDetailBean.Data.BrokerInfo brokerInfo;
        private final ImageView brekerImg;//经纪人
        private final TextView brekerName;//名称
        private final TextView brekerHint;//简介
        private final TextView brekerFen;//评分

        public BrokerHolder(View itemView) {
            super(itemView);
            brekerImg = itemView.findViewById(R.id.subscribe_broker_img); // 头像
            brekerName = itemView.findViewById(R.id.subscribe_breker_name); // 经纪人姓名
            brekerHint = itemView.findViewById(R.id.subscribe_breker_hint); // 简介
            brekerFen = itemView.findViewById(R.id.subscribe_breker_fen); // 评分

            // All five views share one onClick that dispatches on view id; the title view has no
            // case there, so tapping it does nothing.
            brekerImg.setOnClickListener(this::onClick);
            itemView.findViewById(R.id.subscribe_borker_call).setOnClickListener(this::onClick);
            itemView.findViewById(R.id.subscribe_borker_chat).setOnClickListener(this::onClick);
            itemView.findViewById(R.id.cl_main).setOnClickListener(this::onClick);
            itemView.findViewById(R.id.item_subscri_breker_title).setOnClickListener(this::onClick);
        }

        @Override
        public void onBindViewHolder(Object data) {
            brokerInfo = (MySubscribeDetailBean.Data.BrokerInfo) data;
            // A null value returns before any view is touched, so the row keeps its old texts and
            // image.
            if (brokerInfo == null) return;
            // 头像
            String photo = brokerInfo.getPhoto();
            // An empty photo skips the load, so the view keeps whatever image it already shows; a
            // failed load falls back to default_head, cropped to a circle.
            if (!TextUtils.isEmpty(photo)) {
                Glide.with(brekerImg.getContext())
                        .load(photo)
                        .placeholder(R.drawable.default_head)
                        .error(R.drawable.default_head)
                        .bitmapTransform(new GlideCircleTransform(brekerImg.getContext()))
                        .into(brekerImg);
            }

            // 姓名
            String userName = brokerInfo.getUserName();
            brekerName.setText(userName);
            String maxim = brokerInfo.getMaxim();
            brekerHint.setText(maxim);
            // The score is appended to a fixed label by string concatenation.
            brekerFen.setText("服务评分:" + brokerInfo.getScore());
        }

        void onClick(View v) {
            if (brokerInfo == null) return;
            switch (v.getId()) {
                // The avatar and the card body both open the broker's page: in WebViewActivity
                // with type wd when wdUrl is set, otherwise through JumpUtils.jumpToWD with the
                // user id as text.
                case R.id.subscribe_broker_img:
                case R.id.cl_main:
                    //经纪人微店地址
                    String wdUrl = brokerInfo.getWdUrl();
                    if (!TextUtils.isEmpty(wdUrl)) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("type", "wd");
                        intent.putExtra("url", brokerInfo.getWdUrl());
                        context.startActivity(intent);
                    } else {
                        JumpUtils.jumpToWD(context, brokerInfo.getUserId() + "");
                    }

                    break;
                // The call statistics name both the clicking user and the broker, and set a
                // company type only for the two sales user types; other types leave it unset
                // before the phone and stats go to AppUtils.newCallRuleMethod.
                case R.id.subscribe_borker_call:
                    //注意：电话 卡进不仅需要用户信息还需要经纪人的信息
                    String phone = brokerInfo.getPhone();
                    StatisticsPara para = new StatisticsPara();
                    para.setClientId(usersId);//点击人
                    para.setStaffId(String.valueOf(brokerInfo.getUserId()));//被点击经纪人id
                    para.setOperatePage(Constant.operate_pages[10]);
                    if (ChatUserType.type_sales.getValue().equals(brokerInfo.getUserType())) {
                        para.setCompanyType(Constant.company_type[1]);
                    } else if (ChatUserType.type_hh_sales.getValue().equals(brokerInfo.getUserType())) {
                        para.setCompanyType(Constant.company_type[0]);
                    }
                    para.setContent(houseName);//房源名称
                    para.setHousesId(houseId);//房子id
                    para.setOperateType(Constant.operate[0]);
                    AppUtils.newCallRuleMethod(context, phone, para);
                    break;
                case R.id.subscribe_borker_chat:
                    // The chat path rereads USERID at click time and sends no staff id or company
                    // type; operate[1] sets it apart from the call's operate[0].
                    String userIds = SharedPreferencesUtil.getString(context, "USERID");//点击者ID
                    StatisticsPara para2 = new StatisticsPara();
                    para2.setClientId(userIds);//点击人
                    para2.setOperatePage(Constant.operate_pages[10]);
                    para2.setContent(houseName);//房源名称
                    para2.setHousesId(houseId);//房子id
                    para2.setOperateType(Constant.operate[1]);
                    ChatUtils.toChat(context, brokerInfo.getUserName(), brokerInfo.getPhoto(), brokerInfo.getUserId() + "", null, null, null, null, para2);
                    break;
            }
        }
    }

    // Header
    public class HeaderHolder extends SubscribeDetailAdapter.BaseHolder {

        private final TextView state;
        private final TextView subscribeTime;
        private final ImageView subscribeImg;
        private final TextView subscribeName;
        private final TextView subscribeType;
        private final TextView subscribeAddress;
        private final TextView subscribeHousePrice;
        private final TextView unSubscribe; // 取消预约
        private final AnimationImageView vrImg; // VR导览
        private final ImageView videoImg; // 视频
        private final FlowLayout subscribeTagsLayout; //房源标签
        private final TextView tvValid; //房源是否下架
        /**
         * Holds the last bound property so the image tap can read its id and validity.
         */
        private MySubscribeDetailBean.Data.BookPropertyInfo bean;

        public HeaderHolder(View itemView) {
            super(itemView);

            state = itemView.findViewById(R.id.subscribe_title); //预约详情
            subscribeTime = itemView.findViewById(R.id.subscribe_time); // 时间
            subscribeImg = itemView.findViewById(R.id.subscribe_house_img); // 图片
            subscribeName = itemView.findViewById(R.id.subscribe_house_name); // 名称
            subscribeType = itemView.findViewById(R.id.subscribe_type); //是否在售
            subscribeTagsLayout = itemView.findViewById(R.id.layout_subscribe_ll); //房源标签
            subscribeAddress = itemView.findViewById(R.id.subscribe_address); // 地址
            subscribeHousePrice = itemView.findViewById(R.id.subscribe_house_price); // 楼盘价格
            unSubscribe = itemView.findViewById(R.id.cancel_reservation); // 取消预约
            vrImg = itemView.findViewById(R.id.subscribe_vr_img); // VR导览
            videoImg = itemView.findViewById(R.id.subscribe_video_img); // 视频
            tvValid = itemView.findViewById(R.id.tv_valid); // 房源是否下架

            // Only the cancel button and the property image get click handling; the other header
            // views are display only.
            unSubscribe.setOnClickListener(this::onClick);
            subscribeImg.setOnClickListener(this::onClick);
        }

        @Override
        public void onBindViewHolder(Object data) {
            bean = (MySubscribeDetailBean.Data.BookPropertyInfo) data;
            // A null value returns before any view changes.
            if (bean == null) return;
            String isValid = bean.getIsValid();
            // Only the exact text false shows the off-shelf label; null or any other value hides
            // it.
            if (isValid != null && bean.getIsValid().equals("false")) {
                tvValid.setVisibility(View.VISIBLE);
            } else {
                tvValid.setVisibility(View.GONE);
            }

            // 状态
            String bookState = bean.getBookState();
            String bookState1 = "预约中";
            // One booking state is swapped for a different display label before it is shown, and
            // the cancel-button check further down reads this possibly replaced text.
            if (bookState1.equalsIgnoreCase(bookState)) {
                bookState = "预约房源";
            }
            state.setText(bookState);
            // 时间
            subscribeTime.setText(bean.getBookTime());
            // 图片
            String propertyImg = bean.getPropertyImg();
            // Glide loads only when a URL is present, centre-cropping and then applying
            // GlideRoundTransform with 5, and shows defalut_pic while loading and on failure.
            if (propertyImg != null) {
                Glide.with(subscribeImg.getContext())
                        .load(propertyImg)
                        .dontAnimate()
                        .placeholder(R.drawable.defalut_pic) //设置占位图
                        .error(R.drawable.defalut_pic)
                        .bitmapTransform(new CenterCrop(subscribeImg.getContext()), new GlideRoundTransform(subscribeImg.getContext(), 5))
                        .into(subscribeImg);
            }
            // 名称
            subscribeName.setText(String.valueOf(bean.getPropertyName()));
            // 是否在售
            switch (houseTypeIndex) {
                // For house type 0 the status code is mapped to a label; RENT, SALE and
                // RENT_AND_SALE have labels, and any other code is shown as it comes.
                case 0:
                    //在售
                    String propertyStatus = bean.getPropertyStatus();
                    //判断显示文字
                    if (TextUtils.isEmpty(propertyStatus)) {
                        subscribeType.setVisibility(View.GONE);
                    } else {
                        switch (propertyStatus) {
                            case "RENT":
                                propertyStatus = "在租";
                                break;
                            case "SALE":
                                propertyStatus = "在售";
                                break;
                            case "RENT_AND_SALE":
                                propertyStatus = "可租/售";
                                break;
                            default:
                                break;
                        }

                    }
                    subscribeType.setText(String.valueOf(propertyStatus));
                    break;
                default:
                    // Other house types show a new-listing label only when isNewUp is true;
                    // INVISIBLE keeps the label's space so the row does not shift.
                    if (bean.isNewUp()) {
                        subscribeType.setText("新上");
                        subscribeType.setVisibility(View.VISIBLE);
                    } else {
                        subscribeType.setVisibility(View.INVISIBLE);
                    }
                    break;
            }

            //房源标签
            List<String> propertyTags = bean.getPropertyTags();
            // Old tag views are removed first, so a rebind never stacks tags from an earlier
            // property.
            if (propertyTags != null && !propertyTags.isEmpty()) {
                //移除旧标签
                if (subscribeTagsLayout.getChildCount() > 0) {
                    subscribeTagsLayout.removeAllViews();
                }
                //添加新标签
                for (String tag : propertyTags) {
                    // Each tag becomes a TextView with a 5 dp end margin, 7 by 4 dp padding and 9
                    // sp text, with the dp sizes converted through dp2px for the current density.
                    Context context = subscribeTagsLayout.getContext();
                    TextView textView = new TextView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMarginEnd(dp2px(5));
                    textView.setLayoutParams(layoutParams);
                    textView.setBackground(context.getResources().getDrawable(R.drawable.bg_tag_f3f4f6));
                    textView.setPadding(dp2px(7), dp2px(4), dp2px(7), dp2px(4));
                    textView.setTextColor(context.getResources().getColor(R.color.c345582));
                    textView.setTextSize(9f);
                    textView.setText(tag);
                    subscribeTagsLayout.addView(textView);
                }
                //显示标签
                subscribeTagsLayout.setVisibility(View.VISIBLE);
            } else {
                // With no tags the layout is hidden but keeps its space and its earlier children.
                subscribeTagsLayout.setVisibility(View.INVISIBLE);
            }

            //地址
            String addressData = "";
            //城区板块
            String areaName = bean.getAreaName();
            String plateName = bean.getPlateName();
            StringBuilder stringBuilder = null;
            // Area and plate are joined by a middle dot when both exist; otherwise whichever one
            // is present starts the line.
            if (!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(plateName)) {
                stringBuilder = new StringBuilder(areaName + "·" + plateName);
            } else if (!TextUtils.isEmpty(areaName)) {
                stringBuilder = new StringBuilder(areaName);
            } else if (!TextUtils.isEmpty(plateName)) {
                stringBuilder = new StringBuilder(plateName);
            }
            //特色
            List<String> propertyUsage = bean.getPropertyUsage();
            // addressData is filled only when propertyUsage has items; otherwise it stays empty
            // even if area or plate are known.
            if (propertyUsage != null && !propertyUsage.isEmpty()) {
                if (stringBuilder != null) { //有城区板块
                    // Example: area A, plate B and usage x, y give A·B | x | y.
                    for (String tag : propertyUsage) {
                        stringBuilder.append(" | ").append(tag);
                    }
                    addressData = stringBuilder.toString();
                } else { //没有城区板块 直接使用 | 进行拼接
                    // Without area or plate, each usage is followed by " | ": x and y build "x | y
                    // | " (8 characters), and dropping the last two gives "x | y " with one
                    // trailing space.
                    stringBuilder = new StringBuilder("");
                    for (String p : propertyUsage) {
                        stringBuilder.append(p + " | ");
                    }
                    //去掉末尾的 | 和空格
                    addressData = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 2);
                }
            }
            // An empty address still sets empty text and makes the view visible.
            if (addressData != null) {
                subscribeAddress.setText(addressData);
                subscribeAddress.setVisibility(View.VISIBLE);
            } else {
                subscribeAddress.setVisibility(View.INVISIBLE);
            }

            //房源价格
            switch (houseTypeIndex) {
                // The price source follows the house type: show price for 0, price joined with its
                // unit for 1, rent price with its rent unit for 2; other indexes leave the old
                // text.
                case 0:
                    subscribeHousePrice.setText(String.valueOf(bean.getShowPrice()));
                    break;
                case 1:
                    subscribeHousePrice.setText(String.valueOf(bean.getPrice() + bean.getPriceUnit()));
                    break;
                case 2:
                    subscribeHousePrice.setText(String.valueOf(bean.getRentPrice() + bean.getRentPriceUnit()));
                    break;
                default:
                    break;
            }
            // 预约待确认才展示 取消预约 按钮
            unSubscribe.setVisibility(bookState.contains("待确认") ? View.VISIBLE : View.INVISIBLE); // 取消预约
            // The VR and video badges use GONE, so they take no space when absent.
            vrImg.setVisibility(bean.getHaveVr() ? View.VISIBLE : View.GONE);
            videoImg.setVisibility(bean.isHaveVideo() ? View.VISIBLE : View.GONE);
        }

        //根据手机分辨率从dp转换成px
        private int dp2px(int dp) {
            // Scales by the display density and truncates, e.g. 5 dp at density 2.75 is 13.75 and
            // so 13 px.
            return (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dp, itemView.getContext().getResources().getDisplayMetrics());
        }

        void onClick(View v) {
            switch (v.getId()) {
                // The image tap opens the detail screen matching house type 0, 1 or 2, unless
                // nothing has been bound yet or isValid is the text false.
                case R.id.subscribe_house_img:
                    if (bean != null) {
                        if (bean.getIsValid() != null && bean.getIsValid().equals("false")) { //房源下架
                            return;
                        }
                        switch (houseTypeIndex) {
                            case 0:
                                //新房
                                JumpUtils.jumpToNewHouseDetail(context, String.valueOf(bean.getId()));
                                break;
                            case 1:
                                //二手房
                                JumpUtils.jumpToSecondHouseDetail(context, String.valueOf(bean.getId()), "");
                                break;
                            case 2:
                                //租房
                                JumpUtils.jumpToSecondRentHouseDetail(context, String.valueOf(bean.getId()), "");
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case R.id.cancel_reservation:
                    // Cancel is handed to the adapter's listener with the clicked view, so the
                    // owner decides what cancelling does.
                    if (listener != null) listener.onClick(v);
                    break;
                default:
                    break;
            }
        }
    }

    //取消预约
    public interface OnUnSubscribeListener {
        void onUnSubscribe();
    }
}
