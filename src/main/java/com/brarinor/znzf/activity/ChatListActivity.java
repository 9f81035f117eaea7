/*
 * Hosts a ChatListFragment in R.id.container with this activity's own header row hidden. The
 * "showTitle" intent extra, false by default, sets the fragment's second constructor argument, and
 * its third argument is always the opposite. When the extra is false, the title text is set to the
 * messages label.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.fragment.ChatListFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ChatListActivity extends StatusBarFragmentActivity{

    @ViewInject(R.id.chattitle)
    private  TextView chattitle;
    @ViewInject(R.id.rl_layout)
    private RelativeLayout rl_layout;
    private boolean showTitle = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_list);
        ViewUtils.inject(this);
        initFragment();
    }

    private void initFragment(){
        showTitle =getIntent().getBooleanExtra("showTitle",false);
        // The title text is only set when the extra is false.
        if(!showTitle)
        {
            chattitle.setText("消息");
        }
        // Hidden in both cases, whatever the extra says.
        rl_layout.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().add(R.id.container, new ChatListFragment(false,showTitle,!showTitle)).commit();
    }

    @OnClick(value = {R.id.btn_back})
    private void onclick(View view)
    {
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            default:
                break;
        }
    }
}
