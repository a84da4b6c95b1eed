// Stand-in for the Skeleton library (com.ethanhua:skeleton), written from the app's callers.
package com.ethanhua.skeleton;

import android.view.View;

/**
 * Entry point: Skeleton.bind(view).load(layout).shimmer(false).show().
 */
public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
