/*
 * Runs a commuting-search flow inside one container by swapping between an address form and a map
 * picker, each built by its own module. initData asks for location permission and, whether or not
 * it is granted, reads the company info from the intent and shows the form. The form's address
 * controls open the map, and the map's search controls start CommutingAddressActivity for a
 * result. That result, or a confirmed map point, rebuilds the form with the new place and a
 * mapBack tag. The title text doubles as the state that tells the back button which view is
 * showing.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionCallback;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.inspector.InspectionReport;

import com.baidu.mapapi.search.core.PoiInfo;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.CommutingAddressActivity;
import com.brarinor.znzf.bean.SuggestionResults;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.result.CompanyInfoResult;
import com.brarinor.znzf.mvvm.moduleview.SearchCommutingMapModule;
import com.brarinor.znzf.mvvm.moduleview.SearchCommutingModule;
import com.brarinor.znzf.mvvm.viewmodel.SearchCommutingViewModel;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import me.goldze.mvvmhabit.base.BaseActivity;

public class SearchCommutingActivity extends BaseActivity<SearchCommutingViewModel> {
    private static String TAG = "SearchCommutingActivity";
    /**
     * Used both as the request code when opening the address search and as the result code that
     * carries a picked address back.
     */
    private static int intent_code = 100;
    @ViewInject(R.id.tv_comfirm)
    private TextView tv_comfirm;
    @ViewInject(R.id.chattitle)
    private TextView chattitle;
    @ViewInject(R.id.lay_commuting)
    private LinearLayout lay_commuting;
    private View searchCommuting;
    private View msearchCommutingMap;
    private SearchCommutingMapModule mSearchCommutingMapModule;
    private SearchCommutingModule mSearchCommutingModule;
    private PoiInfo mPoiInfo;
    /**
     * Set from the result code in onActivityResult, not from the request code; the back button
     * compares it with 120.
     */
    private int requestCode;
    private Boolean hasData = false;
    private SuggestionResults mSuggestionResults;
    /**
     * Result code on which the activity simply closes.
     */
    private static final int CODE = 110;
    private CompanyInfoResult address;
    /**
     * Tag passed to each new form: "4" until a result arrives, "0" after an address comes back
     * from the search screen, and "1" after a map point is confirmed. The back button sets "3" on
     * the form directly.
     */
    private String mapBack = "4";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lay_commuting.removeAllViews();
        // Both modules' location helpers go with the screen.
        if (mSearchCommutingModule != null) {
            mSearchCommutingModule.OnDestroyed();
        }
        if (mSearchCommutingMapModule != null) {
            mSearchCommutingMapModule.OnDestroyed();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_house;
    }
    @Override
    public SearchCommutingViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(SearchCommutingViewModel.class);
    }
    @Override
    public void initData() {
        super.initData();
        ViewUtils.inject(this);
        // Both outcomes show the same form; a refusal only adds a toast asking the user to enable
        // location.
        getPermission(new PermissionCallback() {
            @Override
            public void permissionRejected(InspectionReport inspectionReport) {
                ToastUtils.showShort("请开启定位权限");
                address = (CompanyInfoResult) getIntent().getSerializableExtra("companyInfoResult");
                // No address has been picked yet, so the form is built with a null suggestion and
                // no map point.
                setRegisterView(mSuggestionResults, null);
            }

            @Override
            public void permissionGranted() {
                address = (CompanyInfoResult) getIntent().getSerializableExtra("companyInfoResult");
                setRegisterView(mSuggestionResults, null);
            }
        }, PermissionFunction.SearchCommutingActivity_LOCATION.getServiceTag(),
                ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.LOCATION);
    }
    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            // After a result with code 120, back on the form does not close the screen; it tags
            // the form with "3" and saves the form's current para instead.
            if (requestCode == 120 && chattitle.getText().equals("通勤找房")) {
                if (mSearchCommutingModule != null) {
                    mSearchCommutingModule.setMapBack("3");
                    mSearchCommutingModule.saveAddress(mSearchCommutingModule.para);
                }
            } else {
                // Back closes the screen from the form and returns to the form from the map; any
                // other title does nothing.
                if (chattitle.getText().equals("通勤找房")) {
                    finish();
                } else {
                    if (chattitle.getText().equals("添加公司地址")) {
                        setRegisterView(mSuggestionResults, null);
                    }
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCodes, int resultCode, Intent data) {
        super.onActivityResult(requestCodes, resultCode, data);
        Log.i(TAG, "onActivityResult: " + resultCode);
        // Records the result code for the back button, whatever the outcome.
        requestCode = resultCode;
        if (resultCode == intent_code) {
            if (mSearchCommutingModule != null) {
                mapBack = "0";
                // Kept in the field so that later rebuilds of the form, such as leaving the map
                // with back, still show this address.
                mSuggestionResults = (SuggestionResults) data.getSerializableExtra("address");
                setRegisterView(mSuggestionResults, null);
            }
        } else if (resultCode == CODE) {
            finish();
        }
    }
    public void setMapView() {
        chattitle.setText("添加公司地址");
        // The confirm button belongs to the map view only; setRegisterView hides it again.
        tv_comfirm.setVisibility(View.VISIBLE);
        lay_commuting.removeAllViews();
        // The replaced map's location helper and map go with it.
        if (mSearchCommutingMapModule != null) {
            mSearchCommutingMapModule.OnDestroyed();
        }
        mSearchCommutingMapModule = new SearchCommutingMapModule(this, new SearchCommutingMapModule.OnCommutingClickListener() {
            @Override
            public void onClick(View view) {
                // The address text and the search bar both open the address search; its result
                // arrives in onActivityResult.
                if (view.getId() == R.id.tv_address || view.getId() == R.id.rl_search) {
                    Intent i = new Intent(SearchCommutingActivity.this, CommutingAddressActivity.class);
                    Intent intent = new Intent(i);
                    startActivityForResult(intent, intent_code);
                }
            }
            @Override
            public void onItemClick(PoiInfo info) {
                // The tapped point is only remembered here; it takes effect when confirm is
                // pressed.
                mPoiInfo = info;
            }
        });
        tv_comfirm.setOnClickListener(v -> {
            // Confirm does nothing until a point has been tapped.
            if (mPoiInfo != null) {
                mapBack = "1";
                setRegisterView(mSuggestionResults, mPoiInfo);

            }
        });
        msearchCommutingMap = mSearchCommutingMapModule.getConvertView();
        lay_commuting.addView(msearchCommutingMap);
    }
    /**
     * The parameter hides the field of the same name, so the form is built from the suggestion
     * passed in, together with the company info and the current mapBack.
     */
    public void setRegisterView(SuggestionResults mSuggestionResults, PoiInfo info) {
        chattitle.setText("通勤找房");
        tv_comfirm.setVisibility(View.GONE);
        lay_commuting.removeAllViews();
        // The replaced form's location helper goes with it.
        if (mSearchCommutingModule != null) {
            mSearchCommutingModule.OnDestroyed();
        }
        mSearchCommutingModule = new SearchCommutingModule(this, new SearchCommutingModule.OnCommutingClickListener() {
            @Override
            public void onClick(View view) {
                // Both the address text and the search view switch the container to the map
                // picker.
                switch (view.getId()) {
                    case R.id.tv_get_address:
                    case R.id.view_search:
                        setMapView();
                        break;
                }

            }
        }, mSuggestionResults, info, address, mapBack);
        searchCommuting = mSearchCommutingModule.getConvertView();
        lay_commuting.addView(searchCommuting);
    }
}
