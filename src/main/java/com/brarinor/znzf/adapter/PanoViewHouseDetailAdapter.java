/*
 * Builds list rows for a panorama-mode property search, picking one of two layouts per item from
 * its property type and usage. getView sends second-hand and rental items, and new items whose
 * usage is not SHOP or OFFICE, to initNormalView; new SHOP or OFFICE items go to initShopView.
 * Both builders inflate a layout, bind it through a local ViewHolder, format area and price
 * ranges, and attach a click listener. The listener re-reads the item at that position and hands
 * its ids to toAcitivity. toAcitivity chooses a detail screen from the houseType given to the
 * constructor, not from the item's own type.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BaiduPanoViewHouseDetailBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.AnimationImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：全景模式，房源搜索列表adapter
 */
public class PanoViewHouseDetailAdapter extends mBaseAdapter<BaiduPanoViewHouseDetailBean.DataBean.PropertyList> {
    private final String TAG = PanoViewHouseDetailAdapter.class.getSimpleName() ;
    private Context context;
    private LayoutInflater inflater;
    BitmapUtils bitmapUtils;
    /**
     * Routing key compared against AppUtils.TYPE_NEW, TYPE_SECOND and TYPE_RENT in toAcitivity; it
     * is fixed for the adapter's lifetime.
     */
    private String houseType;  //房源类型

    public PanoViewHouseDetailAdapter(Context ctx ,String type) {
        this.context = ctx ;
        this.inflater = LayoutInflater.from(ctx);
        bitmapUtils = new BitmapUtils(ctx);
       this. houseType=type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getPropertyType() must be non-null, since equals is called on it directly below.
        final BaiduPanoViewHouseDetailBean.DataBean.PropertyList  propertyList_ =  getItem(position);
        //房源类型
        String propertyType =  propertyList_.getPropertyType();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
        // Each branch inflates a new row and ignores the incoming convertView. For a type other
        // than SECOND, REND or NEW, no branch runs and the incoming convertView is returned
        // unchanged.
        if(propertyType.equals("SECOND")||propertyType.equals("REND")){
            //二手房/租房
            convertView = initNormalView(null,convertView,propertyList_,position);
        }else if(propertyType.equals("NEW")){
            //新房判断是不是商业

            if(propertyList_.getPropertyUsage().equals("SHOP")||propertyList_.getPropertyUsage().equals("OFFICE")){
                convertView = initShopView(null,convertView,propertyList_,position);
            }else {
                convertView = initNormalView(null,convertView,propertyList_,position);
            }

        }

        return convertView;
    }

    private View initNormalView(ViewHolder holder,View view,final BaiduPanoViewHouseDetailBean.DataBean.PropertyList propertyList_,final int position) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against the list.
        view = inflater.inflate(R.layout.pano_view_housedetail_item_news_second_rend,null);
        // The holder is a local and is never stored as the view's tag; it only groups the lookups
        // for this call.
        holder = new ViewHolder();
        holder.iv_video = (ImageView) view.findViewById(R.id.iv_video);
        holder.iv_vr_icon = (AnimationImageView) view.findViewById(R.id.iv_vr_icon);
        holder.iv_houseinfo_img = (ImageView) view.findViewById(R.id.iv_houseinfo_img);
        holder.tv_houseinfo_title = (TextView) view.findViewById(R.id.tv_houseinfo_title);
        holder.tv_houseinfo_detail_FWT = (TextView) view.findViewById(R.id.tv_houseinfo_detail_FWT);
        holder.tv_houseinfo_detail_FWT_size = (TextView) view.findViewById(R.id.tv_houseinfo_detail_FWT_size);
        holder.tv_pano_houseinfo_detail_location = (TextView) view.findViewById(R.id.tv_pano_houseinfo_detail_location);
        holder.tv_pano_right_price = (TextView)view.findViewById(R.id.tv_pano_right_price );
        holder.tv_pano_new_house_price = (TextView)view.findViewById(R.id.tv_pano_new_house_price );
        holder.textView_house_label1 = (TextView)view.findViewById(R.id.textView_house_label1 );
        holder.textView_house_label2 = (TextView)view.findViewById(R.id.textView_house_label2);
        holder.textView_house_label3 = (TextView)view.findViewById(R.id.textView_house_label3 );
        holder.linearLayout_label=(LinearLayout) view.findViewById(R.id.linearLayout_label);

