package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.BitmapUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 带有图片的输入框，实现了对网络图片、SD图片的处理，以及换行问题
 * 本质还是在文字中插入图片
 */
public class EditTextWithImg extends EditText {
    private final String TAG = "EditTextWithImg";
    private Context context;
    private String mNewLineTag = "\n";
    private String bitmapTag = "@";
    private String urlTAG = "※▓";

    public EditTextWithImg(Context context) {
        super(context);
        init(context);
    }

    public EditTextWithImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EditTextWithImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化配置
     *
     * @param context
     */
    private void init(Context context) {
        // Runs for every instance built, and all of them share the one ImageLoader singleton.
        this.context = context;
        // 使用默认配置
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getContext());
        // 初始化异步加载图片库
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获得输入框的内容
     *
     * @return
     */
    public String getContent() {
        return getText().toString();
    }

    /**
     * 设置从服务器获取到的数据
     * 这里的图片因为是从服务器获取的，是网络图片，则使用ImageLoader加载
     */
    public void setNetWorkText(String text, final int etWith, final int imgH, final int imgW) {
        LogUtils.i(TAG, "网络text：" + text);
        // Pieces separated by urlTAG. A piece containing "http" or ".jpg" is loaded as an image;
        // any other piece is inserted as text.
        List<String> wrapsList = splitText(text);
        LogUtils.w(TAG, "截取网络text长度:" + wrapsList.size());
        for (int i = 0; i < wrapsList.size(); ++i) {
            if (!wrapsList.get(i).contains("http") && !wrapsList.get(i).contains("https") && !wrapsList.get(i).contains(".jpg")) {
                LogUtils.i(TAG, "写入文本:" + wrapsList.get(i) + "  " + getSelectionStart());
                int currentPos = getSelectionStart();
                Editable editable = getEditableText();
                // A cursor that is missing or at the end appends; otherwise the text goes in at
                // the cursor.
                if (currentPos < 0 || currentPos >= editable.length()) {
                    editable.append(wrapsList.get(i));
                } else {
                    editable.insert(currentPos, wrapsList.get(i));
                }
            } else {
                LogUtils.d(TAG, "插入图片:" + wrapsList.get(i));
                // The load is asynchronous. The image goes in at the cursor position taken now,
                // which is kept in step with later edits, not at the cursor when it arrives.
                setServerImgUrl(wrapsList.get(i), getSelectionStart(), etWith, imgH, imgW);
            }
        }
    }

    /**
     * 分割文本
     *
     * @param text
     */
    private List<String> splitText(String text) {
        List<String> wrapsList = new ArrayList<>();
        if (text.length() > 0 && text.contains(urlTAG)) {
            String strs[] = text.split(urlTAG);
            wrapsList.clear();
            for (String mstrs : strs) {
                wrapsList.add(mstrs);
            }
        } else {
            wrapsList.add(text);
        }
        return wrapsList;
    }

