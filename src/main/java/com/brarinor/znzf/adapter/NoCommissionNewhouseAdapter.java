/*
 * Feeds a ListView with estate rows from a list held by reference. getView delegates to
 * getListView, which inflates a row once and caches its child views in a holder stored as the
 * view's tag. Later calls reuse that holder to rebind name, area, price range and title. A row
 * whose item is checked gets a gray background and a fade animation, and an unchecked row gets a
 * transparent one. Animation applies the same highlight to any given ImageView through one lazily
 * created RunnableTask, which sets the highlight on the main thread.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.NoCommissionNewHouse;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.UIUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class NoCommissionNewhouseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private Context context;
    /**
     * The adapter keeps this reference and does not copy it. A null list makes getCount return 0.
     */
    private List<NoCommissionNewHouse.NCnNewHouse> listCnNewHouses;
    private RunnableTask runnableTask;
    /**
     * The screen width is read once at construction and later limits how wide the estate name can
     * grow.
     */
    private int screenWidth;

    public NoCommissionNewhouseAdapter(Context context, List<NoCommissionNewHouse.NCnNewHouse> listCnNewHouses) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(this.context);

        this.listCnNewHouses = listCnNewHouses;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        return listCnNewHouses == null ? 0 : listCnNewHouses.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null when the list is null. Otherwise it returns the element at
        // position.
        return listCnNewHouses == null ? null : listCnNewHouses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getListView(position, convertView, parent);
    }

    /**
     * A null convertView means a new row. The row is inflated, its children are looked up once and
     * the holder is stored in the tag. A recycled row reads the holder back instead of calling
     * findViewById again.
     */
    public View getListView(int position, View convertView, ViewGroup parent) {
        ComponentsListView cnView;
        if (convertView == null) {
            cnView = new ComponentsListView();
            convertView = inflater.inflate(R.layout.item_nocommssion_newhouse_list, null);
            cnView.iv_housepic = (ImageView) convertView.findViewById(R.id.iv_housepic);
            cnView.tv_housename = (TextView) convertView.findViewById(R.id.tv_housename);
            cnView.tv_housearea = (TextView) convertView.findViewById(R.id.tv_housearea);
            cnView.tv_houseprice = (TextView) convertView.findViewById(R.id.tv_houseprice);
            cnView.tv_housedescrible = (TextView) convertView.findViewById(R.id.tv_housedescrible);
            cnView.tv_item_leftbackground = (ImageView) convertView.findViewById(R.id.tv_item_leftbackground);
            cnView.tv_item_leftbackground.setTag("Animation");
            convertView.setTag(cnView);
        } else {
            cnView = (ComponentsListView) convertView.getTag();
        }

        // This is only reached for positions below getCount, so the list is non-null here.
        NoCommissionNewHouse.NCnNewHouse temp = listCnNewHouses.get(position);

        // A null or empty URL skips the image load entirely.
        if (temp.getImageUrl() != null && !temp.getImageUrl().isEmpty())
            bitmapUtils.display(cnView.iv_housepic, temp.getImageUrl());

        cnView.tv_housename.setText(temp.getEstateName() == null ? "" : temp.getEstateName().trim());
        //名称最大宽度为屏幕宽度减去220dp
        int width = DensityUtil.dip2px(context, 220);
        // For example, on a 1080px screen at density 3, 220dp becomes 660px, so the name is capped
        // at 420px.
        int i2 = screenWidth - width;
        cnView.tv_housename.setMaxWidth(i2);

        cnView.tv_housearea.setText(temp.getAreaName() == null ? "" : temp.getAreaName());

        // The price is written only when both bounds are present, for example "8000-12000元/m²".
        // Otherwise the price text is cleared.
        if (temp.getReferencePriceLow() != null && temp.getReferencePriceHigh() != null)
            cnView.tv_houseprice.setText(temp.getReferencePriceLow() + "-" + temp.getReferencePriceHigh() + "元/m²");
        else
            cnView.tv_houseprice.setText("");

        // A null title is shown as empty text, so a recycled row does not keep the text of an
        // earlier item.
        cnView.tv_housedescrible.setText(temp.getHouseTitle() != null ? temp.getHouseTitle() : "");

        // Both branches reset the background, because a recycled view may carry the previous
        // item's highlight.
        if (temp.checked) {
            cnView.tv_item_leftbackground.setBackgroundResource(R.color.gray_400);
            cnView.tv_item_leftbackground.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.fade_to_doubleside));
        } else
            cnView.tv_item_leftbackground.setBackgroundResource(R.color.transparent);

        return convertView;
    }

    /**
     * Holds one target view and state, then posts itself. The fields are read only when run
     * executes on the main thread.
     */
    public class RunnableTask implements Runnable {

        private ImageView iv;
        private boolean state;

        public void setdate(ImageView iv1, boolean state1) {
            iv = iv1;
            state = state1;
            // setdate stores the target and state before posting, so run sees the values from this
            // call.
            UIUtils.runInMainThread(this);
        }


        @Override
        public void run() {
            if (state) {
                iv.setBackgroundResource(R.color.gray_400);
                iv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_to_doubleside));
            } else {
                iv.setBackgroundResource(R.color.transparent);
            }
        }

    }

    /**
     * The single RunnableTask is created on first use and reused by every later call.
     */
    public void Animation(ImageView iv, boolean state) {
        if (runnableTask == null)
            runnableTask = new RunnableTask();
        runnableTask.setdate(iv, state);
    }

    //列表对象
    private static class ComponentsListView {
        public ImageView iv_housepic;
        public TextView tv_housename;
        public TextView tv_housearea;
        public TextView tv_houseprice;
        public TextView tv_housedescrible;
        public ImageView tv_item_leftbackground;
    }
}
