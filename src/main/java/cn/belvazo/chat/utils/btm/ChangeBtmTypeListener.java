package cn.belvazo.chat.utils.btm;

import cn.belvazo.chat.utils.btm.enums.BtmShowType;

/**
 * 切换界面的监听器
 */
public interface ChangeBtmTypeListener {
    /**
     * 切换界面通知
     *
     * @param type
     */
    public abstract void onResult(BtmShowType type);
}
