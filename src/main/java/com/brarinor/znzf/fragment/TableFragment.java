/*
 * Shows a one-column list of table entries loaded from a remote endpoint, with a final "其他" row
 * appended. Loading is lazy: onCreateView and setUserVisibleHint both call fetch, and the isInit
 * and isLoading flags limit this to one request per fragment instance. Gson parses the response
 * into mList. The adapter built in initView wraps mList directly, so notifying the adapter is
 * enough to redraw the rows.
 */
package com.brarinor.znzf.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.TableBean;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UIUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class TableFragment extends Fragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.layout_empty)
    private View layout_empty;

    private SuperAdapter mAdapter;
    /**
     * The list is held by the fragment, not the view, so entries survive view recreation; each
     * initView wraps this same list in a new adapter.
     */
    private List<TableBean.DataBean.ListBean> mList = new ArrayList<>();
    private int spanCount = 2;


    private static final String ARG_PARAM = "buildingtype";
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;


    private HttpUtils httpUtils = new HttpUtils();

    private Gson gson = new Gson();

    /**
     * Set after any successful HTTP response, even one with a non-10000 result or an unparsable
     * body, and from then on it blocks every later fetch.
     */
    private boolean isInit = false;

    /**
     * True while a request is outstanding. It is reset only on failure, so a failed request can be
     * retried the next time the page becomes visible.
     */
    private boolean isLoading = false;

    public static TableFragment newInstance() {
        return new TableFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The request starts before inflation, but its callback uses mAdapter and layout_empty, so
        // it relies on the response arriving after initView below has assigned them.
        if (getUserVisibleHint()) {
            fetch();
        }
        View view = inflater.inflate(R.layout.fragment_certificates, container, false);
        ViewUtils.inject(this, view);
        initView();

        return view;
    }

    private void fetch() {
        if (isInit || isLoading) {
            return;
        }
        isLoading = true;
        // The query key is an MD5 of a fixed string, appended to the endpoint before urlparam adds
        // its parameters. The enrollment number comes from the same USERCODE preference key that
        // WeiChatFragment names.
        String url = WebViewActivity.urlparam(getContext(), IP.getPayTableInfo + MD5Utils.md5("ihkapp_web"))
                + "&enrollNumber=" + SharedPreferencesUtil.getString(UIUtils.getContext(), "USERCODE");

        LogUtils.i(url);

        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                try {
                    TableBean tableBean = gson.fromJson(result, TableBean.class);
                    // 10000 marks success; any other code shows the server message and the empty
                    // layout instead.
                    if (tableBean.getResult() == 10000) {
                        mList.addAll(tableBean.getData().getList());
                        //其他
                        TableBean.DataBean.ListBean otherBean = tableBean.getData().getOther();
                        // The last row is always labelled 其他. With no other entry, a blank,
                        // unticked placeholder is used; otherwise the server's name moves to the
                        // sub line, e.g. name X becomes name 其他 with sub X.
                        if (otherBean == null) {
                            otherBean = new TableBean.DataBean.ListBean("其他", "", false);
                        } else {
                            otherBean.setSubName(otherBean.getName());
                            otherBean.setName("其他");
                        }

                        mList.add(otherBean);
                        mAdapter.notifyDataSetChanged();
                        layout_empty.setVisibility(View.GONE);
                    } else {
                        ToastUtils.showShort(tableBean.getMsg());
                        layout_empty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isInit = true;
            }

            @Override
            public void onFailure(HttpException e, String s) {
                isLoading = false;
                LogUtils.i(s);
            }
        });
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SuperAdapter<TableBean.DataBean.ListBean>(getContext(), mList, R.layout.layout_item_table) {

            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TableBean.DataBean.ListBean item) {
                holder.setText(R.id.tv_content, item.getName());
                holder.setText(R.id.tv_sub_content, item.getSubName());

                // INVISIBLE keeps the tick's space so rows stay aligned, while the sub line
                // collapses when null or empty, as it does for the placeholder row.
                holder.setVisibility(R.id.iv_tick, item.isValue() ? View.VISIBLE : View.INVISIBLE);
                holder.setVisibility(R.id.tv_sub_content, item.getSubName() == null || item.getSubName().isEmpty() ? View.GONE : View.VISIBLE);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        tv_tips.setVisibility(View.GONE);
        // Each onCreateView inflates a new RecyclerView, so the decoration is added only once per
        // view.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(15));
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are in pixels. Every row gets space below it and only the first also gets it
            // above, so with 15 every gap, the top edge included, is 15.
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    //懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fetches only when the view is already showing; before that point, onCreateView checks
        // the hint itself.
        if (isVisibleToUser && isVisible()) {
            fetch();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
