/*
 * Lays out a list of items as clickable text tags inside a container, filling rows from left to
 * right and starting a new row when the next tag would not fit the container's width. Layout waits
 * until the container has a measured width. bind queues a width check on a handler, and that check
 * either lays out at once or waits for the container's next layout change and checks again. After
 * the first layout, setTagList and updateUI rebuild all rows at once. The text adapter gives each
 * tag its text and selected state, the style gives its look, and the click listener receives the
 * item behind a tapped tag.
 */
package cn.belvazo.chat.view.autoTag;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 自动布局的标签管理类
 *
 * @param <T> 标签的数据类型
 */
public class AutoTagManager<T> {

    /**
     * 布局容器
     */
    private ViewGroup viewGroup;
    /**
     * 标签样式
     */
    private AutoTagStyle autoTagStyle;
    /**
     * 标签适配器
     */
    private AutoTagTextAdapter autoTagTextAdapter;

    /**
     * 标签点击事件
     */
    private AutoTagItemClickListener autoTagItemClickListener;
    /**
     * 标签列表数据
     */
    private List<T> tagList;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 屏幕密度
     */
    private float scale = 0.0f;
    /**
     * 最大行数：0代表不限制
     */
    private int maxLine = 0;

    /**
     * Runs the width checks. It is created with the looper of the thread that builds the manager,
     * so the manager must be built on a thread with a looper, normally the main thread, and all
     * checks and layouts run there.
     */
    private Handler handler;
    /**
     * Message code for checking whether the bound container has a non-zero width yet.
     */
    private final int what_check_width = 0x01;

    /**
     * bind时指定的标签文字最大长度，超出部分以"..."代替，0代表不限制
     */
    private int maxTextLength = 0;


    public AutoTagManager(Context context) {
        this.context = context;
        this.handler = getHandler();
        this.scale = context.getResources().getDisplayMetrics().density;
    }


    public AutoTagStyle getAutoTagStyle() {
        return autoTagStyle;
    }

    /**
     * 设置标签的样式
     *
     * @param autoTagStyle
     * @return
     */
    public AutoTagManager setAutoTagStyle(AutoTagStyle autoTagStyle) {
        this.autoTagStyle = autoTagStyle;
        return this;
    }

    /**
     * 设置标签数据，已完成初始化时会直接刷新布局
     *
     * @param tagList
     * @return
     */
    public AutoTagManager setTagList(List<T> tagList) {
        // Before the first successful layout only the list is stored; the pending width check
        // picks it up later.
        this.tagList = tagList;
        if(initOk&&viewGroup!=null) {
            // Reuses the text limit that was recorded by the width check which ran the first
            // layout.
            addView(viewGroup, maxTextLength);
        }
        return this;
    }

    public List<T> getTagList() {
        return tagList;
    }

    /**
     * 标签文本适配器
     *
     * @param autoTagTextAdapter
     * @return
     */
    public AutoTagManager setAutoTagTextAdapter(AutoTagTextAdapter autoTagTextAdapter) {
        this.autoTagTextAdapter = autoTagTextAdapter;
        return this;
    }

    /**
     * 标签的点击事件
     *
     * @param autoTagItemClickListener
     * @return
     */
    public AutoTagManager setAutoTagItemClickListener(AutoTagItemClickListener autoTagItemClickListener) {
        this.autoTagItemClickListener = autoTagItemClickListener;
        return this;
    }

    /**
     * 设置最大显示的行数
     *
     * @param maxLine
     * @return
     */
    public AutoTagManager setMaxLine(int maxLine) {
        // A value of 0 or less shows every row. A value n keeps the first n rows and drops every
        // tag after them.
        this.maxLine = maxLine;
        return this;
    }

    /**
     * 如果在外面修改了 标签的样式，那么需要在外面调用一下该方法进行布局的刷新
     */
    public void updateUI() {
        // Rebuilds with the current list, style and adapter. Before the first layout it only
        // stores the list again.
        setTagList(tagList);
    }


    /**
     * @param viewGroup 将标签布局到指定的viewGroup里面
     * @return
     */
    public AutoTagManager bind(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        // Drops checks left by an earlier bind, so only the latest container and limit are used.
        handler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.what = what_check_width;
        // This form always uses a text limit of 10, so a 14-character text shows as its first 10
        // characters plus "...".
        message.arg1 = 10;
        // sendMessage delivers on a later turn of the handler's loop, so the check never runs
        // inside bind itself.
        handler.sendMessage(message);
        return this;
    }

    /**
     * Works like bind(ViewGroup) but takes the text limit from the caller. A limit of 0 or less
     * leaves texts whole.
     */
    public AutoTagManager bind(ViewGroup viewGroup, int maxTextLength) {
        this.viewGroup = viewGroup;
        handler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.what = what_check_width;
        message.arg1 = maxTextLength;
        handler.sendMessage(message);
        return this;
    }

