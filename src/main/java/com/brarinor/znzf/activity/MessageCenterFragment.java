/*
 * Shows a three-tab message centre: a ViewPager of stock-reminder, contact-tracking and offer
 * pages, with tab labels and a red underline cursor that slides under the chosen label. onCreate
 * first measures the cursor and the screen, then wires the labels, pager and listeners, because
 * the page listener reads those sizes when it is built. The selected tab is recorded only as which
 * label is red. The delete dialog reads those colours both to word its prompt and to pick the
 * message type it sends. A GET request clears that type, and a 10000 result makes the activity
 * send a broadcast and show the server's message.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.MessageCenterAdapter;
import com.brarinor.znzf.fragment.AvailabilityFragment;
import com.brarinor.znzf.fragment.ContactStateFragment;
import com.brarinor.znzf.fragment.FavorableFragment;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 类名称：MessageCenterFragment
 * 类描述：消息中心
 */
public class MessageCenterFragment extends StatusBarFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private ImageView imageView;                    //activity 顶部的图片控件
    private TextView imageview_back;                //返回
    private TextView inform, message_inform, message_msg;//通知
    private ImageView imgview_delete;//删除 图标
    private MessageCenterAdapter adapter;//消息adapter
    /**
     * Left margin in pixels that centres the cursor inside one third of the screen width; set in
     * InitImageView.
     */
    private int offset = 0;//动画图片偏移量
    private int bmpW;//动画图片宽度
    /**
     * Page the cursor currently sits under; the starting 0 matches the first label being red and
     * the cursor's starting position.
     */
    private int currIndex = 0;      //当前页卡编号
    private ResultUtils resultUtils;
    private Gson gson;
    /**
     * Kept in a field so that both request callbacks can dismiss the dialog shown before the
     * request.
     */
    private Dialog loadingDialog;

    private List<View> views;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_messagecenter);
        // InitImageView must run before initView, because the page listener created there reads
        // offset and bmpW when it is constructed.
        InitImageView();//设置下划线 动画
        initView();     //初始化view
        init();         //初始化数据
    }

    /**
     * 初始化view
     */
    private void initView() {
        resultUtils = new ResultUtils();
        gson = new Gson();
        inform = (TextView)findViewById(R.id.inform);                       //通知
        message_inform = (TextView)findViewById(R.id.message_inform);       //联系状态
        message_msg = (TextView) findViewById(R.id.message_msg);            //优惠信息
        imageview_back = (TextView) findViewById(R.id.imageview_back);//返回键
        imageview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageview_back = (TextView) findViewById(R.id.imageview_back);//返回键
        // The listener set last is the one the view keeps, so back clicks reach this activity's
        // onClick, which also calls finish.
        imageview_back.setOnClickListener(this);
        imgview_delete = (ImageView) findViewById(R.id.imgview_delete);//删除
        imgview_delete.setOnClickListener(this);

        // The red label is the only record of the selected tab, and Dialog and its confirm button
        // test these colours, so the starting colours must match page 0.
        inform.setTextColor(Color.RED);
        message_inform.setTextColor(Color.BLACK);
        message_msg.setTextColor(Color.BLACK);
        // Each label listener carries its page index and only moves the pager; the colours and
        // cursor are then updated by the page listener.
        inform.setOnClickListener(new MyOnClickListener(0));//消息通知
        message_inform.setOnClickListener(new MyOnClickListener(1));//联系状态
        message_msg.setOnClickListener(new MyOnClickListener(2));//优惠信息

        viewPager = (ViewPager)findViewById(R.id.message_viewPager);
        adapter = new MessageCenterAdapter(this);//消息fragment icon
        viewPager.setOnPageChangeListener(this);                //注册监听器
        adapter.addTab(AvailabilityFragment.class,null);//库存提醒
        adapter.addTab(ContactStateFragment.class,null);//联系跟踪
        adapter.addTab(FavorableFragment.class,null);//优惠信息

        // With a limit of 3 and three pages, every page stays created while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);//设置适配器

        // A ViewPager keeps one listener set this way, so this one replaces the activity
        // registered above and is what moves the cursor and recolours the labels.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());//监听器

    }
    /*
    设置划线动画
     */
    private void InitImageView() {
        imageView = (ImageView)findViewById(R.id.cursor); //获activity的头图片控件
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.redline).getWidth();    //获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();           //获取分辨率宽度
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a width of 1080 and bmpW of 60 give (360 - 60) / 2 = 150, centring the line
        // under the first third; integer division drops any odd pixel.
        offset = (dm.widthPixels/3 - bmpW)/2;             //实始图片偏移量
        Matrix matrix = new Matrix();
        // The matrix shift places the drawable inside the ImageView, and later moves are view
        // animations applied on top of this starting position.
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);   //设置动画初始
    }
    private class MyOnClickListener implements View.OnClickListener{
        private int index = 0;
        public MyOnClickListener(int i){
            index = i;
        }
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);        //切换到 相应页卡
        }
    }
    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
        /**
         * Distance between label centres: offset 150 and bmpW 60 give 360, one third of a
         * 1080-pixel screen. It is computed when this listener is constructed, so InitImageView
         * must already have run.
         */
        int one = offset * 2 + bmpW;    //页卡1 -> 页卡2 偏移量
        int two = one * 2;              //页卡3
        public void onPageSelected(int position) {//选中的页卡编号
            // The animation runs from the old page's x to the new one; going from page 0 to page 2
            // with one = 360 slides from 0 to 720. currIndex has to be read here, before the next
            // line overwrites it.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);       //动画效果
            currIndex = position;
            // setFillAfter keeps the cursor at its end position after the 300 ms animation instead
            // of letting it snap back.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);

            // For each index from 0 to 2, exactly one label turns red; any other position leaves
            // the colours unchanged.
            if(currIndex == 0){
                inform.setTextColor(Color.RED);
                message_inform.setTextColor(Color.BLACK);
                message_msg.setTextColor(Color.BLACK);
            }else if(currIndex == 1){
                inform.setTextColor(Color.BLACK);
                message_inform.setTextColor(Color.RED);
                message_msg.setTextColor(Color.BLACK);
            }
            else if(currIndex ==2){
                inform.setTextColor(Color.BLACK);
                message_inform.setTextColor(Color.BLACK);
                message_msg.setTextColor(Color.RED);
            }
        }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

    /**
     * These empty callbacks satisfy the ViewPager.OnPageChangeListener interface the activity
     * declares.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: back closes the screen, delete opens the confirm dialog, and
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.imageview_back://返回键
                finish();
                break;
            case R.id.imgview_delete://删除
                Dialog();
                break;
        }
    }

    /**
     * 设置 弹出dialog
     */
    public void Dialog() {
        //清空 刷新 资讯
        final AlertDialog dlg = new AlertDialog.Builder(this,R.style.lode_dialog_30).create();
        // The dialog is shown first; then its window is fetched, pinned to the bottom of the
        // screen and given the dialog_true layout as content.
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(this, R.layout.dialog_true, null);

        TextView textViewMsg = (TextView) view.findViewById(R.id.textview_msg);
        // The prompt names the text of the red label; if no label were red, the message keeps the
        // text from the layout.
        if (inform.getCurrentTextColor() == Color.RED) {
            textViewMsg.setText("是否清除所有"+inform.getText()+"的消息");
        } else if (message_inform.getCurrentTextColor() == Color.RED) {
            textViewMsg.setText("是否清除所有"+message_inform.getText()+"的消息");
        } else if (message_msg.getCurrentTextColor() == Color.RED) {
            textViewMsg.setText("是否清除所有"+message_msg.getText()+"的消息");
        }
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(view);
        TextView textViewConfirm = (TextView) window.findViewById(R.id.textview_confirm);
        textViewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inform.getCurrentTextColor() == Color.RED) {
                    // The query carries a hash from MD5Utils, the stored USERID, the message type
                    // of the red tab, the push ID from AppUtils and an empty enshrineType. The
                    // dialog closes whether or not a request was sent.
                    RequestNetwork(IP.SELECT_MESSAGECENTER + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&userId=" + SharedPreferencesUtil.getString(MessageCenterFragment.this, "USERID") + "&messageTypeStr=房源动态" + "&userPushToken="+AppUtils.getJpushID(getApplicationContext()) +"&enshrineType=");
                } else if (message_inform.getCurrentTextColor() == Color.RED) {
                    RequestNetwork(IP.SELECT_MESSAGECENTER + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&userId=" + SharedPreferencesUtil.getString(MessageCenterFragment.this, "USERID") + "&messageTypeStr=联系状态" + "&userPushToken="+AppUtils.getJpushID(getApplicationContext()) +"&enshrineType=");
                } else if (message_msg.getCurrentTextColor() == Color.RED) {
                    RequestNetwork(IP.SELECT_MESSAGECENTER + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&userId=" + SharedPreferencesUtil.getString(MessageCenterFragment.this, "USERID") + "&messageTypeStr=优惠信息" + "&userPushToken="+AppUtils.getJpushID(getApplicationContext()) +"&enshrineType=");
                }
                dlg.dismiss();
            }
        });
    }
    /**
     * 清除消息
     * @param url
     */
    private void RequestNetwork(String url) {
        // Without a network only a toast appears and no loading dialog is created, so there is
        // nothing to dismiss.
        if (AppUtils.isNetworkAvailable(this)) {
            ProgressDialog progressDialog = new ProgressDialog();
            loadingDialog = progressDialog.reateLoadingDialog(this);
            loadingDialog.show();
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtils.showShort("清除失败");
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    String result = response.result;
                    loadingDialog.dismiss();
                    // The body counts as a result only if "result" appears after its first
                    // character, as in a JSON object opening with a brace. Any other body is
                    // ignored once the dialog closes.
                    if (result.indexOf("result") > 0) {
                        resultUtils = gson.fromJson(result, ResultUtils.class);
                        // Only code 10000 sends the broadcast and toasts the server's message; any
                        // other code shows nothing.
                        if(resultUtils.getResult() == 10000){
                            Intent intent = new Intent("com.brarinor.znzf.message_center1");
                            sendBroadcast(intent);
                            ToastUtils.showShort(resultUtils.getMsg());
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * 初始化数据
     */
    private void init() {
        
    }

}
