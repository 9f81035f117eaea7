/*
 * Supplies tag text and treats every item as selected unless isSelect is overridden.
 */
package com.brarinor.znzf.view.autoTag;

public abstract class AutoTagTextAdapter<T> implements AutoTagTextAdapterInterface<T>{

    //true 为选中状态
    //false 为未选中状态
    public boolean isSelect(T bean){
        return true;
    }
}
