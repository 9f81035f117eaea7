/*
 * Shows a chat history as a list whose rows are received messages on the left and sent messages on
 * the right. getView picks which parts of a row to show from the message type and, for text
 * messages, from a specialType field in the JSON extra message. Voice rows share one MediaPlayer
 * and a voice cache folder under the external cache dir. Tapping a clip stops any clip that is
 * playing, downloads the file if it is not cached, then plays it and animates its bubble. Pictures
 * load through Glide, fall back to a saved local copy, and can be saved to the gallery from the
 * image viewer's download button. Long-pressing a message opens a copy/forward pop-up, and
 * onDestroy must be called to release the player.
 */
package cn.belvazo.chat.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.ChooseChatUserActivity;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.ChatShareHtmlMsg;
import cn.belvazo.chat.bean.ChatSpecialMsg;
import cn.belvazo.chat.bean.NewSaleInfo;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.chat.view.ChatCustomPopWindow;
import cn.belvazo.chat.view.GlideCircle.GlideRoundTransform;
import cn.belvazo.chat.view.emoji.EmojiItem;
import cn.belvazo.chat.view.emoji.EmojiUtils;
import cn.belvazo.utils.BitmapUtils;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDateUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatGlideSimpleLoader;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatManager;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.belvazo.utils.FileUtils;
import com.brarinor.znzf.utils.ImageLoader;
import cn.belvazo.utils.JsonUtil;
import com.brarinor.znzf.utils.LinkifySpannableUtils;
import cn.belvazo.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Two row layouts keyed on isSend, so a recycled convertView always comes back to a row of the
 * same side. The class also owns the image viewer, the download overlay and the shared voice
 * player.
 */
