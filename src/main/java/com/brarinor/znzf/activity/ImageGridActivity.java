/*
 * Shows the images of one album bucket in a grid and commits the user's picks. ImageGridAdapter
 * keeps the picked paths in its map. The intent's "style" decides which confirm control is visible
 * and what confirming does. Styles 1 and 3 append the picked paths to the shared Bimp.drr list, up
 * to maxNumber, and decode each into Bimp.bmp. Style 2 appends the paths, saves one UpLoadPicInfo
 * per path through UpLoadPicDao and then empties Bimp.drr. The static instance and maxNumber let
 * ImageLargerPreviewActivity read and change this grid's data and selection while it is open.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UpLoadPicInfo;
import com.brarinor.znzf.dao.UpLoadPicDao;
import com.brarinor.znzf.picoperation.AlbumHelper;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.picoperation.ImageBucketList;
import com.brarinor.znzf.picoperation.ImageGridAdapter;
import com.brarinor.znzf.picoperation.ImageItem;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 这个是用于进行图片浏览时的界面
 */
public class ImageGridActivity extends StatusBarActivity {

	/**
	 * Intent key for the ImageBucketList; its imageList becomes dataList.
	 */
	public static final String EXTRA_IMAGE_LIST = "imagelist";
    /**
     * Result code that ImageLargerPreviewActivity sets on confirm; onActivityResult compares only
     * this code and ignores requestCode.
     */
    public static final int RESULT=1;//结果code
    public ImageGridAdapter adapter ;//适配器
    public List<ImageItem> dataList;
    private AlbumHelper helper;
    /**
     * Set in onCreate before the views are built. The preview screen reads dataList and adapter
     * through it, so the preview can only open while this activity exists.
     */
    public static ImageGridActivity instance;
    private RelativeLayout rly;
    private TextView tv_back;
    private TextView title_bar_right_cancel, title_bar_centre, title_bar_right_confirm;
    private RelativeLayout rly_style1;
    private LinearLayout lly_finish;
    private TextView tv_uploadnumber;
    private LinearLayout lly_style2;
    private Button bt;
    private TextView tv_uploadnumbe_1;
    private GridView gridView;
    private String imageType="";
    private String propertyId="";
    private String estateId="";
    private String data="";
    private Dialog loadingDialog;
    private final int Upload_Success=4;
    private final int Upload_Failure=5;
    private UpLoadPicDao dao;
    /**
     * Upper bound on the size of Bimp.drr when adding. If the extra is missing it stays -1, so the
     * check "size < -1" never passes and confirming adds nothing.
     */
    public static int maxNumber=-1;
    private String result="";

    /**
     * Chooses the layout and the confirm behaviour in initView: 1, 2 or 3. With -1, or any other
     * value, only the grid is set up; -1 also hides rly and shows an error toast.
     */
    public int style=-1;//-1-读取照片有问题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_image_grid);

		Intent intent = getIntent();
		imageType = intent.getStringExtra("imageType");
		propertyId = intent.getStringExtra("propertyId");
		estateId = intent.getStringExtra("estateId");
		style = intent.getIntExtra("style",-1);

