/*
 * Shows a set of images full-screen in a swipeable pager and lets the user delete the one on
 * screen. When the intent's "type" is SALE or PicUP, it borrows a Picture list from another screen
 * and builds one page per picture, downloading network pictures with BitmapUtils; otherwise it
 * copies bitmaps from Bimp.bmp. The page-change listener keeps currentIndex current, and
 * currentIndex drives the title and every delete path. Local deletions edit the Bimp lists at
 * once. A network deletion asks for confirmation, posts DELPIC to the handler, sends a POST, and
 * removes the page only when the server answers 10000.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.Picture;
import com.brarinor.znzf.fragment.SaleFragment;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PhotoViewerActivity extends StatusBarActivity {

    /**
     * Kept so anonymous listeners and callbacks can pass the activity as a Context without
     * qualifying this.
     */
    private PhotoViewerActivity meActivity = this;
    private TextView title_bar_leftback, title_bar_centre;
    private ImageButton title_bar_right_delete;

    private InternetUtils internetUtils;
    private HttpUtils httpUtils;
    private Dialog loadingDialog;
    private BitmapUtils bitmapUtils;

    private ViewPager viewpager;

    /**
     * One page per entry, in the same order as imageList or listBitmaps, so one index addresses
     * both; every removal must take the same index out of each list to keep them aligned.
     */
    private ArrayList<View> listViews = null;// 图片页面的布局集合
    /**
     * Filled only in the Bimp mode; in the Picture mode it stays empty.
     */
    private List<Bitmap> listBitmaps; // 图片集合
    /**
     * Assigned by reference from the other screen's field, so removals made here through
     * imageList.remove change that screen's list as well.
     */
    private List<Picture> imageList;
    /**
     * Stays -1 when the intent carries no "firstIndex", and then the pager starts at page 0.
     */
    private int firstIndex = -1; // 第一次点击查看哪一张图片
    private int currentIndex = -1; // 当前显示的是第几张图片

    /**
     * Offset that maps a pager position to a Bimp index for local pictures: with 3 network
     * pictures first, a local picture at position 4 is Bimp index 4 - 3 = 1. It stays -1 when the
     * extra is missing, and then local pictures cannot be deleted.
     */
    private int imageList1Size; // 排在本地图片前面的网络图片数量

    private String type = ""; // SALE 或 PicUP

    private static final int REFRESH = 1;
    private static final int DELPIC = 2;

    /**
     * Runs the network deletion on the main thread when the dialog's confirming button posts
     * DELPIC; it reads currentIndex when the message is handled, not when it was posted.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PhotoViewerActivity.DELPIC:
                    DelNetworkPics(imageList.get(currentIndex).picId);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);

        isChangeData = false;
        firstIndex = getIntent().getIntExtra("firstIndex", -1);
        // currentIndex falls back to 0 so the delete button and the title have a valid page even
        // without an extra.
        currentIndex = firstIndex == -1 ? 0 : firstIndex;

        // A null type selects the Bimp mode; any other unmatched value leaves imageList null, so
        // that also falls through to the Bimp mode.
        type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("SALE")) {
                imageList = SaleFragment.instance.imageList;
            } else if (type.equals("PicUP")) {
                imageList = SalePicUploadActivity.instance.listPics;
            }
            // Read only in the Picture mode; the default of -1 turns off the local-deletion branch
            // of the delete button.
            imageList1Size = getIntent().getIntExtra("imageList1Size", -1);
        } else {
            imageList = null;
        }

        InitView();
    }

    // 初始化界面
    private void InitView() {
        title_bar_centre = (TextView) findViewById(R.id.title_bar_centre);
        title_bar_leftback = (TextView) findViewById(R.id.title_bar_leftback);
        title_bar_right_delete = (ImageButton) findViewById(R.id.title_bar_right_delete);

        title_bar_leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoViewerActivity.this.finish();
            }
        });

        viewpager = (ViewPager) findViewById(R.id.viewpager_pic_view);
        viewpager.setOnPageChangeListener(pageChangeListener);


        listBitmaps = new ArrayList<Bitmap>();

        if (imageList != null) {
            // Must exist before InitListViews(Picture) runs, because each network picture calls
            // bitmapUtils.display while its page is built.
            bitmapUtils = new BitmapUtils(meActivity);
            for (Picture picture : imageList) {
                InitListViews(picture);
            }

            // The title counts from one, so a firstIndex of 2 with 5 pictures shows (3/5).
            title_bar_centre.setText("图片(" + (firstIndex + 1) + "/" + imageList.size() + ")");

        } else {
            // 当前传递过来的集合
            listBitmaps.addAll(Bimp.bmp);

            for (Bitmap bitmap : listBitmaps) {
                InitListViews(bitmap);
            }

            title_bar_centre.setText("图片(" + (firstIndex + 1) + "/"
                    + listBitmaps.size() + ")");
        }

        // Built only after all pages exist, because the adapter reads the size once when
        // constructed.
        adapter = new MyPageAdapter(listViews);
        viewpager.setAdapter(adapter);
        if (firstIndex != -1) {
            viewpager.setCurrentItem(firstIndex);
        }

        title_bar_right_delete.setVisibility(View.VISIBLE);
        title_bar_right_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList != null) {
                    // A local picture is mapped into the Bimp lists through the imageList1Size
                    // offset before removal, and its page is then dropped by imageRemove.
                    if (!imageList.get(currentIndex).isNetworkPic && imageList1Size != -1) { //本地图片
                        Bimp.drr.remove(currentIndex - imageList1Size);
                        Bimp.bmp.remove(currentIndex - imageList1Size);
                        Bimp.max--;
                        imageRemove();
                    } else if (imageList.get(currentIndex).isNetworkPic) { //网络图片
                        // A network picture is not removed here; removal waits for the
                        // confirmation dialog and a successful server reply.
                        Dialog_DelPic();
                    }

                } else {
                    // Deleting the last page in the Bimp mode empties all shared Bimp state and
                    // closes the viewer instead of leaving an empty pager.
                    if (listViews.size() == 1) {
                        Bimp.drr.clear();
                        Bimp.bmp.clear();
                        Bimp.max = 0;
                        listBitmaps.clear();


                        PhotoViewerActivity.this.finish();
                    } else {
                        // The same index is taken out of Bimp.drr, Bimp.bmp, listBitmaps and
                        // listViews so the four lists stay in step.
                        Bimp.drr.remove(currentIndex);
                        Bimp.bmp.remove(currentIndex);
                        Bimp.max--;

                        listBitmaps.remove(currentIndex);

                        listViews.remove(currentIndex);
                        // Views are detached before notifyDataSetChanged so the adapter can add
                        // the shifted pages back without any of them still having a parent.
                        viewpager.removeAllViews();
                        adapter.setListViews(listViews);
                        adapter.notifyDataSetChanged();
                        title_bar_centre.setText("图片(" + (currentIndex + 1) + "/"
                                + listBitmaps.size() + ")");
                    }
                }
            }
        });
    }

    /**
     * Shows the dialog before calling setContentView on its window. The view with id
     * textview_confirm carries the cancelling label and only closes the dialog, while
     * textview_cancel carries the confirming label and posts DELPIC.
     */
    public void Dialog_DelPic() {

        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();

        View view = View.inflate(this, R.layout.dialog_truefalse, null);

        TextView textview_msg = (TextView) view.findViewById(R.id.textview_msg);
        textview_msg.setText("是否确定删除图片？");
        textview_msg.setTextColor(getResources().getColor(R.color.black2));
        window.setContentView(view);

        TextView textview_confirm = (TextView) window
                .findViewById(R.id.textview_confirm);
        textview_confirm.setText("取消");
        textview_confirm.setTextColor(getResources().getColor(R.color.greend_1));
        textview_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        TextView textview_cancel = (TextView) window
                .findViewById(R.id.textview_cancel);
        textview_cancel.setText("确定");
        textview_cancel.setTextColor(getResources().getColor(R.color.greend_1));
        textview_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(DELPIC);
                dlg.cancel();
            }
        });
    }

    /**
     * Reset to false on every onCreate and set to true by imageRemove once any picture is removed
     * in the Picture mode.
     */
    public static Boolean isChangeData = false;

    /**
     * Removes the current page from imageList and listViews, then hands the shortened list to the
     * adapter, which otherwise keeps its cached size. The title keeps currentIndex + 1 against the
     * new total, and the viewer closes when nothing remains.
     */
    private void imageRemove() {
        imageList.remove(currentIndex);
        listViews.remove(currentIndex);

        viewpager.removeAllViews();
        adapter.setListViews(listViews);
        adapter.notifyDataSetChanged();
        title_bar_centre.setText("图片(" + (currentIndex + 1) + "/"
                + imageList.size() + ")");
        isChangeData = true;
        if (imageList.size() == 0) {
            PhotoViewerActivity.this.finish();
        }
    }

    /**
     * Creates a new HttpUtils with the app's SSL socket factory on each call, and creates the
     * loading dialog once, on first use. With no connection it only shows a toast, and nothing is
     * removed.
     */
    private void DelNetworkPics(final String picIds) {

        internetUtils = new InternetUtils(meActivity);

        httpUtils = new HttpUtils();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(meActivity));

        if (internetUtils.getNetConnect()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(meActivity);
            }
            loadingDialog.show();


            // The query carries an MD5 of the app key, the stored user id and encrypt values, and
            // the picture id to delete.
            String urlStr = IP.DelNetworkPics
                    + MD5Utils.md5("YOUR_APP_KEY")
                    + "&usersId="
                    + SharedPreferencesUtil.getString(meActivity, "USERID")
                    + "&encrypt="
                    + SharedPreferencesUtil.getString(meActivity, "ENCRYPT")
                    + "&ids=" + picIds;
            LogUtils.d("删除ids=====" + picIds);

            httpUtils.send(HttpRequest.HttpMethod.POST, urlStr,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            loadingDialog.dismiss();
                            ToastUtils.showShort("删除失败！");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            String result = responseInfo.result;
                            loadingDialog.dismiss();
                            try {
                                // A reply that is not a JSON object, or that has no "result"
                                // field, throws and is caught below, so the failure toast is shown
                                // and the page stays.
                                JSONObject jsonObject = (JSONObject) new JSONTokener(result)
                                        .nextValue();

                                if (jsonObject.getInt("result") == 10000) {
                                    SalePicUploadActivity.REFRESH = 1;
                                    // One fewer network picture precedes the local ones. With 3
                                    // network and 2 local pictures, deleting a network one leaves
                                    // the locals at positions 2 and 3, which map to Bimp 0 and 1
                                    // with offset 2.
                                    imageList1Size--;
                                    imageRemove();
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort("删除失败！");
                            }
                        }
                    });
        } else {
            ToastUtils.showShort("请检查网络...");
        }
    }

    private MyPageAdapter adapter;

    /**
     * The Bimp mode page is a bare full-size ImageView with a black background.
     */
    private void InitListViews(Bitmap bm) {
        if (listViews == null) {
            listViews = new ArrayList<View>();
        }
        ImageView img = new ImageView(meActivity);
        img.setBackgroundColor(0xff000000);
        img.setImageBitmap(bm);
        img.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listViews.add(img);
    }

    /**
     * Builds a black container holding a full-size image and a centred spinning loading indicator
     * above it. A local picture gets its bitmap at once and loses the indicator immediately. A
     * network picture loads asynchronously, and both the completed and the failed callback stop
     * and remove the indicator, so it never outlives the load.
     */
    private void InitListViews(Picture picture) {
        if (listViews == null) {
            listViews = new ArrayList<View>();
        }

        final RelativeLayout relativeLayout = new RelativeLayout(meActivity);
        ViewGroup.LayoutParams relativeParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeParams);
        relativeLayout.setBackgroundColor(Color.BLACK);

        final ImageView imageView = new ImageView(relativeLayout.getContext());
        imageView.setBackgroundColor(0xff000000);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(imageView, layoutParams);

        final ImageView loadingImage = new ImageView(relativeLayout.getContext());
        loadingImage.setBackgroundResource(R.drawable.loading);
        Animation animation = AnimationUtils.loadAnimation(meActivity, R.anim.loading_animation);

        loadingImage.startAnimation(animation);
        RelativeLayout.LayoutParams layoutParams_loading = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_loading.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(loadingImage, layoutParams_loading);

        if (picture.isNetworkPic) {

            bitmapUtils.configDefaultShowOriginal(true);
            bitmapUtils.display(imageView, picture.picAddress, new DefaultBitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
                    super.onLoadStarted(container, uri, config);
                    LogUtils.d("正在下载。。。");
                }

                @Override
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    super.onLoadCompleted(container, uri, bitmap, config, from);

                    loadingImage.clearAnimation();
                    loadingImage.setVisibility(View.GONE);
                    relativeLayout.removeView(loadingImage);

                    LogUtils.d("下载完成。。。");
                }

                @Override
                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                    super.onLoadFailed(container, uri, drawable);
                    loadingImage.clearAnimation();
                    loadingImage.setVisibility(View.GONE);
                    relativeLayout.removeView(loadingImage);
                    LogUtils.d("下载失败。。。");
                    container.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // On failure the fallback drawable is scaled to fit inside the page rather
                    // than stretched.
                    container.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.download_failedpic));
                }

            });
        } else {
            imageView.setImageBitmap(picture.bitmap);
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
            relativeLayout.removeView(loadingImage);
        }

        listViews.add(relativeLayout);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Caches the page count, and the count changes only in the constructor and setListViews. After
     * changing listViews, call setListViews before notifyDataSetChanged, or the pager will use a
     * stale count.
     */
    class MyPageAdapter extends PagerAdapter {

        private int size;
        private ArrayList<View> listViews;

        public MyPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {
            return size;
        }

        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and re-create every page on each
            // notify, which is needed because a removal shifts all later indexes.
            return POSITION_NONE;
        }

        public void destroyItem(View container, int position, Object object) {
            LogUtils.i("position:" + position + ":::" + size);
            // The view at position 0 is never removed from the container by this method.
            if (position > 0) {
                ((ViewPager) container).removeView(listViews.get(position % size));
            }
        }

        public void finishUpdate(View container) {
        }

        public Object instantiateItem(View container, int position) {
            // If the view already sits in the container, such as a page-0 view that was never
            // removed, addView throws; the exception is swallowed and the same view is still
            // returned as the page key.
            try {
                ((ViewPager) container).addView(listViews.get(position % size), 0);
            } catch (Exception e) {
            }
            return listViews.get(position % size);
        }

        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, so a key matches only the identical view
            // instance.
            return view == object;
        }

    }

    /**
     * Keeps currentIndex equal to the visible page, which both delete paths and the DELPIC handler
     * depend on; the total in the title comes from listViews, so it is right in either mode.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int position) {
            currentIndex = position;
            title_bar_centre.setText("图片(" + (currentIndex + 1) + "/"
                    + listViews.size() + ")");

            if (imageList != null)
                title_bar_right_delete.setVisibility(View.VISIBLE);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    };
}
