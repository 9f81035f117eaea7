/*
 * Shows one building tag: its name, a sale-status badge and a one-line summary of units, floors
 * and building type. newInstance stores the tag bean in the arguments, onCreate reads it, and
 * onCreateView inflates the layout, injects the text views through xUtils and fills them when the
 * bean is present.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.LouDongDetailBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LouDongInfoFragment extends Fragment {
    private LouDongDetailBean.ImgTagsBean imgTagsBean;
    private View mContentView;
    @ViewInject(R.id.tv_ll_num)
    TextView tv_ll_num;
    @ViewInject(R.id.tv_des)
    TextView tv_des;
    @ViewInject(R.id.tv_house_t)
    TextView tv_house_t;
    public static LouDongInfoFragment newInstance(LouDongDetailBean.ImgTagsBean ImgTagsBean) {
        Bundle args = new Bundle();
        args.putSerializable("data", ImgTagsBean);
        LouDongInfoFragment fragment = new LouDongInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
         // Stays null when there are no arguments, and then the views keep the layout's own text.
         imgTagsBean = (LouDongDetailBean.ImgTagsBean) getArguments().getSerializable("data");

        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.layout_new_house_loudong_info, null);
        // Injection must run before the bean is applied, because the three TextView fields are set
        // only by it.
        ViewUtils.inject(this, mContentView);
        if (imgTagsBean!=null){
            tv_ll_num.setText(imgTagsBean.getTagName());
            // getStatus() must be non-null here; "在售", "待售" and "售罄" each pick a badge background,
            // and any other status keeps the layout's default background while its text is still
            // shown.
            if (imgTagsBean.getStatus().equals("在售")) {
                tv_house_t.setBackgroundResource(R.drawable.round_orange_selling);
            } else if (imgTagsBean.getStatus().equals("待售")) {
                tv_house_t.setBackgroundResource(R.drawable.round_orange_wait_for_sell);
            }else if (imgTagsBean.getStatus().equals("售罄")){
                tv_house_t.setBackgroundResource(R.drawable.round_none);
            }
            tv_house_t.setText(imgTagsBean.getStatus());

           // With cell 2, top storey 18 and building type "板楼", the text reads "共2单元，最高18层，楼型板楼".
           tv_des.setText("共"+imgTagsBean.getCell()+"单元，最高"+imgTagsBean.getTopStorey()+"层，楼型"+imgTagsBean.getBuildingType());
        }
        return mContentView;
    }



}
