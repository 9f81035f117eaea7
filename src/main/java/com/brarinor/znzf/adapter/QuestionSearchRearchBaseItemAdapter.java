/*
 * Lists question texts and marks the current search keyword in red. setKeyWord stores the term.
 * getView reuses rows through a ViewHolder tag and passes each item's QUESTION text to
 * changeColor, which wraps every occurrence of the keyword in a red font tag and renders the
 * result as HTML.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.QuestionAnswerSearchBean;

/**
 * 问题搜索搜索类别适配器
 * 
 * 
 */
public class QuestionSearchRearchBaseItemAdapter extends mBaseAdapter<QuestionAnswerSearchBean.QUESTIONLIST> {
	private final String TAG = "QuestionSearchRearchBaseItemAdapter";
	protected LayoutInflater mInflater;
	protected Context mContext;
	/**
	 * Term to highlight. It must be set through setKeyWord before rows are bound, because
	 * changeColor calls contains with it.
	 */
	private String keyWord;
	SpannableString msp = null;

	public QuestionSearchRearchBaseItemAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * 设置需要高亮的搜索关键字
	 * 
	 * @param keyWord
	 */
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holdView = null;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_of_question_listview,
					null);

			holdView = new ViewHolder();
			holdView.content = (TextView) convertView
					.findViewById(R.id.item_of_listview);

			convertView.setTag(holdView);
		} else {
			holdView = (ViewHolder) convertView.getTag();
		}

		// 给每一个控件设置文本

		QuestionAnswerSearchBean.QUESTIONLIST category = getItem(position);

		changeColor(category.getQUESTION(), holdView.content);

		return convertView;
	}


	/**
	 * Example: text "how to rent", keyword "rent" gives "how to <font color=#FF0000>rent</font>".
	 * replace swaps every occurrence, so a keyword that appears twice is coloured twice.
	 */
	private void changeColor(String text, TextView textView) {
		if (text.contains(keyWord)) {
			String s = "<font color=#FF0000>" + keyWord + "</font>";
			textView.setText(Html.fromHtml(text.replace(keyWord, s)));
		} else {
			// Without a match the plain text is set and no HTML parsing takes place.
			textView.setText(text);
		}

	}

	// viewHolder 复用控件
	class ViewHolder {
		TextView content;
	}
}
