/*
 * Renders a chat conversation in a list, binding each message entity to a left-hand bubble
 * (incoming) or right-hand bubble (outgoing). The content type picks the layout: "1" for text and
 * special JSON messages (house cards, emoji, notices, shared links), "2" for voice, "3" for
 * pictures. Voice clips are cached in a local folder and played through one shared MediaPlayer.
 * Pictures load through Glide and open in an ImageWatcher viewer that has a download button on
 * top. A failed message can be posted again on a worker thread, whose outcome reaches mHandler to
 * update the row and the local SQLite table. The host should call onDestroy to free the player and
 * pass back presses to onBackPressed.
 */
package com.brarinor.znzf.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.belvazo.chat.view.emoji.EmojiItem;
import cn.belvazo.chat.view.emoji.EmojiUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.ChooseFunctionActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.ChatHouseTag;
import com.brarinor.znzf.bean.ChatMsgEntity;
import com.brarinor.znzf.bean.ChatObjEntity;
import com.brarinor.znzf.bean.ChatShareHtmlMsg;
import com.brarinor.znzf.bean.ChatSpecialMsg;
import com.brarinor.znzf.bean.NewSaleInfo;
import com.brarinor.znzf.loader.GlideSimpleLoader;
import com.brarinor.znzf.picoperation.FileUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.BitmapUtils;
import com.brarinor.znzf.utils.ChatMsgType;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.ImageLoader;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LinkifySpannableUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.view.GlideCircle.GlideRoundTransform;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Both the row type and the inflated layout come from the entity's message direction, so a
 * recycled row always matches its side. The picture long-press callback from ImageWatcher has an
 * empty body.
 */
public class ChatMsgViewAdapter extends BaseAdapter implements ImageWatcher.OnPictureLongPressListener {
    /**
     * Id given to the download overlay in initView, so removeExistingOverlayInView can find that
     * overlay among the decor view's children.
     */
    private static final int VIEW_IMAGE_ID = R.id.view_image;
    private static final String TAG = ChatMsgViewAdapter.class.getSimpleName ();

    /**
     * Raw server reply from the most recent resend. It is written on the resend worker thread.
     */
    private String strcontent;
    /**
     * 上下文
     */
    private Activity context;
    private LayoutInflater mInflater;
    /**
     * getCount, getItem, getView and mHandler read this list. The constructor sets both lists to
     * the same object, but setdata changes only datalist.
     */
    private List<ChatMsgEntity> data;
    /**
     * Click handlers, the resend thread and the five-minute gap check read this list by position.
     * It only matches data while setdata has not been called with a different list.
     */
    private List<ChatMsgEntity> datalist;
    /**
     * Built from the application context, so the loader does not keep a reference to the activity.
     */
    public ImageLoader imageLoader;
    private View.OnClickListener onClickListener;
    /**
     * Download button placed over the full-screen viewer. It is built once and re-added to the
     * decor view each time the viewer opens.
     */
    private ImageView download;
    private ViewGroup activityDecorView;
    private ImageWatcherHelper iwHelper;
    /**
     * Address of the picture the viewer is showing. onPageChanged updates it, and the download
     * button saves whatever it points to.
     */
    private String imageUrl;

    // 语音播放
    private String FileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/autosoundget.amr";
    /**
     * Voice cache folder (external storage /ihkdata/voice), fixed in the constructor.
     */
    private String FilePath = "";
    private Thread thread_playsound;
    /**
     * Icon of the clip most recently started, together with its side in mIsComMsg. The next play
     * or ShutMediaPlayer uses them to restore the correct still icon.
     */
    private ImageView playView;
    private boolean mIsComMsg;
    private CustomPopWindow popWindow;
    private OnResendListener mOnResendListener;
    private String salePhone;
    private String fromName;
    public ViewHolder PreViewHolder;
    {
        mediaPlayer = new MediaPlayer ();
    }
    /**
     * Row position of the clip now playing, or -1 when nothing plays. PlaySound compares it with
     * its own position to decide whether a tap means stop.
     */
    private int playingPos = -1;
    private ImageView playingImg = null;
    private MediaPlayer mediaPlayer;
    private int playingIndex = -1;
    private Gson gson = new Gson ();

