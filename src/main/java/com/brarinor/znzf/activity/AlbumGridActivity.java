/*
 * Lists the device's picture folders from MediaStore and opens ImageGridActivity for the tapped
 * folder, forwarding this screen's whole intent plus a copy of that folder's image list. It can
 * also take a photo with the camera into app-specific storage and add it straight to the shared
 * Bimp selection. Folder loading runs on a worker thread and swaps the adapter's list on the UI
 * thread. The static instance lets the picture grid close this screen after picking, and photoPath
 * survives recreation through the saved state.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.brarinor.znzf.R;
import com.brarinor.znzf.picoperation.Bimp;
import com.brarinor.znzf.picoperation.ImageBucket;
import com.brarinor.znzf.picoperation.ImageBucketList;
import com.brarinor.znzf.picoperation.ImageItem;
import com.brarinor.znzf.utils.LogUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：列出手机里的图片文件夹，点开后进入 ImageGridActivity 选图。
 * 选好的图片由 ImageGridActivity（或这里的拍照）放进 Bimp，然后关闭本页（instance.finish）。
 * extra：style、maxNumber、isTakephoto、imageType、propertyId、estateId，原样传给 ImageGridActivity。
 */
public class AlbumGridActivity extends StatusBarActivity {

    private static final String TAG = "AlbumGridActivity";
    /**
     * Request code that onActivityResult matches to recognise the camera's answer.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * 当前打开的相册页，ImageGridActivity 选完图后用它关闭本页
     */
    public static AlbumGridActivity instance;

    private ListView lv_album;
    private TextView tv_album_empty;
    /**
     * Replaced whole by loadBuckets on the UI thread, never mutated; the adapter reads this field
     * on each call, so it must be swapped before notifyDataSetChanged.
     */
    private List<ImageBucket> bucketList = new ArrayList<>();
    private BucketAdapter adapter;

