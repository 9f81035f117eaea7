/*
 * Lists a user's cloud-stored videos and routes each row's taps to edit, share, play or delete
 * actions. getView binds each VideoExpertInfo.Data item and stores the row position as the tag of
 * four clickable views, which onClick reads back to find the item. Sharing builds a ShareUtils on
 * first use via Init_ShareSDK, whose copy-link and chat entries read the share_* fields, so those
 * fields are filled from the tapped item before the share sheet opens. Deleting goes through a
 * confirm dialog and then a GET request; on result code 10000 it sends a broadcast with
 * VideoExpertActivity's action string.
 */
package com.brarinor.znzf.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.ChooseChatUserActivity;
import com.brarinor.znzf.activity.VideoDetailActivity;
import com.brarinor.znzf.activity.VideoEditActivity;
import com.brarinor.znzf.activity.VideoExpertActivity;
import com.brarinor.znzf.bean.ChatShareHtmlMsg;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.bean.VideoExpertInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ShareUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * The adapter is its own click listener for every row, so one onClick serves all rows and tells
 * them apart by view id plus the position stored in the view's tag.
 */
public class Expert_Video_Adapter  extends BaseAdapter implements View.OnClickListener {
    private List<VideoExpertInfo.Data> mlist;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private Context context;
    private Gson gson;
    private InternetUtils internetUtils;
    private Dialog loadingDialog;
    private ShareUtils shareUtils;
    /**
     * Message code that makes the handler rebuild the share helper; it must stay distinct from
     * share_Complete, share_Error and share_Cancel (4, 5, 6), which share the same switch.
     */
    public final int showToast_share = 20;
    /**
     * These share_* fields hold the last shared row's data; the copy-link and chat listeners built
     * in Init_ShareSDK read them when clicked, not when built, so they always use the most recent
     * share tap.
     */
    private String share_text = "";//分享语句
    private String share_url = "";//短链接
    private String share_longurl = "";//分享的长链接
    private String share_title = "";//分享标题
    private String share_imageUrl = "";//分享图片

