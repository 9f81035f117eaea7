/*
 * A popup list for picking several options, plus a select-all checkbox; each row is a map with a
 * name, a type and a Boolean tick. setData loads the rows and snapshots them in recordList. show
 * restores the ticks from that snapshot before opening, so toggles made without confirming are
 * discarded the next time. Confirm reports select-all as an empty string, or otherwise joins the
 * ticked types with commas and passes them to OnCallBack. It refuses when nothing is ticked.
 */
package com.brarinor.znzf.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckBookPopupWindow extends PopupWindow{

    private Context context;

    @ViewInject(R.id.listView_cloud)
    private ListView listView;
    @ViewInject(R.id.cb_item_all_tick)
    private CheckBox cb_item_all_tick;

    private CommonAdapter<Map<String,Object>> adapter;
    /**
     * This is the list handed to the adapter, so it is only changed in place and never reassigned.
     */
    private List<Map<String,Object>> listItems;

    private OnCallBack onCallBack;    //确定回调

    /**
     * Per-row shallow copies holding the ticks last committed by setData or confirm; index i must
     * line up with adapter item i.
     */
    private List<Map<String,Object>> recordList = new ArrayList<>();
    /**
     * The select-all state as of the last confirm; it starts true, so the first show checks the
     * select-all box.
     */
    private boolean isTack = true;

    public CheckBookPopupWindow(Activity context,OnCallBack onCallBack) {
        super(context);
        initView(context,onCallBack);
    }

    /**
     * Rows need a String "name", a String "type" and a Boolean "tick"; a missing tick makes the
     * unboxing casts throw NullPointerException.
     */
    public void setData(List<Map<String,Object>> data){
        initRecord(data);
        listItems.clear();
        listItems.addAll(data);
        adapter.notifyDataSetChanged();
    }

    private void initRecord(List<Map<String,Object>> data){
        recordList.clear();
        for(int i=0;i<data.size();i++){
            Map<String,Object> map = new HashMap<>();
            map.putAll(data.get(i));
            recordList.add(map);
        }
    }
    /**
     * Runs on every show: copies each snapshot tick back into the adapter item at the same
     * position, then sets the select-all box from isTack.
     */
    private void initSelected(){
        cb_item_all_tick.setChecked(isTack);
        for(int i=0;i<recordList.size();i++){
            Map<String,Object> map = recordList.get(i);
            String name = (String) map.get("name");
            boolean isSelected = (boolean)map.get("tick");
            LogUtils.d("name:"+name+";isSelected:"+isSelected);
            adapter.getItem(i).put("tick",isSelected);
        }
        adapter.notifyDataSetChanged();
    }

    private void initView(Activity context,OnCallBack onCallBack) {
        this.context = context;
        this.onCallBack  = onCallBack;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.pop_check_book, null);

        // xUtils fills the @ViewInject fields and binds the @OnClick handler from the inflated
        // view, so this must run before listView is used below.
        ViewUtils.inject(this,mMenuView);

        listItems = new ArrayList<>();
        adapter = new CommonAdapter<Map<String,Object>>(context,listItems,R.layout.item_pop_check_book) {
            @Override
            public void convert(ViewHolder helper, Map<String,Object> item,int position) {
                helper.setText(R.id.tv_item_name, (String) item.get("name"));
                helper.setCheckBoxChecked(R.id.cb_item_tick, (boolean) item.get("tick"));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String,Object> item = adapter.getItem(position);
                boolean isSelected = (boolean) item.get("tick");
                isSelected = !isSelected;
                LogUtils.d("tick:"+isSelected);
                item.put("tick",isSelected);

                // Counts ticked rows but subtracts one for each unticked row, so count reaches the
                // row total only when every row is ticked; for ticks T,F,T it goes 1,0,1 and
                // select-all is cleared.
                int count = 0;
                for(int i=0;i<adapter.getCount();i++){
                    Map<String,Object> map = adapter.getItem(i);
                    boolean itemTick = (boolean) map.get("tick");
                    if(itemTick){
                        count++;
                    }else{
                        if(count>0){
                            count--;
                        }
                    }
                }
                if(count == adapter.getCount()){
                    cb_item_all_tick.setChecked(true);
                }else{
                    cb_item_all_tick.setChecked(false);
                }
                adapter.notifyDataSetChanged();
            }
        });


        // 设置弹出窗体的视图
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mystylecontarty);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Consumes every touch; a finger lifted at a y, within the root view, greater than the
        // list's bottom position dismisses the popup.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = listView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Toggles: a call while the popup is showing dismisses it instead, and the ticks are restored
     * from the snapshot even on that call.
     */
    public void show(View anchor) {
        initSelected();
        if (!this.isShowing()) {
            // On API 24 and later the height is cut to the space from the anchor's bottom to the
            // root view's bottom; for a root height of 2000, an anchor top of 300 and an anchor
            // height of 100, the popup is 1600 tall.
            if (Build.VERSION.SDK_INT >= 24) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                int height = anchor.getRootView().getHeight();
                setHeight(height - location[1] - anchor.getHeight());
            }
            this.showAsDropDown(anchor);
        } else {
            this.dismiss();
        }
    }

    @OnClick({R.id.rl_item_all,R.id.btn_confirm,R.id.btn_cancel})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.rl_item_all:
                boolean isSelected = !cb_item_all_tick.isChecked();
                LogUtils.d("isSelected:"+isSelected);
                cb_item_all_tick.setChecked(isSelected);
                setChecked(isSelected);
                break;
            // The snapshot is rebuilt from the current rows before validating, so these ticks
            // become what the next show restores even when the count check fails and the popup
            // stays open.
            case R.id.btn_confirm:
                //确定
                recordList.clear();
                int count = 0;
                String content = "";
                // With select-all on, content stays "" and is sent as is. An empty list still
                // counts as zero.
                if(cb_item_all_tick.isChecked()){
                    count = adapter.getCount();
                    isTack = true;
                    for(int i=0;i<adapter.getCount();i++){
                        Map<String,Object> map = new HashMap<>();
                        map.putAll(adapter.getItem(i));
                        recordList.add(map);
                    }
                }else{
                    // Collects the type of each ticked row followed by a comma; ticked types A and
                    // C give "A,C,", which the trim below turns into "A,C", with count 2.
                    isTack = false;
                    for(int i=0;i<adapter.getCount();i++){
                        Map<String,Object> map = new HashMap<>();
                        map.putAll(adapter.getItem(i));
                        recordList.add(map);
                        boolean isTick = (boolean) map.get("tick");
                        if(isTick){
                            content = content+(String)map.get("type")+",";
                            count++;
                        }
                    }
                    if(!content.isEmpty()){
                        content = content.substring(0,content.length()-1);
                    }

                }
                LogUtils.d("count:"+count+";condition:"+content);
                // The popup is dismissed before the callback runs, and onCallBack must not be
                // null; with zero picks a toast is shown and the popup stays open.
                if(count > 0){
                    dismiss();
                    onCallBack.onConfirm(content);
                }else{
                    ToastUtils.showShort("至少选择一个选项");
                }
                break;
            case R.id.btn_cancel:
                //取消
                dismiss();
                break;
        }
    }

    /**
     * Writes the tick into each adapter row only; recordList stays as it is until confirm.
     */
    private void setChecked(boolean isSelected){
        for(int i=0;i<adapter.getCount();i++){
            Map<String,Object> map = adapter.getItem(i);
            map.put("tick",isSelected);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Changes the alpha of the given activity's window and turns on dimming behind it, not on this
     * popup; the change lasts until it is set again.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Receives the confirmed selection: an empty string for select-all, otherwise the comma-joined
     * types.
     */
    public interface OnCallBack{
        void onConfirm(String content);
    }
}
