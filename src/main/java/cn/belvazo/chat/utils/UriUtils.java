/*
 * Turns a content, file or document Uri into a file-system path, and decodes an image Uri into a
 * downscaled Bitmap. getRealPathFromUri_AboveApi19 picks a strategy from the Uri kind. Document
 * Uris are resolved by authority through their document id, and plain content Uris are queried for
 * the _data column through getDataColumn. On API 24 (N) only, plain content is instead copied into
 * the app's files directory through getFilePathFromURI, copyFile and copyStream. file Uris give
 * their path directly, and cases that cannot be resolved give null. getBitmapWithUri opens the
 * stream twice: once to read the bounds and once to decode with a sample size.
 */
package cn.belvazo.chat.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.activity.ComplaintActivity;
import cn.belvazo.utils.ChatToastUtils;

import com.lidroid.xutils.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * api>=19的获取真实路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // 使用':'分割
                String[] idArr = documentId.split(":");
                // The document id has the form type:rest. Only the "primary" volume is mapped, to
                // the external storage root plus the rest; other volumes leave the path null.
                String type = idArr[0];

                //primary表示内部存储
                if ("primary".equalsIgnoreCase(type)) {

                    String filePrefix = Environment.getExternalStorageDirectory().getAbsolutePath();
                    filePath = filePrefix + "/" + idArr[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The download document id is parsed as a long. A non-numeric id leaves the
                // path null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    filePath = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] idArr = documentId.split(":");
                String type = idArr[0];
                // The type before the colon picks the MediaStore collection, with the generic
                // external files collection for unknown types. The part after the colon is the row
                // _id.
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[]{idArr[1]};
                filePath = getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else {

            // 如果是 content 类型的 Uri
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // 在android 7.0 中，把内容复制到本地后再取路径
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    // On API 24 the content is copied into the files directory, and the path of
                    // that copy is returned instead of a queried one.
                    filePath = getFilePathFromURI(context, uri);
                } else {
                    filePath = getDataColumn(context, uri, null, null);
                }
            }
            // 如果是 file类型的Uri,直接获取图片对应的路径
            else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // Schemes other than content and file give null.
                filePath = uri.getPath();
            }
        }
        return filePath;
    }

    /**
     * 获取真实的文件路径
     *
     * @param context
     * @param uri
     * @param selection
     * @param selectionArgs
     * @return
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Returns the _data value of the first row. It returns null when the query gives no cursor
        // or no rows, or throws; the cursor is closed in finally.
        Cursor cursor = null;
        final String column = MediaStore.Files.FileColumns.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取 android 7.0 获取图片的路径，其实就是把 Uri 转为 InputStream,接着再copy到本地
     *
     * @param context
     * @param fileUri
     * @return
     */
    private static String getFilePathFromURI(Context context, Uri fileUri) {
        File folder = context.getFilesDir();
        // The file name is the last segment of the Uri path; an empty or missing name gives null
        // without copying.
        String fileName = getFileName(fileUri);

        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(folder + File.separator + fileName);
            // The copy's canonical path must lie under the files directory. A name such as ".."
            // resolves to the parent directory and gives null.
            if (!isInsideFolder(folder, copyFile)) {
                return null;
            }
            // An existing file with the same name is overwritten. A failed copy is deleted and
            // gives null.
            copyFile(context, fileUri, copyFile);
            if (!copyFile.exists()) {
                return null;
            }
            return copyFile.getAbsolutePath();
        }
        return null;
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Requiring the separator after base keeps a sibling such as "files2" from passing as
            // inside "files". An IOException counts as outside.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Get file name from uri
     *
     * @param uri
     * @return
     */
    private static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }
        String fileName = null;
        String path = uri.getPath();
        // A path with no slash gives a null name.
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Copy data from the source uri to destFile. On error it is printed and destFile is deleted.
     */
    private static void copyFile(Context context, Uri srcUri, File destFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            // A null stream returns without creating destFile, so the caller's exists check
            // decides the result.
            if (inputStream == null) {
                return;
            }
            OutputStream outputStream = new FileOutputStream(destFile);
            copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            destFile.delete();
        }
    }

    private static int copyStream(InputStream input, OutputStream output) throws Exception, IOException {
        // Copies in 2048-byte blocks and returns the total number of bytes copied. Closing the
        // buffered wrappers also closes the given streams, and close errors are ignored.
        final int BUFFER_SIZE = 2048;

        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return count;
    }

    public Bitmap getBitmapWithUri(ComplaintActivity activity, Uri uri) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        //关键的属性
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        InputStream oribitmap = null;
        try {
            oribitmap = activity.getContentResolver().openInputStream(uri);
            //decodeStream加载只会返回空
            //这里可以得到图片的宽高
            BitmapFactory.decodeStream(oribitmap, null, opts);
            //查询完必须要关闭
            oribitmap.close();
            int bitmapWidth = opts.outHeight;
            int bitmapHeight = opts.outWidth;
            // The larger side decides whether to sample. Above 769, the sample doubles until half
            // of each side divided by it is at most 769. For example, 4000x3000 gives halves 2000
            // and 1500, and the sample goes 1→2→4 (500 and 375), so the decoded bitmap is about
            // 1000x750.
            int maxSize = Math.max(bitmapWidth, bitmapHeight);
            int widthsample = 1;
            if (maxSize > 769) {
                int widthRatio = opts.outWidth / 2;
                int heightRatio = opts.outHeight / 2;
                while (widthRatio / widthsample > 769 || heightRatio / widthsample > 769) {
                    widthsample *= 2;
                }
            }
            opts.inSampleSize = widthsample;
            opts.inJustDecodeBounds = false;
            // The stream is opened again because the bounds pass has already read and closed the
            // first one.
            oribitmap = activity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(oribitmap, null, opts);
            oribitmap.close();
        } catch (IOException e) {
            // On an IOException a toast asks the user to pick the image again and the message is
            // logged. The bitmap decoded so far is returned, which is null unless only the last
            // close failed.
            ChatToastUtils.showShort("图片异常，请重新选择");
            LogUtils.e(e.getMessage());
        }
        return bitmap;
    }

}
