/*
 * Keeps the stored share record in step with the current sharer. onPreCheck asks for processing
 * when the record has expired or belongs to another sharer, and onCheckItem compares each cached
 * item with this filter's target ID and type. complete then updates the record and writes it as
 * JSON to shared preferences. A missing record is created from this filter, and an unmatched
 * target for the same sharer is inserted with a refreshed timestamp. In every other case the
 * record is reset to this filter's data.
 */
package com.brarinor.znzf.utils.shareCountTime.filter;

import android.text.TextUtils;

import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.http.GsonUtils;
import com.brarinor.znzf.utils.shareCountTime.bean.ShareBean;

/* 　适用于：房源详情
根据当前分享人生成6小时分享机制数据
 */

public class MatchClueFilter extends DefaultFilter {

    /**
     * Passed to insert to choose between replacing and adding an item; it starts false and nothing
     * in this class assigns it.
     */
    boolean replaceTag = false;    /* 是否需要重新生缓存分享ID */
    private final String TAG = "【6小时机制：分享链接入口】-> ";

    public MatchClueFilter(String targetType, String targetId, String privateClueId) {
        super(targetType, targetId, privateClueId);
    }

    /**
     * 预检查分享ID是否过期，分享人是否是同一人
     *
     * @param bean
     * @return false:处理完毕, true:已校验通过
     */
    @Override
    public boolean onPreCheck(ShareBean bean) {
        boolean timeout = bean.checkTimeout();    /* 检查分享ID是否过期 */
        boolean person = bean.matchPerson(getPrivateClueId());    /* 检查是否是同一人分享 */
        LogUtils.e("test", TAG + " 是否超时? " + timeout + " , 同否一分享人? " + person + " , " + toString());
        // True means the record needs work, because either the timeout check passed or the stored
        // sharer differs from this filter's sharer ID.
        if (timeout || person == false) {
            return true;
        } else {
            return false;
        }
    }

    /* 检查当前分享过的缓存ID 和 当前ID是否一致　*/
    @Override
    public boolean onCheckItem(ShareBean.ResourceBean data, int position) {
        boolean b = data.check(getTargetId(), getTargetType());  /* 检查缓存ID 和 当前ID 是否一致 */
        return b;
    }

    @Override
    public ShareBean complete(ShareBean.ResourceBean targetData, ShareBean allData) {
        super.complete(targetData, allData);
        ShareBean bean;
        if (allData == null) {
            LogUtils.e("test", TAG + " 数据为空,新增分享信息 , " + toString());
            bean = ShareBean.createNewOne(this);
        } else {
            boolean person = allData.matchPerson(getPrivateClueId());   // 当前分享人是否一致
            if (person && targetData == null) {   /* 分享人一致.但是没有匹配到 */
                LogUtils.e("test", TAG + " 列表中未找到匹配得数据,开始" + ((replaceTag) ? "替换" : "新增") + " , " + toString());
                allData.insert(getTargetId(), getTargetType(), replaceTag);
                allData.updateTimeout();/* 更新时间戳 */
            } else {
                // Reached when a matching item was found, or when the sharer differs whether or
                // not an item matched; reset is skipped when this filter holds no sharer ID.
                boolean b = targetData != null; /* 找到数据 */
                LogUtils.e("test", TAG + (b ? " 列表中找到匹配得数据，更新缓存开始时间 , " : "分享人不匹配,替换分享人 , ") + toString());
                if (!TextUtils.isEmpty(getPrivateClueId()))  /* 确实存在本地缓存ID */
                    allData.reset(this);
            }
            bean = allData;
        }
        // Every call writes under the same fixed key, so it overwrites the record saved by the
        // previous call.
        String json = GsonUtils.toJson(bean);
        SharedPreferencesUtil.saveString("SHARE_TIMER_KEY_", json);
        LogUtils.e("test", TAG + " 当前数据：" + json);
        return bean;
    }

    @Override
    public String toString() {
        return "分享人ID：" + getPrivateClueId() + " , 相关ID：" + getTargetId() + " , 类型：" + getTargetType();
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    /**
     * Always true, whatever flag the base complete recorded.
     */
    @Override
    public boolean match() {
        return true;
    }
}
