package com.brarinor.znzf.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Birthday greeting for the logged-in user: a picture (when the greeting is a picture address)
 * or the greeting text. The day it was shown is kept ("birthDayNoticeDay"), so it shows once a
 * year.
 */
public class BirthdayDialog {

    public static void showDialog(Activity activity, String data) {
        if (activity == null || activity.isFinishing() || data == null || data.trim().isEmpty()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("生日快乐");
        if (data.startsWith("http")) {
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            Glide.with(activity).load(data).into(imageView);
            builder.setView(imageView);
        } else {
            builder.setMessage(data);
        }
        builder.setPositiveButton("谢谢", null).show();
        SharedPreferencesUtil.saveString(activity, "birthDayNoticeDay",
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
    }
}
