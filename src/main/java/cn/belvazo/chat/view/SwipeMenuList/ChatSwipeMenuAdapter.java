/*
 * Wraps a ListAdapter so each row is a ChatSwipeMenuLayout that puts the wrapped adapter's content
 * view over a ChatSwipeMenuView. The list's creator builds a row's buttons only when a new layout
 * is made and can update them through refresh each time the row is bound. Button clicks go back to
 * the list with the row position. All other adapter calls pass straight to the wrapped adapter.
 */
package cn.belvazo.chat.view.SwipeMenuList;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the list's adapter so every row comes with the swipe menu the creator builds for it.
 */
public class ChatSwipeMenuAdapter implements WrapperListAdapter, ChatSwipeMenuView.OnSwipeItemClickListener {

    private final ListAdapter mAdapter;
    private final Context mContext;
    private final ChatSwipeMenuListView mListView;

    public ChatSwipeMenuAdapter(Context context, ListAdapter adapter, ChatSwipeMenuListView listView) {
        mAdapter = adapter;
        mContext = context;
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatSwipeMenuCreator creator = mListView.getMenuCreator();
        ChatSwipeMenuLayout layout;
        // A recycled row closes any menu left open at its old position, and its old content view
        // is handed to the wrapped adapter as convertView.
        if (convertView instanceof ChatSwipeMenuLayout) {
            layout = (ChatSwipeMenuLayout) convertView;
            layout.closeMenu();
            layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
        } else {
            View contentView = mAdapter.getView(position, null, parent);
            // A menu is built only for a new layout; recycled layouts keep the menu built for an
            // earlier position, and refresh below lets the creator update it.
            ChatSwipeMenu menu = new ChatSwipeMenu(mContext);
            menu.setViewType(getItemViewType(position));
            if (creator != null) {
                creator.create(menu, position);
            }
            ChatSwipeMenuView menuView = new ChatSwipeMenuView(menu);
            menuView.setOnSwipeItemClickListener(this);
            layout = new ChatSwipeMenuLayout(contentView, menuView);
        }
        // The position is stored on every bind, so clicks report the row's current position.
        layout.setPosition(position);
        if (creator != null) {
            // Runs on every bind, for both new and recycled rows.
            creator.refresh(layout.getMenuView().getMenu(), layout.getMenuView(), position);
        }
        return layout;
    }

    @Override
    public void onItemClick(ChatSwipeMenuView view, ChatSwipeMenu menu, int index) {
        // The row position is read from the clicked menu view and passed to the list with the menu
        // and the item index.
        mListView.onMenuItemClick(view, view.getPosition(), menu, index);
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
        // The wrapped adapter's view type is passed through, so ListView reuses a row only for a
        // position of the same type and a menu built for one type is not reused for another.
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
