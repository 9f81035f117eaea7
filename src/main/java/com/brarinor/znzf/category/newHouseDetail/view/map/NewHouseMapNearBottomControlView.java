/*
 * A row of nine point-of-interest buttons, with at most one marked as selected. It inflates its
 * layout, binds the nine items through xUtils injection, and gives each item a label and an
 * unselected icon. It then sizes each item to a fraction of the screen width. A tap records the
 * matching MapPoiType, then redraws every item: the chosen one gets the selected icon and red
 * text, and the rest get the unselected icon and gray text. The owner is told the chosen label.
 * Icon lookups are keyed by the label text, so labels and map keys must match.
 */
package com.brarinor.znzf.category.newHouseDetail.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.map.base.MapPoiType;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.view.MapPoiBottomItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

public class NewHouseMapNearBottomControlView extends LinearLayout  {

    /**
     * The container whose MapPoiBottomItem children renderWith resizes.
     */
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

    private Context mContext;
    private View root;
    /**
     * Stays null until an item is tapped or the setter is called.
     */
    private MapPoiType currentSelectType = null;
    /**
     * The item highlighted last, whether by tap or by change(int, boolean).
     */
    private MapPoiBottomItem currentSeletedItem = null;
    private OnBottomItemSelected mOnBottomItemSelected;
    /**
     * Order defines the indexes used by change(int, boolean): index 0 is mItem1, and so on through
     * index 8 for mItem9.
     */
    private ArrayList<MapPoiBottomItem> bottomItemList = new ArrayList<>();
    /**
     * Maps each label string to its unselected icon. iconListChecked maps the same keys to
     * selected icons.
     */
    private HashMap<String,Integer> iconList = new HashMap<>();
    private HashMap<String,Integer> iconListChecked = new HashMap<>();

    public NewHouseMapNearBottomControlView(Context context) {
        super(context);
        initUI(context);
    }

    public NewHouseMapNearBottomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    /**
     * The order matters. Injection fills the item fields that initData uses, and renderWith needs
     * the items' layout params before root is attached.
     */
    private void initUI(Context context){
        mContext = context;
        root = LayoutInflater.from(context).inflate(R.layout.new_house_map_poi_bottoms,null);
        // Fills the @ViewInject fields from the inflated root and binds the @OnClick handler
        // below.
        ViewUtils.inject(this,root);
        initData();
        renderWith();
        addView(root);
    }

    private void initData(){

        // Icons are set in a different order from labels, but each item ends with an icon that
        // matches its label, for example mItem3 with school.
        mItem3.setIcon(R.drawable.ic_new_house_shcool_un_select);
        mItem1.setIcon(R.drawable.ic_new_house_bus_un_select);
        mItem2.setIcon(R.drawable.ic_new_house_subway_un_select);
        mItem6.setIcon(R.drawable.ic_new_house_hospital_un_select);
        mItem7.setIcon(R.drawable.ic_new_house_bank_un_select);
        mItem4.setIcon(R.drawable.ic_new_house_restaurant_un_select);
        mItem5.setIcon(R.drawable.ic_new_house_shop_un_select);
        mItem8.setIcon(R.drawable.ic_new_house_park_un_select);
        mItem9.setIcon(R.drawable.ic_new_house_recreation_un_select);

        mItem1.setText(R.string.bus);
        mItem2.setText(R.string.sub);
        mItem3.setText(R.string.school);
        mItem4.setText(R.string.restaurant);
        mItem5.setText(R.string.shop);
        mItem6.setText(R.string.hospital);
        mItem7.setText(R.string.bank);
        mItem8.setText(R.string.part);
        mItem9.setText(R.string.intertament);

        // Clearing keeps the list at exactly nine entries.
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

        // Keys are resolved string text, because change looks icons up by each item's
        // getTextContent. A label missing from these maps makes get return null, and unboxing that
        // null to int throws NullPointerException.
        iconList.put(mContext.getString(R.string.bus),R.drawable.ic_new_house_bus_un_select);
        iconList.put(mContext.getString(R.string.sub),R.drawable.ic_new_house_subway_un_select);
        iconList.put(mContext.getString(R.string.school),R.drawable.ic_new_house_shcool_un_select);
        iconList.put(mContext.getString(R.string.restaurant),R.drawable.ic_new_house_restaurant_un_select);
        iconList.put(mContext.getString(R.string.shop),R.drawable.ic_new_house_shop_un_select);
        iconList.put(mContext.getString(R.string.hospital),R.drawable.ic_new_house_hospital_un_select);
        iconList.put(mContext.getString(R.string.bank),R.drawable.ic_new_house_bank_un_select);
        iconList.put(mContext.getString(R.string.part),R.drawable.ic_new_house_park_un_select);
        iconList.put(mContext.getString(R.string.intertament),R.drawable.ic_new_house_recreation_un_select);


        iconListChecked.put(mContext.getString(R.string.bus),R.drawable.ic_new_house_bus_select);
        iconListChecked.put(mContext.getString(R.string.sub),R.drawable.ic_new_house_subway_select);
        iconListChecked.put(mContext.getString(R.string.school),R.drawable.ic_new_house_shcool_select);
        iconListChecked.put(mContext.getString(R.string.restaurant) ,R.drawable.ic_new_house_restaurant_select);
        iconListChecked.put(mContext.getString(R.string.shop),R.drawable.ic_new_house_shop_select);
        iconListChecked.put(mContext.getString(R.string.hospital),R.drawable.ic_new_house_hospital_select);
        iconListChecked.put(mContext.getString(R.string.bank),R.drawable.ic_new_house_bank_select);
        iconListChecked.put(mContext.getString(R.string.part),R.drawable.ic_new_house_park_select);
        iconListChecked.put(mContext.getString(R.string.intertament),R.drawable.ic_new_house_recreation_select);

    }

