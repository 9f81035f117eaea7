/*
 * Builds a three-column area filter from data loaded through HouseDao. The left column lists tabs
 * taken from areas (区域, 地铁, 周边), the right column lists the groups of the chosen tab, and the hint
 * column lists the children of the chosen group. The constructor loads the data, and
 * getConvertView inflates and binds the views; selectPos, resetValue and setDefaultSource do
 * nothing before that. The adapters' click handlers and getParams share leftPos, rightPos, hintPos
 * and the three backing lists. getParams turns the current choice into a MenuBaseBean plus a
 * MenuSelectBean, which OnListener receives either on confirm or, outside multi-check mode,
 * directly on click.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AreaGroupBean;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.view.list_select.DataProvider;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 区域筛选菜单
 */
public class AreaModule2 {

    /**
     * Filled by ViewUtils.inject in getConvertView, as are the other annotated views; they are
     * null before that call.
     */
    @ViewInject(R.id.lvLeft)
    private RecyclerView lvLeft;
    @ViewInject(R.id.lvRight)
    private RecyclerView lvRight;
    @ViewInject(R.id.lvHint)
    private RecyclerView lvHint;

    @ViewInject(R.id.ll_btn)
    private View ll_btn;

    private OnListener onListener;
    private SuperAdapter leftAdapter,rightAdapter,hintAdapter;//左侧,右侧,提示列表的三个adapter
    private Context context;
    private List<AreaGroupBean> mLeftList = new ArrayList<>();
    /**
     * Current right-column groups, indexed by rightPos. They are refilled in place from the chosen
     * tab's children whenever the left choice changes, and then the right adapter is notified.
     */
    private List<MenuGroupBean> mRightList = new ArrayList<>();
    /**
     * Hints of the chosen right group. Each bean carries its own selected and recorded flags,
     * which the hint adapter, getParams and setDefaultSource read.
     */
    private List<MenuBaseBean> mHintList = new ArrayList<>();
    /**
     * Indices of the current tab and group. getParams treats rightPos 0 as no specific group, and
     * selectPos hides the hint column for it.
     */
    private int leftPos = 0;
    private int rightPos = 0;
    /**
     * Positions saved by getParams, and by setDefaultSource when it matches an item.
     * setDefaultSource(null) returns to them, so clicks made since then are undone.
     */
    private int defaultLPos = 0;
    private int defaultRPos = 0;
    /**
     * Positions of the checked hints in mHintList. It is null until a hint click or selectPos
     * fills it, and it is set back to null after confirm. In multi-check mode position 0 stands
     * for 不限 and is removed once another hint is checked.
     */
    private List<Integer> hintPos;
    private String[]areas={"区域","地铁","周边"};
    /**
     * Filled once by initParams, one bean per left tab, each holding that tab's right-column
     * groups.
     */
    private List<AreaGroupBean> groupBeans = new ArrayList<>();//左侧区域,地铁,周边集合
    /**
     * When true, the reset and confirm buttons are shown. Together with isMultipleCheck it decides
     * whether clicks report at once or wait for confirm.
     */
    private boolean multiple = true;//多选
    private boolean isMultipleCheck = true;//选择模式，默认多选
    /**
     * Mode string from the caller. findAgent, map and areaCollection keep only the first tab,
     * findcard keeps the first two, and findAgent also drops the four 非… groups. The empty default
     * keeps all tabs.
     */
    private String leftMenuControl ="";
    /**
     * Selection applied by setDefaultSource at the end of initView. A null value restores the
     * saved positions instead.
     */
    private MenuBaseBean defaultMenu;

    public AreaModule2(Context context,String prefixKey, MenuBaseBean menu) {
        this.defaultMenu = menu;
        initParams(context,prefixKey,true, true);
    }

