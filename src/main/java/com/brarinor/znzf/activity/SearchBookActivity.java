/*
 * Lets the user create, edit or delete a property record search request ("查册"), given either as
 * typed property details or as uploaded photos. onCreate binds the views and then takes one of two
 * routes. With a "searchid" extra it fetches the saved request first, and only after that the
 * register type and area lookups. Without one it fetches the two lookups at once. Both lookups
 * fill parallel name and id lists, and the selected indexes position, index and index_pic later
 * pick ids for the request URLs. Text submits, edits and deletes go out as GET URLs through
 * RequestNetwork(String,String), and photo submits go out as multipart POSTs through
 * RequestNetwork(String,int); both open Dialog_succeed dialogs that can resubmit, open the result
 * screen or delete. Photos come from the camera, the picture picker, a boxing result or an album
 * broadcast, and each route keeps imageItems, the grid adapter and the Handler's delete and select
 * state in step.
 */
package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SearchBookGridAdapter;
import com.brarinor.znzf.bean.AlbumInfo;
import com.brarinor.znzf.bean.Picture;
import com.brarinor.znzf.bean.PictureList;
import com.brarinor.znzf.bean.SearchBook_area_type_info;
import com.brarinor.znzf.bean.SearchDetailBean;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.popupwindow.SearchBookPopupWindow;
import com.brarinor.znzf.utils.AlbumBitmapUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.PicSelectView.PictureItem;
import com.brarinor.znzf.utils.PicSelectView.PictureSelectActivity;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.MyGridView2;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The layout comes from this annotation and is bound by ViewUtils.inject in onCreate, so every
 * ViewInject field stays null until that call has run.
 */
@ContentView(R.layout.activity_searchbook)
public class SearchBookActivity extends StatusBarActivity {
    /**
     * Request code that onActivityResult matches in order to read a media list through
     * Boxing.getResult; those items are appended to imageItems.
     */
    private static final int REQUEST_CODE = 1024;
    /**
     * Multipart body built by submitPics or by the update branch of tv_submit, then sent by
     * RequestNetwork(String,int), which returns at once while this is still null.
     */
    private RequestParams params;
    /**
     * Cache directory from AlbumBitmapUtils. Camera shots are written here, and before an upload a
     * compressed copy named by the MD5 of the photo path is looked up here.
     */
    private String cachePath;
    /**
     * Connectivity check used only by the multipart POST path; the GET path asks
     * AppUtils.isNetworkAvailable instead.
     */
    private InternetUtils internetUtils;

    @ViewInject(R.id.ImageView_tenement_area)
    private ImageView ImageView_tenement_area;

    @ViewInject(R.id.ImageView_tenement_area_pic)
    private ImageView ImageView_tenement_area_pic;


    /**
     * Shows the text form's area, always set from list_area at index, either by List_Area or by an
     * area picker.
     */
    @ViewInject(R.id.editText_tenement_area)
    private TextView editText_tenement_area;

    /**
     * Area label for the photo form, tracked through index_pic separately from the text form's
     * index.
     */
    @ViewInject(R.id.editText_tenement_area_pic)
    private TextView editText_tenement_area_pic;

    /**
     * Shows list_register_time at position; the id at the same position is sent as registerTypeId.
     */
    @ViewInject(R.id.editText_Registration_type)
    private TextView editText_Registration_type;

    @ViewInject(R.id.editText_tenement_address)
    private EditText editText_tenement_address;

    @ViewInject(R.id.editText_property_owner)
    private EditText editText_property_owner;

    @ViewInject(R.id.editText_Registration_num)
    private EditText editText_Registration_num;

    @ViewInject(R.id.editText_house_property_num)
    private EditText editText_house_property_num;

    /**
     * Print count for the text form, mirrored into print_num by the listener set in onCreate.
     */
    @ViewInject(R.id.mRadioGroup)
    private RadioGroup mRadioGroup;

    @ViewInject(R.id.mRadioButton1)
    private RadioButton mRadioButton1;

    @ViewInject(R.id.mRadioButton2)
    private RadioButton mRadioButton2;

    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;

    /**
     * Print count for the photo form, mirrored into print_num_pic independently of mRadioGroup.
     */
    @ViewInject(R.id.mRadioGroup_pic)
    private RadioGroup mRadioGroup_pic;

    @ViewInject(R.id.mRadioButton1_pic)
    private RadioButton mRadioButton1_pic;

    @ViewInject(R.id.mRadioButton2_pic)
    private RadioButton mRadioButton2_pic;

