/*
 * Works out how large a chat picture should be drawn from its original pixel size, and makes sure
 * picture messages keep that size in their stored file-extra JSON. getChatPicWH sorts an image as
 * square, tall or wide. It gives the image a fixed short side, scales the long side by the aspect
 * ratio, and falls back to a default box when the size is unknown. checkFileInfo looks for a
 * stored width and height; when they are missing it moves to the main thread. There updateFileInfo
 * fills in a source, measures the image with Glide, and setFileExtraInf saves the JSON and
 * notifies observers.
 */
package cn.belvazo.utils.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.ChatNormalFileMsg;
import cn.belvazo.chat.bean.FileExtraInfo;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.observer.ChatEventObserverManager;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.util.List;

public class ChatPictureUtil {
    /**
     * Fallback bubble size in pixels, used when either original dimension is zero; both sides are
     * below the long-side cap, so the fallback picture size equals it.
     */
    static final int defaultWidth = ChatDensityUtil.dip2px(120);
    static final int defaultHeight = ChatDensityUtil.dip2px(79);
    /**
     * Side length for square images.
     */
    static final int foursquareWidth = ChatDensityUtil.dip2px(120);
    /**
     * Short side for tall and wide images; the long side is this times the aspect ratio.
     */
    static final int rectangleWidth = ChatDensityUtil.dip2px(80);
    /**
     * Cap on the long side of the bubble, and on each picture side in the fallback branch.
     */
    static final int rectangleHeight = ChatDensityUtil.dip2px(160);

    /**
     * Passes the values straight to the three-argument constructor; no display size is computed
     * here.
     */
    public static ChatPictureInfo getChatPictureInfo(String path, int origWidth, int origeHeight) {
        return new ChatPictureInfo(path, origWidth, origeHeight);
    }


    /**
     * 获取聊天图片的宽高，会限制宽高的显示
     */
    public static void getChatPicWH(ChatPictureInfo info, int origWidth, int origeHeight) {
        // -1 marks a size not yet chosen; the checks below use it to detect the missing-size case
        // and the unset picture size.
        int width = -1, height = -1, picWidth = -1, picHeight = -1;

        boolean isDefault = false;


        // A zero in either dimension skips every branch, so width and height stay -1 and the
        // default box is used; this also keeps the ratios below from dividing by zero.
        if (origWidth != 0 && origeHeight != 0) {
            if (origWidth == origeHeight) {
                //正方形
                height = width = picWidth = picHeight = foursquareWidth;
            } else if (origeHeight > origWidth) {
                //长图
                picWidth = rectangleWidth;
                // Tall example at density 2 (80dp = 160px, 160dp = 320px): a 100x300 image gives w
                // = 3.0 and height 480, capped to 320, while picHeight stays 480 and width is 160.
                float w = 1.0f * origeHeight / origWidth;
                height = (int) (picWidth * w);
                if (height > rectangleHeight) {
                    height = rectangleHeight;
                }
                // picHeight keeps the uncapped scaled length, so the picture keeps its aspect
                // ratio while the bubble height is limited.
                picHeight = (int) (picWidth * w);
                width = picWidth;
            } else if (origeHeight < origWidth) {
                //宽图
                picHeight = rectangleWidth;
                // Mirrors the tall case: a 300x100 image at density 2 gives picHeight 160,
                // picWidth 480 and a width capped at 320.
                float w = 1.0f * origWidth / origeHeight;
                width = (int) (picHeight * w);
                if (width > rectangleHeight) {
                    width = rectangleHeight;
                }
                picWidth = (int) (picHeight * w);
                height = picHeight;
            }
        }

        // Only reached when an original dimension was zero, since each non-zero branch sets both
        // width and height.
        if (width == -1 || height == -1) {
            isDefault = true;

            width = defaultWidth;
            height = defaultHeight;


            // Reads the real size of the file at info's path into info; this runs only in the
            // fallback case.
            getFileInfo(info);
        }

        // Only the fallback case leaves these at -1; the picture size then equals the bubble size,
        // each side capped at rectangleHeight.
        if (picWidth == -1 || picHeight == -1) {
            if (width > rectangleHeight) {
                picWidth = rectangleHeight;
            } else {
                picWidth = width;
            }

            if (height > rectangleHeight) {
                picHeight = rectangleHeight;
            } else {
                picHeight = height;
            }
        }

        // A null info still runs the calculation but receives nothing, and getFileInfo returns
        // early for it.
        if (info != null) {
            info.setDefault(isDefault);
            info.setWidth(width);
            info.setHeight(height);
            info.setPicWidth(picWidth);
            info.setPicHeight(picHeight);
        }
    }

    /**
     * Creates the info from the path alone, then fills every size field through getChatPicWH.
     */
    public static ChatPictureInfo getChatPicWHByPath(String path, int origWidth, int origeHeight) {
        ChatPictureInfo info = new ChatPictureInfo(path);
        getChatPicWH(info, origWidth, origeHeight);
        return info;
    }

