/*
 * Binds a mixed news feed in a RecyclerView, choosing a layout per item type and filling it with
 * text, Glide-loaded images, an inline video player, nested horizontal lists or tool shortcuts.
 * convert routes each holder by its view type to a render method; picture and video cards first
 * pass through setNormal for author, count, time, top margin and divider. Taps go to the
 * OnItemClick listener when one is set, otherwise straight to web, video or list pages through
 * JumpUtils. Inline playback is tracked across binds in lastPlayerView, lastPouse and playingItem
 * so that starting one player resets the previous one, and nested creator lists report follow and
 * load-more requests through OnViewClick.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.mvvm.model.CreatorsRecommendListResult;
import com.brarinor.znzf.mvvm.model.bean.ChannelListbean;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsBean;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.mvvm.view.widget.RoundRectLayout;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.List;

public class NewChannelsAdapter extends BaseMultiItemQuickAdapter<NewChannelsBean, BaseViewHolder> {
    private FragmentManager childFragmentManager;
    /**
     * One model object is reused for every inline play; only its url is replaced before each
     * playWithModel call.
     */
    private SuperPlayerModel model = new SuperPlayerModel();
    /**
     * The player view that was last started inline, kept so it can be reset when another video
     * starts, when its recycled view is bound to a different item, or when the full video page
     * opens.
     */
    private SuperPlayerView lastPlayerView;
    /**
     * Pause overlay of the card that is playing; it is hidden while the video plays and made
     * visible again by resetPlayLast.
     */
    private RelativeLayout lastPouse;
    /**
     * Item whose video was last started, compared against the item being bound to tell whether a
     * recycled player view now shows a different item.
     */
    private NewChannelsBean playingItem;
    /**
     * Count view of the video card last tapped; setShowBrowseNumber writes the new count into it
     * once and then clears it.
     */
    private TextView tvBrowse = null;
    /**
     * Decides the height of the no-data view: wrap its content when true, fill the parent when
     * false.
     */
    private boolean hasTop = true;
    private boolean showLine = false;
    private static final String TAG = "NewChannelsAdapter";
    /**
     * Top margin in dp applied only to the card at layout position 0 by setNormal.
     */
    private int defaultMarginTop = 0;
    /**
     * Item count supplied by setTotal; setNormal hides the divider of the card at position total -
     * 1.
     */
    private int total;
    /**
     * Adapter of the most recently bound recommended-creators row; addAuthor and updataAuthor act
     * on it and do nothing before such a row has been bound.
     */
    private RecommendedAuthorsAdapter consultantAdapter;
    private OnViewClick onViewClick;

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    /**
     * Callbacks from the nested recommended-creators list: follow fires only for an author not yet
     * followed, addAuthor when the list reaches its last loaded item and more are expected.
     */
    public interface OnViewClick {
        void follow(CreatorsRecommendListResult.RecordsBean item, int position);

        void addAuthor();
    }

    public NewChannelsAdapter(List<NewChannelsBean> data) {
        this(data, 0);
    }

    /**
     * Registers one layout per view type: 1 single picture, 2 long picture, 3 three pictures, 4
     * video, 5 channel icons, 6 tool tips, 0 no data; types 7 and 8 share one layout but are
     * filled by different render methods.
     */
    public NewChannelsAdapter(List<NewChannelsBean> data, int defaultMarginTop) {
        super(data);
        addItemType(1, R.layout.item_nc_single_pic);
        addItemType(2, R.layout.item_nc_long_pic);
        addItemType(3, R.layout.item_nc_three_pic);
        addItemType(4, R.layout.item_nc_video);
        addItemType(5, R.layout.item_nc_ai);
        addItemType(6, R.layout.item_nc_tips);
        addItemType(0, R.layout.layout_no_data);
        addItemType(7, R.layout.item_consultant_rv);
        addItemType(8, R.layout.item_consultant_rv);
        this.defaultMarginTop = defaultMarginTop;
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewChannelsBean item) {
        // The view type comes from the item through the multi-item adapter; types 5, 6, 0, 7 and 8
        // skip setNormal because their layouts are not news cards, and an unknown type leaves the
        // recycled view as it was.
        switch (helper.getItemViewType()) {
            case 1:
                setNormal(helper, item);
                renderSingPic(helper, item);
                break;
            case 2:
                setNormal(helper, item);
                renderLongItem(helper, item);
                break;
            case 3:
                setNormal(helper, item);
                renderTherePicView(helper, item);
                break;
            case 4:
                setNormal(helper, item);
                renderVideo(helper, item);
                break;
            case 5:
                renderAI(helper, item);
                break;
            case 6:
                renderTips(helper, item);
                break;
            case 0:
                renderNoDate(helper, item);
                break;
            case 7:
                renderCreators(helper, item);
                break;
            case 8:
                renderRecommendedCreators(helper, item);
                break;
            default:
        }
    }

    //添加作者
    public void addAuthor(List<CreatorsRecommendListResult.RecordsBean> recordsBeans) {
        // Appends a further page of authors to the current row and lets that adapter notify the
        // change, which can trigger its next load-more check.
        if (consultantAdapter != null) {
            consultantAdapter.addData(recordsBeans);
        }
    }

    /**
     * Redraws one author card, for example after the follow state of its item has changed, so
     * convert shows the followed style.
     */
    public void updataAuthor(int position) {
        if (consultantAdapter != null) {
            consultantAdapter.notifyItemChanged(position);
        }
    }


    /**
     * Must be kept in step with the feed size for the last-item divider in setNormal to hide on
     * the right card.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    //推荐服务达人
    private void renderRecommendedCreators(BaseViewHolder helper, NewChannelsBean item) {
        // A new layout manager and adapter are made on every bind, so the field consultantAdapter
        // always points at the row bound last.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        //设置为横向滑动
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView rv_consultant = helper.getView(R.id.rv_consultant);
        rv_consultant.setLayoutManager(mLayoutManager);
        // getNum is the total number of authors expected, which the inner adapter compares with
        // its loaded count to decide when to ask for more.
        consultantAdapter = new RecommendedAuthorsAdapter(item.getRecordsBeansList(), item.getNum());

        helper.setVisible(R.id.tv_title_v, true);
        helper.setVisible(R.id.tv_title_vb, true);
        helper.setVisible(R.id.tv_title_vc, true);
        rv_consultant.setAdapter(consultantAdapter);


    }

    //达人开栏
    private void renderCreators(BaseViewHolder helper, NewChannelsBean item) {
        // Type 7 row: a horizontal list of creator columns with no paging or follow buttons.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        //设置为横向滑动
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView rv_creators = helper.getView(R.id.rv_consultant);
        rv_creators.setLayoutManager(mLayoutManager);

        rv_creators.setAdapter(new ConsultantAdapter(item.getCreatorsColumnListResults()));


    }

    /**
     * Once set there is no way to turn it off; it widens the video cards and shows dividers in
     * setNormal.
     */
    public void setShowLine() {
        showLine = true;
    }

    public void setHasTop(boolean hasTop) {
        this.hasTop = hasTop;
    }

    /**
     * Layout params are replaced outright, so the choice follows hasTop at each bind rather than
     * the XML values.
     */
    private void renderNoDate(BaseViewHolder helper, NewChannelsBean item) {
        helper.setVisible(R.id.ll_no_data, true);
        LinearLayout ll_no_data = helper.getView(R.id.ll_no_data);
        if (hasTop) {
            ll_no_data.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            ll_no_data.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Type 2 card: one wide image sized to the screen width and the first focus picture only.
     */
    private void renderLongItem(final BaseViewHolder helper, final NewChannelsBean item) {
        RoundImageView ci_long_pic = helper.getView(R.id.ci_long_pic);
        TextView tv_title = helper.getView(R.id.tv_title);
        LinearLayout ll_root = helper.getView(R.id.ll_root);

        // Height keeps a 122:375 ratio to the screen width; for a 1080 px wide screen, 1080 * 122
        // / 375 = 351 px, integer division dropping the fraction.
        int width = ScreenUtils.getScreenWidth();
        //长视频宽高122 375
        int height = width * 122 / 375;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ci_long_pic.getLayoutParams();
        layoutParams.height = height;
        ci_long_pic.setLayoutParams(layoutParams);

        tv_title.setText(item.getTitle());
        // Only index 0 is loaded; with a null or empty list nothing is loaded and the recycled
        // view keeps whatever image it showed before.
        if (item.getLookPointFocusPics() != null && item.getLookPointFocusPics().size() > 0) {
            for (int i = 0; i < item.getLookPointFocusPics().size(); i++) {
                if (i == 0) {
                    Glide.with(mContext)
                            .load(item.getLookPointFocusPics().get(i).getPicUrl())
                            .asBitmap()
                            .placeholder(R.drawable.icon_default_morentu)
                            .into(ci_long_pic);
                }
            }
        }
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetail(helper, item);
            }
        });
    }

    /**
     * A registered OnItemClick takes over navigation entirely; otherwise a missing link is built
     * from the lookPointId and written back into the item, so later taps reuse it, and the detail
     * page is opened as a web page.
     */
    private void jumpToDetail(BaseViewHolder baseViewHolder, NewChannelsBean item) {
        if (onItemClick != null) {
            onItemClick.clickItem(item, baseViewHolder.getLayoutPosition());
        } else {
            if (item.getLink() == null) {
                item.setLink("/ihkapp_web/app/newsV4/getNewsDetail.htm?lookPointId=" + item.getLookPointId());
            }
            JumpUtils.jumpWeb(mContext, "", item.getLink(), item.getLookPointId(), item.getTitle(), "8");
        }
    }

    /**
     * Type 3 card: up to three images in fixed slots, with the whole row hidden when the item has
     * no pictures.
     */
    private void renderTherePicView(BaseViewHolder helper, NewChannelsBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        LinearLayout ll_root = helper.getView(R.id.ll_root);


        tv_title.setText(item.getTitle());

        if (item.getLookPointFocusPics() != null && item.getLookPointFocusPics().size() > 0) {
            // In this holder setGone with true makes the view visible and false makes it gone.
            helper.setGone(R.id.ll_three_pic, true);
            // Pictures past the third are ignored; each of the first three goes to its own slot.
            for (int i = 0; i < item.getLookPointFocusPics().size(); i++) {
                if (i == 0) {
                    Glide.with(mContext)
                            .load(item.getLookPointFocusPics().get(i).getPicUrl())
                            .placeholder(R.drawable.defalut_pic)
                            .into((RoundImageView) helper.getView(R.id.ri_1));
                } else if (i == 1) {
                    Glide.with(mContext)
                            .load(item.getLookPointFocusPics().get(i).getPicUrl())
                            .placeholder(R.drawable.defalut_pic)
                            .into((RoundImageView) helper.getView(R.id.ri_2));
                } else if (i == 2) {
                    Glide.with(mContext)
                            .load(item.getLookPointFocusPics().get(i).getPicUrl())
                            .placeholder(R.drawable.defalut_pic)
                            .into((RoundImageView) helper.getView(R.id.ri_3));
                }
            }
            // A recycled holder may still hold images from an earlier item, or a pending load for
            // them, so unused slots have their Glide request cleared before the placeholder is
            // set; otherwise a late load could overwrite it.
            if (item.getLookPointFocusPics().size() < 2) {
                Glide.clear((View) helper.getView(R.id.ri_2));
                helper.setImageResource(R.id.ri_2, R.drawable.defalut_pic);
            }
            if (item.getLookPointFocusPics().size() < 3) {
                Glide.clear((View) helper.getView(R.id.ri_3));
                helper.setImageResource(R.id.ri_3, R.drawable.defalut_pic);
            }
        } else {
            helper.setGone(R.id.ll_three_pic, false);
        }

        tv_title.setText(item.getTitle());
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetail(helper, item);
            }
        });
    }


    public void setChildFragmentManager(FragmentManager childFragmentManager) {
        this.childFragmentManager = childFragmentManager;
    }

    /**
     * Type 1 card: a single image plus its own browse count, independent of the count set in
     * setNormal.
     */
    private void renderSingPic(final BaseViewHolder helper, final NewChannelsBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        LinearLayout ll_root = helper.getView(R.id.ll_root);

        helper.setText(R.id.tv_single_count, AppUtils.getShowNum(item.getBrowseNumber(), item.getLookPointBrowseNumber()));
        tv_title.setText(item.getTitle());
        if (item.getLookPointFocusPics() != null && item.getLookPointFocusPics().size() > 0) {
            for (int i = 0; i < item.getLookPointFocusPics().size(); i++) {
                if (i == 0) {
                    Glide.with(mContext)
                            .load(item.getLookPointFocusPics().get(i).getPicUrl())
                            .placeholder(R.drawable.defalut_pic)
                            .into((RoundImageView) helper.getView(R.id.ri_single_pic));
                }
            }
        }

        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetail(helper, item);
            }
        });
    }

    /**
     * Stops the tracked inline player and shows its pause overlay again; the fields are kept, so a
     * second call resets the same view again.
     */
    public void resetPlayLast() {
        if (lastPlayerView != null) {
            lastPlayerView.resetPlayer();
        }
        if (lastPouse != null) {
            lastPouse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 4 card: cover image, duration, inline player, optional strip of related houses, and
     * several tap targets leading to the video page.
     */
    private void renderVideo(final BaseViewHolder helper, final NewChannelsBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_views = helper.getView(R.id.tv_count);
        TextView tv_video_time = helper.getView(R.id.tv_video_time);
        RoundRectLayout roundlt = helper.getView(R.id.roundlt);


        //视频宽高比
        int width = ScreenUtil.getScreenWidth() - DensityUtil.dip2px(showLine ? 30 : 50);
        // The frame keeps a 325:235 ratio; with a width of 1000 px the height is 1000 * 235 / 325
        // = 723 px after integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 235 / 325);
        params.leftMargin = DensityUtil.dip2px(10);
        params.rightMargin = DensityUtil.dip2px(10);

        roundlt.setLayoutParams(params);


        ImageView iv_pic = helper.getView(R.id.iv_pic);

        tv_title.setText(item.getTitle());
        //时长
        if (item.getLiveDuration().contains(":")) {
            tv_video_time.setText(item.getLiveDuration());
        } else {
            tv_video_time.setText(secToTime(Integer.parseInt(item.getLiveDuration())));
        }

        if (item.getLookPointFocusPics() != null && item.getLookPointFocusPics().size() > 0)
            Glide.with(mContext)
                    .load(item.getLookPointFocusPics().get(0).getPicUrl())
                    .placeholder(R.drawable.defalut_pic)
                    .into((ImageView) helper.getView(R.id.iv_pic));

        SuperPlayerView mSuperPlayerView = helper.getView(R.id.spv_item);
        mSuperPlayerView.setmType(1);


        RelativeLayout rv_pouse = helper.getView(R.id.rv_pause);
        // The player view may have been recycled from the card that was playing; if it now shows
        // another item the playback is reset so the old video does not continue on the wrong card.
        if (mSuperPlayerView == lastPlayerView && playingItem != item) {
            resetPlayLast();
        }

        // Full-screen requests from the player are turned into opening the video page for this
        // item instead.
        mSuperPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                //全屏播放
                toNewVideo(item.getLookPointId(), item.getCreatorId());

            }

            @Override
            public void onStopFullScreenPlay() {

            }

            @Override
            public void onClickFloatCloseBtn() {
                LogUtils.d(TAG, "onClickFloatCloseBtn: ");
            }

            @Override
            public void onClickSmallReturnBtn() {
                LogUtils.d(TAG, "onClickFloatCloseBtn: ");
            }

            @Override
            public void onStartFloatWindowPlay() {
                LogUtils.d(TAG, "onClickFloatCloseBtn: ");
            }
        });

        // The related-items strip is shown when either list has entries, and the spacer view is
        // shown only when the strip is not.
        if ((item.getHouseList() != null && item.getHouseList().size() > 0) || (item.getCommunityListDtoList() != null && item.getCommunityListDtoList().size() > 0)) {
            helper.setGone(R.id.rv_vp, true);
            helper.setGone(R.id.view_padding, false);

            initHouse(helper, item.getHouseList(), item.getCommunityListDtoList());

        } else {
            helper.setGone(R.id.rv_vp, false);
            helper.setGone(R.id.view_padding, true);

        }
        // Tapping the cover opens the video page and remembers this card's count view so a new
        // count can be written back after returning.
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNewVideo(item.getLookPointId(), item.getCreatorId());
                tvBrowse = tv_views;
            }
        });
        //播放按钮
        ImageView iv_video_play = helper.getView(R.id.iv_video_play);
        iv_video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the listener is told first, then the previous player is reset and
                // its overlay restored, and only then are the new player, overlay and item
                // recorded and playback started.
                if (onItemClick != null) {
                    onItemClick.upDataBrowse(item, helper.getLayoutPosition());
                }
                if (lastPlayerView != null) {
                    lastPouse.setVisibility(View.VISIBLE);
                    lastPlayerView.resetPlayer();
                }

                lastPouse = rv_pouse;
                model.url = item.getVideoUrl();
                mSuperPlayerView.playWithModel(model);
                lastPlayerView = mSuperPlayerView;
                playingItem = item;
                rv_pouse.setVisibility(View.GONE);
                tvBrowse = tv_views;
            }
        });

        LinearLayout ll_root = helper.getView(R.id.ll_root);
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNewVideo(item.getLookPointId(), item.getCreatorId());
            }
        });
        rv_pouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNewVideo(item.getLookPointId(), item.getCreatorId());
            }
        });


    }

    /**
     * Formats seconds as MM:SS below one hour and HH:MM:SS otherwise: 125 gives "02:05", 3725
     * gives minute 62, hour 1, minute 2, second 5, so "01:02:05". Zero or negative input gives
     * "00:00", and 100 hours or more (360000 seconds and up) is capped at "99:59:59".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads values 0 to 9 with a leading zero; larger and negative numbers are returned as their
     * plain decimal text.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * Opening the video page also resets any inline player, so a card does not keep playing behind
     * the new screen.
     */
    private void toNewVideo(String lookPointId, String creatorId) {
        Bundle bundle = new Bundle();
        bundle.putString("lookPointId", lookPointId);
        bundle.putString("creatorId", creatorId);
        JumpUtils.jumpToNewsVideo(mContext, bundle);
        resetPlayLast();
    }

    /**
     * Fills the horizontal strip of house and community cards inside a video card, snapping one
     * card per page.
     */
    private void initHouse(BaseViewHolder helper, List<HouseLuxuryListBean> houseLuxuryListBeans, List<CommunityBean> communityBeans) {
        RecyclerView rv = helper.getView(R.id.rv_vp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // A recycled RecyclerView already carries the fling listener from an earlier bind, and
        // attaching a second snap helper then throws IllegalStateException; catching it keeps the
        // helper attached first.
        try {
            pagerSnapHelper.attachToRecyclerView(rv);
        } catch (IllegalStateException e) {

        }
        // Houses come first, then communities, in one untyped list for the card adapter. Each
        // non-null list is added.
        List beans = new ArrayList<>();
        if (houseLuxuryListBeans != null) {
            beans.addAll(houseLuxuryListBeans);
        }
        if (communityBeans != null) {
            beans.addAll(communityBeans);
        }
        HouseCardAdapter ncHouseAdapter = new HouseCardAdapter(beans);
        rv.setAdapter(ncHouseAdapter);
    }

    /**
     * Writes the count into the card remembered from the last video tap, at most once per tap,
     * because the reference is dropped after use; with no remembered card the call does nothing.
     */
    public void setShowBrowseNumber(String browseNumber) {
        if (tvBrowse != null) {
            tvBrowse.setText(browseNumber);
            tvBrowse = null;
        }
    }

    /**
     * 设置常规布局
     *
     * @param helper
     * @param item
     */
    private void setNormal(BaseViewHolder helper, NewChannelsBean item) {
        TextView text = helper.getView(R.id.tv_name);
        text.setText(item.getCreatorNickName());
        TextView tv_count = helper.getView(R.id.tv_count);

        // Type "2" always shows the browse count; for other types the count is hidden when the
        // first focus picture has type "3" and shown otherwise.
        if (item.getLookPointType().equals("2")) {
            String showNum = AppUtils.getShowNum(item.getBrowseNumber(), item.getLookPointBrowseNumber());
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(showNum);
        } else {
            if (item.getLookPointFocusPics() != null && item.getLookPointFocusPics().size() > 0 && ("3".equals(item.getLookPointFocusPics().get(0).getFocusPicType()))) {
                tv_count.setVisibility(View.GONE);
            } else {
                String showNum = AppUtils.getShowNum(item.getBrowseNumber(), item.getLookPointBrowseNumber());
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(showNum);
            }
        }


        text = helper.getView(R.id.tv_time);
        text.setText(DateUtils.setPTime(item.getPublishTime()));

        LinearLayout ll_root = helper.getView(R.id.ll_root);
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) ll_root.getLayoutParams();
        // Both branches set the margin because recycled views keep old params; only the very first
        // card gets defaultMarginTop.
        if (helper.getLayoutPosition() == 0) {
            lp.topMargin = DensityUtil.dip2px(defaultMarginTop);
        } else {
            lp.topMargin = DensityUtil.dip2px(0);
        }
        ll_root.setLayoutParams(lp);

        View v_news_line = helper.getView(R.id.v_news_line);
        // Not every layout has this divider, so the null check covers layouts without it; nothing
        // changes unless setShowLine was called.
        if (v_news_line != null) {
            if (showLine) {
                LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout ll_back = helper.getView(R.id.ll_back);
                lpLine.setMargins(0, DensityUtil.dip2px(5), 0, 0);
                ll_back.setLayoutParams(lpLine);
                // The divider is hidden only on the last card as counted by total, so it is
                // correct only when total matches the feed size.
                if (helper.getLayoutPosition() != total - 1) {
                    v_news_line.setVisibility(View.VISIBLE);
                } else {
                    v_news_line.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Type 6 card: four channel icons that open news lists, and three calculator shortcuts that
     * open WebViewActivity.
     */
    private void renderTips(final BaseViewHolder helper, final NewChannelsBean item) {
        int[] clickImages = new int[]{R.id.iv_tips1, R.id.iv_tips2, R.id.iv_tips3, R.id.iv_tips4};
        // Icon i opens the channel at index i, so the channel list needs at least four entries for
        // every icon to work.
        for (int i = 0; i < 4; i++) {
            int finalI = i;
            helper.setOnClickListener(clickImages[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getChannelListbeans() != null) {
                        ChannelListbean channelListbean = item.getChannelListbeans().get(finalI);
                        JumpUtils.jumpToNewsList(mContext, channelListbean.getChanneName(), "0", channelListbean.getChanneId());
                    }
                }
            });
        }

        //计算器
        int[] ll_tips_s = new int[]{R.id.ll_item1, R.id.ll_item2, R.id.ll_item3};
        int[] tv_tips_s = new int[]{R.id.tv_item1, R.id.tv_item2, R.id.tv_item3};
        String title[] = {"贷款成数", "房贷计算", "继承份额"};
        // Each calculator link is a base address from IP plus a fixed hash; the second set reuses
        // one calculator with different tabType values for the first two entries.
        String links[] = {
                IP.LOAN_PERCENTAGE + MD5Utils.md5("ihkapp_web"),
                IP.SELECT_WAP_FDJSQ + MD5Utils.md5("ihkapp_web"),
                IP.PORTION_OF_SUCCESSION + MD5Utils.md5("ihkapp_web")
        };

        String links1[] = {
                IP.SELECT_WAP_FDJSQ + MD5Utils.md5("ihkapp_web") + "&tabType=" + "0",
                IP.SELECT_WAP_FDJSQ + MD5Utils.md5("ihkapp_web") + "&tabType=" + "2",
                IP.PORTION_OF_SUCCESSION + MD5Utils.md5("ihkapp_web")
        };

        String title1[] = {"贷款计算", "公积金计算", "继承份额"};
        // Labels are chosen at bind time and the title and url again at click time, both by
        // AppUtils.isSubstation, so the two sets stay matched as long as that check gives the same
        // answer.
        for (int i = 0; i < 3; i++) {
            //文本
            if (!AppUtils.isSubstation(mContext)) {
                helper.setText(tv_tips_s[i], title[i]);
            } else {
                helper.setText(tv_tips_s[i], title1[i]);
            }
            int finalI = i;
            View.OnClickListener onClickListener;
            helper.setOnClickListener(ll_tips_s[i], onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebViewActivity.class);
                    if (AppUtils.isSubstation(mContext)) {
                        intent.putExtra("title", title1[finalI]);
                        intent.putExtra("url", links1[finalI]);
                    } else {
                        intent.putExtra("title", title[finalI]);
                        intent.putExtra("url", links[finalI]);
                    }
                    mContext.startActivity(intent);
                }
            });
        }

    }

    /**
     * Type 5 card: five icons, icon i opening the news list of channel i, so five channel entries
     * are needed.
     */
    private void renderAI(BaseViewHolder helper, NewChannelsBean item) {
        int[] clickImages = new int[]{R.id.icon_ai_news1, R.id.icon_ai_news2, R.id.icon_ai_news3, R.id.icon_ai_news4, R.id.icon_ai_news5};
        for (int i = 0; i < 5; i++) {
            int finalI = i;
            helper.setOnClickListener(clickImages[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelListbean channelListbean = item.getChannelListbeans().get(finalI);
                    JumpUtils.jumpToNewsList(mContext, channelListbean.getChanneName(), "0", channelListbean.getChanneId());
                }
            });
        }


    }

    private void addClickablePart(List<HouseLuxuryListBean> houseLuxuryListBeans, List<CommunityBean> communityBeans, TextView tvResult) {
        StringBuilder builder = new StringBuilder();
        for (HouseLuxuryListBean houseBean :
                houseLuxuryListBeans) {
            builder.append(houseBean.getPropertyName() + "、");
        }
        for (CommunityBean communityBean :
                communityBeans) {
            builder.append(communityBean.getPropertyName() + "、");
        }
        String result = builder.substring(0, builder.lastIndexOf("、")).toString();

        SpannableStringBuilder sp = new SpannableStringBuilder(result);
        for (HouseLuxuryListBean houseBean :
                houseLuxuryListBeans) {
            int start = result.indexOf(houseBean.getPropertyName());
            sp.setSpan(new ClickableSpan() {
                           @Override
                           public void onClick(View widget) {
                               JumpUtils.jumpToNewHouseDetail(mContext, String.valueOf(houseBean.getId()));
                           }

                           @Override
                           public void updateDrawState(TextPaint ds) {
                               ds.setColor(mContext.getResources().getColor(R.color.shallow_black));
                               ds.setUnderlineText(false);      //去除超链接的下划线
                           }
                       }
                    , start, start + houseBean.getPropertyName().length(), 0);

        }
        for (CommunityBean communityBean :
                communityBeans) {
            int start = result.indexOf(communityBean.getPropertyName());
            sp.setSpan(new ClickableSpan() {
                           @Override
                           public void onClick(View widget) {
                               JumpUtils.jumpToSecondEstateDetail(mContext, "", String.valueOf(communityBean.getId()));
                           }

                           @Override
                           public void updateDrawState(TextPaint ds) {
                               ds.setColor(mContext.getResources().getColor(R.color.shallow_black));
                               ds.setUnderlineText(false);      //去除超链接的下划线
                           }
                       }
                    , start, start + communityBean.getPropertyName().length(), 0);

        }
        tvResult.setText(sp, TextView.BufferType.SPANNABLE);
    }

    //达人
    private class ConsultantAdapter extends BaseQuickAdapter<NewChannelsBean.CreatorsColumnListResult, BaseViewHolder> {

        /**
         * Rows of creator columns; each card opens the creator's detail page as a web page built
         * from its author id.
         */
        public ConsultantAdapter(List<NewChannelsBean.CreatorsColumnListResult> recordsBeanList) {
            super(R.layout.item_consultant, recordsBeanList);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewChannelsBean.CreatorsColumnListResult item) {
            helper.setText(R.id.tv_author_name, item.getAuthorName());
            Glide.with(mContext).load(item.getAuthorHeadPic()).placeholder(R.mipmap.me_tx).into((ImageView) helper.getView(R.id.iv_head_pic));


            LinearLayout ll_consultant = helper.getView(R.id.ll_consultant);
            ll_consultant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "/ihkapp_web/app/newsV4/getLookPointCreatorDetail.htm?creatorId=" + item.getAuthorId();
                    JumpUtils.jumpWeb(mContext, "", url);
                }
            });
            // The end margin is fixed while the start margin depends on position and is set in
            // both branches because views are recycled; the params object is edited in place
            // without being set back on the view.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) ll_consultant.getLayoutParams();
            lp.setMarginEnd(DensityUtil.dip2px(20));
            if (helper.getLayoutPosition() == 0) {
                lp.setMarginStart(DensityUtil.dip2px(15));
            } else {
                lp.setMarginStart(DensityUtil.dip2px(0));
            }
        }
    }

    //达人2
    private class RecommendedAuthorsAdapter extends BaseQuickAdapter<CreatorsRecommendListResult.RecordsBean, BaseViewHolder> {
        /**
         * num is the total number of authors expected; requestedCount is the item count at which
         * more were last requested, -1 meaning none yet.
         */
        private int num = 0;
        private int requestedCount = -1;

        public RecommendedAuthorsAdapter(List<CreatorsRecommendListResult.RecordsBean> recordsBeans, int num) {
            super(R.layout.item_consultant_recommended, recordsBeans);
            this.num = num;
        }

        @Override
        protected void convert(BaseViewHolder helper, CreatorsRecommendListResult.RecordsBean item) {
            helper.setText(R.id.tv_author_name, item.getAuthorName());
            Glide.with(mContext).load(item.getAuthorHeadPic()).placeholder(R.mipmap.me_tx).into((ImageView) helper.getView(R.id.iv_head_pic));


            LinearLayout ll_consultant = helper.getView(R.id.ll_consultant);
            ll_consultant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "/ihkapp_web/app/newsV4/getLookPointCreatorDetail.htm?creatorId=" + item.getAuthorId();
                    JumpUtils.jumpWeb(mContext, "", url);
                }
            });
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) ll_consultant.getLayoutParams();
            // The first card gets a wider start margin than the rest; both branches are needed for
            // recycled views.
            if (helper.getLayoutPosition() == 0) {
                lp.setMarginStart(DensityUtil.dip2px(15));
            } else {
                lp.setMarginStart(DensityUtil.dip2px(10));
            }
            if (getItemCount() - 1 == helper.getLayoutPosition()) {
                Log.i("", "load....:" + helper.getLayoutPosition());
            }
            //设置关注
            TextView tv_follow = helper.getView(R.id.tv_follow);
            LinearLayout ll_follow = helper.getView(R.id.ll_follow);
            // Both states set the icon, background, text colour and label together so a recycled
            // card shows nothing from the other state.
            if (item.isFollow()) {
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_gou);
                ll_follow.setBackgroundResource(R.drawable.shape_gray_r14);
                tv_follow.setTextColor(Color.parseColor("#888888"));
                tv_follow.setText("已关注");

            } else {
                helper.setImageResource(R.id.iv_icon, R.mipmap.icon_white_add);
                ll_follow.setBackgroundResource(R.drawable.shape_red_r14);
                tv_follow.setTextColor(Color.WHITE);
                tv_follow.setText("关注");

            }
            // Follow is reported only for authors not yet followed, and setOnViewClick must have
            // been called before a tap on tv_follow.
            helper.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!item.isFollow()) {
                        onViewClick.follow(item, helper.getLayoutPosition());
                    }
                }
            });
            //添加更多
            if (getItemCount() < num) {
                if (helper.getLayoutPosition() == getItemCount() - 1 && requestedCount != getItemCount()) {
                    requestedCount = getItemCount();
                    onViewClick.addAuthor();
                }
            }

        }
    }

    /**
     * upDataBrowse is called when a video starts playing inline; clickItem replaces the default
     * navigation of the picture cards.
     */
    public interface OnItemClick {
        void upDataBrowse(NewChannelsBean item, int layoutPosition);

        void clickItem(NewChannelsBean item, int layoutPosition);
    }
}
