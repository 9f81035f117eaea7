/*
 * Shows the images of one album in a grid and keeps their selection in step with other picker
 * screens through broadcasts on "android.intent.action.album", limited to this app's package,
 * where each intent carries an "action" extra and the picker "type". onCreate reads the album,
 * counts and limits from the launching intent, builds the adapter and registers the receiver, then
 * asks for the current selected count. Grid taps, preview, confirm and cancel only send requests.
 * Replies reach the nested receiver, which updates isSelected flags in albumInfo.imageItems,
 * refreshes the adapter limit, opens PhotoPreviewActivity or finishes. The selection limit
 * compares antherCount plus items selected here against maxCount.
 */
package com.brarinor.znzf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.PictureGridAdapter;
import com.brarinor.znzf.bean.AlbumInfo;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.ArrayList;

public class PictureGridActivity extends StatusBarActivity {
    private Context context;
    private AlbumInfo albumInfo;
    private PictureGridAdapter pictureGridAdapter;
    private String type;
    private ablumReceiver mAblumReceiver;
    private View tv_preview;
    private View tv_affirm;
    /**
     * Both come from intent extras; a maxCount of 0 turns off the limit checks, because
     * changeSelectedItem only tests the limit when maxCount > 0.
     */
    private int antherCount = 0;
    private int maxCount = 0;

