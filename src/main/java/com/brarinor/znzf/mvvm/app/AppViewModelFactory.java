/*
 * Builds the app's ViewModels. getInstance returns one process-wide factory that holds the
 * Application and a single ApiService, created from RetrofitClient when the factory is
 * constructed. Each create call checks the requested class against a fixed chain of ViewModel
 * types. On a match it builds a new model around the shared ApiService and passes the Application
 * and that model to the ViewModel's constructor. Unlisted classes raise IllegalArgumentException,
 * and destroyInstance drops the singleton so the next getInstance builds a new factory and a new
 * ApiService.
 */
package com.brarinor.znzf.mvvm.app;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.AddContrastModel;
import com.brarinor.znzf.mvvm.model.BaseHouseResourcesModel;
import com.brarinor.znzf.mvvm.model.CollectionHouseModel;
import com.brarinor.znzf.mvvm.model.CouponModel;
import com.brarinor.znzf.mvvm.model.CouponNewHouseModel;
import com.brarinor.znzf.mvvm.model.EleContractDocMessageModel;
import com.brarinor.znzf.mvvm.model.GoHouseAppointmentModel;
import com.brarinor.znzf.mvvm.model.HomeModel;
import com.brarinor.znzf.mvvm.model.HouseContrastModel;
import com.brarinor.znzf.mvvm.model.HouseDetailContrastModel;
import com.brarinor.znzf.mvvm.model.HouseResourceRankingListModel;
import com.brarinor.znzf.mvvm.model.HouseResourcesSearchModel;
import com.brarinor.znzf.mvvm.model.LuxuryHouseModel;
import com.brarinor.znzf.mvvm.model.MessageInforModel;
import com.brarinor.znzf.mvvm.model.MoreSearchResultModel;
import com.brarinor.znzf.mvvm.model.MortgageProgressOfModel;
import com.brarinor.znzf.mvvm.model.MsgHousesModel;
import com.brarinor.znzf.mvvm.model.MyBrowseModel;
import com.brarinor.znzf.mvvm.model.MyFragmentModel;
import com.brarinor.znzf.mvvm.model.NewCitySelectModel;
import com.brarinor.znzf.mvvm.model.NewsChannelsListModel;
import com.brarinor.znzf.mvvm.model.NewsSearchModel;
import com.brarinor.znzf.mvvm.model.OwnerServiceModel;
import com.brarinor.znzf.mvvm.model.ProfessionalFindHouseModel;
import com.brarinor.znzf.mvvm.model.ProfessionalListModel;
import com.brarinor.znzf.mvvm.model.PutPropertyModel;
import com.brarinor.znzf.mvvm.model.SearchAgentsModel;
import com.brarinor.znzf.mvvm.model.SearchCommutingModel;
import com.brarinor.znzf.mvvm.model.SpecialPriceHouseModel;
import com.brarinor.znzf.mvvm.model.ViewHouseRecordModel;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.viewmodel.AddContrastViewModel;
import com.brarinor.znzf.mvvm.viewmodel.BaseHouseResourcesViewModel;
import com.brarinor.znzf.mvvm.viewmodel.CollectionHouseViewModel;
import com.brarinor.znzf.mvvm.viewmodel.CouponNewHouseViewModel;
import com.brarinor.znzf.mvvm.viewmodel.CouponViewModel;
import com.brarinor.znzf.mvvm.viewmodel.EleContractDocMessageViewModel;
import com.brarinor.znzf.mvvm.viewmodel.GoHouseAppointmentViewModel;
import com.brarinor.znzf.mvvm.viewmodel.HomeViewModel;
import com.brarinor.znzf.mvvm.viewmodel.HouseContrastViewModel;
import com.brarinor.znzf.mvvm.viewmodel.HouseDetailContrastViewModel;
import com.brarinor.znzf.mvvm.viewmodel.HouseResourceRankingListViewModel;
import com.brarinor.znzf.mvvm.viewmodel.HouseResourcesSearchViewModel;
import com.brarinor.znzf.mvvm.viewmodel.LuxuryHouseViewModel;
import com.brarinor.znzf.mvvm.viewmodel.MessageInforViewModel;
import com.brarinor.znzf.mvvm.viewmodel.MoreSearchResultViewModel;
import com.brarinor.znzf.mvvm.viewmodel.MortgageProgressOfViewModel;
import com.brarinor.znzf.mvvm.viewmodel.MsgHousesViewModel;
import com.brarinor.znzf.mvvm.viewmodel.MyBrowseViewModel;
import com.brarinor.znzf.mvvm.viewmodel.MyFragmentViewModel;
import com.brarinor.znzf.mvvm.viewmodel.NewCitySelectViewModel;
import com.brarinor.znzf.mvvm.viewmodel.NewsChannelsListViewModel;
import com.brarinor.znzf.mvvm.viewmodel.NewsSearchViewModel;
import com.brarinor.znzf.mvvm.viewmodel.OwnerServiceViewModel;
import com.brarinor.znzf.mvvm.viewmodel.ProfessionalFindHouseViewModel;
import com.brarinor.znzf.mvvm.viewmodel.ProfessionalListViewModel;
import com.brarinor.znzf.mvvm.viewmodel.PutPropertyViewModel;
import com.brarinor.znzf.mvvm.viewmodel.SearchAgentsViewModel;
import com.brarinor.znzf.mvvm.viewmodel.SearchCommutingViewModel;
import com.brarinor.znzf.mvvm.viewmodel.SpecialPriceHouseViewModel;
import com.brarinor.znzf.mvvm.viewmodel.VisitHouseRecordViewModel;

