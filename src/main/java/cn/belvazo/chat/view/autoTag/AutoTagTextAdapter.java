/*
 * Base text adapter whose isSelect marks every item selected unless overridden.
 */
package cn.belvazo.chat.view.autoTag;

public abstract class AutoTagTextAdapter<T> implements AutoTagTextAdapterInterface<T> {

    /**
     * 默认选择
     * @param t
     * @return
     */
    public boolean isSelect(T t) {
        return true;
    }
}
