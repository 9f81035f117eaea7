package com.brarinor.znzf.mvvm.view.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SaleAdapter;
import com.brarinor.znzf.bean.PutPropertyDetailBean;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.viewmodel.PutPropertyViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.PicassoBlurTransformation;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.album.ui.BoxingViewActivity;
import com.brarinor.znzf.view.album.view.SpacesItemDecoration;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

public class PutPropertyActivity extends BaseActivity<PutPropertyViewModel> implements View.OnClickListener {

    private TextView iv_add_1;
    private TextView iv_add_2;
    private ImageView iv_mask_b;
    private ImageView iv_mask_f;
    List<SaleAdapter> picSaleAdapterList;
    private PutPropertyDetailBean putPropertyDetailBean;
    private ImageView ri_idcard_b;
    private ImageView ri_idcard_f;
    private TextView tv_id_tips;
    private TextView tv_imgs;

    private String IMGTYPE_ID_HOUSE_PIC = "IMGTYPE_ID_HOUSE_PIC";
    private String picIds = "";
    private String PREV_BIG_TYPE = "";
    private String PREV_SUB_TYPE = "";

    private String origin_imageUrl = "";
    private SaleAdapter mSaleAdapter = null;

    /**
     * 渲染身份证
     */
    private void renderIdCard() {
        // Only the enclosure list is read here. House pictures come from getImageList in
        // renderHousePic.
        if (putPropertyDetailBean == null || putPropertyDetailBean.getEnclosureList() == null)
            return;
        for (PutPropertyDetailBean.ImageListBean imgBean : putPropertyDetailBean.getEnclosureList()) {
            if (imgBean.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT.getKey())) {
                iv_add_1.setVisibility(View.GONE);
                // Only the first picture of each identity entry is used, so its picList must not
                // be empty. The URL stays on the hidden add button as its tag.
                iv_add_1.setTag(imgBean.getPicList().get(0).getImageUrl());
                iv_mask_f.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(imgBean.getPicList().get(0).getImageUrl())
                        .placeholder(R.drawable.icon_bg004)
                        .transform(new PicassoBlurTransformation(this, 25.0F))
                        .into(ri_idcard_f);
            } else if (imgBean.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK.getKey())) {
                iv_add_2.setVisibility(View.GONE);
                iv_add_2.setTag(imgBean.getPicList().get(0).getImageUrl());
                iv_mask_b.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(imgBean.getPicList().get(0).getImageUrl())
                        .placeholder(R.drawable.icon_bg005)
                        .transform(new PicassoBlurTransformation(this, 25.0F))
                        .into(ri_idcard_b);
            }
        }
        // The hint appears only when both the front and the back have been hidden, which means
        // both sides have an image. Visibility carries over from earlier calls.
        if (iv_add_1.getVisibility() == View.GONE && iv_add_2.getVisibility() == View.GONE) {
            tv_id_tips.setVisibility(View.VISIBLE);
        } else {
            tv_id_tips.setVisibility(View.GONE);
        }
    }

    LinearLayout llPicContent;

    /**
     * 渲染房屋图片
     */
    private void renderHousePic() {
        // The state is reset before the early returns, so a re-render with no pictures clears the
        // old rows and shows the count as 0/20.
        picSaleAdapterList = new ArrayList<>();
        llPicContent.removeAllViews();
        tv_imgs.setText("房源图片(0/20)");
        if (putPropertyDetailBean == null)
            return;
        if (putPropertyDetailBean.getImageList() == null)
            return;
        if (putPropertyDetailBean.getImageList().size() <= 0)
            return;
        int picAllNum = 0;
        for (PutPropertyDetailBean.ImageListBean imgBean : putPropertyDetailBean.getImageList()) {
            // An entry with an empty type ends rendering there, so it and all later entries are
            // skipped and the count text stays at 0/20.
            if (StringUtils.isEmpty(imgBean.getType()))
                return;
            // An entry's type is checked against the enum constants themselves, not against their
            // keys.
            if (imgBean.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_FRONT) ||
                    imgBean.getType().equals(Constant.HOUSEPICENUM.IDENTIFICATION_BACK)) {
                return;
            }
            // The type string must exactly match a HOUSEPICENUM constant name. Otherwise valueOf
            // throws.
            Constant.HOUSEPICENUM imgType = Constant.HOUSEPICENUM.valueOf(imgBean.getType());
            View view = View.inflate(this, R.layout.layout_of_fangpan_img, null);
            TextView title = view.findViewById(R.id.tv_img_title);
            if (imgType != null) {
                // The "未选择" value is shown as an empty title.
                title.setText(imgType.getValue().equals("未选择") ? "" : imgType.getValue());
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            RecyclerView recycler = view.findViewById(R.id.recyclerView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            recycler.setLayoutManager(gridLayoutManager);
            recycler.setHasFixedSize(true);
            recycler.setNestedScrollingEnabled(false);
            SaleAdapter adapter = new SaleAdapter(this);
            recycler.setAdapter(adapter);
            recycler.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin), 4));
            adapter.setImgType(imgType);
            adapter.setShowDelete(true);
            picSaleAdapterList.add(adapter);
            List<BaseMedia> mMediaHousePic = new ArrayList<>();
            if (imgBean.getPicList() != null && imgBean.getPicList().size() > 0) {
                for (PutPropertyDetailBean.ImageListBean.PicListBean imgDB : imgBean.getPicList()) {
                    ImageMedia imageMedia = new ImageMedia(imgDB.getId(), imgDB.getImageUrl());
                    mMediaHousePic.add(imageMedia);
                    picAllNum++;
                }
            }
            adapter.setList(mMediaHousePic);
            //--删除按钮
            adapter.setOnDelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter stores the item position as an Integer tag on the clicked view.
                    int pos = (int) v.getTag();
                    LogUtils.i("PutPropertyActivity", "pos==" + pos);
                    showNumDialog("确认删除这张图片吗？",
                            "确认",
                            "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeSave(true);
                                    int typeIndex = -1;//记录选择图片的类型在列表中的位置
                                    for (int i = 0; i < putPropertyDetailBean.getImageList().size(); i++) {
                                        PutPropertyDetailBean.ImageListBean picJson = putPropertyDetailBean.getImageList().get(i);
                                        if (adapter.getImgType().getKey().equals(picJson.getType())) {
                                            typeIndex = i;
                                            break;
                                        }
                                    }
                                    LogUtils.d("PutPropertyActivity", "typeIndex：" + typeIndex);
                                    if (typeIndex != -1) {
                                        // pos indexes the model's picList and mMediaHousePic
                                        // alike, since both were filled in the same order above.
                                        String id = putPropertyDetailBean.getImageList().get(typeIndex).getPicList().get(pos).getId();
                                        if (!putPropertyDetailBean.getImageList().get(typeIndex).getPicList().get(pos).isNewAdd()) {
                                            // Only pictures that were already saved are collected,
                                            // as a comma-separated id list: "12" and then "12,34".
                                            // Newly added ones are simply dropped.
                                            picIds = !TextUtils.isEmpty(picIds) ? picIds + "," + id : id;
                                        }
                                        PutPropertyDetailBean.ImageListBean.PicListBean photo = putPropertyDetailBean.getImageList().get(typeIndex).getPicList().get(pos);
                                        putPropertyDetailBean.getImageList().get(typeIndex).getPicList().remove(photo);
                                        // A group left with no pictures is removed from the model,
                                        // so it is not rendered again.
                                        if (putPropertyDetailBean.getImageList().get(typeIndex).getPicList().size() == 0) {
                                            PutPropertyDetailBean.ImageListBean removePicture = putPropertyDetailBean.getImageList().get(typeIndex);
                                            putPropertyDetailBean.getImageList().remove(removePicture);
                                        }
                                    }
                                    mMediaHousePic.remove(mMediaHousePic.get(pos));
                                    adapter.setList(mMediaHousePic);
                                    // Once the last picture of a group is gone, the whole section
                                    // is rebuilt from the model. That replaces picSaleAdapterList
                                    // and every adapter.
                                    if (mMediaHousePic.size() == 0) {
                                        renderHousePic();
                                    }
                                    changeSave(true);
                                }
                            });
                }
            });
            //--预览
            adapter.setOnPreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // Untyped pictures open the type picker instead of the viewer. The adapter and
                    // image path are kept so the chosen type can be applied to them.
                    if (adapter.getImgType().equals(Constant.HOUSEPICENUM.valueOf("NO_TYPE"))) {
                        showPicTypeDialog();
                        mSaleAdapter = adapter;
                        origin_imageUrl = adapter.getMedias().get(pos).getPath();
                    } else {
                        if (BoxingManager.getInstance().getBoxingConfig() != null)
                            BoxingManager.getInstance().getBoxingConfig().withViewer(BoxingConfig.ViewMode.PREVIEW);
                        // These record which group was previewed, for use when request 9086
                        // returns.
                        PREV_BIG_TYPE = IMGTYPE_ID_HOUSE_PIC;
                        PREV_SUB_TYPE = adapter.getImgType().getKey();
                        Boxing.get()
                                .withIntent(PutPropertyActivity.this, BoxingViewActivity.class, (ArrayList<? extends BaseMedia>) adapter.getMedias(), pos)
                                .start(PutPropertyActivity.this, 9086);
                    }
                }
            });
            llPicContent.addView(view);
        }
        // picAllNum counts pictures across all groups. The 20 is only shown as the cap and is not
        // enforced here.
        if (picAllNum > 0) {
            tv_imgs.setText("房源图片(" + picAllNum + "/20)");
        }
    }

    /**
     * 提示弹窗
     */
    public void showNumDialog(String text, String strConfirm, String strCancel, final View.OnClickListener listener) {
        AppUtils.hide_keyboard(this);
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is sized and given content, so the custom layout
        // replaces the default one.
        dlg.show();
        Window window = dlg.getWindow();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The width is the screen width minus 100dp. For example, 1080px at density 3 gives 1080 −
        // 300 = 780px.
        window.setLayout(screenWidth - DensityUtil.dip2px(100.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this, R.layout.dialog_truefalse, null);
        ((TextView) view.findViewById(R.id.textview_msg)).setText(text);
        window.setContentView(view);

        TextView textView = window.findViewById(R.id.textview_confirm);
        textView.setTextColor(Color.parseColor("#e82837"));
        textView.setText(strConfirm);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's action runs before the dialog is dismissed.
                listener.onClick(v);
                dlg.cancel();
            }
        });
        textView = window.findViewById(R.id.textview_cancel);
        textView.setText(strCancel);
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }


}
