/*
 * Shows a flat, vertical list of strings inside a refresh layout whose refresh and load-more
 * gestures are turned off. The constructor builds the whole view tree once. Callers embed getView,
 * or the return of setClickListener, feed rows through setDataSource, and receive taps as (view,
 * position, item) through OnItemListener. A tap travels from the row holder's click handler to the
 * adapter, which looks up the string at the tapped position and passes it to the listener.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.widget.refresh.MySmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ListMenu {

    private final RecyclerView recyclerview;
    private final View root;
    private final RecAdapter recAdapter;
    Context context;

    public ListMenu(Context context) {
        this.context = context;
        // Inflated with no parent, so layout params declared on the layout's root are not applied;
        // the host sets the size when it adds the returned view.
        MySmartRefreshLayout smartRefreshLayout = (MySmartRefreshLayout) LayoutInflater.from(context).inflate(R.layout.layout_refresh_recyclerview, null);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        root = smartRefreshLayout;
        recyclerview = root.findViewById(R.id.recyclerview);

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recAdapter = new RecAdapter();
        recyclerview.setAdapter(recAdapter);
    }

    public View getView() {
        return root;
    }

    /**
     * Replaces any earlier listener; returning the root lets a caller attach the listener and
     * embed the view in one expression.
     */
    public View setClickListener(ListMenu.OnItemListener listener) {
        if (recAdapter != null) {
            recAdapter.setListener(listener);
        }
        return root;
    }

    public void setDataSource(List<String> list) {
        if (recAdapter != null) {
            recAdapter.setData(list);
        }
    }

    public interface OnItemListener {
        void onClick(View view, int position, String item);
    }

    class RecAdapter extends RecyclerView.Adapter<RecAdapter.RecHolder> {
        /**
         * The adapter owns this list and setData copies into it, so later edits to the caller's
         * list do not show until setData is called again.
         */
        private List<String> data;
        private OnItemListener listener;

        public RecAdapter() {
            data = new ArrayList<>();
        }

        @Override
        public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View inflate = inflater.inflate(R.layout.item_txt, parent, false);
            return new RecHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecHolder holder, int position) {
            holder.onBindViewHolder(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * The argument must not be null, since ArrayList.addAll throws NullPointerException on
         * null; an empty list clears all rows, and notifyDataSetChanged redraws every row.
         */
        public void setData(List<String> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        public void setListener(OnItemListener listener) {
            this.listener = listener;
        }

        /**
         * position must be a valid index into data; RecHolder.onClick only calls this after
         * checking that it is not NO_POSITION.
         */
        private void onClickItem(View view, int position) {
            if (listener != null) {
                listener.onClick(view, position, data.get(position));
            }
        }

        class RecHolder extends RecyclerView.ViewHolder {
            private final TextView textView;

            public RecHolder(View itemView) {
                super(itemView);
                // The listener is set once per holder, and holders are reused for different rows,
                // so the position is read when the tap happens rather than captured at bind time.
                itemView.setOnClickListener(this::onClick);
                textView = itemView.findViewById(R.id.text);
            }

            public void onBindViewHolder(String s) {
                textView.setText(s);
            }

            private void onClick(View v) {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the holder is removed or a data
                // change is not yet laid out; such taps are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    onClickItem(itemView, position);
                }
            }
        }
    }
}
