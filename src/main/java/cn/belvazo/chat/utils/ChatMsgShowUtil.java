/*
 * Fills the chat adapter's find-house card views from a ChatUserSubscribeBean, turning its type,
 * property type, area, budget, size and related fields into display text. showFindHouseCard writes
 * a single-layout card, then hides blank text views and the separator lines around them.
 * showFindHouseCard2 picks a two-row or three-row layout, shows one and hides the other, and
 * passes that layout's text views to bindFindHouseCardView, which relies on bindView to join
 * comma-separated values or fall back to a placeholder. Both entry points write the property type
 * back through ChatStringUtils.replaceNull before reading it again.
 */
package cn.belvazo.chat.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.belvazo.chat.adapter.ChatMsgViewAdapter;
import cn.belvazo.chat.bean.ChatUserSubscribeBean;
import cn.belvazo.utils.ChatStringUtils;

import com.lidroid.xutils.util.LogUtils;

public class ChatMsgShowUtil {

    /**
     * 显示 找房CardView
     */
    public static void showFindHouseCard(ChatMsgViewAdapter.ViewHolder holder, ChatUserSubscribeBean data) {

        data.setPropertyType(ChatStringUtils.replaceNull(data.getPropertyType()));

        String propertyType = "", area = "", price = "", square = "", floor = "", direction = "";

        // Type "house" picks one of four labels by exact property type; any other property type
        // leaves the label empty, giving the title "我正在寻找：". Type "business" gets 商业 whatever its
        // property type.
        if ("house".equals(data.getType())) {
            if ("rent".equals(data.getPropertyType())) {
                propertyType = "租房";
            } else if ("new".equals(data.getPropertyType())) {
                propertyType = "新房";
            } else if ("second".equals(data.getPropertyType())) {
                propertyType = "二手房";
            } else if("new,second".equals(data.getPropertyType())){
                propertyType = "住房";
            }
        } else if ("business".equals(data.getType())) {
            propertyType = "商业";
        }

        StringBuilder sb = new StringBuilder();
        // The area text is (area name + metro names), then "·", then (plate names + station
        // names). The dot goes in only when both halves are non-empty, and an all-empty result
        // becomes 不限. Example: area "天河", plate "珠江新城", no metro or station names gives "天河·珠江新城".
        String areaS = data.getAreaName() + data.getMetroNames();
        String areaP = data.getPlateNames() + data.getStationNames();
        sb.append(areaS);

        if (sb.length() > 0 && areaP.length() > 0)
            sb.append("·");
        sb.append(areaP);

        if (sb.length() <= 0)
            sb.append("不限");
        area = sb.toString();

        // For rent only the rent budget is shown, in 元 for houses and 万 otherwise. Square,
        // direction and floor stay empty strings and go through replaceEmpty like any blank value.
        if (data.getPropertyType().equals("rent")){
            if (data.getType().equals("house")){
                price = data.getRentTheBudget() + "元";
            }else {
                price = data.getRentTheBudget() + "万";
            }
        }else {
            // The unlimited budget is detected on the concatenation of both budgets. Example: down
            // "" and total "-1.0" give "-1.0", which shows 不限.
            if ("-1.0".equals(data.getDownTheBudget() + data.getTotalBudget())){
                price = "不限";
            }else {
                // The "~" is added only when both budgets are non-empty. Example: "100" and "200"
                // give "100~200万元", while "" and "200" give "200万元".
                price = data.getDownTheBudget() + (TextUtils.isEmpty(data.getDownTheBudget()) || TextUtils.isEmpty(data.getTotalBudget()) ? "" : "~") + data.getTotalBudget() + "万元";
            }

            // An empty minimum square means the raw square list is shown. Otherwise the card shows
            // min~max. Both forms end in ㎡.
            if (data.getMinSquare().isEmpty())
                square = data.getSquareList() + "㎡";
            else
                square = data.getMinSquare() + "~" + data.getMaxSquare() + "㎡";

            direction = data.getDirection();
            floor = data.getFloor();
        }

        holder.tv_find_house_title.setText("我正在寻找"+ propertyType + "：");
        holder.tv_find_house_area.setText(area);
        holder.tv_find_house_price.setText(replaceEmpty(price));
        holder.tv_find_house_square.setText(replaceEmpty(square));
        holder.tv_find_house_direction.setText(replaceEmpty(direction));
        holder.tv_find_house_floor.setText(replaceEmpty(floor));
        // Commas in the room-count string become "·", so "2,3" shows as "2·3".
        holder.tv_find_house_type_count.setText(replaceEmpty(data.getCountF().replace(",", "·")));

        // Hiding must follow the setText calls because checkEmptyHidden reads the text currently
        // in each view.
        checkEmptyHidden(holder.tv_find_house_area);
        checkEmptyHidden(holder.tv_find_house_price);
        checkEmptyHidden(holder.tv_find_house_direction);
        checkEmptyHidden(holder.tv_find_house_square);
        checkEmptyHidden(holder.tv_find_house_type_count);
        checkEmptyHidden(holder.tv_find_house_floor);

        // A separator line is shown only when at least one earlier view in its group has text and
        // the view it precedes has text. The groups are area/price/direction and square/type
        // count/floor.
        setVisible(holder.line_find_house_price, ChatMsgShowUtil.isPreEmpty(holder.tv_find_house_area), ChatMsgShowUtil.textIsEmpty(holder.tv_find_house_price));
        setVisible(holder.line_find_house_direction, ChatMsgShowUtil.isPreEmpty(holder.tv_find_house_area, holder.tv_find_house_price), ChatMsgShowUtil.textIsEmpty(holder.tv_find_house_direction));
        setVisible(holder.line_find_house_type_count, ChatMsgShowUtil.isPreEmpty(holder.tv_find_house_square), ChatMsgShowUtil.textIsEmpty(holder.tv_find_house_type_count));
        setVisible(holder.line_find_house_floor, ChatMsgShowUtil.isPreEmpty(holder.tv_find_house_square, holder.tv_find_house_type_count), ChatMsgShowUtil.textIsEmpty(holder.tv_find_house_floor));
    }

