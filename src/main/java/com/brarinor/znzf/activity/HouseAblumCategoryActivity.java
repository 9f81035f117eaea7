/*
 * Shows a house album's categories in an expandable list that stays fully expanded, and reacts
 * when an image is picked. The album comes from the "houseAlbumInfo" extra, and the activity
 * closes at once if it is absent. The adapter receives this activity's handler. A what-1 message
 * carrying an image id either returns that id to the caller through setResult(1) and finishes, or,
 * when a "tag" extra is present, opens HouseAlbumActivity with the album, the "data" extra and the
 * id.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.HouseAlbumCategroyAdapter;
import com.brarinor.znzf.bean.HouseAlbumInfo;
import com.brarinor.znzf.view.MyExpandableListView;

import java.io.Serializable;

/**
 * 房源相册分类，选中图片后返回 "imgId" 或打开相册
 */
public class HouseAblumCategoryActivity extends StatusBarActivity implements View.OnClickListener {

    private Context context;

    private View textView_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_category);

        initView();
    }

    private void initView() {
        context = this;

        Serializable houseAlbumInfoS = getIntent().getSerializableExtra("houseAlbumInfo");
        // Finishing and returning here skips all view setup when no album was passed.
        if (houseAlbumInfoS == null) {
            finish();
            return;
        }

        HouseAlbumInfo houseAlbumInfo = (HouseAlbumInfo) houseAlbumInfoS;

        textView_back = findViewById(R.id.textView_back);

        textView_back.setOnClickListener(this);

        MyExpandableListView expandableListView = findViewById(R.id.myExpandableListView);
        HouseAlbumCategroyAdapter adapter = new HouseAlbumCategroyAdapter(context, houseAlbumInfo, handler);
        expandableListView.setAdapter(adapter);
        // Returning true consumes group clicks, so the groups cannot be collapsed.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Expands every group once the adapter is set, so all categories are visible from the
        // start.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Initialized as a field before onCreate runs, so it is already non-null when passed to the
     * adapter.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // With no "tag" the activity acts as a picker: it returns the id from msg.obj
                // under "imgId" with result code 1 and closes.
                if (getIntent().getStringExtra("tag") == null) {
                    String id = (String) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("imgId", id);
                    setResult(1, intent);
                    finish();
                } else {
                    // With a "tag" it opens the album viewer instead and stays open, forwarding
                    // its own extras along with the picked id.
                    Intent intent = new Intent(context, HouseAlbumActivity.class);

                    intent.putExtra("houseAlbumInfo", getIntent().getSerializableExtra("houseAlbumInfo"));
                    intent.putExtra("data", getIntent().getSerializableExtra("data"));
                    intent.putExtra("imgId", (String) msg.obj);
                    context.startActivity(intent);

                }
            }
        }

    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textView_back) {
            finish();
        }
    }
}
