/*
 * Builds an auto-rolling image carousel: initView creates a RelativeLayout root sized from the
 * screen width, holding a ViewPager that negotiates touch handling with its parent. setData copies
 * the list and calls refreshView, which rebuilds the title bar, the dot row, the page listener and
 * a fresh adapter, jumps to a page deep in the middle of the range, and starts rolling.
 * RunnableTask, posted on the shared Handler, advances one page every DELAYED_TIME ms. Touching an
 * image pauses the roll; a quick tap opens WebViewActivity with the item's goUrl, and lifting or
 * cancelling the touch restarts it.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.NewsChannelsBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel with a title bar and dot indicator. The adapter reports Integer.MAX_VALUE pages
 * when picList is not empty, and every page position is mapped onto picList with
 * position % picList.size().
 */
public class RolPicWithTextView {
    private final String TAG = "RolPicWithTextView";
    /**
     * Recreated on every refreshView; the page listener writes the selected item's title into it.
     */
    TextView tvMsg;
    private RelativeLayout rl_root;
    /**
     * Dot views in the same order as picList, so index i of this list is the dot for image i.
     */
    private List<View> viewList;
    private List<TextView> tvList;
    /**
     * Touch-down coordinates recorded by the pager's dispatchTouchEvent and read on ACTION_MOVE to
     * decide whether the gesture is mostly horizontal or vertical.
     */
    private int downX, downY;
    private List<NewsChannelsBean.NewsChannelsTopData> picList;
    /**
     * Milliseconds between automatic page advances, and also the delay before the first advance
     * after a roll starts or restarts.
     */
    private int DELAYED_TIME = 3000;
    private View view;
    private Context context;
    /**
     * Created once in initView and re-added to rl_root on each refresh, so the same pager instance
     * keeps being reused.
     */
    private ViewPager viewPager;//初始化的界面
    private Handler handler;
    /**
     * This value is in dp. It is converted with dip2px before it is compared with the height in px.
     */
    private float minScorllHeiht = 182;//182是目前的设计
    public RolPicWithTextView(Context context) {
        this.context = context;
        // initView only touches layout objects, so it can run before the handler and the list are
        // created.
        view = initView();
        handler = new Handler();
        picList = new ArrayList<>();
    }

    public View getRootView() {
        return view;
    }

    //必须是完整的图片列表
    public void setData(List<NewsChannelsBean.NewsChannelsTopData> picList) {
        if (this.picList != null) {
            this.picList.clear();
        }
        this.picList.addAll(picList);
        refreshView();
    }

