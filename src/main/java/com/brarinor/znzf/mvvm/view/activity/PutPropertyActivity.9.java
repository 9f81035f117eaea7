package com.brarinor.znzf.mvvm.view.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.bean.PutPropertyRequestBean;
import com.brarinor.znzf.bean.UploadImgResultBean;
import com.brarinor.znzf.category.entry.util.DialogUtils;
import com.brarinor.znzf.category.entry.util.NormalDialogOption;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.viewmodel.PutPropertyViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.album.ui.BoxingActivity;
import com.brarinor.znzf.view.album.ui.BoxingViewCustomActivity;
import com.brarinor.znzf.view.album.view.SquareFrameLayout;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Screen for editing a listed property. Validates the form, collects newly added images and
 * submits through the view model. Also opens pickers and previews for ID-card and house-ownership
 * images.
 */
public class PutPropertyActivity extends BaseActivity<PutPropertyViewModel> implements View.OnClickListener {

    /**
     * Save is ignored until this is set true.
     */
    private boolean canSave = false;


    private TextView iv_add_1;
    private TextView iv_add_2;
    private ImageView iv_mask_f,iv_mask_b;

    private RelativeLayout ll_card_f;
    private RelativeLayout ll_card_b;
    private TextView iv_id_del_f;
    private TextView iv_id_del_b;
    private ImageView ri_idcard_f;
    private ImageView ri_idcard_b;
    /**
     * Tab index. It is set to 2 before selectTab() when the user chooses to edit image types.
     */
    private int index = -1;
    private SquareFrameLayout sf_add_img;

    /**
     * Building, floor and room must all be non-empty before they are copied into the bean.
     */
    private String mbuilding = "";
    private String mfloor = "";
    private String mroom = "";
    private ImageView iv_add_house_prove;

    /**
     * Date parts are kept as strings. Empty means not entered.
     */
    private String year = "";
    private String month = "";
    private String day = "";

    private String adyear = "";
    private String admonth = "";
    private String adday = "";

    private String fyear = "";
    private String fmonth = "";
    private String fday = "";

    private String tyear = "";
    private String tmonth = "";
    private String tday = "";

    private PutPropertyDetailBean putPropertyDetailBean;
    Constant.HOUSEPICENUM curentSelectImageType;
    /**
     * True shows the editable form. False makes the record button reopen the screen instead of
     * saving.
     */
    private boolean isEdit = true;
    /**
     * Passed unchanged to setPicIds on every save.
     */
    private String picIds = "";





