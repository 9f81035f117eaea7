/*
 * Shows a short list of deal-user rows under a title bar, inside a composite layout that inflates
 * its own children and binds them by annotation. Several setData overloads, one per kind of
 * listing bean, hide the view when there is nothing to show. Otherwise they refill the shared
 * mList (most cut it to three rows unless showAll), re-attach commentsAdapter and wire the title
 * bar or more button to open the full list through JumpUtils. They also pick randomPosition among
 * the first three rows, which getShowHintPosition later turns into window coordinates of that
 * row's call button. setGoldDealUser must run before the overloads that check the gold user,
 * because that user can keep an otherwise empty view visible.
 */
package com.brarinor.znzf.category.secondHouseDetail.view;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.adapter.SecondHouseCommentsAdapter;
import com.brarinor.znzf.category.secondHouseDetail.bean.DealUserListBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.EsfInfoBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondHouseDealDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondOfficeHouseDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondRentHouseDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondShopHouseDetailBean;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.SSLFactory;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.view.MeasureListView;
import com.brarinor.znzf.view.RefreshListView_Style2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A LinearLayout that holds one inflated child layout; every constructor funnels into initView, so
 * the injected views and the adapter exist before any public method can run.
 */
public class SecondHouseCommentsView extends LinearLayout{
    private View view;
    private Context context;

    private HttpUtils httpUtils;
    private Gson gson;

    /**
     * The same instance is handed to commentsAdapter in initView and is only ever cleared and
     * refilled, never reassigned, so the adapter and this view always refer to one list.
     */
    private List<DealUserListBean> mList = new ArrayList<>();
    private int page = 1 ;
    private int pageSize = 8 ;
    private String timeStamp = "" ;
    private String msg = "" ;
    @ViewInject(R.id.refreshListView_comments)
    private RefreshListView_Style2 refreshListView_comments ;

    @ViewInject(R.id.ll_title_to_more)
    private LinearLayout ll_title ;

    @ViewInject(R.id.ll_title_to_more)
    private LinearLayout ll_title_to_more;

    @ViewInject(R.id.text)
    private TextView tv_title ;
    /**
     * 新加ListView
     */
    @ViewInject(R.id.myListView_comments)
    private MeasureListView myListView_comments;
    /**
     * Built once in initView, so setParams and every setData overload can call it without a null
     * check.
     */
    private SecondHouseCommentsAdapter commentsAdapter;
    private String houseId ;
    private String propertyId ;
    private String wdUserId ;
    private String houseName ;
    /**
     * Read inside the click listeners when the click happens, so calling setParams after setData
     * still reaches the full-list screen.
     */
    private ChatHouseInfoParams params;

    @ViewInject(R.id.iv_right_i)
    ImageView iv_right_i;

    public SecondHouseCommentsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public SecondHouseCommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SecondHouseCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SecondHouseCommentsView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Stored here for the click handlers and also forwarded to the adapter, so the rows and the
     * title bar use the same params.
     */
    public void setParams(ChatHouseInfoParams params) {
        this.params = params;
        commentsAdapter.setParams(params);
    }

