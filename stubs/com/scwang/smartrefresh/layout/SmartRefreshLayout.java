// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// the layout is the 2.x SmartRefreshLayout; 1.x headers, footers, creators and listeners are bridged to it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.impl.RefreshBridge;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(final DefaultRefreshHeaderCreator creator) {
        // The creator is set on the 2.x class. The 1.x creator gets null instead of the layout
        // when the 2.x layout asking for a header is not a 1.x RefreshLayout, unlike
        // SmartRefreshLayout 1.1, which always passes its own layout.
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(creator == null ? null
                : new com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator() {
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                return RefreshBridge.toKernel(creator.createRefreshHeader(context, RefreshBridge.layout(layout)));
            }
        });
    }

    public static void setDefaultRefreshFooterCreator(final DefaultRefreshFooterCreator creator) {
        // Like the header creator above, the 1.x footer creator gets null for the layout when the
        // asking 2.x layout is not a 1.x RefreshLayout.
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshFooterCreator(creator == null ? null
                : new com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator() {
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                return RefreshBridge.toKernel(creator.createRefreshFooter(context, RefreshBridge.layout(layout)));
            }
        });
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        super.setRefreshHeader(RefreshBridge.toKernel(header));
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header, int width, int height) {
        super.setRefreshHeader(RefreshBridge.toKernel(header), width, height);
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        super.setRefreshFooter(RefreshBridge.toKernel(footer));
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer, int width, int height) {
        super.setRefreshFooter(RefreshBridge.toKernel(footer), width, height);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(listener == null ? null : new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        super.setOnRefreshLoadMoreListener(listener == null ? null : new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(final OnMultiPurposeListener listener) {
        super.setOnMultiListener(listener == null ? null : new com.scwang.smart.refresh.layout.listener.OnMultiListener() {
            @Override
            public void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The 1.x listener gets null here when the moving header is a 2.x header that is
                // neither a 1.x RefreshHeader nor wrapped by RefreshBridge, unlike 1.1, where it
                // gets the header set on the layout.
                listener.onHeaderMoving(RefreshBridge.header(header), isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onHeaderReleased(com.scwang.smart.refresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {
                listener.onHeaderReleased(RefreshBridge.header(header), headerHeight, maxDragHeight);
            }

            @Override
            public void onHeaderStartAnimator(com.scwang.smart.refresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {
                listener.onHeaderStartAnimator(RefreshBridge.header(header), headerHeight, maxDragHeight);
            }

            @Override
            public void onHeaderFinish(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean success) {
                listener.onHeaderFinish(RefreshBridge.header(header), success);
            }

            @Override
            public void onFooterMoving(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // The footer callbacks likewise pass null for a 2.x footer that is neither a 1.x
                // RefreshFooter nor wrapped by RefreshBridge.
                listener.onFooterMoving(RefreshBridge.footer(footer), isDragging, percent, offset, footerHeight, maxDragHeight);
            }

            @Override
            public void onFooterReleased(com.scwang.smart.refresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight) {
                listener.onFooterReleased(RefreshBridge.footer(footer), footerHeight, maxDragHeight);
            }

            @Override
            public void onFooterStartAnimator(com.scwang.smart.refresh.layout.api.RefreshFooter footer, int footerHeight, int maxDragHeight) {
                listener.onFooterStartAnimator(RefreshBridge.footer(footer), footerHeight, maxDragHeight);
            }

            @Override
            public void onFooterFinish(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean success) {
                listener.onFooterFinish(RefreshBridge.footer(footer), success);
            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }

            @Override
            public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                       com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                                       com.scwang.smart.refresh.layout.constant.RefreshState newState) {
                listener.onStateChanged(SmartRefreshLayout.this, RefreshState.from(oldState), RefreshState.from(newState));
            }
        });
        return this;
    }
}
