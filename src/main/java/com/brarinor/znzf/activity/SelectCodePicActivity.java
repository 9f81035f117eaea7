/*
 * An Android screen for picking images, grouped by category, that come from a property-images
 * request and show in a three-column grouped grid, with a cap on how many can be chosen.
 * getRealView runs initView, which reads the intent, registers a close receiver, binds the adapter
 * and grid, wires the tap listeners and then calls fetch to fill the groups. When the intent
 * carries poster image paths, that group is placed first, the cap becomes 9, its children start
 * out selected and the share bar replaces the picker bar. Tapping an image opens CodePrewActivity
 * under request 9086, and its result is merged back through onActivityResult and
 * checkSelectedMedia. The selection then goes on to preview, to sharing or to the exit dialog.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.GroupedAdapter;
import com.brarinor.znzf.base.AppActivity;
import com.brarinor.znzf.bean.CodePicBean;
import com.brarinor.znzf.bean.GroupBean;
import com.brarinor.znzf.poster.PosterShareUtils;
import com.brarinor.znzf.poster.PosterUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.PicItemLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCodePicActivity extends AppActivity {
    /**
     * These ids come from the intent in getBundle and are appended to the request URL in fetch;
     * estateId, propertyId and propertyType can end up null if their extras are absent.
     */
    private String estateId = "";
    private String propertyId = "";
    private String houseInfoId = "";
    private String propertyType = "";
    /**
     * Groups backing the adapter; in poster mode the poster group is added here before fetch
     * appends the fetched groups after it.
     */
    private List<GroupBean> mList = new ArrayList<>();
    private GroupedAdapter mAdapter;
    @ViewInject(R.id.recycler_code_pic_selected)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.choose_reset_btn)
    private Button mResetBtn;
    @ViewInject(R.id.choose_ok_btn)
    private Button mOkBtn;
    @ViewInject(R.id.title_bar_leftback)
    private TextView title_bar_leftback;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.multi_picker_layout)
    private View multi_picker_layout;
    @ViewInject(R.id.multi_share_layout)
    private View multi_share_layout;
    @ViewInject(R.id.tv_selected_count)
    private TextView tv_selected_count;
    private int spanCount = 3;
    /**
     * Selection cap: defaults to 4, is replaced by the intent's maxCount, and is forced to 9 in
     * poster mode.
     */
    private int mMaxCount = 4;
    private Context context = this;
    /**
     * Flat list of every displayed image in group order, so a tapped item's index here is the
     * start position passed to the preview screen.
     */
    private List<CodePicBean.DataBean.DataInfoBean> mPrewList = new ArrayList<>();
    private PosterReceiver mPosterReceiver;

    private GroupBean posterImg;
    /**
     * Non-null only when a poster group was built in getBundle; initView uses that to switch to
     * the share layout with these images preselected.
     */
    private List<CodePicBean.DataBean.DataInfoBean> mSelectedPics;
    @Override
    public View getTitleBar() {
        View title_bar = View.inflate(this, R.layout.title_bar, null);
        // Binds the title-bar views declared with ViewInject, so title_bar_leftback and
        // title_bar_centre are usable after this call.
        ViewUtils.inject(this, title_bar);
        title_bar_leftback.setVisibility(View.VISIBLE);
        title_bar_centre.setText("选择图片");
        return title_bar;
    }

    @Override
    public View getRealView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View realView = inflater.inflate(R.layout.activity_select_code_pic, container);
        ViewUtils.inject(this, realView);
        initView();
        return realView;
    }

    /**
     * The receiver lets another screen close this one by broadcasting the poster_close action; it
     * is unregistered in onDestroy.
     */
    public void registerPosterReceiver() {
        mPosterReceiver = new PosterReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("com.brarinor.znzf.action.poster_close");
        this.registerReceiver(mPosterReceiver, intentFilter);
    }

    private void initView() {
        // getBundle must run before the adapter is created and before the mSelectedPics check,
        // because it fills mList and mSelectedPics in poster mode.
        getBundle();
        registerPosterReceiver();
        mAdapter = new GroupedAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
        if(mSelectedPics!= null){
            mAdapter.setSelectedPics(mSelectedPics);
            multi_picker_layout.setVisibility(View.GONE);
            multi_share_layout.setVisibility(View.VISIBLE);
            updateState(mSelectedPics);
        }

        GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(this, spanCount, mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        int spaceDp = DensityUtil.dip2px(this,10);

        MarginItemDecoration decoration = new MarginItemDecoration(spaceDp,3);
        mRecyclerView.addItemDecoration(decoration);

        // Checkbox taps: the item's state is toggled only when isEnable is false, and the
        // adapter's selected list is changed in place before the counters refresh.
        mAdapter.setOnCheckedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodePicBean.DataBean.DataInfoBean item = (CodePicBean.DataBean.DataInfoBean) v.getTag();
                boolean isChecked = !item.isSelected();
                boolean isEnable = item.isEnable();
                if (!isEnable) {
                    List<CodePicBean.DataBean.DataInfoBean> selectedList = mAdapter.getSelectedPics();
                    if (isChecked) {
                        // At the cap, a new check is refused with a toast and the item keeps its
                        // unchecked state; for example, with a cap of 4 and 4 already chosen, the
                        // fifth tap does nothing else.
                        if (selectedList.size() >= mMaxCount) {
                            ToastUtils.showShort(getString(R.string.boxing_max_image_over_fmt, mMaxCount));
                            return;
                        }
                        // Duplicates are detected by image URL, so the same picture from two
                        // groups counts once.
                        if (isMatch(selectedList, item) == -1) {       // 图片去重
                            selectedList.add(item);
                        }
                    } else {
                        int index = isMatch(selectedList, item);  // 比较取消的item是否已经存在于selectedList, 有的话, 删除
                        // Unchecking removes the matching entry by URL; if no entry matches, the
                        // list is left as it is but the item is still marked unselected.
                        if (selectedList.size() >= 1 && index != -1) {
                            selectedList.remove(index);
                        }
                    }
                    item.setSelected(isChecked);
                    // The item's layout is stored as a tagged view under layout_code_pic_root, so
                    // the check mark updates without rebinding the row.
                    PicItemLayout layout = (PicItemLayout) v.getTag(R.id.layout_code_pic_root);
                    layout.setChecked(isChecked);
                    updateState(selectedList);
                }
            }
        });

        // Image taps open the preview with the full image list, the current selection and the cap;
        // the result comes back through onActivityResult under the same request code 9086.
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodePicBean.DataBean.DataInfoBean item = (CodePicBean.DataBean.DataInfoBean) v.getTag();
                List<CodePicBean.DataBean.DataInfoBean> selectedList = mAdapter.getSelectedPics();
                // indexOf uses the bean's equals, so pos is -1 if the tapped item is not in
                // mPrewList.
                int pos = mPrewList.indexOf(item);
                Intent intent = new Intent(context, CodePrewActivity.class);
                intent.putExtra("images", (Serializable) mPrewList);
                intent.putExtra("selects", (Serializable) selectedList);
                intent.putExtra("maxCount", mMaxCount);
                intent.putExtra("pos", pos);
                SelectCodePicActivity.this.startActivityForResult(intent, 9086);
            }
        });
        fetch();
    }

    /**
     * Linear scan returning the index of the first entry whose image URL equals the given item's,
     * or -1; for example, with list URLs [a, b] and an item with URL b it returns 1.
     */
    private int isMatch(List<CodePicBean.DataBean.DataInfoBean> list, CodePicBean.DataBean.DataInfoBean selectedMedia) {
        int index = -1;
        for (int loop = 0; loop < list.size(); loop++) {
            CodePicBean.DataBean.DataInfoBean item = list.get(loop);
            if (item.getImageUrl().equals(selectedMedia.getImageUrl())) {
                index = loop;
                break;
            }
        }
        return index;
    }

    private void getBundle() {
        estateId = getIntent().getStringExtra("estateId");
        propertyId = getIntent().getStringExtra("propertyId");
        propertyType = getIntent().getStringExtra("propertyType");
        // houseInfoId falls back to an empty string so that share can pass it without a null.
        houseInfoId = getIntent().getStringExtra("houseInfoId") == null ? "" : getIntent().getStringExtra("houseInfoId");
        mMaxCount = getIntent().getIntExtra("maxCount",4);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("posterImgList");
        // PosterUtils builds the poster group from the passed paths; a null result leaves the
        // screen in normal picker mode.
        posterImg = PosterUtils.getPosterBean(paths);
        if (posterImg != null) {
            title_bar_centre.setText("房源图片选择");
            mMaxCount = 9;
            mList.add(posterImg);
            mPrewList.addAll(posterImg.getChildren());
            mSelectedPics = posterImg.getChildren();
        }
    }

    /**
     * Refreshes the button states and counter text from the current selection count; a null list
     * changes nothing.
     */
    private void updateState(List<CodePicBean.DataBean.DataInfoBean> selectedList) {
        if (selectedList == null) {
            return;
        }
        boolean isEnable;
        // Reset is enabled when 1 to mMaxCount images are selected, so an empty selection disables
        // it.
        if(selectedList.size() > 0 && selectedList.size() <= mMaxCount){
            isEnable = true;
        }else{
            isEnable = false;
        }
        // Confirm is enabled only on an exact match with the cap: with a cap of 4, three selected
        // keeps it disabled and four enables it.
        boolean isMax = selectedList.size() == mMaxCount;
        mOkBtn.setEnabled(isMax);
        String okTitle = getString(R.string.boxing_image_ok_title_fmt, String.valueOf(selectedList.size()), String.valueOf(mMaxCount));
        String ok = isMax ? okTitle : okTitle;
        mOkBtn.setText(ok);

        mResetBtn.setEnabled(isEnable);

        // The HTML counter exists only in the share bar, so it is updated only while that bar is
        // visible.
        if(multi_share_layout.getVisibility() == View.VISIBLE){
            String selected = "已选<font color=#e82837>"+selectedList.size()+"</font>张<font color=#888888>(最多选择"+mMaxCount +"张)</font>";
            tv_selected_count.setText(Html.fromHtml(selected));
        }
    }

    private void fetch() {
        String urlPath = IP.propertyImages+MD5Utils.md5("ihkapp_web");
        urlPath = WebViewActivity.urlparam(this,urlPath);
        // Query parameters are appended as raw strings without URL encoding, after the base path
        // and the params added by urlparam.
        urlPath += "&estateId=" + estateId +"&propertyType="+ propertyType + "&propertyId="+ propertyId ;
        get(urlPath, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result;
                    // The server can send data as an empty string; rewriting it to an empty object
                    // lets Gson parse data as a map and yield no groups instead of failing.
                    int index = result.indexOf("\"data\":\"\"");
                    if(index > 0){
                        result = result.replace("\"data\":\"\"","\"data\":{}");
                    }
                    CodePicBean codePicModel = gson.fromJson(result, CodePicBean.class);
                    if(null != codePicModel){
                        // Only a result code of 10000 is treated as success; any other code shows
                        // the server message and leaves the content state unchanged.
                        if(codePicModel.getResult() == 10000){
                            // Each map key becomes a group title, and groups appear in the map's
                            // iteration order; groups with no images are skipped for both the grid
                            // and the preview list.
                            for (Map.Entry<String,List<CodePicBean.DataBean.DataInfoBean> >  me : codePicModel.getData().entrySet()) {
                                GroupBean groupBean = new GroupBean(me.getKey(),me.getValue());
                                if(!me.getValue().isEmpty() && me.getValue().size() > 0){
                                    mList.add(groupBean);
                                    mPrewList.addAll(me.getValue());
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            showContent();
                        }else{
                            ToastUtils.showShort(codePicModel.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showContent();
                    ToastUtils.showShort("加载失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showContent();
                ToastUtils.showShort("加载失败");
            }
        });
    }

    @Override
    public void setRetryEvent() {
        super.setRetryEvent();
    }

    @OnClick({R.id.title_bar_leftback, R.id.choose_reset_btn, R.id.choose_ok_btn, R.id.ll_bottom_share_friend,R.id.ll_bottom_share_friend_com,R.id.ll_bottom_exit})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
            case R.id.choose_reset_btn:
                // After clearData the selection count is re-read from the adapter so the buttons
                // reflect the cleared state.
                mAdapter.clearData();
                updateState(mAdapter.getSelectedPics());
                break;
            case R.id.choose_ok_btn:
                List<CodePicBean.DataBean.DataInfoBean> selectedList = mAdapter.getSelectedPics();
                // Hands the current selection, plus the original intent, to the poster preview
                // flow.
                PosterUtils.toPreview(this,getIntent(),selectedList);
                break;
            case R.id.ll_bottom_share_friend:
                share("friend");
                break;
            case R.id.ll_bottom_share_friend_com:
                share("c");
                break;
            case R.id.ll_bottom_exit:
                showExitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Centered confirm dialog sized from the screen width: on a 1080 px wide screen it is 810 px
     * wide with a minimum height of 248 px.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View dialogView = View.inflate(this,R.layout.dialog_poster_exit,null);
        TextView cancel_tv = (TextView) dialogView.findViewById(R.id.dialog_cancel);
        TextView ok_tv = (TextView) dialogView.findViewById(R.id.dialog_ok);
        TextView content_tv = (TextView) dialogView.findViewById(R.id.dialog_content);
        TextView title_tv = (TextView) dialogView.findViewById(R.id.dialog_title);
        title_tv.setText("确认退出？");

        content_tv.setVisibility(View.GONE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        ok_tv.setTextColor(Color.parseColor("#e82837"));
        dialogView.setMinimumHeight((int)(ScreenUtil.getScreenWidth(context)*0.23f));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int)(ScreenUtil.getScreenWidth(context) * 0.75f);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialogWindow.setAttributes(p);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Result code 100 tells the calling screen that the user confirmed exiting the
                // poster flow, not just backing out.
                setResult(100);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Shares the selected images' URLs in selection order; for propertyType NEW the id sent is
     * houseInfoId, otherwise propertyId.
     */
    private void share(String type) {
        List<CodePicBean.DataBean.DataInfoBean> selectedList = mAdapter.getSelectedPics();
        ArrayList<String> urlPaths = new ArrayList<>();
        for(int loop = 0; loop < selectedList.size(); loop++){
            CodePicBean.DataBean.DataInfoBean model = selectedList.get(loop);
            urlPaths.add(model.getImageUrl());
        }
        PosterShareUtils.getInstance().showShare(context, type, urlPaths, propertyType,
                propertyType.equals("NEW") ? houseInfoId : propertyId);
    }

    private class PosterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.brarinor.znzf.action.poster_close")) {
                SelectCodePicActivity.this.finish();
            }
        }
    }

    /**
     * Unregistering before super.onDestroy avoids leaking the receiver registered in initView; the
     * null check covers the case where initView never ran.
     */
    @Override
    protected void onDestroy() {
        if (mPosterReceiver != null) {
            unregisterReceiver(mPosterReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A preview closed without a result intent is ignored, so the selection stays unchanged.
        if (data == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9086) {
                // The preview returns its selection under this extra key; a missing list leaves
                // the current selection untouched.
                List<CodePicBean.DataBean.DataInfoBean> medias = (ArrayList<CodePicBean.DataBean.DataInfoBean>) data.getSerializableExtra("com.bilibili.boxing.Boxing.selected_media");
                if (medias != null) {
                    mAdapter.setSelectedPics(medias);
                    updateState(mAdapter.getSelectedPics());
                    // The adapter's selection is replaced first, then every item's own selected
                    // flag is rebuilt from it so the grid and the list agree.
                    checkSelectedMedia(mAdapter.getAllPics(), medias);
                }
            }
        }
    }

    /**
     * Clears the selected flag on every image in every group, then sets it again for images whose
     * URL appears in the selection, and redraws the grid.
     */
    private void checkSelectedMedia(List<GroupBean> allList, List<CodePicBean.DataBean.DataInfoBean> selectedList) {
        if (allList == null || allList.size() == 0) {
            return;
        }
        GroupBean bean = null;
        // Keyed by image URL; if two groups share a URL, the later item replaces the earlier one
        // here, so only that one is re-marked as selected.
        Map<String, CodePicBean.DataBean.DataInfoBean> map = new HashMap<>();
        for (GroupBean allBean : allList) {
            bean = allBean;
            List<CodePicBean.DataBean.DataInfoBean> childBeanPics = bean.getChildren();
            if(childBeanPics == null){
                continue;
            }
            for (CodePicBean.DataBean.DataInfoBean item : childBeanPics) {
                if (item instanceof CodePicBean.DataBean.DataInfoBean) {
                    item.setSelected(false);
                    map.put(item.getImageUrl(), item);
                } else {
                    return;
                }
            }
        }

        if (selectedList == null || selectedList.size() < 0) {
            return;
        }

        for (CodePicBean.DataBean.DataInfoBean selectedMedia : selectedList) {
            if (map.containsKey(selectedMedia.getImageUrl())) {
                map.get(selectedMedia.getImageUrl()).setSelected(true);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Spacing for the grouped grid: only child cells get offsets, while headers and footers keep
     * none.
     */
    public class MarginItemDecoration extends RecyclerView.ItemDecoration {

        private int itemSpace,itemNum;

        public MarginItemDecoration(int space,int num) {
            // itemSpace is in pixels, and itemNum should equal the grid's span count so the right
            // margin lands on the last column.
            this.itemSpace = space;    //单位为像素
            this.itemNum = num;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) parent.getAdapter();
            int position = parent.getChildLayoutPosition(view);
            int itemType = adapter.judgeType(position);
            if(itemType == GroupedRecyclerViewAdapter.TYPE_CHILD){
                int group = adapter.getGroupPositionForPosition(position);
                // Positions are counted within each group, so the column test restarts at every
                // group header.
                int child = adapter.getChildPositionForPosition(group, position);
                // The right margin is added to every itemNum-th child: with itemNum 3, children 2,
                // 5 and 8 get it, which closes the right edge of each row.
                if((child + 1) % itemNum == 0){
                    outRect.right = itemSpace;
                }
                outRect.bottom = itemSpace;
                outRect.left = itemSpace;
            }
        }
    }
}