    private int style;
    /**
     * A negative value, including the -1 default when the extra is absent, means takePhoto applies
     * no cap.
     */
    private int maxNumber;
    private boolean isTakephoto;
    /**
     * Absolute path of the file the camera is asked to write; set in takePhoto, read in
     * onActivityResult, and kept across recreation through onSaveInstanceState.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_bucket);
        // Set before anything else so ImageGridActivity can finish this screen; onDestroy clears
        // it only while it still points here.
        instance = this;
        Intent intent = getIntent();
        style = intent.getIntExtra("style", -1);
        maxNumber = intent.getIntExtra("maxNumber", -1);
        isTakephoto = intent.getBooleanExtra("isTakephoto", false);
        // The activity may be destroyed while the camera is in front; restoring photoPath lets
        // onActivityResult still find the photo.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }

        lv_album = (ListView) findViewById(R.id.lv_album);
        tv_album_empty = (TextView) findViewById(R.id.tv_album_empty);
        TextView tv_take_photo = (TextView) findViewById(R.id.tv_album_take_photo);
        findViewById(R.id.tv_album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_album_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The camera entry is shown only when the caller passed isTakephoto true.
        tv_take_photo.setVisibility(isTakephoto ? View.VISIBLE : View.GONE);
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        adapter = new BucketAdapter();
        lv_album.setAdapter(adapter);
        lv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageBucketList imageBucketList = new ImageBucketList();
                // ImageGridActivity reverses the list it gets, so it receives its own copy.
                imageBucketList.imageList = new ArrayList<>(bucketList.get(position).imageList);
                Intent grid = new Intent(AlbumGridActivity.this, ImageGridActivity.class);
                // putExtras(Intent) copies every extra of the incoming intent, so style, maxNumber
                // and the rest reach the grid unchanged.
                grid.putExtras(getIntent());
                grid.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST, imageBucketList);
                startActivity(grid);
            }
        });
        // Runs on every onCreate, so a recreated screen loads the folders again.
        loadBuckets();
    }

    /**
     * 在后台线程读取 MediaStore 里的图片，按文件夹分组，旧的在前
     */
    private void loadBuckets() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageBucket> result = new ArrayList<>();
                // LinkedHashMap keeps folders in the order their first image appears; with
                // DATE_ADDED ascending, the folder holding the oldest picture is listed first and
                // each folder's list runs oldest to newest.
                Map<String, ImageBucket> map = new LinkedHashMap<>();
                String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            null, null, MediaStore.Images.Media.DATE_ADDED + " ASC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(1);
                        // Rows whose file is gone from disk are dropped, so folders and counts
                        // only cover files that exist.
                        if (path == null || !new File(path).exists()) {
                            continue;
                        }
                        String bucketId = cursor.getString(2);
                        ImageBucket bucket = map.get(bucketId);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            bucket.bucketName = cursor.getString(3);
                            bucket.imageList = new ArrayList<>();
                            map.put(bucketId, bucket);
                        }
                        ImageItem item = new ImageItem();
                        item.imageId = cursor.getString(0);
                        item.imagePath = path;
                        item.thumbnailPath = path;
                        bucket.imageList.add(item);
                        // count grows together with imageList, so the "张" label equals the list
                        // size.
                        bucket.count++;
                    }
                } catch (Exception e) {
                    // Any query failure is logged, and the folders gathered before it are still
                    // shown.
                    LogUtils.e(TAG, e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The list is built entirely on the worker thread and handed over whole; the UI
                // list is never touched from here.
                result.addAll(map.values());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bucketList = result;
                        tv_album_empty.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void takePhoto() {
        // Does nothing once the shared selection holds maxNumber paths; e.g. maxNumber 9 with 9
        // picked returns at once, while -1 never blocks.
        if (maxNumber >= 0 && Bimp.drr.size() >= maxNumber) {
            return;
        }
        File outDir = new File(getExternalFilesDir(null), "photo");
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        // A millisecond timestamp keeps successive photos from overwriting each other.
        File outFile = new File(outDir, System.currentTimeMillis() + "_ihk.jpg");
        photoPath = outFile.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.brarinor.znzf.file.provider", outFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(outFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot or a camera that wrote no file leaves the selection unchanged and keeps
        // this screen open.
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != RESULT_OK || photoPath == null
                || !new File(photoPath).exists()) {
            return;
        }
        // The photo joins the picked pictures the same way ImageGridActivity adds them.
        ((ArrayList) Bimp.drr).add(photoPath);
        try {
            // The path is added before decoding; bmp and max grow only when revitionImageSize
            // returns a bitmap.
            Bitmap bm = Bimp.revitionImageSize(photoPath);
            if (bm != null) {
                Bimp.bmp.add(bm);
                Bimp.max += 1;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, e);
        }
        // After a successful shot the screen closes with the photo already in Bimp.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer AlbumGridActivity may already have replaced instance, so only this screen's own
        // reference is cleared.
        if (instance == this) {
            instance = null;
        }
    }

    private class BucketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bucketList.size();
        }

        @Override
        public ImageBucket getItem(int position) {
            return bucketList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position serves as one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ListView reuses rows; only a missing convertView is inflated, and every field is
            // rewritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(AlbumGridActivity.this).inflate(R.layout.item_album_bucket, parent, false);
            }
            ImageBucket bucket = getItem(position);
            ImageView cover = (ImageView) convertView.findViewById(R.id.iv_bucket_cover);
            ((TextView) convertView.findViewById(R.id.tv_bucket_name)).setText(bucket.bucketName);
            ((TextView) convertView.findViewById(R.id.tv_bucket_count)).setText(bucket.count + "张");
            if (!bucket.imageList.isEmpty()) {
                // The newest picture is the cover.
                String path = bucket.imageList.get(bucket.imageList.size() - 1).thumbnailPath;
                Glide.with(AlbumGridActivity.this).load(new File(path)).centerCrop().into(cover);
            } else {
                // Clearing the drawable stops a reused row from keeping a previous folder's cover.
                cover.setImageDrawable(null);
            }
            return convertView;
        }
    }
}
