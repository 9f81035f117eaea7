/*
 * Shows the user's saved listings in a nine-page tab pager, one MyCollectionItemFragment per
 * BUILDINGTYPE constant, and opens on the page the server names in requestData. The adapter tracks
 * the fragment on screen in currentFragment, and every toolbar action (edit toggle, select all,
 * remove) is forwarded to that fragment. The fragment calls back through
 * OnFragmentInteractionListener to refresh the selection count, the select-all label and whether
 * the edit button shows. Edit mode locks the pager and tabs so the selection stays tied to one
 * page until editing ends.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.fragment.MyCollectionItemFragment;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ViewPageSlide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class MyCollectionActivity extends AppCompatActivity implements MyCollectionItemFragment.OnFragmentInteractionListener {

    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout title_bar;//标题栏
    @ViewInject(R.id.iv_close)
    private ImageView iv_close;

    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.title_bar_right_icon3)
    private TextView title_bar_right_icon3;

    @ViewInject(R.id.btn_cancel_collection)
    private Button btn_cancel_collection;//取消收藏
    @ViewInject(R.id.tv_select_all)
    private TextView tv_select_all;//全选
    @ViewInject(R.id.rl_tips)
    private RelativeLayout rl_tips;//提示框
    @ViewInject(R.id.rl_collection)
    private RelativeLayout rl_collection;//取消收藏按钮


    @ViewInject(R.id.tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    private ViewPageSlide viewPager;

    private Gson gson;
    private HttpUtils httpUtils;
    private MyFragmentPagerAdapter adapter;
    private AlertDialog dialog;
    private DialogUtils dialogUtils;
    /**
     * Changed only in edit(); while true the list shows check boxes and the pager and tabs are
     * locked.
     */
    private boolean isEditing=false;//标记 是否处于编辑状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ViewUtils.inject(this);

        initializeView();
    }
    private void initializeView() {
        httpUtils = new HttpUtils();
        gson = new Gson();
        dialogUtils = new DialogUtils(this);

        title_bar.setBackgroundColor(Color.WHITE);
        title_bar_centre.setText("我的收藏");
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);

        title_bar_right_icon3.setText("编辑");
        title_bar_right_icon3.setTextColor(Color.parseColor("#222222"));

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // Two pages on each side stay alive, so neighbouring fragments also load and report
        // through onFragmentListFetchFinish, which filters those reports out.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Passing true makes the tabs rebuild from getPageTitle whenever the adapter's data
        // changes.
        tabLayout.setupWithViewPager(viewPager,true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Sent after the adapter is attached, because the reply selects a tab and pager page that
        // must already exist.
        requestData();
    }
    private void requestData() {
        // GET query built from a hash of a fixed string, the app version name and the user id
        // saved in shared preferences; the reply's data carries the enshrineType and
        // propertyStatus that pick the opening page.
        final String url= IP.getLastEnshrineLog + MD5Utils.md5("ihkapp_web")+"&appVersion="+ AppUtils.getVersionName(this)+"&usersId="+ SharedPreferencesUtil.getString(this, "USERID");
        LogUtils.i(url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    // Only bodies whose "result" key appears after the first character are parsed;
                    // anything else is dropped with no toast. An empty-string data value is
                    // rewritten to an empty object so getJSONObject("data") can read it; a missing
                    // field inside it still throws and ends in the catch toast.
                    if (result.indexOf("\"result\"") > 0) {
                        result = result.indexOf("\"data\":\"\"") > 0 ? result.replace("\"data\":\"\"", "\"data\":{}") : result;
                        JSONObject jsonObject = new JSONObject(result);
                        int infoResult = jsonObject.getInt("result");
                        // 10000 is the only code treated as success here; any other code shows the
                        // server's msg text.
                        if (infoResult == 10000) {
                            String type=jsonObject.getJSONObject("data").getString("enshrineType");
                            String propertyStatus=jsonObject.getJSONObject("data").getString("propertyStatus");
                            setFirstIndex(type,propertyStatus);
                        }else {
                            ToastUtils.showShort(jsonObject.optString("msg"));
                        }
                    }
                }catch (Exception e){
                    ToastUtils.showShort("解析数据失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("请求失败");
            }
        });
    }
    // 点击监听
    @OnClick({R.id.title_bar_leftback_black,R.id.title_bar_right_icon3,R.id.tv_select_all,R.id.iv_close,R.id.btn_cancel_collection})
    private void OnClick(View v){
        switch (v.getId()){
            case R.id.iv_close://提示框 关闭
                rl_tips.setVisibility(View.GONE);
                break;
            case R.id.title_bar_leftback_black://返回
                finish();
                break;
            case R.id.title_bar_right_icon3://编辑
                edit();
                break;
            case R.id.tv_select_all://全选
                // Acts on whichever fragment the adapter last made primary, that is the page on
                // screen.
                adapter.currentFragment.selectAllOrNone();
                break;
            case R.id.btn_cancel_collection://取消收藏
                removeEnshrines();
                break;
        }
    }
    private void setFirstIndex(String type, String propertyStatus) {
        // Starts at the new-house page, so an unknown type leaves index 0. The getIndex value is
        // used as a tab position, which works because each constant's index equals its position in
        // values().
        int index=BUILDINGTYPE.NEW_HOUSE.getIndex();

        switch (type){
            case "NEW":
                index=BUILDINGTYPE.NEW_HOUSE.getIndex();
                break;
            case "SECOND":
                index=BUILDINGTYPE.SECOND_HOUSE.getIndex();;
                break;
            case "RENT":
                index=BUILDINGTYPE.RENT_HOUSE.getIndex();;
                break;
            case "SHOP":
                // Shops and offices split on propertyStatus: for example "SHOP" with "SALE" gives
                // 3 and any other status gives 4; "OFFICE" gives 5 or 6 the same way.
                index=propertyStatus.equals("SALE")?BUILDINGTYPE.SALE_SHOP.getIndex():BUILDINGTYPE.RENT_SHOP.getIndex();;

                break;
            case "OFFICE":
                index=propertyStatus.equals("SALE")?BUILDINGTYPE.SALE_OFFICE.getIndex():BUILDINGTYPE.RENT_OFFICE.getIndex();;
                break;
            default:
                break;
        }
        tabLayout.getTabAt(index).select();
        viewPager.setCurrentItem(index);
    }
    /**
     * 编辑显示状态切换
     */
    private void edit(){
        // Entering edit mode turns off swiping and makes each tab view unclickable, so the visible
        // page, and with it currentFragment, cannot change while items are being checked; leaving
        // edit mode undoes both. setEnabled on the layout does not reach its child tab views,
        // hence the per-tab loop.
        isEditing=!isEditing;
        if (isEditing){//编辑状态
            title_bar_right_icon3.setText("完成");
            rl_collection.setVisibility(View.VISIBLE);
            //禁止滑动
            viewPager.setScanScroll(false);
            tabLayout.setEnabled(false);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                View tabView = getTabView(tabLayout, i);
                if (tabView != null) {
                    tabView.setClickable(false);
                }
            }

        }else {
            title_bar_right_icon3.setText("编辑");
            rl_collection.setVisibility(View.GONE);
            //允许滑动
            viewPager.setScanScroll(true);
            tabLayout.setEnabled(true);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                View tabView = getTabView(tabLayout, i);
                if (tabView != null) {
                    tabView.setClickable(true);
                }
            }
        }
        // The fragment's check boxes are then shown or hidden and both labels resynced: 3 checked
        // items give "取消收藏(3)", none gives plain "取消收藏"; the select-all label reads "反选" when the
        // fragment reports everything selected.
        adapter.currentFragment.updateCheckState(isEditing);
        int selectCount=adapter.currentFragment.getSelectCount();
        btn_cancel_collection.setText("取消收藏"+(selectCount>0?"("+selectCount+")":""));
        tv_select_all.setText(adapter.currentFragment.isSelectAll()?"反选":"全选");
    }
    /**
     * Reads TabLayout.Tab's private mView field by reflection to reach the view that takes clicks.
     * Returns null when the field does not exist or cannot be read; callers skip null views.
     */
    public View getTabView( TabLayout tabLayout,int position){
     TabLayout.Tab tabAt = tabLayout.getTabAt(position);
     Class<?> tabLayoutClass = TabLayout.Tab.class;
     Field tabViewField = null;
        try {
            tabViewField = tabLayoutClass.getDeclaredField("mView");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
     // The field is private, so access must be opened before get().
     tabViewField.setAccessible(true);
     View tabView = null;
        try {
            tabView = (View) tabViewField.get(tabAt);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return tabView;
    }
    /**
     * 列表项勾选回调
     * @param focusItemNumber
     */
    @Override
    public void onFragmentListItemCheck(int focusItemNumber) {
      // Runs on each check change in the list and repeats the label update made at the end of
      // edit().
      int selectCount=adapter.currentFragment.getSelectCount();
        btn_cancel_collection.setText("取消收藏"+(selectCount>0?"("+selectCount+")":""));
        tv_select_all.setText(adapter.currentFragment.isSelectAll()?"反选":"全选");
    }

    /**
     * 获取监听到fragment 填充完成
     * @param buildingtype
     * @param isShowEdit 是否有列表项
     */
    @Override
    public void onFragmentListFetchFinish(String buildingtype,boolean isShowEdit) {
        // Neighbouring pages load too, so only the visible fragment's report may show or hide the
        // edit button; the button is hidden when that list is empty.
        if (buildingtype.equals(adapter.currentFragment.getBuildingtype())){
            title_bar_right_icon3.setVisibility(isShowEdit?View.VISIBLE:View.GONE);
        }
    }
    @Override
    public void onSelectAll(boolean isAllSelect) {

    }
    @Override//取消收藏后回调刷新
    public void onFragmentInteraction() {
        // edit() flips isEditing, so a removal made in edit mode returns the screen to normal mode
        // before the visible list reloads.
        edit();//切换编辑状态
        adapter.currentFragment.onRefresh();
        ToastUtils.showShort("取消收藏成功");
    }

    /**
     * 取消收藏
     */
    private void removeEnshrines() {
        // getObjIds is empty when nothing is checked, so the confirmation dialog is not shown
        // without a selection.
        if (TextUtils.isEmpty(adapter.currentFragment.getObjIds())){
            ToastUtils.showShort("请选择要删除的条目");
            return;
        }
        // Built once and reused. Its confirm button cancels it and asks for removal on
        // adapter.currentFragment as read at click time, so it targets the page visible then, not
        // the one present when the dialog was first built.
        if (dialog==null) {
             dialog = DialogUtils.getCommonDialog(this, "确认取消收藏?", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    adapter.currentFragment.removeEnshrines();
                }
            }, null);
        }
        dialog.show();
    }

    /**
     * Creates one MyCollectionItemFragment per BUILDINGTYPE constant in declaration order, and
     * remembers the primary one for the activity.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter{
        private String[] title;
        private MyCollectionItemFragment currentFragment ;
        public  MyFragmentPagerAdapter(FragmentManager fm){
            super(fm);
        }
        public MyFragmentPagerAdapter(FragmentManager fm, String[] title) {
            super(fm);
            this.title = title;
        }

        @Override
        public Fragment getItem(int position) {
                return MyCollectionItemFragment.newInstance(BUILDINGTYPE.values()[position]);
        }


        @Override
        public int getCount() {
            return BUILDINGTYPE.values().length;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this with the page being shown, so currentFragment follows swipes
            // and tab selections; every activity action on the current list goes through this
            // field.
            currentFragment = (MyCollectionItemFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return BUILDINGTYPE.values()[position].getTitle();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // After each pager transaction the visible list's emptiness is reported, so the edit
            // button shows only when that page has items; the report is skipped until the fragment
            // has its list adapter.
            if (currentFragment.getmAdapter()!=null){
                onFragmentListFetchFinish( currentFragment.getBuildingtype(),currentFragment.getmAdapter().getCount()>0);
            }
            super.finishUpdate(container);
        }
    }
    /**
     * The order of constants is the pager order, and each index must equal its position because
     * setFirstIndex uses it as a tab position; titles become the tab labels.
     */
    public enum BUILDINGTYPE {
        NEW_HOUSE(0,"新房"), SECOND_HOUSE(1,"二手房"), RENT_HOUSE(2,"租房"), SALE_SHOP(3,"商铺出售"), RENT_SHOP(4,"商铺出租"), SALE_OFFICE(5,"写字楼出售"), RENT_OFFICE(6,"写字楼出租"), SHANGPU(7,"商铺"), HAOZHAI(8,"写字楼");

        private int index;
        private String title;

        BUILDINGTYPE(int index,String title){
            this.index=index;
            this.title=title;
        }
        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
