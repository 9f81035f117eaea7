/*
 * Supplies one page's slice of a shared list to a GridView, mapping each grid position p to list
 * index p + mIndex * mPagerSize. getCount, getItem, getItemId and getView all apply that same
 * offset. getView reuses row views through a ViewHolder kept in the view tag and sets only the
 * title text from getModelName.
 */
package com.brarinor.znzf.mvvm.view.widget.pagegridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.result.HomeResponse;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<HomeResponse.MiddleListBean> listData;//存储gridView适配的数据
    private int mIndex;//页数下标，表示第几页，从0开始
    private int mPagerSize;//每页显示的最大条数
    private LayoutInflater inflater;

    public MyGridViewAdapter(Context mContext, List<HomeResponse.MiddleListBean> listData,
                             int mIndex, int mPagerSize) {
        this.context = mContext;
        // The list is held by reference and not copied; MyPagerView passes the same list to every
        // page's adapter.
        this.listData = listData;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The last page gets the remainder: with 10 items and page size 4, index 1 gives 10 <= 8 false
     * so 4, and index 2 gives 10 <= 12 true so 10 - 8 = 2.
     */
    @Override
    public int getCount() {
        //return an int determining the number of views this adapter will return.
        //返回一个int值表示Gridview显示的item数目。
        //当不满一页的时候，listData有多少就显示多少，大于1页的时候、最后一页未必就是满一页的
        return (listData.size() <= (mIndex + 1) * mPagerSize) ? (listData.size() - mIndex * mPagerSize) : mPagerSize;
        //如：共13个元素，每页显示4个，共4页，第四页只需显示1个元素，元素下标为12
    }

    @Override
    public Object getItem(int position) {
        //return the data item at the specified position.
        //返回指定位置处的数据item.
        //listData列表的下标，其实是每页的position + 每页最大数目*当前index，如第2页的position为1，每页最大数目为12，当前为第2页，所以这里应该取出的position为 1 + 12*(2-1)=13，即列表中下标为13的数据。
        int pos = position + mIndex * mPagerSize;
        // There is no bounds check, so position must be below getCount for pos to stay under
        // listData.size().
        return listData.get(pos);
    }

    /**
     * The id is the absolute list index, so ids do not repeat across the pages that share
     * listData.
     */
    @Override
    public long getItemId(int position) {
        //return the position of the specified data item.
        //返回指定数据项的位置。
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 1、创建convertView、初始化相关的唯一ID的控件(优化)
        //2、给相关控件绑定数据

        ViewHolder viewHolder;
        // convertView is null when the GridView has no recycled row; otherwise its tag already
        // holds the ViewHolder built below, so the findViewById lookups run once per row view.
        if (convertView == null) {
            //填充条目布局
            convertView = inflater.inflate(R.layout.item_union, parent,false);
            //条目布局里的子控件实例化
            viewHolder = new ViewHolder();
            viewHolder.imgUrl=(ImageView) convertView.findViewById(R.id.iv_union_pic);
            viewHolder.proName=(TextView) convertView.findViewById(R.id.tv_union_title);
            viewHolder.tvContent=(TextView)convertView.findViewById(R.id.tv_union_content);
            // 给当前条目对应的视图打唯一标记
            convertView.setTag(viewHolder);
        } else {
            //存在标记的convertView
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //绑定数据
        int itemNum = position + mIndex * mPagerSize;
        // This uses the same offset as getItem, so the bound bean is the one getItem(position)
        // returns.
        HomeResponse.MiddleListBean resultsBean = listData.get(itemNum);
        viewHolder.proName.setText(resultsBean.getModelName());
        return convertView;
    }
    class ViewHolder {
        private ImageView imgUrl;
        private TextView proName;
        private TextView tvContent;
    }
}
