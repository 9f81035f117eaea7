/*
 * Takes a name typed into a search box and opens NameSearchResultMortgageTypeDetailActivity with
 * it as the "searchName" extra. Empty input is rejected with a toast. A text watcher shows the
 * clear icon only while the box has text, and the clear icon empties the box. The back button
 * closes the screen.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.utils.ToastUtils;

public class NameSearchResultMortgageTypeActivity extends BaseActivity3 implements View.OnClickListener {
	private final String TAG = "NameSearchResultMortgageTypeActivity";
	private TextView imageview_back;
	private TextView tv_ok;
	private EditText editview_search;// 搜索text
	private RelativeLayout rela_type1;
	private RelativeLayout rela_type2;
	private ImageView ivEditContentDel;// 删除edittext
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested after super.onCreate but still before setContentView, which is the point where
		// features must be set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_name_search_result_mortgage_type);
		// Views must be looked up before initEvents attaches listeners to them.
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		imageview_back =  (TextView) findViewById(R.id.imageview_back);
		tv_ok = (TextView)findViewById(R.id.tv_ok);
		editview_search = (EditText)findViewById(R.id.editview_search);
		rela_type1 = (RelativeLayout)findViewById(R.id.rela_type1);
		rela_type2 = (RelativeLayout)findViewById(R.id.rela_type2);
		ivEditContentDel = (ImageView) findViewById(R.id.del);

	}

	@Override
	protected void initEvents() {
		imageview_back.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		ivEditContentDel.setOnClickListener(this);
		addTextChangeListner();
		

	}

	
	/**
	 * 添加文本监听
	 */
	private void addTextChangeListner() {
		editview_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Shows the clear icon on any non-empty text and hides it when the box is emptied.
				if (editview_search.getText().length() != 0) {
					ivEditContentDel.setVisibility(View.VISIBLE);

				} else if (editview_search.getText().length() == 0) {
					ivEditContentDel.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Hides the clear icon again once the text is gone, for example after the clear
				// button empties the box.
				if (editview_search.getText().length() == 0) {
					ivEditContentDel.setVisibility(View.GONE);
				}
			}
		});
	}
	protected void onResume() {
		super.onResume();
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del:
			// Clearing fires the watcher, which hides the clear icon.
			editview_search.getText().clear();// 删掉editview内容
			break;
		case R.id.imageview_back:
			finish();
			break;
		case R.id.tv_ok:
			// Only an exactly empty string is rejected; the text is passed on untrimmed, so spaces
			// alone are accepted and leading or trailing spaces are kept.
			if (!editview_search.getText().toString().equals("")) {
				Intent intent = new Intent(this,NameSearchResultMortgageTypeDetailActivity.class);
				intent.putExtra("searchName", editview_search.getText().toString());
				startActivity(intent);
			} else {
				ToastUtils.showShort("搜索内容不能为空");
			}
			
			break;
		}
	}

}
