/*
 * Bottom dialog with two tabs, "住房" and "商业", each a MassageFindHouseCardListFragment created with
 * type "house" or "business". The send button walks both pages' beans, gathers those marked
 * selected into one list, hands it to the CallBackList and closes the dialog. onCreateView sets up
 * the window, then initView finds the pager and indicator, then initViewPager fills fragments,
 * which the send handler later reads.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.view.fragment.MassageFindHouseCardListFragment;
import com.brarinor.znzf.utils.CommonNavigatorUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class FindHouseListPopupWindow extends DialogFragment {
    private LinearLayout llContent;
    private ViewPager viewPager;
    /**
     * Tab pages in the same order as the indicator titles; pager position i is index i here.
     */
    private ArrayList<MassageFindHouseCardListFragment> fragments;
    /**
     * Reused result list: it is cleared on each send, and the same instance is passed to the
     * callback every time.
     */
    private List<UserSubscribeBean> myList = new ArrayList<>();
    private CallBackList callBackList;

    /**
     * Constructor with no arguments, as fragments are re-created without arguments; a dialog built
     * this way has no callback, so its send button does nothing.
     */
    public FindHouseListPopupWindow() {
    }

    public FindHouseListPopupWindow(CallBackList callBackList) {
        this.callBackList = callBackList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bottom_select_find_card, null);
        // Sets a transparent (colour 0) window background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);

        final Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_bottom_select_find_card);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Pins the window to the bottom edge at full width.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        setupDialog(dialog, R.style.BottomDialog);

        initView(view);
        // Order matters: initView must have found viewPager before it is passed here.
        initViewPager(viewPager);
        return view;
    }

    public interface CallBackList {
        void getList(List<UserSubscribeBean> beans);
    }

    private void initView(View view) {
        llContent = view.findViewById(R.id.ll_content);
        viewPager = llContent.findViewById(R.id.view_pager);
        MagicIndicator magicIndicator = llContent.findViewById(R.id.magicIndicator);
        String[] list = new String[]{"住房", "商业"};
        magicIndicator.setNavigator(CommonNavigatorUtils.getCommon(getContext(), list, viewPager));
        ViewPagerHelper.bind(magicIndicator, viewPager);

        Button okBtn = llContent.findViewById(R.id.tv_send);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the tap is ignored and the dialog stays open.
                if (callBackList != null) {
                    myList.clear();
                    // E.g. two selected cards on the housing page and one on the business page
                    // give a list of three, with the housing cards first.
                    for (int i = 0; i < fragments.size(); i++) {
                        for (int j = 0; j < fragments.get(i).getBeans().size(); j++) {
                            UserSubscribeBean bean = fragments.get(i).getBeans().get(j);
                            if (bean.isSelect()) {
                                myList.add(bean);
                            }
                        }
                    }
                    callBackList.getList(myList);
                    dismiss();
                }
            }
        });

    }

    private void initViewPager(ViewPager viewPager2) {
        String[] types = new String[]{"house", "business"};

        fragments = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            MassageFindHouseCardListFragment fragment = new MassageFindHouseCardListFragment();
            Bundle b = new Bundle();
            b.putString("type", types[i]);
            // An edit tap on either page closes the whole dialog.
            fragment.setClickEdit(new MassageFindHouseCardListFragment.ClickEdit() {
                @Override
                public void clickEdit() {
                    dismiss();
                }
            });
            fragment.setArguments(b);
            fragments.add(fragment);

        }
        // Uses the child fragment manager because the pages live inside this dialog fragment.
        viewPager2.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }


}
