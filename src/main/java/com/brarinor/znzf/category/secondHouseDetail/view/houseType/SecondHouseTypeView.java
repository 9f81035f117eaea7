/*
 * Builds one card per house record inside a container inflated from a layout. Each card gets a
 * picture, a layout line, area and direction, price lines and VR and video badges, all read
 * through the config's model builder. Nothing is drawn until setConfig gets a non-null config;
 * each such call clears the container and rebuilds every card from the builder's current list.
 * Which price text views are filled depends on the builder's house source type. Tapping a card
 * passes its record to the config's item listener, which is looked up at tap time.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.houseType;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.view.AnimationImageView;

import java.util.List;

public class SecondHouseTypeView extends LinearLayout {
    private LinearLayout ll_house_type_root;
    private SecondHouseTypeConfig config;

    private enum ClickType {
        TYPE_ITEM,
    }

    public SecondHouseTypeView(Context context) {
        super(context);
        init();
    }

    public SecondHouseTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecondHouseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view itself and keeps its inner container. Every constructor
     * runs this, so the container exists before setConfig is first called.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_second_house_type, this);
        ll_house_type_root = (LinearLayout) findViewById(R.id.ll_house_type_root);
    }

    /**
     * A null config is ignored, and any earlier config and cards stay as they were.
     */
    public void setConfig(SecondHouseTypeConfig config) {
        if (null != config) {
            this.config = config;
            setData();
        }
    }

    private void setData() {
        setSelectData();
    }

    private void setSelectData() {
        List houseTypeList = config.getModelBuilder().getHouseTypeList();
        // Clearing first makes a repeated setConfig replace the cards instead of appending to
        // them. With a null or empty list, the container is simply left empty.
        ll_house_type_root.removeAllViews();
        if (houseTypeList != null && houseTypeList.size() > 0) {
            int size = houseTypeList.size();
            // One params object is shared by all cards: wrap-content size plus a 12 dp right
            // margin, converted to pixels for the context's screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // spacing between items
            params.rightMargin = DensityUtil.dip2px(config.getContext(), 12);


            for (int i = 0; i < size; i++) {
                View item = View.inflate(config.getContext(), R.layout.layout_second_house_type_item, null);
                TextView tv_line1 = (TextView) item.findViewById(R.id.tv_line1);
                TextView tv_line2 = (TextView) item.findViewById(R.id.tv_line2);
                TextView tv_line3_pre = (TextView) item.findViewById(R.id.tv_line3_pre);
                TextView tv_line3 = (TextView) item.findViewById(R.id.tv_line3);
                TextView tv_line3_end = (TextView) item.findViewById(R.id.tv_line3_end);
                TextView tv_line3_average = (TextView) item.findViewById(R.id.tv_line3_average);

                RoundImageView iv_picture = (RoundImageView) item.findViewById(R.id.iv_picture);

                // Rows are taken as raw Objects and handed to the builder's typed methods
                // unchecked, so the list must hold the builder's own record type.
                Object o = houseTypeList.get(i);


                // Glide shows the placeholder while the picture loads, the error drawable if
                // loading fails, and centre-crops the result into the rounded image.
                Glide.with(getContext()).load(config.getModelBuilder().getPicture(o))
                        .placeholder(R.drawable.defalut_pic)
                        .centerCrop()
                        .error(R.drawable.icon_default_deal)
                        .into(iv_picture);

                tv_line1.setText(config.getModelBuilder().getFtw(o));
                String direction = config.getModelBuilder().getDirection(o);
                // A blank or whitespace-only direction also drops the separator, so line two shows
                // just the area. Otherwise it becomes two spaces, a coloured bar, two spaces and
                // then the direction.
                if (!StringUtils.isTrimEmpty(direction)) {
                    direction = "  " + AppUtils.getLineHTMLStr("|", "#f2f3f7") + "  " + direction;
                } else {
                    direction = "";
                }
                // Parsed as HTML because the bar from getLineHTMLStr is markup; the area text goes
                // through the same parse.
                tv_line2.setText(Html.fromHtml(config.getModelBuilder().getArea(o) + direction));

                // Rent rows show the second average price followed by its unit on line three. When
                // the price is reduced, the original price goes in the average slot.
                if (config.getModelBuilder().houseSourceType().equals(Constant.types.RENT.getValue())) {
                    tv_line3.setText(config.getModelBuilder().getAveragePrice2(o) + config.getModelBuilder().getAveragePriceUnit(o));
                    if (config.getModelBuilder().isReducePrice(o)) {
                        tv_line3_average.setText(config.getModelBuilder().getOriginalPrice(o));
                        tv_line3_average.setPaintFlags(tv_line3_average.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    tv_line3_average.setPaintFlags(tv_line3_average.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (config.getModelBuilder().houseSourceType().equals(Constant.types.SECOND.getValue())) {
                    tv_line3_pre.setText(config.getModelBuilder().getAveragePrice(o));

                    if (config.getModelBuilder().isReducePrice(o)) {
                        tv_line3_average.setText(config.getModelBuilder().getOriginalPrice(o));
                        tv_line3_average.setPaintFlags(tv_line3_average.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tv_line3_average.setText(config.getModelBuilder().getAveragePrice2(o));
                    }
                } else {
                    // Any other source type fills only the main line-three text, with the average
                    // price.
                    tv_line3.setText(config.getModelBuilder().getAveragePrice(o));
                }

                // The unit from priceUnit is set for every source type, after the branch above.
                tv_line3_end.setText(config.getModelBuilder().priceUnit(o));

                // Each listener keeps its own row object, so a tap reports the record of that
                // card.
                item.setOnClickListener(new MyOnClickListener(ClickType.TYPE_ITEM, o, i));

                AnimationImageView iv_vr_icon = (AnimationImageView) item.findViewById(R.id.iv_vr_icon);
                ImageView iv_video_icon = (ImageView) item.findViewById(R.id.iv_video);
                boolean has_vr = config.getModelBuilder().hasVr(o);
                // GONE rather than INVISIBLE, so a missing badge takes up no space in the card.
                iv_vr_icon.setVisibility(has_vr ? VISIBLE : GONE);
                boolean has_video = config.getModelBuilder().hasVideo(o);
                iv_video_icon.setVisibility(has_video ? VISIBLE : GONE);

                ll_house_type_root.addView(item, params);
            }
        }
    }

    private String checkEmpty(String str) {
        return (str == null || str.trim().isEmpty()) ? "- -" : str;
    }

    /**
     * Only TYPE_ITEM exists; it forwards the stored row to the config's item listener.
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
        public void onClick(View view) {
            switch (type) {
                case TYPE_ITEM:
                    // Read on every tap, so a listener set after setConfig still gets taps; with
                    // none set, the tap does nothing.
                    if (config.getOnHouseTypeItemClickListener() != null) {
                        config.getOnHouseTypeItemClickListener().onHouseTypeItemClick(row);
                    }
                    break;
            }
        }
    }
}
