/*
 * Holds the rows of a paged list and shows them through a SuperAdapter that forwards item binding
 * to the abstract onBind. Each updateData call replaces or extends the rows with one batch,
 * records that batch's size and notifies the adapter. The list module then calls isEmpty, isFull
 * and checkFull to choose between the empty view and the list, and to decide whether more pages
 * may follow.
 */
package cn.belvazo.autoList;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

//下拉刷新数据适配器
public abstract class AutoDataAdapter<T> {
    private Context context;
    private List<T> mList = new ArrayList<>();
    private int resId;
    private SuperAdapter mAdapter;
    /**
     * Size of the most recent batch given to updateData, zero until one arrives.
     */
    private int preCount = 0;

    public AutoDataAdapter(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        init();
    }

    SuperAdapter getAdapter() {
        return mAdapter;
    }

    public void notifyDataSetInvalidated() {
        if (mAdapter != null)
            mAdapter.notifyDataSetInvalidated();
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void addItemToFirst(T item) {
        if (mList == null)
            mList = new ArrayList<>();
        // Inserts without notifying, so the caller must call notifyDataSetChanged for the row to
        // appear.
        mList.add(0, item);
    }

    boolean isEmpty() {
        return mList == null || mList.size() == 0;
    }

    boolean isFull(int total) {
        // For a total of zero or less this holds for any list, so a response without a total
        // counts as complete unless checkFull says otherwise.
        return mList != null && mList.size() >= total;
    }

    boolean checkFull(int pageSize) {
        // True when the last batch filled a page, e.g. 10 rows with pageSize 10, which hints that
        // another page may exist.
        if (preCount >= pageSize) {
            return true;
        }
        return false;
    }

    private void init() {
        preCount = mList == null ? 0 : mList.size();
        mAdapter = new SuperAdapter<T>(context, mList, resId) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item) {
                AutoDataAdapter.this.onBind(holder, viewType, layoutPosition, item);
            }
        };
    }

    public void updateData(List<T> sourceList, AutoRefreshListModule.WHAT what) {
        // A null WHAT is treated like a refresh.
        updateData(sourceList, what == null || what == AutoRefreshListModule.WHAT.refresh);
    }

    public void updateData(List<T> sourceList, boolean refresh) {
        // Set from the incoming batch rather than the merged list, so appending 10 rows to 20
        // leaves preCount at 10.
        preCount = sourceList == null ? 0 : sourceList.size();
        if (refresh) {
            mList.clear();
        }
        if (sourceList != null) {
            mList.addAll(sourceList);
        }
        mAdapter.notifyDataSetChanged();
    }

    protected abstract void onBind(SuperViewHolder holder, int viewType,

                                   int layoutPosition, T item);
}
