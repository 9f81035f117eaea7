// Replacement for SuperAdapter 3.6 (org.byteam.superadapter): IMulItemViewType for RecyclerView use, one ListView type.
package org.byteam.superadapter;

public abstract class SimpleMulItemViewType<T> implements IMulItemViewType<T> {
    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
