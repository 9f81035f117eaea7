/*
 * Runs a background thread that checks every 300 ms for a stored photo record belonging to the
 * logged-in user, compresses that photo and posts it to the upload address, deleting the record
 * when the reply is accepted. The thread, the HTTP callbacks and onDestroy share the volatile
 * fields: flag ends the loop, uploading_flag stops a new request from starting while one is
 * pending, and http_handler lets a paused setting or a switch away from WiFi cancel the request in
 * flight. The other image methods shrink a picture toward 600 pixels and write it into the picture
 * folder.
 */
package com.brarinor.znzf.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.IBinder;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.activity.SelectPicActivity;
import com.brarinor.znzf.bean.UpLoadPicInfo;
import com.brarinor.znzf.dao.UpLoadPicDao;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.picoperation.FileUtils;
import com.brarinor.znzf.utils.BitmapUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.UIUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Service守护进程
 * 图片上传服务 
 */
public class UpLoadService extends Service {
	
	/**
	 * Keeps the polling loop running; onDestroy clears it, and volatile lets the worker thread see
	 * the change so the loop ends after its current tick.
	 */
	public volatile boolean flag = true ;	
	/**
	 * While true, no new upload starts. It is cleared on failure, on any response, on cancel, or
	 * when the record's file is missing.
	 */
	public volatile boolean uploading_flag = false ;	//正在上传
	private String id = ""  ;
	/**
	 * The WiFi state seen on the previous tick, compared with MyApplication.wifi_tag to catch the
	 * moment WiFi goes from open to closed; it starts at 0.
	 */
	private int last_WiFi_State = 0 ;	                       
	/**
	 * Handle of the latest POST, kept so the loop can cancel it when uploading is switched off; it
	 * stays set after the request ends.
	 */
	public HttpHandler<String> http_handler = null ;
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service runs only when started.
		return null;
	}
	
	private UpLoadPicDao dao ;
	private HttpUtils http ;
	File file;
	private InternetUtils internetUtils ;
	@Override
	public void onCreate() {
		dao = new UpLoadPicDao(UIUtils.getContext()) ;
		http = new HttpUtils() ;
		internetUtils = new InternetUtils(UIUtils.getContext()) ;
		// The DAO, HTTP client and connectivity helper are built before the thread starts because
		// it reads them on its first tick.
		startDogThread() ;
		super.onCreate();
	}
	
	/**
	 * 轮询
	 */
	public void startDogThread(){
		new Thread(){
			public void run() {
				while(flag){
					try {
						Thread.sleep(300);
						
						String muserId = SharedPreferencesUtil.getString(UIUtils.getContext(), "USERID");
						if(!muserId.isEmpty()){
							UpLoadPicInfo info = dao.Get_PicInfo(muserId) ;
							//只有从WiFi转到其他链接时才需要停止上传
							if(last_WiFi_State == MyApplication.wifi_isopen && MyApplication.wifi_tag == MyApplication.wifi_isclose){
								MyApplication.Setting_UpLoading_Butom = false ;
							}
							
							last_WiFi_State = MyApplication.wifi_tag ;
							//点击暂停上传
							if(!MyApplication.Setting_UpLoading_Butom){
								//取消正在上传
								if(http_handler != null && http_handler.getState() != HttpHandler.State.CANCELLED){
									http_handler.cancel();	
									uploading_flag = false ;
								}
							}
							if(info != null){
								// id is overwritten on every tick that finds a record, so onSuccess
								// uses its own copy taken when the request is sent.
								id = info.id ;
								//判断文件路径
								//不存在则删除该条信息
								if(!FileUtils.fileIsExists(info.photoPath)){
									// A record whose photo file is gone cannot be sent, so it is
									// dropped.
									dao.Delete_Pic(id) ;
									uploading_flag = false ;
								//存在则开始上传 	
								}else{
									LogUtils.d("服务上传1");
									// A request starts only when the record belongs to the
									// logged-in user, uploading is switched on and no earlier
									// request is pending.
									if(muserId != null && muserId.equals(info.userId) && MyApplication.Setting_UpLoading_Butom && !uploading_flag){// 直到图片上传完才执行下一次循环
										uploading_flag = true ;
										final String upload_id = info.id ;
										String enrollNumber=SharedPreferencesUtil.getString(UIUtils.getContext(), "USERCODE");
										String url = IP.WEIDIANPICUPLOAD + MD5Utils.md5("ihkapp_web") + "&enrollNumber="+enrollNumber+"&userId=" + info.userId + "&propertyId=" + info.propertyId + "&estateId=" + info.estateId + "&imageType="+info.imageType ;
										 RequestParams param = new RequestParams();
										// The file sent is the compressed copy
										// PIC_PATH/Tobeupload.jpg, which compress3 rewrites on
										// every call, not the original photo.
										String path=compress3(info.photoPath);
										param.addBodyParameter("photo",new File(path));
										//判断网络状况 通过才能上传
										LogUtils.d("服务上传2");
										// When offline the flag is cleared at once, so a later
										// tick tries the same record again.
										if(internetUtils.getNetConnect()){
											http_handler = http.send(HttpRequest.HttpMethod.POST,url,param, new RequestCallBack<String>() {
														@Override
														public void onFailure(HttpException arg0, String arg1) {
															LogUtils.d("失败"+arg1);
															uploading_flag = false ;
														}

														@Override
														public void onSuccess(ResponseInfo<String> arg0) {
															LogUtils.d("成功"+arg0.result);
															//删除
															if(arg0.result.indexOf("result") >= 0){
																dao.Delete_Pic(upload_id) ;
															}
															uploading_flag = false ;
														}
													});
										}else{
											uploading_flag = false ;
										}
									}
								}
							}
						}
					} catch (Exception e) {
						// Catching every exception inside the loop keeps the thread polling after
						// a failed tick.
						e.printStackTrace();
					}
				}
			};
		}.start();
	}
	
	/**
	 * 压缩图片
	 */
	public void wi(String path) {
		
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		// 只读取尺寸
		BitmapFactory.decodeFile(path, op);
		long z = op.outHeight;
		long k = op.outWidth;
		//压缩大小
		int c = 600;
		// 缩放比
		int d =1;
		// The sample size is the larger of width/600 and height/600, rounded down, and stays 1
		// below 600; for 3000x2000, xx is 5 and yy is 3, so the image is decoded at one fifth,
		// 600x400.
		int xx = (int) (k / c);
		int yy = (int) (z / c);
		if (xx >= yy && xx >= 1) {
			d = xx;
		}
		if (yy >= xx && yy >= 1) {
			d = yy;
		}

		op.inJustDecodeBounds = false;
		op.inSampleSize = d;
		Bitmap mBitmap = BitmapFactory.decodeFile(path, op);
		// Output goes to yasuo.jpg in PIC_PATH at JPEG quality 100, replacing any earlier file of
		// that name.
		File f = new File(SelectPicActivity.PIC_PATH+"yasuo.jpg");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 保存bitmap至文件
	 */
	public void saveMyBitmap(Bitmap mBitmap, String bitName) {
		
	}
	
	/**
	 * 压缩到指定的宽高
	 */
	public String compress(String srcPath){
		// The longer side is scaled to 600 keeping the aspect ratio: 1200x800 gives 600x400 and
		// 800x1200 gives 400x600, while an image with neither side over 600 keeps its size.
		float hh = 600f;
		float ww = 600f;
		
			Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
			
			if (bitmap.getWidth()>=bitmap.getHeight()&&bitmap.getWidth() > hh) {
				hh = ww / bitmap.getWidth() * bitmap.getHeight();
			} else if (bitmap.getWidth()<bitmap.getHeight()&&bitmap.getHeight() > hh) {
				ww = hh / bitmap.getHeight() * bitmap.getWidth();
			}else{
				ww = bitmap.getWidth();
				hh = bitmap.getHeight();
			}
			
			
			System.out.println("file.."+bitmap.getWidth()+"  "+bitmap.getHeight());
			bitmap =zoomImage(bitmap, ww, hh);
			BitmapUtils.saveBitmapToJpg(bitmap, "Tobeupload", SelectPicActivity.PIC_PATH);
			return SelectPicActivity.PIC_PATH+"Tobeupload.jpg";
	}
//	图片缩放方法
	public static Bitmap zoomImage(Bitmap bgimage, float newWidth,
			float newHeight) {
		// 获取这个图片的宽和高
		int bitmapWidth = bgimage.getWidth();
		int bitmapHeight = bgimage.getHeight();
		
		// 缩放图片的尺寸
		float scaleWidth = newWidth / bitmapWidth;
		// Scale factors are target over source per axis, so 1200x800 to 600x400 gives 0.5 on each,
		// and createBitmap with filtering returns a new scaled bitmap.
		float scaleHeight = newHeight / bitmapHeight;
		System.out.println("file.."+"width="+bitmapWidth+ "  "+bitmapHeight);
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		
		return Bitmap.createBitmap(bgimage, 0, 0, bitmapWidth,
				bitmapHeight, matrix, true);
	}
	
	/**
	 * Decodes the full image once to read its size, then again with a whole-number sample size;
	 * one is added when the long side modulo 600 is at least 0.5, so 1500 gives 2 plus 1, that is
	 * 3, while 1200 gives exactly 2.
	 */
	public String compress2(String path){
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		
		Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		
		LogUtils.d("outWidth="+w);
		LogUtils.d("outHeight="+h);
		
		float w1=bitmap.getWidth();
		float h1=bitmap.getHeight();
		LogUtils.d("getWidth="+w1);
		LogUtils.d("getHeight="+h1);
		
		//缩放
		float hh = 600f;
		float ww = 600f;
		
		//缩放比,整数
		int be = 1;//be=1表示不缩放
		if (w1>=h1&&w1 > ww) {		//横向,且大于参照标准值
			be =(int) (w1 / ww);
			LogUtils.d("bebefore11111111111="+be);
			if(w1%ww>=0.5){
				be++;
			}
		} else if (w1<h1&&h1 > hh) {	//纵向,且大于参照标准值
			be =(int) (h1 / hh);
			LogUtils.d("bebefore222222222222="+be);
			if(h1%hh>=0.5){
				LogUtils.d("余数aaaaaaaaaa="+h%hh);
				be++;
			}
		}
		LogUtils.d("be="+be);
		newOpts.inSampleSize = be;
		
		bitmap = BitmapFactory.decodeFile(path, newOpts);
		
		
		System.out.println("ffffffffffff");
		BitmapUtils.saveBitmapToJpg(bitmap, "Tobeupload", SelectPicActivity.PIC_PATH);
		System.out.println("11111");
		return SelectPicActivity.PIC_PATH+"Tobeupload.jpg";
	}

	/**
	 * The resized bitmap comes from Bimp.revitionImageSize and is saved as Tobeupload.jpg, the
	 * same file compress and compress2 write; the returned path is built the same way.
	 */
	public  String compress3(String path){
		Bitmap srcbitmap = null;
		try {
			srcbitmap = Bimp.revitionImageSize(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		BitmapUtils.saveBitmapToJpg(
				srcbitmap,
				"Tobeupload",
				SelectPicActivity.PIC_PATH);
		return SelectPicActivity.PIC_PATH+"Tobeupload.jpg";
	}
	
	@Override
	public void onDestroy() {
		// Clearing flag stops the polling loop after its current tick; a request already sent is
		// not cancelled here.
		flag = false ;
		super.onDestroy();
	}
	
}
