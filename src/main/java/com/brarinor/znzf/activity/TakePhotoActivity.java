/*
 * Runs a portrait camera screen that shows a live preview behind a frame overlay, takes one JPEG,
 * turns it upright, crops it to the overlay frame and returns the saved file path and crop size to
 * the caller. initView measures the screen and registers SurfaceCallback. When the surface exists,
 * camera() picks a size that both the preview and picture lists support and resizes the views to
 * fit. The capture button calls takePicture, and MyPictureCallback then runs saveToSDCard,
 * getCropBitmap and setResult on a background thread. The fields params, previewSize and isTaking
 * are shared across these steps.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.TakePhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TakePhotoActivity extends StatusBarActivity implements OnClickListener{
	private RelativeLayout rel_content;
	private int screenWidth;
	private int screenHeight;

	private int picW;
	private int picH;
	private SurfaceView mSurfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private Parameters params;
	private Size previewSize;
	private Size previewSize2;
	private TakePhotoView takeView;
	/**
	 * Intent extra; "front" gives result code 4 and any other value gives 3.
	 */
	private String type;
	private String path;

	/**
	 * Pixel offsets added to the crop origin in getCropBitmap.
	 */
	private int offset_result_l;
	private int offset_result_t;
	private String mySize = "";

	private boolean sizeError = false;
	/**
	 * Set when a capture starts so a second tap can't call takePicture again; camera() clears it
	 * after the preview starts.
	 */
	private boolean isTaking = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_take_photo);
		initView();
	}
	private void initView(){
		rel_content = (RelativeLayout) findViewById(R.id.rel_content);
		Display displayMetrics =((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = displayMetrics.getWidth();
		// Adds the navigation bar height so screenHeight is the full panel height and not just the
		// usable area.
		screenHeight = displayMetrics.getHeight()+getBottomKeyboardHeight();
		takeView = (TakePhotoView) findViewById(R.id.takeView);
		String string = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		if (string == null) {
			string = "";
		}
		((TextView) findViewById(R.id.title_bar_centre)).setText(string);
		View title_left = findViewById(R.id.title_bar_leftback_black);
		title_left.setVisibility(View.VISIBLE);
		title_left.setOnClickListener(this);
		findViewById(R.id.tv_takephoto).setOnClickListener(this);
		initCamera();
	}

	private void initCamera() {
		mSurfaceView = (SurfaceView) this.findViewById(R.id.surfaceview);
		surfaceHolder = mSurfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);
		mSurfaceView.setFocusable(true);
		SurfaceCallback callback = new SurfaceCallback();
		surfaceHolder.addCallback(callback);
	}
	/**
	 * Changes the passed Size in place, so previewSize keeps the enlarged values after this call.
	 */
	private void updateLayoutParams(final Size size){

		//尺寸小于屏幕时等比放大以铺满屏幕，再按竖屏方向设置取景框和预览控件的宽高
		if(size.width<screenHeight|| size.height<screenWidth){
			float scaleH = size.width*1.0f/screenHeight;
			float scaleV = size.height*1.0f/screenWidth;
			float tempscale = Math.min(scaleH, scaleV);
			size.width = (int) (size.width/tempscale);
			size.height =(int) (size.height/tempscale);
		}
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rel_content.getLayoutParams();
		LogUtils.i("pre  "+params1.width+" h="+params1.height);
		// Width and height are swapped because camera sizes are landscape and the preview is shown
		// turned 90 degrees.
		params1.width = size.height;
		params1.height = size.width;
		LogUtils.i("end  "+params1.width+" h="+params1.height);
		// The overlay gets rel_content's own LayoutParams object, so both views share one
		// instance.
		takeView.setLayoutParams(params1);
		FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
		params2.width =size.height;
		params2.height = size.width;
		mSurfaceView.setLayoutParams(params2);

	}

	/**
	 * On API 8 and up the preview display itself is turned; on older levels only the JPEG rotation
	 * parameter is set.
	 */
	private void setDispaly(Parameters parameters, Camera camera) {

		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
			camera.setDisplayOrientation(90);
		} else {
			parameters.setRotation(90);
		}

	}
	/**
	 * Uses the external cache when it is preferred and storage is mounted, then falls back to the
	 * internal cache, then to a path built from the package name. An exception while reading the
	 * storage state leaves it empty, so the external cache is skipped.
	 */
	public static File getCacheDirectory(Context context, boolean preferExternal) {
		File appCacheDir = null;
		String extStorageState = "";
		try {
			extStorageState = Environment.getExternalStorageState();
		} catch (NullPointerException e) {
		} catch (IncompatibleClassChangeError e) {
		}
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(extStorageState)) {
			appCacheDir = context.getExternalCacheDir();
		}
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}
	/**
	 * Called off the main thread. It writes the raw JPEG, decodes it, turns it 90 degrees, crops
	 * it to the overlay frame, and writes the result over the same file. The name is only precise
	 * to the second.
	 */
	public void saveToSDCard(byte[] data, Context mContext) throws IOException {
		Date date = new Date();    //格式化照片存储名字
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String filename = format.format(date) + ".jpg";
		File fileFolder = getCacheDirectory(this, true);
		File jpgFile = new File(fileFolder, filename);   //创建拍照得到的照片
		FileOutputStream outputStream = new FileOutputStream(jpgFile);
		outputStream.write(data);
		outputStream.flush();
		outputStream.close();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;//只去读照片的尺寸，并不读取整个照片
		opts.inSampleSize = 1;
		Bitmap map = BitmapFactory.decodeFile(jpgFile.getAbsolutePath(), opts);
		opts.inJustDecodeBounds = false;
		map = BitmapFactory.decodeFile(jpgFile.getAbsolutePath(), opts);
		Matrix matrix = new Matrix();//使用Matrix对图片进行处理
		float px = map.getWidth() / 2.0f;
		float py = map.getHeight() / 2.0f;
		// After turning, the bitmap's width and height are swapped to portrait, which matches the
		// overlay's coordinates.
		matrix.setRotate(90F, px, py);// 以图片中心为轴旋转90度
		// 创建旋转后的新图
		Bitmap map2 = Bitmap.createBitmap(map, 0, 0, map.getWidth(), map.getHeight(), matrix, false);
		// Also sets picW and picH, which setResult reads next.
		Bitmap cropBitmap = getCropBitmap(params, takeView.getFrameRectf(),map2);
		FileOutputStream cropStream = new FileOutputStream(jpgFile.getAbsolutePath());
		try {
			cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, cropStream);
		} finally {
			cropStream.close();
		}
		path = jpgFile.getAbsolutePath();
		setResult();
	}

	/**
	 * Returns to the caller and closes the screen; the caller tells front from back shots by the
	 * result code.
	 */
	private void setResult(){
		Intent intent = new Intent();
		intent.putExtra("path",path);
		intent.putExtra("width",picW);
		intent.putExtra("height",picH);
		if(type.equals("front")){
			setResult(4, intent);
		}
		else{
			setResult(3, intent);
		}
		finish();
	}
	private final class MyPictureCallback implements PictureCallback {

		@Override
		public void onPictureTaken(final byte[] data, Camera camera) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						saveToSDCard(data, TakePhotoActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
						finish();
					}
				}
			}).start();
		}
	}

	private final class SurfaceCallback implements Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// The camera is opened only once per surface; surfaceDestroyed releases it and sets it
			// to null so a new surface opens it again.
			if (camera == null) {
				camera = Camera.open();
				if (camera == null) {
					finish();
					return;
				}
				try {
					camera.setPreviewDisplay(surfaceHolder);

				} catch (IOException e) {
					camera.release();
					camera = null;
					e.printStackTrace();
				}
				// camera() must run after setPreviewDisplay because it starts the preview.
				camera();
			}
		}

		/**
		 * Size choice: first use the current preview size if it is also a picture size; if not,
		 * look for sizes in both lists and prefer an exact portrait screen match, then the closest
		 * one. updateLayoutParams is called on each path.
		 */
		private void camera() {
			try {
				camera.stopPreview();
				params = camera.getParameters();
				setDispaly(params, camera);
				params.setPictureFormat(ImageFormat.JPEG);// 照片格式
				previewSize = params.getPreviewSize();
				List<Size> sizes =  params.getSupportedPictureSizes();
				boolean hasPreviewSize= false;
				for (int i = 0; i <sizes.size(); i++) {
					Size size = sizes.get(i);
					// mySize only collects log text; the loop stops at the first match.
					mySize+="  \n width="+size.width+" height="+size.height;
					if(size.width==previewSize.width&&size.height==previewSize.height){
						hasPreviewSize = true;
						break;
					}
				}
				mySize += " _____________ \n";
				mySize += " _____________ \n +screenWidth="+screenWidth+"screenHeight"+screenHeight;

				mySize += " _____________ \n";
				List<Size> previewsizes =  params.getSupportedPreviewSizes();
				if(hasPreviewSize){
					params.setPictureSize(previewSize.width, previewSize.height);
					updateLayoutParams(previewSize);
				}
				else{
					List<Size>  size = new ArrayList<Size>();
					boolean hasScreenSize=false;
					for (int i = 0; i <previewsizes.size(); i++) {
						Size size2 = previewsizes.get(i);
						for (int j = 0; j <sizes.size(); j++) {
							Size size3 = sizes.get(j);
							if(size3.width==size2.width&&size3.height==size2.height){
								// An exact match is a landscape size equal to the screen turned,
								// for example 2160x1080 on a 1080x2160 screen.
								if(size2.width==screenHeight&&size2.height==screenWidth){
									hasScreenSize=true;
								}
								size.add(size2);
							}
						}

					}
					for (int i = 0; i <size.size(); i++) {
						LogUtils.i("sizes :: w="+size.get(i).width+"  he="+size.get(i).height);

					}
					if(size.size()>0){
						if(hasScreenSize){
							params.setPreviewSize(screenHeight, screenWidth);// 宽·高
							params.setPictureSize(screenHeight, screenWidth);
							previewSize.width = screenHeight;
							previewSize.height = screenWidth;
							updateLayoutParams(previewSize);
						}
						else{

							int tempWidth1 = Integer.MAX_VALUE;
							int tempHeight1 = Integer.MAX_VALUE;
							int width1 = 0;
							int height1 = 0;
							// A size wins only if its height gap to screenWidth and its width gap
							// to screenHeight are each no worse than the best seen so far, and
							// later ties replace earlier ones. On a 1080x2160 screen with
							// 1920x1080 and 1280x720, 1920x1080 wins (gaps 0 and 240), and
							// 1280x720 is skipped because its height gap of 360 is larger.
							for (int i = 0; i < size.size(); i++) {

								Size sizem = size.get(i);
								if(Math.abs(sizem.height -screenWidth )<=tempWidth1){
									tempWidth1 = Math.abs(sizem.height - screenWidth);
									if(Math.abs(sizem.width-screenHeight)<=tempHeight1){
										tempHeight1 = Math.abs(sizem.width-screenHeight);
										width1 = sizem.width;
										height1 = sizem.height;
									}
								}
							}
							if(width1==0||height1==0){
								width1 = size.get(0).width;
								height1 = size.get(0).height;
							}
							params.setPreviewSize(width1, height1);// 宽·高
							params.setPictureSize(width1, height1);
							previewSize.width = width1;
							previewSize.height = height1;
							updateLayoutParams(previewSize);
						}
					}
					else{
						// With no shared size, the camera keeps its defaults and only the views
						// are resized.
						updateLayoutParams(previewSize);
					}
				}

				LogUtils.i(mySize);

				params.setPreviewFrameRate(25);// 每秒从摄像头里面获得图像数
				params.setJpegQuality(100);// 照片质量
				List<String> focusModes = params.getSupportedFocusModes();
				if (focusModes != null && focusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
					params.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				}
				// All settings are applied in one call before the preview starts; isTaking is
				// reset so capture is allowed again.
				camera.setParameters(params);
				camera.startPreview();
				isTaking = false;
				camera.setDisplayOrientation(90);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.title_bar_leftback_black:
				finish();
				break;
			case R.id.tv_takephoto:
				if (camera != null && !isTaking) {
					isTaking = true;
					camera.takePicture(null, null, new MyPictureCallback());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Real panel height minus usable height, which is the navigation bar height; for example, 2160
	 * - 2040 = 120.
	 */
	public int getBottomKeyboardHeight() {
		int[] sizes = getAccurateScreenDpi();
		int screenHeight = sizes[1];
		int bottomKeyboardHeight;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		bottomKeyboardHeight = screenHeight - metrics.heightPixels ;
		return bottomKeyboardHeight;
	}
	/**
	 * 通过反射调用getRealMetrics获取屏幕真实尺寸（包括虚拟按键高度）
	 * @return 宽、高
	 */
	public int[] getAccurateScreenDpi() {
		int[] screenWH = new int[2];
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			// If getRealMetrics can't be called, the array stays {0, 0}.
			method.invoke(display, dm);
			screenWH[0] = dm.widthPixels;
			screenWH[1] = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return screenWH;
	}

	/**
	 * Maps the overlay frame from view pixels to bitmap pixels. The scale stays 1 unless the
	 * preview size is smaller than the view in either direction, and then it is the larger of the
	 * two ratios. Example: preview 1280x720 and view 1214x2160 give a scale of 0.593, so an
	 * 800x500 frame at (200, 600) crops 474x296 at (118, 355).
	 */
	private Bitmap getCropBitmap(Parameters ps,RectF rectF,Bitmap bitmap){


		Size size1 = ps.getPreviewSize();
		int width = size1.width;
		int height = size1.height;
		int viewWidth = mSurfaceView.getWidth();
		int viewHeight = mSurfaceView.getHeight();
		float scale = 1;


		if(width<viewHeight||height<viewWidth){
			float scaleH = width*1.0f/viewHeight;
			float scaleV = height*1.0f/viewWidth;
			float tempscale = Math.max(scaleH, scaleV);
			scale =  tempscale;
		}
		int framewidth = (int) (rectF.right-rectF.left);
		int frameheight = (int) (rectF.bottom-rectF.top);
		int scaleframewidth = (int) (framewidth*scale);
		int scaleframheight = (int) (frameheight*scale);
		int left = (int) (rectF.left*scale+offset_result_l);
		int top = (int) (rectF.top*scale+offset_result_t);

		LogUtils.i("bitmapWidth="+bitmap.getWidth()+"" +"bitmapHeight="+bitmap.getHeight()+"scaleFrameWidth="+scaleframewidth+"scaleFrameHeight="+scaleframheight+" top="+top+"  left="+left+" sacle="+scale);
		Bitmap saveBit = Bitmap.createBitmap(bitmap,left,top,scaleframewidth, scaleframheight);
		// The crop size is kept for the result intent.
		picW = scaleframewidth;
		picH = scaleframheight;
		return saveBit;
	}


}
