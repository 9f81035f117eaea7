/*
 * Shows the user's second-hand or rental appointments in a pull-to-refresh list, with the kind
 * chosen by the fragmentType argument that newInstance stores. initView reads that argument, and
 * getRequstType maps it to TYPE_SECOND or TYPE_RENT for the adapter rows and the detail screen.
 * Refresh and load-more go through fetchData in the base class, and its results arrive in
 * OnDataSecondRentBack. That method fills or extends the adapter, advances page, keeps the server
 * timeStamp and enables load-more only while rows remain. page(), getTimeStamp() and
 * getBookState() hand the paging state and the status filter back to the base class.
 */
package com.brarinor.znzf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.HouseListActivity;
import com.brarinor.znzf.activity.MyAppointmentDetailAcitivity;
import com.brarinor.znzf.adapter.AppointmentNewsAdapter;
import com.brarinor.znzf.bean.AppointmentNewHouseBean;
import com.brarinor.znzf.bean.AppointmentSecondRentHouseBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class AppointmentSecondHouseFragment extends AppointmentBaseFragment {

    private View root;

    /**
     * Values for the fragmentType argument; getRequstType and the empty-state button both branch
     * on them.
     */
    public static int FRAG_RENT = 1;
    public static int FRAG_SECOND = 2;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;

    @ViewInject(R.id.refreshListView)
    private ListView refreshListView;

    AppointmentNewsAdapter newsAdapter;
    /**
     * Not injected; initView looks it up from root before attaching its listener.
     */
    Button btn_goto_appointment;

    @ViewInject(R.id.include_empty)
    View include_empty;

    @ViewInject(R.id.tv_empty_msg)
    TextView tv_empty_msg;

    private long timeStamp;

    //预约状态
    private String currentBookStatus = AppUtils.TYPE_ALL_SERVER;
    /**
     * 1-based number of the next page to request, reported through page().
     */
    private int page = 1;

    /**
     * Defaults to the second-hand kind until initView reads the argument, so getRequstType answers
     * TYPE_SECOND if it is called before onCreateView.
     */
    private int fragment_Type = FRAG_SECOND;

    /**
     * initView reads the type from the arguments, so the fragment needs the Bundle that this
     * factory sets.
     */
    public static AppointmentSecondHouseFragment newInstance(int fragmentType){

        Bundle bundle = new Bundle();
        bundle.putInt("fragmentType",fragmentType);
        AppointmentSecondHouseFragment fragment = new AppointmentSecondHouseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    String getRequstType() {
        // Any value other than FRAG_SECOND, including FRAG_RENT, selects the rental type.
        if (fragment_Type == FRAG_SECOND){
            return AppUtils.TYPE_SECOND;
        }
        return AppUtils.TYPE_RENT;
    }

    @Override
    public void onResume() {
        // Reset before super.onResume so anything the base class does on resume sees the first
        // page.
        page = 1;
        super.onResume();
    }

    @Override
    void onRequestError(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    void OnDataNewHouseBack(AppointmentNewHouseBean bean, int optType) {

    }

    @Override
    void OnDataSecondRentBack(AppointmentSecondRentHouseBean bean, int optType){
        // Only a non-null bean with result code 10000 is treated as data; otherwise a toast
        // appears and the list is left unchanged.
        if (bean != null && bean.getResult() == 10000){
                timeStamp = bean.getData().getTimeStamp();
                if (optType==OPT_REFRESH){
                    // A refresh replaces the adapter rows and advances page only when rows came
                    // back; an empty reply switches to the empty view instead.
                    if (bean.getData().getList()!=null&&bean.getData().getList().size()>0) {
                        page++;
                        refreshListView.setVisibility(View.VISIBLE);
                        include_empty.setVisibility(View.GONE);
                        newsAdapter.setSendRentList(getRequstType(), bean.getData().getList());
                        // Load-more stays on while fewer rows are shown than the total: 10 of 25
                        // enables it, 25 of 25 disables it.
                        refreshLayout.setEnableLoadMore((bean.getData().getList().size() >= bean.getData().getTotal() ? false : true));
                    }else{
                        // With a status filter, the short message shows and the booking button is
                        // hidden; unfiltered, the appointment message and the button are shown.
                        if (!currentBookStatus.equals(AppUtils.TYPE_ALL_SERVER)) {
                            tv_empty_msg.setText("暂无记录");
                            btn_goto_appointment.setVisibility(View.GONE);
                        } else {
                            tv_empty_msg.setText("暂无预约记录");
                            btn_goto_appointment.setVisibility(View.VISIBLE);
                        }
                        include_empty.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                    }
                }else {
                    // Load-more appends the page to the adapter's current list and passes the list
                    // back with the request type so the adapter refreshes; the total check uses
                    // the adapter's full count.
                    List<AppointmentSecondRentHouseBean.DataBean.ListBean> list = newsAdapter.getSendRentList();
                    list.addAll(bean.getData().getList());
                    page++;
                    newsAdapter.setSendRentList(getRequstType(),list);
                    refreshLayout.setEnableLoadMore((newsAdapter.getCount() >= bean.getData().getTotal() ? false :  true));
                }
        }else{
            AppUtils.showShortToast("数据异常");
        }
        // Stops whichever indicator is running, after success and after bad results alike;
        // onRequestError and onFail do the same.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public String getBookState() {
        return currentBookStatus;
    }

    @Override
    int page() {
        return page;
    }

    @Override
    long getTimeStamp() {
        return timeStamp;
    }

    @Override
    void onFail() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * With refresh true it reloads from page 1 but, unlike onRefreshs, keeps the last timeStamp;
     * with false the status only affects the next fetch.
     */
    public void changeBookState(String currentBookStatus, boolean refresh){
        this.currentBookStatus = currentBookStatus;
        if (refresh){
            page = 1;
            fetchData(OPT_REFRESH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = View.inflate(getActivity(), R.layout.fragment_apppointment_second, null);
        ViewUtils.inject(this, root);
        initView();
        return root;
    }

    private void initView() {

        // Must run after injection and needs the Bundle from newInstance; the cast expects an
        // Integer stored under fragmentType.
        fragment_Type = (Integer) getArguments().get("fragmentType");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefreshs();
            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                onLoadMores();
            }
        });
        // No load-more while the content is shorter than the screen; once enabled, it fires on
        // reaching the end.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(getActivity()));
        refreshLayout.setHeaderHeight(60);	//dp
        refreshLayout.setEnableAutoLoadMore(true);
        newsAdapter = new AppointmentNewsAdapter(getContext());
        refreshListView.setAdapter(newsAdapter);

        newsAdapter = new AppointmentNewsAdapter(getContext());
        refreshListView.setAdapter(newsAdapter);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the adapter's second/rent list, and the detail
                // screen gets the registration id along with this fragment's request type.
                final int regId = newsAdapter.getSendRentList().get(position).getActivity_registerId();
                MyAppointmentDetailAcitivity.newInstance(getContext(), regId, getRequstType());
            }
        });

        btn_goto_appointment = root.findViewById(R.id.btn_goto_appointment);
        include_empty = root.findViewById(R.id.include_empty);
        btn_goto_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the house list for the matching kind with an empty keyword; a fragment
                // type other than the two constants does nothing.
                if (fragment_Type == FRAG_SECOND) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), HouseListActivity.class);
                    intent.putExtra("type", "SECOND_PROPERTY_TYPE");
                    intent.putExtra("keyword", "");
                    intent.putExtra("fromtype", "normal");
                    getContext().startActivity(intent);
                }else if (fragment_Type == FRAG_RENT){
                    Intent intent = new Intent();
                    intent.setClass(getContext(), HouseListActivity.class);
                    intent.putExtra("type", "RENT_PROPERTY_TYPE");
                    intent.putExtra("keyword", "");
                    intent.putExtra("fromtype", "normal");
                    getContext().startActivity(intent);
                }

            }
        });

    }

    /**
     * Pull-to-refresh: restarts paging and clears the timestamp before requesting the first page.
     */
    public void onRefreshs(){
        page = 1;
        timeStamp = 0;
        fetchData(OPT_REFRESH);
    }

    /**
     * Requests the page number already advanced by the previous successful response.
     */
    public void onLoadMores(){
        fetchData(OPT_MORE);
    }

}
