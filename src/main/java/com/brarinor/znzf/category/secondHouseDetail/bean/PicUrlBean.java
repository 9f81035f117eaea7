package com.brarinor.znzf.category.secondHouseDetail.bean;

import com.brarinor.znzf.bean.SecondBuildingDetailInfo;

public class PicUrlBean extends SecondBuildingDetailInfo.DataBean.EsfInfoBean.PicUrlBean {

}
