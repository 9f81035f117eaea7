package com.brarinor.znzf.utils.PicSelectView;

import java.io.Serializable;

public class PictureItem implements Serializable {

    public String id;
    public boolean isPicture;
    public String name;
    public String path;
    public int size;
    public boolean isSelected;
}
