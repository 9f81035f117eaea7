/*
 * Lists every community from a search result passed in by intent, under a heading built from the
 * search key and filters. initData reads the serialized result and filter strings first. It then
 * derives the heading, and initView binds the list to SearchHouseAdapter with all groups expanded.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.SearchHouseAdapter;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoSecond;
import com.brarinor.znzf.utils.MyTextUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class MoreSearchCommunityListActivity extends BaseActivity<BaseViewModel> {

    private TextView tvName;
    private RecyclerView rvSearch;
    private SearchHouseInfoSecond data;

    private SpannableString name;
    private String searchKey;
    private String houseType;
    private String selectType;
    private String roadName;
    private String metroStation;
    private String areaName;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_more_search_community;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // initData dereferences this without a null check, so the launching intent must include
        // the "data" extra.
        data = (SearchHouseInfoSecond) intent.getSerializableExtra("data");
        searchKey = intent.getStringExtra("searchKey");
        houseType = intent.getStringExtra("houseType");
        selectType = intent.getStringExtra("selectType");
        roadName = intent.getStringExtra("roadName");
        metroStation = intent.getStringExtra("metroStation");
        areaName = intent.getStringExtra("areaName");

        String type = "小区";
        // The heading noun is "商圈" when the type title mentions shops, offices or commercial
        // property, or when houseType is BUSINESSHOUSE. Otherwise it stays "小区".
        if (data.getTypeTitle().contains("商铺") || data.getTypeTitle().contains("写字楼") || data.getTypeTitle().contains("商办") || "BUSINESSHOUSE".equals(houseType)) {
            type = "商圈";
        }

        // A road name takes priority over a metro station. If neither is set, no route word is
        // added.
        String keyRoute = "";
        if (!TextUtils.isEmpty(roadName)) {
            keyRoute = "路段";
        } else if (!TextUtils.isEmpty(metroStation)) {
            keyRoute = "地铁站";
        }

        // For searchKey "abc" with a road name and a residential title, the text becomes
        // "包含“abc”路段的相关小区". It is passed with the key and a color to matcherSearchText to build
        // the heading.
        name = MyTextUtils.matcherSearchText("包含\u201c" + searchKey + "\u201d" + keyRoute + "的相关" + type, searchKey, getResources().getColor(R.color.e82837));

        initView();
    }

    private void initView() {

        List<MultiItemEntity> dataList = new ArrayList<>();

        // Each community entry is cast to MultiItemEntity, so every element must implement it or a
        // ClassCastException is thrown.
        for (int i = 0; i < data.getCommunityList().size(); i++) {
            dataList.add((MultiItemEntity) data.getCommunityList().get(i));
        }

        tvName = findViewById(R.id.tv_name);
        tvName.setText(name);

        rvSearch = findViewById(R.id.rv_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearch.setLayoutManager(layoutManager);

        SearchHouseAdapter adapter = new SearchHouseAdapter(dataList, searchKey, null, houseType, selectType, null, areaName, null, null, null, null);
        // When the community list is empty, the adapter shows this empty layout inside the
        // RecyclerView's parent.
        adapter.setEmptyView(R.layout.layout_more_search_house_empty, (ViewGroup) rvSearch.getParent());
        // All expandable groups are opened up front, so nested items are visible without tapping.
        adapter.expandAll();

        rvSearch.setAdapter(adapter);
    }

    /**
     * Finishes the screen for the iv_back view; any other view id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
