/*
 * Builds one block of search results for the group at index number in answerSearchBean.getData().
 * The constructor inflates root, then calls initView to create the lists, the adapter and the
 * click listeners, then fillMsg to fill them. The block is added to rootView only after that.
 * fillMsg needs the views and lists that initView creates, so the two calls must stay in that
 * order. The group's first listNubmer questions go into threeQuestionList, which the adapter
 * shows, and any further ones go into backQuestionList. The "more" link opens a catalogue screen
 * and a row tap opens WebViewActivity; searchFrom picks which screens and URLs are used.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.QuestionSearchRearchBaseItemAdapter;
import com.brarinor.znzf.bean.QuestionAnswerSearchBean;
import com.brarinor.znzf.bean.QuestionAnswerSearchBean.QUESTIONLIST;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.QuestionSearcheViewController;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果 基本信息
 */
public class QuestionSearchResultBaseItem extends QuestionSearcheViewController {

	private View root;
	
	private final String TAG = "QuestionSearchResultBaseItem";
	/**当前item的位置*/
	private int number;
	
	private MyListView listView;
	private TextView item_of_base_title_left;
	private TextView item_of_base_title_right;
	private TextView loadMore; 
	
	private QuestionSearchRearchBaseItemAdapter adapter;
	
	private List<QUESTIONLIST> threeQuestionList;
	private List<QUESTIONLIST> backQuestionList;
	
	/**首页展示条数*/
	private int listNubmer = 3;
	
	private boolean loadMoreClicked = true;
	
	/**
	 * The value "baike" selects the encyclopedia screens and URLs; any other value selects the
	 * question-and-answer ones.
	 */
	private String searchFrom = "";
	
	public QuestionSearchResultBaseItem(QuestionAnswerSearchBean answerSearchBean,Context mContext,int number,String from) {
		super(answerSearchBean, mContext);
		this.searchFrom = from;
		this.number = number;
		root = mInflater.inflate(R.layout.item_of_questionresult_base_content, null);
		initView();
		fillMsg();
		// Attach the block only after its views are filled, so it is never shown half-built.
		rootView.addView(root);
	}

