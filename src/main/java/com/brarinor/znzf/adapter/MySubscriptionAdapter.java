/*
 * Shows the user's saved property-search subscriptions and opens a matching listing search when a
 * row is tapped. Each MySubscriptionBean carries a type of NEW, SECOND, SHOP or OFFICE; getView
 * uses it both to fill the row's labels and, inside the click listener, to choose a list endpoint
 * and the filter parameters appended to it. The resulting title, type and URL are passed to
 * SearchListActivity.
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
import com.brarinor.znzf.bean.MySubscriptionBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;

public class MySubscriptionAdapter extends mBaseAdapter<MySubscriptionBean> {

    private static final String TAG = "MySubscriptionAdapter";
    private LayoutInflater inflater;
    private Context c;

    public MySubscriptionAdapter(Context c) {
        this.c = c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // The first bind inflates the row and caches its views in a ViewHolder tag; recycled rows
        // reuse them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mysubscription, null);
            holder = new ViewHolder();
            holder.houseFirstType = (TextView) convertView.findViewById(R.id.item_mysb_type);
            holder.houseSecondType = (TextView) convertView.findViewById(R.id.item_mysb_tv_house_type);
            holder.houseLocation = (TextView) convertView.findViewById(R.id.item_mysb_tv_area);
            holder.housePrice = (TextView) convertView.findViewById(R.id.item_mysb_tv_price);
            holder.ivRight = (TextView) convertView.findViewById(R.id.tv_mysub_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new listener is attached on every bind so it captures this bind's position; the item
        // is fetched through getItem only when the row is tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "adapter点击");
                Intent intent = new Intent(c, SearchListActivity.class);
                MySubscriptionBean msbBean = getItem(position);
                String type = null;
                String url = null;
                // Titles join the usage, area, price and house type with "+"; e.g. usage "U", area
                // "A", empty price name and house type "3" give "【新房-U】 A++3", since an empty
                // price still leaves both separators.
                if (msbBean.getType().equals("NEW")) {
                    type = "【新房-" + msbBean.getPropertyUsageName() + "】 " + msbBean.getAreaName() + "+" + (msbBean.getPriceUnitName().isEmpty() ? "" : msbBean.getPriceUnitName())+"+"+msbBean.getHouseType();
                    // Filters are appended to the urlparam result; NEW sends houseTypes with the
                    // unit price range, while SECOND sends countFs, squares and the total price
                    // range.
                    url = WebViewActivity.urlparam(c, IP.moreHouseInfo + MD5Utils.md5("ihkapp_web")) + "&houseTypes=" + msbBean.getHouseType() + "&propertyUsage=" + msbBean.getPropertyUsage()
                            + "&areaIds=" + msbBean.getAreaId()+ "&tags=" + msbBean.getTag()+  "&minPrice=" + msbBean.getMinPriceUnit()+"&maxPrice=" + msbBean.getMaxPriceUnit()+"&keyword=" + msbBean.getEstateNameStr();
                } else if (msbBean.getType().equals("SECOND")) {
                    type = "【二手房-" + msbBean.getPropertyUsageName() + "】 " + msbBean.getAreaName() + "+" + (msbBean.getPriceName().isEmpty() ? "" : msbBean.getPriceName())+"+"+msbBean.getHouseType();
                    url = WebViewActivity.urlparam(c, IP.getEsfList + MD5Utils.md5("ihkapp_web")) + "&countFs=" + msbBean.getHouseType() + "&propertyUsage=" + msbBean.getPropertyUsage()
                            + "&areaIds=" + msbBean.getAreaId()+ "&squares=" + msbBean.getSquareName()+"&tags=" + msbBean.getTag()+"&minPrice=" + msbBean.getMinPrice()+"&maxPrice=" + msbBean.getMaxPrice()+"&keyword=" + msbBean.getEstateNameStr();
                } else if (msbBean.getType().equals("SHOP")) {
                    type = "【商铺】 " + msbBean.getAreaName() + "+" + (msbBean.getPriceUnitName().isEmpty() ? "" : msbBean.getPriceUnitName());
                    // Shop and office searches both send a fixed sale type and the unit price
                    // range but no house type.
                    url = WebViewActivity.urlparam(c, IP.getShopList + MD5Utils.md5("ihkapp_web")) + "&type=" + "出售" + "&areaIds=" + msbBean.getAreaId()
                            +  "&tags=" + msbBean.getTag()+  "&minPrice=" + msbBean.getMinPriceUnit()+"&maxPrice=" + msbBean.getMaxPriceUnit()+"&keyword=" + msbBean.getEstateNameStr();
                } else if (msbBean.getType().equals("OFFICE")) {
                    type = "【写字楼】 " + msbBean.getAreaName() + "+" + (msbBean.getPriceUnitName().isEmpty() ? "" : msbBean.getPriceUnitName());
                    url = WebViewActivity.urlparam(c, IP.getOfficeList + MD5Utils.md5("ihkapp_web")) + "&type=" + "出售" + "&areaIds=" + msbBean.getAreaId()
                            + "&tags=" + msbBean.getTag()+   "&minPrice=" + msbBean.getMinPriceUnit()+"&maxPrice=" + msbBean.getMaxPriceUnit()+"&keyword=" + msbBean.getEstateNameStr();
                }
                // For a type outside the four, title and url stay null and are passed as null
                // extras.
                intent.putExtra("title", type);
                intent.putExtra("type", msbBean.getType());
                intent.putExtra("url", url);
                c.startActivity(intent);
            }
        });
        LogUtils.e(TAG, "position  " + position);
        // Binding repeats the type switch: the first label names the category, and the price label
        // joins the price name with the house type (NEW, SECOND) or square name (SHOP, OFFICE).
        MySubscriptionBean msBean = getItem(position);
        if (msBean.getType().equals("NEW")) {
            String strs[] = AppUtils.convertStrToArray2(msBean.getHouseType());
            if (strs.length > 0) {
                String s = strs[0];
            }else {
                msBean.getHouseType();
            }
            holder.houseFirstType.setText("新房");
            // An empty price name leaves only the second part; otherwise the two are joined by
            // spaces, e.g. price "P" and house type "3" give "P     3".
            if (!msBean.getPriceUnitName().equals(""))
                holder.housePrice.setText(msBean.getPriceUnitName()+ "     "+msBean.getHouseType());
            else
                holder.housePrice.setText(msBean.getHouseType());
        } else if (msBean.getType().equals("SECOND")) {
            String strs[] = AppUtils.convertStrToArray2(msBean.getHouseType());
            if (strs.length > 0) {
                String s = strs[0];
            }else {
                msBean.getHouseType();
            }
            holder.houseFirstType.setText("二手房");
            if (!msBean.getPriceName().equals(""))
                holder.housePrice.setText(msBean.getPriceName() + "     "+ msBean.getHouseType());
            else
                holder.housePrice.setText(msBean.getHouseType());
        } else if (msBean.getType().equals("SHOP")) {
            holder.houseFirstType.setText("商铺");
            if (!msBean.getPriceUnitName().equals(""))
                holder.housePrice.setText(msBean.getPriceUnitName() + "    "+ msBean.getSquareName());
            else
                holder.housePrice.setText( msBean.getSquareName());
        } else if (msBean.getType().equals("OFFICE")) {
            holder.houseFirstType.setText("写字楼");
            if (!msBean.getPriceUnitName().equals(""))
                holder.housePrice.setText(msBean.getPriceUnitName()+"   "+ msBean.getSquareName());
            else
                holder.housePrice.setText( msBean.getSquareName());
        }

        // A usage name of "出售" hides the second label. Any other non-blank name is shown, and a
        // blank name hides the label as well.
        if (!msBean.getPropertyUsageName().trim().equals("")) {
            if (msBean.getPropertyUsageName().trim().equals("出售")) {
                holder.houseSecondType.setVisibility(View.GONE);
            } else {
                holder.houseSecondType.setText(msBean.getPropertyUsageName());
                holder.houseSecondType.setVisibility(View.VISIBLE);
            }
        } else {
            holder.houseSecondType.setVisibility(View.GONE);
        }

        // The area is set for every row; for an unknown type, the first label and price keep
        // whatever the recycled row last showed.
        holder.houseLocation.setText(msBean.getAreaName());

        return convertView;
    }

    class ViewHolder {
        TextView houseFirstType;
        TextView houseSecondType;
        TextView houseLocation;
        TextView housePrice;
        TextView ivRight;
    }
}
