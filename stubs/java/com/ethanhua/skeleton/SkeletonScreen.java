// Stand-in for the Skeleton library (com.ethanhua:skeleton), written from the app's callers.
package com.ethanhua.skeleton;

/**
 * A placeholder shown in place of a view while its data loads.
 */
public interface SkeletonScreen {
    void show();

    void hide();
}
