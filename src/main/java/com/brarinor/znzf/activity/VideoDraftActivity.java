/*
 * Shows the current user's video drafts, stored in a local SQLite "history" table, as a
 * swipe-to-delete list. onCreate loads rows through getVideoData into videoInfos and houseInfoMap
 * and binds them to the adapter. It sends row clicks to VideoEditActivity and swipe-menu deletes
 * to delectVideoDate, then starts a thread that removes this user's stray .mp4 files. Editor
 * results (1 delete, 2 reload, 3 close) and a "VideoDataChange" broadcast update the list; reloads
 * clear and refill the same videoInfos object and then call notifyDataSetChanged.
 */
package com.brarinor.znzf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.VideoDraftAdapter;
import com.brarinor.znzf.bean.RelativeHouseInfo;
import com.brarinor.znzf.bean.VideoInfo;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.SwipeMenuList.SwipeMenu;
import com.brarinor.znzf.view.SwipeMenuList.SwipeMenuCreator;
import com.brarinor.znzf.view.SwipeMenuList.SwipeMenuItem;
import com.brarinor.znzf.view.SwipeMenuList.SwipeMenuListView;
import com.brarinor.znzf.view.SwipeMenuList.SwipeMenuView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDraftActivity extends StatusBarActivity implements View.OnClickListener {
    private Context context;
    /**
     * Draft list in query order (id descending); an index here is the same position the list rows
     * and the swipe menu report.
     */
    private List<VideoInfo> videoInfos = new ArrayList<>();
    /**
     * House data for each draft, keyed by VideoInfo.name; a later row with the same name
     * overwrites the earlier entry.
     */
    private Map<String, RelativeHouseInfo.Data> houseInfoMap = new HashMap<>();
    private SwipeMenuListView listView;
    private VideoDraftAdapter adapter;
    /**
     * Row last opened in the editor, read back in onActivityResult when the editor returns result
     * code 1.
     */
    private int currentPos;
    /**
     * True while a swipe menu is open, so onSwipeEnd leaves the list disabled until the menu
     * closes or its item is clicked.
     */
    private boolean OPEN = false;
    private TextView title_bar_leftback;
    private TextView title_bar_centre;
    private View draft_nodata;
    /**
     * "video_" + USERID, the prefix shared by this user's draft row ids and video file names.
     */
    private String id;
    private VideoChangeReceiver mVideoChangeReceiver;
    private Thread delectUnNeedFlieThread;

    /**
     * Runs on the main thread. Message 0 must carry a Bundle with videoPath and prefixName in obj
     * and opens PlayVideo with request code 0, so the player's result codes also reach
     * onActivityResult; other values of what are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Bundle bundle = (Bundle) msg.obj;
                Intent toPlayVideo = new Intent(context, PlayVideo.class);
                toPlayVideo.putExtra("where", "VideoEditActivity");
                toPlayVideo.putExtra("videoPath", bundle.getString("videoPath"));
                toPlayVideo.putExtra("prefixName", bundle.getString("prefixName"));
                startActivityForResult(toPlayVideo, 0);
            }
        }
    };

    /**
     * Registered with RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not delivered; the
     * priority only matters for ordered broadcasts.
     */
    public void registerMessageReceiver() {
        mVideoChangeReceiver = new VideoChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("VideoDataChange");
        ContextCompat.registerReceiver(this, mVideoChangeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_video_draft);
        context = VideoDraftActivity.this;
        // Must be set before getVideoData and the cleanup thread run, since both match rows and
        // files against this prefix.
        id = "video_" + SharedPreferencesUtil.getString(context, "USERID");

        title_bar_leftback = (TextView) findViewById(R.id.title_bar_leftback);
        title_bar_leftback.setOnClickListener(this);
        title_bar_centre = (TextView) findViewById(R.id.title_bar_centre);
        title_bar_centre.setText("视频草稿箱");
        draft_nodata = findViewById(R.id.ll_draft_nodata);

        // Fills videoInfos before the adapter is created, so the first layout already shows the
        // drafts.
        getVideoData();
        listView = (SwipeMenuListView) findViewById(R.id.listView);
        adapter = new VideoDraftAdapter(this, videoInfos, handler);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so a later result code 1 deletes the row that was opened.
                currentPos = position;
                VideoInfo videoInfo = videoInfos.get(position);
                // Null when no house data was stored under this name; the null is passed on as the
                // extra.
                RelativeHouseInfo.Data houseInfo = houseInfoMap.get(videoInfo.name);
                Intent intent = new Intent(VideoDraftActivity.this, VideoEditActivity.class);
                intent.putExtra("VideoInfo", videoInfo);
                intent.putExtra("houseData", houseInfo);
                intent.putExtra("where", "VideoDraftActivity");
                startActivityForResult(intent, 0);
            }
        });
        InitSwipMenuListView();
        if (videoInfos.size() == 0) {
            draft_nodata.setVisibility(View.VISIBLE);
        }
        registerMessageReceiver();
        // The cleanup runs off the main thread after getVideoData, so it compares files against
        // the drafts just loaded.
        delectUnNeedFlieThread = new Thread() {
          @Override
          public void run() {
              delectUnNeedVideoFile();
          }
        };
        delectUnNeedFlieThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is shared by the editor and the player launched from the handler.
        if (requestCode == 0) {
            if (resultCode == 1) {
                // The row is deleted from the database and disk before it leaves the list, because
                // the VideoInfo is read from videoInfos at currentPos.
                delectVideoDate(videoInfos.get(currentPos));
                videoInfos.remove(currentPos);
                adapter.notifyDataSetChanged();
                if (videoInfos.size() == 0) {
                    draft_nodata.setVisibility(View.VISIBLE);
                }
            }else if (resultCode ==2){
                getVideoData();
                adapter.notifyDataSetChanged();
            }else if (resultCode ==3){
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads every history row whose id starts with this user's prefix, parsing the "context"
     * column as VideoInfo JSON and "param" as house JSON. Example: USERID 7 gives the pattern
     * "video_7\_%"; the escaped underscore is literal, so ids like "video_7_x" match and
     * "video_71x" does not.
     */
    public void getVideoData() {
        SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
        String sql = "SELECT  * FROM history  where id like ? escape '\\' order by id desc";
        LogUtils.i(sql);
        Cursor cursor = db.rawQuery(sql, new String[]{id + "\\_%"});
        // Cleared first so repeated reloads replace the list instead of appending duplicates.
        videoInfos.clear();
        Gson gson = new Gson();
        while (cursor.moveToNext()) {
            String videoJson = cursor.getString(cursor.getColumnIndex("context"));
            String houseJson = cursor.getString(cursor.getColumnIndex("param"));
            VideoInfo videoInfo = gson.fromJson(videoJson, VideoInfo.class);
            RelativeHouseInfo.Data houseInfo = gson.fromJson(houseJson, RelativeHouseInfo.Data.class);
            houseInfoMap.put(videoInfo.name, houseInfo);
            videoInfos.add(videoInfo);
        }
        LogUtils.i("size--------------" + videoInfos.size());
        cursor.close();
        db.close();
    }

    private void InitSwipMenuListView() {
        SwipeMenuCreator creator = CreateMenuCreator();
        // set creator
        listView.setMenuCreator(creator);
        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                LogUtils.i("onMenuItemClick--pos = " + position + " index = " + index);
                // Deleting the item removes its open menu too, so OPEN is reset and the list
                // re-enabled here.
                delectVideoDate(videoInfos.get(position));
                videoInfos.remove(position);
                OPEN = false;
                listView.setEnabled(true);
                adapter.notifyDataSetChanged();
                if (videoInfos.size() == 0) {
                    draft_nodata.setVisibility(View.VISIBLE);
                }
                return true;
            }

        });
        // Disables the list while a menu is open and re-enables it on close.
        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
                LogUtils.i("onMenuOpen");
                //onMenu打开时，如果先滑动部分，再点击打开，再滑动item,
                // 屏蔽掉父控件滑动，要不listView会上下滑动
                OPEN = true;
                listView.setEnabled(false);

            }

            @Override
            public void onMenuClose(int position) {
                LogUtils.i("onMenuClose");
                OPEN = false;
                listView.setEnabled(true);

            }
        });

        //侧滑开始
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                LogUtils.i("onSwipeStart");
                // The list is disabled for the whole swipe so vertical scrolling does not take
                // over a horizontal drag.
                listView.setEnabled(false);


            }

            @Override
            public void onSwipeEnd(int position) {
                //侧滑结束
                LogUtils.i("onSwipeEnd");
                //关闭时
                if (!OPEN) {
                    listView.setEnabled(true);
                }


            }
        });

    }

    /**
     * Deletes the history row whose id equals videoInfo.name, then the cover image and video
     * files. The transaction is marked successful before the file deletes, so an exception there
     * is swallowed and the row delete still commits in endTransaction.
     */
    protected void delectVideoDate(VideoInfo videoInfo) {
        SQLiteDatabase db = openOrCreateDatabase(getResources().getString(R.string.dbname), Context.MODE_PRIVATE, null);
        String sql = "DELETE FROM history WHERE id = ?";
        db.beginTransaction(); //手动设置开始事务
        try {
            db.execSQL(sql, new Object[]{videoInfo.name});   //删除该条记录
            db.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
            File resultFile = new File(videoInfo.picPath);
            if (resultFile.exists())
                resultFile.delete();
            resultFile = new File(videoInfo.videoPath);
            if (resultFile.exists())
                resultFile.delete();
        } catch (Exception e) {
        } finally {
            db.endTransaction();    //处理完成
        }
    }


    /**
     * Builds one red "delete" item, 90dp wide, for each row; onMenuItemClick ignores the index
     * because it is the only item.
     */
    public SwipeMenuCreator CreateMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu, int viewType) {
                SwipeMenuItem deleteItem1 = new SwipeMenuItem(VideoDraftActivity.this);
                deleteItem1.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                deleteItem1.setWidth(DensityUtil.dip2px(VideoDraftActivity.this, 90));
                deleteItem1.setTitle("删除");
                deleteItem1.setTitleSize(18);
                deleteItem1.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem1);
            }

            @Override
            public void refresh(SwipeMenu menu, SwipeMenuView menuView, int position) {
                LogUtils.i("refresh");
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
        }
    }

    /**
     * Deletes this user's orphaned .mp4 files from the video directory. A file is removed only if
     * its name starts with the "video_<USERID>_" prefix and does not appear in the concatenated draft
     * names. With drafts "video_7_a" and "video_7_b", the string is "video_7_a.mp4video_7_b.mp4",
     * and the test is substring containment, not an exact match.
     */
    public void delectUnNeedVideoFile() {
        String path = getSDPath(context);
        File file = new File(path);
        File[] array = file.listFiles();
        if (array == null) {
            return;
        }
        String DBArray = "";
        for (VideoInfo videoInfo : videoInfos) {
            DBArray += videoInfo.name + ".mp4";
        }
        // Only plain files directly inside the directory are checked; subdirectories are skipped.
        for (int i = 0; i < array.length; i++) {
            File file1 = array[i];
            if (file1.isFile()) {
                String url = file1.getName();
                LogUtils.i("wen------" + url);
                // Matches ".mp4" anywhere in the name, not only as the extension.
                if (url.contains(".mp4")) {
                    if (url.startsWith(id + "_")) {
                        if(!DBArray.contains(url)){
                            LogUtils.i(url+"----"+DBArray);
                            file1.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the external storage root plus "/ihkdata/Video/". When storage is mounted that
     * directory is created if needed; otherwise only a toast is shown, which may come from a
     * worker thread such as the cleanup.
     */
    public static String getSDPath(Context context) {
        File sdDir = Environment.getExternalStorageDirectory();
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        } else if (!sdCardExist) {
            ToastUtils.showShort("SD卡不存在");
        }
        if (sdCardExist) {
            File file = new File(sdDir.toString() + "/ihkdata/Video/");
            try {
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {

            }
        }
        // The path is returned whether or not storage is mounted, and whether or not mkdirs
        // succeeded.
        return sdDir.toString() + "/ihkdata/Video/";
    }

    /*
     * 自定义接收器:用于接收草稿箱数据变更广播并刷新列表
     */
    public class VideoChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, so the list and adapter can be changed here; getVideoData
            // clears the list itself as well.
            if (intent.getAction().equals("VideoDataChange")) {
                LogUtils.i("草稿箱更新-----");
                videoInfos.clear();
                getVideoData();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
