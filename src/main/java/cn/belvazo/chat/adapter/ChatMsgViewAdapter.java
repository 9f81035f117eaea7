/*
 * Renders chat history rows for a list. getView picks a left or right row layout by whether the
 * message was sent, caches its child views in a ViewHolder, then resets the optional panels and
 * turns on the one that the message type calls for; for text messages, a JSON specialType in the
 * extra field can choose the panel instead. Shared adapter state ties the rows together. One
 * MediaPlayer, with currentPlay and playView, lets PlaySound toggle a single voice clip at a time,
 * and remote clips are downloaded into a voice cache folder first. A PicturePreviewer gathers the
 * list's pictures when one is tapped. Long presses on plain text or pictures open a copy/forward
 * popup that starts a user chooser with the message packed as JSON, several business actions are
 * handed to abstract methods a subclass implements, and onDestroy releases the player.
 */
package cn.belvazo.chat.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.BatchChooseUserActivity;
import cn.belvazo.chat.activity.ChooseChatUserActivity;
import cn.belvazo.chat.activity.ShowLocationActivity;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.ChatNormalFileMsg;
import cn.belvazo.chat.bean.ChatShareHtmlMsg;
import cn.belvazo.chat.bean.ChatSpecialMsg;
import cn.belvazo.chat.bean.ChatUserSubscribeBean;
import cn.belvazo.chat.bean.CheckUserTypeResult;
import cn.belvazo.chat.bean.CustomerBargain;
import cn.belvazo.chat.bean.CustomerHouse;
import cn.belvazo.chat.bean.FileExtraInfo;
import cn.belvazo.chat.bean.NewSaleInfo;
import cn.belvazo.chat.bean.PersonalBusinessCard;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.chat.bean.SendAccreditData;
import cn.belvazo.chat.bean.TransmitMsg;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.interfaces.GetUserTypeListener;
import cn.belvazo.chat.interfaces.LoadingDialogCallBack;
import cn.belvazo.chat.utils.ChatHouseTagUtil;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.utils.ChatMsgShowUtil;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.chat.view.ChatCustomPopWindow;
import cn.belvazo.chat.view.ChatRoundRectImageView;
import cn.belvazo.chat.view.GlideCircle.GlideRoundTransform;
import cn.belvazo.chat.view.emoji.EmojiItem;
import cn.belvazo.chat.view.emoji.EmojiUtils;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDateUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatManager;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import com.brarinor.znzf.utils.ImageLoader;
import cn.belvazo.utils.JsonUtil;
import com.brarinor.znzf.utils.LinkifySpannableUtils;
import cn.belvazo.utils.ScreenUtils;
import cn.belvazo.utils.picture.ChatPictureInfo;
import cn.belvazo.utils.picture.ChatPictureUtil;
import cn.belvazo.utils.picture.PicturePreviewer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 *
 * 消息适配器
 */
public abstract class ChatMsgViewAdapter extends BaseAdapter implements ImageWatcher.OnPictureLongPressListener, LoadingDialogCallBack {
    private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();
    /**
     * Starts as a path under the application context's external cache. The constructor replaces it
     * with the voice cache directory, and each PlaySound tap then reassigns it to the cache file
     * for the clip being played, so its value depends on the last tap.
     */
    private  String FileName = IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath() +"/autosoundget.amr";
    /**
     * Voice cache directory, fixed once by the constructor as external cache plus /ihkdata/voice.
     * PlaySound joins it with the last segment of a clip's path to check whether a local copy
     * already exists.
     */
    private  String FilePath ="";
    /**
     * Adapter-wide flag, not stored per message. Every phone-authorisation row bound with the
     * accept button while it is true shows the greyed, disabled state. Rows on screen change only
     * when they are bound again.
     */
    private boolean isAccredit = false;
    /**
     * Same adapter-wide role as isAccredit, but for the bangke button of BINDTENANT rows.
     */
    private boolean isBangke = false;
    /**
     * When false, the PASSPHONEAUTH tip loses its clickable tail, so toRecordCustomer cannot be
     * reached from that row.
     */
    private boolean canRecord = false;
    private boolean hhUser = ChatAppUtils.isHhUser(ChatUserInfoUtils.getUserType());
    /**
     * Receives the entity when the resend button of a failed message (msgStatus 2) is tapped;
     * while unset, ReSendListener ignores the tap.
     */
    private OnResendListener mOnResendListener;

    /**
     * Read at bind time, so the new value appears on authorisation rows only as they are next
     * bound.
     */
    public void setAccredit(boolean isAccredit) {
        this.isAccredit = isAccredit;
    }

    public void setBangke(boolean bangke) {
        isBangke = bangke;
    }

