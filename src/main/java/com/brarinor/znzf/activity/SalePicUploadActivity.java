/*
 * Lets the user review, add, delete and upload the pictures of one sale listing, whose id and type
 * come from the launching intent. The grid starts with the listing's server pictures and then
 * appends local pictures that the album picker leaves in the static Bimp.drr and Bimp.bmp lists,
 * which onResume reads from the index held in lastPosition. Deleting asks the server to drop the
 * selected server pictures, then removes the selections through the handler's Del_Success case.
 * Confirming runs SavePicToDB, then IsDuringActivity, then UpLoadPic on a worker thread with its
 * own Looper. Success is signalled to other screens through the static REFRESH flag.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.PicAdapter;
import com.brarinor.znzf.bean.Picture;
import com.brarinor.znzf.bean.SaleRent_Dialog_Info;
import com.brarinor.znzf.bean.Sale_Info;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.picoperation.FileUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 出售房源上传图片
 */
public class SalePicUploadActivity extends StatusBarActivity {
    @ViewInject(R.id.gridview)
    private GridView gridview;
    @ViewInject(R.id.title_bar_leftback)
    private TextView title_bar_leftback;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.title_bar_right_delete)
    private ImageButton title_bar_right_delete;
    @ViewInject(R.id.title_bar_right_cancel)
    private TextView title_bar_right_cancel;
    @ViewInject(R.id.ibtn_delete)
    private TextView ibtn_delete;
    @ViewInject(R.id.cb_allselect)
    public CheckBox cb_allselect;
    @ViewInject(R.id.ibtn_upload)
    private View ibtn_upload;
    @ViewInject(R.id.ibtn_confirm)
    private View ibtn_confirm;
    @ViewInject(R.id.lly_nopicture)
    private LinearLayout lly_nopicture;
    @ViewInject(R.id.lly_2)
    private LinearLayout lly_2;
    @ViewInject(R.id.rly_1)
    private RelativeLayout rly_1;
    /**
     * Checks connectivity before each request; every request is skipped with a toast when it
     * reports no connection.
     */
    private InternetUtils internetUtils;
    /**
     * Sends every request in this screen; InitView gives it the app's SSL socket factory before
     * any call.
     */
    private HttpUtils httpUtils;
    private PicAdapter picAdapter;
    /**
     * The grid's data: server pictures first, in intent order, then local pictures in the order
     * they were picked. Selection state lives in each Picture's isSelected.
     */
    public List<Picture> listPics;
    /**
     * Rebuilt on each confirm by SavePicToDB and later posted by UpLoadPic, so UpLoadPic only has
     * the current local files after SavePicToDB has run.
     */
    private RequestParams params;
    /**
     * Reassigned for every request, so callbacks always dismiss the most recently created dialog.
     */
    private Dialog loadingDialog;
    private long id;
    /**
     * Points at the live screen so other classes can reach it; onDestroy clears it only if it
     * still refers to this instance.
     */
    public static SalePicUploadActivity instance;

    /**
     * Message codes for the handler: Refresh redraws the grid, and the other three report the
     * outcome of a delete.
     */
    private final int Refresh = 0x01;
    private final int Del_Success = 0x02;
    private final int Del_Failure = 0x03;
    private final int Del_Error = 0x04;
    /**
     * True while in edit mode. Grid taps then stop opening the viewer, and the delete bar replaces
     * the upload bar.
     */
    public Boolean clickable = false;
    private int maxNumber = 9;//可选择图片的数量
    /**
     * Comma-joined picIds of the selected server pictures. For example, selected ids 12 and 15
     * give "12,15", which DelNetworkPics sends as the ids parameter.
     */
    private String ids = "";
    /**
     * Set when the photo viewer is opened, so that the following onResume does not append Bimp
     * entries as new local pictures.
     */
    private boolean flag = false;
    /**
     * Count of Bimp entries already copied into listPics. onResume appends only entries from this
     * index on, then moves it to Bimp.max.
     */
    private int lastPosition = 0;
    private String type;
    private List<Sale_Info.Data.ImageList> ListNetworkPic;
    private Gson gson;
    private Sale_Info.Data data;
    /**
     * Reset to 0 in onCreate and set to 1 after a successful upload or delete, so a screen reading
     * it can tell whether its picture list changed.
     */
    public static int REFRESH = 0;  //记录是否刷新页面的标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_pic_upload);
        ViewUtils.inject(this);
        InitView();
        // Set after InitView, so instance never points at a screen whose views and list are not
        // yet set up.
        instance = this;
        REFRESH = 0;
    }

    private void InitView() {
        internetUtils = new InternetUtils(this);
        httpUtils = new HttpUtils();
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
        gson = new Gson();
        //接收房源id
        id = getIntent().getExtras().getLong("id");
        LogUtils.d("接收的id:" + id);
        //接收房源类型
        type = getIntent().getExtras().getString("type");
        // Optional list of the listing's existing server pictures; null or empty means the grid
        // starts with no pictures.
        ListNetworkPic = (List<Sale_Info.Data.ImageList>) getIntent().getSerializableExtra("ListNetworkPic");

        listPics = new ArrayList<>();
        if (ListNetworkPic != null && !ListNetworkPic.isEmpty()) {
            for (Sale_Info.Data.ImageList imageList : ListNetworkPic) {
                //是否是网络图片
                Boolean is_netWork = imageList.getUrl().startsWith("http://");
                listPics.add(new Picture(imageList.getPicId(), is_netWork, imageList.getUrl(), false, null));
            }
        }

        // Same visibility rule as the handler's Refresh case: an empty list shows the no-picture
        // layout and hides both title-bar buttons.
        if (listPics.isEmpty()) {
            lly_nopicture.setVisibility(View.VISIBLE);
            title_bar_right_cancel.setVisibility(View.GONE);
            title_bar_right_delete.setVisibility(View.GONE);
        } else {
            lly_nopicture.setVisibility(View.GONE);
            title_bar_right_cancel.setVisibility(View.GONE);
            title_bar_right_delete.setVisibility(View.VISIBLE);
        }
        picAdapter = new PicAdapter(this, listPics);
        gridview.setAdapter(picAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Outside edit mode a tap opens the viewer at the tapped index. imageList1Size
                // tells the viewer how many leading items are server pictures, which is 0 when
                // none were passed in.
                if (!clickable) {
                    if (listPics != null && listPics.size() > 0) {
                        Intent intent = new Intent(SalePicUploadActivity.this, PhotoViewerActivity.class);
                        intent.putExtra("firstIndex", position);
                        intent.putExtra("type", "PicUP");
                        intent.putExtra("imageList1Size", ListNetworkPic == null ? 0 : ListNetworkPic.size());
                        startActivity(intent);
                        flag = true;
                    }
                }
            }
        });
    }

    @OnClick({R.id.title_bar_leftback, R.id.ibtn_delete, R.id.ibtn_confirm, R.id.cb_allselect,
            R.id.title_bar_right_delete, R.id.title_bar_right_cancel, R.id.ibtn_upload})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback: //返回
                finish();

                break;
            // Counts every selected picture but collects ids only for server pictures. If only
            // local pictures are selected, no request is needed and Del_Success removes them at
            // once. Server pictures first need the user's confirmation and a successful request.
            case R.id.ibtn_delete:// 删除图片
                ids = "";
                int i = 0;
                for (Picture p : listPics) {
                    if (p.isSelected) {
                        i++;
                        if (p.isNetworkPic) {
                            ids += p.picId + ",";
                        }
                    }
                }
                LogUtils.d("i====" + i);
                if (i > 0) {
                    LogUtils.d("ids===" + ids);
                    if (!ids.isEmpty()) {
                        // Drops the trailing comma left by the loop, for example "12,15," becomes
                        // "12,15".
                        ids = ids.substring(0, ids.length() - 1);
                        Dialog_DelPic(ids);
                    } else {
                        handler.sendEmptyMessage(Del_Success);
                    }
                } else {
                    ToastUtils.showShort("请选择要删除的图片...");
                }

                break;
            case R.id.ibtn_upload:// 添加图片到本地
                flag = false;
                // Disabled until the picker returns; onResume re-enables it, and so does the limit
                // branch below, so repeated taps cannot open the picker twice.
                ibtn_upload.setClickable(false);
                // Blocks the picker once the shared bitmap list already holds 9 pictures;
                // maxNumber, also 9, tells the picker how many it may pick.
                if (Bimp.bmp.size() >= 9) {
                    ToastUtils.showShort("单次只能上传9张");
                    ibtn_upload.setClickable(true);
                } else {
                    clickable = false;
                    Intent intent = new Intent(this, AlbumGridActivity.class);
                    intent.putExtra("isTakephoto", true);
                    intent.putExtra("style", 3);//图片的style
                    intent.putExtra("maxNumber", maxNumber);
                    startActivity(intent);
                }
                break;
            case R.id.ibtn_confirm:// 确定(上传)
                // Disabled for the whole upload chain. Each end of the chain that the code handles
                // re-enables it.
                ibtn_confirm.setClickable(false);
                loadingDialog = null;
                loadingDialog = new ProgressDialog().reateLoadingDialogs(this, "准备上传...");
                loadingDialog.show();
                new Thread() {
                    public void run() {
                        // Looper.prepare gives this worker thread a message queue, which the
                        // toast, dialog and request code reached from SavePicToDB needs.
                        // Looper.loop then keeps the thread serving that queue until the work is
                        // done: the looper is quit at once when no request is sent, else when the
                        // request's loading dialog, made on this thread, is dismissed.
                        Looper.prepare();
                        SavePicToDB();
                        Looper.loop();
                    }
                }.start();

                break;
            case R.id.cb_allselect:// 全选
                // Sets every picture to the checkbox's new state, then redraws the grid so the
                // marks appear.
                if (cb_allselect.isChecked()) {
                    for (Picture p : listPics) {
                        p.isSelected = true;
                    }
                } else {
                    for (Picture p : listPics) {
                        p.isSelected = false;
                    }
                }
                picAdapter.notifyDataSetChanged();

                break;
            case R.id.title_bar_right_delete://进入图片编辑状态(显示删除图片布局)
                // Edit mode can only be entered when there is at least one picture.
                if (listPics != null && listPics.size() > 0) {
                    clickable = true;
                    picAdapter.notifyDataSetChanged();
                    title_bar_right_delete.setVisibility(View.GONE);
                    title_bar_right_cancel.setVisibility(View.VISIBLE);
                    rly_1.setVisibility(View.GONE);
                    lly_2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.title_bar_right_cancel://取消图片编辑状态（隐藏删除图片布局）
                // Leaving edit mode clears every selection as well as the select-all box, so a
                // later delete starts with nothing selected.
                cb_allselect.setChecked(false);
                for (Picture p : listPics) {
                    p.isSelected = false;
                }
                picAdapter.notifyDataSetChanged();
                clickable = false;
                title_bar_right_delete.setVisibility(View.VISIBLE);
                title_bar_right_cancel.setVisibility(View.GONE);
                rly_1.setVisibility(View.VISIBLE);
                lly_2.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * 删除图片的弹窗
     */
    public void Dialog_DelPic(final String DeletTing) {   //-----弹出提示对话框
        // The dialog must be shown before its window's content view is replaced with the custom
        // layout.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view1 = View.inflate(this, R.layout.dialog_truefalse, null);
        TextView textview_msg = (TextView) view1.findViewById(R.id.textview_msg);
        textview_msg.setText("您选择的图片中包含已上传的图片，是否确定删除？");
        textview_msg.setTextColor(getResources().getColor(R.color.black2));

        window.setContentView(view1);

        //取消
        TextView textview_cancel = (TextView) window.findViewById(R.id.textview_confirm);
        textview_cancel.setText("取消");
        textview_cancel.setTextColor(getResources().getColor(R.color.greend_1));
        textview_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        //确定
        TextView btn_ok = (TextView) window.findViewById(R.id.textview_cancel);
        btn_ok.setTextColor(getResources().getColor(R.color.greend_1));
        btn_ok.setText("确定");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button sends the delete request; cancelling leaves the
                // selections untouched.
                DelNetworkPics();
                dlg.cancel();
            }
        });
    }

    /**
     * 将本地图片保存为PNG并加入上传参数
     */

    private void SavePicToDB() {
        // Numbers the upload fields. The nth file saved becomes body part "imageFileList" + n, so
        // a failed save leaves no gap in the numbering.
        Integer picflag = 0;
        params = new RequestParams();
        for (int i = 0; i < listPics.size(); i++) {
            Picture picture = listPics.get(i);
            if (!picture.isNetworkPic) {
                String path1 = picture.picAddress;
                // Takes the name between the last "/" and the last ".". For example
                // "/sdcard/DCIM/a.jpg" gives "a", and the bitmap is written as "a.PNG" under
                // MyApplication.SDPATH.
                String fileName = path1.substring(picture.picAddress.lastIndexOf("/") + 1, path1.lastIndexOf("."));
                File file;
                String fileStr;
                try {
                    fileStr = fileName + ".PNG";
                    FileUtils.saveBitmapToPNG(picture.bitmap, fileStr);
                    file = new File(MyApplication.SDPATH + fileStr);
                    params.addBodyParameter("imageFileList" + String.valueOf(picflag + 1), file);
                    picflag += 1;
                } catch (Exception e) {
                }
            }
        }
        // picflag is the number of local files attached and is passed on as the server's picCount.
        // With none, the chain stops here: the button is re-enabled and the worker looper is quit
        // so its thread ends.
        if (picflag > 0) {
            loadingDialog.dismiss();
            IsDuringActivity(picflag);
        } else {
            loadingDialog.dismiss();
            ToastUtils.showShort("请先上传本地图片...");
            ibtn_confirm.setClickable(true);
            Looper.myLooper().quit();
        }
    }

    /**
     * 判断是否在活动期间
     */
    private void IsDuringActivity(final int picNumber) {
        // Without a connection the worker looper is quit straight away, since no dialog will be
        // dismissed to end it.
        if (internetUtils.getNetConnect()) {
            loadingDialog = new ProgressDialog().reateLoadingDialogs(this, "请求中...");
            loadingDialog.show();
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Looper.myLooper().quit();
                }
            });
            String url = IP.activityInfo + MD5Utils.md5("APP_KEY_PLACEHOLDER");
            LogUtils.i("判断是否在活动期间的接口====" + url);
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("请求失败");
                    ibtn_confirm.setClickable(true);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String json = responseInfo.result;
                    loadingDialog.dismiss();

                    LogUtils.i("检查是否在活动期间===" + json);
                    // A body is parsed only if "result" appears after its first character;
                    // otherwise nothing further happens.
                    if (json.indexOf("result") > 0) {
                        // An empty-string data field is rewritten as an empty JSON array before
                        // Gson parsing.
                        if (json.indexOf("\"data\":\"\"") > 0) {
                            json = json.replace("\"data\":\"\"", "\"data\":[]");
                        }
                        SaleRent_Dialog_Info info = gson.fromJson(json, SaleRent_Dialog_Info.class);
                        // 10000 is the success code. isInTime == 1 only chooses which notice text
                        // is shown. In both cases, if the total picture count, server plus local,
                        // is below minPicCount, the notice dialog runs first; otherwise the upload
                        // starts directly.
                        if (info.result == 10000) {

                            if (info.data.isInTime == 1) {
                                if (listPics.size() < info.data.minPicCount) {
                                    Dialog_Pic(getResources().getString(R.string.SaleRent_describe2), picNumber);
                                } else {
                                    UpLoadPic(picNumber);

                                }
                            } else {
                                LogUtils.i("listPics不在活动期间:" + listPics.size());
                                if (listPics.size() < info.data.minPicCount) {
                                    Dialog_Pic(getResources().getString(R.string.SaleRent_describe1), picNumber);
                                } else {
                                    UpLoadPic(picNumber);
                                }
                            }
                        } else {
                            ToastUtils.showShort(info.msg);
                            ibtn_confirm.setClickable(true);
                        }
                    }

                }
            });
        } else {
            ToastUtils.showShort("请检查网络");
            ibtn_confirm.setClickable(true);
            Looper.myLooper().quit();
        }
    }

    /**
     * Notice shown when there are fewer pictures than required. The user can upload anyway with
     * the same count, or return to the picker, which ends this confirm attempt and re-enables the
     * button.
     */
    private void Dialog_Pic(String describe, final int picNumber) {   //-----弹出提示对话框
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCancelable(true);
        dlg.show();
        Window window = dlg.getWindow();
        View view1 = View.inflate(this, R.layout.dialog_sale_rent_pic, null);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        window.setContentView(view1);
        final TextView describeText = (TextView) window.findViewById(R.id.textView_describe);
        describeText.setText(describe);
        window.findViewById(R.id.tv_dialog_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                UpLoadPic(picNumber);
            }
        });
        window.findViewById(R.id.tv_add_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ibtn_confirm.setClickable(true);
                Intent intent = new Intent(SalePicUploadActivity.this, AlbumGridActivity.class);
                intent.putExtra("isTakephoto", true);
                intent.putExtra("style", 3);//图片的style
                intent.putExtra("maxNumber", maxNumber);
                startActivity(intent);
                dlg.cancel();
            }
        });
    }


    /**
     * 上传本地图片
     *
     * @param i 本地图片数量
     */
    private void UpLoadPic(int i) {
        if (internetUtils.getNetConnect()) {
            // Sends the listing id, its type and the number of attached files as query parameters,
            // with the user id and encrypt value read from shared preferences.
            String url = IP.UpLoadPic + MD5Utils.md5("APP_KEY_PLACEHOLDER") +
                    "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") +
                    "&encrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT") +
                    "&putPropertyId=" + id +
                    "&picCount=" + i +
                    "&type=" + type;
            LogUtils.i("上传url=====" + IP.UpLoadPic);
            loadingDialog = new ProgressDialog().reateLoadingDialogs(this, "正在上传...");
            loadingDialog.show();
            // Posts the files attached to params by SavePicToDB, so this must run after that
            // method in the same confirm attempt.
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("上传失败！");
                    ibtn_confirm.setClickable(true);
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    LogUtils.d("成功" + arg0.result);
                    // As with the activity check, a body is parsed only if "result" appears after
                    // its first character. Otherwise it is reported as an upload error.
                    if (arg0.result.indexOf("result") > 0) {
                        loadingDialog.dismiss();
                        JSONObject ob;
                        try {
                            JSONTokener jsonTokener = new JSONTokener(arg0.result);
                            ob = (JSONObject) jsonTokener.nextValue();
                            // On 10000 the screen sets REFRESH and finishes. Any other code shows
                            // the server's msg and lets the user retry.
                            if (ob.getInt("result") == 10000) {
                                REFRESH = 1;
                                ToastUtils.showShort("上传成功！");
                                ibtn_confirm.setClickable(true);
                                finish();

                            } else {
                                ToastUtils.showShort(ob.getString("msg"));
                                ibtn_confirm.setClickable(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("上传出错请重试");
                            ibtn_confirm.setClickable(true);

                        }
                    } else {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("上传出错请重试");
                        ibtn_confirm.setClickable(true);
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络");
            ibtn_confirm.setClickable(true);
        }

    }

    /**
     * 删除图片
     */
    private void DelNetworkPics() {
        if (internetUtils.getNetConnect()) {
            // A new loading dialog is created for the delete, so no dialog left from an earlier
            // upload step is shown.
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
            loadingDialog.show();
            // ids is read from the field when the request is built, so it still holds the value
            // set by the delete tap that opened the confirmation dialog.
            String url = IP.DelNetworkPics + MD5Utils.md5("APP_KEY_PLACEHOLDER") +
                    "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") +
                    "&encrypt=" + SharedPreferencesUtil.getString(this, "ENCRYPT") +
                    "&ids=" + ids;
            LogUtils.d("删除url=====" + IP.DelNetworkPics);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    loadingDialog.dismiss();
                    try {
                        JSONTokener jsonTokener = new JSONTokener(result);
                        JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
                        // Only code 10000 removes pictures locally; any other code shows the
                        // server's msg and keeps the list, selections included.
                        if (jsonObject.getInt("result") == 10000) {
                            handler.sendEmptyMessage(Del_Success);
                        } else {
                            ToastUtils.showShort(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(Del_Error);
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    handler.sendEmptyMessage(Del_Failure);
                    loadingDialog.dismiss();
                }
            });
        } else {
            ToastUtils.showShort("请检查网络...");
        }

    }

    @Override
    public void onDestroy() {
        // Clears the shared picker state so the next screen that uses Bimp starts with no pictures
        // and a count of 0.
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ibtn_upload.setClickable(true);
        LogUtils.d("lastPosition===" + lastPosition);
        // Appends picker results only when out of edit mode, when there are Bimp entries past
        // lastPosition, and when the screen is not returning from the viewer. For example, with
        // lastPosition 2 and 5 entries in Bimp.drr, entries 2 to 4 are added as local pictures.
        if (handler != null && !clickable && lastPosition < Bimp.drr.size() && !flag) {
            for (int i = lastPosition; i < Bimp.drr.size(); i++) {
                listPics.add(new Picture(null, false, Bimp.drr.get(i), false, Bimp.bmp.get(i)));
            }
            lastPosition = Bimp.max;
            LogUtils.d("lastPosition===" + lastPosition);
            LogUtils.d("Bimp.drr.size()===" + Bimp.drr.size());
            handler.sendEmptyMessage(Refresh);
        }

        // Clears the viewer flag only when the viewer reports changed data; otherwise it stays
        // set.
        if (handler != null && PhotoViewerActivity.isChangeData != null && PhotoViewerActivity.isChangeData && flag) {
            flag = false;
        }
        // Always resyncs the index to Bimp.max and redraws, even when nothing was appended, so
        // entries present at this point are never appended later.
        lastPosition = Bimp.max;
        handler.sendEmptyMessage(Refresh);
    }

    /**
     * Created when the activity is constructed on the main thread, so messages sent from request
     * callbacks are handled on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case Refresh:
                    if (listPics.isEmpty()) {
                        lly_nopicture.setVisibility(View.VISIBLE);
                        title_bar_right_cancel.setVisibility(View.GONE);
                        title_bar_right_delete.setVisibility(View.GONE);
                    } else {
                        lly_nopicture.setVisibility(View.GONE);
                        title_bar_right_cancel.setVisibility(View.GONE);
                        title_bar_right_delete.setVisibility(View.VISIBLE);
                    }
                    if (picAdapter != null) {
                        picAdapter.notifyDataSetChanged();
                    }
                    break;
                case Del_Success:
                    // Removes every selected picture, server or local, through the iterator so the
                    // list is not modified while a for-each loop runs over it.
                    int i = 0;
                    Iterator<Picture> pictures = listPics.iterator();
                    while (pictures.hasNext()) {
                        Picture temp = pictures.next();
                        if (temp.isSelected) {
                            pictures.remove();
                            i++;
                        }
                    }
                    // With nothing selected the list and Bimp are left unchanged and only a toast
                    // is shown.
                    if (i == 0) {
                        ToastUtils.showShort("请选择要删除的本地图片...");
                    } else {
                        picAdapter.notifyDataSetChanged();
                        // Rebuilds Bimp from every remaining picture, server ones included, and
                        // sets lastPosition to the new count. This way the next onResume neither
                        // re-adds deleted pictures nor adds the rebuilt ones twice.
                        Bimp.drr.clear();
                        Bimp.bmp.clear();
                        Bimp.max = 0;
                        for (Picture p : listPics) {
                            Bimp.drr.add(p.picAddress);
                            Bimp.bmp.add(p.bitmap);
                            Bimp.max += 1;
                        }
                        lastPosition = Bimp.max;
                        // When the list becomes empty, the screen leaves edit mode and shows the
                        // no-picture layout with both title-bar buttons hidden.
                        if (listPics.isEmpty() || listPics.size() == 0) {
                            clickable = false;
                            cb_allselect.setChecked(false);
                            lly_nopicture.setVisibility(View.VISIBLE);
                            title_bar_right_cancel.setVisibility(View.GONE);
                            title_bar_right_delete.setVisibility(View.GONE);
                            rly_1.setVisibility(View.VISIBLE);
                            lly_2.setVisibility(View.GONE);
                        }
                    }
                    // Set on every Del_Success, including the case where nothing was selected.
                    REFRESH = 1;
                    break;
                case Del_Failure:
                    ToastUtils.showShort("请求失败！");
                    break;
                case Del_Error:
                    ToastUtils.showShort("请求出错！");
                    break;
            }
        }
    };

}
