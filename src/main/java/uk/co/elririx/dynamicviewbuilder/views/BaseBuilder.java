package uk.co.elririx.dynamicviewbuilder.views;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

/**
 * Builder Class
 *
 * Standard elements for all view builders (activity, view id, container view)
 */
public abstract class BaseBuilder<T> {

    protected Activity activity;
    protected @IdRes int viewId;
    protected @NonNull View containerView;
    /**
     * Passed to each view as its background resource id. Nothing here sets it, so it stays null
     * unless a subclass assigns it.
     */
    protected Integer backgroundResId;

    public BaseBuilder(Activity activity, @IdRes int viewId, @NonNull View containerView) {
        this.activity = activity;
        this.viewId = viewId;
        this.containerView = containerView;
    }
}
