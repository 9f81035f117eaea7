/*
 * Shows the user's questions in a two-page swipeable pager, with one MyQuestionsFragment per reply
 * state and a left and right radio button plus underline acting as tabs. onCreate posts code 0 to
 * the handler, which passes "sucess" to the base activity's show method. onCreateSuccessed
 * inflates the layout and injects the annotated views, then sets up the title bar and the pager.
 * Tab taps and page swipes each set the same checked and underline state, so the tabs follow the
 * pager either way.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.fragment.MyQuestionsFragment;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionsActivity extends BaseActivity2{
	
	
	/**
	 * Serves the outer fragments list by position but takes its page count from the title array,
	 * so both must have the same length; initPage builds one fragment per title to keep them in
	 * step.
	 */
	public class PageIndicatorAdapter extends FragmentPagerAdapter {
		private String[] TITLE;
		/**
		 * Sets no titles, and getCount and getPageTitle read TITLE, so the pager uses the
		 * two-argument constructor below.
		 */
		public PageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}
		public PageIndicatorAdapter(FragmentManager fm, String[] title) {
			super(fm);
			this.TITLE = title;
		}
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return TITLE[position];
		}
		@Override
		public int getCount() {
			return TITLE.length;
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager treat every page as removed on notifyDataSetChanged,
			// so pages are rebuilt rather than kept.
			return POSITION_NONE;
		}
	}
	@ViewInject(R.id.title_bar_leftback)
	TextView back;
	@ViewInject(R.id.title_bar_right_icon1)
	ImageView title_bar_right_icon1;
	@ViewInject(R.id.radiobtn_left)
	RadioButton radiobtn_left;
	@ViewInject(R.id.radiobtn_right)
	RadioButton radiobtn_right;
	@ViewInject(R.id.line_left)
	TextView line_left;
	@ViewInject(R.id.line_right)
	TextView line_right;
    @ViewInject(R.id.pager)
    ViewPager pager;
    
    private WebViewActivity.MessageReceiver mMessageReceiver;
    private FragmentPagerAdapter pagerAdapter;
	private String[] TITLE = new String[] { "未回复", "已回复"};
	/**
	 * Same order as TITLE, so page 0 pairs with state "0" and page 1 with state "1".
	 */
	private String[] replyState  = new String[] { "0", "1"};
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private int requestCode = 3;
	
	
	/**
	 * Maps message codes 0 to 4 onto the state names given to the base activity's show method;
	 * other codes are ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
	        super.handleMessage(msg);
	        switch (msg.what) {
				case 0:
					MyQuestionsActivity.this.show("sucess");
					break;
				case 1:
					MyQuestionsActivity.this.show("empty");
					break;
				case 2:
					MyQuestionsActivity.this.show("error");
					break;
				case 3:
					MyQuestionsActivity.this.show("loading");
					break;
				case 4:
					MyQuestionsActivity.this.show("null");
					break;
			}
	    };
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler.sendEmptyMessage(0);
	}
	
	@Override
	public View SetTitleBar() {
		return null;
	}
	
	@Override
	public View onCreateSuccessed() {
		View view = View.inflate(this, R.layout.activity_my_question, null);
		ViewUtils.inject(this,view);
		// Runs after inject because both setup methods use the injected view fields.
		initTitleBar();
		initPage();
		return view;
	}
	
	private void initTitleBar() {
		back.setVisibility(View.VISIBLE);
		String status = SharedPreferencesUtil.getString(this, "STATUS");
        // Only SALES and NORMAL_USER lose the add-question icon; any other status sees it.
        if(status.equals("SALES")||status.equals("NORMAL_USER")){
        	title_bar_right_icon1.setVisibility(View.GONE);
        }else{
        	title_bar_right_icon1.setVisibility(View.VISIBLE);
        }
        title_bar_right_icon1.setImageResource(R.drawable.black_add);
	}

	private void initPage() {
        for (int i = 0; i < TITLE.length; i++) {
        	// Each fragment gets its page index and the reply state at that index, e.g. i = 1
        	// gives (1, "1").
        	MyQuestionsFragment fragment =  MyQuestionsFragment.instantiation(i,replyState[i]);
            fragments.add(fragment);
        }

        pagerAdapter = new PageIndicatorAdapter(getSupportFragmentManager(),TITLE);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Keeps tabs and underlines in step with swipes; only positions 0 and 1 exist,
				// matching the two titles.
				switch (arg0) {
				case 0:
					radiobtn_left.setChecked(true);
		    		radiobtn_right.setChecked(false);
		    		line_left.setVisibility(View.VISIBLE);
		    		line_right.setVisibility(View.INVISIBLE);
					break;
				case 1:
					radiobtn_left.setChecked(false);
		    		radiobtn_right.setChecked(true);
		    		line_left.setVisibility(View.INVISIBLE);
		    		line_right.setVisibility(View.VISIBLE);
					break;
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	@OnClick({R.id.title_bar_leftback,R.id.title_bar_right_icon1,R.id.radiobtn_left,R.id.radiobtn_right})
	public void onclick(View view){
		switch (view.getId()) {
		//返回按钮
		case R.id.title_bar_leftback:
			MyQuestionsActivity.this.finish();
			break;
		//添加提问
		case R.id.title_bar_right_icon1:
			startActivity(new Intent(this,MyAddQuestionActivity.class));
			break;
		case R.id.radiobtn_left:
			// Sets the tab state here as well, because ViewPager fires no page-selected callback
			// when the page is already current.
			pager.setCurrentItem(0);
			radiobtn_left.setChecked(true);
    		radiobtn_right.setChecked(false);
    		line_left.setVisibility(View.VISIBLE);
    		line_right.setVisibility(View.INVISIBLE);
			break;
		case R.id.radiobtn_right:
			pager.setCurrentItem(2);
			radiobtn_left.setChecked(false);
    		radiobtn_right.setChecked(true);
    		line_left.setVisibility(View.INVISIBLE);
    		line_right.setVisibility(View.VISIBLE);
			break;
		}
	}
}
