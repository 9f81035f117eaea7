/*
 * Feeds a refresh list with data that a subclass loads itself instead of over HTTP. A refresh or
 * load-more reaches onGetList with the page to load. The subclass answers by calling setResult
 * with that batch and the same WHAT. The batch then goes to the adapter, and the status is updated
 * with no total, so paging continues only while batches fill a page.
 */
package cn.belvazo.autoList;

import android.content.Context;

import java.util.List;

//列表本地数据的下拉列表
public abstract class AutoRefreshListLocModule<T> extends AutoRefreshListModule {

    private AutoDataAdapter autoDataAdapter;

    public AutoRefreshListLocModule(String tag, Context context, AutoDataAdapter<T> autoDataAdapter) {
        super(tag, context);
        this.autoDataAdapter = autoDataAdapter;
        setIsLocation(true);
    }

    @Override
    public AutoDataAdapter getAdapter(Context context) {
        return autoDataAdapter;
    }

    @Override
    protected void getLocList(int pageNo, int pageSize, AutoRefreshListModule.WHAT what) {
        onGetList(pageNo, pageSize, what);
    }

    public abstract void onGetList(int pageNo, int pageSize, AutoRefreshListModule.WHAT what);

    public void setResult(List<T> sourceList, WHAT what) {
        onLocResult(sourceList, what);
    }

    /**
     * These stubs are never reached in local mode, because only the network result path calls
     * getList, getTotal and getTimeStamp.
     */
    @Override
    public List getList(Object result) {
        return null;
    }

    @Override
    public int getTotal(Object result) {
        return 0;
    }

    @Override
    public String getTimeStamp(Object result) {
        return null;
    }
}