    /**
     * Chooses the layout from type, property type and business type, binds it, and returns the
     * shown layout's match button so the caller can attach its handler.
     */
    public static View showFindHouseCard2(ChatMsgViewAdapter.ViewHolder holder, ChatUserSubscribeBean data) {
        String info = data.getPropertyType();
        String propertyType = "";
        // isSomeCase becomes true only for business types "shop" and "office". It makes the
        // three-row layout show its type view instead of room and floor, and it sends
        // bindFindHouseCardView down its business branch.
        boolean isSomeCase = false;
        data.setPropertyType(ChatStringUtils.replaceNull(info));
        View itemView = null;

        // The type is compared ignoring case here, but the property type in this branch is
        // compared exactly.
        if ("house".equalsIgnoreCase(data.getType())) {

            if ("rent".equals(data.getPropertyType())) {
                propertyType = "租房";
                itemView = holder.ihk_chat_layout_find_card_2_row;
            } else if ("new".equals(data.getPropertyType())) {
                propertyType = "新房";
                itemView = holder.ihk_chat_layout_find_card_2_row;
            } else if ("second".equals(data.getPropertyType()) || "new,second".equalsIgnoreCase(data.getPropertyType())) {
                propertyType = "second".equals(data.getPropertyType()) ? "二手房" : "住房";
                itemView = holder.ihk_chat_layout_find_card_3_row;
                isSomeCase = false;
            }

        } else {

            // Any type other than "house", including null, is treated as business.
            propertyType = "商业";
            String businessType = data.getBusinessType();
            if ("shop".equalsIgnoreCase(businessType) || "office".equalsIgnoreCase(businessType)) {
                itemView = holder.ihk_chat_layout_find_card_3_row;
                isSomeCase = true;
            } else if ("utown".equalsIgnoreCase(businessType)) {

                // A "utown" business uses three rows for rent, second and new,second, and two rows
                // for new.
                if ("rent".equalsIgnoreCase(data.getPropertyType()) || "second".equalsIgnoreCase(data.getPropertyType()) || "new,second".equalsIgnoreCase(data.getPropertyType())) {
                    itemView = holder.ihk_chat_layout_find_card_3_row;
                } else if ("new".equalsIgnoreCase(data.getPropertyType())) {
                    itemView = holder.ihk_chat_layout_find_card_2_row;
                    isSomeCase = false;
                }

            }

        }

        // hideFlag is true only when the two-row layout was chosen. If no branch set itemView, it
        // stays null and the three-row layout is shown. Examples are a house with an unknown
        // property type, or a business type other than shop, office or utown.
        boolean hideFlag = itemView == holder.ihk_chat_layout_find_card_2_row;


        holder.ihk_chat_layout_find_card_2_row.setVisibility(hideFlag ? View.VISIBLE : View.GONE);
        holder.ihk_chat_layout_find_card_3_row.setVisibility(hideFlag ? View.GONE : View.VISIBLE);


        if(hideFlag){

            // Only five views are passed, so bindFindHouseCardView fills title, address, price,
            // area and room and then returns at its length check.
            bindFindHouseCardView(data,propertyType, isSomeCase,
                    holder.ihk_chat_layout_find_card_2_row_title,
                    holder.ihk_chat_layout_find_card_2_row_address,
                    holder.ihk_chat_layout_find_card_2_row_price,
                    holder.ihk_chat_layout_find_card_2_row_area,
                    holder.ihk_chat_layout_find_card_2_row_room
                    );
        }else {

            // With isSomeCase true, the type view is shown and line_2_2, room and floor are
            // hidden; otherwise the reverse.
            holder.ihk_chat_layout_find_card_3_row_type.setVisibility(isSomeCase ? View.VISIBLE : View.GONE);
            holder.ihk_chat_layout_find_card_line_2_2.setVisibility(isSomeCase ? View.GONE : View.VISIBLE);

            holder.ihk_chat_layout_find_card_3_row_room.setVisibility(isSomeCase ? View.GONE : View.VISIBLE);
            holder.ihk_chat_layout_find_card_3_row_floor.setVisibility(isSomeCase ? View.GONE : View.VISIBLE);
            // The eight views are, by index: title, address, price, area, room, direction, floor
            // and type. bindFindHouseCardView depends on this order.
            bindFindHouseCardView(data,propertyType, isSomeCase,
                    holder.ihk_chat_layout_find_card_3_row_title,
                    holder.ihk_chat_layout_find_card_3_row_address,
                    holder.ihk_chat_layout_find_card_3_row_price,
                    holder.ihk_chat_layout_find_card_3_row_area,
                    holder.ihk_chat_layout_find_card_3_row_room,
                    holder.ihk_chat_layout_find_card_3_row_direction,
                    holder.ihk_chat_layout_find_card_3_row_floor,
                    holder.ihk_chat_layout_find_card_3_row_type
                    );
        }



        return hideFlag ? holder.btn_ihk_chat_layout_find_card_2_row_match : holder.btn_ihk_chat_layout_find_card_3_row_match;
    }

