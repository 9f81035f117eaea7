/*
 * Backs the question search result ListView. Rows come from mBaseAdapter's getItem as
 * QuetionSearcDetailBean.Data. getView inflates a row once, caches its views in a ViewHolder
 * stored as the view's tag, and reuses that holder for recycled rows. It then loads the item's
 * photo into the circular avatar through one xUtils BitmapUtils instance shared by all rows.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.QuetionSearcDetailBean;
import com.brarinor.znzf.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;

/**
 * 问题搜索搜索页面总listview适配器
 *
 */
public class QuestionSearchDetailAdapter extends mBaseAdapter<QuetionSearcDetailBean.Data> {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Created once in the constructor and reused for every row, so all avatar loads share one
	 * loader.
	 */
	BitmapUtils bitmapUtils;
	public QuestionSearchDetailAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		bitmapUtils=new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the row's own layout params from the XML root are
			// not applied against the list.
			convertView = inflater.inflate(R.layout.item_question_search_questiondetail, null);
			holder = new ViewHolder();
			holder.user_img = (CircleImageView) convertView.findViewById(R.id.user_img);
			holder.questionsearch_username=(TextView) convertView.findViewById(R.id.questionsearch_username);
			holder.questionsearch_ask_time=(TextView) convertView.findViewById(R.id.questionsearch_ask_time);
			holder.questionsearch_reply_mind=(TextView) convertView.findViewById(R.id.questionsearch_reply_mind);
			holder.questionsearch_reply_manager=(TextView) convertView.findViewById(R.id.questionsearch_reply_manager);
			holder.questionsearch_reply_time=(TextView) convertView.findViewById(R.id.questionsearch_reply_time);
			holder.questionsearch_reply_like=(TextView) convertView.findViewById(R.id.questionsearch_reply_like);

			// Storing the holder as the tag lets the reuse branch skip all findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QuetionSearcDetailBean.Data category = getItem(position); 
		// Loads the PHOTO URL into the recycled avatar view, replacing whatever image that view
		// showed for an earlier row.
		bitmapUtils.display(holder.user_img, category.getPHOTO());
		//默认失败显示背景
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.loading_1);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.loading_1);

	
		return convertView;
	}

	/**
	 * One holder per inflated row, holding the avatar and the six text views looked up when the
	 * row was created.
	 */
	class ViewHolder {
		CircleImageView user_img;
		TextView questionsearch_username,questionsearch_ask_time,questionsearch_reply_mind,questionsearch_reply_manager,questionsearch_reply_time,questionsearch_reply_like;
	}
}
