/*
 * Moves a RotateLayout to a new screen orientation in two timed phases. First it slides the layout
 * by an offset chosen from the configuration orientation and the old and new orientations, while
 * fading it out. When that ends, it restores the position, re-applies the layout params, sets the
 * angle, parks the layout just outside the screen edge for the new orientation, and slides it in
 * while fading it back. computeOffset supplies the first slide and placeLayout the parking spot;
 * any combination they do not list leaves the layout where it is.
 */
package uk.co.elririx.camera.view.rotation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import com.github.rongi.rotate_layout.layout.RotateLayout;

import uk.co.elririx.camera.view.OrientationManager;
import uk.co.elririx.camera.view.OrientationManager.ScreenOrientation;

/**
 * Rotate layout animator that moves the view off screen before rotating in a direction bases on
 * which side the layout is.
 */
public class LayoutRotateAnimator extends RotateAnimator {

    @Override
    public void animate(int configOrientation,
                        final RotateLayout rotateLayout,
                        final FrameLayout.LayoutParams layoutParams,
                        final ScreenOrientation currentOrientation,
                        final ScreenOrientation previousOrientation,
                        final int orientationSize,
                        final Point childOrientationRotation,
                        int fadeOutDuration,
                        final int fadeInDuration) {

        // This is a relative slide for the fade-out. For example, in a landscape configuration
        // going from PORTRAIT to LANDSCAPE with a 400 px wide layout, the offset is (-400, 0).
        Point offset = this.computeOffset(configOrientation, currentOrientation, previousOrientation, rotateLayout);
        final float startX = rotateLayout.getX();
        // Position to restore after the fade-out. For REVERSED_PORTRAIT, Y is orientationSize
        // instead of the current Y, although placeLayout sets Y again for both portrait
        // orientations when the configuration is portrait or landscape.
        final float startY = currentOrientation == ScreenOrientation.REVERSED_PORTRAIT ? orientationSize : rotateLayout.getY();

        // translationXBy and translationYBy add to the current translation, so any translation
        // left from an earlier animation carries into this slide.
        rotateLayout.animate()
                .setDuration(fadeOutDuration)
                .translationXBy(offset.x)
                .translationYBy(offset.y)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // setX and setY undo the slide by adjusting translation against the
                        // current left and top. The new layout params only move the view at the
                        // next layout pass.
                        rotateLayout.setX(startX);
                        rotateLayout.setY(startY);
                        rotateLayout.setLayoutParams(layoutParams);

                        // configOrientation is captured from the call, so the angle and placement
                        // use the configuration as it was at call time, not at animation end.
                        int rotationDegrees = OrientationManager.getRotationDegrees(configOrientation, currentOrientation);
                        rotateLayout.setAngle(rotationDegrees);
                        // Parks the layout just beyond the edge it enters from, setting one axis
                        // and zeroing the other axis's translation.
                        placeLayout(configOrientation, currentOrientation, orientationSize, rotateLayout);

                        // The fade-in sets absolute translations of minus the
                        // childOrientationRotation point, so (30, 10) ends at (-30, -10) from the
                        // laid-out spot. setListener(null) clears the listener, which a view's
                        // property animator keeps across animations, so this end handler does not
                        // run again when the fade-in ends.
                        rotateLayout.animate()
                                .setDuration(fadeInDuration)
                                .translationX(0 - childOrientationRotation.x)
                                .translationY(0 - childOrientationRotation.y)
                                .alpha(1.0f)
                                .setListener(null);
                    }
                });
    }

    /**
     * Calculate an offset to move the view of screen based on the size of its current position and
     * target position.
     *
     * @param orientation                   Current screen orientation
     * @param currentOrientation            Current layout orientation
     * @param previousOrientation           Previous overall orientation to animation from
     * @param childView                     Layout child
     * @return                              Offset to apply as translation
     */
    private Point computeOffset(final int orientation,
                                final ScreenOrientation currentOrientation,
                                final ScreenOrientation previousOrientation,
                                final View childView) {
        // Offsets stay 0 for any case not listed, including an unchanged orientation or a
        // configuration that is neither portrait nor landscape, and the layout then fades out in
        // place. Both orientations must be non-null, since switching on a null enum throws a
        // NullPointerException.
        int offsetX = 0;
        int offsetY = 0;

        switch (orientation) {
            // In a landscape configuration, leaving a portrait side slides the layout one width,
            // left from PORTRAIT and right from REVERSED_PORTRAIT, while leaving a landscape side
            // moves it vertically.
            case Configuration.ORIENTATION_LANDSCAPE:
                switch (previousOrientation) {
                    case LANDSCAPE:
                        switch (currentOrientation) {
                            case PORTRAIT:
                                offsetY = -childView.getHeight();
                                break;
                            case REVERSED_PORTRAIT:
                                offsetY = -childView.getHeight();
                                break;
                        }
                        break;
                    case REVERSED_LANDSCAPE:
                        switch (currentOrientation) {
                            case PORTRAIT:
                                // With a width of 300 and a height of 100, this gives 300 + 100 *
                                // 2 = 500 px down.
                                offsetY = childView.getWidth() + ( childView.getHeight() * 2 );
                                break;
                            case REVERSED_PORTRAIT:
                                // Twice the height, so a 100 px tall layout moves 200 px down.
                                offsetY = childView.getHeight() * 2;
                                break;
                        }
                        break;
                    case PORTRAIT:
                        switch (currentOrientation) {
                            case LANDSCAPE:
                                offsetX = -childView.getWidth();
                                break;
                            case REVERSED_LANDSCAPE:
                                offsetX = -childView.getWidth();
                                break;
                        }
                        break;
                    case REVERSED_PORTRAIT:
                        switch (currentOrientation) {
                            case LANDSCAPE:
                                offsetX = childView.getWidth();
                                break;
                            case REVERSED_LANDSCAPE:
                                offsetX = childView.getWidth();
                                break;
                        }
                        break;
                }
                break;
            // In a portrait configuration, leaving a landscape side moves the layout sideways by
            // one width for PORTRAIT or two for REVERSED_PORTRAIT, right from LANDSCAPE and left
            // from REVERSED_LANDSCAPE. Leaving a portrait side moves it vertically by one height,
            // up from PORTRAIT and down from REVERSED_PORTRAIT.
            case Configuration.ORIENTATION_PORTRAIT:
                switch (previousOrientation) {
                    case LANDSCAPE:
                        switch (currentOrientation) {
                            case PORTRAIT:
                                offsetX = childView.getWidth();
                                break;
                            case REVERSED_PORTRAIT:
                                offsetX = childView.getWidth() * 2;
                                break;
                        }
                        break;
                    case REVERSED_LANDSCAPE:
                        switch (currentOrientation) {
                            case PORTRAIT:
                                offsetX = -childView.getWidth();
                                break;
                            case REVERSED_PORTRAIT:
                                offsetX = -childView.getWidth() * 2;
                                break;
                        }
                        break;
                    case PORTRAIT:
                        switch (currentOrientation) {
                            case LANDSCAPE:
                                offsetY = -childView.getHeight();
                                break;
                            case REVERSED_LANDSCAPE:
                                offsetY = -childView.getHeight();
                                break;
                        }
                        break;
                    case REVERSED_PORTRAIT:
                        switch (currentOrientation) {
                            case LANDSCAPE:
                                offsetY = childView.getHeight();
                                break;
                            case REVERSED_LANDSCAPE:
                                offsetY = childView.getHeight();
                                break;
                        }
                        break;
                }
                break;
        }

        return new Point(offsetX, offsetY);
    }

    /**
     * Place the layout in the right location, for example off screen to the left,
     * right, bottom or top depending on where it is supposed to animate from.
     * @param orientation       Overall orientation
     * @param layoutOrientation Layout screen orientation
     * @param orientationSize   Width or height (depending on rotation) of screen
     */
    private void placeLayout(final int orientation,
                             final ScreenOrientation layoutOrientation,
                             final int orientationSize,
                             final RotateLayout view) {
        // Each case sets the absolute position on one axis through setX or setY and zeroes
        // translation on the other. With orientationSize 1920 and a 120 px tall view,
        // REVERSED_PORTRAIT puts Y at 2040 and PORTRAIT puts it at -120. Configurations other than
        // portrait or landscape leave the view untouched.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                switch (layoutOrientation) {
                    case PORTRAIT:
                        view.setTranslationX(0);
                        view.setY(0 - view.getHeight());
                        break;
                    case REVERSED_PORTRAIT:
                        view.setTranslationX(0);
                        view.setY(orientationSize + view.getHeight());
                        break;
                    case LANDSCAPE:
                        view.setTranslationY(0);
                        view.setX(orientationSize + view.getWidth());
                        break;
                    case REVERSED_LANDSCAPE:
                        view.setTranslationY(0);
                        view.setX( 0 - view.getWidth());
                        break;
                }
                break;
            // Placement here matches the portrait configuration case for case.
            case Configuration.ORIENTATION_LANDSCAPE:
                switch (layoutOrientation) {
                    case PORTRAIT:
                        view.setTranslationX(0);
                        view.setY(0 - view.getHeight());
                        break;
                    case REVERSED_PORTRAIT:
                        view.setTranslationX(0);
                        view.setY(orientationSize + view.getHeight());
                        break;
                    case LANDSCAPE:
                        view.setTranslationY(0);
                        view.setX(orientationSize + view.getWidth());
                        break;
                    case REVERSED_LANDSCAPE:
                        view.setTranslationY(0);
                        view.setX(0 - view.getWidth());
                        break;
                }
                break;
        }
    }
}
