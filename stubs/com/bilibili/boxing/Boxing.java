// Replacement for Boxing 1.0 (com.bilibili.boxing, the customised one): entry point. of(config)/get() keep the config, withIntent builds the Intent for the app's
// picker or viewer activity (selected media and start position as extras), start launches it, and getResult
// reads the picked media back from the result Intent.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.Boxing.selected_media";
    public static final String EXTRA_ALBUM_ID = "com.bilibili.boxing.Boxing.album_id";
    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";
    public static final String EXTRA_START_POS = "com.bilibili.boxing.Boxing.start_pos";

    private final Intent mIntent;

    private Boxing(BoxingConfig config) {
        BoxingManager.getInstance().setBoxingConfig(config);
        mIntent = new Intent();
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public static Boxing of(BoxingConfig.Mode mode) {
        return new Boxing(new BoxingConfig(mode));
    }

    public static Boxing of() {
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needGif();
        return new Boxing(config);
    }

    public static Boxing get() {
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        if (config == null) {
            config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needGif();
        }
        return new Boxing(config);
    }

    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<BaseMedia> result = data.getParcelableArrayListExtra(EXTRA_RESULT);
        if (result == null) {
            result = data.getParcelableArrayListExtra(EXTRA_SELECTED_MEDIA);
        }
        return result;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        return withIntent(context, cls, null);
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selectedMedias) {
        mIntent.setClass(context, cls);
        if (selectedMedias != null && !selectedMedias.isEmpty()) {
            mIntent.putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, new ArrayList<BaseMedia>(selectedMedias));
        }
        return this;
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selectedMedias, int startPos) {
        return withIntent(context, cls, selectedMedias, startPos, "");
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selectedMedias, int startPos, String albumId) {
        mIntent.setClass(context, cls);
        if (selectedMedias != null && !selectedMedias.isEmpty()) {
            mIntent.putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, new ArrayList<BaseMedia>(selectedMedias));
        }
        if (startPos >= 0) {
            mIntent.putExtra(EXTRA_START_POS, startPos);
        }
        if (albumId != null) {
            mIntent.putExtra(EXTRA_ALBUM_ID, albumId);
        }
        return this;
    }

    private void putConfig() {
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        if (config != null) {
            mIntent.putExtra(EXTRA_CONFIG, config);
        }
    }

    public void start(Activity activity) {
        putConfig();
        activity.startActivity(mIntent);
    }

    public void start(Activity activity, int requestCode) {
        putConfig();
        activity.startActivityForResult(mIntent, requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        putConfig();
        fragment.startActivityForResult(mIntent, requestCode);
    }

    public void start(Activity activity, BoxingConfig.ViewMode viewMode) {
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        if (config != null) {
            config.withViewer(viewMode);
        }
        putConfig();
        activity.startActivity(mIntent);
    }
}
