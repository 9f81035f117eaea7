/*
 * Builds a personal business-card dialog from a MyShareInfo. reateLoadingDialog inflates
 * share_dialog, fills in the award text, name, title, department, phone, motto and avatar, and
 * sizes the header area from the screen width. It wires two share buttons to MyOnClickListener,
 * which passes shareData to the SharePopupUtils made in the constructor and picks the share
 * target. The caller receives the Dialog and decides when to show it.
 */
package com.brarinor.znzf.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MyShareInfo;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.view.sharepopup.SharePopupUtils;
import com.lidroid.xutils.BitmapUtils;

public class ShareDialog {
    private Context context;
    private SharePopupUtils sharePopupUtils;
    public ShareDialog(Context context){
        this.context = context;
        sharePopupUtils=new SharePopupUtils(context);
    }

    public final int share_Complete = 17;
    public final int share_Error = 18;
    public final int share_Cancel = 19;
    /**
     * 得到自定义的分享名片dialog
     *
     * @param context
     * @return
     */
    public Dialog reateLoadingDialog(Context context, MyShareInfo myShareInfo) {
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_head);
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_head);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.share_dialog, null);// 得到加载view
        View rel_top = v.findViewById(R.id.rel_top);
        //top 背景图
        ImageView img_top = (ImageView) v.findViewById(R.id.img_top);

        //top 头像
        CircleImageView img_photo = (CircleImageView) v.findViewById(R.id.img_photo);

        //top 推荐文案
        String tag = "";
        // Award lines come from userAwardArray joined with newlines, e.g. ["A","B"] becomes
        // "A\nB". Only when that yields empty text is userAwardStr used, with its commas turned
        // into newlines, so "A,B" also becomes "A\nB".
        if (myShareInfo.data.userAwardArray != null) {
            for (int i = 0; i < myShareInfo.data.userAwardArray.size(); i++) {
                if (i != 0) {
                    tag += "\n";
                }
                tag += myShareInfo.data.userAwardArray.get(i);
            }
        }
        if (tag.equals("") && myShareInfo.data.userAwardStr != null) {
            tag = myShareInfo.data.userAwardStr.replace(",", "\n");
        }
        TextView txt_tag = (TextView) v.findViewById(R.id.tv_tag);//提示文字
        txt_tag.setText(tag);
        //top 推荐标志
        ImageView img_tag = (ImageView) v.findViewById(R.id.img_tag);
        //设置top图片尺寸
        ViewGroup.LayoutParams lp = rel_top.getLayoutParams();
//图片可见宽度 图片原始宽度*可见宽高
        lp.width = ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 50);
        // The header is 5/4 the height of a 207:702 image. For a width of 900, 900*207/702 is
        // about 265.4, and times 1.25 this gives 331.
        lp.height = (int) (lp.width * 207 / 702f * 5 / 4f);
        rel_top.setLayoutParams(lp);
        //设置img_top图片尺寸
        LinearLayout.LayoutParams topImgParams = (LinearLayout.LayoutParams) img_top.getLayoutParams();
        topImgParams.width = ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 50);
        // Uses the same 207:702 ratio without the 5/4 factor, so a 900 wide image is 265 high.
        topImgParams.height = (int) (topImgParams.width * 207 / 702f);
        img_top.setLayoutParams(topImgParams);
        //设置头像尺寸
        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) img_photo.getLayoutParams();
        // The avatar is a square 4/5 the image height; for a width of 900 that is about 212.
        photoParams.width = (int) (lp.width * 207 / 702f * 4 / 5f);
        photoParams.height = photoParams.width;
        img_photo.setLayoutParams(photoParams);

        TextView txt_name = (TextView) v.findViewById(R.id.tv_name);
        TextView tv_post = (TextView) v.findViewById(R.id.tv_post);
        TextView tv_department = (TextView) v.findViewById(R.id.tv_department);
        TextView tv_phone = (TextView) v.findViewById(R.id.tv_phone);
        TextView tv_motto = (TextView) v.findViewById(R.id.tv_motto);
        txt_name.setText(myShareInfo.data.userName);
        tv_post.setText(myShareInfo.data.userTitle);
        tv_department.setText(myShareInfo.data.departmentName);
        tv_phone.setText(myShareInfo.data.phone);
        tv_motto.setText("座右铭 : " + myShareInfo.data.maxim);
        bitmapUtils.display(img_photo, myShareInfo.data.photo);


        //分享到微信朋友圈
        v.findViewById(R.id.ll_share_c).setOnClickListener(new MyOnClickListener(myShareInfo.data.shareData, "c"));
        //分享给微信好友
        v.findViewById(R.id.ll_share_w).setOnClickListener(new MyOnClickListener(myShareInfo.data.shareData, "w"));

        // The view fills the dialog's content area; cancelling on an outside touch lets the user
        // dismiss it by tapping around the card.
        Dialog loadingDialog = new Dialog(context, R.style.lode_dialog);// 创建自定义样式dialog
        loadingDialog.setCanceledOnTouchOutside(true);

        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    //弹出
    private class MyOnClickListener implements View.OnClickListener {

        private String shareType;
        private MyShareInfo.ShareData shareData;
        public MyOnClickListener(MyShareInfo.ShareData shareData, String shareType){
            this.shareData = shareData;
            this.shareType = shareType;
        }
        @Override
        public void onClick(View v) {
            // Without share data the click does nothing, so the buttons stay inert when the server
            // sends no shareData.
            if (shareData == null) {
                return;
            }
            String title = shareData.title;
            String text = shareData.content;
            String longUrl = shareData.longUrl;
            String pic = shareData.shareImgUrl;
            // The content is prepared before the target call, so share must come before
            // shareToFriend or shareToWechat; longUrl is passed both as the link and as the last
            // argument.
            sharePopupUtils.share(text, longUrl, title, pic,shareData.longUrl);
            if (shareType.equals("c")){
                sharePopupUtils.shareToFriend();
            }else{
                sharePopupUtils.shareToWechat();
            }
        }

    }


}
