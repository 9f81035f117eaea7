/*
 * Adds or edits one saved phrase. The launchers pass the mode, the phrase id, its text, its top
 * flag and an optional result code. initData reads these, fills in the text in edit mode, and sets
 * up the title and the right button. checkStatus keeps the button colour and a character counter
 * in step with the text. The right button calls save in add mode or edit in edit mode. Both send a
 * GET request through ChatHttpHelper and treat result 10000 as success; the screen returns a
 * result and closes only when it was started with a result code.
 */
package cn.belvazo.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.utils.http.ChatExceptionICallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.IhkChatIpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新增常用语页面
 */
public class AddCommonWordActivity extends MyBaseLoadingActivity {

	/**
	 * The extra stored under this key holds a boolean, isAddType, where true means add mode.
	 */
	private static final String PAGE_TYPE = "pageType";

	//页面类型：新增
	private static final int TYPE_ADD = 0;

	//页面类型：编辑
	private static final int TYPE_EDIT = 1;

	private static final String WORD_TXT = "editWord";
	private static final String WORD_ID = "wordId";
	private static final String WORD_ISTOP = "wordIsTop";
	private static final String RESULT_CODE = "resultCode";

	private boolean isAddType;
	private String wordTxt;
	private TextView tv_title;
	private TextView tv_right;
	private EditText et_common_word;
	private int wordId;
	private boolean wordIsTop;

	private TextView tv_word_num;
	/**
	 * act_result_code is the launcher's request code plus one, or -1 when the launcher gave none;
	 * only a positive value makes a successful save or edit call setResult and finish.
	 */
	private int act_result_code;

	public static void startActivity(Activity act, boolean isAddType,int wordId, String editText, boolean isTop) {
		Intent intent = new Intent(act, AddCommonWordActivity.class);
		intent.putExtra(PAGE_TYPE, isAddType);
		intent.putExtra(WORD_ID, wordId);
		intent.putExtra(WORD_TXT, editText);
		intent.putExtra(WORD_ISTOP, isTop);
		// This launcher passes no result code, so after a successful request the screen shows a
		// toast but stays open.
		act.startActivity(intent);
	}

	public static void startActivityForResult(Activity act, boolean isAddType, int req,int wordId, String editText, boolean isTop) {
		Intent intent = new Intent(act, AddCommonWordActivity.class);
		intent.putExtra(PAGE_TYPE, isAddType);
		intent.putExtra(WORD_ID, wordId);
		intent.putExtra(WORD_TXT, editText);
		intent.putExtra(WORD_ISTOP, isTop);
		// The result code is the request code plus one: request 5 returns result code 6, and
		// request 0 returns 1, which still passes the > 0 check.
		intent.putExtra(RESULT_CODE, req+1);
		act.startActivityForResult(intent, req);
	}

	/**
	 * This launcher passes no id or text, so in edit mode it would send id 0 with whatever text
	 * the user types.
	 */
	public static void startActivityForResult(Activity act, boolean isAddType,int req) {
		Intent intent = new Intent(act, AddCommonWordActivity.class);
		intent.putExtra(PAGE_TYPE, isAddType);
		intent.putExtra(RESULT_CODE, req+1);
		act.startActivityForResult(intent, req);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.ihk_chat_activity_add_common_word;
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras default to add mode, id 0, top false and result code -1.
			isAddType = intent.getBooleanExtra(PAGE_TYPE, true);
			wordTxt = intent.getStringExtra(WORD_TXT);
			wordId = intent.getIntExtra(WORD_ID,0);
			wordIsTop = intent.getBooleanExtra(WORD_ISTOP,false);
			act_result_code = intent.getIntExtra(RESULT_CODE,-1);
		}
		et_common_word = findViewById(R.id.et_common_word);
		// The text is filled in only in edit mode and before the watcher is added, so the
		// checkStatus call at the end sets the initial state.
		if(!isAddType && !TextUtils.isEmpty(wordTxt)){
			et_common_word.setText(wordTxt);
		}
		tv_word_num = findViewById(R.id.tv_word_num);
		tv_title = findViewById(R.id.tv_title_bar_title);
		tv_title.setText(isAddType ? "添加常用语" : "编辑常用语");
		tv_title.setTextSize(18);
		tv_title.setTypeface(Typeface.DEFAULT_BOLD);
		tv_title.setTextColor(getResources().getColor(R.color.title_black_bg));

