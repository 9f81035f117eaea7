/*
 * Groups an image button, a text view, a loading image view, a position and a file path so they
 * travel as one object. The accessors store and return the references as given, so this object
 * keeps those views reachable for as long as it is held.
 */
package cn.belvazo.chat.bean;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class ChatObjEntity {

    private static final String TAG = "ChatObjEntity";

    private ImageButton imgbtn;
    private TextView txtView;
    /**
     * Starts at 0 until setIposition is called.
     */
    private int iposition;
    private String filepath;
    private ImageView loading;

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
