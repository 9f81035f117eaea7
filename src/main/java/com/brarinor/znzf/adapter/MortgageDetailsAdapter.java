/*
 * Shows the progress steps of a mortgage record as a vertical timeline, one row per entry with a
 * name, a date and content. On bind, only the step whose progressName equals currentType has its
 * content open, with a down arrow and a red-outlined circle. The other steps are collapsed, with
 * an up arrow and a grey circle. The arrow toggles the content only in the view, not in the data,
 * so a rebind returns the row to the currentType rule.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MortgageRow;

import java.util.List;

/**
 * 抵押权的详情
 */
public class MortgageDetailsAdapter extends RecyclerView.Adapter<MortgageDetailsAdapter.ViewHolder> {
	private List<MortgageRow.DetailDate> mDetailDate;
	Context context;
	/**
	 * Must be set through setCurrentType before any row is bound, since onBindViewHolder calls
	 * equals on it.
	 */
	String currentType;

	/**
	 * 构造方法
	 */
	public MortgageDetailsAdapter(Context context, List<MortgageRow.DetailDate> list) {
		this.mDetailDate = list;
		this.context = context;
	}

	public void setCurrentType(String currentType){
		this.currentType = currentType;
	}

	public String getCurrentType(){
		return this.currentType;
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_mortgage_detail, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		MortgageRow.DetailDate detailDate = mDetailDate.get(position);

		holder.textView_sign.setText(detailDate.progressName);
		//抵押权详情 时间
		holder.textView_time.setText(detailDate.progress_date);
		//抵押权详情 内容 是否可见
		holder.textView_content.setText(detailDate.content);
		holder.textView_content.setVisibility(getCurrentType().equals(detailDate.progressName) ? View.VISIBLE : View.GONE);
		// 折叠箭头
		holder.imageView_sign.setBackground(holder.textView_content.getVisibility() == View.VISIBLE ? context.getResources().getDrawable(R.drawable.menu_expand_down) : context.getResources().getDrawable(R.drawable.menu_expand_up));
		holder.imageView_circle.setBackground(holder.textView_content.getVisibility() == View.VISIBLE ? context.getResources().getDrawable(R.drawable.round_red_stroke1) : context.getResources().getDrawable(R.drawable.round_e5e5e5));
		//隐藏 竖线
		holder.textView_line.setVisibility(mDetailDate.size() - 1 == position ? View.INVISIBLE : View.VISIBLE);
		// 折叠箭头的点击事件
		holder.imageView_sign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 切换内容的显示状态
				holder.textView_content.setVisibility(holder.textView_content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				v.setBackground(holder.textView_content.getVisibility() == View.VISIBLE ? context.getResources().getDrawable(R.drawable.menu_expand_down) : context.getResources().getDrawable(R.drawable.menu_expand_up));
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDetailDate.size();
	}



	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView textView_sign,textView_time,textView_content,textView_line;
		ImageView imageView_sign,imageView_circle;
		public ViewHolder(View itemView) {
			super(itemView);
			textView_sign = (TextView) itemView.findViewById(R.id.textView_sign);
			textView_time = (TextView) itemView.findViewById(R.id.textView_time);
			textView_content = (TextView) itemView.findViewById(R.id.textView_content);
			textView_line = (TextView) itemView.findViewById(R.id.textView_line);
			imageView_sign = (ImageView) itemView.findViewById(R.id.imageView_sign);
			imageView_circle = (ImageView) itemView.findViewById(R.id.imageView_circle);
		}
	}
}
