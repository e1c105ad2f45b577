package uk.co.elririx.camera.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * A class that handles UI element effects - for example expand (hit) areas, scale and slide
 * animations for views/UI elements.
 */
public class ViewEffects {

    /**
     * Animates a slide and sets an image resource after a delay.
     *
     * @param imageView The UI element (view) to set the image to
     * @param resourceId The resource id to set the image to, or -1 to keep the current image
     * @param slideValue The slide effect coordinate to apply
     * @param showImage Passed on to {@link #animateSlide} to pick the translation axis
     */
    public static void setImageResourceDelayed(final ImageView imageView, final int resourceId, int slideValue, boolean showImage)
    {
        // The slide always uses the elastic ease and starts at once. The image change follows 120
        // ms later, while the slide is still running.
        animateSlide(imageView, slideValue, showImage, true);

        // Set the image after a short delay
        if(resourceId != -1)
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageResource(resourceId);
                }
            }, 120);
    }

    /**
     * Handles a UI element's action on press.
     *
     * @param v The view to apply effect to
     * @param event The input event
     */
    public static void onPressScale(View v, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP change the scale. ACTION_MOVE, ACTION_CANCEL and other
        // actions leave it as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scaleDown(v);
                break;
            case MotionEvent.ACTION_UP:
                scaleUp(v);
                break;
        }
    }

    /**
     * Expands a view's (UI element) touch area

     * @param container The view to post the change on
     * @param target The view to expand the area for
     * @param deltas The extended area of touch
     */
    public static void expandTouchArea(final View container, final View target, final Rect deltas)
    {
        // Posted so that the hit rect is read after layout
        container.post(new Runnable() {
            @Override
            public void run() {
                Rect expandedRect = new Rect();
                target.getHitRect(expandedRect);
                // Each delta pushes its edge outward. For example, hit rect (10,10,50,50) with all
                // deltas 8 becomes (2,2,58,58).
                expandedRect.top -= deltas.top;
                expandedRect.left -= deltas.left;
                expandedRect.right += deltas.right;
                expandedRect.bottom += deltas.bottom;

                // A view holds a single TouchDelegate, so expanding two children of the same
                // parent keeps only the last one.
                if(View.class.isInstance(target.getParent()))
                    ((View)target.getParent()).setTouchDelegate(new TouchDelegate(expandedRect, target));
            }
        });
    }

    /**
     * Animates a view (UI element) using a slide effect
     *
     * @param target The view to apply slide effect to
     * @param translationValue The pixel value to slide by
     * @param absoluteRotation True rotates the view to translationValue, false rotates it by that much
     * @param withElasticEase Flags whether to apply spring-like slide animation
     */
    public static void animateSlide(View target, int translationValue, boolean absoluteRotation, Boolean withElasticEase)
    {
        ViewPropertyAnimatorCompat anim = ViewCompat.animate(target);
        if(absoluteRotation)
        {
            anim.rotation(translationValue);
        }
        else
        {
            anim.rotationBy(translationValue);
        }

        // withElasticEase is unboxed here, so a null value throws NullPointerException.
        if(withElasticEase) {
            anim.setDuration(400).setInterpolator(new OvershootInterpolator()).start();
        }
        else
            anim.setDuration(0).setInterpolator(null).start();
    }

    /**
     * Applies a spring-like scale down animation to a view (UI element)
     *
     * @param targetView The view to scale down
     */
    private static void scaleDown(View targetView) {
        // Shrinks the view to 88% of its size. The overshoot interpolator gives the spring-like
        // feel.
        targetView.animate().scaleX(0.88f).scaleY(0.88f).setDuration(300).setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * Applies a spring-like scale up animation to a view (UI element)
     *
     * @param targetView The view to scale up
     */
    private static void scaleUp(View targetView) {
        // Returns to full size, with the same 300 ms duration and overshoot as scaleDown.
        targetView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new OvershootInterpolator()).start();
    }
}
