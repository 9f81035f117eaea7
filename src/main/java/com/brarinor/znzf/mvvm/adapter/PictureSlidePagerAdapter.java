/*
 * Pages through property pictures by creating one PictureSlideFragment for each picture URL in the
 * list given to setPicList. Each fragment's load-success callback is passed on to the OnSuccessNum
 * listener without its isSuccess flag, so the host is told each time a picture reports loading.
 * setPicList has to be called before the pager calls getCount or getItem.
 */
package com.brarinor.znzf.mvvm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarinor.znzf.mvvm.model.PropertyPictures;
import com.brarinor.znzf.mvvm.view.fragment.PictureSlideFragment;

import java.util.List;

public class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds only the fragment that getItem created most recently; earlier pages are not tracked
     * here.
     */
    private PictureSlideFragment pictureSlideFragment;
    private List<PropertyPictures> picList;
    public PictureSlidePagerAdapter(FragmentManager fm) {
        super(fm);

    }

    public void setPicList(List<PropertyPictures> picList) {
        this.picList = picList;
    }


    @Override
    public Fragment getItem(int position) {
        pictureSlideFragment = PictureSlideFragment.newInstance(picList.get(position).getPropertyPictureUrl());
        pictureSlideFragment.setOnLoadingSuccess(new PictureSlideFragment.OnLoadingSuccess() {
            @Override
            public void onSuccess(boolean isSuccess) {
                onSuccessNum.OnSuccess();
            }
        });
        return pictureSlideFragment;
    }

    @Override
    public int getCount() {
        return picList.size();
    }


    private OnSuccessNum onSuccessNum;
    public interface OnSuccessNum{
        void OnSuccess();
    }

    public void setOnSuccessNum(OnSuccessNum onSuccessNum) {
        this.onSuccessNum = onSuccessNum;
    }
}
