/*
 * Shows a zoomable image in a PhotoView and overlays inflated marker views pinned to fractional
 * image coordinates, so the markers follow pan and zoom. Each matrix change recomputes every
 * marker's position from the displayed image rectangle and caches that rectangle, which addIcon
 * later uses for first placement, so a matrix change must happen before markers are added. addIcon
 * filters beans by sale-status flags, colors each marker by status or selection, and saves the
 * current zoom so onLayout can restore it after the new child causes a layout pass. Taps on the
 * image, clicks and long clicks on markers, and the first matrix change are reported through
 * listener interfaces.
 */
package com.brarinor.znzf.view.ImageWithMarker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageWithMarkerView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = ImageWithMarkerView.class.getSimpleName();

    //显示大图的，可以放大缩小图片
    private PhotoView photoView;
    boolean firstLoadPhotoView = true;

    /**
     * Displayed image bounds from the last matrix change, in this view's coordinates; null until
     * PhotoView reports its first matrix, and addIcon reads it without a check.
     */
    private RectF tempRectF;
    /**
     * Zoom and pan matrix captured by addIcon and consumed once by onLayout, which reapplies it
     * and then clears it.
     */
    private Matrix photoViewMatrix;

    //存储每个图标的View对象
    private List<View> iconList;
    private List<View> testIconList;
    /**
     * Bean index of the selected marker; -1 matches no marker made by the tap handler, whose
     * indexes start at 0.
     */
    private int currentSelectIndex = -1;

    /**
     * Status filters read by addIcon: selling and waiting markers are shown by default, sold-out
     * ones hidden; a flag change affects only markers added afterwards.
     */
    private boolean flagselling = true;
    private boolean flagwaiting = true;
    private boolean flagnon = false;

    //默认图片
    private Drawable mIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_location);

    public boolean isFlagselling() {
        return flagselling;
    }

    public void setFlagselling(boolean flagselling) {
        this.flagselling = flagselling;
    }

    public boolean isFlagwaiting() {
        return flagwaiting;
    }

    public void setFlagwaiting(boolean flagwaiting) {
        this.flagwaiting = flagwaiting;
    }

    public boolean isFlagnon() {
        return flagnon;
    }

    public void setFlagnon(boolean flagnon) {
        this.flagnon = flagnon;
    }

    /**
     * Marker data: sx and sy are fractions of the displayed image's width and height, so sx 0.5
     * and sy 1.0 mean the image's bottom-center; houseStatus selects both filter and color.
     */
    public static class IconBean {
        public int index;
        private String imgId;
        public float sx, sy;
        public Drawable drawable;
        public String content;

        public String houseStatus;

        public IconBean(int index, String imgId, float sx, float sy, Drawable drawable, String content, String houseStatus) {
            this.index = index;
            this.imgId = imgId;
            this.sx = sx;
            this.sy = sy;
            this.drawable = drawable;
            this.content = content;
            this.houseStatus = houseStatus;

        }
    }

    public ImageWithMarkerView(@NonNull Context context) {
        this(context, null);
    }


    public ImageWithMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageWithMarkerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context) {
        photoView = new PhotoView(context);
        LayoutParams photoViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(photoView, photoViewLp);
        photoView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                // Anchors each marker's bottom-center at its point: with rect left 10, width 1000,
                // sx 0.25 and a marker 40 wide, x = 10 + 250 - 20 = 240; y subtracts the full
                // marker height so the marker sits above the point.
                if (iconList != null && iconList.size() > 0) {
                    for (int i = 0; i < iconList.size(); i++) {
                        View iconImage = iconList.get(i);
                        IconBean iconBean = (IconBean) iconImage.getTag();
                        float photoViewWidth = (rect.right - rect.left);
                        float photoViewHeight = (rect.bottom - rect.top);
                        float x = photoViewWidth * iconBean.sx;
                        float y = photoViewHeight * iconBean.sy;
                        iconImage.setX(rect.left + x - iconImage.getMeasuredWidth() / 2);
                        iconImage.setY(rect.top + y - iconImage.getMeasuredHeight());
                    }
                }
                // Cached for addIcon, which has no rectangle of its own.
                tempRectF = rect;
                // Fires on the first matrix change after registration and is then cleared, so it
                // runs once per setOnLayoutReadyListener call.
                if (onLayoutReadyListener != null) {
                    onLayoutReadyListener.onLayoutReady();
                    onLayoutReadyListener = null;
                }
            }
        });

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // PhotoView passes x and y as fractions of the image, matching IconBean's sx and
                // sy; the new index is the current marker count, 0 when there are none.
                int index = 0;
                if (iconList != null && iconList.size() > 0) {
                    index = iconList.size();
                }
                // The status is empty, so addIcon given this bean unchanged matches no status
                // branch and adds nothing.
                IconBean iconBean = new IconBean(index, "", x, y, mIconDrawable, "新增", "");
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(iconBean);
                }
            }
        });
    }

    public void setIconDrawable(Drawable mIconDrawable) {
        this.mIconDrawable = mIconDrawable;
    }

    public void addIcon(IconBean iconBean) {
        if (photoViewMatrix == null) {
            photoViewMatrix = new Matrix();
        }
        // Captures the current zoom and pan; addView below leads to a layout pass, and onLayout
        // reapplies this matrix so the view keeps its current zoom.
        photoView.getSuppMatrix(photoViewMatrix);
        if (iconList == null) {
            iconList = new ArrayList<>();
            testIconList = new ArrayList<>();
        }
        View inflate1 = null;
        // equals is called on houseStatus, so a null status throws; an unknown status or a
        // disabled flag leaves inflate1 null and nothing is added.
        if (iconBean.houseStatus.equals("在售") && flagselling) {
            inflate1 = View.inflate(getContext(), R.layout.overlay_of_loudong, null);
        } else if (iconBean.houseStatus.equals("待售") && flagwaiting) {
            inflate1 = View.inflate(getContext(), R.layout.overlay_of_loudong, null);
        } else if (iconBean.houseStatus.equals("售罄") && flagnon) {
            inflate1 = View.inflate(getContext(), R.layout.overlay_of_loudong, null);
        }
        if (inflate1 != null) {
            LinearLayout con = inflate1.findViewById(R.id.ll_marker_root);
            TextView tv = inflate1.findViewById(R.id.tv_marker_name);
            RelativeLayout rl = inflate1.findViewById(R.id.ll_concont_);
            tv.setText(iconBean.content);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            con.setTag(iconBean);
            // Needs tempRectF from an earlier matrix change. This puts the marker's top-left at
            // the point; the centering offset used by the matrix listener applies from the next
            // matrix change.
            float photoViewWidth = (tempRectF.right - tempRectF.left);
            float photoViewHeight = (tempRectF.bottom - tempRectF.top);
            float x = photoViewWidth * iconBean.sx;
            float y = photoViewHeight * iconBean.sy;
            con.setX(tempRectF.left + x);
            con.setY(tempRectF.top + y);
            con.setOnClickListener(this);
            con.setOnLongClickListener(this);
            // Selection overrides the status color; an unknown status keeps the layout's own
            // background.
            if (currentSelectIndex == iconBean.index) {
                rl.setBackgroundResource(R.drawable.icon_bg_red);
            } else if (iconBean.houseStatus.equals("待售")) {
                rl.setBackgroundResource(R.drawable.icon_bg_yellow);
            } else if (iconBean.houseStatus.equals("在售")) {
                rl.setBackgroundResource(R.drawable.icon_bg_orange);
            } else if (iconBean.houseStatus.equals("售罄")) {
                rl.setBackgroundResource(R.drawable.icon_bg_grey);
            }
            this.addView(con, lp);
            // The stored view is later read with getTag, which must return the IconBean set on con
            // above.
            iconList.add(inflate1);
        }

    }

    /**
     * The argument is a position in iconList, not a bean index; it throws when out of range, and
     * the bean found there then drives highlighting by its own index. Position and index differ
     * once filters skip beans.
     */
    public void setMarkerSelect(int currentSelectIndex) {
        this.currentSelectIndex = currentSelectIndex;
        if (iconList != null) {
            IconBean iconBean = (IconBean) iconList.get(currentSelectIndex).getTag();
            setMarkerSelect(iconBean);
        }
    }

    /**
     * Needs at least one prior addIcon, since iconList is used without a null check; repaints
     * every marker, red for the match and its status color for the rest.
     */
    public void setMarkerSelect(IconBean iconBean) {
        currentSelectIndex = iconBean.index;
        LogUtils.d(TAG, "currentSelectIndex:" + currentSelectIndex);
        //设置当前的选中，其他的全部不选中
        for (int i = 0; i < iconList.size(); i++) {
            View iconImage = iconList.get(i);
            IconBean oneIconBean = (IconBean) iconImage.getTag();
            RelativeLayout rl = iconImage.findViewById(R.id.ll_concont_);
            if (oneIconBean.index == iconBean.index) {
                rl.setBackgroundResource(R.drawable.icon_bg_red);
            } else if (oneIconBean.houseStatus.equals("待售")) {
                rl.setBackgroundResource(R.drawable.icon_bg_yellow);
            } else if (oneIconBean.houseStatus.equals("在售")) {
                rl.setBackgroundResource(R.drawable.icon_bg_orange);
            } else if (oneIconBean.houseStatus.equals("售罄")) {
                rl.setBackgroundResource(R.drawable.icon_bg_grey);
            }
        }

    }

    public void updateIconResource(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void addIcon(int index, String icon, float sx, float sy, Drawable drawable, String content, String houseStatus) {
        addIcon(new IconBean(index, icon, sx, sy, drawable, content, houseStatus));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // Passes the marker view itself; its IconBean is available through getTag.
        if (onIconClickListener != null) {
            onIconClickListener.onIconClick(v);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplied only once per addIcon capture, so later layouts do not snap back to that older
        // zoom.
        if (photoViewMatrix != null) {
            photoView.setDisplayMatrix(photoViewMatrix);
            photoViewMatrix = null;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onIconLongClickListener != null) {
            onIconLongClickListener.onIconLongClick(v);
        }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    public interface OnIconClickListener {
        void onIconClick(View child);
    }

    public interface OnImageClickListener {
        void onImageClick(IconBean child);
    }

    public interface OnIconLongClickListener {
        void onIconLongClick(View child);
    }

    private OnIconClickListener onIconClickListener;
    private OnImageClickListener onImageClickListener;
    private OnIconLongClickListener onIconLongClickListener;

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    public void setOnIconLongClickListener(OnIconLongClickListener onIconLongClickListener) {
        this.onIconLongClickListener = onIconLongClickListener;
    }

    public interface OnLayoutReadyListener {
        void onLayoutReady();
    }

    private OnLayoutReadyListener onLayoutReadyListener;

    public void setOnLayoutReadyListener(OnLayoutReadyListener onLayoutReadyListener) {
        this.onLayoutReadyListener = onLayoutReadyListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setImage(String url) {
        firstLoadPhotoView = true;
        // Clearing the saved matrix keeps a previous image's zoom from being reapplied by
        // onLayout.
        photoViewMatrix = null;
        Glide.with(getContext())
                .load(url)
                .placeholder(R.drawable.icon_default_deal) // 占位图
                .error(R.drawable.icon_default_deal) // 错误加载图
                .into(photoView);
    }

    public void removeIcon(ImageView imageView) {
        // Removes only the child view; the marker stays in iconList, so it is still positioned,
        // selected and listed.
        this.removeView(imageView);
    }

    public void removeAllIcon() {
        if (iconList != null && iconList.size() > 0) {
            for (View imageView : iconList) {
                this.removeView(imageView);
            }
            // Clearing the list makes the next tap handler index restart at 0.
            iconList.clear();
        }
    }

    /**
     * Builds a new list of the beans of displayed markers only, in add order; beans skipped by
     * status filters never appear, and the result is empty rather than null when there are none.
     */
    public List<IconBean> getAllIconInfos() {
        List<IconBean> iconBeanList = new ArrayList<>();
        if (iconList != null && iconList.size() > 0) {
            for (View imageView : iconList) {
                iconBeanList.add((IconBean) imageView.getTag());
            }
        }
        return iconBeanList;
    }

    /**
     * Same removal as removeAllIcon, then re-adding through addIcon, so current filter flags and
     * selection apply to the new list; a null or empty list just clears.
     */
    public void resetIcons(List<IconBean> iconBeanList) {
        if (iconList != null && iconList.size() > 0) {
            for (View imageView : iconList) {
                this.removeView(imageView);
            }
            iconList.clear();
        }
        addIcons(iconBeanList);
    }

    public void addIcons(List<IconBean> iconBeanList) {
        // Null or empty input adds nothing; each bean passes through addIcon's status filters.
        if (iconBeanList != null && iconBeanList.size() > 0) {
            for (IconBean iconBean : iconBeanList) {
                addIcon(iconBean);
            }
        }
    }


}
