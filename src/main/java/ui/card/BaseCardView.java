package ui.card;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import uk.co.elririx.dynamicviewbuilder.interfaces.StartIntentListener;

/**
 * Base of the dynamic views: one card built on an inflated container view, with a title and an
 * id that the owning container uses to find it and to route intents and their results.
 */
public abstract class BaseCardView {

    /**
     * The card's background. Setting a background drawable resets the view's padding, so the
     * padding the layout gave the container is kept and applied again.
     */
    public static class Padding {
        private final Integer backgroundResId;

        private Padding(Integer backgroundResId) {
            this.backgroundResId = backgroundResId;
        }

        /**
         * @param backgroundResId the background drawable, or null to keep the layout's background
         */
        public static Padding of(@Nullable @DrawableRes Integer backgroundResId) {
            return new Padding(backgroundResId);
        }

        void applyTo(View view) {
            if (backgroundResId == null)
                return;

            final int left = view.getPaddingLeft();
            final int top = view.getPaddingTop();
            final int right = view.getPaddingRight();
            final int bottom = view.getPaddingBottom();
            view.setBackgroundResource(backgroundResId);
            view.setPadding(left, top, right, bottom);
        }
    }

    protected Activity activity;
    protected int id;
    protected View containerView;
    /**
     * Set by the owning container. Views pass their intents to it rather than starting them.
     */
    protected StartIntentListener intentListener;

    private final String titleText;

    public BaseCardView(@NonNull Activity activity, @IdRes int id, @NonNull View containerView, @NonNull Padding padding,
                        @IdRes int titleId, @Nullable String titleText) {
        if (containerView == null) {
            throw new IllegalArgumentException("containerView must not be null");
        }

        this.activity = activity;
        this.id = id;
        this.containerView = containerView;
        this.titleText = titleText;

        padding.applyTo(containerView);

        final TextView title = containerView.findViewById(titleId);
        if (title != null) {
            title.setText(titleText);
        }
    }

    public int getId() {
        return id;
    }

    public View getContainerView() {
        return containerView;
    }

    public void setIntentListener(StartIntentListener intentListener) {
        this.intentListener = intentListener;
    }

    /**
     * Sets the card's visibility. A GONE card takes no room in the layout.
     *
     * @param visibility one of {@link View}'s visibility constants
     * @param visible handed on to subclasses, which clear what the card shows when it is false
     */
    public void setItemVisibility(int visibility, boolean visible) {
        containerView.setVisibility(visibility);
    }

    /**
     * Receives the result of an intent this card started. Cards that start no intents leave it
     * unhandled.
     *
     * @return true if the card handled the result
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s %d (%s)", getClass().getSimpleName(), id, titleText);
    }
}
