/*
 * Pages a list of pictures through a ViewPager, inflating one zoomable image page per position and
 * loading each bitmap at the given width and height through a shared loader. Every page reports to
 * the single Handler passed in. A move on the zoom view sends message 6. A tap sends message 2
 * after 200 ms, carrying the negated hide flag. A second tap within 200 ms removes pending 2 and 3
 * messages and sends 3 with the image URL instead. The hide flag and the last tap time are adapter
 * fields shared by all pages.
 */
package com.brarinor.znzf.adapter;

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
import com.brarinor.znzf.view.photo.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册大图适配器
 */
public class HouseAlbumAdapter extends PagerAdapter{

    private List<PictureInfo> picInfos = new ArrayList<PictureInfo>();
    private Context context;
    private HouseAlbumBitmapUtils albumBitmapUtils;
    private int width;
    private int height;
    private Handler handler;
    /**
     * Time of the previous tap on any page, shared by every listener; 0 means no tap has been seen
     * yet.
     */
    private long preTime;
    /**
     * Read when a tap builds message 2; changed only through updateHideState.
     */
    private boolean hide = false;

    public HouseAlbumAdapter(Context context ,List<PictureInfo> picInfos , Handler handler, int width, int height) {
        this.context = context;
        this.picInfos = picInfos;
        albumBitmapUtils = HouseAlbumBitmapUtils.getInstance(context);
        albumBitmapUtils.configLoadedFailImg(R.drawable.defalut_pic);
        this.handler = handler;
        this.width = width;
        this.height = height;
    }

    public void updateHideState(boolean isHide){
        this.hide = isHide;
    }
    public PictureInfo getPicInfo(int position){
        return picInfos.get(position);
    }

    /**
     * Returns "n/m", where m counts pictures with the same typeName as the one at position and n
     * counts those at or before it. For example, with types A,A,B,A, position 1 gives "2/3" and
     * position 3 gives "3/3".
     */
    public String getTitleByTypePos(int position) {
        String typeName = picInfos.get(position).typeName;
        int index = 0;
        int current = 0;
        for (int i = 0; i < picInfos.size(); i++) {
            PictureInfo pictureInfo = picInfos.get(i);
            if (pictureInfo.typeName.equals(typeName)) {
                index++;
                if (i <= position) {
                    current++;
                }
            }
        }
        return current + "/" +index;
    }
    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps already
        // created pages as they are.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return picInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LogUtils.e("hide  "+hide);
        View mView = View.inflate(context, R.layout.layout_album_pic, null);

        ImageView imageView = mView.findViewById(R.id.img_content);
        imageView.setTag(picInfos.get(position).imageUrl);
        PhotoViewAttacher photoAttacher = new PhotoViewAttacher(imageView);
        photoAttacher.setHandler(handler, 2);
        // Uses the picture's own hide flag, not the adapter-wide one.
        photoAttacher.setHide(picInfos.get(position).hide);
        photoAttacher.setMoveChangeListener(new PhotoViewAttacher.OnMoveChangeListener() {
            @Override
            public void OnMoveChange() {
                handler.sendEmptyMessage(6);
            }
        });
        albumBitmapUtils.display(picInfos.get(position).imageUrl, imageView, width, height, true, photoAttacher,handler);
        imageView.setOnClickListener(new MyOnClickListener(picInfos.get(position)));
        container.addView(mView);
        return mView;
    }


    public class MyOnClickListener implements View.OnClickListener {
        private PictureInfo pictureInfo;
        public MyOnClickListener(PictureInfo pictureInfo) {
            this.pictureInfo = pictureInfo;
        }

        @Override
        public void onClick(View view) {
            //这里需要做的是设置延时发送消息，防止双击字啊时候进行单击事件
            LogUtils.e("图片点击 ::::::::::::");
            Message message = new Message();
            message.what = 2;
            // Boolean negation of hide as it stands at tap time.
            message.obj = !hide;
            // The 200 ms delay leaves room for a second tap to cancel this as part of a double
            // tap.
            handler.sendMessageDelayed(message, 200);

            //判断是否是双击
            if(preTime==0){
                preTime = System.currentTimeMillis();
            }else{

                long time = System.currentTimeMillis();
                // Double tap: with preTime 1000 and time 1150, 150 < 200, so the single-tap
                // messages still queued from both taps are dropped and message 3 goes out at once.
                // At 1300, nothing is cancelled.
                if((time-preTime)<200){
                    Message dMsg = new Message();
                    dMsg.obj = pictureInfo.imageUrl;
                    dMsg.what = 3;
                    handler.removeMessages(2);
                    handler.removeMessages(3);
                    handler.sendMessage(dMsg);
                }
                // Updated whether or not a double tap was found, so taps at 1000, 1100 and 1200
                // count as two double taps.
                preTime = time;
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself as the key, so that view is what gets
        // removed here.
        container.removeView((View) object);
    }

}
