/*
 * Shows keyword search suggestions for one listing type as a list. fetch clears the list, picks an
 * endpoint for the type, sends a GET and, on success, parses the JSON into beans that replace the
 * list backing the adapter. The adapter reads the stored keyword and type while binding, so fetch
 * sets them before the request goes out. Taps on a row or on the keyword header go to the
 * registered OnItemListener together with the current type. The view starts hidden, and fetch
 * never changes its visibility.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.bean.NewSearchBean;
import com.brarinor.znzf.bean.SearchEnginesBean;
import com.brarinor.znzf.bean.SearchEnginesListBean;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class SearchEnginesModule extends RelativeLayout {

    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();
    /**
     * Shared by the adapter and fetch. fetch clears and refills this same list object and then
     * notifies the adapter, so it must never be replaced by a new list.
     */
    private List<SearchEnginesListBean> mList = new ArrayList<>();
    /**
     * Highlighted in names and descriptions by setHtmlText, and reused by onclick as the name of
     * the header item. Only fetch sets it.
     */
    private String keyWord = "";
    private SuperAdapter<SearchEnginesListBean> adapter;
    /**
     * Stays SECOND until fetch sets it. It decides whether counts are shown and is passed with
     * every click.
     */
    private Constant.types searchType = Constant.types.SECOND;
    private Context context;
    /**
     * Holds the last request sent, so cancelRequest can stop it.
     */
    private HttpHandler httpHandler;
    @ViewInject(R.id.recyclerView_search_engines)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_keyword)
    private TextView tv_keyword;

    public SearchEnginesModule(Context context) {
        this(context, null);
    }

    public SearchEnginesModule(Context context, AttributeSet attrs) {
        // Passes -1 as the default style to the three-argument constructor, which builds the view.
        this(context, attrs, -1);
    }

    public SearchEnginesModule(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(final Context context) {

        View view = View.inflate(context, R.layout.layout_search_engines, null);

        // Injection fills recyclerView and tv_keyword from the inflated layout. init uses
        // recyclerView, so injection has to come first.
        ViewUtils.inject(this, view);

        init(context);

        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(view, params);

        this.setVisibility(View.GONE);
    }

    private void init(Context context) {
        this.context = context;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Binds each suggestion. The count gets a unit suffix, except for NEW, where it is left
        // blank. Name and description get the keyword highlighted.
        adapter = new SuperAdapter<SearchEnginesListBean>(context, mList, R.layout.layout_search_engines_item) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SearchEnginesListBean item) {
                holder.setText(R.id.tv_countNum, searchType.equals(Constant.types.NEW) ? "" : item.getCountNum() + "套");

                TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
                setHtmlText(tv_name, item.getName());

                TextView tv_describe = (TextView) holder.findViewById(R.id.tv_describe);
                setHtmlText(tv_describe, item.getDescribe());

                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks before setOnItemListener is called are ignored.
                        if (onItemListener != null) {
                            onItemListener.OnItemClick(searchType, item);
                        }
                    }
                });

            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * Wraps each occurrence of keyWord in a coloured font tag and renders the result as HTML. Text
     * without the keyword is set as plain text. For example, keyword "ab" in "xaby" renders x,
     * then ab in red, then y.
     */
    public void setHtmlText(TextView tv, String text) {

        if (text.contains(keyWord)) {
            String s = "<font color=#e82837>" + keyWord + "</font>";
            tv.setText(Html.fromHtml(text.replace(keyWord, s)));
        } else {
            tv.setText(text);
        }
    }

    public void fetch(final Constant.types type, String keyWord) {

        // The header echoes the keyword in the same colour that setHtmlText uses.
        tv_keyword.setText(Html.fromHtml("搜索\"<font color=#e82837>" + keyWord + "</font>\""));

        // Empties the list and tells the adapter at once, so old suggestions vanish while the new
        // request runs and stay gone if it fails.
        mList.clear();
        adapter.notifyDataSetChanged();

        // Stored before the request because onBind and onclick read these fields.
        this.keyWord = keyWord;
        this.searchType = type;

        // Default endpoint, used for SECOND and for any type the switch does not name.
        // propertyStatus is only appended for the shop and office endpoints.
        String url = IP.esfSearchCountList + "&keyword=" + keyWord;
        String propertyStatus = "RENT";
        switch (type) {
            case NEW:
                url = IP.newSearchCountList + "&keyword=" + keyWord;

                break;
            case RENT:
                url = IP.zufangSearchCountList + "&keyword=" + keyWord;
                break;
            // SHOP_SALE sets the status to SALE and falls through to share the shop URL with
            // SHOP_RENT. SHOP_SALE gives &propertyStatus=SALE, while SHOP_RENT keeps RENT. The
            // office cases work the same way.
            case SHOP_SALE:
                propertyStatus = "SALE";
            case SHOP_RENT:
                url = IP.shopSearchCountList + "&keyword=" + keyWord + "&propertyStatus=" + propertyStatus;
                break;
            case OFFICE_SALE:
                propertyStatus = "SALE";
            case OFFICE_RENT:
                url = IP.officeSearchCountList + "&keyword=" + keyWord + "&propertyStatus=" + propertyStatus;
                break;
            default:
                break;
        }

        // The finished URL goes through WebViewActivity.urlparam before it is logged and sent.
        url = WebViewActivity.urlparam(url);
        LogUtils.i(url);

        // The earlier request is cancelled, so only the latest answer fills the list.
        cancelRequest();
        httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request is only logged, and the list stays empty from the clear above.
                LogUtils.i(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> resultMsg) {
                String result = resultMsg.result;
                LogUtils.i(result);
                try {

                    // NEW responses nest the items under data.list, while all other types return
                    // them directly as data, so each needs its own bean class.
                    switch (type) {
                        case NEW:
                            NewSearchBean newSearchBean = gson.fromJson(result, NewSearchBean.class);
                            // Items are taken only when result equals "10000" and the list is
                            // non-empty. Otherwise the list stays empty, as fetch left it.
                            if (newSearchBean != null && newSearchBean.getResult().equals("10000")) {
                                if (newSearchBean.getData() != null && newSearchBean.getData().getList().size() > 0) {

                                    mList.clear();
                                    mList.addAll(newSearchBean.getData().getList());

                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        default:
                            SearchEnginesBean searchEnginesBean = gson.fromJson(result, SearchEnginesBean.class);
                            if (searchEnginesBean != null && searchEnginesBean.getResult().equals("10000")) {
                                if (searchEnginesBean.getData() != null && searchEnginesBean.getData().size() > 0) {

                                    mList.clear();
                                    mList.addAll(searchEnginesBean.getData());

                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public void cancelRequest() {
        // Does nothing if no request has been sent yet.
        if (httpHandler != null) httpHandler.cancel();
    }

    public interface OnItemListener {
        public void OnItemClick(Constant.types type, SearchEnginesListBean item);
    }

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * The keyword header builds an item named after the keyword with id -1, marking it as not
     * taken from the suggestion list. SearchHistoryModule stores the same -1 for plain keyword
     * searches.
     */
    @OnClick({R.id.layout_keyword})
    private void onclick(View v) {
        if (v.getId() == R.id.layout_keyword) {
            SearchEnginesListBean item = new SearchEnginesListBean();
            item.setName(keyWord);
            item.setId(-1);
            if (onItemListener != null) {
                onItemListener.OnItemClick(searchType, item);
            }

        }
    }
}
