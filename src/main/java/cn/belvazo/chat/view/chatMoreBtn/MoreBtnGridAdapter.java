/*
 * Binds one page of more-panel buttons to grid cells, each showing a button's icon and text, and
 * pads short pages with invisible cells. getView reuses inflated cells through a ViewHolder tag
 * and attaches a fresh click listener on every bind. That listener calls the abstract onItemClick
 * with the cell's ChatBottomBtnInfo. Subclasses decide what a click does; MoreBtnView forwards it
 * to its MoreBtnEventListener.
 */
package cn.belvazo.chat.view.chatMoreBtn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatBottomBtnInfo;

import java.util.List;

public abstract class MoreBtnGridAdapter extends BaseAdapter {

    private Context context;
    private List<ChatBottomBtnInfo> moreBtnList;
    /**
     * Column count used only to size the padding in getCount; it stays 0 until setNumColumns is
     * called.
     */
    private int numColumns = 0;

    public MoreBtnGridAdapter(Context context, List<ChatBottomBtnInfo> moreBtnList) {
        this.context = context;
        this.moreBtnList = moreBtnList;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    @Override
    public int getCount() {
        // Reports at least numColumns + 1 cells: with 3 buttons and numColumns 4 the grid gets 5
        // cells, and getView hides the last two; with 9 buttons it gets 9.
        return Math.max(moreBtnList == null ? 0 : moreBtnList.size(), numColumns + 1);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_ihk_chat_bottom_btn,null);
            holder = new ViewHolder();
            holder.ll_root = convertView.findViewById(R.id.ll_root);
            holder.ll_img_frame = convertView.findViewById(R.id.ll_img_frame);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Padding positions past the list are made INVISIBLE, which keeps their space. Visibility
        // is set again on every bind because a recycled cell may have been hidden before.
        if(moreBtnList.size() > position){
            holder.ll_root.setVisibility(View.VISIBLE);
            holder.ll_img_frame.setBackgroundResource(R.drawable.round_white_5);
            holder.tv_name.setText(moreBtnList.get(position).getShowText());
            holder.iv_top.setBackgroundResource(moreBtnList.get(position).getResourceId());
            // A new listener per bind keeps a recycled cell reporting the button it now shows.
            holder.ll_root.setOnClickListener(new MyOnItemClickListener(moreBtnList.get(position)));
        }else{
            holder.ll_root.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {
        public View ll_root;
        public TextView tv_name;
        public ImageView iv_top;
        public View ll_img_frame;
    }

     public abstract void onItemClick(ChatBottomBtnInfo chatBottomBtnInfo);

   private class MyOnItemClickListener implements View.OnClickListener{

        private ChatBottomBtnInfo chatBottomBtnInfo;

        public MyOnItemClickListener(ChatBottomBtnInfo chatBottomBtnInfo) {
            this.chatBottomBtnInfo = chatBottomBtnInfo;
        }

        @Override
        public void onClick(View v) {
            onItemClick(chatBottomBtnInfo);
        }
    }
}
