/*
 * Binds the mixed rows of a property search results list and turns each tap into navigation. The
 * rows include section headers, listing rows, area, road and metro rows, agents, chat threads and
 * "search more" footers. A row's view type picks both its layout in the constructor and its binder
 * in convert, and that binder casts the row to SearchHouseInfoFirst or SearchHouseInfoSecond.
 * Every binder and click handler reads the search context given to the constructor: key, request
 * type, house type, select type, and the area, road and metro filters. A tap does one of three
 * things: it reopens a wider search through JumpUtils, starts a listing screen through
 * itemJumpHouseList, or opens a detail page through itemJumpHouseDetails; many taps also report to
 * the optional OnItemClicked callback.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.MessageCenterGroupChatHistoryActivity;
import com.brarinor.znzf.activity.MessageCenterSearchActivity;
import com.brarinor.znzf.activity.ResidentialPriceActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.enums.KeyWordHouseType;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseOfficeListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseShopsListPara;
import com.brarinor.znzf.mvvm.model.bean.para.LuxuryHouseTagListPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoFirst;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoSecond;
import com.brarinor.znzf.mvvm.view.activity.NewsSearchActivity;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MyTextUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * RecyclerView pools holders by view type, so types that share a layout (101, 111 and 112, for
 * example) never receive each other's recycled views. A holder of the same type can still come
 * back carrying the previous row's state, which is why most binders set a visibility in both
 * branches.
 */
