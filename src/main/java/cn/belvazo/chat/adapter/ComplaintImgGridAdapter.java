/*
 * Backs a grid of picked images with an extra "+" cell. The list data holds ComplaintImgData
 * entries plus one null placeholder kept at index 0, and getItemCount inserts or drops that
 * placeholder each time it runs, so the "+" goes away once the list fills to maxCount images.
 * Callers add images with add or addList and read them back through getters that skip the
 * placeholder. Binding sends taps on the "+" cell and on images to OnClickImgListener, and the
 * close buttons remove an image through dispatchClickDelete, optionally after preActionWhenClick
 * lets the caller confirm first. GridLayoutDecoration holds spacing arithmetic for a
 * GridLayoutManager grid.
 */
package cn.belvazo.chat.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ComplaintImgData;
import cn.belvazo.chat.view.GlideCircle.GlideRoundTransform;
import cn.belvazo.utils.ChatAppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only add, addList and the delete buttons change data. Every count and getter must account for
 * the null placeholder that getItemCountInHFR keeps at the front.
 */
public class ComplaintImgGridAdapter extends RecyclerView.Adapter<ComplaintImgGridAdapter.GridHolder> {

    /**
     * Upper limit on images. With 9, the placeholder is dropped once the list holds it plus 9
     * images, which is 10 entries.
     */
    private int maxCount = 9;

    /**
     * Holds ComplaintImgData items and, at index 0, a null placeholder that is bound as the "+"
     * cell. The placeholder must stay first, because getCurrentCount only discounts a null at
     * index 0.
     */
    private List<Object> data;
    /**
     * May be null; every call site checks it before use.
     */
    private final OnClickImgListener listener;

    //点击Item后的回调
    public interface OnClickImgListener {
        //点击项(目包括+号和图片)，删除图片后也会回调
        void onClickImgItem(Object data, ImageView imageView, View view);

        //删除前的处理,可以用来加弹窗,若加了, 需要自行调用传入的listener完成真实的删除操作
        default void preActionWhenClick(View view, View.OnClickListener listener) {
        }
    }

    public ComplaintImgGridAdapter(OnClickImgListener listener) {

        this.listener = listener;
        this.data = new ArrayList<>();
    }

    public int getMaxCount() {
        return maxCount;
    }
    public int add(Object object) {
        // Appends after any placeholder and returns the image count, not the cell count.
        return addDataInHFR(object);
    }

    /**
     * 添加一串数据
     *
     * @return 总数量
     */
    public int addList(List<?> list) {
        if (data == null) data = new ArrayList<>();
        // If getItemCount has already run, data starts as [null]. Adding [a, b] gives [null, a, b]
        // and returns 2, and the "+" cell stays first.
        data.addAll(list);
        // The placeholder is only trimmed later, when RecyclerView calls getItemCount after this
        // notification.
        notifyDataSetChanged();
        return getCurrentCount();
    }

    private int addDataInHFR(Object item) {
        // Shared by add; appends one item and returns the count without the placeholder.
        if (data == null) data = new ArrayList<>();
        data.add(item);
        notifyDataSetChanged();
        return getCurrentCount();
    }

