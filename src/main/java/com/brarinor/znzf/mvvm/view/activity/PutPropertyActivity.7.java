package com.brarinor.znzf.mvvm.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.belvazo.utils.PictureUtils;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.CityAreaBean;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.bean.UploadImgResultBean;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.moduleview.CityAreaModule;
import com.brarinor.znzf.mvvm.viewmodel.PutPropertyViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.BitmapUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.PicassoBlurTransformation;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lxj.xpopup.XPopup;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Screen for submitting a property: uploads ID-card, ownership-certificate and house pictures, and
 * keeps the results in putPropertyDetailBean.
 */
public class PutPropertyActivity extends BaseActivity<PutPropertyViewModel> implements View.OnClickListener {

    private TextView iv_id_del_f, iv_id_del_b;
    private ImageView ri_idcard_f, ri_idcard_b, iv_mask_f, iv_mask_b;
    private PutPropertyDetailBean putPropertyDetailBean;
    private String IMGTYPE_ID_F = "IMGTYPE_ID_F";
    private String IMGTYPE_ID_B = "IMGTYPE_ID_B";
    private String IMGTYPE_ID_HOUSE_PROVE = "IMGTYPE_ID_HOUSE_PROVE";// 房证
    private String IMGTYPE_ID_HOUSE_PIC = "IMGTYPE_ID_HOUSE_PIC";

    private String picIds = "";// 被替换掉的旧图片id，逗号分隔

    List<CityAreaBean.DataBean> cityAreaBeanList;
    private View view_bt;
    private MenuBaseBean menuBaseBean;

    private String currentCity = "";
    private String currentArea = "";
    private boolean selectWay = false;

