/*
 * Shows a tabbed storefront in which each tab is a web page for one area read from the local
 * areaplate table. onCreate wires the buttons and calls initData. initData fills the parallel
 * title and id arrays, builds one WeiChatPager per row with its own URL, and attaches the pager to
 * the tab indicator. If the launching intent names an areaId, that tab is selected and its URL can
 * carry the intent's usersId.
 */
package com.brarinor.znzf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.activity.ChatQuestClient;
import com.brarinor.znzf.activity.SearchSaleActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.base.BasePager;
import com.brarinor.znzf.pager.WeiChatPager;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.view.pagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 微店
 */
public class WeiStore extends Activity implements View.OnClickListener {


    private List<BasePager> pagerList=new ArrayList<BasePager>();
    private ViewPager pager;
    private TabPageIndicator indicator;
    private MyPagerAdapter myPagerAdapter;
    private ImageView back;
    private ImageView fzjsearch,fzjsales;
    private ImageView nextpage;
    /**
     * Holds the area names, index-aligned with areaid and with pagerList; getPageTitle reads them
     * by tab position.
     */
    private String[]tilte;
    private String url = "我是请求地址";
    private String[]areaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weistore);
        back = (ImageView) findViewById(R.id.weistore_back);
        back.setOnClickListener(this);
        fzjsearch = (ImageView) findViewById(R.id.fzjsearch);
        fzjsales=(ImageView)findViewById(R.id.fzjsales);
        fzjsearch.setOnClickListener(this);
        fzjsales.setOnClickListener(this);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        pager = (ViewPager) findViewById(R.id.pager);
        nextpage = (ImageView) findViewById(R.id.iv_edit_cate);
        nextpage.setOnClickListener(this);
        initData();
    }

    public void initData() {
        String dbName = getResources().getString(R.string.dbname);
        SQLiteDatabase db = openOrCreateDatabase(dbName, Context.MODE_PRIVATE,null);
        // Rows with itype wd are loaded in descending seqNo order, excluding two named entries;
        // that order sets the tab order.
        Cursor cursor = db.rawQuery("SELECT  * FROM areaplate where itype='wd' and name not in('不限','附近') order by seqNo desc",null);
        // Both arrays are sized from the row count, so the loop below fills every slot once.
        tilte = new String[cursor.getCount()];
        areaid = new String[cursor.getCount()];
        int i=0;
        while(cursor.moveToNext()){
            tilte[i] = cursor.getString(cursor.getColumnIndex("name"));
            areaid[i] = cursor.getString(cursor.getColumnIndex("id"));
            i++;
        }
        cursor.close();
        db.close();
        String areaId = getIntent().getStringExtra("areaId");
        String usersId = getIntent().getStringExtra("usersId");
        pagerList.clear();
        for (int j = 0; j < tilte.length; j++) {
            // The url field is rebuilt from the base address for each area, so no query string
            // from an earlier area carries over.
            url = IP.SELECT_REGION_WEISTORES+ MD5Utils.md5("ihkapp_web")+"&areaId="+areaid[j];
            // userId is added only to the tab whose id equals the intent's areaId, and only when
            // usersId is non-empty. Example: ids 5 and 7 with areaId "7" and usersId "u1" give
            // only the second URL "&userId=u1".
            if(areaId!=null&&!areaId.equals("")&&areaid[j].equals(areaId)){
                if(usersId!=null&&!usersId.equals("")){
                    url=url+"&userId="+usersId;
                }
            }
            url = WebViewActivity.urlparam(this,url);
            LogUtils.i("微店的url："+url);
            pagerList.add(new WeiChatPager(this, url));
        }
        // On a repeat call the existing adapter is told the list changed instead of a new adapter
        // being set.
        if (myPagerAdapter == null) {
            myPagerAdapter = new MyPagerAdapter();
            pager.setAdapter(myPagerAdapter);
        } else {
            myPagerAdapter.notifyDataSetChanged();
        }
        indicator.setViewPager(pager);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes between pages.
                indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if(areaId!=null && !areaId.equals("")){
            // With no break, the last matching id wins if areaid contains duplicates; with no
            // match, the selected tab stays unchanged.
            for(int j=0;j<areaid.length;j++){
                if(areaId.equals(areaid[j])){
                    indicator.setCurrentItem(j);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weistore_back:
                finish();
                break;
            case  R.id.fzjsearch:
                startActivity(new Intent(this, SearchSaleActivity.class));
                break;
            case R.id.fzjsales:
                Intent in=new Intent();
                in.setClass(WeiStore.this, ChatQuestClient.class);
                Bundle bundle=new Bundle();
                // Opens the chat list with an empty fromid and the itype label as the only extras.
                bundle.putString("fromid", "");
                bundle.putString("itype", "附近经纪人");
                in.putExtras(bundle);
                startActivity(in);
                break;
        }
    }

    class MyPagerAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            // Each listed character is removed wherever it appears in the name, not only at the
            // end, so a name like 天河区 is shown as 天河.
            return tilte[position].replace("区","").replace("市","").replace("县","").replace("镇","");
        }

        @Override
        public int getCount() {
            return pagerList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's initData runs each time its view is attached, so returning to a destroyed
            // page reloads it.
            container.addView(pagerList.get(position).getRootView());
            pagerList.get(position).initData();
            // Returning the root view itself lets isViewFromObject match pages by identity, and
            // destroyItem can cast it straight back to a View.
            return pagerList.get(position).getRootView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
