/*
 * Shows picked Boxing media as RecyclerView thumbnails, each with an optional delete icon and an
 * optional image-type label. The adapter keeps its own ArrayList: setList copies the given items
 * into it, remove drops one by index, and both redraw every row. Tile and delete-icon clicks go to
 * listeners supplied by the caller, and each tapped view carries its row position as a tag set
 * during binding.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SaleAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Created in the constructor and only ever refilled, so it is not null.
     */
    private ArrayList<BaseMedia> mMedias;

    private static final int NORMAL_TYPE = 1;

    private View.OnClickListener mOnPreClickListener;
    private View.OnClickListener mOnDelClickListener;

    /**
     * Defaults to showing the delete icon. Changing it affects only rows bound afterwards, because
     * the setter does not notify the adapter.
     */
    private boolean showDelete = true;

    /**
     * When null, the type label is hidden. Otherwise every tile shows the same label text.
     */
    private Constant.HOUSEPICENUM imgType;//图片类型


    public SaleAdapter(Context context) {
        super();
        this.mContext = context;
        mMedias = new ArrayList<>();
    }

    public void setList(List<BaseMedia> list) {

        // A null list leaves the current items untouched, while an empty list clears them.
        if (list == null) {
            return;
        }
        mMedias.clear();
        mMedias.addAll(list);
        notifyDataSetChanged();
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setImgType(Constant.HOUSEPICENUM imgType) {
        this.imgType = imgType;
    }

    public Constant.HOUSEPICENUM getImgType() {
        return imgType;
    }


    /**
     * Returns the internal list itself. Changes made through it are not redrawn until the adapter
     * is notified.
     */
    public List<BaseMedia> getMedias() {
        return mMedias;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_album, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        String item = mMedias.get(position).getPath();
        LogUtils.i("onBindViewHolder==" + item);
        // Loads a 150 by 150 thumbnail from the media path.
        BoxingMediaLoader.getInstance().displayThumbnail(imageHolder.mImg, item, 150, 150);
        // The tile and its delete icon both carry the position, so the shared listeners can tell
        // which item was tapped.
        imageHolder.itemView.setTag(position);
        // Listeners are attached at bind time, so a listener set later reaches only rows bound
        // after it.
        imageHolder.itemView.setOnClickListener(mOnPreClickListener);
        imageHolder.mDel.setTag(position);
        imageHolder.mDel.setVisibility(isShowDelete() ? View.VISIBLE : View.GONE);
        imageHolder.mDel.setOnClickListener(mOnDelClickListener);
        imageHolder.tv_img_type.setVisibility(imgType == null ? View.GONE : View.VISIBLE);
        imageHolder.tv_img_type.setText(imgType == null ? "" : imgType.getValue());
    }

    @Override
    public int getItemCount() {
        return mMedias.size();
    }


    public void setOnPreClickListener(View.OnClickListener onPreClickListener) {
        mOnPreClickListener = onPreClickListener;
    }

    public void setOnDelClickListener(View.OnClickListener onDelClickListener) {
        mOnDelClickListener = onDelClickListener;
    }

    /**
     * Removing an index outside the list throws from ArrayList. The full redraw re-tags the
     * shifted rows: removing index 1 of 3 moves the old index 2 to 1 with a matching tag.
     */
    public void remove(int index) {
        if (mMedias != null) {
            mMedias.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same album layout.
        return NORMAL_TYPE;
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        RoundImageView mImg;
        ImageView mDel;
        TextView tv_img_type;

        ImageViewHolder(View itemView) {
            super(itemView);
            mImg = (RoundImageView) itemView.findViewById(R.id.iv_pic);
            mDel = (ImageView) itemView.findViewById(R.id.iv_del);
            tv_img_type = (TextView) itemView.findViewById(R.id.tv_img_type);
        }
    }
}
