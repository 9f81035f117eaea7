/*
 * Runs a screen that loads the pictures already attached to the link id passed in as "confirmNo",
 * lets the user add photos, delete pictures, edit a guest confirmation number and resubmit.
 * onCreate reads the extra, wires listeners and the adapter, then http(0) fetches the server's
 * pictures into imageList. Photos picked in AlbumGridActivity come back through the static Bimp
 * lists, which onResume drains into the same imageList. The submit button calls http(1), which
 * writes local bitmaps to files, posts them with the ids recorded by the adapter's delete
 * callback, and closes the screen when the server answers 10000.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.UpLoadPicAdapter;
import com.brarinor.znzf.bean.GetLinkReachFilesBean;
import com.brarinor.znzf.bean.Picture;
import com.brarinor.znzf.bean.PictureList;
import com.brarinor.znzf.enums.PermissionFunction;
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
import com.brarinor.znzf.view.SortListView.ClearEditText;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UpLoadDataActivity extends StatusBarActivity {
    @ViewInject(R.id.gridView_album)
    private GridView gridView;
    @ViewInject(R.id.textView_refuse)
    private TextView textView_refuse;
    @ViewInject(R.id.edt_id)
    private ClearEditText edt_id;
    @ViewInject(R.id.title_bar_right_icon4)
    private TextView title_bar_right;
    @ViewInject(R.id.textView_tips)
    private TextView textView_tips;
    private UpLoadPicAdapter adapter;
    private Gson gson = new Gson();
    private HttpUtils httpUtils = new HttpUtils();
    private RequestParams params;
    private String url;
    private String confirmNo;
    private Dialog loadingDialog;
    /**
     * Shared with the adapter by reference, so additions made here appear once the adapter is
     * notified or reset; it holds both server pictures and local ones.
     */
    private List<Picture> imageList = new ArrayList<>();
    /**
     * Last number loaded from the server; the text watcher compares the field against it to decide
     * whether the submit button shows.
     */
    private String guestConfirmedNo = "";
    /**
     * Set by the adapter's delete callback; http(1) drops its last character before sending it.
     */
    private String ids = "";
    private List<String> list_pic_path;
    private List<File> list_file;
    /**
     * Number of imageFileListN parts in the upload, sent in the URL so the server knows how many
     * to read.
     */
    private int picCount;
    private InternetUtils internetUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_data);
        ViewUtils.inject(this);
        // Must run before http(0), because it creates the internetUtils that http checks first.
        getBundle();
        setOnListener();
        setAdapter();
        // Runs after setAdapter, because the success handler adds to imageList and re-sets the
        // adapter on the grid.
        http(0);
    }

    /**
     * type 0 loads existing pictures and type 1 submits; both share the request and callback
     * below, and the branch is chosen again in onSuccess.
     */
    private void http(int type) {
        if (internetUtils.getNetConnect()) {
            params = null;
            params = new RequestParams();
            if (type == 0) {
                // The key segment is an MD5 of a fixed string, so every request carries the same
                // value.
                url = IP.appGetLinkReachFiles + MD5Utils.md5("ihkapp_web") + "&linkId=" + confirmNo;
                showDialog("加载中...");
            } else {
                // Submission is refused while any picture still has isSelected set; these are the
                // red-marked pictures the user must delete first.
                for (Picture p : imageList) {
                    if (p.isSelected) {
                        ToastUtils.showShort("请删除完标红的图片再提交");
                        return;
                    }
                }
                SaveLocationPic();
                if (list_file != null && !list_file.isEmpty() && !list_file.equals("[]")) {
                    LogUtils.i("看看图片数组json：：" + gson.toJson(list_file));
                    for (int i = 0; i < list_file.size(); i++) {
                        // Parts are numbered from 1, so three new photos become imageFileList1,
                        // imageFileList2 and imageFileList3.
                        params.addBodyParameter("imageFileList" + (i + 1), list_file.get(i));
                    }
                    picCount = list_file.size();
                } else {
                    picCount = 0;
                    // With no new files a submit still goes out when pictures remain, for example
                    // to send deletions or a changed number, with picCount 0.
                    if (imageList.isEmpty()) {
                        ToastUtils.showShort("请选择图片再提交");
                        return;
                    }
                }
                String ids1 = "";
                // Cuts the final character, so "12,15," becomes "12,15"; a string without a comma
                // is sent as an empty value.
                if (!ids.isEmpty() && ids.lastIndexOf(",") != -1) {
                    ids1 = ids.substring(0, ids.length() - 1);
                }
                guestConfirmedNo = edt_id.getText().toString();
                url = IP.visitUploadPics + MD5Utils.md5("ihkapp_web") + "&linkId=" + confirmNo + "&guestConfirmedNo=" + Uri.encode(guestConfirmedNo) + "&ids=" + ids1 + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") + "&picCount=" + picCount;
                showDialog("上传中...");
            }
            LogUtils.i(url);
            httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
            httpUtils.configResponseTextCharset("utf-8");
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    closeDialog();
                    LogUtils.d(s);
                    ToastUtils.showShort("网络连接失败");
                }

                @Override
                public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                    closeDialog();
                    LogUtils.d(objectResponseInfo.result);
                    String json = objectResponseInfo.result;
                    // A reply without "result": after its first character is ignored; the dialog
                    // is already closed, so the screen just stays as it was.
                    if (json.indexOf("\"result\":") > 0) {
                        try {
                            if (type == 0) {
                                // An empty-string data field becomes an empty array so that Gson
                                // can bind it to the list type, e.g. "data":"" turns into
                                // "data":[].
                                if (json.indexOf("\"data\":\"\"") > 0) {
                                    json = json.replace("\"data\":\"\"", "\"data\":[]");
                                }
                                GetLinkReachFilesBean bean = gson.fromJson(json, GetLinkReachFilesBean.class);
                                if (bean != null) {
                                    if (bean.result == 10000) {
                                        if (bean.data != null) {
                                            LogUtils.d(gson.toJson(bean.data));
                                            textView_refuse.setVisibility(bean.rejectRemark == null || bean.rejectRemark.isEmpty() ? View.GONE : View.VISIBLE);
                                            textView_refuse.setText("驳回理由：" + (bean.rejectRemark != null ? bean.rejectRemark : ""));
                                            if (bean.guestConfirmedNo != null) {
                                                // The field is assigned before setText, so the text
                                                // watcher sees equal text and keeps the submit
                                                // button hidden after loading.
                                                guestConfirmedNo = bean.guestConfirmedNo;
                                                edt_id.setText(guestConfirmedNo);
                                                edt_id.setSelection(edt_id.getText().length());
                                            }
                                            for (GetLinkReachFilesBean.Data data : bean.data) {
                                                // Server pictures have no bitmap; SaveLocationPic
                                                // skips them when it writes files.
                                                imageList.add(new Picture(data.id, true, data.realPath, data.isReject,null));
                                                if (data.isReject) {
                                                    // The same tip is set once for each rejected
                                                    // picture; it stays unchanged when none is rejected.
                                                    textView_tips.setText("温馨提示：标红的图片为项目部人员审核后有问题的图片，请重新确认。需把标红的图片点击右上角的“x”删除后，才可重新上传其他图片。");
                                                }
                                            }
                                            // Setting the adapter again makes the grid redraw with
                                            // the newly added pictures.
                                            gridView.setAdapter(adapter);
                                        }
                                    }
                                }
                            } else {
                                JSONObject jsonObject = new JSONObject(json);
                                int result = jsonObject.getInt("result");
                                String msg = jsonObject.getString("msg");
                                // The server message is shown whatever the result; only 10000
                                // closes the screen.
                                ToastUtils.showShort(msg);
                                if (result == 10000)
                                    finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            ToastUtils.showShort("网络无法连接");
        }
    }

    private void getBundle() {
        if (getIntent().getExtras() != null) {
            confirmNo = getIntent().getStringExtra("confirmNo");
        }
        internetUtils = new InternetUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bimp.bmp and Bimp.drr are read at the same index, so each bitmap is paired with its file
        // path.
        for (int i = 0; i < Bimp.bmp.size(); i++) {
            imageList.add(new Picture(null, false, Bimp.drr.get(i), false,Bimp.bmp.get(i)));
            if (title_bar_right.getVisibility() == View.GONE) {
                title_bar_right.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
        // Clearing the static lists keeps the next onResume from adding the same photos twice.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Bimp lists are static, so they are cleared here to keep later screens from
        // inheriting this selection.
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
    }

    private void setAdapter() {
        adapter = new UpLoadPicAdapter(this, imageList) {
            @Override
            public void delCallback(String ids) {
                LogUtils.d(ids);
                UpLoadDataActivity.this.ids = ids;
                if (title_bar_right.getVisibility() == View.GONE) {
                    title_bar_right.setVisibility(View.VISIBLE);
                }
            }
        };
        gridView.setAdapter(adapter);
    }

    private void setOnListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the add tile; every other position maps to imageList index i - 1,
                // so tapping position 3 previews the picture at index 2.
                if (i == 0) {
                    checkPermission();
                } else {
                    Intent intent = new Intent(UpLoadDataActivity.this, PreviewPicActivity.class);
                    intent.putExtra("position", i - 1);
                    List<PictureList> list = new ArrayList<>();
                    for (Picture s : imageList) {
                        // Each entry carries the tapped index, not its own position in the list.
                        list.add(new PictureList(s.picId, s.picAddress, i - 1));
                    }
                    intent.putExtra("picList", (Serializable) list);
                    startActivity(intent);
                }
            }
        });

        edt_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button shows only when the text differs from the loaded number and there is
                // at least one picture; otherwise it is hidden.
                if (!charSequence.toString().equals(guestConfirmedNo) && !imageList.isEmpty()) {
                    title_bar_right.setVisibility(View.VISIBLE);
                } else {
                    title_bar_right.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick({R.id.title_bar_leftback, R.id.title_bar_right_icon4})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.title_bar_right_icon4:
                // Submits; http(1) may return early with a toast before any request is sent.
                http(1);
                break;
        }
    }

    /**
     * 保存上传的图片
     */
    private void SaveLocationPic() {
        list_file = new ArrayList<>();
        list_pic_path = new ArrayList<>();
        // Only local pictures are written; for each, the name is the last path segment with its
        // extension replaced, so "/sdcard/DCIM/IMG_01.png" becomes "IMG_01.jpg" under
        // MyApplication.SDPATH.
        for (int i = 0; i < imageList.size(); i++) {
            try {
                if (!imageList.get(i).isNetworkPic) {
                    String photoPath = imageList.get(i).picAddress;
                    // A path with no "." gives an end index of -1, which throws here; the catch
                    // below then skips that picture and it is not uploaded.
                    String imgNameInput = photoPath.substring(photoPath.lastIndexOf("/") + 1, photoPath.lastIndexOf(".")) + ".jpg";
                    FileUtils.saveBitmapToPNG(imageList.get(i).bitmap, imgNameInput);
                    LogUtils.i(MyApplication.SDPATH + imgNameInput);
                    if (!imgNameInput.isEmpty()) {
                        list_pic_path.add(MyApplication.SDPATH + imgNameInput);
                        File f = new File(MyApplication.SDPATH + imgNameInput);
                        list_file.add(f);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void showDialog(String message) {
        // Each call creates a new dialog and replaces the reference, so only the latest one can be
        // closed through closeDialog.
        loadingDialog = new ProgressDialog().reateLoadingDialogs(this, message);
        loadingDialog.show();
    }

    /**
     * 关闭加载中的progressdialog,并清空指针
     */
    public void closeDialog() {
        // The reference is cleared only when the dialog was showing; a dialog already dismissed
        // keeps its reference until the next showDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    /**
     * 判断以前的dialog还在不在显示
     */
    public boolean isShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    private void checkPermission() {
        // The album opens only after both storage and camera are granted; if they are refused,
        // nothing happens here.
        getPermission(new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                toActivity();
            }
        }, PermissionFunction.UpLoadDataActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);
    }

    private void toActivity() {
        // The limit of nine is checked against Bimp.bmp, which onResume empties, and the album
        // itself is also given maxNumber 9.
        if (Bimp.bmp.size() >= 9) {
            ToastUtils.showShort("单次只能上传9张");
        } else {
            Intent intent = new Intent(this, AlbumGridActivity.class);
            intent.putExtra("isTakephoto", true);
            intent.putExtra("style", 3);
            intent.putExtra("maxNumber", 9);
            startActivity(intent);
        }
    }
}
