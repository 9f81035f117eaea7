/*
 * Shows one folder's pictures in a grid, each item being a file name joined to mDirPath, with an
 * item named phone.jpg drawn as a fixed camera tile. Selection is kept as full paths in the static
 * mSelectedImage, which every instance shares. A tap toggles selection and dimming, then either
 * starts the camera writing to newFileName (request 1) or copies the picture into ihkdata/image
 * and opens ChatClipPicActivity on the copy (request 2).
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.ChatClipPicActivity;
import com.brarinor.znzf.activity.ChatPicActivity;
import com.brarinor.znzf.pager.ViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class ChatPicAdapter extends CommonAdapter<String> {
    /**
     * 保存已经选中的图片集合
     */
    public static List<String> mSelectedImage = new LinkedList<String>();
    private String mDirPath;
    private ChatPicActivity activity;
    private Context context;

    public ChatPicAdapter(ChatPicActivity activity, Context context,
                          List<String> mDatas, int itemLayoutId, String dirPath) {

        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.context = context;
        this.activity = activity;
    }

    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;//启动相机的请求码
    public static final int SELECT_PIC_BY_SELECT_PHOTO = 2;//启动相册的请求码
    /**
     * Static and overwritten by each camera tap, so it holds only the latest path the camera was
     * asked to write; it is empty until the first such tap.
     */
    public static String newFileName="";
    @Override
    public void convert(ViewHolder helper, final String item, int pisition) {
        // Reset first because a recycled row may still show the previous item's picture and
        // selection mark.
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no, true);
        helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected, false);

        //为了能拍照，用了一个假的图片
        if (item.equals("phone.jpg")) {
            helper.setImageResource(R.id.id_item_image, R.drawable.a2k, true);

            helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected, false);
        } else {
            helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
        }

        final ImageView mImageView = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);

        // Cleared for the same reason; the 0x77 alpha over black darkens a selected picture by
        // about 47%.
        mImageView.setColorFilter(null);
        if (mSelectedImage.contains(mDirPath + "/" + item)) {
            mSelect.setImageResource(R.drawable.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
        //设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener() {
            //选择，则将图片变暗，反之则反之
            @Override
            public void onClick(View v) {
                // 已经选择过该图片
                if (mSelectedImage.contains(mDirPath + "/" + item)) {
                    mSelectedImage.remove(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.picture_unselected);
                    mImageView.setColorFilter(null);
                } else
                // 未选择该图片
                {
                    mSelectedImage.add(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.pictures_selected);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                }
               // The toggle above also runs for the camera tile, so its path is added to or
               // removed from mSelectedImage on each tap.
               if (item.equals("phone.jpg")) {
                    File fileDir = new File(Environment.getExternalStorageDirectory(),"ihkdata");
                    if (!fileDir.exists()){
                        fileDir.mkdirs();}
                    fileDir = new File(Environment.getExternalStorageDirectory(),"ihkdata/photo");
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }

                    // 将图片名字设置为时间
                    Date date = new Date(System.currentTimeMillis());
                    // The quoted PHOTO is literal text, giving PHOTO_, an eight-digit date, an
                    // underscore and a six-digit time, then .jpg; two taps within one second
                    // produce the same path.
                    SimpleDateFormat format = new SimpleDateFormat("'PHOTO'_yyyyMMdd_HHmmss");
                    String name = format.format(date)+".jpg";
                    newFileName= fileDir.getAbsolutePath()+"/"+name;

                    File faceImage= new File(newFileName);
                    Intent phoneIntent=new Intent("android.media.action.IMAGE_CAPTURE");
                    phoneIntent.addCategory(Intent.CATEGORY_DEFAULT);

                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(activity, "com.brarinor.znzf.file.provider", faceImage);
                        phoneIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(faceImage);
                    }
                    // With EXTRA_OUTPUT the camera writes the full picture to that URI rather than
                    // into the returned Intent.
                    phoneIntent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
                    activity.startActivityForResult(phoneIntent, 1);
                } else {
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
                    String name = format.format(date) + ".jpg";
                    File newFile = new File(Environment.getExternalStorageDirectory(), "ihkdata");
                    if (!newFile.exists()) {
                        newFile.mkdirs();
                    }
                    newFile = new File(Environment.getExternalStorageDirectory(), "ihkdata/image");
                    if (!newFile.exists()) {
                        newFile.mkdirs();
                    }
                    String fileName = Environment.getExternalStorageDirectory() + "/ihkdata/image/" + name;
                    // The chosen picture is loaded through ChatPicActivity.getimage and written to
                    // fileName, and only that copy's path reaches ChatClipPicActivity under the
                    // key ImagePath.
                    Bitmap userPhoto = ChatPicActivity.getimage(mDirPath + "/" + item);

                    ChatPicActivity.saveBitmap2file(userPhoto, fileName);
                    Intent intent = new Intent(context, ChatClipPicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ImagePath", fileName);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 2);
                }
            }
        });
    }

    //启动图片裁剪库
    public void startPhotoZoom(Uri uri) {
        // Starts the system crop action at a 2:3 aspect with a 140 by 180 pixel output, returning
        // the cropped bitmap in the result Intent; it reuses request code 1, which the camera
        // launch also uses.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        // outputX outputY 是裁剪图片宽高的像素
        intent.putExtra("outputX", 140);
        intent.putExtra("outputY", 180);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 1);
    }
}
