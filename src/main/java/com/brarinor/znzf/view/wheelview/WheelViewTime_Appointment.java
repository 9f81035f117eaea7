/*
 * Builds a two-wheel picker inflated from the wheel_time layout. The left wheel offers a whole-day
 * choice plus morning, afternoon and evening periods, and the right wheel offers the finer time
 * ranges of the period picked on the left. The left listener matches keywords in the chosen left
 * label to pick the right wheel's data and installs it through a new adapter. setTimeFilter
 * switches both wheels to lists trimmed by filterTime against the current hour, reusing the
 * existing adapters through setmData. getSelectedData reads each wheel's position back from its
 * adapter's current data.
 */
package com.brarinor.znzf.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.view.wheelview.weight.TosAdapterView;
import com.brarinor.znzf.view.wheelview.weight.TosGallery;
import com.brarinor.znzf.view.wheelview.weight.WheelTextView;
import com.brarinor.znzf.view.wheelview.weight.WheelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器 自定义view
 */
public class WheelViewTime_Appointment extends RelativeLayout {

    private RelativeLayout.LayoutParams params;
    private Context context;
    private View conentView;

    //全天、上午、下午、晚上时间段
    private String[] leftArray = { "全天","上午 13:00前","下午 13:00～19:00","晚上 19:00后" };
    //无全天时间段
    private  String [ ] leftArrayNoAll = {"上午 13:00前","下午 13:00～19:00","晚上 19:00后"};
    //上述时间段对应的小时界限，当前小时小于该值时保留该项
    private  int [] leftFilterArray = {11,17,23};

    //右边滚轮当前的数据
    private  String[ ] rightArray = {"随时可看"};
    //全天、随时可看
    private  String [ ] timeArrayDay = {"随时可看"};
    //上午时间段
    private  String [ ] timeArrayMorning = {"9:00前","9:00～11:00","11:00～13:00"};
    //上午时间段对应的小时界限(用于和当前系统时间比较)
    private  int [] timeFilterArrayMorning = {7, 9, 11};
    //下午时间段
    private  String [ ] timeArrayAfternoon = {"13:00~15:00","15:00~17:00","17:00~19:00"};
    //下午时间段对应的小时界限(用于和当前系统时间比较)
    private  int [] timeFilterArrayAfternoon = {13, 15, 17};
    //晚上时间段
    private  String [ ] timeArrayEvening = {"19:00~20:00","20:00~21:00","21:00后"};
    //晚上时间段对应的小时界限(用于和当前系统时间比较)
    private int [] timeFilterArrayEvening = {19,20,23};

    private WheelView leftView = null;// 左边滚轮
    private WheelView rightView = null;// 右边滚轮

    private NumbersAdapter leftAdapter;// 需要的自定义Adapter，用来为每个选择器加载数据
    private NumbersAdapter rightAdapter; // 需要的自定义Adapter，用来为每个选择器加载数据

    private Boolean fromtoday = true;// 是否为今天

    /**
     * Starts false, and only setTimeFilter changes it.
     */
    private  boolean isFilterTime; //是否过滤源数据中的时间

    public WheelViewTime_Appointment(final Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        InitView();
    }

    public WheelViewTime_Appointment(final Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        InitView();

    }

    public WheelViewTime_Appointment(Context context)
    {
        super(context);
        this.context = context;
        InitView();

    }

    /**
     * The layout must be added before Init, because Init looks the wheels up with findViewById on
     * this view.
     */
    private void InitView()
    {
        params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.wheel_time, null);
        addView(conentView, params);

