/*
 * Builds a two-column area picker: the left list holds groups that HouseDao builds from its area
 * list, and the right list holds the children of the chosen group. The constructor loads the left
 * data once, getConvertView inflates the layout and wires both RecyclerViews, and clicks update
 * leftPos and rightPos, which getParams turns into a name and value pair passed to the OnListener.
 * getConvertView must run before resetValue, because the adapters and views exist only after
 * initView.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 区域M
 */
public class AreaModule {
	private Context context;
	/**
	 * Filled once in the constructor; getParams reads mLeftList.get(leftPos), so it needs at least
	 * one entry.
	 */
	private List<MenuGroupBean> mLeftList = new ArrayList<>();
	/**
	 * Shared with rightAdapter and refilled in place on each left click, so the adapter keeps
	 * working on the same list object.
	 */
	private List<MenuBaseBean> mRightList = new ArrayList<>();
	@ViewInject(R.id.lvLeft)
	private RecyclerView lvLeft;
	@ViewInject(R.id.lvRight)
	private RecyclerView lvRight;
	private SuperAdapter leftAdapter;
	private SuperAdapter rightAdapter;
	/**
	 * Selected row of each column; both start at 0 and resetValue sets both back to 0.
	 */
	private int leftPos = 0;
	private int rightPos = 0;
	@ViewInject(R.id.ll_btn)
	private View ll_btn;
	/**
	 * Set by getConvertView; the click handlers check it for null and skip the callback when it is
	 * absent.
	 */
	private OnListener onListener;

	public interface OnListener {
		public void onClick(MenuBaseBean bean);
	}

	public AreaModule(Context context, String type) {
		this.context = context;
		initParams(context, type);
	}

	public AreaModule(Context context) {
		// Defaults the HouseDao type to SECOND_PROPERTY_TYPE.
		this(context, "SECOND_PROPERTY_TYPE");
	}


	private void initParams(Context context, String type) {
		HouseDao houseDao = new HouseDao(context, type);
		List<MenuBaseBean> areaList = houseDao.find_area_id();

		List<MenuGroupBean> plateList = new ArrayList<>();
		// Groups are looked up only when areas were found; otherwise the left list stays empty.
		if (areaList.size() > 0) {
			plateList = houseDao.find_plate_id(areaList, true);
		}

		mLeftList.addAll(plateList);
	}

	public View getConvertView(OnListener onListener) {
		this.onListener = onListener;
		// Each call inflates a new view and re-injects the fields, so only the latest view is tied
		// to this module; the tag lets a caller get the module back from the view.
		View convertView = LayoutInflater.from(context).inflate(R.layout.layout_area_menu, null);
		convertView.setTag(this);
		ViewUtils.inject(this, convertView);
		initView();
		return convertView;
	}

	public void initView() {
		ll_btn.setVisibility(View.GONE);
		lvLeft.setLayoutManager(new LinearLayoutManager(context));
		leftAdapter = new SuperAdapter<MenuGroupBean>(context, mLeftList, R.layout.item_multi_left) {
			@Override
			public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final MenuGroupBean item) {
				((TextView) holder.findViewById(R.id.textView1)).setGravity(Gravity.LEFT);//靠左
				holder.setText(R.id.textView1, item.getHeader());
				holder.findViewById(R.id.textView1).setSelected(leftPos == layoutPosition);
				// The selected row uses f2f3f7 and the others EBECF0; notifyDataSetChanged rebinds
				// every row, so the old selection loses its colour and bold text.
				holder.itemView.setBackgroundColor(context.getResources().getColor(leftPos == layoutPosition ? R.color.f2f3f7 : R.color.EBECF0));
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// rightPos returns to the first entry on each left selection. getParams checks it
						// against the size of the right list.
						leftPos = layoutPosition;
						rightPos = 0;
						notifyDataSetChanged();

						mRightList.clear();
						// A group without children hides the right column and reports the
						// selection at once; otherwise the right column is filled and the user
						// still picks from it.
						if (item.getChildren() == null || item.getChildren().size() == 0) {
							lvRight.setVisibility(View.GONE);
							if (onListener != null) {
								onListener.onClick(getParams());
							}
						} else {
							lvRight.setVisibility(View.VISIBLE);
							mRightList.addAll(item.getChildren());
							rightAdapter.notifyDataSetChanged();
						}
					}
				});

				if (holder.findViewById(R.id.textView1).isSelected()) {
					((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT_BOLD);
				} else {
					((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT);
				}
			}
		};
		lvLeft.setAdapter(leftAdapter);

		lvRight.setLayoutManager(new LinearLayoutManager(context));
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_divider_e3e4e6));
		lvRight.addItemDecoration(dividerItemDecoration);
		rightAdapter = new SuperAdapter<MenuBaseBean>(context, mRightList, R.layout.item_multi_left) {
			@Override
			public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final MenuBaseBean item) {
				((TextView) holder.findViewById(R.id.textView1)).setGravity(Gravity.LEFT);//靠左
				holder.setText(R.id.textView1, item.getName());
				holder.findViewById(R.id.textView1).setSelected(rightPos == layoutPosition);
				// In the right column the selected row is white and the others f2f3f7.
				holder.itemView.setBackgroundColor(context.getResources().getColor(rightPos == layoutPosition ? R.color.white : R.color.f2f3f7));
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						rightPos = layoutPosition;
						notifyDataSetChanged();
						if (onListener != null) {
							onListener.onClick(getParams());
						}
					}
				});
				if (holder.findViewById(R.id.textView1).isSelected()) {
					((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT_BOLD);
				} else {
					((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT);
				}
			}
		};
		lvRight.setAdapter(rightAdapter);
	}


	/**
	 * Before any left click the right list is empty, so with rightPos 0 the check 0 >= 0 holds and
	 * the first group's name and value are returned.
	 */
	public MenuBaseBean getParams() {
		MenuGroupBean bean1 = mLeftList.get(leftPos);
		String header = bean1.getHeader();
		// The value is the key_ID1 entry for 区域 joined to the group id as text.
		String value1 = DataProvider.key_ID1.get("区域") + bean1.getId();

		// An unrestricted left choice is labelled 区域 and carries an empty value.
		String name1 = !header.equals("不限") ? header : "区域";
		if (header.equals("不限")) {
			return new MenuBaseBean(name1, "");
		} else {
			// 区域下没有板块时直接返回区域
			if (rightPos >= mRightList.size()) {
				return new MenuBaseBean(name1, value1);
			}
			MenuBaseBean bean2 = mRightList.get(rightPos);
			// A right-side 不限 falls back to the left group's name and value.
			if (bean2.getName().equals("不限")) {
				return new MenuBaseBean(name1, value1);
			} else {
				String name2 = bean2.getName();
				// A concrete child uses key_ID2 instead of key_ID1, so the value names the child
				// rather than its group.
				String value2 = DataProvider.key_ID2.get("区域") + bean2.getId();
				return new MenuBaseBean(name2, value2);
			}
		}
	}

	/**
	 * Returns both columns to the first row and empties the right list without notifying the
	 * listener; lvRight keeps its current visibility.
	 */
	public void resetValue() {
		leftPos = 0;
		rightPos = 0;
		mRightList.clear();
		leftAdapter.notifyDataSetChanged();
		rightAdapter.notifyDataSetChanged();
		lvLeft.scrollToPosition(0);
		lvRight.scrollToPosition(0);
	}

}
