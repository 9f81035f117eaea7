/*
 * Shows a city picker: initTitle styles the title bar and initView binds a ListView to
 * ChooseCityAdapter over list_city. The list is created empty there, so the adapter's count
 * follows its size, and each row it draws shows the same fixed city text whatever its position.
 */
package com.brarinor.znzf.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends StatusBarActivity {
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback_black;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.listView)
    private ListView mListView;
    private ChooseCityAdapter mChooseCityAdapter;

    private List<String> list_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        // Fills the @ViewInject fields; it must follow setContentView and precede initTitle and
        // initView, which use those views.
        ViewUtils.inject(this);

        initTitle();
        initView();
    }

    private void initView() {
        list_city = new ArrayList<>();
        mChooseCityAdapter = new ChooseCityAdapter(this, list_city);
        mListView.setAdapter(mChooseCityAdapter);

        // A refresh is only requested when the list already holds entries.
        if (list_city.size() > 0) {
            mChooseCityAdapter.notifyDataSetChanged();
        }
    }

    private void initTitle() {
        // The title bar gets a light background with black centred text and a visible back arrow.
        RelativeLayout1.setBackgroundColor(getResources().getColor(R.color.white_f9f9f9));
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback_black.setVisibility(View.VISIBLE);
        title_bar_centre.setText("选择城市");
        title_bar_centre.setTextColor(Color.BLACK);
    }

    private class ChooseCityAdapter extends BaseAdapter {

        private Context context;
        private List<String> mList;
        private LayoutInflater inflater;

        public ChooseCityAdapter(Context context, List<String> mList) {
            this.context = context;
            this.mList = mList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Treats a null list as empty, giving zero rows.
            return (mList != null ? mList.size() : 0);
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolper viewHolper;
            // A fresh row is inflated and its TextView cached in a ViewHolper tag; recycled rows
            // reuse that holder.
            if (view == null) {
                viewHolper = new ViewHolper();
                view = inflater.inflate(R.layout.choose_city_list, null);
                viewHolper.textView_city = (TextView) view.findViewById(R.id.textView_city);

                view.setTag(viewHolper);
            } else {
                viewHolper = (ViewHolper) view.getTag();
            }

            viewHolper.textView_city.setText("广州");

            return view;
        }
    }

    /**
     * Holds the city TextView of one row so getView avoids repeated findViewById calls.
     */
    public class ViewHolper {
        TextView textView_city;
    }
}