            holder.iv_video.setVisibility(propertyList_.isHaveVideo() ? View.VISIBLE : View.GONE);
        holder.iv_vr_icon.setVisibility(propertyList_.isHaveVr() ? View.VISIBLE : View.GONE);


        String propertyType =  propertyList_.getPropertyType();
        // New homes show the range price in tv_pano_new_house_price, while rentals and second-hand
        // homes show priceStr in tv_pano_right_price. The unused price view is hidden.
        if(propertyType.equals("NEW")){
            holder.tv_pano_right_price.setVisibility(View.GONE);
            holder.tv_pano_new_house_price.setVisibility(View.VISIBLE);
            holder.tv_pano_new_house_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);

            // The area range is rendered from min/max square. Equal values print the max value
            // as-is. Otherwise both are truncated to int, and zero means missing: (0,120) gives
            // "120㎡", (80,120) gives "80-120㎡", (80,0) gives "80㎡". If both truncate to 0 the text
            // is not set.
            if(propertyList_.getMinSquare() == propertyList_.getMaxSquare()) {
                holder.tv_houseinfo_detail_FWT_size.setText(propertyList_.getMaxSquare() + "㎡");
            } else {
                int statTemp  = (int) propertyList_.getMinSquare();
                int endTemp  = (int) propertyList_.getMaxSquare();
                if (statTemp == 0){
                    if (endTemp != 0){
                        holder.tv_houseinfo_detail_FWT_size.setText( endTemp + "㎡");
                    }
                }else {
                    if (endTemp != 0){
                        holder.tv_houseinfo_detail_FWT_size.setText( statTemp + "-" + endTemp + "㎡");
                    }else {
                        holder.tv_houseinfo_detail_FWT_size.setText( statTemp + "㎡");
                    }
                }
            }

