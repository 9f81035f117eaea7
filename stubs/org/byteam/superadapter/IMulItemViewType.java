// Replacement for SuperAdapter 3.6 (org.byteam.superadapter): tells the adapter the view type and layout of each item.
package org.byteam.superadapter;

public interface IMulItemViewType<T> {
    int getViewTypeCount();

    int getItemViewType(int position, T t);

    int getLayoutId(int viewType);
}
