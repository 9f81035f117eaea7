package com.brarinor.znzf.mvvm.view.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SaleAdapter;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.category.entry.bean.DateInfo;
import com.brarinor.znzf.category.entry.util.DateSelectUtils;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.result.PutPropertyEnumResult;
import com.brarinor.znzf.mvvm.viewmodel.PutPropertyViewModel;
import com.brarinor.znzf.utils.InfoUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.album.ui.BoxingViewCustomActivity;
import com.brarinor.znzf.view.album.view.SpacesItemDecoration;
import com.brarinor.znzf.view.album.view.SquareFrameLayout;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Screen for one put-property record. It has the indicator tabs, the info fields, the ID card
 * images and the house ownership proof images. The title bar button saves the record, or reads 编辑
 * when the screen is opened read-only.
 */
public class PutPropertyActivity extends BaseActivity<PutPropertyViewModel> implements View.OnClickListener{
    private MagicIndicator indicator;
    private List<CommonPagerTitleView> titleViewList = new ArrayList<>();

    private NestedScrollView nsInfo;
    private NestedScrollView nsInfoCard;
    private NestedScrollView nsPic;
    LinearLayout llPicContent;

    private TextView tv_imgs;
    private RelativeLayout ll_card_b;
    private RelativeLayout ll_card_f;

    private ImageView ri_idcard_f;
    private ImageView ri_idcard_b;
    private ImageView iv_mask_f;
    private ImageView iv_mask_b;
    private TextView iv_id_del_f;
    private TextView iv_id_del_b;
    private TextView iv_add_1;
    private TextView iv_add_2;

    private RecyclerView rc_house_prove;
    private TextView tv_house_prove;
    private TextView tv_id_tips;
    private TextView tv_idcard_tips;

    private SaleAdapter proveAdapter;

    private int index = -1;
    private PutPropertyDetailBean putPropertyDetailBean;
    private List<PutPropertyEnumResult.DataBean> purchaseSharedArea;
    private List<PutPropertyEnumResult.DataBean> isListed;
    private List<PutPropertyEnumResult.DataBean> usufruct;

    private TextView tvSave;
    private String adyear = "", admonth = "", adday = "";
    private LinearLayout ll_info_set;
    private LinearLayout academicDegreeLayout;
    private LinearLayout ownershipLayout;
    private LinearLayout typeLayout;
    private boolean isEdit = true;
    private String IMGTYPE_ID_HOUSE_PROVE = "IMGTYPE_ID_HOUSE_PROVE";
    private View view_bt;

    private String picIds = "";
    private SquareFrameLayout sf_add_img;
    private ImageView iv_add_house_prove;
    private String PREV_BIG_TYPE = "", PREV_SUB_TYPE = "";
    private MenuBaseBean menuBaseBean;

    private boolean firstEnterWithProveData = false;

    @Override
    public void initParam() {
        super.initParam();
        // 初始化参数
        putPropertyDetailBean = (PutPropertyDetailBean) getIntent().getSerializableExtra("data");
        // A missing "pos" extra defaults to 0, the first tab; selectTab sends any value other than
        // 0 or 1 to the third tab.
        index = getIntent().getIntExtra("pos", 0);
        // With no "data" extra, an empty detail bean with an empty PutPropertyBean is created, so
        // getPutProperty() is non-null for this path.
        if (putPropertyDetailBean == null) {
            putPropertyDetailBean = new PutPropertyDetailBean();
            PutPropertyDetailBean.PutPropertyBean putPropertyBean = new PutPropertyDetailBean.PutPropertyBean();
            putPropertyDetailBean.setPutProperty(putPropertyBean);
        } else {
            // The stored codes LIVE and WORK become display labels; any other value leaves strUse
            // as it was.
            if ("LIVE".equals(putPropertyDetailBean.getPutProperty().getUse())) {
                putPropertyDetailBean.getPutProperty().setStrUse("居住");
            } else if ("WORK".equals(putPropertyDetailBean.getPutProperty().getUse())) {
                putPropertyDetailBean.getPutProperty().setStrUse("办公");
            }
            putPropertyDetailBean.getPutProperty().setStrPropertyUsage(putPropertyDetailBean.getPutProperty().getPropertyUsage());
        }
        menuBaseBean = new MenuBaseBean("", putPropertyDetailBean.getPutProperty().getCityId(), putPropertyDetailBean.getPutProperty().getAreaId());
        // isEdit stays true unless the caller passes "isEdit" as false explicitly.
        if (!getIntent().getBooleanExtra("isEdit", true)) {
            isEdit = false;
        }
    }

