/*
 * Groups the views of one chat row, namely an image button, a text view and a loading image, with
 * that row's list position and a file path. Code handling the row can then reach all of them
 * through one object.
 */
package com.brarinor.znzf.bean;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 聊天信息类
 */
public class ChatObjEntity {

    private static final String TAG = "ChatObjEntity";
    private ImageButton imgbtn;
    private TextView txtView;
    /**
     * iposition defaults to 0 until it is set.
     */
    private int iposition;
    private ImageView loading;
    private String filepath;

    public int getIposition() {
        return iposition;
    }

    public void setIposition(int iposition) {
        this.iposition = iposition;
    }

    public ImageButton getImgbtn() {
        return imgbtn;
    }

    public void setImgbtn(ImageButton imgbtn) {
        this.imgbtn = imgbtn;
    }

    public TextView getTxtView() {
        return txtView;
    }

    public void setTxtView(TextView txtView) {
        this.txtView = txtView;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public ImageView getLoading() {
        return loading;
    }

    public void setLoading(ImageView loading) {
        this.loading = loading;
    }

}