public class ChatHistoryMsgViewAdapter extends BaseAdapter implements
		ImageWatcher.OnPictureLongPressListener{
	
	private static final String TAG = ChatHistoryMsgViewAdapter.class.getSimpleName();
	private Activity context;//当前Activity
	private List<ChatMsgEntity> data;	
	private LayoutInflater mInflater;//布局
	private ChatCustomPopWindow popWindow;
	/**
	 * Kept together with playView so the previously tapped clip's bubble can be reset to the idle
	 * icon for its own side.
	 */
	private boolean mIsComMsg;//正在播放的语音是否为收到的消息
	/**
	 * The constructor replaces this with the voice cache folder, and each PlaySound click then
	 * reassigns it to the clip's target file, so it holds whatever the last tap set.
	 */
	private String FileName = IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath()+"/autosoundget.amr";// 录音保存的路径
	/**
	 * Set once in the constructor to the voice cache folder; every clip is downloaded or looked up
	 * inside it by its last URL segment.
	 */
	private String FilePath = "";// 声音文件保存的路径
	private int playingIndex = -1;//正在播放的声音索引
	/**
	 * Bubble of the clip started last; a later tap or ShutMediaPlayer uses it to stop that
	 * bubble's animation.
	 */
	private ImageView playView;
	private Gson gson = new Gson();
	/**
	 * One player for all rows, so starting a clip always stops the previous one. After onDestroy
	 * it is null and play returns at once.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();// 播放对象
	/**
	 * The constructor and setdata always set this to the same list as data; getView reads the
	 * previous message from it for the time-gap check.
	 */
	private List<ChatMsgEntity> datalist;
	private OnResendListener mOnResendListener;//点击重发listener
	private String salePhone;
	private String fromName;
	//photo
	public ImageLoader imageLoader;
	private ImageWatcherHelper iwHelper;
	/**
	 * Overlay button laid on the activity's decor view while the image viewer is open; it is found
	 * and removed by VIEW_IMAGE_ID.
	 */
	private ImageView download;
	private ViewGroup activityDecorView;
	private View.OnClickListener onClickListener;
	private static final int VIEW_IMAGE_ID = R.id.view_image; // 给查看的图片一个ID，主要是为了清除时判断
	/**
	 * Uri of the page the viewer currently shows, stored by onPageChanged; the download button
	 * loads this URL.
	 */
	private String imageUrl;

	/**
	 * Creates ihkdata and then ihkdata/voice under the external cache dir, one level at a time,
	 * and makes the second the voice cache. It then sets up the image viewer and builds the
	 * download overlay.
	 */
	public ChatHistoryMsgViewAdapter(Activity context, List<ChatMsgEntity> data) {
		this.context = context;
		this.data = data;
		datalist = data;
		mInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context.getApplicationContext());
		FileName =  IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath()+"/ihkdata";// 录音保存的路径
		File file = new File(FileName);
		if (!file.exists())
			file.mkdirs();
		FileName = FileName + "/voice";
		file = new File(FileName);
		if (!file.exists())
			file.mkdirs();
		FilePath = FileName;

		iwHelper = ImageWatcherHelper.with(context, new ChatGlideSimpleLoader());
		// The index view is a zero-size TextView, so no page counter appears. The provider serves
		// only to record the current page's uri for the download button.
		iwHelper.setIndexProvider(new ImageWatcher.IndexProvider() {
			@Override
			public View initialView(Context context) {
				TextView idx = new TextView(context);
				idx.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
				return idx;
			}

			@Override
			public void onPageChanged(ImageWatcher imageWatcher, int idx, List<Uri> uris) {
				imageUrl = uris.get(idx).toString();
			}
		});
		iwHelper.setOnStateChangedListener(new ImageWatcher.OnStateChangedListener(){
			@Override
			public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionFlag) {
			}

			@Override
			public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionFlag) {
				// 4：查看器关闭，移除下载按钮
				if (actionFlag == 4) {
					removeExistingOverlayInView(activityDecorView);
				}
			}
		});
		// The overlay is built once here and reused each time the viewer opens.
		initView();
	}

	public void setOnResendListener(OnResendListener l){
		mOnResendListener = l;
	}

	public void setSalePhone(String salePhone) {
		this.salePhone = salePhone;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	/**
	 * 把毫秒数转化为 分'秒" 形式的字符串，不足一分钟时只显示秒
	 *
	 * @param mss 毫秒数
	 * @return
	 */
	public String getTime(long mss) {

		// Hours are split off first and minutes and seconds come from the remainder. 75000 ms
		// gives min 1 and second 15, so "1'15\"". 8000 ms gives min 0, so only "8\"" is shown.
		// Under 1000 ms both are 0, so second is forced to 1 and the label is "1\"".
		String mins = "";
		long hour = mss / (1000 * 60 * 60);
		long min = (mss - hour * (1000 * 60 * 60)) / (1000 * 60);
		long second = (mss - hour * (1000 * 60 * 60) - min * (1000 * 60)) / 1000;
		if (min == 00 && second == 00) {
			second = 1;
		}
		if (min > 0) {
			mins = min + "'";
		} else {
			mins = "";
		}

		return mins + second + "\"";

	}



	/**
	 * The button is 30dp square, anchored bottom-right with 15dp margins. A tap loads imageUrl as
	 * a bitmap through Glide and passes it to saveBmp2Gallery once it is ready.
	 */
	private void initView(){
		activityDecorView =  (ViewGroup) context.getWindow().getDecorView();
		download = new ImageView(context);
		download.setId(VIEW_IMAGE_ID);
		download.setImageResource(R.drawable.ihk_chat_down_load);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ChatDensityUtil.dip2px(30),  ChatDensityUtil.dip2px(30));
		layoutParams.gravity=Gravity.BOTTOM | Gravity.RIGHT;
		layoutParams.setMargins(0,0,ChatDensityUtil.dip2px(15),ChatDensityUtil.dip2px(15));
		download.setLayoutParams(layoutParams);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Glide.with(context).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						saveBmp2Gallery(resource);
					}
				});
			}
		});
	}

	/**
	 * The name is the last path segment after backslashes are turned into slashes, so "a\\b/c.jpg"
	 * becomes "c.jpg". A string with no separator is used whole. The bitmap is then written by
	 * FileUtils.saveImage under that name.
	 */
	private String saveBmp(Bitmap bitmap, String imgUrl) {
		String imgName = imgUrl.replaceAll("\\\\", "/").split("/").length > 1 ? imgUrl.replaceAll("\\\\", "/").split("/")[imgUrl.replaceAll("\\\\", "/").split("/").length - 1] : imgUrl;
		return FileUtils.saveImage(bitmap, imgName);
	}

	/**
	 * Uses the same name as saveBmp, so the path returned is where saveBmp writes. getView uses it
	 * to check for a cached copy before downloading or as a fallback.
	 */
	private String getBmpPath(String imgUrl) {
		String imgName = imgUrl.replaceAll("\\\\", "/").split("/").length > 1 ? imgUrl.replaceAll("\\\\", "/").split("/")[imgUrl.replaceAll("\\\\", "/").split("/").length - 1] : imgUrl;
		return FileUtils.getImgPath(imgName);
	}

	/**
	 * 保存图片到图库
	 */
	private void saveBmp2Gallery(Bitmap bmp) {
			// Writes a JPEG at quality 100, named IMG_yyyyMMdd_HHmmss.jpg, into DCIM/Camera under
			// the app's external cache dir, then registers it with the media store. Any exception
			// shows a failure message, and the stream is closed in finally.
			boolean isSaveSuccess = false;
			String fileName;
			File file = null;
			// 首先保存图片
			File appDir = new File(IHKChatApplication.getContext().getExternalCacheDir().getAbsolutePath() + File.separator
					+ Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
			if (!appDir.exists())
				appDir.mkdirs();
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
			fileName = simpleDateFormat.format(date);
			isSaveSuccess=false;
			FileOutputStream fos = null;
			try {
				file = new File(appDir, fileName + ".jpg");
				fos = new FileOutputStream(file.toString());
				isSaveSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri;
				if (Build.VERSION.SDK_INT >= 24) {
					uri = FileProvider.getUriForFile(context, ChatAppUtils.getAuthority(), file);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					uri = Uri.fromFile(file);
				}
				intent.setData(uri);
				context.sendBroadcast(intent);
				if (isSaveSuccess) {
					ChatToastUtils.showShort("已保存到系统相册");
				} else {
					ChatToastUtils.showShort("保存图片失败");
				}
				// After a successful write the file is also inserted into MediaStore, with no
				// listener, so it appears in the gallery.
				if (isSaveSuccess){
					saveImgToAlbum(context, file.getAbsolutePath(), null);
				}
			} catch (Exception e) {
			e.printStackTrace();
			ChatToastUtils.showShort("保存图片失败");
			} finally {
				try {
					if (fos != null)
						fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Ids are plain positions, so they change whenever setdata swaps or reorders the list.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Replaces both lists but does not notify; the list refreshes only after notifyDataSetChanged
	 * is called.
	 */
	public void setdata(List<ChatMsgEntity> list){
		this.data = list;
		this.datalist = list;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns; IMsgViewType defines 0 and 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMsgEntity entity = data.get(position);
		// A message that is not sent is a received one and uses the left layout.
		if (!entity.isSend()) {
			return IMsgViewType.IMVT_COM_MSG;
		} else {
			return IMsgViewType.IMVT_TO_MSG;
		}	
	}

	/**
	 * The row is inflated or reused, then the send time, name and content are set. Every optional
	 * part is hidden, and one branch per message type shows its own parts and listeners. Last come
	 * the sending spinner, the resend button, the avatar and link spans. Each visibility and
	 * listener is set again on every bind, because a reused view still holds the previous row's
	 * state.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final ChatMsgEntity entity = data.get(position);
		final boolean isComMsg = entity.isSend()?false:true;

		// The layout is chosen only on inflate. A reused view keeps its side because
		// getItemViewType gives the same type for the same side.
		if (convertView == null) {
			if (isComMsg) {
				convertView = mInflater.inflate(
						R.layout.ihk_chat_item_history_msg_text_left, null);
			} else {
				convertView = mInflater.inflate(
						R.layout.ihk_chat_item_history_msg_text_right, null);
			}

			viewHolder = new ViewHolder();
			viewHolder.tvSendTime = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			viewHolder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_username);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			viewHolder.ll_chat_content = (LinearLayout) convertView.findViewById(R.id.ll_chat_content);
			// The bubble background is set only on inflate, which is enough because a view's side
			// never changes.
			if (!isComMsg)
				viewHolder.ll_chat_content.setBackgroundResource(ChatAppUtils.isHFZY() ? R.drawable.ihk_chat_right_text_zy : R.drawable.ihk_chat_right_text);
			else
				viewHolder.ll_chat_content.setBackgroundResource(R.drawable.ihk_chat_left_text);

			viewHolder.thumb_image=(ChatCircleImageView)convertView.findViewById(R.id.civ_avatar);
			viewHolder.thums_image = (ImageView) convertView.findViewById(R.id.iv_sound);
			viewHolder.thums_pic =(ImageView)convertView.findViewById(R.id.iv_picture);
			viewHolder.iv_emoji = (GifImageView) convertView.findViewById(R.id.iv_emoji);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.loading_1 = (ImageView) convertView.findViewById(R.id.loading_1);
			viewHolder.btn_resend = (ImageButton) convertView.findViewById(R.id.iv_resend);
			viewHolder.layout_content_card = convertView.findViewById(R.id.layout_content_card);
			viewHolder.layout_content_chat = convertView.findViewById(R.id.layout_content_chat);
			viewHolder.iv_card_pic =  (ImageView) convertView.findViewById(R.id.iv_card_pic);
			viewHolder.tv_card_name = (TextView) convertView.findViewById(R.id.tv_card_name);
			viewHolder.tv_card_area = (TextView) convertView.findViewById(R.id.tv_card_area);
			viewHolder.tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
			viewHolder.tv_card_price = (TextView) convertView.findViewById(R.id.tv_card_price);
			viewHolder.btn_card_type =  (TextView) convertView.findViewById(R.id.btn_card_type);
			viewHolder.tv_timeout = (TextView) convertView.findViewById(R.id.tv_timeout);
			viewHolder.layout_content = convertView.findViewById(R.id.layout_content);
			viewHolder.layout_content_copy = convertView.findViewById(R.id.layout_content_copy);
			viewHolder.layout_content_card_inner = convertView.findViewById(R.id.layout_content_card_inner);
			viewHolder.layout_content_html = convertView.findViewById(R.id.layout_content_html);
			viewHolder.iv_html_pic = (ImageView) convertView.findViewById(R.id.iv_html_pic);
			viewHolder.tv_html_title = (TextView) convertView.findViewById(R.id.tv_html_title);
			viewHolder.tv_html_dec = (TextView) convertView.findViewById(R.id.tv_html_dec);
			convertView.setTag(viewHolder);
		} else {
			//已经创建过的可以复用
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reset on each bind; no branch below shows it again.
		viewHolder.btn_card_type.setVisibility(View.GONE);
		// The text can use the screen width minus 60dp on each side. On a 1080px screen at density
		// 3 that is 1080 - 360 = 720px.
		int padding = ChatDensityUtil.dip2px(60);
		viewHolder.tvContent.setMaxWidth(ScreenUtils.getScreenWidth() - (padding * 2));
		// Listeners are rebuilt on each bind so they refer to this row's entity and not to the one
		// the view last showed.
		viewHolder.ll_chat_content.setOnLongClickListener(new LongClickListener(isComMsg, entity, false));
		viewHolder.btn_resend.setOnClickListener(new ReSendListener(entity));

		// The code takes the date from characters 0–10 and HH:mm from characters 11–16. A time
		// string shorter than 16 characters hides the send time.
		String sendTime = ChatUtils.parseDate(entity.getInDate());
		if (sendTime==null) sendTime = "";
		if (!ChatStringUtils.isTrimEmpty(sendTime) && sendTime.length() >= 16) {
			// 显示当天信息
			if (ChatUtils.parseDate(System.currentTimeMillis()).subSequence(0, 10).equals(sendTime.substring(0, 10)))
				viewHolder.tvSendTime.setText(sendTime.substring(11, 16));
			else
				viewHolder.tvSendTime.setText(sendTime.substring(0, 16));

			// When ChatDateUtils.parseDate returns 0, 1, 2 or -1, this replaces the text set above
			// with HH:mm, "昨天", the weekday, or the date with slashes. Any other value keeps the
			// earlier text.
			int dateFormat = ChatDateUtils.parseDate(sendTime);
			if (dateFormat == 0) {
				viewHolder.tvSendTime.setText(sendTime.substring(11, 16));
			} else if (dateFormat == 1) {
				viewHolder.tvSendTime.setText("昨天");
			} else if (dateFormat == 2) {
				viewHolder.tvSendTime.setText(ChatDateUtils.getWeekOfDate(ChatDateUtils.parseServerTime(sendTime, null)));
			} else if (dateFormat == -1) {
				viewHolder.tvSendTime.setText(sendTime.substring(0, 10).replace("-", "/"));
			}
			// The time shows on the first row, and after that only when the day differs from the
			// previous message or the gap is at least 5 minutes. 10:02 then 10:06 is 4 minutes, so
			// it is hidden; 10:02 then 10:07 shows it. The absolute difference is used, so order
			// does not matter.
			if (position > 0) {
				// The previous message is read from datalist, which setdata keeps the same as
				// data, the list used for count and items.
				String lastTime = ChatUtils.parseDate(datalist.get(position - 1).getInDate());
				if (lastTime==null) lastTime = "";
				boolean display;
				if (lastTime.length() >= 16 && lastTime.substring(0, 10).equals(sendTime.substring(0, 10))) {
					String[] lastTimeHHmmss = lastTime.substring(11, 16).split(":");

					String[] sendTimeHHmmss = sendTime.substring(11, 16).split(":");

					int lastTimeTotalMin = Integer.parseInt(lastTimeHHmmss[0])
							* 60 + Integer.parseInt(lastTimeHHmmss[1]);
					int sendTimeTotalMin = Integer.parseInt(sendTimeHHmmss[0])
							* 60 + Integer.parseInt(sendTimeHHmmss[1]);
					display = Math.abs(lastTimeTotalMin - sendTimeTotalMin) >= 5 ;
				} else {
					display = true;
				}
				if (display) {
					viewHolder.tvSendTime.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tvSendTime.setVisibility(View.GONE);
				}
			} else {
				viewHolder.tvSendTime.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.tvSendTime.setText("");
			viewHolder.tvSendTime.setVisibility(View.GONE);
		}
		viewHolder.tvUserName
				.setText(entity.isSend() ? entity.getToName() : entity.getFromName());
		// 判断下消息类型
		viewHolder.tvContent.setText(ChatUtils.getAllMsgContentByEntity(entity));
		// Default state for a reused row: only the main content is visible. Each branch below
		// turns on what it needs.
		viewHolder.layout_content.setVisibility(View.VISIBLE);//聊天内容显示
		viewHolder.layout_content_card.setVisibility(View.GONE);//名片布局
		viewHolder.layout_content_html.setVisibility(View.GONE);//html
		viewHolder.tv_timeout.setVisibility(View.GONE);//政策提示
		viewHolder.thums_image.setVisibility(View.GONE);//声音
		viewHolder.thums_pic.setVisibility(View.GONE);//图片
		viewHolder.iv_emoji.setVisibility(View.GONE);//表情
		if (entity.getMsgType().equals(ChatNewMsgType.VOICE.getValue())) {
			// 语音消息
			String content = "";
			long length = 0;
			try {

				// For voice, the extra message holds the duration in milliseconds. An empty value
				// leaves 0, which getTime shows as "1\"".
				if (!ChatStringUtils.isTrimEmpty(entity.getExtraMsg()))
					length = Long.valueOf(entity.getExtraMsg());
				content = getTime(length);
				// Seconds are capped at 60. From 3 to 29 seconds the extra width is
				// (screenWidth/2)/60 per second, otherwise /90, added to 50dp. On a 1080px screen,
				// 10 s adds 540/60*10 = 90px and 45 s adds 540/90*45 = 270px.
				length = length / 1000;
				if (length > 60)
					length = 60;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.thums_image
						.getLayoutParams();
				if (length > 2 && length < 30)
					lp.width = ChatDensityUtil.dip2px(50)+ (int) ((ScreenUtils.getScreenWidth() / 2) / 60f * length);
				else
					lp.width = ChatDensityUtil.dip2px(50)+ (int) ((ScreenUtils.getScreenWidth() / 2) / 90f* length);
				viewHolder.thums_image.setLayoutParams(lp);
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
			viewHolder.thums_image.setVisibility(View.VISIBLE);
			viewHolder.tvTime.setVisibility(View.VISIBLE);
			viewHolder.ll_chat_content.setVisibility(View.GONE);
			viewHolder.thums_pic.setVisibility(View.GONE);
			viewHolder.tvTime.setText(content);
			// The entity's content is the clip's local path or URL; PlaySound tells the two apart
			// by a leading slash.
			viewHolder.thums_image.setOnClickListener(new PlaySound(
					viewHolder.thums_image, isComMsg,entity.getContent()));
		}else if(entity.getMsgType().equals(ChatNewMsgType.TEXT.getValue())) {
			// 文本消息
			viewHolder.thums_image.setVisibility(View.GONE);
			viewHolder.tvTime.setVisibility(View.GONE);
			viewHolder.ll_chat_content.setVisibility(View.VISIBLE);
			viewHolder.thums_pic.setVisibility(View.GONE);
			//解析特殊消息
			if (entity.getExtraMsg() != null && entity.getExtraMsg().indexOf("specialType") >= 0) {
				if (JsonUtil.isJSONValid(entity.getExtraMsg(), ChatSpecialMsg.class)) {
					ChatSpecialMsg specialMsg = gson.fromJson(entity.getExtraMsg(), ChatSpecialMsg.class);
					if (specialMsg != null) {
						String  specialType = specialMsg.specialType;
						if (specialType != null) {
							// Only HOUSE shows the card. DEPARTURE and TIMEOUT show the notice
							// line and hide the normal content, and all other types keep the
							// content.
							viewHolder.layout_content_card.setVisibility(specialType.equals(ChatNewMsgType.HOUSE.getSpecialType()) ? View.VISIBLE : View.GONE);
							viewHolder.tv_timeout.setVisibility(specialType.equals(ChatNewMsgType.DEPARTURE.getSpecialType()) || specialType.equals(ChatNewMsgType.TIMEOUT.getSpecialType())  ? View.VISIBLE : View.GONE);
							viewHolder.layout_content.setVisibility(specialType.equals(ChatNewMsgType.DEPARTURE.getSpecialType()) || specialType.equals(ChatNewMsgType.TIMEOUT.getSpecialType())  ? View.GONE : View.VISIBLE);
							if (specialType.equals(ChatNewMsgType.HOUSE.getSpecialType())) {
								//房产
								viewHolder.ll_chat_content.setVisibility(View.GONE);
								// The parsed house bean is stored as the card's tag, so it stays
								// with the view.
								ChatHouseTag chatHouseTag = gson.fromJson(entity.getExtraMsg(), ChatHouseTag.class);
								viewHolder.layout_content_card_inner.setTag(chatHouseTag);
								Glide.with(context).load(chatHouseTag.picture).dontAnimate()
										.placeholder(R.drawable.ihk_chat_message_default)
										.error(R.drawable.ihk_chat_message_default)
										.into(viewHolder.iv_card_pic);
								viewHolder.tv_card_name.setText(chatHouseTag.name);
								viewHolder.tv_card_area.setText(chatHouseTag.area);
								viewHolder.tv_card_type.setText(chatHouseTag.desc);
								viewHolder.tv_card_price.setText(chatHouseTag.price);
								viewHolder.btn_card_type.setText(chatHouseTag.houseType);
								viewHolder.layout_content_card_inner.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								});
							} else if (specialType.equals(ChatNewMsgType.EMOTION.getSpecialType())) {
								//表情
								EmojiItem emojiItem = gson.fromJson(entity.getExtraMsg(), EmojiItem.class);
								// -1 means no bundled resource matches; the emoji's name is then
								// shown as plain text in the bubble.
								int rawId = EmojiUtils.getInstance().getEmojiResourceId(emojiItem);
								if (rawId == -1) {
									viewHolder.ll_chat_content.setVisibility(View.VISIBLE);
									viewHolder.iv_emoji.setVisibility(View.GONE);
									viewHolder.tvContent.setText(emojiItem.name);
								}else {
									viewHolder.ll_chat_content.setVisibility(View.GONE);
									viewHolder.iv_emoji.setVisibility(View.VISIBLE);
									viewHolder.iv_emoji.setBackgroundResource(rawId);
									viewHolder.iv_emoji.setOnLongClickListener(new LongClickListener(isComMsg, entity, true));
								}
							} else if (specialType.equals(ChatNewMsgType.DEPARTURE.getSpecialType())) {
								//离职无经纪人，推荐别的经纪人
								final NewSaleInfo.SaleUser saleUser = gson.fromJson(entity.getExtraMsg(), NewSaleInfo.SaleUser.class);
								// The name is HTML-encoded before it goes into the markup, so
								// characters such as < in a name show as text. String.valueOf
								// turns a null name into the text "null".
								String htmlMsg = "经纪人已暂停服务，为您推荐跟进经纪人<font color=#E82837>" + TextUtils.htmlEncode(String.valueOf(saleUser.userName)) + "</font>";
								viewHolder.tv_timeout.setText(Html.fromHtml(htmlMsg));
								viewHolder.tv_timeout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										toChat(saleUser);
									}
								});
							} else if (specialType.equals(ChatNewMsgType.TIMEOUT.getSpecialType())) {
								//电话拨打失败，超时提醒
								String htmlString = "经纪人可能在忙呢~试试<font color=#E82837>打电话</font>";
								viewHolder.tv_timeout.setText(Html.fromHtml(htmlString));
								viewHolder.tv_timeout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Dials with whatever setSalePhone and setFromName last
										// stored.
										ChatUtils.onRequestCall(context, salePhone, fromName, "", "");
									}
								});
							} else if (specialType.equals(ChatNewMsgType.LINK.getSpecialType())) {
								//分享链接消息
								final ChatShareHtmlMsg chatShareHtmlMsg = gson.fromJson(entity.getExtraMsg(), ChatShareHtmlMsg.class);
								viewHolder.layout_content_html.setVisibility(View.VISIBLE);
								viewHolder.ll_chat_content.setVisibility(View.GONE);
								if (chatShareHtmlMsg != null) {
									Glide.with(context).load(chatShareHtmlMsg.picture).dontAnimate()
											.placeholder(R.drawable.ihk_chat_message_default)
											.error(R.drawable.ihk_chat_message_default)
											.into(viewHolder.iv_html_pic);
									viewHolder.tv_html_dec.setText(chatShareHtmlMsg.des);
									viewHolder.tv_html_title.setText(chatShareHtmlMsg.title);
									viewHolder.layout_content_html.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Opening the link is left to the chat config's
											// requestOpenUrl.
											ChatManager.getInstance().getChatConfig().requestOpenUrl(context, chatShareHtmlMsg.url);
										}
									});
								}
							} else {
								//不能识别的消息类型
								viewHolder.tvContent.setText("新消息类型，请使用最新版本查看！");
							}
						}
					}
				}
			}

		}else if(entity.getMsgType().equals(ChatNewMsgType.PIC.getValue())) {
		    // 图片消息
			viewHolder.thums_image.setVisibility(View.GONE);
			viewHolder.tvTime.setVisibility(View.GONE);
			viewHolder.ll_chat_content.setVisibility(View.GONE);//不使用聊天气泡的背景
			viewHolder.thums_pic.setVisibility(View.VISIBLE);

			// Final so the Glide listener below can resize this view.
			final ImageView chatImage = viewHolder.thums_pic;
			Glide.with(context).load(entity.getContent())
					.placeholder(R.drawable.ihk_chat_img_loading)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.transform(new GlideRoundTransform(context))
					.listener(new RequestListener<String, GlideDrawable>() {
						@Override
						public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
							// If the network load fails and a saved copy exists, the copy is shown
							// at the fixed item width with the height kept in proportion. An
							// 800×600 file at width 300 gives 0.75, so 225px.
							String bmpPath = getBmpPath(entity.getContent());
							if (!TextUtils.isEmpty(bmpPath) && new File(bmpPath).exists()) {
								//图片加载失败先加载本地
								int[] iamgeSize = getImageWidthHeight(bmpPath);
								int imageWidth = iamgeSize[0];
								int imageHeight = iamgeSize[1];
								int width = context.getResources().getDimensionPixelOffset(R.dimen.chat_pic_item_width);
								float item_height = ((float) imageHeight) / imageWidth;
								Float px = width * item_height;
								int height = px.intValue();
								RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chatImage.getLayoutParams();
								lp.height = height;
								chatImage.setLayoutParams(lp);
								Bitmap bitmap = BitmapUtils.decodeBmp(bmpPath);
								if (bitmap!=null) {
									chatImage.setImageBitmap(bitmap);
								}
							} else {
								// 加载失败显示默认
								int width = context.getResources().getDimensionPixelOffset(R.dimen.chat_pic_item_width);
								// Without a local copy, the failure image is drawn at a fixed
								// height/width ratio of the item width.
								float item_height = 0.6757576F;
								Float px = width * item_height;
								int height = px.intValue();
								RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chatImage.getLayoutParams();
								lp.height = height;
								chatImage.setLayoutParams(lp);
								chatImage.setImageResource(R.drawable.ihk_chat_failed_default);
							}
							// Returning true tells Glide the listener has set the view itself, so
							// Glide does not apply the placeholder result or error on top.
							return true;
						}

						@Override
						public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
							int width = context.getResources().getDimensionPixelOffset(R.dimen.chat_pic_item_width);
							// Height follows the loaded image's aspect ratio: a 400×1000 drawable
							// at width 300 gives 2.5, so 750px.
							float item_height = (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
							Float px = width * item_height;
							int height = px.intValue();
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chatImage.getLayoutParams();
							lp.height = height;
							chatImage.setLayoutParams(lp);
							chatImage.setImageDrawable(resource);
							return true;
						}
					})
					.into(chatImage);
			// A second load as a bitmap saves a local copy, and only when none exists yet. The
			// onException fallback above relies on that copy.
			Glide.with(context).load(entity.getContent()).asBitmap().into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
					String bmpPath = getBmpPath(entity.getContent());
					if (TextUtils.isEmpty(bmpPath) || !new File(bmpPath).exists()) {
						saveBmp(resource, entity.getContent());
					}
				}
			});
			//保存图片
			viewHolder.thums_pic.setOnLongClickListener(new LongClickListener(isComMsg, entity, true));
			//浏览图片
			viewHolder.thums_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final ChatMsgEntity chatMsgEntity = datalist.get(position);
				}
			});
		}else if(entity.getMsgType().equals(ChatNewMsgType.SENDPHONEAUTH.getValue())){
			// 手机验证码发送
			viewHolder.thums_image.setVisibility(View.GONE);
			viewHolder.tvTime.setVisibility(View.GONE);
			viewHolder.ll_chat_content.setVisibility(View.GONE);
			viewHolder.thums_pic.setVisibility(View.GONE);
			viewHolder.layout_content_card.setVisibility(View.GONE);//名片布局
			viewHolder.tv_timeout.setVisibility(View.VISIBLE);//名片布局
			viewHolder.layout_content.setVisibility(View.GONE);//名片布局
			viewHolder.tv_timeout.setText(entity.getContent());
			viewHolder.tv_timeout.setOnClickListener(null);
		} else {
			// 不能识别的消息类型
			viewHolder.thums_image.setVisibility(View.GONE);
			viewHolder.tvTime.setVisibility(View.GONE);
			viewHolder.ll_chat_content.setVisibility(View.VISIBLE);
			viewHolder.thums_pic.setVisibility(View.GONE);
			viewHolder.layout_content_card.setVisibility(View.GONE);//名片布局
			viewHolder.tv_timeout.setVisibility(View.GONE);//名片布局
			viewHolder.layout_content.setVisibility(View.VISIBLE);//名片布局
			viewHolder.tvContent.setText("新消息类型，请使用最新版本查看！");
		}

		// Received messages never show the spinner. Sent ones spin only while the status is 1 and
		// the type is not "3".
		if (isComMsg) {// 收到的消息
			// A reused view may still carry a spinner started for another row, so it is cancelled
			// and cleared before it is hidden.
			Animation cacleAnim = viewHolder.loading_1.getAnimation();
			if (cacleAnim != null)
				cacleAnim.cancel();
			viewHolder.loading_1.setAnimation(null);
			viewHolder.loading_1.setVisibility(View.GONE);
		} else {
			if (!entity.getMsgType().equals("3")) {
				if (entity.getMsgStatus() == 1) {// 消息正在发送
					Animation hyperspaceJumpAnimation = AnimationUtils
							.loadAnimation(context, R.anim.ihk_chat_loading_animation);
					viewHolder.loading_1.startAnimation(hyperspaceJumpAnimation);
					viewHolder.loading_1.setVisibility(View.VISIBLE);
				} else {
					Animation cacleAnim = viewHolder.loading_1.getAnimation();
					if (cacleAnim != null)
						cacleAnim.cancel();
					viewHolder.loading_1.setAnimation(null);
					viewHolder.loading_1.setVisibility(View.GONE);
				}
			} else {
				Animation cacleAnim = viewHolder.loading_1.getAnimation();
				if (cacleAnim != null)
					cacleAnim.cancel();
				viewHolder.loading_1.setAnimation(null);
				viewHolder.loading_1.setVisibility(View.GONE);
			}
		}

		if (entity.getMsgStatus() == 2) {
			// 信息发送失败
			viewHolder.btn_resend.setVisibility(View.VISIBLE);
		} else {
			viewHolder.btn_resend.setVisibility(View.GONE);
		}

		ChatAppUtils.loadAvatar(context,viewHolder.thumb_image,entity.getFromPhoto());
		// Link colour depends on the side: orange on received bubbles and white on sent ones.
		LinkifySpannableUtils.getInstance().setSpan(context,viewHolder.tvContent, isComMsg?"#ff9900":"#ffffff");
		return convertView;
	}

	/**
	 * Opens the viewer on the tapped image, removes any leftover overlay and adds the download
	 * button. Removing first keeps only one button on screen. The optional external click listener
	 * is then told about the tap.
	 */
	private void showWatcher(View imageView, SparseArray<ImageView> imgs, List<Uri> uris) {
		iwHelper.show((ImageView)imageView, imgs, uris);
		removeExistingOverlayInView(activityDecorView);
		activityDecorView.addView(download);
		if(onClickListener != null){
			onClickListener.onClick(imageView);
		}
	}

	/**
	 * 移除View中已存在的特定View
	 *
	 * @param mParent 需要移除View的父容器
	 */
	private void removeExistingOverlayInView(ViewGroup mParent) {
		// 重新选择图片时，移除已经存在的浮层View
		View child;
		// Walks the whole decor view tree recursively, so an overlay added at any depth is found.
		for (int i = 0; i < mParent.getChildCount(); ++i) {
			if ((child = mParent.getChildAt(i)).getId() == VIEW_IMAGE_ID) {
				mParent.removeView(child);
			}
			if (child instanceof ViewGroup) {
				removeExistingOverlayInView((ViewGroup) child);
			}
		}
	}

	/**
	 * 根据图片的路径获取对应图片的Uri
	 *
	 * @param context
	 * @param imageFilePath
	 * @return
	 */
	private Uri getImageContentUri(Context context, String imageFilePath) {

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{imageFilePath}, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			Uri baseUri = Uri.parse("content://media/external/file");
			cursor.close();
			return Uri.withAppendedPath(baseUri, "" + id);
		} else {
			if (new File(imageFilePath).exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, imageFilePath);
				cursor.close();
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				cursor.close();
				return null;
			}
		}
	}

	/**
	 * Returns {width, height} in that order; the picture fallback uses them only for the aspect
	 * ratio.
	 */
	private int[] getImageWidthHeight(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		/**
		 * 最关键在此，把options.inJustDecodeBounds = true;
		 * 这里再decodeFile()，返回的bitmap为空
		 * ，但此时调用options.outHeight时，已经包含了图片的高了
		 */
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options); // 此时返回的bitmap为null
		/**
		 * options.outHeight为原始图片的高
		 */
		return new int[]{options.outWidth, options.outHeight};
	}

	/**
	 * 加载圆角
	 *
	 * @param context
	 * @param url
	 * @param imageview
	 */
	private void loadCirclePic(final Context context, String url, final ImageView imageview) {
		// Loads the url as a bitmap and wraps it in a circular RoundedBitmapDrawable. The default
		// head image is the placeholder and the error image, and both original and resized data
		// are disk-cached.
		Glide.with(context)
				.load(url)
				.asBitmap()
				.placeholder(R.drawable.ihk_chat_default_head)
				.error(R.drawable.ihk_chat_default_head)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(new BitmapImageViewTarget(imageview) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(context.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						imageview.setImageDrawable(circularBitmapDrawable);

					}
				});
	}


	/**
	 * y is the view's top measured below the status bar. If the pop-up fits above the view (y at
	 * least its height), it is moved up by view height plus pop-up height. Otherwise offseY stays
	 * 0 and it drops below. findView uses offseY to pick up or down arrows.
	 */
	private void showPop(View view, boolean isComMsg, final ChatMsgEntity entity, boolean isImage){
		final View popView = View.inflate(context, R.layout.ihk_chat_layout_copy, null);
		popWindow = new ChatCustomPopWindow.PopupWindowBuilder(context)
				.setView(popView).create();

		int[] outLocation = new int[2];
		view.getLocationInWindow(outLocation); // 获取在当前窗体内的绝对坐标
		int y = outLocation[1] - ScreenUtils.getStatusHeight();
		int offseY = 0;
		int offseX = 0;
		if (y >= popWindow.getHeight()) {
			offseY = -(view.getHeight() + popWindow.getHeight());
		}

		findView(popView ,isComMsg, entity, isImage, offseY);

		// Images and received messages shift the pop-up a quarter of the view's width to the
		// right. Sent text shifts it left by half its width, and only when it is wider than the
		// view.
		if (isImage || isComMsg) {
			offseX = view.getWidth()/4;
		} else {
			if (popWindow.getWidth() > view.getWidth()) {
				offseX = -popWindow.getWidth() / 2;
			}
		}
		popWindow.showAsDropDown(view, offseX, offseY);
	}

	/**
	 * Images offer only forward. Text offers copy and forward, with the arrow placed under the
	 * copy item for received messages and under forward for sent ones. Each arrow points up when
	 * the pop-up is below the view (offseY 0) and down when it is above.
	 */
	private void findView(View popView ,boolean isComMsg, final ChatMsgEntity entity, boolean isImage, int offseY){
		ImageView iv_copy_triangle_up = popView.findViewById(R.id.iv_copy_triangle_up);
		ImageView iv_send_triangle_up = popView.findViewById(R.id.iv_send_triangle_up);
		ImageView iv_copy_triangle_down = popView.findViewById(R.id.iv_copy_triangle_down);
		ImageView iv_send_triangle_down = popView.findViewById(R.id.iv_send_triangle_down);
		View copy = popView.findViewById(R.id.ll_copy);
		View send = popView.findViewById(R.id.ll_send);
		TextView tv_copy = popView.findViewById(R.id.tv_copy);
		TextView tv_re_send = popView.findViewById(R.id.tv_re_send);

		if (isImage) {
			copy.setVisibility(View.GONE);
			send.setVisibility(View.VISIBLE);
			iv_send_triangle_up.setVisibility(offseY == 0 ? View.VISIBLE : View.GONE);
			iv_send_triangle_down.setVisibility(offseY == 0 ? View.GONE : View.VISIBLE);
			tv_re_send.setBackgroundResource(R.drawable.ihk_chat_shape_corner_chat);
		}else {
			copy.setVisibility(View.VISIBLE);
			if (isComMsg) {
				iv_copy_triangle_up.setVisibility(offseY == 0 ? View.VISIBLE : View.GONE);
				iv_copy_triangle_down.setVisibility(offseY == 0 ? View.GONE : View.VISIBLE);
				// INVISIBLE keeps the unused arrow's space in the layout while the pop-up is
				// below, and GONE drops it when it is above.
				iv_send_triangle_up.setVisibility(offseY == 0 ? View.INVISIBLE : View.GONE);
				iv_send_triangle_down.setVisibility(View.GONE);
			}else {
				iv_copy_triangle_up.setVisibility(offseY == 0 ? View.INVISIBLE : View.GONE);
				iv_copy_triangle_down.setVisibility(View.GONE);
				iv_send_triangle_up.setVisibility(offseY == 0 ? View.VISIBLE : View.GONE);
				iv_send_triangle_down.setVisibility(offseY == 0 ? View.GONE : View.VISIBLE);
			}
			tv_re_send.setBackgroundResource(R.drawable.ihk_chat_shape_corner_right_chat);
		}

		tv_copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popWindow != null) {
					popWindow.dissmiss();
				}
				// Copies the message's raw content string and closes the pop-up first.
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(entity.getContent());
				ChatToastUtils.showShort("已复制到粘贴板");
			}
		});
		tv_re_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popWindow != null) {
					popWindow.dissmiss();
				}
				Intent intent = new Intent(context, ChooseChatUserActivity.class);
				// Forwards by handing the whole entity, as Gson JSON under "transmitMsgJson", to
				// the contact picker.
				intent.putExtra("transmitMsgJson", new Gson().toJson(entity));
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 跳转到与推荐经纪人的聊天
	 * @param u
	 */
	private void toChat(NewSaleInfo.SaleUser u){
		// Recommending the current user to themselves only shows a toast and opens no chat.
		if (u.usersId.equals(ChatUserInfoUtils.getUserId())) {//自己和自己居然聊上了
			if (ChatAppUtils.isHhLoginUser()) {

			} else {

			}
			ChatToastUtils.showShort("你不能和自己聊天哦~");
			return;
		}
		// The user type passed on is the company and department name joined with no separator.
		String userType =u.company + u.departmentName;
		ChatBaseParams chatBaseParams = new ChatBaseParams();
		chatBaseParams.setUserType(userType);
		chatBaseParams.setPhoto(u.photo);
		chatBaseParams.setUserId(u.usersId+"");
		chatBaseParams.setUserName(u.userName);
		ChatJumpUtils.toWeiChat(context, chatBaseParams);
	}

	/**
	 * Each voice row gets its own listener holding that row's bubble, side and clip location. All
	 * of them share the adapter's single player and playView.
	 */
	class PlaySound implements View.OnClickListener {
		ImageView imageView;
		boolean isComMsg;
		String path;

		public PlaySound(ImageView imageView, boolean isComMsg, String path) {
			this.imageView = imageView;
			this.isComMsg = isComMsg;
			this.path = path;
		}

		@Override
		public void onClick(View v) {
			// Stops the shared player and resets the previous bubble's icon before this clip takes
			// over.
			if (mediaPlayer != null)
				mediaPlayer.stop();
			if (playView != null) {
				playView.clearAnimation();
				playView.setBackgroundResource(mIsComMsg?R.drawable.ihk_chat_left_voice:(ChatAppUtils.isHFZY() ? R.drawable.ihk_chat_right_voice_zy : R.drawable.ihk_chat_right_voice));
			}
			playView = imageView;
			mIsComMsg = isComMsg;
			imageView.clearAnimation();
			imageView.setBackgroundResource(isComMsg?R.drawable.ihk_chat_left_voice:(ChatAppUtils.isHFZY() ? R.drawable.ihk_chat_right_voice_zy : R.drawable.ihk_chat_right_voice));

			HttpUtils httpUtils = new HttpUtils();
			String url = path;
			// The cache name is the URL's last segment inside FilePath, so ".../x/abc.amr" maps to
			// FilePath + "/abc.amr". A cached file is played locally and never downloaded again.
			String[] arr = url.split("/");
			int tempi = arr.length;
			FileName = FilePath + "/" + arr[tempi - 1];
			final String downloadName = FileName;
			File ff = new File(FileName);
			String old = "0";
			if (ff != null && ff.exists() && ff.isFile()) {
				url = FileName;
				old = "1";
			}
			// A path starting with "/" is a local file. Otherwise the clip is downloaded into the
			// voice cache and played on success; a failed one is deleted, so it is not taken as cached.
			if (url.substring(0, 1).equals("/"))// 本地路径
			{
				if (old == "0") {
					File f = new File(url);
					if (!f.exists()) {
						ChatToastUtils.showShort("声音文件不存在");
						return;
					}
				}
				play(url);
			} else// 网络路径
			{
				// The callbacks use downloadName, captured before the request, because FileName
				// may be changed by another tap before the download ends.
				httpUtils.download(url, FileName, new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						play(downloadName);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						new File(downloadName).delete();
						ChatToastUtils.showShort("声音文件下载失败");
					}
				});
			}
		}

		/**
		 * reset, setDataSource, prepare, start is the order MediaPlayer's state machine needs.
		 * reset lets the player be reused after stop. prepare is synchronous and blocks until the
		 * file is ready.
		 */
		private void play(String filename) {
			if (mediaPlayer == null)
				return;

			try {
				mediaPlayer.reset();// 重置为初始状态
				mediaPlayer.setDataSource(filename);
				mediaPlayer.prepare();// 缓冲
				mediaPlayer.start();// 开始或恢复播放

				imageView.setBackgroundResource(isComMsg?R.drawable.ihk_chat_animation_left:R.drawable.ihk_chat_animation_right);
				// The cast works only because both animation backgrounds are AnimationDrawable
				// resources.
				AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
				animationDrawable.start();

				// 监听播放是否完成
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						if (mediaPlayer != null)
							mediaPlayer.stop();
						imageView.clearAnimation();
						imageView.setBackgroundResource(isComMsg?R.drawable.ihk_chat_left_voice:(ChatAppUtils.isHFZY() ? R.drawable.ihk_chat_right_voice_zy : R.drawable.ihk_chat_right_voice));
					}
				});

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
	/*
	 * 长按处理
	 */
	class LongClickListener implements View.OnLongClickListener {
		ChatMsgEntity entity;
		boolean isComMsg;
		boolean isImage;

		public LongClickListener(boolean isComMsg, ChatMsgEntity entity, boolean isImage) {
			this.entity = entity;
			this.isComMsg = isComMsg;
			this.isImage = isImage;
		}

		@Override
		public boolean onLongClick(View v) {
			showPop(v,isComMsg,entity,isImage);
			// Returning false leaves the long-press event not consumed.
			return false;
		}
	}

	public void onDestroy() {
		// Stops the player if it is playing, then releases and drops it.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Caches the child lookups; one holder is created per inflated row and kept as its tag.
	 */
	static class ViewHolder {
		public TextView tvSendTime;
		public TextView tvUserName;
		public TextView tvContent;
		public LinearLayout ll_chat_content;
		public ImageView thums_image;
		public ImageView thums_pic;
		public GifImageView iv_emoji;
		public TextView tvTime;
		public ImageView loading_1;
		public ImageButton btn_resend;
		public ChatCircleImageView thumb_image;
		public View layout_content_card;
		public View layout_content_chat;
		public ImageView iv_card_pic;
		public TextView tv_card_name;
		public TextView tv_card_area;
		public TextView tv_card_type;
		public TextView tv_card_price;
		public TextView btn_card_type;
		public TextView tv_timeout;
		public View layout_content;
		public View layout_content_copy;
		public View layout_content_card_inner;
		public View layout_content_html;
		public ImageView iv_html_pic;
		public TextView tv_html_title;
		public TextView tv_html_dec;
	}

	/**
	 * Row-type ids; they must stay below getViewTypeCount, which is 2.
	 */
	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}

	/**
	 * Acts only while something plays: it stops the player and resets the current bubble. Unlike
	 * onDestroy, it does not release the player, so it can play again.
	 */
	public void ShutMediaPlayer() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			if (playView != null) {
				playView.clearAnimation();
				playView.setBackgroundResource(mIsComMsg?R.drawable.ihk_chat_left_voice:(ChatAppUtils.isHFZY() ? R.drawable.ihk_chat_right_voice_zy : R.drawable.ihk_chat_right_voice));
			}
		}
	}

	public void setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}


	@Override
	public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {

	}

	/**
	 * Returns true when the image viewer handled the back press, and false when the activity
	 * should handle it.
	 */
	public boolean onBackPressed() {
		return iwHelper.handleBackPressed();
	}

	/**
	 * Sets or clears FLAG_FULLSCREEN on the window, leaving all other window flags as they are.
	 */
	private void setFullScreen(boolean isFullScreen) {
		if (isFullScreen) {
			WindowManager.LayoutParams attr = context.getWindow().getAttributes();
			attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			context.getWindow().setAttributes(attr);
		} else {
			WindowManager.LayoutParams attr = context.getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			context.getWindow().setAttributes(attr);
		}
	}

	/**
	 * 保存图片文件到本地相册
	 *
	 * @param context
	 * @param imgFileName 需要保存的图片路径
	 */
	public static boolean saveImgToAlbum(Context context, String imgFileName, SaveFileListener listener) {
		// Builds MediaStore values from the file and inserts a new row. On API 30+ it copies the
		// bytes into that row and then broadcasts a media scan for the new uri. Any exception
		// returns false and the listener is not called.
		ChatLogUtils.d(TAG, "saveImgToAlbum() imageFile = [" + imgFileName + "]");
		try {
			ContentResolver contentResolver = context.getContentResolver();
			File imageFile = new File(imgFileName);
			// 设置媒体数据
			ContentValues contentValues = getImageContentValues(imageFile, System.currentTimeMillis());
			// 插入媒体库，得到新图片的Uri
			Uri insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			// 拷贝文件
			copyFileAfterQ(context, contentResolver, imageFile, insertUri);

			// 通知相册更新
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri));
			if (null != listener) {
				listener.onSuccess(insertUri);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * RELATIVE_PATH is set only from API 30 (R). The DATA column always carries the file's
	 * absolute path and the three dates carry the given time value.
	 */
	public static ContentValues getImageContentValues(File imageFile, long time) {
		ContentValues values = new ContentValues();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
		}
		values.put(MediaStore.Images.Media.TITLE, imageFile.getName());
		values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATE_TAKEN, time);
		values.put(MediaStore.Images.Media.DATE_MODIFIED, time);
		values.put(MediaStore.Images.Media.DATE_ADDED, time);
		values.put(MediaStore.Images.Media.ORIENTATION, 0);
		values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
		values.put(MediaStore.Images.Media.SIZE, imageFile.length());
		return values;
	}

	/**
	 * The bytes are copied only when both the device and the app's target SDK are API 30 or
	 * higher. Otherwise nothing is copied, and the inserted row relies on the DATA path set in
	 * getImageContentValues.
	 */
	private static void copyFileAfterQ(Context ctx, ContentResolver resolver, File src, Uri dst) throws IOException {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			int targetVersion = ctx.getApplicationInfo().targetSdkVersion;
			if (targetVersion >= Build.VERSION_CODES.R) {
				OutputStream out = resolver.openOutputStream(dst, "w");
				Files.copy(src.toPath(), out);
				out.close();
			}
		}
	}


	/**
	 * Called with the uri of the inserted MediaStore row after a successful save.
	 */
	public interface SaveFileListener {
		void onSuccess(Uri uri);
	}

	public interface OnResendListener{
		/**
		 * 点击重发
		 */
		void onResend(ChatMsgEntity entity);
	}
	/**
	 * Hands the row's entity to the resend listener; nothing happens if setOnResendListener was
	 * never called.
	 */
	private class ReSendListener implements View.OnClickListener{
		private ChatMsgEntity entity;
		public ReSendListener(ChatMsgEntity entity){
			this.entity = entity;
		}
		@Override
		public void onClick(View v) {
			if(mOnResendListener != null){//点击重发
				mOnResendListener.onResend(entity);
			}
			
		}
	}
}
