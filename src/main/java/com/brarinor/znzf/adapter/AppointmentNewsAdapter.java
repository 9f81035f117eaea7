/*
 * Fills appointment rows from one of two separately held lists, either new-house beans or
 * second/rent beans. Each setter stores its list together with a house type and then notifies the
 * list view. houseType then decides which list getCount, getItem and getView read; the other list
 * is kept but ignored. getView reuses a ViewHolder kept in the row tag, loads the thumbnail with
 * Glide, fills the text fields and passes the booking state to checkState for colouring.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.AppointmentNewHouseBean;
import com.brarinor.znzf.bean.AppointmentSecondRentHouseBean;
import com.brarinor.znzf.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentNewsAdapter extends BaseAdapter {
    private List<AppointmentNewHouseBean.DataBean.ListBean> newHouseBeanList = new ArrayList<>();
    private List<AppointmentSecondRentHouseBean.DataBean.ListBean> sendRentList = new ArrayList<>();
    /**
     * Chooses the backing list: AppUtils.TYPE_NEW selects newHouseBeanList and any other value
     * selects sendRentList. It is null until one of the setters runs.
     */
    private String houseType;
    private Context context;

    public AppointmentNewsAdapter(Context context) {
        this.context = context;
    }

    public List<AppointmentNewHouseBean.DataBean.ListBean> getNewHouseBeanList() {
        return newHouseBeanList;
    }

    public List<AppointmentSecondRentHouseBean.DataBean.ListBean> getSendRentList() {
        return sendRentList;
    }

    public void setSendRentList(String houseType, List<AppointmentSecondRentHouseBean.DataBean.ListBean> sendRentList) {
        this.sendRentList = sendRentList;
        this.houseType = houseType;
        notifyDataSetChanged();
    }

    /**
     * Besides notifyDataSetChanged, this also calls notifyDataSetInvalidated, which tells the
     * attached view that the earlier data is no longer valid.
     */
    public void setNewHouseBeanList(String houseType, List<AppointmentNewHouseBean.DataBean.ListBean> newHouseBeanList) {
        this.newHouseBeanList = newHouseBeanList;
        this.houseType = houseType;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        // Before either setter has run there is no type, so the list reports no rows instead of
        // picking a list.
        if (houseType == null)
            return 0;
        // Example: after setSendRentList(AppUtils.TYPE_RENT, a list of five items), this returns 5
        // whatever newHouseBeanList holds.
        if (houseType.equals(AppUtils.TYPE_NEW)) {
            return newHouseBeanList.size();
        } else {
            return sendRentList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (houseType.equals(AppUtils.TYPE_NEW)) {
            return newHouseBeanList.get(i);
        } else {
            return sendRentList.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        // A fresh row is inflated and its child views are looked up once; recycled rows get them
        // back from the tag, which avoids findViewById on every scroll.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_appointment, null);
            viewHolder.text_name = (TextView) view.findViewById(R.id.text_name);
            viewHolder.text_area = (TextView) view.findViewById(R.id.text_area);
            viewHolder.text_type = (TextView) view.findViewById(R.id.text_type);
            viewHolder.text_price = (TextView) view.findViewById(R.id.text_price);
            viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            viewHolder.iv_status = (ImageView) view.findViewById(R.id.iv_status);

            viewHolder.image_pic = (ImageView) view.findViewById(R.id.image_pic);
            viewHolder.rela_no_more = (RelativeLayout) view.findViewById(R.id.rela_no_more);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The cast in each branch matches the list that getItem reads for the same houseType, so
        // the two checks must stay in step.
        if (houseType.equals(AppUtils.TYPE_NEW)) {
            AppointmentNewHouseBean.DataBean.ListBean itemData = (AppointmentNewHouseBean.DataBean.ListBean) getItem(i);

            Glide.with(context)
                    .load(itemData.getSmall_pic_url())
                    .placeholder(R.drawable.defalut_pic)
                    .error(R.drawable.icon_default_deal)
                    .into(viewHolder.image_pic);
            viewHolder.text_name.setText(itemData.getPropertyTitle());
            viewHolder.text_area.setText(itemData.getPlateAreaStr());
            viewHolder.text_type.setText(itemData.getSquareList());
            viewHolder.text_price.setText(itemData.getPriceStr());
            // The overlay is hidden for valid items and shown for invalid ones, and it is set on
            // every bind, so a reused row never keeps the previous item's state.
            viewHolder.rela_no_more.setVisibility(itemData.getValid() ? View.GONE : View.VISIBLE);

            checkState(viewHolder.iv_status, viewHolder.tv_status, itemData.getBook_state(), itemData.getBookStateStr());

        } else if (houseType.equals(AppUtils.TYPE_RENT) || houseType.equals(AppUtils.TYPE_SECOND)) {
            AppointmentSecondRentHouseBean.DataBean.ListBean itemData = (AppointmentSecondRentHouseBean.DataBean.ListBean) getItem(i);

            Glide.with(context)
                    .load(itemData.getSmall_pic_url())
                    .placeholder(R.drawable.defalut_pic)
                    .error(R.drawable.icon_default_deal)
                    .into(viewHolder.image_pic);
            viewHolder.text_name.setText(itemData.getPropertyTitle());
            viewHolder.text_area.setText(itemData.getHuXingStr());
            viewHolder.text_type.setText(itemData.getSquare());
            viewHolder.text_price.setText(itemData.getPriceStr());
            // The second/rent bean exposes validity as isIsValid rather than getValid, but the
            // overlay rule is the same.
            viewHolder.rela_no_more.setVisibility(itemData.isIsValid() ? View.GONE : View.VISIBLE);

            checkState(viewHolder.iv_status, viewHolder.tv_status, itemData.getBook_state(), itemData.getBookStateStr());

        }

        return view;
    }

    /**
     * Sets the label text, then colours the label and the dot: grey text with bg_circle_grey_ for
     * AppUtils.TYPE_YIQUXIAO_SERVER or TYPE_YIGUOQI, and red text with bg_yello_ for every other
     * state.
     */
    private void checkState(ImageView iv_status, TextView tv_status, String book_state, String stateStr) {
        tv_status.setText(stateStr);
        if (book_state.equals(AppUtils.TYPE_YIQUXIAO_SERVER) || book_state.equals(AppUtils.TYPE_YIGUOQI)) {
            tv_status.setTextColor(context.getResources().getColor(R.color.gray_500));
            iv_status.setImageResource(R.drawable.bg_circle_grey_);
        } else {
            tv_status.setTextColor(context.getResources().getColor(R.color.red_main));
            iv_status.setImageResource(R.drawable.bg_yello_);
        }

    }

    private class ViewHolder {

        public TextView text_name;

        public TextView text_area;

        public TextView text_type;

        public TextView text_price;

        public TextView tv_status;

        public ImageView iv_status;

        public ImageView image_pic;

        public RelativeLayout rela_no_more;
    }
}
