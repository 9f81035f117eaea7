/*
 * Shows a report's already-uploaded attachments, lets the user add local pictures tagged with a
 * file type, nature and client side, and posts the new pictures and any deletions in one multipart
 * request. Its flow runs initView, then requestData, which parses the option lists and existing
 * files and calls setData to fill the grid. The three popups write their choices into paramsMap,
 * and jumpAlbum refuses to open the picker until all three are set. On return, onResume moves
 * pictures from Bimp's static lists into bindPicList, each with its own copy of paramsMap. upLoad
 * then calls saveLocationPic to build the files and sends them.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.adapter.UpLoadBindPicAdapter;
import com.brarinor.znzf.bean.EnclosureProperty;
import com.brarinor.znzf.bean.Picture;
import com.brarinor.znzf.bean.PictureList;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.picoperation.FileUtils;
import com.brarinor.znzf.popupwindow.CommonPopupWindow;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 报备附件上传
 */
public class UpLoadEnclosureActivity extends StatusBarActivity
{
    @ViewInject(R.id.tv_fileType)
    private TextView tv_fileType;
    @ViewInject(R.id.tv_property)
    private TextView tv_property;
    @ViewInject(R.id.tv_target)
    private TextView tv_target;
    @ViewInject(R.id.lly_content)
    private LinearLayout lly_content;
    @ViewInject(R.id.title_bar_right_icon4)
    private TextView tv_confirm;
    @ViewInject(R.id.gv_album)
    private GridView gv_album;

    /**
     * Alias for the activity, used as the Context inside the anonymous listeners and callbacks
     * below.
     */
    private UpLoadEnclosureActivity me = this;
    private DialogUtils dialogUtils;
    private String projectName, linkId;
    private InternetUtils internetUtils;
    private HttpUtils httpUtils;
    private Gson gson;
    private EnclosureProperty enclosureProperty;
    /**
     * Created lazily by showPopupWindow the first time each selector is tapped, then reused, so
     * the option lists are bound once.
     */
    private CommonPopupWindow<EnclosureProperty.DataBean.AccessoriesTypeBean> commonPopupWindow_type;
    private CommonPopupWindow<EnclosureProperty.DataBean.AccessoriesNatureBean> commonPopupWindow_nature;
    private CommonPopupWindow<EnclosureProperty.DataBean.AccessoriesClientTypeBean> commonPopupWindow_clientType;

