/*
 * Callbacks for a random-broker lookup: loading start and end, then the result.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

import com.brarinor.znzf.bean.BrokerListBean;

public interface RandomBrokerListener {
  // 请求网络开始或结束时的监听，用于显示加载对话框
  void requestLoading(boolean show);

  // 返回随机经纪人结果
  void onResult(BrokerListBean bean, boolean result);
}
