/*
 * Shows a row of house-type tabs above a row of cards for the selected tab. All content and click
 * callbacks come from a HouseTypeConfig. setConfig stores the config and runs setData, which
 * rebuilds the tab row in setTag. setTag ends by selecting tab 0, and selectTag restyles the tabs
 * and then calls setSelectData to rebuild the cards from that tab's item list. Tapping a tab
 * repeats selectTag for its index and then notifies the config's tag listener, while tapping a
 * card only notifies the item listener.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseType;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.StringUtils;

import java.util.List;

public class HouseTypeView extends LinearLayout {

    private LinearLayout ll_title_root;
    private LinearLayout ll_house_type_root;
    /**
     * Read during every rebuild and every click. It stays null until setConfig gets a non-null
     * argument, so no tab or card is built before then.
     */
    private HouseTypeConfig config;

    public HouseTypeView(Context context) {
        super(context);
        init();
    }

    public HouseTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HouseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // setTag and setSelectData use these two containers without null checks, so they rely on
        // this lookup having run in the constructor.
        inflate(getContext(), R.layout.layout_new_house_type, this);
        ll_title_root = (LinearLayout) findViewById(R.id.ll_title_root);
        ll_house_type_root = (LinearLayout) findViewById(R.id.ll_house_type_root);

    }

    public void setConfig(HouseTypeConfig builder) {
        // A null argument is ignored and leaves the current tabs and cards as they were.
        if (builder != null) {
            this.config = builder;
            setData();
        }
    }

    private void setData() {
        setTag();
    }


    /**
     * Returns 0 when the config, its builder or the tab list is null, so setTag then builds no
     * tabs.
     */
    private int getHouseTypeCount() {
        int count = 0;
        if (config == null || config.getModelBuilder() == null || config.getModelBuilder().getHouseTypeList() == null)
            return count;
        count = config.getModelBuilder().getHouseTypeList().size();
        return count;
    }

    //初始化标签
    private void setTag() {
        // Old tabs are removed first, so a repeated setConfig call replaces the row instead of
        // appending to it.
        ll_title_root.removeAllViews();

        int typeCount = getHouseTypeCount();
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Adds a 32 dp gap after each tab, converted to pixels with the config's context.
        layoutParams.rightMargin = DensityUtil.dip2px(config.getContext(), 32);

        for (int i = 0; i < typeCount; i++) {
            View view = View.inflate(config.getContext(), R.layout.layout_new_house_type_title_item, null);

            TextView tv_title = (TextView) view.findViewById(R.id.tv_title_name);
            View line_title = view.findViewById(R.id.line_title);

            Object houseType = config.getModelBuilder().getHouseTypeList().get(i);
            tv_title.setText(config.getModelBuilder().getHouseTypeName(houseType));

            // The listener keeps this tab's object and its index i, which onClick later passes to
            // selectTag and to the tag callback.
            tv_title.setOnClickListener(new MyOnClickListener(ClickType.TYPE_TITLE, houseType, i));


            ll_title_root.addView(view, layoutParams);
        }

        // Tab 0 is selected after every rebuild. With an empty list no tab gets styled, and
        // setSelectData(0) finds no item list, so the card row is left empty.
        selectTag(0);
    }

    /**
     * Looks up the tab at position and asks the builder for its cards. Returns null when anything
     * in the chain is null or when position is past the end, e.g. position 3 with 3 tabs.
     */
    private List<Object> getItem(int position) {

        List<Object> objectList = null;

        if (config != null && config.getModelBuilder() != null && config.getModelBuilder().getHouseTypeList() != null) {

            if (config.getModelBuilder().getHouseTypeList().size() > position) {

                // The builder's raw List is taken as List<Object> without checks, and each element
                // is later passed back to the builder's Object-typed getters.
                objectList = config.getModelBuilder().getItem(config.getModelBuilder().getHouseTypeList().get(position));

            }
        }

        return objectList;
    }

    private void setSelectData(int position) {

        List<Object> objectList = getItem(position);

        // Cards are cleared before the null/empty check, so selecting a tab with no items leaves
        // the row empty instead of showing the previous tab's cards.
        ll_house_type_root.removeAllViews();

        if (objectList != null && objectList.size() > 0) {
            int itemSize = objectList.size();
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DensityUtil.dip2px(config.getContext(), 12);

            for (int i = 0; i < itemSize; i++) {
                View layout = View.inflate(config.getContext(), R.layout.layout_new_house_type_item, null);
                TextView tv_line1 = (TextView) layout.findViewById(R.id.tv_line1);
                TextView tv_line2 = (TextView) layout.findViewById(R.id.tv_line2);
                TextView tvLine3Pre = (TextView) layout.findViewById(R.id.tv_line3_pre);
                TextView tv_line3 = (TextView) layout.findViewById(R.id.tv_line3);
                TextView tvLine3End = (TextView) layout.findViewById(R.id.tv_line3_end);
                ImageView ivPicture = (ImageView) layout.findViewById(R.id.iv_picture);
                Object houseTypeItem = objectList.get(i);
                // Glide shows the placeholder drawable while the image loads and the error
                // drawable if loading fails; the image is center-cropped into the view.
                Glide.with(getContext())
                        .load(config.getModelBuilder().getPicture(houseTypeItem))
                        .placeholder(R.drawable.defalut_pic)
                        .centerCrop()
                        .error(R.drawable.icon_default_deal)
                        .into(ivPicture);

                tv_line1.setText(config.getModelBuilder().getHouseType(houseTypeItem));

                String direction = config.getModelBuilder().getDirection(houseTypeItem);
                // A blank direction adds nothing. Otherwise the separator that
                // AppUtils.getLineHTMLStr builds from "|" and "#f2f3f7" sits between two pairs of
                // spaces, so area A and direction D become A + "  " + separator + "  " + D.
                if (StringUtils.isTrimEmpty(direction)) {
                    direction = "";
                } else {
                    direction = "  " + AppUtils.getLineHTMLStr("|", "#f2f3f7") + "  " + direction;
                }

                // Area and direction are parsed together as HTML, so the separator markup is
                // rendered rather than shown as text.
                tv_line2.setText(Html.fromHtml(config.getModelBuilder().getArea(houseTypeItem) + direction));

                tv_line3.setText(config.getModelBuilder().getAveragePrice(houseTypeItem));
                tvLine3Pre.setText(config.getModelBuilder().getAveragePriceTitle(houseTypeItem));
                tvLine3End.setText(config.getModelBuilder().getAveragePriceUnit(houseTypeItem));

                layout.setOnClickListener(new MyOnClickListener(ClickType.TYPE_ITEM, houseTypeItem, i));
                ImageView iv_vr_icon = (ImageView) layout.findViewById(R.id.iv_vr_icon);
                ImageView iv_video = (ImageView) layout.findViewById(R.id.iv_video);
                // The VR and video badges are removed from layout (GONE) whenever the builder
                // reports false.
                iv_vr_icon.setVisibility(config.getModelBuilder().hasVr(houseTypeItem) ? VISIBLE : GONE);
                iv_video.setVisibility(config.getModelBuilder().hasVideo(houseTypeItem) ? VISIBLE : GONE);

                ll_house_type_root.addView(layout, layoutParams);
            }
        }
    }

    /**
     * Styles the tab at position as selected and every other tab as unselected, then loads that
     * tab's cards. Styling is skipped when position is not below the tab count, but the cards are
     * rebuilt either way.
     */
    private void selectTag(int position) {
        int childCount = ll_title_root.getChildCount();
        if (position < childCount) {
            for (int i = 0; i < childCount; i++) {
                View view = ll_title_root.getChildAt(i);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title_name);
                View line_title = view.findViewById(R.id.line_title);

                if (i == position) {
                    tv_title.setTextColor(Color.parseColor("#222222"));
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    line_title.setVisibility(VISIBLE);
                } else {
                    tv_title.setTextColor(Color.parseColor("#AAAAAA"));
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // INVISIBLE, unlike GONE, keeps the underline's space, so a tab takes the same
                    // height whether it is selected or not.
                    line_title.setVisibility(INVISIBLE);
                }
            }
        }

        setSelectData(position);
    }

    /**
     * Returns "- -" for null or whitespace-only text; any other text is returned unchanged.
     */
    private String checkEmpty(String msg) {
        String returnStr = "- -";
        if (msg == null || msg.trim().isEmpty()) {
            return returnStr;
        }
        return msg;
    }


    private enum ClickType {
        TYPE_TITLE, TYPE_ITEM
    }

    /**
     * Reads config when the tap happens, so the callbacks used are those of the config that is
     * current at that moment.
     */
    private class MyOnClickListener implements OnClickListener {

        private ClickType type;
        private Object row;
        private int position;

        public MyOnClickListener(ClickType type, Object row, int position) {
            this.type = type;
            this.row = row;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (type) {

                case TYPE_TITLE:
                    selectTag(position);
                    // The tab is selected before the callback runs, and it is selected whether or
                    // not a tag listener is set.
                    if (config.getOnTagBtnClickListener() != null){
                        config.getOnTagBtnClickListener().onTagBtnClick(row);
                    }
                    break;

                case TYPE_ITEM:
                    if (config.getOnHouseTypeItemClickListener() != null) {
                        config.getOnHouseTypeItemClickListener().onHouseTypeItemClick(row);
                    }
                    break;

                default:
                    break;

            }

        }
    }

}
