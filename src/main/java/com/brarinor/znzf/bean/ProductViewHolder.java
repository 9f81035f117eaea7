/*
 * Extends BaseViewHolder only to give each row a slot for one CountDownTimer.
 */
package com.brarinor.znzf.bean;

import android.os.CountDownTimer;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 带倒计时的列表行 ViewHolder：秒杀券的倒计时挂在行上，行被复用时由适配器先取消旧的
 */
public class ProductViewHolder extends BaseViewHolder {

    /**
     * Null until assigned, so cancelling it needs a null check first.
     */
    public CountDownTimer countDownTimer;

    public ProductViewHolder(View view) {
        super(view);
    }
}
