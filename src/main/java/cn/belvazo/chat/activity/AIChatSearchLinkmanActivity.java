/*
 * Shows the full list of one category of search results. The launcher passes a category label and
 * a query as extras. onCreate puts the label in the title, fills the search box with the query and
 * runs search. search asks ChatSearchUtils for all results, puts only the chat sales list into the
 * adapter, and shows or hides the empty-data view. Pressing the keyboard's search action runs the
 * search again on the trimmed text, emptying the box clears the list, and cancel closes the
 * screen.
 */
package cn.belvazo.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.adapter.AIChatSearchChildAdapter;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.category.search.ChatSearchAllCallBack;
import cn.belvazo.chat.category.search.ChatSearchUtils;
import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;
import cn.belvazo.chat.view.album.view.CommonItemDecoration;
import cn.belvazo.utils.ChatStringUtils;

import java.util.List;

/**
 * 搜索结果，更多联系人
 */
public class AIChatSearchLinkmanActivity extends Activity implements View.OnClickListener {

	private TextView title;
	private EditText et_search;
	private View iv_clear;
	private RecyclerView recyclerview;
	private AIChatSearchChildAdapter recAdapter;
	private View layout_empty_data;
	/**
	 * type is the category label shown as the title; searchText starts as the launch query and is
	 * replaced by each query submitted from the keyboard.
	 */
	private String type;
	private String searchText;

	/**
	 * Both overloads put the same "type" and "searchText" extras, which config reads back.
	 */
	public static void startInstance(Activity context, String type, String searchText) {
		Intent intent = new Intent(context, AIChatSearchLinkmanActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("searchText", searchText);
		context.startActivity(intent);
	}

	public static void startInstance(Context context, String type, String searchText) {
		Intent intent = new Intent(context, AIChatSearchLinkmanActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("searchText", searchText);
		context.startActivity(intent);
	}

	/**
	 * If there is no intent, both fields stay null: the title is set to null text and the empty
	 * check below skips the first search.
	 */
	private void config() {
		Intent intent = getIntent();
		if(intent != null){
			type = intent.getStringExtra("type");
			searchText = intent.getStringExtra("searchText");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ihk_chat_activity_search_more);
		// config must run before the title is set and before search, because both read the fields
		// it fills.
		config();
		title = findViewById(R.id.title);
		et_search = findViewById(R.id.et_search);
		iv_clear = findViewById(R.id.iv_clear);
		iv_clear.setOnClickListener(this::onClick);
		recyclerview = findViewById(R.id.recyclerview);
		layout_empty_data = findViewById(R.id.layout_empty_data);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		title.setText(type);
		// initEditText runs before the query is put in the box, so the watcher sees that setText
		// and shows the clear button; initRecyclerView must also run first because the search
		// callback uses recAdapter.
		initEditText();
		initRecyclerView();
		if(!TextUtils.isEmpty(searchText)){
			et_search.setText(searchText);
			et_search.clearFocus();
			et_search.setFocusable(true);
			et_search.setFocusableInTouchMode(true);
			search(searchText);
		}
	}

	private void initRecyclerView() {
		recAdapter = new AIChatSearchChildAdapter();
		CommonItemDecoration itemDecoration = new CommonItemDecoration(this, 1, 20);
		recAdapter.fixItemEnable(false);
		recyclerview.addItemDecoration(itemDecoration);
		recyclerview.setAdapter(recAdapter);
	}

	private void initEditText() {
		et_search.setFocusable(true);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is visible only while the box holds text.
				iv_clear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only an emptied box changes the list, by clearing it and showing the empty view;
				// other edits do not search, since a search runs only on the keyboard's search
				// action.
				if (TextUtils.isEmpty(s.toString())) {
					recAdapter.setData(null);
					layout_empty_data.setVisibility(View.VISIBLE);
				}
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The trimmed text is stored before searching; search ignores a blank query.
					searchText = et_search.getText().toString().trim();
					AIChatSearchLinkmanActivity.this.search(searchText);
				}
				// Returning false lets the editor's default action handling continue.
				return false;
			}
		});
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The key code is checked without the key action, so the keyboard is hidden on
				// both the press and the release of Enter; returning false lets the editor still
				// process the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					closeKeyBord();
				}
				return false;
			}
		});
		et_search.clearFocus();
		et_search.setFocusable(true);
		et_search.setFocusableInTouchMode(true);

	}


	private void closeKeyBord() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The decor view's window token is used, so this works whichever view currently has
			// focus.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	private void search(String searchText) {
		// A blank query returns at once and leaves the previous results on screen.
		if (ChatStringUtils.isTrimEmpty(searchText)) {
			return;
		}
		ChatSearchUtils.getInstance().searchAIAllInfo(searchText, new ChatSearchAllCallBack() {
			@Override
			public void onResult(ChatSearchAllInfo bean) {
				// The query is attached to the adapter under the key "searchText" before the new
				// list is set.
				recAdapter.setTag("searchText", searchText);
				List<ChatListBean> dataList = bean.getChatSalesList();
				recAdapter.setData(dataList);
				// A null or empty sales list shows the empty-data view; otherwise the view is
				// hidden.
				layout_empty_data.setVisibility(dataList == null || dataList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_cancel) {
			finish();
		} else if (v.getId() == R.id.iv_clear) {
			// Setting null text triggers the watcher, which clears the list, shows the empty view
			// and hides this button.
			et_search.setText(null);
		}
	}
}