    public void registerAblumReceiver() {
        mAblumReceiver = new ablumReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);//设置优先级
        intentFilter.addAction("android.intent.action.album");
        // RECEIVER_NOT_EXPORTED keeps outside apps from delivering to this receiver, which fits
        // every send here being pinned to this package with setPackage.
        ContextCompat.registerReceiver(this, mAblumReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because onCreate can finish on an empty album before
        // registerAblumReceiver runs, and unregistering a receiver that was never registered
        // throws.
        if (mAblumReceiver != null) unregisterReceiver(mAblumReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_grid);
        context = this;
        type = getIntent().getStringExtra("type");
        antherCount = getIntent().getIntExtra("antherCount", 0);
        maxCount = getIntent().getIntExtra("maxCount", 0);
        albumInfo = (AlbumInfo) getIntent().getExtras().get("albumInfo");
        // Only used to seed the adapter's starting count; later counts are taken from the
        // isSelected flags.
        int selectCount = getIntent().getIntExtra("selectCount", 0);
        ((TextView) findViewById(R.id.title_bar_centre)).setText("相册");
        View titleBarclose = findViewById(R.id.title_bar_leftback);
        TextView rightCancel = (TextView) findViewById(R.id.title_bar_right_cancel);
        rightCancel.setVisibility(View.VISIBLE);
        rightCancel.setTextColor(Color.parseColor("#222222"));
        rightCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel broadcasts "close" to the whole package, including this activity's own
                // receiver, which finishes on that action.
                Intent intent = new Intent("android.intent.action.album");
                intent.setPackage(getPackageName());
                intent.putExtra("action", "close");
                intent.putExtra("type", type);
                sendBroadcast(intent);
            }
        });
        titleBarclose.setVisibility(View.VISIBLE);
        titleBarclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureGridActivity.this.finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.grid);
        tv_preview = findViewById(R.id.tv_preview);
        tv_preview.setEnabled(false);
        tv_affirm = findViewById(R.id.tv_affirm);
        // A missing or empty album ends the screen before the adapter and receiver exist, so the
        // later code can assume albumInfo.imageItems is non-empty.
        if (albumInfo == null || albumInfo.imageItems == null || albumInfo.imageItems.size() == 0) {
            finish();
            return;
        }
        // The adapter starts with the count selected elsewhere plus the count passed for this
        // album, so its limit covers the whole selection.
        pictureGridAdapter = new PictureGridAdapter(this, albumInfo.imageItems, type, antherCount + selectCount, maxCount);
        gridView.setAdapter(pictureGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap asks for a preview starting at the tapped image's path, with justThis set
                // to false.
                Intent intent = new Intent("android.intent.action.album");
                intent.setPackage(getPackageName());
                intent.putExtra("action", "toPreview");
                intent.putExtra("justThis", false);
                intent.putExtra("currentPath", albumInfo.imageItems.get(position).path);
                intent.putExtra("type", type);
                sendBroadcast(intent);
            }
        });
        findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                affirm();
            }
        });
        // Registering before the getSelectedCount request below lets this activity receive the
        // "selectedCount" reply that sets the preview button's state.
        registerAblumReceiver();
        Intent intent = new Intent("android.intent.action.album");
        intent.setPackage(getPackageName());
        intent.putExtra("action", "getSelectedCount");
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    /**
     * Asks for the current selection with toPreview and justThis set; the "selectedItems" branch
     * of the receiver reads these same flags from the reply.
     */
    public void preview(View view) {
        Intent intent = new Intent("android.intent.action.album");
        intent.setPackage(getPackageName());
        intent.putExtra("action", "getSelected");
        intent.putExtra("toPreview", true);
        intent.putExtra("justThis", true);
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    /**
     * The receiver finishes this screen when a "finalPic" broadcast arrives.
     */
    public void affirm() {
        Intent intent = new Intent("android.intent.action.album");
        intent.setPackage(getPackageName());
        intent.putExtra("action", "getFinalPic");
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    /**
     * Applies a selection change for the item whose path matches. A deselect is always applied. A
     * select is refused with a toast once the album's selected count plus antherCount reaches
     * maxCount: with maxCount 9, antherCount 3 and 6 already selected here, 9 >= 9, so the item
     * stays unselected. The adapter is refreshed either way.
     */
    public void changeSelectedItem(AlbumInfo.ImageItem imageItem) {
        if (imageItem.isSelected) {
            for (int i = 0; i < albumInfo.imageItems.size(); i++) {
                AlbumInfo.ImageItem item = albumInfo.imageItems.get(i);
                if (item.path.equals(imageItem.path)) {
                    // The count is taken before this item's flag changes, so it reflects the
                    // selection as it stood.
                    int selectCount = 0;
                    for (int j = 0; j < albumInfo.imageItems.size(); j++) {
                        if (albumInfo.imageItems.get(j).isSelected)
                            selectCount++;
                    }
                    if (maxCount > 0 && (selectCount + antherCount) >= maxCount) {
                        ToastUtils.showShort("最多可选" + maxCount + "张图片");
                        continue;
                    }
                    item.isSelected = imageItem.isSelected;
                }
            }
        } else {
            for (int i = 0; i < albumInfo.imageItems.size(); i++) {
                AlbumInfo.ImageItem item = albumInfo.imageItems.get(i);
                if (item.path.equals(imageItem.path)) {
                    item.isSelected = imageItem.isSelected;
                }
            }
        }
        pictureGridAdapter.setData(albumInfo.imageItems);
    }

    /**
     * Dispatches on the "action" extra of each album broadcast and works on the enclosing
     * activity's albumInfo, adapter and views.
     */
    public class ablumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "changeResult" rebuilds every isSelected flag by path from the received list; a null
            // or empty list clears them all.
            if (intent.getStringExtra("action").equals("changeResult")) {
                ArrayList<AlbumInfo.ImageItem> selectedItems = (ArrayList<AlbumInfo.ImageItem>) intent.getExtras().get("selectedItems");
                if (selectedItems == null || selectedItems.size() == 0) {
                    for (int i = 0; i < albumInfo.imageItems.size(); i++) {
                        albumInfo.imageItems.get(i).isSelected = false;
                    }
                } else {
                    // An album item ends up selected only if its path matches any entry in
                    // selectedItems, compared pairwise across both lists.
                    for (int i = 0; i < albumInfo.imageItems.size(); i++) {
                        boolean settrue = false;
                        for (int j = 0; j < selectedItems.size(); j++) {
                            if (albumInfo.imageItems.get(i).path.equals(selectedItems.get(j).path)) {
                                settrue = true;
                            }
                        }
                        if (settrue) {
                            albumInfo.imageItems.get(i).isSelected = true;
                        } else {
                            albumInfo.imageItems.get(i).isSelected = false;
                        }
                    }
                }
                if (pictureGridAdapter != null) {
                    // The limit counts the selected items in this album, plus antherCount.
                    int selectCount = 0;
                    for (int i = 0; i < albumInfo.imageItems.size(); i++) {
                        if (albumInfo.imageItems.get(i).isSelected)
                            selectCount++;
                    }
                    // With 2 selected here, antherCount 4 and maxCount 9, the adapter receives
                    // setLimit(6, 9).
                    pictureGridAdapter.setLimit(selectCount + antherCount, maxCount);
                }
            } else if (intent.getStringExtra("action").equals("previewData")) {//预览
                ArrayList<AlbumInfo.ImageItem> selectedItems = (ArrayList<AlbumInfo.ImageItem>) intent.getExtras().get("selectedItems");
                Intent intentPreview = new Intent(PictureGridActivity.this, PhotoPreviewActivity.class);
                intentPreview.putExtra("currentPath", intent.getStringExtra("currentPath"));
                if (intent.getBooleanExtra("justThis", true)) {
                    ArrayList<AlbumInfo.ImageItem> imageItems = new ArrayList<>();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        for (int j = 0; j < albumInfo.imageItems.size(); j++) {
                            if (selectedItems.get(i).path.equals(albumInfo.imageItems.get(j).path)) {
                                // The entry from the received list is added, not the album's own
                                // object, so its fields come from the sender.
                                imageItems.add(selectedItems.get(i));
                            }
                        }
                    }
                    selectedItems = imageItems;
                }
                intentPreview.putExtra("imageItems", selectedItems);
                intentPreview.putExtra("id", albumInfo.bucketId);
                intentPreview.putExtra("type", type);
                intentPreview.putExtra("antherCount", antherCount);
                intentPreview.putExtra("maxCount", maxCount);
                // The sender's selectedCount is passed on, 0 when absent.
                intentPreview.putExtra("selectedCount", intent.getIntExtra("selectedCount", 0));
                PictureGridActivity.this.startActivity(intentPreview);
            } else if (intent.getStringExtra("action").equals("finalPic")) {//最终
                PictureGridActivity.this.finish();
            } else if (intent.getStringExtra("action").equals("selectedItems")) {//选中的数据
                // The same received list drives both the preview and the optional close below.
                ArrayList<AlbumInfo.ImageItem> selectedItems = (ArrayList<AlbumInfo.ImageItem>) intent.getExtras().get("selectedItems");
                LogUtils.i("获取到了预览地址 -- 数量：：：" + (selectedItems == null ? 0 : selectedItems.size()));
                // A null or empty selection, or justThis true, previews the whole album.
                if (intent.getBooleanExtra("toPreview", false)) {
                    ArrayList<AlbumInfo.ImageItem> imageItems = new ArrayList<>();
                    Intent intentPreview = new Intent(PictureGridActivity.this, PhotoPreviewActivity.class);
                    if (selectedItems != null && selectedItems.size() != 0) {
                        if (intent.getBooleanExtra("justThis", true)) {
                            imageItems = albumInfo.imageItems;
                        } else {
                            for (int i = 0; i < albumInfo.imageItems.size(); i++) {
                                if (albumInfo.imageItems.get(i).isSelected) {
                                    for (int j = 0; j < selectedItems.size(); j++) {
                                        if (selectedItems.get(j).path.equals(albumInfo.imageItems.get(i).path)) {
                                            selectedItems.remove(j);
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < albumInfo.imageItems.size(); i++) {
                                selectedItems.add(albumInfo.imageItems.get(i));
                            }
                            imageItems = selectedItems;
                        }
                    } else {
                        imageItems = albumInfo.imageItems;
                    }
                    intentPreview.putExtra("currentPath", intent.getStringExtra("currentPath"));
                    intentPreview.putExtra("imageItems", imageItems);
                    intentPreview.putExtra("type", type);
                    PictureGridActivity.this.startActivity(intentPreview);
                }
                // With "close" set, the selection is broadcast as "finalPic" before this screen
                // finishes.
                if (intent.getBooleanExtra("close", false)) {
                    Intent intentCloseActivity = new Intent("android.intent.action.album");
                    intentCloseActivity.setPackage(getPackageName());
                    intentCloseActivity.putExtra("action", "finalPic");
                    intentCloseActivity.putExtra("imageItems", selectedItems);
                    intentCloseActivity.putExtra("type", type);
                    sendBroadcast(intentCloseActivity);
                    PictureGridActivity.this.finish();
                }
            } else if (intent.getStringExtra("action").equals("selectedCount")) {//选中的数量
                int selectedCount = intent.getIntExtra("selectedCount", 0);
                // "overstep" from the sender only adds a warning toast; the preview button is
                // still set from the count.
                if (intent.getBooleanExtra("overstep", false)) {
                    ToastUtils.showShort("超出可选图片数");
                }
                // The preview button is enabled only when at least one image is selected.
                if (selectedCount <= 0) {
                    tv_preview.setEnabled(false);
                } else {
                    tv_preview.setEnabled(true);
                }
            } else if (intent.getStringExtra("action").equals("close")) {
                PictureGridActivity.this.finish();
            } else if (intent.getStringExtra("action").equals("changeSelected")) {
                // Only changes coming from the preview screen are applied, through
                // changeSelectedItem and its limit check.
                if (intent.getBooleanExtra("fromPreview", false)) {
                    AlbumInfo.ImageItem imageItem = (AlbumInfo.ImageItem) intent.getSerializableExtra("imageItem");
                    changeSelectedItem(imageItem);
                }
            }
        }
    }
}
