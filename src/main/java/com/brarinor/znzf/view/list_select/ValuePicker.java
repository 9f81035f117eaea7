/*
 * Two-column picker in which each left key has a list of values on the right, and the chosen
 * values per key are kept in mdata, which getValue hands out. Callers may call setValue and then
 * call initialize, which seeds mdata from the history or from each key's first value and builds
 * both lists. Subclasses react through sure, LeftOnClick, rightOnClick and rest. A left tap shows
 * that key's values on the right, and a right tap replaces the single choice for an ordinary key.
 * The "特色标签" key allows several values, with its first value acting as an exclusive default, and
 * reset puts every key back on its first value.
 */
package com.brarinor.znzf.view.list_select;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级选择器，要求数据是成对的
 */
public abstract class ValuePicker extends  LinearLayout{
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> key=new ArrayList<String>();
	/**
	 * Read only inside initialize, so setValue must be called first to have any effect.
	 */
	private Map<String, List<String>> history;
	private Map<String, List<String>> value=new HashMap<String, List<String>>();
	private Map<String, List<String>> mdata;//要显示的结果
	private ListView lvLeft;
	private ListView lvRight;
	private Button valePicker_ensure;
	private Button valePicker_rest;
	/**
	 * Index of the key whose values the right list shows; right taps write into mdata under
	 * key.get(mPosLeft).
	 */
	private int mPosLeft=0;//点击左侧选项的下标
	
	public ValuePicker(Context context) {
        super(context);
        init(context);
    }
 
    public ValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
 
    private void init(Context context) {
        mContext = context;
    }
 
    public void initialize(List<String> key,Map<String, List<String>> value){
    	this.key=key;
    	this.value=value;
    	
    	mdata=new HashMap<String, List<String>>();
    	if(history!=null&&history.size()>0){
    		// The shallow clone shares each list with history, so removals made in place later
    		// also show up in the history map.
    		mdata=(Map<String, List<String>>) (((HashMap<String, List<String>>) history).clone());
    		if(history.get("特色标签")==null&&value.get("特色标签")!=null){
    			//历史数据中特色标签为空，数据中该项有值，默认选中第一个
	    		String s=value.get("特色标签").get(0);
	    		List<String> l=new ArrayList<String>();
	    		l.add(s);
	    		mdata.put("特色标签", l);
    		}
    	}else{
	    	// Without history, every key must have at least one value. For example,
	    	// "A"→["Any","Low"] seeds mdata with "A"→["Any"].
	    	for(String s:key){
	    		String s1=value.get(s).get(0);
	    		List<String> v=new ArrayList<String>();
	    		v.add(s1);
	    		mdata.put(s, v);
	    	}
    	}
    	
		initView();
    }
      