    public Expert_Video_Adapter(Context context, List<VideoExpertInfo.Data> mlist) {
        this.context = context;
        this.mlist = mlist;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        gson = new Gson();
        internetUtils = new InternetUtils(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list never asks getItem or getView to index into
        // it.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolper holper = null;
        // The first bind inflates the row and caches its views in a ViewHolper stored as the row's
        // tag; recycled rows skip inflation and findViewById.
        if (convertView == null) {
            holper = new ViewHolper();
            convertView = inflater.inflate(R.layout.expert_video_item, null);
            holper.imageView_video_Pic = (ImageView) convertView.findViewById(R.id.imageView_video_Pic);
            holper.textView_video_describe = (TextView) convertView.findViewById(R.id.textView_video_describe);
            holper.textView_del = (TextView) convertView.findViewById(R.id.textView_del);
            holper.textView_isopen = (TextView) convertView.findViewById(R.id.textView_isopen);
            holper.textView_video_time = (TextView) convertView.findViewById(R.id.textView_video_time);
            holper.textView_look_video_count = (TextView) convertView.findViewById(R.id.textView_look_video_count);
            holper.textView_video_edit = (TextView) convertView.findViewById(R.id.textView_video_edit);
            holper.textView_video_share = (TextView) convertView.findViewById(R.id.textView_video_share);
            convertView.setTag(holper);
        } else {
            holper = (ViewHolper) convertView.getTag();
        }
        // xUtils BitmapUtils loads the cover image into the view, using video_failure_bg as the
        // loading and failure image.
        bitmapUtils.display(holper.imageView_video_Pic, mlist.get(position).imageUrlPath);
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.drawable.video_failure_bg));
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.drawable.video_failure_bg));
        holper.textView_video_describe.setText(mlist.get(position).title);
        holper.textView_video_time.setText(mlist.get(position).videoLength);
        holper.textView_look_video_count.setText(mlist.get(position).count);
        // isPub chooses between the ioc20 and ioc19 backgrounds for the open/private marker.
        if (mlist.get(position).isPub) {
            holper.textView_isopen.setBackground(context.getResources().getDrawable(R.drawable.ioc20));
        } else {
            holper.textView_isopen.setBackground(context.getResources().getDrawable(R.drawable.ioc19));
        }
        // Tags are rewritten on every bind because a recycled row may now show another item;
        // onClick trusts these tags to pick the video.
        holper.textView_video_edit.setOnClickListener(this);
        holper.textView_video_share.setOnClickListener(this);
        holper.imageView_video_Pic.setOnClickListener(this);
        holper.textView_del.setOnClickListener(this);
        holper.textView_video_edit.setTag(position);
        holper.textView_video_share.setTag(position);
        holper.imageView_video_Pic.setTag(position);
        holper.textView_del.setTag(position);
        android.view.ViewGroup.LayoutParams params = holper.imageView_video_Pic.getLayoutParams();
        // The cover spans the screen width minus 20dp at a 16:9 ratio; e.g. a 1080px screen at
        // density 3 gives width 1080 - 60 = 1020 and height 1020 * 9 / 16 = 573 after integer
        // division.
        params.width = ScreenUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20);
        params.height = params.width * 9 / 16;
        holper.imageView_video_Pic.setLayoutParams(params);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in getView, unboxed here to index mlist.
        int poss = (int) v.getTag();
        Intent intent;
        switch (v.getId()) {
            case R.id.textView_video_edit://编辑
                intent = new Intent(context, VideoEditActivity.class);
                intent.putExtra("where", "VideoExpertActivity");
                // Passing the item object as an extra requires Data to be Serializable or
                // Parcelable; "where" tells the edit screen which screen opened it.
                intent.putExtra("data", mlist.get(poss));
                context.startActivity(intent);
                break;
            case R.id.textView_video_share://分享
                // The share helper is created only on the first share tap; later taps reuse it.
                if (shareUtils == null) {
                    Init_ShareSDK();
                }
                // The tapped item's share data is copied into the fields first so the custom share
                // entries act on this row.
                share_text = mlist.get(poss).shareContent;
                share_title = mlist.get(poss).shareTitle;
                share_imageUrl = mlist.get(poss).sharePic;
                share_longurl = mlist.get(poss).shareUrl;
                LogUtils.i("分享的" + share_longurl);
                // A null or empty share picture blocks sharing and shows a "cannot share" toast
                // instead.
                if (share_imageUrl != null && !share_imageUrl.equals("")) {
                    shareUtils.share(share_text, share_longurl, share_title, share_imageUrl);
                } else {
                    Toast.makeText(context, "此视频不能分享", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageView_video_Pic://播放
                intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("videoUrlPath", mlist.get(poss).videoUrlPath);
                intent.putExtra("videoId",mlist.get(poss).id);
                context.startActivity(intent);
                break;
            case R.id.textView_del://删除视频
                Dialog(mlist.get(poss).id);
                break;
        }
    }


    /**
     * Shows a custom confirm dialog for deleting one video. The dialog is shown first and its
     * window content then replaced by the dialog_truefalse layout, so the confirm and cancel
     * buttons are looked up through the window.
     */
    public void Dialog(final String videoId) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        View View_dialog = View.inflate(context, R.layout.dialog_truefalse, null);
        TextView textView_msg = (TextView) View_dialog.findViewById(R.id.textview_msg);
        textView_msg.setText("是否删除该云端视频？");
        window.setContentView(View_dialog);
        TextView textView_confirm = (TextView) window.findViewById(R.id.textview_confirm);
        textView_confirm.setText("确定删除");
        textView_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Confirm starts the delete request and closes the dialog; cancel only closes it.
                requestHttp(videoId);
                dlg.cancel();
            }
        });
        TextView textView_cancel = (TextView) window.findViewById(R.id.textview_cancel);
        textView_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * @param videoId 删除视频
     */
    private void requestHttp(String videoId) {
        // Without a network connection no request is sent and only a long toast appears.
        if (internetUtils.getNetConnect()) {
            // An existing loading dialog is reused; its dismiss listener clears the field so a
            // dismissed dialog is never shown again.
            if (loadingDialog == null)
                loadingDialog = new ProgressDialog().reateLoadingDialog(context);
            loadingDialog.show();
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadingDialog = null;
                }
            });
            // The GET query carries the MD5 of a fixed string, the push token, the saved USERID
            // and the video id, appended to the deleteVideoInfo endpoint.
            String url = IP.deleteVideoInfo + MD5Utils.md5("ihkapp_web") + "&userPushToken=" + AppUtils.getJpushID(context) + "&usersId=" + SharedPreferencesUtil.getString(context, "USERID") + "&id=" + videoId;
            LogUtils.i("删除视频的url:" + url);
            HttpUtils httpUtils = new HttpUtils();
            // Both callbacks close the loading dialog before reporting the outcome.
            httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Close_dialog();
                    Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    Close_dialog();
                    // A result of 10000 counts as success; any other code shows the server's
                    // message, read by parsing the same response again.
                    int size = gson.fromJson(arg0.result, RestResult.class).getResult();
                    if (size == 10000) {
                        // The action string is sent both as the intent action and as the "action"
                        // extra.
                        Intent intent = new Intent(VideoExpertActivity.VideoExpertActivity_Ation);
                        intent.putExtra("action", VideoExpertActivity.VideoExpertActivity_Ation);
                        context.sendBroadcast(intent);
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, gson.fromJson(arg0.result, RestResult.class).getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(context, "请检查网络！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing when no loading dialog exists; otherwise dismisses it and clears the field so
     * the next request creates a new one.
     */
    private void Close_dialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Codes ShareUtils posts back through the handler to report the share outcome, each shown as a
     * toast.
     */
    public final int share_Complete = 4;
    public final int share_Error = 5;
    public final int share_Cancel = 6;
    /**
     * Created in a field initializer with no Looper argument, so it runs messages on the thread
     * that constructed the adapter.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case showToast_share://回调init_shareSDK分享
                    Init_ShareSDK();
                    break;
                case share_Complete: //分享成功
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    break;
                case share_Error: //分享失败
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case share_Cancel://分享取消
                    Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    /**
     * Each call builds a fresh ShareUtils wired to the handler and adds two custom entries to its
     * share sheet: copy link and send to an in-app chat.
     */
    public void Init_ShareSDK() {
        shareUtils = new ShareUtils(context, handler);
        Bitmap img_share_copylink = BitmapFactory.decodeResource(context.getResources(), R.drawable.fz);
        View.OnClickListener fz_listent = new View.OnClickListener() {//复制链接
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only a URL beginning with "http:/" is copied unchanged; every other value, a
                // relative path included, is prefixed with IP.BASE_URL, e.g. "/v/7" becomes
                // BASE_URL + "/v/7".
                if (share_longurl.indexOf("http:/") == 0) {
                    c.setText(share_longurl);
                } else {
                    c.setText(IP.BASE_URL + share_longurl);
                }
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
            }
        };
        shareUtils.oks.setCustomerLogo(img_share_copylink, "复制链接", fz_listent);

        Bitmap img_share_sms = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share_chat);
        String label_chat = context.getResources().getString(R.string.xiaoxi);
        View.OnClickListener customListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The current share fields are packed into a ChatShareHtmlMsg and handed to the
                // chat user picker.
                ChatShareHtmlMsg entity = new ChatShareHtmlMsg();
                entity.des = share_text;
                entity.picture = share_imageUrl;
                entity.title = share_title;
                entity.url = share_longurl;
                Intent intent = new Intent(context, ChooseChatUserActivity.class);
                intent.putExtra("ChatMsgEntity", entity);
                context.startActivity(intent);
            }
        };
        shareUtils.oks.setCustomerLogo(img_share_sms, label_chat, customListener, true);
    }

    class ViewHolper {
        ImageView imageView_video_Pic;
        TextView textView_video_describe;
        TextView textView_isopen;
        TextView textView_del;
        TextView textView_video_time;
        TextView textView_look_video_count;
        TextView textView_video_edit;
        TextView textView_video_share;
    }
}
