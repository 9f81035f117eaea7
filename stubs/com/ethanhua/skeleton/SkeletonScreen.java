// Replacement for Skeleton (com.ethanhua.skeleton): a placeholder screen that is shown while content loads.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
