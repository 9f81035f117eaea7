package com.brarinor.znzf.mvvm.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SaleAdapter;
import com.brarinor.znzf.bean.CityAreaBean;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.viewmodel.PutPropertyViewModel;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.album.ui.BoxingActivity;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

public class PutPropertyActivity extends BaseActivity<PutPropertyViewModel> implements View.OnClickListener {
    List<CityAreaBean.DataBean> cityAreaBeanList;
    private MenuBaseBean menuBaseBean;
    List<SaleAdapter> picSaleAdapterList;
    private ArrayList<BaseMedia> mMedia = new ArrayList<>();

    /**
     * Used as a view id, not a view: findViewById looks up the view whose id is 1 (and 2 for
     * estateTextView). If no view carries that id, the lookup returns null and the text refresh is
     * skipped.
     */
    private int cityTextView=1;
    private int estateTextView=2;
    private boolean isResetArea=true;
    private String currentCity="";
    private String currentArea="";


    private String IMGTYPE_ID_F ="IMGTYPE_ID_F";
    private String IMGTYPE_ID_B ="IMGTYPE_ID_B";
    private String IMGTYPE_ID_HOUSE_PROVE ="IMGTYPE_ID_HOUSE_PROVE";
    private String IMGTYPE_ID_HOUSE_PIC ="IMGTYPE_ID_HOUSE_PIC";
    /**
     * Comma-joined ids of pictures that already existed and were removed, for example "12" and
     * then "12,15". Pictures added in this session are not recorded.
     */
    private String picIds = "";

    AlertDialog dlg;
    private TextView tv_house_prove;
    private String PREV_BIG_TYPE = "";
    private String PREV_SUB_TYPE = "";
    private List<String> imageList = new ArrayList<>();



    private SaleAdapter proveAdapter;
    private SaleAdapter mSaleAdapter = null;

    private PutPropertyDetailBean putPropertyDetailBean;
    Constant.HOUSEPICENUM curentSelectImageType;


