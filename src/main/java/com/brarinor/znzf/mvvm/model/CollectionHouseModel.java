/*
 * Issues the requests for a user's saved items: a count of saved entries, paged lists for each
 * kind of saved listing, a batch delete, and card information with the properties on a card. Every
 * call goes straight to ApiService and the Observable comes back unchanged. The list and
 * card-property requests fix the page size at 10, so callers give only the page number.
 */
package com.brarinor.znzf.mvvm.model;

import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.model.bean.result.CardInfoResult;
import com.brarinor.znzf.mvvm.model.bean.result.EnshrineLogCountByUserResult;
import com.brarinor.znzf.mvvm.model.bean.result.GetPropertyByCardResult;
import com.brarinor.znzf.mvvm.service.ApiService;

import io.reactivex.Observable;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseModel;

public class CollectionHouseModel extends BaseModel {

    private ApiService apiService;

    public CollectionHouseModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public Observable<HttpResult<EnshrineLogCountByUserResult>> getEnshrineLogCountByUser() {
        return apiService.getEnshrineLogCountByUser();
    }

    public Observable<HttpResult<List<HouseNewHouseBean>>> findNewEnshrineLogList(int page, String unitId, String userId, String type, String name, String filters,String orderByField, String orderByDirection) {
        // The literal 10 fills the service's first argument, the page size, ahead of page; the
        // other list methods use the same value, so changing it in one place only makes the page
        // sizes differ between kinds.
        return apiService.findNewEnshrineLogList(10, page, unitId, userId, type, name, filters,orderByField,orderByDirection);
    }

    public Observable<HttpResult<List<HouseSecondListBean>>> findSecondEnshrineLogList(int page, String unitId, String userId, String type, String name, String cityId, String filters,String orderByField, String orderByDirection) {
        return apiService.findSecondEnshrineLogList(10, page, unitId, userId, type, name, cityId, filters,orderByField,orderByDirection);
    }

    public Observable<HttpResult<List<HouseNewHouseBean>>> findMansionsEnshrineLogList(int page, String unitId, String userId, String type, String name, String cityId, String filters) {
        // Unlike the new-house and second-hand lists, this list and the community list send no
        // ordering fields, and the community list sends lat and lng where this one sends cityId.
        return apiService.findMansionsEnshrineLogList(10, page, unitId, userId, type, name, cityId, filters);
    }

    public Observable<HttpResult<List<CommunityBean>>> findCommunityEnshrineLogList(int page, String unitId, String userId, String type, String name, String lat, String lng, String filters) {
        return apiService.findCommunityEnshrineLogList(10, page, unitId, userId, type, name, lat, lng, filters);
    }

    public Observable<HttpResult<List<HouseAgentListBean>>> findSaleEnshrineLogList(int page, String appId, String userId, String type, String name, String filters, String orderByField, String orderByDirection) {
        // Takes appId where the other lists take unitId and passes it in the same argument
        // position.
        return apiService.findSaleEnshrineLogList(10, page, appId, userId, type, name, filters, orderByField, orderByDirection);
    }

    public Observable<HttpResult> batchDeleteEnshrineLog(String unitId, String userId) {
        return apiService.batchDeleteEnshrineLog(unitId, userId);
    }

    public Observable<HttpResult<CardInfoResult>> myCardInfoByUsersAndType(String unitId, String userId) {
        return apiService.myCardInfoByUsersAndType(unitId, userId);
    }

    public Observable<HttpResult<GetPropertyByCardResult>> getPropertyByCard(String unitId, String userId,String cardId ,String page) {
        // Here page is a String and the fixed size 10 is passed just before it at the end of the
        // arguments, not first as in the list methods.
        return apiService.getPropertyByCard(unitId, userId,cardId,10 ,page);
    }
}