    /**
     * Needs titleViewList filled by initIndicatior with at least three titles, because every index
     * except 0 and 1, including -1, clicks the third one.
     */
    private void selectTab() {
        if (index == 0) {
            titleViewList.get(0).performClick();
        } else if (index == 1) {
            titleViewList.get(1).performClick();
        } else {
            titleViewList.get(2).performClick();
        }
    }

    @Override
    public void initData() {
        // 初始化数据
        initView();
        initIndicatior();
        // 初始化key
        initKey();
        fetchCityArea();
        initEdit();
        // Runs after initEdit, so a tab is still selected in read-only mode even though the
        // indicator is hidden.
        selectTab();
        super.initData();
    }

    private void initEdit() {
        if(!isEdit){
            indicator.setVisibility(View.GONE);
            // In read-only mode the save button turns into a red 编辑 button. This overrides the
            // grey set in initTitle, so it must run after initView.
            tvSave.setText("编辑");
            tvSave.setTextColor(Color.parseColor("#E82837"));
        }
    }

    private void initView() {
        indicator = findViewById(R.id.indicator);
        nsInfo = findViewById(R.id.ns_info);
        nsInfoCard = findViewById(R.id.ns_info_card);
        nsPic = findViewById(R.id.ns_pic);

        iv_id_del_b = findViewById(R.id.iv_id_del_b);
        iv_id_del_f = findViewById(R.id.iv_id_del_f);

        ll_info_set = findViewById(R.id.ll_info_set);
        tv_imgs = findViewById(R.id.tv_imgs);
        llPicContent = findViewById(R.id.ll_pic_content);

        ll_card_f = (RelativeLayout) findViewById(R.id.ll_card_f);
        ll_card_b =  (RelativeLayout) findViewById(R.id.ll_card_b);
        ri_idcard_f = findViewById(R.id.ri_idcard_f);
        ri_idcard_b = findViewById(R.id.ri_idcard_b);
        iv_mask_f = findViewById(R.id.iv_mask_f);
        iv_mask_b = findViewById(R.id.iv_mask_b);
        iv_add_1 = findViewById(R.id.iv_add_1);
        iv_add_2 = findViewById(R.id.iv_add_2);
        tv_house_prove = findViewById(R.id.tv_house_prove);
        tv_id_tips = findViewById(R.id.tv_id_tips);
        tv_idcard_tips = findViewById(R.id.tv_idcard_tips);
        rc_house_prove = findViewById(R.id.rc_house_prove);
        sf_add_img = findViewById(R.id.sf_add_img);
        iv_add_1.setOnClickListener(this);
        iv_add_2.setOnClickListener(this);
        ll_card_b.setOnClickListener(this);
        ll_card_f.setOnClickListener(this);
        iv_add_house_prove = findViewById(R.id.iv_add_house_prove);
        sf_add_img.setOnClickListener(this);
        iv_add_house_prove.setOnClickListener(this);

        iv_id_del_f.setOnClickListener(this);
        iv_id_del_b.setOnClickListener(this);
        view_bt = findViewById(R.id.view_bt);
        initTitle();
        viewModel.putProperty();
        fetchCityArea();
        // 已有房屋权属证明图片的数量
        int picNum = -1;
        if (putPropertyDetailBean.getEnclosureList() != null) {
            for (PutPropertyDetailBean.ImageListBean map : putPropertyDetailBean.getEnclosureList()) {
                // Every enclosure type must be a HOUSEPICENUM constant name, or Enum.valueOf
                // throws.
                if (Constant.HOUSEPICENUM.valueOf(map.getType()).equals(Constant.HOUSEPICENUM.HOUSEOWNERSHIP)) {
                    picNum = map.getPicList().size();
                }
            }
        }
        // At 8 images, the limit shown in the "/8" header, the add button is hidden and the tip is
        // shown.
        if (picNum != -1 && picNum >= 8) {
            firstEnterWithProveData = true;
            tv_idcard_tips.setVisibility(View.VISIBLE);
            iv_add_house_prove.setVisibility(View.GONE);
        }
        // Must be set before renderHouseProve, which reads it to decide whether delete buttons are
        // shown.
        if (picNum > 0) {
            firstEnterWithProveData = true;
        }
        renderHouseProve();
        renderIdCard();
    }

    private void initTitle(){
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        tvTitle.setText("委托详情");
        tvSave = (TextView) findViewById(R.id.tv_title_bar_record);
        tvSave.setText("保存");
        tvSave.setOnClickListener(this);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setTextColor(Color.parseColor("#AAAAAA"));
        findViewById(R.id.iv_title_bar_back).setOnClickListener(this);
        renderHousePic();
    }

