package cn.belvazo.chat.view.album.ui;

import androidx.fragment.app.Fragment;

/**
 * Album part of the chat picker. okBtnText is the word on the picker's confirm button ("发送",
 * "完成", "选择" …, set by the screen that opens the picker); {@link BoxingActivity} shows it
 * with the count of pictures picked.
 */
public class BoxingViewFragment extends Fragment {

    public static String okBtnText = "确定";
}
