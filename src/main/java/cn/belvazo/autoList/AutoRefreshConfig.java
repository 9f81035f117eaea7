/*
 * Supplies refresh header and footer styling and a request URL hook. Each getter delegates to the
 * global config from AutoRefreshManager, unless this instance opted out or is itself the global
 * one. In those two cases it returns its own defaults: the URL unchanged, a null header and
 * footer, and emptyHeight. Subclasses override the getters to supply real values.
 */
package cn.belvazo.autoList;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public abstract class AutoRefreshConfig {
    /**
     * Sentinel meaning no height was given; the list module calls setHeaderHeight or
     * setFooterHeight only when the value differs from it.
     */
    public static final int emptyHeight = -999;//自定义一个空高度

    //是否使用全局实例的参数
    //如果当前就是全局实例，则使用自身参数
    private boolean useGlobalConfig = true;

    public AutoRefreshConfig(boolean useGlobal) {
        useGlobalConfig = useGlobal;
    }

    public AutoRefreshConfig() {
        useGlobalConfig = true;
    }

    private boolean useGlobal() {
        // The isMine check keeps the global instance from delegating to itself, which would
        // recurse without end.
        return useGlobalConfig && !isMine();
    }

    private boolean isMine() {
        return getGlobalConfig() == this;
    }

    private AutoRefreshConfig getGlobalConfig() {
        return AutoRefreshManager.getInstance().getConfig();
    }

    public String updateUrlParams(String url) {
        return useGlobal() ?
                getGlobalConfig().updateUrlParams(url) :
                url;
    }

    public RefreshHeader getRefreshHeader(Context context) {
        return useGlobal() ?
                getGlobalConfig().getRefreshHeader(context) :
                null;
    }

    public int getRefreshHeaderHeight() {
        return useGlobal() ?
                getGlobalConfig().getRefreshHeaderHeight() :
                emptyHeight;
    }

    boolean isEmptyHeaderHeight() {
        return getRefreshHeaderHeight() == emptyHeight;
    }

    public RefreshFooter getRefreshFooter(Context context) {
        return useGlobal() ?
                getGlobalConfig().getRefreshFooter(context) :
                null;
    }

    public int getRefreshFooterHeight() {
        return useGlobal() ?
                getGlobalConfig().getRefreshFooterHeight() :
                emptyHeight;
    }

    boolean isEmptyFooterHeight() {
        return getRefreshFooterHeight() == emptyHeight;
    }
}