		tv_right = findViewById(R.id.tv_title_bar_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText(isAddType ? "保存" : "完成");
		tv_right.setTextColor(ChatAppUtils.getAppBaseColor());
		tv_right.setTextSize(14);
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAddType) {
					save();
				} else {
					edit();
				}
			}
		});


		et_common_word.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkStatus();

			}
		});
		checkStatus();
	}

	private void checkStatus() {
		// The button turns grey when the trimmed text is empty; save and edit also return early in
		// that case, so a grey button does nothing.
		tv_right.setTextColor(ChatStringUtils.isNotTrimEmpty(et_common_word.getText().toString()) ?
				ChatAppUtils.getAppBaseColor() : Color.parseColor("#aaaaaa")
		);
		// The counter uses the raw length, spaces included: "hi " shows "3/200".
		tv_word_num.setText(et_common_word.getText().toString().length() + "/" + 200);
	}

	private void save() {
		if (ChatStringUtils.isTrimEmpty(et_common_word.getText().toString())) return;
		if (hasNetWork()) {
			showLoading();
			Map<String, String> params = new HashMap<>();
			String url = IhkChatIpManager.getInstance().getAddCommonWordUrl();
			// The untrimmed text is sent as "works", along with the push ID.
			params.put("works", et_common_word.getText().toString());
			params.put("userPushToken", ChatAppUtils.getJpushID());
			ChatHttpHelper.obtain().get(url, params, new ChatExceptionICallback() {
				@Override
				protected void render(String result, JSONObject jsonObject) throws Exception {
					try {
						// optInt gives 0 when "result" is missing, so a missing result counts as a
						// failure.
						int tag = jsonObject.optInt("result");
						if (tag == 10000) {
							ChatToastUtils.showShort("添加成功");
							if(act_result_code > 0){
								setResult(act_result_code);
								finish();
							}
						} else {
							ChatToastUtils.showShort("添加失败");
						}
					} finally {
						hideLoading();
					}
				}

				@Override
				protected void renderError(String errorResult) throws Exception {
					ChatToastUtils.showShort("数据请求失败");
					hideLoading();
				}
			}, ExtraParam.createExtraParam("添加常用语"));
		}
	}

	private void edit() {
		if (ChatStringUtils.isTrimEmpty(et_common_word.getText().toString())) return;
		if (hasNetWork()) {
			String url = IhkChatIpManager.getInstance().getEditCommonWordUrl();
			HashMap<String, String> params = new HashMap<>();
			params.put("id", String.valueOf(wordId));
			params.put("works", et_common_word.getText().toString());
			// The top flag passed in at launch is sent unchanged, as 1 or 0.
			params.put("top", String.valueOf(wordIsTop ? 1 : 0));
			params.put("userPushToken", ChatAppUtils.getJpushID());
			ChatHttpHelper.obtain().get(url, params, new ChatExceptionICallback() {
				@Override
				protected void render(String result, JSONObject jsonObject) throws Exception {
					try {
						int tag = jsonObject.optInt("result");
						if (tag == 10000) {
							ChatToastUtils.showShort("修改成功");
							if(act_result_code > 0){
								setResult(act_result_code);
								finish();
							}
						} else {
							ChatToastUtils.showShort("修改失败");
						}
					} finally {
						hideLoading();
					}
				}

				@Override
				protected void renderError(String errorResult) throws Exception {
					ChatToastUtils.showShort("修改失败");
					hideLoading();
				}
			}, ExtraParam.createExtraParam("修改常用语"));
		}
	}

	/**
	 * The base class requires this handler; the right button uses its own listener.
	 */
	@Override
	public void onClick(View v) {

	}
}
