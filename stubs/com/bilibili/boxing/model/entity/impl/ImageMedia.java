// Replacement for Boxing 1.0 (com.bilibili.boxing, the customised one): an image: its path, thumbnail, mime type and whether it is selected.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;

public class ImageMedia extends BaseMedia {
    private boolean mSelected;
    private String mThumbnailPath;
    private String mMimeType;
    private int mHeight;
    private int mWidth;

    public ImageMedia(String id, String imagePath) {
        super(id, imagePath);
    }

    public ImageMedia(File file) {
        super(String.valueOf(System.currentTimeMillis()), file.getAbsolutePath());
        mSize = String.valueOf(file.length());
        mSelected = true;
    }

    protected ImageMedia(Parcel in) {
        super(in);
        mSelected = in.readByte() != 0;
        mThumbnailPath = in.readString();
        mMimeType = in.readString();
        mHeight = in.readInt();
        mWidth = in.readInt();
    }

    public static final Parcelable.Creator<ImageMedia> CREATOR = new Parcelable.Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(mSelected ? (byte) 1 : (byte) 0);
        dest.writeString(mThumbnailPath);
        dest.writeString(mMimeType);
        dest.writeInt(mHeight);
        dest.writeInt(mWidth);
    }

    @Override
    public TYPE getType() {
        return TYPE.IMAGE;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isGif() {
        return "image/gif".equals(mMimeType) || (mPath != null && mPath.toLowerCase().endsWith(".gif"));
    }

    public String getThumbnailPath() {
        if (mThumbnailPath != null && new File(mThumbnailPath).exists()) {
            return mThumbnailPath;
        }
        return mPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        mThumbnailPath = thumbnailPath;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ImageMedia other = (ImageMedia) obj;
        return mPath == null ? other.mPath == null : mPath.equals(other.mPath);
    }

    @Override
    public int hashCode() {
        return mPath == null ? 0 : mPath.hashCode();
    }
}