    public GridHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GridHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ihk_chat_complaint_suggest
                , viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GridHolder holder, int position) {
        // object is null for the "+" cell.
        Object object = data.get(position);

        //点击项(目包括+号和图片)
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the "+" cell the listener receives null as data, together with the ImageView
                // and the tapped view.
                if (listener != null) listener.onClickImgItem(object, holder.img, v);
            }
        });

        // Anything that is not ComplaintImgData, which in practice is the null placeholder, is
        // drawn as the "+" cell with both close buttons hidden.
        if (!(object instanceof ComplaintImgData)) {
            holder.btn_close.setVisibility(View.INVISIBLE);
            holder.btn_close_hfzy.setVisibility(View.INVISIBLE);
            holder.add.setVisibility(View.VISIBLE);
            holder.img.setImageResource(R.drawable.ihk_chat_round_gray_5dp_2);
        } else {
            // Only one close button is shown per mode: btn_close normally, and btn_close_hfzy when
            // isHFZY is true.
            holder.btn_close.setVisibility(ChatAppUtils.isHFZY() ? View.INVISIBLE : View.VISIBLE);
            holder.btn_close_hfzy.setVisibility(ChatAppUtils.isHFZY() ? View.VISIBLE : View.GONE);
            holder.add.setVisibility(View.GONE);

            Uri uri = ((ComplaintImgData) object).getUri();

            View.OnClickListener deleteClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In HFZY mode the delete only runs if preActionWhenClick calls the listener
                    // it is handed. The interface default does nothing, so an implementation must
                    // override it, and a null listener means nothing is removed.
                    if (ChatAppUtils.isHFZY()) {
                        if (listener != null) {
                            listener.preActionWhenClick(v, dismiss -> dispatchClickDelete(v, holder.img, position));
                        }
                    } else {
                        dispatchClickDelete(v, holder.img, position);
                    }
                }
            };
            holder.btn_close.setOnClickListener(deleteClickListener);
            holder.btn_close_hfzy.setOnClickListener(deleteClickListener);

            final Context mContext = holder.itemView.getContext();
            // dontAnimate shows the bitmap with no transition. CenterCrop runs before
            // GlideRoundTransform, so the rounding is applied to the cropped bitmap.
            Glide.with(mContext)
                    .load(uri)
                    .dontAnimate()
                    .bitmapTransform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                    .into(holder.img);
        }

        // Runs once the item has been laid out and its width is known, to set the top margin that
        // spaces the rows. A new listener is added on each bind.
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first keeps it from firing on every later frame.
                holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                // The item width is used in place of its height.
                int itemHeight = holder.itemView.getWidth();
                ViewParent parent = holder.itemView.getParent();
                if (parent != null) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    int parentWidth = viewGroup.getWidth();
                    // The spare width is split over three columns. A 1080 px parent and 320 px
                    // items give (1080 - 960) / 3 = 40 px; integer division drops any remainder.
                    int margin = ((parentWidth - itemHeight * 3) / 3);
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    // The margin is written only for margin params, and only when it
                    // changes, so a settled item draws without another layout pass.
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams
                            && ((ViewGroup.MarginLayoutParams) layoutParams).topMargin != margin) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = margin;
                        holder.itemView.setLayoutParams(layoutParams);
                    }
                }
                // Returning true lets the current frame go on to draw.
                return true;
            }
        });
    }

    /**
     * Removes by object, meaning the first element equal to the item at position, then notifies
     * the adapter and the listener.
     */
    private void dispatchClickDelete(View v, ImageView imageView, int position) {
        Object fileItem = data.get(position);
        data.remove(fileItem);
        // On the next getItemCount the placeholder comes back if needed. Deleting one of 9 images
        // leaves 8 with an image first, so a null is inserted at index 0.
        notifyDataSetChanged();
        // The listener is called after the list has changed but before clear() is called on the
        // removed item.
        if (listener != null) listener.onClickImgItem(fileItem, imageView, v);

        if (fileItem instanceof ComplaintImgData) {
            ((ComplaintImgData) fileItem).clear();
        }
    }

    @Override
    public int getItemCount() {
        // Counting goes through getItemCountInHFR, which may change data as it counts.
        return getItemCountInHFR();
    }

    /**
     * 方法内会维持一个占位数据，用于实现+号的显示
     */
    private int getItemCountInHFR() {
        // Changes data as a side effect, so the size it returns includes the placeholder.
        int count = data == null ? 0 : data.size();
        if (count == 0) {
            // Empty list: [] becomes [null], a single "+" cell.
            data.add(null);
        } else if (count > 0 && count < maxCount && data.get(0) != null) {
            // Images but no placeholder: [a, b, c] becomes [null, a, b, c], which is 4 cells.
            data.add(0, null);
        } else if (count == maxCount + 1) {
            // Placeholder plus maxCount images: the null at index 0 is removed, so only the 9
            // images show.
            data.remove(0);
        }
        return data.size();
    }

    /**
     * Caches the image, the "+" overlay and the two close buttons for one cell.
     */
    static class GridHolder extends RecyclerView.ViewHolder {
        protected final ImageView img;
        protected final View add;
        protected final View btn_close;
        protected final View btn_close_hfzy;

        public GridHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.item_ihk_chat_complaint_suggest_img);
            add = itemView.findViewById(R.id.item_ihk_chat_complaint_suggest_add);
            btn_close = itemView.findViewById(R.id.btn_close);
            btn_close_hfzy = itemView.findViewById(R.id.btn_close_hfzy);
        }
    }

    /**
     * Returns null only when data is null. Otherwise it returns the paths of image items; the
     * placeholder is skipped because null fails instanceof.
     */
    public List<String> getDataStr() {
        List<String> strings = null;
        if (data != null) {
            strings = new ArrayList<>();
            for (Object item : data) {
                if (item instanceof ComplaintImgData) {
                    strings.add(((ComplaintImgData) item).getPath());
                }
            }
        }
        return strings;
    }

    /**
     * Returns the held ComplaintImgData objects themselves, in list order, without the
     * placeholder.
     */
    public List<ComplaintImgData> getComplaintImgDataStr() {
        List<ComplaintImgData> strings = null;
        if (data != null) {
            strings = new ArrayList<>();
            for (Object item : data) {
                if (item instanceof ComplaintImgData) {
                    strings.add(((ComplaintImgData) item));
                }
            }
        }
        return strings;
    }

    /**
     * Keeps only items whose isFromCamera is true. When data is null it returns
     * Collections.emptyList(), which cannot be modified.
     */
    public List<String> getCameraImgPaths() {
        List<String> paths;
        if (data != null) {
            paths = new ArrayList<>();
            for (Object item : data) {
                if (item instanceof ComplaintImgData) {
                    ComplaintImgData uri = (ComplaintImgData) item;
                    if (uri.isFromCamera()) {
                        paths.add(uri.getPath());
                    }
                }
            }
        } else {
            paths = Collections.emptyList();
        }
        return paths;
    }

    public int getCurrentCount() {
        int currentCount = 0;
        if (data == null) {
            currentCount = 0;
        } else {
            currentCount = data.size();
            // [null, a, b] and [a, b] both count as 2.
            if (currentCount > 0 && data.get(0) == null) {
                currentCount -= 1;
            }
        }
        return currentCount;
    }

    /**
     * Spreads a fixed gap between neighbouring items, plus an optional edge gap, evenly across
     * each item of a GridLayoutManager.
     */
    public static class GridLayoutDecoration extends RecyclerView.ItemDecoration {
        private int mSpace;// 两个item相邻之间的偏移像素
        private int mEdgeSpace;// 边缘偏移值，可以为0

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        }

        /**
         * Splits the total spacing across each row or column so the items keep equal widths. Each
         * item gets itemSize in offsets, divided between its two sides according to its place in
         * the line.
         */
        private void setGridLayoutOffsets(GridLayoutManager manager, Rect outRect, int itemPosition, int itemCount) {

            int orientation = manager.getOrientation();
            int spanCount = manager.getSpanCount();

            //总的偏移值
            int offset = mSpace * (spanCount - 1) + mEdgeSpace * 2;
            //每个item分到的偏移值
            float itemSize = (float) offset / spanCount;
            //item的在行或列的第几项
            int itemInLinePos = itemPosition % spanCount;
            //item在列或行的第几项
            int itemSpanPos = itemPosition / spanCount;

            //item四边的间隔
            float left = 0; // 左边的间隔值
            float right = 0;
            float top = 0;
            float bottom = 0;

            if (orientation == GridLayoutManager.VERTICAL) {//RV垂直还是水平
                bottom = mSpace;
                if (mEdgeSpace == 0) {
                    // With itemSize 20 over span 3, positions 0, 1 and 2 get left/right offsets of
                    // 0/20, 10/10 and 20/0. Each inner gap sums to 30.
                    left = (float) itemInLinePos * itemSize / (spanCount - 1);
                    right = itemSize - left;
                    // With 7 items and span 3, 7 / 3 = 2, so position 6, in row 2, is treated as
                    // the last row and gets no bottom gap.
                    if (itemCount / spanCount == itemSpanPos) {
                        //如果是最后一行
                        bottom = 0;
                        top = 0;
                    }
                } else {
                    // 第一行
                    if (itemPosition < spanCount) {
                        top = mEdgeSpace;
                    }
                    // 最后一行
                    else if (itemCount / spanCount == itemSpanPos) {
                        bottom = mEdgeSpace;
                    }
                    // Span 3, mSpace 30, mEdgeSpace 15 give offset 90 and itemSize 30. Every item
                    // gets left 15 and right 15, so inner gaps are 30 and the outer edges 15.
                    left = (float) itemInLinePos * (itemSize - mEdgeSpace - mEdgeSpace) / (spanCount - 1) + mEdgeSpace;
                    right = itemSize - left;
                }

            } else {
                // Horizontal case: the same arithmetic with top/bottom in place of left/right and
                // columns in place of rows.
                right = mSpace;
                if (mEdgeSpace == 0) {
                    top = (float) itemInLinePos * itemSize / (spanCount - 1);
                    bottom = itemSize - top;
                    if (itemCount / spanCount == itemSpanPos) {
                        //如果是最后一列
                        right = 0;
                    }
                } else {
                    // 第一列
                    if (itemPosition < spanCount) {
                        left = mEdgeSpace;
                    }
                    // 最后一列
                    else if (itemCount / spanCount == itemSpanPos) {
                        right = mEdgeSpace;
                    }
                    top = (float) itemInLinePos * (itemSize - mEdgeSpace - mEdgeSpace) / (spanCount - 1) + mEdgeSpace;
                    bottom = itemSize - top;
                }
            }

            // The casts to int truncate the fractional offsets.
            outRect.set((int) left, (int) top, (int) right, (int) bottom);

        }

    }
}
