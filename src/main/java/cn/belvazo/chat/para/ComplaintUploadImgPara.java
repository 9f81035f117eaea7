/*
 * Uploads complaint pictures as one multipart form POST and hands the returned picture URLs back
 * through RequestCallback. Callers fill the picture list with setFiles and then call request.
 * request builds the body in getRequestBody, which walks this object's own fields by reflection,
 * so every non-null field other than the HTTP client becomes a form part. The OkHttp call runs
 * asynchronously. Its answer is read as JSON, where result code "10000" means success and the data
 * array holds one pathUrl per stored picture.
 */
package cn.belvazo.chat.para;

import android.content.Context;
import android.text.TextUtils;

import cn.belvazo.chat.utils.http.ChatExceptionICallback;
import cn.belvazo.chat.utils.http.ChatExceptionOkHttpCallback;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.MD5Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplaintUploadImgPara {
    /**
     * Sent as a text form field named ukey. It stays null, and so is left out of the form, unless
     * the constructor finds an ampersand in the digest.
     */
    private String ukey;
    private int imgCount;
    private List<File> files;
    private OkHttpClient mOkHttpClient;

    public ComplaintUploadImgPara(Context context) {
        String md5 = MD5Utils.md5("ihkapp_web");
        // Only the part before the first ampersand is kept, and only when the ampersand is not the
        // first character, because indexOf must be greater than zero.
        if (!TextUtils.isEmpty(md5) && md5.indexOf("&") > 0) {
            ukey = md5.split("&")[0];
        }
    }

    /**
     * Each call replaces the file list, so a repeated submit sends each picture once. Null or
     * empty paths are skipped, and a null argument clears the list.
     */
    public ComplaintUploadImgPara setFiles(List<String> filesS) {
        if (filesS != null) {
            if (files == null) {
                files = new ArrayList<>();
            }
            files.clear();
            for (String s : filesS) {
                if (!TextUtils.isEmpty(s)) {
                    files.add(new File(s));
                }
            }
            // Counts every given path, including empty ones that were skipped, so ["a.jpg", ""]
            // gives imgCount 2 but one file. The count is also posted as the imgCount form field.
            imgCount = filesS.size();
        } else {
            if (files != null) {
                files.clear();
            }
            imgCount = 0;
        }
        return this;
    }

    public void request(final RequestCallback callback) {
        ChatLogUtils.d("请求上传图片 ：", toString());
        // Returns without calling the callback when setFiles was never called or was given a null
        // or empty list.
        if (files == null || imgCount == 0) {
            return;
        }
        // The client is built on first use and reused by later calls on this object. Connecting
        // times out after 15 seconds, and writing and reading after five minutes.
        if (mOkHttpClient == null)
           mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                    .writeTimeout(5, TimeUnit.MINUTES)  //设置写入超时时间
                    .readTimeout(5, TimeUnit.MINUTES)  //设置读取数据超时时间
                    .build();
        mOkHttpClient.newCall(getRequestBody()).enqueue(new ChatExceptionOkHttpCallback() {
            @Override
            protected void render(Response response) throws Exception {
                try {
                    // Parsing happens only for a successful HTTP status with a callback present. A
                    // failed status gives the same generic error text as a result other than
                    // 10000.
                    if (response.isSuccessful() && callback != null) {
                        String s = response.body().string();
                        RequestBody requestBody = response.request().body();
                        ChatLogUtils.e("test", "上传图片返回 : " + s + "\n 地址 ："
                                + response.request().url().toString() + "\n 请求体：" + requestBody);

                        String formatJsonStr = ChatExceptionICallback.removeBOM(s);
                        JSONObject obj = new JSONObject(formatJsonStr);
                        if ("10000".equalsIgnoreCase(obj.optString("result"))) {
                            JSONArray array = obj.optJSONArray("data");
                            ArrayList<String> imgUrls = new ArrayList<>();
                            // URLs keep the order of the data array, so two entries give a
                            // two-element list of their pathUrl strings. A missing data array
                            // throws here and lands in the catch below.
                            for (int i = 0; i < array.length(); i++) {
                                imgUrls.add(array.optJSONObject(i).optString("pathUrl"));
                            }
                            callback.onSuccess(imgUrls);
                        } else {
                            callback.onError("上传图片失败，请稍后重试");
                        }
                    } else if (callback != null) {
                        callback.onError("上传图片失败，请稍后重试");
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing reports the generic error and is then
                    // rethrown to ChatExceptionOkHttpCallback.
                    callback.onError("上传图片失败，请稍后重试");
                    throw e;
                }
            }

            @Override
            protected void failure(String message) throws Exception {
                // Transport failures pass the base callback's message through unchanged.
                if (callback != null)
                    callback.onError(message);
            }
        });
    }


    private Request getRequestBody() {
        MultipartBody.Builder builder = null;

        try {
            builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            // Reflection decides the form content: ukey and imgCount become text parts named after
            // their fields, and the files list becomes file parts, so adding a field to this class
            // adds it to the upload.
            Field[] fields = getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(this);
                // The client has to be skipped or it would be sent as text. imgCount arrives boxed
                // and is never null, so it is always sent.
                if (value instanceof OkHttpClient) {
                    continue;
                }

                if (value == null) {
                    continue;
                }

                if (value instanceof List) {
                    builder = addFileParam((List<File>) value, builder);
                } else {
                    builder.addFormDataPart(field.getName(), String.valueOf(value));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The target URL depends on ChatAppUtils.isHFZY, which chooses between
        // uploadComplaintImageHFZY and uploadComplaintImageHFR.
        return new Request.Builder()
                .url(ChatAppUtils.isHFZY()?IhkChatIpManager.getInstance().uploadComplaintImageHFZY():IhkChatIpManager.getInstance().uploadComplaintImageHFR())
                .post(builder.build())
                .build();
    }

    private MultipartBody.Builder addFileParam(List<File> files, MultipartBody.Builder builder) {
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                if (file != null) {
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                    builder.addFormDataPart("file_" + (i + 1), file.getName(), fileBody);
                }
            }
        }
        return builder;
    }

    @Override
    public String toString() {
        return "ComplaintUploadImgPara{" +
                "ukey=" + ukey +
                ", imgCount=" + imgCount +
                ", files=" + files +
                '}';
    }

    public interface RequestCallback {

        void onSuccess(ArrayList<String> imgs);

        void onError(String errorMsg);
    }
}
