/*
 * Lists PDF files found in the device's external MediaStore files table and returns the one the
 * user taps to the caller. initView runs the query through getSpecificTypeOfFile, logs each result
 * as JSON, shows a toast when nothing is found, and binds the list to a RecyclerView. Tapping a
 * row puts that FileBean under the "data" extra, sets RESULT_OK and finishes. The back arrow
 * finishes without setting a result. Each FileBean is built with the same id, type code, icon, key
 * and label, so rows differ only in name and path.
 */
package com.brarinor.znzf.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.EntryInfoBean;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 附件pdf选择
 */
@ContentView(R.layout.activity_choose_pdf)
public class ChoosePdfActivity extends StatusBarActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    private SuperAdapter<EntryInfoBean.FileBean> adapter;

    /**
     * Code that getFileType returns for paths ending in .pdf; any other path gets -1.
     */
    private static final int TYPE_DOC = 0;

    @ViewInject(R.id.title_bar_centre)
    TextView title_bar_centre;

    @ViewInject(R.id.title_bar_leftback_black)
    TextView title_bar_leftback_black;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because the injected views stay null until then.
        ViewUtils.inject(ChoosePdfActivity.this);
        initView();
    }


    private void initView() {
        title_bar_centre.setText("附件");
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);

        // With an empty suffix array no suffix clause is written, so the selection becomes
        // (mime_type = 'application/pdf') and the isAnd flag has no effect on the result.
        List<EntryInfoBean.FileBean> fileBeanList = getSpecificTypeOfFile(ChoosePdfActivity.this,new String[]{}, //传入null或者空数组则不按后缀筛选
                new String[]{"application/pdf"}, //传入空数组或者null则不按MIME类型筛选
                false, "pdf");//参数2和3的关系是：true -> 针对后缀和MIME类型的筛选要同时满足，false -> 只需满足其中一个条件即可
        for (EntryInfoBean.FileBean fileBean : fileBeanList) {
            LogUtils.i(new Gson().toJson(fileBean));
        }
        // An empty result still installs the adapter, so the screen shows an empty list after the
        // toast.
        if (fileBeanList.size() == 0) {
            ToastUtils.showLong("本地没有扫描到PDF文件");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter = new SuperAdapter<EntryInfoBean.FileBean>(ChoosePdfActivity.this,
                fileBeanList, R.layout.item_left_text) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, EntryInfoBean.FileBean item) {
                // The row text is the part of the path after the last '/', not the title stored in
                // the bean.
                holder.setText(R.id.tv_content, getFileName(item.getFileUrl()));
                holder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // The caller reads the chosen bean back from the "data" extra of its
                        // activity result.
                        intent.putExtra("data", item);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * 查询全部文件并按类型筛选
     *
     * @param type 文件类型
     */
    private List<EntryInfoBean.FileBean> getFilesByType(int type) {
        ContentResolver contentResolver = getContentResolver();
        List<EntryInfoBean.FileBean> list = new ArrayList<EntryInfoBean.FileBean>();
        Cursor cursor = null;
        try {
            // Queries every row of the external files table with no selection, so filtering
            // happens in Java: by extension through getFileType and by existence on disk.
            cursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE},
                    null,
                    null, null);

            // If the query returns null, this line throws; the catch prints the stack trace and
            // the method returns the list it has so far.
            int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Passing TYPE_DOC keeps .pdf paths in any letter case, for example
                // "/sdcard/A.PDF".
                if (getFileType(path) == type) {
                    // Rows whose file no longer exists on disk are skipped even though MediaStore
                    // still lists them.
                    if (isExists(path)) {
                        long size = cursor.getLong(sizeIndex);
                        list.add(new EntryInfoBean.FileBean(0, "01", R.drawable.icon_pdf, getFileName(path), path,
                                true, "entryFile9", "身份证复印件"));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released whether the scan ends normally or
            // through an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获取文件类型
     */
    private int getFileType(String path) {
        if (path.toLowerCase().endsWith(".pdf")) {
            return TYPE_DOC;
        }
        return -1;
    }


    /**
     * 判断文件是否存在
     */
    private boolean isExists(String path) {
        return new File(path).exists();
    }

    private String getFileName(String path) {
        // lastIndexOf returns -1 when there is no '/', so the +1 makes substring start at 0 and
        // the whole path comes back. For "/storage/a/b.pdf" the result is "b.pdf".
        return path.substring(path.lastIndexOf("/") + 1);
    }


    /**
     * 查询指定类型的文件
     * 原理是 使用 MIME_TYPE 和 指定文件后缀
     *
     * @param context
     * @param fileSuffix      传入null或者空数组则不按后缀筛选
     * @param mimeTypes       传入null或者空数组则不按MIME类型筛选
     * @param isAnd           true -> 针对后缀和MIME类型的筛选要同时满足  false -> 只需满足其中一个条件即可
     * @param ascendingOrDesc 未使用
     * @return List 按修改日期倒序
     */
    public List<EntryInfoBean.FileBean> getSpecificTypeOfFile(Context context, String[] fileSuffix, String[] mimeTypes, boolean isAnd, String ascendingOrDesc) {
        Uri mFileUri = MediaStore.Files.getContentUri("external");
        StringBuilder stringBuilder = null;
        List<EntryInfoBean.FileBean> list = new ArrayList<EntryInfoBean.FileBean>();
        String[] columns = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Images.ImageColumns.TITLE,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
        };
        // The selection is built in two passes: first the suffix clauses, then the MIME clauses,
        // joined to the first pass by AND or OR depending on isAnd.
        String selection = "";
        if (fileSuffix != null) {
            stringBuilder = new StringBuilder(selection);
            // Each suffix becomes a LIKE '%suffix' test on the path, the tests are OR-joined and
            // the group is wrapped in parentheses. For {".pdf", ".doc"} this gives (_data LIKE
            // '%.pdf' OR _data LIKE '%.doc'). An empty array leaves the selection as "" because
            // the loop never runs.
            for (int i = 0; i < fileSuffix.length; i++) {
                if (i == 0) stringBuilder.append("(");
                if (i != 0) stringBuilder.append(" OR ");
                stringBuilder
                        .append(MediaStore.Files.FileColumns.DATA)
                        .append(" LIKE '%")
                        .append(fileSuffix[i])
                        .append("'");
                if (i == fileSuffix.length - 1) stringBuilder.append(")");
            }
            selection = stringBuilder.toString();
        }
        if (mimeTypes != null) {
            stringBuilder = new StringBuilder(selection);
            for (int i = 0; i < mimeTypes.length; i++) {
                if (i == 0) {
                    // If no suffix clause was written, the MIME group opens bare. Otherwise isAnd
                    // decides whether AND or OR joins it to the suffix group.
                    if (selection == null || selection.equals("")) {
                        stringBuilder.append("(");
                    } else {
                        if (isAnd) {
                            stringBuilder.append(" AND (");
                        } else {
                            stringBuilder.append(" OR (");
                        }
                    }
                }
                if (i != 0) stringBuilder.append(" OR ");
                stringBuilder
                        .append(MediaStore.Files.FileColumns.MIME_TYPE)
                        .append(" = '")
                        .append(mimeTypes[i])
                        .append("'");
                // The closing parenthesis is added only after the last type, so one parenthesis
                // pair wraps the whole OR group.
                if (i == mimeTypes.length - 1) stringBuilder.append(")");
            }
            selection = stringBuilder.toString();
        }
        LogUtils.i("selection=" + selection);


        // 按修改日期升序查询，再从末尾往前遍历得到倒序结果
        Cursor c = context.getContentResolver().query(
                mFileUri,
                columns,
                selection,
                null,
                MediaStore.Images.ImageColumns.DATE_MODIFIED
        );
        // When the provider returns no cursor, the empty list is returned.
        if (c == null)
            return list;
        // moveToLast returns false on an empty cursor, so the list stays empty and the cursor is
        // still closed below.
        if (c.moveToLast()) {
            do {
                String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                // DISPLAY_NAME is preferred. TITLE is used only when DISPLAY_NAME is null or
                // empty.
                if (title == null || title.equals("")) {
                    title = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE));
                }
                String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                list.add(new EntryInfoBean.FileBean(0, "01", R.drawable.icon_pdf, title, path,
                        true, "entryFile9", "身份证复印件"));
            } while (c.moveToPrevious());
        }
        c.close();
        return list;
    }
    @OnClick(R.id.title_bar_leftback_black)
    public void onclick(View view){
        // Only the back arrow is bound to this handler, and it closes the screen without a result.
        switch (view.getId()) {
            //返回
            case R.id.title_bar_leftback_black:
                finish();
                break;

            default:
                break;
        }
    }
}