    /**
     * Holds the most recently parsed lookup response; the register type and area responses each
     * overwrite it.
     */
    private SearchBook_area_type_info mSearchBook_area_type_info;
    @ViewInject(R.id.imageView_register_time)
    private ImageView imageView_register_time;
    @ViewInject(R.id.gridView)
    private MyGridView2 gridView;
    @ViewInject(R.id.line_information_title)
    private View line_information_title;
    @ViewInject(R.id.line_pic_title)
    private View line_pic_title;
    @ViewInject(R.id.tv_information_title)
    private TextView tv_information_title;
    @ViewInject(R.id.tv_pic_title)
    private TextView tv_pic_title;
    @ViewInject(R.id.ll_information_content)
    private LinearLayout ll_information_content;
    @ViewInject(R.id.ll_pic_content)
    private LinearLayout ll_pic_content;
    private SearchBookGridAdapter adapter;
    @ViewInject(R.id.textView_save)
    private TextView textView_save;
    @ViewInject(R.id.textView_submit)
    private TextView textView_submit;
    @ViewInject(R.id.linearLayout_submit)
    private LinearLayout linearLayout_submit;

    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;

    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.tv_submit)
    private TextView tv_submit;
    /**
     * Overlay that offers album, camera or cancel. Touching it anywhere hides it, and both back
     * paths close it before doing anything else.
     */
    @ViewInject(R.id.rel_dialog)
    private RelativeLayout rel_dialog;
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;
    @ViewInject(R.id.img_titlebar_delete)
    private ImageView img_delete;

    @ViewInject(R.id.tv_titlebar_delete)
    private TextView tv_delete_cancel;

    @ViewInject(R.id.ll_select_all)
    private LinearLayout ll_select_all;

    @ViewInject(R.id.img_select_all)
    private ImageView img_select_all;

    @ViewInject(R.id.ll_bottom)
    private LinearLayout ll_bottom;

    /**
     * Delete mode bar; its visibility is what the back handling checks to decide whether delete
     * mode is on.
     */
    @ViewInject(R.id.ll_delete)
    private LinearLayout ll_delete;
    @ViewInject(R.id.textView_del)
    private TextView textView_del;//放弃
    @ViewInject(R.id.rel_delete)
    private RelativeLayout rel_delete;
    @ViewInject(R.id.tv_delete_info)
    private TextView tv_delete_info;
    @ViewInject(R.id.ll_delete_info)
    private LinearLayout ll_delete_info;

    @ViewInject(R.id.rl_chat)
    private RelativeLayout rlChat;
    /**
     * Camera output file for the shot in progress. Its path is saved in onSaveInstanceState and
     * restored in onCreate, so a result that arrives after the activity was recreated still finds
     * the file.
     */
    private File tmp_file;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    @ViewInject(R.id.ll_empty)
    private LinearLayout ll_empty;


    /**
     * Shared progress dialog. Requests create it lazily, while handler message 1 always replaces
     * it with a fresh one.
     */
    private Dialog loadingDialog;

    private String uri;
    /**
     * The last text submission URL with isForce=1 in place of isForce=0; the "hint" dialog's
     * cancel button resends it as a forced submit.
     */
    private String once_again_uri;
    //选取图片最大张数
    private int maxCount = 3;
    /**
     * Indexes into list_area for the photo form (index_pic) and the text form (index), and into
     * list_register_time (position). All start at 0, so the first entry is the default until the
     * user picks another or List_Area or List_Type matches a saved value.
     */
    private int index_pic = 0;
    private int index = 0;
    private int position = 0;
    /**
     * list_area and list_area_id are parallel: the popup shows a name, and the id at the same
     * index goes into houseAreaId.
     */
    private List<String> list_area = new ArrayList<>();
    private List<String> list_area_id = new ArrayList<>();
    /**
     * Register type names and ids, also parallel, read with the shared position index.
     */
    private List<String> list_register_time = new ArrayList<>();
    private List<String> list_register_time_id = new ArrayList<>();
    private String print_num = "1";//文本框默认选中1份 1-1份 2-2份
    private String print_num_pic = "1";//默认选中1份 1-1份 2-2份
    /**
     * A fresh popup is created each time a picker opens, replacing this reference.
     */
    private SearchBookPopupWindow mSearchBookPopupWindow;
    //上传图片参数名前缀
    private String uploadFile = "imageFileList";

    /**
     * Parsed result of the latest submit, edit or delete; SearchbookData keeps the data from an
     * earlier response whenever a new response carries none.
     */
    private ResultUtils<Object> resultUtils;
    private ResultUtils.Data SearchbookData;
    private Gson gson;
    /**
     * Ids are comma separated with a trailing comma, for example "7,9,". Handler message 4 appends
     * them, and tv_submit trims the last comma before the update upload.
     */
    private String pictureIds = "";//用于跟踪删除的id
    private String searchId = "";//如果存在searchId,则回显
    /**
     * initData switches this to "update". That changes what tv_submit does and the type parameter
     * sent to searchBookPics.
     */
    private String type = "save";  //save 保存 /update修改保存


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected view is touched below.
        ViewUtils.inject(this);
        // Restores the camera target after recreation so that the result for request code 110 can
        // still read the shot.
        if (savedInstanceState != null && savedInstanceState.getString("tmp_file") != null) {
            tmp_file = new File(savedInstanceState.getString("tmp_file"));
        }
        // Paired with unregisterReceiver in onDestroy.
        registerAblumReceiver();
        internetUtils = new InternetUtils(this);
        cachePath = AlbumBitmapUtils.getCacheDirectoryPath(this, true);
        // ll_select_all casts this tag to Boolean, so it must hold a value before the first click.
        img_select_all.setTag(false);
        // Returning true consumes the touch, so taps on the overlay never reach views behind it.
        rel_dialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rel_dialog.setVisibility(View.GONE);
                return true;
            }
        });
        // Both lists exist before the adapter is built. imageItems_tmp keeps the server photos
        // loaded by initData so that an update can tell new photos from existing ones.
        imageItems = new ArrayList<>();
        imageItems_tmp = new ArrayList<>();
        // Three columns with 10dp gaps; for example, a 1080px wide screen at density 3 gives (1080
        // - 3 * 30) / 3 = 330px per item.
        float itemWidth = (ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 10) * 3) * 1.0f / 3;
        // The adapter gets the handler so it can post the loading, select count and deletion
        // messages that handleMessage processes.
        adapter = new SearchBookGridAdapter(this, imageItems, itemWidth, handler);
        gridView.setAdapter(adapter);

        // Opens the preview screen in preview-only mode with the whole list and the tapped
        // position.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchBookActivity.this, PhotoPreviewActivity.class);
                intent.putExtra("imageItems", imageItems);
                intent.putExtra("isJustPreview", true);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        //获取查询Id
        if (getIntent().getStringExtra("searchid") != null) {
            searchId = getIntent().getStringExtra("searchid");
        }

        // Keeps the print_num string in step with the checked button; it is read when the text
        // form URLs are built.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRadioButton1.getId()) {
                    print_num = "1";
                } else if (checkedId == mRadioButton2.getId()) {
                    print_num = "2";
                }
                LogUtils.i("单选" + print_num);
            }
        });
        mRadioGroup_pic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRadioButton1_pic.getId()) {
                    print_num_pic = "1";
                } else if (checkedId == mRadioButton2_pic.getId()) {
                    print_num_pic = "2";
                }
                LogUtils.i("单选" + print_num_pic);
            }
        });
        setTitle();
        gson = new Gson();
        // Starts with an empty Data object so that Dialog_succeed can read tips or searchId even
        // when no response has supplied data yet.
        SearchbookData = new ResultUtils().new Data();
        resultUtils = new ResultUtils<>();
        mSearchBook_area_type_info = new SearchBook_area_type_info();
        // Edit mode shows the save and delete bar and hides the form until the detail arrives. The
        // lookups are requested only after the detail has been parsed, so List_Type and List_Area
        // can match them against mSearch.
        if (!searchId.isEmpty()) {
            // Placeholders so mSearch is not null before the detail response replaces it.
            mSearchDetailBean = new SearchDetailBean();
            mSearch = new SearchDetailBean().new Search();

            //加载数据
            linearLayout_submit.setVisibility(View.VISIBLE);
            textView_submit.setVisibility(View.GONE);

            ll_content.setVisibility(View.GONE);

            // On success, the detail response calls initData and then requests both lookups.
            RequestNetwork("getsearchdetail", IP.getsearchdetail + MD5Utils.md5("ihkapp_web")
                    + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) + "&cityId="
                    + SharedPreferencesUtil.getString(this, "CityID") + "&usersId="
                    + SharedPreferencesUtil.getString(this, "USERID") + "&searchid=" + searchId);
        } else {
            // Create mode shows only the submit button.
            linearLayout_submit.setVisibility(View.GONE);
            textView_submit.setVisibility(View.VISIBLE);
            // Lookups run only when a network is available; otherwise the lists stay empty and
            // every picker shows "暂时没数据".
            if (AppUtils.isNetworkAvailable(this)) {
                //加载网络
                RequestNetwork("getregistertype", IP.getregistertype + MD5Utils.md5("ihkapp_web")
                        + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) + "&cityId="
                        + SharedPreferencesUtil.getString(this, "CityID"));

                RequestNetwork("getsearcharea", IP.getsearcharea + MD5Utils.md5("ihkapp_web")
                        + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) + "&cityId="
                        + SharedPreferencesUtil.getString(this, "CityID"));

                LogUtils.i("查册区域url：" + IP.getsearcharea + MD5Utils.md5("ihkapp_web")
                        + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()));
                LogUtils.i("查册字号类型url：" + IP.getregistertype + MD5Utils.md5("ihkapp_web")
                        + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()));
            }
        }
    }

    /**
     * 字号类型
     */
    private void List_Type(SearchBook_area_type_info mSearchBook_area_type_info) {
        // Rebuilds the register type lists. In edit mode, position becomes the index whose name
        // equals the saved type, and the last match wins; for example, names [A, B, C] with saved
        // type "B" give position 1. Callers pass only responses with non-empty data.
        list_register_time.clear();
        list_register_time_id.clear();
        for (int i = 0; i < mSearchBook_area_type_info.data.size(); i++) {
            list_register_time.add(mSearchBook_area_type_info.data.get(i).name);
            list_register_time_id.add(mSearchBook_area_type_info.data.get(i).id);
            if (!searchId.isEmpty()) {
                if (mSearchBook_area_type_info.data.get(i).name.equals(mSearch.getRegType())) {
                    position = i;
                }
            }
        }
        // If nothing matched, position keeps its earlier value, 0 on first load.
        editText_Registration_type.setText(list_register_time.get(position));//显示选中项
    }

    /**
     * 物业区域
     */
    private void List_Area(SearchBook_area_type_info mSearchBook_area_type_info) {
        // Rebuilds the area lists. In edit mode both index and index_pic move to the saved area,
        // so the text form and the photo form show the same area.
        list_area.clear();
        list_area_id.clear();
        for (int i = 0; i < mSearchBook_area_type_info.data.size(); i++) {
            list_area.add(mSearchBook_area_type_info.data.get(i).name);
            list_area_id.add(mSearchBook_area_type_info.data.get(i).id);
            if (!searchId.isEmpty()) {
                String name = mSearchBook_area_type_info.data.get(i).name;
                if (name.equals(mSearch.getArea())) {
                    index = i;
                    index_pic = i;
                }
            }
        }
        editText_tenement_area.setText(list_area.get(index));//显示选中项
        // For a photo request this replaces the address text that initData put in the photo area
        // label.
        editText_tenement_area_pic.setText(list_area.get(index_pic));
    }

    /**
     * A single handler for every listed view. The area and register type icons and labels each
     * open a SearchBookPopupWindow preselected at the current index and write the chosen entry
     * back to that index and its label.
     */
    @OnClick({R.id.ImageView_tenement_area, R.id.ImageView_tenement_area_pic,
            R.id.imageView_register_time, R.id.editText_tenement_area,
            R.id.editText_tenement_area_pic, R.id.editText_Registration_type,
            R.id.textView_submit, R.id.ll_information_title,
            R.id.ll_pic_title, R.id.tv_pic_album, R.id.tv_pic_camera,
            R.id.tv_pic_cancel, R.id.tv_select_pic, R.id.tv_submit,
            R.id.img_titlebar_delete, R.id.ll_select_all, R.id.textView_del,
            R.id.textView_save, R.id.title_bar_leftback_black,
            R.id.tv_titlebar_delete, R.id.tv_delete_info,
            R.id.tv_delete})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_register_time:
                if (list_register_time != null && !list_register_time.isEmpty()) {
                    mSearchBookPopupWindow = new SearchBookPopupWindow(this, "登记字号类型", list_register_time,
                            position);
                    // Every picker is anchored at the bottom of the window; only the photo form's
                    // pickers use the photo area icon as anchor.
                    mSearchBookPopupWindow.showAtLocation(ImageView_tenement_area, Gravity.BOTTOM, 0, 0);

                    //点击
                    mSearchBookPopupWindow.SetOnClickListenerC(new SearchBookPopupWindow.OnClickListenerC() {
                        @Override
                        public void OnClickListenerC(String str, int index) {
                            // The new position later selects the registerTypeId sent in the save
                            // and submit URLs.
                            position = index;
                            editText_Registration_type.setText(list_register_time.get(position));
                        }
                    });
                } else {
                    ToastUtils.showShort("暂时没数据");
                }
                break;
            case R.id.ImageView_tenement_area:
                if (list_area != null && !list_area.isEmpty()) {
                    mSearchBookPopupWindow = new SearchBookPopupWindow(this, "物业区域", list_area,
                            index);
                    mSearchBookPopupWindow.showAtLocation(ImageView_tenement_area, Gravity.BOTTOM, 0, 0);
                    //点击
                    mSearchBookPopupWindow.SetOnClickListenerC(new SearchBookPopupWindow.OnClickListenerC() {
                        @Override
                        public void OnClickListenerC(String str, int index) {
                            // Qualified with the class name because the callback parameter shadows
                            // the index field.
                            SearchBookActivity.this.index = index;
                            editText_tenement_area.setText(list_area.get(SearchBookActivity.this.index));
                        }
                    });
                } else {
                    ToastUtils.showShort("暂时没数据");
                }
                break;
            case R.id.editText_tenement_area:
                if (list_area != null && !list_area.isEmpty()) {
                    mSearchBookPopupWindow = new SearchBookPopupWindow(this, "物业区域", list_area,
                            index);
                    mSearchBookPopupWindow.showAtLocation(ImageView_tenement_area, Gravity.BOTTOM, 0, 0);
                    //点击
                    mSearchBookPopupWindow.SetOnClickListenerC(new SearchBookPopupWindow.OnClickListenerC() {
                        @Override
                        public void OnClickListenerC(String str, int index) {
                            SearchBookActivity.this.index = index;
                            editText_tenement_area.setText(list_area.get(SearchBookActivity.this.index));
                        }
                    });
                } else {
                    ToastUtils.showShort("暂时没数据");
                }
                break;
            case R.id.editText_Registration_type:
                if (list_register_time != null && !list_register_time.isEmpty()) {
                    mSearchBookPopupWindow = new SearchBookPopupWindow(this, "登记字号类型", list_register_time,
                            position);
                    mSearchBookPopupWindow.showAtLocation(ImageView_tenement_area, Gravity.BOTTOM, 0, 0);

                    //点击
                    mSearchBookPopupWindow.SetOnClickListenerC(new SearchBookPopupWindow.OnClickListenerC() {
                        @Override
                        public void OnClickListenerC(String str, int index) {
                            position = index;
                            editText_Registration_type.setText(list_register_time.get(position));
                        }
                    });
                } else {
                    ToastUtils.showShort("暂时没数据");
                }
                break;
            case R.id.ImageView_tenement_area_pic:
                if (list_area != null && !list_area.isEmpty()) {
                    // The photo form's pickers read and write index_pic, leaving the text form's
                    // index unchanged.
                    mSearchBookPopupWindow = new SearchBookPopupWindow(this, "物业区域", list_area,
                            index_pic);
                    mSearchBookPopupWindow.showAtLocation(ImageView_tenement_area_pic, Gravity.BOTTOM, 0, 0);
                    //点击
                    mSearchBookPopupWindow.SetOnClickListenerC(new SearchBookPopupWindow.OnClickListenerC() {
                        @Override
                        public void OnClickListenerC(String str, int index) {
                            index_pic = index;
                            editText_tenement_area_pic.setText(list_area.get(index_pic));
                        }
                    });
                } else {
                    ToastUtils.showShort("暂时没数据");
                }
                break;
            case R.id.editText_tenement_area_pic:
                if (list_area != null && !list_area.isEmpty()) {
                    mSearchBookPopupWindow = new SearchBookPopupWindow(this, "物业区域", list_area,
                            index_pic);
                    mSearchBookPopupWindow.showAtLocation(ImageView_tenement_area_pic, Gravity.BOTTOM, 0, 0);
                    //点击
                    mSearchBookPopupWindow.SetOnClickListenerC(new SearchBookPopupWindow.OnClickListenerC() {
                        @Override
                        public void OnClickListenerC(String str, int index) {
                            index_pic = index;
                            editText_tenement_area_pic.setText(list_area.get(index_pic));
                        }
                    });
                } else {
                    ToastUtils.showShort("暂时没数据");
                }
                break;
            // Switches to the information tab: red title, underline, and only the text form
            // visible.
            case R.id.ll_information_title:
                tv_information_title.setTextColor(getResources().getColor(R.color.red_main));
                tv_pic_title.setTextColor(getResources().getColor(R.color.grey_word));
                line_information_title.setVisibility(View.VISIBLE);
                line_pic_title.setVisibility(View.INVISIBLE);
                ll_pic_content.setVisibility(View.GONE);
                ll_information_content.setVisibility(View.VISIBLE);
                break;
            // Switches to the photo tab the same way, showing only the photo form.
            case R.id.ll_pic_title:
                tv_pic_title.setTextColor(getResources().getColor(R.color.red_main));
                tv_information_title.setTextColor(getResources().getColor(R.color.grey_word));
                line_pic_title.setVisibility(View.VISIBLE);
                line_information_title.setVisibility(View.INVISIBLE);
                ll_pic_content.setVisibility(View.VISIBLE);
                ll_information_content.setVisibility(View.GONE);
                break;
            case R.id.tv_pic_album:
                // After storage and camera permission are granted, the free slots are maxCount
                // minus the current photos; with 2 of 3 taken, 1 slot is left. Zero or fewer shows
                // a toast and stops.
                getPermission(new PermissionGrantedCallback() {
                    @Override
                    public void permissionGranted() {
                        //自定义文件选择
                        int maxCount = SearchBookActivity.this.maxCount;
                        if (imageItems != null) {
                            maxCount = SearchBookActivity.this.maxCount - imageItems.size();
                        }
                        if (maxCount <= 0) {
                            ToastUtils.showShort("最多可上传张" + SearchBookActivity.this.maxCount + "图片");
                            return;
                        }

                        // Current photos are passed to the picker as already selected, with a null
                        // size sent as 0, because the picker's result replaces imageItems
                        // completely under request code 100.
                        ArrayList<PictureItem> inputTmp = new ArrayList<>();
                        if (imageItems != null && imageItems.size() > 0) {
                            for (int i = 0; i < imageItems.size(); i++) {
                                PictureItem pictureItem = new PictureItem();
                                pictureItem.id = imageItems.get(i).id;
                                pictureItem.isPicture = true;
                                pictureItem.isSelected = true;
                                pictureItem.path = imageItems.get(i).path;
                                pictureItem.size = imageItems.get(i).size == null ? 0 : Integer.parseInt(imageItems.get(i).size);
                                pictureItem.name = imageItems.get(i).name;
                                inputTmp.add(pictureItem);
                            }
                        }

                        Intent intent = new Intent(SearchBookActivity.this, PictureSelectActivity.class);
                        intent.putExtra("selectedItems", inputTmp);
                        // The picker receives the fixed limit of 3 and returns under request code
                        // 100.
                        intent.putExtra("maxCount", 3);
                        startActivityForResult(intent, 100);

                        rel_dialog.setVisibility(View.GONE);
                    }
                }, PermissionFunction.SearchBookActivity_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(),
                        PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);
                break;
            case R.id.tv_pic_camera:
                getPermission(new PermissionGrantedCallback() {
                    @Override
                    public void permissionGranted() {
                        // The camera is blocked only when the count equals maxCount exactly.
                        if (imageItems.size() == maxCount) {
                            ToastUtils.showShort("最多可上传张" + maxCount + "图片");
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // A timestamp-named JPEG in cachePath becomes the capture target;
                            // keeping it in tmp_file lets the result for request code 110 find it.
                            tmp_file = new File(cachePath, System.currentTimeMillis() + ".jpg");
                            Uri uri = Uri.fromFile(tmp_file);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri fileUri = FileProvider.getUriForFile(SearchBookActivity.this,
                                        "com.brarinor.znzf.file" + ".provider", tmp_file);
                                //添加读取权限
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);//指定存储路径，这样就可以保存原图了
                            } else {
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//指定存储路径，这样就可以保存原图了
                            }
                            startActivityForResult(intent, 110);
                        }
                        rel_dialog.setVisibility(View.GONE);
                    }
                }, PermissionFunction.SearchBookActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(),
                        PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);

                break;
            case R.id.tv_pic_cancel:
                rel_dialog.setVisibility(View.GONE);
                break;
            case R.id.tv_select_pic://选取图片
                rel_dialog.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_submit://修改提交
                if (type.equals("update")) {
                    String ids = pictureIds;
                    // Drops one trailing comma, so "7,9," becomes "7,9"; an empty string or a lone
                    // "," is sent as it is.
                    if (ids.length() > 1 && ids.lastIndexOf(",") == ids.length() - 1) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    // The update URL carries the photo form's area id, print count, the deleted
                    // server photo ids and this request's id.
                    String url = IP.searchBookPics + "type=" + type
                            + "&houseAreaId=" + list_area_id.get(index_pic)
                            + "&printCount=" + print_num_pic
                            + "&pictureIds=" + ids + "&id=" + searchId;
                    LogUtils.i("删除图片  " + url);
                    params = new RequestParams();
                    if (imageItems == null || imageItems.size() == 0) {
                        ToastUtils.showShort("请上传图片");
                        return;
                    }
                    //新增图片集合
                    List<com.brarinor.znzf.bean.AlbumInfo.ImageItem> newImages = new ArrayList<>();
                    //筛选出新增的图片进行上传
                    if (imageItems_tmp != null && imageItems_tmp.size() != 0) {
                        for (int i = 0; i < imageItems.size(); i++) {
                            //遍历新的，看是否与旧的匹配
                            com.brarinor.znzf.bean.AlbumInfo.ImageItem image_new = imageItems.get(i);
                            boolean same = false;
                            for (int j = 0; j < imageItems_tmp.size(); j++) {
                                if (image_new.path.equals(imageItems_tmp.get(j).path)) {
                                    same = true;
                                }
                            }
                            if (!same) {
                                newImages.add(image_new);
                            }
                        }
                    } else {
                        newImages.addAll(imageItems);
                    }
                    for (int k = 0; k < newImages.size(); k++) {
                        // Uses the compressed copy in cachePath, named by the MD5 of the path,
                        // when it exists; otherwise it falls back to the original file.
                        File file = new File(cachePath, AlbumBitmapUtils.md5(newImages.get(k).path) + ".jpg");
                        if (!file.exists()) {
                            file = new File(newImages.get(k).path);
                            LogUtils.i("原文件大小 " + AlbumBitmapUtils.convertFileSize(file.length()));
                        } else {
                            LogUtils.i("压缩文件 " + file.getAbsolutePath() + "  size=" + AlbumBitmapUtils.convertFileSize(file.length()));
                        }
                        LogUtils.i("看看地址111 " + file.getAbsolutePath());
                        // Parts are numbered from 1, and picCount tells the server how many were
                        // sent.
                        params.addBodyParameter(uploadFile + (k + 1), file);
                    }
                    params.addBodyParameter("picCount", newImages.size() + "");
                    LogUtils.i("数量 " + newImages.size());
                    // operateId 1 makes a success show "保存成功", set result 1 and finish.
                    RequestNetwork(url, 1);
                } else {
                    // In create mode at least one photo is required before submitPics runs.
                    if ((imageItems != null && imageItems.size() > 0)) {
                        submitPics();
                    } else {
                        ToastUtils.showShort("请选择图片");
                    }
                }
                break;
            case R.id.img_titlebar_delete:
                showDelete();
                break;
            case R.id.ll_select_all:
                // The tag still holds the old state here, so false means every photo is now being
                // selected.
                boolean select = !((Boolean) img_select_all.getTag());
                adapter.selectAll(select);
                // Only the grid's current child views get their checkmark redrawn here;
                // adapter.selectAll handles the selection itself.
                for (int i = 0; i < gridView.getChildCount(); i++) {
                    View view_tmp = gridView.getChildAt(i).findViewById(R.id.img_select);
                    if (view_tmp instanceof ImageView) {
                        if (!((Boolean) img_select_all.getTag())) {
                            ((ImageView) view_tmp).setImageResource(R.drawable.sale_pic_selected);
                        } else {
                            ((ImageView) view_tmp).setImageResource(R.drawable.sale_pic_unselected);
                        }
                    }
                }
                gridView.invalidate();
                // The tag flips last, after the checkmarks have been drawn from its old value.
                if (!((Boolean) img_select_all.getTag())) {
                    img_select_all.setImageResource(R.drawable.sale_pic_selected_all);
                    img_select_all.setTag(true);
                } else {
                    img_select_all.setImageResource(R.drawable.sale_pic_unselected_all);
                    img_select_all.setTag(false);
                }
                break;
            case R.id.textView_del:
                // Asks for confirmation before the whole search request is deleted through
                // cancelsearch.
                Dialog_succeed(R.layout.dialog_searchbook_hint, "cancelsearch", "", "");
                break;
            case R.id.textView_save:
                // Area, address and owner are required. Address and owner are passed through
                // Uri.encode, while the property and register numbers are appended as typed.
                if (editText_tenement_area.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("物业区域不能为空");
                    return;
                } else if (editText_tenement_address.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("物业地址不能为空");
                    return;
                } else if (editText_property_owner.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("产权人不能为空");
                    return;
                }
                //修改提交
                String updateUrl = IP.updateMySearch + MD5Utils.md5("ihkapp_web")
                        + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) + "&cityId="
                        + SharedPreferencesUtil.getString(this, "CityID") + "&usersId="
                        + SharedPreferencesUtil.getString(this, "USERID") + "&houseAreaId="
                        + list_area_id.get(index)
                        + "&propertyRightAddress=" + Uri.encode(editText_tenement_address.getText().toString().trim())
                        + "&propertyRighter=" + Uri.encode(editText_property_owner.getText().toString().trim())
                        + "&housePropertyNum=" + editText_house_property_num.getText().toString().trim()
                        + "&registerTypeId=" + list_register_time_id.get(position)
                        + "&registerNum=" + editText_Registration_num.getText().toString().trim()
                        + "&printCount=" + print_num + "&id=" + searchId;

                LogUtils.i("修改提交查册url:：" + updateUrl);
                // On success the response handler shows "修改成功", sets result 1 and finishes.
                RequestNetwork("updateMySearch", updateUrl);
                break;
            case R.id.title_bar_leftback_black:
                // Same order as onBackPressed: close the overlay first, then leave delete mode,
                // then finish.
                if (rel_dialog.getVisibility() == View.VISIBLE) {
                    rel_dialog.setVisibility(View.GONE);
                } else if (ll_delete.getVisibility() == View.VISIBLE) {
                    cancelDelete();
                } else {
                    finish();
                }
                break;
            case R.id.textView_submit:
                //提交查册
                if (editText_tenement_area.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("物业区域不能为空");
                    return;
                } else if (editText_tenement_address.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("物业地址不能为空");
                    return;
                } else if (editText_property_owner.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("产权人不能为空");
                    return;
                }
                // First attempt with isForce=0. once_again_uri is the same URL with isForce=1,
                // kept for the hint dialog's forced resend.
                String submitUrl = IP.searchapply + MD5Utils.md5("ihkapp_web")
                        + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) + "&cityId="
                        + SharedPreferencesUtil.getString(this, "CityID") + "&type=save"
                        + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") + "&houseAreaId="
                        + list_area_id.get(index)
                        + "&propertyRightAddress=" + Uri.encode(editText_tenement_address.getText().toString().trim())
                        + "&propertyRighter=" + Uri.encode(editText_property_owner.getText().toString().trim())
                        + "&housePropertyNum=" + editText_house_property_num.getText().toString().trim()
                        + "&registerTypeId=" + list_register_time_id.get(position)
                        + "&registerNum=" + editText_Registration_num.getText().toString().trim()
                        + "&printCount=" + print_num + "&isForce=0";

                LogUtils.i("提交查册url:：" + submitUrl);
                once_again_uri = IP.searchapply + MD5Utils.md5("ihkapp_web")
                        + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) + "&cityId="
                        + SharedPreferencesUtil.getString(this, "CityID") + "&type=save"
                        + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") + "&houseAreaId="
                        + list_area_id.get(index)
                        + "&propertyRightAddress=" + Uri.encode(editText_tenement_address.getText().toString().trim())
                        + "&propertyRighter=" + Uri.encode(editText_property_owner.getText().toString().trim())
                        + "&housePropertyNum=" + editText_house_property_num.getText().toString().trim()
                        + "&registerTypeId=" + list_register_time_id.get(position)
                        + "&registerNum=" + editText_Registration_num.getText().toString().trim()
                        + "&printCount=" + print_num + "&isForce=1";
                RequestNetwork("searchapply", submitUrl);
                break;
            case R.id.tv_titlebar_delete:
                cancelDelete();
                break;
            case R.id.tv_delete_info:
                Dialog_succeed(R.layout.dialog_searchbook_hint, "cancelsearch", "", "");
                break;
            case R.id.tv_delete:
                // Removes the selected photos through the adapter.
                adapter.delete();
                break;
        }
    }

    /**
     * Create mode photo submission: it needs at least one photo and a loaded area list, then
     * uploads every photo with type, area id at index_pic and print count. operateId 0 opens the
     * success dialog.
     */
    private void submitPics() {
        if (imageItems == null) {
            imageItems = new ArrayList<>();
        }
        if (imageItems.size() == 0) {
            ToastUtils.showShort("请上传图片");
            return;
        }
        // Without the area list, list_area_id.get(index_pic) below would have no entry to read.
        if (list_area_id == null || list_area_id.size() == 0) {
            ToastUtils.showShort("找不到指定区域");
            return;
        }
        String mUrl = IP.searchBookPics + "type=" + type + "&houseAreaId=" + list_area_id.get(index_pic)
                + "&printCount=" + print_num_pic;
        params = new RequestParams();
        for (int i = 0; i < imageItems.size(); i++) {
            File file = new File(cachePath, AlbumBitmapUtils.md5(imageItems.get(i).path) + ".jpg");
            if (!file.exists()) {
                file = new File(imageItems.get(i).path);
                LogUtils.i("原文件大小 " + AlbumBitmapUtils.convertFileSize(file.length()));
            } else {
                LogUtils.i("压缩文件 " + file.getAbsolutePath() + "  size=" + AlbumBitmapUtils.convertFileSize(file.length()));
            }
            params.addBodyParameter(uploadFile + (i + 1), file);
        }
        params.addBodyParameter("picCount", imageItems.size() + "");
        RequestNetwork(mUrl, 0);
    }

    @Override
    protected void onResume() {
        Log.i("数目onResume", imageList.size() + ":" + imageList.toString());
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The overlay closes first, then delete mode is left, and only then does back leave the
        // screen.
        if (rel_dialog.getVisibility() == View.VISIBLE) {
            rel_dialog.setVisibility(View.GONE);
        } else if (ll_delete.getVisibility() == View.VISIBLE) {
            cancelDelete();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Enters delete mode: the delete icon becomes a cancel label, the bottom bar becomes the
     * delete bar, and visible cells show an unselected checkmark.
     */
    private void showDelete() {
        img_delete.setVisibility(View.GONE);
        tv_delete_cancel.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.GONE);
        ll_delete.setVisibility(View.VISIBLE);
        for (int i = 0; i < gridView.getChildCount(); i++) {
            View view = gridView.getChildAt(i).findViewById(R.id.img_select);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.drawable.sale_pic_unselected);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Leaves delete mode, hides the checkmarks, clears the adapter's selection and resets the
     * select-all tag and icon.
     */
    private void cancelDelete() {
        img_delete.setVisibility(View.VISIBLE);
        tv_delete_cancel.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.VISIBLE);
        ll_delete.setVisibility(View.GONE);
        for (int i = 0; i < gridView.getChildCount(); i++) {
            View view = gridView.getChildAt(i).findViewById(R.id.img_select);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.drawable.sale_pic_unselected);
                view.setVisibility(View.GONE);
            }
        }
        adapter.selectAll(false);
        img_select_all.setTag(false);
        img_select_all.setImageResource(R.drawable.sale_pic_unselected_all);
    }

    private void setTitle() {
        rlChat.setVisibility(View.GONE);
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.new_title_bar_color));
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setText("查册");
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setTextColor(Color.BLACK);
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the window goes, and unregisters the receiver registered in
        // onCreate.
        hintKbTwo();
        if (mAblumReceiver != null) {
            unregisterReceiver(mAblumReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores only the path; onCreate rebuilds the File from it.
        if (tmp_file != null) {
            outState.putString("tmp_file", tmp_file.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 110 is the camera result; on RESULT_OK the shot in tmp_file is appended as
        // one more item.
        if (requestCode == 110) {
            //相机拍摄返回的图片
            if (resultCode == RESULT_OK) {
                com.brarinor.znzf.bean.AlbumInfo.ImageItem item = new AlbumInfo().new ImageItem();
                // tmp_file was set when the camera was launched (and kept in the saved state). An
                // empty or missing file skips recompression.
                if (tmp_file.exists() && tmp_file.length() > 0) {
                    try {
                        //压缩避免oom
                        Bitmap mBitmap = Bimp.revitionImageSize(tmp_file.getAbsolutePath());
                        try (FileOutputStream out = new FileOutputStream(tmp_file)) {
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                        mBitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                item.path = tmp_file.getAbsolutePath();
                imageItems.add(item);
                // Hands the grown list to the adapter and shows either the grid and delete
                // controls or the empty placeholder.
                adapter.setData(imageItems);
                if (imageItems.size() == 0) {
                    gridView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    rel_delete.setVisibility(View.GONE);
                } else {
                    gridView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    rel_delete.setVisibility(View.VISIBLE);
                    img_delete.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == REQUEST_CODE) {
            //调用boxing插件的 方法选取照片
            if (data == null) {
                return;
            }
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (imageItems == null) {
                imageItems = new ArrayList<>();
            }
            for (int i = 0; i < medias.size(); i++) {
                com.brarinor.znzf.bean.AlbumInfo.ImageItem item = new AlbumInfo().new ImageItem();
                item.path = medias.get(i).getPath();
                item.id = medias.get(i).getId();
                item.isSelected = true;
                item.size = medias.get(i).getSize() + "";
                imageItems.add(item);
            }
            if (imageItems == null) {
                return;
            }
            if (adapter != null) {
                adapter.setData(imageItems);
                if (imageItems.size() == 0) {
                    gridView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    rel_delete.setVisibility(View.GONE);
                } else {
                    gridView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    rel_delete.setVisibility(View.VISIBLE);
                    img_delete.setVisibility(View.VISIBLE);
                }
            } else {
                gridView.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 100) {
            //自定义的图片选取页返回结果
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            ArrayList<PictureItem> items = (ArrayList<PictureItem>) bundle.get("result");
            ArrayList<com.brarinor.znzf.bean.AlbumInfo.ImageItem> imagesTmp = new ArrayList<>();
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    com.brarinor.znzf.bean.AlbumInfo.ImageItem item = new AlbumInfo().new ImageItem();
                    item.id = items.get(i).id;
                    item.isPicture = items.get(i).isPicture;
                    item.name = items.get(i).name;
                    item.path = items.get(i).path;
                    item.size = items.get(i).size + "";
                    item.isSelected = true;
                    imagesTmp.add(item);
                }
            }
            if (imageItems == null) {
                imageItems = new ArrayList<>();
            }
            imageItems.clear();
            imageItems.addAll(imagesTmp);
            if (imageItems == null) {
                return;
            }
            if (adapter != null) {
                adapter.setData(imageItems);
                if (imageItems.size() == 0) {
                    gridView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    rel_delete.setVisibility(View.GONE);
                } else {
                    gridView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    rel_delete.setVisibility(View.VISIBLE);
                    img_delete.setVisibility(View.VISIBLE);
                }
            } else {
                gridView.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void hintKbTwo() {//隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 图片集合
     */
    private List<Picture> imageList = new ArrayList<>();

    /**
     * mSearch holds the saved request; List_Type and List_Area compare lookup names against its
     * register type and area.
     */
    SearchDetailBean mSearchDetailBean;
    SearchDetailBean.Search mSearch;

    /**
     * Photos shown in the grid; imageItems_tmp holds the server copies from initData for the
     * update comparison.
     */
    private ArrayList<com.brarinor.znzf.bean.AlbumInfo.ImageItem> imageItems;
    private ArrayList<com.brarinor.znzf.bean.AlbumInfo.ImageItem> imageItems_tmp;

    private AblumReceiver mAblumReceiver;

    /**
     * Registered as not exported, so broadcasts from other apps are not delivered to this
     * receiver.
     */
    public void registerAblumReceiver() {
        mAblumReceiver = new AblumReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("android.intent.action.album");
        ContextCompat.registerReceiver(this, mAblumReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public class AblumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "finalPic" action replaces imageItems with the list carried in the "imageItems"
            // extra and refreshes the grid.
            if (intent.getStringExtra("action").equals("finalPic")) {
                SearchBookActivity.this.imageItems = (ArrayList<com.brarinor.znzf.bean.AlbumInfo.ImageItem>) intent.getExtras().get("imageItems");
                if (imageItems == null) {
                    return;
                }
                if (adapter != null) {
                    adapter.setData(imageItems);
                    if (imageItems.size() == 0) {
                        gridView.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                        rel_delete.setVisibility(View.GONE);
                    } else {
                        gridView.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        rel_delete.setVisibility(View.VISIBLE);
                        img_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    gridView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Posted to by RequestNetwork and by the adapter. Message 1 shows a new loading dialog, 2
     * dismisses it, 3 carries the selected count, and 4 carries the photos left after a deletion.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadingDialog = new ProgressDialog().reateLoadingDialog(SearchBookActivity.this);
                    loadingDialog.show();
                    break;
                case 2:
                    loadingDialog.dismiss();
                    break;
                case 3:
                    // For example, 3 selected out of 3 photos turns the select-all icon on; any
                    // other count turns it off.
                    int selectIndex = (int) msg.obj;
                    if (selectIndex == imageItems.size()) {
                        img_select_all.setImageResource(R.drawable.sale_pic_selected_all);
                        img_select_all.setTag(true);
                    } else {
                        img_select_all.setImageResource(R.drawable.sale_pic_unselected_all);
                        img_select_all.setTag(false);
                    }
                    break;
                case 4:
                    ArrayList<com.brarinor.znzf.bean.AlbumInfo.ImageItem> tmps = (ArrayList<com.brarinor.znzf.bean.AlbumInfo.ImageItem>) msg.obj;
                    if (tmps == null) {
                        tmps = new ArrayList<>();
                    }
                    // Equal size means nothing was removed, so the checkmarks are hidden and the
                    // adapter is given back the same list.
                    if (tmps.size() == imageItems.size()) {
                        for (int i = 0; i < gridView.getChildCount(); i++) {
                            View view = gridView.getChildAt(i).findViewById(R.id.img_select);
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageResource(R.drawable.sale_pic_unselected);
                                view.setVisibility(View.GONE);
                            }
                        }
                        adapter.justSetData(imageItems);
                    } else {
                        adapter.setData(tmps);
                        //验证结果集并获取pictureIds
                        for (int i = 0; i < imageItems.size(); i++) {
                            String url_old = imageItems.get(i).path;
                            if (url_old.indexOf("http://") >= 0 || url_old.indexOf("https://") >= 0) {
                                boolean contain = false;
                                for (int j = 0; j < tmps.size(); j++) {
                                    if (tmps.get(j).path.equals(url_old)) {
                                        contain = true;
                                    }
                                }
                                if (!contain) {
                                    if (imageItems.get(i).id != null && !imageItems.get(i).id.equals("")) {
                                        pictureIds += imageItems.get(i).id + ",";
                                    }
                                }
                            }
                        }
                    }
                    LogUtils.i(tmps.size() + "删除的id=  " + pictureIds);
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_delete.setVisibility(View.GONE);
                    img_select_all.setTag(false);
                    img_select_all.setImageResource(R.drawable.sale_pic_unselected_all);
                    // The survivors become imageItems, and the screen leaves delete mode showing
                    // either the grid or the empty placeholder.
                    imageItems = tmps;
                    if (imageItems.size() == 0) {
                        img_delete.setVisibility(View.VISIBLE);
                        tv_delete_cancel.setVisibility(View.GONE);
                        rel_delete.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                    } else {
                        img_delete.setVisibility(View.VISIBLE);
                        tv_delete_cancel.setVisibility(View.GONE);
                        rel_delete.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Sends a GET and handles the response by the where key. Lookups fill the lists, submits and
     * edits open dialogs or finish, the detail request fills the form, and deletes finish.
     */
    private void RequestNetwork(final String where, String url) {
        LogUtils.i("url=" + url);
        if (AppUtils.isNetworkAvailable(SearchBookActivity.this)) {
            // Submit, edit and delete show a loading dialog through the handler; the detail
            // request reuses loadingDialog and shows it only if hidden.
            if (where.equals("searchapply") || where.equals("updateMySearch") || where.equals("cancelsearch")) {
                handler.sendEmptyMessage(1);
            }
            if (where.equals("getsearchdetail")) {
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog().reateLoadingDialog(this);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
            HttpUtils HU = new HttpUtils();
            HU.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    // 非成功处理
                    if (where.equals("searchapply") || where.equals("updateMySearch") || where.equals("cancelsearch")) {
                        handler.sendEmptyMessage(2);
                        ToastUtils.showShort("请求失败");
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // 成功处理
                    String result = responseInfo.result;
                    if (where.equals("getregistertype")) {

                        LogUtils.i("查册字号类型结果集：" + result);
                        // Treats "result" appearing after the first character as a sign of a JSON
                        // reply; a body starting with {"result" has it at index 2.
                        if (result.indexOf("result") > 0) {// 返回成功码
                            try {
                                mSearchBook_area_type_info = gson
                                        .fromJson(result, SearchBook_area_type_info.class);
                                // Only code 10000 with a non-empty data list updates the register
                                // type list.
                                if (mSearchBook_area_type_info.result == 10000) {
                                    if (!mSearchBook_area_type_info.data.isEmpty()) {//判断是否有数据
                                        List_Type(mSearchBook_area_type_info);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    } else if (where.equals("getsearcharea")) {
                        LogUtils.i("查册物业区域结果集：" + result);
                        if (result.indexOf("result") > 0) {// 返回成功码
                            try {
                                mSearchBook_area_type_info = gson.fromJson(result, SearchBook_area_type_info.class);
                                if (mSearchBook_area_type_info.result == 10000) {
                                    if (!mSearchBook_area_type_info.data.isEmpty()) {//判断是否有数据
                                        List_Area(mSearchBook_area_type_info);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (where.equals("searchapply")) {
                        LogUtils.i("查册申请提交结果集：" + result);
                        handler.sendEmptyMessage(2);
                        if (result.indexOf("result") > 0) {// 返回成功码
                            try {
                                // The data object is turned back into JSON and parsed as
                                // ResultUtils.Data, because Gson fills an Object typed field with
                                // a generic map.
                                resultUtils = gson.fromJson(result, ResultUtils.class);
                                if (resultUtils.getData() != null && !resultUtils.getData().equals("")) {
                                    SearchbookData = gson.fromJson(gson.toJson(resultUtils.getData()), ResultUtils.Data.class);
                                }
                                // 10000 opens the success dialog with the tips and sets result 1.
                                // 10031 opens the hint dialog with the server message and the
                                // returned searchId. Any other code shows the message as a toast.
                                if (resultUtils.getResult() == 10000) {
                                    Dialog_succeed(R.layout.dialog_searchbook_submit, "succeed", SearchbookData.tips, "");
                                    setResult(1);
                                } else if (resultUtils.getResult() == 10031) {
                                    Dialog_succeed(R.layout.dialog_searchbook_hint, "hint", resultUtils.getMsg(), SearchbookData.searchId);
                                } else {
                                    ToastUtils.showShort(resultUtils.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (where.equals("updateMySearch")) {
                        handler.sendEmptyMessage(2);
                        //修改查册结果
                        if (result.indexOf("result") > 0) {// 返回成功码
                            try {
                                resultUtils = gson.fromJson(result, ResultUtils.class);
                                if (resultUtils.getResult() == 10000) {
                                    ToastUtils.showShort("修改成功");
                                    setResult(1);
                                    finish();
                                } else {
                                    ToastUtils.showShort(resultUtils.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    } else if (where.equals("getsearchdetail")) {
                        LogUtils.i("查册详情结果集：" + result);
                        // An empty string for pictureList becomes [] so that Gson can parse it
                        // into a list.
                        if (result.indexOf("\"pictureList\":\"\"") > 0) {
                            result = result.replace("\"pictureList\":\"\"", "\"pictureList\":[]");
                        }
                        if (result.indexOf("result") > 0) {// 返回码
                            try {
                                mSearchDetailBean = gson.fromJson(result, SearchDetailBean.class);
                                if (mSearchDetailBean.getResult() == 10000) {
                                    if (mSearchDetailBean.getData() != null && !mSearchDetailBean.getData().equals("")) {
                                        mSearch = mSearchDetailBean.getData();
                                        // The form is filled before the lookups are requested, so
                                        // that List_Type and List_Area can match the saved values.
                                        initData(mSearch);
                                        if (AppUtils.isNetworkAvailable(SearchBookActivity.this)) {
                                            //加载网络
                                            RequestNetwork("getregistertype", IP.getregistertype + MD5Utils.md5("ihkapp_web")
                                                    + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) + "&cityId="
                                                    + SharedPreferencesUtil.getString(SearchBookActivity.this, "CityID"));
                                            RequestNetwork("getsearcharea", IP.getsearcharea + MD5Utils.md5("ihkapp_web")
                                                    + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) + "&cityId="
                                                    + SharedPreferencesUtil.getString(SearchBookActivity.this, "CityID"));
                                            LogUtils.i("查册区域url：" + IP.getsearcharea + MD5Utils.md5("ihkapp_web")
                                                    + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()));
                                            LogUtils.i("查册字号类型url：" + IP.getregistertype + MD5Utils.md5("ihkapp_web")
                                                    + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()));
                                        }
                                    }
                                } else {
                                    // A non-10000 result, a parse exception or a body without
                                    // "result" all keep the form hidden and show a toast.
                                    ll_content.setVisibility(View.GONE);
                                    ToastUtils.showShort(mSearchDetailBean.getMsg());
                                }
                            } catch (Exception e) {
                                ll_content.setVisibility(View.GONE);
                                ToastUtils.showShort("数据异常");
                                e.printStackTrace();
                            }
                        } else {
                            ll_content.setVisibility(View.GONE);
                            ToastUtils.showShort("数据异常");
                        }
                    } else if (where.equals("cancelsearch")) {
                        LogUtils.i("查册删除结果集：" + result);
                        handler.sendEmptyMessage(2);
                        if (result.indexOf("result") > 0) {// 返回成功码
                            if (result.indexOf("result") > 0) {// 返回成功码
                                try {
                                    resultUtils = gson.fromJson(result, ResultUtils.class);
                                    if (resultUtils.getResult() == 10000) {
                                        ToastUtils.showShort("删除成功");
                                        setResult(1);
                                        finish();
                                    } else {
                                        ToastUtils.showShort(resultUtils.getMsg());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Runs after every branch, which also closes the dialog opened for the detail
                    // request.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            // The check comes first, so no loading dialog has been shown when this toast appears.
            ToastUtils.showShort("请检查网络！");
        }
    }


    /**
     * Fills the form for editing and sets type to "update". A photo request opens the photo tab
     * and loads the server picture URLs; any other request fills the text fields.
     */
    private void initData(SearchDetailBean.Search search) {
        ll_content.setVisibility(View.VISIBLE);
        ll_top.setVisibility(View.GONE);
        tv_submit.setText("修改保存");
        type = "update";
        if (search.getIsPhoto().equals("true")) {
            ll_pic_content.setVisibility(View.VISIBLE);
            ll_information_content.setVisibility(View.GONE);
            // List_Area replaces this text once the area lookup returns data.
            editText_tenement_area_pic.setText(search.getPptAddr());
            //图片列表
            List<PictureList> pictureLists = search.getPictureList();
            if (pictureLists != null) {
                rel_delete.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                //数据显示
                imageItems.clear();
                imageItems_tmp.clear();
                for (int i = 0; i < pictureLists.size(); i++) {
                    com.brarinor.znzf.bean.AlbumInfo.ImageItem item = new AlbumInfo().new ImageItem();
                    item.isSelected = true;
                    item.path = pictureLists.get(i).getPictureUrl();
                    item.id = pictureLists.get(i).getId();
                    imageItems.add(item);
                    imageItems_tmp.add(item);
                }
                adapter.setData(imageItems);
            } else {
                LogUtils.e("没有图片");
            }
            // The delete option is shown only for photo requests.
            ll_delete_info.setVisibility(View.VISIBLE);
        } else {
            ll_pic_content.setVisibility(View.GONE);
            ll_information_content.setVisibility(View.VISIBLE);
            editText_tenement_address.setText(search.getPptAddr());
            editText_property_owner.setText(search.getPptAddrUser());
            editText_house_property_num.setText(search.getPptNo());
            editText_Registration_num.setText(search.getPptRegNo());
        }
        // Both radio groups and both strings follow the saved print number; any value other than
        // "1" or "2" leaves the defaults unchanged.
        if (search.getPrintNumber().equals("1")) {
            mRadioButton1.setChecked(true);
            print_num = "1";
            mRadioButton1_pic.setChecked(true);
            print_num_pic = "1";
        } else if (search.getPrintNumber().equals("2")) {
            mRadioButton2.setChecked(true);
            print_num = "2";
            mRadioButton2_pic.setChecked(true);
            print_num_pic = "2";
        }
    }

    /**
     * Posts the prepared multipart params to the URL after passing it through
     * WebViewActivity.urlparam. operateId 0 marks a create submit and 1 an update.
     */
    private void RequestNetwork(String uri, final int operateId) {//需要上传文件
        if (params == null) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String uri_ = WebViewActivity.urlparam(this, uri);
        LogUtils.i("url=" + uri_);
        // Without a connection the dialog just shown is dismissed again.
        if (internetUtils.getNetConnect()) {

            HttpUtils HU = new HttpUtils();
            HU.send(HttpRequest.HttpMethod.POST, uri_, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtils.showShort("加载失败");
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    if (result.indexOf("result") > 0) {
                        try {
                            //图片提交结果
                            resultUtils = gson.fromJson(result, ResultUtils.class);
                            // The same map-to-Data round trip as in the GET handler; without new
                            // data, the earlier SearchbookData is kept.
                            if (resultUtils.getData() != null && !resultUtils.getData().equals("")) {
                                SearchbookData = gson.fromJson(gson.toJson(resultUtils.getData()), ResultUtils.Data.class);
                            }
                            // On 10000, operateId 0 opens the success dialog and 1 toasts and
                            // finishes; 10031 opens the hint dialog; any other code is shown as a
                            // toast.
                            if (resultUtils.getResult() == 10000) {
                                if (operateId == 0) {
                                    Dialog_succeed(R.layout.dialog_searchbook_submit, "succeed", SearchbookData.tips, "");
                                    setResult(1);
                                } else if (operateId == 1) {
                                    ToastUtils.showShort("保存成功");
                                    setResult(1);
                                    finish();
                                }
                            } else if (resultUtils.getResult() == 10031) {
                                Dialog_succeed(R.layout.dialog_searchbook_hint, "hint", resultUtils.getMsg(), SearchbookData.searchId);
                            } else {
                                ToastUtils.showShort(resultUtils.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtils.i("result= " + result);
                }
            });
        } else {
            ToastUtils.showShort("请检查网络！");
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds one of three dialogs from the given layout by kind: "succeed" shows the expected
     * feedback time, "hint" offers a forced resend or a jump to the result screen, and
     * "cancelsearch" confirms deletion.
     */
    public void Dialog_succeed(int layout, final String kind, final String str, final String SearchId) {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        // Shown before its window is used, because the inflated view replaces the window content
        // at the end of this method.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,layout文件中定义view内容
        View view = View.inflate(this, layout, null);
        TextView textview_tel = (TextView) view.findViewById(R.id.textview_tel);
        // A null str is shown as an empty string.
        String mStr = str == null ? "" : str;
        if (kind.equals("succeed")) {
            // The server's tips text is shown in red inside the fixed sentence; closing the dialog
            // also finishes the activity.
            textview_tel.setText(Html
                    .fromHtml("处理结果预计将于<font color='#ff0000'>"
                            + mStr
                            + "</font>反馈<br/>感谢您的耐心等待!"));
            TextView textview_know = (TextView) view.findViewById(R.id.textview_know);
            textview_know.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dlg.cancel();
                    finish();
                }
            });

        } else if (kind.equals("hint")) {
            textview_tel.setText(Html.fromHtml(mStr));
            TextView textview_cancel = (TextView) view.findViewById(R.id.textview_cancel);
            TextView textview_confirm = (TextView) view.findViewById(R.id.textview_confirm);
            textview_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //强制提交
                    RequestNetwork("searchapply", once_again_uri);
                    dlg.cancel();
                }
            });
            textview_confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //跳转到查册结果
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Opens CheckBookResultActivity for the searchId that came with the 10031
                    // response, then closes this screen.
                    bundle.putString("searchid", SearchId);
                    intent.setClass(SearchBookActivity.this, CheckBookResultActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    dlg.cancel();
                    finish();
                }
            });
        } else if (kind.equals("cancelsearch")) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // The dialog takes the screen width less 100dp, with its height wrapping the content.
            window.setLayout(screenWidth - DensityUtil.dip2px(100), WindowManager.LayoutParams.WRAP_CONTENT);
            ((TextView) view.findViewById(R.id.textview_msg)).setText(Html.fromHtml("是否确认删除？"));
            textview_tel.setVisibility(View.GONE);
            TextView textview_cancel = (TextView) view.findViewById(R.id.textview_cancel);
            TextView textview_confirm = (TextView) view.findViewById(R.id.textview_confirm);
            textview_cancel.setText("否");
            textview_confirm.setText("是");
            textview_confirm.setTextColor(getResources().getColor(R.color.red_main));
            textview_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
            textview_confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //删除
                    String uri = IP.cancelsearch + MD5Utils.md5("ihkapp_web")
                            + "&userPushToken=" + AppUtils.getJpushID(getApplicationContext()) + "&cityId="
                            + SharedPreferencesUtil.getString(SearchBookActivity.this, "CityID") + "&usersId="
                            + SharedPreferencesUtil.getString(SearchBookActivity.this, "USERID") + "&searchid=" + searchId;

                    LogUtils.i("提交删除查册url:：" + uri);
                    RequestNetwork("cancelsearch", uri);
                    dlg.cancel();
                }
            });
        }
        // Replaces the dialog's content with the prepared view; the listeners above were all
        // attached to this view.
        window.setContentView(view);
    }
}
