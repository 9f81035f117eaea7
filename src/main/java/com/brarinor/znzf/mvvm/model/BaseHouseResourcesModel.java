/*
 * Gathers the listing, tag, recommendation, comparison and company requests for the house-resource
 * screens into one model over ApiService. Most methods turn a parameter object into a string map
 * with getMapParams and hand it to the ApiService method of the same name. getHotTagList,
 * getCompanyInfo and getBusinessTypeNum take no arguments, and getKeywordOrBrokerBean sends only a
 * fixed value. Every method returns the service's Observable unchanged, so the caller subscribes
 * and reads the HttpResult. The class keeps no state besides the service given to the constructor.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseHotOfficePara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseOfficeListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseProfessionalListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseShopsListPara;
import com.brarinor.znzf.mvvm.model.bean.para.CommutingToFindHousePara;
import com.brarinor.znzf.mvvm.model.bean.para.HouseCardPara;
import com.brarinor.znzf.mvvm.model.bean.para.LuxuryHouseTagListPara;
import com.brarinor.znzf.mvvm.model.bean.para.MainThrustPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RecommendPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SaveInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessTypeNumResult;
import com.brarinor.znzf.mvvm.model.bean.result.CommutingToFindHouseResult;
import com.brarinor.znzf.mvvm.model.bean.result.CompanyInfoResult;
import com.brarinor.znzf.mvvm.model.bean.result.HotTagListResult;
import com.brarinor.znzf.mvvm.model.bean.result.HouseCardResult;
import com.brarinor.znzf.mvvm.model.bean.result.KeywordOrBrokerBean;
import com.brarinor.znzf.mvvm.model.bean.result.LuxuryTagListResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.RecommendResult;
import com.brarinor.znzf.mvvm.model.bean.result.RentHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.SaveInventoryContrastResult;
import com.brarinor.znzf.mvvm.model.bean.result.SecondHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.WeekMainThrustResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseModel;

public class BaseHouseResourcesModel extends BaseModel {

  /**
   * Set once by the constructor and never reassigned; a null service would only show up as a
   * NullPointerException on the first request.
   */
  private ApiService apiService;

  public BaseHouseResourcesModel(ApiService apiService) {
    this.apiService = apiService;
  }

  public Observable<HttpResult<NewHouseListResult>> getNewHouseLists(NewHouseListPara para) {
    // Only what getMapParams puts in the map reaches the request, because this method adds
    // nothing, so a new query field belongs in the parameter class.
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getNewHouseLists(mapParams);
  }

  public Observable<HttpResult<SecondHouseListResult>> getSecondHouseLists(SecondHouseListPara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getSecondHouseLists(mapParams);
  }

  public Observable<HttpResult<RentHouseListResult>> getRentHouseLists(RentHouseListPara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getRentHouseLists(mapParams);
  }

  public Observable<HttpResult<WeekMainThrustResult>> getWeekMainThrust(MainThrustPara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getWeekMainThrust(mapParams);
  }

  /**
   * The shop, office, professional and hot-office calls all yield BusinessHouseListResult, so one
   * list handler can serve all four; only the parameter class and the service method differ.
   */
  public Observable<HttpResult<BusinessHouseListResult>> getShopList(BusinessHouseShopsListPara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getShopList(mapParams);
  }

  public Observable<HttpResult<BusinessHouseListResult>> getOfficeList(BusinessHouseOfficeListPara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getOfficeList(mapParams);
  }

  public Observable<HttpResult<BusinessHouseListResult>> getProfessionalList(BusinessHouseProfessionalListPara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getProfessionalList(mapParams);
  }

  public Observable<HttpResult<BusinessHouseListResult>> getHotOffice(BusinessHouseHotOfficePara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getHotOffice(mapParams);
  }

  public Observable<HttpResult<LuxuryTagListResult>> getLuxuryTagList(LuxuryHouseTagListPara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getLuxuryTagList(mapParams);
  }

  /**
   * Calls the service with no arguments at all, unlike the list methods above, so nothing from the
   * caller shapes this request.
   */
  public Observable<HttpResult<HotTagListResult>> getHotTagList() {
    return apiService.getHotTagList();
  }

  public Observable<HttpResult<HouseCardResult>> getHouseCard(HouseCardPara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getHouseCard(mapParams);
  }

  public Observable<HttpResult<RecommendResult>> getRecommendList(RecommendPara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getRecommendList(mapParams);
  }

  public Observable<HttpResult<CompanyInfoResult>> getCompanyInfo() {
    return apiService.getCompanyInfo();
  }

  public Observable<HttpResult<CommutingToFindHouseResult>> getCommutingToFindHouse(CommutingToFindHousePara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.getCommutingToFindHouse(mapParams);
  }

  /**
   * Same parameter type, service call and result type as AddContrastModel.saveInventoryContrast,
   * so either model can save a comparison.
   */
  public Observable<HttpResult<SaveInventoryContrastResult>> saveInventoryContrast(SaveInventoryContrastPara para) {
    Map<String, String> mapParams = para.getMapParams();
    return apiService.saveInventoryContrast(mapParams);
  }

  public Observable<HttpResult<BusinessTypeNumResult>> getBusinessTypeNum() {
    return apiService.getBusinessTypeNum();
  }

  /**
   * Always passes the fixed argument "AIPC" to getKeywordConsultantOrBroker, so callers cannot
   * choose another value; the service method also has a different name from this one.
   */
  public Observable<HttpResult<KeywordOrBrokerBean>> getKeywordOrBrokerBean() {
    return apiService.getKeywordConsultantOrBroker("AIPC");
  }
}
