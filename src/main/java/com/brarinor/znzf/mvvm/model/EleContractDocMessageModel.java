/*
 * Loads the messages for an electronic contract document and the PDF flow for a user through
 * ApiService, returning each Observable unchanged.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.EleContractDocMessageBean;
import com.brarinor.znzf.mvvm.model.bean.PdfFlowBean;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseModel;

public class EleContractDocMessageModel extends BaseModel {

    private ApiService apiService;

    public EleContractDocMessageModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult<List<EleContractDocMessageBean>>> getEleContractDocMessage(String rdfid) {
        return apiService.getEleContractDocMessage(rdfid);
    }

    /**
     * All four identity values, appToken and userType included, go to the service exactly as
     * given; this method looks none of them up.
     */
    public Observable<HttpResult<PdfFlowBean>> getPdfFlow(String unitId, String userId, String appToken, String userType) {
        return apiService.getPdfFlow(unitId, userId, appToken, userType);
    }
}
