/*
 * A floating, draggable image that gets its picture, size and link from a server. InitData hides
 * the image and requests the icon data asynchronously; the response is parsed into iconInfo and
 * handed to the handler, which shows the picture when it has a URL. onTouch moves the image with
 * the finger inside the screen bounds and opens the link in WebViewActivity on a tap. After a drag
 * it snaps the image to the nearer side edge with a short slide. iconInfo is shared by the network
 * callback, the handler and the tap handling.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Activity_Icon extends RelativeLayout implements View.OnTouchListener {

    private ImageView iv;
    /**
     * startX/startY hold the last raw position and are updated on every move; downX/downY keep the
     * press position, which tells a tap from a drag.
     */
    private int startX, startY, downX, downY;
    private long downTime, upTime;
    private com.brarinor.znzf.bean.Activity_Icon iconInfo;

    private final int Icon_Info = 0;

    /**
     * Bound to the looper of the thread that builds this view, so the message sent from the OkHttp
     * callback is handled there rather than on the network thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Icon_Info:
                    if(!iconInfo.data.picUrl.equals(""))
                    {
                        BitmapUtils bitmapUtils = new BitmapUtils(getContext());
                        bitmapUtils.display(iv, iconInfo.data.picUrl);
                        ViewGroup.LayoutParams LP = iv.getLayoutParams();
                        // The server's width and height go through dip2px before they are applied
                        // to the image.
                        LP.width= DensityUtil.dip2px(getContext(), iconInfo.data.width);
                        LP.height= DensityUtil.dip2px(getContext(), iconInfo.data.height);
                        iv.setLayoutParams(LP);
                        iv.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            ;
        }
    };

    public Activity_Icon(Context context) {
        super(context);
        InitUI();
    }

    public Activity_Icon(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitUI();
    }

    public Activity_Icon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitUI();
    }

    private void InitUI() {
        View v = View.inflate(getContext(), R.layout.myview_activity_icon, this);
        iv = (ImageView) v.findViewById(R.id.activity_icon);
        iv.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventach = event.getAction();
        switch (eventach) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                downX = startX;
                downY = startY;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                // Offsets are measured from the previous move event, not from the press, because
                // startX/startY are reset after each move.
                int ofsetX = moveX - startX;
                int ofsetY = moveY - startY;
                int r = iv.getLeft() + ofsetX;
                int b = iv.getTop() + ofsetY;
                int t = iv.getRight() + ofsetX;
                int d = iv.getBottom() + ofsetY;

                // r, b, t and d are passed to layout as left, top, right and bottom; clamping one
                // edge moves the opposite edge too, so the size is kept.
                if (r < 0) {
                    r = 0;
                    t = iv.getWidth();
                }
                int top = 0;
                if (b < top) {
                    b = top;
                    d = iv.getHeight();
                }

                int right = ScreenUtil.getScreenWidth(getContext());
                int popwinHight = ScreenUtil.getStatusHeight(getContext());
                // The lower limit is the screen height less the status bar and the pixel value for
                // 50, e.g. 1920 - 60 - 150 = 1710.
                int left = ScreenUtil.getScreenHeight(getContext()) - popwinHight - DensityUtil.dip2px(getContext(), 50f);
                if (d > left) {
                    b = left - iv.getHeight();
                    d = left;
                }
                if (t > right) {
                    r = right - iv.getWidth();
                    t = right;
                }
                iv.layout(r, b, t, d);
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getRawX();
                int upY = (int) event.getRawY();
                upTime = System.currentTimeMillis();
                // A release within 10 px of the press on both axes counts as a tap: a press at
                // (200, 400) released at (205, 396) is a tap, and one released at (215, 400) is a
                // drag.
                if (Math.abs(upX - downX) < 10
                        && Math.abs(upY - downY) < 10) {
                    // 点击操作
                    if(!iconInfo.data.link.equals(""))
                    {
                        Intent i=new Intent(getContext(), WebViewActivity.class);
                        i.putExtra("url",iconInfo.data.link);
                        i.putExtra("type", "html");

                        i.putExtra("title",iconInfo.data.name);
                        getContext().startActivity(i);
                    }

                } else {
                    // 拖动操作
                    int fromX = (int) iv.getX();
                    int fromY = (int) iv.getY();
                    int appWidth = ScreenUtil.getScreenWidth(getContext());

                    // Positive when the image centre is left of the screen centre; with screen
                    // 1080, width 100 and x 300 it is 540 - 350 = 190, so the image snaps left.
                    int leftMargin = appWidth / 2 - (iv.getWidth() / 2 + fromX);// 左:右
                    int toX = 0;
                    if (leftMargin > 0) {// 向左靠
                        toX = 0;
                        // The view is placed at its final edge first, and the animation then runs
                        // from the old x offset back to 0, so the image seems to slide from where
                        // it was released.
                        iv.layout(toX, iv.getTop(), iv.getWidth(),
                                iv.getBottom());
                    } else {// 向右靠
                        toX = appWidth;
                        iv.layout(toX - iv.getWidth(), iv.getTop(), toX,
                                iv.getBottom());
                        // With width 100 and x 800 on a 1080 screen, the image is laid out at 980
                        // and the animation starts at -(1080 - 800 - 100) = -180, which is back at
                        // x 800.
                        fromX = -(appWidth - fromX - iv.getWidth());

                        toX = 0;

                    }

                    LogUtils.d("fx="+fromX+"  tx="+toX+"  fy="+fromY);

                    //平移动画
                    TranslateAnimation ta = new TranslateAnimation(fromX, toX, 0, 0);
                    ta.setDuration(300L);

                    ta.setRepeatMode(Animation.REVERSE);
                    iv.startAnimation(ta);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the down, move and up events coming to this listener.
        return true;
    }

    public void InitData(OkHttpClient client)
    {
        iv.setVisibility(GONE);
        if (client==null)client = new OkHttpClient();
        String cityId= SharedPreferencesUtil.getString(getContext(), "CityID");
        // The URL joins the configured endpoint, an MD5 digest of a fixed string and the city ID
        // stored in shared preferences.
        String url= AppUtils.checkurl(IP.getMapFloatIcon+ MD5Utils.md5("ihkapp_web")+"&cityId="+cityId);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        client.newCall(request).enqueue(new  Callback(){
            @Override
            public void onResponse(Call arg0, Response response) throws IOException {
                try{
                    Gson gson=new Gson();
                    // A read or parse failure is swallowed and, like a network failure, leaves the
                    // image hidden by the call above.
                    iconInfo = gson.fromJson(response.body().string(),com.brarinor.znzf.bean.Activity_Icon.class);
                    handler.sendEmptyMessage(Icon_Info);
                }catch(Exception e){

                }
            }

            @Override
            public void onFailure(Call arg0, IOException arg1) {
            }
        });
    }
}
