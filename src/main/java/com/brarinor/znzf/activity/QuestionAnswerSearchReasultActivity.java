/*
 * Shows search results. It takes the QuestionAnswerSearchBean and searchFrom passed by
 * QuestionAnswerSearchActivity, gives them to a QuestionSearcheViewController set up with a
 * maxLine of 3, and puts the controller's root view into the scroll view. The page title is built
 * from the bean's keyword.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.base.BaseActivity3;
import com.brarinor.znzf.bean.QuestionAnswerSearchBean;
import com.brarinor.znzf.utils.QuestionSearcheViewController;

/**
 * 问题搜索结果展示
 */
public class QuestionAnswerSearchReasultActivity extends BaseActivity3 implements
        View.OnClickListener {

    private final String TAG = "QuestionAnswerSearchReasultActivity";
    private ScrollView scrollView;
    private TextView back;
    // 显示最大条数
    private int maxLine = 3;
    private QuestionSearcheViewController controller;
    private String keyword = "";

    private String searchFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionsearch_result);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        getHeadView(R.id.tilte_question_result);
        // initEvents runs after initViews, so back is assigned before its listener is set.
        back = showBackImg();
        scrollView = (ScrollView) findViewById(R.id.scroll_questionanswer);
        // Without extras, no results view is added and no title is set.
        if (getIntent().getExtras() != null) {
            searchFrom = getIntent().getStringExtra("searchFrom");
            QuestionAnswerSearchBean bean = (QuestionAnswerSearchBean) getIntent().getExtras().get("data");
            controller = new QuestionSearcheViewController(bean,this);
            controller.setComeFrom(searchFrom);
            controller.getInstance(maxLine);
            scrollView.addView(controller.getRootView());
            showTitle("与“" + bean.getKeyWord() + "”相关的结果");
        }
    }

    @Override
    protected void initEvents() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The id compared is that of the view returned by showBackImg, the only view this
            // activity registers.
            case R.id.title_bar_leftback:
                finish();
                break;
        }
    }
}
