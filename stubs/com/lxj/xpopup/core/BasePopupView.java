// Replacement for XPopup 2 (com.lxj.xpopup): base of every popup. A full-window FrameLayout added to the
// activity's decor view, with a dimmed background and a container holding the layout of getImplLayoutId().
// show() attaches it, positions the content (initPopupContent), animates it in and calls onShow();
// dismiss() animates it out, detaches it and calls onDismiss(). Back key and touches outside dismiss it.
package com.lxj.xpopup.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.XPopupUtils;

public abstract class BasePopupView extends FrameLayout {
    protected static final int ANIMATION_DURATION = 300;
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo;
    protected PopupStatus popupStatus = PopupStatus.Dismiss;
    protected final FrameLayout popupContainer;
    private View implView;
    private boolean isCreated = false;
    private float shadowFraction = 0f;
    private ValueAnimator shadowAnimator;

    public BasePopupView(Context context) {
        super(context);
        popupContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxWidth = getMaxWidth();
                int maxHeight = getMaxHeight();
                if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
                }
                if (maxHeight > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        || MeasureSpec.getSize(heightMeasureSpec) > maxHeight)) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        popupContainer.setClickable(true);
        addView(popupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    public View getPopupContentView() {
        return popupContainer;
    }

    public View getPopupImplView() {
        return implView;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * Places the content; subclasses position the container here. Runs after the view is attached and
     * laid out, and again whenever it is called to re-place the popup.
     */
    protected void initPopupContent() {
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * Unlike XPopup, showing here does not watch the soft keyboard, so the content is never moved
     * up when the keyboard opens, whatever isMoveUpToKeyboard says.
     */
    public BasePopupView show() {
        if (popupStatus != PopupStatus.Dismiss) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        popupStatus = PopupStatus.Showing;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupContainer.setVisibility(INVISIBLE);
        // As in the library, the content is created after show() returns, so what the caller
        // sets right after show() is there when onCreate runs.
        post(new Runnable() {
            @Override
            public void run() {
                if (!isCreated) {
                    isCreated = true;
                    int layoutId = getImplLayoutId();
                    if (layoutId != 0) {
                        implView = LayoutInflater.from(getContext()).inflate(layoutId, popupContainer, false);
                        popupContainer.addView(implView);
                    }
                    onCreate();
                }
                initPopupContent();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (popupStatus != PopupStatus.Showing) {
                            return;
                        }
                        popupContainer.setVisibility(VISIBLE);
                        requestFocus();
                        animateShadow(true);
                        animateContent(true, new Runnable() {
                            @Override
                            public void run() {
                                popupStatus = PopupStatus.Show;
                                onShow();
                                focusAndInput();
                            }
                        });
                    }
                });
            }
        });
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        XPopupUtils.hideSoftInput(this);
        clearFocus();
        animateShadow(false);
        animateContent(false, new Runnable() {
            @Override
            public void run() {
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(BasePopupView.this);
                }
                popupStatus = PopupStatus.Dismiss;
                onDismiss();
            }
        });
    }

    private void focusAndInput() {
        if (popupInfo == null || !Boolean.TRUE.equals(popupInfo.autoFocusEditText)) {
            return;
        }
        EditText editText = findEditText(popupContainer);
        if (editText != null) {
            editText.requestFocus();
            if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
                XPopupUtils.showSoftInput(editText);
            }
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void animateShadow(final boolean in) {
        if (shadowAnimator != null) {
            shadowAnimator.cancel();
        }
        if (popupInfo == null || !Boolean.TRUE.equals(popupInfo.hasShadowBg)) {
            setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        shadowAnimator = ValueAnimator.ofFloat(shadowFraction, in ? 1f : 0f);
        shadowAnimator.setDuration(ANIMATION_DURATION);
        shadowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shadowFraction = (float) animation.getAnimatedValue();
                int alpha = (int) (Color.alpha(SHADOW_COLOR) * shadowFraction);
                setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }
        });
        shadowAnimator.start();
    }

    private void animateContent(final boolean in, final Runnable end) {
        PopupAnimation animation = popupInfo != null && popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
        View content = popupContainer;
        content.animate().cancel();
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        float fromX = 0f, fromY = 0f, fromAlpha = 1f, fromScale = 1f;
        switch (animation) {
            case ScaleAlphaFromCenter:
                fromAlpha = 0f;
                fromScale = 0.85f;
                break;
            case TranslateAlphaFromTop:
                fromY = -height;
                fromAlpha = 0f;
                break;
            case TranslateAlphaFromBottom:
                fromY = height;
                fromAlpha = 0f;
                break;
            case TranslateFromTop:
                fromY = -height;
                break;
            case TranslateFromBottom:
                fromY = height;
                break;
            case TranslateFromLeft:
                fromX = -width;
                break;
            case TranslateFromRight:
                fromX = width;
                break;
            default:
                break;
        }
        if (in) {
            content.setTranslationX(fromX);
            content.setTranslationY(fromY);
            content.setAlpha(fromAlpha);
            content.setScaleX(fromScale);
            content.setScaleY(fromScale);
        }
        int duration = animation == PopupAnimation.NoAnimation ? 0 : ANIMATION_DURATION;
        content.animate()
                .translationX(in ? 0f : fromX)
                .translationY(in ? 0f : fromY)
                .alpha(in ? 1f : fromAlpha)
                .scaleX(in ? 1f : fromScale)
                .scaleY(in ? 1f : fromScale)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    private boolean done;

                    @Override
                    public void onAnimationEnd(Animator a) {
                        if (!done) {
                            done = true;
                            end.run();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator a) {
                        done = true;
                    }
                })
                .start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            popupContainer.getGlobalVisibleRect(rect);
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())
                    && popupInfo != null && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo != null
                    && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shadowAnimator != null) {
            shadowAnimator.cancel();
        }
        popupContainer.animate().cancel();
        if (popupStatus != PopupStatus.Dismiss) {
            popupStatus = PopupStatus.Dismiss;
            onDismiss();
        }
    }
}