    /**
     * Compresses and uploads the given images, then merges the returned URLs into the bean group
     * that imgType names.
     */
    private void uploadImg(ArrayList<BaseMedia> imgs, String imgType) {

        // An empty selection returns before the loading dialog is shown, so there is nothing to
        // dismiss.
        if (imgs.size() <= 0) {
            return;
        }
        AppUtils.loadingDialog_show(this);
        // The file flag is set as soon as an upload starts, whatever the result.
        putPropertyDetailBean.getPutProperty().setIsfile("T");
        RequestParams params = new RequestParams();

        for (int i = 0; i < imgs.size(); i++) {
            LogUtils.e( "压缩前" + new File(imgs.get(i).getPath()).length());
            String filename = PictureUtils.compressImage(imgs.get(i).getPath());
            LogUtils.e( "压缩后" + new File(filename).length());
            if (filename != null && !filename.isEmpty()) {
                LogUtils.i(filename);
                filename = BitmapUtils.getTargetImage(filename);
                // Part names follow the position in imgs, and imgCount below still counts every
                // selected image. Example: with 3 images where the second yields no file, the
                // parts are file_1 and file_3 while imgCount is 3.
                params.addBodyParameter("file_" + (i + 1), new File(filename));
            }
        }

        // The imgType query value comes from curentSelectImageType, which must be set before this
        // call or this line throws; the imgType argument only picks which branch below handles the
        // response.
        String url = WebViewActivity.urlparam(this, IP.uploadImgs + MD5Utils.md5("ihkapp_web")) + "&imgType=" + curentSelectImageType.getKey() +
                "&imgCount=" + imgs.size();
        InternetUtils internetUtils = new InternetUtils(this);
        boolean isConnect = internetUtils.getNetConnect();
        if (!isConnect) {
            ToastUtils.showShort("网络异常");
            return;
        }
        HttpUtils http = new HttpUtils();
        // Read timeout in milliseconds: 60 * 1000 = 60 seconds.
        http.configSoTimeout(60 * 1000);// 设置读取超时时间
        // send request
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        // The dialog is closed first so that every path below, including the early
                        // return, dismisses it.
                        AppUtils.close_dialog(PutPropertyActivity.this);

                        try {
                            // A response that fails this check returns without any message; the
                            // toast further down is reached only when this check passes but the
                            // parsed result is not 10000.
                            if (!AppUtils.isEquel10000(result.result)) {
                                return;
                            }

                            UploadImgResultBean resultBean = (new Gson()).fromJson(result.result, UploadImgResultBean.class);

                            if (resultBean.getResult() == 10000) {
                                if (imgType.equals(IMGTYPE_ID_HOUSE_PIC)) {

                                    List<PutPropertyDetailBean.ImageListBean> imageListGarantList;

                                    // This only means the list is non-empty; it says nothing about
                                    // whether a group of the returned type exists, which the loop
                                    // below checks.
                                    boolean isSameType = false;// 是否已有图片数据
                                    if (putPropertyDetailBean.getImageList() != null &&
                                            putPropertyDetailBean.getImageList().size() > 0) {
                                        isSameType = true;
                                    }
                                    List<PutPropertyDetailBean.ImageListBean> imageListSameList = new ArrayList<>();
                                    if (isSameType) {// 有数据
                                        LogUtils.d("PutPropertyActivity", "putPropertyDetailBean(有数据):" + putPropertyDetailBean.getImageList().size());
                                        boolean isAdd = false;
                                        for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                                            PutPropertyDetailBean.ImageListBean imageListBeanTmp = putPropertyDetailBean.getImageList().get(i);
                                            if (imageListBeanTmp.getType().equals(resultBean.getData().getImgType())) {// 添加新的数据到与传过来的相同类型的数据里
                                                PutPropertyDetailBean.ImageListBean imageListBean = new PutPropertyDetailBean.ImageListBean();
                                                List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                                for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                                    PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                                    picListBean.setImageUrl(imgUrlTmp);
                                                    // Each new picture gets a random UUID as its id and
                                                    // is flagged newAdd, so it can be told apart from
                                                    // pictures already in the bean.
                                                    picListBean.setId(String.valueOf(UUID.randomUUID()));
                                                    picListBean.setNewAdd(true);
                                                    picListBeans.add(picListBean);
                                                }
                                                // The rebuilt group is a new object that takes the
                                                // old group's place, so the other groups keep their
                                                // positions in the list.
                                                picListBeans.addAll(imageListBeanTmp.getPicList());// 这一步操作把旧的数据放到新数据的后边
                                                imageListBean.setType(resultBean.getData().getImgType());
                                                imageListBean.setPicList(picListBeans);
                                                imageListSameList.add(imageListBean);
                                                isAdd = true;
                                            } else {// 保留其他类型的旧数据
                                                imageListSameList.add(imageListBeanTmp);
                                            }
                                        }
                                        // 没有相同类型时新建一组
                                        if (!isAdd) {
                                            PutPropertyDetailBean.ImageListBean imageListBeanTmp = new PutPropertyDetailBean.ImageListBean();
                                            List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                            for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                                PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                                picListBean.setImageUrl(imgUrlTmp);
                                                picListBean.setNewAdd(true);
                                                picListBean.setId(String.valueOf(UUID.randomUUID()));
                                                picListBeans.add(picListBean);
                                            }
                                            imageListBeanTmp.setPicList(picListBeans);
                                            imageListBeanTmp.setType(resultBean.getData().getImgType());
                                            imageListSameList.add(imageListBeanTmp);
                                        }
                                        putPropertyDetailBean.setImageList(imageListSameList);


                                    }

                                    // Reached only when the image list was null or empty; a null
                                    // list is replaced, an empty one is appended to.
                                    if (!isSameType) {
                                        LogUtils.d("PutPropertyActivity", "没有相同的数据：");
                                        imageListGarantList = new ArrayList<>();
                                        PutPropertyDetailBean.ImageListBean imageListBean = new PutPropertyDetailBean.ImageListBean();
                                        imageListBean.setType(resultBean.getData().getImgType());
                                        List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                        for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                            PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                            picListBean.setImageUrl(imgUrlTmp);
                                            picListBean.setNewAdd(true);
                                            picListBean.setId(String.valueOf(UUID.randomUUID()));
                                            picListBeans.add(picListBean);
                                        }
                                        imageListBean.setPicList(picListBeans);
                                        imageListGarantList.add(imageListBean);

                                        if (putPropertyDetailBean.getImageList() == null) {
                                            putPropertyDetailBean.setImageList(imageListGarantList);
                                        } else {
                                            putPropertyDetailBean.getImageList().addAll(imageListGarantList);
                                        }
                                    }
                                    // After the list is rebuilt it is passed on and the house
                                    // pictures are redrawn.
                                    addImageList();
                                    renderHousePic();
                                } else if (imgType.equals(IMGTYPE_ID_F)) {
                                    // The ID-card slots react only when the server returns the
                                    // matching side's type; otherwise nothing changes.
                                    if (resultBean.getData().getImgType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT.getKey())) {
                                        iv_mask_f.setVisibility(View.VISIBLE);
                                        iv_mask_f.setImageResource(R.drawable.bg_flur_no_text);

                                        // Only the first returned URL is shown, blurred with
                                        // radius 25.
                                        Picasso.get().load(resultBean.getData().getImageList().get(0)).
                                                placeholder(R.drawable.icon_bg004).transform(new PicassoBlurTransformation(PutPropertyActivity.this, 25)).
                                                into(ri_idcard_f);
                                        // 只保存最后一次添加的身份证
                                        if (putPropertyDetailBean.getEnclosureList() != null || putPropertyDetailBean.getEnclosureList().size() > 0) {
                                            for (int i = 0; i < putPropertyDetailBean.getEnclosureList().size(); i++) {

                                                if (putPropertyDetailBean.getEnclosureList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT.getKey())) {
                                                    // The id of the first picture in the replaced
                                                    // front-side group is added to picIds. Example:
                                                    // picIds "" plus "a1" gives "a1"; then adding "b2"
                                                    // gives "a1,b2".
                                                    String idTmp = putPropertyDetailBean.getEnclosureList().get(i).getPicList().get(0).getId();
                                                    if (!TextUtils.isEmpty(idTmp)) {
                                                        if (!TextUtils.isEmpty(picIds)) {
                                                            idTmp = picIds + "," + idTmp;
                                                        }
                                                        picIds = idTmp;
                                                    }
                                                    putPropertyDetailBean.getEnclosureList().remove(putPropertyDetailBean.getEnclosureList().get(i));
                                                    // The removal shifts later entries down by one, so
                                                    // stepping i back keeps the loop from skipping the
                                                    // entry that moved into this slot.
                                                    --i;
                                                }
                                            }
                                        }

                                        List<PutPropertyDetailBean.ImageListBean> enclosureListMine = new ArrayList<>();
                                        PutPropertyDetailBean.ImageListBean imageListBeanTmp = new PutPropertyDetailBean.ImageListBean();
                                        imageListBeanTmp.setType(resultBean.getData().getImgType());
                                        List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                        for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                            PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                            picListBean.setImageUrl(imgUrlTmp);
                                            picListBean.setNewAdd(true);
                                            picListBean.setId(String.valueOf(UUID.randomUUID()));
                                            picListBeans.add(picListBean);
                                        }
                                        imageListBeanTmp.setPicList(picListBeans);
                                        imageListBeanTmp.setType(resultBean.getData().getImgType());
                                        enclosureListMine.add(imageListBeanTmp);
                                        // New front-side group is appended after the old ones were
                                        // removed.
                                        putPropertyDetailBean.getEnclosureList().addAll(enclosureListMine);

                                        iv_id_del_f.setVisibility(View.VISIBLE);
                                    }
                                } else if (imgType.equals(IMGTYPE_ID_B)) {

                                    if (resultBean.getData().getImgType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK.getKey())) {
                                        iv_mask_b.setVisibility(View.VISIBLE);
                                        iv_mask_b.setImageResource(R.drawable.bg_flur_no_text);

                                        Picasso.get().load(resultBean.getData().getImageList().get(0)).
                                                placeholder(R.drawable.icon_bg005).transform(new PicassoBlurTransformation(PutPropertyActivity.this, 25)).
                                                into(ri_idcard_b);
                                        if (putPropertyDetailBean.getEnclosureList() != null || putPropertyDetailBean.getEnclosureList().size() > 0) {
                                            for (PutPropertyDetailBean.ImageListBean test : putPropertyDetailBean.getEnclosureList()) {

                                                if (test.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK.getKey())) {
                                                    // Back-side groups already in the list add their
                                                    // first picture id to picIds, but they stay in the
                                                    // list; the new group is appended beside them.
                                                    String idTmp = test.getPicList().get(0).getId();
                                                    if (!TextUtils.isEmpty(idTmp)) {
                                                        if (!TextUtils.isEmpty(picIds)) {
                                                            idTmp = picIds + "," + idTmp;
                                                        }
                                                        picIds = idTmp;
                                                    }

                                                }
                                            }
                                        }

                                        List<PutPropertyDetailBean.ImageListBean> enclosureListMine = new ArrayList<>();
                                        PutPropertyDetailBean.ImageListBean imageListBeanTmp = new PutPropertyDetailBean.ImageListBean();
                                        imageListBeanTmp.setType(resultBean.getData().getImgType());
                                        List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                        for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                            PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                            picListBean.setImageUrl(imgUrlTmp);
                                            picListBean.setNewAdd(true);
                                            picListBean.setId(String.valueOf(UUID.randomUUID()));
                                            picListBeans.add(picListBean);
                                        }
                                        imageListBeanTmp.setPicList(picListBeans);
                                        imageListBeanTmp.setType(resultBean.getData().getImgType());
                                        enclosureListMine.add(imageListBeanTmp);
                                        putPropertyDetailBean.getEnclosureList().addAll(enclosureListMine);
                                        iv_id_del_b.setVisibility(View.VISIBLE);
                                    }
                                } else if (imgType.equals(IMGTYPE_ID_HOUSE_PROVE)) {
                                    String currentAdd = resultBean.getData().getImgType();
                                    List<PutPropertyDetailBean.ImageListBean> enclosureBeans = new ArrayList<>();

                                    // Only a house-ownership type changes the bean; any other type
                                    // returned in this branch just re-renders.
                                    if (currentAdd.equals(Constant.HOUSEPICENUM.HOUSEOWNERSHIP.getKey())) {
                                        PutPropertyDetailBean.ImageListBean enclosureCurrent = new PutPropertyDetailBean.ImageListBean();
                                        enclosureCurrent.setType(resultBean.getData().getImgType());
                                        List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeans = new ArrayList<>();
                                        for (String imgUrlTmp : resultBean.getData().getImageList()) {
                                            PutPropertyDetailBean.ImageListBean.PicListBean picListBean = new PutPropertyDetailBean.ImageListBean.PicListBean();
                                            picListBean.setImageUrl(imgUrlTmp);
                                            picListBean.setId(String.valueOf(UUID.randomUUID()));

                                            picListBeans.add(picListBean);
                                            // The flag is set after adding to the list; the list
                                            // holds the same object, so it still takes effect.
                                            picListBean.setNewAdd(true);
                                        }

                                        boolean ifHas = false;
                                        int hasIndex = 0;
                                        // 查找已有的房产证分组
                                        for (int i = 0; i < putPropertyDetailBean.getEnclosureList().size(); i++) {
                                            if (putPropertyDetailBean.getEnclosureList().get(i).getType().equals(Constant.HOUSEPICENUM.HOUSEOWNERSHIP.getKey())) {
                                                ifHas = true;
                                                // If several house-ownership groups exist, the last
                                                // one found wins.
                                                hasIndex = i;
                                            }
                                        }
                                        if (ifHas) {
                                            // Here new pictures go after the existing ones, unlike
                                            // house pictures, where they go first.
                                            putPropertyDetailBean.getEnclosureList().get(hasIndex).getPicList().addAll(picListBeans);
                                        }
                                        else {
                                            enclosureCurrent.setPicList(picListBeans);
                                            enclosureBeans.add(enclosureCurrent);
                                            putPropertyDetailBean.getEnclosureList().addAll(enclosureBeans);
                                        }
                                    }

                                    renderHouseProve();
                                }
                            } else {
                                ToastUtils.showLong(resultBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("数据解析失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtils.showShort("保存图片失败" + msg);
                        error.printStackTrace();
                        AppUtils.close_dialog(PutPropertyActivity.this);
                    }
                });
    }

    CityAreaModule cityAreaModule;
    /**
     * Views looked up with these ids must have been given ids 1 and 2 at runtime; if none exists,
     * findViewById returns null and the text update is skipped.
     */
    private int cityTextView = 1;
    private int estateTextView = 2;
    /**
     * 是否第一次重置列表数据
     */
    private boolean isResetArea = true;

    /**
     * Opens or closes the city/area picker and saves the chosen city and area into the bean.
     */
    private void initArea() {
        if (cityAreaBeanList != null) {
            // The popup is built only once, so the list and menuBaseBean passed here are the ones
            // present on the first call.
            if (isResetArea) {
                cityAreaModule = (CityAreaModule) new XPopup.Builder(PutPropertyActivity.this).atView(view_bt)
                        .asCustom(new CityAreaModule(PutPropertyActivity.this, cityAreaBeanList, menuBaseBean == null ? null : menuBaseBean));
                isResetArea = false;
            }

            // toggle shows the popup when it is hidden and hides it when shown.
            cityAreaModule.toggle();
            // Both listeners are set again on every call, replacing the previous ones on the same
            // popup.
            cityAreaModule.onViewState(new CityAreaModule.OnViewStateListener() {
                @Override
                public void onViewIsShow(boolean isView) {
                }
            });

            cityAreaModule.setOnDetermineListener(new CityAreaModule.OnDetermineListener() {
                @Override
                public void onItemClickParam(MenuGroupBean city, MenuGroupBean area) {
                    LogUtils.d("city.getId()::" + city.getId());
                    LogUtils.d("city.getId():area.getHeader()::" + city.getHeader());


                    TextView textView = findViewById(cityTextView);
                    if (textView != null) {
                        // City and area headers are joined by a single space.
                        textView.setText(city.getHeader() + " " + area.getHeader());
                    }
                    putPropertyDetailBean.getPutProperty().setCityId(city.getId());
                    putPropertyDetailBean.getPutProperty().setAreaId(area.getId());
                    putPropertyDetailBean.getPutProperty().setCityName(city.getHeader());
                    putPropertyDetailBean.getPutProperty().setAreaName(area.getHeader());
                    changeSave(true);

                    // A second toggle closes the popup once a choice has been made.
                    cityAreaModule.toggle();
                    // The check runs only when selectWay is set and the current city, area, estate
                    // name and area name are all non-empty.
                    if (selectWay && !currentCity.equals("") && !putPropertyDetailBean.getPutProperty().getEstateName().equals("") &&
                            !currentArea.equals("") && !putPropertyDetailBean.getPutProperty().getAreaName().equals("")) {
                        // The "市" and "区" characters are removed before comparing with the picker
                        // headers, for example "X市" becomes "X". replace removes every occurrence,
                        // not only a trailing one.
                        if (!currentCity.replace("市", "").equals(city.getHeader()) ||
                                !currentArea.replace("区", "").equals(area.getHeader()))
                        {
                            ToastUtils.showShort("小区地址与所选城市区域不符，请重新选择");
                            TextView textEstate = findViewById(estateTextView);
                            if (textEstate != null) {
                                // The chosen city and area were already written to the bean above;
                                // only the estate text is cleared on a mismatch.
                                textEstate.setText("");
                            }
                        }
                    }

                }

                @Override
                public void onItemClick(MenuBaseBean menuBaseBean) {

                }
            });

        } else {
            // With no city data yet, this call only fetches it and nothing is shown.
            fetchCityArea();
        }

    }

    // key，eg：IDENTIFICATION_FRONT（身份证正面）
    Constant.HOUSEPICENUM curentSelectImageType;
}
