/*
 * Binds live-room records to cards showing a cover image, title, author name with a round avatar,
 * a summed like count, an optional tag label, and either a live badge or a time row. Every step of
 * a bind reads the same list element by position, and that position is kept in the card's tag for
 * the shared click handler. Card taps and like-icon taps both leave through the one listener set
 * by setOnRecyclerViewItemClickListener. The caller's list is kept rather than copied, so changes
 * to it need a notify call before they show.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.BroadcastRoomBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.FormatUtil;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ShapeUtils;
import com.brarinor.znzf.view.GlideCircle.CornerTransform;
import com.brarinor.znzf.view.GlideCircle.GlideCircleTransform;

import java.util.List;

public class MyBroadcastRoomRecyclerViewAdapter extends RecyclerView.Adapter<MyBroadcastRoomRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Null until setOnRecyclerViewItemClickListener is called; both click paths check it, so taps
     * are dropped while it is unset.
     */
    private MyBroadcastRoomRecyclerViewAdapter.onRecyclerViewItemClickListener mOnRecyclerViewItemClickListener = null;
    private List<BroadcastRoomBean.RecordsBean> list;

    public MyBroadcastRoomRecyclerViewAdapter(Context context, List<BroadcastRoomBean.RecordsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyBroadcastRoomRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;//获得一个View
        // Inflated without a parent, so layout_* attributes on the item layout's root are not
        // applied to the card.
        mView = View.inflate(context, R.layout.item_broadcast_room, null);
        //获得一个HOlder
        MyBroadcastRoomRecyclerViewAdapter.ViewHolder mViewHolder = new MyBroadcastRoomRecyclerViewAdapter.ViewHolder(mView);
        // The adapter itself handles card clicks; onClick recovers the position from the tag
        // written in onBindViewHolder.
        mView.setOnClickListener(this);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(MyBroadcastRoomRecyclerViewAdapter.ViewHolder holder, int position) {
        // Any exception in the bind, such as a malformed colour string in Color.parseColor, is
        // printed and ends this bind, leaving later fields of the row with whatever a recycled
        // view held.
        try{
            holder.itemView.setTag(position);

            holder.tv_content.setText(list.get(position).getTitle());
            //图片
            CornerTransform transformation = new CornerTransform(context, DensityUtil.dip2px(context, 5));
            transformation.setNeedCorner(true, true, false, false);
            // Cover width is half of the screen width minus 30 dp, and height keeps a 3:4 ratio
            // with integer division; e.g. a 1080 px screen where 30 dp is 90 px gives (1080 - 90)
            // / 2 = 495 px wide and 495 * 4 / 3 = 660 px high. The size is written on every bind,
            // so the XML size never applies.
            int width = (ScreenUtil.getScreenWidth()-DensityUtil.dip2px(30))/2;
            int height = width*4/3 ;

            Glide.with(context.getApplicationContext()).load(list.get(position).getFocusPic()).dontAnimate()
                    .placeholder(R.drawable.zbj_bg_pic)
                    .error(R.drawable.zbj_bg_pic)
                    .bitmapTransform( new CenterCrop(context), transformation)
                    .into(holder.iv_show_img);
            ViewGroup.LayoutParams layoutParams = holder.iv_show_img.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            holder.iv_show_img.setLayoutParams(layoutParams);

            //名称
            holder.tv_name.setText(list.get(position).getShowLiveAuthor());
            Glide.with(context.getApplicationContext()).load(list.get(position).getShowLiveAuthorHead()).placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).bitmapTransform(new GlideCircleTransform(context)).into(holder.iv_head_pic);

            // 点赞数
            double likenum = 0.0;
            // The like count is the sum of two string counters, each empty one read as 0. For 9500
            // + 800 = 10300, which is at least 10000, the value 1.03 is formatted by FormatUtil
            // and suffixed with W; for 9999 the text is 9999 after truncation to int. A
            // non-numeric string throws, is caught, and leaves the text at 0.
            String likeNum = "0";
            try {
                String allLikeNumStr = TextUtils.isEmpty(list.get(position).getThumbsUpNumber()) ? "0"
                        : list.get(position).getThumbsUpNumber();
                String allLookPointThumbsUpNum = TextUtils.isEmpty(list.get(position).getLookPointThumbsUpNumber()) ? "0"
                        : list.get(position).getLookPointThumbsUpNumber();
                likenum = Double.parseDouble(allLikeNumStr)
                        + Double.parseDouble(allLookPointThumbsUpNum);
                if (likenum >= 10000.0) {
                    likeNum = FormatUtil.formatDouble_2f(
                            likenum / 10000.0, 1, true)
                            + "W";
                } else {
                    likeNum = ((int) (likenum)) + "";
                }
            } catch (Exception e) {
                LogUtils.i("点赞数转换异常");
                e.printStackTrace();
            }
            holder.tv_likenum.setText(likeNum);

            // Chooses between two like icons by isThumbsUp; the icon is shown through Glide's
            // placeholder and error drawables.
            if (list.get(position).isThumbsUp()){
                Glide.with(context).load("").placeholder(R.mipmap.icon_fabulous002).error(R.mipmap.icon_fabulous002).into(holder.iv_likenum);
            }else {
                Glide.with(context).load("").placeholder(R.mipmap.icon_fabulous001).error(R.mipmap.icon_fabulous001).into(holder.iv_likenum);
            }
            // position is the bind-time index captured by this listener and is passed to
            // onImageClick with the icon view.
            holder.iv_likenum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRecyclerViewItemClickListener != null) {
                        mOnRecyclerViewItemClickListener.onImageClick(v, position);
                    }
                }
            });

            //类型
            holder.tv_type.setText(list.get(position).getAngleSpan());
            // The tag label is hidden when its text is empty. Its background is replaced only when
            // a colour string is present, so otherwise a recycled view keeps its previous
            // background.
            holder.tv_type.setVisibility(TextUtils.isEmpty(list.get(position).getAngleSpan()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(list.get(position).getAngleColorStr())) {
                holder.tv_type.setBackground(ShapeUtils.setRound_TopLeft_bottomRight(DensityUtil.dip2px(5), Color.parseColor(list.get(position).getAngleColorStr()),true,1));
            }

            // 直播中？
            holder.ll_broadcast_ing.setVisibility(list.get(position).getLiveFlag() && !list.get(position).getEndLiveFlag() ? View.VISIBLE : View.GONE);

            // 时间 直播预告还是重播时间
            holder.tv_time.setText(list.get(position).getLiveShowTime());
            holder.tv_live_ing.setText(list.get(position).getLiveShowTime());
            // The time row is the exact complement of the live badge: it shows unless liveFlag is
            // true and endLiveFlag is false. Both time views receive the same getLiveShowTime
            // text.
            holder.ll_time.setVisibility(list.get(position).getLiveFlag() && !list.get(position).getEndLiveFlag() ? View.GONE : View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        if (mOnRecyclerViewItemClickListener != null) {
            // The tag holds the Integer position written at bind time.
            mOnRecyclerViewItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_show_img;
        private final TextView tv_content;
        private final LinearLayout ll_time;
        private final TextView tv_time;
        private final TextView tv_live_ing;
        private final LinearLayout ll_broadcast_ing;
        private final ImageView iv_head_pic;
        private final TextView tv_name;
        private final TextView tv_likenum;
        private final TextView tv_type;
        private final ImageView iv_likenum;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_show_img = itemView.findViewById(R.id.iv_show_img);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_time = itemView.findViewById(R.id.ll_time);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_live_ing = itemView.findViewById(R.id.tv_live_ing);
            ll_broadcast_ing = itemView.findViewById(R.id.ll_broadcast_ing);
            iv_head_pic = itemView.findViewById(R.id.iv_head_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_likenum = itemView.findViewById(R.id.tv_likenum);
            tv_type = itemView.findViewById(R.id.tv_type);
            iv_likenum = itemView.findViewById(R.id.iv_likenum);
        }
    }

    /**
     * onItemClick reports a tap on the whole card, onImageClick a tap on the like icon; both pass
     * the position captured at bind time.
     */
    public  interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
        void onImageClick(View view, int position);

    }

    public void setOnRecyclerViewItemClickListener(MyBroadcastRoomRecyclerViewAdapter.onRecyclerViewItemClickListener mOnRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = mOnRecyclerViewItemClickListener;
    }


}
