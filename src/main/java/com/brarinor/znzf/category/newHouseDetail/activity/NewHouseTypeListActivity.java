/*
 * Lists a property's house layouts, grouped into selectable category headers. initData reads
 * intent extras and sets up the adapter before fetch sends a single GET for up to 1000 rows. On
 * success, rows land in mList and updateUI groups them by usage name in categoryMap under an extra
 * "all" key, building one LabInfo per group. setTag inflates one header per LabInfo and selects
 * index 0, and selectTag restyles the headers and gives the chosen group's list to the adapter.
 * mShowList is that same list, so item clicks index into it to open the layout detail.
 */
package com.brarinor.znzf.category.newHouseDetail.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.base.MyBaseLoadingActivity;
import com.brarinor.znzf.category.newHouseDetail.adapter.NewHouseTypeListAdapter;
import com.brarinor.znzf.category.newHouseDetail.bean.NewHouseTypeListBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:户型list
 */

public class NewHouseTypeListActivity extends MyBaseLoadingActivity
{
    @ViewInject(R.id.lv_house_type)
    private ListView lv_house_type;

    @ViewInject(R.id.layout_empty)
    private RelativeLayout layout_empty;

    @ViewInject(R.id.empty_tv)
    private TextView empty_tv;

    @ViewInject(R.id.text_title)
    private TextView text_title;

    @ViewInject(R.id.ll_title_root)
    private LinearLayout ll_title_root;

    private NewHouseTypeListAdapter mAdapter;
    /**
     * The HTTP client and Gson instance are reused for each fetch.
     */
    private HttpUtils              httpUtils         = new HttpUtils();
    private Gson                   gson              = new Gson();
    private String                 title             = "户型列表";
    /**
     * Sent as houseInfoId in the request URL.
     */
    private String                 houseInfoId       = "";
    /**
     * Stays "" unless a non-null "propertyId" extra arrives; it is sent as noPropertyId.
     */
    private String                 propertyId        = "";
    /**
     * Sent with each fetch and replaced by the timeStamp the server returns on success.
     */
    private String                 timeStamp         = "";//增量
    /**
     * Empty string when the extra is absent; it is forwarded to the detail screen.
     */
    private String                 wdUserId;
    private String                 lookPointId;
    /**
     * Read from "isHideNewHouseInfo" (default false) and forwarded to the detail screen.
     */
    private boolean                isHide;

    /**
     * 数据源 用来显示
     * 开始和中途是全部的，用户处理tab分类列表
     */
    private List<NewHouseTypeListBean.DataBean.ListBean>                  mShowList = new ArrayList<>();
    /**
     * Holds every fetched row. categoryMap's "all" entry refers to this same list object rather
     * than a copy, so clearing mList also empties "all".
     */
    private List<NewHouseTypeListBean.DataBean.ListBean>                  mList = new ArrayList<>();

    /**
     * 分类容器map
     * 1.key all -> 所有的户型
     * 2.其他的是各个类型的户型
     */
    private HashMap<String, List<NewHouseTypeListBean.DataBean.ListBean>> categoryMap       = new HashMap<>();
    /**
     * 标签信息列表
     * <p>
     * showText:用于显示，包含了各类户型的数量
     * type:all代表所有户型 其他的是各个户型类型
     */
    private List<LabInfo>                                                 labInfoList       = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData()
    {
        // initView must run first, because the fetch callback uses mAdapter, which initView
        // creates.
        initView();
        fetch();
    }

    /**
     * Rebuilds labels and groups from scratch. For example, rows with usages 住宅, 住宅, 商铺 give the
     * labels "全部(3)", "住宅(2)" and "商铺(1)", with groups in first-seen order.
     */
    private void updateUI()
    {

        labInfoList.clear();
        labInfoList.add(new LabInfo("全部" + "(" + mList.size() + ")", "all"));
        categoryMap.clear();
        categoryMap.put("all", mList);

        /**
         * 遍历所有的列表 分类
         */
        for (int i = 0; i < mList.size(); i++)
        {
            NewHouseTypeListBean.DataBean.ListBean row = mList.get(i);
            String propertyUsageName = row.getPropertyUsageStr();
            // A usage seen for the first time gets a new list and a label whose text is left blank
            // until counts are known.
            List<NewHouseTypeListBean.DataBean.ListBean> list = categoryMap.get(propertyUsageName);
            if (list == null)
            {
                list = new ArrayList<>();
                labInfoList.add(new LabInfo("", propertyUsageName));
            }
            list.add(row);
            // Storing the list again is needed only for a new group; for an existing one it is the
            // same object.
            categoryMap.put(propertyUsageName, list);
        }

        /**
         * 更新title
         */
        for (int i = 0; i < labInfoList.size(); i++)
        {
            LabInfo row = labInfoList.get(i);
            // The "all" label already got its count when it was created, so only the category
            // labels are filled in here.
            if (!row.type.equals("all"))
            {
                row.showText = row.type + "(" + categoryMap.get(row.type).size() + ")";
            }
        }

        setTag();
    }

