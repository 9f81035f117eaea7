/*
 * Result screen after an entry submission. When the bankcardId extra is empty it shows a warning
 * dialog. When ageOver is true it reveals an extra HTML-formatted hint in tv_hint. It closes on
 * tv_finish, and it reports a successful result through EntryResultUtils while being created.
 */
package com.brarinor.znzf.category.entry.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.entry.util.DialogUtils;
import com.brarinor.znzf.category.entry.util.EntryResultUtils;
import com.brarinor.znzf.category.entry.util.NormalDialogOption;

/**
 * @Package: com.brarinor.znzf.category.entry.activity
 * @ClassName: EntrySubmitResultActivity
 */
public class EntrySubmitResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_submit_result);

        if (getIntent().getStringExtra("bankcardId").isEmpty()) {
            NormalDialogOption option = new NormalDialogOption();
            option.titleTextColor = Color.parseColor("#e82837");
            // The warning dialog has a red title and cannot be dismissed by touching outside it.
            option.canCancelOutSide = false;
            DialogUtils.getInstance().showEntryTips(this, null, getResources().getString(R.string.cardIdisEmpty), "温馨提示", option);
        }
        if (getIntent().getBooleanExtra("ageOver", false)) {
            TextView tv_hint = findViewById(R.id.tv_hint);
            tv_hint.setText(Html.fromHtml("另外，阁下您为超龄入职，请提前准备好<font color=\"#e82837\">体<br/>检报告（半年内有效）</font>，以便后续的入职资料提交。<br/>若有疑问请咨询分行秘书，谢谢。"));
            tv_hint.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setResult(true) is called on every onCreate, whatever the two checks above found and
        // before the user taps finish.
        EntryResultUtils.getInstance().setResult(true);
    }
}