    /**
     * Expects at least five views (title, address, price, area, room). The direction, floor and
     * type slots are written only when six to eight views are given.
     */
    private static void bindFindHouseCardView(ChatUserSubscribeBean info, String propertyType, boolean isSomeCase, TextView... views) {
        LogUtils.i(info.toString());

        if (views == null || views.length < 5) {
            return;
        }
        int length = views.length;

        views[0].setText("我正在寻找" + propertyType + "：");

        String city = info.getAreaName();
        String circle = info.getPlateNames();
        String subway = info.getStationNames();
        // When both area name and plate names are empty, station names alone fill the address, or
        // 区域不限 if those are empty too. Otherwise station names are dropped, and area and plate are
        // joined with no separator between them. Example: "天河" and "珠江新城,体育西" give "天河珠江新城|体育西".
        if(TextUtils.isEmpty(city)&&TextUtils.isEmpty(circle)){
            if(!TextUtils.isEmpty(subway)){
                views[1].setText(subway);
            }else {
                views[1].setText("区域不限");
            }

        }else {
            bindView("区域不限",null,null,"|",null,views[1],city,circle);
        }




        String query = info.getPropertyType();
        boolean isRent = query.equalsIgnoreCase("rent");
        // "-1.0" is the marker for an unlimited maximum or total budget. budgetStr starts as 不限
        // and stays so when no branch replaces it.
        String budget = "-1.0";


        String budgetStr = "不限";
        if (isRent) {

            // A non-empty price name takes precedence. Its "-" becomes "~", and 元/月 is appended
            // unless it ends in 不限, so "2000-3000" becomes "2000~3000元/月".
            String priceName = info.getPriceName();
            if (!TextUtils.isEmpty(priceName)) {
                priceName = priceName.replace("-", "~");
            }

            String minPrice = info.getRentMinPrice();
            String maxPrice = info.getRentMaxPrice();
            if (TextUtils.isEmpty(priceName)) {
                // Max "-1.0" with min "2000" gives "2000元~不限". Both values present with a real max
                // gives "2000~3000/月". Anything else gives 租价不限.
                if (TextUtils.isEmpty(maxPrice) || TextUtils.isEmpty(minPrice) || budget.equals(maxPrice)) {

                    if (budget.equals(maxPrice) && !TextUtils.isEmpty(minPrice)) {
                        budgetStr = minPrice + "元~不限";
                    } else {
                        budgetStr = "租价不限";
                    }

                } else {
                    budgetStr = minPrice + "~" + maxPrice + "/月";
                }
            } else {
                String suffix = priceName.endsWith("不限") ? "" : "元/月";
                budgetStr = priceName + suffix;
            }

        } else {
            String max = info.getTotalBudget();
            String min = info.getDownTheBudget();

            boolean isMaxEmpty = TextUtils.isEmpty(max);
            boolean isMinEmpty = TextUtils.isEmpty(min);
            // If min+max concatenate to "-1.0", the initial 不限 stays. Otherwise a price name wins.
            // Failing that, "~" appears only when both values exist, so min "100" with empty max
            // gives "100万", and both empty give 价格不限.
            if (!budget.equals(min + max)) {

                if (!TextUtils.isEmpty(info.getPriceName())) {

                    budgetStr = info.getPriceName();

                } else {

                    if (!(isMinEmpty && isMaxEmpty)) {
                        String range = "~";
                        budgetStr = min + (isMinEmpty || isMaxEmpty ? "" : range) + max + "万";
                    } else {
                        budgetStr = "价格不限";
                    }
                }
            }

        }
        views[2].setText(budgetStr);

        String mianjiLimit = "面积不限";
        String hustypeLimit = "户型不限";
        if (!isSomeCase) {//租房 二手房 新房

            String mianji = info.getSquareList();
            // Commas in the square list become "㎡|", and the single-value suffix "㎡" closes it, so
            // "50,80" gives "50㎡|80㎡". An empty list gives 面积不限.
            bindView(mianjiLimit, null, null, "㎡|", "㎡", views[3], mianji);

            String hustype = info.getCountF();
            // Room counts are joined with "|", so "2,3" gives "2|3".
            bindView(hustypeLimit, null, null, "|", null, views[4], hustype);

        } else {//商业


            String mianji = info.getSquareList();
            bindView(mianjiLimit, null, null, "㎡|", "㎡", views[3], mianji);

        }

        // The two-row call with exactly five views ends here, after the area and room slots are
        // filled.
        if (length <= 5 || length > 8) {
            return;
        }


        if (isSomeCase)//商业
        {
            // For business rent, views[3] is overwritten with the deal and business kind, e.g.
            // office gives "租写字楼".
            if (query.equalsIgnoreCase("rent")) {//租:租商铺,租写字楼

                String type = query.equalsIgnoreCase("rent") ? "租" : "买";
                String bsType = info.getBusinessType();
                String bsName = "";
                if ("shop".equalsIgnoreCase(bsType)) {
                    bsName = "商铺";
                } else if ("office".equalsIgnoreCase(bsType)) {
                    bsName = "写字楼";
                } else if ("utown".equalsIgnoreCase(bsType)) {
                    bsName = "商办";
                }
                views[3].setText(type + bsName);

            } else {//买:买新商业,二手商业

                // For business purchase, the property type words are replaced and the commas
                // become "|", so "new,second" gives "一手|二手". An empty value gives an empty text.
                String type = query.replace("new", "一手").replace("second", "二手");
                bindView("", null, null, "|", null, views[3], type);
            }

            // In the business case the square text moves to views[5], the direction slot, and
            // usage goes to views[7], the type slot. Room and floor were already hidden by the
            // caller.
            String mianji = info.getSquareList();
            bindView(mianjiLimit, null, null, "㎡|", "㎡", views[5], mianji);


            String yongtu = info.getBuyHouseUse();
            String yongtuLimit = "用途不限";
            bindView(yongtuLimit, null, null, "|", null, views[7], yongtu);

        } else {//租房 二手房 新房

            String toward = info.getDirection();
            String towardLimit = "朝向不限";
            bindView(towardLimit, null, null, "|", null, views[5], toward);


            String floor = info.getFloor();
            String floorLimit = "楼层不限";
            // "楼层" is appended after the joined floors, so "低,中" gives "低|中楼层".
            bindView(floorLimit, "楼层", null, "|", null, views[6], floor);
        }
    }