    public AreaModule2(Context context,String prefixKey, MenuBaseBean menuBaseBean, String leftMenuControl) {
        this.defaultMenu = menuBaseBean;
        // Set before initParams, because initParams reads leftMenuControl to filter groups and
        // choose tabs.
        this.leftMenuControl = leftMenuControl;
        initParams(context,prefixKey,true, true);
    }
    public AreaModule2(Context context, String prefixKey, MenuBaseBean menuBaseBean, String leftMenuControl, boolean isMultipleCheck) {
        this.defaultMenu = menuBaseBean;
        this.leftMenuControl = leftMenuControl;
        this.isMultipleCheck = isMultipleCheck;
        initParams(context,prefixKey, true, isMultipleCheck);
    }
    public AreaModule2(Context context, MenuBaseBean menu){
        // Delegates with the prefix key NEW_PROPERTY_TYPE, which initParams hands to HouseDao.
        this(context,"NEW_PROPERTY_TYPE", menu);
    }


    /**
     * 获取对应变量
     */
    private void initParams(Context context, String key, boolean isMultiple, boolean isMultipleCheck){
        // Loads areas with their plates, metro lines with their stations, and distance groups
        // through one HouseDao, then pairs them with the chosen tab names in groupBeans.
        this.context = context;
        multiple = isMultiple;
        this.isMultipleCheck = isMultipleCheck;
        List<MenuBaseBean> listPlate;
        List<MenuGroupBean> beanAreas = new ArrayList<>();
        HouseDao houseDao=new HouseDao(context, key);
        listPlate=houseDao.find_area_id();
        // Plates are queried only when at least one area exists. Otherwise the first tab keeps an
        // empty group list, and initView then builds no adapters.
        if(listPlate.size()>0){
            beanAreas=houseDao.find_plate_id(listPlate, false);
            // Removing through the iterator drops matching groups while the loop is still walking
            // the list.
            if(leftMenuControl.equals("findAgent")){
                Iterator<MenuGroupBean> it = beanAreas.iterator();
                while(it.hasNext()){
                    MenuGroupBean next = it.next();
                    if("非广州".equals(next.getHeader())||
                            "非东莞".equals(next.getHeader())||
                            "非佛山".equals(next.getHeader())||
                            "非清远".equals(next.getHeader())){
                        it.remove();
                    }
                }
            }
        }

        List<MenuBaseBean> listMetro;
        List<MenuGroupBean> beanMetros = new ArrayList<>();
        listMetro =houseDao.find_metro_id();
        if(listMetro.size()>0){
            beanMetros=houseDao.find_station_id(listMetro);
        }

        List<MenuGroupBean> beanDistances=new ArrayList<>();
        List<MenuGroupBean> beanTempDistances = houseDao.find_distance_id();
        if(beanTempDistances.size()>0){
            String headStr = beanTempDistances.get(0).getHeader();
            // A 不限 group with an empty id goes first unless the first loaded header already is 不限,
            // so a non-empty distance tab opens with an unlimited choice at position 0.
            if(!headStr.equals("不限")){
                MenuGroupBean bean = new MenuGroupBean();
                bean.setHeader("不限");
                bean.setId("");
                beanDistances.add(bean);

            }
            beanDistances.addAll(beanTempDistances);
        }

        //获取左侧的条目名称
        List<String> left=new ArrayList<>();
        if(leftMenuControl.equals("findAgent")||leftMenuControl.equals("map")||leftMenuControl.equals("areaCollection")){
            left.add(areas[0]);
        }else {
            if(leftMenuControl.equals("findcard")){
                // areas.length-1 keeps 区域 and 地铁 and leaves out 周边.
                for(int i = 0; i< areas.length-1; i++){
                    left.add(areas[i]);
                }
            }else{
                for(int i=0;i<areas.length;i++){
                    // On a substation 地铁 (index 1) is skipped, so the tabs become 区域 and 周边.
                    if(AppUtils.isSubstation(context)){
                        if(i!=1)left.add(areas[i]);
                    }else {
                        left.add(areas[i]);
                    }
                }
            }
        }
        // Data is paired by position. On a substation index 0 gets areas and every later tab gets
        // distances; otherwise indices 0, 1 and 2 get areas, metros and distances. getParams reads
        // leftPos with the same mapping.
        for(int i=0;i<left.size();i++){
            AreaGroupBean areaGroupBean = AppUtils.isSubstation(context)?
                    new AreaGroupBean(left.get(i), i==0?beanAreas:beanDistances):
                    new AreaGroupBean(left.get(i), i==0?beanAreas:i==1?beanMetros:beanDistances);
            groupBeans.add(areaGroupBean);
        }




    }


