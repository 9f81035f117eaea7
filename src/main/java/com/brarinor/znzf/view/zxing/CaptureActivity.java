/*
 * Runs a portrait barcode scanning screen with two input paths. The camera preview feeds a decode
 * handler that calls back handleDecode; alternatively the user picks a gallery image, which a QR
 * reader decodes on a background thread. Both paths route the decoded text by matching fixed path
 * fragments: a match opens a web view with a type, title and URL, text starting with "android" is
 * applied as a comma-separated setting, and other cases show a toast; the screen then closes. The
 * camera opens only once the preview surface exists, as tracked by hasSurface, and the decode
 * handler is created after the driver opens and is dropped on pause. Two-finger pinches step the
 * camera zoom, and a main-thread handler shows the failure toasts posted from the image-decoding
 * thread.
 */
package com.brarinor.znzf.view.zxing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.StatusBarActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UIUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.zxing.camera.CameraManager;
import com.brarinor.znzf.view.zxing.decoding.CaptureActivityHandler;
import com.brarinor.znzf.view.zxing.decoding.InactivityTimer;
import com.brarinor.znzf.view.zxing.decoding.RGBLuminanceSource;
import com.brarinor.znzf.view.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serves as its own preview-surface callback and as the click listener for its back, album and
 * my-code buttons.
 */
