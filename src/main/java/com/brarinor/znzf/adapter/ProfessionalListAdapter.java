/*
 * Lists the user's saved property subscriptions: getView binds each UserSubscribeBean's price and
 * a location summary to a recycled row and attaches a click listener that opens
 * SearchListActivity. The click builds a web list URL from the subscription's type and id, and the
 * location text is picked from area, plate, metro and station names in a fixed order of
 * preference.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.SearchListActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;

/**
 * 我的订阅页面adapter
 */
@Deprecated
public class ProfessionalListAdapter extends mBaseAdapter<UserSubscribeBean> {

    private final String TAG = "MySubscriptionAdapter";
    private Context context;
    private LayoutInflater inflater;

    public ProfessionalListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once when a row is inflated and kept in a ViewHolder set as the
        // row's tag.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_professional_list, null);
            holder = new ViewHolder();
            holder.textView_house_item = (TextView) convertView
                    .findViewById(R.id.tv1);
            holder.textView_model_item = (TextView) convertView
                    .findViewById(R.id.tv4);
            holder.textView_area_item = (TextView) convertView
                    .findViewById(R.id.tv2);
            holder.textView_price_item = (TextView) convertView
                    .findViewById(R.id.tv5);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener is set on every bind, so a recycled row always opens the subscription now
        // at this position.
        convertView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG,"adapter点击");
                Intent intent = new Intent(context, SearchListActivity.class);
                UserSubscribeBean listBean = getItem(position);
                // The id string is parsed as a double and truncated, so "12.0" and "12" both give
                // 12; a non-numeric id throws NumberFormatException.
                int id = (int)Double.parseDouble(listBean.getId());
                String url = null;
                // Each known type picks its own base address; the MD5 of a fixed string is
                // appended, the result goes through WebViewActivity.urlparam and then
                // "&subscribeId=" plus the id. A type outside the five listed leaves url null,
                // which is still put in the intent.
                if (listBean.getType().equals("NEW")) {
                    String nurl = IP.moreHouseInfo + MD5Utils.md5("ihkapp_web");// 楼盘信息
                    url = WebViewActivity.urlparam(context,
                                      nurl)+ "&subscribeId=" + id;
                } else if (listBean.getType().equals("SECOND")) {
                    String nurl = IP.getEsfList + MD5Utils.md5("ihkapp_web");
                    url = WebViewActivity.urlparam(context,
                            nurl)+ "&subscribeId=" + id;
                } else if (listBean.getType().equals("RENT")) {
                    String nurl = IP.getZufangList + MD5Utils.md5("ihkapp_web");
                    url = WebViewActivity.urlparam(context,
                            nurl)+ "&subscribeId=" + id;
                } else if (listBean.getType().equals("SHOP")) {
                    String nurl = IP.getShopList + MD5Utils.md5("ihkapp_web");
                    url = WebViewActivity.urlparam(context,
                            nurl)+ "&subscribeId=" + id;
                } else if (listBean.getType().equals("OFFICE")) {
                    String nurl = IP.getOfficeList + MD5Utils.md5("ihkapp_web");
                    url = WebViewActivity.urlparam(context,
                            nurl)+ "&subscribeId=" + id;
                }
                // SearchListActivity receives the raw type, the built URL and the whole bean.
                intent.putExtra("type", listBean.getType());
                intent.putExtra("url", url);
                intent.putExtra("listBean", listBean);
                context.startActivity(intent);
            }
        });

        LogUtils.e(TAG,"position  "+ position);
        UserSubscribeBean data = getItem(position);
        holder.textView_price_item.setText(data.getPriceName());
        String str="";
        if(!data.getAreaName().isEmpty() && ! data.getAreaName().equals("不限") ){
            str=data.getAreaName();
            if(!data.getPlateNames().isEmpty()){
                str=str+","+data.getPlateNames();
            }
        }else{
            if(!data.getPlateNames().isEmpty()){
                str=data.getPlateNames();
            }else{
                if(!data.getMetroNames().isEmpty() && ! data.getMetroNames().equals("不限")){
                    str=data.getMetroNames();
                    if(!data.getStationNames().isEmpty() ){
                        str=str+","+data.getStationNames();
                    }
                }else{
                    if(!data.getStationNames().isEmpty()){
                        str=data.getStationNames();
                    }
                }
            }
        }
        // When nothing matched, the row shows "不限", the same value the checks above skip.
        if(str.isEmpty()){
            str="不限";
        }

        holder.textView_area_item.setText(str);

        return convertView;
    }

    class ViewHolder {
        TextView textView_house_item, textView_price_item, textView_area_item, textView_model_item;
    }


}
