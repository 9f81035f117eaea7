/*
 * Shows a "我的找房" screen that onResume builds from intent extras. The "title" extra is split into
 * labels for a scrolling marquee, and a house-list module chosen by "type" is added for the "url"
 * extra. onNewIntent stores the incoming intent so that the next onResume reads its extras. finish
 * sends a login broadcast when the isRefresh extra is "true".
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.module.HouseListModule2;
import com.brarinor.znzf.module.HouseListsModule;
import com.brarinor.znzf.module.LookHouseModuleLabel;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.MarqueeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SearchListActivity extends Activity {
	/**
	 * These views are filled by ViewUtils.inject in onResume and are null before it runs.
	 */
	@ViewInject(R.id.ll_search_root)
	private LinearLayout mRoot;
	@ViewInject(R.id.tv_search_title)
	private TextView mTitle;
	@ViewInject(R.id.marquee_view)
	private MarqueeView marquee_view;
	@ViewInject(R.id.textView_update)
	private TextView textView_update;

	HouseListsModule module1;
	HouseListModule2 module2;
	LookHouseModuleLabel mLookHouseModuleLabel;
	/**
	 * Marquee labels, cleared and rebuilt from the title extra each time getBundle runs.
	 */
	List<String> list = new ArrayList<String>();
	UserSubscribeBean listBean;

	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

	}

	@Override protected void onNewIntent ( Intent intent ) {
		super.onNewIntent( intent );
		// Replacing the intent makes the following onResume build the screen from the new extras.
		setIntent( intent );

	}

	@Override protected void onResume () {
		super.onResume();
		// The layout is inflated and injected again on every resume, so modules go into a fresh
		// root view rather than piling onto the old one.
		setContentView( R.layout.activity_search_list );
		ViewUtils.inject( this );
		//创建浮动checkbox
		mLookHouseModuleLabel = new LookHouseModuleLabel( this );
		getBundle();
	}

	/**
	 * 取得传递 页面参数 设置控件显示
	 */
	private void getBundle () {
		mTitle.setText( "我的找房" );
		if( getIntent().getExtras() != null ) {
			String URL = getIntent().getStringExtra( "url" );
			String time = getIntent().getStringExtra( "title" );
			String type = getIntent().getStringExtra( "type" );
			if( getIntent().getSerializableExtra( "listBean" ) != null ) {
				listBean = (UserSubscribeBean) getIntent().getSerializableExtra( "listBean" );
			}
			list.clear();
			if( time != null ) {
				// The title is split only when it contains a comma. A single value without one
				// is used as the only label; an empty title gives none.
				if( time.indexOf( "," ) >= 0 ) {
					// For "a,b" the loop adds "a" and "b"; split drops trailing empty pieces, so
					// "a," yields only "a".
					for( int i = 0 ; i < time.split( "," ).length ; i++ ) {
						list.add( time.split( "," )[i] );
					}
				} else if( time.length() > 0 ) {
					list.add( time );
				}
			}


			LogUtils.i( ":vvvvvvvvvvvvvvvvvvvvvv111:list" + list );
			setLookHouseModuleLabel();

			// A module is added only when both url and type are present: "NEW" builds
			// HouseListModule2 from the URL alone, and any other type builds HouseListsModule from
			// the URL and the type.
			if( URL != null && type != null ) {
				if( type.equals( "NEW" ) ) {
					//新楼盘
					module2 = new HouseListModule2( this );
					mRoot.addView( module2.getConvertView( URL ) );
				} else {
					module1 = new HouseListsModule( this );
					mRoot.addView( module1.getConvertView( URL , type  ));
				}
			}
		}

	}

	private void setLookHouseModuleLabel () {
		mLookHouseModuleLabel.setTab( list );
		//浮动 区域
		marquee_view.addViewInQueue( mLookHouseModuleLabel.getConvertView() );
		LogUtils.i( "宽度：：" + marquee_view.getWidth() );
		//设置速度
		marquee_view.setScrollSpeed( 3 );
		//设置方向
		marquee_view.setScrollDirection( 1 );
		//设置边距
		marquee_view.setViewMargin( 15 );
		marquee_view.startScroll();
	}

	/**
	 * 返回
	 */
	@OnClick({ 2131297265, 2131300256 })
	private void onClick ( View v  ) {
		// Only the image_back id finishes the screen; other ids reach the switch and do nothing.
		switch( v.getId() ){
            case R.id.image_back:
                finish();
        }
    }

	@Override public void finish () {
		super.finish();
		// The broadcast is sent after super.finish, and only when the isRefresh extra equals
		// "true".
		if( getIntent().getStringExtra( "isRefresh" ) != null && getIntent().getStringExtra( "isRefresh" ).equals( "true" ) ) {
			sendBroadcast( new Intent( "com.brarinor.znzf.Login" ) );
		}
	}


	@Override
	protected void onDestroy () {
		super.onDestroy();

	}
}