    /**
     * Set only by onClick or setCurrentSelectType. change(int, boolean) leaves it untouched.
     */
    public MapPoiType getCurrentSelectType() {
        return currentSelectType;
    }

    public void setCurrentSelectType(MapPoiType currentSelectType) {
        this.currentSelectType = currentSelectType;
    }

    public void setOnBottomItemSelected(OnBottomItemSelected listener){
        mOnBottomItemSelected = listener;
    }

    /**
     * Bound to these nine ids by the ViewUtils.inject call in initUI.
     */
    @OnClick({R.id.item1,R.id.item2,R.id.item3,R.id.item4,R.id.item5,R.id.item6,R.id.item7,R.id.item8,R.id.item9})
    public void onClick(View v){
        // Each case records the POI type, then highlights the item. Passing false means the
        // listener is notified.
        switch (v.getId()){
            case R.id.item1:
                currentSelectType = MapPoiType.BUS;
                change(mItem1,false);
                break;
            case R.id.item2:
                currentSelectType = MapPoiType.SUB;
                change(mItem2,false);
                break;
            case R.id.item3:
                currentSelectType = MapPoiType.SCHOOL;
                change(mItem3,false);
                break;
            case R.id.item4:
                currentSelectType = MapPoiType.RESTAURANTE;
                change(mItem4,false);
                break;
            case R.id.item5:
                currentSelectType = MapPoiType.SHOP;
                change(mItem5,false);
                break;
            case R.id.item6:
                currentSelectType = MapPoiType.HOSPITAL;
                change(mItem6,false);
                break;
            case R.id.item7:
                currentSelectType = MapPoiType.BANK;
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
     * An out-of-range index is ignored: with nine items, change(9, true) does nothing. This path
     * updates only the highlight, not currentSelectType.
     */
    public void change(int idnex,boolean notify){
        if(idnex>=0&&idnex<bottomItemList.size()){
            MapPoiBottomItem view = bottomItemList.get(idnex);
            change(view,notify);
        }
    }

    /**
     * Marks item as selected, resets all others, and optionally reports the label.
     */
    private void change(MapPoiBottomItem item,boolean notify){
        currentSeletedItem = item;
        int temp = iconListChecked.get(currentSeletedItem.getTextContent());
        currentSeletedItem.setIcon(temp);

        currentSeletedItem.getTextView().setTextColor(getResources().getColor(R.color.red_main));

        // Items are compared by label text rather than identity. Any item sharing the selected
        // label would also skip the reset.
        for(MapPoiBottomItem t : bottomItemList){
            if(!currentSeletedItem.getTextContent().equals(t.getTextContent())){
                t.setIcon(iconList.get(t.getTextContent()));
                t.getTextView().setTextColor(getResources().getColor(R.color.gray_700));
            }

        }
        // The callback runs only when notify is false. Taps pass false, and change(index, true)
        // redraws silently.
        if(!notify&&mOnBottomItemSelected!=null){
            mOnBottomItemSelected.onItemSelected(currentSeletedItem.getTextContent());
        }

    }

    /**
     * Each item gets a fixed width of the screen width divided by 6.5.
     */
    private void renderWith(){
        int width = ScreenUtils.getScreenWidth(mContext);
        // For example, 1080px / 6.5 = 166.15, truncated to 166px per item.
        int screenItemWidth = (int) (width/6.5);

        for(int i=0;i<linear_bottom.getChildCount();i++){
            // Only MapPoiBottomItem children are resized; any other child keeps its layout width.
            if(linear_bottom.getChildAt(i) instanceof MapPoiBottomItem){
                MapPoiBottomItem view = (MapPoiBottomItem) linear_bottom.getChildAt(i);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = screenItemWidth;
                view.setLayoutParams(params);
            }

        }

    }

    /**
     * Returns an empty string when nothing has been selected yet.
     */
    public String getCurrentSelectedText(){
        if(currentSeletedItem!=null){
            return  currentSeletedItem.getTextContent();
        }else{
            return  "";
        }

    }


    /**
     * Receives the selected item's label text, not its MapPoiType.
     */
    public interface OnBottomItemSelected{
        void onItemSelected(String text);
    }
}
