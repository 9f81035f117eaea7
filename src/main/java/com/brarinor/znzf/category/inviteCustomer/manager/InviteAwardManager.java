/*
 * Shows a modal invite-reward dialog whose background and button are sized in code from the screen
 * width, overriding the layout's sizes. The close control just dismisses. The button opens the
 * lottery page in WebViewActivity when the user is logged in, then dismisses. getInstance returns
 * one lazily created, double-checked instance, while the dialog itself is rebuilt on every call.
 */
package com.brarinor.znzf.category.inviteCustomer.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.category.inviteCustomer.bean.InviteAwardInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.ScreenUtil;

/**
 * <pre>
 *     desc   : 邀请用户获取认购权益工具类
 * </pre>
 */

public class InviteAwardManager {

    private static volatile InviteAwardManager instance;

    /**
     * 单例模式
     */
    private InviteAwardManager() {
    }

    public static InviteAwardManager getInstance() {
        if (instance == null) {
            synchronized (InviteAwardManager.class) {
                if (instance == null) {
                    instance = new InviteAwardManager();
                }
            }
        }
        return instance;
    }

    public void showInviteAwardInfo(final Activity activity, InviteAwardInfo mAwardInfo1) {
        // Logged-out users get no dialog at all.
        if (!AppUtils.isLogin()) {
            return;
        }

        View custom_view = View.inflate(activity, R.layout.dialogutils_invite_award, null);
        final Dialog dialog = new Dialog(activity, R.style.lode_dialog);
        dialog.setCancelable(true);

        ImageView iv_award_bg = (ImageView) custom_view.findViewById(R.id.iv_award_bg);
        RelativeLayout rel_award_bg_root = (RelativeLayout) custom_view.findViewById(R.id.rel_award_bg_root);
        ImageView iv_award_get = (ImageView) custom_view.findViewById(R.id.iv_award_get);
        View iv_close = custom_view.findViewById(R.id.iv_close);

        // Leaves a 35dp margin on each side. If dip2px(35) yields 105 on a 1080px-wide screen, the
        // background is 870px wide and 977px tall.
        int width_bg = ScreenUtil.getScreenWidth() - DensityUtil.dip2px(35) * 2;
        int height_bg = (int) (width_bg * 1.1235392f);//比例为：700/623：1

        // This cast requires the root's parent in dialogutils_invite_award to be a LinearLayout,
        // and the casts below require the images to sit in a RelativeLayout.
        LinearLayout.LayoutParams mRootParams = (LinearLayout.LayoutParams) rel_award_bg_root.getLayoutParams();
        mRootParams.width = width_bg;
        mRootParams.height = height_bg;
        rel_award_bg_root.setLayoutParams(mRootParams);

        RelativeLayout.LayoutParams mAwardParams0 = (RelativeLayout.LayoutParams) iv_award_bg.getLayoutParams();
        mAwardParams0.width = width_bg;
        mAwardParams0.height = height_bg;
        iv_award_bg.setLayoutParams(mAwardParams0);

        // The button is 12dp narrower on each side than the background, and its height is
        // 0.24948025 of its width. With an 870px background and a 36px margin, it comes to
        // 798x199.
        int btnWidth = width_bg - DensityUtil.dip2px(12) * 2;
        RelativeLayout.LayoutParams mAwardParams1 = (RelativeLayout.LayoutParams) iv_award_get.getLayoutParams();
        mAwardParams1.width = btnWidth;
        mAwardParams1.height = (int) (btnWidth * 0.24948025f);
        mAwardParams1.bottomMargin = DensityUtil.dip2px(30);
        iv_award_get.setLayoutParams(mAwardParams1);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_award_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at tap time; the dialog is dismissed whether or not the
                // page opens.
                if (AppUtils.isLogin()) {
                    // 跳转到h5活动页面
                    Intent mIntent = new Intent(activity, WebViewActivity.class);
                    mIntent.putExtra("url", AppUtils.appendUrlParams(IP.getLottery));
                    mIntent.putExtra("type", "html");
                    mIntent.putExtra("title", "");
                    activity.startActivity(mIntent);
                }

                dialog.dismiss();
            }
        });

        // The content view fills the dialog window, and the sizes set above place the card within
        // it.
        dialog.setContentView(custom_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        dialog.show();
    }

}
