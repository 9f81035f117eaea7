/*
 * Binds MyHistoryQuestionBean items from the mBaseAdapter parent into item_myquestion rows. Each
 * row is reused through a ViewHolder kept in the view tag, and its title, time and two category
 * texts are set straight from the bean.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MyHistoryQuestionBean;

/**
 * 历史问题列表适配器
 *
 */
public class MyHistoryQuestionAdapter extends mBaseAdapter<MyHistoryQuestionBean> {
	private LayoutInflater inflater;
	private Context context;

	public MyHistoryQuestionAdapter(Context pContext) {
		context = pContext;
		inflater = LayoutInflater.from(pContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// five text views are looked up once and cached.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_myquestion, null);
			holder = new ViewHolder();
			holder.tv_left_corner = (TextView) convertView.findViewById(R.id.tv_left_corner);
			holder.tv_myquestion_title = (TextView) convertView.findViewById(R.id.tv_myquestion_title);
			holder.tv_left_time = (TextView) convertView.findViewById(R.id.tv_left_time);
			holder.tv_right_1 = (TextView) convertView.findViewById(R.id.tv_right_1);
			holder.tv_right_2 = (TextView) convertView.findViewById(R.id.tv_right_2);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The corner label is hidden only when status is exactly 0; any other value, negatives
		// included, shows it.
		MyHistoryQuestionBean myHistoryQuestionBean = getItem(position);
		// 根据状态显示角标
		holder.tv_left_corner.setVisibility(myHistoryQuestionBean.getStatus()==0?View.GONE:View.VISIBLE);
		// 添加标题
		holder.tv_myquestion_title.setText(myHistoryQuestionBean.getTitle());
		// 添加时间
		holder.tv_left_time.setText(myHistoryQuestionBean.getTime());
		// 添加问题关联分类1
		holder.tv_right_1.setText(myHistoryQuestionBean.getClass1());
		// 添加问题关联分类2
		holder.tv_right_2.setText(myHistoryQuestionBean.getClass2());
		return convertView;
	}
	
	/**
	 * Holds the row's text views so rebinding skips repeated findViewById calls.
	 */
	class ViewHolder {
		TextView tv_left_corner;
		TextView tv_left_time;
		TextView tv_myquestion_title;
		TextView tv_right_1;
		TextView tv_right_2;
	}


}
