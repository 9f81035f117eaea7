/*
 * Builds a three-column filter panel: a left list of two tabs, a middle list of groups for the
 * chosen tab, and a right list holding the children of the last clicked group. The constructor
 * loads areas with their plates and metro lines with their stations from HouseDao once.
 * getConvertView then inflates the layout, wires the confirm and reset buttons, injects the views
 * and calls initView, which creates the three adapters. Selection state lives on the beans
 * themselves, the choose flag on each group and the selected flag on each child, and mHintList
 * holds the same child objects as the groups in mRightList. getParams, getPlateName and
 * getRegionalPlate read those flags back from mRightList and join ids and names with commas
 * according to the current tab.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AreaGroupBean;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.dao.HouseDao;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.utils.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class AreaModule_professional {
    /**
     * Filled by ViewUtils.inject in getConvertView; initView dereferences these, so they are null
     * until the panel view has been built.
     */
    @ViewInject(R.id.lvLeft)
    private RecyclerView lvLeft;
    @ViewInject(R.id.lvRight)
    private RecyclerView lvRight;
    @ViewInject(R.id.lvHint)
    private RecyclerView lvHint;

    /**
     * Created in initView; only resetData checks them for null, while UpDateView and the click
     * handlers assume they exist.
     */
    private SuperAdapter leftAdapter;
    private SuperAdapter rightAdapter;
    private SuperAdapter hintAdapter;

    /**
     * mLeftList becomes the same list object as areaGroupBeans in initView; mRightList holds the
     * groups of the current tab and mHintList holds the children of the last clicked group.
     */
    private List<AreaGroupBean> mLeftList = new ArrayList<>();
    private List<MenuGroupBean> mRightList = new ArrayList<>();
    private List<MenuBaseBean> mHintList = new ArrayList<>();
    /**
     * leftPos picks the tab (0 feeds the area branches of getParams and getRegionalPlate, 1 the
     * metro branches); rightPos is the highlighted middle row.
     */
    private int leftPos = 0;
    private int rightPos = 0;

    private Context context;

    /**
     * The position of each label decides which data set the constructor pairs with it: index 0
     * gets plates, index 1 gets stations.
     */
    private String[] areas = {"\u533a\u57df", "\u5730\u94c1"};
    private List<AreaGroupBean> areaGroupBeans = new ArrayList<>();

    /**
     * Passed unchanged as the second argument of the MenuBaseBean built by getParams.
     */
    String params="&areaId=&plateId=&metroId=&stationId=&distance=";
    String plateName="";
    /**
     * Index of the middle row clicked last, kept so the next click can recompute whether that
     * group should stay marked.
     */
    int BeforePisition=0;
    boolean isClickFirst=false;

    // number of selected entries in the hint list
    private int HintCheckNum=0;

    /**
     * A single instance reused across confirms: getParams overwrites all eight of its fields each
     * time, and the same object is handed to the listener.
     */
    MenuSelectBean menuSelectBean=new MenuSelectBean();
    /**
     * Plates are only queried when at least one area exists, and stations only when at least one
     * metro line exists; otherwise the tab gets an empty list, and initView returns early if the
     * first tab has no groups.
     */
    public AreaModule_professional(Context context) {
        this.context = context;

        HouseDao houseDao = new HouseDao(context, "SECOND_PROPERTY_TYPE");
        List<MenuBaseBean> areaList = houseDao.find_area_id();

        List<MenuGroupBean> plateList=new ArrayList<>();
        if (areaList.size() > 0) {
            plateList = houseDao.find_plate_id(areaList, false);
        }
        List<MenuBaseBean> metroList = houseDao.find_metro_id();
        List<MenuGroupBean> stationList = new ArrayList<>();
        if (metroList.size() > 0)
            stationList = houseDao.find_station_id(metroList);
        List<MenuGroupBean> distanceList = houseDao.find_distance_id();

        // first tab: areas with their plates, second tab: metro lines with their stations
        for (int i = 0; i < areas.length; i++) {
            // The loop index selects which data set goes into the group, so reordering areas would
            // swap the tab contents.
            AreaGroupBean areaGroupBean = null;
            if (i == 0)
                areaGroupBean = new AreaGroupBean(areas[i], plateList);
            else if (i == 1)
                areaGroupBean = new AreaGroupBean(areas[i], stationList);
            else
                areaGroupBean = new AreaGroupBean(areas[i], distanceList);
            areaGroupBeans.add(areaGroupBean);
        }
    }

    /**
     * Confirm calls getParams at click time, so the result reflects the flags as they are when the
     * button is pressed. The view is tagged with this module so code holding only the view can
     * reach it.
     */
    public View getConvertView(OnListener onListener) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_area_professional, null);
        v.setTag(this);
        v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onListener.onClick(getParams(),menuSelectBean);
            }
        });
        v.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetData();
            }
        });
        // Injection has to come before initView, because initView calls setLayoutManager and
        // setAdapter on the injected RecyclerViews.
        ViewUtils.inject(this, v);

        initView();
        return v;
    }

    /**
     * Clears the middle-row markers and the entry flags but keeps the current tab and lists. The
     * lists are only refreshed once initView has created both adapters.
     */
    private void resetData(){
        // Groups lose their choose flag across the whole tab, but only the children currently in
        // mHintList are deselected, which is the child list of the last opened group.
        for (int i = 0; i < mRightList.size(); i++){
            mRightList.get(i).setChoose(false);
        }
        for (int i = 0; i < mHintList.size(); i++){
            mHintList.get(i).setSelected(false);
        }
        if (rightAdapter == null || hintAdapter == null) return;
        rightAdapter.notifyDataSetChanged();
        hintAdapter.notifyDataSetChanged();
    }


    /**
     * Deselects an entry by its display name, for example when a chip built from getParams is
     * removed. Every child whose name equals detailName is deselected and HintCheckNum drops once
     * per match, then the group's choose flag is set to whether any child is still selected. A
     * group whose header equals detailName, matching how getParams names a group-level selection,
     * is unmarked and its child 0 deselected. The adapters must already exist.
     */
    public void UpDateView(String detailName){
        for (int i=0;i<mRightList.size();i++)
        {
            if(mRightList.get(i).getChildren()!=null){
                boolean isSelect=false;
                for (int j=0;j<mRightList.get(i).getChildren().size();j++)
                {
                  if(detailName.equals(mRightList.get(i).getChildren().get(j).getName())){
                      mRightList.get(i).getChildren().get(j).setSelected(false);
                      HintCheckNum--;
                  }
                  if(mRightList.get(i).getChildren().get(j).isSelected()){
                      isSelect=true;
                  }
                }
                if(!isSelect){
                    mRightList.get(i).setChoose(false);
                }else{
                    mRightList.get(i).setChoose(true);
                }
            }
            if(detailName.equals(mRightList.get(i).getHeader())){
                mRightList.get(i).setChoose(false);
                mRightList.get(i).getChildren().get(0).setSelected(false);
                HintCheckNum--;
            }
        }
                rightAdapter.notifyDataSetChanged();
                hintAdapter.notifyDataSetChanged();

    }
    /**
     * Shows the first tab: mRightList is refilled with the first tab's groups and the three
     * adapters are created. If there are no tabs, or the first tab has no groups, it returns
     * before creating any adapter.
     */
    public void initView() {

        mRightList.clear();
        if (areaGroupBeans == null || areaGroupBeans.size() == 0 || areaGroupBeans.get(0).getChildrens() == null || areaGroupBeans.get(0).getChildrens().size() == 0) {
            return;
        }
        mLeftList = areaGroupBeans;

        // Only child 0 of each group is cleared here; other children keep whatever selected flag
        // they carry.
        List<MenuGroupBean> childrens = mLeftList.get(0).getChildrens();
        for (int i = 0; i < childrens.size(); i++)
        {
            if(childrens.get(i).getChildren()!=null){
                childrens.get(i).getChildren().get(0).setSelected(false);
            }
        }
        // mRightList is a separate list holding the same group objects; the right adapter is bound
        // to this list, so later clear and addAll calls plus a notify swap its contents without
        // building a new adapter.
        mRightList.addAll(areaGroupBeans.get(0).getChildrens());
        lvLeft.setLayoutManager(new LinearLayoutManager(context));
        lvLeft.setAdapter(leftAdapter = new SuperAdapter<AreaGroupBean>(context, mLeftList, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AreaGroupBean item) {
                ((TextView) holder.findViewById(R.id.textView1)).setGravity(Gravity.LEFT);
                holder.setText(R.id.textView1, item.getName());
                holder.findViewById(R.id.textView1).setSelected(leftPos == layoutPosition);
                holder.itemView.setBackgroundColor(context.getResources().getColor(leftPos == layoutPosition ? R.color.f2f3f7 : R.color.EBECF0));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Switching tabs first clears every choose and selected flag of the
                        // outgoing tab's groups, so no selection carries over. It then loads the
                        // new groups, resets the middle highlight to row 0, empties and hides the
                        // hint list and zeroes HintCheckNum.
                        leftPos = layoutPosition;
                        notifyDataSetChanged();
                        // clear every selection of the previous tab
                        for (int i = 0; i < mRightList.size(); i++)
                        {
                            mRightList.get(i).setChoose(false);
                            if (mRightList.get(i).getChildren() != null)
                                for (int j = 0; j < mRightList.get(i).getChildren().size(); j++)
                                {
                                    mRightList.get(i).getChildren().get(j).setSelected(false);
                                }
                        }

                        // The list is emptied and refilled in place rather than reassigned,
                        // because rightAdapter keeps a reference to this exact list object.
                        mRightList.clear();
                        mRightList.addAll(item.getChildrens());
                        rightPos = 0;
                        rightAdapter.notifyDataSetChanged();


                        mHintList.clear();
                        lvHint.setVisibility(View.INVISIBLE);
                        HintCheckNum=0;
                        rightAdapter.notifyDataSetChanged();
                        hintAdapter.notifyDataSetChanged();
                    }
                }
                );
                // The typeface follows the selected state set a few lines above, so the
                // highlighted tab is drawn bold.
                if(holder.findViewById(R.id.textView1).isSelected()){
                    ((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT_BOLD);
                }else{
                    ((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT);
                }

            }
        }
        );

        lvRight.setLayoutManager(new LinearLayoutManager(context));
        lvRight.setAdapter(rightAdapter = new SuperAdapter<MenuGroupBean>(context, mRightList, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MenuGroupBean item) {
                ((TextView) holder.findViewById(R.id.textView1)).setGravity(Gravity.LEFT);
                holder.setText(R.id.textView1, item.getHeader());
                
                // The highlight follows rightPos, not the group's choose flag.
                holder.findViewById(R.id.textView1).setSelected(rightPos == layoutPosition);

                // Row 0 keeps the same background whatever rightPos is, so only rows from 1 onward
                // turn white when highlighted.
                if (layoutPosition == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.f2f3f7));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(rightPos == layoutPosition ? R.color.white : R.color.f2f3f7));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks the clicked group first; the check below may change this again
                        // when the clicked row is also BeforePisition.
                        mRightList.get(layoutPosition).setChoose(true);
                        // the previously clicked group stays marked only if one of its children is still selected
                        if(BeforePisition<mRightList.size() && mRightList.get(BeforePisition).getChildren()!=null){
                            boolean isSelect=false;
                            for (int j=0;j<mRightList.get(BeforePisition).getChildren().size();j++){
                                if(mRightList.get(BeforePisition).getChildren().get(j).isSelected()){
                                    isSelect=true;
                                }
                            }
                            if(isSelect){
                                mRightList.get(BeforePisition).setChoose(true);
                            }else{
                                mRightList.get(BeforePisition).setChoose(false);
                            }
                        }
                        // the first entry clears all selections
                        if(layoutPosition==0){
                            for (int i=0;i<mRightList.size();i++){
                                mRightList.get(i).setChoose(false);
                                if (mRightList.get(i).getChildren() != null)
                                    for (int j = 0; j < mRightList.get(i).getChildren().size(); j++)
                                    {
                                        mRightList.get(i).getChildren().get(j).setSelected(false);
                                    }
                            }
                            HintCheckNum=0;
                            item.isChoose();
                        }

                        // Remembered so the next click can re-evaluate this group's mark once its
                        // children may have changed.
                        BeforePisition=layoutPosition;
                        rightPos = layoutPosition;
                        notifyDataSetChanged();


                        // The hint list receives the same child objects, so selecting an entry
                        // there updates the group's children directly. A group without children
                        // hides the list but leaves its old contents in mHintList.
                        if(item.getChildren()!=null&&item.getChildren().size()!=0){
                            lvHint.setVisibility(View.VISIBLE);
                            mHintList.clear();
                            mHintList.addAll(item.getChildren());
                            hintAdapter.notifyDataSetChanged();
                        }else{
                            lvHint.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                if(holder.findViewById(R.id.textView1).isSelected()){
                    ((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT_BOLD);
                }else{
                    ((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT);
                }
            }
        }
        );

        lvHint.setLayoutManager(new LinearLayoutManager(context));
        lvHint.setAdapter(hintAdapter = new SuperAdapter<MenuBaseBean>(context, mHintList, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MenuBaseBean item) {
                ((TextView) holder.findViewById(R.id.textView1)).setGravity(Gravity.LEFT);
                holder.setText(R.id.textView1, item.getName());
                // Row state comes from the bean, so a child keeps its selection when its group is
                // reopened.
                holder.findViewById(R.id.textView1).setSelected(item.isSelected());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Entry 0 excludes all others. Trace with children A0, B and C and the
                        // counter at 0: clicking B gives 1, clicking C gives 2, clicking A0
                        // deselects B and C (back to 0) and then selects A0 (1), and clicking B
                        // then swaps A0 for B, leaving 1. Clicking a selected entry deselects it
                        // and decrements. The counter is shared by every group of the tab, not
                        // only the shown list.
                        boolean isSelect=item.isSelected();
                        LogUtils.i("\u9009\u4e2d\u4e2a\u6570\uff1a"+HintCheckNum);
                        if(!isSelect){
                            if(layoutPosition==0){
                                // the first entry excludes every other one
                                if(HintCheckNum==0){
                                    HintCheckNum++;
                                    item.setSelected(true);
                                }else{
                                    for(int i=0;i<mHintList.size();i++){
                                        if(mHintList.get(i).isSelected()){
                                            mHintList.get(i).setSelected(false);
                                            HintCheckNum--;
                                        }
                                    }
                                    item.setSelected(true);
                                    HintCheckNum++;
                                }
                            }else{
                                if(mHintList.get(0).isSelected()){
                                    mHintList.get(0).setSelected(false);
                                    item.setSelected(true);
                                }else{
                                    HintCheckNum++;
                                    item.setSelected(true);
                                }
                            }
                        }else{
                            HintCheckNum--;
                            item.setSelected(false);
                        }

                        notifyDataSetChanged();

                        // After each click the summary is rebuilt over every group of the tab. A
                        // selected child whose name equals the fixed literal is reported by its
                        // group header, any other by its own name, for example "H1,P" when H1's
                        // literal child and H2's child P are selected.
                        plateName="";
                        for (int i = 0; i < mRightList.size(); i++){
                            if (mRightList.get(i).getChildren() != null)
                                for (int j = 0; j < mRightList.get(i).getChildren().size(); j++)
                                    if (mRightList.get(i).getChildren().get(j).isSelected()){
                                        if(plateName.isEmpty()){
                                            if(mRightList.get(i).getChildren().get(j).getName().equals("\u4e0d\u9650")){
                                                plateName=mRightList.get(i).getHeader();
                                            }else{
                                                plateName = mRightList.get(i).getChildren().get(j).getName();
                                            }
                                        }else{
                                            if(mRightList.get(i).getChildren().get(j).getName().equals("\u4e0d\u9650")){
                                                plateName += ("," + mRightList.get(i).getHeader());
                                            }else{
                                                plateName += ("," + mRightList.get(i).getChildren().get(j).getName());
                                            }

                                        }

                                    }
                        }

                    }
                });
                if(holder.findViewById(R.id.textView1).isSelected()){
                    ((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT_BOLD);
                }else{
                    ((TextView) holder.findViewById(R.id.textView1)).setTypeface(Typeface.DEFAULT);
                }
            }
        }
        );
    }

    /**
     * Performs the same aggregation as the hint click handler on demand and also overwrites the
     * plateName field with the result.
     */
    public String getPlateName(){
        plateName="";
        for (int i = 0; i < mRightList.size(); i++){
            if (mRightList.get(i).getChildren() != null)
                for (int j = 0; j < mRightList.get(i).getChildren().size(); j++)
                    if (mRightList.get(i).getChildren().get(j).isSelected()){
                        if(plateName.isEmpty()){
                            if(mRightList.get(i).getChildren().get(j).getName().equals("\u4e0d\u9650")){
                                plateName=mRightList.get(i).getHeader();
                            }else{
                                plateName = mRightList.get(i).getChildren().get(j).getName();
                            }
                        }else{
                            if(mRightList.get(i).getChildren().get(j).getName().equals("\u4e0d\u9650")){
                                plateName += ("," + mRightList.get(i).getHeader());
                            }else{
                                plateName += ("," + mRightList.get(i).getChildren().get(j).getName());
                            }

                        }

                    }
        }
        return plateName;
    }


    /**
     * Each selected child is sorted by tab and by whether its name equals the fixed literal. On
     * tab 0 the literal yields the group id and header, while any other child yields its own id
     * and "header·name". Tab 1 fills the metro strings the same way. Because mRightList holds one
     * tab's groups and leftPos is fixed during the call, the other tab's strings stay empty.
     */
    public MenuBaseBean getParams(){

        String areaNames="";
        String regionSectionIds="";
        String districtLineIds="",districtLineCNames="";
        String subwayStationIds="",subwayStationCNames="";
        String subwayLineLDNames="",subwayLineLDCNames="";

        for (int i = 0; i < mRightList.size(); i++){
            if (mRightList.get(i).getChildren() != null)
                for (int j = 0; j < mRightList.get(i).getChildren().size(); j++)
                    if (mRightList.get(i).getChildren().get(j).isSelected()){
                        if(leftPos==0){
                            if(mRightList.get(i).getChildren().get(j).getName().equals("\u4e0d\u9650")){
                                if(regionSectionIds.isEmpty()){
                                    regionSectionIds = mRightList.get(i).getId() ;
                                    areaNames = mRightList.get(i).getHeader() ;
                                }else{
                                    regionSectionIds += ("," + mRightList.get(i).getId());
                                    areaNames += ("," + mRightList.get(i).getHeader());
                                }
                            }else{
                                if(districtLineIds.isEmpty()){
                                    districtLineIds=mRightList.get(i).getChildren().get(j).getId();
                                    districtLineCNames=mRightList.get(i).getHeader()+"\u00b7"
                                            +mRightList.get(i).getChildren().get(j).getName();
                                }else{
                                    districtLineIds += ("," +mRightList.get(i).getChildren().get(j).getId());
                                    districtLineCNames += ("," +mRightList.get(i).getHeader()+"\u00b7"
                                            +mRightList.get(i).getChildren().get(j).getName());
                                }
                            }
                        }
                        else if(leftPos==1){
                            if(mRightList.get(i).getChildren().get(j).getName().equals("\u4e0d\u9650")){
                                if(subwayStationIds.isEmpty()){
                                    subwayStationIds=mRightList.get(i).getId();
                                    subwayStationCNames=mRightList.get(i).getHeader();
                                }else{
                                    subwayStationIds+=("," +mRightList.get(i).getId());
                                    subwayStationCNames+=("," +mRightList.get(i).getHeader());
                                }
                            }else{
                                if(subwayLineLDNames.isEmpty()){
                                    subwayLineLDNames=mRightList.get(i).getChildren().get(j).getId();
                                    subwayLineLDCNames=mRightList.get(i).getHeader()+"\u00b7"
                                            +mRightList.get(i).getChildren().get(j).getName();
                                }else{
                                    subwayLineLDNames+=("," +mRightList.get(i).getChildren().get(j).getId());
                                    subwayLineLDCNames+=("," +mRightList.get(i).getHeader()+"\u00b7"
                                            +mRightList.get(i).getChildren().get(j).getName());
                                }

                            }
                        }
                    }
        }

        menuSelectBean.setAreaName(areaNames);
        menuSelectBean.setAreaId(regionSectionIds);
        menuSelectBean.setPlateId(districtLineIds);
        menuSelectBean.setPlateNames(districtLineCNames);

        // The station setters take the child-level metro strings and the metro setters take the
        // group-level ones.
        menuSelectBean.setStationIds(subwayLineLDNames);
        menuSelectBean.setStationNames(subwayLineLDCNames);
        menuSelectBean.setMetroIds(subwayStationIds);
        menuSelectBean.setMetroNames(subwayStationCNames);



        // Group-level names come first, followed by child-level names, with a comma only when both
        // parts are present: "H1" and "H2·P" give "H1,H2·P". With nothing selected, the name falls
        // back to the same literal that marks a group-level child.
        StringBuilder sb=new StringBuilder();
        sb.append(areaNames).append(subwayStationCNames);
        if(districtLineCNames.length()>0 || subwayLineLDCNames.length()>0){
            if(sb.length()>0){
                sb.append(",");
            }
            sb.append(districtLineCNames);
            sb.append(subwayLineLDCNames);
        }
        String name = sb.toString();
        if(name.equals(""))
            name="\u4e0d\u9650";



        // The id pairs are concatenated without a separator, which works because one string of
        // each pair is empty for a given tab.
        return new MenuBaseBean(name,params,regionSectionIds+subwayStationIds,districtLineIds+subwayLineLDNames);

    }