    private void initView()  
    {  
         mInflater = LayoutInflater.from(mContext);  
        View tabView = mInflater.inflate(R.layout.custom_twofold_listview, this);  
        lvLeft=(ListView)tabView.findViewById(R.id.lvLeft);
        lvRight=(ListView)tabView.findViewById(R.id.lvRight);
        valePicker_ensure=(Button)tabView.findViewById(R.id.valePicker_ensure);
        valePicker_rest=(Button)tabView.findViewById(R.id.valePicker_rest);
        
        // The left adapter gets a shallow copy of value and reads mdata only to colour its rows.
        // The right adapter starts on key 0 with a copy of that key's selection.
        SingleCheckedListAdapter1 lAdapter=new SingleCheckedListAdapter1(mContext, key,value);
		lAdapter.setCheckedPosition(mdata);
		lvLeft.setAdapter(lAdapter);
        
        final SingleCheckedListAdapter2 rAdapter=new SingleCheckedListAdapter2(mContext, key,value);
		rAdapter.setCheckedPosition(mdata.get(key.get(0)));
		lvRight.setAdapter(rAdapter);
		
		lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				mPosLeft=position;
				
				// getChildAt covers only the rows currently laid out, hence the null check. A row
				// is reset to black only when its key is still on its default, so keys with a real
				// choice keep red, matching the left adapter's rule.
				for(int i=0;i<lvLeft.getCount();i++){
					TextView tv=(TextView)lvLeft.getChildAt(i);
					if(tv!=null){
						List<String> v=mdata.get(tv.getText().toString());
						String s=value.get(tv.getText()).get(0);
						if(v==null||v.size()<=0||v.contains(s))
							tv.setTextColor(Color.BLACK);
					}
				}
				
				TextView tv=(TextView)view;
				tv.setTextColor(Color.RED);

				// Passes mdata's own list; setData copies it before holding it.
				List<String> list=getValue(key.get(position), mdata);
				rAdapter.setData(position, list);
				
				LeftOnClick();
			}
		});
        
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//点击右侧listview选项取出当前点击项
				if(!key.get(mPosLeft).equals("特色标签")){
					// For an ordinary key, the tapped value becomes the only choice for the
					// current key, and a new list replaces mdata's old one.
					for(int i=0;i<lvRight.getCount();i++){
						TextView tv=(TextView)lvRight.getChildAt(i);
						if(tv!=null){
							tv.setTextColor(Color.BLACK);
						}
					}
					TextView tv=(TextView)view;
					tv.setTextColor(Color.RED);
					List<String> l=new ArrayList<String>();
					l.add(tv.getText().toString());
					mdata.put(key.get(mPosLeft), l);
					rAdapter.setCheckedPosition(l);
				}else{
					// Under "特色标签", tapping the first value clears every other choice. Tapping any
					// other value toggles it, and that row's red colour doubles as its selected
					// state.
					String s=value.get("特色标签").get(0);
					TextView tv=(TextView)view;
					if(tv.getText().toString().equals(s)){
						List<String> l=new ArrayList<String>();
						l.add(s);
						mdata.put(key.get(mPosLeft), l);
						rAdapter.setCheckedPosition(l);
						for(int i=0;i<lvRight.getCount();i++){
							TextView tv1=(TextView)lvRight.getChildAt(i);
							if(tv1!=null){
								tv1.setTextColor(Color.BLACK);
							}
						}
						tv.setTextColor(Color.RED);
					}else{
						for(int i=0;i<lvRight.getCount();i++){
							TextView tv1=(TextView)lvRight.getChildAt(i);
							if(tv1!=null&&tv1.getText().toString().equals(s))
								tv1.setTextColor(Color.BLACK);
						}
						
						// The default value is dropped first so that it never coexists with other
						// choices.
						for(int j=0;j<mdata.get("特色标签").size();j++){
							if(mdata.get("特色标签").get(j).equals(s)){
								mdata.get("特色标签").remove(j);
							}
						}
						
						// Example: with choice ["Any"], tapping "X" drops "Any" and stores ["X"].
						// Tapping "Y" then stores ["Y","X"], with the new value first, and tapping
						// "X" again removes it, leaving ["Y"]. Tapping "Y" now changes nothing,
						// since one choice must remain.
						if(tv.getCurrentTextColor()==Color.BLACK){
							tv.setTextColor(Color.RED);
							List<String> l=new ArrayList<String>();
							l.add(tv.getText().toString());
							List<String> list1=mdata.get(key.get(mPosLeft));
							if(list1!=null&&list1.size()>0){
								for(int i=0;i<list1.size();i++){
									l.add(list1.get(i));
								}
							}
							mdata.put(key.get(mPosLeft), l);
							rAdapter.setCheckedPosition(l);
						}else{
							if(mdata.get("特色标签").size()==1){
								//不能取消选中
							}else{
								tv.setTextColor(Color.BLACK);
								String text=tv.getText().toString();
								if(mdata.get("特色标签").size()>0){
									for(int i=0;i<mdata.get("特色标签").size();i++){
										if(mdata.get("特色标签").get(i).equals(text)){
											mdata.get("特色标签").remove(i);
											break;
										}
									}
								}
								rAdapter.setCheckedPosition(mdata.get("特色标签"));
							}
						}
					}
				}
				// Runs after every right tap, whether or not the choice changed.
				rightOnClick();
			}
		});
        //确定
        valePicker_ensure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sure();
			}
		});
        //重置
        valePicker_rest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each key must have at least one value. The adapters then redraw from the rebuilt
				// map, and the right list returns to key 0.
				for(String s:key){
		    		String s1=value.get(s).get(0);
		    		List<String> v=new ArrayList<String>();
		    		v.add(s1);
		    		mdata.put(s, v);
		    	}
				lAdapter.setData(mdata);
				List<String> list=getValue(key.get(0), mdata);
				rAdapter.setData(0, list);
				mPosLeft=0;
				rest();
			}
		});
    }  
    
    /**点击确定按钮*/
   public abstract void sure();
   /**向左侧listview添加选中背景*/
   public abstract void LeftOnClick();
   /**向右侧listview添加选中背景*/
   public abstract void rightOnClick();
   /**重置按钮*/
   public abstract void rest();
   
   /**获取控件的值*/
   public Map<String, List<String>> getValue() {
	   // Returns the live map, so later taps keep changing what the caller holds.
	   return mdata;
   }

   /**
	 * 控件设置默认显示项
	 **/
	public void setValue(Map<String, List<String>> history) {
		this.history = history;
	}
	
   /**
    * Returns data's own list for key, or a new empty list when the key is absent.
    */
   private List<String> getValue(String key,Map<String, List<String>> data){
		List<String> list=new ArrayList<String>();
		for(Map.Entry<String, List<String>> entry:data.entrySet()){
			if(entry.getKey().equals(key))
				list=entry.getValue();
		}
		return list;
	}
}
