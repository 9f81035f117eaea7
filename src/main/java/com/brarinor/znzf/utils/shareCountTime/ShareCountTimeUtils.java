/*
 * Tracks a share attribution record, stored as JSON under SHARE_KEY in shared preferences, and
 * gives detail pages a read-only map that holds the attributed wdUserId to merge into request
 * parameters. checkShareInfo reads the target and user ids from the launching intent and picks a
 * filter. query then loads the stored ShareBean, lets filter drop entries the filter reports as
 * timed out, and keeps the filter's result in the shared bean field. getPriorityId and
 * isCurrentPage read that same field, loading it from preferences only while it is still null.
 */
package com.brarinor.znzf.utils.shareCountTime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.http.GsonUtils;
import com.brarinor.znzf.utils.shareCountTime.bean.ShareBean;
import com.brarinor.znzf.utils.shareCountTime.bean.ShareBean.ResourceBean;
import com.brarinor.znzf.utils.shareCountTime.filter.DefaultFilter;
import com.brarinor.znzf.utils.shareCountTime.filter.MatchClueFilter;
import com.brarinor.znzf.utils.shareCountTime.filter.MatchResourceFilter;
import com.brarinor.znzf.utils.shareCountTime.map.ReadMap;

import java.util.Collections;
import java.util.Iterator;

public class ShareCountTimeUtils {
    public static final String SHARE_KEY = "SHARE_TIMER_KEY_";
    /**
     * Six hours in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000.
     */
    public static final int TIME_ALIVE = 6 * 60 * 60 * 1000;
    /**
     * Created eagerly; every static entry point goes through this one instance, so all callers
     * share its bean field.
     */
    private static ShareCountTimeUtils utils = new ShareCountTimeUtils();
    /**
     * Set by each filter pass, or loaded once from preferences; once it is non-null, later reads
     * do not go back to preferences.
     */
    private ShareBean bean;

    public static String getPriorityUserId() {
        LogUtils.i("getPriorityId获:::" + utils.getPriorityId());
        return utils.getPriorityId();
    }

    /**
     * 在每个详情页进入的时候检查一下是否需要更新归属权
     *
     * @param activity 当前页面
     * @return 返回用于构造房源相关的map，然后整合到请求参数中
     */
    public static ReadMap<String, String> checkShareInfo(Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return new ReadMap<>(Collections.<String, String>emptyMap());
        }
        Intent intent = activity.getIntent();
        try {
            String simpleName = activity.getClass().getSimpleName();
            String priorityUserId = intent.hasExtra("priorityUserId") ? intent.getStringExtra("priorityUserId") : "";
            String targetId, targetType;
            // WebViewActivity carries its ids in the url query, with lookPointId as the target and
            // wdUsersId as the type. Other pages use the houseId extra (falling back to
            // propertyId) and the wdUserId extra.
            if (WebViewActivity.class == activity.getClass()) {
                String url = intent.getStringExtra("url");
                if (TextUtils.isEmpty(url)) {
                    return new ReadMap<>(Collections.<String, String>emptyMap());
                }
                final Uri uri = Uri.parse(url);
                targetId = uri.getQueryParameter("lookPointId");
                targetType = uri.getQueryParameter("wdUsersId");
            } else {
                targetId = intent.hasExtra("houseId") ? intent.getStringExtra("houseId") : intent.getStringExtra("propertyId");
                targetType = intent.hasExtra("wdUserId") ? intent.getStringExtra("wdUserId") : "";
            }
            if (TextUtils.isEmpty(targetId)) {
                return new ReadMap<>(Collections.<String, String>emptyMap());
            }
            // targetType only decides which filter is used and is not passed to it: with neither a
            // type nor a priority user only the resource is matched, otherwise the clue filter
            // gets the page's priority user.
            if (TextUtils.isEmpty(targetType) && TextUtils.isEmpty(priorityUserId)) {
                return utils.query(new MatchResourceFilter(simpleName, targetId));
            }
            return utils.query(new MatchClueFilter(simpleName, targetId, priorityUserId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ReadMap<>(Collections.<String, String>emptyMap());
    }

    /**
     * Same clue-filter query as checkShareInfo, but with values supplied by the caller instead of
     * read from an intent.
     */
    public static ReadMap<String, String> insertShareInfo(String pageType, String houseId, String pageUserId) {
        try {
            return ShareCountTimeUtils.utils.query(new MatchClueFilter(pageType, houseId, pageUserId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ReadMap<>(Collections.<String, String>emptyMap());
    }

    private ReadMap<String, String> query(DefaultFilter defaultFilter) throws Exception {
        ShareBean shareBean = (ShareBean) GsonUtils.fromJson(SharedPreferencesUtil.getString(ShareCountTimeUtils.SHARE_KEY), defaultFilter.getGsonType());
        filter(shareBean, defaultFilter);
        String priority = bean.getPrivateClueId() == null ? "" : bean.getPrivateClueId();
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // wdUserId is added only when the filter reports a match and the resulting bean has a
        // non-empty clue id; otherwise the map is empty.
        if (defaultFilter.match() && !TextUtils.isEmpty(priority)) {
            arrayMap.put("wdUserId", priority);
        }
        return new ReadMap<>(arrayMap);
    }

    private void filter(ShareBean shareBean, DefaultFilter filter) {
        // When there is no stored bean, or the pre-check short-circuits, the list is not walked
        // and complete receives no matching item.
        if (shareBean == null || filter.onPreCheck(shareBean)) {
            this.bean = filter.complete(null, shareBean);
            return;
        }
        // Timed-out items are removed through the iterator, so iteration can continue without a
        // ConcurrentModificationException.
        Iterator<ResourceBean> iterator = shareBean.getResourceList().iterator();
        int index = 0;
        ResourceBean repeatBean = null;
        while (iterator.hasNext()) {
            ResourceBean item = iterator.next();
            if (filter.timeout(shareBean, item)) {
                iterator.remove();
            } else if (filter.onCheckItem(item, index)) {
                repeatBean = item;
                break;
            }
            // index also advances past removed items, so it is the item's original position: with
            // [expired A, B], B is checked with index 1 even though it is now first.
            index++;
        }
        this.bean = filter.complete(repeatBean, shareBean);
    }

    public String getPriorityId() {
        if (bean == null) {
            String shareTimerKey = SharedPreferencesUtil.getString(SHARE_KEY);
            if (TextUtils.isEmpty(shareTimerKey)) {
                return "";
            }
            bean = GsonUtils.fromJson(shareTimerKey, ShareBean.class);
        }
        // The clue id is returned only before the bean's expiry passes; after that the result is
        // "".
        if (bean != null && !bean.checkTimeout()) {
            return bean.getPrivateClueId();
        }
        return "";
    }


    public boolean isCurrentPage(String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            return false;
        }
        if (bean == null) {
            String shareTimerKey = SharedPreferencesUtil.getString(SHARE_KEY);
            if (TextUtils.isEmpty(shareTimerKey)) {
                return false;
            }
            bean = GsonUtils.fromJson(shareTimerKey, ShareBean.class);
        }
        // True only when the target is the first resource of a bean that has not expired.
        if (bean != null && !bean.checkTimeout() && bean.getResourceList().size() > 0) {
            String firstTargetId = bean.getResourceList().get(0).getTargetId() != null ? bean.getResourceList().get(0).getTargetId() : null;
            if (targetId.equals(firstTargetId)) {
                return true;
            }
        }
        return false;
    }


    public static boolean currentPageFlag(String targetId) {
        return utils.isCurrentPage(targetId);
    }

}
