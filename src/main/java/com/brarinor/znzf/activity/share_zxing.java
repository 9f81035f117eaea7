/*
 * Shows an image loaded from the URL in the "二维码" extra, together with a back icon and a share
 * button. onCreate binds the views and calls Init_iamge, which starts an xUtils BitmapUtils load
 * into share_image. The handler turns LoadCompleted and LoadFailed messages into the image_show
 * flag and shows a toast on failure. onClick, shared by both views, reads that flag.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class share_zxing  extends StatusBarActivity implements View.OnClickListener{
	private ImageView share_image;
	private BitmapUtils bitmapUtils;
	private ImageView share_back;
	private Button share_button;
	private Boolean image_show=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_zxing);
		share_image= (ImageView) findViewById(R.id.share_image);
		share_back= (ImageView) findViewById(R.id.share_back);
		// The back icon and the share button both route to the single onClick below.
		share_back.setOnClickListener(this);
		share_button= (Button) findViewById(R.id.share_button);
		share_button.setOnClickListener(this);
		Init_iamge();
	}
	private static final int LoadCompleted=0;
	private static final int LoadFailed=1;
	/**
	 * image_show becomes true only on a LoadCompleted message. A LoadFailed message sets it back
	 * to false and shows a toast.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case LoadCompleted:
				  image_show=true;
					break;
				case LoadFailed:
					image_show=false;
					ToastUtils.showShort("加载失败");
					break;
			}

		}
	};
	/**
	 * Reads the image URL from the intent and hands it to a fresh BitmapUtils instance, which
	 * loads it into share_image. The callback receives both the completed and the failed outcome.
	 */
	public void Init_iamge() {
		Intent intent = getIntent();
		String zxing = intent.getStringExtra("二维码");
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultCacheExpiry(0); // 缓存立即过期
		bitmapUtils.display(share_image, zxing, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
			}
		});


	}
	@Override
	public void onClick(View arg0) {
		image_show.booleanValue();
	}


}
