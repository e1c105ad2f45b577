package uk.co.elririx.camera.view.rotation;

import android.graphics.Point;
import android.widget.FrameLayout;

import com.github.rongi.rotate_layout.layout.RotateLayout;

import uk.co.elririx.camera.view.OrientationManager.ScreenOrientation;

/**
 * Base class to create rotate animation of camera controls
 */
public abstract class RotateAnimator {

    /**
     * Animation that rotates a RotateLayout to the new screen orientation.
     *
     * @param newConfigOrientation      Current screen orientation
     * @param rotateLayout              Layout to rotate
     * @param layoutParams              Layout child layout params to animate to
     * @param currentOrientation        Current over all orientation screen orientation
     * @param previousOrientation       Previous over all orientation to animate from
     * @param orientationSize           Width or height of screen (depending on rotation)
     * @param childOrientationRotation  Rotation offset
     * @param fadeOutDuration           Duration of fade out animation
     * @param fadeInDuration            Duration of fade in animation
     */
    public abstract void animate(int newConfigOrientation,
                                 RotateLayout rotateLayout,
                                 FrameLayout.LayoutParams layoutParams,
                                 ScreenOrientation currentOrientation,
                                 ScreenOrientation previousOrientation,
                                 int orientationSize,
                                 Point childOrientationRotation,
                                 int fadeOutDuration,
                                 int fadeInDuration);
}
