package com.brarinor.znzf.view.mzbanner.holder;

/**
 * Makes a new view holder for each banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
