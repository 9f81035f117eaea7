/*
 * Shows a paged, refreshable list of nearby stores, where each row offers navigation, a phone call
 * and a detail page. getConvertView inflates the layout, creates the RefreshListModule and adds
 * its view to ll_root; until then setRefreshListModule does nothing. The search text, area
 * fragment and order fragment from the setters are only read when getUrl builds the next request,
 * so callers set them and then call setRefreshListModule to reload. parseJson turns each response
 * into an updateStatus call carrying the page's timestamp, total count and stores.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.NearbyDepartmentListInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.byteam.superadapter.SuperViewHolder;

public class NearbyShopModule {
    private Context context;
    private RefreshListModule refreshListModule;
    @ViewInject(R.id.ll_root)
    LinearLayout ll_root;
    /**
     * All three filters start empty so they add nothing to the URL. areaParams and orderParams are
     * pasted in raw, so each must bring its own leading "&", as in "&areaId=12".
     */
    private String searchContent = "";
    private String areaParams = "";
    private String orderParams = "";


    public void setOrderParams(String orderParams) {
        this.orderParams = orderParams;
    }

    public void setAreaParams(String areaParams) {
        this.areaParams = areaParams;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public NearbyShopModule(Context context) {
        this.context = context;
    }

    public View getConvertView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_shop, null);
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    /**
     * Applies changed filters by reloading; it is ignored if getConvertView has not yet created
     * the list.
     */
    public void setRefreshListModule() {
        if (refreshListModule != null) {
            refreshListModule.onRefresh();
        }
    }


    /**
     * The anonymous RefreshListModule supplies row binding, URL building, JSON parsing and the row
     * layout. Empty text is switched on, and "找不到相关门店" is passed as the message for an empty
     * result.
     */
    private void initView(View view) {

        (refreshListModule = new RefreshListModule<NearbyDepartmentListInfo.StoreDetail>(context, 1, 10, 0, 0) {
            @Override
            public void onBind(SuperViewHolder holder, final int viewType, int layoutPosition, final NearbyDepartmentListInfo.StoreDetail item) {
                holder.setText(R.id.tv_department, item.getDepartmentName());
                holder.setText(R.id.tv_department_address, item.getAddress());
                holder.setText(R.id.tv_department_distance, item.getDistance());
                // The main business field is shown behind a fixed "主营：" prefix.
                holder.setText(R.id.tv_estate, "主营：" + item.getEstateNames());
                //跳转导航
                holder.setOnClickListener(R.id.ll_to_navigation, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hands the store's id, name, address and coordinates to the navigation
                        // screen.
                        JumpUtils.jumpToNearbyDepartmentLocation(context,item.getDepartmentId(),item.getDepartmentName(),item.getAddress(),item.getLat(),item.getLng());
                    }
                });
                //拨打电话
                holder.setOnClickListener(R.id.ll_to_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.dialPhone(context, item.getPhone(),null);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A detail page opens only for a non-null, non-empty detailUrl, in
                            // WebViewActivity with sourceType "BRANCH". Otherwise, or if starting
                            // it throws, a "跳转失败" toast is shown.
                            if (item.getDetailUrl() != null && !item.getDetailUrl().equals("")) {
                                Intent Detailintent = new Intent(context, WebViewActivity.class);
                                Detailintent.putExtra("title", item.getDepartmentName());
                                Detailintent.putExtra("url", item.getDetailUrl());
                                Detailintent.putExtra("type", "");
                                Detailintent.putExtra("sourceType", "BRANCH");
                                context.startActivity(Detailintent);
                            } else {
                                ToastUtils.showShort("跳转失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("跳转失败");
                        }
                    }
                });
            }

            @Override
            public String getUrl(int page, int pageSize, String keyword) {
                // page and pageSize come from RefreshListModule. searchContent is concatenated
                // directly and areaParams follows it, so for page 2 with size 10 the query reads
                // "&page=2&pageSize=10&searchContent=" followed by the area fragment.
                String Method = IP.getDeptsByCondition + MD5Utils.md5("YOUR_APP_KEY") + "&page=" + page + "&pageSize=" + pageSize+"&searchContent="+searchContent+areaParams;
                String NEW_USER_USERSLNG = SharedPreferencesUtil.getString("USER_USERSLNG");
                String USER_USERSLAT = SharedPreferencesUtil.getString("USER_USERSLAT");
                // Missing coordinates, or either one stored as "4.9E-324", make both lng and lat
                // empty rather than sending one without the other.
                if (NEW_USER_USERSLNG == null || USER_USERSLAT == null || NEW_USER_USERSLNG.equals("4.9E-324") || USER_USERSLAT.equals("4.9E-324")) {
                    NEW_USER_USERSLNG = "";
                    USER_USERSLAT = "";
                }
                String public_lng = "&lng=" + NEW_USER_USERSLNG;
                String public_lat = "&lat=" + USER_USERSLAT;
                // orderParams goes last, after the coordinates.
                String url = Method + public_lng + public_lat+orderParams;
                LogUtils.e(url);
                return url;
            }

            @Override
            public void parseJson(String json, WHAT what) {
                try {
                    // Here an empty-string "data" becomes an empty object, because data is parsed
                    // as an object holding timestamp, totalCount and list.
                    if (json.indexOf("\"data\":\"\"") > 0) {
                        json = json.replace("\"data\":\"\"", "\"data\":{}");
                    }
                    NearbyDepartmentListInfo departmentInfoList = new Gson().fromJson(json, NearbyDepartmentListInfo.class);
                    if (departmentInfoList.getResult() == 10000) {
                        // The WHAT value RefreshListModule gave with this request is passed back
                        // unchanged alongside the page data.
                        updateStatus(departmentInfoList.getData().getTimestamp(), departmentInfoList.getData().getTotalCount(), departmentInfoList.getData().getList(), what);
                    } else {
                        ToastUtils.showShort(departmentInfoList.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("数据解析异常");
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemLayoutResourceId() {
                return R.layout.item_nearby_department;
            }
        }).setShowEmptyText(true);
        ll_root.addView(refreshListModule.getConvertView("找不到相关门店"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
