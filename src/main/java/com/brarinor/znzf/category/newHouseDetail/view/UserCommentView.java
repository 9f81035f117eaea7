/*
 * Renders a user comment block: it inflates a comment layout into itself, fills the annotated list
 * container from that layout, then adds three comment rows to the container. Each row's rating bar
 * is set to 1.5 stars with indicator mode off, and a click prints the tapped bar's rating. Each
 * row also gets a fixed review text that is cut to two lines once layout has measured it. The cut
 * happens in a one-shot global layout listener that removes itself after running.
 */
package com.brarinor.znzf.category.newHouseDetail.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.RatingBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class UserCommentView extends LinearLayout {
    public UserCommentView(Context context) {
        super(context);
        init();
    }
    public UserCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    RatingBarView my_rating_bar;
    TextView tv_text;

    private void init(){
        View root = inflate(getContext(), R.layout.layout_of_usercomment, null);
        this.addView(root);
        // Injection must come before the loop, because ll_list_content is filled here and the loop
        // adds rows to it.
        ViewUtils.inject(this, root);
        for (int i = 0; i < 3; i++) {
            View view = View.inflate(getContext(), R.layout.item_of_list_comment, null);
            // These fields are overwritten on each pass, so after init they point at the last
            // row's views.
            my_rating_bar = (RatingBarView) view.findViewById(R.id.my_rating_bar);
            tv_text = view.findViewById(R.id.tv_text);
            my_rating_bar.setStarRating(1.5f);
            my_rating_bar.setIsIndicator(false);
            // The listener reads the clicked bar, since the field is reassigned on every pass.
            my_rating_bar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("star rating:" + ((RatingBarView) view).getStarRating());
                }
            });
            String text = "周边环境不错，即便是靠路边的E区，由于是高层建筑，噪音并不是很大，但楼层低周边环境不错，即便是靠路边的E区，由于是高层建筑，噪音并不是很大，但楼层低周边环境不错，即便是靠路边的E区，由于是高层建筑，噪音并不是很大，但楼层低";
            // The text is set later, on the next layout pass, not at this point.
            setMaxEcplise(tv_text, 2, text);
            ll_list_content.addView(view);
        }
    }

    /**
     * Filled by ViewUtils.inject in init, not in the constructors, even though the field is
     * declared after init.
     */
    @ViewInject(R.id.ll_list_content)
    LinearLayout ll_list_content;

    /**
     * Truncates the text to maxLines lines ending in "...", after layout has measured it. The
     * listener is removed after its first pass.
     */
    public void setMaxEcplise(final TextView mTextView, final int maxLines, final String text) {
        ViewTreeObserver vto = mTextView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextView.setText(text);
                if (mTextView.getLineCount() > maxLines) {
                    // This is the character offset where the last allowed line ends. For example,
                    // with maxLines 2 and the second line ending at offset 40, the text is cut to
                    // its first 37 characters and then gets "...".
                    int lineEndIndex = mTextView.getLayout().getLineEnd(maxLines - 1);
                    String substring = text.subSequence(0, lineEndIndex - 3) + "...";// 因为占了三个字符
                    mTextView.setText(substring);
                }
                // The observer is fetched again rather than reusing vto, because a captured
                // ViewTreeObserver can stop being alive.
                removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void removeGlobalOnLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer == null) {
            return;
        }
        // API 16 renamed the removal method, so older versions need the deprecated name.
        if (Build.VERSION.SDK_INT < 16) {
            observer.removeGlobalOnLayoutListener(listener);
        } else {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }


}