	public void initView() {
		threeQuestionList = new ArrayList<QuestionAnswerSearchBean.QUESTIONLIST>();
		backQuestionList = new ArrayList<QuestionAnswerSearchBean.QUESTIONLIST>();
		adapter  = new QuestionSearchRearchBaseItemAdapter(mContext);
		listView = (MyListView) root.findViewById(R.id.questionresult_baseitem_listview);
		item_of_base_title_left = (TextView) root.findViewById(R.id.item_of_base_title_left);
		item_of_base_title_right = (TextView) root.findViewById(R.id.item_of_base_title_right);
		loadMore = (TextView) root.findViewById(R.id.item_of_base_loadmore);
		listView.setAdapter(adapter);
		loadMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The bean entry is read when the link is clicked, so the extras carry whatever
				// the group holds at that moment.
				if (searchFrom.equals("baike")) {
					//跳转到百科的目录
					Map<String, String> map = new HashMap();
					map.put("channelId", answerSearchBean.getData().get(number).getID()+"");
					map.put("typeName", answerSearchBean.getData().get(number).getBELONGSTOTYPE());
					map.put("moduleName", answerSearchBean.getData().get(number).getMODULENAME());
					map.put("channelName","与“"+answerSearchBean.getData().get(number).getMODULENAME()+
							"”相关的结果");
					map.put("total", answerSearchBean.getData().get(number).getTOTAL()+"");
					Intent intent = new Intent(mContext,QuestionsAnswersCatalogueActivity.class);
					Bundle bundle = new Bundle();
					// HashMap implements Serializable, so this cast always succeeds and the whole
					// map travels as one extra.
					bundle.putSerializable("channel", (Serializable)map);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}else {
					//跳转到问答的目录
					Map<String, String> map = new HashMap();
					map.put("moduleId", answerSearchBean.getData().get(number).getID()+"");
					map.put("channelName",answerSearchBean.getData().get(number).getBELONGSTOTYPE());
					map.put("moduleName", answerSearchBean.getData().get(number).getMODULENAME());
					map.put("keyWord",answerSearchBean.getKeyWord());
					map.put("total", answerSearchBean.getData().get(number).getTOTAL()+"");
					Intent intent = new Intent(mContext,QuestionsAnswersListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("question", (Serializable)map);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position maps straight to the adapter's list, which is
				// threeQuestionList.
				QUESTIONLIST data = adapter.getItem(arg2);
				Intent i = new Intent();
				i.setClass(mContext,
						WebViewActivity.class);
				i.putExtra("type", "");
				i.putExtra("title", "");
				// Both URLs take the same md5 value, the clicked item's ID and the stored USERID;
				// only the base address and the id parameter name differ.
				i.putExtra("url", searchFrom.equals("baike")?IP.getBheBaiKeDetail+MD5Utils.md5("ihkapp_web")+"&baikeId="+data.getID()+"&from=zyt&usersId="+SharedPreferencesUtil.getString(mContext, "USERID")
						+"":IP.getBheUserQuestionDetail+MD5Utils.md5("ihkapp_web")+"&questionId="+data.getID()+"&from=zyt&usersId="+SharedPreferencesUtil.getString(mContext, "USERID")+"");
				mContext.startActivity(i);
			}

		});
	}
	
	public void fillMsg() {
		LogUtils.d(TAG, answerSearchBean.getData().get(number).getMODULENAME());
		item_of_base_title_left.setText(answerSearchBean.getData().get(number).getBELONGSTOTYPE()+answerSearchBean.getData().get(number).getMODULENAME());
		item_of_base_title_right.setText(answerSearchBean.getData().get(number).getTOTAL()+"条");
		//条目总数不超过3条 隐藏加载更多
		if (answerSearchBean.getData().get(number).getTOTAL()<=listNubmer) {
			addThree(answerSearchBean.getData().get(number).getQUESTIONLIST());
			adapter.setmList(threeQuestionList);
			loadMore.setVisibility(View.GONE);
		} else {
			loadMore.setVisibility(View.VISIBLE);
			loadMore.setText("查看更多");
			addThree(answerSearchBean.getData().get(number).getQUESTIONLIST());
			addBackList(answerSearchBean.getData().get(number).getQUESTIONLIST());
			adapter.setmList(threeQuestionList);
			
		}
		adapter.setKeyWord(answerSearchBean.getKeyWord());
	}

	/**
	 * 将列表里面的前3个数据拿掉放到显示的之内中
	 * @param dataList
	 */
	private void addThree(List<QUESTIONLIST> dataList) {
		// Clearing first means refilling replaces the shown rows instead of adding to them.
		threeQuestionList.clear();
		int num = listNubmer;
		// Caps the count at the list size, so a list of 2 copies 2 items rather than throwing.
		if (dataList.size()<3) {
			num = dataList.size();
		}
		for (int i = 0; i < num; i++) {
			threeQuestionList.add(dataList.get(i));
		}
	}
	
	/**
	 * 将多余的数据拿到备用List中
	 * @param dataList
	 */
	private void addBackList(List<QUESTIONLIST> dataList) {
		backQuestionList.clear();
		// Starting at listNubmer keeps this slice disjoint from the shown one; for a list of 3 or
		// fewer the loop runs zero times.
		for (int i = listNubmer; i < dataList.size(); i++) {
			backQuestionList.add(dataList.get(i));
		}
	}
	
	/**
	 * 加载更多 数据
	 */
	private void addList2List() {
		LogUtils.d(TAG, "加载更多数据");
		for (int i = 0; i < backQuestionList.size(); i++) {
			// Appends in the original order, so after this call the shown list holds every
			// question of the group.
			threeQuestionList.add(backQuestionList.get(i));
		}
		adapter.setmList(threeQuestionList);
	}
	
	/**
	 * 删除三个的多余数据
	 */
	private void removeBack() {
		LogUtils.d(TAG, "删除多余数据");
		List<QUESTIONLIST> tmpList = new ArrayList<QuestionAnswerSearchBean.QUESTIONLIST>();
		// A copy is needed because threeQuestionList is cleared on the next line and then refilled
		// from it.
		tmpList.addAll(threeQuestionList);
		threeQuestionList.clear();
		// Expects at least listNubmer items in the list; with fewer, tmpList.get throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < listNubmer; i++) {
			threeQuestionList.add(tmpList.get(i));
		}
		adapter.setmList(threeQuestionList);
	}
	
}
