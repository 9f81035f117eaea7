/*
 * Shows one property-record search request, loaded by its searchid, and lets the assigned staff
 * member accept it, record a completed or failed result with photos, and submit that result to the
 * server. onCreate loads the detail through sendHttp(0), and setOnData then picks either an
 * editable path (Operable or setFinishView) or a read-only path (InOperable) from the status and
 * the handler. The operate button's text drives a small state machine in OnClick: 接收处理, then 操作,
 * then 提交保存, which ends in a confirm dialog and postHttp. Every picture path shares picList:
 * onResume appends photos picked locally from the static Bimp lists, server pictures are added
 * when the detail loads, deletions record server ids in pictureIds, and getRequestParams uploads
 * only the local entries.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.brarinor.znzf.bean.TypeBean;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.picoperation.FileUtils;
import com.brarinor.znzf.popupwindow.SearchBookPopupWindow;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 客户查册（操作）
 */
public class CustomerCheckBookOperateActivity extends AppActivity {

    @ViewInject(R.id.tv_user)
    private TextView userView;
    @ViewInject(R.id.tv_area)
    private TextView areaView;
    @ViewInject(R.id.tv_name)
    private TextView nameView;
    @ViewInject(R.id.tv_addr)
    private TextView addrView;
    @ViewInject(R.id.tv_reg)
    private TextView regView;
    @ViewInject(R.id.tv_print)
    private TextView printView;
    @ViewInject(R.id.tv_date)
    private TextView dateView;
    @ViewInject(R.id.tv_No)
    private TextView NoView;
    @ViewInject(R.id.tv_status)
    private TextView statusView;
    /**
     * Failure note, required when submitting a failed result.
     */
    @ViewInject(R.id.edt_failed)
    private EditText failedEdt;
    @ViewInject(R.id.layout_failed)
    private LinearLayout failedLayout;
    @ViewInject(R.id.layout_finish)
    private LinearLayout finishLayout;
    /**
     * Remark for a completed result; setFinishView prefills it from the saved remark.
     */
    @ViewInject(R.id.edt_remarks)
    private EditText edt;
    @ViewInject(R.id.btn_operate)
    private Button btn;
    @ViewInject(R.id.rela_1)
    RelativeLayout rela_1;
    @ViewInject(R.id.rela_2)
    RelativeLayout rela_2;
    @ViewInject(R.id.rela_3)
    RelativeLayout rela_3;
    @ViewInject(R.id.rela_5)
    RelativeLayout rela_5;
    @ViewInject(R.id.rela_6)
    RelativeLayout rela_6;
    @ViewInject(R.id.rela_7)
    RelativeLayout rela_7;
    @ViewInject(R.id.rela_8)
    RelativeLayout rela_8;
    @ViewInject(R.id.title_line)
    private View lineView;
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView backView;
    @ViewInject(R.id.title_bar_centre)
    private TextView titleView;
    @ViewInject(R.id.text_type)
    private TextView typeView;
    @ViewInject(R.id.layout_iamges)
    LinearLayout layout_iamges;
    @ViewInject(R.id.layout_handler)
    private RelativeLayout handlerLayout;
    @ViewInject(R.id.tv_handlerName)
    private TextView handlerNameView;
    @ViewInject(R.id.layout_result)
    private RelativeLayout resultLayout;
    @ViewInject(R.id.tv_result)
    private TextView resultView;
    @ViewInject(R.id.layout_remark)
    private RelativeLayout remarkLayout;
    @ViewInject(R.id.tv_remark)
    private TextView remarkView;
    @ViewInject(R.id.layout_pic)
    private LinearLayout picLayout;
    @ViewInject(R.id.layout_preview)
    private LinearLayout previewLayout;
    private SearchBookPopupWindow mSearchBookPopupWindow;//查册结果选择器
    /**
     * Position last chosen in the result picker (0 = 已完成, 1 = 失败); passed back to
     * SearchBookPopupWindow the next time it opens.
     */
    private int index = 0;
    /**
     * Picker options copied from contents in init; a position in this list decides whether
     * failedLayout or finishLayout is shown.
     */
    private List<String> list;
    private String[] contents = {"已完成", "失败",};
    @ViewInject(R.id.rag)
    private RadioGroup rGroup;
    @ViewInject(R.id.rag1)
    private RadioGroup rGroup1;
    @ViewInject(R.id.rag2)
    private RadioGroup rGroup2;
    private int maxNumber = 20;//上传的最大图片数量
    /**
     * Every picture shown in the preview or result area: server pictures (http URLs with ids) and
     * photos picked locally in this session (file paths with a null id); setView renumbers
     * position to match the list index.
     */
    private List<PictureList> picList = new ArrayList<>();
    /**
     * Request id from the launching Intent's searchid extra; it stays empty when no extras were
     * passed, and every request URL includes it.
     */
    private String searchid = "";
    /**
     * Argument to sendHttp that selects the accept-request call; any other value, such as the 0
     * used in onCreate, fetches the details.
     */
    private final int RECEIVE = 1;
    @ViewInject(R.id.layout_parent)
    private LinearLayout parentLayout;
    /**
     * Each request method reuses url and overwrites it before every send; OnClick fills
     * searchResult, searchRemark and searchStatus just before the confirm dialog, and setOnData
     * copies applyUsersId from the loaded detail.
     */
    private String url = "", searchResult = "", searchRemark = "", searchStatus = "", applyUsersId = "";
    /**
     * temp1 and temp2 hold the texts of the buttons checked in rGroup1 and rGroup2 and are joined
     * into searchResult for a completed search; pictureIds collects comma-terminated ids of server
     * pictures the user deleted, for example "12,34,".
     */
    private String temp1 = "", temp2 = "", pictureIds = "";
    /**
     * postHttp sends this as the type query value; the int parameter of the same name in sendHttp
     * hides this field inside that method.
     */
    private String type = "update";
    /**
     * Created in getBundle before any request, so it exists when setOnData and display load
     * images.
     */
    private BitmapUtils bitmapUtils;
    private ArrayList<TypeBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBundle must run first: it sets searchid, which the detail URL needs, and creates
        // bitmapUtils, which is used once the response arrives.
        getBundle();
        sendHttp(0);
    }

    private void getBundle() {
        if (getIntent().getExtras() != null) {
            searchid = getIntent().getStringExtra("searchid");
        }
        bitmapUtils = new BitmapUtils(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bimp's lists and max are static, so they outlive this activity; clearing them keeps this
        // screen's selections away from the next user of Bimp.
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("选择图片：" + Bimp.drr.size());
        // On return from the album screen, Bimp.drr holds the chosen file paths; each becomes a
        // PictureList with a null id and a local path, so getRequestParams uploads it and deleting
        // it records no id.
        if (Bimp.drr.size() > 0) {
            for (int i = 0; i < Bimp.drr.size(); i++) {
                PictureList listBean = new PictureList();
                listBean.setId(null);
                listBean.setPosition(i);
                listBean.setPictureUrl(Bimp.drr.get(i));
                picList.add(listBean);
            }
            // setView rebuilds the whole preview from picList, so earlier picks and server
            // pictures are redrawn with the new ones and positions are renumbered.
            setView(picList, previewLayout);
        }
        // Clearing on every resume adds each selection to picList once, even if the activity
        // resumes again without a new pick.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
    }

    @Override
    public View getTitleBar() {
        View toolbar = View.inflate(this, R.layout.title_bar, null);
        // Binds titleView, backView and lineView from the toolbar layout; initTitleBar must run
        // after this, or those fields are still null.
        ViewUtils.inject(this, toolbar);
        initTitleBar();
        return toolbar;
    }

    private void initTitleBar() {
        titleView.setText("客户查册");
        backView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
    }

    @Override
    public View getRealView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_customer_check_book_operate, null);
        // Injects the content views and registers the @OnClick handler before init uses the
        // RadioGroup fields.
        ViewUtils.inject(this, view);
        init();
        return view;
    }

    /**
     * 初始化
     */
    private void init() {
        // Builds the picker options in contents order, so index 0 is 已完成 (completed) and index 1
        // is 失败 (failed); the picker callback in OnClick relies on that order.
        list = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            list.add(contents[i]);
        }
        for (int i = 0; i < contents.length; i++) {
            mList.add(new TypeBean(i, contents[i]));
        }
        // Each listener stores the checked button's text: rGroup feeds searchResult directly for a
        // failed result, while rGroup1 and rGroup2 fill temp1 and temp2, which OnClick joins for a
        // completed result.
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(id);
                searchResult = radioButton.getText().toString();
            }
        });
        rGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(id);
                temp1 = radioButton.getText().toString();
            }
        });
        rGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(id);
                temp2 = radioButton.getText().toString();
            }
        });
    }

    /**
     * 压缩图片
     */
    private Bitmap getimage(String srcPath) {
        // Two-pass decode: the first pass with inJustDecodeBounds reads only the dimensions, and
        // the second decodes with a sample size that shrinks the image toward 720×1280.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;

        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        float hh = 1280f;
        float ww = 720f;
        int be = 1;
        // Only the longer side is compared with its limit. Example: 4000×3000 is landscape and
        // over 720, so be = (int)(4000/720) = 5; 3000×4000 is portrait and over 1280, so be =
        // (int)(4000/1280) = 3; a square image keeps be = 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // The sampled bitmap is then re-encoded to bring its JPEG size down to about 100 KB.
        bitmap = compressImage(bitmap);
        return bitmap;
    }

    /**
     * 压缩缩略图
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Re-encodes as JPEG, lowering quality by 10 on each pass until the bytes are at most 100
        // KB; a 250 KB first encode is retried at 100, then 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // Decoding the last JPEG buffer returns a bitmap that carries the quality loss at the same
        // pixel size.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * 读取图片的旋转角度
     *
     * @param originpath 原图路径
     * @return 图片的旋转角度
     */

    public static int readPictureDegree(String originpath) {

        // Stays 0 for a normal orientation, for any other EXIF orientation including mirrored
        // ones, and when the file cannot be read.
        int degree = 0;

        try {

            // 从指定路径下读取图片，并获取其EXIF信息

            ExifInterface exifInterface = new ExifInterface(originpath);

            // 获取图片的旋转信息

            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,

                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:

                    degree = 90;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:

                    degree = 180;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:

                    degree = 270;

                    break;

            }

        } catch (IOException e) {


            e.printStackTrace();

        }

        return degree;

    }

    /******
     * 旋转图片
     *
     * @param angle
     * @param bitmap
     * @return Bitmap
     */

    public static Bitmap rotateBitmap(Bitmap bitmap,int angle) {

        // A null input gives null; otherwise a new bitmap is created, rotated by angle degrees
        // with filtering, and its width and height swap for 90 or 270.
        Bitmap returnBm = null;
        if (null != bitmap){
            // 根据旋转角度，生成旋转矩阵
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片

            returnBm = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);

        }

        return returnBm;

    }

    /**
     * 生成上传图片的请求参数（本地图片压缩、旋转后上传）
     */
    private RequestParams getRequestParams() {
        // Multipart body for postHttp: only local pictures are processed, sent as numbered files
        // imageFileList1..n plus picCount; server pictures (paths containing http) are skipped and
        // are kept or dropped only through pictureIds.
        RequestParams params = new RequestParams();
        int i = 0;
        // With no pictures at all, an empty imageFileList field is sent and picCount is 0.
        if (picList.size() == 0) {
            params.addBodyParameter("imageFileList", "");
        } else {
            for (int j = 0; j < picList.size(); j++) {
                try {
                    String path = picList.get(j).getPictureUrl();
                    LogUtils.d("path：" + path);
                    if (path.indexOf("http") == -1) {
                        // The upload name is the file name with its extension replaced:
                        // DCIM/IMG_01.png becomes IMG_01.JPG.
                        String str = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")) + ".JPG";
                        // Downscale and compress, then undo the EXIF rotation, because the
                        // re-encoded JPEG no longer carries the orientation tag read from the
                        // original path.
                        Bitmap mBitmap = getimage(path);
                        int degree = readPictureDegree(path);
                        if (degree != 0){
                            mBitmap = rotateBitmap(mBitmap,degree);
                        }
                        String filepath = FileUtils.saveImage(mBitmap, str);
                        if (filepath != null) {
                            LogUtils.d("filepath：" + MyApplication.SDPATH + str);
                            File file = new File(filepath);
                            // i counts only files actually saved, so the numbering has no gaps:
                            // with two local pictures where the first fails, the body holds
                            // imageFileList1 and picCount 1.
                            i++;
                            params.addBodyParameter("imageFileList" + i, file);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtils.d("上传图片：" + i);
        params.addBodyParameter("picCount", String.valueOf(i));
        return params;
    }

    /**
     * 查册申请更新
     */
    private void postHttp() {
        LogUtils.d(picList.toString());
        RequestParams params = getRequestParams();
        // Each deletion leaves pictureIds ending in a comma; the last character is dropped, so
        // "12,34," is sent as "12,34", and an empty string goes out unchanged.
        String ids = pictureIds;
        if (ids.lastIndexOf(",") > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        // Only searchResult and searchRemark pass through encode, since they hold typed or Chinese
        // text; the other values go into the query unencoded.
        url = IP.searchapply + MD5Utils.md5("APP_KEY_PLACEHOLDER")
                + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID")
                + "&type=" + type
                + "&applyUsersId=" + applyUsersId
                + "&searchResult=" + encode(searchResult)
                + "&searchRemark=" + encode(searchRemark)
                + "&searchStatus=" + searchStatus
                + "&id=" + searchid
                + "&pictureIds=" + ids;
        LogUtils.i(url);
        showDialog("加载中");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtils.d(arg1);
                closeDialog();
                ToastUtils.showShort("提交失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String json = info.result;
                LogUtils.d(json);
                closeDialog();
                try {
                    JSONObject object = new JSONObject(json);
                    int result = object.optInt("result");
                    String msg = object.optString("msg");
                    // 10000 is the success code on this screen. The caller gets RESULT_OK and this
                    // screen closes; a FAIL submission also starts a fresh copy with the same
                    // searchid, so the request is reloaded from the server in its new state.
                    if (result == 10000) {
                        setResult(RESULT_OK);
                        finish();
                        ToastUtils.showShort("提交成功");
                        if (searchStatus.equals("FAIL")) {//提交状态为失败
                            Intent intent = new Intent(CustomerCheckBookOperateActivity.this, CustomerCheckBookOperateActivity.class);
                            intent.putExtra("searchid", searchid);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showShort(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * URL-encodes as UTF-8; if that charset were unsupported, the raw value is returned instead.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 获取查册详情；type为RECEIVE时接收处理，更新为处理中
     */
    private void sendHttp(int type) {
        // Inside this method, type is the int argument, not the String field. RECEIVE calls the
        // accept endpoint with the push id, searchid and the stored USERCODE, and only this mode
        // shows the loading dialog; any other value fetches the detail.
        if (type == RECEIVE) {
            url = IP.setrecivesearch + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&userPushToken="
                    + AppUtils.getJpushID(getApplicationContext()) + "&searchid=" + searchid+"&enrollNumber="+SharedPreferencesUtil.getString(this,"USERCODE");
            showDialog("加载中");
        } else {
            url = IP.getsearchdetail + MD5Utils.md5("APP_KEY_PLACEHOLDER") + "&userPushToken="
                    + AppUtils.getJpushID(getApplicationContext()) + "&searchid=" + searchid;
        }
        LogUtils.d(url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtils.d(arg1);
                closeDialog();
                ToastUtils.showShort("获取失败，请重试。");
                // A failed detail load switches to the error view; a failed accept leaves the
                // current screen as it is.
                if (type != RECEIVE)
                    showError();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String json = arg0.result;
                LogUtils.d(json);
                closeDialog();
                try {
                    if (type == RECEIVE) {
                        JSONObject object = new JSONObject(json);
                        int result = object.optInt("result");
                        String msg = object.optString("msg");
                        // After a successful accept, the screen is updated in place rather than
                        // reloaded, and the button reads 操作 so the next tap opens the result
                        // picker.
                        if (result == 10000) {
                            statusView.setText("处理中");
                            btn.setText("操作");
                        } else {
                            ToastUtils.showShort(msg);
                        }
                        // RESULT_OK is set for any accept response that parsed, whether or not the
                        // server accepted it.
                        setResult(RESULT_OK);
                    } else {
                        if (json.indexOf("\"pictureList\":\"\"") > 0) {//为空的情况下返回的字段有时显示的是字符串格式
                            // Rewriting the value to [] lets gson map it onto the list field
                            // instead of meeting a string.
                            json = json.replace("\"pictureList\":\"\"", "\"pictureList\":[]");
                        }
                        SearchDetailBean bean = gson.fromJson(json, SearchDetailBean.class);
                        // A null bean or any other result code shows the server message when one
                        // is available, then the error view.
                        if (bean != null && bean.getResult() == 10000) {
                            SearchDetailBean.Search search = bean.getData();
                            showContent();
                            setOnData(search);
                        } else {
                            if (bean != null)
                                ToastUtils.showShort(bean.getMsg());
                            showError();
                        }
                    }
                } catch (Exception e) {
                    // In detail mode, parse errors also end in the error view; in accept mode they
                    // are only logged.
                    e.printStackTrace();
                    if (type != RECEIVE)
                        showError();
                }
            }
        });
    }

    /**
     * 显示数据
     *
     * @param sear
     */
    protected void setOnData(SearchDetailBean.Search sear) {
        if (sear != null) {
            applyUsersId = sear.getUserId();
            userView.setText(sear.getPptAddrUser());
            areaView.setText(sear.getArea());
            addrView.setText(sear.getPptAddr());
            regView.setText(sear.getRegType() + sear.getPptRegNo());
            printView.setText(sear.getPrintNumber());
            dateView.setText(sear.getRegDate());
            // An empty property number is shown as 无 (none).
            NoView.setText(sear.getPptNo().isEmpty() ? "无" : sear.getPptNo());
            statusView.setText(sear.getAffStatus());
            // isPhoto "true" marks an application made with photos: up to three thumbnails are
            // shown, and rows rela_1, rela_3, rela_5 and rela_6 are hidden.
            if (sear.getIsPhoto() != null && sear.getIsPhoto().equals("true")) {
                typeView.setText("申请信息");
                layout_iamges.setVisibility(View.VISIBLE);
                rela_1.setVisibility(View.GONE);
                rela_3.setVisibility(View.GONE);
                rela_5.setVisibility(View.GONE);
                rela_6.setVisibility(View.GONE);
                setImgWH(layout_iamges, sear.getPictureList());
            } else {
                typeView.setText("客户信息");
                layout_iamges.setVisibility(View.GONE);
                rela_1.setVisibility(View.VISIBLE);
                rela_3.setVisibility(View.VISIBLE);
                rela_5.setVisibility(View.VISIBLE);
                rela_6.setVisibility(View.VISIBLE);
            }
            // The editable path applies when the request is 待处理 (pending), or when the stored
            // USERCODE matches the handler and the status is 处理中 (processing) or 已完成 (completed);
            // anyone else gets the read-only view.
            if (sear.getAffStatus().equals("待处理") || (SharedPreferencesUtil.getString(this, "USERCODE").equals(sear.getHandleUserId())
                    && sear.getAffStatus().equals("处理中")) || ((SharedPreferencesUtil.getString(this, "USERCODE").equals(sear.getHandleUserId())
                    && sear.getAffStatus().equals("已完成")))) {
                Operable(sear);
            } else {
                InOperable(sear);
            }
        }
    }

    /**
     * ViewUtils.inject in getRealView wires this handler to the three ids.
     */
    @OnClick({R.id.btn_operate, R.id.title_bar_leftback_black, R.id.btn_upload})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback_black://返回
                finish();
                break;
            case R.id.btn_operate://操作
                // The button text is the state: 接收处理 (accept) sends the accept request, 操作
                // (operate) opens the result picker, and 提交保存 (submit) validates and asks for
                // confirmation; any other text does nothing.
                if (btn.getText().toString().equals("接收处理")) {
                    sendHttp(RECEIVE);
                } else if (btn.getText().toString().equals("操作")) {
                    if (!list.isEmpty()) {
                        mSearchBookPopupWindow = new SearchBookPopupWindow(CustomerCheckBookOperateActivity.this, "请选择查册结果",
                                list, index);
                        mSearchBookPopupWindow.showAtLocation(btn, Gravity.BOTTOM, 0, 0);
                        mSearchBookPopupWindow.SetOnClickListenerC(new SearchBookPopupWindow.OnClickListenerC() {
                            @Override
                            public void OnClickListenerC(String word, int position) {
                                // Position 0 (已完成) shows the completed-result form and position 1
                                // (失败) the failure form; the status text is set to the choice, and
                                // the submit branch below reads that text to decide which form to
                                // validate.
                                index = position;
                                failedLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                                finishLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                                statusView.setText(list.get(position));
                                btn.setText("提交保存");
                            }
                        });
                    }
                } else if (btn.getText().toString().equals("提交保存")) {
                    // Failed result: searchResult comes straight from rGroup, and a failure note
                    // is required; either missing value ends with a toast and no request.
                    if (statusView.getText().toString().equals("失败")) {
                        if (searchResult.isEmpty()) {
                            ToastUtils.showShort("请选择查询结果");
                            return;
                        }
                        if (failedEdt.getText().toString().isEmpty()) {
                            ToastUtils.showShort("请输入失败说明");
                            return;
                        }
                        searchRemark = failedEdt.getText().toString();
                        searchStatus = "FAIL";
                        Dialog();
                    } else {
                        // Completed result: the two group choices are joined, so 有抵押 and 无查封 give
                        // "有抵押,无查封"; if one is empty only the other is used, and if both are empty
                        // the check below stops.
                        if (!temp1.isEmpty() && !temp2.isEmpty())
                            searchResult = temp1 + "," + temp2;
                        else
                            searchResult = temp1 + temp2;
                        if (searchResult.isEmpty()) {
                            ToastUtils.showShort("请选择查询结果");
                            return;
                        }
                        // A completed result needs at least one picture, local or from the server.
                        if (picList.size() == 0) {
                            ToastUtils.showShort("请上传图片");
                            return;
                        }
                        // Drops one trailing comma if the joined text ends with one.
                        if (searchResult.lastIndexOf(",") == searchResult.length() - 1) {
                            searchResult = searchResult.substring(0, searchResult.length() - 1);
                        }
                        LogUtils.d(searchResult);
                        searchRemark = edt.getText().toString();
                        searchStatus = "FINISH";
                        Dialog();
                    }
                }
                break;
            case R.id.btn_upload:
                // Bimp.bmp is cleared before the album opens; the chosen paths come back through
                // Bimp.drr and are read in onResume.
                Bimp.bmp.clear();
                upLoadPic();
                break;
        }
    }

    /*
    上传图片
     */
    private void upLoadPic(){
        // The album opens only after storage and camera permissions are granted; maxNumber is
        // passed to it as the limit extra.
        getPermission(new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                Intent intent2 = new Intent(CustomerCheckBookOperateActivity.this, AlbumGridActivity.class);
                intent2.putExtra("isTakephoto", true);
                intent2.putExtra("style", 3);
                intent2.putExtra("maxNumber", maxNumber);
                startActivity(intent2);
            }
        }, PermissionFunction.CustomerCheckBookOperateActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);
    }
    /**
     * Confirmation for submission: confirm closes the dialog and calls postHttp with the fields
     * set in OnClick; cancel only closes it and leaves those fields set for the next try.
     */
    public void Dialog() {//是否确认提交
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(this, R.layout.dialog_truefalse, null);
        TextView textView = (TextView) view.findViewById(R.id.textview_msg);
        textView.setText("是否确认提交");
        window.setContentView(view);
        TextView confirm = (TextView) window.findViewById(R.id.textview_confirm);
        confirm.setTextColor(Color.parseColor("#e82837"));
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
                postHttp();
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.textview_cancel);
        cancel.setTextColor(Color.parseColor("#888888"));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * A completed request reopens in its filled-in form with the submit button; otherwise an empty
     * handler id gives 接收处理, and a handler id that is set gives 操作.
     */
    private void Operable(SearchDetailBean.Search search) {
        if (search.getAffStatus().equals("已完成"))
            setFinishView(search);
        else {
            btn.setVisibility(View.VISIBLE);
            if (search.getHandlerId().isEmpty()) {
                btn.setText("接收处理");
            } else {
                btn.setText("操作");
            }
        }
    }

    /**
     * Restores the saved result: each radio button is checked when its label occurs in
     * searchResult, so "有抵押,无查封" checks rad10 and rad21. setChecked fires the group listeners,
     * which, once init has set them, refill temp1 and temp2 for a resubmit. Only pictures marked
     * isCheck "true" join picList and the deletable preview.
     */
    private void setFinishView(SearchDetailBean.Search search) {
        finishLayout.setVisibility(View.VISIBLE);
        statusView.setText(search.getAffStatus());
        edt.setText(search.getSearchRemark());
        LogUtils.d(search.getSearchResult());
        if (search.getSearchResult().contains("无抵押")) ((RadioButton) findViewById(R.id.rad11)).setChecked(true);
        if (search.getSearchResult().contains("有抵押")) ((RadioButton) findViewById(R.id.rad10)).setChecked(true);
        if (search.getSearchResult().contains("无查封")) ((RadioButton) findViewById(R.id.rad21)).setChecked(true);
        if (search.getSearchResult().contains("有查封")) ((RadioButton) findViewById(R.id.rad20)).setChecked(true);
        if (search.getPictureList() != null) {
            for (PictureList pics : search.getPictureList()) {
                if (pics.getIsCheck() != null && pics.getIsCheck().equals("true"))
                    picList.add(pics);
            }
            setView(picList, previewLayout);
        }
        btn.setVisibility(View.VISIBLE);
        btn.setText("提交保存");
    }

    /**
     * Read-only view: the handler, result and remark rows appear only when they have text. The
     * label reads 失败说明 (failure note) in red for failed requests and 备注说明 (remark) in black
     * otherwise. Checked pictures go to parentLayout, where a tap previews them and a long press
     * saves them.
     */
    private void InOperable(SearchDetailBean.Search search) {
        handlerLayout.setVisibility(View.VISIBLE);
        handlerNameView.setText(search.getHandleUserName());
        resultLayout.setVisibility(search.getSearchResult().isEmpty() ? View.GONE : View.VISIBLE);
        nameView.setText(search.getAffStatus().equals("失败") ? "失败说明：" : "备注说明：");
        nameView.setTextColor(search.getAffStatus().equals("失败") ? getResources().getColor(R.color.red_main) : getResources().getColor(R.color.black));
        resultView.setText(search.getSearchResult());
        remarkLayout.setVisibility(search.getSearchRemark().isEmpty() ? View.GONE : View.VISIBLE);
        remarkView.setText(search.getSearchRemark());
        if (search.getPictureList() != null) {
            for (PictureList pics : search.getPictureList()) {
                if (pics.getIsCheck() != null && pics.getIsCheck().equals("true"))
                    picList.add(pics);
            }
            picLayout.setVisibility(picList.isEmpty() ? View.GONE : View.VISIBLE);
            setView(picList, parentLayout);
        }
    }

    private void updateView() {
        rela_1.setVisibility(View.GONE);
        rela_3.setVisibility(View.GONE);
        rela_5.setVisibility(View.GONE);
        rela_6.setVisibility(View.GONE);
        rela_2.setVisibility(View.VISIBLE);
        rela_7.setVisibility(View.VISIBLE);
        rela_8.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRetryEvent() {

    }

    /**
     * Counts pictures that finished loading since the last setView; when it reaches
     * picList.size(), the loading dialog closes.
     */
    private int count = 0;

    /**
     * Builds the thumbnail strip from pictures marked isCheck "false". Each thumbnail is (screen
     * width − 40dp)/3 wide and 110dp high: a 1080px screen at density 3 gives (1080 − 120)/3 =
     * 320px. Tapping any thumbnail opens the preview on the whole list passed in, at position 0.
     */
    private void setImgWH(LinearLayout layout, List<PictureList> list) {
        if (list != null) {
            LogUtils.d(gson.toJson(list));
            layout.removeAllViews();
            for (PictureList bean : list) {
                if (bean.getIsCheck()!=null&&bean.getIsCheck().equals("false")) {
                    int width = (ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 40)) / 3;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DensityUtil.dip2px(this, 110));
                    ImageView view = new ImageView(this);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    params.rightMargin = DensityUtil.dip2px(this, 5);
                    layout.addView(view, params);
                    //网络图片
                    bitmapUtils.configDefaultLoadingImage(R.drawable.video_failure_bg);
                    bitmapUtils.configDefaultLoadFailedImage(R.drawable.video_failure_bg);
                    bitmapUtils.display(view, bean.getPictureUrl());//显示网络图片
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CustomerCheckBookOperateActivity.this, PreviewPicActivity.class);
                            intent.putExtra("picList", (Serializable) list);
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        }
                    });
                    // Only added views are counted, so skipped entries don't use up one of the
                    // three slots.
                    if (layout.getChildCount() == 3) break;
                }
            }
        }
    }

    /**
     * Redraws the layout from scratch; positions are set to list indexes so tap previews open on
     * the right picture, and count restarts so display can tell when every load is done.
     */
    private void setView(List<PictureList> list, LinearLayout layout) {
        layout.removeAllViews();
        count = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setPosition(i);
            View view = View.inflate(this, R.layout.item_preview_pic, null);
            layout.addView(view);
            display(layout, view, list.get(i), i);
        }
    }

    /**
     * 加载图片显示
     *
     * @param list
     */
    public void display(final LinearLayout layout, final View view, final PictureList list, final int position) {
        final ImageView picView = (ImageView) view.findViewById(R.id.iv_pic);
        final View bgView = view.findViewById(R.id.pic_bg);
        final Button button = (Button) view.findViewById(R.id.btn_del);
        // Rows in the preview layout get the overlay and a delete button tagged with the picture;
        // in other layouts the image itself opens a full preview on tap and saving on long press.
        // Tags are keyed by the view's own id, which is how MyClickListener reads them back.
        if (layout == previewLayout) {
            bgView.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            button.setTag(R.id.btn_del, list);
            button.setOnClickListener(new MyClickListener(view));
        } else {
            picView.setTag(R.id.iv_pic, list);
            picView.setOnClickListener(new MyClickListener(view));
            picView.setOnLongClickListener(new MyLongClickListener(position));
        }
        bitmapUtils.display(picView, list.getPictureUrl(), new DefaultBitmapLoadCallBack<ImageView>(){
            @Override
            public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
                super.onLoadStarted(container, uri, config);
                // One loading dialog covers the whole batch of loads.
                if (!isShowing())
                    showDialog("加载中");
            }

            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                super.onLoadCompleted(container, uri, bitmap, config, from);
                LogUtils.i("onLoadingComplete:" + uri);
                container.setImageBitmap(bitmap);
                //为控件添加高度
                int measureHeight = bitmap.getHeight();
                int measureWidth = bitmap.getWidth();
                LogUtils.d("height:"+measureHeight+";width:"+measureWidth);
                // Scales to the screen width minus 20dp and keeps the aspect ratio: an 800×600
                // bitmap on a 1080px screen at density 3 gets width 1020 and height 600 × 1020 /
                // 800 = 765.
                measureWidth = ScreenUtils.getScreenWidth(CustomerCheckBookOperateActivity.this) - DensityUtil.dip2px(CustomerCheckBookOperateActivity.this, 20);
                measureHeight = measureHeight * measureWidth / bitmap.getWidth();
                LogUtils.d("measureHeight:"+measureHeight+";measureWidth:"+measureWidth);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
                params.width = measureWidth;
                params.height = measureHeight;
                params.topMargin = DensityUtil.dip2px(CustomerCheckBookOperateActivity.this, 10);
                container.setLayoutParams(params);
                // In the preview, the overlay is resized to the same box so it covers the picture
                // exactly.
                if (bgView.getVisibility() == View.VISIBLE) {
                    RelativeLayout.LayoutParams paramBg = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
                    paramBg.width = measureWidth;
                    paramBg.height = measureHeight;
                    paramBg.topMargin = DensityUtil.dip2px(CustomerCheckBookOperateActivity.this, 10);
                    bgView.setLayoutParams(paramBg);
                }
                count++;
                LogUtils.d("count:"+count);
                // The dialog closes once the last picture of picList has loaded; a failed load
                // closes it at once.
                if (count == picList.size()){
                    closeDialog();
                }
            }

            @Override
            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                super.onLoadFailed(container, uri, drawable);
                LogUtils.i("onLoadingFailed:"+uri);
                closeDialog();
            }
        });

    }

    /**
     * 长按监听
     */
    private class MyLongClickListener implements View.OnLongClickListener {

        /**
         * Index in the list setView drew; SaveImageTask uses it to look up the URL in picList.
         */
        private int position;

        public MyLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(final View v) {
            // Storage permission is requested on every long press, and the save prompt appears
            // only once it is granted; returning true consumes the event, so no click follows.
            getPermission(new PermissionGrantedCallback() {
                @Override
                public void permissionGranted() {
                    Dialog(position, v);
                }
            }, PermissionFunction.CustomerCheckBookOperateActivity_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE);
            return true;
        }
    }

    /**
     * Save prompt: confirm renders the pressed view to a bitmap and writes it out; cancel only
     * closes the dialog.
     */
    public void Dialog(final int position, final View targetView) {//是否保存
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(this, R.layout.dialog_truefalse, null);
        TextView textView = (TextView) view.findViewById(R.id.textview_msg);
        textView.setText("是否保存图片");
        window.setContentView(view);
        TextView confirm = (TextView) window.findViewById(R.id.textview_confirm);
        confirm.setTextColor(Color.parseColor("#e82837"));
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
                saveBitmap(targetView, position);
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.textview_cancel);
        cancel.setTextColor(Color.parseColor("#888888"));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    private void saveBitmap(View v, int position) {
        Bitmap bitmap = saveBitmap(v);
        if (bitmap == null) {
            ToastUtils.showShort("图片保存失败");
            return;
        }
        // The file write runs off the UI thread, and the result toast comes back on it in
        // onPostExecute.
        new SaveImageTask(position).execute(bitmap);
    }

    /**
     * Captures what the view currently shows, at its on-screen size and in RGB_565, rather than
     * the original file.
     */
    private Bitmap saveBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        v.draw(c);
        return bmp;
    }

    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

        private String url;

        public SaveImageTask(int position) {
            // Read in the constructor, on the calling thread, before the task runs.
            url = picList.get(position).getPictureUrl();
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            String msg;
            try {
                File fileDir = new File(MyApplication.SDPATH);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The file name is the last path segment of the URL, with .jpg appended unless it
                // already ends in .jpg or .jpeg in any case: a URL ending in /123.png is saved as
                // 123.png.jpg, and one ending in /123.JPG as 123.JPG.
                if (url.contains("/")) url = url.substring(url.lastIndexOf("/") + 1, url.length());
                if (!url.toLowerCase().endsWith(".jpeg")) if (!url.toLowerCase().endsWith(".jpg"))
                    url += ".jpg";
                LogUtils.i("picName:" + url);
                File file = new File(fileDir.getAbsolutePath(), url);
                FileOutputStream fStream = new FileOutputStream(file);
                // The inner finally closes the stream even if compress throws; any exception
                // becomes the failure message.
                try {
                    bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, fStream);
                    fStream.flush();
                } finally {
                    fStream.close();
                }
                msg = "图片已成功保存至" + fileDir.getAbsolutePath() + "目录";
            } catch (Exception e) {
                e.printStackTrace();
                msg = "图片保存失败";
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 图片操作监听
     */
    private class MyClickListener implements View.OnClickListener {

        private View child;

        public MyClickListener(View childView) {
            child = childView;
        }

        @Override
        public void onClick(View v) {
            // The tag key equals the view id, matching how display stored it; a view without a tag
            // returns early.
            PictureList listBean = (PictureList) v.getTag(v.getId());
            if (listBean == null) return;
            LogUtils.d(gson.toJson(listBean));
            switch (v.getId()) {
                case R.id.iv_pic://查看大图
                    Intent intent = new Intent(CustomerCheckBookOperateActivity.this, PreviewPicActivity.class);
                    // Previews the full picList at the picture's position as set by the last
                    // setView.
                    intent.putExtra("picList", (Serializable) picList);
                    intent.putExtra("position", listBean.getPosition());
                    startActivity(intent);
                    break;
                case R.id.btn_del://删除图片
                    LogUtils.d("删除图片：" + listBean.getPictureUrl());
                    // Server pictures are removed by id through pictureIds, which the next
                    // postHttp sends; local picks simply drop out of picList and so are never
                    // uploaded.
                    if (listBean.getPictureUrl().startsWith("http")) {
                        pictureIds += (listBean.getId() + ",");
                    }
                    // The entry is removed from picList and its row from the preview; the other
                    // entries keep their old position numbers until the next setView.
                    picList.remove(listBean);
                    previewLayout.removeView(child);
                    ToastUtils.showShort("删除成功");
                    break;
            }
        }
    }
}
