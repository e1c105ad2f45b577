/*
 * Turns the device's configured orientation, landscape or portrait, together with a
 * ScreenOrientation into view geometry. That geometry is an offset point, a view dimension or
 * FrameLayout parameters. Any configuration value other than landscape or portrait falls through
 * the switches: getOffsetPoint then gives (0,0), getOrientationSize gives 0 and createLayoutParams
 * gives null.
 */
package uk.co.elririx.camera.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import uk.co.elririx.camera.view.OrientationManager.ScreenOrientation;

public class OrientationUtils {

	/**
	 * Animates the alpha of a view
	 * 
	 * @param targetView
	 *            The view to animate
	 * @param alpha
	 *            The end alpha of the animation
	 * @param animDuration
	 *            The duration of the animation in ms
	 */
	public static void animateAlpha(View targetView, float alpha, long animDuration) {
		// ViewPropertyAnimator starts by itself on the next frame, so no start call is needed.
		targetView.animate().alpha(alpha).setDuration(animDuration);
	}

	/**
	 * Only REVERSED_PORTRAIT yields a nonzero point.
	 */
	public static Point getOffsetPoint(Context ctx, ScreenOrientation orientation, int offset) {
		Point ret = new Point();
		// For example, offset 40 gives (40,0) in landscape and (0,40) in portrait. Every other
		// orientation gives (0,0).
		if (orientation == ScreenOrientation.REVERSED_PORTRAIT) {
			switch (ctx.getResources().getConfiguration().orientation) {
				case Configuration.ORIENTATION_LANDSCAPE:
					ret = new Point(offset, 0);
					break;
				case Configuration.ORIENTATION_PORTRAIT:
					ret = new Point(0, offset);
					break;
			}
		}

		return ret;
	}

	public static int getOrientationSize(Context ctx, View target) {
		int ret = 0;
		// Returns width in landscape and height in portrait.
		switch (ctx.getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				ret = target.getWidth();
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				ret = target.getHeight();
				break;
		}

		return ret;
	}

	public static LayoutParams createLayoutParams(Context ctx, ScreenOrientation orientation,
			ScreenOrientation applyOn) {
		// Stays null for an undefined configuration orientation. A null orientation argument
		// throws NullPointerException in the inner switch.
		LayoutParams ret = null;

		switch (ctx.getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				// In landscape, the portrait pair produces a full-height column against the start
				// or end edge, and the landscape pair produces a full-width row at the top or
				// bottom.
				switch (orientation) {
					case LANDSCAPE:
						ret = createWrapHeightParams(false);
						break;
					case PORTRAIT:
						ret = createWrapWidthParams(true);
						break;
					case REVERSED_LANDSCAPE:
						ret = createWrapHeightParams(true);
						break;
					case REVERSED_PORTRAIT:
						ret = createWrapWidthParams(false);
						break;
				}
				break;

			case Configuration.ORIENTATION_PORTRAIT:
				switch (orientation) {
					// In portrait the mapping turns: LANDSCAPE gives an end column,
					// REVERSED_LANDSCAPE a start column, PORTRAIT a top row and REVERSED_PORTRAIT
					// a bottom row.
					case LANDSCAPE:
						ret = createWrapWidthParams(false);
						break;
					case PORTRAIT:
						ret = createWrapHeightParams(false);
						break;
					case REVERSED_LANDSCAPE:
						ret = createWrapWidthParams(true);
						break;
					case REVERSED_PORTRAIT:
						ret = createWrapHeightParams(true);
						break;
				}
				break;
		}

		return ret;
	}

	private static LayoutParams createWrapWidthParams(boolean onStart) {
		LayoutParams ret = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// START and END follow the layout direction, so these columns swap sides in right-to-left
		// layouts.
		ret.gravity = (onStart ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
		return ret;

	}

	private static LayoutParams createWrapHeightParams(boolean onEnd) {
		LayoutParams ret = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The flag is named the reverse of createWrapWidthParams: true here means the bottom edge.
		ret.gravity = (onEnd ? Gravity.BOTTOM : Gravity.TOP) | Gravity.CENTER_HORIZONTAL;
		return ret;

	}
}
