/*
 * Offers two entry types for the branch given in the "branchId" extra and forwards only that id to
 * the chosen screen. The first option opens SearchChargerActivity, and the second opens
 * SelectEntryChargerActivity. Without a non-empty branchId the activity finishes at once. As
 * SelectEntryChargerActivity does, it adds an observer to EntryResultUtils in onCreate, removes it
 * in onDestroy, and finishes itself on any notification.
 */
package com.brarinor.znzf.category.entry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.StatusBarActivity;
import com.brarinor.znzf.category.entry.util.EntryResultUtils;

public class SelectEntryTypeActivity extends StatusBarActivity implements View.OnClickListener {
	private String branchId;
	
	/**
	 * The result flag is not read, and any notification ends this screen.
	 */
	private EntryResultUtils.EntryResultObserver observer = new EntryResultUtils.EntryResultObserver() {//上报成功
		@Override
		public void onResult(boolean result) {
			finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_entry_type);
		
		//设置titleBar
        ((TextView) findViewById(R.id.title_bar_centre)).setText("选择入职员工类型");
        View title_bar_leftback = findViewById(R.id.title_bar_leftback);
        title_bar_leftback.setVisibility(View.VISIBLE);
        title_bar_leftback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        Intent intent = getIntent();
        branchId = intent.getStringExtra("branchId");
        // Returning here skips wiring both options and registering the observer.
        if (branchId == null || branchId.isEmpty())
        {
        	finish();
        	return ;
        }
        
		findViewById(R.id.ll_entry_type1).setOnClickListener(this);
		findViewById(R.id.ll_entry_type2).setOnClickListener(this);
		
		//注册上报成功的监听
		EntryResultUtils.getInstance().addObserver(observer);
	}

	@Override
	protected void onDestroy() {
		//反注册上报成功的监听
		EntryResultUtils.getInstance().removeObserver(observer);
		
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// Both cases pass only branchId to the next screen, and any other view id does nothing.
		switch (v.getId())
		{
		case R.id.ll_entry_type1:
			{
				Intent intent = new Intent(SelectEntryTypeActivity.this, SearchChargerActivity.class);
				intent.putExtra("branchId", branchId);
				startActivity(intent);
			}
			break ;
		case R.id.ll_entry_type2:
			{
				Intent intent = new Intent(SelectEntryTypeActivity.this, SelectEntryChargerActivity.class);
				intent.putExtra("branchId", branchId);
				startActivity(intent);
			}
			break ;
		default:
			break ;
		}
	}
}
