/*
 * A BaseQuickAdapter for address suggestions that shows each result's key with every literal
 * occurrence of the current search text in red. The search text is stored by setNewData(String,
 * List) before the rows are replaced, and convert reads it for every row. Taps on the row
 * container go to the base adapter's child-click listener.
 */
package com.brarinor.znzf.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SuggestionResults;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionResultAdapter extends BaseQuickAdapter<SuggestionResults, BaseViewHolder> {

    /**
     * This is the keyword that the next bind highlights. It is set only through the two-argument
     * setNewData, so the plain setNewData keeps the old one.
     */
    private String detail_address;

    public SuggestionResultAdapter(int layoutResId, @Nullable List<SuggestionResults> data) {
        super(layoutResId, data);
    }


    public void setNewData(String detail_address, @Nullable List<SuggestionResults> data) {
        this.detail_address = detail_address;
        setNewData(data);
    }

    @Override
    protected void convert( BaseViewHolder holder,  SuggestionResults item) {
        TextView  tv_address = holder.getView(R.id.tv_address);
        // Each bind builds a fresh SpannableString, so highlights from a recycled row never carry
        // over.
        tv_address.setText(matcherSearchText(item.getKey(), detail_address));
        holder.setText(R.id.tv_detail_address,item.getTag()+" "+item.getAddress());
        holder.addOnClickListener(R.id.lay_address);
    }

    /*
     * 设置关键字颜色 */
    public SpannableString matcherSearchText(String string, String guanjianzi) {
        // For example, with the key "Central Park" and the keyword "Park", the single match covers
        // offsets 8 to 12, and only that range gets the red style.
        SpannableString ss = new SpannableString(string);

        // the keyword is user input, match it literally
        Pattern pattern = Pattern.compile(Pattern.quote(guanjianzi));
        Matcher matcher = pattern.matcher(ss);
        // find() carries on after each match, so every non-overlapping occurrence gets its own
        // span.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new TextAppearanceSpan(mContext, R.style.colorRed), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
