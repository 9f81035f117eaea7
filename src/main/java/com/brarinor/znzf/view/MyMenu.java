/*
 * An ImageView that works as a menu button. Tapping it opens a PopupWindow listing entries fetched
 * over HTTP, and choosing an entry reports its key, its value and its position. setdata sends a
 * GET to IP.counter with xUtils and parses the JSON with Gson into the shared list that the
 * popup's adapter reads. A new popup and adapter are built on every tap, so a tap before the
 * response arrives shows the list as it was. An optional backdrop ImageView is shown while the
 * popup is open and hidden when it closes.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuList;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MyMenu extends ImageView {
    /**
     * Starts empty, so the adapter can count zero rows before any data arrives. setdata replaces
     * it as a whole.
     */
    private List<MenuList.Data> list = new ArrayList<MenuList.Data>();
    private PopupWindow popupWindow;
    private ImageView web_background;
    /**
     * The adapter of the latest popup, notified when new data arrives. It stays null until the
     * first tap.
     */
    private MypopuAdapter adapter;

    public MyMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init();
    }

    public MyMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public MyMenu(Context context) {
        super(context);
        Init();
    }

    private MySetOnItemClickListener mySetOnItemClickListener;
    private AdapterView.OnItemClickListener itemClickListener;

    public interface MySetOnItemClickListener {
        /**
         * name receives the entry's key, and Id receives its value.
         */
        void OnItemClickListener(String name, String Id, int posttion);
    }

    private void Init() {
        this.setBackgroundResource(R.drawable.activity_icon1);
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The popup closes before the callback, and the entry is looked up by its position
                // in the current list.
                dismissPopupWindow();
                if (mySetOnItemClickListener != null) {
                    mySetOnItemClickListener.OnItemClickListener(list.get(position).key,
                            list.get(position).value, position);
                }
            }
        };
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any open popup is closed first, so only one is showing at a time.
                dismissPopupWindow();
                initPopupWindow(Init_ListView(), v);
                if (web_background != null)
                    web_background.setVisibility(VISIBLE);
            }
        });
    }

    public void MySetOnItemClickListener(MySetOnItemClickListener mySetOnItemClickListener) {
        this.mySetOnItemClickListener = mySetOnItemClickListener;
    }

    /**
     * ListView 初始化
     */
    private View Init_ListView() {
        View view = View.inflate(getContext(), R.layout.item_xingzhi_popupwindow, null);
        MyListView lv = (MyListView) view.findViewById(R.id.leixing_lv);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        ll.setBackgroundResource(R.drawable.tc2);
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // The list is always 150 dp wide.
        params.width = DensityUtil.dip2px(getContext(), 150);
        lv.setLayoutParams(params);
        adapter = new MypopuAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(itemClickListener);
        return view;
    }

    /**
     * 初始化PopupWindow
     */
    public void initPopupWindow(View view, View view2) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background keeps the popup's look while letting touches outside it close
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int[] location = new int[2];// 坐标
        view2.getLocationInWindow(location);
        // Shifts the popup 120 dp left of the button's left edge, so the 150 dp list hangs mostly
        // to the button's left.
        int x = DensityUtil.dip2px(getContext(), -120);
        int y = DensityUtil.dip2px(getContext(), 0);
        popupWindow.showAsDropDown(view2, x, y);
        //以左上角为中心，纵向从0展开到原高度
        ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0, 1f, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        // Over 300 ms the content grows from zero height to full height.
        sa.setDuration(300);
        view.startAnimation(sa);
        // Runs however the popup closes, including outside touches, so the backdrop is always
        // hidden again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (web_background != null)
                    web_background.setVisibility(INVISIBLE);
            }
        });
    }

    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Cleared so the next check sees that no popup is open.
            popupWindow = null;
        }
    }
    /**
     * Makes the button visible and starts the fetch. Any popup opened before the response shows
     * the old list until the adapter is notified.
     */
    public void setdata(ImageView web_background) {
        this.web_background = web_background;
        setVisibility(View.VISIBLE);
        HttpUtils httpUtils = new HttpUtils();
        String url = IP.counter;
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                MenuList menuList = new Gson().fromJson(responseInfo.result, MenuList.class);
                list = menuList.data;
                // The adapter stays null until the first tap. A popup built later reads the new
                // list directly.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    private class MypopuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int positon, View arg1, ViewGroup arg2) {
            // A new row is inflated on every call; arg1 is never reused.
            View view = View.inflate(getContext(), R.layout.item_list_popupwindow, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(list.get(positon).key);
            return view;
        }

    }
}
