/*
 * Shows a rating panel where the user picks one to five stars, may type a comment, and submits it
 * to the server by an HTTP GET. The star listener stores the chosen level and grade letter and
 * updates the prompt text. The commit button requires a grade, then sends the request and, on a
 * success reply, hides the panel and reports the result through OnCommentBack. The close icon
 * hides the panel only when nothing has been entered; otherwise it hands the close to the callback
 * and stays visible.
 */
package com.brarinor.znzf.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;

public class CommentAagentPopWindow extends LinearLayout implements View.OnClickListener {
	private static final String TAG = "CommentAagentPopWindow";
	private OnCommentBack onCommentBack;
	/**
	 * Sent as the activity_registerId query value, so the host must set it before the user
	 * submits.
	 */
	private int activity_registerId;
	/**
	 * Maps star counts 1 to 5 onto grade letters A to E, and cList maps each letter to the label
	 * shown under the stars; both are filled by initParams.
	 */
	private HashMap<Integer, String> eList = new HashMap<Integer, String>();
	private HashMap<String, String> cList = new HashMap<String, String>();
	/**
	 * Used only to hide the soft keyboard when the panel closes, so it should be set before the
	 * panel can be closed or submitted.
	 */
	private Activity activity;
	/**
	 * Zero means no star chosen yet and an empty commentGrade means no grade; isCanClose and the
	 * commit check read these two fields.
	 */
	private int commentLevel;
	private String commentGrade = "";

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setActivity_registerId(int activity_registerId) {
		this.activity_registerId = activity_registerId;
	}

	/**
	 * Puts the panel back in its initial state (stars, prompt colour and text, level, grade and
	 * typed text), so that isCanClose returns true again and commit asks for a grade first.
	 */
	public void resetStart() {
		star_rating.resetStart();
		tv_notic_commnent.setTextColor(getContext().getResources().getColor(R.color.gray_500));
		tv_notic_commnent.setText("您的评价让经纪人做得更好");
		commentLevel = 0;
		commentGrade = "";
		et_content.setText("");
	}

	/**
	 * Every constructor calls this after initView; the maps are read only once a rating arrives,
	 * so filling them after the listeners are attached still works.
	 */
	private void initParams() {
		eList.put(1, "A");
		eList.put(2, "B");
		eList.put(3, "C");
		eList.put(4, "D");
		eList.put(5, "E");

		cList.put("A", "非常不满意！");
		cList.put("B", "不满意！");
		cList.put("C", "一般！");
		cList.put("D", "满意！");
		cList.put("E", "非常满意！");
	}

	public void setOnCommentBack(OnCommentBack onCommentBack) {
		this.onCommentBack = onCommentBack;
	}

	ImageView iv_close;
	TextView tv_commit;
	Context context;
	TextView tv_notic_commnent;
	StarRateBarView star_rating;
	EditText et_content;

	/**
	 * True only when no star is chosen and the text box is empty, so a star or typed text alone is
	 * enough to keep the panel open.
	 */
	public boolean isCanClose() {
		if (commentLevel <= 0 && et_content.getText().length() <= 0) {
			return true;
		}
		return false;
	}

	private View root;

