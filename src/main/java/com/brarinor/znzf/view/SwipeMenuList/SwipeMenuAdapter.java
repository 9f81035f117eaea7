/*
 * Decorates each row of the wrapped ListAdapter with a SwipeMenuLayout and passes every data, id,
 * view-type and observer call unchanged to the wrapped adapter. A new row gets a SwipeMenu built
 * once by the list's SwipeMenuCreator for its view type. A recycled row keeps its menu, is closed,
 * and has its content rebound. Taps on menu buttons come back through onItemClick and go to the
 * list along with the row's position.
 */
package com.brarinor.znzf.view.SwipeMenuList;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's adapter so every row comes with the swipe menu the creator builds for its
 * view type.
 */
public class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

    private final ListAdapter mAdapter;
    private final Context mContext;
    private final SwipeMenuListView mListView;

    public SwipeMenuAdapter(Context context, ListAdapter adapter, SwipeMenuListView listView) {
        mAdapter = adapter;
        mContext = context;
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // A recycled row is closed first, so a menu left open on a row that scrolled away does not
        // show at the new position. The wrapped adapter receives the previous content view as its
        // convertView.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            layout.closeMenu();
            layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
        } else {
            // Fresh row: the menu is created once here and kept by this layout for every later
            // position it is recycled to. This relies on ListView recycling rows only within the
            // view type reported by getItemViewType.
            View contentView = mAdapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu(mContext);
            menu.setViewType(getItemViewType(position));
            SwipeMenuCreator creator = mListView.getMenuCreator();
            // With no creator set, the menu stays empty and swiping reveals nothing.
            if (creator != null) {
                creator.create(menu, menu.getViewType());
            }
            SwipeMenuView menuView = new SwipeMenuView(menu);
            menuView.setOnSwipeItemClickListener(this);
            layout = new SwipeMenuLayout(contentView, menuView);
        }
        // Set on both the fresh and the recycled path, because the menu view reports this position
        // when a button is tapped.
        layout.setPosition(position);
        SwipeMenuCreator creator = mListView.getMenuCreator();
        // refresh runs every time a row is shown, so the creator can adjust the existing menu to
        // the item now at this position.
        if (creator != null) {
            creator.refresh(layout.getMenuView().getMenu(), layout.getMenuView(), position);
        }
        return layout;
    }

    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        // The position comes from the menu view, which getView updates, not from the list's touch
        // tracking.
        mListView.onMenuItemClick(view.getPosition(), menu, index);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }
}