/***
 * 获取ApiService对象
 * 创建不同ViewModel
 * ViewModel和Model 关联起来
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * The static field keeps the factory, and through it the Application, alive for the whole
     * process; the suppression silences the lint warning about a static field holding a Context.
     * The field is volatile so that a thread reading INSTANCE outside the lock in getInstance sees
     * a fully constructed factory, which the double-checked locking below depends on.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppViewModelFactory
            INSTANCE;
    /**
     * Given to every ViewModel this factory creates, so they all share the application-wide
     * context rather than any Activity's.
     */
    private final Application mApplication;
    /**
     * Assigned once in the constructor and shared by every model the factory builds, so all of
     * them call the API through the same Retrofit-generated implementation.
     */
    private ApiService apiService;
    
    /**
     * The application argument is only used on the call that actually constructs the factory;
     * every later call ignores it and returns the existing instance.
     */
    public static AppViewModelFactory getInstance(Application application)
    {
        // This first check lets every call after construction skip the lock entirely.
        if (INSTANCE == null)
        {
            synchronized (AppViewModelFactory.class)
            {
                // Rechecked inside the lock because two threads can both see null above; without
                // this check, the second thread to enter would replace the first thread's factory
                // with another one.
                if (INSTANCE == null)
                {
                    INSTANCE = new AppViewModelFactory(application);
                }
            }
        }
        return INSTANCE;
    }

    // 清除数据
    public static void destroyInstance(){
        // After this reset, the next getInstance call builds a fresh factory and a fresh
        // ApiService. ViewModels created earlier keep their own models, which still hold the
        // previous ApiService.
        INSTANCE = null;
    }
    
    private AppViewModelFactory(Application application)
    {
        this.mApplication = application;
        // RetrofitClient.getInstance() supplies the configured Retrofit, and
        // create(ApiService.class) turns the ApiService interface into a working client. This
        // happens once per factory, not once per ViewModel.
        this.apiService = RetrofitClient.getInstance().create(ApiService.class);
    }
    
    /**
     * isAssignableFrom is true when modelClass is the listed type itself or one of its supertypes,
     * so the first branch whose type fits the request wins. For example, create(ViewModel.class)
     * matches the first branch and returns a BaseHouseResourcesViewModel. Each call builds a new
     * ViewModel and a new model; keeping one instance per owner is left to ViewModelProvider's
     * store. The cast to T is unchecked, but it matches because the returned type is assignable to
     * modelClass.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class
                                                  <T> modelClass)
    {
        /*创建ViewModel对象*/
        /*注意传递Application*/
        /*ViewModel 与model的关系*/
        if (modelClass.isAssignableFrom(BaseHouseResourcesViewModel.class))
        {
            //noinspection Unchecked
            return (T) new BaseHouseResourcesViewModel(
                    mApplication,
                    new BaseHouseResourcesModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(LuxuryHouseViewModel.class)){
            //noinspection Unchecked
            return (T) new LuxuryHouseViewModel(
                    mApplication,
                    new LuxuryHouseModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(HouseResourcesSearchViewModel.class)){
            //noinspection Unchecked
            return (T) new HouseResourcesSearchViewModel(
                    mApplication,
                    new HouseResourcesSearchModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(MoreSearchResultViewModel.class)){
            //noinspection Unchecked
            return (T) new MoreSearchResultViewModel(
                    mApplication,
                    new MoreSearchResultModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(HomeViewModel.class)){
            // The checks run strictly top to bottom. A request for a supertype shared by several
            // listed ViewModels therefore resolves to whichever appears first, and moving branches
            // can change what such a request returns.
            return (T) new HomeViewModel(
                    mApplication,
                    new HomeModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(CollectionHouseViewModel.class)){
            return (T) new CollectionHouseViewModel(
                    mApplication,
                    new CollectionHouseModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(HouseResourceRankingListViewModel.class)){
            return (T) new HouseResourceRankingListViewModel(
                    mApplication,
                    new HouseResourceRankingListModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(ProfessionalFindHouseViewModel.class)){
            return (T) new ProfessionalFindHouseViewModel(
                    mApplication,
                    new ProfessionalFindHouseModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(HouseContrastViewModel.class)){
            return (T) new HouseContrastViewModel(
                    mApplication,
                    new HouseContrastModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(AddContrastViewModel.class)){
            return (T) new AddContrastViewModel(
                    mApplication,
                    new AddContrastModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(HouseDetailContrastViewModel.class)){
            return (T) new HouseDetailContrastViewModel(
                    mApplication,
                    new HouseDetailContrastModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(SearchAgentsViewModel.class)){
            return (T) new SearchAgentsViewModel(
                    mApplication,
                    new SearchAgentsModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(OwnerServiceViewModel.class)){
            return (T) new OwnerServiceViewModel(
                    mApplication,
                    new OwnerServiceModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(MyFragmentViewModel.class)){
            return (T) new MyFragmentViewModel(
                    mApplication,
                    new MyFragmentModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(ProfessionalListViewModel.class)){
            return (T) new ProfessionalListViewModel(
                    mApplication,
                    new ProfessionalListModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(GoHouseAppointmentViewModel.class)){
            return (T) new GoHouseAppointmentViewModel(
                    mApplication,
                    new GoHouseAppointmentModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(MortgageProgressOfViewModel.class)){
            return (T) new MortgageProgressOfViewModel(
                    mApplication,
                    new MortgageProgressOfModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(VisitHouseRecordViewModel.class)){
            // Unlike the other branches, the model's name stem differs from the ViewModel's here:
            // VisitHouseRecordViewModel is paired with ViewHouseRecordModel.
            return (T) new VisitHouseRecordViewModel(
                    mApplication,
                    new ViewHouseRecordModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(SearchCommutingViewModel.class)){
            return (T) new SearchCommutingViewModel(
                    mApplication,
                    new SearchCommutingModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(MyBrowseViewModel.class)){
            return (T) new MyBrowseViewModel(
                    mApplication,
                    new MyBrowseModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(PutPropertyViewModel.class)){
            return (T) new PutPropertyViewModel(
                    mApplication,
                    new PutPropertyModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(NewsChannelsListViewModel.class)){
            return (T) new NewsChannelsListViewModel(
                    mApplication,
                    new NewsChannelsListModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(SpecialPriceHouseViewModel.class)){
            return (T) new SpecialPriceHouseViewModel(
                    mApplication,
                    new SpecialPriceHouseModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(CouponViewModel.class)){
            return (T) new CouponViewModel(
                    mApplication,
                    new CouponModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(CouponNewHouseViewModel.class)){
            return (T) new CouponNewHouseViewModel(
                    mApplication,
                    new CouponNewHouseModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(EleContractDocMessageViewModel.class)){
            return (T) new EleContractDocMessageViewModel(
                    mApplication,
                    new EleContractDocMessageModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(MessageInforViewModel.class)){
            return (T) new MessageInforViewModel(
                    mApplication,
                    new MessageInforModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(NewCitySelectViewModel.class)){
            return (T) new NewCitySelectViewModel(
                    mApplication,
                    new NewCitySelectModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(NewsSearchViewModel.class)){
            return (T) new NewsSearchViewModel(
                    mApplication,
                    new NewsSearchModel(apiService)
            );
        }else if (modelClass.isAssignableFrom(MsgHousesViewModel.class)){
            return (T) new MsgHousesViewModel(
                    mApplication,
                    new MsgHousesModel(apiService)
            );
        }
        
        
        // Reached when no branch matches. Adding a new ViewModel therefore needs its own branch
        // above, pairing it with its model and the shared ApiService; otherwise requesting it
        // through this factory fails here.
        throw new IllegalArgumentException("Unknown ViewModel class: " +
                modelClass.getName());
    }
}
