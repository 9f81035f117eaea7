/*
 * Builds a recommended-house block backed by a ListView for a landing page. The constructor
 * inflates the layout once, injects the views, and attaches a CommonAdapter that renders each
 * entry of houseList. It then hides the block until a setRecommend call supplies a non-empty list.
 * setRecommend replaces houseList and refreshes the adapter. Item clicks open the new-house detail
 * by id, and the "more" row fires MyCallBack with "NEW".
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.ListHouseTagUtil;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.view.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class HouseModule{

    @ViewInject(R.id.linear_top)
    private LinearLayout linear_top;

    @ViewInject(R.id.layout_more)//点击查看更多
    private RelativeLayout layout_more;

    @ViewInject(R.id.myListView)//房源列表
    private MyListView myListView;

    @ViewInject(R.id.textView_top)
    private TextView textView_top;

    @ViewInject(R.id.textView_bottom)
    private TextView textView_bottom;

    private List<FirstIndexFragmentBean.HouseListBean> houseList = new ArrayList<>();//房源列表

    private CommonAdapter adapter;

    private Context context;

    private View convertView;

    public HouseModule(Context context) {
        this.context = context;
        // Inflated once here; getConvertView returns this same view on every call, and
        // setRecommend toggles its visibility.
        this.convertView = LayoutInflater.from(context).inflate(R.layout.layout_main_recommend, null);
        ViewUtils.inject(this, convertView);

        // Binds each row from a HouseListBean; the adapter is given houseList, which setRecommend
        // clears and refills before calling notifyDataSetChanged.
        adapter = new CommonAdapter<FirstIndexFragmentBean.HouseListBean>(context, houseList, R.layout.layout_main_item_house1) {
            @Override
            public void convert(ViewHolder viewHolder, FirstIndexFragmentBean.HouseListBean houseListBean, int position) {
                //数据渲染...
                viewHolder.setVisble(R.id.view_list_divider, true);//显示分割线
                viewHolder.setText(R.id.text_name, houseListBean.getRecommendTitle());//房源名字
                viewHolder.setText(R.id.text_area, houseListBean.getAreaName() + "-" + houseListBean.getPlateName());//房源区域位置
                viewHolder.setHtmlText(R.id.text_price, "<big><font>" + houseListBean.getReferencePrice() + "</font></big>" + houseListBean.getUnit());//房源价格
                viewHolder.setVisble(R.id.iv_video_icon, houseListBean.haveVideo);//设置是否有视频
                viewHolder.setImageWithUrl(R.id.image_pic, houseListBean.getSmallPicUrl(), R.drawable.defalut_pic);//房源图片
                // Only a semicolon after the first character counts as a list separator. For
                // "89;120" the row shows "89   120   ", with trailing spaces. A string that starts
                // with ";" or has no semicolon is shown as it is.
                if (houseListBean.getSquareList() != null && houseListBean.getSquareList().indexOf(";") > 0) {
                    String squarest = "";
                    String[] squarestr = houseListBean.getSquareList().split(";");
                    for (int i = 0; i < squarestr.length; i++) {
                        squarest += squarestr[i] + "   ";
                    }
                    viewHolder.setText(R.id.text_type, squarest);
                } else {
                    viewHolder.setText(R.id.text_type, houseListBean.getSquareList() );//暂时只有一个面积
                }
                viewHolder.setVisble(R.id.iv_vr_icon, houseListBean.haveVr);//设置是否有Vr
                ListHouseTagUtil.getAutoTagManager(context,
                        houseListBean.getTag(),
                        houseListBean.getSaleBeginStatus(),
                        (ViewGroup) viewHolder.getView(R.id.layout_label));//标签
                // The icon is visible only when getIsHaveAir returns exactly "1"; null or any
                // other value hides it.
                viewHolder.setVisble(R.id.iv_hangpai_icon,
                        houseListBean.getIsHaveAir() != null && houseListBean.getIsHaveAir().equals("1") ? true : false
                );//0不挂牌 1挂牌
                // Several property usages are joined with a light-colored separator by textType
                // before being set as HTML.
                viewHolder.setHtmlText(R.id.layout_label_type,textType(houseListBean.getPropertyUsage()));
            }
        };
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into houseList.
                FirstIndexFragmentBean.HouseListBean houseListBean = houseList.get(position);
                if (houseListBean != null) {
                    JumpUtils.jumpToNewHouseDetail(context, "" + houseListBean.getId());
                }
            }
        });
        //点击查看更多
        layout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转新房列表
                MyCallBack.newInstance(context).set("NEW", "", "");
            }
        });
        // Stays hidden until setRecommend receives at least one house.
        convertView.setVisibility(View.GONE);
    }


    public View getConvertView() {
        return convertView;
    }

    /**
     * 设置房源
     *
     * @param list
     */
    public void setRecommend(List<FirstIndexFragmentBean.HouseListBean> list) {
        // A null or empty list hides the whole block, and houseList is still cleared so that no
        // stale rows remain.
        convertView.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        houseList.clear();
        if (list != null && list.size() > 0) {//房源
            houseList.addAll(list);
            // The "more" row is only ever made visible here, never hidden; once it has been shown
            // it stays visible through later empty lists.
            layout_more.setVisibility(View.VISIBLE);

        }
        myListView.setFocusable(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置房源
     *
     * @param list
     */
    public void setRecommend(List<FirstIndexFragmentBean.HouseListBean> list, String type, String title) {
        // The header row is shown only for a non-empty type, and the "more" row only for a
        // non-empty title. Null values are shown as empty text.
        linear_top.setVisibility(type != null && !type.equals("") ? View.VISIBLE : View.GONE);
        layout_more.setVisibility(title != null && !title.equals("") ? View.VISIBLE : View.GONE);
        textView_top.setText(type == null ? "" : type);
        textView_bottom.setText(title == null ? "" : title);
        convertView.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        houseList.clear();
        if (list != null && list.size() > 0) {//房源
            houseList.addAll(list);
            // This overrides the title check above: whenever there are items, the "more" row is
            // shown even with an empty title.
            layout_more.setVisibility(View.VISIBLE);
        }
        myListView.setFocusable(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 物业类型过滤
     *
     * @param content
     * @return
     */
    private String textType(String content) {
        // Splits on commas only when the first comma comes after the first character. For example,
        // "A,B" becomes "A" followed by a light-colored "&nbsp;|&nbsp;" and then "B". Text without
        // such a comma is returned as it is, and null becomes "".
        String type = "";
        //判断是否包含多个物业类型
        if (content != null && content.indexOf(",") > 0) {
            String[] sqrt = content.split(",");

            for (int i = 0; i < sqrt.length; i++) {
                if (type == "") {
                    type = sqrt[i];
                } else {
                    if (sqrt.length != i) {
                        type += "<font color='#f2f3f7'>&nbsp;" + "|" + "&nbsp;</font>" + sqrt[i];
                    }
                }

            }
        } else {
            type += content == null ? "" : content;
        }
        return type;
    }
}
