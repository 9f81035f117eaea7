/*
 * Collects a rental listing (building, address, floor, room, layout, size, rent, contact, area,
 * property type, orientation, call-time window, pictures and an optional voice clip) and posts it
 * to the server as a new listing or an update. onCreateView reads the arguments, initView(View)
 * wires the widgets and adapters, DataView fills them from a passed Sale_Info.Data when editing,
 * and the no-argument initView() snapshots the text fields. Publishing runs textview_release →
 * initView() → ReleasePost, which validates and builds params, then a GET through RequestNetwork
 * checks the activity window and minimum picture count, and only its callback calls requstRentSale
 * to POST. Recording state is shared by the UI thread, the ImgThread worker and a java.util.Timer
 * through the static fields RECODE_STATE, recodeTime and voiceValue. Handlers post the timer
 * ticks, picture refreshes and permission toasts back to the UI thread.
 */
package com.brarinor.znzf.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.AlbumGridActivity;
import com.brarinor.znzf.activity.PhotoViewerActivity;
import com.brarinor.znzf.activity.RegisterActivity;
import com.brarinor.znzf.activity.RentSaleActivity;
import com.brarinor.znzf.activity.SalePicUploadActivity;
import com.brarinor.znzf.activity.SaleRecordActivity;
import com.brarinor.znzf.bean.Picture;
import com.brarinor.znzf.bean.SaleRent_Dialog_Info;
import com.brarinor.znzf.bean.Sale_Info;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.picoperation.FileUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AudioRecorder;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ResultUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.MaxGridView;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 放盘——租
 */
public class RentOutFragment extends Fragment implements OnClickListener, OnItemClickListener, OnTouchListener {
    /**
     * SharedPreferences keys for the chosen orientation: the text is stored under
     * VALUE_ORIENTATION and its index in R.array.orientation under KEY_ORIENTATION.
     * OrientationDialog writes the same literal strings directly, so both names must keep these
     * values.
     */
    public static final String VALUE_ORIENTATION = "ORIENTATION_VALUE";
    public static final String KEY_ORIENTATION = "ORIENTATION_KEY";
    /**
     * Holds RECORD_NO, RECORD_ING or RECODE_ED. It is volatile because the ImgThread worker loops
     * on it while the UI thread changes it, and the loop must see the change to stop.
     */
    private static volatile int RECODE_STATE = 0;// 录音的状态
    /**
     * Seconds recorded so far, advanced by 0.2 for each 200 ms sleep in ImgThread and reset to 0
     * when that thread starts. The UI thread reads it to reject clips shorter than MIX_TIME and to
     * show whole seconds, e.g. 7.8 is shown as 7''.
     */
    private static float recodeTime = 0.0f;// 录音的时长
    /**
     * Last amplitude read from mr while recording; setDialogImage maps it to one of four level
     * images, and it is set back to 0 after the recorder stops.
     */
    private static double voiceValue = 0.0;// 麦克风获取的音量值
    // 是否播放录音
    private static boolean playState = false;
    /**
     * Static reference to the most recently created instance, assigned at the end of onCreateView.
     */
    public static RentOutFragment instance;
    /**
     * Built by ReleasePost and kept in a field because the POST happens later, from the
     * RequestNetwork callback or the Dialog_Pic continue button, both of which send this same
     * object.
     */
    private RequestParams params;
    /**
     * Appended to the publish url in ReleasePost; it is never assigned inside this class.
     */
    public static String createtime;
    private EditText edittext_address, edittext_room_number, edittext_floor, edittext_shi, edittext_ting, edittext_wei,
            edittext_mianji, edittext_cost1, EditText_miaoshu, edittext_name, edittext_phone, edittext_auth_code,
            edittext_build_name;
    private RadioGroup sex;
    private RadioButton male, female;
    private MaxGridView maxGridView;
    private TextView time_left, time_right, edittext_category, edittext_area, tx_playsoundtime, textview_orientation;
    private ImageButton Imagebutton_yuyin;
    private RelativeLayout rl_sound, rl_sound1, rlt_playsound, Relat, Relat_rend;
    private TextView tv_soundtime, tv_pic_number;
    private ImageView btn_soundb, imgview_sound;
    private ImageView imageview_delsound;
    private View ll_sale, ll_12;
    private Button btn_playsound, button_auth_code, textview_amend;// 点击试听
    /**
     * Replaced by a new MediaPlayer on each play tap after the old one is released, and released
     * again in onDestroy.
     */
    private MediaPlayer mp = new MediaPlayer();
    private TextView textview_release;
    /**
     * A new recorder is created on each press in touch_action_dowm; publishing uploads the file at
     * getAmrPath, and scanOldFile deletes it.
     */
    private AudioRecorder mr;
    /**
     * Trimmed snapshots of the text fields, filled by initView(). ReleasePost reads only these, so
     * initView() must run right before it. "area" is the floor area from edittext_mianji, not the
     * district, which is held in area_name.
     */
    private String area, univalence, room_number, address, describe, name, tel_number, build_name, room, office, toilet,
            floor;
    /**
     * Message code that rebuilds the picture list and count label; in the handler this case falls
     * through into the recordPermission check.
     */
    private static final int Refresh = 5;

    /*** 放盘基本信息 **/
    private Sale_Info.Data basicInfo;
    private Gson gson;
    private Bundle bundle;
    /*****************
     * 是否数据初始化*********
     **********************/
    private boolean isInit = true;
    /****** 图片列表（网络图片和本地图片） *******/
    public List<Picture> imageList;
    /******* 网络返回的录音地址 *****/
    private String voices;
    /**
     * voiceLength is the server-supplied length of a kept clip; tmp_content is the concatenated
     * field text saved by the first initView() call.
     */
    private String voiceLength, tmp_content;
    /**
     * 是否拥有录音权限
     **/
    private boolean hasRecordPermission = true;
    /***************** 更新UI **********/
    private Handler handler;
    /**
     * 当前录音状态
     **/
    private static int RECORD_NO = 0;
    /**
     * The three recording states: 0 idle, 1 recording, 2 finished. A press moves 0 to 1; releasing
     * the button or reaching MAX_TIME moves 1 to 2; a failed stop or a too-short clip sets 0
     * again.
     */
    private static int RECORD_ING = 1;
    private static int RECODE_ED = 2;
    /**
     * 最短录制时间，单位秒
     **/
    private static int MIX_TIME = 1;
    /**
     * 最长录制时间，单位秒，0为无限制
     **/
    private static int MAX_TIME = 30;
    /****** 放盘图片适配器 *******/
    private GridAdapter adapter;
    /****** 使用到的SD图片路径 ***********/
    List<File> list_file;// 图片
    List<String> list_pic_path;// 图片
    /**
     * Parsed reply of the activity-info request; its data carries isInTime, minPicCount and url,
     * which decide whether publishing proceeds.
     */
    SaleRent_Dialog_Info Dialog_Info;
    /**
     * 跳转的intent
     **/
    private Intent intent;
    /***************** 录音倒计时定时器 *****************/
    Timer timer;
    /**
     * The task posts a starthock message each time it runs. It is created in the constructor and
     * scheduled once, by StartHock.
     */
    TimerTask task;
    private int screenwidth, screenheight;
    /**
     * 用于判断发布成功后是否跳转放盘记录界面
     **/
    private boolean fromWLDP;
    /**
     * Only read when isNewSale is true; after a successful publish, the value "WebViewActivity"
     * sends the user to the record screen or closes the host.
     */
    private String from;
    /***************** 发送录音时间定时器 ********/
    private final int starthock = 0x01;
    /**
     * Set to 1 after the first scheduling because a TimerTask can be scheduled only once; after
     * that the task keeps ticking every second for the fragment's lifetime, and each recording
     * only resets icount.
     */
    private int isstart = 0;
    /**
     * Countdown seconds shown in tv_soundtime while recording; StartHock resets it to MAX_TIME,
     * and the handler stops decrementing it at 0.
     */
    private int icount = 30;

    /** 判断是否成功使用录音 **/
    private final int recordPermission = 0x62;
    /***** 录音线程 ********/
    private Thread recordThread;
    /**
     * area_name区域，category_name物业类别
     **/
    private String area_name = "", category_name = "", category_key = "";
    /**
     * timeleft,timeright ：出租的时间区间
     **/
    private String timeleft = "09:00", timeright = "22:00", putType, genre;

    /**
     * sex:1,表示先生；2,表示女士
     **/
    private String sexs = "1", url, url_lottery;
    /**
     * 是否为新放盘
     **/
    private boolean isNewSale = true;
    /**
     * 电话修改标识
     **/
    private String updatePhone;
    /**
     * Holds the last parsed result/msg reply, for both the SMS request and the publish POST.
     */
    private ResultUtils resultUtils;
    /**
     * 最大图片数
     **/
    private int maxNumber = Integer.MAX_VALUE;
    /**
     * 区域集合
     **/
    private List<String> List_area;
    /**
     * Entries are maps with "value" for display and "id" for the key sent as propertyUsage; the
     * first entry is always the locally added "不限" with an empty id.
     */
    private List<Map<String, String>> list_category;
    /**
     * 放盘的图片
     **/
    private List<Sale_Info.Data.ImageList> imageList1;
    /** 朝向 **/
    private String orientation;
    /**
     * Server id of the listing being edited; sent as "id" when genre is UPDATE.
     */
    private String saleId;
    /**
     * Created lazily on first need and then reused, but replaced by a fresh loading dialog right
     * before each publish POST; the callbacks check isShowing before dismissing.
     */
    private Dialog loadingDialog;
    /** 验证码倒计时 **/
    private TimeCount time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments can be null; then isNewSale stays true and the form opens as a new listing.
        bundle = getArguments();
        View view = inflater.inflate(R.layout.fragment_for_sale1, container, false);
        // Cleared here and set to 1 only after a successful publish, marking for
        // SalePicUploadActivity whether a publish succeeded.
        SalePicUploadActivity.REFRESH = 0;
        // Gives new listings a non-null placeholder, because the activity-info callback calls
        // basicInfo.getIsDrawed(); Data is an inner class, so it needs a Sale_Info instance.
        basicInfo = new Sale_Info().new Data();
        Dialog_Info = new SaleRent_Dialog_Info();
        /*************** 获得屏幕宽高 ******************/
        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        // Screen size in pixels, read from the default display.
        Point outSize = new Point();
        display.getSize(outSize);
        screenwidth = outSize.x;
        screenheight = outSize.y;

