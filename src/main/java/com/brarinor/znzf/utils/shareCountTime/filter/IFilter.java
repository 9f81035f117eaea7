package com.brarinor.znzf.utils.shareCountTime.filter;

import com.brarinor.znzf.utils.shareCountTime.bean.ShareBean;

/* 设置过滤器的接口 用于实现链接
 */

public interface IFilter {

    /**
     * 预检查分享ID是否过期，分享人是否是同一人
     *
     * @param bean
     * @return false:处理完毕, true:已校验通过
     */
    boolean onPreCheck(ShareBean bean);

    /**
     * 检查
     *
     * @param data
     * @param position
     */
    boolean onCheckItem(ShareBean.ResourceBean data, int position);

    /**
     * 请求一个新的分享数据
     *
     * @param targetData 返回的数据
     * @param allData    全局数据
     * @return 分享数据
     */
    ShareBean complete(ShareBean.ResourceBean targetData, ShareBean allData);

    /**
     * 是否找到符合要求的数据
     */
    boolean match();

}
