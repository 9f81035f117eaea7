/*
 * Shows the user's saved new-house listings as a paged list that can be pulled to refresh and
 * loaded further. It fetches page 1 as soon as the view is created. onRefresh resets the page and
 * timeStamp cursor before fetching, and onLoadMore continues from the current cursor. Every reply
 * goes through a single callback, which appends to mList, advances the page and hands the total to
 * the list view. It keeps any message in msg, which the refresh-finish listener shows as a toast
 * once the list stops refreshing.
 */
package com.brarinor.znzf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.NewHouseBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.RefreshListView_Style2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房收藏列表
 */
public class NewHouseCollectFragment extends Fragment implements RefreshListView_Style2.IXListViewListener{

    /**
     * Built over mList, so changes to that list appear after notifyDataSetChanged.
     */
    private CommonAdapter mAdapter;
    private List<NewHouseBean.DataBean.ListBean> mList = new ArrayList<>();

    @ViewInject(R.id.refreshListView)
    private RefreshListView_Style2 refreshListView;
    @ViewInject(R.id.layout_empty)
    private RelativeLayout layout_empty;
    @ViewInject(R.id.empty_tv)
    private TextView empty_tv;

    /**
     * Passed to stopRefresh after every request. It shows msg when that is non-empty.
     */
    private RefreshListView_Style2.OnRefreshFinishListener onRefreshFinishListener;

    private HttpUtils httpUtils = new HttpUtils();
    private Gson gson = new Gson();

    /**
     * Next page to request. It returns to 1 in onRefresh and advances only when a page returns
     * rows.
     */
    private int page = 1;
    private int pageSize = 15;
    private String timeStamp = "";

    /**
     * Holds the toast text for the current request. It is cleared before each fetch and set only
     * by an error response or a network failure.
     */
    private String msg = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_residential_price, container, false);
        ViewUtils.inject(this, view);
        initView();
        // The first page loads immediately, with no visibility check.
        fetch(WHAT.refresh);
        return view;
    }

    private void initView() {
        empty_tv.setText("找不到相关收藏新盘数据");
        refreshListView.setXListViewListener(this);

        mAdapter = new CommonAdapter<NewHouseBean.DataBean.ListBean>(getActivity(), mList, R.layout.layout_main_item_house) {

            @Override
            public void convert(ViewHolder holder, NewHouseBean.DataBean.ListBean bean, int position) {
                holder.setText(R.id.text_name, bean.getRecommendTitle() + " 【" + bean.getPropertyUsage() + "】");//物业类型
                holder.setText(R.id.text_area, bean.getAreaName() + "-" + bean.getPlateName());//区域-板块
                holder.setText(R.id.text_price, bean.getPriceStrTwo() + bean.getPriceUnit());//均价+单位
                holder.setImageWithUrl(R.id.image_pic, bean.getSmallPicUrl(), R.drawable.defalut_pic);
                //根据参数squareList中的分号拆分字段,形成需要的格式------包含多种户型
                String square = "";
                // A value with a semicolon after its first character is split, and each part is
                // followed by three spaces. For example, "89;120" becomes "89   120   ". Any other
                // value, including null, is shown as it is.
                if (bean.getSquareList() != null && bean.getSquareList().indexOf(";") > 0) {
                    String[] squares = bean.getSquareList().split(";");
                    for (int i = 0; i < squares.length; i++) {
                        square = square + squares[i] + "   ";
                    }
                } else {
                    square = bean.getSquareList();
                }
                holder.setText(R.id.text_type, square);

                holder.setView(R.id.layout_label, bean.getTag());
            }
        };
        refreshListView.setAdapter(mAdapter);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view's positions are offset by one, so position 1 maps to mList index
                // 0. Positions outside 1..size are ignored.
                if (position > 0 && position <= mList.size()) {
                    NewHouseBean.DataBean.ListBean bean=mList.get(position-1);
                    JumpUtils.jumpToNewHouseDetail(getActivity(),""+bean.getHouseInfoId());
                }
            }
        });

        onRefreshFinishListener = new RefreshListView_Style2.OnRefreshFinishListener() {
            @Override
            public void refreshFinish(boolean b) {
                if (!msg.isEmpty()) ToastUtils.showShort(msg);
            }
        };
    }

    @Override
    public void onRefresh() {
        page = 1;
        timeStamp = "";
        fetch(WHAT.refresh);
    }

    @Override
    public void onLoadMore() {
        fetch(WHAT.more);
    }

    private enum WHAT {refresh, more}


    private void fetch(final WHAT what) {
        // The URL is built by joining strings, with the current timeStamp and page plus fixed
        // filters for saved new listings on sale.
        String url = WebViewActivity.urlparam(getActivity(), IP.moreEnshrineProperty + MD5Utils.md5("ihkapp_web"))
                + "&timeStamp=" + timeStamp + "&page=" + page + "&pageSize=" + pageSize+"&enshrineType=NEW&propertyStatus=SALE";
        LogUtils.d(url);
        msg = "";
        // The SSL socket factory is set again before every request.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(getContext()));
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean bSuccess = false;
                String result = responseInfo.result;
                LogUtils.d(result);
                try {
                    // Text without a "result" key is skipped, leaving bSuccess false. Empty-string
                    // list and extraList fields become empty arrays so Gson can read them as
                    // lists.
                    if (result.indexOf("\"result\"") > 0) {
                        if (result.indexOf("\"list\":\"\"") > 0) result = result.replace("\"list\":\"\"", "\"list\":[]");
                        if (result.indexOf("\"extraList\":\"\"") > 0)
                            result = result.replace("\"extraList\":\"\"", "\"extraList\":[]");
                        NewHouseBean data = gson.fromJson(result, NewHouseBean.class);
                        if (data != null) {
                            if (data.getResult().equals("10000")) {
                                bSuccess = true;
                                if (data.getData() != null) {
                                    // The old rows are cleared only once a valid reply with data
                                    // arrives, so a failed refresh keeps the current list.
                                    if (what == WHAT.refresh) mList.clear();
                                    if (data.getData().getList() != null) {
                                        if (data.getData().getList().size() > 0) {
                                            mList.addAll(data.getData().getList());
                                            page++;
                                        }
                                        // Gives the list view the loaded count and the server
                                        // total, so it can judge whether more pages remain.
                                        refreshListView.setResultSize(mList.size(), data.getData().getTotal());
                                    }
                                    timeStamp = data.getData().getTimeStamp() + "";
                                }
                                layout_empty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                bSuccess = true;
                            } else {
                                msg = data.getMsg();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                refreshListView.stopLoadMore();
                refreshListView.stopRefresh(onRefreshFinishListener, bSuccess);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure sets a fixed message, which the refresh-finish listener shows
                // as a toast.
                msg = "网络不给力";
                refreshListView.stopLoadMore();
                refreshListView.stopRefresh(onRefreshFinishListener, false);
            }
        });
    }



}
