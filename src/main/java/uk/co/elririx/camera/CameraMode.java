/*
 * Wraps an int camera mode that is either a CameraApiVersion ordinal or the stock value -1, which
 * isStock tests for.
 */
package uk.co.elririx.camera;

import androidx.annotation.Keep;

import com.renrerio.type.CameraApiVersion;

@Keep
public class CameraMode {

  /**
   * Ordinals start at 0, so -1 cannot match any CameraApiVersion.
   */
  public static final int CAMERA_MODE_STOCK = -1;
  public static final int CAMERA_MODE_AUTO = CameraApiVersion.AUTO.ordinal();
  public final static int CAMERA_MODE_CAMERA1 = CameraApiVersion.CAMERA1.ordinal();
  public final static int CAMERA_MODE_CAMERA2 = CameraApiVersion.CAMERA2.ordinal();

  private final int cameraMode;

  public CameraMode() {
    this(CameraApiVersion.AUTO);
  }

  public CameraMode(final CameraApiVersion cameraApiVersion) {
    this.cameraMode = cameraApiVersion.ordinal();
  }

  /**
   * Stores the value unchecked, so any int is accepted.
   */
  public CameraMode(final int cameraMode) {
    this.cameraMode = cameraMode;
  }

  public int getMode() {
    return cameraMode;
  }

  public boolean isStock() {
    return cameraMode == CAMERA_MODE_STOCK;
  }
}