    /**
     * 动态添加标签
     */
    private void setTag()
    {
        /**
         * 清空标签
         */
        ll_title_root.removeAllViews();

        /**
         * 获取所有的列表
         */
        int size = labInfoList.size();
        // One params object is shared by every header, with a 12dp left and 20dp right margin
        // converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = DensityUtil.dip2px(20);
        params.leftMargin = DensityUtil.dip2px(12);

        int i = 0;
        /**
         * 动态添加title标签
         */
        for (i = 0; i < size; i++)
        {
            // The header is inflated without a parent, and the shared params are applied when it
            // is added.
            View itemView = View.inflate(this, R.layout.layout_new_house_type_list_title_item, null);
            TextView tv_title_name = (TextView) itemView.findViewById(R.id.tv_title_name);
            View line_title = itemView.findViewById(R.id.line_title);

            LabInfo labInfo = labInfoList.get(i);
            tv_title_name.setText(labInfo.showText);

            // Each listener keeps index i, which matches the header's child position because the
            // headers are added in labInfoList order after removeAllViews.
            tv_title_name.setOnClickListener(new MyOnClickListener(labInfo, i));

            ll_title_root.addView(itemView, params);
        }

        // labInfoList always starts with the "all" label, so index 0 exists and each rebuild
        // selects "全部".
        selectTag(0);
    }

    private void selectTag(int selectTabIndex)
    {
        int childCount = ll_title_root.getChildCount();

        // This guard only skips the restyling; setSelectData still runs with the given index.
        if (selectTabIndex < childCount)
        {
            for (int i = 0; i < childCount; i++)
            {
                View view = ll_title_root.getChildAt(i);
                TextView tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
                View line_title = view.findViewById(R.id.line_title);
                // The selected header is 20dp, bold and dark with its underline visible. The
                // others are 16dp, normal and grey with the underline INVISIBLE, so it keeps its
                // space.
                if (i == selectTabIndex)
                {
                    tv_title_name.setTextColor(Color.parseColor("#222222"));
                    tv_title_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    tv_title_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    line_title.setVisibility(View.VISIBLE);
                } else
                {
                    tv_title_name.setTextColor(Color.parseColor("#AAAAAA"));
                    tv_title_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tv_title_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    line_title.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * 设置数据
         */
        setSelectData(selectTabIndex);
    }

    /**
     * 根据位置，选择性的显示数据
     *
     * @param position
     */
    private void setSelectData(int position)
    {
        LabInfo labInfo = labInfoList.get(position);
        // mShowList becomes the map's own list object, which for "all" is mList itself.
        mShowList = categoryMap.get(labInfo.type);
        mAdapter.setData(mShowList);
    }

    private void initView()
    {
        // Without extras, the defaults stay: title "户型列表", empty ids, and null lookPointId and
        // wdUserId.
        if (getIntent().getExtras() != null)
        {
            if(getIntent().hasExtra("wdUserId")){
                wdUserId = getIntent().getExtras().getString("wdUserId");
            }else{
                wdUserId = "";
            }
            houseInfoId = getIntent().getExtras().getString("houseInfoId");
            if (getIntent().getExtras().getString("propertyId") != null)
                propertyId = getIntent().getExtras().getString("propertyId");
            title = getIntent().getExtras().getString("title");
            isHide = getIntent().getBooleanExtra("isHideNewHouseInfo", false);
            lookPointId = getIntent().getStringExtra("lookPointId");
        }
        text_title.setText(title);
        empty_tv.setText("找不到相关户型数据");
        // The adapter is created and stored in mAdapter in one expression.
        lv_house_type.setAdapter(mAdapter = new NewHouseTypeListAdapter(NewHouseTypeListActivity.this));
        lv_house_type.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes mShowList because that is the list last given to the
                // adapter. The ids are turned into strings with + "" before the jump.
                NewHouseTypeListBean.DataBean.ListBean bean = mShowList.get(position);
                JumpUtils.jumpToNewHouseTypeDetailForResult(NewHouseTypeListActivity.this, bean.getPropertyId() + "", bean.getEstateId() + "", bean.getHouseInfoId() + "", wdUserId, lookPointId, isHide);
            }
        });

    }

