/*
 * Shows the detail screen for one transaction case: the case id and deal type come from the
 * launching intent, a GET request fetches an OrderDetailsBean, and setData fills a progress-step
 * list, a consultant list and a block of summary fields. onCreate runs initView before initIntent,
 * so both adapters and their backing lists exist before the request can call setData, which
 * appends to those lists and notifies the adapters. For deal types other than "R", setData
 * rewrites each step's finish state and fold flag before binding, and the step rows read those
 * values to pick icons, colours and visibility. Tapping a consultant's call icon opens a bottom
 * popup whose call action also sends a statistics record. The pay action in the title bar appears
 * only when the intent carries a contractId, and it forwards the stored extras to PayInfoActivity.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.DataGroupBean;
import com.brarinor.znzf.bean.OrderDetailsBean;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class OrderDetailsActivity extends StatusBarActivity implements View.OnClickListener {
    @ViewInject(R.id.title_bar_leftback)
    private TextView back;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_right_upload)
    private TextView title_bar_right_upload;
    @ViewInject(R.id.recycler_mortgage_detail_process)
    private RecyclerView recycler_mortgage_detail_process;
    @ViewInject(R.id.recycler_mortgage_detail_consultant)
    private RecyclerView recycler_mortgage_detail_consultant;

    @ViewInject(R.id.tv_mortgage_detail_address)
    private TextView tv_mortgage_detail_address;
    @ViewInject(R.id.tv_mortgage_detail_pay_type)
    private TextView tv_mortgage_detail_pay_type;
    @ViewInject(R.id.tv_mortgage_detail_unfold)
    private TextView tv_mortgage_detail_unfold;

    @ViewInject(R.id.tv_mortgage_detail_loan_type)
    private TextView tv_mortgage_detail_loan_type;
    @ViewInject(R.id.tv_mortgage_detail_price)
    private TextView tv_mortgage_detail_price;
    @ViewInject(R.id.layout_mortgage_detail_house_info)
    private View layout_mortgage_detail_house_info;
    @ViewInject(R.id.tv_mortgage_detail_loan_bank)
    private TextView tv_mortgage_detail_loan_bank;
    @ViewInject(R.id.tv_mortgage_detail_house_type)
    private TextView tv_mortgage_detail_house_type;
    @ViewInject(R.id.tv_mortgage_detail_house_area)
    private TextView tv_mortgage_detail_house_area;
    @ViewInject(R.id.tv_mortgage_detail_house_date)
    private TextView tv_mortgage_detail_house_date;
    @ViewInject(R.id.include_detail)
    private View include_detail;

    /**
     * Tracks the state of the house-info toggle. onClick flips it after each tap, and setData sets
     * it to true for deal type "R", where the toggle is hidden.
     */
    private boolean isfold=false;
    /**
     * These four pay extras are read only when the intent has a contractId. Otherwise contractId,
     * amount and address stay null and clientType stays "".
     */
    private String clientType="";
    private Dialog loadingDialog;
    private CustomPopWindow mListPopWindow;

    private InternetUtils internetUtils;

    private SuperAdapter<OrderDetailsBean.DataBean.DealDetailBean.ResultMapListBean> mOrderAdapter;
    private SuperAdapter<OrderDetailsBean.DataBean.DealDataBean.SalesBean> mConsultantAdapter;

    private List<OrderDetailsBean.DataBean.DealDetailBean.ResultMapListBean> mOrder = new ArrayList<>();
    private List<OrderDetailsBean.DataBean.DealDataBean.SalesBean> mConsultant = new ArrayList<>();
    private String ID;
    private String contractId;
    private String amount;
    private String address;
    /**
     * Assigned in initIntent, which runs after initView. The adapters' onBind code reads it only
     * when rows are bound after data arrives, so it is set by then.
     */
    private Context context;

    /**
     * Reused for every material-button click. It is cleared first and then refilled, so groups
     * from an earlier click are not carried over.
     */
    private List<DataGroupBean> mGroups=new ArrayList<>();
    /**
     * Index 0 pairs with the owner material list and index 1 with the guest list in the
     * REF_DATA_OG branch of the material click handler.
     */
    private String[] headers = {"业主所需准备资料", "客户所需准备资料"};

    /**
     * This initial value is replaced in initIntent by whatever the intent carries under
     * "dealType".
     */
    private String dealType="S";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ViewUtils.inject(this);
        // Order matters here: initView must create the adapters before initIntent starts the
        // request whose success callback calls setData.
        initView();
        initIntent();

    }

    private void initIntent() {
        Intent intent = getIntent();
        ID = intent.getStringExtra("ID");
        dealType = intent.getStringExtra("dealType");
        context = this;
        internetUtils = new InternetUtils(this);
        // The case id is appended directly as the caseId query parameter. RequestNetwork then
        // passes the URL through WebViewActivity.urlparam before sending it.
        RequestNetwork(IP.OrderDetail +"caseId="+ ID);
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setText("交易进度详情");

        // The pay button is shown only when the intent carries a contractId. Its extras are
        // captured here for the title_bar_right_upload click.
        if(getIntent().hasExtra("contractId")){
            title_bar_right_upload.setVisibility(View.VISIBLE);
            title_bar_right_upload.setText("立即支付");
            title_bar_right_upload.setTextColor(Color.parseColor("#E82837"));
            contractId = getIntent().getStringExtra("contractId");
            amount=getIntent().getStringExtra("amount");
            address=getIntent().getStringExtra("address");
            clientType=getIntent().getStringExtra("clientType");
        }


        // Each step row shows the step name, a column of plain text lines, a column of key/value
        // lines and up to two copies of a material button. A status icon and a fold arrow are
        // chosen from the finish type and fold flag that setData prepared.
        recycler_mortgage_detail_process.setAdapter(mOrderAdapter =
                new SuperAdapter<OrderDetailsBean.DataBean.DealDetailBean.ResultMapListBean>(this, mOrder, R.layout.item_order_detail) {
                    @Override
                    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition,
                                        final OrderDetailsBean.DataBean.DealDetailBean.ResultMapListBean item) {
                        holder.setText(R.id.item_tv_step_name, item.getName());
                        LinearLayout layout_step_content_main = (LinearLayout) holder.findViewById(R.id.item_layout_step_content_main);
                        LinearLayout layout_step_content_other = (LinearLayout) holder.findViewById(R.id.item_layout_step_content_other);
                        // Holders are recycled, so the dynamically added TextViews from a
                        // previously bound item must be removed before new ones are added.
                        layout_step_content_main.removeAllViews();
                        for (String value : item.getDetails().getTxtLines()) {
                            TextView textView = new TextView(context);
                            textView.setText(value);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            textView.setTextColor(ContextCompat.getColor(context,R.color.grey666));
                            textView.setLineSpacing(10, 1);
                            layout_step_content_main.addView(textView);
                        }

                        layout_step_content_other.removeAllViews();
                        // Counts key/value lines so that only the first line skips the 5dp top
                        // padding. For example, three lines get top padding 0, 5dp and 5dp.
                        int lineIndex=0;
                        for (final OrderDetailsBean.DataBean.DealDetailBean.ResultMapListBean.DetailsBean.KeyValueLinesBean value : item.getDetails().getKeyValueLines()) {
                            TextView textView = new TextView(context);
                            String valueStr = value.getValueStr();
                            // An empty value or the literal text "null" is shown as 暂无 ("none
                            // available"). The value is wrapped in a red font tag and rendered
                            // through Html.fromHtml.
                            if(TextUtils.isEmpty(valueStr) || valueStr.equals("null") ){
                                valueStr="暂无";
                            }
                            textView.setText(Html.fromHtml(value.getKeyStr()+"："+"<font color=#E82837>"+valueStr+"</font>"));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            textView.setTextColor(ContextCompat.getColor(context,R.color.grey666));
                            textView.setLineSpacing(10, 1);
                            // indexOf(...) >= 0 matches when 地点 or 地址 appears anywhere in the
                            // key, including at its first character. Such a key gets the map
                            // icon.
                            if (value.getKeyStr().indexOf("地点") >= 0 || value.getKeyStr().indexOf("地址") >= 0) {
                                Drawable drawable = ContextCompat.getDrawable(context,R.drawable.a_03);
                                // 这一步必须要做,否则不会显示
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                textView.setCompoundDrawables(null,null,drawable,null);
                                textView.setCompoundDrawablePadding(10);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Both the address and the title extras receive the raw
                                        // value string, not the 暂无 substitute. The map screen
                                        // opens only when both coordinates parse and neither is
                                        // 0.0. A parse failure is caught and printed, so the tap
                                        // then does nothing.
                                        Intent intent = new Intent(context, MapAddressActivity.class);
                                        intent.putExtra("address",value.getValueStr());
                                        intent.putExtra("title",value.getValueStr());
                                        try {
                                            double lat = Double.valueOf(item.getDetails().getLocation().getLat());
                                            double lng = Double.valueOf(item.getDetails().getLocation().getLng());
                                            if (lat != 0.0 && lng != 0.0) {
                                                intent.putExtra("lng", lng);
                                                intent.putExtra("lat", lat);
                                                context.startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                textView.setCompoundDrawables(null,null,null,null);
                                textView.setCompoundDrawablePadding(0);
                                textView.setOnClickListener(null);
                            }
                            layout_step_content_other.addView(textView);
                            // Padding is applied after addView, and only to lines after the first,
                            // to space the key/value lines apart.
                            if(lineIndex!=0){
                                textView.setPadding(0, DensityUtil.dip2px(5),0,0);
                            }
                            lineIndex++;

                        }

                        // Both buttons get the label of the first button entry. Which of the two
                        // is visible is decided just below.
                        if (item.getDetails().getButton().size() > 0) {
                            holder.setText(R.id.item_btn_step_data, item.getDetails().getButton().get(0).getButtonName());
                            holder.setText(R.id.item_btn_step_data2, item.getDetails().getButton().get(0).getButtonName());
                        }
                        if (item.getDetails().getButton().size() > 0) {
                            //递件特殊处理
                            if ("递件".equals(item.getName()) && "成交顾问正在为您预约办理递件业务。".equals(item.getDetails().getTxtLines().get(0))) {
                                holder.setVisibility(R.id.item_btn_step_data, View.GONE);
                                holder.setVisibility(R.id.item_btn_step_data2, View.VISIBLE);
                            } else {
                                holder.setVisibility(R.id.item_btn_step_data, View.VISIBLE);
                                holder.setVisibility(R.id.item_btn_step_data2, View.GONE);
                            }
                        } else {
                            holder.setVisibility(R.id.item_btn_step_data, View.GONE);
                            holder.setVisibility(R.id.item_btn_step_data2, View.GONE);
                        }
                        //设置图片
                        holder.setImageResource(R.id.item_iv_step_circle, item.getFinishType().equals("FINISH") ?
                                R.drawable.icon_gou0001 : item.getFinishType().equals("UNDER_WAY") ?
                                R.drawable.icon_gou0002 : R.drawable.icon_gou0003);
                        //设置是否展开
                        holder.setImageResource(R.id.item_tv_step_arrow, item.isFold() ?
                                R.drawable.icon_open0003 : R.drawable.icon_open0004);
                        // The fold arrow appears only for finished or in-progress steps, so later
                        // steps cannot be expanded by the user. For those steps the content is
                        // shown or hidden solely by the fold flag set in setData.
                        holder.setVisibility(R.id.item_tv_step_arrow, item.getFinishType().equals("FINISH") ||
                                item.getFinishType().equals("UNDER_WAY") ? View.VISIBLE : View.GONE);
                        //设置折叠展开
                        holder.setVisibility(R.id.item_layout_step_content, item.isFold() ? View.GONE : View.VISIBLE);
                        //设置颜色
                        holder.setTextColor(R.id.item_tv_step_name, ContextCompat.getColor(context,item.getFinishType().equals("FINISH")
                                || item.getFinishType().equals("UNDER_WAY") ?
                                R.color.title_black_bg : R.color.aaaaaa));
                        // Flips the item's own fold flag and rebinds only that row, which re-runs
                        // the visibility and arrow-icon logic above. The position is the one
                        // captured at bind time.
                        holder.setOnClickListener(R.id.item_tv_step_arrow, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.setFold(!item.isFold());
                                notifyItemChanged(layoutPosition);
                            }
                        });


                        //打开所需资料页面
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mGroups.clear();
                                  // Only the first button entry is used. For REF_DATA_OG, two
                                  // titled groups are built in header order: owner materials, then
                                  // guest materials. Any other ref type yields a single untitled
                                  // group of bank materials.
                                  if (item.getDetails().getButton().get(0).getRefType().equals("REF_DATA_OG")) {
                                      int i_groups=0;
                                      for (String title : headers) {
                                          OrderDetailsBean.DataBean.DealDetailBean.ResultMapListBean.DetailsBean.ButtonBean buttonBean = item.getDetails().getButton().get(0);
                                          List<String> list_Material;
                                          if(i_groups==0) {
                                              list_Material = buttonBean.getOwnerInformation();
                                          }else{
                                              list_Material = buttonBean.getGuestInformation();
                                          }
                                          DataGroupBean dataGroupBean = new DataGroupBean(title, list_Material);
                                          i_groups++;
                                          mGroups.add(dataGroupBean);
                                      }
                                  } else {
                                      List<String> list_Material = item.getDetails().getButton().get(0).getBankInformation();
                                      DataGroupBean dataGroupBean = new DataGroupBean("", list_Material);
                                      mGroups.add(dataGroupBean);
                                  }
                                Intent intent = new Intent(context, MaterialActivity.class);
                                intent.putExtra("title", item.getDetails().getButton().get(0).getTitle());
                                // mGroups is an ArrayList, which is why the cast to Serializable
                                // works for the intent extra.
                                intent.putExtra("data", (Serializable) mGroups);
                                context.startActivity(intent);
                            }
                        };
                        // Both button variants share one listener, so they open the same material
                        // screen whichever one is visible.
                        holder.setOnClickListener(R.id.item_btn_step_data, listener);
                        holder.setOnClickListener(R.id.item_btn_step_data2, listener);
                    }
                });
        recycler_mortgage_detail_process.setLayoutManager(new LinearLayoutManager(this));

        recycler_mortgage_detail_consultant.setAdapter(mConsultantAdapter =
                new SuperAdapter<OrderDetailsBean.DataBean.DealDataBean.SalesBean>(this, mConsultant, R.layout.item_order_consultant) {
                    @Override
                    public void onBind(SuperViewHolder holder, final int viewType, int layoutPosition, final OrderDetailsBean.DataBean.DealDataBean.SalesBean item) {
                        // The row label is the consultant's user name and department name joined
                        // by a hyphen.
                        holder.setText(R.id.tv_sales_name, item.getUserName()+"-"+item.getDepartmentName());
                        // The call icon is hidden when the phone is null or empty. The click
                        // handler repeats the check and shows a toast instead of the popup if it
                        // fails.
                        holder.setVisibility(R.id.iv_sales_call, item.getPhone() != null && !item.getPhone().isEmpty() ? View.VISIBLE : View.GONE);
                        holder.setOnClickListener(R.id.iv_sales_call, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(item.getPhone()!=null && !item.getPhone().isEmpty()) {
                                    showPopListView(view, item.getPhone(), item.getUserType(), item.getUsersId());
                                }else{
                                    ToastUtils.showLong("暂无联系电话");
                                }
                            }
                        });

                        ImageView iv_sales_photo = (ImageView) holder.findViewById(R.id.iv_sales_photo);
                        // The default avatar is used both while the photo loads and when loading
                        // fails.
                        Glide.with(getContext()).load(item.getPhoto()).asBitmap().error(R.mipmap.default_avatar).placeholder(R.mipmap.default_avatar).into(iv_sales_photo);

                    }
                });
        recycler_mortgage_detail_consultant.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setData(OrderDetailsBean resultBean) {
        // The detail block is made visible even when the step list is empty. In that case none of
        // the fields below are filled.
        include_detail.setVisibility(View.VISIBLE);
        OrderDetailsBean.DataBean.DealDataBean dealData = resultBean.getData().getDealData();
        List<OrderDetailsBean.DataBean.DealDetailBean.ResultMapListBean> mList = resultBean.getData().getDealDetail().getResultMapList();
        if (mList == null || mList.size() == 0) {
            // 数据为空
        } else {
            int indexStart = -1;
            boolean flag=false;
            List<OrderDetailsBean.DataBean.DealDetailBean.ResultMapListBean> mList2;
            // For deal type "R", only the first step is listed, the house-info block is shown and
            // the unfold toggle is hidden. No finish states or fold flags are rewritten.
            if(dealType.equals("R")){
                mList2=mList.subList(0,1);
                isfold=true;
                tv_mortgage_detail_unfold.setVisibility(View.GONE);
                layout_mortgage_detail_house_info.setVisibility(View.VISIBLE);
            }else {
                mList2 = mList;
                // Walks the steps once. The first step that is not FINISH becomes UNDER_WAY, and
                // every later step becomes ESCROW. For example, states FINISH, FINISH, X, X,
                // FINISH become FINISH, FINISH, UNDER_WAY, ESCROW, ESCROW. Only index 2 stays
                // unfolded, because the last step is no longer FINISH.
                for (int i = 0; i < mList2.size(); i++) {
                    OrderDetailsBean.DataBean.DealDetailBean.ResultMapListBean item = mList2.get(i);
                    if (!item.getFinishType().equals("FINISH")) {
                        if(!flag) {
                            item.setFinishType("UNDER_WAY");
                            indexStart = i;
                            flag=true;
                        }
                    }
                    if (indexStart != i) {
                        if(flag) {
                            item.setFinishType("ESCROW");
                        }
                    }
                    // If every step is FINISH, no step becomes UNDER_WAY, so this keeps the last
                    // step unfolded and folds all others.
                    if (i == mList2.size() - 1 && item.getFinishType().equals("FINISH")) {
                        item.setFold(false);
                    } else {
                        item.setFold(!item.getFinishType().equals("UNDER_WAY"));
                    }
                }
            }

            //共有的
            mOrder.addAll(mList2);
            mConsultant.addAll(dealData.getSales());
            mOrderAdapter.notifyDataSetChanged();
            mConsultantAdapter.notifyDataSetChanged();

            tv_mortgage_detail_address.setText(dealData.getAddress());
            // Each summary line is a label string resource followed by the value in a dark font
            // tag, rendered through Html.fromHtml.
            tv_mortgage_detail_pay_type.setText(Html.fromHtml(context.getString(R.string.fklx)+ "<font color=#222222>" +dealData.getPayType()+"</font>"));
            // Loan type and bank are first shown only when non-empty. Their text is set only when
            // non-null, so a null value leaves whatever text the layout had.
            tv_mortgage_detail_loan_type.setVisibility(dealData.getLoanType() != null && !dealData.getLoanType().isEmpty() ? View.VISIBLE : View.GONE);
            if(dealData.getLoanType() != null){
                tv_mortgage_detail_loan_type.setText(Html.fromHtml(context.getString(R.string.dklx)+"<font color=#222222>"+dealData.getLoanType()+"</font>"));
            }
            tv_mortgage_detail_price.setText(Html.fromHtml(context.getString(R.string.cjjg)+ "<font color=#222222>" +dealData.getDealPrice()+"</font>"));

            tv_mortgage_detail_loan_bank.setVisibility(dealData.getBank() != null && !dealData.getBank().isEmpty() ? View.VISIBLE : View.GONE);
            if(dealData.getBank()!=null){
                tv_mortgage_detail_loan_bank.setText(Html.fromHtml(context.getString(R.string.ajyh)+"<font color=#222222>"+dealData.getBank()+"</font>"));
            }
            tv_mortgage_detail_house_type.setText(Html.fromHtml(context.getString(R.string.hx)+"<font color=#222222>" +dealData.getFtw()+"</font>"));

            tv_mortgage_detail_house_area.setText(Html.fromHtml(context.getString(R.string.mj)+ "<font color=#222222>" +dealData.getSquare()+"</font>"));

            tv_mortgage_detail_house_date.setVisibility(dealData.getTenancyDate() != null && !dealData.getTenancyDate().isEmpty() ? View.VISIBLE : View.GONE);
            if(dealData.getTenancyDate()!=null) {
                tv_mortgage_detail_house_date.setText(Html.fromHtml(context.getString(R.string.zq)+"<font color=#222222>" +dealData.getTenancyDate()+"</font>"));
            }
            // The customer deal type then overrides the two visibilities set above. MORTGAGE
            // forces both visible even if empty. SINGLE_USE, HAND_IN_HAND, GUEST_ASKED and LEASE
            // hide both. Any other value keeps the value-based visibility.
            String dealTypeString = resultBean.getData().getDealDetail().getCustomerDealType();
            if("MORTGAGE".equals(dealTypeString)) {
                tv_mortgage_detail_loan_type.setVisibility(View.VISIBLE);
                tv_mortgage_detail_loan_bank.setVisibility(View.VISIBLE);
            }else if("SINGLE_USE".equals(dealTypeString) || "HAND_IN_HAND".equals(dealTypeString) || "GUEST_ASKED".equals(dealTypeString)) {
                tv_mortgage_detail_loan_type.setVisibility(View.GONE);
                tv_mortgage_detail_loan_bank.setVisibility(View.GONE);
            }else if("LEASE".equals(dealTypeString)) {
                tv_mortgage_detail_loan_type.setVisibility(View.GONE);
                tv_mortgage_detail_loan_bank.setVisibility(View.GONE);
            }
        }
    }

    /**
     * xUtils binds these three view ids to this method through the annotation. ViewUtils.inject in
     * onCreate performs the binding.
     */
    @OnClick({R.id.title_bar_leftback,R.id.tv_mortgage_detail_unfold,R.id.title_bar_right_upload})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.title_bar_right_upload:
                // Forwards the pay extras captured in initView and adds a "where" marker naming
                // this screen.
                Intent intent = new Intent(context, PayInfoActivity.class);
                intent.putExtra("contractId", contractId);
                intent.putExtra("amount", amount);
                intent.putExtra("address", address);
                intent.putExtra("clientType", clientType);
                intent.putExtra("where","OrderDetailsActivity");
                context.startActivity(intent);
                break;
            case R.id.tv_mortgage_detail_unfold:
                // When isfold is false, the house-info block is shown and the toggle gets the sq
                // text and its icon. Otherwise the block is hidden and the toggle gets the zk text
                // and icon. The flag is flipped afterwards, so the next tap does the opposite.
                if(!isfold) {
                    Drawable drawable = getDrawable(R.drawable.icon_open0002);
                    // 这一步必须要做,否则不会显示
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_mortgage_detail_unfold.setCompoundDrawables(null, null, drawable, null);
                    tv_mortgage_detail_unfold.setText(getText(R.string.sq));
                    layout_mortgage_detail_house_info.setVisibility(View.VISIBLE);

                }else {
                    Drawable drawable = getDrawable(R.drawable.icon_open0001);
                    // 这一步必须要做,否则不会显示
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_mortgage_detail_unfold.setCompoundDrawables(null, null, drawable, null);
                    tv_mortgage_detail_unfold.setText(getText(R.string.zk));
                    layout_mortgage_detail_house_info.setVisibility(View.GONE);

                }
                isfold = !isfold;
                break;
        }
    }

    private void RequestNetwork(String url){
        url = WebViewActivity.urlparam(context, url);
        LogUtils.i("按揭进度url ="+url);
        // When there is no connection, only a short toast is shown. No dialog is opened and no
        // request is sent, so the detail block stays hidden.
        if(internetUtils.getNetConnect()) {
            // The loading dialog is closed in both the failure and success callbacks, including
            // when the parsed bean is null.
            showDialog();

            HttpHelper.obtain().get(url, null, new HttpCallback<OrderDetailsBean>() {
                @Override
                public String encodeResult(String result) {
                    return super.encodeResult(result);
                }
                @Override
                public void onFailed(String msg) {
                    closeDialog();
                    ToastUtils.showLong(msg);
                }
                @Override
                public void onSuccess(OrderDetailsBean t) {
                    closeDialog();
                    if(t!=null){
                        // "10000" is the result code treated as success. Any other code shows the
                        // server message and leaves the screen unfilled.
                        if(t.getResult().equals("10000")){
                            setData(t);
                        }else{
                            ToastUtils.showLong(t.getMsg());
                        }
                    }
                }
            }, false);
        }else{
            ToastUtils.showShort("请检查网络！");
        }
    }

    private void showPopListView(View anchorView, final String phone, final String userType, final String userId) {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.pop_call, null);
        // 处理popWindow 显示内容
        handleListView(contentView,phone,userType,userId);
        //创建并显示popWindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

    }

    //处理弹出显示内容、点击事件等逻辑

    private void handleListView(View contentView, final String phone, final String userType, final String userId) {
        TextView tv_call=(TextView) contentView.findViewById(R.id.tv_call);
        tv_call.setText(phone);
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics record takes the client id from shared preferences and the tapped
                // consultant as the staff id. The company type is picked by matching the
                // consultant's user type against two chat user types, and it is left unset when
                // neither matches.
                String clientId = SharedPreferencesUtil.getString(OrderDetailsActivity.this,"USERID");
                StatisticsPara para = new StatisticsPara();
                para.setClientId(clientId);
                if(ChatUserType.type_sales.getValue().equals(userType)) {
                    para.setCompanyType(Constant.company_type[1]);
                }else if(ChatUserType.type_hh_sales.getValue().equals(userType)) {
                    para.setCompanyType(Constant.company_type[0]);
                }
                para.setOperatePage(Constant.operate_pages[9]);
                para.setOperateType(Constant.operate[0]);
                para.setStaffId(userId);
                // The phone number and the filled record are handed on together, so the call and
                // its statistics go through one helper.
                AppUtils.newCallRuleMethod(context, phone, para);
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopWindow.dissmiss();
            }
        });

    }

    /**
     * Creates a new non-cancelable loading dialog on each call, so the user cannot dismiss it
     * while the request runs. Any exception during creation is swallowed, and loadingDialog may
     * then be left unshown.
     */
    public void showDialog() {
        try {
            loadingDialog = new ProgressDialog().reateLoadingDialogs(this, "加载中…");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } catch (Exception e) {
        }

    }

    public void closeDialog() {
        // Dismisses and clears the reference only when a dialog exists and is showing. Otherwise
        // the call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog=null;
        }
    }

}
