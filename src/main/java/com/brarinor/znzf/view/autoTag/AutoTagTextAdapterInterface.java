/*
 * Maps each tag item to the text its tag shows.
 */
package com.brarinor.znzf.view.autoTag;

public interface AutoTagTextAdapterInterface<T> {
    String getShowText(T bean);
}