		maxNumber=intent.getIntExtra("maxNumber",-1);
		helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        ImageBucketList imageBucketList = (ImageBucketList) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);
		// Collections.reverse changes the bucket's list in place. Grid positions, and the indexes
		// the preview pages use, refer to this reversed order.
		dataList =imageBucketList.imageList;
		Collections.reverse(dataList);
	    instance=this;
        initView();
	}



	private void initView() {

		rly = (RelativeLayout) findViewById(R.id.rly);
		tv_back = (TextView) findViewById(R.id.title_bar_leftback);
		title_bar_right_cancel = (TextView) findViewById(R.id.title_bar_right_cancel);
		title_bar_centre = (TextView) findViewById(R.id.title_bar_centre);
		title_bar_right_confirm = (TextView) findViewById(R.id.title_bar_right_confirm);

		rly_style1 = (RelativeLayout) findViewById(R.id.rly_style1);
		lly_finish = (LinearLayout) findViewById(R.id.lly_finish);
		tv_uploadnumber = (TextView) findViewById(R.id.tv_uploadnumber);
		lly_style2 = (LinearLayout) findViewById(R.id.lly_style2);
		bt = (Button) findViewById(R.id.bt);
		tv_uploadnumbe_1 = (TextView) findViewById(R.id.tv_uploadnumber_1);


		gridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector removes the default press highlight on grid cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter receives mHandler, so messages it posts reach handleMessage below, where
		// what 0 shows the "at most N pictures" toast.
		adapter = new ImageGridAdapter(ImageGridActivity.this, dataList,mHandler);
		gridView.setAdapter(adapter);
		LogUtils.d("style==="+style);
		switch(style){
			case -1:
				rly.setVisibility(View.GONE);
				ToastUtils.showShort("读取照片出现错误请返回重试！");
				break;
			case 1:
				title_bar_right_cancel.setVisibility(View.VISIBLE);
				title_bar_right_confirm.setVisibility(View.GONE);
				title_bar_centre.setText("选择照片");
				rly_style1.setVisibility(View.VISIBLE);
				lly_style2.setVisibility(View.GONE);

				lly_finish.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The values are copied before clear() because values() is a live view of
						// the map and would be empty once the map is cleared.
						ArrayList<Object> arrayList1 = new ArrayList<>();
						for (Object obj : adapter.map.values()) {
							arrayList1.add(obj);
						}
						adapter.map.clear();
						for (int i = 0; i < arrayList1.size(); i++) {
							// Only as many paths are added as fit. Example: maxNumber 9, drr
							// holding 7, three picked: the first two are added and the third is
							// skipped.
							if (Bimp.drr.size() < maxNumber) {
								((ArrayList) Bimp.drr).add(arrayList1.get(i));

								// Bimp.max counts the paths in drr that already have a bitmap in
								// bmp. It moves forward only when decoding returns a bitmap, so
								// bmp and the first max entries of drr stay aligned.
								String path = Bimp.drr.get(Bimp.max);
								if (path != null) {
									try {
										Bitmap bm = Bimp.revitionImageSize(path);
										if (bm != null) {
											Bimp.bmp.add(bm);
											Bimp.max += 1;
										}
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
						// Closes the album list screen as well, so control returns to the screen
						// below both.
						finish();
						if (AlbumGridActivity.instance != null) {
							AlbumGridActivity.instance.finish();
						}

					}
				});
				break;
			case 2:
				title_bar_right_cancel.setVisibility(View.GONE);
				title_bar_right_confirm.setVisibility(View.GONE);
				title_bar_centre.setText("添加动作");
				rly_style1.setVisibility(View.GONE);
				lly_style2.setVisibility(View.VISIBLE);
				bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Style 2 leaves adapter.map untouched and keeps no bitmaps; it only
						// records paths.
						ArrayList<Object> arrayList1 = new ArrayList<>();
						for (Object obj : adapter.map.values()) {
							arrayList1.add(obj);
						}
						try {
							for (int i = 0; i < arrayList1.size(); i++) {
								if (Bimp.drr.size() < maxNumber) {
									((ArrayList) Bimp.drr).add(arrayList1.get(i));
								}
							}
							dao=new UpLoadPicDao(ImageGridActivity.this);
							List<UpLoadPicInfo> picinfos=new ArrayList<>();
							// One row is built for every path now in drr, including paths that
							// were there before this click. Each row carries the stored user id
							// and this intent's ids.
							for(int i=0;i<Bimp.drr.size();i++){
								UpLoadPicInfo info=new UpLoadPicInfo();
								info.userId= SharedPreferencesUtil.getString(ImageGridActivity.this,"USERID");
								info.estateId=estateId;
								info.imageType=imageType;
								info.propertyId=propertyId;
								info.photoPath=Bimp.drr.get(i);
								picinfos.add(info);
							}
							dao.SavePic_Info(picinfos);
							UpPicActivity.upLoad_real=true;
						} catch (Exception e) {
						}
						// This runs whether or not the save above threw, because the catch
						// swallows the exception, so drr is always emptied here.
						Bimp.drr.clear();
						finish();
						if (AlbumGridActivity.instance != null) {
							AlbumGridActivity.instance.finish();
						}
						// Style 2 also closes the picture-source screen through its static
						// instance.
						SelectPicActivity.instance.finish();
					}
				});
				break;
			case 3:
				title_bar_right_cancel.setVisibility(View.GONE);
				title_bar_right_confirm.setVisibility(View.VISIBLE);
				title_bar_centre.setText("选择照片");
				rly_style1.setVisibility(View.GONE);
				lly_style2.setVisibility(View.GONE);
				title_bar_right_confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only style 3 shows a loading dialog. It is dismissed below before the
						// activity finishes.
						loadingDialog = new ProgressDialog()
								.reateLoadingDialogs(ImageGridActivity.this, "读取中...");
						loadingDialog.show();
						ArrayList<Object> arrayList1 = new ArrayList<>();
						for (Object obj : adapter.map.values()) {
							arrayList1.add(obj);
						}
						adapter.map.clear();
						// Style 3 reverses the map's iteration order before appending; otherwise
						// it matches style 1 but shows a loading dialog around the work.
						Collections.reverse(arrayList1);
						for (int i = 0; i < arrayList1.size(); i++) {
							if (Bimp.drr.size() < maxNumber) {
								((ArrayList) Bimp.drr).add(arrayList1.get(i));

								String path = Bimp.drr.get(Bimp.max);
								if (path != null) {
									try {
										Bitmap bm = Bimp.revitionImageSize(path);
										if (bm != null) {
											Bimp.bmp.add(bm);
											Bimp.max += 1;
										}
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
						loadingDialog.dismiss();
						finish();
						if (AlbumGridActivity.instance != null) {
							AlbumGridActivity.instance.finish();
						}
					}
				});
				break;
		}


		// The adapter reports the running selection count; both style counters display it.
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() { //回调接口
			public void onListen(int count) {
				tv_uploadnumber.setText(""+count);
				tv_uploadnumbe_1.setText(""+count);
			}
		});



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击图片事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
				// A tap on a cell only redraws the grid; selection handling lives in the adapter.
				adapter.notifyDataSetChanged();
			}
		});

		title_bar_right_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				if (AlbumGridActivity.instance != null) {
					AlbumGridActivity.instance.finish();
				}
			}
		});
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The preview's confirm replays the title-bar confirm. Only style 3 puts a listener on
        // that view, so in other styles the click has no effect.
        if(resultCode == RESULT){
            title_bar_right_confirm.performClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	protected void onResume() {
		super.onResume();
     // Redraws on return so selections changed in the preview show in the grid.
     adapter.notifyDataSetChanged();
	}


    /**
     * Sends one file to the upload endpoint on a new thread, with the user's code and id and this
     * screen's property, estate and image type as query parameters. Nothing is sent if any of the
     * three ids is null.
     */
    private void PicUpload(final String pic_path) {
        if(propertyId!=null&&estateId!=null&&imageType!=null){
            try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(pic_path);
                        String resultback = AppUtils.doHttpPostFile(IP.WEIDIANPICUPLOAD + MD5Utils.md5("YOUR_APP_KEY") + "&enrollNumber=" + SharedPreferencesUtil.getString(getApplicationContext(), "USERCODE") + "&userId=" + SharedPreferencesUtil.getString(getApplicationContext(),"USERID") + "&propertyId=" + propertyId + "&estateId=" + estateId + "&imageType=" + imageType, "photo", file);
                        LogUtils.d("resultback="+resultback);
                        Message msg = new Message();
                        // A reply of "0" means failure, and so does a "result" other than "10000"
                        // or a reply that will not parse. Only "10000" counts as success.
                        if(!resultback.equals("0")){
                            try{
                                JSONObject jb = (JSONObject) new JSONTokener(resultback).nextValue();
                                result=jb.getString("result");
                                LogUtils.d("result="+result);
                            if(result.equals("10000")){
                                msg.what=Upload_Success;
                            }else{
                                msg.what=Upload_Failure;
                            }
                            }catch(Exception e){
                                msg.what=Upload_Failure;
                            }
                        }else{
                            msg.what=Upload_Failure;
                        }
                        msg.obj=data;
                        LogUtils.d("data="+data);
                        // mHandler was created on the main thread when the activity was built, so
                        // the toast runs there even though this is sent from the worker.
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                    }
                }
            }).start();
            }catch(Exception e){
            }
        }

    }

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case Upload_Success:
					ToastUtils.showShort("上传成功！");
					break;
				case Upload_Failure:
					ToastUtils.showShort("上传失败！");
					break;
				case 0:
					ToastUtils.showShort("最多选择"+maxNumber+"张图片");
					break;
			}
		}
	};

}
