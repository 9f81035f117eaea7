/*
 * Contract for gathering complaint images. It opens the camera or photo picker under a request
 * code and takes results through one of the addImg overloads. It also exposes the collected paths
 * and image Uri, and clears camera files and all images at the end.
 */
package cn.belvazo.chat.interfaces;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

public interface IComplaintUpLoadImg {

    /**
     * 拍照,相机的拍摄
     */
    Uri startCameraPage(Activity activity, int requestCode);

    /**
     * 相册选择
     */
    void startPhotoPage(Activity activity, int requestCode);

    /**
     * 添加图片
     */
    void addImg(Activity activity, Uri uri, boolean isCamera);

    /**
     * 添加图片
     */
    void addImg(ArrayList<BaseMedia> images, Handler handler);

    /**
     * 获取全部图片的地址
     */
    List<String> getAllPhotosPath(); //获取图片路径

    /**
     * 获取图片的Uri
     */
    Uri getImageUrl();

    /**
     * 清除内存的照相图片
     */
    void clearCameraImgFromDisk();

    /**
     * 回收资源,清除所有图片
     */
    void onDestroy();
}
