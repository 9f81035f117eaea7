/*
 * Callback interface that hands over a clicked item as a plain Object.
 */
package cn.belvazo.chat.fragment;

public interface OnClickItemListener {
    public void onClickItem(Object o);
}
