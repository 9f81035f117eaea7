/*
 * Shows the user's new-house appointments in a pull-to-refresh list and pages through the results
 * that the base fragment fetches. A pull or a status change resets page to 1 and calls
 * fetchData(OPT_REFRESH), while reaching the end of the list calls fetchData(OPT_MORE). Both kinds
 * of result come back to OnDataNewHouseBack, which fills or extends the adapter, advances page,
 * keeps the server timeStamp and turns load-more on or off against the total. The base class reads
 * the paging state and status filter back through page(), getTimeStamp() and getBookState(). When
 * a refresh returns no rows, an empty view replaces the list, with a button that opens the
 * new-house listing.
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
import com.brarinor.znzf.activity.MyAppointmentDetailAcitivity;
import com.brarinor.znzf.activity.NewHouseActivity;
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

public class AppointmentNewsHouseFragment extends AppointmentBaseFragment {

    View root;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout refreshLayout;
    @ViewInject(R.id.refreshListView)
    private ListView refreshListView;
    @ViewInject(R.id.include_empty)
    View include_empty;
    AppointmentNewsAdapter newsAdapter;
    @ViewInject(R.id.btn_goto_appointment)
    Button btn_goto_appointment;
    @ViewInject(R.id.tv_empty_msg)
    TextView tv_empty_msg;

    /**
     * Booking-status filter returned by getBookState; TYPE_ALL_SERVER means unfiltered and selects
     * the empty-state variant that offers the booking button.
     */
    private String currentBookStatus = AppUtils.TYPE_ALL_SERVER;

    /**
     * 1-based page number reported through page(); it is incremented after each successful page,
     * so it names the next page to request.
     */
    private int page = 1;

    @Override
    String getRequstType() {
        return AppUtils.TYPE_NEW;
    }

    @Override
    public void onResume() {
        // Reset before super.onResume so anything the base class does on resume sees page 1.
        page = 1;
        super.onResume();
    }

    /**
     * Server timestamp from the last successful response, handed to the base class via
     * getTimeStamp; onRefreshs sets it back to 0.
     */
    private long timeStamp;

    @Override
    void OnDataNewHouseBack(AppointmentNewHouseBean bean, int optType) {
        // Only a non-null bean with result code 10000 is handled as data; anything else shows a
        // toast and leaves the list as it was.
        if (bean != null && bean.getResult() == 10000){
                timeStamp = bean.getData().getTimeStamp();
                if (optType==OPT_REFRESH){
                    if (bean.getData().getList()!=null&&bean.getData().getList().size()>0) {
                        // On refresh, the page only advances when rows were returned.
                        page++;
                        refreshListView.setVisibility(View.VISIBLE);
                        include_empty.setVisibility(View.GONE);
                        newsAdapter.setNewHouseBeanList(AppUtils.TYPE_NEW, bean.getData().getList());
                        // Load-more stays on only while fewer rows are held than the server total:
                        // 10 of 25 keeps it on, 25 of 25 turns it off.
                        refreshLayout.setEnableLoadMore((bean.getData().getList().size() >= bean.getData().getTotal() ? false : true));
                    }else{
                        // Empty result: a filtered status shows the short message and hides the
                        // button, while the unfiltered status shows the appointment message and
                        // the button to go and book.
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
                    // Load-more appends to the adapter's own list in place, then notifies so the
                    // ListView redraws; the total check uses the adapter's full count, not just
                    // this page.
                    newsAdapter.getNewHouseBeanList().addAll(bean.getData().getList());
                    page++;
                    newsAdapter.notifyDataSetChanged();
                    newsAdapter.notifyDataSetInvalidated();
                    refreshLayout.setEnableLoadMore((newsAdapter.getCount() >= bean.getData().getTotal() ? false :  true));
                }
        }else{
            AppUtils.showShortToast("数据异常");
        }
        // Both indicators are stopped whichever operation ran, after success and after a bad
        // result alike; onRequestError and onFail do the same.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    void OnDataSecondRentBack(AppointmentSecondRentHouseBean bean, int optType) {
    }

    @Override
    void onRequestError(String msg){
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

    /**
     * Sets the filter; with refresh true it reloads from page 1 but, unlike onRefreshs, keeps the
     * last timeStamp. With false, the new status only takes effect on the next fetch.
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
        // Views must be injected before initView, which relies on the injected fields.
        root = View.inflate(getActivity(), R.layout.fragment_apppointment_new, null);
        ViewUtils.inject(this, root);
        initView();
        return root;
    }

    private void initView() {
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
        // Load-more is not offered while the list is shorter than the screen, and once enabled it
        // fires automatically on reaching the end.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setRefreshHeader(new NewRefreshHeader(getActivity()));
        refreshLayout.setHeaderHeight(60);	//dp
        refreshLayout.setEnableAutoLoadMore(true);
        newsAdapter = new AppointmentNewsAdapter(getContext());
        refreshListView.setAdapter(newsAdapter);

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match adapter list indices here, so row 0 opens entry
                // 0.
                final int regId = newsAdapter.getNewHouseBeanList().get(position).getActivity_registerId();
                MyAppointmentDetailAcitivity.newInstance(getContext(), regId, getRequstType());
            }
        });

        btn_goto_appointment = root.findViewById(R.id.btn_goto_appointment);

        // Opens the new-house listing with an empty keyword so the user can make a first
        // appointment.
        btn_goto_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
               public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), NewHouseActivity.class);
                    intent.putExtra("type", "NEW_PROPERTY_TYPE");
                    intent.putExtra("keyword", "");
                    intent.putExtra("fromtype", "normal");
                    getContext().startActivity(intent);
                }
        });
    }

    /**
     * Pull-to-refresh path: restarts paging and clears the timestamp before asking for the first
     * page.
     */
    public void onRefreshs(){
        page = 1;
        timeStamp = 0;
        fetchData(OPT_REFRESH);
    }

    /**
     * Uses the page number already advanced by the previous successful response.
     */
    public void onLoadMores(){
        fetchData(OPT_MORE);
    }

    @Override
    void onFail() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