    /**
     * Reads an image's pixel size from its file without decoding pixels; a blank path leaves info
     * untouched.
     */
    private static void getFileInfo(ChatPictureInfo info) {
        if (info == null) {
            return;
        }


        String path = info.getPath();
        if (ChatStringUtils.isNotTrimEmpty(path)) {
            // 解码图片大小
            BitmapFactory.Options opts = null;

            opts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // returns no bitmap; if the file cannot be decoded, both are -1.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);

            opts.inSampleSize = 1;
            opts.inJustDecodeBounds = false;
            int origWidth = opts.outWidth;
            int origeHeight = opts.outHeight;


            info.setDefault(false);
            info.setWidth(origWidth);
            info.setHeight(origeHeight);
        }

    }

    public static void checkFileInfo(final ChatMsgEntity entity, final boolean fromPush) {
        // By operator precedence this returns for a null entity or for a message whose type
        // matches neither picture value.
        if (entity == null||!entity.getMsgType().equals(ChatNewMsgType.PIC.getValue())&&!entity.getMsgType().equals(ChatNewMsgType.PIC.getSpecialType())) {
            return;
        }
        boolean hasInfo = false;

        // Stored info counts as complete only with a non-blank path or URL and a non-zero width
        // and height; anything else triggers an update.
        if (ChatStringUtils.isNotTrimEmpty(entity.getFileExtra())) {
            FileExtraInfo info = new Gson().fromJson(entity.getFileExtra(), FileExtraInfo.class);
            if (info != null) {
                if (ChatStringUtils.isNotTrimEmpty(info.getPath()) || ChatStringUtils.isNotTrimEmpty(info.getUrl())) {
                    if (info.getWidth() != 0 && info.getHeight() != 0) {
                        hasInfo = true;
                    }
                }
            }
        }

        if (!hasInfo) {

            // updateFileInfo starts a Glide load, which must begin on the main thread, so calls
            // from other threads are posted to the main handler.
            if (ChatAppUtils.isMainThread()) {
                updateFileInfo(entity, fromPush);
            } else {
                IHKChatApplication.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateFileInfo(entity, fromPush);
                    }
                });
            }
        }
    }

    private static void updateFileInfo(final ChatMsgEntity entity, final boolean fromPush) {
        if (entity == null||!entity.getMsgType().equals(ChatNewMsgType.PIC.getValue())&&!entity.getMsgType().equals(ChatNewMsgType.PIC.getSpecialType())) {
            return;
        }
        FileExtraInfo info1 = null;

        if (ChatStringUtils.isNotTrimEmpty(entity.getFileExtra())) {
            info1 = new Gson().fromJson(entity.getFileExtra(), FileExtraInfo.class);
        }

        if (info1 == null) {
            info1 = new FileExtraInfo();
        }
        // When neither a path nor a URL is stored, both get the same source: the message content,
        // or the url from the extra message JSON when that parses and is non-blank.
        if (!ChatStringUtils.isNotTrimEmpty(info1.getPath()) && !ChatStringUtils.isNotTrimEmpty(info1.getUrl())) {
            String url = entity.getContent();

            if (ChatStringUtils.isNotTrimEmpty(entity.getExtraMsg())) {
                try {
                    // A parse failure is caught and ignored, leaving the content as the source.
                    ChatNormalFileMsg msg = new Gson().fromJson(entity.getExtraMsg(), ChatNormalFileMsg.class);
                    if (msg != null && ChatStringUtils.isNotTrimEmpty(msg.url)) {
                        url = msg.url;
                    }
                } catch (Exception e) {

                }
            }
            info1.setPath(url);
            info1.setUrl(url);
        }

        // If only the path or URL was missing, the stored size is kept and saved without loading
        // the image.
        if (info1.getWidth() != 0 && info1.getHeight() != 0) {

            setFileExtraInf(entity, info1, fromPush);
            return;
        }


        final FileExtraInfo info = info1;


        // Loads the URL when present, else the path; only onResourceReady is handled, so a failed
        // load leaves the entity and database unchanged.
        Glide.with(IHKChatApplication.getContext()).load(ChatStringUtils.isNotTrimEmpty(info.getUrl()) ? info.getUrl() : info.getPath()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                info.setWidth(resource.getWidth());
                info.setHeight(resource.getHeight());
                // The bitmap stays with the image library, which also shows it in the chat.
                setFileExtraInf(entity, info, fromPush);
            }
        });
    }

    private static void setFileExtraInf(final ChatMsgEntity entity, final FileExtraInfo info, final boolean fromPush) {
        // The entity changes in memory before the table write starts, and keeps the new JSON even
        // if the write fails.
        entity.setFileExtra(ChatAppUtils.getJsonStr(info));
        ChatDBUtil.getInstance().getChatMsgTabManager().updateFileExtraMsg(entity, info, new InsertOrUpdateCallBack() {
            @Override
            public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                // Observers hear about the new size only for received messages that did not come
                // from a push.
                if (!fromPush && !entity.isSend()) {
                    //宽高更新通知
                    ChatEventObserverManager.getInstance().notifyOnWHUpdate(entity);
                }
            }

            // Write errors are ignored; no retry or notification follows.
            @Override
            public void onError(String msg) {

            }
        });
    }

}
