// Replacement for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): 1.x API over the served 2.x kernel (com.scwang.smart.refresh);
// converts layouts, headers, footers and kernels between the 1.x and the 2.x types.
package com.scwang.smartrefresh.layout.impl;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class RefreshBridge {
    private RefreshBridge() {
    }

    public static RefreshLayout layout(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // Gives null for a 2.x layout that is not a 1.x RefreshLayout, such as a plain 2.x
        // SmartRefreshLayout, so 1.x callbacks made through here get a null layout.
        return layout instanceof RefreshLayout ? (RefreshLayout) layout : null;
    }

    public static com.scwang.smart.refresh.layout.api.RefreshHeader toKernel(RefreshHeader header) {
        if (header == null) {
            return null;
        }
        if (header instanceof com.scwang.smart.refresh.layout.api.RefreshHeader) {
            return (com.scwang.smart.refresh.layout.api.RefreshHeader) header;
        }
        return new RefreshHeaderWrapper(header);
    }

    public static com.scwang.smart.refresh.layout.api.RefreshFooter toKernel(RefreshFooter footer) {
        if (footer == null) {
            return null;
        }
        if (footer instanceof com.scwang.smart.refresh.layout.api.RefreshFooter) {
            return (com.scwang.smart.refresh.layout.api.RefreshFooter) footer;
        }
        return new RefreshFooterWrapper(footer);
    }

    public static RefreshHeader header(com.scwang.smart.refresh.layout.api.RefreshHeader header) {
        if (header instanceof RefreshHeaderWrapper) {
            return ((RefreshHeaderWrapper) header).getWrapped();
        }
        return header instanceof RefreshHeader ? (RefreshHeader) header : null;
    }

    public static RefreshFooter footer(com.scwang.smart.refresh.layout.api.RefreshFooter footer) {
        if (footer instanceof RefreshFooterWrapper) {
            return ((RefreshFooterWrapper) footer).getWrapped();
        }
        return footer instanceof RefreshFooter ? (RefreshFooter) footer : null;
    }

    public static RefreshKernel kernel(com.scwang.smart.refresh.layout.api.RefreshKernel kernel) {
        return kernel == null ? null : new RefreshKernelWrapper(kernel);
    }

    public static com.scwang.smart.refresh.layout.api.RefreshKernel toKernel(RefreshKernel kernel) {
        // Only a kernel made by kernel() unwraps; any other 1.x kernel becomes null.
        return kernel instanceof RefreshKernelWrapper ? ((RefreshKernelWrapper) kernel).getWrapped() : null;
    }
}
