/*
 * Shows search results for people, one row each with name, department, phone and a photo loaded
 * from the entry's photo value. Rows are recycled through a holder kept in the view tag. Photos
 * are loaded asynchronously by xUtils BitmapUtils, and one instance is shared across all rows.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SearchWeiDian_Info;
import com.brarinor.znzf.utils.ImageLoader;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class SearchweidianInfoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SearchWeiDian_Info.Datas> mlist;

    public ImageLoader imageLoader;
    /**
     * There is one BitmapUtils per adapter, so its placeholder settings apply to every row this
     * adapter binds.
     */
    BitmapUtils bitmapUtils;
    private String editView;
    /**
     * mlist is kept by reference; getCount, getItem and getView read it on each call.
     */
    public SearchweidianInfoAdapter(Context context, List<SearchWeiDian_Info.Datas> mlist,String editView) {
        this.context = context;
        this.mlist=mlist;
        inflater = LayoutInflater.from(context);
        this.imageLoader=new ImageLoader(context);
        bitmapUtils = new BitmapUtils(context);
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

    @Override
    public View getView(int position, View converView, ViewGroup viewGroup) {
        ViewHolper holper = null;
        if (converView == null) {
            holper = new ViewHolper();
            // Only fresh rows are inflated and searched for their views; recycled rows reuse the
            // holder from their tag.
            converView = inflater.inflate(R.layout.searchweidianitem_item, null);
            holper.Relats=(RelativeLayout)converView.findViewById(R.id.Relats);
            holper.imageView_1=(ImageView)converView.findViewById(R.id.imageView_1);
            holper.textview_fenghang=(TextView)converView.findViewById(R.id.textview_fenghang);
            holper.textview_name=(TextView)converView.findViewById(R.id.textView_name);
            holper.textview_phone=(TextView)converView.findViewById(R.id.textview_phone);
            converView.setTag(holper);
        } else {
            holper = (ViewHolper) converView.getTag();
        }
        holper.textview_name.setText(mlist.get(position).userName);
        holper.textview_fenghang.setText(mlist.get(position).departmentName);
        holper.textview_phone.setText(mlist.get(position).phone);
        // display starts loading this row's photo into the reused ImageView, replacing whatever
        // image the row showed before; the same drawable is then set as both the loading and the
        // load-failed placeholder.
        bitmapUtils.display(holper.imageView_1, mlist.get(position).photo);
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.drawable.mortgage_name));
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.drawable.mortgage_name));

        return converView;
    }

    class ViewHolper {
        public RelativeLayout Relats;
        public ImageView imageView_1;
        public TextView textview_fenghang;
        public TextView textview_name;
        public TextView textview_phone;
    }

}
