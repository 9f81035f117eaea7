/*
 * Shows the stored search history for one listing type as a row of tags read through SearchDao,
 * and writes new entries to the same store. fetch records the type and rebuilds or hides the tags.
 * The delete icon opens a confirmation dialog whose confirm button erases the history of the last
 * fetched type and hides the view. Tapping a tag hands its SearchHistoryBean to the
 * OnItemListener. Inserting does not refresh the tags; a later fetch shows the new entry.
 */
package com.brarinor.znzf.module;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.bean.SearchEnginesListBean;
import com.brarinor.znzf.bean.SearchHistoryBean;
import com.brarinor.znzf.dao.SearchDao;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.autoTag.AutoTagItemClickListener;
import com.brarinor.znzf.view.autoTag.AutoTagManager;
import com.brarinor.znzf.view.autoTag.AutoTagStyle;
import com.brarinor.znzf.view.autoTag.AutoTagTextAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class SearchHistoryModule extends RelativeLayout {

    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    /**
     * Set by fetch and read by delHistory, so deleting applies to the type shown last. It is
     * SECOND until the first fetch.
     */
    private Constant.types searchType = Constant.types.SECOND;
    private Context context;
    private SearchDao dao;
    @ViewInject(R.id.layout_tag)
    private RelativeLayout layout_tag;


    public SearchHistoryModule(Context context) {
        this(context, null);
    }

    public SearchHistoryModule(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchHistoryModule(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The DAO is created during construction, before any fetch or insert, since both need it.
        dao = new SearchDao(context);

        View view = View.inflate(context, R.layout.layout_search_engines_history, null);

        ViewUtils.inject(this, view);

        // Uses content height, so the view takes only the room its tags need.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        addView(view, params);
    }

    private void setTagView(List<SearchHistoryBean> list) {
        // Tags get a rounded grey background with 10dp of padding on the sides and 5dp on top and
        // bottom, each converted to pixels by DensityUtil.dip2px.
        AutoTagStyle autoTagStyle = new AutoTagStyle();
        autoTagStyle.setTextViewBackgroundResource(R.drawable.round_gray_5dp_f7f7f7);
        autoTagStyle.setTextPaddingLeft(DensityUtil.dip2px(10));
        autoTagStyle.setTextPaddingRight(DensityUtil.dip2px(10));
        autoTagStyle.setTextPaddingTop(DensityUtil.dip2px(5));
        autoTagStyle.setTextPaddingBottom(DensityUtil.dip2px(5));

        // Every call builds a new AutoTagManager and binds it to layout_tag. Each tag's label
        // comes from getHistroyText, and a tap forwards the bean to the listener if one is set.
        new AutoTagManager<SearchHistoryBean>(context)
                .setAutoTagItemClickListener(new AutoTagItemClickListener<SearchHistoryBean>() {
                    @Override
                    public void onItemClick(SearchHistoryBean searchHistoryBean) {
                        if (onItemListener != null) {
                            onItemListener.OnItemClick(searchHistoryBean);
                        }
                    }
                })
                .setAutoTagTextAdapter(new AutoTagTextAdapter<SearchHistoryBean>() {

                    @Override
                    public String getShowText(SearchHistoryBean t) {
                        return t.getHistroyText();
                    }
                })
                .setAutoTagStyle(autoTagStyle)
                .setTagList(list)
                .bind(layout_tag);
    }

    public void fetch(Constant.types type) {
        LogUtils.i("history:" + type.getValue());
        this.searchType = type;
        // 读取db
        List<SearchHistoryBean> dbList = dao.GetSearchHouseAllHistory(type.getValue());

        // With history, the tags are rebuilt and the view is shown. With a null or empty list, old
        // tags are removed and the whole view is hidden.
        if (dbList != null && dbList.size() > 0) {
            setTagView(dbList);
            this.setVisibility(View.VISIBLE);
        } else {
            layout_tag.removeAllViews();
            this.setVisibility(View.GONE);
        }
    }


    /**
     * Saves a chosen suggestion as one "name,id" string under its type and the CityID read from
     * preferences. For example, name A with id 12 is stored as A,12.
     */
    public void insertDb(Constant.types type, SearchEnginesListBean item) {
        String cityid = SharedPreferencesUtil.getString(context, "CityID");
        String keyword = item.getName() + "," + item.getId();
        dao.insertHouseSearch2DB(keyword, type.getValue(), cityid);

    }

    /**
     * Free-text searches get -1 as the id, the same marker SearchEnginesModule gives its keyword
     * header item, so "A" is stored as A,-1.
     */
    public void insertDb(Constant.types type, String name) {
        String cityid = SharedPreferencesUtil.getString(context, "CityID");
        String keyword = name + "," + "-1";
        dao.insertHouseSearch2DB(keyword, type.getValue(), cityid);

    }


    @OnClick({R.id.iv_delete})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is shown first, and only then does its window get the custom layout. The buttons
     * are looked up on the window after setContentView because they belong to that layout.
     */
    private void showDialog() {

        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.lode_dialog_30).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(context, R.layout.dialog_truefalse, null);
        TextView textview_msg = (TextView) view.findViewById(R.id.textview_msg);
        textview_msg.setTextSize(16);
        textview_msg.setText("是否清除所有的搜索记录?");
        // 设置窗口的内容页面
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        TextView textview_confirm = ((TextView) window.findViewById(R.id.textview_confirm));
        textview_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm erases the history before closing; cancel only closes the dialog.
                delHistory();
                dlg.dismiss();
            }
        });
        TextView textview_cancel = ((TextView) window.findViewById(R.id.textview_cancel));
        textview_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        textview_confirm.setTextSize(16);
        textview_cancel.setTextSize(16);
    }

    /**
     * Deletes only the history of the current searchType. It then clears the tags and hides the
     * view without waiting for a new fetch.
     */
    private void delHistory() {
        if (dao != null) {
            dao.deleteSearchHistory(searchType.getValue());
        }

        layout_tag.removeAllViews();
        this.setVisibility(View.GONE);
    }

    public interface OnItemListener {
        public void OnItemClick(SearchHistoryBean item);
    }

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
}
