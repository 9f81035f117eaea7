package com.brarinor.znzf.category.secondHouseDetail.view.nearbyEstate;

import java.util.List;

/**
 * 附近楼盘的实体适配类
 */
public abstract class ModelBuilder<T> {

    /**
     * The list reference is kept as passed in. getNearbyDepartmentList hands back that same list,
     * so caller changes to it appear on the next refresh.
     */
    private List<T> nearbyEstateList;//附近楼盘列表

    /**
     * A null list is accepted; NearbyEstateView treats null or empty as nothing to show.
     */
    public ModelBuilder(List<T> nearbyEstateList) {
        this.nearbyEstateList = nearbyEstateList;
    }

    /**
     * 获得 附近楼盘 的列表
     */
    public List<T> getNearbyDepartmentList() {
        return this.nearbyEstateList;
    }


    /**
     * 获得 图片地址
     *
     * @param object 这对象
     * @return 图片地址对象
     */
    public abstract String getPicture(T object);

    /**
     * 获得 名字
     *
     * @param object 这个对象
     * @return 楼盘名字
     */
    public abstract String getEstateName(T object);

    /**
     * 获得 描述
     *
     * @param object 这个对象
     * @return 楼盘描述
     */
    public abstract String getEstateDes(T object);

    /**
     * 获得 房价信息
     *
     * @param object 这个对象
     * @return 均价
     */
    public abstract String getAveragePrice(T object);

    /**
     * 获得 房价信息 单位
     *
     * @param object 这个对象
     * @return 均价单位
     */
    public abstract String getAveragePriceUnit(T object);


    /**
     * 楼盘是否有视频
     *
     * @param object 这个对象
     * @return 是否有视频
     */
    public abstract boolean isHaveVideo(T object);

    /**
     * 楼盘是否有VR
     *
     * @param object 这个对象
     * @return 是否有VR
     */
    public abstract boolean isVr(T object);
}