    /**
     *
     * @param noneMsgStr 无数据显示
     * @param suffixTips 结果末尾追加的后缀
     * @param arraySplit 各字段之间追加的分隔
     * @param spliteTips 拼接各字段的提示语，如不设定默认“|”
     * @param Istips 只有一个字段时追加的后缀
     * @param tipview 显示控件
     * @param vals 各个字段集合
     */
    private static void bindView(String noneMsgStr,String suffixTips,String arraySplit, String spliteTips, String Istips, TextView tipview, String... vals){

        // An empty value array shows the placeholder. Each value has its commas replaced by
        // spliteTips, or "|" when that is empty, and empty values are skipped.
        if(vals==null||vals.length<=0){
            tipview.setText(noneMsgStr);
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < vals.length; i++) {

            String val = vals[i];

            if(TextUtils.isEmpty(val))
                continue;

            String vv = formatStr(val, ",", TextUtils.isEmpty(spliteTips) ? "|" :spliteTips);

            if(TextUtils.isEmpty(vv))
                continue;

            sb.append(vv);
            if(i<val.length()-1&&!TextUtils.isEmpty(arraySplit)){

                sb.append(arraySplit);
            }
        }

        String str = sb.toString();

        // If every value was skipped, or only whitespace remains, the placeholder is shown
        // instead.
        if(TextUtils.isEmpty(str.trim())){

            tipview.setText(noneMsgStr);
            return;
        }


        // Istips is appended only when exactly one value was passed, so single-field calls such as
        // the square list get a trailing ㎡.
        if(!TextUtils.isEmpty(Istips)&&vals.length==1){


            str +=Istips;

        }

        tipview.setText(!TextUtils.isEmpty(suffixTips)?str+suffixTips:str);

    }

