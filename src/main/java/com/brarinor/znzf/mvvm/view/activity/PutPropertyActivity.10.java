package com.brarinor.znzf.mvvm.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SaleAdapter;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.viewmodel.PutPropertyViewModel;
import com.brarinor.znzf.utils.StringUtils;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Description: 房源录入详情
 */
public class PutPropertyActivity extends BaseActivity<PutPropertyViewModel> implements View.OnClickListener {
    //记录变化的图片IDs
    private String picIds = "";

    private PutPropertyDetailBean putPropertyDetailBean;
    //显示用途的控件
    private TextView typeTextView;
    //修改前用途type
    private String origin_type_value;
    //修改用途
    private boolean isChangeUsage = false;
    //显示使用状况的控件
    private TextView useTextView;
    //修改前使用状况type
    private String use_type_value;
    //修改使用状况
    private boolean isChangeUse = false;
    //原始ImageListBeans对象集合
    private List<PutPropertyDetailBean.ImageListBean> origin_imageListBeans = new ArrayList<>();
    //原始图片链接集合（全部类别）
    private List<String> imageList = new ArrayList<>();
    //当前修改的图片链接
    private String origin_imageUrl = "";
    //当前修改图片所用的适配器
    private SaleAdapter mSaleAdapter = null;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_put_property;
    }
    /**
     * 关闭键盘
     */
    private void closeKeyBord() {
        // getSystemService may return null. The decor view's token hides the keyboard whichever
        // view holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    /**
     * 判断是否改变了用途类型
     */
    public void isChangeUsage(){
        // Restoring the original text resets every group and picture to NO_TYPE, and any other
        // text merges all pictures into one NO_TYPE group. In both cases the images are touched
        // only when the backup list is non-null.
        if(typeTextView.getText().toString().equals(origin_type_value)){
            isChangeUsage = false;
            if(origin_imageListBeans != null)resetBigImageList(putPropertyDetailBean);
        }else{
            isChangeUsage = true;
            if(origin_imageListBeans != null)resetImageList(Constant.HOUSEPICENUM.NO_TYPE.getKey());
        }
    }
    /**
     * 判断是否改变了使用状况
     */
    public void isChangeUse(){
        // Same rule as isChangeUsage, but for the use-status text.
        if(useTextView.getText().toString().equals(use_type_value)){
            isChangeUse = false;
            if(origin_imageListBeans != null)resetBigImageList(putPropertyDetailBean);
        }else{
            isChangeUse = true;
            if(origin_imageListBeans != null) resetImageList(Constant.HOUSEPICENUM.NO_TYPE.getKey());
        }
    }
    /**
     * 把所有图片合并到同一类别下
     */
    public void resetImageList(String value){
        List<PutPropertyDetailBean.ImageListBean> imageListBeanList = new ArrayList<>();
        List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeanList = new ArrayList<>();
        PutPropertyDetailBean.ImageListBean imageListBean = new PutPropertyDetailBean.ImageListBean();
        imageListBean.setType(value);
        for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
            if(putPropertyDetailBean.getImageList().get(i).getPicList() != null){
                for (int j = 0; j < putPropertyDetailBean.getImageList().get(i).getPicList().size(); j++) {
                    PutPropertyDetailBean.ImageListBean.PicListBean pic = new PutPropertyDetailBean.ImageListBean.PicListBean();
                    // pic is replaced by the picture already in the list, so the new instance is
                    // discarded and the retyping below also changes the pictures held by the
                    // original groups and the backup.
                    pic  = putPropertyDetailBean.getImageList().get(i).getPicList().get(j);
                    pic.setImageType(value);
                    pic.setNewAdd(true);
                    picListBeanList.add(pic);
                    // The same list is set on every pass, so the merged group only gets a picList
                    // when at least one picture exists.
                    imageListBean.setPicList(picListBeanList);
                    // Only pictures whose URL was recorded by copyImageList add their id to
                    // picIds, comma separated, e.g. "12" and then "12,15".
                    if(imageList.contains(putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getImageUrl())){
                        if(!picIds.isEmpty()){
                            picIds = picIds + "," + putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getId();
                        }else{
                            picIds = putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getId();
                        }
                    }
                }
            }
        }
        // The result always holds exactly one group typed with value, even when there are no
        // pictures; that group's picList then stays unset.
        imageListBeanList.add(imageListBean);
        // The backup keeps its own list of the group objects, so clearing this list leaves the
        // backup's entries in place.
        if(putPropertyDetailBean.getImageList() != null)putPropertyDetailBean.getImageList().clear();
        putPropertyDetailBean.setImageList(imageListBeanList);
    }
    /**
     * 备份图片集合
     */
    public void copyImageList(){
        // Only group references are copied, and the pictures are shared with the bean, so later
        // retyping also shows up in the backup.
        if(putPropertyDetailBean.getImageList() != null){
            if(origin_imageListBeans != null)origin_imageListBeans.clear();
            //完整图片集合，用于还原
            origin_imageListBeans.addAll(putPropertyDetailBean.getImageList());
            //记录图片链接（全部类别）
            if(imageList != null)imageList.clear();
            for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                if(!StringUtils.isEmpty(putPropertyDetailBean.getImageList().get(i).getType()) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK)){
                    // Every group that passes the filter must have a non-null picList.
                    for (int j = 0; j < putPropertyDetailBean.getImageList().get(i).getPicList().size(); j++) {
                        imageList.add(putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getImageUrl());
                    }
                }
            }
        }
    }
    /**
     * 添加图片到集合
     */
    public void addImageList(){
        //原始集合，用于还原
        if(!isChangeUsage){
            if(origin_imageListBeans != null)origin_imageListBeans.clear();
            origin_imageListBeans.addAll(putPropertyDetailBean.getImageList());
        }
    }
    /**
     * 修改图片类别
     */
    public void updateImage(String value){
        if(mSaleAdapter.getImgType().equals(Constant.HOUSEPICENUM.valueOf("NO_TYPE"))){
            // If no URL matches, this empty picture is what gets added to the target group.
            PutPropertyDetailBean.ImageListBean.PicListBean pic = new PutPropertyDetailBean.ImageListBean.PicListBean();
            for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                if(!StringUtils.isEmpty(putPropertyDetailBean.getImageList().get(i).getType()) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK)){
                    if(putPropertyDetailBean.getImageList().get(i).getPicList() != null){
                        for (int j = 0; j < putPropertyDetailBean.getImageList().get(i).getPicList().size(); j++) {
                            if(putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getImageUrl().equals(origin_imageUrl)){
                                pic = putPropertyDetailBean.getImageList().get(i).getPicList().get(j);
                                pic.setImageType(value);
                                pic.setNewAdd(true);
                                if(imageList.contains(putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getImageUrl())){
                                    if(!picIds.isEmpty()){
                                        picIds = picIds + "," + putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getId();
                                    }else{
                                        picIds = putPropertyDetailBean.getImageList().get(i).getPicList().get(j).getId();
                                    }
                                }
                                // This break only leaves the inner loop, so a matching URL in a
                                // later group is also removed and pic ends up as the last match.
                                putPropertyDetailBean.getImageList().get(i).getPicList().remove(j);
                                break;
                            }
                        }
                    }
                }
            }

            // Counts qualifying groups whose type differs from value. A new group is appended only
            // when this count equals the full list size, meaning no group matched and none was
            // skipped by the filter.
            int nowTypeNumber = 0;
            for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                if(!StringUtils.isEmpty(putPropertyDetailBean.getImageList().get(i).getType()) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK)){
                    if(value.equals(putPropertyDetailBean.getImageList().get(i).getType())){
                        putPropertyDetailBean.getImageList().get(i).getPicList().add(pic);
                        break;
                    }else{
                        nowTypeNumber++;
                    }
                }
            }
            if(nowTypeNumber == putPropertyDetailBean.getImageList().size()){
                PutPropertyDetailBean.ImageListBean bean = new PutPropertyDetailBean.ImageListBean();
                List<PutPropertyDetailBean.ImageListBean.PicListBean> bean_pic = new ArrayList<>();
                bean_pic.add(pic);
                bean.setPicList(bean_pic);
                bean.setType(value);
                putPropertyDetailBean.getImageList().add(bean);
            }
            for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                if(!StringUtils.isEmpty(putPropertyDetailBean.getImageList().get(i).getType()) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT) &&
                        !putPropertyDetailBean.getImageList().get(i).getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK)){
                    if(putPropertyDetailBean.getImageList().get(i).getPicList().size() == 0){
                        putPropertyDetailBean.getImageList().remove(i);
                    }
                }
            }
            // The current URL and adapter are cleared, so both must be set again before the next
            // call.
            origin_imageUrl = "";
            mSaleAdapter = null;
            // The backup is refreshed only while the usage type is unchanged.
            addImageList();
            //刷新图片列表
            renderHousePic();
            changeSave(true);
        }
    }

    /**
     * 判断是否所有图片都已选择类别（没有未分类的图片）
     */
    public boolean imageIsSelcetedAll(){
        // Returns true for an empty list, and NO_TYPE groups with no pictures do not count. Each
        // group's type must be non-null.
        for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
            if(putPropertyDetailBean.getImageList().get(i).getType().equals("NO_TYPE")){
                if(putPropertyDetailBean.getImageList().get(i).getPicList() != null && putPropertyDetailBean.getImageList().get(i).getPicList().size()>0){
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * 重置大集合
     */
    public void resetBigImageList(PutPropertyDetailBean putPropertyDetailBean){
        // Changes the passed bean in place. Pictures stay in their groups, but the types of all
        // groups and pictures become NO_TYPE. Every group needs a non-null picList.
        List<PutPropertyDetailBean.ImageListBean> imageListBeanList = putPropertyDetailBean.getImageList();
        for (int i = 0; i < imageListBeanList.size(); i++) {
            imageListBeanList.get(i).setType(Constant.HOUSEPICENUM.NO_TYPE.getKey());
            List<PutPropertyDetailBean.ImageListBean.PicListBean> picListBeanList = imageListBeanList.get(i).getPicList();
            for (int j = 0; j < picListBeanList.size(); j++) {
                picListBeanList.get(j).setImageType(Constant.HOUSEPICENUM.NO_TYPE.getKey());
                picListBeanList.get(j).setImageType(Constant.HOUSEPICENUM.NO_TYPE.getKey());
            }
        }
    }


}
