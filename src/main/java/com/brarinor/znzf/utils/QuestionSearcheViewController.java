/*
 * Turns a search-result bean into a vertical stack of result views. The constructor builds an
 * empty vertical LinearLayout root. setComeFrom should be called before getInstance, which adds
 * one QuestionSearchResultBaseItem per data entry to that root. getRootView then hands the root to
 * the caller for placement. getInstance never clears the root, so each call appends another full
 * set of items.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarinor.znzf.activity.QuestionSearchResultBaseItem;
import com.brarinor.znzf.bean.QuestionAnswerSearchBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionSearcheViewController {
    protected Context mContext;

    public QuestionAnswerSearchBean answerSearchBean;

    private String searchFrom = "";

    protected LinearLayout rootView;

    protected LayoutInflater mInflater;

    private static final String TAG = "QuestionSearcheViewController";
    protected QuestionSearcheViewController questionSearcheViewController;

    private List<LinearLayout> linearLayouts;

    public QuestionSearcheViewController(QuestionAnswerSearchBean answerSearchBean, Context mContext) {
        this.mContext = mContext;
        this.answerSearchBean = answerSearchBean;
        this.linearLayouts = new ArrayList<LinearLayout>();

        // The root takes the full parent width, and its height wraps the stacked items.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView = new LinearLayout(mContext);
        rootView.setLayoutParams(layoutParams);
        rootView.setOrientation(LinearLayout.VERTICAL);

        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * 获取实例
     * @param page
     */
        public void getInstance(int page) {
        LogUtils.w(TAG,"getInstance");

        for (int i = 0; i < answerSearchBean.getData().size(); i++){
            // For the "baike" source, each BAIKELIST entry is copied into a QUESTIONLIST (bkId to
            // ID, long title to QUESTION). The new list replaces that entry's question list, so
            // the item can read it like ordinary questions.
            if(searchFrom.equals("baike")){
                 List<QuestionAnswerSearchBean.QUESTIONLIST> questionlists = new ArrayList<>();
                for(QuestionAnswerSearchBean.BAIKELIST baikelistdata: answerSearchBean.getData().get(i).getBAIKELIST()){
                    // This local bean shadows the field and only serves as the enclosing instance
                    // Java needs to create the inner QUESTIONLIST. The setQUESTIONLIST call after
                    // the loop writes to the field again.
                    QuestionAnswerSearchBean answerSearchBean = new QuestionAnswerSearchBean();

                    QuestionAnswerSearchBean.QUESTIONLIST questionlist = answerSearchBean.new QUESTIONLIST();
                    questionlist.setID(baikelistdata.getBkId());
                    questionlist.setQUESTION(baikelistdata.getLongTitle());
                    questionlists.add(questionlist);
                }
                answerSearchBean.getData().get(i).setQUESTIONLIST(questionlists);
            }
            // Each item gets the whole bean plus index i to select its own entry, and the source
            // string to pick its rendering.
            QuestionSearchResultBaseItem baseItem = new QuestionSearchResultBaseItem(answerSearchBean, mContext, i,searchFrom);
            rootView.addView(baseItem.getRootView());
        }

    }

    public void setComeFrom(String searchFrom){
        this.searchFrom = searchFrom;
    }
    public String getComeFrom(){
        return searchFrom;
    }
    /**
     * 获取rootView
     * @return
     */
    public LinearLayout getRootView(){
        return rootView;
    }
}
