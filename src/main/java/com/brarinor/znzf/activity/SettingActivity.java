/*
 * Runs the settings screen. It covers notification switches stored as "true"/"false" strings in
 * SharedPreferences, two time pickers, a notification-tone picker, cache size and clearing, the
 * version label, and links to the agreement, privacy policy, logout and account cancellation.
 * initView wires the views and loads stored values when the activity is created, and clicks are
 * routed through onClick to dialogs or other activities. Cache size is summed on a ThreadManager
 * pool thread and handed to the UI thread through handler with code FileSize. Cache clearing
 * reuses the same filePath list and handler, and the tone picker returns through onActivityResult
 * with request code 3.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends StatusBarActivity implements OnClickListener {
    /**
     * Each time picker uses two keys: the KEY_ entry holds the chosen item's index in
     * R.array.time, used to preselect it, and the VALUE_ entry holds that item's text, shown in
     * the label.
     */
    public static String KEY_LEFT_TIME = "LEFT_TIME";
    public static String VALUE_LEFT_TIME = "LEFT_TIME_VALUE";
    public static String KEY_RIGHT_TIME = "RIGHT_TIME";
    public static String VALUE_RIGHT_TIME = "RIGHT_TIME_VALUE";
    /**
     * These switch keys hold "true" or "false" as strings, and an empty value is treated as on by
     * initView.
     */
    public static String KEY_STRING_NEWMSGTIPS = "STRING_NEWMSGTIPS";
    public static String KEY_STRING_DISTURBTIPS = "STRING_DISTURBTIPS";
    public static String KEY_STRING_SOUNDTIPS = "STRING_SOUNDTIPS";
    public static String KEY_STRING_VIBRATETIPS = "STRING_VIBRATETIPS";
    /**
     * KEY_STRING_SONG holds the picked tone URI as a string, or the literal "null" when silent was
     * picked; KEY_STRING_SONGNAME holds the title shown in textView_soundfile.
     */
    public static String KEY_STRING_SONG = "STRING_SONG";
    public static String KEY_STRING_SONGNAME = "STRING_SONGNAME";

    SwitchView wiperSwitch1, wiperSwitch2, wiperSwitch3;
    private RelativeLayout relative7;
    private TextView textView_soundfile, time_left, time_right, textview_sexs, dao, imageview_back, tv_setting_tips;
    private Button button_exit;
    private String timeleft, timeright;
    /**
     * The cache folders whose size is shown and which clear() empties; it is filled in initView
     * before getFileSize runs.
     */
    private List<File> filePath;
    /**
     * Message code for "update the cache size label"; both the size computation and the clear
     * action post it.
     */
    private final int FileSize = 0;
    /**
     * Runs on the thread that created the activity, so background tasks update textview_sexs only
     * by sending it a message with the text in obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FileSize:
                    textview_sexs.setText(msg.obj + "");
                    break;
            }
        }
    };
    private TextView tv_version;
    private LinearLayout ll_cancellation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the request is
        // rejected.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        initView();

    }

    private void initView() {

        imageview_back = (TextView) findViewById(R.id.imageview_back);
        wiperSwitch1 = (SwitchView) this.findViewById(R.id.wiperSwitch1);
        wiperSwitch2 = (SwitchView) this.findViewById(R.id.wiperSwitch2);
        wiperSwitch3 = (SwitchView) this.findViewById(R.id.wiperSwitch3);
        textview_sexs = (TextView) findViewById(R.id.textview_sexs);
        tv_version = (TextView) findViewById(R.id.tv_version);
        button_exit = (Button) findViewById(R.id.button_exit);
        // The logout button is shown only when a non-empty USERID is stored; a null or "" value
        // hides it.
        String sharedPreferencesUtil = SharedPreferencesUtil.getString(getApplicationContext(), "USERID");
        if (sharedPreferencesUtil == null || sharedPreferencesUtil.equals("")) {
            button_exit.setVisibility(View.GONE);
        } else {
            button_exit.setVisibility(View.VISIBLE);
        }
        button_exit.setOnClickListener(this);
        PackageManager manager;
        PackageInfo info;
        try {
            manager = getPackageManager();
            info = manager.getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;

            // indexOf must be greater than 0, so "test" at the very start of the URL does not
            // count; when it matches, a fixed build suffix is appended to the version name.
            if(IP.BASE_URL.indexOf("test")>0){
                tv_version.setText(versionName+"（43）");
            }else {
                tv_version.setText( "" +versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        relative7 = (RelativeLayout) findViewById(R.id.relative7);
        relative7.setOnClickListener(this);
        textView_soundfile = (TextView) findViewById(R.id.textView_soundfile);
        time_left = (TextView) findViewById(R.id.time_left);
        time_right = (TextView) findViewById(R.id.time_right);
        time_left.setText(SharedPreferencesUtil.getString(this, VALUE_LEFT_TIME));
        time_right.setText(SharedPreferencesUtil.getString(this, VALUE_RIGHT_TIME));
        textView_soundfile.setText(SharedPreferencesUtil.getString(this, KEY_STRING_SONGNAME));

        dao = (TextView) findViewById(R.id.dao);

        tv_setting_tips = (TextView) findViewById(R.id.tv_setting_tips);

        time_left.setOnClickListener(this);
        time_right.setOnClickListener(this);
        /*
         * 个性化推送开关
         */
        if (!SharedPreferencesUtil.getString(this, KEY_STRING_NEWMSGTIPS).equals("") && !SharedPreferencesUtil.getString(this, KEY_STRING_NEWMSGTIPS).equals("true")) {
            wiperSwitch1.setOpened(false);
            tv_setting_tips.setVisibility(View.GONE);
        } else {
            SharedPreferencesUtil.saveString(this, KEY_STRING_NEWMSGTIPS, "true");
            wiperSwitch1.setOpened(true);
            tv_setting_tips.setVisibility(View.GONE);
        }
        /*
         * 声音开关
         */
        if (!SharedPreferencesUtil.getString(this, KEY_STRING_SOUNDTIPS).equals("") && !SharedPreferencesUtil.getString(this, KEY_STRING_SOUNDTIPS).equals("true")) {
            wiperSwitch2.setOpened(false);
        } else {
            SharedPreferencesUtil.saveString(this, KEY_STRING_SOUNDTIPS, "true");
            wiperSwitch2.setOpened(true);
        }
        /*
         * 震动开关
         */
        if (!SharedPreferencesUtil.getString(this, KEY_STRING_VIBRATETIPS).equals("") && !SharedPreferencesUtil.getString(this, KEY_STRING_VIBRATETIPS).equals("true")) {
            wiperSwitch3.setOpened(false);
        } else {
            SharedPreferencesUtil.saveString(this, KEY_STRING_VIBRATETIPS, "true");
            wiperSwitch3.setOpened(true);
        }

        findViewById(R.id.ll_user_agreement).setOnClickListener(this);
        ll_cancellation = (LinearLayout) findViewById(R.id.ll_cancellation);
        ll_cancellation.setOnClickListener(this);
        // Visibility here comes from AppUtils.isLogin(), while the logout button above uses the
        // stored USERID, so the two may disagree.
        ll_cancellation.setVisibility(AppUtils.isLogin() ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_privacy_policy).setOnClickListener(this);
        imageview_back.setOnClickListener(this);
        textView_soundfile.setOnClickListener(this);

        wiperSwitch1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //个性化推送开关
                if (SharedPreferencesUtil.getString(SettingActivity.this, KEY_STRING_NEWMSGTIPS).equals("true")) {

                    SpannableString ss = new SpannableString("确定关闭个性化推送？");

                    DialogUtils.getCommonDialog(SettingActivity.this, ss,
                            "确定", "取消", false, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferencesUtil.saveString(SettingActivity.this, KEY_STRING_NEWMSGTIPS, String.valueOf(wiperSwitch1.isOpened()));
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    wiperSwitch1.setOpened(true);
                                    SharedPreferencesUtil.saveString(SettingActivity.this, KEY_STRING_NEWMSGTIPS, "true");
                                }
                            });
                } else {
                    // With no stored "true", the switch's current state is saved without a dialog.
                    SharedPreferencesUtil.saveString(SettingActivity.this, KEY_STRING_NEWMSGTIPS, String.valueOf(wiperSwitch1.isOpened()));
                }
            }
        });
        wiperSwitch2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //声音开关
                SharedPreferencesUtil.saveString(SettingActivity.this, KEY_STRING_SOUNDTIPS, String.valueOf(wiperSwitch2.isOpened()));
            }
        });
        wiperSwitch3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //震动开关
                SharedPreferencesUtil.saveString(SettingActivity.this, KEY_STRING_VIBRATETIPS, String.valueOf(wiperSwitch3.isOpened()));
            }
        });
        // A placeholder until the pool thread posts the formatted size through handler.
        textview_sexs.setText("计算中....");
        filePath = new ArrayList<File>(); //要删除的文件目录
        // Two folders are tracked: ihkdata under the app's external files dir and xBitmapCache
        // under the external cache dir. clear() later deletes and recreates these same paths.
        filePath.add(new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath() + "/ihkdata"));
        //图片缓存文件
        filePath.add(new File(getExternalCacheDir().getAbsolutePath() + "/xBitmapCache"));
        getFileSize(filePath);
    }

    /**
     * Sums getFolderSize over every folder off the UI thread, formats the total with
     * Formatter.formatFileSize, and posts the text as a FileSize message. For example, folders of
     * 2,000,000 and 500,000 bytes give 2,500,000 bytes before formatting.
     */
    private void getFileSize(final List<File> FilePath) {
        //开启线程直接计算和累加
        ThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                long fileSize = 0;
                for (int i = 0; i < FilePath.size(); i++) {
                    LogUtils.i("FilePath.get(i).get(i):" + FilePath.get(i));
                    fileSize += getFolderSize(FilePath.get(i));

                }
                String formatFileSize = Formatter.formatFileSize(SettingActivity.this, fileSize);
                Message msg = new Message();
                msg.what = FileSize;
                msg.obj = formatFileSize;
                handler.sendMessage(msg);
                //主线程中将值传给相应的TextView,使用一般handler切到主线程。
            }
        });
    }

    /**
     * Deletes depth-first: a directory's children are removed before the directory is checked. The
     * directory itself goes only if it is empty afterwards, so one undeletable child keeps every
     * parent above it. With deleteThisPath false, only the contents are removed. A null or empty
     * path does nothing, and exceptions are caught and printed.
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取得文件大小
     *
     * @param f
     * @return
     */
    public long getFolderSize(File f) {
        // Recursively adds file lengths in bytes, descending into subdirectories.
        long size = 0;
        try {
            // If f is missing or not a directory, listFiles gives null and the loop throws. The
            // catch then makes the method return 0, so such a path adds nothing to the total.
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 用户协议
     */
    private void toUserAgreement() {
        //  跳转到用户协议
        MyCallBack.newInstance(this).jumpToActivity(MyCallBack.ToType.YHXY);
    }

    /**
     * 隐私政策
     */
    private void toPrivacyPolicy() {
        //  跳转到隐私政策
        MyCallBack.newInstance(this).jumpToActivity(MyCallBack.ToType.YSZC);
    }

    @Override
    public void onClick(View v) {
        // Every id handled here is given this activity as its click listener in initView; the
        // switches use their own listeners instead.
        switch (v.getId()) {
            case R.id.imageview_back:
                this.finish();
                break;
            case R.id.relative7:
                clear();
                break;
            case R.id.time_left:
                TimeDialogLeft();
                break;
            case R.id.time_right:
                TimeDialogRight();
                break;
            case R.id.button_exit:
                startActivity(new Intent(SettingActivity.this, ExitDialog.class));
                break;
            case R.id.ll_privacy_policy:
                //隐私政策
                toPrivacyPolicy();
                break;
            case R.id.ll_user_agreement:
                //用户协议
                toUserAgreement();
                break;
            case R.id.ll_cancellation:
                startActivity(new Intent(this,CancellationAcountActivity.class));
                break;
            case R.id.textView_soundfile:
                Sound();
                break;
        }
    }

    /**
     * Asks for confirmation in a custom-sized dialog and, on confirm, empties the cache folders in
     * the background.
     */
    public void clear() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        // show() comes before the window is resized and given a content view, so the custom layout
        // replaces the content the dialog installs when shown.
        dialog.show();
        Window window = dialog.getWindow();
        // 获取屏幕的宽高
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // 设置对话框的宽高
        window.setLayout(width - DensityUtil.dip2px(100), LayoutParams.WRAP_CONTENT);


        View view2 = View.inflate(this, R.layout.dialog_truefalse, null);
        TextView textview_msg = (TextView) view2.findViewById(R.id.textview_msg);
        textview_msg.setText("您是否要清除缓存？");

        window.setContentView(view2);

        // Buttons are found in the window after setContentView, because they belong to the
        // inflated dialog_truefalse layout.
        TextView textview_cancel = (TextView) window.findViewById(R.id.textview_cancel);
        TextView textview_confirm = (TextView) window.findViewById(R.id.textview_confirm);
        textview_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textview_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //删除方法
                ThreadManager.getPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        //删除后重新创建文件夹
                        for (File DeleteFile : filePath
                                ) {
                            deleteFolderFile(DeleteFile.getPath(), true);
                            if (!DeleteFile.exists()) {
                                DeleteFile.mkdirs();
                            }
                        }
                        Message msg = new Message();
                        msg.what = FileSize;
                        // The label is set to a fixed "0 MB" rather than measured again after
                        // deletion.
                        msg.obj = "0 MB";
                        handler.sendMessage(msg);
                    }
                });
            }
        });
    }

    //选择音频
    private void Sound() {

        // Opens the system ringtone picker for notification sounds, with default and silent
        // entries, and waits for request code 3 in onActivityResult.
        Intent intent = new Intent();
        intent.setAction(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                RingtoneManager.TYPE_NOTIFICATION);//类型
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
        String ringname = SharedPreferencesUtil.getString(this, KEY_STRING_SONG);

        if (!ringname.equals(null)) {
            // The current tone URI is passed so the picker preselects it, unless the label shows
            // the silent text, in which case no existing URI is passed.
            if (!textView_soundfile.getText().equals("静音")) {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringname));
            }
        } else {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        startActivityForResult(intent, 3);
    }

    /**
     * Picking an item saves its text and index at once, and the positive button only copies the
     * saved text into time_left, so closing the dialog another way still keeps the choice. The
     * stored index preselects the item next time.
     */
    private void TimeDialogLeft() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("时间");
        builder.setSingleChoiceItems(R.array.time, SharedPreferencesUtil.getInt(this, KEY_LEFT_TIME), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] names = getResources().getStringArray(R.array.time);
                timeleft = names[which];
                SharedPreferencesUtil.saveString(SettingActivity.this, VALUE_LEFT_TIME, timeleft);
                SharedPreferencesUtil.saveInt(SettingActivity.this, KEY_LEFT_TIME, which);
            }
        });
        builder.setPositiveButton(" 确 定 ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                time_left.setText(SharedPreferencesUtil.getString(SettingActivity.this, VALUE_LEFT_TIME));
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same flow as TimeDialogLeft, using the right-hand keys and time_right.
     */
    private void TimeDialogRight() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("时间");
        builder.setSingleChoiceItems(R.array.time, SharedPreferencesUtil.getInt(this, KEY_RIGHT_TIME), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] names = getResources().getStringArray(R.array.time);
                timeright = names[which];

                SharedPreferencesUtil.saveString(SettingActivity.this, VALUE_RIGHT_TIME, timeright);
                SharedPreferencesUtil.saveInt(SettingActivity.this, KEY_RIGHT_TIME, which);
            }
        });
        builder.setPositiveButton(" 确 定 ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                time_right.setText(SharedPreferencesUtil.getString(SettingActivity.this, VALUE_RIGHT_TIME));
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result is handled, and request code 3 must match the one used in
        // Sound().
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 选择铃声返回
                case 3:
                    try {
                        Uri pickedUri = data
                                .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                        // A null picked URI means silent was picked. The literal string "null" and
                        // the silent label are stored, which makes Sound() skip preselection next
                        // time.
                        if (pickedUri != null) {
                            Ringtone ringtone = RingtoneManager.getRingtone(this, pickedUri);
                            // The tone's display title is stored next to its URI so the label can
                            // be restored in initView without querying the ringtone again.
                            String name = ringtone.getTitle(this);
                            SharedPreferencesUtil.saveString(this, KEY_STRING_SONG, pickedUri.toString());//设置通知声响
                            SharedPreferencesUtil.saveString(this, KEY_STRING_SONGNAME, name.toString());//设置通知声响
                            textView_soundfile.setText(SharedPreferencesUtil.getString(SettingActivity.this, KEY_STRING_SONGNAME));
                        } else {
                            SharedPreferencesUtil.saveString(this, KEY_STRING_SONG, "null");
                            SharedPreferencesUtil.saveString(this, KEY_STRING_SONGNAME, "静音");
                            textView_soundfile.setText(SharedPreferencesUtil.getString(SettingActivity.this, KEY_STRING_SONGNAME));
                        }
                    } catch (Exception e) {

                    }

                    break;
            }
        }
    }

}
