/*
 * Result screen shown after a sale submission. genre defaults to "SAVE", and both the OK button
 * and back go through onBackPressed, which opens SaleRecordActivity when genre is "SAVE" and then
 * finishes.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarinor.znzf.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SaleResultActivity extends StatusBarActivity {
    private String genre = "SAVE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_result);
        ViewUtils.inject(this);
        // If extras exist but hold no genre, genre becomes null, and onBackPressed then only
        // finishes.
        if (getIntent().getExtras() != null)
            genre = getIntent().getStringExtra("genre");

    }

    @OnClick(R.id.btn_ok)
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if ("SAVE".equals(genre)) {
            Intent intent = new Intent(this, SaleRecordActivity.class);
            intent.putExtra("where","SettingFragment");
            startActivity(intent);
        }
        finish();
    }
}
