/*
 * Builds a pull-to-refresh, load-more RecyclerView list and fills it page by page, either from an
 * HTTP endpoint or from a subclass in local mode. getConvertView inflates the layout and runs
 * init, which sets the listeners, applies the global styling, attaches the adapter and, by
 * default, starts the first refresh. Both gestures go through fetch. A network result is parsed
 * into T and turned into rows by getList. updateStatus then moves the page, toggles the empty view
 * and ends the animations. Settings read in getConvertView or init must be set before it runs.
 */
package cn.belvazo.autoList;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.view.ChatLoadingProgressDialog;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//下拉刷新视图
public abstract class AutoRefreshListModule<T> {

    /**
     * Tells the adapter whether a batch replaces the rows (refresh) or is appended (more), and
     * tells updateStatus how to move the page counter.
     */
    public enum WHAT {
        refresh,//刷新数据
        more//加载更多
    }

    public abstract AutoDataAdapter getAdapter(Context context);

    /**
     * Extracts the rows from a parsed response; if it returns null, onResult ignores the response
     * entirely.
     */
    public abstract List getList(T result);

    public abstract String getTimeStamp(T result);

    /**
     * Total row count reported by the response; zero or less is read as unknown by updateStatus.
     */
    public abstract int getTotal(T result);

    //本地数据时由子类实现加载
    protected void getLocList(int pageNo, int pageSize, WHAT what) {
    }

    /**
     * Hook on the URL after the paging placeholders are filled; the global config's
     * updateUrlParams still runs on its output in fetch.
     */
    public String onUpdateUrl(String url) {
        return url;
    }

    private String url;
    //链接地址
    private AutoDataAdapter adapter;
    //数据适配器
    private int firstPage = 1;
    //第一页是几
    private int page = firstPage;
    //页码
    private int pageSize = 10;
    //每页显示个数
    private String timeStamp = "";
    //按时间戳加载
    private LinearLayout layout_empty, ll_content;
    //数据为空
    protected Gson gson = new Gson();
    //解析JSON用
    private SmartRefreshLayout refreshLayout;

    private RecyclerView refreshListView;
    //刷新对象
    private int dividerColor = Color.parseColor("#f1f2f6");
    /**
     * In pixels, passed straight to the divider, which reserves this much space under every row.
     */
    private int dividerHeight = 1;
    /**
     * When every row is loaded, true keeps load-more enabled so the footer can show its
     * no-more-data state; false just disables load-more.
     */
    private boolean showEmptyText = false;
    private boolean showLoadingDialog = true;
    private Context context;
    //上下文
    private Dialog loadingDialog;

    /**
     * Read in init, so changing it after getConvertView does not affect the first load.
     */
    private boolean autoLoadFirst = true;//是否自动加载第一页

    /**
     * Horizontal list padding in raw pixels; null selects 20dp converted to pixels.
     */
    private Integer listPadding = null;//为null时使用默认内边距

    public boolean isAutoLoadFirst() {
        return autoLoadFirst;
    }

    public AutoRefreshListModule setAutoLoadFirst(boolean autoLoadFirst) {
        this.autoLoadFirst = autoLoadFirst;
        return this;
    }

    public boolean isShowLoadingDialog() {
        return showLoadingDialog;
    }

    public AutoRefreshListModule setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public AutoRefreshListModule setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public void setListPadding(Integer listPadding) {
        this.listPadding = listPadding;
    }

    public AutoRefreshListModule setFirstPage(int firstPage) {
        this.firstPage = firstPage;
        return this;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public AutoRefreshListModule setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public AutoRefreshListModule setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        return this;
    }

    public Context getContext() {
        return context;
    }

    private String des;
    //请求描述

    public AutoRefreshListModule setShowEmptyText(boolean showEmptyText) {
        this.showEmptyText = showEmptyText;
        return this;
    }

    public AutoRefreshListModule(String des, Context context, String url) {
        this.context = context;
        this.des = des;
        this.url = url;
    }

    public AutoRefreshListModule(String des, Context context, String url, int firstPage) {
        this.context = context;
        this.des = des;
        this.firstPage = firstPage;
        this.url = url;
    }

    //是否使用本地数据
    private boolean isLocation = false;

