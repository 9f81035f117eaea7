/*
 * Pages through a list of code images, lets the user mark some of them, and returns the marked
 * list to the caller. getBundle reads the image list, the already-selected list, a maximum count
 * (default 4) and a start position from the intent. initView attaches a FragmentStatePagerAdapter
 * that shows each item with CodePrewFragment, and startLoading fills it and jumps to the start
 * page. mCurrentImageItem follows the page on screen and drives the selection icon.
 * mSelectedImages is the list that both the system back button and the back arrow return with
 * RESULT_OK.
 */
package com.brarinor.znzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.CodePicBean;
import com.brarinor.znzf.fragment.CodePrewFragment;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.album.view.HackyViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_code_prew)
public class CodePrewActivity extends StatusBarFragmentActivity {

    private int mStartPos;
    private int mMaxCount;
    private ImagesAdapter mAdapter;
    private CodePicBean.DataBean.DataInfoBean mCurrentImageItem;
    private ArrayList<CodePicBean.DataBean.DataInfoBean> mImages = new ArrayList<>();
    /**
     * Items here are matched to pager items by getImageUrl rather than identity, since the two
     * lists come from separate extras.
     */
    private ArrayList<CodePicBean.DataBean.DataInfoBean> mSelectedImages = new ArrayList<>();
    @ViewInject(R.id.image_item_selected)
    private ImageView mSelected;
    @ViewInject(R.id.pager)
    private HackyViewPager mGallery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Order matters. getBundle must fill the lists and initView must create mAdapter before
        // startLoading reads them.
        getBundle();
        initView();
        startLoading();
    }

    private void getBundle() {
        // These replace the field initializers; a missing extra leaves the list null.
        mSelectedImages = (ArrayList<CodePicBean.DataBean.DataInfoBean>) getIntent().getSerializableExtra("selects");
        mImages = (ArrayList<CodePicBean.DataBean.DataInfoBean>) getIntent().getSerializableExtra("images");
        mMaxCount = getIntent().getIntExtra("maxCount", 4);
        mStartPos = getIntent().getIntExtra("pos", 0);
    }

    private void initView() {
        mAdapter = new ImagesAdapter(getSupportFragmentManager());
        mGallery.setAdapter(mAdapter);
        mGallery.addOnPageChangeListener(new OnPagerChangeListener());
    }

    private void finishByBackPressed(boolean fromBack) {
        Intent intent = new Intent();
        // Both back paths end here, so the caller gets RESULT_OK with the current selection even
        // when nothing changed.
        intent.putExtra("com.bilibili.boxing.Boxing.selected_media", mSelectedImages);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void cancelImage() {
        // Removal goes by URL match, so a copy that came from the selects extra is dropped too.
        // The flag is then cleared on the current item.
        int index = isMatch(mSelectedImages, mCurrentImageItem);
        if (index != -1) {
            mSelectedImages.remove(index);
        }
        mCurrentImageItem.setSelected(false);
    }

    private void setMenuIcon(boolean isChecked) {
        mSelected.setSelected(isChecked);
    }

    public void startLoading() {
        // The current item is set from the start position before any page-change event, so the
        // icon is right on the first page shown.
        mCurrentImageItem = mImages.get(mStartPos);
        mAdapter.setMedias(mImages);
        // Position 0 is already the pager's first page, so only a later in-range start needs
        // setCurrentItem. Passing false skips the scroll animation.
        if (mStartPos > 0 && mStartPos < mImages.size()) {
            mGallery.setCurrentItem(mStartPos, false);
        }
        setOptionsMenu(0);
    }

    @Override
    public void onBackPressed() {
        finishByBackPressed(true);
    }

    private void setOptionsMenu(int maxChoiceNum) {
        if (mCurrentImageItem != null) {
            setMenuIcon(mCurrentImageItem.isSelected());
        } else {
            setMenuIcon(false);
        }
    }

    @OnClick({R.id.image_item_selected, R.id.image_back})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.image_item_selected:
                if (mCurrentImageItem == null) {
                    return;
                }
                // Adding is blocked once mMaxCount items are selected, but deselecting still goes
                // through. With a maximum of 4 and 4 selected, tapping an already selected item
                // passes this check.
                int selectedCount = mSelectedImages.size();
                if (selectedCount >= mMaxCount && !mCurrentImageItem.isSelected()) {
                    ToastUtils.showShort(getString(R.string.boxing_max_image_over_fmt, mMaxCount));
                    return;
                }
                // Toggling happens only for items whose isEnable() returns false; for any other
                // item the tap changes nothing.
                if (!mCurrentImageItem.isEnable()) {
                    if (mCurrentImageItem.isSelected()) {
                        cancelImage();
                    } else {
                        // The URL check stops the same image from being added twice when it was
                        // already in the selects extra without its selected flag set.
                        int index = isMatch(mSelectedImages, mCurrentImageItem);
                        if (index == -1) {
                            mCurrentImageItem.setSelected(true);
                            mSelectedImages.add(mCurrentImageItem);
                        }
                    }
                    setMenuIcon(mCurrentImageItem.isSelected());
                }
                break;
            case R.id.image_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("SameParameterValue")
    private int isMatch(List<CodePicBean.DataBean.DataInfoBean> list, CodePicBean.DataBean.DataInfoBean image) {
        for (int i = 0; i < list.size(); i++) {
            CodePicBean.DataBean.DataInfoBean item = list.get(i);
            // The first item with an equal URL wins, and -1 signals that none matched.
            if (item.getImageUrl().equals(image.getImageUrl())) {
                return i;
            }
        }
        return -1;
    }

    private class ImagesAdapter extends FragmentStatePagerAdapter {
        private ArrayList<CodePicBean.DataBean.DataInfoBean> mMedias;

        ImagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return CodePrewFragment.newInstance(mMedias.get(position));
        }

        @Override
        public int getCount() {
            // The pager shows zero pages until setMedias has run.
            return mMedias == null ? 0 : mMedias.size();
        }

        public void setMedias(ArrayList<CodePicBean.DataBean.DataInfoBean> images) {
            this.mMedias = images;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged instead
            // of keeping the old fragments.
            return POSITION_NONE;
        }
    }

    private class OnPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // The bounds check keeps a page index beyond mImages from changing the current item.
            if (position < mImages.size()) {
                mCurrentImageItem = mImages.get(position);
                setOptionsMenu(position);
            }
        }
    }
}
