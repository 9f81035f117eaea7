/*
 * Lets the user pick a picture from the folder holding the most JPEG and PNG images, or take a new
 * photo, for sending in chat. A worker thread scans MediaStore to choose that folder, lists its
 * files from disk and hands the names to ChatPicAdapter on the UI thread. Results arriving under
 * SELECT_PIC_BY_SELECT_PHOTO carry the confirmed path and are passed back with RESULT_PIC.
 * getimage and saveBitmap2file are also used by ChatClipPicActivity to load and rewrite pictures.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.ChatPicAdapter;
import com.brarinor.znzf.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天发图：列出图片最多的文件夹里的图片，第一格为拍照。
 * 选中或拍好的图片经 ChatClipPicActivity 确认后，以 resultCode 3 和 "ImagePath" 返回给聊天页。
 */
public class ChatPicActivity extends StatusBarActivity {

    private static final String TAG = "ChatPicActivity";
    /**
     * 返回给聊天页的 resultCode
     */
    public static final int RESULT_PIC = 3;

    private GridView gv_chat_pic;
    private ChatPicAdapter adapter;
    /**
     * Absolute path of the chosen folder, or "" when no image was found; given to the adapter
     * together with the file names.
     */
    private String mDirPath;
    /**
     * Bare file names inside mDirPath, with the placeholder "phone.jpg" at index 0.
     */
    private List<String> mImgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_pic);
        gv_chat_pic = (GridView) findViewById(R.id.gv_chat_pic);
        findViewById(R.id.tv_chat_pic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadImages();
    }

    /**
     * 找到图片最多的文件夹，列出其中的图片；"phone.jpg" 放在第一格作拍照入口
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Image counts per folder, keyed by the parent directory's absolute path.
                Map<String, Integer> counts = new HashMap<>();
                String bestDir = null;
                int bestCount = 0;
                Cursor cursor = null;
                try {
                    // Only JPEG and PNG rows are counted, in ascending DATE_MODIFIED order.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA},
                            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path == null) {
                            continue;
                        }
                        File parent = new File(path).getParentFile();
                        if (parent == null) {
                            continue;
                        }
                        String dir = parent.getAbsolutePath();
                        Integer count = counts.get(dir);
                        count = count == null ? 1 : count + 1;
                        counts.put(dir, count);
                        // The best folder changes only on a strictly higher count, so on a tie the
                        // folder that reached that count first wins; e.g. A reaching 3 before B
                        // reaches 3 keeps A.
                        if (count > bestCount) {
                            bestCount = count;
                            bestDir = dir;
                        }
                    }
                } catch (Exception e) {
                    // After a failed query bestDir is whatever was found so far, possibly null,
                    // which gives a grid holding only the first cell.
                    LogUtils.e(TAG, e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                final List<String> names = new ArrayList<>();
                names.add("phone.jpg");
                if (bestDir != null) {
                    // The grid lists what is on disk now, filtered by extension without regard to
                    // case, so it can hold files MediaStore did not report; File.list gives no
                    // order guarantee.
                    String[] files = new File(bestDir).list();
                    // list returns null for an unreadable or vanished folder, leaving only the
                    // first cell.
                    if (files != null) {
                        for (String name : files) {
                            String lower = name.toLowerCase();
                            if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
                                names.add(name);
                            }
                        }
                    }
                }
                final String dir = bestDir == null ? "" : bestDir;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Fields are assigned on the UI thread and a fresh adapter is set on each
                        // load.
                        mDirPath = dir;
                        mImgs = names;
                        adapter = new ChatPicAdapter(ChatPicActivity.this, ChatPicActivity.this, mImgs,
                                R.layout.item_chat_pic_grid, mDirPath);
                        gv_chat_pic.setAdapter(adapter);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChatPicAdapter.SELECT_PIC_BY_TACK_PHOTO) {
            // The camera wrote the photo to ChatPicAdapter.newFileName; a compressed copy goes to
            // the clip screen like a picked picture.
            if (resultCode != RESULT_OK || !new File(ChatPicAdapter.newFileName).exists()) {
                return;
            }
            // The copy is named from the current time to the second and kept under ihkdata/image
            // in external storage.
            String name = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis())) + ".jpg";
            File dir = new File(Environment.getExternalStorageDirectory(), "ihkdata/image");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = new File(dir, name).getAbsolutePath();
            // getimage downsamples the camera file and saveBitmap2file writes it as JPEG quality
            // 80; if no copy appears, ChatClipPicActivity cannot decode it and closes with a
            // toast.
            saveBitmap2file(getimage(ChatPicAdapter.newFileName), fileName);
            Intent intent = new Intent(this, ChatClipPicActivity.class);
            intent.putExtra("ImagePath", fileName);
            // Using SELECT_PIC_BY_SELECT_PHOTO as the request code routes the clip screen's answer
            // into the branch below, as for a picked picture.
            startActivityForResult(intent, ChatPicAdapter.SELECT_PIC_BY_SELECT_PHOTO);
        } else if (requestCode == ChatPicAdapter.SELECT_PIC_BY_SELECT_PHOTO) {
            // Cancelling the clip screen keeps this grid open so another picture can be chosen.
            if (resultCode == RESULT_OK && data != null) {
                Intent result = new Intent();
                result.putExtra("ImagePath", data.getStringExtra("ImagePath"));
                setResult(RESULT_PIC, result);
                finish();
            }
        }
    }

    /**
     * 按比例缩小读入图片（长边不超过 1280 像素）
     */
    public static Bitmap getimage(String srcPath) {
        // The first decode only reads the size; inSampleSize then doubles while halving once more
        // still leaves the long side at least 1280. E.g. 4000x3000: 4000/2 = 2000 ≥ 1280 gives 2,
        // then 4000/4 = 1000 stops, so the result is 2000x1500; a 2000-pixel side stays at sample
        // 1 because 1000 < 1280.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        // If the bounds pass cannot read the file, outWidth and outHeight are -1, the sample stays
        // 1 and the second decode returns null.
        int longSide = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= 1280) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(srcPath, opts);
    }

    /**
     * 以 JPEG 写入文件，成功返回 true
     */
    public static boolean saveBitmap2file(Bitmap bmp, String filename) {
        // A null bitmap, as getimage gives for an unreadable file, counts as failure without
        // touching the file.
        if (bmp == null) {
            return false;
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(filename);
            // The result of compress itself is returned; an open failure is logged and returns
            // false, and the stream is closed in every case.
            return bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (IOException e) {
            LogUtils.e(TAG, e);
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, e);
                }
            }
        }
    }
}