public class SearchHouseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Search context fixed at construction and read by every binder and click handler; nothing in
     * the class reassigns it later. With houseType "allHouse", area, metro and section taps go
     * back into JumpUtils.jumpToMoreSearchResult, while other values go straight to a listing
     * screen. houseType must be non-null for view types 118, 119 and 120, which call equals on it.
     */
    private String searchKey, requestType, houseType, areaId, areaName, roadName, metroStation, metroStationLine, stationId, selectType;
    /**
     * Optional listener; every use is null-checked, so leaving it unset only skips reporting the
     * tapped keyword.
     */
    private OnItemClicked onItemClicked;

    /**
     * The parameter order differs from the field declaration: selectType comes before areaId, and
     * metroStationLine before metroStation. Positional callers must follow this signature, not the
     * field order.
     */
    public SearchHouseAdapter(List<MultiItemEntity> data, String searchKey, String requestType, String houseType, String selectType, String areaId, String areaName, String roadName,
                              String metroStationLine, String metroStation, String stationId) {
        super(data);
        this.searchKey = searchKey;
        this.requestType = requestType;
        this.areaId = areaId;
        this.areaName = areaName;
        this.roadName = roadName;
        this.metroStationLine = metroStationLine;
        this.metroStation = metroStation;
        this.stationId = stationId;
        this.houseType = houseType;
        this.selectType = selectType;
        // Eighteen view types are mapped, and several share a layout: 101/111/112 the header,
        // 119/102 the listing row, 107/108 the agent/chat row, 104/109 the area row, 106/110 the
        // metro row, 116/117 the "more" footer and 118/120 the sub-row. A new type needs both a
        // layout here and a case in convert.
        addItemType(101, R.layout.item_search_house_first);
        addItemType(119, R.layout.item_search_new);
        addItemType(102, R.layout.item_search_new);//新房楼盘
        addItemType(103, R.layout.item_search_second_rent);//二手房出租房.商业
        addItemType(104, R.layout.item_search_area);//区域
        addItemType(105, R.layout.item_search_road);//路段
        addItemType(106, R.layout.item_search_metro);//地铁
        addItemType(107, R.layout.item_search_agent_chat_record);//经纪人
        addItemType(108, R.layout.item_search_agent_chat_record);//聊天记录
        addItemType(109, R.layout.item_search_area);
        addItemType(110, R.layout.item_search_metro);
        addItemType(111, R.layout.item_search_house_first);
        addItemType(112, R.layout.item_search_house_first);
        addItemType(115, R.layout.item_search_community);
        addItemType(116, R.layout.item_search_more);
        addItemType(117, R.layout.item_search_more);
        addItemType(118, R.layout.item_search_area_sub);
        addItemType(120, R.layout.item_search_area_sub);
    }

    /**
     * Can be set at any time before a tap, because the handlers read the field when clicked, not
     * when bound.
     */
    public void setOnItemClicked(OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    /**
     * Dispatches on the holder's view type, and each binder casts the row without checking. Types
     * 101, 109, 111, 112, 116, 117 and 118 must be SearchHouseInfoFirst, and 102 through 108, 115,
     * 119 and 120 must be SearchHouseInfoSecond; otherwise a ClassCastException is thrown.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {


        switch (helper.getItemViewType()) {
            case 116:
                setItemMoreInfo(helper, item);
                break;
            case 117:
                setItemMoreChat(helper, item);
                break;

            case 101:
                setItemFirst(helper, item);
                break;
            case 119:
                setItemFirstv2(helper, item);
                break;
            case 120:
                setItemSub(helper, item);
                break;
            case 102:
                setItemNew(helper, item);
                break;
            case 103:
                setItemSecondRentBusiness(helper, item);
                break;
            case 104:
                setItemArea(helper, item);
                break;
            case 105:
                setItemRoad(helper, item);
                break;
            case 106:
                setItemMetro(helper, item);
                break;
            case 107:
            case 108:
                setItemAgentChatRecord(helper, item, helper.getItemViewType());
                break;
            case 109:
                setAreaListItem(helper, item);
                break;
            case 110:
                setMetroListItem(helper, item);
                break;
            case 111:
                setAgentListItem(helper, item);
                break;
            case 112:
                setChatRecordListItem(helper, item);
                break;
            case 115:
                setItemCommunityNum(helper, item);
                break;
            case 118:
                setItemArea2(helper, item);
                break;


        }

    }

    //搜索更多
    private void setItemMoreInfo(BaseViewHolder helper, MultiItemEntity item) {
        // Footer under the news results. It shows the header keyword inside a sentence and the
        // footer text below it. A tap reports the keyword with KeyWordHouseType.INFORMATION and
        // source "2", then opens NewsSearchActivity with that keyword as searchKey.
        SearchHouseInfoFirst moreSearchInfoFirst = (SearchHouseInfoFirst) item;

        // matcherSearchText receives the full sentence, the keyword as the term to mark, and the
        // e82837 colour. A header "A" gives the sentence 搜索更多包含“A”的资讯.
        helper.setText(R.id.tv_name, MyTextUtils.matcherSearchText("搜索更多包含“" + moreSearchInfoFirst.getMoreHeader() + "”的资讯", moreSearchInfoFirst.getMoreHeader(), mContext.getResources().getColor(R.color.e82837)));
        helper.setText(R.id.tv_place, moreSearchInfoFirst.getMoreFooter());
        // Footer style: the top divider is hidden while line2 and the iv_r arrow are shown; the
        // chat footer repeats the same three calls.
        helper.setGone(R.id.line, false);
        helper.setGone(R.id.line2, true);
        helper.setGone(R.id.iv_r, true);
        LinearLayout linearLayout = helper.getView(R.id.ll_item);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClicked != null) {
                    onItemClicked.clickItem(moreSearchInfoFirst.getMoreHeader(), KeyWordHouseType.INFORMATION.getName(), "2");
                }
                // Opens a fresh news search; only the header keyword is forwarded, none of the
                // house filters.
                Intent intent = new Intent(mContext, NewsSearchActivity.class);

                intent.putExtra("searchKey", moreSearchInfoFirst.getMoreHeader());
                mContext.startActivity(intent);
            }
        });
    }

    //  聊天更多
    private void setItemMoreChat(BaseViewHolder helper, MultiItemEntity item) {
        // Footer under chat matches. It looks like the news footer, but its tap reports
        // KeyWordHouseType.CHAT and needs a logged-in user.
        SearchHouseInfoFirst moreSearchInfoFirst = (SearchHouseInfoFirst) item;

        helper.setText(R.id.tv_name, MyTextUtils.matcherSearchText("搜索更多包含“" + moreSearchInfoFirst.getMoreHeader() + "”的信息", moreSearchInfoFirst.getMoreHeader(), mContext.getResources().getColor(R.color.e82837)));
        helper.setText(R.id.tv_place, moreSearchInfoFirst.getMoreFooter());
        helper.setGone(R.id.line, false);
        helper.setGone(R.id.line2, true);
        helper.setGone(R.id.iv_r, true);
        LinearLayout linearLayout = helper.getView(R.id.ll_item);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fires before the login check, so the keyword is reported even when
                // the tap ends in the login dialog.
                if (onItemClicked != null) {
                    onItemClicked.clickItem(moreSearchInfoFirst.getMoreHeader(), KeyWordHouseType.CHAT.getName(), "2");
                }
                String userId = SharedPreferencesUtil.getString(mContext, "USERID");
                // An empty stored USERID means no session: the login dialog opens with
                // INDEX_GENERATE_AROOM_FIND_CARD and no search screen starts. The stored value is
                // dereferenced without a null check.
                if (userId.isEmpty()) {
                    new JiGunagTools(mContext).loginAuthDialog(JiGuangLoginEnum.INDEX_GENERATE_AROOM_FIND_CARD);
                } else {
                    // Logged in: MessageCenterSearchActivity receives the keyword plus
                    // isFromSearch=true.
                    Intent intent = new Intent(mContext, MessageCenterSearchActivity.class);

                    intent.putExtra("searchKey", moreSearchInfoFirst.getMoreHeader());

                    intent.putExtra("isFromSearch", true);

                    mContext.startActivity(intent);
                }

            }
        });

    }

    /**
     * Section header for a result group. The cardTitle decides three things: the count sentence,
     * whether the count and arrow show, and where a tap leads. Listing and business titles always
     * count listings and are always tappable. The titles 区域, 地铁站, 经纪人 and 聊天记录 only offer more
     * when the total exceeds 3.
     */
    private void setItemFirst(BaseViewHolder helper, MultiItemEntity item) {
        SearchHouseInfoFirst moreSearchInfoFirst = (SearchHouseInfoFirst) item;
        ImageView imageView = helper.getView(R.id.iv_more);
        TextView textView = helper.getView(R.id.tv_num);
        // The divider above a header is hidden only on the first row of the list, so the list does
        // not open with a line.
        int position = helper.getLayoutPosition();
        if (position == 0) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
        String cardTitle = moreSearchInfoFirst.getCardTitle();
        helper.setText(R.id.tv_name, cardTitle);

        // Stays null for any title outside both lists below; a header titled 小区, for example, gets
        // no count text.
        SpannableString spannableString = null;
        // This negative test covers the listing and business titles, which fall to the else branch
        // that counts listings. Only the four category titles inside get their own wording.
        if (!"新房".equals(cardTitle) &&
                !"二手房".equals(cardTitle) &&
                !"租房".equals(cardTitle) &&
                !"商业".equals(cardTitle) &&
                !"豪宅".equals(cardTitle) &&
                !"路段".equals(cardTitle) &&
                !"买商铺".equals(cardTitle) &&
                !"租商铺".equals(cardTitle) &&
                !"买写字楼".equals(cardTitle) &&
                !"租写字楼".equals(cardTitle) &&
                !"买商办".equals(cardTitle) &&
                !"租商办".equals(cardTitle) &&
                !"商铺".equals(cardTitle) &&
                !"写字楼".equals(cardTitle) &&
                !"商办".equals(cardTitle) &&
                !"买新房商办".equals(cardTitle) &&
                !"租新房商办".equals(cardTitle) &&
                !"新房豪宅".equals(cardTitle) &&
                !"二手房豪宅".equals(cardTitle) &&
                !"租房豪宅".equals(cardTitle)) {

            if ("区域".equals(cardTitle)) {
                spannableString = MyTextUtils.matcherSearchText("共“" + moreSearchInfoFirst.getTotal() + "”个区域", moreSearchInfoFirst.getTotal(), mContext.getResources().getColor(R.color.e82837));
            } else if ("地铁站".equals(cardTitle)) {
                spannableString = MyTextUtils.matcherSearchText("共“" + moreSearchInfoFirst.getTotal() + "”个地铁站", moreSearchInfoFirst.getTotal(), mContext.getResources().getColor(R.color.e82837));
            } else if ("经纪人".equals(cardTitle)) {
                spannableString = MyTextUtils.matcherSearchText("共“" + moreSearchInfoFirst.getTotal() + "”个经纪人", moreSearchInfoFirst.getTotal(), mContext.getResources().getColor(R.color.e82837));
            } else if ("聊天记录".equals(cardTitle)) {
                spannableString = MyTextUtils.matcherSearchText("共“" + moreSearchInfoFirst.getTotal() + "”个聊天包含相关记录", moreSearchInfoFirst.getTotal(), mContext.getResources().getColor(R.color.e82837));
            }

        } else {
            // Listing sections: total "25" gives 共“25”条盘源, with 25 passed as the term to colour.
            spannableString = MyTextUtils.matcherSearchText("共“" + moreSearchInfoFirst.getTotal() + "”条盘源", moreSearchInfoFirst.getTotal(), mContext.getResources().getColor(R.color.e82837));
        }

        // Setting null on the TextView shows an empty label when no sentence was chosen above.
        textView.setText(spannableString);

        // getTotal must be a decimal integer string. For anything else, including an empty or null
        // total, Integer.valueOf throws NumberFormatException and the bind fails. The click
        // handler below captures the parsed value.
        int total2 = Integer.valueOf(moreSearchInfoFirst.getTotal());

        // For the four category titles, the count and arrow show only when total > 3: total 4
        // shows them, total 3 hides them. 路段 applies the same threshold when it has sub-items and
        // always shows them when it has none. Every other title always shows them.
        if ("区域".equals(cardTitle) || "地铁站".equals(cardTitle) || "经纪人".equals(cardTitle) || "聊天记录".equals(cardTitle)) {
            if (total2 > 3) {
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
        } else if ("路段".equals(cardTitle)) {
            //如果 有子条就显示
            if (moreSearchInfoFirst.getSubItems() != null && moreSearchInfoFirst.getSubItems().size() != 0) {
                //如果total > 3 
                if (total2 > 3) {
                    imageView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
            } else {
                //没有子条显示
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }

        LinearLayout linearLayout = helper.getView(R.id.ll_first);
        // Tapping a category header does nothing unless total > 3. For 路段 this holds even when the
        // arrow is visible because it has no sub-items.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("商业".equals(cardTitle)) {
                    // 商业 and 豪宅 reopen the wider search as BUSINESS_LIST or LUXURY_LIST. Only a
                    // comprehensive "allHouse" search forwards the area, road and metro filters;
                    // other house types pass nulls.
                    if ("allHouse".equals(houseType)) {
                        JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "BUSINESS_LIST", houseType, selectType, areaId, areaName, roadName, metroStationLine, metroStation, stationId, true);
                    } else {
                        JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "BUSINESS_LIST", houseType, selectType, null, null, null, null, null, null, true);
                    }
                } else if ("豪宅".equals(cardTitle)) {
                    if ("allHouse".equals(houseType)) {
                        JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "LUXURY_LIST", houseType, selectType, areaId, areaName, roadName, metroStationLine, metroStation, stationId, true);

                    } else {
                        JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "LUXURY_LIST", houseType, selectType, null, null, null, null, null, null, true);
                    }
                } else if ("区域".equals(cardTitle)) {
                    // Area, metro, agent and chat headers each open their own list request type.
                    // Area and metro pass false as the last flag, agent and chat pass true.
                    if (total2 > 3) {
                        JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "AREA_LIST", houseType, selectType, null, null, null, null, null, null, false);
                    }
                } else if ("地铁站".equals(cardTitle)) {
                    if (total2 > 3) {
                        JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "METRO_LIST", houseType, selectType, null, null, null, null, null, null, false);
                    }
                } else if ("路段".equals(cardTitle)) {
                    if (total2 > 3) {
                        // In a comprehensive search the keyword is treated as a road: it is sent
                        // both as searchKey and as the road name of a ROAD_RESULT page. Otherwise
                        // the listing screen opens with a null type, so houseType and selectType
                        // choose the list. The keyword is passed both as searchEstateName and as
                        // RoadAddr.
                        if ("allHouse".equals(houseType)) {
                            JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "ROAD_RESULT", houseType, selectType, null, null, searchKey, null, null, null, false);
                        } else {
                            itemJumpHouseList(null, null, null, null, null, searchKey, searchKey, null);
                        }


                    }


                } else if ("经纪人".equals(cardTitle)) {
                    if (total2 > 3) {
                        JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "AGENT_LIST", houseType, selectType, null, null, null, null, null, null, true);
                    }
                } else if ("聊天记录".equals(cardTitle)) {
                    if (total2 > 3) {
                        JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "CHAT_RECORD_LIST", houseType, selectType, null, null, null, null, null, null, true);
                    }
                } else {
                    // Any remaining title is a listing section and is opened with that title as
                    // the type. The filter comes from requestType first: an area page passes a 区域
                    // menu bean and areaId, a metro page passes a 地铁 bean and stationId, and a
                    // road page passes the keyword as the road.
                    if ("AREA_RESULT".equals(requestType)) {
                        MenuBaseBean menuBaseBean = new MenuBaseBean();
                        menuBaseBean.setId("区域");
                        menuBaseBean.setMinId(areaName);
                        menuBaseBean.setMinIdCode(areaId);
                        // On an area page with areaName "A" and areaId "7", tapping the 二手房 header
                        // calls itemJumpHouseList("二手房", bean{区域, A, 7}, "7", …, "A", …). That
                        // lands in the second-hand branch with AreaIds "7".
                        itemJumpHouseList(cardTitle, menuBaseBean, areaId, null, null, areaName, null, null);


                    } else if ("METRO_RESULT".equals(requestType)) {


                        // The metro bean keeps the station name in maxId and its id in maxIdCode.
                        // metroStationLine must be non-null on this path because indexOf is called
                        // on it.
                        MenuBaseBean menuBaseBean = new MenuBaseBean();
                        menuBaseBean.setId("地铁");
                        int i = metroStationLine.indexOf(",");
                        menuBaseBean.setMaxId(metroStation);
                        menuBaseBean.setMaxIdCode(stationId);
                        itemJumpHouseList(cardTitle, menuBaseBean, null, stationId, null, metroStation, null, null);


                    } else if ("ROAD_RESULT".equals(requestType)) {
                        itemJumpHouseList(cardTitle, null, null, null, null, searchKey, searchKey, null);

                    } else {
                        // Without a result-page type, the first non-empty filter wins, in the
                        // order station, area, road. If none is set, the keyword goes in as both
                        // searchEstateName and projectName. The station path again needs a
                        // non-null metroStationLine.
                        if (!TextUtils.isEmpty(stationId)) {
                            MenuBaseBean menuBaseBean = new MenuBaseBean();
                            menuBaseBean.setId("地铁");
                            int i = metroStationLine.indexOf(",");
                            menuBaseBean.setMaxId(metroStation);
                            menuBaseBean.setMaxIdCode(stationId);
                            itemJumpHouseList(cardTitle, menuBaseBean, null, stationId, null, metroStation, null, null);

                        } else if (!TextUtils.isEmpty(areaId)) {
                            MenuBaseBean menuBaseBean = new MenuBaseBean();
                            menuBaseBean.setId("区域");
                            menuBaseBean.setMinId(areaName);
                            menuBaseBean.setMinIdCode(areaId);
                            itemJumpHouseList(cardTitle, menuBaseBean, areaId, null, null, areaName, null, null);

                        } else if (!TextUtils.isEmpty(roadName)) {
                            // Both a road and the keyword are passed, but itemJumpHouseList checks
                            // RoadAddr before projectName, so the road filter is the one applied.
                            itemJumpHouseList(cardTitle, null, null, null, searchKey, searchKey, roadName, null);

                        } else {
                            itemJumpHouseList(cardTitle, null, null, null, searchKey, searchKey, null, null);
                        }

                    }
                }

            }


        });


    }

    private void setItemFirstv2(BaseViewHolder helper, MultiItemEntity item) {
        // Entity row (type 119) for estates, stores, communities and residential complexes.
        // houseType chooses the tag, how the name and address are highlighted, the right-hand info
        // and the tap target.
        SearchHouseInfoSecond moreSearchInfoSecond = (SearchHouseInfoSecond) item;

        int position = helper.getLayoutPosition();
        if (position == 0) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }

        helper.setVisible(R.id.rl_house_type, true);
        // Tag text: 楼盘 for new homes, 门店 for stores, otherwise 社区 or 小区 from the row's listFlag.
        // On that path listFlag must be non-null.
        if (houseType.equals("NEW_PROPERTY_TYPE")) {
            helper.setText(R.id.tv_house_type2, "楼盘");
        } else if (houseType.equals("store")) {
            helper.setText(R.id.tv_house_type2, "门店");
        } else if (moreSearchInfoSecond.getListFlag().equals("社区")) {
            helper.setText(R.id.tv_house_type2, "社区");
        } else {
            helper.setText(R.id.tv_house_type2, "小区");
        }

        SpannableString spannableString;
        SpannableString spannableAdd;
        if (houseType.equals("store")) {
            // Store names and addresses are marked by matching searchKey locally. The address line
            // is hidden when the address is empty.
            spannableString = MyTextUtils.matcherSearchText(moreSearchInfoSecond.getDepartmentName(), searchKey, mContext.getResources().getColor(R.color.e82837));
            spannableAdd = MyTextUtils.matcherSearchText(moreSearchInfoSecond.getAddress(), searchKey, mContext.getResources().getColor(R.color.e82837));
            helper.setText(R.id.tv_name, spannableString);
            helper.setText(R.id.tv_place, spannableAdd);
            helper.setGone(R.id.ll_addre, !TextUtils.isEmpty(moreSearchInfoSecond.getAddress()));
        } else {
            // Other types render the server's highlight markup through Html.fromHtml. The address
            // line is hidden when its markup is empty.
            helper.setText(R.id.tv_name, Html.fromHtml(moreSearchInfoSecond.getShowHighlight()));
            helper.setText(R.id.tv_place, Html.fromHtml(moreSearchInfoSecond.getShowAddrHighlight()));
            helper.setGone(R.id.ll_addre, !TextUtils.isEmpty(moreSearchInfoSecond.getShowAddrHighlight()));
        }

        if (houseType.equals("NEW_PROPERTY_TYPE")) {
            //楼盘
            helper.setGone(R.id.ll_rr, false);
            // New homes hide the right-hand ll_rr block and show the price. The usage label is
            // only overwritten when the usage is non-empty; an empty usage leaves the label as it
            // was.
            helper.setText(R.id.tv_price, moreSearchInfoSecond.getPriceStrTwo());

            if (!TextUtils.isEmpty(moreSearchInfoSecond.getPropertyUsage())) {
                helper.setText(R.id.tv_type, moreSearchInfoSecond.getPropertyUsage());
            }
        } else if (houseType.equals("store")) {
            //门店
            helper.setGone(R.id.ll_rr, true);
            // Stores show the distance string on the right.
            helper.setText(R.id.tv_right_t, moreSearchInfoSecond.getDistance());

        } else if (houseType.equals("residentialQuarters")) {
            //小区

            helper.setGone(R.id.ll_rr, true);
            // Residential complexes show the sale and rent counts, each only when present. Sale
            // "12" and rent "3" give 12套在售，3套在租; sale alone gives 12套在售，, trailing comma included;
            // neither gives an empty string.
            String rentCount = moreSearchInfoSecond.getRentCount();
            String saleCount = moreSearchInfoSecond.getSaleCount();
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(saleCount)) {
                sb.append(saleCount + "套在售，");
            }
            if (!TextUtils.isEmpty(rentCount)) {
                sb.append(rentCount + "套在租");
            }
            helper.setText(R.id.tv_right_t, sb.toString());


        } else if (houseType.equals("RENT_PROPERTY_TYPE") || houseType.equals("SECOND_PROPERTY_TYPE")) {
            //租房                                                                        //二手房

            helper.setGone(R.id.ll_rr, true);
            // Rent and second-hand rows show the listing count with 套, so "8" becomes 8套. This
            // only happens when the count is non-empty and not "0".
            if (!TextUtils.isEmpty(moreSearchInfoSecond.getHouseCount()) && !"0".equals(moreSearchInfoSecond.getHouseCount())) {
                helper.setText(R.id.tv_right_t, moreSearchInfoSecond.getHouseCount() + "套");
            }


        }


        LinearLayout linearLayout = helper.getView(R.id.ll_item);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Every tap reports the column name and houseType with source "2" before
                // navigating.
                if (onItemClicked != null) {
                    onItemClicked.clickItem(moreSearchInfoSecond.getColumnName(), houseType, "2");
                }

                //新房
                if ("NEW_PROPERTY_TYPE".equals(houseType)) {
                    // New homes open the estate detail page through itemJumpHouseDetails, keyed by
                    // the row id.
                    itemJumpHouseDetails(moreSearchInfoSecond.getHouseTypeStr(), moreSearchInfoSecond.getId());


                    //门店
                } else if ("store".equals(houseType)) {
                    // Stores open WebViewActivity on the row's detailUrl, with the department name
                    // as title and sourceType BRANCH.
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", moreSearchInfoSecond.getDepartmentName());
                    intent.putExtra("url", moreSearchInfoSecond.getDetailUrl());
                    intent.putExtra("type", "");
                    intent.putExtra("sourceType", "BRANCH");
                    mContext.startActivity(intent);

                } else if ("community".equals(houseType)) {
                    // 社区类型不跳转
                } else if ("residentialQuarters".equals(houseType)) {
                    // Residential rows split on listFlag: 社区 opens the same-community screen with
                    // the row id passed twice, anything else opens the complex detail page.
                    // Remaining house types open a listing screen with the column name as both
                    // search name and searchKey1. A "community" houseType does nothing.
                    if (moreSearchInfoSecond.getListFlag().equals("社区")) {
                        //社区
                        JumpUtils.jumpToSameCommunityActivity(mContext, moreSearchInfoSecond.getColumnName(), moreSearchInfoSecond.getId(), moreSearchInfoSecond.getId(), true);
                    } else {
                        //小区
                        JumpUtils.jumpToSecondEstateDetail(mContext, "", moreSearchInfoSecond.getId());

                    }
                } else {
                    //新房 二手房 租房
                    itemJumpHouseList(moreSearchInfoSecond.getHouseTypeStr(), null, null, null, null, moreSearchInfoSecond.getColumnName(), null, moreSearchInfoSecond.getColumnName());

                }

            }
        });


    }

    private void setItemArea2(BaseViewHolder helper, MultiItemEntity item) {
        SearchHouseInfoFirst moreSearchInfoSecond = (SearchHouseInfoFirst) item;
        // Single-area sub-row (type 118) built from element 0 of resultData, so that list must be
        // non-empty. The tap handler reads element 0 again when clicked.
        String columnName = moreSearchInfoSecond.getResultData().get(0).getColumnName();
        SpannableString spannableString = MyTextUtils.matcherSearchText(columnName, searchKey, mContext.getResources().getColor(R.color.e82837));
        helper.setText(R.id.tv_name, spannableString);
        helper.setText(R.id.tv_house_type2, "区域");
        helper.setGone(R.id.tv_name_line, false);

        // Count suffix is 间 for stores and 套 for other house types. Residential searches leave
        // tv_num untouched.
        if (!houseType.equals("residentialQuarters")) {
            if (houseType.equals("store")) {
                helper.setText(R.id.tv_num, moreSearchInfoSecond.getResultData().get(0).getHouseCount() + "间");
            } else {
                helper.setText(R.id.tv_num, moreSearchInfoSecond.getResultData().get(0).getHouseCount() + "套");
            }


        }
        LinearLayout linearLayout = helper.getView(R.id.ll_first);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                MenuBaseBean menuBaseBean = new MenuBaseBean();
                menuBaseBean.setId("区域");
                String columnName = moreSearchInfoSecond.getResultData().get(0).getColumnName();
                String id = moreSearchInfoSecond.getResultData().get(0).getId();
                // Area names put into the filter bean get a 区 suffix unless they already contain
                // 县, 区, 市 or 非广, or equal 非合肥. For example, "高新" becomes "高新区" and "X县" stays as
                // is. The id is stored unchanged in minIdCode.
                if (columnName.contains("县") || columnName.equals("非合肥") ||
                        columnName.contains("区") || columnName.contains("市") || columnName.contains("非广")) {
                    menuBaseBean.setMinId(columnName);
                } else {

                    menuBaseBean.setMinId(columnName + "区");
                }
                menuBaseBean.setMinIdCode(id);
                // houseType is passed as the type so the title checks in itemJumpHouseList can
                // match it; the column name without any suffix is passed as the search name. The
                // callback is notified after the jump call returns.
                itemJumpHouseList(houseType, menuBaseBean, id, null, null, columnName, null, null);
                if (onItemClicked != null) {
                    onItemClicked.clickItem(columnName, houseType, "2");
                }
            }
        });


    }

    /**
     * Metro-station sub-row (type 120): the highlighted station name, its line name beside it, and
     * a per-station count ending in 间 for stores or 套 otherwise.
     */
    private void setItemSub(BaseViewHolder helper, MultiItemEntity item) {
        SearchHouseInfoSecond moreSearchInfoSecond = (SearchHouseInfoSecond) item;
        SpannableString spannableString = MyTextUtils.matcherSearchText(moreSearchInfoSecond.getColumnName(), searchKey, mContext.getResources().getColor(R.color.e82837));
        helper.setText(R.id.tv_name, spannableString);
        helper.setText(R.id.tv_house_type2, "地铁");
        helper.setVisible(R.id.tv_name_line, true);
        helper.setGone(R.id.line, true);
        helper.setText(R.id.tv_name_line, moreSearchInfoSecond.getSubwayName());

        if (!houseType.equals("residentialQuarters")) {
            if (houseType.equals("store")) {
                helper.setText(R.id.tv_num, moreSearchInfoSecond.getHouseCount() + "间");
            } else {
                helper.setText(R.id.tv_num, moreSearchInfoSecond.getHouseCount() + "套");
            }


        }
        LinearLayout linearLayout = helper.getView(R.id.ll_first);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuBaseBean menuBaseBean = new MenuBaseBean();
                menuBaseBean.setId("地铁");
                String columnName = moreSearchInfoSecond.getColumnName();
                String id = moreSearchInfoSecond.getId();
                // The station name goes into maxId. The row id goes into both maxIdCode and the
                // metroIds argument, so the list is filtered by this station.
                menuBaseBean.setMaxId(columnName);
                menuBaseBean.setMaxIdCode(id);
                itemJumpHouseList(houseType, menuBaseBean, null, id, null, columnName, null, null);
                if (onItemClicked != null) {
                    onItemClicked.clickItem(columnName, houseType, "2");
                }
            }
        });

    }

    /**
     * New-home listing row (type 102). When the match came from a location (an area or road page,
     * a 路段 type title, or a road filter), the address is marked and the name left plain. On a
     * metro page nothing is marked; otherwise the name is marked. getTypeTitle must be non-null.
     */
    private void setItemNew(BaseViewHolder helper, MultiItemEntity item) {
        SearchHouseInfoSecond moreSearchInfoSecond = (SearchHouseInfoSecond) item;
        SpannableString spannableString = MyTextUtils.matcherSearchText(moreSearchInfoSecond.getColumnName(), searchKey, mContext.getResources().getColor(R.color.e82837));
        SpannableString spannableString1 = MyTextUtils.matcherSearchText(moreSearchInfoSecond.getAddress(), searchKey, mContext.getResources().getColor(R.color.e82837));
        if ("AREA_RESULT".equals(requestType) ||
                "ROAD_RESULT".equals(requestType) ||
                moreSearchInfoSecond.getTypeTitle().contains("路段") ||
                (!TextUtils.isEmpty(roadName))) {
            helper.setText(R.id.tv_name, moreSearchInfoSecond.getColumnName());
            helper.setText(R.id.tv_place, spannableString1);
        } else if ("METRO_RESULT".equals(requestType)) {


            helper.setText(R.id.tv_name, moreSearchInfoSecond.getColumnName());
            helper.setText(R.id.tv_place, moreSearchInfoSecond.getAddress());
        } else {
            helper.setText(R.id.tv_name, spannableString);
            helper.setText(R.id.tv_place, moreSearchInfoSecond.getAddress());

        }
        // Luxury rows, whose type title contains 豪宅, use the alternate tv_price_222 and
        // tv_type_22222 views and hide the regular ones. Both sets are toggled on every bind, so a
        // recycled row ends up in the right state.
        if (moreSearchInfoSecond.getTypeTitle().contains("豪宅")) {
            helper.setVisible(R.id.tv_price_222, true);
            helper.setVisible(R.id.tv_type_22222, true);
            helper.setText(R.id.tv_price_222, moreSearchInfoSecond.getPriceStrTwo());

            if (!TextUtils.isEmpty(moreSearchInfoSecond.getPropertyUsage())) {
                helper.setText(R.id.tv_type_22222, moreSearchInfoSecond.getPropertyUsage());

            }
            helper.setGone(R.id.tv_price, false);
            helper.setGone(R.id.tv_type, false);
        } else {
            helper.setVisible(R.id.tv_price, true);
            helper.setVisible(R.id.tv_type, true);

            helper.setText(R.id.tv_price, moreSearchInfoSecond.getPriceStrTwo());
            // A high-end new row found by road shows its property usage; any other row shows its
            // sales state. Either label is only replaced when the value is non-empty.
            if (moreSearchInfoSecond.getTypeTitle().contains("newHouseHighEnd路段")) {
                if (!TextUtils.isEmpty(moreSearchInfoSecond.getPropertyUsage())) {
                    helper.setText(R.id.tv_type, moreSearchInfoSecond.getPropertyUsage());

                }
            } else {
                if (!TextUtils.isEmpty(moreSearchInfoSecond.getPropertyState())) {
                    helper.setText(R.id.tv_type, moreSearchInfoSecond.getPropertyState());

                }
            }


            helper.setGone(R.id.tv_price_222, true);
            helper.setGone(R.id.tv_type_22222, true);
        }

        // The house-type tag block is hidden for these rows.
        helper.setGone(R.id.rl_house_type, false);

        LinearLayout linearLayout = helper.getView(R.id.ll_item);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String typeTitle = moreSearchInfoSecond.getTypeTitle();
                // Detail routing uses the type title; for example, 新房豪宅 opens the new-home detail
                // page.
                itemJumpHouseDetails(typeTitle, moreSearchInfoSecond.getId());
            }
        });

    }

    /**
     * Second-hand, rent and business listing row (type 103). The divider is hidden only when a row
     * whose title contains 社区 is at the top of the list.
     */
    private void setItemSecondRentBusiness(BaseViewHolder helper, MultiItemEntity item) {
        SearchHouseInfoSecond moreSearchInfoSecond = (SearchHouseInfoSecond) item;
        SpannableString spannableString = MyTextUtils.matcherSearchText(moreSearchInfoSecond.getColumnName(), searchKey, mContext.getResources().getColor(R.color.e82837));
        SpannableString spannableString1 = MyTextUtils.matcherSearchText(moreSearchInfoSecond.getAddress(), searchKey, mContext.getResources().getColor(R.color.e82837));
        String typeTitle = moreSearchInfoSecond.getTypeTitle();
        if (typeTitle.contains("社区") && helper.getLayoutPosition() == 0) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        // Same highlight rule as the new-home rows, except that a non-empty areaName also moves
        // the mark to the address.
        if ("AREA_RESULT".equals(requestType) ||
                "ROAD_RESULT".equals(requestType) ||
                moreSearchInfoSecond.getTypeTitle().contains("路段") ||
                (!TextUtils.isEmpty(roadName)) ||
                (!TextUtils.isEmpty(areaName))) {
            helper.setText(R.id.tv_name, moreSearchInfoSecond.getColumnName());
            helper.setText(R.id.tv_place, spannableString1);

        } else if ("METRO_RESULT".equals(requestType)) {


            helper.setText(R.id.tv_name, moreSearchInfoSecond.getColumnName());
            helper.setText(R.id.tv_place, moreSearchInfoSecond.getAddress());
        } else {

            helper.setText(R.id.tv_name, spannableString);

            helper.setText(R.id.tv_place, moreSearchInfoSecond.getAddress());
        }

        helper.setText(R.id.tv_house_count, moreSearchInfoSecond.getHouseCount() + "套");
        LinearLayout linearLayout = helper.getView(R.id.ll_item);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(areaName)) {
                    MenuBaseBean menuBaseBean = new MenuBaseBean();
                    menuBaseBean.setId("区域");
                    menuBaseBean.setMinId(areaName);
                    menuBaseBean.setMinIdCode(areaId);
                }
                if (!TextUtils.isEmpty(metroStation) && !TextUtils.isEmpty(metroStationLine)) {
                    MenuBaseBean menuBaseBean = new MenuBaseBean();
                    menuBaseBean.setId("地铁");
                    int i = metroStationLine.indexOf(",");
                    menuBaseBean.setMaxId(metroStation);
                    menuBaseBean.setMaxIdCode(stationId);
                }
                // Opens a listing screen with the type title as type and the column name as both
                // searchEstateName and searchKey1, with no menu bean or location ids. Outside the
                // new-home branches, searchKey1 becomes the estate-name filter because no other
                // filter is given.
                itemJumpHouseList(typeTitle, null, null, null, null, moreSearchInfoSecond.getColumnName(), null, moreSearchInfoSecond.getColumnName());
            }
        });

    }

    //路段
    private void setItemRoad(BaseViewHolder helper, MultiItemEntity item) {
        // Road-result row (type 105): name, highlighted address, price, usage and count, plus a
        // coloured tag for houseTypeStr. New-home rows show price and usage and hide the count;
        // the second-hand, rent and four shop/office tags show the count instead.
        SearchHouseInfoSecond moreSearchInfoSecond = (SearchHouseInfoSecond) item;
        LinearLayout linearLayout = helper.getView(R.id.ll_item);
        helper.setText(R.id.tv_name, moreSearchInfoSecond.getColumnName());
        helper.setText(R.id.tv_address, MyTextUtils.matcherSearchText(moreSearchInfoSecond.getAddress(), searchKey, mContext.getResources().getColor(R.color.e82837)));
        TextView tvHouseNum = helper.getView(R.id.tv_house_num);
        TextView priceTv = helper.getView(R.id.tv_price);
        priceTv.setText(moreSearchInfoSecond.getPriceStrTwo());
        TextView typeTv = helper.getView(R.id.tv_type);
        if (!TextUtils.isEmpty(moreSearchInfoSecond.getPropertyUsage())) {
            String propertyUsage = moreSearchInfoSecond.getPropertyUsage();
            // Comma-separated usages are shown with 丨 as the separator, so "住宅,商业" becomes 住宅丨商业.
            if (propertyUsage.indexOf(",") >= 0)
                typeTv.setText(moreSearchInfoSecond.getPropertyUsage().replace(",", "丨"));
            else
                typeTv.setText(moreSearchInfoSecond.getPropertyUsage());

        }
        tvHouseNum.setText(moreSearchInfoSecond.getHouseCount() + "套");
        String houseTypeStr = moreSearchInfoSecond.getHouseTypeStr();
        helper.setText(R.id.tv_house_type, houseTypeStr);
        if ("新房".equals(houseTypeStr)) {
            helper.setBackgroundRes(R.id.tv_house_type, R.drawable.search_label_bg_new);
            tvHouseNum.setVisibility(View.GONE);
            priceTv.setVisibility(View.VISIBLE);
            typeTv.setVisibility(View.VISIBLE);
        } else if ("二手房".equals(houseTypeStr)) {
            helper.setBackgroundRes(R.id.tv_house_type, R.drawable.search_label_bg_second);
            tvHouseNum.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.GONE);
            typeTv.setVisibility(View.GONE);
        } else if ("租房".equals(houseTypeStr)) {
            helper.setBackgroundRes(R.id.tv_house_type, R.drawable.search_label_bg_rent);
            tvHouseNum.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.GONE);
            typeTv.setVisibility(View.GONE);
        } else if ("买商铺".equals(houseTypeStr)) {
            helper.setBackgroundRes(R.id.tv_house_type, R.drawable.search_label_bg_business);
            tvHouseNum.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.GONE);
            typeTv.setVisibility(View.GONE);
        } else if ("租商铺".equals(houseTypeStr)) {
            helper.setBackgroundRes(R.id.tv_house_type, R.drawable.search_label_bg_business);
            tvHouseNum.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.GONE);
            typeTv.setVisibility(View.GONE);
        } else if ("买写字楼".equals(houseTypeStr)) {
            helper.setBackgroundRes(R.id.tv_house_type, R.drawable.search_label_bg_business);
            tvHouseNum.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.GONE);
            typeTv.setVisibility(View.GONE);
        } else if ("租写字楼".equals(houseTypeStr)) {
            helper.setBackgroundRes(R.id.tv_house_type, R.drawable.search_label_bg_business);
            tvHouseNum.setVisibility(View.VISIBLE);
            priceTv.setVisibility(View.GONE);
            typeTv.setVisibility(View.GONE);
        }
        // New homes open the estate detail page. Every other tag opens its listing screen,
        // searched by the road row's column name.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("新房".equals(houseTypeStr)) {
                    itemJumpHouseDetails(houseTypeStr, moreSearchInfoSecond.getId());
                } else {
                    itemJumpHouseList(houseTypeStr, null, null, null, null, moreSearchInfoSecond.getColumnName(), null, moreSearchInfoSecond.getColumnName());
                }
            }
        });
    }

    /**
     * Area row among the mixed results (type 104): the highlighted area name and its listing
     * count.
     */
    private void setItemArea(BaseViewHolder helper, MultiItemEntity item) {
        SearchHouseInfoSecond moreSearchInfoSecond = (SearchHouseInfoSecond) item;
        LinearLayout linearLayout = helper.getView(R.id.ll_item);

        helper.setText(R.id.tv_area, MyTextUtils.matcherSearchText(moreSearchInfoSecond.getColumnName(), searchKey, mContext.getResources().getColor(R.color.e82837)));
        helper.setText(R.id.tv_num, moreSearchInfoSecond.getHouseCount() + "套");
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In a comprehensive search the tap reopens the search as an AREA_RESULT page for
                // this area. Otherwise it goes straight to a listing with a 区域 bean and the area
                // id as AreaIds. The null type leaves the branch choice to houseType and
                // selectType.
                if ("allHouse".equals(houseType)) {
                    JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "AREA_RESULT", houseType, selectType, moreSearchInfoSecond.getId(), moreSearchInfoSecond.getColumnName(), null, null, null, null, false);
                } else {

                    MenuBaseBean menuBaseBean = new MenuBaseBean();
                    menuBaseBean.setId("区域");
                    menuBaseBean.setMinId(moreSearchInfoSecond.getColumnName());
                    menuBaseBean.setMinIdCode(moreSearchInfoSecond.getId());
                    itemJumpHouseList(null, menuBaseBean, moreSearchInfoSecond.getId(), null, null, moreSearchInfoSecond.getColumnName(), null, null);
                }
            }
        });

    }

    /**
     * Full area-list row (type 109). Navigation matches setItemArea but reads a
     * SearchHouseInfoFirst; this row also shows an arrow and hides its divider on the first row.
     */
    private void setAreaListItem(BaseViewHolder helper, MultiItemEntity item) {
        SearchHouseInfoFirst moreSearchInfoFirst = (SearchHouseInfoFirst) item;
        LinearLayout linearLayout = helper.getView(R.id.ll_item);

        helper.setText(R.id.tv_area, MyTextUtils.matcherSearchText(moreSearchInfoFirst.getColumnName(), searchKey, mContext.getResources().getColor(R.color.e82837)));
        helper.setText(R.id.tv_num, moreSearchInfoFirst.getHouseCount() + "套");
        ImageView moreIv = helper.getView(R.id.iv_more);
        moreIv.setVisibility(View.VISIBLE);

        View view = helper.getView(R.id.line);
        int position = helper.getLayoutPosition();
        if (position == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("allHouse".equals(houseType)) {
                    JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "AREA_RESULT", houseType, selectType, moreSearchInfoFirst.getId(), moreSearchInfoFirst.getColumnName(), null, null, null, null, false);
                } else {

                    MenuBaseBean menuBaseBean = new MenuBaseBean();
                    menuBaseBean.setId("区域");
                    menuBaseBean.setMinId(moreSearchInfoFirst.getColumnName());
                    menuBaseBean.setMinIdCode(moreSearchInfoFirst.getId());
                    itemJumpHouseList(null, menuBaseBean, moreSearchInfoFirst.getId(), null, null, moreSearchInfoFirst.getColumnName(), null, null);
                }
            }
        });


    }

    //地铁
    private void setItemMetro(BaseViewHolder helper, MultiItemEntity item) {
        // Metro-station row (type 106): the highlighted station name, its line names and its
        // count.
        SearchHouseInfoSecond moreSearchInfoSecond = (SearchHouseInfoSecond) item;
        SpannableString spannableString = MyTextUtils.matcherSearchText(moreSearchInfoSecond.getColumnName(), searchKey, mContext.getResources().getColor(R.color.e82837));

        LinearLayout linearLayout = helper.getView(R.id.ll_item);

        helper.setText(R.id.tv_metro_name, spannableString);
        helper.setText(R.id.tv_line_num, moreSearchInfoSecond.getSubwayName());
        helper.setText(R.id.tv_metro_num, moreSearchInfoSecond.getHouseCount() + "套");
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("allHouse".equals(houseType)) {
                    // A comprehensive search reopens as a METRO_RESULT page. The row's subwayName
                    // fills the line slot, columnName the station slot and id the station-id slot,
                    // matching the constructor's order.
                    JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "METRO_RESULT", houseType, selectType, null, null, null, moreSearchInfoSecond.getSubwayName(), moreSearchInfoSecond.getColumnName(), moreSearchInfoSecond.getId(), false);
                } else {

                    MenuBaseBean menuBaseBean = new MenuBaseBean();
                    menuBaseBean.setId("地铁");
                    int i = moreSearchInfoSecond.getSubwayName().indexOf(",");
                    menuBaseBean.setMaxId(moreSearchInfoSecond.getColumnName());
                    // The bean's station code prefers the adapter's stationId when one is set. The
                    // metroIds argument, which the list filters on, is always the row id.
                    // getSubwayName must be non-null here because indexOf is called on it.
                    if (!TextUtils.isEmpty(stationId)) {
                        menuBaseBean.setMaxIdCode(stationId);
                    } else {
                        menuBaseBean.setMaxIdCode(moreSearchInfoSecond.getId());
                    }
                    itemJumpHouseList(null, menuBaseBean, null, moreSearchInfoSecond.getId(), null, moreSearchInfoSecond.getColumnName(), null, null);
                }
            }
        });

    }

    /**
     * Full metro-list row (type 110). Taps work as in setItemMetro, except the bean always takes
     * the row id; the divider is hidden on the first row.
     */
    private void setMetroListItem(BaseViewHolder helper, MultiItemEntity item) {
        SearchHouseInfoFirst moreSearchInfoFirst = (SearchHouseInfoFirst) item;
        SpannableString spannableString = MyTextUtils.matcherSearchText(moreSearchInfoFirst.getColumnName(), searchKey, mContext.getResources().getColor(R.color.e82837));

        LinearLayout linearLayout = helper.getView(R.id.ll_item);

        helper.setText(R.id.tv_metro_name, spannableString);
        helper.setText(R.id.tv_line_num, moreSearchInfoFirst.getSubwayName());
        helper.setText(R.id.tv_metro_num, moreSearchInfoFirst.getHouseCount() + "套");

        View view = helper.getView(R.id.line);
        int position = helper.getLayoutPosition();
        if (position == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("allHouse".equals(houseType)) {
                    JumpUtils.jumpToMoreSearchResult(mContext, searchKey, "METRO_RESULT", houseType, selectType, null, null, null, moreSearchInfoFirst.getSubwayName(), moreSearchInfoFirst.getColumnName(), moreSearchInfoFirst.getId(), false);
                } else {

                    MenuBaseBean menuBaseBean = new MenuBaseBean();
                    menuBaseBean.setId("地铁");
                    int i = moreSearchInfoFirst.getSubwayName().indexOf(",");
                    menuBaseBean.setMaxId(moreSearchInfoFirst.getColumnName());
                    menuBaseBean.setMaxIdCode(moreSearchInfoFirst.getId());
                    itemJumpHouseList(null, menuBaseBean, null, moreSearchInfoFirst.getId(), null, moreSearchInfoFirst.getColumnName(), null, null);
                }
            }
        });


    }


    //经纪人 聊天记录
    private void setItemAgentChatRecord(BaseViewHolder helper, MultiItemEntity item, int viewType) {
        // Agent (107) and chat-thread (108) rows share one layout; viewType chooses the image
        // source, the texts and the tap target.
        SearchHouseInfoSecond moreSearchInfoSecond = (SearchHouseInfoSecond) item;
        ImageView icon = helper.getView(R.id.iv_pic);
        LinearLayout linearLayout = helper.getView(R.id.ll_item);
        switch (viewType) {

            case 107:

                // Glide loads the agent photo as a bitmap without animation, with default_avatar
                // as the placeholder.
                Glide.with(mContext).load(moreSearchInfoSecond.getPhoto()).asBitmap().dontAnimate().placeholder(R.mipmap.default_avatar).into(icon);
                helper.setText(R.id.tv_agent_and_chat_name, MyTextUtils.matcherSearchText(moreSearchInfoSecond.getColumnName(), searchKey, mContext.getResources().getColor(R.color.e82837)));
                // A positive score replaces the branch line with 服务评分: followed by the score; zero
                // or below shows the department name.
                if (moreSearchInfoSecond.getMiddlemanScore() > 0) {

                    helper.setText(R.id.tv_branch, "服务评分:" + moreSearchInfoSecond.getMiddlemanScore());
                } else {
                    helper.setText(R.id.tv_branch, moreSearchInfoSecond.getDepartmentName());

                }

                helper.setText(R.id.tv_record, moreSearchInfoSecond.getMaxim());
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping an agent starts a chat with their name, photo, id and
                        // department; the remaining arguments are null.
                        ChatUtils.toChat(mContext, moreSearchInfoSecond.getColumnName(), moreSearchInfoSecond.getPhoto(), moreSearchInfoSecond.getId(), moreSearchInfoSecond.getDepartmentName(), null, null, null);


                    }
                });
                break;
            case 108:

                // Chat rows use the first entry of photoList, so that list must be non-empty.
                // default_avatar covers both loading and load errors.
                Glide.with(mContext).load(moreSearchInfoSecond.getPhotoList().get(0)).asBitmap().dontAnimate().error(R.mipmap.default_avatar).placeholder(R.mipmap.default_avatar).into(icon);
                helper.setText(R.id.tv_agent_and_chat_name, moreSearchInfoSecond.getColumnName());
                // houseCount "5" reads as 5条相关的聊天记录.
                helper.setText(R.id.tv_record, moreSearchInfoSecond.getHouseCount() + "条相关的聊天记录");
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the thread's history with its id, group flag, first icon and the
                        // current searchKey.
                        Intent intent = new Intent(mContext, MessageCenterGroupChatHistoryActivity.class);
                        intent.putExtra("id", moreSearchInfoSecond.getId());
                        intent.putExtra("isGroup", moreSearchInfoSecond.isGroup());
                        intent.putExtra("iconUrl", moreSearchInfoSecond.getPhotoList().get(0));
                        intent.putExtra("searchKey", searchKey);

                        mContext.startActivity(intent);
                    }
                });
                break;
        }

    }

    /**
     * Agent section header (type 111). It hides the count block, shows only the title and sets no
     * tap handler.
     */
    private void setAgentListItem(BaseViewHolder helper, MultiItemEntity item) {
        SearchHouseInfoFirst moreSearchInfoFirst = (SearchHouseInfoFirst) item;
        LinearLayout gone = helper.getView(R.id.ll_num);
        gone.setVisibility(View.GONE);
        int position = helper.getLayoutPosition();
        if (position == 0) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
        helper.setText(R.id.tv_name, moreSearchInfoFirst.getCardTitle());
    }

    /**
     * Chat section header (type 112). It hides the arrow, shows the count sentence and title, and
     * sets no tap handler.
     */
    private void setChatRecordListItem(BaseViewHolder helper, MultiItemEntity item) {
        SearchHouseInfoFirst moreSearchInfoFirst = (SearchHouseInfoFirst) item;
        ImageView gone = helper.getView(R.id.iv_more);
        gone.setVisibility(View.GONE);
        // Unlike setItemFirst, this count sentence has no curly quotes: total "4" gives
        // 共4个聊天包含相关记录.
        helper.setText(R.id.tv_num, MyTextUtils.matcherSearchText("共" + moreSearchInfoFirst.getTotal() + "个聊天包含相关记录", moreSearchInfoFirst.getTotal(), mContext.getResources().getColor(R.color.e82837)));

        int position = helper.getLayoutPosition();
        if (position == 0) {
            helper.setVisible(R.id.line, false);
        } else {
            helper.setVisible(R.id.line, true);
        }
        helper.setText(R.id.tv_name, moreSearchInfoFirst.getCardTitle());
    }

    //该区域 共搜索到“300”个小区,查看更多
    private void setItemCommunityNum(BaseViewHolder helper, MultiItemEntity item) {
        //控制ll_item_community_num 显示隐藏
        LinearLayout linearLayout = helper.getView(R.id.ll_item_community_num);

        // Community-count row (type 115) that links to the full community list. The noun is 商圈 for
        // shop, office or 商办 titles or a BUSINESSHOUSE search, and 小区 otherwise.
        SearchHouseInfoSecond moreSearchInfoSecond = (SearchHouseInfoSecond) item;
        String type = "小区";
        String typeTitle = moreSearchInfoSecond.getTypeTitle();
        if (typeTitle.contains("商铺") || typeTitle.contains("写字楼") || typeTitle.contains("商办") || "BUSINESSHOUSE".equals(houseType)) {
            type = "商圈";
        }

        // The row shows only when communityNum parses to more than 3: "300" shows it, "2" hides
        // it. A non-empty value that is not a number throws NumberFormatException.
        if (!TextUtils.isEmpty(moreSearchInfoSecond.getCommunityNum()) && (Integer.valueOf(moreSearchInfoSecond.getCommunityNum()) > 3)) {
            setViewVisibility(true, linearLayout);
        } else {
            setViewVisibility(false, linearLayout);

        }

        if (!TextUtils.isEmpty(moreSearchInfoSecond.getCommunityNum())) {
            helper.setText(R.id.tv_num, MyTextUtils.matcherSearchText("共搜索到“" + moreSearchInfoSecond.getCommunityNum() + "”个" + type + "，查看更多", moreSearchInfoSecond.getCommunityNum(), mContext.getResources().getColor(R.color.e82837)));

        } else {
            // This plain text is set only when communityNum is empty, and in that case the check
            // above has already hidden the row.
            helper.setText(R.id.tv_num, "共搜索到“" + moreSearchInfoSecond.getCommunityNum() + "”个" + type + ",查看更多");

        }

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For road type titles the keyword itself is sent as the road; otherwise the
                // adapter's roadName is. The metro station, area name, houseType and selectType
                // are forwarded unchanged.
                if (moreSearchInfoSecond.getTypeTitle().contains("路段")) {
                    JumpUtils.jumpToMoreSearchCommunity(mContext, moreSearchInfoSecond, searchKey, searchKey, metroStation, areaName, houseType, selectType);
                } else {
                    JumpUtils.jumpToMoreSearchCommunity(mContext, moreSearchInfoSecond, searchKey, roadName, metroStation, areaName, houseType, selectType);
                }

            }
        });


    }

    /**
     * 控制View的显示和隐藏
     *
     * @param visible
     */
    public void setViewVisibility(boolean visible, View view) {
        // New LinearLayout params replace the view's existing ones, so the view must sit in a
        // LinearLayout, and any margins or weight set earlier are dropped. Hiding sets 0×0 as well
        // as GONE; showing restores MATCH_PARENT × WRAP_CONTENT.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,//宽度
                LinearLayout.LayoutParams.WRAP_CONTENT //高度，可直接设置像素大小
        );
        if (visible) {
            //可见状态
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            //不可见状态
            layoutParams.height = 0;
            layoutParams.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(layoutParams);
    }


    /**
     * Opens the listing screen for the tapped section; type is a title such as 二手房, or null, and
     * houseType and selectType are checked alongside it. Order matters: luxury second-hand and
     * luxury rent come before plain second-hand and rent, because contains("二手房") also matches
     * 二手房豪宅. Each branch asks for page 1 of 10 with searchEstateName as searchKey and sets at most
     * one location filter. The priority is AreaIds, RoadAddr, metroIds, projectName, then
     * searchKey1, which the new-home branches skip. If nothing matches, no screen opens.
     */
    private void itemJumpHouseList(String type, MenuBaseBean menuBaseBean, String AreaIds, String metroIds, String projectName, String searchEstateName, String RoadAddr, String searchKey1) {

        // A new-home search routes every tap here regardless of type, with property usage ALL.
        if ("新房".equals(type) || "NEW_PROPERTY_TYPE".equals(houseType)) {
            NewHouseListPara newHouseListPara = new NewHouseListPara();
            newHouseListPara.setPage("1");
            newHouseListPara.setPageSize("10");
            newHouseListPara.setFromSearch(true);
            newHouseListPara.setPropertyUsage("ALL");
            newHouseListPara.setSearchKey(searchEstateName);
            if (!TextUtils.isEmpty(AreaIds)) {
                newHouseListPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                newHouseListPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                newHouseListPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                newHouseListPara.setProjectName(projectName);
            }


            // The menu bean, which may be null, is passed through unchanged together with the
            // filled parameters.
            JumpUtils.jumpToHouseResources(mContext, "NEW_PROPERTY_TYPE", newHouseListPara, null, null, false, null, menuBaseBean, false);


        } else if ("二手房豪宅".equals(type) || (!TextUtils.isEmpty(type) && type.contains("二手房豪宅")) || Constant.luxurySelectType[1].equals(selectType)) {
            //二手房豪宅
            LuxuryHouseTagListPara luxuryHouseTagListPara = new LuxuryHouseTagListPara();
            // Luxury second-hand is also chosen when selectType equals
            // Constant.luxurySelectType[1]. It uses search type SECOND on the LUXURYHOUSE screen.
            luxuryHouseTagListPara.setPage("1");
            luxuryHouseTagListPara.setPageSize("10");
            luxuryHouseTagListPara.setSeacrhType("SECOND");
            luxuryHouseTagListPara.setFromSearch(true);
            luxuryHouseTagListPara.setSearchKey(searchEstateName);
            if (!TextUtils.isEmpty(AreaIds)) {
                luxuryHouseTagListPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                luxuryHouseTagListPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                luxuryHouseTagListPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                luxuryHouseTagListPara.setProjectName(projectName);
            } else if (!TextUtils.isEmpty(searchKey1)) {
                luxuryHouseTagListPara.setSearchEstateName(searchKey1);
            }
            JumpUtils.jumpToHouseResources(mContext, "LUXURYHOUSE", luxuryHouseTagListPara, null, "SECOND", false, null, menuBaseBean, false);


        } else if ("二手房".equals(type) || (!TextUtils.isEmpty(type) && type.contains("二手房")) || "SECOND_PROPERTY_TYPE".equals(houseType)) {
            //二手房
            SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
            // Second-hand list, reached by a title containing 二手房 or by a SECOND_PROPERTY_TYPE
            // search.
            secondHouseListPara.setPage("1");
            secondHouseListPara.setPageSize("10");
            secondHouseListPara.setFromSearch(true);
            secondHouseListPara.setSearchKey(searchEstateName);

            if (!TextUtils.isEmpty(AreaIds)) {
                secondHouseListPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                secondHouseListPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                secondHouseListPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                secondHouseListPara.setProjectName(projectName);
            } else if (!TextUtils.isEmpty(searchKey1)) {
                secondHouseListPara.setSearchEstateName(searchKey1);
            }

            JumpUtils.jumpToHouseResources(mContext, "SECOND_PROPERTY_TYPE", secondHouseListPara, null, null, false, null, menuBaseBean, false);


        } else if ("租房豪宅".equals(type) || (!TextUtils.isEmpty(type) && type.contains("租房豪宅")) || Constant.luxurySelectType[2].equals(selectType)) {
            //租房豪宅
            LuxuryHouseTagListPara luxuryHouseTagListPara = new LuxuryHouseTagListPara();
            // Luxury rent, matched by title or by luxurySelectType[2]; it uses search type RENT on
            // the LUXURYHOUSE screen.
            luxuryHouseTagListPara.setPage("1");
            luxuryHouseTagListPara.setPageSize("10");
            luxuryHouseTagListPara.setSeacrhType("RENT");
            luxuryHouseTagListPara.setFromSearch(true);
            luxuryHouseTagListPara.setSearchKey(searchEstateName);
            if (!TextUtils.isEmpty(AreaIds)) {
                luxuryHouseTagListPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                luxuryHouseTagListPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                luxuryHouseTagListPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                luxuryHouseTagListPara.setProjectName(projectName);
            } else if (!TextUtils.isEmpty(searchKey1)) {
                luxuryHouseTagListPara.setSearchEstateName(searchKey1);
            }
            JumpUtils.jumpToHouseResources(mContext, "LUXURYHOUSE", luxuryHouseTagListPara, null, "TENT", false, null, menuBaseBean, false);


        } else if ("租房".equals(type) || (!TextUtils.isEmpty(type) && type.contains("租房")) || "RENT_PROPERTY_TYPE".equals(houseType)) {
            //租房
            RentHouseListPara rentHouseListPara = new RentHouseListPara();
            // Rent list, for titles containing 租房 or a RENT_PROPERTY_TYPE search. Titles such as
            // 租商铺 do not contain 租房 and fall through to later branches.
            rentHouseListPara.setPage("1");
            rentHouseListPara.setPageSize("10");
            rentHouseListPara.setFromSearch(true);
            rentHouseListPara.setSearchKey(searchEstateName);

            if (!TextUtils.isEmpty(AreaIds)) {
                rentHouseListPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                rentHouseListPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                rentHouseListPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                rentHouseListPara.setProjectName(projectName);
            } else if (!TextUtils.isEmpty(searchKey1)) {
                rentHouseListPara.setSearchEstateName(searchKey1);

            }

            JumpUtils.jumpToHouseResources(mContext, "RENT_PROPERTY_TYPE", rentHouseListPara, null, null, false, null, menuBaseBean, false);


        } else if ("买商铺".equals(type) || (!TextUtils.isEmpty(type) && type.contains("买商铺")) || Constant.businessSelectType[0].equals(selectType)) {
            // Shop sale: type 出售, default sort and screen sub-type STORE_SALES; also chosen by
            // businessSelectType[0].
            BusinessHouseShopsListPara businessHouseShopsListPara = new BusinessHouseShopsListPara();
            businessHouseShopsListPara.setType("出售");
            businessHouseShopsListPara.setSort("默认排序");
            businessHouseShopsListPara.setPage("1");
            businessHouseShopsListPara.setPageSize("10");
            businessHouseShopsListPara.setFromSearch(true);
            businessHouseShopsListPara.setSearchKey(searchEstateName);
            if (!TextUtils.isEmpty(AreaIds)) {
                businessHouseShopsListPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                businessHouseShopsListPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                businessHouseShopsListPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                businessHouseShopsListPara.setProjectName(projectName);
            } else if (!TextUtils.isEmpty(searchKey1)) {
                businessHouseShopsListPara.setSearchEstateName(searchKey1);
            }


            JumpUtils.jumpToHouseResources(mContext, "BUSINESSHOUSE", businessHouseShopsListPara, "STORE_SALES", null, false, null, menuBaseBean, false);


        } else if ("租商铺".equals(type) || (!TextUtils.isEmpty(type) && type.contains("租商铺")) || Constant.businessSelectType[1].equals(selectType)) {
            // Shop rent: the same parameters with 出租 and sub-type rentShops; also chosen by
            // businessSelectType[1].
            BusinessHouseShopsListPara businessHouseShopsListPara = new BusinessHouseShopsListPara();
            businessHouseShopsListPara.setType("出租");
            businessHouseShopsListPara.setSort("默认排序");
            businessHouseShopsListPara.setPage("1");
            businessHouseShopsListPara.setPageSize("10");
            businessHouseShopsListPara.setFromSearch(true);
            businessHouseShopsListPara.setSearchKey(searchEstateName);
            if (!TextUtils.isEmpty(AreaIds)) {
                businessHouseShopsListPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                businessHouseShopsListPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                businessHouseShopsListPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                businessHouseShopsListPara.setProjectName(projectName);
            } else if (!TextUtils.isEmpty(searchKey1)) {
                businessHouseShopsListPara.setSearchEstateName(searchKey1);
            }


            JumpUtils.jumpToHouseResources(mContext, "BUSINESSHOUSE", businessHouseShopsListPara, "rentShops", null, false, null, menuBaseBean, false);


        } else if ("买写字楼".equals(type) || (!TextUtils.isEmpty(type) && type.contains("买写字楼")) || Constant.businessSelectType[2].equals(selectType)) {
            // Office sale and the office rent branch below use BusinessHouseOfficeListPara, with
            // OFFICE_SALES and rentOfficeBuilding respectively. They are also chosen by
            // businessSelectType[2] and [3].
            BusinessHouseOfficeListPara businessHouseOfficeListPara = new BusinessHouseOfficeListPara();
            businessHouseOfficeListPara.setType("出售");
            businessHouseOfficeListPara.setSort("默认排序");
            businessHouseOfficeListPara.setPage("1");
            businessHouseOfficeListPara.setPageSize("10");
            businessHouseOfficeListPara.setFromSearch(true);
            businessHouseOfficeListPara.setSearchKey(searchEstateName);

            if (!TextUtils.isEmpty(AreaIds)) {
                businessHouseOfficeListPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                businessHouseOfficeListPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                businessHouseOfficeListPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                businessHouseOfficeListPara.setProjectName(projectName);
            } else if (!TextUtils.isEmpty(searchKey1)) {
                businessHouseOfficeListPara.setSearchEstateName(searchKey1);

            }
            JumpUtils.jumpToHouseResources(mContext, "BUSINESSHOUSE", businessHouseOfficeListPara, "OFFICE_SALES", null, false, null, menuBaseBean, false);


        } else if ("租写字楼".equals(type) || (!TextUtils.isEmpty(type) && type.contains("租写字楼")) || Constant.businessSelectType[3].equals(selectType)) {
            BusinessHouseOfficeListPara businessHouseOfficeListPara = new BusinessHouseOfficeListPara();
            businessHouseOfficeListPara.setType("出租");
            businessHouseOfficeListPara.setSort("默认排序");
            businessHouseOfficeListPara.setPage("1");
            businessHouseOfficeListPara.setPageSize("10");
            businessHouseOfficeListPara.setFromSearch(true);
            businessHouseOfficeListPara.setSearchKey(searchEstateName);

            if (!TextUtils.isEmpty(AreaIds)) {
                businessHouseOfficeListPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                businessHouseOfficeListPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                businessHouseOfficeListPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                businessHouseOfficeListPara.setProjectName(projectName);
            } else if (!TextUtils.isEmpty(searchKey1)) {
                businessHouseOfficeListPara.setSearchEstateName(searchKey1);

            }
            JumpUtils.jumpToHouseResources(mContext, "BUSINESSHOUSE", businessHouseOfficeListPara, "rentOfficeBuilding", null, false, null, menuBaseBean, false);


        } else if ("买商办".equals(type) || (!TextUtils.isEmpty(type) && type.contains("买商办")) || Constant.businessSelectType[4].equals(selectType)) {
            // 商办 purchase reuses the second-hand parameters with usage 商业公寓 and shows them on the
            // BUSINESSHOUSE screen as buyBusinessDo. The rent branch below does the same with rent
            // parameters and rentBusinessDo.
            SecondHouseListPara buyBusinessPara = new SecondHouseListPara();
            buyBusinessPara.setPage("1");
            buyBusinessPara.setPageSize("10");
            buyBusinessPara.setPropertyUsage("商业公寓");
            buyBusinessPara.setFromSearch(true);
            buyBusinessPara.setSearchKey(searchEstateName);

            if (!TextUtils.isEmpty(AreaIds)) {
                buyBusinessPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                buyBusinessPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                buyBusinessPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                buyBusinessPara.setProjectName(projectName);
            } else if (!TextUtils.isEmpty(searchKey1)) {
                buyBusinessPara.setSearchEstateName(searchKey1);

            }
            JumpUtils.jumpToHouseResources(mContext, "BUSINESSHOUSE", buyBusinessPara, "buyBusinessDo", null, false, null, menuBaseBean, false);


        } else if ("租商办".equals(type) || (!TextUtils.isEmpty(type) && type.contains("租商办")) || Constant.businessSelectType[5].equals(selectType)) {
            RentHouseListPara rentBusinessPara = new RentHouseListPara();
            rentBusinessPara.setPage("1");
            rentBusinessPara.setPageSize("10");
            rentBusinessPara.setPropertyUsage("商业公寓");
            rentBusinessPara.setFromSearch(true);
            rentBusinessPara.setSearchKey(searchEstateName);

            if (!TextUtils.isEmpty(AreaIds)) {
                rentBusinessPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                rentBusinessPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                rentBusinessPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                rentBusinessPara.setProjectName(projectName);
            } else if (!TextUtils.isEmpty(searchKey1)) {
                rentBusinessPara.setSearchEstateName(searchKey1);

            }
            JumpUtils.jumpToHouseResources(mContext, "BUSINESSHOUSE", rentBusinessPara, "rentBusinessDo", null, false, null, menuBaseBean, false);


        } else if ("新房豪宅".equals(type) || Constant.luxurySelectType[0].equals(selectType)) { //自动筛查到新房豪宅
            // New luxury: new-home parameters with highEnd "1"; also reached through
            // luxurySelectType[0].
            NewHouseListPara newHouseListPara = new NewHouseListPara();
            newHouseListPara.setPage("1");
            newHouseListPara.setPageSize("10");
            newHouseListPara.setHighEnd("1");
            newHouseListPara.setFromSearch(true);
            newHouseListPara.setSearchKey(searchEstateName);
            if (!TextUtils.isEmpty(AreaIds)) {
                newHouseListPara.setAreaIds(AreaIds);


            } else if (!TextUtils.isEmpty(RoadAddr)) {
                newHouseListPara.setRoadAddr(RoadAddr);

            } else if (!TextUtils.isEmpty(metroIds)) {
                newHouseListPara.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                newHouseListPara.setProjectName(projectName);
            }
            JumpUtils.jumpToHouseResources(mContext, "LUXURYHOUSE", newHouseListPara, null, "NEW", false, null, menuBaseBean, false);

        } else if ("买新房商办".equals(type) || Constant.businessSelectType[6].equals(houseType) || "BUSINESSHOUSE".equals(houseType)) {
            // New-home 商办 for sale: shangbanFlag "1" and saleWord 售. Besides its title, it is
            // chosen by houseType equal to businessSelectType[6] or "BUSINESSHOUSE". A business
            // search whose title and selectType matched none of the branches above therefore ends
            // here.
            NewHouseListPara buyNewBusiness = new NewHouseListPara();
            buyNewBusiness.setPage("1");
            buyNewBusiness.setPageSize("10");
            buyNewBusiness.setFromSearch(true);
            buyNewBusiness.setShangbanFlag("1");
            buyNewBusiness.setSaleWord("售");
            buyNewBusiness.setSearchKey(searchEstateName);
            if (!TextUtils.isEmpty(AreaIds)) {
                buyNewBusiness.setAreaIds(AreaIds);

            } else if (!TextUtils.isEmpty(RoadAddr)) {
                buyNewBusiness.setRoadAddr(RoadAddr);
            } else if (!TextUtils.isEmpty(metroIds)) {
                buyNewBusiness.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                buyNewBusiness.setProjectName(projectName);
            }
            JumpUtils.jumpToHouseResources(mContext, "BUSINESSHOUSE", buyNewBusiness, "buyNewBusinessDo", null, false, null, menuBaseBean, false);

        } else if ("租新房商办".equals(type) || Constant.businessSelectType[7].equals(houseType)) {


            // Rental counterpart with saleWord 租, chosen by its title or by houseType equal to
            // businessSelectType[7].
            NewHouseListPara rentNewBusiness = new NewHouseListPara();
            rentNewBusiness.setPage("1");
            rentNewBusiness.setPageSize("10");
            rentNewBusiness.setFromSearch(true);
            rentNewBusiness.setShangbanFlag("1");
            rentNewBusiness.setSaleWord("租");
            rentNewBusiness.setSearchKey(searchEstateName);
            if (!TextUtils.isEmpty(AreaIds)) {
                rentNewBusiness.setAreaIds(AreaIds);

            } else if (!TextUtils.isEmpty(RoadAddr)) {
                rentNewBusiness.setRoadAddr(RoadAddr);
            } else if (!TextUtils.isEmpty(metroIds)) {
                rentNewBusiness.setStationIds(metroIds);
            } else if (!TextUtils.isEmpty(projectName)) {
                rentNewBusiness.setProjectName(projectName);
            }
            JumpUtils.jumpToHouseResources(mContext, "BUSINESSHOUSE", rentNewBusiness, "rentNewBusinessDo", null, false, null, menuBaseBean, false);

        } else if ("store".equals(houseType)) {
            // Stores open the nearby branch list with the search name and the area id.
            JumpUtils.jumpToNearbyDepartmentList(mContext, searchEstateName, AreaIds);
        } else if ("residentialQuarters".equals(houseType)) {//小区搜索
            // A residential search opens ResidentialPriceActivity. searchEstateName fills
            // searchText, areaName and stationName alike, so whichever id is present is labelled
            // with that same name.
            Intent intent = new Intent();
            intent.setClass(mContext, ResidentialPriceActivity.class);

            intent.putExtra("comeFrom", "search");
            intent.putExtra("searchText", searchEstateName);

            intent.putExtra("areaId", AreaIds);

            intent.putExtra("areaName", searchEstateName);


            intent.putExtra("stationId", metroIds);

            intent.putExtra("stationName", searchEstateName);
            intent.putExtra("menuBaseBean", menuBaseBean);
            mContext.startActivity(intent);

        }


    }

    /**
     * Opens a detail page for a listing id. New homes are tested first and always win in a
     * NEW_PROPERTY_TYPE search; next come second-hand and rent, by title, houseType or luxury
     * selectType. Last, any shop, office or 商办 title or selectType opens the shop detail page;
     * unmatched input does nothing. type must be non-null unless an earlier test in the first
     * condition already matched, because contains is called on it.
     */
    private void itemJumpHouseDetails(String type, String id) {
        if ("新房".equals(type) || "NEW_PROPERTY_TYPE".equals(houseType) || "新房豪宅".equals(type) || "买新房商办".equals(type) ||
                "租新房商办".equals(type) || type.contains(Constant.businessSelectType[6]) || type.contains(Constant.businessSelectType[7]) ||
                Constant.luxurySelectType[0].equals(selectType)) {

            JumpUtils.jumpToNewHouseDetail(mContext, id);


        } else if ("二手房".equals(type) || "SECOND_PROPERTY_TYPE".equals(houseType) || "二手房豪宅".equals(type) || Constant.luxurySelectType[1].equals(selectType)) {


            JumpUtils.jumpToSecondHouseDetail(mContext, id, "");

        } else if ("租房".equals(type) || "RENT_PROPERTY_TYPE".equals(houseType) || "租房豪宅".equals(type) || Constant.luxurySelectType[2].equals(selectType)) {

            JumpUtils.jumpToSecondRentHouseDetail(mContext, id, "");

        } else if ("买商铺".equals(type) || Constant.businessSelectType[0].equals(selectType)
                || "租商铺".equals(type) || Constant.businessSelectType[1].equals(selectType)
                || "买写字楼".equals(type) || Constant.businessSelectType[2].equals(selectType)
                || "租写字楼".equals(type) || Constant.businessSelectType[3].equals(selectType)
                || "买商办".equals(type) || Constant.businessSelectType[4].equals(selectType)
                || "租商办".equals(type) || Constant.businessSelectType[5].equals(selectType)) {
            JumpUtils.jumpToSecondShopHouseDetail(mContext, id, "");
        }
    }

    /**
     * Receives the tapped row's keyword, the house type it belongs to and a source tag; this
     * adapter always sends "2" as the source.
     */
    public interface OnItemClicked {
        void clickItem(String s, String houseType, String source);
    }
}
