/*
 * Base for the share-link filters. It stores the target type, target ID and sharer ID given at
 * construction, plus a Gson Type for ShareBean, and leaves the pre-check, the per-item check and
 * the log tag to subclasses. complete stores whether a matching item was passed in, and match
 * reports that flag, so match is false until complete has run.
 */
package com.brarinor.znzf.utils.shareCountTime.filter;

import com.google.gson.reflect.TypeToken;
import com.brarinor.znzf.utils.shareCountTime.bean.ShareBean;

import java.lang.reflect.Type;

/**
 * 分享链接数据过滤层：默认延时接口（单位时间内是否 生成新的分享ID？）
 */

public abstract class DefaultFilter implements IFilter {

    private boolean match = false;    /*　判断是否匹配的标示　*/
    private String targetId;    /*　详情页面ID　*/
    private String privateClueId;    /*　分享人ID　*/
    private String targetType;    /*　缓存页面类型　*/
    private final Type gsonType;    /*　缓存数据类型　*/

    public DefaultFilter(String targetType, String targetId, String privateClueId) {
        this.targetId = targetId;
        this.privateClueId = privateClueId;
        this.targetType = targetType;
        gsonType = TypeToken.get(ShareBean.class).getType();
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public Type getGsonType() {
        return gsonType;
    }

    public String getPrivateClueId() {
        return privateClueId;
    }

    /**
     * Never reports a timeout at this level; a subclass may override it.
     */
    public boolean timeout(ShareBean bean, ShareBean.ResourceBean resourceBean) {
        return false;
    }

    @Override
    public ShareBean complete(ShareBean.ResourceBean targetData, ShareBean allData) {
        // A null targetData means no cached item matched the target.
        match = targetData != null;
        return allData;
    }

    abstract protected String getTAG();

    @Override
    public boolean match() {
        return match;
    }
}
