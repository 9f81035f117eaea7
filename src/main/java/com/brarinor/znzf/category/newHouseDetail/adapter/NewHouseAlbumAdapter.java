/*
 * Provides ViewPager pages for a house photo album, each page holding a zoomable image plus an
 * optional center or VR overlay icon. Pages talk to the host through Handler message codes: 2
 * after a tap carrying the inverted hide flag, 3 on a double tap carrying the image URL, and 6
 * when the zoom attacher reports movement. The hide flag must be kept current through
 * updateHideState, because each tap sends its negation. getTitleByTypePos and getCountByName work
 * out page positions within picture categories, grouped by typeName.
 */
package com.brarinor.znzf.category.newHouseDetail.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.PictureInfo;
import com.brarinor.znzf.utils.HouseAlbumBitmapUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.AnimationImageView;
import com.brarinor.znzf.view.photo.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class NewHouseAlbumAdapter extends PagerAdapter {

    /**
     * Width and height are passed to the bitmap loader as the target size for every page.
     */
    private int width;
    private int height;
    private Context context;
    private HouseAlbumBitmapUtils albumBitmapUtils;
    private List<PictureInfo> picInfos = new ArrayList<>();
    private Handler handler;
    private long preTime;
    /**
     * Mirrors the host's current hide state; taps send its inverse in message 2.
     */
    private boolean hide = false;

    private OnCenterImgClickListener mOnCenterImgClickListener;

    public NewHouseAlbumAdapter(Context context, List<PictureInfo> data, Handler handler, int width, int height) {
        this.context = context;
        picInfos = data;
        albumBitmapUtils = HouseAlbumBitmapUtils.getInstance(context);
        // The shared loader is given the default picture to show when a load fails.
        albumBitmapUtils.configLoadedFailImg(R.drawable.defalut_pic);
        this.handler = handler;
        this.width = width;
        this.height = height;
    }

    /**
     * 更新隐藏状态
     */
    public void updateHideState(boolean flag) {
        hide = flag;
    }

    public PictureInfo getPicInfo(int position) {
        return picInfos.get(position);
    }

    /**
     * Counts the pictures that share this page's typeName, and how many of them sit at or before
     * the page. For example, types [A,A,B,B,B] at position 3 give "2/3".
     */
    public String getTitleByTypePos(int position) {
        String currTypeName = picInfos.get(position).typeName;
        int all = 0;
        int before = 0;
        for (int i = 0; i < picInfos.size(); i++) {
            if (picInfos.get(i).typeName.equals(currTypeName)) {
                all++;
                if (i <= position)
                    before++;
            }
        }

        return before + "/" + all;
    }

    /**
     * Returns the index of the first picture whose typeName equals arg, which is the page where
     * that type begins, or the list size when no picture matches. For example, [A,A,B] with "B"
     * gives 2.
     */
    public int getCountByName(String arg) {
        int count = 0;
        for (int i = 0; i < picInfos.size(); i++) {
            if (picInfos.get(i).typeName.equals(arg))
                break;
            count++;
        }
        return count;
    }

    /**
     * The PagerAdapter default returns POSITION_UNCHANGED, so notifyDataSetChanged does not
     * recreate pages that already exist.
     */
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return picInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LogUtils.e("hide  " + hide);
        View view = View.inflate(context, R.layout.layout_new_house_album_pic, null);

        ImageView pictrueImg = view.findViewById(R.id.img_content);
        ImageView iv_center = view.findViewById(R.id.iv_center);
        AnimationImageView iv_vr_icon = view.findViewById(R.id.iv_vr_icon);

        PictureInfo pictureInfo = picInfos.get(position);

        // An overlay appears only when specialType is non-blank and a center resource is given.
        // "VR" shows the animated VR icon; any other type shows the center icon with that resource
        // as its background.
        if (!StringUtils.isTrimEmpty(pictureInfo.specialType) && pictureInfo.specialCenterImgResource != 0) {
            if (pictureInfo.specialType.equals("VR")) {
                iv_center.setVisibility(View.GONE);
                iv_vr_icon.setVisibility(View.VISIBLE);
            } else {
                iv_center.setVisibility(View.VISIBLE);
                iv_vr_icon.setVisibility(View.GONE);
                iv_center.setBackgroundResource(pictureInfo.specialCenterImgResource);
            }
        } else {
            iv_center.setVisibility(View.GONE);
            iv_vr_icon.setVisibility(View.GONE);
        }

        // Both icons forward to the optional center listener with this page's picture.
        iv_center.setOnClickListener(new MyCenterImgOnClickListener(pictureInfo));
        iv_vr_icon.setOnClickListener(new MyCenterImgOnClickListener(pictureInfo));

        pictrueImg.setTag(pictureInfo.imageUrl);
        PhotoViewAttacher attacher = new PhotoViewAttacher(pictrueImg);
        attacher.setHandler(handler, 2);
        attacher.setHide(pictureInfo.hide);
        attacher.setMoveChangeListener(new PhotoViewAttacher.OnMoveChangeListener() {

            @Override
            public void OnMoveChange() {
                // Message 6 tells the host that the image was moved.
                handler.sendEmptyMessage(6);
            }
        });

        // Loads the image at the configured size, also passing the attacher and the handler to the
        // loader.
        albumBitmapUtils.display(pictureInfo.imageUrl, pictrueImg, width, height, true, attacher,
                handler);

        pictrueImg.setOnClickListener(new MyOnClickListener(pictureInfo));
        // The page must be added to the container here, and destroyItem removes the same view.
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Tells single taps from double taps using preTime, which is shared by every page of the
     * adapter.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private PictureInfo pictureInfo;

        public MyOnClickListener(PictureInfo pictureInfo) {
            this.pictureInfo = pictureInfo;
        }

        @Override
        public void onClick(View v) {
            LogUtils.e("图片点击 ::::::::::::");
            Message message = new Message();
            message.what = 2;
            message.obj = !hide; // 取反
            // Every tap posts message 2 after 200 ms with the inverted hide flag, giving a double
            // tap time to cancel it.
            handler.sendMessageDelayed(message, 200);

            // The very first tap only records its time.
            if (preTime == 0)
                preTime = System.currentTimeMillis();
            else {
                long secPreTime = System.currentTimeMillis();
                // Two taps less than 200 ms apart count as a double tap. For example, taps at 1000
                // ms and 1150 ms give 150 < 200, so the pending message-2 posts from both taps are
                // removed and message 3 with the URL is sent at once.
                if ((secPreTime - preTime) < 200) {
                    Message msg1 = new Message();
                    msg1.obj = pictureInfo.imageUrl;
                    msg1.what = 3;
                    handler.removeMessages(2);
                    handler.removeMessages(3);
                    handler.sendMessage(msg1);
                }

                // The time is updated on every tap, so each further quick tap also counts as a
                // double tap.
                preTime = secPreTime;
            }

        }
    }


    /**
     * Forwards taps on the center or VR icon to the registered listener, and does nothing when
     * none is set.
     */
    public class MyCenterImgOnClickListener implements View.OnClickListener {
        private PictureInfo pictureInfo;

        public MyCenterImgOnClickListener(PictureInfo pictureInfo) {
            this.pictureInfo = pictureInfo;
        }

        @Override
        public void onClick(View v) {
            if (mOnCenterImgClickListener != null) {
                mOnCenterImgClickListener.onImgClick(pictureInfo);
            }
        }


    }

    public void setOnCenterImgClickListener(OnCenterImgClickListener listener) {
        // Passing null turns off center icon callbacks.
        mOnCenterImgClickListener = listener;
    }

    public interface OnCenterImgClickListener {
        void onImgClick(PictureInfo pictureModel);
    }

}
