/*
 * Shows a selectable list of the business areas for the city whose id is stored under "CityID",
 * loaded from the server when the model is constructed. The constructor starts the request, and
 * getConvertView inflates the menu layout, binds recyclerView and keeps the listener. The adapter
 * is only built inside the success callback, so getConvertView must run before the response
 * arrives, and resetValue and setSelectItem need a completed load. A tap highlights the row
 * through index and hands the listener a MenuBaseBean holding the area name and an "&areaId="
 * query fragment.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.NearbyDepartmentAreaInfo;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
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

public class NearByAreaModel {

    private static final String TAG = "NearByAreaModel";
    private Context context;
    private String type;

    /**
     * Adapter position of the highlighted row; the default 0 points at the "不限" entry that each
     * successful load puts first.
     */
    private int index = 0;
    private OnItemListener mOnItemListener;
    private SuperAdapter mAdapter;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * The list parsed from the response replaces this list object rather than filling it in place,
     * which is why initView binds a fresh adapter after each load.
     */
    private List<NearbyDepartmentAreaInfo.Data> mData = new ArrayList<>();

    private String orders[] = {"默认排序", "均价由低到高排序", "均价由高到低排序"};
    private String sorts[] = {"", "price", "price_up"};

    public NearByAreaModel(Context context) {
        this(context, "NEW_PROPERTY_TYPE", "全部");
    }

    public NearByAreaModel(Context context, String type, String title) {
        this.context = context;
        this.type = type;
        // Asynchronous: the list stays empty and no adapter exists until the callback succeeds.
        getAreaInfo();
    }

    public View getConvertView(OnItemListener onItemListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_type_menu, null);
        // Tagging the view with the model lets code that only has the view reach this instance.
        view.setTag(this);
        ViewUtils.inject(this, view);
        this.mOnItemListener = onItemListener;
        return view;
    }

    /**
     * Builds a new adapter over the current mData on every call, because an earlier adapter would
     * still point at the list that was swapped out.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter = new SuperAdapter<NearbyDepartmentAreaInfo.Data>(context, mData, R.layout.item_multi_left) {
            @Override
            public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final NearbyDepartmentAreaInfo.Data item) {
                holder.setText(R.id.textView1, item.getAreaName());
                // Only the row at index is drawn selected and every other row is cleared, since
                // recycled holders keep their old state.
                holder.findViewById(R.id.textView1).setSelected(index == layoutPosition);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemListener != null) {
                            // The listener is told first; then index moves and the whole list
                            // rebinds so the highlight jumps to the tapped row.
                            mOnItemListener.onItemClick(getParams(item));
                        }
                        index = layoutPosition;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Builds the filter parameter for a row: id "12" gives "&areaId=12", and the "不限" row with its
     * empty id gives just "&areaId=".
     */
    private MenuBaseBean getParams(NearbyDepartmentAreaInfo.Data bean) {
        String name = bean.getAreaName();
        String id = "&areaId=" + bean.getId();
        return new MenuBaseBean(name, id);
    }

    public void resetValue() {
        index = 0;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Takes an area id, not a position. The first row whose id equals it becomes selected; with no
     * match, index is left unchanged and nothing is redrawn.
     */
    public void setSelectItem(String position) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId().equals(position)) {
                index = i;
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public interface OnItemListener {
        void onItemClick(MenuBaseBean bean);
    }

    /**
     * 获取附近商圈
     */
    private void getAreaInfo() {
        // The URL is the endpoint prefix, then the MD5 digest of the app key, then the stored city
        // id; it is passed through WebViewActivity.urlparam before sending.
        String Method = IP.getAreaByCityId + MD5Utils.md5("YOUR_APP_KEY") + "&cityId=" + SharedPreferencesUtil.getString("CityID");
        String Data1 = WebViewActivity.urlparam(Method);
        // Without a connection no request is made and no message is shown, so the list stays
        // empty.
        if (new InternetUtils(context).getNetConnect()) {
            new HttpUtils().send(HttpRequest.HttpMethod.GET, Data1,
                    new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtils.showShort("数据获取失败");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            // A "data" sent as an empty string would not parse into a list, so it
                            // is rewritten to an empty array first.
                            if (result.indexOf("\"data\":\"\"") > 0) {
                                result = result.replace("\"data\":\"\"", "\"data\":[]");
                            }
                            // A response without "result" after its first character is dropped
                            // silently, with no toast.
                            if (result.indexOf("result") > 0) {
                                NearbyDepartmentAreaInfo NearbyDepartmentAreaInfo = new Gson().fromJson(result, NearbyDepartmentAreaInfo.class);
                                // Only result code 10000 fills the list; any other code shows the
                                // server's msg text and leaves the previous list in place.
                                if (NearbyDepartmentAreaInfo.getResult() == 10000) {
                                    mData.clear();

                                    // A synthetic "不限" entry with an empty id and deptNum -1 is
                                    // inserted at position 0, so the default index highlights it
                                    // and selecting it sends an empty areaId.
                                    NearbyDepartmentAreaInfo.Data sellSpecificsAreaInfo = new NearbyDepartmentAreaInfo.Data();
                                    sellSpecificsAreaInfo.setAreaName("不限");
                                    sellSpecificsAreaInfo.setDeptNum(-1);
                                    sellSpecificsAreaInfo.setId("");
                                    List<NearbyDepartmentAreaInfo.Data> sellSpecificsAreaInfoData = NearbyDepartmentAreaInfo.getData();
                                    sellSpecificsAreaInfoData.add(0, sellSpecificsAreaInfo);
                                    mData = sellSpecificsAreaInfoData;
                                    // initView uses recyclerView, which is only injected once
                                    // getConvertView has run.
                                    initView();
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(NearbyDepartmentAreaInfo.getMsg());
                                }
                            }
                        }
                    });
        }
    }
}
