/*
 * Fills a ListView with news channel rows: setmList swaps in a list of entries and notifies the
 * view, and getView inflates or reuses a row, sizes its picture through getWith, starts the image
 * load with BitmapUtils and renders the title and abstract as one styled SpannableString. Row
 * widgets are cached in a ViewHolder stored as the row view's tag, so recycled rows skip
 * findViewById.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.NewsChannelsBean;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NewsChannelsAdapter extends BaseAdapter {

    private final String TAG = "NewsChannelsAdapter";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so getCount works before setmList is called; setmList replaces this
     * reference rather than copying into it.
     */
    private List<NewsChannelsBean.NewsChannelsListDataDetails> mList = new ArrayList<NewsChannelsBean.NewsChannelsListDataDetails>();
    /**
     * Rebuilt on every getView call, so it only ever carries the text of the row being bound at
     * that moment.
     */
    SpannableString msp;
    BitmapUtils bitmapUtils;
    public NewsChannelsAdapter(Context context) {
        super();
        this.context = context;

        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);

    }

    /**
     * The adapter keeps the caller's list object itself, so later changes to it show after the
     * next notifyDataSetChanged; each entry's isTop flag is then written to the warning log.
     */
    public void setmList(List<NewsChannelsBean.NewsChannelsListDataDetails> mList) {
        this.mList = mList;
        notifyDataSetChanged();
        for (int i = 0; i < this.mList.size(); i++) {
            LogUtils.w(TAG, "  --" + mList.get(i).getIsTop());

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder built once; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_newschannels_info,
                    null);

            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_houseinfo_title);
            holder.tvleftcor = (TextView) convertView
                    .findViewById(R.id.tv_left_cor_info);
            holder.rightImg = (ImageView) convertView
                    .findViewById(R.id.iv_houseinfo_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewsChannelsBean.NewsChannelsListDataDetails item = mList.get(position);
        String tittle = item.getTittle();

        // The image view is resized before BitmapUtils starts loading the URL into it.
        getWith(holder.rightImg);
        bitmapUtils.display(holder.rightImg, item.getImageUrl());

        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.pictures_no);

        // Title and abstract share one TextView, separated by a blank line and the abstract label.
        String tex = tittle+"\n\n【摘要】" + item.getNewsAbstract();
        msp = new SpannableString(tex);
        // The three spans cover only indices 0 to the title length: a 5-character title styles
        // characters 0 to 4 at 14 dp, bold and black, while the abstract keeps the TextView's own
        // style.
        msp.setSpan(new AbsoluteSizeSpan(14, true), 0, tittle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new StyleSpan(Typeface.BOLD), 0, tittle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tittle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.tvTitle.setText(msp);
        // Time and source share one line, separated by five spaces.
        holder.tvleftcor.setText(item.getShowTime()+"     "+ item.getDataSources());

        item.getIsHot().equals("1");
        item.getIsTop().equals("1");

        return convertView;
    }

    /**
     * Height keeps a 210:119 ratio to the width: on a 1080-pixel-wide screen, width is 1080 * 2 /
     * 6 = 360 and height is 360 * 119 / 210 = 204.
     */
    public void getWith(ImageView imageView){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //获得屏幕宽度的三分之一
        float width = ScreenUtil.getScreenWidth(context) * 2 / 6f;
        layoutParams.height = (int) ((width * 119) / 210);
        layoutParams.width = (int) width;
        imageView.setLayoutParams(layoutParams);
    }

    class ViewHolder {
        TextView tvTitle, tvleftcor, tvDetail;//title  //left_cor  //detail
        ImageView rightImg;
    }

    // --------------------------------------------------------

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an item across setmList calls.
        return position;
    }

}