    /**
     * Builds a fresh layout manager and adapter on each call; it is called again when the last
     * proof image is deleted.
     */
    private void renderHouseProve() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        rc_house_prove.setLayoutManager(gridLayoutManager);
        //适配器
        proveAdapter = new SaleAdapter(this);
        rc_house_prove.setAdapter(proveAdapter);
        //设置间隔
        int space = getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin);
        rc_house_prove.addItemDecoration(new SpacesItemDecoration(space, 2));
        rc_house_prove.setHasFixedSize(true);
        rc_house_prove.setNestedScrollingEnabled(false);
        proveAdapter.setImgType(Constant.HOUSEPICENUM.HOUSEOWNERSHIP);
        // Delete buttons appear only when the record arrived with no ownership-proof images.
        proveAdapter.setShowDelete(!firstEnterWithProveData);
        //设置数据
        ArrayList houseProveMedia = new ArrayList<>();
        if (putPropertyDetailBean.getEnclosureList() != null) {
            for (PutPropertyDetailBean.ImageListBean map : putPropertyDetailBean.getEnclosureList()) {
                if (Constant.HOUSEPICENUM.valueOf(map.getType()).equals(Constant.HOUSEPICENUM.HOUSEOWNERSHIP)) {
                    for(int i =0 ;i<map.getPicList().size();i++){
                        houseProveMedia.add(new ImageMedia(map.getPicList().get(i).getId(), map.getPicList().get(i).getImageUrl()));
                    }
                }
            }
        }
        proveAdapter.setList(houseProveMedia);
       
        proveAdapter.setOnDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the adapter position. The same index is used on the enclosure
                // picList and on houseProveMedia, so the two lists must stay in the same order.
                int position = (int) v.getTag();
                LogUtils.i("PutPropertyActivity", "pos==" + position);
                showNumDialog("确认删除这张图片吗？", "确认", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int typeIndex = -1;
                        // Uses the first enclosure group whose type key equals the adapter's image
                        // type.
                        for (int index = 0; index < putPropertyDetailBean.getEnclosureList().size(); index++) {
                            PutPropertyDetailBean.ImageListBean imageBean = putPropertyDetailBean.getEnclosureList().get(index);
                            if (proveAdapter.getImgType().getKey().equals(imageBean.getType())) {
                                typeIndex = index;
                                break;
                            }
                        }
                        LogUtils.d("PutPropertyActivity", "typeIndex：" + typeIndex);
                        if (typeIndex != -1) {

                            PutPropertyDetailBean.ImageListBean.PicListBean picListBean = putPropertyDetailBean.getEnclosureList().get(typeIndex).getPicList().get(position);
                            // Only images already stored on the server are queued for deletion, as
                            // comma-joined ids: deleting 12 then 15 gives "12,15". Newly added
                            // images are just dropped.
                            if (!picListBean.isNewAdd()) {
                                picIds = TextUtils.isEmpty(picIds) ? picListBean.getId() : (picIds + "," + picListBean.getId());
                            }
                            putPropertyDetailBean.getEnclosureList().get(typeIndex).getPicList().remove(picListBean);
                        }
                        // The local media list is trimmed even when no matching enclosure group
                        // was found.
                        houseProveMedia.remove(houseProveMedia.get(position));
                        proveAdapter.setList(houseProveMedia);
                        if (houseProveMedia.size() == 0) {
                            renderHouseProve();
                        }
                        if (proveAdapter.getMedias().size() > 0) {
                            // 3 remaining images show "房屋权属证明(3/8)"; with none, the count is left
                            // off.
                            tv_house_prove.setText("房屋权属证明(" + proveAdapter.getMedias().size() + "/8)");
                        } else {
                            tv_house_prove.setText("房屋权属证明");
                        }
                        changeSave(true);
                    }
                });
            }
        });

        proveAdapter.setOnPreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // Records which image group the preview was opened from, alongside request code
                // 9086.
                PREV_BIG_TYPE = IMGTYPE_ID_HOUSE_PROVE;
                PREV_SUB_TYPE = proveAdapter.getImgType().getKey();
                // The title is a static field, so it must be set before the preview activity
                // starts.
                BoxingViewCustomActivity.title = "房屋权属证明";
                Boxing.get().withIntent(PutPropertyActivity.this, BoxingViewCustomActivity.class, (ArrayList) proveAdapter.getMedias(), pos)
                        .start(PutPropertyActivity.this, 9086);
            }
        });

        if (proveAdapter.getMedias().size() > 0) {
            tv_house_prove.setText("房屋权属证明(" + proveAdapter.getMedias().size() + "/8)");
        } else {
            tv_house_prove.setText("房屋权属证明");
        }

    }

    /**
     * Adds at most one extra field, chosen by the ownership label. The four labels are matched
     * exactly, except 房改房; any other label leaves the layout empty.
     */
    private void initOwnership(InfoUtils infoUtils, PutPropertyDetailBean.PutPropertyBean putPropertyBean) {
        ownershipLayout.removeAllViews();
        if (ownershipLayout != null && putPropertyBean.getOwnershipInfo() != null) {
            if ("商品房".equals(putPropertyBean.getOwnershipInfo())) {
                // 原购房价
                View c = infoUtils.initEditText("原购房价", false,
                        putPropertyBean.getOriginalPurchase(),
                        "万", isEdit, o -> {
                            changeSave(false);
                            putPropertyBean.setOriginalPurchase(o.toString());
                        }, 0);
                ownershipLayout.addView(c);
            } else if (putPropertyBean.getOwnershipInfo().indexOf("房改房") >= 0) {
                View a = infoUtils.initPickerView("已购买公摊面积", false,
                        putPropertyBean.getPurchaseSharedArea(),
                        isEdit, purchaseSharedArea, dataBean -> {
                            changeSave(true);
                            putPropertyBean.setPurchaseSharedArea(dataBean.getValue());
                        });
                ownershipLayout.addView(a);
            } else if ("其他房".equals(putPropertyBean.getOwnershipInfo())) {
                // 能否上市
                View b = infoUtils.initPickerView("能否上市", false,
                        putPropertyBean.getIsListed(), isEdit,
                        isListed, dataBean -> {
                            changeSave(true);
                            putPropertyBean.setIsListed(dataBean.getValue());
                        });
                ownershipLayout.addView(b);
            } else if ("经济适用房".equals(putPropertyBean.getOwnershipInfo())) {
                // 有无使用权
                View d = infoUtils.initPickerView("有无使用权", false,
                        putPropertyBean.getUsufruct(), isEdit,
                        usufruct, dataBean -> {
                            changeSave(true);
                            putPropertyBean.setUsufruct(dataBean.getValue());
                        });
                ownershipLayout.addView(d);
            }
        }
    }

    /**
     * The school name and admission date are shown only when degree occupancy is exactly "有". Any
     * other value removes those views and clears the chosen date.
     */
    private void initSchool(InfoUtils infoUtils, PutPropertyDetailBean.PutPropertyBean putPropertyBean) {
        if (academicDegreeLayout != null && "有".equals(putPropertyBean.getDegreeOccupancy())) {
            // 学校名称
            View i = infoUtils.initEditText("学校名称", false,
                    putPropertyBean.getSchool() != null ? putPropertyBean.getSchool() : "",
                    "请输入学校名称", "", isEdit, o -> {
                        putPropertyBean.setSchool(o.toString());
                        changeSave(false);
                    }, 1, 0);
            // 入读时间
            View j = infoUtils.selectTime("入读时间", false,
                    putPropertyBean.getAdmissionTime() != null ? putPropertyBean.getAdmissionTime() : "",
                    isEdit, "", "", new DateSelectUtils.DateSelectCallBack() {
                        @Override
                        public void onResult(String msg, DateInfo yearInfo, DateInfo monthInfo, DateInfo dayInfo) {
                            changeSave(false);
                            // The picked date is kept in these three strings, not in the bean.
                            // They are reset to empty when the school fields are hidden.
                            adyear = String.valueOf(yearInfo.value);
                            admonth = String.valueOf(monthInfo.value);
                            adday = String.valueOf(dayInfo.value);
                        }

                        @Override
                        public void onCancel(String msg) {
                        }
                    });
            academicDegreeLayout.addView(i);
            academicDegreeLayout.addView(j);
        } else {
            academicDegreeLayout.removeAllViews();
            adyear = "";
            admonth = "";
            adday = "";
        }
    }

    /**
     * Both price views are built every time. SALE shows only the sale price, RENT only the rent,
     * and any other type, including null, shows both.
     */
    private void showTypeView(InfoUtils infoUtils, PutPropertyDetailBean.PutPropertyBean putPropertyBean) {
        typeLayout.removeAllViews();
        // 如果是租房，不展示售价
        View p = infoUtils.initEditText("期望售价", true, putPropertyBean.getPrice(),
                "万", isEdit, o -> {
                    changeSave(false);
                    putPropertyBean.setPrice(o.toString());
                }, 9);

        View q = infoUtils.initEditText("期望租价", true, putPropertyBean.getRentPrice(),
                "元/月", isEdit, o -> {
                    changeSave(false);
                    putPropertyBean.setRentPrice(o.toString());
                }, 9);
        if ("SALE".equals(putPropertyBean.getType())) {
            typeLayout.addView(p);
        } else if ("RENT".equals(putPropertyBean.getType())) {
            typeLayout.addView(q);
        } else {
            typeLayout.addView(p);
            typeLayout.addView(q);
        }
    }
}
