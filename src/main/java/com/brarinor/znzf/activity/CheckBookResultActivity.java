/*
 * Shows the detail of one lookup whose id comes in the "searchid" intent extra. sendHttp fetches
 * it with a GET request and parses it with gson into a SearchDetailBean. setOnData then fills the
 * text rows, chooses which rows to show from the isPhoto flag, styles the status label and builds
 * two picture areas: a strip of up to three thumbnails for pictures whose isCheck is "false", and
 * full-width previews for those whose isCheck is "true". Tapping a preview opens
 * PreviewPicActivity, and a long press asks for storage permission and then a confirmation. After
 * that the rendered image is saved as a JPEG by an AsyncTask.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.base.AppActivity;
import com.brarinor.znzf.bean.PictureList;
import com.brarinor.znzf.bean.SearchDetailBean;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查档结果
 */
public class CheckBookResultActivity extends AppActivity {
	@ViewInject(R.id.tv_No)
	private TextView NoView;
	@ViewInject(R.id.layout_No)
	private RelativeLayout noLayout;
	@ViewInject(R.id.tv_addr)
	private TextView addrView;
	@ViewInject(R.id.tv_reg)
	private TextView regView;
	@ViewInject(R.id.tv_remark)
	private TextView remarkView;
	@ViewInject(R.id.layout_remark)
	private RelativeLayout remarkLayout;
	@ViewInject(R.id.tv_date)
	private TextView dateView;
	@ViewInject(R.id.tv_status)
	private TextView statusView;
	@ViewInject(R.id.tv_user)
	private TextView userView;
	@ViewInject(R.id.tv_result)
	private TextView resultView;
	@ViewInject(R.id.tv_area)
	private TextView areaView;
	@ViewInject(R.id.tv_print)
	private TextView printView;
	@ViewInject(R.id.title_bar_centre)
	private TextView titleView;
	@ViewInject(R.id.title_bar_leftback_black)
	private TextView backView;
	@ViewInject(R.id.title_line)
	private View lineView;
	@ViewInject(R.id.layout_pic)
	private LinearLayout picLayout;
	@ViewInject(R.id.layout_parent)
	private LinearLayout parentLayout;// 图片预览控件
	@ViewInject(R.id.rl0)
	private RelativeLayout allPicLayout;
	@ViewInject(R.id.rl1)
	private RelativeLayout userLayout;
	@ViewInject(R.id.rl2)
	private RelativeLayout areaLayout;
	@ViewInject(R.id.rl3)
	private RelativeLayout printLayout;
	@ViewInject(R.id.layout_iamges)
	private LinearLayout layout_iamges;
	/**
	 * Created in getBundle and used by both the thumbnail strip and the preview list, so getBundle
	 * must run before any response is handled.
	 */
	private BitmapUtils bitmapUtils;// 加载图片

	/**
	 * Stays empty when the intent has no extras, so the request is then sent with an empty
	 * searchid parameter.
	 */
	private String searchid = "";
	private SearchDetailBean bean;
	/**
	 * Holds only the pictures whose isCheck is "true", in the same order as the children of
	 * parentLayout, so the listener positions and SaveImageTask can index it directly.
	 */
	private List<PictureList> picList = new ArrayList<PictureList>();
	/**
	 * Counts preview images that finished loading; it is reset in setView and compared with
	 * picList.size() to decide when to close the loading dialog.
	 */
	private int count = 0;

	@Override
	public View getTitleBar() {
		View titleBar = View.inflate(this, R.layout.title_bar, null);
		// The title views must be injected from this inflated bar before setTitleBar writes to
		// them.
		ViewUtils.inject(this, titleBar);
		setTitleBar();
		return titleBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendHttp();
	}

	private void setTitleBar() {
		titleView.setText("查册结果");
		backView.setVisibility(View.VISIBLE);
		lineView.setVisibility(View.VISIBLE);
	}

	@Override
	public View getRealView(LayoutInflater inflater, ViewGroup mContainer, Bundle savedInstanceState) {
		View contentView = View.inflate(this, R.layout.activity_check_book_result, null);
		ViewUtils.inject(this, contentView);
		getBundle();
		return contentView;
	}

	private void getBundle() {
		if (getIntent().getExtras() != null) {
			searchid = getIntent().getStringExtra("searchid");
		}
		// A single BitmapUtils instance per activity; its default loading and failure images are
		// set in setImgWH.
		bitmapUtils = new BitmapUtils(this);
	}