    /**
     * 点击上传图片显示对话框，选择上传图片的类型
     */
    public void showPicTypeDialog() {
          String usage =  putPropertyDetailBean.getPutProperty().getStrPropertyUsage();
          String use =   putPropertyDetailBean.getPutProperty().getStrUse();

          if (TextUtils.isEmpty(usage)) {
              ToastUtils.showShort("请选择物业性质");
              return;
          }

          // A commercial property must also have a use. This keeps use non-null for the use.equals
          // calls in the 商业类 branches below.
          if ("商业类".equals(usage) && TextUtils.isEmpty(use)) {
              ToastUtils.showShort("请选择用途");
              return;
          }

        getPermission(new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                 // Counts pictures across all groups, not per group. For example, groups of 5, 8
                 // and 7 make 20, and the dialog is refused.
                 if (putPropertyDetailBean.getImageList() != null && putPropertyDetailBean.getImageList().size() != 0) {
                     int shuLiang = 0; //数量
                     for (PutPropertyDetailBean.ImageListBean imageListBean :  putPropertyDetailBean.getImageList()) {
                         if (imageListBean.getPicList() != null && imageListBean.getPicList().size() != 0) {

                             shuLiang += imageListBean.getPicList().size();
                         }
                     }
                     if (shuLiang >= 20) {
                         ToastUtils.showShort("最多只能选择20张图片");
                         return;
                     }
                 }



                //显示对话框
                dlg = new AlertDialog.Builder(PutPropertyActivity.this).create();
                // The window is sized and given its content only after show(). What is set below
                // therefore replaces what the dialog built when it was shown.
                dlg.show();

                Window window = dlg.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // Height is fixed at 200dp and width is 90% of the screen, so a 1080px wide screen
                // gives 972px.
                params.height = DensityUtil.dip2px(PutPropertyActivity.this,200);
                params.width = (int) (ScreenUtil.getScreenWidth(PutPropertyActivity.this)*0.9);
                window.setAttributes(params);
                View inflate = View.inflate(PutPropertyActivity.this, R.layout.dialog_choose_pic_type, null);
                window.setContentView(inflate);

                LinearLayout ll1 = (LinearLayout) inflate.findViewById(R.id.ll_1);
                LinearLayout chekuLL = (LinearLayout) inflate.findViewById(R.id.ll_cheku);
                LinearLayout shopLL = (LinearLayout) inflate.findViewById(R.id.ll_shop);
                LinearLayout xzlLL = (LinearLayout) inflate.findViewById(R.id.ll_xzl);
                LinearLayout ll_live = (LinearLayout) inflate.findViewById(R.id.ll_live);
                LinearLayout ll_work = (LinearLayout) inflate.findViewById(R.id.ll_work);

                // Exactly one option group is made visible, chosen by usage. A usage matched by
                // none of these branches opens the dialog with no options.
                if (usage.equals("住宅") || usage.equals("别墅")){
                    ll1.setVisibility(View.VISIBLE);
                    TextView tv_1 = (TextView) window.findViewById(R.id.tv_keting);
                    TextView tv_2 = (TextView) window.findViewById(R.id.tv_fanting);
                    TextView tv_3 = (TextView) window.findViewById(R.id.tv_zhuwo);
                    TextView tv_4 = (TextView) window.findViewById(R.id.tv_ciwo);
                    TextView tv_7 = (TextView) window.findViewById(R.id.tv_chufang);
                    TextView tv_6 = (TextView) window.findViewById(R.id.tv_weishengjian);
                    TextView tv_8 = (TextView) window.findViewById(R.id.tv_yangtai);
                    TextView tv_9 = (TextView) window.findViewById(R.id.tv_shufang);
                    TextView tv_5 = (TextView) window.findViewById(R.id.tv_chuwujian);
                    TextView tv_10 = (TextView) window.findViewById(R.id.tv_huxingtu);
                    tv_1.setOnClickListener(PutPropertyActivity.this);
                    tv_2.setOnClickListener(PutPropertyActivity.this);
                    tv_3.setOnClickListener(PutPropertyActivity.this);
                    tv_4.setOnClickListener(PutPropertyActivity.this);
                    tv_5.setOnClickListener(PutPropertyActivity.this);
                    tv_6.setOnClickListener(PutPropertyActivity.this);
                    tv_7.setOnClickListener(PutPropertyActivity.this);
                    tv_8.setOnClickListener(PutPropertyActivity.this);
                    tv_9.setOnClickListener(PutPropertyActivity.this);
                    tv_10.setOnClickListener(PutPropertyActivity.this);
                } else if (usage.equals("车库")){
                    chekuLL.setVisibility(View.VISIBLE);
                    TextView tv_rk = (TextView) window.findViewById(R.id.tv_cheku_rk);
                    TextView tv_ck = (TextView) window.findViewById(R.id.tv_cheku_ck);
                    TextView tv_pm = (TextView) window.findViewById(R.id.tv_cheku_pm);
                    tv_rk.setOnClickListener(PutPropertyActivity.this);
                    tv_ck.setOnClickListener(PutPropertyActivity.this);
                    tv_pm.setOnClickListener(PutPropertyActivity.this);
                } else if (usage.equals("商铺")){
                    shopLL.setVisibility(View.VISIBLE);
                    TextView tv_shop_in = (TextView) window.findViewById(R.id.tv_shop_in);
                    TextView tv_shop_aro = (TextView) window.findViewById(R.id.tv_shop_aro);
                    TextView tv_shop_hx = (TextView) window.findViewById(R.id.tv_shop_hx);
                    tv_shop_in.setOnClickListener(PutPropertyActivity.this);
                    tv_shop_aro.setOnClickListener(PutPropertyActivity.this);
                    tv_shop_hx.setOnClickListener(PutPropertyActivity.this);
                }  else if (usage.equals("写字楼")){
                    xzlLL.setVisibility(View.VISIBLE);
                    TextView tv_xzl_1 = (TextView) window.findViewById(R.id.tv_xzl_1);
                    TextView tv_xzl_2 = (TextView) window.findViewById(R.id.tv_xzl_2);
                    TextView tv_xzl_3 = (TextView) window.findViewById(R.id.tv_xzl_3);
                    tv_xzl_1.setOnClickListener(PutPropertyActivity.this);
                    tv_xzl_2.setOnClickListener(PutPropertyActivity.this);
                    tv_xzl_3.setOnClickListener(PutPropertyActivity.this);
                } else if (usage.equals("商业类") && use.equals("居住")) {

                    ll_live.setVisibility(View.VISIBLE);

                    int[] layoutIds = new int[]{
                            R.id.tv_kt,
                            R.id.tv_zw,
                            R.id.tv_cw,
                            R.id.tv_cf,
                            R.id.tv_wsj,
                            R.id.tv_yt,
                            R.id.tv_hxt,
                            R.id.tv_sf,
                            R.id.tv_ymj,
                            R.id.tv_cwj,
                            R.id.tv_bmf
                    };

                    for (int layoutId : layoutIds) {
                        window.findViewById(layoutId).setOnClickListener(PutPropertyActivity.this);
                    }
                } else if (usage.equals("商业类") && use.equals("办公")) {
                    ll_work.setVisibility(View.VISIBLE);

                    int[] layoutIds = new int[]{
                            R.id.tv_bgqy,
                            R.id.tv_ggqy,
                            R.id.tv_zbhj,
                            R.id.tv_wqt
                    };

                    for (int layoutId : layoutIds) {
                        window.findViewById(layoutId).setOnClickListener(PutPropertyActivity.this);
                    }
                }

            }
        }, PermissionFunction.PutPropertyActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance() , PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);




    }


    /**
     * 选择图片
     */
    private void toSelect(Constant.HOUSEPICENUM housepicenum) {
        // dlg is set only in showPicTypeDialog, so that dialog must have been shown before this
        // runs.
        dlg.dismiss();
        curentSelectImageType = housepicenum;
        int shuLiang = 0; //数量
        // If the current adapter's type is NO_TYPE, the picker is skipped. The chosen key goes to
        // updateImage instead. valueOf throws IllegalArgumentException if the enum has no NO_TYPE
        // constant.
        if (mSaleAdapter != null && mSaleAdapter.getImgType() != null && mSaleAdapter.getImgType().equals(Constant.HOUSEPICENUM.valueOf("NO_TYPE"))){
            updateImage(curentSelectImageType.getKey());
            return;
        }

        ArrayList<BaseMedia> images = new ArrayList<>();
        if (putPropertyDetailBean.getImageList() != null) {
            for (PutPropertyDetailBean.ImageListBean imageListBean :  putPropertyDetailBean.getImageList()) {
                if (imageListBean.getPicList() != null && imageListBean.getPicList().size() != 0) {
                    shuLiang += imageListBean.getPicList().size();
                }
            }
        }


        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .needCamera(R.drawable.icon_camera)
                .needGif()
                .withMaxCount(20 - shuLiang);


        // Request 1024 returns to onActivityResult, where the picks are uploaded as
        // IMGTYPE_ID_HOUSE_PIC.
        Boxing.of(config).withIntent(this, BoxingActivity.class, images).start(this, 1024);
    }


    /**
     * 按所选城市区域修正城市区域名称
     * @param currentCity
     * @param currentArea
     */
    public void resetTxt(String currentCity,String currentArea){

        // replace removes every 市 or 区 in the name, not only a trailing one. The names are stored
        // in that stripped form.
        currentCity=currentCity.replace("市","");
        currentArea=currentArea.replace("区","");

        LogUtils.i("currentCity:"+currentCity+":currentArea:"+currentArea);
        // cityAreaBeanList must not be null here. An empty list leaves everything unchanged.
        if (cityAreaBeanList.size()>0){
            //首先遍历城市
            for (int i = 0; i < cityAreaBeanList.size(); i++) {
                // The area is looked up only inside the matching city. If several areas match, the
                // last one wins. If no city matches, the stored city and area stay as they were.
                if (currentCity.equals(cityAreaBeanList.get(i).getCityName().replace("市",""))){
                    //检测到城市相同
                    putPropertyDetailBean.getPutProperty().setCityName(currentCity);
                    putPropertyDetailBean.getPutProperty().setCityId(String.valueOf(cityAreaBeanList.get(i).getId()));
                    if (cityAreaBeanList.get(i).getAreaInfo().size()>0){
                        for (int j = 0; j < cityAreaBeanList.get(i).getAreaInfo().size(); j++) {
                            if (currentArea.equals(cityAreaBeanList.get(i).getAreaInfo().get(j).getAreaName().replace("区",""))){
                                //检测到区域相同
                                putPropertyDetailBean.getPutProperty().setAreaName(currentArea);
                                putPropertyDetailBean.getPutProperty().setAreaId(String.valueOf(cityAreaBeanList.get(i).getAreaInfo().get(j).getId()));
                            }
                        }
                    }
                }
            }
            //重新改变TextView
            TextView cityTextView = (TextView) findViewById(PutPropertyActivity.this.cityTextView);
            if (cityTextView!=null){
                cityTextView.setText(putPropertyDetailBean.getPutProperty().getCityName()+" "+putPropertyDetailBean.getPutProperty().getAreaName());
            }

            ToastUtils.showLong("小区与所选城市区域不匹配，已修正匹配");
            isResetArea=true;
        }
    }
    private boolean selectWay = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned intent, nothing is handled, and that includes the picker results
        // further down.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK){
            if (requestCode == 520){
                if (data.hasExtra("currentCity")&&data.hasExtra("selectWay")){
                    currentCity=data.getStringExtra("currentCity");
                    currentArea=data.getStringExtra("currentArea");
                    selectWay = data.getBooleanExtra("selectWay",false);

                    //将选择的城市区域跟目前的城市区域做一下对比，如果不相等，则调用重置方法
                    if (!selectWay) {
                        // The picked city has 市 stripped before the compare, because resetTxt
                        // stores names without it. The area is compared only when the city check
                        // does not fire.
                        if (!TextUtils.isEmpty(putPropertyDetailBean.getPutProperty().getCityName()) && !TextUtils.isEmpty(currentCity)
                                && !currentCity.replace("市", "").equals(putPropertyDetailBean.getPutProperty().getCityName())) {
                            resetTxt(currentCity,currentArea);
                        } else if (!TextUtils.isEmpty(putPropertyDetailBean.getPutProperty().getAreaName()) && !TextUtils.isEmpty(currentArea)
                                && !currentArea.replace("区","").equals(putPropertyDetailBean.getPutProperty().getAreaName())) {
                            resetTxt(currentCity,currentArea);
                        }
                    }
                    selectWay = true;
                }

                // The estate name and address are taken even when the city extras are absent.
                String estateName = data.getStringExtra("estateName");
                putPropertyDetailBean.getPutProperty().setEstateName(estateName);
                putPropertyDetailBean.getPutProperty().setPropertyAddress(data.getStringExtra("propertyAddress"));
                // Built after any reset, so it carries the city and area ids that were just
                // corrected.
                menuBaseBean=new MenuBaseBean("",putPropertyDetailBean.getPutProperty().getCityId(),putPropertyDetailBean.getPutProperty().getAreaId());


                //重新确定小区TextView
                TextView estateTextView = (TextView) findViewById(PutPropertyActivity.this.estateTextView);
                if (estateTextView!=null){
                    estateTextView.setText(estateName);
                }
                //刷新状态
                changeSave(true);
            } else if (requestCode == 9086){
                // The preview returns the removed ids as one string. A picture counts as removed
                // when its id occurs anywhere in that string.
                String imgids =  data.getStringExtra("com.bilibili.boxing_impl.ui.BoxingViewActivity.type_id");
                LogUtils.d("PutPropertyActivity", "delids:" + imgids);
                List<BaseMedia> baseMediaList = data.getParcelableArrayListExtra("com.bilibili.boxing.Boxing.selected_media");


                int whichIndex = -1;
                // PREV_BIG_TYPE selects which list the preview showed: house pictures or ownership
                // proofs. PREV_SUB_TYPE selects the group inside it.
                if (PREV_BIG_TYPE.equals(IMGTYPE_ID_HOUSE_PIC)) {
                    List<PutPropertyDetailBean.ImageListBean.PicListBean> delids = new ArrayList<>();

                    // All removals are applied to the group at whichIndex. This is the last group
                    // of type PREV_SUB_TYPE that has pictures, so every picture in delids must
                    // come from that single group.
                    for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                        PutPropertyDetailBean.ImageListBean imageListBean = putPropertyDetailBean.getImageList().get(i);
                        if (imageListBean.getType().equals(PREV_SUB_TYPE)) {
                            for (int j = 0; j < imageListBean.getPicList().size(); j++) {
                                PutPropertyDetailBean.ImageListBean.PicListBean picListBean = imageListBean.getPicList().get(j);
                                if (imgids != null && imgids.contains(picListBean.getId())) {
                                    delids.add(picListBean);
                                }
                                whichIndex = i;
                            }
                        }
                    }

                    if (delids.size() > 0){
                        changeSave(true);

                        for (PutPropertyDetailBean.ImageListBean.PicListBean delid : delids) {
                            //如果不是新添加的，则记录下删除的id
                            String delstr = delid.getId();
                            // A picture with isNewAdd() true is only dropped from the list, so its
                            // id never reaches picIds.
                            if (!delid.isNewAdd()) {
                                if (!TextUtils.isEmpty(picIds)) {
                                    delstr = picIds + "," + delstr;
                                }
                                picIds = delstr;
                            }

                            putPropertyDetailBean.getImageList().get(whichIndex).getPicList().remove(delid);
                            // A group is removed as soon as its last picture goes. No empty group
                            // stays in the image list.
                            if (putPropertyDetailBean.getImageList().get(whichIndex).getPicList().size() == 0) {
                                //移除指定项
                                PutPropertyDetailBean.ImageListBean imageListBean = putPropertyDetailBean.getImageList().get(whichIndex);
                                putPropertyDetailBean.getImageList().remove(imageListBean);
                            }


                        }

                        // picSaleAdapterList is indexed in step with getImageList(). The adapter
                        // gets the list the preview kept after deletions. When that list is empty,
                        // the house-picture section is drawn again.
                        picSaleAdapterList.get(whichIndex).setList(baseMediaList);
                        if (baseMediaList.size() == 0) {
                            renderHousePic();
                        }
                    }
                } else if (PREV_BIG_TYPE.equals(IMGTYPE_ID_HOUSE_PROVE)) {
                    LogUtils.d("PutPropertyActivity", "proDeleteId:" + data.getStringExtra("com.bilibili.boxing_impl.ui.BoxingViewActivity.type_id"));
                    List<PutPropertyDetailBean.ImageListBean.PicListBean> delids = new ArrayList<>();

                    for (int i = 0; i < putPropertyDetailBean.getEnclosureList().size(); i++) {
                        PutPropertyDetailBean.ImageListBean imageListBean = putPropertyDetailBean.getEnclosureList().get(i);
                        if (imageListBean.getType().equals(PREV_SUB_TYPE)) {

                            for (int j = 0; j < imageListBean.getPicList().size(); j++) {
                                PutPropertyDetailBean.ImageListBean.PicListBean picListBean = imageListBean.getPicList().get(j);
                                if (imgids != null && imgids.contains(picListBean.getId())) {
                                    delids.add(picListBean);
                                }
                            }
                            whichIndex = i;
                        }
                    }

                    if (delids.size() > 0) {
                        changeSave(true);

                        for (PutPropertyDetailBean.ImageListBean.PicListBean delid : delids) {
                            //如果不是新添加的，则记录下删除的id
                            String delstr = delid.getId();
                            if (!delid.isNewAdd()) {
                                if (!TextUtils.isEmpty(picIds)) {
                                    delstr = picIds + "," + delstr;
                                }
                                picIds = delstr;
                            }

                            putPropertyDetailBean.getEnclosureList().get(whichIndex).getPicList().remove(delid);

                        }

                        //重新设置全部的after list
                        proveAdapter.setList(baseMediaList);
                        if (baseMediaList.size() == 0) {
                            //全部图片删光了，需要重新绘制proveView
                            renderHouseProve();
                        }

                        // The title shows the proof count out of 8, or the plain title when no
                        // proof is left.
                        if (proveAdapter.getMedias().size() > 0){
                            tv_house_prove.setText("房屋权属证明("+proveAdapter.getMedias().size()+"/8)");
                        }else {
                            tv_house_prove.setText("房屋权属证明");
                        }

                    }

                }
            }
        }



        
        
        //处理图片选择结果
        ArrayList<BaseMedia> medias = Boxing.getResult(data);
        if (medias==null){
            return;
        }
        // mMedia is reused across results, so it is cleared before the new picks are copied in.
        mMedia.clear();
        mMedia.addAll(medias);
        // Codes 7, 996 and 9966 upload front, back and ownership-proof pictures. They skip an
        // empty pick, but 1024 uploads even an empty list.
        if (requestCode == 1024) {
            uploadImg(mMedia,IMGTYPE_ID_HOUSE_PIC);
        }else if (requestCode == 7){
            if (medias.size()>0){
                uploadImg(mMedia,IMGTYPE_ID_F);
            }

        }else if (requestCode == 996){
            if (medias.size()>0){
                uploadImg(mMedia,IMGTYPE_ID_B);
            }
        }
        else if (requestCode == 9966){
            if (medias.size()>0){
                uploadImg(mMedia,IMGTYPE_ID_HOUSE_PROVE);
            }
        }

    }


}