    void setIsLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }

    /**
     * Local-mode constructor: with no URL, fetch sends every load to getLocList.
     */
    public AutoRefreshListModule(String des, Context context) {
        this.context = context;
        this.des = des;
        this.isLocation = true;
    }

    public View getConvertView() {
        return getConvertView("暂无数据");
    }

    public View getEmptyView(Context context) {
        //空视图，直接返回
        return null;
    }

    /**
     * Layout inflated as the empty view when getEmptyView returns null; the default 0 cannot be
     * inflated, so the text view is used instead.
     */
    public int getEmptyViewId() {
        //空视图，直接返回
        return 0;
    }

    /**
     * Must run once before any load result arrives, because updateStatus uses the views found
     * here, and it starts the first refresh when autoLoadFirst is set.
     */
    public View getConvertView(String empty_text) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_auto_refresh_list_module, null);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ll_content = view.findViewById(R.id.ll_content);
        layout_empty = view.findViewById(R.id.layout_empty);
        //空view
        View emptyView = getEmptyView(context);
        if (emptyView == null) {
            try {
                // Inflation failures, such as for the default id 0, are swallowed so that the
                // empty text is shown instead.
                emptyView = LayoutInflater.from(context).inflate(getEmptyViewId(), null);
            } catch (Exception e) {

            }
        }
        if (emptyView != null) {
            layout_empty.removeAllViews();
            layout_empty.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            TextView empty_tv = view.findViewById(R.id.empty_tv);
            empty_tv.setText(StringUtils.isTrimEmpty(empty_text) ? "暂无数据" : empty_text);
        }
        refreshListView = view.findViewById(R.id.refreshListView);
        //dp转px
        int padding = ChatDensityUtil.dip2px(20f);
        if (listPadding != null) {
            // listPadding is used in raw pixels, unlike the default, which converts 20dp.
            padding = listPadding;
        }
        refreshListView.setPadding(padding, refreshListView.getPaddingTop(), padding, refreshListView.getPaddingBottom());
        // With HORIZONTAL, the divider draws a band of dividerHeight pixels under each row,
        // spanning the padded list width.
        RecycleViewDivider decoration = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, dividerHeight, dividerColor);
        refreshListView.addItemDecoration(decoration);
        // This is a static SmartRefreshLayout setting shared by every layout in the process that
        // falls back to the default footer.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
        init();
        return view;
    }


    public AutoRefreshConfig getAutoRefreshConfig() {
        return AutoRefreshManager.getInstance().getConfig();
    }

    private void init() {
        //下拉刷新响应
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                AutoRefreshListModule.this.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                AutoRefreshListModule.this.onLoadMore();
            }
        });
        // Lets load-more trigger even when the first page does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        //设置样式
        AutoRefreshConfig autoRefreshConfig = getAutoRefreshConfig();
        // A header or footer from the config replaces the layout's own only when it is non-null,
        // and heights are applied only when they differ from the emptyHeight sentinel.
        if (autoRefreshConfig != null) {
            RefreshHeader refreshHeader = autoRefreshConfig.getRefreshHeader(context);
            if (refreshHeader != null) {
                refreshLayout.setRefreshHeader(refreshHeader);
            }

            if (!autoRefreshConfig.isEmptyHeaderHeight()) {
                refreshLayout.setHeaderHeight(autoRefreshConfig.getRefreshHeaderHeight());
            }

            RefreshFooter refreshFooter = autoRefreshConfig.getRefreshFooter(context);
            if (refreshFooter != null) {
                refreshLayout.setRefreshFooter(refreshFooter);
            }

            if (!autoRefreshConfig.isEmptyFooterHeight()) {
                refreshLayout.setFooterHeight(autoRefreshConfig.getRefreshFooterHeight());
            }
        }
        refreshLayout.setEnableAutoLoadMore(true);
        refreshListView.setLayoutManager(new LinearLayoutManager(context));
        // getAdapter is called once here, and every later load writes into the adapter it returns.
        adapter = getAdapter(context);
        if (adapter != null)
            refreshListView.setAdapter(adapter.getAdapter());
        if (autoLoadFirst) {
            // Runs after the adapter is attached, because the result path writes rows into it.
            onRefresh();
        }
    }

    private String getUrl(String url, int page, int pageSize, String timeStamp) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("pageSize", "" + pageSize);
        map.put("timeStamp", "" + timeStamp);
        // Fills the page, pageSize and timeStamp entries for AutoRefreshUtil to substitute into
        // the URL, then passes the result through onUpdateUrl.
        return onUpdateUrl(AutoRefreshUtil.replaceUrlParams(url, map));
    }

    //下拉刷新响应
    public void onRefresh() {
        // Resetting these first makes every refresh request firstPage with an empty timeStamp.
        page = firstPage;
        timeStamp = "";
        fetch(WHAT.refresh);
    }

    /**
     * Called after the adapter has taken the batch, so isEmpty and isFull reflect the merged rows.
     */
    protected void updateStatus(String timeStamp, int total, WHAT what) {
        if (what == WHAT.refresh) {
            //刷新成功，设置回第一页
            page = firstPage;
        } else {
            // The only place a load-more advances the page, e.g. page 1 becomes 2 once page 2 has
            // arrived.
            page++;
        }
        this.timeStamp = StringUtils.replaceNull(timeStamp);
        ll_content.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        layout_empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);

        if (what == WHAT.refresh) {
            //刷新成功，移动
            refreshListView.scrollToPosition(0);
        }
        // Example with pageSize 10: a total of 25 after 20 rows is not full. With a total of 0,
        // isFull is true for any list, but if the last batch had 10 rows, checkFull clears it and
        // load-more stays on. A batch of 7 ends paging.
        boolean isFull = adapter.isFull(total);
        //已有数据但未返回总数，且该页数据已满，尝试加载更多
        if (!adapter.isEmpty() && total <= 0 && adapter.checkFull(pageSize)) {
            isFull = false;
        }

        //如果数据都被加载了，显示没有更多数据
        if (isFull) {
            //开启加载更多，显示没有更多数据
            refreshLayout.resetNoMoreData();
            // The list is complete, so load-more stays enabled only to show the no-more-data
            // footer when showEmptyText is set.
            refreshLayout.setEnableLoadMore(showEmptyText);
            if (what == WHAT.refresh) {
                refreshLayout.finishRefresh();
                if (showEmptyText) {
                    refreshLayout.finishRefreshWithNoMoreData();
                }
                refreshLayout.finishLoadMore();
            } else {

                refreshLayout.finishLoadMore();
                if (showEmptyText) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshLayout.finishRefresh();

            }

        } else {
            // More pages may exist, so load-more is re-enabled and both animations end.
            refreshLayout.setEnableLoadMore(true);
            if (what == WHAT.refresh) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            } else {
                //加载成功
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * getList is called even for a null result. A null list leaves the adapter, the page and the
     * running animations unchanged.
     */
    private void onResult(T result, WHAT what) {
        List list = getList(result);
        if (list != null) {
            adapter.updateData(list, what);
            if (result != null) {
                String timeStamp = getTimeStamp(result);
                int total = getTotal(result);
                updateStatus(timeStamp, total, what);
            }
        }
    }


    public void notifyDataSetInvalidated() {
        if (adapter != null) {
            adapter.getAdapter().notifyDataSetInvalidated();
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.getAdapter().notifyDataSetChanged();
        }
    }

    public void onLoadMore() {
        fetch(WHAT.more);
    }


    private void fetch(final WHAT what) {
        if (isLocation) {
            fetchLoc(what);
            return;
        }
        // The page is only computed here, not stored; updateStatus stores it after success.
        int page = what == WHAT.refresh ? firstPage : this.page + 1;
        // The global config's updateUrlParams runs on the URL already passed through onUpdateUrl.
        String updateUrl = AutoRefreshManager.getInstance().getConfig().updateUrlParams(getUrl(url,
                page,
                pageSize,
                timeStamp));
        if (showLoadingDialog) {
            showLoading();
        }
        ChatHttpHelper.obtain().get(updateUrl, null, new ChatExceptionHttpCallback<T>() {
            @Override
            protected Class<?> analysisClazzInfo(Object data) {
                // The callback parses the response into the class that getClassOfT resolves.
                return AutoRefreshListModule.this.getClassOfT();
            }

            @Override
            protected void render(T data) throws Exception {
                // The dialog is closed only after the rows and status have been updated.
                AutoRefreshListModule.this.onResult(data, what);
                if (showLoadingDialog) {
                    closeLoading();
                }
            }

            @Override
            protected void renderError(String code) throws Exception {
                if (showLoadingDialog) {
                    closeLoading();
                }
                // On failure both animations stop and the page stays unchanged, so the next
                // load-more asks for the same page again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, ExtraParam.createExtraParam(ChatStringUtils.replaceNull(des)));
    }

    private void fetchLoc(WHAT what) {
        // Same page rule as the network path; the subclass later reports the batch through
        // onLocResult.
        int page = what == WHAT.refresh ? firstPage : this.page + 1;
        getLocList(page, pageSize, what);
    }

    void onLocResult(List sourceList, WHAT what) {
        adapter.updateData(sourceList, what);
        // Local data has no total or timestamp, so paging ends once a batch is smaller than
        // pageSize or the list is empty.
        updateStatus("", 0, what);
    }

    //获取JSON数据中的泛型类
    public Class<T> getClassOfT() {
        try {
            // Reads the type argument of the runtime class's direct superclass. This works when
            // the subclass extends it with a plain class, e.g. AutoRefreshListModule<PageResult>.
            // A raw superclass, or an argument that is itself generic or a type variable, makes a
            // cast fail, and null is returned.
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            @SuppressWarnings("unchecked")
            Class<T> clazz = (Class<T>) pt.getActualTypeArguments()[0];
            return clazz;
        } catch (ClassCastException e) {
            return null;
        }
    }

    private T parseJson(String json) {
        Class<T> clazz = getClassOfT();
        if (clazz != null) {
            return gson.fromJson(json, clazz);
        }
        return null;
    }

    public void showLoading() {
        // Each call replaces loadingDialog; closeLoading dismisses whichever dialog it holds and
        // then clears it.
        loadingDialog = ChatLoadingProgressDialog.createLoadingDialog(context);
        DialogUtils.showingDialog(loadingDialog);
    }

    public void closeLoading() {
        DialogUtils.dismissingDialog(loadingDialog);
        loadingDialog = null;
    }

    public class RecycleViewDivider extends RecyclerView.ItemDecoration {
        private Paint mPaint;
        /**
         * Space reserved below each row, in pixels.
         */
        private int mDividerHeight = 2;
        private Drawable mDivider;
        private int mOrientation;
        private final int[] ATTRS = new int[]{android.R.attr.listDivider};


        public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
            this(context, orientation);
            mDividerHeight = dividerHeight;
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(dividerColor);
            //设置样式
            mPaint.setStyle(Paint.Style.FILL);
        }

        public RecycleViewDivider(Context context, int orientation, int drawableId) {
            this(context, orientation);
            mDivider = ContextCompat.getDrawable(context, drawableId);
            // The drawable's intrinsic height becomes the divider height, and no paint is created
            // on this path.
            mDividerHeight = mDivider.getIntrinsicHeight();
        }


        public RecycleViewDivider(Context context, int orientation) {
            if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
                throw new IllegalArgumentException("请输入正确的参数！");
            }
            mOrientation = orientation;

            // Loads the theme's listDivider drawable; on the colour path, both this drawable and
            // the paint are drawn.
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Reserves mDividerHeight pixels below every row, including the last one.
            outRect.set(0, 0, 0, mDividerHeight);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // 绘制 Divider
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                //竖直方向的
                drawVertical(c, parent);
            } else {
                //水平方向的
                drawHorizontal(c, parent);
            }

        }


        private void drawHorizontal(Canvas c, RecyclerView parent) {
            // Here top and bottom are the x bounds, from the left padding to the width minus the
            // right padding. left and right are the y bounds of a band that starts under each
            // child's bottom margin.
            int top = parent.getPaddingLeft();
            int bottom = parent.getMeasuredWidth() - parent.getPaddingRight();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getBottom() + layoutParams.bottomMargin;
                int right = left + mDividerHeight;
                if (mDivider != null) {
                    mDivider.setBounds(top, left, bottom, right);
                    mDivider.draw(c);
                }

                if (mPaint != null) {
                    c.drawRect(top, left, bottom, right, mPaint);
                }
            }
        }

        private void drawVertical(Canvas c, RecyclerView parent) {
            // Draws a band mDividerHeight wide to the right of each child's right margin, spanning
            // the padded height.
            int top = parent.getPaddingTop();
            int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + layoutParams.rightMargin;
                int right = left + mDividerHeight;
                if (mDivider != null) {
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                if (mPaint != null) {
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }

    }
}
