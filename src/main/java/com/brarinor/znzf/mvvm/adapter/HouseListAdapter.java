/*
 * Binds a mixed list of house-related beans into RecyclerView rows. The constructor maps each
 * numeric item type to a layout, and convert switches on the holder's view type to one private
 * binder per row kind. Each binder casts the bean to the subclass its view type implies, fills
 * text, images and tags, and wires taps to JumpUtils navigation or to callbacks the host supplies.
 * Display flags from the setters (home page, margins, news feed, tags, like button) are read at
 * bind time, so they must be set before rows bind. Selection, contrast picks and deletions go back
 * to the host through the AllClick, AddContrastClick and DeleteButton interfaces.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.HouseAgentListBean;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryNewListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxurySecondListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseWeekMainThrustBean;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.model.bean.SpecialHouseTypeBean;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.model.bean.result.CardInfoResult;
import com.brarinor.znzf.mvvm.view.widget.cardview.findhousecard.FindHouseLayout;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AttentionHouseUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.ListHouseTagUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HouseListAdapter extends BaseMultiItemQuickAdapter<HouseBean, BaseViewHolder> {
    /**
     * When true, the cb_settle checkboxes on agent, listing and community rows are shown and their
     * check changes drive allClick. It is changed only through setShowSelecte, which also rebinds
     * every row.
     */
    private boolean showSelecte = false;
    private AllClick allClick;
    /**
     * Running list of items picked for contrast, shared by the contrast checkbox of every listing,
     * hot-community and community row. Binding a row whose item is already marked appends it
     * again, so each contrast click first replaces this field with a copy deduplicated by id. That
     * copy is then handed whole to addContrastClick.
     */
    private List<HouseBean> callBackList = new ArrayList<>();
    private AddContrastClick addContrastClick;
    private DeleteButton deleteButton;
    /**
     * When true, row taps are registered with the base adapter's child-click mechanism
     * (addOnClickListener). The host's child-click listener then handles them instead of the
     * built-in detail navigation.
     */
    private boolean isAddClick = false;
    /**
     * Passed along on every detail-page jump and on the attention call from the community like
     * button.
     */
    private String wdUserId;
    private boolean showTag = false;
    private boolean showRentSale = true;
    private boolean showHouseType = true;
    /**
     * Read only when a listing or new-house row is tapped with jumpSource equal to 1. The tap
     * writes a property type and id onto this object before passing it to the detail page, so it
     * must be set through setMandateData before such a tap.
     */
    private MandateBean mandateData;
    /**
     * Selects the navigation variant at click time. Only the value 1 takes the mandate path; the
     * default 3 and any other value use the plain detail jump.
     */
    private int jumpSource = 3;
    private boolean isMargin = true;
    private boolean isHomePage = false;
    private boolean isNewsHouse = false;
    private boolean isShowLike = false;
    /**
     * Told the layout position of a tapped listing or community row before the built-in navigation
     * starts. It stays null until setOnBeforItemClick is called, and every use checks for null.
     */
    private OnBeforItemClick onItemClick;
    /**
     * Forwarded to the FindHouseLayout in card rows, and only when non-null at the time that row
     * binds.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The unchecked cast lets callers pass a list of any HouseBean subclass; the base adapter
     * keeps that same list as its data. View types 0 to 4 and 14 share item_house_test, but
     * convert binds 14 with setHotCommunity and 0 to 4 with setNormal followed by setItemHouse. An
     * item whose type has no entry here has no layout to inflate.
     */
    public HouseListAdapter(List<? extends HouseBean> data, String wdUserId) {
        super((List<HouseBean>) data);
        this.wdUserId = wdUserId;
        addItemType(0, R.layout.item_house_test);
        addItemType(1, R.layout.item_house_test);
        addItemType(2, R.layout.item_house_test);
        addItemType(3, R.layout.item_house_test);
        addItemType(4, R.layout.item_house_test);
        addItemType(14, R.layout.item_house_test);
        addItemType(16, R.layout.item_find_community);
        addItemType(110, R.layout.item_special_new_house);
        addItemType(1010, R.layout.item_advertisement);
        addItemType(1020, R.layout.item_second_rent_rank);
        addItemType(12, R.layout.item_new_main_thrust);
        addItemType(6, R.layout.item_agent);
        addItemType(13, R.layout.item_house_luxury);
        addItemType(10, R.layout.view_more);
        addItemType(11, R.layout.item_collection_house_card);
        addItemType(15, R.layout.item_collection_no_data);
    }

    /**
     * Stores both values without rebinding. Click listeners read these fields when the tap
     * happens, so rows that are already bound also use the new values.
     */
    public void setMandateData(MandateBean mandateData, int jumpSource) {
        this.jumpSource = jumpSource;
        this.mandateData = mandateData;
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseBean item) {
        // The multi-item base adapter derives the view type from each bean's item type, so a
        // bean's type decides which binder runs and which cast it must survive. The two calls for
        // types 0 to 4 are wrapped together: setItemHouse declares Exception and casts non-rent,
        // non-sale items to HouseLuxuryListBean. Any exception is printed, and the row keeps
        // whatever was set before it was thrown.
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                try {
                    setNormal(helper, item); //设置楼栋
                    setItemHouse(helper, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                setLuxuryHomePage(helper, item);
                break;
            case 16:
                setFindCommunity(helper, item);
                break;
            case 110:
                setSpecialNewHouse(helper, item); //特色新房
                break;
            case 1010:
                setAllNewHouseAdvertisement(helper, item); //全新房
                break;
            case 1020:
                setRankList(helper, item);
                break;
            case 12:
                setNewMainThrust(helper, item);//新房主推
                break;
            case 6:
                setAgent(helper, item); // 经纪人
                break;
            case 14:
                setHotCommunity(helper, item);// 热门小区
                break;
            case 10:
                setMore(helper, item); // 查看更多
                break;
            case 11:
                setCard(helper, item);
                break;
            // The empty-state row only toggles its tv_item_no view, using the item's sort-tag
            // flag.
            case 15:
                helper.setGone(R.id.tv_item_no, item.isShowSortTag());
                break;
            default:
                setNormal(helper, item); //设置楼盘
                break;


        }
    }


    //经纪人
    private void setAgent(BaseViewHolder helper, HouseBean item) {
        // Agent rows must carry HouseAgentListBean. Glide loads the photo as a bitmap and uses the
        // default avatar both as placeholder and on error, so a missing or failing photo URL shows
        // the avatar.
        HouseAgentListBean bean = (HouseAgentListBean) item;
        ImageView ivHead = helper.getView(R.id.iv_head);
        Glide.with(mContext)
                .load(bean.getPhoto())
                .asBitmap()
                .error(R.mipmap.default_avatar)
                .placeholder(R.mipmap.default_avatar)
                .into(ivHead);
        helper.setText(R.id.tv_name, bean.getUserName());
        helper.setText(R.id.tv_serve_score, "服务评分:" + bean.getScore());
        helper.setText(R.id.tv_autograph, bean.getMaxim());
        helper.setOnClickListener(R.id.ll_agent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every ".0" is stripped from the id before the jump, so an id string such as
                // "1024.0" becomes "1024".
                JumpUtils.jumpToWD(mContext, bean.getUserId().replaceAll("[.]0", ""));
            }
        });
        helper.setOnClickListener(R.id.wechat, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat tap reads the client id cached under the USERID key and sends a
                // StatisticsPara along with the chat. The page and operation come from fixed slots
                // in the Constant arrays.
                String mClinetId = SharedPreferencesUtil.getString(mContext, "USERID");
                StatisticsPara statisticsPara = new StatisticsPara();
                statisticsPara.setClientId(mClinetId);
                statisticsPara.setOperatePage(Constant.operate_pages[11]);
                statisticsPara.setOperateType(Constant.operate[1]);
                ChatUtils.toChat(mContext, bean.getUserName(), bean.getUsersImg(), bean.getUserId(), null, null, null, null, statisticsPara);
            }
        });
        helper.setOnClickListener(R.id.phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialling happens only when the agent has a phone number; otherwise a toast is
                // shown. The company type is filled only when the user type matches one of the two
                // ChatUserType values checked here, and is otherwise left unset.
                if (!TextUtils.isEmpty(bean.getPhone())) {
                    String clinetId = SharedPreferencesUtil.getString(mContext, "USERID");
                    StatisticsPara statisticsPara = new StatisticsPara();
                    statisticsPara.setClientId(clinetId);
                    if (ChatUserType.type_sales.getValue().equals(bean.getUserType()))
                        statisticsPara.setCompanyType(Constant.company_type[1]);
                    else if (ChatUserType.type_hh_sales.getValue().equals(bean.getUserType()))
                        statisticsPara.setCompanyType(Constant.company_type[0]);
                    statisticsPara.setOperatePage(Constant.operate_pages[11]);
                    statisticsPara.setOperateType(Constant.operate[0]);
                    statisticsPara.setStaffId(bean.getUserId());
                    AppUtils.dialPhone(mContext, bean.getPhone(), bean.getUserName(), statisticsPara);
                } else ToastUtils.showShort("暂无联系电话！");
            }
        });
        // The selection checkbox is shown only while selection mode is on.
        if (showSelecte)
            helper.setGone(R.id.cb_settle, true);
        else
            helper.setGone(R.id.cb_settle, false);
        CheckBox select = helper.getView(R.id.cb_settle);
        // The checked state is restored from the item with no listener attached, so restoring
        // runs neither the listener of an earlier bind nor the one created here.
        select.setOnCheckedChangeListener(null);
        select.setChecked(item.isSelect());
        // After storing the new state on this item, the listener scans the whole data list. The
        // first unselected item reports false and stops the scan; true is reported only when every
        // item is selected. For example, with three rows of which two are checked, checking the
        // third reports true, and unchecking any row then reports false.
        select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelect(isChecked);

                for (int i = 0; i < getData().size(); i++) {
                    if (!getData().get(i).isSelect()) {
                        if (null != allClick) {
                            allClick.isSelectAll(false);
                        }
                        return;
                    }
                }
                if (null != allClick) {
                    allClick.isSelectAll(true);
                }
            }
        });

        // With both home page and margin on, the card gets 10dp top and 15dp side margins.
        // Otherwise only the top margin is reset to 0, so side margins set by an earlier home-page
        // bind of a recycled holder stay in place.
        LinearLayout llRoot = helper.getView(R.id.ll_root_);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) llRoot.getLayoutParams();
        if (isHomePage && isMargin) {
            lp.topMargin = DensityUtil.dip2px(mContext, 10);

            lp.leftMargin = DensityUtil.dip2px(mContext, 15);

            lp.rightMargin = DensityUtil.dip2px(mContext, 15);
        } else {
            lp.topMargin = DensityUtil.dip2px(mContext, 0);
        }
        llRoot.setLayoutParams(lp);
    }

    /**
     * Rebinds every row at once, so the checkboxes appear or disappear and later checks report to
     * the new allClick.
     */
    public void setShowSelecte(boolean showSelecte, AllClick allClick) {
        this.showSelecte = showSelecte;
        this.allClick = allClick;
        notifyDataSetChanged();
    }

    public void setOnBeforItemClick(OnBeforItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the holder's layout position, which counts any rows placed before the list items.
     */
    public interface OnBeforItemClick {

        void onItemClick(int pos);
    }

    /**
     * Takes effect only for rows bound after the call, because the flag is read while each row
     * binds.
     */
    public void setAddClick(boolean addClick) {
        isAddClick = addClick;
    }

    public void setAddContrastClick(AddContrastClick addContrastClick) {
        this.addContrastClick = addContrastClick;
    }

    public void setDeleteButton(DeleteButton deleteButton) {
        this.deleteButton = deleteButton;
    }

    /**
     * Contrast clicks replace the field with a deduplicated copy. After the first click, the list
     * passed here is no longer the one being changed, so the host should use the list delivered
     * through dataCallBack.
     */
    public void setCallBackList(List<HouseBean> callBackList) {
        this.callBackList = callBackList;
    }

    /**
     * 设置新房主推
     *
     * @param helper bean
     * @param item   条目
     */
    private void setNewMainThrust(BaseViewHolder helper, HouseBean item) {
        LinearLayout llItem = helper.getView(R.id.ll_item);
        helper.setText(R.id.tv_house_name, item.getPropertyName());
        // 设置楼盘用途
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < item.getPropertyUsage().size(); j++) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(item.getPropertyUsage().get(j));
        }
        StringBuilder address = new StringBuilder();
        if (item.getAreaName() != null && !item.getAreaName().isEmpty()) {
            address.append(item.getAreaName());
        }
        // The "·" is added only when both area and plate are non-empty, so a plate with no area
        // yields just "B", and an area with no plate yields just "A".
        if (address.length() > 0)
            if (item.getPlateName() != null && !item.getPlateName().isEmpty()) {
                address.append("·");
            }
        if (item.getPlateName() != null && !item.getPlateName().isEmpty()) {
            address.append(item.getPlateName());
        }

        if (!TextUtils.isEmpty(sb.toString()) && showHouseType) {

            address.append("丨" + sb.toString());      //设置地址+户型

        }
        helper.setText(R.id.tv_house_address, address.toString());   //设置地址

        HouseWeekMainThrustBean weekMainThrustBean = (HouseWeekMainThrustBean) item;

        helper.setText(R.id.tv_house_price, weekMainThrustBean.getShowPrice()); //设置均价
        // The VR icon and the tv_top view always share visibility, both following the item's VR
        // flag.
        if (item.isHaveVr()) {
            helper.setGone(R.id.iv_vr, true);    //设置vr
            helper.setGone(R.id.tv_top, true);
        } else {
            helper.setGone(R.id.iv_vr, false);   //设置vr
            helper.setGone(R.id.tv_top, false);
        }
        Glide.with(mContext)
                .load(item.getPropertyImg())
                .error(R.drawable.defalut_pic)
                .into(((ImageView) helper.getView(R.id.iv_image)));

        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToNewHouseDetail(mContext, "" + weekMainThrustBean.getId().replaceAll("[.]0", ""), wdUserId);
            }
        });


    }

    /**
     * Chooses its branch by the bean's runtime class. A bean that is neither luxury subclass gets
     * only its image set, and both sub-layouts keep the visibility left by the last row this
     * holder bound.
     */
    private void setLuxuryHomePage(BaseViewHolder helper, HouseBean item) {
        Glide.with(mContext)
                .load(item.getPropertyImg())
                .error(R.drawable.defalut_pic)
                .into(((ImageView) helper.getView(R.id.iv_pic)));
        LinearLayout llItem = helper.getView(R.id.ll_item);
        HouseLuxuryNewListBean houseLuxuryNewListBean = null;
        HouseLuxurySecondListBean houseLuxurySecondListBean = null;
        if (item instanceof HouseLuxuryNewListBean) {
            houseLuxuryNewListBean = (HouseLuxuryNewListBean) item;
        } else if (item instanceof HouseLuxurySecondListBean) {
            houseLuxurySecondListBean = (HouseLuxurySecondListBean) item;
        }
        LinearLayout llNew = helper.getView(R.id.ll_item_new);
        LinearLayout llSecondRent = helper.getView(R.id.ll_item_second_rent);
        if (houseLuxuryNewListBean != null) {
            llNew.setVisibility(View.VISIBLE);
            llSecondRent.setVisibility(View.GONE);
            helper.setText(R.id.tv_new_name, item.getPropertyName());

            String type = "";

            // Usages are joined with " | " the same way as elsewhere. Unlike setNewMainThrust, the
            // address line below joins area, plate and usages without checking each part.
            if (houseLuxuryNewListBean.getPropertyUsage() != null && houseLuxuryNewListBean.getPropertyUsage().size() != 0) {
                for (int j = 0; j < houseLuxuryNewListBean.getPropertyUsage().size(); j++) {
                    if (type.length() > 0) {
                        type += " | ";
                    }
                    type += houseLuxuryNewListBean.getPropertyUsage().get(j);
                }
            }
            helper.setText(R.id.tv_address, item.getAreaName() + "·" + item.getPlateName() + "丨" + type);
            helper.setText(R.id.tv_new_price, houseLuxuryNewListBean.getShowPrice());
            helper.setText(R.id.tv_new_area, houseLuxuryNewListBean.getSquareList());

            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpToNewHouseDetail(mContext, "" + item.getId().replaceAll("[.]0", ""), wdUserId);
                }
            });
            if (item.isHaveVr()) {
                helper.setGone(R.id.iv_vr, true);
            } else {
                helper.setGone(R.id.iv_vr, false);
            }
            if (item.isHaveVideo()) {
                helper.setGone(R.id.iv_vid, true);
            } else {
                helper.setGone(R.id.iv_vid, false);
            }
        } else if (houseLuxurySecondListBean != null) {
            llNew.setVisibility(View.GONE);
            llSecondRent.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_rent_second_name, item.getPropertyName());

            // The second-hand or rent line is area·plate, then layout (ftw), then the shown floor
            // area, separated by "丨".
            helper.setText(R.id.tv_house_type_area, houseLuxurySecondListBean.getAreaName() + "·" + houseLuxurySecondListBean.getPlateName() + "丨" + houseLuxurySecondListBean.getFtw() + "丨" + houseLuxurySecondListBean.getShowSquareArea());
            // getLuxuryType must be non-null because equals is called on it. "SECOND" shows the
            // sale price and unit price and opens second-hand detail. Any other value is treated
            // as a rent listing: the rent price is shown, the unit price is cleared, and the tap
            // opens rent detail.
            if (houseLuxurySecondListBean.getLuxuryType().equals("SECOND")) {
                helper.setText(R.id.tv_second_rent_price, houseLuxurySecondListBean.getPrice() + houseLuxurySecondListBean.getPriceUnit());
                helper.setText(R.id.tv_second_unit_price, houseLuxurySecondListBean.getAveragePrice() + houseLuxurySecondListBean.getAveragePriceUnit());
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumpToSecondHouseDetail(mContext, "" + item.getId().replaceAll("[.]0", ""), "", wdUserId, null);
                    }
                });
            } else {
                helper.setText(R.id.tv_second_rent_price, houseLuxurySecondListBean.getRentPrice() + houseLuxurySecondListBean.getRentPriceUnit());
                helper.setText(R.id.tv_second_unit_price, "");
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.jumpToSecondRentHouseDetail(mContext, "" + item.getId().replaceAll("[.]0", ""), "", wdUserId, null);
                    }
                });
            }
            if (item.isHaveVr()) {
                helper.setGone(R.id.iv_vr, true);
            } else {
                helper.setGone(R.id.iv_vr, false);
            }
            if (item.isHaveVideo()) {
                helper.setGone(R.id.iv_vid, true);
            } else {
                helper.setGone(R.id.iv_vid, false);
            }
        }
    }

    /**
     * Shared by view types 0 to 4. It sets root margins and image size, title line rules, badges,
     * tags, the status label or coupon, the address, the selection checkbox, the rank tag and the
     * contrast checkbox. convert calls it before setItemHouse, which reads the address text this
     * method writes into tv_area.
     */
    private void setNormal(BaseViewHolder helper, HouseBean item) {
        LinearLayout llRoot = helper.getView(R.id.ll_root_);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) llRoot.getLayoutParams();
        // The top margin is only zeroed here; nothing in this method restores it for items without
        // the flag, except the home-page branch below.
        if (item.isHideTopMargin()) {
            lp.topMargin = 0;
            llRoot.setLayoutParams(lp);
        }
        TextView tvHouseTitle = helper.getView(R.id.tv_house_title);
        String propertyName = item.getPropertyName();
        boolean down = item.isReducePrice();         //降价
        boolean up = item.isNewUp();                //新上市
        RelativeLayout rlImage = helper.getView(R.id.rl_image);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlImage.getLayoutParams();
        params.height = DensityUtil.dip2px(mContext, 85);
        // Home-page and news-feed rows use an 89dp-wide image and hide the divider; other rows use
        // 115dp and show it. Both keep an 85dp height.
        if (isHomePage || isNewsHouse) {
            params.width = DensityUtil.dip2px(mContext, 89);
            helper.getView(R.id.line).setVisibility(View.GONE);
            if (isMargin) {
                lp.topMargin = DensityUtil.dip2px(15);
                lp.leftMargin = DensityUtil.dip2px(mContext, 15);
                lp.rightMargin = DensityUtil.dip2px(mContext, 15);
            }

        } else {
            params.width = DensityUtil.dip2px(mContext, 115);
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
            llRoot.setLayoutParams(lp);
        }
        if (isNewsHouse) {
            helper.getView(R.id.ll_gray_bg).setBackgroundResource(R.drawable.bg_white_round_gray_r5);
        }
        rlImage.setLayoutParams(params);
        tvHouseTitle.setText(propertyName);
        // Rent and sale listings may wrap the title to two lines; all other rows are single-line.
        // Both cut off with an ellipsis at the end.
        if ((item.getPropertyStatus() != null) && (item.getPropertyStatus().equals("RENT") || item.getPropertyStatus().equals("SALE") || item.getPropertyStatus().equals("RENT_AND_SALE"))) {
            tvHouseTitle.setSingleLine(false);
            tvHouseTitle.setMaxLines(2);
            tvHouseTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        } else {
            tvHouseTitle.setMaxLines(1);
            tvHouseTitle.setSingleLine(true);
            tvHouseTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        }
        // The price-drop badge takes precedence: an item flagged both reduced and newly listed
        // shows only tv_down.
        helper.setGone(R.id.tv_down, down);
        helper.setGone(R.id.tv_up, !down && up);
        Glide.with(mContext)
                .load(item.getPropertyImg())
                .error(R.drawable.defalut_pic)
                .into(((ImageView) helper.getView(R.id.iv_image)));

        //楼盘标签
        if (item.getPropertyTags() != null && item.getPropertyTags().size() > 0) {
            ListHouseTagUtil.getAutoTagManager(mContext, item.getPropertyTags(), null, (ViewGroup) helper.getView(R.id.ll_label)); //设置标签
            adjustTagLayout(helper, true);
        } else {
            adjustTagLayout(helper, false);
        }

        if (item.isHaveVr()) {
            helper.setGone(R.id.iv_vr, true);
        } else {
            helper.setGone(R.id.iv_vr, false);
        }
        if (item.isHaveVideo()) {
            helper.setGone(R.id.iv_vid, true);
        } else {
            helper.setGone(R.id.iv_vid, false);
        }


        // News-feed rows and rent or sale listings hide the status label and show the first usage
        // mapped by setTvPropertyUsage. tv_propertyUsage is made visible only when that mapping is
        // non-empty; otherwise its visibility is left as it was. getPropertyUsage must be non-null
        // on this path.
        if (isNewsHouse || (item.getPropertyStatus() != null && !item.getPropertyStatus().isEmpty() && (item.getPropertyStatus().equals("RENT") || item.getPropertyStatus().equals("SALE") || item.getPropertyStatus().equals("RENT_AND_SALE")))) {
            // 隐藏状态标签，改为显示楼盘用途
            helper.setGone(R.id.tv_type, false);

            if (item.getPropertyUsage().size() > 0 && !TextUtils.isEmpty(setTvPropertyUsage(item.getPropertyUsage().get(0)))) {
                helper.setText(R.id.tv_propertyUsage, setTvPropertyUsage(item.getPropertyUsage().get(0)));
                helper.setGone(R.id.tv_propertyUsage, true);
            }
        } else {
            // When there is a coupon icon, it replaces the status label. Otherwise the status text
            // is shown, with the lable_sale0 background when it contains "待" and lable_sale when
            // it does not; a missing status hides the label.
            if (!TextUtils.isEmpty(item.getCouponIcon())) {
                helper.setGone(R.id.tv_type, false);
                helper.setGone(R.id.iv_coupon, true);
                Glide.with(mContext)
                        .load(item.getCouponIcon())
                        .error(R.drawable.defalut_pic)
                        .into(((ImageView) helper.getView(R.id.iv_coupon)));
            } else {

                helper.setGone(R.id.iv_coupon, false);
                if (item.getPropertyStatus() != null && !item.getPropertyStatus().isEmpty()) {
                    int index = item.getPropertyStatus().indexOf("待");
                    if (index >= 0) {
                        helper.setText(R.id.tv_type, item.getPropertyStatus());
                        helper.setGone(R.id.tv_type, true);
                        helper.setBackgroundRes(R.id.tv_type, R.mipmap.lable_sale0);//待售 待定
                    } else {

                        helper.setText(R.id.tv_type, item.getPropertyStatus());
                        helper.setBackgroundRes(R.id.tv_type, R.mipmap.lable_sale);
                        helper.setGone(R.id.tv_type, true);
                    }
                } else {
                    helper.setGone(R.id.tv_type, false);
                }

            }

        }


        // Same area·plate rule as setNewMainThrust. The address gets weight 1 so it fills the
        // remaining width, though setItemHouse may change these params again for new-house rows.
        TextView tvArea = helper.getView(R.id.tv_area);
        String area = "";
        StringBuilder str = new StringBuilder();

        if (item.getAreaName() != null && !item.getAreaName().isEmpty()) {
            str.append(item.getAreaName());
        }
        if (str.length() > 0) {
            if (item.getPlateName() != null && !item.getPlateName().isEmpty()) {
                str.append("·");
            }

        }
        if (item.getPlateName() != null && !item.getPlateName().isEmpty()) {
            str.append(item.getPlateName());
        }
        area = str.toString();
        tvArea.setText(area);  //设置地址
        LinearLayout.LayoutParams tvAreaParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tvArea.setLayoutParams(tvAreaParams);


        CheckBox select = helper.getView(R.id.cb_settle);
        if (showSelecte)
            helper.setGone(R.id.cb_settle, true);
        else
            helper.setGone(R.id.cb_settle, false);


        // Same detach, restore, reattach order as the agent row, so a recycled holder does not
        // report its old item's selection.
        select.setOnCheckedChangeListener(null);
        select.setChecked(item.isSelect());
        select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelect(isChecked);
                for (int i = 0; i < getData().size(); i++) {
                    if (!getData().get(i).isSelect()) {
                        if (null != allClick) {
                            allClick.isSelectAll(false);
                        }

                        return;
                    }
                }
                if (null != allClick) {
                    allClick.isSelectAll(true);
                }
            }
        });


        // Medal icons go to layout positions 0, 1 and 2, and a generic icon to every later row.
        // The shown number is position plus one, so the third row shows "3" with icon_top_thr.
        // Because layout position is used, any header rows shift these numbers.
        RelativeLayout rlTag = helper.getView(R.id.rl_tag);
        if (item.isShowSortTag()) {
            rlTag.setVisibility(View.VISIBLE);
            if (helper.getLayoutPosition() == 0) {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_one);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            } else if (helper.getLayoutPosition() == 1) {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_tow);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            } else if (helper.getLayoutPosition() == 2) {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_thr);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            } else {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_ranking4);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            }

        } else {
            rlTag.setVisibility(View.GONE);
        }


        // Deduplicates first. A marked item is unmarked and every entry with its id is removed. An
        // unmarked item is refused with a toast and unchecked when the list already holds
        // getMaxSelectNum entries; with a maximum of 4 and 4 already picked, the toast reports 4.
        // Otherwise it is marked and appended. addContrastClick must be set, since it is called
        // without a null check.
        CheckBox cbCheck = helper.getView(R.id.cb_check);
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackList = removeDuplicate(callBackList);
                if (item.isAddContrast()) { // 代表取消选中
                    item.setAddContrast(false);
                    for (int i = 0; i < callBackList.size(); i++) {
                        if (TextUtils.equals(callBackList.get(i).getId(), item.getId())) {
                            callBackList.remove(callBackList.get(i));
                        }
                    }
                } else {
                    // 比较 最多可添加多少个楼盘再进行对比
                    if (callBackList.size() >= item.getMaxSelectNum()) {
                        ToastUtils.showShort(" 最多可添加" + item.getMaxSelectNum() + "个楼盘进行对比");
                        cbCheck.setChecked(false);
                    } else {
                        item.setAddContrast(true);
                        callBackList.add(item);
                    }
                }
                addContrastClick.dataCallBack(callBackList);
            }
        });
        //添加对比的checkbox
        if (item.isShowContrastCheckBox()) {
            cbCheck.setVisibility(View.VISIBLE);
        } else {
            cbCheck.setVisibility(View.GONE);
        }

        // Items already added ("1") or flagged as contrast get the grey icon and become
        // unclickable; "0" restores the normal drawable and clickability. Null, empty or other
        // values leave whatever state the recycled holder had.
        if ((!TextUtils.isEmpty(item.getIsAdded()) && "1".equals(item.getIsAdded())) || item.isContrast()) {
            cbCheck.setButtonDrawable(R.mipmap.new_opt_grey);
            cbCheck.setClickable(false);
        } else if (!TextUtils.isEmpty(item.getIsAdded()) && "0".equals(item.getIsAdded())) {
            cbCheck.setButtonDrawable(R.drawable.add_contrast_check_box);
            cbCheck.setClickable(true);
        }

        // Restores the checked state from the item. Marked items are appended on every bind, and
        // those repeats are removed by the deduplication at the next contrast click.
        if (item.isAddContrast()) {
            cbCheck.setChecked(true);
            callBackList.add(item);
        } else if (!item.isAddContrast()) {
            cbCheck.setChecked(false);
        }
    }

    /**
     * Switches between the tag row and the empty spacer and re-anchors rl_price_line inside its
     * ConstraintLayout. The view's tag records that the price line is anchored to the spacer.
     * Hiding always rewires it and sets the tag; showing rewires only when the tag is present,
     * then clears it. Repeated show calls therefore leave the constraints alone. The first setGone
     * on ll_label is immediately overwritten by the next one.
     */
    private void adjustTagLayout(BaseViewHolder helper, boolean show) {
        View layoutSpace = helper.getView(R.id.empty_space);
        layoutSpace.setVisibility(View.GONE);
        helper.setGone(R.id.ll_label, true);
        View layoutBottom = helper.getView(R.id.rl_price_line);
        helper.setGone(R.id.ll_label, show); // 显示
        helper.setGone(R.id.empty_space, !show);
        // 动态调整底部布局位置
        if (layoutBottom.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams clParam = (ConstraintLayout.LayoutParams) layoutBottom.getLayoutParams();
            if (show && layoutBottom.getTag() != null) {
                clParam.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                clParam.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                clParam.topToBottom = R.id.ll_label;
                layoutBottom.setTag(null);
            } else if (!show) {
                clParam.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                clParam.bottomToTop = R.id.empty_space;
                clParam.topToBottom = R.id.ll_attribute;
                layoutBottom.setTag(true);
            }
        }
    }

    /**
     * Installs a one-shot pre-draw listener that measures the title after layout. A title of two
     * or more lines, not yet grown, adds half the title height plus 2dp to ll_info_root and tags
     * the title. With a 60px title and 3x density that is 30 + 6 = 36px. A single-line title that
     * was tagged is reset to the image height. Returning false cancels that frame so it redraws
     * with the new params, and the listener removes itself first.
     */
    private void adjustLayoutHeight(BaseViewHolder helper) {
        final TextView textView = helper.getView(R.id.tv_house_title);
        final View root = helper.getView(R.id.ll_info_root);
        if (null != textView && root != null) {
            ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int visibility = textView.getLineCount();
                    ViewGroup.LayoutParams layoutParams2 = root.getLayoutParams();
                    int dpOffset = textView.getMeasuredHeight() / 2;
                    Log.e("test", "行数 ：" + visibility);
                    if (visibility < 2 && textView.getTag() != null) {
                        View layoutImage = helper.getView(R.id.rl_image);
                        layoutParams2.height = layoutImage.getLayoutParams().height;
                        root.setLayoutParams(layoutParams2);
                        textView.setTag(null);
                    } else if (visibility >= 2 && textView.getTag() == null) {
                        layoutParams2.height = layoutParams2.height + dpOffset + TCDensityUtil.dp2px(helper.itemView.getContext(), 2);
                        root.setLayoutParams(layoutParams2);
                        textView.setTag(true);
                    }
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            };
            textView.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }


    /**
     * Special new-house rows must carry HouseNewHouseBean. The address is built with the same
     * area·plate rule, with "丨" and the joined usages added when there are any. Every bind creates
     * a new horizontal layout manager and a new SpecialHouseTypeAdapter for the nested floor-plan
     * list, passing the house id as a string.
     */
    private void setSpecialNewHouse(BaseViewHolder helper, HouseBean item) {
        HouseNewHouseBean newHouseBean = (HouseNewHouseBean) item;  //强转
        LinearLayout llSpecialHouse = helper.getView(R.id.ll_special_house);  //container

        //设置图片
        Glide.with(mContext)
                .load(newHouseBean.getPropertyImg())
                .error(R.drawable.defalut_pic)
                .into(((ImageView) helper.getView(R.id.iv_pic)));
        //设置楼盘名字
        helper.setText(R.id.tv_name, newHouseBean.getPropertyName());


        StringBuilder sb2 = new StringBuilder();
        for (int j = 0; j < newHouseBean.getPropertyUsage().size(); j++) {
            if (sb2.length() > 0) {
                sb2.append(" | ");
            }
            sb2.append(newHouseBean.getPropertyUsage().get(j));
        }
        StringBuilder type = new StringBuilder();

        if (item.getAreaName() != null && !item.getAreaName().isEmpty()) {
            type.append(item.getAreaName());
        }
        if (type.length() > 0)
            if (item.getPlateName() != null && !item.getPlateName().isEmpty()) {
                type.append("·");
            }
        if (item.getPlateName() != null && !item.getPlateName().isEmpty()) {
            type.append(item.getPlateName());
        }
        if (!TextUtils.isEmpty(sb2.toString())) {

            type.append("丨" + (sb2.toString()));

        }


        //设置地址+户型
        helper.setText(R.id.tv_place_type, type.toString());
        //设置均价
        helper.setText(R.id.tv_price, newHouseBean.getShowPrice());
        // A null discount text leaves the discount row's visibility as the recycled holder had it;
        // an empty text hides the row.
        if (item.getDiscountText() != null) {
            helper.setGone(R.id.ll_preferential_content, !item.getDiscountText().isEmpty());
            helper.setText(R.id.tv_preferential_content, item.getDiscountText());  //优惠内容

        }
        //户型的recyclerView
        RecyclerView rvHouseType = helper.getView(R.id.rv_hose_type);
        List<SpecialHouseTypeBean> data = newHouseBean.getHuXingList();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向滑动
        rvHouseType.setLayoutManager(manager);

        rvHouseType.setAdapter(new SpecialHouseTypeAdapter(mContext, R.layout.item_special_house_type, data, String.valueOf(newHouseBean.getId())));
        llSpecialHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToNewHouseDetail(mContext, "" + newHouseBean.getId().replaceAll("[.]0", ""), wdUserId);

            }
        });


    }


    private void setAllNewHouseAdvertisement(BaseViewHolder helper, HouseBean item) {
        LinearLayout llAdvertisement = helper.getView(R.id.ll_advertisement);

        // The banner tap opens the new-property resource list on page 1 with 10 items per page,
        // filtered to the single tag set on the parameter. The same tag is also passed as the tag
        // list.
        llAdvertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewHouseListPara newHouseListPara = new NewHouseListPara();
                newHouseListPara.setPage("1");
                newHouseListPara.setPageSize("10");
                newHouseListPara.setTag("免费专车");
                ArrayList<String> tagList = new ArrayList<>();
                tagList.add(newHouseListPara.getTag());
                JumpUtils.jumpToHouseResources(mContext, "NEW_PROPERTY_TYPE", newHouseListPara, null, null, false, tagList, null, false);

            }
        });

    }


    // 热门小区榜 / 租房人气榜
    private void setRankList(BaseViewHolder helper, HouseBean item) {
        HouseSecondListBean rankListBean = (HouseSecondListBean) item;
        LinearLayout llRankList = helper.getView(R.id.ll_rank_list);
        RelativeLayout rlTitle = helper.getView(R.id.rl_title);
        List<CommunityBean> secondRankList = rankListBean.getSecondRankList();
        List<HouseSecondListBean> rentRankList = rankListBean.getRentRankList();

        RecyclerView rvRankList = helper.getView(R.id.rv_list);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向滑动
        rvRankList.setLayoutManager(manager);

        if (secondRankList != null && secondRankList.size() != 0) {
            helper.setText(R.id.tv_title, "热门小区榜");
            llRankList.setVisibility(View.VISIBLE);
            rvRankList.setAdapter(new SecondRentAllHouseRankAdapter(R.layout.item_second_rent_all_house_rank, secondRankList));
            rlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpToRankingList(mContext, 3);
                }
            });
        }
        if (rentRankList != null && rentRankList.size() != 0) {
            String city = SharedPreferencesUtil.getString(mContext, "city");
            helper.setText(R.id.tv_title, city + "市租房新上人气榜");
            llRankList.setVisibility(View.VISIBLE);
            rvRankList.setAdapter(new SecondRentAllHouseRankAdapter(R.layout.item_second_rent_all_house_rank, rentRankList));

            rlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpToRankingList(mContext, 4);
                }
            });
        }
    }


    /**
     * Runs after setNormal for view types 0 to 4. Rent, sale and rent-and-sale items take the
     * first branch. Every other status is treated as a new house and cast to HouseLuxuryListBean,
     * which throws for other bean types; convert catches that.
     */
    private void setItemHouse(BaseViewHolder helper, HouseBean item) throws Exception {

        TextView tvShowPrice = null;
        if ((item.getPropertyStatus() != null && (item.getPropertyStatus().equals("RENT") || item.getPropertyStatus().equals("SALE") || item.getPropertyStatus().equals("RENT_AND_SALE")))) {
            // With showTag on, a first usage of SHOP or OFFICE picks the shop or office pill ahead
            // of the rent or second-hand pill. Any status other than RENT gets the second-hand
            // pill.
            if (showTag) {
                helper.setGone(R.id.tv_house_tog, true);  // 二手房-租房
                if (item.getPropertyUsage() != null && item.getPropertyUsage().size() > 0 && ("SHOP".equals(item.getPropertyUsage().get(0)) || "OFFICE".equals(item.getPropertyUsage().get(0)))) {
                    if ("SHOP".equals(item.getPropertyUsage().get(0))) {
                        helper.setText(R.id.tv_house_tog, "商铺");

                        helper.setBackgroundRes(R.id.tv_house_tog, R.drawable.shape_coll_tag_shop);

                    } else {
                        helper.setText(R.id.tv_house_tog, "写字楼");
                        helper.setBackgroundRes(R.id.tv_house_tog, R.drawable.shape_coll_tag_office);
                    }
                } else {
                    if ("RENT".equals(item.getPropertyStatus())) {
                        helper.setText(R.id.tv_house_tog, "租房");
                        helper.setBackgroundRes(R.id.tv_house_tog, R.drawable.shape_coll_tag_rent);
                    } else { //SALE
                        helper.setText(R.id.tv_house_tog, "二手房");
                        helper.setBackgroundRes(R.id.tv_house_tog, R.drawable.shape_coll_tag_second);
                    }


                }
            } else {
                helper.setGone(R.id.tv_house_tog, false);

            }


            tvShowPrice = helper.getView(R.id.tv_showPrice);
            // Prices marked "待定" are shown as plain text at 14sp. Other prices go through
            // setNumTextSize at 11sp, so their digits render at 1.5 times that size. For pending
            // rent, only the rent unit text is shown. getPriceUnit and getRentPrice must be
            // non-null, since contains is called on them.
            if (item.getPropertyStatus().equals("SALE") || item.getPropertyStatus().equals("RENT_AND_SALE")) {
                if (item.getPriceUnit().contains("待定")) {
                    tvShowPrice.setText(item.getPrice() + item.getPriceUnit());
                    tvShowPrice.setTextSize(DensityUtil.dp2sp(mContext, 14));
                } else {
                    helper.setText(R.id.tv_showPrice, setNumTextSize(item.getPrice() + item.getPriceUnit()));
                    tvShowPrice.setTextSize(DensityUtil.dp2sp(mContext, 11));
                }
            } else if (item.getPropertyStatus().equals("RENT")) {
                if (item.getRentPrice().contains("待定")) {
                    tvShowPrice.setTextSize(DensityUtil.dp2sp(mContext, 14));
                    tvShowPrice.setText(item.getRentPriceUnit());
                } else {
                    tvShowPrice.setTextSize(DensityUtil.dp2sp(mContext, 11));
                    helper.setText(R.id.tv_showPrice, setNumTextSize(item.getRentPrice() + item.getRentPriceUnit())); // 租金
                }
            }


            TextView tvAverage = helper.getView(R.id.tv_average);
            // A reduced item with a known original price shows that price struck through.
            // Otherwise sale and rent-and-sale items show their average price. The other branches
            // reset the paint flags to 0, because a recycled view would keep the strike-through.
            if (item.isReducePrice() && item.getOriginalPrice() != null && item.getOriginalPriceUnit() != null) {
                helper.setText(R.id.tv_average, item.getOriginalPrice() + item.getOriginalPriceUnit()); // 降价前原价
                tvAverage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else if ((item.getAveragePrice() != null && !item.getAveragePrice().isEmpty() && (item.getPropertyStatus().equals("SALE") || item.getPropertyStatus().equals("RENT_AND_SALE")))) {
                helper.setText(R.id.tv_average, item.getAveragePrice() + item.getAveragePriceUnit()); // 二手房展示均价
                tvAverage.getPaint().setFlags(0);
            } else {
                helper.setText(R.id.tv_average, "");
                tvAverage.getPaint().setFlags(0);
            }


            // The layout and area strings start with " | " so they read on from the address. Each
            // is blank when its value is missing.
            if (item.getFtw() != null && !item.getFtw().equals("")) {
                helper.setText(R.id.tv_property_usage, " | " + item.getFtw()); //	户型
            } else {
                helper.setText(R.id.tv_property_usage, "");
            }

            String area = (item.getShowSquareArea() == null || "".equals(item.getShowSquareArea())) ? "" : " | " + item.getShowSquareArea();
            helper.setText(R.id.tv_square_area, area);   // 面积

            helper.setText(R.id.tv_commute_msg, item.getBaiduMsg()); //通勤文本


            // Without isAddClick, the tap first notifies onItemClick, then navigates. A first
            // usage of SHOP or OFFICE opens shop or office detail with the status. RENT opens rent
            // detail and every other status opens second-hand detail; with jumpSource 1, these two
            // first write the type and id onto mandateData.
            if (isAddClick) {
                helper.addOnClickListener(R.id.rl_house);
            } else { //直接跳详情
                helper.getView(R.id.rl_house).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(helper.getLayoutPosition());
                        }

                        if (item.getPropertyUsage() != null && item.getPropertyUsage().size() > 0 && ("SHOP".equals(item.getPropertyUsage().get(0)) || "OFFICE".equals(item.getPropertyUsage().get(0)))) {
                            if ("SHOP".equals(item.getPropertyUsage().get(0))) {
                                JumpUtils.jumpToSecondShopHouseDetail(mContext, "" + item.getId().replaceAll("[.]0", ""), item.getPropertyStatus(), wdUserId, null); //商铺

                            } else {
                                JumpUtils.jumpToSecondOfficeHouseDetail(mContext, "" + item.getId().replaceAll("[.]0", ""), item.getPropertyStatus(), wdUserId, null); //写字楼

                            }
                        } else {
                            //租房
                            if ("RENT".equals(item.getPropertyStatus())) {
                                if (jumpSource == 1) {//代客预约
                                    mandateData.setPropertyType("RENT");
                                    mandateData.setPropertyId(String.valueOf(item.getId()));
                                    JumpUtils.jumpToSecondRentHouseDetail(mContext, "" + item.getId().replaceAll("[.]0", ""), "", wdUserId, null, mandateData, jumpSource);//租房
                                } else {
                                    JumpUtils.jumpToSecondRentHouseDetail(mContext, "" + item.getId().replaceAll("[.]0", ""), "", wdUserId, null); //租房
                                }
                            } else {
                                //二手房
                                if (jumpSource == 1) {//代客预约
                                    mandateData.setPropertyType("SECOND");
                                    mandateData.setPropertyId(String.valueOf(item.getId()));
                                    JumpUtils.jumpToSecondHouseDetail(mContext, "" + item.getId().replaceAll("[.]0", ""), "", wdUserId, null, mandateData, jumpSource);//二手房
                                } else {
                                    JumpUtils.jumpToSecondHouseDetail(mContext, "" + item.getId().replaceAll("[.]0", ""), "", wdUserId, null); //二手房
                                }

                            }

                        }
                    }
                });
            }
            // Rent and sale rows always hide the discount row, which a new-house bind of the same
            // holder may have shown.
            helper.setGone(R.id.ll_preferential_content, false);
        } else {
            // 新房
            if (item.getDiscountText() != null) {
                helper.setGone(R.id.ll_preferential_content, !item.getDiscountText().isEmpty());
                helper.setText(R.id.tv_preferential_content, item.getDiscountText());  //优惠内容

            }

            // An empty showPrice is shown as the literal "价格待定" at 14sp; a pending price keeps its
            // own text at 14sp.
            HouseLuxuryListBean propertyUsagesBean = (HouseLuxuryListBean) item;

            tvShowPrice = helper.getView(R.id.tv_showPrice);
            if (TextUtils.isEmpty(propertyUsagesBean.getShowPrice())) {
                tvShowPrice.setTextSize(DensityUtil.dp2sp(mContext, 14));
                tvShowPrice.setText("价格待定");
            } else {
                if (propertyUsagesBean.getShowPrice().contains("待定")) {
                    tvShowPrice.setTextSize(DensityUtil.dp2sp(mContext, 14));
                    tvShowPrice.setText(propertyUsagesBean.getShowPrice());
                } else {
                    tvShowPrice.setTextSize(DensityUtil.dp2sp(mContext, 11));
                    tvShowPrice.setText(setNumTextSize(propertyUsagesBean.getShowPrice()));
                }
            }
            // The price takes the remaining width (weight 1) on the new-house line.
            tvShowPrice.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            helper.setText(R.id.tv_average, "");
            //新房设置标签

            if (showTag || isNewsHouse) {
                helper.setGone(R.id.tv_house_tog, true);
                helper.setText(R.id.tv_house_tog, "新房");
                if (isNewsHouse) {
                    helper.setBackgroundRes(R.id.tv_house_tog, R.drawable.shape_coll_tag_new2);
                    TextView textView = helper.getView(R.id.tv_house_tog);
                    textView.setTextSize(DensityUtil.dp2sp(mContext, 10));
                    textView.setPadding(DensityUtil.dip2px(9), DensityUtil.dip2px(4), DensityUtil.dip2px(9), DensityUtil.dip2px(4));

                } else {
                    helper.setBackgroundRes(R.id.tv_house_tog, R.drawable.shape_coll_tag_new);
                }
                if (!TextUtils.isEmpty(propertyUsagesBean.getHouseTitle())) {
                    helper.setGone(R.id.tv_show_text, true);
                    helper.setText(R.id.tv_show_text, propertyUsagesBean.getHouseTitle());
                } else {
                    helper.setGone(R.id.tv_show_text, false);
                }

            } else {
                helper.setGone(R.id.tv_house_tog, false);
            }

            // Reads tv_area, which setNormal filled earlier in the same convert call. The joined
            // usages get a " | " prefix only when that address is non-empty. For example, address
            // "A·B" and usages [X] give " | X", while an empty address gives "X". Both views then
            // switch to wrap_content, and the usages take the remaining weight.
            if (propertyUsagesBean.getPropertyUsage() != null && propertyUsagesBean.getPropertyUsage().size() > 0) {

                TextView tvArea = helper.getView(R.id.tv_area);
                TextView tvPropertyUsage = helper.getView(R.id.tv_property_usage);
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < propertyUsagesBean.getPropertyUsage().size(); j++) {
                    if (sb.length() > 0) {
                        sb.append(" | ");
                    }
                    sb.append(propertyUsagesBean.getPropertyUsage().get(j));
                }
                //设置地址+户型
                String prefix = tvArea.getText().toString().isEmpty() ? "" : " | ";
                tvPropertyUsage.setText(tvArea.getText().toString().isEmpty() ? sb.toString() : prefix + sb.toString());
                tvArea.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvPropertyUsage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));


            }

            if (isAddClick) {
                helper.addOnClickListener(R.id.rl_house);
            } else {
                helper.getView(R.id.rl_house).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With jumpSource 1, the mandate path passes the id as it is. The other
                        // path strips ".0" from it first.
                        if (jumpSource == 1) {//代客预约
                            mandateData.setPropertyType("NEW");
                            mandateData.setPropertyId(String.valueOf(propertyUsagesBean.getId())); //楼盘ID
                            JumpUtils.jumpToNewHouseDetail(mContext, propertyUsagesBean.getId() + "", wdUserId, null, mandateData, jumpSource, "", "");
                        } else {
                            JumpUtils.jumpToNewHouseDetail(mContext, "" + propertyUsagesBean.getId().replaceAll("[.]0", ""), wdUserId);
                        }
                    }
                });
            }


        }
        // deleteButton must be set before this row is tapped, since it is called without a null
        // check. It receives the item's id.
        helper.getView(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteButton.deleteCallBack(item.getId());

            }
        });

    }

    /**
     * 数字大小设置：放大数字和小数点
     */
    private SpannableStringBuilder setNumTextSize(String number) {
        SpannableStringBuilder ss = new SpannableStringBuilder(number);
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if ((c >= '0' && c <= '9') || c == '.') {
                ss.setSpan(new RelativeSizeSpan(1.5F), i, i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        return ss;
    }

    /**
     * Applies only to card rows bound after the call; no rebind is triggered.
     */
    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Card rows must carry CardInfoResult. The property name is the heading, and the result's list
     * feeds the FindHouseLayout pager in list mode.
     */
    private void setCard(BaseViewHolder helper, HouseBean item) {
        CardInfoResult resultBean = (CardInfoResult) item;
        helper.setText(R.id.tv_text,item.getPropertyName());
        FindHouseLayout findHouse = helper.getView(R.id.find_house);
        if (pageChangeListener != null){
            findHouse.setPageChangeListener(pageChangeListener);
        }
        findHouse.setListBean(resultBean.getList());
        findHouse.setToList(true);
    }


    @Override
    public void setOnItemClick(View view, int position) {
        super.setOnItemClick(view, position);
    }

    private void setMore(BaseViewHolder helper, HouseBean item) {
        helper.setText(R.id.tv_more, item.getTitle());
    }

    /**
     * Hot-community rows reuse the listing layout but must carry CommunityBean. This method redoes
     * every part setNormal would set, including price, tags, hidden badges, address counts, the
     * rank tag, both checkboxes and the image size.
     */
    private void setHotCommunity(BaseViewHolder helper, HouseBean item) {


        CommunityBean bean = (CommunityBean) item;
        helper.getView(R.id.rl_title_line);
        helper.getView(R.id.ll_attribute);
        TextView tvHouseTitle = helper.getView(R.id.tv_house_title);

        tvHouseTitle.setText(item.getPropertyName()); //楼盘名称

        // An empty or "0" reference price gets one label, and any other value the government-price
        // label. The visibility set just after is overridden by the price branch below.
        helper.setText(R.id.tv_showPrice_notice, TextUtils.isEmpty(bean.getReferenceAveragePrice()) || "0".equals(bean.getReferenceAveragePrice()) ? "参考均价" : "政府参考单价");

        helper.setVisible(R.id.tv_showPrice_notice, true);

        TextView tvShowPrice = helper.getView(R.id.tv_showPrice);
        // A known average price, whose unit is not the pending text, is shown with enlarged digits
        // at 11sp and keeps the notice. Otherwise only the unit text is shown at 14sp and the
        // notice is hidden.
        if (bean.getAveragePrice() != null && !"价格待定".equals(bean.getAveragePriceUnit())) {
            tvShowPrice.setTextSize(DensityUtil.dp2sp(mContext, 11));
            helper.setGone(R.id.tv_showPrice_notice, true);
            helper.setText(R.id.tv_showPrice, setNumTextSize((bean.getAveragePrice() + bean.getAveragePriceUnit()))); // 热门小区

        } else {
            helper.setGone(R.id.tv_showPrice_notice, false);

            helper.setText(R.id.tv_showPrice, bean.getAveragePriceUnit());
            tvShowPrice.setTextSize(DensityUtil.dp2sp(mContext, 14));
        }

        Glide.with(mContext)
                .load(item.getPropertyImg())
                .error(R.drawable.defalut_pic)
                .into(((ImageView) helper.getView(R.id.iv_image)));
        //标签
        LinearLayout llLabel = helper.getView(R.id.ll_label);
        // Blank tags are dropped before building the tag row. A null or all-blank tag list hides
        // ll_label and anchors the price line to the spacer.
        if (item.getPropertyTags() != null) {

            List<String> tagList = new ArrayList<>();
            for (String tag : item.getPropertyTags()) {
                if (!TextUtils.isEmpty(tag))
                    tagList.add(tag);
            }
            if (tagList.size() != 0) {
                llLabel.setVisibility(View.VISIBLE);
                ListHouseTagUtil.getAutoTagManager(mContext, tagList, null, llLabel); //设置标签
                adjustTagLayout(helper, true);
            } else {
                llLabel.setVisibility(View.GONE);
                adjustTagLayout(helper, false);
            }
        } else {
            llLabel.setVisibility(View.GONE);
            adjustTagLayout(helper, false);
        }

        helper.setGone(R.id.tv_type, false);
        helper.setVisible(R.id.iv_vid, false);
        helper.setVisible(R.id.iv_vr, false);


        // The address line is area·plate. The sale count is appended with "丨" when, after
        // FormatUtil conversion, it is neither "0" nor "0.0". The rent count is appended only with
        // showRentSale, a non-zero rent count and a sale count that does not convert to zero, so a
        // zero sale count also drops the rent part.
        TextView tvArea = helper.getView(R.id.tv_area);
        tvArea.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvArea.setText(bean.getAreaName() + "·" + bean.getPlateName());
        StringBuilder sb = new StringBuilder();
        sb.append(tvArea.getText());
        if (bean.getSaleCount() != null && !"0".equals(FormatUtil.ScientificToGeneralNumber(bean.getSaleCount())) && !"0.0".equals(FormatUtil.ScientificToGeneralNumber(bean.getSaleCount()))) {
            if (sb.length() > 0) {
                sb.append("丨");
            }
            sb.append("在售" + FormatUtil.ScientificToGeneralNumber(bean.getSaleCount()) + "套");
        }
        if (showRentSale && !"0".equals(FormatUtil.ScientificToGeneralNumber(bean.getRentCount())) && !"0.0".equals(FormatUtil.ScientificToGeneralNumber(bean.getRentCount())) && !"0".equals(FormatUtil.ScientificToGeneralNumber(bean.getSaleCount()))) {
            if (bean.getRentCount() != null && !"0.0".equals(FormatUtil.ScientificToGeneralNumber(bean.getSaleCount()))) {
                if (sb.length() > 0) {
                    sb.append("丨");
                }
                sb.append("在租" + FormatUtil.ScientificToGeneralNumber(bean.getRentCount()) + "套");
            }

        }
        tvArea.setText(sb.toString());


        //排名标注

        RelativeLayout rlTag = helper.getView(R.id.rl_tag);
        // Same rank-tag rule as listing rows: medals for layout positions 0 to 2 and the number
        // shown as position plus one.
        if (item.isShowSortTag()) {
            rlTag.setVisibility(View.VISIBLE);
            if (helper.getLayoutPosition() == 0) {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_one);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            } else if (helper.getLayoutPosition() == 1) {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_tow);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            } else if (helper.getLayoutPosition() == 2) {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_thr);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            } else {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_ranking4);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            }

        } else {
            rlTag.setVisibility(View.GONE);
        }


        // Without isAddClick, the tap opens estate detail with the fixed first argument "1" and
        // the id stripped of ".0".
        if (isAddClick) {
            helper.addOnClickListener(R.id.rl_house);
        } else {
            helper.getView(R.id.rl_house).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jumpToSecondEstateDetail(mContext, "1", String.valueOf(bean.getId().replaceAll("[.]0", "")));
                }
            });
        }

        CheckBox select = helper.getView(R.id.cb_settle);
        if (showSelecte)
            helper.setGone(R.id.cb_settle, true);
        else
            helper.setGone(R.id.cb_settle, false);

        select.setOnCheckedChangeListener(null);
        select.setChecked(item.isSelect());
        select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelect(isChecked);

                for (int i = 0; i < getData().size(); i++) {
                    if (!getData().get(i).isSelect()) {
                        if (null != allClick) {
                            allClick.isSelectAll(false);
                        }
                        return;
                    }
                }
                if (null != allClick) {
                    allClick.isSelectAll(true);
                }
            }
        });


        // Same contrast toggle as listing rows. Here the grey, unclickable state follows only
        // isAdded, not the item's contrast flag.
        CheckBox cbCheck = helper.getView(R.id.cb_check);
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackList = removeDuplicate(callBackList);
                if (item.isAddContrast()) { // 代表取消选中
                    item.setAddContrast(false);
                    for (int i = 0; i < callBackList.size(); i++) {
                        if (TextUtils.equals(callBackList.get(i).getId(), item.getId())) {
                            callBackList.remove(callBackList.get(i));
                        }
                    }
                } else {
                    // 比较 最多可添加多少个楼盘再进行对比
                    if (callBackList.size() >= item.getMaxSelectNum()) {
                        ToastUtils.showShort(" 最多可添加" + item.getMaxSelectNum() + "个楼盘进行对比");
                        cbCheck.setChecked(false);
                    } else {
                        item.setAddContrast(true);
                        callBackList.add(item);
                    }
                }
                addContrastClick.dataCallBack(callBackList);
            }
        });
        //添加对比的checkbox
        if (item.isShowContrastCheckBox()) {
            cbCheck.setVisibility(View.VISIBLE);
        } else {
            cbCheck.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getIsAdded()) && "1".equals(item.getIsAdded())) {
            cbCheck.setButtonDrawable(R.mipmap.new_opt_grey);
            cbCheck.setClickable(false);
        } else if (!TextUtils.isEmpty(item.getIsAdded()) && "0".equals(item.getIsAdded())) {
            cbCheck.setButtonDrawable(R.drawable.add_contrast_check_box);
            cbCheck.setClickable(true);
        }

        if (item.isAddContrast()) {
            cbCheck.setChecked(true);
            callBackList.add(item);
        } else if (!item.isAddContrast()) {
            cbCheck.setChecked(false);
        }


        helper.getView(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteButton.deleteCallBack(bean.getId());
            }
        });


        // Sizing runs last. On the home page the image is 89dp wide and, with isMargin, the card
        // gets 10dp top and 15dp side margins; elsewhere the top margin is 0 and the image is
        // 115dp wide. The image height is 85dp in both cases.
        LinearLayout llRoot = helper.getView(R.id.ll_root_);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) llRoot.getLayoutParams();
        RelativeLayout rlImage = helper.getView(R.id.rl_image);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlImage.getLayoutParams();
        params.height = DensityUtil.dip2px(mContext, 85);
        if (isHomePage) {
            if (isMargin) {
                lp.topMargin = DensityUtil.dip2px(mContext, 10);

                lp.leftMargin = DensityUtil.dip2px(mContext, 15);

                lp.rightMargin = DensityUtil.dip2px(mContext, 15);
            }
            params.width = DensityUtil.dip2px(mContext, 89);
        } else {
            lp.topMargin = DensityUtil.dip2px(mContext, 0);

            params.width = DensityUtil.dip2px(mContext, 115);

        }
        rlImage.setLayoutParams(params);
        llRoot.setLayoutParams(lp);


    }

    /**
     * Community rows must carry CommunityBean. Collection cards and news-feed rows get a white
     * rounded card with 15dp margins and a small image, plus bottom padding only outside the news
     * feed. The news feed also adds a gray inner background, the "小区" pill and the show-text line.
     * The tv_sale_num view it hides is shown again below whenever a sale or rent count exists.
     */
    private void setFindCommunity(BaseViewHolder helper, HouseBean item) {
        CommunityBean communityBean = (CommunityBean) item;
        if (communityBean.isColl() || isNewsHouse) {
            LinearLayout llRoot = helper.getView(R.id.ll_bg_all);
            llRoot.setBackgroundResource(R.drawable.bg_white_r8);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
            if (!isNewsHouse)
                llRoot.setPadding(0, 0, 0, DensityUtil.dip2px(15));
            layoutParams.setMargins(DensityUtil.dip2px(15), DensityUtil.dip2px(15), DensityUtil.dip2px(15), 0);
            llRoot.setLayoutParams(layoutParams);
            RelativeLayout rlImage = helper.getView(R.id.rl_image);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlImage.getLayoutParams();
            params.height = DensityUtil.dip2px(mContext, 85);
            params.width = DensityUtil.dip2px(mContext, 89);
            helper.getView(R.id.line).setVisibility(View.GONE);
            rlImage.setLayoutParams(params);
        }
        if (isHomePage) {
            RelativeLayout rlImage = helper.getView(R.id.rl_image);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlImage.getLayoutParams();
            params.height = DensityUtil.dip2px(mContext, 85);
            params.width = DensityUtil.dip2px(mContext, 89);
            helper.getView(R.id.line).setVisibility(View.GONE);
            rlImage.setLayoutParams(params);
        }
        if (isNewsHouse) {
            LinearLayout llRoot = helper.getView(R.id.ll_gray_bg);
            llRoot.setBackgroundResource(R.drawable.bg_white_round_gray_r5);
            llRoot.setPadding(DensityUtil.dip2px(15), DensityUtil.dip2px(15), DensityUtil.dip2px(15), DensityUtil.dip2px(15));
            helper.setGone(R.id.tv_house_tog,true);
            helper.setText(R.id.tv_house_tog, "小区");
            helper.setBackgroundRes(R.id.tv_house_tog, R.drawable.shape_coll_tag_community);
            TextView textView = helper.getView(R.id.tv_house_tog);
            textView.setTextSize(DensityUtil.dp2sp(mContext, 10));
            textView.setPadding(DensityUtil.dip2px(9), DensityUtil.dip2px(4), DensityUtil.dip2px(9), DensityUtil.dip2px(4));
            helper.setGone(R.id.tv_sale_num, false);

            if (!TextUtils.isEmpty(communityBean.getShowText())) {
                helper.setGone(R.id.tv_show_text, true);
                helper.setText(R.id.tv_show_text, communityBean.getShowText());
            } else {
                helper.setGone(R.id.tv_show_text, false);
            }
        }

        ImageView imageView = helper.getView(R.id.iv_image);
        Glide.with(mContext)
                .load(communityBean.getPropertyImg())
                .error(R.drawable.defalut_pic)
                .into(imageView);
        helper.setText(R.id.tv_house_title, communityBean.getPropertyName());

        // The plate gets a " · " prefix only when it is non-empty; the area is concatenated as it
        // is.
        String plateName = "";
        if (!TextUtils.isEmpty(communityBean.getPlateName())) {
            plateName = " · " + communityBean.getPlateName();
        }
        helper.setText(R.id.tv_area, communityBean.getAreaName() + plateName);

        String line = "";
        // The build-year text starts with " | " only when the address text is non-empty. It is
        // blank for an empty year or "0"; otherwise it is followed by "年建成".
        if (!TextUtils.isEmpty(communityBean.getAreaName() + plateName)) {
            line = " | ";
        }
        helper.setText(R.id.tv_property_usage, TextUtils.isEmpty(communityBean.getYear()) || "0".equals(communityBean.getYear()) ? "" : line + communityBean.getYear() + "年建成");
        String price = "";
        // Price priority: a government price that does not convert to "0" or "0.0" shows both
        // tv_price_gg and the unit. Otherwise a non-zero average price shows only the unit.
        // Otherwise the unit text itself stands in the price slot and both labels are hidden.
        // tv_price_square receives the unit text in every case.
        if (!TextUtils.isEmpty(communityBean.getGovernmentPrice()) && !(FormatUtil.ScientificToGeneralNumber(communityBean.getGovernmentPrice())).equals("0") && !(FormatUtil.ScientificToGeneralNumber(communityBean.getGovernmentPrice())).equals("0.0")) {
            price = FormatUtil.ScientificToGeneralNumber(communityBean.getGovernmentPrice());
            helper.getView(R.id.tv_price_gg).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_price_square).setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(communityBean.getAveragePrice()) && !communityBean.getAveragePrice().equals("0") && !communityBean.getAveragePrice().equals("0.0")) {
            price = communityBean.getAveragePrice();
            helper.getView(R.id.tv_price_gg).setVisibility(View.GONE);
            helper.getView(R.id.tv_price_square).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_price_gg).setVisibility(View.GONE);
            helper.getView(R.id.tv_price_square).setVisibility(View.GONE);
            price = communityBean.getAveragePriceUnit();
        }
        helper.setText(R.id.tv_showPrice, price);
        helper.setText(R.id.tv_price_square, communityBean.getAveragePriceUnit());

        // Counts must be numeric strings when non-empty, because they go through
        // Double.parseDouble. An empty count reads "在售0套"; zero or negative reads "在售 0 套" with
        // spaces; positive shows the converted number. The line is hidden only when both counts
        // are empty. A sale count of "12" with an empty rent count gives "在售12套 | 在租0套".
        String status1 = "";
        if (!TextUtils.isEmpty(communityBean.getSaleCount())) {
            if (Double.parseDouble(communityBean.getSaleCount()) <= 0) {
                status1 = "在售 0 套";
            } else {
                status1 = "在售" + FormatUtil.ScientificToGeneralNumber(communityBean.getSaleCount()) + "套";
            }
        } else {
            status1 = "在售0套";
        }

        String status2 = "";
        if (!TextUtils.isEmpty(communityBean.getRentCount())) {
            if (Double.parseDouble(communityBean.getRentCount()) <= 0) {
                status2 = "在租 0 套";
            } else {
                status2 = "在租" + FormatUtil.ScientificToGeneralNumber(communityBean.getRentCount()) + "套";
            }
        } else {
            status2 = "在租0套";
        }

        if (TextUtils.isEmpty(communityBean.getSaleCount()) && TextUtils.isEmpty(communityBean.getRentCount())) {
            helper.setGone(R.id.tv_sale_num, false);
        } else {
            helper.setText(R.id.tv_sale_num, status1 + " | " + status2);
            helper.setGone(R.id.tv_sale_num, true);
        }
        // Non-zero gaps produce a decrease text with the absolute value, or an increase text with
        // the number in a red font tag. The decrease path needs the converted gap to parse as an
        // int. Html.fromHtml renders the tag, and the two texts are joined with " | " when both
        // exist. A gap of "-3" gives "在售减少3套".
        String status3 = "";
        String status4 = "";
        if (!TextUtils.isEmpty(communityBean.getSaleGap()) && Double.parseDouble(communityBean.getSaleGap()) != 0) {
            if (Double.parseDouble(communityBean.getSaleGap()) < 0) {
                status3 = "在售减少" + Math.abs(Integer.parseInt(FormatUtil.ScientificToGeneralNumber(communityBean.getSaleGap()))) + "套";
            } else {
                status3 = "在售新增" + "<font color='#E82837'>" + FormatUtil.ScientificToGeneralNumber(communityBean.getSaleGap()) + "</font>套";
            }
        }
        if (!TextUtils.isEmpty(communityBean.getRentGap()) && Double.parseDouble(communityBean.getRentGap()) != 0) {
            if (Double.parseDouble(communityBean.getRentGap()) < 0) {
                status4 = "在租减少" + Math.abs(Integer.parseInt(FormatUtil.ScientificToGeneralNumber(communityBean.getRentGap()))) + "套";
            } else {
                status4 = "在租新增" + "<font color='#E82837'>" + FormatUtil.ScientificToGeneralNumber(communityBean.getRentGap()) + "</font>套";
            }
        }
        if (TextUtils.isEmpty(status3) && TextUtils.isEmpty(status4)) {
            helper.setText(R.id.tv_gap_num, "");
            helper.setGone(R.id.tv_gap_num, false);
        } else {
            if (TextUtils.isEmpty(status3)) {
                helper.setText(R.id.tv_gap_num, Html.fromHtml(status4));

            } else if (TextUtils.isEmpty(status4)) {

                helper.setText(R.id.tv_gap_num, Html.fromHtml(status3));
            } else {
                helper.setText(R.id.tv_gap_num, Html.fromHtml(status3 + " | " + status4));
            }
            helper.setGone(R.id.tv_gap_num, true);
        }

        // getPropertyTags must be non-null here, since it is iterated without a check; blank tags
        // are dropped.
        List<String> tagList = new ArrayList<>();
        for (String tag : item.getPropertyTags()) {
            if (!TextUtils.isEmpty(tag))
                tagList.add(tag);
        }


        LinearLayout llLabel = helper.getView(R.id.ll_label);

        LinearLayout.LayoutParams label = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        label.bottomMargin = DensityUtil.dip2px(mContext, 4);

        if (tagList.size() != 0) {
            llLabel.setVisibility(View.VISIBLE);
            ListHouseTagUtil.getAutoTagManager(mContext, tagList, null, llLabel);
        } else {
            llLabel.setVisibility(View.GONE);
        }
        // The like icon follows the bean's follow state. A tap with no cached USERID opens login;
        // otherwise AttentionHouseUtils toggles the follow state, passing the current state. On
        // success it stores the new state and elId on the bean and rebinds every row.
        if (isShowLike) {
            helper.setGone(R.id.iv_like, true);
            helper.setImageResource(R.id.iv_like, communityBean.isFollow() ? R.mipmap.icon_collect : R.mipmap.icon_unselect);
            helper.setOnClickListener(R.id.iv_like, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mClientId = SharedPreferencesUtil.getString(mContext, "USERID");
                    if (mClientId.isEmpty()) {
                        Intent intent = new Intent(mContext, LoginActivity_third.class);
                        mContext.startActivity(intent);
                        return;
                    }

                    AttentionHouseUtils mAttentionHouseUtils = new AttentionHouseUtils(mContext);
                    mAttentionHouseUtils.attention(wdUserId, communityBean.getElId(), "" + communityBean.getId(), "COMMUNITY", new AttentionHouseUtils.OnAttentionResult() {
                        @Override
                        public void onSuccess(boolean isFollow, String elId) {
                            //关注操作成功后
                            communityBean.setFollow(isFollow);
                            communityBean.setElId(elId);
                            notifyDataSetChanged();
                        }
                    }, communityBean.isFollow()); // isFollow 之前已关注的就传true 没关注传false
                }
            });
        } else {
            helper.setGone(R.id.iv_like, false);
        }
        RelativeLayout rlTag = helper.getView(R.id.rl_tag);
        if (item.isShowSortTag()) {
            rlTag.setVisibility(View.VISIBLE);
            if (helper.getLayoutPosition() == 0) {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_one);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            } else if (helper.getLayoutPosition() == 1) {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_tow);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            } else if (helper.getLayoutPosition() == 2) {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_top_thr);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            } else {
                helper.setImageResource(R.id.iv_tag, R.mipmap.icon_ranking4);
                helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1));
            }

        } else {
            rlTag.setVisibility(View.GONE);
        }
        // The same-community row shows only when a name is present. Its tap opens that
        // neighborhood's list with this community's id.
        if (TextUtils.isEmpty(communityBean.getSameCommunityName())) {
            helper.setGone(R.id.rl_same_community, false);
        } else {
            TextView tvRecommend = helper.getView(R.id.tv_recommend);
            helper.setGone(R.id.rl_same_community, true);
            tvRecommend.setText("同社区推荐：" + communityBean.getSameCommunityName());
            helper.setOnClickListener(R.id.rl_same_community, (v) -> {
                JumpUtils.jumpToSameCommunityActivity(mContext, communityBean.getNeighborhoodName(), communityBean.getNeighborhoodId(), communityBean.getId() + "", true);
            });
        }

        // hotSort must be an integer string when non-empty. Only positive values show the hot-list
        // banner with that rank.
        RelativeLayout orderHot = helper.getView(R.id.rl_house_order);
        if (!TextUtils.isEmpty(communityBean.getHotSort())) {
            if (Integer.parseInt(communityBean.getHotSort()) > 0) {
                orderHot.setVisibility(View.VISIBLE);
                TextView num = helper.getView(R.id.tv_1);
                num.setText("入选热门小区榜第" + communityBean.getHotSort() + "名");
            } else {
                orderHot.setVisibility(View.GONE);
            }
        } else {
            orderHot.setVisibility(View.GONE);
        }

        if (isAddClick) {
            helper.addOnClickListener(R.id.ll_house);
        } else {
            helper.getView(R.id.ll_house).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.onItemClick(helper.getLayoutPosition());
                    }
                    JumpUtils.jumpToSecondEstateDetail(mContext, "1", String.valueOf(communityBean.getId().replaceAll("[.]0", "")));
                }
            });
        }
        // cb_settle has two roles here. Outside selection mode a click runs the contrast toggle,
        // and addContrastClick is null-checked, unlike the listing rows. In selection mode the
        // click does nothing, and the checked-change listener attached below records the selection
        // instead.
        CheckBox cbCheck = helper.getView(R.id.cb_settle);
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showSelecte) {
                    callBackList = removeDuplicate(callBackList);
                    if (item.isAddContrast()) { // 代表取消选中
                        item.setAddContrast(false);
                        for (int i = 0; i < callBackList.size(); i++) {
                            if (TextUtils.equals(callBackList.get(i).getId(), item.getId())) {
                                callBackList.remove(callBackList.get(i));
                            }
                        }
                    } else {
                        // 比较 最多可添加多少个楼盘再进行对比
                        if (callBackList.size() >= item.getMaxSelectNum()) {
                            ToastUtils.showShort(" 最多可添加" + item.getMaxSelectNum() + "个楼盘进行对比");
                            cbCheck.setChecked(false);
                        } else {
                            item.setAddContrast(true);
                            callBackList.add(item);
                        }
                    }
                    if (addContrastClick != null) {
                        addContrastClick.dataCallBack(callBackList);
                    }
                }

            }
        });
        //添加对比的checkbox
        if (item.isShowContrastCheckBox()) {
            cbCheck.setVisibility(View.VISIBLE);
        } else {
            cbCheck.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getIsAdded()) && "1".equals(item.getIsAdded())) {
            cbCheck.setButtonDrawable(R.mipmap.new_opt_grey);
            cbCheck.setClickable(false);
        } else if (!TextUtils.isEmpty(item.getIsAdded()) && "0".equals(item.getIsAdded())) {
            cbCheck.setButtonDrawable(R.drawable.add_contrast_check_box);
            cbCheck.setClickable(true);
        }

        // The previous listener is cleared before the contrast state is restored, so restoring it
        // does not report a selection change.
        cbCheck.setOnCheckedChangeListener(null);
        if (item.isAddContrast()) {
            cbCheck.setChecked(true);
            callBackList.add(item);
        } else if (!item.isAddContrast()) {
            cbCheck.setChecked(false);
        }


        // Selection mode overrides what was set above: the box is always visible and clickable and
        // shows the selection state instead of the contrast state.
        if (showSelecte) {
            cbCheck.setVisibility(View.VISIBLE);
            cbCheck.setClickable(true);
            cbCheck.setChecked(item.isSelect());
            cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setSelect(isChecked);
                    for (int i = 0; i < getData().size(); i++) {
                        if (!getData().get(i).isSelect()) {
                            if (null != allClick) {
                                allClick.isSelectAll(false);
                            }
                            return;
                        }
                    }
                    if (null != allClick) {
                        allClick.isSelectAll(true);
                    }
                }
            });

        }


        helper.getView(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteButton.deleteCallBack(communityBean.getId());
            }
        });
    }

    /**
     * A null or empty status gives "NEW" whatever the usage. Otherwise RENT maps to "RENT" and any
     * other status to "SECOND", and an OFFICE or SHOP usage then replaces that. For example,
     * ("SALE", "SHOP") gives "SHOP" and ("", "SHOP") gives "NEW". A null or unknown usage keeps
     * the status-based type.
     */
    public String getType(String data, String propertyUsage) {
        String type = "";
        if (data == null || data.isEmpty())
            return "NEW";
        else if (data.equals("RENT"))
            type = "RENT";
        else
            type = "SECOND";
        if ("".equals(propertyUsage)) {
            return type;
        } else if ("OFFICE".equals(propertyUsage)) {
            return "OFFICE";
        } else if ("SHOP".equals(propertyUsage)) {
            return "SHOP";
        } else {
            return type;
        }
    }


    /**
     * Receives true only when every item in the adapter's data is selected, and false as soon as
     * any item is not.
     */
    public interface AllClick {
        void isSelectAll(boolean isSelectAll);
    }

    /**
     * Receives the full deduplicated contrast list after every contrast click, including clicks
     * refused for reaching the maximum.
     */
    public interface AddContrastClick {
        void dataCallBack(List<HouseBean> callBackList);
    }

    /**
     * Receives the id of the row whose delete control was tapped.
     */
    public interface DeleteButton {
        void deleteCallBack(String id);
    }


    /**
     * Keeps the first item for each String.valueOf(id) and preserves order, returning a new list
     * and leaving the input as it was. For example, [a(1), b(2), a(1)] gives [a, b]. Null ids all
     * share the key "null", so only the first of them is kept.
     */
    public List<HouseBean> removeDuplicate(List<HouseBean> list) {
        List<HouseBean> listNew = new ArrayList<HouseBean>();
        Set<String> set = new HashSet<>();
        for (HouseBean txt : list) {
            String idStr = String.valueOf(txt.getId());
            if (!set.contains(idStr)) {
                set.add(idStr);
                listNew.add(txt);
            }
        }
        return listNew;
    }

    /**
     * This and the display setters below only store the flag. Rows pick up the change on their
     * next bind, so the host must call notifyDataSetChanged for rows already shown.
     */
    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }


    public void setShowRentSale(boolean showRentSale) {
        this.showRentSale = showRentSale;
    }

    public void setShowHouseType(boolean showHouseType) {
        this.showHouseType = showHouseType;
    }

    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
    }

    public void setMargin(boolean margin) {
        isMargin = margin;
    }

    public void setShowLike(boolean showLike) {
        isShowLike = showLike;
    }

    /**
     * News-feed mode changes image size, backgrounds and pills in the listing, new-house and
     * community binders, and replaces the status label with the usage text.
     */
    public void setNewsHouse(boolean newsHouse) {
        isNewsHouse = newsHouse;
    }

    // 楼盘用途编码或名称转为显示文字
    private String setTvPropertyUsage(String propertyUsage) {
        // Accepts either the code or the display name and returns the same label for both. Both
        // commercial-apartment inputs map to "商业". Unknown values give "", which makes the caller
        // skip the usage label. A null argument throws, since a Java string switch dereferences
        // it.
        switch (propertyUsage) {
            case "CHE_KU":
            case "车库":
                return "车库";
            case "BIE_SHU":
            case "别墅":
                return "别墅";
            case "GONG_YU_ZZ":
            case "住宅公寓":
                return "住宅公寓";
            case "GONG_YU_SY":
            case "商业公寓":
                return "商业";
        }
        return "";
    }
}
