/*
 * Shows the summary of one route search result: a duration, a distance, a detail that depends on
 * the route type, and a row of named segments. newInstance stores the result and an int type in
 * the arguments, onCreate reads them, and onCreateView inflates the layout, injects views through
 * xUtils and builds the text. Type selects one of four description formats.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.newHouseDetail.bean.MapSearchRearch;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MapNavigatorFragment extends Fragment {

    private MapSearchRearch mapSearchResult;
    private View mContentView;
    /**
     * Read from the "type" argument; only 0 to 3 produce a description, and any other value leaves
     * tv_des as inflated.
     */
    int type;
    @ViewInject(R.id.tv_ll_num)
    TextView tv_ll_num;
    @ViewInject(R.id.tv_des)
    TextView tv_des;
    @ViewInject(R.id.tv_house_t)
    TextView tv_house_t;
    @ViewInject(R.id.ll_lines)
    LinearLayout ll_lines;

    public static Fragment newInstance(MapSearchRearch mapSearchResult, int type) {
        Bundle args = new Bundle();
        args.putSerializable("data", mapSearchResult);
        args.putInt("type", type);
        MapNavigatorFragment fragment = new MapNavigatorFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mapSearchResult = (MapSearchRearch) getArguments().getSerializable("data");
            type = getArguments().getInt("type");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.fragemetn_map_navigator, null);
        ViewUtils.inject(this, mContentView);
        if (mapSearchResult != null) {

            // Rounds to a tenth of the unit. For example, 12345 / 100f gives 123.45, rounded
            // to 123, so disKm is 12.3 and the text reads "12.3公里". A non-positive value gives
            // "0.0公里".
            float disNum = mapSearchResult.getDis() > 0 ? Math.round(mapSearchResult.getDis() / 100f) : 0;
            float disKm = disNum / 10;
            String distance = disKm + "公里";
            String times = "";
            // A non-positive time leaves times empty, so the description then begins with " · ".
            if (mapSearchResult.getTimes() > 0) {
                // Hours are taken modulo 24 and minutes modulo 60; 5400 gives 1 and 30, "1小时30分钟",
                // and 90000 gives 1 and 0, just "1小时".
                int time1 = (int) Math.floor((mapSearchResult.getTimes() / 3600) % 24); //时
                int time2 = (int) Math.floor((mapSearchResult.getTimes() / 60) % 60); //分
                times = time1 > 0 ? time1 + "小时" : "";
                // A zero part is dropped, so a value under 60 yields an empty times string.
                times += time2 > 0 ? time2 + "分钟" : "";

            }
            // Type 0 adds the steps count as stations and labels the distance as walking, so 1800
            // with 5 steps and 2500 reads "30分钟 · 5站 · 步行2.5公里"; type 1 adds the steps count as
            // traffic lights instead, and types 2 and 3 show only time and distance.
            if (type == 0) {
                String steps = " · " + mapSearchResult.getSteps() + "站";
                tv_des.setText(times + steps + " · 步行" + distance);
            } else if (type == 1) {
                String lights = " · " + mapSearchResult.getSteps() + "个红绿灯";
                tv_des.setText(times + " · " + distance + lights);
            } else if (type == 2) {
                tv_des.setText(times + " · " + distance);
            } else if (type == 3) {
                tv_des.setText(times + " · " + distance);
            }

            if (mapSearchResult.getNames() != null && mapSearchResult.getNames().size() > 0){
                // The row is cleared before adding, so a rebuilt view holds no earlier entries.
                ll_lines.removeAllViews();
                for (int i = 0; i < mapSearchResult.getNames().size(); i++) {
                    String txt = mapSearchResult.getNames().get(i);
                    // Empty names are skipped entirely, so they get no row.
                    if (!TextUtils.isEmpty(txt)){
                        View inflate = View.inflate(getContext(), R.layout.item_show_txt, null);
                        TextView tv_name = inflate.findViewById(R.id.tv_name);
                        ImageView iv_icon = inflate.findViewById(R.id.iv_icon);
                        tv_name.setText(txt);
                        // The connector icon is hidden only for the entry at the last index of the
                        // list.
                        if (i == mapSearchResult.getNames().size() - 1) {
                            iv_icon.setVisibility(View.GONE);
                        }
                        ll_lines.addView(inflate);
                    }

                }
            }
        }
        return mContentView;
    }

}