    private void fetch()
    {
        // The request asks for page 1 with pageSize 1000, so one response is expected to carry the
        // whole list. propertyId travels as noPropertyId.
        String url = WebViewActivity.urlparam(this, IP.moreNewHuXing + MD5Utils.md5("ihkapp_web"))
                + "&timeStamp=" + timeStamp
                + "&page=1&pageSize=1000" +
                "&houseInfoId=" + houseInfoId +
                "&noPropertyId=" + propertyId;

        LogUtils.i(url);
        showLoading();

        // The SSL socket factory is configured on the client before the request is sent.
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(NewHouseTypeListActivity.this));
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>()
        {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                String response = responseInfo.result;
                LogUtils.d(response);
                try
                {
                    // Only responses containing a "result" key after the first character are
                    // parsed; otherwise nothing changes apart from hiding the loading view.
                    if (response.indexOf("\"result\"") > 0)
                    {
                        String result = response;
                        // Every occurrence of "data":"" is rewritten to "data":[] before Gson
                        // parses the text.
                        if (response.indexOf("\"data\":\"\"") > 0)
                        {
                            result = response.replace("\"data\":\"\"", "\"data\":[]");
                        }
                        /**
                         * 校验是否含有result字段
                         * 进行正常流程
                         */
                        NewHouseTypeListBean mBean = gson.fromJson(result, NewHouseTypeListBean.class);
                        if (mBean != null)
                        {
                            // Only a result of "10000" updates the list; any other value shows the
                            // server's msg as a toast and leaves the list as it was.
                            if ("10000".equals(mBean.getResult()))
                            {
                                // Clearing first makes a refetch replace rows rather than append
                                // them.
                                mList.clear();
                                if (mBean.getData() != null)
                                {
                                    if (mBean.getData() != null && mBean.getData().getList() != null && mBean.getData().getList().size() > 0)
                                    {
                                        mList.addAll(mBean.getData().getList());
                                    }
                                    // The timeStamp is stored even when the list came back empty.
                                    timeStamp = mBean.getData().getTimeStamp() + "";
                                }
                                // Labels and groups are rebuilt before the empty view is shown or
                                // hidden based on mList.
                                updateUI();
                                layout_empty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                            } else
                            {
                                ToastUtils.showShort(mBean.getMsg());
                            }
                        }
                    }
                } catch (Exception ex)
                {
                    // After a parse or UI error, mList keeps its earlier rows, and the empty view
                    // appears only if there are none.
                    ex.printStackTrace();
                    layout_empty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }

                // Reached after every success path, including responses that were skipped or had a
                // non-matching result.
                hideLoading();
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                // On network failure, the current list and views stay unchanged.
                hideLoading();
                ToastUtils.showShort("网络不给力，请稍后再试");
            }
        });
    }

    @Override
    public int getContentLayoutId()
    {
        return R.layout.activity_new_house_type;
    }

    /**
     * Tapping the back image closes the screen.
     */
    @OnClick({R.id.image_back})
    private void onclick(View view)
    {
        if (view.getId() == R.id.image_back)
        {
            NewHouseTypeListActivity.this.finish();
        }
    }

    /**
     * 标签信息
     */
    private class LabInfo
    {
        /**
         * 显示的文本
         */
        public String showText;
        /**
         * 类型
         */
        public String type;

        /**
         * 构造方法
         *
         * @param showText
         * @param type
         */
        public LabInfo(String showText, String type)
        {
            // Category labels are created with blank text, which updateUI fills in once the group
            // sizes are known.
            this.showText = showText;
            this.type = type;
        }
    }

    /**
     * Selects a header by its stored index, so that index must match the header's child position
     * in ll_title_root.
     */
    private class MyOnClickListener implements View.OnClickListener
    {
        /**
         * 当前元素
         */
        private LabInfo row;

        /**
         * 位置
         */
        private int position;

        public MyOnClickListener(LabInfo row, int position)
        {
            this.row = row;
            this.position = position;
        }

        @Override
        public void onClick(View view)
        {
            selectTag(position);
        }
    }
}
