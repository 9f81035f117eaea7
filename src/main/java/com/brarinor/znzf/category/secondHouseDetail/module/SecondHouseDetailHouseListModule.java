/*
 * Builds a self-contained recommendation block for a detail page: a title above a list of
 * recommended listings, which starts hidden. An anonymous SuperAdapter binds each LikeListBean
 * row, choosing its price text from the typeSource and searchType captured by the constructor, and
 * hands clicks to the abstract onRecommendItemClick. The adapter and the module share one
 * houseList. setRecommend refills that list in place, shows the block only when there are items,
 * and notifies the adapter. Callers place getConvertView() in their own layout and subclass to
 * decide what a click does.
 */
package com.brarinor.znzf.category.secondHouseDetail.module;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.LikeListBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public abstract class SecondHouseDetailHouseListModule {
    private View convertView;
    private TextView tv_title;
    private MyListView myListView;
    /**
     * This same instance is handed to the adapter, so it must be changed in place (clear/addAll)
     * and never reassigned, or the adapter would keep showing the old list.
     */
    private List<LikeListBean> houseList = new ArrayList<>();
    private SuperAdapter mAdapter;
    private Context context;

    /**
     * typeSource ("SECOND", "RENT", "SHOP", "OFFICE") picks the price format. searchType is passed
     * through. Both must be non-null because equals is called on
     * them.
     */
    public SecondHouseDetailHouseListModule(final Context context,
                                            final String searchType, final String typeSource) {
        this.context = context;
        // Inflated without a parent, so the block is detached until a caller adds the returned
        // view to its own layout.
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_second_house_detail_recommend, null);
        myListView = convertView.findViewById(R.id.myListView);
        tv_title = convertView.findViewById(R.id.text);

        mAdapter = new SuperAdapter<LikeListBean>(context, houseList, R.layout.layout_main_item_house1) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final LikeListBean item) {
                LinearLayout ll_item_root = (LinearLayout) holder.findViewById(R.id.ll_item_root);

                RelativeLayout rel_pic_root = (RelativeLayout) holder.findViewById(R.id.rel_item_pic_root);
                // The cast requires the picture container's parent to be a LinearLayout. Zeroing
                // its left margin, together with the padding change below, lets the picture sit
                // flush with the row edge.
                LinearLayout.LayoutParams rl2 = (LinearLayout.LayoutParams) rel_pic_root.getLayoutParams();
                rl2.leftMargin = 0;
                rel_pic_root.setLayoutParams(rl2);
                //去掉左右padding
                ll_item_root.setPadding(0, ll_item_root.getPaddingTop(), 0, DensityUtil.dip2px(12));

                //recommend不显示标签
                holder.setVisibility(R.id.view_list_divider, View.GONE);
                holder.setVisibility(R.id.layout_label_type, View.GONE);

                TextView text_name = holder.findViewById(R.id.text_name);
                text_name.setMaxLines(2);
                //第一行 ：小区名+楼盘名
                holder.setText(R.id.text_name, item.getEstateName() + " " + item.getPropertyTitle());
                //第二行：户型 面积 区域

                String splitLine = AppUtils.getLineHTMLStr("|", "#f2f3f7");

                String houseType;
                // The second line joins the layout, the area and the district with the separator
                // markup. For example, house "2R", square "80" and area/plate "A"/"B" give "2R |
                // 80 | A-B". With a null or empty house, it starts with the area: "80 | A-B".
                if (item.getHouse() != null && !item.getHouse().isEmpty()) {
                    houseType = item.getHouse() + " " + splitLine + " " + item.getStrSquare() + " " + splitLine + " " + item.getAreaName() + "-" + item.getPlateName();
                } else {
                    houseType = item.getStrSquare() + " " + splitLine + " " + item.getAreaName() + "-" + item.getPlateName();
                }

                holder.setText(R.id.text_area, Html.fromHtml(houseType));

                // Shops and offices show the unit price. When searchType is "RENT", new items show
                // only the rent unit string, and other items show the rent price with the rent
                // unit in grey.
                if (typeSource.equals("SHOP") || typeSource.equals("OFFICE")) {
                    String md = "<big>" + item.getStrPriceUnit() + "</big>";
                    String rentMd = md;
                    if (searchType.equals("RENT")) {
                        if (item.isNew()) {
                            rentMd = "<big>" + item.getStrRentPriceUnit() + "</big>";

                        } else {
                            rentMd = "<big>" + item.getStrRentPrice() + "</big>&nbsp;&nbsp;<font color='#aaaaaa'>" + item.getStrRentPriceUnit() + "</font>";
                        }
                    }
                    ((TextView) holder.findViewById(R.id.text_price)).setText(Html.fromHtml(rentMd));
                } else {
                    //价格
                    String md;
                    // For other sources, the unit is appended in grey only when utilPrice is
                    // non-empty and the source is not "RENT". Otherwise only the large price
                    // shows.
                    if (item.getUtilPrice() != null && !item.getUtilPrice().isEmpty() && !typeSource.equals("RENT")) {
                        md = "<big>" + item.getStrPrice() + "</big>&nbsp;&nbsp;<font color='#aaaaaa'>" + item.getUtilPrice() + "</font>";
                    } else {
                        md = "<big>" + item.getStrPrice() + "</big>";
                    }

                    ((TextView) holder.findViewById(R.id.text_price)).setText(Html.fromHtml(md));
                }


                //图片

                setImage((ImageView) holder.findViewById(R.id.image_pic), item.getPicUrl(), R.drawable.defalut_pic);


                // Replaces any tags left in a reused row with at most three chips for this item.
                setLabel((LinearLayout) holder.findViewById(R.id.layout_label), item.getTag());
                //vr标签
                holder.setVisibility(R.id.iv_vr_icon, item.isHaveVr() ? View.VISIBLE : View.GONE);

                //    监听事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row click passes the bound item plus the constructor's searchType and
                        // typeSource to the subclass.
                        onRecommendItemClick(item, searchType, typeSource);
                    }
                });
            }
        };
        myListView.setAdapter(mAdapter);


        // A second route to the same handler: the list's item click looks the item up by position
        // in the shared houseList.
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LikeListBean item = houseList.get(position);
                onRecommendItemClick(item, searchType, typeSource);
            }
        });

        // 初始为隐藏状态
        convertView.setVisibility(View.GONE);

    }


    public void setImage(ImageView imageView, String url, int defaultId) {
        // Loads the picture asynchronously with Glide, tied to the constructor's context, and
        // shows the default drawable until the image arrives.
        Glide.with(context).load(url).placeholder(defaultId).into(imageView);

    }

    /**
     * 设置标签tag
     */
    private void setLabel(LinearLayout layout_label, List<String> list) {
        // Cleared first so that chips from an item previously bound to this row don't pile up.
        layout_label.removeAllViews();
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                // Only the first three tags become chips, and only the third has no right margin.
                // For example, five tags give three chips with right margins of 5dp, 5dp and 0;
                // with two tags, both chips keep their 5dp margin.
                if (i < 3) {
                    LinearLayout.LayoutParams lp =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i != 2)
                        lp.rightMargin = DensityUtil.dip2px(context, 5);
                    lp.gravity = Gravity.CENTER;
                    layout_label.addView(getTextView(list.get(i)), lp);
                }
            }
        }
    }


    /**
     * Builds one tag chip: single line, at least 4 ems wide, 10dp text, an ellipsis when the text
     * is too long, and dp padding converted to pixels for this context.
     */
    private TextView getTextView(String pText) {

        TextView tView = new TextView(context);
        tView.setBackgroundResource(R.drawable.round_light_3);
        tView.setText(pText);
        tView.setTextColor(Color.parseColor("#345582"));
        tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tView.setMaxLines(1);
        tView.setMinEms(4);
        tView.setGravity(Gravity.CENTER);
        tView.setEllipsize(TextUtils.TruncateAt.END);
        tView.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2));
        return tView;
    }


    // 设置标题
    public void setTitle(String title) {
        // A null title falls back to the default second-hand recommendation heading; an empty
        // string is shown as is.
        tv_title.setText(title == null ? "二手房推荐" : title);
    }

    // 获取显示View
    public View getConvertView() {
        return convertView;
    }


    /**
     * Subclasses decide what opening a recommended listing does. The handler is reached from both
     * the row click and the list item click.
     */
    public abstract void onRecommendItemClick(LikeListBean house, String searchType, String typeSource);


    // 设置推荐
    public void setRecommend(List<LikeListBean> list) {
        // A null or empty list hides the whole block and leaves houseList empty; otherwise the
        // block is shown and the items are copied in.
        convertView.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        houseList.clear();
        if (list != null && list.size() > 0)
            houseList.addAll(list);
        myListView.setFocusable(false);
        // The adapter reads houseList directly, so notifying after the refill is what redraws the
        // rows.
        mAdapter.notifyDataSetChanged();
    }
}