public class CaptureActivity extends StatusBarActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Created only after the camera driver opens and set back to null on pause; a null value is
     * what makes onResume reopen the camera.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether init opens the camera
     * at once or waits for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Both this and characterSet are reset to null in init, so the decode handler gets no explicit
     * format list or character set.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Cleared in init when the ringer is not in normal mode, which also stops initBeepSound from
     * building a player.
     */
    private boolean playBeep;
    /**
     * Left and right volume on the 0-to-1 scale that MediaPlayer.setVolume takes.
     */
    private static final float BEEP_VOLUME = 0.1f;
    private boolean vibrate;
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    private SurfaceView surfaceView;
    CameraManager cameraManager;
    public Dialog loadingDialog;
    public final static String QR_RESULT = "RESULT";
    /**
     * Static so that WH can move the button without an instance; onDestroy clears it only while it
     * still points at this activity's own view, so a newer instance's button is kept.
     */
    private static TextView Imagebutton_MyZxing;
    private TextView imageview_back;
    /**
     * Each call to light flips this flag to track whether the torch is on.
     */
    private boolean light_flag = false;

    private TextView text_sao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture);
        Imagebutton_MyZxing = (TextView) findViewById(R.id.Imagebutton_MyZxing);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderview);
        text_sao = (TextView) findViewById(R.id.text_sao);
        imageview_back = (TextView) findViewById(R.id.imageview_back);
        text_sao.setOnClickListener(this);
        imageview_back.setOnClickListener(this);
        // Keeps the display awake while scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // Only a stored status of exactly SALES shows the my-code button and wires its click; any
        // other value hides the button.
        String status = SharedPreferencesUtil.getString(getApplicationContext(), "STATUS");
        if (status.equals("SALES")) {
            Imagebutton_MyZxing.setVisibility(View.VISIBLE);
            Imagebutton_MyZxing.setOnClickListener(this);
        } else {
            Imagebutton_MyZxing.setVisibility(View.GONE);
        }
        // Camera, beep and vibration setup lives in init so that onRestart can repeat it.
        init();
    }

    /**
     * Places the my-code button at full width, 30 pixels below the given top margin after
     * truncating it to an int; for example, 120.7 gives a top margin of 150. The first argument is
     * not read, and nothing happens while no screen has bound the button.
     */
    public static void WH(int isChongYou, Float topMargin) {
        if (Imagebutton_MyZxing == null) {
            return;
        }
        RelativeLayout.LayoutParams  layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, topMargin.intValue()+30, 0, 0);
        Imagebutton_MyZxing.setLayoutParams(layoutParams);
    }

    /**
     * Locks the screen to portrait and builds a fresh camera manager for the viewfinder. It then
     * opens the camera at once if a surface exists, or otherwise registers for the surface
     * callback. It also resets the decode options and the beep and vibration settings, and runs on
     * create and again on every restart.
     */
    private void init() {

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Older platform versions need the push-buffer surface type for a camera preview;
            // later ones ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate ringer modes turn the beep off; vibration stays on in every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the handler is null. Reopening here covers a surface that outlived the
        // pause, since then no surfaceCreated call follows.
        if (hasSurface && handler == null) {
            initCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-runs setup, which replaces the camera manager whose driver onPause closed.
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and nulled before the driver closes, so onResume knows it must
        // reopen the camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        cameraManager.closeDriver();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (Imagebutton_MyZxing == findViewById(R.id.Imagebutton_MyZxing)) {
            Imagebutton_MyZxing = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the camera on the surface and, only if that succeeds, creates the decode handler once.
     * An I/O or runtime failure returns quietly without creating a handler.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The hasSurface guard keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is closed in onPause, not here.
        hasSurface = false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Receives results from the camera decode handler; the bitmap is passed along but not read
     * during routing.
     */
    public void handleDecode(Result obj, Bitmap barcode) {

        showResult(obj, barcode);
    }

    /**
     * Routes camera-decoded text. For example, "12345" parses to 12345.0, which differs from -1,
     * so the preview restarts; "abc" throws, num stays -1 and routing goes on. Past that check,
     * the beep and vibration play and the first matching rule wins.
     */
    private void showResult(Result obj, Bitmap barcode) {
        double num = -1;
        String my = obj.getText();
        try {
            num = Double.valueOf(my);
        } catch (Exception e) {
        }

        // a plain number is not accepted: restart the preview (message 8)
        if (num != -1) {
            handler.removeMessages(8);
            handler.sendEmptyMessage(8);
            return;
        }
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultString = obj.getText();
        // Empty text only gets a toast before the screen closes.
        if (resultString.equals("")) {
            ToastUtils.showShort("Scan failed!");
        } else if (resultString.equals("14fd4f82222021c9fd47b1e4cbc25bfe")) {
            ToastUtils.showLong("邦邻找房已不支持经纪人登录，\n请前往悦居通登录使用");
        } else if (resultString.indexOf("/weidianPerson.htm") > 0) {
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("type", "wd");
            intent.putExtra("title", "经纪人" + (resultString.indexOf("&userName=") > 0 ? resultString.substring(resultString.indexOf("&userName=")).replace("&userName=", "") : ""));
            intent.putExtra("url", resultString);
            startActivity(intent);
        } else if (resultString.indexOf("/toProperty.htm") > 0) {
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("type", "property");
            intent.putExtra("title", resultString.indexOf("&propertyName=") > 0 ? resultString.substring(resultString.indexOf("&propertyName=")).replace("&propertyName=", "") : "");
            intent.putExtra("url", resultString);
            startActivity(intent);
        } else if (resultString.indexOf("/fh.htm") > 0) {
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("type", "fh");
            intent.putExtra("title", resultString.indexOf("&fhName=") > 0 ? resultString.substring(resultString.indexOf("&fhName=")).replace("&fhName=", "") : "");
            intent.putExtra("url", resultString);
            startActivity(intent);

        } else if (resultString.indexOf("/favourable.htm") > 0) {
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("type", "huilihuodong");
            // Unlike the other title lookups, this one uses >= 0, so the marker also counts when
            // it sits at the very start of the text.
            intent.putExtra("title", resultString.indexOf("&yhName=") >= 0 ? resultString.substring(resultString.indexOf("&yhName=")).replace("&yhName=", "") : "");
            intent.putExtra("url", resultString);
            startActivity(intent);
        } else if (TextUtils.indexOf(resultString, "android") == 0) {
            mySetting(resultString);
        } else {
            // Any other text is opened as a URL with an empty title.
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("type", "else");
            intent.putExtra("title", "");
            intent.putExtra("url", resultString);
            startActivity(intent);
        }
        // Closes the scanner after every routed result, including the toast-only cases.
        finish();
    }

    /**
     * Replaces any pending restart message (what 8) with one delayed by delayMS milliseconds, so
     * repeated calls leave at most one queued; does nothing while no decode handler exists.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.removeMessages(8);
            handler.sendEmptyMessageDelayed(8, delayMS);
        }
    }


    /**
     * Builds the beep player at most once and only when beeping is on. An I/O failure loading the
     * qrbeep.ogg asset leaves mediaPlayer null, which playBeepSoundAndVibrate treats as no sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Lets the hardware volume keys control the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            try {
                AssetFileDescriptor file = getAssets().openFd("qrbeep.ogg");
                try {
                    mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                } finally {
                    // The asset descriptor is closed in finally, whether or not setting the data
                    // source succeeded.
                    file.close();
                }
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Each call flips light_flag, swaps the view's background to match and turns the flash on or
     * off through the camera manager.
     */
    public void light(View view) {
        if (!light_flag) {
            light_flag = true;
            view.setBackgroundResource(R.drawable.on_light);
            cameraManager.openFlashLight();
        } else {
            light_flag = false;
            view.setBackgroundResource(R.drawable.light);
            cameraManager.offFlashLight();
        }
    }

    /**
     * Rewinds the player when the beep ends so the next start plays from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Returns result code 1, which is Activity.RESULT_FIRST_USER rather than RESULT_OK, with an
     * empty result string before the normal back handling closes the screen.
     */
    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", "");
        resultIntent.putExtras(bundle);
        this.setResult(1, resultIntent);
        super.onBackPressed();
    }

    /**
     * Written on the main thread before the decoding thread starts and reads it.
     */
    private String photo_path;
    private Bitmap scanBitmap;
    /**
     * Codes the decoding thread posts to mHandler. A decode failure dismisses the loading dialog
     * and closes the screen, while unrecognised non-URL text is only shown as a toast.
     */
    private static final int PARSE_BARCODE_FAIL = 303;
    private static final int PARSE_BARCODE_SCANFAIL = 301;
    /**
     * Built during field initialisation on the main thread, so its toasts and dialog dismissal run
     * there even when the worker thread posts them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            switch (m.what) {
                case PARSE_BARCODE_FAIL:
                    loadingDialog.dismiss();
                    ToastUtils.showShort("无法识别二维码");
                    finish();
                    break;
                case PARSE_BARCODE_SCANFAIL:
                    ToastUtils.showShort("扫描结果：" + m.obj);
                    break;
            }
        }
    };

    /**
     * The my-code button opens a web page whose URL holds a base address, an MD5 digest of a fixed
     * key, the push registration ID, and the stored user ID and name, then closes. Back only
     * closes. The album text asks for storage permission and opens the picker only once that is
     * granted.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.Imagebutton_MyZxing) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "ewm");
            bundle.putString("title", "我的二维码");
            bundle.putString("url", IP.SELECT_WAP_ZXING + MD5Utils.md5("WEB_APP_KEY_PLACEHOLDER") + "&userPushToken=" + AppUtils.getJpushID(UIUtils.getContext()) + "&id=" + SharedPreferencesUtil.getString(this, "USERID") + "&title=" + SharedPreferencesUtil.getString(this, "NAME"));
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (i == R.id.imageview_back) {
            finish();
        } else if (i == R.id.text_sao) {
            getPermission(new PermissionGrantedCallback() {
                @Override
                public void permissionGranted() {
                    toActionPick();
                }
            },PermissionFunction.CaptureActivity_EXTERNAL_STORAGE.getServiceTag(),ChatPermissionMatchingDataUtils.getInstance(),PermissionEnum.EXTERNAL_STORAGE);
        }
    }

    /**
     * Opens the system image picker; onActivityResult matches request code 3 to start decoding.
     */
    private void toActionPick() {
        Intent intent = new Intent(
                Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 3);
    }

    /**
     * Reads only the bounds first, then downsamples by the larger whole-number ratio of image to
     * screen. For a 4000x3000 image on a 1080x1920 screen, 3.70 truncates to 3 and 1.56 to 1, so
     * sampleSize is 3, which the decoder rounds down to the power of two 2. Returns null for an
     * empty path, an undecodable file or any QR reader failure.
     */
    public Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); //设置二维码内容的编码
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 先获取原大小
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        int widthSampleSize = (int) (options.outWidth / (float) screenWidth);
        int heightSampleSize = (int) (options.outHeight / (float) screenHeight);
        int sampleSize;
        // When both ratios are below 1, as for an image smaller than the screen, the value falls
        // through to 1, meaning no scaling.
        if (heightSampleSize > widthSampleSize && heightSampleSize >= 1) {
            sampleSize = heightSampleSize;
        } else if (widthSampleSize >= heightSampleSize && widthSampleSize >= 1) {
            sampleSize = widthSampleSize;
        } else {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                return reader.decode(bitmap1, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads the file path from the media DATA column of a content URI. managedQuery leaves the
     * cursor's lifetime to the activity. Any failure, such as no matching row, falls back to the
     * URI's own path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        try {
            Cursor cursor=managedQuery(contentUri,
                    new String[] { MediaStore.Images.Media.DATA }, null,
                    null, null);

            int column_index=cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful picks are handled; a cancelled picker leaves the camera scanning.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    Uri uri = data.getData();
                    // The dialog stays up until the worker finishes routing or posts a failure to
                    // mHandler.
                    loadingDialog = new ProgressDialog().reateLoadingDialogs(CaptureActivity.this, "正在扫描…");
                    loadingDialog.show();
                    if (uri != null) {
                        photo_path = getRealPathFromURI(uri);
                        // Decoding runs off the main thread. String.valueOf on a zxing Result
                        // yields its decoded text.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Result result = scanningImage(photo_path);
                                String resultString = "";
                                if (result != null && !result.equals("")) {
                                    resultString = String.valueOf(result);
                                }
                                if (resultString != null && !resultString.equals("")) {
                                    if (resultString.equals("14fd4f82222021c9fd47b1e4cbc25bfe")) {
                                        ToastUtils.showLong("邦邻找房已不支持经纪人登录，请前往悦居通登录使用");
                                    } else if (resultString.indexOf("/weidianPerson.htm") > 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(CaptureActivity.this, WebViewActivity.class);
                                        intent.putExtra("type", "wd");
                                        intent.putExtra("title", "经纪人" + (resultString.indexOf("&userName=") > 0 ? resultString.substring(resultString.indexOf("&userName=")).replace("&userName=", "") : ""));
                                        intent.putExtra("url", resultString);
                                        startActivity(intent);
                                    } else if (resultString.indexOf("/toProperty.htm") > 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(CaptureActivity.this, WebViewActivity.class);
                                        intent.putExtra("type", "property");
                                        intent.putExtra("title", resultString.indexOf("&propertyName=") > 0 ? resultString.substring(resultString.indexOf("&propertyName=")).replace("&propertyName=", "") : "");
                                        intent.putExtra("url", resultString);
                                        startActivity(intent);
                                    } else if (resultString.indexOf("/fh.htm") > 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(CaptureActivity.this, WebViewActivity.class);
                                        intent.putExtra("type", "fh");
                                        intent.putExtra("title", resultString.indexOf("&fhName=") > 0 ? resultString.substring(resultString.indexOf("&fhName=")).replace("&fhName=", "") : "");
                                        intent.putExtra("url", resultString);
                                        startActivity(intent);
                                    } else if (resultString.indexOf("/favourable.htm") > 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(CaptureActivity.this, WebViewActivity.class);
                                        intent.putExtra("type", "huilihuodong");
                                        intent.putExtra("title", resultString.indexOf("&yhName=") >= 0 ? resultString.substring(resultString.indexOf("&yhName=")).replace("&yhName=", "") : "");
                                        intent.putExtra("url", resultString);
                                        startActivity(intent);
                                    } else if (resultString.indexOf("http://") != 0 && resultString.indexOf("https://") != 0) {
                                        if (TextUtils.indexOf(resultString, "android") == 0) {
                                            mySetting(resultString);
                                        } else {
                                            Message m = mHandler.obtainMessage();
                                            m.what = PARSE_BARCODE_SCANFAIL;
                                            m.obj = resultString;
                                            mHandler.sendMessage(m);
                                        }
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(CaptureActivity.this, WebViewActivity.class);
                                        intent.putExtra("type", "else");
                                        intent.putExtra("title", "");
                                        intent.putExtra("url", resultString);
                                        startActivity(intent);
                                    }
                                    // Every non-empty result, whichever branch it took, dismisses
                                    // the dialog and closes the screen here.
                                    loadingDialog.dismiss();
                                    finish();
                                } else {
                                    // A missing or empty result goes through mHandler, which
                                    // dismisses the dialog, shows a toast and closes.
                                    Message m = mHandler.obtainMessage();
                                    m.what = PARSE_BARCODE_FAIL;
                                    mHandler.sendMessage(m);
                                }
                            }
                        }).start();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Splits on commas; with at least three parts and a second part of exactly IP, the third is
     * stored under myIP, so "android,IP,host1" stores "host1". The whole text is always shown as a
     * toast.
     */
    private void mySetting(String str) {
        String[] strings = str.split(",");
        if (strings.length > 2 && TextUtils.equals(strings[1], "IP")) {
            SharedPreferencesUtil.saveString(this, "myIP", strings[2]);
            LogUtils.d("====================" + strings[2]);
        }
        ToastUtils.showShort(str);
    }

    /**
     * Set when a second finger goes down and moved to each new distance after a zoom step.
     */
    float oldDist;//两根手指之间的距离

    /**
     * Euclidean distance between the first two pointers; for example, (0,0) and (3,4) give 5.
     * Callers make sure at least two pointers exist.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Turns pinches into zoom steps. A move that widens the gap by more than one pixel since the
     * last step zooms in once, and one that narrows it by more than one zooms out. Each step
     * resets the reference, so with oldDist 100 a move to 101.5 zooms in and sets 101.5, while
     * 100.8 does nothing. Every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float newDist;
        int action = MotionEventCompat.getActionMasked(event);
        // A single-finger press does nothing.
        if (event.getPointerCount() == 1 && action == MotionEvent.ACTION_DOWN) {

        } else {
            if (event.getPointerCount() >= 2) {//如果是多根手指
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_DOWN: //多个手指按下
                        LogUtils.i("二维码触摸事件》ACTION_POINTER_DOWN：");
                        oldDist = spacing(event);   //用oledDist记录多个手指按下的距离
                        break;
                    case MotionEvent.ACTION_MOVE:   //移动
                        LogUtils.i("二维码触摸事件》2：");
                        newDist = spacing(event);
                        if (newDist > oldDist + 1) {   //如果两根手指按下的距离大于之前计算的距离
                            LogUtils.i("二维码触摸事件》2：放大");
                            cameraManager.handleZoom(true); //此处自定义放大与缩小的函数
                            oldDist = newDist;
                        }
                        // Checked after the zoom-in branch may already have reset oldDist, so one
                        // move causes at most one step.
                        if (newDist < oldDist - 1) {   //将得到的距离值与之前的进行比较
                            LogUtils.i("二维码触摸事件》2：缩小");
                            cameraManager.handleZoom(false);
                            oldDist = newDist;
                        }

                        break;
                }
            }
        }

        return true;
    }
}
