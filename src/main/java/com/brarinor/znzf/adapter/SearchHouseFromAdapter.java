/*
 * Feeds a list widget with search-result entries, one row per entry, each row showing only the
 * entry's estate name in the history item layout. Rows are recycled: a row is inflated once, its
 * text view is cached in a holder stored as the view's tag, and later calls read the holder back
 * from that tag.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.HouseSearch_Info;

import java.util.List;

public class SearchHouseFromAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HouseSearch_Info.Data> mlist;
    private String editView;
    /**
     * The list is kept by reference, so getCount, getItem and getView see later changes to it once
     * notifyDataSetChanged is called.
     */
    public SearchHouseFromAdapter(Context context, List<HouseSearch_Info.Data> mlist,String editView) {
        this.context = context;
        this.mlist=mlist;
        this.editView=editView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View converView, ViewGroup viewGroup) {
        ViewHolper holper = null;
        if (converView == null) {
            holper = new ViewHolper();
            converView = inflater.inflate(R.layout.history_item, null);
            holper.textview_history = (TextView) converView.findViewById(R.id.textview_history);
            converView.setTag(holper);
        } else {
            holper = (ViewHolper) converView.getTag();
        }
        holper.textview_history.setText(mlist.get(position).estateName);
        return converView;
    }

    class ViewHolper {
        public TextView textview_history;
    }

}
