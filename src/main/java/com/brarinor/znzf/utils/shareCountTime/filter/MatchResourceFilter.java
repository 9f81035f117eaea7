/*
 * Looks up a target ID and type in the stored share record, without using a sharer ID. onPreCheck
 * passes through the record's timeout result, and onCheckItem compares each cached item with the
 * target. complete then records whether one matched and keeps the whole record for getBean.
 */
package com.brarinor.znzf.utils.shareCountTime.filter;

import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.shareCountTime.bean.ShareBean;

/**
 * 最终匹配的ID
 */

public class MatchResourceFilter extends DefaultFilter {

    private ShareBean bean;
    private String TAG = "【6小时机制：普通入口】 -> ";

    public MatchResourceFilter(String targetType, String targetId) {
        super(targetType, targetId, null);
    }

    /* 获取TAG */
    @Override
    public String getTAG() {
        return TAG;
    }

    /* 检查分享缓存数据是否过期
返回true：表示拦截
     */
    @Override
    public boolean onPreCheck(ShareBean bean) {
        boolean b = bean.checkTimeout();
        LogUtils.e("test", TAG + " 是否超时：" + b + " , " + toString());
        return b;
    }

    @Override
    public boolean onCheckItem(ShareBean.ResourceBean data, int position) {
        boolean b = data.check(getTargetId(), getTargetType());     /* 检查相关ID是否一致 */
        LogUtils.e("test", getTAG() + "是否一致？" + b + " , 当前项缓存ID " + data.getTargetId() + " , " + toString());
        return b;
    }

    /*  找到匹配的ID
     */
    @Override
    public ShareBean complete(ShareBean.ResourceBean targetData, ShareBean allData) {
        super.complete(targetData, allData);
        bean = allData;
        LogUtils.e("test", getTAG() + "是否找到？" + match() + " , " + toString());
        return allData;
    }

    /**
     * Null until complete has run; after that it is the record given to the latest complete call,
     * which may itself be null.
     */
    public ShareBean getBean() {
        return bean;
    }

    @Override
    public String toString() {
        return "相关ID：" + getTargetId() + " , 类型:" + getTargetType();
    }
}