    /**
     * Only read by getMoreBtnVisibility: a non-empty value keeps the more button hidden even when
     * showMore is true.
     */
    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }

    /**
     * -1 means no row has been picked yet and 0 means the list was empty when picking; 1, 2 or 3
     * names the picked row, so it is one more than the child index.
     */
    public int randomPosition = -1;//随机抽到的位置,其值 为有内容的item的position值加1

    /**
     * Reused across calls, so every caller gets the same Point object back and later calls
     * overwrite what earlier callers hold.
     */
    private Point point;

    /**
     * Only x is reset to -1 on each call; y keeps whatever an earlier call wrote, so callers must
     * test x to know whether an anchor was found.
     */
    public Point getShowHintPosition() {
        if (null == point)
            this.point = new Point();
        point.x = -1;

        // Picks a row lazily when setData has not done so; with an empty mList this stores 0,
        // which fails the range check below and leaves x at -1.
        if (randomPosition == -1)
            randomPosition = getRandomPosition(Math.min(mList.size(), 3));

        if (myListView_comments.getVisibility() == View.VISIBLE) {
            //注意:下面的randomPosition位置的值为有内容的Item的位置加1
            if (randomPosition > 0 && randomPosition <= myListView_comments.getChildCount()) {
                // Converts the one-based pick to a child index of the views currently laid out:
                // randomPosition 2 reads child 1.
                View view = myListView_comments.getChildAt(randomPosition - 1);
                //这里需要注意有内容的ItemView的id值
                if (null != view && view.getId() == R.id.ll_my_tag_my_tag_my_tag_my_tag) {
                    // Only rows whose root carries the expected id are used; any other child, or
                    // one without the call button, leaves x at -1.
                    View helpfulBtn = view.findViewById(R.id.iv_call);
                    if (null != helpfulBtn) {
                        int[] location = new int[2];
                        helpfulBtn.getLocationInWindow(location);
                        // x is the right edge of the button and y its top edge, moved up by the
                        // status bar height. Example: button at (300, 900), 60 wide, status bar 72
                        // gives (360, 828).
                        point.x = location[0] + helpfulBtn.getWidth();
                        point.y = location[1] - ScreenUtils.getStatusHeight(getContext());
                    }
                }
            }
        } else if (refreshListView_comments.getVisibility() == View.VISIBLE) {
            //因为不知道ListView的第一个可见的是哪一个,刚才点击的又是哪一个
            //所以此处无法定位弹窗的位置
        }
        return point;
    }

    /**
     * 随机生成一个下标范围[1,listSize]
     * @param listSize
     * @return
     */
    private int getRandomPosition(int listSize) {
        // A size of zero or less yields 0, which callers treat as no row picked.
        if (listSize <= 0)
            return 0;
        //首先随机生成一个[0,1)之间的的小数
        double random = Math.random();
        // Splits [0,1) into listSize equal slots and returns the slot holding the random value.
        // For listSize 3 and random 0.5, the slots end at 0.333, 0.667 and 1, so i = 2 matches.
        float fpPerNumber = 1f / listSize;
        for (int i = 1; i <= listSize; i ++) {
            if (random < fpPerNumber * i && random > fpPerNumber * (i - 1)) {
                return i;
            }
        }
        // Reached when the value sits exactly on a slot edge, such as 0.0, because both
        // comparisons above are strict.
        return listSize;
    }

    private void initView(Context context) {
        this.context = context ;
        // Inflated with no parent, so the layout root gets default LinearLayout params from
        // addView rather than params from its XML.
        view = View.inflate(context, R.layout.layout_second_house_comments_v3,null);
        addView(view);

        // Must follow inflation: the annotated fields are looked up by id inside view and stay
        // null until this runs.
        ViewUtils.inject(this,view);

        httpUtils = new HttpUtils() ;
        httpUtils.configSSLSocketFactory(SSLFactory.getSslSocketFactory(context)) ;
        gson = new Gson();
        // Receives mList itself, so later clear and addAll calls on mList change what the adapter
        // reads.
        commentsAdapter = new SecondHouseCommentsAdapter(context, mList);


    }

    /**
     * 显示高光用户信息
     */
    public void setGoldDealUser(List<DealUserListBean> list) {
        // A null or empty list clears the gold user, and the overloads that check it will then
        // hide the view when they get no rows.
        if (list == null || list.isEmpty()) {
            commentsAdapter.setGoldDealUserListBean(null);
        } else {
            Random random = new Random();
            // nextInt(size) returns 0 to size-1, so any entry can be chosen; with 4 entries the
            // index is 0, 1, 2 or 3.
            int randomPosition = random.nextInt(list.size());
            commentsAdapter.setGoldDealUserListBean(list.get(randomPosition));
        }
    }


    /**
     * 设置数据
     * @param list
     */
    public void setData(final String ownership, final String houseId, final String propertyId, List<DealUserListBean> list){
        // Hides the view when there is no id or no rows, and shows it again otherwise.
        if ((TextUtils.isEmpty(houseId) && TextUtils.isEmpty(propertyId)) || list == null || list.isEmpty()) {
            setVisibility(GONE);
            return ;
        }
        setVisibility(VISIBLE);
        // Null ids become empty strings in the fields; the click listener below still captures the
        // raw parameters, which may be null.
        this.houseId = houseId == null ? "" : houseId;
        this.propertyId = propertyId == null ? "" : propertyId;
        mList.clear();
        // This overload copies every row with no three-row cut.
        mList.addAll(list);

        commentsAdapter.setShowAll(false);
        myListView_comments.setMeasureHeight(true);
        myListView_comments.setVisibility(VISIBLE);
        // The adapter is attached again on every call before notifyDataSetChanged, so the list
        // rebinds to the refilled mList.
        myListView_comments.setAdapter(commentsAdapter);
        commentsAdapter.setPropertyUsage(ownership);
        commentsAdapter.notifyDataSetChanged();

        ll_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DealUserListBean goldDealUserListBean = commentsAdapter.getGoldDealUserListBean();
                // houseId and propertyId here are the method parameters; params and houseName are
                // the fields as they stand at click time.
                JumpUtils.jumpToSaleAllCommentList(context,houseId,propertyId,params,houseName, goldDealUserListBean);
            }
        });

        if (mList.size() > 0) {
            // Picks the hint row among at most the first three rows: with 5 rows the result lies
            // in 1..3.
            randomPosition = getRandomPosition(Math.min(mList.size(), 3));
        }
    }

    /**
     * 设置数据
     * @param list
     */
    public void setData(final String houseId, final String propertyId,  List<DealUserListBean> list){
        // Delegates with a null ownership, which is passed straight to the adapter as the property
        // usage.
        setData(null, houseId, propertyId, list);
    }

    public void setData(String ownership, EsfInfoBean esfInfoBean, List<DealUserListBean> list, boolean showAll){
        // Unlike the overloads further down, a gold user does not keep this view visible; missing
        // ids or rows always hide it.
        if (esfInfoBean == null || (TextUtils.isEmpty(esfInfoBean.getEstateId()) && TextUtils.isEmpty(esfInfoBean.getPropertyId())) || list == null || list.isEmpty())  {
            setVisibility(GONE);
            return ;
        } else {
            setVisibility(VISIBLE);
        }
        this.houseId = esfInfoBean.getEstateId() == null ? "" : esfInfoBean.getEstateId();
        this.propertyId = esfInfoBean.getPropertyId() == null ? "" : esfInfoBean.getPropertyId();
        mList.clear();

        // showAll keeps every row; otherwise at most the first three are kept. Example: 5 rows
        // with showAll false leaves rows 0 to 2. addAll copies the element references out of the
        // subList view.
        mList.addAll(showAll ? list : list.size() > 3 ? list.subList(0, 3) : list);

        commentsAdapter.setShowAll(showAll);
        // Height measuring is on only for the cut list, which is the case where the title bar is
        // shown.
        myListView_comments.setMeasureHeight(!showAll);
        myListView_comments.setVisibility(VISIBLE);
        myListView_comments.setAdapter(commentsAdapter);
        // The property usage comes from the bean's own ownership.
        commentsAdapter.setPropertyUsage(esfInfoBean.getOwnership());
        commentsAdapter.notifyDataSetChanged();

        if(showAll){
            // With showAll the title bar is hidden and randomPosition is not refreshed, so it
            // keeps the value from an earlier call.
            ll_title.setVisibility(GONE);
        } else {
            ll_title.setVisibility(VISIBLE);

            ll_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    DealUserListBean goldDealUserListBean = commentsAdapter.getGoldDealUserListBean();
                    // Passes null as the house id and the normalized propertyId field.
                    JumpUtils.jumpToSaleAllCommentList(context,null,propertyId,params,houseName, goldDealUserListBean);
                }
            });

            if (mList.size() > 0) {
                randomPosition = getRandomPosition(Math.min(mList.size(), 3));
            }
        }
    }

    public void setData(String ownership, EsfInfoBean esfInfoBean, List<DealUserListBean> list){
        // Defaults to showing every row, which also hides the title bar.
        setData(ownership, esfInfoBean,list, true);
    }

    public void setData(String ownership, SecondHouseDealDetailBean.DataBean.EstateDealInfoBean estateDealInfoBean, List<DealUserListBean> list, boolean showAll) {
        boolean empty = true;//只要没有成交记录就显示空白
        // True when the bean or both ids are missing, or when there are no rows.
        empty = estateDealInfoBean == null || (TextUtils.isEmpty(estateDealInfoBean.getEstateId()) && TextUtils.isEmpty(estateDealInfoBean.getPropertyId())) || list == null || list.isEmpty();
        // A set gold user keeps the view visible even with no rows, but a null bean always hides
        // it, since the lines below read from it.
        if ((commentsAdapter.getGoldDealUserListBean() == null && empty) || estateDealInfoBean == null){
            setVisibility(GONE);
            return ;
        } else {
            setVisibility(VISIBLE);
        }
        this.houseId = estateDealInfoBean.getEstateId() == null ? "" : estateDealInfoBean.getEstateId();
        this.propertyId = estateDealInfoBean.getPropertyId() == null ? "" : estateDealInfoBean.getPropertyId();
        mList.clear();
        // When there are no rows mList stays empty after the clear, and the size check below
        // leaves randomPosition unchanged.
        if (!empty)
            mList.addAll(showAll ? list : list.size() > 3 ? list.subList(0, 3) : list);

        commentsAdapter.setShowAll(showAll);
        myListView_comments.setMeasureHeight(!showAll);
        myListView_comments.setVisibility(VISIBLE);

        myListView_comments.setAdapter(commentsAdapter);
        commentsAdapter.setPropertyUsage(estateDealInfoBean.getOwnership());
        commentsAdapter.notifyDataSetChanged();

        if(showAll){
            ll_title.setVisibility(GONE);
        } else {
            ll_title.setVisibility(VISIBLE);

            ll_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            if (mList.size() > 0) {
                randomPosition = getRandomPosition(Math.min(mList.size(), 3));
            }
        }

    }

    public void setData(String ownership, SecondRentHouseDetailBean.DataBean.RentInfoBean rentInfoBean, List<DealUserListBean> list, boolean showAll, boolean showMore, String houseName) {
        boolean empty = true;//只要没有成交记录就显示空白
        empty = rentInfoBean == null || (TextUtils.isEmpty(rentInfoBean.getEstateId()) && TextUtils.isEmpty(rentInfoBean.getPropertyId())) || list == null || list.isEmpty();
        if ((commentsAdapter.getGoldDealUserListBean() == null && empty) || rentInfoBean == null){
            setVisibility(GONE);
            return ;
        } else {
            setVisibility(VISIBLE);
        }
        // Unlike the estate-based overloads, houseId comes from the bean's getId rather than
        // getEstateId.
        this.houseId = rentInfoBean.getId() == null ? "" : rentInfoBean.getId();
        this.propertyId = rentInfoBean.getPropertyId() == null ? "" : rentInfoBean.getPropertyId();
        this.houseName = houseName;
        mList.clear();
        if (!empty)
            mList.addAll(showAll ? list : list.size() > 3 ? list.subList(0, 3) : list);

        commentsAdapter.setShowAll(showAll);
        // The adapter gets the normalized field, never null.
        commentsAdapter.setHouseId(houseId);
        commentsAdapter.setHouseName(houseName);
        myListView_comments.setMeasureHeight(!showAll);
        myListView_comments.setVisibility(VISIBLE);

        myListView_comments.setAdapter(commentsAdapter);
        commentsAdapter.setPropertyUsage(rentInfoBean.getOwnership());
        commentsAdapter.notifyDataSetChanged();

        if(showAll){
            ll_title.setVisibility(GONE);
        } else {
            ll_title.setVisibility(VISIBLE);

            ll_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            if (mList.size() > 0) {
                randomPosition = getRandomPosition(Math.min(mList.size(), 3));
            }
        }

        // Shown only when showMore is true and wdUserId is empty; see getMoreBtnVisibility.
        ll_title_to_more.setVisibility(getMoreBtnVisibility(showMore));
        if (showMore) {
            // With showMore this listener replaces the one set on the title bar just above.
            ll_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ll_title_to_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DealUserListBean goldDealUserListBean = commentsAdapter.getGoldDealUserListBean();
                    // Reads the property id from the captured bean when the click happens, not
                    // from the propertyId field.
                    JumpUtils.jumpToSaleAllCommentList(context,null,rentInfoBean.getPropertyId(),params,houseName, goldDealUserListBean);
                }
            });
        }
    }

    public void setData(String ownership, SecondShopHouseDetailBean.DataBean.ShopInfoBean shopInfoBean, List<DealUserListBean> list, boolean showAll, boolean showMore, String houseName) {
        boolean empty = true;//只要没有成交记录就显示空白
        empty = shopInfoBean == null || (TextUtils.isEmpty(shopInfoBean.getEstateId()) && TextUtils.isEmpty(shopInfoBean.getPropertyId())) || list == null || list.isEmpty();
        if ((commentsAdapter.getGoldDealUserListBean() == null && empty) || shopInfoBean == null){
            setVisibility(GONE);
            return ;
        } else {
            setVisibility(VISIBLE);
        }
        this.houseId = shopInfoBean.getId() == null ? "" : shopInfoBean.getId();
        this.propertyId = shopInfoBean.getPropertyId() == null ? "" : shopInfoBean.getPropertyId();
        this.houseName = houseName;
        mList.clear();
        if (!empty)
            mList.addAll(showAll ? list : list.size() > 3 ? list.subList(0, 3) : list);

        commentsAdapter.setShowAll(showAll);
        commentsAdapter.setHouseId(houseId);
        commentsAdapter.setHouseName(houseName);
        myListView_comments.setMeasureHeight(!showAll);
        myListView_comments.setVisibility(VISIBLE);

        myListView_comments.setAdapter(commentsAdapter);
        commentsAdapter.setPropertyUsage(shopInfoBean.getOwnership());
        commentsAdapter.notifyDataSetChanged();

        if(showAll){
            ll_title.setVisibility(GONE);
        } else {
            ll_title.setVisibility(VISIBLE);

            // When showMore is false no listener is set here, so whatever listener an earlier call
            // attached to the title bar stays in place.
            if(showMore) {
                ll_title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DealUserListBean goldDealUserListBean = commentsAdapter.getGoldDealUserListBean();
                        JumpUtils.jumpToSaleAllCommentList(context,null,propertyId,params,houseName, goldDealUserListBean);
                    }
                });
            }

            if (mList.size() > 0) {
                randomPosition = getRandomPosition(Math.min(mList.size(), 3));
            }
        }
    }

    public void setData(String ownership, SecondOfficeHouseDetailBean.DataBean.OfficeInfoBean officeInfoBean, List<DealUserListBean> list, boolean showAll, boolean showMore, String houseName) {
        boolean empty = true;//只要没有成交记录就显示空白
        empty = officeInfoBean == null || (TextUtils.isEmpty(officeInfoBean.getEstateId()) && TextUtils.isEmpty(officeInfoBean.getPropertyId())) || list == null || list.isEmpty();
        if ((commentsAdapter.getGoldDealUserListBean() == null && empty) || officeInfoBean == null){
            setVisibility(GONE);
            return ;
        } else {
            setVisibility(VISIBLE);
        }
        // houseId comes from getId, as in the rent and shop overloads.
        this.houseId = officeInfoBean.getId() == null ? "" : officeInfoBean.getId();
        this.propertyId = officeInfoBean.getPropertyId() == null ? "" : officeInfoBean.getPropertyId();
        this.houseName = houseName;
        mList.clear();
        if (!empty)
            mList.addAll(showAll ? list : list.size() > 3 ? list.subList(0, 3) : list);

        commentsAdapter.setShowAll(showAll);
        commentsAdapter.setHouseId(houseId);
        commentsAdapter.setHouseName(houseName);
        myListView_comments.setMeasureHeight(!showAll);
        myListView_comments.setVisibility(VISIBLE);

        myListView_comments.setAdapter(commentsAdapter);
        commentsAdapter.setPropertyUsage(officeInfoBean.getOwnership());
        commentsAdapter.notifyDataSetChanged();

        if(showAll){
            ll_title.setVisibility(GONE);
        } else {
            ll_title.setVisibility(VISIBLE);

            if(showMore){
                ll_title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DealUserListBean goldDealUserListBean = commentsAdapter.getGoldDealUserListBean();
                        JumpUtils.jumpToSaleAllCommentList(context,null,propertyId,params,houseName, goldDealUserListBean);
                    }
                });

                // Here the hint row is picked only when showMore is true; otherwise randomPosition
                // keeps its earlier value.
                if (mList.size() > 0) {
                    randomPosition = getRandomPosition(Math.min(mList.size(), 3));
                }
            }
        }
    }

    public void setSecondData(String ownership, EsfInfoBean esfInfoBean, List<DealUserListBean> list, boolean showAll, boolean showMore, String houseName) {
        boolean empty = true;//只要没有成交记录就显示空白
        empty = esfInfoBean == null || (TextUtils.isEmpty(esfInfoBean.getEstateId()) && TextUtils.isEmpty(esfInfoBean.getPropertyId())) || list == null || list.isEmpty();
        if ((commentsAdapter.getGoldDealUserListBean() == null && empty) || esfInfoBean == null){
            setVisibility(GONE);
            return ;
        } else {
            setVisibility(VISIBLE);
        }
        // houseId comes from getId, while the emptiness check above tests getEstateId.
        this.houseId = esfInfoBean.getId() == null ? "" : esfInfoBean.getId();
        this.propertyId = esfInfoBean.getPropertyId() == null ? "" : esfInfoBean.getPropertyId();
        this.houseName = houseName;
        mList.clear();
        if (!empty)
            mList.addAll(showAll ? list : list.size() > 3 ? list.subList(0, 3) : list);

        commentsAdapter.setShowAll(showAll);
        commentsAdapter.setHouseId(houseId);
        commentsAdapter.setHouseName(houseName);
        myListView_comments.setMeasureHeight(!showAll);
        myListView_comments.setVisibility(VISIBLE);

        myListView_comments.setAdapter(commentsAdapter);
        commentsAdapter.setPropertyUsage(esfInfoBean.getOwnership());
        commentsAdapter.notifyDataSetChanged();

        if(showAll){
            ll_title.setVisibility(GONE);
        } else {
            ll_title.setVisibility(VISIBLE);

            if(showMore) {
                // Both the title bar and the more button open the full list when showMore is true,
                // so either tap leads to the same screen.
                ll_title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DealUserListBean goldDealUserListBean = commentsAdapter.getGoldDealUserListBean();
                        JumpUtils.jumpToSaleAllCommentList(context,null,propertyId,params,houseName, goldDealUserListBean);
                    }
                });
            }

            if (mList.size() > 0) {
                randomPosition = getRandomPosition(Math.min(mList.size(), 3));
            }
        }

        // The more button depends on wdUserId as well as showMore, so setWdUserId must run before
        // this call to have an effect.
        ll_title_to_more.setVisibility(getMoreBtnVisibility(showMore));
        if (showMore) {
            ll_title_to_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DealUserListBean goldDealUserListBean = commentsAdapter.getGoldDealUserListBean();
                    // Uses the bean's current property id, which can differ from the normalized
                    // field when the bean returns null.
                    JumpUtils.jumpToSaleAllCommentList(context,null,esfInfoBean.getPropertyId(),params,houseName, goldDealUserListBean);
                }
            });
        }

    }

    /**
     * Example: wdUserId null and showMore true gives VISIBLE; wdUserId set to any non-empty string
     * gives GONE whatever showMore is.
     */
    private int getMoreBtnVisibility(boolean showMore) {
        if (TextUtils.isEmpty(wdUserId) && showMore)
            return View.VISIBLE;
        else
            return View.GONE;
    }
}