    /**
     * Backs the grid. Entries from setData are network pictures with an id and no bitmap. Entries
     * added in onResume are local pictures with a bitmap and a map of their selections.
     */
    private List<UpLoadBindPicAdapter.BindPic> bindPicList;
    private UpLoadBindPicAdapter adapter;
    /**
     * list_file, list_pic_path and paramsMapList are rebuilt together by saveLocationPic and stay
     * index-aligned, so file i is described by property map i.
     */
    private List<File> list_file;
    private List<String> list_pic_path;
    /**
     * Holds the current popup selections under the keys type, nature and clientType, and serves as
     * the template copied into each newly added picture.
     */
    private Map<String, String> paramsMap;
    private List<Map<String, String>> paramsMapList;
    /**
     * Comma-separated ids of removed network pictures, sent as ids on upload. For example,
     * deleting ids 12 and then 7 gives "12,7".
     */
    private String deletePicIds = "";
    /**
     * Caps how many local pictures can wait for one upload. Network pictures do not count toward
     * it.
     */
    private int maxNumber = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_enclose);
        ViewUtils.inject(this);
        initView();
        // initView calls finish() when an intent extra is missing, and this check stops the data
        // request from starting for a closing screen.
        if (!isFinishing())
            requestData();
    }

    private void initView()
    {
        gson = new Gson();
        httpUtils = new HttpUtils();
        internetUtils = new InternetUtils(me);
        bindPicList = new ArrayList<>();
        dialogUtils = new DialogUtils(me, "请求中");
        projectName = getIntent().getStringExtra("projectName");
        linkId = getIntent().getStringExtra("linkId");

        // Without both extras the screen cannot load or upload, so it shows a toast and closes.
        if (TextUtils.isEmpty(projectName) || TextUtils.isEmpty(linkId)) {
            ToastUtils.showShort("获取参数失败");
            finish();
            return;
        }

        paramsMap = new HashMap<>();

        adapter = new UpLoadBindPicAdapter(me, bindPicList)
        {
            @Override
            public void delCallback(int position)
            {
                // Only network pictures need recording, so the server can delete them on upload.
                // Local pictures exist only in this list and simply disappear.
                if (bindPicList.get(position).picture.isNetworkPic) {
                    if (deletePicIds.isEmpty())
                        deletePicIds = deletePicIds + bindPicList.get(position).picture.picId;
                    else
                        deletePicIds = deletePicIds + "," + bindPicList.get(position).picture.picId;
                }

                bindPicList.remove(position);
                // Re-evaluates the confirm button, because a deletion alone is enough to make an
                // upload worth sending.
                notifyChanged(true);
            }
        };
        gv_album.setAdapter(adapter);
        gv_album.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Cell 0 is the add cell, so every other position is shifted by one into
                // bindPicList. Tapping cell 3, for example, previews bindPicList index 2.
                if (position == 0) {
                    checkPermission();
                } else {
                    Intent intent = new Intent(me, PreviewPicActivity.class);
                    intent.putExtra("position", position - 1);
                    List<PictureList> picList = new ArrayList<>();
                    for (UpLoadBindPicAdapter.BindPic pic : bindPicList) {
                        // Each entry carries the same starting index, so the preview opens at the
                        // tapped picture while still holding the whole list.
                        picList.add(new PictureList(pic.picture.picId, pic.picture.picAddress, position - 1));
                    }
                    intent.putExtra("picList", (Serializable) picList);
                    startActivity(intent);
                }
            }
        });
    }

    private void requestData()
    {
        StringBuilder stringBuilder = new StringBuilder();
        // The URL is the endpoint prefix followed by the MD5 of a fixed string and then the user,
        // device and version query parameters. The stored encrypt value and user id come from
        // shared preferences.
        stringBuilder.append(IP.getReportFileType)
                .append(MD5Utils.md5("ihkapp_web"))
                .append("&userEncrypt=").append(SharedPreferencesUtil.getString(me, "ENCRYPT"))
                .append("&userPushToken=").append(AppUtils.getJpushID(me))
                .append("&appVersion=").append(AppUtils.getVersionName(me))
                .append("&usersId=").append(SharedPreferencesUtil.getString(me, "USERID"))
                .append("&linkId=").append(linkId);
        LogUtils.i("报备附件类型:" + stringBuilder.toString());
        // Without a connection, only a toast is shown and no progress dialog appears.
        if (internetUtils.getNetConnect()) {
            dialogUtils.show();
            httpUtils.send(HttpRequest.HttpMethod.GET, stringBuilder.toString(), new RequestCallBack<String>()
            {
                @Override
                public void onFailure(HttpException e, String s)
                {
                    dialogUtils.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    dialogUtils.dismiss();
                    String result = responseInfo.result;
                    LogUtils.i("报备附件类型result", result);
                    try {
                        // A response whose data field is an empty string is rewritten so data
                        // becomes an empty object, letting Gson bind it to the data bean instead
                        // of failing on a string.
                        if (result.indexOf("\"data\":\"\"") > 0) {
                            result = result.replace("\"data\":\"\"", "\"data\":{}");
                        }
                        enclosureProperty = gson.fromJson(result, EnclosureProperty.class);
                        // Only result code 10000 reveals the content area and fills the grid. Any
                        // other code shows the server's msg, and a parse failure shows a generic
                        // toast.
                        if (enclosureProperty.getResult() == 10000) {
                            lly_content.setVisibility(View.VISIBLE);
                            setData();
                        } else {
                            ToastUtils.showShort(enclosureProperty.getMsg());
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("解析数据失败");
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    //设置已上传附件
    private void setData()
    {
        // Each reported file becomes a network picture carrying its id, address and description,
        // with no bitmap or property map, since it is never re-uploaded.
        if (enclosureProperty.getData().getReportFile() != null && enclosureProperty.getData().getReportFile().size() > 0) {
            for (EnclosureProperty.DataBean.ReportFileBean bean : enclosureProperty.getData().getReportFile()) {
                bindPicList.add(new UpLoadBindPicAdapter.BindPic(new Picture(bean.getId(), true, bean.getAddress(), true, null), bean.getDesc(), null));
            }
            notifyChanged(true);
        }
    }

    /**
     * The three selectors open their popups through flags 0, 1 and 2, the right title icon sends
     * the upload, and the back icon closes the screen.
     */
    @OnClick({R.id.tv_fileType, R.id.tv_property, R.id.tv_target, R.id.title_bar_right_icon4, R.id.title_bar_leftback})
    private void onclick(View v)
    {
        switch (v.getId()) {
            case R.id.tv_fileType:
                //文件类型
                showPopupWindow(0);
                break;
            case R.id.tv_property:
                //性质
                showPopupWindow(1);
                break;
            case R.id.tv_target:
                //业/客方
                showPopupWindow(2);
                break;
            case R.id.title_bar_right_icon4:
                upLoad();
                break;
            case R.id.title_bar_leftback:
                finish();
                break;
        }
    }

    //显示或隐藏选择弹窗
    private void showPopupWindow(int flag)
    {
        // Each branch builds its popup from the matching option list in enclosureProperty, which
        // is set by a successful requestData response. A second tap on the same selector closes
        // the popup.
        if (flag == 0) {
            if (commonPopupWindow_type == null) {
                commonPopupWindow_type = new CommonPopupWindow<EnclosureProperty.DataBean.AccessoriesTypeBean>(me,
                        new CommonAdapter<EnclosureProperty.DataBean.AccessoriesTypeBean>
                                (me, enclosureProperty.getData().getAccessoriesType(), R.layout.layout_textview)
                        {
                            @Override
                            public void convert(ViewHolder holder, EnclosureProperty.DataBean.AccessoriesTypeBean item, int position)
                            {
                                holder.setText(R.id.tv, item.getDesc());
                            }
                        }
                        , new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // Stores the option's value, not its label, for the request, while the
                        // label is shown in the selector. Only pictures added after this change
                        // pick up the new value.
                        paramsMap.put("type", ((EnclosureProperty.DataBean.AccessoriesTypeBean)parent.getItemAtPosition(position)).getValue());
                        tv_fileType.setText(((EnclosureProperty.DataBean.AccessoriesTypeBean)parent.getItemAtPosition(position)).getDesc());
                        commonPopupWindow_type.dismiss();
                    }
                });
            }
            if (commonPopupWindow_type.isShowing()) {
                commonPopupWindow_type.dismiss();
            } else {
                // Places the popup just under the selector at its width. An anchor at screen (40,
                // 300) with height 50 puts the popup at (40, 350).
                int[] location = new int[2];
                tv_fileType.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                commonPopupWindow_type.setWidth(tv_fileType.getWidth());
                commonPopupWindow_type.showAtLocation(tv_fileType, Gravity.NO_GRAVITY, x, y + tv_fileType.getHeight());
            }
        } else if (flag == 1) {
            // Same flow as the file-type popup, writing the choice under the nature key.
            if (commonPopupWindow_nature == null) {
                commonPopupWindow_nature = new CommonPopupWindow<EnclosureProperty.DataBean.AccessoriesNatureBean>(me,
                        new CommonAdapter<EnclosureProperty.DataBean.AccessoriesNatureBean>
                                (me, enclosureProperty.getData().getAccessoriesNature(), R.layout.layout_textview)
                        {
                            @Override
                            public void convert(ViewHolder holder, EnclosureProperty.DataBean.AccessoriesNatureBean item, int position)
                            {
                                holder.setText(R.id.tv, item.getDesc());
                            }
                        }
                        , new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        paramsMap.put("nature", ((EnclosureProperty.DataBean.AccessoriesNatureBean)parent.getItemAtPosition(position)).getValue());
                        tv_property.setText(((EnclosureProperty.DataBean.AccessoriesNatureBean)parent.getItemAtPosition(position)).getDesc());
                        commonPopupWindow_nature.dismiss();
                    }
                });
            }
            if (commonPopupWindow_nature.isShowing()) {
                commonPopupWindow_nature.dismiss();
            } else {
                int[] location = new int[2];
                tv_property.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                commonPopupWindow_nature.setWidth(tv_property.getWidth());
                commonPopupWindow_nature.showAtLocation(tv_property, Gravity.NO_GRAVITY, x, y + tv_property.getHeight());
            }
        } else if (flag == 2) {
            // Same flow again, writing the choice under the clientType key.
            if (commonPopupWindow_clientType == null) {
                commonPopupWindow_clientType = new CommonPopupWindow<EnclosureProperty.DataBean.AccessoriesClientTypeBean>(me,
                        new CommonAdapter<EnclosureProperty.DataBean.AccessoriesClientTypeBean>
                                (me, enclosureProperty.getData().getAccessoriesClientType(), R.layout.layout_textview)
                        {
                            @Override
                            public void convert(ViewHolder holder, EnclosureProperty.DataBean.AccessoriesClientTypeBean item, int position)
                            {
                                holder.setText(R.id.tv, item.getDesc());
                            }
                        }
                        , new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        paramsMap.put("clientType", ((EnclosureProperty.DataBean.AccessoriesClientTypeBean)parent.getItemAtPosition(position)).getValue());
                        tv_target.setText(((EnclosureProperty.DataBean.AccessoriesClientTypeBean)parent.getItemAtPosition(position)).getDesc());
                        commonPopupWindow_clientType.dismiss();
                    }
                });
            }
            if (commonPopupWindow_clientType.isShowing()) {
                commonPopupWindow_clientType.dismiss();
            } else {
                int[] location = new int[2];
                tv_target.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                commonPopupWindow_clientType.setWidth(tv_target.getWidth());
                commonPopupWindow_clientType.showAtLocation(tv_target, Gravity.NO_GRAVITY, x, y + tv_target.getHeight());
            }
        }
    }


    /**
     * 检查权限
     */
    private void checkPermission()
    {
        // Asks for storage and camera permissions, and only the granted callback goes on to
        // jumpAlbum.
        getPermission(new PermissionGrantedCallback()
        {
            @Override
            public void permissionGranted()
            {
                jumpAlbum();
            }
        }, PermissionFunction.UpLoadEnclosureActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance()
                , PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);
    }

    //跳转到相册
    private void jumpAlbum()
    {
        // Selections are checked in the order type, nature and then clientType, and the first
        // missing one names itself in the toast. TextUtils.isEmpty also treats null as empty.
        if (paramsMap.containsKey("type") && paramsMap.get("type") != null && !TextUtils.isEmpty(paramsMap.get("type"))) {
            if (!paramsMap.containsKey("nature") || paramsMap.get("nature") == null || TextUtils.isEmpty(paramsMap.get("nature"))) {
                ToastUtils.showShort("请先选择待上传图片的性质");
                return;
            }

            if (!paramsMap.containsKey("clientType") || paramsMap.get("clientType") == null || TextUtils.isEmpty(paramsMap.get("clientType"))) {
                ToastUtils.showShort("请先选择待上传图片的业/客方");
                return;
            }

            // Counts only local pictures against the limit. With maxNumber 5 and two local
            // pictures, the picker is allowed 3 more. With five, a toast is shown instead.
            int size = 0;
            for (UpLoadBindPicAdapter.BindPic pic : bindPicList) {
                if (!pic.picture.isNetworkPic)
                    size++;
            }

            if (size >= maxNumber)
                ToastUtils.showShort("单次最多上传" + maxNumber + "张");
            else {
                Intent intent = new Intent(me, AlbumGridActivity.class);
                intent.putExtra("isTakephoto", true);
                intent.putExtra("style", 3);
                intent.putExtra("maxNumber", maxNumber - size);
                startActivity(intent);
            }
        } else {
            ToastUtils.showShort("请先选择待上传图片的文件类型");
        }
    }

    //保存选中的图片
    private void saveLocationPic()
    {
        // Rebuilds all three lists on each call, so a retried upload does not carry entries over
        // from an earlier attempt.
        list_file = new ArrayList<>();
        list_pic_path = new ArrayList<>();
        paramsMapList = new ArrayList<>();
        for (int i = 0; i < bindPicList.size(); i++) {
            try {
                if (!bindPicList.get(i).picture.isNetworkPic) {
                    String uriPath = bindPicList.get(i).picture.picAddress;
                    // Takes the last path segment without its extension and adds .jpg. For
                    // example, /dcim/IMG_01.png becomes IMG_01.jpg, which is saved under
                    // MyApplication.SDPATH.
                    String jpgPath = uriPath.substring(uriPath.lastIndexOf("/") + 1, uriPath.lastIndexOf(".")) + ".jpg";
                    FileUtils.saveBitmapToPNG(bindPicList.get(i).picture.bitmap, jpgPath);
                    LogUtils.i(MyApplication.SDPATH + jpgPath);
                    if (!jpgPath.isEmpty()) {
                        list_pic_path.add(MyApplication.SDPATH + jpgPath);
                        File file = new File(MyApplication.SDPATH + jpgPath);
                        list_file.add(file);
                        // Adds the picture's own map object, not a copy, so upLoad's key entry is
                        // written into the BindPic's map as well.
                        paramsMapList.add(bindPicList.get(i).mapData);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    //上传附件
    private void upLoad()
    {
        // The dialog is shown before the bitmaps are written to disk, so it covers the save as
        // well as the request.
        dialogUtils.show();
        saveLocationPic();

        StringBuilder url_str = new StringBuilder();
        url_str.append(IP.uploadReportFile)
                .append(MD5Utils.md5("ihkapp_web"))
                .append("&userEncrypt=").append(SharedPreferencesUtil.getString(me, "ENCRYPT"))
                .append("&userPushToken=").append(AppUtils.getJpushID(me))
                .append("&appVersion=").append(AppUtils.getVersionName(me))
                .append("&usersId=").append(SharedPreferencesUtil.getString(me, "USERID"));
        LogUtils.i("上传附件类型:" + url_str.toString());
        RequestParams params = new RequestParams();
        params.addBodyParameter("linkId", linkId);
        params.addBodyParameter("projectName", projectName);
        // Files are named reportFile1 to reportFilen, and each property map gets a matching key.
        // With two pictures, the request carries reportFile1 and reportFile2, count "2", and a
        // JSON array of two maps that each hold type, nature, clientType and key.
        for (int i = 0; i < list_file.size(); i++) {
            File file = list_file.get(i);
            params.addBodyParameter("reportFile" + (i + 1), file);
            paramsMapList.get(i).put("key", "reportFile" + (i + 1));
        }
        params.addBodyParameter("count", "" + list_file.size());
        params.addBodyParameter("reportProperty", gson.toJson(paramsMapList));
        // Deletions travel with the same request, so an upload with no new files still carries the
        // removed ids.
        params.addBodyParameter("ids", deletePicIds);
        if (internetUtils.getNetConnect()) {
            dialogUtils.show();
            // The shared HttpUtils is given the SSL socket factory, UTF-8 response decoding and a
            // 15-second socket timeout before the POST. The earlier GET in requestData used its
            // defaults.
            httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(this));
            httpUtils.configResponseTextCharset("utf-8");
            httpUtils.configSoTimeout(15000);//设置超时
            httpUtils.send(HttpRequest.HttpMethod.POST, url_str.toString(), params, new RequestCallBack<String>()
            {
                @Override
                public void onFailure(HttpException e, String s)
                {
                    LogUtils.i("保存附件失败", s);
                    ToastUtils.showShort("保存附件失败");
                    dialogUtils.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    dialogUtils.dismiss();
                    String result = responseInfo.result;
                    LogUtils.i("保存附件结果result", result);
                    try {
                        if (result.indexOf("\"data\":\"\"") > 0) {
                            result = result.replace("\"data\":\"\"", "\"data\":{}");
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        // Here the code is compared as a string. On success the screen closes, and
                        // otherwise the server's msg is shown while the pictures stay for a retry.
                        if (jsonObject.getString("result").equals("10000")) {
                            ToastUtils.showShort("保存成功");
                            finish();
                        } else {
                            ToastUtils.showShort(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("保存附件出错");
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // The dialog was already shown before saving, so it must be dismissed here when there
            // is no connection.
            dialogUtils.dismiss();
            ToastUtils.showShort("请检查网络！");
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // New pictures are taken only when Bimp holds bitmaps and at least one selection exists.
        // Bitmap i is paired with path i from Bimp.drr, and its description is the current
        // file-type label.
        if (Bimp.bmp.size() > 0 && paramsMap.size() > 0)
            for (int i = 0; i < Bimp.bmp.size(); i++) {
                // A separate copy per picture keeps later popup choices from changing the
                // properties of pictures already added.
                Map<String, String> map = new HashMap<>();
                map.putAll(paramsMap);
                bindPicList.add(new UpLoadBindPicAdapter.BindPic(new Picture(null, false, Bimp.drr.get(i), false, Bimp.bmp.get(i)), tv_fileType.getText().toString().trim(), map));
            }
        notifyChanged(true);
        // Bimp is cleared on every resume, whether or not anything was added, so the same picks
        // are never added twice.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
    }

    //刷新
    private void notifyChanged(boolean isNotify)
    {
        // The adapter refresh is optional, but the confirm button check below always runs.
        if (isNotify)
            adapter.notifyDataSetChanged();

        int size = 0;
        for (UpLoadBindPicAdapter.BindPic pic : bindPicList) {
            if (!pic.picture.isNetworkPic)
                size++;
        }

        // The confirm button is hidden only when there is neither a local picture nor a pending
        // deletion. Removing one network picture is enough to show it.
        if (size <= 0 && TextUtils.isEmpty(deletePicIds))
            tv_confirm.setVisibility(View.GONE);
        else
            tv_confirm.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the static picker state so pictures picked here cannot appear in the next screen
        // that reads Bimp.
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
    }
}
