package cn.belvazo.chat.view.autoTag;

/**
 * 标签点击事件
 *
 * @param <T>
 */
public interface AutoTagItemClickListener<T>  {

    /**
     * Receives the data item of the clicked tag; called only while a listener is set on the
     * manager.
     */
    void onItemClick(T t);
}
