/*
 * Fetches paged new-house coupon activities through ApiService: a time-limited flash sale keyed by
 * unit and discounts keyed by a numeric city id, both with a fixed page size.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.CouponActivityBean;
import com.brarinor.znzf.mvvm.model.bean.CouponBaseBean;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

public class CouponNewHouseModel extends BaseModel {

    private ApiService apiService;

    public CouponNewHouseModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult<CouponBaseBean<CouponActivityBean>>> getNewHouseTimeLimitSeckill(int page, String unitId){
        // The size 10 is the last argument here, after page and unitId, and the discount call
        // below uses the same position.
        return apiService.getNewHouseTimeLimitSeckill(page, unitId, 10);
    }

    public Observable<HttpResult<CouponBaseBean<CouponActivityBean>>> getNewHouseDiscount(int page, int cityId){
        return apiService.getNewHouseDiscount(page, cityId, 10);
    }
}
