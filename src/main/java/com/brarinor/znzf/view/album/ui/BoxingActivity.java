/*
 * An Activity that lists device pictures from MediaStore in a four-column grid and hands the
 * choice back to its caller. onCreate reads the BoxingConfig, seeds the selection and loads
 * pictures once read permission is held, asking for it first otherwise; the query runs on a worker
 * thread and its result replaces medias on the UI thread. Taps go through onMediaClick, which
 * either returns at once in single mode or toggles membership in selected; the camera follows the
 * same rules through startCamera and onActivityResult. Every result leaves through
 * finishWithResult with RESULT_OK.
 */
package com.brarinor.znzf.view.album.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.album.impl.BoxingGlideLoader;
import com.brarinor.znzf.view.album.view.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture picker: a grid of the pictures on the device (newest first, with a camera cell when
 * the config asks for one). In single mode a tap returns that picture; in multi mode taps mark up
 * to the configured number and "确定" returns them ({@link Boxing#EXTRA_RESULT}).
 */
public class BoxingActivity extends Activity {

    private static final int GRID_COUNT = 4;
    private static final int REQUEST_PERMISSION = 233;
    private static final int REQUEST_CAMERA = 234;
    /**
     * Bundle key for the camera output path, so a photo taken while the activity was recreated can
     * still be found.
     */
    private static final String STATE_CAMERA_FILE = "boxing_camera_file";

    private BoxingConfig config;
    /**
     * Pictures shown in the grid, in query order; a picture's grid position is its index plus one
     * when a camera cell leads.
     */
    private final List<ImageMedia> medias = new ArrayList<ImageMedia>();
    /**
     * Selection in tap order; that order gives the numbers on the check badges and the order of
     * the returned list.
     */
    private final ArrayList<BaseMedia> selected = new ArrayList<BaseMedia>();
    private MediaAdapter adapter;
    private TextView okView;
    private TextView emptyView;
    /**
     * Output file of the camera request in flight; onActivityResult accepts a photo only when this
     * file exists.
     */
    private File cameraFile;
    private final BoxingGlideLoader fallbackLoader = new BoxingGlideLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxing_activity_picker);
        // Restoring the path here means a camera result delivered after recreation still finds its
        // file.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString(STATE_CAMERA_FILE);
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }
        Intent intent = getIntent();
        Object extraConfig = intent.getSerializableExtra(Boxing.EXTRA_CONFIG);
        // An extra of another type, or none, falls back to the config held by BoxingManager, and
        // then to a plain multi-picture config.
        config = extraConfig instanceof BoxingConfig ? (BoxingConfig) extraConfig : BoxingManager.getInstance().getBoxingConfig();
        if (config == null) {
            config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        }
        ArrayList<BaseMedia> preSelected = intent.getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
        // Pre-selected media are ignored in single mode, where nothing stays selected.
        if (preSelected != null && !config.isSingleImageMode()) {
            selected.addAll(preSelected);
        }
        findViewById(R.id.boxing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okView = (TextView) findViewById(R.id.boxing_ok);
        okView.setVisibility(config.isSingleImageMode() ? View.GONE : View.VISIBLE);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    finishWithResult(selected);
                }
            }
        });
        emptyView = (TextView) findViewById(R.id.boxing_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.boxing_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, GRID_COUNT));
        recyclerView.addItemDecoration(new SpacesItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin), GRID_COUNT));
        adapter = new MediaAdapter();
        recyclerView.setAdapter(adapter);
        // Called before loading so the button shows the pre-selected count and is disabled when
        // there is none.
        updateOkButton();
        if (hasReadPermission()) {
            loadMedias();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{readPermission()}, REQUEST_PERMISSION);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    private static String readPermission() {
        // From API level 33 the picture-specific media permission replaces the general storage
        // read permission.
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean hasReadPermission() {
        return ContextCompat.checkSelfPermission(this, readPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // A denial or an empty result array (a cancelled request) ends with a toast and, when
            // there is no camera cell, the empty message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadMedias();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
                showEmptyIfNeeded();
            }
        }
    }

    private void loadMedias() {
        // The MediaStore query runs off the UI thread; only the list swap and adapter update
        // happen on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageMedia> result = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result arriving after the activity began finishing is dropped.
                        if (isFinishing()) {
                            return;
                        }
                        medias.clear();
                        medias.addAll(result);
                        adapter.notifyDataSetChanged();
                        showEmptyIfNeeded();
                    }
                });
            }
        }).start();
    }

    private List<ImageMedia> queryImages() {
        List<ImageMedia> result = new ArrayList<ImageMedia>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE};
        String selection = null;
        String[] args = null;
        // Without GIF support the query leaves out rows whose MIME type is image/gif.
        if (!config.isNeedGif()) {
            selection = MediaStore.Images.Media.MIME_TYPE + "!=?";
            args = new String[]{"image/gif"};
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    selection, args, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Columns are read by projection position: 0 id, 1 file path, 2 size, 3 MIME
                    // type.
                    String path = cursor.getString(1);
                    // Rows without a path, or whose file no longer exists on disk, are skipped so
                    // the grid holds no dead cells.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    ImageMedia media = new ImageMedia(cursor.getString(0), path);
                    media.setSize(cursor.getString(2));
                    media.setMimeType(cursor.getString(3));
                    result.add(media);
                }
            }
        } catch (RuntimeException e) {
            // A provider failure is logged and the rows read before it are returned; the cursor is
            // still closed in finally.
            LogUtils.e("BoxingActivity: media query failed " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private void showEmptyIfNeeded() {
        // A camera cell keeps the grid from being empty, so the message shows only with no
        // pictures and no camera cell.
        emptyView.setVisibility(medias.isEmpty() && !config.isNeedCamera() ? View.VISIBLE : View.GONE);
    }

    private int indexOfSelected(BaseMedia media) {
        for (int i = 0; i < selected.size(); i++) {
            BaseMedia m = selected.get(i);
            // Matching is by path rather than by object, so separate media objects for one file
            // count as one; an entry with a null path never matches.
            if (m.getPath() != null && m.getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void onMediaClick(ImageMedia media) {
        if (config.isSingleImageMode()) {
            ArrayList<BaseMedia> one = new ArrayList<BaseMedia>();
            one.add(media);
            finishWithResult(one);
            return;
        }
        int index = indexOfSelected(media);
        // With max 9 and 9 selected, tapping a selected picture frees a slot, while tapping a
        // tenth shows the limit toast and changes nothing.
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= config.getMaxCount()) {
            Toast.makeText(this, getString(R.string.boxing_max_image_over_fmt, config.getMaxCount()),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(media);
        }
        // The whole grid is rebound because removing one picture renumbers the badges of every
        // later selection.
        adapter.notifyDataSetChanged();
        updateOkButton();
    }

    private void updateOkButton() {
        // The format receives the selected count and the maximum as strings, e.g. "3" and "9".
        okView.setText(getString(R.string.boxing_image_ok_title_fmt, String.valueOf(selected.size()),
                String.valueOf(config.getMaxCount())));
        okView.setEnabled(!selected.isEmpty());
        okView.setAlpha(selected.isEmpty() ? 0.5f : 1f);
    }

    private void startCamera() {
        // In multi mode the camera is refused once the limit is reached, because its photo is
        // selected automatically on return.
        if (!config.isSingleImageMode() && selected.size() >= config.getMaxCount()) {
            Toast.makeText(this, getString(R.string.boxing_max_image_over_fmt, config.getMaxCount()),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal storage when external app storage is unavailable; if the
        // directory cannot be made the camera is not opened.
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for the app, and the URI grant flags
        // let the camera app write into this file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".file.provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The existence check skips a camera app that reported success without writing the file.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            ImageMedia media = new ImageMedia(cameraFile);
            if (config.isSingleImageMode()) {
                // Single mode returns the photo at once through the same path as a grid tap.
                onMediaClick(media);
            } else {
                // Multi mode puts the photo first in the grid and selects it; the limit was
                // already checked in startCamera.
                medias.add(0, media);
                selected.add(media);
                adapter.notifyDataSetChanged();
                updateOkButton();
            }
        }
    }

    private void finishWithResult(ArrayList<BaseMedia> result) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    private void displayThumbnail(ImageView view, String path, int size) {
        // A loader set globally on BoxingMediaLoader wins; otherwise the local Glide loader draws
        // the thumbnail.
        if (BoxingMediaLoader.getInstance().getLoader() != null) {
            BoxingMediaLoader.getInstance().displayThumbnail(view, path, size, size);
        } else {
            fallbackLoader.displayThumbnail(view, path, size, size);
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        private int cameraOffset() {
            // 1 when a camera cell takes position 0, shifting every picture one place along.
            return config.isNeedCamera() ? 1 : 0;
        }

        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boxing_item_media, parent, false);
            return new MediaHolder(view);
        }

        @Override
        public void onBindViewHolder(MediaHolder holder, int position) {
            // Each cell is a quarter of the screen width; on a 1080 px screen thumbnails are
            // requested at 270 × 270.
            int size = getResources().getDisplayMetrics().widthPixels / GRID_COUNT;
            if (position < cameraOffset()) {
                // Holders are recycled between the camera cell and picture cells, so each branch
                // sets scale type, background, badge and click listener afresh.
                holder.image.setScaleType(ImageView.ScaleType.CENTER);
                holder.image.setBackgroundColor(Color.DKGRAY);
                // A camera resource id of 0 means none was configured, so the platform camera icon
                // is used.
                if (config.getCameraRes() != 0) {
                    holder.image.setImageResource(config.getCameraRes());
                } else {
                    holder.image.setImageResource(android.R.drawable.ic_menu_camera);
                }
                holder.check.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCamera();
                    }
                });
                return;
            }
            // With a camera cell, position 1 maps to medias[0].
            final ImageMedia media = medias.get(position - cameraOffset());
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setBackgroundColor(Color.LTGRAY);
            displayThumbnail(holder.image, media.getPath(), size);
            if (config.isSingleImageMode()) {
                holder.check.setVisibility(View.GONE);
            } else {
                holder.check.setVisibility(View.VISIBLE);
                int index = indexOfSelected(media);
                // The badge shows the 1-based selection order, and is blank when the picture is
                // not selected.
                holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
                holder.check.setBackgroundColor(index >= 0 ? Color.parseColor("#E63C3C") : Color.parseColor("#66000000"));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMediaClick(media);
                }
            });
        }

        @Override
        public int getItemCount() {
            return medias.size() + cameraOffset();
        }
    }

    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        MediaHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.boxing_media_img);
            check = (TextView) itemView.findViewById(R.id.boxing_media_check);
        }
    }
}
