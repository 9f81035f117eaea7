/*
 * Wraps a speech-to-text recognizer so that a caller-supplied EditText is filled with dictated
 * text. The constructor creates the recognizer, its dialog and a package-named preferences store.
 * Each ClickSpeak call clears earlier output, applies parameters through setParam, then runs
 * either the dialog or the dialog-less recognizer. Both listener paths feed printResult, which
 * joins partial results by their sn value. It uses the shared static count to decide when to show
 * the text and send a broadcast.
 */
package com.brarinor.znzf.InterPhonic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Although it extends Activity, it is used as a plain object built with a Context and an EditText,
 * and it never inflates its own layout.
 */
public class VoiceToWord extends Activity {
    private Context context; // 上下文
    private EditText edittext_speak; // EditText用于显示识别体验中心解释结果
    private SpeechRecognizer mIat; // 语音识别对象，无UI方式
    /**
     * Static, so it is shared by every instance and incremented on each result callback; nothing
     * in this class resets it.
     */
    public static int count = 0; // 识别结果回调次数
    /**
     * LinkedHashMap keeps segments in arrival order, so concatenating its values rebuilds the
     * sentence in the order the segments were received.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();;
    public RecognizerDialog mIatDialog; // 语音识别交互式对话框，带UI方式
    private String mEngineType = "cloud"; // 识别引擎
    private SharedPreferences mSharedPreferences; // 缓存实例，保存参数
    int ret = 0; // 函数调用返回值

    /**
     *   初始化VoiceToWord对象
     *      参数说明：
     *              Context：上下文
     *              EditText：用于接收回调的对象
     */
    public VoiceToWord(Context context, EditText edittext){
        this.context = context;
        this.edittext_speak = edittext;
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);

        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(context, mInitListener);

        // 得到一个SharedPreferences实例
        mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        mEngineType = "cloud";
    }

    /**
     * 点击触发VoiceToWord事件（对应时间）
     */
    public void ClickSpeak(){
        // Clearing both the field and the segment map before starting keeps text from an earlier
        // session out of the new result.
        edittext_speak.setText(null);// 清空显示内容
        mIatResults.clear();
        // 设置参数关键方法
        setParam();
        // 设置听写Dialog接口监听器
        // 是监听交互中的值
        boolean isShowDialog = mSharedPreferences.getBoolean(
                context.getPackageName(), true);
        if (isShowDialog) {
            mIatDialog.setListener(recognizerDialogListener);
            mIatDialog.show();

        } else {
            // 这里就是调用语音服务
            ret = mIat.startListening(recognizerListener);
        }
    }

    // 拼接识别结果并在第二次回调时显示
    private void printResult(RecognizerResult results, EditText edittext) {
        String text = JsonParser.parseIatResult(results.getResultString());
        // If the JSON cannot be parsed, sn stays null and the segment is still stored under a null
        // key, which HashMap permits.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated sn replaces the earlier segment for that key instead of appending a
        // duplicate.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Output happens only when count is exactly 1, which is the second callback since the
        // process started, and only if the joined text is non-empty; other callbacks only add to
        // the map and bump count.
        if(count==1&&resultBuffer.length()>0){
            edittext.setText(resultBuffer.toString()); // 将语音识别结果显示到EditText中
            edittext.setSelection(edittext.length()); // 将光标定位到最后

            // After showing the text, notifies the receiver registered for this action so it can
            // process the recognized text.
            Intent intent = new Intent("com.brarinor.znzf.Hot_Search");
            context.sendBroadcast(intent); // 调用接收方，进行数据处理
        }
        count++;
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results, edittext_speak);
        }

        @Override
        public void onVolumeChanged(int volume) {
            // showTip has an empty body, so volume updates produce no visible effect.
            showTip("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
        }
    };

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        // 识别回调结果。
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results, edittext_speak);
        }

        /**
         * 识别回调错误。
         */
        public void onError(SpeechError error) {
        }
    };

    private void showTip(String str) {
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        mIat.setParameter("asr_ptt", "0");

        // 设置语言
        String lag = mSharedPreferences.getString(context.getPackageName(), "mandarin");
        // Any stored value other than en_us, including the default mandarin, selects zh_cn and is
        // passed through as the accent.
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);
        }

        // 设置听写动态修正模式
        mIat.setParameter("asr_dwa",
                mSharedPreferences.getString("iat_dwa_preference", "0"));
    }

}
