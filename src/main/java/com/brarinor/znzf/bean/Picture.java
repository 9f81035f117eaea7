package com.brarinor.znzf.bean;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人中心：个人头像
 */
public class Picture implements Parcelable {
  public String picId; // 图片地址（本地，用路径；网络，用ID）
  public Boolean isNetworkPic; // 是否是网络图片
  public String picAddress;
  public Boolean isSelected; // 是否选中此图片
  public Bitmap bitmap; // 图片

  public Picture(String picId, Boolean isNetworkPic,String picAddress, Boolean isSelected, Bitmap bitmap) {
    this.picId = picId;
    this.isNetworkPic = isNetworkPic;
    this.picAddress = picAddress;
    this.isSelected = isSelected;
    this.bitmap = bitmap;
  }

  /**
   * Writes picId, then a Bundle with the two flags, then picAddress, then the bitmap only for
   * local pictures. createFromParcel must read in this same order. putBoolean unboxes, so isNetworkPic
   * and isSelected must be non-null here.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(picId);
    Bundle bundle = new Bundle();
    bundle.putBoolean("isNetworkPic",isNetworkPic);
    bundle.putBoolean("isSelected",isSelected);
    dest.writeBundle(bundle);
    dest.writeString(picAddress);
    if( !isNetworkPic ){
      dest.writeParcelable(bitmap, 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Picture> CREATOR = new Creator<Picture>() {

    @Override
    public Picture createFromParcel(Parcel source) {
      String picId = source.readString();
      Bundle bundle = source.readBundle();
      Boolean isNetworkPic = bundle.getBoolean("isNetworkPic");
      Boolean isSelected = bundle.getBoolean("isSelected");
      String picAddress = source.readString();
      Bitmap bitmap = null;
      // The bitmap is read only for local pictures, so it must be the last item written to the
      // parcel.
      if( !isNetworkPic ){
        // 图片是本地时，才需要读出本地图片
         bitmap = source.readParcelable(Bitmap.class.getClassLoader());
      }
      return new Picture(picId, isNetworkPic, picAddress, isSelected, bitmap);
    }

    @Override
    public Picture[] newArray(int size) {
      return new Picture[size];
    }
  };

}
