/*
 * Search screen for the coupon lists. Submitting from the SearchLayout's keyboard action returns
 * the entered text to the caller under "searchkey" with RESULT_OK, while either back control
 * closes without a result. The caller's current key arrives under the same extra name.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;

import me.goldze.mvvmhabit.base.BaseActivity;

public class CouponSearchActivity extends BaseActivity implements View.OnClickListener {
    String searchkey="";
    private SearchLayout searchLayout;



    @Override
    public void initData() {
        super.initData();
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        searchLayout=findViewById(R.id.search_layout);
        searchLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action counts as submitting, and the text is read from SearchLayout
                // at that moment.
                Intent intent=new Intent();
                intent.putExtra("searchkey",searchLayout.getSearchKey());
                setResult(RESULT_OK,intent);
                finish();
                return false;
            }
        });
        if (getIntent()!=null){
            searchkey=getIntent().getStringExtra("searchkey");
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_coupon;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_back:
            // Both back controls finish without setResult, so the caller receives no data.
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
