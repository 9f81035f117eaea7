package com.brarinor.znzf.view.autoTag;

/**
 * Tag点击事件
 * Tag view item click event
 */

public interface AutoTagItemClickListener<T> {

    /**
     * Receives the tag list item whose tag view was tapped.
     */
    void onItemClick(T bean);

}
