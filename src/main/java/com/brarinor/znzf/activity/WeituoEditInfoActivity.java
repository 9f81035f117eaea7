/*
 * Shows one put-property record, fetched by the id passed in the launching intent, and lets the
 * owner edit it, re-list it, cancel it, or reach the assigned sales person. onCreate registers a
 * broadcast receiver, injects the views, reads the id, builds the Retrofit service and calls
 * fetchData. A response with code 10000 goes to updateUI, which stores putPropertyDetailBean and
 * propertyBean; every click branch except back reads these fields. updateUI picks one of two
 * layouts by the entrust flag, and in the second layout calls renderPic and initHouseProve, which
 * also fill the ID-card URLs and view tags that the card previews read. An "UpdateWT" broadcast
 * runs fetchData again, so the screen refreshes while it stays open.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.enums.ChatUserType;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SaleAdapter;
import com.brarinor.znzf.base.BaseActivity;
import com.brarinor.znzf.bean.CancelWeitoBean;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.model.bean.result.CcontactUsResult;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.activity.PutPropertyActivity;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.PicassoBlurTransformation;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.HttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.view.album.ui.BoxingViewCustomActivity;
import com.brarinor.znzf.view.album.view.SpacesItemDecoration;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;

public class WeituoEditInfoActivity extends BaseActivity {
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.tv_edit)
    TextView tv_edit;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_info_detail)
    TextView tv_info_detail;
    @ViewInject(R.id.ll_rent)
    LinearLayout ll_rent;
    @ViewInject(R.id.tv_rent_price)
    TextView tv_rent_price;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;
    @ViewInject(R.id.tv_sale_price)
    TextView tv_sale_price;
    @ViewInject(R.id.tv_imgs)
    TextView tv_imgs;
    @ViewInject(R.id.ri_idcard_b)
    RoundImageView ri_idcard_b;
    @ViewInject(R.id.ri_idcard_f)
    RoundImageView ri_idcard_f;
    @ViewInject(R.id.view_b)
    View view_b;
    @ViewInject(R.id.view_f)
    View view_f;
    @ViewInject(R.id.iv_add_1)
    ImageView iv_add_1;
    @ViewInject(R.id.iv_add_2)
    ImageView iv_add_2;
    @ViewInject(R.id.tv_idcard)
    TextView tv_idcard;
    /**
     * URLs of the owner's ID card front and back images. initHouseProve sets them and showId loads
     * them; they stay empty strings when no such image came back.
     */
    private String id_f_url = "";
    private String id_b_url = "";
    private boolean isShowingId = false;
    @ViewInject(R.id.tv_house_prove)
    TextView tv_house_prove;
    @ViewInject(R.id.rc_house_prove)
    private RecyclerView rc_house_prove;
    @ViewInject(R.id.iv_mask_f)
    ImageView iv_mask_f;
    @ViewInject(R.id.iv_mask_b)
    ImageView iv_mask_b;
    /**
     * The put-property id taken from the "id" intent extra. fetchData sends it as "id" and
     * cancelWeito sends it as "putPropertyId"; it is null if the extra was not supplied.
     */
    private String id = "";
    private SaleAdapter proveAdapter;

    private ArrayList<BaseMedia> mMedia = new ArrayList<>();
    Bitmap pic;

    @ViewInject(R.id.ll_bt_)
    LinearLayout ll_bt_;
    @ViewInject(R.id.ll_house_pic)
    LinearLayout ll_house_pic;
    @ViewInject(R.id.ll_pic_content)
    LinearLayout ll_pic_content;
    @ViewInject(R.id.tv_zhuangxiu)
    TextView tv_zhuangxiu;
    /**
     * Passed as the "pos" extra when the showNumDialog confirm opens PutPropertyActivity. Every
     * path that opens that dialog first sets it to 1, while tv_edit and rl_more put 0 directly on
     * their own intent.
     */
    private int pos = 0;
    @ViewInject(R.id.iv_add_house)
    ImageView iv_add_house;
    @ViewInject(R.id.iv_call)
    ImageView iv_call;
    @ViewInject(R.id.view_line)
    View view_line;
    @ViewInject(R.id.iv_msg)
    ImageView iv_msg;
    @ViewInject(R.id.ci_icon)
    CircleImageView ci_icon;
    @ViewInject(R.id.tv_agent_detail)
    TextView tv_agent_detail;
    @ViewInject(R.id.tv_agent_name1)
    TextView tv_agent_name1;
    @ViewInject(R.id.tv_cancel_tip)
    TextView tv_cancel_tip;
    /**
     * Null until the first successful updateUI. The guard at the top of onClick and the
     * showNumDialog confirm both test it before opening another screen.
     */
    PutPropertyDetailBean putPropertyDetailBean;
    @ViewInject(R.id.ll_pic_prove_content)
    LinearLayout ll_pic_prove_content;
    /**
     * Assigned in the same updateUI call as putPropertyDetailBean, so the non-null check in
     * onClick also ensures this field is set before the click branches read it.
     */
    PutPropertyDetailBean.PutPropertyBean propertyBean;
    @ViewInject(R.id.tv_agent_name)
    TextView tv_agent_name;
    @ViewInject(R.id.iv_add_pro)
    ImageView iv_add_pro;

    @ViewInject(R.id.ri_agent_icon)
    CircleImageView ri_agent_icon;
    @ViewInject(R.id.tv_agent_address)
    TextView tv_agent_address;
    @ViewInject(R.id.ll_cancel_weituo)
    LinearLayout ll_cancel_weituo;
    @ViewInject(R.id.ll_cancel_detail)
    LinearLayout ll_cancel_detail;
    @ViewInject(R.id.sc)
    NestedScrollView sc;
    @ViewInject(R.id.rl_more)
    RelativeLayout rl_more;
    @ViewInject(R.id.tv_cancel_weito)
    TextView tv_cancel_weito;
    Context context;
    @ViewInject(R.id.rl_root)
    RelativeLayout rl_root;
    @ViewInject(R.id.btn_reset_fp)
    Button btn_reset_fp;
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @ViewInject(R.id.tv_dianti)
    TextView tv_dianti;
    @ViewInject(R.id.tv_consult)
    TextView tv_consult;
    @ViewInject(R.id.ll_house_p_c)
    LinearLayout ll_house_p_c;
    @ViewInject(R.id.tv_bottom_call)
    TextView tv_bottom_call;
    @ViewInject(R.id.tv_zy)
    TextView tv_zy;
    @ViewInject(R.id.tv_property_type)
    TextView tv_property_type;
    @ViewInject(R.id.tv_direction)
    TextView tv_direction;

    /**
     * Created in onCreate before fetchData runs; fetchData and getContactUs both need it, so
     * neither can run before onCreate.
     */
    ApiService apiService;

    /**
     * ViewUtils.inject binds this handler to every listed id, including ll_card_b and ll_card_f,
     * which have no field of their own.
     */
    @OnClick({R.id.iv_back, R.id.tv_edit,
            R.id.ll_card_b, R.id.ll_card_f,
            R.id.iv_add_pro, R.id.iv_add_house, R.id.iv_call, R.id.tv_bottom_call, R.id.ll_bottom, R.id.iv_msg, R.id.tv_consult, R.id.ri_agent_icon, R.id.rl_more, R.id.tv_cancel_weito, R.id.btn_reset_fp})
    private void onClick(View view) {
        Intent intent;
        // Every click handled here except back is refused with a toast until fetchData has
        // delivered a detail bean. The default intent opens PutPropertyActivity with that bean;
        // tv_edit and rl_more reuse it, and btn_reset_fp replaces it.
        if (putPropertyDetailBean != null || view.getId() == R.id.iv_back) {
            intent = new Intent(WeituoEditInfoActivity.this, PutPropertyActivity.class);
            intent.putExtra("data", putPropertyDetailBean);
        } else {
            ToastUtils.showShort("数据异常");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_reset_fp:
                //重新放盘
                intent = new Intent(WeituoEditInfoActivity.this, SaleActivity.class);
                // Copies size, room counts, estate name and address into a PropertyTabBean, so
                // SaleActivity opens prefilled with the same property and the same sales person
                // ("hasAgent" true, "where" "SAVE").
                PropertyTabBean property_data = new PropertyTabBean();
                property_data.setFloor(propertyBean.getFloor());
                property_data.setSquare(propertyBean.getSquare());
                property_data.setCountF(propertyBean.getCountF());
                property_data.setCountT(propertyBean.getCountT());
                property_data.setCountW(propertyBean.getCountW());
                property_data.setCountY(propertyBean.getCountY());
                property_data.setCommunityName(propertyBean.getEstateName());
                property_data.setCommunityAddr(propertyBean.getPropertyAddress());
                property_data.setCommunityAddr(propertyBean.getPropertyAddress());

                intent.putExtra("hasAgent", true);
                intent.putExtra("where", "SAVE");
                intent.putExtra("agentIcon", propertyBean.getSalesPhoto());
                intent.putExtra("agentId", propertyBean.getSalesId());
                intent.putExtra("agentName", propertyBean.getSalesName());
                intent.putExtra("agentdep", propertyBean.getSalesDepartment());
                intent.putExtra("property_data", property_data);
                intent.putExtra("propertyBean", propertyBean);
                // SaleActivity receives both the flattened property_data and the whole
                // propertyBean, plus the rent/sale type.
                intent.putExtra("type", propertyBean.getType());

                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
            case R.id.rl_more:
                // Both ids open PutPropertyActivity at position 0. Only rl_more adds isEdit=false;
                // tv_edit leaves the extra absent, so whatever default PutPropertyActivity applies
                // takes effect.
                intent.putExtra("pos", 0);
                if (view.getId() == R.id.rl_more) {
                    intent.putExtra("isEdit", false);
                }
                startActivity(intent);
                break;
            case R.id.ll_card_f:
                // initHouseProve hides iv_add_1 once a front image exists. While the icon is still
                // visible, the tap offers editing instead of a preview.
                if (iv_add_1.getVisibility() == View.VISIBLE) {
                    pos = 1;
                    showNumDialog("确定编辑房源信息吗？", "确定", "取消");

                } else {
                    // title and showMask are static on BoxingViewCustomActivity, so they must be
                    // set before every launch.
                    BoxingViewCustomActivity.title = "业主身份证明";
                    BoxingViewCustomActivity.showMask = true;
                    String url_f = (String) view_f.getTag();
                    String url_b = (String) view_b.getTag();
                    // The preview list puts the front image first and adds the back only if view_b
                    // carries a tag, then opens at index 0. Example: both sides present gives
                    // [front, back] and opens on the front.
                    ArrayList<BaseMedia> medias = new ArrayList<>();
                    medias.add(new ImageMedia("", url_f));
                    if (!TextUtils.isEmpty(url_b)) {
                        medias.add(new ImageMedia("", url_b));
                    }
                    Boxing.get().withIntent(this, BoxingViewCustomActivity.class, medias, 0).start(this, BoxingConfig.ViewMode.PREVIEW);

                }

                break;

            case R.id.ll_card_b:
                // Same rule as the front card: if iv_add_2 is still showing, no back image was
                // loaded, so the tap asks to edit instead.
                if (iv_add_2.getVisibility() == View.VISIBLE) {
                    pos = 1;
                    showNumDialog("确定编辑房源信息吗？", "确定", "取消");
                } else {
                    BoxingViewCustomActivity.title = "业主身份证明";
                    BoxingViewCustomActivity.showMask = true;
                    String url_b = (String) view_b.getTag();
                    String url_f = (String) view_f.getTag();
                    ArrayList<BaseMedia> medias = new ArrayList<>();
                    if (!TextUtils.isEmpty(url_f)) {
                        medias.add(new ImageMedia("", url_f));
                    }
                    medias.add(new ImageMedia("", url_b));
                    // This local pos shadows the field, so previewing never changes the value
                    // showNumDialog sends. Example: front and back present gives [front, back] and
                    // starts at 1 on the back; back only gives [back] and starts at 0.
                    int pos = 0;
                    if (medias.size() > 1) {
                        pos = 1;
                    }

                    Boxing.get().withIntent(this, BoxingViewCustomActivity.class, medias, pos).start(this, BoxingConfig.ViewMode.PREVIEW);

                }
                break;
            case R.id.iv_add_pro:
            case R.id.iv_add_house:
                // Set before showing the dialog because the confirm callback reads the field when
                // it builds its intent.
                pos = 1;
                showNumDialog("确定编辑房源信息吗？", "确定", "取消");
                break;
            case R.id.tv_cancel_weito:
            //取消委托
                showCancelDialog();
                break;
            case R.id.iv_msg:
            case R.id.tv_consult:
                chat();
                break;
            case R.id.iv_call:
            case R.id.tv_bottom_call:
                // With no sales phone on record the tap falls back to getContactUs, which fetches
                // a general hotline; nothing is dialled here.
                if (TextUtils.isEmpty(propertyBean.getSalesPhone())) {
                    getContactUs();
                    return;
                } else {
                    // The call statistic uses page operate_pages[15] and type operate[0]. The
                    // company type comes from index 1 for type_sales and index 0 for
                    // type_hh_sales, and stays unset for any other sales type.
                    StatisticsPara statisticsPara = new StatisticsPara();
                    statisticsPara.setClientId(SharedPreferencesUtil.getString(this, "USERID"));
                    statisticsPara.setOperatePage(Constant.operate_pages[15]);
                    statisticsPara.setOperateType(Constant.operate[0]);
                    if (ChatUserType.type_sales.getValue().equals(propertyBean.getSalesType())) {
                        statisticsPara.setCompanyType(Constant.company_type[1]);
                    } else if (ChatUserType.type_hh_sales.getValue().equals(propertyBean.getSalesType())) {
                        statisticsPara.setCompanyType(Constant.company_type[0]);
                    }
                    statisticsPara.setStaffId(String.valueOf(propertyBean.getSalesId()));// 经纪人id
                    AppUtils.dialPhone(this, propertyBean.getSalesPhone(), propertyBean.getSalesName(), statisticsPara);
                }

                break;
            case R.id.ll_bottom:
                // Opens the sales person's page only when a sales id exists; otherwise the tap
                // does nothing and shows no message.
                if (!TextUtils.isEmpty(propertyBean.getSalesId()))
                    JumpUtils.jumpToWD(this, propertyBean.getSalesId());
                break;
            case R.id.ri_agent_icon:
                if (!TextUtils.isEmpty(propertyBean.getSalesId())) {
                    // The web address is IP.SELECT_WAP_SALESTORE plus MD5Utils.md5 of a fixed
                    // string. The broker id, the stored USERID and
                    // ShareCountTimeUtils.getPriorityUserId() are then appended as query
                    // parameters.
                    String customUrl = IP.SELECT_WAP_SALESTORE + MD5Utils.md5("YOUR_SIGN_KEY");
                    JumpUtils.jumpWeb(this, "", customUrl + "&brokerId=" + propertyBean.getSalesId() + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") + "&priorityUserId=" + ShareCountTimeUtils.getPriorityUserId());
                } else {
                    ToastUtils.showShort("经纪人信息异常");
                }
                break;

        }
    }

    /**
     * With isEncrypt true the mask is hidden and the image loads sharp; with false the mask is
     * shown and the image is blurred with radius 25. Both calls in this file pass false. The front
     * and back use different placeholder drawables.
     */
    private void showId(boolean isEncrypt, boolean isFront) {
        if (isEncrypt) {
            if (isFront) {
                iv_mask_f.setVisibility(View.GONE);
                Picasso.get()
                        .load(id_f_url)
                        .placeholder(R.drawable.icon_bg004)
                        .into(ri_idcard_f);
            } else {
                iv_mask_b.setVisibility(View.GONE);
                Picasso.get()
                        .load(id_b_url)
                        .placeholder(R.drawable.icon_bg005)
                        .into(ri_idcard_b);
            }
        } else {
            if (isFront) {
                iv_mask_f.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(id_f_url)
                        .placeholder(R.drawable.icon_bg004)
                        .transform(new PicassoBlurTransformation(this, 25))
                        .into(ri_idcard_f);
            } else {
                iv_mask_b.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(id_b_url)
                        .placeholder(R.drawable.icon_bg005)
                        .transform(new PicassoBlurTransformation(this, 25))
                        .into(ri_idcard_b);
            }
        }
    }

    /**
     * Builds a two-button confirm dialog from dialog_truefalse. Its width is the screen width
     * minus DensityUtil.dip2px(100); for example, a 1080-pixel screen where that call gives 300
     * yields a 780-pixel dialog.
     */
    public void showNumDialog(String text, String confirm, String cancel) {
        AppUtils.hide_keyboard(WeituoEditInfoActivity.this);

        // 创建Dialog
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 设置宽度
        window.setLayout(screenWidth - DensityUtil.dip2px(100), LinearLayout.LayoutParams.WRAP_CONTENT);
        // 自定义布局应该在这里添加，要在dialog.show()的后面
        View view = View.inflate(WeituoEditInfoActivity.this, R.layout.dialog_truefalse, null);
        TextView textView_msg = (TextView) view.findViewById(R.id.textview_msg);
        textView_msg.setText(text);
        window.setContentView(view);
        // 为确认按钮添加事件
        TextView textviewConfirm = (TextView) window.findViewById(R.id.textview_confirm);
        textviewConfirm.setTextColor(Color.parseColor("#e82837"));
        textviewConfirm.setText(confirm);
        textviewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is checked again here. If it is null the dialog stays open and only a
                // toast appears; otherwise PutPropertyActivity opens at the field pos and the
                // dialog closes.
                if (putPropertyDetailBean != null) {
                    Intent intent = new Intent(WeituoEditInfoActivity.this, PutPropertyActivity.class);
                    intent.putExtra("data", putPropertyDetailBean);
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                    dlg.cancel();
                } else {
                    ToastUtils.showShort("数据异常");
                }
            }
        });
        TextView textviewCancle = (TextView) window.findViewById(R.id.textview_cancel);
        textviewCancle.setText(cancel);
        textviewCancle.setTextColor(Color.parseColor("#222222"));
        textviewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * 跳转聊天页
     */
    private void chat() {
        // Needs a sales id to open a chat. The statistic uses operate[1], where a phone call uses
        // operate[0], and the id is turned into a String by concatenation.
        if (StringUtils.isEmpty(propertyBean.getSalesId())) {
            ToastUtils.showShort("经纪人为空");
            return;
        }
        StatisticsPara statisticsPara = new StatisticsPara();
        statisticsPara.setClientId(SharedPreferencesUtil.getString(this, "USERID"));
        statisticsPara.setOperatePage(Constant.operate_pages[15]);
        statisticsPara.setOperateType(Constant.operate[1]);
        ChatUtils.toChat(this, propertyBean.getSalesName(), propertyBean.getSalesPhoto(), propertyBean.getSalesId() + "", null, null, null, null, statisticsPara);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ViewUtils.inject can find views, and id and
        // apiService must both be ready before fetchData sends the request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_weito_info);

        // Registered before anything else, so an "UpdateWT" broadcast from this point on triggers
        // fetchData; onDestroy removes it.
        registerMessageReceiver();
        ViewUtils.inject(this);
        id = getIntent().getStringExtra("id");
        apiService = RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class);
        rl_root.invalidate();
        fetchData();
    }

    private void fetchData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // RxUtils supplies the thread and error transformers. The loading dialog opens on
        // subscribe and is closed on both the response and the error path.
        apiService.queryPutProperty(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(WeituoEditInfoActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack<PutPropertyDetailBean>() {
                    @Override
                    public void onResponse(PutPropertyDetailBean bean, int code) {
                        AppUtils.close_dialog(WeituoEditInfoActivity.this);
                        // Only code 10000 reaches updateUI. Any other code shows a toast and
                        // leaves the fields and views as they were, so an earlier good response
                        // stays on screen.
                        if (code == 10000) {
                            updateUI(bean);
                        } else {
                            ToastUtils.showShort("信息异常");
                        }
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        AppUtils.close_dialog(WeituoEditInfoActivity.this);
                        ToastUtils.showShort(msg);
                    }
                });
    }

    MyReceiver myReceiver;

    /**
     * Action that other screens broadcast to make this one reload. The filter priority of 1000
     * only affects ordered broadcasts.
     */
    public static final String MY_ACTION = "UpdateWT";

    /**
     * Called once from onCreate; the receiver it stores is what onDestroy unregisters.
     */
    public void registerMessageReceiver() {
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MY_ACTION);
        registerReceiver(myReceiver, filter);
    }

    /**
     * 更新数据
     *
     * @param putPropertyDetailBean
     */
    private void updateUI(PutPropertyDetailBean putPropertyDetailBean) {
        // A null bean returns before any field is assigned, so a previous bean and its click
        // behaviour survive.
        if (putPropertyDetailBean == null) {
            return;
        }
        propertyBean = putPropertyDetailBean.getPutProperty();
        this.putPropertyDetailBean = putPropertyDetailBean;


        // An entrust value of 1 shows the ll_cancel_weituo block and the re-list button, and hides
        // editing, photos, documents and the bottom bar. Any other value shows the document
        // section and the edit link, then renders photos and documents.
        if (putPropertyDetailBean.getPutProperty().getEntrust() == 1) {
            ll_pic_prove_content.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            ll_cancel_weituo.setVisibility(View.VISIBLE);
            rl_more.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
            btn_reset_fp.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);

            ll_bt_.setVisibility(View.VISIBLE);
            // With a sales id, the sales person's photo loads through Glide, using the default
            // header resource as both placeholder and error image, and the chat icon is shown.
            if (!TextUtils.isEmpty(propertyBean.getSalesId())) {
                ll_cancel_detail.setVisibility(View.VISIBLE);

                Glide.with(this)
                        .load(propertyBean.getSalesPhoto())
                        .asBitmap()
                        .placeholder(AppUtils.getSaleDefaultHeaderRsId())
                        .error(AppUtils.getSaleDefaultHeaderRsId())
                        .into(ci_icon);
                iv_msg.setVisibility(View.VISIBLE);
                tv_agent_detail.setText(propertyBean.getSalesDepartment());
                tv_agent_name1.setText(propertyBean.getSalesName());
            } else {
                // Without a sales id, a fixed name, tip text and icon replace the sales person's
                // details, and chat is hidden.
                ll_cancel_detail.setVisibility(View.GONE);
                tv_agent_name1.setText("蓝湾地产");
                iv_msg.setVisibility(View.GONE);
                tv_cancel_tip.setText("填写房源信息完成委托，稍后将有专人为您提供优质服务");
                ci_icon.setImageResource(R.drawable.icon_elep);
            }
        } else {
            ll_pic_prove_content.setVisibility(View.VISIBLE);
            // The cancel-entrust link appears only when the estate status is "UNREGISTERED"; a
            // null status hides it.
            if(propertyBean.getEstateStatus()!=null&&propertyBean.getEstateStatus().equals("UNREGISTERED")) {
                tv_cancel_weito.setVisibility(View.VISIBLE);
            }else {
                tv_cancel_weito.setVisibility(View.GONE);
            }
            tv_edit.setVisibility(View.VISIBLE);
            ll_cancel_weituo.setVisibility(View.GONE);
            renderPic(putPropertyDetailBean.getImageList());
            initHouseProve(putPropertyDetailBean.getEnclosureList());
            if (!TextUtils.isEmpty(propertyBean.getSalesId())) {
                ll_bt_.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                ll_pic_prove_content.setVisibility(View.VISIBLE);
                ll_cancel_weituo.setVisibility(View.GONE);
                btn_reset_fp.setVisibility(View.GONE);
                // getSalesType must be non-null here. "NORMAL_USER" gets a fixed icon, tv_zy
                // shown, and the consult button set INVISIBLE, which keeps its space; any other
                // type loads the sales person's photo, department and name.
                if(propertyBean.getSalesType().equals("NORMAL_USER")){
                    ri_agent_icon.setImageResource(R.drawable.icon_elep);
                    tv_consult.setVisibility(View.INVISIBLE);
                    tv_zy.setVisibility(View.VISIBLE);
                }else {
                    tv_zy.setVisibility(View.GONE);
                    tv_consult.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(propertyBean.getSalesPhoto())
                            .asBitmap()
                            .placeholder(AppUtils.getSaleDefaultHeaderRsId())
                            .error(AppUtils.getSaleDefaultHeaderRsId())
                            .into(ri_agent_icon);
                    tv_agent_address.setText(propertyBean.getSalesDepartment());
                    tv_agent_name.setText(propertyBean.getSalesName());
                }
            } else {
                // Without a sales id the bottom bar is hidden and sc gets new layout params: full
                // width, wrap height, top margin 50dp, bottom margin 0. This replaces any relative
                // rules the XML gave it.
                ll_bt_.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = 0;
                layoutParams.topMargin = DensityUtil.dip2px(50);
                sc.setLayoutParams(layoutParams);
            }
        }
        // The title joins estate name, building and room with fixed characters. Example: estate
        // "A", building "3", room "1201" gives "A3栋1201房".
        tv_title.setText(propertyBean.getEstateName() + propertyBean.getBuilding() + "栋" + propertyBean.getRoomNo() + "房");

        // Each empty part shows "-" before its unit, and the area first passes through
        // FormatUtil.ScientificToGeneralNumber. Example: counts 3, 2, 1 and an empty balcony give
        // "3房  |  2厅  |  1卫  |  -阳台" after the area.
        String area = TextUtils.isEmpty(propertyBean.getSquare()) ? "-㎡" : FormatUtil.ScientificToGeneralNumber(propertyBean.getSquare()) + "㎡";
        String shi = TextUtils.isEmpty(propertyBean.getCountF()) ? "-房" : propertyBean.getCountF() + "房";
        String ting = TextUtils.isEmpty(propertyBean.getCountT()) ? "-厅" : propertyBean.getCountT() + "厅";
        String wei = TextUtils.isEmpty(propertyBean.getCountW()) ? "-卫" : propertyBean.getCountW() + "卫";
        String yangtai = TextUtils.isEmpty(propertyBean.getCountY()) ? "-阳台" : propertyBean.getCountY() + "阳台";
        tv_info_detail.setText(area + "  |  " + shi + "  |  " + ting + "  |  " + wei + "  |  " + yangtai);

        // getType must be non-null. RENT shows only the monthly rent, SALE only the price,
        // RENT_AND_SALE both, and any other value hides both rows.
        if (propertyBean.getType().equals("RENT")) {
            ll_rent.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.GONE);

            tv_rent_price.setText(propertyBean.getRentPrice() + "元/月");
        } else if (propertyBean.getType().equals("SALE")) {
            ll_price.setVisibility(View.VISIBLE);
            ll_rent.setVisibility(View.GONE);
            tv_sale_price.setText(propertyBean.getPrice() + "万");
        } else if (propertyBean.getType().equals("RENT_AND_SALE")) {
            ll_rent.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
            tv_sale_price.setText(propertyBean.getPrice() + "万");
            tv_rent_price.setText(propertyBean.getRentPrice() + "元/月");
        } else {
            ll_rent.setVisibility(View.GONE);
            ll_price.setVisibility(View.GONE);
        }
        // Usage, fitment and direction must be non-null because isEmpty is called on them; each
        // row is hidden when empty. The elevator row is hidden when null or empty, and otherwise
        // reads yes only for the exact string "true".
        tv_property_type.setVisibility(propertyBean.getPropertyUsage().isEmpty() ? View.GONE : View.VISIBLE);
        tv_property_type.setText("物业性质：" + propertyBean.getPropertyUsage());
        tv_dianti.setVisibility(propertyBean.isElevator() == null || propertyBean.isElevator().isEmpty() ? View.GONE : View.VISIBLE);
        tv_dianti.setText("是否有电梯：" + (propertyBean.isElevator() != null && propertyBean.isElevator().equals("true") ? "是" : "否"));
        tv_zhuangxiu.setText("装修情况：" + propertyBean.getFitment());
        tv_zhuangxiu.setVisibility(propertyBean.getFitment().isEmpty() ? View.GONE : View.VISIBLE);
        tv_direction.setText("朝向：" + propertyBean.getDirection());
        tv_direction.setVisibility(propertyBean.getDirection().isEmpty() ? View.GONE : View.VISIBLE);
    }

    //展示房产证明
    private void initHouseProve(List<PutPropertyDetailBean.ImageListBean> enclosureList) {
        // With no enclosures, the ownership grid is hidden and its add icon shown, and both labels
        // say nothing is uploaded. The ID card views keep whatever state they already had.
        if (enclosureList == null || enclosureList.size() == 0) {
            rc_house_prove.setVisibility(View.GONE);
            iv_add_pro.setVisibility(View.VISIBLE);
            tv_house_prove.setText("房屋权属证明(未上传)");
            tv_idcard.setText("业主身份证明(未上传)");

            return;
        }
        rc_house_prove.setVisibility(View.VISIBLE);
        iv_add_pro.setVisibility(View.GONE);

        // A fresh two-column layout manager and adapter are attached on every refresh. The spacing
        // decoration is added only when none exists, because the same RecyclerView is reused and
        // extra decorations would widen the gaps each time.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rc_house_prove.setLayoutManager(layoutManager);

        proveAdapter = new SaleAdapter(this);
        rc_house_prove.setAdapter(proveAdapter);
        if (rc_house_prove.getItemDecorationCount() == 0) {
            rc_house_prove.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin), 2));
        }

        proveAdapter.setImgType(Constant.HOUSEPICENUM.HOUSEOWNERSHIP);
        proveAdapter.setShowDelete(false);

        ArrayList<BaseMedia> houseProveMedia = new ArrayList<>();
        boolean isContainProve = false;
        int id_count = 0;
        // Front and back entries take only their first picture, stored both as a view tag and as a
        // URL; each such entry adds one to id_count. Ownership entries contribute all their
        // pictures. Example: front, back and one ownership entry with 3 pictures give "(2/2)" and
        // 3 media. A second front entry would count again and overwrite the first.
        for (PutPropertyDetailBean.ImageListBean imageListBean : enclosureList) {
            if (imageListBean.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT.getKey())) {
                id_count++;
                view_f.setTag(imageListBean.getPicList().get(0).getImageUrl());
                id_f_url = imageListBean.getPicList().get(0).getImageUrl();
                showId(false, true);
                iv_add_1.setVisibility(View.GONE);
            } else if (imageListBean.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK.getKey())) {
                view_b.setTag(imageListBean.getPicList().get(0).getImageUrl());
                id_b_url = imageListBean.getPicList().get(0).getImageUrl();
                showId(false, false);
                iv_add_2.setVisibility(View.GONE);
                id_count++;
            }
            if (imageListBean.getType().equals(Constant.HOUSEPICENUM.HOUSEOWNERSHIP.getKey())) {
                isContainProve = true;
                for (PutPropertyDetailBean.ImageListBean.PicListBean picListBean : imageListBean.getPicList()) {
                    ImageMedia imageMedia = new ImageMedia(picListBean.getId(), picListBean.getImageUrl());
                    houseProveMedia.add(imageMedia);
                }
            }
        }
        if (id_count > 0) {
            tv_idcard.setText("业主身份证明(" + id_count + "/2)");
        } else {
            tv_idcard.setText("业主身份证明(未上传)");
        }
        // iv_add_house is hidden in both branches; only iv_add_pro tracks whether ownership
        // documents exist.
        if (isContainProve) {
            tv_house_prove.setText("房屋权属证明");
            rc_house_prove.setVisibility(View.VISIBLE);
            iv_add_pro.setVisibility(View.GONE);
            iv_add_house.setVisibility(View.GONE);
        } else {
            tv_house_prove.setText("房屋权属证明(未上传)");
            rc_house_prove.setVisibility(View.GONE);
            iv_add_pro.setVisibility(View.VISIBLE);
            iv_add_house.setVisibility(View.GONE);
        }
        proveAdapter.setList(houseProveMedia);
        proveAdapter.setOnPreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked item's position is read from the view tag, which must be an Integer.
                // The static title and showMask are set before each launch, with the mask off for
                // ownership documents.
                int pos = (int) view.getTag();
                BoxingViewCustomActivity.title = "房屋权属证明";
                BoxingViewCustomActivity.showMask = false;
                Boxing.get().withIntent(WeituoEditInfoActivity.this, BoxingViewCustomActivity.class, houseProveMedia, pos).start(WeituoEditInfoActivity.this, BoxingConfig.ViewMode.PREVIEW);

            }
        });
    }

    /**
     * Draws one titled four-column grid per image group into ll_pic_content. Empty or null input
     * hides the container and leaves the count label unchanged.
     */
    private void renderPic(List<PutPropertyDetailBean.ImageListBean> imgs) {
        if (imgs == null || imgs.size() <= 0) {
            ll_pic_content.setVisibility(View.GONE);
            return;
        }
        // Clearing first keeps a refresh from an "UpdateWT" broadcast from stacking duplicate
        // groups.
        ll_pic_content.removeAllViews();//清除一下 再添加
        ll_pic_content.setVisibility(View.VISIBLE);
        ll_house_pic.setVisibility(View.VISIBLE);
        int imgCount = 0;
        for (PutPropertyDetailBean.ImageListBean item : imgs) {
            // Enum valueOf throws IllegalArgumentException when the type string matches no
            // constant name, and NullPointerException when it is null.
            Constant.HOUSEPICENUM housepicenum = Constant.HOUSEPICENUM.valueOf(item.getType());
            View itemView = View.inflate(this, R.layout.layout_of_fangpan_img, null);
            //标题
            TextView tv_img_title = itemView.findViewById(R.id.tv_img_title);
            if (housepicenum != null) {
                tv_img_title.setText(housepicenum.getValue());
                tv_img_title.setVisibility(View.VISIBLE);
            } else {
                tv_img_title.setVisibility(View.GONE);
            }
            RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
            //图片列表
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setSmoothScrollbarEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            SaleAdapter saleAdapter = new SaleAdapter(this);
            recyclerView.setAdapter(saleAdapter);
            // Each group inflates a new RecyclerView, so adding the decoration here happens once
            // per view.
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin), 4));

            saleAdapter.setImgType(housepicenum);
            saleAdapter.setShowDelete(false);
            ArrayList<BaseMedia> imageMedias = new ArrayList<>();
            for (PutPropertyDetailBean.ImageListBean.PicListBean picListBean : item.getPicList()) {
                ImageMedia imageMedia = new ImageMedia(picListBean.getId(), picListBean.getImageUrl());
                imageMedias.add(imageMedia);
                // imgCount sums pictures across all groups. Example: groups of 5 and 3 pictures
                // make the label read "(8/20)".
                imgCount++;
            }
            saleAdapter.setList(imageMedias);
            saleAdapter.setOnPreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }

            });
            ll_pic_content.addView(itemView);

        }
        if (imgCount > 0) {
            tv_imgs.setText("房源图片(" + imgCount + "/20)");
        }
    }

    @Override
    protected void onDestroy() {
        // myReceiver is set in onCreate, so it is unregistered on every normal teardown.
        super.onDestroy();
        if (myReceiver != null)
            unregisterReceiver(myReceiver);
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only MY_ACTION, and a match reloads the record through fetchData.
            if (intent.getAction().equals(MY_ACTION)) {
                fetchData();
            }
        }
    }

    /**
     * Same width rule as showNumDialog, but the texts come from dialog_cancel_weituo. Confirm
     * starts cancelWeito and closes the dialog right away, without waiting for the result.
     */
    public void showCancelDialog() {
        AppUtils.hide_keyboard(WeituoEditInfoActivity.this);

        // 创建Dialog
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 设置宽度
        window.setLayout(screenWidth - DensityUtil.dip2px(100), LinearLayout.LayoutParams.WRAP_CONTENT);
        // 自定义布局应该在这里添加，要在dialog.show()的后面
        View view = View.inflate(this, R.layout.dialog_cancel_weituo, null);
        window.setContentView(view);
        // 为确认按钮添加事件,执行取消委托
        TextView textviewConfirm = (TextView) window.findViewById(R.id.textview_confirm);
        textviewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelWeito();
                dlg.cancel();
            }
        });
        TextView textviewCancle = (TextView) window.findViewById(R.id.textview_cancel);
        textviewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * 取消委托
     */
    public void cancelWeito() {
        // No request is sent when the network is unavailable. The success result is compared as
        // the string "10000", unlike the int code in fetchData. Success closes this screen;
        // failure shows the server message, or a fallback when it is null.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtils.showShort("请求错误");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("putPropertyId", id);
        HttpHelper.obtain().get(IP.cancelProperty, map, new HttpCallback<CancelWeitoBean>() {
            @Override
            public void onSuccess(CancelWeitoBean response) {
                try {
                    if ("10000".equals(response.getResult())) {
                        finish();
                        ToastUtils.showShort("取消委托成功！");
                    } else {
                        ToastUtils.showShort(response.getMsg() != null ? response.getMsg() : "取消委托失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String result) {
                ToastUtils.showShort("解析数据失败！");
            }

        }, false);
    }

    /**
     * Fetches a general hotline when the sales person has no phone. No loading dialog is shown. A
     * non-empty number opens a confirm dialog whose tap records the same call statistic as a
     * direct call and dials through newCallRuleMethod; an empty number only shows a toast.
     */
    private void getContactUs() {
        apiService.contactUs()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new HttpResultCallBack<CcontactUsResult>() {
                    @Override
                    public void onResponse(CcontactUsResult object, int code) {
                        if (!StringUtils.isEmpty(object.getPhone())) {
                            DialogUtils.getCommonDialog(WeituoEditInfoActivity.this, object.getPhone(), false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsPara statisticsPara = new StatisticsPara();
                                    statisticsPara.setClientId(SharedPreferencesUtil.getString(WeituoEditInfoActivity.this, "USERID"));
                                    statisticsPara.setOperatePage(Constant.operate_pages[15]);
                                    statisticsPara.setOperateType(Constant.operate[0]);
                                    if (ChatUserType.type_sales.getValue().equals(propertyBean.getSalesType())) {
                                        statisticsPara.setCompanyType(Constant.company_type[1]);
                                    } else if (ChatUserType.type_hh_sales.getValue().equals(propertyBean.getSalesType())) {
                                        statisticsPara.setCompanyType(Constant.company_type[0]);
                                    }
                                    statisticsPara.setStaffId(String.valueOf(propertyBean.getSalesId()));// 经纪人id
                                    AppUtils.newCallRuleMethod(WeituoEditInfoActivity.this, object.getPhone(), statisticsPara);
                                }
                            }, null);
                        } else {
                            ToastUtils.showShort("暂无放盘热线");
                        }
                    }

                    @Override
                    public void onErr(String e, int code) {
                        ToastUtils.showShort(e);
                    }
                });
    }
}
