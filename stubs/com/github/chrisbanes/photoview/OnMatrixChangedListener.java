// Replacement for PhotoView 2 (com.github.chrisbanes.photoview): told the photo's displayed rectangle whenever the zoom or pan changes.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