	private void sendHttp() {
		// The query is built by plain string joining: a fixed base, the MD5 of a fixed string, the
		// push id and searchid, with no URL encoding of the values.
		String url = IP.getsearchdetail + MD5Utils.md5("ihkapp_web") + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext())
				+ "&searchid=" + searchid;
		LogUtils.d(url);
		// The dialog opened here is closed in both onFailure and onSuccess.
		showDialog("加载中…");
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String arg1) {
				LogUtils.d(arg1);
				showError();
				closeDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json = responseInfo.result;
				LogUtils.d(json);
				closeDialog();
				// An empty-string pictureList is rewritten to an empty JSON array so that gson can
				// bind it to a list field instead of failing on a string.
				if (json.indexOf("\"pictureList\":\"\"") > 0) {
					json = json.replace("\"pictureList\":\"\"", "\"pictureList\":[]");
				}
				try {
					bean = gson.fromJson(json, SearchDetailBean.class);
					// Only result code 10000 leads to showing the content; any other code shows
					// the server's msg as a toast and switches to the error view.
					if (bean.getResult() == 10000) {
						SearchDetailBean.Search data = bean.getData();
						showContent();
						setOnData(data);
					} else {
						ToastUtils.showShort(bean.getMsg());
						showError();
					}

				} catch (Exception e) {
					// This catch also covers exceptions thrown inside showContent and setOnData,
					// not only parse errors, so any of them ends on the error view.
					e.printStackTrace();
					showError();
				}

			}
		});
	}

	protected void setOnData(SearchDetailBean.Search data) {
		if (data != null) {
			userView.setText(data.getPptAddrUser());
			areaView.setText(data.getArea());
			addrView.setText(data.getPptAddr());
			// Registration type and number are joined with no separator.
			regView.setText(data.getRegType() + data.getPptRegNo());
			printView.setText(data.getPrintNumber());
			dateView.setText(data.getRegDate());
			// 处理结果
			resultView.setText(data.getSearchResult().isEmpty() ? "暂无结果" : data.getSearchResult());
			// Empty values are replaced with placeholder text.
			NoView.setText(data.getPptNo().isEmpty() ? "无" : data.getPptNo());
			remarkView.setText(data.getSearchRemark().isEmpty() ? "无" : data.getSearchRemark());

			// 判断是否有截图、解密图
			String isPhoto = data.getIsPhoto();
			// Only the exact string "true" counts. In that case up to three thumbnails and the
			// all-pictures row are shown, and the No, user, area and print rows are hidden;
			// otherwise the reverse.
			if (isPhoto != null && data.getIsPhoto().equals("true")) {// 有解密图
				layout_iamges.setVisibility(View.VISIBLE);// 最近的3张图片
				setImgWH(layout_iamges, data.getPictureList());
				allPicLayout.setVisibility(View.VISIBLE);// 全部图片

				noLayout.setVisibility(View.GONE);
				userLayout.setVisibility(View.GONE);
				areaLayout.setVisibility(View.GONE);
				printLayout.setVisibility(View.GONE);
			} else {// 没有解密图
				allPicLayout.setVisibility(View.GONE);// 全部图片
				layout_iamges.setVisibility(View.GONE);// 最近的3张图片

				noLayout.setVisibility(View.VISIBLE);
				userLayout.setVisibility(View.VISIBLE);
				areaLayout.setVisibility(View.VISIBLE);
				printLayout.setVisibility(View.VISIBLE);
			}
			// 处理状态
			String status2 = data.getAffStatus();
			// Only these three exact status strings change the label; any other value leaves
			// statusView with its layout defaults.
			if (status2.equals("处理中")) {
				setTextBackground(statusView, data.getAffStatus(), R.drawable.label_greyframe);
			} else if (status2.equals("已完成")) {
				resultView.setTextColor(getResources().getColor(R.color.red_main));
				setTextBackground(statusView, data.getAffStatus(), R.drawable.label_greenframe);
			} else if (status2.equals("失败")) {
				remarkView.setTextColor(getResources().getColor(R.color.red_main));
				resultView.setTextColor(getResources().getColor(R.color.red_main));
				setTextBackground(statusView, data.getAffStatus(), R.drawable.label_redframe);
			}
			// picList is rebuilt only when the list is non-null; picLayout is hidden when no
			// picture is checked, and setView then rebuilds the previews.
			if (data.getPictureList() != null) {
				picList.clear();
				for (PictureList pictureList : data.getPictureList()) {
					if (pictureList.getIsCheck() != null && pictureList.getIsCheck().equals("true")) {
						picList.add(pictureList);
					}
				}
				picLayout.setVisibility((picList.isEmpty() ? View.GONE : View.VISIBLE));
				setView(picList);
			}
		}
	}

	/**
	 * 显示最近的图片
	 * 
	 * @param container
	 * @param pictureList
	 */
	private void setImgWH(LinearLayout container, List<PictureList> pictureList) {
		// Thumbnails take the opposite subset to picList, the pictures with isCheck "false".
		if (pictureList!=null) {
			container.removeAllViews();
			for (PictureList pList : pictureList) {
				if (pList.getIsCheck() != null && pList.getIsCheck().equals("false")) {// 如果是要显示的图片
					int screenWidth = ScreenUtils.getScreenWidth(this);
					int scrWidth = screenWidth - DensityUtil.dip2px(this, 40);// 除去两侧padding后的宽度
					// Each thumbnail is a third of the screen width minus 40dp; for example, a
					// 1080px screen at density 3 gives (1080 - 120) / 3 = 320px wide, 330px high,
					// with a 15px right margin.
					int rawWidth = scrWidth / 3;
					int rawHeight = DensityUtil.dip2px(this, 110);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rawWidth, rawHeight);
					ImageView img = new ImageView(this);
					img.setScaleType(ImageView.ScaleType.CENTER_CROP);// 图片居中显示
					layoutParams.rightMargin = DensityUtil.dip2px(this, 5);
					container.addView(img, layoutParams);
					bitmapUtils.configDefaultLoadingImage(R.drawable.video_failure_bg);
					bitmapUtils.configDefaultLoadFailedImage(R.drawable.video_failure_bg);
					bitmapUtils.display(img, pList.getPictureUrl());
					// The method returns as soon as the third thumbnail has been added, so later
					// pictures are ignored.
					if (container.getChildCount() == 3) {// 只显示三张
						return;
					}
				}
			}
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param pictureList
	 */
	private void setView(List<PictureList> pictureList) {
		parentLayout.removeAllViews();
		// The count is reset here so that completions from an earlier build do not count toward
		// the new set.
		count = 0;
		for (int i = 0; i < pictureList.size(); i++) {
			View view = View.inflate(this, R.layout.item_preview_pic, null);
			ImageView img = (ImageView) view.findViewById(R.id.iv_pic);
			// Index i matches picList, because setView is always called with picList.
			img.setOnClickListener(new MyClickListener(i));
			img.setOnLongClickListener(new MyLongClickListener(i));
			parentLayout.addView(view);
			display(parentLayout, img, view, pictureList.get(i), i);
		}
	}

	// 点击跳到预览界面
	private class MyClickListener implements View.OnClickListener {
		private int position;

		public MyClickListener(int i) {
			position = i;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(CheckBookResultActivity.this, PreviewPicActivity.class);
			// The whole filtered list plus the tapped index is passed, so the preview screen can
			// page through every checked picture.
			intent.putExtra("picList", (Serializable) picList);
			intent.putExtra("position", position);
			startActivity(intent);
		}

	}

	// 保存图片
	private class MyLongClickListener implements View.OnLongClickListener {

		private int position;

		public MyLongClickListener(int i) {
			position = i;
		}

		@Override
		public boolean onLongClick(final View v) {
			// The save dialog is shown only from the granted callback, so nothing happens while
			// permission is missing.
			getPermission(new PermissionGrantedCallback() {

				@Override
				public void permissionGranted() {
					// 继续做你的操作
					Dialog(position, v);
				}
			}, PermissionFunction.CheckBookResultActivity_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(),
					PermissionEnum.EXTERNAL_STORAGE);
			// Returning true consumes the long press, so the tap listener does not also fire.
			return true;
		}

	}

	@OnClick({ R.id.title_bar_leftback_black })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_leftback_black:
			this.finish();
			break;
		}
	}

	@Override
	public void setRetryEvent() {
		// A retry simply reissues the same request with the current searchid.
		sendHttp();
	}

	/**
	 * 为TextView设置背景并且选择合适字体颜色
	 */
	public void setTextBackground(TextView textVIew, String status, int drawableId) {
		textVIew.setBackgroundResource(drawableId);
		String color = null;
		// The text color follows the frame drawable; an unlisted drawable id keeps the current
		// text color.
		switch (drawableId) {
		case R.drawable.label_redframe:
			color = "#db4c3f";
			break;
		case R.drawable.label_greyframe:
			color = "#888888";
			break;
		case R.drawable.label_greenframe:
			color = "#35c467";
			break;
		case R.drawable.label_orangeframe:
			color = "#e82837";
			break;
		}
		if (color != null) {
			textVIew.setTextColor(Color.parseColor(color));
		}
		textVIew.setText(status);
	}

	/**
	 * 长按图片弹框是否保存图片
	 */
	public void Dialog(final int position, final View v) {

		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, and the buttons are then
		// looked up through that window.
		dlg.show();
		final Window window = dlg.getWindow();
		View rootView = View.inflate(this, R.layout.dialog_truefalse, null);
		TextView msgView = (TextView) rootView.findViewById(R.id.textview_msg);
		msgView.setText("是否保存图片");
		window.setContentView(rootView);
		// 为确认按钮添加事件
		TextView confirmView = (TextView) window.findViewById(R.id.textview_confirm);
		confirmView.setTextColor(Color.parseColor("#e82837"));
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.cancel();// 关闭对话框
				// The dialog is cancelled first, then the image view v is captured and saved.
				saveBitmap(v, position);
			}
		});
		// 为取消按钮添加事件
		TextView cancelView = (TextView) window.findViewById(R.id.textview_cancel);
		cancelView.setTextColor(Color.parseColor("#888888"));
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.cancel();
			}
		});
	}

	/** 保存图片 */
	private void saveBitmap(View v, int position) {
		// The saved image is a redraw of the on-screen view at its current size, not the original
		// download.
		Bitmap savaBitmap = saveBitmap(v);
		if (savaBitmap == null) {
			ToastUtils.showShort("图片保存失败");
		} else {
			new SaveImageTask(position).execute(savaBitmap);
		}
	}

	// 保存截图
	private Bitmap saveBitmap(final View view) {
		// RGB_565 drops alpha, so transparent areas come out black in the JPEG.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * 显示图片
	 * 
	 * @param layout
	 * @param imageView
	 * @param child
	 * @param picture
	 * @param position
	 */
	public void display(final LinearLayout layout, ImageView imageView, final View child, PictureList picture, final int position) {
		bitmapUtils.display(imageView, picture.getPictureUrl(), new DefaultBitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadStarted(final ImageView container, String uri, BitmapDisplayConfig config) {
				super.onLoadStarted(container, uri, config);
				// Only the first load start opens the dialog; later starts see it already showing.
				if (!isShowing()) {
					showDialog("加载中…");
				}
			}

			@Override
			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				super.onLoadCompleted(container, uri, bitmap, config, from);
				LogUtils.i("onLoadingComplete:" + uri);
				container.setImageBitmap(bitmap);
				int bitmapHeight = bitmap.getHeight();
				int bitmapWidth = bitmap.getWidth();
				int screenWidth = ScreenUtils.getScreenWidth(CheckBookResultActivity.this);
				int width = screenWidth - DensityUtil.dip2px(CheckBookResultActivity.this, 20);
				// The height keeps the bitmap's aspect ratio at full width minus 20dp; for
				// example, an 800x600 bitmap on a 1080px screen at density 3 gives width 1020 and
				// height 600 * 1020 / 800 = 765 (integer division).
				int height = bitmapHeight * width / bitmapWidth;

				// 修改imageView的高度
				RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
				imgParams.width = width;
				imgParams.height = height;
				imgParams.topMargin = DensityUtil.dip2px(CheckBookResultActivity.this, 10);
				container.setLayoutParams(imgParams);

				count++;
				LogUtils.d("count:" + count);
				// The dialog closes when the number of completions equals the number of checked
				// pictures.
				if (count == picList.size()) {// 所有图片都显示完，执行后边的方法
					closeDialog();
				}
			}

			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
				super.onLoadFailed(container, uri, drawable);
				LogUtils.i("onLoadingFailed:" + uri);
				// Any single failure closes the dialog, even while other images are still loading.
				closeDialog();
			}

		});
	}


	/**
	 * 保存图片
	 */
	private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

		private String url;

		public SaveImageTask(int position) {
			// The URL is read on the UI thread when the task is built, so the background work does
			// not touch picList.
			url = picList.get(position).getPictureUrl();
		}

		@Override
		protected String doInBackground(Bitmap... params) {
			String result = "";
			Bitmap bitmap = params[0];
			try {
				File file = new File(MyApplication.SDPATH);
				if (!file.exists()) {
					file.mkdirs();// 创建文件夹
				}
				if (url.contains("/")) {
					// Only the last path segment is kept as the file name; for example,
					// "x/y/pic.png" becomes "pic.png" and then "pic.png.jpg".
					url = url.substring(url.lastIndexOf("/") + 1, url.length());
				}
				if (!url.toLowerCase().endsWith(".jpeg") && !url.toLowerCase().endsWith(".jpg")) {
					url += ".jpg";
				}
				LogUtils.i("picName:" + url);

				// Saving a picture with the same name again overwrites the earlier file.
				File saveFile = new File(file.getAbsolutePath(), url);

				FileOutputStream outStream = new FileOutputStream(saveFile);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
				} finally {
					// The stream is closed even when compress or flush throws, and that exception
					// then reaches the outer catch.
					outStream.close();
				}

				result = "图片已成功保存至" + file.getAbsolutePath() + "目录";
			} catch (Exception e) {
				e.printStackTrace();
				result = "图片保存失败";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread, so the result message can be shown as a toast.
			ToastUtils.showShort(result);
		}
	}

}
