// Replacement for ImageWatcher (com.github.ielse.imagewatcher): a full-screen black viewer over the activity that pages through a list of image Uris
// (loaded by the app's Loader), each zoomable (the PhotoView 1.x replacement in stubs/ does the zoom). It fades in
// from the tapped thumbnail's page, reports page changes to the IndexProvider and the enter/exit states to its
// listeners; a tap or Back closes it, a long press is reported.
package com.github.ielse.imagewatcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageWatcher extends FrameLayout {
    public static final int STATE_ENTER_DISPLAYING = 3;
    public static final int STATE_EXIT_HIDING = 4;
    private static final int ANIMATION_DURATION = 250;

    private final ViewPager vPager;
    private Loader loader;
    private IndexProvider indexProvider;
    private View idxView;
    private final List<OnStateChangedListener> onStateChangedListeners = new ArrayList<>();
    private OnPictureLongPressListener pictureLongPressListener;

    private SparseArray<ImageView> mImageGroupList;
    private List<Uri> mUrlList = new ArrayList<>();
    private ImageView iSource;
    private int currentPosition;
    private boolean isShown;
    private ValueAnimator animator;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        vPager = new ViewPager(context);
        vPager.setId(View.generateViewId());
        addView(vPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                iSource = mImageGroupList != null ? mImageGroupList.get(position) : null;
                if (indexProvider != null) {
                    indexProvider.onPageChanged(ImageWatcher.this, position, mUrlList);
                }
            }
        });
        setVisibility(View.INVISIBLE);
        setClickable(true);
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setIndexProvider(IndexProvider ip) {
        indexProvider = ip;
        if (idxView != null) {
            removeView(idxView);
            idxView = null;
        }
        if (indexProvider != null) {
            idxView = indexProvider.initialView(getContext());
            if (idxView != null) {
                addView(idxView);
            }
        }
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        if (listener != null && !onStateChangedListeners.contains(listener)) {
            onStateChangedListeners.add(listener);
        }
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        pictureLongPressListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Uri getDisplayingUri() {
        return currentPosition >= 0 && currentPosition < mUrlList.size() ? mUrlList.get(currentPosition) : null;
    }

    public boolean show(ImageView i, SparseArray<ImageView> imageGroupList, final List<Uri> urlList) {
        if (i == null || imageGroupList == null || urlList == null || urlList.isEmpty()) {
            return false;
        }
        int position = -1;
        for (int x = 0; x < imageGroupList.size(); x++) {
            if (imageGroupList.valueAt(x) == i) {
                position = imageGroupList.keyAt(x);
                break;
            }
        }
        if (position < 0 || position >= urlList.size()) {
            position = 0;
        }
        mImageGroupList = imageGroupList;
        mUrlList = urlList;
        iSource = i;
        currentPosition = position;
        vPager.setAdapter(new ImagePagerAdapter());
        vPager.setCurrentItem(position, false);
        if (indexProvider != null) {
            indexProvider.onPageChanged(this, position, mUrlList);
        }
        isShown = true;
        setVisibility(View.VISIBLE);
        bringToFront();
        animate(0f, 1f, STATE_ENTER_DISPLAYING, null);
        return true;
    }

    public boolean handleBackPressed() {
        if (!isShown) {
            return false;
        }
        dismiss();
        return true;
    }

    private void dismiss() {
        if (!isShown) {
            return;
        }
        isShown = false;
        animate(1f, 0f, STATE_EXIT_HIDING, new Runnable() {
            @Override
            public void run() {
                setVisibility(View.INVISIBLE);
                vPager.setAdapter(null);
            }
        });
    }

    /**
     * Entering and leaving here only fade the whole viewer's alpha from 0 to 1 and back. The
     * library's ImageWatcher also grows the picture out of the clicked thumbnail's bounds and
     * shrinks it back into them.
     */
    private void animate(float from, float to, final int state, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        final ImageView clicked = iSource;
        final int position = currentPosition;
        final Uri uri = getDisplayingUri();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setAlpha(value);
                for (OnStateChangedListener listener : new ArrayList<>(onStateChangedListeners)) {
                    listener.onStateChangeUpdate(ImageWatcher.this, clicked, position, uri, value, state);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                if (end != null) {
                    end.run();
                }
                for (OnStateChangedListener listener : new ArrayList<>(onStateChangedListeners)) {
                    listener.onStateChanged(ImageWatcher.this, position, uri, state);
                }
            }
        });
        animator.start();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrlList == null ? 0 : mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            PhotoViewAttacher attacher = photoView.getAttacher();
            attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    dismiss();
                }
            });
            attacher.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (pictureLongPressListener != null) {
                        pictureLongPressListener.onPictureLongPress(photoView, mUrlList.get(position), position);
                    }
                    return true;
                }
            });
            if (loader != null) {
                loader.load(getContext(), mUrlList.get(position), new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        photoView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        photoView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        photoView.setImageDrawable(errorDrawable);
                    }
                });
            }
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }
}
