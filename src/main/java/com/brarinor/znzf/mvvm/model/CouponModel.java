/*
 * Forwards coupon requests to ApiService: a coupon list filtered by unit, use scene and validity,
 * and the QR code for one user coupon. Both return the service's Observable unchanged, with the
 * filter strings passed in the order received.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.result.CouponBeanResult;
import com.brarinor.znzf.mvvm.model.bean.result.CouponQRCodeResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;

public class CouponModel extends BaseModel {

    private ApiService apiService;

    public CouponModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult<CouponBeanResult>> getCouponResult(String unitId, String useScene, String validFilter) {
        return apiService.getCouponResult(unitId, useScene,validFilter);
    }

    public Observable<HttpResult<CouponQRCodeResult>> getCouponQRCode(String userCouponId) {
        return apiService.getCouponQRCode(userCouponId);
    }
}
