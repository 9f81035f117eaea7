/*
 * Shows a bottom popup with a grid of share targets, each an icon and a caption taken from two
 * parallel arrays. The constructor copies every array entry into two lists that the grid adapter
 * reads by position, and remove(...) rebuilds those lists without the given indices.
 * getImplLayoutId picks the landscape or portrait layout and records the choice in isFull, which
 * getView uses for the caption colour. onCreate binds the grid and the cancel button, and attaches
 * whatever item listener was set before it ran.
 */
package com.brarinor.znzf.view.sharepopup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharePopuWindow extends BottomPopupView {
	private Context mContext;
	private GridView gv;
	/**
	 * Set by getImplLayoutId and read by getView: true means the landscape layout, with white
	 * captions instead of black.
	 */
	private boolean isFull;
	/**
	 * Attached to the grid only inside initView, so a listener set after onCreate has run is not
	 * passed to the grid.
	 */
	private AdapterView.OnItemClickListener itemClickListener;
	// 图标
	private int[] mImage = { R.mipmap.icon_share_news001,
							R.mipmap.icon_share_wechat001,
							R.mipmap.icon_share_friends001,
							R.mipmap.icon_share_qq001,
							R.mipmap.icon_share_share_link001 };
	// 标题
	private String[] mTitles = { "消息", "微信", "朋友圈", "QQ", "复制链接" };

	//动态listview
	private List<Integer> imagesList = new ArrayList<>();
	/**
	 * Kept index-aligned with imagesList, so grid position i shows imagesList[i] with
	 * titlesList[i].
	 */
	private List<String> titlesList = new ArrayList<>();

	public SharePopuWindow(Context context) {
		super(context);
		mContext = context;
		for (int i = 0; i < mImage.length; i++) {
			imagesList.addAll(Collections.singleton(mImage[i]));
			titlesList.add(mTitles[i]);
		}
	}


	@Override
	protected int getImplLayoutId() {
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isFull = true;
			return R.layout.popupwindow_share_full;
		}else {
			isFull = false;
			return R.layout.popupwindow_share_window;
		}
	}

	/**
	 * 注意 ：必须放在onCreate中
	 * 生命周期初始化方法
	 * 如 ：setContentView() 和 findViewById()
	 */
	@Override
	protected void onCreate() {
		super.onCreate();
		initView(mContext);
	}

	/**
	 * Rebuilds both lists from the full arrays, so calls replace rather than add up: remove(1)
	 * then remove(3) leaves only index 3 hidden. Indices outside 0..4 match nothing and are
	 * ignored.
	 */
	public void remove(int... i1){
		imagesList.clear();
		titlesList.clear();
		for (int i = 0; i < mImage.length; i++) {

			if (!intArrLookupInt(i1,i)) {
				imagesList.add(mImage[i]);
				titlesList.add(mTitles[i]);
			}
		}


	}
	/**
	 * Compares decimal string forms, which gives the same result as integer equality; rule 3
	 * against {1, 3} returns true.
	 */
	public static boolean intArrLookupInt(int[] rules, int rule) {
		String result = "" + rule;
		for (int i : rules) {
			if (result.equals("" + i)) {
				return true;
			}
		}
		return false;
	}

	private void initView(final Context context) {
		gv = findViewById(R.id.gv_share);
		gv.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return imagesList.size();
			}

			@Override
			public View getView(int i, View view, ViewGroup viewGroup) {
				// Inflates a new row on every call and does not reuse the recycled view.
				view = LayoutInflater.from(context).inflate(R.layout.item_share, null);
				ImageView iv_icon = view.findViewById(R.id.iv_share_icon);
				TextView tv_title = view.findViewById(R.id.tv_share_title);
				if (isFull) {
					tv_title.setTextColor(Color.WHITE);
				} else {
					tv_title.setTextColor(Color.BLACK);
				}
				iv_icon.setImageResource(imagesList.get(i));
				tv_title.setText(titlesList.get(i));
				return view;
			}

			@Override
			public Object getItem(int i) {
				// getItem and getItemId return fixed values; the click handler reads the caption
				// from the clicked view instead.
				return null;
			}

			@Override
			public long getItemId(int i) {
				return 0;
			}
		});
		TextView share_cancle = findViewById(R.id.share_cancle);
		share_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
		gv.setOnItemClickListener(itemClickListener);
	}


	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

}
