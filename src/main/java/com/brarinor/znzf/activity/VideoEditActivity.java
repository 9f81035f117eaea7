package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.RelativeHouseInfo;
import com.brarinor.znzf.bean.VideoExpertInfo;
import com.brarinor.znzf.bean.VideoInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.ProgressDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 编辑录好的视频：封面（VideoEditPictureActivity 选帧）、描述、关联房源（RelevanceHouseActivity）、是否公开；
 * 可上传；本地录的视频也可存为草稿（history 表，id 为视频名 "video_用户id_VID_时间"，VideoDraftActivity 读取）。
 * extra：新视频为 videoPath + prefixName（+ where），草稿为 VideoInfo + houseData，专家视频为 where + data（VideoExpertInfo.Data，已上传）。
 */
public class VideoEditActivity extends StatusBarActivity implements View.OnClickListener {

    private static final String TAG = "VideoEditActivity";
    private static final int REQUEST_HOUSE = 1;
    private static final int REQUEST_COVER = 2;

    private ImageView iv_video_cover;
    private EditText et_video_des;
    private TextView tv_video_house;
    private CheckBox cb_video_public;
    private Dialog loadingDialog;

    private VideoInfo videoInfo;
    private RelativeHouseInfo.Data houseData;
    private VideoExpertInfo.Data expertData;
    private String where;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        iv_video_cover = (ImageView) findViewById(R.id.iv_video_cover);
        et_video_des = (EditText) findViewById(R.id.et_video_des);
        tv_video_house = (TextView) findViewById(R.id.tv_video_house);
        cb_video_public = (CheckBox) findViewById(R.id.cb_video_public);
        findViewById(R.id.tv_video_edit_back).setOnClickListener(this);
        findViewById(R.id.tv_video_cover).setOnClickListener(this);
        findViewById(R.id.tv_video_play).setOnClickListener(this);
        findViewById(R.id.btn_video_save).setOnClickListener(this);
        findViewById(R.id.btn_video_upload).setOnClickListener(this);
        iv_video_cover.setOnClickListener(this);
        tv_video_house.setOnClickListener(this);

