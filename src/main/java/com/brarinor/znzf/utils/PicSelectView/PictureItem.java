package com.brarinor.znzf.utils.PicSelectView;

public class PictureItem {

    public String id;
    public boolean isPicture;
    public String name;
    public String path;
    public int size;
    public boolean isSelected;
}