    @Override
    public void onClick(View v) {
        // The keyboard is closed before any branch, including back and save.
        closeKeyBord();
        int viewId = v.getId();

        if (viewId == R.id.iv_title_bar_back) {
            finish();
        } else if (viewId == R.id.tv_title_bar_record) {
            if (isEdit) {
                // When canSave is false the tap does nothing and shows no message.
                if (canSave) {

                    if (putPropertyDetailBean.getPutProperty().getCityId().isEmpty() ||
                            putPropertyDetailBean.getPutProperty().getAreaId().isEmpty()) {
                        ToastUtils.showShort("请选择城市区域");
                        return;
                    }
                    if (putPropertyDetailBean.getPutProperty().getPropertyUsage().isEmpty()) {
                        ToastUtils.showShort("请选择物业性质");
                        return;
                    }

                    // Use is required only when the displayed usage is 商业类.
                    if ("商业类".equals(putPropertyDetailBean.getPutProperty().getStrPropertyUsage())){
                        if (putPropertyDetailBean.getPutProperty().getUse().isEmpty()){
                            ToastUtils.showShort("请选择用途");
                            return;
                        }
                    }

                    if (putPropertyDetailBean.getPutProperty().getEstateName().isEmpty()) {
                        ToastUtils.showShort("请输入小区名称");
                        return;
                    }

                    // The checks return on the first failure, so only one toast shows per tap.
                    // Setters run between checks, so a save stopped later still leaves building,
                    // floor, room and any dates written into the bean.
                    if (mbuilding.isEmpty() || mfloor.isEmpty() || mroom.isEmpty()) {
                        ToastUtils.showShort("请完善楼栋号");
                        return;
                    }
                    // Always true here, because the check above returns when any part is empty.
                    if (!mbuilding.isEmpty() && !mfloor.isEmpty() && !mroom.isEmpty()) {
                        putPropertyDetailBean.getPutProperty().setBuilding(mbuilding);
                        putPropertyDetailBean.getPutProperty().setFloor(mfloor);
                        putPropertyDetailBean.getPutProperty().setRoomNo(mroom);
                    }
                    if (putPropertyDetailBean.getPutProperty().getSquare().isEmpty()) {
                        ToastUtils.showShort("请输入面积");
                        return;
                    }
                    // Type is the only field checked for null. The others call isEmpty directly
                    // and must never be null.
                    if (putPropertyDetailBean.getPutProperty().getType() == null || putPropertyDetailBean.getPutProperty().getType().isEmpty()) {
                        ToastUtils.showShort("请完善放盘类型");
                        return;
                    }
                    // A type other than SALE, RENT or RENT_AND_SALE passes with no price check.
                    if (putPropertyDetailBean.getPutProperty().getType().equals("SALE") && putPropertyDetailBean.getPutProperty().getPrice().isEmpty()) {
                        ToastUtils.showShort("请输入售价");
                        return;
                    }
                    if (putPropertyDetailBean.getPutProperty().getType().equals("RENT") && putPropertyDetailBean.getPutProperty().getRentPrice().isEmpty()) {
                        ToastUtils.showShort("请输入租价");
                        return;
                    }
                    if (putPropertyDetailBean.getPutProperty().getType().equals("RENT_AND_SALE") && (putPropertyDetailBean.getPutProperty().getPrice().isEmpty() || putPropertyDetailBean.getPutProperty().getRentPrice().isEmpty())) {
                        ToastUtils.showShort("请输入价格");
                        return;
                    }

                    // A date is either fully entered or fully blank. Any mix of filled and empty
                    // year, month and day stops the save. The same rule is repeated for admission,
                    // mortgage start and mortgage end.
                    if ((!year.isEmpty() && (month.isEmpty() || day.isEmpty())) ||
                            (!month.isEmpty() && (year.isEmpty() || day.isEmpty())) ||
                            (!day.isEmpty() && (year.isEmpty() || month.isEmpty()))) {
                        ToastUtils.showShort("请完善房产证出具时间");
                        return;
                    }
                    if (!year.isEmpty() && !month.isEmpty() && !day.isEmpty()) {
                        // Stored as "year,month,day" joined by commas. For example, parts "Y",
                        // "M", "D" become "Y,M,D". When all three are blank the field is left
                        // untouched, so an earlier value survives.
                        putPropertyDetailBean.getPutProperty().setPocRegDate(year + "," + month + "," + day);
                    }

                    if ((!adyear.isEmpty() && (admonth.isEmpty() || adday.isEmpty())) ||
                            (!admonth.isEmpty() && (adyear.isEmpty() || adday.isEmpty())) ||
                            (!adday.isEmpty() && (adyear.isEmpty() || admonth.isEmpty()))) {
                        ToastUtils.showShort("请完善入读时间");
                        return;
                    }
                    if (!adyear.isEmpty() && !admonth.isEmpty() && !adday.isEmpty()) {
                        putPropertyDetailBean.getPutProperty().setAdmissionTime(adyear + "," + admonth + "," + adday);
                    }

                    if ((!fyear.isEmpty() && (fmonth.isEmpty() || fday.isEmpty())) ||
                            (!fmonth.isEmpty() && (fyear.isEmpty() || fday.isEmpty())) ||
                            (!fday.isEmpty() && (fyear.isEmpty() || fmonth.isEmpty()))) {
                        ToastUtils.showShort("请完善抵押期限");
                        return;
                    }
                    if (!fyear.isEmpty() && !fmonth.isEmpty() && !fday.isEmpty()) {
                        putPropertyDetailBean.getPutProperty().setMortgageTermStart(fyear + "," + fmonth + "," + fday);
                    }
                    if ((!tyear.isEmpty() && (tmonth.isEmpty() || tday.isEmpty())) ||
                            (!tmonth.isEmpty() && (tyear.isEmpty() || tday.isEmpty())) ||
                            (!tday.isEmpty() && (tyear.isEmpty() || tmonth.isEmpty()))) {
                        ToastUtils.showShort("请完善抵押期限");
                        return;
                    }
                    if (!tyear.isEmpty() && !tmonth.isEmpty() && !tday.isEmpty()) {
                        putPropertyDetailBean.getPutProperty().setMortgageTermEnd(tyear + "," + tmonth + "," + tday);
                    }
                    // Only pictures flagged isNewAdd are sent, grouped by image type. A group with
                    // a null picList is skipped. A group whose pictures are all old still adds an
                    // entry with an empty list.
                    List<UploadImgResultBean.Data> haspic = new ArrayList<>();
                    if (putPropertyDetailBean.getImageList() != null) {
                        for (PutPropertyDetailBean.ImageListBean bean : putPropertyDetailBean.getImageList()) {
                            UploadImgResultBean.Data newdata = new UploadImgResultBean.Data();
                            newdata.setImgType(bean.getType());
                            List<String> list1 = new ArrayList<>();
                            if (bean.getPicList() != null) {
                                for (PutPropertyDetailBean.ImageListBean.PicListBean pic : bean.getPicList()) {
                                    if (pic.isNewAdd()) {
                                        list1.add(pic.getImageUrl());
                                    }
                                }
                                newdata.setImageList(list1);
                                haspic.add(newdata);
                            }

                        }
                    }

                    // Enclosure groups go into the same haspic list as the house images, each
                    // keyed by its own type.
                    if (putPropertyDetailBean.getEnclosureList() != null) {
                        for (PutPropertyDetailBean.ImageListBean bean : putPropertyDetailBean.getEnclosureList()) {
                            UploadImgResultBean.Data newdata = new UploadImgResultBean.Data();
                            newdata.setImgType(bean.getType());
                            List<String> list1 = new ArrayList<>();
                            if (bean.getPicList() != null) {
                                for (PutPropertyDetailBean.ImageListBean.PicListBean pic : bean.getPicList()) {
                                    if (pic.isNewAdd()) {
                                        list1.add(pic.getImageUrl());
                                    }
                                }
                                newdata.setImageList(list1);
                                haspic.add(newdata);
                            }
                        }
                    }

                    putPropertyDetailBean.getPutProperty().setImageMap(haspic);
                    // Every save is sent as an UPDATE with the NEW_VERSION flag and the picIds
                    // collected so far.
                    putPropertyDetailBean.getPutProperty().setGenre("UPDATE");
                    putPropertyDetailBean.getPutProperty().setIsNewVersion("NEW_VERSION");
                    putPropertyDetailBean.getPutProperty().setPicIds(picIds);
                    // Isfile becomes "T" if any image group has a non-null picList, even an empty
                    // one. Nothing here ever sets it back.
                    if (putPropertyDetailBean.getImageList() != null) {
                        for (PutPropertyDetailBean.ImageListBean bean : putPropertyDetailBean.getImageList()) {
                            if (bean.getPicList() != null) {
                                putPropertyDetailBean.getPutProperty().setIsfile("T");
                            }
                        }
                    }

                    // The request is built before either dialog opens, so the callbacks send
                    // whatever the vo holds when the button is pressed.
                    PutPropertyRequestBean putPropertyRequestBean = new PutPropertyRequestBean();
                    putPropertyRequestBean.setVo(putPropertyDetailBean.getPutProperty());
                    if (imageIsSelcetedAll()) {
                        // In this confirm dialog the save runs only on the callback where
                        // affirmBtnClick is false. The usage code mapping below is applied only on
                        // this path.
                        DialogUtils.getInstance().showDialog(PutPropertyActivity.this, "", "专属经纪人将尽快确认您更新的信息如有疑问可立即联系经纪人", "确定保存房源信息吗？", null, (clickTitile, affirmBtnClick) -> {
                            if (!affirmBtnClick) {
                                AppUtils.loadingDialog_show(PutPropertyActivity.this);
                                // Map the displayed property usage to its server code
                                switch (putPropertyRequestBean.getVo().getPropertyUsage()) {
                                    case "住宅":
                                        putPropertyRequestBean.getVo().setPropertyUsage("ZHU_ZHAI");
                                        break;
                                    case "别墅":
                                        putPropertyRequestBean.getVo().setPropertyUsage("BIE_SHU");
                                        break;
                                    case "商业类":
                                        putPropertyRequestBean.getVo().setPropertyUsage("SHANG_YE");
                                        break;
                                    case "商铺":
                                        putPropertyRequestBean.getVo().setPropertyUsage("SHOP");
                                        break;
                                    case "写字楼":
                                        putPropertyRequestBean.getVo().setPropertyUsage("OFFICE");
                                        break;
                                    case "车库":
                                        putPropertyRequestBean.getVo().setPropertyUsage("CHE_KU");
                                        break;
                                    // Any usage label not listed here is sent as an empty string,
                                    // not as the label itself.
                                    default:
                                        putPropertyRequestBean.getVo().setPropertyUsage("");
                                        break;
                                }
                                viewModel.putPropertyV4(putPropertyRequestBean);
                            }
                        });
                    } else {
                        NormalDialogOption dialogOption = new NormalDialogOption();
                        dialogOption.affirmBtnText = "好的，现在修改";
                        dialogOption.affirmBtnSize = DensityUtil.dip2px(5f);
                        dialogOption.cancelBtnText = "不了，提交委托";
                        dialogOption.cancelBtnSize = DensityUtil.dip2px(5f);
                        dialogOption.cancelBtnColor = getResources().getColor(R.color.grey_word);
                        // The prompt text depends on whether the displayed usage is 商业类.
                        String showContent = "商业类".equals(putPropertyDetailBean.getPutProperty().getStrPropertyUsage()) ? "您修改了用途，\n需修改房源图片类型，\n是否现在修改？" : "您修改了物业性质，\n需修改房源图片类型，\n是否现在修改？";
                        DialogUtils.getInstance().showDialog(PutPropertyActivity.this, "", showContent, null, dialogOption, (clickTitile, affirmBtnClick) -> {
                            // affirmBtnClick true submits the request as it stands, without the
                            // usage code mapping done in the other dialog. False sets index to 2
                            // and calls selectTab() instead of saving.
                            if (affirmBtnClick) {
                                AppUtils.loadingDialog_show(PutPropertyActivity.this);
                                viewModel.putPropertyV4(putPropertyRequestBean);
                            } else {
                                index = 2;
                                selectTab();
                            }
                        });
                    }
                }

            } else {
                // Outside edit mode the record button reopens this screen with the current bean as
                // the "data" extra, then closes this one.
                if (putPropertyDetailBean != null) {
                    Intent intent = new Intent(PutPropertyActivity.this, PutPropertyActivity.class);
                    intent.putExtra("data", putPropertyDetailBean);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showShort("数据异常");
                }

            }
        }

        // This switch runs for every click while isEdit holds, including the title-bar clicks
        // handled above. Those ids match no case here.
        if (isEdit) {
            switch (v.getId()) {
                case R.id.iv_id_del_f:
                    showNumDialog("确认删除这张图片吗？", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The loop keeps the last matching index and resets the front-card
                            // views on every match. Only that one entry is removed. The enclosure
                            // list must be non-null here.
                            int deleteIndex = -1;
                            for (int i = 0; i < putPropertyDetailBean.getEnclosureList().size(); i++) {
                                if (putPropertyDetailBean.getEnclosureList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT.getKey())) {
                                    iv_add_1.setVisibility(View.VISIBLE);
                                    iv_id_del_f.setVisibility(View.GONE);
                                    iv_add_1.setTag("");
                                    ri_idcard_f.setImageResource(R.drawable.icon_bg004);
                                    deleteIndex = i;
                                }
                            }
                            if (deleteIndex != -1) {
                                putPropertyDetailBean.getEnclosureList().remove(deleteIndex);
                                iv_mask_f.setVisibility(View.GONE);
                            }
                        }
                    });
                    break;
                case R.id.iv_id_del_b:
                    showNumDialog("确认删除这张图片吗？", "确认", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same as the front card, for the back side type.
                            int deleteIndex = -1;
                            for (int i = 0; i < putPropertyDetailBean.getEnclosureList().size(); i++) {
                                if (putPropertyDetailBean.getEnclosureList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK.getKey())) {
                                    iv_add_2.setVisibility(View.VISIBLE);
                                    iv_id_del_b.setVisibility(View.GONE);
                                    iv_add_2.setTag("");
                                    ri_idcard_b.setImageResource(R.drawable.icon_bg005);
                                    deleteIndex = i;
                                }
                            }
                            if (deleteIndex != -1) {
                                putPropertyDetailBean.getEnclosureList().remove(deleteIndex);
                                iv_mask_b.setVisibility(View.GONE);
                            }

                        }
                    });
                    break;
                case R.id.ll_card_f:
                    // A preview opens only when a picture is present, which is when the add button
                    // is hidden. Its list is front first, then back if it has a URL.
                    if (iv_add_1.getVisibility() == View.GONE) {
                        ArrayList<ImageMedia> dataf = new ArrayList<>();
                        BoxingViewCustomActivity.title = "业主身份证明";
                        BoxingViewCustomActivity.showMask = true;
                        // The tag holds the picture URL. A delete sets it to "".
                        String urlf = (String) iv_add_1.getTag();

                        dataf.add(new ImageMedia("", urlf));
                        String urlb = (String) iv_add_2.getTag();
                        if (!TextUtils.isEmpty(urlb)) {
                            dataf.add(new ImageMedia("", urlb));
                        }
                        Boxing.get().withIntent(PutPropertyActivity.this, BoxingViewCustomActivity.class, dataf, 0).start(PutPropertyActivity.this, BoxingConfig.ViewMode.PREVIEW);
                    }
                    break;
                case R.id.ll_card_b:
                    if (iv_add_2.getVisibility() == View.GONE) {
                        ArrayList<ImageMedia> datab = new ArrayList<>();
                        BoxingViewCustomActivity.title = "业主身份证明";
                        BoxingViewCustomActivity.showMask = true;
                        String urlb = (String) iv_add_2.getTag();
                        String urlf = (String) iv_add_1.getTag();
                        if (!TextUtils.isEmpty(urlf)) {
                            datab.add(new ImageMedia("", urlf));
                        }
                        datab.add(new ImageMedia("", urlb));
                        // The back image sits at position 1 when a front image exists, otherwise
                        // at 0.
                        Boxing.get().withIntent(PutPropertyActivity.this, BoxingViewCustomActivity.class, datab, datab.size() > 1 ? 1 : 0).start(PutPropertyActivity.this, BoxingConfig.ViewMode.PREVIEW);
                    }
                    break;
                case R.id.iv_add_1:
                    // The selected type is stored before the picker launches, so the result
                    // handling knows which slot the picked image fills.
                    curentSelectImageType = Constant.HOUSEPICENUM.IDENTIFICATION_FRONT;
                    ArrayList<ImageMedia> f1 = new ArrayList<>();
                    BoxingConfig config1 = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                            .needCamera(R.drawable.icon_camera)
                            .needGif()
                            .withMaxCount(1);
                    // Request codes 7, 996 and 9966 tell the front, back and ownership picks apart
                    // in the result. changeSave(true) runs at launch, before anything is picked.
                    Boxing.of(config1).withIntent(this, BoxingActivity.class, f1).start(this, 7);
                    changeSave(true);
                    break;
                case R.id.iv_add_2:
                    curentSelectImageType = Constant.HOUSEPICENUM.IDENTIFICATION_BACK;
                    ArrayList<ImageMedia> f2 = new ArrayList<>();
                    BoxingConfig config2 = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                            .needCamera(R.drawable.icon_camera)
                            .needGif()
                            .withMaxCount(1);
                    Boxing.of(config2).withIntent(this, BoxingActivity.class, f2).start(this, 996);
                    changeSave(true);
                    break;
                case R.id.iv_add_house_prove:
                    curentSelectImageType = Constant.HOUSEPICENUM.HOUSEOWNERSHIP;
                    ArrayList<ImageMedia> result13 = new ArrayList<>();
                    int currentFilnum = 0;
                    // House ownership proof is capped at 8 pictures. With 3 already present the
                    // picker allows 5 more. If several groups have this type, the last one's count
                    // wins. Its picList must be non-null.
                    if (putPropertyDetailBean.getEnclosureList()!=null &&putPropertyDetailBean.getEnclosureList().size()>0) {
                        for (PutPropertyDetailBean.ImageListBean bean : putPropertyDetailBean.getEnclosureList()) {
                            if (bean.getType().equals(Constant.HOUSEPICENUM.HOUSEOWNERSHIP.getKey())) {
                                currentFilnum = bean.getPicList().size();
                            }
                        }
                    }
                    if (currentFilnum >= 8) {
                        ToastUtils.showShort("最多上传8张图片");
                        // Returns rather than breaks, so changeSave is skipped when the cap is
                        // reached.
                        return;
                    }
                    BoxingConfig config3 = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                            .needCamera(R.drawable.icon_camera)
                            .needGif()
                            .withMaxCount(8 - currentFilnum);
                    Boxing.of(config3).withIntent(this, BoxingActivity.class, result13).start(this, 9966);
                    changeSave(true);
                    break;
                case R.id.iv_add_house_pic:
                case R.id.sf_add_img:
                    showPicTypeDialog();
                    changeSave(true);
                    break;
                // Several ids route to the same image type, for example tv_hxt and tv_huxingtu
                // both select HX.
                case R.id.tv_hxt:
                    toSelect(Constant.HOUSEPICENUM.HX);
                    break;
                case R.id.tv_shop_hx:
                    toSelect(Constant.HOUSEPICENUM.HOUSETYPEMAP);
                    break;
                case R.id.tv_shop_in:
                    toSelect(Constant.HOUSEPICENUM.INTERIORMAP);
                    break;
                case R.id.tv_shop_aro:
                    toSelect(Constant.HOUSEPICENUM.ENVIRONMENTMAP);
                    break;
                case R.id.tv_shufang:
                case R.id.tv_sf:
                    toSelect(Constant.HOUSEPICENUM.STUDY);
                    break;
                case R.id.tv_keting:
                case R.id.tv_kt:
                    toSelect(Constant.HOUSEPICENUM.SALOON);
                    break;
                case R.id.tv_ciwo:
                case R.id.tv_cw:
                    toSelect(Constant.HOUSEPICENUM.SECONDBEDROOM);
                    break;
                case R.id.tv_zhuwo:
                case R.id.tv_zw:
                    toSelect(Constant.HOUSEPICENUM.BEDROOM);
                    break;
                case R.id.tv_yangtai:
                case R.id.tv_yt:
                    toSelect(Constant.HOUSEPICENUM.BALCONY);
                    break;
                case R.id.tv_chufang:
                case R.id.tv_cf:
                    toSelect(Constant.HOUSEPICENUM.COOK);
                    break;
                case R.id.tv_weishengjian:
                case R.id.tv_wsj:
                    toSelect(Constant.HOUSEPICENUM.TOILET);
                    break;
                case R.id.tv_wqt:
                    toSelect(Constant.HOUSEPICENUM.WALL);
                    break;
                case R.id.tv_xzl_1:
                    toSelect(Constant.HOUSEPICENUM.INTERIORMAP);
                    break;
                case R.id.tv_xzl_2:
                    toSelect(Constant.HOUSEPICENUM.ENVIRONMENTMAP);
                    break;
                case R.id.tv_xzl_3:
                    toSelect(Constant.HOUSEPICENUM.HOUSETYPEMAP);
                    break;
                case R.id.tv_fanting:
                    toSelect(Constant.HOUSEPICENUM.DININGHALL);
                    break;
                case R.id.tv_bmf:
                    toSelect(Constant.HOUSEPICENUM.NANNY);
                    break;
                case R.id.tv_huxingtu:
                    toSelect(Constant.HOUSEPICENUM.HX);
                    break;
                case R.id.tv_zbhj:
                    toSelect(Constant.HOUSEPICENUM.ENVIRONMENTMAP);
                    break;
                case R.id.tv_ggqy:
                    toSelect(Constant.HOUSEPICENUM.PUBLICAREA);
                    break;
                case R.id.tv_bgqy:
                    toSelect(Constant.HOUSEPICENUM.OFFICEAREAMAP);
                    break;
                case R.id.tv_cwj:
                case R.id.tv_chuwujian:
                    toSelect(Constant.HOUSEPICENUM.LOCKER);
                    break;
                case R.id.tv_ymj:
                    toSelect(Constant.HOUSEPICENUM.CLOTHES);
                    break;
                case R.id.tv_cheku_rk:
                    toSelect(Constant.HOUSEPICENUM.ENTRANCEMAP);
                    break;
                case R.id.tv_cheku_pm:
                    toSelect(Constant.HOUSEPICENUM.PLANMAP);
                    break;
                case R.id.tv_cheku_ck:
                    toSelect(Constant.HOUSEPICENUM.EXITMAP);
                    break;

            }
        }
    }
}
