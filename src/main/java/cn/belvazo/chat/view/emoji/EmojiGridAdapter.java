/*
 * Binds a list of emoji to grid cells, drawing each either as unicode text or as a Glide-loaded
 * image with a caption. It turns touches on each cell into tap, long-press and release callbacks.
 * getView reuses cells through a ViewHolder, can size the glyph from the height given by
 * setHeight, and attaches a per-item touch listener. All cells share one Handler and one longTouch
 * flag: a down posts a delayed message that marks the long press, and the following up or cancel
 * decides between onEmojiClick and onEmojiTouchCancel.
 */
package cn.belvazo.chat.view.emoji;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.utils.ChatDensityUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 用于显示item，表情或者其他的
 */
public class EmojiGridAdapter extends BaseAdapter {
    private Context context;
    private List<EmojiItem> emojiItems;
    private EmojiEventListener listener;
    private boolean isUnicode;
    /**
     * Cell height in pixels from setHeight; -1 leaves the glyph at its layout size.
     */
    private int height = -1;

    public EmojiGridAdapter(Context context, List<EmojiItem> emojiItems, boolean isUnicode) {
        this.context = context;
        this.emojiItems = emojiItems;
        this.isUnicode = isUnicode;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setListener(EmojiEventListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return emojiItems == null ? 0 : emojiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            item = View.inflate(context, R.layout.item_ihk_chat_emoji, null);
            holder.img_emoji = (ImageView) item.findViewById(R.id.img_emoji);
            holder.tv_emoji = (TextView) item.findViewById(R.id.tv_emoji);
            holder.tv_emoji_show = (TextView) item.findViewById(R.id.tv_emoji_show);
            holder.root = item.findViewById(R.id.root);
            item.setTag(holder);
        } else {
            item = convertView;
            holder = (ViewHolder) item.getTag();
        }

        // Sizes the glyph as a square from the cell height. With height 500px, unicode text gets
        // 100px, and an image gets 250px minus 40dp, which is 170px at density 2.
        if (height != -1) {
            if (isUnicode) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tv_emoji_show.getLayoutParams();
                layoutParams.height = (int) (height / 5f);
                layoutParams.width = layoutParams.height;
                holder.tv_emoji_show.setLayoutParams(layoutParams);
            } else {
                int px = ChatDensityUtil.dip2px(40);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.img_emoji.getLayoutParams();
                layoutParams.height = (int) (height / 2f - px);
                layoutParams.width = layoutParams.height;
                holder.img_emoji.setLayoutParams(layoutParams);
            }
        }

        EmojiItem emojiItem = emojiItems.get(position);
        if (isUnicode) {
            holder.img_emoji.setVisibility(View.GONE);
            holder.tv_emoji.setVisibility(View.GONE);
            holder.tv_emoji_show.setVisibility(View.VISIBLE);
            // Unicode cells show, as text, the string UnicodeEmojiUtils builds from the item's
            // resource id.
            holder.tv_emoji_show.setText(UnicodeEmojiUtils.getEmojiStringByUnicode(EmojiUtils.getInstance().getEmojiResourceId(emojiItem)));
        } else {
            holder.img_emoji.setVisibility(View.VISIBLE);
            holder.tv_emoji.setVisibility(View.VISIBLE);
            holder.tv_emoji_show.setVisibility(View.GONE);
            Glide.with(context).load(EmojiUtils.getInstance().getEmojiResourceId(emojiItem)).asBitmap().into(holder.img_emoji);
            // The caption drops the name's first and last characters, so a five-character name
            // shows its middle three; a name shorter than two characters makes substring throw.
            holder.tv_emoji.setText(emojiItem.name.substring(1, emojiItem.name.length() - 1));
        }
        // A fresh listener per bind ties a recycled cell to the emoji it now shows.
        holder.root.setOnTouchListener(new OnEmojiTouchListener(emojiItem));

        return item;
    }

    private class ViewHolder {
        public View root;
        public ImageView img_emoji;
        public TextView tv_emoji;
        public TextView tv_emoji_show;
    }

    /**
     * Shared by every cell: set when a long press is reported, and cleared on the next down or
     * after release.
     */
    private boolean longTouch = false;
    /**
     * The no-arg Handler binds to the Looper of the thread that creates the adapter. Its message
     * fires 500ms after a down unless an up, a cancel or a new down removes it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            longTouch = true;
            if (listener != null) {
                HandlerInfo obj = (HandlerInfo) msg.obj;
                listener.onEmojiLongClick(obj.view, obj.item, isUnicode);
            }
        }
    };

    private class HandlerInfo {
        public View view;
        public EmojiItem item;

        public HandlerInfo(View view, EmojiItem item) {
            this.view = view;
            this.item = item;
        }
    }

    private class OnEmojiTouchListener implements View.OnTouchListener {

        private EmojiItem emoji;
        /**
         * Time and x of the last down, used to tell a tap from a long press or a drag.
         */
        private long preTime;
        private float x;

        public OnEmojiTouchListener(EmojiItem emoji) {
            this.emoji = emoji;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    x = event.getX();
                    // Drops a pending long-press message from an earlier press, so only this touch
                    // can fire one.
                    handler.removeCallbacksAndMessages(null);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = new HandlerInfo(v, emoji);
                    preTime = System.currentTimeMillis();
                    longTouch = false;
                    handler.sendMessageDelayed(message, 500);
                    // Consuming the down is what makes this listener receive the following moves
                    // and the up.
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Fallback for when the delayed message has not run yet after 500ms; longTouch
                    // makes sure the long press is reported only once either way.
                    if (System.currentTimeMillis() - preTime > 500) {
                        if (!longTouch) {
                            longTouch = true;
                            if (listener != null) {
                                listener.onEmojiLongClick(v, emoji, isUnicode);
                            }
                        }
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handler.removeCallbacksAndMessages(null);
                    // After a long press, release only ends it through onEmojiTouchCancel, and no
                    // click is sent.
                    if (longTouch) {
                        if (listener != null) {
                            listener.onEmojiTouchCancel();
                        }
                        longTouch = false;
                    } else {
                        // A click needs an up within 500ms and under 10px of horizontal travel.
                        // For example, releasing after 300ms and 4px away clicks, while releasing
                        // 30px away does nothing.
                        if (action == MotionEvent.ACTION_UP && (System.currentTimeMillis() - preTime < 500) && Math.abs(event.getX() - x) < 10) {
                            if (listener != null) {
                                listener.onEmojiClick(emoji, isUnicode);
                            }
                        }
                    }
                    return true;
            }

            return true;
        }
    }
}