    private static String formatStr(String value, String oldsplite, String tatget) {
        // Returns null for empty input, and bindView skips such values.
        return !TextUtils.isEmpty(value) ? value.replace(oldsplite, tatget) : null;
    }

    /**
     * 若为空则显示 不限
     */
    private static String replaceEmpty(String str) {
        return !ChatStringUtils.isNotTrimEmpty(str) ? "不限" : str;
    }

    private static boolean textIsEmpty(TextView textView) {
        // A missing view counts as empty, which hides the separator that depends on it.
        return textView == null || !ChatStringUtils.isNotTrimEmpty(textView.getText().toString());
    }

    private static void setVisible(View view, boolean visible, boolean empty) {
        if (view != null) {
            // The view is shown only when both flags are false, i.e. some earlier view has text
            // and the following view is not empty.
            view.setVisibility(!(visible) && !(empty) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true when every given view is null or blank, and also for a null array. It returns
     * false as soon as one view has text.
     */
    private static boolean isPreEmpty(TextView... textView) {
        if (textView != null) {
            for (int i = 0; i < textView.length; i++) {
                if (textView[i] != null && ChatStringUtils.isNotTrimEmpty(textView[i].getText().toString())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void checkEmptyHidden(TextView textView) {
        if (textView != null) {
            textView.setVisibility(ChatStringUtils.isNotTrimEmpty(textView.getText().toString()) ? View.VISIBLE : View.GONE);
        }
    }
}