    /**
     * Returns "" for null and cuts only texts longer than the limit. With limit 5, "abcdef"
     * becomes "abcde..." and "abcde" stays as it is. The "..." is added on top of the limit, so a
     * cut text has limit + 3 characters.
     */
    private String formatText(String text, int maxTextLength) {
        if (text == null) return "";
        if (maxTextLength > 0 && (text.length() > maxTextLength)) {
            text = text.substring(0, maxTextLength) + "...";
        }
        return text;
    }

    /**
     * Each check either lays out now or arms a one-shot layout listener that posts the next check.
     */
    private Handler getHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == what_check_width) {
                    if (viewGroup != null && viewGroup.getWidth() > 0) {
                        // 获得layout之后的宽高
                        initOk = true;
                        // Cancels remaining checks; later refreshes go through setTagList or
                        // updateUI.
                        handler.removeCallbacksAndMessages(null);
                        // Keeps the limit so that later rebuilds by setTagList use the same
                        // truncation.
                        maxTextLength = msg.arg1;
                        addView(viewGroup, maxTextLength);
                    } else if (viewGroup != null) {
                        // Checks again after the container's next layout instead of polling, so a
                        // container that stays hidden or whose screen closes leaves nothing queued.
                        // The check takes the limit of the latest bind.
                        maxTextLength = msg.arg1;
                        viewGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                // Removing the listener first limits it to one check. If the width
                                // is still zero, the next check arms a new listener.
                                v.removeOnLayoutChangeListener(this);
                                handler.sendMessage(handler.obtainMessage(what_check_width, maxTextLength, 0));
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Set by the first successful width check and never reset in this class.
     */
    private boolean initOk = false;

    /**
     * 将标签容器设置到指定的布局容器里面去
     *
     * @param viewGroup
     */
    private void addView(ViewGroup viewGroup, int maxTextLength) {

        // 判断有没有样式
        if (autoTagStyle == null) {
            // A missing style falls back to the defaults, and the default object stays in the
            // field for later builds.
            autoTagStyle = new AutoTagStyle();
        }
        // Every child of the container is replaced, so views that other code added there are
        // removed too.
        viewGroup.removeAllViews();
        // The width in pixels from the container's last layout. It is the wrap limit for every
        // row.
        int vIw = viewGroup.getWidth();
        // One vertical column holds one horizontal LinearLayout per row.
        LinearLayout vll = new LinearLayout(context);
        // Full width, height of its rows.
        viewGroup.addView(vll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        vll.setOrientation(LinearLayout.VERTICAL);
        // 获取指定容器的最大宽度 和 标签数据列表，然后进行自动计算布局
        if (tagList != null && tagList.size() > 0) {
            vll.removeAllViews();
            if (autoTagStyle == null) {
                autoTagStyle = new AutoTagStyle();
            }
            //线性布局
            LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // All tags share one LayoutParams object that carries the style's four margins.
            LinearLayout.LayoutParams tagTextViewParams = getTagTextViewLayoutParams();
            // This is the row being filled. It is added to the column only when it is closed or
            // when it holds the last tag.
            LinearLayout linearLayout = new LinearLayout(context);
            // currentLineWidth is the pixel width already used in the open row. currentLineCount
            // counts the rows already added to the column.
            int currentLineWidth = 0;
            int currentLineCount = 0;
            for (int i = 0; i < tagList.size(); i++) {
                String str_text = "";
                boolean isSelect = true;
                // Without an adapter, each tag gets empty text and the selected look, and it is
                // still clickable.
                if (autoTagTextAdapter != null) {
                    str_text = formatText(autoTagTextAdapter.getShowText(tagList.get(i)), maxTextLength);
                    isSelect = autoTagTextAdapter.isSelect(tagList.get(i));
                }
                TextView textView = getTagTextView(isSelect);
                textView.setText(str_text);
                // Each tag keeps the item it was built from and hands that item to the click
                // listener.
                textView.setOnClickListener(new MyAutoTagItemClickListener(tagList.get(i)));
                //获得当前TextView宽度
                float textViewLength = getFontLength(textView.getPaint(), str_text);
                //获得当前TextView高度
                float textViewHeight = getFontHeight(textView.getPaint());
                //获得当前TextView宽度+横向Padding值
                float textViewWidth = textView.getPaddingLeft() + textView.getPaddingRight() + tagTextViewParams.leftMargin + tagTextViewParams.rightMargin + textViewLength;
                //获得当前TextView高度+纵向Padding值
                float textViewItemHeight = textView.getPaddingTop() + textView.getPaddingBottom();
                textViewItemHeight += (tagTextViewParams.topMargin + tagTextViewParams.bottomMargin);
                // 当前行放不下该标签时换行
                if (currentLineWidth + textViewWidth >= vIw || vIw == 0) {
                    // A tag's full width is its measured text plus its left and right padding and
                    // margins, e.g. 56 + 10 + 10 + 10 + 10 = 96 px with the default style. In a
                    // 400 px container, three such tags use 288, a fourth needs 384 < 400 and
                    // fits, and a fifth needs 480 and closes the row. Reaching the width exactly
                    // also wraps, and a zero width makes every tag start a new row.
                    vll.addView(linearLayout, vParams);
                    linearLayout = new LinearLayout(context);
                    linearLayout.addView(textView, tagTextViewParams);
                    // The new row starts with this tag's width. The cast drops the fraction of
                    // each sum.
                    currentLineWidth = (int) textViewWidth;
                    currentLineCount += 1;
                    // With maxLine n, the break comes right after the n-th row is added, so the
                    // row just started and every later tag are left out. For example, maxLine 2
                    // shows only rows one and two.
                    if (maxLine > 0 && currentLineCount >= maxLine) {
                        break;
                    }
                    // The last tag closes its row here, because the loop ends with no later tag to
                    // trigger the close.
                    if (i == tagList.size() - 1) {
                        vll.addView(linearLayout, vParams);
                    }
                } else {
                    currentLineWidth = (int) (currentLineWidth + textViewWidth);
                    linearLayout.addView(textView, tagTextViewParams);
                    if (i == tagList.size() - 1) {
                        vll.addView(linearLayout, vParams);
                    }
                }

            }
            // Asks for a new layout so that the added rows get measured and drawn.
            vll.requestLayout();
        } else {
            // An empty or null list leaves only the empty column in the container.
            vll.removeAllViews();
        }
    }

    /**
     * 获得当前TextView字符串的长度
     *
     * @param paint
     * @param str
     * @return
     */
    private float getFontLength(Paint paint, String str) {
        // Width in pixels of the text in the tag's paint, which already carries the style's text
        // size.
        return paint.measureText(str);
    }

    /**
     * 获得当前TextView高度
     *
     * @param paint
     * @return
     */
    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * 自定义点击事件
     */
    private class MyAutoTagItemClickListener<T> implements View.OnClickListener {

        private T t;

        public MyAutoTagItemClickListener(T t) {
            this.t = t;
        }

        @Override
        public void onClick(View v) {
            // Reads the listener field at click time, so a listener set after layout still gets
            // clicks from existing tags.
            if (autoTagItemClickListener != null) {
                autoTagItemClickListener.onItemClick(t);
            }
        }
    }


    /**
     * 获得标签的TextView，附带上样式
     *
     * @param isSelect
     * @return
     */
    private TextView getTagTextView(boolean isSelect) {
        TextView textView = new TextView(context);
        // Text size is given in dip, while the style's padding and margins go in as pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, autoTagStyle.getTextSize());
        textView.setTextColor(autoTagStyle.getTextColor());
        textView.setPadding(autoTagStyle.getTextPaddingLeft(),
                autoTagStyle.getTextPaddingTop(),
                autoTagStyle.getTextPaddingRight(),
                autoTagStyle.getTextPaddingBottom());
        // Selected tags use the normal background. Unselected tags use the unselected background
        // and, when it is set, the unselected text color. The values -1 and -999 mean "not set"
        // and leave the TextView's own background or the normal color.
        if (isSelect) {
            if (autoTagStyle.getTextViewBackgroundResource() != -1) {
                textView.setBackgroundResource(autoTagStyle.getTextViewBackgroundResource());
            }
        } else {
            if (autoTagStyle.getTextViewUnSelectBackgroundResource() != -1) {
                textView.setBackgroundResource(autoTagStyle.getTextViewUnSelectBackgroundResource());
            }
            if (autoTagStyle.getUnSelectTextColor() != -999) {
                textView.setTextColor(autoTagStyle.getUnSelectTextColor());
            }
        }

        return textView;
    }

    /**
     * 获得标签的TextView的Layout
     *
     * @return
     */
    private LinearLayout.LayoutParams getTagTextViewLayoutParams() {
        // Wraps the tag to its text and padding. The margins set the spacing, and they are also
        // counted in each tag's row width.
        LinearLayout.LayoutParams tagTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagTextViewParams.leftMargin = autoTagStyle.getTagViewOffsetLeft();
        tagTextViewParams.topMargin = autoTagStyle.getTagViewOffsetTop();
        tagTextViewParams.rightMargin = autoTagStyle.getTagViewOffsetRight();
        tagTextViewParams.bottomMargin = autoTagStyle.getTagViewOffsetBottom();
        return tagTextViewParams;
    }

}
