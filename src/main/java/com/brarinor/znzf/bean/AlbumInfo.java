/*
 * Serializable holder for one folder's id, name and list of ImageItem entries.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String bucketId;// 文件夹id
    public String bucketName;// 文件夹名
    public ArrayList<ImageItem> imageItems;// 文件夹内存放的图片列表

    /**
     * As a non-static inner class, each ImageItem keeps a reference to its enclosing AlbumInfo,
     * and that object is serialized along with it.
     */
    public class ImageItem implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * New items start unselected and marked as pictures.
         */
        public boolean isSelected = false;
        public boolean isPicture = true;
        public String id;
        public String name;// 图片名
        public String path;
        public String size;

    }

}
