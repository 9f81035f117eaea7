/*
 * Adds or edits an automatic reply. initData closes the screen at once when ChatAppUtils.isHFZY()
 * is true. Otherwise it binds the views, and if the intent carries an "edit" bean it switches to
 * edit mode with that bean's id and content. Tapping rl_add or the title-bar right button sends
 * the content through ChatHttpUtil.get to the save URL or the update URL. Result 10000 sets
 * RESULT_OK and closes the screen, and the server's msg is shown as a toast either way.
 */
package cn.belvazo.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.AutoReplyBean;
import cn.belvazo.chat.utils.ChatHttpUtil;
import cn.belvazo.chat.utils.http.ChatExceptionICallback;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.InternetUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description : 添加自动回复
 */
public class AddReplyActivity extends MyBaseLoadingActivity {

	private TextView tv_title;
	private TextView tv_right;
	private EditText edt_content;

	@Override
	public int getContentLayoutId() {
		return R.layout.ihk_chat_activity_add_reply;
	}

	@Override
	public void initData() {
		if (ChatAppUtils.isHFZY()) {
			finish();
			return;
		}
		initView();

		Intent intentL = getIntent();
		// The "edit" extra is cast to AutoReplyBean.DataBean, so any other serializable type
		// throws a ClassCastException.
		if(intentL.hasExtra("edit")){
			AutoReplyBean.DataBean bean = (AutoReplyBean.DataBean) intentL.getSerializableExtra("edit");
			setView(bean);
		}

		// The title is chosen after setView, because edit becomes true only there.
		tv_title.setText(edit ? "编辑自动回复" : "添加自动回复");
		tv_right = findViewById(R.id.tv_title_bar_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setTextColor(getResources().getColor(R.color.ihk_chat_hfr_base_color));
		tv_right.setText("完成");
		// The right button and rl_add (registered in initView) both go to onClick.
		tv_right.setOnClickListener(this::onClick);

	}

	private void initView() {
		edt_content = findViewById(R.id.edt_content);
		tv_title = findViewById(R.id.tv_title_bar_title);
		setOnClickList(R.id.rl_add);
	}

	/**
	 * edit and id_2 are set only by setView; in edit mode id_2 is sent as the "id" parameter.
	 */
	boolean edit = false;
	int id_2;

	private void setView(AutoReplyBean.DataBean bean) {
		edit = true;
		id_2 = bean.getId();
		edt_content.setText(bean.getContent());
	}

	@Override
	protected void onClick(View v) {
		if (v.getId() == R.id.rl_add || v.getId() == R.id.tv_title_bar_right) {
			// Only fully empty text is blocked; content made of only spaces is still sent.
			if (edt_content.getText().toString().isEmpty()) {
				return;
			}
			fetch();
		}
	}

	private void fetch() {
		if (InternetUtils.getInstance().getNetConnect()) {
			showLoading();
			Map map = new HashMap<>();
			map.put("content", edt_content.getText().toString());
			String url = IhkChatIpManager.getInstance().getSaveAutoResponseUrl();
			// Edit mode switches to the update URL and adds the id; add mode sends only the
			// content.
			if (edit) {
				url = IhkChatIpManager.getInstance().getUpdatedAutoResponseUrl();
				map.put("id", id_2 + "");
			}
			ChatHttpUtil.get(url, map, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException e, String s) {
					ChatLogUtils.i(s);
					ChatToastUtils.showShort("数据请求失败");
					hideLoading();
				}

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					try {
						String ss = info.result;
						ChatLogUtils.i(ss);
						ss = ChatExceptionICallback.removeBOM(ss);
						// "result" must appear after the first character: in {"result":10000} it
						// is at index 2. A body without it is not parsed, and only hideLoading
						// runs.
						if (ss.indexOf("result") > 0) {
							JSONObject jsonObject = new JSONObject(ss);
							String msg = jsonObject.optString("msg");
							int tag = jsonObject.optInt("result");
							if (tag == 10000) {
								setResult(RESULT_OK);
								finish();
							}
							// The server message is shown whether or not the save succeeded, even
							// after finish.
							ChatToastUtils.showShort(msg);
						}
					} catch (Exception e) {
						ChatToastUtils.showShort("数据解析失败");
					}
					// hideLoading runs after both a parsed and a failed response.
					hideLoading();
				}
			});

		} else {
			ChatToastUtils.showShort("请检查网络！");
		}
	}
}
