package cn.belvazo.utils;

import android.graphics.Bitmap;

import cn.belvazo.IHKChatApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local copies of chat pictures in the image cache folder (IHKChatApplication.SDPATH).
 */
public class FileUtils {

    /**
     * Path the picture of this name has (or would have) in the cache folder; "" before init.
     */
    public static String getImgPath(String imgName) {
        if (IHKChatApplication.SDPATH == null || ChatStringUtils.isTrimEmpty(imgName)) {
            return "";
        }
        return IHKChatApplication.SDPATH + imgName;
    }

    /**
     * Writes the bitmap as JPEG into the cache folder; the file path, or "" when it failed.
     */
    public static String saveImage(Bitmap bitmap, String imgName) {
        String path = getImgPath(imgName);
        if (bitmap == null || path.isEmpty()) {
            return "";
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return ok ? path : "";
        } catch (IOException e) {
            ChatLogUtils.e(e.toString());
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
