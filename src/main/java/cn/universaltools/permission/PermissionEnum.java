/*
 * Lists the permission groups the app asks for. Each constant holds a display name and a default
 * explanation, which PermissionHelper shows in its dialogs and top tips. getPermissions maps a
 * group to the Android permissions it stands for, and for storage that list depends on the running
 * SDK level.
 */
package cn.universaltools.permission;

import android.Manifest;
import android.os.Build;

/**
 * The permission groups the app asks for, each with the Android permissions it stands for on
 * the running system, a display name and a default explanation.
 */
public enum PermissionEnum {
    CAMERA("相机", "用于拍照、扫码和视频通话"),
    EXTERNAL_STORAGE("存储", "用于选择、保存图片和文件"),
    LOCATION("定位", "用于获取您的位置，为您推荐附近的房源和门店"),
    RECORD_AUDIO("麦克风", "用于发送语音消息和语音输入");

    private final String permissionName;
    private final String defaultDescribe;

    PermissionEnum(String permissionName, String defaultDescribe) {
        this.permissionName = permissionName;
        this.defaultDescribe = defaultDescribe;
    }

    /**
     * A new array is built on each call. PermissionHelper treats a group as granted only when
     * every entry of the array is granted.
     */
    public String[] getPermissions() {
        switch (this) {
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case RECORD_AUDIO:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            // EXTERNAL_STORAGE also serves as the default branch.
            case EXTERNAL_STORAGE:
            default:
                // SDK 33 and up asks for the two media permissions, SDK 29 to 32 asks for read
                // only, and anything lower asks for read and write.
                if (Build.VERSION.SDK_INT >= 33) {
                    return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
                } else if (Build.VERSION.SDK_INT >= 29) {
                    return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                }
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    public String getPermissionName() {
        return permissionName;
    }

    public String getDefaultDescribe() {
        return defaultDescribe;
    }
}
