/*
 * Two-column picker that keeps the chosen left key and its chosen value in mdata, and a right tap
 * leaves exactly one such pair. The setters setValue, setTextColor, setTextSize, setHeight and
 * setReplace must run before initialize, because initView reads those fields once when it builds
 * the adapters. A preset pair decides which left row is marked, which values appear on the right,
 * and whether the right list is visible. A left tap switches the right list, while the keys "不限"
 * and "附近" hide it and clear the choice. resetValue only recolours the visible rows, hides the
 * right list and empties the choice.
 */
package com.brarinor.znzf.view.list_select;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级选择器
 */
public abstract class ValuePicker2 extends  LinearLayout{
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> key=new ArrayList<String>();
	private Map<String, List<String>> value=new HashMap<String, List<String>>();
	/**
	 * Maps a key to its chosen value.
	 */
	private Map<String, String> mdata=new HashMap<String, String>();//要选中的位置
	private ListView lvLeft;
	private ListView lvRight;
	private int mPosLeft=0;//点击左侧选项的下标
	private int textColor=Color.RED;//选中项文字颜色
	private int size=ViewGroup.LayoutParams.WRAP_CONTENT;//列表高度
	private int textSize=15;//文字大小
	private String text="";//右侧替换list中的第一个
	
	public ValuePicker2(Context context) {
        super(context);
        init(context);
    }
 
    public ValuePicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
 
    private void init(Context context) {
        mContext = context;
    }
 
    public void initialize(List<String> key,Map<String, List<String>> value){
    	this.key=key;
    	this.value=value;
    	
		initView();
    }
 
    private void initView()  
    {  
    	String valK="",valV="";
         mInflater = LayoutInflater.from(mContext);  
        View tabView = mInflater.inflate(R.layout.custom_twofold_listview2, this);  
        lvLeft=(ListView)tabView.findViewById(R.id.lvLeft);
        lvRight=(ListView)tabView.findViewById(R.id.lvRight);
        
        ViewGroup.LayoutParams LP_W = lvLeft.getLayoutParams();
        LP_W.height = size;
        lvLeft.setLayoutParams(LP_W);
        
         LP_W = lvRight.getLayoutParams();
         LP_W.height = size;
         lvRight.setLayoutParams(LP_W);
        //根据已选值确定左侧选中项
        if(mdata!=null){
        // With several preset entries, the last one iterated wins. A key missing from the key list
        // leaves mPosLeft at 0 while valK still names that key.
        for(Map.Entry<String, String> entry:mdata.entrySet()){
			valK=entry.getKey();
			valV=entry.getValue();
			for(int i=0;i<key.size();i++){
				if(key.get(i).equals(valK)){
					mPosLeft=i;
				}
			}
		 }
        }
        
        final SingleCheckedListAdapter3 lAdapter=new SingleCheckedListAdapter3(mContext, key);
        lAdapter.setTextColor(textColor);
        lAdapter.setTextSize(textSize);
        lAdapter.setCheckedPosition(valK);
		lvLeft.setAdapter(lAdapter);
		
		List<String> list=new ArrayList<String>();
		// With no preset, valK is empty and the right list starts on the first key's values, which
		// stay hidden below.
		if(value.get(valK)!=null)
			list=value.get(valK);
		else
			list=value.get(key.get(0));
        final SingleCheckedListAdapter4 rAdapter=new SingleCheckedListAdapter4(mContext, list);
        rAdapter.setTextColor(textColor);
        rAdapter.setTextSize(textSize);
        rAdapter.setReplace(text);
        rAdapter.setCheckedPosition(valV);
        lvRight.setAdapter(rAdapter);
        
        //未选中或选中不限、附近时隐藏右侧列表
      if (valK.equals("不限") || valK.equals("附近") || valK.equals("")) {
    	  lvRight.setVisibility(INVISIBLE);
      }
		
		lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPosLeft=position;
				for(int i=0;i<lvLeft.getCount();i++){
					TextView tv=(TextView)lvLeft.getChildAt(i);
					if(tv!=null){
						tv.setTextColor(Color.BLACK);
						tv.setBackgroundResource(R.color.select_button);
						
					}
				}
				
				TextView tv=(TextView)view;
				tv.setTextColor(textColor);
				tv.setBackgroundResource(R.color.white);
				
				lAdapter.setCheckedPosition(tv.getText().toString());
				// mdata.get returns the stored value only when the tapped key is the one already
				// chosen, and null otherwise.
				rAdapter.setData(mdata.get(key.get(position)),value.get(key.get(position)));
				//选中不限或附近时隐藏右侧列表并清空选择
				String name=tv.getText().toString();
				if (name.equals("不限")||name.equals("附近")) {
					// GONE here also removes the list's space, unlike the INVISIBLE used at
					// start-up.
					lvRight.setVisibility(GONE);	
					mdata.clear();
				}else {
					lvRight.setVisibility(VISIBLE);	
				}
				LeftOnClick(view);
			}
		});
        
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for(int i=0;i<lvRight.getCount();i++){
					TextView tv=(TextView)lvRight.getChildAt(i);
					if(tv!=null){
						tv.setTextColor(Color.BLACK);
					}
				}
				TextView tv=(TextView)view;
				tv.setTextColor(textColor);
				mdata.clear();
				// The tapped index is used to read the value list, so the right list must show
				// values in their stored order. This replaces any earlier pair, even one stored
				// under another key.
				mdata.put(key.get(mPosLeft), value.get(key.get(mPosLeft)).get(position));
				rAdapter.setCheckedPosition(value.get(key.get(mPosLeft)).get(position));
				rightOnClick();
			}
		});
    }  
   
   /**向左侧listview添加选中背景*/
   public abstract void LeftOnClick(View view);
   /**向右侧listview添加选中背景*/
   public abstract void rightOnClick();
   
   /**获取控件的值*/
   public Map<String, String> getValue() {
	   return mdata;
   }

   /**
	 * 控件设置默认显示项,可选参数
	 **/
	public void setValue(Map<String, String> value) {
		// Requires a HashMap; initialize later reads this copy.
		this.mdata= (Map<String, String>) (((HashMap<String, String>) value).clone());
	}
	
	
	 /**
	 * 控件设置色彩
	 **/
	public void setTextColor(int color) {
		this.textColor= color;
	}
	
	 /**
	 * 控件设置文字大小
	 **/
	public void setTextSize(int textSize1) {
		this.textSize= textSize1;
	}
	
	 /**
	 * 控件设置高度
	 **/
	public void setHeight(int height) {
		this.size= height;
	}
	
	 /**
	 * 控件设置右侧替换list中的第一个
	 **/
	public void setReplace(String str) {
		this.text= str;
	}
	
	
	/**
	 * Must run after initialize. Only rows that are laid out get new colours, and neither adapter
	 * is told of the change.
	 */
	public void resetValue()
	{
		mPosLeft=0;
		for(int i=0;i<lvLeft.getCount();i++){
			TextView tv=(TextView)lvLeft.getChildAt(i);
			if(tv!=null){
				if(i==0)
					tv.setTextColor(textColor);
				else
					tv.setTextColor(Color.BLACK);
				
				tv.setBackgroundResource(R.color.select_button);
				
			}
		}
		for(int i=0;i<lvRight.getCount();i++){
			TextView tv=(TextView)lvRight.getChildAt(i);
			if(tv!=null){
				
					tv.setTextColor(Color.BLACK);
				
				if(i==0)
					tv.setTextColor(textColor);
			}
		}
		
		lvRight.setVisibility(GONE);
		mdata.clear();
	}
}