	private void initView(Context context) {
		this.context = context;
		// Inflated with no parent and then added, so this LinearLayout becomes the layout's
		// container.
		root = LayoutInflater.from(context).inflate(R.layout.popwindow_commentagent, null);
		addView(root);
		iv_close = (ImageView) root.findViewById(R.id.iv_close);
		tv_commit = (TextView) root.findViewById(R.id.tv_commit);
		star_rating = (StarRateBarView) root.findViewById(R.id.star_rating);
		et_content = (EditText) root.findViewById(R.id.et_content);

		tv_commit.setOnClickListener(this);
		iv_close.setOnClickListener(this);

		tv_notic_commnent = (TextView) root.findViewById(R.id.tv_notic_commnent);
		// Setting a second click listener on iv_close replaces the one set a few lines above, so
		// close clicks run this block.
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When input exists the panel is not hidden here; the host gets OnCommentClose and
				// decides what happens next.
				if (!isCanClose()) {
					if (onCommentBack != null) {
						onCommentBack.OnCommentClose();
					}
				} else {
					AppUtils.hide_keyboard(activity);
					CommentAagentPopWindow.this.setVisibility(GONE);
				}
			}
		});

		star_rating.setOnRatingListener(new StarRateBarView.OnRatingListener() {
			@Override
			public void onRating(Object indicate, int rate) {

				// A rate below 1 changes nothing, so an earlier choice stays in place.
				if (rate >= 1) {
					tv_notic_commnent.setTextColor(CommentAagentPopWindow.this.getContext().getResources()
							.getColor(R.color.red_main));
					tv_commit.setTextColor(CommentAagentPopWindow.this.getContext().getResources()
							.getColor(R.color.red_main));
					checkStart(rate);
				}
			}
		});
	}

	/**
	 * Turns a star count into the stored level, grade letter and label; for example, 4 stars gives
	 * level 4, grade "D" and the label stored for "D".
	 */
	private void checkStart(int comment) {
		commentLevel = comment;
		commentGrade = eList.get(comment);
		tv_notic_commnent.setText(cList.get(commentGrade));
	}

	private void commitComment() {
		// Without a network the request is not sent and the typed input stays in place.
		if (!AppUtils.isNetworkAvailable(context)) {
			ToastUtils.showShort("网络异常，请稍后重试！");
			return;
		}

		// Values are joined into the query as-is. urlparam() is applied to the URL; the comment is
		// appended after it, encoded once.
		String url = IP.comentAgent + MD5Utils.md5("ihkapp_web") + "&userPushToken=" + AppUtils.getJpushID(context) + "&usersId="
				+ SharedPreferencesUtil.getString(context, "USERID") + "&activity_registerId=" + activity_registerId
				+ "&commentGrade=" + commentGrade;

		url = WebViewActivity.urlparam(context, url) + "&commentInfo=" + Uri.encode(et_content.getText().toString().trim());
		LogUtils.i("CommentAagentPopWindow", url);

		// The loading dialog is closed in both callbacks, so it is dismissed on failure as well as
		// success.
		AppUtils.loadingDialog_show(context);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				AppUtils.close_dialog(context);
				ToastUtils.showShort("请求异常，请稍后重试！");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				AppUtils.close_dialog(context);
				// Success is decided by a substring match on the raw reply text, not by parsing
				// it; any other reply leaves the panel open so the user can retry.
				if (arg0.result.contains("成功")) {
					ToastUtils.showShort("点评成功");
					CommentAagentPopWindow.this.setVisibility(View.GONE);
					AppUtils.hide_keyboard(activity);
					CommentAagentPopWindow.this.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.head_out));
					if (onCommentBack != null) {
						// The text box is not cleared on success, so the callback receives the
						// same trimmed text that was sent unless it was edited while the request
						// was pending.
						onCommentBack.OnCommentSuccess(commentLevel, et_content.getText().toString().trim());
					}

				} else {
					ToastUtils.showShort("点评失败！");
				}
			}
		});

	}

	/**
	 * Callback for the host: OnCommentSuccess gets the star count and trimmed text after a
	 * successful submit, and OnCommentClose is called when the user tries to close with unsaved
	 * input.
	 */
	public interface OnCommentBack {
		void OnCommentSuccess(int star, String comment);

		void OnCommentClose();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_commit:// 评价
			// A grade exists only after a star of 1 or more is picked, so the request is never
			// built with an empty commentGrade.
			if (commentGrade.equals("")) {
				ToastUtils.showShort("请先选择等级");
			} else {
				commitComment();
			}
			break;
		case R.id.iv_close:// 关闭
			this.setVisibility(View.GONE);
			AppUtils.hide_keyboard(activity);
			this.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.head_out));
			break;
		default:
			break;
		}
	}

	/**
	 * Each constructor runs initView before initParams, so the child views exist before anything
	 * uses them.
	 */
	public CommentAagentPopWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		initParams();
	}

	public CommentAagentPopWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		initParams();
	}

	public CommentAagentPopWindow(Context context) {
		super(context);
		initView(context);
		initParams();
	}

}
