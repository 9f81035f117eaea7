/*
 * Wraps one list of ContrastDataBean entries, which stays null until setContrastData is called.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.ContrastDataBean;

import java.util.List;

/**
 * 对比楼盘数据
 */
public class ContrastDataResult {
    private List<ContrastDataBean> contrastData;

    public List<ContrastDataBean> getContrastData() {
        return contrastData;
    }

    /**
     * Keeps the passed reference rather than a copy.
     */
    public void setContrastData(List<ContrastDataBean> contrastData) {
        this.contrastData = contrastData;
    }
}
