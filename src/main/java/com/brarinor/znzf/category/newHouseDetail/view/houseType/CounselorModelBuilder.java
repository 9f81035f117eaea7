/*
 * Adapts any counselor row type T to the avatar URL, position, name, data source and branch
 * strings that the counselor view reads. Subclasses supply the mapping, and getCounselorList
 * returns the list given at construction.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseType;

import java.util.List;

/**
 * 楼盘户型顾问模型构建器，用来适配不同的数据源字段
 */

public abstract class CounselorModelBuilder<T> {
    // 楼盘户型顾问列表数据源
    private List<T> counselorList;

    public CounselorModelBuilder(List<T> counselorList){
        this.counselorList = counselorList;
    }

    public List<T> getCounselorList(){
        return counselorList;
    }

    public abstract String getAvatarUrl(T counselor);

    public abstract String getUserPosition(T counselor);

    public abstract String getName(T counselor);

    public abstract String getDataSources(T counselor);

    public abstract String getBranch(T counselor);

}