public void resetValue(){
}
 
    /**
     * Uses the same classification as getParams, but child names are plain without the header
     * prefix, and the result is a query fragment with eight keys. On tab 1, with group 7 (header
     * L) selected through its literal child and child 12 (named S) of another group selected, it
     * returns
     * "&areaIds=&areaName=&plateIds=&plateNames=&metroIds=7&metroNames=L&stationIds=12&stationNames=S".
     */
    public String getRegionalPlate(){
        String regionSectionCNames = "",subwayStationCNames = "";
        String regionSectionIds = "";
        String districtLineIds="",districtLineCNames="";
        String subwayStationIds="",subwayLineLDIds="",subwayLineLDCNames="";


        for (int i = 0; i < mRightList.size(); i++){
            if (mRightList.get(i).getChildren() != null)
                for (int j = 0; j < mRightList.get(i).getChildren().size(); j++)
                    if (mRightList.get(i).getChildren().get(j).isSelected()){

                        if(leftPos==0){
                            if(mRightList.get(i).getChildren().get(j).getName().equals("\u4e0d\u9650")){
                                if(regionSectionIds.isEmpty()){
                                    regionSectionIds = mRightList.get(i).getId() ;
                                    regionSectionCNames = mRightList.get(i).getHeader() ;
                                }else{
                                    regionSectionIds += ("," + mRightList.get(i).getId());
                                    regionSectionCNames += ("," + mRightList.get(i).getHeader());
                                }
                            }else{
                                if(districtLineIds.isEmpty()){
                                    districtLineIds=mRightList.get(i).getChildren().get(j).getId();
                                    districtLineCNames=mRightList.get(i).getChildren().get(j).getName();
                                }else{
                                    districtLineIds += ("," +mRightList.get(i).getChildren().get(j).getId());
                                    districtLineCNames += ("," +mRightList.get(i).getChildren().get(j).getName());
                                }
                            }
                        }
                        else if(leftPos==1){
                            if(mRightList.get(i).getChildren().get(j).getName().equals("\u4e0d\u9650")){
                                if(subwayStationIds.isEmpty()){
                                    subwayStationIds=mRightList.get(i).getId();
                                    subwayStationCNames=mRightList.get(i).getHeader();
                                }else{
                                    subwayStationIds+=("," +mRightList.get(i).getId());
                                    subwayStationCNames+=("," +mRightList.get(i).getHeader());
                                }
                            }else{
                                if(subwayLineLDIds.isEmpty()){
                                    subwayLineLDIds=mRightList.get(i).getChildren().get(j).getId();
                                    subwayLineLDCNames=mRightList.get(i).getChildren().get(j).getName();
                                }else{
                                    subwayLineLDIds+=("," +mRightList.get(i).getChildren().get(j).getId());
                                    subwayLineLDCNames+=("," +mRightList.get(i).getChildren().get(j).getName());
                                }

                            }
                        }
                    }
        }

        return "&areaIds="+regionSectionIds
                        +"&areaName="+regionSectionCNames
                        +"&plateIds="+districtLineIds
                        +"&plateNames="+districtLineCNames
                        +"&metroIds="+subwayStationIds
                        +"&metroNames="+subwayStationCNames
                        +"&stationIds="+subwayLineLDIds
                        +"&stationNames="+subwayLineLDCNames;
    }
    /**
     * Invoked by the confirm button with the MenuBaseBean returned by getParams and the shared
     * menuSelectBean that getParams has just filled.
     */
    public interface OnListener {
        void onClick(MenuBaseBean menuBean, MenuSelectBean menuSelectBean);
    }
}
