/*
 * Shows a QR code for the "content" extra inside a framed card whose size comes from the screen
 * width, with an optional name and department header and a tip line chosen from the URL path.
 * onCreate sizes the views, reads the extras and posts message 0. The handler then encodes the URL
 * with EncodingHandler, using the header image as a logo when the header is visible. Tapping
 * imageView_del closes the screen.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.zxing.encoding.EncodingHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

//二维码的详细页面
public class ZxingActivity extends StatusBarActivity {
	@ViewInject(R.id.imageView_del)
	private ImageView imageView_del;// 左上角
	@ViewInject(R.id.zxing_iv)
	private ImageView zxing_iv;//二维码图片
	private int width;//屏幕宽
	private String url,pic;
	@ViewInject(R.id.relativeLayout_ful)//外面的环图片
	private RelativeLayout relativeLayout_ful;
	@ViewInject(R.id.rl)//头像与标签名
	private RelativeLayout rl;
	@ViewInject(R.id.zxing_name)
	private TextView zxing_name;
	@ViewInject(R.id.zxing_dept)
	private TextView zxing_dept;
	@ViewInject(R.id.zxing_head)
	private ImageView zxing_head;

	@ViewInject(R.id.zxing_tips)
	private TextView zxing_tips;//图片底部提示
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxing);
		ViewUtils.inject(this);
		// Touches outside the window do not close the screen; only imageView_del does.
		setFinishOnTouchOutside(false);
		ViewGroup.LayoutParams lp = zxing_iv.getLayoutParams();
		width = ScreenUtil.getScreenWidth(this);
		// The QR view is a square two fifths of the screen width; for example, a 1080 px screen
		// gives 432 px.
		lp.width = width*2/5;
		lp.height = width*2/5;
		//获取到白色环形中间白色区域的大小
		String strWidth = "588";
		String strHeight = "638";

		ViewGroup.LayoutParams lp2 = relativeLayout_ful.getLayoutParams();
		lp2.width = width-DensityUtil.dip2px(this, 40);
		// The card keeps the 588:638 ring proportion. For example, a 1000 px wide card gives
		// 1000*638/588 = 1085 px, from which 20 dp for the tip area is subtracted.
		lp2.height = lp2.width*Integer.parseInt(strHeight)/Integer.parseInt(strWidth)-DensityUtil.dip2px(this, 20);//(减去底下的小提示预留的高度与距离)
		LogUtils.i("width:"+lp2.width);
		LogUtils.i("heigth:"+lp2.height);

		//设置二维码相对环的位置
		android.widget.RelativeLayout.LayoutParams lpZ = new android.widget.RelativeLayout.LayoutParams(width*2/5, width*2/5);
		// Places the QR image inside the ring at 27% of the card width from the left and 42% of
		// its height from the top. These new params replace the ones sized above.
		lpZ.setMargins(lp2.width*27/100, lp2.height*42/100, 0, 0);
		zxing_iv.setLayoutParams(lpZ);

		Intent intent = getIntent();
		url = intent.getStringExtra("content");
		intent.getStringExtra("title");
		String name = intent.getStringExtra("name");
		pic = intent.getStringExtra("pic");
		String inf = intent.getStringExtra("dept");
		// The message is handled only after onCreate returns, so the header visibility set below
		// is already in effect when the handler checks rl for a logo.
		handler.sendEmptyMessage(0);


		// An empty dept hides the whole header, so no logo is embedded. Otherwise name and dept
		// are filled only when non-empty.
		if(inf.equals("")) {
			rl.setVisibility(View.GONE);
		} else {
			if (!name.equals("")) {
				zxing_name.setText(name);
			}
			if (!inf.equals("")) {
				zxing_dept.setText(inf);
			}
		}
		// indexOf > 0 needs the marker after the first character. Markers are tested in this
		// order, and the first match picks the tip.
		if (url.indexOf("weidianPerson.htm") > 0) {
			if (!name.equals("")) {
				zxing_tips.setText("扫一扫上面的二维码，关注经纪人" + "  " + name);
			} else {
				zxing_tips.setText("扫一扫上面的二维码，关注该经纪人" + " ");
			}
		} else if (url.indexOf("/fh.htm") > 0) {
			zxing_tips.setText("扫一扫上面的二维码，关注该分行");
		} else if (url.indexOf("/toProperty.htm") > 0) {
			zxing_tips.setText("扫一扫上面的二维码，关注该楼盘房源");
		} else if (url.indexOf("/favourable.htm") > 0) {
			zxing_tips.setText("扫一扫上面的二维码，参与活动");
		} else {
			zxing_tips.setText("扫一扫上面的二维码");
		}
	}

	//二维码转换的handler
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				LogUtils.i("我的二维码Url:"+url);
				if (!url.equals("")) {
					try {
						int QR_WIDTH = DensityUtil.dip2px(ZxingActivity.this, (width*2/5));
						int QR_HEIGHT = DensityUtil.dip2px(ZxingActivity.this, (width*2/5));
						Bitmap logo = null;
						// The head image is used as the logo only while the header is visible. Any
						// failure, such as a drawable that is not a BitmapDrawable, is logged and
						// leaves the QR view empty.
						if(rl.getVisibility()==View.VISIBLE){
							logo = ((BitmapDrawable)zxing_head.getDrawable()).getBitmap();
						}
						// 生成二维码图像，头像可见时作为logo
						Bitmap qrCodeBitmap = EncodingHandler.createQRImage(url, QR_WIDTH, QR_HEIGHT, rl.getVisibility()==View.VISIBLE?logo:null, "");
						zxing_iv.setImageBitmap(qrCodeBitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Empty content shows a toast instead of generating a code.
					ToastUtils.showShort("it can not be empty");
				}
			}
		}
	};
	@OnClick({R.id.imageView_del})
	public void onClick(View v) { //设置点击事件
		switch (v.getId()) {
			case R.id.imageView_del:
				finish();
				break;
		}
	}
}
