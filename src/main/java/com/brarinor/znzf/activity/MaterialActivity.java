/*
 * Shows a titled, grouped list that the caller passes in. init takes a serializable
 * List<DataGroupBean> under "data" and a title under "title" from the intent. It hands the groups
 * to NetSignAdapter and lays them out with a single-column GroupedGridLayoutManager and 15dp
 * spacing between items. The title-bar back button finishes the screen.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.NetSignAdapter;
import com.brarinor.znzf.bean.DataGroupBean;
import com.brarinor.znzf.poster.drag.SpaceItemDecoration;
import com.brarinor.znzf.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MaterialActivity extends StatusBarActivity {
    List<DataGroupBean> mGroups = new ArrayList<>();
    NetSignAdapter adapter;

    @ViewInject(R.id.recycler_material)
    private RecyclerView recycler_material;
    @ViewInject(R.id.title_bar_leftback)
    private TextView back;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);
        // Injection must come before init, which uses the injected views.
        ViewUtils.inject(this);
        init();

    }

    private void initView(String title) {
        back.setVisibility(View.VISIBLE);
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_centre.setText(title);
    }

    private void init() {
        // Unchecked cast; the intent's list replaces the empty list created at construction.
        mGroups = (List<DataGroupBean>) getIntent().getSerializableExtra("data");

        initView(getIntent().getStringExtra("title"));
        adapter = new NetSignAdapter(MaterialActivity.this, mGroups);
        // A span count of 1 gives one item per row; the manager receives the adapter it lays out.
        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(MaterialActivity.this, 1, adapter);
        // dip2px turns 15dp into pixels for the item spacing.
        recycler_material.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(15)));
        recycler_material.setLayoutManager(layoutManager);
        recycler_material.setAdapter(adapter);
    }

    @OnClick({R.id.title_bar_leftback})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
        }

    }
}
