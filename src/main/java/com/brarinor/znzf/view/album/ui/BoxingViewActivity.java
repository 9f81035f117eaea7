/*
 * Fills the shared medias list from the launch intent and shows it through a ViewPager whose
 * adapter builds one zoomable ImageView per entry. The OK button calls deleteCurrent, which
 * removes the current entry, records its id and rebuilds the pages. Page changes and deletions
 * keep the "n/total" title in step. onBackPressed packs the remaining list and the removed ids
 * into the result before finishing, so deleting the last picture returns through the same path.
 */
package com.brarinor.znzf.view.album.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.brarinor.znzf.R;
import com.brarinor.znzf.view.album.impl.BoxingGlideLoader;
import com.brarinor.znzf.view.album.view.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen viewer of the given pictures (zoomable, swiped through from the start position).
 * "删除" removes the picture shown; on leaving, the remaining pictures, the ids of the removed ones
 * (comma separated, {@link #EXTRA_TYPE_ID}) and {@link #EXTRA_TYPE_BACK} go back as the result.
 */
public class BoxingViewActivity extends Activity {

    public static final String EXTRA_TYPE_BACK = "com.bilibili.boxing_impl.ui.BoxingViewActivity.type_back";
    public static final String EXTRA_TYPE_ID = "com.bilibili.boxing_impl.ui.BoxingViewActivity.type_id";

    /**
     * Read by the adapter for its page count and paths, shrunk by deleteCurrent, and returned as
     * the result list.
     */
    protected final ArrayList<BaseMedia> medias = new ArrayList<BaseMedia>();
    /**
     * Ids of the removed pictures, in removal order and comma separated: removing ids a then b
     * gives "a,b". A picture with a null id adds nothing, and no removals give an empty string.
     */
    private final StringBuilder removedIds = new StringBuilder();
    protected HackyViewPager pager;
    protected TextView titleView;
    protected TextView okView;
    private PagerAdapter pagerAdapter;
    /**
     * Used only when no global loader is set on BoxingMediaLoader.
     */
    private final BoxingGlideLoader fallbackLoader = new BoxingGlideLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxing_activity_viewer);
        // A missing extra leaves medias empty, so there are no pages and the title stays blank.
        ArrayList<BaseMedia> list = getIntent().getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
        if (list != null) {
            medias.addAll(list);
        }
        int startPos = getIntent().getIntExtra(Boxing.EXTRA_START_POS, 0);
        titleView = (TextView) findViewById(R.id.boxing_title);
        okView = (TextView) findViewById(R.id.boxing_ok);
        findViewById(R.id.boxing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        pager = (HackyViewPager) findViewById(R.id.boxing_pager);
        pagerAdapter = new ImagePagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        // Position 0 is already current, and out-of-range values are ignored: startPos 5 with 3
        // pictures stays on the first page.
        if (startPos > 0 && startPos < medias.size()) {
            pager.setCurrentItem(startPos, false);
        }
        // Sets the title here because starting on page 0 involves no page change that would set
        // it.
        updateTitle(pager.getCurrentItem());
    }

    protected void updateTitle(int position) {
        // Shows the 1-based position: position 1 of 3 pictures gives "2/3".
        titleView.setText(medias.isEmpty() ? "" : (position + 1) + "/" + medias.size());
    }

    private void deleteCurrent() {
        if (medias.isEmpty()) {
            return;
        }
        // Removes the entry on the page being shown.
        int position = pager.getCurrentItem();
        BaseMedia removed = medias.remove(position);
        if (removed.getId() != null) {
            if (removedIds.length() > 0) {
                removedIds.append(',');
            }
            removedIds.append(removed.getId());
        }
        // Removing the last picture leaves at once, returning an empty list together with all
        // removed ids.
        if (medias.isEmpty()) {
            onBackPressed();
            return;
        }
        // Setting the adapter again makes the pager drop its pages; because getItemPosition
        // returns POSITION_NONE, every page is rebuilt from the shortened list.
        pager.setAdapter(pagerAdapter);
        // Keeps the position but clamps it to the new end: deleting page 2 of 3 leaves 2 pictures
        // and shows index 1.
        pager.setCurrentItem(Math.min(position, medias.size() - 1), false);
        updateTitle(pager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with EXTRA_TYPE_BACK true. The result is set before
        // super.onBackPressed finishes the activity.
        Intent data = new Intent();
        data.putExtra(EXTRA_TYPE_BACK, true);
        data.putExtra(EXTRA_TYPE_ID, removedIds.toString());
        data.putParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA, medias);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * Loads at full-screen pixel size, through the global Boxing loader when one is configured and
     * otherwise through the Glide-based fallback.
     */
    private void displayRaw(ImageView view, String path, IBoxingCallback callback) {
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        if (BoxingMediaLoader.getInstance().getLoader() != null) {
            BoxingMediaLoader.getInstance().displayRaw(view, path, w, h, callback);
        } else {
            fallbackLoader.displayRaw(view, path, w, h, callback);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as stale, so resetting the adapter after a deletion
            // rebuilds each page.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Adds pinch zoom to the page. update() is called after loading so the attacher
            // recomputes for the new drawable.
            final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            String path = medias.get(position).getPath();
            // An empty path leaves a blank page that still counts toward the total.
            if (!TextUtils.isEmpty(path)) {
                displayRaw(imageView, path, new IBoxingCallback() {
                    @Override
                    public void onSuccess() {
                        attacher.update();
                    }

                    @Override
                    public void onFail(Throwable t) {
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
