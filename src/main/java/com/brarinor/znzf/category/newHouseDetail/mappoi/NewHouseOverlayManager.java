/*
 * Only a constructor, which passes the BaiduMap unchanged to OverlayManager; being abstract, it
 * leaves concrete subclasses to implement any abstract methods they inherit.
 */
package com.brarinor.znzf.category.newHouseDetail.mappoi;

import com.baidu.mapapi.map.BaiduMap;
import com.brarinor.znzf.map.mappoi.OverlayManager;

/**
 * 新房地图覆盖物管理基类（周边配套 POI、路线），与地图找房的 OverlayManager 相同。
 */
public abstract class NewHouseOverlayManager extends OverlayManager {

    public NewHouseOverlayManager(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
