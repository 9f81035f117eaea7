/*
 * Lists search counts per house type, one row per type showing its label and how many matching
 * listings exist, and opens the matching listing screen when a row is tapped. The search keyword
 * given at construction, or replaced later through editView(String), is sent to that screen
 * together with the row's house type and a marker saying the user came from search. Rows are
 * recycled through a holder kept in the view's tag, and the click listener is set again on every
 * getView call.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.HouseActivity;
import com.brarinor.znzf.activity.NewHouseActivity;
import com.brarinor.znzf.bean.SearchAvailabilityNum_Info;

import java.util.List;

public class SearchHouseInfoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SearchAvailabilityNum_Info.Data> mlist;
    private String editView;
    private List list;
    /**
     * mlist is held by reference and read live by getCount, getItem and getView; if editView is
     * null, the keyword extra is sent as null.
     */
    public SearchHouseInfoAdapter(Context context, List<SearchAvailabilityNum_Info.Data> mlist,String editView) {
        this.context = context;
        this.mlist=mlist;
        inflater = LayoutInflater.from(context);
        this.editView=editView;

    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Replaces the keyword used by later taps, including taps on rows already shown, since each
     * listener reads this field at click time; returns the value it was given.
     */
    public String editView(String editView) {
        this.editView=editView;
        return editView;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {
        ViewHolper holper = null;
        // Only a fresh row is inflated and searched for its views; a recycled row already carries
        // its holder as its tag.
        if (converView == null) {
            holper = new ViewHolper();
            converView = inflater.inflate(R.layout.searchhouseitem_item, null);
            holper.Relats=(RelativeLayout)converView.findViewById(R.id.Relats);
            holper.textview_name=(TextView)converView.findViewById(R.id.textview_name);
            holper.textview_num=(TextView)converView.findViewById(R.id.textview_num);
            converView.setTag(holper);
        } else {
            holper = (ViewHolper) converView.getTag();
        }
        holper.textview_name.setText(mlist.get(position).getHousetype());
        // Appends a fixed text suffix to the count, so a count of 5 shows as 5 followed by that
        // suffix.
        holper.textview_num.setText(mlist.get(position).getHousecount()+"条信息");
        // A new listener replaces the old one on each bind, because a recycled row would otherwise
        // open the type of the position it showed before; position is final so the anonymous class
        // can capture it.
        holper.Relats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the target by exact label match: the new-home label opens
                // NewHouseActivity, and each other recognised label opens HouseActivity with its
                // own type code. A label that matches none of the seven branches does nothing on
                // tap.
                if(mlist.get(position).getHousetype().equals("新房")){
                    Intent intent = new Intent(context, NewHouseActivity.class);
                    intent.putExtra("type","NEW_PROPERTY_TYPE");
                    intent.putExtra("keyword", editView);
                    intent.putExtra("fromtype", "search");
                    intent.putExtra("housetype", mlist.get(position).getHousetype());
                    context.startActivity(intent);
                }else if(mlist.get(position).getHousetype().equals("二手房")){
                    Intent intent = new Intent(context, HouseActivity.class);
                    intent.putExtra("type","SECOND_PROPERTY_TYPE");
                    intent.putExtra("keyword", editView);
                    intent.putExtra("fromtype", "search");
                    intent.putExtra("housetype", mlist.get(position).getHousetype());
                    context.startActivity(intent);
                }else if(mlist.get(position).getHousetype().equals("租房")){
                    Intent intent = new Intent(context, HouseActivity.class);
                    intent.putExtra("type","RENT_PROPERTY_TYPE");
                    intent.putExtra("keyword", editView);
                    intent.putExtra("fromtype", "search");
                    intent.putExtra("housetype", mlist.get(position).getHousetype());
                    context.startActivity(intent);
                }else if(mlist.get(position).getHousetype().equals("商铺出租")){
                    Intent intent = new Intent(context, HouseActivity.class);
                    intent.putExtra("type","STORE_SALES");
                    intent.putExtra("keyword", editView);
                    intent.putExtra("fromtype", "search");
                    intent.putExtra("housetype", mlist.get(position).getHousetype());
                    context.startActivity(intent);
                }else if(mlist.get(position).getHousetype().equals("商铺出售")){
                    Intent intent = new Intent(context, HouseActivity.class);
                    intent.putExtra("type","STORE_SALES");
                    intent.putExtra("keyword", editView);
                    intent.putExtra("fromtype", "search");
                    intent.putExtra("housetype", mlist.get(position).getHousetype());
                    context.startActivity(intent);
                }else if(mlist.get(position).getHousetype().equals("写字楼出租")){
                    Intent intent = new Intent(context, HouseActivity.class);
                    intent.putExtra("type","OFFICE_SALES");
                    intent.putExtra("keyword", editView);
                    intent.putExtra("fromtype", "search");
                    intent.putExtra("housetype", mlist.get(position).getHousetype());
                    context.startActivity(intent);
                }else if(mlist.get(position).getHousetype().equals("写字楼出售")){
                    Intent intent = new Intent(context, HouseActivity.class);
                    intent.putExtra("type","OFFICE_SALES");
                    intent.putExtra("keyword", editView);
                    intent.putExtra("fromtype", "search");
                    intent.putExtra("housetype", mlist.get(position).getHousetype());
                    context.startActivity(intent);
                }
            }
        });

        return converView;
    }

    class ViewHolper {
        public RelativeLayout Relats;
        public TextView textview_name;
        public TextView textview_num;
    }

}