        Init();
    }

    private void Init()
    {
        leftView = (WheelView) findViewById(R.id.wheel1);// 时间段
        rightView = (WheelView) findViewById(R.id.wheel2);// 具体时间

        // 设置是否循环，默认为true
        leftView.setScrollCycle(false);
        rightView.setScrollCycle(false);

        // 创建自定义适配器对象，最后一个参数区分左边滚轮(1)和右边滚轮(2)
        leftAdapter = new NumbersAdapter(context, isFilterTime?filterTime(leftArray,leftFilterArray):leftArray, 1);
        rightAdapter = new NumbersAdapter(context, timeArrayDay, 2);

        leftView.setAdapter(leftAdapter);
        rightView.setAdapter(rightAdapter);

        // 设置被选中的项
        leftView.setSelection(0, true);
        rightView.setSelection(0, true);
        // 放大被选中项的字体
        ((WheelTextView) leftView.getSelectedView()).setTextSize(20);
        ((WheelTextView) rightView.getSelectedView()).setTextSize(20);
        // 设置滚轮联动的Listener
        leftView.setOnItemSelectedListener(mListener1);
        rightView.setOnItemSelectedListener(mListener2);
        leftView.setUnselectedAlpha(0.5f);
        rightView.setUnselectedAlpha(0.5f);

    }

    /**
     * 左边滚轮（时间段）改变的监听器
     */
    private TosAdapterView.OnItemSelectedListener mListener1 = new TosAdapterView.OnItemSelectedListener()
    {

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id)//position为选中的项目
        {
            //根据左边选中的时间段改变右边滚轮的内容
                String item = leftAdapter.getmData()[position];
                if(item.indexOf("全天")>= 0){
                    rightArray = timeArrayDay;
                }
                else if(item.indexOf("上午") >= 0){
                    rightArray =  isFilterTime?filterTime(timeArrayMorning,timeFilterArrayMorning):timeArrayMorning;
                }
                else if(item.indexOf("下午") >= 0){
                    rightArray = isFilterTime? filterTime(timeArrayAfternoon,timeFilterArrayAfternoon): timeArrayAfternoon;
                }
                else if(item.indexOf("晚上") >= 0){
                    rightArray = isFilterTime?filterTime(timeArrayEvening,timeFilterArrayEvening):timeArrayEvening;
                }
                // A fresh adapter is installed on each left selection. Later setmData calls from
                // setTimeFilter therefore act on this newest adapter.
                rightAdapter =  new NumbersAdapter(context, rightArray, 2);
                rightView.setAdapter(rightAdapter);
                rightView.setSelection(0, true);

                // 设置被选中的项字体变大

            ((WheelTextView) view).setTextSize(20);
            // The view's tag is parsed as its child index, and only neighbours at index ±1 that
            // exist are reset to size 18.
            int index = Integer.parseInt(view.getTag().toString());
            if (index < parent.getChildCount() - 1)
            {
                ((WheelTextView) parent.getChildAt(index + 1)).setTextSize(18);
            }
            if (index > 0)
            {
                ((WheelTextView) parent.getChildAt(index - 1)).setTextSize(18);
            }

        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent)
        {
        }
    };

    /**
     * 时间选择（时间段）器滚轮改变的监听器
     */
    private TosAdapterView.OnItemSelectedListener mListener2 = new TosAdapterView.OnItemSelectedListener()
    {

        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id)
        {

            ((WheelTextView) view).setTextSize(20);
            // The same neighbour reset as on the left wheel: the tag gives the child index, and
            // existing neighbours at index ±1 return to size 18.
            int index = Integer.parseInt(view.getTag().toString());

            if (index < parent.getChildCount() - 1)
            {
                ((WheelTextView) parent.getChildAt(index + 1)).setTextSize(18);
            }
            if (index > 0)
            {
                ((WheelTextView) parent.getChildAt(index - 1)).setTextSize(18);
            }


        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent)
        {
        }
    };


    /**
     * 过滤源数据中已经超出当前时间的项目 这里被过滤项目不返回
     * @param source    过滤源
     * @param filterRule  过滤规则
     * @return 过滤后的数据
     */
    private String [ ] filterTime(String [ ] source ,int [ ] filterRule){
          // Entries before the last filterRule.length ones are kept unconditionally. Each
          // remaining entry is paired with a rule by position and kept only while the current hour
          // is below it. Example with leftArray and leftFilterArray at hour 14: unFilterLen is 1,
          // so 全天 is kept; 14<11 fails, 14<17 and 14<23 pass, giving 全天, 下午 and 晚上. At hour 23
          // only 全天 remains, and leftArrayNoAll yields an empty array.
          List<String> list =  new ArrayList<String>();
        //首先添加不在过滤范围内的项目
         int  unFilterLen = source.length-filterRule.length;
         if(unFilterLen> 0){
             for (int i=0;i<unFilterLen;i++){
                 list.add(source[i]);
             }
         }
         int i=Math.abs(unFilterLen);
         // The hour is the text before the first colon of getHMTime's result. If no colon appears
         // after the first character, no rule is applied and only the unconditional prefix is
         // returned.
         String currTime = DateUtils.getHMTime(new Date());
         if(currTime.indexOf(":")> 0){
               int  currHour = Integer.parseInt(currTime.split(":")[0]);
             //在进行剩余数据过滤
             for (int j=0;j<filterRule.length;j++){
                  if(currHour<filterRule[j]) {
                      list.add(source[i]);
                  }
                  i++;
             }
         }
        return  list.toArray(new String[list.size()]);
    }

    /**
     * 返回左边 右边滚轮 选择的值 String[]的第一个元素为时间段 第二个元素为具体时间
     *
     * @return 当前选择的值
     */
    public String[] getSelectedData()
    {
        // Returns null when either list is null or empty. Otherwise a position beyond an adapter's
        // current data yields null for that element rather than an exception.
        if(leftArray == null || rightArray == null || leftArray.length == 0 ||rightArray.length ==0){
            return null;
        }
        int offs1 = leftView.getSelectedItemPosition();
        int offs2 = rightView.getSelectedItemPosition();

        String [] leftData = leftAdapter.getmData();
        String str1 =  (leftData!=null && leftData.length>offs1)?leftData[offs1]:null;

        String [] rightData = rightAdapter.getmData();
        String str2 = (rightData!=null && rightData.length > offs2)?rightData[offs2]:null;
        return new String[] { str1, str2 };

    }

    /**
     * 设置是否对滚轮中已经过期的项目过滤
     */
    public void  setTimeFilter(boolean newStatus){
        // Work happens only when the state actually changes, so repeated calls with the same value
        // leave the wheels and their selections untouched.
        boolean needFilter = (isFilterTime !=  newStatus);
        this.isFilterTime = newStatus;
        if(needFilter) {
            // Turning the filter on drops the whole-day entry by filtering leftArrayNoAll, and
            // turning it off restores the full leftArray. The filtered list is computed either way
            // because its emptiness also decides whether the right data is replaced.
            String[] newDataArray = filterTime(leftArrayNoAll, leftFilterArray);
            leftAdapter.setmData(isFilterTime?newDataArray:leftArray);
            // The right list follows the keyword of the first item now on the left and is filtered the
            // same way; it becomes null if no keyword matches. When no item survives, the right
            // data is left as it was.
            if(newDataArray!=null && newDataArray.length > 0){
                String first = isFilterTime ? newDataArray[0] : leftArray[0];
                rightAdapter.setmData(  first.contains("全天")?timeArrayDay:first.contains("上午")?( isFilterTime?  filterTime(timeArrayMorning,timeFilterArrayMorning): timeArrayMorning):first.contains("下午")?(isFilterTime?filterTime(timeArrayAfternoon,timeFilterArrayAfternoon): timeArrayAfternoon):first.contains("晚上")?(isFilterTime? filterTime(timeArrayEvening,timeFilterArrayEvening):timeArrayEvening):null)  ;
            }
            // Both wheels return to their first entry before the text is enlarged. The left
            // selected view is null-checked because, at hour 23, the filtered left list is empty.
            leftView.setSelection(0, true);
            rightView.setSelection(0, true);
            // 放大被选中项的字体
            if (leftView.getSelectedView() != null) {
                ((WheelTextView) leftView.getSelectedView()).setTextSize(20);
            }
            ((WheelTextView) rightView.getSelectedView()).setTextSize(20);
        }
    }

    /**
     * One adapter type serves both wheels. It holds a reference to the given array, so setmData
     * swaps the array and getmData exposes it.
     */
    class  NumbersAdapter extends BaseAdapter{


        Context context;
        int mHeight = 50;
        String[] mData = null;
        int type = -1; //1,左边滚轮；2,右边滚轮

        public NumbersAdapter(Context context, String[] mData, int type){
            // The default 50 is passed through DensityUtil.dip2px with the context to get each
            // row's height.
            this.mHeight = DensityUtil.dip2px(context, mHeight);
            this.context = context;
            this.mData = mData;
            this.type = type;
        }

        @Override
        public int getCount() {
            // A null array counts as empty; setTimeFilter sets null on the right wheel when the
            // first left label has no known keyword.
            return  mData!=null?mData.length:0;
        }

        @Override
        public View getItem(int postion) {
            // Each call builds a new, unattached row view instead of returning the label string.
            return getView(postion, null, null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WheelTextView text = null;

            // Recycled views only get new text. New ones are given the row height, a single line,
            // size 18 and centred text.
            if (convertView == null)
            {
                convertView= text = new WheelTextView(context);

                TosGallery.LayoutParams params = new TosGallery.LayoutParams(LayoutParams.MATCH_PARENT, mHeight);
                text.setLayoutParams(params);
                text.setSingleLine();
                text.setTextSize(18);
                text.setGravity(Gravity.CENTER);
            }
            else
            {
                text = (WheelTextView) convertView;
            }
            text.setText(mData[position]);
            return  convertView;
        }

        /**
         * Notifying after the swap lets the wheel redraw without a new adapter, which
         * setTimeFilter relies on.
         */
        public  void setmData(String[] data){
            this.mData = data;
            this.notifyDataSetChanged();
        }
        public  String[] getmData(){
            return  mData;
        }
    }

}