    /**
     * Stores the listener, inflates the menu layout and injects the annotated views before
     * initView runs, since initView needs lvLeft, lvRight, lvHint and ll_btn. The returned view is
     * tagged with this module so callers can get it back from the view.
     */
    public View getConvertView(final OnListener onClickListener) {
        this.onListener = onClickListener;

        View view=LayoutInflater.from(context).inflate(R.layout.layout_area_menu,null);
        view.setTag(this);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }


    public void initView(){

        ll_btn.setVisibility(View.GONE);

        // The adapters are created only when the first column has children. resetValue, selectPos
        // and setDefaultSource return without them, and the buttons stay hidden.
        if (groupBeans==null||groupBeans.size()==0||groupBeans.get(0).getChildrens()==null||
                groupBeans.get(0).getChildrens().size()==0)return;
        ll_btn.setVisibility(multiple?View.VISIBLE:View.GONE);
        // mLeftList becomes the same list as groupBeans, and the right column starts with the
        // first tab's groups to match leftPos 0.
        mLeftList = groupBeans;
        mRightList.addAll(mLeftList.get(0).getChildrens());

        lvLeft.setLayoutManager(new LinearLayoutManager(context));
        leftAdapter = new SuperAdapter<AreaGroupBean>(context, groupBeans, R.layout.item_multi_left) {
            @Override
            public void onBind(final SuperViewHolder holder, final int viewType, int layoutPosition, final AreaGroupBean item) {
                TextView textView1 =  holder.findViewById(R.id.textView1);
                textView1.setGravity(Gravity.LEFT);
                holder.setText(R.id.textView1, item.getName());
                // The row at leftPos is flagged selected and shaded differently; the bold typeface
                // further down follows from that flag.
                holder.findViewById(R.id.textView1).setSelected(leftPos==layoutPosition?true:false);
                holder.itemView.setBackgroundColor(context.getResources().
                        getColor(leftPos==layoutPosition?R.color.f2f3f7:R.color.EBECF0));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a tab replaces the right list with that tab's groups, moves the
                        // right selection back to 0 and hides the hints, so no hint of another tab
                        // stays visible. hintPos is left as it was.
                        leftPos = layoutPosition;
                        notifyDataSetChanged();

                        mRightList.clear();
                        mRightList.addAll(item.getChildrens());
                        rightPos = 0;

                        rightAdapter.notifyDataSetChanged();

                        mHintList.clear();
                        lvHint.setVisibility(View.INVISIBLE);

                    }
                });

