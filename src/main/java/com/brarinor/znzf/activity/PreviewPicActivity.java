/*
 * Shows pictures from the launching intent in a swipeable pager, with an optional caption above
 * them and a back button. onCreate inflates the layout, then xUtils ViewUtils.inject binds the
 * @ViewInject fields and the @OnClick handler. Title bar setup and pager setup come after
 * injection because both use the injected views.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.universaltools.permission.PermissionActivity;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.PreviewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class PreviewPicActivity extends PermissionActivity {
    @ViewInject(R.id.tv_preview_title)
    private TextView tv_preview_title;
    @ViewInject(R.id.tv_left_back)
    private TextView tv_left_back;
    @ViewInject(R.id.viewPager_preview)
    private ViewPager viewPager;
    private PreviewAdapter previewAdapter;
    private String picContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pic);
        // Injection has to follow setContentView, because the annotated ids are looked up in the
        // inflated layout.
        ViewUtils.inject(this);
        onTitleBar();
        initViewPager();
    }

    private void onTitleBar() {
        tv_left_back.setVisibility(View.VISIBLE);
    }


    private void initViewPager() {
        List<String> list = null;
        int position = 0;
        // Without extras the list stays null, the caption is hidden and the pager gets no adapter.
        if (getIntent().getExtras() != null) {
            list = (List<String>) getIntent().getSerializableExtra("picList");
            position = getIntent().getExtras().getInt("position");
            if (getIntent().hasExtra("picContent")) {
                picContent = getIntent().getExtras().getString("picContent");
            }
        }
        // The caption shows only for a non-empty "picContent"; otherwise the title view is removed
        // from the layout with GONE.
        if (!TextUtils.isEmpty(picContent)) {
            tv_preview_title.setText(picContent);
            tv_preview_title.setVisibility(View.VISIBLE);
        } else {
            tv_preview_title.setVisibility(View.GONE);
        }
        // A null or empty "picList" leaves the pager without an adapter, so "position" has no
        // effect.
        if (null != list && !list.isEmpty()) {
            previewAdapter = new PreviewAdapter(PreviewPicActivity.this, list);
            viewPager.setAdapter(previewAdapter);
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv_left_back, R.id.btn_pic_delete})
    private void OnClick(View view) {
        // The back view finishes the activity.
        switch (view.getId()) {
            case R.id.tv_left_back:
                finish();
                break;
        }
    }
}
