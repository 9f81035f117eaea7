/*
 * Shows a row of nine map point-of-interest category buttons: it inflates its layout, injects the
 * item views, labels them, then sizes each one from the screen width. A click records the matching
 * MapPoiType and highlights that item by swapping in its coloured icon, found by the item's label,
 * while every other item gets its grey icon and grey text. Both icon maps are keyed by the same
 * label strings given to the items, so labels and keys must stay in step. After highlighting, a
 * registered listener gets the chosen label unless the change was an initialization.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.map.base.MapPoiType;
import com.brarinor.znzf.utils.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

public class PeripheraMapBottomControlView extends LinearLayout{
	private static final String TAG = "PeripheraMapBottomContr";
	private Context mContext;
	private View root;
	
	/**
	 * Set only by onClick and setCurrentSelectType; change() never updates it.
	 */
	private MapPoiType currentSelectType = null;
	/**
	 * Null until the first change(); getCurrentSelectedText returns an empty string in that case.
	 */
	private MapPoiBottomItem currentSeletedItem = null;
	
	private OnBottomItemSelected mOnBottomItemSelected;
	
	@ViewInject(R.id.linear_map_bottom_control)
	LinearLayout linear_bottom;
	@ViewInject(R.id.item1)
	private MapPoiBottomItem mItem1;
	@ViewInject(R.id.item2)
	private MapPoiBottomItem mItem2;
	@ViewInject(R.id.item3)
	private MapPoiBottomItem mItem3;
	@ViewInject(R.id.item4)
	private MapPoiBottomItem mItem4;
	@ViewInject(R.id.item5)
	private MapPoiBottomItem mItem5;
	@ViewInject(R.id.item6)
	private MapPoiBottomItem mItem6;
	@ViewInject(R.id.item7)
	private MapPoiBottomItem mItem7;
	@ViewInject(R.id.item8)
	private MapPoiBottomItem mItem8;
	@ViewInject(R.id.item9)
	private MapPoiBottomItem mItem9;
	
	private ArrayList<MapPoiBottomItem> bottomItemList = new ArrayList<MapPoiBottomItem>();
	
	/**
	 * Grey (unselected) icons keyed by label text; change() looks them up with getTextContent(),
	 * so each key must equal the text its item reports.
	 */
	private HashMap<String, Integer> iconList = new HashMap<String, Integer>();
	/**
	 * Coloured (selected) icons, keyed by the same label strings as iconList.
	 */
	private HashMap<String, Integer> iconListChecked = new HashMap<String, Integer>();
	
	/**
	 * The callback receives the selected item's label text, not a MapPoiType.
	 */
	public interface OnBottomItemSelected{
		public void onItemSelected(String keyword);
	}
	
	public PeripheraMapBottomControlView(Context context) {
		super(context);
		initUI(context);
	}
	public PeripheraMapBottomControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}
	private void initUI(Context mContext){
		this.mContext = mContext;
		// Inflated with no parent, so the root's XML layout attributes are not applied; the root
		// is added as a child at the end of initUI.
		root = LayoutInflater.from(this.mContext).inflate(R.layout.map_poi_bottoms, null);
		// Fills the @ViewInject fields and binds the @OnClick handler; it must run before initData
		// and renderWith, which both dereference the injected views.
		ViewUtils.inject(PeripheraMapBottomControlView.this, root);
		
		initData();
		renderWith();
		this.addView(root);
	}
	
	private void initData(){
		mItem1.setIcon(R.drawable.icon_shcool1_gray);
		mItem2.setIcon(R.drawable.icon_bus_gray);
		mItem3.setIcon(R.drawable.ionc_sub_gray);
		mItem4.setIcon(R.drawable.icon_hospital_gray);
		mItem5.setIcon(R.drawable.icon_bank_grey);
		mItem6.setIcon(R.drawable.icon_restaurant_gray);
		mItem7.setIcon(R.drawable.icon_shop_gray);
		mItem8.setIcon(R.drawable.icon_part_gray);
		mItem9.setIcon(R.drawable.icon_intertament_grey);
		
		mItem1.setText(R.string.school);
		mItem2.setText(R.string.bus);
		mItem3.setText(R.string.sub);
		mItem4.setText(R.string.hospital);
		mItem5.setText(R.string.bank);
		mItem6.setText(R.string.restaurant);
		mItem7.setText(R.string.shop);
		mItem8.setText(R.string.part);
		mItem9.setText(R.string.intertament);
		
		// List order defines the indexes used by change(int, boolean): index 0 is school, index 8
		// is entertainment.
		bottomItemList.clear();
		bottomItemList.add(mItem1);
		bottomItemList.add(mItem2);
		bottomItemList.add(mItem3);
		bottomItemList.add(mItem4);
		bottomItemList.add(mItem5);
		bottomItemList.add(mItem6);
		bottomItemList.add(mItem7);
		bottomItemList.add(mItem8);
		bottomItemList.add(mItem9);
		
		iconList.put(mContext.getString(R.string.school), R.drawable.icon_shcool1_gray);
		iconList.put(mContext.getString(R.string.bus), R.drawable.icon_bus_gray);
		iconList.put(mContext.getString(R.string.sub), R.drawable.ionc_sub_gray);
		iconList.put(mContext.getString(R.string.hospital), R.drawable.icon_hospital_gray);
		iconList.put(mContext.getString(R.string.bank), R.drawable.icon_bank_grey);
		iconList.put(mContext.getString(R.string.restaurant), R.drawable.icon_restaurant_gray);
		iconList.put(mContext.getString(R.string.shop), R.drawable.icon_shop_gray);
		iconList.put(mContext.getString(R.string.part), R.drawable.icon_part_gray);
		iconList.put(mContext.getString(R.string.intertament), R.drawable.icon_intertament_grey);
		
		iconListChecked.put(mContext.getString(R.string.school), R.drawable.icon_shcool1);
		iconListChecked.put(mContext.getString(R.string.bus), R.drawable.icon_bus);
		iconListChecked.put(mContext.getString(R.string.sub), R.drawable.icon_sub);
		iconListChecked.put(mContext.getString(R.string.hospital), R.drawable.icon_hospital);
		iconListChecked.put(mContext.getString(R.string.bank), R.drawable.icon_bank);
		iconListChecked.put(mContext.getString(R.string.restaurant), R.drawable.icon_restaurant);
		iconListChecked.put(mContext.getString(R.string.shop), R.drawable.icon_shop);
		iconListChecked.put(mContext.getString(R.string.part), R.drawable.icon_part);
		iconListChecked.put(mContext.getString(R.string.intertament), R.drawable.icon_intertaent);
	}
	
	public MapPoiType getCurrentSelectType() {
		return currentSelectType;
	}
	public void setCurrentSelectType(MapPoiType currentSelectType) {
		this.currentSelectType = currentSelectType;
	}
	
	public void setOnBottomItemSelected(OnBottomItemSelected mOnBottomItemSelected) {
		this.mOnBottomItemSelected = mOnBottomItemSelected;
	}
	
	@OnClick({R.id.item1,R.id.item2,R.id.item3,R.id.item4,R.id.item5,R.id.item6,R.id.item7,R.id.item8,R.id.item9})
	public void onClick(View view){
		// Each case sets the category type first and then highlights with isInit false, so a user
		// click always reaches the listener if one is set.
		switch (view.getId()) {
		case R.id.item1:
			currentSelectType = MapPoiType.SCHOOL;
			change(mItem1,false);
			break;
		case R.id.item2:
			currentSelectType = MapPoiType.BUS;
			change(mItem2,false);
			break;
		case R.id.item3:
			currentSelectType = MapPoiType.SUB;
			change(mItem3,false);
			break;
		case R.id.item4:
			currentSelectType = MapPoiType.HOSPITAL;
			change(mItem4,false);
			break;
		case R.id.item5:
			currentSelectType = MapPoiType.BANK;
			change(mItem5,false);
			break;
		case R.id.item6:
			currentSelectType = MapPoiType.RESTAURANTE;
			change(mItem6,false);
			break;
		case R.id.item7:
			currentSelectType = MapPoiType.SHOP;
			change(mItem7,false);
			break;
		case R.id.item8:
			currentSelectType = MapPoiType.PART;
			change(mItem8,false);
			break;
		case R.id.item9:
			currentSelectType = MapPoiType.INTERTAMENT;
			change(mItem9,false);
			break;
		}
	}
	
	/**
	 * 切换选中状态到第n项 
	 * @param index 角标
	 */
	public void change(int index,boolean isInit){
		// Out-of-range indexes are ignored: change(9, true) does nothing, while change(0, true)
		// highlights the school item without a callback.
		if(index >=0 && index < bottomItemList.size())
			change(bottomItemList.get(index),isInit);
	}
	
	/**
	 * 切换选中状态
	 * @param selectedItem 目标项
	 * @param isInit 是否初始化(是：不触发回调；否，则反之)
	 */
	private void change(MapPoiBottomItem selectedItem,boolean isInit){
		currentSeletedItem = selectedItem;
		// If the label is not a key, get returns null and unboxing it to int throws a
		// NullPointerException.
		int iconCurrent = iconListChecked.get(currentSeletedItem.getTextContent());
		currentSeletedItem.setIcon(iconCurrent);
		currentSeletedItem.getTextView().setTextColor(getResources().getColor(R.color.red_color));
		for(MapPoiBottomItem item : bottomItemList){
			// Items are matched to the selection by label text rather than by reference.
			if(!currentSeletedItem.getTextContent().equals(item.getTextContent())){
				int icon = iconList.get(item.getTextContent());
				item.setIcon(icon);
				item.getTextView().setTextColor(getResources().getColor(R.color.gray_700));
			}
		}
		
		// isInit true suppresses the callback, and a null listener is allowed.
		if(!isInit && mOnBottomItemSelected != null)
			mOnBottomItemSelected.onItemSelected(currentSeletedItem.getTextContent());
	}
	
	private void renderWith(){
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		// Example: a 1080 px wide screen gives 1080 / 6.5 = 166.15, truncated to 166 px per item,
		// so the nine items together take 1494 px, more than the screen width.
		double itemWidth = screenWidth / 6.5;
		int width = (int)itemWidth;
		// Only children that are MapPoiBottomItem are resized; other children keep their layout
		// widths.
		for(int i = 0;i < linear_bottom.getChildCount();i++){
			if(linear_bottom.getChildAt(i) instanceof MapPoiBottomItem){
				MapPoiBottomItem item = (MapPoiBottomItem) linear_bottom.getChildAt(i);
				ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
				layoutParams.width = width;
				item.setLayoutParams(layoutParams);
			}
		}
	}
	
	public String getCurrentSelectedText(){
		// Stays empty until some item has been selected.
		String text = "";
		if(currentSeletedItem != null)
			text = currentSeletedItem.getTextContent();
		return text;
	}
	
}