    /**
     * 重新设置
     */
    public void setParams(ChatBaseParams params) {
        // Replaces the conversation parameters read during binding: the group flag, peer id, type,
        // photo and invite type. Rows already on screen keep their old look until they are bound
        // again.
        this.params = params;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    public void setOnResendListener(OnResendListener mOnResendListener) {
        this.mOnResendListener = mOnResendListener;
    }

    /**
     * Passed, together with fromName, fromId and fromUserType, to ChatUtils.onRequestCall when a
     * TIMEOUT tip is tapped. The handler reads these fields at tap time, not at bind time, so
     * later setter calls affect rows that are already bound.
     */
    private String salePhone;

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    private String fromId, fromName, fromUserType;

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setFromUserType(String fromUserType) {
        this.fromUserType = fromUserType;
    }

    /**
     * 时间格式
     *
     */
    public String getTime(long duration) {
        //solve the time of duration
        long hour = duration / (1000 * 60 * 60);
        // Splits the millisecond duration into hour, minute and second parts, subtracting each
        // larger unit before counting the next. Example: 65,300 ms gives hour 0, minute 1, second
        // 5 and a remainder of 300 ms.
        long minute = (duration - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (duration - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;
        long large = (duration - hour * (1000 * 60 * 60) - minute * (1000 * 60) - second * 1000);

        // Any leftover milliseconds round the seconds up, so 65,300 ms becomes 1 minute 6 seconds
        // and is shown as 1'6".
        if (large > 0) {
            second += 1;
        }

        // Durations of zero still display as one second: 0 ms gives minute 0 and second 0, and the
        // seconds are forced to 1, producing 1".
        if (minute == 0 && second == 0) {
            second = 1;
        }
        String time;

        // When at least one minute is present, a rounded-up 60 carries into the minutes instead of
        // being printed. Example: 119,500 ms is 1 minute 59 seconds plus 500 ms; the seconds round
        // to 60 and the text becomes 2'0". With zero minutes, only seconds are shown, such as 45".
        if (minute > 0) {
            if (second == 60) {
                time = (minute + 1) + "'0\"";
            } else {
                time = minute + "'" + second + "\"";
            }
        } else {
            time = second + "\"";
        }

        return time;
    }

    /**
     * Row type codes. getItemViewType returns only the first two, in line with getViewTypeCount
     * returning 2. The list widget requires every returned code to be below that count.
     */
    public static interface IMsgViewType {
        int IMVT_COM_MSG = 0;//对方
        int IMVT_TO_MSG = 1;//我方
        int IMVT_HINT = 2;//提示
    }

    /**
     * List owned by the caller and read directly by getCount, getView and PicClickListener. Edits
     * to it show up on the next bind, which the caller triggers with notifyDataSetChanged as usual
     * for a BaseAdapter.
     */
    private List<ChatMsgEntity> data; //消息列表数据源
    /**
     * Kept as an Activity rather than a plain Context because closeKeyBord and setFullScreen need
     * its window, and the click handlers start activities from it.
     */
    private Activity context;
    public ImageLoader imageLoader;

    private Gson gson = new Gson();
    /**
     * Holds the most recent copy/forward popup so its buttons can dismiss it; each long press
     * replaces it with a new instance.
     */
    private ChatCustomPopWindow popWindow;
    /**
     * Size of the location preview image. It is computed once in the constructor from the screen
     * width and applied each time a row view is first inflated.
     */
    private int locationImgWidth;
    private int locationImgHeight;
    private ChatBaseParams params;
    /**
     * Full-screen image viewer shared by all rows. PicClickListener feeds it the list's pictures,
     * and onBackPressed lets it consume the back key while it is open.
     */
    private PicturePreviewer previewer;

    /**
     * Sets up the shared helpers and precomputed sizes, then creates the voice cache folders.
     * mkdirs runs separately for the ihkdata folder and its voice subfolder, and each call happens
     * only when that folder is missing.
     */
    public ChatMsgViewAdapter(Activity context, List<ChatMsgEntity> data, ChatBaseParams params) {
        this.context = context;
        this.data = data;
        this.params = params;
        previewer = new PicturePreviewer(context);
        // The location preview width is the screen width minus 124dp and a further 20dp, both
        // converted to pixels. The height is that width times a fixed ratio, cast down to whole
        // pixels.
        locationImgWidth = ScreenUtils.getScreenWidth() - ChatDensityUtil.dip2px(124) - ChatDensityUtil.dip2px(20);
        locationImgHeight = (int) (locationImgWidth * 0.34836065573770492f);
        mInflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context.getApplicationContext());
        //录音路径文件地址
        FileName = context.getExternalCacheDir().getAbsolutePath() +"/ihkdata";
        File chartFile = new File(FileName);
        if(!chartFile.exists()){
            chartFile.mkdirs();
        }
        FileName = FileName + "/voice";
        chartFile = new File(FileName);
        if(!chartFile.exists()){
            chartFile.mkdirs();
        }
        // From here FilePath stays the voice folder, while FileName is overwritten per clip by
        // PlaySound.
        this.FilePath =FileName ;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int pos) {
        return data.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a message's id changes when rows are inserted before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Chooses the type from isSend alone, matching the left or right layout inflated in getView. A
     * recycled convertView therefore always comes from the same side, and the side-specific
     * backgrounds set once at inflation depend on that.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMsgEntity entity = data.get(position);
        if (!entity.isSend()) {
            return IMsgViewType.IMVT_COM_MSG;
        } else {
            return IMsgViewType.IMVT_TO_MSG;
        }
    }

    /**
     * Binds one message in three stages. First it reuses or inflates the holder, then it decides
     * the header time label, and then it resets the optional panels and switches on msgType to
     * fill the one the message needs. It ends with the status indicators and the avatar. Because
     * row views are recycled, each branch sets visibility and listeners explicitly instead of
     * relying on inflated defaults.
     */
    @Override
    public View getView(int position, View convertView,
                        final ViewGroup parent) {
        ChatMsgEntity entity = data.get(position);
        // Holds isSend: true means the current user sent the message and the right-hand layout is
        // used. PlaySound and showPop work with the opposite sense.
        boolean isComMsg = entity.isSend();//false接收   true发送
        final ViewHolder viewHolder;
        if (convertView == null) {

            if (!isComMsg) {
                convertView = mInflater.inflate(
                        R.layout.ihk_chat_chatting_item_msg_text_left, null);
            } else {
                convertView = mInflater.inflate(
                        R.layout.ihk_chat_chatting_item_msg_text_right, null);
            }

            viewHolder = new ViewHolder();
            viewHolder.tvSendTime = (TextView) convertView
                    .findViewById(R.id.tv_sendtime);
            viewHolder.rl_content_root = convertView.findViewById(R.id.rl_content_root);
            viewHolder.tv_chat_user_name = convertView.findViewById(R.id.tv_chat_user_name);
            viewHolder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent);
            viewHolder.ll_chat_content = (LinearLayout) convertView.findViewById(R.id.ll_chat_content);
            viewHolder.thums_image = (ImageView) convertView
                    .findViewById(R.id.iv_sound);
            // The bubble and voice icon backgrounds for each side are set once at inflation. This
            // holds across reuse only because getItemViewType keeps left and right rows in
            // separate recycle pools.
            if (isComMsg) {
                viewHolder.ll_chat_content.setBackgroundResource(ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp() ? R.drawable.ihk_chat_right_text_zy : R.drawable.ihk_chat_right_text);
            } else {
                viewHolder.ll_chat_content.setBackgroundResource(R.drawable.ihk_chat_left_text);
            }

            if (isComMsg) {
                viewHolder.thums_image.setBackgroundResource(ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp() ? R.drawable.ihk_chat_right_voice_zy : R.drawable.ihk_chat_right_voice);
            } else {
                viewHolder.thums_image
                        .setBackgroundResource(R.drawable.ihk_chat_left_voice);
            }
            viewHolder.civ_avatar = (ChatCircleImageView) convertView.findViewById(R.id.civ_avatar);
            viewHolder.thums_pic = (ImageView) convertView
                    .findViewById(R.id.iv_picture);
            viewHolder.ll_picture = (LinearLayout) convertView
                    .findViewById(R.id.ll_picture);
            viewHolder.iv_emoji = (GifImageView) convertView
                    .findViewById(R.id.iv_emoji);


            viewHolder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_time);
            viewHolder.loading_1 = (ImageView) convertView
                    .findViewById(R.id.loading_1);
            viewHolder.btn_resend = (ImageButton) convertView
                    .findViewById(R.id.iv_resend);
            viewHolder.layout_content_card = convertView.findViewById(R.id.layout_content_card);
            viewHolder.ll_content_card_inner = convertView.findViewById(R.id.ll_content_card_inner);
            viewHolder.rel_avatar = (RelativeLayout) convertView.findViewById(R.id.rel_avatar);
            viewHolder.rel_person_business_card_departure = convertView.findViewById(R.id.rel_person_business_card_departure);
            viewHolder.tv_personal_card_age_departure = (TextView) convertView.findViewById(R.id.tv_personal_card_age_departure);
            viewHolder.tv_personal_card_address_departure = (TextView) convertView.findViewById(R.id.tv_personal_card_address_departure);
            viewHolder.tv_personal_card_name_departure = (TextView) convertView.findViewById(R.id.tv_personal_card_name_departure);
            viewHolder.iv_personal_card_img_departure = (ChatRoundRectImageView) convertView.findViewById(R.id.iv_personal_card_img_departure);
            viewHolder.rel_person_business_card = convertView.findViewById(R.id.rel_person_business_card);
            viewHolder.ll_client_price = convertView.findViewById(R.id.ll_client_price);
            viewHolder.ll_perfect_house = convertView.findViewById(R.id.ll_perfect_house);
            viewHolder.tv_client_price = (TextView) convertView.findViewById(R.id.tv_client_price);
            viewHolder.rel_find_house_card = convertView.findViewById(R.id.rel_find_house_card);
            viewHolder.btn_hrf_find_house = convertView.findViewById(R.id.btn_hrf_find_house);
            viewHolder.line_find_house_price = convertView.findViewById(R.id.line_find_house_price);
            viewHolder.line_find_house_direction = convertView.findViewById(R.id.line_find_house_direction);
            viewHolder.line_find_house_type_count = convertView.findViewById(R.id.line_find_house_type_count);
            viewHolder.line_find_house_floor = convertView.findViewById(R.id.line_find_house_floor);

            viewHolder.tv_find_house_title = (TextView) convertView.findViewById(R.id.tv_find_house_title);
            viewHolder.tv_find_house_area = (TextView) convertView.findViewById(R.id.tv_find_house_area);
            viewHolder.tv_find_house_price = (TextView) convertView.findViewById(R.id.tv_find_house_price);
            viewHolder.tv_find_house_direction = (TextView) convertView.findViewById(R.id.tv_find_house_direction);
            viewHolder.tv_find_house_square = (TextView) convertView.findViewById(R.id.tv_find_house_square);
            viewHolder.tv_find_house_type_count = (TextView) convertView.findViewById(R.id.tv_find_house_type_count);
            viewHolder.tv_find_house_floor = (TextView) convertView.findViewById(R.id.tv_find_house_floor);
            viewHolder.rel_location = convertView.findViewById(R.id.rel_location);
            viewHolder.ll_location = (LinearLayout) convertView.findViewById(R.id.ll_location);
            viewHolder.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
            viewHolder.tv_location_address = (TextView) convertView.findViewById(R.id.tv_location_address);
            viewHolder.iv_location = (ImageView) convertView.findViewById(R.id.iv_location);
            viewHolder.tv_personal_card_age = (TextView) convertView.findViewById(R.id.tv_personal_card_age);
            viewHolder.tv_personal_card_address = (TextView) convertView.findViewById(R.id.tv_personal_card_address);
            viewHolder.tv_personal_card_name = (TextView) convertView.findViewById(R.id.tv_personal_card_name);
            viewHolder.iv_personal_card_img = (ChatRoundRectImageView) convertView.findViewById(R.id.iv_personal_card_img);
            viewHolder.ll_receive_accredit = convertView.findViewById(R.id.ll_receive_accredit);
            viewHolder.ll_receive_bangke = convertView.findViewById(R.id.ll_receive_bangke);
            viewHolder.tv_receive_accredit = (TextView) convertView.findViewById(R.id.tv_receive_accredit);
            viewHolder.tv_receive_bangke = (TextView) convertView.findViewById(R.id.tv_receive_bangke);
            viewHolder.layout_content_chat = convertView.findViewById(R.id.layout_content_chat);
            viewHolder.iv_card_pic = (ImageView) convertView.findViewById(R.id.iv_card_pic);
            viewHolder.tv_card_name = (TextView) convertView.findViewById(R.id.tv_card_name);
            viewHolder.tv_card_area = (TextView) convertView.findViewById(R.id.tv_card_area);
            viewHolder.tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
            viewHolder.tv_new_house_area = convertView.findViewById(R.id.tv_new_house_area);
            viewHolder.tv_community_tips = convertView.findViewById(R.id.tv_community_tips);
            viewHolder.tv_card_price = (TextView) convertView.findViewById(R.id.tv_card_price);
            viewHolder.btn_card_type = (TextView) convertView.findViewById(R.id.btn_card_type);
            viewHolder.tv_timeout = (TextView) convertView.findViewById(R.id.tv_timeout);
            viewHolder.tv_tips_pre = (TextView) convertView.findViewById(R.id.tv_tips_pre);
            viewHolder.ll_chat_tips = convertView.findViewById(R.id.ll_chat_tips);
            viewHolder.tv_chat_notice = convertView.findViewById(R.id.tv_chat_notice);
            viewHolder.tv_invite_status = convertView.findViewById(R.id.tv_invite_status);
            viewHolder.ll_chat_notice = convertView.findViewById(R.id.ll_chat_notice);
            viewHolder.layout_content = convertView.findViewById(R.id.layout_content);
            viewHolder.layout_content_copy = convertView.findViewById(R.id.layout_content_copy);
            viewHolder.layout_content_card_inner = convertView.findViewById(R.id.layout_content_card_inner);
            viewHolder.layout_content_html = convertView.findViewById(R.id.layout_content_html);
            viewHolder.iv_html_pic = convertView.findViewById(R.id.iv_html_pic);
            viewHolder.tv_html_title = convertView.findViewById(R.id.tv_html_title);
            viewHolder.tv_html_dec = convertView.findViewById(R.id.tv_html_dec);
            // The tag button background depends only on app flags, so it too is set once per
            // inflated view.
            viewHolder.btn_card_type.setBackgroundResource(ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp() ? R.drawable.ihk_chat_round_orange_10_zy : R.drawable.ihk_chat_round_orange_10);

            {
                // The location image and its caption box get the precomputed width here; the
                // caption's height wraps its text.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.iv_location.getLayoutParams();
                layoutParams.width = locationImgWidth;
                layoutParams.height = locationImgHeight;
                viewHolder.iv_location.setLayoutParams(layoutParams);
            }
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.ll_location.getLayoutParams();
                layoutParams.width = locationImgWidth;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.ll_location.setLayoutParams(layoutParams);
            }

            viewHolder.ihk_chat_layout_find_card_2_row = convertView.findViewById(R.id.ihk_chat_layout_find_card_2_row);
            viewHolder.ihk_chat_layout_find_card_2_row_title = convertView.findViewById(R.id.ihk_chat_layout_find_card_2_row_title);
            viewHolder.ihk_chat_layout_find_card_2_row_address = convertView.findViewById(R.id.ihk_chat_layout_find_card_2_row_address);
            viewHolder.ihk_chat_layout_find_card_2_row_price = convertView.findViewById(R.id.ihk_chat_layout_find_card_2_row_price);
            viewHolder.ihk_chat_layout_find_card_2_row_area = convertView.findViewById(R.id.ihk_chat_layout_find_card_2_row_area);
            viewHolder.ihk_chat_layout_find_card_2_row_room = convertView.findViewById(R.id.ihk_chat_layout_find_card_2_row_room);
            viewHolder.btn_ihk_chat_layout_find_card_2_row_match = convertView.findViewById(R.id.btn_ihk_chat_layout_find_card_2_row_match);

            viewHolder.ihk_chat_layout_find_card_3_row = convertView.findViewById(R.id.ihk_chat_layout_find_card_3_row);
            viewHolder.ihk_chat_layout_find_card_line_2_2 = convertView.findViewById(R.id.ihk_chat_layout_find_card_line_2_2);
            viewHolder.ihk_chat_layout_find_card_3_row_title = convertView.findViewById(R.id.ihk_chat_layout_find_card_3_row_title);
            viewHolder.ihk_chat_layout_find_card_3_row_address = convertView.findViewById(R.id.ihk_chat_layout_find_card_3_row_address);
            viewHolder.ihk_chat_layout_find_card_3_row_price = convertView.findViewById(R.id.ihk_chat_layout_find_card_3_row_price);
            viewHolder.ihk_chat_layout_find_card_3_row_direction = convertView.findViewById(R.id.ihk_chat_layout_find_card_3_row_direction);
            viewHolder.ihk_chat_layout_find_card_3_row_area = convertView.findViewById(R.id.ihk_chat_layout_find_card_3_row_area);
            viewHolder.ihk_chat_layout_find_card_3_row_room = convertView.findViewById(R.id.ihk_chat_layout_find_card_3_row_room);
            viewHolder.ihk_chat_layout_find_card_3_row_floor = convertView.findViewById(R.id.ihk_chat_layout_find_card_3_row_floor);
            viewHolder.ihk_chat_layout_find_card_3_row_type = convertView.findViewById(R.id.ihk_chat_layout_find_card_3_row_type);
            viewHolder.btn_ihk_chat_layout_find_card_3_row_match = convertView.findViewById(R.id.btn_ihk_chat_layout_find_card_3_row_match);
            {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.layout_content_card.getLayoutParams();
                // House cards take half the screen width, and the picture keeps a 165:124
                // width-to-height shape. Example: a 540 px card gives 540 / 165 × 124 = 405.8,
                // cast down to 405 px.
                int cardWidth = layoutParams.width = ScreenUtils.getScreenWidth() / 2;
                viewHolder.layout_content_card.setLayoutParams(layoutParams);


                LinearLayout.LayoutParams ll_layoutParams = (LinearLayout.LayoutParams) viewHolder.iv_card_pic.getLayoutParams();
                ll_layoutParams.height = (int) (1f * cardWidth / 165 * 124);
                viewHolder.iv_card_pic.setLayoutParams(ll_layoutParams);
            }
            {
                // Business cards are at least half the screen wide but may grow with their
                // content.
                viewHolder.rel_person_business_card.setMinimumWidth(ScreenUtils.getScreenWidth() / 2);
            }

            // The holder is stored on the view's tag so the else branch can recover it without
            // repeating the lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Text bubbles may use the screen width less 60dp on each side. This, and the listeners
        // below, are redone on every bind because the listeners capture the current entity.
        int margin = new ChatDensityUtil().dip2px(60);
        viewHolder.tvContent.setMaxWidth(ScreenUtils.getScreenWidth() - margin * 2);
        // Each long-press listener is given the bubble or picture container as its anchor, so the
        // popup is placed against the whole bubble even when the inner text or image was pressed.
        viewHolder.ll_chat_content.setOnLongClickListener(new LongClickListener(entity, viewHolder.ll_chat_content));
        viewHolder.tvContent.setOnLongClickListener(new LongClickListener(entity, viewHolder.ll_chat_content));
        viewHolder.ll_picture.setOnLongClickListener(new LongClickListener(entity, viewHolder.ll_picture));
        viewHolder.thums_pic.setOnLongClickListener(new LongClickListener(entity, viewHolder.ll_picture));
        // The resend button always gets a listener, but it is made visible further down only when
        // msgStatus is 2.
        viewHolder.btn_resend.setOnClickListener(new ReSendListener(entity));
        // The send-time code treats the formatted date as text, with characters 0–9 as the date
        // and 11–15 as hour:minute. A null result or one shorter than 16 characters hides the
        // header.
        String strime = ChatUtils.parseDate(entity.getInDate());
        if (strime == null) strime = "";
        if (ChatStringUtils.isTrimEmpty(strime) || strime.length() < 16) {
            viewHolder.tvSendTime.setText("");
            //隐藏--顶部发送时间
            hideSendTime(viewHolder, true);
        } else {
            // First pass: the same calendar date as now shows HH:mm, and any other date shows the
            // date and time up to minutes. The ChatDateUtils result below overwrites this for
            // codes 0, 1, 2 and -1, and any other code keeps this text.
            String currentDate = ChatUtils.parseDate(System.currentTimeMillis());
            if (currentDate.subSequence(0, 10).equals(strime.substring(0, 10))) {
                viewHolder.tvSendTime.setText(strime.substring(11, 16));
            } else {
                viewHolder.tvSendTime.setText(strime.substring(0, 16));
            }

            // Code 0 shows the time of day, code 1 the label for yesterday, code 2 the weekday
            // name of the parsed time, and code -1 the date with dashes turned into slashes
            // (yyyy-MM-dd becomes yyyy/MM/dd).
            int ret = ChatDateUtils.parseDate(strime);
            if (ret == 0) {
                viewHolder.tvSendTime.setText(strime.substring(11, 16));
            } else if (ret == 1) {
                viewHolder.tvSendTime.setText("昨天");
            } else if (ret == 2) {
                viewHolder.tvSendTime.setText(ChatDateUtils.getWeekOfDate(ChatDateUtils.parseServerTime(strime, null)));
            } else if (ret == -1) {
                viewHolder.tvSendTime.setText(strime.substring(0, 10).replace("-", "/"));
            }


            // The header appears on the first row, and also whenever the previous message is on
            // another date or at least five minutes away. Otherwise it is hidden, so messages sent
            // close together share one header.
            boolean isShow = false;
            if (position > 0) {
                String lastDate = ChatUtils.parseDate(data.get(position - 1).getInDate());
                if (lastDate == null) lastDate = "";
                if (lastDate.length() >= 16 && lastDate.substring(0, 10).equals(strime.substring(0, 10))) {//如果日期相同，隔五分钟再显示时间
                    String[] last_split = lastDate.substring(11, 16).split(":");
                    String[] this_split = strime.substring(11, 16).split(":");
                    int max = 5;
                    // Compares minutes since midnight, in either order. Previous 09:58 (598) and
                    // current 10:04 (604) give 6, so the header shows; 10:02 would give 4 and hide
                    // it. A previous date shorter than 16 characters counts as a different day.
                    int n = Math.abs(Integer.parseInt(last_split[0]) * 60 + Integer.parseInt(last_split[1]) - (Integer.parseInt(this_split[0]) * 60 + Integer.parseInt(this_split[1])));
                    isShow = n >= max;
                } else {
                    isShow = true;
                }
                //显示隐藏--顶部发送时间
                hideSendTime(viewHolder, !isShow);
            } else {
                hideSendTime(viewHolder, false);
            }
        }

        // A department, when present, is appended in parentheses after the sender name. The name
        // line itself is shown only for incoming messages in a group chat.
        String departmentShow = "";

        if (ChatStringUtils.isNotTrimEmpty(entity.getDepartment())) {
            departmentShow = "(" + entity.getDepartment() + ")";
        }
        // Reset block: a recycled view may still show panels from another message type. The
        // optional panels are hidden and the default text is filled in before the type switch
        // turns one back on.
        viewHolder.rl_content_root.setVisibility(View.VISIBLE);
        viewHolder.rel_avatar.setVisibility(View.VISIBLE);
        viewHolder.tv_chat_user_name.setText(entity.getFromName() + departmentShow);
        viewHolder.tv_chat_user_name.setVisibility(params.isGroup() && !isComMsg ? View.VISIBLE : View.GONE);
        // Default text content. Branches that use another panel hide the text bubble rather than
        // clear it.
        viewHolder.tvContent.setText(ChatUtils.getAllMsgContentByEntity(entity));
        viewHolder.layout_content.setVisibility(View.VISIBLE);
        viewHolder.layout_content_card.setVisibility(View.GONE);
        viewHolder.rel_person_business_card.setVisibility(View.GONE);
        viewHolder.rel_person_business_card_departure.setVisibility(View.GONE);
        viewHolder.rel_location.setVisibility(View.GONE);
        viewHolder.ll_chat_tips.setVisibility(View.GONE);
        viewHolder.ll_chat_notice.setVisibility(View.GONE);
        viewHolder.rel_find_house_card.setVisibility(View.GONE);

        viewHolder.ll_client_price.setVisibility(View.GONE);
        viewHolder.ll_perfect_house.setVisibility(View.GONE);
        viewHolder.ll_receive_accredit.setVisibility(View.GONE);
        viewHolder.ll_receive_bangke.setVisibility(View.GONE);
        viewHolder.layout_content_html.setVisibility(View.GONE);
        // The tip line's click handler is cleared as well; otherwise a reused TIMEOUT row would
        // keep calling on behalf of an unrelated message.
        viewHolder.tv_timeout.setVisibility(View.GONE);
        viewHolder.tv_timeout.setOnClickListener(null);
        //消息类型逻辑处理
        viewHolder.thums_image.setVisibility(View.GONE);
        viewHolder.thums_pic.setVisibility(View.GONE);
        viewHolder.ll_picture.setVisibility(View.GONE);
        viewHolder.iv_emoji.setVisibility(View.GONE);
        // Voice: the extra field holds the clip length in milliseconds, and the content holds the
        // clip's URL or local path.
        if (entity.getMsgType().equals(ChatNewMsgType.VOICE.getValue())
                || entity.getMsgType().equals(ChatNewMsgType.VOICE.getSpecialType())) {//语音消息

            viewHolder.thums_image.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            // A missing length leaves time at 0, giving the one-second label and a 50dp bubble. A
            // length that fails to parse skips the rest of the block, leaving voiceTime empty and
            // the width unchanged.
            long time = 0;
            String voiceTime = "";
            try {
                if (!ChatStringUtils.isTrimEmpty(entity.getExtraMsg())) {
                    time = Long.valueOf(entity.getExtraMsg());
                }
                voiceTime = getTime(time);
                // The label uses the full duration, while the bubble width uses whole seconds
                // capped at 60.
                time = time / 1000;
                if (time > 60) time = 60;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.thums_image.getLayoutParams();
                int dip2px = ChatDensityUtil.dip2px(50);
                // Bubble width is 50dp plus a share of half the screen. Clips of 3–29 s add
                // half-screen / 60 per second, and all others add half-screen / 90 per second. On
                // a 1080 px screen, 10 s adds 540 / 60 × 10 = 90 px and 45 s adds 540 / 90 × 45 =
                // 270 px. The half-screen value is integer-divided first.
                if (time > 2 && time < 30) {
                    layoutParams.width = dip2px + (int) (((float) (ScreenUtils.getScreenWidth() / 2)) / 60f * time) ;
                }else {
                    layoutParams.width = dip2px + (int) (((float) (ScreenUtils.getScreenWidth() / 2)) / 90f * time) ;
                }

                viewHolder.thums_image.setLayoutParams(layoutParams);
            } catch (NumberFormatException e) {

            }
            viewHolder.tvTime.setText(voiceTime);
            // PlaySound's flag is true for received clips; it selects the left-side animation and
            // icons.
            viewHolder.thums_image.setOnClickListener(new PlaySound(viewHolder.thums_image, !isComMsg, entity.getContent(), entity.getAppMsgId()));
        } else if (entity.getMsgType().equals(ChatNewMsgType.TEXT.getValue())
                || entity.getMsgType().equals(ChatNewMsgType.TEXT.getSpecialType())) {//文本
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.VISIBLE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            // Text rows may carry a JSON extra whose specialType turns them into a card. The quick
            // substring check runs before the full JSON validation and parse, and extras without
            // it stay plain text.
            if (entity.getExtraMsg() != null && entity.getExtraMsg().indexOf("specialType") >= 0
                    && JsonUtil.isJSONValid(entity.getExtraMsg(), ChatSpecialMsg.class)) {
                ChatSpecialMsg msg = gson.fromJson(entity.getExtraMsg(), ChatSpecialMsg.class);
                if (msg != null) {
                    String specialType = msg.specialType;
                    if (specialType != null) {

                        // These three visibilities are set from specialType before branching. The
                        // house card shows only for HOUSE, while DEPARTURE and TIMEOUT use the
                        // standalone tip line and hide the bubble area.
                        viewHolder.layout_content_card.setVisibility(specialType.equals(ChatNewMsgType.HOUSE.getSpecialType()) ? View.VISIBLE : View.GONE);
                        viewHolder.tv_timeout.setVisibility(specialType.equals(ChatNewMsgType.DEPARTURE.getSpecialType())
                                || specialType.equals(ChatNewMsgType.TIMEOUT.getSpecialType()) ? View.VISIBLE : View.GONE);
                        viewHolder.layout_content.setVisibility(specialType.equals(ChatNewMsgType.DEPARTURE.getSpecialType())
                                || specialType.equals(ChatNewMsgType.TIMEOUT.getSpecialType()) ? View.GONE : View.VISIBLE);
                        if (specialType.equals(ChatNewMsgType.HOUSE.getSpecialType())) {
                            viewHolder.ll_chat_content.setVisibility(View.GONE);
                            ChatHouseTag bannerInfo = gson.fromJson(entity.getExtraMsg(), ChatHouseTag.class);
                            // PROPERTY_TYPE.valueOf throws for a null or unknown name. The
                            // exception is swallowed and type stays null, so the card keeps the
                            // generic area and description lines set just below.
                            ChatHouseInfoParams.PROPERTY_TYPE type = null;
                            try {
                                type = ChatHouseInfoParams.PROPERTY_TYPE.valueOf(bannerInfo.type);
                            } catch (Exception e) {
                            }

                            ChatDensityUtil.dip2px(context, 4);
                            // The parsed card is stored on the inner view's tag and read back in
                            // onClick, so a tap always acts on the card currently bound to this
                            // recycled view.
                            viewHolder.layout_content_card_inner.setTag(bannerInfo);
                            Glide.with(context)
                                    .load(bannerInfo.picture)
                                    .dontAnimate()
                                    .placeholder(ChatAppUtils.getAPPDefaultPic())
                                    .error(ChatAppUtils.getAPPDefaultPic())
                                    .into(viewHolder.iv_card_pic);

                            viewHolder.tv_card_name.setText(bannerInfo.name);
                            viewHolder.tv_card_name.setMaxLines(1);
                            viewHolder.tv_card_area.setText(bannerInfo.area);
                            viewHolder.tv_card_type.setText(bannerInfo.desc);
                            viewHolder.tv_card_area.setVisibility(View.VISIBLE);
                            viewHolder.tv_card_type.setVisibility(View.VISIBLE);
                            viewHolder.tv_new_house_area.setVisibility(View.GONE);
                            viewHolder.tv_community_tips.setVisibility(View.GONE);
                            // Per property type: rental and resale cards allow two title lines and
                            // replace the area line with a details line. New builds show the
                            // address and a separate area line. Shop and office cards allow two
                            // title lines and drop the type line.
                            if (type != null) {
                                switch (type) {
                                    case RENT:
                                    case SECOND:
                                        viewHolder.tv_card_name.setMaxLines(2);
                                        viewHolder.tv_card_area.setVisibility(View.GONE);
                                        // Joins the non-empty parts with slashes and skips blanks,
                                        // so no leading or doubled slash appears. Example: parts
                                        // A, empty and C give A/C. An all-blank result hides the
                                        // line.
                                        String second_type = "";
                                        if (ChatStringUtils.isNotTrimEmpty(bannerInfo.getFtwStr())) {
                                            second_type += bannerInfo.getFtwStr();
                                        }

                                        if (ChatStringUtils.isNotTrimEmpty(bannerInfo.getSquareDesc())) {
                                            if (ChatStringUtils.isNotTrimEmpty(second_type))
                                                second_type += "/";
                                            second_type += bannerInfo.getSquareDesc();
                                        }


                                        if (ChatStringUtils.isNotTrimEmpty(bannerInfo.getDirection())) {
                                            if (ChatStringUtils.isNotTrimEmpty(second_type))
                                                second_type += "/";
                                            second_type += bannerInfo.getDirection();
                                        }

                                        viewHolder.tv_card_type.setText(ChatStringUtils.replaceNull(second_type));
                                        viewHolder.tv_card_type.setVisibility(ChatStringUtils.isNotTrimEmpty(second_type)?View.VISIBLE:View.GONE);
                                        break;
                                    case NEW:
                                        viewHolder.tv_card_area.setText(ChatStringUtils.replaceNull(bannerInfo.getPropertyAddress()));
                                        viewHolder.tv_card_area.setVisibility(ChatStringUtils.isNotTrimEmpty(bannerInfo.getPropertyAddress())?View.VISIBLE:View.GONE);
                                        viewHolder.tv_card_type.setVisibility(View.GONE);
                                        viewHolder.tv_new_house_area.setVisibility(View.VISIBLE);
                                        viewHolder.tv_new_house_area.setText(bannerInfo.desc);
                                        break;
                                    case SHOP:
                                    case SHOP_RENT:
                                    case SHOP_SALE:
                                    case OFFICE:
                                    case OFFICE_RENT:
                                    case OFFICE_SALE:
                                        viewHolder.tv_card_name.setMaxLines(2);
                                        viewHolder.tv_card_type.setVisibility(View.GONE);
                                        break;
                                }
                            }
                            // The price text defaults to the raw price. Community cards prefer the
                            // reference average price with its unit, and then show the community
                            // tip.
                            String tv_card_price_str = bannerInfo.price;
                            if (ChatStringUtils.isNotTrimEmpty(bannerInfo.type) && bannerInfo.type.equals("COMMUNITY")) {
                                if (ChatStringUtils.isNotTrimEmpty(bannerInfo.getReferenceAveragePrice())) {
                                    tv_card_price_str = bannerInfo.getReferenceAveragePrice() + ChatStringUtils.replaceNull(bannerInfo.getPriceUnit());
                                    viewHolder.tv_community_tips.setVisibility(View.VISIBLE);
                                } else if (ChatStringUtils.isNotTrimEmpty(bannerInfo.price)) {
                                    try {
                                        // Without an average price, the unit suffix is stripped
                                        // and the number parsed. Zero or a negative value becomes
                                        // the price-pending label, and an unparseable value keeps
                                        // the raw text.
                                        float tv_card_price = Float.parseFloat(bannerInfo.price.replace("元/m²", ""));
                                        if (tv_card_price <= 0) {
                                            tv_card_price_str = "价格待定";
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                                // The type line of a community card is hidden when desc is empty
                                // or is exactly the fixed suffix text with nothing before it.
                                boolean isBuild = !ChatStringUtils.isTrimEmpty(bannerInfo.desc) && !bannerInfo.desc.equals("年建成");
                                viewHolder.tv_card_type.setVisibility(isBuild ? View.VISIBLE : View.GONE);
                            }
                            viewHolder.tv_card_price.setTextColor(ChatAppUtils.getAppBaseColor());
                            viewHolder.tv_card_price.setText(tv_card_price_str);
                            viewHolder.btn_card_type.setText(bannerInfo.houseType);

                            // When isHhLoginUser is true, the tap opens the card's web page.
                            // Otherwise the house detail opens with a target user: in a group chat
                            // this is the message sender with its type left null, and in a single
                            // chat it is the conversation peer with its type. The adapter itself
                            // is passed as the loading-dialog callback.
                            viewHolder.layout_content_card_inner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ChatHouseTag bannerInfo1 = (ChatHouseTag) v.getTag();
                                    if (bannerInfo1 == null) return;
                                    if (ChatAppUtils.isHhLoginUser()) {
                                        ChatHouseTagUtil.openHouseTagHtml(context, bannerInfo1);
                                    } else {
                                        String toUserId = null;
                                        String toUserType = null;
                                        if (params.isGroup()) {
                                            toUserId = entity.getFromId();
                                        } else {
                                            toUserId = params.getUserId();
                                            toUserType = params.getUserType();
                                        }
                                        ChatAppUtils.toHouseDetail(context, bannerInfo1, toUserType, toUserId, ChatMsgViewAdapter.this);
                                    }

                                }
                            });
                        } else if (specialType.equals(ChatNewMsgType.EMOTION.getSpecialType())) {
                            // EmojiUtils returns -1 when it has no drawable for the item. The
                            // emoji name is then shown as plain text instead of using the GIF
                            // view.
                            EmojiItem emojiItem = gson.fromJson(entity.getExtraMsg(), EmojiItem.class);
                            int resourceId = EmojiUtils.getInstance().getEmojiResourceId(emojiItem);
                            if (resourceId==-1){
                                viewHolder.ll_chat_content.setVisibility(View.VISIBLE);
                                viewHolder.iv_emoji.setVisibility(View.GONE);
                                viewHolder.tvContent.setText(emojiItem.name);
                            }else {
                                viewHolder.ll_chat_content.setVisibility(View.GONE);
                                viewHolder.iv_emoji.setVisibility(View.VISIBLE);
                                viewHolder.iv_emoji.setBackgroundResource(resourceId);
                                // Only the GIF view gets a long-press listener in this branch, and
                                // it is anchored to the GIF view itself.
                                viewHolder.iv_emoji.setOnLongClickListener(new LongClickListener(entity, viewHolder.iv_emoji));
                            }


                        } else if (specialType.equals(ChatNewMsgType.DEPARTURE.getSpecialType())) {
                            NewSaleInfo.SaleUser saleUserInfo = gson.fromJson(entity.getExtraMsg(), NewSaleInfo.SaleUser.class);
                            // DEPARTURE rows show a fixed notice in the standalone tip line
                            // instead of the bubble.
                            viewHolder.tv_timeout.setText(Html.fromHtml("咨询经纪人失效，为您推荐其他精英销售"));

                            viewHolder.tv_timeout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                        } else if (specialType.equals(ChatNewMsgType.TIMEOUT.getSpecialType())) {
                            // TIMEOUT rows show a tip whose trailing words are coloured through
                            // Html.fromHtml. Tapping it places a call using the phone and identity
                            // fields set on the adapter.
                            viewHolder.tv_timeout.setText(Html.fromHtml("对方回复不及时？试试<font color=#E82837>打电话</font>"));

                            viewHolder.tv_timeout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ChatUtils.onRequestCall(context, salePhone, fromName, fromId, fromUserType);
                                }
                            });
                        } else if (specialType.equals(ChatNewMsgType.LINK.getSpecialType())) {
                            // Shared-link card: the picture, title and description come from the
                            // extra JSON. The card panel is shown even when parsing yields null,
                            // but only a non-null result gets content and a handler that opens the
                            // URL through the chat config.
                            final ChatShareHtmlMsg chatShareHtmlMsg = gson.fromJson(entity.getExtraMsg(), ChatShareHtmlMsg.class);

                            viewHolder.layout_content_html.setVisibility(View.VISIBLE);
                            viewHolder.ll_chat_content.setVisibility(View.GONE);
                            if (chatShareHtmlMsg != null) {
                                Glide.with(context)
                                        .load(chatShareHtmlMsg.picture)
                                        .dontAnimate()
                                        .placeholder(ChatAppUtils.getAPPDefaultPic())
                                        .error(ChatAppUtils.getAPPDefaultPic())
                                        .into(viewHolder.iv_html_pic);
                                viewHolder.tv_html_dec.setText(chatShareHtmlMsg.des);
                                viewHolder.tv_html_title.setText(chatShareHtmlMsg.title);
                                viewHolder.layout_content_html.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ChatManager.getInstance().getChatConfig().requestOpenUrl(context, chatShareHtmlMsg.url);
                                    }
                                });
                            }


                        } else {
                            // Unknown specialType values fall back to a prompt asking the user to
                            // update the app.
                            viewHolder.tvContent.setText("新消息类型，请使用最新版本查看！");
                        }
                    }
                }
            }
        } else if (entity.getMsgType().equals(ChatNewMsgType.PIC.getValue())
                || entity.getMsgType().equals(ChatNewMsgType.PIC.getSpecialType())) {//图片消息

            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.VISIBLE);
            viewHolder.ll_picture.setVisibility(View.VISIBLE);
            // Picture size hints come from the fileExtra JSON. When it is absent, 0 × 0 is passed
            // on, leaving ChatPictureUtil to decide the display size.
            int picWidth = 0;
            int picHeight = 0;
            if (ChatStringUtils.isNotTrimEmpty(entity.getFileExtra())) {
                FileExtraInfo fileExtraInfo = new Gson().fromJson(entity.getFileExtra(), FileExtraInfo.class);
                if (fileExtraInfo != null) {
                    picWidth = fileExtraInfo.getWidth();
                    picHeight = fileExtraInfo.getHeight();
                }
            }
            // Runs before the URL is chosen. The choice then follows the same rule as getPicUrl: a
            // non-empty url in the extra JSON wins over the content, and JSON errors keep the
            // content.
            ChatPictureUtil.checkFileInfo(entity, false);
            String picUrl = entity.getContent();
            if (ChatStringUtils.isNotTrimEmpty(entity.getExtraMsg())) {
                try {
                    ChatNormalFileMsg normalFileMsg = gson.fromJson(entity.getExtraMsg(), ChatNormalFileMsg.class);
                    if (normalFileMsg != null && ChatStringUtils.isNotTrimEmpty(normalFileMsg.url)) {
                        picUrl = normalFileMsg.url;
                    }
                } catch (Exception e) {
                }
            }
            // Two sizes come back, one for the picture and one for its container; they are applied
            // to thums_pic and ll_picture respectively.
            ChatPictureInfo chatPictureInfo = ChatPictureUtil.getChatPicWHByPath(picUrl, picWidth, picHeight);
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.thums_pic.getLayoutParams();
                layoutParams.width = chatPictureInfo.getPicWidth();
                layoutParams.height = chatPictureInfo.getPicHeight();
                viewHolder.thums_pic.setLayoutParams(layoutParams);
            }
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.ll_picture.getLayoutParams();
                layoutParams.width = chatPictureInfo.getWidth();
                layoutParams.height = chatPictureInfo.getHeight();
                viewHolder.ll_picture.setLayoutParams(layoutParams);
            }
            final ImageView chatImage = viewHolder.thums_pic;
            // The default case loads an empty model, so Glide shows only the loading placeholder.
            // Otherwise the real URL is loaded with a failure image and rounded corners, cached
            // from the source.
            if (chatPictureInfo.isDefault()) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.ihk_chat_img_loading)
                        .error(R.drawable.ihk_chat_img_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new GlideRoundTransform(context))
                        .into(chatImage);
            } else {
                Glide.with(context)
                        .load(picUrl)
                        .placeholder(R.drawable.ihk_chat_img_loading)
                        .error(R.drawable.ihk_chat_failed_default)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new GlideRoundTransform(context))
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            // Returning true from onResourceReady tells Glide the listener has set
                            // the drawable itself. onException returns false, so Glide still shows
                            // the error image.
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if (chatPictureInfo != null && chatPictureInfo.isDefault()) {

                                }
                                chatImage.setImageDrawable(resource);
                                return true;
                            }
                        })
                        .into(chatImage);
            }
            // A picture tap opens the previewer over the list's pictures, starting at this one.
            viewHolder.thums_pic.setOnClickListener(new PicClickListener(entity));
        } else if (entity.getMsgType().equals(ChatNewMsgType.SENDPHONEAUTH.getValue())) {
            // Phone-authorisation request. With the HFZY flag and an incoming message, an accept
            // button is shown whose state follows the adapter-wide isAccredit flag. The tap hands
            // the local id and server id to acceptPhoneAccreditClick.
            if (ChatAppUtils.isHFZY() && !isComMsg) {
                viewHolder.thums_image.setVisibility(View.GONE);
                viewHolder.tvTime.setVisibility(View.GONE);
                viewHolder.ll_chat_content.setVisibility(View.GONE);
                viewHolder.thums_pic.setVisibility(View.GONE);
                viewHolder.ll_picture.setVisibility(View.GONE);
                viewHolder.layout_content_card.setVisibility(View.GONE);
                viewHolder.tv_timeout.setVisibility(View.GONE);
                viewHolder.layout_content.setVisibility(View.VISIBLE);
                viewHolder.ll_receive_accredit.setVisibility(View.VISIBLE);
                ChatLogUtils.i(TAG, "SENDPHONEAUTH " + isAccredit);
                if (isAccredit) {
                    viewHolder.tv_receive_accredit.setText("已授权");
                    viewHolder.tv_receive_accredit.setTextColor(context.getResources().getColor(R.color.black_aaa));
                    viewHolder.tv_receive_accredit.setEnabled(false);
                } else {
                    viewHolder.tv_receive_accredit.setText("同意授权");
                    viewHolder.tv_receive_accredit.setTextColor(context.getResources().getColor(R.color.ihk_chat_hfzy_base_color));
                    viewHolder.tv_receive_accredit.setEnabled(true);
                    viewHolder.tv_receive_accredit.setClickable(true);
                }
                viewHolder.tv_receive_accredit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        acceptPhoneAccreditClick(entity.getId(), entity.getServerMsgId());
                    }
                });
            } else {
                // Otherwise the row is a one-line notice. A missing or malformed extra yields a
                // default SendAccreditData, and a negative remaining count is clamped to 0 so the
                // text never shows a negative number.
                SendAccreditData accreditData = null;
                try {
                    accreditData = gson.fromJson(entity.getExtraMsg(), SendAccreditData.class);
                } catch (Exception e) {
                }
                if (accreditData == null) {
                    accreditData = new SendAccreditData();
                }
                if (accreditData.getSendCount() < 0) {
                    accreditData.setSendCount(0);
                }
                viewHolder.thums_image.setVisibility(View.GONE);
                viewHolder.tvTime.setVisibility(View.GONE);
                viewHolder.ll_chat_content.setVisibility(View.GONE);
                viewHolder.thums_pic.setVisibility(View.GONE);
                viewHolder.ll_picture.setVisibility(View.GONE);
                viewHolder.layout_content_card.setVisibility(View.GONE);
                viewHolder.tv_timeout.setVisibility(View.VISIBLE);
                viewHolder.layout_content.setVisibility(View.GONE);
                // Example: for a peer named N with 2 sends remaining, the text says a phone-number
                // request was sent to N and 2 chances are left.
                String accreditTips = "您已向" + ChatUtils.getFormatUserName(entity.getToName())
                        + "发起电话号码授权申请，还有" + accreditData.getSendCount() + "次发起申请的机会";
                viewHolder.tv_timeout.setText(Html.fromHtml(accreditTips));
            }
        } else if (entity.getMsgType().equals(ChatNewMsgType.INVITEEVALUATION.getValue()) && !ChatAppUtils.isHFZY()) {
            // Outside HFZY, evaluation invitations are shown as a one-line notice that names the
            // invitee.
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.tv_timeout.setVisibility(View.VISIBLE);
            viewHolder.layout_content.setVisibility(View.GONE);
            String inviteTips = "您已邀请" + ChatUtils.getFormatUserName(entity.getToName()) + "进行服务评价";
            viewHolder.tv_timeout.setText(Html.fromHtml(inviteTips));
        } else if (entity.getMsgType().equals(ChatNewMsgType.PASSPHONEAUTH.getValue())) {
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.GONE);
            ChatLogUtils.i(TAG, "PASSPHONEAUTH ");
            // Outside HFZY, the notice colours the sender's name code and adds the optional
            // clickable record link; with HFZY the tip area stays hidden and empty.
            if (!ChatAppUtils.isHFZY()) {
                viewHolder.ll_chat_tips.setVisibility(View.VISIBLE);
                String recordText = canRecord ? "去录客" : "";
                String userNameCode = ChatUtils.getUserNameCode(entity.getFromName());
                String tips = userNameCode + "已同意授权电话" + (canRecord ? "，" : "") + recordText;
                // Span offsets: with a 3-character name code and canRecord true, the text is 3 + 7
                // + 1 + 3 = 14 characters. The name spans 0–3 and the link spans 11–14, covering
                // the last three characters. With canRecord false the link text is empty,
                // recordStart equals length, and the span is empty, paired with -999 instead of a
                // colour.
                int length = tips.length();
                int recordStart = length - recordText.length();
                ChatUtils.setTextUnderline(ChatUtils.TextConfig.createConfig(tips)
                        .addConfig(new ChatUtils.TextConfig.Config(Color.parseColor(!ChatAppUtils.isHFZY() ? "#e0a253" : "#E82837"), 0, userNameCode.length()))
                        .addConfig(new ChatUtils.TextConfig.Config(v -> {
                            if (canRecord) {
                                toRecordCustomer();
                            }
                        }, canRecord ? Color.parseColor(!canRecord ? "#AAAAAA" : "#3B5B96") : -999, recordStart, length)), viewHolder.tv_tips_pre);
            } else {
                viewHolder.ll_chat_tips.setVisibility(View.GONE);
                viewHolder.tv_tips_pre.setText("");
            }
        } else if (entity.getMsgType().equals(ChatNewMsgType.PASSBINDTENANT.getValue())) {
            // Tenant-binding confirmations hide the bubble area; with HFZY the tip line is also
            // cleared.
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.GONE);
            if (ChatAppUtils.isHFZY()) {
                viewHolder.ll_chat_tips.setVisibility(View.GONE);
                viewHolder.tv_tips_pre.setText("");
            }
        } else if (entity.getMsgType().equals(ChatNewMsgType.BINDTENANT.getValue())) {
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            // With HFZY, a bangke button is shown whose label and enabled state follow isBangke,
            // and its tap passes the local id and server id to bangkeAccreditClick. Without HFZY
            // the button area is hidden.
            if (ChatAppUtils.isHFZY()) {
                viewHolder.layout_content.setVisibility(View.VISIBLE);
                viewHolder.ll_receive_bangke.setVisibility(View.VISIBLE);
                if (isBangke) {
                    viewHolder.tv_receive_bangke.setText("已授权");
                    viewHolder.tv_receive_bangke.setTextColor(context.getResources().getColor(R.color.black_aaa));
                    viewHolder.tv_receive_bangke.setEnabled(false);
                } else {
                    viewHolder.tv_receive_bangke.setText("+ 邦客");
                    viewHolder.tv_receive_bangke.setTextColor(context.getResources().getColor(R.color.ihk_chat_hfzy_base_color));
                    viewHolder.tv_receive_bangke.setEnabled(true);
                    viewHolder.tv_receive_bangke.setClickable(true);
                }
                viewHolder.tv_receive_bangke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bangkeAccreditClick(entity.getId(), entity.getServerMsgId());
                    }
                });
            } else {
                viewHolder.ll_receive_bangke.setVisibility(View.GONE);
                viewHolder.tv_tips_pre.setText("");
            }
        } else if (entity.getMsgType().equals(ChatNewMsgType.EVALUATESALES.getValue())) {
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.GONE);
            if (!ChatAppUtils.isHFZY()) {
                viewHolder.ll_chat_tips.setVisibility(View.VISIBLE);
                String userNameCode = ChatUtils.getUserNameCode(entity.getFromName());
                // The last four characters of the tip form the link that calls toAppraiseDetail,
                // so the link starts at length − 4. Rewording the tip must keep that link text at
                // the end.
                String tips = userNameCode + "已填写服务评价，查看评价";
                int length = tips.length();
                ChatUtils.setTextUnderline(ChatUtils.TextConfig.createConfig(tips)
                        .addConfig(new ChatUtils.TextConfig.Config(Color.parseColor(!ChatAppUtils.isHFZY() ? "#e0a253" : "#E82837"), 0, userNameCode.length()))
                        .addConfig(new ChatUtils.TextConfig.Config(v -> toAppraiseDetail(),
                                Color.parseColor("#3B5B96"), length - 4, length)), viewHolder.tv_tips_pre);
            } else {
                viewHolder.ll_chat_tips.setVisibility(View.GONE);
                viewHolder.tv_tips_pre.setText("");
            }
        } else if (entity.getMsgType().equals(ChatNewMsgType.GROUP_USER_MANAGE_EVENT.getValue())) {
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.GONE);
            viewHolder.tv_timeout.setVisibility(View.VISIBLE);
            // Group membership events are turned into text by ChatUtils from the extra JSON and
            // shown in the tip line.
            viewHolder.tv_timeout.setText(ChatUtils.getAllMsgContent(ChatNewMsgType.GROUP_USER_MANAGE_EVENT, "", entity.getExtraMsg(), true));
        } else if (entity.getMsgType().equals(ChatNewMsgType.CHATNOTICE.getValue())) {
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            // Chat notices hide the whole avatar-and-bubble row and show only the notice panel.
            // The reset block shows that row again for the next message bound to this view.
            viewHolder.rl_content_root.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.VISIBLE);
            viewHolder.ll_chat_notice.setVisibility(View.VISIBLE);
            viewHolder.tv_chat_notice.setText(ChatUtils.getAllMsgContent(ChatNewMsgType.CHATNOTICE, "", entity.getExtraMsg(), entity.isSend()));
        } else if (entity.getMsgType().equals(ChatNewMsgType.SALESCARD_DEPARTURE.getValue())) {
            // Departed-salesperson card: a malformed extra falls back to an empty card, and the
            // avatar is hidden so only the card shows.
            PersonalBusinessCard businessCard = null;
            try {
                businessCard = gson.fromJson(entity.getExtraMsg(), PersonalBusinessCard.class);
            } catch (Exception e) {
            }
            if (businessCard == null) {
                businessCard = new PersonalBusinessCard();
            }
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.rel_avatar.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.VISIBLE);
            viewHolder.rel_person_business_card_departure.setVisibility(View.VISIBLE);
            viewHolder.tv_personal_card_name_departure.setText(businessCard.getName());
            viewHolder.tv_personal_card_address_departure.setText(ChatStringUtils.replaceNull(businessCard.getDepName()));
            viewHolder.tv_personal_card_address_departure.setVisibility(ChatStringUtils.isNotTrimEmpty(businessCard.getDepName()) ? View.VISIBLE : View.GONE);
            // Missing service years are displayed as 1.
            String year = ChatStringUtils.isNotTrimEmpty(businessCard.getYear()) ? businessCard.getYear() : "1";
            viewHolder.tv_personal_card_age_departure.setText("服务年资：" + year + "年");
            ChatAppUtils.loadPersonalCardAvatar(context, viewHolder.iv_personal_card_img_departure, businessCard.getHeadUrl(), 0);
            // Tapping either card variant forwards the parsed card to onClickPersonCard.
            viewHolder.rel_person_business_card_departure.setOnClickListener(new PBCClickListener(businessCard));
        } else if (entity.getMsgType().equals(ChatNewMsgType.SALESCARD.getValue())) {
            PersonalBusinessCard businessCard = null;
            try {
                businessCard = gson.fromJson(entity.getExtraMsg(), PersonalBusinessCard.class);
            } catch (Exception e) {
            }
            if (businessCard == null) {
                businessCard = new PersonalBusinessCard();
            }
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.VISIBLE);
            viewHolder.rel_person_business_card.setVisibility(View.VISIBLE);
            viewHolder.tv_personal_card_name.setText(businessCard.getName());
            viewHolder.tv_personal_card_address.setText(ChatStringUtils.replaceNull(businessCard.getDepName()));
            viewHolder.tv_personal_card_address.setVisibility(ChatStringUtils.isNotTrimEmpty(businessCard.getDepName()) ? View.VISIBLE : View.GONE);
            String year = ChatStringUtils.isNotTrimEmpty(businessCard.getYear()) ? businessCard.getYear() : "1";
            viewHolder.tv_personal_card_age.setText("服务年资：" + year + "年");
            ChatAppUtils.loadPersonalCardAvatar(context, viewHolder.iv_personal_card_img, businessCard.getHeadUrl(), 0);
            viewHolder.rel_person_business_card.setOnClickListener(new PBCClickListener(businessCard));
        } else if (entity.getMsgType().equals(ChatNewMsgType.LOCATION.getValue())) {
            // Location: on a parse failure the name and address are blank and the image model is
            // an empty string.
            SelectLocation location = null;
            try {
                location = gson.fromJson(entity.getExtraMsg(), SelectLocation.class);
            } catch (Exception e) {
            }
            viewHolder.rel_location.setVisibility(View.VISIBLE);
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.VISIBLE);
            viewHolder.rel_person_business_card.setVisibility(View.GONE);
            viewHolder.tv_location_name.setText(location == null ? "" : location.getName());
            viewHolder.tv_location_address.setText(location == null ? "" : location.getAddress());
            final ImageView locationImage = viewHolder.iv_location;
            // The listener sets the loaded image as the view's background, not its source, and
            // returns true so Glide does not set it itself. Errors return false and leave Glide's
            // default handling in place.
            Glide.with(context)
                    .load(location != null ? location.getImageUrl() : "")
                    .centerCrop()
                    .dontAnimate()
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            locationImage.setBackground(resource);
                            return true;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .bitmapTransform(new GlideRoundTransform(context, 8))
                    .into(viewHolder.iv_location);
            // The click handler captures this final copy. It opens ShowLocationActivity with the
            // location and a flag that hides the bottom bar, and does nothing when parsing failed.
            final SelectLocation showLocation = location;
            viewHolder.rel_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showLocation != null) {
                        Intent intent = new Intent(context, ShowLocationActivity.class);
                        intent.putExtra("data", showLocation);
                        intent.putExtra("hideBottomBar", true);
                        context.startActivity(intent);
                    }
                }
            });
        } else if (entity.getMsgType().equals(ChatNewMsgType.LOOKHOUSECARD.getValue())) {
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.tv_timeout.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.VISIBLE);
            viewHolder.rel_find_house_card.setVisibility(View.VISIBLE);
            // ChatMsgShowUtil fills the find-house card and returns its match button. That button
            // is shown and wired to onClickFindHouseCard only when isHFR is true.
            final ChatUserSubscribeBean houseCard = gson.fromJson(entity.getExtraMsg(), ChatUserSubscribeBean.class);
            View matchButton = ChatMsgShowUtil.showFindHouseCard2(viewHolder, houseCard);
            boolean isHfr = ChatAppUtils.isHFR();
            matchButton.setVisibility(isHfr ? View.VISIBLE : View.GONE);
            if (isHfr) {
                matchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickFindHouseCard(houseCard);
                    }
                });
            }
        } else if (entity.getMsgType().equals(ChatNewMsgType.CUSTOMERBARGAIN.getValue())) {
            // The room type joins the counts with the room, hall and bath suffixes, skipping empty
            // counts. Example: counts 3, empty and 2 give 3房2卫. The line then names the house with
            // that suffix, followed by the price as red HTML.
            CustomerBargain bargain = gson.fromJson(entity.getExtraMsg(), CustomerBargain.class);
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.tv_timeout.setVisibility(View.GONE);
            viewHolder.rel_find_house_card.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.VISIBLE);
            viewHolder.ll_client_price.setVisibility(View.VISIBLE);
            String houseName = bargain.getName();
            String countF = bargain.getCountF();
            String roomType = "";
            if (!TextUtils.isEmpty(countF)) {
                roomType = countF + "房";
            }
            String countT = bargain.getCountT();
            if (!TextUtils.isEmpty(countT)) {
                roomType = roomType + countT + "厅";
            }
            String countW = bargain.getCountW();
            if (!TextUtils.isEmpty(countW)) {
                roomType = roomType + countW + "卫";
            }
            String bargainText = "我对 \"" + houseName + (!TextUtils.isEmpty(roomType) ? "-" + roomType : "") + "\" 房源出价";
            String htmlColorStr = ChatStringUtils.getHtmlColorStr(bargain.getPrice(), "#e72837");
            viewHolder.tv_client_price.setText(Html.fromHtml(bargainText + htmlColorStr));
        } else if (entity.getMsgType().equals(ChatNewMsgType.UPDATEPUTPROPERTY.getValue())) {
            // The parsed property is captured by the click handler and passed to
            // ChatUtils.toPerfectHouse.
            final CustomerHouse customerHouse = gson.fromJson(entity.getExtraMsg(), CustomerHouse.class);
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.GONE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.tv_timeout.setVisibility(View.GONE);
            viewHolder.rel_find_house_card.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.VISIBLE);
            viewHolder.ll_perfect_house.setVisibility(View.VISIBLE);
            viewHolder.ll_perfect_house.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatUtils.toPerfectHouse(context, customerHouse);
                }
            });
        } else {
            // Unrecognised message types show the update prompt in the text bubble.
            viewHolder.thums_image.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.ll_chat_content.setVisibility(View.VISIBLE);
            viewHolder.thums_pic.setVisibility(View.GONE);
            viewHolder.ll_picture.setVisibility(View.GONE);
            viewHolder.layout_content_card.setVisibility(View.GONE);
            viewHolder.tv_timeout.setVisibility(View.GONE);
            viewHolder.layout_content.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText("新消息类型，请使用最新版本查看！");
        }

        // Status indicators: a spinning loader runs only for outgoing non-picture messages with
        // msgStatus 1. Every other case cancels any running animation and hides the loader, which
        // matters because recycled views keep their animations.
        if (isComMsg) {
            Animation loadAnimation;
            if ((entity.getMsgType().equals(ChatNewMsgType.PIC.getValue())
                    || entity.getMsgType().equals(ChatNewMsgType.PIC.getSpecialType()))) {
                loadAnimation = null;
            } else {
                if (entity.getMsgStatus() == 1) {
                    loadAnimation = AnimationUtils.loadAnimation(context,
                            R.anim.ihk_chat_loading_animation);
                } else {
                    loadAnimation = null;
                }
            }
            if (loadAnimation == null) {
                Animation animation = viewHolder.loading_1.getAnimation();
                if (animation != null) animation.cancel();
                viewHolder.loading_1.setAnimation(null);
                viewHolder.loading_1.setVisibility(View.GONE);
            } else {
                viewHolder.loading_1.startAnimation(loadAnimation);
                viewHolder.loading_1.setVisibility(View.VISIBLE);
            }
        } else {
            Animation animation = viewHolder.loading_1.getAnimation();
            if (animation != null) animation.cancel();
            viewHolder.loading_1.setAnimation(null);
            viewHolder.loading_1.setVisibility(View.GONE);
        }
        // Hidden first and shown only for msgStatus 2, so a reused view never keeps a stale resend
        // button.
        viewHolder.btn_resend.setVisibility(View.GONE);
        if (entity.getMsgStatus() == 2) {
            viewHolder.btn_resend.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_invite_status.setVisibility(View.GONE);
        // In HFZY single chats, incoming messages get a label when the conversation's invite type
        // is 1 or 2.
        if (ChatAppUtils.isHFZY() && !params.isGroup()) {
            viewHolder.tv_invite_status.setVisibility(!entity.isSend() && (params.getInviteType() == 1 || params.getInviteType() == 2) ? View.VISIBLE : View.GONE);
            viewHolder.tv_invite_status.setText("首选顾问");
        }
        // HFZY avatars are loaded with padding -1, others with 0.
        boolean isRoundImage = ChatAppUtils.isHFZY();
        final int imgPadding = isRoundImage ? -1 : 0;

        // Outgoing rows load the current user's photo. Incoming rows use the peer's photo from
        // params in single chats, and the sender's photo in groups, where the sender differs from
        // message to message.
        if (entity.isSend()) {
            ChatAppUtils.loadMyAvatar(context, viewHolder.civ_avatar,
                    entity.isSend() ? ChatUserInfoUtils.getUserPhoto() : entity.getFromPhoto(), imgPadding);
        } else {
            //单聊没有围拢即可，群组人信息不能替换
            ChatAppUtils.loadAvatar(context, viewHolder.civ_avatar,
                    entity.isSend() ? ChatUserInfoUtils.getUserPhoto() : !params.isGroup() ? params.getPhoto() : entity.getFromPhoto(), imgPadding);
        }
        // The listener receives the recipient id for sent messages and the sender id otherwise,
        // and it ignores taps on the current user's own avatar.
        viewHolder.civ_avatar.setOnClickListener(new AvatarClickListener(entity.isSend(), entity.isSend() ? entity.getToId() : entity.getFromId()));
        // Link spans are applied after the text is set: white links for outgoing bubbles and
        // orange links for incoming ones.
        LinkifySpannableUtils.getInstance().setSpan(context, viewHolder.tvContent, isComMsg ? "#ffffff" : "#ff9900");

        return convertView;
    }

    /**
     * Besides toggling the header, this sets the bubble row's top margin: 10dp when the header is
     * hidden and 15dp when it is shown. The margin changes only when the parent uses LinearLayout
     * params.
     */
    private void hideSendTime(ViewHolder viewHolder, boolean hide) {
        viewHolder.tvSendTime.setVisibility(hide ? View.GONE : View.VISIBLE);
        final ViewGroup.LayoutParams params = viewHolder.rl_content_root.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams linearLayoutLp = (LinearLayout.LayoutParams) params;
            linearLayoutLp.topMargin = dp2px(hide ? 10 : 15);
            viewHolder.rl_content_root.setLayoutParams(linearLayoutLp);
        }
    }

    /**
     * Converts dp to pixels with the activity's display metrics, truncating the result. Example:
     * 10dp at density 2.75 gives 27 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * Hides the soft keyboard using the activity window's token; it is called before the picture
     * previewer opens.
     */
    private void closeKeyBord() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
    }

    private Uri getImageContentUri(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=? ", new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            Uri baseUri = Uri.parse("content://media/external/file");
            cursor.close();
            return Uri.withAppendedPath(baseUri, "" + id);
        }
        if (new File(path).exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            if (cursor != null) cursor.close();
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) cursor.close();
        return null;
    }

    /**
     * Same rule as the picture branch of getView: prefer a non-empty url from the extra JSON, fall
     * back to the content, and ignore JSON errors.
     */
    private String getPicUrl(ChatMsgEntity entity) {
        String picUrl = entity.getContent();
        if (ChatStringUtils.isNotTrimEmpty(entity.getExtraMsg())) {
            try {
                ChatNormalFileMsg normalFileMsg = gson.fromJson(entity.getExtraMsg(), ChatNormalFileMsg.class);
                if (normalFileMsg != null && ChatStringUtils.isNotTrimEmpty(normalFileMsg.url)) {
                    picUrl = normalFileMsg.url;
                }
            } catch (Exception e) {
            }
        }
        return picUrl;
    }


    /**
     * Created in the constructor from the activity; used only when a row view must be inflated.
     */
    private LayoutInflater mInflater;

    /**
     * The voice icon currently marked as playing, and below it whether that icon belongs to a
     * received message. PlaySound uses both to restore the previous icon when another clip starts.
     */
    private ImageView playView;//播放录音

    private boolean mIsComMsg;

    /**
     * Avatar tap handler. With HFZY, the user's type is fetched asynchronously before the store
     * page opens, and a failure shows the error text as a toast. Otherwise the user detail page
     * opens directly. Taps on the current user's own avatar are ignored in both cases.
     */
    private class AvatarClickListener implements View.OnClickListener {

        private boolean isSend = false;

        private String userId;

        public AvatarClickListener(boolean isSend, String userId) {
            this.isSend = isSend;
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            if (ChatAppUtils.isHFZY()) {
                if (!isSend) {
                    ChatAppUtils.getUserTypeToChat(userId, new GetUserTypeListener() {
                        @Override
                        public void onResult(CheckUserTypeResult.DataBean userType) {
                            ChatUtils.onRequestWStore(context, userId, userType.getUserType());
                        }

                        @Override
                        public void onError(String msg) {
                            ChatToastUtils.showShort(ChatStringUtils.replaceNull(msg));
                        }
                    });
                }
            } else {
                if (!isSend) {
                    ChatUtils.toUserDetailByUserId(context, userId);
                }
            }
        }
    }


    class LongClickListener implements View.OnLongClickListener {
        ChatMsgEntity entity;
        View rootView;

        public LongClickListener(ChatMsgEntity entity, View rootView) {
            this.entity = entity;
            this.rootView = rootView;
        }

        /**
         * Only plain TEXT messages (not the special-type form) and both picture types open the
         * popup. Returning true consumes the press so no click follows; other types return false.
         */
        @Override
        public boolean onLongClick(View v) {
            boolean isPic = (entity.getMsgType().equals(ChatNewMsgType.PIC.getValue())|| entity.getMsgType().equals(ChatNewMsgType.PIC.getSpecialType()));
            if (entity.getMsgType().equals(ChatNewMsgType.TEXT.getValue()) || isPic) {
                showPop(rootView, entity);
                return true;
            }
            return false;
        }
    }


    /**
     * Builds a new popup for each long press and positions it against the pressed bubble.
     */
    private void showPop(View rootView, ChatMsgEntity entity) {
        View inflate = View.inflate(context, R.layout.ihk_chat_layout_copy, null);
        popWindow = new ChatCustomPopWindow.PopupWindowBuilder(context).setView(inflate).create();

        int[] outlocation = new int[2];
        rootView.getLocationInWindow(outlocation);

        int offsetY = 0;
        // Places the popup above the bubble when the space between the status bar and the bubble's
        // top is at least the popup's height. Because showAsDropDown anchors below, the offset
        // subtracts both heights: a 120 px bubble and a 100 px popup give −220. Otherwise offsetY
        // stays 0 and the popup drops below.
        if ((outlocation[1] - ScreenUtils.getStatusHeight()) >= popWindow.getHeight()) {
            offsetY = -(rootView.getHeight() + popWindow.getHeight());
        }
        boolean isComMsg = !entity.isSend();
        boolean isPic = (entity.getMsgType().equals(ChatNewMsgType.PIC.getValue())|| entity.getMsgType().equals(ChatNewMsgType.PIC.getSpecialType()));
        //绑定数据
        findView(inflate, isComMsg, entity, isPic, offsetY);
        // Horizontal offset: pictures and incoming bubbles shift right by a quarter of the bubble
        // width. Outgoing text shifts left by half the popup width when the popup is wider than
        // the bubble.
        int xoff = 0;
        if (isPic || isComMsg) {
            xoff = rootView.getWidth() / 4;
        } else {
            if (popWindow.getWidth() > rootView.getWidth()) {
                xoff = -popWindow.getWidth() / 2;
            }
        }
        popWindow.showAsDropDown(rootView, xoff, offsetY);
    }

    /**
     * Configures the popup: pictures get only the forward item, while text also gets copy. The
     * arrows point up when the popup sits below (offsetY 0) and down when it sits above. INVISIBLE
     * keeps an arrow's space in the layout, while GONE removes it.
     */
    private void findView(View inflate, boolean isComMsg, ChatMsgEntity entity, boolean isPic, int offsetY) {

        ImageView iv_copy_triangle_up = (ImageView) inflate.findViewById(R.id.iv_copy_triangle_up);
        ImageView iv_send_triangle_up = (ImageView) inflate.findViewById(R.id.iv_send_triangle_up);
        ImageView iv_copy_triangle_down = (ImageView) inflate.findViewById(R.id.iv_copy_triangle_down);
        ImageView iv_send_triangle_down = (ImageView) inflate.findViewById(R.id.iv_send_triangle_down);
        View ll_copy = inflate.findViewById(R.id.ll_copy);
        View ll_send = inflate.findViewById(R.id.ll_send);
        TextView tv_copy = (TextView) inflate.findViewById(R.id.tv_copy);
        TextView tv_resend = (TextView) inflate.findViewById(R.id.tv_re_send);
        if (isPic) {
            ll_copy.setVisibility(View.GONE);
            ll_send.setVisibility(View.VISIBLE);
            iv_send_triangle_up.setVisibility(offsetY == 0 ? View.VISIBLE : View.GONE);
            iv_send_triangle_down.setVisibility(offsetY == 0 ? View.GONE : View.VISIBLE);
            tv_resend.setBackgroundResource(R.drawable.ihk_chat_shape_corner_chat);
        } else {
            ll_copy.setVisibility(View.VISIBLE);
            if (isComMsg) {
                iv_copy_triangle_up.setVisibility(offsetY == 0 ? View.VISIBLE : View.GONE);
                iv_copy_triangle_down.setVisibility(offsetY == 0 ? View.GONE : View.VISIBLE);
                iv_send_triangle_up.setVisibility(offsetY == 0 ? View.INVISIBLE : View.GONE);
                iv_send_triangle_down.setVisibility(View.GONE);
            } else {
                iv_copy_triangle_up.setVisibility(offsetY == 0 ? View.INVISIBLE : View.GONE);
                iv_copy_triangle_down.setVisibility(View.GONE);
                iv_send_triangle_up.setVisibility(offsetY == 0 ? View.VISIBLE : View.GONE);
                iv_send_triangle_down.setVisibility(offsetY == 0 ? View.GONE : View.VISIBLE);
            }

            tv_resend.setBackgroundResource(R.drawable.ihk_chat_shape_corner_right_chat);
        }


        // Dismisses the popup first, then copies the raw content to the clipboard through the
        // android.text ClipboardManager.
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) popWindow.dissmiss();
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(entity.getContent());
                ChatToastUtils.showShort("已复制到粘贴板");
            }
        });

        // Forwarding packs the message into a TransmitMsg JSON extra. House cards go to the batch
        // chooser and everything else to the single chooser; pictures switch to the remote url
        // when the extra holds one.
        tv_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) popWindow.dissmiss();
                String path = entity.getContent();
                boolean isImage = (entity.getMsgType().equals(ChatNewMsgType.PIC.getValue())
                        || entity.getMsgType().equals(ChatNewMsgType.PIC.getSpecialType()));
                // A malformed extra leaves isHouseTag false, so the message is forwarded as plain
                // content.
                boolean isHouseTag = false;
                if (ChatStringUtils.isNotTrimEmpty(entity.getExtraMsg())) {
                    try {
                        ChatSpecialMsg chatSpecialMsg = gson.fromJson(entity.getExtraMsg(), ChatSpecialMsg.class);
                        isHouseTag = chatSpecialMsg.specialType!=null && chatSpecialMsg.specialType.equals(ChatNewMsgType.HOUSE.getSpecialType());
                    } catch (Exception e) {
                    }
                }
                if (isHouseTag) {
                    Intent intent = new Intent(context, BatchChooseUserActivity.class);
                    intent.putExtra("transmitMsgJson", new Gson().toJson(new TransmitMsg(entity.getId(), path, entity.getExtraMsg(), entity.getMsgType()).setFileExtraMsg(entity.getFileExtra())));
                    context.startActivity(intent);
                } else {
                    if (isImage) {
                        path = entity.getContent();
                        if (ChatStringUtils.isNotTrimEmpty(entity.getExtraMsg())) {
                            try {
                                ChatNormalFileMsg normalFileMsg = gson.fromJson(entity.getExtraMsg(), ChatNormalFileMsg.class);
                                if (normalFileMsg != null && ChatStringUtils.isNotTrimEmpty(normalFileMsg.url)) {
                                    path = normalFileMsg.url;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    Intent intent = new Intent(context, ChooseChatUserActivity.class);
                    intent.putExtra("transmitMsgJson", new Gson().toJson(new TransmitMsg(entity.getId(), path, entity.getExtraMsg(), entity.getMsgType()).setFileExtraMsg(entity.getFileExtra())));
                    context.startActivity(intent);
                }

            }
        });

    }

    /**
     * Opens a chat with the given sales user, unless that user is the current user, in which case
     * a toast is shown instead. The company and department names are joined into the user type of
     * the new chat's parameters.
     */
    private void toChat(NewSaleInfo.SaleUser saleUserInfo) {
        if (saleUserInfo.usersId.equals(ChatUserInfoUtils.getUserId())) {
            if (ChatAppUtils.isHhLoginUser()) {
                ChatToastUtils.showShort("你不能和自己聊天哦~");
            } else {
                ChatToastUtils.showShort("你不能和自己聊天哦~");
            }

        } else {
            String companyNameType = saleUserInfo.company + saleUserInfo.departmentName;
            ChatBaseParams chatBaseParams = new ChatBaseParams();
            chatBaseParams.setUserType(companyNameType);
            chatBaseParams.setPhoto(saleUserInfo.photo);
            chatBaseParams.setUserId(saleUserInfo.usersId + "");
            chatBaseParams.setUserName(saleUserInfo.userName);
            ChatJumpUtils.toWeiChat(context, chatBaseParams);
        }
    }

    private class ReSendListener implements View.OnClickListener {
        private ChatMsgEntity entity;

        public ReSendListener(ChatMsgEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            if (mOnResendListener != null) {
                mOnResendListener.onResend(entity);
            }
        }
    }

    /**
     * Caches a row's child views after a single pass of findViewById. Many fields belong to panels
     * that only one message type uses, and getView resets their visibility on each bind.
     */
    public static class ViewHolder {
        public ChatCircleImageView civ_avatar;
        public TextView tvContent;
        public ImageView thums_image;
        public ImageView thums_pic;
        public LinearLayout ll_chat_content;
        public LinearLayout ll_picture;
        public GifImageView iv_emoji;
        public TextView tvSendTime;
        public TextView tvTime;
        public ImageButton btn_resend;
        public TextView tv_invite_status;
        public ImageView loading_1;
        public TextView tv_chat_user_name;
        public View layout_content_card;
        public View ll_content_card_inner;

        public View rel_person_business_card_departure;
        public TextView tv_personal_card_name_departure;
        public ChatRoundRectImageView iv_personal_card_img_departure;
        public TextView tv_personal_card_address_departure;
        public TextView tv_personal_card_age_departure;

        public View rel_person_business_card;
        public TextView tv_personal_card_name;
        public ChatRoundRectImageView iv_personal_card_img;
        public TextView tv_personal_card_address;
        public TextView tv_personal_card_age;
        public View ll_receive_accredit;
        public View ll_receive_bangke;
        public View ll_client_price;
        public View ll_perfect_house;
        public TextView tv_client_price;
        public View rel_find_house_card;
        public View btn_hrf_find_house;
        public TextView tv_find_house_title;
        public TextView tv_find_house_area;
        public TextView tv_find_house_price;
        public TextView tv_find_house_direction;
        public TextView tv_find_house_square;
        public TextView tv_find_house_type_count;
        public TextView tv_find_house_floor;
        public TextView tv_receive_accredit;
        public TextView tv_receive_bangke;
        public View layout_content_chat;
        public RelativeLayout rel_avatar;
        public TextView tv_card_area;
        public TextView tv_card_name;
        public TextView tv_card_type;
        public TextView tv_new_house_area;
        public TextView tv_community_tips;
        public TextView tv_card_price;
        public ImageView iv_card_pic;

        public TextView btn_card_type;
        public TextView tv_timeout;
        public TextView tv_tips_pre;
        private LinearLayout ll_chat_tips;
        public TextView tv_chat_notice;
        private LinearLayout ll_chat_notice;
        public View rl_content_root;

        public View line_find_house_price;
        public View line_find_house_direction;
        public View line_find_house_type_count;
        public View line_find_house_floor;

        public View rel_location;
        public LinearLayout ll_location;
        public TextView tv_location_name;
        public TextView tv_location_address;
        public ImageView iv_location;

        public View layout_content;

        public View layout_content_html;

        public View layout_content_copy;


        public View layout_content_card_inner;


        public ImageView iv_html_pic;
        public TextView tv_html_title;
        public TextView tv_html_dec;


        public View ihk_chat_layout_find_card_2_row;
        public TextView ihk_chat_layout_find_card_2_row_title;
        public TextView ihk_chat_layout_find_card_2_row_address;
        public TextView ihk_chat_layout_find_card_2_row_price;
        public TextView ihk_chat_layout_find_card_2_row_area;
        public TextView ihk_chat_layout_find_card_2_row_room;
        public TextView btn_ihk_chat_layout_find_card_2_row_match;


        public View ihk_chat_layout_find_card_3_row;
        public View ihk_chat_layout_find_card_line_2_2;
        public TextView ihk_chat_layout_find_card_3_row_title;
        public TextView ihk_chat_layout_find_card_3_row_address;
        public TextView ihk_chat_layout_find_card_3_row_price;
        public TextView ihk_chat_layout_find_card_3_row_direction;
        public TextView ihk_chat_layout_find_card_3_row_area;
        public TextView ihk_chat_layout_find_card_3_row_room;
        public TextView ihk_chat_layout_find_card_3_row_floor;
        public TextView ihk_chat_layout_find_card_3_row_type;
        public TextView btn_ihk_chat_layout_find_card_3_row_match;
    }

    /**
     * 功能：点击播放声音
     */
    class PlaySound implements View.OnClickListener {

        /**
         * Per-row state captured at bind time; isComMsg here is true for received clips. Playback
         * uses the adapter-wide mediaPlayer and currentPlay, so only one clip plays at a time
         * across all rows.
         */
        ImageView imageView;
        boolean isComMsg = true;
        String path;
        String msgId;

        public PlaySound(ImageView imageView, boolean isComMsg, String path, String msgId) {
            this.imageView = imageView;
            this.isComMsg = isComMsg;
            this.path = path;
            this.msgId = msgId;
        }

        /**
         * Key for the clip, built from msgId plus path, so two messages that point at the same
         * file are still told apart.
         */
        private String getCurrentPath() {
            return msgId + "_" + path;
        }

        /**
         * Plays a file or URL synchronously: reset clears the previous source and prepare blocks
         * until the player is ready. The icon is then replaced by an animation drawable and
         * started. An IOException clears currentPlay so the next tap starts fresh.
         */
        private void play(String path) {
            // After onDestroy the player is null, and playback is skipped without an error.
            if (mediaPlayer == null) return;
            try {
                currentPlay = getCurrentPath();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();//播放
                // The cast below requires an AnimationDrawable background, which the animated icon
                // resources chosen here provide.
                imageView.setBackgroundResource(isComMsg ? R.drawable.ihk_chat_animation_left : ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp() ? R.drawable.ihk_chat_animation_right_zy : R.drawable.ihk_chat_animation_right);
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                        .getBackground();
                animationDrawable.start();

                // When playback ends, the player is stopped and the static icon restored, which
                // also clears currentPlay.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mediaPlayer != null) mediaPlayer.stop();
                        updateStop();

                    }
                });
            } catch (IOException e) {
                currentPlay = null;
                e.printStackTrace();
            }
        }

        private void updateStop() {
            currentPlay = null;
            imageView.clearAnimation();
            imageView.setBackgroundResource(isComMsg ? R.drawable.ihk_chat_left_voice : ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp() ? R.drawable.ihk_chat_right_voice_zy : R.drawable.ihk_chat_right_voice);
        }

        /**
         * Toggle logic: if this clip is the one playing, the tap stops it and restores its icon.
         * Otherwise any playing clip is stopped, the previous row's icon is restored, and this row
         * becomes playView before its clip is resolved and played.
         */
        @Override
        public void onClick(View arg0) {
            boolean isStop = false;
            if (ChatStringUtils.isNotTrimEmpty(currentPlay)) {
                isStop = getCurrentPath().equals(currentPlay);
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                if (isStop) {
                    updateStop();
                    return;
                }
            }
            if (playView != null) {
                playView.clearAnimation();
                playView.setBackgroundResource(mIsComMsg ? R.drawable.ihk_chat_left_voice : ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp() ? R.drawable.ihk_chat_right_voice_zy : R.drawable.ihk_chat_right_voice);
            }

            playView = imageView;
            mIsComMsg = isComMsg;
            playView.clearAnimation();
            playView.setBackgroundResource(isComMsg ? R.drawable.ihk_chat_left_voice : ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp() ? R.drawable.ihk_chat_right_voice_zy : R.drawable.ihk_chat_right_voice);

            HttpUtils httpUtils = new HttpUtils();
            String url = path;

            // The cache file name is the last segment of the clip path, so a/b/c.amr maps to c.amr
            // in the voice folder. An existing regular file there is played instead of the
            // original path.
            String[] url_split = path.split("/");
            FileName = FilePath +"/"+ url_split[url_split.length-1];

            boolean isChart = false;
            File target = new File(FileName);
            if (target.exists() && target.isFile()){
                url = FileName;
                isChart = true;
            }
            // Paths starting with a slash are treated as local files, and they must exist unless
            // the cache copy was found. Anything else is downloaded to the cache file and then
            // played.
            if (url.substring(0,1).equals("/")){

                if (isChart == false) {
                    if (!new File(url).exists()) {
                        ChatToastUtils.showShort("声音文件不存在");
                        return;
                    }
                }
                play(url);
            }else{
                // FileName is a shared field that the next tap may overwrite, so the target path
                // is copied into a final local for the callbacks.
                final String downloadFile = FileName;
                httpUtils.download(url,FileName,new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        play(downloadFile);
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failed download removes the partial file, so the next tap does not
                        // mistake it for a cached clip.
                        new File(downloadFile).delete();
                        ChatToastUtils.showShort("声音文件下载失败");
                    }
                });
            }

        }


    }

    /**
     * Single player shared by all rows, created with the adapter and released by onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Key of the clip currently playing, or null when idle. It is compared with
     * PlaySound.getCurrentPath to detect a second tap on the same clip.
     */
    private String currentPlay = null;


    /**
     * Stops playback if something is playing, then releases the player and clears the reference.
     */
    public void onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    /**
     * Stops any playing clip and resets the highlighted icon, but keeps the player for later taps.
     */
    public void ShutMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                if (playView != null) {
                    playView.clearAnimation();
                    playView.setBackgroundResource(mIsComMsg ? R.drawable.ihk_chat_left_voice : !ChatAppUtils.isHFZY() && !ChatAppUtils.isHhApp() ? R.drawable.ihk_chat_right_voice : R.drawable.ihk_chat_right_voice_zy);
                }
            }

        }
    }

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Lets an open picture preview consume the back key, and returns whatever the previewer
     * reports.
     */
    public boolean onBackPressed() {
        return previewer.onBackPressed();
    }

    /**
     * 进入或退出全屏，切换状态栏的显示
     *
     * @param enable
     */
    private void setFullScreen(boolean enable) {
        // Sets or clears the FLAG_FULLSCREEN bit on the activity window's attributes and leaves
        // the other flags untouched.
        if (enable) {
            //隐藏状态栏
            WindowManager.LayoutParams params = context.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            context.getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = context.getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            context.getWindow().setAttributes(params);
        }


    }

    /**
     * Long presses inside the image viewer are ignored.
     */
    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
    }

    /**
     * Implemented by the screen to resend a failed message; it receives the same entity shown in
     * the row.
     */
    public interface OnResendListener {
        void onResend(ChatMsgEntity entity);
    }

    /**
     * Builds the previewer's gallery from the picture messages in the list, in list order.
     */
    private class PicClickListener implements View.OnClickListener {
        private ChatMsgEntity chatMsgEntity;

        public PicClickListener(ChatMsgEntity chatMsgEntity) {
            this.chatMsgEntity = chatMsgEntity;
        }

        @Override
        public void onClick(View v) {

            // imageViews and uris share one index that counts only pictures with a usable path, so
            // positions match the previewer's list rather than the message list.
            SparseArray<ImageView> imageViews = new SparseArray<>();
            int index = 0;
            List<Uri> uris = new ArrayList<>();
            List<String> images = new ArrayList<>();
            ImageView curImageView = (ImageView) v;

            for (int i = 0; i < data.size(); i++) {
                ChatMsgEntity entity = data.get(i);
                boolean isImage = (entity.getMsgType().equals(ChatNewMsgType.PIC.getValue())
                        || entity.getMsgType().equals(ChatNewMsgType.PIC.getSpecialType()));
                if (isImage) {
                    String path = getPicUrl(entity);

                    if (ChatStringUtils.isNotTrimEmpty(path)) {
                        Uri uri = null;
                        // Paths starting with http or www are parsed as URIs, and other paths
                        // become file URIs.
                        if (path.indexOf("http") == 0 || path.indexOf("www") == 0) {

                        } else {
                            uri = Uri.fromFile(new File(path));
                        }
                        if (uri == null) {
                            try {
                                uri = Uri.parse(path);
                            } catch (Exception e) {
                            }
                        }
                        if (uri != null) {
                            // The tapped picture is matched by local id; when its local id is 0
                            // and it has a server id, the server ids are compared instead. The
                            // match gets the real tapped view, and the other entries get new
                            // ImageViews not attached to any layout.
                            boolean isCurYesLocation = chatMsgEntity.getId() == entity.getId();
                            if (chatMsgEntity.getId() == 0 && ChatStringUtils.isNotTrimEmpty(chatMsgEntity.getServerMsgId())) {
                                isCurYesLocation = chatMsgEntity.getServerMsgId().equals(entity.getServerMsgId());
                            }
                            if (isCurYesLocation) {
                                imageViews.put(index, curImageView);
                            } else {
                                imageViews.put(index, new ImageView(context));
                            }
                            index++;
                            uris.add(uri);
                            images.add(path);
                        }

                    }

                }
            }
            // The keyboard is closed before the previewer opens over the chat.
            closeKeyBord();
            previewer.show(curImageView, imageViews, uris, images);

        }
    }

    /**
     * Called with the row's local id and server message id when the bangke button is tapped.
     */
    public abstract void bangkeAccreditClick(long id, String serverMsgId);

    /**
     * Called with the row's local id and server message id when the accept-authorisation button is
     * tapped.
     */
    public abstract void acceptPhoneAccreditClick(long id, String sevId);

    public abstract boolean onLoadFinish(ChatMsgEntity entity, boolean isLeft);

    /**
     * Forwards card taps to onClickPersonCard. getView never passes a null card, because it
     * substitutes an empty card when parsing fails.
     */
    private class PBCClickListener implements View.OnClickListener {
        private PersonalBusinessCard personalBusinessCard;

        public PBCClickListener(PersonalBusinessCard personalBusinessCard) {
            this.personalBusinessCard = personalBusinessCard;
        }

        @Override
        public void onClick(View v) {
            if (personalBusinessCard != null) {
                onClickPersonCard(personalBusinessCard);
            }
        }

    }

    /**
     * Called from the find-house card's match button, which getView wires only when isHFR is true.
     */
    public abstract void onClickFindHouseCard(ChatUserSubscribeBean chatUserSubscribeBean);

    /**
     * Receives the parsed business card from either card variant.
     */
    public abstract void onClickPersonCard(PersonalBusinessCard chatUserSubscribeBean);

    /**
     * Invoked by the view-evaluation link at the end of EVALUATESALES tips.
     */
    public abstract void toAppraiseDetail();

    /**
     * Invoked by the record link in PASSPHONEAUTH tips, which is clickable only while canRecord is
     * true.
     */
    public abstract void toRecordCustomer();

}
