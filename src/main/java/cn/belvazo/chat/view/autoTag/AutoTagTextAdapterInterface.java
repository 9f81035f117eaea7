package cn.belvazo.chat.view.autoTag;

/**
 * 标签文字适配
 *
 * @param <T>
 */
public interface AutoTagTextAdapterInterface<T> {

    /**
     * Null is shown as empty text; long text is cut to the limit given at bind.
     */
    String getShowText(T t);

}