                if(holder.findViewById(R.id.textView1).isSelected()){
                    ((TextView)holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT_BOLD);
                }else {
                    ((TextView)holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT);
                }

            }
        };
        lvLeft.setAdapter(leftAdapter);



        lvRight.setLayoutManager(new LinearLayoutManager(context));
        rightAdapter = new SuperAdapter<MenuGroupBean>(context, mRightList, R.layout.item_multi_left) {
            @Override
            public void onBind(final SuperViewHolder holder, final int viewType, final int layoutPosition, final MenuGroupBean item) {
                TextView textView1 =  holder.findViewById(R.id.textView1);
                textView1.setGravity(Gravity.LEFT);
                holder.setText(R.id.textView1, item.getHeader());

                holder.findViewById(R.id.textView1).setSelected(rightPos==layoutPosition?true:false);
                // Row 0 keeps the plain background even when selected, while other selected rows
                // turn white.
                if(layoutPosition == 0){
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.f2f3f7));
                }else{
                    holder.itemView.setBackgroundColor(context.getResources().
                            getColor(rightPos==layoutPosition?R.color.white:R.color.f2f3f7));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightPos = layoutPosition;
                        notifyDataSetChanged();

                        mHintList.clear();
                        // With children, every 不限 child is checked and the others are unchecked.
                        // The hints then scroll to the top, and hintPos, if present, is reset to
                        // [0], so a newly chosen group opens on its unlimited choice.
                        if (item.getChildren() != null && item.getChildren().size() != 0) {
                            lvHint.setVisibility(View.VISIBLE);
                            for (MenuBaseBean bean : item.getChildren()) {
                                if (bean.getName().equals("不限")) {
                                    bean.setSelected(true);
                                } else {
                                    bean.setSelected(false);
                                }
                            }
                            mHintList.addAll(item.getChildren());
                            hintAdapter.notifyDataSetChanged();
                            lvHint.scrollToPosition(0);

                            if (hintPos != null) {
                                hintPos.clear();
                                hintPos.add(0);
                            }
                        } else {
                            lvHint.setVisibility(View.INVISIBLE);
                            // A group without children is a final choice. In multi-check mode it
                            // waits for confirm; otherwise it is reported at once. getParams is
                            // evaluated before getMenuSelectBean because Java evaluates arguments
                            // left to right, so the listener receives the MenuSelectBean built for
                            // this click.
                            if (multiple && isMultipleCheck == true) {
                            } else {
                                if (onListener != null) {
                                    onListener.onClick(getParams(), getMenuSelectBean());
                                }
                            }
                        }


                    }
                });

                if(holder.findViewById(R.id.textView1).isSelected()){
                    ((TextView)holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT_BOLD);
                }else {
                    ((TextView)holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT);
                }

            }
        };
        lvRight.setAdapter(rightAdapter);

        lvHint.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        //分隔线样式（未添加到列表）
        ((DividerItemDecoration) itemDecoration).setDrawable(ContextCompat.getDrawable(context,R.drawable.shape_divider_d5d4d9));

        // Each hint row shows its bean's own selected flag, so flags set elsewhere (right click,
        // selectPos, setDefaultSource) appear after a notify.
        hintAdapter= new SuperAdapter<MenuBaseBean>(context, mHintList, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final MenuBaseBean item) {
                TextView textView1 =  holder.findViewById(R.id.textView1);
                textView1.setGravity(Gravity.LEFT);
                holder.setText(R.id.textView1, item.getName());
                holder.findViewById(R.id.textView1).setSelected(item.isSelected());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(multiple&&isMultipleCheck==true){
                            //勾选不限时,取消其他选项,反之所有选项都不勾选时不限默认勾选
                            if(item.getName().equals("不限")){
                                // Clicking 不限 clears the other hints only when 不限 was unchecked.
                                // It stays checked afterwards either way, and hintPos becomes just
                                // its position.
                                if(!item.isSelected()){
                                    for(MenuBaseBean instance:mHintList){
                                        if(!instance.getName().equals("不限")){
                                            instance.setSelected(false);
                                        }
                                    }
                                }
                                item.setSelected(true);
                                if(hintPos == null){
                                    hintPos = new ArrayList<>();
                                }else {
                                    hintPos.clear();
                                }
                                hintPos.add(layoutPosition);
                            }else{
                                // Any other hint toggles. Example with hints [不限, A, B] and
                                // hintPos [0]: clicking A checks it, removes 0 and gives [1], and
                                // 不限 is unchecked. Clicking A again unchecks it and gives [], and
                                // 不限 is checked again because no other hint is.
                                boolean select = !item.isSelected();
                                item.setSelected(select);

                                if(select == true && (hintPos==null || !hintPos.contains(layoutPosition))){
                                    if(hintPos == null){
                                        hintPos = new ArrayList<>();
                                    }
                                    if(hintPos.contains(0)){
                                        hintPos.remove(Integer.valueOf(0));
                                    }
                                    hintPos.add(layoutPosition);
                                }else if(select == false && hintPos != null && hintPos.contains(layoutPosition)){
                                    hintPos.remove(Integer.valueOf(layoutPosition));
                                }

                                // other stays true only if no hint except 不限 is checked, and every
                                // 不限 entry copies that value.
                                boolean other=true;
                                for (MenuBaseBean instance : mHintList) {
                                    if (!instance.getName().equals("不限") && instance.isSelected()) {
                                        other=false;
                                    }
                                }
                                for (MenuBaseBean instance : mHintList) {
                                    if (instance.getName().equals("不限")) {
                                        instance.setSelected(other);
                                    }
                                }
                            }

                        }else {
                            // In single-check mode only the clicked hint stays checked. It is
                            // reported at once only when multiple is false; otherwise confirm
                            // reports it.
                            for (MenuBaseBean instance : mHintList) {
                                instance.setSelected(false);
                            }
                            item.setSelected(true);
                            if(onListener!=null && !multiple){
                                onListener.onClick(getParams(), getMenuSelectBean());
                            }
                        }
                        notifyDataSetChanged();

                    }
                });

                if(holder.findViewById(R.id.textView1).isSelected()){
                    ((TextView)holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT_BOLD);
                }else {
                    ((TextView)holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT);
                }

            }

        };
        lvHint.setAdapter(hintAdapter);

        // Applies the constructor's default menu now that the adapters exist. With a null default
        // it falls back to the saved positions, which start at 0 and 0.
        setDefaultSource(defaultMenu);
    }

    /**
     * 清空
     */
    public void resetValue() {
        // Moves back to the first tab and its first group and hides the hints. hintPos and the
        // hint beans' flags are not touched.
        if (leftAdapter == null || rightAdapter == null) return;
        mRightList.clear();
        mHintList.clear();
        leftPos = 0;
        rightPos = 0;
        mRightList.addAll(groupBeans.get(0).getChildrens());
        lvHint.setVisibility(View.INVISIBLE);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    public int getLeftPos(){
        return leftPos;
    }

    public int getRightPos(){
        return rightPos;

    }
    /**
     * Returns the field itself, which may be null.
     */
    public List<Integer> getHintPos(){
        return hintPos;
    }

    /**
     * Restores a selection saved from getLeftPos, getRightPos and getHintPos. The right-row click
     * runs first because it reloads the hints and resets hintPos to [0]; the caller's positions
     * are applied afterwards so that reset does not overwrite them.
     */
    public void selectPos(int leftPos, int rightPos, List<Integer> hintPos){
        if (leftAdapter == null || rightAdapter == null) return;
        this.leftPos = leftPos;
        this.rightPos = rightPos;
        lvLeft.scrollToPosition(leftPos);
        lvRight.scrollToPosition(rightPos);
        // The click reaches rightPos only while its row is attached. Otherwise the hints of
        // rightPos are loaded directly, with only 不限 checked.
        RecyclerView.ViewHolder mHolder = lvRight.findViewHolderForAdapterPosition(rightPos);
        if (mHolder != null) {
            mHolder.itemView.performClick();
        } else if (rightPos >= 0 && rightPos < mRightList.size()) {
            mHintList.clear();
            if (mRightList.get(rightPos).getChildren() != null) {
                for (MenuBaseBean bean : mRightList.get(rightPos).getChildren()) {
                    bean.setSelected(bean.getName().equals("不限"));
                }
                mHintList.addAll(mRightList.get(rightPos).getChildren());
            }
            rightAdapter.notifyDataSetChanged();
        }
        // The caller's list is copied into this module's own list, so later clicks do not change
        // it.
        if (hintPos != null){
            if(this.hintPos == null){
                this.hintPos = new ArrayList<>(hintPos);
            }else {
                this.hintPos.clear();
                this.hintPos.addAll(hintPos);
            }
        }else {
            this.hintPos = null;
        }

        if(this.hintPos != null && mHintList != null && !this.hintPos.isEmpty()){
            int mSize = mHintList.size();
            // If hintPos contains 0, each listed position below the list size is set to checked
            // only when it is 0. Otherwise listed positions below the list size are checked. Row 0
            // then mirrors whether 0 was listed.
            boolean isUnlimit = this.hintPos.contains(0);
            // Example: hintPos [2, 3] with four hints checks rows 2 and 3 and unchecks row 0.
            // hintPos [0, 2] checks row 0 and unchecks row 2.
            for(Integer pos : this.hintPos){
                if(isUnlimit && mSize > pos){
                    MenuBaseBean menu = mHintList.get(pos);
                    menu.setSelected(pos == 0 ? true : false);
                }else if (!isUnlimit && mSize > pos){
                    mHintList.get(pos).setSelected(true);
                }
            }
            if(mHintList != null && !mHintList.isEmpty()){
                mHintList.get(0).setSelected(isUnlimit);
            }
        }
        lvHint.getAdapter().notifyDataSetChanged();
        // Group 0 is treated as having no hints to show.
        lvHint.setVisibility(rightPos == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Bound by ViewUtils.inject to the reset and confirm buttons.
     */
    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                resetValue();
                break;
            case R.id.btn_confirm:
                if (onListener != null) {
                    onListener.onClick(getParams(),getMenuSelectBean());
                }
                // After the report, hintPos is cleared, so the next hint click or selectPos starts
                // a new list.
                hintPos = null;
                break;
        }
    }

    /**
     * Built by each getParams call and passed to the listener; it is null before the first call.
     */
    private MenuSelectBean selectBean;
    private MenuSelectBean getMenuSelectBean(){
        return selectBean;
    }
    /**
     * Builds the reported menu from leftPos, rightPos and the checked hints, and stores side data
     * in a fresh selectBean. It also saves the positions for setDefaultSource(null) and copies
     * each hint's selected flag into recorded.
     */
    public MenuBaseBean getParams() {
        selectBean = new MenuSelectBean();
        // Group 0 of a tab leaves the area, metro and distance fields unset. leftPos 1 means
        // distance on a substation and metro otherwise, matching the pairing in initParams.
        if (rightPos != 0) {
            if (leftPos == 0) {//区域
                selectBean.setAreaName(mRightList.get(rightPos).getHeader());
                selectBean.setAreaId(mRightList.get(rightPos).getId());
            } else if (leftPos == 1) {//地铁或者距离
                if(AppUtils.isSubstation(context)){
                    selectBean.setDistanceName(mRightList.get(rightPos).getHeader());
                    selectBean.setDistance(mRightList.get(rightPos).getId());
                }else {
                    selectBean.setMetroNames(mRightList.get(rightPos).getHeader());
                    selectBean.setMetroIds(mRightList.get(rightPos).getId());
                }
            } else if (leftPos == 2) {//周边
                selectBean.setDistanceName(mRightList.get(rightPos).getHeader());
                selectBean.setDistance(mRightList.get(rightPos).getId());
            }
        }

        defaultLPos = leftPos;
        defaultRPos = rightPos;
        String leftTabName = "";
        // An out-of-range leftPos falls back to tab 0 here, after defaultLPos has already been
        // saved.
        try {
            leftTabName = mLeftList.get(leftPos).getName();
        } catch (Exception e) {
            leftPos = 0;
            leftTabName = mLeftList.get(0).getName();
        }

        // With no groups, the value is just the key_ID1 entry for the tab name turned into a
        // string.
        if (mRightList.isEmpty()) {
            return new MenuBaseBean(leftTabName, DataProvider.key_ID1.get(leftTabName) + "", "", "");
        }
        MenuGroupBean beanTemp = mRightList.get(rightPos);
        String tabName = beanTemp.getHeader();
        String idValue = beanTemp.getId();
        String value = DataProvider.key_ID1.get(leftTabName)+ idValue;
        // A 不限 group is shown under the tab name instead.
        String name = tabName.equals("不限") ? leftTabName : tabName;


        //拼接勾选的项目
        int selectSize = 0;//获取勾选的个数
        StringBuilder pName = new StringBuilder();//所选项目id
        StringBuilder plateNames = new StringBuilder();//板块
        StringBuilder id1 = new StringBuilder();
        StringBuilder pName2 = new StringBuilder();//地铁
        StringBuilder id2 = new StringBuilder();
        //记录上一次的选择状态
        for (MenuBaseBean instance : mHintList) {
            // recorded keeps the state being confirmed, which setDefaultSource(null) restores. It
            // is written for every hint before the early return below.
            instance.setRecorded(instance.isSelected());
        }
        for (MenuBaseBean instance : mHintList) {
            if (instance.isSelected()) {
                //判断是否为不限
                if (instance.getName().equals("不限")) {//勾选了不限
                    // A checked 不限 ends the scan at once and reports the group with its own id.
                    // selectBean then keeps no plate or station names.
                    return new MenuBaseBean(tabName, value, beanTemp.getId(), "");
                }
                pName.append(instance.getId()+",");
                // name ends up as the last checked hint's name and is used only when exactly one
                // hint is checked.
                name = instance.getName();
                selectSize++;

                // Plate lists fill only on tab 0 and station lists only on tab 1. On other tabs
                // only pName collects ids.
                if(leftPos == 0){
                    if(plateNames.length() > 0){
                        plateNames.append(",");
                        id1.append(",");
                    }
                    plateNames.append(instance.getName());
                    id1.append(instance.getId());
                }else if(leftPos == 1){
                    if(pName2.length() > 0){
                        pName2.append(",");
                        id2.append(",");
                    }
                    pName2.append(instance.getName());
                    id2.append(instance.getId());

                }

            }
        }

        selectBean.setPlateNames(plateNames.toString());
        selectBean.setPlateId(id1.toString());
        selectBean.setStationNames(pName2.toString());
        selectBean.setStationIds(id2.toString());

        // Example: hints with ids 12 and 15 checked under group G of tab 区域 give pName "12,15,",
        // name "G(2)", and value made of the key_ID2 entry for 区域 followed by "12,15". substring
        // cuts the trailing comma from the value, but the fourth field keeps it.
        name = selectSize > 1 ? tabName +"(" + selectSize + ")" : name;
        value = !pName.toString().isEmpty() ? DataProvider.key_ID2.get(leftTabName) + pName.toString().substring(0,pName.toString().length()-1): value;


        return new MenuBaseBean(name,value,"",pName.toString());
    }

    /**
     * Applies a selection to the three columns, or with null undoes unconfirmed clicks. For an
     * item, getId names the left tab, getMinId and getMinIdCode give the right group by header
     * and/or id, and getMaxId and getMaxIdCode give the hint the same way.
     */
    public void setDefaultSource(MenuBaseBean item){
        if (leftAdapter == null || rightAdapter == null) return;
        // Null restores the positions saved by getParams and each hint's recorded flag, then
        // reloads the lists so the columns show the last confirmed choice.
        if(item == null){
            leftPos = defaultLPos;
            rightPos = defaultRPos;
            mRightList.clear();
            mHintList.clear();
            mRightList.addAll(groupBeans.get(leftPos).getChildrens());
            if(!mRightList.isEmpty()&&mRightList.get(rightPos).getChildren()!=null&&mRightList.get(rightPos).getChildren().size()!=0){
                mHintList.addAll(mRightList.get(rightPos).getChildren());
                lvHint.setVisibility(View.VISIBLE);
            }else {
                lvHint.setVisibility(View.INVISIBLE);
            }

            for (MenuBaseBean instance : mHintList) {
                instance.setSelected(instance.isRecorded());
            }
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
            hintAdapter.notifyDataSetChanged();
            return;
        }

        // Without a tab name nothing changes.
        if(item.getId() == null || item.getId().isEmpty()){
            return;
        }

        for(int i=0; i<mLeftList.size(); i++){
            if(mLeftList.get(i).getName().equals(item.getId())){
                leftPos = defaultLPos = i;
                mRightList.clear();
                mRightList.addAll(mLeftList.get(i).getChildrens());

                 //未指定右侧项时，根据提示项反查右侧项
                if((item.getMinId() == null || item.getMinId().isEmpty())){
                    // With neither a group name nor a hint name, only leftPos and the right list
                    // change.
                    if(TextUtils.isEmpty(item.getMaxId())){
                        break;
                    }
                    // The group is found through its hints: each group's children go into
                    // mHintList in turn and are cleared after the scan. A hint matches when maxId
                    // contains its name (maxId "A,B" matches a hint named A), when its id equals
                    // maxIdCode, or both when both are given. A match rewrites minId to the
                    // group's header and maxId to the hint's name. The break leaves only the inner
                    // loop, so later groups are still scanned.
                    for(int m=0;m<mRightList.size();m++){
                        if(mRightList.get(m).getChildren()!=null)mHintList.addAll(mRightList.get(m).getChildren());
                        for(int n=0;n<mHintList.size();n++){
                            if((!TextUtils.isEmpty(item.getMaxId())&& TextUtils.isEmpty(item.getMaxIdCode()) &&
                                    item.getMaxId().contains(mHintList.get(n).getName()))||

                                    (TextUtils.isEmpty(item.getMaxId())&& !TextUtils.isEmpty(item.getMaxIdCode()) &&
                                            mHintList.get(n).getId().equals(item.getMaxIdCode())) ||

                                    (!TextUtils.isEmpty(item.getMaxId())&& !TextUtils.isEmpty(item.getMaxIdCode()) &&
                                            item.getMaxId().contains(mHintList.get(n).getName())&&
                                            mHintList.get(n).getId().equals(item.getMaxIdCode()))
                                    ){

                                item.setMinId(mRightList.get(m).getHeader());
                                item.setMaxId(mHintList.get(n).getName());
                                break;
                            }
                        }
                        mHintList.clear();
                    }
                    // No hint matched, so there is no group to select.
                    if(TextUtils.isEmpty(item.getMinId())){
                        break;
                    }
                }

                //匹配右侧列表
                for(int j=0;j<mRightList.size();j++){
                    // A group matches by header, by id, or by both when minId and minIdCode are
                    // both given. When both are empty, nothing matches.
                    if((!TextUtils.isEmpty(item.getMinId())&& TextUtils.isEmpty(item.getMinIdCode()) &&
                            mRightList.get(j).getHeader().equals(item.getMinId()))||

                            (TextUtils.isEmpty(item.getMinId())&& !TextUtils.isEmpty(item.getMinIdCode()) &&
                                    mRightList.get(j).getId().equals(item.getMinIdCode())) ||

                            (!TextUtils.isEmpty(item.getMinId())&& !TextUtils.isEmpty(item.getMinIdCode()) &&
                                    mRightList.get(j).getHeader().equals(item.getMinId()) &&
                                    mRightList.get(j).getId().equals(item.getMinIdCode())
                            )){
                        // The match becomes both the current and the saved right position.
                        rightPos = defaultRPos = j;
                        lvRight.scrollToPosition(j);
                        rightAdapter.notifyDataSetChanged();
                        mHintList.clear();
                        if(mRightList.get(j).getChildren()!=null){
                            mHintList.addAll(mRightList.get(j).getChildren());
                            lvHint.setVisibility(mRightList.get(j).getChildren().size()>0?View.VISIBLE:View.INVISIBLE);
                        }
                        // The first hint is checked and recorded as the default; when no maxId is
                        // given, that is the final state.
                        if (mHintList.size() > 0) {
                            mHintList.get(0).setSelected(true);
                            mHintList.get(0).setRecorded(true);
                        }
                        if(item.getMaxId() == null || item.getMaxId().isEmpty())return;
                        mHintList.get(0).setSelected(false);
                        mHintList.get(0).setRecorded(false);
                        // A named hint then replaces the first one, matched by exact name, by id,
                        // or by both, unlike the contains test above. The first match is checked,
                        // recorded and scrolled to.
                        for(int s=0;s<mHintList.size();s++){
                            if((!TextUtils.isEmpty(item.getMaxId())&& TextUtils.isEmpty(item.getMaxIdCode())&&mHintList.get(s).getName().equals(item.getMaxId()))||
                                    (TextUtils.isEmpty(item.getMaxId())&& !TextUtils.isEmpty(item.getMaxIdCode())&&mHintList.get(s).getId().equals(item.getMaxIdCode())) ||
                                    (!TextUtils.isEmpty(item.getMaxId())&& !TextUtils.isEmpty(item.getMaxIdCode())&&
                                            mHintList.get(s).getName().equals(item.getMaxId())&& mHintList.get(s).getId().equals(item.getMaxIdCode()))){
                                mHintList.get(s).setSelected(true);
                                mHintList.get(s).setRecorded(true);
                                lvHint.scrollToPosition(s);
                                hintAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        // No hint matched, so the method ends without checking any hint.
                        return;
                    }
                }
                // A matching tab with no matching group stops the search.
                break;
            }
        }


    }

    /**
     * Receives the menu from getParams and the MenuSelectBean that the same call built.
     */
    public interface OnListener {
        void onClick(MenuBaseBean menu,MenuSelectBean selectBean);
    }

}