    /**
     * 设置服务器中的图片
     */
    public void setServerImgUrl(final String url, final int curIndex, final int etWith, final int imgH, final int imgW) {
        final Editable startText = getEditableText();
        final Object marker = new Object();
        if (curIndex >= 0 && curIndex <= startText.length()) {
            startText.setSpan(marker, curIndex, curIndex, Spanned.SPAN_MARK_MARK);
        }
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }//提交加载

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                //显示默认图片
                int b_drawwidth;
                int b_drawheight;
                ToastUtils.showShort("加载图片失败");
                // Placeholder scaled to the inner width less 2 px, keeping its aspect. At 720 px
                // wide, 16 px padding each side and a 200x100 placeholder, this gives 686x343.
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.pictures_no);
                int p_left = getPaddingLeft();
                int p_right = getPaddingRight();
                b_drawwidth = bitmap.getWidth();
                b_drawheight = bitmap.getHeight();
                int zoomWidth = getWidth() - p_left - p_right - 2;
                LogUtils.e(TAG, "getWidth() :" + getWidth());
                LogUtils.e(TAG, "zoomWidth:" + zoomWidth);
                LogUtils.e(TAG, "zoomWidth_before:" + (getWidth() - p_left - p_right));
                int zoomHeight = (int) ((float) zoomWidth / b_drawwidth * b_drawheight);
                Bitmap bitmap2 = zoomImage(bitmap, zoomWidth, zoomHeight);


                int i = getEditableText().getSpanStart(marker);
                startText.removeSpan(marker);
                LogUtils.d(TAG, "光标位置:" + i);
                //判断光标是否在最后
                SpannableString spannableString = new SpannableString(mNewLineTag);
                Editable editable = getEditableText();
                // The span covers "@url@", so the text keeps the url for getContentList to split
                // out.
                String str = bitmapTag + url + bitmapTag;
                SpannableString spanS = new SpannableString(str);
                spanS.setSpan(new ImageSpan(context, bitmap2), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (i < 0 || i >= editable.length()) {
                    editable.append(spanS);
                } else {
                    editable.insert(i, spanS);
                }
                // The newline goes in at the same index after the image, so it lands ahead of it.
                // This also holds when i equals the old length and the image was appended.
                editable.insert(i, spannableString);
            }// 加载失败

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                LogUtils.d(TAG, "图片" + (bitmap.getByteCount()));
                LogUtils.d(TAG, "屏幕宽度:" + getResources().getDisplayMetrics().widthPixels);
                int bitmapWidth = getResources().getDisplayMetrics().widthPixels;
                int cutWith = bitmapWidth - etWith;
                LogUtils.d(TAG, "cutWith:" + cutWith);
                int p_left = getPaddingLeft();
                int p_right = getPaddingRight();
                LogUtils.d(TAG, "paddingLeft:" + p_left + "  " + "paddingRight:" + p_right);
                // This reduces to etWith - padding - 10. With etWith 700 and 20 px padding each
                // side, that is 650.
                int loc_width = bitmapWidth - cutWith - (p_left + p_right + 10);
                LogUtils.d(TAG, "计算后的图片宽度:" + loc_width);
                int bitmapOldWigth = bitmap.getWidth();
                // Integer height: a 1000x480 bitmap at width 650 becomes 650*480/1000 = 312.
                Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, loc_width, loc_width * bitmap.getHeight() / bitmapOldWigth, false);
                int i = getEditableText().getSpanStart(marker);
                startText.removeSpan(marker);
                LogUtils.d(TAG, "光标位置:" + i);
                //判断光标是否在最后
                SpannableString spannableString = new SpannableString(mNewLineTag);
                Editable editable = getEditableText();
                String str = bitmapTag + url + bitmapTag;
                SpannableString spanS = new SpannableString(str);
                spanS.setSpan(new ImageSpan(context, bitmap2), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (i < 0 || i >= editable.length()) {
                    editable.append(spanS);
                } else {
                    editable.insert(i, spanS);
                }
                editable.insert(i, spannableString);
            }//加载成功

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                startText.removeSpan(marker);
            }//加载取消
        });
    }

    private Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        if (newWidth == 0) {
            newWidth = width;
            newHeight = height;
        }
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * 在光标处插入一个图片，默允许插入本地压缩图片
     *
     * @param imgPath 图片地址
     */
    public SpannableString insertImg(String imgPath, int imgId) {
        Editable editableText = getEditableText();
        //获取光标位置
        int curIndex = getSelectionStart();
        SpannableString spaString = new SpannableString(mNewLineTag);
        // This first newline is inserted before the try, and is taken out again if loading the
        // image fails before the span is built.
        editableText.insert(curIndex, spaString);

        SpannableString spanS = null;
        try {
            // Compressed copy saved as a random UUID .jpg under the app's external files dir. The
            // span records that path, not imgPath.
            Bitmap bitmap = BitmapUtils.getSmallBitmap(imgPath, 480, 800, imgId, context.getResources().getDisplayMetrics());

            String path = MyApplication.getContext().getExternalFilesDir("").getAbsolutePath();
            String imgFolder = path + File.separator + "ihkdata/image/";
            String imgname = UUID.randomUUID().toString();
            String toPath = imgFolder + File.separator + imgname + ".jpg";


            //保存压缩后的图片到本地
            BitmapUtils.saveBitmapToJpg(bitmap, imgname, imgFolder);
            String str = bitmapTag + toPath + bitmapTag;
            spanS = new SpannableString(str);
            spanS.setSpan(new ImageSpan(context, bitmap), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // After the first newline, curIndex is below the length unless it was negative, so
            // this normally inserts. The result is newline, image, newline.
            if (curIndex < 0 || curIndex >= editableText.length()) {
                editableText.append(spanS);
            } else {
                editableText.insert(curIndex, spanS);
            }
            editableText.insert(curIndex, spaString);
            return spanS;
        } catch (Exception e) {
            LogUtils.e(TAG, "插入图片失败:" + e);
            // Returns null if the failure happens before the span is built.
            if (spanS == null) {
                editableText.delete(curIndex, curIndex + 1);
            }
            return spanS;
        }
    }

    float oldY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldY = event.getY();
                requestFocus();
                break;

            case MotionEvent.ACTION_UP:

                break;

            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                // A vertical drag of more than 20 px from the down point drops focus, while a tap
                // requests it. The event always goes on to super.
                if (Math.abs(oldY - moveY) > 20) {
                    clearFocus();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }


    private List<String> contentList;

    /**
     * Returns the same list instance every time, cleared and refilled on each call.
     */
    public List<String> getContentList() {
        if (contentList == null) {
            contentList = new ArrayList<>();
        } else {
            contentList.clear();
        }
        // All newlines are removed. Pieces alternate text and image path, so "ab@/p.jpg@cd" gives
        // ["ab", "/p.jpg", "cd"]. A leading image adds an empty first piece. Only the "@" pair that
        // an image span covers marks a path; an "@" typed in the text stays in its piece.
        final Editable text = getText();
        String strings = text.toString().replaceAll(mNewLineTag, "");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        if (strings.length() > 0 && spans.length > 0) {
            Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
            int end = 0;
            contentList.clear();
            for (ImageSpan span : spans) {
                contentList.add(text.subSequence(end, text.getSpanStart(span)).toString().replaceAll(mNewLineTag, ""));
                contentList.add(text.subSequence(text.getSpanStart(span) + 1, text.getSpanEnd(span) - 1).toString());
                end = text.getSpanEnd(span);
            }
            String rest = text.subSequence(end, text.length()).toString().replaceAll(mNewLineTag, "");
            if (rest.length() > 0) {
                contentList.add(rest);
            }
        } else {
            contentList.add(strings);
        }
        return contentList;
    }

}
