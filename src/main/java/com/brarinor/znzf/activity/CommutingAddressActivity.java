/*
 * Lets the user pick an address from live suggestion results and returns the chosen entry to the
 * caller. Startup reads the saved city, starts location and attaches the list adapter. The first
 * location fix runs a suggestion search for the located city and address. After that, each
 * non-empty edit runs a search in the saved city. Every suggestion callback rebuilds the result
 * list, keeping only entries with coordinates, and pushes it to the adapter. Tapping a row stops
 * location, sets the result under "address" with code 100, and finishes.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SuggestionResultAdapter;
import com.brarinor.znzf.base.BaseActivity;
import com.brarinor.znzf.bean.LocationResult;
import com.brarinor.znzf.bean.SuggestionResults;
import com.brarinor.znzf.listener.OnLocationResultListener;
import com.brarinor.znzf.utils.LocationHelper;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommutingAddressActivity extends BaseActivity implements OnLocationResultListener {
    private LocationHelper mLocationHelper;
    /**
     * Log tag for the suggestion callback.
     */
    private static String TAG = "CommutingAddressActivity";
    @ViewInject(R.id.et_search_address)
    private EditText et_search_address;
    private SuggestionResultAdapter mSuggestionResultAdapter;
    private List<SuggestionResults> mSuggestionResults;
    @ViewInject(R.id.rv_search_address)
    private RecyclerView rv_search_address;
    /**
     * Replaced in initData by whatever the "city" preference returns, so this literal is only the
     * value before that call.
     */
    private String lastCity = "广州市";
    /**
     * The latest non-empty query. It is handed to the adapter together with each new result set.
     */
    private String detail_address = "";
    /**
     * Used as the result code, not a request code, so callers receive 100 here rather than
     * RESULT_OK.
     */
    private static int intent_code = 100;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commuting_address);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        // Stops the Enter key from acting inside the search box.
        LimitsEditEnter(et_search_address);
    }

    private void initData() {
        lastCity = SharedPreferencesUtil.getString(this, "city");
        // This activity is passed as both context and listener, so onLocationResult and
        // onGetSuggestionResult come back here.
        mLocationHelper = new LocationHelper(this, this);
        mLocationHelper.init();
        mLocationHelper.startLocation();
        // At this point mSuggestionResults is still null; rows only appear once setNewData
        // supplies a list.
        initAdapter();
        et_search_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field starts no search, so clearing the text keeps the previous results
                // on screen.
                if (s.length() > 0) {
                    detail_address = s.toString();
                    mLocationHelper.setSuggestionSearch(lastCity, detail_address);
                }
            }
        });
    }

    private void initAdapter() {
        mSuggestionResultAdapter = new SuggestionResultAdapter(R.layout.item_address_suggestresult, mSuggestionResults);
        rv_search_address.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_search_address.setAdapter(mSuggestionResultAdapter);
        mSuggestionResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Location is stopped before leaving; onDestroy calls onDestroy on the helper
                // again.
                mLocationHelper.onDestroy();
                // Indexes the field's current list, which is the same list most recently given to
                // the adapter in setNewData, so the position matches the row shown.
                et_search_address.setText(mSuggestionResults.get(position).getAddress());
                Intent intent = new Intent();
                // The cast picks the Serializable overload of putExtra, so SuggestionResults must
                // be Serializable at runtime.
                intent.putExtra("address", (Serializable) mSuggestionResults.get(position));
                setResult(intent_code, intent);
                CommutingAddressActivity.this.finish();
            }
        });
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // A fresh list on every callback means a null or empty result still ends up showing an
        // empty list.
        mSuggestionResults = new ArrayList<>();
        Log.i(TAG, "onGetSuggestionResult: " + (suggestionResult != null ? suggestionResult.getAllSuggestions() : null));
        if (suggestionResult != null && suggestionResult.getAllSuggestions() != null && suggestionResult.getAllSuggestions().size() > 0) {
            for (int i = 0; i < suggestionResult.getAllSuggestions().size(); i++) {
                // Suggestions without a point are dropped. For example, 5 suggestions of which 2
                // lack coordinates give 3 rows.
                if (suggestionResult.getAllSuggestions().get(i).getPt() != null) {
                    SuggestionResults suggestionResults = new SuggestionResults();
                    suggestionResults.setAddress(suggestionResult.getAllSuggestions().get(i).getAddress());
                    suggestionResults.setKey(suggestionResult.getAllSuggestions().get(i).getKey());
                    suggestionResults.setTag(suggestionResult.getAllSuggestions().get(i).getTag());
                    suggestionResults.setLatitude(suggestionResult.getAllSuggestions().get(i).getPt().latitude);
                    suggestionResults.setLongitude(suggestionResult.getAllSuggestions().get(i).getPt().longitude);
                    suggestionResults.setDistrict(suggestionResult.getAllSuggestions().get(i).getDistrict());
                    mSuggestionResults.add(suggestionResults);
                }
            }

        }
        // Runs on every callback, including a null result, and replaces what the adapter shows.
        mSuggestionResultAdapter.setNewData(detail_address, mSuggestionResults);
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Uses the located city, not lastCity, so the list is filled from the current position
        // before the user types anything.
        mLocationHelper.setSuggestionSearch(locationResult.getCity(), locationResult.getAddress());
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

    }

    @OnClick({R.id.tv_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                CommutingAddressActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationHelper != null) {
            mLocationHelper.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Static, so it can be applied to any EditText.
     */
    public static void LimitsEditEnter(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // 拦截回车键
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only events that carry the Enter key code. IME actions with a null
                // event return false and keep their default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }
}
