/*
 * Shows a SaleFragment and a RendOutFragment in one container and switches between them with a
 * radio group, with a back icon that closes the screen. Each selection change goes through
 * onCheckedChanged, which hides any fragment that already exists and then shows the chosen one,
 * creating and adding it on first use. The chosen radio id is kept in mIndex and replayed in
 * onResume, so the first tab is built on the first resume. After recreation, onCreate first picks
 * up the fragments the manager restored, so they are shown rather than added again.
 */
package com.brarinor.znzf.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brarinor.znzf.R;
import com.brarinor.znzf.fragment.RendOutFragment;
import com.brarinor.znzf.fragment.SaleFragment;

public class RendSaleActivity extends FragmentActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private RadioGroup radioGroup;
    private FragmentManager fragmentManager;
    private SaleFragment saleFragment;
    private RendOutFragment rendOutFragment;
    private ImageView imageView_back;
    /**
     * Id of the last chosen radio button; it starts at radio_button0, so the first onResume
     * creates and shows SaleFragment.
     */
    private int mIndex = R.id.radio_button0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_for_sale);
        initView();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because only then has the manager restored fragments from
        // saved state; keeping references to them stops onCheckedChanged from adding a second copy
        // of each.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof SaleFragment) {
                saleFragment = (SaleFragment) fragment;
            } else if (fragment instanceof RendOutFragment) {
                rendOutFragment = (RendOutFragment) fragment;
            }
        }
    }

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        imageView_back.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Every child is cast to RadioButton, so the group must hold only radio buttons; the
        // selected flag is set on the checked one and cleared on the rest.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            if (radioButton.getId() == checkedId) {
                radioButton.setSelected(true);
            } else {
                radioButton.setSelected(false);
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every existing fragment first leaves only the fragment chosen below visible.
        hideFragments(transaction);
        // An id matching neither case leaves both fragments hidden, yet it is still stored in
        // mIndex.
        switch (checkedId) {
            case R.id.radio_button0:
                if (saleFragment == null) {
                    saleFragment = new SaleFragment();
                    transaction.add(R.id.center_layout, saleFragment);
                } else {
                    transaction.show(saleFragment);
                }
                break;
            case R.id.radio_button1:
                if (rendOutFragment == null) {
                    rendOutFragment = new RendOutFragment();
                    transaction.add(R.id.center_layout, rendOutFragment);
                } else {
                    transaction.show(rendOutFragment);
                }
                break;
        }
        mIndex = checkedId;
        // Commits even if the activity state has already been saved, in which case this change can
        // be lost.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (rendOutFragment != null) {
            transaction.hide(rendOutFragment);
        }
        if (saleFragment != null) {
            transaction.hide(saleFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays the stored choice on every resume; on the first launch radio_button0 makes
        // onCheckedChanged add SaleFragment.
        onCheckedChanged(radioGroup, mIndex);
    }
}