    //每次刷新都是将每一个item去除，重新添加进去
    public void refreshView() {
        LogUtils.v(TAG, "RolPicWithTextView 加载界面");

        MyPagerAdapter adapter = new MyPagerAdapter();
        LinearLayout lllltx = new LinearLayout(context);
        RelativeLayout.LayoutParams textViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LogUtils.e(TAG, "创建tx");
        tvMsg = new TextView(context);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 30));
        tvMsg.setLayoutParams(tvLp);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setBackgroundColor(Color.parseColor("#33000000"));//设置透明度
        tvMsg.setTextColor(Color.WHITE);
        // The dot row is positioned with RelativeLayout.ABOVE against this id, so the title
        // container needs a fixed id among rl_root's children.
        lllltx.setId(11);
        lllltx.removeAllViews();
        lllltx.addView(tvMsg, tvLp);
        RelativeLayout.LayoutParams lll2Lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lll2Lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lll2Lp.addRule(RelativeLayout.ABOVE, lllltx.getId());
        //创建装点的linearlayout
        LinearLayout lllDots = new LinearLayout(context);
        // Clears the previous title bar and dots, which also detaches the pager so it can be
        // re-added. The pager goes in first so the title and dots, added after it, draw on top of
        // the images.
        rl_root.removeAllViews();
        rl_root.addView(viewPager);
        rl_root.addView(lllltx, textViewLp);
        rl_root.addView(lllDots, lll2Lp);
        viewList = new ArrayList<>();
        // One 6dp dot per image, with 5dp right and bottom margins. Only the first dot starts as
        // dot01 (selected); the rest are dot02.
        for (int i = 0; i < picList.size(); i++) {
            View v = new View(context);
            if (i == 0) {
                v.setBackgroundResource(R.drawable.dot01);
            } else {
                v.setBackgroundResource(R.drawable.dot02);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 6), DensityUtil.dip2px(context, 6));
            params.setMargins(0, 0, DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
            lllDots.addView(v, params);
            viewList.add(v);
        }
        //页面切换时更新标题和指示点
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //选中的时候
            @Override
            public void onPageSelected(int position) {
                // Maps the huge page index back to an image, e.g. with 4 images page 4000 gives 0
                // and page 4005 gives 1.
                int realPosition = position % picList.size();

                // The selected index gets its title shown and its dot set to dot01; every other
                // dot is reset to dot02, so exactly one dot stays highlighted.
                for (int i = 0; i < picList.size(); i++) {
                    if (realPosition == i) {

                        tvMsg.setText(picList.get(i).getTittle());//设置标题
                        viewList.get(realPosition).setBackgroundResource(R.drawable.dot01);
                    } else {
                        viewList.get(i).setBackgroundResource(R.drawable.dot02);

                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        //适配器目的是吧图片展示出来  轮播的图片的structure里面有图片的地址。
        viewPager.setAdapter(adapter);
        //类似于通过adapter设定选中的
        viewPager.setCurrentItem(picList.size() * 1000);
        startRoll();
    }

    //stop轮播
    public void stopRoll() {
        // Passing null removes every pending callback and message on this handler, which here are
        // only the RunnableTask posts.
        handler.removeCallbacksAndMessages(null);
    }

    //开启轮询
    private void startRoll() {
        // A new instance is created on every call. removeCallbacks(this) in start reaches only
        // that instance, so tasks queued earlier are cleared from the handler first.
        stopRoll();
        new RunnableTask().start();
    }


    public View initView() {
        rl_root = new RelativeLayout(context);
        // Height follows a 365:640 ratio to the screen width; for example, a 1080 px wide screen
        // gives about 615 px.
        float height = ScreenUtil.getScreenWidth(context) * 365 / 640;
        float rollH;
        // The larger of the ratio height and 182dp is used. At density 3, 182dp is 546 px, which
        // is less than 615, so rollH becomes 615.
        if (DensityUtil.dip2px(context, minScorllHeiht) < height)//如果自定义方法的高度小于默认的高度那么就默认的值
            rollH = height;
        else {
            rollH = DensityUtil.dip2px(context, minScorllHeiht);
        }
        LogUtils.d(TAG, "heihgt:" + height + " minScorllHeiht:" + minScorllHeiht + " rollH:" + rollH);
        // The root carries AbsListView.LayoutParams, so a list-type view such as a ListView can
        // take it directly as a child.
        AbsListView.LayoutParams rl_Lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) rollH);
        rl_root.setLayoutParams(rl_Lp);
        viewPager = new ViewPager(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        // On touch-down the pager asks every ancestor not to intercept, so it gets
                        // the gesture first, before the parent decides it is a scroll.
                        getParent().requestDisallowInterceptTouchEvent(true);// 拦截事件向上传递
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getX() - downX;
                        int dy = (int) event.getY() - downY;
                        //监听上下左右滑动
                        if (Math.abs(dy) > Math.abs(dx)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            //右滑
                            if (dx > 0 && getCurrentItem() == 0) {
                                // A rightward swipe on the first page cannot go further back, so
                                // the parent is allowed to take it.
                                getParent().requestDisallowInterceptTouchEvent(false);

                            } else if (dx > 0 && getCurrentItem() < getAdapter().getCount()) {
                                getParent().requestDisallowInterceptTouchEvent(true);

                            }
                            //左滑
                            else if (dx < 0 && getCurrentItem() == getAdapter().getCount() - 1) {
                                // A leftward swipe on the last page cannot go further, so the
                                // parent is allowed to take it.
                                getParent().requestDisallowInterceptTouchEvent(false);

                            } else if (dx < 0 && getCurrentItem() > 0) {
                                getParent().requestDisallowInterceptTouchEvent(true);

                            }
                        }
                        break;
                }
                // The event always continues to ViewPager's own handling; the branches above only
                // change whether ancestors may intercept.
                return super.dispatchTouchEvent(event);
            }
        };
        RelativeLayout.LayoutParams vp_Lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(vp_Lp);
        rl_root.addView(viewPager);
        return rl_root;
    }

    //填充view
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // matches a page to its view.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Reports an effectively endless number of pages so the user can swipe in either
            // direction without reaching an end, or no pages when there are no images.
            return picList.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView from instantiateItem so the pager's container does not keep
            // offscreen pages.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup containrt, final int position) {
            //创建一个imageview的s
            ImageView iv = new ImageView(context);
            // A new BitmapUtils is made per page, with pictures_no shown both while the image
            // loads and if loading fails.
            BitmapUtils utils = new BitmapUtils(context);
            utils.configDefaultLoadFailedImage(R.drawable.pictures_no);
            utils.configDefaultLoadingImage(R.drawable.pictures_no);
            utils.display(iv, picList.get(position % picList.size()).getImageUrl());
            containrt.addView(iv);
            // The data item is stored on the view so the touch listener can read it back from v
            // when a tap lands.
            iv.setTag(picList.get(position % picList.size()));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Returns true for every event, so the image consumes the touch. When the pager takes
            // over a drag, the image gets ACTION_CANCEL instead of ACTION_UP, which is why cancel
            // also restarts the roll.
            iv.setOnTouchListener(new View.OnTouchListener() {

                private int downX;

                private int upX;

                private long downTime;

                private long upTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_CANCEL:

                            startRoll();

                            break;

                        case MotionEvent.ACTION_DOWN:

                            downX = (int) event.getX();

                            downTime = System.currentTimeMillis();
                            // Pauses automatic rolling while a finger is down, so the page does
                            // not move under the user's touch.
                            handler.removeCallbacksAndMessages(null);

                            break;

                        case MotionEvent.ACTION_UP:

                            upX = (int) event.getX();

                            upTime = System.currentTimeMillis();

                            // A tap counts only if the finger lifts at the same x and in under 500
                            // ms. For example, down at x=120 and up at x=120 after 300 ms opens
                            // the page, while lifting at x=121 does not.
                            if (downX == upX && (upTime - downTime < 500)) {
                                //跳页面

                                NewsChannelsBean.NewsChannelsTopData tag = (NewsChannelsBean.NewsChannelsTopData) v.getTag();
                                // An empty goUrl means the item has no link, so the tap only
                                // restarts the roll.
                                if (!tag.getGoUrl().equals("")) {

                                    Intent intent = new Intent();
                                    intent.setClass(context, WebViewActivity.class);
                                    intent.putExtra("type", "PIC_HOME_ROLL_TYPE");
                                    intent.putExtra("title", tag.getTittle());
                                    intent.putExtra("url", tag.getGoUrl());
                                    context.startActivity(intent);

                                }
                            }

                            // Runs after every ACTION_UP, tap or not, so rolling always resumes
                            // once the finger lifts.
                            startRoll();
                            break;
                    }
                    return true;
                }
            });
            return iv;
        }
    }

    //开启轮询
    class RunnableTask implements Runnable {
        public void start() {
            // Removing first ensures that at most one post of this instance is pending before the
            // new delayed post.
            handler.removeCallbacks(this);
            handler.postDelayed(this, DELAYED_TIME);
        }

        @Override
        public // 自行实现轮播
        void run() {
            // 只会使得页面加一，并不会改变图片地址

            int curItem = viewPager.getCurrentItem() + 1;

            // Reaching the adapter's reported count wraps back to the same middle page that
            // refreshView starts from, which shows the first image again.
            if (curItem == Integer.MAX_VALUE) {
                curItem = picList.size() * 1000;
            }

            viewPager.setCurrentItem(curItem);

            // Re-posting itself keeps the roll going until stopRoll clears the handler.
            handler.removeCallbacks(this);
            handler.postDelayed(this, DELAYED_TIME);
        }
    }
}
