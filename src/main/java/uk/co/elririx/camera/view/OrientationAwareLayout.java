/*
 * Base LinearLayout for controls that take screen orientation callbacks; each instance starts at
 * PORTRAIT, and two shared margin rectangles serve to widen button touch areas.
 */
package uk.co.elririx.camera.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class OrientationAwareLayout extends LinearLayout implements OrientationManager.OrientationChangeListener {
    /**
     * Each rectangle uses the same inset on all four sides, 30 or 50.
     */
    public static final Rect smallMargins = new Rect(30, 30, 30, 30);
    public static final Rect largeMargins = new Rect(50, 50, 50, 50);

    protected OrientationManager.ScreenOrientation screenOrientation;
    protected OrientationManager.ScreenOrientation defaultOrientation = OrientationManager.ScreenOrientation.PORTRAIT;

    public OrientationAwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.screenOrientation = defaultOrientation;
    }
}
