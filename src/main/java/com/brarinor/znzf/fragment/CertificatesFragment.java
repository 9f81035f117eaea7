/*
 * Shows a two-group grid of document slots, lets the user fill each slot from the camera, the
 * gallery or a PDF chooser, and uploads the changed files. initView builds the groups from four
 * parallel arrays, fetch fills them once with the server's file URLs, and each slot is an
 * EntryInfoBean.FileBean. In that bean, fileUrl is what the grid shows, httpUrl is the last server
 * copy, and the edited flag marks what postFile sends. A tap records mGroupPosition and
 * mChildPosition, which onActivityResult later uses to find the slot a returned file belongs to.
 * After each change the first group's header count is rebuilt and the post button is shown while
 * any slot is edited.
 */
package com.brarinor.znzf.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;
import cn.universaltools.permission.PermissionHelper;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.ChoosePdfActivity;
import com.brarinor.znzf.activity.CropPictureActivity;
import com.brarinor.znzf.activity.EntryInfoPrewActivity;
import com.brarinor.znzf.activity.PdfPrewActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.InfoGroupedAdapter;
import com.brarinor.znzf.bean.EntryInfoBean;
import com.brarinor.znzf.bean.InfoGroupBean;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.PictureUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.CustomPercentDialog;
import com.brarinor.znzf.view.album.ui.BoxingActivity;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificatesFragment extends Fragment implements GroupedRecyclerViewAdapter.OnChildClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the preview, gallery,
     * camera and PDF-chooser results apart by these values.
     */
    public static final int EDIIE_REQUEST_CODE = 1025;
    public static final int PHOTO_REQUEST_CODE = 1024;
    public static final int CAPTURE_REQUEST_CODE = 1026;
    public static final int PDF_REQUEST_CODE = 1027;
    public static final int CROP_REQUEST_CODE = 1028;
    /**
     * Injected by ViewUtils.inject in onCreateView, so it is null until then; shown only while
     * some slot has unsent edits.
     */
    @ViewInject(R.id.btn_post)
    private Button mPost;
    private CustomPercentDialog loadingDialog;
    private CustomPopWindow mListPopWindow;
    /**
     * Absolute path the camera was told to write to; it is restored in onCreate so a recreated
     * fragment can still find the photo.
     */
    private String picPath;
    private InfoGroupedAdapter mAdapter;
    private static final String ARG_PARAM = "buildingtype";
    /**
     * The two groups shown by the adapter: index 0 holds the first mCount slots, index 1 the rest;
     * mList1 and mList2 are their child lists.
     */
    private List<InfoGroupBean> mList = new ArrayList<>();
    /**
     * Columns of the grid; it is passed both to GroupedGridLayoutManager and to
     * MarginItemDecoration so the right-edge margin lands on the last column.
     */
    private int spanCount = 2;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    private List<EntryInfoBean.FileBean> mList1 = new ArrayList<>();
    private List<EntryInfoBean.FileBean> mList2 = new ArrayList<>();
    /**
     * types, titles, parms and resIds are parallel: index i gives one slot's server type key,
     * caption, upload field name and placeholder drawable, so all four must keep the same length
     * and order.
     */
    private final String[] types = {"06", "70", "01", "49", "34", "48", "58", "59", "42", "45", "46", "22"};
    private final String[] titles = {"员工相片","红底相片","身份证复印件","户口薄本人页","学历证","户口薄首页","户口薄主页","户口薄亲属页",
            "居住证","婚育证明","计划生育服务证","体检报告"};
    private final String[] parms = {"entryFile10","entryFile11","entryFile9","entryFile2","entryFile1","entryFile3","entryFile4","entryFile5",
            "entryFile6","entryFile7","entryFile8","entryFile12"};
    private final int[] resIds = {R.drawable.image_default_certificate10,R.drawable.image_default_certificate11,R.drawable.image_default_certificate9,
            R.drawable.image_default_certificate2,R.drawable.image_default_certificate1,R.drawable.image_default_certificate3,R.drawable.image_default_certificate4,
            R.drawable.image_default_certificate5,R.drawable.image_default_certificate6,R.drawable.image_default_certificate7,R.drawable.image_default_certificate8,R.drawable.image_default_certificate12,};


    /**
     * Slot the user last tapped; read back in onActivityResult to place a picked or captured file.
     */
    private int mGroupPosition = 0;
    private int mChildPosition = 0;
    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    /**
     * Set after the first fetch response is handled so later visibility changes do not reload and
     * overwrite local edits; a failed request leaves it false so fetch runs again.
     */
    private boolean isInit = false;
    /**
     * Number of leading slots in the first group and the denominator of its header count; with 2,
     * types "06" and "70" are required.
     */
    private int mCount = 2;


    public static CertificatesFragment newInstance() {
        return new CertificatesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned arguments are not used; the fragment is created through newInstance with
        // none.
        getArguments();
        // Restores the slot and photo path if the fragment was recreated while the camera or
        // picker was open, so the result lands on the right slot.
        if (savedInstanceState != null) {
            picPath = savedInstanceState.getString("picPath");
            mGroupPosition = savedInstanceState.getInt("mGroupPosition");
            mChildPosition = savedInstanceState.getInt("mChildPosition");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picPath", picPath);
        outState.putInt("mGroupPosition", mGroupPosition);
        outState.putInt("mChildPosition", mChildPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loads server data on first creation when already visible; setUserVisibleHint covers the
        // case where the fragment becomes visible later.
        if (getUserVisibleHint()) {
            fetch();
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_certificates, container, false);
        ViewUtils.inject(this,view);
        initView();
        return view;
    }

    private void fetch() {
        if (isInit) {
            return;
        }
        // The request URL is the entry-file endpoint plus an MD5 suffix, passed through
        // WebViewActivity.urlparam to add the app's common parameters.
        String url = WebViewActivity.urlparam(getContext(), IP.getEntryFileInfo + MD5Utils.md5("ihkapp_web"));
        LogUtils.i(url);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                try {
                    EntryInfoBean bean = gson.fromJson(result, EntryInfoBean.class);
                    // Only a result code of 10000 counts as success; any other body leaves the
                    // placeholders and the header untouched.
                    if (bean.getResult() == 10000) {
                        Map<String, EntryInfoBean.FileBean> data = bean.getData();
                        int j = 0;
                        // Walks every type in order and copies the server URL into the matching
                        // slot; keys the server does not return stay empty.
                        for (int i = 0; i < types.length; i++) {
                            if (data.containsKey(types[i])) {
                                EntryInfoBean.FileBean fb = data.get(types[i]);
                                // Maps a flat index to group and child: i below mCount is group 0,
                                // child i; otherwise group 1, child i - mCount, so i = 5 ("48")
                                // lands in group 1, child 3.
                                EntryInfoBean.FileBean cb = mList.get(i < mCount ? 0 : 1).getChildren().get(i < mCount ? i : i - mCount);
                                // Slot "01" is a PDF, so once a server file exists its thumbnail
                                // becomes the PDF icon instead of the placeholder.
                                if (cb.getType().equals("01")) {
                                    cb.setResId(R.drawable.icon_pdf);
                                }
                                cb.setFileUrl(fb.getFileUrl());
                                // httpUrl keeps the server copy so a later delete can fall back to
                                // it, and edited is cleared so postFile does not resend it.
                                cb.setHttpUrl(fb.getFileUrl());
                                cb.setEdited(false);
                                // j counts only the required slots the server already has, giving
                                // a header like "1/2".
                                if (i < mCount) j++;
                            }
                        }
                        mList.get(0).setHeader(getString(R.string.entry_info_fmt, String.valueOf(j), String.valueOf(mCount)));
                        mAdapter.notifyDataChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set even when parsing throws, so a bad body is not fetched again.
                isInit = true;
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i(s);
            }
        });
    }

    private void initView() {
        // The groups outlive the view, so a recreated view shows them again with their server data
        // and edits, and fetch() need not run again.
        if (mList.isEmpty()) {
            // Builds each slot with an empty file URL and its placeholder drawable; the first
            // mCount go to group 0, the rest to group 1.
            int i = 0;
            for (String type : types) {
                EntryInfoBean.FileBean bean = new EntryInfoBean.FileBean(0, type, resIds[i], "", "", false, parms[i], titles[i]);
                if (i < mCount) {
                    mList1.add(bean);
                } else {
                    mList2.add(bean);
                }
                i++;
            }
            // Initial header shows 0 of mCount; fetch and the edit handlers replace it with the
            // entry_info_fmt string.
            InfoGroupBean group1 = new InfoGroupBean("必须上传(0/" + mCount + ")", mList1);
            mList.add(group1);
            InfoGroupBean group2 = new InfoGroupBean("可选择性上传", mList2);
            mList.add(group2);
        }

        // A new adapter and layout manager are bound on every view creation, because each inflated
        // RecyclerView is a fresh instance.
        mAdapter = new InfoGroupedAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getActivity(), spanCount, mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        // Adds the margin decoration to the newly inflated RecyclerView; spacing comes from the
        // certificate_item_margin dimension.
        mRecyclerView.addItemDecoration(new MarginItemDecoration(getResources().getDimensionPixelOffset(R.dimen.certificate_item_margin), spanCount));
        mAdapter.setOnChildClickListener(this);
        mAdapter.setOnDelListener(new InfoGroupedAdapter.OnDelListener() {
            @Override
            public void onDel(EntryInfoBean.FileBean item, int groupPosition, int childPosition) {
                showDialog(item, groupPosition, childPosition);
            }
        });
        // The reminder dialog opens each time the view is created, as well as from the tips link.
        showDialog();
    }

    /**
     * Confirmation for removing a slot's file; on confirm the slot reverts to its server copy, or
     * to empty when there is none.
     */
    public void showDialog(EntryInfoBean.FileBean item, int groupPosition, int childPosition) {
        AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(getContext(), R.layout.layout_dialog_tips, null);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(getContext()) * .8);
        window.setAttributes(params);
        window.setContentView(view);
        TextView tv_confirm = window.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverting fileUrl to httpUrl undoes a local replacement; with no server copy the
                // slot becomes empty and shows its placeholder again.
                item.setFileUrl(item.getHttpUrl() != null && !item.getHttpUrl().isEmpty() ? item.getHttpUrl() : "");
                // A "01" slot with no server copy gets its placeholder back from resIds[2], the
                // drawable at that type's index in the arrays.
                if (((item.getHttpUrl() == null || item.getHttpUrl().isEmpty()) && item.getType().equals("01"))) {
                    item.setResId(resIds[2]);
                }
                item.setEdited(false);
                mList.get(groupPosition).getChildren().set(childPosition,item);
                // Recounts group 0 from fileUrl, so a slot reverted to empty lowers the header,
                // e.g. from "2/2" to "1/2".
                int count = 0;
                for (EntryInfoBean.FileBean fb:mList.get(0).getChildren()){
                    if (!fb.getFileUrl().isEmpty()){
                        count ++;
                    }
                }
                mList.get(0).setHeader(getString(R.string.entry_info_fmt,String.valueOf(count),String.valueOf(mCount)));
                mAdapter.notifyGroupChanged(groupPosition);
                // After clearing this slot's edited flag, another edited slot may still keep the
                // post button visible.
                setPostBtn();
                dlg.cancel();
            }
        });
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
    }

    /**
     * Shows the post button if any slot in either group has its edited flag set, and hides it
     * otherwise.
     */
    private void setPostBtn() {
        boolean isEdited = false;
        for (InfoGroupBean group : mList) {
            for (EntryInfoBean.FileBean fb : group.getChildren()) {
                LogUtils.i("btn:" + fb.isEdited());
                if (fb.isEdited()) {
                    isEdited = fb.isEdited();
                    break;
                }
            }
        }
        LogUtils.i("edit:" + isEdited);
        mPost.setVisibility(isEdited ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_post, R.id.tv_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_post:
                showPostDialog();
                break;
            case R.id.tv_tips:
                showDialog();
                break;
        }
    }

    /**
     * Builds a multipart POST holding only the slots that are edited and whose fileUrl names an
     * existing local file; server URLs fail the exists test and are skipped.
     */
    private void postFile() {
        RequestParams params = new RequestParams();

        String url = WebViewActivity.urlparam(getContext(), IP.saveAccessories + MD5Utils.md5("ihkapp_web"));
        for (InfoGroupBean group : mList) {
            for (EntryInfoBean.FileBean fb : group.getChildren()) {
                File file = new File(fb.getFileUrl());
                if (file.exists() && fb.isEdited()) {
                    LogUtils.i("FileParm==" + fb.getFileParm() + "\nid==" + fb.getType());
                    // Each file goes under its slot's parms name, e.g. the "06" slot is sent as
                    // entryFile10.
                    params.addBodyParameter(fb.getFileParm(), file);
                }
            }
        }
        // The push token and the stored USERID tie the upload to this user.
        params.addBodyParameter("userPushToken", AppUtils.getJpushID(getContext()));
        params.addBodyParameter("usersId", SharedPreferencesUtil.getString(getContext(), "USERID"));

        httpUtils.configResponseTextCharset("utf-8");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // Progress as a percentage of the bytes sent; only upload progress moves
                        // the dialog.
                        float percent = ((float) current / (float) total) * 100f;
                        if (isUploading) {
                            showLoading((int) percent);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String s = responseInfo.result;
                        LogUtils.i(s);
                        try {
                            JSONObject object = new JSONObject(s);
                            int result = object.optInt("result");
                            String msg = object.optString("msg");
                            // On success every slot is marked sent, and a slot with no server copy
                            // adopts its local path as httpUrl so a later delete reverts to it
                            // rather than to empty.
                            if (result == 10000) {
                                int count = 0;
                                for (int i = 0;i<mList.size();i++){
                                    for (EntryInfoBean.FileBean fb : mList.get(i).getChildren()) {
                                        fb.setEdited(false);
                                        if (fb.getHttpUrl() == null || fb.getHttpUrl().isEmpty()) {
                                            fb.setHttpUrl(fb.getFileUrl());
                                        }
                                    }
                                    // Only group 0 is counted, and by httpUrl, so the header
                                    // reflects files the server now holds.
                                    if (i==0){
                                        for (EntryInfoBean.FileBean fb:mList.get(0).getChildren()){
                                            if (fb.getHttpUrl()!=null && !fb.getHttpUrl().isEmpty()){
                                                count ++;
                                            }
                                        }
                                    }
                                }
                                mList.get(0).setHeader(getString(R.string.entry_info_fmt, String.valueOf(count), String.valueOf(mCount)));
                                mAdapter.notifyDataChanged();
                                mPost.setVisibility(View.GONE);
                                ToastUtils.showShort("上传成功");
                            } else {
                                // The server's msg is shown when present, otherwise a generic
                                // upload-failed message.
                                ToastUtils.showShort(msg == null || msg.isEmpty() ? "上传失败，请重新上传" : msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtils.i(s);
                        // Runs after both the success and the error branches, and also after a
                        // JSON parse failure, so the progress dialog is always dismissed once a
                        // response arrives.
                        closeLoading();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtils.i(s);
                        ToastUtils.showShort("上传失败，请重新上传");
                        closeLoading();
                    }
                }
        );
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // Stores the tapped position first, because the pop-up and the preview both return through
        // onActivityResult, which reads it.
        EntryInfoBean.FileBean bean = mList.get(groupPosition).getChildren().get(childPosition);
        mGroupPosition = groupPosition;
        mChildPosition = childPosition;
        // An empty slot offers a source pop-up; a filled one opens a preview, the PDF viewer for
        // "01" and the image viewer otherwise.
        if (bean.getFileUrl().isEmpty()) {
            showPopListView(holder.get(R.id.layout_root), bean);
        } else {
            if (bean.getType().equals("01")){
                Intent intent = new Intent(getActivity(), PdfPrewActivity.class);
                intent.putExtra("current", bean);
                // Positions travel with the intent and come back in the EDIIE_REQUEST_CODE result,
                // which uses them to replace the slot.
                intent.putExtra("groupPosition", groupPosition);
                intent.putExtra("childPosition", childPosition);
                startActivityForResult(intent, EDIIE_REQUEST_CODE);
            } else {
                Intent intent = new Intent(getActivity(), EntryInfoPrewActivity.class);
                intent.putExtra("current", bean);
                intent.putExtra("groupPosition", groupPosition);
                intent.putExtra("childPosition", childPosition);
                startActivityForResult(intent, EDIIE_REQUEST_CODE);
            }

        }
    }

    /**
     * Shows the source menu anchored to the bottom of the tapped cell's root view at full width.
     */
    private void showPopListView(View parent, EntryInfoBean.FileBean item) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list, null);
        handleListView(contentView, item);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reuses the pop_list layout's two rows: tv_call becomes the camera option and tv_copy the
     * gallery or file option.
     */
    private void handleListView(View contentView, final EntryInfoBean.FileBean item) {
        final TextView tv_photo = contentView.findViewById(R.id.tv_call);
        final TextView tv_take = contentView.findViewById(R.id.tv_copy);
        tv_photo.setText("拍照");
        // A PDF slot cannot be filled from the camera, so its camera row is hidden and the other
        // row opens the PDF chooser.
        tv_photo.setVisibility(item.getType().equals("01") ? View.GONE : View.VISIBLE);
        tv_take.setText(item.getType().equals("01") ? "上传附件" : "从相册中选取");

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListPopWindow.dissmiss();
                // Camera capture starts only after storage and camera permissions are granted
                // through PermissionHelper.
                PermissionHelper.getPermission(getActivity(), new PermissionGrantedCallback() {
                    @Override
                    public void permissionGranted() {
                        CertificatesFragment.this.takePhoto();
                    }
                }, PermissionFunction.CertificatesFragment_CAMERA_EXTERNAL_STORAGE.getServiceTag(),
                        ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);

            }
        });
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListPopWindow.dissmiss();
                if (item.getType().equals("01")) {
                    Intent intent = new Intent(getActivity(), ChoosePdfActivity.class);
                    startActivityForResult(intent, PDF_REQUEST_CODE);

                } else {
                    // Single-image mode, so Boxing.getResult yields at most one item; only the
                    // first is read.
                    BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
                    Boxing.of(config).withIntent(getContext(), BoxingActivity.class).start(CertificatesFragment.this, PHOTO_REQUEST_CODE);

                }

            }
        });

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListPopWindow.dissmiss();
            }
        });
    }

    private void takePhoto() {
        // Photos go to ihkdata/photo under the app's external files directory, created on demand;
        // the name is PHOTO_ plus the capture date and time.
        File dir = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), "ihkdata");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photoDir = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), "ihkdata" + "/photo");
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        Date date = new Date(System.currentTimeMillis());
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat fileFormat = new SimpleDateFormat("'PHOTO'_yyyyMMdd_HHmmss");
        String fileName = fileFormat.format(date) + ".jpg";
        // picPath is kept in a field (and in the saved state) because the camera result intent carries no path.
        // CAPTURE_REQUEST_CODE reads it back.
        picPath = photoDir.getAbsolutePath() + "/" + fileName;

        File photoFile = new File(picPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.brarinor.znzf.file.provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // 设置Intent的Flag
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Flag为读取文件
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        startActivityForResult(intent, CAPTURE_REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result does nothing except code 101, handled in the branch below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_REQUEST_CODE) {
                List<BaseMedia> medias = Boxing.getResult(data);
                if (medias != null && medias.size() > 0) {
                    // The slot comes from the position saved on tap, since the picker result
                    // carries no slot.
                    EntryInfoBean.FileBean currentBean = mList.get(mGroupPosition).getChildren().get(mChildPosition);
                    // The "06" slot goes through CropPictureActivity with a compressed copy; other
                    // slots take the compressed image directly and are marked edited.
                    if (currentBean.getType().equals("06")) {
                        Intent intentCrop = new Intent(getActivity(), CropPictureActivity.class);
                        intentCrop.putExtra("path", PictureUtils.compressImage(medias.get(0).getPath()));
                        startActivityForResult(intentCrop, CROP_REQUEST_CODE);
                    } else {
                        currentBean.setEdited(true);
                        if (mPost.getVisibility() == View.GONE) {
                            mPost.setVisibility(View.VISIBLE);
                        }
                        String path = PictureUtils.compressImage(medias.get(0).getPath());
                        LogUtils.i("path:" + path);
                        currentBean.setFileUrl(path);
                        // Recounts the first group by non-empty fileUrl, so a new file in a
                        // required slot raises e.g. "0/2" to "1/2".
                        int count = 0;
                        for (EntryInfoBean.FileBean fb : mList.get(0).getChildren()) {
                            if (!fb.getFileUrl().isEmpty()) {
                                count++;
                            }
                        }
                        mList.get(0).setHeader(getString(R.string.entry_info_fmt, String.valueOf(count), String.valueOf(mCount)));
                        mAdapter.notifyGroupChanged(mGroupPosition);
                    }
                }
            } else if (requestCode == EDIIE_REQUEST_CODE) {
                // The preview returns its possibly changed bean with positions, and the bean
                // replaces the slot outright.
                EntryInfoBean.FileBean eb = (EntryInfoBean.FileBean) data.getSerializableExtra("edited");
                int groupPosition = data.getIntExtra("groupPosition", 0);
                int childPosition = data.getIntExtra("childPosition", 0);
                mList.get(groupPosition).getChildren().set(childPosition, eb);
                int count = 0;
                for (EntryInfoBean.FileBean fb : mList.get(0).getChildren()) {
                    if (!fb.getFileUrl().isEmpty()) {
                        count++;
                    }
                }
                mList.get(0).setHeader(getString(R.string.entry_info_fmt, String.valueOf(count), String.valueOf(mCount)));
                mAdapter.notifyGroupChanged(mGroupPosition);
                setPostBtn();
            } else if (requestCode == CAPTURE_REQUEST_CODE) {
                EntryInfoBean.FileBean currentBean = mList.get(mGroupPosition).getChildren().get(mChildPosition);
                if (currentBean.getType().equals("06")) {
                    Intent intentCrop = new Intent(getActivity(), CropPictureActivity.class);
                    // Uses the saved picPath, since the camera writes to the EXTRA_OUTPUT file and
                    // returns no path.
                    intentCrop.putExtra("path", PictureUtils.compressImage(picPath));
                    startActivityForResult(intentCrop, CROP_REQUEST_CODE);
                } else {
                    currentBean.setEdited(true);
                    if (mPost.getVisibility() == View.GONE) {
                        mPost.setVisibility(View.VISIBLE);
                    }
                    String path = PictureUtils.compressImage(picPath);
                    LogUtils.i("path:" + path);
                    currentBean.setFileUrl(path);
                    int count = 0;
                    for (EntryInfoBean.FileBean fb : mList.get(0).getChildren()) {
                        if (!fb.getFileUrl().isEmpty()) {
                            count++;
                        }
                    }
                    mList.get(0).setHeader(getString(R.string.entry_info_fmt, String.valueOf(count), String.valueOf(mCount)));
                    mAdapter.notifyGroupChanged(mGroupPosition);
                }
            } else if (requestCode == PDF_REQUEST_CODE) {
                // The PDF chooser's bean goes to group 1, child 0: types index 2 ("01") minus
                // mCount 2 gives child 0.
                EntryInfoBean.FileBean item = (EntryInfoBean.FileBean) data.getSerializableExtra("data");
                LogUtils.i(gson.toJson(item));
                mList.get(1).getChildren().set(0, item);
                mAdapter.notifyChildChanged(1, 0);
                setPostBtn();
            }
        } else if (resultCode == 101) {
            EntryInfoBean.FileBean currentBean = mList.get(0).getChildren().get(0);
            currentBean.setEdited(true);
            if (mPost.getVisibility() == View.GONE) {
                mPost.setVisibility(View.VISIBLE);
            }
            String path = data.getStringExtra("filePath");
            LogUtils.i("path:" + path);
            currentBean.setFileUrl(path);
            int count = 0;
            for (EntryInfoBean.FileBean fb : mList.get(0).getChildren()) {
                if (!fb.getFileUrl().isEmpty()) {
                    count++;
                }
            }
            mList.get(0).setHeader(getString(R.string.entry_info_fmt, String.valueOf(count), String.valueOf(mCount)));
            mAdapter.notifyGroupChanged(mGroupPosition);
        }

    }

    /**
     * Creates the progress dialog on first use, shows it if hidden, and updates its text, e.g.
     * "45%".
     */
    private void showLoading(int percent) {
        if (loadingDialog == null) {
            loadingDialog = new CustomPercentDialog(getActivity());
        }

        if (!isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setPercent(percent + "%");
    }

    /**
     * Dismisses and drops the dialog so the next upload builds a new one; errors while dismissing
     * are ignored.
     */
    private void closeLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    private boolean isShowing() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }

        return false;
    }

    /**
     * Spaces grid cells: each child gets left and bottom space, and the last cell in each row also
     * gets right space; headers and footers get none.
     */
    public class MarginItemDecoration extends RecyclerView.ItemDecoration {
        private int itemSpace;
        private int itemNum;

        public MarginItemDecoration(int itemSpace, int itemNum) {
            this.itemSpace = itemSpace;
            this.itemNum = itemNum;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            GroupedRecyclerViewAdapter adapter =
                    (GroupedRecyclerViewAdapter) parent.getAdapter();
            int position = parent.getChildLayoutPosition(view);
            // Adapter positions mix headers and children, so the type and the child's index within
            // its group are derived from the flat position.
            int viewType = adapter.judgeType(position);

            if (viewType == GroupedRecyclerViewAdapter.TYPE_CHILD) {
                int groupPosition = adapter.getGroupPositionForPosition(position);
                int childPosition = adapter.getChildPositionForPosition(groupPosition, position);
                // With itemNum 2, children 1, 3 and 5 end a row, since (1 + 1) % 2 == 0, and get
                // the right margin.
                if ((childPosition + 1) % itemNum == 0) {
                    outRect.right = itemSpace;
                }
                outRect.bottom = itemSpace;
                outRect.left = itemSpace;
            }

        }
    }


    //确定提交？
    public void showPostDialog() {
        AlertDialog dlg = new AlertDialog.Builder(getContext()).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(getContext(), R.layout.layout_dialog_tips, null);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(getContext()) * .8);
        window.setAttributes(params);
        window.setContentView(view);
        TextView text = window.findViewById(R.id.text);
        text.setText("确认提交？");
        TextView tv_confirm = window.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postFile();
                dlg.cancel();
            }
        });
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
    }


    /**
     * Reminder dialog that cannot be closed by back or an outside tap; only its iv_cancel button
     * closes it.
     */
    public void showDialog() {
        AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        View view = View.inflate(getContext(), R.layout.layout_dialog_tixing, null);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(getActivity()) * .8);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        window.setContentView(view);
        window.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fetches only when the fragment becomes visible and its view is already showing; before
        // onCreateView, the call there handles loading.
        if (isVisibleToUser && isVisible()) {
            fetch();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


}