        Intent intent = getIntent();
        where = intent.getStringExtra("where");
        videoInfo = (VideoInfo) intent.getSerializableExtra("VideoInfo");
        houseData = (RelativeHouseInfo.Data) intent.getSerializableExtra("houseData");
        expertData = (VideoExpertInfo.Data) intent.getSerializableExtra("data");
        if (videoInfo == null && expertData != null) {
            videoInfo = new VideoInfo();
            videoInfo.name = expertData.id;
            videoInfo.des = expertData.title;
            videoInfo.videoPath = expertData.videoUrlPath;
            videoInfo.picPath = expertData.imageUrlPath;
            videoInfo.duration = expertData.videoLength;
            videoInfo.houseId = expertData.propertyId;
            videoInfo.houseTag = expertData.propertyType;
            videoInfo.isPublic = expertData.isPub;
        } else if (videoInfo == null) {
            videoInfo = new VideoInfo();
            videoInfo.videoPath = intent.getStringExtra("videoPath");
            videoInfo.name = intent.getStringExtra("prefixName");
            if (TextUtils.isEmpty(videoInfo.name)) {
                videoInfo.name = "video_" + SharedPreferencesUtil.getString(this, "USERID") + "_VID_" + System.currentTimeMillis();
            }
            videoInfo.saveTime = System.currentTimeMillis();
            videoInfo.isPublic = true;
        }
        if (videoInfo.videoPath == null || (expertData == null && !new File(videoInfo.videoPath).exists())) {
            Toast.makeText(this, "该视频不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        et_video_des.setText(videoInfo.des);
        cb_video_public.setChecked(videoInfo.isPublic);
        showHouse();
        if (expertData != null) {
            // 已上传的视频：封面和视频都是链接，不存草稿
            findViewById(R.id.btn_video_save).setVisibility(View.GONE);
            Glide.with(this).load(videoInfo.picPath).into(iv_video_cover);
            return;
        }
        readDuration();
        if (videoInfo.picPath != null && new File(videoInfo.picPath).exists()) {
            iv_video_cover.setImageBitmap(BitmapFactory.decodeFile(videoInfo.picPath));
        } else {
            makeCover(videoInfo.picPosition);
        }
    }

    private void readDuration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoInfo.videoPath);
            videoInfo.duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
        }
    }

    /**
     * 取视频 positionUs 微秒处的一帧作封面，存在视频旁边
     */
    private void makeCover(long positionUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileOutputStream out = null;
        try {
            retriever.setDataSource(videoInfo.videoPath);
            Bitmap frame = retriever.getFrameAtTime(positionUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return;
            }
            String base = expertData != null ? new File(getCacheDir(), String.valueOf(videoInfo.name)).getAbsolutePath()
                    : videoInfo.videoPath.endsWith(".mp4")
                    ? videoInfo.videoPath.substring(0, videoInfo.videoPath.length() - 4) : videoInfo.videoPath;
            File cover = new File(base + "_cover.jpg");
            out = new FileOutputStream(cover);
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            videoInfo.picPath = cover.getAbsolutePath();
            videoInfo.picPosition = positionUs;
            iv_video_cover.setImageBitmap(frame);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        } finally {
            try {
                retriever.release();
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
        }
    }

    private void showHouse() {
        if (houseData != null && !TextUtils.isEmpty(houseData.estateName)) {
            tv_video_house.setText("关联房源：" + houseData.estateName);
        } else if (!TextUtils.isEmpty(videoInfo.houseId)) {
            tv_video_house.setText("关联房源：" + videoInfo.houseId);
        } else {
            tv_video_house.setText("关联房源");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_video_edit_back:
                finish();
                break;
            case R.id.iv_video_cover:
            case R.id.tv_video_cover: {
                Intent intent = new Intent(this, VideoEditPictureActivity.class);
                intent.putExtra("videoPath", videoInfo.videoPath);
                intent.putExtra("prefixName", videoInfo.name);
                intent.putExtra("currentPos", videoInfo.picPosition);
                startActivityForResult(intent, REQUEST_COVER);
                break;
            }
            case R.id.tv_video_play: {
                Intent intent = new Intent(this, PlayVideo.class);
                intent.putExtra("where", "VideoEditActivity");
                intent.putExtra("videoPath", videoInfo.videoPath);
                intent.putExtra("prefixName", videoInfo.name);
                startActivity(intent);
                break;
            }
            case R.id.tv_video_house: {
                Intent intent = new Intent(this, RelevanceHouseActivity.class);
                intent.putExtra("videoId", videoInfo.name);
                intent.putExtra("houseId", videoInfo.houseId);
                startActivityForResult(intent, REQUEST_HOUSE);
                break;
            }
            case R.id.btn_video_save:
                collectInput();
                if (saveDraft()) {
                    Toast.makeText(this, "已存入草稿箱", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.btn_video_upload:
                collectInput();
                upload();
                break;
        }
    }

    private void collectInput() {
        videoInfo.des = et_video_des.getText().toString().trim();
        videoInfo.isPublic = cb_video_public.isChecked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_HOUSE && resultCode == 1) {
            houseData = (RelativeHouseInfo.Data) data.getSerializableExtra("RelativeHouseInfo_Data");
            videoInfo.houseId = String.valueOf(houseData.propertyId);
            videoInfo.houseTag = houseData.propertyType;
            showHouse();
        } else if (requestCode == REQUEST_HOUSE && resultCode == 2) {
            videoInfo.houseId = data.getStringExtra("houseId");
            videoInfo.houseTag = data.getStringExtra("propertyType");
            houseData = null;
            showHouse();
        } else if (requestCode == REQUEST_COVER && resultCode == 1) {
            videoInfo.hasSelectPic = true;
            makeCover(data.getLongExtra("position", 0));
        }
    }

    /**
     * 存为草稿：history 表里以视频名为 id 的一行，内容为 VideoInfo 和关联房源的 JSON
     */
    private boolean saveDraft() {
        Gson gson = new Gson();
        SQLiteDatabase db = null;
        try {
            db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM history WHERE id = ?", new Object[]{videoInfo.name});
                db.execSQL("INSERT INTO history(id,type,context,param,date) values(?,?,?,?,?)",
                        new Object[]{videoInfo.name, "video", gson.toJson(videoInfo),
                                houseData == null ? "" : gson.toJson(houseData), AppUtils.getDate("1")});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            Toast.makeText(this, "保存草稿失败", Toast.LENGTH_SHORT).show();
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        sendBroadcast(new Intent("VideoDataChange"));
        return true;
    }

    private void deleteDraft() {
        SQLiteDatabase db = null;
        try {
            db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
            db.execSQL("DELETE FROM history WHERE id = ?", new Object[]{videoInfo.name});
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        sendBroadcast(new Intent("VideoDataChange"));
    }

    private void upload() {
        if (getNetWorkState(this) == 0) {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("usersId", SharedPreferencesUtil.getString(this, "USERID"));
        params.addBodyParameter("videoName", videoInfo.name);
        params.addBodyParameter("videoDesc", videoInfo.des == null ? "" : videoInfo.des);
        params.addBodyParameter("duration", videoInfo.duration == null ? "" : videoInfo.duration);
        params.addBodyParameter("houseId", videoInfo.houseId == null ? "" : videoInfo.houseId);
        params.addBodyParameter("propertyType", videoInfo.houseTag == null ? "" : videoInfo.houseTag);
        params.addBodyParameter("isPublic", String.valueOf(videoInfo.isPublic));
        if (expertData != null) {
            params.addBodyParameter("id", expertData.id);
        } else {
            params.addBodyParameter("videoFile", new File(videoInfo.videoPath));
        }
        if (videoInfo.picPath != null && new File(videoInfo.picPath).exists()) {
            params.addBodyParameter("picFile", new File(videoInfo.picPath));
        }
        loadingDialog = new ProgressDialog().reateLoadingDialog(this);
        loadingDialog.show();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, IP.saveVideo + "appType=ANDROID&ukey=" + MD5Utils.md5("ihkapp_web"),
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if (json.optInt("result") == 10000) {
                                Toast.makeText(VideoEditActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                deleteDraft();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(VideoEditActivity.this, json.optString("msg", "上传失败"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, e);
                            Toast.makeText(VideoEditActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadingDialog.dismiss();
                        Toast.makeText(VideoEditActivity.this, "上传失败，可先存入草稿箱", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 当前网络：0 无网络，1 WIFI，2 移动网络（或其他）
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
