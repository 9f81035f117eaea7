/*
 * Shows a list of image URIs as full-width pictures and lets a caller save any loaded picture as a
 * JPEG file. getView reuses row views through a holder and hands each row to display, which starts
 * an xUtils BitmapUtils load with a per-row callback. When a load finishes, the callback sizes the
 * image and its row to the screen width and records the bitmap in a list indexed by position. A
 * failed load records null in that slot. saveBitmap reads that list, so it can only save a picture
 * after that row's load has completed.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.MyListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class DetaiAdapter extends BaseAdapter {

    /**
     * Image URIs, one per row; the row position indexes both this list and bitmaps.
     */
    private List<String> mlist;
    private BitmapUtils bitmapUtils;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Loaded bitmaps by row position, filled lazily by CustomBitmapLoadCallBack. Slots for rows
     * that failed or were padded hold null, and the list may be shorter than mlist.
     */
    private List<Bitmap> bitmaps;
    private DefaultBitmapLoadCallBack<ImageView> defaultBitmapLoadCallBack;

    public DetaiAdapter(Context context, List<String> mlist) {
        this.context = context;
        this.mlist = mlist;
        inflater = LayoutInflater.from(context);
        bitmaps = new ArrayList<Bitmap>();
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolper hh = null;
        if (convertView == null) {
            hh = new ViewHolper();
            View view = inflater.inflate(R.layout.item_preview_pic, null);
            hh.button = (Button) view.findViewById(R.id.btn_del);
            hh.imageView = (ImageView) view.findViewById(R.id.iv_pic);
            view.setTag(hh);
            convertView = view;
        } else {
            hh = (ViewHolper) convertView.getTag();
        }
        // Runs on every bind, including recycled views, so a fresh callback carries the current
        // position and row view.
        display(convertView, hh.imageView, mlist.get(position), position);
        return convertView;
    }

    class ViewHolper {

        public ImageView imageView;
        public Button button;

    }

    /**
     * Installs xUtils' scroll listener on the list; with these flags image loading continues while
     * the list scrolls slowly and pauses during a fling.
     */
    public void setPauseOnScrollListener(MyListView listView) {
        listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
    }

    public void display(View container, ImageView imageView, String imageUri, int position) {
        bitmapUtils.display(imageView, imageUri, new CustomBitmapLoadCallBack(position, container));
    }

    /**
     * Remembers which row and which row view a load belongs to, so the result lands in the right
     * bitmaps slot and the right row is resized.
     */
    public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
        private int position;
        private View container;

        public CustomBitmapLoadCallBack(int position, View container) {
            this.position = position;
            this.container = container;
        }

        @SuppressWarnings("deprecation")
        @Override public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {

            LogUtils.d("onLoadCompleted:" + uri);
            container.setImageBitmap(bitmap);
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();
            LogUtils.d("height:" + bitmapHeight + ";" + "width:" + bitmapWidth);
            // The ImageView parameter shadows the container field: here it is the image, while
            // this.container is the whole row. The cast requires the image's parent in the row
            // layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            int measureWidth = ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 20);
            // Keeps the bitmap's aspect ratio at the target width: with a 1080px screen and a 20dp
            // margin of 60px, the width is 1020, and an 800x600 bitmap gets height 600*1020/800 =
            // 765.
            int measureHeight = bitmapHeight * measureWidth / bitmapWidth;
            LogUtils.d("measureHeight:" + measureHeight + ";" + "measureWidth:" + measureWidth);
            layoutParams.width = measureWidth;
            layoutParams.height = measureHeight;
            container.setLayoutParams(layoutParams);

            // The row is given AbsListView params so the list honors its height; the initial
            // height of 1 is replaced on the next line.
            AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
            layoutParams2.height = measureHeight;
            this.container.setLayoutParams(layoutParams2);
            // Missing earlier slots are filled with null so each bitmap is stored at its own position.
            while (bitmaps.size() <= position) {
                bitmaps.add(null);
            }
            bitmaps.set(position, bitmap);

        }

        @Override public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {

        }

        /**
         * Clears the slot so a later save of this row reports the failure instead of saving a
         * bitmap stored there earlier.
         */
        @Override public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
            LogUtils.d("container:" + uri);
            while (bitmaps.size() <= position) {
                bitmaps.add(null);
            }
            bitmaps.set(position, null);
        }
    }

    /**
     * Saves the bitmap already loaded for a row and reports the outcome by toast. A row whose load
     * has not completed, or has failed, gets the failure toast and nothing is written.
     */
    public void saveBitmap(int position) {

        // the image may not have finished loading yet
        Bitmap bitmap = position < bitmaps.size() ? bitmaps.get(position) : null;

        String name = mlist.get(position);
        boolean flag = false;
        if (bitmap == null) {
            ToastUtils.showShort("图片加载失败，无法保存!");
            return;
        }
        // Keeps only the part after the last slash as the file name, e.g. a/b/c.jpg becomes c.jpg.
        if (name.contains("/")) {
            name = name.substring(name.lastIndexOf("/") + 1, name.length());
        }
        // The check ignores case; any other ending gets .jpeg appended, so c.png becomes
        // c.png.jpeg.
        if (!name.toLowerCase().endsWith(".jpeg") && !name.toLowerCase().endsWith(".jpg")) {
            name = name + ".jpeg";
        }
        flag = SaveBitmap(bitmap, name);
        if (flag) {
            ToastUtils.showShort("已保存到手机!");
        } else {
            ToastUtils.showShort("保存失败!");
        }
    }

    /**
     * Writes the bitmap at JPEG quality 100 into MyApplication.SDPATH under the given name,
     * creating the folder and replacing an existing file of the same name. Returns true once
     * compress, flush and close finish without an exception; an exception is printed and yields
     * false.
     */
    public boolean SaveBitmap(Bitmap bitmap, String name) {
        File path = new File(MyApplication.SDPATH);
        if (!path.exists()) {
            path.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            File file = new File(MyApplication.SDPATH, name);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when an exception skipped the close inside the try block.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }
}
