/*
 * Builds a profile header panel whose height follows the screen width, fills it from values kept
 * in SharedPreferences, and routes taps on its parts to other screens or to an outside listener.
 * setCount takes server counts and writes the job title and QR-code URL into preferences.
 * setDataSource and the QR popup later read those values back. The QR popup can download the code
 * image on a worker thread and then post a toast back to the main thread. The unread-message red
 * dot is driven by comparing the server count with a count stored under "settingmsg".
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.zhouwei.library.CustomPopWindow;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MessageUnread_Info;
import com.brarinor.znzf.utils.AlbumBitmapUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HeaderTabModule extends RelativeLayout {
    private Context context;
    @ViewInject(R.id.iv_header)
    private ImageView iv_header;
    @ViewInject(R.id.tv_login_name)
    private TextView tv_login_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_edit_data)
    private TextView tv_edit_data;
    @ViewInject(R.id.tv_login_job)
    private TextView tv_login_job;
    @ViewInject(R.id.tv_unRead)
    private TextView tv_unRead;
    @ViewInject(R.id.tv_collect)
    private TextView tv_collect;
    @ViewInject(R.id.iv_dot)
    private ImageView iv_dot;
    @ViewInject(R.id.tv_history)
    private TextView tv_history;
    @ViewInject(R.id.iv_qr_code)
    private ImageView iv_qr_code;
    /**
     * Consulted only for message-center taps; while it is null those taps do nothing.
     */
    private OnClickListener onClickListener;
    public HeaderTabModule(Context context) {
        this(context, null);
    }

    public HeaderTabModule(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The two shorter constructors end here with null attrs and defStyle -1, so every construction
     * path inflates the content exactly once.
     */
    public HeaderTabModule(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, then added below with explicit params, so the height set here
        // wins over the layout's root params.
        View contentView = View.inflate(context, R.layout.layout_header_tab, null);
        // Must run before any injected field is used: the view fields stay null until this binds
        // them from contentView.
        ViewUtils.inject(this, contentView);
        int width = ScreenUtils.getScreenWidth(context);
        LogUtils.i("width=="+width);
        // Height is a fixed fraction of screen width, e.g. width 1080 gives 918.72, which the int
        // cast below truncates to 918.
        float height = width * 0.85066664f;
        LogUtils.i("height=="+height);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int) height);
        addView(contentView, rp);
    }

    /**
     * Expects info.data to be non-null and a STATUS string to be stored, since equals is called on
     * it directly.
     */
    public void setCount(MessageUnread_Info info){
        tv_unRead.setText(info.data.msgCount+"");
        tv_collect.setText(info.data.countCollect+"");
        tv_history.setText(info.data.countBrowseLog+"");
        String status = SharedPreferencesUtil.getString(context, "STATUS");

        // The QR icon appears only for SALES, while the job label shows for SALES, NORMAL_USER or
        // DEVELOPER; setDataSource repeats the same rules.
        iv_qr_code.setVisibility(status.equals("SALES")?VISIBLE:GONE);
        tv_login_job.setVisibility(status.equals("SALES")||status.equals("NORMAL_USER")||status.equals("DEVELOPER")? VISIBLE:GONE);
        tv_login_job.setText(info.data.userTitle!=null?info.data.userTitle:"");
        // A null title or URL is stored as an empty string, so setDataSource and handleListView
        // later read a non-null value.
        SharedPreferencesUtil.saveString(context, "userTitle", info.data.userTitle!=null?info.data.userTitle:"");
        SharedPreferencesUtil.saveString(context, "brokerQrcodeUrl", info.data.brokerQrcodeUrl!=null?info.data.brokerQrcodeUrl:"");
        int msgCount =info.data.msgCount;//消息
        // The stored count is the last one saved while no dot was shown.
        int settingCount =SharedPreferencesUtil.getInt("settingmsg");

        // Stored 3 and server 5 shows the dot and keeps 3, so the dot stays until a later call
        // brings a count no higher than the stored one; stored 5 and server 2 hides it and saves
        // 2.
        if (settingCount<msgCount){//服务器数量大于本地：显示消息红点
            iv_dot.setVisibility(VISIBLE);
        }else {//消息已读：数量保存到本地
            iv_dot.setVisibility(GONE);
            SharedPreferencesUtil.saveInt(context,"settingmsg",msgCount);
        }
    }

    /**
     * Login state is decided only by whether USERID is empty; the logged-out branch skips the
     * avatar, so iv_header keeps whatever it showed before.
     */
    public void setDataSource(){
        String userId = SharedPreferencesUtil.getString(context, "USERID");
        String name = SharedPreferencesUtil.getString(context, "NAME");
        if (userId.isEmpty()){//未登录
            iv_qr_code.setVisibility(GONE);
            tv_phone.setVisibility(GONE);
            tv_login_job.setVisibility(GONE);
            tv_login_name.setText("登录/注册");
            tv_edit_data.setText("登录享受更多购房优惠");
        }else {//已登录
            String status = SharedPreferencesUtil.getString(context, "STATUS");
            String jobName = SharedPreferencesUtil.getString(context, "userTitle");
            iv_qr_code.setVisibility(status.equals("SALES")?VISIBLE:GONE);
            tv_login_job.setVisibility(status.equals("SALES")||status.equals("NORMAL_USER")||status.equals("DEVELOPER")? VISIBLE:GONE);

            tv_phone.setVisibility(VISIBLE);
            tv_login_name.setText(name);
            tv_edit_data.setText("编辑个人资料");
            String phoneNumber = SharedPreferencesUtil.getString(context, "PHONE");
            String statusName = SharedPreferencesUtil.getString(context, "USER_STATUSTYPE");
            // Sales users see their USER_STATUSTYPE label in the phone slot; everyone else sees
            // the phone number after AppUtils formatting.
            tv_phone.setText(status.equals("SALES")? statusName : AppUtils.convertPhoneNumberStyle(phoneNumber));
            tv_login_job.setText(jobName);

            String uri = SharedPreferencesUtil.getString(context, "ICO");
            LogUtils.i("头像=="+uri);
            // An empty ICO value falls back to the default header drawable instead of starting a
            // Glide load.
            if (!uri.isEmpty()){
                // setResource is overridden so the loaded bitmap is wrapped in a circular
                // RoundedBitmapDrawable rather than set as a plain square image.
                Glide.with(context).load(uri).asBitmap().placeholder(R.drawable.icon_setting_default_header).centerCrop().into(new BitmapImageViewTarget(iv_header) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        bindCircleBitmapToImageView(resource);
                    }

                    private void bindCircleBitmapToImageView(Bitmap bitmap){
                        RoundedBitmapDrawable circularBitmapDrawable =  RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        iv_header.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }else
                iv_header.setImageDrawable(getResources().getDrawable(R.drawable.icon_setting_default_header));
        }
    }

    /**
     * Tapping the avatar and tapping the name block open the same target; only the message-center
     * tap is delegated outward.
     */
    @OnClick({R.id.iv_header, R.id.layout_name, R.id.ll_msg_center, R.id.ll_collect, R.id.ll_history, R.id.iv_qr_code,R.id.iv_setting})
    private void onclick(View view){
        switch (view.getId()){
            case R.id.iv_header:
            case R.id.layout_name:
                MyCallBack.newInstance(context).jumpToActivity(MyCallBack.ToType.GRZL);
                break;
            case R.id.ll_msg_center:
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                break;
            case R.id.ll_collect:
                MyCallBack.newInstance(context).jumpToActivity(MyCallBack.ToType.WDSC);
                break;
            case R.id.ll_history:
                MyCallBack.newInstance(context).jumpToActivity(MyCallBack.ToType.LLLS);
                break;
            case R.id.iv_qr_code://二维码
                showPopListView(view);
                break;
            case R.id.iv_setting:
                MyCallBack.newInstance(context).jumpToActivity(MyCallBack.ToType.WDSZ);
                break;
        }
    }
    /**
     * Holds the popup shown last so the cancel button wired in handleListView can dismiss it; it
     * is assigned after wiring, which works because the tap comes later.
     */
    private CustomPopWindow popWindow;
    private void showPopListView(View clickView){
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_broker_qrcode, null);
        handleListView(contentView);
        int width = ScreenUtils.getScreenWidth(context);
        // The popup is four fifths of the screen wide, e.g. 1080 gives 864, wraps its content in
        // height, and is centered.
        popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .size(width*4/5,ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(clickView, Gravity.CENTER, 0, 0);
    }

    private void handleListView(View view) {
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
            }
        });
        ImageView iv_qr = (ImageView) view.findViewById(R.id.iv_qr);
        // Final so the click and thread runnables can capture it; the same string is both the
        // download URL and the file-name key.
        final String iv_qr_code_url = SharedPreferencesUtil.getString(context, "brokerQrcodeUrl");
        Glide.with(context).load(iv_qr_code_url).into(iv_qr);

        view.findViewById(R.id.rl_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong("下载中...");
                // The HTTP download runs off the main thread; its result is posted to the main
                // handler because the toast must be shown there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean result = downloadImg(iv_qr_code_url, iv_qr_code_url);
                        MyApplication.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showLong(result?"保存成功，请在相册查看":"保存失败");
                            }
                        });

                    }
                }).start();
            }
        });
    }


    /**
     * Writes the bitmap as JPEG at quality 100 to <name>.jpg under DCIM/Camera in the app's
     * external files dir, then inserts it into MediaStore and broadcasts a scan; write errors are
     * caught and not rethrown.
     */
    private void saveBmp2Gallery(Bitmap bmp, String path) {
        FileOutputStream fos = null;
        File storagePath = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath()+File.separator+ Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator, path + ".jpg");
        try {
            fos = new FileOutputStream(storagePath.toString());
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos); // 把位图输出到指定的文件中
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, storagePath.toString(), null);
        //更新图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(storagePath);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToastUtils.showLong("图片保存成功");
    }

    /**
     * Returns true only when the response has an entity, a 2xx status, and the body was copied in
     * full to an md5-of-key .jpg file in the app's external files dir.
     */
    private boolean downloadImg(String url, String key) {
        boolean isSuccess = false;
        LogUtils.i("downloadImg:" + url);
        File path = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath());
        if (!path.exists())
            path.mkdirs();
        key = AlbumBitmapUtils.md5(key);
        File file = new File(path, key + ".jpg");
        InputStream is = null;
        FileOutputStream fs = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity entity = httpResponse.getEntity();
            // Integer division keeps just the status class: 204/100 is 2 and passes, 404/100 is 4
            // and fails.
            if (entity != null && httpResponse.getStatusLine().getStatusCode() / 100 == 2) {
                is = entity.getContent();
                fs = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int readByte = 0;
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((readByte = is.read(buffer)) != -1) {
                    fs.write(buffer, 0, readByte);
                }
                fs.flush();
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fs != null)
                    fs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The scan broadcast is sent whether or not the download succeeded.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return isSuccess;
    }
    /**消息中心点击**/
    public void setClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;

    }
    /**
     * Lets callers set the red dot directly, apart from the count comparison in setCount.
     */
    public void setDotVisible(boolean isVisible){
        iv_dot.setVisibility(isVisible?VISIBLE:GONE);
    }
}