        // isNewSale is false only when the arguments say so, so DataView's edit branch can rely on
        // bundle being non-null.
        if (bundle != null) {
            isNewSale = bundle.getBoolean("isNewSale");
            fromWLDP = bundle.getBoolean("fromWLDP");
            if (isNewSale) {
                from = bundle.getString("from");
            }
        }
        LogUtils.d("isNewSale==" + isNewSale);

        // Order matters: initView(view) creates the lists and adapter that DataView fills,
        // DataView ends with the baseline snapshot, and instance is published last.
        initView(view);
        DataView(view);
        instance = this;
        return view;
    }

    /**
     * 找出Area与Category值
     */
    private void init_Area_Category() {
        // list_category starts with a "不限" entry whose id is empty; the database rows are appended
        // after it.
        List_area = new ArrayList<>();
        list_category = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("value", "不限");
        map.put("id", "");
        list_category.add(map);
        List<String> area = new ArrayList<>();
        List<Map<String, String>> category = new ArrayList<>();
        // 租
        area = new HouseDao(getActivity(), "SECOND_PROPERTY_TYPE").find_area();
        category = new HouseDao(getActivity(), "SECOND_PROPERTY_TYPE").find_property2id2();
        // Drops the "不限" area row and the "全部" category row from the database results; the
        // category list keeps only the locally added "不限" entry at index 0.
        for (int i = 0; i < area.size(); i++) {
            if (area.get(i).equals("不限"))
                area.remove(i);
        }
        for (int i = 0; i < category.size(); i++) {
            if ("全部".equals(category.get(i).get("value")))
                category.remove(i);
        }
        this.List_area.addAll(area);
        this.list_category.addAll(category);
    }

    /**
     * Binds every widget, creates the picture adapter and registers all listeners; it must run
     * before DataView, which writes into these views and lists.
     */
    private void initView(View view) {
        gson = new Gson();
        resultUtils = new ResultUtils();
        // Empty at this point, so in edit mode the loop below adds only the local Bimp bitmaps;
        // DataView and later Refresh messages fill in the server pictures.
        imageList1 = new ArrayList();
        init_Area_Category();
        updatePhone = "";
        ll_sale = view.findViewById(R.id.ll_sale);
        Relat_rend = (RelativeLayout) view.findViewById(R.id.Relat_rend);
        // The layout also carries a sale section; INVISIBLE hides ll_sale but keeps its space, and
        // the rent section is shown.
        ll_sale.setVisibility(View.INVISIBLE);
        Relat_rend.setVisibility(View.VISIBLE);
        edittext_address = (EditText) view.findViewById(R.id.edittext_address);
        edittext_room_number = (EditText) view.findViewById(R.id.edittext_room_number);
        edittext_floor = (EditText) view.findViewById(R.id.edittext_floor);
        edittext_shi = (EditText) view.findViewById(R.id.edittext_shi);
        edittext_ting = (EditText) view.findViewById(R.id.edittext_ting);
        edittext_wei = (EditText) view.findViewById(R.id.edittext_wei);
        edittext_mianji = (EditText) view.findViewById(R.id.edittext_mianji);
        edittext_cost1 = (EditText) view.findViewById(R.id.edittext_zujin);

        EditText_miaoshu = (EditText) view.findViewById(R.id.EditText_miaoshu);
        edittext_name = (EditText) view.findViewById(R.id.edittext_name);
        edittext_phone = (EditText) view.findViewById(R.id.edittext_phone);
        edittext_build_name = (EditText) view.findViewById(R.id.edittext_build_name);
        edittext_category = (TextView) view.findViewById(R.id.edittext_category);
        edittext_area = (TextView) view.findViewById(R.id.edittext_area);
        maxGridView = (MaxGridView) view.findViewById(R.id.maxGridView);
        sex = (RadioGroup) view.findViewById(R.id.sex);
        male = (RadioButton) view.findViewById(R.id.male);
        female = (RadioButton) view.findViewById(R.id.female);

        textview_release = (TextView) view.findViewById(R.id.textview_release);
        Imagebutton_yuyin = (ImageButton) view.findViewById(R.id.Imagebutton_yuyin);
        rl_sound = (RelativeLayout) view.findViewById(R.id.rl_record_sound);
        rl_sound1 = (RelativeLayout) view.findViewById(R.id.rl_cancel_record);
        tv_soundtime = (TextView) view.findViewById(R.id.tv_soundtime);
        imageview_delsound = (ImageView) view.findViewById(R.id.imageview_delsound);
        /****** 放大图标 ******/
        btn_soundb = (ImageView) view.findViewById(R.id.imageview_a);
        imgview_sound = (ImageView) view.findViewById(R.id.imgview_sound);
        // 播放自己点击录音
        btn_playsound = (Button) view.findViewById(R.id.btn_playsound);
        Relat = (RelativeLayout) view.findViewById(R.id.Relat);
        rlt_playsound = (RelativeLayout) view.findViewById(R.id.rlt_playsound);
        tx_playsoundtime = (TextView) view.findViewById(R.id.tx_playsoundtime);

        /****** 出租时间区间 *****/
        time_left = (TextView) view.findViewById(R.id.time_left);
        time_right = (TextView) view.findViewById(R.id.time_right);
        // 修改电话时才显示
        ll_12 = view.findViewById(R.id.ll_12);
        ll_12.setVisibility(View.GONE);
        button_auth_code = (Button) view.findViewById(R.id.button_auth_code);
        edittext_auth_code = (EditText) view.findViewById(R.id.edittext_auth_code);
        textview_amend = (Button) view.findViewById(R.id.textview_amend);
        textview_amend.setVisibility(View.VISIBLE);
        // The phone field starts with the stored "PHONE" value and stays disabled until the 修改
        // button switches to edit mode.
        edittext_phone.setText(SharedPreferencesUtil.getString(getActivity(),
                "PHONE"));
        edittext_phone.setEnabled(false);
        // 图片数量
        tv_pic_number = (TextView) view.findViewById(R.id.tv_pic_number);
        /****** gridview图片 *****/
        if (isNewSale) {
            adapter = new GridAdapter(getActivity());
        } else {
            // 得到请求回来的图片
            imageList = new ArrayList<>();
            for (Sale_Info.Data.ImageList imageList2 : imageList1) {
                imageList.add(new Picture(imageList2.getPicId(), true, imageList2.getUrl(), null, null));
            }
            for (Bitmap bitmap : Bimp.bmp) {
                imageList.add(new Picture(null, false, null, null, bitmap));
            }
            adapter = new GridAdapter(getActivity(), imageList);
            // Runs the activity check with where "create": its callback suppresses toasts, dialogs
            // and the POST, so this call mainly stores url_lottery and re-enables the publish
            // button.
            RequestNetwork(IP.activityInfo + MD5Utils.md5("ihkapp_web"), "create");
        }
        // Posts Refresh instead of refreshing now; the message runs after onCreateView returns,
        // when DataView has already filled imageList1.
        adapter.update();
        // Fixed grid height of 146 dp converted to pixels.
        maxGridView.setGridViewHeight(DensityUtil.dip2px(getActivity(),146f));
        maxGridView.setAdapter(adapter);

        EditText_miaoshu.setOnTouchListener(this);
        button_auth_code.setOnClickListener(this);
        textview_amend.setOnClickListener(this);
        textview_release.setOnClickListener(this);
        time_left.setOnClickListener(this);
        time_right.setOnClickListener(this);
        maxGridView.setOnTouchListener(this);
        maxGridView.setOnItemClickListener(this);
        edittext_category.setOnClickListener(this);
        edittext_area.setOnClickListener(this);
        textview_orientation = (TextView) view.findViewById(R.id.textview_orientation);
        textview_orientation.setOnClickListener(this);

        // Seeds the stored orientation with "不限" at index 0 on first use; the label itself is
        // still cleared, so "direction" is sent empty until the user picks one.
        if (SharedPreferencesUtil.getString(getActivity(), VALUE_ORIENTATION).equals("")) {
            SharedPreferencesUtil.saveString(getActivity(), VALUE_ORIENTATION, "不限");
            SharedPreferencesUtil.saveInt(getActivity(), KEY_ORIENTATION, 0);
        }
        textview_orientation.setText("");

        // Maps the checked button's text to the code sent as "sex": 先生 gives "1", 女士 gives "2",
        // and any other text leaves sexs unchanged. sex.check calls in DataView also land here.
        sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) view.findViewById(id);
                if (rb.getText().toString().equals("先生")) {
                    sexs = "1";
                } else if (rb.getText().toString().equals("女士")) {
                    sexs = "2";
                }
            }
        });

        /** 删除语音资料 **/
        imageview_delsound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Relat.setVisibility(View.VISIBLE);
                rlt_playsound.setVisibility(View.GONE);
                imageview_delsound.setVisibility(View.GONE);
                scanOldFile();
                voices = null;
            }
        });

        // 初始播放设置
        btn_playsound.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When not playing, a fresh player is prepared: a server clip (voices) plays from
                // its url and shows its stored length, otherwise the local file at getAmrPath
                // plays. On any exception the stack trace is printed and playState stays false, so
                // the next tap tries again.
                if (!playState) {
                    mp.release();
                    mp = new MediaPlayer();
                    try {
                        if (voices != null) { // 存在网络请求的录音，点击播放就播放请求的录音
                            mp.setDataSource(voices);
                            tx_playsoundtime.setText(voiceLength);
                        } else if (voices == null) {
                            mp.setDataSource(getAmrPath());
                        }
                        mp.prepare();
                        mp.start();
                        btn_playsound.setText("正在播放中");
                        playState = true;
                        // Resets the label only if the clip was still marked as playing, so a stop
                        // tap that already reset it is not repeated.
                        mp.setOnCompletionListener(new OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (playState) {
                                    btn_playsound.setText("点击可以试听");
                                    playState = false;
                                }
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A second tap stops the clip if it is still playing; otherwise it only clears
                    // the flag left from a finished play.
                    if (mp.isPlaying()) {
                        mp.stop();
                        btn_playsound.setText("点击可以试听");
                        playState = false;
                    } else {
                        playState = false;
                    }
                }
            }
        });

        // 设置语音点击事件
        Imagebutton_yuyin.setFocusable(true);
        // Press-and-hold recorder: DOWN starts recording, MOVE switches between the recording and
        // cancel panels, and UP stops and decides whether to keep the clip.
        Imagebutton_yuyin.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 录音开始
                        hintKbTwo();
                        // On API 23 and up, both microphone and storage permission are needed. If
                        // either is missing, they are requested and this press does not record;
                        // the user must press again after granting. The recordPermission message
                        // toasts only if an earlier attempt cleared hasRecordPermission.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                                    != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MyApplication.WRITE_EXTERNAL_STORAGE);
                                handler.sendEmptyMessage(recordPermission);
                            } else {
                                touch_action_dowm();
                            }
                        } else {
                            touch_action_dowm();
                        }
                        break;
                    // With button height h, a finger below y > 2h or above y < -h shows the cancel
                    // panel, but only after more than 1 s has been recorded; anywhere else shows
                    // the recording panel. Example with h = 100: y = 250 or y = -120 shows cancel,
                    // y = 50 shows recording.
                    case MotionEvent.ACTION_MOVE:
                        // 录音进行
                        if (RECODE_STATE == RECORD_ING && hasRecordPermission) {
                            if ((event.getY() - Imagebutton_yuyin.getHeight()) > Imagebutton_yuyin.getHeight()) {
                                if (recodeTime > 1.0) {
                                    rl_sound1.setVisibility(View.VISIBLE);
                                    rl_sound.setVisibility(View.GONE);
                                }
                            } else if (event.getY() < (0 - Imagebutton_yuyin.getHeight())) {
                                if (recodeTime > 1.0) {
                                    rl_sound1.setVisibility(View.VISIBLE);
                                    rl_sound.setVisibility(View.GONE);
                                }
                            } else {
                                rl_sound.setVisibility(View.VISIBLE);
                                rl_sound1.setVisibility(View.GONE);
                            }

                        }
                        break;
                    // Release while recording: stop the recorder, then choose by time and finger
                    // position, using the same zones as MOVE.
                    case MotionEvent.ACTION_UP:
                        // 松开手势时执行录制完成
                        if (RECODE_STATE == RECORD_ING && hasRecordPermission) {
                            RECODE_STATE = RECODE_ED;
                            // Gives touch interception back to the scrolling parent;
                            // touch_action_dowm took it away at press time.
                            Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(false);
                            rl_sound.setVisibility(View.GONE);
                            rl_sound1.setVisibility(View.GONE);
                            LogUtils.e("停止");
                            try {
                                // A stop that throws IllegalStateException is taken as a sign that
                                // recording permission is off; any stop failure returns the state
                                // to idle.
                                mr.stop();
                                voiceValue = 0.0;
                            } catch (Exception e) {
                                RECODE_STATE = RECORD_NO;
                                if (e instanceof IllegalStateException) {
                                    hasRecordPermission = false;
                                    LogUtils.e("抬起--可能是录音权限未开启");
                                }
                                e.printStackTrace();
                            }
                            // Shorter than MIX_TIME (1 s): warn, delete the file and go idle.
                            // Released in the lower zone: the record button comes back but the
                            // file is kept and the state stays RECODE_ED. Upper zone: same, but
                            // the file is deleted. Otherwise the player is shown with the whole
                            // seconds, e.g. 4.6 s shows 4''.
                            if (recodeTime < MIX_TIME) {
                                showWarnToast();
                                Relat.setVisibility(View.VISIBLE);
                                rlt_playsound.setVisibility(View.GONE);
                                imageview_delsound.setVisibility(View.GONE);
                                scanOldFile();
                                RECODE_STATE = RECORD_NO;
                            } else if ((event.getY() - Imagebutton_yuyin.getHeight()) > Imagebutton_yuyin.getHeight()) {
                                Relat.setVisibility(View.VISIBLE);
                                rlt_playsound.setVisibility(View.GONE);
                                imageview_delsound.setVisibility(View.GONE);
                                tx_playsoundtime.setText((int) recodeTime + "''");
                            } else if (event.getY() < (0 - Imagebutton_yuyin.getHeight())) {
                                tx_playsoundtime.setText((int) recodeTime + "''");
                                Relat.setVisibility(View.VISIBLE);
                                rlt_playsound.setVisibility(View.GONE);
                                imageview_delsound.setVisibility(View.GONE);
                                scanOldFile();
                            } else {
                                /** 显示播放控件 **/
                                tx_playsoundtime.setText((int) recodeTime + "''");
                                Relat.setVisibility(View.GONE);
                                rlt_playsound.setVisibility(View.VISIBLE);
                                imageview_delsound.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
                // Consumes every event so MOVE and UP keep arriving at this listener for the whole
                // gesture.
                return true;
            }
        });
    }

    /**
     * 手指按下录音方法
     */
    private void touch_action_dowm() {
        // Ignored while a recording is already running, so a second DOWN cannot start another
        // recorder.
        if (RECODE_STATE != RECORD_ING) {
            // Stops a parent ScrollView from taking the gesture while the finger moves during
            // recording.
            Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(true);
            tv_soundtime.setText(MAX_TIME + "''");
            rl_sound1.setVisibility(View.GONE);
            rl_sound.setVisibility(View.VISIBLE);
            // Resets the on-screen countdown to MAX_TIME and schedules the one-second timer on the
            // first recording only.
            StartHock();
            long curtime = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyyMMddHHmmss");
            sdf.format(new Date(curtime));
            // Deletes the previous clip before the new recorder writes its file.
            scanOldFile();
            mr = new AudioRecorder("salevoice");
            hasRecordPermission = true;
            RECODE_STATE = RECORD_ING;
            // A start result of 1 or more is treated as failure: state back to idle, panel hidden,
            // and the handler toasts a permission hint. Only a successful start launches the
            // counting thread; the countdown timer keeps ticking regardless.
            if (mr.start() >= 1) {
                RECODE_STATE = RECORD_NO;
                rl_sound.setVisibility(View.GONE);
                hasRecordPermission = false;
                LogUtils.e("可能是录音权限未开启");
                handler.sendEmptyMessage(recordPermission);
            }
            if (hasRecordPermission) {
                mythread();
            }
        }
    }

    @Override
    public void onStop() {
        LogUtils.i("SaleFragment1onStop……");

        super.onStop();
    }

    // 点击事件
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Property type uses selectDialog2 so that the chosen row's id can be kept in
            // category_key.
            case R.id.edittext_category:
                // 物业类别
                selectDialog2("物业类别", list_category, edittext_category.getText().toString().trim());
                break;
            case R.id.edittext_area:
                // 区域
                selectDialog("区域", List_area, edittext_area.getText().toString().trim());
                break;
            // Orientation choices come from R.array.orientation; the current label preselects its
            // row.
            case R.id.textview_orientation:
                List<String> list = new ArrayList<>();
                String[] arrays = getResources().getStringArray(R.array.orientation);
                for (int i = 0; i < arrays.length; i++) {
                    list.add(arrays[i]);
                }
                selectDialog("朝向", list, textview_orientation.getText().toString().trim());
                break;
            // The button is disabled to block a double submit and re-enabled on every validation
            // failure, on a network error and in the RequestNetwork callbacks. initView()
            // refreshes the snapshot strings ReleasePost reads; its return value is ignored here.
            case R.id.textview_release:
                // 发布
                LogUtils.i("点击发布 ....");
                textview_release.setEnabled(false);
                LogUtils.i("点击发布 ....22222");
                initView();
                ReleasePost();
                LogUtils.i("点击发布 ....333333");
                break;
            // Offers only the times before the current end time: entries are copied until
            // timeright is met. If timeright is not in the array, the whole array is offered.
            case R.id.time_left:
                List<String> times = new ArrayList<>();
                String[] strings = getResources().getStringArray(R.array.time);
                for (int i = 0; i < strings.length; i++) {
                    if (timeright.equals(strings[i])) {
                        break;
                    } else {
                        times.add(strings[i]);
                    }
                }
                selectDialog("时间左", times, time_left.getText().toString().trim());
                break;
            // Offers only the times after the current start time; entries are copied once timeleft
            // has been passed. If timeleft is not in the array, the list is empty.
            case R.id.time_right:
                List<String> timesright = new ArrayList<>();
                String[] strings_right = getResources().getStringArray(R.array.time);
                boolean add = false;
                for (int i = 0; i < strings_right.length; i++) {
                    if (timeleft.equals(strings_right[i])) {
                        add = true;
                        continue;
                    } else if (add) {
                        timesright.add(strings_right[i]);
                    }
                }
                selectDialog("时间右", timesright, time_right.getText().toString().trim());
                break;
            // Toggles phone-change mode by the button's label. In "修改" mode updatePhone becomes
            // "1", which makes ReleasePost require a valid mobile number and a captcha; "取消修改"
            // restores the stored phone and clears the code.
            case R.id.textview_amend:
                if (textview_amend.getText().toString().equals("修改")) {
                    updatePhone = "1";
                    edittext_phone.setText("");
                    edittext_phone.setHintTextColor(Color.GRAY);
                    edittext_phone.setHint("");
                    ll_12.setVisibility(View.VISIBLE);
                    textview_amend.setText("取消修改");
                    edittext_phone.setEnabled(true);
                    edittext_phone.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edittext_phone, InputMethodManager.SHOW_FORCED);
                } else if (textview_amend.getText().toString().equals("取消修改")) {
                    updatePhone = "";
                    ll_12.setVisibility(View.GONE);
                    textview_amend.setText("修改");
                    edittext_phone.setEnabled(false);
                    edittext_phone.setText(SharedPreferencesUtil.getString(getActivity(),
                            "PHONE"));
                    edittext_auth_code.setText("");
                }
                break;
            // Refuses to send a code to the phone saved after the last successful publish, and
            // checks the format before sending the SMS request as "msg"; on success the 60 s
            // countdown starts.
            case R.id.button_auth_code:// 获取验证码
                tel_number = edittext_phone.getText().toString().trim();
                if (tel_number
                        .equals(SharedPreferencesUtil.getString(getActivity(), "UPDATE_PUT_PROPERTY_PHONE"))) {
                    ToastUtils.showShort("请更换手机号码");
                    break;
                }
                if (!RegisterActivity.isMobileNum(tel_number)) {
                    ToastUtils.showShort("请填入正确的手机号");
                } else {
                    RequestNetwork(IP.SELECT_SMS
                            + MD5Utils.md5("ihkapp_web") + "&mobile="
                            + tel_number + "&type=UPDATE_PUT_PROPERTY_PHONE", "msg");
                }
                break;
        }
    }

    /**
     * 保存图片到SD卡
     */
    private void SaveLocationPic() {
        // Rebuilt on each publish. Each Bimp.drr path is turned into a PNG name under
        // MyApplication.SDPATH, e.g. "/a/b/photo.jpg" becomes "photo.PNG", and the bitmap at the
        // same index in Bimp.bmp is written there, so drr and bmp must stay parallel. A picture
        // that fails is toasted and skipped.
        list_file = new ArrayList<File>();
        list_pic_path = new ArrayList<String>();
        for (int i = 0; i < Bimp.drr.size(); i++) {
            try {
                String Str = Bimp.drr.get(i);
                String newStr = Str.substring(Str.lastIndexOf("/") + 1,
                        Str.lastIndexOf("."));
                newStr = newStr + ".PNG";
                // 保存图片到SD卡
                FileUtils.saveBitmapToPNG(Bimp.bmp.get(i), newStr);
                LogUtils.i(MyApplication.SDPATH + newStr);
                if (!newStr.isEmpty()) {
                    list_pic_path.add(MyApplication.SDPATH + newStr);
                    list_file.add(new File(MyApplication.SDPATH + newStr));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("图片保存失败");
            }
        }
    }

    /**
     * 朝向 Dialog
     */

    private void OrientationDialog() {
        // Preselects the stored index. Each tap saves the value and index to preferences at once,
        // even if the dialog is then dismissed; 确定 only copies the stored value into the label.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("朝向").setSingleChoiceItems(
                R.array.orientation, SharedPreferencesUtil.getInt(getActivity(), KEY_ORIENTATION),
                new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orientation = getResources()
                                .getStringArray(R.array.orientation)[which];
                        SharedPreferencesUtil.saveString(getActivity(), "ORIENTATION_VALUE", orientation);
                        SharedPreferencesUtil.saveInt(getActivity(),
                                "ORIENTATION_KEY", which);
                    }
                });
        builder.setPositiveButton(" 确 定 ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textview_orientation.setText(SharedPreferencesUtil.getString(
                                getActivity(), VALUE_ORIENTATION));
                    }
                });
        builder.create().show();
    }

    /**
     * 时间区间 Dialog
     */

    private void TimeDialogLeft() {
        // Opens at index 9 of R.array.time; each tap sets timeleft immediately, and 确定 only
        // updates the label.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("时间").setSingleChoiceItems(
                R.array.time, 9,
                new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        timeleft = getResources()
                                .getStringArray(R.array.time)[which];
                    }
                });
        builder.setPositiveButton(" 确 定 ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        time_left.setText(timeleft);
                    }
                });
        builder.create().show();
    }

    /**
     * Same as TimeDialogLeft for the end time, opening at index 22 and writing timeright.
     */
    private void TimeDialogRight() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("时间").setSingleChoiceItems(
                R.array.time, 22,
                new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        timeright = getResources()
                                .getStringArray(R.array.time)[which];
                    }
                });
        builder.setPositiveButton(" 确 定 ",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        time_right.setText(timeright);
                    }
                });
        builder.create().show();
    }

    /**
     * Shared single-choice picker, keyed by the type title. The preselected row is the last entry
     * equal to the current label, or 0 if none matches.
     */
    private void selectDialog(final String type, final List<String> list, String selected_content) {
        final String[] items = new String[list.size()];
        int selected = 0;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                items[i] = list.get(i);
                if (list.get(i).equals(selected_content)) {
                    selected = i;
                }
            }
        }

        // The dialog is shown before its content is set, because the window is only available
        // after show(); the custom layout then replaces the default content.
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCancelable(true);
        dlg.show();
        Window window = dlg.getWindow();
        View dialog = View.inflate(getContext(), R.layout.layout_property_type, null);

        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.text);

        // Both time pickers share the title "时间"; the type string still tells the confirm handler
        // which field to write.
        if (type.equals("时间左") || type.equals("时间右")) {
            textView.setText("时间");
        } else
            textView.setText(type);
        ListView listView = (ListView) dialog.findViewById(R.id.listview);
        final MyAdapter myAdapter = new MyAdapter(getContext(), list, selected);
        listView.setAdapter(myAdapter);
        View tv_confirm = dialog.findViewById(R.id.tv_confirm);
        View tv_cancel = dialog.findViewById(R.id.tv_cancel);

        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only moves the highlight; nothing is stored until confirm.
                myAdapter.setSelected(position);
            }
        });
        // Caps the list at screen width minus 180 dp and one third of the screen height, then
        // fixes its height to the measured value so long lists scroll inside the dialog; e.g. a
        // 1920 px tall screen allows 640 px.
        listView.measure(View.MeasureSpec.makeMeasureSpec(Math.abs(ScreenUtils.getScreenWidth(getContext())
                - DensityUtil.dip2px(getContext(), 180)), View.MeasureSpec.AT_MOST), View.MeasureSpec
                .makeMeasureSpec(Math.abs(ScreenUtils.getScreenHeight(getContext()) / 3), View.MeasureSpec
                        .AT_MOST));

        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listView
                .getMeasuredHeight()));

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm writes the highlighted entry to the field named by type and to its
                // label; an empty entry is stored but leaves the label unchanged. Orientation is
                // also saved to preferences with its index.
                dlg.cancel();
                if (type.equals("区域")) {
                    area_name = list.get(myAdapter.getSelected());
                    if (area_name != null && !area_name.equals("")) {
                        edittext_area.setText(area_name);
                    }

                } else if (type.equals("物业类别")) {
                    category_name = list.get(myAdapter.getSelected());
                    if (category_name != null && !category_name.equals("")) {
                        edittext_category.setText(category_name);
                    }
                } else if (type.equals("朝向")) {
                    orientation = list.get(myAdapter.getSelected());
                    SharedPreferencesUtil.saveString(getActivity(), VALUE_ORIENTATION, orientation);
                    SharedPreferencesUtil.saveInt(getActivity(), KEY_ORIENTATION, myAdapter.getSelected());
                    if (orientation != null && !orientation.equals("")) {
                        textview_orientation.setText(orientation);
                    }
                } else if (type.equals("时间左")) {
                    timeleft = list.get(myAdapter.getSelected());
                    if (timeleft != null && !timeleft.equals("")) {
                        time_left.setText(timeleft);
                    }
                } else if (type.equals("时间右")) {
                    timeright = list.get(myAdapter.getSelected());
                    if (timeright != null && !timeright.equals("")) {
                        time_right.setText(timeright);
                    }
                }
            }
        });
        // Together with setSelection, this scrolls the list so the preselected row is visible when
        // the dialog opens.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setSelection(selected);
    }

    /**
     * 地段类别——物业类别
     *
     * @param type
     * @param list
     */

    private void selectDialog2(final String type, final List<Map<String, String>> list, String selected_content) {
        // Same picker as selectDialog over maps: items and item_keys are built in parallel so an
        // index chosen in the list finds its id. category_key is already set when the dialog opens
        // if the label matches a row, so cancelling keeps a consistent key.
        final List<String> items = new ArrayList<String>();
        List<String> item_keys = new ArrayList<>();
        int selected = 0;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String value = list.get(i).get("value");
                String id = list.get(i).get("id");
                items.add(value);
                item_keys.add(id);
                if (value.equals(selected_content)) {
                    selected = i;
                    category_key = id;
                }
            }
        }
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCancelable(true);
        dlg.show();
        Window window = dlg.getWindow();
        View dialog = View.inflate(getContext(), R.layout.layout_property_type, null);

        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.text);
        if (type.equals("时间左") || type.equals("时间右")) {
            textView.setText("时间");
        } else
            textView.setText(type);
        ListView listView = (ListView) dialog.findViewById(R.id.listview);
        final MyAdapter myAdapter = new MyAdapter(getContext(), items, selected);
        listView.setAdapter(myAdapter);
        View tv_confirm = dialog.findViewById(R.id.tv_confirm);
        View tv_cancel = dialog.findViewById(R.id.tv_cancel);
        listView.measure(View.MeasureSpec.makeMeasureSpec(Math.abs(ScreenUtils.getScreenWidth(getContext())
                - DensityUtil.dip2px(getContext(), 180)), View.MeasureSpec.AT_MOST), View.MeasureSpec
                .makeMeasureSpec(Math.abs(ScreenUtils.getScreenHeight(getContext()) / 3), View.MeasureSpec
                        .AT_MOST));

        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listView
                .getMeasuredHeight()));

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myAdapter.setSelected(position);
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
                if (type.equals("区域")) {
                    area_name = items.get(myAdapter.getSelected());
                    if (area_name != null && !area_name.equals("")) {
                        edittext_area.setText(area_name);
                    }

                } else if (type.equals("物业类别")) {
                    category_name = items.get(myAdapter.getSelected());
                    // The id is taken from the same index as the name, keeping category_key and
                    // category_name in step.
                    category_key = item_keys.get(myAdapter.getSelected());
                    if (category_name != null && !category_name.equals("")) {
                        edittext_category.setText(category_name);
                    }
                } else if (type.equals("朝向")) {
                    orientation = items.get(myAdapter.getSelected());
                    SharedPreferencesUtil.saveString(getActivity(), VALUE_ORIENTATION, orientation);
                    SharedPreferencesUtil.saveInt(getActivity(), KEY_ORIENTATION, myAdapter.getSelected());
                    if (orientation != null && !orientation.equals("")) {
                        textview_orientation.setText(orientation);
                    }
                } else if (type.equals("时间左")) {
                    timeleft = items.get(myAdapter.getSelected());
                    if (timeleft != null && !timeleft.equals("")) {
                        time_left.setText(timeleft);
                    }
                } else if (type.equals("时间右")) {
                    timeright = items.get(myAdapter.getSelected());
                    if (timeright != null && !timeright.equals("")) {
                        time_right.setText(timeright);
                    }
                }
            }
        });
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setSelection(selected);
    }

    /**
     * sale数据回显
     */
    private void DataView(View view) {
        // A new listing starts with empty area and category labels. Editing reads the listing from
        // the arguments and fills every field, locking those that arrive with content.
        if (isNewSale) {
            if (List_area.size() > 0)
                edittext_area.setText("");
            if (list_category.size() > 0)
                edittext_category.setText("");
        } else {
            try {
                basicInfo = (Sale_Info.Data) bundle
                        .getSerializable("basicInfo");
                // 楼盘名称
                edittext_build_name.setText(basicInfo.getEstateName());
                // 物业地址(详情地址)
                edittext_address.setText(basicInfo.getPropertyAddress());
                // 楼层
                edittext_floor.setText(basicInfo.getFloor());
                // 房号
                edittext_room_number.setText(basicInfo.getRoomNo());
                // 面积
                edittext_mianji.setText(basicInfo.getSquare() + "");
                // 租价
                edittext_cost1.setText(basicInfo.getPrice() + "");
                // 联系电话
                edittext_phone.setText(basicInfo.getUsersPhone());
                // 联系名称
                edittext_name.setText(basicInfo.getUsersName());

                // 厅，房，卫
                edittext_shi.setText(basicInfo.getCountF() + "");
                edittext_ting.setText(basicInfo.getCountT() + "");
                edittext_wei.setText(basicInfo.getCountW() + "");

                // EditText_miaoshu描述
                EditText_miaoshu.setText(basicInfo.getDescription());

                // 区域area_name
                if (basicInfo.getAreaName() != null && !basicInfo.getAreaName().equals("")) {
                    area_name = basicInfo.getAreaName();
                    edittext_area.setText(area_name);
                } else {
                    // 默认取第一项
                    if (List_area.size() > 0) {
                        area_name = List_area.get(0).toString();
                        edittext_area.setText(area_name);
                    }
                }

                // 物业类别category_name
                if (basicInfo.getPropertyUsageStr() != null && !basicInfo.getPropertyUsageStr().equals("")) {
                    category_name = basicInfo.getPropertyUsageStr();
                    edittext_category.setText(category_name);
                } else {
                    // 默认取第一项
                    if (list_category.size() > 0) {
                        category_name = list_category.get(0).get("value");
                        edittext_category.setText(category_name);
                    }
                }
                // callDate is read as two five-character times around one separator, e.g.
                // "09:00—22:00" gives "09:00" and "22:00", which is the format ReleasePost sends.
                // A shorter value throws and is ignored, leaving the default labels; the timeleft
                // and timeright fields keep "09:00"/"22:00" as the picker bounds.
                try {
                    // 出租时间区间
                    if (basicInfo.getCallDate() != null && !basicInfo.getCallDate().isEmpty()) {
                        time_left.setText(basicInfo.getCallDate().substring(0, 5));
                        time_right.setText(basicInfo.getCallDate().substring(6, 11));
                    }
                } catch (Exception e) {
                }
                // 朝向
                if (basicInfo.getDirection() != null && !basicInfo.getDirection().isEmpty()) {
                    textview_orientation.setText(basicInfo.getDirection());
                }
                // 性别
                if (basicInfo.getSex() == 1) {
                    sex.check(R.id.male);
                } else if (basicInfo.getSex() == 2) {
                    LogUtils.i("女生");
                    sex.check(R.id.female);
                } else {
                    sex.check(R.id.male);
                    sexs = "1";
                }
                // imageList is the same list the adapter holds, so clearing and refilling it here
                // changes what the grid shows; server pictures are marked as network pictures with
                // their url.
                imageList1.clear();
                imageList.clear();
                for (int i = 0; i < basicInfo.getImageList().size(); i++) {
                    imageList1.add(basicInfo.getImageList().get(i));
                    imageList.add(new Picture(basicInfo.getImageList().get(i).getPicId(), true, basicInfo.getImageList().get(i).getUrl(), false, null));
                }
                if (basicInfo.getImageList().size() > 0) {
                    LogUtils.i("刷新图片&&&&" + imageList1);
                    adapter.update();
                }
                // A server voice clip replaces the record button with the player; voices then
                // holds its url for playback and for the voiceLength sent on publish.
                if (basicInfo.getVoice() != null
                        && !basicInfo.getVoice().equals("")) {
                    Relat.setVisibility(View.GONE);
                    rlt_playsound.setVisibility(View.VISIBLE);
                    imageview_delsound.setVisibility(View.VISIBLE);
                    voices = basicInfo.getVoice();
                }
                saleId = basicInfo.getId();
                voiceLength = basicInfo.getVoiceLength();
                tx_playsoundtime.setText(voiceLength);

                // In edit mode the phone-change button is disabled and restyled whenever it has a
                // label.
                if (textview_amend.getText().toString().trim().equals("")) {
                    textview_amend.setEnabled(true);
                } else {
                    textview_amend.setEnabled(false);
                    textview_amend.setBackground(getResources()
                            .getDrawable(R.drawable.register_bg));
                    textview_amend.setTextColor(Color.WHITE);
                }
                // Fields that arrive filled are locked, empty ones stay editable; a filled name
                // also locks both sex buttons.
                if (edittext_build_name != null
                        && !edittext_build_name.getText().toString().trim()
                        .equals("")) {
                    edittext_build_name.setEnabled(false);
                }
                if (edittext_name != null
                        && !edittext_name.getText().toString().trim().equals("")) {
                    edittext_name.setEnabled(false);
                    female.setEnabled(false);
                    male.setEnabled(false);
                }

                if (edittext_address.getText().toString().trim().equals("")) {
                    edittext_address.setEnabled(true);
                } else {
                    edittext_address.setEnabled(false);
                }
                if (edittext_floor.getText().toString().trim().equals("")) {
                    edittext_floor.setEnabled(true);
                } else {
                    edittext_floor.setEnabled(false);
                }
                if (edittext_room_number.getText().toString().trim()
                        .equals("")) {
                    edittext_room_number.setEnabled(true);
                } else {
                    edittext_room_number.setEnabled(false);
                }
                if (edittext_mianji.getText().toString().trim().equals("")) {
                    edittext_mianji.setEnabled(true);
                } else {
                    edittext_mianji.setEnabled(false);
                }
                if (edittext_cost1.getText().toString().trim().equals("")) {
                    edittext_cost1.setEnabled(true);
                } else {
                    edittext_cost1.setEnabled(false);
                }
                if (edittext_phone.getText().toString().trim().equals("")) {
                    edittext_phone.setEnabled(true);
                } else {
                    edittext_phone.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (basicInfo != null) {
                    saleId = basicInfo.getId();
                }
                ToastUtils.showShort("数据加载失败");
            }
        }
        // First call of initView(): records the baseline text and returns false.
        initView();
    }

    /**
     * 读取输入内容，判断是否与初始内容不同
     *
     * @return true 有改动，false 未改动（首次调用时记录初始内容并返回false）
     */
    public boolean initView() {
        build_name = edittext_build_name.getText().toString().trim();
        address = edittext_address.getText().toString().trim();
        floor = edittext_floor.getText().toString().trim();
        room_number = edittext_room_number.getText().toString().trim();
        room = edittext_shi.getText().toString().trim();
        office = edittext_ting.getText().toString().trim();
        toilet = edittext_wei.getText().toString().trim();
        area = edittext_mianji.getText().toString().trim();
        univalence = edittext_cost1.getText().toString().trim();
        describe = EditText_miaoshu.getText().toString().trim();
        name = edittext_name.getText().toString().trim();
        tel_number = edittext_phone.getText().toString().trim();

        if (isInit == true) {
            tmp_content = build_name + address + floor + room_number + room
                    + office + toilet + area + univalence + describe
                    + name + tel_number;
            isInit = false;
            return false;
        }

        String tmp = build_name + address + floor + room_number + room
                + office + toilet + area + univalence + describe
                + name + tel_number;
        if (tmp.equals(tmp_content)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Replaces any file at filePath with the bitmap encoded as JPEG at quality 90.
     */
    public void saveFile(Bitmap bm, String filePath) throws Exception {
        File myFile = new File(filePath);

        if (myFile.exists()) {
            myFile.delete();
        }
        myFile = new File(filePath);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        bos.flush();
        bos.close();
    }

    /**
     * Results other than RESULT_OK are not passed to the super implementation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 录音时间太短提示
     */
    void showWarnToast() {
        Toast toast = new Toast(getActivity());
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(5, 5, 5, 5);
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.voice_to_short);
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        textView.setText("时间太短   录音失败");
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(R.drawable.record_bg);
        toast.setView(linearLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 删除旧的录音文件
     **/
    void scanOldFile() {
        File file = new File(Environment.getExternalStorageDirectory(), "ihkdata/voice/salevoice.amr");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 启动录音计时线程
     **/
    void mythread() {
        recordThread = new Thread(ImgThread);
        recordThread.start();
    }

    private String getAmrPath() {
        File file = new File(Environment.getExternalStorageDirectory(),
                "ihkdata/voice/salevoice.amr");
        return file.getAbsolutePath();
    }

    /**
     * Resets the countdown on each recording, but schedules the repeating one-second task only the
     * first time, since a TimerTask cannot be scheduled twice.
     */
    public void StartHock() {
        icount = MAX_TIME;
        if (isstart == 0) {
            isstart = 1;
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * 物业类别转换为枚举值
     */
    private String Enum_propertyUsages(String category) {
        if (category.equals("住宅")) {
            category = "ZHU_ZHAI";
        } else if (category.equals("公寓")) {
            category = "GONG_YU";
        } else if (category.equals("别墅")) {
            category = "BIE_SHU";
        } else if (category.equals("商铺")) {
            category = "SHOP";
        } else if (category.equals("写字楼")) {
            category = "OFFICE";
        }
        return category;
    }

    /**
     * 新放盘租、售，图片+验证码
     */
    public void ReleasePost() {
        SaveLocationPic();
        if (build_name.equals("") || address.equals("")
                || floor.equals("") || room_number.equals("") || area.equals("") || univalence.equals("")
                || tel_number.equals("") || name.equals("") || area_name.equals("")
                || category_name.equals("")) {
            edittext_category.setHint("必选");
            edittext_category.setHintTextColor(Color.RED);
            edittext_area.setHint("必选");
            edittext_area.setHintTextColor(Color.RED);

            edittext_cost1.setHint("必填");
            edittext_cost1.setHintTextColor(Color.RED);
            edittext_build_name.setHint("必填");
            edittext_build_name.setHintTextColor(Color.RED);
            edittext_floor.setHint("必填");
            edittext_floor.setHintTextColor(Color.RED);
            edittext_room_number.setHint("必填");
            edittext_room_number.setHintTextColor(Color.RED);
            edittext_address.setHint("必填");
            edittext_address.setHintTextColor(Color.RED);
            edittext_phone.setHint("必填");
            edittext_name.setHint("必填");
            edittext_mianji.setHint("必填");
            edittext_phone.setHintTextColor(Color.RED);
            edittext_name.setHintTextColor(Color.RED);
            ToastUtils.showShort("请输入必填项");
            textview_release.setEnabled(true);
        } else if (floor.equals("0") || floor.equals("00")) {
            edittext_floor.setText("");
            edittext_floor.setHint("必填");
            edittext_floor.setHintTextColor(Color.RED);
            ToastUtils.showShort(
                    "请输入楼层");
            textview_release.setEnabled(true);
        } else if (room_number.equals("0") || room_number.equals("00")) {
            edittext_room_number.setText("");
            edittext_room_number.setHint("必填");
            edittext_room_number.setHintTextColor(Color.RED);
            ToastUtils.showShort(
                    "请输入房号");
            textview_release.setEnabled(true);
        } else if (Double.valueOf(area).intValue() == 0) {
            edittext_mianji.setText("");
            edittext_mianji.setHint("必填");
            edittext_mianji.setHintTextColor(Color.RED);
            ToastUtils.showShort("请输入面积");
            textview_release.setEnabled(true);
        } else if (Integer.parseInt(univalence) == 0) {
            edittext_cost1.setText("");
            edittext_cost1.setHint("必填");
            edittext_cost1.setHintTextColor(Color.RED);
            ToastUtils.showShort("请输入价格");
            textview_release.setEnabled(true);
        } else {
            // isfile and putType describe the attached media. New listing: no pictures and no kept
            // clip gives "F"/"3". Otherwise "T", and pictures give putType "1" with one part per
            // file, e.g. two files give imageFileList1, imageFileList2 and picCount "2"; no
            // pictures gives "3".
            params = new RequestParams();
            // 检查是新放盘还是旧放盘
            if (isNewSale) { // 新放盘
                if ((list_file == null || list_file.isEmpty() || list_file
                        .equals("[]")) && imageview_delsound.getVisibility() == View.GONE) {
                    params.addBodyParameter("isfile", "F");
                    putType = "3";
                    params.addBodyParameter("putType", putType);
                    LogUtils.i("FFFFF");
                } else {
                    LogUtils.i("TTTT");
                    params.addBodyParameter("isfile", "T");

                    if (list_file == null || list_file.isEmpty()
                            || list_file.equals("[]")) {
                        putType = "3";
                        params.addBodyParameter("imageFileList", "");
                    } else {
                        putType = "1";
                        LogUtils.i("看看图片数组json：："
                                + gson.toJson(list_file));
                        for (int i = 0; i < list_file.size(); i++) {
                            params.addBodyParameter("imageFileList" + (i + 1), list_file.get(i));
                        }
                        params.addBodyParameter("picCount", list_file.size() + "");
                    }
                    params.addBodyParameter("putType", putType);
                    LogUtils.i("imageview_delsound::" + imageview_delsound.getVisibility());
                    // The clip is uploaded only when the delete icon is visible, meaning a clip is
                    // being kept, and the file exists; otherwise voiceFile is sent empty.
                    if (imageview_delsound.getVisibility() == View.VISIBLE) {
                        File file = new File(getAmrPath());
                        if (file.exists()) {
                            params.addBodyParameter("voiceFile", file);
                            LogUtils.i("请求时的语音：：" + voices + "语音长度：：" + voiceLength);
                        } else {
                            params.addBodyParameter("voiceFile", "");
                        }
                    } else {
                        params.addBodyParameter("voiceFile", "");
                    }
                }
            } else { // 旧放盘
                // Update: same rules, except the no-media test uses the existence of the local
                // clip file instead of the delete icon.
                if ((list_file == null || list_file.isEmpty() || list_file
                        .equals("[]")) && !(new File(getAmrPath())).exists()) {
                    params.addBodyParameter("isfile", "F");
                    putType = "3";
                    params.addBodyParameter("putType", putType);
                    LogUtils.i("FFFFF修改");
                } else {
                    LogUtils.i("TTTT修改");
                    params.addBodyParameter("isfile", "T");

                    if (list_file == null || list_file.isEmpty()
                            || list_file.equals("[]")) {
                        putType = "3";
                        params.addBodyParameter("imageFileList", "");
                    } else {
                        putType = "1";
                        LogUtils.i("看看图片数组json：："
                                + gson.toJson(list_file));
                        for (int i = 0; i < list_file.size(); i++) {
                            params.addBodyParameter("imageFileList" + (i + 1), list_file.get(i));
                        }
                        params.addBodyParameter("picCount", list_file.size() + "");
                    }
                    params.addBodyParameter("putType", putType);
                    LogUtils.i("imageview_delsound::" + imageview_delsound.getVisibility());
                    if (imageview_delsound.getVisibility() == View.VISIBLE) {
                        File file = new File(getAmrPath());
                        if (file.exists()) {
                            params.addBodyParameter("voiceFile", file);
                            LogUtils.i("请求时的语音：：" + voices + "语音长度：：" + voiceLength);
                        } else {
                            params.addBodyParameter("voiceFile", "");
                        }
                    } else {
                        params.addBodyParameter("voiceFile", "");
                    }
                }
            }

            LogUtils.i("楼盘名称：" + build_name);
            // Fields common to both modes; "type" is always RENT in this form.
            params.addBodyParameter("userId",
                    SharedPreferencesUtil.getString(getActivity(),
                            "USERID"));
            params.addBodyParameter("type", "RENT");
            params.addBodyParameter("estateName", build_name);
            params.addBodyParameter("propertyAddress", address);
            params.addBodyParameter("floor", floor);
            params.addBodyParameter("roomNo", room_number);
            params.addBodyParameter("countf", room);
            params.addBodyParameter("countt", office);
            params.addBodyParameter("countw", toilet);

            params.addBodyParameter("square", area);
            params.addBodyParameter("sex", sexs);
            params.addBodyParameter("updatePhone", updatePhone);
            // In phone-change mode both checks return early with the button re-enabled; the
            // half-built params are dropped, since the next publish rebuilds them.
            if (updatePhone.equals("1")) { // 需要修改电话
                if (!RegisterActivity.isMobileNum(tel_number)) {
                    ToastUtils.showShort("请填入正确的手机号");
                    textview_release.setEnabled(true);
                    return;
                }
                if (edittext_auth_code.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("验证码不能为空");
                    textview_release.setEnabled(true);
                    return;
                }
                params.addBodyParameter("userPhone", tel_number);
                params.addBodyParameter("captcha",
                        edittext_auth_code.getText().toString().trim());

            } else { // 不需要修改电话
                params.addBodyParameter("userPhone",
                        SharedPreferencesUtil.getString(getActivity(),
                                "PHONE"));
            }
            params.addBodyParameter("price", univalence);
            params.addBodyParameter("description", describe);

            params.addBodyParameter("direction", textview_orientation.getText().toString());

            // SAVE for a new listing; UPDATE also carries the listing id.
            if (isNewSale) {
                genre = "SAVE";
            } else {
                params.addBodyParameter("id", String.valueOf(saleId));
                genre = "UPDATE"; // 旧放盘genre=UPDATE
            }
            params.addBodyParameter("genre", genre);
            params.addBodyParameter("userName", name);
            // The kept voice's length, or the most recent recodeTime, truncated: 12.8 s becomes "12''".
            params.addBodyParameter("voiceLength", voices != null ? voiceLength : (int) recodeTime + "''");

            // 出租时间区间
            params.addBodyParameter("callDate",
                    time_left.getText() + "—" + time_right.getText());

            // The area label is turned into an id through the NEW_PROPERTY_TYPE table, with "0"
            // for an empty or "不限" label; the property type sends category_key, or an empty string
            // in the same cases.
            if (!edittext_area.getText().toString().trim().equals("不限") && !edittext_area.getText().toString().trim().equals("")) {
                params.addBodyParameter("areaId", new HouseDao(getActivity(), "NEW_PROPERTY_TYPE").find_areaId(edittext_area.getText().toString().trim()));
            } else {
                params.addBodyParameter("areaId", "0");
            }
            if (!edittext_category.getText().toString().trim().equals("不限") && !edittext_category.getText().toString().trim().equals("")) {
                params.addBodyParameter("propertyUsage", category_key);
            } else {
                params.addBodyParameter("propertyUsage", "");
            }
            // url is stored in the field because requstRentSale posts to it later, from a
            // callback.
            url = IP.SELECT_SALE + MD5Utils.md5("ihkapp_web")
                    + "&=createtime" + createtime;

            // 检查网络
            if (AppUtils.isNetworkAvailable(getActivity())) {
                if (loadingDialog == null) {
                    ProgressDialog dialog = new ProgressDialog();
                    loadingDialog = dialog.reateLoadingDialog(getActivity());
                }
                loadingDialog.show();
                RequestNetwork(IP.activityInfo + MD5Utils.md5("ihkapp_web"), "activityInfo");
            } else {
                textview_release.setEnabled(true);
                ToastUtils.showShort("网络错误");
            }
        }
    }

    /**
     * 新放盘——租售
     *
     * @param paramz
     */
    private void requstRentSale(RequestParams paramz) {
        // POSTs the prepared params to url with a 15 s timeout and UTF-8 response text.
        HttpUtils http = new HttpUtils(15000);
        http.configResponseTextCharset("utf-8");
        LogUtils.i("Sale的请求地址：" + IP.SELECT_SALE
                + MD5Utils.md5("ihkapp_web"));
        http.send(HttpRequest.HttpMethod.POST, url, paramz,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("tag", "放盘发布的结果集：" + responseInfo.result);
                        // Dismisses the dialog created just before this POST.
                        if (loadingDialog.isShowing())
                            loadingDialog.cancel();
                        // Ignores replies in which "result" does not appear after the first
                        // character, so no parsing is tried on them.
                        if(responseInfo.result.indexOf("result")<=0){
                            return;
                        }
                        resultUtils = gson.fromJson(responseInfo.result, ResultUtils.class);
                        // On result 10000: the local clip is deleted, the refresh flag is raised
                        // and the phone used is saved for the SMS check. The user then moves to
                        // the record screen and the host closes, or the host shows its airview;
                        // any other result toasts the server message.
                        if (resultUtils.getResult() == 10000) {
                            scanOldFile();
                            SalePicUploadActivity.REFRESH = 1;
                            // 发布之后保存电话号码
                            SharedPreferencesUtil.saveString(getActivity(),
                                    "UPDATE_PUT_PROPERTY_PHONE", edittext_phone
                                            .getText().toString().trim());
                            // The fangpan "1" test comes first, and isNewSale guards from, which
                            // is set only for new listings. fromWLDP skips opening
                            // SaleRecordActivity, but the host activity is still finished.
                            if (FirstIndexFragment.fangpan.equals("1") || (isNewSale && from.equals("WebViewActivity"))) {
                                if (!fromWLDP) {
                                    Intent intent = new Intent(getActivity(), SaleRecordActivity.class);
                                    startActivity(intent);
                                }
                                getActivity().finish();
                            } else {
                                if (getActivity() instanceof RentSaleActivity) {
                                    ((RentSaleActivity) getActivity()).showAirView(true);
                                }
                            }
                        } else {
                            ToastUtils.showShort(resultUtils.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        if (loadingDialog.isShowing())
                            loadingDialog.cancel();
                        // Marks the host's back_tag on failure before toasting the error text.
                        RentSaleActivity.back_tag = 1;
                        Log.i("tag", "放盘发布错误的结果：" + msg);
                        ToastUtils.showShort("发送失败: " + msg);
                    }
                });

    }

    /**
     * xUtils请求网咯
     *
     * @param url
     */
    public void RequestNetwork(String url, final String where) {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (loadingDialog == null) {
                ProgressDialog dialog = new ProgressDialog();
                loadingDialog = dialog.reateLoadingDialogs(getActivity(), "正在发送中…");
            }
            if (where.equals("msg")) {
                loadingDialog.show();
            }

            HttpUtils httpUtils = new HttpUtils(10 * 1000);
            httpUtils.send(HttpRequest.HttpMethod.GET, url,
                    new RequestCallBack<String>() {
                        // A failed SMS request only toasts; any other failure also re-enables the
                        // publish button.
                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            if (where.equals("msg")) {
                                ToastUtils.showShort("短信发送失败");
                            } else {
                                textview_release.setEnabled(true);
                                ToastUtils.showShort("请求失败");
                            }
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            String json = arg0.result;
                            // SMS reply: result 10000 starts a 60 s TimeCount that disables the
                            // code button; any other result shows the server message.
                            if (where.equals("msg")) {
                                if (loadingDialog.isShowing())
                                    loadingDialog.dismiss();
                                resultUtils = gson.fromJson(json,
                                        ResultUtils.class);
                                if (resultUtils.getResult() == 10000) {
                                    // 倒计时60s
                                    time = new TimeCount(60000, 1000);
                                    time.start();
                                    ToastUtils.showShort("验证码发送成功，请稍后");
                                } else {
                                    ToastUtils.showShort(resultUtils.getMsg());
                                }
                            } else {
                                // Activity-check reply: the button is re-enabled first, and
                                // nothing more happens unless result is 10000.
                                if (loadingDialog.isShowing())
                                    loadingDialog.dismiss();
                                textview_release.setEnabled(true);
                                LogUtils.i("检查是否在活动期间：：" + json);
                                Dialog_Info = gson.fromJson(json, SaleRent_Dialog_Info.class);
                                if (Dialog_Info.result == 10000) {

                                    // During an activity (isInTime 1), a new listing needs at
                                    // least one saved picture; below minPicCount a dialog
                                    // explains, using describe1 if already drawn, else describe2.
                                    // E.g. minPicCount 3 with 2 files and isDrawed 0 shows
                                    // describe2, and its continue button still posts.
                                    if (Dialog_Info.data.isInTime == 1) { // 有活动期间
                                        if (isNewSale) {
                                            if (list_file.size() < 1) {
                                                ToastUtils.showShort("请上传图片");
                                                return;
                                            } else if (list_file.size() < Dialog_Info.data.minPicCount) {
                                                if (basicInfo.getIsDrawed() == 1) {
                                                    Dialog_Pic(getResources().getString(R.string.SaleRent_describe1), where);
                                                } else {
                                                    Dialog_Pic(getResources().getString(R.string.SaleRent_describe2), where);
                                                }
                                            } else {
                                                // A fresh loading dialog replaces the field so
                                                // requstRentSale dismisses the one shown for this
                                                // POST.
                                                loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
                                                loadingDialog.show();
                                                requstRentSale(params);
                                            }
                                        } else {
                                            // Edits count imageList, which holds both server and
                                            // new pictures; with where "create" the toast, dialog
                                            // and POST are all skipped.
                                            if (imageList.size() < 1) {
                                                if (!where.equals("create")) {
                                                    ToastUtils.showShort("请上传图片");
                                                }
                                                return;
                                            } else if (imageList.size() < Dialog_Info.data.minPicCount) {
                                                if (!where.equals("create")) {
                                                    if (basicInfo.getIsDrawed() == 1) {
                                                        Dialog_Pic(getResources().getString(R.string.SaleRent_describe1), where);
                                                    } else {
                                                        Dialog_Pic(getResources().getString(R.string.SaleRent_describe2), where);
                                                    }
                                                }
                                            } else {
                                                // url_lottery is kept even for "create", which is
                                                // how the opening check records it.
                                                url_lottery = Dialog_Info.data.url;
                                                if (!where.equals("create")) {
                                                    loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
                                                    loadingDialog.show();
                                                    requstRentSale(params);
                                                }
                                            }
                                        }
                                    } else {
                                        // Outside an activity only the minimum count matters, and
                                        // the dialog always uses describe1.
                                        if (isNewSale) {
                                            if (list_file.size() < Dialog_Info.data.minPicCount) {
                                                Dialog_Pic(getResources().getString(R.string.SaleRent_describe1), where);
                                            } else {
                                                loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
                                                loadingDialog.show();
                                                requstRentSale(params);
                                            }
                                        } else {
                                            if (imageList.size() < Dialog_Info.data.minPicCount) {
                                                Dialog_Pic(getResources().getString(R.string.SaleRent_describe1), where);
                                            } else {
                                                if (!where.equals("create")) {
                                                    loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
                                                    loadingDialog.show();
                                                    requstRentSale(params);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
        } else {
            textview_release.setEnabled(true);
            Toast.makeText(getActivity(), "请检查网络！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Prompt shown when there are too few pictures; it is skipped for the silent "create" check.
     */
    private void Dialog_Pic(String describe1, String where) {
        if (where.equals("create")) {
            return;
        }
        LogUtils.i("dialog::" + where);
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCancelable(true);
        dlg.show();
        Window window = dlg.getWindow();
        View dialog = View.inflate(getActivity(), R.layout.dialog_sale_rent_pic,
                null);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(dialog);
        TextView tx = (TextView) window.findViewById(R.id.textView_describe);
        tx.setText(describe1);
        // Continue posts the prepared params anyway; the publish button is re-enabled once the
        // dialog closes.
        window.findViewById(R.id.tv_dialog_continue).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog = new ProgressDialog()
                                .reateLoadingDialog(getActivity());
                        loadingDialog.show();
                        requstRentSale(params);
                        dlg.cancel();
                        textview_release.setEnabled(true);
                    }
                });
        // Add-picture opens the album picker with the same extras as the grid's add tile and does
        // not post.
        window.findViewById(R.id.tv_add_picture).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textview_release.setEnabled(true);
                        intent = new Intent(getActivity(), AlbumGridActivity.class);
                        intent.putExtra("isTakephoto", true);
                        intent.putExtra("style", 3);
                        intent.putExtra("maxNumber", maxNumber);
                        startActivity(intent);
                        dlg.cancel();
                    }
                });
    }

    /**
     * 验证码倒计时
     */

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            button_auth_code
                    .setBackgroundResource(R.drawable.sale_round_orange);
            button_auth_code.setText("重新获取");
            button_auth_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            button_auth_code.setBackgroundResource(R.drawable.sale_round_gray);
            button_auth_code.setText(millisUntilFinished / 1000 + "s");
            button_auth_code.setClickable(false);
        }
    }


    // 录音结束处理与音量图片更新
    Handler ImgHandle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Auto-stop at the limit keeps the file whenever at least 1 s was recorded. The
                // player panel is revealed by the starthock handler when the countdown reaches 0.
                case 0:
                    if (RECODE_STATE == RECORD_ING) {
                        RECODE_STATE = RECODE_ED;
                        Imagebutton_yuyin.getParent().requestDisallowInterceptTouchEvent(false);
                        rl_sound.setVisibility(View.GONE);
                        try {
                            mr.stop();
                            voiceValue = 0.0;
                        } catch (Exception e) {
                            RECODE_STATE = RECORD_NO;
                            e.printStackTrace();
                            if (e instanceof IllegalStateException) {
                                hasRecordPermission = false;
                                LogUtils.e("15s自动停止--可能是录音权限未开启");
                            }
                        }
                        if (recodeTime < 1.0) {
                            showWarnToast();
                            RECODE_STATE = RECORD_NO;
                        } else {
                            tx_playsoundtime.setText((int) recodeTime + "''");
                        }
                    }
                    break;
                case 1:
                    setDialogImage();
                    break;
            }
        }
    };

    // 录音计时线程
    Runnable ImgThread = new Runnable() {
        public void run() {
            recodeTime = 0.0f;
            while (RECODE_STATE == RECORD_ING) {
                // MAX_TIME of 0 would mean no limit; at the limit, message 0 is posted and the
                // loop exits without waiting for release.
                if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
                    ImgHandle.sendEmptyMessage(0);
                    break;
                } else {
                    try {
                        Thread.sleep(200);
                        recodeTime += 0.2;
                        if (RECODE_STATE == RECORD_ING) {
                            voiceValue = mr.getAmplitude();// 麦克风声音大小
                            ImgHandle.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 根据音量改变Image
     */
    void setDialogImage() {

        if (voiceValue < 600.0) {
            imgview_sound.setImageResource(R.drawable.sound1);
        } else if (voiceValue > 600.0 && voiceValue < 8000.0) {
            imgview_sound.setImageResource(R.drawable.sound2);
        } else if (voiceValue > 8000.0 && voiceValue < 12000.0) {
            imgview_sound.setImageResource(R.drawable.sound3);
        } else if (voiceValue > 12000.0) {
            imgview_sound.setImageResource(R.drawable.sound4);
        }
    }

    /**
     * Hides the soft keyboard of the focused view, when it has a window, before recording starts.
     */
    public void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 放盘图片
     */
    private class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;
        private List<Picture> imageList;
        private BitmapUtils bitmapUtils;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public GridAdapter(Context context, List<Picture> imageList) {
            inflater = LayoutInflater.from(context);
            this.imageList = imageList;
            // bitmapUtils exists only with the list constructor, which is also the only way
            // network pictures reach getView.
            bitmapUtils = new BitmapUtils(context);
        }

        /**
         * Posts Refresh to the fragment handler, which rebuilds the list in edit mode before
         * notifying.
         */
        public void update() {
            handler.sendEmptyMessage(Refresh);
        }

        @Override
        public int getCount() {
            int count = 0;
            if (imageList != null) {
                count = imageList.size();
            } else {
                count = Bimp.bmp.size();
            }
            return (count + 1);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        private int selectedPosition = -1;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled cells through the holder so findViewById runs only once per inflated
            // view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_publishpic_grid,
                        null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grid_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == 0) {
                // 第一项为添加图片按钮
                holder.image.setScaleType(ScaleType.CENTER_INSIDE);
                holder.image.setBackground(getResources().getDrawable(
                        R.drawable.boder_square_line));
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic));
            } else {
                holder.image.setScaleType(ScaleType.FIT_XY);
                holder.image.setBackground(getResources().getDrawable(R.drawable.pictures_no));
                /************ imgList为空，加载本地图片 **************/
                if (imageList == null || imageList.size() <= 0) {
                    holder.image.setImageBitmap(Bimp.bmp.get(position - 1));
                } else {
                    // Network pictures load asynchronously from their url through BitmapUtils;
                    // local ones are set from the held bitmap.
                    if (imageList.get(position - 1).isNetworkPic) {
                        bitmapUtils.display(holder.image, imageList.get(position - 1).picAddress);
                    } else {
                        holder.image.setImageBitmap(imageList.get(position - 1).bitmap);
                    }
                }
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }

    /**
     * On API 23 and up without camera permission, the tap only requests it. Otherwise the add tile
     * opens the album picker unless nine new pictures are already chosen; server pictures are not
     * counted. Any other cell opens the viewer at index position-1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.maxGridView:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) getContext(),
                                new String[]{Manifest.permission.CAMERA, Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE}, MyApplication.PERMISSION_CAMERA);
                    } else {
                        if (position == 0) {
                            if (Bimp.bmp.size() >= 9) {
                                Toast.makeText(getActivity(), "单次只能上传9张", Toast.LENGTH_SHORT).show();
                            } else {
                                intent = new Intent(getActivity(), AlbumGridActivity.class);
                                intent.putExtra("isTakephoto", true);
                                intent.putExtra("style", 3);
                                intent.putExtra("maxNumber", maxNumber);
                                startActivity(intent);
                            }
                        } else {
                            intent = new Intent(getActivity(), PhotoViewerActivity.class);
                            intent.putExtra("firstIndex", position - 1);
                            // When editing, the viewer also gets the type and the number of server
                            // pictures, which occupy the first positions of imageList.
                            if (!isNewSale) {
                                if (imageList != null && imageList.size() > 0) {
                                    intent.putExtra("type", "RENT");
                                    intent.putExtra("imageList1Size", imageList1.size());
                                }
                            }
                            startActivity(intent);
                        }
                    }
                } else {
                    if (position == 0) {
                        if (Bimp.bmp.size() >= 9) {
                            Toast.makeText(getActivity(), "单次只能上传9张", Toast.LENGTH_SHORT).show();
                        } else {
                            intent = new Intent(getActivity(), AlbumGridActivity.class);
                            intent.putExtra("isTakephoto", true);
                            intent.putExtra("style", 3);
                            intent.putExtra("maxNumber", maxNumber);
                            startActivity(intent);
                        }
                    } else {
                        intent = new Intent(getActivity(), PhotoViewerActivity.class);
                        intent.putExtra("firstIndex", position - 1);
                        if (!isNewSale) {
                            if (imageList != null && imageList.size() > 0) {
                                intent.putExtra("type", "RENT");
                                intent.putExtra("imageList1Size", imageList1.size());
                            }
                        }
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 解决scrollview与gridview、描述输入框滑动的冲突
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.maxGridView:
                if (maxGridView.getAdapter().getCount() > 8)
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case R.id.EditText_miaoshu:
                if (EditText_miaoshu.getLineCount() >= 5)
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        basicInfo = null;
        timer.cancel();
        handler.removeMessages(starthock);
        mp.release();
        playState = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isNewSale) {
            LogUtils.i("imageList1::" + imageList1 + "imageList::" + imageList);
            if (!imageList.isEmpty() && !imageList1.isEmpty() && imageList1.size() != imageList.size()) {
                for (int i = imageList1.size() - 1; i >= 0; i--) {
                    int j = 0;
                    for (; j < imageList.size(); j++) {
                        if (imageList1.get(i).getPicId() == imageList.get(j).picId) {
                            break;
                        }
                    }
                    if (j == imageList.size()) {
                        imageList1.remove(i);
                    }
                }
            } else if (imageList.isEmpty() && !imageList1.isEmpty() && imageList1.size() != 0) {
                imageList1.clear();
            }
        }
        // Always refreshes, so the grid and count also pick up pictures added to Bimp while the
        // fragment was paused.
        handler.sendEmptyMessage(Refresh);
    }

    @SuppressLint("HandlerLeak")
    public RentOutFragment() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Each tick lowers the countdown and shows it, e.g. 29''. At 0, the player is
                    // revealed if the recording is not idle and the file exists; later ticks are
                    // ignored until StartHock resets icount.
                    case starthock:
                        if (icount <= 0) {
                            break;
                        }
                        icount--;
                        tv_soundtime.setText(icount + "''");
                        if (icount == 0 && RECODE_STATE != RECORD_NO && new File(getAmrPath()).exists()) {
                            rl_sound.setVisibility(View.GONE);
                            Relat.setVisibility(View.GONE);
                            rlt_playsound.setVisibility(View.VISIBLE);
                            imageview_delsound.setVisibility(View.VISIBLE);
                        }
                        break;
                    // In edit mode imageList is rebuilt as server pictures followed by local
                    // bitmaps, then the count label shows the cells minus the add tile, e.g.
                    // "(3)", or hides when there are none.
                    case Refresh:
                        if (adapter != null) {
                            if (!isNewSale) {
                                imageList.clear();
                                for (Sale_Info.Data.ImageList imageList2 : imageList1) {
                                    imageList.add(new Picture(imageList2.getPicId(), true, imageList2.getUrl(), false, null));
                                }
                                for (Bitmap bitmap : Bimp.bmp) {
                                    imageList.add(new Picture(null, false, null, false, bitmap));
                                }
                            }
                            adapter.notifyDataSetChanged();
                            if (adapter.getCount() > 1) {
                                tv_pic_number.setText("(" + (adapter.getCount() - 1) + ")");
                                tv_pic_number.setVisibility(View.VISIBLE);
                            } else {
                                tv_pic_number.setVisibility(View.GONE);
                            }
                        }
                        // 继续检查录音权限
                    case recordPermission:
                        if (!hasRecordPermission) {
                            ToastUtils.showShort("请确认已开启录音权限");
                        }
                        break;
                }
            }
        };

        // A daemon timer, so it does not keep the process alive; onDestroy cancels it.
        timer = new java.util.Timer(true);
        task = new java.util.TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = starthock;
                handler.sendMessage(message);
            }
        };
    }

    /**
     * Single-choice list for the picker dialogs; it only tracks the highlighted index, which the
     * confirm handlers read through getSelected.
     */
    private class MyAdapter extends BaseAdapter {
        private List<String> contents = new ArrayList();
        private int selected = 0;

        public MyAdapter(Context context, List<String> contents, int selected) {

            this.contents = contents;
            this.selected = selected;
        }

        public void setSelected(int selected) {
            // Out-of-range positions are ignored, but the list is still invalidated and redrawn.
            if (selected >= 0 && selected < getCount()) {
                this.selected = selected;
            }
            notifyDataSetInvalidated();
        }

        public int getSelected() {
            return selected;
        }

        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call instead of reusing the recycled view; the selected
            // row gets the selected drawable, every other row the unselected one.
            View item = View.inflate(getContext(), R.layout.item_property_type, null);
            String content = contents.get(i);
            ImageView img = (ImageView) item.findViewById(R.id.img_selected);
            TextView textView = (TextView) item.findViewById(R.id.text);
            textView.setText(content);
            if (selected == i) {
                img.setBackgroundResource(R.drawable.sale_pic_selected_all);
            } else {
                img.setBackgroundResource(R.drawable.sale_pic_unselected_all);
            }
            return item;
        }
    }
}