    /**
     * Receives taps on a row's resend button through ReSendListener.
     */
    public void setOnResendListener(OnResendListener onResendListener) {
        mOnResendListener = onResendListener;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    /**
     * Walks the whole view tree depth-first and removes every child that carries the overlay id,
     * however deeply it is nested.
     */
    private void removeExistingOverlayInView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount (); i++) {
            View v = parent.getChildAt (i);
            if (v.getId () == VIEW_IMAGE_ID) {
                parent.removeView (v);
            }
            if (v instanceof ViewGroup) {
                removeExistingOverlayInView ((ViewGroup) v);
            }
        }
    }

    /**
     * Builds a 30 dp download icon pinned to the bottom-right corner with 15 dp margins. A tap
     * loads imageUrl as a bitmap through Glide and writes it to the gallery once the bitmap is
     * ready.
     */
    private void initView() {
        activityDecorView = (ViewGroup) context.getWindow ().getDecorView ();
        download = new ImageView (context);
        download.setId (R.id.view_image);
        download.setImageResource (R.drawable.icon_down_load);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams (DensityUtil.dip2px (context, 30), DensityUtil.dip2px (context, 30));
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.setMargins (0, 0, DensityUtil.dip2px (context, 15), DensityUtil.dip2px (context, 15));
        download.setLayoutParams (lp);
        download.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                Glide.with (context)
                        .load (imageUrl)
                        .asBitmap ()
                        .into (new SimpleTarget<Bitmap> () {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                saveBmp2Gallery (resource);
                            }
                        });
            }
        });
    }

    /**
     * 添加图片
     */
    private String saveBmp(Bitmap bitmap, String path) {
        // Backslashes become slashes and the last segment becomes the file name, so "a\\b/c.jpg"
        // turns into "c.jpg". A path with no separator is used whole.
        String[] mp = path.replaceAll ("\\\\", "/").split ("/");
        String pic = mp.length > 1 ? mp[mp.length - 1] : path;
        return FileUtils.saveImage (bitmap, pic);
    }

    /**
     * Uses the same file-name rule as saveBmp. This lets the cached-copy check in getView find
     * files that saveBmp wrote.
     */
    private String getBmpPath(String path) {
        String[] mp = path.replaceAll ("\\\\", "/").split ("/");
        String pic = mp.length > 1 ? mp[mp.length - 1] : path;
        return FileUtils.getImgPath (pic);
    }

    /**
     * 保存Bitmap到相册
     */
    private void saveBmp2Gallery(Bitmap bmp) {
        // Writes the bitmap as a full-quality JPEG into DCIM/Camera and asks the media scanner to
        // index it. A toast reports the result, and the stream is closed in every case.
        FileOutputStream fos = null;
        try {
            Date date = new Date (System.currentTimeMillis ());
            // The quoted literal gives names like IMG_ followed by the date, an underscore and the
            // time, to which ".jpg" is added below.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("'IMG'_yyyyMMdd_HHmmss");
            String fileName = simpleDateFormat.format (date);

            String imgPath = Environment.getExternalStorageDirectory () + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            final File file;
            boolean success;
            String outFileName = null;
            fileName += ".jpg";
            outFileName = imgPath + fileName;
            file = new File (outFileName);
            fos = new FileOutputStream (outFileName);
            // compress returns false when encoding fails. That result chooses the toast text,
            // while an exception goes to the catch block instead.
            success = bmp.compress (Bitmap.CompressFormat.JPEG, 100, fos);
            // The media scanner takes file URIs only, on Android 7 and later too.
            Intent intent = new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData (Uri.fromFile (file));
            context.sendBroadcast (intent);
            AppUtils.showToast (context, success ? "已保存到系统相册" : "保存图片失败");
        } catch (Exception e) {
            e.printStackTrace ();
            AppUtils.showToast (context, "保存图片失败");
        } finally {
            if (fos != null) {
                try {
                    fos.close ();
                } catch (IOException e) {
                    e.printStackTrace ();
                }
            }
        }
    }

    /**
     * The context must be assigned before initView runs at the end, because initView reads the
     * window and resources from it.
     */
    public ChatMsgViewAdapter(Activity context, List<ChatMsgEntity> coll) {
        this.context = context;
        data = coll;
        datalist = coll;
        mInflater = LayoutInflater.from (context);
        imageLoader = new ImageLoader (context.getApplicationContext ());
        // Creates /ihkdata and then /ihkdata/voice under external storage if they are missing. The
        // voice folder becomes FilePath.
        FileName = Environment.getExternalStorageDirectory ().getAbsolutePath () + "/ihkdata";
        File fileImageDirection = new File (FileName);
        if (!fileImageDirection.exists ())
            fileImageDirection.mkdirs ();
        FileName = FileName + "/voice";
        File file = new File (FileName);
        if (!file.exists ())
            file.mkdirs ();
        FilePath = FileName;
        // Viewer helper that loads pages through GlideSimpleLoader. The provider and listener set
        // below keep imageUrl in step and remove the overlay.
        iwHelper = ImageWatcherHelper.with (context, new GlideSimpleLoader ());
        iwHelper.setIndexProvider (new ImageWatcher.IndexProvider () {
            @Override
            public View initialView(Context context) {
                TextView tv = new TextView (context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams (0, 0);
                tv.setLayoutParams (layoutParams);
                return tv;
            }

            @Override
            public void onPageChanged(ImageWatcher q, int pos, List<Uri> uris) {
                // Keeps the download button pointed at the page now on screen.
                imageUrl = uris.get (pos).toString ();
            }
        });
        iwHelper.setOnStateChangedListener (new ImageWatcher.OnStateChangedListener () {
            @Override
            public void onStateChangeUpdate(ImageWatcher q, ImageView clicked, int pos, Uri uri, float animatedValue, int action) {
            }

            @Override
            public void onStateChanged(ImageWatcher q, int pos, Uri uri, int action) {
                // Action 4 removes the download overlay from the decor view. Action 3 and any
                // other value do nothing.
                switch (action) {
                    case 3:
                        break;
                    case 4:
                        removeExistingOverlayInView (activityDecorView);
                        break;
                }
            }
        });
        initView ();
    }

    /**
     * Row count comes from data, not datalist.
     */
    public int getCount() {
        return data.size ();
    }

    public Object getItem(int position) {
        return data.get (position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces only datalist. data, which drives the count and row binding, keeps the list given
     * to the constructor.
     */
    public void setdata(List<ChatMsgEntity> coll) {
        datalist = coll;
    }

    /**
     * A true message type means incoming (type 0), false means outgoing (type 1). The list keeps
     * separate recycle pools for the two.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMsgEntity entity = data.get (position);
        if (entity.getMsgType ()) {
            return IMsgViewType.IMVT_COM_MSG;
        } else {
            return IMsgViewType.IMVT_TO_MSG;
        }

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Caches the subviews of one inflated row. Both layouts fill the same fields, and getView
     * resets their visibility on every bind because rows are reused.
     */
    static class ViewHolder {
        // 基础布局
        public View layout_content_copy;
        public TextView tv_timeout;
        public ImageView loading_1;
        public ImageButton btn_resend;
        public ImageView iv_emoji;
        public View layout_content;
        // chat card house
        public View layout_content_card; // 卡片外层的layout
        public View layout_content_card_inner;
        public View layout_content_chat; // chat布局的外层layout
        public ImageView iv_card_pic;
        public TextView tv_card_name;
        public TextView tv_card_area;
        public TextView tv_card_type;
        public TextView tv_card_price;
        public TextView btn_card_type;
        // 分享html
        public View layout_content_html;
        public ImageView iv_html_pic;
        public TextView tv_html_title;
        public TextView tv_html_dec;

        public TextView tvSendTime;
        public TextView tvUserName;
        public TextView tvContent;
        public ImageView thums_image;
        public ImageView thums_pic;
        public ImageView thumb_image;

        public TextView tvTime;
        public TextView tvSend;
        public boolean isSend = false;
        public boolean isComMsg = true;
        public boolean isComSound = true;
        public AnimationDrawable animationDrawable;
        public String userId = "";
    }

    /**
     * 播放声音
     */
    class PlaySound implements View.OnClickListener {
        /**
         * Position into datalist of the clip this listener plays, plus its icon and side. The
         * four-argument constructor does not keep the holder it is given.
         */
        int iposition;
        ViewHolder ViewHolder;
        ImageView imageView;
        boolean isComMsg;

        public PlaySound(int iposition) {
            this.iposition = iposition;
        }

        public PlaySound(ViewHolder viewHolder, final ImageView img, boolean isComMsg, int iposition) {
            this.iposition = iposition;
            this.imageView = img;
            this.isComMsg = isComMsg;
        }

        @Override
        public void onClick(View view) {
            // A tap on the clip that is already playing acts as stop: the icon returns to its
            // still state and the playing markers are cleared.
            if (mediaPlayer != null && mediaPlayer.isPlaying () && playingPos == iposition) {
                mediaPlayer.stop ();
                imageView.clearAnimation ();
                imageView.setBackgroundResource (isComMsg ? R.drawable.icon_chat_left_voice : R.drawable.icon_chat_right_voice);
                playingImg = null;
                playingPos = -1;
                return;
            }
            // Stops any other clip before a new one starts, so only one clip plays at a time.
            if (mediaPlayer != null) {
                mediaPlayer.stop ();
            }
            // Restores the icon of the previously started clip using the side recorded for it, not
            // this listener's side.
            if (playView != null) {
                playView.clearAnimation ();
                playView.setBackgroundResource (mIsComMsg ? R.drawable.icon_chat_left_voice : R.drawable.icon_chat_right_voice);
            }
            playView = imageView;
            mIsComMsg = isComMsg;
            imageView.clearAnimation ();
            imageView.setBackgroundResource (isComMsg ? R.drawable.icon_chat_left_voice : R.drawable.icon_chat_right_voice);
            final ChatMsgEntity entity = datalist.get (iposition);

            final HttpUtils httpUtils = new HttpUtils ();

            // The last path segment of the message text names the cache file. A text ending in
            // "/abc.amr" maps to FilePath + "/abc.amr".
            String url = datalist.get (iposition).getText ().trim ();
            String[] mp = url.split ("/");
            FileName = FilePath + "/" + mp[mp.length - 1];
            File newfile = new File (FileName);
            String fileloaded = "0";
            // A cached copy replaces the remote address, so a clip that was downloaded before is
            // played from disk.
            if (newfile.exists () && newfile.isFile ()) {
                url = FileName;
                fileloaded = "1";
            }

            // A text beginning with "/" is treated as a local file. Any other text is downloaded
            // into the cache path and played once the download finishes.
            if (url.substring (0 , 1).equals ("/")) {
                if (fileloaded == "0") {
                    File audiofile = new File (url);
                    if (!audiofile.exists ()) {
                        Toast.makeText (context , "声音文件不存在" , Toast.LENGTH_SHORT).show ();
                        return ;
                    }
                }
                play (url);
            } else {
                // The target path is copied to a local variable because the shared FileName field
                // can change before the download callback runs.
                final String downloadFile = FileName;
                httpUtils.download (url , FileName , new RequestCallBack<File> () {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        play (downloadFile);
                    }

                    @Override
                    public void onFailure(HttpException error , String msg) {
                        // A failed download deletes whatever partial file was written, so a later
                        // tap does not mistake it for a cached copy.
                        new File (downloadFile).delete ();
                        Toast.makeText (context , "声音文件下载失败" , Toast.LENGTH_SHORT).show ();
                        return ;
                    }
                });
            }
        }

        /**
         * Returns at once after onDestroy has set the player to null. Otherwise it records this
         * row as playing and starts the clip synchronously.
         */
        private void play(String strFileName) {
            if (mediaPlayer == null) return;
            try {
                if (playingImg != null) {
                    playingImg.clearAnimation ();
                }
                playingImg = imageView;
                playingPos = iposition;
                // reset returns the reused player to its idle state, which setDataSource requires
                // after an earlier clip.
                mediaPlayer.reset ();
                mediaPlayer.setDataSource (strFileName);
                mediaPlayer.prepare ();
                mediaPlayer.start ();
                // The frame animation for the side is set as the background and then started. Its
                // cast depends on those drawables being animation lists.
                imageView.setBackgroundResource (isComMsg ? R.drawable.animation_left : R.drawable.animation_right);
                final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground ();
                animationDrawable.start ();
                // When the clip ends, the playing markers are cleared and the still icon comes
                // back.
                mediaPlayer.setOnCompletionListener (new MediaPlayer.OnCompletionListener () {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playingImg = null;
                        playingPos = -1;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop ();
                        }
                        imageView.clearAnimation ();
                        imageView.setBackgroundResource (isComMsg ? R.drawable.icon_chat_left_voice : R.drawable.icon_chat_right_voice);
                    }
                });

            } catch (IOException e) {
                e.printStackTrace ();
            }
        }
    }

    /**
     * Reposts a failed message straight to the server. It shows a spinner in place of the resend
     * button and reports the result to mHandler as message 1 (sent) or 2 (failed).
     */
    class ReSend implements View.OnClickListener {
        final int iposition;
        final ImageButton imageButton;
        final TextView txtSend;
        final ImageView loading;

        public ReSend(int iposition , ImageButton imageButton , TextView txtSend , ImageView loading) {
            this.iposition = iposition;
            this.imageButton = imageButton;
            this.txtSend = txtSend;
            this.loading = loading;
        }

        @Override
        public void onClick(View view) {
            imageButton.setVisibility (View.GONE);
            Animation am = AnimationUtils.loadAnimation (context , R.anim.loading_animation);
            loading.startAnimation (am);
            loading.setVisibility (View.VISIBLE);

            // The HTTP calls run on a new thread. The views are only touched later, in mHandler.
            new Thread (new Runnable () {
                @Override
                public void run() {
                    String strResult = "Error";

                    final ChatMsgEntity entity = datalist.get (iposition);

                    String mywxno = entity.getMywxno (); //发送微信号
                    String strWXNo = MD5Utils.md5 ("wxapp" + mywxno , "yyyy-MM-dd"); //微信号 Key加密
                    String sentinnocence = entity.getText ();

                    String url = IP.SELECT_SENDMSG;
                    String wxcontent = "";
                    // Content type "3" uploads the file at the text path as a picture, "2" uploads
                    // it as voice, and anything else posts the URL-encoded text.
                    if (entity.getContentType ().equals ("3")) {
                        File file = new File (sentinnocence);
                        wxcontent = AppUtils.doHttpPostFile (IP.SELECT_SENDMSG + MD5Utils.md5 ("ihkapp_web") + "&msgType=PIC&message=&receiverId=" + entity.getUserid () , "accessory" , file);
                        strcontent = wxcontent;
                    }else if (entity.getContentType ().equals ("2")) {
                        File file = new File (sentinnocence);
                        wxcontent = AppUtils.doHttpPostFile (IP.SELECT_SENDMSG + MD5Utils.md5 ("ihkapp_web") + "&msgType=VOICE&message=&receiverId=" + entity.getUserid () , "accessory" , file);
                        strcontent = wxcontent;
                    } else {
                        // Starts at "0" so that an exception during the text post counts as a
                        // failure.
                        wxcontent = "0";
                        try {
                            wxcontent = AppUtils.doHttpPost (context , IP.SELECT_SENDMSG + MD5Utils.md5 ("ihkapp_web") + "&msgType=TEXT&message=" + URLEncoder.encode (sentinnocence) + "&receiverId=" + entity.getUserid ());
                        } catch (Exception e) {

                        }
                        strcontent = wxcontent;
                        LogUtils.d (IP.SELECT_SENDMSG + MD5Utils.md5 ("ihkapp_web") + "&msgType=TEXT&message=" + URLEncoder.encode (sentinnocence) + "&receiverUserId=" + entity.getUserid ());
                        LogUtils.d (strcontent);                    }

                    // Success needs a JSON reply whose "result" field equals "10000". Any reply
                    // that does not parse stays a failure.
                    if (!strResult.equals ("0") && !wxcontent.equals ("0")) {
                        try {
                            JSONObject jsonObject = (JSONObject) new JSONTokener (wxcontent).nextValue ();
                            if (jsonObject.getString ("result").equals ("10000")) {
                                strResult = "0";
                            }
                        } catch (Exception e) {
                        }
                    }

                    Message m = new Message ( );
                    if (!strResult.equals ("0")) {
                        m.what = 2 ;
                    } else {
                        m.what = 1 ;
                    }
                    ChatObjEntity obj = new ChatObjEntity ( );
                    obj.setIposition (iposition);
                    // The file path is always sent empty. In mHandler, voice and picture entities
                    // therefore end up with an empty text.
                    obj.setFilepath ("" );
                    obj.setImgbtn (imageButton);
                    obj.setTxtView (txtSend);
                    obj.setLoading (loading);
                    m.obj = obj;
                    // The views and position travel to the handler inside ChatObjEntity, so the
                    // result is applied on the handler's thread.
                    mHandler.sendMessage (m);
                }
            }).start ();
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the adapter. Messages come from ReSend.
     */
    public Handler mHandler = new Handler () {
        // 重写消息处理函数
        public void handleMessage(Message msg) {
            ChatObjEntity obj = (ChatObjEntity) msg.obj;
            Animation am;
            ChatMsgEntity appEntity;
            switch (msg.what) {
                // On success the spinner stops and is hidden and the resend button goes away. The
                // entity is then marked sent and written back into data.
                case 1: {
                    obj.getImgbtn ().setVisibility (View.GONE);

                    am = obj.getLoading ().getAnimation ();
                    if (am != null) {
                        am.cancel ();
                    }
                    obj.getLoading ().setAnimation (null);
                    obj.getLoading ().setVisibility (View.GONE);
                    appEntity = data.get (obj.getIposition ());
                    // The new row id is the date string from AppUtils.getDate("2") followed by the
                    // list size plus one; with five messages the suffix is "6".
                    String newid = AppUtils.getDate ("2") + String.valueOf (data.size () + 1);

                    // Only text ("1") and voice ("2") rows are inserted into the local table, with
                    // itype "2". Pictures ("3") only have their text replaced.
                    if (appEntity.getContentType ().equals ("1")) {
                        insertRow (newid , "2" , "" , appEntity.getCustwxno () , "" , appEntity.getUniqueId () , appEntity.getMywxno () , appEntity.getName () , appEntity.getText () , appEntity.getTitle () , "" , appEntity.getContentType () , appEntity.getInputdate ());
                    }else if (appEntity.getContentType ().equals ("2")) {
                        insertRow (newid , "2" , "" , appEntity.getCustwxno () , "" , appEntity.getUniqueId () , appEntity.getMywxno () , appEntity.getName () , obj.getFilepath () , appEntity.getTitle () , "" , appEntity.getContentType () , appEntity.getInputdate ());
                        appEntity.setText (obj.getFilepath ());
                    }else if (appEntity.getContentType ().equals ("3")) {
                        appEntity.setText (obj.getFilepath ());
                    }
                    appEntity.setSend (false);
                    appEntity.setSuccSend (true);
                    data.set (obj.getIposition () , appEntity);
                    break ;
                }
                // On failure the resend button shows again, the spinner stops and hides, and a
                // toast asks the user to check the network.
                case 2: {
                    obj.getImgbtn ().setVisibility (View.VISIBLE);
                    am = obj.getLoading ().getAnimation ();
                    if (am != null) {
                        am.cancel ();
                    }
                    obj.getLoading ().setAnimation (null);
                    obj.getLoading ().setVisibility (View.GONE);
                    Toast.makeText (context , "请检查网络后，在重试... " , Toast.LENGTH_SHORT).show ();
                    break ;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 展示图片
     */
    private void showWatcher(View imageView , SparseArray<ImageView> mSparseArray , List<Uri> urlList) {
        // Opens the viewer on the tapped picture. The old overlay is removed before the download
        // button is added, because adding a view that already has a parent throws.
        iwHelper.show ((ImageView) imageView , mSparseArray , urlList);
        removeExistingOverlayInView (activityDecorView);
        activityDecorView.addView (download);
        // Passes the tapped picture to any listener set through setOnClickListener, after the
        // viewer has opened.
        if (onClickListener != null) {
            onClickListener.onClick (imageView);
        }
    }

    /**
     * Draws the drawable at its natural size onto a new bitmap. A non-opaque drawable gets
     * ARGB_8888 so transparency survives; an opaque one gets RGB_565.
     */
    private Bitmap drawableToBitmap (Drawable drawable) {
        int width = drawable.getIntrinsicWidth ();
        int height = drawable.getIntrinsicHeight ();
        Bitmap bitmap = Bitmap.createBitmap (
                width,
                height,
                drawable.getOpacity () != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas (bitmap);
        drawable.setBounds (0, 0, width, height);
        drawable.draw (canvas);
        return bitmap;
    }

    /**
     * Adds one row to the chatmsg table in the database named by R.string.dbname, inside a
     * transaction that is rolled back unless the execute step succeeds.
     */
    private void insertRow(String id , String itype , String fromid , String fromwxno , String fromname , String toid , String towxno , String toname , String info , String title , String indate , String infotype , String inputdate) {

        SQLiteDatabase db = context.openOrCreateDatabase (context.getResources ( ).getString (R.string.dbname) , Context.MODE_PRIVATE , null);

        String insertSQL = "INSERT INTO chatmsg(_id" +
                "  , itype" +
                ", fromid" +
                ", fromwxno " +
                ", fromname " +
                ", toid " +
                ", towxno " +
                ", toname " +
                ",info " +
                ",indate " +
                ",title " +
                ",infotype" +
                ")" +
                " Select ?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?" +
                ",?";
        db.beginTransaction ( );  //手动设置开始事务
        try {
            // Values bind by position against twelve placeholders, so the indate column is filled
            // from the inputdate argument. The indate parameter itself is not bound.
            db.execSQL (insertSQL , new Object[] { id , itype , fromid , fromwxno , fromname , toid , towxno , toname , info , inputdate , title , infotype });
            db.setTransactionSuccessful ( );  //设置事务处理成功，不设置会自动回滚不提交
        } finally {
            db.endTransaction ( ); //处理完成
        }
        // The database is opened and closed on every call.
        db.close ( );
    }

    private Uri getImageContentUri(Context context , String imagePath) {
        Cursor cursor = context.getContentResolver ( ).query (
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI ,
                new String[] { MediaStore.Images.Media._ID } ,
                MediaStore.Images.Media.DATA + "=? " ,
                new String[] { imagePath } , null);

        if (cursor != null && cursor.moveToFirst ( )) {
            int id = cursor.getInt (cursor.getColumnIndex (MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse ("content://media/external/file");
            cursor.close ( );
            return Uri.withAppendedPath (baseUri , "" + id);
        } else {
            File imageFile = new File (imagePath);
            if (imageFile.exists ( )) {
                ContentValues values = new ContentValues ( );
                values.put (MediaStore.Images.Media.DATA , imagePath);
                cursor.close ( );
                return context.getContentResolver ( ).insert (
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI , values);
            } else {
                cursor.close ( );
                return null;
            }
        }
    }

    /**
     * With inJustDecodeBounds only the header is read, so no pixel memory is allocated. The result
     * is {width, height}.
     */
    private int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options ( );
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile (path , options);
        return new int[] { options.outWidth, options.outHeight };
    }

    /**
     * Binds one message. It inflates or reuses the row, sets time, name and content, picks the
     * layout by content type, shows the sending and failed states, and loads the avatar.
     */
    @Override
    public View getView(int position , View convertView , ViewGroup parent) {
        final ViewHolder holder;
        final ChatMsgEntity entity = data.get (position);
        boolean isComMsg = entity.getMsgType ( );
        boolean isComSound = entity.getSoundType ( );
        boolean isSend = entity.getSend ( );
        boolean isSuccSend = entity.getSuccSend ( );

        // A new row is inflated from the left or right layout by direction. Its views are looked
        // up once and stored in the holder attached as the tag.
        if (convertView == null) {
            if (isComMsg) {
                convertView = mInflater.inflate (R.layout.chatting_item_msg_text_left , null);
            } else {
                convertView = mInflater.inflate (R.layout.chatting_item_msg_text_right , null);
            }

            holder = new ViewHolder ( );

            holder.tvSendTime = (TextView) convertView.findViewById (R.id.tv_sendtime);
            holder.tvUserName = (TextView) convertView.findViewById (R.id.tv_username);
            holder.tvContent = (TextView) convertView.findViewById (R.id.tv_chatcontent);
            holder.thumb_image = (ImageView) convertView.findViewById (R.id.iv_userhead);
            holder.thums_image = (ImageView) convertView.findViewById (R.id.iv_sound);
            holder.thums_pic = (ImageView) convertView.findViewById (R.id.iv_picture);
            holder.iv_emoji = (ImageView) convertView.findViewById (R.id.iv_emoji);
            holder.tvTime = (TextView) convertView.findViewById (R.id.tv_time);
            holder.tvSend = (TextView) convertView.findViewById (R.id.tv_send);
            holder.loading_1 = (ImageView) convertView.findViewById (R.id.loading_1);
            holder.btn_resend = (ImageButton) convertView.findViewById (R.id.iv_resend);
            // 请求卡片
            holder.layout_content_card = convertView.findViewById (R.id.layout_content_card);
            holder.layout_content_chat = convertView.findViewById (R.id.layout_content_chat);
            holder.iv_card_pic = (ImageView) convertView.findViewById (R.id.iv_card_pic);
            holder.tv_card_name = (TextView) convertView.findViewById (R.id.tv_card_name);
            holder.tv_card_area = (TextView) convertView.findViewById (R.id.tv_card_area);
            holder.tv_card_type = (TextView) convertView.findViewById (R.id.tv_card_type);
            holder.tv_card_price = (TextView) convertView.findViewById (R.id.tv_card_price);
            holder.btn_card_type = (TextView) convertView.findViewById (R.id.btn_card_type);

            holder.tv_timeout = (TextView) convertView.findViewById (R.id.tv_timeout);
            holder.layout_content = convertView.findViewById (R.id.layout_content);
            holder.layout_content_copy = convertView.findViewById (R.id.layout_content_copy);
            holder.layout_content_card_inner = convertView.findViewById (R.id.layout_content_card_inner);
            // 分享html
            holder.layout_content_html = convertView.findViewById (R.id.layout_content_html);
            holder.iv_html_pic = (ImageView) convertView.findViewById (R.id.iv_html_pic);
            holder.tv_html_title = (TextView) convertView.findViewById (R.id.tv_html_title);
            holder.tv_html_dec = (TextView) convertView.findViewById (R.id.tv_html_dec);
            holder.isComSound = isComSound;
            holder.isComMsg = isComMsg;
            convertView.setTag (holder);
        } else {
            holder = (ViewHolder) convertView.getTag ( );
        }
        DensityUtil densityUtil = new DensityUtil ( );
        int dimen = DensityUtil.dip2px (context , 60);

        // The text bubble is limited to the screen width minus 120 dp. On a 1080 px screen at
        // density 3 that is 1080 − 360 = 720 px.
        holder.tvContent.setMaxWidth (ScreenUtil.getScreenWidth (context) - dimen * 2);
        // Listeners are set again on every bind because a recycled row still holds the previous
        // message's listeners.
        holder.tvContent.setOnLongClickListener (new LongClickListener (isComMsg , entity , false));
        holder.btn_resend.setOnClickListener (new ReSendListener (entity));
        holder.userId = entity.getUserid ( );

        // If the first ten characters of the current date match the message's, only the part from
        // index 11 is shown; otherwise the full stamp is.
        String currentDate = AppUtils.getDate ("1");
        if (currentDate.subSequence (0 , 10).equals (entity.getDate ( ).substring (0 , 10))) {
            holder.tvSendTime.setText (entity.getDate ( ).substring (11));
        } else {
            holder.tvSendTime.setText (entity.getDate ( ));
        }

        //判断间隔
        if (position > 0) {
            // The time label is hidden when the previous message has the same first ten characters
            // and its HH:mm (characters 11–16) is less than five minutes away.
            ChatMsgEntity frontEntity = datalist.get (position - 1);
            boolean bol = true;
            if (frontEntity.getDate ( ).substring (0 , 10).equals (entity.getDate ( ).substring (0 , 10))) {
                String[] front = frontEntity.getDate ( ).substring (11 , 16).split (":");
                String[] current = entity.getDate ( ).substring (11 , 16).split (":");
                // Each time becomes minutes of the day, so 10:02 gives 602 and 10:05 gives 605.
                // The gap of 3 is under 5, so the label is hidden.
                int frontM = Integer.parseInt (front[0]) * 60 + Integer.parseInt (front[1]);
                int currentM = Integer.parseInt (current[0]) * 60 + Integer.parseInt (current[1]);
                if (Math.abs (frontM - currentM) < 5) {
                    bol = false;
                }
            }
            if (bol == false) {
                holder.tvSendTime.setVisibility (View.GONE);
            } else {
                holder.tvSendTime.setVisibility (View.VISIBLE);
            }
        } else {
            holder.tvSendTime.setVisibility (View.VISIBLE);
        }

        // Every bind starts from the plain text layout with cards, links, notices, voice, picture
        // and emoji hidden. The branches below turn on what they need.
        holder.tvUserName.setText (entity.getName ( ));
        holder.tvContent.setText (entity.getText ( ));
        holder.layout_content.setVisibility (View.VISIBLE);
        holder.layout_content_card.setVisibility (View.GONE);
        holder.layout_content_html.setVisibility (View.GONE);
        holder.tv_timeout.setVisibility (View.GONE);

        holder.thums_image.setVisibility (View.GONE);
        holder.thums_pic.setVisibility (View.GONE);
        holder.iv_emoji.setVisibility (View.GONE);
        // 设置数据
        if (entity.getContentType ( ).equals ("2")) {
            // The title holds the clip length in one of three forms: "t" plus milliseconds
            // ("t12000" becomes 12 s, capped at 60), any text containing "'" (taken as 60), or
            // seconds with double quotes stripped.
            String strScreen = entity.getTitle ( );
            try {
                int intScreen = 0;
                if (strScreen.indexOf ("t") == 0) {
                    intScreen = Integer.valueOf (strScreen.replace ("t" , ""));
                    // For the "t" form the label comes from AppUtils.getTime applied to the raw
                    // millisecond value, before it is divided down to seconds.
                    strScreen = AppUtils.getTime (intScreen);
                    intScreen = intScreen / 1000;
                    if (intScreen > 60) {
                        intScreen = 60;
                    }
                } else if (strScreen.contains ("'")) {
                    intScreen = 60;
                } else {
                    intScreen = Integer.parseInt (strScreen.replace ("\"" , ""));
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thums_image.getLayoutParams ( );
                int margin = DensityUtil.dip2px (context , 50);
                // Bubble width is 50 dp plus a share of half the screen. Lengths from 3 to 29 s
                // use 1/60 per second; others use 1/90. At 540 px half-width and 150 px margin, 10
                // s gives 240 px and 45 s gives 420 px.
                if (intScreen > 2 && intScreen < 30) {
                    params.width = margin + (int) ((ScreenUtils.getScreenWidth (context) / 2) / 60f * intScreen);
                } else {
                    params.width = margin + (int) ((ScreenUtils.getScreenWidth (context) / 2) / 90f * intScreen);
                }
                holder.thums_image.setLayoutParams (params);
            } catch (NumberFormatException e) {
                e.printStackTrace ( );
            }
            holder.thums_image.setVisibility (View.VISIBLE);
            holder.tvTime.setVisibility (View.VISIBLE);
            holder.tvContent.setVisibility (View.GONE);
            holder.thums_pic.setVisibility (View.GONE);
            holder.tvTime.setText (strScreen);

            holder.thums_image.setOnClickListener (new PlaySound (holder , holder.thums_image , isComMsg , position));
        } else if (entity.getContentType ( ).equals ("1")) {
            holder.thums_image.setVisibility (View.GONE);
            holder.tvTime.setVisibility (View.GONE);
            holder.tvContent.setVisibility (View.VISIBLE);
            holder.thums_pic.setVisibility (View.GONE);
            // 判断是否为卡片消息
            if (entity.specialMsg != null && entity.specialMsg.indexOf ("specialType") >= 0) {
                // A message counts as special only if its JSON text contains "specialType" and
                // passes jsonUtils.isJSONValid against ChatSpecialMsg. Otherwise it shows as plain
                // text.
                if (jsonUtils.isJSONValid (entity.specialMsg , ChatSpecialMsg.class)) {
                    ChatSpecialMsg specialMsg = gson.fromJson (entity.specialMsg , ChatSpecialMsg.class);
                    if (specialMsg != null) {
                        String specialType = specialMsg.specialType;
                        if (specialType != null) {

                            // The house card shows only for the project-tag type. The departure
                            // and timeout types show the notice line and hide the normal bubble.
                            holder.layout_content_card.setVisibility (specialType.equals (ChatMsgType.PROJECT_TAG_MSG.getValue ()) ? View.VISIBLE : View.GONE);

                            holder.tv_timeout.setVisibility (
                                        specialType.equals (ChatMsgType.DEPARTURE_MSG.getValue ())
                                        || specialType.equals (ChatMsgType.TIMEOUT_MSG.getValue ())
                                    ? View.VISIBLE : View.GONE);

                            holder.layout_content.setVisibility (
                                specialType.equals (ChatMsgType.DEPARTURE_MSG.getValue ())
                                | specialType.equals (ChatMsgType.TIMEOUT_MSG.getValue ())
                                    ? View.GONE : View.VISIBLE);

                            if (specialType.equals (ChatMsgType.PROJECT_TAG_MSG.getValue ())) {
                                holder.tvContent.setVisibility (View.GONE);
                                ChatHouseTag houseTag = gson.fromJson (entity.specialMsg , ChatHouseTag.class);
                                // The parsed card is stored as the tag, so the click handler reads
                                // the house bound most recently and not a value captured when the
                                // listener was made.
                                holder.layout_content_card_inner.setTag (houseTag);
                                Glide.with (context).load (houseTag.picture).dontAnimate ( ).placeholder (R.drawable.message_default).error (R.drawable.message_default).into (holder.iv_card_pic);
                                holder.tv_card_name.setText (houseTag.name);
                                holder.tv_card_area.setText (houseTag.area);
                                holder.tv_card_type.setText (houseTag.desc);
                                holder.tv_card_price.setText (houseTag.price);
                                holder.btn_card_type.setText (houseTag.houseType);
                                // 卡片点击事件
                                holder.layout_content_card_inner.setOnClickListener (new View.OnClickListener ( ) {
                                    @Override
                                    public void onClick(View v) {
                                        ChatHouseTag houseTag = (ChatHouseTag) v.getTag ( );
                                        if (houseTag == null)
                                            return ;
                                        // 判断页面跳转
                                        String managementType = ChatUtils.getPropertyType (houseTag.type);
                                        // The property type picks the screen: "NEW" opens the
                                        // project, "NEW_HOUSE" the unit type, and the remaining
                                        // types open the matching second-hand, rental, shop,
                                        // office, commission or estate page. Any other type is
                                        // only logged.
                                        if (managementType != null && !managementType.isEmpty ( )) {
                                            if (managementType.equals ("NEW")) { // 新楼盘详情
                                                JumpUtils.jumpToNewHouseDetail (context , houseTag.houseId + "");
                                            } else {
                                                if (managementType.equals ("NEW_HOUSE")) { // 新房详情
                                                    JumpUtils.jumpToNewHouseTypeDetail (context , houseTag.houseId + "" , "" , houseTag.houseInfoId);
                                                } else { // 二手房
                                                    String houseType = ChatUtils.getSearchType (houseTag.type);
                                                    if (managementType.equals (AppUtils.TYPE_SECOND)) { // 二手房
                                                        JumpUtils.jumpToSecondHouseDetail (context , houseTag.houseId + "" , houseType);
                                                    }else if (managementType.equals (AppUtils.TYPE_RENT)) { // 租房
                                                        JumpUtils.jumpToSecondRentHouseDetail (context , houseTag.houseId + "" , houseType);
                                                    }else if (managementType.equals (AppUtils.TYPE_SHOP)) { // 商铺
                                                        JumpUtils.jumpToSecondShopHouseDetail (context , houseTag.houseId + "" , houseType);
                                                    }else if (managementType.equals (AppUtils.TYPE_OFFICE)) { // 写字楼
                                                        JumpUtils.jumpToSecondOfficeHouseDetail (context , houseTag.houseId + "" , houseType);
                                                    }else if (managementType.equals (AppUtils.TYPE_MAKE)) { // 委托
                                                        JumpUtils.jumpToSecondHouseDealDetail (context , houseTag.houseId + "");
                                                    }else if (managementType.equals (AppUtils.TYPE_ESTATE)) { // 小区
                                                        JumpUtils.jumpToSecondEstateDetail (context , houseTag.isOldEstate , houseTag.houseId + "");
                                                    }else {
                                                        LogUtils.e ("看看类型：" + houseType);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }else if (specialType.equals (ChatMsgType.EMOJI_MSG.getValue ())) {
                                // The emoji is parsed from the same JSON. A resource id of -1
                                // means no local picture, and the emoji's name is shown as text
                                // instead.
                                EmojiItem emojiItem = gson.fromJson (entity.specialMsg , EmojiItem.class);
                                int resId = EmojiUtils.getInstance ( ).getEmojiResourceId (emojiItem);
                                if (resId == - 1) {
                                    holder.tvContent.setVisibility (View.VISIBLE);
                                    holder.iv_emoji.setVisibility (View.GONE);
                                    holder.tvContent.setText (emojiItem.name);
                                } else {
                                    holder.tvContent.setVisibility (View.GONE);
                                    holder.iv_emoji.setVisibility (View.VISIBLE);
                                    // The image address is cleared so that a long press opens the
                                    // popup without the picture-only check getting in the way.
                                    entity.setImgUri (null);
                                    // Local emoji are animated GIFs. They are cached from source
                                    // and loaded without the fade animation.
                                    Glide.with (context).load (resId).asGif ( ).diskCacheStrategy (DiskCacheStrategy.SOURCE).dontAnimate ( ).into (holder.iv_emoji);
                                    holder.iv_emoji.setOnLongClickListener (new LongClickListener (isComMsg , entity , true));
                                }
                            } else if (specialType.equals (ChatMsgType.DEPARTURE_MSG.getValue ())) {
                                // The recommended agent is parsed from the message JSON. The name
                                // is HTML-escaped before it is placed into the markup, so its
                                // characters cannot form tags.
                                final NewSaleInfo.SaleUser saleUser = gson.fromJson (entity.specialMsg , NewSaleInfo.SaleUser.class);
                                String tipInfo = "经纪人已暂停服务，为您推荐跟进经纪人<font color=#E82837>" + TextUtils.htmlEncode (String.valueOf (saleUser.userName)) + "</font>";
                                holder.tv_timeout.setText (Html.fromHtml (tipInfo));
                                holder.tv_timeout.setOnClickListener (new View.OnClickListener ( ) {
                                    @Override
                                    public void onClick(View v) {
                                        toChat (saleUser);
                                    }
                                });
                            } else if (specialType.equals (ChatMsgType.TIMEOUT_MSG.getValue ())) {
                                LogUtils.i ("超时：" + entity.specialMsg);
                                String tipInfo = "经纪人可能在忙呢~试试<font color=#E82837>打电话</font>";
                                holder.tv_timeout.setText (Html.fromHtml (tipInfo));
                                holder.tv_timeout.setOnClickListener (new View.OnClickListener ( ) {
                                    @Override
                                    public void onClick(View v) {
                                        // Calls the phone number and name set through setSalePhone
                                        // and setFromName.
                                        AppUtils.dialPhone (context , salePhone , fromName);
                                    }
                                });

                            }else if (specialType.equals (ChatMsgType.SHARE_HTML_MSG.getValue ())) {
                                // Shows the link card with picture, title and description. A tap
                                // opens WebViewActivity with the URL-decoded address and empty
                                // type and title.
                                final ChatShareHtmlMsg chatShareHtmlMsg = gson.fromJson (entity.specialMsg , ChatShareHtmlMsg.class);
                                holder.layout_content_html.setVisibility (View.VISIBLE);
                                holder.tvContent.setVisibility (View.GONE);
                                if (chatShareHtmlMsg != null) {
                                    LogUtils.i ("链接:" + new Gson().toJson (chatShareHtmlMsg));
                                    Glide.with (context).load (chatShareHtmlMsg.picture).dontAnimate ( ).placeholder (R.drawable.message_default).error (R.drawable.message_default).into (holder.iv_html_pic);
                                    holder.tv_html_dec.setText (chatShareHtmlMsg.des);
                                    holder.tv_html_title.setText (chatShareHtmlMsg.title);
                                    holder.layout_content_html.setOnClickListener (new View.OnClickListener ( ) {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent (context , WebViewActivity.class);
                                            intent.putExtra ("type" , "");
                                            intent.putExtra ("title" , "");
                                            intent.putExtra ("url" , URLDecoder.decode (chatShareHtmlMsg.url));
                                            context.startActivity (intent);
                                        }
                                    });
                                }
                            }
                            else {
                                // Any special type not handled above shows a fixed notice in place
                                // of the content.
                                holder.tvContent.setText ("新消息类型，请使用最新版本查看！");
                            }
                        }
                    }
                }
            }
        } else if (entity.getContentType ( ).equals ("3")) {
            // Picture messages make two Glide requests. The first shows the picture at a height
            // scaled to its shape; the second gets a bitmap so a MediaStore address can be
            // resolved for the viewer.
            holder.thums_image.setVisibility (View.GONE);
            holder.tvTime.setVisibility (View.GONE);
            holder.tvContent.setVisibility (View.GONE);
            holder.thums_pic.setVisibility (View.VISIBLE);

            final ImageView chatImage = holder.thums_pic;
            Glide.with (context).load (entity.getText ()).placeholder (R.drawable.icon_img_loading).diskCacheStrategy (DiskCacheStrategy.SOURCE).transform (new GlideRoundTransform (context)).listener (new RequestListener<String , GlideDrawable> ( ) {
                @Override
                public boolean onException(Exception e , String model , Target<GlideDrawable> target , boolean isFirstResource) {
                    // When loading fails, a copy cached by saveBmp is shown if present. Otherwise
                    // a failure icon is shown at a fixed ratio and the address is cleared, which
                    // stops the viewer and popup for this picture.
                    String bitPath = getBmpPath (entity.getText ());
                    if (bitPath != null && new File (bitPath).exists ()) {
                        int[] wh =  getImageWidthHeight (bitPath);
                        int imgWidth = context.getResources ( ).getDimensionPixelOffset (R.dimen.chat_pic_item_width);
                        // Height follows the picture's aspect ratio at the fixed item width. A 200
                        // px width with an 800×600 picture gives 200 × 600/800 = 150 px.
                        int imgHeight = (int) (imgWidth * ((float)wh[1]/wh[0]));
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatImage.getLayoutParams ( );
                        params.height = imgHeight;
                        chatImage.setLayoutParams (params);
                        Bitmap bitmap = BitmapUtils.decodeBmp (bitPath);
                        if (bitmap != null) {
                            chatImage.setImageBitmap (bitmap);
                            entity.setImgUri (getImageContentUri (context , bitPath));
                        } else {
                            entity.setImgUri (null);
                        }
                    } else {
                        // With no picture at all, height is the item width times 0.6757576, so a
                        // 200 px width gives 135 px.
                        int imgHeight = (int) (context.getResources ().getDimensionPixelOffset (R.dimen.chat_pic_item_width) * 0.6757576f);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatImage.getLayoutParams ( );
                        params.height = imgHeight;
                        chatImage.setLayoutParams (params);
                        chatImage.setImageResource (R.drawable.icon_chat_failed_default);
                        entity.setImgUri (null);
                    }
                    // Returning true tells Glide the listener has handled the failure, so Glide
                    // does not put its own error drawable on the target.
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource , String model , Target<GlideDrawable> target , boolean isFromMemoryCache , boolean isFirstResource) {
                    int imgWidth = context.getResources ( ).getDimensionPixelOffset (R.dimen.chat_pic_item_width);
                    // Same aspect-ratio rule as the cached case, taken from the loaded drawable's
                    // natural size.
                    int imgHeight = (int) (imgWidth * ((float)resource.getIntrinsicHeight ()/resource.getIntrinsicWidth ()));
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatImage.getLayoutParams ();
                    params.height = imgHeight;
                    chatImage.setLayoutParams (params);
                    chatImage.setImageDrawable(resource);
                    return true;
                }
            }).into (holder.thums_pic);

            // A cached copy found by getBmpPath is used as the address. Otherwise the bitmap is
            // saved through saveBmp and the saved file is indexed; if that save returns null, the
            // address is null.
            Glide.with (context).load (entity.getText ()).asBitmap ().into (new SimpleTarget<Bitmap> () {
                @Override
                public void onResourceReady(Bitmap resource , GlideAnimation<? super Bitmap> glideAnimation) {
                    String bitPath = getBmpPath (entity.getText ());
                    if (bitPath != null && new File (bitPath).exists ()) {
                        entity.setImgUri (getImageContentUri (context , bitPath));
                    } else {
                        String path = saveBmp (resource , entity.getText ());
                        entity.setImgUri (path != null ? getImageContentUri (context , path) : null);
                    }
                }
            });

            holder.thums_pic.setOnLongClickListener (new LongClickListener (isComMsg , entity , true));
            holder.thums_pic.setOnClickListener (new View.OnClickListener ( ) {
                @Override
                public void onClick(View v) {
                    // The row's position is captured when the listener is made, and the entity is
                    // read from datalist at tap time.
                    ChatMsgEntity chatMsgEntity = datalist.get (position);
                    LogUtils.i ("onClick:" + chatMsgEntity.getText ());
                    if (chatMsgEntity.getContentType ( ).equals ("3")) {
                        if (chatMsgEntity.getImgUri () != null) {
                            List<Uri> imgUriList = new ArrayList<> ( );
                            SparseArray<ImageView> mSparseArray = new SparseArray<> ( );
                            int index = 0;
                            // Collects the address of every picture message that has one, in list
                            // order. The sparse array maps each index to the tapped view for the
                            // matching address and to a new placeholder ImageView for the rest.
                            for (int i = 0; i < datalist.size (); i ++) {
                                ChatMsgEntity msgEntity = datalist.get (i);
                                if (msgEntity.getContentType ( ).equals ("3")) {
                                    if (msgEntity.getImgUri () != null) {
                                        imgUriList.add (msgEntity.getImgUri ());
                                        mSparseArray.put (index , msgEntity.getImgUri ().equals (chatMsgEntity.getImgUri ()) ? (ImageView)v : new ImageView (context));
                                        index ++;
                                    }
                                }
                            }
                            // The viewer opens only when at least one picture was found and both
                            // collections have the same size.
                            if (imgUriList.size ( ) > 0 && mSparseArray.size ( ) > 0 && imgUriList.size ( ) == mSparseArray.size ( )) {
                                showWatcher (v , mSparseArray , imgUriList);
                            }
                        }
                    }
                }
            });
        }
        // A message being sent shows the rotating spinner. Picture messages are left without it.
        if (isSend) { // 发送中
            if (!entity.getContentType ( ).equals ("3")) { // 图片不加动画
                Animation am = AnimationUtils.loadAnimation (context , R.anim.loading_animation);
                holder.loading_1.startAnimation (am);
                holder.loading_1.setVisibility (View.VISIBLE);
            }
        } else { // 发送完毕
            // The running animation is cancelled and detached before hiding, so a recycled row
            // does not keep spinning.
            Animation am = holder.loading_1.getAnimation ( );
            if (am != null) {
                am.cancel ( );
            }
            holder.loading_1.setAnimation (null);
            holder.loading_1.setVisibility (View.GONE);
        }
        // The resend button shows for every message whose successful-send flag is false.
        if (isSuccSend) { // 发送成功
            holder.btn_resend.setVisibility (View.GONE);
        } else { // 发送失败
                holder.btn_resend.setVisibility (View.VISIBLE);
        }

        loadCirclePic (context , entity.getPicurl () , holder.thumb_image);

        // Link spans are applied after the text is set. Incoming text uses the red link colour and
        // outgoing text uses white.
        LinkifySpannableUtils.getInstance ( ).setSpan (this.context , holder.tvContent , isComMsg ? "#e82837" : "#ffffff");
        return convertView;
    }

    /**
     * 显示圆形图片
     */
    private void loadCirclePic(final Context context , String mIvCircleUrl , final ImageView iv) {
        // Loads the avatar as a bitmap, caching both source and result, with the default head as
        // placeholder and on error. The bitmap is wrapped in a circular drawable before it is
        // shown.
        Glide.with (context).load (mIvCircleUrl).asBitmap ( ).placeholder (R.drawable.default_head).error (R.drawable.default_head).diskCacheStrategy (DiskCacheStrategy.ALL).into (new BitmapImageViewTarget (iv) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create (context.getResources ( ) , resource);
                circularBitmapDrawable.setCircular (true);
                iv.setImageDrawable (circularBitmapDrawable);
            }
        });
    }

    /**
     * Builds the copy/forward popup. It goes above the message when there is room between the
     * message and the status bar, otherwise below it.
     */
    private void showPop(final View view , final boolean isComMsg , final ChatMsgEntity entity , final boolean isImage) {
        View contentView = View.inflate (context , R.layout.layout_copy , null);
        popWindow = new CustomPopWindow.PopupWindowBuilder (context)
                .setView (contentView)
                .create ( );
        int[] location = new int[2];
        view.getLocationInWindow (location);
        // Window y of the message minus the status bar height is the room above it.
        int yHeight = location[1] - ScreenUtil.getStatusHeight (context);
        int offy = 0;
        // 上方空间足够时弹窗显示在上方
        if (yHeight >= popWindow.getHeight ( )) {
            // Moves the popup up by the message height plus its own height. A 100 px message and
            // an 80 px popup give −180.
            offy = - (view.getHeight ( ) + popWindow.getHeight ( ));
        }
        findView (contentView , isComMsg , entity , isImage , offy);
        // Pictures and incoming messages open a quarter of the way in from the left edge. An
        // outgoing message wider than the popup aligns left; a narrower one shifts left by half
        // the popup width.
        if (isImage) {
            popWindow.showAsDropDown (view , view.getWidth ( ) / 4 , offy);
        } else if (isComMsg) {
            popWindow.showAsDropDown (view , view.getWidth ( ) / 4 , offy);
        } else {
            if (popWindow.getWidth ( ) > view.getWidth ( )) {
                popWindow.showAsDropDown (view , - popWindow.getWidth ( ) / 2 , offy);
            } else {
                popWindow.showAsDropDown (view , 0 , offy);
            }
        }
    }

    /**
     * Picks which popup items and arrow triangles show. An offset of 0 means the popup sits below,
     * so arrows point up; any other offset means above, so arrows point down.
     */
    private void findView(View contentView , final boolean isComMsg , final ChatMsgEntity entity , final boolean isImage , int offy) {
        ImageView iv_copy_triangle_up = (ImageView) contentView.findViewById (R.id.iv_copy_triangle_up);
        ImageView iv_send_triangle_up = (ImageView) contentView.findViewById (R.id.iv_send_triangle_up);
        ImageView iv_copy_triangle_down = (ImageView) contentView.findViewById (R.id.iv_copy_triangle_down);
        ImageView iv_send_triangle_down = (ImageView) contentView.findViewById (R.id.iv_send_triangle_down);
        View ll_copy = contentView.findViewById (R.id.ll_copy);
        View ll_send = contentView.findViewById (R.id.ll_send);
        TextView tv_copy = (TextView) contentView.findViewById (R.id.tv_copy);
        TextView tv_re_send = (TextView) contentView.findViewById (R.id.tv_re_send);
        // Pictures show only the forward item, without the copy item.
        if (isImage) {
            ll_copy.setVisibility (View.GONE);
            ll_send.setVisibility (View.VISIBLE);
            iv_send_triangle_up.setVisibility (offy == 0 ? View.VISIBLE : View.GONE);
            iv_send_triangle_down.setVisibility (offy == 0 ? View.GONE : View.VISIBLE);
            tv_re_send.setBackgroundResource (R.drawable.shape_corner_chat);
        } else {
            ll_copy.setVisibility (View.VISIBLE);
            if (isComMsg) {
                iv_copy_triangle_up.setVisibility (offy == 0 ? View.VISIBLE : View.GONE);
                iv_copy_triangle_down.setVisibility (offy == 0 ? View.GONE : View.VISIBLE);
                iv_send_triangle_up.setVisibility (offy == 0 ? View.INVISIBLE : View.GONE);
                iv_send_triangle_down.setVisibility (View.GONE);
            } else {
                iv_copy_triangle_up.setVisibility (offy == 0 ? View.INVISIBLE : View.GONE);
                iv_copy_triangle_down.setVisibility (View.GONE);
                iv_send_triangle_up.setVisibility (offy == 0 ? View.VISIBLE : View.GONE);
                iv_send_triangle_down.setVisibility (offy == 0 ? View.GONE : View.VISIBLE);
            }
            tv_re_send.setBackgroundResource (R.drawable.shape_corner_right_chat);
        }
        tv_copy.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                if (popWindow != null) popWindow.dissmiss ( );
                ClipboardManager cmb = (ClipboardManager) context.getSystemService (Context.CLIPBOARD_SERVICE);
                // Copies the message text to the clipboard and closes the popup first.
                cmb.setText (entity.getText ( ));
                AppUtils.showToast (context , "已复制到粘贴板");
            }
        });
        tv_re_send.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                if (popWindow != null) popWindow.dissmiss ( );
                // Forwarding opens ChooseFunctionActivity with the entity and request code 100, so
                // the hosting activity receives the choice in its result callback.
                Intent intent = new Intent (context , ChooseFunctionActivity.class);
                intent.putExtra ("ChatMsgEntity" , entity);
                context.startActivityForResult (intent , 100);
            }
        });
    }

    /**
     * Shows the popup on long press. A picture shows it only when it has a MediaStore address, and
     * then returns true to consume the event.
     */
    class LongClickListener implements View.OnLongClickListener {
        ChatMsgEntity entity;
        boolean isComMsg;
        boolean isImage;

        public LongClickListener(final boolean isComMsg , final ChatMsgEntity entity , final boolean isImage) {
            this.entity = entity;
            this.isComMsg = isComMsg;
            this.isImage = isImage;
        }

        @Override
        public boolean onLongClick(final View view) {
            LogUtils.i ("onLongClick:" + entity.getText ());
            if (entity.getContentType ( ).equals ("3")) { // 是图片
                if (entity.getImgUri () != null) {
                    showPop (view , isComMsg , entity , isImage);
                    return true;
                }
            } else {
                // Other messages show the popup but still return false, so the long click is
                // reported as not consumed.
                showPop (view , isComMsg , entity , isImage);
            }
            return false;
        }
    }

    /**
     * Values returned by getItemViewType. They must stay within 0 and 1 because getViewTypeCount
     * reports 2.
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    /**
     * Called by the row's resend button with that row's entity. The host decides how to send it
     * again.
     */
    public interface OnResendListener {
        void onResend(ChatMsgEntity entity);
    }

    private class ReSendListener implements View.OnClickListener {
        private ChatMsgEntity entity;

        public ReSendListener(ChatMsgEntity e) {
            this.entity = e;
        }

        @Override
        public void onClick(View v) {
            if (mOnResendListener != null) {
                mOnResendListener.onResend (entity);
            }
        }
    }

    /**
     * Uses the agent's push token as the chat id, or the user id if the token is empty. An empty
     * id shows an offline toast, and the stored USERID being the agent's id blocks chatting with
     * oneself.
     */
    private void toChat(NewSaleInfo.SaleUser mSaleUser) {
        String uniqueId = mSaleUser.pushToken;
        if (uniqueId.equals ("")) {
            uniqueId = mSaleUser.usersId;
        }
        if (uniqueId.equals ("")) {
            Toast.makeText (context , mSaleUser.userName + "不在线！" , Toast.LENGTH_SHORT).show ( );
        } else {
            if (mSaleUser.usersId.equals (SharedPreferencesUtil.getString (context , "USERID"))) {
                Toast.makeText (context , "不能跟自己建立微聊" , Toast.LENGTH_SHORT).show ( );
            } else {
                ChatUtils.toChat (context , mSaleUser.userName , mSaleUser.photo , mSaleUser.usersId + "" , mSaleUser.departmentName , mSaleUser.company , null , null);
            }
        }
    }

    /**
     * Stops and releases the player, then sets it to null. Later voice taps then skip playback
     * through the null checks.
     */
    public void onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying ( )) {
                mediaPlayer.stop ( );
            }
            mediaPlayer.release ( );
            mediaPlayer = null;
        }
    }

    /**
     * Stops a clip that is playing and puts the still icon back on the row that started it. The
     * player is kept for later use.
     */
    public void ShutMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying ( )) {
            mediaPlayer.stop ( );
            if (playView != null) {
                playView.clearAnimation ( );
                playView.setBackgroundResource (mIsComMsg ? R.drawable.icon_chat_left_voice : R.drawable.icon_chat_right_voice);
            }
        }
    }

    @Override
    public void onPictureLongPress(ImageView v , final Uri pictureUri , final int pos) {

    }

    /**
     * The listener runs after the picture viewer opens, receiving the tapped view.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Returns true when the picture viewer handled the back press. The host should only do its own
     * back handling when this is false.
     */
    public boolean onBackPressed() {
        return iwHelper.handleBackPressed ( );
    }

    /**
     * Sets or clears the fullscreen flag on the activity window's attributes, leaving the other
     * flags unchanged.
     */
    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            WindowManager.LayoutParams attrs = context.getWindow ( ).getAttributes ( );
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            context.getWindow ( ).setAttributes (attrs);
        } else {
            WindowManager.LayoutParams attrs = context.getWindow ( ).getAttributes ( );
            attrs.flags &= (~ WindowManager.LayoutParams.FLAG_FULLSCREEN);
            context.getWindow ( ).setAttributes (attrs);
        }
    }

    /**
     * Reads the system navigation_bar_height dimension from the android package and logs it before
     * returning it in pixels.
     */
    private int getNavigationBarHeight() {
        Resources resources = context.getResources ( );
        int resourceId = resources.getIdentifier ("navigation_bar_height" , "dimen" , "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize (resourceId);
        Log.v ("dbw" , "Navi height:" + height);
        return height;
    }
}
