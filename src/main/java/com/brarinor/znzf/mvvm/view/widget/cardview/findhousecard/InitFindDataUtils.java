/*
 * Fills one inflated item_card view with the text and icons that describe a saved house-finding
 * preference. The single entry point, initHousedata, picks one of several layouts from type,
 * businessType and propertyType. One layout is for homes and for business cards that are neither
 * shop nor office, and it is split again by rent against sale. The other is for shop and office
 * cards, split again by rent against sale. Empty fields show "不限", and comma-separated lists are
 * shown with " | " between items. setDrawalbes sets the leading icon of each text row as it is
 * reused for different fields.
 */
package com.brarinor.znzf.mvvm.view.widget.cardview.findhousecard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.utils.FormatUtil;

public class InitFindDataUtils {
    /**
     * Expects a view that contains every id looked up below; the view is only changed, nothing is
     * returned.
     */
    public static void initHousedata(Context context, View inflate, UserSubscribeBean userSubscribeBean) {
        TextView tv1 = inflate.findViewById(R.id.tv1);
        TextView tv2 = inflate.findViewById(R.id.tv2);
        TextView tv3 = inflate.findViewById(R.id.tv3);
        LinearLayout ll_line2 = inflate.findViewById(R.id.ll_line2);
        TextView tv4 = inflate.findViewById(R.id.tv4);
        TextView tv5 = inflate.findViewById(R.id.tv5);
        TextView tv6 = inflate.findViewById(R.id.tv6);
        LinearLayout ll_business = inflate.findViewById(R.id.ll_business);
        TextView tv7 = inflate.findViewById(R.id.tv7);
        TextView tv8 = inflate.findViewById(R.id.tv8);
        StringBuilder sb1 = new StringBuilder();
        // Area and metro names are joined directly, then plate and station names, with a middle
        // dot between the two parts only when both are present.
        sb1.append(userSubscribeBean.getAreaName() + userSubscribeBean.getMetroNames());
        String s1 = userSubscribeBean.getPlateNames() + userSubscribeBean.getStationNames();
        if (sb1.length() > 0 && s1.length() > 0) {
            sb1.append("·");
        }
        sb1.append(s1);

        if (sb1.length() <= 0) {
            sb1.append("不限");
        }
        // Commas become spaced bars, so "A,B·C" shows as "A | B·C".
        tv1.setText(sb1.toString().replaceAll(",", " | "));
        // Both an empty price and the literal "-1万" are shown as "不限".
        tv2.setText(!userSubscribeBean.getPriceName().isEmpty() && !"-1万".equals(userSubscribeBean.getPriceName()) ? userSubscribeBean.getPriceName() : "不限");
        // The first branch takes every non-business card and every business card whose
        // businessType is neither shop nor office; shop and office cards go to the else branch.
        if (!userSubscribeBean.getType().equals("business")
                || !(userSubscribeBean.getBusinessType().equals("shop") || userSubscribeBean.getBusinessType().equals("office"))) {
            ll_business.setVisibility(View.GONE);
            ll_line2.setVisibility(View.VISIBLE);
            setDrawalbes(context, R.mipmap.icon_house_type, tv3);
            // This room-count text is kept for home sales but replaced by the area text for rented
            // business cards.
            tv3.setText(userSubscribeBean.getCountF().isEmpty() ? "不限" : userSubscribeBean.getCountF().replace(",", " | "));
            // Rented cards hide the orientation and floor rows and use tv4 for either usage or
            // tags.
            if (userSubscribeBean.getPropertyType().equals("rent")) {
                tv5.setVisibility(View.GONE);
                tv6.setVisibility(View.GONE);
                if (userSubscribeBean.getType().equals("business")) {
                    setDrawalbes(context, R.mipmap.er_area, tv3);
                    setDrawalbes(context, R.mipmap.icon_company, tv4);
                    // An area is shown if a minimum or a list of sizes is present; a minimum is
                    // preferred and shown as a min~max range.
                    if ((userSubscribeBean.getMinSquare() != null && !userSubscribeBean.getMinSquare().isEmpty()) || (userSubscribeBean.getSquareList() != null && !userSubscribeBean.getSquareList().isEmpty())) {
                        if (userSubscribeBean.getMinSquare() == null || userSubscribeBean.getMinSquare().isEmpty()) {
                            // A size list "20,50" becomes "20㎡ | 50㎡".
                            tv3.setText(new StringBuilder()
                                    .append(userSubscribeBean.getSquareList().replace(",", "㎡ | "))
                                    .append("㎡").toString());
                        } else {
                            tv3.setText(new StringBuilder()
                                    .append(FormatUtil.ScientificToGeneralNumber(userSubscribeBean.getMinSquare()))
                                    .append("~")
                                    .append(FormatUtil.ScientificToGeneralNumber(userSubscribeBean.getMaxSquare()))
                                    .append("㎡").toString());
                        }

                    } else {
                        tv3.setText("不限");
                    }
                } else {
                    setDrawalbes(context, R.mipmap.icon_label006, tv4);
                }
                // Rented business cards show their usage, rented homes show their tags, and
                // anything else, including an empty value, shows "不限".
                if (userSubscribeBean.getType().equals("business") && !userSubscribeBean.getBuyHouseUse().isEmpty()) {
                    tv4.setText(userSubscribeBean.getBuyHouseUse().replace(",", " | "));
                } else if (userSubscribeBean.getType().equals("house") && !userSubscribeBean.getTags().isEmpty()) {
                    tv4.setText(userSubscribeBean.getTags().replace(",", " | "));
                } else {
                    tv4.setText("不限");
                }
            } else {
                // For sales tv4 holds the area, and tv5 and tv6 hold orientation and floor.
                setDrawalbes(context, R.mipmap.er_area, tv4);
                setDrawalbes(context, R.mipmap.icon_orientation, tv5);
                setDrawalbes(context, R.mipmap.icon_floor004, tv6);
                //  面积
                if ((userSubscribeBean.getMinSquare() != null && !userSubscribeBean.getMinSquare().isEmpty()) || (userSubscribeBean.getSquareList() != null && !userSubscribeBean.getSquareList().isEmpty())) {
                    if (userSubscribeBean.getMinSquare() == null || userSubscribeBean.getMinSquare().isEmpty()) {
                        tv4.setText(new StringBuilder()
                                .append(userSubscribeBean.getSquareList().replace(",", "㎡ | "))
                                .append("㎡").toString());
                    } else {
                        tv4.setText(new StringBuilder()
                                .append(FormatUtil.ScientificToGeneralNumber(userSubscribeBean.getMinSquare()))
                                .append("~")
                                .append(FormatUtil.ScientificToGeneralNumber(userSubscribeBean.getMaxSquare()))
                                .append("㎡").toString());
                    }
                } else {
                    tv4.setText("不限");
                }
                // Orientation and floor are shown only for homes; sale cards of other types hide
                // both rows.
                if (userSubscribeBean.getType().equals("house")) {
                    tv5.setVisibility(View.VISIBLE);
                    tv6.setVisibility(View.VISIBLE);
                    if (!userSubscribeBean.getDirection().isEmpty()) {
                        tv5.setText(userSubscribeBean.getDirection().replace(",", " | "));
                    } else {
                        tv5.setText("不限");
                    }
                    if (!userSubscribeBean.getFloor().isEmpty()) {
                        // Floors "1,2" become "1楼层,2楼层".
                        tv6.setText(userSubscribeBean.getFloor().replace(",", "楼层,") + "楼层");
                    } else {
                        tv6.setText("不限");
                    }
                } else {
                    tv5.setVisibility(View.GONE);
                    tv6.setVisibility(View.GONE);
                }

            }
        } else {
            // Shop and office cards always show the area in tv3, using the same min~max or
            // size-list rules as the other branches.
            setDrawalbes(context, R.mipmap.er_area, tv3);
            if ((userSubscribeBean.getMinSquare() != null && !userSubscribeBean.getMinSquare().isEmpty()) || (userSubscribeBean.getSquareList() != null && !userSubscribeBean.getSquareList().isEmpty())) {
                if (userSubscribeBean.getMinSquare() == null || userSubscribeBean.getMinSquare().isEmpty()) {
                    tv3.setText(new StringBuilder()
                            .append(userSubscribeBean.getSquareList().replace(",", "㎡ | "))
                            .append("㎡").toString());
                } else {
                    tv3.setText(new StringBuilder()
                            .append(FormatUtil.ScientificToGeneralNumber(userSubscribeBean.getMinSquare()))
                            .append("~")
                            .append(FormatUtil.ScientificToGeneralNumber(userSubscribeBean.getMaxSquare()))
                            .append("㎡").toString());
                }
            } else {
                tv3.setText("不限");
            }
            // A rented shop or office keeps the normal second row and shows its usage in tv4.
            if (userSubscribeBean.getPropertyType().equals("rent")) {
                ll_business.setVisibility(View.GONE);
                ll_line2.setVisibility(View.VISIBLE);
                tv5.setVisibility(View.GONE);
                tv6.setVisibility(View.GONE);
                setDrawalbes(context, R.mipmap.icon_company, tv4);
                if (!userSubscribeBean.getBuyHouseUse().isEmpty()) {
                    tv4.setText(userSubscribeBean.getBuyHouseUse().replace(",", " | "));
                } else {
                    tv4.setText("不限");
                }
            } else {
                // A shop or office for sale swaps the second row for the business row, where tv7
                // holds new or resale and tv8 holds usage.
                ll_business.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.GONE);
                if (!userSubscribeBean.getPropertyType().isEmpty()) {
                    // "new,second" becomes "一手 | 二手"; any token other than "new" is shown as 二手,
                    // and an empty value leaves tv7 unchanged.
                    String[] split = userSubscribeBean.getPropertyType().split(",");
                    StringBuilder builder = new StringBuilder();
                    for (String atr : split) {
                        if (builder.length() > 0) {
                            builder.append(" | ");
                        }
                        if (atr.equals("new")) {
                            builder.append("一手");
                        } else {
                            builder.append("二手");
                        }
                    }
                    tv7.setText(builder.toString());
                }
                if (!userSubscribeBean.getBuyHouseUse().isEmpty()) {
                    tv8.setText(userSubscribeBean.getBuyHouseUse().replace(",", " | "));
                } else {
                    tv8.setText("不限");
                }

            }

        }
    }

    /**
     * 为 TextView 设置左侧图标
     */
    private static void setDrawalbes(Context context, int rid, TextView textView) {
        // The icon is drawn at its intrinsic size, and the top, right and bottom drawables are
        // cleared to null.
        Drawable drawable = context.getResources().getDrawable(rid);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
