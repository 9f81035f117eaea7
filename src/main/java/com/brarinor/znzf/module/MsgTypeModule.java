/*
 * Shows a one- or two-level message-type picker: a left list of types and, in child mode, a right
 * list of the chosen type's children. Each pick is reported to an OnListener as a display title
 * plus a query fragment. leftStr and rightStr hold the highlighted rows, while leftValue and
 * rightValue hold the last pick that was reported, and resetValue copies the reported pick back
 * into the highlight. getConvertView inflates and injects the lists, then initView fills both
 * adapters, which read mLeft and mRight in place.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.MsgTypeBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MsgTypeModule {

    @ViewInject(R.id.lvLeft)
    private ListView lvLeft;
    @ViewInject(R.id.lvRight)
    private ListView lvRight;

    private CommonAdapter leftAdapter;
    private CommonAdapter rightAdapter;

    private String leftStr="不限";//当前左列表数据
    private String rightStr="不限";//当前右列表数据
    private String leftValue="";//左列表已选数据
    private String rightValue="";//右列表已选数据
    private List<MsgTypeBean.DataBean> mLeft=new ArrayList<>();
    private List<MsgTypeBean.DataBean.ChildListBean> mRight=new ArrayList<>();
    /**
     * Whether the right list is used; it also decides what resetValue restores.
     */
    private boolean isChild;

    public interface OnListener{
        void onClick(String title,String value);
    }

    private Context context;

    public MsgTypeModule(Context context){
        this.context=context;
    }

    public View getConvertView(List<MsgTypeBean.DataBean> data, boolean isChild, OnListener onListener){
        View convertView= LayoutInflater.from(context).inflate(R.layout.layout_three_fold_listview,null);
        ViewUtils.inject(this,convertView);

        if(!isChild){
            // Without children the panel gets a translucent dark backdrop; with children the right
            // list is stretched to full height instead.
            convertView.setBackgroundColor(Color.parseColor("#33000000"));
        }else{
            ViewGroup.LayoutParams params=lvRight.getLayoutParams();
            params.height=ViewGroup.LayoutParams.MATCH_PARENT;
            lvRight.setLayoutParams(params);
        }
        convertView.setTag(this);
        initView(data,isChild, onListener);

        return convertView;
    }

    public void initView(List<MsgTypeBean.DataBean> data, final boolean isChild, final OnListener onListener){
        this.isChild=isChild;
        // Null or empty data returns before any adapter is created or the right list's visibility
        // is set.
        if(data==null||data.size()==0){
            return;
        }
        // Appends rather than replaces, so each call adds to the entries already in mLeft.
        mLeft.addAll(data);
        lvRight.setVisibility(isChild?View.VISIBLE:View.GONE);

        // The first type starts out highlighted and counted as picked, and its children fill the
        // right list.
        leftStr=mLeft.get(0).getMsgName();
        leftValue=leftStr;
        if(data.get(0).getChildList()!=null) {
            mRight.addAll(data.get(0).getChildList());
        }
        leftAdapter=new CommonAdapter<MsgTypeBean.DataBean>(context,mLeft, R.layout.list_item_card_number) {
            @Override
            public void convert(ViewHolder viewHolder, MsgTypeBean.DataBean item, int position) {
                viewHolder.setText(R.id.textView1,item.getMsgName());
                viewHolder.setTextSize(R.id.textView1,12);
                // A row is red only while its name equals the highlighted left name.
                viewHolder.setTextColor(R.id.textView1,item.getMsgName().equals(leftStr)? Color.parseColor("#e82837"): Color.BLACK );
                viewHolder.setBackgroundColor(R.id.textView1, ContextCompat.getColor(context, R.color.select_button));
            }
        };
        lvLeft.setAdapter(leftAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftStr=mLeft.get(position).getMsgName();
                leftAdapter.notifyDataSetChanged();
                // Without children a left tap is final: "不限" reports the title "分类" with an empty
                // fragment, and any other type reports its name with "&msgType=" and its code.
                if(!isChild){
                    if(onListener!=null){
                        leftValue=leftStr;
                        onListener.onClick(leftStr.equals("不限")?"分类":leftStr,leftStr.equals("不限")?"":"&msgType="+mLeft.get(position).getMsgCode());
                    }
                }else{
                    // With children a left tap only swaps the right list to that type's children.
                    // Nothing is reported unless the tapped type is "不限", which also clears the
                    // right pick.
                    mRight.clear();
                    if(mLeft.get(position).getChildList()!=null) {
                        mRight.addAll(mLeft.get(position).getChildList());
                    }
                    rightAdapter.notifyDataSetChanged();
                    if(leftStr.equals("不限")&&onListener!=null){
                        leftValue=leftStr;
                        rightValue="";
                        onListener.onClick("分类","");
                    }
                }
            }
        });

        rightAdapter=new CommonAdapter<MsgTypeBean.DataBean.ChildListBean>(context,mRight, R.layout.list_item_card_number) {
            @Override
            public void convert(ViewHolder viewHolder, MsgTypeBean.DataBean.ChildListBean item, int position) {
                viewHolder.setText(R.id.textView1,item.getMsgName());
                viewHolder.setTextSize(R.id.textView1,12);
                // A child is red only when the highlighted left type is the reported one and the
                // child's name is the highlighted right name, so browsing another type shows no
                // red child.
                viewHolder.setTextColor(R.id.textView1, leftStr.equals(leftValue)&&item.getMsgName().equals(rightStr)? Color.parseColor("#e82837"): Color.BLACK );
            }
        };
        lvRight.setAdapter(rightAdapter);
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rightStr = mRight.get(position).getMsgName();
                rightAdapter.notifyDataSetChanged();
                if(onListener!=null){
                    leftValue=leftStr;
                    rightValue=rightStr;
                    // A "不限" child stands for the whole parent and reports the left name with
                    // "&parentId=". Any other child reports its own name with "&msgType=" and its
                    // code.
                    if(rightStr.equals("不限")){
                        MsgTypeBean.DataBean.ChildListBean child=mRight.get(position);
                        onListener.onClick(leftStr,"&parentId="+child.getParentId());
                    }else {
                        onListener.onClick(rightStr,"&msgType="+mRight.get(position).getMsgCode());
                    }
                }
            }
        });
    }

    public void resetValue(){
        // Drops any highlight that was never reported, for example after browsing a left type
        // without choosing a child.
        leftStr=leftValue;
        leftAdapter.notifyDataSetChanged();
        if(isChild){
            rightStr=rightValue;
            MsgTypeBean.DataBean bean=null;
            for (MsgTypeBean.DataBean item:mLeft) {
                if(item.getMsgName().equals(leftStr)){
                    bean=item;
                    break;
                }
            }
            // If no left type has the reported name, the right list keeps whatever it was showing.
            if(bean==null){
                return;
            }
            mRight.clear();
            if(bean.getChildList()!=null) {
                mRight.addAll(bean.getChildList());
            }
            rightAdapter.notifyDataSetChanged();
        }
    }
}
