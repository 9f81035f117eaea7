// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a share / login platform. The platforms' apps and
// services are not here, so share and showUser report through the PlatformActionListener (onError, on the main
// thread) that they could not be done.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * In this stub, share and user-info requests never reach a platform. Each one reports onError on
 * the main thread with an UnsupportedOperationException, and reports nothing when no listener is
 * set. ShareSDK instead performs them through the platform's app or service and can also answer
 * onComplete or onCancel.
 */
public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private final int id;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    /** id: the platform's number in ShareSDK's platform list, unless the developer info gives "Id". */
    protected Platform(int id) {
        this.id = id;
    }

    public abstract String getName();

    public int getId() {
        return devInfoInt("Id", id);
    }

    public int getSortId() {
        return devInfoInt("SortId", getId());
    }

    private int devInfoInt(String key, int def) {
        HashMap<String, Object> devInfo = getDevInfo();
        Object value = devInfo == null ? null : devInfo.get(key);
        if (value != null) {
            try {
                return Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public PlatformDb getDb() {
        return db;
    }

    public HashMap<String, Object> getDevInfo() {
        return ShareSDK.getPlatformDevInfo(getName());
    }

    /**
     * This stub only stores the flag and nothing reads it; in ShareSDK, disabling SSO makes
     * authorization go through a web page instead of the platform's own app.
     */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void showUser(String account) {
        notAvailable(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        notAvailable(ACTION_SHARE);
    }

    private void notAvailable(int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new UnsupportedOperationException(getName() + " is not available"));
            }
        });
    }

    /**
     * What to share; the values are kept under ShareSDK's key names.
     */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageArray(String[] imageArray) {
            params.put("imageArray", imageArray);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setWxMiniProgramType(int type) {
            params.put("wxMiniProgramType", type);
        }

        public void setWxPath(String path) {
            params.put("wxPath", path);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
