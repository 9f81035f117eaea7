/*
 * Hosts one Fragment chosen at run time. On a fresh start it reads a class name and an argument
 * Bundle from the launching Intent, builds that Fragment by reflection and places it in the
 * container view. After recreation it takes back the instance saved in onSaveInstanceState
 * instead. If neither source yields a Fragment, the activity closes itself at once.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;

/**
 * 盛装 Fragment 的空 Activity：extra "fragment" 为 Fragment 的完整类名，"bundle" 作为它的参数
 */
public class ContainerActivity extends AppCompatActivity {

    private static final String FRAGMENT_TAG = "content_fragment_tag";
    public static final String FRAGMENT = "fragment";
    public static final String BUNDLE = "bundle";

    protected Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // A saved state means the activity is being recreated, so the saved instance is preferred
        // over building a new one from the Intent.
        if (savedInstanceState != null) {
            mFragment = getSupportFragmentManager().getFragment(savedInstanceState, FRAGMENT_TAG);
        }
        if (mFragment == null) {
            mFragment = initFromIntent(getIntent());
        }
        // Reached when the extra is missing or empty, or when it names a class that cannot be
        // built; nothing is shown and the screen closes.
        if (mFragment == null) {
            finish();
            return;
        }
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.fl_container, mFragment);
        trans.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a Fragment attached to the manager can be put into the Bundle, so an unattached one
        // is not saved.
        if (mFragment != null && mFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, FRAGMENT_TAG, mFragment);
        }
    }

    protected Fragment initFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String fragmentName = data.getStringExtra(FRAGMENT);
        if (fragmentName == null || "".equals(fragmentName)) {
            LogUtils.e("ContainerActivity", "no fragment class name");
            return null;
        }
        try {
            // The named class needs a public no-argument constructor. A class that exists but is
            // not a Fragment fails at the cast and is caught like the other errors.
            Class<?> fragmentClass = Class.forName(fragmentName);
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            Bundle args = data.getBundleExtra(BUNDLE);
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | ClassCastException e) {
            LogUtils.e("ContainerActivity", "cannot create fragment " + fragmentName + ": " + e);
            return null;
        }
    }
}
