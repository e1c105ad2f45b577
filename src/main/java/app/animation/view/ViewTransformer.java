/*
 * Applies transform values (alpha, pivot, rotation, scale, translation) to a view by attaching a
 * zero-length, fill-after Animation whose applyTransformation writes alpha and a matrix built from
 * the stored fields. getInstance keeps one transformer per view in a weak map. Each geometric
 * setter first records the view's transformed bounds, then stores the new value, then invalidates
 * the parent over the union of the old and new bounds, so both the vacated area and the newly
 * covered area are redrawn. computeBounds and computeMatrix share the single matrix field for
 * this.
 */
package app.animation.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformer extends Animation {

  /**
   * True when the parsed platform SDK level is below Honeycomb.
   */
  public static final boolean isLegacy =
      Integer.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.HONEYCOMB;

  /**
   * Held weakly so the transformer does not keep its view alive. Every method that needs the view
   * does nothing or returns zero once the reference is cleared.
   */
  private final WeakReference<View> viewRef;
  private final Camera camera = new Camera();
  /**
   * Transformed bounds in parent coordinates, taken just before the latest change and unioned with
   * the new bounds when invalidating.
   */
  private final RectF previousBounds = new RectF();
  private final RectF currentBounds = new RectF();
  private final Matrix matrix = new Matrix();

  /**
   * Until a pivot setter runs, the pivot is the view's center, recomputed from its current size on
   * each call.
   */
  private boolean pivotSet;
  private float alpha = 1.0f;
  private float pivotX;
  private float pivotY;
  private float rotationX;
  private float rotationY;
  private float rotation;
  private float scaleX = 1.0f;
  private float scaleY = 1.0f;
  private float translationX;
  private float translationY;

  /**
   * Zero duration with fill-after keeps the transformation applied after the animation ends.
   * Attaching it replaces whatever animation the view had.
   */
  private ViewTransformer(View view) {
    setDuration(0);
    setFillAfter(true);
    view.setAnimation(this);
    viewRef = new WeakReference<View>(view);
  }

  /**
   * Each value holds its view only weakly, so a value never keeps its own key alive.
   */
  private static final WeakHashMap<View, ViewTransformer> instances =
      new WeakHashMap<View, ViewTransformer>();

  /**
   * Appends rotation about the pivot, then scale about the pivot, then translation, to the matrix
   * passed in.
   */
  private void computeMatrix(Matrix matrix, View view) {
    final float w = view.getWidth();
    final float h = view.getHeight();

    final float px = pivotSet ? pivotX : w / 2.0f;
    final float py = pivotSet ? pivotY : h / 2.0f;

    if(rotationX != 0 || rotationY != 0 || rotation != 0) {
      Camera camera = this.camera;

      // Saving and restoring the Camera stops rotations from accumulating across calls. getMatrix
      // overwrites the target, so this branch discards any earlier content of the matrix.
      camera.save();
      camera.rotateX(rotationX);
      camera.rotateY(rotationY);
      camera.rotateZ(-rotation);
      camera.getMatrix(matrix);
      camera.restore();

      // Moving the pivot to the origin before the rotation and back after it makes the view turn
      // about the pivot.
      matrix.preTranslate(-px, -py);
      matrix.postTranslate(px, py);
    }

    final float sx = scaleX;
    final float sy = scaleY;
    if (sx != 1.0f || sy != 1.0f) {
      matrix.postScale(sx, sy);
      // Keeps the pivot fixed under scaling, since the offset equals -px*(sx-1). With width 100,
      // pivot 50 and scale 2, the pivot maps to 100 and this shifts it back by 50.
      matrix.postTranslate(-(px / w) * (sx * w - w), -(py / h) * (sy * h - h));
    }

    matrix.postTranslate(translationX, translationY);
  }

  /**
   * Reuses the stored transformer only while it is still the view's current animation. Otherwise a
   * new one with default values is attached, and earlier settings are lost.
   */
  public static ViewTransformer getInstance(View view) {
    ViewTransformer transformer = instances.get(view);
    if (transformer == null || transformer != view.getAnimation()) {
      transformer = new ViewTransformer(view);
      instances.put(view, transformer);
    }
    return transformer;
  }

  /**
   * Maps the view's local rectangle through a freshly reset matrix, then offsets it by the view's
   * position to get bounds in the parent's coordinates.
   */
  private void computeBounds(RectF bounds, View view) {
    bounds.set(0, 0, view.getWidth(), view.getHeight());

    Matrix matrix = this.matrix;
    matrix.reset();
    computeMatrix(matrix, view);

    matrix.mapRect(bounds);
    bounds.offset(view.getLeft(), view.getTop());

    // Swaps edges so that left <= right and top <= bottom even when the mapping flips the
    // rectangle.
    if (bounds.right < bounds.left) {
      final float f = bounds.right;
      bounds.right = bounds.left;
      bounds.left = f;
    }
    if (bounds.bottom < bounds.top) {
      final float f = bounds.top;
      bounds.top = bounds.bottom;
      bounds.bottom = f;
    }
  }

  /**
   * Does nothing without a parent, because the invalidation is sent to the parent.
   */
  private void invalidateUnion() {
    final View view = viewRef.get();
    if (view != null && view.getParent() != null) {
      RectF bounds = currentBounds;
      computeBounds(bounds, view);
      // The edges of the union are then rounded outward to whole pixels, so partly covered pixels
      // are included; for example, left 10.4 becomes 10 and right 20.2 becomes 21.
      bounds.union(previousBounds);

      ((View) view.getParent())
          .invalidate(
              (int) Math.floor(bounds.left),
              (int) Math.floor(bounds.top),
              (int) Math.ceil(bounds.right),
              (int) Math.ceil(bounds.bottom));
    }
  }

  private void captureBounds() {
    final View view = viewRef.get();
    if (view != null) {
      computeBounds(previousBounds, view);
    }
  }

  /**
   * All geometric setters keep this order: capture the old bounds, store the value, then
   * invalidate. Storing first would make the captured bounds already include the change. An equal
   * value returns early.
   */
  public void setRotationY(float rotationY) {
    if (this.rotationY != rotationY) {
      captureBounds();
      this.rotationY = rotationY;
      invalidateUnion();
    }
  }

  public void setScaleX(float scaleX) {
    if (this.scaleX != scaleX) {
      captureBounds();
      this.scaleX = scaleX;
      invalidateUnion();
    }
  }

  public void setScaleY(float scaleY) {
    if (this.scaleY != scaleY) {
      captureBounds();
      this.scaleY = scaleY;
      invalidateUnion();
    }
  }

  public void setTranslationX(float translationX) {
    if (this.translationX != translationX) {
      captureBounds();
      this.translationX = translationX;
      invalidateUnion();
    }
  }

  public void setTranslationY(float translationY) {
    if (this.translationY != translationY) {
      captureBounds();
      this.translationY = translationY;
      invalidateUnion();
    }
  }

  /**
   * Converts an absolute x in the parent into a translation relative to the view's left edge; getX
   * reverses this.
   */
  public void setX(float x) {
    final View view = viewRef.get();
    if (view != null) {
      setTranslationX(x - view.getLeft());
    }
  }

  public void setY(float y) {
    final View view = viewRef.get();
    if (view != null) {
      setTranslationY(y - view.getTop());
    }
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    final View view = viewRef.get();
    if (view != null) {
      transformation.setAlpha(alpha);
      computeMatrix(transformation.getMatrix(), view);
    }
  }

  public float getAlpha() {
    return alpha;
  }

  public float getPivotX() {
    return pivotX;
  }

  public float getPivotY() {
    return pivotY;
  }

  public float getRotation() {
    return rotation;
  }

  public float getRotationX() {
    return rotationX;
  }

  public float getRotationY() {
    return rotationY;
  }

  public float getScaleX() {
    return scaleX;
  }

  public float getScaleY() {
    return scaleY;
  }

  public int getScrollX() {
    final View view = viewRef.get();
    if (view == null) {
      return 0;
    }
    return view.getScrollX();
  }

  public int getScrollY() {
    final View view = viewRef.get();
    if (view == null) {
      return 0;
    }
    return view.getScrollY();
  }

  public float getTranslationX() {
    return translationX;
  }

  public float getTranslationY() {
    return translationY;
  }

  public float getX() {
    final View view = viewRef.get();
    if (view == null) {
      return 0.0f;
    }
    return view.getLeft() + translationX;
  }

  public float getY() {
    final View view = viewRef.get();
    if (view == null) {
      return 0.0f;
    }
    return view.getTop() + translationY;
  }

  /**
   * Alpha does not move the view, so only the view itself is invalidated and no bounds are
   * captured.
   */
  public void setAlpha(float alpha) {
    if (this.alpha != alpha) {
      this.alpha = alpha;
      final View view = viewRef.get();
      if (view != null) {
        view.invalidate();
      }
    }
  }

  /**
   * The first call always applies, even for a value equal to the stored 0, because it switches
   * from the centered default to an explicit pivot. Nothing switches back to the default.
   */
  public void setPivotX(float pivotX) {
    if(!pivotSet || this.pivotX != pivotX) {
      captureBounds();
      pivotSet = true;
      this.pivotX = pivotX;
      invalidateUnion();
    }
  }

  public void setPivotY(float pivotY) {
    if(!pivotSet || this.pivotY != pivotY) {
      captureBounds();
      pivotSet = true;
      this.pivotY = pivotY;
      invalidateUnion();
    }
  }

  public void setRotation(float rotation) {
    if(this.rotation != rotation) {
      captureBounds();
      this.rotation = rotation;
      invalidateUnion();
    }
  }

  public void setRotationX(float rotationX) {
    if(this.rotationX != rotationX) {
      captureBounds();
      this.rotationX = rotationX;
      invalidateUnion();
    }
  }
}
