/*
 * Shows one image from a serialized bean in a zoomable PhotoView and starts the Glide load only
 * when the fragment is told it is visible to the user. A visibility hint can arrive before the
 * activity and views exist. In that case the hint is stored and replayed in onActivityCreated,
 * just before initView builds the PhotoViewAttacher. A listener reaches the fragment through a
 * weak reference. It hides the progress bar, shows a default picture on failure, and zooms into
 * very tall images. onDestroyView releases the attacher and drops the view reference.
 */
package com.brarinor.znzf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.CodePrewActivity;
import com.brarinor.znzf.bean.CodePicBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CodePrewFragment extends Fragment {
    /**
     * Key under which newInstance stores the bean and onCreate reads it back.
     */
    private static String BUNDLE_IMAGE = "image";
    private CodePicBean.DataBean.DataInfoBean mMedia;
    @ViewInject(R.id.photo_view)
    private PhotoView mImageView;
    @ViewInject(R.id.loading)
    private ProgressBar mProgress;
    private PhotoViewAttacher mAttacher;
    /**
     * Set when a visibility hint arrives before the activity or the injected PhotoView exists;
     * mLastUserVisibileHint keeps the value to replay.
     */
    private boolean mNeedPendingUserVisibileHint;
    private boolean mLastUserVisibileHint;

    public CodePrewFragment() {
        super();
    }

    /**
     * Storing the bean in the arguments Bundle lets the framework restore it when it recreates the
     * fragment.
     */
    public static CodePrewFragment newInstance(CodePicBean.DataBean.DataInfoBean media) {
        CodePrewFragment fragment = new CodePrewFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_IMAGE, media);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires creation through newInstance; with the public constructor alone, getArguments
        // returns null and this line throws.
        mMedia = (CodePicBean.DataBean.DataInfoBean) bundle.getSerializable(BUNDLE_IMAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code_prew, container, false);
        // Fills the @ViewInject fields mImageView and mProgress from the inflated layout; until
        // this runs, both are null.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays a hint that came too early, so a fragment that was already visible still loads
        // its image.
        if (mNeedPendingUserVisibileHint) {
            setUserVisibleCompat(mLastUserVisibileHint);
        }
        initView();
    }

    //补偿处理
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager can set the hint before attach or before onCreateView; mImageView stays null
        // until injection.
        if (getActivity() == null || mImageView == null) {
            mNeedPendingUserVisibileHint = true;
            mLastUserVisibileHint = isVisibleToUser;
        } else {//即该Fragemnt已经链接Activity
            setUserVisibleCompat(isVisibleToUser);
        }
    }

    private void initView() {
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setRotatable(false);
        mAttacher.setToRightAngle(true);
    }

    /**
     * Only a true hint starts a load, and each true hint starts a new one; a false hint neither
     * cancels nor clears anything.
     */
    private void setUserVisibleCompat(boolean isUserLazyVisible){//用户可见时，再加载图片
        if (isUserLazyVisible){
            //加载图片
            Glide.with(getContext())
                    .load(mMedia.getImageUrl())
                    .listener(new ImageCallback(this))
                    .error(R.drawable.defalut_pic)
                    .into(mImageView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling mImageView makes later hints take the pending path and makes the callbacks skip
        // this view.
        if (mAttacher != null) {
            mAttacher.cleanup();
            mAttacher = null;
            mImageView = null;
        }
    }

    /**
     * Returns null when the host is any other activity.
     */
    private CodePrewActivity getThisActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof CodePrewActivity) {
            return (CodePrewActivity) activity;
        } else {
            return null;
        }
    }

    private void dismissProgressDialog() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
        }
    }

    private class ImageCallback implements RequestListener<String, GlideDrawable> {
        /**
         * Each callback reads the fragment through this reference and stops if it has been
         * cleared.
         */
        private WeakReference<CodePrewFragment> mWr;

        ImageCallback(CodePrewFragment fragment) {
            mWr = new WeakReference<>(fragment);
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                   boolean isFirstResource) {
            if (e != null) e.printStackTrace();
            if (mWr.get() == null)
                return false;
            mWr.get().dismissProgressDialog();
            if (mWr.get().mImageView != null) {
                mWr.get().mImageView.setImageResource(R.drawable.defalut_pic);
            }
            if (mWr.get().mAttacher != null) {
                mWr.get().mAttacher.update();
            }
            // Returning false lets Glide go on with its own failure handling, including the error
            // drawable set in setUserVisibleCompat.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable glideDrawable, String model,
                                       Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            if (mWr.get() == null || mWr.get().mImageView == null) {
                return false;
            }
            mWr.get().dismissProgressDialog();
            PhotoViewAttacher attacher = mWr.get().mAttacher;
            if (attacher != null) {

                // Counts as tall when height exceeds four times width. For 100x1000, 1000 > 400
                // and the max scale is min(10, 10) = 10. For 100x450, integer division gives 4.
                // The attacher is then zoomed to that scale with animation.
                if (glideDrawable.getIntrinsicHeight() > (glideDrawable.getIntrinsicWidth() << 2)) {
                    float maxScale = Math.min(10, glideDrawable.getIntrinsicHeight() / glideDrawable.getIntrinsicWidth());
                    attacher.setMaximumScale(maxScale);
                    attacher.setScale(maxScale, true);
                }
                //force rescale
                attacher.update();
            }

            // False lets Glide put the drawable into the PhotoView itself.
            return false;
        }
    }
}
