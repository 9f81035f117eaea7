/*
 * Builds an in-memory list of the device's image albums and answers path lookups by image id. A
 * build first fills a thumbnail map from the thumbnails table. It then walks the images table
 * newest first, attaching each image and its thumbnail path to its bucket. Both maps live in the
 * one shared instance and are cleared and refilled on each build, so callers get a new list each
 * time but share the ImageBucket objects until the next build.
 */
package com.brarinor.znzf.picoperation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from MediaStore, grouped into albums (buckets), with the
 * thumbnails MediaStore has for them. Built once (getHelper), then init(context) before use.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private ContentResolver cr;
    /**
     * Thumbnail file path keyed by image id as a decimal string, which matches the _ID string read
     * in buildImagesBucketList.
     */
    private final HashMap<String, String> thumbnailList = new HashMap<String, String>();
    /**
     * Keyed by bucket id. Insertion order keeps the albums in the order their newest picture
     * appears, since images are read by DATE_ADDED descending.
     */
    private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first context is kept, and it is the application context, so the singleton does
        // not hold on to an activity.
        if (cr == null) {
            cr = context.getApplicationContext().getContentResolver();
        }
    }

    private void getThumbnail() {
        thumbnailList.clear();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        // A null cursor leaves the thumbnail map empty, so every item then gets a null
        // thumbnailPath.
        if (cursor == null) {
            return;
        }
        try {
            int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            while (cursor.moveToNext()) {
                // If one image has several thumbnail rows, the last row read wins.
                thumbnailList.put(String.valueOf(cursor.getInt(imageIdColumn)), cursor.getString(dataColumn));
            }
        } finally {
            cursor.close();
        }
    }

    private void buildImagesBucketList() {
        getThumbnail();
        bucketList.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // On a null cursor the flag stays false and the map is left empty, so the next call tries
        // the query again.
        if (cur == null) {
            return;
        }
        try {
            int photoIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            while (cur.moveToNext()) {
                String id = cur.getString(photoIdIndex);
                String path = cur.getString(photoPathIndex);
                String bucketName = cur.getString(bucketDisplayNameIndex);
                String bucketId = cur.getString(bucketIdIndex);
                // Rows with no file path are skipped entirely and do not count toward their
                // bucket.
                if (path == null) {
                    continue;
                }
                ImageBucket bucket = bucketList.get(bucketId);
                // The first image seen for a bucket creates it, and that row's display name
                // becomes the album name.
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.imageList = new ArrayList<ImageItem>();
                    bucket.bucketName = bucketName;
                    bucketList.put(bucketId, bucket);
                }
                bucket.count++;
                ImageItem imageItem = new ImageItem();
                imageItem.imageId = id;
                imageItem.imagePath = path;
                // Null when MediaStore has no thumbnail for this id.
                imageItem.thumbnailPath = thumbnailList.get(id);
                bucket.imageList.add(imageItem);
            }
        } finally {
            cur.close();
        }
        hasBuildImagesBucketList = true;
    }

    /** The albums with their pictures; read again from MediaStore when refresh is true. */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        // With refresh false after one build, the cached map is returned as is, so pictures added
        // since then are not seen.
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // Copies the values into a new list so the caller can change the list without touching the
        // map, though the buckets themselves are shared.
        List<ImageBucket> tmpList = new ArrayList<ImageBucket>();
        Iterator<Map.Entry<String, ImageBucket>> itr = bucketList.entrySet().iterator();
        while (itr.hasNext()) {
            tmpList.add(itr.next().getValue());
        }
        return tmpList;
    }

    /** Path of the original picture with this MediaStore id, or null. */
    public String getOriginalImagePath(String imageId) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media._ID + "=?", new String[]{imageId}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // No matching row, for example for an id that has been deleted, gives null.
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