            double startPriceDouble = propertyList_.getReferencePriceLow();
            double endPriceDouble = propertyList_.getReferencePriceHigh();
            // With equal low and high reference prices, a zero price leaves the text untouched.
            // Otherwise priceStr is shown, or "价格待定" when priceStr is empty.
            if(startPriceDouble == endPriceDouble) {
                if (propertyList_.getReferencePriceHigh()==0){
                }else {
                    String s ="";
                    if (!StringUtils.isEmpty(propertyList_.getPriceStr())){
                        s =propertyList_.getPriceStr();
                    }else {
                        s ="价格待定";

                    }
                    holder.tv_pano_new_house_price.setText(s);
                }
            } else {
                String startPrice = "";
                String endPrice = "";
                // The zero checks below compare the formatted strings, so both "0" and "0.0" count
                // as a missing bound. For example, low 0 and high 3.5 show only the high bound
                // followed by "万/㎡".
                startPrice = AppUtils.twoNumberLeft(propertyList_.getReferencePriceLow());
                endPrice = AppUtils.twoNumberLeft(propertyList_.getReferencePriceHigh());
                if ((startPrice.equals("0") || startPrice.equals("0.0"))) {
                    if (endPrice.equals("0") || endPrice.equals("0.0")){
                        holder.tv_pano_new_house_price.setText("价格待定");
                    }else {
                        holder.tv_pano_new_house_price.setText(endPrice + "万/㎡");
                    }
                } else {
                    if (endPrice.equals("0") || endPrice.equals("0.0")) {
                        holder.tv_pano_new_house_price.setText(startPrice  + "万/㎡");
                    } else {

                        holder.tv_pano_new_house_price.setText(startPrice + "-" + endPrice + "万/㎡");

                    }
                }
            }

        }else {
            // The REND and SECOND branches are identical: the listing's priceStr and its single
            // square value run through AppUtils.checkZore.
            if(propertyType.equals("REND")){
                holder.tv_pano_right_price.setVisibility(View.VISIBLE);
                holder.tv_pano_new_house_price.setVisibility(View.INVISIBLE);
                holder.tv_pano_right_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                holder.tv_pano_right_price.setText(propertyList_.getPriceStr());
                holder.tv_houseinfo_detail_FWT_size.setText(AppUtils.checkZore(String.valueOf(propertyList_.getSquare())) + "㎡");
            }else if(propertyType.equals("SECOND")){
                holder.tv_pano_right_price.setVisibility(View.VISIBLE);
                holder.tv_pano_new_house_price.setVisibility(View.INVISIBLE);
                holder.tv_pano_right_price.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                holder.tv_pano_right_price.setText(propertyList_.getPriceStr());
                holder.tv_houseinfo_detail_FWT_size.setText(AppUtils.checkZore(String.valueOf(propertyList_.getSquare())) + "㎡");
            }


        }


        //加載圖片
        bitmapUtils.display(holder.iv_houseinfo_img, propertyList_.getPropertySmallPicUrl());

        holder.tv_houseinfo_title.setText(propertyList_.getPropertyTitle());
        holder.tv_pano_houseinfo_detail_location.setText(propertyList_.getAreaName() + "-" + propertyList_.getPlateName());
        // Builds "<F>房<T>厅" and appends "<W>卫" only when the W count is nonzero; for example F=3,
        // T=2, W=1 gives "3房2厅1卫".
        holder.tv_houseinfo_detail_FWT.setText(propertyList_.getCountF()+"房"+propertyList_.getCountT()+"厅");
        if (propertyList_.getCountW()!=0){
            String  str = holder.tv_houseinfo_detail_FWT.getText().toString();
            holder.tv_houseinfo_detail_FWT.setText(str+propertyList_.getCountW()+"卫");
        }

        String[] labels = new String[0];
        // Tags are comma-separated. Empty pieces are dropped, so "a,,b" yields two labels.
        if (!TextUtils.isEmpty(propertyList_.getPropertyTag())){
             labels = propertyList_.getPropertyTag().split(",");
            //         标签动态设置

        List<String> temp = new ArrayList<>();

        for (int i = 0; i < labels.length; i++) {
            if (!labels[i].equals("")) {
                temp.add(labels[i]);

            }
        }
        // At most three labels are shown. The first three children of linearLayout_label must
        // exist and be TextViews, since child i is cast and made visible for each label i.
        int l = temp.size() > 3 ? 3 : temp.size();
        for (int i = 0 ; i < l ; i++){
            ( (TextView) holder.linearLayout_label.getChildAt(i)).setVisibility(View.VISIBLE);
            ((TextView) holder.linearLayout_label.getChildAt(i)).setText(temp.get(i));
        }}



        // The item is fetched again by position at click time, so the click uses whatever item the
        // adapter holds at that position then.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BaiduPanoViewHouseDetailBean.DataBean.PropertyList  propertyList_ =  getItem(position);
                toAcitivity(houseType,propertyList_.getId(),propertyList_.getHouseInfoId(),propertyList_.getEstateId());
            }
        });


        return view;
    }


    /**
     * Builds the commercial row. Area and price are joined into one text line, separated by two
     * spaces.
     */
    private View initShopView(ViewHolder holder,View view,final BaiduPanoViewHouseDetailBean.DataBean.PropertyList propertyList_,final int position) {

        view = inflater.inflate(R.layout.pano_view_housedetail_item_shangyong,null);
        holder = new ViewHolder();

        holder.iv_video = (ImageView)  view.findViewById(R.id.iv_video);
        holder.iv_vr_icon = (AnimationImageView)  view.findViewById(R.id.iv_vr_icon);
        holder.iv_shangyong_houseinfo_img = (ImageView)  view.findViewById(R.id.iv_shangyong_houseinfo_img);
        holder.tv_shangyong_houseinfo_title = (TextView)  view.findViewById(R.id.tv_shangyong_houseinfo_title);
        holder.tv_shangyong_houseinfo_detail= (TextView)  view.findViewById(R.id.tv_shangyong_houseinfo_detail);
        holder.tv_pano_shangyong_houseinfo_detail_price = (TextView)view.findViewById(R.id.tv_pano_shangyong_houseinfo_detail_price);

        bitmapUtils.display(holder.iv_shangyong_houseinfo_img, propertyList_.getPropertySmallPicUrl());
        bitmapUtils.display(holder.iv_shangyong_houseinfo_img, propertyList_.getPropertySmallPicUrl());
        holder.tv_shangyong_houseinfo_title.setText(propertyList_.getPropertyTitle());
        holder.tv_shangyong_houseinfo_title.setText(propertyList_.getPropertyTitle());

        holder.tv_shangyong_houseinfo_detail.setText(propertyList_.getAreaName()+"-"+propertyList_.getPlateName());

        holder.iv_video.setVisibility(propertyList_.isHaveVideo() ? View.VISIBLE : View.GONE);
        holder.iv_vr_icon.setVisibility(propertyList_.isHaveVr() ? View.VISIBLE : View.GONE);

        String price = "";
        String areaStr = "";
        double areaMix = propertyList_.getMinSquare();
        double areaMax = propertyList_.getMaxSquare();
        // Area uses the same zero-means-missing rules as the normal row, except that with equal
        // min and max the area is shown only when the high reference price is nonzero.
        if (areaMix == areaMax){
            if (propertyList_.getReferencePriceHigh()==0){
                areaStr = "";
            }else {
                areaStr = propertyList_.getMaxSquare() + "㎡";
            }
        }else {
            int statTemp  = (int) propertyList_.getMinSquare();
            int endTemp  = (int) propertyList_.getMaxSquare();
            // statTemp and endTemp are ints, so the comparisons with 0.0 add nothing beyond the
            // comparisons with 0.
            if (statTemp ==0 || statTemp ==0.0){
                if (endTemp !=0 && endTemp !=0.0 ){
                    areaStr = endTemp + "㎡";
                }else {
                    areaStr = "";
                }
            }else {
                if (endTemp !=0 && endTemp != 0.0){
                    areaStr = statTemp + "-" + endTemp + "㎡";
                }else {
                    areaStr = statTemp + "㎡";
                }
            }
        }

        // With equal bounds, a nonzero price is formatted through twoNumberLeft and a zero price
        // gives an empty string. Unlike the new-home row, there is no "价格待定" fallback here.
        if (propertyList_.getReferencePriceLow() == propertyList_.getReferencePriceHigh()){
            if (propertyList_.getReferencePriceHigh()==0){
                price ="";
            }else {
                price = AppUtils.twoNumberLeft(propertyList_.getReferencePriceHigh()) + "万/㎡";

            }
        }else {
            String startPrice = AppUtils.twoNumberLeft(propertyList_.getReferencePriceLow());
            String endPrice = AppUtils.twoNumberLeft(propertyList_.getReferencePriceHigh());
            if (startPrice.equals("0") || startPrice.equals("0.0")){
                if (endPrice.equals("0") || endPrice.equals("0.0")){
                    price = "";
                }else {
                    price = endPrice + "万/㎡" ;
                }
            }else {
                if (endPrice.equals("0") || endPrice.equals("0.0")){
                    price = startPrice  + "万/㎡";
                }else {
                    price = startPrice +"-"+ endPrice + "万/㎡" ;
                }
            }
        }
        // Missing parts become empty strings, so an item with neither area nor price shows only
        // the two spaces.
        holder.tv_pano_shangyong_houseinfo_detail_price.setText(areaStr + "  "+ price);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BaiduPanoViewHouseDetailBean.DataBean.PropertyList  propertyList_ =  getItem(position);
                toAcitivity(houseType,propertyList_.getId(),propertyList_.getHouseInfoId(),propertyList_.getEstateId());
            }
        });

        return view;
    }

    /**
     * Holds views for both layouts. initNormalView fills only the normal-row fields and
     * initShopView fills only the shangyong fields; the rest stay null.
     */
    class ViewHolder {
         AnimationImageView iv_vr_icon;
         ImageView iv_video;
         ImageView iv_houseinfo_img;
         TextView tv_houseinfo_title;
         TextView tv_houseinfo_detail_FWT;
         TextView tv_houseinfo_detail_FWT_size;
         TextView tv_pano_right_price;
         TextView tv_pano_new_house_price;
         TextView tv_pano_houseinfo_detail_location;
        TextView textView_house_label1, textView_house_label2, textView_house_label3;
         LinearLayout linearLayout_label;
         ImageView iv_shangyong_houseinfo_img;
         TextView tv_shangyong_houseinfo_title;
         TextView tv_shangyong_houseinfo_detail;
        TextView tv_pano_shangyong_houseinfo_detail_price;
    }


    /**
     * 跳转到详细页面
     */
    private void toAcitivity(String type, String id, String houseInfoId, String estateId) {

        // Ids are joined with "" before the new-home jump, so a null id is passed as the string
        // "null". An adapter type matching none of the three constants makes a click do nothing.
        if(type.equals(AppUtils.TYPE_NEW)){
            //新房
            JumpUtils.jumpToNewHouseTypeDetail(context,""+id,""+estateId,""+houseInfoId);

        }else if(type.equals(AppUtils.TYPE_SECOND)){
            // The second-hand and rental screens receive only the listing id, with an empty second
            // argument.
            JumpUtils.jumpToSecondHouseDetail(context,id,"");
        }else if(type.equals(AppUtils.TYPE_RENT)){
            //租房
            JumpUtils.jumpToSecondRentHouseDetail(context,id,"");
        }
    }


}
